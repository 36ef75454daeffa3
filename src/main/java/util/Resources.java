package util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import android.graphics.Bitmap;
import android.util.Log;

import game.MyLayer;
import jallano.GameLogic;
import jallano.obj.Point;
import jallano.sprite.AliveBuildingSprite;
import jallano.sprite.CortegeSprite;
import jallano.sprite.HorseSprite;
import jallano.sprite.MapNpcSprite;
import jallano.sprite.RoleSprite;
import jallano.stage.WaitStage;
import main.MainMidlet;

/**
 * Images, sprite and map data and texts. Fixed art comes from the package; role sprites, scene
 * maps, map tiles, portraits and item icons come from the server and are kept in RMS. Names of
 * missing server resources are queued in the need / net tables, which Parser.readEnd turns into
 * requests.
 * <p>
 * Package files are the app's assets, each under the very name the code asks for: an image
 * "r/x.hf" is a PNG file "r/x.hf", sprite data "m/s_focus" is the file "m/s_focus" (format at
 * getSpriteBin(String, byte[])).
 * <p>
 * Texts: the asset "text.txt", UTF-8, one "key=value" a line; lines starting with '#' and empty
 * lines are skipped; "\n" in a value is a line break (StringUtils.strret); the items of a list
 * (getArrayText) are separated by '|'. The channel id and the exit page are its keys "cid" and
 * "exitUrl".
 * <p>
 * Tutorial scripts (server replies 31 and 32, newPointStrean / newWarPointStrean): one record per
 * step, each "eventName`B2@keyCode`B2@`B1!", e.g. "jqnpcEvent`B2@12`B2@`B1!selectEvent`B2@2`B2@`B1!"
 * (every separator is a terminator, as in the other replies).
 * <p>
 * Role resources are kept in RMS in four record groups (spriteRecordKey), one per use of the
 * check methods: 0 preview, 1 world, 2 own side, 3 enemy side. A name found in any group's name
 * list is loaded from there ("rms_" list, or "delay_rms_" when not needed now); a name found
 * nowhere is asked for ("net_" list of the group of its use) and, once it came, written to that
 * group. Map tiles are spread over mapImgRecordKey by the hash of their names.
 */
public class Resources {

	private static final String TAG = "Resources";

	/** RMS record groups of the sprite stores and of the map image store. */
	public static String[] spriteRecordKey = { "r0", "r1", "r2", "r3" };
	public static String[] mapImgRecordKey = { "m0", "m1", "m2", "m3" };
	/** Per record group, the names stored in RMS (RmsUtils.loadNameList). */
	public static String[][] spriteImgNameListInRms;
	public static String[][] spriteBinNameListInRms;
	public static String[][] mapImgNameListInRms;

	/**
	 * Names still to get, by "net_" / "getnet_" / "rms_" / "delay_rms_" + record key, each a
	 * Vector of names.
	 */
	public static Hashtable needSpriteImgTable = new Hashtable();
	public static Hashtable needSpriteBinTable = new Hashtable();
	public static Hashtable needMapImgTable = new Hashtable();
	/** Name to bytes received from the server, waiting to be written to RMS. */
	public static Hashtable netSpriteImgTable = new Hashtable();
	public static Hashtable netSpriteBinTable = new Hashtable();
	public static Hashtable netMapImgTable = new Hashtable();
	/**
	 * Names of resources that are only kept in memory: name to "tempCache" or another mark. The
	 * other mark is the name itself, so Parser's remove(name) (by value) drops the entry.
	 */
	public static HashList onlyNetSpriteImageNameTable = new HashList();
	public static HashList onlyNetSpriteBinNameTable = new HashList();
	/** Names to request from the server at the end of the current batch (without "role/"). */
	public static Vector netGetImageName = new Vector(4, 4);
	public static Vector netGetBinName = new Vector(4, 4);

	/** The lists of the need tables, in the order they are searched. */
	private static final String[] NEED_PREFIX = { "net_", "getnet_", "rms_", "delay_rms_" };

