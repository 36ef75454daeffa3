package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import jallano.GameLogic;

import util.Resources;
import util.StringUtils;

/**
 * Base of every screen. The canvas calls StageRun once per frame, then StagePaint, and hands keys
 * and taps to the current stage. A stage goes back to perStage when it closes.
 */
public abstract class Stage {

	/** Height of the soft-key bar at the bottom of the screen. */
	public static int softKeyH;
	/** Vertical padding of one text row. */
	public static int rowDh;
	/** Size of an item-icon frame. */
	protected static int iconRectEdgeWidth;
	protected static int iconRectEdgeHeight;

	/** The screen manager. */
	protected static CanvasControlListener canvasControlListener;
	protected static GameLogic gameLogic;

	/** Chat-channel tabs, two frames per channel. */
	protected static Image channelImage;
	/** Corner ornament of dialog boxes. */
	protected static Image alertCImage;
	/** Background strip of the soft-key bar. */
	protected static Image keyBImage;
	/** HP/MP bar frame and fill strip. */
	protected static Image hmkImage;
	protected static Image hmpImage;
	/** Level badge, cortege portrait frame, player HUD frame. */
	protected static Image llvImage;
	protected static Image lcImage;
	protected static Image lrImage;
	/** Notice icons: private message, invitation, system, mail. */
	protected static Image noticeImage;

	/** Screen size and the key codes of the soft keys, set by init. */
	private static int width;
	private static int height;
	private static int leftKey;
	private static int rightKey;

	/** The stage to return to. */
	protected Stage perStage;
	/** 100 world, 200, 300 fight, 400 wait; 0 for the others. */
	protected int stageId;

	private String leftKeyName;
	private String leftSecondKeyName;
	private String middleKeyName;
	private String rightKeyName;

	public Stage(Stage perStage) {
		this.perStage = perStage;
	}

	/**
	 * Sets the screen metrics, the screen manager and the shared images. The start code calls it
	 * once, before GameLogic, Alert, SimpleChatAlert or StringUtils.initFont are first used: their
	 * initialisers read the zoom, the screen size and rowDh. The design is 240 pixels wide, so the
	 * zoom is 1 below 480 and 2 from there; the soft keys get the MIDP codes -6 (left) and -7
	 * (right).
	 */
	public static void init(int screenWidth, int screenHeight, CanvasControlListener listener) {
		width = screenWidth;
		height = screenHeight;
		canvasControlListener = listener;
		int zoom = screenWidth >= 480 ? 2 : 1;
		MyLayer.setZoom(zoom);
		// 16 px cells: the 752 x 688 world map (MapStage) is 47 x 43 of them
		Map.tileSize = 16 * zoom;
		softKeyH = 20 * zoom;
		rowDh = 2 * zoom;
		// an 18 x 20 icon (icon.hf cells) drawn 1 + 2*zoom px in from each side and 1 px from the
		// top and bottom of its frame (RectBaseStage)
		iconRectEdgeWidth = 22 * zoom + 2;
		iconRectEdgeHeight = 20 * zoom + 2;
		leftKey = -6;
		rightKey = -7;
		channelImage = Resources.getMapStageImage("r/channel.hf", true);
		alertCImage = Resources.getMapStageImage("r/alert_c.hf", true);
		keyBImage = Resources.getMapStageImage("r/key_b.hf", true);
		hmkImage = Resources.getMapStageImage("r/hmk.hf", true);
		hmpImage = Resources.getMapStageImage("r/hmp.hf", true);
		llvImage = Resources.getMapStageImage("r/llv.hf", true);
		lcImage = Resources.getMapStageImage("r/lc.hf", true);
		lrImage = Resources.getMapStageImage("r/lr.hf", true);
		noticeImage = Resources.getMapStageImage("r/notice.hf", true);
	}

