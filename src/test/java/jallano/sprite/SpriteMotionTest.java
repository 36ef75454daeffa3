package jallano.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.MainMidlet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import game.MyLayer;
import util.MidpTestRunner;
import util.Resources;

@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpriteMotionTest {

	/** A blob of the shared format: frames of one cell each, one 4x4 cell of image 0. */
	static void blob(String name, int frames) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		out.writeByte(frames);
		for (int i = 0; i < frames; i++) {
			out.writeShort(3);
			out.writeShort(0);
			out.writeShort(i);
			out.writeShort(0);
		}
		out.writeShort(1);
		out.write(new byte[] { 0, 0, 0, 4, 4, 0 });
		Resources.getSpriteBin(name, b.toByteArray());
	}

	@Before
	public void setUp() {
		MainMidlet.instance = Robolectric.buildActivity(MainMidlet.class).create().get();
		MyLayer.setZoom(1);
		MyLayer.setOffsetPosition(0, 0);
	}

	@Test
	public void humansTakeTheMotionsTheWorldAndTheFightAsk() throws IOException {
		// a role (sex 1, base type 2) and a follower without resArray (sex 0, base type 3): each
		// reads its own role data, role/<sex><base>_<action>
		blob("role/12_s", 2);
		blob("role/12_w", 3);
		blob("role/03_s", 2);
		blob("role/03_w", 6);
		blob("role/03_att", 5);
		RoleSprite role = new RoleSprite(21, 38);
		role.setSex(1);
		role.setRoletype(2);
		role.initDefault("s", true);
		CortegeSprite c = new CortegeSprite(0, 0);
		c.setSex(0);
		c.setRoletype(3);
		c.initDefault("s", true);
		role.initCortegeSprite(c, 0);

		// walking: RoleSprite hands the motion on to its followers
		role.setCurrentMotion("w", true);
		assertEquals(3, role.getNumberFrames());
		assertEquals("w", c.currentMotionName());
		assertEquals(6, c.getNumberFrames());

		// a follower's attack is played once, then BoutAniPro finds it standing ("s") again
		c.setCurrentMotion("att", false);
		assertEquals(5, c.getNumberFrames());
		for (int i = 0; i < 5; i++) {
			assertEquals("att", c.currentMotionName());
			c.nextFrame();
		}
		assertEquals("s", c.currentMotionName());
		assertEquals(2, c.getNumberFrames());

		// the fight's copy of the role (RoleSprite.clone) copies the follower, standing
		c.setZcd(60);
		CortegeSprite copy = role.clone().getCortegeSprite()[0];
		assertNotSame(c, copy);
		assertEquals(60, copy.getZcd());
		assertEquals("s", copy.currentMotionName());
		assertEquals(2, copy.getNumberFrames());

		// an enemy reads role/<res[2]>_<action>
		blob("role/e1_s", 2);
		blob("role/e1_hurt", 3);
		EmenySprite e = new EmenySprite(21, 38);
		e.setResArray(new String[] { "e1_h", "e1_b", "e1" });
		e.initDefault("s", true);
		e.setCurrentMotion("hurt", false);
		assertEquals(3, e.getNumberFrames());
		for (int i = 0; i < 3; i++) {
			e.nextFrame();
		}
		assertEquals("s", e.currentMotionName());
	}

	@Test
	public void aReachMarkerPlaysOnceAtItsPaceAndReplays() throws IOException, InterruptedException {
		blob("t/pm_can", 4);
		Bitmap img = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		img.eraseColor(0xffff0000);
		Resources.addSpriteImageCache("t/pm.hf", Image.createImage(img));
		// as GameLogic builds it and WorldStage shows it on a tap
		ShowSprite marker = new ShowSprite(0, 0);
		marker.setMinFrameTime(100);
		marker.initDefault("t/pm", "t/pm_can", false);
		int frames = marker.getNumberFrames();
		assertEquals(4, frames);
		marker.setPosition(50, 50);

		Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		marker.paint(new Graphics(new Canvas(screen)));
		// frame 0: the 4x4 cell centred on the position
		assertEquals(0xffff0000, screen.getPixel(50, 50));
		assertEquals(0, screen.getPixel(53, 50));

		marker.nextFrame();
		marker.nextFrame(); // too soon: no step
		assertEquals(1, marker.currentFrame());
		for (int i = 1; i < frames; i++) {
			assertTrue(marker.isVisible());
			Thread.sleep(110);
			marker.nextFrame();
		}
		assertFalse(marker.isVisible());

		marker.setVisible(true);
		marker.setDefaultMotion();
		assertEquals(0, marker.currentFrame());
		assertTrue(marker.isVisible());
	}
}
