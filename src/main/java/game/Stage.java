package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import jallano.GameLogic;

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

	/** Screen width in pixels. */
	public static int getWidth() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** Screen height in pixels. */
	public static int getHeight() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** Height of the play area above the soft-key bar. */
	public static int getMapHeight() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** Device key code of the left soft key. */
	public static int getLeftKey() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** Device key code of the right soft key. */
	public static int getRightKey() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** The screen size as sent in the login request. */
	public static String getScreenSize() {
		throw new UnsupportedOperationException("not written yet");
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
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * Draws a button: background block and frame with the label centred.
	 */
	public void paintBackRect(Graphics g, int x, int y, int w, int h, String label) {
		throw new UnsupportedOperationException("not written yet");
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
