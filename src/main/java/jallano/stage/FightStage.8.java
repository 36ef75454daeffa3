package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.MyLayer;
import game.Stage;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import jallano.fight.BoutAniPro;
import jallano.fight.SelectMenu;
import jallano.item.Paragraph;
import jallano.sprite.CommonSprite;
import jallano.sprite.FunctionSprite;
import jallano.sprite.HumanSprite;
import util.StringUtils;

public class FightStage extends Stage implements AlertSoftKeyListener {

    private HumanSprite selectSprite;

    private FunctionSprite boxSprite;

    private int turnRoleW;

    protected int attId = 0;

    int scene_offset_y;

    int s_x;

    private int sword_pos;

    public int sword_type;

    boolean a;

    boolean close;

    private String selectObjectName;

    protected int[] allowSelect = null;

    private Image fight_name_back;

    private Paragraph trunLvlP;


    public void paintTurnSpriteTopInfo(Graphics g) {
        // ff is the visible width of the turn panel sliding in from the right, and tt is the
        // offset of the strip under the top bar. Both animate before the null check, so they keep
        // moving even with no turn sprite.
        if (close) {
            if (ff > 0) {
                ff -= (MyLayer.getZoom() * 25);
                if (ff < 0) {
                    ff = 0;
                }
            }
            if (tt > 0) {
                tt -= 5;
                if (tt < 0) {
                    tt = 0;
                }
            }
        } else {
            if (ff < turnRoleW) {
                // Opening takes about six frames whatever the panel width. Closing shrinks by
                // 25*zoom per frame, and both ends are clamped.
                ff += turnRoleW / 6;
                if (ff > turnRoleW) {

                    ff = turnRoleW;
                }
            }
            if (tt < topH) {
                tt += 5;
                if (tt > topH) {
                    tt = topH;
                }
            }
        }
        if (turnSprite == null) {
            return;
        }
        // Clipping below topH keeps the rotated strip from covering the top bar. The full clip is
        // restored right after drawing.
        g.setClip(0, topH, Stage.getWidth(), Stage.getHeight());

        for (int i = 0; i < getWidth(); i++) {
            g.drawRegion(keyBImage, 0, 0, keyBImage.getWidth(), keyBImage.getHeight(), Sprite.TRANS_ROT180, i, tt, 20);
        }

        g.setClip(0, 0, Stage.getWidth(), Stage.getHeight());

        g.setColor(0x602815);
        // Every x subtracts ff, so at ff 0 the panel sits at or past the right edge. The three
        // borders step inward one pixel at a time, each two pixels shorter.
        g.fillRect(getWidth() - ff, topH, ff, (StringUtils.FH + 6));
        g.setColor(0x511b0d);
        g.drawRect(getWidth() - ff + 1, topH + 1, ff, (StringUtils.FH + 3));
        g.setColor(0xf7b848);
        g.drawRect(getWidth() - ff + 2, topH + 2, ff, (StringUtils.FH + 1));
        g.setColor(0x7d472d);
        g.drawRect(getWidth() - ff + 3, topH + 3, ff, (StringUtils.FH - 1));

        if (turnSprite != null) {
            drawString(g,
                       turnSprite.getName(),
                       0xffff00,
                       0x791414,
                       getWidth() + MyLayer.getZoom() * 17 - ff,
                       topH + MyLayer.getZoom() * 3,
                       20);

        }

        if (trunLvlP != null && turnSprite != null) {

            trunLvlP.itemPaint(g,
                               getWidth() + MyLayer.getZoom() * 17 + StringUtils.getFontWidth(turnSprite.getName()) - ff,
                               topH + MyLayer.getZoom() * 3 + (StringUtils.FH - MyLayer.getZoom() * 14) / 2,
                               false);
        }
        if (turnSprite != null) {

            // HP and MP share one x and differ only in y, 8*zoom against 16*zoom.
            paintNum(g,
                     String.valueOf(turnSprite.getHp()),
                     getWidth() + MyLayer.getZoom() * 17 + StringUtils.getFontWidth(turnSprite.getName()) + MyLayer.getZoom() * 40 + MyLayer.getZoom() * 6 - ff,
                     topH + MyLayer.getZoom() * 8 + (StringUtils.FH - MyLayer.getZoom() * 16) / 2,
                     4,
                     "fh");
        }
        if (turnSprite != null) {

            paintNum(g,
                     String.valueOf(turnSprite.getMp()),
                     getWidth()
                     + MyLayer.getZoom()
                     * 17 + StringUtils.getFontWidth(turnSprite.getName()) + MyLayer.getZoom() * 40 + MyLayer.getZoom() * 6 - ff,
                     topH + MyLayer.getZoom() * 16 + (StringUtils.FH - MyLayer.getZoom() * 16) / 2,
                     4,
                     "fm");
        }
    }


