/*
 * Replacement for the MIDP API (javax.microedition), written for this project from its callers;
 * only the members the game uses are declared.
 */
package javax.microedition.rms;

/**
 * A named persistent list of byte records; ids start at 1 and are not reused.
 */
public class RecordStore {

	public static RecordStore openRecordStore(String recordStoreName, boolean createIfNecessary)
			throws RecordStoreException, RecordStoreFullException, RecordStoreNotFoundException {
		throw new UnsupportedOperationException("not written yet");
	}

	public static void deleteRecordStore(String recordStoreName)
			throws RecordStoreException, RecordStoreNotFoundException {
		throw new UnsupportedOperationException("not written yet");
	}

	public int addRecord(byte[] data, int offset, int numBytes)
			throws RecordStoreNotOpenException, RecordStoreException, RecordStoreFullException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setRecord(int recordId, byte[] newData, int offset, int numBytes)
			throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException,
			RecordStoreFullException {
		throw new UnsupportedOperationException("not written yet");
	}

	public byte[] getRecord(int recordId)
			throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void deleteRecord(int recordId)
			throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getNumRecords() throws RecordStoreNotOpenException {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getSize() throws RecordStoreNotOpenException {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getVersion() throws RecordStoreNotOpenException {
		throw new UnsupportedOperationException("not written yet");
	}

	public String getName() throws RecordStoreNotOpenException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void closeRecordStore() throws RecordStoreNotOpenException, RecordStoreException {
		throw new UnsupportedOperationException("not written yet");
	}
}
