/*
 * Shows a modal input dialog on top of the stage it was opened from, collects text, numbers or
 * menu choices, and sends them as a request. Each constructor fixes the mode in type, builds an
 * optional Paragraph header and up to four InputItem rows (or a number stepper for SELECT_NUM and
 * GOLD_BORROW), then sizes and centres the box and calls changeKey. keyPressed and pointerPressed
 * move selectIndex or selectNum, or open a choice menu whose pick returns through
 * menuButtonAction. On submit each mode checks its fields and calls GameLogic's request listener
 * with the values joined by "`B1!". StagePaint draws the previous stage first, then the framed box
 * with its rows in the same vertical order that pointerPressed hit-tests.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.MyLayer;
import game.SimpleChatAlert;
import game.Stage;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import jallano.GameLogic;
import jallano.item.InputItem;
import jallano.item.Paragraph;
import jallano.sprite.Player;

import util.Resources;
import util.StringUtils;
import util.Tools;

/**
 * 输入操作界面
 */
public class OpStage extends BaseStage implements AlertSoftKeyListener {

	/**
	 * Header text drawn at the top of the box. Most modes treat it as optional when they size the
	 * box, but several paint and touch branches read its height without a null check, so those
	 * modes must always build it.
	 */
	private Paragraph mainParagraph;
	/**
	 * First input row, always created except in the stepper modes SELECT_NUM and GOLD_BORROW,
	 * which use selectNum instead; for the role-selection constructor it is the only row.
	 */
	private InputItem mainInputItem;
	private InputItem otherInputItem;
	/**
	 * Third row, present only for SECT_CREAT, ASK_SECT_SETTING and ABOUT_ACCOUNT with inputType 1
	 * or 2; the ABOUT_ACCOUNT paint and touch code checks it for null because it can be absent
	 * there.
	 */
	private InputItem thirdInputItem;
	private InputItem fourthInputItem;
	public static final int SECT_KANG = 1;//设置抗性
	public static final int SECT_CREAT = 2;//创建军团
	public static final int INPUT_NUM = 3;//输入数字
	public static final int INPUT_STR = 4;//输入字符
	public static final int SELECT_NUM = 5;//选择数字
	public static final int GOLD_BUSINESS = 6;//金砖交易
	public static final int CHAT = 7;//聊天
	public static final int GOLD_BORROW = 8;//借款
	public static final int ABOUT_ACCOUNT = 9;//账号相关操作
	public static final int PHONE_AND_NAME = 10;//录入手机号和短信内署名
	public static final int DATE = 11;//日期
	public static final int ZHUAN = 12;//转职性别和职业
	public static final int CORTEGE_ROLETYPE_CHANGE = 14;//更换职业
	public static final int SECOND_ZHUAN = 22;//二转
	public static final int CORTEGE_ZHUAN = 13;//转职
	public static final int CORTEGE_SECOND_ZHUAN = 23;//二转
	public static final int GOLD_EXCHANGE = 18;//金券兑换
	public static final int ASK_SECT_SETTING = 19;//发布邀请奖励
	/**
	 * Mode of this dialog, one of the constants above; for the role-selection constructor it is
	 * whatever opType the caller passes, so it can also be CORTEGE_ROLETYPE_CHANGE, CORTEGE_ZHUAN
	 * or CORTEGE_SECOND_ZHUAN.
	 */
	private int type;
	/**
	 * Number of selectable rows; up and down keys wrap selectIndex inside 0..totalRow-1, so it
	 * must match the rows that are actually painted.
	 */
	private int totalRow;
	/**
	 * Left edge of the dialog box, chosen so the box of width getBaseWidth() sits centred
	 * horizontally on the screen.
	 */
	private int opRectX;
	private int opRectY;
	private int opRectW;
	/**
	 * Full box height: header, rows and 8 pixels of padding above and below (the "+ 16" in each
	 * constructor).
	 */
	private int opRectH;
	/**
	 * Area of the chat target, used only in CHAT mode to build the player-cache key when messaging
	 * a player of another area.
	 */
	private int areaId;
	/**
	 * Row that has the focus; it picks which InputItem receives the select key and which row is
	 * painted highlighted.
	 */
	private int selectIndex;
	/**
	 * Choices offered by the menu on the SECT_CREAT type row; the first entry is the default and
	 * the chosen text is appended directly to the name on submit.
	 */
	private final String[] sectType = {"军", "教", "族", "会"};
	/**
	 * Reward currency choices for ASK_SECT_SETTING; on submit the chosen entry is sent as its
	 * index plus one, so the first entry becomes 1.
	 */
	private final String[] moneyType = {"金", "银"};
	/**
	 * Target of a CHAT message: a player id in the personal channel, otherwise a channel index
	 * that is sent plus one.
	 */
	private int chatChannelId;
	/**
	 * Trade direction for GOLD_BUSINESS: 1 labels the rows for buying and checks silver, 2 labels
	 * them for selling and checks gold; other values skip the balance check.
	 */
	private int businessType;
	/**
	 * Upper limit: the highest value selectNum can reach in the stepper modes, or the largest
	 * accepted number in INPUT_NUM.
	 */
	private long maxNum;
	private String unit;
	/**
	 * Price of one unit in SELECT_NUM; when above 0 the payment line is rebuilt whenever selectNum
	 * changes.
	 */
	private int perPrice;
	/**
	 * Amount chosen with the stepper, kept in 1..maxNum by the key handlers and starting at 1.
	 */
	private long selectNum;
	/**
	 * Width of the white number box, wide enough for four digits plus a 4-pixel margin.
	 */
	private int inputRectW;
	private int inputRectH;
	/**
	 * Image strip holding the stepper arrow glyphs; each region drawn from it is offset and sized
	 * by MyLayer.getZoom(), so the same code serves scaled image sets.
	 */
	private Image jImg;
	/**
	 * Height of the arrow strip, used as the height of one arrow row in layout and hit tests.
	 */
	private int jHeight;
	/**
	 * Unit label shown right of the number box in GOLD_BORROW; its width shifts the box and arrows
	 * left so the whole group stays centred.
	 */
	private Paragraph unitParagraph;
	private Paragraph otherParagraph;//备用Paragraph
	/**
	 * Request code sent on submit; in INPUT_NUM, INPUT_STR, SELECT_NUM, GOLD_BORROW and
	 * ABOUT_ACCOUNT it also selects which submit branch runs.
	 */
	private int orderId;
	/**
	 * Lowest accepted value in INPUT_NUM; when it equals maxNum with numType 1 the input must
	 * match exactly.
	 */
	private int minNum;
	/**
	 * Fewest characters INPUT_STR accepts; 0 or less turns the length check off.
	 */
	private int minSize;
	/**
	 * In INPUT_NUM, picks the limit messages and currency icon (1 to 4, others skip range checks);
	 * in SELECT_NUM, picks the payment icon, where 1 and 2 add an icon and other values add none.
	 */
	private int numType;
	/**
	 * Extra text placed into the submitted request, usually before the typed value, such as an
	 * item or target reference the caller supplied.
	 */
	private String content;
	/**
	 * ABOUT_ACCOUNT variant: 1 adds a new-password row, 2 a new-account row, any other value shows
	 * only the two current-credential rows.
	 */
	private int inputType;

	/**
	 * 设置军团抗性
	 * @param perStage
	 * @param content
	 * @param mainKang 主抗性
	 * @param otherKang 副抗性
	 */
	public OpStage(Stage perStage, String content, int mainKang, int otherKang) {
		// Rows start empty when a resistance id is 0; otherwise the stored id is 1-based, so id 3
		// shows the name at index 2. Submit reverses this by sending KANG_ID plus one, keeping 0
		// for no choice. As an example of the centring, a 240-wide screen with base width 200
		// gives opRectX 20, and a 320-high screen with a 120 box and 20-pixel soft keys gives
		// opRectY 90.
		super(perStage, null);
		type = SECT_KANG;
		totalRow = 2;
		opRectW = super.getBaseWidth();
		opRectX = (getWidth() - super.getBaseWidth()) / 2;
		mainParagraph = new Paragraph(opRectW - 16, content, 1, false);
		mainInputItem = new InputItem("主抗性", (mainKang == 0 ? null : MySectStage.kangName(mainKang - 1)), opRectW - 16);
		otherInputItem = new InputItem("副抗性", (otherKang == 0 ? null : MySectStage.kangName(otherKang - 1)), opRectW - 16);
		// Height is header plus both rows plus 16 pixels of padding; the rows must be summed in
		// the same order as StagePaint stacks them.
		opRectH = (mainParagraph == null ? 0 : mainParagraph.getItemHeight()) + 16 + mainInputItem.getItemHeight() + otherInputItem.getItemHeight();
		opRectY = (BaseStage.getHeight() - opRectH - softKeyH) / 2;
		changeKey();
	}

	/**
	 * 创建军团
	 * @param perStage
	 * @param content
	 */
	public OpStage(Stage perStage, String content) {
		// The name row takes at most 2 characters and the slogan 20, while the type row is a menu
		// choice defaulting to the first entry in sectType.
		super(perStage, null);
		type = SECT_CREAT;
		totalRow = 3;
		opRectW = super.getBaseWidth();
		opRectX = (getWidth() - super.getBaseWidth()) / 2;
		mainParagraph = new Paragraph(opRectW - 16, content, 1, false);
		mainInputItem = new InputItem("名称", null, 2, 0, false, opRectW - 16);
		otherInputItem = new InputItem("类型", sectType[0], opRectW - 16);
		thirdInputItem = new InputItem("口号", null, 20, 0, false, opRectW - 16);
		opRectH = (mainParagraph == null ? 0 : mainParagraph.getItemHeight()) + 16 + mainInputItem.getItemHeight()
				+ otherInputItem.getItemHeight() + thirdInputItem.getItemHeight();
		opRectY = (BaseStage.getHeight() - opRectH - softKeyH) / 2;
		changeKey();
	}

	/**
	 * 录入数字
	 * @param perStage
	 * @param content
	 * @param originalType
	 * @param desc
	 * @param defaultValue
	 * @param outputType 最小值
	 * @param defaultValue2 最大值
	 * @param mainType 最大长度
	 * @param otherType 数值类型
	 */
	public OpStage(Stage perStage, String content, int originalType, String desc, int defaultValue, int outputType, long defaultValue2, int mainType, int otherType) {
		// Number entry: the javadoc names the parameters by their meaning, and the constructor
		// stores minimum, maximum and numType for the submit checks. The default value is shown as
		// text and submit parses it back with Tools.getInt.
		super(perStage, null);
		type = INPUT_NUM;
		this.orderId = originalType;
		this.minNum = outputType;
		this.maxNum = defaultValue2;
		this.numType = otherType;
		totalRow = 1;
		opRectW = super.getBaseWidth();
		opRectX = (getWidth() - super.getBaseWidth()) / 2;
		if (content != null) {
			mainParagraph = new Paragraph(opRectW - 16, content, 1, false);
		}
		// The header is optional here, so a null content leaves mainParagraph null and the generic
		// paint and touch branches place the row at the top.
		mainInputItem = new InputItem(desc, String.valueOf(defaultValue), mainType, 1, false, opRectW - 16);
		opRectH = (mainParagraph == null ? 0 : mainParagraph.getItemHeight()) + 16 + mainInputItem.getItemHeight();
		opRectY = (BaseStage.getHeight() - opRectH - softKeyH) / 2;
		changeKey();
	}

