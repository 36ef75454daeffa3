/*
 * Plays the battle animation for one AttackLogs entry, one frame for each call to paintAniPro.
 * Each call raises the frame counter and dispatches on the log's attack type to a handler: the
 * plain-attack state machine, a skill intro followed by a per-skill script, item use, flee, catch,
 * cortege summon or change, and a few message-only types. Handlers queue short-lived effects
 * (skill sprites, floating HP/MP numbers, word images) and push camera, shake and flash requests
 * into the FightStage. paintAniPro then paints and ages the three effect queues. It returns true
 * only when status is END and every queue has drained. init must run before each new log so that
 * status, frame and the sprite list restart from zero.
 */
package jallano.fight;

import game.MyLayer;
import game.MySprite;
import game.Stage;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import jallano.GameInfo;
import jallano.GameLogic;
import jallano.fight.bean.AttackLogs;
import jallano.sprite.CommonSprite;
import jallano.sprite.CortegeSprite;
import jallano.sprite.HumanSprite;
import jallano.sprite.RoleSprite;
import jallano.sprite.SkillSprite;
import jallano.stage.FightStage;

import util.Resources;
import util.StringUtils;
import util.Tools;

/**
 * Keeps per-animation state in instance fields. The effect queues and loaded images are static, so
 * a second instance shares them, and its constructor replaces the queues.
 */
public class BoutAniPro {
    /**
     * Progress flags for paintWr_smcg. reached1 to reached4 each turn true when one of the four
     * closing strips hits its stop. gqStarted is raised once all four have arrived, and sgDone
     * makes the white flash run only once. All of them are cleared at that skill's frame 25.
     */
    boolean sgDone;
    boolean gqStarted;
    boolean reached1;
    boolean reached2;
    boolean reached3;
    boolean reached4;
    /**
     * Combo flags for the ATTACK case of paintCommandAtt. setStatus clears both on every status
     * change, so each restarted strike begins with hitToggle false and allowEnd false.
     */
    boolean hitToggle;
    boolean allowEnd;
    /**
     * Refreshed from the log at the start of every paintAniPro call. addHpMpSprite reads it to
     * tell whether a hit sprite is on the other side, and paintChangeCortege reads its position
     * and object index.
     */
    private HumanSprite attackSprite;
    /**
     * topH and bottomH bound the vertical band that full-screen fills and banners use: from topH
     * down to Stage.getHeight() minus bottomH.
     */
    private int topH = 0;
    private int bottomH = 0;
    /**
     * Raised at the start of every paintAniPro call, so a handler first sees 1. Scripted events
     * key on exact values. paintSkillFirst sets it back to 0 when it enters SKILL_MAIN, so each
     * skill script counts from 1 again. paintYr_wlfd jumps it forward to skip frames.
     */
    private int frame = 0;
    /**
     * 0 means not yet started. The other values are the constants below, and END (100) stops every
     * handler. Only setStatus writes it, so the combo flags and the log release stay in step with
     * it.
     */
    private int status = 0;
    /**
     * SkillSprites queued by addSkillSprite. paintAniPro paints each one every frame and removes
     * it once its frame index reaches the motion's frame count or it reports isDead.
     */
    public Vector spriteList;
    /**
     * Used by paintWr_smcg as four rows of {current, stop}: the top strip's y, the bottom strip's
     * y, the left strip's x and the right strip's x. setSkillEnd sets it back to null so the next
     * cast rebuilds it.
     */
    private int[][] skill_temp_xy = null;
    private int[][] skill_temp_xy1 = null;
    /**
     * Per target and per point (four points), hdwl_skill_temp_xy holds the {x, landing y} of a
     * falling image. hdwl_skill_temp_xy1 holds {current y, hidden flag}, and a point is drawn only
     * while the flag is 0.
     */
    private int[][][] hdwl_skill_temp_xy = null;
    private int[][][] hdwl_skill_temp_xy1 = null;
    /**
     * Floating numbers: each hpmp entry is an int array described in addHpSprite. hpmp_y holds one
     * digit-offset table per entry at the same index, so both are always added and removed
     * together.
     */
    private static Vector hpmp;
    private static Vector hpmp_y;
    /**
     * Word images, each stored as {age, x, y, type}. They are added by addWordEff and aged out by
     * paintAniPro.
     */
    private static Vector word_eff;
    /**
     * Raised by paintSkillFirst on the first intro frame. Each skill script lowers it partway
     * through, and setSkillEnd always lowers it.
     */
    public  boolean drawBlackBack = false;
    /**
     * Recomputed each frame as "the attacker's trans type is 0". It picks the sign of nearly every
     * horizontal offset, the push direction of targets and the trans type given to effect sprites.
     */
    public boolean isMySideAttack = true;
    private FightStage stage;
    /**
     * Last position of a target that was hit from the opposite side. X is shifted 40*zoom to the
     * right of the target. The constructor sets both back to 0.
     */
    public static int last_attackObject_X = 0;
    public static int last_attackObject_Y = 0;
    /**
     * Status values for the command-attack state machine and END. SKILL_MAIN marks that a skill's
     * intro is done and its own script is running.
     */
    public static final int MOVING = 1;
    public static final int READY_MOVING = 2;
    public static final int ATTACK = 3;
    public static final int BACK = 6;
    public static final int END = 100;
    public static final int SKILL_MAIN = 21;
    public static final int ATT_LJ = 7;
    /**
     * Divisor for the per-step speed when an attacker walks to its target, so that the gap closes
     * in about this many steps.
     */
    public static int MOVING_Y_FRAMING = 9;
    /**
     * A flying effect (attack effect type 6 or 7) covers the attacker-to-target distance in this
     * many steps. SKILL_DEAD_TIMES is the lifetime given to that effect sprite: this count on a
     * hit, two more on a miss.
     */
    public static int SKILL_MOVE_FRAMING = 4;
    public static int SKILL_DEAD_TIMES;
    /**
     * The log being played. paintAniPro assigns it on every call, and setStatus(END) sets it to
     * null after the final failure check.
     */
    public AttackLogs log;
    /**
     * Images loaded on first use from Resources. They are static, so all instances share them.
     * clearImageCache drops them, and some skills drop their own when they finish.
     */
    private static Image smcg;
    private static Image smcg1;
    private static Image hfhy_sy;
    private static Image jnyw;
    private static Image s_f;
    private static Image hdwl_sl;
    private static Image wgjd_zd;
    private static Image wlfd_sd;
    private static Image wlfd_y2;
    private static Image wlfd_y3;
    private static Image hdwl_wei;
    /**
     * Sprites and counters owned by single skill scripts. htmd_q, htmd_y and y_step belong to
     * paintYr_htmd. psdh_moveEnd belongs to paintWs_psdh. wgqd_dh and wgqd_dh_step belong to
     * paintYr_Wgqd, and paintYr_yhly also uses wgqd_dh. skillHitIndex and s_frame belong to
     * paintWs_adcc. Each script resets its own fields when it ends.
     */
    CommonSprite htmd_y;
    boolean psdh_moveEnd;
    private Vector wgqd_dh;
    private Vector wgqd_dh_step;
    CommonSprite htmd_q = null;
    int y_step = 0;
    int skillHitIndex = 0;
    int s_frame = 0;

    /**
     * Particles for paintYr_hfhy, each stored as {kind, x, y, speed}. The script creates it on
     * first use and drops it at its end.
     */
    private Vector sy_yu;
    /**
     * Replaces the static number and word queues as well as the sprite list. Effects still pending
     * from an earlier instance are therefore discarded. Also clears the recorded last-hit
     * position.
     */
    public BoutAniPro (FightStage stage, int topH, int bottomH){
        this.topH = topH;
        this.bottomH = bottomH;
        this.stage = stage;
        last_attackObject_Y = 0;
        last_attackObject_X = 0;
        spriteList = new Vector(1);
        hpmp = new Vector(1);
        hpmp_y = new Vector(1);
        word_eff = new Vector(1);
        if(spriteList!=null)
        spriteList = new Vector();
        if(hpmp!=null)
        hpmp = new Vector();
        if(hpmp_y!=null)
        hpmp_y = new Vector();
        if(word_eff!=null)
        word_eff = new Vector();
    }

    /**
     * Queues the HP number (addHpSprite may still skip it), queues an MP number only when mp is
     * positive, and then records where an opposite-side target was hit. Example: target at fight x
     * 100 with zoom 1 gives last_attackObject_X 140.
     */
    private void addHpMpSprite(HumanSprite tempHuman,int hp, int mp, int hits, int type){
        addHpSprite(tempHuman,hp,hits,type);
        if(mp>0){
            addMpSprite(tempHuman,mp,hits,type);
        }
        // A null sprite skips the position record. A sprite on the attacker's own side, such as a
        // self-heal, leaves the last hit position unchanged.
        if(attackSprite!=null &&  tempHuman!=null){
            if(attackSprite.getFightSide()!=tempHuman.getFightSide()){
                last_attackObject_X = tempHuman.getFight_x() +MyLayer.getZoom() * 40;
                last_attackObject_Y = tempHuman.getFight_y();
            }

        }
    }

    /**
     * Skips the entry entirely when the sprite's temp HP is already 0 or below. Otherwise it
     * stores hp with setInc_des_hp and queues the entry. The digit table has one row per element
     * of Tools.getIntArray for the decimal text of hp: column 0 is a vertical offset and column 1
     * starts at the row index. Example: three elements give delays 0, 1 and 2, so in paintAniPro's
     * rising branches the digits start moving one frame apart.
     */
    private void addHpSprite(HumanSprite tempHuman, int hp, int hits, int type){
        int temp[];
        if(tempHuman.getTempHp()>0){
            tempHuman.setInc_des_hp(hp);
            // {frame, x, y, value, isMp, hits, attackType}
            temp = new int[7];
            temp[0] = 0;
            // On my side's attacks the number starts 20*zoom left of the sprite. The enemy side's
            // numbers start at the sprite's own x.
            temp[1] = tempHuman.getFight_x() + (isMySideAttack ? MyLayer.getZoom() * -20 : 0);
            temp[2] = tempHuman.getFight_y() - 35;
            temp[3] = hp;
            temp[4] = 0;
            temp[5] = hits;
            temp[6] = type;
            hpmp.addElement(temp);
            int dd[] = Tools.getIntArray(String.valueOf(hp));
            int[][] sex = new int[dd.length][2];
            for(int i=0; i<dd.length; i++){
                sex[i][1] = i*1;
            }
            hpmp_y.addElement(sex);
        }
    }

    /**
     * Unlike addHpSprite, this queues even when temp values are 0, and it adds stage.translate to
     * x. The type goes into index 7, so index 6 stays 0: paintAniPro draws MP numbers in its
     * default branch, from the fm strip.
     */
    private void addMpSprite(HumanSprite tempHuman, int mp, int hits, int type){
        int temp[];
        tempHuman.setInc_des_mp(mp);
        temp = new int[8];
        temp[0] = 0;
        temp[1] = tempHuman.getFight_x()+stage.translate;
        temp[2] = tempHuman.getFight_y()-MyLayer.getZoom() * 15;
        temp[3] = mp;
        temp[4] = 1;
        temp[5] = hits;
        temp[7] = type;
        hpmp.addElement(temp);
        int dd[] = Tools.getIntArray(String.valueOf(mp));
        int[][] sex = new int[dd.length][2];
        for(int i=0; i<dd.length; i++){
            sex[i][1] = i*1;
        }
        hpmp_y.addElement(sex);
    }

    /**
     * Spawns the commonName[3] sprite once for the attacker and for each target whose temp HP is
     * exactly 0. The isShowFailPic flag makes repeated calls harmless, which matters because
     * setStatus(END), the ATTACK case and several skill scripts all call this method.
     */
    private void checkFailerSprite(){
        if(log == null){
            return;
        }
        if(log.getAttackerSprite()!=null && log.getAttackerSprite().getTempHp()==0){
            if(!log.getAttackerSprite().isShowFailPic()){
                log.getAttackerSprite().setShowFailPic(true);
                addSkillSprite(log.getAttackerSprite().getFight_x(),log.getAttackerSprite().getFight_y(),GameLogic.commonName[3],0);
            }
        }
        for(int i=0; i<log.getAttackObjectSprite().size(); i++){
            if(log.getAttackObjectSprite(i)!=null){
                if(log.getAttackObjectSprite(i).getTempHp()==0){
                    if(!log.getAttackObjectSprite(i).isShowFailPic()){
                        log.getAttackObjectSprite(i).setShowFailPic(true);
                        addSkillSprite(log.getAttackObjectSprite(i).getFight_x(),log.getAttackObjectSprite(i).getFight_y(),GameLogic.commonName[3],0);
                    }
                }
            }
        }
    }


    /**
     * Moves the mover one step toward the target and returns true once it is within x horizontally
     * and under 15 vertically. It stops on the near side: target x plus x when coming from the
     * right, target x minus x when coming from the left. The last step is clamped so it lands
     * exactly. Example: mover at 140 approaching target 100 from the right, with x = 20 and dx =
     * 30: 140 - 30 = 110 is below 120, so it moves by -20, lands at 120 and the method returns
     * true.
     */
    private boolean moving(HumanSprite mover, HumanSprite target, int x){
        boolean result = false;
        if(Math.abs(mover.getFight_x()-target.getFight_x())>x){
            if(mover.getFight_x()>target.getFight_x()){
                if(mover.getFight_x()-mover.getFightMoveDx()>=target.getFight_x()+x){
                    mover.fightMove(-mover.getFightMoveDx(),0);
                }else{
                    mover.fightMove(-(mover.getFight_x()-target.getFight_x()-x),0);
                }

            }else if(mover.getFight_x()<target.getFight_x()){
                if(mover.getFight_x()+mover.getFightMoveDx()<=target.getFight_x()-x){
                    mover.fightMove(mover.getFightMoveDx(),0);
                }else{
                    mover.fightMove(target.getFight_x()-x-mover.getFight_x(),0);
                }
            }
        }
        // Vertical moves start only when the gap is over 5 and land exactly on the target's y. The
        // arrival test below allows a gap up to 14, so a gap of 5 or less counts as arrived
        // without any further move.
        if(Math.abs(mover.getFight_y()-target.getFight_y())>5){
            if(mover.getFight_y()>target.getFight_y()){
                if(mover.getFight_y()-mover.getFightMoveDy()>=target.getFight_y()){
                    mover.fightMove(0,-mover.getFightMoveDy());
                }else{
                    mover.fightMove(0,-(mover.getFight_y()-target.getFight_y()));
                }
            }else if(mover.getFight_y()<target.getFight_y()){
                if(mover.getFight_y()+mover.getFightMoveDy()<=target.getFight_y()){
                    mover.fightMove(0,mover.getFightMoveDy());
                }else{
                    mover.fightMove(0,target.getFight_y()-mover.getFight_y());
                }
            }
        }
        if(Math.abs(mover.getFight_x()-target.getFight_x())<=x && Math.abs(mover.getFight_y()-target.getFight_y())<15){
            result = true;
        }
        return result;
    }

    /**
     * Runs on frames alone. Frame 1 shows a message for types 22 and 20 and an effect by the
     * attacker. Frame 10 puts an effect by the target. Frame 19 applies the temp HP/MP. Types 17
     * and 22 end there. Other types play actionName[5] on the target and move it by -20*zoom on
     * each of frames 20 to 24, then end on frame 25.
     */
    private void paintCatchNpc(HumanSprite attacker, HumanSprite target){
        if(frame==1){
            if(log.getAttackType()==22){
                stage.initTopInfo("精力不足，劝降失败");
            }else if(log.getAttackType()==20){
                stage.initTopInfo("劝降失败");
            }

            addSkillSprite(attacker.getFight_x()+(isMySideAttack ? MyLayer.getZoom() * -20 : MyLayer.getZoom() * 20),attacker.getFight_y()-MyLayer.getZoom() * 20,GameLogic.commonName[30],attacker.getTransType());
        }else if(frame==10){
            addSkillSprite(target.getFight_x()+(isMySideAttack ? MyLayer.getZoom() * 20 : MyLayer.getZoom() * -20),target.getFight_y()-MyLayer.getZoom() * 20,GameLogic.commonName[30],target.getTransType());
        }else if(frame==19){
            desIncAllSpriteTempHpMp();
            if(log.getAttackType()==17 || log.getAttackType()==22){
                setStatus(END);
            }else{
                target.setCurrentMotion(GameLogic.actionName[5],true);
            }
        }else if(frame>19 && frame<25){
            target.fightMove(MyLayer.getZoom() * -20,0);
        }else if(frame==25){
            setStatus(END);
        }
    }

