/*
 * Tests Resources, the static cache of sprite data, images, map tiles, texts and tutorial scripts.
 * setUp gives the tables fresh instances, clears the caches and swaps GameLogic's private request
 * listener for a recorder, so each test starts empty and can read back what was asked of the
 * transport. The check methods queue missing names, and Parser.readEnd turns those queues into
 * recorded requests and CanvasEvent ids, which the tests compare in order.
 */
package util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import connect.RequestListener;
import game.CanvasEvent;
import game.MyLayer;
import jallano.GameLogic;
import jallano.Parser;
import jallano.obj.Point;
import jallano.stage.WaitStage;
import main.MainMidlet;

@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourcesTest {

	/** What readEnd asked the transport for: "insert code content" / "send code content". */
	private final List<String> requests = new ArrayList<String>();
	/**
	 * Ids the parser passed to its CanvasEvent, in the order it raised them.
	 */
	private final List<Integer> events = new ArrayList<Integer>();

	@Before
	public void setUp() throws Exception {
		MainMidlet.instance = Robolectric.buildActivity(MainMidlet.class).create().get();
		MyLayer.setZoom(1);
		// The tables are static, so without new instances one test's queued names would be seen by
		// the next.
		Resources.needSpriteImgTable = new Hashtable();
		Resources.needSpriteBinTable = new Hashtable();
		Resources.needMapImgTable = new Hashtable();
		Resources.netSpriteImgTable = new Hashtable();
		Resources.netSpriteBinTable = new Hashtable();
		Resources.onlyNetSpriteImageNameTable = new HashList();
		Resources.netGetImageName = new Vector(4, 4);
		Resources.netGetBinName = new Vector(4, 4);
		Resources.spriteImgNameListInRms = new String[4][];
		Resources.spriteBinNameListInRms = new String[4][];
		Resources.mapImgNameListInRms = new String[4][];
		Resources.cleanSpriteImageCache();
		Resources.cleanMatrixCache();
		Resources.clearMapElementImage();
		// requestListener is private and static, so reflection is used to put the recorder in its
		// place and make readEnd's calls land in requests.
		Field f = GameLogic.class.getDeclaredField("requestListener");
		f.setAccessible(true);
		f.set(null, new RequestListener() {
			public void sendContent(int code, String content) {
				requests.add("send " + code + " " + content);
			}

			public void insertContent(int code, String content) {
				requests.add("insert " + code + " " + content);
			}

			public void clear() {
			}

			public void setRequestType(boolean useProxy) {
			}

			public void doHeartBeat() {
			}

			public void closeOverdueRmsDb() {
			}

			public void cancelRequest() {
			}
		});
	}

	private Parser parser() {
		// The tests call only readEnd and read, which work with a null first argument here; every
		// event id is recorded.
		return new Parser(null, new CanvasEvent() {
			public void doEvent(int id, Object data) {
				events.add(id);
			}
		});
	}

	@Test
	public void spriteDataBlobBecomesTheCellAndIndexMatrices() throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		out.writeByte(2); // frames
		// Each frame is a short count followed by that many shorts: 3 gives 0, -5, 7 for frame 0,
		// and 6 gives the six values of frame 1, as the assertions below expect.
		out.writeShort(3);
		out.writeShort(0);
		out.writeShort(-5);
		out.writeShort(7);
		out.writeShort(6);
		out.writeShort(1);
		out.writeShort(2);
		out.writeShort(3);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(-1);
		out.writeShort(2); // cells
		out.write(new byte[] { 0, (byte) 200, 10, 16, 20, 2 });
		out.write(new byte[] { 1, 0, (byte) 255, 8, (byte) 130, 5 });
		byte[] blob = b.toByteArray();

		Resources.getSpriteBin("role/t_s", blob);
		// The cell matrix is looked up under the data name plus ".bin", the index matrix under the
		// name plus "_i.bin".
		short[][] cells = Resources.getSpriteCellMatrix("role/t_s.bin");
		assertEquals(2, cells.length);
		assertArrayEquals(new short[] { 0, -5, 7 }, cells[0]);
		assertArrayEquals(new short[] { 1, 2, 3, 0, 0, -1 }, cells[1]);
		// Source x / y and sizes are kept 0..255; image index and transform are signed.
		assertArrayEquals(new int[] { 0, 200, 10, 16, 20, 2, 1, 0, 255, 8, 130, 5 },
				Resources.getSpriteIndexMatrix("role/t_s_i.bin"));

		// Cleaning by data name drops both matrices.
		Resources.cleanMatrixCache("role/t_s");
		assertNull(Resources.getSpriteCellMatrix("role/t_s.bin"));
		assertNull(Resources.getSpriteIndexMatrix("role/t_s_i.bin"));

		// The temporary copy is found the same way until the fight's cache is cleaned.
		Resources.getSpriteBinTemp("role/u_s", blob);
		assertEquals(2, Resources.getSpriteCellMatrix("role/u_s.bin").length);
		Resources.cleanMatrixTempCache();
		assertNull(Resources.getSpriteCellMatrix("role/u_s.bin"));

		// A cut-off blob stores nothing.
		byte[] cut = new byte[blob.length - 3];
		// Dropping the last three bytes leaves the final six-byte cell short, and getSpriteBin
		// then stores neither matrix.
		System.arraycopy(blob, 0, cut, 0, cut.length);
		Resources.getSpriteBin("role/v_s", cut);
		assertNull(Resources.getSpriteCellMatrix("role/v_s.bin"));
	}

	@Test
	public void missingRoleResourcesBecomeRequestsAtTheEndOfTheBatch() {
		// role/k_h.hf is in RMS (record group 2); nothing else is anywhere.
		Resources.spriteImgNameListInRms[2] = new String[] { "k_h.hf" };
		WaitStage.waitGetImage = false;
		WaitStage.waitGetBin = false;
		String[] res = { "k_h", "k_b", "k", "" };
		String[] actions = { "s", "w" };
		// k_h is found in RMS group 2 and queued under "rms_r2", while k_b is found nowhere and
		// goes under "net_r1". The base name "k" joined with each action gives the data names
		// role/k_s and role/k_w.
		Resources.checkRoleConfig(res, actions, true, 1);
		// A second sprite with the same resources asks for nothing more.
		Resources.checkRoleConfig(res, actions, true, 1);
		// Equal Vectors after two identical calls show the second call added no duplicate names.
		assertEquals(vector("role/k_h.hf"), Resources.needSpriteImgTable.get("rms_r2"));
		assertEquals(vector("role/k_b.hf"), Resources.needSpriteImgTable.get("net_r1"));
		assertEquals(vector("role/k_s", "role/k_w"), Resources.needSpriteBinTable.get("net_r1"));
		assertTrue(WaitStage.waitGetImage);
		assertTrue(WaitStage.waitGetBin);
		// A small head for a list goes through netGetImageName.
		Resources.checkSmallHeadRes(new String[] { "role/x_h.hf" });

		// readEnd sends the small head first, then the net image names and the net data names,
		// each as one comma-terminated list, and ends with a send carrying null. The net image
		// queue moves under the "getnet_" key.
		parser().readEnd();
		assertEquals(list("insert 1103 x_h.hf,", "insert 1103 k_b.hf,", "insert 1102 k_s,k_w,", "send 10 null"),
				requests);
		assertEquals(list(5998, 5888), events);
		assertNull(Resources.needSpriteImgTable.get("net_r1"));
		assertEquals(vector("role/k_b.hf"), Resources.needSpriteImgTable.get("getnet_r1"));

		// Names already asked for are not asked for again.
		requests.clear();
		events.clear();
		// The same check now records no request at all, while readEnd still raises events, with
		// different ids from the first batch.
		Resources.checkRoleConfig(res, actions, true, 1);
		parser().readEnd();
		assertEquals(list(), requests);
		assertEquals(list(5997, 5997, 5888), events);
	}

	@Test
	public void smallHeadFromTheServerIsKeptInMemoryOnly() {
		Resources.checkSmallHeadRes(new String[] { "role/y_h.hf" });
		Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
		// The reply carries the image as Base64 PNG text between the field separators, the form
		// read parses.
		String b64 = java.util.Base64.getEncoder().encodeToString(png.toByteArray());

		// A head requested through checkSmallHeadRes lands in the sprite image cache only, not in
		// netSpriteImgTable.
		parser().read("1103`A6|y_h.hf`B2@" + b64 + "`B2@`B1!`A5@");
		assertNotNull(Resources.getSpriteImageInCache("role/y_h.hf"));
		assertNull(Resources.netSpriteImgTable.get("role/y_h.hf"));
		// Its mark is gone once it came, so a later copy of that name goes to RMS.
		assertFalse(Resources.onlyNetSpriteImageNameTable.containsKey("y_h.hf"));
	}

	@Test
	public void checkMapImageQueuesTilesNotInMemory() {
		Resources.mapImgNameListInRms[1] = new String[] { "t2" };
		Resources.addMapElementImageCache("t3", Image.createImage(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)));
		// This call returns false: t2 is in RMS group 1 and queued under "rms_m1", and t3 is
		// already in memory. The next call returns true because t1 is in neither.
		assertFalse(Resources.checkMapImage(new String[] { "t2", "t3" }));
		assertEquals(vector("t2"), Resources.needMapImgTable.get("rms_m1"));
		assertTrue(Resources.checkMapImage(new String[] { "t1", "t3" }));
		// A tile in no RMS list gets its group from its hash: the sign bit is masked off and the
		// result is taken modulo 4 to index mapImgRecordKey.
		String group = Resources.mapImgRecordKey[("t1".hashCode() & 0x7fffffff) % 4];
		assertEquals(vector("t1"), Resources.needMapImgTable.get("net_" + group));
		// Still missing while it is being fetched, but not queued twice.
		assertTrue(Resources.checkMapImage(new String[] { "t1" }));
		assertEquals(vector("t1"), Resources.needMapImgTable.get("net_" + group));
	}

	@Test
	public void missingPackageImagesStillDrawAndZoomedCopiesAreKeptApart() {
		MyLayer.setZoom(2);
		// A package image that does not exist still yields an image. Its zoomed copy is cached
		// apart and, at zoom 2, is twice as wide.
		Image plain = Resources.getStageTempImage("r/no_such.hf");
		Image zoomed = Resources.getStageTempImage("r/no_such.hf", true);
		assertEquals(plain.getWidth() * 2, zoomed.getWidth());
		assertTrue(plain == Resources.getStageTempImage("r/no_such.hf"));
		Resources.cleanStageTempImageCache("r/no_such.hf");
		// Cleaning the name drops the zoomed copy too, so a new one is built.
		assertFalse(zoomed == Resources.getStageTempImage("r/no_such.hf", true));
		// A sprite image may be missing: no placeholder.
		assertNull(Resources.getSpriteImage("role/no_such.hf"));

		// Blocks are see-through: "back_b" drawn twice is darker than once.
		Bitmap bmp = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
		// On a white background the low byte is the blue channel. One draw lowers it, and drawing
		// again over the same pixels lowers it further without reaching 0.
		bmp.eraseColor(0xffffffff);
		Graphics g = new Graphics(new Canvas(bmp));
		Resources.drawBlock(g, 0, 0, 2, 2, "back_b");
		Resources.drawBlock(g, 2, 0, 2, 2, "back_b");
		Resources.drawBlock(g, 2, 0, 2, 2, "back_b");
		int once = bmp.getPixel(0, 0) & 0xff;
		int twice = bmp.getPixel(2, 0) & 0xff;
		assertTrue(once < 0xff && twice < once && twice > 0);
	}

	@Test
	public void textsComeFromThePackageTable() {
		assertTrue(Resources.getArrayText("horseName").length >= 9);
		assertTrue(Resources.getArrayText("horseIntr").length >= 9);
		assertTrue(Resources.getArrayText("tipS").length > 0);
		// Each key must map to non-empty text; the key is the assertion message, so a failure
		// names it.
		String[] keys = { "firstPay", "payReward", "huoyueIntr", "tiliIntr", "houseBuyIntr", "realIntr" };
		for (int i = 0; i < keys.length; i++) {
			assertTrue(keys[i], Resources.getText(keys[i]).length() > 0);
		}
		assertEquals("", Resources.getResources().getExitUrl());
		assertNotNull(Resources.getResources().getCid());
	}

	@Test
	public void tutorialStepsFollowTheScript() {
		Resources r = Resources.getResources();
		// Each step is a name and a key code separated by `B2@, with `B1! ending the step.
		r.newPointStrean("jqnpcEvent`B2@12`B2@`B1!gnnpcEvent`B2@30`B2@`B1!");
		Point p = r.getCurrentPoint();
		assertEquals("jqnpcEvent", p.getPointName());
		assertEquals(12, p.getKeyCode());
		r.toPointNext();
		assertEquals(30, r.getCurrentPoint().getKeyCode());
		r.toPointNext();
		// Past the last step getCurrentPoint gives null rather than wrapping.
		assertNull(r.getCurrentPoint());
		// A new script starts again from its first step; the fight script is apart.
		r.newWarPointStrean("selectEvent`B2@2`B2@`B1!");
		assertEquals("selectEvent", r.getCurrentWarPoint().getPointName());
		r.newPointStrean("gnnpcEvent`B2@7`B2@`B1!");
		assertEquals(7, r.getCurrentPoint().getKeyCode());
		assertEquals(2, r.getCurrentWarPoint().getKeyCode());
	}

	/**
	 * Vector and List equality compare elements in order, so the expected queues and requests must
	 * be built in the order the code adds them.
	 */
	private static Vector vector(String... names) {
		Vector v = new Vector();
		for (String n : names) {
			v.addElement(n);
		}
		return v;
	}

	private static <T> List<T> list(T... items) {
		List<T> l = new ArrayList<T>();
		for (T t : items) {
			l.add(t);
		}
		return l;
	}
}
