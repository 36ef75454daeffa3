package jallano;

import android.os.Bundle;
import android.os.Message;

import connect.CommunicationManager;
import connect.ResponseListener;

import game.CanvasEvent;
import game.MyLayer;
import game.Stage;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Image;
import jallano.fight.FightLogic;
import jallano.fight.bean.AttackLogs;
import jallano.item.ClockItem;
import jallano.item.Paragraph;
import jallano.item.SellParagraphItem;
import jallano.obj.ActivityInfo;
import jallano.obj.Arming;
import jallano.obj.KillRecord;
import jallano.obj.ListUnit;
import jallano.obj.Mail;
import jallano.obj.Market;
import jallano.obj.Medicine;
import jallano.obj.ObjectSG;
import jallano.obj.Position;
import jallano.obj.Sect;
import jallano.obj.Server;
import jallano.obj.Skill;
import jallano.obj.Stone;
import jallano.obj.Task;
import jallano.obj.TaskNpc;
import jallano.obj.TaskSelect;
import jallano.obj.Title;
import jallano.sprite.AliveBuildingSprite;
import jallano.sprite.CortegeSprite;
import jallano.sprite.Emeny;
import jallano.sprite.FunctionSprite;
import jallano.sprite.GroupSprite;
import jallano.sprite.HorseSprite;
import jallano.sprite.HumanSprite;
import jallano.sprite.NPCSprite;
import jallano.sprite.OpenCortegeSprite;
import jallano.sprite.Player;
import jallano.sprite.PlayerSprite;
import jallano.sprite.RoleSprite;
import jallano.sprite.ShowSprite;
import jallano.stage.BaseStage;
import jallano.stage.FightStage;
import jallano.stage.FunctionStage;
import jallano.stage.PlayerVsPlayerStage;
import jallano.stage.WorldStage;
import main.MainMidlet;
import util.Base64;
import util.Config;
import util.HashList;
import util.Resources;
import util.RmsUtils;
import util.StringUtils;
import util.Tools;

/**
 * Turns server response payloads into client state and canvas events, one parser_N method per
 * response code. Records in a payload are separated by FGF_1 and fields inside a record by FGF_2.
 */
public class Parser implements ResponseListener {
    // Field separators used in server responses
    public static final String FGF_1 = "`B1!";

    public static final String FGF_2 = "`B2@";

    public static final String FGF_3 = "`B3#";

    public static final String FGF_4 = "`B4$";

    public static final String FGF_C = "`A5@";

    public static final String FGF_C2 = "`A6|";

    /** 数据保存线程*/
    private DataSaveThread dataSaveThread = new DataSaveThread();

	private GameLogic gameLogic;//遊戲邏輯

    /**Canvas事件接口引用*/
    private CanvasEvent canvasEvent;

	/**
	 * Channel labels, indexed by chat mode minus 1.
	 */
	private final String[] singleStr = { "公", "军", "商", "世", "队", "跨", "战" };

    public Parser(GameLogic gameLogic, CanvasEvent canvasEvent) {
        this.gameLogic = gameLogic;
        this.canvasEvent = canvasEvent;
    }

    /**
     * Replaces every character with code 0 to 31 by a space, then trims. Inner line breaks and
     * tabs become spaces and those at the ends are dropped, so "\tab\ncd\r" becomes "ab cd".
     */
    public static String getFormatString(String string) {
        for (byte i = 0; i < 32; i++)
            string = string.replace((char) i, ' ');
        return string.trim();
    }

    /**
     * Turns each FGF_1 into StringUtils.strret so the list shows one entry per line, then forwards
     * the whole text.
     */
    private void parserContentList(int type, String pk_str) {
        pk_str = StringUtils.replaceAll(pk_str, FGF_1,
                String.valueOf(StringUtils.strret));
        canvasEvent.doEvent(type, pk_str);
    }

    /**
     * Every 'p' becomes a space before the text is split on "e". A piece starting with "y" gets
     * "0" in column 0, one starting with "m" gets "1", and any other leaves column 0 null. Column
     * 1 is the piece minus its first character, so "yAemB" gives {{"0","A"},{"1","B"}}. Null or
     * empty text returns null.
     */
    private String[][] parserDialogStrGroup(String text) {
        String[][] strs = null;
        if (text != null && !text.equals("")) {
            String[] _s = StringUtils.split(text.replace('p', ' '), "e");
            if (_s.length != 0) {
                strs = new String[_s.length][2];
                for (int i = 0; i < _s.length; i++) {
                    _s[i] = getFormatString(_s[i]).trim();
                    if (_s[i].startsWith("y")) {
                        strs[i][0] = "0";
                    } else if (_s[i].startsWith("m")) {
                        strs[i][0] = "1";
                    }
                    strs[i][1] = _s[i].substring(1);
                }
            }
        }
        return strs;
    }

    /**
     * Same as parserContentList, but "|" is the separator turned into line breaks.
     */
    private void parserInfo(int type, String pk_str) {
        pk_str = StringUtils.replaceAll(pk_str, "|",
                String.valueOf(StringUtils.strret));
        canvasEvent.doEvent(type, pk_str);
    }

    private void parserOnlyStr(int type, String pk_str) {
        canvasEvent.doEvent(type, pk_str);
    }

    /**
     * Each FGF_1 record becomes one ListUnit. An empty payload sends null rather than an empty
     * Vector, so receivers must accept null.
     */
    private void parserStringList(int type, String pk_str) {
        String[] _s = StringUtils.split(pk_str, FGF_1);
        if (_s.length > 0) {
            Vector readyV = new Vector(_s.length);
            for (int i = 0; i < _s.length; i++) {
                ListUnit unit = new ListUnit();
                unit.setListContent(_s[i]);
                readyV.addElement(unit);
            }
            canvasEvent.doEvent(type, readyV);
        } else {
            canvasEvent.doEvent(type, null);
        }
    }

    /**
     * Field 0 selects the outcome. On 0, fields 1 to 4 must exist, fields 5 and 6 are optional,
     * and the credentials are saved to RMS before event 10 fires. On 1, field 1 goes to event
     * 1000. Any other value does nothing.
     */
    private void parser_1(String pk_str) {
        String[] _s = StringUtils.split(pk_str, FGF_1);
        int type = Tools.getInt(_s[0]);
        if (type == 0) {
            // Config is created on first use so the credentials have somewhere to be stored.
            if (GameLogic.config == null)
                GameLogic.config = new Config();
            GameLogic.config.setUsername(_s[2]);
            GameLogic.config.setPassword(_s[3]);
            RmsUtils.saveConfig(GameLogic.config);
            canvasEvent.doEvent(10, _s[1]);
            CommunicationManager.setSid(_s[4]);
            if (_s.length > 5) {
                GameLogic.payForChannel = Tools.getInt(_s[5]);
            }
            if (_s.length > 6) {
                GameLogic.baiduAccessToken = _s[6];
            }
        } else if (type == 1) {
            canvasEvent.doEvent(1000, _s[1]);
        }
    }

    private void parser_100(String pk_str) {
        if (pk_str != null) {
            canvasEvent.doEvent(100, pk_str);
        }
    }

    /**
     * Each FGF_1 field is an id. Its sprite is removed from liveSpriteTable under "FUN_" + id and
     * from WorldStage.allSpriteV. An id with no entry is skipped for the vector removal.
     */
    private void parser_10029(String pk_str) {
        String[] _s = StringUtils.split(pk_str, FGF_1);
        if (_s.length > 0) {
            for (int i = 0; i < _s.length; i++) {
                // The sprite is read before the table entry is removed, because the lookup is the
                // only way to reach it for the vector removal.
                FunctionSprite fs = (FunctionSprite) GameLogic.liveSpriteTable
                        .get("FUN_" + _s[i]);
                GameLogic.liveSpriteTable.remove("FUN_" + _s[i]);
                if (fs != null)
                    WorldStage.allSpriteV.removeElement(fs);
            }
        }
    }

    /**
     * Rebuilds FunctionStage.deadToBack as "#"-terminated entries, one per record of at least five
     * FGF_2 fields. The last record is marked "(家)". A lone record "7`B2@A`B2@1`B2@2`B2@X" gives
     * "回 A(家)|102|7`B1!1`B1!2`B1!|7|X|#". An empty payload leaves the previous value untouched.
     */
    private void parser_102(String pk_str) {
        String[] _s = StringUtils.split(pk_str, FGF_1);
        if (_s != null && _s.length > 0) {
            // A fresh buffer on each response keeps entries from an earlier list from piling up.
            FunctionStage.deadToBack = new StringBuffer();
            for (int i = 0; i < _s.length; i++) {
                String[] _s2 = StringUtils.split(_s[i], FGF_2);
                FunctionStage.deadToBack.append("回 ");
                FunctionStage.deadToBack.append(_s2[1]);
                if (i == _s.length - 1) {
                    FunctionStage.deadToBack.append("(家)");
                }
                FunctionStage.deadToBack.append("|");
                FunctionStage.deadToBack.append(102);
                FunctionStage.deadToBack.append("|");
                FunctionStage.deadToBack.append(_s2[0]);
                FunctionStage.deadToBack.append(FGF_1);
                FunctionStage.deadToBack.append(_s2[2]);
                FunctionStage.deadToBack.append(FGF_1);
                FunctionStage.deadToBack.append(_s2[3]);
                FunctionStage.deadToBack.append(FGF_1);
                FunctionStage.deadToBack.append("|");
                FunctionStage.deadToBack.append(_s2[0]);
                FunctionStage.deadToBack.append("|");
                FunctionStage.deadToBack.append(_s2[4]);
                FunctionStage.deadToBack.append("|");
                FunctionStage.deadToBack.append("#");
            }
        }
    }

    /**
     * Stores the map id for activity 74 and a time stamp, then routes text by field 1. When field
     * 1 is 0, field 2 goes to event 1000, otherwise field 3 goes to event 102016. A non-empty
     * payload needs at least four fields.
     */
    private void parser_102016(String pk_str) {
        String[] _s = StringUtils.split(pk_str, FGF_1);
        if (_s.length > 0) {
            // This get-or-create-then-add pattern, repeated below for activities 74 and 75, lets
            // several responses fill one ActivityInfo in any order.
            ActivityInfo activityInfo = (ActivityInfo) GameLogic.currentHuoDong
                    .get(String.valueOf(74));
            if (activityInfo == null) {
                activityInfo = new ActivityInfo();
                activityInfo.setCurrentActivityType(74);
            }
            activityInfo.setActivityMapId(Tools.getInt(_s[0]));
            // The value is the current millisecond clock plus ClockItem.checkTime plus 20000.
            activityInfo
                    .setActivityMessageId(System.currentTimeMillis()
                            + ClockItem.checkTime + (20000));
            GameLogic.currentHuoDong.add(String.valueOf(74), activityInfo);
            // Runs after add, so the updated entry is already in currentHuoDong.
            WorldStage.initHdmP2();
            if (Tools.getInt(_s[1]) == 0) {
                canvasEvent.doEvent(1000, _s[2]);
            } else {
                canvasEvent.doEvent(102016, _s[3]);
            }
        }
    }

    /**
     * Builds the ranking for activity 74. Each record has ten FGF_2 fields: area id, area name,
     * id, name, sex, role, level, score, wins and losses. The rank shown is the record position
     * plus 1.
     */
    private void parser_102018(String pk_str) {
        String[] _s = StringUtils.split(pk_str, FGF_1);
        if (_s.length > 0) {
            Paragraph[] ps = new Paragraph[_s.length];
            for (int i = 0; i < _s.length; i++) {
                String[] _s2 = StringUtils.split(_s[i], FGF_2);
                Player player = new Player();
                player.setAreaId(Tools.getInt(_s2[0]));
                player.setAreaName(_s2[1]);
                player.setId(Tools.getInt(_s2[2]));
                player.setName(_s2[3]);
                player.setSex(Tools.getInt(_s2[4]));
                player.setRoleType(Tools.getInt(_s2[5]));
                player.setLevel(Tools.getInt(_s2[6]));
                player.addDesc(String.valueOf(2018), _s2[7]);

                StringBuffer strBuf = new StringBuffer();
                strBuf.append("第" + (i + 1) + "名");
                strBuf.append("[i=3]" + player.getSmallHeader() + "[/i]");
                // The local player is matched when the ids agree and the area id is 0 or the
                // player's own area. The closing test below must stay identical to this one, or a
                // colour tag is left open.
                if ((player.getAreaId() == 0 || player.getAreaId() == GameLogic.config
                        .getMyAreaId())
                        && (player.getId() == WorldStage.getMyId())) {
                    strBuf.append("[c=ffff00]");
                }
                strBuf.append(player.getName());
                if ((player.getAreaId() == 0 || player.getAreaId() == GameLogic.config
                        .getMyAreaId())
                        && (player.getId() == WorldStage.getMyId())) {
                    strBuf.append("[/c]");
                }
                strBuf.append(" [c=7cff6a]" + _s2[7] + "分[/c]")
                        .append("[c=ffd374]" + _s2[8] + "胜").append(_s2[9])
                        .append("败[/c]").append(StringUtils.strret);
                // Paragraphs are laid out 10 pixels narrower than the screen.
                ps[i] = new Paragraph(Stage.getWidth() - 10, strBuf.toString(),
                        1, false);
            }
            ActivityInfo activityInfo = (ActivityInfo) GameLogic.currentHuoDong
                    .get(String.valueOf(74));
            if (activityInfo == null) {
                activityInfo = new ActivityInfo();
                activityInfo.setCurrentActivityType(74);
            }
            activityInfo.setHdmParagraphG(ps);
            GameLogic.currentHuoDong.add(String.valueOf(74), activityInfo);
        }
    }

    /**
     * Fields 0 to 3 are the player's own rank, score, wins and losses for activity 74.
     */
    private void parser_102019(String pk_str) {
        String[] _s = StringUtils.split(pk_str, FGF_1);
        if (_s.length > 0) {
            StringBuffer strsb = new StringBuffer();
            strsb.append("[c=ffff00]我的排名:第" + _s[0] + "名[/c]")
                    .append(" [c=7cff6a]" + _s[1] + "分[/c]")
                    .append("[c=ffd374]" + _s[2] + "胜")
                    .append(_s[3] + "败[/c]");
            ActivityInfo activityInfo = (ActivityInfo) GameLogic.currentHuoDong
                    .get(String.valueOf(74));
            if (activityInfo == null) {
                activityInfo = new ActivityInfo();
                activityInfo.setCurrentActivityType(74);
            }
            activityInfo.setActivityShortMessage(strsb.toString());
            GameLogic.currentHuoDong.add(String.valueOf(74), activityInfo);
            WorldStage.initHdmP2();
        }
    }

    /**
     * Each field is a session number. It becomes both the unit id and the label, so "3" gives id 3
     * and "第3届 华山论剑".
     */
    private void parser_102020(String pk_str) {
        String[] _s = StringUtils.split(pk_str, FGF_1);
        if (_s.length > 0) {
            Vector data_102020 = new Vector(10, 4);
            ListUnit unit = null;
            for (int i = 0; i < _s.length; i++) {
                unit = new ListUnit();
                unit.setListContent(new StringBuffer().append("第").append(_s[i])
                        .append("届").append(" 华山论剑").toString());
                unit.setId(Tools.getInt(_s[i]));
                data_102020.addElement(unit);
            }
            canvasEvent.doEvent(102020, data_102020);
        } else {
            canvasEvent.doEvent(102020, null);
        }
    }

    /**
     * Field 0 is the result flag, where 1 selects the win text. Fields 1 to 8 describe the
     * opponent and field 9 is the match number.
     */
    private void parser_102021(String pk_str) {
        String[] _s = StringUtils.split(pk_str, FGF_1);
        if (_s.length > 0) {
            Vector data_102021 = new Vector(10, 4);
            for (int i = 0; i < _s.length; i++) {
                String[] _s2 = StringUtils.split(_s[i], FGF_2);
                Player player = new Player();
                player.setAreaId(Tools.getInt(_s2[1]));
                player.setAreaName(_s2[2]);
                player.setId(Tools.getInt(_s2[3]));
                player.setName(_s2[4]);
                player.setSex(Tools.getInt(_s2[5]));
                player.setRoleType(Tools.getInt(_s2[6]));
                player.setLevel(Tools.getInt(_s2[7]));
                player.addDesc("2021", _s2[8]);
                player.addDesc("20211", _s2[0]);
                if (Tools.getInt(_s2[0]) == 1) {
                    player.setFrontStr("第" + _s2[9] + "场" + "[c=ff4800]战胜 [/c]");
                } else {
                    player.setFrontStr("第" + _s2[9] + "场" + "[c=d3d3d3]败给 [/c]");
                }
                data_102021.addElement(player);
            }
            canvasEvent.doEvent(102021, data_102021);
        } else {
            canvasEvent.doEvent(102021, null);
        }
    }

    /**
     * Shared by several response codes. type is both the event code and the addDesc key. The score
     * text ends with strret, including inside the back-string brackets.
     */
    private void parser_102025(int type, String pk_str) {
        String[] _s = StringUtils.split(pk_str, FGF_1);
        if (_s.length > 0) {
            Vector data_1025 = new Vector(10, 4);
            for (int i = 0; i < _s.length; i++) {
                String[] temp_s = StringUtils.split(_s[i], FGF_2);
                Player player = new Player();
                player.setAreaId(Tools.getInt(temp_s[0]));
                player.setAreaName(temp_s[1]);
                player.setId(Tools.getInt(temp_s[2]));
                player.setName(temp_s[3]);
                player.setSex(Tools.getInt(temp_s[4]));
                player.setRoleType(Tools.getInt(temp_s[5]));
                player.setLevel(Tools.getInt(temp_s[6]));
                StringBuffer sb = new StringBuffer();
                sb.append("积分:");
                sb.append(temp_s[7]);
                sb.append(StringUtils.strret);
                player.addDesc(String.valueOf(type), sb.toString());
                player.setBackStr("[" + sb.toString() + "]");
                data_1025.addElement(player);
            }
            canvasEvent.doEvent(type, data_1025);
        } else {
            canvasEvent.doEvent(type, null);
        }
    }

    /**
     * Each record needs six FGF_2 fields. Field 5 is stored as the head id.
     */
    private void parser_102026(String pk_str) {
        String[] _s = StringUtils.split(pk_str, FGF_1);
        if (_s.length > 0) {
            Vector goDareInfos = new Vector(10, 4);
            for (int i = 0; i < _s.length; i++) {
                String[] temp_s = StringUtils.split(_s[i], FGF_2);
                Player player = new Player();
                player.setId(Tools.getInt(temp_s[0]));
                player.setName(temp_s[1]);
                player.setSex(Tools.getInt(temp_s[2]));
                player.setRoleType(Tools.getInt(temp_s[3]));
                player.setLevel(Tools.getInt(temp_s[4]));
                player.setRealHeadId(temp_s[5]);
                goDareInfos.addElement(player);
            }
            canvasEvent.doEvent(102026, goDareInfos);
        } else {
            canvasEvent.doEvent(102026, null);
        }
    }

    /**
     * Fills placePositionList under keys "0", "1" and so on, in record order. Coordinates are
     * multiplied by MyLayer.getZoom(), so x 10 at zoom 2 is stored as 20.
     */
    private void parser_105(String pk_str) {
        String[] _s = StringUtils.split(pk_str, FGF_1);
        if (_s != null && _s.length > 0) {
            for (int i = 0; i < _s.length; i++) {
                String[] temp_s = StringUtils.split(_s[i], FGF_2);
                Position position = new Position();
                position.setPositionMapId(Tools.getInt(temp_s[0]));
                position.setPositionName(temp_s[1]);
                position.setPositionX(Tools.getInt(temp_s[2])
                        * MyLayer.getZoom());
                position.setPositionY(Tools.getInt(temp_s[3])
                        * MyLayer.getZoom());
                position.setType(2);
                GameLogic.placePositionList.add(String.valueOf(i), position);
            }
        }
    }

    private void parser_106(String pk_str) {
    }

    /**
     * Field 0 becomes the state of activity 75. parser_106175 shows "曹" when that state is 1 and
     * "孙刘" otherwise. The payload needs at least four fields.
     */
    private void parser_106170(String pk_str) {
        String[] _s = StringUtils.split(pk_str, FGF_1);
        int type = Tools.getInt(_s[0]);
        String cbName = _s[2];
        ActivityInfo activityInfo = (ActivityInfo) GameLogic.currentHuoDong
                .get(String.valueOf(75));
        if (activityInfo == null) {
            activityInfo = new ActivityInfo();
            activityInfo.setCurrentActivityType(75);
        }
        activityInfo.setState(type);
        activityInfo.setCbName(_s[2]);
        GameLogic.currentHuoDong.add(String.valueOf(75), activityInfo);
        WorldStage
                .addShowAlertAtCenterOfScreen(new StringBuffer()
                        .append("[c=00ff00]跨区征服战已经打响！冲啊！攻打敌方军旗！[/c]").toString());
        canvasEvent.doEvent(106170, _s[3]);
    }

    /**
     * Field 8 may be empty. In that case the player gets neither the 106171 desc nor the back
     * string.
     */
    private void parser_106171(String pk_str) {
        String[] _s = StringUtils.split(pk_str, FGF_1);
        if (_s != null && _s.length > 0) {
            Vector players = new Vector(_s.length, 4);
            Player player = null;
            for (int i = 0; i < _s.length; i++) {
                String[] temp_s = StringUtils.split(_s[i], FGF_2);
                player = new Player();
                player.setAreaId(Tools.getInt(temp_s[0]));
                player.setAreaName(temp_s[1]);
                player.setId(Tools.getInt(temp_s[2]));
                player.setName(temp_s[3]);
                player.setSex(Tools.getInt(temp_s[4]));
                player.setRoleType(Tools.getInt(temp_s[5]));
                player.setLevel(Tools.getInt(temp_s[6]));
                player.setRealHeadId(temp_s[7]);
                if (!temp_s[8].equals("")) {
                    player.addDesc("106171", temp_s[8]);
                    player.setBackStr("[c=ffff00](战胜可得" + temp_s[8]
                            + "分)[/c]");
                }
                players.addElement(player);
            }
            canvasEvent.doEvent(106171, players);
        } else {
            canvasEvent.doEvent(106171, null);
        }
    }

    /**
     * Shows the two sides' names and win counts in fields 0 to 3, then the player's merit and rank
     * from fields 5 and 6. It needs at least seven fields.
     */
    private void parser_106175(String pk_str) {
        String[] _s = StringUtils.split(pk_str, FGF_1);
        if (_s != null && _s.length > 0) {
            StringBuffer sb = new StringBuffer();
            sb.append("[c=ffff00]" + _s[0] + "[/c]")
                    .append("[c=00ff00]" + _s[1]).append("[/c]")
                    .append("[c=ffff00]胜[/c]");
            sb.append(" [c=ff0000]VS[/c] ");
            sb.append("[c=ffff00]" + _s[2] + "[/c]")
                    .append("[c=00ff00]" + _s[3]).append("[/c]")
                    .append("[c=ffff00]胜[/c]");
            Paragraph[] p = new Paragraph[1];
            p[0] = new Paragraph(Stage.getWidth() - 10, sb.toString(), 1, false);
            ActivityInfo activityInfo = (ActivityInfo) GameLogic.currentHuoDong
                    .get(String.valueOf(75));
            if (activityInfo == null) {
                activityInfo = new ActivityInfo();
                activityInfo.setCurrentActivityType(75);
            }
            activityInfo.setHdmParagraphG(p);
            StringBuffer strsb2 = new StringBuffer();
            // Reads the state stored by parser_106170. A fresh ActivityInfo carries whatever state
            // its constructor sets.
            strsb2.append("我"
                    + (activityInfo.getState() == 1 ? "([c=cccccc]曹[/c])"
                            : "([c=cccccc]孙刘[/c])") + "的战功：[c=00ff00]")
                    .append(_s[5]).append("[/c] [c=ffff00]第" + _s[6] + "名[/c]");
            activityInfo.setHdmSingleParagraph(new Paragraph(
                    Stage.getWidth() - 10, strsb2.toString(), 1, false));
            GameLogic.currentHuoDong.add(String.valueOf(75), activityInfo);
        }
    }

    /**
     * Each record needs nine FGF_2 fields. Field 8 is the merit shown in the back string.
     */
    private void parser_106176(String pk_str) {
        String[] _s = StringUtils.split(pk_str, FGF_1);
        if (_s != null && _s.length > 0) {
            Vector players = new Vector(_s.length, 4);
            for (int i = 0; i < _s.length; i++) {
                String[] temp_s = StringUtils.split(_s[i], FGF_2);
                Player player = new Player();
                player.setAreaId(Tools.getInt(temp_s[0]));
                player.setAreaName(temp_s[1]);
                player.setId(Tools.getInt(temp_s[2]));
                player.setName(temp_s[3]);
                player.setSex(Tools.getInt(temp_s[4]));
                player.setRoleType(Tools.getInt(temp_s[5]));
                player.setLevel(Tools.getInt(temp_s[6]));
                player.setRealHeadId(temp_s[7]);
                player.addDesc("106176", temp_s[8]);
                player.setBackStr("[c=ffff00](战功" + temp_s[8] + "分)[/c]");
                players.addElement(player);
            }
            canvasEvent.doEvent(106176, players);
        } else {

            canvasEvent.doEvent(106176, null);
        }
    }

    /**
     * One display line per battle, built from at least fifteen fields. Each side has a head icon
     * (fields 4-6 and 12-14), a highlighted name when its id (field 2 or 10) is the local player,
     * the first character of field 1 or 9 in angle brackets when that field is non-empty, and an
     * [l] tag. The tag order differs between the sides: left puts the bracket before the name,
     * right puts it after.
     */
    private void parser_106177(String pk_str) {
        String[] _s = StringUtils.split(pk_str, FGF_1);
        if (_s != null && _s.length > 0) {
            Vector infos = new Vector(_s.length, 4);
            for (int i = 0; i < _s.length; i++) {
                String[] temp_s = StringUtils.split(_s[i], FGF_2);
                StringBuffer sb = new StringBuffer();
                sb.append("[i=3]"
                        + StringUtils.getPngName(Tools.getInt(temp_s[4]),
                                Tools.getInt(temp_s[5]), Tools
                                        .getInt(temp_s[6])) + "_h.hf[/i]");
                if (Tools.getInt(temp_s[2]) == WorldStage.getMyId()) {
                    sb.append("[c=ffff00]");
                }
                if (!temp_s[1].equals("")) {
                    sb.append("<");
                    sb.append(temp_s[1].substring(0, 1));
                    sb.append(">");
                }
                sb.append(temp_s[3]);
                if (Tools.getInt(temp_s[2]) == WorldStage.getMyId()) {
                    sb.append("[/c]");
                }
                sb.append("[l]" + Tools.getInt(temp_s[5]) + ","
                        + Tools.getInt(temp_s[6]) + ",[/l]");
                sb.append(" [i=3]r/vs.hf[/i] ");
                sb.append("[i=3]"
                        + StringUtils.getPngName(Tools.getInt(temp_s[12]),
                                Tools.getInt(temp_s[13]), Tools
                                        .getInt(temp_s[14])) + "_h.hf[/i]");
                if (Tools.getInt(temp_s[10]) == WorldStage.getMyId()) {
                    sb.append("[c=ffff00]");
                }
                sb.append(temp_s[11]);
                if (Tools.getInt(temp_s[10]) == WorldStage.getMyId()) {
                    sb.append("[/c]");
                }
                if (!temp_s[9].equals("")) {
                    sb.append("<");
                    sb.append(temp_s[9].substring(0, 1));
                    sb.append(">");
                }
                sb.append("[l]" + Tools.getInt(temp_s[13]) + ","
                        + Tools.getInt(temp_s[14]) + ",[/l]");
                infos.addElement(sb.toString());
            }
            canvasEvent.doEvent(106177, infos);
        } else {

            canvasEvent.doEvent(106177, null);
        }
    }

    /**
     * Fields 8 and 9 are stored as separate descs, and field 9 is also shown as merit in the back
     * string.
     */
    private void parser_106178(String pk_str) {
        String[] _s = StringUtils.split(pk_str, FGF_1);
        if (_s != null && _s.length > 0) {
            Vector players = new Vector(_s.length, 4);
            for (int i = 0; i < _s.length; i++) {
                String[] temp_s = StringUtils.split(_s[i], FGF_2);
                Player player = new Player();
                player.setAreaId(Tools.getInt(temp_s[0]));
                player.setAreaName(temp_s[1]);
                player.setId(Tools.getInt(temp_s[2]));
                player.setName(temp_s[3]);
                player.setSex(Tools.getInt(temp_s[4]));
                player.setRoleType(Tools.getInt(temp_s[5]));
                player.setLevel(Tools.getInt(temp_s[6]));
                player.setRealHeadId(temp_s[7]);
                player.addDesc("106178_1", temp_s[8]);
                player.addDesc("106178_2", temp_s[9]);
                if (Tools.getInt(temp_s[6]) == 1) {
                    player.setFrontStr("[c=ff4800]战胜 [/c]");
                } else {
                    player.setFrontStr("[c=d3d3d3]败给 [/c]");
                }
                player.setBackStr("[c=ffff00](战功" + temp_s[9] + "分)[/c]");
                players.addElement(player);
            }
            canvasEvent.doEvent(106178, players);
        } else {
            canvasEvent.doEvent(106178, null);
        }
    }

	private void parser_106179(String s) {
		String[] stPosition = StringUtils.split(s, "`B1!");
		// The sprite takes the raw server coordinates, while the map offset is scaled by the zoom.
		// For example, x = 100 at zoom 2 puts the map at 200.
		WorldStage.getMySprite().resetPosition(Tools.getInt(stPosition[0]), Tools.getInt(stPosition[1]));
		WorldStage.setMapPosition(Tools.getInt(stPosition[0])*MyLayer.getZoom(), Tools.getInt(stPosition[1])*MyLayer.getZoom());
	}
	private void parser_107(String s) {

	}
	private void parser_11(String s) {
		WorldStage.areaPlayerNum = Tools.getInt(s);
		canvasEvent.doEvent(11, null);
	}
	private void parser_110(String s) {

		canvasEvent.doEvent(110, s);
		
	}
	private void parser_1102(String s){
		// "0" means there is nothing to load, but event 1102 is still raised so the waiting side
		// continues.
		if (s.equals("0")) {
			canvasEvent.doEvent(1102, null);
		} else {
			String[] stBin = StringUtils.split(s, "`B1!");
			if(stBin.length>0)
			{
				for(int i=0;i<stBin.length;i++)
				{
					String[] st = StringUtils.split(stBin[i], "`B2@");
					String tempName = st[0];
				    byte[] tempData;
					if (st != null && st.length == 2 && !st[1].equals("")) {
						tempData = Base64.decode(st[1]);
						// The Base64 text is dropped once decoded so that only the bytes stay
						// referenced.
						st[1]=null;
						// A name listed in onlyNetSpriteBinNameTable is loaded into the cache type
						// it asks for and then removed from that table. Any other name is also
						// recorded in netSpriteBinTable under the "role/" key.
						if (Resources.onlyNetSpriteBinNameTable.containsKey(tempName)) {
							String temNetCacheType = (String)Resources.onlyNetSpriteBinNameTable.get(tempName);
							if (temNetCacheType != null&& temNetCacheType.equals("tempCache")) {
								Resources.getSpriteBinTemp("role/" + tempName,tempData);
							} else {
								Resources.getSpriteBin("role/" + tempName,tempData);
								
							}
							Resources.onlyNetSpriteBinNameTable.remove(tempName);
						} else {
							Resources.getSpriteBin("role/" + tempName,tempData);
							Resources.netSpriteBinTable.put("role/" + tempName, tempData);
						}
					}
				}
			}
			canvasEvent.doEvent(1102, null);
			}
	}
	private void parser_11020(String s){
		String[] stList = StringUtils.split(s, "`B1!");
		if (stList!=null&&stList.length > 0) {
			Vector<ListUnit> v=new Vector<ListUnit>(stList.length,4);
			for (int i = 0; i < stList.length; i++) {
				String[] st = StringUtils.split(stList[i], "`B2@");
				ListUnit lu=new ListUnit();
				lu.setId(Tools.getInt(st[0]));
				lu.setListContent(st[1]);
				v.addElement(lu);
			}
			canvasEvent.doEvent(11020, v);
		}else{
			canvasEvent.doEvent(11020, null);
		}
	}
	
	private void parser_11021(String s){
		// The order fields are expected in this fixed order: order id, amount, product name,
		// callback url and seller. At least five fields must be present.
		String[] stOrder = StringUtils.split(s, "`B1!");
		if (stOrder!=null&&stOrder.length > 0) {
			Message msg = new Message();
			Bundle b = new Bundle();
			msg.what = 1;
			b.putString("order_id", stOrder[0]);
			b.putString("rmb", stOrder[1]);
			b.putString("product_name", stOrder[2]);
			b.putString("callbackurl", stOrder[3]);
			b.putString("seller", stOrder[4]);
			msg.setData(b);
			// The handler receives what = 1 with the order bundle, and the pending alert is hidden
			// only after posting.
			GameLogic.mHandler.sendMessage(msg);
			
			this.gameLogic.getCanvasControlListener().hideAlert();
		}
	}
	
	private void parser_1103(String s){
		if (s.equals("0")) {
			canvasEvent.doEvent(1103, null);
		} else {
			String[] stBin = StringUtils.split(s, "`B1!");
			if(stBin.length>0)
			{
				for(int i=0;i<stBin.length;i++)
				{
					String[] st = StringUtils.split(stBin[i], "`B2@");
					// The name is trimmed here but not in parser_1102, so cache keys from the two
					// messages can differ by whitespace.
					String tempName = st[0].trim();
				    Image image;
					byte[] tempData;
					// Entries without exactly a name and a non-empty payload are skipped, but
					// event 1103 is still raised after the loop.
					if (st != null && st.length == 2 && !st[1].equals("")) {
						tempData = Base64.decode(st[1]);
						st[1]=null;
						image = null;
						try
						{
							image = Resources.zoomImage(Image.createImage(tempData, 0, tempData.length));
		
						}catch (Exception e)
						{
							
						}
						// Images that fail to decode are dropped silently and do not reach either
						// cache.
						if (image != null) {
							if (Resources.onlyNetSpriteImageNameTable.containsKey(tempName)) {
								String temNetCacheType = (String)Resources.onlyNetSpriteImageNameTable.get(tempName);
								if (temNetCacheType != null&& temNetCacheType.equals("tempCache")) {
									Resources.addSpriteImageTempCache("role/" + tempName, image);
								} else {
									Resources.addSpriteImageCache("role/" + tempName, image);
									
								}
								Resources.onlyNetSpriteImageNameTable.remove(tempName);
							} else {
								Resources.addSpriteImageCache("role/" + tempName, image);
								Resources.netSpriteImgTable.put("role/" + tempName,tempData);
		
							}
						}
					}
				}
			}
			canvasEvent.doEvent(1103, null);
			}
		
	}
	
	private void parser_1140(String s) {
		String[] stBin = StringUtils.split(s, "`B1!");
		String tempName = "";
		byte[] tempData;
		if(stBin.length>0)
		{
			for(int i=0;i<stBin.length;i++)
			{
				String[] st = StringUtils.split(stBin[i], "`B2@");
				tempName = st[0];
				// Every entry must hold a name and a payload. Nothing here skips malformed entries
				// the way parser_1141 does.
				tempData = Base64.decode(st[1]);
				st[1]=null;
				RmsUtils.saveMapBin(tempName,tempData);
				// The event fires once per saved map with that map's bytes, not once per batch.
				canvasEvent.doEvent(1140, tempData);
			}
		}
	}
	private void parser_1141(String s){
		String[] stBin = StringUtils.split(s, "`B1!");
		String tempName = "";
	    Image image;
		byte[] tempData;
		if(stBin.length>0)
		{
			for(int i=0;i<stBin.length;i++)
			{
				String[] st = StringUtils.split(stBin[i], "`B2@");
				if(st == null || st.length != 2 || st[1].equals(""))
					continue;
				tempName = st[0];
				tempData = Base64.decode(st[1]);
				st[1]=null;
				image = null;
				try
				{
					image = Resources.zoomImage(Image.createImage(tempData, 0, tempData.length));

				}catch (Exception e)
				{
					
				}
				if (image != null) {
					
					Resources.addMapElementImageCache(tempName, image);
					Resources.netMapImgTable.put(tempName, tempData);
				}
			}
			// The event is raised once after the whole batch, and only when the batch was not
			// empty.
			canvasEvent.doEvent(1141, null);
		}
	}
	private void parser_1146(String s) {
		String[] stBin = StringUtils.split(s, "`B1!");
		String tempName = "";
		byte[] tempData;
		if(stBin.length>0)
		{
			for(int i =0;i<stBin.length;i++){
				String[] st = StringUtils.split(stBin[i], "`B2@");
				tempName = st[0];
				tempData = Base64.decode(st[1]);
				st[1]=null;
				RmsUtils.saveMapBin(tempName,tempData);
				canvasEvent.doEvent(1146, tempData);
			}
		}
	}
	private void parser_1147(String s) {
		String[] stBin = StringUtils.split(s, "`B1!");
		String tempName = "";
	    Image image;
		byte[] tempData;
		
		if(stBin.length>0)
		{
			for(int i=0;i<stBin.length;i++)
			{
				String[] st = StringUtils.split(stBin[i], "`B2@");
				if(st == null || st.length != 2 || st[1].equals(""))
					continue;
				tempName = st[0];
				tempData = Base64.decode(st[1]);
				st[1]=null;
				image = null;
				try
				{
					image = Resources.zoomImage(Image.createImage(tempData, 0, tempData.length));

				}catch (Exception e)
				{
					
				}
				// only images that decode are kept in the net cache
				if (image != null) {
					
					Resources.netMapImgTable.put(tempName, tempData);
				}
			}
			canvasEvent.doEvent(1147, null);
		}
	}
	private void parser_12(String s) {

		String[] st = StringUtils.split(s, "`B1!");
		if (st != null && st.length > 0) {
			for (int n = 0; n < st.length; n++) {
				String[] stPlayerInformation = StringUtils.split(st[n], "`B2@");
				int id = Tools.getInt(stPlayerInformation[0]);
				int havearea=0;
				int areaId=0;
				// entries longer than 21 fields carry the player's area id
				if(stPlayerInformation.length>21)
				{
					havearea=1;
					areaId=Tools.getInt(stPlayerInformation[21]);
					
				}
				// Your own id is skipped only when the entry has no area or has your area. The
				// same id from another area is still treated as a separate player.
				if(areaId ==0||areaId==GameLogic.config.getMyAreaId()){
					if (id == WorldStage.getMyId()) {
						continue;
					}
				}
				
				boolean isRenewSprite = false;
				PlayerSprite ps = (PlayerSprite)WorldStage.areaPlayerSprites.get((havearea==0?"":stPlayerInformation[21]+"_")+String.valueOf(id));
				
				if (ps != null) {
					
					isRenewSprite = true;
				} else {
					ps = new PlayerSprite(21, 38);
					ps.setId(id);
				}
				ps.setName(stPlayerInformation[1]);
				
				ps.setLvl(Tools.getInt(stPlayerInformation[2]));
				
				ps.setSex(Tools.getInt(stPlayerInformation[3]));
				
				ps.setRoletype(Tools.getInt(stPlayerInformation[4]));
   
				String headString = stPlayerInformation[5];
				ps.setRealHeadId(headString);
				ps.setSingleSmallHeader(stPlayerInformation[6]);
				ps.setSectName(stPlayerInformation[7]);
				ps.setTitleName(stPlayerInformation[8]);
				
				ps.setSpouseName(stPlayerInformation[10]);
				ps.setMasterName(stPlayerInformation[11]);
				ps.setState(Tools.getInt(stPlayerInformation[12]));
				ps.setPosition(Tools.getInt(stPlayerInformation[13]) * MyLayer.getZoom(), Tools.getInt(stPlayerInformation[14]) * MyLayer.getZoom());
				// A refreshed sprite's old cortege sprites must leave allSpriteV before
				// clearCortegeSprite(). Otherwise they stay in the global draw list with no owner.
				if (isRenewSprite) {
					for(int i = 0;i< ps.getCortegeSprite().length;i++)
						{
						 if(ps.getCortegeSprite()[i]!=null)
						  WorldStage.allSpriteV.removeElement(ps.getCortegeSprite()[i]);
						}
				
						ps.clearCortegeSprite();
				}else{
					Resources.checkRoleSpriteRes(ps, true,
							2);
				
					ps.initDefault(
							GameLogic.actionName[0],
							true);
				}
				String[] stguanjia = StringUtils.split(stPlayerInformation[15], "`B3#");
			
				if (stguanjia != null && stguanjia.length > 0) {
					for (int i = 0; i < stguanjia.length; i++) {
						String[] stg = StringUtils.split(stguanjia[i],"`B4$");
						// Any cortege entry with more than one field is read up to index 9, so it
						// must carry at least ten fields. Field 10 is optional.
						if (stg.length > 1) {
							CortegeSprite cortSprite = null;
								cortSprite = new CortegeSprite(0,0); 
								cortSprite.setId(Tools.getInt(stg[0]));
								cortSprite.setName(stg[1]);	
								String cortRes = stg[2];
								cortSprite.setLvl(Tools.getInt(stg[3]));
								cortSprite.setRoletype(Tools.getInt(stg[4]));
								cortSprite.setRealHeadId(stg[5]);
								cortSprite.setSingleSmallHeader(stg[6]);
								cortSprite.setIsTop(Tools.getInt(stg[7]));
								cortSprite.setSex(Tools.getInt(stg[8]));
								cortSprite.setSort(Tools.getInt(stg[9]));
								if(stg.length>10)
								{	
									// The value turns "meng" on only above 3. For example, 4 gives
									// true and 3 gives false.
									cortSprite.setMeng(Tools.getInt(stg[10])>3);
								}
								if (cortRes != null&&!cortRes.equals("")) {
									String[] rs = StringUtils.split(cortRes, "|");
									cortSprite.setResArray(rs);
									Resources.checkRoleConfig(rs, cortSprite.spriteHasAction(),
											true, 2);
								} else {
									Resources.checkCortegeSpriteLikeRoleSpriteRes(
											cortSprite, true, 2);
								}
								cortSprite
										.initDefault(
												GameLogic.actionName[0],
												true);
								WorldStage.allSpriteV.addElement(cortSprite);
							
							// The slot index is the entry's position in the cortege list, so
							// skipped short entries leave their slot empty.
							ps.initCortegeSprite(cortSprite, i);
							
						}
					}
				}
				
				ps.setHorse(Tools.getInt(stPlayerInformation[16]));
				if (Tools.getInt(stPlayerInformation[18]) == 2)
					ps.setShowTitle(true);
				else
					ps.setShowTitle(false);
				ps.setRedName(stPlayerInformation[19].equals("1"));
				ps.setCanBeFather(stPlayerInformation[20].equals("1"));
				if(havearea!=0)
				{
					ps.setAreaId(areaId);
					if(areaId!=0&&areaId!=GameLogic.config.getMyAreaId())
						ps.setAreaName(stPlayerInformation[22]);
				}
				
				// Field 17 is read as a sect id on map 38 and compared with the activity state on
				// map 25. It is ignored on other maps.
				int sectIdOrState = Tools.getInt(stPlayerInformation[17]);
				if(WorldStage.map!=null){
					if (WorldStage.map.getId()== 38) {
						ps.setSectId(sectIdOrState);
						if (GameLogic.mySect != null && sectIdOrState != GameLogic.mySect.getId()) {
							ps.setHuodongIsEmeny(1);
						} else {
							ps.setHuodongIsEmeny(0);
						}
					}else if (WorldStage.map.getId()== 25){
						ActivityInfo areaInfo = (ActivityInfo)GameLogic.currentHuoDong.get(String.valueOf(25));
						
						if (areaInfo != null) {
							if(areaInfo.getState() == sectIdOrState)
								ps.setHuodongIsEmeny(0);
							else
								ps.setHuodongIsEmeny(1);
						}else{
							
							// With no activity info for map 25, this return leaves the whole
							// method. Later entries in the batch are not processed, the sprite is
							// not registered, and event 12 is not raised.
							return;
						}
					}
				}
				
				// Only newly built sprites are added to allSpriteV and the lookup table. A
				// refreshed sprite is already in both, so adding it again would duplicate it.
				if (isRenewSprite == false) {
					WorldStage.allSpriteV.addElement(ps);
					WorldStage.areaPlayerSprites.add((havearea==0?"":String.valueOf(ps.getAreaId())+"_")+String.valueOf(ps.getId()), ps);
				}
			}
			canvasEvent.doEvent(12, null);
		}
	}
	private void parser_13(String s) {
		String[] st = StringUtils.split(s, "`B1!");
		if (st != null && st.length > 0) {
			for (int i = 0; i < st.length; i++) {
				String removeRole=st[i];
				// An entry without the field separator is a bare id in your own area. Your own
				// area id is passed to deletePlayer as 0, the same as a bare id.
				if(removeRole.indexOf("`B2@")==-1){
					if (GameLogic.deletePlayer(Tools.getInt(removeRole),0)) {
						canvasEvent.doEvent(13, null);
					}
				}else{
					String[] stRemoveRole=StringUtils.split(removeRole,"`B2@");
					String sid=stRemoveRole[0];
					int areaId=Tools.getInt(stRemoveRole[1]);
					if(areaId==GameLogic.config.getMyAreaId()){
						if (GameLogic.deletePlayer(Tools.getInt(sid),0)) {
							canvasEvent.doEvent(13, null);
						}
					}else{
						if (GameLogic.deletePlayer(Tools.getInt(sid),areaId)) {
							canvasEvent.doEvent(13, null);
						}
					}
				}
			}
		}

	}
	private void parser_14(String s) {

		String[] st = StringUtils.split(s, "`B1!");
		if (st != null && st.length > 0) {
			HashList areaPlayers=new HashList(4,4);
			for (int n = 0; n < st.length; n++) {
				String[] stPlayerInformation = StringUtils.split(st[n], "`B2@");
				int id = Tools.getInt(stPlayerInformation[0]);
				int havearea=0;
				int areaId=0;
				// In this list format the area id sits at index 16 and the area name at 17. The
				// sprite format uses 21 and 22 instead.
				if(stPlayerInformation.length>16)
				{
					havearea=1;
					areaId=Tools.getInt(stPlayerInformation[16]);
					
				}

				// These are plain Player records for the event payload. They are not placed on the
				// world stage.
				Player ps=new Player();
				ps.setId(id);
				
				ps.setName(stPlayerInformation[1]);
				ps.setLevel(Tools.getInt(stPlayerInformation[2]));
				ps.setSex(Tools.getInt(stPlayerInformation[3]));
				ps.setRoleType(Tools.getInt(stPlayerInformation[4]));
				ps.setRealHeadId(stPlayerInformation[5]);
				ps.setSingleSmallHeader(stPlayerInformation[6]);
				
				ps.addDesc("sectName", stPlayerInformation[7]);
				ps.setTitleName(stPlayerInformation[8]);
				ps.addDesc("masterName", stPlayerInformation[13]);
				
				ps.addDesc("redName", stPlayerInformation[14]);
				ps.addDesc("canBeFather", stPlayerInformation[15]);
				if(havearea!=0)
				{
					ps.setAreaId(areaId);
					if(areaId!=0&&areaId!=GameLogic.config.getMyAreaId())
						ps.setAreaName(stPlayerInformation[17]);
				}
				
				areaPlayers.add((havearea==0?"":String.valueOf(ps.getAreaId())+"_")+String.valueOf(ps.getId()), ps);					
			}
			
			if(areaPlayers.size() ==0){
				canvasEvent.doEvent(14, null);
				return;
			}
			canvasEvent.doEvent(14, areaPlayers);
		}else{
			canvasEvent.doEvent(14, null);
		}
	}
	private void parser_15(String s) {

		String[] st = StringUtils.split(s, "`B1!");
		if (st != null && st.length > 0) {
			for (int n = 0; n < st.length; n++) {
				String[] stPlayerInformation = StringUtils.split(st[n], "`B2@");
						 int id = Tools.getInt(stPlayerInformation[0]); 
						 int havearea=0;
						 // The area prefix is used only when field 19 is present and is neither 0
						 // nor your own area. Players in your own area are looked up by their bare
						 // id.
						 if (stPlayerInformation.length > 19
									&& !(stPlayerInformation[19].equals("0")
													|| stPlayerInformation[19].equals(String.valueOf(GameLogic.config.getMyAreaId()))))
						 {
						 	havearea=1;
						 }
						PlayerSprite ps = ((PlayerSprite)
								 WorldStage.areaPlayerSprites.get((havearea==0?"":stPlayerInformation[19]+"_")+String.valueOf(id)));
						
						// Updates for players not already in areaPlayerSprites are dropped. This
						// message never creates a sprite.
						if(ps!=null)
						{
						
						// An empty field here means "leave unchanged". The exceptions are the
						// show-title, title and spouse fields, where an empty value clears the
						// setting. Red-name and can-be-father change only on exactly "1" or "0".
						String tempName=null;
				
						tempName=stPlayerInformation[1];
						if(tempName!=null&& !tempName.equals("")){
							
							ps.setName(tempName);
						}
						tempName=stPlayerInformation[2];
						if(tempName!=null&& !tempName.equals("")){
							
							ps.setLvl(Tools.getInt(tempName));
							ps.setUpgradeMotion();
						}
						tempName=stPlayerInformation[3];
						if(tempName!=null&& !tempName.equals("")){
							
							ps.setSex(Tools.getInt(tempName));
						}
						
						tempName=stPlayerInformation[4];
						if(tempName!=null&& !tempName.equals("")){
							
							ps.setRoletype(Tools.getInt(tempName));
						}
						tempName=stPlayerInformation[5];
						if(tempName!=null&& !tempName.equals("")){
							
							ps.setState(Tools.getInt(tempName));
						}
						String temp1=stPlayerInformation[6];
						String temp2=stPlayerInformation[7];
						if(temp1!=null&& !temp1.equals("")&&temp2!=null&& !temp2.equals("")){
							
							ps.setAimPosition(Tools.getInt(temp1)* MyLayer.getZoom(),
									Tools.getInt(temp2)* MyLayer.getZoom());
						}
						tempName=stPlayerInformation[8];
						if(tempName!=null&& !tempName.equals("")){
							
							ps.setRealHeadId(tempName);
						}
						tempName=stPlayerInformation[9];
						if(tempName!=null&& !tempName.equals("")){
							
							ps.setSingleSmallHeader(tempName);
						}
						tempName=stPlayerInformation[10];
						if(tempName!=null&& !tempName.equals("")){
							
							// Old cortege sprites are removed from allSpriteV before the new list
							// is built, as in parser_12.
							for(int i = 0;i< ps.getCortegeSprite().length;i++)
							{
							 if(ps.getCortegeSprite()[i]!=null)
							  WorldStage.allSpriteV.removeElement(ps.getCortegeSprite()[i]);
							}
							 ps.clearCortegeSprite();
							String[] stguanjia = StringUtils.split(tempName,
									"`B3#");
							if (stguanjia != null && stguanjia.length > 0) {
								for (int i = 0; i < stguanjia.length; i++) {
									String[] stg = StringUtils.split(stguanjia[i],
											"`B4$");
									if (stg.length > 1) {
										CortegeSprite cortSprite = null;
										cortSprite = new CortegeSprite(0, 0);
									
										cortSprite.setId(Tools.getInt(stg[0]));
										cortSprite.setName(stg[1]);
										
										
										String cortRes = stg[2];
										cortSprite.setLvl(Tools.getInt(stg[3]));
										cortSprite.setRoletype(Tools.getInt(stg[4]));
										cortSprite.setRealHeadId(stg[5]);
										cortSprite.setSingleSmallHeader(stg[6]);
										cortSprite.setIsTop(Tools.getInt(stg[7]));
										cortSprite.setSex(Tools.getInt(stg[8]));
										cortSprite.setSort(Tools.getInt(stg[9]));
									
										if(stg.length>10)
										{	
										
											cortSprite.setMeng(Tools.getInt(stg[10])>3);
										}
										
										if (cortRes != null&&!cortRes.equals("")) {
											String[] rs = StringUtils.split(cortRes, "|");
											cortSprite.setResArray(rs);
											Resources.checkRoleConfig(rs, cortSprite.spriteHasAction(),
													true, 2);
										} else {
											Resources.checkCortegeSpriteLikeRoleSpriteRes(
													cortSprite, true, 2);
										}
										cortSprite
												.initDefault(
														GameLogic.actionName[0],
														true);
										
										WorldStage.allSpriteV.addElement(cortSprite);
										ps.initCortegeSprite(cortSprite, i);
										
										
									}
								}
							}
						}
						
						tempName=stPlayerInformation[11];
						if(tempName!=null&& !tempName.equals("")){
							
							ps.setHorse(Tools.getInt(tempName));
							// A horse change alters the sprite's look, so its role resources are
							// rechecked and its default action is reset.
							Resources.checkRoleSpriteRes(ps, true,
									2);
							ps.initDefault(
									GameLogic.actionName[0],
									true);
						}
						tempName=stPlayerInformation[12];
						if(tempName!=null&& !tempName.equals("")){
							ps.setSectId(Tools.getInt(tempName));
							
						}
						
						tempName=stPlayerInformation[13];
						if(tempName!=null&& !tempName.equals("")){
							if (Tools.getInt(tempName)== 2)
								ps.setShowTitle(true);
							else
								ps.setShowTitle(false);
						}else{
							ps.setShowTitle(false);
						}
						tempName=stPlayerInformation[14];
						if(tempName!=null&& !tempName.equals("")){
							
							ps.setTitleName(tempName);
						}else{
							ps.setTitleName(null);
						}
						tempName=stPlayerInformation[15];
						if(tempName!=null&& !tempName.equals("")){
							
							ps.setMasterName(tempName);
						}
						
						tempName=stPlayerInformation[16];
						if(tempName!=null&& !tempName.equals(""))
							
							ps.setSpouseName(tempName);
						else
							ps.setSpouseName(null);
						
						tempName=stPlayerInformation[17];
						if(tempName.equals("1")){
							
							ps.setRedName(true);
						}else if(tempName.equals("0")){
							ps.setRedName(false);
						}
						tempName=stPlayerInformation[18];
						if(tempName.equals("1"))
							ps.setCanBeFather(true);
						else if(tempName.equals("0"))
							ps.setCanBeFather(false);
						}
			}
		}
	}
    private void parser_1500(String s){
		
		String[] st = StringUtils.split(s, "`B1!");
		if (st.length > 0) {
			
			int updateType = Tools.getInt(st[0]);
			
			GameLogic.newVession = st[1];
			GameLogic.updateUrl = st[2];
			String message = st[3];
			
			// Update type 1 shows alert 80, and any other type shows alert 81.
			gameLogic.alertForUpdate(message, updateType==1 ? 80 : 81);
			
		}
	
		
	}

	/**
	 * 排斥陌生人设置
	 */
	private void parser_1501(String str) {
		gameLogic.setStrangeSetConfig(Tools.getInt(str));
	}

	/**
	 * 显示地图人数设置
	 */
	private void parser_1502(String str) {
		gameLogic.setShowPersonNumConfig(Tools.getInt(str));
	}

	/**
	 * 角色属性
	 */
	private void parser_16(String str) {
		String[] f1 = null; // 角色
		String[] f2 = null; // 战魂
		String[] f3 = null;
		f1 = StringUtils.split(str, "`B1!");
		if ((f1 != null) && (f1.length > 0)) {
			int id = Tools.getInt(f1[0]);
			PlayerSprite mainSprite = new PlayerSprite(21, 38);
			mainSprite.setId(id);
			mainSprite.setName(f1[1]);
			mainSprite.setRelation(Tools.getInt(f1[2]));
			mainSprite.setFriendlyPoint(Tools.getInt(f1[3]));
			int line = Tools.getInt(f1[5]);
			mainSprite.addDesc("line", line == 0 ? "无" : GameLogic.chineseNum[line - 1] + "线名将");

			mainSprite.setRealHeadId(f1[6]);
			mainSprite.setRoletype(Tools.getInt(f1[7]));
			mainSprite.setLvl(Tools.getInt(f1[8]));
			mainSprite.setTitleName(f1[9]);
			mainSprite.setSex(Tools.getInt(f1[10]));
			mainSprite.setSectName(f1[11]);
			mainSprite.setKillNum(Tools.getInt(f1[12]));
			mainSprite.setKDesc(f1[14]);

			mainSprite.setHp(Tools.getInt(f1[15]));
			mainSprite.setHp_max(Tools.getInt(f1[16]));
			mainSprite.setMp(Tools.getInt(f1[17]));
			mainSprite.setMp_max(Tools.getInt(f1[18]));
			mainSprite.setAp(Tools.getInt(f1[19]));
			mainSprite.setDf(Tools.getInt(f1[20]));
			mainSprite.setSp(Tools.getInt(f1[21]));

			// 战魂
			f2 = StringUtils.split(f1[22], "`B2@");
			if ((f2 != null) && (f2.length > 0)) {
				CortegeSprite sprite;
				for (int i = 0; i < f2.length; i++) {
					f3 = StringUtils.split(f2[i], "`B3#");
					// Entries with at most one field are skipped. Any other entry must carry at
					// least 17 fields, because indexes up to 16 are read without a check.
					if (f3.length > 1) {
						int type = 0;
						sprite = new CortegeSprite(0, 0);
						int dockId = Tools.getInt(f3[0]);
						sprite.setId(dockId);
						sprite.setName(f3[1]);

						sprite.setLvl(Tools.getInt(f3[3]));
						sprite.setRoletype(Tools.getInt(f3[4]));
						sprite.setRealHeadId(f3[5]);
						sprite.setSort(Tools.getInt(f3[6]));
						sprite.setFightDesc(f3[7]);
						sprite.setCzl(Tools.getFloat(f3[8]));
						sprite.setHp_ini(Tools.getInt(f3[9]));
						sprite.setMp_ini(Tools.getInt(f3[10]));
						sprite.setAp_ini(Tools.getInt(f3[11]));
						sprite.setSp_ini(Tools.getInt(f3[12]));
						sprite.setKDesc(f3[13]);
						sprite.setSingleSmallHeader(f3[14]);
						sprite.setSex(Tools.getInt(f3[15]));
						sprite.setIsTop(Tools.getInt(f3[16]));
						// Index 17 is optional. Only a value above 3 sets the alliance flag.
						if (f3.length > 17) // 联盟
							sprite.setMeng(Tools.getInt(f3[17]) > 3 ? true : false);
						// A non-empty f3[2] is a "|"-separated resource list. When it is empty,
						// the sprite falls back to role-like resources instead.
						if ((f3[2] != null) && (!f3[2].equals(""))) {
							String[] fs = StringUtils.split(f3[2], "|");
							sprite.setResArray(fs);
							Resources.checkRoleConfig(fs, sprite.spriteHasAction(), false, 2);
						} else {
							Resources.checkCortegeSpriteLikeRoleSpriteRes(sprite, false, 2);
						}
						sprite.initDefault(GameLogic.actionName[type], true);
						WorldStage.allSpriteV.addElement(sprite);
						// Slot i is the entry's position in the list, counting skipped entries, so
						// the server's order decides which slot each sprite fills.
						mainSprite.initCortegeSprite(sprite, i);
					}
				}

			}

			// 组队
			String[] groupPersonArr = null;
			groupPersonArr = StringUtils.split(f1[23], "`B2@");
			if ((groupPersonArr != null) && (groupPersonArr.length > 0)) {
				Player tempPlayer = null;
				// sns and persons are parallel arrays, and index i in one matches index i in the
				// other.
				int[] sns = new int[groupPersonArr.length];
				Player[] persons = new Player[groupPersonArr.length];
				for (int i = 0; i < groupPersonArr.length; i++) {
					String[] temp = StringUtils.split(groupPersonArr[i], "`B3#");
					sns[i] = Tools.getInt(temp[0]);
					int playerId = Tools.getInt(temp[1]);
					tempPlayer = new Player();
					tempPlayer.setId(playerId);
					tempPlayer.setName(temp[2]);
					tempPlayer.setSex(Tools.getInt(temp[3]));
					tempPlayer.setRoleType(Tools.getInt(temp[4]));
					tempPlayer.setLevel(Tools.getInt(temp[5]));
					tempPlayer.setRealHeadId(temp[6]);
					if (temp.length > 7)
						tempPlayer.setRelation(Tools.getInt(temp[7]));
					persons[i] = tempPlayer;
				}
				tempPlayer = null;
				mainSprite.setSns(sns, persons);
			}

			// 装备
			String[] armings = null;
			armings = StringUtils.split(f1[24], "`B2@");
			if ((armings != null) && (armings.length > 0)) {
				String[] ws = null;
				Arming tempArming = null;
				// Arming entries with at most one field leave a null in arms, so setArming may
				// receive null slots.
				Arming[] arms = new Arming[armings.length];
				for (int i = 0; i < armings.length; i++) {
					ws = StringUtils.split(armings[i], "`B3#");
					if (ws.length > 1) {
						tempArming = new Arming();
						tempArming.setName(ws[0]);
						tempArming.setLevel(Tools.getInt(ws[1]));
						tempArming.setWeight(Tools.getInt(ws[2]));
						tempArming.setDesc("描述：" + ws[3] + StringUtils.strret + "佩戴条件：" + ws[4]);
						tempArming.setXqk(Tools.getInt(ws[5]));
						tempArming.setPic(ws[6]);
						tempArming.setBase_id(Tools.getInt(ws[7]));
						arms[i] = tempArming;
					}
				}
				ws = null;
				tempArming = null;
				mainSprite.setArming(arms);
			}

			mainSprite.setHuoyuedu(Tools.getInt(f1[25]));

			// 坐骑
			String[] horses = null;
			horses = StringUtils.split(f1[26], "`B2@");
			if (horses.length > 0) {
				int type = 0;
				type = Tools.getInt(horses[0]);
				// Mount type 1 is mapped to a type that depends on sex. Sex 0 gives type 10 and
				// sex 1 gives type 11.
				if (type == 1)
					type = mainSprite.getSex() + 10;
				HorseSprite horseSprite = new HorseSprite(type);
				horseSprite.setShowType(type);
				horseSprite.setLvl(Tools.getInt(horses[1]));
				horseSprite.setHp(Tools.getInt(horses[2]));
				horseSprite.setMp(Tools.getInt(horses[3]));
				horseSprite.setAp(Tools.getInt(horses[4]));
				horseSprite.setSp(Tools.getInt(horses[5]));
				Resources.checkHorseSpriteRes(horseSprite, 2);
				horseSprite.initDefault(true);
				mainSprite.setHorseSprite(horseSprite);
			} else {
				mainSprite.setHorseSprite(null);
			}

			// 军帐等级
			mainSprite.setBuildingLevel(Tools.getInt(f1[27]));

			// 所在荒野
			if (f1.length > 28) {
				mainSprite.setAreaId(Tools.getInt(f1[28]));
				mainSprite.setAreaName(f1[29]);
			}

			canvasEvent.doEvent(16, mainSprite);
		}
	}

	/**
	 * 场景其他人物
	 */
	private void parser_160(String str) {
		NPCSprite tempSprite = null; // 人物
		Position tempPosition = null;
		String[] npcNow = StringUtils.split(str, "`B1!"); // 当前场景上的人物
		// fir is true only when the live sprite table already holds entries. On the first fill,
		// new sprites appear without the appear motion.
		boolean fir = true;
		if (GameLogic.liveSpriteTable.size() != 0) {
			fir = true;
		} else {
			fir = false;
		}

		if ((npcNow != null) && (npcNow.length > 0)) {
			String[] personInfo = null; // 当前场景上的人物
			for (int i = 0; i < npcNow.length; i++) {
				personInfo = StringUtils.split(npcNow[i], "`B2@");
				if (personInfo.length <= 1) {
					continue;
				}
				int type = 0;
				int personId = Tools.getInt(personInfo[0]);

				// Sprites are keyed by their id as a string. An existing sprite keeps its position
				// and resources, and only its task, dialog and flag data are refreshed.
				tempSprite = (NPCSprite) GameLogic.liveSpriteTable.get(String.valueOf(personId));
				boolean isExist = false;
				if (tempSprite == null) {
					isExist = false;
					// The sprite type at index 13 is optional and defaults to 0.
					if (personInfo.length > 13)
						type = Tools.getInt(personInfo[13]);
					tempSprite = new NPCSprite(21, type);
					tempSprite.setId(Tools.getInt(personInfo[0]));
					tempSprite.setName(personInfo[1]);
					// Server coordinates are in map units and are scaled by the layer zoom. At
					// zoom 2, x 30 becomes 60.
					tempSprite.setPosition(Tools.getInt(personInfo[2]) * MyLayer.getZoom(), Tools.getInt(personInfo[3])
							* MyLayer.getZoom());

					String[] temp = StringUtils.split(personInfo[4], "|");
					tempSprite.setResArray(temp);
					Resources.checkRoleConfig(temp, tempSprite.spriteHasAction(), true, 1);
				} else {
					isExist = true;
				}

				// 任务状态
				if (personInfo[5].length() > 0) {
					String[] tasks = StringUtils.split(personInfo[5], "`B3#");
					// Each task holds three ints: kind, target id and count. Kind 3 is a kill, 4
					// is a gather and 1 is an accept.
					int[][] tasksStatus = new int[tasks.length][3];
					KillRecord kill = null;
					for (int j = 0; j < tasks.length; j++) {
						// Task entries of one character or less leave their row as zeros.
						if (tasks[j].length() > 1) {
							String[] taskStatus = StringUtils.split(tasks[j], "`B4$");
							for (int k = 0; k < tasksStatus[j].length; k++) {
								tasksStatus[j][k] = Tools.getInt(taskStatus[k]);
							}
							if (tasksStatus[j][0] == 3) {
								// 击杀
								kill = (KillRecord) GameLogic.taskKillRecord.get(String.valueOf(tasksStatus[j][1]));
								if (kill == null) {
									kill = new KillRecord();
									kill.setNpcParentId(tasksStatus[j][1]);
									kill.setKillNum(tasksStatus[j][2]);
									kill.setNpcName(taskStatus[3]);
								}
							} else if (tasksStatus[j][0] == 4) {
								// 采集
								canvasEvent.doEvent(1604, null);
							} else if (tasksStatus[j][0] == 1) {
								// 接活
								canvasEvent.doEvent(1601, null);
							}
						}
					}
					tempSprite.setTaskStatus(tasksStatus);
				} else {
					tempSprite.setTaskStatus(null);
				}

				// 任务未完成对话
				tempSprite.setFailStr(parserDialogStrGroup(personInfo[6]));
				// 任务完成对话
				tempSprite.setTalkStr(parserDialogStrGroup(personInfo[7]));
				// 任务奖励
				tempSprite.setReward(personInfo[8]);
				// 接活列表
				String[] listV = StringUtils.split(personInfo[9], "`B3#");
				if (listV != null && listV.length > 0) {
					Vector selectV = new Vector(4, 4);
					for (int id = 0; id < listV.length; id++) {
						String[] select = StringUtils.split(listV[id], "`B4$");
						if (select != null && select.length > 1) {
							TaskSelect taskselect = new TaskSelect();
							taskselect.setSelectId(Tools.getInt(select[0]));
							taskselect.setNextNpcX(Tools.getInt(select[3]));
							taskselect.setNextNpcY(Tools.getInt(select[4]));
							taskselect.setNextNpcMapId(Tools.getInt(select[5]));
							// The option label gets select[6] in parentheses only when
							// isIsPathFind is true.
							if (taskselect.isIsPathFind()) {
								taskselect.setSelectName(select[1] + "(" + select[6] + ")");
							} else {
								taskselect.setSelectName(select[1]);
							}
							taskselect.setNextIsSameNpc(Tools.getInt(select[7]) == 1 ? true : false);
							selectV.addElement(taskselect);
						}
					}
					tempSprite.setSelectV(selectV);
				} else {
					tempSprite.setSelectV(null);
				}

				// Status bit 0 sets canDoNextMission and bit 1 sets hasNextMission. For example, 3
				// sets both, and 2 sets only hasNextMission.
				int statue = Tools.getInt(personInfo[10]);
				if ((statue & 1) == 0) {
					tempSprite.setCanDoNextMission(false);
				} else {
					tempSprite.setCanDoNextMission(true);
				}
				if ((statue & 2) == 0)
					tempSprite.setHasNextMission(false);
				else
					tempSprite.setHasNextMission(true);

				// 头像ID
				tempSprite.setRealHeadId(personInfo[11]);
				// Only a value of 1 changes the transport type. Any other value leaves an existing
				// sprite's type as it was.
				if (Tools.getInt(personInfo[12]) == 1)
					tempSprite.setTransType(2);

				// Only newly created sprites are initialized and registered. Adding a reused
				// sprite again would duplicate it in allSpriteV.
				if (!isExist) {
					if (fir)
						tempSprite.setAppearMotion();
					tempSprite.initDefault(GameLogic.actionName[0], true);
					WorldStage.allSpriteV.addElement(tempSprite);
					GameLogic.liveSpriteTable.put(String.valueOf(tempSprite.getId()), tempSprite);
				}

				tempPosition = new Position();
				tempPosition.setPositionName(tempSprite.getName());
				tempPosition.setType(1);
				tempPosition.setPositionX(tempSprite.getX());
				tempPosition.setPositionY(tempSprite.getY());
				GameLogic.positionList[0].add(String.valueOf(tempSprite.getId()), tempPosition);
			}
		}
		// Event 160 fires even when the reply lists nobody.
		canvasEvent.doEvent(160, null);
	}

	/**
	 * 获得NPC的对话
	 */
	private void parser_162(String str) {
		String[] strs = StringUtils.split(str, "`B1!");
		if ((strs != null) && (strs.length > 2)) {
			Dialog dia = new Dialog();
			int npcId = Tools.getInt(strs[0]);
			dia.setId(npcId);
			dia.setName(strs[1]);
			// Every 'p' becomes a space and every 'e' starts a new line. A line starting with 'y'
			// gets speaker "0" and one starting with 'm' gets "1"; any other start leaves ds[0]
			// null. The first character is always dropped.
			String[] dialogs = StringUtils.split(strs[2].replace('p', ' '), "e");
			Vector v = new Vector(dialogs.length, 4);
			String[] ds = null;
			for (int i = 0; i < dialogs.length; i++) {
				dialogs[i] = getFormatString(dialogs[i]).trim();
				ds = new String[2];
				if (dialogs[i].startsWith("y")) {
					ds[0] = "0";
				} else if (dialogs[i].startsWith("m")) {
					ds[0] = "1";
				}
				ds[1] = dialogs[i].substring(1);
				v.addElement(ds);
			}

			// The Vector is copied into a fixed array, one row per dialog segment.
			String[][] talks = new String[v.size()][];
			for (int i = 0; i < v.size(); i++) {
				talks[i] = (String[]) v.elementAt(i);
			}
			dia.setTalk(talks);
			canvasEvent.doEvent(5004, dia);
		}
	}

	/**
	 * NPC
	 */
	private void parser_163(String str) {
		String[] npcs = StringUtils.split(str, "`B1!");
		if ((npcs != null) && (npcs.length > 0)) {
			// Each non-empty entry is read up to index 42 with no length check.
			Emeny[] emenys = new Emeny[npcs.length];
			for (int i = 0; i < npcs.length; i++) {
				String[] s = StringUtils.split(npcs[i], "`B2@");
				if (s != null && s.length > 0) {
					emenys[i] = new Emeny();
					emenys[i].setId(Tools.getInt(s[0]));
					emenys[i].setName(s[1]);
					String[] v = StringUtils.split(s[2], "|");
					emenys[i].setResArray(v);
					emenys[i].setLevel(Tools.getInt(s[5]));
					emenys[i].setAp(Tools.getInt(s[6]));
					emenys[i].setSp(Tools.getInt(s[7]));
					emenys[i].setHp_max(Tools.getInt(s[8]));
					emenys[i].setHp(Tools.getInt(s[9]));
					emenys[i].setMp_max(Tools.getInt(s[10]));
					emenys[i].setMp(Tools.getInt(s[11]));
					emenys[i].setAp_p(Tools.getInt(s[12]));
					emenys[i].setSp_p(Tools.getInt(s[13]));
					emenys[i].setHp_p(Tools.getInt(s[14]));
					emenys[i].setMp_p(Tools.getInt(s[15]));
					// Float.parseFloat throws NumberFormatException on non-numeric text.
					emenys[i].setCzl(Float.parseFloat(s[16]));
					emenys[i].setHpIni(Tools.getInt(s[17]));
					emenys[i].setMpIni(Tools.getInt(s[18]));
					emenys[i].setApIni(Tools.getInt(s[19]));
					emenys[i].setSpIni(Tools.getInt(s[20]));
					emenys[i].setSex(Tools.getInt(s[21]));
					emenys[i].setR_mz(Tools.getInt(s[22]));
					emenys[i].setR_bj(Tools.getInt(s[23]));
					emenys[i].setR_fj(Tools.getInt(s[24]));
					emenys[i].setR_zm(Tools.getInt(s[25]));
					emenys[i].setR_mf(Tools.getInt(s[26]));
					emenys[i].setR_fz(Tools.getInt(s[27]));
					emenys[i].setR_hb(Tools.getInt(s[28]));
					emenys[i].setK_wl(Tools.getInt(s[29]));
					emenys[i].setK_xj(Tools.getInt(s[30]));
					emenys[i].setK_luan(Tools.getInt(s[31]));
					emenys[i].setK_wei(Tools.getInt(s[32]));
					emenys[i].setK_suo(Tools.getInt(s[33]));
					emenys[i].setK_sha(Tools.getInt(s[34]));
					emenys[i].setK_yao(Tools.getInt(s[35]));
					emenys[i].setK_du(Tools.getInt(s[36]));
					emenys[i].setK_ll(Tools.getInt(s[37]));
					emenys[i].setR_lj(Tools.getInt(s[38]));
					
					emenys[i].setFightType(Tools.getInt(s[39]));
					emenys[i].setRoleType(Tools.getInt(s[40]));
					emenys[i].setSort(Tools.getInt(s[41]));
					int type = 0;
					// Resources are checked for action names 0 through 5.
					Resources.checkRoleConfig(v,
							new String[] { GameLogic.actionName[type], GameLogic.actionName[1],
									GameLogic.actionName[2], GameLogic.actionName[3], GameLogic.actionName[4],
									GameLogic.actionName[5] }, true, 1);
					v = null;
					String[] temp = StringUtils.split(s[42], "`B3#");
					if (temp != null && temp.length > 0) {
						Skill[] sks = new Skill[temp.length];
						for (int j = 0; j < temp.length; j++) {
							String[] skillStr = StringUtils.split(temp[j], "`B4$");
							sks[j] = new Skill();
							sks[j].setId(Tools.getInt(skillStr[0]));
							sks[j].setNpcSkillBran(Tools.getInt(skillStr[1]));
							sks[j].setNpcSkillEran(Tools.getInt(skillStr[2]));
							sks[j].setName(skillStr[3]);
							sks[j].setEffectType(Tools.getInt(skillStr[4]));
							sks[j].setLevel(Tools.getInt(skillStr[5]));
							sks[j].setSld(Tools.getInt(skillStr[6]));
						}
						emenys[i].setSkill(sks);
					}
				}
			}
			if (emenys.length > 0)
				canvasEvent.doEvent(5005, emenys);
		}
	}

	/**
	 * 获取组队怪物
	 */
	private void parser_165(String str) {
		// Each monster entry yields one GroupSprite per coordinate pair in s[6]. All of those
		// sprites share the same id, name, resource array and conditions array.
		String[] n = StringUtils.split(str, "`B1!");
		if ((n != null) && (n.length > 0)) {
			GroupSprite sprite;
			for (int i = 0; i < n.length; i++) {
				String[] s = StringUtils.split(n[i], "`B2@");
				// ＜怪物序列＠怪物名称＠怪物资源＠怪物等级＠怪物头像＠怪物触发条件＠怪物所在坐标＠怪物类型＞
				int id = Tools.getInt(s[0]);
				String name = s[1];
				String[] resArr = StringUtils.split(s[2], "|");
				int level = Tools.getInt(s[3]);
				String realHeadId = s[4];
				int type2 = 0;
				// The type at index 7 is optional and defaults to 0.
				if (s.length > 7)
					type2 = Tools.getInt(s[7]);
				String[] emenySs = StringUtils.split(s[5], "`B3#");
				// Each trigger condition is three ints taken from the first three "`B4$" fields.
				int[][] conditions = new int[emenySs.length][3];
				for (int j = 0; j < emenySs.length; j++) {
					String[] ss = StringUtils.split(emenySs[j], "`B4$");
					conditions[j][0] = Tools.getInt(ss[0]);
					conditions[j][1] = Tools.getInt(ss[1]);
					conditions[j][2] = Tools.getInt(ss[2]);
				}

				String[] ss = StringUtils.split(s[6], "`B3#");
				for (int j = 0; j < ss.length; j++) {
					String[] points = StringUtils.split(ss[j], "`B4$");
					sprite = new GroupSprite(21, type2);
					sprite.setId(id);
					sprite.setName(name);
					sprite.setResArray(resArr);
					sprite.setLevel(level);
					sprite.setEmenyConfig(conditions);
					sprite.setRealHeadId(realHeadId);
					sprite.setPosition(Tools.getInt(points[0]) * MyLayer.getZoom(), Tools.getInt(points[1])
							* MyLayer.getZoom());
					Resources.checkRoleConfig(resArr, sprite.spriteHasAction(), true, 1);
					sprite.initDefault(GameLogic.actionName[0], true);
					WorldStage.allSpriteV.addElement(sprite);
				}
			}
		}
	}

	private void parser_166(String mystr){
		// Records are split on "`B1!" and fields on "`B2@". Each record needs at least 41 fields
		// (0 to 40), or indexing throws.
		String[] tempArray1 =StringUtils.split(mystr,"`B1!");
		if(tempArray1!=null && tempArray1.length>0){
			for(int i=0;i<tempArray1.length;i++){
				String[] tempArray2 =StringUtils.split(tempArray1[i],"`B2@");
				Emeny emeny=new Emeny();
				emeny.setId(Tools.getInt(tempArray2[0]));
				emeny.setName(tempArray2[1]);
				String[] resArray =StringUtils.split(tempArray2[2],"|");
				emeny.setResArray(resArray);
				emeny.setLevel(Tools.getInt(tempArray2[3]));
				emeny.setAp(Tools.getInt(tempArray2[4]));
				emeny.setSp(Tools.getInt(tempArray2[5]));
				emeny.setHp_max(Tools.getInt(tempArray2[6]));
				emeny.setHp(Tools.getInt(tempArray2[7]));
				emeny.setMp_max(Tools.getInt(tempArray2[8]));
				emeny.setMp(Tools.getInt(tempArray2[9]));
				emeny.setAp_p(Tools.getInt(tempArray2[10]));
				emeny.setSp_p(Tools.getInt(tempArray2[11]));
				emeny.setHp_p(Tools.getInt(tempArray2[12]));
				emeny.setMp_p(Tools.getInt(tempArray2[13]));
				emeny.setCzl(Float.parseFloat(tempArray2[14]));
				emeny.setHpIni(Tools.getInt(tempArray2[15]));
				emeny.setMpIni(Tools.getInt(tempArray2[16]));
				emeny.setApIni(Tools.getInt(tempArray2[17]));
				emeny.setSpIni(Tools.getInt(tempArray2[18]));
				emeny.setSex(Tools.getInt(tempArray2[19]));
				emeny.setR_mz(Tools.getInt(tempArray2[20]));
				emeny.setR_bj(Tools.getInt(tempArray2[21]));
				emeny.setR_fj(Tools.getInt(tempArray2[22]));
				emeny.setR_zm(Tools.getInt(tempArray2[23]));
				emeny.setR_mf(Tools.getInt(tempArray2[24]));
				emeny.setR_fz(Tools.getInt(tempArray2[25]));
				emeny.setR_hb(Tools.getInt(tempArray2[26]));
				emeny.setR_lj(Tools.getInt(tempArray2[27]));
				emeny.setLj_count(Tools.getInt(tempArray2[28]));
				emeny.setK_wl(Tools.getInt(tempArray2[29]));
				emeny.setK_xj(Tools.getInt(tempArray2[30]));
				emeny.setK_luan(Tools.getInt(tempArray2[31]));
				emeny.setK_wei(Tools.getInt(tempArray2[32]));
				emeny.setK_suo(Tools.getInt(tempArray2[33]));
				emeny.setK_sha(Tools.getInt(tempArray2[34]));
				emeny.setK_yao(Tools.getInt(tempArray2[35]));
				emeny.setK_du(Tools.getInt(tempArray2[36]));
				emeny.setK_ll(Tools.getInt(tempArray2[37]));
				emeny.setFightType(Tools.getInt(tempArray2[38]));
				emeny.setRoleType(Tools.getInt(tempArray2[39]));
				emeny.setSort(Tools.getInt(tempArray2[40]));
				
				//是否可捕捉
				if(tempArray2.length>41){
					// Capture is allowed when the flag is 0, not 1. Records with only 41 fields
					// keep the Emeny default.
					emeny.setCanCatch(Tools.getInt(tempArray2[41])==0);
				}
				
				
				// The resource list is checked against the first six action names before the enemy
				// is stored.
				Resources.checkRoleConfig(resArray,new String[]{GameLogic.actionName[0],GameLogic.actionName[1],GameLogic.actionName[2],
						GameLogic.actionName[3],GameLogic.actionName[4],GameLogic.actionName[5]}, true,1);

				// Keyed by the raw id text, so a repeated id replaces the earlier enemy.
				GameLogic.groupEmenyTable.put(tempArray2[0],emeny);
			}
		}
	}

	private void parser_1677(String mystr){
		String[] tempArray1 =StringUtils.split(mystr,"`B1!");
		if(tempArray1!=null && tempArray1.length>0){
			HashList taskSource=new HashList(4,4);
			for(int i=0;i<tempArray1.length;i++){
				String[] tempArray2 =StringUtils.split(tempArray1[i],"`B2@");
				Task task=new Task();
				task.setTaskId(Tools.getInt(tempArray2[0]));
				task.setTaskName(tempArray2[1]);
				task.setTaskRequest(tempArray2[2]);
				task.setTaskPoint(tempArray2[3]);

				String[] npcArray=StringUtils.split(tempArray2[4],"`B3#");
				if(npcArray.length>0){
					TaskNpc[] taskNpcArray=new TaskNpc[npcArray.length];
					for(int j=0;j<npcArray.length;j++){
						String[] tempArray3=StringUtils.split(npcArray[j], "`B4$");
						TaskNpc taskNpc=new TaskNpc();
						taskNpc.setNpcName(tempArray3[0]);
						taskNpc.setNpcX(Tools.getInt(tempArray3[1]));
						taskNpc.setNpcY(Tools.getInt(tempArray3[2]));
						taskNpc.setNpcMapId(Tools.getInt(tempArray3[3]));
						taskNpc.setNpcMapName(tempArray3[4]);
						taskNpcArray[j]=taskNpc;
					}
					task.setTaskNpc(taskNpcArray);
				}

				task.setType(Tools.getInt(tempArray2[5]));
				task.setTaskReward(tempArray2[6]);

				taskSource.add(String.valueOf(task.getTaskId()),task);
			}
			// The list is swapped in only after every record parses, so empty input keeps the
			// previous list, and a bad record throws before replacing it.
			GameLogic.taskList=taskSource;
		}
	}


	private void parser_168(String mystr){
		String[] tempArray1 =StringUtils.split(mystr,"`B1!");
		if(tempArray1!=null && tempArray1.length>0){
			// Each record gives three ints and needs at least three fields. The alert is hidden
			// only after the event, and only when there were records.
			int[][] array=new int[tempArray1.length][3];
			for(int i=0;i<tempArray1.length;i++){
				String[] tempArray2 =StringUtils.split(tempArray1[i],"`B2@");

				array[i][0]=Tools.getInt(tempArray2[0]);
				array[i][1]=Tools.getInt(tempArray2[1]);
				array[i][2]=Tools.getInt(tempArray2[2]);
			}
			canvasEvent.doEvent(5001, array);
			gameLogic.hideAlert();
		}
	}

	private void parser_17(String mystr){
		String[] tempArray1 =StringUtils.split(mystr,"`B1!");
		// The split records are handed on unparsed; the event handler reads them.
		canvasEvent.doEvent(17, tempArray1);
	}

	private void parser_170(String mystr){
		if(mystr!=null){
			// The message body is the sprite key. The key is dropped from the table even when no
			// sprite is found, and the world list is touched only for a found one.
			NPCSprite rs=(NPCSprite)GameLogic.liveSpriteTable.get(mystr);
			GameLogic.liveSpriteTable.remove(mystr);
			if(rs!=null){
				WorldStage.allSpriteV.removeElement(rs);
			}
		}
	}

	private void parser_171(String mystr){
		GameLogic.taskKillRecord.clear();//清空杀敌记录
		WorldStage.taskTips=null;
		if(mystr.equals("0`B1!")){//没有任务
			canvasEvent.doEvent(171, null);
		}else{
			String[] tempArray1 =StringUtils.split(mystr,"`B1!");
			if(tempArray1!=null && tempArray1.length>0){
				for(int i=0;i<tempArray1.length;i++){
					String[] tempArray2 =StringUtils.split(tempArray1[i],"`B2@");
					int taskKillType=Tools.getInt(tempArray2[0]);
					// Kill records and tips are cleared before parsing, so an empty or "no task"
					// reply leaves no stale progress. Only the exact string "0`B1!" counts as "no
					// task"; anything else is parsed as records.
					StringBuffer killRequest=new StringBuffer();
					if(taskKillType==1){

						// The tip type is read only for kill tasks; 1 or 2 turns on the count
						// text, and other values leave only the record update.
						int taskTipsType=Tools.getInt(tempArray2[2]);

						String[] tempArray3 =StringUtils.split(tempArray2[1],"`B3#");
						if(tempArray3!=null && tempArray3.length>0){
							for(int m=0;m<tempArray3.length;m++){
								String[] tempArray4 =StringUtils.split(tempArray3[m],"`B4$");

								KillRecord killRecord=new KillRecord();
								killRecord.setNpcParentId(Tools.getInt(tempArray4[0]));
								killRecord.setNpcName(tempArray4[1]);
								killRecord.setKillNum(Tools.getInt(tempArray4[2]));
								killRecord.setTotalNum(Tools.getInt(tempArray4[3]));
								GameLogic.taskKillRecord.add(tempArray4[0], killRecord);

								if(taskTipsType==1||taskTipsType==2){
									// Entries are appended with no separator; for 3 of 10 killed
									// this adds "杀<name>:3/10".
									killRequest.append("杀"+killRecord.getNpcName()+":"+killRecord.getKillNum()+"/"+killRecord.getTotalNum());
								}

								if(GameLogic.taskList!=null && GameLogic.taskList.size()>0){
									// The fifth kill field is the task key; the request text is
									// rewritten only when that task is already in the list, so a
									// task list must arrive before this reply to show progress.
									Task task=(Task)GameLogic.taskList.get(tempArray4[4]);
									if(task!=null){
										task.setTaskRequest(new StringBuffer().append("打败").append(tempArray4[3]).append("个").
												append(tempArray4[1]).append("[i=1]").append(tempArray4[5]).append("[/i],").
												append("你目前已打败").append(tempArray4[2]).toString());
									}
								}

							}
						}

					}else if(taskKillType==2){//完成任务的寻找的npc名字
						killRequest.append("找");
						killRequest.append(tempArray2[2]);
					}else if(taskKillType==3){
						killRequest.append(tempArray2[2]);
					}
					// Tips are overwritten on every record, so only the last record's text is
					// shown.
					WorldStage.taskTips=killRequest.toString();
				}
			}else{
				WorldStage.taskTips=null;
			}
		}


	}

	private void parser_172(String mystr){
		// The removal is skipped when no list is loaded, but the 172 event always fires.
		if(GameLogic.taskList!=null && GameLogic.taskList.size()>0){
			GameLogic.taskList.removeByKey(mystr);
		}

		canvasEvent.doEvent(172, null);
	}


	private void parser_173(String mystr){
		String[] tempArray1 =StringUtils.split(mystr,"`B1!");
		if(tempArray1!=null && tempArray1.length>0){
			Task task=new Task();
			task.setTaskId(Tools.getInt(tempArray1[0]));
			task.setTaskName(tempArray1[1]);
			task.setTaskRequest(tempArray1[2]);
			task.setTaskPoint(tempArray1[3]);

			// A single task arrives with its fields at the top level, so the NPC delimiters are
			// one level shallower than in the task list reply (`B2@/`B3# instead of `B3#/`B4$).
			String[] npcArray=StringUtils.split(tempArray1[4],"`B2@");

			if(npcArray.length>0){
				TaskNpc[] taskNpcArray=new TaskNpc[npcArray.length];
				for(int i=0;i<npcArray.length;i++){
					String[] tempArray2=StringUtils.split(npcArray[i], "`B3#");
					TaskNpc taskNpc=new TaskNpc();
					taskNpc.setNpcName(tempArray2[0]);
					taskNpc.setNpcX(Tools.getInt(tempArray2[1]));
					taskNpc.setNpcY(Tools.getInt(tempArray2[2]));
					taskNpc.setNpcMapId(Tools.getInt(tempArray2[3]));
					taskNpc.setNpcMapName(tempArray2[4]);
					taskNpcArray[i]=taskNpc;
				}
				task.setTaskNpc(taskNpcArray);
			}

			task.setType(Tools.getInt(tempArray1[5]));
			task.setTaskReward(tempArray1[6]);

			gameLogic.setTask(task);
			canvasEvent.doEvent(173, null);
		}
	}


	private void parser_175(String mystr){//返回nep出战数据

		String[] tempArray1 =StringUtils.split(mystr,"`B1!");
		if(tempArray1!=null && tempArray1.length>0){
			// Needs at least 39 fields (0 to 38). Skills use `B2@ between entries and `B3# between
			// their 7 values.
			CortegeSprite rs=new CortegeSprite(0,0);
			rs.setId(Tools.getInt(tempArray1[0]));
			rs.setName(tempArray1[1]);
			rs.setLvl(Tools.getInt(tempArray1[3]));
			rs.setRoletype(Tools.getInt(tempArray1[4]));
			rs.setAp(Tools.getInt(tempArray1[5]));
			rs.setSp(Tools.getInt(tempArray1[6]));
			rs.setHp_max(Tools.getInt(tempArray1[7]));
			rs.setHp(Tools.getInt(tempArray1[8]));
			rs.setMp_max(Tools.getInt(tempArray1[9]));
			rs.setMp(Tools.getInt(tempArray1[10]));
			rs.setAp_p(Tools.getInt(tempArray1[11]));
			rs.setSp_p(Tools.getInt(tempArray1[12]));
			rs.setHp_p(Tools.getInt(tempArray1[13]));
			rs.setMp_p(Tools.getInt(tempArray1[14]));
			rs.setCzl(Float.parseFloat(tempArray1[15]));
			rs.setHp_ini(Tools.getInt(tempArray1[16]));
			rs.setMp_ini(Tools.getInt(tempArray1[17]));
			rs.setAp_ini(Tools.getInt(tempArray1[18]));
			rs.setSp_ini(Tools.getInt(tempArray1[19]));
			rs.setSex(Tools.getInt(tempArray1[20]));
			rs.setR_mz(Tools.getInt(tempArray1[21]));
			rs.setR_bj(Tools.getInt(tempArray1[22]));
			rs.setR_fj(Tools.getInt(tempArray1[23]));
			rs.setR_zm(Tools.getInt(tempArray1[24]));
			rs.setR_mf(Tools.getInt(tempArray1[25]));
			rs.setR_fz(Tools.getInt(tempArray1[26]));
			rs.setR_hb(Tools.getInt(tempArray1[27]));
			rs.setK_wl(Tools.getInt(tempArray1[28]));
			rs.setK_xj(Tools.getInt(tempArray1[29]));
			rs.setK_luan(Tools.getInt(tempArray1[30]));
			rs.setK_wei(Tools.getInt(tempArray1[31]));
			rs.setK_suo(Tools.getInt(tempArray1[32]));
			rs.setK_sha(Tools.getInt(tempArray1[33]));
			rs.setK_yao(Tools.getInt(tempArray1[34]));
			rs.setK_du(Tools.getInt(tempArray1[35]));
			rs.setK_ll(Tools.getInt(tempArray1[36]));

			String[] skillArray =StringUtils.split(tempArray1[37],"`B2@");

			if(skillArray!=null && skillArray.length>0){
				Skill[] skill=new Skill[skillArray.length];
				for(int j=0;j<skillArray.length;j++){
					String[] skillValueArray =StringUtils.split(skillArray[j],"`B3#");
					skill[j]=new Skill();
					skill[j].setId(Tools.getInt(skillValueArray[0]));
					skill[j].setNpcSkillBran(Tools.getInt(skillValueArray[1]));
					skill[j].setNpcSkillEran(Tools.getInt(skillValueArray[2]));
					skill[j].setName(skillValueArray[3]);
					skill[j].setEffectType(Tools.getInt(skillValueArray[4]));
					skill[j].setLevel(Tools.getInt(skillValueArray[5]));
					skill[j].setSld(Tools.getInt(skillValueArray[6]));
				}
				rs.setSkill(skill);
			}

			rs.setSort(Tools.getInt(tempArray1[38]));

			// Field 2 holds the resource list and is read here, after the stats. An empty value
			// falls back to the role-sprite resources. Resources must be checked before
			// initDefault sets the default action.
			if(tempArray1[2]!=null && !tempArray1[2].equals("")){
				String[] resArray =StringUtils.split(tempArray1[2],"|");
				rs.setResArray(resArray);
				Resources.checkRoleConfig(resArray,rs.spriteHasAction(), true,1);
			}else{
				Resources.checkCortegeSpriteLikeRoleSpriteRes(rs,true,1);
			}

			rs.initDefault(GameLogic.actionName[0],true);
			// Held until the battle reads it; a later 175 reply replaces it.
			GameLogic.npcFightTemp=rs;
		}


	}

	private void parser_176(String mystr){//有出战nep的信息回调

		String[] tempArray1 =StringUtils.split(mystr,"`B1!");
		if(tempArray1!=null && tempArray1.length>0){
			CortegeSprite rs=new CortegeSprite(0,0);
			rs.setId(Tools.getInt(tempArray1[0]));
			rs.setName(tempArray1[1]);
			rs.setLvl(Tools.getInt(tempArray1[3]));
			rs.setRoletype(Tools.getInt(tempArray1[4]));
			rs.setAp(Tools.getInt(tempArray1[5]));
			rs.setSp(Tools.getInt(tempArray1[6]));
			rs.setHp_max(Tools.getInt(tempArray1[7]));
			rs.setHp(Tools.getInt(tempArray1[8]));
			rs.setMp_max(Tools.getInt(tempArray1[9]));
			rs.setMp(Tools.getInt(tempArray1[10]));
			rs.setAp_p(Tools.getInt(tempArray1[11]));
			rs.setSp_p(Tools.getInt(tempArray1[12]));
			rs.setHp_p(Tools.getInt(tempArray1[13]));
			rs.setMp_p(Tools.getInt(tempArray1[14]));
			rs.setCzl(Float.parseFloat(tempArray1[15]));
			rs.setHp_ini(Tools.getInt(tempArray1[16]));
			rs.setMp_ini(Tools.getInt(tempArray1[17]));
			rs.setAp_ini(Tools.getInt(tempArray1[18]));
			rs.setSp_ini(Tools.getInt(tempArray1[19]));
			rs.setSex(Tools.getInt(tempArray1[20]));
			rs.setR_mz(Tools.getInt(tempArray1[21]));
			rs.setR_bj(Tools.getInt(tempArray1[22]));
			rs.setR_fj(Tools.getInt(tempArray1[23]));
			rs.setR_zm(Tools.getInt(tempArray1[24]));
			rs.setR_mf(Tools.getInt(tempArray1[25]));
			rs.setR_fz(Tools.getInt(tempArray1[26]));
			rs.setR_hb(Tools.getInt(tempArray1[27]));
			rs.setK_wl(Tools.getInt(tempArray1[28]));
			rs.setK_xj(Tools.getInt(tempArray1[29]));
			rs.setK_luan(Tools.getInt(tempArray1[30]));
			rs.setK_wei(Tools.getInt(tempArray1[31]));
			rs.setK_suo(Tools.getInt(tempArray1[32]));
			rs.setK_sha(Tools.getInt(tempArray1[33]));
			rs.setK_yao(Tools.getInt(tempArray1[34]));
			rs.setK_du(Tools.getInt(tempArray1[35]));
			rs.setK_ll(Tools.getInt(tempArray1[36]));

			String[] skillArray =StringUtils.split(tempArray1[37],"`B2@");

			if(skillArray!=null && skillArray.length>0){
				Skill[] skill=new Skill[skillArray.length];
				for(int j=0;j<skillArray.length;j++){
					String[] skillValueArray =StringUtils.split(skillArray[j],"`B3#");
					skill[j]=new Skill();
					skill[j].setId(Tools.getInt(skillValueArray[0]));
					skill[j].setNpcSkillBran(Tools.getInt(skillValueArray[1]));
					skill[j].setNpcSkillEran(Tools.getInt(skillValueArray[2]));
					skill[j].setName(skillValueArray[3]);
					skill[j].setEffectType(Tools.getInt(skillValueArray[4]));
					skill[j].setLevel(Tools.getInt(skillValueArray[5]));
					skill[j].setSld(Tools.getInt(skillValueArray[6]));
				}
				rs.setSkill(skill);
			}

			rs.setSort(Tools.getInt(tempArray1[38]));

			if(tempArray1[2]!=null && !tempArray1[2].equals("")){
				String[] resArray =StringUtils.split(tempArray1[2],"|");
				rs.setResArray(resArray);
				Resources.checkRoleConfig(resArray,rs.spriteHasAction(), true,1);
			}else{
				Resources.checkCortegeSpriteLikeRoleSpriteRes(rs,true,1);
			}

			rs.initDefault(GameLogic.actionName[0],true);



			// This reply needs a 40th field holding at least six AI values separated by `B2@.
			String[] aiRandArray =StringUtils.split(tempArray1[39],"`B2@");
			rs.setAiRand(new int[]{
					Tools.getInt(aiRandArray[0]),
					Tools.getInt(aiRandArray[1]),
					Tools.getInt(aiRandArray[2]),
					Tools.getInt(aiRandArray[3]),
					Tools.getInt(aiRandArray[4]),
					Tools.getInt(aiRandArray[5])
			});

			rs.setAiNpc(true);

			GameLogic.mercenary=rs;

		}else{
			// An empty reply means no companion is in battle, so the stored one is cleared.
			GameLogic.mercenary=null;
		}

	}

	private void parser_178(String mystr){
		String[] tempArray1 =StringUtils.split(mystr,"`B1!");
		// Acts only on exactly two values. Both are multiplied by the layer zoom, so with zoom 2,
		// "10`B1!20" appends at 20, 40.
		if(tempArray1!=null && tempArray1.length==2){
			GameLogic.appendWuShiQu(Tools.getInt(tempArray1[0])*MyLayer.getZoom(),Tools.getInt(tempArray1[1])*MyLayer.getZoom());
		}
	}
	
	private void parser_179(String mystr){
		// The raw string is passed on without splitting.
		canvasEvent.doEvent(179, mystr);
	}

	private void parser_18(String str) {
		String[] players = StringUtils.split(str, "`B1!");
		

		if (players != null && players.length > 0) {
			for (int i = 0; i < players.length; i++) {
				String[] strs = StringUtils.split(players[i], "`B2@");
				int pid = Tools.getInt(strs[0]);
				boolean exist = true;
				boolean isAreaSprite = false;// 是否同区域外的角色
				int fromAid = 0;
				// A 22nd field marks a player from the area list. When its area is foreign, field
				// 22 is also read for the area name.
				if (strs.length > 21) {
					isAreaSprite = true;
					fromAid = Tools.getInt(strs[21]);
				}
				// && binds tighter than ||, so a record is processed when it comes from another
				// nonzero area or is not my own id. Only my own sprite in my own area (or area 0)
				// is skipped.
				if (fromAid != 0 && fromAid != GameLogic.config.getMyAreaId()
						|| pid != WorldStage.getMyId()) {
					// The lookup key must match the one built at registration below: "area_pid"
					// for records carrying an area field, else the bare pid. For example, area 3
					// and pid 105 give "3_105".
					PlayerSprite ps = (PlayerSprite) WorldStage.areaPlayerSprites
							.get((isAreaSprite ? strs[21] + "_" : "") + pid);
					if (ps == null) {
						ps = new PlayerSprite(21, 38);
						ps.setId(pid);
						exist = false;
					}
					ps.setName(strs[1]);
					ps.setLvl(Tools.getInt(strs[2]));
					ps.setSex(Tools.getInt(strs[3]));
					ps.setRoletype(Tools.getInt(strs[4]));
					ps.setRealHeadId(strs[5]);
					ps.setSingleSmallHeader(strs[6]);
					ps.setSectName(strs[7]);
					ps.setTitleName(strs[8]);
					ps.setSpouseName(strs[10]);
					ps.setMasterName(strs[11]);
					ps.setState(Tools.getInt(strs[12]));
					ps.setPosition(
							Tools.getInt(strs[13]) * MyLayer.getZoom(),
							Tools.getInt(strs[14]) * MyLayer.getZoom());
					// A reused sprite drops its old retainers from the draw list before clearing
					// them. Otherwise they would stay drawn beside the new ones added below.
					if (exist) {
						for (int k = 0; k < ps.getCortegeSprite().length; k++) {
							if (ps.getCortegeSprite()[k] != null) {
								WorldStage.allSpriteV.removeElement(ps
										.getCortegeSprite()[k]);
							}
						}
						ps.clearCortegeSprite();
					} else {
						// Only a newly created sprite loads its resources and default action. A
						// reused one keeps them.
						Resources.checkRoleSpriteRes(ps, true, 1);
						ps.initDefault(GameLogic.actionName[0], true);
					}

					String[] cortegeStr = StringUtils.split(strs[15], "`B3#");
					if (cortegeStr != null && cortegeStr.length > 0) {
						for (int j = 0; j < cortegeStr.length; j++) {
							String[] temp = StringUtils.split(cortegeStr[j],
									"`B4$");
							if (temp.length > 1) {
								CortegeSprite cs = new CortegeSprite(0, 0);
								cs.setId(Tools.getInt(temp[0]));
								cs.setName(temp[1]);
								cs.setLvl(Tools.getInt(temp[3]));
								cs.setRoletype(Tools.getInt(temp[4]));
								cs.setRealHeadId(temp[5]);
								cs.setSingleSmallHeader(temp[6]);
								cs.setIsTop(Tools.getInt(temp[7]));
								cs.setSex(Tools.getInt(temp[8]));
								cs.setSort(Tools.getInt(temp[9]));
								if (temp.length > 10) {
									// Only a value above 3 sets the flag; 4 does and 3 does not.
									cs.setMeng(Tools.getInt(temp[10]) > 3);
								}
								// An empty resource field reuses the role-style resources.
								// Otherwise the field is a '|'-separated resource list.
								if (temp[2] == null || temp[2].equals("")) {
									Resources.checkCortegeSpriteLikeRoleSpriteRes(
											cs, true, 1);
								} else {
									String[] cortergeArray = StringUtils
											.split(temp[2], "|");
									cs.setResArray(cortergeArray);
									Resources.checkRoleConfig(cortergeArray,
											cs.spriteHasAction(), true, 1);
								}

								cs.initDefault(GameLogic.actionName[0], true);
								WorldStage.allSpriteV.addElement(cs);
								ps.initCortegeSprite(cs, j);
							}
						}
					}

					ps.setHorse(Tools.getInt(strs[16]));
					// Only 2 turns the automatic title on; any other value hides it.
					if (Tools.getInt(strs[18]) == 2) {
						// 可以自动显示称号
						ps.setShowTitle(true);
					} else {
						ps.setShowTitle(false);
					}

					ps.setRedName(strs[19].equals("1"));
					ps.setCanBeFather(strs[20].equals("1"));
					if (isAreaSprite) {
						ps.setAreaId(fromAid);
						if (fromAid != 0
								&& fromAid != GameLogic.config.getMyAreaId())
							ps.setAreaName(strs[22]);
					}

					int sectId = Tools.getInt(strs[17]);

					if (WorldStage.map != null) {
						// On map 38 a player counts as hostile when their sect differs from mine.
						// With no sect of my own, nobody does.
						if (WorldStage.map.getId() == 38) {
							ps.setSectId(sectId);
							if (GameLogic.mySect == null) {
								ps.setHuodongIsEmeny(0);
							} else if (sectId != GameLogic.mySect.getId()) {
								ps.setHuodongIsEmeny(1);
							} else {
								ps.setHuodongIsEmeny(0);
							}

						} else if (WorldStage.map.getId() == 25) {
							ActivityInfo ai = (ActivityInfo) GameLogic.currentHuoDong
									.get(String
											.valueOf(25));
							// Returning here ends the whole method. This record and all later ones
							// stay unregistered, and event 18 is not sent.
							if (ai == null)
								return;
							if (ai.getState() == sectId) {
								ps.setHuodongIsEmeny(0);
							} else {
								ps.setHuodongIsEmeny(1);
							}
						}
					}

					// Only new sprites are added. Reused ones are already in both collections.
					if (!exist) {
						WorldStage.allSpriteV.addElement(ps);
						WorldStage.areaPlayerSprites.add((isAreaSprite ? ps
								.getAreaId() + "_" : "")
								+ ps.getId(), ps);
					}
				}
			}
			// Sent once after all records, and only when the list is non-empty.
			canvasEvent.doEvent(18, null);
		}
	}

	private void parser_181(String str) {
		String[] vCorteges = StringUtils.split(str, "`B1!");
		// Element 0 is a header sent as event 1810. Retainer records start at index 1.
		if (vCorteges != null && vCorteges.length > 0) {
			canvasEvent.doEvent(1810, vCorteges[0]);
			Vector v = new Vector(vCorteges.length, 4);
			for (int i = 1; i < vCorteges.length; i++) {
				String[] temp = StringUtils.split(vCorteges[i], "`B2@");
				if (temp.length == 0)
					continue;
				CortegeSprite cs = new CortegeSprite(21, 38);
				cs.setSort(Tools.getInt(temp[0]));
				cs.setId(Tools.getInt(temp[1]));
				cs.setName(temp[2]);
				cs.setRoletype(Tools.getInt(temp[3]));
				cs.setSex(Tools.getInt(temp[4]));
				cs.setLvl(Tools.getInt(temp[5]));
				cs.setSingleSmallHeader(temp[6]);
				cs.setOwnerId(Tools.getInt(temp[7]));
				cs.setOwnerName(temp[8]);
				cs.setIsTop(Tools.getInt(temp[9]));
				if (temp.length > 10) {
					cs.setMeng(Tools.getInt(temp[10]) > 3);
				}
				StringBuffer stb = new StringBuffer();
				// Top retainers get a marker; others get two spaces so the columns line up.
				if (cs.isIsTop()) {
					stb.append("[m]top[/m]");
				} else {
					stb.append("  ");
				}
				stb.append("[i=3]" + cs.getSmallHeader() + "[/i]");
				if (cs.getOwnerId() == WorldStage.getMyId()) {
					stb.append("[c=ffff00]");
				}
				stb.append(cs.getName());
				if (cs.getOwnerId() == WorldStage.getMyId()) {
					stb.append("[/c]");
				}
				stb.append(StringUtils.getSortName(cs.getSort(), cs.isMeng()));
				stb.append("[l]" + cs.getRoletype() + "," + cs.getLvl()
						+ ",[/l]");
				if (cs.getId() == WorldStage.getMyId()) {
					stb.append("[c=ffff00]");
				}
				stb.append("[主公:" + cs.getOwnerName() + "]");
				if (cs.getId() == WorldStage.getMyId()) {
					stb.append("[/c]");
				}
				cs.setCortegeSpriteStr(stb.toString());
				v.addElement(cs);
			}
			canvasEvent.doEvent(181, v);
		}
	}

	private void parser_180(String str) {
		// Element 0 is the description key, element 1 is sent as event 1800, and players start at
		// index 2. With key 7 the description key is "180_7".
		String[] vStr = StringUtils.split(str, "`B1!");
		if (vStr != null && vStr.length > 0) {
			int key = Tools.getInt(vStr[0]);

			Vector v = new Vector(vStr.length, 4);
			for (int i = 2; i < vStr.length; i++) {
				String[] temp = StringUtils.split(vStr[i], "`B2@");
				int pid = Tools.getInt(temp[0]);
				Player p = new Player();
				p.setId(pid);
				p.setName(temp[1]);
				p.addDesc("180" + "_" + key, temp[2]);
				p.setRealHeadId(temp[3]);
				p.setRoleType(Tools.getInt(temp[4]));
				p.setLevel(Tools.getInt(temp[5]));
				p.setSex(Tools.getInt(temp[6]));
				p.setSingleSmallHeader(temp[7]);
				p.setBackStr(" " + temp[2]);
				v.addElement(p);
			}
			// Event 1800 goes before the list event 1801.
			canvasEvent.doEvent(1800, vStr[1]);
			canvasEvent.doEvent(1801, v);
		}
	}

	private void parser_182(String str) {
		String[] vSect = StringUtils.split(str, "`B1!");
		if (vSect != null && vSect.length > 0) {
			int key = Tools.getInt(vSect[0]);
			Vector v = new Vector(vSect.length, 4);
			for (int i = 1; i < vSect.length; i++) {
				String[] temp = StringUtils.split(vSect[i], "`B2@");
				Sect s = new Sect();
				s.setId(Tools.getInt(temp[0]));
				s.setName(temp[1]);
				s.addDesc("182" + "_" + key, temp[2]);
				StringBuffer stb = new StringBuffer();
				// My own sect is shown in yellow and every other sect in green, as "name.[desc]".
				if (GameLogic.mySect != null
						&& s.getId() == GameLogic.mySect.getId()) {
					stb.append("[c=ffff00]");
				} else {
					stb.append("[c=00ff00]");
				}
				s.setSectStr(stb.append(s.getName() + ".[" + temp[2] + "]")
						.append("[/c]").toString());
				v.addElement(s);
			}
			
			canvasEvent.doEvent(182, v);
		}
	}

	private void parser_183(String str) {
		String[] vMpList = StringUtils.split(str, "`B1!");
		if (vMpList != null && vMpList.length > 0) {
			int key = Tools.getInt(vMpList[0]);
			Vector v = new Vector(vMpList.length, 4);
			for (int i = 1; i < vMpList.length; i++) {
				String[] temp = StringUtils.split(vMpList[i], "`B2@");
				int pid = Tools.getInt(temp[0]);
				Player p = new Player();
				p.setId(pid);
				p.setName(temp[1]);
				p.setRoleType(Tools.getInt(temp[2]));
				p.setSex(Tools.getInt(temp[3]));
				p.setLevel(Tools.getInt(temp[4]));
				p.addDesc("183" + "_" + key, temp[5]);
				p.setRealHeadId(temp[6]);
				p.setBackStr("[" + temp[5] + "]");
				v.addElement(p);
			}
			canvasEvent.doEvent(183, v);
		}
	}

	private void parser_185(String str) {
		String[] pointArrayStr = StringUtils.split(str, "`B1!");
		// Cleared first, so an empty reply leaves no stale points. Each entry maps field 0 to an
		// {x, y} pair.
		GameLogic.pointList = null;
		if (pointArrayStr != null && pointArrayStr.length > 0) {
			GameLogic.pointList = new HashList(pointArrayStr.length);
			for (int i = 0; i < pointArrayStr.length; i++) {
				String[] temp = StringUtils.split(pointArrayStr[i], "`B2@");
				int[] point = new int[] { Tools.getInt(temp[1]),
						Tools.getInt(temp[2]) };
				GameLogic.pointList.add(temp[0], point);
			}
		}
	}

	private void parser_19(String str) {
		ClockItem.checkTime = Tools.getLong(str);
	}

	/**
	 * 解析本方军团信息
	 */
	private void parser_190(String str) {
		if (str.equals("0`B1!")) {
			GameLogic.mySect = null;
		} else {
			String[] strs = StringUtils.split(str, "`B1!");
			if (strs != null && strs.length > 0) {
				int myId = Tools.getInt(strs[0]);
				if (myId != 0) {
					GameLogic.mySect = new Sect();
					GameLogic.mySect.setId(myId);
					GameLogic.mySect.setName(strs[1]);
					GameLogic.mySect.setIntr(strs[2]);
					GameLogic.mySect.setMoney(strs[3]);
					GameLogic.mySect.setChairmanId(Tools.getInt(strs[4]));
					GameLogic.mySect.setChairmanName(strs[5]);
					GameLogic.mySect.setMinLevelIn(Tools.getInt(strs[6]));
					GameLogic.mySect.setMemberNum(Tools.getInt(strs[7]));
					GameLogic.mySect.setAceNum(Tools.getInt(strs[8]));
					GameLogic.mySect.setPopular(strs[9]);
					GameLogic.mySect.setLevel(Tools.getInt(strs[10]));
					GameLogic.mySect.setSectK_1(Tools.getInt(strs[11]));
					GameLogic.mySect.setSectK_2(Tools.getInt(strs[12]));
					GameLogic.mySect.setSupply(strs[13]);
					GameLogic.mySect.setK_1(strs[14]);
					GameLogic.mySect.setK_2(strs[15]);
					GameLogic.mySect.setOfficeType(Tools.getInt(strs[16]));
					GameLogic.mySect.setIsIn(Tools.getInt(strs[17]));
					GameLogic.mySect.setAddNum(Tools.getInt(strs[18]));
					GameLogic.mySect.setState(Tools.getInt(strs[19]));
					GameLogic.mySect.setFirstAceNum(Tools.getInt(strs[20]));
					GameLogic.mySect.setSecondAceNum(Tools.getInt(strs[21]));
					GameLogic.mySect.setThirdAceNum(Tools.getInt(strs[22]));
					// Fields 24 to 28 are read only when field 23 is present and non-zero.
					if (strs.length > 23) {
						int askAddStutas = Tools.getInt(strs[23]);
						GameLogic.mySect.setAskAddStutas(askAddStutas);
						if (askAddStutas == 0) {
							GameLogic.mySect.setAskAddDesc(null);
						} else {
							StringBuffer stb = new StringBuffer();
							stb.append(" [c=00ff00]邀请入团开启：成功邀请[/c]");
							stb.append("[c=ffff00]等级达到" + strs[24] + "级[/c]");
							stb.append("[c=00ff00]一人可获得[/c]");
							// A value of 1 picks one reward icon; any other value picks the other.
							if (Tools.getInt(strs[27]) == 1) {
								stb.append("[i=3]r/z.hf[/i]");
							} else {
								stb.append("[i=3]r/y.hf[/i]");
							}

							stb.append("[n=9]" + strs[28] + "[/n]");
							stb.append("[c=00ff00]奖励");
							// Remaining count is the total minus the used count; 10 and 3 give 7.
							stb.append("（共" + strs[25] + "份，剩"
									+ (Tools.getInt(strs[25]) - Tools.getInt(strs[26])) + "份）[/c]");
							GameLogic.mySect.setAskAddDesc(stb.toString());
						}
					}
					// Keeps my own sprite's sect label in step with the parsed sect.
					WorldStage.getMySprite().setSectName(strs[1]);
				} else {
					GameLogic.mySect = null;
				}
			}
		}
		canvasEvent.doEvent(190, GameLogic.mySect);

	}

	private void parser_191(String str) {
		String[] strs = StringUtils.split(str, "`B1!");
		if (strs != null && strs.length > 0) {
			Vector v = new Vector(strs.length, 4);
			for (int i = 0; i < strs.length; i++) {
				String[] temp = StringUtils.split(strs[i], "`B2@");
				int pid = Tools.getInt(temp[0]);
				Player p = new Player();
				p.setId(pid);
				p.setName(temp[1]);
				p.addDesc("sectOfficeName", temp[2]);
				p.setLevel(Tools.getInt(temp[3]));
				p.setRoleType(Tools.getInt(temp[6]));
				p.setSex(Tools.getInt(temp[7]));
				p.setRealHeadId(temp[8]);
				StringBuffer stb = new StringBuffer();
				if (temp[2] != null && !temp[2].equals("")) {
					stb.append("[c=33ffff]" + temp[2] + "/[/c]");
				}
				stb.append("[c=ffff00]" + temp[4] + "活力/");
				stb.append(temp[9] + "贡献[/c]");
				p.setOnline(Tools.getInt(temp[10]));
				// The ace rank is 1-based; rank 1 reads chineseNum[0]. Zero or less adds nothing.
				int ace = Tools.getInt(temp[5]);
				if (ace > 0) {
					stb.append("[c=ffff00]/" + GameLogic.chineseNum[ace - 1]
							+ "线名将[/c]");
				}
				p.addDesc("191", stb.toString());
				v.addElement(p);
			}
			canvasEvent.doEvent(191, v);
		}
	}

	private void parser_192(String str) {
		String[] strs = StringUtils.split(str, "`B1!");
		if (strs != null && strs.length > 0) {
			Vector v = new Vector(strs.length, 4);
			for (int i = 0; i < strs.length; i++) {
				String[] temp = StringUtils.split(strs[i], "`B2@");
				int pid = Tools.getInt(temp[0]);
				Player p = new Player();
				p.setId(pid);
				p.setName(temp[1]);
				p.setLevel(Tools.getInt(temp[3]));
				p.setRoleType(Tools.getInt(temp[6]));
				p.setSex(Tools.getInt(temp[7]));
				p.setRealHeadId(temp[8]);
				StringBuffer stb = new StringBuffer();
				if (temp[2] != null && !temp[2].equals("")) {
					stb.append("[c=33ffff]" + temp[2] + "[/c]");
				}
				stb.append("[c=ffff00]" + temp[4] + "活力/");
				stb.append(temp[9] + "贡献[/c]");
				p.setOnline(Tools.getInt(temp[10]));
				// Same layout as event 191, but without the "/" after the office name.
				int ace = Tools.getInt(temp[5]);
				if (ace > 0) {
					stb.append("[c=ffff00]/" + GameLogic.chineseNum[ace - 1]
							+ "线名将[/c]");
				}
				p.addDesc("192", stb.toString());
				v.addElement(p);
			}
			canvasEvent.doEvent(192, v);
		}
	}

	private void parser_2(String str) {
		String[] strs = StringUtils.split(str, "`B1!");
		int state = Tools.getInt(strs[0]);
		// State 0 is success, with fields 3 and 4 optional. State 1 sends event 1000. Any other
		// state is ignored.
		if (state == 0) {
			canvasEvent.doEvent(20, strs[1]);
			CommunicationManager.setSid(strs[2]);
			if (strs.length > 3) {
				GameLogic.payForChannel = Tools.getInt(strs[3]);
			}
			if (strs.length > 4) {
				GameLogic.baiduAccessToken = strs[4];
			}
		} else if (state == 1) {
			canvasEvent.doEvent(1000, strs[1]);
		}
	}

	/**
	 * 红名和灰名处理
	 */
	private void parser_20(String str) {
		String[] strs = StringUtils.split(str, "`B1!");
		int pId = Tools.getInt(strs[0]);
		// The lookup uses the bare pid, so sprites stored under an "area_pid" key are not found
		// here.
		PlayerSprite ps = (PlayerSprite) WorldStage.areaPlayerSprites
				.get(String.valueOf(pId));
		if (ps != null) {
			// "1" marks a red name and "0" restores it. Any other value leaves it as it is.
			if (strs[1].equals("1")) {
				ps.setRedName(true);
			} else if (strs[1].equals("0")) {
				// 恢复灰名
				ps.setRedName(false);
			}
		}
	}

	private void parser_2000(String str) {
		FightStage.setFightResult(str);
	}

	private void parser_2008(String str) {
		String[] strs = StringUtils.split(str, "`B1!");
		canvasEvent.doEvent(2008, strs);
	}

	private void parser_2009(String str) {
		// Answers at once with a fixed reply and does not read the incoming content.
		GameLogic.getRequestListener().sendContent(2009, "0`B1!");
	}

	private void parser_2010(String str) {
		canvasEvent.doEvent(2010, str);
	}

	/**
	 * Builds a player-versus-player stage. Field 0 is the stage id, field 1 my side and field 2
	 * the enemy side. Each side is a "`B2@" list of "`B3#" role records.
	 */
	private void parser_2012(String param) {
		String[] paraArray = StringUtils.split(param, "`B1!");
		if(paraArray.length>0) {
			String stageParam=paraArray[0];//PK场景id
			String mySideParam=paraArray[1];//我方角色
			String emeySideParam=paraArray[2];//敌方角色
			String[] mySideRole=StringUtils.split(mySideParam, "`B2@");
			PlayerVsPlayerStage playerVsPlayerStage=new PlayerVsPlayerStage(GameLogic.worldStage, Integer.parseInt(stageParam));
			for(int i=0; i<mySideRole.length; i++) {
				String[] personParam=StringUtils.split(mySideRole[i], "`B3#");
				if(personParam!=null&&personParam.length>0) {
					HumanSprite personSprite;
					
					// Field 1 equal to 1 marks a role, and any other value builds a cortege. The
					// resource step below repeats this test, so its casts match the class chosen
					// here.
					if(Tools.getInt(personParam[1])==1){
						personSprite=new RoleSprite(0, 0);
						// Area id and name are trailing fields 23 and 24; shorter records leave
						// the area unset.
						if(personParam.length > 23) {
							((RoleSprite)personSprite).setAreaId(Tools.getInt(personParam[23]));
							((RoleSprite)personSprite).setAreaName(personParam[24]);
						}
					}else{
						personSprite=new CortegeSprite(0, 0);
					}
					
					personSprite.initSkillStatus();
					
					personSprite.setId(Tools.getInt(personParam[0]));
					personSprite.setObjectIndex(Tools.getInt(personParam[2]));
					personSprite.setName(personParam[3]);
					personSprite.setRoletype(Tools.getInt(personParam[4]));
					personSprite.setSex(Tools.getInt(personParam[5]));
					personSprite.setExp(Tools.getInt(personParam[6]));
					personSprite.setLvl(Tools.getInt(personParam[7]));
					personSprite.setHp(Tools.getInt(personParam[8]));//当前HP
					// Temp HP and MP start equal to the current values. The zero-HP check below
					// reads the temp copy.
					personSprite.setTempHp(personSprite.getHp());
					personSprite.setHp_max(Tools.getInt(personParam[9]));//最大HP
					personSprite.setMp(Tools.getInt(personParam[10]));//当前MP
					personSprite.setTempMp(personSprite.getMp());
					personSprite.setMp_max(Tools.getInt(personParam[11]));//最大MP
					personSprite.setFightSide(Tools.getInt(personParam[13]));
					personSprite.setSingleSmallHeader(personParam[14]);
					personSprite.setSort(Tools.getInt(personParam[15]));
					personSprite.setDf(Tools.getInt(personParam[16]));
					personSprite.setAp(Tools.getInt(personParam[17]));
					personSprite.setK_wl(Tools.getInt(personParam[18]));
					personSprite.setRealHeadId(personParam[19]);
					personSprite.setHorse(Tools.getInt(personParam[20]));
					personSprite.setArmingLevel(Tools.getInt(personParam[21]));
					// Field 25 is optional; when absent, the sprite keeps its own attack effect
					// type.
					if(personParam.length>25){
						personSprite.setAttackEffectType(Tools.getInt(personParam[25]));
					}
					
					personSprite.setAiNpc(Tools.getInt(personParam[22])==1);
					
					if(personSprite.getTempHp()==0){//如果没有血，显示失败图片
						personSprite.setShowFailPic(true);
					}
					
					//加载角色动画
					if(personParam[12]==null||personParam[12].equals("")||personParam[12].equals("null")){
						// An empty, missing or literal "null" field 12 loads default role or
						// cortege resources. The last argument is 2 for my side and 3 for enemy
						// and log sprites.
						if(Tools.getInt(personParam[1])==1){
							Resources.checkRoleSpriteRes((RoleSprite)personSprite, true, 2);
						}else{
							Resources.checkCortegeSpriteLikeRoleSpriteRes((CortegeSprite)personSprite, true, 2);
						}
					}else{
						// Otherwise field 12 is a "|"-separated action list, e.g. "a|b" gives two
						// entries.
						String[] handleAction=StringUtils.split(personParam[12], "|");
						personSprite.setResArray(handleAction);
						Resources.checkRoleConfig(handleAction, personSprite.spriteHasAction(), true, 2);
					}
					
					// Runs only after resources are checked, starting the sprite on the first
					// action name.
					personSprite.initDefault(GameLogic.actionName[0], true);
					
					// A type 2 sprite takes its skills from the held cortege with the same id. If
					// none is held, skills are set to null.
					if(personSprite.getSpriteType()==2){
						CortegeSprite cortegeSprite=(CortegeSprite)GameLogic.myCortegeSpriteTable.get(String.valueOf(personSprite.getId()));
						Skill[] cortegeSkillArray=null;
						if(cortegeSprite!=null){
							cortegeSkillArray=cortegeSprite.getSkill();
						}
						personSprite.setSkill(cortegeSkillArray);
					}
					
					playerVsPlayerStage.addMySideObject(personSprite);
				}
			}
			
			// Ends as the id of the last enemy record of type 1, or 0 if the enemy side has no
			// role.
			int enemySideRoleId=0;
			int enemySideAreaId=0;
			String[] enemySideRole=StringUtils.split(emeySideParam, "`B2@");
			for(int i=0; i<enemySideRole.length; i++) {
				String[] personParam=StringUtils.split(enemySideRole[i], "`B3#");
				if(personParam!=null&&personParam.length>0) {
					HumanSprite personSprite;
					
					if(Tools.getInt(personParam[1])==1){
						// Enemy roles are PlayerSprite at 21,38, where my side uses RoleSprite at
						// 0,0.
						personSprite=new PlayerSprite(21, 38);
						enemySideRoleId=Tools.getInt(personParam[0]);
						if(personParam.length > 23) {
							((RoleSprite)personSprite).setAreaId(Tools.getInt(personParam[23]));
							((RoleSprite)personSprite).setAreaName(personParam[24]);
						}
					}else{
						personSprite=new CortegeSprite(21, 38);
					}
					personSprite.initSkillStatus();
					
					personSprite.setId(Tools.getInt(personParam[0]));
					personSprite.setObjectIndex(Tools.getInt(personParam[2]));
					personSprite.setName(personParam[3]);
					personSprite.setRoletype(Tools.getInt(personParam[4]));
					personSprite.setSex(Tools.getInt(personParam[5]));
					personSprite.setExp(Tools.getInt(personParam[6]));
					personSprite.setLvl(Tools.getInt(personParam[7]));
					personSprite.setHp(Tools.getInt(personParam[8]));//当前HP
					personSprite.setTempHp(personSprite.getHp());
					personSprite.setHp_max(Tools.getInt(personParam[9]));//最大HP
					personSprite.setMp(Tools.getInt(personParam[10]));//当前MP
					personSprite.setTempMp(personSprite.getMp());
					personSprite.setMp_max(Tools.getInt(personParam[11]));//最大MP
					personSprite.setFightSide(Tools.getInt(personParam[13]));
					personSprite.setSingleSmallHeader(personParam[14]);
					personSprite.setSort(Tools.getInt(personParam[15]));
					personSprite.setDf(Tools.getInt(personParam[16]));
					personSprite.setAp(Tools.getInt(personParam[17]));
					personSprite.setK_wl(Tools.getInt(personParam[18]));
					personSprite.setRealHeadId(personParam[19]);
					personSprite.setHorse(Tools.getInt(personParam[20]));
					personSprite.setArmingLevel(Tools.getInt(personParam[21]));
					if(personParam.length>25){
						personSprite.setAttackEffectType(Tools.getInt(personParam[25]));
					}
					
					personSprite.setAiNpc(Tools.getInt(personParam[22])==1);
					
					if(personSprite.getTempHp()==0){//如果没有血，显示失败图片
						personSprite.setShowFailPic(true);
					}
					
					//加载角色动画
					if(personParam[12]==null||personParam[12].equals("")||personParam[12].equals("null")){
						if(Tools.getInt(personParam[1])==1){
							// The cache key is the role id. It gets an area prefix when the area
							// is non-zero and not my own: area 5, own area 3, id 1001 gives
							// "5_1001", while area 3 gives "1001".
							String hashCode=String.valueOf(enemySideRoleId);
							if(personParam.length > 23) {
								// enemySideAreaId is only assigned on this no-action-list path.
								// Otherwise the chat key built after the loop has no area prefix.
								enemySideAreaId = Tools.getInt(personParam[23]);
							}
							if(enemySideAreaId != 0 && enemySideAreaId != GameLogic.config.getMyAreaId()) {
								hashCode = enemySideAreaId + "_" + hashCode;
							}
							Player p=(Player)GameLogic.playerCache.get(hashCode);
							// An existing cached player is kept as is; only its area fields are
							// refreshed.
							if(p==null){
								p=new Player();
								p.setId(enemySideRoleId);
								p.setName(personSprite.getName());
								p.setSex(personSprite.getSex());
								p.setRoleType(personSprite.getRoletype());
								p.setLevel(personSprite.getLvl());
								p.setRealHeadId(personSprite.getRealHeadId());
								GameLogic.playerCache.add(hashCode, p);
							}
							if(personParam.length > 23) {
								p.setAreaId(enemySideAreaId);
								p.setAreaName(personParam[24]);
							}
							
							Resources.checkRoleSpriteRes((RoleSprite)personSprite, true, 3);
						}else{
							Resources.checkCortegeSpriteLikeRoleSpriteRes((CortegeSprite)personSprite, true, 3);
						}
					}else{
						String[] handleAction=StringUtils.split(personParam[12], "|");
						personSprite.setResArray(handleAction);
						Resources.checkRoleConfig(handleAction, personSprite.spriteHasAction(), true, 3);
					}
					
					personSprite.initDefault(GameLogic.actionName[0], true);
					
					playerVsPlayerStage.addEnemySideObject(personSprite);
				}
			}
			playerVsPlayerStage.setEnemySideRoleId(enemySideRoleId);
			// Uses the same key rule as the player cache, so a cross-area enemy's chat stays apart
			// from a local player with the same id.
			String hashkey=String.valueOf(enemySideRoleId);
			if(enemySideAreaId != 0 && enemySideAreaId != GameLogic.config.getMyAreaId()) {
				hashkey = enemySideAreaId + "_" + hashkey;
			}
			Vector chatList=(Vector)GameLogic.personalChatTable.get(hashkey);
			// History is read from RMS only on first use. The RMS record is keyed by my id and the
			// enemy id, without the area prefix.
			if(chatList==null){
				chatList=new Vector(4, 4);
				
				byte[] logBytes=RmsUtils.findPersonalChat(WorldStage.getMyId()+"_"+enemySideRoleId);
				if(logBytes!=null){
					String log;
					// A decoding or split failure is swallowed. Lines added so far are kept, and
					// the entry is still stored in the table.
					try {
						log = new String(logBytes, "UTF-8");
						
						// Lines are split on strret and wrapped to the stage width less 4.
						String[] content=StringUtils.split(log, String.valueOf(StringUtils.strret));
						
						for(int j=0; j<content.length; j++){
							ListUnit listUnit=new ListUnit();
							listUnit.setListContent(content[j]);
							listUnit.replaceParagraph(new Paragraph(Stage.getWidth()-4, content[j], 1, false));
							chatList.addElement(listUnit);
						}
					} catch (Exception e) {}
				}
				
				GameLogic.personalChatTable.put(hashkey, chatList);
			}
			gameLogic.hideAlert();
			GameLogic.simpleChatAlert.init(true, true);
			// When stage 400 is current, the new stage goes through event 2012 instead of
			// replacing the stage directly.
			if(gameLogic.getCanvasControlListener().getCurrentStageId()==400){
				canvasEvent.doEvent(2012, playerVsPlayerStage);
			}else{
				gameLogic.getCanvasControlListener().setCurrentStage(playerVsPlayerStage);
			}
		}
	}
	
	/**
	 * Fight playback. Field 0 is the PK result, and each later field is one attack log.
	 */
	private void parser_2013(String param) {
		String[] paraArray = StringUtils.split(param, "`B1!");
		if(paraArray.length>0) {
			Vector attackLogsList=new Vector();//攻击日志
			for(int i=1; i<paraArray.length; i++) {
				AttackLogs logs=new AttackLogs();//攻击日志
				String[] logs_para=StringUtils.split(paraArray[i], "`B2@");//日志信息
				
				logs.setAttackType(Tools.getInt(logs_para[0]));//攻击类型
				logs.setAttackTypeId(Tools.getInt(logs_para[1]));
				
				//攻击者
				if(logs_para.length>=11){
					// With 11 or more fields, the attacker's fifth value is field 10; otherwise it
					// is 0.
					logs.setAttacker(new int[]{
						Tools.getInt(logs_para[2]),
						Tools.getInt(logs_para[3]),
						Tools.getInt(logs_para[4]),
						Tools.getInt(logs_para[5]),
						Tools.getInt(logs_para[10])
					});
				}else{
					logs.setAttacker(new int[]{
						Tools.getInt(logs_para[2]),
						Tools.getInt(logs_para[3]),
						Tools.getInt(logs_para[4]),
						Tools.getInt(logs_para[5]),
						0
					});
				}
				
				//被攻击者
				Vector tmpAttackObjectList=new Vector(1);
				// Each target in field 6 is a "`B4$" record of four ints.
				String[] tmpAttackObject=StringUtils.split(logs_para[6], "`B3#");
				if(tmpAttackObject!=null&&tmpAttackObject.length>0) {
					for(int j=0; j<tmpAttackObject.length; j++){
						String[] attackObject=StringUtils.split(tmpAttackObject[j], "`B4$");
						tmpAttackObjectList.addElement(new int[]{
							Tools.getInt(attackObject[0]),
							Tools.getInt(attackObject[1]),
							Tools.getInt(attackObject[2]),
							Tools.getInt(attackObject[3])
						});
					}
				}
				logs.setAttackObject(tmpAttackObjectList);

				// Added before ljRec and the description are set. They land on the same object
				// later in this pass.
				attackLogsList.addElement(logs);
				
				//创建日志中的角色
				String[] personParam=StringUtils.split(logs_para[7], "`B3#");
				// Field 7 follows the role layout up to field 18, but the optional attack effect
				// type is at 19, not 25.
				if(personParam!=null&&personParam.length>0) {
					HumanSprite personSprite;
					
					if(Tools.getInt(personParam[1])==1){
						personSprite=new RoleSprite(0, 0);
					}else{
						personSprite=new CortegeSprite(0, 0);
					}
					
					personSprite.setId(Tools.getInt(personParam[0]));
					personSprite.setObjectIndex(Tools.getInt(personParam[2]));
					personSprite.setName(personParam[3]);
					personSprite.setRoletype(Tools.getInt(personParam[4]));
					personSprite.setSex(Tools.getInt(personParam[5]));
					personSprite.setExp(Tools.getInt(personParam[6]));
					personSprite.setLvl(Tools.getInt(personParam[7]));
					personSprite.setHp(Tools.getInt(personParam[8]));//当前HP
					personSprite.setTempHp(personSprite.getHp());
					personSprite.setHp_max(Tools.getInt(personParam[9]));//最大HP
					personSprite.setMp(Tools.getInt(personParam[10]));//当前MP
					personSprite.setTempMp(personSprite.getMp());
					personSprite.setMp_max(Tools.getInt(personParam[11]));//最大MP
					personSprite.setFightSide(Tools.getInt(personParam[13]));
					personSprite.setSingleSmallHeader(personParam[14]);
					personSprite.setSort(Tools.getInt(personParam[15]));
					personSprite.setDf(Tools.getInt(personParam[16]));
					personSprite.setAp(Tools.getInt(personParam[17]));
					personSprite.setK_wl(Tools.getInt(personParam[18]));
					if(personParam.length>19){
						personSprite.setAttackEffectType(Tools.getInt(personParam[19]));
					}
					
					//加载角色动画
					if(personParam[12]==null||personParam[12].equals("")||personParam[12].equals("null")){
						if(Tools.getInt(personParam[1])==1){
							Resources.checkRoleSpriteRes((RoleSprite)personSprite, true, 3);
						}else{
							Resources.checkCortegeSpriteLikeRoleSpriteRes((CortegeSprite)personSprite, true, 3);
						}
					}else{
						String[] handleAction=StringUtils.split(personParam[12], "|");
						personSprite.setResArray(handleAction);
						Resources.checkRoleConfig(handleAction, personSprite.spriteHasAction(), true, 3);
					}
					
					personSprite.initDefault(GameLogic.actionName[0], true);
					
					// Type 8 sends the type id as event 5, then the sprite as event 6. Other types
					// send only event 3.
					if(logs.getAttackType()==8) {
						canvasEvent.doEvent(5, String.valueOf(logs.getAttackTypeId()));
						canvasEvent.doEvent(6, personSprite);
					}else {
						canvasEvent.doEvent(3, personSprite);
					}
				}
				
				// Field 8 may be empty, leaving ljRec unset; "3`B3#5" gives {3, 5}.
				if(logs_para[8].length()>0){
					String[] ljRec=StringUtils.split(logs_para[8], "`B3#");
					int[] ljRecArray=new int[ljRec.length];
					for(int j=0; j<ljRecArray.length; j++){
						ljRecArray[j]=Tools.getInt(ljRec[j]);
					}
					logs.setLjRec(ljRecArray);
				}
				logs.setDescr(logs_para[9]);
			}
			// Result "2" passes the whole result array to event 2. Result "1" passes field 1 to
			// event 10, and only when that field exists. Other values raise neither event.
			String[] pkResult=StringUtils.split(paraArray[0], "`B2@");//PK结果
			if(pkResult[0].equals("2")) {
				canvasEvent.doEvent(2, pkResult);
			}else if(pkResult[0].equals("1")) {
				if(pkResult.length>1){
					canvasEvent.doEvent(10, pkResult[1]);
				}
			}
			// The log list goes out last, after every sprite event of this response.
			canvasEvent.doEvent(1, attackLogsList);
		}
	}
	
	private void parser_2015(String param) {
		canvasEvent.doEvent(2015, param);
	}
	
	//活动地图信息
	private void parser_2016(String param) {
		String[] paraArray = StringUtils.split(param, "`B1!");
		if(paraArray.length>0) {
			// All these activity responses share the entry keyed "29". It is created when absent
			// and written back each time.
			ActivityInfo activityInfo=(ActivityInfo)GameLogic.currentHuoDong.get(String.valueOf(29));
			if(activityInfo==null){
				activityInfo=new ActivityInfo();
				activityInfo.setCurrentActivityType(29);
			}
			activityInfo.setActivityMapId(Tools.getInt(paraArray[0]));
			// Now plus ClockItem.checkTime plus 20000 ms; with checkTime 0 that is 20 seconds
			// ahead.
			activityInfo.setActivityMessageId(System.currentTimeMillis()+ClockItem.checkTime+20000L);
			
			GameLogic.currentHuoDong.add(String.valueOf(29), activityInfo);
			WorldStage.initHdmP1();
			
			// Field 1 equal to 0 sends field 2 as event 1000. Any other value sends field 3 as
			// event 2016.
			if(Tools.getInt(paraArray[1])==0){
				canvasEvent.doEvent(1000, paraArray[2]);
			}else{
				canvasEvent.doEvent(2016, paraArray[3]);
			}
		}
	}
	
	//排行榜
	private void parser_2018(String param) {
		String[] paraArray = StringUtils.split(param, "`B1!");
		if(paraArray.length>0) {
			// One paragraph per entry, ranked from 1 in arrival order. Fields 5, 6 and 7 are
			// score, wins and losses. The entry with my own id is shown in yellow.
			Paragraph[] paragraph=new Paragraph[paraArray.length];
			for(int i=0; i<paraArray.length; i++) {
				String[] playerParam=StringUtils.split(paraArray[i], "`B2@");
				Player player = new Player();
				player.setId(Tools.getInt(playerParam[0]));
				player.setName(playerParam[1]);
				player.setSex(Tools.getInt(playerParam[2]));
				player.setRoleType(Tools.getInt(playerParam[3]));
				player.setLevel(Tools.getInt(playerParam[4]));
				player.addDesc(String.valueOf(2018), playerParam[5]);
				
				StringBuffer content=new StringBuffer();
				content.append("第"+(i+1)+"名");
				content.append("[i=3]"+player.getSmallHeader()+"[/i]");
				if(player.getId()==WorldStage.getMyId()){
					content.append("[c=ffff00]");
				}
				content.append(player.getName());
				if(player.getId()==WorldStage.getMyId()){
					content.append("[/c]");
				}
				content.append(" [c=7cff6a]"+playerParam[5]+"分[/c]");
				content.append("[c=ffd374]"+playerParam[6]+"胜");
				content.append(playerParam[7]+"败[/c]");
				
				content.append(StringUtils.strret);
				// Wrapped to the stage width less 10.
				paragraph[i]=new Paragraph(Stage.getWidth()-10, content.toString(), 1, false);
			}
			
			ActivityInfo activityInfo=(ActivityInfo)GameLogic.currentHuoDong.get(String.valueOf(29));
			if(activityInfo==null){
				activityInfo=new ActivityInfo();
				activityInfo.setCurrentActivityType(29);
			}
			
			activityInfo.setHdmParagraphG(paragraph);
			
			GameLogic.currentHuoDong.add(String.valueOf(29), activityInfo);
		}
	}
	
	//个人排名信息
	private void parser_2019(String param) {
		String[] paraArray = StringUtils.split(param, "`B1!");
		if(paraArray.length>0) {
			// Fields 0 to 3 are rank, score, wins and losses.
			StringBuffer content=new StringBuffer();
			content.append("[c=ffff00]我的排名:第"+paraArray[0]+"名[/c]");
			content.append(" [c=7cff6a]"+paraArray[1]+"分[/c]");
			content.append("[c=ffd374]"+paraArray[2]+"胜");
			content.append(paraArray[3]+"败[/c]");
			
			ActivityInfo activityInfo=(ActivityInfo)GameLogic.currentHuoDong.get(String.valueOf(29));
			if(activityInfo==null){
				activityInfo=new ActivityInfo();
				activityInfo.setCurrentActivityType(29);
			}
			activityInfo.setActivityShortMessage(content.toString());
			
			GameLogic.currentHuoDong.add(String.valueOf(29), activityInfo);
			
			// Refreshes after the short message is stored.
			WorldStage.initHdmP1();
		}
	}
	
	//获得玩家列表
	private void parser_202(String param){
		String[] paraArray = StringUtils.split(param, "`B1!");
		if(paraArray!=null&&paraArray.length>0) {
			// Initial capacity equals the entry count.
			Vector playerVector=new Vector(paraArray.length, 4);
			for(int i=0; i<paraArray.length; i++){
				String[] playerParam = StringUtils.split(paraArray[i], "`B2@");
				int playerId=Tools.getInt(playerParam[0]);
				Player player = new Player();
				player.setId(playerId);
				player.setName(playerParam[1]);
				player.setRoleType(Tools.getInt(playerParam[2]));
				player.setSex(Tools.getInt(playerParam[3]));
				player.setLevel(Tools.getInt(playerParam[4]));
				player.setRealHeadId(playerParam[5]);
				
				playerVector.addElement(player);
			}
			canvasEvent.doEvent(202, playerVector);
		}
	}
	
	//积分排名
	private void parser_2020(String param){
		String[] paraArray = StringUtils.split(param, "`B1!");//[id]`B2@[名称]`B2@[性别]`B2@[角色类型]`B2@[等级]`B2@[积分]`B2@[真实头像id]
		if(paraArray.length>0) {
			Vector list=new Vector(10, 4);
			for(int i=0; i<paraArray.length; i++) {
				String[] playerParams=StringUtils.split(paraArray[i], "`B2@");
				Player player = new Player();
				player.setId(Tools.getInt(playerParams[0]));
				player.setName(playerParams[1]);
				player.setSex(Tools.getInt(playerParams[2]));
				player.setRoleType(Tools.getInt(playerParams[3]));
				player.setLevel(Tools.getInt(playerParams[4]));
				
				StringBuffer desc = new StringBuffer();
				desc.append("积分:");
				desc.append(playerParams[5]);
				// Stored under "2020" and shown as the back string in brackets, e.g. "[积分:120]".
				player.addDesc("2020", desc.toString());
				
				player.setRealHeadId(playerParams[6]);
				player.setBackStr("[" + desc.toString() + "]");
				
				list.addElement(player);
			}
			canvasEvent.doEvent(2020, list);
		}else {
			// When the split yields no entries, null is sent.
			canvasEvent.doEvent(2020, null);//没有排名
		}
	}
	
	//战报
	private void parser_2021(String param){
		String[] paraArray = StringUtils.split(param, "`B1!");
		if(paraArray.length>0) {
			Vector reportInfo=new Vector(10, 4);
			for(int i=0; i<paraArray.length; i++) {
				String[] reportParams=StringUtils.split(paraArray[i], "`B2@");
				Player player = new Player();
				// Field 0 is the result, and fields 1 to 7 describe the opponent.
				player.setId(Tools.getInt(reportParams[1]));
				player.setName(reportParams[2]);
				player.setSex(Tools.getInt(reportParams[3]));
				player.setRoleType(Tools.getInt(reportParams[4]));
				player.setLevel(Tools.getInt(reportParams[5]));
				player.addDesc("2021", reportParams[6]);//得分
				
				player.setRealHeadId(reportParams[7]);
				
				//胜负
				player.addDesc("20211", reportParams[0]);
				if(Tools.getInt(reportParams[0])==1) {
					StringBuffer win = new StringBuffer("[c=ff4800]");
					win.append("战胜 ");
					win.append("[/c]");
					player.setFrontStr(win.toString());
				}else {
					StringBuffer lose = new StringBuffer("[c=d3d3d3]");
					lose.append("败给 ");
					lose.append("[/c]");
					player.setFrontStr(lose.toString());
				}
				StringBuffer winFenStr = new StringBuffer("[c=ffff00]");
				// A score of 15 gives "(得15分)".
				winFenStr.append("(得").append(reportParams[6]).append("分)");
				winFenStr.append("[/c]");
				player.setBackStr(winFenStr.toString());
				
				reportInfo.addElement(player);
			}
			canvasEvent.doEvent(2021, reportInfo);
		}else {
			canvasEvent.doEvent(2021, null);//没有战报
		}
	}

	/**把大字符串切割，并解析成各对象供显示和后续操作*/
	private void parser_2022(String msg_in){
		String[] msgs = StringUtils.split(msg_in, "`B1!");
		Vector<Object> frmDataV = null;
		if(msgs.length > 0){
			frmDataV = new Vector<Object>(10,4);
			for(int i=0; i<msgs.length; i++){
				String[] childMsgs = StringUtils.split(msgs[i], "`B2@");
				Player player  = new Player();
				player.setId(Tools.getInt(childMsgs[1]));
				player.setName(childMsgs[2]);
				player.setSex(Tools.getInt(childMsgs[3]));
				player.setRoleType(Tools.getInt(childMsgs[4]));
				player.setLevel(Tools.getInt(childMsgs[5]));
				// Each record needs at least 8 fields or indexing throws. Field 0 is not a player
				// attribute and is stored last, under key "20221".
				player.addDesc("2022", childMsgs[6]);
				player.setRealHeadId(childMsgs[7]);
				
				player.addDesc("20221", childMsgs[0]);
				frmDataV.addElement(player);
			}
			canvasEvent.doEvent(2022, frmDataV);
		}else{
			canvasEvent.doEvent(2022, null);
		}
	}
	
	/**把大字符串切割，并解析成各对象供显示和后续操作*/
	private void parser_2023(String msg_in){
		String[] msgs = StringUtils.split(msg_in, "`B1!");
		if(msgs.length > 0){
			StringBuffer s=new StringBuffer();
			for(int i=0; i<msgs.length; i++){
				String[] childMsgs = StringUtils.split(msgs[i], "`B2@");
				s.append("{c}");
				s.append(2024);
				s.append("#");
				s.append(childMsgs[1]);
				s.append("{/c}");
				s.append("{op}");
				s.append(20);
				s.append("#");
				s.append("您可以领的奖励如下：" + StringUtils.strret + childMsgs[2]);
				s.append("#");
				s.append("提交领取奖励请求中，请稍候");
				s.append("#");
				s.append(childMsgs[0]);
				s.append("#");
				s.append("{/op}");
				s.append("{br/}");
			}
			StringBuffer sb=new StringBuffer();
			sb.append("{show}");
			sb.append("你要领哪份奖励？");
			sb.append("{/show}");
			sb.append(s.toString());
			// Each record becomes one option in a markup script registered under id 2024. Field 0
			// goes last in the option and is carried with the claim request. Empty input registers
			// nothing and fires no event.
			GameLogic.addFunSpriteConfig(String.valueOf(2024), sb.toString());
			canvasEvent.doEvent(2023, null);
		}
	}
	
	/**把大字符串切割，并解析成各对象供显示和后续操作*/
	private void parser_2025(String msg_in){
		String[] msgs = StringUtils.split(msg_in, "`B1!");
		Vector<Object> frmDataV = null;
		if(msgs.length > 0){
			frmDataV = new Vector<Object>(10,4);
			for(int i=0; i<msgs.length; i++){
				String[] childMsgs = StringUtils.split(msgs[i], "`B2@");
				Player player  = new Player();
				player.setId(Tools.getInt(childMsgs[0]));
				player.setName(childMsgs[1]);
				player.setSex(Tools.getInt(childMsgs[2]));
				player.setRoleType(Tools.getInt(childMsgs[3]));
				player.setLevel(Tools.getInt(childMsgs[4]));
				StringBuffer s=new StringBuffer();
				s.append("积分:");
				s.append(childMsgs[5]);
				s.append(" ");
				// For fields 120, 5 and 3 this gives "积分:120 [c=ffd374]5胜[/c][c=74d6ff]3败[/c]"
				// plus a line break. The same text, in brackets, becomes the back string.
				s.append("[c=ffd374]"+childMsgs[6]+"胜[/c]");
				s.append("[c=74d6ff]"+childMsgs[7]+"败[/c]");
				s.append(StringUtils.strret);
				player.addDesc("2025", s.toString());
				player.setRealHeadId(childMsgs[6]);
				player.setBackStr("["+s.toString()+"]");
				frmDataV.addElement(player);
			}
			canvasEvent.doEvent(2025, frmDataV);
		}else{
			canvasEvent.doEvent(2025, null);
		}
	}
	
	private void parser_2026(String msg_in){
		canvasEvent.doEvent(2026, msg_in);
	}
	
	private void parser_2051(String msg_in){
		// The message is shown first. Then the stored login history is cleared and the
		// account-change flag is set.
		canvasEvent.doEvent(1000, msg_in);
		GameLogic.config.clearLoginHistroy();
		this.gameLogic.isChangeAccount = true;
	}
	
	private void parser_206(String msg_in){
		if(GameLogic.mySect!=null){
			String[] msgs = StringUtils.split(msg_in, "`B1!");
			if(msgs.length > 0){
				// Needs all six fields once any record is present. Event 206 fires even for empty
				// input, but nothing happens at all when there is no sect.
				GameLogic.mySect.setSectK_1(Tools.getInt(msgs[0]));
				GameLogic.mySect.setSectK_2(Tools.getInt(msgs[1]));
				GameLogic.mySect.setSupply(msgs[2]);
				GameLogic.mySect.setK_1(msgs[3]);
				GameLogic.mySect.setK_2(msgs[4]);
				GameLogic.mySect.setMoney(msgs[5]);
			}
			canvasEvent.doEvent(206, null);
		}
	}
	
	/**把大字符串切割，并解析成各对象供显示和后续操作*/
	private void parser_209(String msg_in){
		// Only updates the sect; no event is raised.
		if(GameLogic.mySect!=null){
			String[] msgs = StringUtils.split(msg_in, "`B1!");
			if(msgs.length > 0){
				GameLogic.mySect.setChairmanId(Tools.getInt(msgs[0]));
				GameLogic.mySect.setChairmanName(msgs[1]);
				GameLogic.mySect.setMemberNum(Tools.getInt(msgs[2]));
				GameLogic.mySect.setAceNum(Tools.getInt(msgs[3]));
			}
		}
	}
	
	private void parser_21(String msg_in){
		String[] msgs = StringUtils.split(msg_in, "`B1!");
		Vector<Object> frmDataV = null;
		if(msgs!=null&&msgs.length > 0){
			frmDataV = new Vector<Object>(4,4);
			for(int i=0; i<msgs.length; i++){
				String[] childMsgs = StringUtils.split(msgs[i], "`B2@");
				int playerId = Tools.getInt(childMsgs[0]);
				Player player = new Player();
				player.setId(playerId);
				player.setName(childMsgs[1]);
				player.setLevel(Tools.getInt(childMsgs[2]));
				player.setSex(Tools.getInt(childMsgs[3]));
				player.setRoleType(Tools.getInt(childMsgs[4]));
				player.setRealHeadId(childMsgs[5]);
				frmDataV.addElement(player);
			}
			if(frmDataV.size()==0){
				canvasEvent.doEvent(21, null);
			}else{
				canvasEvent.doEvent(21, frmDataV);
			}
		}else{
			canvasEvent.doEvent(21, null);
		}
	}
	
	private void parser_211(String msg_in){
		String[] msgs = StringUtils.split(msg_in, "`B1!");
		if(msgs!=null&&msgs.length > 0){
			Sect sect=new Sect();
			sect.setId(Tools.getInt(msgs[0]));
			sect.setName(msgs[1]);
			sect.setIntr(msgs[2]);
			sect.setMoney(msgs[3]);
			sect.setChairmanId(Tools.getInt(msgs[4]));
			sect.setChairmanName(msgs[5]);
			sect.setMinLevelIn(Tools.getInt(msgs[6]));
			sect.setMemberNum(Tools.getInt(msgs[7]));
			sect.setAceNum(Tools.getInt(msgs[8]));
			sect.setPopular(msgs[9]);
			sect.setLevel(Tools.getInt(msgs[10]));
			sect.setState(Tools.getInt(msgs[11]));
			canvasEvent.doEvent(211, sect);
		}else{
			canvasEvent.doEvent(211, null);
		}
	}
	
	private void parser_212(String msg_in){
		WorldStage.getMySprite().setMissionState(msg_in);
	}
	
	private void parser_213(String msg_in){
		String[] msgs = StringUtils.split(msg_in, "`B1!");
		if(msgs.length > 0){
			// Both exp fields must be present once any field is present.
			WorldStage.getMySprite().setExp(Tools.getInt(msgs[0]));
			WorldStage.getMySprite().setLastExp(Tools.getInt(msgs[1]));
		}
		canvasEvent.doEvent(213, null);
	}
	
	private void parser_214(String msg_in){
		String[] msgs = StringUtils.split(msg_in, "`B1!");
		if(msgs!=null&&msgs.length > 0){
			Skill[] skills=new Skill[msgs.length];
			for(int i=0;i<msgs.length;i++){
				String[] part = StringUtils.split(msgs[i], "`B2@");
				Skill skill=new Skill();
				skill.setId(Tools.getInt(part[0]));
				skill.setName(part[1]);
				skill.setEffectType(Tools.getInt(part[2]));
				skill.setLevel(Tools.getInt(part[3]));
				skill.setSld(Tools.getInt(part[4]));
				skill.setUsed(Tools.getInt(part[5]));
				skill.setEffect(part[6]);
				skills[i]=skill;
			}
			WorldStage.getMySprite().setSkill(skills);
		}else{
			WorldStage.getMySprite().setSkill(null);
		}
	}
	
	private void parser_215(String msg_in){
		String[] msgs = StringUtils.split(msg_in, "`B1!");
		if(msgs!=null&&msgs.length > 0){
			WorldStage.getMySprite().setLocateId(Tools.getInt(msgs[0]));
			WorldStage.getMySprite().setLocateName(msgs[1]);
			WorldStage.getMySprite().setLocateX(Tools.getInt(msgs[2]));
			WorldStage.getMySprite().setLocateY(Tools.getInt(msgs[3]));
			WorldStage.getMySprite().setLocateFightType(Tools.getInt(msgs[4]));
		}
	}
	
	private void parser_216(String msg_in){
		String[] msgs = StringUtils.split(msg_in, "`B1!");
		if(msgs!=null&&msgs.length > 0){
			WorldStage.getMySprite().setPk_flag(Tools.getInt(msgs[0]));
			// A pk flag above 2 marks the player with a red name; message 300 uses the same rule.
			WorldStage.getMySprite().setRedName(Tools.getInt(msgs[0])>2?true:false);
			WorldStage.getMySprite().setKillNum(Tools.getInt(msgs[1]));
		}
	}
	
	private void parser_217(String msg_in){
		String[] msgs = StringUtils.split(msg_in, "`B1!");
		if(msgs!=null&&msgs.length > 0){
			WorldStage.getMySprite().setRealHeadId(msgs[0]);
		}
	}
	
	private void parser_3(String msg_in){
		String[] msgs = StringUtils.split(msg_in, "`B1!");
		int flag=Tools.getInt(msgs[0]);
		// Flag 0 is success. The session id goes to the connection layer and to the config, and
		// the config is persisted. Flag 1 shows field 1 as an error. Any other flag is ignored.
		if(flag==0){
			canvasEvent.doEvent(30, msgs[1]);
			CommunicationManager.setSid(msgs[2]);
			GameLogic.config.setAlreadyReg(true);
			GameLogic.config.setSid(msgs[2]);
			RmsUtils.saveConfig(GameLogic.config);
			// Fields 3 and 4 are optional and read only when present.
			if(msgs.length>3){
				GameLogic.payForChannel=Tools.getInt(msgs[3]);
			}
			if(msgs.length>4){
				GameLogic.baiduAccessToken=msgs[4];
			}
			
		}else if(flag==1){
			canvasEvent.doEvent(1000, msgs[1]);
		}
	}
	
	private void parser_300(String msg_in){
		String[] msgs = StringUtils.split(msg_in, "`B1!");
		if(msgs.length > 35){	
			RoleSprite mySprite=WorldStage.getMySprite();
			try{
				mySprite.setIsMe(true);
				mySprite.setId(Tools.getInt(msgs[0]));
				mySprite.setUserid(Tools.getInt(msgs[1]));
				mySprite.setRoletype(Tools.getInt(msgs[2]));
				mySprite.setName(msgs[3]);
				mySprite.setSingleSmallHeader(msgs[4]);
				mySprite.setSilver(Tools.getInt(msgs[7]));
				// Needs more than 36 fields before anything is applied, but reads up to index 84.
				// Any exception ends the update where it occurred: fields set before it stay set,
				// and event 5000 is not sent.
				mySprite.setGold(Tools.getInt(msgs[8]));
				mySprite.setSex(Tools.getInt(msgs[9]));
				mySprite.setExp(Tools.getInt(msgs[11]));
				mySprite.setLvl(Tools.getInt(msgs[12]));
				mySprite.setHp(Tools.getInt(msgs[13]));
				mySprite.setHp_max(Tools.getInt(msgs[14]));
				mySprite.setMp(Tools.getInt(msgs[15]));
				mySprite.setMp_max(Tools.getInt(msgs[16]));
				mySprite.setAp(Tools.getInt(msgs[17]));
				mySprite.setSp(Tools.getInt(msgs[18]));
				mySprite.setDf(Tools.getInt(msgs[19]));
				mySprite.setWeight(Tools.getInt(msgs[20]));
				mySprite.setHp_p(Tools.getInt(msgs[21]));
				mySprite.setMp_p(Tools.getInt(msgs[22]));
				mySprite.setAp_p(Tools.getInt(msgs[23]));
				mySprite.setSp_p(Tools.getInt(msgs[24]));
				mySprite.setAttpoint(Tools.getInt(msgs[25]));
				mySprite.setSpouseName(msgs[26].equals("")?null:msgs[26]);
				int pk_flag=Tools.getInt(msgs[29]);
				mySprite.setPk_flag(pk_flag);
				mySprite.setRedName(pk_flag>2?true:false);
				mySprite.setHuoyuedu(Tools.getInt(msgs[33]));
				mySprite.initDefault(GameLogic.actionName[0], true);
				Resources.checkRoleSpriteRes(mySprite, true, 1);
				mySprite.setPosition(Tools.getInt(msgs[34])*MyLayer.getZoom(), Tools.getInt(msgs[35])*MyLayer.getZoom());

				mySprite.setRealHeadId(msgs[36]);
				
				String[] part=StringUtils.split(msgs[37], "`B2@");
				// With no cortege sprites loaded yet, only the ids are kept on the sprite for
				// later. Otherwise up to three slots are filled.
				if(GameLogic.myCortegeSpriteTable.size()==0){
					int[] corteIds=new int[3];
					for (int i = 0; i < part.length; i++) {
						corteIds[i]=Tools.getInt(part[i]);
					}
					mySprite.setTempCorteId(corteIds);
				}else {
					for(int i=0;i<Math.min(part.length, 3);i++){
						// An empty id leaves its slot unset, so slot i still matches position i in
						// the list.
						if(!part[i].equals("")){
							CortegeSprite cortegeSprite=(CortegeSprite)GameLogic.myCortegeSpriteTable.get(part[i]);
							mySprite.initCortegeSprite(cortegeSprite, i);
							WorldStage.allSpriteV.addElement(cortegeSprite);
							// A cortege with zcd below 51 queues notice type 400, keyed
							// "400_<id>". The third array entry stays 0.
							if(cortegeSprite.getZcd()<51){
								int[] mes=new int[3];
								mes[0]=400;
								mes[1]=cortegeSprite.getId();
								WorldStage.addNewNotice(mes[0]+"_"+mes[1], mes);
							}
						}
					}
					
				}
				
				
				mySprite.setLastExp(Long.parseLong(msgs[38]));
				mySprite.setEffect(Tools.getInt(msgs[39]));
				// Effect values are comma-separated integers, so "3,0,12" gives {3, 0, 12}.
				String[] effectValue=StringUtils.split(msgs[40], ",");
				if(effectValue.length>0){
					int[] e=new int[effectValue.length];
					for(int i=0;i<e.length;i++){
						e[i]=Tools.getInt(effectValue[i]);
					}
					mySprite.setEffectValue(e);
				}else{
					mySprite.setEffectValue(null);
				}
				mySprite.setR_mz(Tools.getInt(msgs[41]));
				mySprite.setR_bj(Tools.getInt(msgs[42]));
				mySprite.setR_fj(Tools.getInt(msgs[43]));
				mySprite.setR_zm(Tools.getInt(msgs[44]));
				mySprite.setR_mf(Tools.getInt(msgs[45]));
				mySprite.setR_fz(Tools.getInt(msgs[46]));
				mySprite.setR_hb(Tools.getInt(msgs[47]));
				mySprite.setR_lj(Tools.getInt(msgs[48]));
				mySprite.setLj_count(Tools.getInt(msgs[49]));
				mySprite.setK_wl(Tools.getInt(msgs[50]));
				mySprite.setK_xj(Tools.getInt(msgs[51]));
				mySprite.setK_wei(Tools.getInt(msgs[52]));
				mySprite.setK_luan(Tools.getInt(msgs[53]));
				mySprite.setK_suo(Tools.getInt(msgs[54]));
				mySprite.setK_sha(Tools.getInt(msgs[55]));
				mySprite.setK_yao(Tools.getInt(msgs[56]));
				mySprite.setK_ll(Tools.getInt(msgs[57]));
				mySprite.setK_du(Tools.getInt(msgs[58]));
				
				// Skills use the same seven sub-fields as message 214, but separated by "`B3#"
				// because "`B2@" splits the list here.
				String[] skills=StringUtils.split(msgs[59], "`B2@");
				if(skills!=null&&skills.length>0){
					Skill[] newSkills=new Skill[skills.length];
					for(int i=0;i<newSkills.length;i++){
						String[] part2=StringUtils.split(skills[i], "`B3#");
						Skill skill=new Skill();
						skill.setId(Tools.getInt(part2[0]));
						skill.setName(part2[1]);
						skill.setEffectType(Tools.getInt(part2[2]));
						skill.setLevel(Tools.getInt(part2[3]));
						skill.setSld(Tools.getInt(part2[4]));
						skill.setUsed(Tools.getInt(part2[5]));
						skill.setEffect(part2[6]);
						newSkills[i]=skill;
					}
					mySprite.setSkill(newSkills);
				}
				mySprite.setHomePlaceId(Tools.getInt(msgs[60]));
				mySprite.setKillNum(Tools.getInt(msgs[61]));
				mySprite.setMax_weight(Tools.getInt(msgs[62]));
				mySprite.setSpouseId(Tools.getInt(msgs[63]));
				//头衔列表
				String[] titles=StringUtils.split(msgs[64], "`B2@");
				if(titles!=null&&titles.length>0){
					Vector<Title> v=new Vector<Title>(titles.length,4);
					for(int i=0;i<titles.length;i++){
						String[] part2=StringUtils.split(titles[i], "`B3#");
						Title title=new Title();
						title.setId(Tools.getInt(part2[0]));
						title.setName(part2[1]);
						title.setState(Tools.getInt(part2[2]));
						title.setType(Tools.getInt(part2[3]));
						StringBuffer sb=new StringBuffer();
						// State 2 marks the title currently shown. It is drawn white with a
						// suffix; the others are drawn grey. Only a type 2 title turns showTitle
						// on.
						if(title.getState()==2){
							sb.append("[c=ffffff]");
							sb.append(title.getName());
							sb.append("(当前显示)");
							sb.append("[/c]");
						}else{
							sb.append("[c=bbbbbb]");
							sb.append(title.getName());
							sb.append("[/c]");
						}
						title.setTitleStr(sb.toString());
						v.addElement(title);
						if(title.getState()==2){
							mySprite.setTitleId(title.getId());
							mySprite.setTitleName(title.getName());
							if(title.getType()==2){
								mySprite.setShowTitle(true);
							}else{
								mySprite.setShowTitle(false);
							}
						}
					}
					mySprite.setTitleV(v);
				}
				mySprite.setBuildingLevel(Tools.getInt(msgs[65]));
				mySprite.setHomeplace(msgs[66]);
				mySprite.setPayRecord(Tools.getInt(msgs[67]));
				mySprite.setMasterId(Tools.getInt(msgs[68]));
				mySprite.setMasterName(msgs[69].equals("")?null:msgs[69]);
				// Only the number of disciples is kept on the sprite.
				String[] disciple=StringUtils.split(msgs[70], "`B2@");
				if(disciple!=null&&disciple.length>0){
					String[] discipleStr=new String[disciple.length];
					for(int i=0;i<disciple.length;i++){
						String[] discpleInfos=StringUtils.split(disciple[i], "`B3#");
						discipleStr[i]=new StringBuilder(String.valueOf(discpleInfos[1]))
						.append("[")
						.append(discpleInfos[0])
						.append("]").toString();
					}
					mySprite.setDiscipleNum(disciple.length);
				}else{
					mySprite.setDiscipleNum(0);
				}
				mySprite.setMissionState(msgs[71]);
				mySprite.setBodyNum(Tools.getInt(msgs[72]));
				mySprite.setFightState(Tools.getInt(msgs[73]));
				mySprite.setCanGetBodyNum(Tools.getInt(msgs[74]));
				mySprite.setUserBodyNum(Tools.getInt(msgs[75]));
				mySprite.setIsGetBodyNum(Tools.getInt(msgs[76])==0?false:true);
				
				mySprite.setLocateId(Tools.getInt(msgs[77]));
				mySprite.setLocateName(msgs[78]);
				mySprite.setLocateX(Tools.getInt(msgs[79]));
				mySprite.setLocateY(Tools.getInt(msgs[80]));
				mySprite.setLocateFightType(Tools.getInt(msgs[81]));	
				gameLogic.setStrangeSetConfig(Tools.getInt(msgs[82]));
				gameLogic.setShowPersonNumConfig(Tools.getInt(msgs[83]));
				WorldStage.getMySprite().setMoreWeightTime(Tools.getLong(msgs[84]));
				// Field 85 is optional; older payloads end at 84.
				if(msgs.length>85){
					mySprite.setResetPoint(Tools.getInt(msgs[85])==1);
				}
				mySprite.setHasDetail(true);
				// Registers the player's own sprite among the area players, keyed by its id as a
				// string.
				WorldStage.areaPlayerSprites.add(String.valueOf(mySprite.getId()), mySprite);
				// Packs the position into one number as x*10000+y, so x=120, y=45 gives "1200045".
				// The long literal keeps the product from overflowing int. Splitting it back apart
				// only works while y stays below 10000.
				canvasEvent.doEvent(5000, String.valueOf(mySprite.getX()*10000L+mySprite.getY()));
			}catch(Exception e){
			}
		}
	}
	
	/**把大字符串切割，并解析成各对象供显示和后续操作*/
	private void parser_30000(String msg_in){
		String[] msgs = StringUtils.split(msg_in, "`B1!");
		String[] msgsNew=new String[msgs.length];
		for(int i=0;i<msgs.length;i++){
			// Every "|" in each record becomes a line break before the records are handed on.
			msgsNew[i]=StringUtils.replaceAll(msgs[i], "|", String.valueOf(StringUtils.strret));
		}
		canvasEvent.doEvent(30000, msgsNew);
	}

	/**
	 * Needs at least 21 top-level fields. A non-empty reply with fewer fields throws at the first
	 * missing index, because the length check only rules out an empty split.
	 */
	private void parser_301(String data) {
		String split[] = StringUtils.split(data, "`B1!");
		if (split.length > 0) {
			RoleSprite rs = WorldStage.getMySprite();
			rs.setId(Tools.getInt(split[0]));
			rs.setSilver(Tools.getInt(split[1]));
			rs.setGold(Tools.getInt(split[2]));
			rs.setExp(Tools.getInt(split[3]));
			rs.setLvl(Tools.getInt(split[4]));
			rs.setHp(Tools.getInt(split[5]));
			rs.setHp_max(Tools.getInt(split[6]));
			rs.setMp(Tools.getInt(split[7]));
			rs.setMp_max(Tools.getInt(split[8]));
			rs.setAp(Tools.getInt(split[9]));
			rs.setSp(Tools.getInt(split[10]));
			rs.setDf(Tools.getInt(split[11]));
			rs.setWeight(Tools.getInt(split[12]));
			rs.setMax_weight(Tools.getInt(split[13]));
			rs.setHp_p(Tools.getInt(split[14]));
			rs.setMp_p(Tools.getInt(split[15]));
			rs.setAp_p(Tools.getInt(split[16]));
			rs.setSp_p(Tools.getInt(split[17]));
			rs.setAttpoint(Tools.getInt(split[18]));

			// Each skill needs 7 "`B3#" fields. The sprite's skill list is only replaced when this
			// list is non-empty, so an empty list keeps the previous skills.
			String split_skill[] = StringUtils.split(split[19], "`B2@");
			if (split_skill != null && split_skill.length > 0) {
				Skill skill[] = new Skill[split_skill.length];
				for (int i = 0; i < split_skill.length; i++) {
					String split_skill2[] = StringUtils.split(split_skill[i], "`B3#");
					skill[i] = new Skill();
					skill[i].setId(Tools.getInt(split_skill2[0]));
					skill[i].setName(split_skill2[1]);
					skill[i].setEffectType(Tools.getInt(split_skill2[2]));
					skill[i].setLevel(Tools.getInt(split_skill2[3]));
					skill[i].setSld(Tools.getInt(split_skill2[4]));
					skill[i].setUsed(Tools.getInt(split_skill2[5]));
					skill[i].setEffect(split_skill2[6]);
				}
				rs.setSkill(skill);
			}
			rs.setLastExp(Tools.getInt(split[20]));

		}
		// Fires even when the data was empty, so listeners may see event 301 with nothing updated.
		canvasEvent.doEvent(301, null);
	}

	/**
	 * Needs at least 18 fields once the data is non-empty.
	 */
	private void parser_302(String data) {
		String attribute[] = StringUtils.split(data, "`B1!");
		if (attribute.length > 0) {
			RoleSprite rs = WorldStage.getMySprite();
			rs.setR_mz(Tools.getInt(attribute[0]));
			rs.setR_bj(Tools.getInt(attribute[1]));
			rs.setR_fj(Tools.getInt(attribute[2]));
			rs.setR_zm(Tools.getInt(attribute[3]));
			rs.setR_mf(Tools.getInt(attribute[4]));
			rs.setR_fz(Tools.getInt(attribute[5]));
			rs.setR_hb(Tools.getInt(attribute[6]));
			rs.setR_lj(Tools.getInt(attribute[7]));
			rs.setLj_count(Tools.getInt(attribute[8]));
			rs.setK_wl(Tools.getInt(attribute[9]));
			rs.setK_xj(Tools.getInt(attribute[10]));
			rs.setK_wei(Tools.getInt(attribute[11]));
			rs.setK_luan(Tools.getInt(attribute[12]));
			rs.setK_suo(Tools.getInt(attribute[13]));
			rs.setK_sha(Tools.getInt(attribute[14]));
			rs.setK_yao(Tools.getInt(attribute[15]));
			rs.setK_ll(Tools.getInt(attribute[16]));
			rs.setK_du(Tools.getInt(attribute[17]));
		}
		canvasEvent.doEvent(302, null);
	}

	/**
	 * 玩家称号列表
	 */
	private void parser_303(String data) {
		String attribute[] = StringUtils.split(data, "`B1!");
		if (attribute.length > 0) {
			if (attribute != null && attribute.length > 0) {
				Vector titles = new Vector(attribute.length, 4);
				// The displayed title is cleared before the loop. If no entry has state 2, the
				// player ends up with no title shown.
				WorldStage.getMySprite().setTitleId(0);
				WorldStage.getMySprite().setTitleName(null);
				WorldStage.getMySprite().setShowTitle(false);
				for (int i = 0; i < attribute.length; i++) {
					String split[] = StringUtils.split(attribute[i], "`B2@");
					Title t = new Title();
					t.setId(Tools.getInt(split[0]));
					t.setName(split[1]);
					t.setState(Tools.getInt(split[2]));
					t.setType(Tools.getInt(split[3]));
					StringBuffer sb = new StringBuffer();
					// State 2 entries are drawn white with the "current" suffix. All others are
					// drawn grey.
					if (t.getState() == 2) {
						sb.append("[c=ffffff]");
						sb.append(t.getName());
						sb.append("(当前显示)");
						sb.append("[/c]");
					} else {
						sb.append("[c=bbbbbb]");
						sb.append(t.getName());
						sb.append("[/c]");
					}
					t.setTitleStr(sb.toString());
					titles.addElement(t);
					// If several entries have state 2, the last one in the list wins. The title is
					// only shown above the sprite when its type is 2.
					if (t.getState() == 2) {
						WorldStage.getMySprite().setTitleId(t.getId());
						WorldStage.getMySprite().setTitleName(t.getName());
						if (t.getType() == 2) {
							WorldStage.getMySprite().setShowTitle(true);
						} else {
							WorldStage.getMySprite().setShowTitle(false);
						}
					}
				}
				WorldStage.getMySprite().setTitleV(titles);
			}
		}
		canvasEvent.doEvent(303, null);
	}

	private void parser_304(String data) {
		String attribute[] = StringUtils.split(data, "`B1!");
		if (attribute.length > 0) {
			RoleSprite rs = WorldStage.getMySprite();
			// In states 1, 2 or 3 the HP/MP update is dropped and event 304 is not fired either.
			if (rs.getState() == RoleSprite.FIGHT_NORMAL || rs.getState() == RoleSprite.FIGHT_QC || rs.getState() == RoleSprite.FIGHT_PK) {
				return;
			}
			rs.setHp(Tools.getInt(attribute[0]));
			rs.setMp(Tools.getInt(attribute[1]));
		}
		canvasEvent.doEvent(304, null);
	}

	private void parser_306(String data) {
		String attribute[] = StringUtils.split(data, "`B1!");
		if (attribute.length > 0) {
			RoleSprite rs = WorldStage.getMySprite();
			rs.setSex(Tools.getInt(attribute[0]));
			rs.setRoletype(Tools.getInt(attribute[1]));
			rs.initDefault(GameLogic.actionName[0], true);
			Resources.checkRoleSpriteRes(rs, true, 1);
			rs.setUpgradeMotion();
		}
		canvasEvent.doEvent(306, null);
	}

	private void parser_307(String data) {
		String attribute[] = StringUtils.split(data, "`B1!");
		if (attribute.length > 0) {
			RoleSprite rs = WorldStage.getMySprite();
			rs.setSpouseId(Tools.getInt(attribute[0]));
			// An empty name is stored as null, so callers test for null rather than "".
			rs.setSpouseName(attribute[1].equals("") ? null : attribute[1]);
			rs.setMasterId(Tools.getInt(attribute[2]));
			rs.setMasterName(attribute[3].equals("") ? null : attribute[3]);
			String split[] = StringUtils.split(attribute[4], "`B2@");
			if (split != null && split.length > 0) {
				String tempV[] = new String[split.length];
				for (int i = 0; i < split.length; i++) {
					String split2[] = StringUtils.split(split[i], "`B3#");
					tempV[i] = new StringBuilder(split2[1]).append("[").append(split2[0]).append("]").toString();
				}
				// The disciple count equals the number of "`B2@" entries. Each entry needs at
				// least two "`B3#" fields.
				rs.setDiscipleNum(split.length);
				return;
			}
			rs.setDiscipleNum(0);
		}
	}

	private void parser_308(String data) {
		String attribute[] = StringUtils.split(data, "`B1!");
		if (attribute.length > 0) {
			WorldStage.getMySprite().setHomePlaceId(Tools.getInt(attribute[0]));
			WorldStage.getMySprite().setHomeplace(attribute[1]);
		}
		canvasEvent.doEvent(308, null);
	}

	private void parser_309(String data) {
		String attribute[] = StringUtils.split(data, "`B1!");
		if (attribute.length > 0) {
			WorldStage.getMySprite().setBodyNum(Tools.getInt(attribute[0]));
			WorldStage.getMySprite().setFightState(Tools.getInt(attribute[1]));
			// Only fires when data is present. It passes the body count as the raw string.
			canvasEvent.doEvent(309, attribute[0]);
		}
	}

	private void parser_31(String data) {
		Resources.getResources().newPointStrean(data);
	}

	private void parser_32(String data) {
		Resources.getResources().newWarPointStrean(data);
	}

	/**
	 * Full resync of item types 1 to 3. Every existing key of those types is marked, keys that
	 * reappear in the reply are unmarked, and the rest are removed after the new items are stored.
	 */
	private void parser_310(String data) {
		Hashtable h_remove = new Hashtable();

		if (GameLogic.myObjectSG != null) {
			for (int i = 0; i < GameLogic.myObjectSG.size(); i++) {
				ObjectSG obj = (ObjectSG) GameLogic.myObjectSG.elementAt(i);
				if (obj.getType() == 1 || obj.getType() == 2
						|| obj.getType() == 3) {
					// The key is also stored as the value because the check below uses
					// Hashtable.contains, which searches values, not keys.
					h_remove.put(GameLogic.myObjectSG.elementKeyAt(i), GameLogic.myObjectSG.elementKeyAt(i));
				}

			}
		}
		String split[] = StringUtils.split(data, "`B1!");
		if (split.length > 0) {

			for (int i = 0; i < split.length; i++) {
				// Entries with no "`B2@" are skipped, and so are entries that start with it (index
				// 0).
				if (split[i].indexOf("`B2@") > 0) {
					String obj[] = StringUtils.split(split[i], "`B2@");

					// Although the guard only asks for two fields, the reads below need 15 fields
					// (indices 0 to 14).
					if (obj.length > 1) {
				
						int type = Tools.getInt(obj[4]);
					

						if (h_remove.contains(obj[0])) {
							h_remove.remove(obj[0]);
						}

						Medicine sg = new Medicine(type);
						sg.setId(Tools.getInt(obj[0]));
						sg.setHasNum(Tools.getInt(obj[1]));
						sg.setName(obj[2]);
						sg.setLevel(Tools.getInt(obj[3]));
						sg.setUsedType(Tools.getInt(obj[5]));
						sg.setPresent(Tools.getInt(obj[6]));
						sg.setAdd_hp(Tools.getInt(obj[7]));
						sg.setAdd_mp(Tools.getInt(obj[8]));
						sg.setAdd_hp_rate(Tools.getInt(obj[9]));
						sg.setAdd_mp_rate(Tools.getInt(obj[10]));
						sg.setWeight(Tools.getInt(obj[11]));
						sg.setDesc(obj[12]);
						sg.setPic(obj[13]);							
						sg.setHs_price(Tools.getInt(obj[14]));
						// Inserted at index i of the reply. Skipped entries still advance i.
						gameLogic.insertObjectSG(sg, i);

					}

				}
			}
		}

		if (h_remove.size() != 0) {
			Enumeration enumKeys = h_remove.keys();
			while (enumKeys.hasMoreElements()) {
				Object key = enumKeys.nextElement();
				GameLogic.myObjectSG.remove(key);
			}

		}

		canvasEvent.doEvent(310, null);
	}

	/**
	 * The same resync as for 310, but for equipment (type 5) in myArmingObject. The key is the
	 * decimal string of the id.
	 */
	private void parser_311(String data) {
		Hashtable h_remove = new Hashtable();
		if (GameLogic.myArmingObject != null) {
			for (int i = 0; i < GameLogic.myArmingObject.size(); i++) {
				ObjectSG obj = (ObjectSG) GameLogic.myArmingObject.elementAt(i);
				if (obj.getType() == 5) {
					h_remove.put(GameLogic.myArmingObject.elementKeyAt(i), GameLogic.myArmingObject.elementKeyAt(i));
				}

			}
		}
		String split[] = StringUtils.split(data, "`B1!");
		if (split.length > 0) {
			for (int i = 0; i < split.length; i++) {
				if (split[i].indexOf("`B2@") > 0) {
					String obj[] = StringUtils.split(split[i], "`B2@");
					if (obj.length > 1) {
						Tools.getInt(obj[4]);
						if (h_remove.contains(obj[0])) {
							h_remove.remove(obj[0]);
						}
						ObjectSG sg = new ObjectSG(5);
						sg.setId(Tools.getInt(obj[0]));
						sg.setHasNum(Tools.getInt(obj[1]));
						sg.setName(obj[2]);
						sg.setLevel(Tools.getInt(obj[3]));
						sg.setUsedType(Tools.getInt(obj[5]));
						sg.setPresent(Tools.getInt(obj[6]));
						sg.setWeight(Tools.getInt(obj[11]));
						sg.setDesc(obj[12]);
						sg.setPic(obj[13]);						
						sg.setHs_price(Tools.getInt(obj[14]));
						// The build price is optional. Fifteen fields are required and the
						// sixteenth is read if present.
						if(obj.length>15){
							sg.setBuildPrice(Tools.getInt(obj[15]));
						}
						GameLogic.myArmingObject.add(String.valueOf(sg.getId()), sg);
					}
				}
			}
		}
		if (h_remove.size() != 0) {
			Enumeration enumKeys = h_remove.keys();
			while (enumKeys.hasMoreElements()) {
				Object key = enumKeys.nextElement();
				GameLogic.myArmingObject.remove(key);
			}
		}
		canvasEvent.doEvent(311, null);

	}

	/**
	 * The same resync for item types 4, 7 and 8. There are no medicine fields and no sell price.
	 */
	private void parser_312(String data) {
		Hashtable h_remove = new Hashtable();
		if (GameLogic.myObjectSG != null) {
			for (int i = 0; i < GameLogic.myObjectSG.size(); i++) {
				ObjectSG obj = (ObjectSG) GameLogic.myObjectSG.elementAt(i);
				if (obj.getType() == 7 || obj.getType() == 4
						|| obj.getType() == 8) {
					h_remove.put(GameLogic.myObjectSG.elementKeyAt(i), GameLogic.myObjectSG.elementKeyAt(i));
				}

			}
		}
		String split[] = StringUtils.split(data, "`B1!");
		if (split.length > 0) {

			for (int i = 0; i < split.length; i++) {

				if (split[i].indexOf("`B2@") > 0) {
					String obj[] = StringUtils.split(split[i], "`B2@");
					if (obj.length > 1) {
						int type = Tools.getInt(obj[4]);
						if (h_remove.contains(obj[0])) {
							h_remove.remove(obj[0]);
						}
						ObjectSG sg = new ObjectSG(type);
						sg.setId(Tools.getInt(obj[0]));
						sg.setHasNum(Tools.getInt(obj[1]));
						sg.setName(obj[2]);
						sg.setLevel(Tools.getInt(obj[3]));
						sg.setUsedType(Tools.getInt(obj[5]));
						sg.setPresent(Tools.getInt(obj[6]));
						sg.setWeight(Tools.getInt(obj[11]));
						sg.setDesc(obj[12]);
						sg.setPic(obj[13]);
						GameLogic.myObjectSG.add(String.valueOf(sg.getId()), sg);
					}
				}
			}
		}

		if (h_remove.size() != 0) {
			Enumeration enumKeys = h_remove.keys();
			while (enumKeys.hasMoreElements()) {
				Object key = enumKeys.nextElement();
				GameLogic.myObjectSG.remove(key);
			}
		}

		canvasEvent.doEvent(312, null);
	}

	/**
	 * A single item whose fields use the top-level separator. Field 4 picks both the class and the
	 * target collection. Unknown types are ignored, but event 313 still fires.
	 */
	private void parser_313(String data) {
		String[] split = StringUtils.split(data, "`B1!");
		if (split != null) {
			if (split.length > 1) {
				int type = Tools.getInt(split[4]);
				switch (type) {
				case 1:
				case 2:
				case 3: {

					Medicine sg = new Medicine(type);
					sg.setId(Tools.getInt(split[0]));
					sg.setHasNum(Tools.getInt(split[1]));
					sg.setName(split[2]);
					sg.setLevel(Tools.getInt(split[3]));
					sg.setUsedType(Tools.getInt(split[5]));
					sg.setPresent(Tools.getInt(split[6]));
					sg.setAdd_hp(Tools.getInt(split[7]));
					sg.setAdd_mp(Tools.getInt(split[8]));
					sg.setAdd_hp_rate(Tools.getInt(split[9]));
					sg.setAdd_mp_rate(Tools.getInt(split[10]));
					sg.setWeight(Tools.getInt(split[11]));
					sg.setDesc(split[12]);
					sg.setPic(split[13]);
					// For medicine the sell price is optional. Equipment requires it at index 14.
					if(split.length>14){
					   sg.setHs_price(Tools.getInt(split[14]));
					}
					GameLogic.myObjectSG.add(String.valueOf(sg.getId()), sg);
					break;
				}
				case 4:
				case 7:
				case 8: {

					ObjectSG sg = new ObjectSG(type);
					sg.setId(Tools.getInt(split[0]));
					sg.setHasNum(Tools.getInt(split[1]));
					sg.setName(split[2]);
					sg.setLevel(Tools.getInt(split[3]));
					sg.setUsedType(Tools.getInt(split[5]));
					sg.setPresent(Tools.getInt(split[6]));
					sg.setWeight(Tools.getInt(split[11]));
					sg.setDesc(split[12]);
					sg.setPic(split[13]);
					
					GameLogic.myObjectSG.add(String.valueOf(sg.getId()), sg);
					break;
				}
				case 5: {

					ObjectSG sg = new ObjectSG(5);
					sg.setId(Tools.getInt(split[0]));
					sg.setHasNum(Tools.getInt(split[1]));
					sg.setName(split[2]);
					sg.setLevel(Tools.getInt(split[3]));
					sg.setUsedType(Tools.getInt(split[5]));
					sg.setPresent(Tools.getInt(split[6]));
					sg.setWeight(Tools.getInt(split[11]));
					sg.setDesc(split[12]);
					sg.setPic(split[13]);
					sg.setHs_price(Tools.getInt(split[14]));
					if(split.length>15){
					   sg.setBuildPrice(Tools.getInt(split[15]));
					}
					// Equipment goes to myArmingObject. Every other type goes to myObjectSG.
					GameLogic.myArmingObject.add(String.valueOf(sg.getId()), sg);
					break;
				}
				}
			}

		}

		canvasEvent.doEvent(313, null);
	}

	/**
	 * Each field is one item id. It is removed from both collections, since the id alone does not
	 * say which collection holds it.
	 */
	private void parser_314(String data) {
		String[] split = StringUtils.split(data, "`B1!");
		if (split != null) {
			for (int i = 0; i < split.length; i++) {
				GameLogic.myObjectSG.removeByKey(split[i]);
				GameLogic.myArmingObject.removeByKey(split[i]);
			}
		}
		canvasEvent.doEvent(314, null);
	}
	
	/**
	 * Needs two fields. No canvas event is fired for this message.
	 */
	private void parser_317(String data){
		String[] split=StringUtils.split(data, "`B1!");
		if (split != null) {
			WorldStage.getMySprite().setSilver(Tools.getInt(split[0]));
			WorldStage.getMySprite().setGold(Tools.getInt(split[1]));
		}
	}
	
	private void parser_318(String data){
		String[] split=StringUtils.split(data, "`B1!");
		if (split != null) {
			WorldStage.getMySprite().setWeight(Tools.getInt(split[0]));
			WorldStage.getMySprite().setMax_weight(Tools.getInt(split[1]));
			// The third field is read as a long and is optional.
			if(split.length>2){
			  WorldStage.getMySprite().setMoreWeightTime(Tools.getLong(split[2]));
			}
		}
	}
	
	/**
	 * Needs 30 fields in the order shown. No canvas event is fired.
	 */
	private void parser_319(String data){
		String[] split=StringUtils.split(data, "`B1!");
		if (split != null) {
			WorldStage.getMySprite().setHp(Tools.getInt(split[0]));
			WorldStage.getMySprite().setHp_max(Tools.getInt(split[1]));
			WorldStage.getMySprite().setMp(Tools.getInt(split[2]));
			WorldStage.getMySprite().setMp_max(Tools.getInt(split[3]));
			WorldStage.getMySprite().setAp(Tools.getInt(split[4]));
			WorldStage.getMySprite().setSp(Tools.getInt(split[5]));
			WorldStage.getMySprite().setDf(Tools.getInt(split[6]));
			WorldStage.getMySprite().setWeight(Tools.getInt(split[7]));
			WorldStage.getMySprite().setHp_p(Tools.getInt(split[8]));
			WorldStage.getMySprite().setMp_p(Tools.getInt(split[9]));
			WorldStage.getMySprite().setAp_p(Tools.getInt(split[10]));
			WorldStage.getMySprite().setSp_p(Tools.getInt(split[11]));
			WorldStage.getMySprite().setR_mz(Tools.getInt(split[12]));
			WorldStage.getMySprite().setR_bj(Tools.getInt(split[13]));
			WorldStage.getMySprite().setR_fj(Tools.getInt(split[14]));
			WorldStage.getMySprite().setR_zm(Tools.getInt(split[15]));
			WorldStage.getMySprite().setR_mf(Tools.getInt(split[16]));
			WorldStage.getMySprite().setR_fz(Tools.getInt(split[17]));
			WorldStage.getMySprite().setR_hb(Tools.getInt(split[18]));
			WorldStage.getMySprite().setK_wl(Tools.getInt(split[19]));
			WorldStage.getMySprite().setK_xj(Tools.getInt(split[20]));
			WorldStage.getMySprite().setK_wei(Tools.getInt(split[21]));
			WorldStage.getMySprite().setK_luan(Tools.getInt(split[22]));
			WorldStage.getMySprite().setK_suo(Tools.getInt(split[23]));
			WorldStage.getMySprite().setK_sha(Tools.getInt(split[24]));
			WorldStage.getMySprite().setK_yao(Tools.getInt(split[25]));
			WorldStage.getMySprite().setK_ll(Tools.getInt(split[26]));
			WorldStage.getMySprite().setK_du(Tools.getInt(split[27]));	
			WorldStage.getMySprite().setR_lj(Tools.getInt(split[28]));
			WorldStage.getMySprite().setLj_count(Tools.getInt(split[29]));
		}
	}

	/**
	 * Equipment list. Records are split by "`B1!" and fields by "`B2@". Each entry is keyed
	 * "type.id", e.g. type 9, id 15 gives "9.15".
	 */
	private void parser_320(String content) {
		String[] data = StringUtils.split(content, "`B1!");
		if (data.length > 0) {
			String[] tmp = null;
			Arming node = null;
			for (int i = 0; i < data.length; i++) {
				// A value greater than 0 skips records that have no field separator or that start
				// with one.
				if (data[i].indexOf("`B2@") > 0) {
					tmp = StringUtils.split(data[i], "`B2@");
					if (tmp.length > 41) {
						node = new Arming();
						node.setId(Tools.getInt(tmp[0]));
						node.setName(tmp[1]);
						node.setClass_id(Tools.getInt(tmp[2]));
						node.setTypeId(Tools.getInt(tmp[3]));
						node.setBase_id(Tools.getInt(tmp[4]));
						node.setPic(tmp[5]);
						node.setDesc(tmp[6]);
						node.setLevel(Tools.getInt(tmp[7]));
						node.setWeight(Tools.getInt(tmp[8]));

						node.setN_qx(Tools.getInt(tmp[9]));
						node.setN_jl(Tools.getInt(tmp[10]));
						node.setN_ll(Tools.getInt(tmp[11]));
						node.setN_mj(Tools.getInt(tmp[12]));
						node.setN_level(Tools.getInt(tmp[13]));

						node.setK_wl(Tools.getInt(tmp[14]));
						node.setK_xj(Tools.getInt(tmp[15]));
						node.setK_suo(Tools.getInt(tmp[16]));
						node.setK_luan(Tools.getInt(tmp[17]));
						node.setK_wei(Tools.getInt(tmp[18]));
						node.setK_sha(Tools.getInt(tmp[19]));
						node.setK_yao(Tools.getInt(tmp[20]));
						node.setK_du(Tools.getInt(tmp[21]));
						node.setK_ll(Tools.getInt(tmp[22]));

						node.setAp(Tools.getInt(tmp[23]));
						node.setDf(Tools.getInt(tmp[24]));
						node.setHp(Tools.getInt(tmp[25]));
						node.setMp(Tools.getInt(tmp[26]));
						node.setSp(Tools.getInt(tmp[27]));
						node.setA_qx(Tools.getInt(tmp[28]));
						node.setA_jl(Tools.getInt(tmp[29]));
						node.setA_ll(Tools.getInt(tmp[30]));
						node.setA_mj(Tools.getInt(tmp[31]));

						node.setR_mz(Tools.getInt(tmp[32]));
						node.setR_bj(Tools.getInt(tmp[33]));
						node.setR_fj(Tools.getInt(tmp[34]));
						node.setR_zm(Tools.getInt(tmp[35]));
						node.setR_mf(Tools.getInt(tmp[36]));
						node.setR_fz(Tools.getInt(tmp[37]));
						node.setR_hb(Tools.getInt(tmp[38]));
						node.setR_lj(Tools.getInt(tmp[39]));
						node.setLj_count(Tools.getInt(tmp[40]));
						node.setIs_lock(Tools.getInt(tmp[41]));
						String[] stone = StringUtils.split(tmp[43], "`B3#");
						if (stone != null && stone.length > 0) {
							Stone[] tmpstone = new Stone[3];
							// Each inlaid stone takes six fields, the sixth being its 1-based
							// slot, so slot 1..3 maps to index 0..2. Twelve fields give two stones
							// and setXqk(2).
							for (int j = 0; j < stone.length; j += 6) {
								int location = Tools.getInt(stone[j + 5]) - 1;
								tmpstone[location] = new Stone();
								tmpstone[location].setId(Tools
										.getInt(stone[j]));
								tmpstone[location].setName(stone[j + 1]);
								tmpstone[location].setDesc(stone[j + 2]);
								tmpstone[location].setPic(stone[j + 3]);
								tmpstone[location].setLevel(Tools
										.getInt(stone[j + 4]));
							}
							node.setXqStone(tmpstone);
							node.setXqk(stone.length / 6);
						}// 镶嵌宝石
						node.setRoleType(Tools.getInt(tmp[44]));
						node.setBuildObjectId(Tools.getInt(tmp[45]));
						// A suit holds name, effect and max level. When the field is absent, the
						// existing suit flag is left unchanged.
						if (tmp.length > 46) {
							String[] suit = StringUtils.split(tmp[46], "`B3#");
							if (suit != null && suit.length > 0) {
								node.setSuit(true);
								node.setSuitName(suit[0]);
								node.setSuitEffect(suit[1]);
								node.setSuitMaxLevel(Tools.getInt(suit[2]));
							} else {
								node.setSuit(false);
							}
						}
						GameLogic.myArmingObject.add(String.valueOf(node
								.getType())
								+ "." + String.valueOf(node.getId()), node);
					}
				}
			}
		}
		// Runs even when the content holds no records.
		GameLogic.initArmingLevel(false);
	}

	private void parser_325(String content) {
		String[] data = StringUtils.split(content, "`B1!");
		if (data.length > 0) {
			int[] bodyarming = new int[6];
			// The first field is skipped. Fields 1.. fill the six body slots in order, so at most
			// seven fields fit.
			for (int i = 1; i < data.length; i++) {
				bodyarming[i - 1] = Tools.getInt(data[i]);
			}
			gameLogic.setBodyArming(bodyarming);
		}
		
		GameLogic.initArmingLevel(false);
	}

	private void parser_326(String content) {
		String[] s = StringUtils.split(content, "`B1!");
		if (s.length > 0) {
			WorldStage.getMySprite().setBodyNum(Tools.getInt(s[0]));
			WorldStage.getMySprite().setFightState(Tools.getInt(s[1]));
			WorldStage.getMySprite().setCanGetBodyNum(Tools.getInt(s[2]));
			WorldStage.getMySprite().setUserBodyNum(Tools.getInt(s[3]));
			WorldStage.getMySprite().setIsGetBodyNum(Tools.getInt(s[4]) == 0 ? false : true);
		}
	}

	private void parser_327(String content) {
		// Empty content leaves the previous value in place.
		if (content!=null&&!content.equals(""))
			WorldStage.getMySprite().setHuoyuedu(Tools.getInt(content));
	}

	private void parser_328(String content) {
		String[] s = StringUtils.split(content, "`B1!");
		if (s.length > 0) {
			WorldStage.getMySprite().setEffect(Tools.getInt(s[0]));
			// The second field is a comma list. An empty list clears the effect values to null.
			String[] ss = StringUtils.split(s[1], ",");
			if (ss.length > 0) {
				int[] ii = new int[ss.length];
				for (int i = 0; i < ss.length; i++)
					ii[i] = Tools.getInt(ss[i]);
				WorldStage.getMySprite().setEffectValue(ii);
			} else
				WorldStage.getMySprite().setEffectValue(null);

		}
	}
	
	private void parser_330(String content) {
		Hashtable removeStone = new Hashtable();
		if (GameLogic.myArmingObject != null) {
			for (int i = 0; i < GameLogic.myArmingObject.size(); i++) {
				if (((ObjectSG) GameLogic.myArmingObject.elementAt(i)).getType() == 6) {
					removeStone.put(GameLogic.myArmingObject.elementKeyAt(i),
							GameLogic.myArmingObject.elementKeyAt(i));
				}
			}
		}
		String[] data = StringUtils.split(content, "`B1!");
		if (data.length > 0) {
			String[] tmp = null;
			Stone node = null;
			for (int i = 0; i < data.length; i++) {
				if (data[i].indexOf("`B2@") > 0) {
					tmp = StringUtils.split(data[i], "`B2@");
					if (tmp.length > 1) {
						// The type from field 4 goes into the key, while fields 7 to 10 are not
						// read.
						int type = Tools.getInt(tmp[4]);
						if (removeStone.contains(tmp[0])) {
							removeStone.remove(tmp[0]);
						}
						node = new Stone();
						node.setId(Tools.getInt(tmp[0]));
						node.setHasNum(Tools.getInt(tmp[1]));
						node.setName(tmp[2]);
						node.setLevel(Tools.getInt(tmp[3]));
						node.setUsedType(Tools.getInt(tmp[5]));
						node.setPresent(Tools.getInt(tmp[6]));
						node.setWeight(Tools.getInt(tmp[11]));
						node.setDesc(tmp[12]);
						node.setPic(tmp[13]);
						node.setHs_price(Tools.getInt(tmp[14]));
						node.setInsertPart(Tools.getInt(tmp[15]));
						GameLogic.myArmingObject.add(String.valueOf(type)
								+ "." + String.valueOf(node.getId()), node);
					}
				}
			}
		}
		if (removeStone.size() != 0) {
			Enumeration enumeration = removeStone.keys();
			while (enumeration.hasMoreElements()) {
				GameLogic.myArmingObject.remove(enumeration.nextElement());
			}
		}
		canvasEvent.doEvent(330, null);
	}

	private void parser_331(String content) {
		String[] data = StringUtils.split(content, "`B1!");
		canvasEvent.doEvent(331, data);
	}

	private void parser_332(String content) {
		String[] data = StringUtils.split(content, "`B1!");
		canvasEvent.doEvent(332, data);
	}

	private void parser_333(String content) {
		String[] tmp = StringUtils.split(content, "`B1!");
		if (tmp.length > 41) {
			String id = tmp[0];
			// A single equipment update, always stored under type 9. An existing object is reused,
			// so other holders of it see the new values.
			Arming node = (Arming) GameLogic.myArmingObject.get(String
					.valueOf(9)
					+ "." + id);
			if (node == null) {
				node = new Arming();
			}
			node.setId(Tools.getInt(tmp[0]));
			node.setName(tmp[1]);
			node.setClass_id(Tools.getInt(tmp[2]));
			node.setTypeId(Tools.getInt(tmp[3]));
			node.setBase_id(Tools.getInt(tmp[4]));
			node.setPic(tmp[5]);
			node.setDesc(tmp[6]);
			node.setLevel(Tools.getInt(tmp[7]));
			node.setWeight(Tools.getInt(tmp[8]));

			node.setN_qx(Tools.getInt(tmp[9]));
			node.setN_jl(Tools.getInt(tmp[10]));
			node.setN_ll(Tools.getInt(tmp[11]));
			node.setN_mj(Tools.getInt(tmp[12]));
			node.setN_level(Tools.getInt(tmp[13]));

			node.setK_wl(Tools.getInt(tmp[14]));
			node.setK_xj(Tools.getInt(tmp[15]));
			node.setK_suo(Tools.getInt(tmp[16]));
			node.setK_luan(Tools.getInt(tmp[17]));
			node.setK_wei(Tools.getInt(tmp[18]));
			node.setK_sha(Tools.getInt(tmp[19]));
			node.setK_yao(Tools.getInt(tmp[20]));
			node.setK_du(Tools.getInt(tmp[21]));
			node.setK_ll(Tools.getInt(tmp[22]));

			node.setAp(Tools.getInt(tmp[23]));
			node.setDf(Tools.getInt(tmp[24]));
			node.setHp(Tools.getInt(tmp[25]));
			node.setMp(Tools.getInt(tmp[26]));
			node.setSp(Tools.getInt(tmp[27]));
			node.setA_qx(Tools.getInt(tmp[28]));
			node.setA_jl(Tools.getInt(tmp[29]));
			node.setA_ll(Tools.getInt(tmp[30]));
			node.setA_mj(Tools.getInt(tmp[31]));

			node.setR_mz(Tools.getInt(tmp[32]));
			node.setR_bj(Tools.getInt(tmp[33]));
			node.setR_fj(Tools.getInt(tmp[34]));
			node.setR_zm(Tools.getInt(tmp[35]));
			node.setR_mf(Tools.getInt(tmp[36]));
			node.setR_fz(Tools.getInt(tmp[37]));
			node.setR_hb(Tools.getInt(tmp[38]));
			node.setR_lj(Tools.getInt(tmp[39]));
			node.setLj_count(Tools.getInt(tmp[40]));
			node.setIs_lock(Tools.getInt(tmp[41]));
			// The whole record is split by "`B1!" here, so the inlaid stones inside tmp[43] are
			// split by "`B2@", one level lower than in parser_320.
			String[] stone = StringUtils.split(tmp[43], "`B2@");
			if (stone != null && stone.length > 0) {
				Stone[] tmpstone = new Stone[3];
				for (int j = 0; j < stone.length; j += 6) {
					int location = Tools.getInt(stone[j + 5]) - 1;
					tmpstone[location] = new Stone();
					tmpstone[location].setId(Tools.getInt(stone[j]));
					tmpstone[location].setName(stone[j + 1]);
					tmpstone[location].setDesc(stone[j + 2]);
					tmpstone[location].setPic(stone[j + 3]);
					tmpstone[location].setLevel(Tools.getInt(stone[j + 4]));
				}
				node.setXqStone(tmpstone);
				node.setXqk(stone.length / 6);
			} else {
				node.setXqStone(null);
				node.setXqk(0);
			}// 镶嵌宝石
			node.setRoleType(Tools.getInt(tmp[44]));
			node.setBuildObjectId(Tools.getInt(tmp[45]));
			if (tmp.length > 46) {
				String[] suit = StringUtils.split(tmp[46], "`B2@");
				if (suit != null && suit.length > 0) {
					node.setSuit(true);
					node.setSuitName(suit[0]);
					node.setSuitEffect(suit[1]);
					node.setSuitMaxLevel(Tools.getInt(suit[2]));
				} else {
					node.setSuit(false);
				}
			}
			GameLogic.myArmingObject.add(String.valueOf(9) + "."
					+ String.valueOf(node.getId()), node);
			canvasEvent.doEvent(333, node);
		}
	}

	/**
	 * Ids of type-9 entries to drop. Ids that are not present are skipped.
	 */
	private void parser_335(String content) {
		String[] tmp = StringUtils.split(content, "`B1!");
		if (tmp.length > 0) {
			for (int i = 0; i < tmp.length; i++) {
				if (GameLogic.myArmingObject.containsKey(String.valueOf(9)
						+ "." + tmp[i])) {
					GameLogic.myArmingObject.removeByKey(String.valueOf(9)
							+ "." + tmp[i]);
				}
			}
		}
		canvasEvent.doEvent(335, null);
	}

	private void parser_343(String content) {
		// Full stone refresh. Keys of every type-6 entry are collected before the list is read;
		// keys still left in removeStone after parsing are removed from myArmingObject at the end.
		String[] data = StringUtils.split(content, "`B1!");
		if (data != null && data.length > 1) {
			// The key takes its type from field 4, not a fixed 6.
			int type = Tools.getInt(data[4]);
			Stone node = new Stone();
			node.setId(Tools.getInt(data[0]));
			node.setHasNum(Tools.getInt(data[1]));
			node.setName(data[2]);
			node.setLevel(Tools.getInt(data[3]));
			node.setUsedType(Tools.getInt(data[5]));
			node.setPresent(Tools.getInt(data[6]));
			node.setWeight(Tools.getInt(data[11]));
			node.setDesc(data[12]);
			node.setPic(data[13]);
			node.setHs_price(Tools.getInt(data[14]));
			node.setInsertPart(Tools.getInt(data[15]));
			GameLogic.myArmingObject.add(String.valueOf(type) + "."
					+ String.valueOf(node.getId()), node);
			canvasEvent.doEvent(343, null);
		}
	}

	/**
	 * Drops stones by id under type 6, without first checking that the key exists.
	 */
	private void parser_344(String content) {
		String[] data = StringUtils.split(content, "`B1!");
		if (data != null) {
			for (int i = 0; i < data.length; i++) {
				GameLogic.myArmingObject.removeByKey(String.valueOf(6) + "."
						+ data[i]);
			}

		}
		canvasEvent.doEvent(344, null);
	}
	
	/**
	 * Horse list. Records are split by "`B1!" and fields by "`B2@"; the table key is the raw id
	 * string from field 0.
	 */
	private void parser_350(String content){
		String[] c = StringUtils.split(content, "`B1!");
		if(c!=null){
			int _id, _type, _lvl, _exp, state, _hp, _mp, _ap, _sp;
			int _zhuan;
			float _czl;
			for(int i=0; i<c.length; i++){
				if(c[i].indexOf("`B2@")>0){
					String[] a = StringUtils.split(c[i], "`B2@");
					_type = Tools.getInt(a[2]);
					HorseSprite horse = new HorseSprite(_type);
					horse.setShowType(_type);
					_id = Tools.getInt(a[0]);
					horse.setId(_id);
					state = Tools.getInt(a[1]);
					// State 1 marks the ridden horse, so the player sprite takes that horse type.
					if(state==1){
						WorldStage.getMySprite().setHorse(_type);
					}
					horse.setState(state);
					
					_lvl = Tools.getInt(a[3]);
					horse.setLvl(_lvl);
					_exp = Tools.getInt(a[4]);
					horse.setExp(_exp);
					_hp = Tools.getInt(a[5]);
					horse.setHp(_hp);
					_mp = Tools.getInt(a[6]);
					horse.setMp(_mp);
					_ap = Tools.getInt(a[7]);
					horse.setAp(_ap);
					_sp = Tools.getInt(a[8]);
					horse.setSp(_sp);
					// Fields 9 and 10 are optional, so shorter records keep the horse's defaults.
					if(a.length>9){
						_zhuan = Tools.getInt(a[9]);
						horse.setZhuan(_zhuan);
					}
					if(a.length>10){
						_czl = Tools.getFloat(a[10]);
						horse.setCzl(_czl);
					}
					// Sprite defaults are set before the resource check for this horse.
					horse.initDefault(true);
					Resources.checkHorseSpriteRes(horse, 1);
					GameLogic.myHorseSpriteTable.add(a[0], horse);
				}
			}
		}
		// The player sprite is rebuilt last so that it picks up the horse chosen above.
		WorldStage.getMySprite().initDefault(GameLogic.actionName[0], true);
		canvasEvent.doEvent(350, null);
	}
	
	private void parser_352(String content){
		// Content is the id of the horse to ride. Dismounting first leaves the player on foot when
		// no horse matches.
		int id = Tools.getInt(content);
		WorldStage.getMySprite().setHorse(0);
		HorseSprite horse;
		for(int i=0; i<GameLogic.myHorseSpriteTable.size(); i++){
			horse = (HorseSprite)GameLogic.myHorseSpriteTable.elementAt(i);
			if(horse.getId()==id){
				horse.setState(1);
				WorldStage.getMySprite().setHorse(horse.getType());
				Resources.checkRoleSpriteRes(WorldStage.getMySprite(), true, 2);
			}else{
				// All other horses are marked not ridden, so at most one horse holds state 1.
				horse.setState(0);
			}
		}
		
		WorldStage.getMySprite().initDefault(GameLogic.actionName[0], true);
		canvasEvent.doEvent(352, null);
	}
	
	private void parser_353(String content){
		String[] c = StringUtils.split(content, "`B1!");
		if(c!=null){
			int _type, _lvl, _exp, state, _hp, _mp, _ap, _sp;
			int _zhuan;
			float _czl;
			_type = Tools.getInt(c[2]);
			boolean isExsit = true;
			// Updates a known horse in place or creates a new one. Only a new horse is added to
			// the table, so an id is never stored twice here.
			HorseSprite horse = (HorseSprite)GameLogic.myHorseSpriteTable.get(c[0]);
			if(horse==null){
				horse = new HorseSprite(_type);
				horse.setShowType(_type);
				horse.setId(Tools.getInt(c[0]));
				isExsit = false;
			}
			state = Tools.getInt(c[1]);
			if(state==1){
				WorldStage.getMySprite().setHorse(_type);
			}
			horse.setState(state);
			
			_lvl = Tools.getInt(c[3]);
			horse.setLvl(_lvl);
			_exp = Tools.getInt(c[4]);
			horse.setExp(_exp);
			_hp = Tools.getInt(c[5]);
			horse.setHp(_hp);
			_mp = Tools.getInt(c[6]);
			horse.setMp(_mp);
			_ap = Tools.getInt(c[7]);
			horse.setAp(_ap);
			_sp = Tools.getInt(c[8]);
			horse.setSp(_sp);
			if(c.length>9){
				_zhuan = Tools.getInt(c[9]);
				horse.setZhuan(_zhuan);
			}
			if(c.length>10){
				_czl = Tools.getFloat(c[10]);
				horse.setCzl(_czl);
			}
			horse.initDefault(true);
			if(isExsit==false){
				GameLogic.myHorseSpriteTable.add(c[0], horse);
			}
		}
		WorldStage.getMySprite().initDefault(GameLogic.actionName[0], true);
		canvasEvent.doEvent(353, null);
	}
	
	private void parser_354(String content){
		String[] c = StringUtils.split(content, "`B1!");
		if(c!=null){
			// Updates experience only. An unknown id is ignored, but the event still fires.
			HorseSprite horse = (HorseSprite)GameLogic.myHorseSpriteTable.get(c[0]);
			if(horse!=null){
				int _exp = Tools.getInt(c[1]);
				horse.setExp(_exp);
			}
		}
		canvasEvent.doEvent(354, null);
	}

	/**
	 * Full companion list: records are split by `B1! and the fields within a record by `B2@.
	 * Existing sprites are updated in place, and new ones are added to myCortegeSpriteTable.
	 */
	private void parser_380(String text) {
		String allCortege[] = StringUtils.split(text, "`B1!");
		if (allCortege.length > 0) {
			for(int i = 0; i < allCortege.length; i++) {
				// A record is parsed only when its field separator appears after position 0, so a
				// record that is empty or starts with a separator is skipped.
				if(allCortege[i].indexOf("`B2@") > 0) {
					String cortege[] = StringUtils.split(allCortege[i], "`B2@");
					if (cortege.length > 1) {
						// repeat marks a sprite already in the table. It is updated in place and
						// added to the table only when new.
						boolean repeat = true;
						CortegeSprite sprite = (CortegeSprite) GameLogic.myCortegeSpriteTable.get(cortege[1]);
						if (sprite == null) {
							repeat = false;
							sprite = new CortegeSprite(21, 38);
							sprite.setId(Tools.getInt(cortege[1]));
						}
						sprite.setFightState(Tools.getInt(cortege[0]));
						sprite.setRoletype(Tools.getInt(cortege[2]));
						sprite.setName(cortege[3]);
						sprite.setExp(Tools.getInt(cortege[5]));
						sprite.setLvl(Tools.getInt(cortege[6]));
						sprite.setHp(Tools.getInt(cortege[7]));
						sprite.setHp_max(Tools.getInt(cortege[8]));
						sprite.setMp(Tools.getInt(cortege[9]));
						sprite.setMp_max(Tools.getInt(cortege[10]));
						sprite.setAp(Tools.getInt(cortege[11]));
						sprite.setSp(Tools.getInt(cortege[12]));
						sprite.setDf(Tools.getInt(cortege[13]));
						sprite.setHp_p(Tools.getInt(cortege[14]));
						sprite.setMp_p(Tools.getInt(cortege[15]));
						sprite.setAp_p(Tools.getInt(cortege[16]));
						sprite.setSp_p(Tools.getInt(cortege[17]));
						sprite.setAttpoint(Tools.getInt(cortege[18]));
						sprite.setIntr(cortege[19]);
						sprite.setR_mz(Tools.getInt(cortege[20]));
						sprite.setR_bj(Tools.getInt(cortege[21]));
						sprite.setR_fj(Tools.getInt(cortege[22]));
						sprite.setR_zm(Tools.getInt(cortege[23]));
						sprite.setR_mf(Tools.getInt(cortege[24]));
						sprite.setR_fz(Tools.getInt(cortege[25]));
						sprite.setR_hb(Tools.getInt(cortege[26]));
						sprite.setR_lj(Tools.getInt(cortege[27]));
						sprite.setLj_count(Tools.getInt(cortege[28]));
						sprite.setK_wl(Tools.getInt(cortege[29]));
						sprite.setK_xj(Tools.getInt(cortege[30]));
						sprite.setK_suo(Tools.getInt(cortege[31]));
						sprite.setK_luan(Tools.getInt(cortege[32]));
						sprite.setK_wei(Tools.getInt(cortege[33]));
						sprite.setK_sha(Tools.getInt(cortege[34]));
						sprite.setK_yao(Tools.getInt(cortege[35]));
						sprite.setK_du(Tools.getInt(cortege[36]));
						sprite.setK_ll(Tools.getInt(cortege[37]));
						sprite.setSort(Tools.getInt(cortege[38]));
						sprite.setMqd(Tools.getInt(cortege[39]));
						sprite.setZcd(Tools.getInt(cortege[40]));
	
						String skills[] = StringUtils.split(cortege[41],"`B3#");
						if (skills != null && skills.length > 0) {
							// Skills arrive flattened at 7 tokens per skill, so 21 tokens make 3
							// skills. The token count is expected to be a multiple of 7.
							Skill[] skill = new Skill[skills.length / 7];	
							for(int j = 0; j < skills.length ; j = j + 7){	
								skill[j / 7] = new Skill();
								skill[j / 7].setId(Tools.getInt(skills[j]));
								skill[j / 7].setName(skills[j + 1]);
								skill[j / 7].setEffectType(Tools.getInt(skills[j + 2]));
								skill[j / 7].setLevel(Tools.getInt(skills[j + 3]));
								skill[j / 7].setSld(Tools.getInt(skills[j + 4]));
								skill[j / 7].setEffect(skills[j + 5]);
								skill[j / 7].setUsed(Tools.getInt(skills[j + 6]));
							}
							sprite.setSkill(skill);
						}else{
							sprite.setSkill(null);
						}
	
						sprite.setZhuan(Tools.getInt(cortege[43]));
						sprite.setRealHeadId(cortege[44]);
						sprite.setCzl(Float.parseFloat(cortege[45]));
						sprite.setHp_ini(Tools.getInt(cortege[46]));
						sprite.setMp_ini(Tools.getInt(cortege[47]));
						sprite.setAp_ini(Tools.getInt(cortege[48]));
						sprite.setSp_ini(Tools.getInt(cortege[49]));
						sprite.setSex(Tools.getInt(cortege[50]));
						sprite.setParentId(Tools.getInt(cortege[51]));
						sprite.setSingleSmallHeader(cortege[52]);
						sprite.setIsTop(Tools.getInt(cortege[53]));
	
						// Fields 54 to 56 are optional. When a shorter record updates a sprite
						// already in the table, those values keep what they held before.
						if (cortege.length > 54) {
							String arms[] = StringUtils.split(cortege[54] ,"`B3#");
							if (arms != null && arms.length > 0) {
								Arming[] armsd = new Arming[3];
								// Each equipped item takes 9 tokens, and its first token is a
								// 1-based slot number, so slot 3 lands in armsd[2]. Slots the
								// record does not name stay null.
								for(int l = 0; l < arms.length; l = l + 9) {
									int at = Tools.getInt(arms[l]) - 1;
									armsd[at] = new Arming();
									armsd[at].setId(Tools.getInt(arms[l + 1]));
									armsd[at].setName(arms[l + 2]);
									armsd[at].setDesc(arms[l + 3]);
									armsd[at].setPic(arms[l + 4]);
									armsd[at].setLevel(Tools.getInt(arms[l + 5]));
									armsd[at].setBase_id(Tools.getInt(arms[l + 6]));
									armsd[at].setTypeId(Tools.getInt(arms[l + 7]));
									String[] stones = StringUtils.split(arms[l + 8] ,"`B4$");
									if(stones != null && stones.length > 0){
										Stone[] xqStones = new Stone[3];
										// Each inlaid stone takes 6 tokens, and its last token is
										// the 1-based hole, so hole 2 goes to xqStones[1]. Twelve
										// tokens give setXqk(2).
										for(int g = 0; g < stones.length; g = g + 6){
											int k = Tools.getInt(stones[g + 5])-1;
											xqStones[k] =new Stone();
											xqStones[k].setId(Tools.getInt(stones[g]));
											xqStones[k].setName(stones[g + 1]);
											xqStones[k].setDesc(stones[g + 2]);
											xqStones[k].setPic(stones[g + 3]);
											xqStones[k].setLevel(Tools.getInt(stones[g + 4]));
										}
										armsd[at].setXqStone(xqStones);
										armsd[at].setXqk(stones.length/6);
									}
								}
								sprite.setArmingG(armsd);
								// Counts the items sent, so 18 tokens give 2, while armsd always
								// has three slots.
								sprite.setArmingNum(arms.length / 9);
							} else {
								sprite.setArmingG(null);
								sprite.setArmingNum(0);
							}
						}
	
						if(cortege.length>55){
							// Only values above 3 set the flag: 4 gives true, 3 gives false.
							sprite.setMeng(Tools.getInt(cortege[55]) > 3);
						}
						
						if(cortege.length > 56){
							sprite.setAttackEffectType(Tools.getInt(cortege[56]));
						}
						
						// Field 4 holds resource names split by "|". When it is empty, the
						// resources are checked through the sprite instead.
						if (cortege[4] != null && !cortege[4].equals("")) {
							String resArray[] = StringUtils.split(cortege[4], "|");
							sprite.setResArray(resArray);
							Resources.checkRoleConfig(resArray, sprite.spriteHasAction(), true, 1);
						} else {
							Resources.checkCortegeSpriteLikeRoleSpriteRes(sprite, true, 1);
						}
	
						// Runs once per record, after every field is set and the resources are
						// checked.
						sprite.initDefault(GameLogic.actionName[0], true);
	
						if (!repeat) {
							GameLogic.myCortegeSpriteTable.add(String.valueOf(sprite.getId()),sprite);
						}
					}
				}
			}
		}
		
		// Ids in tempCorteId are placed only after the whole table is filled, so each listed id
		// can be looked up. Index i is the slot, and 0 marks an empty slot. The list is cleared
		// afterwards, so this runs once.
		if(WorldStage.getMySprite().getTempCorteId() != null){
			for(int i = 0;i < WorldStage.getMySprite().getTempCorteId().length; i++) {
				if (WorldStage.getMySprite().getTempCorteId()[i] != 0) {
					CortegeSprite sprite = (CortegeSprite) GameLogic.myCortegeSpriteTable.get(String.valueOf(WorldStage.getMySprite().getTempCorteId()[i]));
					WorldStage.getMySprite().initCortegeSprite(sprite, i);
					WorldStage.allSpriteV.addElement(sprite);
					
					// The notice key is the code and the id joined by "_", e.g. "400_17".
					if(sprite.getZcd() < 51){
						int[] _ob = new int[3];
						_ob[0] = 400;
						_ob[1] = sprite.getId();
						WorldStage.addNewNotice(_ob[0] + "_" + _ob[1], _ob);
					}
					
				}
			}
			WorldStage.getMySprite().setTempCorteId(null);
		}
	}
	
	/**
	 * A single companion record whose fields are split directly by `B1!, with the id in field 1. A
	 * sprite not yet in the table also gets its appear motion.
	 */
	private void parser_381(String text) {
		String allCortege[] = StringUtils.split(text, "`B1!");
		if (allCortege.length > 0) {
			int id = Tools.getInt(allCortege[1]);
			
			boolean repeat = true;
			
			CortegeSprite sprite = (CortegeSprite) GameLogic.myCortegeSpriteTable.get(String.valueOf(id));
			if (sprite == null) {
				sprite = new CortegeSprite(0, 0);
				repeat = false;
			}
			
			sprite.setFightState(Tools.getInt(allCortege[0]));
			sprite.setId(id);
			sprite.setRoletype(Tools.getInt(allCortege[2]));
			sprite.setName(allCortege[3]);
			sprite.setExp(Tools.getInt(allCortege[5]));
			sprite.setLvl(Tools.getInt(allCortege[6]));
			sprite.setHp(Tools.getInt(allCortege[7]));
			sprite.setHp_max(Tools.getInt(allCortege[8]));
			sprite.setMp(Tools.getInt(allCortege[9]));
			sprite.setMp_max(Tools.getInt(allCortege[10]));
			sprite.setAp(Tools.getInt(allCortege[11]));
			sprite.setSp(Tools.getInt(allCortege[12]));
			sprite.setDf(Tools.getInt(allCortege[13]));
			sprite.setHp_p(Tools.getInt(allCortege[14]));
			sprite.setMp_p(Tools.getInt(allCortege[15]));
			sprite.setAp_p(Tools.getInt(allCortege[16]));
			sprite.setSp_p(Tools.getInt(allCortege[17]));
			sprite.setAttpoint(Tools.getInt(allCortege[18]));
			sprite.setIntr(allCortege[19]);
			sprite.setR_mz(Tools.getInt(allCortege[20]));
			sprite.setR_bj(Tools.getInt(allCortege[21]));
			sprite.setR_fj(Tools.getInt(allCortege[22]));
			sprite.setR_zm(Tools.getInt(allCortege[23]));
			sprite.setR_mf(Tools.getInt(allCortege[24]));
			sprite.setR_fz(Tools.getInt(allCortege[25]));
			sprite.setR_hb(Tools.getInt(allCortege[26]));
			sprite.setR_lj(Tools.getInt(allCortege[27]));
			sprite.setLj_count(Tools.getInt(allCortege[28]));
			sprite.setK_wl(Tools.getInt(allCortege[29]));
			sprite.setK_xj(Tools.getInt(allCortege[30]));
			sprite.setK_suo(Tools.getInt(allCortege[31]));
			sprite.setK_luan(Tools.getInt(allCortege[32]));
			sprite.setK_wei(Tools.getInt(allCortege[33]));
			sprite.setK_sha(Tools.getInt(allCortege[34]));
			sprite.setK_yao(Tools.getInt(allCortege[35]));
			sprite.setK_du(Tools.getInt(allCortege[36]));
			sprite.setK_ll(Tools.getInt(allCortege[37]));
			sprite.setSort(Tools.getInt(allCortege[38]));
			sprite.setMqd(Tools.getInt(allCortege[39]));
			sprite.setZcd(Tools.getInt(allCortege[40]));
			
			if (allCortege[4] != null && !allCortege[4].equals("")) {
				String resArray[] = StringUtils.split(allCortege[4], "|");
				sprite.setResArray(resArray);
				Resources.checkRoleConfig(resArray, sprite.spriteHasAction(), true, 1);
			} else {
				Resources.checkCortegeSpriteLikeRoleSpriteRes(sprite, true, 1);
			}
			
			// This reply carries a single record, so its lists use one separator level less than
			// the full list: skills by `B2@ and stones by `B3#.
			String skills[] = StringUtils.split(allCortege[41], "`B2@");
			if (skills != null && skills.length > 0) {
				Skill[] skill = new Skill[skills.length / 7];	
				for(int j = 0; j < skills.length ; j = j + 7){	
					skill[j / 7] = new Skill();
					skill[j / 7].setId(Tools.getInt(skills[j]));
					skill[j / 7].setName(skills[j + 1]);
					skill[j / 7].setEffectType(Tools.getInt(skills[j + 2]));
					skill[j / 7].setLevel(Tools.getInt(skills[j + 3]));
					skill[j / 7].setSld(Tools.getInt(skills[j + 4]));
					skill[j / 7].setEffect(skills[j + 5]);
					skill[j / 7].setUsed(Tools.getInt(skills[j + 6]));
				}
				sprite.setSkill(skill);
			}else{
				sprite.setSkill(null);
			}

			sprite.setZhuan(Tools.getInt(allCortege[43]));
			sprite.setRealHeadId(allCortege[44]);
			sprite.setCzl(Float.parseFloat(allCortege[45]));
			sprite.setHp_ini(Tools.getInt(allCortege[46]));
			sprite.setMp_ini(Tools.getInt(allCortege[47]));
			sprite.setAp_ini(Tools.getInt(allCortege[48]));
			sprite.setSp_ini(Tools.getInt(allCortege[49]));
			sprite.setSex(Tools.getInt(allCortege[50]));
			sprite.setParentId(Tools.getInt(allCortege[51]));
			sprite.setSingleSmallHeader(allCortege[52]);
			sprite.setIsTop(Tools.getInt(allCortege[53]));
			
			if (allCortege.length > 54) {
				String arms[] = StringUtils.split(allCortege[54] ,"`B2@");
				if (arms != null && arms.length > 0) {
					Arming[] armsd = new Arming[3];
					for(int l = 0; l < arms.length; l = l + 9){
						int at = Tools.getInt(arms[l])-1;
						armsd[at] = new Arming();
						armsd[at].setId(Tools.getInt(arms[l + 1]));
						armsd[at].setName(arms[l + 2]);
						armsd[at].setDesc(arms[l + 3]);
						armsd[at].setPic(arms[l + 4]);
						armsd[at].setLevel(Tools.getInt(arms[l + 5]));
						armsd[at].setBase_id(Tools.getInt(arms[l + 6]));
						armsd[at].setTypeId(Tools.getInt(arms[l + 7]));
						String[] stones = StringUtils.split(arms[l + 8] ,"`B3#");
						if(stones != null && stones.length > 0){
							Stone[] xqStones = new Stone[3];
							for(int g = 0; g < stones.length; g = g + 6){
								int k = Tools.getInt(stones[g + 5]) - 1;
								xqStones[k] = new Stone();
								xqStones[k].setId(Tools.getInt(stones[g]));
								xqStones[k].setName(stones[g + 1]);
								xqStones[k].setDesc(stones[g + 2]);
								xqStones[k].setPic(stones[g + 3]);
								xqStones[k].setLevel(Tools.getInt(stones[g + 4]));
							}
							armsd[at].setXqStone(xqStones);
							armsd[at].setXqk(stones.length / 6);
						}
					}
					sprite.setArmingG(armsd);
					sprite.setArmingNum(arms.length / 9);
				} else {
					sprite.setArmingG(null);
					sprite.setArmingNum(0);
				}
			}
			
			if(allCortege.length > 55){
				sprite.setMeng(Tools.getInt(allCortege[55]) > 3);
			}
			
			if(allCortege.length > 56){
				sprite.setAttackEffectType(Tools.getInt(allCortege[56]));
			}
			
			sprite.initDefault(GameLogic.actionName[0], true);

			if (!repeat) {
				sprite.setAppearMotion();
				GameLogic.myCortegeSpriteTable.add(String.valueOf(sprite.getId()),sprite);
				// A new companion with fight state 1 takes the first empty slot. If every slot is
				// taken, it stays only in the table.
				if(sprite.getFightState() == 1){
					// place the new cortege in the first free slot
					for (int i = 0; i < WorldStage.getMySprite().getCortegeSprite().length; i++) {
						if (WorldStage.getMySprite().getCortegeSprite()[i] == null) {
							WorldStage.getMySprite().initCortegeSprite(sprite, i);
							
							WorldStage.allSpriteV.addElement(sprite);
							break;
						}
					}
				}
			}
			
			// Fires for updates of existing companions as well as for new ones.
			canvasEvent.doEvent(381, null);
		}
	}
	
	private void parser_382(String text){
		String data[] = StringUtils.split(text, "`B1!");
		if (data.length > 0) {
			// Field 0 is parsed and its value discarded. The message is field 1, so the reply
			// needs at least two fields.
			Tools.getInt(data[0]);
			String msg = data[1];
			canvasEvent.doEvent(382, msg);
		}
	}
	
	private void parser_383(String text){
		String data[] = StringUtils.split(text, "`B1!");
		if (data.length > 0) {
			// Field 0 is parsed and its value discarded. The message is field 1, so the reply
			// needs at least two fields.
			Tools.getInt(data[0]);
			String msg = data[1];
			gameLogic.showAlert(msg, 11);
		}
	}
	
	private void parser_384(String text) {
		String[] cortegeIds = StringUtils.split(text, "`B1!");
		// Every current companion is taken out of the world list and the slots are cleared before
		// the new line-up is placed, so companions missing from the list disappear.
		for (int i = 0; i < WorldStage.getMySprite().getCortegeSprite().length; i++) {
			if (WorldStage.getMySprite().getCortegeSprite()[i] != null) {
				WorldStage.allSpriteV.removeElement(WorldStage.getMySprite().getCortegeSprite()[i]);
			}
		}
		WorldStage.getMySprite().clearCortegeSprite();
		if (cortegeIds.length > 0) {
			// At most three ids are used, and position i is the slot. An empty id leaves that slot
			// empty, and an id not in the table is skipped.
			for (int i = 0; i < Math.min(cortegeIds.length, 3); i++) {
				if (!cortegeIds[i].equals("")) {
					CortegeSprite sprite = (CortegeSprite) GameLogic.myCortegeSpriteTable.get(cortegeIds[i]);
					if (sprite != null) {
						WorldStage.getMySprite().initCortegeSprite(sprite, i);
						WorldStage.allSpriteV.addElement(sprite);
						
						if(sprite.getZcd() < 51){
							int[] _ob = new int[3];
							_ob[0] = 400;
							_ob[1] = sprite.getId();
							WorldStage.addNewNotice(_ob[0] + "_" + _ob[1], _ob);
						}
						
						// Code 401 is raised only for a companion of sort 3 below level 10.
						if(sprite.getLvl() < 10 && sprite.getSort() == 3){
							int[] _ob = new int[3];
							_ob[0] = 401;
							_ob[1] = sprite.getId();
							WorldStage.addNewNotice(_ob[0] + "_" + _ob[1], _ob);
						}
					}
				}
			}
			
		}
		
		// The event gets the full id array, including any ids past the third.
		canvasEvent.doEvent(384, cortegeIds);
	}
	
	private void parser_385(String text) {
		String data[] = StringUtils.split(text, "`B1!");
		if (data.length > 0) {
			for (int i = 0; i < data.length; i++) {
				int id = Tools.getInt(data[i]);
				// The key is rebuilt from the parsed number, in the same form used when sprites
				// are added. Ids not in the table are ignored, but the event still fires.
				if(GameLogic.myCortegeSpriteTable.containsKey(String.valueOf(id))){
					CortegeSprite s = (CortegeSprite) GameLogic.myCortegeSpriteTable.get(String.valueOf(id));
					GameLogic.myCortegeSpriteTable.removeByKey(String.valueOf(id));
					WorldStage.allSpriteV.removeElement(s);
				}
			}
		}
		canvasEvent.doEvent(385, null);
	}
	
	private void parser_387(String text) {
		String data[] = StringUtils.split(text, "`B1!");
		canvasEvent.doEvent(387, data);
	}
	
	private void parser_389(String text) {
		String[] datas = StringUtils.split(text, "`B1!");
		if (datas.length > 0) {
			for(int i = 0;i < datas.length; i++){
				String[] _data = StringUtils.split(datas[i], "`B2@");
				// Each record is id, hp and mp split by `B2@. Ids not in the table are skipped.
				CortegeSprite s = (CortegeSprite)GameLogic.myCortegeSpriteTable.get(_data[0]);
				if (s != null) {
					s.setHp(Tools.getInt(_data[1]));
					s.setMp(Tools.getInt(_data[2]));
				}
			}
		}
		canvasEvent.doEvent(0, null);
	}
	
	private void parser_391(String text){
		String[] data = StringUtils.split(text, "`B1!");
		if (data.length > 0) {
			// Fields are id, hp, mp, exp and mqd in that order. An unknown id changes nothing, but
			// the event still fires.
			CortegeSprite s = (CortegeSprite)GameLogic.myCortegeSpriteTable.get(data[0]);
			if (s != null) {
				s.setHp(Tools.getInt(data[1]));
				s.setMp(Tools.getInt(data[2]));
				s.setExp(Tools.getInt(data[3]));
				s.setMqd(Tools.getInt(data[4]));
			}
		}
		canvasEvent.doEvent(0, null);
	}
	
	private void parser_392(String text){
		String[] data = StringUtils.split(text, "`B1!");
		if(data!= null && data.length>0){
			CortegeSprite s = (CortegeSprite)GameLogic.myCortegeSpriteTable.get(data[0]);
			if (s != null){
				// Unlike the full records, each skill here is its own `B2@ entry, with its 7
				// fields split by `B3#.
				String skills[] = StringUtils.split(data[1],"`B2@");
				if(skills.length > 0){
					Skill[] skill = new Skill[skills.length];	
					for(int j = 0;j < skills.length; j++){	
						String[] opsI = StringUtils.split(skills[j],"`B3#");
						skill[j] = new Skill();
						skill[j].setId(Tools.getInt(opsI[0]));
						skill[j].setName(opsI[1]);
						skill[j].setEffectType(Tools.getInt(opsI[2]));
						skill[j].setLevel(Tools.getInt(opsI[3]));
						skill[j].setSld(Tools.getInt(opsI[4]));
						skill[j].setEffect(opsI[5]);
						skill[j].setUsed(Tools.getInt(opsI[6]));
					}
					s.setSkill(skill);
				}else{
					s.setSkill(null);
				}
			}
		}
		canvasEvent.doEvent(392, null);
	}

    /** 服务器信息*/
    private void parser_4(String str)
    {
        // An empty or null split returns before event 4 fires, so the listener gets no server list
        // at all.
        String s[] = StringUtils.split(str, "`B1!");
        if (s == null || s.length <= 0)
        {
            return;
        }

        Object obj;
        RoleSprite[] server;
        obj = new Vector(4, 4);
        for (int j = 0; j < s.length; j++)
        {
            // A server record needs at least 11 fields; a[10] holds that server's role list.
            String a[] = StringUtils.split(s[j], "`B2@");
            Server srv = new Server();
            srv.setLastServerSign(Tools.getInt(a[0]));
            srv.setServerId(Tools.getInt(a[1]));
            srv.setServerName(a[2]);
            srv.setServerIp(a[3]);
            srv.setServerPath(a[4]);
            srv.setState(Tools.getInt(a[5]));
            srv.setIntr(a[6]);
            srv.setState2(Tools.getInt(a[7]));
            srv.setSendNumber(a[8]);
            srv.setSendContent(a[9]);
            String b[] = StringUtils.split(a[10], "`B3#");
            // A server whose role list is empty never has setRoleSprite called.
            if (b != null && b.length > 0)
            {
                server = new RoleSprite[b.length];
                for (int i = 0; i < b.length; i++)
                {
                    // Each role needs at least 12 fields, from c[0] to c[11].
                    String c[] = StringUtils.split(b[i], "`B4$");
                    server[i] = new RoleSprite(21, 38);
                    server[i].setId(Tools.getInt(c[0]));
                    server[i].setName(c[1]);
                    server[i].setSex(Tools.getInt(c[2]));
                    server[i].setRoletype(Tools.getInt(c[3]));
                    server[i].setLvl(Tools.getInt(c[4]));
                    server[i].setCurrentMapId(Tools.getInt(c[5]));
                    server[i].setCurrentMapName(c[6]);
                    server[i].setAllowLogin(Tools.getInt(c[7]));
                    server[i].setAllowIntr(c[8]);
                    server[i].setCurrentMapFirghtType(Tools.getInt(c[9]));
                    server[i].setArmingLevel(Tools.getInt(c[10]));
                    server[i].setRealHeadId(c[11]);
                    // The returned image is not used. The call only loads the head image by id
                    // before the sprite resources are checked.
                    Resources.getResources().getRHeadImage(c[11]);
                    Resources.checkRoleSpriteRes(server[i], false, 0);
                    server[i].initDefault(GameLogic.actionName[0], true);
                }

                srv.setRoleSprite(server);
            }
            ((Vector) obj).addElement(srv);
        }

        canvasEvent.doEvent(4, obj);
    }

    /** 装备升级操作结果*/
    private void parser_41005(String str)
    {
        if (str != null)
        {
            // The removed key is built as "6." plus the response text, e.g. "6.123" for "123".
            // Event 41005 fires even when str is null.
            GameLogic.myArmingObject.removeByKey(6 + "." + str);
        }
        canvasEvent.doEvent(41005, str);
    }

    /** 升级装备结果*/
    private void parser_41010(String str)
    {
        String s[] = StringUtils.split(str, "`B1!");
        if (s != null && s.length > 0)
        {
            Vector vector = new Vector(s.length, 4);
            for (int i = 0; i < s.length; i++)
            {
                String as[] = StringUtils.split(s[i], "`B2@");
                ListUnit js = new ListUnit();
                js.setId(Tools.getInt(as[0]));
                int wuqiId = Tools.getInt(as[3]);
                int num = Tools.getInt(as[4]);
                js.setSign2(num);
                js.setSign(wuqiId);
                StringBuffer buffer = new StringBuffer();
                buffer.append("[c=00ff00]");
                buffer.append("<");
                // The prefix follows num: below 10 gives "一转", from 10 to 99 gives "二转", and 100
                // or more gives no prefix. For example, num 5 with as[1]="攻击+" and as[2]="12" and
                // wuqiId 0 shows <一转 name> followed by 攻击+12% in green.
                if(num<10)
                    buffer.append("一转 ");
                else if(num<100)
                    buffer.append("二转 ");
                // as[0] is used as an index into skillName, so it must lie inside that array.
                buffer.append(GameInfo.skillName[Tools.getInt(as[0])]);
                buffer.append(">");
                buffer.append("[/c] ");
                if(wuqiId == 0)
                    buffer.append("[c=00ff00]");
                buffer.append(as[1]);
                buffer.append(as[2]);
                buffer.append("%");
                if(wuqiId == 0)
                    buffer.append("[/c] ");
                // Only a positive wuqiId adds the repair note. A value of 0 colours the value
                // green instead.
                if (wuqiId > 0) {
                    buffer.append("(需修补" + wuqiId + ")");
                }
                js.setListContent(buffer.toString());
                vector.addElement(js);
            }

            canvasEvent.doEvent(41010, vector);
        } else
        {
            canvasEvent.doEvent(41010, null);
        }
    }

    /** 载入更新信息*/
    private void parser_5(String str)
    {
        String s[] = StringUtils.split(str, "`B1!");
        if (s == null && s.length != 2)
        {
            return;
        } else
        {
            GameLogic.updataStr = s;
            return;
        }
    }

    /**
     * 玩家自定义头像
     * 
     * */
    private void parser_500(String str)
    {
        String s[] = StringUtils.split(str, "`B1!");
        if (s.length > 0)
        {
            Hashtable realheads = new Hashtable();
            for(int i=0;i<s.length;i++){
                String a[]=StringUtils.split(s[i], "`B2@");
                // Entries that do not have exactly two fields, or whose image text is empty, are
                // skipped with no event. A bad Base64 payload or invalid image data throws out of
                // the whole loop.
                if(a!=null && a.length == 2 && !a[1].equals("")){
                    String id=a[0];
                    byte [] imagedata=Base64.decode(a[1]);
                    // This runs before the new image is added to the cache for this id.
                    Resources.doHasRealHeadInRmsCache(id);
                    // The zoomed image goes to the memory cache while the raw decoded bytes are
                    // saved, so the stored copy stays unscaled.
                    Resources.addRHeadImageCache(id,Resources.zoomImage(Image.createImage(imagedata, 0, imagedata.length)));
                    dataSaveThread.save(1,id,imagedata);
                }
            }
        } else
        {
            return;
        }
    }

    /**
     *装备图标更新
     *
     * */
    private void parser_501(String str)
    {
        String s[] = StringUtils.split(str, "`B1!");
        if (s.length > 0)
        {
            for(int i=0;i<s.length;i++){
                String a[]=StringUtils.split(s[i], "`B2@");
                if(a!=null && a.length == 2 && !a[1].equals("")){
                    String id=a[0];
                    byte [] imagedata=Base64.decode(a[1]);

                    Resources.addStageTempImageCache(id,Resources.zoomImage(Image.createImage(imagedata, 0, imagedata.length)));
                    // Removing the id from shortIconList means the icon is no longer looked up as
                    // missing once its image is cached.
                    GameLogic.shortIconList.removeByKey(id);
                    //保存到rms
                    dataSaveThread.save(6,id,imagedata);
                }
            }
        } else
        {
            return;
        }

    }

    /**
     * 角色的显示，武器
     *
     * */
    private void parser_502(String str)
    {
        String a[] = StringUtils.split(str, "`B1!");
        if (a.length < 1)
            return;
        canvasEvent.doEvent(502, a);
    }

    /**
     * 服务器端的头像
     * 
     * */
    private void parser_503(String str)
    {
        String a[] = StringUtils.split(str, "`B1!");
        if (a.length < 1)
            return;
        canvasEvent.doEvent(503, a);
    }

    /**
     * 战场地图图标更新
     * 
     * */
    private void parser_505(String str)
    {
        String s[] = StringUtils.split(str, "`B1!");
        if (s.length > 0)
        {
            for(int i=0;i<s.length;i++){
                String a[]=StringUtils.split(s[i], "`B2@");
                if(a!=null && a.length == 2 && !a[1].equals("")){
                    String id=a[0];
                    byte [] imagedata=Base64.decode(a[1]);

                    // Same handling as parser_501: cache the zoomed image, drop the id from
                    // shortIconList and save the raw bytes as type 6.
                    Resources.addStageTempImageCache(id,Resources.zoomImage(Image.createImage(imagedata, 0, imagedata.length)));
                    GameLogic.shortIconList.removeByKey(id);
                    //保存到rms
                    dataSaveThread.save(6,id,imagedata);
                }
            }
        } else
        {
            return;
        }
    }

    /**
     * 副职和分享
     */
    private void parser_50600(String str)
    {
        // This response uses "#" between records and "|" between fields, not the `B separators.
        String[] s = StringUtils.split(str, "#");
        if (s.length > 0) {
            HashList hash = new HashList(4, 4);

            for (int i = 0; i < s.length; i++) {
                String t[] = StringUtils.split(s[i], "|");
                if (t != null) {
                    ObjectSG objectSG = new ObjectSG(7);
                    objectSG.setId(Tools.getInt(t[0]));
                    objectSG.setName(t[1]);
                    objectSG.setDesc(t[2]);
                    objectSG.setPic(t[3]);
                    objectSG.setPrice(Tools.getInt(t[4]));

                    objectSG.setLevel(Tools.getInt(t[5]));
                    objectSG.setPriceType(Tools.getInt(t[6]));
                    hash.add(t[0], objectSG);
                }
            }
            canvasEvent.doEvent(50600, hash);
        } else {
            canvasEvent.doEvent(50600, null);
        }
    }

    /** 宝箱活动，解密成功后返回结果，50999代表解密成功，51000重列表更新*/
    private void parser_51000(String str)
    {
        String s[] = StringUtils.split(str, "`B1!");

        // Anything other than exactly four parts is dropped without firing either event.
        if (s.length <= 0 || s.length != 4)
            return;
        String showStr = "[c=00ff00]" + s[1] + "[/c]：" + s[2];
        // Event 50999 always fires before event 51000, even when the equipment list that follows
        // is empty.
        canvasEvent.doEvent(50999, showStr);

        String eququipStrs[] = StringUtils.split(s[3], "`B2@");
        if (eququipStrs.length > 0)
        {
            HashList hash = new HashList(4, 4);

            for (int i = 0; i < eququipStrs.length; i++)
            {
                String t[] = StringUtils.split(eququipStrs[i], "|");
                if (t != null)
                {
                    Arming objectSG = new Arming();
                    /*obj_id，装备名称,装备类型,图片名称,重量,售价,状态,描述,气血,内力,力量,灵力,等级,
base_id，
roletype 兵种标识*/
                    objectSG.setId(Tools.getInt(t[0]));
                    objectSG.setName(t[1]);
                    objectSG.setTypeId(Tools.getInt(t[2]));
                    objectSG.setPic(t[3]);
                    objectSG.setWeight(Tools.getInt(t[4]));
                    objectSG.setPrice(Tools.getInt(t[5]));
                    objectSG.setPriceType(0);
                    objectSG.setEffect(t[6]);
                    objectSG.setDesc(t[7]);
                    objectSG.setN_qx(Tools.getInt(t[8]));
                    objectSG.setN_jl(Tools.getInt(t[9]));
                    objectSG.setN_ll(Tools.getInt(t[10]));
                    objectSG.setN_mj(Tools.getInt(t[11]));
                    objectSG.setN_level(Tools.getInt(t[12]));
                    objectSG.setBase_id(Tools.getInt(t[13]));
                    objectSG.setRoleType(Tools.getInt(t[14]));
                    objectSG.setBuildObjectId(Tools.getInt(t[15]));

                    objectSG.setBuildPrice(Tools.getInt(t[16]));
                    objectSG.setLevel(Tools.getInt(t[17]));
                    objectSG.setOperationType(Tools.getInt(t[18]));
                    objectSG.setPerLvlId(Tools.getInt(t[19]));
                    hash.add(t[0], objectSG);
                }
            }
            canvasEvent.doEvent(51000, hash);
        } else
        {
            canvasEvent.doEvent(51000, null);
        }
    }

    /** 领取副职免费修补，返回信息*/
    private void parser_510(String str)
    {
        String s[] = StringUtils.split(str, "`B1!");

        // Only a two-part reply is handled: s[0] is the remaining count and s[1] is the message.
        if (s.length > 0 && s.length == 2)
        {
            int play_count = Tools.getInt(s[0]);
            // Activity state is kept in currentHuoDong under the key "27". It is created on first
            // use and written back after every change.
            ActivityInfo beforeAI = (ActivityInfo) GameLogic.currentHuoDong.get(String.valueOf(27));
            ActivityInfo currentAI = null;
            if (beforeAI == null) {
                currentAI = new ActivityInfo();
                currentAI.setCurrentActivityType(27);
            } else {
                currentAI = beforeAI;
            }
            currentAI.setCount(play_count);
            GameLogic.currentHuoDong.add(String.valueOf(27), currentAI);
            if (play_count > 0)
            {
                // The remaining count is added on a new line only when it is above 0.
                canvasEvent.doEvent(510, s[1] + StringUtils.strret + "剩余次数:" + s[0]);
            } else
            {
                canvasEvent.doEvent(510, s[1]);
            }
        }
    }

    /**
     *商会挑战
     * 
     * */
    private void parser_511(String str)
    {
        // The text is forwarded as event 1000, not 511.
        canvasEvent.doEvent(1000, str);
        //刷新次数
        ActivityInfo beforeAI = (ActivityInfo) GameLogic.currentHuoDong.get(String.valueOf(27));
        ActivityInfo currentAI = null;
        if (beforeAI == null) {
            currentAI = new ActivityInfo();
            currentAI.setCurrentActivityType(27);
        } else {
            currentAI = beforeAI;
        }
        // The count is reset to a fixed 100, whatever the response says.
        currentAI.setCount(100);
        GameLogic.currentHuoDong.add(String.valueOf(27), currentAI);
    }

    /** 宝箱开箱活动，进入时，的基本信息*/
    private void parser_512(String str) {
        String s[] = StringUtils.split(str, "`B1!");
        if (s.length > 0) {
            ActivityInfo beforeAI = (ActivityInfo) GameLogic.currentHuoDong.get(String.valueOf(27));
            ActivityInfo currentAI = null;
            if (beforeAI == null) {
                currentAI = new ActivityInfo();
                currentAI.setCurrentActivityType(27);
            } else {
                currentAI = beforeAI;
            }
            //发报头，取出原来信息报头
            Vector beforeActivityMessage = currentAI.getActivityMessage();
            // The stored message id only moves forward. It becomes the largest time value among
            // the stored and the new items.
            long beforeMessageId = currentAI.getActivityMessageId();
            if (beforeActivityMessage == null) {
                beforeActivityMessage = new Vector(3, 4);
            }

            Vector newActivityMessage = new Vector(3, 4);//从服务器端发过来的
            for (int i = 0; i < s.length; i++) {
                String item[] = StringUtils.split(s[i], "`B2@");
                // Each item is "time`B2@text". item[0] must parse as a long, and only item[1] is
                // kept as a message.
                long activityTime = Tools.getLong(item[0]);
                if (beforeMessageId < activityTime) {
                    beforeMessageId = activityTime;
                }
                newActivityMessage.addElement(item[1]);
            }
            if (newActivityMessage.size() >= 3) {

                for (int i = 0; i < 3; i++) {
                    beforeActivityMessage.addElement(newActivityMessage.elementAt(i));
                }
            } else {
                // When fewer than 3 new messages arrive, the older list is first cut down to the
                // slots that are left. The new messages are then inserted at the front in their
                // original order.
                int availbleCount = 3 - newActivityMessage.size();
                if (beforeActivityMessage.size() > availbleCount) {//保证原来的报头不超过3个
                    Vector tempVector = new Vector(availbleCount);
                    for (int i = 0; i < availbleCount; i++) {
                        tempVector.addElement(beforeActivityMessage.elementAt(i));
                    }
                    beforeActivityMessage = new Vector(3, 4);
                    for (int i = 0; i < tempVector.size(); i++) {
                        beforeActivityMessage.addElement(tempVector.elementAt(i));
                    }
                }
                for (int i = newActivityMessage.size() - 1; i >= 0; i--) {
                    beforeActivityMessage.insertElementAt(newActivityMessage.elementAt(i), 0);
                }
            }

            if (beforeActivityMessage.size() > 3) {
                for (int i = 0; i < beforeActivityMessage.size() - 3; i++) {
                    beforeActivityMessage.removeElementAt(beforeActivityMessage.size() - 1);
                }
            }
            currentAI.setActivityMessage(beforeActivityMessage);
            currentAI.setActivityMessageId(beforeMessageId);
            GameLogic.currentHuoDong.add(String.valueOf(27), currentAI);
            // Only this response's messages are shown at the bottom, not the merged list.
            gameLogic.showBottomAlert(newActivityMessage);
            canvasEvent.doEvent(512, null);
        }
    }

    /** 每日刷新宝箱活动*/
    private void parser_515(String str)
    {
        String s[] = StringUtils.split(str, "`B1!");
        if (s.length > 0)
        {
            ActivityInfo beforeAI = (ActivityInfo) GameLogic.currentHuoDong.get(String.valueOf(27));
            ActivityInfo currentAI = null;
            if (beforeAI == null)
            {
                currentAI = new ActivityInfo();
                currentAI.setCurrentActivityType(27);
            } else
            {
                currentAI = beforeAI;
            }
            // The reply needs at least three parts: s[0] is the map id, s[1] is the text sent with
            // event 515, and s[2] is the count.
            currentAI.setActivityMapId(Tools.getInt(s[0]));

            currentAI.setCount(Tools.getInt(s[2]));
            GameLogic.currentHuoDong.add(String.valueOf(27), currentAI);
            canvasEvent.doEvent(515, s[1]);
        }
    }

    /** 挑战书拍卖活动(浏览拍卖列表)*/
    private void parser_520(String str)
    {
        String s[] = StringUtils.split(str, "`B1!");
        if (s.length > 0)
        {
            Vector vector = new Vector(s.length, 4);
            for (int i = 0; i < s.length; i++)
            {
                String as[] = StringUtils.split(s[i], "`B2@");
                ListUnit js = new ListUnit();
                js.setId(Tools.getInt(as[0]));
                js.setName(as[1]);
                int buyId = Tools.getInt(as[2]);
                js.setSign(buyId);
                StringBuffer buffer = new StringBuffer(); 
                // A buyId of 0 shows the name in white, and any other value shows it in grey.
                if(buyId == 0) {
                    buffer.append("[c=ffffff]");
                    buffer.append(js.getName());
                    buffer.append("[/c]");
                }
                else {
                    buffer.append("[c=bbbbbb]");
                    buffer.append(js.getName());
                    buffer.append("[/c]");
                }
                js.setListContent(buffer.toString());
                vector.addElement(js);
            }

            canvasEvent.doEvent(520, vector);
        } else
        {
            canvasEvent.doEvent(520, null);
        }
    }

    /**
     * 挑战书拍卖活动(获取竞价详细)----查看选中目标
     * 
     * */
    private void parser_521(String str)
    {
        String s[] = StringUtils.split(str, "`B1!");
        if (s.length > 0)
        {
            // The reply needs at least three parts: s[1] is the yellow title and s[2] is the body,
            // followed by an end-of-text marker.
            String showStr = "[c=ffff00]" + s[1] + "[/c]" + StringUtils.strret + s[2]
                    + StringUtils.strret + StringUtils.strret + "[c=00ff00]--------------" + StringUtils.strret 
                    + "<已经是文章结尾>" + StringUtils.strret 
                    + "--------------[/c]";
            canvasEvent.doEvent(521, showStr);
        } else
        {
            canvasEvent.doEvent(521, null);
        }
    }

    /**
     * 挑战书拍卖活动(获取交易详细信息)-----希望买，希望卖
     * 
     * */
    private void parser_559(String str)
    {
        String s[] = StringUtils.split(str, "`B1!");
        if (s.length > 0)
        {
            //0是集市的上限值，1是挑战书数量
            if (s.length == 2) {
                int shiShang[] = {Tools.getInt(s[0]), Tools.getInt(s[1])};
                canvasEvent.doEvent(559, shiShang);
            }else
                canvasEvent.doEvent(559, null);
        } else
        {
            canvasEvent.doEvent(559, null);
        }
    }

    /**
     * 挑战书拍卖活动(获取交易详细信息)-----最新买和最低卖（卖出和求购列表）
     * Vector[]的第一个存放列表对象Vector[0]存放买的信息，Vector[1]放卖的信息
     * Vector[0]和Vector[1]中的对象为ListUnit，ListUnit的setListUnit里面
     * 存放的是Player类对象的列表
     * */
    private void parser_565(String str)
    {
        Vector[] v = new Vector[2];
        v[0] = new Vector(3);   //买的信息
        v[1] = new Vector(3);   //卖的信息
        // A reply of two separators only means there are no buy or sell entries. Event 565 then
        // gets two empty vectors, and 5651 and 5652 do not fire.
        if(str.equals("`B1!" + "`B1!"))
            canvasEvent.doEvent(565, v);
        else
        {
            String s[] = StringUtils.split(str, "`B1!");
            if (s.length > 0)
            {
                long maxBuy = 0; // 最高求购价
                long minSell = 0; // 最低出售价
                for (int i = 0; i < s.length; i++)
                {
                    String t[] = StringUtils.split(s[i], "`B2@");
                    ListUnit listUnit = new ListUnit();
                    // The sign is the record's position in the whole reply, so buy and sell
                    // entries share one index sequence.
                    listUnit.setSign(i);
                    StringBuffer sb = new StringBuffer();
                    int state = Tools.getInt(t[0]);
                    long price = Tools.getLong(t[1]);
                    if (state == 1) {
                        maxBuy = Math.max(maxBuy, price);
                        sb.append("[c=64ff64]求购价:");
                    }else if (state == 2) {
                        // A minSell of 0 means no sell price has been seen yet. If there are no
                        // buy or no sell entries, "0" is sent for that side.
                        if(minSell == 0)
                            minSell = price;
                        else
                            minSell = Math.min(minSell, price);
                        sb.append("[c=ff6b6b]出售价:");
                    }
                    sb.append("[/c]");
                    sb.append("[i=3]r/y.hf[/i]");
                    sb.append("[n=9]");
                    sb.append(t[1]);
                    sb.append("[/n]");
                    if (state == 1) {
                        sb.append("[c=64ff64]求[/c] ");
                        sb.append("[n]");
                        sb.append(t[2]);
                        sb.append("[/n][c=64ff64]个[/c]");
                    }else if (state == 2) {
                        sb.append("[c=ff6b6b]售[/c] ");
                        sb.append("[n]");
                        sb.append(t[2]);
                        sb.append("[/n][c=ff6b6b]个[/c]");
                    }
                    listUnit.setParagraph(sb.toString());
                    // t[3] lists the players behind this price. Each player needs 8 fields: zs[5]
                    // is the day count, zs[6] the quantity and zs[7] the head id.
                    String pp[] = StringUtils.split(t[3], "`B3#");

                    if (pp.length > 0)
                    {
                        Vector ot = new Vector(pp.length, 4);
                        for (int j = 0; j < pp.length; j++)
                        {
                            String zs[] = StringUtils.split(pp[j], "`B4$");

                            Player p = new Player();
                            p.setId(Tools.getInt(zs[0]));
                            p.setName(zs[1]);
                            p.setRoleType(Tools.getInt(zs[2]));
                            p.setSex(Tools.getInt(zs[3]));
                            p.setLevel(Tools.getInt(zs[4]));
                            p.setRealHeadId(zs[7]);
                            StringBuffer temp = new StringBuffer();
                            if (state == 1) {
                                temp.append("[c=64ff64][");
                                temp.append(zs[5]);
                                temp.append("日求购[/c] ");
                                temp.append("[n]");
                                temp.append(zs[6]);
                                temp.append("[/n][c=64ff64]个][/c]");
                            }else if (state == 2) {
                                temp.append("[c=ff6b6b][");
                                temp.append(zs[5]);
                                temp.append("日出售[/c] ");
                                temp.append("[n]");
                                temp.append(zs[6]);
                                temp.append("[/n][c=ff6b6b]个][/c]");
                            }
                            p.setBackStr(temp.toString());
                            ot.addElement(p);
                        }
                        listUnit.setListUnit(ot);
                    }

                    // Records whose state is neither 1 nor 2 get no colour tag and are left out of
                    // both vectors.
                    if (state == 1)
                        v[0].addElement(listUnit);
                    else if (state == 2)
                        v[1].addElement(listUnit);

                }
                // Both totals are sent as strings before event 565 fires.
                canvasEvent.doEvent(5651, String.valueOf(maxBuy));
                canvasEvent.doEvent(5652, String.valueOf(minSell));
            }
            canvasEvent.doEvent(565, v);
        }
    }

	/** 求购与出售列表 */
	private void parser_567(String gameMessage) {
		Vector[] buyAndSellList = new Vector[2];
		buyAndSellList[0] = new Vector(3);
		buyAndSellList[1] = new Vector(3);
		String nullString = "`B1!" + "`B1!";
		// A message made only of two record separators means both lists are empty. Two empty
		// vectors are still sent so the view can clear its lists.
		if (gameMessage.equals(nullString)) {
			canvasEvent.doEvent(567, buyAndSellList);
		} else {
			String[] bigTempArray = StringUtils.split(gameMessage, "`B1!");
			if (bigTempArray.length > 0) {

				for (int i = 0; i < bigTempArray.length; i++) {
					String[] smallTemp = StringUtils.split(bigTempArray[i],
							"`B2@");
					if (smallTemp == null || smallTemp.length == 0) {
						continue;
					}

					ListUnit listUnit = new ListUnit();
					// Fields 0 to 7 are read directly, so each record needs at least 8 fields. The
					// null or empty check above only skips records that split to nothing. Field 6
					// picks the target list and the name highlight. Field 1 picks the 求购/出售 label.
					int buySign = Tools.getInt(smallTemp[6]);
					int selSign = Tools.getInt(smallTemp[1]);
					listUnit.setId(Tools.getInt(smallTemp[0]));
					listUnit.setSign(selSign);

					StringBuffer buffer = new StringBuffer();
					if (buySign == 2) {
						buffer.append("[c=ffff00]");
					}
					buffer.append(smallTemp[2]);
					if (buySign == 2) {
						buffer.append("[/c]");
					}
					if (selSign == 1) {
						buffer.append("[c=64ff64]求购[/c]");
					} else if (selSign == 2) {
						buffer.append("[c=ff6b6b]出售[/c]");
					}
					// Shows field 4, then field 3 over a fixed 1.
					buffer.append("[i=3]r/z.hf[/i]")
							.append("[n=9]")
							.append(smallTemp[4])
							.append("[/n]")
							.append(" [[i=3]r/y.hf[/i]")
									.append("[n=9]")
									.append(smallTemp[3]).append("[/n]/")
									.append("[i=3]r/z.hf[/i]")
									.append("[n=9]")
									.append(1).append("[/n]]");

					listUnit.setListContent(buffer.toString());
					// Field 7 holds sub-entries split on "`B3#". Each sub-entry has fields split
					// on "`B4$" and needs at least 3 of them: name in 0, amount in 1, price in 2.
					// If field 7 splits to nothing, the key is left unset.
					String[] sickArray = StringUtils.split(smallTemp[7],
							"`B3#");
					if (sickArray.length > 0) {
						StringBuffer buffer1 = new StringBuffer();

						for (int s = 0; s < sickArray.length; s++) {
							String[] s1 = StringUtils.split(sickArray[s],
									"`B4$");
							buffer1.append("[["
									+ "[c=ffff00]" + s1[0] + "[/c]]以"
									+ "[i=3]r/y.hf[/i]"
									+ "[n=9]" + s1[2]
									+ "[/n]");
							if (selSign == 1) {
								buffer1.append("[c=64ff64]购入[/c]");
							} else if (selSign == 2) {
								buffer1.append("[c=ff6b6b]售出[/c]");
							}
							buffer1.append("[i=3]r/z.hf[/i]")
									.append("[n=9]")
									.append(s1[1]).append("[/n]")
									.append(StringUtils.strret);
						}

						if (buffer1.toString().equals("")) {
							listUnit.setKey(null);
						} else {
							listUnit.setKey(buffer1.toString());
						}
					}
					// buySign 0 or 1 goes to list 0 and 2 goes to list 1. Any other value drops
					// the record.
					if (buySign == 0 || buySign == 1) {
						buyAndSellList[0].addElement(listUnit);
					} else if (buySign == 2) {
						buyAndSellList[1].addElement(listUnit);
					}
				}
			}
			canvasEvent.doEvent(567, buyAndSellList);
		}

	}

	private void parser_6(String gameMessage) {
		canvasEvent.doEvent(6, gameMessage);
	}

	/** 成为队长 */
	private void parser_6000(String gameMessage) {
		// The leader adds its own sprite as a Player. It is keyed by the id as a String, the same
		// key form the later team messages use for lookup and removal.
		GameLogic.isTeamLead = true;
		GameLogic.simpleChatAlert.init(1, false, false);
		Player player = new Player();
		player.setId(WorldStage.getMyId());
		player.setName(WorldStage.getMySprite().getName());
		player.setLevel(WorldStage.getMySprite().getLvl());
		player.setRealHeadId(WorldStage.getMySprite().getRealHeadId());
		player.setRoleType(WorldStage.getMySprite().getRoletype());
		player.setSex(WorldStage.getMySprite().getSex());
		player.setSingleSmallHeader(WorldStage.getMySprite().getSingleSmallHeader());
		player.setTitleName(WorldStage.getMySprite().getTitleName());
		GameLogic.teamMemberList.add(String.valueOf(WorldStage.getMyId()), player);
		canvasEvent.doEvent(6000, null);
	}

	/** 队伍状态 */
	private void parser_6001(String gameMessage) {
		/** +队员ID+! */
		String[] bigTempArray = StringUtils.split(gameMessage, "`B1!");
		if (bigTempArray.length > 0) {
			for (int i = 0; i < bigTempArray.length; i++) {
				String[] temp = StringUtils.split(bigTempArray[i], "`B2@");
				Player player = (Player) GameLogic.teamMemberList
				.get(temp[0]);
				if (player == null) {
					continue;
				}
				// Status from field 1 is stored only for known members other than self.
				if (player.getId() == WorldStage.getMyId()) {
					continue;
				}
				player.addDesc("6001", temp[1]);
			}
		}
	}

	/** 组队状态改变 */
	private void parser_6002(String gameMessage) {
		GameLogic.simpleChatAlert.init(1, false, false);
		gameLogic.showAlert(gameMessage, 11);
	}

	/** 队伍信息改变 */
	private void parser_6005(String gameMessage) {
		String[] bigTempArray = StringUtils.split(gameMessage, "`B1!");
		if (bigTempArray.length > 0) {
			Player target = (Player) GameLogic.teamMemberList
			.get(bigTempArray[0]);
			if (target == null) {
				return;
			}
			// Field 1 is stored under "6012", the same key the team list uses for field 6, so the
			// newest value replaces the one from the list.
			target.addDesc(String.valueOf(6012), bigTempArray[1]);

			StringBuffer buffer = new StringBuffer().append("[")
			.append(bigTempArray[2]).append("]").append(
					"[c=ffff00]").append(target
							.getName()).append("[/c]")
							.append(" 贡献").append(bigTempArray[3]).append("点");
			// Newest entry goes first. Removing one from the end after each insert keeps at most
			// 10 entries.
			GameLogic.teamHistroy.insertElementAt(buffer.toString(), 0);
			if (GameLogic.teamHistroy.size() > 10) {
				GameLogic.teamHistroy
				.removeElementAt(GameLogic.teamHistroy.size() - 1);
			}
			canvasEvent.doEvent(6005, null);
		}
	}

	/** 移除队伍 */
	private void parser_6006(String gameMessage) {
		int removeTargetId = Tools.getInt(gameMessage);
		// When the removed id is our own, all team state and worldChat slot 4 are reset. The event
		// argument is "0" for self and "1" for another member.
		if (removeTargetId == WorldStage.getMyId()) {
			gameLogic.showAlert("您已经被移出队伍", 11);
			GameLogic.simpleChatAlert.init(0, false, false);
			GameLogic.teamHistroy = new Vector(4, 4);
			GameLogic.teamMemberList = new HashList(5, 4);
			GameLogic.worldChat[4] = new Vector(4, 4);
			canvasEvent.doEvent(6006, "0");
		} else {
			Player removeTarget = (Player) GameLogic.teamMemberList
			.get(String.valueOf(removeTargetId));
			if (removeTarget != null) {
				gameLogic.showAlert(removeTarget.getName() + "已被移出队伍", 11);
			}
			GameLogic.teamMemberList.removeByKey(String
					.valueOf(removeTargetId));
			canvasEvent.doEvent(6006, "1");
		}
	}

	/** 离开队伍 */
	private void parser_6007(String gameMessage) {
		int removeTargetId = Tools.getInt(gameMessage);
		// Same reset-and-flag rule as removal: "0" when we left, "1" when another member left.
		if (removeTargetId == WorldStage.getMyId()) {
			// 自己离开队伍
			gameLogic.showAlert("您已离开队伍", 11);
			GameLogic.simpleChatAlert.init(0, false, false);
			GameLogic.teamHistroy = new Vector(4, 4);
			GameLogic.teamMemberList = new HashList(5, 4);
			GameLogic.worldChat[4] = new Vector(4, 4);
			canvasEvent.doEvent(6007, "0");
		} else {
			// 其他人离开队伍
			Player removeTarget = (Player) GameLogic.teamMemberList
			.get(String.valueOf(removeTargetId));
			if (removeTarget != null) {
				gameLogic.showAlert(removeTarget.getName() + "离开队伍", 11);
			}
			GameLogic.teamMemberList.removeByKey(String
					.valueOf(removeTargetId));
			canvasEvent.doEvent(6007, "1");
		}
	}

	/** 队伍解散 */
	private void parser_6008(String gameMessage) {
		// Only non-leaders see the message, so this check must come before isTeamLead is cleared.
		if (!GameLogic.isTeamLead) {
			gameLogic.showAlert(gameMessage, 11);
		}
		GameLogic.isTeamLead = false;
		GameLogic.simpleChatAlert.init(0, false, false);
		GameLogic.teamHistroy = new Vector(4, 4);
		GameLogic.teamMemberList = new HashList(5, 4);
		GameLogic.worldChat[4] = new Vector(4, 4);
		canvasEvent.doEvent(6008, null);
	}

	/** 队伍标题 */
	private void parser_6010(String gameMessage) {
		GameLogic.simpleChatAlert.init(1, false, false);
		gameLogic.showAlert(gameMessage, 11);
	}

	/** 查看队伍列表 */
	private void parser_6012(String gameMessage) {
		String[] bigTempArray = StringUtils.split(gameMessage, "`B1!");
		if (bigTempArray.length > 0) {
			// Fields 0 to 6 are needed per record. The result is keyed by the id string. An empty
			// reply sends null.
			HashList hashList = new HashList(bigTempArray.length);
			for (int i = 0; i < bigTempArray.length; i++) {
				String[] temp = StringUtils.split(bigTempArray[i], "`B2@");
				Player player = new Player();
				player.setId(Tools.getInt(temp[0]));
				player.setName(temp[1]);
				player.setRoleType(Tools.getInt(temp[2]));
				player.setLevel(Tools.getInt(temp[3]));
				player.setSex(Tools.getInt(temp[4]));
				String realHeadId = temp[5];
				player.setRealHeadId(realHeadId);
				player.addDesc(String.valueOf(6012), temp[6]);
				hashList.add(String.valueOf(player.getId()), player);
			}
			canvasEvent.doEvent(6012, hashList);
		} else {
			canvasEvent.doEvent(6012, null);
		}
	}

	/** 组队搜索与队伍列表 */
	private void parser_6013(String gameMessage) {
		String[] bigTempArray = StringUtils.split(gameMessage, "`B1!");
		if (bigTempArray.length > 0) {
			Vector vec = new Vector(bigTempArray.length);
			for (int i = 0; i < bigTempArray.length; i++) {
				String[] temp = StringUtils.split(bigTempArray[i], "`B2@");
				ListUnit listUnit = new ListUnit();
				listUnit.setKey(temp[2]);

				StringBuffer buffer = new StringBuffer();
				buffer.append("[c=ffff00]");
				buffer.append(temp[0]);
				buffer.append("[/c]");
				buffer.append("[l]");
				// Field 5 is optional. When present it comes before field 1. For example, fields
				// A,B,k,2,5,X give the name A, then "X,B," and "(2/5)". Field 2 becomes the key.
				if (temp.length > 5) {
					buffer.append(temp[5]);
					buffer.append(",");
				}
				buffer.append(temp[1]);
				if (temp.length > 5) {
					buffer.append(",");
				}
				buffer.append("[/l] 的队伍[c=d5d5d5]").append("(").append(temp[3])
				.append("/").append(temp[4]).append(")")
				.append("[/c]");

				listUnit.setListContent(buffer.toString());
				vec.addElement(listUnit);
			}
			canvasEvent.doEvent(6013, vec);
		} else {
			canvasEvent.doEvent(6013, null);
		}
	}

	/** 收到玩家进入队伍信息 */
	private void parser_6015(String gameMessage) {
		String[] bigTempArray = StringUtils.split(gameMessage, "`B1!");
		if (bigTempArray.length > 0) {
			// The member list is replaced only when the reply has records. The event fires either
			// way.
			GameLogic.teamMemberList = new HashList(5, 4);
			for (int i = 0; i < bigTempArray.length; i++) {
				String[] temp = StringUtils.split(bigTempArray[i], "`B2@");
				Player player = new Player();
				player.setId(Tools.getInt(temp[0]));
				player.setName(temp[1]);
				player.setRoleType(Tools.getInt(temp[2]));
				player.setLevel(Tools.getInt(temp[3]));
				player.setSex(Tools.getInt(temp[4]));
				String realHeadId = temp[5];
				player.setRealHeadId(realHeadId);
				player.addDesc(String.valueOf(6012), temp[6]);
				GameLogic.teamMemberList.add(String.valueOf(player.getId()),
						player);
			}
		}
		canvasEvent.doEvent(6015, null);
	}

	/** 进入活动 */
	private void parser_6050(String gameMessage) {
		String[] s = StringUtils.split(gameMessage, "`B1!");
		if (s.length > 0) {
			// Activity 37 is reused if stored, otherwise created, and always stored back under
			// "37".
			ActivityInfo activityInfo = (ActivityInfo) GameLogic.currentHuoDong
			.get(String.valueOf(37));
			if (activityInfo == null) {
				activityInfo = new ActivityInfo();
				activityInfo.setCurrentActivityType(37);
			}
			activityInfo.setActivityMapId(Tools.getInt(s[0]));
			// Now plus ClockItem.checkTime plus 15000 ms, which is 15 seconds ahead.
			activityInfo.setActivityMessageId(System.currentTimeMillis()
					+ ClockItem.checkTime +
					15000L);
			GameLogic.currentHuoDong.add(
					String.valueOf(37), activityInfo);
			WorldStage.initHdmP1();
			// Field 1 equal to 0 sends field 2 as text under code 1000. Otherwise field 3 goes out
			// under 6050.
			if (Tools.getInt(s[1]) == 0) {
				canvasEvent.doEvent(1000,
						s[2]);
			} else {
				canvasEvent.doEvent(6050,
						s[3]);
			}
		}
	}

	/** 跨服活动排行榜 */
	private void parser_6051(String gameMessage) {
		String[] s = StringUtils.split(gameMessage, "`B1!");
		if (s.length > 0) {
			Vector v = new Vector(s.length, 4);
			for (int i = 0; i < s.length; i++) {
				String[] s2 = StringUtils.split(s[i], "`B2@");
				Sect sect = new Sect();
				sect.setId(Tools.getInt(s2[0]));
				sect.setName(s2[1]);
				sect.addDesc(String.valueOf(6051), s2[2]);
				StringBuffer buffer = new StringBuffer();
				// With no own sect, every name gets the default color. Only a matching sect id
				// gets the highlight.
				if (GameLogic.mySect == null) {
					buffer.append("[c=00ff00]");
				} else {
					if (sect.getId() == GameLogic.mySect.getId()) {
						buffer.append("[c=ffff00]");
					} else {
						buffer.append("[c=00ff00]");
					}
				}
				buffer.append(sect.getName()).append("[/c]").append(" ")
				.append(s2[2]).append("胜");
				sect.setSectStr(buffer.toString());
				v.addElement(sect);
			}
			canvasEvent.doEvent(6051, v);
		} else {
			canvasEvent.doEvent(6051, null);
		}
	}

	/** 跨服活动帮派周胜场次排行 */
	private void parser_6052(String gameMessage) {
		String[] s = StringUtils.split(gameMessage, "`B1!");
		if (s.length > 0) {
			Vector v = new Vector(10, 4);
			for (int i = 0; i < s.length; i++) {
				String[] s2 = StringUtils.split(s[i], "`B2@");
				Player player = new Player();
				player.setId(Tools.getInt(s2[0]));
				player.setName(s2[1]);
				player.setSex(Tools.getInt(s2[2]));
				player.setRoleType(Tools.getInt(s2[3]));
				player.setLevel(Tools.getInt(s2[4]));
				String realHeadId = s2[5];
				player.setRealHeadId(realHeadId);
				player.addDesc("6052", s2[6]);
				player.setBackStr("[c=ffff00]" + "(" + s2[6] + "胜)[/c]");
				v.addElement(player);
			}
			canvasEvent.doEvent(6052, v);
		} else {
			canvasEvent.doEvent(6052, null);
		}
	}

	/** 跨服活动帮派列表 */
	private void parser_6055(String gameMessage) {
		String[] s = StringUtils.split(gameMessage, "`B1!");
		if (s.length > 0) {
			// +帮派Id+!+帮派名字+!
			Vector v = new Vector(s.length, 4);
			for (int i = 0; i < s.length; i++) {
				String[] s2 = StringUtils.split(s[i], "`B2@");
				Sect sect = new Sect();
				sect.setId(Tools.getInt(s2[0]));
				sect.setName(s2[1]);
				StringBuffer buffer = new StringBuffer();
				if (GameLogic.mySect == null) {
					buffer.append("[c=00ff00]");
				} else {
					if (sect.getId() == GameLogic.mySect.getId()) {
						buffer.append("[c=ffff00]");
					} else {
						buffer.append("[c=00ff00]");
					}
				}
				buffer.append(sect.getName()).append("[/c]");
				sect.setSectStr(buffer.toString());
				v.addElement(sect);
			}
			canvasEvent.doEvent(6055, v);
		} else {
			canvasEvent.doEvent(6055, null);
		}
	}

	/** 跨服活动荣誉榜 */
	private void parser_6056(String gameMessage) {
		String[] s = StringUtils.split(gameMessage, "`B1!");
		if (s.length > 0) {
			Paragraph[] p = new Paragraph[s.length];
			for (int i = 0; i < s.length; i++) {
				String[] s2 = StringUtils.split(s[i], "`B2@");
				// Ranks start at 1. Each paragraph is 10 pixels narrower than the stage.
				StringBuffer buffer = new StringBuffer().append(
						"第" + (i + 1) + "名 ").append(
								"[c=ffff00]").append(s2[1])
								.append("[/c]").append(" (").append(s2[2]).append("胜)");
				p[i] = new Paragraph(Stage.getWidth() - 10, buffer
						.toString(), 1, false);
			}
			ActivityInfo activityInfo = (ActivityInfo) GameLogic.currentHuoDong
			.get(String.valueOf(37));
			if (activityInfo == null) {
				activityInfo = new ActivityInfo();
				activityInfo.setCurrentActivityType(37);
			}
			activityInfo.setHdmParagraphG(p);
			GameLogic.currentHuoDong.add(String
					.valueOf(37), activityInfo);
		}
	}

	/** 个人战绩 */
	private void parser_6057(String gameMessage) {
		String[] s = StringUtils.split(gameMessage, "`B1!");
		if (s.length > 0) {
			// +胜利次数+!+失败次数+!
			StringBuffer buffer = new StringBuffer()
			.append("[c=ffff00]我的战绩:[/c]").append(" " + s[0] + "胜").append(
					" " + s[1] + "败");
			ActivityInfo activityInfo = (ActivityInfo) GameLogic.currentHuoDong
			.get(String.valueOf(37));
			if (activityInfo == null) {
				activityInfo = new ActivityInfo();
				activityInfo.setCurrentActivityType(37);
			}
			activityInfo.setHdmSingleParagraph(new Paragraph(
					Stage.getWidth() - 10, buffer
					.toString(), 1, false));
			GameLogic.currentHuoDong.add(String
					.valueOf(37), activityInfo);
		}
	}

	/** 进入活动 */
	private void parser_6060(String gameMessage) {
		String[] s = StringUtils.split(gameMessage, "`B1!");
		if (s.length > 0) {
			ActivityInfo activityInfo = (ActivityInfo) GameLogic.currentHuoDong
			.get(String.valueOf(38));
			if (activityInfo == null) {
				activityInfo = new ActivityInfo();
				activityInfo.setCurrentActivityType(38);
			}
			activityInfo.setActivityMapId(Tools.getInt(s[0]));
			// Same 15-second offset as activity 37.
			activityInfo.setActivityMessageId(System.currentTimeMillis()
					+ ClockItem.checkTime +
					15000L);
			// This branch reads fields 3 to 9. Fields 4 to 6 and 7 to 9 describe the two sects,
			// and the second value of each is stored one less than sent.
			if (Tools.getInt(s[1]) != 0) {
				canvasEvent.doEvent(6060,s[3]);
				int[] sectP1 = new int[3];
				int[] sectP2 = new int[3];
				int[][] sectJTInfo = new int[2][];
				sectP1[0] = Tools.getInt(s[4]);
				sectP1[1] = Tools.getInt(s[5])-1;
				sectP1[2] = Tools.getInt(s[6]);
				sectP2[0] = Tools.getInt(s[7]);
				sectP2[1] = Tools.getInt(s[8])-1;
				sectP2[2] = Tools.getInt(s[9]);
				
				// The side whose third value is -1 is placed first.
				if (sectP1[2]==-1) {
					sectJTInfo[0] = sectP1;
					sectJTInfo[1] = sectP2;
				}else{
					sectJTInfo[0] = sectP2;
					sectJTInfo[1] = sectP1;
				}
				
				for (int i = 0; i < sectJTInfo.length; i++) {
					// GameLogic.mySect must be non-null when this branch runs. Only the matching
					// sect's place is copied to mySect and the sprite.
					if (sectJTInfo[i][0]==GameLogic.mySect.getId()) {
						GameLogic.mySect.setJtzPlace(sectJTInfo[i][2]);
						WorldStage.getMySprite().setJtzAtPlace(sectJTInfo[i][2]);
					}
				}
				activityInfo.setJtInfo(sectJTInfo);
			} else {
				canvasEvent.doEvent(1000,
						s[2]);
			}
			GameLogic.currentHuoDong.add(
					String.valueOf(38), activityInfo);
		}
	}

	/** 切换方位 */
	private void parser_6065(String gameMessage) {
		String[] s = StringUtils.split(gameMessage, "`B1!");
		if(s.length>0){
			// Case 1 sets place 0, case 2 the sect's place, and case 3 its negative. Cases 2 and 3
			// need GameLogic.mySect set. Other values leave the place unchanged.
			switch (Tools.getInt(s[0])) {
			case 1 :
				WorldStage.getMySprite().setJtzAtPlace(0);
				break;
			case 2:
				WorldStage.getMySprite().setJtzAtPlace(
						GameLogic.mySect.getJtzPlace());
				break;
			case 3:
				WorldStage.getMySprite().setJtzAtPlace(-GameLogic.mySect.getJtzPlace());
				break;

			default :
				break;

			}
			// Fields 1 and 2 give the new position. The event fires even for an empty reply.
			WorldStage.getMySprite().resetPosition(Tools
					.getInt(s[1]), Tools.getInt(s[2]));
		}
		canvasEvent.doEvent(6065, null);
	}

	/** 个人战绩排行 */
	private void parser_6066(String gameMessage) {
		String[] bigTempArray = StringUtils.split(gameMessage, "`B1!");
		if (bigTempArray != null && bigTempArray.length > 0) {
			Vector vec = new Vector(4, 4);
			for (int i = 0; i < bigTempArray.length; i++) {
				String[] temp = StringUtils.split(bigTempArray[i], "`B2@");
				int id = Tools.getInt(temp[0]);
				Player player = new Player();
				player.setId(id);
				player.setName(temp[1]);
				player.setSex(Tools.getInt(temp[2]));
				player.setRoleType(Tools.getInt(temp[3]));
				player.setLevel(Tools.getInt(temp[4]));
				String realHeadId = temp[5];
				player.setRealHeadId(realHeadId);
				if (Tools.getInt(temp[6]) == 1) {
					player.setFrontStr("[m]" + "att" + "[/m]");
					player.addDesc("6066_f", "att");
				}
				// This check runs last, so field 7 decides the front string: jt_att when positive,
				// two spaces otherwise.
				if (Tools.getInt(temp[7]) > 0) {
					player.setFrontStr("[m]" + "jt_att" + "[/m]");
					player.addDesc("6066_f", "jt_att");
				} else {
					player.setFrontStr("  ");
				}
				// Field 8 is stored and shown as the trailing score.
				player.addDesc("6066", temp[8]);
				player.setBackStr("[c=33ffff]" + temp[8] + "[/c]");
				vec.addElement(player);
			}
			canvasEvent.doEvent(6066, vec);
		} else {
			canvasEvent.doEvent(6066, null);
		}
	}

	/** 查看对阵表 */
	private void parser_6067(String gameMessage) {
		String[] bigTempArray = StringUtils.split(gameMessage, "`B1!");
		if (bigTempArray.length > 0) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("第");
			// Record 0 is the round number. Each later record pairs its fields 1 and 3 as one
			// matchup line.
			buffer.append(bigTempArray[0]);
			buffer.append("轮");
			buffer.append(StringUtils.strret);
			for (int i = 1; i < bigTempArray.length; i++) {
				String[] temp = StringUtils.split(bigTempArray[i], "`B2@");
				buffer.append(" [c=ffff00]" + temp[1] + "[/c]");
				buffer.append(" VS ");
				buffer.append("[c=ffff00]" + temp[3] + "[/c]");
				buffer.append(StringUtils.strret);
			}

			canvasEvent.doEvent(1000, buffer
					.toString());
		} else {
			canvasEvent.doEvent(1000,
			"无当前对阵表");
		}
	}

	// 6070 离军团战决赛倒计时
	private void parser_6070(String jsmsg) {
		String[] arrayJsMsg = StringUtils.split(jsmsg, "`B1!");
		if (arrayJsMsg.length > 0) {
			long messageId = Tools.getLong(arrayJsMsg[0]);
			long localTime = Tools.getLong(arrayJsMsg[1]);
			int cmd = Tools.getInt(arrayJsMsg[2]);
			ActivityInfo activityInfo = (ActivityInfo) GameLogic.currentHuoDong
					.get(String.valueOf(38));
			if (activityInfo == null) {
				activityInfo = new ActivityInfo();
				activityInfo.setCurrentActivityType(38);// 活动类型为离军团
			}

			// The countdown length is the difference between the two server values. For example,
			// 61000 - 1000 gives 60000, which is what the alert below formats as mm:ss.
			activityInfo.setShowTime(localTime - messageId);
			// parser_6077 shows this value only when it is non-zero, so this is what turns the
			// countdown tag on.
			activityInfo.setActivityMessageId(localTime); // 设定活动id为一个倒数截止服务器时间
			// Storing it again is needed when the info was just created above; for an existing
			// entry it is stored again under the same key "38".
			GameLogic.currentHuoDong.add(
					String.valueOf(38), activityInfo);

			// State 1 means counting down to the start and state 2 counting down to the end;
			// parser_6077 picks its text from these same two values. Any other cmd keeps the
			// previous state.
			if (cmd == 0) {
				activityInfo.setState(1);
				WorldStage
						.addShowAlertAtCenterOfScreen("离军团战决赛打响"
								+ StringUtils.strret
								+ "还有"
								+ StringUtils.formatDateTime(
										activityInfo.getShowTime(), "mm:ss"));
			} else if (cmd == 1) {
				activityInfo.setState(2);
				WorldStage.addShowAlertAtCenterOfScreen(StringUtils
						.formatDateTime(activityInfo.getShowTime(), "mm:ss")
						+ "后战斗结束！"
						+ StringUtils.strret
						+ "冲啊！");
			}
		}
	}

	// 6072
	private void parser_6072(String msg) {
		// Only acts while the current map id is 38, the same number used as this activity's type
		// key.
		if (WorldStage.map.getId() == 38) {
			int juntid = Tools.getInt(msg);// 军团ID
			// Sprites are keyed by sect id plus a suffix. The "_m" entry is the one whose HP is
			// zeroed here, matching parser_6075 where zero HP gets the same initDefault call.
			AliveBuildingSprite juntsprite = (AliveBuildingSprite) WorldStage.juntuanSpriteList
					.get(msg + "_m");
			if (juntsprite != null) {
				juntsprite.setHP(0);
				juntsprite.initDefault(3,
						juntsprite.getLevel() + 10);
			}

			if (juntid == GameLogic.mySect.getId()) {
				WorldStage.addShowAlertAtCenterOfScreen("我方城门已被攻破！");
			} else {
				WorldStage.addShowAlertAtCenterOfScreen("对方城门已被攻破！");
			}
			// Runs after the alert is queued, whichever side was hit.
			gameLogic.hideAlert();
		}
	}

	// 6073
	private void parser_6073(String msg) {
		if (WorldStage.map.getId() == 38) {
			int juntid = Tools.getInt(msg);// 军团ID
			if (juntid == GameLogic.mySect.getId()) {
				WorldStage.addShowAlertAtCenterOfScreen("我方军旗已被摧毁！"
						+ StringUtils.strret
						+ " [c=ffff00]对方获胜！[/c]");
			} else {
				WorldStage.addShowAlertAtCenterOfScreen("对方军旗已被摧毁！"
						+ StringUtils.strret
						+ " [c=ffff00]我方获胜！[/c]");
			}
			gameLogic.hideAlert();
		}
	}

	// 6075 离军团建筑血量信息
	private void parser_6075(String msg) {
		// Each record is id`B2@"_m" HP`B2@"_q" HP. Ids with no sprite in juntuanSpriteList are
		// skipped.
		String hpinfo[] = StringUtils.split(msg, "`B1!");
		if (hpinfo.length > 0) {
			for (int i = 0; i < hpinfo.length; i++) {
				String[] hp = StringUtils.split(hpinfo[i],
						"`B2@");
				AliveBuildingSprite juntsprite = (AliveBuildingSprite) WorldStage.juntuanSpriteList
						.get(hp[0] + "_m");
				if (juntsprite != null) {
					int hpi = Tools.getInt(hp[1]);
					juntsprite.setHP(hpi);
					// Zero HP switches the sprite the same way parser_6072 does, with the level
					// raised by 10.
					if (hpi == 0) {
						juntsprite.initDefault(3,
								juntsprite.getLevel() + 10);
					}
				}
				juntsprite = (AliveBuildingSprite) WorldStage.juntuanSpriteList
						.get(hp[0] + "_q");
				if (juntsprite != null) {
					juntsprite.setHP(Tools.getInt(hp[2]));
				}
			}
		}
		// Fired even when nothing was updated, so listeners always refresh after this message.
		canvasEvent.doEvent(6075, null);
	}

	// 6076
	private void parser_6076(String msg) {
		// Ten fields, five per side: sect id, name, member count, wins, icon flag. The player's
		// own sect is wrapped in yellow.
		String[] msginfo = StringUtils.split(msg, "`B1!");
		if (msginfo.length > 0) {
			StringBuffer strmsg = new StringBuffer();

			int id = Tools.getInt(msginfo[0]);
			if (id == GameLogic.mySect.getId()) {
				strmsg.append("[c=ffff00]");
			}
			strmsg.append(msginfo[1]);
			strmsg.append("(");
			strmsg.append(msginfo[2]);
			strmsg.append("人");
			strmsg.append(msginfo[3]);
			strmsg.append("胜)");
			if (id == GameLogic.mySect.getId()) {
				strmsg.append("[/c]");
			}
			id = Tools.getInt(msginfo[4]);
			// Flag 1 adds the "jt_c" icon and flag 2 the "jt_q" icon; any other value adds no
			// icon.
			if (id == 1) {
				strmsg.append("[i=3]");
				strmsg.append("r/jt_c.hf");
				strmsg.append("[/i]");
			} else if (id == 2) {
				strmsg.append("[i=3]");
				strmsg.append("r/jt_q.hf");
				strmsg.append("[/i]");
			}
			strmsg.append(" VS ");

			id = Tools.getInt(msginfo[5]);
			if (id == GameLogic.mySect.getId()) {
				strmsg.append("[c=ffff00]");
			}
			strmsg.append(msginfo[6]);
			strmsg.append("(");
			strmsg.append(msginfo[7]);
			strmsg.append("人");
			strmsg.append(msginfo[8]);
			strmsg.append("胜)");
			if (id == GameLogic.mySect.getId()) {
				strmsg.append("[/c]");
			}
			id = Tools.getInt(msginfo[9]);
			if (id == 1) {
				strmsg.append("[i=3]");
				strmsg.append("r/jt_c.hf");
				strmsg.append("[/i]");
			} else if (id == 2) {
				strmsg.append("[i=3]");
				strmsg.append("r/jt_q.hf");
				strmsg.append("[/i]");
			}
			Paragraph[] hdmParagraph = new Paragraph[] { new Paragraph(
					Stage.getWidth() - 10, strmsg.toString(), 1, false) };
			hdmParagraph[0].setMoreHeight(false);

			ActivityInfo activityInfo = (ActivityInfo) GameLogic.currentHuoDong
					.get(String.valueOf(38));
			if (activityInfo == null) {
				activityInfo = new ActivityInfo();
				activityInfo.setCurrentActivityType(38);
			}
			activityInfo.setHdmParagraphG(hdmParagraph);
			GameLogic.currentHuoDong.add(
					String.valueOf(38), activityInfo);

		}
	}

	// 6077
	private void parser_6077(String msg) {
		// Fields are wins then losses.
		String[] msginfo = StringUtils.split(msg, "`B1!");
		if (msginfo.length > 0) {
			StringBuffer strmsg = new StringBuffer();
			strmsg.append("[c=ffff00]我的战绩:[/c]");
			strmsg.append(" " + msginfo[0] + "胜");
			strmsg.append(" " + msginfo[1] + "败");
			ActivityInfo activityInfo = (ActivityInfo) GameLogic.currentHuoDong
					.get(String.valueOf(38));
			if (activityInfo == null) {
				activityInfo = new ActivityInfo();
				activityInfo.setCurrentActivityType(38);
			}

			// The countdown tag only appears after parser_6070 has set a non-zero message id. The
			// suffix depends on the state it set.
			if (activityInfo.getActivityMessageId() != 0) {
				strmsg.append(" [t]");
				strmsg.append(activityInfo.getActivityMessageId());
				if (activityInfo.getState() == 1) {
					strmsg.append(",开始倒数,等待开战中,[/t]");
				} else if (activityInfo.getState() == 2) {
					strmsg.append(",结束倒数,等待结束中,[/t]");
				}
			}
			activityInfo.setHdmSingleParagraph(new Paragraph(Stage.getWidth()
					- 10, strmsg.toString(), 1, false));
			GameLogic.currentHuoDong.add(
					String.valueOf(38), activityInfo);
		}
	}

	// 6078
	private void parser_6078(String msg) {
		String[] msginfo = StringUtils.split(msg, "`B1!");
		RoleSprite mysprite = WorldStage.getMySprite();

		// Server coordinates are used as-is for the sprite but multiplied by the layer zoom for
		// map scrolling.
		mysprite.resetPosition(Tools.getInt(msginfo[0]),
				Tools.getInt(msginfo[1]));
		mysprite.setJtzAtPlace(GameLogic.mySect.getJtzPlace());

		WorldStage.setMapPosition(Tools.getInt(msginfo[0])
				* MyLayer.getZoom(), Tools.getInt(msginfo[1])
				* MyLayer.getZoom());

	}

	// 6079
	private void parser_6079(String msg) {
		WorldStage.addShowAlertAtCenterOfScreen(msg);
	}

	// 6080
	private void parser_6080(String msg) {
		// Each record is rank`B2@sect id`B2@sect name. The rank is kept as a desc under "6080" and
		// shown as "第N名".
		String[] msginfo = StringUtils.split(msg, "`B1!");
		if (msginfo.length > 0) {
			Vector vtemp = new Vector(msginfo.length, 4);
			String temp[];
			Sect sect;
			StringBuffer strp;
			for (int i = 0; i < msginfo.length; i++) {
				temp = StringUtils.split(msginfo[i], "`B2@");
				sect = new Sect();
				sect.setId(Tools.getInt(temp[1]));
				sect.setName(temp[2]);
				sect.addDesc(String.valueOf(6080), temp[0]);
				strp = new StringBuffer();
				strp.append("[c=ffff00]");
				strp.append("第" + temp[0] + "名");
				strp.append("[/c] ");
				if (GameLogic.mySect != null
						&& sect.getId() == GameLogic.mySect.getId()) {
					strp.append("[c=ffff00]");
				} else {
					strp.append("[c=00ff00]");
				}
				sect.setSectStr(strp.append(sect.getName()).append("[/c]")
						.toString());

				vtemp.addElement(sect);
			}
			canvasEvent.doEvent(6080, vtemp);
		} else {
			// A null payload tells the listener the list is empty.
			canvasEvent.doEvent(6080, null);
		}
	}

	// 6081
	private void parser_6081(String msg) {
		// Each record is id, name, sex, role type, level, head id, merit. The merit is kept under
		// desc "6081" and shown after the name.
		String[] msginfo = StringUtils.split(msg, "`B1!");
		if (msginfo != null && msginfo.length > 0) {
			Vector vtemp = new Vector(4, 4);
			for (int i = 0; i < msginfo.length; i++) {
				String[] temp = StringUtils.split(msginfo[i],
						"`B2@");
				int id = Tools.getInt(temp[0]);
				Player player = new Player();
				player.setId(id);
				player.setName(temp[1]);
				player.setSex(Tools.getInt(temp[2]));
				player.setRoleType(Tools.getInt(temp[3]));
				player.setLevel(Tools.getInt(temp[4]));
				player.setRealHeadId(temp[5]);
				player.addDesc("6081", temp[6]);

				player.setBackStr("[c=ffff00](战功" + temp[6] + ")[/c]");
				vtemp.addElement(player);
			}
			canvasEvent.doEvent(6081, vtemp);

		} else {
			canvasEvent.doEvent(6081, null);
		}
	}


	// 6090~6125
	private void parser_6090_6125(int cmd, String msg) {
		String[] msginfo = StringUtils.split(msg, "`B1!");
		if (msginfo != null && msginfo.length > 0) {
			Vector vtemp = new Vector(msginfo.length, 4);
			for (int i = 0; i < msginfo.length; i++) {
				String[] temp = StringUtils.split(msginfo[i],
						"`B2@");
				int id = Tools.getInt(temp[0]);
				Player player = new Player();

				player.setId(id);
				player.setName(temp[1]);
				player.setFriendlyPoint(Tools.getInt(temp[2]));
				player.setLevel(Tools.getInt(temp[3]));
				player.setSex(Tools.getInt(temp[4]));
				player.setRoleType(Tools.getInt(temp[5]));
				player.setRealHeadId(temp[6]);

				player.setBackStr("友好度" + player.getFriendlyPoint());
				vtemp.addElement(player);
			}
			canvasEvent.doEvent(cmd, vtemp);
		} else {
			canvasEvent.doEvent(cmd, null);
		}
	}

	// 6092
	private void parser_6092(int cmd, String msg) {
		String[] msginfo = StringUtils.split(msg, "`B1!");
		if (msginfo != null && msginfo.length > 0) {
			Vector vtemp = new Vector(msginfo.length, 4);
			for (int i = 0; i < msginfo.length; i++) {
				String[] temp = StringUtils.split(msginfo[i],
						"`B2@");
				int id = Tools.getInt(temp[0]);
				Player player = new Player();

				player.setId(id);
				player.setName(temp[1]);
				player.setLevel(Tools.getInt(temp[2]));
				player.setSex(Tools.getInt(temp[3]));
				player.setRoleType(Tools.getInt(temp[4]));
				player.setRealHeadId(temp[5]);

				vtemp.addElement(player);
			}
			canvasEvent.doEvent(cmd, vtemp);
		} else {
			canvasEvent.doEvent(cmd, null);
		}
	}

	// 6095
	private void parser_6095(String msg) {
		String[] msginfo = StringUtils.split(msg, "`B1!");
		// Anything other than exactly id plus name clears the spouse, so an empty body means no
		// spouse.
		if (msginfo == null || msginfo.length != 2) {
			WorldStage.getMySprite().setSpouseId(0);
			WorldStage.getMySprite().setSpouseName("");
		} else {
			int id = Tools.getInt(msginfo[0]);
			String name = msginfo[1];
			WorldStage.getMySprite().setSpouseId(id);
			WorldStage.getMySprite().setSpouseName(name);
		}
	}

	// 6100
	private void parser_6100(String jsmsg) {
		String[] msg = StringUtils.split(jsmsg, "`B1!");
		// Expects exactly two player ids. A firework sprite is placed on each one currently in the
		// area.
		if (msg != null && msg.length == 2) {
			for (int i = 0; i < msg.length; i++) {
				int id = Tools.getInt(msg[i]);
				RoleSprite rolesprite = (RoleSprite) WorldStage.areaPlayerSprites
						.get(String.valueOf(id));
				if (rolesprite != null) {
					GameLogic.yanHuaSprite = new ShowSprite(0, 0);
					GameLogic.yanHuaSprite.setPosition(rolesprite.getX(),
							rolesprite.getY());
					GameLogic.yanHuaSprite.initDefault("m/yh",
							"m/yh",
							true);
					GameLogic.yanHuaSprite.setVisible(true);
				}
			}
		}
	}

	// 6120
	private void parser_6120(int cmd, String jsmsg) {
		String[] recvinfo = StringUtils.split(jsmsg, "`B1!");
		if (recvinfo != null && recvinfo.length > 0) {
			// Field 3 holds the seat list, with seats split on "`B2@" and each seat's fields on
			// "`B3#".
			String[] ret = StringUtils
					.split(recvinfo[3], "`B2@");
			Vector vPlayer = new Vector(ret.length, 4);
			// The list is padded to at least 5 entries, each with its seat label. Padding entries
			// get id 0 and no name, so the listener shows them as empty seats.
			for (int i = 0; i < Math.max(ret.length, 5); i++) {
				Player player = new Player();
				player.setFrontStr("  席位" + GameLogic.chineseNum[i] + "：");
				if (i < ret.length) {
					String[] temp = StringUtils.split(ret[i],
							"`B3#");
					player.setId(Tools.getInt(temp[0]));
					player.setName(temp[1]);
					player.setSex(Tools.getInt(temp[2]));
					player.setLevel(Tools.getInt(temp[3]));
					player.setRoleType(Tools.getInt(temp[4]));
					player.setRealHeadId(temp[5]);
				} else {
					player.setId(0);
				}
				vPlayer.addElement(player);
			}
			canvasEvent.doEvent(cmd, vPlayer);
		} else {
			canvasEvent.doEvent(cmd, null);
		}
	}

	private void parser_6127(int cmd, String msg) {
		String[] msginfo = StringUtils.split(msg, "`B1!");
		if (msginfo != null && msginfo.length > 0) {
			Vector vtemp = new Vector(msginfo.length, 4);
			for (int i = 0; i < msginfo.length; i++) {
				String[] temp = StringUtils.split(msginfo[i],
						"`B2@");
				// Field 0 is kept as the "mateid" desc, while field 1 is the player id.
				int id = Tools.getInt(temp[1]);

				Player player = new Player();

				player.setId(id);
				player.addDesc("mateid", temp[0]);
				player.setName(temp[2]);
				player.setLevel(Tools.getInt(temp[3]));
				player.setSex(Tools.getInt(temp[4]));
				player.setRoleType(Tools.getInt(temp[5]));
				player.setRealHeadId(temp[6]);

				vtemp.addElement(player);
			}
			canvasEvent.doEvent(cmd, vtemp);
		} else {
			canvasEvent.doEvent(cmd, null);
		}
	}

	private void parser_6130(String jsmsg) {
		canvasEvent.doEvent(6130, jsmsg);
	}

	// 6160
	private void parser_6160(String jsmsg) {
		if (jsmsg.length() > 0) {
			String[] arrMsg = StringUtils.split(jsmsg, "`B1!");
			if (arrMsg.length > 0) {
				int cmd = Tools.getInt(arrMsg[0]);
				// Only cmd 2 and 3 carry the mate id, in field 2.
				if (cmd == 2 || cmd == 3) {
					// 得到夫妻id
					FunctionStage.mateCreater = Tools.getInt(arrMsg[2]);
				}
			}
		}
	}

	// 6161
	private void parser_6161(String allinfo) {
		String[] strArr = StringUtils.split(allinfo, "`B1!");
		if (strArr != null && strArr.length > 0) {
			Vector v = new Vector(strArr.length, 4);
			for (int i = 0; i < strArr.length; i++) {
				String[] infoArr = StringUtils.split(strArr[i],
						"`B2@");
				int id = Tools.getInt(infoArr[0]);
				Player player = new Player();
				player.setId(id);
				player.setName(infoArr[1]);
				player.setSex(Tools.getInt(infoArr[2]));
				player.setRoleType(Tools.getInt(infoArr[3]));
				player.setLevel(Tools.getInt(infoArr[4]));
				player.setRealHeadId(infoArr[5]);

				player.addDesc("6161_mylevel", infoArr[6]);
				player.addDesc("6161_place", infoArr[7]);
				player.addDesc("6161_exp", infoArr[8]);
				player.addDesc("6161_money", infoArr[9]);
				player.addDesc("6161_time", infoArr[10]);

				player.setFrontStr("[c=ffff00]" + infoArr[6] + "级[/c] 时被 ");
				player.setBackStr(" PK");
				v.addElement(player);
			}

			canvasEvent.doEvent(6161, v);
		} else {
			canvasEvent.doEvent(6161, null);
		}
	}

	// 6162
	private void parser_6162(String jsmsg) {
		String[] ret = StringUtils.split(jsmsg, "`B1!");
		if (ret != null && ret.length > 0) {
			// Both arrays are replaced together and paired by index. An empty message leaves the
			// previous arrays unchanged.
			FightLogic.lingPaiId = new int[ret.length];
			FightLogic.lingPai_NpcId = new int[ret.length];
			for (int i = 0; i < ret.length; i++) {
				String[] strInfo = StringUtils.split(ret[i],
						"`B2@");
				FightLogic.lingPaiId[i] = Tools.getInt(strInfo[0]);
				FightLogic.lingPai_NpcId[i] = Tools.getInt(strInfo[1]);
			}
		}
	}

	// 6163
	private void parser_6163(String msg) {
		canvasEvent.doEvent(6163, null);
	}

	// 6170
	private void parser_6170(String jsmsg) {
		String[] hdmsg = StringUtils.split(jsmsg, "`B1!");
		// Field 0 becomes the activity state that parser_6175 reads to pick the side label. Field
		// 2 is the castle name and field 3 goes to the listener.
		int cmd = Tools.getInt(hdmsg[0]);
		String castlename = hdmsg[2];

		ActivityInfo activityInfo = (ActivityInfo) GameLogic.currentHuoDong
				.get(String.valueOf(25));
		if (activityInfo == null) {
			activityInfo = new ActivityInfo();
			activityInfo.setCurrentActivityType(25);
		}

		activityInfo.setState(cmd);
		activityInfo.setCbName(hdmsg[2]);

		GameLogic.currentHuoDong.add(String
				.valueOf(25), activityInfo);

		StringBuffer strmsg = new StringBuffer();
		strmsg
				.append("[c=00ff00]赤壁大战已经打响！冲啊！攻打敌方军旗！[/c]");
		WorldStage.addShowAlertAtCenterOfScreen(strmsg.toString());

		canvasEvent.doEvent(6170, hdmsg[3]);
	}

	// 6171
	private void parser_6171(String msg) {
		String[] allinfo = StringUtils.split(msg, "`B1!");
		if (allinfo != null && allinfo.length > 0) {
			Vector v = new Vector(allinfo.length, 4);
			for (int i = 0; i < allinfo.length; i++) {
				String[] infoArr = StringUtils.split(allinfo[i],
						"`B2@");
				Player player = new Player();
				player.setId(Tools.getInt(infoArr[0]));
				player.setName(infoArr[1]);
				player.setSex(Tools.getInt(infoArr[2]));
				player.setRoleType(Tools.getInt(infoArr[3]));
				player.setLevel(Tools.getInt(infoArr[4]));
				player.setRealHeadId(infoArr[5]);
				// An empty points field leaves the player with no "6171" desc and no points text.
				if (!infoArr[6].equals("")) {
					player.addDesc("6171", infoArr[6]);
					player.setBackStr("[c=ffff00](战胜可得" + infoArr[6]
							+ "分)[/c]");
				}
				v.addElement(player);
			}
			canvasEvent.doEvent(6171, v);
		} else {
			canvasEvent.doEvent(6171, null);
		}
	}

	// 6175
	private void parser_6175(String msg) {
		// Fields 0 and 1 are the wins of each side, and fields 3 and 4 the player's own merit and
		// rank.
		String[] msgs = StringUtils.split(msg, "`B1!");
		if (msgs != null && msgs.length > 0) {
			StringBuffer strmsg = new StringBuffer();
			strmsg.append("[c=ffff00]曹军[/c]");
			strmsg.append("[c=00ff00]" + msgs[0] + "[/c]");
			strmsg.append("[c=ffff00]胜[/c]");
			strmsg.append(" [c=ff0000]VS[/c] ");
			strmsg.append("[c=ffff00]孙刘联军[/c]");
			strmsg.append("[c=00ff00]" + msgs[1] + "[/c]");
			strmsg.append("[c=ffff00]胜[/c]");

			Paragraph[] hdmParagraph = new Paragraph[] { new Paragraph(Stage
					.getWidth()
					- 10, strmsg.toString(), 1, false) };

			ActivityInfo activityInfo = (ActivityInfo) GameLogic.currentHuoDong
					.get(String.valueOf(25));
			if (activityInfo == null) {
				activityInfo = new ActivityInfo();
				activityInfo.setCurrentActivityType(25);
			}
			activityInfo.setHdmParagraphG(hdmParagraph);

			strmsg = new StringBuffer();

			strmsg
					.append("我"
							+ (activityInfo.getState() == 1 ? "([c=cccccc]曹[/c])"
									: "([c=cccccc]孙刘[/c])")
							+ "的战功：" + "[c=00ff00]");
			strmsg.append(msgs[3]);
			strmsg.append("[/c] [c=ffff00]第" + msgs[4] + "名[/c]");

			activityInfo.setHdmSingleParagraph(new Paragraph(Stage.getWidth()
					- 10, strmsg.toString(), 1, false));
			GameLogic.currentHuoDong.add(String
					.valueOf(25), activityInfo);
		}
	}

       private void parser_6176(String str) {
        String[] arr = StringUtils.split(str, "`B1!");
        if (arr != null && arr.length > 0) {
            Vector list = new Vector(arr.length, 4);
            for (int i = 0; i < arr.length; i++) {
                String[] player_info = StringUtils.split(arr[i], "`B2@");
                int id = Tools.getInt(player_info[0]);
                Player pl = new Player();
                pl.setId(id);
                pl.setName(player_info[1]);
                pl.setSex(Tools.getInt(player_info[2]));
                pl.setRoleType(Tools.getInt(player_info[3]));
                pl.setLevel(Tools.getInt(player_info[4]));
                pl.setRealHeadId(player_info[5]);
                pl.addDesc("6176", player_info[6]);
                // Field 6 is used twice: as the "6176" description and inside the yellow score
                // text.
                pl.setBackStr("[c=ffff00](" + "战功" + player_info[6] + "分)[/c]");
                list.addElement(pl);
            }
            canvasEvent.doEvent(6176, list);
        } else {
            canvasEvent.doEvent(6176, null);
        }
    }

    private void parser_6177(String str) {
        String[] arr = StringUtils.split(str, "`B1!");
        if (arr != null && arr.length > 0) {
            Vector list = new Vector(arr.length, 4);
            for (int i = 0; i < arr.length; i++) {
                String[] bl_info = StringUtils.split(arr[i], "`B2@");
                StringBuffer buf = new StringBuffer();
                // Fields 0 to 4 describe the first side and fields 6 to 10 the second. Field 5 is
                // not read, but each record still needs at least eleven fields.
                buf.append("[i=3]" + StringUtils.getPngName(Tools.getInt(bl_info[2]), Tools.getInt(bl_info[3]), Tools.getInt(bl_info[4])) + "_h.hf[/i]");
                // The opening and closing colour tags use the same test, so they are added in
                // pairs and only around the player's own name.
                if (Tools.getInt(bl_info[0]) == WorldStage.getMyId()) buf.append("[c=ffff00]");
                buf.append(bl_info[1]);
                if (Tools.getInt(bl_info[0]) == WorldStage.getMyId()) buf.append("[/c]");
                // The link holds fields 3 and 4 re-printed as ints, followed by a trailing comma.
                buf.append("[l]" + Tools.getInt(bl_info[3]) + "," + Tools.getInt(bl_info[4]) + ",[/l]");

                buf.append(" [i=3]r/vs.hf[/i] ");

                buf.append("[i=3]" + StringUtils.getPngName(Tools.getInt(bl_info[8]), Tools.getInt(bl_info[9]), Tools.getInt(bl_info[10])) + "_h.hf[/i]");
                if (Tools.getInt(bl_info[6]) == WorldStage.getMyId()) buf.append("[c=ffff00]");
                buf.append(bl_info[7]);
                if (Tools.getInt(bl_info[6]) == WorldStage.getMyId()) buf.append("[/c]");
                buf.append("[l]" + Tools.getInt(bl_info[9]) + "," + Tools.getInt(bl_info[10]) + ",[/l]");

                list.addElement(buf.toString());
            }
            canvasEvent.doEvent(6177, list);
        } else {
            canvasEvent.doEvent(6177, null);
        }
    }

       private void parser_6178(String str) {
        String[] arr = StringUtils.split(str, "`B1!");
        if (arr != null && arr.length > 0) {
            Vector list = new Vector(arr.length, 4);
            for (int i = 0; i < arr.length; i++) {
                String[] player_info = StringUtils.split(arr[i], "`B2@");
                int id = Tools.getInt(player_info[0]);
                Player pl = new Player();
                pl.setId(id);
                pl.setName(player_info[1]);
                pl.setSex(Tools.getInt(player_info[2]));
                pl.setRoleType(Tools.getInt(player_info[3]));
                pl.setLevel(Tools.getInt(player_info[4]));
                pl.setRealHeadId(player_info[5]);
                // Field 6 also decides the win or loss text below, and field 7 feeds the score
                // text.
                pl.addDesc("6178_1", player_info[6]);
                pl.addDesc("6178_2", player_info[7]);

                // Only an exact 1 in field 6 shows the win text. Any other value shows the loss
                // text.
                if (Tools.getInt(player_info[6]) == 1) {
                    pl.setFrontStr("[c=ff4800]" + "战胜 " + "[/c]");
                } else {
                    pl.setFrontStr("[c=d3d3d3]" + "败给 " + "[/c]");
                }
                pl.setBackStr("[c=ffff00](" + "战功" + player_info[7] + "分)[/c]");
                list.addElement(pl);
            }
            canvasEvent.doEvent(6178, list);
        } else {
            canvasEvent.doEvent(6178, null);
        }
    }

    private void parser_6179(String str) {
        String[] arr = StringUtils.split(str, "`B1!");
        // Nothing is checked, so the response must hold at least two entries. The sprite takes the
        // raw values, while the map position is scaled by the zoom: 10 at zoom 2 gives 20.
        WorldStage.getMySprite().resetPosition(Tools.getInt(arr[0]), Tools.getInt(arr[1]));
        WorldStage.setMapPosition(Tools.getInt(arr[0]) * MyLayer.getZoom(),
                Tools.getInt(arr[1]) * MyLayer.getZoom());
    }

      private void parser_6200(String responseStr) {
        ActivityInfo ai = (ActivityInfo) GameLogic.currentHuoDong.get(String.valueOf(73));
        if (ai == null) {
            ai = new ActivityInfo();
            ai.setCurrentActivityType(73);
        }
        // The whole response is forwarded unparsed.
        canvasEvent.doEvent(6200, responseStr);
    }

     private void parser_6201(String str) {
        String[] arr = StringUtils.split(str, "`B1!");
        if (arr != null && arr.length > 0) {
            Vector list = new Vector(arr.length, 4);
            for (int i = 0; i < arr.length; i++) {
                String[] player_info = StringUtils.split(arr[i], "`B2@");
                int id = Tools.getInt(player_info[0]);
                Player pl = new Player();
                // No name is set from this response. Field 4 feeds both the description and the
                // experience text.
                pl.setId(id);
                pl.setSex(Tools.getInt(player_info[1]));
                pl.setRoleType(Tools.getInt(player_info[2]));
                pl.setLevel(Tools.getInt(player_info[3]));
                pl.addDesc("6201", player_info[4]);
                pl.addDesc("6201_fight", player_info[5]);
                // Any value in field 5 other than null or "0" adds the attack marker in front of
                // the row.
                if (player_info[5] != null && !player_info[5].equals("0")) {
                    pl.setFrontStr("[m]att[/m]");
                }
                pl.setBackStr("[c=ffff00](" + "战胜可得" + "[/c]" + "[c=00ff00]" + player_info[4] + "[/c]" + "[c=ffff00]" + "经验)" + "[/c]");
                list.addElement(pl);
            }
            canvasEvent.doEvent(6201, list);
        } else {
            canvasEvent.doEvent(6201, null);
        }
    }

    private void parser_6203(String str) {
        String[] arr = StringUtils.split(str, "`B1!");
        if (arr != null && arr.length > 0) {
            Vector list = new Vector(arr.length, 4);
            for (int i = 0; i < arr.length; i++) {
                String[] bl_info = StringUtils.split(arr[i], "`B2@");
                StringBuffer buf = new StringBuffer();
                buf.append("[i=3]" + StringUtils.getPngName(Tools.getInt(bl_info[2]), Tools.getInt(bl_info[3]), Tools.getInt(bl_info[4])) + "_h.hf[/i]");
                if (Tools.getInt(bl_info[0]) == WorldStage.getMyId()) buf.append("[c=ffff00]");
                buf.append(bl_info[1]);
                if (Tools.getInt(bl_info[0]) == WorldStage.getMyId()) buf.append("[/c]");
                buf.append("[l]" + Tools.getInt(bl_info[3]) + "," + Tools.getInt(bl_info[4]) + ",[/l]");

                buf.append(" [i=3]r/vs.hf[/i] ");

                buf.append("[i=3]" + StringUtils.getPngName(Tools.getInt(bl_info[8]), Tools.getInt(bl_info[9]), Tools.getInt(bl_info[10])) + "_h.hf[/i]");
                if (Tools.getInt(bl_info[6]) == WorldStage.getMyId()) buf.append("[c=ffff00]");
                buf.append(bl_info[7]);
                if (Tools.getInt(bl_info[6]) == WorldStage.getMyId()) buf.append("[/c]");
                buf.append("[l]" + Tools.getInt(bl_info[9]) + "," + Tools.getInt(bl_info[10]) + ",[/l]");

                list.addElement(buf.toString());
            }
            canvasEvent.doEvent(6203, list);
        } else {
            canvasEvent.doEvent(6203, null);
        }
    }

       private void parser_6205(String str) {
        String[] arr = StringUtils.split(str, "`B1!");
        if (arr != null && arr.length > 0) {
            Vector list = new Vector(arr.length, 4);
            for (int i = 0; i < arr.length; i++) {
                String[] bl_info = StringUtils.split(arr[i], "`B2@");
                StringBuffer buf = new StringBuffer();

                buf.append(" [c=ff4800]" + "胜方" + "[/c] ");
                buf.append("[i=3]" + StringUtils.getPngName(Tools.getInt(bl_info[2]), Tools.getInt(bl_info[3]), Tools.getInt(bl_info[4])) + "_h.hf[/i]");
                if (Tools.getInt(bl_info[0]) == WorldStage.getMyId()) buf.append("[c=ffff00]");
                buf.append(bl_info[1]);
                if (Tools.getInt(bl_info[0]) == WorldStage.getMyId()) buf.append("[/c]");
                buf.append("[l]" + Tools.getInt(bl_info[3]) + "," + Tools.getInt(bl_info[4]) + ",[/l]");

                // The line break puts the winner and the loser on separate lines of one entry.
                buf.append(StringUtils.strret);
                buf.append("     " + "[c=d3d3d3]" + "败方" + "[/c]" + " ");

                buf.append("[i=3]" + StringUtils.getPngName(Tools.getInt(bl_info[8]), Tools.getInt(bl_info[9]), Tools.getInt(bl_info[10])) + "_h.hf[/i]");
                if (Tools.getInt(bl_info[6]) == WorldStage.getMyId()) buf.append("[c=ffff00]");
                buf.append(bl_info[7]);
                if (Tools.getInt(bl_info[6]) == WorldStage.getMyId()) buf.append("[/c]");
                buf.append("[l]" + Tools.getInt(bl_info[9]) + "," + Tools.getInt(bl_info[10]) + ",[/l]");
                list.addElement(buf.toString());
            }
            canvasEvent.doEvent(6205, list);
        } else {
            canvasEvent.doEvent(6205, null);
        }
    }

    private void parser_6206(String str) {
        String[] arr = StringUtils.split(str, "`B1!");
        if (arr != null && arr.length > 0) {
            StringBuffer buf = new StringBuffer();
            ActivityInfo ai = (ActivityInfo) GameLogic.currentHuoDong.get(String.valueOf(73));
            if (ai == null) {
                ai = new ActivityInfo();
                ai.setCurrentActivityType(73);
            }
            // Entry 0 fills the win count and entry 1 the experience gained, both shown exactly as
            // sent.
            buf = new StringBuffer().append("今日获胜" + "[c=ffff00]" + arr[0] + "[/c]" + "场     获得"
                    + "[c=00ff00]" + arr[1] + "[/c]" + "经验");
            // The paragraph is 10 narrower than the stage width. It is stored under activity key
            // "73", and that entry is created when absent. No event is fired here.
            ai.setHdmSingleParagraph(new Paragraph(Stage.getWidth() - 10, buf.toString(), 1, false));
            GameLogic.currentHuoDong.add(String.valueOf(73), ai);
        }
    }

    private void parser_630(String str) {
        String[] arr = StringUtils.split(str, "`B1!");
        // Only emptiness is checked, yet fields 1 to 5 are read, so a response needs at least six
        // entries. Entry 0 is not used.
        if (arr.length > 0) {
            WorldStage.getMySprite().setBuildingLevel(Tools.getInt(arr[1]));

            FunctionStage.miState = Tools.getInt(arr[2]);
            int miMinutes = Tools.getInt(arr[3]);
            // The multiply runs in int before it is added to the long clock, so it stays exact
            // only up to 35791 minutes. For example, 5 minutes gives an end time 300000 ms from
            // now.
            FunctionStage.miEndTime = System.currentTimeMillis() + miMinutes * 60 * 1000;

            FunctionStage.yanState = Tools.getInt(arr[4]);
            int yanMinutes = Tools.getInt(arr[5]);
            FunctionStage.yanEndTime = System.currentTimeMillis() + yanMinutes * 60 * 1000;

            canvasEvent.doEvent(630, null);
        }
    }

    private void parser_6400(String str) {
        String[] arr = StringUtils.split(str, "`B1!");
        if (arr.length > 0) {
            // A lone "0" marks an empty result and is passed on as null, not as an empty list.
            if (arr.length == 1 && arr[0].equals("0")) {
                canvasEvent.doEvent(6400, null);
            } else {
                HashList hl = new HashList(4, 4);
                for (int i = 0; i < arr.length; i++) {
                    String[] bk_info = StringUtils.split(arr[i], "`B2@");
                    if (bk_info != null) {
                        // The type in field 1 goes to the constructor, and field 0 is the id.
                        ObjectSG og = new ObjectSG(Tools.getInt(bk_info[1]));
                        og.setId(Tools.getInt(bk_info[0]));
                        og.setName(bk_info[2]);
                        og.setPic(bk_info[3]);
                        og.setHasNum(Tools.getInt(bk_info[4]));
                        og.setLevel(Tools.getInt(bk_info[5]));
                        og.setDesc(bk_info[6]);
                        // Entries are keyed as "type.id", so type 3 with id 12 gives "3.12". The
                        // same id under two types gives two distinct keys.
                        hl.add(bk_info[1] + "." + bk_info[0], og);
                    }
                }
                canvasEvent.doEvent(6400, hl);
            }
        }
    }

    private void parser_6408(String str) {
        String[] arr = StringUtils.split(str, "`B1!");
        if (arr.length > 0) {
            if (arr.length == 1 && arr[0].equals("0")) {
                canvasEvent.doEvent(6408, null);
            } else {
                HashList ret_hl = new HashList(4, 4);
                for (int i = 0; i < arr.length; i++) {
                    String[] bk_info = StringUtils.split(arr[i], "`B2@");
                    if (bk_info != null) {
                        // Type 9 records use their own field layout: field 4 is the level, 5 the
                        // description and 6 the base id, with no count field. All other types use
                        // the same layout as parser_6400.
                        if (Tools.getInt(bk_info[1]) == 9) {
                            Arming arming = new Arming(); // 装备
                            arming.setId(Tools.getInt(bk_info[0]));
                            arming.setName(bk_info[2]);
                            arming.setPic(bk_info[3]);
                            arming.setLevel(Tools.getInt(bk_info[4]));
                            arming.setDesc(bk_info[5]);
                            arming.setBase_id(Tools.getInt(bk_info[6]));
                            ret_hl.add(bk_info[1] + "." + bk_info[0], arming);
                        } else {
                            ObjectSG og = new ObjectSG(Tools.getInt(bk_info[1]));
                            og.setId(Tools.getInt(bk_info[0]));
                            og.setName(bk_info[2]);
                            og.setPic(bk_info[3]);
                            og.setHasNum(Tools.getInt(bk_info[4]));
                            og.setLevel(Tools.getInt(bk_info[5]));
                            og.setDesc(bk_info[6]);
                            ret_hl.add(bk_info[1] + "." + bk_info[0], og);
                        }
                    }
                }
                canvasEvent.doEvent(6408, ret_hl);
            }
        }
    }

    private void parser_643(String str) {
        String[] arr = StringUtils.split(str, "`B1!");
        if (arr.length > 0) {
            if (arr.length == 1 && arr[0].equals("0")) {
                canvasEvent.doEvent(643, null);
            } else {
                HashList list = new HashList(arr.length, 4);
                Vector r_list = new Vector(arr.length, 4);
                for (int i = 0; i < arr.length; i++) {
                    String[] cortege = StringUtils.split(arr[i], "`B2@");
                    if (cortege != null) {
                        // Each record also goes into the list under its id string from field 0.
                        CortegeSprite cs = new CortegeSprite(0, 0);
                        cs.setId(Tools.getInt(cortege[0]));
                        cs.setName(cortege[1]);
                        cs.setSex(Tools.getInt(cortege[3]));
                        cs.setRoletype(Tools.getInt(cortege[4]));
                        cs.setLvl(Tools.getInt(cortege[5]));
                        cs.setSingleSmallHeader(cortege[6]);
                        cs.setSort(Tools.getInt(cortege[7]));
                        cs.setIsTop(Tools.getInt(cortege[8]));
                        // Field 9 is optional. When present, a value above 3 sets the meng flag.
                        if (cortege.length > 9) cs.setMeng(Tools.getInt(cortege[9])>3);
                        // Field 2 is a '|'-separated resource list and is set only when it is
                        // non-empty.
                        if (cortege[2] != null && !cortege[2].equals("")) {
                            cs.setResArray(StringUtils.split(cortege[2], "|"));
                        }
                        r_list.addElement(cs.getSmallHeader());
                        cs.initDefault(GameLogic.actionName[0], true);
                        list.add(cortege[0], cs);
                    }
                }
                // The small headers of all records are checked in one call after the loop, so
                // listeners get the list only after that check.
                Resources.checkSmallHeadRes(StringUtils.vectorToString(r_list));
                canvasEvent.doEvent(643, list);
            }
        }
    }

    private void parser_650(String str) {
        String[] arr = StringUtils.split(str, "`B1!");
        // No null or empty check is made here. Each entry becomes one int in the same order.
        int[] rets = new int[arr.length];
        for (int i = 0; i < rets.length; i++) {
            rets[i] = Tools.getInt(arr[i]);
        }
        canvasEvent.doEvent(650, rets);
    }

    private void parser_6501(String str) {
        String[] arr = StringUtils.split(str, "`B1!");
        if (arr != null && arr.length > 0) {
            Vector list = new Vector(arr.length, 4);
            for (int i = 0; i < arr.length; i++) {
                String[] info = StringUtils.split(arr[i], "`B2@");
                ListUnit lu = new ListUnit();
                lu.setId(Tools.getInt(info[0]));
                StringBuffer str_buf = new StringBuffer();

                lu.setId(Tools.getInt(info[0]));
                int type = Tools.getInt(info[7]);

                lu.setSign(Tools.getInt(info[3]));
                str_buf.append("[i=3]" + "r/z.hf" + "[/i]" + "[n=9]" + info[3] + "[/n]");
                str_buf.append("[i=3]" + info[5] + ".hf" + "[/i]");
                // The player's own row shows the name and trailing text in yellow. Other rows use
                // green for the name and white for the trailing text.
                if (lu.getId() == WorldStage.getMyId()) {
                    str_buf.append("[c=ffff00]" + info[2] + "[/c]");
                } else {
                    str_buf.append("[c=00ff00]" + info[2] + "[/c]");
                }

                // Only type 2 records carry a sort in field 8. The optional field 9 then sets
                // isMeng when it is above 3.
                if (type == 2) {
                    int sort = Tools.getInt(info[8]);
                    boolean isMeng = false;
                    if (info.length > 9) isMeng = Tools.getInt(info[9])>3;
                    str_buf.append(StringUtils.getSortName(sort,isMeng));
                }

                str_buf.append("[l]" + info[6] + "[/l]");
                if (lu.getId() == WorldStage.getMyId()) {
                    str_buf.append("[c=ffff00]" + info[1] + "[/c]");
                } else {
                    str_buf.append("[c=ffffff]" + info[1] + "[/c]");
                }
                lu.setListContent(str_buf.toString());
                list.addElement(lu);
            }
            canvasEvent.doEvent(6501, list);
        } else {
            canvasEvent.doEvent(6501, null);
        }
    }

       private void parser_6502(String str) {
        // The whole response is forwarded unparsed.
        canvasEvent.doEvent(6502, str);
    }

       private void parser_6506(String str) {
        String[] arr = StringUtils.split(str, "`B1!");
        if (arr != null && arr.length > 0) {
            // Each entry becomes one int in the same order. An empty or null split sends null
            // instead.
            int[] ints = new int[arr.length];
            for (int i = 0; i < ints.length; i++) {
                ints[i] = Tools.getInt(arr[i]);
            }
            canvasEvent.doEvent(6506, ints);
        } else {
            canvasEvent.doEvent(6506, null);
        }
    }
       private void parser_6508(String str) {
        String[] arr = StringUtils.split(str, "`B1!");
        if (arr != null && arr.length > 0) {
            int[] ints = new int[arr.length];
            for (int i = 0; i < ints.length; i++) {
                ints[i] = Tools.getInt(arr[i]);
            }
            canvasEvent.doEvent(6508, ints);
        } else {
            canvasEvent.doEvent(6508, null);
        }
    }

       private void parser_6511(String str) {
        canvasEvent.doEvent(6511, str);
    }

      private void parser_6512(String str) {
        String[] arr = StringUtils.split(str, "`B1!");
        if (arr != null && arr.length > 0) {
            Vector list = new Vector(arr.length, 4);
            for (int i = 0; i < arr.length; i++) {
                String[] info = StringUtils.split(arr[i], "`B2@");

                ListUnit lu = new ListUnit();
                lu.setId(Tools.getInt(info[0]));
                lu.setId(Tools.getInt(info[0]));
                int type = Tools.getInt(info[7]);
                int shiifou = Tools.getInt(info[9]);

                lu.setSign(Tools.getInt(info[3]));
                StringBuffer str_buf = new StringBuffer();
                
                str_buf.append("[i=3]" + "r/z.hf" + "[/i]" + "[n=9]" + info[3] + "[/n]");
                
                // Field 9 is read unconditionally above, so every record here needs at least ten
                // fields. Value 1 labels a purchase and 0 a sale. Any other value adds no label
                // before the item or after it.
                if(shiifou==1){
                	str_buf.append(" [c=64ff64]"+"购入"+"[/c] ");
                }else if(shiifou==0){
                	str_buf.append(" [c=ff6b6b]"+"售出"+"[/c] ");
                }
                
                str_buf.append("[i=3]" + info[5] + ".hf" + "[/i]");
                str_buf.append("[c=ffff00]" + info[2] + "[/c]");

                if (type == 2) {
                    int sort = Tools.getInt(info[8]);
                    boolean isMeng = false;
                    // Field 9 is the same value that picks the buy or sell label, so for 0 or 1
                    // isMeng stays false. It is true only for values above 3.
                    if (info.length > 9) isMeng = Tools.getInt(info[9])>3;
                    str_buf.append(StringUtils.getSortName(sort,isMeng));
                }

                str_buf.append("[l]" + info[6] + "[/l]");
                
                if(shiifou==1){
                	str_buf.append(" [c=64ff64]"+"卖家"+"[/c] " + "[c=ffff00]" + info[1] + "[/c]");
                }else if(shiifou==0){
                	str_buf.append(" [c=ff6b6b]"+"买家"+"[/c] " + "[c=ffff00]" + info[1] + "[/c]");
                }
                
                lu.setListContent(str_buf.toString());
                list.addElement(lu);
            }
            canvasEvent.doEvent(6512, list);
        } else {
            canvasEvent.doEvent(6512, null);
        }
    }

         private void parser_654(String str) {
        String[] arr = StringUtils.split(str, "`B1!");
        if (arr.length > 0) {
            // Only the exact value "1" sets the flag; any other first entry clears it. No event is
            // fired.
            GameLogic.hasNewGongGao = arr[0].equals("1");
        }
    }

    private void parser_6601(String str) {
        canvasEvent.doEvent(6601, str);
    }

   
    private void parser_6602(String str) {

        canvasEvent.doEvent(6602, str);
    }

    private void parser_6603(String str) {
        String[] arr = StringUtils.split(str, "`B1!");
        if (arr.length > 0) {
            Vector r_list = new Vector(arr.length, 4);

            for (int i = 0; i < arr.length; i++) {
                String[] tmp = StringUtils.split(arr[i], "`B2@");

                int id = Tools.getInt(tmp[0]); // 玩家ID
                Player player = new Player();
                player.setId(id);
                player.setName(tmp[1]);
                // This response orders level, role type and sex differently from parser_6176.
                // Field 5 is the score shown in brackets.
                player.setLevel(Tools.getInt(tmp[2]));
                player.setRoleType(Tools.getInt(tmp[3]));
                player.setSex(Tools.getInt(tmp[4]));
                player.setBackStr("(" + tmp[5] + "分)");
                r_list.addElement(player);
            }
            canvasEvent.doEvent(6603, r_list);
        } else {
            canvasEvent.doEvent(6603, null);
        }

    }

	// 加载功能精灵配置
	private void parser_665(String msg) {
		String[] funSpriteDataArr = StringUtils.split(msg, "`B1!");
		if (funSpriteDataArr.length > 0) {
			for (int i = 0; i < funSpriteDataArr.length; i++) {
				String[] funSpriteData = StringUtils.split(funSpriteDataArr[i],
						"`B2@");
				GameLogic.addFunSpriteConfig(funSpriteData[0],
						funSpriteData[1]);
			}
		}
		// The event fires even when no configs were parsed.
		canvasEvent.doEvent(665, null);
	}

	// 加载功能NPC
	private void parser_666(String msg) {
		String[] infoArr = StringUtils.split(msg, "`B1!");
		if (infoArr.length > 0) {
			for (int i = 0; i < infoArr.length; i++) {
				String[] info = StringUtils.split(infoArr[i], "`B2@");
				// Records with fewer than 8 fields fall back to type 34.
				int type = 34;
				if (info.length > 7) {
					type = Tools.getInt(info[7]);
				}
				// 功能精灵id
				int id = Tools.getInt(info[0]);
				// Sprite id 222 fires event 10028 before the sprite itself is built.
				if (id == 222) {
					canvasEvent.doEvent(10028, null);
				}
				// An existing live sprite is reused. Only its position, transparency type and
				// defaults are refreshed, not its name, head or resources. Only new sprites are
				// added to allSpriteV and liveSpriteTable, so there are no duplicates.
				boolean isSame = true;
				FunctionSprite spr = (FunctionSprite) GameLogic.liveSpriteTable
						.get("FUN_" + id);
				if (spr == null) {// 如果是没有存活的精灵
					isSame = false;
					spr = new FunctionSprite(30, type);
					spr.setId(id);
					spr.setName(info[1]);// 设置名称
					spr.setRealHeadId(info[4]);
					String[] resArr = StringUtils.split(info[5],
							"|");// 设置资源地址
					spr.setResArray(resArr);
					Resources.checkRoleConfig(resArr, spr.spriteHasAction(),
							true, 1);
				}
				// Server coordinates are scaled by the layer zoom. For example, 100 at zoom 2
				// gives 200.
				spr.setPosition(Tools.getInt(info[2]) * MyLayer.getZoom(),
						Tools.getInt(info[3]) * MyLayer.getZoom());// 设置坐标
				if (Tools.getInt(info[6]) == 1) {
					spr.setTransType(2);
				}
				spr.initDefault();
				if (!isSame) {// 如果没有这个相同的精灵
					WorldStage.allSpriteV.addElement(spr);
					GameLogic.liveSpriteTable.put("FUN_" + spr.getId(), spr);
				}
				Position p = new Position();
				p.setPositionName(spr.getName());
				p.setType(2);
				// For sprite 28 the position marker is placed 16 below the sprite.
				if (id == 28) {
					p.setPositionX(spr.getX());
					p.setPositionY(spr.getY() + 16);
				} else {
					p.setPositionX(spr.getX());
					p.setPositionY(spr.getY());
				}
				GameLogic.positionList[0].add(String.valueOf(spr.getId()), p);
			}
		}

	}

	// 跑环任务进度提示
	private void parser_667(String msg) {
		// Empty or null text is ignored and fires no event.
		if (msg != null && !msg.equals("")) {
			FunctionStage.paohuanTaskTips = msg;
			canvasEvent.doEvent(667, msg);
		}
	}

	// 加载技能
	private void parser_670(String msg) {
		String[] info = StringUtils.split(msg, "`B1!");
		if (info.length > 0) {
			StringBuffer propertyBuf = new StringBuffer();
			boolean hasCanLearn = false; // 是否有可以学习的技能
			for (int i = 0; i < info.length; i++) {
				String[] funSpriteInfoArr = StringUtils.split(info[i],
						"`B2@");
				StringBuffer textBuf = new StringBuffer();
				int skill_id = Tools.getInt(funSpriteInfoArr[2]);
				String colorStr = "ffffff";
				// Field 2 is the learn state: 0 means not learnable (grey), 1 means learnable
				// (yellow), and anything else means already learned (white).
				if (skill_id == 0) {// 不可以学
					colorStr = "aaaaaa";
				} else if (skill_id == 1) {// 可以学
					colorStr = "ffff00";
				} else {// 已经学了
					colorStr = "ffffff";
				}
				textBuf.append(String.valueOf(i + 1) + ".").append(
						"[c=" + colorStr + "]" + funSpriteInfoArr[1]
								+ "[/c]").append(
						"[i=3]skill/s"
								+ funSpriteInfoArr[0] + "s.hf[/i]");
				// The requirement text is grey for state 0 and white otherwise. The learned state
				// keeps the white set above.
				if (skill_id == 0) {// 不可以学
					colorStr = "aaaaaa";
				} else if (skill_id == 1) {// 可以学
					colorStr = "ffffff";
				}
				textBuf.append(
						"[c=" + colorStr + "][" + funSpriteInfoArr[3] + "][/c]");
				// Each skill becomes one {c}671#...{/c} entry plus an {op} option. Option 5
				// carries only a notice, and option 6 also carries the skill id from field 0.
				propertyBuf.append("{c}");
				propertyBuf.append(671);
				propertyBuf.append("#");
				propertyBuf.append(textBuf.toString());
				propertyBuf.append("{/c}");
				if (skill_id == 0) {// 不可以学
					propertyBuf.append("{op}");
					propertyBuf.append(5);
					propertyBuf.append("#");
					propertyBuf.append("还未达到学习该技能的要求哦！");
					propertyBuf.append("#");
					propertyBuf.append("{/op}");
				} else {// 可以学
					// Any state except 0 sets this flag, including already learned skills.
					hasCanLearn = true;
					propertyBuf.append("{op}");
					propertyBuf.append(6);
					propertyBuf.append("#");
					propertyBuf.append("学习技能中");
					propertyBuf.append("#");
					propertyBuf.append(funSpriteInfoArr[0]);
					propertyBuf.append("#");
					propertyBuf.append("{/op}");
				}
				propertyBuf.append("{br/}");
			}

			StringBuffer buf = new StringBuffer();
			buf.append("{show}");
			if (hasCanLearn) {
				buf.append("你可以学习新的技能了哦！");
			} else {
				buf.append("以你现在的情况，还不能学习新的技能。");
			}
			buf.append("{/show}").append(propertyBuf.toString());
			// The whole list is stored as the config page for key 671 and replaces any earlier
			// one.
			GameLogic
					.addFunSpriteConfig(String.valueOf(671), buf.toString());
			canvasEvent.doEvent(670, null);
		}
	}

	// 加载随从精灵列表
	private void parser_685(String msg) {
		String[] cortegeSpriteInfoArr = StringUtils.split(msg,
				"#");
		if (cortegeSpriteInfoArr.length > 0) {
			// Initial capacity is one slot per record, growing by 4.
			Vector sprV = new Vector(cortegeSpriteInfoArr.length, 4);
			for (int i = 0; i < cortegeSpriteInfoArr.length; i++) {
				String[] cortegeSpriteInfo = StringUtils.split(
						cortegeSpriteInfoArr[i], "|");
				// Field 0 is not read, so the sprite id stays unset. Each record needs at least 18
				// fields.
				if (cortegeSpriteInfo != null) {
					OpenCortegeSprite cortegeSprite = new OpenCortegeSprite();
					cortegeSprite.setName(cortegeSpriteInfo[1]);
					cortegeSprite.setSex(Tools.getInt(cortegeSpriteInfo[2]));
					cortegeSprite.setRoletype(Tools
							.getInt(cortegeSpriteInfo[3]));
					cortegeSprite.setSort(Tools.getInt(cortegeSpriteInfo[4]));
					cortegeSprite.setRealHeadId(cortegeSpriteInfo[5]);
					cortegeSprite.setSmallHeadName(cortegeSpriteInfo[6]);
					cortegeSprite
							.setCzlMin(Tools.getFloat(cortegeSpriteInfo[7]));
					cortegeSprite
							.setCzlMax(Tools.getFloat(cortegeSpriteInfo[8]));
					cortegeSprite.setHp_iniMin(Tools
							.getInt(cortegeSpriteInfo[9]));
					cortegeSprite.setHp_iniMax(Tools
							.getInt(cortegeSpriteInfo[10]));
					cortegeSprite.setMp_iniMin(Tools
							.getInt(cortegeSpriteInfo[11]));
					cortegeSprite.setMp_iniMax(Tools
							.getInt(cortegeSpriteInfo[12]));
					cortegeSprite.setAp_iniMin(Tools
							.getInt(cortegeSpriteInfo[13]));
					cortegeSprite.setAp_iniMax(Tools
							.getInt(cortegeSpriteInfo[14]));
					cortegeSprite.setSp_iniMin(Tools
							.getInt(cortegeSpriteInfo[15]));
					cortegeSprite.setSp_iniMax(Tools
							.getInt(cortegeSpriteInfo[16]));
					cortegeSprite.setIntr(cortegeSpriteInfo[17]);
					sprV.addElement(cortegeSprite);
				}
			}

			canvasEvent.doEvent(685, sprV);
		} else {
			// An empty list still notifies the listener, with null.
			canvasEvent.doEvent(685, null);
		}
	}

	// 修炼活动状态信息
	private void parser_690(String msg) {
		String[] infoArr = StringUtils.split(msg, "`B1!");
		if (infoArr.length > 0) {
			FunctionStage.trainState = Tools.getInt(infoArr[0]);
			FunctionStage.trainPrice = Tools.getInt(infoArr[1]);
			FunctionStage.trainPerHourExp = Tools.getInt(infoArr[2]);
			if (FunctionStage.trainState == 2) {
				int min = Tools.getInt(infoArr[3]);
				// The remaining minutes become an absolute end time. For example, 90 minutes adds
				// 5,400,000 ms to now.
				FunctionStage.trainEndTime = System.currentTimeMillis()
						+ min * 60 * 1000;
			}
			// Field 3 is stored as the description in every state, including the minutes case
			// above.
			FunctionStage.trainIntr = infoArr[3];
		}
		canvasEvent.doEvent(690, null);
	}

	// 玩家列表
	private void parser_692(String msg) {
		String[] infoArr = StringUtils.split(msg, "`B1!");
		// With no records the method returns without firing event 692.
		if (infoArr == null || infoArr.length <= 0) {
			return;
		}
		Vector vector = new Vector(infoArr.length, 4);
		for (int i = 0; i < infoArr.length; i++) {
			String[] info = StringUtils.split(infoArr[i], "`B2@");
			int id = Tools.getInt(info[0]);
			Player p = new Player();
			p.setId(id);
			p.setName(info[1]);// 设置名称
			p.setRoleType(Tools.getInt(info[2]));// 设置角色职业类型
			p.setSex(Tools.getInt(info[3]));// 设置性别
			p.setLevel(Tools.getInt(info[4]));// 设置等级
			p.setRealHeadId(info[5]);
			vector.addElement(p);
		}
		canvasEvent.doEvent(692, vector);
	}

	// 玩家获得经验列表
	private void parser_693(String msg) {
		String[] infoArr = StringUtils.split(msg, "`B1!");
		if (infoArr == null || infoArr.length <= 0) {
			return;
		}
		Vector vector = new Vector(infoArr.length, 4);
		for (int i = 0; i < infoArr.length; i++) {
			String[] info = StringUtils.split(infoArr[i], "`B2@");
			int id = Tools.getInt(info[0]);
			Player p = new Player();
			p.setId(id);
			p.setName(info[1]);// 设置名称
			p.setRoleType(Tools.getInt(info[2]));// 设置角色职业类型
			p.setSex(Tools.getInt(info[3]));// 设置性别
			p.setLevel(Tools.getInt(info[4]));// 设置等级
			p.addDesc("693", info[5]);
			p.setRealHeadId(info[6]);
			StringBuffer buf = new StringBuffer();
			// The entry for my own id is highlighted in yellow.
			if (p.getId() == WorldStage.getMyId()) {
				buf.append("[c=ffff00]");
			}
			buf.append(" 获得" + info[5] + "经验");
			if (p.getId() == WorldStage.getMyId()) {
				buf.append("[/c]");
			}
			p.setBackStr(buf.toString());
			vector.addElement(p);
		}
		canvasEvent.doEvent(693, vector);
	}

	// 角色列表
	private void parser_7(String msg) {
		String[] infoArr = StringUtils.split(msg, "`B1!");
		if (infoArr == null || infoArr.length <= 0) {
			return;
		}
		// The count in field 0 is parsed but not used. Field 1 must exist or the next line throws.
		Tools.getInt(infoArr[0]);
		String[] info = StringUtils.split(infoArr[1], "`B2@");
		// One role sprite per `B2@ record, each split again on `B3#.
		RoleSprite[] sprArr = new RoleSprite[info.length];
		for (int i = 0; i < info.length; i++) {
			String[] be_info = StringUtils.split(info[i], "`B3#");
			sprArr[i] = new RoleSprite(21, 38);
			sprArr[i].setId(Tools.getInt(be_info[0]));// 设置id
			sprArr[i].setName(be_info[1]);// 设置名称
			sprArr[i].setSex(Tools.getInt(be_info[2]));// 设置性别
			sprArr[i].setRoletype(Tools.getInt(be_info[3]));// 设置职业
			sprArr[i].setLvl(Tools.getInt(be_info[4]));// 设置等级
			sprArr[i].setCurrentMapId(Tools.getInt(be_info[5]));// 设置地图
			sprArr[i].setCurrentMapName(be_info[6]);
			sprArr[i].setAllowLogin(Tools.getInt(be_info[7]));// 设置是否允许登录
			sprArr[i].setAllowIntr(be_info[8]);// 设置登录限制说明
			sprArr[i].setCurrentMapFirghtType(Tools.getInt(be_info[9]));
			sprArr[i].setArmingLevel(Tools.getInt(be_info[10]));
			sprArr[i].setRealHeadId(be_info[11]);
			sprArr[i].initDefault(GameLogic.actionName[0], true);
		}
		canvasEvent.doEvent(7, sprArr);
	}

	// 聊天消息
	private void parser_70(String msg) {
		String[] infoArr = StringUtils.split(msg, "`B1!");
		if (infoArr == null || infoArr.length <= 0) {
			return;
		}
		for (int i = 0; i < infoArr.length; i++) {
			String[] info = StringUtils.split(infoArr[i], "`B2@");
			boolean isSame = true;
			boolean isOther = false;
			// An area field of "0" or equal to my own area counts as local. Only a different
			// non-zero area gets the prefixed cache key.
			if (info.length > 10 && !info[10].equals("0")) {
				if (!info[10].equals(String.valueOf(GameLogic.config.getMyAreaId()))) {
					isOther = true;
				}
			}
			// Players from another area are cached under "area_id" and local players under the
			// bare id. For example, area 3 and player 105 give "3_105", while area 0 or the
			// player's own area give "105". This keeps equal ids from different areas apart.
			Player p = (Player) GameLogic.playerCache.get((isOther ? info[10]
					+ "_" : "")
					+ info[4]);
			if (p == null) {
				p = new Player();
				p.setId(Tools.getInt(info[4]));
				isSame = false;
			}
			p.setName(info[3]);
			p.setRoleType(Tools.getInt(info[6]));
			p.setSex(Tools.getInt(info[7]));
			p.setLevel(Tools.getInt(info[8]));
			p.setRealHeadId(info[9]);
			if (info.length > 10) {
				p.setAreaId(Tools.getInt(info[10]));
				p.setAreaName(info[11]);
			} else {
				p.setAreaId(0);
				p.setAreaName(null);
			}
			if (!isSame) {// 如果没有这个id
				GameLogic.playerCache.add((isOther ? info[10] + "_"
						: "")
						+ info[4], p);
			}
			// The cache is updated before this parse. A non-numeric chat id throws here and leaves
			// the player cached while the message is dropped.
			GameLogic.setLastChatId(Long.parseLong(info[0]));
			int model = Tools.getInt(info[1]);// 聊天模式
			String time = info[2];// 聊天时间
			String mms = info[5].trim();
			// Line-break characters are stripped so the message stays on one row.
			String msgStr = StringUtils.replaceAll(mms,
					String.valueOf(StringUtils.strret), "");
			ListUnit w_LU = new ListUnit();
			w_LU.setId(Tools.getInt(info[4]));
			w_LU.setName(p.getName());// 设置聊天名称
			StringBuffer buf = new StringBuffer();
			buf.append("[");
			buf.append(time);
			buf.append("]");
			buf.append("[c=ffff00]" + p.getName() + ":[/c]");
			buf.append(msgStr);
			if (info.length > 10) {
				w_LU.setSign(Tools.getInt(info[10]));
			}
			w_LU.setListContent(buf.toString());
			GameLogic.addWordChat(model, w_LU);
			canvasEvent.doEvent(70, null);

			StringBuffer singlebuf = new StringBuffer();
			if (model == 2) {
				singlebuf.append("[c=4fff4f][");
			} else if (model == 4) {
				singlebuf.append("[c=ffff7a][");
			} else {
				singlebuf.append("[c=e8e8e8][");
			}
			// The chat mode is used as singleStr[model - 1], so it must be between 1 and 7 or this
			// line throws. The same model - 1 picks the simple-chat slot below.
			singlebuf.append(singleStr[model - 1]).append(time).append("][/c]")
					.append("[c=ffff00]" + p.getName() + ":[/c]").append(msgStr);
			// The paragraph is 4 narrower than the stage.
			Paragraph paragraph = new Paragraph(Stage.getWidth() - 4,
					singlebuf.toString(), 1, true, false);
			paragraph.setMoreHeight(false);
			GameLogic.simpleChatAlert.addSimpleChat(paragraph, model - 1);
		}
	}

	// 聊天消息，并在底部提示
	private void parser_71(String msg) {
		// Below level 2 chat is ignored entirely. If my sprite is not loaded yet, the message is
		// still processed.
		if (WorldStage.getMySprite() != null && WorldStage.getMySprite().getLvl() < 2) {
			return;
		}
		String[] infoArr = StringUtils.split(msg, "`B1!");
		if (infoArr == null || infoArr.length <= 0) {
			return;
		}
		Vector strV = new Vector(4, 4);
		for (int i = 0; i < infoArr.length; i++) {
			String[] info = StringUtils.split(infoArr[i], "`B2@");
			boolean isSame = true;
			boolean isOther = false;
			if (info.length > 10 && !info[10].equals("0")) {
				if (!info[10].equals(String.valueOf(GameLogic.config.getMyAreaId()))) {
					isOther = true;
				}
			}
			Player p = (Player) GameLogic.playerCache.get((isOther ? info[10]
					+ "_" : "")
					+ info[4]);
			if (p == null) {
				p = new Player();
				p.setId(Tools.getInt(info[4]));
				isSame = false;
			}
			p.setName(info[3]);
			p.setRoleType(Tools.getInt(info[6]));
			p.setSex(Tools.getInt(info[7]));
			p.setLevel(Tools.getInt(info[8]));
			p.setRealHeadId(info[9]);
			if (info.length > 10) {
				p.setAreaId(Tools.getInt(info[10]));
				p.setAreaName(info[11]);
			} else {
				p.setAreaId(0);
				p.setAreaName(null);
			}
			if (!isSame) {// 如果没有这个id
				GameLogic.playerCache.add((isOther ? info[10] + "_"
						: "")
						+ info[4], p);
			}
			GameLogic.setLastChatId(Long.parseLong(info[0]));
			int model = Tools.getInt(info[1]);// 聊天模式
			String time = info[2];// 聊天时间
			String mms = info[5].trim();
			String msgStr = StringUtils.replaceAll(mms,
					String.valueOf(StringUtils.strret), "");
			ListUnit w_LU = new ListUnit();
			w_LU.setId(Tools.getInt(info[4]));
			w_LU.setName(p.getName());// 设置聊天名称
			StringBuffer buf = new StringBuffer();
			buf.append("[");
			buf.append(time);
			buf.append("]");
			buf.append("[c=ffff00]" + p.getName() + ":[/c]");
			buf.append(msgStr);
			if (info.length > 10) {
				w_LU.setSign(Tools.getInt(info[10]));
			}

			w_LU.setListContent(buf.toString());
			GameLogic.addWordChat(model, w_LU);
			canvasEvent.doEvent(71, null);

			StringBuffer singlebuf = new StringBuffer();
			if (model == 2) {
				singlebuf.append("[c=4fff4f][");
			} else if (model == 4) {
				singlebuf.append("[c=ffff7a][");
			} else {
				singlebuf.append("[c=e8e8e8][");
			}
			singlebuf.append(singleStr[model - 1]);
			singlebuf.append(time);
			singlebuf.append("][/c]");
			singlebuf.append("[c=ffff00]" + p.getName() + ":[/c]");
			singlebuf.append(msgStr);
			Paragraph paragraph = new Paragraph(Stage.getWidth() - 4,
					singlebuf.toString(), 1, true, false);
			paragraph.setMoreHeight(false);
			GameLogic.simpleChatAlert.addSimpleChat(paragraph, model - 1);
			// The bottom alert collects only name and text, without time or channel tag.
			strV.addElement("[c=00ff00]" + p.getName() + ":[/c]" + msgStr);
		}
		// The bottom alert is shown only while the simple chat alert is hidden, but every line is
		// still added to the chat lists above.
		if (!GameLogic.simpleChatAlert.isVisible()) {
			gameLogic.showBottomAlert(strV);
		}
	}

	// 加载物品信息
	private void parser_711(String msg) {
		String[] info = StringUtils.split(msg, "`B1!");
		if (info.length > 0) {
			ObjectSG sg = new ObjectSG(Tools.getInt(info[1]));
			sg.setId(Tools.getInt(info[0]));
			sg.setName(info[2]);
			sg.setPic(info[3]);
			sg.setHasNum(Tools.getInt(info[4]));
			sg.setLevel(Tools.getInt(info[5]));
			sg.setDesc(info[6]);
			canvasEvent.doEvent(711, sg);
		}
	}

	// 加载数量信息
	private void parser_712(String msg) {
		String[] info = StringUtils.split(msg, "`B1!");
		if (info.length > 0) {
			int cur_num = Tools.getInt(info[0]);
			int max_num = Tools.getInt(info[1]);
			int true_num = Tools.getInt(info[2]);
			int[] numArr = new int[3];
			numArr[0] = cur_num;
			numArr[1] = max_num;
			numArr[2] = true_num;
			canvasEvent.doEvent(712, numArr);
		}
	}

	// 加载随从信息
	private void parser_713(String msg) {
		String[] infoArr = StringUtils.split(msg, "`B1!");
		if (infoArr.length > 0) {
			CortegeSprite cortegeSprite = new CortegeSprite(0, 0);
			cortegeSprite.setId(Tools.getInt(infoArr[0]));
			cortegeSprite.setName(infoArr[1]);
			cortegeSprite.setSex(Tools.getInt(infoArr[3]));
			cortegeSprite.setRoletype(Tools.getInt(infoArr[4]));
			cortegeSprite.setLvl(Tools.getInt(infoArr[5]));
			cortegeSprite.setSingleSmallHeader(infoArr[6]);
			cortegeSprite.setSort(Tools.getInt(infoArr[7]));
			cortegeSprite.setIsTop(Tools.getInt(infoArr[8]));
			// The flag is set only when a tenth field is present. It is true for values above 3.
			if (infoArr.length > 9) {
				cortegeSprite.setMeng(Tools.getInt(infoArr[9]) > 3); 
			}
			// An empty resource field falls back to the role-sprite resource lookup. Otherwise the
			// "|"-separated list is used.
			if (infoArr[2] == null || infoArr[2].equals("")) {
				Resources.checkCortegeSpriteLikeRoleSpriteRes(cortegeSprite, false,
						2);
			} else {
				String[] resArr = StringUtils.split(infoArr[2], "|");
				cortegeSprite.setResArray(resArr);
				Resources.checkRoleConfig(resArr, cortegeSprite
						.spriteHasAction(), false, 2);
			}
			cortegeSprite.initDefault(GameLogic.actionName[0], true);
			canvasEvent.doEvent(713, cortegeSprite);
		}
	}

	// 返回文本信息
	private void parser_714(String msg) {
		String[] str = StringUtils.split(msg, "`B1!");
		if (str.length > 0) {
			canvasEvent.doEvent(714, str[0]);
		}
	}

	// 加载装备信息
	private void parser_715(String msg) {
		String[] info = StringUtils.split(msg, "`B1!");
		if (info.length > 0) {
			Arming arming = new Arming();
			arming.setId(Tools.getInt(info[0]));
			arming.setName(info[2]);
			arming.setPic(info[3]);
			arming.setLevel(Tools.getInt(info[4]));
			arming.setDesc(info[5]);
			arming.setBase_id(Tools.getInt(info[6]));
			canvasEvent.doEvent(715, arming);
		}
	}

	// 返回文本信息
	private void parser_716(String msg) {
		String[] info = StringUtils.split(msg, "`B1!");
		if (info.length > 0) {
			canvasEvent.doEvent(716, info[0]);
		}
	}

    /**聊天*/
    private void parser_73(String result) {
        String[] notices = StringUtils.split(result, "`B1!");
        if (notices != null && notices.length > 0) {
            for (int i = 0; i < notices.length; i++) {
                String[] noticeContent = StringUtils.split(notices[i], "`B2@");
                // This runs for every record, including system ones, so the last record's id is
                // what remains. A non-numeric id throws NumberFormatException and stops the
                // remaining records.
                GameLogic.setLastChatId(Long.parseLong(noticeContent[0]));
                int[] chatInfo = new int[3];
                chatInfo[0] = Tools.getInt(noticeContent[1]);
                chatInfo[1] = Tools.getInt(noticeContent[2]);
                
                if (chatInfo[0] != 6 && chatInfo[0] != 7 && chatInfo[0] != 8
                        && chatInfo[0] != 108 && chatInfo[0] != 201 && chatInfo[0] != 202
                        
                        && chatInfo[0] != 205 && chatInfo[0] != 206 && chatInfo[0] != 207
                        && chatInfo[0] != 208 && chatInfo[0] != 209 && chatInfo[0] != 210
                        && chatInfo[0] != 211 && chatInfo[0] != 212 && chatInfo[0] != 213
                        && chatInfo[0] != 215 && chatInfo[0] != 216 && chatInfo[0] != 217
                        && chatInfo[0] != 218 && chatInfo[0] != 219 && chatInfo[0] != 220
                        && chatInfo[0] != 221 && chatInfo[0] != 222) {
                    WorldStage.addNewNotice(new StringBuilder(String.valueOf(noticeContent[1])).append("_").append(noticeContent[2]).toString(), chatInfo);
                }
                // This test decides the branch, and it is not the mirror of the test above. Types
                // 6, 7 and 8 are handled per player but never queued as notices. Types 3, 116 and
                // 203 are queued as notices and also take the system branch.
                if (chatInfo[0] != 3 && chatInfo[0] != 108 && chatInfo[0] != 116 && chatInfo[0] != 201 && chatInfo[0] != 202 && chatInfo[0] != 203 && chatInfo[0] != 205 && chatInfo[0] != 206 && chatInfo[0] != 207 && chatInfo[0] != 208 && chatInfo[0] != 209 && chatInfo[0] != 210 && chatInfo[0] != 211 && chatInfo[0] != 212 && chatInfo[0] != 213 && chatInfo[0] != 215 && chatInfo[0] != 216 && chatInfo[0] != 217 && chatInfo[0] != 218 && chatInfo[0] != 219 && chatInfo[0] != 220 && chatInfo[0] != 221 && chatInfo[0] != 222) {
                    // 不是系统消息
                    if (chatInfo[0] == 114) {
                        canvasEvent.doEvent(7114, null);
                    } else if (chatInfo[0] == 113) {
                        canvasEvent.doEvent(7113, noticeContent[2]);
                    } else {
                        boolean loacl = true;
                        int areaId = 0;
                        // Field 12 holds the area id only in longer records. Shorter ones leave
                        // areaId 0 and chatInfo[2] at 0.
                        if (noticeContent.length > 12) {
                            // 带有区服id
                            areaId = Tools.getInt(noticeContent[12]);
                            chatInfo[2] = areaId;
                        }
                        // The cache and chat key is the bare sender id for this server or an
                        // unknown area. Otherwise it is prefixed with the area id. Example: area
                        // 3, own area 1, sender 1234 gives "3_1234"; area 0 or 1 gives "1234".
                        String key = String.valueOf(chatInfo[1]);
                        if (areaId != 0 && areaId != GameLogic.config.getMyAreaId()) {
                            // 其他服的玩家
                            key = new StringBuilder(String.valueOf(areaId)).append("_").append(key).toString();
                        }
                        Player player = (Player) GameLogic.playerCache.get(key);
                        if (player == null) {
                            player = new Player();
                            player.setId(chatInfo[1]);
                            loacl = false;
                        }
                        // Type 7 keeps whatever name the player already had.
                        if (chatInfo[0] != 7) {
                            player.setName(noticeContent[3]);
                        }

                        switch (chatInfo[0]) {
                            case 1:
                            case 2: {
                                /** 聊天信息 */
                                ListUnit listUnit = new ListUnit();
                                StringBuffer sb = new StringBuffer();
                                sb.append("[");
                                sb.append(noticeContent[5]);
                                sb.append("]");
                                sb.append("[c=00ff00]"+noticeContent[3]+":[/c]");
                                sb.append(noticeContent[4]);
                                listUnit.setListContent(sb.toString());
                                Paragraph p = new Paragraph(Stage.getWidth() - 4, sb.toString(), 1, true, false);
                                listUnit.replaceParagraph(p);
                                Vector chatVector = (Vector) GameLogic.personalChatTable.get(key);
                                if (chatVector == null) {
                                    chatVector = new Vector(4, 4);
                                    // 尝试从本地rms读取聊天记录
                                    byte[] b_time = RmsUtils
                                        .findPersonalChat(new StringBuilder(String.valueOf(String
                                            .valueOf(WorldStage.getMyId()))).append("_").append(
                                            String.valueOf(player.getId())).toString());
                                    if (b_time != null) {
                                        // A failed decode leaves whatever history was read so far.
                                        // The new message is still added.
                                        try {
                                            String[] chats = StringUtils.split(new String(b_time,
                                                "UTF-8"), String.valueOf(StringUtils.strret));
                                            for (int c = 0; c < chats.length; c++) {
                                                ListUnit lu = new ListUnit();
                                                lu.setListContent(chats[c]);
                                                chatVector.addElement(lu);
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                    // rms中读取消息结束
                                    if (chatInfo[0] == 2) {
                                        /** 类型2同时带有对方的属性 */
                                        player.setRoleType(Tools.getInt(noticeContent[6]));
                                        player.setLevel(Tools.getInt(noticeContent[7]));
                                        player.setSex(Tools.getInt(noticeContent[8]));
                                        player.setTitleName(noticeContent[9]);
                                        player.setRealHeadId(noticeContent[10]);
                                        player.setOnline(1);
                                        if (noticeContent.length > 12) {
                                            player.setAreaId(areaId);
                                            player.setAreaName(noticeContent[13]);
                                        }
                                    }
                                }
                                // The newest message is kept at index 0. When 10 or more are held,
                                // the last (oldest) one is dropped before the insert, so a full
                                // window stays at 10. This trims one entry per message.
                                if (chatVector.size() > 9) { // 个人聊天窗最多保留10条
                                    chatVector.removeElementAt(chatVector.size() - 1);
                                }
                                chatVector.insertElementAt(listUnit, 0);
                                GameLogic.orderLastContact(player);
                                GameLogic.personalChatTable.put(key, chatVector);
                                canvasEvent.doEvent(7300, null);
                                break;
                            }
                            case 4:
                            case 5:
                            case 9:
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 50:
                            case 51:
                            case 52:
                            case 55:
                            case 56:
                            {
                                if (chatInfo[0] == 9) {
                                    // Type 9 overwrites the area id stored in chatInfo[2] at the
                                    // start of the record with field 4.
                                    chatInfo[2] = Tools.getInt(noticeContent[4]);
                                } else if (chatInfo[0] == 50 || chatInfo[0] == 51) {
                                    player.addDesc("teamKey", noticeContent[4]);
                                }else if(chatInfo[0] == 55){
                                    //情缘
                                    player.addDesc("mateId", noticeContent[4]);
                                }else if(chatInfo[0] == 56){
                                    //帮派
                                    player.addDesc("sectId", noticeContent[4]);
                                }
                                player.setRoleType(Tools.getInt(noticeContent[6]));
                                player.setLevel(Tools.getInt(noticeContent[7]));
                                player.setSex(Tools.getInt(noticeContent[8]));
                                player.setTitleName(noticeContent[9]);
                                player.setRealHeadId(noticeContent[10]);
                                // The relation bits are ORed in, so earlier relation bits are
                                // kept. parser_77 sorts players with relation > 1 into list 1 and
                                // the rest into list 0.
                                if (chatInfo[0] == 5 || chatInfo[0] == 22 || chatInfo[0] == 23) {
                                    if (chatInfo[0] == 22) {
                                        // 对方成为自己的徒弟
                                        player.setRelation(player.getRelation() | 0X0A);
                                        WorldStage.getMySprite().setDiscipleNum(WorldStage.getMySprite().getDiscipleNum() + 1);
                                    } else if (chatInfo[0] == 23) {
                                        // 对方成为自己的师傅
                                        player.setRelation(player.getRelation() | 0X64);
                                        WorldStage.getMySprite().setMasterId(player.getId());
                                        WorldStage.getMySprite().setMasterName(player.getName());
                                    } else if (chatInfo[0] == 5) {
                                        player.setRelation(player.getRelation() | 0X01);
                                        player.setOnline(Tools.getInt(noticeContent[11]));
                                    }
                                    // A player for whom GameLogic.isFriend is false is put at the
                                    // head of list 0. Friends keep their current position.
                                    if (!GameLogic.isFriend(player.getId())) {
                                        player.setShowOnlineType(true);
                                        player.setBackStr(GameLogic.getSnsPlayerBackStr(player, 0));
                                        GameLogic.snsPlayerList[0].insertElementAt(String.valueOf(player.getId()), player, 0);
                                    }
                                }
                                break;
                            }
                            case 6:
                            case 7: {
                                // 6上线, 7下线
                                int online = 0;
                                if (chatInfo[0] == 6) {
                                    String relationShip = GameLogic.getRelationShip(player.getRelation(),
                                            player.getSex(), false, false);
                                    // The alert is shown only when getRelationShip returns an
                                    // empty string.
                                    if (relationShip.equals("")) {
                                        Vector alert = new Vector(1, 1);
                                        alert.addElement(relationShip);
                                        gameLogic.showBottomAlert(alert);
                                    }
                                    player.setRoleType(Tools.getInt(noticeContent[6]));
                                    player.setLevel(Tools.getInt(noticeContent[7]));
                                    player.setSex(Tools.getInt(noticeContent[8]));
                                    player.setTitleName(noticeContent[9]);
                                    player.setRealHeadId(noticeContent[10]);
                                    // Field 11 is optional on type 6 and is stored as "canBeSon"
                                    // only when present.
                                    if (noticeContent.length > 11) {
                                        player.addDesc("canBeSon", noticeContent[11]);
                                    }
                                    online = 1;
                                }
                                player.setOnline(online);
                                player.setShowOnlineType(true);
                                // Lists 1 to 3 get the offline player appended at the end. List 0
                                // gets the special position computed below. Only lists that
                                // already contain the player are touched.
                                if (online == 0) {
                                    // 下线的玩家移到列表后面
                                    if (GameLogic.snsPlayerList[0].contains(player)) {
                                        GameLogic.snsPlayerList[0].remove(player);
                                        player.setBackStr(GameLogic.getSnsPlayerBackStr(player, 0));
                                        // Offline players go to size() - 2 so that the last two
                                        // entries stay at the tail. parser_77 always appends
                                        // mtPlayer and kfPlayer last. Example: after the remove,
                                        // size 5 with mt/kf at 3 and 4; inserting at 3 leaves
                                        // mt/kf at 4 and 5. This needs at least two entries left
                                        // after the remove.
                                        GameLogic.snsPlayerList[0].insertElementAt(String.valueOf(player.getId()), player,
                                                GameLogic.snsPlayerList[0].size() - 2);
                                    }
                                    if (GameLogic.snsPlayerList[1].contains(player)) {
                                        GameLogic.snsPlayerList[1].remove(player);
                                        player.setBackStr(GameLogic.getSnsPlayerBackStr(player, 1));
                                        GameLogic.snsPlayerList[1].add(String.valueOf(player.getId()), player);
                                    }
                                    if (GameLogic.snsPlayerList[2].contains(player)) {
                                        GameLogic.snsPlayerList[2].remove(player);
                                        player.setBackStr(GameLogic.getSnsPlayerBackStr(player, 2));
                                        GameLogic.snsPlayerList[2].add(String.valueOf(player.getId()), player);
                                    }
                                    if (GameLogic.snsPlayerList[3].contains(player)) {
                                        GameLogic.snsPlayerList[3].remove(player);
                                        player.setBackStr(GameLogic.getSnsPlayerBackStr(player, 3));
                                        GameLogic.snsPlayerList[3].add(String.valueOf(player.getId()), player);
                                    }
                                    break;
                                }
                                // Online players move to index 0 in every list that contains them.
                                // Their back string is rebuilt for that list.
                                if (online == 1) {
                                    // 上线的玩家移到列表最前
                                    if (GameLogic.snsPlayerList[0].contains(player)) {
                                        GameLogic.snsPlayerList[0].remove(player);
                                        player.setBackStr(GameLogic.getSnsPlayerBackStr(player, 0));
                                        GameLogic.snsPlayerList[0].insertElementAt(String.valueOf(player.getId()), player, 0);
                                    }
                                    if (GameLogic.snsPlayerList[1].contains(player)) {
                                        GameLogic.snsPlayerList[1].remove(player);
                                        player.setBackStr(GameLogic.getSnsPlayerBackStr(player, 1));
                                        GameLogic.snsPlayerList[1].insertElementAt(String.valueOf(player.getId()), player, 0);
                                    }
                                    if (GameLogic.snsPlayerList[2].contains(player)) {
                                        GameLogic.snsPlayerList[2].remove(player);
                                        player.setBackStr(GameLogic.getSnsPlayerBackStr(player, 2));
                                        GameLogic.snsPlayerList[2].insertElementAt(String.valueOf(player.getId()), player, 0);
                                    }
                                    if (GameLogic.snsPlayerList[3].contains(player)) {
                                        GameLogic.snsPlayerList[3].remove(player);
                                        player.setBackStr(GameLogic.getSnsPlayerBackStr(player, 3));
                                        GameLogic.snsPlayerList[3].insertElementAt(String.valueOf(player.getId()), player, 0);
                                    }
                                }
                                break;
                            }
                            case 60:
                                // From here on, player refers to kfPlayer. The name set above went
                                // to the cached or new player, and the later noticePlayerTable and
                                // playerCache steps use kfPlayer.
                                player = GameLogic.kfPlayer;
                                player.addDesc("ping", noticeContent[3]);
                                break;
                            default:
                                break;
                        }
                        // Every case here falls through. The empty 1/2 block has no break, so
                        // types 1 and 2 also reach the 4…56 block. All of these types add the
                        // sender to noticePlayerTable unless its id is 1001.
                        switch (chatInfo[0]) {
                            case 1:
                            case 2: {

                            }
                            case 4:
                            case 5:
                            case 9:
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 50:
                            case 51:
                            case 52:
                            case 55:
                            case 56:
                            {
                                if (player.getId() != 1001)
                                    GameLogic.noticePlayerTable.add(key, player);
                            }
                            default:
                                break;
                        }
                        // Cached players were updated in place. Only players created above are
                        // stored, under the same key used for lookup.
                        if (!loacl)
                            GameLogic.playerCache.add(key, player);
                    }
                } else {
                    // 系统消息
                    StringBuffer sb = new StringBuffer();
                    sb.append("[c=ffff00][");
                    sb.append(noticeContent[5]);
                    sb.append("][/c]");
                    sb.append("[c=ffff00]"+noticeContent[3]+"[/c]");
                    sb.append(noticeContent[4]);
                    sb.append(StringUtils.strret);
                    // The system notice list uses the same cap of 10 as personal chat, with the
                    // newest entry at index 0.
                    if (GameLogic.systemNotice.size() > 9) {
                        GameLogic.systemNotice.removeElementAt(GameLogic.systemNotice.size() - 1);
                    }
                    GameLogic.systemNotice.insertElementAt(sb.toString(), 0);

                    // The remaining types come in start/stop pairs per activity key: 201/202→29,
                    // 205/206→37, 207/208→38, 210/211→25, 212/213→73, 215/216→999, 217/218→74,
                    // 219/220→75, 221/222→998. Start types add the activity if it is absent; stop
                    // types remove it by key.
                    if(chatInfo[0] == 108){
                        GameLogic.mySect.setState(2);
                    }else if (chatInfo[0] == 201) {
                        ActivityInfo atv = (ActivityInfo) GameLogic.currentHuoDong.get(String.valueOf(29));
                        if (atv == null) {
                            atv = new ActivityInfo();
                            atv.setCurrentActivityType(29);
                            GameLogic.currentHuoDong.add(String.valueOf(29), atv);
                            // Event 999 fires only when the activity is first registered, so a
                            // repeated start notice does not raise it again. The type-specific
                            // event below fires every time.
                            canvasEvent.doEvent(999, noticeContent[4]);
                        }
                        canvasEvent.doEvent(201, null);
                    } else if (chatInfo[0] == 202) {
                        GameLogic.currentHuoDong.removeByKey(String.valueOf(29));
                    } else if (chatInfo[0] == 206) {
                        GameLogic.currentHuoDong.removeByKey(String.valueOf(37));
                    } else if (chatInfo[0] == 205) {
                        ActivityInfo atv = (ActivityInfo) GameLogic.currentHuoDong.get(String.valueOf(37));
                        if (atv == null) {
                            atv = new ActivityInfo();
                            atv.setCurrentActivityType(37);
                            GameLogic.currentHuoDong.add(String.valueOf(37), atv);
                            canvasEvent.doEvent(999, noticeContent[4]);
                        }
                        canvasEvent.doEvent(205, null);
                    } else if (chatInfo[0] == 207) {
                        ActivityInfo atv = (ActivityInfo) GameLogic.currentHuoDong.get(String.valueOf(38));
                        if (atv == null) {
                            atv = new ActivityInfo();
                            atv.setCurrentActivityType(38);
                            // Only activity 38 starts in state 1. Type 209 later moves it to state
                            // 2.
                            atv.setState(1);
                            GameLogic.currentHuoDong.add(String.valueOf(38), atv);
                            canvasEvent.doEvent(999, noticeContent[4]);
                        }
                        canvasEvent.doEvent(207, null);
                    } else if (chatInfo[0] == 208) {
                        GameLogic.currentHuoDong.removeByKey(String.valueOf(38));
                    } else if (chatInfo[0] == 209) {
                        // Type 209 creates the activity if its start notice never arrived. It then
                        // moves it to state 2 and writes it back under the same key.
                        ActivityInfo atv = (ActivityInfo) GameLogic.currentHuoDong.get(String.valueOf(38));
                        if (atv == null) {
                            atv = new ActivityInfo();
                            atv.setCurrentActivityType(38);
                        }
                        atv.setState(2);
                        GameLogic.currentHuoDong.add(String.valueOf(38), atv);
                        // The centre alert is shown only while the current map id equals the
                        // activity key 38.
                        if (WorldStage.map.getId() == 38) {
                            WorldStage.addShowAlertAtCenterOfScreen("战斗开始！限时50分钟！");
                        }
                    } else if (chatInfo[0] == 210) {
                        ActivityInfo atv = (ActivityInfo) GameLogic.currentHuoDong.get(String.valueOf(25));
                        if (atv == null) {
                            atv = new ActivityInfo();
                            atv.setCurrentActivityType(25);
                            GameLogic.currentHuoDong.add(String.valueOf(25), atv);
                            canvasEvent.doEvent(999, noticeContent[4]);
                        }
                        canvasEvent.doEvent(210, null);
                    } else if (chatInfo[0] == 211) {
                        GameLogic.currentHuoDong.removeByKey(String.valueOf(25));
                    } else if (chatInfo[0] == 212) {
                        ActivityInfo atv = (ActivityInfo) GameLogic.currentHuoDong.get(String.valueOf(73));
                        if (atv == null) {
                            atv = new ActivityInfo();
                            atv.setCurrentActivityType(73);
                            GameLogic.currentHuoDong.add(String.valueOf(73), atv);
                            canvasEvent.doEvent(999, noticeContent[4]);
                        }
                        canvasEvent.doEvent(212, null);
                    } else if (chatInfo[0] == 213) {
                        GameLogic.currentHuoDong.removeByKey(String.valueOf(73));
                    }else if (chatInfo[0] == 215) {
                        ActivityInfo atv = (ActivityInfo) GameLogic.currentHuoDong.get(String.valueOf(999));
                        if (atv == null) {
                            atv = new ActivityInfo();
                            atv.setCurrentActivityType(999);
                            GameLogic.currentHuoDong.add(String.valueOf(999), atv);
                            canvasEvent.doEvent(999, noticeContent[4]);
                        }
                        canvasEvent.doEvent(215, null);
                    } else if (chatInfo[0] == 216) {
                        GameLogic.currentHuoDong.removeByKey(String.valueOf(999));
                        canvasEvent.doEvent(216, null);
                    } else if (chatInfo[0] == 217) {
                        ActivityInfo atv = (ActivityInfo) GameLogic.currentHuoDong.get(String.valueOf(74));
                        if (atv == null) {
                            atv = new ActivityInfo();
                            atv.setCurrentActivityType(74);
                            GameLogic.currentHuoDong.add(String.valueOf(74), atv);
                            canvasEvent.doEvent(999, noticeContent[4]);
                        }
                        canvasEvent.doEvent(217, null);
                    } else if (chatInfo[0] == 218) {
                        GameLogic.currentHuoDong.removeByKey(String.valueOf(74));
                        canvasEvent.doEvent(218, null);
                    } else if (chatInfo[0] == 219) {
                        ActivityInfo atv = (ActivityInfo) GameLogic.currentHuoDong.get(String.valueOf(75));
                        if (atv == null) {
                            atv = new ActivityInfo();
                            atv.setCurrentActivityType(75);
                            GameLogic.currentHuoDong.add(String.valueOf(75), atv);
                            canvasEvent.doEvent(999, noticeContent[4]);
                        }
                        canvasEvent.doEvent(219, null);
                    } else if (chatInfo[0] == 220) {
                        GameLogic.currentHuoDong.removeByKey(String.valueOf(75));
                        canvasEvent.doEvent(220, null);
                    } else if (chatInfo[0] == 221) {
                        ActivityInfo atv = (ActivityInfo) GameLogic.currentHuoDong.get(String.valueOf(998));
                        if (atv == null) {
                            atv = new ActivityInfo();
                            atv.setCurrentActivityType(998);
                            GameLogic.currentHuoDong.add(String.valueOf(998), atv);
                            canvasEvent.doEvent(999, noticeContent[4]);
                        }
                        canvasEvent.doEvent(221, null);
                    } else if (chatInfo[0] == 222) {
                        GameLogic.currentHuoDong.removeByKey(String.valueOf(998));
                        canvasEvent.doEvent(222, null);
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh list of players from records of seven fields: id, name, role, sex, level,
     * head, small header. These players are not taken from or added to playerCache, and all are
     * marked online.
     */
    private void parser_762(String result) {
        String[] strings = StringUtils.split(result, "`B1!");
        if (strings != null && strings.length > 0) {
            Vector pList = new Vector(4, 4);
            for (int i = 0; i < strings.length; i++) {
                String[] strs = StringUtils.split(strings[i], "`B2@");
                int id = Tools.getInt(strs[0]);
                Player p = new Player();
                p.setId(id);
                p.setName(strs[1]);
                p.setRoleType(Tools.getInt(strs[2]));
                p.setSex(Tools.getInt(strs[3]));
                p.setLevel(Tools.getInt(strs[4]));
                p.setRealHeadId(strs[5]);
                p.setSingleSmallHeader(strs[6]);
                p.setOnline(1);// 默认在线
                pList.addElement(p);
            }
            canvasEvent.doEvent(762, pList);
        } else {
            // When the split yields no records, listeners get null instead of an empty Vector.
            canvasEvent.doEvent(762, null);
        }
    }
    
    /** 同步社交 */
    private void parser_77(String result) {
        // "0`B1!" is the empty answer. Lists 0 and 1 are reset to hold only mtPlayer and kfPlayer.
        if (result.equals("0`B1!")) {
            GameLogic.snsPlayerList[0] = new HashList(4, 4);
            GameLogic.snsPlayerList[1] = new HashList(4, 4);
            GameLogic.snsPlayerList[0].add(String.valueOf(GameLogic.mtPlayer.getId()), GameLogic.mtPlayer);
            GameLogic.snsPlayerList[0].add(String.valueOf(GameLogic.kfPlayer.getId()), GameLogic.kfPlayer);
            canvasEvent.doEvent(77, null);
        } else {
            // Lists 0 and 1 are rebuilt from scratch on every sync. Lists 2 and 3 are left as they
            // are.
            GameLogic.snsPlayerList[0] = new HashList(4, 4);
            GameLogic.snsPlayerList[1] = new HashList(4, 4);
            String[] strings = StringUtils.split(result, "`B1!");
            if (strings != null && strings.length > 0) {
                for (int i = 0; i < strings.length; i++) {
                    String[] strs = StringUtils.split(strings[i], "`B2@");
                    int id = Tools.getInt(strs[0]);
                    boolean loacl = true;
                    // The cache is looked up by bare id with no area prefix. Existing cached
                    // players are updated in place and keep fields this record does not carry.
                    Player p = (Player) GameLogic.playerCache.get(String.valueOf(id));
                    if (p == null) {
                        p = new Player();
                        p.setId(id);
                        loacl = false;
                    }
                    // Field order differs from parser_762: level comes first and name is field 4.
                    p.setLevel(Tools.getInt(strs[1]));
                    p.setRoleType(Tools.getInt(strs[2]));
                    p.setSex(Tools.getInt(strs[3]));
                    p.setName(strs[4]);
                    p.setOnline(Tools.getInt(strs[5]));
                    p.setRelation(Tools.getInt(strs[6]));
                    p.setFriendlyPoint(Tools.getInt(strs[7]));
                    p.setRealHeadId(strs[8]);
                    // Field 9 is optional.
                    if(strs.length>9){
                        p.addDesc("canBeSon", strs[9]);
                    }
                    p.setShowOnlineType(true);
                    if (!loacl)
                        GameLogic.playerCache.add(String.valueOf(id), p);
                    // A relation above 1 places the player in list 1; 0 or 1 places the player in
                    // list 0.
                    if (p.getRelation() > 1) {
                        p.setBackStr(GameLogic.getSnsPlayerBackStr(p, 1));
                        GameLogic.snsPlayerList[1].add(String.valueOf(id), p);
                    } else {
                        p.setBackStr(GameLogic.getSnsPlayerBackStr(p, 0));
                        GameLogic.snsPlayerList[0].add(String.valueOf(id), p);
                    }
                }
            }
            // 加入mtPlayer和kfPlayer
            GameLogic.snsPlayerList[0].add(String.valueOf(GameLogic.mtPlayer.getId()), GameLogic.mtPlayer);
            // mtPlayer and kfPlayer are appended after all players, so they are the last two
            // entries of list 0. The offline move in parser_73 depends on this.
            GameLogic.snsPlayerList[0].add(String.valueOf(GameLogic.kfPlayer.getId()), GameLogic.kfPlayer);
            canvasEvent.doEvent(77, null);
        }

    }

    /**
     * 返回SNS关注列表
     */
    private void parser_78(String message)
    {
        //reset
        GameLogic.snsPlayerList[3] = new HashList(4, 4);
        // The slot-3 list was just replaced above. So an empty or unsplittable message still
        // leaves an empty list, and event 78 still fires.
        String[] temp = StringUtils.split(message, "`B1!");
        if(temp != null && temp.length > 0)
        {
            Player player = null;
            for(int i=0; i<temp.length; i++)
            {
                String[] lineInfo = StringUtils.split(temp[i], "`B2@");
                int id = Tools.getInt(lineInfo[0]);
                boolean isPlayerIdMapHasPlayer = true;
                //在playerCache找出玩家
                player = (Player)GameLogic.playerCache.get(String.valueOf(id));
                if(player == null)
                {
                    //创建
                    player = new Player();
                    player.setId(id);
                    isPlayerIdMapHasPlayer = false;
                }
                //赋值
                player.setLevel(Tools.getInt(lineInfo[1]));
                player.setRoleType(Tools.getInt(lineInfo[2]));
                player.setSex(Tools.getInt(lineInfo[3]));
                player.setName(lineInfo[4]);
                player.setOnline(Tools.getInt(lineInfo[5]));
                player.setRealHeadId(lineInfo[6]);

                // A new player goes into the cache only after all its fields are set, keyed by the
                // parsed id (e.g. field "007" is keyed as "7").
                if(!isPlayerIdMapHasPlayer)
                    GameLogic.playerCache.add(String.valueOf(id), player);

                player.setShowOnlineType(true);
                // The list index 3 passed here matches the snsPlayerList slot being filled.
                player.setBackStr(GameLogic.getSnsPlayerBackStr(player, 3));
                GameLogic.snsPlayerList[3].add(String.valueOf(player.getId()), player);
            }
        }
        canvasEvent.doEvent(78, null);
    }
    /**
     * 返回SNS转入、偷窥、仇敌、私聊黑名单
     */
    private void parser_780(String message)
    {
        String[] temp = StringUtils.split(message, "`B1!");
        if(temp.length > 0)
        {
            canvasEvent.doEvent(780, temp);
        }
    }

    /**
     * SNS离开返回
     */
    private void parser_781(String message)
    {
        String[] temp = StringUtils.split(message, "`B1!");
        int[] idList = new int[temp.length];

        for(int i=0; i<idList.length; i++)
        {
            idList[i] = Tools.getInt(temp[i]);
        }
        canvasEvent.doEvent(781, idList);
    }

    /**
     * 返回SNS踩人列表
     */
    private void parser_79(String message)
    {
        String[] temp = StringUtils.split(message, "`B1!");
        if(temp == null || temp.length <= 0)
            return;

        Player player = null;
        for(int i=0; i<temp.length; i++)
        {
            String[] lineInfo = StringUtils.split(temp[i], "`B2@");
            //在playerCache找出玩家
            player = (Player)GameLogic.playerCache.get(lineInfo[0]);
            if(player != null)
            {
                //赋值
                player.setShowOnlineType(true);
                player.setBackStr(GameLogic.getSnsPlayerBackStr(player, 2));
                player.setOnline(Tools.getInt(lineInfo[1]));
            }
        }
    }

    /**
     * 查看仇人列表返回
     * @param message
     */
    private void parser_8002(String message) 
    {
        String[] temp = StringUtils.split(message, "`B1!");
        if(temp.length > 0)
        {
            Vector enemyList = new Vector(temp.length, 4);
            for(int i=0; i<temp.length; i++)
            {
                String[] lineInfo = StringUtils.split(temp[i], "`B2@");
                //创建玩家对象
                Player p = new Player();
                p.addDesc("8002_sid", lineInfo[0]);//服ID
                // An empty server name means the player is on the same server. Then no
                // "8002_sname" entry is stored and no bracketed server prefix is shown.
                if(!lineInfo[1].equals(""))
                    p.addDesc("8002_sname", lineInfo[1]);//服名
                p.addDesc("8002_lid", lineInfo[2]);//同服玩家ID
                p.setId(Tools.getInt(lineInfo[3]));//id
                p.setName(lineInfo[4]);//名
                p.setLevel(Tools.getInt(lineInfo[5]));//等级
                p.addDesc("8002_state", lineInfo[6]);//状态
                // 显示
                StringBuffer name = new StringBuffer();
                if(lineInfo[1] != null && !lineInfo[1].equals(""))//不同服
                {
                    name.append("[c=ffffff][");
                    name.append(lineInfo[1]);
                    name.append("][/c]");
                }
                // State 0 gets the pale colour and a gift icon; any other state is bright yellow
                // with no icon.
                int state = Tools.getInt(lineInfo[6]);
                if(state == 0)
                    name.append("[c=ffffa3]");
                else
                    name.append("[c=ffff00]");
                name.append(p.getName());//名字
                name.append("[/c]");
                // For example, name "A", level 5, state 0, same server gives
                // "[c=ffffa3]A[/c][l]5[/l][i=3]icon/gift.hf[/i]".
                name.append("[l]" + p.getLevel() + "[/l]");//等级
                if(state == 0)
                    name.append("[i=3]icon/gift.hf[/i]");
                p.setToStringResult(name.toString());
                //添加到玩家列表
                enemyList.addElement(p);
            }
            canvasEvent.doEvent(8002, enemyList);
        }
        else
        {
            canvasEvent.doEvent(8002, null);
        }
    }

    /**
     * 复仇范围内找不到可复仇玩家
     * @param message
     */
    private void parser_8003(String message)
    {
        canvasEvent.doEvent(8003, message);
    }

    /**
     * 轿夫列表返回
     * @param message
     */
    private void parser_8005(String message)
    {
        String[] temp = StringUtils.split(message, "`B1!");
        if(temp.length > 0)
        {
            Vector cortegeList = new Vector(temp.length, 4);
            for(int i=0; i<temp.length; i++)
            {
                String[] lineInfo = StringUtils.split(temp[i], "`B2@");
                //创建Sprite对象
                CortegeSprite cortegeSprite = new CortegeSprite(0, 0);

                //赋值
                cortegeSprite.setId(Tools.getInt(lineInfo[0]));
                cortegeSprite.setName(lineInfo[1]);
                cortegeSprite.setSingleSmallHeader(lineInfo[3]);
                cortegeSprite.setSex(Tools.getInt(lineInfo[4]));
                cortegeSprite.setLvl(Tools.getInt(lineInfo[5]));
                cortegeSprite.setRoletype(Tools.getInt(lineInfo[6]));
                // Fields 7 and 8 set both current and max values, so the sprite starts at full hp
                // and mp.
                cortegeSprite.setHp(Tools.getInt(lineInfo[7]));
                cortegeSprite.setHp_max(Tools.getInt(lineInfo[7]));
                cortegeSprite.setMp(Tools.getInt(lineInfo[8]));
                cortegeSprite.setMp_max(Tools.getInt(lineInfo[8]));
                cortegeSprite.setSort(Tools.getInt(lineInfo[9]));
                cortegeSprite.setFightState(Tools.getInt(lineInfo[10]));
                cortegeSprite.setState(Tools.getInt(lineInfo[11]));
                cortegeSprite.setIntr(lineInfo[12]);
                //设置资源
                if(lineInfo[2] != null && !lineInfo[2].equals(""))
                {
                    String[] cortegeRes = StringUtils.split(lineInfo[2], "|");
                    cortegeSprite.setResArray(cortegeRes);
                    Resources.checkRoleConfig(cortegeRes, cortegeSprite.spriteHasAction(), true, 2);
                }
                else
                {
                    Resources.checkCortegeSpriteLikeRoleSpriteRes(cortegeSprite, true, 2);
                }
                // The default action is set only after the resource check, for both branches.
                cortegeSprite.initDefault(GameLogic.actionName[0], true);
                //添加到轿夫列表
                cortegeList.addElement(cortegeSprite);
            }
            canvasEvent.doEvent(8005, cortegeList);
        }
        else
        {
            canvasEvent.doEvent(8005, null);
        }
    }

    /**
     * 回轿夫
     * @param message
     */
    private void parser_8007(String message) 
    {
        String[] temp = StringUtils.split(message, "`B1!");
        if(temp.length > 0)
        {
            canvasEvent.doEvent(8007, temp[1]);
        }
    }

    /**
    * 处理自己临时坐标点
    * @param message
    */
    private void parser_8008(String message) 
    {
        // The flag is true only when the message parses to exactly 1.
        WorldStage.getMySprite().setResetPoint(Tools.getInt(message)==1);
        canvasEvent.doEvent(8008, null);
    }

    /**
     * 我要的，查询邮件
     */
    private void parser_801(String message, int eventType) 
    {
        // The event number comes from the caller rather than being fixed, so the mail list goes
        // out under whatever event was requested.
        String[] temp = StringUtils.split(message, "`B1!");
        if(temp.length > 0)
        {
            Vector mailList = new Vector(4, 4);
            for(int i=0; i<temp.length; i++)
            {
                String[] lineInfo = StringUtils.split(temp[i], "`B2@");
                //创建邮件对象
                Mail mail = new Mail();

                mail.setId(Tools.getInt(lineInfo[0]));//id
                // A mail starts as state 1 and drops to 0 as soon as any attached product is
                // unextracted. That state then picks the list-line colours below.
                mail.setState(1);
                mail.setDate(lineInfo[2]);//日期
                mail.setSenderId(Tools.getInt(lineInfo[3]));//发送者id
                mail.setSenderName(lineInfo[4]);//发送者
                mail.setMessage(lineInfo[5]);//发送内容
                //物品信息
                String[] productTemp = StringUtils.split(lineInfo[6], "`B3#");
                if(productTemp != null && productTemp.length > 0)
                {
                    Vector productList = new Vector(4, 4);
                    for(int j=0; j<productTemp.length; j++)
                    {
                        String[] productLineInfo = StringUtils.split(productTemp[j], "`B4$");
                        int state = Tools.getInt(productLineInfo[0]);
                        int type = Tools.getInt(productLineInfo[1]);
                        int Id = Tools.getInt(productLineInfo[2]);
                        String name = productLineInfo[3];
                        int num = Tools.getInt(productLineInfo[5]);
                        int price = Tools.getInt(productLineInfo[6]);
                        StringBuffer node = new StringBuffer();
                        // Type 3 uses a role image from field 4, type 0 the silver icon, and any
                        // other type an item icon from field 4.
                        if(type == 3)//role
                            node.append("[i=3]role/" + productLineInfo[4] + ".hf[/i]   ");
                        else if(type == 0)//银两
                            node.append("[i=3]r/y.hf[/i]   ");
                        else//物品
                            node.append("[i=3]icon/" + productLineInfo[4] + ".hf[/i]   ");
                        if(state == 0)//未提取
                        {
                            mail.setState(0);
                            node.append(name);
                            // The count is shown only for more than one unit.
                            if(num > 1)
                            {
                                node.append("[[c=ffff00]");
                                node.append(num);
                                node.append("[/c]个]");
                            }
                            // A price of 0 marks a gift; otherwise the silver price needed to
                            // extract is shown.
                            if(price == 0)//赠送
                                node.append("[赠送]");
                            else//提取需
                                node.append("[提取需[i=3]r/y.hf[/i][n=9]" + price + "[/n]银两]");
                        }
                        else//已提取
                        {
                            // Extracted products are greyed out, with only the count kept in
                            // yellow.
                            if(num > 1)
                            {
                                node.append("[c=aaaaaa]");
                                node.append(name);
                                node.append("[/c][[c=ffff00]");
                                node.append(num);
                                node.append("[/c][c=aaaaaa]个][已提取][/c]");
                            }
                            else
                            {
                                node.append("[c=aaaaaa]");
                                node.append(name);
                                node.append("[已提取][/c]");
                            }
                        }
                        SellParagraphItem spi = new SellParagraphItem(node.toString(), 1);
                        spi.setState(state);
                        spi.setId(Id);
                        spi.setType(type);
                        spi.setPrice(price);
                        spi.setNum(num);
                        productList.addElement(spi);
                    }
                    mail.setListUnit(productList);
                }
                StringBuffer buff = new StringBuffer();
                // Mail with unextracted products shows a yellow date and the plain sender name;
                // other mail shows a dimmer date and a grey sender.
                if(mail.getState() == 0)
                {
                    buff.append("[c=ffff00][");
                    buff.append(lineInfo[2]);
                    buff.append("][/c]");
                    buff.append(lineInfo[4]);
                }
                else
                {
                    buff.append("[c=dede00][");
                    buff.append(lineInfo[2]);
                    buff.append("][/c][c=cccccc]");
                    buff.append(lineInfo[4]);
                    buff.append("[/c]");
                }
                mail.setListContent(buff.toString());
                mailList.addElement(mail);
            }
            canvasEvent.doEvent(eventType, mailList);
        }
        else
        {
            canvasEvent.doEvent(eventType, null);
        }
    }

    /**
     * 我要提取，列表
     */
    private void parser_807(String message) 
    {
        String[] temp = StringUtils.split(message, "`B1!");
        if(temp.length > 0)
        {
            // Here the products sit in the seventh "`B1!" segment. They use one delimiter level
            // higher than in the mail list: "`B2@" between products and "`B3#" between fields.
            String[] productTemp = StringUtils.split(temp[6], "`B2@");
            Vector productList = new Vector(4, 4);
            if(productTemp != null && productTemp.length > 0)
            {
                for(int j=0; j<productTemp.length; j++)
                {
                    String[] productLineInfo = StringUtils.split(productTemp[j], "`B3#");
                    int state = Tools.getInt(productLineInfo[0]);
                    int type = Tools.getInt(productLineInfo[1]);
                    int Id = Tools.getInt(productLineInfo[2]);
                    String name = productLineInfo[3];
                    int num = Tools.getInt(productLineInfo[5]);
                    int price = Tools.getInt(productLineInfo[6]);
                    StringBuffer node = new StringBuffer();
                    if(type == 3)//role
                        node.append("[i=3]role/" + productLineInfo[4] + ".hf[/i]   ");
                    else if(type == 0)//银两
                        node.append("[i=3]r/y.hf[/i]   ");
                    else//物品
                        node.append("[i=3]icon/" + productLineInfo[4] + ".hf[/i]   ");
                    if(state == 0)//未提取
                    {
                        node.append(name);
                        if(num > 1)
                        {
                            node.append("[[c=ffff00]");
                            node.append(num);
                            node.append("[/c]个]");
                        }
                        if(price == 0)//赠送
                            node.append("[赠送]");
                        else//提取需
                            node.append("[提取需[i=3]r/y.hf[/i][n=9]" + price + "[/n]银两]");
                    }
                    else//已提取
                    {
                        if(num > 1)
                        {
                            node.append("[c=aaaaaa]");
                            node.append(name);
                            node.append("[/c][[c=ffff00]");
                            node.append(num);
                            node.append("[/c][c=aaaaaa]个][已提取][/c]");
                        }
                        else
                        {
                            node.append("[c=aaaaaa]");
                            node.append(name);
                            node.append("[已提取][/c]");
                        }
                    }
                    SellParagraphItem spi = new SellParagraphItem(node.toString(), 1);
                    spi.setState(state);
                    spi.setId(Id);
                    spi.setType(type);
                    spi.setPrice(price);
                    spi.setNum(num);
                    productList.addElement(spi);
                }
            }
            // The list may be empty and the event is still sent. When the split yields no
            // segments, no event is sent at all.
            canvasEvent.doEvent(807, productList);
        }
    }

    /**
     * 退出游戏
     */
    private void parser_808(String message)
    {
        // The app is shut down with the exit URL from Resources.
        MainMidlet.instance.destroyApp(Resources.getResources().getExitUrl());
    }

    /**
     * 提示信息
     *
     * @param message
     */
    private void parser_809(String message)
    {
        gameLogic.showAlert(message, 10);
    }

   /**
    * Field 0 selects the layout: 1 for medicines and goods, 2 for arming, 3 or 10 for a hero, and
    * 5 for a stone. Any other value fires no event.
    */
   private void parser_811(String info){//get object~info
        String[] objInfo = StringUtils.split(info,"`B1!");
        Object realObj = null;
        switch(Tools.getInt(objInfo[0])){
            case 1:
                // The kind of item comes from field 5, not field 0. Field 0 only selects the outer
                // family of layouts.
                switch(Tools.getInt(objInfo[5])){    //get object type from objInfo[5]
                    case 1:
                    case 2:
                    case 3:
                        realObj = new Medicine(Tools.getInt(objInfo[5]));
                        ((Medicine)realObj).setId(Tools.getInt(objInfo[1]));
                        ((Medicine)realObj).setName(objInfo[3]);
                        ((Medicine)realObj).setLevel(Tools.getInt(objInfo[4]));
                        ((Medicine)realObj).setUsedType(Tools.getInt(objInfo[6]));
                        ((Medicine)realObj).setPresent(Tools.getInt(objInfo[7]));
                        ((Medicine)realObj).setAdd_hp(Tools.getInt(objInfo[8]));
                        ((Medicine)realObj).setAdd_mp(Tools.getInt(objInfo[9]));
                        ((Medicine)realObj).setAdd_hp_rate(Tools.getInt(objInfo[10]));
                        ((Medicine)realObj).setAdd_mp_rate(Tools.getInt(objInfo[11]));
                        ((Medicine)realObj).setWeight(Tools.getInt(objInfo[12])); //重量
                        ((Medicine)realObj).setDesc(objInfo[13]);
                        ((Medicine)realObj).setPic(objInfo[14]);
                        ((Medicine)realObj).setHasDetail(true);
                        break;
                    // Types 4, 7 and 8 skip fields 8 to 11, which only medicines read. Weight,
                    // description and picture still sit at 12 to 14.
                    case 4:
                    case 7:
                    case 8:
                        realObj = new ObjectSG(Tools.getInt(objInfo[5]));
                        ((ObjectSG)realObj).setId(Tools.getInt(objInfo[1]));
                        ((ObjectSG)realObj).setName(objInfo[3]);
                        ((ObjectSG)realObj).setLevel(Tools.getInt(objInfo[4]));
                        ((ObjectSG)realObj).setUsedType(Tools.getInt(objInfo[6]));
                        ((ObjectSG)realObj).setPresent(Tools.getInt(objInfo[7]));
                        ((ObjectSG)realObj).setWeight(Tools.getInt(objInfo[12])); //重量
                        ((ObjectSG)realObj).setDesc(objInfo[13]);
                        ((ObjectSG)realObj).setPic(objInfo[14]);
                        ((ObjectSG)realObj).setHasDetail(true);
                        break;
                    case 5:
                        realObj = new ObjectSG(Tools.getInt(objInfo[5]));
                        ((ObjectSG)realObj).setId(Tools.getInt(objInfo[1]));
                        ((ObjectSG)realObj).setName(objInfo[3]);
                        ((ObjectSG)realObj).setLevel(Tools.getInt(objInfo[4]));
                        ((ObjectSG)realObj).setUsedType(Tools.getInt(objInfo[6]));
                        ((ObjectSG)realObj).setPresent(Tools.getInt(objInfo[7]));
                        ((ObjectSG)realObj).setWeight(Tools.getInt(objInfo[12])); //重量
                        ((ObjectSG)realObj).setDesc(objInfo[13]);
                        ((ObjectSG)realObj).setPic(objInfo[14]);
                        ((ObjectSG)realObj).setHs_price(Tools.getInt(objInfo[15]));
                        // Field 16 is optional for type 5. When it is absent, the build price is
                        // left unset.
                        if(objInfo.length > 16){
                            ((ObjectSG)realObj).setBuildPrice(Tools.getInt(objInfo[16]));
                        }
                        ((ObjectSG)realObj).setHasDetail(true);
                        break;
                    default:
                        // An unlisted item type returns without firing event 811, so the listener
                        // gets nothing for it.
                        return;
                }
                canvasEvent.doEvent(811, realObj);
                break;
            case 2:
                realObj = new Arming();
                ((Arming)realObj).setId(Tools.getInt(objInfo[1]));
                ((Arming)realObj).setName(objInfo[2]);
                ((Arming)realObj).setClass_id(Tools.getInt(objInfo[3]));
                ((Arming)realObj).setTypeId(Tools.getInt(objInfo[4]));
                ((Arming)realObj).setBase_id(Tools.getInt(objInfo[5]));
                ((Arming)realObj).setPic(objInfo[6]);
                ((Arming)realObj).setDesc(objInfo[7]);
                ((Arming)realObj).setLevel(Tools.getInt(objInfo[8]));
                ((Arming)realObj).setWeight(Tools.getInt(objInfo[9]));
                ((Arming)realObj).setN_qx(Tools.getInt(objInfo[10]));
                ((Arming)realObj).setN_jl(Tools.getInt(objInfo[11]));
                ((Arming)realObj).setN_ll(Tools.getInt(objInfo[12]));
                ((Arming)realObj).setN_mj(Tools.getInt(objInfo[13]));
                ((Arming)realObj).setN_level(Tools.getInt(objInfo[14]));
                ((Arming)realObj).setK_wl(Tools.getInt(objInfo[15]));
                ((Arming)realObj).setK_xj(Tools.getInt(objInfo[16]));
                ((Arming)realObj).setK_suo(Tools.getInt(objInfo[17]));
                ((Arming)realObj).setK_luan(Tools.getInt(objInfo[18]));
                ((Arming)realObj).setK_wei(Tools.getInt(objInfo[19]));
                ((Arming)realObj).setK_sha(Tools.getInt(objInfo[20]));
                ((Arming)realObj).setK_yao(Tools.getInt(objInfo[21]));
                ((Arming)realObj).setK_du(Tools.getInt(objInfo[22]));
                ((Arming)realObj).setK_ll(Tools.getInt(objInfo[23]));
                ((Arming)realObj).setAp(Tools.getInt(objInfo[24]));
                ((Arming)realObj).setDf(Tools.getInt(objInfo[25]));
                ((Arming)realObj).setHp(Tools.getInt(objInfo[26]));
                ((Arming)realObj).setMp(Tools.getInt(objInfo[27]));
                ((Arming)realObj).setSp(Tools.getInt(objInfo[28]));
                ((Arming)realObj).setA_qx(Tools.getInt(objInfo[29]));
                ((Arming)realObj).setA_jl(Tools.getInt(objInfo[30]));
                ((Arming)realObj).setA_ll(Tools.getInt(objInfo[31]));
                ((Arming)realObj).setA_mj(Tools.getInt(objInfo[32]));
                ((Arming)realObj).setR_mz(Tools.getInt(objInfo[33]));
                ((Arming)realObj).setR_bj(Tools.getInt(objInfo[34]));
                ((Arming)realObj).setR_fj(Tools.getInt(objInfo[35]));
                ((Arming)realObj).setR_zm(Tools.getInt(objInfo[36]));
                ((Arming)realObj).setR_mf(Tools.getInt(objInfo[37]));
                ((Arming)realObj).setR_fz(Tools.getInt(objInfo[38]));
                ((Arming)realObj).setR_hb(Tools.getInt(objInfo[39]));
                ((Arming)realObj).setR_lj(Tools.getInt(objInfo[40]));
                ((Arming)realObj).setLj_count(Tools.getInt(objInfo[41]));
                ((Arming)realObj).setIs_lock(Tools.getInt(objInfo[42]));
                //arming Inlay stone.
                String[] stoneInfo = StringUtils.split(objInfo[44],"`B2@");
                // A stone list that splits to nothing leaves the arming with no inlay array and no
                // inlay count set.
                if(stoneInfo != null && stoneInfo.length > 0){
                    Stone[] stone = new Stone[3];   //最多可镶嵌3个
                    for(int i = 0; i < stoneInfo.length; i += 6){
                        // Each inlaid stone takes six fields, and the sixth is a 1-based slot
                        // number, so slot 1 lands in stone[0] and slot 3 in stone[2]. Stones can
                        // come in any order and unsent slots stay null.
                        int index = Tools.getInt(stoneInfo[i + 5]) - 1;
                        stone[index] = new Stone();
                        stone[index].setId(Tools.getInt(stoneInfo[i]));
                        stone[index].setName(stoneInfo[i + 1]);
                        stone[index].setDesc(stoneInfo[i + 2]);
                        stone[index].setPic(stoneInfo[i + 3]);
                        stone[index].setLevel(Tools.getInt(stoneInfo[i + 4]));
                    }
                    ((Arming)realObj).setXqStone(stone);
                    ((Arming)realObj).setXqk(stoneInfo.length / 6);
                }
                ((Arming)realObj).setRoleType(Tools.getInt(objInfo[45]));
                ((Arming)realObj).setBuildObjectId(Tools.getInt(objInfo[46]));
                ((Arming)realObj).setHasDetail(true);
                canvasEvent.doEvent(811, realObj);
                break;
            // Records of kind 3 and kind 10 share one layout and both become a CortegeSprite.
            case 3: //hero info
            case 10:
                realObj = new CortegeSprite(0, 0);
                ((CortegeSprite)realObj).setFightState(Tools.getInt(objInfo[1]));
                ((CortegeSprite)realObj).setId(Tools.getInt(objInfo[2]));
                ((CortegeSprite)realObj).setRoletype(Tools.getInt(objInfo[3]));
                ((CortegeSprite)realObj).setName(objInfo[4]);
                ((CortegeSprite)realObj).setExp(Tools.getInt(objInfo[6]));
                ((CortegeSprite)realObj).setLvl(Tools.getInt(objInfo[7]));
                ((CortegeSprite)realObj).setHp(Tools.getInt(objInfo[8]));
                ((CortegeSprite)realObj).setHp_max(Tools.getInt(objInfo[9]));
                ((CortegeSprite)realObj).setMp(Tools.getInt(objInfo[10]));
                ((CortegeSprite)realObj).setMp_max(Tools.getInt(objInfo[11]));
                ((CortegeSprite)realObj).setAp(Tools.getInt(objInfo[12]));
                ((CortegeSprite)realObj).setSp(Tools.getInt(objInfo[13]));
                ((CortegeSprite)realObj).setDf(Tools.getInt(objInfo[14]));
                ((CortegeSprite)realObj).setHp_p(Tools.getInt(objInfo[15]));
                ((CortegeSprite)realObj).setMp_p(Tools.getInt(objInfo[16]));
                ((CortegeSprite)realObj).setAp_p(Tools.getInt(objInfo[17]));
                ((CortegeSprite)realObj).setSp_p(Tools.getInt(objInfo[18]));
                ((CortegeSprite)realObj).setAttpoint(Tools.getInt(objInfo[19]));
                ((CortegeSprite)realObj).setIntr(objInfo[20]);
                ((CortegeSprite)realObj).setR_mz(Tools.getInt(objInfo[21]));
                ((CortegeSprite)realObj).setR_bj(Tools.getInt(objInfo[22]));
                ((CortegeSprite)realObj).setR_fj(Tools.getInt(objInfo[23]));
                ((CortegeSprite)realObj).setR_zm(Tools.getInt(objInfo[24]));
                ((CortegeSprite)realObj).setR_mf(Tools.getInt(objInfo[25]));
                ((CortegeSprite)realObj).setR_fz(Tools.getInt(objInfo[26]));
                ((CortegeSprite)realObj).setR_hb(Tools.getInt(objInfo[27]));
                ((CortegeSprite)realObj).setR_lj(Tools.getInt(objInfo[28]));
                ((CortegeSprite)realObj).setLj_count(Tools.getInt(objInfo[29]));
                ((CortegeSprite)realObj).setK_wl(Tools.getInt(objInfo[30]));
                ((CortegeSprite)realObj).setK_xj(Tools.getInt(objInfo[31]));
                ((CortegeSprite)realObj).setK_suo(Tools.getInt(objInfo[32]));
                ((CortegeSprite)realObj).setK_luan(Tools.getInt(objInfo[33]));
                ((CortegeSprite)realObj).setK_wei(Tools.getInt(objInfo[34]));
                ((CortegeSprite)realObj).setK_sha(Tools.getInt(objInfo[35]));
                ((CortegeSprite)realObj).setK_yao(Tools.getInt(objInfo[36]));
                ((CortegeSprite)realObj).setK_du(Tools.getInt(objInfo[37]));
                ((CortegeSprite)realObj).setK_ll(Tools.getInt(objInfo[38]));
                ((CortegeSprite)realObj).setSort(Tools.getInt(objInfo[39]));
                ((CortegeSprite)realObj).setMqd(Tools.getInt(objInfo[40]));
                ((CortegeSprite)realObj).setZcd(Tools.getInt(objInfo[41]));
                // A non-empty field 5 is a "|"-separated resource list checked as role config.
                // When it is empty, the resources are checked as for a role sprite built from this
                // sprite.
                if(objInfo[5] != null && !objInfo[5].equals("")){
                    String[] temps = StringUtils.split(objInfo[5], "|");
                    ((CortegeSprite)realObj).setResArray(temps);
                    Resources.checkRoleConfig(temps, ((CortegeSprite)realObj).spriteHasAction(), false, 2);
                }else{
                    Resources.checkCortegeSpriteLikeRoleSpriteRes((CortegeSprite)realObj, false, 2);
                }
                // When no skill list is present, the sprite keeps whatever skill array it had by
                // default.
                String[] skillInfo = StringUtils.split(objInfo[42],"`B2@");
                if(skillInfo != null && skillInfo.length>0){
                    // Each skill takes seven fields, so the array length is the field count over
                    // 7. For example, 14 fields give 2 skills, read from indices 0 to 6 and 7 to
                    // 13.
                    Skill[] skill = new Skill[skillInfo.length / 7];
                    for(int i = 0; i < skillInfo.length; i = i + 7){
                        skill[i / 7] = new Skill();
                        skill[i / 7].setId(Tools.getInt(skillInfo[i]));
                        skill[i / 7].setName(skillInfo[i + 1]);
                        skill[i / 7].setEffectType(Tools.getInt(skillInfo[i + 2]));
                        skill[i / 7].setLevel(Tools.getInt(skillInfo[i + 3]));
                        skill[i / 7].setSld(Tools.getInt(skillInfo[i + 4]));
                        skill[i / 7].setEffect(skillInfo[i + 5]);
                        skill[i / 7].setUsed(Tools.getInt(skillInfo[i + 6]));
                    }
                    ((CortegeSprite)realObj).setSkill(skill);
                }
                ((CortegeSprite)realObj).setZhuan(Tools.getInt(objInfo[44]));
                ((CortegeSprite)realObj).setRealHeadId(objInfo[45]);
                ((CortegeSprite)realObj).setCzl(Float.parseFloat(objInfo[46]));
                ((CortegeSprite)realObj).setHp_ini(Tools.getInt(objInfo[47]));
                ((CortegeSprite)realObj).setMp_ini(Tools.getInt(objInfo[48]));
                ((CortegeSprite)realObj).setAp_ini(Tools.getInt(objInfo[49]));
                ((CortegeSprite)realObj).setSp_ini(Tools.getInt(objInfo[50]));
                ((CortegeSprite)realObj).setSex(Tools.getInt(objInfo[51]));
                ((CortegeSprite)realObj).setParentId(Tools.getInt(objInfo[52]));
                ((CortegeSprite)realObj).setSingleSmallHeader(objInfo[53]);
                ((CortegeSprite)realObj).setIsTop(Tools.getInt(objInfo[54]));
                // Fields 55 and 56 are optional. A shorter record leaves the arming count and the
                // flag at their defaults.
                if(objInfo.length > 55){
                    ((CortegeSprite)realObj).setArmingNum(Tools.getInt(objInfo[55]));
                }
                // Only values above 3 set the flag. For example, 3 gives false and 4 gives true.
                if(objInfo.length > 56){
                    ((CortegeSprite)realObj).setMeng(Tools.getInt(objInfo[56]) > 3? true : false);
                }
                ((CortegeSprite)realObj).setHasDetail(true);
                ((CortegeSprite)realObj).initDefault(GameLogic.actionName[0], true);
                canvasEvent.doEvent(811, realObj);
                break;
            case 5:
                realObj = new Stone();
                ((Stone)realObj).setId(Tools.getInt(objInfo[1]));
                ((Stone)realObj).setName(objInfo[3]);
                ((Stone)realObj).setLevel(Tools.getInt(objInfo[4]));
                ((Stone)realObj).setUsedType(Tools.getInt(objInfo[6]));
                ((Stone)realObj).setPresent(Tools.getInt(objInfo[7]));
                ((Stone)realObj).setWeight(Tools.getInt(objInfo[12])); //重量
                ((Stone)realObj).setDesc(objInfo[13]);
                ((Stone)realObj).setPic(objInfo[14]);
                ((Stone)realObj).setHs_price(Tools.getInt(objInfo[15]));
                ((Stone)realObj).setInsertPart(Tools.getInt(objInfo[16]));
                ((Stone)realObj).setHasDetail(true);
                canvasEvent.doEvent(811, realObj);
                break;
        }
    }

    private void parser_83(String info){
        String[] rr = StringUtils.split(info,"`B1!");
        if(rr != null && rr.length > 0){
            Vector vect = new Vector(rr.length);
            ListUnit lu = null;
            String[] tp = null;
            for(int j = 0; j < rr.length; j++){
                tp = StringUtils.split(rr[j],"`B2@");
                lu = new ListUnit();
                lu.setId(Tools.getInt(tp[0]));
                lu.setName(tp[1]);
                // The list text is the name followed by field 2 in yellow with the 票 suffix.
                lu.setListContent(tp[1]+"[c=ffff00]["+tp[2]+"票][/c]");
                vect.addElement(lu);
            }
            canvasEvent.doEvent(83, vect);
        }else{
            // An empty or unsplittable reply still fires event 83, with null, so the listener can
            // clear its list.
            canvasEvent.doEvent(83, null);
        }
    }

    private void parser_86(String info){
        String[] rr = StringUtils.split(info,"`B1!");
        if(rr != null && rr.length > 0){
            Vector vect = new Vector(rr.length,4);
            String[] tp = null;
            for(int i = 0; i < rr.length; i++){
                tp = StringUtils.split(rr[i],"`B2@");
                int tpId = Tools.getInt(tp[0]);
                Player player = new Player();
                player.setId(tpId);
                player.setName(tp[1]);
                player.setRoleType(Tools.getInt(tp[2]));
                player.setSex(Tools.getInt(tp[3]));
                player.setLevel(Tools.getInt(tp[4]));
                player.setRealHeadId(tp[5]);
                vect.addElement(player);
            }
            // On an empty reply no event is fired at all, unlike 83 and 870, which send null.
            canvasEvent.doEvent(86, vect);
        }
    }

    private void parser_860(String info){
        String[] rr = StringUtils.split(info, "`B1!");
        // StringUtils.split is not null-checked here, unlike parser_83, so its result is used
        // directly.
        if(rr.length > 0){
            // The arguments are passed in the order field 3, field 1, field 2. Field 0 is not
            // read.
            WorldStage.setTimeWork(Tools.getInt(rr[3]), Tools.getInt(rr[1]), rr[2]);
        }
    }

    private void parser_865(String info){
        // A null or empty reply fires no event.
        if(info != null && !info.equals("")){
            // The config is registered before event 865 fires, so a listener reacting to the event
            // already finds it.
            GameLogic.addFunSpriteConfig(String.valueOf(58), info);
            canvasEvent.doEvent(865, null);
        }
    }
    
    private void parser_870(String info){
        String[] rr = StringUtils.split(info,"`B1!");
        if(rr.length > 0){
            Vector vect = new Vector(rr.length,4);
            String[] tp = null;
            for(int i = 0; i < rr.length; i++){
                tp = StringUtils.split(rr[i],"`B2@");
                int tpId = Tools.getInt(tp[0]);
                Player player = new Player();
                player.setId(tpId);
                player.setName(tp[1]);
                player.setRoleType(Tools.getInt(tp[2]));
                player.setSex(Tools.getInt(tp[3]));
                player.setLevel(Tools.getInt(tp[4]));
                player.setRealHeadId(tp[5]);
                // The description is stored under key "870" and read back by the same key for the
                // display string built below.
                player.addDesc(String.valueOf(870), tp[6]);
                StringBuffer sb = new StringBuffer();
                sb.append("[c=00ff00]");
                sb.append(player.getDescByKey(String.valueOf(870)));
                sb.append("[/c]");
                sb.append(" ");
                sb.append("[i=3]"+player.getSmallHeader()+"[/i]");
                // Only the local player's own entry has its name wrapped in yellow, matched by id
                // against WorldStage.getMyId().
                if(player.getId() == WorldStage.getMyId()){
                    sb.append("[c=ffff00]");
                }
                sb.append(player.getName());
                if(player.getId() == WorldStage.getMyId()){
                    sb.append("[/c]");
                }
                player.setToStringResult(sb.toString());
                vect.addElement(player);
            }
            canvasEvent.doEvent(870, vect);
        }else{
            canvasEvent.doEvent(870, null);
        }
    }

    private void parser_871(String info){
        String[] splitData = StringUtils.split(info, "`B1!");
        if(splitData.length > 0){
            Market market = new Market();
            market.setUserId(Tools.getInt(splitData[0]));
            market.setMarketName(splitData[1]);
            market.setAllPrice(Tools.getInt(splitData[2]));
            // 871 carries a user id first, so its name, total price and paragraph list sit one
            // field later than in 875.
            String[] paraGraphString = StringUtils.split(splitData[3], "`B2@");
            if(paraGraphString != null && paraGraphString.length > 0){
                int len = paraGraphString.length;
                // The array always has five slots, matching the cells a market can hold.
                SellParagraphItem[] sellParagraph = new SellParagraphItem[5];
                for(int i = 0; i < len; i++){
//                    0格子，1类型，2物品id，3名称，4数量，5出售单价，6图片
                    String[] itemTempString = StringUtils.split(paraGraphString[i], "`B3#");
                    int cell = Tools.getInt(itemTempString[0]);
                    int type = Tools.getInt(itemTempString[1]);
                    int id = Tools.getInt(itemTempString[2]);
                    String itemPic = itemTempString[3];
                    int sum = Tools.getInt(itemTempString[4]);
                    int price = Tools.getInt(itemTempString[5]);
                    String pic = itemTempString[6];
                    if(type == 3){
                        // Type 3 entries name a role image, so the bare pic becomes a path. For
                        // example, "12" becomes "role/12.hf".
                        pic = "role/"+pic+".hf";
                    }
                    StringBuffer sb = new StringBuffer();
                    // The unit price line appears only when the market's total price is 0.
                    // Otherwise each entry shows just quantity and name.
                    if(market.getAllPrice() == 0){
                        sb.append(" [c=ccb204]出售单价：[/c]"+"[i=3]r/y.hf[/i]"+"[n=9]" + price + "[/n]");
                        sb.append(StringUtils.strret);
                    }
                    sb.append(" [c=ccb204]出售数量：[/c]"+"[c=ffff00]"+sum+"[/c]"+"个");
                    sb.append(StringUtils.strret);
                    sb.append(" [c=ccb204]名称：[/c]").append(itemPic);
                    // The paragraph width is the stage width less 20 and 16. For example, a stage
                    // 240 wide gives 204.
                    SellParagraphItem buyParagraph = new SellParagraphItem(BaseStage.getWidth() - 20 - 16, sb.toString() ,1, false);
                    buyParagraph.setId(id);
                    buyParagraph.setType(type);
                    buyParagraph.setPrice(price);
                    buyParagraph.setNum(sum);
                    buyParagraph.setPic(pic);
                    buyParagraph.setState(1);
                    // The cell field picks the slot in the five-slot array rather than the loop
                    // order. Slots that no record names stay null in the array given to the
                    // market.
                    sellParagraph[cell] = buyParagraph;
                }
                market.setSellPG(sellParagraph);
            }
            canvasEvent.doEvent(871, market);
        }else{
            canvasEvent.doEvent(871, null);
        }
    }

    private void parser_875(String info){
        String[] splitData = StringUtils.split(info, "`B1!");
        if(splitData.length > 0){
            Market market = new Market();
            market.setMarketName(splitData[0]);
            market.setAllPrice(Tools.getInt(splitData[1]));
            String[] paraGraphString = StringUtils.split(splitData[2], "`B2@");

            if(paraGraphString != null && paraGraphString.length>0){

                int len = paraGraphString.length;
                SellParagraphItem[] sellParagraph = new SellParagraphItem[5];
                for(int i = 0; i < len; i++){
//                    0格子，1类型，2物品id，3名称，4数量，5出售单价，6图片
                    String[] itemTempString = StringUtils.split(paraGraphString[i], "`B3#");
                    int cell = Tools.getInt(itemTempString[0]);
                    int type = Tools.getInt(itemTempString[1]);
                    int id = Tools.getInt(itemTempString[2]);
                    String itemPic = itemTempString[3];
                    int sum = Tools.getInt(itemTempString[4]);
                    int price = Tools.getInt(itemTempString[5]);
                    String pic = itemTempString[6];
                    if(type == 3){
                        pic = "role/"+pic+".hf";
                    }
                    StringBuffer sb = new StringBuffer();
                    if(market.getAllPrice() == 0){
                        sb.append(" [c=ccb204]出售单价：[/c]"+"[i=3]r/y.hf[/i]"+"[n=9]" + price + "[/n]");
                        sb.append(StringUtils.strret);
                    }
                    // Unlike 871, the quantity line here carries no unit after the number.
                    sb.append(" [c=ccb204]出售数量：[/c]"+"[c=ffff00]"+sum+"[/c]");
                    sb.append(StringUtils.strret);
                    sb.append(" [c=ccb204]名称：[/c]").append(itemPic);
                    SellParagraphItem buyParagraph = new SellParagraphItem(BaseStage.getWidth() - 20 - 16, sb.toString() ,1, false);
                    buyParagraph.setId(id);
                    buyParagraph.setType(type);
                    buyParagraph.setPrice(price);
                    buyParagraph.setNum(sum);
                    buyParagraph.setPic(pic);
                    buyParagraph.setState(1);
                    sellParagraph[cell] = buyParagraph;
                }
                market.setSellPG(sellParagraph);
            }
            canvasEvent.doEvent(875, market);
        }else{
            canvasEvent.doEvent(875, null);
        }
    }

    private void parser_88(String info){
        String[] rr = StringUtils.split(info,"`B1!");
        if(rr != null && rr.length>0){
            Vector vect = new Vector(4,4);
            String[] tp = null;
            for(int i = 0; i < rr.length; i++){
                tp = StringUtils.split(rr[i],"`B2@");
                int tpId = Tools.getInt(tp[0]);
                Player player = new Player();
                player.setId(tpId);
                player.setName(tp[1]);
                player.setLevel(Tools.getInt(tp[2]));
                player.setRealHeadId(tp[3]);
                player.setRoleType(Tools.getInt(tp[4]));
                player.setSex(Tools.getInt(tp[5]));
                // This layout differs from parser_86: level comes before head id, and field 6 is
                // the small header.
                player.setSingleSmallHeader(tp[6]);
                player.setOnline(Tools.getInt(tp[7]));
                // These entries show online state, which is taken from field 7.
                player.setShowOnlineType(true);
                vect.addElement(player);
            }
            // The listener receives null rather than an empty Vector whenever no players were
            // parsed.
            if(vect.size() == 0){
                canvasEvent.doEvent(88, null);
            } else{
                canvasEvent.doEvent(88, vect);
            }
        } else {
            canvasEvent.doEvent(88, null);
        }
    }

    private void parser_880(String info){
        // The payload is forwarded unparsed.
        canvasEvent.doEvent(880, info);
    }

    private void parser_882(String info){
        String[] rr = StringUtils.split(info,"`B1!");
        if(rr != null && rr.length>0){
            Vector vect = new Vector(rr.length,4);
            String[] tp = null;
            for(int i = 0; i < rr.length; i++){
                tp = StringUtils.split(rr[i],"`B2@");
                int tpId = Tools.getInt(tp[0]);
                Player player = new Player();
                player.setId(tpId);
                player.setName(tp[1]);
                player.setRoleType(Tools.getInt(tp[2]));
                player.setSex(Tools.getInt(tp[3]));
                player.setLevel(Tools.getInt(tp[4]));
                // The description is stored under key "882" for the listener to read back.
                player.addDesc(String.valueOf(882), tp[5]);
                vect.addElement(player);
            }
            // As in parser_86, an empty reply fires no event.
            canvasEvent.doEvent(882, vect);
        }
    }

    /**
     * Fields per record are id, name, role type, sex, level and description. The description is
     * stored under key "885" and shown in brackets, so "abc" becomes "[abc]". An empty reply
     * raises no event.
     */
    private void parser_885(String content) {
        String[] p885 = StringUtils.split(content, "`B1!");
        if (p885 == null || p885.length <= 0) {
            return;
        }
        // The initial capacity matches the record count, and the vector grows by 4 after that.
        Vector vo885 = new Vector(p885.length, 4);
        for (int i = 0; i < p885.length; i++) {
            String[] str885 = StringUtils.split(p885[i], "`B2@");
            int id = Tools.getInt(str885[0]);
            Player player885 = new Player();
            player885.setId(id);
            player885.setName(str885[1]);
            player885.setRoleType(Tools.getInt(str885[2]));
            player885.setSex(Tools.getInt(str885[3]));
            player885.setLevel(Tools.getInt(str885[4]));
            player885.addDesc(String.valueOf(885), str885[5]);
            player885
                    .setBackStr("["
                            + player885.getDescByKey(String.valueOf(885))
                            + "]");
            vo885.addElement(player885);
        }
        this.canvasEvent.doEvent(885, vo885);
    }

    /**
     * Builds list rows from records separated by "`B1!", with fields separated by "`B2@". Each
     * record needs at least nine fields, since the name is read from index 8. An empty reply still
     * raises event 890 with null.
     */
    private void parser_890(String content) {
        String[] p890 = StringUtils.split(content, "`B1!");
        if (p890.length <= 0) {
            this.canvasEvent.doEvent(890, null);
            return;
        }
        Vector vo890 = new Vector(p890.length, 4);
        for (int i = 0; i < p890.length; i++) {
            String[] str = StringUtils.split(p890[i], "`B2@");
            ListUnit t = new ListUnit();
            t.setId(Tools.getInt(str[0]));
            t.setName(str[8]);
            int vip = Tools.getInt(str[7]);
            StringBuffer sb = new StringBuffer();
            sb.append("[i=3]r/y.hf[/i]");
            sb.append("[n=9]" + str[5] + "[/n]");
            if (vip == 1) {
                sb.append("[i=3]r/14.hf[/i]");
                sb.append("[c=ffff00]" + str[4] + "[/c] ");
            }
            sb.append("[i=3]" + str[2] + ".hf[/i]");
            int playerId = t.getId();
            // Only the viewer's own row shows its name in yellow; every other player's name is
            // green.
            if (playerId == WorldStage.getMyId()) {
                sb.append("[c=ffff00]" + str[1] + "[/c]");
            } else {
                sb.append("[c=00ff00]" + str[1] + "[/c]");
            }
            if (vip == 3) {
                int sortId2 = Tools.getInt(str[6]);
                boolean isLegend = false;
                // The legend flag field is optional; when a row has only nine fields, the sort
                // name uses the non-legend form.
                if (str.length > 9) {
                    isLegend = Tools.getInt(str[9]) > 3;
                }
                sb.append(StringUtils.getSortName(sortId2, isLegend));
            }
            sb.append("[l]" + str[3] + "[/l]");
            t.setListContent(sb.toString());
            vo890.addElement(t);
        }
        this.canvasEvent.doEvent(890, vo890);
    }

    /**
     * Same layout as 890, except that index 8 is the optional legend flag rather than a name, and
     * the name at index 1 is always yellow.
     */
    private void parser_891(String content) {
        String[] p891 = StringUtils.split(content, "`B1!");
        if (p891.length <= 0) {
            this.canvasEvent.doEvent(891, null);
            return;
        }
        Vector vo891 = new Vector(p891.length, 4);
        for (int i = 0; i < p891.length; i++) {
            String[] str = StringUtils.split(p891[i], "`B2@");
            ListUnit t = new ListUnit();
            t.setId(Tools.getInt(str[0]));
            t.setName(str[1]);
            int vip = Tools.getInt(str[7]);
            StringBuffer sb = new StringBuffer();
            sb.append("[i=3]r/y.hf[/i]");
            sb.append("[n=9]" + str[5] + "[/n]");
            if (vip == 1) {
                sb.append("[i=3]r/14.hf[/i]");
                sb.append("[c=ffff00]" + str[4] + "[/c] ");
            }
            sb.append("[i=3]" + str[2] + ".hf[/i]");
            sb.append("[c=ffff00]" + str[1] + "[/c]");
            if (vip == 3) {
                int sortId2 = Tools.getInt(str[6]);
                boolean isLegend = false;
                // Here the legend flag sits at index 8, one earlier than in 890, because this
                // layout has no separate name field at index 8.
                if (str.length > 8) {
                    isLegend = Tools.getInt(str[8]) > 3;
                }
                sb.append(StringUtils.getSortName(sortId2, isLegend));
            }

            sb.append("[l]" + str[3] + "[/l]");
            t.setListContent(sb.toString());
            vo891.addElement(t);
        }
        this.canvasEvent.doEvent(891, vo891);
    }
    /**
     * Converts each record to an int. An empty or null split raises event 90 with null, not an
     * empty array.
     */
    private void parser_90(String content) {
        String[] p90 = StringUtils.split(content, "`B1!");
        if (p90 == null || p90.length <= 0) {
            this.canvasEvent.doEvent(90, null);
            return;
        }
        int[] pr90 = new int[p90.length];
        for (int m = 0; m < p90.length; m++) {
            pr90[m] = Tools.getInt(p90[m]);
        }
        this.canvasEvent.doEvent(90, pr90);
    }
    /**
     * Saves the registered flag before raising event 900, so the handler already sees it stored.
     * An empty reply leaves the flag untouched and raises no event.
     */
    private void parser_900(String content) {
        String[] p900 = StringUtils.split(content, "`B1!");
        if (p900.length <= 0) {
            return;
        }
        GameLogic.config.setAlreadyReg(true);
        RmsUtils.saveConfig(GameLogic.config);
        this.canvasEvent.doEvent(900, p900);
    }

    private void parser_901(String content) {
        this.canvasEvent.doEvent(901, content);
    }

    private void parser_902(String content) {
        String[] p902 = StringUtils.split(content, "`B1!");
        if (p902 == null || p902.length <= 0) {
            this.canvasEvent.doEvent(902, null);
            return;
        }
        Vector vo902 = new Vector(p902.length, 4);
        for (int m = 0; m < p902.length; m++) {
            String[] str902 = StringUtils.split(p902[m], "`B2@");

            int id = Tools.getInt(str902[0]);
            Player player902 = new Player();
            player902.setId(id);
            player902.setName(str902[1]);
            player902.setRoleType(Tools.getInt(str902[2]));
            player902.setSex(Tools.getInt(str902[3]));
            player902.setLevel(Tools.getInt(str902[4]));
            player902.addDesc(String.valueOf(902), str902[5]);
            player902.setBackStr("  [i=3]icon/cm.hf[/i]"
                    + "[n=9]" + str902[5] + "[/n]");
            vo902.addElement(player902);
        }
        this.canvasEvent.doEvent(902, vo902);
    }
    /**
     * Adds the second field to the cached player's friendly points as a change, so 12 plus "3"
     * gives 15. An id not in the cache is dropped without raising event 91.
     */
    private void parser_91(String content) {
        String[] op91 = StringUtils.split(content, "`B1!");
        Player player = (Player) GameLogic.playerCache.get(op91[0]);
        if (player == null) {
            return;
        }
        player.setFriendlyPoint(player.getFriendlyPoint()
                + Tools.getInt(op91[1]));
        // Relation values above 1 use back-string style 1; all lower values use style 0.
        if (player.getRelation() > 1) {
            player.setBackStr(GameLogic.getSnsPlayerBackStr(player, 1));
        } else {
            player.setBackStr(GameLogic.getSnsPlayerBackStr(player, 0));
        }
        this.canvasEvent.doEvent(91, null);
    }

    /**
     * The player id comes from index 3, not 0. Index 0 is stored under "920_", index 1 picks the
     * icon (1 or 2; any other value shows none) and index 2 is the number shown. Each record needs
     * eight fields.
     */
    private void parser_920(String content) {
        String[] p920 = StringUtils.split(content, "`B1!");
        if (p920 == null || p920.length <= 0) {
            return;
        }
        Vector vm920 = new Vector(p920.length, 4);
        for (int i = 0; i < p920.length; i++) {
            String[] str920 = StringUtils.split(p920[i], "`B2@");
            int id = Tools.getInt(str920[3]);
            Player player920 = new Player();
            player920.setId(id);
            player920.setName(str920[4]);
            player920.setRoleType(Tools.getInt(str920[5]));
            player920.setSex(Tools.getInt(str920[6]));
            player920.setLevel(Tools.getInt(str920[7]));
            StringBuffer sb = new StringBuffer();
            if (Tools.getInt(str920[1]) == 1)
            {
                sb.append("[i=3]r/y.hf[/i]");
            }
            else if (Tools.getInt(str920[1]) == 2)
            {
                sb.append("[i=3]r/z.hf[/i]");
            }
            sb.append("[n=9]" + str920[2] + "[/n]");
            player920.addDesc("920*", sb.toString());
            player920.addDesc("920_", str920[0]);
            player920.setBackStr(" " + "挑战" + sb.toString());
            vm920.addElement(player920);
        }
        this.canvasEvent.doEvent(920, vm920);

    }
    private void parser_923(String content) {
        String[] p923 = StringUtils.split(content, "`B1!");
        if (p923 == null || p923.length <= 0) {
            this.canvasEvent.doEvent(923, null);
            return;
        }
        Vector vo923 = new Vector(p923.length, 4);
        for (int i = 0; i < p923.length; i++) {
            vo923.addElement(p923[i]);
        }
        this.canvasEvent.doEvent(923, vo923);
    }
    private void parser_924(String content) {
        String[] p924 = StringUtils.split(content, "`B1!");
        if (p924 == null || p924.length <= 0) {
            this.canvasEvent.doEvent(924, null);
            return;
        }
        Vector vo924 = new Vector(p924.length, 4);
        for (int i = 0; i < p924.length; i++) {
            String[] str924 = StringUtils.split(p924[i], "`B2@");
            int id = Tools.getInt(str924[1]);
            Player player924 = new Player();
            player924.setId(id);
            player924.setName(str924[2]);
            player924.setRoleType(Tools.getInt(str924[3]));
            player924.setSex(Tools.getInt(str924[4]));
            player924.setLevel(Tools.getInt(str924[5]));
            // The key includes field 0, so readers must rebuild "924_" plus that value to find the
            // description.
            player924.addDesc("924_" + str924[0], str924[6]);
            player924.setBackStr("(" + str924[6] + ")");
            
            vo924.addElement(player924);
        }
        this.canvasEvent.doEvent(924, vo924);
    }
    /**
     * Passes the split array straight through, even when it is empty.
     */
    private void parser_950(String content) {
        String[] p950 = StringUtils.split(content, "`B1!");
        this.canvasEvent.doEvent(950, p950);
    }

    /**
     * Sign 0 marks a goal, 1 unclaimed and 2 claimed; other values get no prefix or colour.
     */
    private void parser_951(String content) {
        String[] p951 = StringUtils.split(content, "`B1!");
        if (p951.length <= 0) {
            this.canvasEvent.doEvent(951, null);
            return;
        }
        Vector vo951 = new Vector(p951.length);
        for (int i = 0; i < p951.length; i++) {
            String[] str951 = StringUtils.split(p951[i], "`B2@");
            ListUnit t = new ListUnit();
            t.setId(Tools.getInt(str951[0]));
            t.setSign(Tools.getInt(str951[2]));
            StringBuffer sb = new StringBuffer();
            if (t.getSign() == 0) {
                sb.append(" [c=00ff00][目标][/c] ");
                sb.append(str951[1]);
            } else if (t.getSign() == 1) {
                sb.append(" [c=ffff00]");
                sb.append("[未领取] ");
                sb.append(str951[1]);
                sb.append("[/c]");
            } else if (t.getSign() == 2) {
                sb.append(" [c=a8a8a8]");
                sb.append("[已领] ");
                sb.append(str951[1]);
                sb.append("[/c]");
            }
            sb.append(str951[1]);
            t.setListContent(sb.toString());
            vo951.addElement(t);
        }
        this.canvasEvent.doEvent(951, vo951);
    }
    /**
     * Records are split on "#" and fields on "|", unlike the backtick separators used elsewhere.
     * Each record needs 18 fields. Results are keyed by the raw id string and sent as event 50620.
     */
    private void parser_arming(String content) {
        String[] p50622 = StringUtils.split(content, "#");
        if (p50622.length <= 0) {
            this.canvasEvent.doEvent(50620, null);
            return;
        }
        HashList hash50622 = new HashList(4, 4);
        for (int i = 0; i < p50622.length; i++) {
            String[] str50622 = StringUtils.split(p50622[i], "|");
            if (str50622 != null) {

                Arming arming50622 = new Arming();
                arming50622.setId(Tools.getInt(str50622[0]));
                arming50622.setName(str50622[1]);
                arming50622.setTypeId(Tools.getInt(str50622[2]));
                arming50622.setPic(str50622[3]);
                arming50622.setWeight(Tools.getInt(str50622[4]));
                arming50622.setPrice(Tools.getInt(str50622[5]));
                // The price type is set to 1 for every entry, whatever the reply holds.
                arming50622.setPriceType(1);
                arming50622.setEffect(str50622[6]);
                arming50622.setDesc(str50622[7]);
                arming50622.setN_qx(Tools.getInt(str50622[8]));
                arming50622.setN_jl(Tools.getInt(str50622[9]));
                arming50622.setN_ll(Tools.getInt(str50622[10]));
                arming50622.setN_mj(Tools.getInt(str50622[11]));
                arming50622.setN_level(Tools.getInt(str50622[12]));
                arming50622.setBase_id(Tools.getInt(str50622[13]));
                arming50622.setRoleType(Tools.getInt(str50622[14]));
                arming50622.setBuildObjectId(Tools.getInt(str50622[15]));
                arming50622.setBuildPrice(Tools.getInt(str50622[16]));
                arming50622.setLevel(Tools.getInt(str50622[17]));
                hash50622.add(str50622[0], arming50622);
            }
        }
        this.canvasEvent.doEvent(50620, hash50622);
    }

    private void parser_baiduYE(String content) {
        this.canvasEvent.doEvent(10090, content);
    }

    private void parser_content(int dlgType, String content) {
        this.canvasEvent.doEvent(dlgType, content);
    }

    /**
     * This handler is shared by several list dialogs. The dialog type is both the event id and the
     * description key for field 2, while field 3 is always stored under "750_1". Each record needs
     * eight fields.
     */
    private void parser_list(int dlgType, String content) {
        String[] p760 = StringUtils.split(content, "`B1!");
        if (p760 == null || p760.length <= 0) {
            this.canvasEvent.doEvent(dlgType, null);
            return;
        }

        Vector vo760 = new Vector(p760.length, 4);
        for (int i = 0; i < p760.length; i++) {
            String[] str760 = StringUtils.split(p760[i], "`B2@");
            int id = Tools.getInt(str760[0]);

            Player player760 = new Player();
            player760.setId(id);
            player760.setName(str760[1]);
            player760.addDesc(String.valueOf(dlgType), str760[2]);
            player760.addDesc("750_1", str760[3]);
            player760.setRoleType(Tools.getInt(str760[4]));
            player760.setSex(Tools.getInt(str760[5]));
            player760.setLevel(Tools.getInt(str760[6]));
            player760.setRealHeadId(str760[7]);

            vo760.addElement(player760);
        }
        this.canvasEvent.doEvent(dlgType, vo760);
    }

    private void parser_object(String content) {
        String[] p50622 = StringUtils.split(content, "#");
        if (p50622.length <= 0) {
            this.canvasEvent.doEvent(50610, null);
            return;
        }
        HashList hash50622 = new HashList(4, 4);
        for (int i = 0; i < p50622.length; i++) {
            String[] str50622 = StringUtils.split(p50622[i], "|");
            if (str50622 != null) {
                // Index 2 goes to the constructor instead of being set afterwards. Each record
                // needs nine fields.
                ObjectSG object50622 = new ObjectSG(
                        Tools.getInt(str50622[2]));
                object50622.setId(Tools.getInt(str50622[0]));
                object50622.setName(str50622[1]);
                object50622.setPic(str50622[3]);
                object50622.setWeight(Tools.getInt(str50622[4]));
                object50622.setPrice(Tools.getInt(str50622[5]));
                object50622.setPriceType(1);
                object50622.setEffect(str50622[6]);
                object50622.setDesc(str50622[7]);
                object50622.setLevel(Tools.getInt(str50622[8]));
                hash50622.add(str50622[0], object50622);
            }
        }
        this.canvasEvent.doEvent(50610, hash50622);
    }

    /**
     * An empty reply raises no event; otherwise the raw records are sent as event 10086.
     */
    private void parser_sms(String content) {
        String[] p500 = StringUtils.split(content, "`B1!");
        if (p500.length <= 0) {
            return;
        }
        this.canvasEvent.doEvent(10086, p500);
    }

    /**
     * The whole reply is a single number, stored as the pay record of the player's own sprite; no
     * event is raised.
     */
    public void parser_336(String content)
    {
    	WorldStage.getMySprite().setPayRecord(Tools.getInt(content));
    }

	// Messages are separated by "`A5@"; each one is a command id, "`A6|" and its payload.
	@Override
	public void read(String data) {
		// The try wraps the whole loop. An exception in one segment or handler ends processing of
		// every later segment in the same batch, and nothing is reported.
		try{
			// Input without a single "`A5@" is ignored entirely. A lone message must still carry
			// the separator to be dispatched.
			if (data.indexOf("`A5@") > -1) {
				String[] datas = StringUtils.split(data, "`A5@");
				int command;
				for (int i = 0; i < datas.length; i++) {
					// Segments of zero or one character are skipped, such as an empty piece next
					// to a separator. Every other segment must contain "`A6|".
					if (datas[i].length() > 1) {
						// If "`A6|" is missing, index is -1. The substring below then throws, and
						// the rest of the batch is dropped.
						int index = datas[i].indexOf("`A6|");
						// For the segment "12`A6|abc", index is 2, the command is read from "12",
						// and the payload starts at 2 + 4 = 6, giving "abc".
						command = Tools.getInt(datas[i].substring(0, index));
						// The parameter is reused to hold this segment's payload. From here on it
						// no longer refers to the whole input.
						data = datas[i].substring(index + "`A6|".length());
						// The segment is released before its handler runs, so only the payload
						// string stays referenced while the handler works.
						datas[i] = null;
						
						switch (command) {
						case   1: parser_1(data); break;
						case   2: parser_2(data); break;
						case   3: parser_3(data); break;
						case   4: parser_4(data); break;
						case   5: parser_5(data); break;
						case   6: parser_6(data); break;
						case   7: parser_7(data); break;
						// Some ids pass their own command to parserOnlyStr, while others pass
						// 1000. The id passed decides how the text is handled, not the id that
						// arrived.
						case   8: parserOnlyStr(command, data); break;
						case   9: parserOnlyStr(9, data); break;
						case  11: parser_11(data); break;
						case  12: parser_12(data); break;
						case  13: parser_13(data); break;
						case  14: parser_14(data); break;
						case  15: parser_15(data); break;
						case  16: parser_16(data); break;
						case  17: parser_17(data); break;
						case  18: parser_18(data); break;
						case  19: parser_19(data); break;
						case  20: parser_20(data); break;
						case  21: parser_21(data); break;
						case  31: parser_31(data); break;
						case  32: parser_32(data); break;
						case  70: parser_70(data); break;
						case  71: parser_71(data); break;
						case  73: parser_73(data); break;
						case  77: parser_77(data); break;
						case  78: parser_78(data); break;
						case  79: parser_79(data); break;
						case  82: parserOnlyStr(command, data); break;
						case  83: parser_83(data); break;
						case  84: parserOnlyStr(command, data); break;
						// Command 85 is handled as 1000, not 85. Commands 169, 321, 322 and others
						// do the same.
						case  85: parserOnlyStr(1000, data); break;
						case  86: parser_86(data); break;
						case  87:
						case 196:
						case 872:   
						// These four ids share one content-list handler under the single id 30001,
						// so the handler cannot tell which of them arrived.
						case 6068:  parserContentList(30001, data); break;
						case  88: parser_88(data); break;
						case  90: parser_90(data); break;
						case  91: parser_91(data); break;
						case 100: parser_100(data); break;
						case 102: parser_102(data); break;
						case 105: parser_105(data); break;
						case 106: parser_106(data); break;
						case 107: parser_107(data); break;
						case 110: parser_110(data); break;
						case 160: parser_160(data); break;
						case 162: parser_162(data); break;
						case 163: parser_163(data); break;
						case 165: parser_165(data); break;
						case 166: parser_166(data); break;
						case 168: parser_168(data); break;
						case 169: parserOnlyStr(1000, data); break;
						case 170: parser_170(data); break;
						case 171: parser_171(data); break;
						case 172: parser_172(data); break;
						case 173: parser_173(data); break;
						case 175: parser_175(data); break;
						case 176: parser_176(data); break;
						case 178: parser_178(data); break;
						case 179: parser_179(data); break;
						case 180: parser_180(data); break;
						case 181: parser_181(data); break;
						case 182: parser_182(data); break;
						case 183: parser_183(data); break;
						case 185: parser_185(data); break;
						case 190: parser_190(data); break;
						case 191: parser_191(data); break;
						case 192: parser_192(data); break;
						case 194: parserOnlyStr(command, data); break; 
						case 195: parserOnlyStr(command, data); break;
						case 197: parserOnlyStr(command, data); break;
						case 198: parserOnlyStr(command, data); break;
						case 202: parser_202(data); break;
						case 203: parserOnlyStr(command, data); break;
						case 206: parser_206(data); break;
						case 209: parser_209(data); break;
						case 211: parser_211(data); break;
						case 212: parser_212(data); break;
						case 213: parser_213(data); break;
						case 214: parser_214(data); break;
						case 215: parser_215(data); break;
						case 216: parser_216(data); break;
						case 217: parser_217(data); break;
						case 300: parser_300(data); break;
						case 301: parser_301(data); break;
						case 302: parser_302(data); break;
						case 303: parser_303(data); break;
						case 304: parser_304(data); break;
						case 305: parserOnlyStr(command, data); break;
						case 306: parser_306(data); break;
						case 307: parser_307(data); break;
						case 308: parser_308(data); break;
						case 309: parser_309(data); break;
						case 310: parser_310(data); break;
						case 311: parser_311(data); break;
						case 312: parser_312(data); break;
						case 313: parser_313(data); break;
						case 314: parser_314(data); break;
						case 317: parser_317(data); break;
						case 318: parser_318(data); break;
						case 319: parser_319(data); break;
						case 320: parser_320(data); break;
						case 321: parserOnlyStr(1000, data); break;
						case 322: parserOnlyStr(1000, data); break;
						case 325: parser_325(data); break;
						case 326: parser_326(data); break;
						case 327: parser_327(data); break;
						case 328: parser_328(data); break;
						case 330: parser_330(data); break;
						case 331: parser_331(data); break;
						case 332: parser_332(data); break;
						case 333: parser_333(data); break;
						case 334: parserOnlyStr(1000, data); break;
						case 335: parser_335(data); break;
						case 336: parser_336(data); break;
						case 341: parserOnlyStr(command, data); break;
						case 342: parserOnlyStr(command, data); break;
						case 343: parser_343(data); break;
						case 344: parser_344(data); break;
						case 350: parser_350(data); break;
						case 352: parser_352(data); break;
						case 353: parser_353(data); break;
						case 354: parser_354(data); break;
						// Command 355 uses the 353 handler. The command is not passed along, so
						// the two are handled identically.
						case 355: parser_353(data); break;
						case 361: parserOnlyStr(command, data); break;
						case 362: parserOnlyStr(command, data); break;
						case 380: parser_380(data); break;
						case 381: parser_381(data); break;
						case 382: parser_382(data); break;
						case 383: parser_383(data); break;
						case 384: parser_384(data); break;
						case 385: parser_385(data); break;
						case 386: parserOnlyStr(1000, data); break;
						case 387: parser_387(data); break;
						case 388: parserOnlyStr(1000, data); break;
						case 389: parser_389(data); break;
						case 391: parser_391(data); break;
						case 392: parser_392(data); break;
						case 500: parser_500(data); break;
						case 501: parser_501(data); break;
						case 502: parser_502(data); break;
						case 503: parser_503(data); break;
						case 505: parser_505(data); break;
						case 510: parser_510(data); break;
						case 511: parser_511(data); break;
						case 512: parser_512(data); break;
						case 515: parser_515(data); break;
						case 520: parser_520(data); break;
						case 521: parser_521(data); break;
						case 559: parser_559(data); break;
						case 565: parser_565(data); break;
						case 567: parser_567(data); break;
						case 601: parserOnlyStr(1000, data); break;
						case 611: parserOnlyStr(1000, data); break;
						case 615: parserOnlyStr(1000, data); break;
						case 616: parserOnlyStr(1000, data); break;
						case 621: parserOnlyStr(1000, data); break;
						case 630: parser_630(data); break;
						case 631: parserOnlyStr(1000, data); break;
						case 641: parserOnlyStr(command, data); break;
						case 642: parserOnlyStr(command, data); break;
						case 643: parser_643(data); break;
						case 644: parserOnlyStr(command, data); break;
						case 645: parserOnlyStr(command, data); break;
						case 646: parserOnlyStr(command, data); break;
						case 647: parserOnlyStr(command, data); break;
						case 650: parser_650(data); break;
						case 651: parserOnlyStr(1000, data); break;
						case 654: parser_654(data); break;
						case 665: parser_665(data); break;
						// Command 10028 is handled exactly like 666.
						case 10028:
						case 666: parser_666(data); break;   
						// Commands 667 and 668 share parser_667, which gets no command id.
						case 667:
						case 668: parser_667(data); break;
						case 669: parserOnlyStr(command, data); break;
						case 670: parser_670(data); break;
						case 671: parserOnlyStr(1000, data); break;
						case 673: parserOnlyStr(1000, data); break;
						case 674: parserOnlyStr(1000, data); break;
						case 675: parserOnlyStr(1000, data); break;
						case 682: parserOnlyStr(1000, data); break;
						case 683: parserOnlyStr(1000, data); break;
						case 685: parser_685(data); break;
						case 690: parser_690(data); break;
						case 691: parserOnlyStr(command, data); break;
						case 692: parser_692(data); break;
						case 693: parser_693(data); break;
						case 711: parser_711(data); break;
						case 712: parser_712(data); break;
						case 713: parser_713(data); break;
						case 714: parser_714(data); break;
						case 715: parser_715(data); break; 
						case 716: parser_716(data); break;
						case 750: parser_list(command, data); break;
						case 751: parser_list(command, data); break;
						case 754: parser_content(command, data); break;
						case 755: parser_content(command, data); break;
						case 762: parser_762(data); break;
						case 780: parser_780(data); break;
						case 781: parser_781(data); break;
						case 800: parserOnlyStr(command, data); break;
						case 801: 
						// 801 and 802 share one handler, and the command is passed so it can tell
						// them apart.
						case 802: parser_801(data, command); break;
						case 803: parserOnlyStr(command, data); break;
						case 805: parserOnlyStr(command, data); break;
						case 806: parserOnlyStr(command, data); break;
						case 807: parser_807(data); break;
						case 808: parser_808(data); break;
						case 809: parser_809(data); break;
						case 811: parser_811(data); break;
						case 860: parser_860(data); break;
						case 865: parser_865(data); break;
						case 870: parser_870(data); break;
						case 871: parser_871(data); break;
						case 873: parserOnlyStr(command, data); break;
						case 875: parser_875(data); break;
						case 880: parser_880(data); break;
						case 882: parser_882(data); break;
						case 883: parserStringList(883, data); break;
						case 884: parserStringList(884, data); break;
						case 885: parser_885(data); break;
						case 890: parser_890(data); break;
						case 891: parser_891(data);break;
						case 900: parser_900(data);break;
						case 901: parser_901(data);break;
						case 902: parser_902(data);break;
						// Commands 903 and 6073 are accepted and deliberately do nothing. Without
						// these cases they would fall to default, which also ignores them unless
						// they are in the arming range.
						case 903:
						case 6073: break;
						case 904: parserStringList(904, data);break;
						case 905: parserStringList(905, data);break;
						case 920: parser_920(data);break;
						case 923: parser_923(data);break;
						case 924: parser_924(data);break;
						case 950: parser_950(data);break;
						case 951: parser_951(data);break;
						case 999: canvasEvent.doEvent(999, data); break;
						case 1000: parserOnlyStr(command, data); break;
						case 1102: parser_1102(data); break;
						case 1103: parser_1103(data); break;
						case 1140: parser_1140(data); break;
						case 1141: parser_1141(data); break;
						case 1146: parser_1146(data); break;
						case 1147: parser_1147(data); break;
						case 1500: parser_1500(data);break;
						case 1501: parser_1501(data);break;
						case 1502: parser_1502(data);break;
						case 1677: parser_1677(data);break;
						case 2000: parser_2000(data);break;
						case 2006: {
							// The raw payload is stored as-is for GameLogic to read later, and
							// each new 2006 message overwrites it.
							GameLogic.dataVerifyWaring = data;
						}break;
						case 2008: parser_2008(data);break;
						case 2009: parser_2009(data);break;
						case 2010: parser_2010(data);break;
						case 2012: parser_2012(data);break;
						case 2013: parser_2013(data);break;
						case 2015: parser_2015(data);break;
						case 2016: parser_2016(data);break;
						case 2018: parser_2018(data);break;
						case 2019: parser_2019(data);break;
						case 2020: parser_2020(data);break;
						case 2021: parser_2021(data);break;
						case 2022: parser_2022(data);break;
						case 2023: parser_2023(data);break;
						case 2025: parser_2025(data);break;
						case 2026: parser_2026(data);break;
						case 2051: parser_2051(data);break;
						// Command 2052 reuses parser_2051 without its command id, so both ids
						// behave the same.
						case 2052: parser_2051(data);break;
						case 6000: parser_6000(data);break;
						case 6001: parser_6001(data);break;
						case 6002: parser_6002(data);break;
						case 6005: parser_6005(data);break;
						case 6006: parser_6006(data);break;
						case 6007: parser_6007(data);break;
						case 6008: parser_6008(data);break; 
						case 6010: parser_6010(data);break;
						case 6012: parser_6012(data);break;
						case 6013: parser_6013(data);break;
						case 6015: parser_6015(data);break;
						case 6050: parser_6050(data);break;
						case 6051: parser_6051(data);break;
						case 6052: parser_6052(data);break;
						case 6055: parser_6055(data);break;
						case 6056: parser_6056(data);break;
						case 6057: parser_6057(data);break;
						case 6060: parser_6060(data);break;
						case 6061: parserOnlyStr(1000, data);break;
						case 6065: parser_6065(data);break;
						case 6066: parser_6066(data);break;
						case 6067: parser_6067(data);break;
						case 6070: parser_6070(data);break;
						case 6072: parser_6072(data);break;
						case 6075: parser_6075(data);break;
						case 6076: parser_6076(data);break;
						case 6077: parser_6077(data);break;
						case 6078: parser_6078(data);break;
						case 6079: parser_6079(data);break;
						case 6080: parser_6080(data);break;
						case 6081: parser_6081(data);break;
						case 6090: 
						// This handler and the ones for 6092, 6120 and 6127 receive the command
						// because several ids share each of them.
						case 6125: parser_6090_6125(command,data);break;
						case 6092: parser_6092(command,data);break;
						case 6095:
						case 6097:
						case 6098: parser_6095(data);break;
						case 6100: parser_6100(data);break;
						case 6120:
						case 6128:
						case 6151: parser_6120(command, data); break;
						case 6127: parser_6127(command, data); break;
						case 6130: parser_6130(data); break;
						case 6160: parser_6160(data); break; 
						case 6161: parser_6161(data); break; 
						case 6162: parser_6162(data); break; 
						case 6163: parser_6163(data); break; 
						case 6170: parser_6170(data); break; 
						case 6171: parser_6171(data); break; 
						case 6175: parser_6175(data); break;
						case 6176: parser_6176(data); break;
						case 6177: parser_6177(data); break;
						case 6178: parser_6178(data); break;
						case 6179: parser_6179(data); break;
						case 6200: parser_6200(data); break;
						case 6201: parser_6201(data); break;
						case 6203: parser_6203(data); break;
						case 6205: parser_6205(data); break;
						case 6206: parser_6206(data); break;
						case 6400: parser_6400(data); break;
						case 6408: parser_6408(data); break;
						case 6501: parser_6501(data); break;
						case 6502: parser_6502(data); break;
						case 6506: parser_6506(data); break;
						case 6508: parser_6508(data); break;
						case 6511: parser_6511(data); break;
						case 6512: parser_6512(data); break;
						case 6601: parser_6601(data); break;
						case 6602: parser_6602(data); break;
						case 6603: parser_6603(data); break;
						case 8002: parser_8002(data); break;
						case 8003: parser_8003(data); break;
						case 8005: parser_8005(data); break;
						case 8007: parser_8007(data); break;
						case 8008: parser_8008(data); break;
						case 10029: parser_10029(data);break;
						case 10086:parser_sms(data);break;
						case 10090: parser_baiduYE(data); break;
						// The raw payload replaces the stored token with no parsing or checks.
						case 10092:GameLogic.baiduAccessToken = data;break;
						
						case 10100:
						case 10200:
						// Three info ids share parserInfo, which receives the command to tell them
						// apart.
						case 10300: parserInfo(command, data);break;
						case 11020: parser_11020(data);break;
						case 11021: parser_11021(data);break;
						case 30000: parser_30000(data);break;
						case 41005: parser_41005(data);break;
						case 41010: parser_41010(data);break;
						
						// These nine ids, together with the default-branch range, all go to
						// parser_arming.
						case 50117:
						case 50127:
						case 50137:
						case 50217:
						case 50227:
						case 50237:
						case 50317:
						case 50327:
						// parser_arming receives no command id, so every arming message is parsed
						// the same way.
						case 50337: parser_arming(data);break;
						
						case 50600: parser_50600(data); break;
						case 50611:
						case 50612:
						case 50615:
						  // 50611, 50612 and 50615 share parser_object with no command id.
						  parser_object(data); 
						  break;
						case 51000: parser_51000(data); break;
						case 51001: parserOnlyStr(51001, data); break;
						case 102016: parser_102016(data); break;
						case 102018: parser_102018(data); break;
						case 102019: parser_102019(data); break;
						case 102020: parser_102020(data); break;
						case 102021: parser_102021(data); break;
						case 102022: 
						// 102022 and 102025 share a handler that receives the command.
						case 102025: parser_102025(command,data); break;
						case 102026: parser_102026(data); break;
						case 106170: parser_106170(data); break; 
						case 106171: parser_106171(data); break; 
						case 106175: parser_106175(data); break;
						case 106176: parser_106176(data); break;
						case 106177: parser_106177(data); break;
						case 106178: parser_106178(data); break;
						case 106179: parser_106179(data); break;
						default:
							// Both bounds are exclusive, so only 56201 to 56299 are treated as
							// arming messages. Any other unlisted id is ignored silently.
							if(command>56200 && command<56300) {
								parser_arming(data);
								break;
							}
							break;
						}
					}
					// Segments of length 0 or 1 skip the earlier clearing, so this clears them
					// too. For dispatched segments it repeats the earlier clearing.
					datas[i] = null;
				}
				// Ends once the batch has been dispatched. When the input has no separator, the
				// method does nothing.
				return;
			}
		}catch (Exception e) {
		}
	}

//*************************************接口  Start(interface)****************************************/

    @Override
    public void readEnd() {
            // Becomes true only if some request content was queued, so 5998 and sendContent(10)
            // fire only then.
            boolean hasGet = false;
            if (Resources.netGetImageName != null && Resources.netGetImageName.size() > 0) {
                StringBuffer bf = new StringBuffer();
                for (int i = 0; i < Resources.netGetImageName.size(); i++) {
                    String key = (String) Resources.netGetImageName.elementAt(i);
                    bf.append(key).append(",");
                }
                // A non-empty list always gives a non-empty buffer, because every name adds a
                // trailing comma, as in "a,b,".
                if (bf.length() > 0) {
                    hasGet = true;
                    GameLogic.getRequestListener().insertContent(1103, bf.toString());
                }
                Resources.netGetImageName = new Vector(4, 4);
            }
            if (Resources.netGetBinName != null && Resources.netGetBinName.size() > 0) {
                StringBuffer bf = new StringBuffer();
                for (int i = 0; i < Resources.netGetBinName.size(); i++) {
                    String key = (String) Resources.netGetBinName.elementAt(i);
                    bf.append(key).append(",");
                }
                if (bf.length() > 0) {
                    hasGet = true;
                    GameLogic.getRequestListener().insertContent(1102, bf.toString());
                }
                Resources.netGetBinName = new Vector(4, 4);
            }
            StringBuffer sb = new StringBuffer();
            if (Resources.needSpriteImgTable != null && Resources.needSpriteImgTable.size() > 0) {
                int i;
                for (i = 0; i < Resources.spriteRecordKey.length; i++) {
                    Vector v = (Vector) Resources.needSpriteImgTable.get("net_" + Resources.spriteRecordKey[i]);
                    if (v != null && v.size() > 0) {
                        hasGet = true;
                        for (int j = 0; j < v.size(); j++) {
                            String key = (String) v.elementAt(j);
                            // Keeps only the text after the first "/", so "role/b12" sends "b12".
                            // A key with no "/" is sent whole, since indexOf gives -1 and -1 + 1 =
                            // 0.
                            sb.append(key.substring(key.indexOf("/") + 1)).append(",");
                        }
                        // Moves the list from the "net_" key to the "getnet_" key so the same
                        // names are not requested again on the next pass.
                        Resources.needSpriteImgTable.put("getnet_" + Resources.spriteRecordKey[i], v);
                    }
                    // The "net_" entry is removed for every record key, including those whose list
                    // was empty.
                    Resources.needSpriteImgTable.remove("net_" + Resources.spriteRecordKey[i]);
                }
                boolean isOver = false;
                if (sb.length() > 0) {
                    GameLogic.getRequestListener().insertContent(1103, sb.toString());
                } else {
                    // 没有网络需要获取,当前的单独任务完成
                    isOver = true;
                    canvasEvent.doEvent(5997, String.valueOf(2));
                }
                RmsUtils.rmsReadAndWrite("roleImg", Resources.needSpriteImgTable, Resources.netSpriteImgTable, isOver);
                if (Resources.netSpriteImgTable.size() == 0) {
                    Resources.netSpriteImgTable = new Hashtable();
                }
            }
            // A fresh buffer keeps image names out of the 1102 bin request.
            sb = new StringBuffer();
            // Unlike the image block, this block runs even when the table is empty, so an empty
            // table still fires 5997 with "1".
            if (Resources.needSpriteBinTable != null) {
                for (int i = 0; i < Resources.spriteRecordKey.length; i++) {
                    Vector v = (Vector) Resources.needSpriteBinTable.get("net_" + Resources.spriteRecordKey[i]);
                    if (v != null && v.size() > 0) {
                        hasGet = true;
                        for (int j = 0; j < v.size(); j++) {
                            String key = (String) v.elementAt(j);
                            sb.append(key.substring(key.indexOf("/") + 1)).append(",");
                        }
                        Resources.needSpriteBinTable.put("getnet_" + Resources.spriteRecordKey[i], v);
                    }
                    Resources.needSpriteBinTable.remove("net_" + Resources.spriteRecordKey[i]);
                }
                boolean isOver = false;
                if (sb.length() > 0) {
                    GameLogic.getRequestListener().insertContent(1102, sb.toString());
                } else {
                    isOver = true;
                    canvasEvent.doEvent(5997, String.valueOf(1));
                }
                RmsUtils.rmsReadAndWrite("roleBin", Resources.needSpriteBinTable, Resources.netSpriteBinTable, isOver);
                if (Resources.netSpriteBinTable.size() == 0) {
                    Resources.netSpriteBinTable = new Hashtable();
                }
            }
            if (hasGet) {
                canvasEvent.doEvent(5998, null);
                GameLogic.getRequestListener().sendContent(10, null);
            }
            // 5888 fires on every call, whether or not anything was requested.
            canvasEvent.doEvent(5888, null);
    }

    /***************************************接口  End(interface)*******************************************/
}