    /**
     * State machine over status for a plain attack on a single target. In status 0 a self-target
     * applies its values at once and ends. A base role type 3 attacker strikes in place on frames
     * 2, 5 and 6. Attack effect types 6 and 7 launch a flying effect. Every other attacker walks
     * over, either directly (MOVING) or after a wind-up motion (READY_MOVING).
     */
    private void paintCommandAtt(HumanSprite attacker, HumanSprite target){
        if(attacker!=null && target!=null){
            switch(status){
            case 0:
                if(attacker==target){
                    // Values are applied straight from entry 0 of the log with no effect sprite,
                    // and the attack ends in the same frame.
                    addHpMpSprite(log.getAttackObjectSprite(0),log.getAttackObject(0)[1],log.getAttackObject(0)[2],log.getAttackObject(0)[3],log.getAttackType());

                    desIncSpriteTempHpMp(log.getAttackObjectSprite(0),log.getAttackObject(0)[1],log.getAttackObject(0)[2]);
                    setStatus(END);
                }else{
                    if(attacker.getBaseRoletype()==3){
                        if(frame==2){
                            // Only a RoleSprite, or a CortegeSprite whose sort is 1 to 4, plays
                            // the actionName[7] wind-up before the strike.
                            if((attacker instanceof RoleSprite)||((attacker instanceof CortegeSprite && ((CortegeSprite)attacker).getSort()<5)&&((CortegeSprite)attacker).getSort()>0)){
                                attacker.setCurrentMotion(GameLogic.actionName[7],false);
                            }
                        }else if(frame==5){
                            attacker.setCurrentMotion(GameLogic.actionName[2],false);
                            attacker.setLastFrame(7);
                            // A value of 0 in entry 0 at index 1 uses effect 100, which has a
                            // single sprite. Otherwise the attacker's own effect type is used when
                            // it is positive, and the one derived from its base role type when it
                            // is not.
                            if(log.getAttackObject(0)[1]==0){
                                attackEffect(100,target,attacker);
                            }else{
                                attackEffect(attacker.getAttackEffectType()>0 ? attacker.getAttackEffectType() : getAttackEffectType(attacker.getSex(),attacker.getBaseRoletype()),target,attacker);
                            }
                        }else if(frame==6){
                            if(log.getAttackObject(0)[1]!=0){
                                // Both branches push the target 15 unscaled pixels away from the
                                // attacker. Only a non-zero value also plays the actionName[3]
                                // motion on the target. A zero value lifts it by 5 instead.
                                target.fightMove(isMySideAttack ? -15 : 15,0);
                                target.setCurrentMotion(GameLogic.actionName[3],false);
                                target.setLastFrame(6);
                            }else{
                                target.fightMove(isMySideAttack ? -15 : 15,-5);
                            }

                            addHpMpSprite(target,log.getAttackObject(0)[1],log.getAttackObject(0)[2],log.getAttackObject(0)[3],log.getAttackType());
                            // Values are applied after the number is queued. addHpSprite tests
                            // temp HP before this subtraction, so a target brought to 0 by this
                            // hit still shows its number.
                            desIncAllSpriteTempHpMp();
                            // ATTACK then waits for the attacker's motion name to read "s" before
                            // the target is restored and the attack ends.
                            setStatus(ATTACK);

                            if(log.getAttackType() == 11){
                                stage.initFlashScene(0xffffff);
                            }
                            if(log.getAttackType() == 12){
                                stage.initFlashScene(0xff4500);
                            }
                            addWordEff(attacker.getFight_x(),attacker.getFight_y(),log.getAttackType());
                        }
                    }else{
                        if(attacker.getAttackEffectType()==6 || attacker.getAttackEffectType()==7){
                            if(frame==2){
                                attacker.setCurrentMotion(GameLogic.actionName[2],false);
                                attacker.setLastFrame(7);
                            }else if(frame==6){
                                // Per-step speed that carries the effect to 15 pixels short of the
                                // target in SKILL_MOVE_FRAMING steps. Example for my side:
                                // attacker at x 200 and target at x 80 gives (-15 + 80 - 200) / 4
                                // = -33, using Java's truncating division.
                                attacker.setFightMoveDy((target.getFight_y()-attacker.getFight_y()) / SKILL_MOVE_FRAMING);
                                attacker.setFightMoveDx(((isMySideAttack ? -15 : 15)+target.getFight_x()-attacker.getFight_x()) / SKILL_MOVE_FRAMING);
                                if(log.getAttackObject(0)[1]==0){
                                    SKILL_DEAD_TIMES = SKILL_MOVE_FRAMING+2;
                                }else{
                                    SKILL_DEAD_TIMES = SKILL_MOVE_FRAMING;
                                }
                                attackEffect(attacker.getAttackEffectType()>0 ? attacker.getAttackEffectType() : getAttackEffectType(attacker.getSex(),attacker.getBaseRoletype()),target, attacker);
                            }else if(frame==8){
                                if(log.getAttackObject(0)[1]!=0){
                                    attackEffect(101,target,attacker);
                                    target.fightMove(isMySideAttack ? -15 : 15,0);
                                    target.setCurrentMotion(GameLogic.actionName[3],false);
                                    target.setLastFrame(6);
                                }else{
                                    target.fightMove(isMySideAttack ? -15 : 15,-5);
                                }
                                addHpMpSprite(target,log.getAttackObject(0)[1],log.getAttackObject(0)[2],
                                        log.getAttackObject(0)[3],log.getAttackType());
                                desIncAllSpriteTempHpMp();
                                setStatus(ATTACK);

                                if(log.getAttackType() == 11){
                                    stage.initFlashScene(0xffffff);
                                }
                                if(log.getAttackType() == 12){
                                    stage.initFlashScene(0xff4500);
                                }
                                addWordEff(attacker.getFight_x(),attacker.getFight_y(),log.getAttackType());
                            }
                        }else{
                            // The y speed is the y gap divided by MOVING_Y_FRAMING, plus 6,
                            // because division binds tighter than addition. Example: an x gap of
                            // 180 and a y gap of 45 give dx = 20 and dy = 11.
                            if(!(attacker instanceof RoleSprite) && !(attacker instanceof CortegeSprite && ((CortegeSprite)attacker).getSort()< 5)){
                                attacker.setFightMoveDy(Math.abs(attacker.getFight_y()-target.getFight_y()) / MOVING_Y_FRAMING+6 );
                                attacker.setFightMoveDx(Math.abs(attacker.getFight_x()-target.getFight_x()) / MOVING_Y_FRAMING);
                                setStatus(MOVING);
                                attacker.setCurrentMotion(GameLogic.actionName[4],true);
                            }else{
                                setStatus(READY_MOVING);
                                attacker.setCurrentMotion(GameLogic.actionName[7],false);
                            }
                        }
                    }
                }
                break;
            case READY_MOVING:
                // Waits until the wind-up has ended (motion back to actionName[0]) or is still
                // showing actionName[7], then computes the walk speeds the same way as the direct
                // path.
                if(attacker.currentMotionName().equals(GameLogic.actionName[0]) || attacker.currentMotionName().equals(GameLogic.actionName[7]) ){
                    attacker.setFightMoveDy(Math.abs(attacker.getFight_y()-target.getFight_y()) / MOVING_Y_FRAMING+6 );
                    attacker.setFightMoveDx(Math.abs(attacker.getFight_x()-target.getFight_x()) / MOVING_Y_FRAMING);
                    setStatus(MOVING);
                    attacker.setCurrentMotion(GameLogic.actionName[4],true);
                }
                break;
            case MOVING:
                // Adds the commonName[28] sprite on frame 3 of the walk, but only when the
                // attacker's isSuShow is true.
                if(frame==3 && attacker.isSuShow()){
                    addSkillSprite(attacker.getFight_x(),attacker.getFight_y(),GameLogic.commonName[28],attacker.getTransType());
                }
                boolean movingEnd;
                // These four attackers, matched by name, close in to 2*zoom. Every other attacker
                // stops 20*zoom from the target.
                if(attacker.getName().equals("恶霸") || attacker.getName().equals("小偷")|| attacker.getName().equals("乡勇") || attacker.getName().equals("盗贼")){
                    movingEnd = moving(attacker, target, MyLayer.getZoom() * 2);
                }else{
                    movingEnd = moving(attacker, target, MyLayer.getZoom() * 20);
                }
                // On arrival the numbers are queued and the values applied before the strike
                // starts. setCommandAttack moves status to ATTACK.
                if(movingEnd){
                    addHpMpSprite(log.getAttackObjectSprite(0),log.getAttackObject(0)[1],log.getAttackObject(0)[2],log.getAttackObject(0)[3],log.getAttackType());
                    desIncSpriteTempHpMp(log.getAttackObjectSprite(0),log.getAttackObject(0)[1],log.getAttackObject(0)[2]);
                    setCommandAttack(attacker,target);
                }
                break;
            case ATTACK:
                // Type 21 is a combo. While the attacker's motion reads "s", the target's push is
                // undone. log.nextLj decides whether another hit follows, with the value from
                // getLjRec. When it reports false, allowEnd lets the normal ending below run.
                if(log.getAttackType() == 21){
                    if(attacker.currentMotionName().equals("s")){
                        target.fightMove(-target.getFightMoveX(),0);
                        // the next combo hit starts on every second pass
                        hitToggle = !hitToggle;
                        if(!hitToggle){
                            if(log.nextLj()){
                                addHpMpSprite(log.getAttackObjectSprite(0),log.getLjRec(),0,0,log.getAttackType());
                                desIncSpriteTempHpMp(log.getAttackObjectSprite(0),log.getLjRec(),0);
                                // Restarting through setCommandAttack calls setStatus, which
                                // clears hitToggle and allowEnd again for the next hit.
                                setCommandAttack(attacker,target);
                            }else{
                                allowEnd = true;
                            }
                        }
                    }
                }else{
                    allowEnd = true;
                }
                // Ends only while the attacker's motion reads "s". The target returns to
                // actionName[0], its push is cleared, and its wei state is dropped when entry 0
                // has 0 at index 3. A base role type 3 attacker never moved, so it ends here.
                // Every other attacker first walks back.
                if(allowEnd){
                    if(attacker.currentMotionName().equals("s")){
                        target.setCurrentMotion(GameLogic.actionName[0],false);
                        target.clearFightMoveXY();
                        if(log.getAttackObject(0)[3]==0 && target.isWeiShow()){
                            target.setWei(false);
                        }
                        checkFailerSprite();
                        if(attacker.getBaseRoletype()==3){
                            attacker.setCurrentMotion(GameLogic.actionName[0],false);
                            attacker.clearFightMoveXY();
                            setStatus(END);
                        }else{
                            attacker.setCurrentMotion(GameLogic.actionName[5],true);
                            setStatus(BACK);
                        }
                    }
                }
                break;
            case BACK:
                // fightBack is called with the same per-step speeds the walk used, until the
                // sprite reports isBackEnd.
                attacker.fightBack(attacker.getFightMoveDx(),attacker.getFightMoveDy());
                if(attacker.isBackEnd()){
                    attacker.setCurrentMotion(GameLogic.actionName[0],false);
                    attacker.clearFightMoveXY();
                    target.clearFightMoveXY();
                    setStatus(END);
                }
                break;
            }
        }else{
            // A missing attacker or target ends at once, so the caller still gets completion.
            setStatus(END);
        }
    }

    /**
     * Frame 1 shows the message. On each of frames 2 to 7, every member of the fleeing side with
     * HP above 0 moves 20*zoom: rightward for my side, leftward for the enemy. That is 120*zoom in
     * total over six frames. Nothing happens on frame 8, and frame 9 ends. The check uses getHp,
     * not the temp value.
     */
    private void paintFlee(Graphics g){
        if(frame==1){
            stage.initTopInfo("逃跑成功");
        }
        if(frame>1 && frame<8){
            if(isMySideAttack){
                for(int i=0; i<stage.mySide.size(); i++){
                    HumanSprite tempMan = (HumanSprite)stage.mySide.elementAt(i);
                    if(tempMan.getHp()>0){
                        tempMan.fightMove(MyLayer.getZoom() * 20, 0);
                    }
                }
            }else{
                for(int i=0; i<stage.enemySide.size(); i++){
                    HumanSprite tempMan = (HumanSprite)stage.enemySide.elementAt(i);
                    if(tempMan.getHp()>0){
                        tempMan.fightMove(MyLayer.getZoom() * -20, 0);
                    }
                }
            }
        }else if(frame==9){
            setStatus(END);
        }
    }

    /**
     * An empty target list applies the attacker's values and ends, after which neither branch
     * runs. Status 0 plays the shared intro. SKILL_MAIN runs the script chosen by the skill id
     * from the log. Ids with no case here draw nothing.
     */
    private void paintSkill(Graphics g, HumanSprite fighter, Vector targets){
        if(targets.size()==0){
            desIncAllSpriteTempHpMp();
            setStatus(END);
        }
        if(status==0){
            paintSkillFirst(g,fighter,GameInfo.skillName[log.getAttackTypeId()]);
        }else if(status==SKILL_MAIN){
            if(frame==3){
                // Index 4 of the attacker entry equal to 1 adds word effect 23 on the third frame
                // of the skill script.
                if(log.getAttacker()[4]==1){
                    addWordEff(fighter.getFight_x(),fighter.getFight_y(), 23);
                }
            }
            switch(log.getAttackTypeId()){
            case 1:
                paintWs_smyj(g, log, fighter, targets);
                break;
            case 3:
                paintYr_hfhy(g, log, fighter, targets);
                break;
            case 5:
                paintWr_hdwl(g, log, fighter, targets);
                break;
            case 8:
                paintYr_yhly(g, log, fighter, targets);
                break;
            case 9:
                paintWs_lphs(g, log, fighter, targets);
                break;
            case 10:
                paintWs_psdh(g, log, fighter, targets);
                break;
            case 11:
                paintWr_chdj(log, fighter, targets);
                break;
            case 12:
                paintWr_smcg(g, log, fighter, targets);
                break;
            case 13:
                paintYr_wlfd(g, log, fighter, targets);
                break;
            case 14:
                paintYr_Wgqd(g, log, fighter, targets );
                break;
            case 15:
                paintWr_grjt(log, fighter, targets);
                break;
            case 16:
                paintWr_jctq(log, fighter, targets);
                break;
            case 17:
                paintYr_htmd(g, log, fighter, targets);
                break;
            case 18:
                paintWs_lbwb(g, log, fighter, targets);
                break;
            case 19:
                paintWs_adcc(g, log, fighter, targets);
                break;
            }
        }
    }

