package util;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import jallano.obj.Point;
import jallano.sprite.CortegeSprite;
import jallano.sprite.HorseSprite;
import jallano.sprite.RoleSprite;

/**
 * Images, sprite and map data and texts. Fixed art comes from the package; role sprites, scene
 * maps, map tiles, portraits and item icons come from the server and are kept in RMS. Names of
 * missing server resources are queued in the need / net tables, which Parser.readEnd turns into
 * requests.
 */
public class Resources {

	/** RMS record groups of the sprite stores and of the map image store. */
	public static String[] spriteRecordKey;
	public static String[] mapImgRecordKey;
	/** Per record group, the names stored in RMS (RmsUtils.loadNameList). */
	public static String[][] spriteImgNameListInRms;
	public static String[][] spriteBinNameListInRms;
	public static String[][] mapImgNameListInRms;

	/**
	 * Names still to get, by "net_" / "getnet_" / "rms_" / "delay_rms_" + record key, each a
	 * Vector of names.
	 */
	public static Hashtable needSpriteImgTable;
	public static Hashtable needSpriteBinTable;
	public static Hashtable needMapImgTable;
	/** Name to bytes received from the server, waiting to be written to RMS. */
	public static Hashtable netSpriteImgTable;
	public static Hashtable netSpriteBinTable;
	public static Hashtable netMapImgTable;
	/** Names of resources that are only kept in memory: name to "tempCache" or another mark. */
	public static HashList onlyNetSpriteImageNameTable;
	public static HashList onlyNetSpriteBinNameTable;
	/** Names to request from the server at the end of the current batch. */
	public static Vector netGetImageName;
	public static Vector netGetBinName;

	public static Resources getResources() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** The channel id of this client. */
	public String getCid() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** A page to open when the game quits; empty for none. */
	public String getExitUrl() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** The portrait with this id, or null when it is not loaded yet. */
	public Image getRHeadImage(String id) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** The current step of the world tutorial. */
	public Point getCurrentPoint() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void toPointNext() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** The current step of the fight tutorial. */
	public Point getCurrentWarPoint() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void toWarPointNext() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** Loads the world tutorial script the server sent. */
	public void newPointStrean(String script) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** Loads the fight tutorial script the server sent. */
	public void newWarPointStrean(String script) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** The bytes of a package file. */
	public byte[] readByteData(String name) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** A package image as stored (not zoomed). */
	public static Image loadImageCode(String name) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** The image scaled by MyLayer.getZoom(). */
	public static Image zoomImage(Image image) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** A package image kept for the session. */
	public static Image getMapStageImage(String name) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** Like getMapStageImage(name); zoom = true gives the zoomed image. */
	public static Image getMapStageImage(String name, boolean zoom) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** A package image kept until the stage's images are cleaned. */
	public static Image getStageTempImage(String name) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** Like getStageTempImage(name); zoom = true gives the zoomed image. */
	public static Image getStageTempImage(String name, boolean zoom) {
		throw new UnsupportedOperationException("not written yet");
	}

	public static void addStageTempImageCache(String name, Image image) {
		throw new UnsupportedOperationException("not written yet");
	}

	public static void cleanStageTempImageCache(String name) {
		throw new UnsupportedOperationException("not written yet");
	}

	public static void clearStageTempImage() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** The icon sheet or item icon named pic. */
	public static Image getIconImage(String pic) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** A sprite image, loaded if needed; null when it is not available yet. */
	public static Image getSpriteImage(String name) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** A sprite image only if it is already in memory, else null. */
	public static Image getSpriteImageInCache(String name) {
		throw new UnsupportedOperationException("not written yet");
	}

	public static void addSpriteImageCache(String name, Image image) {
		throw new UnsupportedOperationException("not written yet");
	}

	public static void addSpriteImageTempCache(String name, Image image) {
		throw new UnsupportedOperationException("not written yet");
	}

	public static void cleanSpriteImageCache() {
		throw new UnsupportedOperationException("not written yet");
	}

	public static void cleanSpriteImageCache(String name) {
		throw new UnsupportedOperationException("not written yet");
	}

	public static void cleanSpriteImageTempCache() {
		throw new UnsupportedOperationException("not written yet");
	}

	public static void addMapElementImageCache(String name, Image image) {
		throw new UnsupportedOperationException("not written yet");
	}

	public static void clearMapElementImage() {
		throw new UnsupportedOperationException("not written yet");
	}

	public static void addRHeadImageCache(String id, Image image) {
		throw new UnsupportedOperationException("not written yet");
	}

	public static void clearRHeadImage() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** Called before a new portrait with this id is cached. */
	public static void doHasRealHeadInRmsCache(String id) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * Fills a box in one of the skin styles ("back_l", "back_b", "unselect_on", "wen_10p").
	 */
	public static void drawBlock(Graphics g, int x, int y, int w, int h, String style) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * Loads and parses the sprite data name (without suffix); its matrices are then found by
	 * name + ".bin" and name + "_i.bin".
	 */
	public static void getSpriteBin(String name) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** Parses the given bytes as the sprite data name. */
	public static void getSpriteBin(String name, byte[] data) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** Like getSpriteBin(name, data), kept only in the temporary cache. */
	public static void getSpriteBinTemp(String name, byte[] data) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** Frames x {cell index, x, y}. */
	public static short[][] getSpriteCellMatrix(String name) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** 6 ints per cell: image index, source x, source y, width, height, transform. */
	public static int[] getSpriteIndexMatrix(String name) {
		throw new UnsupportedOperationException("not written yet");
	}

	public static void cleanMatrixCache() {
		throw new UnsupportedOperationException("not written yet");
	}

	public static void cleanMatrixCache(String name) {
		throw new UnsupportedOperationException("not written yet");
	}

	public static void cleanMatrixTempCache() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** The scene map bytes kept in RMS, or null. */
	public static byte[] getMapBin(String id) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * True when some of the map tile images are missing; their names are queued in
	 * needMapImgTable.
	 */
	public static boolean checkMapImage(String[] names) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** True when the map data must be fetched. */
	public static boolean checkMapImageComplete(int id, byte[] bin) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * Queues the missing role images (res[0], res[1]) and data (res[2] per action). The int is
	 * the use: 0 preview, 1 world, 2 own side, 3 enemy side.
	 */
	public static void checkRoleConfig(String[] res, String[] actions, boolean now, int use) {
		throw new UnsupportedOperationException("not written yet");
	}

	public static void checkRoleSpriteRes(RoleSprite sprite, boolean now, int use) {
		throw new UnsupportedOperationException("not written yet");
	}

	public static void checkCortegeSpriteLikeRoleSpriteRes(CortegeSprite sprite, boolean now, int use) {
		throw new UnsupportedOperationException("not written yet");
	}

	public static void checkHorseSpriteRes(HorseSprite sprite, int use) {
		throw new UnsupportedOperationException("not written yet");
	}

	public static void checkSmallHeadRes(String[] ids) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * A copy of nameList whose row is extended by names.
	 */
	public static String[][] addNameList(String[][] nameList, int row, String[] names) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** A text of the package text table. */
	public static String getText(String key) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** A list of the package text table. */
	public static String[] getArrayText(String key) {
		throw new UnsupportedOperationException("not written yet");
	}
}
