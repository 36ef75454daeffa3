package jallano;
import connect.ResponseListener;

import game.CanvasEvent;
import game.MyLayer;
import game.Stage;
import java.util.Vector;
import jallano.item.Paragraph;
import jallano.obj.ActivityInfo;
import jallano.obj.Arming;
import jallano.obj.ListUnit;
import jallano.obj.ObjectSG;
import jallano.sprite.CortegeSprite;
import jallano.sprite.Player;
import jallano.stage.FunctionStage;
import jallano.stage.WorldStage;
import util.HashList;
import util.Resources;
import util.StringUtils;
import util.Tools;

/**
 * Each handler splits a response into records on "`B1!" and records into fields on "`B2@". It then
 * passes the result to canvasEvent under the handler's own number. Most handlers send null when
 * there are no records.
 */
public class Parser implements ResponseListener {
      private CanvasEvent canvasEvent;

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
}
