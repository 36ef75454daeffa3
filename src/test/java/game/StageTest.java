/*
 * Paints the soft-key labels of a Stage and an Alert onto Android bitmaps, then checks by pixel
 * where something was drawn. The key test finds labels by their green channel in each quarter of
 * the bar. The alert test compares each pixel against the colour of the top-left corner.
 */
package game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;

import main.MainMidlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import util.MidpTestRunner;
import util.StringUtils;

@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StageTest {

	/**
	 * Every abstract hook does nothing, so paintKeyName and the key-name setters can be exercised
	 * alone.
	 */
	private static Stage stage() {
		return new Stage(null) {
			public void StagePaint(Graphics g) {
			}

			public void StageRun(int keyStates) {
			}

			public void keyPressed(int keyCode, int gameAction) {
			}

			public int pointerPressed(int x, int y) {
				return -1;
			}

			public int pointerDragged(int x, int y, int dx, int dy) {
				return 0;
			}

			public void doEvent(int type, Object data) {
			}
		};
	}

	/** Whether a label (white text, the bar itself has no green) shows in quarter q of the bar. */
	private static boolean labelIn(Bitmap screen, int q) {
		// The 240 px screen splits into four 60 px quarters, and only the bar's rows at the bottom
		// of the 320 px screen are scanned. A green channel above 128 counts as label text.
		for (int x = q * 60; x < q * 60 + 60; x++)
			for (int y = 320 - Stage.softKeyH; y < 320; y++)
				if ((screen.getPixel(x, y) >> 8 & 0xff) > 128)
					return true;
		return false;
	}

	@Test
	public void eachSoftKeyLabelSitsInTheQuarterItsKeyIsTappedIn() {
		MainMidlet.instance = Robolectric.buildActivity(MainMidlet.class).create().get();
		Stage.init(240, 320, null);
		StringUtils.initFont();
		// a bar strip without green, so only the labels have any
		Stage.keyBImage = javax.microedition.lcdui.Image.createImage(Bitmap.createBitmap(new int[] { 0xffff00ff },
				1, 1, Bitmap.Config.ARGB_8888));

		// WorldStage sets the left, left-second and right keys and clears the middle one
		Stage s = stage();
		s.setLeftKeyName("菜单");
		s.setLeftSecondKeyName("本地");
		// With no middle name, quarter 2 holds no label, which the third assertion checks.
		s.setMiddleKeyName(null);
		s.setRightKeyName("聊天");
		Bitmap screen = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
		s.paintKeyName(new Graphics(new Canvas(screen)));
		assertTrue(labelIn(screen, 0));
		assertTrue(labelIn(screen, 1));
		assertFalse(labelIn(screen, 2));
		assertTrue(labelIn(screen, 3));
	}

	@Test
	public void anAlertDrawsItsBoxAndTextOntoAnImage() {
		MainMidlet.instance = Robolectric.buildActivity(MainMidlet.class).create().get();
		Stage.init(240, 320, null);
		StringUtils.initFont();
		Alert alert = new Alert("网络连接失败", Alert.NET_ERROR, null);
		Bitmap screen = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
		alert.StagePaint(new Graphics(new Canvas(screen)));
		// The corner pixel is taken as the background colour. Any other colour inside the scanned
		// window counts as the box or its text.
		int background = screen.getPixel(0, 0);
		boolean drawn = false;
		// Only x 20 to 219 and y 100 to 219 are scanned, and the loops stop at the first differing
		// pixel.
		for (int y = 100; y < 220 && !drawn; y++)
			for (int x = 20; x < 220 && !drawn; x++)
				drawn = screen.getPixel(x, y) != background;
		assertTrue(drawn);
	}
}
