package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import util.MidpTestRunner;
import util.Resources;

@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MySpriteTest {

	private static final String[] IMAGES = { "t/img.hf" };

	@Before
	public void setUp() throws IOException {
		main.MainMidlet.instance = org.robolectric.Robolectric.buildActivity(main.MainMidlet.class).create().get();
		MyLayer.setZoom(1);
		// 4 frames, each one cell drawn 10 px right of the position; cell 0: image 0, (0,0) 8x4,
		// mirrored
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		out.writeByte(4);
		for (int i = 0; i < 4; i++) {
			out.writeShort(3);
			out.writeShort(0);
			out.writeShort(10);
			out.writeShort(0);
		}
		out.writeShort(1);
		out.write(new byte[] { 0, 0, 0, 8, 4, (byte) Sprite.TRANS_MIRROR });
		Resources.getSpriteBin("t/a", b.toByteArray());
	}

	private static MySprite sprite() {
		return new MySprite(21, 38, 1) {
		};
	}

	@Test
	public void motionsEndAsTheFightAndTheMarkersExpect() {
		// BoutAniPro: "att" once, ending at frame 6 (past the 4 of the data), then back to "s"
		MySprite role = sprite();
		role.initDefault("s", IMAGES, "t/a.bin", "t/a_i.bin", true);
		role.setCurrentMotion("att", IMAGES, "t/a.bin", "t/a_i.bin", false);
		role.setLastFrame(6);
		for (int i = 0; i < 5; i++) {
			role.nextFrame();
		}
		assertEquals("att", role.currentMotionName());
		role.nextFrame();
		assertEquals("s", role.currentMotionName());
		assertEquals(0, role.currentFrame());

		// an effect played once reaches currentFrame() == getNumberFrames() and stays there
		MySprite effect = sprite();
		effect.setCurrentMotion("explode", IMAGES, "t/a.bin", "t/a_i.bin", false);
		for (int i = 0; i < 6; i++) {
			effect.nextFrame();
		}
		assertEquals(4, effect.currentFrame());
		assertEquals(4, effect.getNumberFrames());

		// a marker shown once (WorldStage's reach markers) hides at its end
		MySprite marker = sprite();
		marker.initDefault("s", IMAGES, "t/a.bin", "t/a_i.bin", false);
		for (int i = 0; i < 4; i++) {
			marker.nextFrame();
		}
		assertFalse(marker.isVisible());
	}

	@Test
	public void facingTheOtherWayMirrorsOffsetsAndCells() {
		// left half red, right half blue
		Bitmap img = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
		img.eraseColor(0xffff0000);
		for (int x = 4; x < 8; x++)
			for (int y = 0; y < 4; y++)
				img.setPixel(x, y, 0xff0000ff);
		Resources.addSpriteImageCache("t/img.hf", Image.createImage(img));
		MySprite s = sprite();
		s.initDefault("s", IMAGES, "t/a.bin", "t/a_i.bin", true);

		Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		Graphics g = new Graphics(new Canvas(screen));
		// the cell's own mirror: blue left of red, centred 10 px right of (50, 50)
		s.paint(g, 50, 50, Sprite.TRANS_NONE);
		assertEquals(0xff0000ff, screen.getPixel(57, 50));
		assertEquals(0xffff0000, screen.getPixel(61, 50));
		// mirrored sprite: 10 px left, and the two mirrors cancel
		s.paint(g, 50, 90, Sprite.TRANS_MIRROR);
		assertEquals(0xffff0000, screen.getPixel(37, 90));
		assertEquals(0xff0000ff, screen.getPixel(41, 90));
		assertEquals(0, screen.getPixel(57, 90));
	}
}
