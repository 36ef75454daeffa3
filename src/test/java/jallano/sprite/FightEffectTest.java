package jallano.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import main.MainMidlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import game.MyLayer;
import game.MySprite;
import jallano.fight.BoutAniPro;
import jallano.fight.bean.AttackLogs;
import jallano.stage.FightStage;
import util.MidpTestRunner;

@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FightEffectTest {

	@Test
	public void effectsWaitTheirDelayPlayOnceOrFlyAndAreThenDropped() throws IOException {
		MainMidlet.instance = Robolectric.buildActivity(MainMidlet.class).create().get();
		MyLayer.setZoom(1);
		SpriteMotionTest.blob("fs/explode", 4);
		SpriteMotionTest.blob("fs/jian", 3);
		Graphics g = new Graphics(new Canvas(Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888)));
		// a step that ends at once (type 15): only the effects keep the bout animation going
		AttackLogs log = new AttackLogs();
		log.setAttackType(15);

		// an explosion 2 frames late: 2 frames of waiting, 4 of playing
		BoutAniPro pro = new BoutAniPro(null, 0, 0);
		pro.addSkillSprite(100, 50, "explode", 0, 2);
		for (int i = 0; i < 5; i++) {
			assertFalse(pro.paintAniPro(g, log));
		}
		assertTrue(pro.paintAniPro(g, log));
		// its names are handed over to be freed with the fight
		assertTrue(FightStage.needClearSpriteImageTable.containsKey("fs/explode.hf"));
		assertTrue(FightStage.needClearSpriteBinTable.containsKey("fs/explode"));

		// an arrow (effect 6) flies by the attacker's step for SKILL_DEAD_TIMES frames, then goes
		EmenySprite target = new EmenySprite(21, 38);
		target.setFightPos(200, 100);
		target.setFightMoveDx(-10);
		target.setFightMoveDy(2);
		BoutAniPro.SKILL_DEAD_TIMES = 3;
		pro = new BoutAniPro(null, 0, 0);
		pro.attackEffect(6, target, target);
		MySprite arrow = (MySprite) pro.spriteList.elementAt(0);
		assertEquals(170, arrow.getFight_x());
		assertFalse(pro.paintAniPro(g, log));
		assertEquals(160, arrow.getFight_x());
		assertEquals(85, arrow.getFight_y());
		assertFalse(pro.paintAniPro(g, log));
		assertTrue(pro.paintAniPro(g, log));
		assertEquals(140, arrow.getFight_x());
	}
}
