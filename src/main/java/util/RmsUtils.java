/*
 * Stores and reads game data in RmsDb stores whose names all start with APP_NAME. Most helpers get
 * a store through open(), which keeps handles in a shared cache and stamps their last access;
 * closeOverdueRmsDb later closes handles idle longer than CLOSE_TIME. Failures are swallowed and
 * reported as -1, null or false. The map-bin, name-list and bulk image routines open RmsDb
 * directly and close it again after each call. rmsReadAndWrite and mapImageWrite take name vectors
 * from tables keyed by a prefix plus a record key, load or merge image bytes per record key, and
 * persist the updated name lists through saveNameList, which loadNameList reads back.
 */
package util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class RmsUtils {
	
	/**
	 * Each store name used here is APP_NAME plus a constant or suffix, so CONFIG becomes a store
	 * named APP_NAME + "config".
	 */
	public static final String APP_NAME = "lwsg_"; // 程序的名字
	
	// 配置信息 
	public static final String CONFIG = "config";
	// 黑名单
	public static final String BAO_LIST = "baoList";
	// 开放军团列表
	public static final String OPEN_CORTEGE_LIST_NAME = "openCortegeList";
	// NPC的商店列表
	public static final String FUN_NPC_SELL_THING_LIST_NAME = "npcSellList";
	// 真实头像
	public static final String REAL_HEAD_NAME = "realHead";
	// 头像图标
	public static String ICON_NAME = "icon";
	// 战斗场景
	public static final String FIGHT_SCENE = "fight_scene";
	// 场景ID
	public static final String FIGHT_SCENE_ID = "fight_scene_id";
	// 存储地图bin
	public static final String MAP_BIN_STORE = "mapBin_new";
	// 地图图片
	public static final String MAP_IMAGE_STORE = "mapImg_new";
	// 存储角色bin
	public static final String ROLE_BIN_STORE = "roleBin";
	// 存储角色图片
	public static final String ROLE_IMAGE_STORE = "roleImg";
	// 商店物品表
	public static final String SELL_THING_TABLE_NAME = "sellThing";
	// 商店法宝表
	public static final String SELL_ARMING_TABLE_NAME = "sellArming";
	// 商店军团表
	public static final String SELL_CORTEGE_TABLE_NAME = "sellCortege";

	// 版本号
	public static final String VERSION = "version";


	
	/**
	 * lastContactKey and personalChatKey are also used as store-name suffixes by the contact and
	 * chat helpers, not only as record keys.
	 */
	public static final String listVersionKey = "listVersionKey", // 物品列表的版本号
	 thingVersionKey = "thingVersionKey", // 物品名的版本号
	 armingVersionKey = "armingVersionKey", // 法宝名的版本号
	 cortegeVersionKey = "cortegeVersionKey", // 军团名的版本号
	 npcVersionKey = "npcVersionKey", // NPC名的版本号
	 lastContactKey = "lastContactKey", // 最近联系人
	 baoVersionKey = "baoVersionKey", // 黑名单
	 personalChatKey = "pChatKey", // 聊天记录
	 openCortegeVersionKey = "openCortegeVersionKey";

	/**
	 * The single record key under which saveBaoList and findBaoList keep the whole list as one
	 * UTF-8 string.
	 */
	private static String baoKey = "bao";

	/**
	 * Idle threshold in milliseconds: 15 * 1000 = 15000, so a cached store untouched for more than
	 * 15 seconds is closed by closeOverdueRmsDb.
	 */
	private static final long CLOSE_TIME = 15 * 1000;

	/**
	 * Shared cache from full store name to its open RmsDb, read and changed by open, closeRmsDb
	 * and closeOverdueRmsDb; the initial capacity of 1 grows as stores are added.
	 */
	private static Hashtable cacheRmsDb = new Hashtable(1);
	
	/**
	 * 删除旧图片资源
	 */
	public static void clearOldData() {
		// Clears the map stores named without the "_new" suffix that MAP_BIN_STORE and
		// MAP_IMAGE_STORE carry, plus fight_frame, each together with its "idx" companion store.
		RmsDb.empty(APP_NAME + "mapBin");
		RmsDb.empty(APP_NAME + "mapBinidx");
		RmsDb.empty(APP_NAME + "mapImg");
		RmsDb.empty(APP_NAME + "mapImgidx");
		RmsDb.empty(APP_NAME + "fight_frame");
		RmsDb.empty(APP_NAME + "fight_frameidx");
		
	}
	
	
	
	/* ----------------------------------打开数据库----------------------------------- */

	public static RmsDb open(String name) {
		// A cached handle is returned after its access time is refreshed; otherwise the store is
		// opened with RmsDb.open(name, false) and cached only when non-null, so a failed open is
		// tried again on the next call. A null result means the store is unavailable, and every
		// caller here checks for it.
		RmsDb rmsPtr;
		if (cacheRmsDb.containsKey(name)) {
			((RmsDb) cacheRmsDb.get(name)).setLastAccess();
			rmsPtr = (RmsDb) cacheRmsDb.get(name);
		} else {
			rmsPtr = RmsDb.open(name, false);
			if (rmsPtr != null) {
				cacheRmsDb.put(name, rmsPtr);
			}
		}
		return rmsPtr;
	}

	/**
	 * 关闭闲置的RMS连接
	 */
	public static void closeOverdueRmsDb() {
		// Runs only when called. For example, a store last accessed at 1000 ms and checked at
		// 17000 ms has been idle 16000 ms, which exceeds 15000, so it is closed and dropped from
		// the cache.
		Enumeration enu = cacheRmsDb.keys();
		while (enu.hasMoreElements()) {
			String name = (String) enu.nextElement();
			RmsDb rmsPtr = (RmsDb) cacheRmsDb.get(name);
			if (rmsPtr != null && System.currentTimeMillis() - rmsPtr.getLastAcccessTime() > CLOSE_TIME) {
				rmsPtr.close();
				cacheRmsDb.remove(name);
			}
		}
	}

	public static void closeRmsDb(String name) {
		// Does nothing when the name was never opened through open(), or was already closed and
		// removed.
		if (cacheRmsDb.containsKey(name)) {
			((RmsDb) cacheRmsDb.get(name)).close();
			cacheRmsDb.remove(name);
		}
	}

	public static int saveConfig(Config config) {
		// Stays -1 when the store cannot be opened or serialization or saving throws; otherwise it
		// holds whatever rm.save returns.
		int idx = -1;
		try {
			RmsDb rm = open(APP_NAME + CONFIG);
			if (rm != null) {
				idx = rm.save(CONFIG, config.serialize());
			}
		} catch (Exception ex) {
		}
		return idx;
	}

	static public Config findConfig() {
		// A null buff reaches Config.deserialize when the store or record is missing, so the
		// result on a fresh install depends on how Config handles null.
		byte[] buff = null;
		try {
			RmsDb rm = open(APP_NAME + CONFIG);

			if (rm != null) {
				buff = rm.getByKey(CONFIG);
			}
		} catch (Exception ex) {
		}

		return Config.deserialize(buff);
	}

	public static void saveSellThingTable(String[][] info) {
		// Each row holds the record key at [0] and the value at [1]; extra columns are ignored.
		// For example, {{"a","x"},{"b","y"}} saves two UTF-8 records. An exception on one row
		// silently skips all later rows.
		if (info != null) {
			try {
				RmsDb rmsPtr = RmsUtils.open(RmsUtils.APP_NAME + RmsUtils.SELL_THING_TABLE_NAME);
				if (rmsPtr != null) {
					for (int i = 0; i < info.length; i++) {
						rmsPtr.save(info[i][0], info[i][1].getBytes("UTF-8"));
					}
				}
			} catch (Exception ex) {
			}
		}
	}

	public static String findSellThingByKey(String key) {
		String info = null;
		try {
			RmsDb rmsPtr = RmsUtils.open(RmsUtils.APP_NAME + RmsUtils.SELL_THING_TABLE_NAME);
			if (rmsPtr != null) {
				// If getByKey returns null, building the String throws, and the catch turns that
				// into a null result.
				info = new String(rmsPtr.getByKey(key), "UTF-8");
			}
		} catch (Exception ex) {
		}
		return info;
	}

	/**
	 * Same row layout and failure behaviour as saveSellThingTable, written to the arming store.
	 */
	public static void saveSellArmingTable(String[][] info) {
		if (info != null) {
			try {
				RmsDb rmsPtr = RmsUtils.open(RmsUtils.APP_NAME + RmsUtils.SELL_ARMING_TABLE_NAME);
				if (rmsPtr != null) {
					for (int i = 0; i < info.length; i++) {
						rmsPtr.save(info[i][0], info[i][1].getBytes("UTF-8"));
					}
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Same row layout and failure behaviour as saveSellThingTable, written to the cortege store.
	 */
	public static void saveSellCortegeTable(String[][] info) {
		if (info != null) {
			try {
				RmsDb rmsPtr = RmsUtils.open(RmsUtils.APP_NAME + RmsUtils.SELL_CORTEGE_TABLE_NAME);
				if (rmsPtr != null) {
					for (int i = 0; i < info.length; i++) {
						rmsPtr.save(info[i][0], info[i][1].getBytes("UTF-8"));
					}
				}
			} catch (Exception ex) {
			}
		}
	}

	public static String findSellCortegeByKey(String key) {
		String info = null;
		try {
			RmsDb rmsPtr = RmsUtils.open(RmsUtils.APP_NAME + RmsUtils.SELL_CORTEGE_TABLE_NAME);
			if (rmsPtr != null) {
				info = new String(rmsPtr.getByKey(key), "UTF-8");
			}
		} catch (Exception ex) {
		}
		return info;
	}

	public static void saveOpenCortegeList(String[][] info) {
		if (info != null) {
			try {
				RmsDb rmsPtr = RmsUtils.open(RmsUtils.APP_NAME + RmsUtils.OPEN_CORTEGE_LIST_NAME);
				if (rmsPtr != null) {
					for (int i = 0; i < info.length; i++) {
						rmsPtr.save(info[i][0], info[i][1].getBytes("UTF-8"));
					}
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * When the store opens, the record is decoded as UTF-8 or null is returned. The fallback
	 * return is reached only when the store is null or an exception occurs; there it decodes any
	 * bytes already read with the platform default charset.
	 */
	public static String findOpenCortegeListByKey(String key) {
		byte[] buf = null;
		try {
			RmsDb rmsPtr = RmsUtils.open(RmsUtils.APP_NAME + RmsUtils.OPEN_CORTEGE_LIST_NAME);
			if (rmsPtr != null) {
				buf = rmsPtr.getByKey(key);
				return buf == null ? null : new String(buf, "UTF-8");
			}
		} catch (Exception ex) {
		}
		return buf == null ? null : new String(buf);
	}

	/**
	 * Same row layout and failure behaviour as saveSellThingTable, written to the NPC sell list
	 * store.
	 */
	public static void saveSellList(String[][] info) {
		if (info != null) {
			try {
				RmsDb rmsPtr = RmsUtils.open(RmsUtils.APP_NAME + RmsUtils.FUN_NPC_SELL_THING_LIST_NAME);
				if (rmsPtr != null) {
					for (int i = 0; i < info.length; i++) {
						rmsPtr.save(info[i][0], info[i][1].getBytes("UTF-8"));
					}
				}
			} catch (Exception ex) {
			}
		}
	}

	public static String findSellListByKey(String key) {
		byte[] buf = null;
		try {
			RmsDb rmsPtr = RmsUtils.open(RmsUtils.APP_NAME + RmsUtils.FUN_NPC_SELL_THING_LIST_NAME);
			if (rmsPtr != null) {
				buf = rmsPtr.getByKey(key);
				return buf == null ? null : new String(buf, "UTF-8");
			}
		} catch (Exception ex) {
		}
		return buf == null ? null : new String(buf);
	}

	/**
	 * Returns the raw stored bytes unchanged, or null when the store or key is missing.
	 */
	public static byte[] findRealHeadByKey(String key) {
		byte[] buf = null;
		try {
			RmsDb rmsPtr = RmsUtils.open(RmsUtils.APP_NAME + RmsUtils.REAL_HEAD_NAME);
			if (rmsPtr != null) {
				buf = rmsPtr.getByKey(key);
			}
		} catch (Exception ex) {
		}
		return buf;
	}

	public static byte[] findIconHeadByKey(String key) {
		byte[] buf = null;
		try {
			RmsDb rmsPtr = RmsUtils.open(RmsUtils.APP_NAME + RmsUtils.ICON_NAME);
			if (rmsPtr != null) {
				buf = rmsPtr.getByKey(key);
			}
		} catch (Exception ex) {
		}
		return buf;
	}

	/**
	 * Clears the image store, its name-list store and both of their "idx" companions. It then
	 * resets the in-memory name list to one null row per sprite record key, so memory matches the
	 * emptied storage.
	 */
	public static void emptySpriteImg() {
		RmsDb.empty(APP_NAME + ROLE_IMAGE_STORE);
		RmsDb.empty(APP_NAME + ROLE_IMAGE_STORE + "idx");
		RmsDb.empty(APP_NAME + ROLE_IMAGE_STORE + "_name");
		RmsDb.empty(APP_NAME + ROLE_IMAGE_STORE + "_nameidx");
		Resources.spriteImgNameListInRms = new String[Resources.spriteRecordKey.length][];
	}

	/**
	 * Same clearing as emptySpriteImg, applied to the sprite bin store and its in-memory name
	 * list.
	 */
	public static void emptySpriteBin() {
		RmsDb.empty(APP_NAME + ROLE_BIN_STORE);
		RmsDb.empty(APP_NAME + ROLE_BIN_STORE + "idx");
		RmsDb.empty(APP_NAME + ROLE_BIN_STORE + "_name");
		RmsDb.empty(APP_NAME + ROLE_BIN_STORE + "_nameidx");
		Resources.spriteBinNameListInRms = new String[Resources.spriteRecordKey.length][];
	}

	public static void emptyMapImg() {
		RmsDb.empty(APP_NAME + MAP_IMAGE_STORE);
		RmsDb.empty(APP_NAME + MAP_IMAGE_STORE + "idx");
		RmsDb.empty(APP_NAME + MAP_IMAGE_STORE + "_name");
		RmsDb.empty(APP_NAME + MAP_IMAGE_STORE + "_nameidx");
		Resources.mapImgNameListInRms = new String[Resources.mapImgRecordKey.length][];
	}

	/**
	 * Unlike the sprite and map image helpers, only the data store and its "idx" companion exist
	 * here, and there is no in-memory name list to reset.
	 */
	public static void emptyMapBin() {
		RmsDb.empty(APP_NAME + MAP_BIN_STORE);
		RmsDb.empty(APP_NAME + MAP_BIN_STORE + "idx");
	}

	/**
	 * Writes through rm.add, while the other writers in this class use rm.save.
	 */
	public static int addSpriteBin(String key, byte[] data) {
		int idx = -1;
		try {
			RmsDb rm = open(APP_NAME + ROLE_BIN_STORE);
			if (rm != null) {
				idx = rm.add(key, data);
			}
		} catch (Exception ex) {
		}
		return idx;
	}

	public static byte[] findFightSceneByKey(String key) {
		byte[] buf = null;
		try {
			RmsDb rmsPtr = RmsUtils.open(RmsUtils.APP_NAME + RmsUtils.FIGHT_SCENE);
			if (rmsPtr != null) {
				buf = rmsPtr.getByKey(key);
			}
		} catch (Exception ex) {
		}
		return buf;
	}

	public static int saveFightScene(String key, byte[] data) {
		int idx = -1;
		try {
			RmsDb rm = open(APP_NAME + FIGHT_SCENE);
			if (rm != null) {
				idx = rm.save(key, data);
			}
		} catch (Exception ex) {
		}
		return idx;
	}

	public static byte[] findLastContact(String key) {
		byte[] buf = null;
		// buf1 receives the read bytes only if the open and the read both complete; it stays null
		// if either throws.
		byte[] buf1 = null;
		try {
			RmsDb rmsPtr = RmsUtils.open(RmsUtils.APP_NAME + lastContactKey); // 最近联系人
			if (rmsPtr != null) {
				buf = rmsPtr.getByKey(key);
			}
			buf1 = buf;
		} catch (Exception ex) {
		}
		return buf1;
	}

	public static int saveLastContact(String key, byte[] data) {
		int idx = -1;
		try {
			RmsDb rmsPtr = open(APP_NAME + lastContactKey);
			if (rmsPtr != null) {
				idx = rmsPtr.save(key, data);
			}
		} catch (Exception ex) {
		}
		return idx;
	}

	/**
	 * A null key returns false without opening the store, and any failure while opening or
	 * checking also yields false.
	 */
	public static boolean isContainsIconHead(String key) {
		boolean iscontain;
		if (key == null) {
			iscontain = false;
		} else {
			iscontain = false;
			try {
				RmsDb rmsPtr = RmsUtils.open(RmsUtils.APP_NAME + RmsUtils.ICON_NAME);
				if (rmsPtr != null) {
					iscontain = rmsPtr.isContains(key);
				}
			} catch (Exception ex) {
			}
		}
		return iscontain;
	}

	public static boolean isContainsRealHead(String key) {
		boolean iscontain;
		if (key == null) {
			iscontain = false;
		} else {
			iscontain = false;
			try {
				RmsDb rmsPtr = RmsUtils.open(RmsUtils.APP_NAME + RmsUtils.REAL_HEAD_NAME);
				if (rmsPtr != null) {
					iscontain = rmsPtr.isContains(key);
				}
			} catch (Exception ex) {
			}
		}
		return iscontain;
	}

	public static boolean isContainsFightSceneBin(String key) {
		boolean iscontain;
		if (key == null) {
			iscontain = false;
		} else {
			iscontain = false;
			try {
				RmsDb rmsPtr = RmsUtils.open(RmsUtils.APP_NAME + RmsUtils.FIGHT_SCENE);
				if (rmsPtr != null) {
					iscontain = rmsPtr.isContains(key);
				}
			} catch (Exception ex) {
			}
		}
		return iscontain;
	}

	public static int saveRealHead(String key, byte[] data) {
		int idx = -1;
		try {
			RmsDb rm = open(APP_NAME + REAL_HEAD_NAME);
			if (rm != null) {
				idx = rm.save(key, data);
			}
		} catch (Exception ex) {
		}
		return idx;
	}

	public static int saveIconImg(String key, byte[] data) {
		int idx = -1;
		try {
			RmsDb rm = open(APP_NAME + ICON_NAME);
			if (rm != null) {
				idx = rm.save(key, data);
			}
		} catch (Exception ex) {
		}
		return idx;
	}

	public static int saveFightSceneID(String key, byte[] data) {
		int idx = -1;
		try {
			RmsDb rm = open(APP_NAME + FIGHT_SCENE_ID);
			if (rm != null) {
				idx = rm.save(key, data);
			}
		} catch (Exception ex) {
		}
		return idx;
	}

	/**
	 * Any key other than "0" or "9" counts as present only after saveFightSceneID has stored it.
	 */
	public static boolean isContainsFightSceneID(String key) {
		boolean iscontain;
		if (key == null) {
			iscontain = false;
		} else if (key.equals("0") || key.equals("9")) {
			// 场景ID为0或9时不查询存储，直接视为已存在
			iscontain = true;
		} else {
			iscontain = false;
			try {
				RmsDb rmsPtr = RmsUtils.open(RmsUtils.APP_NAME + RmsUtils.FIGHT_SCENE_ID);
				if (rmsPtr != null) {
					iscontain = rmsPtr.isContains(key);
				}
			} catch (Exception ex) {
			}
		}
		return iscontain;
	}

	/**
	 * Bypasses the cache. Each call opens the store, saves and closes it, so no map-bin handle
	 * stays open, and the catch also attempts a close.
	 */
	public static int saveMapBin(String key, byte[] data) {
		RmsDb rm = null;
		int idx = -1;
		try {
			rm = RmsDb.open(APP_NAME + MAP_BIN_STORE, false);
			if (rm != null) {
				idx = rm.save(key, data);
				rm.close();
			}
		} catch (Exception ex) {
			try {
				if (rm != null)
					rm.close();
			} catch (Exception e) {

			}

		}
		return idx;
	}

	/**
	 * Same open-read-close pattern as saveMapBin; the result is null on any failure.
	 */
	public static byte[] findMapBinByKey(String key) {
		byte[] buf = null;
		RmsDb rmsPtr = null;
		try {
			rmsPtr = RmsDb.open(APP_NAME + MAP_BIN_STORE, false);
			if (rmsPtr != null) {
				buf = rmsPtr.getByKey(key);
				rmsPtr.close();
			}
		} catch (Exception ex) {
			buf = null;
			try {
				if (rmsPtr != null)
					rmsPtr.close();
			} catch (Exception e) {
			}

		}
		return buf;
	}

	/**
	 * A null str throws inside the try, so the method returns -1 and stores nothing.
	 */
	public static int saveBaoList(String str) {
		int idx = -1;
		try {
			RmsDb rm = open(APP_NAME + BAO_LIST);
			if (rm != null) {
				idx = rm.save(baoKey, str.getBytes("UTF-8"));
			}
		} catch (Exception ex) {
		}
		return idx;
	}

	public static String findBaoList() {
		String str = null;
		try {
			RmsDb rm = open(APP_NAME + BAO_LIST);

			if (rm != null) {
				// A missing record makes the String constructor throw, so the method returns null.
				str = new String(rm.getByKey(baoKey), "UTF-8");
			}
		} catch (Exception ex) {
		}

		return str;
	}

	/**
	 * Chat history is stored as raw bytes under the given key in the store named APP_NAME +
	 * personalChatKey.
	 */
	public static int savePersonalChat(String key, byte[] info) {
		int idx = -1;
		try {
			RmsDb rmsPtr = open(APP_NAME + RmsUtils.personalChatKey);
			if (rmsPtr != null) {
				idx = rmsPtr.save(key, info);
			}
		} catch (Exception ex) {
		}
		return idx;
	}

	public static byte[] findPersonalChat(String key) {
		byte[] buf = null;
		try {
			RmsDb rmsPtr = RmsUtils.open(RmsUtils.APP_NAME + personalChatKey);
			if (rmsPtr != null) {
				buf = rmsPtr.getByKey(key);
			}
		} catch (Exception ex) {
		}
		return buf;
	}

	public static boolean isContainsOpenCortegeType(String key) {
		boolean iscontain;
		if (key == null) {
			iscontain = false;
		} else {
			iscontain = false;
			try {
				RmsDb rmsPtr = RmsUtils.open(RmsUtils.APP_NAME + RmsUtils.OPEN_CORTEGE_LIST_NAME);
				if (rmsPtr != null) {
					iscontain = rmsPtr.isContains(key);
				}
			} catch (Exception ex) {
			}
		}
		return iscontain;
	}

	/**
	 * storeName must not carry APP_NAME, because the method adds it. MAP_IMAGE_STORE selects the
	 * map record keys, and every other name selects the sprite keys. Row i is the record for
	 * recordKey[i], split on StringUtils.strret. A missing or empty record leaves row i null. If
	 * the store cannot be opened, the whole result is rows of null.
	 */
	public static String[][] loadNameList(String storeName) {
		String[] recordKey;
		if (storeName.equals(RmsUtils.MAP_IMAGE_STORE)) {
			recordKey = Resources.mapImgRecordKey;
		} else {
			recordKey = Resources.spriteRecordKey;
		}
		String[][] nameList = new String[recordKey.length][];
		RmsDb rm = null;
		try {
			rm = RmsDb.open(APP_NAME + storeName + "_name", false);
			if (rm != null) {
				for (int i = 0; i < recordKey.length; i++) {
					byte[] b = rm.getByKey(recordKey[i]);
					if (b != null && b.length > 0) {
						nameList[i] = StringUtils.split(new String(b), String.valueOf(StringUtils.strret));
					}
				}
			}
			rm.close();
		} catch (Exception ex) {
			try {
				if (rm != null)
					rm.close();
			} catch (Exception e) {
			}
		}
		return nameList;
	}

	public static void saveNameList(String storeName, String[][] nameList) {
		String[] recordKey;
		if (storeName.equals(RmsUtils.MAP_IMAGE_STORE)) {
			recordKey = Resources.mapImgRecordKey;
		} else {
			recordKey = Resources.spriteRecordKey;
		}
		// Builds one string per record key. For example, row {"a", "", "b"} becomes "a" + sep +
		// "b" + sep; null and empty names are dropped, which filters out the "" markers left by
		// the image writers. nameList needs at least recordKey.length rows, because this loop sits
		// outside the try block.
		StringBuffer[] b = new StringBuffer[recordKey.length];
		for (int i = 0; i < recordKey.length; i++) {
			b[i] = new StringBuffer();
		}
		for (int i = 0; i < recordKey.length; i++) {
			if (nameList[i] != null && nameList[i].length != 0) {
				for (int j = 0; j < nameList[i].length; j++) {
					if (nameList[i][j] != null && !nameList[i][j].equals("")) {
						b[i].append(nameList[i][j]);
						b[i].append(StringUtils.strret);
					}
				}
			}
		}
		RmsDb rm = null;
		try {
			rm = RmsDb.open(APP_NAME + storeName + "_name", false);
			if (rm != null) {
				for (int i = 0; i < recordKey.length; i++) {
					// Written with the default charset; loadNameList decodes with new String(b),
					// which uses the same default.
					rm.save(recordKey[i], b[i].toString().getBytes());
				}
			}
			rm.close();
		} catch (Exception ex) {
			try {
				if (rm != null)
					rm.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Always uses the map record keys and Resources.mapImgNameListInRms, whatever storeName is
	 * passed. For each record key, the vector under "getnet_" + key is consumed, the stored table
	 * for that key is loaded with getV, the downloaded bytes are merged into it, and it is written
	 * back with saveV.
	 */
	public static void mapImageWrite(String storeName, Hashtable getnet, Hashtable getnetImage) {
		if (getnet != null && getnet.size() != 0) {
			if (getnetImage != null && getnetImage.size() > 0) {

			}
			String[] recordKey = Resources.mapImgRecordKey;
			String[][] nameList = Resources.mapImgNameListInRms;
			RmsDb rm = null;
			boolean isIn = false;
			try {
				Hashtable ht;
				ht = new Hashtable();
				rm = RmsDb.open(APP_NAME + storeName, false);
				if (rm != null) {
					for (int i = 0; i < recordKey.length; i++) {
						String[] getnetName = StringUtils.vectorToString((Vector) getnet.get("getnet_"
								+ recordKey[i]));
						// Removing the entry consumes it, so getnet shrinks as each record key is
						// handled.
						getnet.remove("getnet_" + recordKey[i]);
						ht = new Hashtable();
						if (getnetName != null && getnetName.length > 0) {
							rm.getV(recordKey[i], ht);

							if (getnetName != null && getnetName.length > 0) {
								isIn = true;
								for (int j = 0; j < getnetName.length; j++) {
									// The bytes are taken out of getnetImage as they are copied,
									// so each download is stored at most once.
									byte[] imageBytes = (byte[]) getnetImage.get(getnetName[j]);
									getnetImage.remove(getnetName[j]);
									// Keeps only the text after the first "/": "map/tree.png"
									// becomes "tree.png". A name without "/" gives indexOf -1, so
									// the whole name is kept.
									getnetName[j] = getnetName[j].substring(getnetName[j].indexOf("/") + 1);
									if (imageBytes != null) {
										ht.put(getnetName[j], imageBytes);
									} else {
										// A name whose bytes never arrived becomes "", and
										// saveNameList skips it, so it is not recorded as stored.
										getnetName[j] = "";
									}
								}
								rm.saveV(recordKey[i], ht);
								nameList = Resources.addNameList(nameList, i, getnetName);
							}

						}
					}
				}
				rm.close();
			} catch (Exception ex) {
				try {
					if (rm != null)
						rm.close();
				} catch (Exception e) {
				}
			}
			// isIn becomes true only when some record key had download names, so untouched name
			// lists are neither replaced nor rewritten.
			if (isIn) {
				Resources.mapImgNameListInRms = nameList;
				saveNameList(storeName, nameList);
			}
		}
	}

	/**
	 * For each record key k, rmsTable may hold "rms_" + k (names to load from storage),
	 * "delay_rms_" + k (preload names) and "getnet_" + k (downloaded names whose bytes are in
	 * getnetImage). With a non-empty getnetImage, all three kinds are handled; otherwise, with
	 * isPreload, rms and delay names are loaded; otherwise only rms names are loaded.
	 */
	public static void rmsReadAndWrite(String storeName, Hashtable rmsTable, Hashtable getnetImage,
			boolean isPreload) {
		if (rmsTable != null && rmsTable.size() != 0) {
			boolean isGetnetImage = false;
			if (getnetImage != null && getnetImage.size() > 0) {
				isGetnetImage = true;
			}
			String[] recordKey;
			if (storeName.equals(MAP_IMAGE_STORE)) {
				recordKey = Resources.mapImgRecordKey;
			} else {
				recordKey = Resources.spriteRecordKey;
			}
			boolean isRMSNull = true;
			boolean isPreloadNull = true;
			boolean isGetNetNull = true;
			// Each flag turns false once any record key has a vector with that prefix, and it
			// stays false. For example, with keys {a, b} and only "rms_b" present, isRMSNull is
			// still true after a and false after b.
			for (int i = 0; i < recordKey.length; i++) {
				if (isRMSNull) {
					if (((Vector) rmsTable.get("rms_" + recordKey[i])) == null) {
						isRMSNull = true;
					} else {
						isRMSNull = false;
					}
				}
				if (isPreloadNull) {
					if (((Vector) rmsTable.get("delay_rms_" + recordKey[i])) == null) {
						isPreloadNull = true;
					} else {
						isPreloadNull = false;
					}
				}
				if (isGetNetNull) {
					if (((Vector) rmsTable.get("getnet_" + recordKey[i])) == null) {
						isGetNetNull = true;
					} else {
						isGetNetNull = false;
					}
				}
			}
			// 本次需要处理的名单都为空时直接返回
			if ((isGetnetImage && isPreloadNull && isGetNetNull && isRMSNull)
					|| (!isGetnetImage && isPreload && isPreloadNull && isRMSNull)
					|| (!isGetnetImage && !isPreload && isRMSNull)) {
				// For example, with no getnetImage, isPreload false and only delay vectors
				// present, nothing would be used, so the method returns before opening the store.
				return;
			}
			// A store name other than the three known ones leaves nameList null when it is passed
			// to Resources.addNameList.
			String[][] nameList = null;
			if (storeName.equals(ROLE_BIN_STORE)) {
				nameList = Resources.spriteBinNameListInRms;
			} else if (storeName.equals(ROLE_IMAGE_STORE)) {
				nameList = Resources.spriteImgNameListInRms;
			} else if (storeName.equals(MAP_IMAGE_STORE)) {
				nameList = Resources.mapImgNameListInRms;
			}
			RmsDb rm = null;
			boolean isIn = false;
			String[] rmsName;
			String[] preLoadName;
			String[] getNetName;
			try {
				Hashtable ht;
				ht = new Hashtable();
				// Opened directly rather than through the cache, and closed after the loop.
				rm = RmsDb.open(APP_NAME + storeName, false);
				if (rm != null) {
					for (int i = 0; i < recordKey.length; i++) {
						rmsName = StringUtils.vectorToString((Vector) rmsTable.get("rms_" + recordKey[i]));
						rmsTable.remove("rms_" + recordKey[i]);
						preLoadName = null;
						getNetName = null;
						// In the third mode, the "delay_rms_" and "getnet_" entries are left in
						// rmsTable untouched.
						if (isGetnetImage) {
							preLoadName = StringUtils.vectorToString((Vector) rmsTable.get("delay_rms_"
									+ recordKey[i]));
							rmsTable.remove("delay_rms_" + recordKey[i]);

							getNetName = StringUtils.vectorToString((Vector) rmsTable.get("getnet_" + recordKey[i]));
							rmsTable.remove("getnet_" + recordKey[i]);
						} else if (isPreload) {
							preLoadName = StringUtils.vectorToString((Vector) rmsTable.get("delay_rms_"
									+ recordKey[i]));
							rmsTable.remove("delay_rms_" + recordKey[i]);
						}

						ht = new Hashtable();
						if ((rmsName != null && rmsName.length > 0)
								|| (getNetName != null && getNetName.length > 0)
								|| (preLoadName != null && preLoadName.length > 0)) {
							// Reads the record only when there is a name to handle. getV fills ht
							// with the name-to-bytes entries stored under this record key.
							rm.getV(recordKey[i], ht);

							if (rmsName != null && rmsName.length > 0) {
								byte[] imageBytes;
								Image img;
								for (int j = 0; j < rmsName.length; j++) {
									// Each name has its own try, so a missing entry or an
									// undecodable image skips only that name.
									try {
										if (storeName.equals(ROLE_BIN_STORE)) {
											// Entries are keyed by the name after the first "/",
											// matching how each was written.
											imageBytes = (byte[]) ht.get(rmsName[j].substring(rmsName[j]
													.indexOf("/") + 1));
											// Bin bytes go to Resources.getSpriteBin unconverted.
											// Image bytes are decoded, passed through zoomImage
											// and cached under the full name, including its
											// prefix.
											Resources.getSpriteBin(rmsName[j], imageBytes);
										} else if (storeName.equals(ROLE_IMAGE_STORE)) {
											imageBytes = (byte[]) ht.get(rmsName[j].substring(rmsName[j]
													.indexOf("/") + 1));
											img = Resources.zoomImage(Image.createImage(imageBytes, 0,
													imageBytes.length));
											Resources.addSpriteImageCache(rmsName[j], img);
										} else if (storeName.equals(MAP_IMAGE_STORE)) {
											imageBytes = (byte[]) ht.get(rmsName[j].substring(rmsName[j]
													.indexOf("/") + 1));
											img = Resources.zoomImage(Image.createImage(imageBytes, 0,
													imageBytes.length));
											Resources.addMapElementImageCache(rmsName[j], img);
										}
									} catch (Exception ex) {
									}
								}
							}
							if (isGetnetImage) {
								// Preload names are read from ht before the new downloads are
								// merged into it, so they resolve only against bytes already in
								// storage.
								if (preLoadName != null && preLoadName.length > 0) {
									byte[] imageBytes;
									Image img;
									for (int j = 0; j < preLoadName.length; j++) {
										try {
											if (storeName.equals(ROLE_BIN_STORE)) {
												imageBytes = (byte[]) ht.get(preLoadName[j].substring(preLoadName[j]
														.indexOf("/") + 1));
												Resources.getSpriteBin(preLoadName[j], imageBytes);
											} else if (storeName.equals(ROLE_IMAGE_STORE)) {
												imageBytes = (byte[]) ht.get(preLoadName[j].substring(preLoadName[j]
														.indexOf("/") + 1));
												img = Resources.zoomImage(Image.createImage(imageBytes, 0,
														imageBytes.length));
												Resources.addSpriteImageCache(preLoadName[j], img);
											} else if (storeName.equals(MAP_IMAGE_STORE)) {
												imageBytes = (byte[]) ht.get(preLoadName[j].substring(preLoadName[j]
														.indexOf("/") + 1));
												img = Resources.zoomImage(Image.createImage(imageBytes, 0,
														imageBytes.length));
												Resources.addMapElementImageCache(preLoadName[j], img);
											}
										} catch (Exception ex) {
										}
									}
								}
								if (getNetName != null && getNetName.length > 0) {
									isIn = true;
									for (int j = 0; j < getNetName.length; j++) {
										// remove both returns the downloaded bytes and consumes
										// them from getnetImage.
										byte[] imageBytes = (byte[]) getnetImage.remove(getNetName[j]);
										getNetName[j] = getNetName[j].substring(getNetName[j].indexOf("/") + 1);
										if (imageBytes != null) {
											ht.put(getNetName[j], imageBytes);
										} else {
											getNetName[j] = "";
										}
									}
									// Writes back the whole table for this record key, holding
									// both old and newly merged entries.
									rm.saveV(recordKey[i], ht);
									nameList = Resources.addNameList(nameList, i, getNetName);
								}
							} else {
								if (isPreload) {
									if (preLoadName != null && preLoadName.length > 0) {
										byte[] imageBytes;
										Image img;
										for (int j = 0; j < preLoadName.length; j++) {
											try {
												if (storeName.equals(ROLE_BIN_STORE)) {
													imageBytes = (byte[]) ht.get(preLoadName[j].substring(preLoadName[j]
															.indexOf("/") + 1));
													Resources.getSpriteBin(preLoadName[j], imageBytes);
												} else if (storeName.equals(ROLE_IMAGE_STORE)) {
													imageBytes = (byte[]) ht.get(preLoadName[j].substring(preLoadName[j]
															.indexOf("/") + 1));
													img = Resources.zoomImage(Image.createImage(imageBytes, 0,
															imageBytes.length));
													Resources.addSpriteImageCache(preLoadName[j], img);
												} else if (storeName.equals(MAP_IMAGE_STORE)) {
													imageBytes = (byte[]) ht.get(preLoadName[j].substring(preLoadName[j]
															.indexOf("/") + 1));
													img = Resources.zoomImage(Image.createImage(imageBytes, 0,
															imageBytes.length));
													Resources.addMapElementImageCache(preLoadName[j], img);
												}
											} catch (Exception ex) {
											}
										}
									}
								}
							}
						}
					}
				}
				// Closing here and then clearing rm stops the catch from closing the store a
				// second time if persisting the name list throws.
				rm.close();
				rm = null;
				// Publishes the grown list to the Resources field that matches storeName and
				// persists it, but only when new downloads were stored.
				if (isIn) {
					if (storeName.equals(ROLE_BIN_STORE)) {
						Resources.spriteBinNameListInRms = nameList;
					} else if (storeName.equals(ROLE_IMAGE_STORE)) {
						Resources.spriteImgNameListInRms = nameList;
					} else if (storeName.equals(MAP_IMAGE_STORE)) {
						Resources.mapImgNameListInRms = nameList;
					}
					saveNameList(storeName, nameList);
				}
			} catch (Exception ex) {
				try {
					if (rm != null)
						rm.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
