package jallano;

import connect.CommunicationManager;
import connect.ResponseListener;

import game.CanvasEvent;
import game.MyLayer;
import game.Stage;

import java.util.Vector;
import jallano.item.ClockItem;
import jallano.item.Paragraph;
import jallano.obj.ActivityInfo;
import jallano.obj.ListUnit;
import jallano.obj.Position;
import jallano.sprite.FunctionSprite;
import jallano.sprite.Player;
import jallano.stage.FunctionStage;
import jallano.stage.WorldStage;
import util.Config;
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

    private DataSaveThread dataSaveThread = new DataSaveThread();

    private GameLogic gameLogic;

    private CanvasEvent canvasEvent;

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

}