	/** Key suffix of zoomed copies in the stage image caches. */
	private static final String ZOOMED = "#z";

	/** Package images kept for the session. */
	private static Hashtable mapStageImageCache = new Hashtable();
	/** Package images and item icons kept until the stage's images are cleaned. */
	private static Hashtable stageTempImageCache = new Hashtable();
	private static Hashtable spriteImageCache = new Hashtable();
	private static Hashtable spriteImageTempCache = new Hashtable();
	/** Cell matrices (name + ".bin") and index matrices (name + "_i.bin"). */
	private static Hashtable matrixCache = new Hashtable();
	private static Hashtable matrixTempCache = new Hashtable();
	private static Hashtable mapElementImageCache = new Hashtable();
	private static Hashtable rHeadImageCache = new Hashtable();
	/** Drawn for an item icon that has not come yet. */
	private static Image blankIcon;
	/** drawBlock style to its block image. */
	private static Hashtable blockImages = new Hashtable();

	private static Hashtable texts;
	private static Resources resources;

	private Vector points = new Vector();
	private int pointIndex;
	private Vector warPoints = new Vector();
	private int warPointIndex;

	static {
		spriteImgNameListInRms = RmsUtils.loadNameList(RmsUtils.ROLE_IMAGE_STORE);
		spriteBinNameListInRms = RmsUtils.loadNameList(RmsUtils.ROLE_BIN_STORE);
		mapImgNameListInRms = RmsUtils.loadNameList(RmsUtils.MAP_IMAGE_STORE);
	}

	public static Resources getResources() {
		if (resources == null) {
			resources = new Resources();
		}
		return resources;
	}

	/** The channel id of this client. */
	public String getCid() {
		return getText("cid");
	}

	/** A page to open when the game quits; empty for none. */
	public String getExitUrl() {
		return getText("exitUrl");
	}

	/**
	 * The portrait with this id, or null when it is not loaded yet. "default" is the plain
	 * portrait drawn when a head is missing, as it is for a null id.
	 */
	public Image getRHeadImage(String id) {
		if (id == null) {
			id = "default";
		}
		Image image = (Image) rHeadImageCache.get(id);
		if (image == null) {
			byte[] b = RmsUtils.findRealHeadByKey(id);
			if (b != null) {
				image = zoomImage(Image.createImage(b, 0, b.length));
			} else if (id.equals("default")) {
				image = plainImage(46 * MyLayer.getZoom(), 60 * MyLayer.getZoom(), 0xff5a5a5a);
			}
			if (image != null) {
				rHeadImageCache.put(id, image);
			}
		}
		return image;
	}

	/** The current step of the world tutorial. */
	public Point getCurrentPoint() {
		return pointIndex < points.size() ? (Point) points.elementAt(pointIndex) : null;
	}

	public void toPointNext() {
		pointIndex++;
	}

	/** The current step of the fight tutorial. */
	public Point getCurrentWarPoint() {
		return warPointIndex < warPoints.size() ? (Point) warPoints.elementAt(warPointIndex) : null;
	}

	public void toWarPointNext() {
		warPointIndex++;
	}

	/** Loads the world tutorial script the server sent. */
	public void newPointStrean(String script) {
		points = readPoints(script);
		pointIndex = 0;
	}

	/** Loads the fight tutorial script the server sent. */
	public void newWarPointStrean(String script) {
		warPoints = readPoints(script);
		warPointIndex = 0;
	}

	/** The steps of a tutorial script (format in the class comment). */
	private static Vector readPoints(String script) {
		String[] steps = StringUtils.split(script, "`B1!");
		Vector v = new Vector(steps.length);
		for (int i = 0; i < steps.length; i++) {
			String[] f = StringUtils.split(steps[i], "`B2@");
			v.addElement(new Point(f[0], Tools.getInt(f[1])));
		}
		return v;
	}

