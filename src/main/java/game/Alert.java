/*
 * Shows a modal message box over a background block, sized and vertically centred from its wrapped
 * text. The constructor chooses, per alert type, the button labels and the soft-key ids they stand
 * for, or a display time for timed types. Connection and building-attack types also draw an
 * animated sprite beside the text. StagePaint draws the box, text and buttons each frame,
 * doDisappearMessage reports when a timed alert has run out, and key and pointer input go to the
 * AlertSoftKeyListener given at construction.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import jallano.item.Paragraph;
import jallano.sprite.AliveBuildingSprite;
import jallano.sprite.ShowSprite;

import util.Resources;
import util.StringUtils;

public class Alert extends Stage {

	public static final int NET_CONNECT = 0;
	public static final int NET_CONNECT_CAN_CANCEL = 1;
	public static final int NET_ERROR = 2;
	public static final int EXIT = 9;
	public static final int KICK_OUT = 10;
	public static final int MESSAGE = 11;
	public static final int GET_MAP_DATA = 12;
	public static final int CHECK_OP = 19;
	public static final int CHECK_OP_SP = 20;
	public static final int DETAIL_WIDTH_REALHEAD = 23;
	public static final int SHORT_SHOW_MESSAGE = 25;
	public static final int DL_MAP_SHOW_MESSAGE_NOT_KEY = 28;
	public static final int SHORT_SHOW_MESSAGE_NOT_KEY = 27;
	public static final int JT_ATT_BUILDING = 100;
	public static final int ALERT_PATH = 71;
	public static final int ALERT_NOTICE = 72;
	public static final int ALERT_JUMP = 73;
	public static final int UPDATE_CAN_CANCEL = 80;
	public static final int UPDATE_NO_CANCEL = 81;

	/**
	 * Layout values scale with MyLayer.getZoom(): alertD is the horizontal margin of the box,
	 * alertTW and alertTH are the inner text padding, and the box width alertW is the screen width
	 * less both margins.
	 */
	protected int alertD = 12 * MyLayer.getZoom();
	protected int alertTW = 10 * MyLayer.getZoom();
	protected int alertTH = 10 * MyLayer.getZoom();
	protected int alertW = getWidth() - alertD * 2;

	protected final int rowDH = 3;
	protected int alertRowSelectH = StringUtils.FH + 6;
	protected final int dH = 2;
	protected final int space = 6;
	protected int selectIndex;
	protected int otherId;

	/**
	 * Width left for the wrapped text: box width minus the inner padding on both sides; the sprite
	 * layout narrows it further before wrapping.
	 */
	private int alertStrW = alertW - alertTW * 2;

	private int loadCount;

	private static final byte MOTION_FAST = 1;

	protected int alertShowH;
	protected int alertKeyH = 0;
	protected int alertY;
	protected int alertType;
	private int motionType;
	private long startShowTime;
	private long showTime;
	protected String[] keyNameG;
	protected int[] keyIdG;
	private AlertSoftKeyListener alertSoftKeyListener;
	protected Paragraph paragraph;

	private ShowSprite showSprite;
	private AliveBuildingSprite aliveBuildingSprite;
	private int trans;
	private long restHp;
	private String aliveIntr;

	/**
	 * Sets only the type and listener: no paragraph is built, so paintShowParagraph draws nothing,
	 * and keyNameG stays null, so there are no buttons and no tap targets.
	 */
	public Alert(int type, AlertSoftKeyListener sl) {
		super(null);
		this.alertType = type;
		alertSoftKeyListener = sl;
	}

	public Alert(String msg, int type, AlertSoftKeyListener sl) {
		super(null);
		this.alertType = type;
		alertSoftKeyListener = sl;
		// Each case either sets the parallel arrays keyNameG and keyIdG, where id 0 maps to the
		// left soft key and 1 to the right in getPointerPosition, or starts a display timer for
		// timed types. Types with no case, such as NET_CONNECT and MESSAGE, get no buttons.
		switch (alertType) {
		case NET_CONNECT_CAN_CANCEL:
		case GET_MAP_DATA:
		case JT_ATT_BUILDING:
			setRightKeyName("取消");
			keyNameG = new String[] { "取消" };
			keyIdG = new int[] { 1 };
			break;
		case KICK_OUT:
			setLeftKeyName("确定");
			keyNameG = new String[] { "确定" };
			// A new int[1] holds a single 0, so the lone button acts as the left soft key.
			keyIdG = new int[1];
			break;
		case ALERT_PATH:
			setLeftKeyName("立即前往");
			setRightKeyName("返回");
			keyNameG = new String[] { "立即前往", "返回" };
			keyIdG = new int[] { 0, 1 };
			break;
		case ALERT_NOTICE:
			setLeftKeyName("详情");
			setRightKeyName("返回");
			keyNameG = new String[] { "详情", "返回" };
			keyIdG = new int[] { 0, 1 };
			break;
		case ALERT_JUMP:
			setLeftKeyName("立即查看");
			setRightKeyName("返回");
			keyNameG = new String[] { "立即查看", "返回" };
			keyIdG = new int[] { 0, 1 };
			break;
		case UPDATE_CAN_CANCEL:
			setLeftKeyName("立即更新");
			setRightKeyName("取消");
			keyNameG = new String[] { "立即更新", "取消" };
			keyIdG = new int[] { 0, 1 };
			break;
		case UPDATE_NO_CANCEL:
			setLeftKeyName("立即更新");
			keyNameG = new String[] { "立即更新" };
			keyIdG = new int[1];
			break;
		case CHECK_OP:
		case CHECK_OP_SP:
		case EXIT:
		case NET_ERROR:
			setLeftKeyName("确定");
			setRightKeyName("取消");
			keyNameG = new String[] { "确定", "取消" };
			keyIdG = new int[] { 0, 1 };
			break;
		case DL_MAP_SHOW_MESSAGE_NOT_KEY:
			// Timed types have no buttons; doDisappearMessage compares the elapsed time with
			// showTime, for example 3000 ms for SHORT_SHOW_MESSAGE.
			showTime = 80000;
			startShowTime = System.currentTimeMillis();
			break;
		case SHORT_SHOW_MESSAGE:
			showTime = 3 * 1000;
			startShowTime = System.currentTimeMillis();
			break;
		case SHORT_SHOW_MESSAGE_NOT_KEY:
			showTime = 6 * 1000;
			startShowTime = System.currentTimeMillis();
			break;
		}
		// Plain types wrap the text at full width. MESSAGE reserves one extra padding and one text
		// line for the hint that StagePaint draws at the bottom.
		if (alertType != NET_CONNECT && alertType != NET_CONNECT_CAN_CANCEL && alertType != JT_ATT_BUILDING && alertType != GET_MAP_DATA) {
			paragraph = new Paragraph(alertStrW, msg, 1, false);
			if (type == MESSAGE) {
				alertShowH = paragraph.getItemHeight() + alertTH * 2 + alertTH + StringUtils.FH;
			} else {
				alertShowH = paragraph.getItemHeight() + alertTH * 2;
			}
		} else {
			// Connection and attack types put an animated sprite left of the text. The text width
			// loses the sprite width and one padding, and the box takes the height of the taller
			// of text and sprite.
			motionType = MOTION_FAST;
			showSprite = new ShowSprite(40, 40);
			showSprite.initDefault("m/a_n", "m/a_n", true);
			trans = Sprite.TRANS_NONE;
			alertStrW = alertStrW - alertTW - showSprite.getWidth();
			paragraph = new Paragraph(alertStrW, msg, 1, false);
			alertShowH = Math.max(paragraph.getItemHeight() + alertTH * 2, showSprite.getHeight() + alertTH * 2);
		}
		// The button row height is added after the content height, and then the box is centred;
		// for example, a screen height of 320 and a box height of 120 give alertY 100.
		if (keyNameG != null) {
			this.alertKeyH = softKeyH;
			alertShowH += alertKeyH;
		}
		alertY = (getHeight() - alertShowH) / 2;
	}

	public Alert(AliveBuildingSprite aliveBuildingSprite, AlertSoftKeyListener sl) {
		// Delegates with JT_ATT_BUILDING, which sets a single cancel button, and then replaces the
		// sprite with the attack animation.
		this("正在进攻" + aliveBuildingSprite.getName() + "中，无法移动。", JT_ATT_BUILDING, sl);
		this.aliveBuildingSprite = aliveBuildingSprite;
		this.restHp = aliveBuildingSprite.getHp();
		this.aliveIntr = "耐久" + (restHp > 0 ? restHp : 0) + "/" + aliveBuildingSprite.getMaxHp();
		motionType = MOTION_FAST;
		showSprite = new ShowSprite(40, 40);
		showSprite.initDefault("m/jt_att", "m/jt_att", true);
		trans = Sprite.TRANS_NONE;
		this.alertStrW -= alertTW - showSprite.getWidth();
		// Adds one text line for the durability row under the message and removes the key height
		// already counted. This way the max against the sprite height compares content only,
		// before the key row is added back.
		alertShowH += StringUtils.FH - alertKeyH;
		alertShowH = Math.max(alertShowH, showSprite.getHeight() + alertTH * 2);
		if (keyNameG != null) {
			this.alertKeyH = softKeyH;
			alertShowH += alertKeyH;
		}
		alertY = (getHeight() - alertShowH) / 2;
	}

	/**
	 * Draws nothing until a paragraph exists. A motionType of 0 centres the text horizontally.
	 * MOTION_FAST places the sprite and text side by side, each centred vertically above the
	 * button row, and advances the sprite one frame per paint.
	 */
	private void paintShowParagraph(Graphics g) {
		if (null == paragraph) {
			return;
		}
		paintRect(g);

		switch (motionType) {
		case 0:
			paragraph.itemPaint(g, (getWidth() - paragraph.getUseWidth()) / 2, alertY + alertTH, false);
			break;
		case MOTION_FAST:
			showSprite.paint(g, alertD + alertTW + 15 * MyLayer.getZoom(), alertY + (alertShowH - alertKeyH + 40 * MyLayer.getZoom()) / 2, trans);

			showSprite.nextFrame();
			paragraph.itemPaint(g, alertD + alertTW * 2 + 30 * MyLayer.getZoom(), alertY + (alertShowH - alertKeyH - paragraph.getItemHeight()) / 2, false);
			// The durability text sits just below the vertically centred message.
			if (alertType == JT_ATT_BUILDING && aliveIntr != null) {
				g.setColor(0xFFFFFF);
				g.drawString(aliveIntr, alertD + alertTW * 2 + 30 * MyLayer.getZoom(), alertY + (alertShowH - alertKeyH + paragraph.getItemHeight() - rowDh) / 2, Graphics.LEFT | Graphics.TOP);
			}
			break;
		default:
			break;
		}
	}

	public void StagePaint(Graphics g) {
		// Draws the background block first, then the box and text, and the buttons last so they
		// cover the bottom of the box.
		Resources.drawBlock(g, 0, 0, getWidth(), getHeight(), "back_l");
		g.setFont(StringUtils.font);
		g.setColor(0xffffff);
		switch (alertType) {

		case NET_CONNECT:
		case NET_CONNECT_CAN_CANCEL:
		case NET_ERROR:
		case KICK_OUT:
		case MESSAGE:
		case JT_ATT_BUILDING:
		case GET_MAP_DATA:
		case DL_MAP_SHOW_MESSAGE_NOT_KEY:
		case SHORT_SHOW_MESSAGE:
		case SHORT_SHOW_MESSAGE_NOT_KEY:
		case CHECK_OP:
		case CHECK_OP_SP:
		case EXIT:
		case ALERT_PATH:
		case ALERT_NOTICE:
		case ALERT_JUMP:
		case UPDATE_CAN_CANCEL:
		case UPDATE_NO_CANCEL:
			paintShowParagraph(g);
			if (alertType == MESSAGE) {
				g.setColor(0xD2D200);
				g.drawString("<点击屏幕返回>", getWidth() / 2, alertY + alertShowH - StringUtils.FH - alertTH - alertKeyH, Graphics.HCENTER | Graphics.TOP);
			}
			break;
		}

		paintKeyName(g);
	}

	public void StageRun(int keyStates) {
		loadCount++;
	}

	public int doDisappearMessage() {
		// 返回 0:还是显示状态 2:消失
		long currTime = System.currentTimeMillis();
		// The comparison is strict, so with showTime 3000 the alert still shows at exactly 3000
		// ms. Types that set no time keep showTime and startShowTime at 0, so any call returns 2.
		if (currTime - startShowTime > showTime) {
			return 2;
		}
		return 0;
	}

	public void doEvent(int type, Object data) {
		// 刷新建筑耐久显示
		if (type == 6075 && this.aliveBuildingSprite != null) {
			this.restHp = aliveBuildingSprite.getHp();
			this.aliveIntr = "耐久" + (restHp > 0 ? restHp : 0) + "/" + aliveBuildingSprite.getMaxHp();
		}
	}

	public int getAlertType() {
		return alertType;
	}

	public int[] getPointerPosition(int startX, int startY) {
		int[] out = null;
		// The tap must fall inside the button row band that paintKeyName draws: from softKeyH
		// above down to 4 pixels above the box bottom, with both edges excluded. Taps outside any
		// button return null.
		if (keyNameG != null && startY > alertY + alertShowH - 4 - softKeyH && startY < alertY + alertShowH - 4) {
			if (keyNameG.length == 1) {
				// A single button spans the middle half of the box. Its id picks the left soft-key
				// point (x = width/8) or the right one (x = 7*width/8), at mid soft-key height.
				if (startX > alertD + alertW / 4 && startX < alertD + alertW / 4 + alertW / 2) {
					if (keyIdG[0] == 0) {
						out = new int[] { getWidth() / 8, getHeight() - softKeyH / 2 };
					} else if (keyIdG[0] == 1) {
						out = new int[] { getWidth() * 7 / 8, getHeight() - softKeyH / 2 };
					}
				}
			} else if (keyNameG.length == 2) {
				// Two buttons split the inner width, less 4 pixels on each side, into halves. A
				// tap exactly on the split falls in neither half.
				if (startX > alertD + 4 && startX < alertD + 4 + (alertW - 8) / 2) {
					out = new int[] { getWidth() / 8, getHeight() - softKeyH / 2 };
				} else if (startX > alertD + 4 + (alertW - 8) / 2 && startX < alertD + 4 + (alertW - 8) / 2 + (alertW - 8) / 2) {
					out = new int[] { getWidth() * 7 / 8, getHeight() - softKeyH / 2 };
				}
			}
		}
		return out;
	}

	public void keyPressed(int keyCode, int gameAction) {
		// Passes the alert type so that one listener can serve several alerts.
		alertSoftKeyListener.alertSoftKeyAction(alertType, keyCode, gameAction);
	}

	public int pointerPressed(int startX, int startY) {
		alertSoftKeyListener.alertPointerPressed(startX, startY);
		// Always returns -1, because the listener handles the tap.
		return -1;
	}

	public int pointerDragged(int startX, int startY, int offsetX, int offsetY) {
		return 0;
	}

	/**
	 * Black fill, then four nested one-pixel frames inset by 0 to 3 pixels, then the corner image
	 * at each corner, mirrored or rotated per corner.
	 */
	protected final void paintRect(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(alertD, alertY, alertW, alertShowH);
		g.setColor(0x701808);
		g.drawRect(alertD, alertY, alertW - 1, alertShowH - 1);
		g.setColor(0xf8e868);
		g.drawRect(alertD + 1, alertY + 1, alertW - 1 - 2, alertShowH - 1 - 2);
		g.setColor(0x882820);
		g.drawRect(alertD + 2, alertY + 2, alertW - 1 - 3, alertShowH - 1 - 3);
		g.setColor(0xa2623b);
		g.drawRect(alertD + 3, alertY + 3, alertW - 1 - 4, alertShowH - 1 - 4);
		g.drawImage(alertCImage, alertD, alertY, Graphics.LEFT | Graphics.TOP);
		g.drawRegion(alertCImage, 0, 0, alertCImage.getWidth(), alertCImage.getHeight(), Sprite.TRANS_MIRROR, alertD + alertW, alertY, Graphics.RIGHT | Graphics.TOP);
		g.drawRegion(alertCImage, 0, 0, alertCImage.getWidth(), alertCImage.getHeight(), Sprite.TRANS_MIRROR_ROT180, alertD, alertY + alertShowH, Graphics.LEFT | Graphics.BOTTOM);
		g.drawRegion(alertCImage, 0, 0, alertCImage.getWidth(), alertCImage.getHeight(), Sprite.TRANS_ROT180, alertD + alertW, alertY + alertShowH, Graphics.RIGHT | Graphics.BOTTOM);
	}

	// 显示按键区
	public void paintKeyName(Graphics g) {
		// These button rectangles match the hit areas in getPointerPosition, so a change here must
		// also be made there.
		if (null != keyNameG) {
			if (keyNameG.length == 1) {
				paintBackRect(g, alertD + alertW / 4, alertY + alertShowH - 4 - softKeyH, alertW / 2, softKeyH, keyNameG[0]);
			} else if (keyNameG.length == 2) {
				paintBackRect(g, alertD + 4, alertY + alertShowH - 4 - softKeyH, (alertW - 8) / 2, softKeyH, keyNameG[0]);
				paintBackRect(g, alertD + 4 + (alertW - 8) / 2, alertY + alertShowH - 4 - softKeyH, (alertW - 8) / 2, softKeyH, keyNameG[1]);
			}
		}
	}
}
