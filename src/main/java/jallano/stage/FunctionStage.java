/*
 * Shows a function menu over the world view: the sprite's head, an intro text box and a scrollable
 * list of choices, all parsed from a tagged config string that GameLogic.funSpriteConfig holds
 * under a key. The constructor, and later doEvent or reload when the key is flagged in
 * funSpriteConfigChangeList, parses that string into FunSelect rows and lays out the box.
 * newConfig builds some of these strings locally from player, cortege, horse, building or activity
 * state before they are read. Choosing a row runs its {ju} checks and then its {op} tokens in
 * funBeSelect, which acts directly or hands an id to eventSelect to open another stage, alert or
 * server request. Server answers come back through doEvent and confirmations through
 * alertSoftKeyAction, and both read funSelectG[selectIndex], so the selection has to stay on the
 * row that started a request.
 */
package jallano.stage;
import game.Alert;
import game.AlertSoftKeyListener;
import game.MyLayer;
import game.MySprite;
import game.Stage;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.MainMidlet;

import jallano.GameLogic;
import jallano.TextBoxListener;
import jallano.item.Paragraph;
import jallano.obj.ActivityInfo;
import jallano.sprite.AliveBuildingSprite;
import jallano.sprite.CortegeSprite;
import jallano.sprite.FunctionSprite;
import jallano.sprite.HorseSprite;
import util.Resources;
import util.RmsUtils;
import util.StringUtils;
import util.Tools;

/**
 * Acts as the listener for the alerts it raises, handled in alertSoftKeyAction, and as the
 * TextBoxListener for the command text entered from row 6079, handled in setText.
 */