    @Override
    public int pointerDragged(int arg0, int arg1, int arg2, int arg3) {
        // Drags reach the rolling menu only in statuses 6 to 11.
        if (status == 6 || status == 8 || status == 7 || status == 9 || status == 10 || status == 11) {

            item.pointerDragged(arg0, arg1, arg2, arg3);

        }
        return 0;
    }

    @Override
    public int pointerPressed(int arg0, int arg1) {

        int index = -1;

        if (status == 102) {
            index = pointEndMenuIndex(arg0, arg1);

            if (index != -1) {

                // Tapping the entry that is already highlighted confirms it, while tapping another
                // only highlights it. The other selection branches follow the same rule.
                if (menu_index == index) {
                    this.keyPressed(0, 8);
                } else {
                    menu_index = index;
                }
            }
        } else {

            // The auto button is the centred image area just above the bottom bar. It is tested
            // before any status handling, and only while no window is drawn.
            if ((isDrawWindows() == false) && (arg1 > getHeight() - bottomH - getFightScreenImage("ff/auto_str1.hf").getHeight()) && (arg1 < getHeight() - bottomH) && (arg0 > (getWidth() - getFightScreenImage("ff/auto_str1.hf").getWidth()) / 2) && (arg0 < (getWidth() + getFightScreenImage("ff/auto_str1.hf").getWidth()) / 2)) {
                keyPressed(Stage.getRightKey(), 0);

            } else if (status == 1 || status == 3) {
                index = pointMenuIndex(arg0, arg1);
                if (index != -1) {
                    // Entries marked 1 in allowSelect cannot be chosen. The array must be set and
                    // at least as long as the menu.
                    if (allowSelect[index] != 1) {
                        attTypeIndex = index;
                        keyPressed(0, 8);
                    }
                }
            } else if (status == 2 || status == 5) {
                index = pointEmenyIndex(arg0, arg1);
                if (index != -1) {
                    if (index == selectObjectIndex) {
                        keyPressed(0, 8);
                    } else {
                        selectObjectIndex = index;
                        setSelectSprite((HumanSprite) enemySide.elementAt(selectObjectIndex), true);
                    }
                }
            } else if (status == 12 || status == 15) {
                index = pointMyIndex(arg0, arg1);
                if (index != -1) {
                    if (index == selectObjectIndex) {
                        keyPressed(0, 8);
                    } else {
                        selectObjectIndex = index;
                        setSelectSprite((HumanSprite) mySide.elementAt(selectObjectIndex), false);
                    }
                }
            } else if (status == 16 || status == 17) {
                index = pointMyIndex(arg0, arg1);
                // In statuses 16 and 17, own-side index 0 is never selectable by touch.
                if (index != -1 && index != 0) {
                    if (index == selectObjectIndex) {
                        keyPressed(0, 8);
                    } else {
                        selectObjectIndex = index;
                    }
                }

            } else if (status == 6 || status == 8 || status == 7 || status == 9 || status == 10 || status == 11) {
                // The window is right-aligned at getWidth()+scene_x_offset and vertically centred,
                // shifted by scene_offset_y. The tap is translated to window-local coordinates,
                // and a result of 0 confirms.
                if ((arg0 > getWidth() + scene_x_offset - item.WIN_W) && (arg0 < getWidth() + scene_x_offset) && (arg1 > (getHeight() - item.WIN_H) / 2 + scene_offset_y) && (arg1 < (getHeight() - item.WIN_H) / 2 + scene_offset_y + item.WIN_H)) {
                    if (item.point(arg0 - (getWidth() + scene_x_offset - item.WIN_W),
                                   arg1 - ((getHeight() - item.WIN_H) / 2 + scene_offset_y)) == 0) {
                        this.keyPressed(0, 8);
                    }
                }

            }
        }
        return -1;
    }