	/**
	 * 录入数字
	 * @param perStage
	 * @param content
	 * @param originalType
	 * @param desc
	 * @param defaultValue
	 * @param outputType 最小值
	 * @param defaultValue2 最大值
	 * @param mainType 最大长度
	 * @param otherType 数值类型
	 * @param content2 提交时附带的内容
	 */
	public OpStage(Stage perStage, String content, int originalType, String desc, int defaultValue, int outputType, long defaultValue2, int mainType, int otherType, String content2) {
		// Delegates all layout to the number-entry constructor and only adds the text that the
		// submit branches put in front of the typed number.
		this(perStage, content, originalType, desc, defaultValue, outputType, defaultValue2, mainType, otherType);
		this.content = content2;
	}

	/**
	 * 录入字符
	 * @param perStage
	 * @param content
	 * @param originalType
	 * @param value
	 * @param startPos 最少字数
	 * @param endPos 最大长度
	 * @param content2
	 */
	public OpStage(Stage perStage, String content, int originalType, String value, int startPos, int endPos, String content2) {
		// Text entry: the javadoc's startPos is the minimum length checked on submit, and endPos
		// is passed to the row as its maximum length.
		super(perStage, null);
		type = INPUT_STR;
		this.orderId = originalType;
		this.content = content2;
		this.minSize = startPos;
		totalRow = 1;
		opRectW = super.getBaseWidth();
		opRectX = (getWidth() - super.getBaseWidth()) / 2;
		if (content != null) {
			mainParagraph = new Paragraph(opRectW - 16, content, 1, false);
		}
		mainInputItem = new InputItem(null, value, endPos, 0, false, opRectW - 16);
		opRectH = (mainParagraph == null ? 0 : mainParagraph.getItemHeight()) + 16 + mainInputItem.getItemHeight();
		opRectY = (BaseStage.getHeight() - opRectH - softKeyH) / 2;
		changeKey();
	}

	/**
	 * 修改手机号和短信内署名
	 * @param perStage
	 * @param content
	 * @param originalType
	 */
	public OpStage(Stage perStage, String content, int originalType, boolean isPhone) {
		// The phone row is limited to 11 characters and submit also requires exactly 11, so
		// shorter numbers are refused with an alert.
		super(perStage, null);
		type = PHONE_AND_NAME;
		this.orderId = originalType;
		totalRow = 2;
		opRectW = super.getBaseWidth();
		opRectX = (getWidth() - super.getBaseWidth()) / 2;
		if (content != null) {
			mainParagraph = new Paragraph(opRectW - 16, content, 1, false);
		}
		mainInputItem = new InputItem("我的手机号", null, 11, 7, false, opRectW - 16);
		otherInputItem = new InputItem("短信内署名", null, 5, 0, false, opRectW - 16);
		opRectH = (mainParagraph == null ? 0 : mainParagraph.getItemHeight()) + 16 + mainInputItem.getItemHeight() + otherInputItem.getItemHeight();
		opRectY = (BaseStage.getHeight() - opRectH - softKeyH) / 2;
		changeKey();
	}

	/**
	 * 录入年月
	 * @param perStage
	 * @param content
	 * @param originalType
	 */
	public OpStage(Stage perStage, String content, int originalType) {
		// Both rows start from the current month and year of the device clock, so submitting
		// without edits asks for the current month.
		super(perStage, null);
		type = DATE;
		this.orderId = originalType;
		totalRow = 2;
		opRectW = super.getBaseWidth();
		opRectX = (getWidth() - super.getBaseWidth()) / 2;
		if (content != null) {
			mainParagraph = new Paragraph(opRectW - 16, content, 1, false);
		}
		mainInputItem = new InputItem("月份", StringUtils.nowTimestamp("MM"), 2, 1, false, opRectW - 16);
		otherInputItem = new InputItem("年份", StringUtils.nowTimestamp("yyyy"), 4, 1, false, opRectW - 16);
		opRectH = (mainParagraph == null ? 0 : mainParagraph.getItemHeight()) + 16 + mainInputItem.getItemHeight() + otherInputItem.getItemHeight();
		opRectY = (BaseStage.getHeight() - opRectH - softKeyH) / 2;
		changeKey();
	}

	/**
	 * 金砖交易
	 * @param perStage
	 * @param content
	 * @param content2 默认价格
	 * @param defaultValue 交易类型
	 */
	public OpStage(Stage perStage, String content, String content2, int defaultValue) {
		// Price starts at the caller's default and quantity at "1"; both rows allow up to 5
		// characters.
		super(perStage, null);
		type = GOLD_BUSINESS;
		this.businessType = defaultValue;
		totalRow = 2;
		opRectW = super.getBaseWidth();
		opRectX = (getWidth() - super.getBaseWidth()) / 2;
		mainParagraph = new Paragraph(opRectW - 16, content, 1, false);
		mainInputItem = new InputItem(defaultValue == 1 ? "求购价格" : "出售价格", content2, 5, 1, false, opRectW - 16);
		otherInputItem = new InputItem(defaultValue == 1 ? "求购数量" : "出售数量", "1", 5, 1, false, opRectW - 16);
		opRectH = (mainParagraph == null ? 0 : mainParagraph.getItemHeight()) + 16 + mainInputItem.getItemHeight() + otherInputItem.getItemHeight();
		opRectY = (BaseStage.getHeight() - opRectH - softKeyH) / 2;
		changeKey();
	}

	/**
	 * 发言
	 * @param perStage
	 * @param content
	 * @param channelId
	 * @param areaId2
	 * @param channelName
	 */
	public OpStage(Stage perStage, String content, int channelId, int areaId2, String channelName) {
		// The header adds the current channel name on a new line, in yellow markup, below the
		// caller's text, so the sender can see where the message goes.
		super(perStage, null);
		type = CHAT;
		this.chatChannelId = channelId;
		this.areaId = areaId2;
		totalRow = 1;
		opRectW = super.getBaseWidth();
		opRectX = (getWidth() - super.getBaseWidth()) / 2;
		StringBuffer buf = new StringBuffer();
		buf.append(content).append(StringUtils.strret);
		buf.append(" [c=ffff00]当前频道: ").append(channelName).append("[/c]");
		mainParagraph = new Paragraph(opRectW - 16, buf.toString(), 1, false);
		// This row is built with an extra trailing true flag that no other row in this class
		// passes.
		mainInputItem = new InputItem(" 发言内容", null, 30, 0, false, opRectW - 16, true);
		opRectH = (mainParagraph == null ? 0 : mainParagraph.getItemHeight()) + 16 + mainInputItem.getItemHeight();
		opRectY = (BaseStage.getHeight() - opRectH - softKeyH) / 2;
		changeKey();
	}

	/**
	 * 选择数字，可带支付价格
	 * @param perStage
	 * @param content
	 * @param content2 单位
	 * @param originalType
	 * @param defaultValue 最大数量
	 * @param content3
	 * @param perPrice
	 * @param defaultValue2
	 */
	public OpStage(Stage perStage, String content, String content2, int originalType, int defaultValue, String content3, int perPrice, int defaultValue2) {
		// Stepper dialog: no InputItem rows are built, and the number is changed with arrow keys
		// or taps between 1 and defaultValue. The arrow image sets jHeight, which the layout below
		// uses twice (up arrow and down arrow).
		super(perStage, null);
		type = SELECT_NUM;
		this.orderId = originalType;
		this.maxNum = defaultValue;
		this.unit = content2;
		this.content = content3;
		this.perPrice = perPrice;//每个物品价格(可以为0，为0不需要支付)
		this.numType = defaultValue2;//支付货币类型
		selectNum = 1;
		jImg = Resources.getStageTempImage("r/j.hf", true);
		jHeight = jImg.getHeight();
		inputRectW = StringUtils.getFontWidth("0000") + 4;
		inputRectH = StringUtils.FH + 4;
		totalRow = 1;
		opRectW = super.getBaseWidth();
		opRectX = (getWidth() - super.getBaseWidth()) / 2;
		if (content != null) {
			mainParagraph = new Paragraph(opRectW - 16, content, 1, false);
		}
		if (perPrice > 0) {
			// Payment line exists only for a positive price; it is rebuilt by keyPressed each time
			// selectNum changes, so the shown total follows the stepper.
			otherParagraph = initPay();
		}
		// Height stacks header, up arrow, 6 pixels of gaps, down arrow, number box, padding and
		// optional payment line, matching the offsets StagePaint and pointerPressed use for
		// SELECT_NUM.
		opRectH = (mainParagraph == null ? 0 : mainParagraph.getItemHeight()) + jHeight + 6 + jHeight + inputRectH + 16 + (otherParagraph == null ? 0 : otherParagraph.getItemHeight());
		opRectY = (BaseStage.getHeight() - opRectH - softKeyH) / 2;
		changeKey();
	}

	/**
	 * 录入数字，带附加说明
	 * @param perStage
	 * @param content
	 * @param content2
	 * @param originalType
	 * @param desc
	 * @param defaultValue
	 * @param minValue
	 * @param maxValue
	 * @param maxLength
	 * @param otherType 数值类型
	 */
	public OpStage(Stage perStage, String content, String content2, int originalType, String desc, int defaultValue, int minValue, long maxValue, int maxLength, int otherType) {
		// Same as the number-entry constructor but with a second paragraph that the generic paint
		// branch anchors to the bottom edge of the box.
		super(perStage, null);
		type = INPUT_NUM;
		this.orderId = originalType;
		this.minNum = minValue;
		this.maxNum = maxValue;
		this.numType = otherType;
		totalRow = 1;
		opRectW = super.getBaseWidth();
		opRectX = (getWidth() - super.getBaseWidth()) / 2;
		if (content != null) {
			mainParagraph = new Paragraph(opRectW - 16, content, 1, false);
		}
		if (content2 != null) {
			otherParagraph = new Paragraph(opRectW - 16, content2, 1, false);
		}
		mainInputItem = new InputItem(desc, String.valueOf(defaultValue), maxLength, 1, false, opRectW - 16);
		opRectH = (mainParagraph == null ? 0 : mainParagraph.getItemHeight()) + 16 + mainInputItem.getItemHeight() + (otherParagraph == null ? 0 : otherParagraph.getItemHeight());
		opRectY = (BaseStage.getHeight() - opRectH - softKeyH) / 2;
		changeKey();
	}

