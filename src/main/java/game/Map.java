package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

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

	public Map() {
		super(0, 0);
	}

	/** Edge of one cell in pixels. */
	public static int getCellSize() {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * Sets the cells: cols x rows, one byte per cell (cells); cellIndex holds 6 ints per cell
	 * kind (image index, x, y, w, h, transform); images[i] is the image named imageNames[i], or
	 * null to be looked up by that name.
	 */
	public void initMapData(int cols, int rows, Image[] images, String[] imageNames, byte[] cells,
			int[] cellIndex) {
		throw new UnsupportedOperationException("not written yet");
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
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * The 8 cells around pixel (x, y) at distance speed: 0..2 the row above (left, middle,
	 * right), 3 left, 4 right, 5..7 the row below. Below 0 means blocked.
	 */
	public int[] currentCells(int x, int y, int speed) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * The cell at pixel (x, y); 0 or more means it can be reached.
	 */
	public int currentCells(int x, int y) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * Draws the visible cells and objects, shifted by the view offset.
	 */
	public void paint(Graphics g) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * Like paint(g), with (x, y) added to the position.
	 */
	public void paint(Graphics g, int x, int y) {
		throw new UnsupportedOperationException("not written yet");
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
