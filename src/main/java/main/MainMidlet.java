package main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;

import connect.CommunicationManager;

import game.Stage;

import jallano.GameLogic;
import jallano.Parser;

import util.StringUtils;

/**
 * The game's Android activity, with the MIDlet-style members the game code calls.
 */
public class MainMidlet extends Activity {
	/** The running activity. */
	public static MainMidlet instance;
	/** The game's screen. */
	public static MainCanvas canvas;
	/** Client version, sent at login and shown by "检查更新". */
	public static String version = "1.0.0";
	/** Platform tag, sent at login. */
	public static String platform = "android";

	/**
	 * The start sequence: screen metrics and zoom before anything reads them (GameLogic, Alert and
	 * SimpleChatAlert snapshot them in their initialisers), then the font, the screen, the game
	 * logic (on this thread: it makes a Handler), its tables, the parser and the transport.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		canvas = new MainCanvas(this);
		Stage.init(dm.widthPixels, dm.heightPixels, canvas);
		StringUtils.initFont();
		setContentView(canvas);
		GameLogic gl = new GameLogic(canvas);
		Stage.setGameLogic(gl);
		gl.init();
		Parser parser = new Parser(gl, gl);
		CommunicationManager cm = new CommunicationManager(parser, gl);
		CommunicationManager.setServer("login.game.example", "/game_portal/service?v=hf");
		gl.initRequestListener(cm);
	}

	@Override
	protected void onResume() {
		super.onResume();
		canvas.start();
	}

	@Override
	protected void onPause() {
		canvas.stop();
		super.onPause();
	}

	/**
	 * Quits without opening a page.
	 */
	public void notifyDestroyed() {
		finish();
	}

	/**
	 * Quits, opening the page first when the address is not empty.
	 * @param url the exit page, may be null or ""
	 */
	public void destroyApp(String url) {
		if (url != null && url.length() > 0) {
			try {
				platformRequest(url);
			} catch (ActivityNotFoundException e) {
				// no browser: quit all the same
			}
		}
		finish();
	}

	/**
	 * Opens an address in the browser.
	 * @return true if the game must quit first (MIDP meaning)
	 */
	public boolean platformRequest(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		return false;
	}
}
