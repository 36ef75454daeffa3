package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import util.Resources;

/**
 * The tile map of the current scene (like the MIDP TiledLayer): cells of tile images, the
 * objects standing on it, the walkable cells and the scene's data (id, type, fight background,
 * the bonuses it gives in fights ...). Its size is cols * cellSize by rows * cellSize.
 */
public class Map extends MyLayer {

	/** Edge of one cell in pixels (the same value as getCellSize()). */
	public static int tileSize;

	private int id;
	/** Scene type (5 and 6 are special scenes). */
	private int type;
	private int standType;
	private String name;
	private String area;
	/** Index of the fight background. */
	private int fightType;
	/** Bonuses of fights on this map (rates, 0.1 = 10 %). */
	private float inc_dsl;
	private float inc_fjl;
	private float inc_fsbjl;
	private float inc_fzl;
	private float inc_ljl;
	private float inc_mzl;
	private float inc_wlbjl;
	private float inc_zml;
	/** Roletypes the bonuses apply to, as decimal digits (13 = roletypes 1 and 3). */
	private int inc_roletype;
	private boolean enforceNotShowCortege;
	private int weather;

	/** Where the player is put back on "reset position". */
	private int resetX;
	private int resetY;
	/** {x, y} of every exit. */
	private int[][] exitPosition;
	/** Per object type: frames x {cell index, x, y}. */
	private short[][][] objectMatrix;
	/** Objects standing on the map: {type (1-based), x, y}. */
	private int[][] objectList;

	private int cols;
	private int rows;
	/**
	 * One byte per cell, row by row: above 0 a walkable cell drawn with cell kind value - 1,
	 * below 0 a blocked one drawn with kind -value - 1, 0 an empty cell (nothing drawn).
	 */
	private byte[] cells;
	/** 6 ints per cell kind: image index, source x, source y, width, height, transform. */
	private int[] cellIndex;
	private Image[] images;
	private String[] imageNames;
	/** Paints so far; picks the frame of the animated objects. */
	private int paintCount;

	public Map() {
		super(0, 0);
	}

	/** Edge of one cell in pixels. */
	public static int getCellSize() {
		return tileSize;
	}

	/**
	 * Sets the cells: cols x rows, one byte per cell (cells); cellIndex holds 6 ints per cell
	 * kind (image index, x, y, w, h, transform); images[i] is the image named imageNames[i], or
	 * null to be looked up by that name.
	 */
	public void initMapData(int cols, int rows, Image[] images, String[] imageNames, byte[] cells,
			int[] cellIndex) {
		this.cols = cols;
		this.rows = rows;
		this.images = images;
		this.imageNames = imageNames;
		this.cells = cells;
		this.cellIndex = cellIndex;
		width = cols * tileSize;
		height = rows * tileSize;
	}

	public void setObjectMatrix(short[][][] objectMatrix) {
		this.objectMatrix = objectMatrix;
	}

	public void setObjectList(int[][] objectList) {
		this.objectList = objectList;
	}

	public void setExitPostiton(int[][] exitPosition) {
		this.exitPosition = exitPosition;
	}

	public void setResetPosition(int x, int y) {
		this.resetX = x;
		this.resetY = y;
	}

	public int getResetX() {
		return resetX;
	}

	public int getResetY() {
		return resetY;
	}

	/**
	 * The cell at column col, row row: above 0 is walkable; 0 or less outside the map.
	 */
	public int getCell(int col, int row) {
		if (col < 0 || col >= cols || row < 0 || row >= rows) {
			return -1;
		}
		return cells[row * cols + col];
	}

	/**
	 * The 8 cells around pixel (x, y) at distance speed: 0..2 the row above (left, middle,
	 * right), 3 left, 4 right, 5..7 the row below. Below 0 means blocked.
	 */
	public int[] currentCells(int x, int y, int speed) {
		return new int[] { currentCells(x - speed, y - speed), currentCells(x, y - speed),
				currentCells(x + speed, y - speed), currentCells(x - speed, y), currentCells(x + speed, y),
				currentCells(x - speed, y + speed), currentCells(x, y + speed), currentCells(x + speed, y + speed) };
	}

	/**
	 * The cell at pixel (x, y); 0 or more means it can be reached.
	 */
	public int currentCells(int x, int y) {
		// pixels left of or above the map are outside it, not in column or row 0
		if (x < 0 || y < 0) {
			return -1;
		}
		return getCell(x / tileSize, y / tileSize);
	}

