package main;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Hashtable;

import org.robolectric.Robolectric;

import android.graphics.Bitmap;
import android.os.Looper;

import game.Alert;
import game.Stage;
import jallano.item.Paragraph;
import server.GameServer;
import util.Resources;
import util.RmsUtils;

/**
 * Plays the running program as a user does, with the start command's commands: tap X Y,
 * key NAME, text STRING, wait MS, shot FILE.png, and push NAME for the stand-in's side. Used by the start command (PlaySession) and by
 * the job tests, which start the stand-in game server in their own sandbox first.
 */
public class Driver {

	/** Steps of the game loop in a wait: real time and the looper's clock together. */
	private static final int STEP = 10;

	private static int serverPort;

	public final MainCanvas canvas;

	/** Starts the game (MainMidlet's start sequence) on the screen the test or session gives. */
	public Driver() throws Exception {
		// Each test's app has a new files folder; statics of an earlier game in this JVM still
		// name the old one. Forget them, as a new process would: the open stores, then (once
		// the new activity is there) the names Resources read from them.
		Field f = RmsUtils.class.getDeclaredField("cacheRmsDb");
		f.setAccessible(true);
		for (Object name : new ArrayList<Object>(((Hashtable<?, ?>) f.get(null)).keySet())) {
			RmsUtils.closeRmsDb((String) name);
		}
		Robolectric.buildActivity(MainMidlet.class).setup();
		Resources.spriteImgNameListInRms = RmsUtils.loadNameList(RmsUtils.ROLE_IMAGE_STORE);
		Resources.spriteBinNameListInRms = RmsUtils.loadNameList(RmsUtils.ROLE_BIN_STORE);
		Resources.mapImgNameListInRms = RmsUtils.loadNameList(RmsUtils.MAP_IMAGE_STORE);
		canvas = MainMidlet.canvas;
	}

	/** The stand-in game server on 127.0.0.1 (once), with the login portal pointed at it. */
	public static void startServer() throws Exception {
		if (serverPort == 0) {
			serverPort = GameServer.start(0);
		}
		System.setProperty("connect.hosts", "login.game.example=127.0.0.1:" + serverPort);
	}

	/** The server, the game, then log in as test/123456 with the first role, into the world. */
	public static Driver inWorld() throws Exception {
		startServer();
		Driver d = new Driver();
		// (the login screen starts on 登录 when a game before saved the account)
		d.run("wait 2500", "key FIRE");
		if (d.canvas.getInputTitle() != null) {
			d.run("text test", "key DOWN", "key FIRE", "text 123456", "key DOWN", "key FIRE");
		}
		d.waitFor("ServerSelectStage", 5000);
		d.run("key FIRE");
		d.waitFor("WorldStage", 10000);
		// the base data's pictures are fetched
		d.run("wait 1000");
		return d;
	}

	/** Runs commands; returns the report after the last one. */
	public String run(String... lines) throws Exception {
		String report = null;
		for (String line : lines) {
			report = command(line);
		}
		return report;
	}

	/** Lets the game run until the current screen's class has this simple name, or fails. */
	public void waitFor(String stageName, long maxMs) throws Exception {
		long end = System.currentTimeMillis() + maxMs;
		while (!stageName.equals(stage().getClass().getSimpleName())) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no " + stageName + " after " + maxMs + " ms: " + report());
			}
			command("wait 100");
		}
	}

	public Stage stage() {
		return canvas.getCurrentStage();
	}

	/** The shown alert's text, or null. */
	public String alert() throws Exception {
		Alert a = canvas.getCurrentAlert();
		if (a == null) {
			return null;
		}
		// Alert keeps its text only in its paragraph
		Field f = Alert.class.getDeclaredField("paragraph");
		f.setAccessible(true);
		Paragraph p = (Paragraph) f.get(a);
		return p == null ? "" : p.getContent();
	}

	/** The requests the stand-in game server received, oldest first ("path?query body"). */
	public static String serverLog() {
		synchronized (GameServer.log) {
			return String.join("\n", GameServer.log);
		}
	}

	/** One command; returns the report (screen, alert, open text entry), or a usage line. */
	public String command(String line) throws Exception {
		String[] w = line.trim().split("\\s+", 2);
		String arg = w.length > 1 ? w[1] : "";
		if (w[0].equals("tap")) {
			String[] xy = arg.split("\\s+");
			canvas.pointerPressed(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
		} else if (w[0].equals("key")) {
			int[] k = key(arg);
			if (k == null) {
				return "unknown key " + arg;
			}
			canvas.keyPressed(k[0], k[1]);
		} else if (w[0].equals("text")) {
			if (!canvas.inputText(arg)) {
				return "no text entry open";
			}
		} else if (w[0].equals("wait")) {
			long end = System.currentTimeMillis() + Long.parseLong(arg);
			while (System.currentTimeMillis() < end) {
				Thread.sleep(STEP);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
			}
		} else if (w[0].equals("push")) {
			// it goes with the next request (the heartbeat at the latest), then its replies are read
			int n = GameServer.log.size();
			if (!GameServer.push(arg)) {
				return "the stand-in has no push " + arg;
			}
			for (int i = 0; i < 100 && GameServer.log.size() == n; i++) {
				command("wait 100");
			}
			command("wait 500");
		} else if (w[0].equals("shot")) {
			Bitmap frame = canvas.getFrame();
			if (frame == null) {
				return "no frame drawn yet";
			}
			OutputStream out = new FileOutputStream(arg);
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return "saved " + arg + "\n" + report();
		} else {
			return "commands: tap X Y | key NAME | text STRING | wait MS | shot FILE.png | push NAME | quit";
		}
		shadowOf(Looper.getMainLooper()).idle();
		return report();
	}

	/** {keyCode, gameAction} of a key name; null if unknown. */
	private static int[] key(String name) {
		String[] names = { "UP", "DOWN", "LEFT", "RIGHT", "FIRE", "SOFT_LEFT", "SOFT_LEFT2", "SOFT_MIDDLE", "SOFT_RIGHT" };
		int[] actions = { 1, 6, 2, 5, 8, 9, 10, 11, 12 };
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(name)) {
				return new int[] { MainCanvas.keyCodeOf(actions[i]), actions[i] };
			}
		}
		if (name.length() == 1 && "0123456789*#".indexOf(name) >= 0) {
			return new int[] { name.charAt(0), 0 };
		}
		return null;
	}

	/** The current screen's class, the alert's text and an open text entry. */
	public String report() throws Exception {
		Stage s = stage();
		StringBuilder b = new StringBuilder("stage " + (s == null ? "none" : s.getClass().getName()));
		Alert a = canvas.getCurrentAlert();
		if (a != null) {
			b.append("\nalert " + a.getAlertType() + ": " + alert());
		}
		if (canvas.getInputTitle() != null) {
			b.append("\ntext entry: " + canvas.getInputTitle());
		}
		return b.toString();
	}
}
