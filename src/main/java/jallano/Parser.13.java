package jallano;
import connect.ResponseListener;

import game.CanvasEvent;
import game.MyLayer;
import game.Stage;
import java.util.Vector;

import jallano.fight.FightLogic;
import jallano.item.Paragraph;
import jallano.obj.ActivityInfo;
import jallano.obj.Sect;
import jallano.sprite.AliveBuildingSprite;
import jallano.sprite.Player;
import jallano.sprite.RoleSprite;
import jallano.sprite.ShowSprite;
import jallano.stage.FunctionStage;
import jallano.stage.WorldStage;
import util.StringUtils;
import util.Tools;

/**
 * Turns server message bodies into game state and UI events. Records are split on "`B1!", fields
 * on "`B2@", and sub-fields on "`B3#". Activity state lives in GameLogic.currentHuoDong, keyed by
 * the activity type as a string.
 */
public class Parser implements ResponseListener {
	private GameLogic gameLogic;
	private CanvasEvent canvasEvent;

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
			// The list is padded to at least 5 entries. Padding entries get id 0 and no seat
			// label, so the listener can show empty seats.
			for (int i = 0; i < Math.max(ret.length, 5); i++) {
				Player player = new Player();
				if (i < ret.length) {
					String[] temp = StringUtils.split(ret[i],
							"`B3#");
					player.setId(Tools.getInt(temp[0]));
					player.setName(temp[1]);
					player.setSex(Tools.getInt(temp[2]));
					player.setLevel(Tools.getInt(temp[3]));
					player.setRoleType(Tools.getInt(temp[4]));
					player.setRealHeadId(temp[5]);
					player.setFrontStr("  席位" + GameLogic.chineseNum[i] + "：");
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
}
