package jallano;

import connect.CommunicationManager;
import connect.ErrorListener;
import connect.RequestListener;
import game.AlertSoftKeyListener;
import game.CanvasControlListener;
import game.CanvasEvent;
import game.KeyListener;
import game.MyLayer;
import game.Stage;
import game.menu.MenuButtonListener;
import java.util.Hashtable;
import java.util.Vector;

import main.MainMidlet;
import jallano.item.Paragraph;
import jallano.obj.ActivityInfo;
import jallano.obj.Arming;
import jallano.obj.ListUnit;
import jallano.obj.Sect;
import jallano.sprite.FunctionSprite;
import jallano.sprite.Player;
import jallano.sprite.ShowSprite;
import jallano.stage.BaseStage;
import jallano.stage.WorldStage;

import util.Cache;
import util.Config;
import util.HashList;
import util.RmsUtils;
import util.StringUtils;
import util.Tools;

/**
 * Static game state shared across stages: social lists, recent contacts, chat, equipment and
 * heartbeat payload. It also answers menu, key and dialog events.
 */
public class GameLogic implements ErrorListener, AlertSoftKeyListener,
		CanvasEvent,KeyListener,MenuButtonListener,ReloadStageListener,TextBoxListener{
    private static long lastChatId;
    private static CanvasControlListener canvasControlListener;
    private String payDChannelName[];
    public static boolean isTeamLead;
    public static Sect mySect;
    public static Hashtable personalChatTable;
    private static RequestListener requestListener;
    private static FunctionSprite shiFunSprite;
    public static HashList[] snsPlayerList;
    public static String updateUrl;
    public static HashList shortIconList = new HashList(4, 4);
    public static HashList currentHuoDong = new HashList(1, 1);
    public static HashList teamMemberList = new HashList(5, 4);

    public static String getRelationShip(int relation, int sex, boolean isShort, boolean needEnemy) {
        StringBuffer stringbuffer = new StringBuffer();
        // Each relation test ANDs the whole constant and requires every bit of it to be set; a
        // test does not look at one decimal digit in isolation.
        if (needEnemy && !isShort && (relation & 0x186a0) == 0x186a0) {
            stringbuffer.append("[c=ff0000]仇人[/c]");
            stringbuffer.append(".");
        }
        if (!isShort && (relation & 0x2710) == 10000) {
            if (sex == 0) {
                stringbuffer.append("娘子.");
            } else if (sex == 1) {
                stringbuffer.append("夫君.");
            }
        }
        if (!isShort && (relation & 0x3e8) == 1000) {
            if (sex == 0) {
                stringbuffer.append("姐妹");
            } else if (sex == 1) {
                stringbuffer.append("兄弟");
            }
            if (isShort) {
                return stringbuffer.toString();
            }
            stringbuffer.append(".");
        }
        if ((relation & 100) == 100) {
            stringbuffer.append("师傅");
            if (isShort) {
                return stringbuffer.toString();
            }
            stringbuffer.append(".");
        }
        if ((relation & 10) == 10) {
            stringbuffer.append("徒弟");
            if (isShort) {
                return stringbuffer.toString();
            }
            stringbuffer.append(".");
        }
        // "好友" appears only in the short form, while enemy, spouse and sibling labels appear only
        // in the full form.
        if (isShort && (relation & 1) == 1) {
            stringbuffer.append("好友");
            if (isShort) {
                return stringbuffer.toString();
            }
            stringbuffer.append(".");
        }
        // In full form every matched label ends with ".", so the last character is cut here. The
        // short form returns at its first match without a dot, and returns "" when nothing
        // matches.
        String s = stringbuffer.toString();
        if (s != null && !s.equals("")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    public static RequestListener getRequestListener() {
        return requestListener;
    }

    public static String getSnsPlayerBackStr(Player p, int type) {
        StringBuffer buffer = new StringBuffer();
        // An offline player's text is wrapped in a grey colour tag, and type 0 or 1 also shows the
        // friendship points.
        if (p.getOnline() == 0) {
            buffer.append("[c=a8a8a8]");
        }
        buffer.append(getRelationShip(p.getRelation(), p.getSex(), false, false));
        if (type < 2) {
            buffer.append(".友好度");
            buffer.append(p.getFriendlyPoint());
        }
        if (p.getOnline() == 0) {
            buffer.append("[/c]");
        }
        return buffer.toString();
    }

    public static int getTransformTimes(int transLevel) {
        int i = 0;
        // 10–99 gives 1, 100–999 gives 2, 1000–9999 gives 3. Values below 10 and values of 10000
        // or more give 0.
        if (transLevel >= 10) {
            if (transLevel < 100) {
                i = 1;
            } else if (transLevel < 1000) {
                i = 2;
            } else if (transLevel < 10000) {
                i = 3;
            }
        }
        return i;
    }

    /**
     * Levels 0–19 allow 1 follower, 20–39 allow 2, 40 and above allow 3.
     */
    public static int getUserMaxFightCortege(int level) {
        if (level < 20) {
            return 1;
        } else if (level < 40) {
            return 2;
        } else {
            return 3;
        }
    }

    public static boolean hasMaster() {
        boolean flag = false;
        // With no list 0, or an empty one, the answer is false.
        if (snsPlayerList[0] == null ||
                snsPlayerList[0].size() == 0) {
            return flag;
        }
        for (int i = 0; i < snsPlayerList[0].size(); i++) {
            int ro = ((Player) snsPlayerList[0].elementAt(i)).getRelation();
            if ((ro & 100) == 100) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public static void initArmingLevel(boolean update) {
        int armingLevel = 1;
        if (myArmingObject != null && myArmingObject.size() != 0 &&
                bodyArming != null && bodyArming[3] != 0) {
            int id = bodyArming[3];
            // The key is "9." followed by the item id, for example id 42 gives "9.42". A missing
            // item, or an empty slot 3, falls back to level 1.
            Arming  a = (Arming) myArmingObject.get((new StringBuilder(String.valueOf(String.valueOf(9)))).append(".").append(String.valueOf(id)).toString());
            if (a == null) {
                armingLevel = 1;
            } else {
                armingLevel = a.getLevel();
            }
        } else {
            armingLevel = 1;
        }
        // The sprite is updated only when the level changes, and it is re-initialised only when
        // update is true.
        if (armingLevel != WorldStage.getMySprite().getArmingLevel()) {
            WorldStage.getMySprite().setArmingLevel(armingLevel);
            if (update) {
                WorldStage.getMySprite().initDefault(actionName[0], true);
            }
        }
    }

    private void initBiaoQing() {
        biaoqingList = new HashList(24, 4);
        for (int i = 0; i < biaoqingRes.length; i++) {
            // Each biaoqingRes row gives the lookup key in column 0 and the resource name in
            // column 1.
            ShowSprite bt = new ShowSprite(18, 18);
            bt.initDefault("b/b", "b/" + biaoqingRes[i][1], true);
            biaoqingList.add(biaoqingRes[i][0], bt);
        }
    }

    private void initMenu(BaseStage stage, Object obj) {
        Vector v = new Vector(5, 4);
        switch (stage.getStageType()) {
            case 2:
                Player player = (Player) obj;
                String relationShip = getRelationShip(player.getRelation(),
                        player.getSex(), true, false);
                boolean canBeSon = false;
                Object ss = player.getDescByKey("canBeSon");
                if (ss != null && ss.equals("1")) {
                    canBeSon = true;
                }
                // Tabs 0 and 1 get the relation menu; every other tab gets the stranger menu.
                if (stage.getTabIndex() != 0 && stage.getTabIndex() != 1) {
                    v.addElement("查看资料");
                    v.addElement("私聊");
                    if (!isFriend(player.getId())) {
                        v.addElement("加为好友");
                    }
                    if (mySect != null && mySect.getIsIn()) {
                        v.addElement("上一页");
                    }
                    v.addElement("发邮包");
                    // Map type 5 never offers the sparring entry.
                    if(WorldStage.map.getType()!=5)
                    	v.addElement("切磋");
                    if (stage.getTabIndex() == 3) {
                        v.addElement("PK记录");
                        v.addElement("删除[5000两]");
                    }
                } else {
                    if (isTeamLead) {
                        // An invite is offered only while the team has fewer than 5 members and
                        // the levels differ by at most 10.
                        if (teamMemberList.size() < 5 &&
                            Math.abs(WorldStage.getMySprite().getLvl() -
                                     player.getLevel()) <= 10) {
                            v.addElement("邀请入队");
                        }
                    }
                    if (isCanAcceptDisciple() &&
                        player.getLevel() < WorldStage.getMySprite().getLvl() &&
                        canBeSon) {
                        v.addElement("收他为徒");
                    }
                    v.addElement("私聊");
                    v.addElement("发邮包");
                    v.addElement("查看资料");
                    if (mySect != null && mySect.getIsIn()) {
                        v.addElement("上一页");
                    }
                    if(WorldStage.map.getType()!=5)
                    	v.addElement("切磋");
                    if (player.getOnline() != 0) {
                        v.addElement("寻找");
                    }
                    // No release option is offered when the relation includes the 10000 bits.
                    if ((player.getRelation() & 10000) != 10000) {
                        v.addElement("解除" + relationShip + "关系");
                    }
                }
                break;

            default:
                break;
        }
        stage.appendMidMenu(StringUtils.vectorToString(v));
    }

    public static void insertPsersonalMessage(String userName, String content) {
        ListUnit item = new ListUnit();
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append(StringUtils.nowTimestamp("HH:mm"));
        buffer.append("]");
        // The prefix is always the local player's name, so this records only messages sent by this
        // player.
        buffer.append("[c=ff0000]" + WorldStage.getMySprite().getName() + "：[/c]");
        buffer.append(content);
        item.setListContent(buffer.toString());
        item.replaceParagraph(new Paragraph(Stage.getWidth() - 4,
        		buffer.toString(), 1, true, false));
        Vector vector = (Vector) (personalChatTable.get(userName));
        if (vector == null) {
            vector = new Vector(4, 4);
        }
        // At most 10 messages are kept per user, newest at index 0. When the list already holds
        // 10, the oldest is dropped before the insert.
        if (vector.size() > 9) {
            vector.removeElementAt(vector.size() - 1);
        }
        vector.insertElementAt(item, 0);
        personalChatTable.put(userName, vector);
    }

    public static boolean isCanAcceptDisciple() {
        // One disciple is allowed per full 10 levels, capped at 5. For example, level 37 allows 3
        // and level 80 allows 5.
        int current = WorldStage.getMySprite().getLvl() / 10;
        int canAcceptNum = (current > 5) ? 5 : current;
        return canAcceptNum > WorldStage.getMySprite().getDiscipleNum();
    }

    private boolean isChannel(String defaultChanel) {
        boolean flag = false;
        for (int i = 0; i < payDChannelName.length; i++) {
            if (defaultChanel.equals(payDChannelName[i])) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Lists 0 and 1 must both be non-null here, because unlike hasMaster this does no null check.
     */
    public static boolean isFriend(int id) {
        for (int i = 0; i < snsPlayerList[0].size(); i++) {
            if (((Player) snsPlayerList[0].elementAt(i)).getId() == id) {
                return true;
            }
        }
        for (int i = 0; i < snsPlayerList[1].size(); i++) {
            if (((Player) snsPlayerList[1].elementAt(i)).getId() == id) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotOnBody(int id) {
        boolean flag = true;
        for (int i = 0; i < bodyArming.length; i++) {
            if (id == bodyArming[i]) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    public static boolean isNotOnWar(int id) {
        boolean flag = true;
        // Empty follower slots are skipped, so an id is "on war" only if a filled slot carries it.
        for (int i = 0; i < WorldStage.getMySprite().getCortegeSprite().length; i++) {
            if (WorldStage.getMySprite().getCortegeSprite()[i] != null &&
                WorldStage.getMySprite().getCortegeSprite()[i].getId() == id) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    public static void jumpForUpdate() {
        // A failed platform request is ignored, and the alert is hidden in either case.
        try {
        	MainMidlet.instance.platformRequest(updateUrl);
        }
        catch (Exception ex) {
        }
        canvasControlListener.hideAlert();
    }
    
    public static String loadLastContact() {
    	String lastContactAll = null;
    	 try {
    	        lastContactAll = new String(RmsUtils.findLastContact(String.valueOf(
    	                WorldStage.getMyId())), "UTF-8");
    	    }
    	    catch (Exception ex) {
    	        // A missing record or a decoding failure gives null, the same result as an empty
    	        // record.
    	        return null;
    	    }
        if (lastContactAll == null || lastContactAll.equals("")) {
            return null;
        }
        StringBuffer lastContactBuffer = new StringBuffer();
        // Each entry needs at least six fields, and eight when area data is present. The returned
        // string lists the ids with a trailing comma, for example "12,34,".
        String[] lastContactArray = StringUtils.split(lastContactAll, "#");
        if (lastContactArray != null && lastContactArray.length > 0) {
            for (int i = 0; i < lastContactArray.length; i++) {
                String[] unitArray = StringUtils.split(lastContactArray[i], "|");
                int id = Tools.getInt(unitArray[0]);
                lastContactBuffer.append(unitArray[0]);
                lastContactBuffer.append(",");

                boolean have = false;
                // An already cached Player is updated in place, so every view holding that object
                // sees the stored name and level.
                Player player = (Player) playerCache.get(String.valueOf(id));
                if (player != null) {
                    have = true;
                } else {
                    player = new Player();
                    player.setId(id);
                }
                if (id == 1001) {
                    player.setSingleSmallHeader("jn0_52_h");
                }
                player.setName(unitArray[1]);
                player.setLevel(Tools.getInt(unitArray[2]));
                player.setRoleType(Tools.getInt(unitArray[3]));
                player.setSex(Tools.getInt(unitArray[4]));
                player.setRealHeadId(unitArray[5]);
                if (unitArray.length > 6) {
                    player.setAreaId(Tools.getInt(unitArray[6]));
                    player.setAreaName(unitArray[7]);
                }
                if (!have) {
                    playerCache.add(String.valueOf(id), player);
                }
                snsPlayerList[2].add(String.valueOf(player.getId()), player);
            }
        }
        return lastContactBuffer.toString();
    }

    public static void orderLastContact(Player player) {
        // Only a contact that is not already first triggers a reorder and a save. Moving an
        // existing entry keeps the size unchanged; a new one is inserted and the list is trimmed
        // to 20.
        if (snsPlayerList[2].indexOf(player) != 0) {
            if (snsPlayerList[2].contains(player)) {
                snsPlayerList[2].remove(player);
                snsPlayerList[2].insertElementAt(String.valueOf(player.getId()), player, 0);
            } else {
                snsPlayerList[2].insertElementAt(String.valueOf(player.getId()), player, 0);
                if (snsPlayerList[2].size() > 20) {
                    snsPlayerList[2].removeAt(snsPlayerList[2].size() - 1);
                }
            }
            StringBuffer lastContactBuffer = new StringBuffer();
            for (int m = 0; m < snsPlayerList[2].size(); m++) {
                Player temPlayer = (Player) snsPlayerList[2].elementAt(m);
                // Only contacts with area 0 or the current area are saved, so the others drop out
                // of storage on the next reload.
                if (temPlayer.getAreaId() == 0 || temPlayer.getAreaId() == config.getMyAreaId()) {
                    // The record layout is fields split by "|" (id, name, level, role, sex, head,
                    // area id, area name) and entries split by "#". loadLastContact reads the
                    // fields by position, so their order must stay the same.
                    lastContactBuffer.append(temPlayer.getId());
                    lastContactBuffer.append("|");
                    lastContactBuffer.append(temPlayer.getName());
                    lastContactBuffer.append("|");
                    lastContactBuffer.append(temPlayer.getLevel());
                    lastContactBuffer.append("|");
                    lastContactBuffer.append(temPlayer.getRoleType());
                    lastContactBuffer.append("|");
                    lastContactBuffer.append(temPlayer.getSex());
                    lastContactBuffer.append("|");
                    lastContactBuffer.append(temPlayer.getRealHeadId());
                    lastContactBuffer.append("|");
                    lastContactBuffer.append(temPlayer.getAreaId());
                    lastContactBuffer.append("|");
                    lastContactBuffer.append(temPlayer.getAreaName());
                    lastContactBuffer.append("|");
                    lastContactBuffer.append("#");
                }
            }

            try {
            	RmsUtils.saveLastContact(String.valueOf(WorldStage.getMyId()),
	                    lastContactBuffer.toString().getBytes("UTF-8"));
            }
            catch (Exception ex) {
            }
        }
    }

    public static void prepareHeartBeat() {
        if (shortIconList != null && shortIconList.size() > 0) {
            StringBuffer temp = new StringBuffer();
            // Pending icon keys go out once as a comma list under code 501. The list is then
            // replaced so the same keys are not sent again.
            for (int i = 0; i < shortIconList.size(); i++) {
                temp.append((String) shortIconList.elementKeyAt(i));
                temp.append(",");
            }
            if (temp.length() > 0) {
                requestListener.insertContent(501, temp.toString());
            }
            shortIconList = new HashList(4,4);
        }

        // The position is sent in map units, meaning the sprite coordinate divided by the zoom.
        requestListener.insertContent(10,
                                      (WorldStage.getMySprite().getX() / MyLayer.getZoom()) + "`B1!" +
                                      (WorldStage.getMySprite().getY() / MyLayer.getZoom()) + "`B1!" +
                                      WorldStage.getMySprite().getState());

        requestListener.insertContent(71, "" + getLastChatId());
        
        if (WorldStage.map.getId() == 27 && currentHuoDong.get(String.valueOf(27)) != null) {
            ActivityInfo huo = (ActivityInfo) currentHuoDong.get(String.valueOf(27));
            requestListener.insertContent(512, String.valueOf(huo.getActivityMessageId()));
        }
        
        // The wait time is set before doHeartBeat runs, so this beat already uses the value for
        // stage 300.
        BaseStage stage = canvasControlListener.getCurrentStage();
        if(stage.getStageId()==300){
        	CommunicationManager.waitBeatTime = 6000;
        }else{
        	CommunicationManager.waitBeatTime = 8000;
        }
        requestListener.doHeartBeat();
        requestListener.closeOverdueRmsDb();
    }

    public static void removeWuShiQu() {
        WorldStage.allSpriteV.removeElement(shiFunSprite);
    }

    public static void setCortegeAttackTemp(int id, int i1, int i2, int i3,
            int i4) {
        int[] att = null;
        if (cortegeAttackTemp.containsKey(String.valueOf(id))) {
            att = (int[]) cortegeAttackTemp.get(String.valueOf(id));
        } else {
            // An existing array is overwritten in place, so code holding it sees the new values
            // without a new lookup.
            att = new int[4];
            cortegeAttackTemp.add(String.valueOf(id), att);
        }
        att[0] = i1;
        att[1] = i2;
        att[2] = i3;
        att[3] = i4;
    }

    public static void setLastChatId(long lastChatId2) {
        // The id only ever grows, so an older or repeated id is ignored.
        if (lastChatId2 > lastChatId) {
            lastChatId = lastChatId2;
        }
    }

    public static void setPlayerAttackTemp(int i1, int i2, int i3, int i4) {
        palyerAttackTemp[0] = i1;
        palyerAttackTemp[1] = i2;
        palyerAttackTemp[2] = i3;
        palyerAttackTemp[3] = i4;
    }

    public static Cache playerCache;
    public static final String actionName[];
    public static int palyerAttackTemp[] = new int[4];
    public static HashList cortegeAttackTemp;
    public static HashList myArmingObject;
    public static int[] bodyArming;
    public static Config config;
    public static HashList biaoqingList;
}
