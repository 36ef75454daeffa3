/*
 * Replacement for the MIDP API (javax.microedition), written for this project from its callers;
 * only the members the game uses are declared.
 */
package javax.microedition.rms;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import main.MainMidlet;

/**
 * A named persistent list of byte records; ids start at 1 and are not reused.
 * Each store is one file under the app's files folder ("rms/"), rewritten whole after every
 * change. Opening an open store gives the same object, which stays open until closed as many
 * times as it was opened (MIDP).
 */
public class RecordStore {

	/** Open stores by file path. */
	private static final HashMap open = new HashMap();

	private final String name;
	private final File file;
	private int openCount;
	private int nextId = 1;
	private int version;
	/** id (Integer) to data (byte[]), in id order. */
	private final TreeMap records = new TreeMap();

	private RecordStore(String name, File file) {
		this.name = name;
		this.file = file;
	}

	/** The file of a store; characters other than letters, digits, '_' and '-' are escaped. */
	private static File fileOf(String name) {
		File dir = MainMidlet.instance != null ? MainMidlet.instance.getFilesDir()
				: new File(System.getProperty("java.io.tmpdir"));
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < name.length(); i++) {
			char ch = name.charAt(i);
			if (Character.isLetterOrDigit(ch) && ch < 128 || ch == '_' || ch == '-')
				sb.append(ch);
			else
				sb.append('%').append(Integer.toHexString(ch));
		}
		return new File(new File(dir, "rms"), sb.toString() + ".rs");
	}

	public static RecordStore openRecordStore(String recordStoreName, boolean createIfNecessary)
			throws RecordStoreException, RecordStoreFullException, RecordStoreNotFoundException {
		File f = fileOf(recordStoreName);
		synchronized (open) {
			RecordStore rs = (RecordStore) open.get(f.getPath());
			if (rs == null) {
				rs = new RecordStore(recordStoreName, f);
				if (f.exists()) {
					rs.load();
				} else if (createIfNecessary) {
					rs.write();
				} else {
					throw new RecordStoreNotFoundException(recordStoreName);
				}
				open.put(f.getPath(), rs);
			}
			rs.openCount++;
			return rs;
		}
	}

	/**
	 * A store that is open cannot be deleted (RecordStoreException), as in MIDP.
	 */
	public static void deleteRecordStore(String recordStoreName)
			throws RecordStoreException, RecordStoreNotFoundException {
		File f = fileOf(recordStoreName);
		synchronized (open) {
			if (open.containsKey(f.getPath()))
				throw new RecordStoreException(recordStoreName + " is open");
			if (!f.delete())
				throw new RecordStoreNotFoundException(recordStoreName);
		}
	}

	public synchronized int addRecord(byte[] data, int offset, int numBytes)
			throws RecordStoreNotOpenException, RecordStoreException, RecordStoreFullException {
		checkOpen();
		int id = nextId++;
		records.put(new Integer(id), copy(data, offset, numBytes));
		changed();
		return id;
	}

	public synchronized void setRecord(int recordId, byte[] newData, int offset, int numBytes)
			throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException,
			RecordStoreFullException {
		checkRecord(recordId);
		records.put(new Integer(recordId), copy(newData, offset, numBytes));
		changed();
	}

	/**
	 * A copy of the record; null for a record with no data (MIDP).
	 */
	public synchronized byte[] getRecord(int recordId)
			throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
		byte[] data = checkRecord(recordId);
		return data.length == 0 ? null : (byte[]) data.clone();
	}

	public synchronized void deleteRecord(int recordId)
			throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
		checkRecord(recordId);
		records.remove(new Integer(recordId));
		changed();
	}

	public synchronized int getNumRecords() throws RecordStoreNotOpenException {
		checkOpen();
		return records.size();
	}

	/**
	 * Bytes the store takes in its file.
	 */
	public synchronized int getSize() throws RecordStoreNotOpenException {
		checkOpen();
		int size = 12;
		for (Iterator it = records.values().iterator(); it.hasNext();)
			size += 8 + ((byte[]) it.next()).length;
		return size;
	}

	/**
	 * Counts the changes made to the store.
	 */
	public synchronized int getVersion() throws RecordStoreNotOpenException {
		checkOpen();
		return version;
	}

	public synchronized String getName() throws RecordStoreNotOpenException {
		checkOpen();
		return name;
	}

	public void closeRecordStore() throws RecordStoreNotOpenException, RecordStoreException {
		synchronized (open) {
			checkOpen();
			if (--openCount == 0)
				open.remove(file.getPath());
		}
	}

	private void checkOpen() throws RecordStoreNotOpenException {
		if (openCount <= 0)
			throw new RecordStoreNotOpenException(name);
	}

	private byte[] checkRecord(int recordId) throws RecordStoreNotOpenException, InvalidRecordIDException {
		checkOpen();
		byte[] data = (byte[]) records.get(new Integer(recordId));
		if (data == null)
			throw new InvalidRecordIDException(name + " #" + recordId);
		return data;
	}

	private static byte[] copy(byte[] data, int offset, int numBytes) {
		byte[] b = new byte[numBytes];
		if (numBytes > 0)
			System.arraycopy(data, offset, b, 0, numBytes);
		return b;
	}

	private void changed() throws RecordStoreException {
		version++;
		write();
	}

	/** File layout: int nextId, int version, int count, then per record int id, int length, bytes. */
	private void load() throws RecordStoreException {
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				nextId = in.readInt();
				version = in.readInt();
				int n = in.readInt();
				for (int i = 0; i < n; i++) {
					int id = in.readInt();
					byte[] b = new byte[in.readInt()];
					in.readFully(b);
					records.put(new Integer(id), b);
				}
			} finally {
				in.close();
			}
		} catch (IOException ex) {
			throw new RecordStoreException(name + ": " + ex);
		}
	}

	/** Writes a new file beside the old one, then renames it over. */
	private void write() throws RecordStoreException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(nextId);
			out.writeInt(version);
			out.writeInt(records.size());
			for (Iterator it = records.keySet().iterator(); it.hasNext();) {
				Integer id = (Integer) it.next();
				byte[] b = (byte[]) records.get(id);
				out.writeInt(id.intValue());
				out.writeInt(b.length);
				out.write(b);
			}
			file.getParentFile().mkdirs();
			File tmp = new File(file.getPath() + ".tmp");
			FileOutputStream fos = new FileOutputStream(tmp);
			try {
				bytes.writeTo(fos);
			} finally {
				fos.close();
			}
			if (!tmp.renameTo(file))
				throw new IOException("cannot rename " + tmp);
		} catch (IOException ex) {
			throw new RecordStoreFullException(name + ": " + ex);
		}
	}
}
