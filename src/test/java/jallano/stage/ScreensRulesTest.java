package jallano.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.Stage;

import jallano.GameLogic;
import jallano.item.Paragraph;
import jallano.obj.Sect;
import jallano.sprite.CortegeSprite;
import jallano.sprite.Player;
import jallano.sprite.RoleSprite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import util.HashList;
import util.MidpTestRunner;

/** The rules the remaining screens rest on: point limits, resistance ids, team and stall replies. */
@RunWith(MidpTestRunner.class)
public class ScreensRulesTest {

	private Screens screens;
	private GameLogic logic;
	private BaseStage world;
	private RoleSprite me;

	@Before
	public void setUp() {
		screens = new Screens();
		logic = screens.start();
		me = WorldStage.mySprite;
		me.setHp_p(3);
		me.setMp_p(1);
		me.setAttpoint(2);
		world = new BaseStage(null, null);
		screens.setCurrentStage(world);
	}

	@Test
	public void pointsGoOnlyWhereThereAreFreeOnesAndComeOffOnlyAtTheNpc() {
		// configIndex 1 preselects 智力
		AttributeConfigStage stage = new AttributeConfigStage(world, 1, me, false);
		screens.setCurrentStage(stage);
		for (int i = 0; i < 3; i++) {
			stage.keyPressed(0, 5);
		}
		assertEquals(0, stage.getFreePoint());
		// only what was added comes off
		for (int i = 0; i < 3; i++) {
			stage.keyPressed(0, 2);
		}
		assertEquals(2, stage.getFreePoint());
		stage.keyPressed(Stage.getLeftKey(), 9);
		assertEquals(11, screens.getShowAlertType());
		assertTrue(screens.sent.isEmpty());
		stage.keyPressed(0, 5);
		stage.keyPressed(Stage.getLeftKey(), 9);
		assertEquals("305:0`B1!1`B1!0`B1!0`B1!", screens.sent.lastElement());
		// the reply's stats: the added point is gone, the loading alert too
		me.setMp_p(2);
		me.setAttpoint(1);
		logic.doEvent(301, null);
		assertEquals(1, stage.getFreePoint());
		assertNull(screens.alert);

		// at the NPC a cortege's own points come off too, down to none
		CortegeSprite cortege = new CortegeSprite(0, 0);
		cortege.setId(2001);
		cortege.setName("阿福");
		cortege.setHp_p(1);
		AttributeConfigStage reset = new AttributeConfigStage(world, cortege, true);
		screens.setCurrentStage(reset);
		for (int i = 0; i < 3; i++) {
			reset.keyPressed(0, 2);
		}
		assertEquals(1, reset.getFreePoint());
		reset.keyPressed(0, 6);
		reset.keyPressed(0, 5);
		reset.keyPressed(0, 5);
		reset.keyPressed(Stage.getLeftKey(), 9);
		assertEquals("386:2001`B1!-1`B1!1`B1!0`B1!0`B1!", screens.sent.lastElement());
	}

	@Test
	public void resistanceIdsGoBothWaysAndAnotherLegionOffersNoManagement() {
		for (int i = 0; i < MySectStage.KANG_NAMES.length; i++) {
			assertEquals(MySectStage.KANG_NAMES[i], MySectStage.kangName(MySectStage.KANG_ID[i]));
		}
		assertNull(MySectStage.kangName(1));
		// the resistance form shows the legion's resistances by name
		Sect sect = new Sect();
		sect.setId(7);
		sect.setName("青龙");
		sect.setSectK_1(MySectStage.KANG_ID[2] + 1);
		GameLogic.mySect = sect;
		OpStage kang = new OpStage(world, "选择", sect.getSectK_1(), 0);
		kang.keyPressed(Stage.getLeftKey(), 9);
		assertEquals("194:7`B1!" + (MySectStage.KANG_ID[2] + 1) + "`B1!0", screens.sent.lastElement());

		// another legion (event 211): one page, only its history
		MySectStage other = new MySectStage(world, sect, false);
		screens.setCurrentStage(other);
		other.keyPressed(0, 5);
		assertEquals(0, other.getTabIndex());
		other.keyPressed(0, 8);
		assertTrue(other.isShowMenu());
		other.keyPressed(0, 6);
		other.keyPressed(0, 8);
		assertTrue(screens.current instanceof UIListStage);
		// my legion without an office: no slogan, level or resistances (the last row is the history)
		MySectStage mine = new MySectStage(world, sect, true);
		screens.setCurrentStage(mine);
		mine.keyPressed(0, 8);
		mine.keyPressed(0, 1);
		mine.keyPressed(0, 8);
		assertTrue(screens.current instanceof UIListStage);
	}

	@Test
	public void theTeamScreenFollowsTheTeamsChanges() {
		Player a = new Player();
		a.setId(7);
		a.setName("我");
		Player b = new Player();
		b.setId(8);
		b.setName("他");
		GameLogic.teamMemberList = new HashList(5, 4);
		GameLogic.teamMemberList.add("7", a);
		GameLogic.teamMemberList.add("8", b);
		GameLogic.isTeamLead = false;
		TeamDetailStage team = new TeamDetailStage(world, GameLogic.teamMemberList, true, null);
		screens.setCurrentStage(team);
		assertEquals("离开队伍", team.getLeftKeyName());
		// not the leader: 查看资料 and 私聊 only (the menu wraps round to the first)
		team.keyPressed(0, 6);
		team.keyPressed(0, 8);
		team.keyPressed(0, 6);
		team.keyPressed(0, 6);
		team.keyPressed(0, 8);
		assertTrue(screens.current instanceof PlayerDetailStage);
		assertTrue(screens.sent.isEmpty());
		screens.setCurrentStage(team);
		// another left (the parser took him off): the list follows
		GameLogic.teamMemberList.removeByKey("8");
		logic.doEvent(6007, "1");
		assertTrue(((Paragraph) team.getItem(0)).getContent().contains("我"));
		assertTrue(!((Paragraph) team.getItem(team.getCurrentSelectIndex())).getContent().contains("他"));
		// leaving: confirmed, sent; I left: back to the world
		team.keyPressed(Stage.getLeftKey(), 9);
		team.alertSoftKeyAction(19, Stage.getLeftKey(), 9);
		assertEquals("6007:0", screens.sent.lastElement());
		logic.doEvent(6007, "0");
		assertSame(world, screens.current);
	}

	@Test
	public void aStallTakesOnlyItsOwnReplyAndSaysWhenThereIsNone() {
		MyMarketStage stall = new MyMarketStage(world, true);
		screens.setCurrentStage(stall);
		logic.doEvent(871, null);
		assertNull(screens.alert);
		logic.doEvent(875, null);
		assertEquals(11, screens.getShowAlertType());
		assertNull(stall.getCell(0));
	}

	@Test
	public void anEmptyListTakesTheKeysWithoutActing() {
		// 神秘套装: the list came back empty
		MysticArmingStage mystic = new MysticArmingStage(world, "神秘套装", "101");
		screens.setCurrentStage(mystic);
		mystic.doEvent(51000, new HashList());
		mystic.keyPressed(0, 5);
		mystic.keyPressed(Stage.getLeftKey(), 9);
		// 副将技能学习 with no cortege to teach
		GameLogic.myCortegeSpriteTable = new HashList(5);
		SkillLearnStage learn = new SkillLearnStage(world, "副将技能学习", null);
		screens.setCurrentStage(learn);
		learn.keyPressed(Stage.getLeftKey(), 9);
		assertNull(screens.alert);
		assertEquals(1, screens.sent.size());
	}
}
