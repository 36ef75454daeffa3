package jallano.fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.MainMidlet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import connect.RequestListener;
import game.Alert;
import game.CanvasControlListener;
import game.Map;
import game.MyLayer;
import game.Stage;
import jallano.GameLogic;
import jallano.obj.Skill;
import jallano.sprite.Emeny;
import jallano.sprite.HumanSprite;
import jallano.sprite.NPCSprite;
import jallano.sprite.RoleSprite;
import jallano.stage.PlayerVsNpcStage;
import jallano.stage.WorldStage;
import util.Config;
import util.MidpTestRunner;
import util.Resources;
import util.StringUtils;

/**
 * A mission-NPC fight run the way the world starts it (PlayerVsNpcStage with an Emeny list): each
 * frame is run and painted as the canvas does, bout animations included, and the player's choices
 * are given as keys. Attack, defence and the rates come from the sprites as HumanSprite answers
 * them.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MonsterFightTest {

	private final List<String> requests = new ArrayList<String>();
	private Stage current;

	private static void blob(String name) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		out.writeByte(2);
		for (int i = 0; i < 2; i++) {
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
	public void setUp() throws Exception {
		MainMidlet.instance = Robolectric.buildActivity(MainMidlet.class).create().get();
		Stage.init(240, 320, new CanvasControlListener() {
			public void showAlert(Alert alert) {
			}

			public void hideAlert() {
			}

			public Alert getCurrentAlert() {
				return null;
			}

			public int getShowAlertType() {
				return 0;
			}

			public boolean noAlertToShow() {
				return true;
			}

			public boolean canDoMove() {
				return true;
			}

			public void setCurrentStage(Stage stage) {
				current = stage;
			}

			public Stage getCurrentStage() {
				return current;
			}

			public int getCurrentStageId() {
				return 0;
			}

			public void showTopAirAlert(Vector lines) {
			}

			public void showBottomAirAlert(Vector lines) {
			}
		});
		StringUtils.initFont();
		MyLayer.setOffsetPosition(0, 0);
		Field f = GameLogic.class.getDeclaredField("requestListener");
		f.setAccessible(true);
		f.set(null, new RequestListener() {
			public void sendContent(int code, String content) {
				requests.add(code + " " + content);
			}

			public void insertContent(int code, String content) {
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
		GameLogic.config = new Config();
		WorldStage.map = new Map();
		WorldStage.map.setId(5);
		GameLogic.dataVerifyWaring = null;
		GameLogic.mercenary = null;
		FightLogic.lingPaiId = null;
		for (int i = 0; i < 6; i++) {
			blob("role/g1_" + GameLogic.actionName[i]);
		}
		blob("role/11_s");
	}

	private RoleSprite player() {
		RoleSprite me = new RoleSprite(21, 38);
		me.setId(7);
		me.setName("me");
		me.setSex(1);
		me.setRoletype(1);
		me.setLvl(30);
		me.setHp_max(500);
		me.setHp(500);
		// a blow of 300 fells a bandit; a hit rate of 60 % is made sure by a map's bonus
		me.setAp(300);
		me.setR_mz(60);
		WorldStage.mySprite = me;
		return me;
	}

	private static Emeny bandit(int hp) {
		Emeny e = new Emeny();
		e.setId(101);
		e.setName("bandit");
		e.setResArray(new String[] { "g1_h", "g1_b", "g1" });
		e.setLevel(20);
		e.setHp(hp);
		e.setHp_max(hp);
		return e;
	}

	private static int status(PlayerVsNpcStage stage) throws Exception {
		Field f = jallano.stage.FightStage.class.getDeclaredField("status");
		f.setAccessible(true);
		return f.getInt(stage);
	}

	/** Runs and paints frames until the stage is in status want (at most n frames). */
	private static void frames(PlayerVsNpcStage stage, Graphics g, int n, int want) throws Exception {
		for (int i = 0; i < n && status(stage) != want; i++) {
			stage.StageRun(0);
			stage.StagePaint(g);
		}
		assertEquals(want, status(stage));
	}

	private static Graphics screen() {
		return new Graphics(new Canvas(Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void anAttackChosenByKeysWinsTheFightAndTheResultIsSent() throws Exception {
		player();
		// the map's hit bonus for role type 1 makes the player's hit sure
		WorldStage.map.setInc_roletype(1);
		WorldStage.map.setInc_mzl(0.5f);
		NPCSprite giver = new NPCSprite(21, 0);
		giver.setId(55);
		PlayerVsNpcStage stage = new PlayerVsNpcStage(null, new Emeny[] { bandit(300) }, giver);
		Graphics g = screen();
		frames(stage, g, 60, 1);
		assertEquals(1, stage.mySide.size());
		assertEquals(1, stage.enemySide.size());
		assertEquals("1 ", requests.get(0));
		// 攻击, then the first enemy
		stage.keyPressed('1', 0);
		stage.keyPressed(0, 8);
		frames(stage, g, 400, 102);
		assertEquals(0, ((HumanSprite) stage.enemySide.elementAt(0)).getHp());
		// won (1), the bandit (id 101, level 20), the player (id 7) at full hp
		String result = null;
		for (String r : requests) {
			if (r.startsWith(GameLogic.fightOrderId + " "))
				result = r;
		}
		assertTrue(result, result.startsWith(GameLogic.fightOrderId + " 1`B1!101`B3#20`B2@`B1!7`B2@500`B2@"));
		// the mission NPC is reported after a win
		assertEquals("50 55", requests.get(requests.size() - 1));
	}

	@Test
	public void aLockCastFromTheSkillListHoldsItsMarkUntilItsBoutsHaveRun() throws Exception {
		RoleSprite me = player();
		Skill lock = new Skill();
		lock.setId(5);
		lock.setName("画地为牢");
		// the top kind: sure to hit, five bouts
		lock.setEffectType(SkillEffect.EFFECTTYPE_HUAJING);
		lock.setLevel(1);
		me.setSkill(new Skill[] { lock });
		// its cost, 3900 精力
		me.setMp_max(4000);
		me.setMp(4000);
		NPCSprite giver = new NPCSprite(21, 0);
		PlayerVsNpcStage stage = new PlayerVsNpcStage(null, new Emeny[] { bandit(300) }, giver);
		Graphics g = screen();
		frames(stage, g, 60, 1);
		HumanSprite bandit = (HumanSprite) stage.enemySide.elementAt(0);
		// 技能, the first skill of the list, then the first enemy
		stage.keyPressed('2', 0);
		assertEquals(7, status(stage));
		stage.StagePaint(g);
		stage.keyPressed('1', 0);
		assertEquals(2, status(stage));
		stage.keyPressed(0, 8);
		frames(stage, g, 400, 1);
		assertTrue(bandit.isWei());
		// 休息 for four more bouts: the mark stays through the fourth bout and goes with the fifth
		for (int bout = 2; bout <= 5; bout++) {
			stage.keyPressed('6', 0);
			frames(stage, g, 400, 1);
			assertEquals("bout " + bout, bout < 5, bandit.isWei());
		}
		assertEquals(300, bandit.getHp());
	}

	@Test
	public void theRightSoftKeyHandsTheFightToAutoFightWhichPlaysTheBoutsToTheEnd() throws Exception {
		player().setPayRecord(2);
		WorldStage.map.setInc_roletype(1);
		WorldStage.map.setInc_mzl(0.5f);
		GameLogic.palyerAttackTemp = new int[4];
		NPCSprite giver = new NPCSprite(21, 0);
		PlayerVsNpcStage stage = new PlayerVsNpcStage(null, new Emeny[] { bandit(300), bandit(300) }, giver);
		Graphics g = screen();
		frames(stage, g, 60, 1);
		// 托管 (level 20 and more, a paid record): no more choices, every bout an attack on a
		// living enemy
		stage.keyPressed(0, 12);
		assertTrue(WorldStage.getMySprite().isAutoFight());
		frames(stage, g, 1500, 102);
		for (int i = 0; i < 2; i++) {
			assertEquals(0, ((HumanSprite) stage.enemySide.elementAt(i)).getHp());
		}
	}
}