    private Hashtable change_cortege_temp;

    public HumanSprite removeChangeCortege(int id) {
        // Ids are stored as strings. An id with no entry returns null.
        return (HumanSprite) change_cortege_temp.remove(String.valueOf(id));
    }


    protected void selectAttactTypeKeyPressed(int keyCode, int key) {}

    protected void selectOwnObjectKeyPressed(int keyCode, int key) {}

    protected void selectOwnCortegeObjectKeyPressed(int keyCode, int key) {}

    protected void selectAttactObjectKeyPressed(int keyCode, int key) {}

    SelectMenu item;

    public void rollMenuKeyPressed(int keyCode, int key) {

        // Right key or key 12 cancels back to status 0 from any menu state.
        if (keyCode == getRightKey() || key == 12) {
            setStatus(0);
            return;
        }

        // a hotkey that selects an entry confirms it at once
        if ((keyCode == 'r') || (keyCode == '1')) {
            if (item.setSelectIndex(1)) {
                // Re-entering with the left key and key 8 runs the confirm branch below for the
                // entry just selected.
                rollMenuKeyPressed(Stage.getLeftKey(), 8);
            }
        } else if (keyCode == 't' || keyCode == '2') {
            if (item.setSelectIndex(2)) {
                rollMenuKeyPressed(Stage.getLeftKey(), 8);
            }
        } else if (keyCode == 'y' || keyCode == '3') {
            if (item.setSelectIndex(3)) {
                rollMenuKeyPressed(Stage.getLeftKey(), 8);
            }
        } else if (keyCode == 'f' || keyCode == '4') {

            if (item.setSelectIndex(4)) {
                rollMenuKeyPressed(Stage.getLeftKey(), 8);
            }
        } else if (keyCode == 'g' || keyCode == '5') {

            if (item.setSelectIndex(5)) {
                rollMenuKeyPressed(Stage.getLeftKey(), 8);
            }
        } else if (keyCode == 'h' || keyCode == '6') {

            if (item.setSelectIndex(6)) {
                rollMenuKeyPressed(Stage.getLeftKey(), 8);
            }
        } else if (keyCode == 'v' || keyCode == '7') {
            if (item.setSelectIndex(7)) {
                rollMenuKeyPressed(Stage.getLeftKey(), 8);
            }
        } else if (keyCode == 'b' || keyCode == '8') {
            if (item.setSelectIndex(8)) {
                rollMenuKeyPressed(Stage.getLeftKey(), 8);
            }
        } else if (key == 8 || keyCode == getLeftKey() || key == 9 || key == 11) {
            attId = item.getSelectId();
            // An id of 0 means no usable entry, so nothing changes.
            if (attId != 0) {

                if (status == 6) {
                    initOwnObjectList();
                    setStatus(12);

                    setSelectObjectName(item.getSelectName());

                } else if (status == 7) {

                    // skills 6, 16, 7, 15, 18 and 19 target the own side
                    if (attId == 6 || attId == 16 || attId == 7 || attId == 15 || attId == 18 || attId == 19) {
                        initOwnObjectList();
                        setStatus(12);
                    } else {
                        initAttackEnemyList();
                        setStatus(2);
                    }

                    setSelectObjectName(item.getSelectName());

                } else if (status == 8) {
                    initOwnObjectList();
                    setStatus(15);

                    setSelectObjectName(item.getSelectName());

                } else if (status == 9) {

                    // skills 6, 16, 7, 15, 18 and 19 target the own side
                    if (attId == 6 || attId == 16 || attId == 7 || attId == 15 || attId == 18 || attId == 19) {
                        initOwnObjectList();
                        setStatus(15);
                    } else {
                        initAttackEnemyList();
                        setStatus(5);
                    }

                    setSelectObjectName(item.getSelectName());

                } else if (status == 10) {
                    // Status 10 passes 0 for the turn sprite and the target. Status 11 passes the
                    // current turn sprite and its object index.
                    setAttack(0, 2, getAttactType(), attId, 0);
                } else if (status == 11) {
                    setAttack(turnSprite.getId(), 2, getAttactType(), attId, turnSprite.getObjectIndex());
                }
            }

        } else if (key == 1) {
            item.up();
        } else if (key == 6) {
            item.down();
        } else if (key == 2) {
            item.left();
        } else if (key == 5) {
            item.right();
        }
    }