	/**
	 * Draws the visible cells and objects, shifted by the view offset.
	 */
	public void paint(Graphics g) {
		paint(g, 0, 0);
	}

	/**
	 * Like paint(g), with (x, y) added to the position.
	 */
	public void paint(Graphics g, int x, int y) {
		int ox = getDx() + x;
		int oy = getDy() + y;
		// only the cells that reach into the screen
		int c0 = Math.max(0, -ox / tileSize);
		int c1 = Math.min(cols - 1, (Stage.getWidth() - ox) / tileSize);
		int r0 = Math.max(0, -oy / tileSize);
		int r1 = Math.min(rows - 1, (Stage.getHeight() - oy) / tileSize);
		for (int r = r0; r <= r1; r++) {
			for (int c = c0; c <= c1; c++) {
				int v = cells[r * cols + c];
				if (v != 0) {
					paintCell(g, (v > 0 ? v : -v) - 1, ox + c * tileSize, oy + r * tileSize,
							Graphics.TOP | Graphics.LEFT);
				}
			}
		}
		// objects: frames of {cell kind, dx, dy}, each cell centred on the object's position plus
		// its offset, as sprites are drawn
		if (objectList != null && objectMatrix != null) {
			for (int i = 0; i < objectList.length; i++) {
				short[][] frames = objectMatrix[objectList[i][0] - 1];
				if (frames.length == 0) {
					continue;
				}
				short[] frame = frames[paintCount % frames.length];
				for (int k = 0; k < frame.length; k += 3) {
					paintCell(g, frame[k], ox + objectList[i][1] + frame[k + 1], oy + objectList[i][2] + frame[k + 2],
							Graphics.VCENTER | Graphics.HCENTER);
				}
			}
		}
		paintCount++;
	}

	/**
	 * Draws cell kind at (x, y); the image comes from the map-element cache by name when it was
	 * not given, and the cell is left out while it is not there.
	 */
	private void paintCell(Graphics g, int kind, int x, int y, int anchor) {
		int i = kind * 6;
		int imgIndex = cellIndex[i];
		if (images[imgIndex] == null) {
			images[imgIndex] = Resources.getMapElementImage(imageNames[imgIndex]);
			if (images[imgIndex] == null) {
				return;
			}
		}
		g.drawRegion(images[imgIndex], cellIndex[i + 1], cellIndex[i + 2], cellIndex[i + 3], cellIndex[i + 4],
				cellIndex[i + 5], x, y, anchor);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setStandType(int standType) {
		this.standType = standType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public int getFightType() {
		return fightType;
	}

	public void setFightType(int fightType) {
		this.fightType = fightType;
	}

	public float getInc_dsl() {
		return inc_dsl;
	}

	public void setInc_dsl(float inc_dsl) {
		this.inc_dsl = inc_dsl;
	}

	public float getInc_fjl() {
		return inc_fjl;
	}

	public void setInc_fjl(float inc_fjl) {
		this.inc_fjl = inc_fjl;
	}

	public float getInc_fsbjl() {
		return inc_fsbjl;
	}

	public void setInc_fsbjl(float inc_fsbjl) {
		this.inc_fsbjl = inc_fsbjl;
	}

	public float getInc_fzl() {
		return inc_fzl;
	}

	public void setInc_fzl(float inc_fzl) {
		this.inc_fzl = inc_fzl;
	}

	public float getInc_ljl() {
		return inc_ljl;
	}

	public void setInc_ljl(float inc_ljl) {
		this.inc_ljl = inc_ljl;
	}

	public float getInc_mzl() {
		return inc_mzl;
	}

	public void setInc_mzl(float inc_mzl) {
		this.inc_mzl = inc_mzl;
	}

	public float getInc_wlbjl() {
		return inc_wlbjl;
	}

	public void setInc_wlbjl(float inc_wlbjl) {
		this.inc_wlbjl = inc_wlbjl;
	}

	public float getInc_zml() {
		return inc_zml;
	}

	public void setInc_zml(float inc_zml) {
		this.inc_zml = inc_zml;
	}

	public int getInc_roletype() {
		return inc_roletype;
	}

	public void setInc_roletype(int inc_roletype) {
		this.inc_roletype = inc_roletype;
	}

	public boolean isEnforceNotShowCortege() {
		return enforceNotShowCortege;
	}

	public void setEnforceNotShowCortege(boolean enforceNotShowCortege) {
		this.enforceNotShowCortege = enforceNotShowCortege;
	}

	public void setWeather(int weather) {
		this.weather = weather;
	}
}