	/** The bytes of a package file. */
	public byte[] readByteData(String name) {
		byte[] b = readAsset(name);
		if (b == null) {
			Log.w(TAG, "package file missing: " + name);
		}
		return b;
	}

	/** The bytes of an asset, or null when there is none. */
	private static byte[] readAsset(String name) {
		InputStream in = null;
		try {
			in = MainMidlet.instance.getAssets().open(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** A package image, or null when the package has none under that name. */
	private static Image packageImage(String name) {
		byte[] b = readAsset(name);
		return b == null ? null : Image.createImage(b, 0, b.length);
	}

	/** An image of one colour (ARGB). */
	private static Image plainImage(int w, int h, int argb) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(argb);
		return Image.createImage(b);
	}

	/** A package image as stored (not zoomed); a small placeholder (logged) when it is missing. */
	public static Image loadImageCode(String name) {
		Image image = packageImage(name);
		if (image == null) {
			Log.w(TAG, "package image missing: " + name);
			image = plainImage(16, 16, 0xffff00ff);
		}
		return image;
	}

	/** The image scaled by MyLayer.getZoom(). */
	public static Image zoomImage(Image image) {
		int zoom = MyLayer.getZoom();
		if (zoom <= 1) {
			return image;
		}
		return Image.createImage(Bitmap.createScaledBitmap(image.getBitmap(), image.getWidth() * zoom,
				image.getHeight() * zoom, false));
	}

	/** A package image kept for the session. */
	public static Image getMapStageImage(String name) {
		return getMapStageImage(name, false);
	}

	/** Like getMapStageImage(name); zoom = true gives the zoomed image. */
	public static Image getMapStageImage(String name, boolean zoom) {
		return cachedPackageImage(mapStageImageCache, name, zoom);
	}

	/** A package image kept until the stage's images are cleaned. */
	public static Image getStageTempImage(String name) {
		return getStageTempImage(name, false);
	}

	/** Like getStageTempImage(name); zoom = true gives the zoomed image. */
	public static Image getStageTempImage(String name, boolean zoom) {
		return cachedPackageImage(stageTempImageCache, name, zoom);
	}

	private static Image cachedPackageImage(Hashtable cache, String name, boolean zoom) {
		String key = zoom ? name + ZOOMED : name;
		Image image = (Image) cache.get(key);
		if (image == null) {
			image = loadImageCode(name);
			if (zoom) {
				image = zoomImage(image);
			}
			cache.put(key, image);
		}
		return image;
	}

	public static void addStageTempImageCache(String name, Image image) {
		stageTempImageCache.put(name, image);
	}

	public static void cleanStageTempImageCache(String name) {
		stageTempImageCache.remove(name);
		stageTempImageCache.remove(name + ZOOMED);
	}

	public static void clearStageTempImage() {
		stageTempImageCache.clear();
	}

	/**
	 * The item icon named pic (already zoomed): from memory, else from RMS; else it is queued in
	 * GameLogic.shortIconList for the next heartbeat and a blank icon is drawn meanwhile.
	 */
	public static Image getIconImage(String pic) {
		Image image = (Image) stageTempImageCache.get(pic);
		if (image == null) {
			byte[] b = RmsUtils.findIconHeadByKey(pic);
			if (b != null) {
				image = zoomImage(Image.createImage(b, 0, b.length));
				stageTempImageCache.put(pic, image);
			} else {
				GameLogic.shortIconList.add(pic, pic);
				if (blankIcon == null) {
					blankIcon = plainImage(18 * MyLayer.getZoom(), 20 * MyLayer.getZoom(), 0);
				}
				image = blankIcon;
			}
		}
		return image;
	}

	/**
	 * A sprite image (zoomed), from memory or, loaded then, from the package; null when it is not
	 * available yet (logged when a name outside role/ is not in the package).
	 */
	public static Image getSpriteImage(String name) {
		Image image = getSpriteImageInCache(name);
		if (image == null) {
			image = packageImage(name);
			if (image != null) {
				image = zoomImage(image);
				spriteImageCache.put(name, image);
			} else if (!name.startsWith("role/")) {
				Log.w(TAG, "package image missing: " + name);
			}
		}
		return image;
	}

	/** A sprite image only if it is already in memory, else null. */
	public static Image getSpriteImageInCache(String name) {
		Image image = (Image) spriteImageCache.get(name);
		return image != null ? image : (Image) spriteImageTempCache.get(name);
	}

	public static void addSpriteImageCache(String name, Image image) {
		spriteImageCache.put(name, image);
	}

	public static void addSpriteImageTempCache(String name, Image image) {
		spriteImageTempCache.put(name, image);
	}

	public static void cleanSpriteImageCache() {
		spriteImageCache.clear();
	}

	public static void cleanSpriteImageCache(String name) {
		spriteImageCache.remove(name);
	}

	public static void cleanSpriteImageTempCache() {
		spriteImageTempCache.clear();
	}

	public static void addMapElementImageCache(String name, Image image) {
		mapElementImageCache.put(name, image);
	}

	/** A map tile (zoomed) already in memory, else null. */
	public static Image getMapElementImage(String name) {
		return (Image) mapElementImageCache.get(name);
	}

	public static void clearMapElementImage() {
		mapElementImageCache.clear();
	}

	public static void addRHeadImageCache(String id, Image image) {
		rHeadImageCache.put(id, image);
	}

	public static void clearRHeadImage() {
		rHeadImageCache.clear();
	}

	/** Called before a new portrait with this id is cached: drops the one in memory. */
	public static void doHasRealHeadInRmsCache(String id) {
		rHeadImageCache.remove(id);
	}

	/**
	 * Fills a box in one of the skin styles: "back_l" dark panel, "back_b" dimming (drawn twice
	 * for darker), "unselect_on" framed row, "wen_10p" light wash; all see-through. Another style
	 * is drawn as "back_b" (logged).
	 */
	public static void drawBlock(Graphics g, int x, int y, int w, int h, String style) {
		if (w <= 0 || h <= 0) {
			return;
		}
		int argb;
		int frame = -1;
		if (style.equals("back_l")) {
			argb = 0xb0101c28;
		} else if (style.equals("back_b")) {
			argb = 0x80000000;
		} else if (style.equals("unselect_on")) {
			argb = 0xc0382814;
			frame = 0x8a6a3a;
		} else if (style.equals("wen_10p")) {
			argb = 0x1affffff;
		} else {
			Log.w(TAG, "drawBlock style unknown: " + style);
			argb = 0x80000000;
		}
		// One see-through image per style, at least as big as the biggest block asked for.
		Image block = (Image) blockImages.get(style);
		if (block == null || block.getWidth() < w || block.getHeight() < h) {
			block = plainImage(block == null ? w : Math.max(w, block.getWidth()),
					block == null ? h : Math.max(h, block.getHeight()), argb);
			blockImages.put(style, block);
		}
		g.drawRegion(block, 0, 0, w, h, 0, x, y, Graphics.TOP | Graphics.LEFT);
		if (frame != -1) {
			g.setColor(frame);
			g.drawRect(x, y, w - 1, h - 1);
		}
	}

	/**
	 * Loads and parses the sprite data name (without suffix); its matrices are then found by
	 * name + ".bin" and name + "_i.bin". Only package data is loaded here; role data comes from
	 * RMS or the server through the check methods.
	 */
	public static void getSpriteBin(String name) {
		if (matrixCache.containsKey(name + ".bin") || matrixTempCache.containsKey(name + ".bin")) {
			return;
		}
		byte[] b = readAsset(name);
		if (b != null) {
			getSpriteBin(name, b);
		}
	}

	/**
	 * Parses the given bytes as the sprite data name. The blob (the same from the package, from
	 * reply 1102 and from RMS) is big-endian:
	 * <pre>
	 * u8 frames; per frame: u16 n, then n s16 values = triples (cellIndex, dx, dy);
	 * u16 cells; per cell 6 bytes: s8 imageIndex, u8 srcX, u8 srcY, u8 w, u8 h, s8 transform.
	 * </pre>
	 * The frames become the cell matrix short[frames][n] (key name + ".bin"), the cells the
	 * index matrix int[6 * cells] (key name + "_i.bin"). imageIndex indexes the sprite's image
	 * names, transform is a Sprite.TRANS_* value. The blob's sizes are unzoomed; dx, dy, srcX,
	 * srcY, w and h are stored multiplied by MyLayer.getZoom(), to match the zoomed images.
	 */
	public static void getSpriteBin(String name, byte[] data) {
		readSpriteBin(name, data, matrixCache);
	}

	/** Like getSpriteBin(name, data), kept only in the temporary cache. */
	public static void getSpriteBinTemp(String name, byte[] data) {
		readSpriteBin(name, data, matrixTempCache);
	}

	private static void readSpriteBin(String name, byte[] data, Hashtable cache) {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			// Offsets and regions are scaled by the zoom here, as WaitStage does for the map's
			// cells, because the sprite images are zoomed.
			int zoom = MyLayer.getZoom();
			short[][] cells = new short[in.readUnsignedByte()][];
			for (int i = 0; i < cells.length; i++) {
				cells[i] = new short[in.readUnsignedShort()];
				for (int k = 0; k < cells[i].length; k++) {
					cells[i][k] = (short) (k % 3 == 0 ? in.readShort() : in.readShort() * zoom);
				}
			}
			int[] index = new int[in.readUnsignedShort() * 6];
			for (int i = 0; i < index.length; i += 6) {
				index[i] = in.readByte();
				index[i + 1] = in.readUnsignedByte() * zoom;
				index[i + 2] = in.readUnsignedByte() * zoom;
				index[i + 3] = in.readUnsignedByte() * zoom;
				index[i + 4] = in.readUnsignedByte() * zoom;
				index[i + 5] = in.readByte();
			}
			cache.put(name + ".bin", cells);
			cache.put(name + "_i.bin", index);
		} catch (IOException e) {
			Log.w(TAG, "sprite data too short: " + name);
		}
	}

	/** Frames x {cell index, x, y}. */
	public static short[][] getSpriteCellMatrix(String name) {
		short[][] m = (short[][]) matrixCache.get(name);
		return m != null ? m : (short[][]) matrixTempCache.get(name);
	}

	/** 6 ints per cell: image index, source x, source y, width, height, transform. */
	public static int[] getSpriteIndexMatrix(String name) {
		int[] m = (int[]) matrixCache.get(name);
		return m != null ? m : (int[]) matrixTempCache.get(name);
	}

	public static void cleanMatrixCache() {
		matrixCache.clear();
	}

	/** Drops the matrices of a sprite data name (or of one matrix key). */
	public static void cleanMatrixCache(String name) {
		matrixCache.remove(name);
		matrixCache.remove(name + ".bin");
		matrixCache.remove(name + "_i.bin");
	}

	public static void cleanMatrixTempCache() {
		matrixTempCache.clear();
	}

	/** The scene map bytes kept in RMS, or null. */
	public static byte[] getMapBin(String id) {
		return RmsUtils.findMapBinByKey(id);
	}

	/**
	 * True when some of the map tile images are neither in memory nor in RMS; their names are
	 * queued in needMapImgTable ("net_"), the ones in RMS too ("rms_").
	 */
	public static boolean checkMapImage(String[] names) {
		boolean missing = false;
		for (int i = 0; i < names.length; i++) {
			if (mapElementImageCache.containsKey(names[i])) {
				continue;
			}
			int row = rowInRms(mapImgNameListInRms, names[i]);
			if (row < 0) {
				missing = true;
			}
			if (!isQueued(needMapImgTable, mapImgRecordKey, names[i])) {
				String key = row >= 0 ? "rms_" + mapImgRecordKey[row]
						: "net_" + mapImgRecordKey[(names[i].hashCode() & 0x7fffffff) % mapImgRecordKey.length];
				queue(needMapImgTable, key, names[i]);
			}
		}
		return missing;
	}

	/**
	 * True when tiles of the map data bin (map id) must be fetched: checkMapImage over the image
	 * names at the head of the data, plus the building images of maps 38, 25 and 75 (as
	 * WaitStage.loadMapData adds them).
	 */
	public static boolean checkMapImageComplete(int id, byte[] bin) {
		int n = ((bin[2] & 0xff) << 8) | (bin[3] & 0xff);
		byte[] title = new byte[n];
		System.arraycopy(bin, 4, title, 0, n);
		String[] names = StringUtils.split(StringUtils.BYTEtoUTF(title), ",");
		Vector v = new Vector(names.length, 4);
		for (int i = 0; i < names.length; i++) {
			v.addElement(names[i]);
		}
		if (id == 38) {
			addAll(v, AliveBuildingSprite.menImageG);
			addAll(v, AliveBuildingSprite.menDestroyImageG);
			addAll(v, AliveBuildingSprite.qiImageG);
			addAll(v, MapNpcSprite.qiangImageG);
		} else if (id == 25 || id == 75) {
			addAll(v, AliveBuildingSprite.qiImageG);
		}
		return checkMapImage(StringUtils.vectorToString(v));
	}

	private static void addAll(Vector v, String[][] names) {
		for (int i = 0; i < names.length; i++) {
			for (int j = 0; j < names[i].length; j++) {
				v.addElement(names[i][j]);
			}
		}
	}

	/**
	 * Queues the missing role images (every res entry but res[2]) and data (res[2] per action:
	 * "role/" + res[2] + "_" + action). The int is the use: 0 preview, 1 world, 2 own side, 3
	 * enemy side; now = false leaves what RMS holds to be loaded later ("delay_rms_").
	 */
	public static void checkRoleConfig(String[] res, String[] actions, boolean now, int use) {
		for (int i = 0; i < res.length; i++) {
			if (i != 2 && !res[i].equals("")) {
				checkSpriteImage("role/" + res[i] + ".hf", now, use);
			}
		}
		if (res.length > 2 && actions != null) {
			for (int i = 0; i < actions.length; i++) {
				checkSpriteBin("role/" + res[2] + "_" + actions[i], now, use);
			}
		}
	}

	/**
	 * Queues what RoleSprite.initDefault / setCurrentMotion load for this role: head, body, arm
	 * (and mount) images, the attack image and data of the actions of the use (0 standing, 1
	 * standing and walking, 2 and 3 all of spriteHasAction()).
	 */
	public static void checkRoleSpriteRes(RoleSprite sprite, boolean now, int use) {
		if (sprite.getResArray() != null) {
			checkRoleConfig(sprite.getResArray(), sprite.spriteHasAction(), now, use);
			return;
		}
		String png = StringUtils.getPngName(sprite.getSex(), sprite.getRoletype(), sprite.getLvl());
		checkSpriteImage(sprite.getSmallHeader(), now, use);
		checkSpriteImage(png + "_b.hf", now, use);
		checkSpriteImage("role/" + sprite.getBaseRoletype() + "_" + sprite.getArmingLevel() + "_arm.hf", now,
				use);
		String horse = null;
		if (sprite.getHorse() != 0 && !sprite.isNotShowHorse()) {
			if (sprite.getHorse() == 1 || sprite.getHorse() == 11 || sprite.getHorse() == 10) {
				horse = "_h";
			} else if (sprite.getHorse() > 1 && sprite.getHorse() < 6) {
				horse = "_h1";
			} else if (sprite.getHorse() > 5) {
				horse = "_h2";
			}
			checkSpriteImage("role/h_" + sprite.getShowHorse() + ".hf", now, use);
		}
		checkActions(sprite.getSex(), sprite.getBaseRoletype(), png, actionsOfUse(sprite.spriteHasAction(), use),
				horse, now, use);
	}

	/** Like checkRoleSpriteRes for a cortege without resArray (head, body, attack images). */
	public static void checkCortegeSpriteLikeRoleSpriteRes(CortegeSprite sprite, boolean now, int use) {
		String png = StringUtils.getPngName(sprite.getSex(), sprite.getRoletype(), sprite.getLvl());
		checkSpriteImage(sprite.getSmallHeader(), now, use);
		checkSpriteImage(png + "_b.hf", now, use);
		checkActions(sprite.getSex(), sprite.getBaseRoletype(), png, actionsOfUse(sprite.spriteHasAction(), use),
				null, now, use);
	}

	/** The actions a use needs: 0 standing, 1 standing and walking, else all. */
	private static String[] actionsOfUse(String[] all, int use) {
		if (use == 0) {
			return new String[] { GameLogic.actionName[0] };
		} else if (use == 1) {
			return new String[] { GameLogic.actionName[0], GameLogic.actionName[1] };
		}
		return all;
	}

	/**
	 * Data "role/(sex)(base)_(action)" per action, with the mount suffix for standing and
	 * walking when mounted; the attack image when an action other than those is among them.
	 */
	private static void checkActions(int sex, int base, String png, String[] actions, String horse, boolean now,
			int use) {
		boolean att = false;
		for (int i = 0; i < actions.length; i++) {
			String bin = StringUtils.getDataName(sex, base, actions[i]);
			if (actions[i].equals(GameLogic.actionName[0]) || actions[i].equals(GameLogic.actionName[1])) {
				checkSpriteBin(horse == null ? bin : bin + horse, now, use);
			} else {
				checkSpriteBin(bin, now, use);
				att = true;
			}
		}
		if (att) {
			checkSpriteImage(png + "_att.hf", now, use);
		}
	}

	/** Queues the image and data HorseSprite.initDefault loads. */
	public static void checkHorseSpriteRes(HorseSprite sprite, int use) {
		int type = sprite.getType();
		if (type == 0) {
			return;
		}
		checkSpriteImage("role/h_" + sprite.getShowType() + ".hf", true, use);
		if (type > 1 && type < 6) {
			checkSpriteBin("role/h_2_s", true, use);
		} else if (type > 5) {
			checkSpriteBin("role/h_3_s", true, use);
		} else {
			checkSpriteBin("role/h_1_s", true, use);
		}
	}

	/**
	 * Small heads ("role/….hf") for a list: loaded from RMS when there, else asked for in
	 * netGetImageName and kept in memory only (onlyNetSpriteImageNameTable).
	 */
	public static void checkSmallHeadRes(String[] ids) {
		for (int i = 0; i < ids.length; i++) {
			if (getSpriteImageInCache(ids[i]) != null || isQueued(needSpriteImgTable, spriteRecordKey, ids[i])) {
				continue;
			}
			int row = rowInRms(spriteImgNameListInRms, ids[i]);
			if (row >= 0) {
				queue(needSpriteImgTable, "rms_" + spriteRecordKey[row], ids[i]);
			} else {
				String name = ids[i].substring(ids[i].indexOf("/") + 1);
				if (!netGetImageName.contains(name)) {
					netGetImageName.addElement(name);
					onlyNetSpriteImageNameTable.add(name, name);
				}
			}
		}
	}

	/** Queues one role image in needSpriteImgTable unless it is in memory or queued already. */
	private static void checkSpriteImage(String name, boolean now, int use) {
		if (getSpriteImageInCache(name) != null || isQueued(needSpriteImgTable, spriteRecordKey, name)) {
			return;
		}
		int row = rowInRms(spriteImgNameListInRms, name);
		if (row >= 0) {
			queue(needSpriteImgTable, (now ? "rms_" : "delay_rms_") + spriteRecordKey[row], name);
		} else {
			queue(needSpriteImgTable, "net_" + spriteRecordKey[use], name);
			WaitStage.waitGetImage = true;
		}
	}

	/** Queues one role data name in needSpriteBinTable unless it is in memory or queued already. */
	private static void checkSpriteBin(String name, boolean now, int use) {
		if (getSpriteCellMatrix(name + ".bin") != null || isQueued(needSpriteBinTable, spriteRecordKey, name)) {
			return;
		}
		int row = rowInRms(spriteBinNameListInRms, name);
		if (row >= 0) {
			queue(needSpriteBinTable, (now ? "rms_" : "delay_rms_") + spriteRecordKey[row], name);
		} else {
			queue(needSpriteBinTable, "net_" + spriteRecordKey[use], name);
			WaitStage.waitGetBin = true;
		}
	}

	/**
	 * The record group whose RMS name list holds name (stored there without the text up to the
	 * first "/"), or -1.
	 */
	private static int rowInRms(String[][] nameList, String name) {
		if (nameList != null) {
			String stored = name.substring(name.indexOf("/") + 1);
			for (int i = 0; i < nameList.length; i++) {
				if (nameList[i] != null) {
					for (int j = 0; j < nameList[i].length; j++) {
						if (stored.equals(nameList[i][j])) {
							return i;
						}
					}
				}
			}
		}
		return -1;
	}

	private static boolean isQueued(Hashtable table, String[] recordKey, String name) {
		for (int p = 0; p < NEED_PREFIX.length; p++) {
			for (int i = 0; i < recordKey.length; i++) {
				Vector v = (Vector) table.get(NEED_PREFIX[p] + recordKey[i]);
				if (v != null && v.contains(name)) {
					return true;
				}
			}
		}
		return false;
	}

	private static void queue(Hashtable table, String key, String name) {
		Vector v = (Vector) table.get(key);
		if (v == null) {
			v = new Vector(4, 4);
			table.put(key, v);
		}
		v.addElement(name);
	}

	/**
	 * A copy of nameList whose row is extended by names (empty names and names already there are
	 * left out).
	 */
	public static String[][] addNameList(String[][] nameList, int row, String[] names) {
		int rows = nameList == null ? row + 1 : Math.max(nameList.length, row + 1);
		String[][] list = new String[rows][];
		if (nameList != null) {
			System.arraycopy(nameList, 0, list, 0, nameList.length);
		}
		Vector v = new Vector(4, 4);
		if (list[row] != null) {
			for (int i = 0; i < list[row].length; i++) {
				v.addElement(list[row][i]);
			}
		}
		for (int i = 0; i < names.length; i++) {
			if (names[i] != null && !names[i].equals("") && !v.contains(names[i])) {
				v.addElement(names[i]);
			}
		}
		list[row] = StringUtils.vectorToString(v);
		return list;
	}

	/** A text of the package text table. */
	public static String getText(String key) {
		if (texts == null) {
			texts = readTexts();
		}
		return (String) texts.get(key);
	}

	/** A list of the package text table. */
	public static String[] getArrayText(String key) {
		String s = getText(key);
		if (s == null) {
			return null;
		}
		Vector v = new Vector(4, 4);
		int from = 0;
		int i;
		while ((i = s.indexOf('|', from)) >= 0) {
			v.addElement(s.substring(from, i));
			from = i + 1;
		}
		v.addElement(s.substring(from));
		return StringUtils.vectorToString(v);
	}

	/** The key=value lines of the asset text.txt (format in the class comment). */
	private static Hashtable readTexts() {
		Hashtable t = new Hashtable();
		byte[] b = readAsset("text.txt");
		if (b == null) {
			Log.w(TAG, "package file missing: text.txt");
			return t;
		}
		String[] lines = StringUtils.BYTEtoUTF(b).split("\r?\n");
		for (int i = 0; i < lines.length; i++) {
			int eq = lines[i].indexOf('=');
			if (lines[i].startsWith("#") || eq < 0) {
				continue;
			}
			t.put(lines[i].substring(0, eq).trim(),
					StringUtils.replaceAll(lines[i].substring(eq + 1), "\\n", String.valueOf(StringUtils.strret)));
		}
		return t;
	}
}