    protected int attTypeIndex;

    int menu_index;

    int ff;

    int tt;

    int moX;

    int menuStartPaintY;

    public void setAttTypeIndex(int index) {


        // Wraps both ways: with 4 entries, -1 becomes 3 and 4 becomes 0. attackTypeMenuTemp must
        // already be set.
        if (index < 0) {
            index = attackTypeMenuTemp.length - 1;
        }
        attTypeIndex = index > attackTypeMenuTemp.length - 1 ? 0 : index;

        // Restarts the menu slide offset each time the index changes.
        moX = 70 * MyLayer.getZoom();
    }

    public void setAttack(int turnSpriteId,
                          int skillType,
                          int attackSkillType,
                          int skillId,
                          int targetObjectIndex) {
    }

    public void setSkillStatusAniEnd(int objectIndex,
                                     boolean feng,
                                     boolean luan,
                                     boolean wei,
                                     boolean gu,
                                     boolean du,
                                     boolean su,
                                     boolean an) {
        // only the flags that have ended are cleared
        if (mySide != null) {
            // Own side is searched first, and the first match returns. An enemy sharing the same
            // objectIndex is then left untouched, and passing true leaves that flag as it was.
            for (int i = 0; i < mySide.size(); i++) {
                HumanSprite hs = (HumanSprite) mySide.elementAt(i);
                if (hs != null && hs.getObjectIndex() == objectIndex) {
                    if (!feng) {
                        hs.setFeng(feng);
                    }
                    if (!luan) {
                        hs.setLuan(luan);
                    }
                    if (!wei) {
                        hs.setWei(wei);
                    }
                    if (!gu) {
                        hs.setGu(gu);
                    }
                    if (!du) {
                        hs.setDu(du);
                    }
                    if (!su) {
                        hs.setSu(su);
                    }
                    if (!an) {
                        hs.setAn(an);
                    }
                    return;
                }
            }
        }
        if (enemySide != null) {
            for (int i = 0; i < enemySide.size(); i++) {
                HumanSprite hs = (HumanSprite) enemySide.elementAt(i);
                if (hs != null && hs.getObjectIndex() == objectIndex) {
                    if (!feng) {
                        hs.setFeng(feng);
                    }
                    if (!luan) {
                        hs.setLuan(luan);
                    }
                    if (!wei) {
                        hs.setWei(wei);
                    }
                    if (!gu) {
                        hs.setGu(gu);
                    }
                    if (!du) {
                        hs.setDu(du);
                    }
                    if (!su) {
                        hs.setSu(su);
                    }
                    if (!an) {
                        hs.setAn(an);
                    }
                    return;
                }
            }
        }
    }


    private Image mo;

    private Image menuItem_1;

    private Image menuItem_2;

    private Image menuItem_3;

    protected int[][] menuXE = null;

