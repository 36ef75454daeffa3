package main;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import jallano.sprite.NPCSprite;
import jallano.stage.WorldStage;
import util.MidpTestRunner;

/** The start job: log in against the stand-in game server, pick the server and role, enter the world. */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class EnterWorldTest {

	@Test
	public void logsInAndEntersTheWorldWithTheNpc() throws Exception {
		Driver d = Driver.inWorld();
		assertTrue(WorldStage.allSpriteV.contains(WorldStage.getMySprite()));
		boolean npc = false;
		for (int i = 0; i < WorldStage.allSpriteV.size(); i++) {
			npc |= WorldStage.allSpriteV.elementAt(i) instanceof NPCSprite;
		}
		assertTrue(npc);
		assertTrue(Driver.serverLog().contains("3`A6|test`B1!123456`B1!"));
		assertTrue(Driver.serverLog().contains("1140`A6|3`A5@"));
		// WaitStage read the scene map and asked for its missing tiles
		assertTrue(Driver.serverLog().contains("1141`A6|m3t,`A5@"));
		d.run("wait 200");
		// the world is drawn: most of a row below the player is the map's grass
		int grass = 0;
		for (int x = 0; x < 480; x++) {
			grass += d.canvas.getFrame().getPixel(x, 600) == 0xff3c8c3c ? 1 : 0;
		}
		assertTrue(d.report() + " grass " + grass, grass > 240);
	}
}
