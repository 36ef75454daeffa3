/*
 * Checks the MIDlet's canvas under Robolectric. One test starts the whole activity and checks that
 * the logo stage is current and draws something. The other drives a bare MainCanvas directly,
 * sized by Stage.init to 240 by 320. An anonymous stage and an alert listener both write what
 * reaches them into one vector, so each assertion checks where and in what order keys and taps
 * were routed.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.os.Looper;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Stage;
import jallano.stage.LogoStage;
import util.MidpTestRunner;
import util.StringUtils;

@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMidletTest {

	@Test
	public void theGameStartsOnTheLogoAndDrawsIt() {
		// setup() takes the activity through its full start, so the canvas and its first stage
		// exist before the assertion.
		Robolectric.buildActivity(MainMidlet.class).setup();
		assertTrue(MainMidlet.canvas.getCurrentStage() instanceof LogoStage);

		// two frames of the loop
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Bitmap frame = MainMidlet.canvas.getFrame();
		boolean drawn = false;
		// Any pixel other than opaque black (0xff000000) counts as drawn, and both loops stop at
		// the first one.
		for (int x = 0; x < frame.getWidth() && !drawn; x++)
			for (int y = 0; y < frame.getHeight() && !drawn; y++)
				drawn = frame.getPixel(x, y) != 0xff000000;
		assertTrue(drawn);
	}

	@Test
	public void anAlertTakesTapsFirstAndTheSoftKeyBarIsFourKeys() {
		// Only create() runs here, and the test builds its own canvas instead of using the
		// activity's.
		MainMidlet.instance = Robolectric.buildActivity(MainMidlet.class).create().get();
		MainCanvas canvas = new MainCanvas(MainMidlet.instance);
		Stage.init(240, 320, canvas);
		StringUtils.initFont();
		final Vector<String> got = new Vector<String>();
		canvas.setCurrentStage(new Stage(null) {
			public void StagePaint(Graphics g) {
			}

			public void StageRun(int keyStates) {
			}

			public void keyPressed(int keyCode, int gameAction) {
				got.add("key " + keyCode + " " + gameAction);
			}

			public int pointerPressed(int x, int y) {
				got.add("tap");
				return -1;
			}

			public int pointerDragged(int x, int y, int dx, int dy) {
				return 0;
			}

			public void doEvent(int type, Object data) {
			}
		});
		AlertSoftKeyListener listener = new AlertSoftKeyListener() {
			public void alertSoftKeyAction(int alertType, int keyCode, int gameAction) {
				got.add("alert key " + gameAction);
			}

			public void alertPointerPressed(int x, int y) {
				got.add("alert tap");
			}

			public void alertSelect(int alertType, int index, Object item) {
			}
		};

		// the bar's quarters are the soft keys; above it the stage gets the tap
		canvas.pointerPressed(10, 315);
		canvas.pointerPressed(70, 315);
		canvas.pointerPressed(130, 315);
		canvas.pointerPressed(239, 315);
		canvas.pointerPressed(100, 100);
		// With a width of 240, each quarter of the bar is 60 wide. So x 10, 70, 130 and 239 fall
		// in the first to fourth quarters, giving game actions 9 to 12, while y 100 lies above the
		// bar and reaches the stage.
		assertEquals("[key -6 9, key 0 10, key 0 11, key -7 12, tap]", got.toString());

		// a MESSAGE alert takes keys and taps, bar included; a tap closes it
		got.clear();
		canvas.showAlert(new Alert("x", Alert.MESSAGE, listener));
		// A MESSAGE alert blocks walking while it is shown.
		assertFalse(canvas.canDoMove());
		canvas.keyPressed(-5, 8);
		canvas.pointerPressed(10, 315);
		assertEquals("[alert key 8, alert tap]", got.toString());
		// After the tap the alert is gone and the shown alert type falls back to -1.
		assertNull(canvas.getCurrentAlert());
		assertEquals(-1, canvas.getShowAlertType());

		// a NOT_KEY alert lets keys through and the player walk
		got.clear();
		canvas.showAlert(new Alert("x", Alert.SHORT_SHOW_MESSAGE_NOT_KEY, listener));
		assertTrue(canvas.canDoMove());
		canvas.keyPressed(-1, 1);
		// The key reaches the stage and not the listener, so the listener adds nothing.
		assertEquals("[key -1 1]", got.toString());
	}
}