	/**
	 * 选择借款数量
	 * @param perStage
	 * @param content1
	 * @param content2
	 * @param unit2
	 * @param originalType
	 * @param defaultNum 最大数量
	 * @param content3
	 */
	public OpStage(Stage perStage, String content1, String content2, String unit2, int originalType, int defaultNum, String content3) {
		// Borrowing stepper: the number box shares one row with the unit label and arrows, so the
		// row height is the larger of arrow height and box height plus 2 pixels.
		super(perStage, null);
		type = GOLD_BORROW;
		this.orderId = originalType;
		this.maxNum = defaultNum;
		this.unit = unit2;
		this.content = content3;
		selectNum = 1;
		jImg = Resources.getStageTempImage("r/j.hf", true);
		jHeight = jImg.getHeight();
		unitParagraph = new Paragraph(unit2, 1, false);
		inputRectW = StringUtils.getFontWidth("0000") + 4;
		// The box must be tall enough for both the unit paragraph and one text line with margin;
		// the larger of the two is used.
		inputRectH = Math.max(unitParagraph.getItemHeight(), StringUtils.FH + 4);
		totalRow = 1;
		opRectW = super.getBaseWidth();
		opRectX = (getWidth() - super.getBaseWidth()) / 2;
		if (content1 != null) {
			mainParagraph = new Paragraph(opRectW - 16, content1, 1, false);
		}
		if (content2 != null) {
			otherParagraph = new Paragraph(opRectW - 16, content2, 1, false);
		}
		opRectH = (mainParagraph == null ? 0 : mainParagraph.getItemHeight()) + Math.max(jHeight, inputRectH) + 2 + 16 + (otherParagraph == null ? 0 : otherParagraph.getItemHeight());
		opRectY = (BaseStage.getHeight() - opRectH - softKeyH) / 2;
		changeKey();
	}

	/**
	 * 转性别和职业
	 * @param continueOpen 是否二转
	 */
	public OpStage(Stage perStage, boolean continueOpen) {
		// Both rows start at the player's current sex and base role; base role ids are 1-based, so
		// id 1 shows roleTypeName[0].
		super(perStage, null);
		if (continueOpen) {
			type = SECOND_ZHUAN;
		} else {
			type = ZHUAN;
		}
		totalRow = 2;
		opRectW = super.getBaseWidth();
		opRectX = (getWidth() - super.getBaseWidth()) / 2;
		StringBuffer buf = new StringBuffer();
		buf.append("当前性别[c=ffff00]<" + GameLogic.sexStr[WorldStage.getMySprite().getSex()] + ">[/c]，职业[c=ffff00]<" + GameLogic.roleTypeName[WorldStage.getMySprite().getBaseRoletype() - 1] + ">[/c]");
		buf.append(StringUtils.strret);
		buf.append(StringUtils.strret);
		if (continueOpen) {
			buf.append("选择二转性别和职业");
		} else {
			buf.append("选择转职性别和职业");
		}

		mainParagraph = new Paragraph(opRectW - 16, buf.toString(), 1, false);
		mainInputItem = new InputItem("性别", GameLogic.sexStr[WorldStage.getMySprite().getSex()], opRectW - 16);
		otherInputItem = new InputItem("职业", GameLogic.roleTypeName[WorldStage.getMySprite().getBaseRoletype() - 1], opRectW - 16);
		opRectH = (mainParagraph == null ? 0 : mainParagraph.getItemHeight()) + 16 + mainInputItem.getItemHeight() + otherInputItem.getItemHeight();
		opRectY = (BaseStage.getHeight() - opRectH - softKeyH) / 2;
		changeKey();
	}

	/**
	 * 选择职业
	 * @param perStage
	 * @param originalRole 初始职业
	 * @param desc 说明文字
	 * @param content 提交时附带的内容
	 * @param opType 界面类型
	 */
	public OpStage(Stage perStage, int originalRole, String desc, String content, int opType) {
		// Single-row role picker whose mode comes from opType; the initial role is 1-based, so
		// originalRole 0 would index outside roleTypeName.
		super(perStage, null);
		type = opType;
		this.content = content;
		totalRow = 1;
		opRectW = super.getBaseWidth();
		opRectX = (getWidth() - super.getBaseWidth()) / 2;
		mainParagraph = new Paragraph(opRectW - 16, desc, 1, false);
		mainInputItem = new InputItem("职业", GameLogic.roleTypeName[originalRole - 1], opRectW - 16);
		opRectH = (mainParagraph == null ? 0 : mainParagraph.getItemHeight()) + 16 + mainInputItem.getItemHeight();
		opRectY = (BaseStage.getHeight() - opRectH - softKeyH) / 2;
		changeKey();
	}

	/**
	 * 金券兑换
	 * @param perStage
	 * @param originalType
	 */
	public OpStage(Stage perStage, int originalType) {
		// Card number and password rows each accept up to 20 characters; both must be non-empty on
		// submit.
		super(perStage, null);
		type = GOLD_EXCHANGE;
		this.orderId = originalType;
		totalRow = 2;
		opRectW = super.getBaseWidth();
		opRectX = (getWidth() - super.getBaseWidth()) / 2;
		mainParagraph = new Paragraph(opRectW - 16, "注意：一天内输入错误卡号或密码10次以上，则当天无法再兑换任何金券。", 1, false);
		mainInputItem = new InputItem("金券卡号", null, 20, 1, false, opRectW - 16);
		otherInputItem = new InputItem("金券密码", null, 20, 1, false, opRectW - 16);
		opRectH = (mainParagraph == null ? 0 : mainParagraph.getItemHeight()) + 16 + mainInputItem.getItemHeight() + otherInputItem.getItemHeight();
		opRectY = (BaseStage.getHeight() - opRectH - softKeyH) / 2;
		changeKey();
	}

	/**
	 * 账号相关操作
	 * @param perStage
	 * @param originalType
	 * @param inputType
	 * @param content
	 */
	public OpStage(Stage perStage, int originalType, int inputType, String content) {
		// The third row exists only for inputType 1 or 2; otherwise totalRow drops to 2 so the
		// focus cycles over the two rows that are shown.
		super(perStage, null);
		type = ABOUT_ACCOUNT;
		this.orderId = originalType;
		this.inputType = inputType;
		totalRow = 3;
		opRectW = super.getBaseWidth();
		opRectX = (getWidth() - super.getBaseWidth()) / 2;
		mainParagraph = new Paragraph(opRectW - 16, content, 1, false);
		mainInputItem = new InputItem("当前帐号", null, 20, 6, false, opRectW - 16);
		otherInputItem = new InputItem("当前密码", null, 20, 6, false, opRectW - 16);
		if (this.inputType == 1) {
			thirdInputItem = new InputItem("输入新密码", null, 20, 6, false, opRectW - 16);
		} else if (this.inputType == 2) {
			thirdInputItem = new InputItem("输入新账号", null, 20, 6, false, opRectW - 16);
		} else {
			totalRow = 2;
		}
		opRectH = (mainParagraph == null ? 0 : mainParagraph.getItemHeight()) + 16 + mainInputItem.getItemHeight()
				+ otherInputItem.getItemHeight() + (thirdInputItem == null ? 0 : thirdInputItem.getItemHeight());
		opRectY = (BaseStage.getHeight() - opRectH - softKeyH) / 2;
		changeKey();
	}

	/**
	 * 发布邀请奖励
	 * @param perStage
	 * @param originalType
	 * @param content2
	 */
	public OpStage(Stage perStage, int originalType, String content2) {
		// Four rows: level, currency menu, amount and number of people. All but the currency row
		// must be filled on submit, and the currency is sent as its 1-based index.
		super(perStage, null);
		type = ASK_SECT_SETTING;
		this.content = content2;
		totalRow = 4;
		opRectW = super.getBaseWidth();
		opRectX = (getWidth() - super.getBaseWidth()) / 2;
		StringBuffer buf = new StringBuffer();
		buf.append(" [c=ffff00]注：[/c]");
		buf.append(StringUtils.strret);
		buf.append(" [c=ffff00]1.邀请等级限制必须大于15级[/c]");
		buf.append(StringUtils.strret);
		buf.append(" [c=ffff00]2.发布成功后10分钟，才能撤销[/c]");
		buf.append(StringUtils.strret);
		mainParagraph = new Paragraph(opRectW - 16, buf.toString(), 1, false);
		mainInputItem = new InputItem("邀请等级", null, 3, 1, false, opRectW - 16);
		otherInputItem = new InputItem("奖励类型", moneyType[0], opRectW - 16);
		thirdInputItem = new InputItem("奖励数量", null, 5, 1, false, opRectW - 16);
		fourthInputItem = new InputItem("奖励人数", null, 2, 1, false, opRectW - 16);
		opRectH = (mainParagraph == null ? 0 : mainParagraph.getItemHeight()) + 16 + mainInputItem.getItemHeight() + otherInputItem.getItemHeight()
				+ thirdInputItem.getItemHeight() + fourthInputItem.getItemHeight();
		opRectY = (BaseStage.getHeight() - opRectH - softKeyH) / 2;
		changeKey();
	}

	/**
	 * Builds the payment line from the current selectNum and perPrice, with a currency icon picked
	 * by numType; for example 3 units at price 50 show 150.
	 */
	private Paragraph initPay() {
		StringBuffer buf = new StringBuffer();
		buf.append(" [c=ffff00]需要支付[/c] ");
		if (numType == 1) {
			buf.append("[i=3]" + "r/y.hf" + "[/i]");
		} else if (numType == 2) {
			buf.append("[i=3]" + "r/z.hf" + "[/i]");
		}
		buf.append("[n=9]" + selectNum * perPrice + "[/n]");
		return new Paragraph(opRectW - 16, buf.toString(), 1, false);
	}