    /**
     * Shared intro lasting 9 frames. Frame 1 raises the black background and places intro sprites,
     * and frame 2 can flash the band white. Banners can slide in on every frame. The skill name is
     * drawn on every frame. On frame 9, status moves to SKILL_MAIN and frame becomes 0, so the
     * skill script's next call sees frame 1.
     */
    private void paintSkillFirst(Graphics g, HumanSprite fighter, String skillName){
        if(frame==1){
            drawBlackBack = true;
            addSkillSprite(fighter.getFight_x(),fighter.getFight_y()-MyLayer.getZoom() * 20,GameLogic.commonName[6],fighter.getTransType());
            // Index 3 of the attacker entry selects extras: 5 adds a second sprite, 2, 4 and 5 get
            // the white flash, and 3, 4 and 5 get the sliding banners.
            if(log.getAttacker()[3]==5){
                addSkillSprite(fighter.getFight_x(),fighter.getFight_y(),GameLogic.commonName[7],fighter.getTransType());
            }
        }
        // Loaded here as well as in paintYr_hfhy, because either may be the first to need it.
        if(jnyw==null)
        jnyw = Resources.getStageTempImage("fs/jnyw.hf",true);
        if(frame==2 && (log.getAttacker()[3]==2 || log.getAttacker()[3]==4 || log.getAttacker()[3]==5)){
            g.setClip(0,topH, FightStage.getWidth(),Stage.getHeight()-bottomH);
            g.setColor(0xffffff);
            g.fillRect(0,topH, FightStage.getWidth(),Stage.getHeight()-bottomH-topH);
        }
        if(log.getAttacker()[3]==3 || log.getAttacker()[3]==4 || log.getAttacker()[3]==5){
            if(fighter.getTransType()==2){
                // Anchor 36 is BOTTOM|LEFT. With trans type 2 all three banners move left by
                // 50*zoom per frame from the right edge. Example: width 240, zoom 1, frame 4 puts
                // the first banner at x 40.
                g.drawImage(jnyw, FightStage.getWidth()-frame*50*MyLayer.getZoom() ,Stage.getHeight()-bottomH, 36);
                g.drawImage(jnyw, FightStage.getWidth()-frame*50*MyLayer.getZoom()+MyLayer.getZoom() * 60, Stage.getHeight()-bottomH+MyLayer.getZoom() * 6,36);
                g.drawImage(jnyw, FightStage.getWidth()-frame*50*MyLayer.getZoom()+MyLayer.getZoom() * 184, Stage.getHeight()-bottomH+MyLayer.getZoom() * 6, 36);
            }else{
                // Anchor 40 is BOTTOM|RIGHT. This banner's right edge moves rightward from x 0 by
                // 50*zoom per frame, and the next two banners move left.
                g.drawImage(jnyw, frame*50*MyLayer.getZoom(),Stage.getHeight()-bottomH+MyLayer.getZoom() * 6, 40);
                g.drawImage(jnyw, FightStage.getWidth()-frame*50-MyLayer.getZoom() * 122, Stage.getHeight()-bottomH+MyLayer.getZoom() * 6,36);
                g.drawImage(jnyw, FightStage.getWidth()-frame*50-MyLayer.getZoom() * 182, Stage.getHeight()-bottomH, 36);
            }
        }
        // Centred horizontally as (width minus text width) / 2, drawn 4*zoom below topH with
        // anchor 20 (TOP|LEFT), in yellow with a dark red outline colour.
        stage.drawString(g,skillName,0xffff00,0x791414,(FightStage.getWidth()-StringUtils.getFontWidth(skillName))/2,topH+MyLayer.getZoom() * 4,20);
        if(frame==9){
            setStatus(SKILL_MAIN);
            frame = 0;
        }
    }

    /**
     * On every even frame, two commonName[14] sprites go at random offsets around each target. On
     * frame 25 the values are applied. Each target with 0 at index 3 then gets the luan and s_luan
     * states and loses wei and feng if they are shown.
     */
    private void paintWr_chdj(AttackLogs log, HumanSprite attacker, Vector targets){
        if(frame==1){
            drawBlackBack = false;
        }
        if(frame%2==0){
            for(int i=0; i<targets.size(); i++){
                HumanSprite item = log.getAttackObjectSprite(i);
                for(int j=0; j<2; j++){
                    addSkillSprite(item.getFight_x()+Tools.getRandomIntForShow(MyLayer.getZoom() * 40)-MyLayer.getZoom() * 20,item.getFight_y()+Tools.getRandomIntForShow(40)-MyLayer.getZoom() * 20,GameLogic.commonName[14],item.getTransType());
                }
            }
        }
        if(frame==25){
            // The failure check runs before hpMpAni has applied this skill's values, so it only
            // marks sprites whose temp HP was already 0.
            checkFailerSprite();
            stage.clearTempScene();
            hpMpAni();
            for(int i=0; i<targets.size(); i++){
                if(log.getAttackObject(i)[3]==0){
                    log.getAttackObjectSprite(i).setLuan(true);
                    log.getAttackObjectSprite(i).setS_luan(true);
                    if(log.getAttackObjectSprite(i).isWeiShow()){
                        log.getAttackObjectSprite(i).setWei(false);
                    }
                    if(log.getAttackObjectSprite(i).isFengShow()){
                        log.getAttackObjectSprite(i).setFeng(false);
                    }
                }
            }
            setSkillEnd(attacker,targets);
        }
    }

    /**
     * Frame 1 puts commonName[12] above each target. Frame 11 adds commonName[5] and three
     * scattered commonName[13] sprites per target. Frame 21 applies the values and sets s_gu on
     * every target, whatever its index 3 value.
     */
    private void paintWr_grjt(AttackLogs log, HumanSprite attacker, Vector targets){
        if(frame==1){
            drawBlackBack = false;
            for(int i=0; i<targets.size(); i++){
                HumanSprite item = log.getAttackObjectSprite(i);
                addSkillSprite(item.getFight_x(),item.getFight_y()-MyLayer.getZoom() * 20,GameLogic.commonName[12],0);
            }
        }
        if(frame==11){
            for(int i=0; i<targets.size(); i++){
                HumanSprite item = log.getAttackObjectSprite(i);
                addSkillSprite(item.getFight_x(),item.getFight_y(),GameLogic.commonName[5],0);
            }
            for(int i=0; i<targets.size(); i++){
                HumanSprite item = log.getAttackObjectSprite(i);
                for(int j=0; j<3; j++){
                    addSkillSprite(item.getFight_x()+Tools.getRandomIntForShow(40)-MyLayer.getZoom() * 20,item.getFight_y()-MyLayer.getZoom() * 30 + Tools.getRandomIntForShow(20),GameLogic.commonName[13],0);
                }
            }
        }
        if(frame==21){
            hpMpAni();
            for(int i=0; i<targets.size(); i++){
                log.getAttackObjectSprite(i).setS_gu(true);
            }
            setSkillEnd(attacker,targets);
        }
    }

    /**
     * Images and arrays are set up on first use, with arrays sized to the target count. Frames 1,
     * 3, 5 and 7 fix the four drop points around each target. Every frame, each visible point
     * falls 40*zoom from y 0 toward its landing y. Frames 9 to 16 add hit sprites, and frames 16
     * to 31 hide the points in reverse order. Frame 35 applies the values and ends.
     */
    private void paintWr_hdwl(Graphics g, AttackLogs log, HumanSprite attacker, Vector targets){
        if(smcg==null){
            smcg = Resources.getStageTempImage("fs/smcg.hf",true);
            smcg1 = Resources.getStageTempImage("fs/smcg1.hf",true);
            s_f = Resources.getStageTempImage("fs/s_f.hf",true);
            hdwl_skill_temp_xy = new int[targets.size()][4][2];
            hdwl_skill_temp_xy1 = new int[targets.size()][4][2];
            drawBlackBack = false;
        }

        if(frame==1){
            for(int i=0; i<hdwl_skill_temp_xy.length; i++){
                hdwl_skill_temp_xy[i][0][0] = ((HumanSprite)targets.elementAt(i)).getFight_x()+(isMySideAttack ? MyLayer.getZoom() * 25 : MyLayer.getZoom() * -25);
                hdwl_skill_temp_xy[i][0][1] = ((HumanSprite)targets.elementAt(i)).getFight_y();
            }
        }
        if(frame==3){
            for(int i=0; i<hdwl_skill_temp_xy.length; i++){
                hdwl_skill_temp_xy[i][1][0] = ((HumanSprite)targets.elementAt(i)).getFight_x()+(isMySideAttack ? MyLayer.getZoom() * -20 : MyLayer.getZoom() * 20);
                hdwl_skill_temp_xy[i][1][1] = ((HumanSprite)targets.elementAt(i)).getFight_y()-MyLayer.getZoom() * 10;
            }
        }
        if(frame==5){
            for(int i=0; i<hdwl_skill_temp_xy.length; i++){
                hdwl_skill_temp_xy[i][2][0] = ((HumanSprite)targets.elementAt(i)).getFight_x()+(isMySideAttack ? MyLayer.getZoom() * 15 : MyLayer.getZoom() * -15);
                hdwl_skill_temp_xy[i][2][1] = ((HumanSprite)targets.elementAt(i)).getFight_y()+MyLayer.getZoom() * 10;
            }
        }
        if(frame==7){
            for(int i=0; i<hdwl_skill_temp_xy.length; i++){
                hdwl_skill_temp_xy[i][3][0] = ((HumanSprite)targets.elementAt(i)).getFight_x()+(isMySideAttack ? MyLayer.getZoom() * -10 : MyLayer.getZoom() * 10);
                hdwl_skill_temp_xy[i][3][1] = ((HumanSprite)targets.elementAt(i)).getFight_y()+MyLayer.getZoom() * 20;
            }
        }
        for(int i=0; i<hdwl_skill_temp_xy1.length; i++){
            for(int j=0; j<hdwl_skill_temp_xy1[i].length; j++){
                if(hdwl_skill_temp_xy1[i][j][1]==0){
                    // The landing is clamped so it is exact. Example: landing y 100 with zoom 1
                    // gives 40, 80, then 100 instead of 120.
                    if(hdwl_skill_temp_xy1[i][j][0]<hdwl_skill_temp_xy[i][j][1]){
                        hdwl_skill_temp_xy1[i][j][0]+=MyLayer.getZoom() * 40;
                        if(hdwl_skill_temp_xy1[i][j][0]>hdwl_skill_temp_xy[i][j][1]){
                            hdwl_skill_temp_xy1[i][j][0]=hdwl_skill_temp_xy[i][j][1];
                        }
                    }
                    if(hdwl_skill_temp_xy1[i][j][0]==hdwl_skill_temp_xy[i][j][1]){
                        // Once landed, the image is drawn without its bottom 20 pixels, plus the
                        // second image at the same anchor (HCENTER|BOTTOM).
                        g.drawRegion(smcg,  0, 0, smcg.getWidth(), smcg.getHeight()-20,  0, hdwl_skill_temp_xy[i][j][0], hdwl_skill_temp_xy1[i][j][0], Graphics.HCENTER|Graphics.BOTTOM);
                        g.drawImage(smcg1,hdwl_skill_temp_xy[i][j][0],hdwl_skill_temp_xy1[i][j][0],Graphics.HCENTER|Graphics.BOTTOM);
                    }else{
                        g.drawImage(smcg,hdwl_skill_temp_xy[i][j][0],hdwl_skill_temp_xy1[i][j][0],Graphics.HCENTER|Graphics.BOTTOM);
                    }
                }
            }
        }
        if(frame>=9){
            if(frame<=16){
                // On even frames 10 to 16, every target gets a commonName[13] sprite and the s_f
                // image. On odd frames in that range nothing is drawn.
                if(frame%2==0){
                    for(int i=0; i<targets.size(); i++){
                        HumanSprite item = log.getAttackObjectSprite(i);
                        addSkillSprite(item.getFight_x(),item.getFight_y(),GameLogic.commonName[13],attacker.getTransType());
                        g.drawImage(s_f,((HumanSprite)targets.elementAt(i)).getFight_x(),((HumanSprite)targets.elementAt(i)).getFight_y()+MyLayer.getZoom() * 5,Graphics.HCENTER|Graphics.BOTTOM);
                    }
                }
            } else{
                // After frame 16, s_f stays on every frame when entry 0 has 0 at index 3, or
                // before frame 30. From frame 30 otherwise, it shows only on even frames.
                if(log.getAttackObject(0)[3]==0 || frame<30 || frame%2==0 ){
                    for(int i=0; i<targets.size(); i++){
                        g.drawImage(s_f,((HumanSprite)targets.elementAt(i)).getFight_x(),((HumanSprite)targets.elementAt(i)).getFight_y()+MyLayer.getZoom() * 5,Graphics.HCENTER|Graphics.BOTTOM);
                    }
                }
            }
        }
        // Each point blinks for four frames through frame % 2 and is then hidden for good: point 3
        // on frames 16 to 19, point 2 on 20 to 23, point 1 on 24 to 27, point 0 on 28 to 31.
        if(frame>=16 && frame<=19){
            for(int i=0; i<hdwl_skill_temp_xy1.length; i++){
                hdwl_skill_temp_xy1[i][3][1] = frame%2;
                if(frame==19){
                    hdwl_skill_temp_xy1[i][3][1] = 1;
                }
            }
        }
        if(frame>=20 && frame<=23){
            for(int i=0; i<hdwl_skill_temp_xy1.length; i++){
                hdwl_skill_temp_xy1[i][2][1] = frame%2;
                if(frame==23){
                    hdwl_skill_temp_xy1[i][2][1] = 1;
                }
            }
        }
        if(frame>=24 && frame<=27){
            for(int i=0; i<hdwl_skill_temp_xy1.length; i++){
                hdwl_skill_temp_xy1[i][1][1] = frame%2;
                if(frame==27){
                    hdwl_skill_temp_xy1[i][1][1] = 1;
                }
            }
        }
        if(frame>=28 && frame<=31){
            for(int i=0; i<hdwl_skill_temp_xy1.length; i++){
                hdwl_skill_temp_xy1[i][0][1] = frame%2;
                if(frame==31){
                    hdwl_skill_temp_xy1[i][0][1] = 1;
                }
            }
        }
        // Every target gets s_wei, and wei only when its index 3 value is 0. The images and arrays
        // are set to null so the next cast reloads and resizes them. s_f stays loaded.
        if(frame==35){

            hpMpAni();
            for(int i=0; i<targets.size(); i++){
                if(log.getAttackObject(i)[3]==0){
                    log.getAttackObjectSprite(i).setWei(true);
                }
                log.getAttackObjectSprite(i).setS_wei(true);
            }
            setSkillEnd(attacker,targets);
            smcg = null;
            smcg1 = null;
            hdwl_skill_temp_xy1 = null;
            hdwl_skill_temp_xy = null;
        }
    }

    /**
     * Same frame 1 and frame 11 sprites as paintWr_grjt. On frame 21, each target with 0 at index
     * 3 loses the wei, feng and luan states that are shown.
     */
    private void paintWr_jctq(AttackLogs log, HumanSprite attacker, Vector targets){
        if(frame==1){
            drawBlackBack = false;
            for(int i=0; i<targets.size(); i++){
                HumanSprite item = log.getAttackObjectSprite(i);
                addSkillSprite(item.getFight_x(),item.getFight_y()-MyLayer.getZoom() * 20,GameLogic.commonName[12],0);
            }
        }
        if(frame==11){
            for(int i=0; i<targets.size(); i++){
                HumanSprite item = log.getAttackObjectSprite(i);
                addSkillSprite(item.getFight_x(),item.getFight_y(),GameLogic.commonName[5],0);
            }
            for(int i=0; i<targets.size(); i++){
                HumanSprite item = log.getAttackObjectSprite(i);
                for(int j=0; j<3; j++){
                    addSkillSprite(item.getFight_x()+Tools.getRandomIntForShow(40)-MyLayer.getZoom() * 20,item.getFight_y()-MyLayer.getZoom() * 30 + Tools.getRandomIntForShow(20),GameLogic.commonName[13],0);
                }
            }
        }
        if(frame==21){
            hpMpAni();
            for(int i=0; i<targets.size(); i++){
                if(log.getAttackObject(i)[3]==0){
                    if(log.getAttackObjectSprite(i).isWeiShow()){
                        log.getAttackObjectSprite(i).setWei(false);
                    }
                    if(log.getAttackObjectSprite(i).isFengShow()){
                        log.getAttackObjectSprite(i).setFeng(false);
                    }
                    if(log.getAttackObjectSprite(i).isLuanShow()){
                        log.getAttackObjectSprite(i).setLuan(false);
                    }
                }
            }
            setSkillEnd(attacker,targets);
        }
    }

    /**
     * Scroll offset for paintWr_smcg's strips, advanced by 8*zoom per frame and wrapped.
     */
    int x = 0;
    /**
     * gq_frame is the frame when all four strips arrived. num_sl is how many strip tiles fit, and
     * m_step is how far a strip closes per frame. The last two are set when the strip image is
     * first loaded.
     */
    int gq_frame = 0;
    int num_sl = 0;

