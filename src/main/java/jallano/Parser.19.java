package jallano;

import connect.ResponseListener;
import game.CanvasEvent;
import java.util.Vector;
import jallano.obj.Arming;
import jallano.obj.ListUnit;
import jallano.obj.ObjectSG;
import jallano.sprite.Player;
import jallano.stage.WorldStage;
import util.HashList;
import util.RmsUtils;
import util.StringUtils;
import util.Tools;

/**
 * Splits incoming response strings into lists of players, list units, items
 * and other objects, then passes the results to the canvas event handler.
 */
public class Parser implements ResponseListener {
    private CanvasEvent canvasEvent;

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
}