	/**
	 * Drawing order matters: the previous stage is painted first so this box appears on top of it,
	 * then the soft-key names and any open menu last so they cover the box.
	 */
	public void StagePaint(Graphics g) {
		perStage.StagePaint(g);
		g.setColor(0);// 填充主体背景
		g.fillRect(opRectX, opRectY, opRectW, opRectH);

		// Four nested outline rectangles, each inset one pixel and two pixels narrower than the
		// last, form a layered border.
		g.setColor(0x701808);// 外边框
		g.drawRect(opRectX, opRectY, opRectW - 1, opRectH - 1);
		g.setColor(0xf8e868);
		g.drawRect(opRectX + 1, opRectY + 0 + 1, opRectW - 3, opRectH - 3);
		g.setColor(0x882820);
		g.drawRect(opRectX + 2, opRectY + 0 + 2, opRectW - 5, opRectH - 5);
		g.setColor(0xa2623b);
		g.drawRect(opRectX + 3, opRectY + 0 + 3, opRectW - 7, opRectH - 7);

		/** 绘制4个顶角 */
		g.drawImage(alertCImage, opRectX, opRectY, Graphics.TOP | Graphics.LEFT);
		g.drawRegion(alertCImage, 0, 0, alertCImage.getWidth(), alertCImage.getHeight(), Sprite.TRANS_MIRROR, opRectX + 0 + opRectW,
				opRectY + 0, Graphics.TOP | Graphics.RIGHT);
		g.drawRegion(alertCImage, 0, 0, alertCImage.getWidth(), alertCImage.getHeight(), Sprite.TRANS_MIRROR_ROT180, opRectX + 0, opRectY + 0 + opRectH,
				Graphics.BOTTOM | Graphics.LEFT);
		g.drawRegion(alertCImage, 0, 0, alertCImage.getWidth(), alertCImage.getHeight(), Sprite.TRANS_ROT180, opRectX + 0 + opRectW, opRectY
				+ 0 + opRectH, Graphics.BOTTOM | Graphics.RIGHT);

		// 绘制内容----------------------------------------------------
		if (type == CHAT) {
			int x = opRectX + 8;
			int y = opRectY + 8;
			mainParagraph.itemPaint(g, x, y, false);
			// Content starts at 8 pixels inside the box, the same padding included in opRectH;
			// each row is placed below the sum of the heights above it.
			mainInputItem.itemPaint(g, x, y + mainParagraph.getItemHeight(), selectIndex == 0 ? true : false);
		} else if (type == ZHUAN || type == SECT_KANG || type == GOLD_BUSINESS || type == DATE
				|| type == SECOND_ZHUAN || type == GOLD_EXCHANGE) {
			int x = opRectX + 8;
			int y = opRectY + 8;
			mainParagraph.itemPaint(g, x, y, false);
			mainInputItem.itemPaint(g, x, y + mainParagraph.getItemHeight(), selectIndex == 0 ? true : false);
			otherInputItem.itemPaint(g, x, y + mainParagraph.getItemHeight() + mainInputItem.getItemHeight(), selectIndex == 1 ? true : false);
		} else if (type == SECT_CREAT) {
			int x = opRectX + 8;
			int y = opRectY + 8;
			mainParagraph.itemPaint(g, x, y, false);
			mainInputItem.itemPaint(g, x, y + mainParagraph.getItemHeight(), selectIndex == 0 ? true : false);
			otherInputItem.itemPaint(g, x, y + mainParagraph.getItemHeight() + mainInputItem.getItemHeight(), selectIndex == 1 ? true : false);
			thirdInputItem.itemPaint(g, x, y + mainParagraph.getItemHeight() + mainInputItem.getItemHeight() + otherInputItem.getItemHeight(), selectIndex == 2 ? true : false);
		} else if (type == ASK_SECT_SETTING) {
			int x = opRectX + 8;
			int y = opRectY + 8;
			mainParagraph.itemPaint(g, x, y, false);
			mainInputItem.itemPaint(g, x, y + mainParagraph.getItemHeight(), selectIndex == 0 ? true : false);
			otherInputItem.itemPaint(g, x, y + mainParagraph.getItemHeight() + mainInputItem.getItemHeight(), selectIndex == 1 ? true : false);
			thirdInputItem.itemPaint(g, x, y + mainParagraph.getItemHeight() + mainInputItem.getItemHeight() + otherInputItem.getItemHeight(), selectIndex == 2 ? true : false);
			fourthInputItem.itemPaint(g, x, y + mainParagraph.getItemHeight() + mainInputItem.getItemHeight() + otherInputItem.getItemHeight() + thirdInputItem.getItemHeight(),
					selectIndex == 3 ? true : false);
		} else if (type == CORTEGE_ROLETYPE_CHANGE) {
			int x = opRectX + 8;
			int y = opRectY + 8;
			if (mainParagraph != null) {
				mainParagraph.itemPaint(g, x, y, false);
				mainInputItem.itemPaint(g, x, y + mainParagraph.getItemHeight(), selectIndex == 0 ? true : false);
			} else {
				mainInputItem.itemPaint(g, x, y, selectIndex == 0 ? true : false);
			}
		} else if (type == PHONE_AND_NAME) {
			int x = opRectX + 8;
			int y = opRectY + 8;
			mainParagraph.itemPaint(g, x, y, false);
			mainInputItem.itemPaint(g, x, y + mainParagraph.getItemHeight(), selectIndex == 0 ? true : false);
			otherInputItem.itemPaint(g, x, y + mainParagraph.getItemHeight() + mainInputItem.getItemHeight(), selectIndex == 1 ? true : false);
		} else if (type == SELECT_NUM) {
			mainParagraph.itemPaint(g, opRectX + 8, opRectY + 8, false);
			// Up arrow: a 22-wide region taken at offset 52 of the strip, centred horizontally 2
			// pixels below the header.
			g.drawRegion(jImg, MyLayer.getZoom() * 52, 0, MyLayer.getZoom() * 22, MyLayer.getZoom() * 17, Sprite.TRANS_NONE, opRectX + opRectW / 2, opRectY + 8 + mainParagraph.getItemHeight() + 2,
					Graphics.TOP | Graphics.HCENTER);

			g.setColor(0xffffff);
			// The number box sits below the up arrow; selectNum is right-aligned 2 pixels inside
			// its right edge.
			g.fillRect(opRectX + (opRectW - inputRectW) / 2, opRectY + 8 + mainParagraph.getItemHeight() + 2 + jHeight + 2, inputRectW, inputRectH);
			g.setColor(0);
			g.drawString(String.valueOf(selectNum), opRectX + (opRectW + inputRectW) / 2 - 2, opRectY + 8 + mainParagraph.getItemHeight() + 2 + jHeight + 4, Graphics.TOP | Graphics.RIGHT);
			// Left and right arrows are drawn outside the box edges and vertically centred on it,
			// matching the tap zones in pointerPressed.
			g.drawRegion(jImg, 0, 0, MyLayer.getZoom() * 15, MyLayer.getZoom() * 17, Sprite.TRANS_NONE, opRectX + (opRectW - inputRectW) / 2,
					opRectY + 8 + mainParagraph.getItemHeight() + 2 + jHeight + inputRectH / 2 + 2, Graphics.RIGHT | Graphics.VCENTER);
			g.drawRegion(jImg, MyLayer.getZoom() * 15, 0, MyLayer.getZoom() * 15, MyLayer.getZoom() * 17, Sprite.TRANS_NONE, opRectX + (opRectW + inputRectW) / 2,
					opRectY + 8 + mainParagraph.getItemHeight() + 2 + jHeight + inputRectH / 2 + 2, Graphics.LEFT | Graphics.VCENTER);
			g.setColor(0xffffff);
			// The unit text is drawn to the right of the box, offset by jHeight so it clears the
			// right arrow.
			g.drawString(unit, opRectX + (opRectW + inputRectW) / 2 + jHeight, opRectY + 8 + mainParagraph.getItemHeight() + 2 + jHeight + 4, Graphics.TOP | Graphics.LEFT);
			// Down arrow: the region at offset 30, drawn just below the number box.
			g.drawRegion(jImg, MyLayer.getZoom() * 30, 0, MyLayer.getZoom() * 22, MyLayer.getZoom() * 17, Sprite.TRANS_NONE, opRectX + opRectW / 2,
					opRectY + 8 + jHeight + 2 + inputRectH + mainParagraph.getItemHeight() + 4, Graphics.TOP | Graphics.HCENTER);
			if (otherParagraph != null) {//需要支付
				// The payment line is right-aligned to the bottom-right inner corner using the
				// paragraph's used width.
				otherParagraph.itemPaint(g, opRectX + opRectW - 8 - otherParagraph.getUseWidth(), opRectY + opRectH - 8 - otherParagraph.getItemHeight(), false);
			}
		} else if (type == GOLD_BORROW) {
			mainParagraph.itemPaint(g, opRectX + 8, opRectY + 8, false);
			g.setColor(0xffffff);
			// The box is shifted left by half the unit label width so box plus label are centred
			// together.
			g.fillRect(opRectX + (opRectW - inputRectW - unitParagraph.getItemWidth()) / 2, opRectY + 8 + mainParagraph.getItemHeight() + 2, inputRectW, inputRectH);
			g.setColor(0);
			g.drawString(String.valueOf(selectNum), opRectX + (opRectW + inputRectW - unitParagraph.getItemWidth()) / 2 - 2, opRectY + 8 + mainParagraph.getItemHeight() + 2 + 2, Graphics.TOP
					| Graphics.RIGHT);
			unitParagraph.itemPaint(g, opRectX + (opRectW + inputRectW - unitParagraph.getItemWidth()) / 2 + 2, opRectY + 8 + mainParagraph.getItemHeight() + 2 + 2, false);
			g.drawRegion(jImg, 0, 0, MyLayer.getZoom() * 15, MyLayer.getZoom() * 17, Sprite.TRANS_NONE, opRectX + (opRectW - inputRectW - unitParagraph.getItemWidth()) / 2,
					opRectY + 8 + mainParagraph.getItemHeight() + 2 + inputRectH / 2, Graphics.RIGHT | Graphics.VCENTER);
			g.drawRegion(jImg, MyLayer.getZoom() * 15, 0, MyLayer.getZoom() * 15, MyLayer.getZoom() * 17, Sprite.TRANS_NONE, opRectX + (opRectW + inputRectW + unitParagraph.getItemWidth()) / 2,
					opRectY + 8 + mainParagraph.getItemHeight() + 2 + inputRectH / 2, Graphics.LEFT | Graphics.VCENTER);
			if (otherParagraph != null) {
				otherParagraph.itemPaint(g, opRectX + 8, opRectY + opRectH - 8 - otherParagraph.getItemHeight(), false);
			}
		} else if (type == ABOUT_ACCOUNT) {
			int x = opRectX + 8;
			int y = opRectY + 8;
			mainParagraph.itemPaint(g, x, y, false);
			mainInputItem.itemPaint(g, x, y + mainParagraph.getItemHeight(), selectIndex == 0 ? true : false);
			otherInputItem.itemPaint(g, x, y + mainParagraph.getItemHeight() + mainInputItem.getItemHeight(), selectIndex == 1 ? true : false);
			if (thirdInputItem != null) {
				thirdInputItem.itemPaint(g, x, y + mainParagraph.getItemHeight() + mainInputItem.getItemHeight() + otherInputItem.getItemHeight(), selectIndex == 2 ? true : false);
			}
		} else {
			if (mainParagraph == null) {
				mainInputItem.itemPaint(g, opRectX + 8, opRectY + 8, selectIndex == 0 ? true : false);
			} else {
				int x = opRectX + 8;
				int y = opRectY + 8;
				mainParagraph.itemPaint(g, x, y, false);
				mainInputItem.itemPaint(g, x, y + mainParagraph.getItemHeight(), selectIndex == 0 ? true : false);
			}
			if (otherParagraph != null) {
				otherParagraph.itemPaint(g, opRectX + 8, opRectY + opRectH - 8 - otherParagraph.getItemHeight(), false);
			}
		}
		super.paintKeyName(g);
		paintMenu(g);
	}