    int m_step = 20;

    /**
     * Four tiled strips close in on the first target: top and bottom ones move vertically, and the
     * left and right ones are rotated and move horizontally. Once all four reach their stops,
     * gqStarted records the frame and the target flinches. Eight frames later the band flashes
     * white once, the strips stop drawing, and the hdwl_wei image is shown on the target. Frame 25
     * always ends the skill, whether or not the strips have arrived.
     */
    private void paintWr_smcg(Graphics g, AttackLogs log, HumanSprite attacker, Vector targets){
        if(hdwl_sl==null){
            hdwl_sl = Resources.getStageTempImage("fs/hdwl_sl.hf",true);
            hdwl_wei = Resources.getStageTempImage("fs/s_wei.hf",true);
            // Example: a fight stage 240 wide gives m_step 24. With a 320-high stage and a 40-wide
            // tile, num_sl is 8.
            num_sl = FightStage.getHeight()/hdwl_sl.getWidth();
            m_step = FightStage.getWidth()/10;
        }
        if(skill_temp_xy==null){
            HumanSprite tempTarget = log.getAttackObjectSprite(0);
            // Without a first target there is nothing to aim at, so the animation ends before any
            // array is built.
            if(tempTarget==null){
                setStatus(END);
                return;
            }
            skill_temp_xy  = new int[4][2];
            // Rows hold {start, stop}: the top strip goes from topH to 40*zoom above the target,
            // the bottom strip from the band's bottom to the target's y, the left strip from x 0
            // to 20*zoom left of the target, and the right strip from the full width to 20*zoom
            // right of it.
            skill_temp_xy[0] = new int[]{topH,tempTarget.getFight_y()-MyLayer.getZoom() * 40};
            skill_temp_xy[1] = new int[]{Stage.getHeight()-bottomH,tempTarget.getFight_y()};
            skill_temp_xy[2] = new int[]{0,tempTarget.getFight_x()-MyLayer.getZoom() * 20};
            skill_temp_xy[3] = new int[]{FightStage.getWidth(),tempTarget.getFight_x()+MyLayer.getZoom() * 20};
        }
        if(!gqStarted && reached1 && reached2 && reached3 && reached4){
            gqStarted = true;
            gq_frame = frame;
            log.getAttackObjectSprite(0).setCurrentMotion(GameLogic.actionName[3],true);
            log.getAttackObjectSprite(0).setLastFrame(6);
            addSkillSprite(log.getAttackObjectSprite(0).getFight_x()+stage.object_pos,log.getAttackObjectSprite(0).getFight_y()-MyLayer.getZoom() * 20,GameLogic.commonName[12],0);
        }




        // For the first five frames after the flash the image jitters by 4 pixels on alternate
        // frames. After that it is steady, and from frame 20 on odd frames it is hidden unless
        // entry 0 has 0 at index 3.
        if(gqStarted && frame-gq_frame>=8 && frame-gq_frame<=12){
            g.drawImage(hdwl_wei,log.getAttackObjectSprite(0).getFight_x()+stage.object_pos+(frame%2)*4,log.getAttackObjectSprite(0).getFight_y()-MyLayer.getZoom() * 10,Graphics.HCENTER|Graphics.VCENTER);
        }else if(gqStarted && frame-gq_frame>=8){
            if(log.getAttackObject(0)[3]==0 || frame<20 || frame%2==0){
                g.drawImage(hdwl_wei,log.getAttackObjectSprite(0).getFight_x()+stage.object_pos,log.getAttackObjectSprite(0).getFight_y()-MyLayer.getZoom() * 10,Graphics.HCENTER|Graphics.VCENTER);
            }
        }
        if(!gqStarted || frame-gq_frame<8){
            // Example with zoom 1: 8, 16, 24, 32, 40, then 48, which wraps to 4. A value of
            // exactly 44 is kept, because only larger values wrap.
            x+=MyLayer.getZoom() * 8;
            if(x>MyLayer.getZoom() * 44){
                x = x%(44*MyLayer.getZoom());
            }
            for(int i=0; i<num_sl; i++){
                // The top row scrolls left by x and the bottom row is drawn one tile earlier and
                // scrolls right, so the two rows move in opposite directions.
                g.drawImage(hdwl_sl,i*hdwl_sl.getWidth()-x,skill_temp_xy[0][0],Graphics.TOP|Graphics.LEFT);
            }
            if(skill_temp_xy[0][0]<skill_temp_xy[0][1]){
                skill_temp_xy[0][0]+=m_step;
                if(skill_temp_xy[0][0]>skill_temp_xy[0][1]){
                    skill_temp_xy[0][0] = skill_temp_xy[0][1];
                }
                if(!reached1 && skill_temp_xy[0][0] == skill_temp_xy[0][1]){
                    reached1 = true;
                }
            }
            for(int i=0; i<num_sl; i++){
                g.drawImage(hdwl_sl,i*hdwl_sl.getWidth()-hdwl_sl.getWidth()+x,skill_temp_xy[1][0],Graphics.TOP|Graphics.LEFT);
            }
            if(skill_temp_xy[1][0]>skill_temp_xy[1][1]){
                skill_temp_xy[1][0]-=m_step;
                if(skill_temp_xy[1][0]<skill_temp_xy[1][1]){
                    skill_temp_xy[1][0] = skill_temp_xy[1][1];
                }
                if(!reached2 && skill_temp_xy[1][0] == skill_temp_xy[1][1]){
                    reached2 = true;
                }
            }

            // transform 5 rotates the strip by 90 degrees
            for(int i=0; i<num_sl-1; i++){
                g.drawRegion(hdwl_sl,  0, 0, hdwl_sl.getWidth(), hdwl_sl.getHeight(),  5, skill_temp_xy[2][0], i*hdwl_sl.getWidth()-x, Graphics.TOP|Graphics.LEFT);
            }
            if(skill_temp_xy[2][0]<skill_temp_xy[2][1]){
                // The left strip moves at twice m_step on enemy attacks and the right strip at
                // twice m_step on my side's attacks. The other strip of the pair uses plain
                // m_step.
                if(isMySideAttack){
                    skill_temp_xy[2][0]+=m_step;
                }else{
                    skill_temp_xy[2][0]+=m_step*2;
                }
                if(skill_temp_xy[2][0]>skill_temp_xy[2][1]){
                    skill_temp_xy[2][0] = skill_temp_xy[2][1];
                }
                if(!reached3 && skill_temp_xy[2][0] == skill_temp_xy[2][1]){
                    reached3 = true;
                }
            }
            for(int i=0; i<num_sl-1; i++){
                g.drawRegion(hdwl_sl,  0, 0, hdwl_sl.getWidth(), hdwl_sl.getHeight(),  5, skill_temp_xy[3][0], i*hdwl_sl.getWidth()-hdwl_sl.getWidth()+x, Graphics.TOP|Graphics.LEFT);
            }
            if(skill_temp_xy[3][0]>skill_temp_xy[3][1]){
                if(isMySideAttack){
                    skill_temp_xy[3][0]-=m_step*2;
                }else{
                    skill_temp_xy[3][0]-=m_step;
                }
                if(skill_temp_xy[3][0]<skill_temp_xy[3][1]){
                    skill_temp_xy[3][0] = skill_temp_xy[3][1];
                }
                if(!reached4 && skill_temp_xy[3][0] == skill_temp_xy[3][1]){
                    reached4 = true;
                }
            }
        }
        // Fires exactly once, eight frames after the strips met. The fill is shifted by
        // -object_pos so it covers the visible band, and the clip is then reset to the full stage.
        if(!sgDone && gqStarted && frame-gq_frame==8){
            sgDone = true;
            g.setColor(0xffffff);
            g.setClip(-stage.object_pos,topH,FightStage.getWidth(),Stage.getHeight()-bottomH);
            g.fillRect(-stage.object_pos,topH,FightStage.getWidth(),Stage.getHeight()-bottomH-topH);
            g.setClip(0,0,Stage.getWidth(),Stage.getHeight());
        }
        // Clears the six flags so the next cast starts fresh. Each target with 0 at index 3 then
        // gets feng and s_feng and loses wei and luan.
        if(frame==25){
            reached1 = false;
            reached2 = false;
            reached3 = false;
            reached4 = false;
            sgDone = false;
            gqStarted = false;
            hpMpAni();
            for(int i=0; i<targets.size(); i++){
                if(log.getAttackObject(i)[3]==0){
                    log.getAttackObjectSprite(i).setFeng(true);
                    log.getAttackObjectSprite(i).setS_feng(true);
                    if(log.getAttackObjectSprite(i).isWeiShow()){
                        log.getAttackObjectSprite(i).setWei(false);
                    }
                    if(log.getAttackObjectSprite(i).isLuanShow()){
                        log.getAttackObjectSprite(i).setLuan(false);
                    }
                }
            }
            setSkillEnd(attacker,targets);
            skill_temp_xy = null;
        }

    }
    /**
     * On even frames one more target, in log order, gets commonName[27], and s_frame records that
     * frame. The skill ends once every target has one and more than 10 frames have passed.
     * Example: three targets are marked on frames 2, 4 and 6, and the skill ends on frame 17. The
     * counters are reset for the next cast.
     */
    private void paintWs_adcc(Graphics g, AttackLogs log, HumanSprite attacker, Vector targets){
        if(frame==1){
            drawBlackBack = false;
        }
        if(frame%2==0){
            if(skillHitIndex<=targets.size()-1){
                s_frame = frame;
                HumanSprite item = log.getAttackObjectSprite(skillHitIndex);
                addSkillSprite(item.getFight_x(),item.getFight_y(),GameLogic.commonName[27],0);
                skillHitIndex++;
            }
        }
        if(skillHitIndex==targets.size() && frame-s_frame>10){
            hpMpAni();
            for(int i=0; i<targets.size(); i++){
                log.getAttackObjectSprite(i).setS_an(true);
            }
            setSkillEnd(attacker,targets);
            s_frame = 0;
            skillHitIndex = 0;
        }
    }

    /**
     * Same frame 1 and frame 11 sprites as paintWr_grjt. On frame 21, s_su is set only on targets
     * with 0 at index 3.
     */
    private void paintWs_lbwb(Graphics g, AttackLogs log, HumanSprite attacker, Vector targets){
        if(frame==1){
            drawBlackBack = false;
            for(int i=0; i<targets.size(); i++){
                HumanSprite item = log.getAttackObjectSprite(i);
                addSkillSprite(item.getFight_x(),item.getFight_y()-MyLayer.getZoom() * 20,GameLogic.commonName[12],0);
            }
        }
        if(frame==11){
            for(int i=0; i<targets.size(); i++){
                HumanSprite item = log.getAttackObjectSprite(i);
                addSkillSprite(item.getFight_x(),item.getFight_y(),GameLogic.commonName[5],0);
            }
            for(int i=0; i<targets.size(); i++){
                HumanSprite item = log.getAttackObjectSprite(i);
                for(int j=0; j<3; j++){
                    addSkillSprite(item.getFight_x()+Tools.getRandomIntForShow(40)-MyLayer.getZoom() * 20,item.getFight_y()-MyLayer.getZoom() * 30 + Tools.getRandomIntForShow(20),GameLogic.commonName[13],0);
                }
            }
        }
        if(frame==21){
            hpMpAni();
            for(int i=0; i<targets.size(); i++){
                if(log.getAttackObject(i)[3]==0){
                    log.getAttackObjectSprite(i).setS_su(true);
                }
            }
            setSkillEnd(attacker,targets);
        }
    }

    /**
     * The attacker is hidden and painted by hand. Frame 1 shifts the camera 20 toward the enemy
     * with step 5. Frames 2 to 5 move it 20*zoom further each frame. Frame 9 flashes white, frame
     * 10 draws a line down to the first target, and frame 11 strikes. From frame 15 it is drawn
     * leaving at 30*zoom per frame, and frame 18 ends.
     */
    private void paintWs_lphs(Graphics g, AttackLogs log, HumanSprite attacker, Vector targets){
        if(frame==1){
            attacker.setHidden(true);
            if(isMySideAttack){
                movingView(20,5);
            }else{
                movingView(-20,5);
            }
        }
        if(frame>=2 && frame<=5){
            if(frame==15){
                attacker.setCurrentMotion(GameLogic.actionName[5],false);
                attacker.setLastFrame(5);
            }
            if(isMySideAttack){
                attacker.paint(g,attacker.getFight_x()+frame*20*MyLayer.getZoom(),attacker.getFight_y(), attacker.getTransType());
            }else{
                attacker.paint(g,attacker.getFight_x()-frame*20*MyLayer.getZoom(),attacker.getFight_y(), attacker.getTransType());
            }
        }
        if(frame==9){
            g.setColor(0xffffff);
            g.fillRect(0,topH, FightStage.getWidth(),Stage.getHeight()-bottomH-topH);
        }
        if(frame==10){
            g.setColor(0xffffff);
            g.drawLine(((HumanSprite)targets.elementAt(0)).getFight_x()+stage.object_pos,topH,((HumanSprite)targets.elementAt(0)).getFight_x()+stage.object_pos,((HumanSprite)targets.elementAt(0)).getFight_y()-MyLayer.getZoom() * 40);
        }
        // The hit shakes the screen, plays the target's actionName[3] motion, pushes it 10*zoom
        // away and adds commonName[8] at its position plus object_pos.
        if(frame==11){
            shake(1,2);
            ((HumanSprite)targets.elementAt(0)).setCurrentMotion(GameLogic.actionName[3],false);
            ((HumanSprite)targets.elementAt(0)).setLastFrame(6);
            ((HumanSprite)targets.elementAt(0)).fightMove(isMySideAttack ? MyLayer.getZoom() * -10 : MyLayer.getZoom() * 10,0);
            addSkillSprite(((HumanSprite)targets.elementAt(0)).getFight_x()+stage.object_pos,((HumanSprite)targets.elementAt(0)).getFight_y(),GameLogic.commonName[8],0);
        }
        if(frame==14){
            addSkillSprite(((HumanSprite)targets.elementAt(0)).getFight_x()-MyLayer.getZoom() * 20+stage.object_pos,((HumanSprite)targets.elementAt(0)).getFight_y(),GameLogic.commonName[20],0);
            addSkillSprite(((HumanSprite)targets.elementAt(0)).getFight_x()+MyLayer.getZoom() * 20+stage.object_pos,((HumanSprite)targets.elementAt(0)).getFight_y(),GameLogic.commonName[20],2);
            addSkillSprite(((HumanSprite)targets.elementAt(0)).getFight_x()+stage.object_pos,((HumanSprite)targets.elementAt(0)).getFight_y(),GameLogic.commonName[2],0);
        }
        // The failure check runs before hpMpAni applies the values two lines below, on this same
        // frame. The camera shift is set back to 0.
        if(frame==15){
            checkFailerSprite();
            drawBlackBack = false;
            movingView(0,5);
        }
        if(frame>=15){
            if(frame==15){
                hpMpAni();
                attacker.setCurrentMotion(GameLogic.actionName[5],true);
            }
            if(isMySideAttack){
                attacker.paint(g,((HumanSprite)targets.elementAt(0)).getFight_x()+MyLayer.getZoom() * 10+(frame-15)*30*MyLayer.getZoom(),((HumanSprite)targets.elementAt(0)).getFight_y(), attacker.getTransType());
            }else{
                attacker.paint(g,((HumanSprite)targets.elementAt(0)).getFight_x()-MyLayer.getZoom() * 10-(frame-15)*30*MyLayer.getZoom(),((HumanSprite)targets.elementAt(0)).getFight_y(), attacker.getTransType());
            }
        }
        // Targets with 0 at index 3 lose their wei state. setSkillEnd then shows the attacker
        // again.
        if(frame==18){
            for(int i=0; i<targets.size(); i++){
                if(log.getAttackObject(i)[3]==0){
                    if(log.getAttackObjectSprite(i).isWeiShow()){
                        log.getAttackObjectSprite(i).setWei(false);
                    }
                }
            }
            setSkillEnd(attacker,targets);
        }
    }

