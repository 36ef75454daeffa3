/*
 * Replacement for the MIDP API (javax.microedition), written for this project from its callers;
 * only the members the game uses are declared.
 */
package javax.microedition.rms;

public class RecordStoreNotOpenException extends RecordStoreException {

	public RecordStoreNotOpenException() {
		super();
	}

	public RecordStoreNotOpenException(String message) {
		super(message);
	}
}