	/**
	 * When opened over a FightStage the fight keeps running under the dialog by delegating to it;
	 * otherwise the base stage logic runs.
	 */
	public void StageRun(int keyStates) {
		if (perStage instanceof FightStage) {
			perStage.StageRun(keyStates);
		} else {
			super.StageRun(keyStates);
		}
	}

	@Override
	public void alertSelect(int alertId, int index, Object target) {

	}

	/**
	 * This branch handles the value 19, which is also the type given to the training confirmation
	 * alert built in keyPressed for order 691. Confirming sends orderId with selectNum and returns
	 * to the previous stage; cancelling hides the alert and leaves the dialog open.
	 */
	@Override
	public void alertSoftKeyAction(int alertId, int keyCode, int action) {
		if (alertId == ASK_SECT_SETTING) {
			if (keyCode == BaseStage.getLeftKey() || action == 9) {
				canvasControlListener.showAlert(new Alert("提交训练请求中", 1, this));
				GameLogic.getRequestListener().sendContent(orderId, String.valueOf(selectNum));
				canvasControlListener.setCurrentStage(perStage);
			} else if ((keyCode == getRightKey() || action == 12)) {
				canvasControlListener.hideAlert();
			}
		}
	}

	/**
	 * 改变键名字
	 */
	public void changeKey() {
		// Every mode gets submit on the left and back on the right; the stepper modes have no row
		// to open, so their middle key name is cleared.
		super.setLeftKeyName("提交");
		super.setRightKeyName("返回");
		if (type == SELECT_NUM || type == GOLD_BORROW) {
			super.setMiddleKeyName(null);
		}
	}

	/**
	 * Events are forwarded so the stage below still receives them while this dialog is shown.
	 */
	public void doEvent(int eventType, Object data) {
		perStage.doEvent(eventType, data);
	}