    /**
     * Each frame, until it arrives, the attacker takes one step toward the first target, stopping
     * 30*zoom away. On arrival it switches to its attack motion and is hidden. The scripted frames
     * below run by frame count whether or not it has arrived. Frames 9 to 30 scatter hit sprites
     * and draw the attacker at random spots near the target. From frame 30 it is drawn walking
     * off, and frame 37 ends.
     */
    private void paintWs_psdh(Graphics g, AttackLogs log, HumanSprite attacker, Vector targets){
        if(frame==1){
            attacker.setCurrentMotion(GameLogic.actionName[4],true);
        }
        if(!psdh_moveEnd && moving(attacker,log.getAttackObjectSprite(0),MyLayer.getZoom() * 30)){
            psdh_moveEnd = true;
            attacker.setCurrentMotion(GameLogic.actionName[2],false);
            attacker.setLastFrame(24);
            attacker.setHidden(true);
        }
        if(frame==8){
            shake(2,12);
            for(int i=0; i<targets.size(); i++){
                log.getAttackObjectSprite(i).setCurrentMotion(GameLogic.actionName[3],false);
                log.getAttackObjectSprite(i).setLastFrame(6);
            }
        }
        if(frame>=9 && frame<=30){
            for(int i=0; i<targets.size(); i++){
                // The hit point is offset by object_pos and a random amount on the side facing the
                // attacker. stage.translate is subtracted when the sprite is queued.
                int hitX = log.getAttackObjectSprite(i).getFight_x()+stage.object_pos+(isMySideAttack ? Tools.getRandomIntForShow(70)+MyLayer.getZoom() * 20 : -Tools.getRandomIntForShow(70)-MyLayer.getZoom() * 20);
                int hitY = log.getAttackObjectSprite(i).getFight_y()-20+Tools.getRandomIntForShow(50)-MyLayer.getZoom() * 25;
                addSkillSprite(hitX-stage.translate,hitY,GameLogic.commonName[2],log.getAttackObjectSprite(i).getTransType());
                addSkillSprite(hitX-stage.translate,hitY,GameLogic.commonName[2],log.getAttackObjectSprite(i).getTransType());
                // Every frame adds two commonName[2] sprites per target. Frames 9, 13, and so on
                // (frame % 4 == 1) add commonName[25], and frames 11, 15, and so on (frame % 4 ==
                // 3) add commonName[22].
                if(frame%4==1){
                    addSkillSprite(log.getAttackObjectSprite(i).getFight_x()+stage.object_pos+(isMySideAttack ? Tools.getRandomIntForShow(10) : -Tools.getRandomIntForShow(10)),log.getAttackObjectSprite(i).getFight_y()-MyLayer.getZoom() * 20+Tools.getRandomIntForShow(50)-MyLayer.getZoom() * 25,GameLogic.commonName[25],attacker.getTransType());
                }else if(frame%4==3){
                    addSkillSprite(log.getAttackObjectSprite(i).getFight_x()+stage.translate+Tools.getRandomIntForShow(40)-MyLayer.getZoom() * 20,log.getAttackObjectSprite(i).getFight_y()+Tools.getRandomIntForShow(40)-MyLayer.getZoom() * 20,GameLogic.commonName[22],0);
                }
            }
            attacker.paint(g,stage.translate+((HumanSprite)targets.elementAt(0)).getFight_x()+(isMySideAttack ? Tools.getRandomIntForShow(40)+MyLayer.getZoom() * 30 : -Tools.getRandomIntForShow(40)-MyLayer.getZoom() * 30),((HumanSprite)targets.elementAt(0)).getFight_y()+Tools.getRandomIntForShow(40)-MyLayer.getZoom() * 20, attacker.getTransType());
        }
        if(frame==30){
            checkFailerSprite();
            attacker.setCurrentMotion(GameLogic.actionName[5],true);
            attacker.setHidden(true);
            hpMpAni();
            drawBlackBack = false;
            movingView(0,5);
        }
        if(frame>=30){
            if(isMySideAttack){
                attacker.paint(g,((HumanSprite)targets.elementAt(0)).getFight_x()+stage.translate-MyLayer.getZoom() * 15+(frame-30)*20*MyLayer.getZoom(),((HumanSprite)targets.elementAt(0)).getFight_y(), attacker.getTransType());
            }else{
                attacker.paint(g,((HumanSprite)targets.elementAt(0)).getFight_x()+stage.translate+MyLayer.getZoom() * 15-(frame-30)*20*MyLayer.getZoom(),((HumanSprite)targets.elementAt(0)).getFight_y(), attacker.getTransType());
            }
        }
        if(frame==37){
            for(int i=0; i<targets.size(); i++){
                if(log.getAttackObject(i)[3]==0){
                    if(log.getAttackObjectSprite(i).isWeiShow()){
                        log.getAttackObjectSprite(i).setWei(false);
                    }
                }
            }
            // Clears the walk offset and psdh_moveEnd so the next cast walks again from its real
            // position.
            attacker.clearFightMoveXY();
            psdh_moveEnd = false;
            setSkillEnd(attacker,targets);
        }
    }

    /**
     * The attacker is hidden and painted by hand. Frame 3 turns off the stage's drawCharacter and
     * draws a slash line. Frame 4 flashes white, frame 11 sets sceneSplitting, and frame 20
     * applies the values, restores drawCharacter and clears the temporary scene. The attacker then
     * leaves at 20*zoom per frame, and frame 25 ends.
     */
    private void paintWs_smyj(Graphics g, AttackLogs log, HumanSprite attacker, Vector targets){
        if(frame==1){
            attacker.setHidden(true);
            if(isMySideAttack){
                movingView(20,5);
            }else{
                movingView(-20,5);
            }
        }
        if(frame==3){
            stage.drawCharacter = false;
            ((HumanSprite)targets.elementAt(0)).setCurrentMotion(GameLogic.actionName[3],true);
            ((HumanSprite)targets.elementAt(0)).setLastFrame(6);
            g.setColor(0xffffff);
            if(isMySideAttack){
                // The line runs at 20*zoom above the first target: from the target to the right
                // edge on my side's attacks, and from stage.translate to the target otherwise.
                g.drawLine(((HumanSprite)targets.elementAt(0)).getFight_x()+stage.translate,((HumanSprite)targets.elementAt(0)).getFight_y()-MyLayer.getZoom() * 20,FightStage.getWidth(),((HumanSprite)targets.elementAt(0)).getFight_y()-MyLayer.getZoom() * 20);
            }else{
                g.drawLine(stage.translate,((HumanSprite)targets.elementAt(0)).getFight_y()-MyLayer.getZoom() * 20,((HumanSprite)targets.elementAt(0)).getFight_x(),((HumanSprite)targets.elementAt(0)).getFight_y()-MyLayer.getZoom() * 20);
            }
        }
        if(frame==4){
            g.setColor(0xffffff);
            g.setClip(0,topH, FightStage.getWidth(),Stage.getHeight()-bottomH);
            g.fillRect(0,topH, FightStage.getWidth(),Stage.getHeight()-bottomH-topH);
            g.setClip(0,0, Stage.getWidth(),Stage.getHeight());
        }
        if(frame==5){
            drawBlackBack = false;
            addSkillSprite(((HumanSprite)targets.elementAt(0)).getFight_x()+stage.translate,((HumanSprite)targets.elementAt(0)).getFight_y()-MyLayer.getZoom() * 20,GameLogic.commonName[2],0);
            addSkillSprite(((HumanSprite)targets.elementAt(0)).getFight_x()+stage.translate,((HumanSprite)targets.elementAt(0)).getFight_y()-MyLayer.getZoom() * 20,GameLogic.commonName[1],((HumanSprite)targets.elementAt(0)).getTransType());
        }
        if(frame==12){
            addSkillSprite(((HumanSprite)targets.elementAt(0)).getFight_x()+stage.translate+(isMySideAttack ? MyLayer.getZoom() * -20 : MyLayer.getZoom() * 20),((HumanSprite)targets.elementAt(0)).getFight_y()-MyLayer.getZoom() * 20,GameLogic.commonName[23],0);
        }
        if(frame==11){
            stage.sceneSplitting = true;
        }
        if(frame>=3 && frame<20){
            if(frame==3){
                attacker.setCurrentMotion(GameLogic.actionName[2],false);
                attacker.setLastFrame(5);
            }
            if(isMySideAttack){
                // During frames 3 to 19 the attacker is drawn 15*zoom in front of the first
                // target, on the side it came from.
                attacker.paint(g,((HumanSprite)targets.elementAt(0)).getFight_x()-MyLayer.getZoom() * 15,((HumanSprite)targets.elementAt(0)).getFight_y(), attacker.getTransType());
            }else{
                attacker.paint(g,((HumanSprite)targets.elementAt(0)).getFight_x()+MyLayer.getZoom() * 15,((HumanSprite)targets.elementAt(0)).getFight_y(), attacker.getTransType());
            }
        }
        // While the stage's drawCharacter is false, this script paints the first target itself.
        if(!stage.drawCharacter){
            ((HumanSprite)targets.elementAt(0)).paintFight(g);
        }
        if(frame==20){
            checkFailerSprite();
            stage.drawCharacter = true;
            stage.clearTempScene();
            hpMpAni();
            movingView(0,5);
        }
        if(frame>=20){
            if(frame==20){
                attacker.setCurrentMotion(GameLogic.actionName[5],true);
            }
            if(isMySideAttack){
                attacker.paint(g,((HumanSprite)targets.elementAt(0)).getFight_x()+MyLayer.getZoom() * 30-stage.translate+(frame-20)*20*MyLayer.getZoom(),((HumanSprite)targets.elementAt(0)).getFight_y(), attacker.getTransType());
            }else{
                attacker.paint(g,((HumanSprite)targets.elementAt(0)).getFight_x()-MyLayer.getZoom() * 30-stage.translate-(frame-20)*20*MyLayer.getZoom(),((HumanSprite)targets.elementAt(0)).getFight_y(), attacker.getTransType());
            }
        }
        if(frame==25){
            for(int i=0; i<targets.size(); i++){
                if(log.getAttackObject(i)[3]==0){
                    if(log.getAttackObjectSprite(i).isWeiShow()){
                        log.getAttackObjectSprite(i).setWei(false);
                    }
                }
            }
            // Set again here even though frame 20 already restored it, so the flag is true when
            // the skill ends.
            stage.drawCharacter = true;
            setSkillEnd(attacker,targets);
        }
    }

    /**
     * On odd frames below 11 (frames 1, 3, 5, 7 and 9) two looping sprites spawn near the
     * attacker. Every frame each of them is painted, then moved 25*zoom horizontally (rightward
     * for trans type 2) and by its own vertical step. Frame 8 pushes the targets and shakes the
     * screen. Frames 9 to 15 scatter hit sprites, and frame 19 ends.
     */
    private void paintYr_Wgqd(Graphics g, AttackLogs log, HumanSprite attacker, Vector targets){
        if(wgqd_dh==null){
            wgqd_dh = new Vector();
            wgqd_dh_step = new Vector();
        }
        if(frame==1){
            attacker.setCurrentMotion(GameLogic.actionName[2],false);
            attacker.setLastFrame(18);
        }
        if(frame==6){
            for(int i=0; i<targets.size(); i++){
                log.getAttackObjectSprite(i).setCurrentMotion(GameLogic.actionName[3],false);
                log.getAttackObjectSprite(i).setLastFrame(18);
            }
        }
        if(frame<11 && frame%2==1){
            for(int i=0; i<2; i++){
                CommonSprite temp = new CommonSprite(0,0,8);
                temp.setTransType(attacker.getTransType());
                temp.setCurrentMotion(GameLogic.commonName[10],true);
                temp.setCurrentFrame(Tools.getRandomIntForShow(temp.getNumberFrames()));
                temp.clearImageCache(FightStage.needClearSpriteImageTable,FightStage.needClearSpriteBinTable);
                if(attacker.getTransType()==2){
                    temp.setFightPos(attacker.getFight_x()+MyLayer.getZoom() * 20+Tools.getRandomIntForShow(15),attacker.getFight_y()-MyLayer.getZoom() * 20+Tools.getRandomIntForShow(10));
                }else{
                    temp.setFightPos(attacker.getFight_x()-MyLayer.getZoom() * 20-Tools.getRandomIntForShow(15),attacker.getFight_y()-MyLayer.getZoom() * 20-Tools.getRandomIntForShow(10));
                }
                wgqd_dh.addElement(temp);
                // A Vector holds objects, so the vertical step (random minus 7*zoom) goes through
                // Tools.toInteger and is read back with intValue in the loop below.
                wgqd_dh_step.addElement(Tools.toInteger(Tools.getRandomIntForShow(15)-MyLayer.getZoom() * 7));
            }
        }
        for(int i=0; i<wgqd_dh.size(); i++){
            MySprite temp = (MySprite)wgqd_dh.elementAt(i);
            temp.paint(g,temp.getFight_x(),temp.getFight_y(),temp.getTransType());
            if(attacker.getTransType()==2){
                temp.setFightPos(temp.getFight_x()+MyLayer.getZoom() * 25,temp.getFight_y()+((Integer)wgqd_dh_step.elementAt(i)).intValue());
            }else{
                temp.setFightPos(temp.getFight_x()-MyLayer.getZoom() * 25,temp.getFight_y()+((Integer)wgqd_dh_step.elementAt(i)).intValue());
            }
            temp.nextFrame();
        }

        if(frame == 8){
            for(int i=0; i<targets.size(); i++){
                if(isMySideAttack){
                    log.getAttackObjectSprite(i).fightMove(MyLayer.getZoom() * -10,0);
                }else{
                    log.getAttackObjectSprite(i).fightMove(MyLayer.getZoom() * 10,0);
                }
            }
            shake(2,6);
            drawBlackBack = false;
        }
        if(frame>8 && frame<16){
            for(int i=0; i<targets.size(); i++){
                addSkillSprite(log.getAttackObjectSprite(i).getFight_x()+Tools.getRandomIntForShow(40)-MyLayer.getZoom() * 20,log.getAttackObjectSprite(i).getFight_y()-MyLayer.getZoom() * 20+Tools.getRandomIntForShow(40)-MyLayer.getZoom() * 20,GameLogic.commonName[9],attacker.getTransType());
                addSkillSprite(log.getAttackObjectSprite(i).getFight_x()+Tools.getRandomIntForShow(40)-MyLayer.getZoom() * 20,log.getAttackObjectSprite(i).getFight_y()-MyLayer.getZoom() * 20+Tools.getRandomIntForShow(40)-MyLayer.getZoom() * 20,GameLogic.commonName[1],attacker.getTransType());
            }
        }
        // Runs once even though it tests >= 19, because setSkillEnd sets END and paintSkill only
        // dispatches scripts while status is SKILL_MAIN.
        if(frame>=19){
            hpMpAni();
            setSkillEnd(attacker,targets);
            for(int i=0; i<targets.size(); i++){
                log.getAttackObjectSprite(i).setS_du(true);
                if(log.getAttackObject(i)[3]==0){
                    if(log.getAttackObjectSprite(i).isWeiShow()){
                        log.getAttackObjectSprite(i).setWei(false);
                    }
                }
            }
            wgqd_dh = null;
            wgqd_dh_step = null;
        }
    }

