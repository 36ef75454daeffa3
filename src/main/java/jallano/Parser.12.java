package jallano;
import connect.ResponseListener;

import game.CanvasEvent;
import game.Stage;
import java.util.Vector;
import jallano.item.ClockItem;
import jallano.item.Paragraph;
import jallano.obj.ActivityInfo;
import jallano.obj.ListUnit;
import jallano.obj.Sect;
import jallano.sprite.Player;
import jallano.stage.WorldStage;
import util.HashList;
import util.StringUtils;
import util.Tools;

/**
 * Handles server messages. Each parser_N reads the reply to code N, splits it into records on
 * "`B1!" and fields on "`B2@", builds display data, and passes it to canvasEvent, usually under
 * the same code. Some replies are sent under code 1000 as plain text.
 */
public class Parser implements ResponseListener {

	private GameLogic gameLogic;

	private CanvasEvent canvasEvent;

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

}
