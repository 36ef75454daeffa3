package jallano.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.io.IOException;

import javax.microedition.lcdui.game.Sprite;

import main.MainMidlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import game.Map;
import game.Stage;
import jallano.GameLogic;
import jallano.stage.WorldStage;
import util.Config;
import util.MidpTestRunner;

@RunWith(MidpTestRunner.class)
public class WorldSpritesTest {

	@Test
	public void theWorldMovesGroupsAndPlayersAndSortsWhatItShows() throws IOException {
		MainMidlet.instance = Robolectric.buildActivity(MainMidlet.class).create().get();
		Stage.init(240, 320, null);
		GameLogic.config = new Config();
		WorldStage.map = new Map();
		WorldStage.allSpriteV.removeAllElements();
		SpriteMotionTest.blob("m/gold", 2);
		SpriteMotionTest.blob("role/g1_s", 2);
		SpriteMotionTest.blob("role/g1_w", 2);
		SpriteMotionTest.blob("role/11_s", 2);
		SpriteMotionTest.blob("role/11_w", 2);

		RoleSprite me = new RoleSprite(21, 38);
		me.setLvl(10);
		me.setPosition(100, 100);
		WorldStage.mySprite = me;

		// a monster group of a moving type and level 20, 40 px right of the player
		GroupSprite group = new GroupSprite(21, 1);
		group.setResArray(new String[] { "g1_h", "g1_b", "g1" });
		group.setLevel(20);
		group.setPosition(140, 100);
		group.initDefault("s", true);
		// another player the server sends walking to (100, 130)
		PlayerSprite other = new PlayerSprite(21, 38);
		other.setSex(1);
		other.setRoletype(1);
		other.setPosition(60, 130);
		other.initDefault("s", true);
		other.setAimPosition(100, 130);
		// a gold spot lower than both, and an NPC far off the screen
		GoldSprite gold = new GoldSprite();
		gold.initDefault();
		gold.setPosition(120, 150);
		NPCSprite far = new NPCSprite(21, 0);
		far.setPosition(1000, 1000);
		WorldStage.allSpriteV.addElement(gold);
		WorldStage.allSpriteV.addElement(other);
		WorldStage.allSpriteV.addElement(far);
		WorldStage.allSpriteV.addElement(group);

		WorldStage.sequenceSprite();
		// gold first (drawn beneath), then from the top of the map down; the NPC is not shown
		assertEquals(3, WorldStage.showSpriteV.size());
		assertSame(gold, WorldStage.showSpriteV.elementAt(0));
		assertSame(group, WorldStage.showSpriteV.elementAt(1));
		assertSame(other, WorldStage.showSpriteV.elementAt(2));
		assertFalse(far.isVisible());
		// the group steps toward the player, the other player one walk step toward its aim
		assertEquals(138, group.getX());
		assertEquals(Sprite.TRANS_NONE, group.getTransType());
		assertEquals("w", group.currentMotionName());
		assertEquals(60 + other.getWalkSpeed(), other.getX());
		assertEquals(Sprite.TRANS_MIRROR, other.getTransType());
		assertEquals("w", other.currentMotionName());

		// a player above the group's level is left alone: the group goes home
		me.setLvl(30);
		WorldStage.sequenceSprite();
		assertEquals(140, group.getX());
		WorldStage.sequenceSprite();
		assertEquals("s", group.currentMotionName());
		// the last step lands on the aim and the other player stands there
		WorldStage.sequenceSprite();
		assertEquals(100, other.getX());
		WorldStage.sequenceSprite();
		assertEquals("s", other.currentMotionName());
	}
}