    /**
     * On each frame below 15, one image particle and one line particle spawn at random positions.
     * Every frame, all particles move down by their speed, and sideways against the attack
     * direction. Frames 6 to 19 make targets stagger by alternating index parity, and banners
     * slide along the top and bottom. Frame 22 ends.
     */
    private void paintYr_hfhy(Graphics g, AttackLogs log, HumanSprite attacker, Vector targets){
        if(hfhy_sy==null){
            hfhy_sy = Resources.getStageTempImage("fs/hfhy_sy.hf",true);
        }
        if(sy_yu==null){
            sy_yu = new Vector();
        }
        if(jnyw==null){
            jnyw = Resources.getStageTempImage("fs/jnyw.hf",true);
        }
        if(frame==1){
            attacker.setCurrentMotion(GameLogic.actionName[2],false);
            attacker.setLastFrame(15);
        }
        if(frame==6){
            for(int i=0; i<targets.size(); i++){
                log.getAttackObjectSprite(i).setCurrentMotion(GameLogic.actionName[3],false);
                log.getAttackObjectSprite(i).setLastFrame(18);
            }
        }
        int temp[];
        if(frame<15){
            // {kind (1 = image, 2 = line), x, y, speed}
            temp = new int[4];
            temp[0] = 1;
            if(isMySideAttack){
                temp[1] = Tools.getRandomIntForShow(200)+MyLayer.getZoom() * 50;
            }else{
                temp[1] = Tools.getRandomIntForShow(200)-MyLayer.getZoom() * 10;
            }
            temp[2] = Tools.getRandomIntForShow(100)+MyLayer.getZoom() * 30;
            // Image particles move (r+1)*10*zoom per frame and line particles (r+2)*15*zoom, where
            // r comes from Tools.getRandomIntForShow. Lines are therefore faster than images for
            // the same r.
            temp[3] = (Tools.getRandomIntForShow(3)+1)*10*MyLayer.getZoom();
            sy_yu.addElement(temp);
            temp = new int[4];
            temp[0] = 2;
            if(isMySideAttack){
                temp[1] = Tools.getRandomIntForShow(200)+MyLayer.getZoom() * 50;
            }else{
                temp[1] = Tools.getRandomIntForShow(200)-MyLayer.getZoom() * 10;
            }
            temp[2] = Tools.getRandomIntForShow(100)+MyLayer.getZoom() * 30;
            temp[3] = (Tools.getRandomIntForShow(4)+2)*15*MyLayer.getZoom();
            sy_yu.addElement(temp);
        }
        if(frame>=6 && frame<=19){
            for(int i=0; i<targets.size(); i++){
                // A target moves back 5*zoom and gets a commonName[21] sprite only when its index
                // parity matches the frame's, and otherwise its push is cleared. Neighbouring
                // targets therefore alternate frame by frame.
                if(i%2==frame%2){
                    log.getAttackObjectSprite(i).fightMove(isMySideAttack ? MyLayer.getZoom() * -5 : MyLayer.getZoom() * 5,0);
                    addSkillSprite(log.getAttackObjectSprite(i).getFight_x()+stage.translate+(isMySideAttack ? MyLayer.getZoom() * 5 : MyLayer.getZoom() * -5),log.getAttackObjectSprite(i).getFight_y()-MyLayer.getZoom() * 20,GameLogic.commonName[21],0);
                }else{
                    log.getAttackObjectSprite(i).clearFightMoveXY();
                }
            }
        }
        // Transform 1 flips the banner vertically. Anchor 24 is TOP|RIGHT. The top banners move
        // right at 30*zoom per frame, and the bottom ones (anchor 36, BOTTOM|LEFT) move left at
        // the same speed.
        g.drawRegion(jnyw, 0, 0, jnyw.getWidth(), jnyw.getHeight(), 1, MyLayer.getZoom() * (frame*30),topH , 24);
        g.drawRegion(jnyw, 0, 0, jnyw.getWidth(), jnyw.getHeight(), 1, frame *30*MyLayer.getZoom()-MyLayer.getZoom() * 60,topH-MyLayer.getZoom() *6,24);
        g.drawRegion(jnyw, 0, 0, jnyw.getWidth(), jnyw.getHeight(), 1, frame *30*MyLayer.getZoom()-MyLayer.getZoom() * 184,topH-MyLayer.getZoom() *6,24);
        g.drawImage(jnyw,FightStage.getWidth()-frame*30*MyLayer.getZoom(),Stage.getHeight()-bottomH,36);
        g.drawImage(jnyw,FightStage.getWidth()-frame*30*MyLayer.getZoom()+MyLayer.getZoom() * 60,Stage.getHeight()-bottomH+MyLayer.getZoom() * 6,36);
        g.drawImage(jnyw,FightStage.getWidth()-frame*30*MyLayer.getZoom()+MyLayer.getZoom() * 184,Stage.getHeight()-bottomH+MyLayer.getZoom() * 6,36);
        for(int i=0; i<sy_yu.size(); i++){
            temp = (int[])sy_yu.elementAt(i);
            if(temp[0]==1){
                // (frame + i) % 8 cycles each particle through all eight transforms, one per
                // frame, and the index i puts neighbouring particles out of phase.
                g.drawRegion(hfhy_sy,  0, 0, hfhy_sy.getWidth(),hfhy_sy.getHeight(),  (frame+i)%8, temp[1], temp[2], 36);
            }else if(temp[0]==2){
                g.setColor(0xffffff);
                if(isMySideAttack){
                    g.drawLine(temp[1],temp[2],temp[1]+MyLayer.getZoom() * 100,temp[2]-MyLayer.getZoom() * 100);
                }else{
                    g.drawLine(temp[1],temp[2],temp[1]-MyLayer.getZoom() * 100,temp[2]-MyLayer.getZoom() * 100);
                }
            }
            if(isMySideAttack){
                temp[1]-=temp[3];
            }else{
                temp[1]+=temp[3];
            }

            temp[2]+=temp[3];
        }
        if(frame==22){
            hpMpAni();
            for(int i=0; i<targets.size(); i++){
                if(log.getAttackObject(i)[3]==0){
                    if(log.getAttackObjectSprite(i).isWeiShow()){
                        log.getAttackObjectSprite(i).setWei(false);
                    }
                }
            }

            setSkillEnd(attacker,targets);
            sy_yu = null;
        }
    }

    /**
     * Frames 1 to 6 raise stage.skill_moving_down by 30*zoom each, 180*zoom in total. Frames 7 to
     * 10 draw two images, and frames 7 and 10 fill the band red. On frames 10 to 15 htmd_q falls
     * toward the first target while skill_moving_down drops by the same 180*zoom. From frame 15
     * on, htmd_y plays where htmd_q stopped. Frame 19 ends.
     */
    private void paintYr_htmd(Graphics g, AttackLogs log, HumanSprite attacker, Vector targets){
        if(wlfd_y2==null){
            wlfd_y2 = Resources.getStageTempImage("fs/wlfd_y2.hf",true);
        }
        if(wlfd_y3==null){
            wlfd_y3 = Resources.getStageTempImage("fs/wlfd_y3.hf",true);
        }
        if(frame==1){
            attacker.setCurrentMotion(GameLogic.actionName[2],false);
            attacker.setLastFrame(18);

            // htmd_q is built only when null, at the first target's x and y 0. Its fall per frame
            // is one sixth of the target's y. Example: target y 130 gives a step of 21, so after
            // the six frames 10 to 15 it stands at y 126.
            if(htmd_q==null){
                htmd_q = new CommonSprite(0,0,8);
                htmd_q.setTransType(attacker.getTransType());
                htmd_q.setCurrentMotion("htmd_q",true);
                htmd_q.setCurrentFrame(Tools.getRandomIntForShow(htmd_q.getNumberFrames()));
                htmd_q.clearImageCache(FightStage.needClearSpriteImageTable,FightStage.needClearSpriteBinTable);
                htmd_q.setFightPos(((HumanSprite)targets.elementAt(0)).getFight_x(),0);
                y_step = ((HumanSprite)targets.elementAt(0)).getFight_y()/6;
            }

        }
        if(frame==9){
            for(int i=0; i<targets.size(); i++){
                log.getAttackObjectSprite(i).setCurrentMotion(GameLogic.actionName[3],false);
                log.getAttackObjectSprite(i).setLastFrame(18);
            }
        }



        if(frame<=6){
            stage.skill_moving_down+=MyLayer.getZoom() * 30;
        }else if(frame<=10){
            if(isMySideAttack){
                g.drawImage(wlfd_y2,0,topH,Graphics.LEFT|Graphics.TOP);
                g.drawImage(wlfd_y3,FightStage.getWidth(),topH,Graphics.RIGHT|Graphics.TOP);
            }else{
                // transform 2 mirrors the image horizontally
                g.drawRegion(wlfd_y2,  0, 0, wlfd_y2.getWidth(), wlfd_y2.getHeight(),  2, FightStage.getWidth(), topH, Graphics.RIGHT|Graphics.TOP);
                g.drawRegion(wlfd_y3,  0, 0, wlfd_y3.getWidth(), wlfd_y3.getHeight(),  2, 0, topH, Graphics.LEFT|Graphics.TOP);
            }
            // Draws the back_l block, 39 pixels high, across the top of the band, over the two
            // images.
            Resources.drawBlock(g,0,topH,Stage.getWidth(),39,"back_l");
        }
        if(frame==7 || frame==10){
            g.setColor(0xa20000);
            g.fillRect(-stage.object_pos,topH, FightStage.getWidth(),Stage.getHeight()-bottomH);
        }
        if(frame>=10 && frame<=15){
            htmd_q.setFightPos(htmd_q.getFight_x(),htmd_q.getFight_y()+y_step);
            if(htmd_q!=null){
                htmd_q.paint(g,htmd_q.getFight_x(),htmd_q.getFight_y(),htmd_q.getTransType());
                htmd_q.nextFrame();
            }
            if(frame==15){
                shake(1,3);
            }
            stage.skill_moving_down-=MyLayer.getZoom() * 30;
        }

        if(frame>=15){
            if(htmd_y==null){
                htmd_y = new CommonSprite(0,0,8);
                htmd_y.setTransType(attacker.getTransType());
                htmd_y.setCurrentMotion("htmd_y",true);
                htmd_y.setCurrentFrame(Tools.getRandomIntForShow(htmd_y.getNumberFrames()));
                htmd_y.clearImageCache(FightStage.needClearSpriteImageTable, FightStage.needClearSpriteBinTable);
                // htmd_y starts where htmd_q ended its fall and is not moved afterwards.
                htmd_y.setFightPos(htmd_q.getFight_x(), htmd_q.getFight_y());
            }
            if(htmd_y!=null){
                htmd_y.paint(g,htmd_y.getFight_x(),htmd_y.getFight_y(),htmd_y.getTransType());
                htmd_y.nextFrame();
            }
        }

        // The targets get pushed, the screen shakes and s_hui is set on every target.
        // paintHtmdExplode later clears s_hui.
        if(frame == 15){
            for(int i=0; i<targets.size(); i++){
                if(isMySideAttack){
                    log.getAttackObjectSprite(i).fightMove(MyLayer.getZoom() * -10,0);
                }else{
                    log.getAttackObjectSprite(i).fightMove(MyLayer.getZoom() * 10,0);
                }
            }
            shake(1,3);
            drawBlackBack = false;
            for(int i=0; i<targets.size(); i++){
                log.getAttackObjectSprite(i).setS_hui(true);
            }
        }
        if(frame>=19){
            hpMpAni();
            setSkillEnd(attacker,targets);
            htmd_q = null;
            htmd_y = null;
        }
    }

    private void paintYr_htmd(AttackLogs log, HumanSprite attacker, Vector targets){
    }

    /**
     * Frames 1 to 6 raise stage.skill_moving_down by 30 each, with no zoom factor. On frame 7 the
     * frame counter jumps to 22, the offset goes back to 0 and nothing is drawn, so the next call
     * sees frame 23. Frame 23 flashes and shakes. Frames 24 to 29 show three slices of one image,
     * two frames each, and frame 38 ends.
     */
    private void paintYr_wlfd(Graphics g, AttackLogs log, HumanSprite attacker, Vector targets){
        if(wlfd_sd==null){
            wlfd_sd  = Resources.getStageTempImage("fs/wlfd_sd.hf",true);
        }
        if(frame==1){
            attacker.setCurrentMotion(GameLogic.actionName[2],false);
            attacker.setLastFrame(35);
        }



        if(frame<=6){
            stage.skill_moving_down+=30;
        }else if(frame<=22){
            frame = 22;
            stage.skill_moving_down = 0;
            return;
        }

        if(frame==20 || frame==23){
            g.setColor(0xffffff);
            g.fillRect(-stage.object_pos,topH, FightStage.getWidth(),Stage.getHeight()-bottomH);
        }
        if(frame==23){
            shake(1,3);
        }
        if(frame==24 || frame==25){
            for(int i=0; i<targets.size(); i++){
                HumanSprite item = (HumanSprite)targets.elementAt(i);
                // The slices are x from 42 to 80, x from 81 to 105, and x from 107 to the image's
                // end, all scaled by zoom. The last slice sits 40*zoom above the target instead of
                // 20*zoom.
                g.drawRegion(wlfd_sd,42*MyLayer.getZoom(),0,38*MyLayer.getZoom(),wlfd_sd.getHeight(), 0,  item.getFight_x(), item.getFight_y()-MyLayer.getZoom() * 20, Graphics.HCENTER|Graphics.BOTTOM);
            }
        }
        if(frame==26 || frame==27){
            for(int i=0; i<targets.size(); i++){
                HumanSprite item = (HumanSprite)targets.elementAt(i);
                g.drawRegion(wlfd_sd,81*MyLayer.getZoom(),0,25*MyLayer.getZoom(),wlfd_sd.getHeight(), 0,  item.getFight_x(), item.getFight_y()-MyLayer.getZoom() * 20, Graphics.HCENTER|Graphics.BOTTOM);
            }
        }
        if(frame==28 || frame==29){
            for(int i=0; i<targets.size(); i++){
                HumanSprite item = (HumanSprite)targets.elementAt(i);
                g.drawRegion(wlfd_sd,107*MyLayer.getZoom(),0,wlfd_sd.getWidth()-107*MyLayer.getZoom(),wlfd_sd.getHeight(), 0,  item.getFight_x(), item.getFight_y()-MyLayer.getZoom() * 40, Graphics.HCENTER|Graphics.BOTTOM);
            }
        }
        if(frame==28){
            for(int i=0; i<targets.size(); i++){
                HumanSprite item = (HumanSprite)targets.elementAt(i);
                item.setCurrentMotion(GameLogic.actionName[3],false);
                item.setLastFrame(10);
            }
        }
        if(frame>=24 && frame<=32){
            for(int i=0; i<targets.size(); i++){
                HumanSprite item = (HumanSprite)targets.elementAt(i);
                addSkillSprite(item.getFight_x()+Tools.getRandomIntForShow(60)-MyLayer.getZoom() * 20,item.getFight_y()-Tools.getRandomIntForShow(30),GameLogic.commonName[29],item.getTransType());
            }
        }
        if(frame==38){
            for(int i=0; i<targets.size(); i++){
                if(log.getAttackObject(i)[3]==0){
                    if(log.getAttackObjectSprite(i).isWeiShow()){
                        log.getAttackObjectSprite(i).setWei(false);
                    }
                }
            }
            hpMpAni();
            setSkillEnd(attacker,targets);
        }
    }