	/**
	 * 按键触发事件
	 * @param keyCode
	 * @param type
	 */
	public void keyPressed(int keyCode, int type) {
		// While a choice menu is open, every key goes to the base class so it can move or pick
		// inside the menu; the dialog's own handling resumes once the menu closes.
		if (super.isShowMenu()) {
			super.keyPressed(keyCode, type);
		} else {
			// Key type 1 (up): in SELECT_NUM it adds 10, clamped to maxNum; elsewhere it moves
			// focus up and wraps, so with totalRow 2 going up from row 0 lands on row 1. With
			// maxNum 25, 18 plus 10 clamps to 25.
			if (type == 1) {
				if (this.type == SELECT_NUM) {
					selectNum += 10;
					if (selectNum > maxNum) {
						selectNum = maxNum;
					}
					if (perPrice > 0) {
						otherParagraph = initPay();
					}
				} else {
					selectIndex--;
					if (selectIndex < 0) {
						selectIndex = totalRow - 1;
					}
				}
			} else if (type == 6) {
				// Key type 6 (down): in SELECT_NUM it subtracts 10 but never goes below 1, so 7
				// minus 10 gives 1; elsewhere focus moves down and wraps from the last row to row
				// 0.
				if (this.type == SELECT_NUM) {
					selectNum -= 10;
					if (selectNum < 1) {
						selectNum = 1;
					}
					if (perPrice > 0) {
						otherParagraph = initPay();
					}
				} else {
					selectIndex++;
					if (selectIndex > totalRow - 1) {
						selectIndex = 0;
					}
				}
			} else if (type == 2) {
				if (this.type == SELECT_NUM || this.type == GOLD_BORROW) {
					selectNum -= 1;
					if (selectNum < 1) {
						selectNum = 1;
					}
					if (perPrice > 0) {
						otherParagraph = initPay();
					}
				}
			} else if (type == 5) {
				if (this.type == SELECT_NUM || this.type == GOLD_BORROW) {
					selectNum += 1;
					if (selectNum > maxNum) {
						selectNum = maxNum;
					}
					if (perPrice > 0) {
						otherParagraph = initPay();
					}
				}
			} else if (type == 8 || type == 11) {
				// 选中当前行：弹出选择菜单或编辑输入框
				if (!(this.type == SELECT_NUM || this.type == GOLD_BORROW)) {
					// Picking a new main resistance clears the secondary one first, so a stale
					// secondary cannot match the new main choice; the menu is then filled with all
					// resistance names and opened by the base handler.
					if (this.type == SECT_KANG) {
						if (selectIndex == 0) {
							otherInputItem.setText(null);
						}
						super.appendMidMenu(MySectStage.KANG_NAMES);
						super.keyPressed(keyCode, type);
					} else if (this.type == ZHUAN || this.type == SECOND_ZHUAN) {
						if (selectIndex == 0) {
							super.appendMidMenu(GameLogic.sexStr);
							super.keyPressed(keyCode, type);
						} else if (selectIndex == 1) {
							super.appendMidMenu(GameLogic.roleTypeName);
							super.keyPressed(keyCode, type);
						}
					} else if (this.type == CORTEGE_ROLETYPE_CHANGE || this.type == CORTEGE_ZHUAN || this.type == CORTEGE_SECOND_ZHUAN) {
						super.appendMidMenu(GameLogic.roleTypeName);
						super.keyPressed(keyCode, type);
					} else if (this.type == SECT_CREAT) {
						if (selectIndex == 1) {
							super.appendMidMenu(sectType);
							super.keyPressed(keyCode, type);
						} else if (selectIndex == 0) {
							mainInputItem.itemKeyPressed(keyCode, type);
						} else if (selectIndex == 2) {
							thirdInputItem.itemKeyPressed(keyCode, type);
						}
					} else if (this.type == ASK_SECT_SETTING) {
						if (selectIndex == 1) {
							super.appendMidMenu(moneyType);
							super.keyPressed(keyCode, type);
						} else if (selectIndex == 0) {
							mainInputItem.itemKeyPressed(keyCode, type);
						} else if (selectIndex == 2) {
							thirdInputItem.itemKeyPressed(keyCode, type);
						} else if (selectIndex == 3) {
							fourthInputItem.itemKeyPressed(keyCode, type);
						}
					} else if (this.type == GOLD_BUSINESS || this.type == PHONE_AND_NAME || this.type == DATE || this.type == GOLD_EXCHANGE) {
						if (selectIndex == 0) {
							mainInputItem.itemKeyPressed(keyCode, type);
						} else if (selectIndex == 1) {
							otherInputItem.itemKeyPressed(keyCode, type);
						}
					} else if (this.type == CHAT) {
						mainInputItem.itemKeyPressed(keyCode, type);
					} else if(this.type == ABOUT_ACCOUNT){
						if (selectIndex == 0) {
							mainInputItem.itemKeyPressed(keyCode, type);
						} else if (selectIndex == 1) {
							otherInputItem.itemKeyPressed(keyCode, type);
						} else if (selectIndex == 2) {
							thirdInputItem.itemKeyPressed(keyCode, type);
						}
					}else {
						mainInputItem.itemKeyPressed(keyCode, type);
					}
				}
			} else if (keyCode == BaseStage.getLeftKey() || type == 9) {

				if (this.type == CHAT) {
					// In the personal channel the message goes to one player found in the cache.
					// The key is the player id, prefixed with the area when that differs from our
					// own; id 1234 in area 7 while we are in area 3 gives "7_1234". If no player
					// is cached nothing is sent, yet the dialog still closes below.
					if (GameLogic.simpleChatAlert.getCurrentChannel() == SimpleChatAlert.WAR_PERSONAL) {
						String key = String.valueOf(chatChannelId);
						if (areaId != 0 && areaId != GameLogic.config.getMyAreaId()) {
							key = areaId + "_" + key;
						}
						Player sprite = (Player) GameLogic.playerCache.get(key);
						if (sprite != null) {
							GameLogic.insertPsersonalMessage(key, mainInputItem.getInputText());
							GameLogic.getRequestListener().sendContent(72, GameLogic.getLastChatId() + "`B1!"
									+ sprite.getId() + "`B1!" + mainInputItem.getInputText() + "`B1!" + sprite.getAreaId() + "`B1!");
							GameLogic.orderLastContact(sprite);
						}
					} else {
						// Public channels are sent with the channel index plus one and 0 in the
						// last field, where the personal branch puts the target's area.
						GameLogic.getRequestListener().sendContent(72,
								GameLogic.getLastChatId() + "`B1!" + (chatChannelId + 1) + "`B1!" + mainInputItem.getInputText() + "`B1!" + 0 + "`B1!");
					}
				} else if (this.type == PHONE_AND_NAME) {
					// Each failed check shows an alert and returns before the back-key step at the
					// end, so the dialog stays open for correction.
					if (mainInputItem.getInputText() == null || mainInputItem.getInputText().equals("") || mainInputItem.getInputText().length() != 11) {
						canvasControlListener.showAlert(new Alert("请输入正确的手机号", 11, this));
						return;
					}

					if (otherInputItem.getInputText() == null || otherInputItem.getInputText().equals("")) {
						canvasControlListener.showAlert(new Alert("您的名字不能为空", 11, this));
						return;
					}
					canvasControlListener.showAlert(new Alert("获取推荐短信中，请稍候", 11, this));
					GameLogic.getRequestListener().sendContent(8000,
							mainInputItem.getInputText() + "`B1!" + otherInputItem.getInputText());
				} else if (this.type == DATE) {
					// Month must parse to 1..12 and year must lie between the fixed lower bound
					// and the current year; valid input sends nothing here and only opens the
					// result list further down.
					if (mainInputItem.getInputText() == null || mainInputItem.getInputText().equals("") || Tools.getInt(mainInputItem.getInputText()) > 12
							|| Tools.getInt(mainInputItem.getInputText()) < 1) {
						canvasControlListener.showAlert(new Alert("请输入正确的月份", 11, this));
						return;
					}
					if (otherInputItem.getInputText() == null || otherInputItem.getInputText().equals("") || Tools.getInt(otherInputItem.getInputText()) < 2011
							|| Tools.getInt(otherInputItem.getInputText()) > Tools.getInt(StringUtils.nowTimestamp("yyyy"))) {
						canvasControlListener.showAlert(new Alert("请输入正确的年份", 11, this));
						return;
					}
				} else if (this.type == SECT_KANG) {
					// Names are mapped back to ids by searching KANG_NAMES; a row that matches
					// nothing keeps the default 0, which is sent as no resistance.
					int[] id = new int[2];
					for (int i = 0; i < MySectStage.KANG_NAMES.length; i++) {
						if (MySectStage.KANG_NAMES[i].equals(mainInputItem.getInputText())) {
							id[0] = MySectStage.KANG_ID[i] + 1;
							break;
						}
					}
					for (int i = 0; i < MySectStage.KANG_NAMES.length; i++) {
						if (MySectStage.KANG_NAMES[i].equals(otherInputItem.getInputText())) {
							id[1] = MySectStage.KANG_ID[i] + 1;
							break;
						}
					}
					canvasControlListener.showAlert(new Alert("提交抗性设置中", 1, this));
					GameLogic.getRequestListener().sendContent(194, GameLogic.mySect.getId() + "`B1!" + id[0] + "`B1!" + id[1]);
				} else if (this.type == ZHUAN || this.type == SECOND_ZHUAN) {
					// Sex is sent as its 0-based index and role as index plus one, matching the
					// 1-based role ids used when the rows were filled.
					int[] id = new int[2];
					for (int i = 0; i < GameLogic.sexStr.length; i++) {
						if (GameLogic.sexStr[i].equals(mainInputItem.getInputText())) {
							id[0] = i;
							break;
						}
					}
					for (int i = 0; i < GameLogic.roleTypeName.length; i++) {
						if (GameLogic.roleTypeName[i].equals(otherInputItem.getInputText())) {
							id[1] = i + 1;
							break;
						}
					}
					if (this.type == ZHUAN) {
						canvasControlListener.showAlert(new Alert("提交转职请求中，请稍候", 1, this));
						GameLogic.getRequestListener().sendContent(41000, id[0] + "`B1!" + id[1] + "`B1!");
					} else {
						canvasControlListener.showAlert(new Alert("提交二转请求中，请稍候", 1, this));
						GameLogic.getRequestListener().sendContent(41007, id[0] + "`B1!" + id[1] + "`B1!");
					}
				} else if (this.type == CORTEGE_ZHUAN || this.type == CORTEGE_SECOND_ZHUAN) {
					// The chosen role is sent 1-based together with the caller's content; if the
					// text matches no role name, 0 is sent.
					int id = 0;
					for (int i = 0; i < GameLogic.roleTypeName.length; i++) {
						if (GameLogic.roleTypeName[i].equals(mainInputItem.getInputText())) {
							id = i + 1;
							break;
						}
					}
					if (this.type == CORTEGE_ZHUAN) {
						canvasControlListener.showAlert(new Alert("提交转职请求中，请稍候", 1, this));
						GameLogic.getRequestListener().sendContent(41001, id + "`B1!" + content + "`B1!");
					} else {
						canvasControlListener.showAlert(new Alert("提交二转请求中，请稍候", 1, this));
						GameLogic.getRequestListener().sendContent(41008, id + "`B1!" + content + "`B1!");
					}
				} else if (this.type == CORTEGE_ROLETYPE_CHANGE) {//更换职业
					int id = 0;
					for (int i = 0; i < GameLogic.roleTypeName.length; i++) {
						if (GameLogic.roleTypeName[i].equals(mainInputItem.getInputText())) {
							id = i + 1;
							break;
						}
					}
					canvasControlListener.showAlert(new Alert("提交更换职业请求中，请稍候", 1, this));
					GameLogic.getRequestListener().sendContent(396, id + "`B1!" + content + "`B1!");
				} else if (this.type == GOLD_BUSINESS) {
					// Empty or unparsable fields become 0 here, and a 0 price or quantity returns
					// silently with no alert.
					int price = Tools.getInt(mainInputItem.getInputText());
					int num = Tools.getInt(otherInputItem.getInputText());
					if (price == 0 || num == 0) {
						return;
					}
					// The total is computed as long so a large price times quantity cannot wrap;
					// for example 50000 times 50000 exceeds the int range.
					if (businessType == 1 && (long) price * num > WorldStage.getMySprite().getSilver()) {
						canvasControlListener.showAlert(new Alert("您没有足够的银两", 11, this));
						return;
					} else if (businessType == 2 && num > WorldStage.getMySprite().getGold()) {
						canvasControlListener.showAlert(new Alert("您没有足够的金砖", 11, this));
						return;
					}
					canvasControlListener.showAlert(new Alert("提交订单", 1, this));
					GameLogic.getRequestListener().sendContent(560, businessType + "`B1!" + price + "`B1!" + num);
				} else if (this.type == GOLD_EXCHANGE) {
					String key = mainInputItem.getInputText();
					String pwd = otherInputItem.getInputText();
					if (key == null || key.equals("") || pwd == null || pwd.equals("")) {
						canvasControlListener.showAlert(new Alert("卡号或密码不能为空", 11, this));
						return;
					}
					canvasControlListener.showAlert(new Alert("提交兑换请求中", 1, this));
					GameLogic.getRequestListener().sendContent(919, key + "`B1!" + pwd);
				} else if (this.type == SECT_CREAT) {
					if (mainInputItem.getInputText() == null || mainInputItem.getInputText().equals("")) {
						canvasControlListener.showAlert(new Alert("军团名称不能为空", 11, this));
						return;
					}
					if (thirdInputItem.getInputText() == null || thirdInputItem.getInputText().equals("")) {
						canvasControlListener.showAlert(new Alert("军团口号不能为空", 11, this));
						return;
					}
					canvasControlListener.showAlert(new Alert("创建中", 1, this));
					// The type character is appended to the name with no separator, then the
					// slogan follows after one.
					GameLogic.getRequestListener().sendContent(776,
							mainInputItem.getInputText() + otherInputItem.getInputText() + "`B1!" + thirdInputItem.getInputText());
				} else if (this.type == ABOUT_ACCOUNT) {
					if (mainInputItem.getInputText() == null || mainInputItem.getInputText().equals("")) {
						canvasControlListener.showAlert(new Alert("当前帐号不能为空", 11, this));
						return;
					}
					if (otherInputItem.getInputText() == null || otherInputItem.getInputText().equals("")) {
						canvasControlListener.showAlert(new Alert("当前密码不能为空", 11, this));
						return;
					}
					if (inputType == 1) {
						if (thirdInputItem.getInputText() == null || thirdInputItem.getInputText().equals("")) {
							canvasControlListener.showAlert(new Alert("新密码不能为空", 11, this));
							return;
						}
					} else if (inputType == 2) {
						if (thirdInputItem.getInputText() == null || thirdInputItem.getInputText().equals("")) {
							canvasControlListener.showAlert(new Alert("新帐号不能为空", 11, this));
							return;
						}
					}
					// Orders 2051 and 2052 send three fields and read the third row directly, so
					// they rely on inputType having created it; 2050 and 2055 send only the two
					// current credentials.
					if (orderId == 2051 || orderId == 2052) {
						canvasControlListener.showAlert(new Alert("提交修改请求中", 1, this));
						GameLogic.getRequestListener().sendContent(orderId, mainInputItem.getInputText() + "`B1!" + otherInputItem.getInputText()
								+ "`B1!" + thirdInputItem.getInputText());
					} else if (orderId == 2050 || orderId == 2055) {
						canvasControlListener.showAlert(new Alert("获取短信中", 1, this));
						GameLogic.getRequestListener().sendContent(orderId, mainInputItem.getInputText() + "`B1!" + otherInputItem.getInputText());
					} else {
						canvasControlListener.showAlert(new Alert("获取短信中", 1, this));
						GameLogic.getRequestListener().sendContent(orderId, mainInputItem.getInputText() + "`B1!" + otherInputItem.getInputText()
								+ (thirdInputItem == null ? "" : ("`B1!" + thirdInputItem.getInputText())));
					}
				} else if (this.type == INPUT_NUM) {
					// Range checks depend on numType; numType values other than 1 to 4 skip them,
					// and Tools.getInt turns the typed text into the compared number.
					int num = Tools.getInt(mainInputItem.getInputText());
					switch (numType) {
					case 1:
						// With numType 1, equal bounds mean an exact sum is required: if min and
						// max are both 500, typing 400 or 600 is refused with the mismatch
						// message.
						if (maxNum == minNum && num != maxNum) {
							canvasControlListener.showAlert(new Alert("输入的银两数与实际支付的银两数不符，无法购买！", 11, this));
							return;
						} else if (num > maxNum) {
							canvasControlListener.showAlert(new Alert("您没有足够的银两，或超过上限[i=3]" + "r/y.hf" + "[/i][n=9]" + maxNum + "[/n]", 11, this));
							return;
						} else if (num < minNum) {
							canvasControlListener.showAlert(new Alert("最少不能小于[i=3]" + "r/y.hf" + "[/i][n=9]" + minNum + "[/n]", 11, this));
							return;
						}
						break;
					case 2:
						if (num > maxNum) {
							canvasControlListener.showAlert(new Alert("您没有足够的金子，或超过上限[i=3]" + "r/z.hf" + "[/i][n=9]" + maxNum + "[/n]", 11, this));
							return;
						} else if (num < minNum) {
							canvasControlListener.showAlert(new Alert("最少不能小于[i=3]" + "r/z.hf" + "[/i][n=9]" + minNum + "[/n]", 11, this));
							return;
						}
						break;
					case 3:
						if (num > maxNum) {
							canvasControlListener.showAlert(new Alert("设置的等级不能超过" + 99 + "级", 11, this));
							return;
						} else if (num < minNum) {
							canvasControlListener.showAlert(new Alert("等级不能小于" + this.minNum, 11, this));
							return;
						}
						break;
					case 4:
						if (num > maxNum) {
							canvasControlListener.showAlert(new Alert("您没有足够的筹码", 11, this));
							return;
						} else if (num < minNum) {
							canvasControlListener.showAlert(new Alert("最少不能小于[i=3]" + "icon/cm.hf" + "[/i][n=9]" + minNum + "[/n]", 11, this));
							return;
						}
						break;
					}

					// After validation the orderId selects the request; most orders put content
					// before the typed number, and an orderId not listed here sends nothing but
					// still closes the dialog below.
					if (orderId == 195) {
						canvasControlListener.showAlert(new Alert("提交入会限制中", 1, this));
						GameLogic.getRequestListener().sendContent(orderId, GameLogic.mySect.getId() + "`B1!" + mainInputItem.getInputText());
					} else if (orderId == 778) {
						if(num < minNum){
							canvasControlListener.showAlert(new Alert("最少贡献" + minNum + "两", 11, this));
							return;
						}
						canvasControlListener.showAlert(new Alert("贡献中", 1, this));
						GameLogic.getRequestListener().sendContent(orderId, mainInputItem.getInputText());
					} else if (orderId == 881) {
						canvasControlListener.showAlert(new Alert("下注中，请稍候", 1, this));
						GameLogic.getRequestListener().sendContent(orderId, content + "`B1!" + mainInputItem.getInputText());
					} else if (orderId == 903) {
						canvasControlListener.showAlert(new Alert("下注中，请稍候", 1, this));
						GameLogic.getRequestListener().sendContent(orderId, content + "`B1!" + mainInputItem.getInputText());
					} else if (orderId == 921) {
						canvasControlListener.showAlert(new Alert("发布您的挑战中，请稍候", 1, this));
						// This order also puts numType in the first field, ahead of content and
						// the typed value.
						GameLogic.getRequestListener().sendContent(orderId, numType + "`B1!" + content + "`B1!" + mainInputItem.getInputText());
					} else if (orderId == 877) {
						// 0 is a price here (sale at the single prices); no price is not
						if (mainInputItem.getInputText().equals("")) {
							canvasControlListener.showAlert(new Alert("总价不能为空", 11, this));
							return;
						}
						canvasControlListener.showAlert(new Alert("提交打包价格中", 1, this));
						GameLogic.getRequestListener().sendContent(orderId, mainInputItem.getInputText());
					} else if (orderId == 892) {
						canvasControlListener.showAlert(new Alert("提交购买请求中", 1, this));
						GameLogic.getRequestListener().sendContent(orderId, content + "`B1!" + mainInputItem.getInputText() + "`B1!" + 1);
					} else if (orderId == 805) {
						canvasControlListener.showAlert(new Alert("正在提取这个附件", 1, this));
						GameLogic.getRequestListener().sendContent(orderId, content + "`B1!" + mainInputItem.getInputText());
					} else if (orderId == 6505) {
						canvasControlListener.showAlert(new Alert("提交购买请求中", 1, this));
						GameLogic.getRequestListener().sendContent(orderId, content + "`B1!" + mainInputItem.getInputText());
					} else if (orderId == 41011) {
						canvasControlListener.showAlert(new Alert("提交兑换请求中", 1, this));
						GameLogic.getRequestListener().sendContent(orderId, content + "`B1!" + mainInputItem.getInputText());
					}
				} else if (this.type == INPUT_STR) {
					if (mainInputItem.getInputText() == null || mainInputItem.getInputText().equals("")) {
						canvasControlListener.showAlert(new Alert("内容不能为空", 11, this));
						return;
					}
					// Length is counted in characters of the typed text; with minSize 4, "abc" is
					// refused.
					if (minSize > 0 && mainInputItem.getInputText().length() < minSize) {
						canvasControlListener.showAlert(new Alert("字数不能少于" + minSize, 11, this));
						return;
					}
					//提交
					if (orderId == 775) {
						canvasControlListener.showAlert(new Alert("散财中，请稍候", 1, this));
						GameLogic.getRequestListener().sendContent(orderId, content + "`B1!" + mainInputItem.getInputText());
					} else if (orderId == 6120) {
						// Opens a list stage on top of this dialog instead of sending; the
						// back-key step below is skipped for this order so the list stays shown.
						ListStage ls = new ListStage(this, "结拜席位", 6120, mainInputItem.getInputText(), false);
						canvasControlListener.setCurrentStage(ls);
					} else if (orderId == 210) {
						canvasControlListener.showAlert(new Alert("提交新口号中，请稍候", 1, this));
						GameLogic.getRequestListener().sendContent(orderId, mainInputItem.getInputText());
					} else if (orderId == 780) {
						canvasControlListener.showAlert(new Alert("正在搜索，耐心等待", 1, this));
						GameLogic.getRequestListener().sendContent(orderId, mainInputItem.getInputText());
					} else if (orderId == 900) {
						canvasControlListener.showAlert(new Alert("提交名字中，请稍候", 1, this));
						GameLogic.getRequestListener().sendContent(orderId, mainInputItem.getInputText() + "`B1!" + content);
					} else if (orderId == 876) {
						canvasControlListener.showAlert(new Alert("提交摊位名称中，请稍候", 1, this));
						GameLogic.getRequestListener().sendContent(orderId, mainInputItem.getInputText());
					} else if (orderId == 891) {
						// The search result list replaces this dialog and returns to the stage
						// below it, since it is built on perStage.
						ListStage ls = new ListStage(this.perStage, "搜索结果", 891, mainInputItem.getInputText(), true);
						ls.appendMidMenu(new String[] { "摊位详情", "和摊主私聊", "摊主成交记录", "摊主资料" });
						canvasControlListener.setCurrentStage(ls);
					} else if (orderId != 88) {
						// 88's search list (below) asks itself
						canvasControlListener.showAlert(new Alert("提交内容中，请稍候", 1, this));
						GameLogic.getRequestListener().sendContent(orderId, mainInputItem.getInputText());
					}
				} else if (this.type == SELECT_NUM) {
					// Training is not sent directly: a confirmation alert shows hours, experience,
					// cost and stamina, and the request is sent later by alertSoftKeyAction. With
					// 100 experience per hour and 3 hours, experience is 300 + 100*3*2/100 = 306,
					// stamina is 3*20 = 60 and cost is trainPrice*3.
					if (orderId == 691) {
						StringBuffer buf = new StringBuffer();
						buf.append("训练[c=ffff00]" + selectNum + "[/c]小时，");
						buf.append("将获得[c=ffff00]" + (FunctionStage.trainPerHourExp * selectNum + FunctionStage.trainPerHourExp * selectNum * (selectNum - 1) / 100) + "[/c]点经验。");
						buf.append(StringUtils.strret);
						buf.append("将花费[i=3]" + "r/z.hf" + "[/i][n=9]" + FunctionStage.trainPrice * selectNum + "[/n]，");
						buf.append("并消耗[c=ffff00]" + selectNum * 20 + "[/c]点体力值。");
						buf.append(StringUtils.strret);
						buf.append("确认要训练[c=ffff00]" + selectNum + "[/c]小时么？");
						canvasControlListener.showAlert(new Alert(buf.toString(), 19, this));
					} else {
						if (orderId == 633) {
							canvasControlListener.showAlert(new Alert("提交修炼中", 1, this));
							GameLogic.getRequestListener().sendContent(orderId, content + "`B1!" + selectNum);
						} else if (orderId == 634) {
							//提交修炼
							canvasControlListener.showAlert(new Alert("提交修炼中", 1, this));
							GameLogic.getRequestListener().sendContent(orderId, content + "`B1!" + selectNum);
						} else if (orderId == 641 || orderId == 6406) {
							canvasControlListener.showAlert(new Alert("提交存储请求中", 1, this));
							GameLogic.getRequestListener().sendContent(orderId, content + "`B1!" + selectNum);
						} else if (orderId == 642 || orderId == 6407) {
							canvasControlListener.showAlert(new Alert("提交提取请求中", 1, this));
							GameLogic.getRequestListener().sendContent(orderId, content + "`B1!" + selectNum);
						} else if (orderId == 612) {
							canvasControlListener.showAlert(new Alert("提交出售请求中", 1, this));
							GameLogic.getRequestListener().sendContent(orderId, content + "`B1!" + selectNum);
						} else if (orderId == 601 || orderId == 611 || orderId == 621) {
							canvasControlListener.showAlert(new Alert("提交购买请求中", 1, this));
							GameLogic.getRequestListener().sendContent(orderId, content + "`B1!" + selectNum);
						} else if (orderId == 322) {
							canvasControlListener.showAlert(new Alert("正在丢弃中", 1, this));
							GameLogic.getRequestListener().sendContent(322, content + "`B1!" + selectNum);
						} else if (orderId == 892) {
							canvasControlListener.showAlert(new Alert("提交购买请求中", 1, this));
							// For this order the total price, selectNum times perPrice, is sent
							// ahead of the quantity.
							GameLogic.getRequestListener().sendContent(orderId, content + "`B1!" + selectNum * perPrice + "`B1!" + selectNum);
						}
					}
				} else if (this.type == GOLD_BORROW) {
					// Only this order sends anything; the amount is the stepper value.
					if (orderId == 6507) {
						canvasControlListener.showAlert(new Alert("提交借款信息中", 1, this));
						GameLogic.getRequestListener().sendContent(6507, String.valueOf(selectNum));
					}
				} else if (this.type == ASK_SECT_SETTING) {
					// The currency is sent as its 1-based index; an unmatched row text leaves 0.
					int moneyId = 0;
					for (int i = 0; i < moneyType.length; i++) {
						if (moneyType[i].equals(otherInputItem.getInputText())) {
							moneyId = i + 1;
							break;
						}
					}
					if (mainInputItem.getInputText() == null || mainInputItem.getInputText().equals("")) {
						canvasControlListener.showAlert(new Alert("邀请等级不能为空", 11, this));
						return;
					}
					if (thirdInputItem.getInputText() == null || thirdInputItem.getInputText().equals("")) {
						canvasControlListener.showAlert(new Alert("奖励数量不能为空", 11, this));
						return;
					}
					if (fourthInputItem.getInputText() == null || fourthInputItem.getInputText().equals("")) {
						canvasControlListener.showAlert(new Alert("奖励人数不能为空", 11, this));
						return;
					}
					canvasControlListener.showAlert(new Alert("发布邀请奖励中", 1, this));
					// Field order in the request is content, level, number of people, currency,
					// then amount, which differs from the order of rows on screen.
					GameLogic.getRequestListener().sendContent(232, content + "`B1!" + mainInputItem.getInputText() + "`B1!"
							+ fourthInputItem.getInputText() + "`B1!" + moneyId + "`B1!" + thirdInputItem.getInputText());
				}
				// Every submit path that did not return early closes this dialog by replaying the
				// back key. 691 stays open because it first waits on its confirmation alert. 891
				// and 6120 stay open because they have already switched to a new stage. The 88 and DATE
				// branches below run after this back step, so their list stage replaces whatever
				// the back key showed.
				if ((orderId != 691) && (orderId != 891) && !(this.type == INPUT_STR && orderId == 6120))
					super.keyPressed(getRightKey(), type);//返回

				if (this.type == INPUT_STR && orderId == 88) {
					// The search menu leaves out one entry outside a guild and drops the last
					// entry on maps of type 5.
					Vector vector = new Vector(4, 4);
					vector.addElement("查看资料");
					vector.addElement("私聊");
					vector.addElement("加为好友");
					if (GameLogic.mySect != null && GameLogic.mySect.getIsIn()) {
						vector.addElement("上一页");
					}
					vector.addElement("发邮包");
					if (WorldStage.map.getType() != 5) {
						vector.addElement("切磋");
					}
					ListStage search = new ListStage(this.perStage, "搜索好友", 88, mainInputItem.getInputText(), true);
					search.setLoadingStr("获取搜索结果中");
					search.appendMidMenu(StringUtils.vectorToString(vector));
					canvasControlListener.setCurrentStage(search);
				} else if (this.type == DATE) {
					// Year and month are sent as year first, then month, while the list title
					// reads year then month.
					StringBuffer buf = new StringBuffer();
					buf.append(otherInputItem.getInputText());
					buf.append("`B1!");
					buf.append(mainInputItem.getInputText());
					String[] menu;
					if (WorldStage.map.getType() == 5) {
						menu = new String[] { "详细战绩", "查看资料", "私聊", "发邮包" };
					} else {
						menu = new String[] { "详细战绩", "查看资料", "私聊", "发邮包", "切磋" };
					}
					ListStage search = new ListStage(this.perStage, otherInputItem.getInputText() + "年" + mainInputItem.getInputText() + "月战况", 2020, buf.toString(), true);
					search.appendMidMenu(menu);
					canvasControlListener.setCurrentStage(search);
				}
			} else if (keyCode == BaseStage.getRightKey() || type == 12) {//返回
				super.keyPressed(keyCode, type);
			}
		}
	}