public class FunctionStage extends BaseStage implements AlertSoftKeyListener,
		TextBoxListener {
	// **********功能类型******************
	public static final int MATONG = 3;
	public static final int BANK = 4;// 存取款
	public static final int wuPinSuo = 7;
	public static final int PAWN_SHOP = 8;
	public static final int TEMPLE = 9;
	public static final int YUELAO = 10;// 月老
	public static final int KONG = 11;
	public static final int BUTOU = 12;
	public static final int ZHAOXIAN = 13;
	public static final int SKILL_SCHOOL = 14;
	public static final int TRAIN_PLACE = 15;// 修炼
	public static final int HOUSE_MANAGER = 16;
	public static final int SECT_MANAGER = 17;// 门派管家
	public static final int DATING = 18;// 大厅
	public static final int SANCAI = 19;
	public static final int DU_DAXIAO = 20;// 赌大小
	public static final int ZAHUO = 5;// 杂货
	public static final int IRON = 6;
	public static final int MARKET = 50;// 集市
	public static final int DU_CHUANG = 21;
	public static final int MENGPO = 22;// 孟婆
	public static final int PAOHUAN_5 = 23;// 跑环
	public static final int PAOHUAN_10 = 24;// 跑环
	public static final int PAOHUAN_30 = 25;// 跑环
	public static final int PAOHUAN_60 = 26;// 跑环
	public static final int PAOHUAN_100 = 27;// 跑环
	public static final int LONG_IN = 28;// 龙门
	public static final int LONG_OUT = 29;// 龙门
	public static final int BAOZANG_QIANG_1 = 30;// 宝藏
	public static final int BAOZANG_QIANG_2 = 31;// 宝藏
	public static final int BAOZANG_QIANG_3 = 32;// 宝藏
	public static final int BAOZANG_QIANG_4 = 33;// 宝藏
	public static final int BAOZANG_QIANG_5 = 34;// 宝藏
	public static final int BAOZANG_QIANG_6 = 35;// 宝藏
	public static final int BAOZANG_QIANG_7 = 36;// 宝藏
	public static final int BAOZANG_QIANG_8 = 37;// 宝藏
	public static final int BAOZANG_QIANG_9 = 38;// 宝藏
	public static final int BAOZANG_QIANG_10 = 39;// 宝藏
	public static final int DOUJIANG_IN = 40;
	public static final int DOUJIANG_OUT = 41;
	public static final int ARM_1 = 7;
	public static final int ARM_2 = 56;
	public static final int ARM_3 = 57;
	public static final int GUAN_ER_GE = 55;
	public static final int zhaoXinRen = 54;
	public static final int zhaoTuTie = 51;
	public static final int myZhaoTu = 53;
	public static final int myBaiShi = 52;// 自己拜师
	public static final int baiShiTie = 50;// 拜师帖
	public static final int payFor = 49;
	public static final int jieShouXunLian = 29;// 接受训练
	public static final int jieHun = 25;
	public static final int lingQuTiLiDan = 22;
	public static final int qiFu = 23;
	public static final int SELECT_JIANGCAI_TO_LOOK = 63;
	public static final int SELECT_YINGCAI_TO_LOOK = 64;
	public static final int SELECT_CHANGREN_TO_LOOK = 65;
	public static final int SELECT_CORTEGE_TO_LEARN_SKILL = 68;
	public static final int SELECT_CORTEGE_TO_UPDATA_SKILL = 69;
	public static final int SELECT_CORTEGE_TYPE_TO_LOOK = 62;
	public static final int SELECT_DAZAO_PART = 60;
	public static final int qiuQian_me = 24;
	public static final int qiuQian_c = 70;
	public static final int goldBusiness = 10;
	public static final int goldExchange = 11;
	public static final int sectPayfor = 39;
	public static final int SELECT_ZHAOXIAN_TYPE = 61;

	public static final int tongJiBang = 30;
	public static final int zhaoMuFuJiang = 31; // 招募副将
	public static final int fuJiangShangXi = 32;
	public static final int skillUpdate = 33;

	public static final int caiBao = 80;
	public static final int getReward = 81;
	public static final int buyHorse = 82;
	public static final int skillIntr = 83;
	public static final int wsSkill = 91;
	public static final int wrSkill = 92;
	public static final int yrSkill = 93;

	public static final int HOUSE_YANWU = 162;
	public static final int HOUSE_MISHI = 161;// 密室

	public static final int playerSearch = 42;

	public static final int JUNTUAN_ZIGE_IN = 45;
	public static final int JUNTUAN_ZIGE_OUT = 46;
	public static final int JUNTUAN_JUESAI_IN = 47;
	public static final int JUNTUAN_JUESAI_OUT = 48;
	public static final int SELECT_CORTEGE_FOLLOWED = 70;// 选择跟随人员
	public static final int showCortegeQiuQian = 71;
	public static final int SELECT_ROLETYPE_SKILL = 71;
	public static final int SELECT_WS_SKILL = 72;
	public static final int SELECT_WR_SKILL = 73;
	public static final int SELECT_YR_SKILL = 74;

	public static final int GONGGAO = 99;
	public static StringBuffer deadToBack;

	/**
	 * miState, miEndTime, yanState, yanEndTime and the train* fields are static, so every
	 * FunctionStage shares one copy; eventSelect reads them in cases 29, 75 and 76 to choose
	 * between opening a session selector and reporting a running one.
	 */
	public static int miState;
	public static long yanEndTime;
	public static int trainPrice;
	public static final int WU_SHIQU = 90;
	public static final int WENQUXING = 100;
	public static final int cortegeZhuan = 344;
	public static final int cortegeSecondZhuan = 346;

	public static final int BAO = 100;

	public static final int CHU_XINFA = 80;// 初级心法
	public static final int GAO_XINFA = 81;// 高级心法
	public static final int TE_XINFA = 82;// 特殊心法
	public static final int xyLiHun = 200;
	public static final int wangHun = 201;
	public static final int cancelQiuHun = 202;// 取消求婚

	public static final int CHIBI_JUNQI = 202;
	public static final int JUNTUAN_JUNQI = 201;// 军团-军旗
	public static final int JUNTUAN_CHENGMEN = 200;// 军团-城门
	public static final int HEQU_JUNQI = 203;
	public static final int CHIBI_IN = 210;
	public static final int CHIBI_OUT_1 = 211;
	public static final int CHIBI_OUT_2 = 212;
	public static final int JUEDOU_IN = 213;
	public static final int JUEDOU_OUT = 214;
	public static final int MENGJIANG = 222;
	public static final int XINGYUNWANG = 215;
	public static final int CHUANZHI = 216;
	public static final int YONGBING = 220;
	public static final int qzLiHun = 203;

	public static final int WanChengXunLian = 292;
	public static final int ZhengZaiXunLian = 291;
	public static final int ACTNPC = 58;
	public static final int S_HOSPITAL = 1;

	public static final int BIANQUE = 42;
	public static final int CAISHEN = 43;
	public static final int L_HOSPITAL = 2;
	public static final int HORSE_SEAL = 44;
	public static final int gmArm1 = 94;
	public static final int gmArm2 = 95;
	public static final int gmArm3 = 96;
	public static final int buyBuilding = 73;
	public static final int updateBuilding = 74;
	public static final int miShi = 75;
	public static final int yanWuTing = 76;

	public static final int kangRepair = 343;
	public static final int horseZhuan = 345;
	public static final int horseSecondZhuan = 347;

	public static final int maiYao = 2;
	public static final int chuanSong = 3;
	public static final int quKuan = 8;
	public static final int cunKuan = 9;
	public static final int daZaoZhuangBei = 13;
	public static final int huiShouBaoShi = 14;
	public static final int heChengBaoShi = 15;
	public static final int heChengKuangShi = 16;
	public static final int huanYuanKuangShi = 17;
	public static final int gouMaiZaWu = 18;
	public static final int jiShouGuiZhongPin = 19;
	public static final int gouMaiJiShouPin = 20;
	public static final int jinZhuanJieYong = 21;
	public static final int san10WY = 26;
	public static final int san50J = 27;
	public static final int san100J = 28;
	public static final int cortegeSkillLearn = 34;
	public static final int cortegeSkillUpdate = 35;
	public static final int cortegeChangeRoleType = 36;
	public static final int sectCreat = 37;
	public static final int sectUpdate = 38;
	public static final int sectHistroy = 40;
	public static final int sectList = 41;
	public static final int sectPay = 411;
	public static final int sectSet = 412;
	public static final int duDaXiao = 43;
	public static final int duChuang = 44;
	public static final int jieBai = 45;
	public static final int selectJangCaiLook = 46;
	public static final int selectYingCaiLook = 47;
	public static final int selectChangRenLook = 48;
	public static final int dazaoTouKui = 61;
	public static final int dazaoWuqi = 62;
	public static final int dazaoYiFu = 63;
	public static final int dazaoXiangLian = 64;
	public static final int dazaoHuWan = 65;
	public static final int dazaoZhanXue = 66;
	public static final int jinZhuanGuiHuan = 79;
	public static final int selectCortegeToLearnSkill = 341;
	public static final int selectRealIntr = 342;
	public static final int jb_create = 210;
	public static final int jb_delete = 211;
	public static final int jb_quit = 212;
	public static final int jb_join = 215;
	public static final int jb_jb = 216;
	public static final int jb_xwList = 217;

	public static int mateCreater;

	/**
	 * One parsed menu row: id and label come from the {c} block, judgeG from {ju} and operateG
	 * from {op}.
	 */
	class FunSelect {
		int id;
		Paragraph nameParagraph;
		/**
		 * Tokens of the {op} block split on '#'. Token 0 selects the action in funBeSelect, and
		 * eventSelect, alertSoftKeyAction and doEvent read the later tokens by position (message,
		 * payload, alert type, ids).
		 */
		String[] operateG;
		/**
		 * One row per '#'-separated {ju} rule, each split on '|' into ints; row[0] is the rule
		 * type and row[1] its threshold.
		 */
		int[][] judgeG;
	}

	public static long miEndTime;
	public static long trainEndTime;
	public static int trainPerHourExp;
	public static String trainIntr;
	public static String paohuanTaskTips;// 远程跑环提示信息

	public static int trainState;
	public static int yanState;

	/**
	 * Uses the sprite id as the config key, so a sprite with id 16 reads the string stored under
	 * "16".
	 */
	public FunctionStage(Stage parent, FunctionSprite funSprite) {
		this(parent, funSprite, String.valueOf(funSprite.getId()));
	}

	/**
	 * Top edge of the box. initListW recomputes it so the box is centred in the height left above
	 * the soft keys.
	 */
	private int alertY;

	/**
	 * First visible row. Key navigation keeps selectIndex between startIndex and startIndex +
	 * maxRow - 1. initListW does not reset it.
	 */
	private int startIndex;// 起始默认项

	/**
	 * After initListW this is the number of visible rows, lowered to totalRow when every row fits.
	 */
	private int maxRow;   //最大显示行数  根据屏幕尺寸

	private int showH;// 显示内容的高

	// 是否显示滑动条
	private boolean isShowScrollBar;

	/**
	 * Intro text from the {show} block. It stays null when a config has no such block, and showH
	 * then falls back to minH.
	 */
	private Paragraph showIntrParagraph;

	/**
	 * alertSoftKeyAction and doEvent 1146/1147 read funSelectG[selectIndex], so it must still
	 * point at the row that started a request when the answer arrives.
	 */
	private int selectIndex;// 列表框时刻为默认选中项

	/**
	 * Accumulated drag distance in pixels. Every 10 pixels scrolls one row, see pointerDragged.
	 */
	private int pointDy;// 点击长度偏移

	/**
	 * Absolute y of the first visible row, set to alertY + showH + 11 by initListW. Painting and
	 * hit testing both use it.
	 */
	private int selectRowY;// 选中时的Y

	private int totalRow;// 总行

	private int totalH;// 总长

	/**
	 * Pixel width of each row label. paintSelectList uses it to decide whether the selected label
	 * needs marquee scrolling.
	 */
	private int[] perListTotalW;// 每行字串的总长度

	// 功能列表框内容
	private FunSelect[] funSelectG;// 每个子选项内容

	/**
	 * Last id received with event 780. Only its sign is used there, to pick the alert type.
	 */
	private int tempId;

	private final int blank = 3;

	private final int rowD = 2;// 录间高

	/**
	 * This is static, so it is computed once from Stage.rowDh when the class loads, and later
	 * changes to rowDh do not affect it.
	 */
	// 提示框的位置和大小
	private static int alertD = Stage.rowDh + 4;

	/**
	 * Separators of the config format: '#' splits {op} tokens and {ju} rules, '|' splits the
	 * numbers of a rule, and {br/} splits rows. initFunConfig and newConfig write these as
	 * literals rather than through these constants.
	 */
	public static final String F_1 = "#";

	public static final String F_2 = "|";

	public static final String Fbr = "{br/}";

	/**
	 * Instance initializers run after super(parent, null) returns, so getWidth() reads the width
	 * at that moment. The layout fields below are computed once, in declaration order. Each one
	 * uses earlier fields, so they must stay after the fields they depend on.
	 */
	// 提示框选择列表使用
	private final int alertW = getWidth() - alertD * 2;// 列表宽度

	/**
	 * Inner padding of 8 px between the box edge, the head, the talk bar and the list.
	 */
	private final int alertDW = 8;

	private final int dw = 3;// 头像内部偏移

	/**
	 * Head box width is realHeadW plus 3 px of padding on each side.
	 */
	private final int headW = GameLogic.realHeadW + 2 * dw;

	/**
	 * Example: with realHeadH 40 this is 40 + 6 + 4 = 50.
	 */
	private final int headH = GameLogic.realHeadH + 2 * dw + 2 * rowD;// 头像高

	/**
	 * Must be at least one head box plus one text line tall.
	 */
	//默认高度
	private final int minH = headH + StringUtils.FH;// 最小保证值

	private final int hcW = alertDW;// 与介绍偏移

	/**
	 * The talk bar beside the head gets the box width less two 8 px gaps, the head box and one
	 * more 8 px. For example, alertW 228 and headW 46 give 228 - 16 - 46 - 8 = 158.
	 */
	private final int showW = alertW - hcW * 2 - headW - alertDW;// 显示介绍宽

	/**
	 * The text width is 16 less than showW, so showW = 130 gives 114.
	 */
	//内容宽度
	private final int contentW = showW - 2 * alertDW;// 内容宽,为介绍内部偏移,文字内容

	/**
	 * The row height never goes below 26. For example, with FH = 16 and rowDh = 2, the sum 16 + 4
	 * + 4 = 24 is raised to 26.
	 */
	//选择列表一行高度
	private final int alertRowSelectH = Math.max(StringUtils.FH + rowD * 2 + Stage.rowDh * 2, 26);// 列表的自身高

	/**
	 * Each list row is the box width less 8 px on each side. pointIndex and paintSelectList both
	 * use this value, so the tap area matches the painted row.
	 */
	private final int slertRowSelectW = alertW - alertDW * 2;

	private FunctionSprite funSprite;

	/**
	 * Four map coordinate pairs used as destinations by the gate menu that newConfig(200) builds.
	 * They are multiplied by MyLayer.getZoom() before being sent, and the pair chosen depends on
	 * the state and on whether the sect's jtzPlace is -1.
	 */
	private final int[][] throughPositon = new int[][] { { 260, 164 },
			{ 340, 252 }, { 516, 328 }, { 624, 404 } };

	/**
	 * Key of the config this stage shows. doEvent and reload look it up in
	 * funSpriteConfigChangeList to decide when to re-parse.
	 */
	private String configKey;

	/**
	 * Reads the config, parses it into rows and lays out the box. Keys 200 to 203 are always
	 * rebuilt by newConfig from live building and activity state and then read again.
	 */
	public FunctionStage(Stage parent, FunctionSprite funSprite,
			String configKey) {
		super(parent, null);
		this.funSprite = funSprite;
		this.configKey = configKey;
		int id = Tools.getInt(configKey);
		String content = (String) GameLogic.funSpriteConfig.get(configKey);
		// 这几类功能的配置需先生成再读取
		if (id == 200 //
				|| id == 201 //
				|| id == 202 //
				|| id == 203) {
			newConfig(id);
			content = (String) GameLogic.funSpriteConfig.get(configKey);
		}
		initFunConfig(content);
		// The change list is replaced with a new empty Vector each time a stage is built, so keys
		// flagged before this point are dropped. doEvent 665 and reload only see keys flagged
		// afterwards.
		GameLogic.funSpriteConfigChangeList = new Vector();
		changeKey();
	}

	/**
	 * Sets the soft keys. The right key gets the back label, the left key is cleared, and the
	 * middle select key is shown only when the list has at least one row. doEvent calls this again
	 * at its end because re-parsing can change the row count.
	 */
	private void changeKey() {
		super.setRightKeyName("返回");
		super.setLeftKeyName(null);
		if (funSelectG == null || funSelectG.length == 0) {
			super.setMiddleKeyName(null);
		} else {
			super.setMiddleKeyName("选择");
		}
	}
	
	// Opens the stage or alert that belongs to the chosen function menu entry.
	private void eventSelect(int row, int id, String[] tags) {
		// Hides any open alert first, and branches that need a progress alert show a new one
		// afterwards. row is not read. tags holds the row's op tokens (tags[0] is the id) when
		// funBeSelect's default branch is taken, or null for a row without {op}, so every case
		// that reads tags needs an {op} row.
		canvasControlListener.hideAlert();
		switch (id) {
		case 2: {
			// Business mode 611 is used for the sprite with id 1, and 612 for any other sprite.
			BusinessStage stage = new BusinessStage(this, 1,
					funSprite.getId() == 1 ? 611 : 612);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 8:
			// Cases 8 and 9 send the same request 559 and differ only in the code given to
			// repeatPaper (18 or 17).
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
			// The wording of the second menu item depends on the player's sex, with 0 picking the
			// first form.
			stage.appendMidMenu(new String[] {
					"查看资料",
					"向" + (WorldStage.getMySprite().getSex() == 0 ? "他" : "她")
							+ "求婚" });
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 29: {
			// Training checks run in this order: enough gold for one hour, at least 20 body
			// points, trainState 0 (show trainIntr instead), trainState 2 (reported as still
			// running), and then the number of hours.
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
			// The hour selector uses id 691, with maxnum as its count and trainPrice as the unit
			// price. doEvent 691 later shows the server text in a head alert.
			OpStage opStage = new OpStage(this, buffer.toString(), "小时",
					691, maxnum, null, trainPrice, 2);
			canvasControlListener.setCurrentStage(opStage);
			break;
		}
		case 30: {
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
			if (WorldStage.getMySprite().getLvl() < 30) {
				canvasControlListener.showAlert(new Alert("您的等级不够30级，无法创建军团",
						11, this));
				break;
			}

			canvasControlListener.hideAlert();

			OpStage stage = new OpStage(this, "创建军团");
			canvasControlListener.setCurrentStage(stage);
			canvasControlListener
					.showAlert(new Alert(
							"创建军团需要等级达到30级，拥有[i=3]r/y.hf[/i][n=9]500000[/n]或者军团令牌，才可以创建。并且要求在创建后24小时内入会人数超过10人，才能成立成功。",
							11, this));
			break;
		}
		case 39: {
			// Needs at least 100 silver before the donation selector 778 opens.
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
			// Reads GameLogic.mySect, so this row needs the player to be in a sect; cases 412 and
			// 6081 also require this.
			gameLogic.changeStage(11, "军团历史", 196, String
					.valueOf(GameLogic.mySect.getId()));
			break;
		case 41: {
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
			// The first-pay alert is only a notice. The stage change to 13 happens either way.
			if( WorldStage.getMySprite().getPayRecord()<2 ){
				canvasControlListener.showAlert(new Alert(Resources.getText("firstPay"),11, this ));
			}
			gameLogic.changeStage(13);
			break;
		case 50: {
			// Cases 50 and 51 require a named player. Without a name, a head alert from
			// GameLogic.kfPlayer is shown and no list opens.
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
			// Requests the player's own posts with the fields 10 and 0, joined by the `B1!
			// separator that this class uses for every multi-field payload.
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
			// equipIndex runs from 1 to 6. Indexes 1 to 3 add the base role type times 10, so id
			// 62 with base role type 3 gives 30 + 6200 + 2 = 6232, while id 65 gives 6205 for any
			// role type.
			int equipIndex = id - 60;
			// the first three kinds depend on the role type, the others do not
			BagStage stage = new BagStage(this, "打造装备", null, 1,
					(equipIndex > 3 ? 0 : WorldStage.getMySprite().getBaseRoletype() * 10) + 6200 + equipIndex);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 71: {
			// tags[1] is the cortege id that funBeSelect case 26 writes into op 71#id.
			CortegeSprite sprite = (CortegeSprite) GameLogic.myCortegeSpriteTable.get(tags[1]);
			AttributeConfigStage stage = new AttributeConfigStage(this, sprite, true);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 75:
			// With miState 1, the alert shows miEndTime in a [t] tag. Otherwise the book list is
			// generated and opened.
			if (miState == 1) {
				StringBuffer buffer = new StringBuffer();
				buffer.append("您正在修炼 技能书");
				buffer.append(StringUtils.strret);
				buffer.append(" [t]" + miEndTime + ",剩余,即将修炼完成,[/t]");
				canvasControlListener.showAlert(new Alert(buffer.toString(), 11, this));
				break;
			}
			// newConfig(75) stores its list under key 634, not 75, and that is the key the new
			// stage opens.
			newConfig(id);
			canvasControlListener.setCurrentStage(new FunctionStage(this, funSprite, String.valueOf(634)));
			break;
		case 76:
			// Same flow as case 75. newConfig(76) stores under 6334, the key opened here.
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
			// Base id is the base role type times 10 plus 107, 207 or 307. For example, role type
			// 2 with id 95 gives 227.
			if (id == 94) {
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
			// Ids 291 and 292 select tab 0 or 1 and list ids 692 or 693 (id + 401).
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
			// Builds the repair list under 41010 and opens it. Its rows come back here as case
			// 41010.
			newConfig(41010);
			canvasControlListener.setCurrentStage(new FunctionStage(this, funSprite, String.valueOf(41010)));
			break;
		case 344:
			// Cases 344 to 347 each rebuild their own key before opening it, so the list matches
			// the current corteges or horses.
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
			// tags[2] is the price per book and tags[1] is passed on unchanged; for rows from
			// newConfig 6330 to 6332 it is grade`B1!cortegeId. The count has no upper cap, so 130
			// gold at 40 per book allows 3.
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
			OpStage stage = new OpStage(this, buffer.toString(), "本", 633, count, tags[1],
					Tools.getInt(tags[2]), 2);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		// Same flow as case 633, but with request id 634. For rows from newConfig 75, tags[1] is
		// the book level from 1 to 5 and tags[2] is its price.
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
			// Mode 22 is used for the sprite with id 16 and 21 otherwise. The list request 643 is
			// sent after the stage is shown.
			BusinessStage stage = new BusinessStage(this, funSprite.getId() == 16 ? 22 : 21);
			canvasControlListener.setCurrentStage(stage);
			canvasControlListener.showAlert(new Alert("获取留守副将列表", 1,
					this));
			GameLogic.getRequestListener().sendContent(643, "0");
			break;
		}
		case 667:
			// Shows whatever paohuanTaskTips holds. doEvent 669 sets it to null.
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
			// The stall needs a pay record of at least 2 and level 20 or more. Request 875 is sent
			// before MyMarketStage opens.
			if( WorldStage.getMySprite().getPayRecord()<2 ){
				canvasControlListener.showAlert(new Alert("您未使用充值卡进行充值，无法使用摊位出售物品。",11, this ));
				break;
			}
			if ( WorldStage.getMySprite().getLvl() < 20 ){
				canvasControlListener.showAlert(new Alert("您未满20级，无法使用摊位功能！", 11, this ));
				break;
			}
			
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
			// On a map of type 5 the last menu action is left out. The same rule recurs in cases
			// 902, 2025, 6176, 6603 and 106176.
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
			// The title depends on whether currentHuoDong has an entry under "29".
			String title = GameLogic.currentHuoDong.get(String.valueOf(29)) != null ? "本场战况"
					: "上场战况";
			ListStage stage = new ListStage(this, title, 2025, null, true);
			stage.appendMidMenu(menu);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 5200: {	//万事通帮助
			// Cases 5200 and 5201 open the same list 520 and differ only in the starting tab (0 or
			// 1).
			TabListStage stage = new TabListStage( canvasControlListener.getCurrentStage()
					, "万事通", new String[]{"官方公告","游戏攻略"}, 0, 520, true);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 5201: {
			TabListStage stage = new TabListStage( canvasControlListener.getCurrentStage()
					, "万事通", new String[]{"官方公告","游戏攻略"}, 1, 520, true);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
		case 6051:
		case 6055: {
			String title = null;
			// For 6051 the title depends on an activity entry under "37". 6055 has a fixed title.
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
			// Returns to the previous stage first, then raises the building's alert and sends
			// tags[1]. Gate rows send 1 and flag rows send 2 (see newConfig 200 and 201).
			canvasControlListener.setCurrentStage(perStage);
			canvasControlListener.showAlert(
					new Alert( (AliveBuildingSprite) funSprite , this ));
			GameLogic.getRequestListener().sendContent(6071, tags[1]);
			break;
		case 6079:
			// The entered text reaches setText, which sends it as request 6079.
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
			// Rows 6330 to 6332 come from newConfig(76). newConfig writes the matching cortege
			// list under key 633, which the new stage then reads.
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
			// tags come from newConfig(344): tags[1] is the base role type, tags[2] the cortege id
			// and tags[3] the prompt. Case 41008 reads the rows from newConfig(346) the same way,
			// with mode 23.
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
			// tags[1] equal to "105" picks the first title.
			String title = tags[1].equals("105") ? "兑换宝石" : "购买神秘套装";
			MysticArmingStage stage = new MysticArmingStage(this, title, tags[1]);
			canvasControlListener.setCurrentStage(stage);
			break;
		}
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
		// Unknown ids do nothing beyond hiding the alert at the top.
		default:
			break;
		}
	}

	/**
	 * Returns true when cortegeId matches a non-null slot of the player's cortege sprite array.
	 * newConfig 6330 to 6332 uses it to leave those corteges out of the training lists.
	 */
	private static boolean isFight(int cortegeId) {
		for (int i = 0; i < WorldStage.getMySprite().getCortegeSprite().length; i++) {
			if (WorldStage.getMySprite().getCortegeSprite()[i] != null &&
					WorldStage.getMySprite().getCortegeSprite()[i].getId() == cortegeId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs a row: first each {ju} rule in order, stopping at the first failure with an alert, then
	 * the {op} action. For example, judgeG {{1,30},{4,100}} stops a level 25 player with role type
	 * 5 at the level alert, before gold is checked.
	 */
	private void funBeSelect(FunSelect f) {
		if (f != null) {
			if (f.judgeG != null) {
				for (int i = 0; i < f.judgeG.length; i++) {
					// Rule types: 1 and 2 are minimum and maximum level, checked only while role
					// type is below 10; 3, 4 and 5 are minimum silver, gold and body; 6 needs a
					// pay record of 2 or more; 7 needs a name; 11 needs role type 10 or more.
					// Types 1 to 5 read row[1], so they need two numbers. Other types pass.
					switch (f.judgeG[i][0]) {
					case 1:
						if (WorldStage.getMySprite().getRoletype() < 10)
						if (WorldStage.getMySprite().getLvl() < f.judgeG[i][1]) {
							canvasControlListener.showAlert(new Alert("您的等级还不满[c=ffff00]" + f.judgeG[i][1] + "级[/c]哦！",
									11, this));
							return;
						}
						break;
					case 2:
						if (WorldStage.getMySprite().getRoletype() < 10)
						if (WorldStage.getMySprite().getLvl() > f.judgeG[i][1]) {
							canvasControlListener.showAlert(new Alert("您的等级超过[c=ffff00]" + f.judgeG[i][1] + "级[/c]哦！",
									11, this));
							return;
						}
						break;
					case 3:
						if (WorldStage.getMySprite().getSilver() < f.judgeG[i][1]) {
							canvasControlListener.showAlert(new Alert("您的银两不够[i=3]r/y.hf[/i][n=9]" + f.judgeG[i][1] + "[/n]哦！",
									11, this));
							return;
						}
						break;
					case 4:
						if (WorldStage.getMySprite().getGold() < f.judgeG[i][1]) {
							canvasControlListener.showAlert(new Alert("您的金砖不够[i=3]r/z.hf[/i][n=9]" + f.judgeG[i][1] + "[/n]哦！",
									11, this));
							return;
						}
						break;
					case 5:
						if (WorldStage.getMySprite().getBodyNum() < f.judgeG[i][1]) {
							canvasControlListener.showAlert(new Alert("您的体力值不够[c=ffff00]" + f.judgeG[i][1] + "点[/c]哦！",
									11, this));
							return;
						}
						break;
					case 6:
						if (WorldStage.getMySprite().getPayRecord() < 2) {
							canvasControlListener.showAlert(new Alert("您还没使用过充值卡充值哦！",
									11, this));
							return;
						}
						break;
					 case 7:
					        if (WorldStage.getMySprite().isNoName()) {
					            canvasControlListener.showAlert(new Alert("您还没取名哦！",
					                    11, this));
					            return;
					        }
					        break;
					case 11:
						if (WorldStage.getMySprite().getRoletype() < 10) {
							canvasControlListener.showAlert(new Alert("您还没转职哦！",
									11, this));
							return;
						}
						break;
					default:
					    break;
					}
				}
			}
			// Token 0 selects the action. Numbers without a case here go to eventSelect as its id,
			// with all tokens passed as tags.
			if (f.operateG != null && f.operateG.length != 0) {
				int changeStep = Tools.getInt(f.operateG[0]);
				switch (changeStep) {

				case 1:
				case 2:
				case 3:
					// Types 1 to 3 open the goods stage with that type and the row id.
					UseGoodsStage stage = new UseGoodsStage(this, changeStep, f.id);
					canvasControlListener.setCurrentStage(stage);
					break;
				case 5:
					// Type 5 only shows token 1. Token 2, when present, replaces the default alert
					// type 11.
					int alertType = f.operateG.length > 2 ? Tools.getInt(f.operateG[2]) : 11;
					canvasControlListener.showAlert(new Alert(f.operateG[1], alertType, this));
					break;
				case 6:
					// Type 6 shows token 1 (alert type from token 3, default 1) and sends token 2
					// under the row id. Several rows built by newConfig send their requests this
					// way.
					int chooseType = f.operateG.length > 3 ? Tools.getInt(f.operateG[3]) : 1;
					canvasControlListener.showAlert(new Alert(f.operateG[1], chooseType, this));
					GameLogic.getRequestListener().sendContent(f.id, f.operateG[2]);
					break;
				case 20:
					// Type 20 asks for confirmation with alert type 19. The request itself is sent
					// from tokens 2 to 4 in alertSoftKeyAction, branch Id 19.
					canvasControlListener.showAlert(new Alert(f.operateG[1], 19, this)); 
					break;
				case 7:
					// Type 7 opens a password prompt for the row id, with the current stage as its
					// parent.
					OpStage s = new OpStage(canvasControlListener.getCurrentStage(), f.id, 3, "请输入您当前的帐号密码");
					canvasControlListener.setCurrentStage(s);
					break;
				case 25:
					// Type 25 opens a sub-menu whose config key is token 1.
					canvasControlListener.setCurrentStage(new FunctionStage(this, funSprite, f.operateG[1]));
					break;
				case 26:
					// Type 26 with token 1 equal to 1 writes a cortege list under key 70. Each row
					// has op 71#id, so choosing one reaches eventSelect case 71. With no corteges
					// the list holds only intro text.
					if (Tools.getInt(f.operateG[1]) == 1) {
						StringBuffer buf = new StringBuffer();
						if (GameLogic.myCortegeSpriteTable != null && GameLogic.myCortegeSpriteTable.size() != 0) {
							buf.append("{show}");
							buf.append("只能一个一个来噢！");
							buf.append("{/show}");
							for (int i = 0; i < GameLogic.myCortegeSpriteTable.size(); ++i) {
								CortegeSprite c = (CortegeSprite) GameLogic.myCortegeSpriteTable.elementAt(i);
								{
									buf.append("{c}");
									buf.append(70);
									buf.append("#");
									if (c.isIsTop()) {
										buf.append("[m]top[/m]");
									} else {
										buf.append("  ");
									}
									buf.append("[i=3]" + c.getSmallHeader() + "[/i]");
									buf.append("[c=ffff00]");
									buf.append(c.getName());
									buf.append("[/c]");
									buf.append("[l]" + c.getRoletype() + "," + c.getLvl() + ",[/l]");
									buf.append("{/c}");
									buf.append("{op}");
									buf.append(71);
									buf.append("#");
									buf.append(c.getId());
									buf.append("#");
									buf.append("{/op}");
									buf.append("{br/}");
								}
							}
						} else {
							buf.append("{show}");
							buf.append("等你有副将和你一起来的时候再说！");
							buf.append("{/show}");
						}
						// Stored before the new stage is built, because its constructor reads key
						// 70 at once.
						GameLogic.addFunSpriteConfig(String.valueOf(70), buf.toString());
						canvasControlListener.setCurrentStage(new FunctionStage(this, funSprite, String.valueOf(70)));
					}
					
					break;

				case 29:
					// Type 29 enters an activity map, with token 1 as the map id and token 2 as
					// its name. If data or images are missing, a download starts and doEvent 1146
					// or 1147 finishes the entry later.
					if(getActivityMapInfo(Tools.getInt(f.operateG[1]),f.operateG[2])){
						inActivityMap(f.operateG[2],f.id);
					}
					break;
				case 30:
				// Types 30 and 31 do nothing here.
				case 31:
					break;

				case 4:
					// Type 4 opens a text input for the row id. An empty token 1 falls back to a
					// default prompt, and tokens 2 to 5 are passed to OpStage.
					String intrDlgInfo = "请输入内容";
					if (!f.operateG[1].equals("")) {
						intrDlgInfo = f.operateG[1];
					}
					OpStage intrStage = new OpStage(this, intrDlgInfo, f.id, f.operateG[2], Tools.getInt(f.operateG[3]),
							Tools.getInt(f.operateG[4]),f.operateG[5]);
					canvasControlListener.setCurrentStage(intrStage);
					break;

					case 50:
						// Type 50 queues request 102 with tokens 1 to 3, each followed by `B1!. It
						// then moves to a wait stage that goes back to the world map in token 1,
						// and clears map state.
						GameLogic.getRequestListener().insertContent(
								102,

								new StringBuffer(String
										.valueOf(Tools.getInt(f.operateG[1])))
										.append("`B1!").append(
										Tools.getInt(f.operateG[2]))
										.append("`B1!").append(
										Tools.getInt(f.operateG[3]))
										.append("`B1!").toString());
						WaitStage waitStage=new WaitStage(perStage);
						waitStage.setBackToWorld(Tools.getInt(f.operateG[1]));
						canvasControlListener.setCurrentStage(waitStage);
						GameLogic.clearForChangeMap();
						break;

					default:
						eventSelect(0, Tools.getInt(f.operateG[0]), f.operateG);
						break;
					}
				} else {
					// A row without {op} passes its own id to eventSelect with null tags.
					eventSelect(0, f.id, null);
				}

			}
		}

	/**
	 * 判断地图图片是否已经下载好，未下载好则请求下载
	 * 
	 * @param id
	 *            地图id
	 * @param bin
	 *            地图数据
	 * @param name
	 *            地图名称
	 * @return 是否已经下载好
	 */
	private boolean getActivityMapImage(final int id,final byte[]bin,final String name) {
		// Only when checkMapImageComplete returns true are queued image names collected. If any
		// are found, request 1147 asks for them and false is returned; otherwise, and whenever the
		// check returns false, the result is true.
		if(Resources.checkMapImageComplete(id,bin)){
			StringBuffer strs = new StringBuffer();
			for (int i = 0; i < Resources.mapImgRecordKey.length; i++) {
				Vector v = (Vector) Resources.needMapImgTable
						.get("net_" + Resources.mapImgRecordKey[i]);
				if (v != null && v.size() > 0) {
					for (int j = 0; j < v.size(); j++) {
						strs.append((String) v.elementAt(j));
						strs.append(",");
					}
					// Each non-empty "net_" vector is kept under the matching "getnet_" key, and
					// the "net_" key is removed for every record key, empty or not.
					Resources.needMapImgTable.put("getnet_"
							+ Resources.mapImgRecordKey[i], v);
				}
				Resources.needMapImgTable.remove("net_"
						+ Resources.mapImgRecordKey[i]);
			}
			if (strs.length() > 0) {
				canvasControlListener.showAlert(new Alert(new StringBuffer(
						String.valueOf(name)).append("地图图片获取中，请稍候").toString(),
						12, this));
				GameLogic.getRequestListener().sendContent(
						1147, strs.toString());
				return false;
			}
		}
		return true;
	}

	/**
	 * 获得地图信息接口
	 * 
	 * @param id
	 *            参数1 id
	 * @param name
	 *            参数2 地图名称
	 * @return 返回是否全部都下载好
	 */

	private boolean getActivityMapInfo(final int id, final String name) {
		// Missing or empty map data starts request 1146 with the map id and returns false. doEvent
		// 1146 resumes with the received bytes.
		byte[] bin = Resources.getMapBin(String.valueOf(id));
		if (bin == null || bin.length==0) {
			canvasControlListener.showAlert(new Alert(new StringBuffer(String.valueOf(name))
					.append("地图数据获取中，请稍候").toString(), 12,
					this));
			GameLogic.getRequestListener().sendContent(1146,
					String.valueOf(id));
			return false;
		}else{
			return getActivityMapImage(id, bin,name);
		}
	}

	/**
	 * 请求进入活动地图
	 * 
	 * @param name
	 *            参数1 地图名称
	 * @param id
	 *            活动Id
	 */
	private void inActivityMap(final String name,final int id) {
		// Sends the activity id with "0" after showing a type 1 alert.
		canvasControlListener.showAlert(new Alert("请求加入" + name + "中", 1,
				this));
		GameLogic.getRequestListener().sendContent(id, "0");
	}



	/**
	 * Parses a config string. The {show} block becomes the intro paragraph, wrapped to contentW;
	 * the rest is split on {br/} into rows, and each row's {c}, {ju} and {op} blocks fill one
	 * FunSelect. A null string keeps the current rows and only redoes the layout.
	 */
	private void initFunConfig(String fun) {
		if (fun != null) {
			int showStart = fun.indexOf("{show}");
			int showEnd = fun.indexOf("{/show}");
			if (showStart != -1 && showEnd != -1) {
				// The +6 and +7 skip the six-character {show} and seven-character {/show} tags.
				String intr = fun.substring(showStart + 6, showEnd);
				showIntrParagraph = new Paragraph(contentW, intr == null ? ""
						: intr, 1, false);
				showIntrParagraph.setMoreHeight(false);
				fun = fun.substring(showEnd + 7);
			}
			// The text after {/show} is split into rows. The number of pieces, not the number of
			// {c} blocks, sizes funSelectG.
			String[] funs = StringUtils.split(fun, "{br/}");
			funSelectG = new FunSelect[funs.length];
			String funStr;
			for (int i = 0; i < funs.length; i++) {
				funSelectG[i] = new FunSelect();
				int contentStart = funs[i].indexOf("{c}");
				int contentEnd = funs[i].indexOf("{/c}");
				if (contentStart != -1 && contentEnd != -1) {
					String subStr = funs[i].substring(contentStart + 3,
							contentEnd);

					int idIndex = subStr.indexOf("#");

					// The id is the text before the first '#', and the label is everything after
					// it. For example, {c}634#1.label{/c} gives id 634 and label "1.label".
					funSelectG[i].id = Tools.getInt(subStr.substring(0, idIndex));

					funStr = subStr.substring(idIndex + 1);
					funSelectG[i].nameParagraph = new Paragraph(
							funStr = (funStr == null ? "" : funStr),
							1, false);
				}
				// Example: {ju}1|30#4|100{/ju} becomes judgeG {{1,30},{4,100}}.
				int judgeStart = funs[i].indexOf("{ju}");
				int judgeEnd = funs[i].indexOf("{/ju}");
				if (judgeStart != -1 && judgeEnd != -1) {
					String string = funs[i].substring(judgeStart + 4, judgeEnd);
					String[] ms = StringUtils.split(string, "#");
					funSelectG[i].judgeG = new int[ms.length][];
					for (int j = 0; j < ms.length; j++) {
						String[] js = StringUtils.split(ms[j], "|");
						funSelectG[i].judgeG[j] = new int[js.length];
						for (int k = 0; k < js.length; k++) {
							funSelectG[i].judgeG[j][k] = Tools.getInt(js[k]);
						}
					}
				}
				int opStart = funs[i].indexOf("{op}");
				int opEnd = funs[i].indexOf("{/op}");
				if (opStart != -1 && opEnd != -1) {
					String str = funs[i].substring(opStart + 4, opEnd);
					// Example: {op}634#1#50#{/op} gives tokens starting 634, 1, 50.
					funSelectG[i].operateG = StringUtils.split(str, "#");
				}
			}
			// The layout depends on the intro height and the row count, so it is redone after
			// every parse.
			initListW();
		} else {
			initListW();
		}
	}

	/**
	 * Sizes the box. The intro height is at least minH, maxRow is how many rows fit below it, and
	 * the box is centred above the soft keys. Example: height 320, showH 80, softKeyH 30 and row
	 * height 26 give maxRow (320-80-3-30)/26 = 7. With 5 rows, maxRow becomes 5, totalH 80+130+19
	 * = 229, alertY (320-229-30)/2 = 30 and selectRowY 121.
	 */
	private void initListW() {
		// The selection returns to the first row on every re-layout.
		selectIndex = 0;
          if (showIntrParagraph == null){
              showH=minH;
          }else{
              showH = Math.max(showIntrParagraph.getItemHeight(), minH);
          }

		maxRow =  (getHeight() - showH - 3 - softKeyH) / alertRowSelectH;
		if (funSelectG != null) {
			totalRow = funSelectG.length;
			perListTotalW = new int[totalRow];
			for (int i = 0; i < totalRow; i++) {
				// Every row needs a {c} block here, because the label width is read from
				// nameParagraph.
				perListTotalW[i] = funSelectG[i].nameParagraph.getItemWidth();
			}
			// When there are more rows than fit, the scroll bar is shown and maxRow stays the
			// visible count.
			if (maxRow < totalRow) {
				isShowScrollBar=true;
			} else {
				maxRow= totalRow;
				isShowScrollBar=false;
			}
			totalH = showH + (alertRowSelectH)*(maxRow) + 3 + 16;
			alertY=(getHeight() - totalH - softKeyH) / 2;
			selectRowY = showH + 8 + 3+alertY;
		} else {
			// Without rows the box holds only the head and intro, plus 16 px of padding.
			totalH = showH + 16;
			alertY=(getHeight() - totalH - softKeyH) / 2;
		}
	}
	
	/**
	 * Builds config strings from live state in the format initFunConfig reads, and stores them
	 * with GameLogic.addFunSpriteConfig. The key is not always the type: 75 writes 634, 76 writes
	 * 6334, and 6330 to 6332 write 633, while the other cases write their own number. Types
	 * without a case store nothing.
	 */
	private void newConfig(int type){
		StringBuffer sb = new StringBuffer();
		switch(type){
		case 75:
			int[] studyMinutes = {150, 120, 90, 60, 30};
			sb.append("{show}");
			// Both arrays are indexed by building level minus 1, so this case expects a level from
			// 1 to 5; level 2 gives 120 minutes.
			sb.append(GameLogic.chineseNum[WorldStage.getMySprite().getBuildingLevel()-1]);
			sb.append("级密室每炼一本技能书需要");
			sb.append(studyMinutes[WorldStage.getMySprite().getBuildingLevel()-1]);
			sb.append("分钟。");
			sb.append("{/show}");
			int[] bookPrices = {50, 60, 80, 100, 120};
			// Five book rows. Each is selectable through op 634#level#price, which eventSelect
			// case 634 reads as tags[1] and tags[2].
			for(int i=0;i<5;i++){
				sb.append("{c}");
				sb.append(634);
				sb.append("#");
				sb.append(i+1);
				sb.append(".");
				sb.append(GameLogic.chineseNum[i]);
				sb.append("级技能书[i=3]icon/jineng"+(i+1)+".hf[/i]");
				sb.append("([i=3]r/z.hf[/i][n=9]"+bookPrices[i]+"[/n]/本)");
				sb.append("{/c}");
				sb.append("{op}");
				sb.append(634);
				sb.append("#");
				sb.append(i+1);
				sb.append("#");
				sb.append(bookPrices[i]);
				sb.append("#");
				sb.append("{/op}");
				sb.append("{br/}");
			}
			GameLogic.addFunSpriteConfig(String.valueOf(634), sb.toString());
			break;
		case 76:
			int[] trainMinutes = {60, 40, 20};
			sb.append("{show}");
			// Indexed by building level minus 3, so levels 3 to 5 are expected; level 4 gives 40
			// minutes.
			sb.append(GameLogic.chineseNum[WorldStage.getMySprite().getBuildingLevel()-3]);
			sb.append("级演武厅每炼一本心法书需");
			sb.append(trainMinutes[WorldStage.getMySprite().getBuildingLevel()-3]);
			sb.append("分钟。");
			if(WorldStage.getMySprite().getBuildingLevel()==3){
				sb.append("需指派一名英才或将才。");
			}else if(WorldStage.getMySprite().getBuildingLevel()>3){
				sb.append("英才只能修炼初级副将心法书。");
			}
			sb.append("{/show}");
			//2：有将才可指派，1：只有英才可指派，0：无人可指派
			int bestSort = 0;
			// Scans idle corteges. A sort below 4 sets 2 and ends the scan; a sort of exactly 4
			// sets 1 unless a later cortege sets 2.
			for(int i=0;i<GameLogic.myCortegeSpriteTable.size();i++){
				CortegeSprite cortegeSprite=(CortegeSprite)GameLogic.myCortegeSpriteTable.elementAt(i);
				if(GameLogic.isNotOnWar(cortegeSprite.getId())&&cortegeSprite!=null){
					if(cortegeSprite.getSort()<4){
						bestSort = 2;
						break;
					}
					if(cortegeSprite.getSort()<5){
						bestSort = 1;
					}
				}
			}
			// maxGrade is building level minus 3, the highest grade index offered. Level 3 allows
			// only grade 0, and level 5 allows all three.
			int maxGrade = WorldStage.getMySprite().getBuildingLevel()-2-1;
			String[] grades = {"初", "高", "特"};
			// Grade i costs (i+4)*10 gold, so 40, 50 and 60. A selectable row has id 633i (6330,
			// 6331, 6332), with the same op token 0, which eventSelect turns into a cortege list.
			// Rows that cannot be used get id 0 and an op 5 message, in [c=aaaaaa] text.
			for(int i=0;i<3;i++){
				if(bestSort!=0&&i<=maxGrade){
					// With only sort-4 corteges available, grade 0 alone is selectable.
					if(bestSort==1){
						if(i==0){
							sb.append("{c}");
							sb.append(633);
							sb.append(i);
							sb.append("#");
							sb.append(i+1);
							sb.append(".");
							sb.append(grades[i]);
							sb.append("级副将心法书[i=3]icon/ebook"+(i+1)+".hf[/i]");
							sb.append("([i=3]r/z.hf[/i][n=9]"+(i+4)*10+"[/n]/本)");
							sb.append("{/c}");
							sb.append("{op}");
							sb.append(633);
							sb.append(i);
							sb.append("#");
							sb.append(i+1);
							sb.append("#");
							sb.append((i+4)*10);
							sb.append("#");
							sb.append("{/op}");
							sb.append("{br/}");
						}else{
							sb.append("{c}");
							sb.append(0);
							sb.append("#");
							sb.append(i+1);
							sb.append(".[c=aaaaaa]");
							sb.append(grades[i]);
							sb.append("级副将心法书[/c][i=3]icon/ebook"+(i+1)+".hf[/i][c=aaaaaa]");
							sb.append("([/c][i=3]r/z.hf[/i][n=9]"+(i+4)*10+"[/n][c=aaaaaa]/本)[/c]");
							sb.append("{/c}");
							sb.append("{op}");
							sb.append(5);
							sb.append("#");
							if(i>maxGrade){
								sb.append("您的房子未达到修炼要求的等级");
							}else{
								sb.append("无将才可指派修炼");
							}
							sb.append("#");
							sb.append("{/op}");
							sb.append("{br/}");
						}
					}else if(i>maxGrade){
						sb.append("{c}");
						sb.append(0);
						sb.append("#");
						sb.append(i+1);
						sb.append(".[c=aaaaaa]");
						sb.append(grades[i]);
						sb.append("级副将心法书[/c][i=3]icon/ebook"+(i+1)+".hf[/i][c=aaaaaa]");
						sb.append("([/c][i=3]r/z.hf[/i][n=9]"+(i+4)*10+"[/n][c=aaaaaa]/本)[/c]");
						sb.append("{/c}");
						sb.append("{op}");
						sb.append(5);
						sb.append("#");
						sb.append("您的房子未达到修炼要求的等级");
						sb.append("#");
						sb.append("{/op}");
						sb.append("{br/}");
					}else{
						sb.append("{c}");
						sb.append(633);
						sb.append(i);
						sb.append("#");
						sb.append(i+1);
						sb.append(".");
						sb.append(grades[i]);
						sb.append("级副将心法书[i=3]icon/ebook"+(i+1)+".hf[/i]");
						sb.append("([i=3]r/z.hf[/i][n=9]"+(i+4)*10+"[/n]/本)");
						sb.append("{/c}");
						sb.append("{op}");
						sb.append(633);
						sb.append(i);
						sb.append("#");
						sb.append(i+1);
						sb.append("#");
						sb.append((i+4)*10);
						sb.append("#");
						sb.append("{/op}");
						sb.append("{br/}");
					}
				}else{
					sb.append("{c}");
					sb.append(0);
					sb.append("#");
					sb.append(i+1);
					sb.append(".[c=aaaaaa]");
					sb.append(grades[i]);
					sb.append("级副将心法书[/c][i=3]icon/ebook"+(i+1)+".hf[/i][c=aaaaaa]");
					sb.append("([/c][i=3]r/z.hf[/i][n=9]"+(i+4)*10+"[/n][c=aaaaaa]/本)[/c]");
					sb.append("{/c}");
					sb.append("{op}");
					sb.append(5);
					sb.append("#");
					if(i>maxGrade){
						sb.append("您的房子未达到修炼要求的等级");
					}else{
						sb.append("无英才或将才可指派修炼");
					}
					sb.append("#");
					sb.append("{/op}");
					sb.append("{br/}");
				}
			}
			GameLogic.addFunSpriteConfig(String.valueOf(6334), sb.toString());
			break;
		case 200:   //城池功能菜单
			AliveBuildingSprite bSp = (AliveBuildingSprite)funSprite;
			// Needs GameLogic.mySect. States 0 and 1 get one set of gate texts, 2 and 3 the other,
			// and any other value gives an empty intro and no rows.
			int state = Math.abs(bSp.getBelongArea() + GameLogic.mySect.getJtzPlace() + WorldStage.getMySprite().getJtzAtPlace());
			sb.append("{show}");
			switch(state)
			{
			case 0:
			case 1:
			case 2:
			case 3:
				if(state==0||state==1){
					// maxHp 0 and hp 0 each get their own text; otherwise the text shows hp/maxHp.
					if (bSp.getMaxHp()==0){
						sb.append("敌军城门形同虚设，全军杀入城内，全力进攻敌军军旗！");
					}else if (bSp.getHp()==0){
						sb.append("我军先锋已攻破敌军城门！现在全军可杀进城内，全力进攻敌军军旗！");
					}else{
						sb.append("敌军城门耐久"+StringUtils.strret+bSp.getHp()+"/"+bSp.getMaxHp());
					}
				}else if(state==2||state==3){
					if (bSp.getMaxHp()==0){
						sb.append("我军城门形同虚设，须尽快升级军团！加强城门防御！");
					}else if (bSp.getHp()==0){
						sb.append("我军城门已被攻破，全力保护我军军旗");
					}else{
						sb.append("我军城门耐久"+StringUtils.strret+bSp.getHp()+"/"+bSp.getMaxHp());
					}
				}
				break;
			}
			sb.append("{/show}");
			
			switch(state){
			case 0:
				// In state 0, a gate with hp 0 offers request 6065 with code 3; otherwise the row
				// is 6071#1, which eventSelect sends as the gate request.
				if (bSp.getHp()==0){
					sb.append("{c}");
						sb.append(6065);
						sb.append("#");
						sb.append("杀进敌城");
					sb.append("{/c}");
					sb.append("{op}");
						sb.append(6);
						sb.append("#");
						sb.append("杀进敌城中");
						sb.append("#");
						sb.append(3);
						// The payload is the code, x, y and the player's state, each followed by
						// `B1!, and all of it sits in token 2. Example for jtzPlace -1 with zoom
						// 2: 3`B1!1248`B1!808`B1!state`B1!.
						sb.append("`B1!");
						//判断哪边城，加入相应位置
						if(GameLogic.mySect.getJtzPlace()==-1){
							sb.append(throughPositon[3][0]*MyLayer.getZoom());
							sb.append("`B1!");
							sb.append(throughPositon[3][1]*MyLayer.getZoom());
							sb.append("`B1!");
						}else{
							sb.append(throughPositon[0][0]*MyLayer.getZoom());
							sb.append("`B1!");
							sb.append(throughPositon[0][1]*MyLayer.getZoom());
							sb.append("`B1!");
						}
						sb.append(WorldStage.getMySprite().getState());
						sb.append("`B1!");
						sb.append("#");
					sb.append("{/op}");
					sb.append("{br/}");
				} else {
					sb.append("{c}");
					sb.append(6071);
					sb.append("#");
					sb.append("进攻城门");
					sb.append("{/c}");
					sb.append("{op}");
						sb.append(6071);
						sb.append("#");
						sb.append(1);
						sb.append("#");
					sb.append("{/op}");
					sb.append("{br/}");
				}
				break;
			case 1:
				sb.append("{c}");
					sb.append(6065);
					sb.append("#");
					sb.append("出城");
				sb.append("{/c}");
				sb.append("{op}");
					sb.append(6);
					sb.append("#");
					sb.append("出城中");
					sb.append("#");
					sb.append(1);
					sb.append("`B1!");
					//判断哪边城，加入相应位置
					if(GameLogic.mySect.getJtzPlace()==-1){
						sb.append(throughPositon[2][0]*MyLayer.getZoom());
						sb.append("`B1!");
						sb.append(throughPositon[2][1]*MyLayer.getZoom());
						sb.append("`B1!");
					}else{
						sb.append(throughPositon[1][0]*MyLayer.getZoom());
						sb.append("`B1!");
						sb.append(throughPositon[1][1]*MyLayer.getZoom());
						sb.append("`B1!");
					}
					sb.append(WorldStage.getMySprite().getState());
					sb.append("`B1!");
					sb.append("#");
				sb.append("{/op}");
				sb.append("{br/}");
				break;
			case 2:
				sb.append("{c}");
					sb.append(6065);
					sb.append("#");
					sb.append("回城防守");
				sb.append("{/c}");
				sb.append("{op}");
					sb.append(6);
					sb.append("#");
					sb.append("回城中");
					sb.append("#");
					sb.append(2);
					sb.append("`B1!");
					//判断哪边城，加入相应位置
					if(GameLogic.mySect.getJtzPlace()==-1){
						sb.append(throughPositon[0][0]*MyLayer.getZoom());
						sb.append("`B1!");
						sb.append(throughPositon[0][1]*MyLayer.getZoom());
						sb.append("`B1!");
					}else{
						sb.append(throughPositon[3][0]*MyLayer.getZoom());
						sb.append("`B1!");
						sb.append(throughPositon[3][1]*MyLayer.getZoom());
						sb.append("`B1!");
					}
					sb.append(WorldStage.getMySprite().getState());
					sb.append("`B1!");
					sb.append("#");
				sb.append("{/op}");
				sb.append("{br/}");
				break;
			case 3:
				sb.append("{c}");
					sb.append(6065);
					sb.append("#");
					sb.append("出城迎战");
				sb.append("{/c}");
				sb.append("{op}");
					sb.append(6);
					sb.append("#");
					sb.append("出城中");
					sb.append("#");
					sb.append(1);
					sb.append("`B1!");
					//判断哪边城，加入相应位置
					if(GameLogic.mySect.getJtzPlace()==-1){
						sb.append(throughPositon[1][0]*MyLayer.getZoom());
						sb.append("`B1!");
						sb.append(throughPositon[1][1]*MyLayer.getZoom());
						sb.append("`B1!");
					}else{
						sb.append(throughPositon[2][0]*MyLayer.getZoom());
						sb.append("`B1!");
						sb.append(throughPositon[2][1]*MyLayer.getZoom());
						sb.append("`B1!");
					}
					sb.append(WorldStage.getMySprite().getState());
					sb.append("`B1!");
					sb.append("#");
				sb.append("{/op}");
				sb.append("{br/}");
				break;
			}
			
			//根据id加入总menu hash表
			GameLogic.addFunSpriteConfig(String.valueOf(type), sb.toString());
			break;
		case 201: //指定地点的功能，军旗
			AliveBuildingSprite aSp = (AliveBuildingSprite)funSprite;
			sb.append("{show}");
			// The flag belongs to the player's side when belongArea equals the sect's jtzPlace.
			if(aSp.getBelongArea()==GameLogic.mySect.getJtzPlace())
			sb.append("我军军旗耐久"+StringUtils.strret+aSp.getHp()+"/"+aSp.getMaxHp());
			else
			sb.append("敌军军旗耐久"+StringUtils.strret+aSp.getHp()+"/"+aSp.getMaxHp());
			sb.append("{/show}");
			//添加 菜单，先判断哪一方
			if(aSp.getBelongArea()==GameLogic.mySect.getJtzPlace()){       
				//添加，但是要判断，只有 盟主、州牧才可以指挥战斗
				if(GameLogic.mySect.getOfficeType() == 1 || GameLogic.mySect.getOfficeType() == 2){  
					sb.append("{c}");
						sb.append(6079);
						sb.append("#");
						sb.append("指挥战斗");
					sb.append("{/c}");
					sb.append("{br/}");
				}
					sb.append("{c}");
						sb.append(6081);
						sb.append("#");
						sb.append("当前战功排行");
					sb.append("{/c}");
					sb.append("{br/}");
			}else{
				// The other side's flag offers 6071#2.
				sb.append("{c}");
					sb.append(6071);
					sb.append("#");
					sb.append("进攻军旗");
				sb.append("{/c}");
				sb.append("{op}");
					sb.append(6071);
					sb.append("#");
					sb.append(2);
					sb.append("#");
				sb.append("{/op}");
				sb.append("{br/}");
			}
			GameLogic.addFunSpriteConfig(String.valueOf(type), sb.toString());
			break;
		case 202:
			aSp = (AliveBuildingSprite)funSprite;
			// Uses the activity stored under "25". Without it, only a grey intro is shown and
			// there are no rows.
			ActivityInfo ai = (ActivityInfo)GameLogic.currentHuoDong.get(String.valueOf(25));
			sb.append("{show}");
			if(ai!=null){
				if(aSp.getBelongArea()==ai.getState())
					{
						sb.append("查看我方人员战功排行");
					}else{
						sb.append("选择敌方人员战斗！");
					}
			}else{
				sb.append("[c=aaaaaa]（这是一面军旗）[/c]");
			}
			sb.append("{/show}");
			
			if(ai!=null){
				// Same side as the activity state: own ranking 61761 with that state. Otherwise,
				// enemy list 6171 with the other side (1 and 2 swapped).
				if(aSp.getBelongArea()==ai.getState()){
					sb.append("{c}");
						sb.append(61761);
						sb.append("#");
						sb.append("本方战功排行");
					sb.append("{/c}");
					sb.append("{op}");
					sb.append(61761);
					sb.append("#");
					sb.append(ai.getState());
					sb.append("#");
					sb.append("{/op}");
					sb.append("{br/}");
				}else{
					sb.append("{c}");
						sb.append(6171);
						sb.append("#");
						sb.append("选择攻击对象");
					sb.append("{/c}");
					sb.append("{op}");
					sb.append(6171);
					sb.append("#");
					sb.append(ai.getState()==1?2:1);
					sb.append("#");
					sb.append("{/op}");
					sb.append("{br/}");
				}
			}
			GameLogic.addFunSpriteConfig(String.valueOf(type), sb.toString());
			break;
		case 203:
			aSp = (AliveBuildingSprite)funSprite;
			// Same layout as case 202, but for the activity under "75", with ids 1061761 and
			// 106171.
			ai = (ActivityInfo)GameLogic.currentHuoDong.get(String.valueOf(75));
			sb.append("{show}");
			if(ai!=null){
				if(aSp.getBelongArea()==ai.getState())
					{
					sb.append("查看我方人员战功排行");
					}else{
					sb.append("选择敌方人员战斗！");
					}
			}else{
				sb.append("[c=aaaaaa]（这是一面军旗）[/c]");
			}
			sb.append("{/show}");
			
			if(ai!=null){
				if(aSp.getBelongArea()==ai.getState()){
					sb.append("{c}");
					sb.append(1061761);
					sb.append("#");
					sb.append("本方战功排行");
					sb.append("{/c}");
					sb.append("{op}");
					sb.append(1061761);
					sb.append("#");
					sb.append(ai.getState());
					sb.append("#");
					sb.append("{/op}");
					sb.append("{br/}");
				}else{
					sb.append("{c}");
					sb.append(106171);
					sb.append("#");
					sb.append("选择攻击对象");
					sb.append("{/c}");
					sb.append("{op}");
					sb.append(106171);
					sb.append("#");
					sb.append(ai.getState()==1?2:1);
					sb.append("#");
					sb.append("{/op}");
					sb.append("{br/}");
				}
			}
			GameLogic.addFunSpriteConfig(String.valueOf(type), sb.toString());
			break;
		case 673:
			//武将重新学习技能
			sb.append("{show}");
			sb.append("记住哦，重学技能将清空原有技能熟练度！");
			sb.append("{/show}");
			// Lists corteges above level 9 with sort below 5. Each row is op 20, so choosing one
			// asks for confirmation, and alertSoftKeyAction then sends request 673 with the
			// cortege id from token 3.
			for(int i=0;i<GameLogic.myCortegeSpriteTable.size();i++){
				CortegeSprite cortegeSprite=(CortegeSprite)GameLogic.myCortegeSpriteTable.elementAt(i);
				if(cortegeSprite.getLvl()>9&&cortegeSprite.getSort()<5){
					sb.append("{c}");
					sb.append(673);
					sb.append("#");
					if(cortegeSprite.isIsTop())
						sb.append("[m]top[/m]");
					else
						sb.append("  ");
					sb.append("[i=3]" + cortegeSprite.getSmallHeader()+"[/i]");
					sb.append("[c=ffff00]");
					sb.append(cortegeSprite.getName());
					sb.append("[/c]");
					sb.append("[l]");
					sb.append(cortegeSprite.getRoletype()+","+cortegeSprite.getLvl()+",");
					sb.append("[/l]");
					if(cortegeSprite.getSkill()!=null){
						sb.append(" ");
						sb.append("[c=eeff7e]<技>[/c]");						
						sb.append("[c=00ff00]");
						// Skills are appended as level plus name with no separator between them.
						for (int j = 0; j < cortegeSprite.getSkill().length; j++) {
								sb.append(cortegeSprite.getSkill()[j].getLevel() + "级" + cortegeSprite.getSkill()[j].getName());
						}
						sb.append("[/c]");
					}else{
						sb.append(" ");
						sb.append("[c=eeff7e]<技>[/c][c=aaaaaa]无[/c]");
					}
					sb.append("{/c}");
					sb.append("{op}");
					sb.append(20);
					sb.append("#");
					if(cortegeSprite.getSkill()==null){
						sb.append("是否要学习技能？");
					}else{
						sb.append("花费[i=3]r/z.hf[/i][n=9]50[/n]学习新技能将清空原有技能的熟练度");
					}
					sb.append("#");
					sb.append("提交学习请求中，请稍候");
					sb.append("#");
					sb.append(cortegeSprite.getId());
					sb.append("#");
					sb.append("{/op}");
					sb.append("{br/}");
				}
			}
			GameLogic.addFunSpriteConfig(String.valueOf(type), sb.toString());
			break;
		case 674:
			//提升武将技能等级
			sb.append("{show}");
			sb.append("我可以提升副将的技能等级哦！");
			sb.append("{/show}");
			// One row for each skill of each cortege. Each sends 674 with cortegeId`B1!skillId
			// through op 6.
			for(int i=0;i<GameLogic.myCortegeSpriteTable.size();i++){
				CortegeSprite cortegeSprite=(CortegeSprite)GameLogic.myCortegeSpriteTable.elementAt(i);
				if(cortegeSprite.getSkill()!=null){
					for (int j=0;j<cortegeSprite.getSkill().length;j++){
						sb.append("{c}");
						sb.append(674);
						sb.append("#");
						if(cortegeSprite.isIsTop())
							sb.append("[m]top[/m]");
						else
							sb.append("  ");
						sb.append("[i=3]" + cortegeSprite.getSmallHeader()+"[/i]");
						sb.append("[c=ffff00]");
						sb.append(cortegeSprite.getName());
						sb.append("[/c]");
						sb.append("[l]");
						sb.append(cortegeSprite.getRoletype()+","+cortegeSprite.getLvl()+",");
						sb.append("[/l]");
						sb.append(" ");
						sb.append("[c=eeff7e]<技>[/c]");
						sb.append("[c=00ff00]");
						sb.append(cortegeSprite.getSkill()[j].getLevel()+"级"+cortegeSprite.getSkill()[j].getName());
						sb.append("[/c]");
						sb.append("{/c}");
						sb.append("{op}");
						sb.append(6);
						sb.append("#");
						sb.append("提交升级请求中，请稍候");
						sb.append("#");
						sb.append(cortegeSprite.getId() + "`B1!" + cortegeSprite.getSkill()[j].getId());
						sb.append("#");
						sb.append("{/op}");
						sb.append("{br/}");
					}
				}
			}
			GameLogic.addFunSpriteConfig(String.valueOf(type), sb.toString());
			break;
		case 345:
			//坐骑飞升
			sb.append("{show}");
			sb.append("选择要飞升的坐骑");
			sb.append("{/show}");
			// Only horses with zhuan 0 are listed, each as row 41004 sending the horse id through
			// op 6. The name comes from horseName at index type-1, so types start at 1.
			for(int i=0;i<GameLogic.myHorseSpriteTable.size();i++){
				HorseSprite hSprite=(HorseSprite)GameLogic.myHorseSpriteTable.elementAt(i);
				if(hSprite.getZhuan()==0){
				hSprite.getLvl();
				sb.append("{c}");
				sb.append(41004);
				sb.append("#");
				sb.append("[i=3]role/h"+hSprite.getShowType()+".hf[/i]");
				sb.append("[c=ffff00]");
				sb.append(Resources.getArrayText("horseName")[hSprite.getType()-1]);
				sb.append("[/c]");
				sb.append("[l]");
				sb.append(hSprite.getLvl());
				sb.append("[/l]");
				sb.append("{/c}");
				sb.append("{op}");
				sb.append(6);
				sb.append("#");
				sb.append("请求飞升中，请稍候");
				sb.append("#");				
				sb.append(hSprite.getId());
				sb.append("#");
				sb.append("{/op}");
				sb.append("{br/}");
				}
			}
			GameLogic.addFunSpriteConfig(String.valueOf(type), sb.toString());
			break;
		case 346:
			//角色二转
			sb.append("{show}");
			sb.append("选择要二转的副将");
			sb.append("{/show}");
			for(int i=0;i<GameLogic.myCortegeSpriteTable.size();i++){
				CortegeSprite cortegeSprite=(CortegeSprite)GameLogic.myCortegeSpriteTable.elementAt(i);
				// Lists sort below 5 with role type from 11 to 99. Level 120 or more gives a
				// selectable row 41008#baseRoletype#id#prompt; lower levels get a grey op 5
				// message.
				if(cortegeSprite.getSort()<5&&cortegeSprite.getRoletype()<100&&cortegeSprite.getRoletype()>10){
					if(cortegeSprite.getLvl()>=120){
					sb.append("{c}");
					sb.append(41008);
					sb.append("#");
					if(cortegeSprite.isIsTop())
						sb.append("[m]top[/m]");
					else
						sb.append("");
					sb.append("[i=3]" + cortegeSprite.getSmallHeader()+"[/i]");
					sb.append("[c=ffff00]");
					sb.append(cortegeSprite.getName());
					sb.append("[/c]");
					sb.append(StringUtils.getSortName(cortegeSprite.getSort(), cortegeSprite.isMeng()));
					sb.append("[l]");
					sb.append(cortegeSprite.getRoletype()+","+cortegeSprite.getLvl()+",");
					sb.append("[/l]");
					sb.append("{/c}");
					sb.append("{op}");
					sb.append(41008);
					sb.append("#");
					sb.append(cortegeSprite.getBaseRoletype());
					sb.append("#");
					sb.append(cortegeSprite.getId());
					sb.append("#");
					sb.append("选择[c=ffff00]" + cortegeSprite.getName() + "[/c]二转后的职业");
					sb.append("#");
					sb.append("{/op}");
					sb.append("{br/}");
					}else{
					sb.append("{c}");
						sb.append(41008);
						sb.append("#");
						if(cortegeSprite.isIsTop())
							sb.append("[m]top[/m]");
						else
							sb.append("");
						sb.append("[i=3]" + cortegeSprite.getSmallHeader()+"[/i]");
						sb.append("[c=aaaaaa]");
						sb.append(cortegeSprite.getName());
						sb.append("[/c]");
						sb.append(StringUtils.getSortName(cortegeSprite.getSort(), cortegeSprite.isMeng()));
						sb.append("[l]");
						sb.append(cortegeSprite.getRoletype()+","+cortegeSprite.getLvl()+",");
						sb.append("[/l]");
						sb.append("{/c}");
						sb.append("{op}");
						sb.append(5);
						sb.append("#");
						sb.append("[c=ffff00]");
						sb.append(cortegeSprite.getName());
						sb.append("[/c]");
						sb.append("还未达到120级，无法进行二转");
						sb.append("#");
						sb.append("{/op}");
						sb.append("{br/}");
					}
				}
			}
			GameLogic.addFunSpriteConfig(String.valueOf(type), sb.toString());
			break;
		case 347:
			//坐骑二度飞升
			sb.append("{show}");
			sb.append("选择要二度飞升的坐骑");
			sb.append("{/show}");
			for(int i=0;i<GameLogic.myHorseSpriteTable.size();i++){
				HorseSprite hSprite=(HorseSprite)GameLogic.myHorseSpriteTable.elementAt(i);
				// Horses with zhuan 1 at level 120 or more send 41009 through op 6. The others get
				// a grey message.
				if(hSprite.getZhuan()==1){
					if(hSprite.getLvl()>=120){
					sb.append("{c}");
					sb.append(41009);
					sb.append("#");
					sb.append("[i=3]role/h"+hSprite.getShowType()+".hf[/i]");
					sb.append("[c=ffff00]");
					sb.append(Resources.getArrayText("horseName")[hSprite.getType()-1]);
					sb.append("[/c]");
					sb.append("[l]");
					sb.append(hSprite.getLvl());
					sb.append("[/l]");
					sb.append("{/c}");
					sb.append("{op}");
					sb.append(6);
					sb.append("#");
					sb.append("请求二度飞升中，请稍候");
					sb.append("#");				
					sb.append(hSprite.getId());
					sb.append("#");
					sb.append("{/op}");
					sb.append("{br/}");
					}else{
					sb.append("{c}");
						sb.append(41009);
						sb.append("#");
						sb.append("[i=3]role/h"+hSprite.getShowType()+".hf[/i]");
						sb.append("[c=aaaaaa]");
						sb.append(Resources.getArrayText("horseName")[hSprite.getType()-1]);
						sb.append("[/c]");
						sb.append("[l]");
						sb.append(hSprite.getLvl());
						sb.append("[/l]");
						sb.append("{/c}");
						sb.append("{op}");
						sb.append(5);
						sb.append("#");
						sb.append("[c=ffff00]");
						sb.append(Resources.getArrayText("horseName")[hSprite.getType()-1]);
						sb.append("[/c]");
						sb.append("还未达到120级，无法进行二度飞升");
						sb.append("#");
						sb.append("{/op}");
						sb.append("{br/}");
					}
				}
			}
			GameLogic.addFunSpriteConfig(String.valueOf(type), sb.toString());
			break;
		case 344:   //角色一转    
			sb.append("{show}");
			sb.append("选择要转职的副将");
			sb.append("{/show}");
			for(int i=0;i<GameLogic.myCortegeSpriteTable.size();i++){
				CortegeSprite cortegeSprite=(CortegeSprite)GameLogic.myCortegeSpriteTable.elementAt(i);
				// Role type below 10 and sort below 5. Level 110 or more gives row 41001 with base
				// role type, id and prompt for eventSelect case 41001.
				if(cortegeSprite.getSort()<5&&cortegeSprite.getRoletype()<10)
				{
					if(cortegeSprite.getLvl()>=110){
						sb.append("{c}");
						sb.append(41001);
						sb.append("#");
						if(cortegeSprite.isIsTop())
							sb.append("[m]top[/m]");
						else
							sb.append("");
						sb.append("[i=3]" + cortegeSprite.getSmallHeader()+"[/i]");
						sb.append("[c=ffff00]");
						sb.append(cortegeSprite.getName());
						sb.append("[/c]");
						sb.append(StringUtils.getSortName(cortegeSprite.getSort(), cortegeSprite.isMeng()));
						sb.append("[l]");
						sb.append(cortegeSprite.getRoletype()+","+cortegeSprite.getLvl()+",");
						sb.append("[/l]");
						sb.append("{/c}");
						sb.append("{op}");
						sb.append(41001);
						sb.append("#");
						sb.append(cortegeSprite.getBaseRoletype());
						sb.append("#");
						sb.append(cortegeSprite.getId());
						sb.append("#");
						sb.append("选择[c=ffff00]" + cortegeSprite.getName() + "[/c]转职后的职业");
						sb.append("#");
						sb.append("{/op}");
						sb.append("{br/}");
					}else{
						sb.append("{c}");
						sb.append(41001);
						sb.append("#");
						if(cortegeSprite.isIsTop())
							sb.append("[m]top[/m]");
						else
							sb.append("");
						sb.append("[i=3]" + cortegeSprite.getSmallHeader()+"[/i]");
						sb.append("[c=aaaaaa]");
						sb.append(cortegeSprite.getName());
						sb.append("[/c]");
						sb.append(StringUtils.getSortName(cortegeSprite.getSort(), cortegeSprite.isMeng()));
						sb.append("[l]");
						sb.append(cortegeSprite.getRoletype()+","+cortegeSprite.getLvl()+",");
						sb.append("[/l]");
						sb.append("{/c}");
						sb.append("{op}");
						sb.append(5);
						sb.append("#");
						sb.append("[c=ffff00]");
						sb.append(cortegeSprite.getName());
						sb.append("[/c]");
						sb.append("还未达到110级，无法进行转职");
						sb.append("#");
						sb.append("{/op}");
						sb.append("{br/}");
					}
				}
			}
			GameLogic.addFunSpriteConfig(String.valueOf(type), sb.toString());
			break;
		case 6330:
			sb.append("{show}");
			sb.append("你得派个人来才能修炼哦！");
			sb.append("{/show}");
			for(int i=0;i<GameLogic.myCortegeSpriteTable.size();i++){
				CortegeSprite cortegeSprite=(CortegeSprite)GameLogic.myCortegeSpriteTable.elementAt(i);
				// Corteges not in the player's cortege array and with sort below 5 are listed.
				// type % 10 + 1 gives grade 1 for 6330, at 40 gold.
				if(cortegeSprite!=null&&!isFight(cortegeSprite.getId()) &&cortegeSprite.getSort()<5)
				{
					sb.append("{c}");
					sb.append(633);
					sb.append("#");
					
					if(cortegeSprite.isIsTop())
						sb.append("[m]top[/m]");
					else
						sb.append("  ");
					sb.append("[i=3]" + cortegeSprite.getSmallHeader()+"[/i]");
					sb.append("[c=ffff00]");
					sb.append(cortegeSprite.getName());
					sb.append("[/c]");
					sb.append("[l]" + cortegeSprite.getRoletype() + "," + cortegeSprite.getLvl() + ",[/l]");
					sb.append("{/c}");
					sb.append("{op}");
					sb.append(633);
					sb.append("#");
					// Token 1 is grade`B1!cortegeId, which eventSelect case 633 reads as tags[1].
					sb.append((type%10+1) + "`B1!" + cortegeSprite.getId());
					sb.append("#");
					sb.append(40);
					sb.append("#");
					sb.append("{/op}");
					sb.append("{br/}");
				}
			}
			GameLogic.addFunSpriteConfig(String.valueOf(633), sb.toString());
			break;
		case 6331:
		case 6332:
			sb.append("{show}");
			sb.append("你得派个人来才能修炼哦！");
			sb.append("{/show}");
			for(int i=0;i<GameLogic.myCortegeSpriteTable.size();i++){
				CortegeSprite cortegeSprite=(CortegeSprite)GameLogic.myCortegeSpriteTable.elementAt(i);
				// 6331 and 6332 need sort below 4. 6331 gives grade 2 at (1+4)*10 = 50 gold, and
				// 6332 gives grade 3 at 60.
				if(cortegeSprite!=null&&!isFight(cortegeSprite.getId()) &&cortegeSprite.getSort()<4)
				{
					sb.append("{c}");
					sb.append(633);
					sb.append("#");
					
					if(cortegeSprite.isIsTop())
						sb.append("[m]top[/m]");
					else
						sb.append("  ");
					sb.append("[i=3]" + cortegeSprite.getSmallHeader()+"[/i]");
					sb.append("[c=ffff00]");
					sb.append(cortegeSprite.getName());
					sb.append("[/c]");
					sb.append("[l]" + cortegeSprite.getRoletype() + "," + cortegeSprite.getLvl() + ",[/l]");
					sb.append("{/c}");
					sb.append("{op}");
					sb.append(633);
					sb.append("#");
					sb.append((type%10+1) + "`B1!" + cortegeSprite.getId());
					sb.append("#");
					sb.append((type%10+4)*10);
					sb.append("#");
					sb.append("{/op}");
					sb.append("{br/}");
				}
			}
			GameLogic.addFunSpriteConfig(String.valueOf(633), sb.toString());
			break;
		case 41010:
			sb.append("{show}");
			sb.append("可用5级以上技能熟练度来修补转职前职业抗性");
			sb.append("{/show}");
			// The player comes first with payload 0, then every cortege with role type above 10.
			// Each row's op 41010#id reaches eventSelect case 41010 with the id as tags[1].
			sb.append("{c}");
			sb.append(41010);
			sb.append("#");
			sb.append("[i=3]"+WorldStage.getMySprite().getSmallHeader() + "[/i]");
			sb.append("[c=ffff00]");
			sb.append(WorldStage.getMySprite().getName());
			sb.append("[/c]");
			sb.append("[l]");
			sb.append(WorldStage.getMySprite().getRoletype()+","+WorldStage.getMySprite().getLvl()+",");
			sb.append("[/l]");
			sb.append("{/c}");
			sb.append("{op}");
			sb.append(41010);
			sb.append("#");
			sb.append(0);
			sb.append("#");
			sb.append("{/op}");
			sb.append("{br/}");
			for(int i=0;i<GameLogic.myCortegeSpriteTable.size();i++){
				CortegeSprite cortegeSprite=(CortegeSprite)GameLogic.myCortegeSpriteTable.elementAt(i);
				if(cortegeSprite.getRoletype()>10)
				{
					sb.append("{c}");
					sb.append(41010);
					sb.append("#");
					if(cortegeSprite.isIsTop())
						sb.append("[m]top[/m]");
					else
						sb.append("");
					sb.append("[i=3]" + cortegeSprite.getSmallHeader()+"[/i]");
					sb.append("[c=ffff00]");
					sb.append(cortegeSprite.getName());
					sb.append("[/c]");
					sb.append(StringUtils.getSortName(cortegeSprite.getSort(), cortegeSprite.isMeng()));
					sb.append("[l]");
					sb.append(cortegeSprite.getRoletype()+","+cortegeSprite.getLvl()+",");
					sb.append("[/l]");
					sb.append("{/c}");
					sb.append("{op}");
					sb.append(41010);
					sb.append("#");
					sb.append(cortegeSprite.getId());
					sb.append("#");
					sb.append("{/op}");
					sb.append("{br/}");
				}
			}
			GameLogic.addFunSpriteConfig(String.valueOf(41010), sb.toString());
			break;
		}
	}

	/**
	 * Draws the real head at (x, y) and the sprite's name in yellow, centred under it 10 px below
	 * the head.
	 */
	private void paintHeadImg(Graphics g, MySprite motherRole, int x, int y) {
		super.paintRealHead(g, x, y, true, motherRole.getRealHeadId(), false);
		g.setColor(0xffff00);
		g.drawString(motherRole.getName(), (GameLogic.realHeadW + 6) / 2
				+ x, GameLogic.realHeadH + y + 10, Graphics.TOP
				| Graphics.HCENTER);

	}

	// 给普通的文字提示方框中贴图
	private void paintTalkBar(Graphics g, int x, int y, int w, int h,
			boolean turn) {
		// Body fill is inset 4 px. Four one-pixel frame lines in different colours run inside the
		// edge, starting 7 px from the corners, and corner images cover the corners, mirrored with
		// transform 2 on the right.
		g.setColor(0x3f1f14);
		g.fillRect(x + 4, y + 4, w - 8, h - 8);

		g.setColor(0x701808);
		g.drawLine(x + 7, y, x + w - 8, y);
		g.drawLine(x + 7, y + h - 1, x + w - 8, y + h - 1);
		g.drawLine(x, y + 7, x, y + h - 8);
		g.drawLine(x + w - 1, y + 7, x + w - 1, y + h - 8);

		g.setColor(0xf8e868);
		g.drawLine(x + 7, y + 1, x + w - 8, y + 1);
		// The side lines change colour at three quarters of the height.
		g.drawLine(x + 1, y + 7, x + 1, h * 3 / 4 + y - 8);
		g.drawLine(x + w - 1 - 1, y + 7, x + w - 1 - 1, h * 3 / 4 + y - 8);

		g.setColor(0xf8b028);
		g.drawLine(x + 7, y + h - 1 - 1, x + w - 8, y + h - 1 - 1);
		g.drawLine(x + 1, h * 3 / 4 + y - 8, x + 1, y + h - 8);
		g.drawLine(x + w - 1 - 1, h * 3 / 4 + y - 8, x + w - 1 - 1, y + h - 8);

		g.setColor(0xf5c533);
		g.drawLine(x + 7, y + 2, x + w - 8, y + 2);
		g.drawLine(x + 7, y + h - 1 - 2, x + w - 8, y + h - 1 - 2);
		g.drawLine(x + 2, y + 7, x + 2, y + h - 8);
		g.drawLine(x + w - 1 - 2, y + 7, x + w - 1 - 2, y + h - 8);

		g.setColor(0x671f19);
		g.drawLine(x + 7, y + 3, x + w - 8, y + 3);
		g.drawLine(x + 7, y + h - 1 - 3, x + w - 8, y + h - 1 - 3);
		g.drawLine(x + 3, y + 7, x + 3, y + h - 8);
		g.drawLine(x + w - 1 - 3, y + 7, x + w - 1 - 3, y + h - 8);

		// 贴图
		g.drawImage(Resources.getMapStageImage("r/t_t_c.hf"), x,
				y, Graphics.TOP | Graphics.LEFT);
		g.drawRegion(Resources.getMapStageImage("r/t_t_c.hf"), 0,
				0, Resources.getMapStageImage("r/t_t_c.hf")
						.getWidth(), Resources.getMapStageImage(
						"r/t_t_c.hf").getHeight(), 2, x + w, y,
				Graphics.RIGHT | Graphics.TOP);

		g.drawImage(Resources.getMapStageImage("r/t_b_c.hf"), x, y
				+ h, Graphics.LEFT | Graphics.BOTTOM);
		g.drawRegion(Resources.getMapStageImage("r/t_b_c.hf"), 0,
				0, Resources.getMapStageImage("r/t_b_c.hf")
						.getWidth(), Resources.getMapStageImage(
						"r/t_b_c.hf").getHeight(), 2, x + w, y
				+ h, Graphics.RIGHT | Graphics.BOTTOM);
		// The tail image sits 10 px outside the left edge, or mirrored 10 px outside the right
		// edge when turn is true.
		if (turn) {
			g.drawRegion(Resources.getMapStageImage("r/t_t_j.hf"),
					0,
					0,
					Resources.getMapStageImage("r/t_t_j.hf").getWidth(),
					Resources.getMapStageImage("r/t_t_j.hf")
							.getHeight(), 2, x + w + 10, y + 5, Graphics.RIGHT
							| Graphics.TOP);
		} else {
			g.drawImage(Resources.getMapStageImage("r/t_t_j.hf"),
					x - 10, y + 5, Graphics.LEFT | Graphics.TOP);
		}
	}

	// 返回列表中对应的索引
	private int pointIndex(int x, int y) {
		// Returns the tapped row's position in the visible window (0 to maxRow-1), not its
		// funSelectG index, or -1. The bounds are strict, so a tap exactly on a row border hits
		// nothing.
		for (int i = 0; i < maxRow; i++) {
			if ((x > alertD + 8) && (x < (alertD + 8 + slertRowSelectW))
					&& (y > (selectRowY + alertRowSelectH * i))
					&& (y < (selectRowY + alertRowSelectH * (i + 1)))) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void StagePaint(Graphics g) {
		// Paints the world first so the box is drawn over the map. Then come the fill, head and
		// intro, rows, scroll bar, frame lines and corner images, and last the soft keys and menu
		// on top.
		GameLogic.worldStage.StagePaint(g);
		g.setColor(0x602815);
		g
				.fillRect(alertD, alertY, alertW,
						totalH);
		g.setFont(StringUtils.font);

		paintNpcHead(g);

		paintSelectList(g, funSelectG);
		// The scroll bar gets the visible height, total height and offset in pixels, each as a row
		// count times alertRowSelectH.
		paintScroll(g, alertD + alertW - 8 - 3, selectRowY, maxRow
				* alertRowSelectH, totalRow * alertRowSelectH, startIndex
				* alertRowSelectH, isShowScrollBar);

		g.setColor(0x651a01);
		g.drawRect(alertD, alertY, alertW - 1, totalH - 1);

		g.setColor(0xfffda0);
		g.drawRect(alertD + 1, alertY + 1, alertW - 3,
				totalH - 3);

		g.setColor(0xf4761c);
		g.drawRect(alertD + 2, alertY + 2, alertW - 5,
				totalH - 5);

		g.setColor(0x651a01);
		g.drawRect(alertD + 3, alertY + 3, alertW - 7,
				totalH - 7);

		g.drawImage(alertCImage, alertD - 1, alertY - 1, (Graphics.LEFT | Graphics.TOP));
		// Flips the corner image per corner with MIDP transforms: 2 mirrors it for the top right,
		// 1 flips it vertically for the bottom left, and 3 rotates it 180 degrees for the bottom
		// right.
		g.drawRegion(alertCImage, 0, 0, (alertCImage.getWidth()), alertCImage
				.getHeight(), 2, alertD + alertW + 1, alertY - 1, Graphics.RIGHT
				| Graphics.TOP);
		g.drawRegion(alertCImage, 0, 0, alertCImage.getWidth(), alertCImage
				.getHeight(), 1, alertD - 1, alertY + (totalH)
				+ 1, Graphics.LEFT | Graphics.BOTTOM);
		g.drawRegion(alertCImage, 0, 0, alertCImage.getWidth(), alertCImage
				.getHeight(), 3, alertD + alertW + 1, alertY
				+ totalH + 1, Graphics.RIGHT | Graphics.BOTTOM);

		super.paintKeyName(g);

		paintMenu(g);
	}

	@Override
	public void alertSelect(int Id, int index, Object para) {

	}

	@Override
	public void alertSoftKeyAction(int Id, int keyCode, final int action) {
		// Handles the alert keys by Id. Confirmations (left key or action 9) use the tokens of the
		// selected row. The number 19 matches the alert type used for op 20 rows, for the 6508
		// repayment prompt and for positive 780 answers.
		if (Id == 19) {
			// 功能框选择最后确认服务器的选项，以此判断操作
			if (keyCode == getLeftKey() || action == 9) {
				// A selected row with id 6508 sends 6510 with "1". Any other row is read as an op
				// 20 row: token 2 is the wait message, token 3 the payload, and token 4 an
				// optional alert type (default 1).
				if (funSelectG[selectIndex].id == 6508) {
					canvasControlListener.showAlert(new Alert("还款中，请稍候",
							1, this));
					GameLogic.getRequestListener().sendContent(6510, "1");
					return;
				}
				int alertTime;
				if (funSelectG[selectIndex].operateG.length > 4) {
					alertTime = Tools
							.getInt(funSelectG[selectIndex].operateG[4]);
				} else {
					alertTime = 1;
				}

				canvasControlListener.showAlert(new Alert(
						funSelectG[selectIndex].operateG[2], alertTime, this));

				GameLogic.getRequestListener().sendContent(
						funSelectG[selectIndex].id,
						funSelectG[selectIndex].operateG[3]);

				return;

			}
		} else if (Id == 100) {
			// 功能框选择最后确认服务器的选项，以此判断操作
			if (keyCode == getRightKey() || action == 12) {
				// Id 100 reacts to the right key or action 12 by sending 6071 with "3" and hiding
				// the alert.
				GameLogic.getRequestListener().sendContent(6071, "3");
				canvasControlListener.hideAlert();
				return;

			}
		} else if (Id == 71) {
			if (keyCode == getLeftKey() || action == 9) {

				// Id 71 needs at least six tokens: token 3 is a map id, and 4 and 5 are target
				// coordinates. On the current map it path-finds locally; elsewhere it asks for a
				// route with request 168. Either way it then returns to the previous stage.
				if (funSelectG[selectIndex].operateG.length < 6) {
					canvasControlListener.hideAlert();
					return;
				}

				if (Tools.getInt(funSelectG[selectIndex].operateG[3]) == WorldStage
						.map.getId()) {
					WorldStage.doPathFind(Tools
							.getInt(funSelectG[selectIndex].operateG[4]), Tools
							.getInt(funSelectG[selectIndex].operateG[5]));
					canvasControlListener.hideAlert();
				} else {
					canvasControlListener.showAlert(new Alert("获取路径信息",
							11, this));
					GameLogic.getRequestListener().sendContent(
							168,
							funSelectG[selectIndex].operateG[3] + "`B1!"
									+ funSelectG[selectIndex].operateG[4]
									+ "`B1!"
									+ funSelectG[selectIndex].operateG[5]);
				}
				canvasControlListener.setCurrentStage(perStage);
				return;
			}
		} else if (Id == 72) {
			if (keyCode == getLeftKey() || action == 9) {
				// Id 72: token 3 is a stage id. 0 only hides the alert; any other value opens list
				// 521, titled with the row label.
				int stageId = Tools
						.getInt(funSelectG[selectIndex].operateG[3]);
				if (stageId == 0) {
					canvasControlListener.hideAlert();
				} else {
					gameLogic.changeStage(11,
							funSelectG[selectIndex].nameParagraph.getContent(),
							521, String.valueOf(stageId));
				}
				return;

			}
		} else if (Id == 73) {
			if (keyCode == getLeftKey() || action == 9) {
				// Id 73 hands token 3 to platformRequest, and any exception is ignored.
				String url = funSelectG[selectIndex].operateG[3];
				if (url == null) {
					canvasControlListener.hideAlert();
				} else {
					try {
						MainMidlet.instance.platformRequest(url);
					} catch (Exception e) {
					}
				}
				return;

			}
		}
	}

	/**
	 * Receives server answers and events for this stage. Most branches re-parse a config, switch
	 * to another stage, or show an alert built from obj. changeKey runs at the end, except after
	 * the early returns.
	 */
	public void doEvent(int typeEvent, Object obj) {
		if (typeEvent == 665) {// 重新获取对话及功能链表
			// Re-parses only when this stage's own key was flagged, then clears the flag so the
			// same change is not parsed twice.
			if (GameLogic.funSpriteConfigChangeList.contains(configKey)) {
				initFunConfig((String) GameLogic.funSpriteConfig.get(configKey));
				GameLogic.funSpriteConfigChangeList.removeElement(configKey);
			}
		} else if (typeEvent == 670) {
			// If this stage already shows key 671 and it was flagged, it refreshes in place;
			// otherwise a new stage opens for 671.
			if (configKey.equals(String.valueOf(671))
					&& GameLogic.funSpriteConfigChangeList.contains(String.valueOf(671))) {
				initFunConfig((String) GameLogic.funSpriteConfig.get(String.valueOf(671)));
				GameLogic.funSpriteConfigChangeList.removeElement(String.valueOf(671));
			} else {
				FunctionStage funStage = new FunctionStage(this, funSprite, String.valueOf(671));
				canvasControlListener.setCurrentStage(funStage);
				canvasControlListener.hideAlert();
			}
		} else if (typeEvent == 381) {
			// 381 and 353 rebuild the config for this key from current state and re-parse it, so
			// configKey has to be a type that newConfig builds.
			newConfig(Tools.getInt(configKey));
			initFunConfig((String) GameLogic.funSpriteConfig.get(configKey));
			initListW();
		} else if (typeEvent == 353) {
			newConfig(Tools.getInt(configKey));
			initFunConfig((String) GameLogic.funSpriteConfig.get(configKey));
			initListW();
		} else if (typeEvent == 2023) {
			FunctionStage funStage = new FunctionStage(this, funSprite, String.valueOf(2024));
			canvasControlListener.setCurrentStage(funStage);
			canvasControlListener.hideAlert();
		} else if (typeEvent == 650) {
			if (obj == null) {
				return;
			}
			// obj is an int array whose first value is the target map.
			int[] val = (int[]) obj;
			WaitStage ps = new WaitStage(GameLogic.worldStage);
			ps.setChangeMap(val[0]);
			canvasControlListener.setCurrentStage(ps);
			canvasControlListener.hideAlert();
			GameLogic.clearForChangeMap();
		} else if (typeEvent == 781) {
			if (obj == null) {
				return;
			}
			int val[] = (int[]) obj;
			// 781 needs at least four values. They are sent in the order val[0], val[2], val[3],
			// val[1], each followed by `B1!.
			if (val.length < 4) {
				return;
			}
			canvasControlListener.hideAlert();
			StringBuffer sb = new StringBuffer();
			sb.append(val[0]).append("`B1!").append(val[2]).append("`B1!").append(val[3]).append("`B1!").append(val[1])
					.append("`B1!");
			GameLogic.getRequestListener().insertContent(102, sb.toString());
			WaitStage ps = new WaitStage(perStage);
			ps.setBackToWorld(val[0]);
			canvasControlListener.setCurrentStage(ps);
			GameLogic.clearForChangeMap();
		} else if (typeEvent == 515) {
			canvasControlListener.hideAlert();
			WaitStage ps = new WaitStage(perStage);
			// These space-map events differ only in the code: 515 uses -2, 2016 -3, 6050 -4, 6060
			// -5, 6170 -6, 6200 -7, 102016 -8 and 106170 -9.
			ps.setSpaceMap(-2);
			canvasControlListener.setCurrentStage(ps);
			GameLogic.clearForChangeMap();
		} else if (typeEvent == 2016) {
			canvasControlListener.hideAlert();
			WaitStage ps = new WaitStage(perStage);
			ps.setSpaceMap(-3);
			canvasControlListener.setCurrentStage(ps);
			GameLogic.clearForChangeMap();
		} else if (typeEvent == 102016) {
			canvasControlListener.hideAlert();
			WaitStage ps = new WaitStage(perStage);
			ps.setSpaceMap(-8);
			canvasControlListener.setCurrentStage(ps);
			GameLogic.clearForChangeMap();
		} else if (typeEvent == 6050) {
			canvasControlListener.hideAlert();
			WaitStage ps = new WaitStage(perStage);
			ps.setSpaceMap(-4);
			canvasControlListener.setCurrentStage(ps);
			GameLogic.clearForChangeMap();
		} else if (typeEvent == 6060) {
			canvasControlListener.hideAlert();
			WaitStage ps = new WaitStage(perStage);
			ps.setSpaceMap(-5);
			canvasControlListener.setCurrentStage(ps);
			GameLogic.clearForChangeMap();
		} else if (typeEvent == 6170) {
			canvasControlListener.hideAlert();
			WaitStage ps = new WaitStage(perStage);
			ps.setSpaceMap(-6);
			canvasControlListener.setCurrentStage(ps);
			GameLogic.clearForChangeMap();
		} else if (typeEvent == 106170) {
			canvasControlListener.hideAlert();
			WaitStage ps = new WaitStage(perStage);
			ps.setSpaceMap(-9);
			canvasControlListener.setCurrentStage(ps);
			GameLogic.clearForChangeMap();
		} else if (typeEvent == 6200) {
			canvasControlListener.hideAlert();
			WaitStage ps = new WaitStage(perStage);
			ps.setSpaceMap(-7);
			canvasControlListener.setCurrentStage(ps);
			GameLogic.clearForChangeMap();
		} else if (typeEvent == 6065) {
			canvasControlListener.hideAlert();
			canvasControlListener.setCurrentStage(perStage);
		} else if (typeEvent == 194 || typeEvent == 691) {
			// 194 and 691 show the server text in a head alert for this stage's sprite.
			canvasControlListener.showAlert(new HeadInfoAlert(funSprite, (String) obj, false, this));
		} else if (typeEvent == 20234) {
			canvasControlListener.hideAlert();
		} else if (typeEvent == 2008) {
			if (obj == null) {
				canvasControlListener.hideAlert();
				return;
			}
			gameLogic.changeStage(100, 0, obj);
		} else if (typeEvent == 1146) {
			if (obj == null) {
				canvasControlListener.showAlert(new Alert("无法获取地图数据", 11, this));
				return;
			}
			// Continues the activity-map entry of funBeSelect type 29, using the still-selected
			// row's token 1 (map id) and token 2 (name).
			boolean isNew = getActivityMapImage(Tools.getInt(funSelectG[selectIndex].operateG[1]), (byte[]) obj, funSelectG[selectIndex].operateG[2]);
			if (isNew) {
				inActivityMap(funSelectG[selectIndex].operateG[2], funSelectG[selectIndex].id);
			}
		} else if (typeEvent == 1147) {
			// Saves the image tables under "mapImg_new" before entering the map.
			RmsUtils.mapImageWrite("mapImg_new", Resources.needMapImgTable, Resources.netMapImgTable);
			inActivityMap(funSelectG[selectIndex].operateG[2], funSelectG[selectIndex].id);
		} else if (typeEvent == 6506) {// 借款信息
			if (obj == null) {
				canvasControlListener.showAlert(new Alert("无法获取借用信息，请稍候再试", 11, this));
				return;
			}
			// val holds credit, the borrowable amount and the amount owed. With nothing owed, the
			// borrowable amount is shown rounded down to thousands; if something is owed and less
			// than 1000 can be borrowed, the branch ends with an alert. The selector allows val[1]
			// / 1000 units of 1000, so 4567 shows 4000 and allows 4.
			int val[] = (int[]) obj;
			if (val.length != 3) {
				canvasControlListener.showAlert(new Alert("无法获取还款信息，请稍候再试", 11, this));
				return;
			}
			canvasControlListener.hideAlert();
			StringBuffer sb = new StringBuffer();
			sb.append("您当前信用 [c=ffff00]");
			sb.append(val[0]);
			sb.append("[/c]");
			sb.append(StringUtils.strret);
			if (val[2] == 0) {
				sb.append("您当前没有借款，共可借 [i=3]r/z.hf[/i][n=9]" + (val[1] / 1000) * 1000 + "[/n]");
				sb.append(StringUtils.strret);
				sb.append("您要借");
			} else {
				sb.append("您欠 [i=3]r/z.hf[/i][n=9]" + val[2] + "[/n]，");
				if (val[1] < 1000) {
					sb.append("当前可借余额不足[i=3]r/z.hf[/i][n=9]1000[/n]无法继续借款");
					canvasControlListener.showAlert(new Alert(sb.toString(), 11, this));
					return;
				}
				sb.append("您可借 [i=3]r/z.hf[/i][n=9]" + val[1] + "[/n]");
				sb.append(StringUtils.strret);
				sb.append("您要借");
			}
			StringBuffer note = new StringBuffer();
			note.append(" [c=00ff00]注：[/c]").append(StringUtils.strret);
			note.append(" [c=00ff00]1.三天内归还只需1%利息，超过三天每天增加1%利息；[/c]").append(StringUtils.strret);
			note.append(" [c=00ff00]2.每次三天内归还可增加信用额度，即能提高借金砖的数量。[/c]");
			OpStage opStage = new OpStage(this, sb.toString(), note.toString(), "x [i=3]r/z.hf[/i][n=9]1000[/n]", 6507, val[1] / 1000, null);
			canvasControlListener.setCurrentStage(opStage);
		} else if (typeEvent == 6508) {// 还款信息
			if (obj == null) {
				canvasControlListener.showAlert(new Alert("无法获取还款信息，请稍候再试", 11, this));
				return;
			}
			int val[] = (int[]) obj;
			if (val.length != 3) {
				canvasControlListener.showAlert(new Alert("无法获取还款信息，请稍候再试", 11, this));
				return;
			}
			StringBuffer sb = new StringBuffer();
			sb.append("您当前信用 [c=ffff00]");
			sb.append(val[0]);
			sb.append("[/c]");
			// The credit-gain line appears only when val[2] is not 0. The prompt uses type 19, so
			// a confirmation goes through alertSoftKeyAction, where a selected row with id 6508
			// sends the repayment.
			if (val[2] != 0) {
				sb.append(" 今天还款将增加 [c=ffff00]");
				sb.append(val[2]);
				sb.append("[/c] 信用");
			}
			sb.append(StringUtils.strret);
			sb.append("您共借 [i=3]r/z.hf[/i][n=9]" + val[1] + "[/n]");
			sb.append(StringUtils.strret);
			sb.append("确定要归还您借的金砖么？");
			sb.append(StringUtils.strret);
			sb.append(StringUtils.strret);
			sb.append(" [c=00ff00]注：[/c]").append(StringUtils.strret);
			sb.append(" [c=00ff00]1.三天内归还只需1%利息，超过三天每天增加1%利息；[/c]").append(StringUtils.strret);
			sb.append(" [c=00ff00]2.每次三天内归还可增加信用额度，即能提高借金砖的数量。[/c]");
			canvasControlListener.showAlert(new Alert(sb.toString(), 19, this));
		} else if (typeEvent == 30000) {
			if (obj == null) {
				canvasControlListener.showAlert(new Alert("暂时无法获得信息，请稍候再试！", 11, this));
				return;
			}
			gameLogic.changeStage(10, 0, obj);
			canvasControlListener.hideAlert();
		} else if (typeEvent == 780) {
			if (obj == null) {
				canvasControlListener.hideAlert();
			} else {
				String[] initInfo = (String[]) obj;
				// initInfo[0] picks the alert: 0 gives a plain alert of initInfo[1], a positive
				// value gives a type 19 confirmation, and a negative value shows nothing.
				tempId = Tools.getInt(initInfo[0]);
				if (tempId == 0) {
					canvasControlListener.showAlert(new Alert(initInfo[1], 11, this));
				} else if (tempId > 0) {
					canvasControlListener.showAlert(new Alert(initInfo[1], 19, this));
				}
			}
		} else if (typeEvent == 179) {
			GameLogic.removeWuShiQu();
			canvasControlListener.setCurrentStage(perStage);
			canvasControlListener.showAlert(new Alert((String) obj, 11, this));
		} else if (typeEvent == 667 || typeEvent == 669) {
			// 669 also clears paohuanTaskTips before showing obj.
			if (typeEvent == 669)
				paohuanTaskTips = null;
			canvasControlListener.showAlert(new Alert((String) obj, 11, this));
		}
		// The soft key labels are refreshed because several branches above re-parse the list.
		changeKey();
	}

	/**
	 * Keys other than back are ignored when the list is empty, and back is passed to the base
	 * class. Action 1 moves up and wraps to the last row, 6 moves down and wraps to the first, and
	 * 8 or 11 runs the selected row. With 9 rows and 5 visible, up from row 0 selects row 8 with
	 * startIndex 4, and down from row 4 with startIndex 0 selects row 5 with startIndex 1.
	 */
	public void keyPressed(int keyCode, int keyAction) {
		if ((keyCode != getRightKey()) && keyAction != 12) {
			if (funSelectG == null || funSelectG.length == 0) {
				return;
			}
		} else {
			super.keyPressed(keyCode, keyAction);
		}
		if (keyAction == 1) {
			// Resetting listCount restarts the label marquee from its normal position.
			listCount = 0;
			if (selectIndex > 0) {
				if (selectIndex == startIndex) {
					startIndex--;
				}
				selectIndex--;
			} else {
				selectIndex = totalRow - 1;
				if (isShowScrollBar) {
					// The window jumps to the last rows only when scrolling is active; otherwise
					// every row is already visible.
					startIndex = totalRow - maxRow;
				}
			}
		} else if (keyAction == 6) {
			listCount = 0;
			if (selectIndex < totalRow - 1) {
				if (selectIndex == startIndex + maxRow - 1) {
					startIndex += 1;
				}
				selectIndex += 1;
			} else {
				selectIndex = 0;
				startIndex = 0;
			}
		} else if ((keyAction == 8) || (keyAction == 11)) {
			funBeSelect(funSelectG[selectIndex]);
		}
	}

	protected void paintNpcHead(Graphics g) {
		// The head sits at the box's inner corner, and the talk bar 8 px to its right with width
		// showW and height showH. The intro text is inset 5 px from the bar's left and 6 px from
		// its top.
		paintHeadImg(g, funSprite, alertD + 8, alertY + 8);
		paintTalkBar(g, alertD + 8 + headW + 8, alertY + 8, showW, showH, false);
		if (showIntrParagraph != null) {
			showIntrParagraph.itemPaint(g, alertD + 8 + headW + 8 + 8 - 3, alertY + 8 + 6, false);
		}

	}

	protected void paintSelectList(Graphics g, FunSelect[] funSelectG) {
		if (funSelectG == null || funSelectG.length == 0) {
			return;
		}
		// Black background under the visible rows, then a clip so long labels stay inside the
		// list. The clip is reset to the full screen at the end.
		g.setColor(0x000000);
		g.fillRect(alertD + 8, selectRowY, slertRowSelectW, alertRowSelectH * maxRow);

		g.setClip(alertD + 8, selectRowY, slertRowSelectW, selectRowY + alertRowSelectH * (maxRow + 1));
		g.setFont(StringUtils.font);
		for (int i = 0; i < maxRow; i++) {
			// The selected row gets a highlight fill. loadCount % 6 > 2 draws a triple frame in
			// three of every six paints and a single frame otherwise, so the frame blinks.
			if (selectIndex == startIndex + i) {
				g.setColor(0x4f82);
				g.fillRect(alertD + 8, selectRowY + alertRowSelectH * i, slertRowSelectW, alertRowSelectH);
				// blinking frame around the selected row
				if (loadCount % 6 > 2) {
					g.setColor(0xa3dbff);
					g.drawRect(alertD + 8, selectRowY + alertRowSelectH * i, slertRowSelectW - 1,
							alertRowSelectH - 1);
					g.setColor(0x4892c1);

					g.drawRect(alertD + 8 - 1, selectRowY + alertRowSelectH * i - 1, slertRowSelectW + 1,
							alertRowSelectH + 1);
					g.drawRect(alertD + 8 + 1, selectRowY + alertRowSelectH * i + 1, slertRowSelectW - 3,
							alertRowSelectH - 3);
				} else {
					g.setColor(0x4892c1);
					g.drawRect(alertD + 8, selectRowY + alertRowSelectH * i, slertRowSelectW - 1, alertRowSelectH - 1);
				}

			}
			Paragraph pa = funSelectG[startIndex + i].nameParagraph;
			if (pa != null) {
				if ((startIndex + i) == selectIndex) {
					// scroll names wider than the row
					if (perListTotalW[startIndex + i] > slertRowSelectW
							&& (++listCount * 2) > (perListTotalW[startIndex + i] - (slertRowSelectW >> 1))) {
						listCount = -((slertRowSelectW >> 1) / 2);
					}
					pa.itemPaint(g, alertD + 8 + 8 - (listCount * 2), selectRowY + 2 + alertRowSelectH * i, false);
				} else {
					pa.itemPaint(g, alertD + 8 + 8, selectRowY + 2 + alertRowSelectH * i, false);
				}

			}
		}
		g.setClip(0, 0, getWidth(), getHeight());

	}

	/**
	 * Drag scrolling works only with a scroll bar. pointDy grows as rollDis is subtracted, each 10
	 * px is one row, and both pointDy and startIndex are clamped to 0 .. totalRow - maxRow rows.
	 * For example, pointDy 37 gives startIndex 3. selectIndex is not moved.
	 */
	public int pointerDragged(int x, int y, int id, int rollDis) {
		if(isShowScrollBar){
			pointDy -= rollDis;
			int rsDy = pointDy / 10;
			if(rsDy < 0){
				pointDy = 0;
				startIndex = 0;
			}else if(rsDy > totalRow - maxRow){
				pointDy = (totalRow - maxRow) * 10;
				startIndex = totalRow - maxRow;
			}else{
				startIndex = rsDy;
			}
		}
		return -1;
	}

	public int pointerPressed(int x, int y) {
		// Tapping the selected row acts like the select key (action 8); tapping another visible
		// row only moves the selection.
		int rs = pointIndex(x, y);
		if (rs != -1) {
			if((startIndex + rs) == selectIndex){
				keyPressed(0, 8);
			}else{
				listCount = 0;
				selectIndex = startIndex + rs;
			}
		}
		return -1;
	}

	/**
	 * Same re-parse as doEvent 665: it happens only when this key was flagged, and the flag is
	 * cleared afterwards. state is not read.
	 */
	public void reload(int state) {
		if (GameLogic.funSpriteConfigChangeList.contains(configKey)) {
			initFunConfig((String) GameLogic.funSpriteConfig.get(configKey));
			GameLogic.funSpriteConfigChangeList.removeElement(configKey);
		}
	}

	/**
	 * Receives the command text from the input opened in case 6079. A null string sends nothing;
	 * otherwise the text goes out as 6079 and an acknowledging alert is shown.
	 */
	public void setText(String str) {
		if (str != null) {
			canvasControlListener.showAlert(new Alert("已经发送,请返回", 11, this));
			GameLogic.getRequestListener().sendContent(6079, str);
		}
	}

}
