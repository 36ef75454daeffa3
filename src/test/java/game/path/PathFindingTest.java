package game.path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import game.Map;
import game.MyLayer;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class PathFindingTest {

	private static final byte O = 1; // walkable
	private static final byte X = -1; // blocked

	@Before
	public void setUp() {
		MyLayer.setZoom(1);
		Map.tileSize = 16;
	}

	/** A 6 x 5 map filled as WaitStage.loadMapData fills it (images looked up later by name). */
	private static Map map(byte[] cells) {
		Map map = new Map();
		map.initMapData(6, 5, new Image[1], new String[] { "t" }, cells, new int[] { 0, 0, 0, 16, 16, 0 });
		return map;
	}

	@Test
	public void findsTheWayRoundAWallAndNoneIntoAClosedRoom() {
		// column 2 is a wall except in the bottom row
		Map map = map(new byte[] {
				O, O, X, O, O, O,
				O, O, X, O, O, O,
				O, O, X, O, O, O,
				O, O, X, O, O, O,
				O, O, O, O, O, O });
		// as WorldStage.doPathFind: the player (cell 0,0) is the end, the tapped point (cell 4,0)
		// the start; the block returned stands at the player and its parents lead to the point
		Block b = new PathFinding().finding(map, 8, 8, 72, 8, 16);
		assertNotNull(b);
		assertEquals(8, b.c);
		assertEquals(8, b.r);
		boolean throughGap = false;
		while (b.parent != null) {
			b = b.parent;
			assertTrue("walks on a blocked cell at " + b.c + "," + b.r, map.getCell(b.c / 16, b.r / 16) > 0);
			throughGap |= b.c / 16 == 2 && b.r / 16 == 4;
		}
		assertTrue(throughGap);
		assertEquals(72, b.c);
		assertEquals(8, b.r);

		// the tapped cell (4,1) has blocked cells all round it
		map = map(new byte[] {
				O, O, O, X, X, X,
				O, O, O, X, O, X,
				O, O, O, X, X, X,
				O, O, O, O, O, O,
				O, O, O, O, O, O });
		assertNull(new PathFinding().finding(map, 8, 8, 72, 24, 16));
	}

	@Test
	public void takesTheShortestWayPastTwoPillars() {
		Map map = map(new byte[] {
				O, O, O, O, O, O,
				O, O, O, O, X, O,
				O, X, O, O, X, O,
				O, O, O, O, O, O,
				O, O, O, O, O, O });
		// the player on cell (0,2), the tapped point on cell (5,0): over the pillars, six steps
		Block b = new PathFinding().finding(map, 8, 40, 88, 8, 16);
		assertEquals(58, b.g);
	}
}
