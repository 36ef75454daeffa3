package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import jallano.stage.WorldStage;
import util.MidpTestRunner;

/**
 * What the server sends with its replies and unasked, played against the stand-in
 * (stubs/server/replies-social.txt): the team after 同意, the enemy and his PK record, the PK
 * state, the divorce notice, a duel the server ends, and the item icons.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class SocialIconsJobTest {

	/** 常用 › 组队频道: the team screen while in a team. */
	private static String team(Driver d) throws Exception {
		while (d.alert() != null) {
			d.run("tap 240 400");
		}
		d.run("key SOFT_RIGHT", "key DOWN", "key DOWN", "key FIRE", "wait 300");
		assertEquals("TeamDetailStage", WorldMenuJobsTest.name(d));
		return WorldMenuJobsTest.text(d);
	}

	@Test
	public void hisInvitationAcceptedPutsMeInHisTeam() throws Exception {
		Driver d = WorldMenuJobsTest.inWorld();
		// 路人甲 invites me: the notice's 同意 (查看对方资料, 查看队伍详情, 同意, 拒绝)
		NpcJobsTest.push(d, "team");
		d.run("key SOFT_RIGHT", "key DOWN", "wait 100", "key DOWN", "wait 100", "key FIRE");
		NpcJobsTest.waitForRequest(d, "6010`A6|0`B1!2002`A5@");
		d.run("wait 500");
		assertEquals("你加入了路人甲的队伍", d.alert());
		String t = team(d);
		assertTrue(t, t.contains("1.[/c][c=ffff00]路人甲[/c][l]1,3,[/l][c=00ff00](队长)")
				&& t.contains("赵云") && t.contains("测试"));
		assertEquals("离开队伍", ((jallano.stage.BaseStage) d.stage()).getLeftKeyName());
		// his state and a contribution come unasked (with the world's heartbeat): the screen
		// shows them
		d.run("key SOFT_RIGHT");
		NpcJobsTest.push(d, "team-state");
		NpcJobsTest.push(d, "team-points");
		t = team(d);
		assertTrue(t, t.contains("路人甲[/c][l]1,3,[/l][c=00ff00](队长)[/c][c=d3d3d3](1)") && t.contains("贡献：[/c]8")
				&& t.contains("[12:30][c=ffff00]路人甲[/c] 贡献3点"));
	}

	@Test
	public void herRequestAcceptedAddsHerToMyTeam() throws Exception {
		Driver d = WorldMenuJobsTest.inWorld();
		// 貂蝉 asks into my team: 同意 (查看对方资料, 同意, 拒绝)
		NpcJobsTest.push(d, "team-ask");
		d.run("key SOFT_RIGHT", "key DOWN", "wait 100", "key FIRE");
		NpcJobsTest.waitForRequest(d, "6002`A6|0`B1!2004`B1!1001`A5@");
		d.run("wait 500");
		assertEquals("貂蝉加入了你的队伍", d.alert());
		String t = team(d);
		assertTrue(t, t.contains("测试[/c][l]1,30,[/l][c=00ff00](队长)") && t.contains("路人甲") && t.contains("貂蝉"));
	}

	@Test
	public void anEnemyIsListedWithHisPkRecordAndMyNameTurnsRed() throws Exception {
		Driver d = WorldMenuJobsTest.inWorld();
		NpcJobsTest.push(d, "enemy");
		NpcJobsTest.push(d, "pk");
		assertTrue(WorldStage.getMySprite().isRedName());
		assertEquals(2, WorldStage.getMySprite().getKillNum());
		// 好友 (社交圈), the 仇人 tab: him; his menu's PK记录 (second last)
		WorldMenuJobsTest.menu(d, 2, -1);
		d.run("key RIGHT", "key RIGHT", "key RIGHT", "wait 300");
		assertTrue(WorldMenuJobsTest.text(d).contains("恶霸甲"));
		d.run("key FIRE", "key UP", "key UP", "key FIRE");
		NpcJobsTest.waitForRequest(d, "6161`A6|0`A5@");
		d.run("wait 500");
		assertEquals("ListStage", WorldMenuJobsTest.name(d));
		String t = WorldMenuJobsTest.text(d);
		assertTrue(t, t.contains("25级[/c] 时被 恶霸甲 PK") && t.contains("28级[/c] 时被 恶霸乙 PK"));
	}

	@Test
	public void aDivorceAgreedClearsTheSpouse() throws Exception {
		Driver d = WorldMenuJobsTest.inWorld();
		WorldStage.getMySprite().setSpouseId(2004);
		// 貂蝉 asks for a divorce: 同意
		NpcJobsTest.push(d, "divorce");
		d.run("key SOFT_RIGHT", "key DOWN", "wait 100", "key FIRE");
		NpcJobsTest.waitForRequest(d, "6098`A6|0`A5@");
		d.run("wait 500");
		assertEquals("你与貂蝉已解除婚姻关系", d.alert());
		assertEquals(0, WorldStage.getMySprite().getSpouseId());
	}

	@Test
	public void theServerEndsADuel() throws Exception {
		Driver d = WorldMenuJobsTest.inWorld();
		NpcJobsTest.push(d, "duel");
		d.run("key SOFT_RIGHT", "key DOWN", "wait 100", "key FIRE");
		d.waitFor("PlayerVsPlayerStage", 5000);
		d.run("push duel-end", "wait 300");
		assertEquals("WorldStage", WorldMenuJobsTest.name(d));
		assertEquals("服务器已重启，战斗自动结束，请重新发启战斗。", d.alert());
	}

	@Test
	public void itemsAreToldApartAndAMissingIconComesWithTheHeartbeat() throws Exception {
		Driver d = GridJobTest.start();
		// 状态 › 物品: the three goods' icons (the client's own sheet) differ
		WorldMenuJobsTest.menu(d, 0, 2);
		int a = d.canvas.getFrame().getPixel(53, 80);
		int b = d.canvas.getFrame().getPixel(101, 80);
		int c = d.canvas.getFrame().getPixel(149, 80);
		assertTrue(a != b && b != c && a != c);
		GridJobTest.back(d);
		// the grocer's 存取物品: 人参's icon is not in the sheet; the heartbeat asks for it, and
		// the next time it shows
		GridJobTest.npcRow(d, 8);
		assertNotEquals(0xfff07814, d.canvas.getFrame().getPixel(53, 130));
		GridJobTest.back(d);
		for (int i = 0; i < 120 && !Driver.serverLog().contains("501`A6|renshen,`A5@"); i++) {
			d.run("wait 100");
		}
		d.run("wait 500");
		GridJobTest.npcRow(d, 8);
		assertEquals(0xfff07814, d.canvas.getFrame().getPixel(53, 130));
	}
}
