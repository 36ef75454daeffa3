package game;

import javax.microedition.lcdui.Graphics;

/**
 * An animated thing of the world or of a fight. Its motions come from Resources: per motion a
 * cell matrix (frames x {cell index, x, y}) and an index matrix (6 ints per cell: image index,
 * source x, source y, width, height, transform) over a list of images.
 */
public abstract class MySprite extends MyLayer {

	/** 0 NPC, 1 role, 2 cortege, 3 function building, 4 enemy group, 9 gold, 11 horse ... */
	private int spriteType;
	private int id;
	private String name;
	private String realHeadId;
	private boolean select;

	protected int sex;
	/** Facing, a Sprite.TRANS_* value (TRANS_NONE or TRANS_MIRROR). */
	protected int transType;
	protected boolean showName;
	/** 0..3, how the name is shown (Config.getShowName). */
	protected int showNameType;

	public MySprite(int width, int height, int spriteType) {
		super(width, height);
		this.spriteType = spriteType;
	}

	public int getSpriteType() {
		return spriteType;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRealHeadId() {
		return realHeadId;
	}

	public void setRealHeadId(String realHeadId) {
		this.realHeadId = realHeadId;
	}

	/**
	 * True while the player has not chosen a name yet.
	 */
	public boolean isNoName() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** Pixel width of the name as drawn. */
	public int getNameWidth() {
		throw new UnsupportedOperationException("not written yet");
	}

	public boolean getSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	/** The sprite was hit by a tap. */
	public void bePointed() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setShowName(boolean showName) {
		this.showName = showName;
	}

	public void setShowNameType(int showNameType) {
		this.showNameType = showNameType;
	}

	/**
	 * {left, right, top, bottom} on the screen, for culling and hit tests.
	 */
	public int[] getArea() {
		throw new UnsupportedOperationException("not written yet");
	}

	public boolean collidesWith(MySprite other) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getTransType() {
		return transType;
	}

	public void setTransType(int transType) {
		this.transType = transType;
	}

	/**
	 * Loads a motion and makes it current: imageNames are the images, binName / indexBinName the
	 * keys of the cell and index matrices in Resources.
	 */
	public void initDefault(String action, String[] imageNames, String binName, String indexBinName,
			boolean loop) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setCurrentMotion(String action, String[] imageNames, String binName,
			String indexBinName, boolean loop) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * Switches to a motion already known by its name (one of GameLogic.actionName).
	 */
	public void setCurrentMotion(String action, boolean loop) {
		throw new UnsupportedOperationException("not written yet");
	}

	public String currentMotionName() {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * The current motion becomes the default one once it ends.
	 */
	public void setDefaultMotion() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void nextFrame() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int currentFrame() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getNumberFrames() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** The frame at which the current motion ends. */
	public void setLastFrame(int frame) {
		throw new UnsupportedOperationException("not written yet");
	}

	public boolean isDead() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** Names of the motions this sprite has (a subset of GameLogic.actionName). */
	public String[] spriteHasAction() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** Draws the current frame at the world position plus the view offset. */
	public void paint(Graphics g) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** Draws the current frame at (x, y) with the given transform. */
	public void paint(Graphics g, int x, int y, int trans) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** Draws the current frame at the fight position. */
	public void paintFight(Graphics g) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getFight_x() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getFight_y() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getFightInit_x() {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getFightInit_y() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** Places the sprite at its starting position in the fight. */
	public void setFightPos(int x, int y) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** Moves the sprite away from its fight position for an attack. */
	public void fightMove(int dx, int dy) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getFightMoveX() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void clearFightMoveXY() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** Steps back toward the fight position. */
	public void fightBack(int dx, int dy) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** True once fightBack has reached the fight position. */
	public boolean isBackEnd() {
		throw new UnsupportedOperationException("not written yet");
	}
}
