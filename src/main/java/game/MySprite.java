package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import util.Resources;
import util.StringUtils;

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

	/** The current motion: its name, images (and their names) and matrices. */
	private String motionName;
	private String[] imageNames;
	private Image[] images;
	private String binName;
	private String indexBinName;
	private short[][] cellMatrix; // frames x {cell index, x, y}
	private int[] indexMatrix; // 6 ints per cell
	private boolean loop;
	/** Frames played in the current motion; the frame drawn stops at the last one. */
	private int frame;
	/** The frame at which the current motion ends; 0 = its number of frames. */
	private int lastFrame;

	/** The default motion (initDefault), taken again by setDefaultMotion. */
	private String defaultName;
	private String[] defaultImageNames;
	private String defaultBinName;
	private String defaultIndexBinName;
	private boolean defaultLoop;

	/** Fight position and the offset the sprite has moved from it. */
	private int fightInitX;
	private int fightInitY;
	private int fightMoveX;
	private int fightMoveY;

	/** Sprite.TRANS_* code -> mirrored (1) and clockwise quarter turns. */
	private static final int[] TRANS_MIRROR = { 0, 1, 1, 0, 1, 0, 0, 1 };
	private static final int[] TRANS_TURNS = { 0, 2, 0, 2, 3, 1, 3, 1 };
	/** [mirrored][turns] -> Sprite.TRANS_* code. */
	private static final int[][] TRANS_CODE = { { 0, 5, 3, 6 }, { 2, 7, 1, 4 } };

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
		return name == null || name.length() == 0;
	}

	/** Pixel width of the name as drawn. */
	public int getNameWidth() {
		String n = getName();
		return n == null ? 0 : StringUtils.getFontWidth(n);
	}

	public boolean getSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	/** The sprite was hit by a tap; the world stage acts on it, a sprite kind may react here. */
	public void bePointed() {
	}

	public void setShowName(boolean showName) {
		this.showName = showName;
	}

	public void setShowNameType(int showNameType) {
		this.showNameType = showNameType;
	}

	/**
	 * {left, right, top, bottom} on the screen, for culling and hit tests: the width x height box
	 * standing on the position (the foot), centred across it.
	 */
	public int[] getArea() {
		// The sizes are given unzoomed (21x38 for a role), the positions are zoomed.
		int w = getWidth() * getZoom();
		int left = getX() + getDx() - w / 2;
		int top = getY() + getDy() - getHeight() * getZoom();
		return new int[] { left, left + w, top, getY() + getDy() };
	}

	/** True when the boxes of getArea overlap; a box of no width or height is a line or point. */
	public boolean collidesWith(MySprite other) {
		int[] a = getArea();
		int[] b = other.getArea();
		return a[0] <= b[1] && b[0] <= a[1] && a[2] <= b[3] && b[2] <= a[3];
	}

	public int getTransType() {
		return transType;
	}

	public void setTransType(int transType) {
		this.transType = transType;
	}

	/**
	 * Loads a motion and makes it current: imageNames are the images, binName / indexBinName the
	 * keys of the cell and index matrices in Resources. It is also the default motion, which
	 * setDefaultMotion takes again and a non-looping motion returns to when it ends.
	 */
	public void initDefault(String action, String[] imageNames, String binName, String indexBinName,
			boolean loop) {
		defaultName = action;
		defaultImageNames = imageNames;
		defaultBinName = binName;
		defaultIndexBinName = indexBinName;
		defaultLoop = loop;
		setCurrentMotion(action, imageNames, binName, indexBinName, loop);
	}

	public void setCurrentMotion(String action, String[] imageNames, String binName,
			String indexBinName, boolean loop) {
		motionName = action;
		this.imageNames = imageNames;
		images = null;
		if (imageNames != null) {
			images = new Image[imageNames.length];
			for (int i = 0; i < imageNames.length; i++) {
				if (imageNames[i] != null) {
					images[i] = Resources.getSpriteImage(imageNames[i]);
				}
			}
		}
		this.binName = binName;
		this.indexBinName = indexBinName;
		cellMatrix = null;
		indexMatrix = null;
		this.loop = loop;
		frame = 0;
		lastFrame = 0;
		loadMatrices();
	}

	/**
	 * Switches to a motion already known by its name (one of GameLogic.actionName): the default
	 * motion by its name; another name keeps the current data. Sprites with motions of their own
	 * override this.
	 */
	public void setCurrentMotion(String action, boolean loop) {
		if (action != null && action.equals(defaultName)) {
			setCurrentMotion(action, defaultImageNames, defaultBinName, defaultIndexBinName, loop);
		} else {
			motionName = action;
			this.loop = loop;
			frame = 0;
			lastFrame = 0;
		}
	}

	public String currentMotionName() {
		return motionName;
	}

	/**
	 * The default motion becomes current again, from its first frame.
	 */
	public void setDefaultMotion() {
		setCurrentMotion(defaultName, defaultImageNames, defaultBinName, defaultIndexBinName, defaultLoop);
	}

	/**
	 * One frame on. At the end (setLastFrame, else the number of frames) a looping motion starts
	 * over; another one goes back to the default motion when that loops. Otherwise the count stays
	 * at the end (currentFrame() == getNumberFrames() for an effect played once) and the sprite
	 * hides (a marker shown once).
	 */
	public void nextFrame() {
		int end = lastFrame > 0 ? lastFrame : getNumberFrames();
		if (frame < end) {
			frame++;
		}
		if (frame >= end) {
			if (loop) {
				frame = 0;
			} else if (defaultName != null && defaultLoop) {
				setDefaultMotion();
			} else {
				frame = end;
				visible = false;
			}
		}
	}

	public int currentFrame() {
		return frame;
	}

	public int getNumberFrames() {
		loadMatrices();
		return cellMatrix == null ? 0 : cellMatrix.length;
	}

	/** The frame at which the current motion ends. */
	public void setLastFrame(int frame) {
		lastFrame = frame;
	}

	public boolean isDead() {
		return false;
	}

	/** Names of the motions this sprite has (a subset of GameLogic.actionName); none here. */
	public String[] spriteHasAction() {
		return null;
	}

	/** Draws the current frame at the world position plus the view offset. */
	public void paint(Graphics g) {
		if (visible) {
			paint(g, getX() + getDx(), getY() + getDy(), transType);
		}
	}

	/**
	 * Draws the current frame at (x, y) with the given transform (applied to the whole frame:
	 * TRANS_MIRROR faces the other way). Each cell is drawn centred on (x, y) plus its offset,
	 * as HumanSprite draws its upgrade effect, without scaling (the data is taken as zoomed);
	 * cells whose image is not there yet are left out.
	 */
	public void paint(Graphics g, int x, int y, int trans) {
		int n = getNumberFrames();
		if (n == 0 || indexMatrix == null || images == null) {
			return;
		}
		short[] cells = cellMatrix[frame < n ? frame : n - 1];
		int mirror = TRANS_MIRROR[trans];
		int turns = TRANS_TURNS[trans];
		for (int k = 0; k < cells.length; k += 3) {
			int cellIndex = cells[k];
			int imgIndex = indexMatrix[cellIndex * 6];
			if (imgIndex < 0 || imgIndex >= images.length) {
				continue;
			}
			// an image not there yet may have been downloaded since
			if (images[imgIndex] == null && imageNames[imgIndex] != null) {
				images[imgIndex] = Resources.getSpriteImageInCache(imageNames[imgIndex]);
			}
			if (images[imgIndex] == null) {
				continue;
			}
			int cellX = indexMatrix[cellIndex * 6 + 1];
			int cellY = indexMatrix[cellIndex * 6 + 2];
			int cellTrans = indexMatrix[cellIndex * 6 + 5];
			// A negative source coordinate is read as 256 plus its value, as in HumanSprite.
			if (cellX < 0)
				cellX = 256 + cellX;
			if (cellY < 0)
				cellY = 256 + cellY;
			// the cell's offset and transform turned with the whole frame
			int dx = mirror == 1 ? -cells[k + 1] : cells[k + 1];
			int dy = cells[k + 2];
			for (int t = 0; t < turns; t++) {
				int d = dx;
				dx = -dy;
				dy = d;
			}
			int cellMirror = TRANS_MIRROR[cellTrans];
			int cellTurns = TRANS_TURNS[cellTrans];
			int drawTrans = TRANS_CODE[cellMirror ^ mirror][(mirror == 1 ? turns - cellTurns + 4 : turns + cellTurns) % 4];
			g.drawRegion(images[imgIndex], cellX, cellY, indexMatrix[cellIndex * 6 + 3],
					indexMatrix[cellIndex * 6 + 4], drawTrans, x + dx, y + dy, Graphics.VCENTER | Graphics.HCENTER);
		}
	}

	/** Draws the current frame at the fight position. */
	public void paintFight(Graphics g) {
		paint(g, getFight_x(), getFight_y(), transType);
	}

	public int getFight_x() {
		return fightInitX + fightMoveX;
	}

	public int getFight_y() {
		return fightInitY + fightMoveY;
	}

	public int getFightInit_x() {
		return fightInitX;
	}

	public int getFightInit_y() {
		return fightInitY;
	}

	/** Places the sprite at its starting position in the fight. */
	public void setFightPos(int x, int y) {
		fightInitX = x;
		fightInitY = y;
		fightMoveX = 0;
		fightMoveY = 0;
	}

	/** Moves the sprite away from its fight position for an attack. */
	public void fightMove(int dx, int dy) {
		fightMoveX += dx;
		fightMoveY += dy;
	}

	public int getFightMoveX() {
		return fightMoveX;
	}

	public void clearFightMoveXY() {
		fightMoveX = 0;
		fightMoveY = 0;
	}

	/** Steps back toward the fight position, at most |dx| and |dy|, without passing it. */
	public void fightBack(int dx, int dy) {
		fightMoveX = stepToZero(fightMoveX, Math.abs(dx));
		fightMoveY = stepToZero(fightMoveY, Math.abs(dy));
	}

	private static int stepToZero(int v, int step) {
		if (v > 0)
			return v > step ? v - step : 0;
		return -v > step ? v + step : 0;
	}

	/** True once fightBack has reached the fight position. */
	public boolean isBackEnd() {
		return fightMoveX == 0 && fightMoveY == 0;
	}

	/**
	 * Fetches the matrices of the current motion from Resources while they are missing (data
	 * downloaded later arrives there).
	 */
	private void loadMatrices() {
		if (cellMatrix == null && binName != null) {
			cellMatrix = Resources.getSpriteCellMatrix(binName);
		}
		if (indexMatrix == null && indexBinName != null) {
			indexMatrix = Resources.getSpriteIndexMatrix(indexBinName);
		}
	}
}
