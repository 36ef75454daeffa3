package main;

import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.os.Looper;

import game.Alert;
import game.Stage;
import jallano.item.Paragraph;
import util.MidpTestRunner;

/**
 * The start command's session (run by Play, not by surefire): starts the game and reads
 * commands from standard input, one a line:
 * tap X Y, key NAME, text STRING, wait MS, shot FILE.png, quit.
 * After each it prints the current screen and any alert text.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PlaySession {

	/** Steps of the game loop in a wait: real time and the looper's clock together. */
	private static final int STEP = 10;

	@Test
	public void play() throws Exception {
		Robolectric.buildActivity(MainMidlet.class).setup();
		MainCanvas canvas = MainMidlet.canvas;
		System.out.println("screen " + Stage.getWidth() + "x" + Stage.getHeight());
		report(canvas);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.length() == 0) {
				continue;
			}
			String[] w = line.split("\\s+", 2);
			String arg = w.length > 1 ? w[1] : "";
			try {
				if (w[0].equals("quit")) {
					break;
				} else if (w[0].equals("tap")) {
					String[] xy = arg.split("\\s+");
					canvas.pointerPressed(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
				} else if (w[0].equals("key")) {
					int[] k = key(arg);
					if (k == null) {
						System.out.println("unknown key " + arg);
						continue;
					}
					canvas.keyPressed(k[0], k[1]);
				} else if (w[0].equals("text")) {
					if (!canvas.inputText(arg)) {
						System.out.println("no text entry open");
					}
				} else if (w[0].equals("wait")) {
					long end = System.currentTimeMillis() + Long.parseLong(arg);
					while (System.currentTimeMillis() < end) {
						Thread.sleep(STEP);
						shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
					}
				} else if (w[0].equals("shot")) {
					Bitmap frame = canvas.getFrame();
					if (frame == null) {
						System.out.println("no frame drawn yet");
						continue;
					}
					OutputStream out = new FileOutputStream(arg);
					frame.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
					System.out.println("saved " + arg);
				} else {
					System.out.println("commands: tap X Y | key NAME | text STRING | wait MS | shot FILE.png | quit");
					continue;
				}
				shadowOf(Looper.getMainLooper()).idle();
			} catch (Throwable e) {
				e.printStackTrace(System.out);
			}
			report(canvas);
		}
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

	/** Prints the current screen's class, the alert's text and an open text entry. */
	private static void report(MainCanvas canvas) throws Exception {
		Stage s = canvas.getCurrentStage();
		System.out.println("stage " + (s == null ? "none" : s.getClass().getName()));
		Alert a = canvas.getCurrentAlert();
		if (a != null) {
			// Alert keeps its text only in its paragraph
			Field f = Alert.class.getDeclaredField("paragraph");
			f.setAccessible(true);
			Paragraph p = (Paragraph) f.get(a);
			System.out.println("alert " + a.getAlertType() + ": " + (p == null ? "" : p.getContent()));
		}
		if (canvas.getInputTitle() != null) {
			System.out.println("text entry: " + canvas.getInputTitle());
		}
		System.out.flush();
	}
}