    /**
     * Reuses the wgqd_dh vector. A sprite spawns at a random x on frames 1, 4, 7 and so on up to
     * 19, and each frame it falls 15*zoom. When one passes 130*zoom plus a random amount (drawn
     * again each frame), it is removed, the screen shakes and a commonName[31] sprite lands on
     * each target. Frame 25 ends.
     */
    private void paintYr_yhly(Graphics g, AttackLogs log, HumanSprite attacker, Vector targets){
        if(wgqd_dh==null){
            wgqd_dh = new Vector(5);
        }
        if(frame==1){
            attacker.setCurrentMotion(GameLogic.actionName[2],false);
            attacker.setLastFrame(20);
        }
        if(frame%3==1 && frame<20){
            CommonSprite temp = new CommonSprite(0,0,8);
            temp.setCurrentMotion(GameLogic.commonName[15],true);
            // This local x hides the field of the same name, so paintWr_smcg's scroll offset is
            // not touched.
            int x = Tools.getRandomIntForShow(100);
            temp.setFightPos(x+(isMySideAttack ? MyLayer.getZoom() * 20 : MyLayer.getZoom() * 130),Tools.getRandomIntForShow(50)+MyLayer.getZoom() * 50);
            temp.setTransType(attacker.getTransType());
            temp.clearImageCache(FightStage.needClearSpriteImageTable,FightStage.needClearSpriteBinTable);
            wgqd_dh.addElement(temp);
        }
        for(int i=0; i<wgqd_dh.size(); i++){
            MySprite temp = (MySprite)wgqd_dh.elementAt(i);
            temp.paint(g,temp.getFight_x(),temp.getFight_y(),temp.getTransType());
            temp.setFightPos(temp.getFight_x(),temp.getFight_y()+MyLayer.getZoom() * 15);
            temp.nextFrame();
            if(temp.getFight_y()>(Tools.getRandomIntForShow(70)+MyLayer.getZoom() * 130)){
                wgqd_dh.removeElementAt(i);
                shake(1,2);
                for(int j=0; j<targets.size(); j++){
                    HumanSprite item = log.getAttackObjectSprite(j);
                    if(item!=null){
                        addSkillSprite(item.getFight_x()+Tools.getRandomIntForShow(60)-MyLayer.getZoom() * 30,item.getFight_y()+Tools.getRandomIntForShow(60)-MyLayer.getZoom() * 30,GameLogic.commonName[31],attacker.getTransType());
                    }
                }
                // Stepping back after removal keeps the next sprite, which moved down into this
                // index, from being skipped.
                i--;
            }
        }
        if(frame==5){
            for(int i=0; i<targets.size(); i++){
                HumanSprite item = log.getAttackObjectSprite(i);
                if(item!=null){
                    item.setCurrentMotion(GameLogic.actionName[3],true);
                    item.setLastFrame(6);
                }
            }
        }
        if(frame==10){
            drawBlackBack = false;
        }
        if(frame==25){
            for(int i=0; i<targets.size(); i++){
                if(log.getAttackObject(i)[3]==0){
                    if(log.getAttackObjectSprite(i).isWeiShow()){
                        log.getAttackObjectSprite(i).setWei(false);
                    }
                }
            }
            hpMpAni();
            setSkillEnd(attacker,targets);
            wgqd_dh = null;
        }
    }

    /**
     * Every status change clears the combo flags. On END it runs a last failure check and then
     * sets log to null, so after END nothing may read the log until paintAniPro assigns the next
     * one.
     */
    private void setStatus(int stat){
        status = stat;
        if(status==END){
            checkFailerSprite();
            log = null;
        }
        allowEnd = false;
        hitToggle = false;
    }

    /**
     * One-shot effect with no start delay. It is removed once its motion's frames are done.
     */
    public void addSkillSprite(int fight_x, int fight_y, String motionName, int trans){
        addSkillSprite(fight_x, fight_y, motionName, trans, 0);
    }

    /**
     * Plays the motion once (setCurrentMotion with false), after startDelay frames. Effect sprites
     * are not tied to a fighter, so callers must include any camera offset in fight_x.
     */
    public void addSkillSprite(int fight_x, int fight_y, String motionName,int trans,int startDelay){
        SkillSprite spr = new SkillSprite(0, 0, 8);
        spr.setCurrentMotion(motionName, false);
        spr.setFightPos( fight_x, fight_y);
        spr.setTransType(trans);
        spr.setStartDelayFrame(startDelay);
        spr.clearImageCache(FightStage.needClearSpriteImageTable, FightStage.needClearSpriteBinTable);
        spriteList.addElement(spr);
    }

    /**
     * Looping motion that moves by moveX and moveY per step for times steps. Because the motion
     * loops, paintAniPro's isDead check is what ends it.
     */
    public void addSkillSprite(int fight_x, int fight_y, String motionName, int trans,int startDelay,int moveX,int moveY,int times){
        SkillSprite spr = new SkillSprite(0, 0, 8);
        spr.setCurrentMotion(motionName, true);
        spr.setFightPos( fight_x, fight_y);
        spr.setTransType(trans);
        spr.setStartDelayFrame(startDelay);
        spr.setMove(moveX,moveY,times);
        spr.clearImageCache(FightStage.needClearSpriteImageTable, FightStage.needClearSpriteBinTable);
        spriteList.addElement(spr);
    }

    /**
     * Only the listed types queue a word image. Any other type, such as 1, is ignored. The stored
     * type later picks which image paintAniPro draws.
     */
    public void addWordEff(int x,int y,int type){
        if(type == 11 || type == 14 || type == 21 || type == 12 || type == 13 || type == 23 || type==7 || type==8){
            int temp[] = new int[4];
            temp[0] = 0;
            temp[1] = x;
            temp[2] = y;
            temp[3] = type;
            word_eff.addElement(temp);
        }
    }

    /**
     * Chooses the effect sprites by attack effect type, placed around the attacker. On my side's
     * attacks the sprites get trans type 2 and shift 10*zoom to the right; otherwise they get 0
     * and shift left. Types 101, 6 and 7 use unscaled offsets. Any type not listed adds nothing.
     */
    public void attackEffect(int type, HumanSprite target, HumanSprite attacker){
        if(type==1){
            addSkillSprite(attacker.getFight_x()+(isMySideAttack ? MyLayer.getZoom() * 10 : MyLayer.getZoom() * -10),attacker.getFight_y()-MyLayer.getZoom() * 10,GameLogic.commonName[2],isMySideAttack ? 2 : 0);
            addSkillSprite(attacker.getFight_x()+(isMySideAttack ? MyLayer.getZoom() * 10 : MyLayer.getZoom() * -10),attacker.getFight_y()-MyLayer.getZoom() * 10,GameLogic.commonName[21],isMySideAttack ? 2 : 0);
        }else if(type==2){
            addSkillSprite(attacker.getFight_x()+(isMySideAttack ? MyLayer.getZoom() * 10 : MyLayer.getZoom() * -10),attacker.getFight_y()-MyLayer.getZoom() * 10,GameLogic.commonName[24],isMySideAttack ? 2 : 0);
            addSkillSprite(attacker.getFight_x()+(isMySideAttack ? MyLayer.getZoom() * 10 : MyLayer.getZoom() * -10),attacker.getFight_y()-MyLayer.getZoom() * 15,GameLogic.commonName[21],isMySideAttack ? 2 : 0);
        }else if(type==3 || type==100){
            addSkillSprite(attacker.getFight_x(),attacker.getFight_y(),GameLogic.commonName[0],0);
            if(type!=100){
                addSkillSprite(attacker.getFight_x(),attacker.getFight_y(),GameLogic.commonName[29],isMySideAttack ? 2 : 0);
            }
        }else if(type==4 || type==0){
            // The first sprite waits 2 frames, and the second picks commonName[1] or
            // commonName[26] at random.
            addSkillSprite(attacker.getFight_x()+(isMySideAttack ? MyLayer.getZoom() * 10 : MyLayer.getZoom() * -10)+Tools.getRandomIntForShow(20)-MyLayer.getZoom() * 10,attacker.getFight_y()-MyLayer.getZoom() * 15,GameLogic.commonName[21],isMySideAttack ? 2 : 0,2);
            addSkillSprite(attacker.getFight_x()+(isMySideAttack ? MyLayer.getZoom() * 10 : MyLayer.getZoom() * -10),attacker.getFight_y()-MyLayer.getZoom() * 25,GameLogic.commonName[Tools.getRandomIntForShow(2)==0 ? 1 : 26],isMySideAttack ? 2 : 0);
        }else if(type==5){
            addSkillSprite(attacker.getFight_x()+(isMySideAttack ? MyLayer.getZoom() * 10 : MyLayer.getZoom() * -10),attacker.getFight_y()-MyLayer.getZoom() * 25,GameLogic.commonName[1],isMySideAttack ? 2 : 0);
            addSkillSprite(attacker.getFight_x()+(isMySideAttack ? MyLayer.getZoom() * 10 : MyLayer.getZoom() * -10),attacker.getFight_y()-MyLayer.getZoom() * 25,GameLogic.commonName[26],isMySideAttack ? 2 : 0,3);
        }else if(type==101){
            addSkillSprite(attacker.getFight_x()+(isMySideAttack ? 10 : -10),attacker.getFight_y()-17,GameLogic.commonName[2],isMySideAttack ? 2 : 0);
            addSkillSprite(attacker.getFight_x()+(isMySideAttack ? 10 : -10),attacker.getFight_y()-10,GameLogic.commonName[21],isMySideAttack ? 2 : 0);
        }else if(type==6){
            // Types 6 and 7 fly using the per-step speeds paintCommandAtt stored on the attacker,
            // and last SKILL_DEAD_TIMES steps. Their trans type is the reverse of the other types.
            addSkillSprite(attacker.getFight_x()+(isMySideAttack ? -30 : 30),attacker.getFight_y()-17,GameLogic.commonName[39],isMySideAttack ? 0 : 2,0,attacker.getFightMoveDx(),attacker.getFightMoveDy(),SKILL_DEAD_TIMES);
        }else if(type==7){
            addSkillSprite(attacker.getFight_x()+(isMySideAttack ? -30 : 30),attacker.getFight_y()-26,GameLogic.commonName[40],isMySideAttack ? 0 : 2,0,attacker.getFightMoveDx(),attacker.getFightMoveDy(),SKILL_DEAD_TIMES);
        }
    }

    /**
     * Drops all three queues and every cached image. init creates a new sprite list, but hpmp,
     * hpmp_y and word_eff are only created again by the constructor.
     */
    public void clear(){
        spriteList = null;
        word_eff = null;
        hpmp = null;
        hpmp_y = null;
        clearImageCache();
    }

    /**
     * Sets the static image references to null and asks Resources to drop the matching cached
     * files, so the next skill that needs one loads it again.
     */
    public void clearImageCache(){
        jnyw = null;
        wlfd_y2 = null;
        wlfd_y3 = null;
        wlfd_sd = null;
        hdwl_sl = null;
        wgjd_zd = null;
        hfhy_sy = null;
        smcg = null;
        smcg1 = null;
        s_f = null;
        hdwl_wei = null;
        Resources.cleanStageTempImageCache("fs/jnyw.hf");
        Resources.cleanStageTempImageCache("fs/hdwl_sl.hf");
        Resources.cleanStageTempImageCache("fs/s_wei.hf");
        Resources.cleanStageTempImageCache("fs/smcg.hf");
        Resources.cleanStageTempImageCache("fs/smcg1.hf");
        Resources.cleanStageTempImageCache("fs/s_f.hf");
        Resources.cleanStageTempImageCache("fs/hfhy_sy.hf");
        Resources.cleanStageTempImageCache("fs/wlfd_y1.hf");
        Resources.cleanStageTempImageCache("fs/wlfd_y2.hf");
        Resources.cleanStageTempImageCache("fs/wlfd_y3.hf");
        Resources.cleanStageTempImageCache("fs/wlfd_sd.hf");
    }

    /**
     * Applies the attacker's index 1 and 2 values, then those of each target, through desIncTempHp
     * and desIncTempMp. It does nothing once log is null, which is the case after END.
     */
    public void desIncAllSpriteTempHpMp(){
        if(log==null){
            return;
        }
        if(log.getAttackerSprite()!=null){
            desIncSpriteTempHpMp(log.getAttackerSprite(),log.getAttacker()[1],log.getAttacker()[2]);
        }
        for(int i=0; i<log.getAttackObjectSprite().size(); i++){
            desIncSpriteTempHpMp((HumanSprite)log.getAttackObjectSprite().elementAt(i),log.getAttackObject(i)[1],log.getAttackObject(i)[2]);
        }
    }

    public void desIncSpriteTempHpMp(HumanSprite s, int hp, int mp){
        if(s!=null){
            s.desIncTempHp(hp);
            s.desIncTempMp(mp);
        }
    }

    /**
     * Maps base role types 1, 2 and 3 to the same number and every other type to 0. The result
     * depends only on type.
     */
    public int getAttackEffectType(int sex, int type){
        int roleAttackEffect = 0;
        if(type==1){
            roleAttackEffect = 1;
        }else if(type==2){
            roleAttackEffect = 2;
        }else if(type==3){
            roleAttackEffect = 3;
        }
        return roleAttackEffect;
    }

    public HumanSprite getAttackSprite(){
        return attackSprite;
    }

    /**
     * Returns 0 when there is no attacker.
     */
    public int getAttackSpriteTransType(){
        return attackSprite!=null ? attackSprite.getTransType() : 0;
    }

    public int getStatus(){
        return status;
    }

    /**
     * Queues numbers for the attacker, with hits 0 so digits are shown, and for every target,
     * before applying the values. Queuing first lets addHpSprite's temp HP check see the values as
     * they were before this hit.
     */
    public void hpMpAni(){
        addHpMpSprite(log.getAttackerSprite(),log.getAttacker()[1],log.getAttacker()[2],0,log.getAttackType());
        for(int i=0; i<log.getAttackObject().size(); i++){
            addHpMpSprite(log.getAttackObjectSprite(i),log.getAttackObject(i)[1],log.getAttackObject(i)[2],log.getAttackObject(i)[3],log.getAttackType());
        }
        desIncAllSpriteTempHpMp();
    }

    /**
     * Resets through setStatus so the combo flags clear too, then restarts the frame count and
     * gives a fresh sprite list. Pending numbers and word images are left to finish.
     */
    public void init(){
        setStatus(0);
        frame = 0;
        spriteList = new Vector();
    }

