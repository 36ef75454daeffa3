package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;

import main.MainMidlet;

import jallano.GameLogic;
import jallano.TextBoxListener;
import jallano.sprite.AliveBuildingSprite;
import jallano.sprite.CortegeSprite;
import jallano.sprite.FunctionSprite;

import util.Resources;
import util.StringUtils;
import util.Tools;

/**
 * Function menu stage for a FunctionSprite. It turns a selected entry id into a child stage, an
 * alert or a server request. Stages it opens get this instance as their parent, except where the
 * current stage is passed instead.
 */
public class FunctionStage extends BaseStage implements AlertSoftKeyListener,
		TextBoxListener {
	/**
	 * These fields are static, so every FunctionStage instance shares one value of each.
	 * eventSelect only reads them.
	 */
	public static long miEndTime;
	public static int miState;
	public static String paohuanTaskTips;
	public static String trainIntr;
	public static int trainPerHourExp;
	public static int trainPrice;
	/**
	 * Case 29 handles two values specially. At 0 it shows trainIntr, and at 2 it refuses because
	 * training is still running. Any other value goes on to the hour picker.
	 */
	public static int trainState;
	public static long yanEndTime;
	public static int yanState;
	
	private FunctionSprite funSprite;
	
	// Opens the stage or alert that belongs to the chosen function menu entry.
	private void eventSelect(int row, int id, String[] tags) {
		// Runs before the switch, so every selection first clears the current alert. Cases that
		// show their own alert afterwards replace it rather than stacking on it.
		canvasControlListener.hideAlert();
		switch (id) {
		case 2: {
			// A sprite id of 1 opens list 611. Every other sprite id opens 612.
			BusinessStage stage = new BusinessStage(this, 1,
					funSprite.getId() == 1 ? 611 : 612);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 8:
			// Cases 8 and 9 send the same request 559. They differ only in the first argument to
			// repeatPaper, 18 versus 17.
			canvasControlListener.showAlert(new Alert("获取银行存款数", 1,
					this));
			gameLogic.repeatPaper(18, null, 0, null);
			GameLogic.getRequestListener().sendContent(559, "0");

			break;
		case 9:
			canvasControlListener.showAlert(new Alert("获取银行存款数", 1,
					this));
			gameLogic.repeatPaper(17, null, 0, null);
			GameLogic.getRequestListener().sendContent(559, "0");

			break;
		case 10: {
			GoldBusinessStage stage = new GoldBusinessStage(this);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 11: {
			OpStage stage = new OpStage(this, 919);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 15: {
			MixStoneStage stage = new MixStoneStage(this);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 16: {
			BagStage stage = new BagStage(this, "矿石合成",
					"两块同样的矿石可合成为一块更高级的矿石", 0);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 17: {
			BagStage stage = new BagStage(this, "装备还原矿石",
					"支付一定费用，可以将装备还原成矿石", 4);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 18: {
			BusinessStage stage = new BusinessStage(this, 5, 615);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		// 0x20 equals 32, so this only tests whether that single bit of the pay record is set.
		// Other bits have no effect on access to the pawn stage.
		case 19: {
			// check vip users
			if ((WorldStage.getMySprite().getPayRecord() & 0x20) != 32) {
				canvasControlListener
						.showAlert(new Alert("您充值总额未达到[i=3]r/z.hf[/i][n=9]10000[/n]，无法使用当铺寄售功能。",
								11, this));
				break;
			}
			PawnStage stage = new PawnStage(this);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 20: {
			ListStage stage = new ListStage(this, "寄售商品", 6501, null, true);
			stage.appendMidMenu(new String[] { "购买", "寄售品详情", "卖主资料" });
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 24: {
			AttributeConfigStage stage = new AttributeConfigStage(this,
					0, WorldStage.getMySprite(),
					true);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 25: {
			ListStage stage = new ListStage(this, "我的姻缘薄", 6090, null, true);
			stage.appendMidMenu(new String[] {
					"查看资料",
					"向" + (WorldStage.getMySprite().getSex() == 0 ? "他" : "她")
							+ "求婚" });
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 29: {
			// Checks run in this order: gold against the hourly price, body points against 20,
			// then trainState. Each failure shows an alert and stops.
			if (WorldStage.getMySprite().getGold() < trainPrice) {
				StringBuffer buffer = new StringBuffer();
				buffer.append("您拥有的金砖不够支付训练，无法进行训练！");
				buffer.append(StringUtils.strret);
				buffer.append("[c=afafaf](当前级别参加训练，每小时将获得" + trainPerHourExp
						+ "点经验。您离升级还需"
						+ WorldStage.getMySprite().getLastExp() + "点经验。)[/c]");
				// The recharge hint is added only below level 26.
				if (WorldStage.getMySprite().getLvl() < 26) {
					buffer.append(StringUtils.strret);
					buffer
							.append("充值提示：1元 = [i=3]r/z.hf[/i][n=9]100[/n]，可以通过[c=00ff00]菜单-系统-充值[/c]或者[c=00ff00]菜单-财神[/c]对话后选择充值");
				}
				canvasControlListener.showAlert(new Alert(buffer.toString(),
						11, this));
				break;
			}

			// Training requires at least 20 body points. The hour count below is bounded by body
			// points divided by 20.
			if (WorldStage.getMySprite().getBodyNum() < 20) {
				StringBuffer buffer = new StringBuffer();

				buffer
						.append("您的体力值不够[c=ffff00]20[/c]点，无法进行训练！");

				if (WorldStage.getMySprite().getLvl() < 26) {
					buffer.append(StringUtils.strret);
					buffer
							.append("[c=afafaf](达到20级后每日可以到主持处领取体力值，也可以购买体力丹补充体力)[/c]");
				}
				canvasControlListener.showAlert(new Alert(buffer.toString(),
						11, this));

				break;
			}

			if (trainState == 0) {
				canvasControlListener.showAlert(new Alert(trainIntr,
						11, this));
				break;
			}
			if (trainState == 2) {
				canvasControlListener.showAlert(new Alert("您的上次训练还没有结束",
						11, this));
				break;
			}
			// at most 10 hours, limited by the gold carried
			int maxnum = Math.min(10, (int) (WorldStage.getMySprite().getGold() / trainPrice));
			
			if (maxnum == 0) {
				StringBuffer buffer = new StringBuffer();
				buffer.append("您携带的金砖不够[i=3]r/z.hf[/i][n=9]" + trainPrice
						+ "[/n]，无法进行训练！");
				buffer.append(StringUtils.strret);
				buffer.append("[c=afafaf](当前级别参加训练，每小时将获得" + trainPerHourExp
						+ "点经验。您离升级还需"
						+ WorldStage.getMySprite().getLastExp() + "点经验。)[/c]");
				if (WorldStage.getMySprite().getLvl() < 26) {
					buffer.append(StringUtils.strret);
					buffer
							.append("充值提示：1元 = [i=3]r/z.hf[/i][n=9]100[/n]，可以通过[c=00ff00]菜单-系统-充值[/c]或者[c=00ff00]菜单-财神[/c]对话后选择充值");
				}
				canvasControlListener.showAlert(new Alert(buffer.toString(),
						11, this));
				break;
			}
			// each hour of training costs 20 body points
			maxnum = Math.min(maxnum, WorldStage.getMySprite().getBodyNum() / 20);
			
			if (maxnum == 0) {
				StringBuffer buffer = new StringBuffer();
				buffer.append("您的体力值不够[c=ffff00]20[/c]点，无法进行训练！");
				if (WorldStage.getMySprite().getLvl() < 26) {
					buffer.append(StringUtils.strret);
					buffer
							.append("[c=afafaf](达到20级后每日可以到主持处领取体力值，也可以购买体力丹补充体力)[/c]");
				}
				canvasControlListener.showAlert(new Alert(buffer.toString(),
						11, this));
				break;
			}
			
			// Worked example: 350 gold at trainPrice 100 with 45 body points gives min(10, 350 /
			// 100) = 3. Then min(3, 45 / 20) = 2, so the picker offers 2 hours.
			StringBuffer buffer = new StringBuffer();
			buffer.append("您现在的等级，每小时可获得:");
			buffer.append(StringUtils.strret);
			
			buffer.append(" [c=ffff00]" + trainPerHourExp + "点经验[/c]");
			buffer.append(StringUtils.strret);
			buffer.append("选择训练时间：");
			buffer.append(StringUtils.strret);
			buffer.append("(您拥有");
			
			buffer.append("[i=3]r/z.hf[/i]");
			buffer.append("[n=9]" + WorldStage.getMySprite().getGold() + "[/n]");
			buffer.append("及");
			buffer.append(WorldStage.getMySprite().getBodyNum());
			buffer.append("点体力值");
			buffer.append("，可以训练");
			buffer.append("[c=ffff00]" + maxnum + "[/c]");
			buffer.append("小时)");
			OpStage opStage = new OpStage(this, buffer.toString(), "小时",
					691, maxnum, null, trainPrice, 2);
			canvasControlListener.setCurrentStage(opStage);
			break;
		}
		case 30: {
			// The wanted list is keyed by the current map id, so it shows entries for the map the
			// player is on.
			ListStage stage = new ListStage(this, "通缉榜", 21, String
					.valueOf(WorldStage.map.getId()), true);
			stage.appendMidMenu(new String[] { "PK", "查看资料", "私聊", "发邮包" });
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 37: {
			// create sect
			if (GameLogic.mySect != null) {
				canvasControlListener.showAlert(new Alert("您现在仍在军团中，无法创建新军团",
						11, this));
				break;
			}
			// Sect membership is checked before level, so a member below level 30 sees the
			// membership message.
			if (WorldStage.getMySprite().getLvl() < 30) {
				canvasControlListener.showAlert(new Alert("您的等级不够30级，无法创建军团",
						11, this));
				break;
			}

			canvasControlListener
					.showAlert(new Alert(
							"创建军团需要等级达到30级，拥有[i=3]r/y.hf[/i][n=9]500000[/n]或者军团令牌，才可以创建。并且要求在创建后24小时内入会人数超过10人，才能成立成功。",
							11, this));
			canvasControlListener.hideAlert();

			OpStage stage = new OpStage(this, "创建军团");
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 39: {
			// The donation stage opens only with at least 100 silver. The player's silver is
			// passed in as the upper bound.
			if (WorldStage.getMySprite().getSilver() < 100L) {
				canvasControlListener.showAlert(new Alert("您的银子不够[i=3]r/y.hf[/i][n=9]100[/n]",
								11, this));
				break;
			}
			OpStage stage = new OpStage(
					this,
					"贡献度上限15000，向军团捐献[i=3]r/y.hf[/i][n=9]100[/n]可增加增加1贡献度，贡献度每周衰减1%",
					778, null, 100, 100, WorldStage.getMySprite().getSilver(), 10, 1);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 40:
			// This dereferences GameLogic.mySect without a null check. The entry is expected only
			// while the player is in a sect, as with 412 and 6081.
			gameLogic.changeStage(11, "军团历史", 196, String
					.valueOf(GameLogic.mySect.getId()));
			break;
		case 41: {
			// The parent here is the current stage, not this FunctionStage. Cases 5200 and 5201 do
			// the same.
			TabListStage tabStage = new TabListStage(canvasControlListener
					.getCurrentStage(), GameLogic.menuStr2[1],
					GameLogic.menuStr22, 0, 182, true);
			tabStage.appendMidMenu(new String[] { "加入", "军团资料", "军团历史" });
			canvasControlListener.setCurrentStage(tabStage);
			break;
		}
		case 43: {
			DuDaxiaoStage stage = new DuDaxiaoStage(this);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 46: {
			CortegeListStage stage = new CortegeListStage(this, "将才赏析", 3);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 47: {
			CortegeListStage stage = new CortegeListStage(this, "英才赏析", 4);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 48: {
			CortegeListStage stage = new CortegeListStage(this, "常人赏析", 5);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 49:
			// A pay record below 2 only adds the firstPay alert. There is no break, so stage 13
			// opens in both cases.
			if( WorldStage.getMySprite().getPayRecord()<2 ){
				canvasControlListener.showAlert(new Alert(Resources.getText("firstPay"),11, this ));
			}
			gameLogic.changeStage(13);
			break;
		case 50: {
			if (WorldStage.getMySprite().isNoName()) {
				canvasControlListener
						.showAlert(new HeadInfoAlert(
								GameLogic.kfPlayer,
								"您还没有名字，说话了也认不出你。马上取个名字吧？",
								false, this, 19));
				break;
			}
			ListStage stage = new ListStage(this, "拜师贴列表", 750,
					null, true);
			stage.appendMidMenu(new String[] { "查看资料", "帖子详情", "收他为徒" });
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 51: {
			if (WorldStage.getMySprite().isNoName()) {
				canvasControlListener
						.showAlert(new HeadInfoAlert(
								GameLogic.kfPlayer,
								"您还没有名字，说话了也认不出你。马上取个名字吧？",
								false, this, 19));
				break;
			}
			ListStage stage = new ListStage(this, "收徒贴列表",
					751, null, true);
			stage.appendMidMenu(new String[] { "查看资料", "帖子详情", "拜他为师" });
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 52:
			//是否曾经拜过师父
			if( GameLogic.hasMaster() ){
				canvasControlListener.showAlert(new Alert("您已经有师傅了，不需要再发拜师贴",11, this ));
				break;
			}
			canvasControlListener.showAlert(new Alert("正在获取我的拜师贴",
					1, this));
			gameLogic.changeStage(14);
			GameLogic.getRequestListener().sendContent(754,
					String.valueOf(10) + "`B1!" + "0");
			break;
		case 53:
			canvasControlListener.showAlert(new Alert("正在获取我的收徒贴",
					1, this));
			gameLogic.changeStage(15);
			GameLogic.getRequestListener().sendContent(755,
					String.valueOf(10) + "`B1!" + "0");
			break;
		case 54: {
			ListStage listStage = new ListStage(this, "新人列表",
					762, null, false);
			listStage.appendMidMenu(new String[] { "收他为徒", "查看资料", "私聊" });
			canvasControlListener.setCurrentStage(listStage);
			break;
		}
		case 61:
		case 62:
		case 63:
		case 64:
		case 65:
		case 66: {
			// Here equipIndex ranges from 1 to 6. For id 62 with base role type 3, the list id is
			// 30 + 6200 + 2 = 6232. For id 65, indexes above 3 drop the role term, giving 6205.
			int equipIndex = id - 60;
			// the first three kinds depend on the role type, the others do not
			BagStage stage = new BagStage(this, "打造装备", null, 1,
					(equipIndex > 3 ? 0 : WorldStage.getMySprite().getBaseRoletype() * 10) + 6200 + equipIndex);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 71: {
			CortegeSprite sprite = (CortegeSprite) GameLogic.myCortegeSpriteTable.get(tags[1]);
			AttributeConfigStage stage = new AttributeConfigStage(this, sprite, true);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 75:
			// While miState is 1, the remaining-time alert is shown and no new config stage opens.
			// Case 76 does the same with yanState.
			if (miState == 1) {
				StringBuffer buffer = new StringBuffer();
				buffer.append("您正在修炼 技能书");
				buffer.append(StringUtils.strret);
				buffer.append(" [t]" + miEndTime + ",剩余,即将修炼完成,[/t]");
				canvasControlListener.showAlert(new Alert(buffer.toString(), 11, this));
				break;
			}
			// newConfig runs before the child FunctionStage is built. The child receives a tag
			// that can differ from the id: 75 opens 634, 76 opens 6334, and 343 configures and
			// opens 41010.
			newConfig(id);
			canvasControlListener.setCurrentStage(new FunctionStage(this, funSprite, String.valueOf(634)));
			break;
		case 76:
			if (yanState == 1) {
				StringBuffer buffer = new StringBuffer();
				buffer.append("您正在修炼 心法书");
				buffer.append(StringUtils.strret);
				buffer.append(" [t]" + yanEndTime + ",剩余,即将修炼完成,[/t]");
				canvasControlListener.showAlert(new Alert(buffer.toString(), 11, this));
				break;
			}
			newConfig(id);
			canvasControlListener.setCurrentStage(new FunctionStage(this, funSprite, String.valueOf(6334)));
			break;
		case 80: {
			BusinessStage stage = new BusinessStage(this, 3, 600);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 82: {
			HorseStage stage = new HorseStage(this, 1);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 94:
		case 95:
		case 96: {
			int baseId = 0;
			if (id == 94) {
				// Role type 2 gives 127, 227 or 327 for ids 94, 95 and 96. Any other id cannot
				// reach this block, so baseId never stays 0 here.
				baseId = WorldStage.getMySprite().getBaseRoletype() * 10 + 107;
			} else if (id == 95) {
				baseId = WorldStage.getMySprite().getBaseRoletype() * 10 + 207;
			} else if (id == 96) {
				baseId = WorldStage.getMySprite().getBaseRoletype() * 10 + 307;
			}
			BusinessStage stage = new BusinessStage(this, 4, baseId);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 201: {
			ListStage stage = new ListStage(this, "向您求婚的好友", 6092, null, true);
			stage.appendMidMenu(new String[] {
					"查看资料",
					"我要" + (WorldStage.getMySprite().getSex() == 0 ? "嫁他" : "娶她") });
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 215: {
			ListStage stage = new ListStage(this, "邀请我加入结拜的好友", 6127, null, true);
			stage.appendMidMenu(new String[] { "查看资料", "与Ta结拜" });
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 217: {
			ListStage stage = new ListStage(this, "结拜席位", 6151, null, false);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 291:
		case 292: {
			String[] menu = { "查看资料", "私聊", "发邮包", "切磋" };
			// Tab index is 0 for id 291 and 1 for id 292. The list id becomes 692 or 693.
			TabListStage stage = new TabListStage(this, "训练场",
					new String[] { "正在训练", "完成训练" }, id - 291,
					id + 692 - 291, true);
			stage.appendMidMenu(menu);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 342:
			canvasControlListener.showAlert(
					new Alert(Resources.getText("realIntr"), 11, this));
			break;
		case 343:
			newConfig(41010);
			canvasControlListener.setCurrentStage(new FunctionStage(this, funSprite, String.valueOf(41010)));
			break;
		case 344:
			newConfig(344);
			canvasControlListener.setCurrentStage(new FunctionStage(this, funSprite, String.valueOf(344)));
			break;
		case 345:
			newConfig(345);
			canvasControlListener.setCurrentStage(new FunctionStage(this, funSprite, String.valueOf(345)));
			break;
		case 346:
			newConfig(346);
			canvasControlListener.setCurrentStage(new FunctionStage(this, funSprite, String.valueOf(346)));
			break;
		case 347:
			newConfig(347);
			canvasControlListener.setCurrentStage(new FunctionStage(this, funSprite, String.valueOf(347)));
			break;
		case 412: {
			OpStage stage = new OpStage(this, "选择您的军团抗性(主副抗性不能重复)",
					GameLogic.mySect.getSectK_1(), GameLogic.mySect.getSectK_2());
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 633: {
			// tags[2] must parse to the per-book price. tags[1] is passed on to OpStage as the
			// item key.
			if (WorldStage.getMySprite().getGold() < Tools.getInt(tags[2])) {
				canvasControlListener.showAlert(new Alert("您的金子不够支付修炼",
						11, this));
				break;
			}
			// Integer division rounds down: 250 gold at a price of 100 gives 2 books. Unlike
			// training, this count has no cap of 10. The gold check above guarantees at least 1.
			int count = (int) (WorldStage.getMySprite().getGold() / Tools.getInt(tags[2]));
			if (count == 0) {
				canvasControlListener.showAlert(new Alert("您携带的金砖不够[i=3]r/z.hf[/i][n=9]"
						+ Tools.getInt(tags[2]) + "[/n]，无法修炼", 11, this));
				break;
			}
			StringBuffer buffer = new StringBuffer();
			buffer.append("选择修炼数量：");
			buffer.append(StringUtils.strret);
			buffer.append("(您拥有");
			buffer.append("[i=3]r/z.hf[/i]");
			buffer.append("[n=9]" + WorldStage.getMySprite().getGold() + "[/n]");
			buffer.append("，可以修炼");
			buffer.append("[n]" + count + "[/n]");
			buffer.append("本)");
			OpStage stage = new OpStage(this, buffer.toString(), "本", 633, count, tags[1],
					Tools.getInt(tags[2]), 2);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 634: {
			if (WorldStage.getMySprite().getGold() < Tools.getInt(tags[2])) {
				canvasControlListener.showAlert(new Alert("您的金子不够支付修炼",
						11, this));
				break;
			}
			int count = (int) (WorldStage.getMySprite().getGold() / Tools.getInt(tags[2]));
			if (count == 0) {
				canvasControlListener.showAlert(new Alert("您携带的金砖不够[i=3]r/z.hf[/i][n=9]"
						+ Tools.getInt(tags[2]) + "[/n]，无法修炼", 11, this));
				break;
			}
			StringBuffer buffer = new StringBuffer();
			buffer.append("选择修炼数量：");
			buffer.append(StringUtils.strret);
			buffer.append("(您拥有");
			buffer.append("[i=3]r/z.hf[/i]");
			buffer.append("[n=9]" + WorldStage.getMySprite().getGold() + "[/n]");
			buffer.append("，可以修炼");
			buffer.append("[n]" + count + "[/n]");
			buffer.append("本)");
			OpStage stage = new OpStage(this, buffer.toString(), "本", 634, count, tags[1],
					Tools.getInt(tags[2]), 2);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 643: {
			// A sprite id of 16 selects the alternate business type, 22 here, 21 otherwise. Cases
			// 6400 and 6408 follow the same rule.
			BusinessStage stage = new BusinessStage(this, funSprite.getId() == 16 ? 22 : 21);
			canvasControlListener.setCurrentStage(stage);
			// The new stage is made current first, so the loading alert appears over it while
			// request 643 is outstanding.
			canvasControlListener.showAlert(new Alert("获取留守副将列表", 1,
					this));
			GameLogic.getRequestListener().sendContent(643, "0");
			break;
		}
		case 667:
			canvasControlListener.showAlert(new Alert(paohuanTaskTips, 11, this));
			break;
		case 673: {
			SkillLearnStage stage = new SkillLearnStage(this, "副将技能学习", null);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 674:
			newConfig(id);
			canvasControlListener.setCurrentStage(new FunctionStage(this, funSprite, String.valueOf(674)));
			break;
		case 870: {// 跳蚤市场
			TabListStage stage = new TabListStage(this, "跳蚤市场", new String[] { "摊位",
					"药品", "书籍", "宝石", "副将" }, 0,
					890, true);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 875: {
			// Stall access needs a pay record of at least 2 and level 20. Both are checked before
			// the request is sent.
			if( WorldStage.getMySprite().getPayRecord()<2 ){
				canvasControlListener.showAlert(new Alert("您未使用充值卡进行充值，无法使用摊位出售物品。",11, this ));
				break;
			}
			if ( WorldStage.getMySprite().getLvl() < 20 ){
				canvasControlListener.showAlert(new Alert("您未满20级，无法使用摊位功能！", 11, this ));
				break;
			}
			
			// The loading alert and request 875 are issued before MyMarketStage becomes current.
			canvasControlListener.showAlert(new Alert("获取我的摊位信息中", 1, this));
			GameLogic.getRequestListener().sendContent(875,"0");
			MyMarketStage stage = new MyMarketStage(this,true);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 883: {
			ListStage stage = new ListStage(this, "往期结果", 883, null, true);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 884: {
			ListStage stage = new ListStage(this, "投注记录", 884, null, true);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 885: {
			String[] menu = null;
			// On maps of type 5 the sparring entry is dropped from the menu. Cases 902, 2025,
			// 6176, 6603 and 106176 follow the same rule.
			if( WorldStage.map.getType() == 5 ){
				menu = new String[]{ "查看资料","私聊","发邮包" };
			}else{
				menu = new String[]{ "查看资料","私聊","发邮包","切磋"};
			}
			ListStage stage = new ListStage(this, "赚钱排行", 885, null, true);
			stage.appendMidMenu(menu);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 901: {
			DuShenStage stage = new DuShenStage(this);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 902: {
			String[] menu = null;
			if( WorldStage.map.getType() == 5 ){
				menu = new String[]{ "查看资料","私聊","发邮包" };
			}else{
				menu = new String[]{ "查看资料","私聊","发邮包","切磋"};
			}
			ListStage stage = new ListStage(this, "上场排行", 902, null, true);
			stage.appendMidMenu(menu);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 904: {
			ListStage stage = new ListStage(this, "历史记录",
					904, null, true);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 905: {
			ListStage stage = new ListStage(this, "投注记录",
					905, null, true);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 920: {
			String[] menu = { "应战", "发起挑战", "查看资料", "私聊", "发邮包", "切磋" };
			ListStage stage = new ListStage(this, "挑战列表", 920, null, false);
			stage.appendMidMenu(menu);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 921: {
			CaiStage stage = new CaiStage(this);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 923: {
			TabListStage stage = new TabListStage(this, "猜拳记录",
					new String[] { "挑战记录", "应战记录" }, 0, 923, true);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 924: {
			TabListStage stage = new TabListStage(this, "猜拳排行",
					new String[] { "赚钱排行", "赢家排行" }, 0, 924, true);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 2020: {
			OpStage stage = new OpStage(this, "输入需要查询的月份", 2020);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 2025: {
			String[] menu = null;
			if( WorldStage.map.getType() == 5 ){
				menu = new String[]{ "本场战绩","查看资料","私聊","发邮包" };
			}else{
				menu = new String[]{ "本场战绩","查看资料","私聊","发邮包","切磋"};
			}
			// The title depends on whether currentHuoDong holds key 29. Case 6051 checks key 37 in
			// the same way.
			String title = GameLogic.currentHuoDong.get(String.valueOf(29)) != null ? "本场战况"
					: "上场战况";
			ListStage stage = new ListStage(this, title, 2025, null, true);
			stage.appendMidMenu(menu);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 5200: {	//万事通帮助
			TabListStage stage = new TabListStage( canvasControlListener.getCurrentStage()
					, "万事通", new String[]{"官方公告","游戏攻略"}, 0, 520, true);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		// Same as 5200 but opens on the second tab.
		case 5201: {
			TabListStage stage = new TabListStage( canvasControlListener.getCurrentStage()
					, "万事通", new String[]{"官方公告","游戏攻略"}, 1, 520, true);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 6051:
		case 6055: {
			String title = null;
			if (id == 6051) {
				title = GameLogic.currentHuoDong.get(String.valueOf(37)) != null ? "本场战况"
						: "上场战况";
			} else if (id == 6055) {
				title = "入围军团";
			}
			ListStage stage = new ListStage(this, title, id, null, false);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 6068:
			gameLogic.changeStage(11, "当前战况", 6068, null);
			break;
		case 6071:
			// Returns to the parent stage first, so the building alert is shown there. The request
			// then carries tags[1].
			canvasControlListener.setCurrentStage(perStage);
			canvasControlListener.showAlert(
					new Alert( (AliveBuildingSprite) funSprite , this ));
			GameLogic.getRequestListener().sendContent(6071, tags[1]);
			break;
		case 6079:
			// Passes this as the listener, so the entered text comes back through the
			// TextBoxListener side of this class.
			MainMidlet.canvas.showLocalInput("输入指挥信息", null, 0, 30, this, false);
			break;
		case 6080: {
			ListStage stage = new ListStage(this, "参赛军团",
					6080, null, false);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 6081: {
			ListStage stage = new ListStage(this, "战功排行", 6081,
					String.valueOf(GameLogic.mySect.getId()), true);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 6171: {
			ListStage stage = new ListStage(this, "敌军列表",
					6171, tags[1], true);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 6176: {
			String[] menu = null;
			if( WorldStage.map.getType() == 5 ){
				menu = new String[]{ "详细战绩","查看资料","私聊","发邮包" };
			}else{
				menu = new String[]{ "详细战绩","查看资料","私聊","发邮包","切磋"};
			}
			TabListStage stage = new TabListStage(this, "战功排行",
					new String[]{ "全部", "曹军", "孙刘联军" }, 0, 6176, true);
			stage.appendMidMenu(menu);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 6205: {
			ListStage stage = new ListStage(this, "战斗记录", 6205, null, true);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 6330:
			newConfig(id);
			canvasControlListener.setCurrentStage(new FunctionStage(this, funSprite, "633" ));
			break;
		case 6331:
		case 6332:
			newConfig(id);
			canvasControlListener.setCurrentStage(new FunctionStage(this, funSprite, "633" ));
			break;
		case 6400: {
			BusinessStage stage = new BusinessStage(this, funSprite.getId() == 16 ? 14 : 13);
			canvasControlListener.setCurrentStage(stage);
			canvasControlListener
					.showAlert(new Alert("获取已存储物品", 1, this));
			GameLogic.getRequestListener().sendContent(6400, "0");
			break;
		}
		case 6408: {
			BusinessStage stage = new BusinessStage(this, funSprite.getId() == 16 ? 12 : 11);
			canvasControlListener.setCurrentStage(stage);
			canvasControlListener
					.showAlert(new Alert("获取已存储装备", 1, this));
			GameLogic.getRequestListener().sendContent(6408, "0");
			break;
		}
		case 6512: {
			ListStage stage = new ListStage(this, "成交记录", 6512, null, true);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 6601: {
			WenQuXingStage stage = new WenQuXingStage(this);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 6603: {
			String[] menu = null;
			if( WorldStage.map.getType() == 5 ){
				menu = new String[]{ "查看资料","私聊","发邮包" };
			}else{
				menu = new String[]{ "查看资料","私聊","发邮包","切磋"};
			}
			
			ListStage stage = new ListStage(this, "文曲星排行",
					6603, null, true);
			stage.appendMidMenu(menu);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 8000: {
			OpStage stage = new OpStage(this,
					"输入您的手机号和您的名字，获取属于您的推荐短信", 8000, true);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 8002: {
			ListStage stage = new ListStage(this, "举荐人才列表", 8002, null, true);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 8005: {
			EmployStage stage = new EmployStage(this, "雇佣列表",
					new String[] { "15级可雇", "25级可雇" }, 8005);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 10005:
			canvasControlListener.showAlert(new Alert(Resources.getText("tiliIntr"), 11, this));
			break;
		case 10007: {
			StringBuffer buffer = new StringBuffer();
			buffer.append("您今日的PK标记数为 ");
			buffer.append(WorldStage.getMySprite().getPk_flag());
			buffer.append(StringUtils.strret);
			// A value above 2 is reported as wanted status. Otherwise the text says the count
			// clears the next day.
			if (WorldStage.getMySprite().getPk_flag() > 2) {
				buffer.append("(当前处于被通缉状态)");
			} else {
				buffer.append("(明日将自动清空)");
			}
			canvasControlListener.showAlert(new Alert(buffer.toString(), 11, this));
			break;
		}
		case 41000: {
			OpStage stage = new OpStage(this, false);
			canvasControlListener.setCurrentStage(stage);
			
			break;
		}
		case 41001: {
			OpStage stage = new OpStage(this, Tools.getInt(tags[1]), tags[3], tags[2], 13);
			canvasControlListener.setCurrentStage(stage);
			
			break;
		}
		case 41007: {
			OpStage stage = new OpStage(this, true);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 41008: {
			OpStage stage = new OpStage(this, Tools.getInt(tags[1]), tags[3], tags[2], 23);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 41010: {
			ListStage stage = new ListStage(this, "修补抗性列表",
					41010, tags[1], false);
			canvasControlListener.setCurrentStage(stage);

			break;
		}
		case 51000: {
			// tags[1] must be non-null, because equals is called on it. Only "105" selects the
			// gem-exchange title.
			String title = tags[1].equals("105") ? "兑换宝石" : "购买神秘套装";
			MysticArmingStage stage = new MysticArmingStage(this, title, tags[1]);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		// This reuses list 6176, scoped by tags[1]. Its menu keeps no sparring entry on any map.
		// Case 1061761 does the same for list 106176.
		case 61761: {
			ListStage stage = new ListStage(this, "战功排行",
					6176, tags[1], true);
			stage.appendMidMenu(new String[]{"详细战绩","查看资料","私聊","发邮包"});
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 102020: {
			ListStage stage = new ListStage(this, "历届榜单", 102020, null, true );
			stage.appendMidMenu(new String[]{"详细排名"});
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 102026: {
			ListStage stage = new ListStage(this, "参赛名单", 102026, null, true );
			stage.appendMidMenu(new String[]{"查看资料","私聊","发邮包","切磋"});
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 106171: {
			ListStage stage = new ListStage(this, "敌军列表",
					106171, tags[1], true);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 106176: {
			String[] menu = null;
			if( WorldStage.map.getType() == 5 ){
				menu = new String[]{ "详细战绩","查看资料","私聊","发邮包" };
			}else{
				menu = new String[]{ "详细战绩","查看资料","私聊","发邮包","切磋"};
			}
			
			TabListStage stage = new TabListStage(this, "战功排行", new String[]{ "全部", "我方" , "敌方" }, 0, 106176,true);
			stage.appendMidMenu(menu);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 1061761: {
			ListStage stage = new ListStage(this, "战功排行",
					106176, tags[1], true);
			stage.appendMidMenu(new String[]{"详细战绩","查看资料","私聊","发邮包"});
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		default:
			break;
		}
	}
	
}