    public void setAttackTypeMenuTemp(int[] attackTypeMenuTemp) {
        this.attackTypeMenuTemp = attackTypeMenuTemp;
        // Centres a column of rows, each 28*zoom+rowDh tall. For example, height 320, zoom 1,
        // rowDh 4 and 4 entries give (320+76+8-128)/2 = 138. Column 0 starts each row past the
        // right edge, staggered 20*zoom per row; column 1 holds the target x; column 2 is left at
        // 0.
        menuStartPaintY = (getHeight() + 76 * MyLayer.getZoom() + rowDh * 2 - this.attackTypeMenuTemp.length * (28 * MyLayer.getZoom() + rowDh)) / 2;
        menuXE = new int[this.attackTypeMenuTemp.length][3];
        for (int i = 0; i < this.attackTypeMenuTemp.length; i++) {
            menuXE[i][0] = getWidth() + 20 * i * MyLayer.getZoom();
            menuXE[i][1] = getWidth() / 2 - 12 * MyLayer.getZoom();
        }
    }

    protected int[] attackTypeMenuTemp = null;

    public void setEnemySideRoleId(int enemySideRoleId) {
        this.enemySideRoleId = enemySideRoleId;
    }

    public void setSpriteHorseStatus() {
    }

    private int enemySideRoleId;

    protected int scene_x_offset;

    public Vector enemySide;

    protected Vector attackObject;

    public Vector mySide;



    public Image top_bar_sword;

    int a_x;

    int endX;

    protected int fightType;

    public void setFightType(int fightType) {
        this.fightType = fightType;
    }

    public void setSelectObjectName(String selectObjectName) {
        this.selectObjectName = selectObjectName;
        // Changing the shown name restarts its slide from mid-screen.
        a_x = FightStage.getWidth() / 2;
        endX = topH + 30 * MyLayer.getZoom();
    }


    public void setStatus(int status) {
        // perStatus keeps the previous state so the checks at the end can tell a menu was just
        // left.
        perStatus = this.status;
        this.status = status;
        // The turn sprite and its panel width are re-read on every state change.
        turnSprite = getTurn();

        if (turnSprite != null) {

            trunLvlP = new Paragraph("[l]" + turnSprite.getLvl() + "[/l]", 1, false);
            trunLvlP.setMoreHeight(false);
            // The HP digits are scaled by zoom but the MP digits are not. For example, at zoom 1
            // with HP "1200" and MP "300", temp1 = max(32, 24) = 32.
            int temp1 = Math.max(8 * MyLayer.getZoom() * String.valueOf(turnSprite.getHp()).toCharArray().length, String.valueOf(turnSprite.getMp()).toCharArray().length * 8);

            // Target width for the sliding turn panel. With a name width of 48 at zoom 1:
            // 48+40+32+11+12 = 143.
            turnRoleW = StringUtils.getFontWidth(turnSprite.getName()) + 40 * MyLayer.getZoom() + temp1 + 11 * MyLayer.getZoom() + 12 * MyLayer.getZoom();
        }

        if (this.status == 0) {
            setSelectObjectName("");
        } else if (this.status == 1 || this.status == 3) {
            setAttTypeIndex(attTypeIndex);
            openTopInfo();
            openMenuBar();
        } else if (this.status == 12 || this.status == 15 || this.status == 16 || this.status == 17) {
            // selectObjectIndex must be a valid index into mySide here, and into enemySide for
            // statuses 2 and 5.
            setSelectSprite((HumanSprite) mySide.elementAt(selectObjectIndex), false);
            closeTopInfo();
        } else if (this.status == 2 || this.status == 5) {
            setSelectSprite((HumanSprite) enemySide.elementAt(selectObjectIndex), true);
            closeTopInfo();
        } else if (this.status == 7 || this.status == 6 || this.status == 8 || this.status == 9) {
            closeTopInfo();
        } else if (this.status == 100) {
            sword_type = 1;
            closeTopInfo();
        }

        // Leaving the attack-type menu resets the slide values and closes the menu bar. Going
        // straight to status 10 or 11 also closes the top info and uses a longer end position.
        if ((perStatus == 1 || perStatus == 3)) {
            s_x = FightStage.getHeight() / 2;
            endX = topH + 30 * MyLayer.getZoom();
            if (this.status == 10 || this.status == 11) {
                closeTopInfo();
                endX = topH + 45 * MyLayer.getZoom();
            }
        }

        if ((perStatus == 1 || perStatus == 3)) {
            closeMenuBar();
        }

    }