    /**
     * Compares by identity against the log's target sprites. It returns false when there is no
     * log.
     */
    public boolean isAttackObject(HumanSprite sprite){
        if(log==null){
            return false;
        }
        Vector attack_Obj = log.getAttackObjectSprite();
        for(int i=0; i<attack_Obj.size(); i++){
            HumanSprite s = (HumanSprite)attack_Obj.elementAt(i);
            if(s==sprite){
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the stage's view offset and step. Skill scripts pass ±20 to lean toward the enemy and 0
     * to return.
     */
    public void movingView(int x,int step){
        stage.object_pos = x;
        stage.step = step;
    }

    /**
     * Called once per frame with the log being played. The log is assigned and the frame raised
     * before dispatch, so handlers first see frame 1. After the handler, the three effect queues
     * are painted and aged on every call, even after END, which lets effects outlive the handler.
     */
    public boolean paintAniPro(Graphics g, AttackLogs log){
        this.log = log;
        frame++;
        attackSprite = log.getAttackerSprite();
        if(attackSprite!=null){
            // Trans type 0 marks my side. With no attacker sprite, the previous value is kept.
            isMySideAttack = attackSprite.getTransType()==0;
        }
        switch(log.getAttackType()){
        case 1:
        case 5:
        case 11:
        case 12:
        case 13:
        case 14:
        case 21:
            paintCommandAtt(log.getAttackerSprite(),log.getAttackObjectSprite(0));
            break;
        case 2:
            paintSkill(g,log.getAttackerSprite(),log.getAttackObjectSprite());
            break;
        case 3:
            paintUseGoods(g);
            break;
        case 4:
            paintFlee(g);
            break;
        case 10:
            paintHtmdExplode(g);
            break;
        case 6:
        case 17:
        case 22:
            paintCatchNpc(log.getAttackerSprite(),log.getAttackObjectSprite(0));
            break;
        case 7:
            paintCallCortege(g);
            break;
        case 8:
            paintChangeCortege(g);
            break;
        case 9:
            paintSkillLastEffect(g);
            break;
        case 15:
            // Types 15 and 16 end in the first frame with nothing drawn.
            setStatus(END);
            break;
        case 16:
            setStatus(END);
            break;
        case 18:
            // The message is refreshed on frames 1 to 3, and frame 4 ends.
            if(frame>=1 && frame<=3){
                stage.initTopInfo("逃跑失败");
            }else if(frame>3){
                setStatus(END);
            }
            break;
        case 19:
            stage.initTopInfo(log.getDescr());
            setStatus(END);
            break;
        case 20:
            stage.initTopInfo(log.getDescr());
            setStatus(END);
            break;
        }
        for(int i=0; i<spriteList.size(); i++){
            MySprite temp = (MySprite)spriteList.elementAt(i);
            temp.paint(g,temp.getFight_x(),temp.getFight_y(),temp.getTransType());
            temp.nextFrame();
            // A one-shot sprite is removed when its frame index reaches the frame count. A moving
            // sprite is removed when isDead reports true. The index then steps back so the next
            // entry is not skipped.
            if(temp.currentFrame()==temp.getNumberFrames() || temp.isDead()){
                spriteList.removeElementAt(i);
                i--;
            }
        }
        for(int i=0; i<hpmp.size(); i++){
            int temp[] = (int[])hpmp.elementAt(i);
            int temp1[][] = (int[][])hpmp_y.elementAt(i);
            temp[0]++;
            // Entries live until their age passes 9. MP entries with value 0 are dropped at once.
            // hpmp_y is removed at the same index so both vectors stay aligned.
            if(temp[0]>9 || (temp[4]==1 && temp[3]==0)){
                hpmp.removeElementAt(i);
                hpmp_y.removeElementAt(i);
                i--;
                continue;
            }
            // An entry whose hits value is 1 shows the wz_w image instead of digits, rising 4*zoom
            // per frame. Example: age 5 with zoom 1 puts it 20 pixels above its start.
            if(temp[5]==1){
                g.drawImage(stage.getFightScreenImage("ff/wz_w.hf"),temp[1],temp[2]-temp[0]*4*MyLayer.getZoom(),Graphics.LEFT|Graphics.VCENTER);
            }else{
                if(temp[3]!=0){
                    int dd[] = Tools.getIntArray(String.valueOf(temp[3]));
                    for(int j=0; j<dd.length; j++){
                        // Types 11 and 12 slide the digits left by 3*zoom per frame. When the
                        // offset passes 6*zoom, it jumps by a further 6*zoom, is marked done with
                        // 1000, and the age is set to 6 so the entry lasts only four more frames.
                        // Example with zoom 1: 3, 6, 9, then 15.
                        if(temp[6]==11 || temp[6]==12){
                            if(temp1[j][1] != 1000){
                                temp1[j][0]+=3*MyLayer.getZoom();
                                if(temp1[j][0]>6*MyLayer.getZoom()){
                                    temp1[j][0]+=6*MyLayer.getZoom();
                                    temp1[j][1] = 1000;
                                    temp[0] = 6;
                                }
                            }
                            // Cells in the fb_h strip are 11*zoom square. An element of 12 selects
                            // the cell at x 110*zoom, and any other element d selects the cell at
                            // d*11*zoom.
                            if(dd[j]==12){
                                g.drawRegion(Resources.getStageTempImage("r/fb_h.hf",true),110*MyLayer.getZoom(),0,11*MyLayer.getZoom(),11*MyLayer.getZoom(), 0,  temp[1]+j*11*MyLayer.getZoom()-temp1[j][0], temp[2]-MyLayer.getZoom() * 10, Graphics.HCENTER|Graphics.VCENTER);
                            }else{
                                g.drawRegion(Resources.getStageTempImage("r/fb_h.hf",true),dd[j]*11*MyLayer.getZoom(),0,11*MyLayer.getZoom(),11*MyLayer.getZoom(), 0,  temp[1]+j*11*MyLayer.getZoom()-temp1[j][0], temp[2]-MyLayer.getZoom() * 10, Graphics.HCENTER|Graphics.VCENTER);
                            }
                        }else if(temp[6]==9){
                            // Each digit first counts down its delay. It then rises 5*zoom per
                            // frame, and once past 21*zoom it snaps back to 17*zoom and stops.
                            // Example with zoom 1: 5, 10, 15, 20, 25, then 17.
                            if(temp1[j][1] != 1000){
                                if(--temp1[j][1]<0){
                                    temp1[j][0]+=MyLayer.getZoom() * 5;
                                    if(temp1[j][0]>(MyLayer.getZoom() * 21)){
                                        temp1[j][0] = (MyLayer.getZoom() * 17);
                                        temp1[j][1] = 1000;
                                    }
                                }
                            }
                            // Type 9 shows only HP entries, from the fd strip, whose cells are 8
                            // by 10 times zoom. An element of 12 uses cell 10.
                            if(temp[4]==0){
                                if(dd[j]==12){
                                    g.drawRegion(Resources.getStageTempImage("r/fd.hf",true), 10*8*MyLayer.getZoom(), 0, 8*MyLayer.getZoom(), 10*MyLayer.getZoom(), 0, temp[1]+j*8*MyLayer.getZoom(), temp[2]-temp1[j][0], Graphics.HCENTER|Graphics.VCENTER);
                                }else{
                                    g.drawRegion(Resources.getStageTempImage("r/fd.hf",true), dd[j]*8*MyLayer.getZoom(), 0, 8*MyLayer.getZoom(), 10*MyLayer.getZoom(), 0, temp[1]+j*8*MyLayer.getZoom(), temp[2]-temp1[j][0], Graphics.HCENTER|Graphics.VCENTER);
                                }
                            }
                        }else{
                            if(temp1[j][1] != 1000){
                                if(--temp1[j][1]<0){
                                    temp1[j][0]+=MyLayer.getZoom() * 5;
                                    if(temp1[j][0]>(MyLayer.getZoom() * 21)){
                                        temp1[j][0] = (MyLayer.getZoom() * 17);
                                        temp1[j][1] = 1000;
                                    }
                                }
                            }
                            // HP digits come from the fe strip, in 8 by 10 cells. MP digits come
                            // from the fm strip, in 7 by 9 cells spaced 8*zoom apart. In both, an
                            // element of 12 uses cell 10.
                            if(temp[4]==0){
                                if(dd[j]==12){
                                    g.drawRegion(Resources.getStageTempImage("r/fe.hf",true), 10*8*MyLayer.getZoom(), 0, 8*MyLayer.getZoom(), 10*MyLayer.getZoom(), 0, temp[1]+j*8*MyLayer.getZoom(), temp[2]-temp1[j][0], Graphics.HCENTER|Graphics.VCENTER);
                                }else{
                                    g.drawRegion(Resources.getStageTempImage("r/fe.hf",true), dd[j]*8*MyLayer.getZoom(), 0, 8*MyLayer.getZoom(), 10*MyLayer.getZoom(), 0, temp[1]+j*8*MyLayer.getZoom(), temp[2]-temp1[j][0], Graphics.HCENTER|Graphics.VCENTER);
                                }
                            }else{
                                if(dd[j]==12){
                                    g.drawRegion(Resources.getStageTempImage("r/fm.hf",true), 10*7*MyLayer.getZoom(), 0, 7*MyLayer.getZoom(), 9*MyLayer.getZoom(), 0, temp[1]+j*8*MyLayer.getZoom(), temp[2]-temp1[j][0], Graphics.HCENTER|Graphics.VCENTER);
                                }else{
                                    g.drawRegion(Resources.getStageTempImage("r/fm.hf",true), dd[j]*7*MyLayer.getZoom(), 0, 7*MyLayer.getZoom(), 9*MyLayer.getZoom(), 0, temp[1]+j*8*MyLayer.getZoom(), temp[2]-temp1[j][0], Graphics.HCENTER|Graphics.VCENTER);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Word images rise 4*zoom per frame from their start and are removed once their age passes
        // 9. Type 8 is centred on x, and the others start at x.
        for(int i=0; i<word_eff.size(); i++){
            int temp[] = (int[])word_eff.elementAt(i);
            temp[0]++;
            if(temp[0]>9){
                word_eff.removeElementAt(i);
                i--;
                continue;
            }
            if(temp[3]==11){
                g.drawImage(stage.getFightScreenImage("ff/bj_w.hf"),temp[1],temp[2]-temp[0]*4*MyLayer.getZoom(),Graphics.LEFT|Graphics.VCENTER);
            }else if(temp[3]==14){
                g.drawImage(stage.getFightScreenImage("ff/fj_w.hf"),temp[1],temp[2]-temp[0]*4*MyLayer.getZoom(),Graphics.LEFT|Graphics.VCENTER);
            }else if(temp[3]==21){
                g.drawImage(stage.getFightScreenImage("ff/lj_w.hf"),temp[1],temp[2]-temp[0]*4*MyLayer.getZoom(),Graphics.LEFT|Graphics.VCENTER);
            }else if(temp[3]==12){
                g.drawImage(stage.getFightScreenImage("ff/zm_w.hf"),temp[1],temp[2]-temp[0]*4*MyLayer.getZoom(),Graphics.LEFT|Graphics.VCENTER);
            }else if(temp[3]==13){
                g.drawImage(stage.getFightScreenImage("ff/fz_w.hf"),temp[1],temp[2]-temp[0]*4*MyLayer.getZoom(),Graphics.LEFT|Graphics.VCENTER);
            }else if(temp[3]==23){
                g.drawImage(stage.getFightScreenImage("ff/fb_w.hf"),temp[1],temp[2]-temp[0]*4*MyLayer.getZoom(),Graphics.LEFT|Graphics.VCENTER);
            }else if(temp[3]==7){
                g.drawImage(stage.getFightScreenImage("ff/zj_w.hf"),temp[1],temp[2]-temp[0]*4*MyLayer.getZoom(),Graphics.LEFT|Graphics.VCENTER);
            }else if(temp[3]==8){
                g.drawImage(stage.getFightScreenImage("ff/hj_w.hf"),temp[1],temp[2]-temp[0]*4*MyLayer.getZoom(),Graphics.HCENTER|Graphics.VCENTER);
            }

        }
        // True only when the handler has reached END and every effect queue is empty.
        return status==END && hpmp.size()==0 && spriteList.size()==0 && word_eff.size()==0;
    }

    /**
     * Frame 1 plays commonName[4] where the first target stands. Frame 3 shows that target and
     * adds the word effect above it, then ends.
     */
    public void paintCallCortege(Graphics g){
        switch(status){
        case 0:
            if(frame==1){
                addSkillSprite(log.getAttackObjectSprite(0).getFight_x(),log.getAttackObjectSprite(0).getFight_y(), GameLogic.commonName[4],0);
            }else if(frame==3){
                log.getAttackObjectSprite(0).setHidden(false);
                addWordEff(log.getAttackObjectSprite(0).getFight_x(),log.getAttackObjectSprite(0).getFight_y()-MyLayer.getZoom() * 30,log.getAttackType());
                setStatus(END);

            }
            break;
        }
    }

    /**
     * Frame 1 plays commonName[4] at the attacker and asks the stage to change the cortege for the
     * attacker's object index. Frame 3 adds the word effect, then ends.
     */
    public void paintChangeCortege(Graphics g){
        switch(status){
        case 0:
            if(frame==1){
                addSkillSprite(attackSprite.getFight_x(),attackSprite.getFight_y(), GameLogic.commonName[4],0);
                stage.changeCortege(attackSprite.getObjectIndex());
            }else if(frame==3){
                addWordEff(attackSprite.getFight_x(),attackSprite.getFight_y()-MyLayer.getZoom() * 30,log.getAttackType());
                setStatus(END);
            }
            break;
        }
    }

    /**
     * On frame 1 every target flinches, loses s_hui, gets its HP number and an htmd_3 sprite, and
     * the screen shakes. Frame 5 ends.
     */
    public void paintHtmdExplode(Graphics g){
        switch(status){
        case 0:
            if(frame==1){
                shake(2,3);
                for(int i=0; i<log.getAttackObjectSprite().size(); i++){
                    log.getAttackObjectSprite(i).setCurrentMotion(GameLogic.actionName[3],false);
                    log.getAttackObjectSprite(i).setLastFrame(5);
                    log.getAttackObjectSprite(i).setS_hui(false);
                    addHpSprite(log.getAttackObjectSprite(i),log.getAttackObject(i)[1],log.getAttackObject(i)[3],log.getAttackType());
                    addSkillSprite(log.getAttackObjectSprite(i).getFight_x(),log.getAttackObjectSprite(i).getFight_y(),"htmd_3",0);
                }
                // Numbers are queued before the values are applied, so addHpSprite still sees the
                // temp HP from before the explosion.
                desIncAllSpriteTempHpMp();
            }else if(frame==5){
                setStatus(END);
            }
            break;
        }
    }

    /**
     * Queues an HP number for each target on frame 1 and applies the values, with no other
     * visuals. Frame 5 ends.
     */
    public void paintSkillLastEffect(Graphics g){
        switch(status){
        case 0:
            if(frame==1){
                for(int i=0; i<log.getAttackObjectSprite().size(); i++){
                    addHpSprite(log.getAttackObjectSprite(i),log.getAttackObject(i)[1],log.getAttackObject(i)[3],log.getAttackType());
                }
                desIncAllSpriteTempHpMp();
            }
            if(frame==5){
                setStatus(END);
            }
            break;
        }
    }

    /**
     * Values are applied before the numbers are queued, so addHpSprite tests temp HP after the
     * item's effect. Only positive HP or MP values get a number and a sprite: commonName[4] for HP
     * and commonName[33] for MP.
     */
    public void paintUseGoods(Graphics g){
        switch(status){
        case 0:
            if(frame==1){
                desIncAllSpriteTempHpMp();
                for(int i=0; i<log.getAttackObjectSprite().size(); i++){
                    if(log.getAttackObject(i)[1]>0 || log.getAttackObject(i)[2]>0){
                        if(log.getAttackObject(i)[1]>0){
                            addHpSprite(log.getAttackObjectSprite(i),log.getAttackObject(i)[1],log.getAttackObject(i)[3],log.getAttackType());
                            addSkillSprite(log.getAttackObjectSprite(i).getFight_x(),log.getAttackObjectSprite(i).getFight_y(),GameLogic.commonName[4],0);
                        }
                        if(log.getAttackObject(i)[2]>0){
                            addMpSprite(log.getAttackObjectSprite(i),log.getAttackObject(i)[2],log.getAttackObject(i)[3],log.getAttackType());
                            addSkillSprite(log.getAttackObjectSprite(i).getFight_x(),log.getAttackObjectSprite(i).getFight_y(),GameLogic.commonName[33],0);
                        }
                    }
                }
            }else if(frame==5){
                setStatus(END);
            }
            break;
        }
    }

    /**
     * Starts one strike and sets status to ATTACK. A non-zero value in entry 0 at index 1 pushes
     * the target 15*zoom, plays its actionName[3] motion and adds effects, flash and word. A zero
     * value only nudges the target back and up.
     */
    public void setCommandAttack(HumanSprite attacker, HumanSprite target){
        setStatus(ATTACK);
        attacker.setCurrentMotion(GameLogic.actionName[2],false);
        attacker.setLastFrame(4);
        if(log.getAttackObject(0)[1]!=0){
            target.fightMove(isMySideAttack ? MyLayer.getZoom() * -15 : MyLayer.getZoom() * 15,0);
            target.setCurrentMotion(GameLogic.actionName[3],false);
            target.setLastFrame(6);
            attackEffect(attacker.getAttackEffectType()>0 ? attacker.getAttackEffectType() : getAttackEffectType(attacker.getSex(),attacker.getBaseRoletype()),target,attacker);
            if(log.getAttackType() == 11){
                stage.initFlashScene(0xffffff);
            }
            if(log.getAttackType() == 12){
                stage.initFlashScene(0xff4500);
            }
            addWordEff(attacker.getFight_x(),attacker.getFight_y(),log.getAttackType());
        }else{
            target.fightMove(isMySideAttack ? MyLayer.getZoom() * -15 : MyLayer.getZoom() * 15,MyLayer.getZoom() * -5);
        }
    }

    /**
     * Common ending for every skill script. The attacker returns to actionName[0] and is shown
     * again, every target goes idle with its push cleared, the temporary arrays are dropped and
     * status becomes END.
     */
    public void setSkillEnd(HumanSprite attacker,Vector targets){
        attacker.setCurrentMotion(GameLogic.actionName[0],false);
        attacker.setHidden(false);
        for(int i=0; i<targets.size(); i++){
            log.getAttackObjectSprite(i).setCurrentMotion(GameLogic.actionName[0],false);
            log.getAttackObjectSprite(i).clearFightMoveXY();
        }
        skill_temp_xy = null;
        skill_temp_xy1 = null;
        drawBlackBack = false;
        setStatus(END);
    }

    /**
     * Sets the stage's shake type and count.
     */
    public void shake(int type,int num){
        stage.shakeType = type;
        stage.shakeNum = num;
    }
}
