package jallano;
import connect.ResponseListener;

import game.CanvasEvent;
import game.MyLayer;
import game.Stage;
import java.util.Vector;
import jallano.item.Paragraph;
import jallano.obj.Arming;
import jallano.obj.ListUnit;
import jallano.obj.ObjectSG;
import jallano.obj.Position;
import jallano.sprite.CortegeSprite;
import jallano.sprite.FunctionSprite;
import jallano.sprite.OpenCortegeSprite;
import jallano.sprite.Player;
import jallano.sprite.RoleSprite;
import jallano.stage.FunctionStage;
import jallano.stage.WorldStage;
import util.Resources;
import util.StringUtils;
import util.Tools;

/**
 * Turns server response strings into game objects and passes them on through canvasEvent.doEvent
 * under the same response code. Records are split on `B1! and fields on `B2@.
 */
public class Parser implements ResponseListener {
	private GameLogic gameLogic;
	private CanvasEvent canvasEvent; // 游戏画布事件
	/**
	 * Channel labels, indexed by chat mode minus 1.
	 */
	private final String[] singleStr = { "公", "军", "商", "世", "队", "跨", "战" };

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

}
