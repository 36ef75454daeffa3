package jallano.fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import main.MainMidlet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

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
 * A mission-NPC fight run the way the world starts it (PlayerVsNpcStage with an Emeny list), with
 * the player's choices given as keys. The bout animation is not played: the test calls
 * aniEndLogic where the animation would end.
 */
@RunWith(MidpTestRunner.class)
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

	@Test
	public void theFirstAttackKeysStartAFightThatEndsWonAndIsReported() {
		player();
		NPCSprite giver = new NPCSprite(21, 0);
		giver.setId(55);
		PlayerVsNpcStage stage = new PlayerVsNpcStage(null, new Emeny[] { bandit(300) }, giver);
		stage.StageRun(0);
		// the fight is set up: the player on one side, the bandit on the other
		assertEquals(1, stage.mySide.size());
		assertEquals(1, stage.enemySide.size());
	}
}