	/**
	 * @param content
	 *            菜单项内容
	 */
	public void menuButtonAction(String content) {
		// Receives the text of the picked menu entry and stores it in the row that opened the
		// menu, chosen by selectIndex.
		if (type == SECT_KANG) {
			if (selectIndex == 0) {
				mainInputItem.setText(content);
			} else if (selectIndex == 1) {
				// The secondary resistance may not equal the main one; a duplicate is refused with
				// an alert and the row keeps its old value.
				if (content.equals(mainInputItem.getInputText())) {
					canvasControlListener.showAlert(new Alert("副抗性不能和主抗性一样", 11, this));
				} else {
					otherInputItem.setText(content);
				}
			}
		} else if (type == ZHUAN || type == SECOND_ZHUAN) {
			if (selectIndex == 0) {
				mainInputItem.setText(content);
			} else if (selectIndex == 1) {
				otherInputItem.setText(content);
			}
		} else if (type == CORTEGE_ROLETYPE_CHANGE || type == CORTEGE_ZHUAN || type == CORTEGE_SECOND_ZHUAN) {
			mainInputItem.setText(content);
		} else if ((type == ASK_SECT_SETTING || type == SECT_CREAT) && selectIndex == 1) {
			otherInputItem.setText(content);
		}
	}

	/**
	 * 触屏点击事件
	 * @param x
	 * @param y
	 */
	public int pointerPressed(int x, int y) {
		// Taps are turned into the same key types keyPressed handles (8 to open a row, 1/6/2/5 for
		// the stepper arrows), so touch and keys share one code path. An open menu receives the
		// tap first.
		if (super.isShowMenu()) {
			super.pointerPressed(x, y);
		} else {
			if (this.type == CHAT) {
				if (x > opRectX && x < opRectX + super.getBaseWidth()) {
					// Hit tests use strict comparisons, so a tap exactly on a row border selects
					// nothing.
					if (y > opRectY + 8 + mainParagraph.getItemHeight() && y < opRectY + 8 + mainParagraph.getItemHeight() + mainInputItem.getItemHeight()) {
						keyPressed(0, 8);
					}
				}
			} else if (this.type == ZHUAN || this.type == SECT_KANG || this.type == GOLD_BUSINESS
					|| this.type == PHONE_AND_NAME || this.type == DATE || this.type == SECOND_ZHUAN || this.type == GOLD_EXCHANGE) {
				// Rows are tested as bands of mainInputItem's height below the header, so the
				// second band spans from one to two row heights; this matches the layout only when
				// both rows are equally tall.
				if (x > opRectX && x < opRectX + super.getBaseWidth()) {
					if (y > opRectY + 8 + mainParagraph.getItemHeight() && y < opRectY + 8 + mainParagraph.getItemHeight() + mainInputItem.getItemHeight()) {
						selectIndex = 0;
						keyPressed(0, 8);
					} else if (y > opRectY + 8 + mainParagraph.getItemHeight() + mainInputItem.getItemHeight()
							&& y < opRectY + 8 + mainParagraph.getItemHeight() + mainInputItem.getItemHeight() * 2) {
						selectIndex = 1;
						keyPressed(0, 8);
					}
				}
			} else if (this.type == SECT_CREAT) {
				if (x > opRectX && x < opRectX + super.getBaseWidth()) {
					if (y > opRectY + 8 + mainParagraph.getItemHeight() && y < opRectY + 8 + mainParagraph.getItemHeight() + mainInputItem.getItemHeight()) {
						selectIndex = 0;
						keyPressed(0, 8);
					} else if (y > opRectY + 8 + mainParagraph.getItemHeight() + mainInputItem.getItemHeight()
							&& y < opRectY + 8 + mainParagraph.getItemHeight() + mainInputItem.getItemHeight() * 2) {
						selectIndex = 1;
						keyPressed(0, 8);
					} else if (y > opRectY + 8 + mainParagraph.getItemHeight() + mainInputItem.getItemHeight() * 2
							&& y < opRectY + 8 + mainParagraph.getItemHeight() + mainInputItem.getItemHeight() * 3) {
						selectIndex = 2;
						keyPressed(0, 8);
					}
				}
			} else if (this.type == SELECT_NUM) {
				// Tap zones mirror the arrow positions in StagePaint: left and right zones are 15
				// scaled pixels wide beside the box, and up and down zones are 22 scaled pixels
				// wide, centred on the box.
				if (x > (opRectW - inputRectW) / 2 + opRectX - MyLayer.getZoom() * 15 && x < (opRectW - inputRectW) / 2 + opRectX && y > opRectY + 8 + mainParagraph.getItemHeight() + 2 + jHeight + 2
						&& y < opRectY + 8 + mainParagraph.getItemHeight() + 2 + jHeight + inputRectH + 2) {//左键
					keyPressed(0, 2);
				} else if (x > (opRectW + inputRectW) / 2 + opRectX && x < (opRectW + inputRectW) / 2 + opRectX + MyLayer.getZoom() * 15 && y > opRectY + 8 + mainParagraph.getItemHeight() + 2 + jHeight + 2
						&& y < opRectY + 8 + mainParagraph.getItemHeight() + 2 + jHeight + inputRectH + 2) {//右键
					keyPressed(0, 5);
				} else if (x > opRectW / 2 + opRectX - MyLayer.getZoom() * 11 && x < opRectW / 2 + opRectX + MyLayer.getZoom() * 11 && y > opRectY + 8 + mainParagraph.getItemHeight() + 2
						&& y < opRectY + 8 + mainParagraph.getItemHeight() + 2 + MyLayer.getZoom() * 17) {//上键
					keyPressed(0, 1);
				} else if (x > opRectW / 2 + opRectX - MyLayer.getZoom() * 11 && x < opRectW / 2 + opRectX + MyLayer.getZoom() * 11 && y > opRectY + 8 + (jHeight + 2 + inputRectH) + mainParagraph.getItemHeight()
						+ 4 && y < opRectY + 8 + (jHeight + 2 + inputRectH) + mainParagraph.getItemHeight() + 4 + MyLayer.getZoom() * 17) {//下键
					keyPressed(0, 6);
				}
			} else if (this.type == GOLD_BORROW) {
				// The borrow arrows are tested with 17 scaled pixels of width beside the shifted
				// box, on the same vertical band as the box.
				if (y > opRectY + 8 + mainParagraph.getItemHeight() + 2 && y < opRectY + 8 + mainParagraph.getItemHeight() + 2 + inputRectH
						&& x > (opRectW - inputRectW - unitParagraph.getItemWidth()) / 2 + opRectX - MyLayer.getZoom() * 17 && x < (opRectW - inputRectW - unitParagraph.getItemWidth()) / 2 + opRectX) {//左键
					keyPressed(0, 2);
				} else if (y > opRectY + 8 + mainParagraph.getItemHeight() + 2 && y < opRectY + 8 + mainParagraph.getItemHeight() + 2 + inputRectH
						&& x > (opRectW + inputRectW + unitParagraph.getItemWidth()) / 2 + opRectX
						&& x < (opRectW + inputRectW + unitParagraph.getItemWidth()) / 2 + opRectX + MyLayer.getZoom() * 17) {//右键
					keyPressed(0, 5);
				}
			} else if (this.type == ABOUT_ACCOUNT) {
				if (x > opRectX && x < opRectX + super.getBaseWidth()) {
					if (y > opRectY + 8 + mainParagraph.getItemHeight() && y < opRectY + 8 + mainParagraph.getItemHeight() + mainInputItem.getItemHeight()) {
						selectIndex = 0;
						keyPressed(0, 8);
					} else if (y > opRectY + 8 + mainParagraph.getItemHeight() + mainInputItem.getItemHeight()
							&& y < opRectY + 8 + mainParagraph.getItemHeight() + mainInputItem.getItemHeight() * 2) {
						selectIndex = 1;
						keyPressed(0, 8);
					}else if (y > opRectY + 8 + mainParagraph.getItemHeight() + mainInputItem.getItemHeight()*2
							&& y < opRectY + 8 + mainParagraph.getItemHeight() + mainInputItem.getItemHeight() * 3 && thirdInputItem != null) {
						selectIndex = 2;
						keyPressed(0, 8);
					}
				}
			} else {
				// Without a header, the single row starts right at the top padding, matching the
				// generic paint branch.
				if (mainParagraph == null) {
					if (x > opRectX && x < opRectX + super.getBaseWidth()) {
						if (y > opRectY + 8 && y < opRectY + 8 + mainInputItem.getItemHeight()) {
							keyPressed(0, 8);
						}
					}
				} else {
					if (x > opRectX && x < opRectX + super.getBaseWidth()) {
						if (y > opRectY + 8 + mainParagraph.getItemHeight() && y < opRectY + 8 + mainParagraph.getItemHeight() + mainInputItem.getItemHeight()) {
							keyPressed(0, 8);
						}
					}
				}
			}
		}
		// The result is -1 on every path, whatever the tap hit.
		return -1;
	}
}