	/**
	 * The game logic the stages call; set once new GameLogic(...) has returned (its constructor
	 * already makes the first stage, so it cannot go into init).
	 */
	public static void setGameLogic(GameLogic logic) {
		gameLogic = logic;
	}

	/** Screen width in pixels. */
	public static int getWidth() {
		return width;
	}

	/** Screen height in pixels. */
	public static int getHeight() {
		return height;
	}

	/** Height of the play area above the soft-key bar. */
	public static int getMapHeight() {
		return height - softKeyH;
	}

	/** Device key code of the left soft key. */
	public static int getLeftKey() {
		return leftKey;
	}

	/** Device key code of the right soft key. */
	public static int getRightKey() {
		return rightKey;
	}

	/** The screen size as sent in the login request, "width*height". */
	public static String getScreenSize() {
		return width + "*" + height;
	}

	public int getStageId() {
		return stageId;
	}

	/**
	 * Above zero only for the UI stages GameLogic manages (BaseStage); 0 for plain stages.
	 */
	public int getStageType() {
		return 0;
	}

	public Stage getPerStage() {
		return perStage;
	}

	/** Label of the left soft key (game action 9); null clears it. */
	public void setLeftKeyName(String name) {
		leftKeyName = name;
	}

	public String getLeftKeyName() {
		return leftKeyName;
	}

	/** Label of the second key from the left (game action 10). */
	public void setLeftSecondKeyName(String name) {
		leftSecondKeyName = name;
	}

	/** Label of the middle key (game action 11). */
	public void setMiddleKeyName(String name) {
		middleKeyName = name;
	}

	public String getMiddleKeyName() {
		return middleKeyName;
	}

	/** Label of the right soft key (game action 12). */
	public void setRightKeyName(String name) {
		rightKeyName = name;
	}

	/**
	 * Draws the soft-key bar: the background strip across the bottom softKeyH pixels and the four
	 * labels, each in its quarter of the width.
	 */
	public void paintKeyName(Graphics g) {
		int y = getHeight() - softKeyH;
		// the strip is stamped once per pixel column, as FightStage does with it
		for (int i = 0; i < getWidth(); i++) {
			g.drawImage(keyBImage, i, y, Graphics.TOP | Graphics.LEFT);
		}
		g.setFont(StringUtils.font);
		g.setColor(0xffffff);
		// the middle of each quarter: left, left-second, middle, right
		String[] names = { leftKeyName, leftSecondKeyName, middleKeyName, rightKeyName };
		for (int i = 0; i < names.length; i++) {
			if (names[i] != null) {
				g.drawString(names[i], getWidth() * (2 * i + 1) / 8, y + (softKeyH - StringUtils.FH) / 2 + 1,
						Graphics.TOP | Graphics.HCENTER);
			}
		}
	}

	/**
	 * Draws a button: background block and frame with the label centred.
	 */
	public void paintBackRect(Graphics g, int x, int y, int w, int h, String label) {
		g.setColor(0x602815);
		g.fillRect(x, y, w, h);
		g.setColor(0xa2623b);
		g.drawRect(x, y, w - 1, h - 1);
		if (label != null && label.length() > 0) {
			g.setFont(StringUtils.font);
			g.setColor(0xffffff);
			g.drawString(label, x + w / 2, y + (h - StringUtils.FH) / 2 + 1, Graphics.TOP | Graphics.HCENTER);
		}
	}

	public abstract void StagePaint(Graphics g);

	/**
	 * Once per frame; keyStates is the bitmask of held keys (2 up, 4 left, 0x20 right, 0x40 down).
	 */
	public abstract void StageRun(int keyStates);

	public abstract void keyPressed(int keyCode, int gameAction);

	/** Returns what the tap hit; -1 for nothing. */
	public abstract int pointerPressed(int x, int y);

	/** dx, dy: the move since the previous drag event. */
	public abstract int pointerDragged(int x, int y, int dx, int dy);

	public abstract void doEvent(int type, Object data);
}
