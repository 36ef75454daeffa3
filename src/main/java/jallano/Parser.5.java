package jallano;

import connect.CommunicationManager;
import connect.ResponseListener;

import game.CanvasEvent;
import game.MyLayer;
import java.util.Vector;
import jallano.item.ClockItem;
import jallano.obj.ActivityInfo;
import jallano.obj.Sect;
import jallano.sprite.CortegeSprite;
import jallano.sprite.Player;
import jallano.sprite.PlayerSprite;
import jallano.stage.FightStage;
import jallano.stage.WorldStage;
import util.HashList;
import util.Resources;
import util.StringUtils;
import util.Tools;

public class Parser implements ResponseListener {
	private CanvasEvent canvasEvent;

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
}