    protected int perStatus = 0;

    protected int status = 0;

    public static Paragraph ppp = null;

    public static Paragraph prize_goods = null;



    protected BoutAniPro aniPro1, aniPro2;

    private CommonSprite scene_sprite[] = null;

    private Image scene_element[] = null;

    protected HumanSprite turnSprite;

    public Image hpmpcao;

    public Image sp_back;

    public void showAlert(String msg) {
        canvasControlListener.showAlert(new Alert(msg, 11, this));
    }

    public void synchrodata() {
    }

    protected int selectObjectIndex = 0;

    protected int bottomH = 0;

    protected int topH = 32 * MyLayer.getZoom();

    public void systemGc() {
        mo = null;
        menuItem_3 = null;
        menuItem_2 = null;
        menuItem_1 = null;
        top_bar_sword = null;
        selectSprite = null;
        turnSprite = null;
        mySide = null;
        hpmpcao = null;
        enemySide = null;
        attackObject = null;
        scene_sprite = null;
        scene_element = null;
        sp_back = null;
        fight_name_back = null;
        // aniPro1 and aniPro2 must be non-null here. After this call, the painting methods need
        // their images and sides set again.
        aniPro1.clear();
        aniPro2.clear();
        boxSprite = null;
        // These are static, so clearing them affects every instance.
        ppp = null;
        prize_goods = null;
        clearFightResultStageTempImage();
        System.gc();
    }


    public final void topBarPaint(Graphics g) {
        paintTop(g);
        // Types 1 and 3 slide the swords inward 10*zoom per frame until -3*zoom. Type 3 then turns
        // into 2 and slides back out; type 1 stops at 0.
        if (sword_type == 1 || sword_type == 3) {
            sword_pos += 10 * MyLayer.getZoom();
            if (sword_pos > -3 * MyLayer.getZoom()) {
                sword_pos = -3 * MyLayer.getZoom();
                if (sword_type == 3) {
                    sword_type = 2;
                } else {
                    sword_type = 0;
                    // Setting a skips drawing the swords for exactly one frame.
                    a = true;
                }
            }
        } else if (sword_type == 2) {
            sword_pos -= 10 * MyLayer.getZoom();
            if (sword_pos <= -30 * MyLayer.getZoom()) {
                sword_pos = -30 * MyLayer.getZoom();
                // Once the swords are fully out at -30*zoom, type 100 shows the countdown.
                sword_type = 100;
            }
        }

        if (!a) {
            // The second sword is mirrored at the same distance on the other side of centre.
            g.drawImage(top_bar_sword, getWidth() / 2 + sword_pos, 17 * MyLayer.getZoom(), Graphics.HCENTER | Graphics.VCENTER);
            g.drawRegion(top_bar_sword, 0, 0, top_bar_sword.getWidth(), top_bar_sword.getHeight(), Sprite.TRANS_MIRROR, getWidth() / 2 - sword_pos, 17 * MyLayer.getZoom(), Graphics.HCENTER | Graphics.VCENTER);
        } else {
            a = false;
        }

        if (status != 105 && sword_type == 100) {
            // A negative remaining time is shown as 0, and status 105 hides the countdown.
            paintNum(g, String.valueOf(getMarginTime() < 0 ? 0 : getMarginTime()), getWidth() / 2 + 14 * MyLayer.getZoom(), 17 * MyLayer.getZoom(), Graphics.RIGHT, "ft");
        }
    }
}
