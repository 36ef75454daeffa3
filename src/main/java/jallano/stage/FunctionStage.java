package jallano.stage;
import game.AlertSoftKeyListener;
import game.Stage;

import java.util.Vector;

import jallano.GameLogic;
import jallano.TextBoxListener;
import jallano.item.Paragraph;
import jallano.sprite.FunctionSprite;
import util.StringUtils;
import util.Tools;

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
	 * Static state is shared by every FunctionStage and persists after a stage is closed.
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
	 * Holds one selectable entry of this stage.
	 */
	class FunSelect {
		int id;
		Paragraph nameParagraph;
		String[] operateG;
		int[][] judgeG;
	}

	public static long miEndTime;
	public static long trainEndTime;
	public static int trainPerHourExp;
	public static String trainIntr;
	public static String paohuanTaskTips;

	public static int trainState;
	public static int yanState;

	/**
	 * Uses the sprite's numeric id, as text, as the config key. For example, id 201 gives the key
	 * "201", which also triggers the generate-first path.
	 */
	public FunctionStage(Stage parent, FunctionSprite funSprite) {
		this(parent, funSprite, String.valueOf(funSprite.getId()));
	}

	private int alertY;

	private int startIndex;// 开始值

	private int maxRow;// 当前窗口的最大行长

	private int showH;// 显示内容的高

	private boolean isShowScrollBar;

	private Paragraph showIntrParagraph;

	private int selectIndex;// 当前选中的索引

	private int pointDy;// 点击长度偏移

	private int selectRowY;// 选中时的Y

	private int totalRow;// 总行

	private int totalH;// 总长

	private int[] perListTotalW;// 每行字串的总长度

	private FunSelect[] funSelectG;// 每个子选项内容

	private int tempId;

	private final int blank = 3;

	private final int rowD = 2;// 录间高

	/**
	 * This is static, so it is computed once from Stage.rowDh when the class loads, and later
	 * changes to rowDh do not affect it.
	 */
	private static int alertD = Stage.rowDh + 4;

	public static final String F_1 = "#";

	public static final String F_2 = "|";

	public static final String Fbr = "{br/}";

	/**
	 * Instance initializers run after super(parent, null) returns, so getWidth() reads the width
	 * at that moment. The layout fields below are computed once, in declaration order. Each one
	 * uses earlier fields, so they must stay after the fields they depend on.
	 */
	private final int alertW = getWidth() - alertD * 2;// 列表宽度

	private final int alertDW = 8;

	private final int dw = 3;// 头像内部偏移

	private final int headW = GameLogic.realHeadW + 2 * dw;

	/**
	 * The head box gets 3 pixels of padding on each side, plus 2 pixels of row gap above and
	 * below. That adds 6 to the width and 10 to the height.
	 */
	private final int headH = GameLogic.realHeadH + 2 * dw + 2 * rowD;// 头像高

	/**
	 * Must be at least one head box plus one text line tall.
	 */
	private final int minH = headH + StringUtils.FH;// 最小保证值

	private final int hcW = alertDW;// 与介绍偏移

	/**
	 * Equals alertW minus 24 minus headW, leaving room for two offsets of 8 and one margin of 8.
	 * For example, alertW = 200 and headW = 46 give 130.
	 */
	private final int showW = alertW - hcW * 2 - headW - alertDW;// 显示介绍宽

	/**
	 * The text width is 16 less than showW, so showW = 130 gives 114.
	 */
	private final int contentW = showW - 2 * alertDW;// 内容宽,为介绍内部偏移,文字内容

	/**
	 * The row height never goes below 26. For example, with FH = 16 and rowDh = 2, the sum 16 + 4
	 * + 4 = 24 is raised to 26.
	 */
	private final int alertRowSelectH = Math.max(StringUtils.FH + rowD * 2 + Stage.rowDh * 2, 26);// 列表的自身高

	private final int slertRowSelectW = alertW - alertDW * 2;

	private FunctionSprite funSprite;

	private final int[][] throughPositon = new int[][] { { 260, 164 },
			{ 340, 252 }, { 516, 328 }, { 624, 404 } };

	private String configKey;

	/**
	 * Builds the stage from the config string stored under configKey. The order matters: the
	 * config is read, then parsed, then the change list is reset, and only then are the soft keys
	 * set, because changeKey depends on funSelectG.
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
			// For ids 200 to 203 the config is generated first. The value read above is taken
			// before that happens, so it must be fetched again after newConfig.
			newConfig(id);
			content = (String) GameLogic.funSpriteConfig.get(configKey);
		}
		// Every later use of funSelectG depends on this step, including the middle-key choice made
		// in changeKey.
		initFunConfig(content);
		// Each new stage starts with a fresh, empty change list, and any entries recorded before
		// construction are dropped.
		GameLogic.funSpriteConfigChangeList = new Vector();
		changeKey();
	}

	/**
	 * The right key is always "返回" and the left key is always cleared. The middle key shows "选择"
	 * only when at least one option was parsed; a null or empty funSelectG hides it.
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

}
