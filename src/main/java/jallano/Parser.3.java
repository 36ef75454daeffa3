package jallano;
import connect.ResponseListener;

import game.CanvasEvent;
import game.MyLayer;

import java.util.Vector;
import jallano.obj.Arming;
import jallano.obj.KillRecord;
import jallano.obj.Position;
import jallano.obj.Skill;
import jallano.obj.TaskSelect;
import jallano.sprite.CortegeSprite;
import jallano.sprite.Emeny;
import jallano.sprite.GroupSprite;
import jallano.sprite.HorseSprite;
import jallano.sprite.NPCSprite;
import jallano.sprite.Player;
import jallano.sprite.PlayerSprite;
import jallano.stage.WorldStage;
import util.Resources;
import util.StringUtils;
import util.Tools;

/**
 * Turns server reply strings into game objects and hands them to canvasEvent. Fields nest through
 * four separators: "`B1!" at the top, then "`B2@", "`B3#" and "`B4$" for each deeper level.
 */
public class Parser implements ResponseListener {

	private GameLogic gameLogic;
	private CanvasEvent canvasEvent;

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
}
