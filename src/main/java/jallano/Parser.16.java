package jallano;
import connect.ResponseListener;

import game.CanvasEvent;
import game.Stage;
import java.util.Vector;
import jallano.item.Paragraph;
import jallano.obj.ActivityInfo;
import jallano.obj.ListUnit;
import jallano.sprite.Player;
import jallano.stage.WorldStage;
import util.HashList;
import util.RmsUtils;
import util.StringUtils;
import util.Tools;

/**
 * Turns server response strings into game state. Records are split on "`B1!" and fields within a
 * record on "`B2@".
 */
public class Parser implements ResponseListener {
    private GameLogic gameLogic;
    private CanvasEvent canvasEvent;
    
    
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
                            key = new StringBuilder(String.valueOf(String.valueOf(areaId))).append("_").append(key).toString();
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
    

}
