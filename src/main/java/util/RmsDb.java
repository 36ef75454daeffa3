/*
 * Stores byte-array records by string key in a device record store, using a second store named
 * after the first plus "idx" to persist the key-to-record-ID map. The constructor opens both
 * stores and loads that map into cacheKey. Write methods change the data store, update cacheKey,
 * and then call saveIndex when the mapping changed. saveV and getV add a layer on top of save and
 * getByKey that packs a whole Hashtable of byte arrays into one keyed record. Most read helpers
 * swallow store errors and return null, 0 or -1 instead.
 */
package util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class RmsDb {
	/**
	 * Set from the constructor argument; each write method clears it before writing, so the first
	 * write turns it off.
	 */
	private boolean isReadOnly = false;
	private RecordStore table;
	/**
	 * Holds at most one record, read and written as record 1, containing the serialized key map.
	 */
	private RecordStore index;
	
	/**
	 * Set at construction and by setLastAccess; this class only stores it and never uses it
	 * itself.
	 */
	private long lastAccessTime ;
	
	/**
	 * Maps each String key to an Integer record ID in table. It is the working copy of the index,
	 * and saveIndex writes it back to the index store.
	 */
	private Hashtable cacheKey;

	/**
	 * 构造
	 * 
	 * @param url
	 * @throws RecordStoreFullException
	 * @throws RecordStoreNotFoundException
	 * @throws RecordStoreException
	 */
	public RmsDb(String url) throws RecordStoreFullException,
			RecordStoreNotFoundException, RecordStoreException {
		this(url, false);
	}

	/**
	 * 构造
	 * 
	 * @param url
	 * @param readOnly
	 *            boolean
	 * @throws RecordStoreFullException
	 * @throws RecordStoreNotFoundException
	 * @throws RecordStoreException
	 */
	public RmsDb(String url, boolean readOnly) throws RecordStoreFullException,
			RecordStoreNotFoundException, RecordStoreException {
		// The true argument creates the store if it does not yet exist.
		table = RecordStore.openRecordStore(url, true);
		try {
			index = RecordStore.openRecordStore(url + "idx", true);
		} catch (RecordStoreException e) {
			// Closes the already opened data store so that a failed construction leaves nothing
			// open before the exception is rethrown.
			try {
				table.closeRecordStore();
			} catch (Exception ex) {
			}
			throw e;
		}
		// Must run after index is assigned, because loadIndex reads from that field.
		cacheKey = loadIndex(url);
		isReadOnly = readOnly;
		
		this.lastAccessTime = System.currentTimeMillis() ;
	}

	/**
	 * empty
	 * 
	 * @param url
	 *            String
	 */
	public final static void empty(String url) {
		try {
			// Deletes only the data store named url; the companion url+"idx" store is left in
			// place.
			RecordStore.deleteRecordStore(url);
		} catch (Exception ex) {

		}
		;
	}

	/**
	 * 载入索引缓存
	 */
	private Hashtable loadIndex(String url) {
		Hashtable table = new Hashtable();
		try {
			// Record layout is a short count followed by that many pairs of a UTF key and a short
			// record ID.
			if (index.getNumRecords() > 0) {
				byte data[] = index.getRecord(1); // 读取索引
				// 加载
				if (data != null) {
					ByteArrayInputStream b = new ByteArrayInputStream(data);
					DataInputStream dis = new DataInputStream(b);
					short count = dis.readShort();
					for (int i = 0; i < count; i++) {
						String key = dis.readUTF();
						short rid = dis.readShort();
						// Entries are added as they are read, so if the record declares 3 pairs
						// but holds only 2, the exception is swallowed and the map keeps those 2.
						table.put(key, new Integer(rid));
					}
					dis.close();
					b.close();
				}
			}
		} catch (Exception ex) {

		}
		;
		return table;
	}

	/**
	 * 打开一个RecordStore
	 * 
	 * @param url
	 *            String
	 * @return RmsDb
	 */
	public final static RmsDb open(String url) {
		return open(url, false);
	}

	/**
	 * 打开一个RecordStore
	 * 
	 * @param url
	 *            String
	 * @return RmsDb
	 */
	public final static RmsDb open(String url, boolean readOnly) {
		// Returns null when construction throws any RecordStoreException, so callers must check
		// for null.
		RmsDb db = null;
		try {
			db = new RmsDb(url, readOnly);
		} catch (RecordStoreFullException ex) {
		} catch (RecordStoreNotFoundException ex) {
		} catch (RecordStoreException ex) {
		}
		return db;
	}

	/**
	 * 保存索引缓存
	 */
	private final void saveIndex() {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(b);
		try {
			// Writes the same layout that loadIndex reads. Record IDs are stored as 16-bit values,
			// and the pairs follow the Hashtable's enumeration order.
			dos.writeShort(cacheKey.size());
			Enumeration enu = cacheKey.keys();

			while (enu.hasMoreElements()) {
				String key = (String) enu.nextElement();
				Integer rid = (Integer) cacheKey.get(key);
				dos.writeUTF(key);
				dos.writeShort(rid.shortValue());
			}
			dos.flush();
			byte data[] = b.toByteArray();
			// The first save adds the single index record and later saves overwrite record 1. Any
			// failure here is swallowed, so the in-memory map can drift from the stored index.
			if (index.getNumRecords() == 0)
				index.addRecord(data, 0, data.length);
			else
				index.setRecord(1, data, 0, data.length);

		} catch (Exception ex1) {

		}
		;
	}

	/**
	 * 添加一条记录
	 * 
	 * @param key
	 *            String
	 * @param data
	 *            byte[]
	 * @throws RecordStoreNotOpenException
	 * @throws RecordStoreFullException
	 * @throws RecordStoreException
	 * @return int
	 */
	public final int add(String key, byte[] data)
			throws RecordStoreNotOpenException, RecordStoreFullException,
			RecordStoreException {
		if (isReadOnly)
			isReadOnly = false;
		// The in-memory map is updated and the index record is rewritten.
		int rid = table.addRecord(data, 0, data.length);
		// No check is made for an existing key, so re-adding a key points it at the new record and
		// the old record stays in table.
		cacheKey.put(key, new Integer(rid));
		saveIndex();
		return rid;
	}

	/**
	 * 关闭数据库
	 */
	public final void close() {
		try {
			table.closeRecordStore();
			index.closeRecordStore();

		} catch (Exception ex) {

		}
		;
	}

	/**
	 * 根据RecordID删除记录
	 * 
	 * @param rid
	 *            int
	 * @throws RecordStoreNotOpenException
	 * @throws InvalidRecordIDException
	 * @throws RecordStoreException
	 */
	public final void delete(int rid) throws RecordStoreNotOpenException,
			InvalidRecordIDException, RecordStoreException {
		if (isReadOnly)
			isReadOnly = false;
		// Deleting from the store comes first, so an invalid ID throws before cacheKey or the
		// index is touched.
		table.deleteRecord(rid);
		// Removes only the first key found for rid, then rewrites the index record.
		Enumeration enu = cacheKey.keys();
		while (enu.hasMoreElements()) {
			String key = (String) enu.nextElement();
			Integer i = (Integer) cacheKey.get(key);
			if (i.intValue() == rid) {
				cacheKey.remove(key);
				break;
			}
		}
		saveIndex();
	}

	/**
	 * 根据key值删除记录
	 * 
	 * @param key
	 *            String
	 * @throws RecordStoreNotOpenException
	 * @throws InvalidRecordIDException
	 * @throws RecordStoreException
	 */
	public final void delete(String key) throws RecordStoreNotOpenException,
			InvalidRecordIDException, RecordStoreException {
		if (isReadOnly)
			isReadOnly = false;
		// A missing key raises IllegalArgumentException instead of returning quietly.
		if (!cacheKey.containsKey(key))
			throw new IllegalArgumentException(key + " Record not exists!");

		Integer rid = (Integer) cacheKey.get(key);
		table.deleteRecord(rid.intValue());
		cacheKey.remove(key);
		saveIndex();
	}

	/**
	 * 删除全部记录
	 */
	public final void deleteAll() throws RecordStoreNotFoundException,
			RecordStoreNotOpenException, RecordStoreException {
		// The name is read before close, since it must be taken from the still-open store.
		String name = table.getName();
		close();
		RecordStore.deleteRecordStore(name);
		// Both stores are closed by this point, so this instance cannot be used again; a new RmsDb
		// must be opened.
		cacheKey.clear();
		try {
			RecordStore.deleteRecordStore(name + "idx");
		} catch (Exception ex) {

		}
		;
	}

	/**
	 * 通过RecordID读取记录
	 * 
	 * @param rid
	 *            int
	 * @return byte[]
	 */
	public final byte[] getById(int rid) {
		byte[] data = null;
		try {
			// Any failure, including an unknown record ID or a closed store, gives null.
			data = table.getRecord(rid);
		} catch (Exception ex) {

		}
		;
		return data;
	}

	/**
	 * 通过key值读取记录值
	 * 
	 * @param key
	 *            String
	 * @return byte[]
	 */
	public final byte[] getByKey(String key) {
		if (cacheKey.containsKey(key)) {
			Integer i = (Integer) cacheKey.get(key);
			return getById(i.intValue());
		} else {
			return null;
		}
	}
	
	public long getLastAcccessTime() {
		return this.lastAccessTime;
	}

	/**
	 * 获取记录总数
	 * 
	 * @return int
	 */
	public final int getRecords() {
		int n = 0;
		try {
			n = table.getNumRecords();
		} catch (Exception ex) {

		}
		;
		return n;
	}

	/**
	 * 通过key值获取RecordID
	 * 
	 * @param key
	 *            String
	 * @return int
	 */
	public final int getRidByKey(String key) {
		// -1 marks a missing key.
		if (cacheKey.containsKey(key)) {
			Integer i = (Integer) cacheKey.get(key);
			return i.intValue();
		} else {
			return -1;
		}
	}

	/**
	 * 获取数据库容量
	 * 
	 * @return int
	 */
	public final int getSize() {
		int n = 0;
		try {
			n = table.getSize();
		} catch (Exception ex) {

		}
		;
		return n;
	}

	/**
	 * 从数据库读取Hashtbale<String,<byte[]>
	 * 
	 * @param key
	 *            String
	 * @param table
	 *            Hashtable
	 */
	public final void getV(String key, Hashtable table) {
		try {

			// Fills the caller's Hashtable in place; a null table or a missing key leaves it
			// untouched.
			if (table != null) {
				byte[] data = this.getByKey(key);
				if (data != null) {

					ByteArrayInputStream bais = new ByteArrayInputStream(data);
					DataInputStream dis = new DataInputStream(bais);
					// Reads the layout saveV writes: a short count, then for each entry a UTF key,
					// an int length and that many bytes.
					short count = dis.readShort();
					for (int i = 0; i < count; i++) {
						// The key parameter is reused to hold each entry key once the record has
						// been fetched.
						key = dis.readUTF();
						int len = dis.readInt();
						byte[] vlue = new byte[len];
						dis.read(vlue);
						table.put(key, vlue);
					}

				}

			}
		} catch (Exception ex) {

		}
		;
	}

	/**
	 * 获取数据库版本
	 * 
	 * @return int
	 */
	public final int getVersion() {
		int n = 0;
		try {
			n = table.getVersion();
		} catch (Exception ex) {

		}
		;
		return n;
	}

	/**
	 * 判断Key值是否存在
	 * 
	 * @param key
	 *            String
	 * @return boolean
	 */
	public final boolean isContains(String key) {
		return cacheKey.containsKey(key);
	}

	/**
	 * 保存一条记录，可实现修改功能
	 * 
	 * @param key
	 *            String
	 * @param data
	 *            byte[]
	 * @throws RecordStoreNotOpenException
	 * @throws RecordStoreFullException
	 * @throws RecordStoreException
	 * @return int
	 */
	public final int save(String key, byte[] data)
			throws RecordStoreNotOpenException, RecordStoreFullException,
			RecordStoreException {
		if (isReadOnly)
			isReadOnly = false;

		int rid = -1;
		// An existing key is overwritten in the same record, and the index is not rewritten
		// because its ID is unchanged.
		if (cacheKey.containsKey(key)) {
			rid = ((Integer) cacheKey.get(key)).intValue();
			table.setRecord(rid, data, 0, data.length);
		} else {
			rid = table.addRecord(data, 0, data.length);
			cacheKey.put(key, new Integer(rid));
			// The flag was cleared at the top of this method, so a new key here always leads to an
			// index rewrite.
			if (!isReadOnly)
				saveIndex();
		}

		return rid;
	}

	/**
	 * 保存Hashtable<String,byte[]>
	 * 
	 * @param key
	 *            String
	 * @param table
	 *            Hashtable
	 */
	public final void saveV(String key, Hashtable table) {
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(b);
			// For example, one entry "a" with 3 bytes gives 2 + 3 + 4 + 3 = 12 bytes.
			dos.writeShort(table.size());
			Enumeration enu = table.keys();
			while (enu.hasMoreElements()) {
				// The inner try swallows an exception from a single entry and the loop goes on
				// with the next one.
				try {
					String entryKey = (String) enu.nextElement();
					byte[] value = (byte[]) table.get(entryKey);
					dos.writeUTF(entryKey);
					dos.writeInt(value.length);
					dos.write(value, 0, value.length);
				} catch (Exception ex1) {

				}
				;
			}
			// Going through save lets the packed record either replace an existing key's data or
			// create a new keyed record.
			this.save(key, b.toByteArray());

		} catch (Exception ex) {

		}
		;
	}
	
	/**
	 * Only stamps the current time; callers decide when an access counts.
	 */
	public void setLastAccess() {
		this.lastAccessTime = System.currentTimeMillis();
	}

	/**
	 * 根据key值更新记录值
	 * 
	 * @param key
	 *            String
	 * @param data
	 *            byte[]
	 * @throws RecordStoreNotOpenException
	 * @throws InvalidRecordIDException
	 * @throws RecordStoreFullException
	 * @throws RecordStoreException
	 */
	public final void update(String key, byte[] data)
			throws RecordStoreNotOpenException, InvalidRecordIDException,
			RecordStoreFullException, RecordStoreException {
		if (isReadOnly)
			isReadOnly = false;
		if (!cacheKey.containsKey(key))
			throw new IllegalArgumentException(key + " Record not exists!");

		Integer rid = (Integer) cacheKey.get(key);

		// The key keeps its record ID, so cacheKey and the index need no update.
		table.setRecord(rid.intValue(), data, 0, data.length);

	}
}
