package main;

import android.app.Activity;

/**
 * The game's Android activity, with the MIDlet-style members the game code calls.
 */
public class MainMidlet extends Activity {
	/** The running activity. */
	public static MainMidlet instance;
	/** The game's screen. */
	public static MainCanvas canvas;
	/** Client version, sent at login and shown by "检查更新". */
	public static String version;
	/** Platform tag, sent at login. */
	public static String platform;

	/**
	 * Quits without opening a page.
	 */
	public void notifyDestroyed() {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * Quits, opening the page first when the address is not empty.
	 * @param url the exit page, may be null or ""
	 */
	public void destroyApp(String url) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * Opens an address in the browser.
	 * @return true if the game must quit first (MIDP meaning)
	 */
	public boolean platformRequest(String url) {
		throw new UnsupportedOperationException("not written yet");
	}
}
