/*
 * Checks that Map.paint draws ground cells and placed objects from images found by name in the
 * map-element cache, shifted by the MyLayer view offset.
 */
package game;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.MainMidlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import util.MidpTestRunner;
import util.Resources;

@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest {

	@Test
	public void tilesAndObjectsAreDrawnFromTheMapImagesByNameAtTheViewOffset() {
		MainMidlet.instance = Robolectric.buildActivity(MainMidlet.class).create().get();
		Stage.init(240, 320, null);
		Bitmap red = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		red.eraseColor(0xffff0000);
		// as WaitStage: no images given, only names; RmsUtils or reply 1141 fill the cache
		Resources.addMapElementImageCache("g1", Image.createImage(red));
		Map map = new Map();
		// The map is two columns by two rows, and the cell bytes run row by row, so cell (1,0)
		// holds 1 and cell (1,1) holds 0.
		map.initMapData(2, 2, new Image[1], new String[] { "g1" },
				new byte[] { 1, 1, -1, 0 }, new int[] { 0, 0, 0, 16, 16, 0 });
		// object type 1: one frame, cell kind 0 centred on the object
		map.setObjectMatrix(new short[][][] { { { 0, 0, 0 } } });
		map.setObjectList(new int[][] { { 1, 40, 40 } });
		// An offset of -16 moves everything 16 px left: cell (1,0), at map x 16 to 31, lands on x
		// 0 to 15, and the object at x 40 lands at 24.
		MyLayer.setOffsetPosition(-16, 0);

		Bitmap screen = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
		map.paint(new Graphics(new Canvas(screen)));
		assertEquals(0xffff0000, screen.getPixel(5, 5)); // cell (1,0)
		assertEquals(0, screen.getPixel(5, 20)); // cell (1,1) is empty
		assertEquals(0xffff0000, screen.getPixel(24, 40)); // the object at 40 - 16
		// The 16 px cell centred at y 40 spans y 32 to 47, so y 50 stays empty.
		assertEquals(0, screen.getPixel(24, 50));
	}
}
