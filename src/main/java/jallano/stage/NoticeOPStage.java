/*
 * Draws a dialog box over the world map: a speaker portrait with a name, a speech bubble of
 * wrapped text and, for most notice kinds, a list of options below it. Each constructor picks the
 * speaker, text and options for one kind of notice. These kinds are the player's own level-up,
 * follower prompts, another player's request, plain text and a duel with a wager. Each constructor
 * then sizes the box (totalH) and centres it vertically (alertY). StagePaint, pointIndex and
 * paintSelectList all reuse that same geometry. keyPressed and pointerPressed move selectIndex,
 * and on confirm they branch on noticeType and then selectIndex to send a request, open another
 * stage or start path-finding. doEvent takes the replies that come back.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Stage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import jallano.GameLogic;
import jallano.item.Paragraph;
import jallano.obj.Sect;
import jallano.sprite.CortegeSprite;
import jallano.sprite.ExitSprite;
import jallano.sprite.FunctionSprite;
import jallano.sprite.Player;

import util.HashList;
import util.Resources;
import util.StringUtils;

public class NoticeOPStage extends BaseStage implements AlertSoftKeyListener {

	/**
	 * Notice-kind codes stored in noticeType; the constructors use them to choose text and
	 * options, and keyPressed switches on them to decide what a confirmed option does.
	 */
	public static final int QIECUO = 16;
	public static final int SHOUTU = 17;
	public static final int BAISHI = 18;
	public static final int ME_UP = 20;//属性
	public static final int CORTEGE_UP = 21;//随从属性
	public static final int CORTEGE_ZCD = 22;//随从忠诚度
	public static final int CORTEGE_LEVEL = 23;
	public static final int MENGJIANG = 24;// 猛将挑战
	public static final int LI_HUN = 52;// 离婚
	public static final int JB_PJ = 55;// 解除结拜
	public static final int SHOW_WORD = 100;// 纯文字提示
	public static final int KF_PING = 60;// 客服评价
	//组队或军团
	public static final int ASK_IN_TEAM = 31;
	public static final int ORDER_TEAM = 30;
	public static final int SECT_ASK = 56;
	public static final int ADD_FRIENDS = 15;
	
	/**
	 * Inner padding of the box: added above and below the text when there are no options, and once
	 * under the option rows otherwise.
	 */
	private final int alertDW = 8;
	protected int selectIndex;
	protected int alertW;
	/**
	 * Horizontal margin on each side of the box; alertW is the screen width minus twice this.
	 */
	protected int alertD = 12;
	protected int alertY;
	protected final int rowDH = 3;
	protected final int space = 6;
	/**
	 * Height of one option row: one line of text plus 6 px, which also places each row's text 3 px
	 * below the row top.
	 */
	protected int alertRowSelectH = StringUtils.FH + space;

	private int totalH;
	protected Paragraph alertShowP;
	protected int alertShowH;
	protected String[] alertSelectList;
	private final int hcW = 8;
	private final int dw = 3;
	/**
	 * The head column: portrait height plus 10 px so the name drawn beneath it fits.
	 */
	private final int headH = GameLogic.realHeadH + 10;
	/**
	 * The bubble is never shorter than the portrait plus one text line, so short texts still line
	 * up with the head and name.
	 */
	private final int minH = headH + StringUtils.FH;
	private final int headW = GameLogic.realHeadW + 6;
	// 与构造中的 alertW 取值相同
	private final int showW = getWidth() - alertD * 2 - headW - hcW - alertDW * 2;
	private final int contentW = showW - (alertDW * 2);

	/**
	 * Defaults to ME_UP because the level-up constructor never sets it.
	 */
	private int noticeType = ME_UP;
	/**
	 * Speaker of non-follower notices and source of the id and descriptor values sent in replies;
	 * the level-up constructor fills it with a placeholder.
	 */
	private Player player;
	private CortegeSprite cortegeSprite;
	/**
	 * Role types above 10 are passed to paintRealHead as the relive flag so the portrait is drawn
	 * accordingly.
	 */
	private boolean isRelive;

	public NoticeOPStage(Stage perStage) {
		super(perStage, null);
		alertW = getWidth() - alertD * 2;
		// Placeholder speaker used only for the portrait and name; its id of -1000 is never sent
		// because ME_UP replies don't read it.
		player = new Player();
		player.setId(-1000);
		player.setRealHeadId("gn_16");
		player.setName("丫环");

		// Low-level characters whose points were not reset had their points assigned already, so
		// there is nothing to choose; otherwise one option opens the attribute screen.
		if (!WorldStage.getMySprite().isResetPoint() && WorldStage.getMySprite().getLvl() < 20) {// 自动分完了属性点-清空菜单
			alertSelectList = null;
		} else {
			alertSelectList = new String[] { "立刻分配属性点" };
		}
		super.setRightKeyName("忽略");

		String talk;
		if (!WorldStage.getMySprite().isResetPoint() && WorldStage.getMySprite().getLvl() < 20) {
			talk = "主公，您升级了。已经自动帮您分配完4点属性点，您也可以在[c=ffff00]菜单-属性[/c]中重置并手动分配。";
		} else {
			talk = "主公，您变得更强了，我伺候您把属性点分配了吧？" + StringUtils.strret + " [c=ffff00]菜单-属性[/c]";
			super.setMiddleKeyName("选择");
		}
		// Bubble height is the wrapped text plus 12 px, raised to minH; for example, 30 px of text
		// with minH 60 gives 60.
		alertShowP = new Paragraph(contentW, talk, 1, false);
		if (alertShowP == null) {
			alertShowH = minH;
		} else {
			alertShowH = Math.max(alertShowP.getItemHeight() + 12, minH);
		}
		// With no options the box is text plus padding top and bottom; with options it adds space,
		// the rows, rowDH and one padding. For example, 60 text, one 18 px row: 60+6+18+3+8 = 95,
		// and on a 320 px screen alertY = (320-95)/2 = 112.
		if (alertSelectList == null) {
			totalH = alertShowH + alertDW * 2;
		} else {
			totalH = alertShowH + space + alertRowSelectH * alertSelectList.length + rowDH + alertDW;
		}
		alertY = (getHeight() - totalH) / 2;
	}

	/**
	 * Text-only notice: no options and no left key, so only the right key does anything, and
	 * SHOW_WORD has no branch in keyPressed's confirm switch.
	 */
	public NoticeOPStage(Stage perStage, String word, Player player) {
		super(perStage, null);
		this.player = player;
		isRelive = player.getRoleType() > 10;
		alertW = getWidth() - alertD * 2;
		noticeType = this.SHOW_WORD;
		super.setLeftKeyName(null);
		super.setRightKeyName("返回");
		//内容初始化
		alertShowP = new Paragraph(contentW, word, 1, false);
		if (alertShowP == null) {
			alertShowH = minH;
		} else {
			alertShowH = Math.max(alertShowP.getItemHeight() + 12, minH);
		}
		totalH = alertShowH + alertDW * 2;
		alertY = (getHeight() - totalH) / 2;
	}

	
	//随从提示 参数：cortegeSprite 类型：CORTEGE_UP / CORTEGE_ZCD / CORTEGE_LEVEL
	public NoticeOPStage(Stage perStage, CortegeSprite cortegeSprite, int type) {
		super(perStage, null);
		alertW = getWidth() - alertD * 2;
		noticeType = type;
		this.cortegeSprite = cortegeSprite;
		isRelive = cortegeSprite.getRoletype() > 10;
		if (noticeType == CORTEGE_UP) {
			alertSelectList = new String[] { "立刻分配属性点" };
			alertShowP = new Paragraph(contentW, "主公，在您的带领下我又成长了，请指导我分配属性点。", 1, false);
		} else if(noticeType == CORTEGE_ZCD){
			alertSelectList = new String[]{"奖赏副将"};
			alertShowP = new Paragraph(contentW, getCortegeFightTalk(), 1, false);
		}else if(noticeType == this.CORTEGE_LEVEL){
			alertShowP = new Paragraph(contentW, "如主公可赏赐卑职一本心法书，卑职将可快速提升实力为主公效力！", 1, false);
		}
		super.setRightKeyName("忽略");

		//内容初始化
		if (alertShowP == null) {
			alertShowH = minH;
		} else {
			alertShowH = Math.max(alertShowP.getItemHeight() + 12, minH);
		}
		if (alertSelectList == null) {
			totalH = alertShowH + alertDW * 2;
		} else {
			super.setMiddleKeyName("选择");
			totalH = alertShowH + space + alertRowSelectH * alertSelectList.length + rowDH + alertDW;
		}
		alertY = (getHeight() - totalH) / 2;
	}
	
	
	//其他玩家的请求
	public NoticeOPStage(Stage perStage, Player player, int type) {
		super(perStage, null);
		this.player = player;
		isRelive = player.getRoleType() > 10;
		alertW = getWidth() - alertD * 2;
		String talk = null;
		noticeType = type;
		switch (type) {
		case ASK_IN_TEAM:
			talk = "我想邀请你加入我的队伍";
			alertSelectList = new String[] { "查看对方资料", "查看队伍详情", "同意", "拒绝" };
			break;
		case ORDER_TEAM:
			talk = "我想加入你的队伍";
			alertSelectList = new String[] { "查看对方资料", "同意", "拒绝" };
			break;
		case ADD_FRIENDS:
			talk = "我想加你为好友。";
			alertSelectList = new String[] { "查看对方资料", "同意", "拒绝" };
			break;
		case QIECUO:
			talk = "我想和你切磋。";
			alertSelectList = new String[] { "查看对方资料", "同意", "拒绝" };
			break;
		case BAISHI:
			talk = "我想拜你为师。";
			alertSelectList = new String[] { "查看对方资料", "同意", "拒绝" };
			break;
		case SHOUTU:
			talk = "我想收你为徒。";
			alertSelectList = new String[] { "查看对方资料", "同意", "拒绝" };
			break;
		case SECT_ASK:
			talk = "我想邀请你加入我的军团";
			alertSelectList = new String[] { "查看对方资料", "查看军团详情", "同意", "拒绝" };
			break;
		case KF_PING:
			talk = "请您对我本次服务进行评价";
			alertSelectList = new String[] { "满意", "一般", "不满意" };
			break;
		case JB_PJ:
			talk = "我与您解除了结拜关系";
			alertSelectList = new String[] { "查看对方资料", "谅解", "气愤" };
			break;
		case LI_HUN:
			talk = "我想和你离婚";
			alertSelectList = new String[] { "查看对方资料", "同意", "拒绝" };
			break;
		case MENGJIANG:
			talk = "你连挑战我的勇气都没有么？";
			alertSelectList = new String[] { "前往挑战", "算了" };
			break;
		}
		super.setMiddleKeyName("选择");
		// A service rating gets no ignore key, and keyPressed also swallows the right key for it,
		// so the user must pick a rating.
		if(type != KF_PING){
			super.setRightKeyName("忽略");
		}
		alertShowP = new Paragraph(contentW, talk, 1, false);
		if (alertShowP == null) {
			alertShowH = minH;
		} else {
			alertShowH = Math.max(alertShowP.getItemHeight() + 12, minH);
		}
		if (alertSelectList == null) {
			totalH = alertShowH + alertDW * 2;
		} else {
			totalH = alertShowH + space + alertRowSelectH * alertSelectList.length + rowDH + alertDW;
		}
		alertY = (getHeight() - totalH) / 2;
	}

	//带赌注的切磋邀请
	public NoticeOPStage(Stage perStage, Player player, String bet) {
		super(perStage, null);
		this.player = player;
		isRelive = player.getRoleType() > 10;
		alertW = getWidth() - alertD * 2;
		noticeType = QIECUO;
		alertSelectList = new String[] { "查看资料", "同意", "拒绝" };
		String talk = "我想和你切磋。" + StringUtils.strret + "赌注：" + bet+"两";
		super.setLeftKeyName("选择");
		super.setRightKeyName("忽略");
		//内容初始化
		alertShowP = new Paragraph(contentW, talk, 1, false);
		if (alertShowP == null) {
			alertShowH += alertDW * 2;
		} else {
			alertShowH = Math.max(alertShowP.getItemHeight() + 12, minH);
		}
		totalH = alertShowH + space + alertRowSelectH * alertSelectList.length + rowDH + alertDW;
		alertY = (getHeight() - totalH) / 2;
	}

	/**
	 * Portrait at (x, y); the name is centred under it across the head column width and 10 px
	 * below the portrait.
	 */
	private void paintHeadImg(Graphics g, String realHeadId, String name, int x, int y) {
		super.paintRealHead(g, x, y, true, realHeadId,isRelive);
		g.setColor(0xFFFF00);
		g.drawString(name, (GameLogic.realHeadW + 6) / 2 + x, GameLogic.realHeadH + y + 10, Graphics.HCENTER | Graphics.TOP);
	}

	private void paintTalkBar(Graphics g, int x, int y, int w, int h, boolean isLeft) {
		g.setColor(0x3F1F14);
		g.fillRect(x + 4, y + 4, w - 8, h - 8);

		g.setColor(0x701808);
		//外框
		g.drawLine(x + 7, y, x + w - 8, y);
		g.drawLine(x + 7, y + h - 1, x + w - 8, y + h - 1);
		g.drawLine(x, y + 7, x, y + h - 8);
		g.drawLine(x + w - 1, y + 7, x + w - 1, y + h - 8);

		//边线1
		g.setColor(0xF8E868);
		g.drawLine(x + 7, y + 1, x + w - 8, y + 1);
		g.drawLine(x + 1, y + 7, x + 1, h * 3 / 4 + y - 8);
		g.drawLine(x + w - 1 - 1, y + 7, x + w - 1 - 1, h * 3 / 4 + y - 8);

		//边线1反线
		g.setColor(0xF8B028);
		g.drawLine(x + 7, y + h - 1 - 1, x + w - 8, y + h - 1 - 1);
		g.drawLine(x + 1, h * 3 / 4 + y - 8, x + 1, y + h - 8);
		g.drawLine(x + w - 1 - 1, h * 3 / 4 + y - 8, x + w - 1 - 1, y + h - 8);

		//边线2
		g.setColor(0xF5C533);
		g.drawLine(x + 7, y + 2, x + w - 8, y + 2);
		g.drawLine(x + 7, y + h - 1 - 2, x + w - 8, y + h - 1 - 2);
		g.drawLine(x + 2, y + 7, x + 2, y + h - 8);
		g.drawLine(x + w - 1 - 2, y + 7, x + w - 1 - 2, y + h - 8);

		//边线3
		g.setColor(0x671F19);
		g.drawLine(x + 7, y + 3, x + w - 8, y + 3);
		g.drawLine(x + 7, y + h - 1 - 3, x + w - 8, y + h - 1 - 3);
		g.drawLine(x + 3, y + 7, x + 3, y + h - 8);
		g.drawLine(x + w - 1 - 3, y + 7, x + w - 1 - 3, y + h - 8);

		//边角
		//左上
		g.drawImage(Resources.getMapStageImage("r/t_t_c.hf"), x, y, Graphics.LEFT | Graphics.TOP);
		//右上
		g.drawRegion(Resources.getMapStageImage("r/t_t_c.hf"), 0, 0, Resources.getMapStageImage("r/t_t_c.hf").getWidth(),
				Resources.getMapStageImage("r/t_t_c.hf").getHeight(), Sprite.TRANS_MIRROR, x + w, y, Graphics.RIGHT | Graphics.TOP);
		//左下
		g.drawImage(Resources.getMapStageImage("r/t_b_c.hf"), x, y + h, Graphics.LEFT | Graphics.BOTTOM);
		//右下
		g.drawRegion(Resources.getMapStageImage("r/t_b_c.hf"), 0, 0, Resources.getMapStageImage("r/t_b_c.hf").getWidth(),
				Resources.getMapStageImage("r/t_b_c.hf").getHeight(), Sprite.TRANS_MIRROR, x + w, y + h,
				Graphics.RIGHT | Graphics.BOTTOM);

		//尾巴
		if (isLeft) {
			g.drawRegion(Resources.getMapStageImage("r/t_t_j.hf"), 0, 0, Resources.getMapStageImage("r/t_t_j.hf").getWidth(),
					Resources.getMapStageImage("r/t_t_j.hf").getHeight(), Sprite.TRANS_MIRROR, x + w + 10, y + 5,
					Graphics.RIGHT | Graphics.TOP);
		} else {
			g.drawImage(Resources.getMapStageImage("r/t_t_j.hf"), x - 10, y + 5, Graphics.LEFT | Graphics.TOP);
		}
	}

	/**
	 * Row i covers the open interval starting at alertY+alertShowH+rowDH+space+i*alertRowSelectH;
	 * edges are excluded, so a tap exactly on a boundary selects nothing. With the numbers above,
	 * row 0 is y in (181, 199).
	 */
	private int pointIndex(int y) {
		if (alertSelectList == null || alertSelectList.length == 0) {
			return -1;
		}
		for (int i = 0; i < alertSelectList.length; i++) {
			if (y > alertY + alertShowH + rowDH + space + alertRowSelectH * i && y < alertY + alertShowH + rowDH + space
					+ alertRowSelectH * i + alertRowSelectH) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void StagePaint(Graphics g) {
		// The world is painted first so the box appears over the map; the border rectangles and
		// corner images come after the contents so they sit on top.
		GameLogic.worldStage.StagePaint(g);
		//底
		g.setColor(0x602815);
		g.fillRect(alertD, alertY, alertW, totalH);
		g.setFont(StringUtils.font);

		//头像、对话与选项
		paintNpcHead(g);
		paintSelectList(g, alertSelectList);

		//边线
		g.setColor(0x651A01);
		g.drawRect(alertD, alertY, alertW - 1, totalH - 1);

		g.setColor(0xFFFDA0);
		g.drawRect(alertD + 1, alertY + 1, alertW - 3, totalH - 3);

		g.setColor(0xF4761C);
		g.drawRect(alertD + 2, alertY + 2, alertW - 5, totalH - 5);

		g.setColor(0x651A01);
		g.drawRect(alertD + 3, alertY + 3, alertW - 7, totalH - 7);
		//左上
		g.drawImage(alertCImage, alertD - 1, alertY - 1, Graphics.LEFT | Graphics.TOP);
		//右上
		g.drawRegion(alertCImage, 0, 0, alertCImage.getWidth(), alertCImage.getHeight(), Sprite.TRANS_MIRROR, alertD + alertW + 1, alertY - 1,
				Graphics.RIGHT | Graphics.TOP);
		//左下
		g.drawRegion(alertCImage, 0, 0, alertCImage.getWidth(), alertCImage.getHeight(), Sprite.TRANS_MIRROR_ROT180, alertD - 1, alertY + totalH + 1, Graphics.LEFT
				| Graphics.BOTTOM);
		//右下
		g.drawRegion(alertCImage, 0, 0, alertCImage.getWidth(), alertCImage.getHeight(), Sprite.TRANS_ROT180, alertD + alertW + 1, alertY + totalH + 1,
				Graphics.RIGHT | Graphics.BOTTOM);
		super.paintKeyName(g);
	}

	@Override
	public void StageRun(int keyStates) {
		super.StageRun(keyStates);
	}

	@Override
	public void alertSelect(int alertType, int itemIndex, Object obj) {
	}

	@Override
	public void alertSoftKeyAction(int alertType, int softType, int itemIndex) {
	}

	@Override
	public void doEvent(int eventType, Object obj) {
		// Rebuilds the talk text from the current loyalty value. Without options the height omits
		// alertDW, unlike the constructors, so the box may shift slightly after this event.
		if (eventType == 381) {
			alertShowP = new Paragraph(contentW, getCortegeFightTalk(), 1, false);
			if (alertShowP == null) {
				alertShowH = minH;
			} else {
				alertShowH = Math.max(alertShowP.getItemHeight() + 12, minH);
			}
			if (alertSelectList == null) {
				totalH = alertShowH + space + rowDH;
			} else {
				super.setMiddleKeyName("选择");
				totalH = alertShowH + space + alertRowSelectH * alertSelectList.length + rowDH + alertDW;
			}
			alertY = (getHeight() - totalH) / 2;
		} else if (eventType == 6012) {
			if (obj == null) {
				canvasControlListener.showAlert(new Alert("无法查看队伍详情,该队伍可能已经解散", 11, this));
			} else {
				TeamDetailStage teamDetailStage = new TeamDetailStage(this,(HashList) obj , false, null);
				canvasControlListener.setCurrentStage(teamDetailStage);
				canvasControlListener.hideAlert();
			}
		}else if (eventType == 211) {
			if (obj == null) {
				canvasControlListener.showAlert(new Alert("无此军团信息", 11, this));
			} else {
				MySectStage mySectStage = new MySectStage(this, (Sect) obj, false);
				canvasControlListener.setCurrentStage(mySectStage);
				canvasControlListener.hideAlert();
			}
		} else if (canvasControlListener.getShowAlertType() != 11) {
			canvasControlListener.hideAlert();
		}
	}

	/**
	 * Picks the follower's line by loyalty with strict thresholds: above 100, 70, 40 and 10, else
	 * the lowest. A value of 70 falls in the third band, for example, followed by a new line and "
	 * [忠诚度:70]". Requires cortegeSprite.
	 */
	public String getCortegeFightTalk(){
		StringBuffer sb = new StringBuffer();

		if(cortegeSprite.getZcd()>100){
			sb.append(" [c=00ff00]我的命是你的了！[/c]");
		}else if(cortegeSprite.getZcd()>70){
			sb.append(" [c=ffff00]我对现在的状况很满意,赴汤蹈火在所不辞！[/c]");
		}else if(cortegeSprite.getZcd()>40){
			sb.append(" [c=f8f8f8]如蒙主公赏赐,卑职必将尽心尽力奋勇杀敌！[/c]");
		}else if(cortegeSprite.getZcd()>10){
			sb.append(" [c=c1c1c1]主公,该发工钱了吧,兜里的零花钱不够使了！[/c]");
		}else{
			sb.append(" [c=c1c1c1]主公,家里已经揭不开锅了,还有啥心情打仗。[/c]");
		}
		sb.append(StringUtils.strret);
		sb.append(" [忠诚度:").append(cortegeSprite.getZcd()).append("]");
		return sb.toString();
	}
	
	@Override
	public void keyPressed(int keyCode, int gameKey) {
		// Right key or game key 12 run the base handling, except for a rating notice; execution
		// then continues to the checks below. Without options, every other key is ignored.
		if (keyCode == getRightKey() || gameKey == 12) {
			if (noticeType == KF_PING) {
				return;
			}
			super.keyPressed(keyCode, gameKey);
		} else if (alertSelectList == null) {
			return;
		}
		// Up and down wrap around: with three options, up from 0 goes to 2 and down from 2 goes to
		// 0.
		if (gameKey == 1) {
			selectIndex--;
			if (selectIndex < 0) {
				selectIndex = alertSelectList.length - 1;
			}
		} else if (gameKey == 6) {
			selectIndex++;
			if (selectIndex > alertSelectList.length - 1) {
				selectIndex = 0;
			}
		} else if (gameKey == 8 || keyCode == getLeftKey() || gameKey == 9 || gameKey == 11) {
			switch (noticeType) {
			case SHOUTU:
				switch (selectIndex) {
				case 0:
					GameLogic.eventShowPlayerDetail(this, player, this);
					break;
				case 1:
				case 2:
					// Sends the option index itself, 1 for agree and 2 for refuse, after the
					// requester's id.
					GameLogic.getRequestListener().sendContent(759, player.getId() + "`B1!" + selectIndex);
					canvasControlListener.setCurrentStage(perStage);
					break;
				}
				break;
			case LI_HUN:
				switch (selectIndex) {
				case 0:
					GameLogic.eventShowPlayerDetail(this, player, this);
					break;
				case 1:
					// Unlike most replies, agree is sent as "0" and refuse as "1".
					GameLogic.getRequestListener().sendContent(6098, "0");
					canvasControlListener.setCurrentStage(perStage);
					break;
				case 2:
					GameLogic.getRequestListener().sendContent(6098, "1");
					canvasControlListener.setCurrentStage(perStage);
					break;
				}
				break;
			case JB_PJ:
				switch (selectIndex) {
				case 0:
					GameLogic.eventShowPlayerDetail(this, player, this);
					break;
				case 1:
					GameLogic.getRequestListener().sendContent(6150, player.getDescByKey("mateId") + "`B1!" + player.getId() + "`B1!" + "1`B1!");
					canvasControlListener.setCurrentStage(perStage);
					break;
				case 2:
					GameLogic.getRequestListener().sendContent(6150, player.getDescByKey("mateId") + "`B1!" + player.getId() + "`B1!" + "2`B1!");
					canvasControlListener.setCurrentStage(perStage);
					break;
				}
				break;
			case ME_UP:
				// Opens the attribute screen whatever option is selected, with perStage rather
				// than this notice as its parent.
				AttributeConfigStage attributeConfigStage = new AttributeConfigStage(perStage, 0,WorldStage.getMySprite(),false);
				canvasControlListener.setCurrentStage(attributeConfigStage);
				break;
			case CORTEGE_UP:
				AttributeConfigStage attributeConfigStage2 = new AttributeConfigStage(perStage, cortegeSprite,false);
				canvasControlListener.setCurrentStage(attributeConfigStage2);
				break;
			case CORTEGE_ZCD:
				// At exactly 100 loyalty nothing is sent. Otherwise a waiting alert is shown and
				// this stage stays current, so a later doEvent can rebuild the loyalty text.
				if(cortegeSprite.getZcd() == 100 ){
					canvasControlListener.showAlert(new Alert("[c=ffff00]"+cortegeSprite.getName()+"[/c]忠诚度已满！", 11, this));
					break;
				}
				canvasControlListener.showAlert(new Alert("提交请求中", 1, this));
				GameLogic.getRequestListener().sendContent(383, cortegeSprite.getId()+"");
				break;
			case BAISHI:
				switch (selectIndex) {
				case 0:
					GameLogic.eventShowPlayerDetail(this, player, this);
					break;
				case 1:
				case 2:
					GameLogic.getRequestListener().sendContent(757,
							player.getId() + "`B1!" + selectIndex);
					canvasControlListener.setCurrentStage(perStage);
					break;
				}
				break;
			case ORDER_TEAM:
				switch (selectIndex) {
				case 0:
					GameLogic.eventShowPlayerDetail(this, player, this);
					break;
				case 1:
				case 2:
					// selectIndex - 1 turns agree and refuse into 0 and 1, followed by the
					// requester's id and team key.
					GameLogic.getRequestListener().sendContent(6002, (selectIndex - 1) + "`B1!" + player.getId() + "`B1!" + player.getDescByKey("teamKey"));
					canvasControlListener.setCurrentStage(perStage);
					break;
				}
				break;
			case MENGJIANG:
				switch (selectIndex) {
				case 0:
					// Base right-key handling runs first, as if ignoring the notice. Then the
					// path-finder heads to the function sprite keyed "FUN_222" and marks its
					// position.
					super.keyPressed(getRightKey(), 0);
					FunctionSprite npc = (FunctionSprite) GameLogic.liveSpriteTable.get("FUN_" + 222);
					canvasControlListener.showAlert(new Alert("获取路径信息中", 11, this));
					WorldStage.doPathFind(npc.getX(), npc.getY());
					GameLogic.worldStage.checkPointerSprite(npc.getX(), npc.getY());
					canvasControlListener.hideAlert();
					break;
				case 1:
					super.keyPressed(getRightKey(), 0);
					// Declining changes map through the focused NPC, which must be an ExitSprite
					// here.
					GameLogic.worldStage.changeMap((ExitSprite) GameLogic.worldStage.focusNPC);
					break;
				}
				break;
			case ASK_IN_TEAM:
				switch (selectIndex) {
				case 0:
					GameLogic.eventShowPlayerDetail(this, player, this);
					break;
				case 1:
					// The stage stays current; the reply arrives in doEvent as event 6012.
					canvasControlListener.showAlert(new Alert("获取队伍信息中", 1, this));
					GameLogic.getRequestListener().sendContent(6012, player.getDescByKey("teamKey"));
					break;
				case 2:
				case 3:
					// The subtraction runs before the string join, so index 2 gives "0`B1!" and
					// index 3 gives "1`B1!".
					GameLogic.getRequestListener().sendContent(6010, selectIndex - 2 + "`B1!"+ player.getDescByKey("teamKey"));
					canvasControlListener.setCurrentStage(perStage);
					break;
				}
				break;
			case SECT_ASK:
				switch (selectIndex) {
				case 0:
					GameLogic.eventShowPlayerDetail(this, player, this);
					break;
				case 1:
					canvasControlListener.showAlert(new Alert("获取军团信息中", 1, this));
					GameLogic.getRequestListener().sendContent(211, player.getDescByKey("sectId"));
					break;
				case 2:
				case 3:
					GameLogic.getRequestListener().sendContent(231, (selectIndex - 2) + "`B1!"+player.getId()+"`B1!");
					canvasControlListener.setCurrentStage(perStage);
					break;
				}
				break;
			case QIECUO:
				switch (selectIndex) {
				case 0:
					GameLogic.eventShowPlayerDetail(this, player, this);
					break;
				case 1:
					// Agreeing keeps this stage behind a waiting alert, while refusing returns to
					// perStage at once; both plain and wagered duels arrive here.
					canvasControlListener.showAlert(new Alert("等待战斗发起", 11, this));
					GameLogic.getRequestListener().sendContent(2011, "0`B1!");
					break;
				case 2:
					GameLogic.getRequestListener().sendContent(2011, "1`B1!");
					canvasControlListener.setCurrentStage(perStage);
					break;
				}
				break;
			case ADD_FRIENDS:
				switch (selectIndex) {
				case 0:
					GameLogic.eventShowPlayerDetail(this, player, this);
					break;
				case 1:
				case 2:
					// Sends the raw index, 1 for agree and 2 for refuse, then the requester's id.
					GameLogic.getRequestListener().sendContent(75, selectIndex + "`B1!" + player.getId());
					canvasControlListener.setCurrentStage(perStage);
					break;
				}
				break;
			case KF_PING:
				// Ratings go out as 1 to 3 from selectIndex + 1, after the player's "ping"
				// descriptor.
				GameLogic.getRequestListener().sendContent(910,
						player.getDescByKey("ping") + "`B1!"  + (selectIndex + 1) + "");
				canvasControlListener.setCurrentStage(perStage);
				break;
			}
		}
	}

	protected void paintNpcHead(Graphics g) {
		// Follower notices show the follower as speaker; every other kind uses player.
		if (noticeType == CORTEGE_UP || noticeType == CORTEGE_ZCD || noticeType == CORTEGE_LEVEL) {
			paintHeadImg(g, cortegeSprite.getRealHeadId(), cortegeSprite.getName(), alertD + 8, alertY + 8);
		} else {
			paintHeadImg(g, player.getRealHeadId(), player.getName(), alertD + 8, alertY + 8);
		}
		// The bubble starts after the head column and the hcW gap. Its text is drawn 8 px further
		// in and dw*2 = 6 px down.
		paintTalkBar(g, alertD + 8 + headW + hcW, alertY + 8, showW, alertShowH, false);
		g.setFont(StringUtils.font);
		alertShowP.itemPaint(g, alertD + 8 + headW + hcW + 8, alertY + 8 + dw * 2, false);
	}

	protected void paintSelectList(Graphics g, String[] select) {
		if (select == null) {
			return;
		}
		g.setColor(0x000000);
		// One black band behind all rows, then each row is drawn over it at the same offsets that
		// pointIndex tests.
		g.fillRect(alertD + 8, alertY + alertShowH + rowDH + space, alertW - 16, alertRowSelectH * select.length);
		g.setFont(StringUtils.font);
		for (int i = 0, len = select.length; i < len; i++) {
			//高亮
			if (selectIndex == i) {
				g.setColor(0x4F82);
				g.fillRect(alertD + 8, alertY + alertShowH + rowDH + space + alertRowSelectH * i, alertW - 16, alertRowSelectH);

				// Blinks on a six-frame cycle: when loadCount % 6 is 3 to 5, a light inner frame
				// and a wider outer frame are drawn; otherwise only a single border.
				if (loadCount % 6 > 2) {
					//闪烁时的亮框
					g.setColor(0xA3DBFF);
					g.drawRect(alertD + 8, alertY + alertShowH + rowDH + space + alertRowSelectH * i, alertW - 16 - 1, alertRowSelectH - 1);

					g.setColor(0x4892C1);
					//外框
					g.drawRect(alertD + 8 - 1, alertY + alertShowH + rowDH + space + alertRowSelectH * i - 1, alertW - 16 + 1, alertRowSelectH + 1);
					//内框
					g.drawRect(alertD + 8 + 1, alertY + alertShowH + rowDH + space + alertRowSelectH * i + 1, alertW - 16 - 3, alertRowSelectH - 3);
				} else {
					g.setColor(0x4892C1);
					g.drawRect(alertD + 8, alertY + alertShowH + rowDH + space + alertRowSelectH * i, alertW - 16 - 1, alertRowSelectH - 1);
				}
			}

			// The selected label is drawn in black 1 px left, right, up and down before the white
			// copy, giving it an outline.
			if (selectIndex == i) {
				g.setColor(0x000000);
				g.drawString(select[i], getWidth() / 2 - 1, alertY + alertShowH + rowDH + space + 3 + alertRowSelectH * i, Graphics.HCENTER | Graphics.TOP);
				g.drawString(select[i], getWidth() / 2 + 1, alertY + alertShowH + rowDH + space + 3 + alertRowSelectH * i, Graphics.HCENTER | Graphics.TOP);
				g.drawString(select[i], getWidth() / 2, alertY + alertShowH + rowDH + space + 3 + alertRowSelectH * i - 1, Graphics.HCENTER | Graphics.TOP);
				g.drawString(select[i], getWidth() / 2, alertY + alertShowH + rowDH + space + 3 + alertRowSelectH * i + 1, Graphics.HCENTER | Graphics.TOP);
			}

			g.setColor(0xFFFFFF);
			g.drawString(select[i], getWidth() / 2, alertY + alertShowH + rowDH + space + 3 + alertRowSelectH * i, Graphics.HCENTER | Graphics.TOP);
		}
	}

	@Override
	public int pointerPressed(int x, int y) {
		// Taps on the already selected row confirm it as game key 8 would; taps on any other row
		// only move the highlight. The result is -1 in every case.
		if (x > alertD && x < alertD + alertW) {
			int index = pointIndex(y);
			if (index != -1) {
				if(index == selectIndex){
					this.keyPressed(0, 8);
				}else{
					selectIndex = index;
				}
			}
		}
		return -1;
	}

}
