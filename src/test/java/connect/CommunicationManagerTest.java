/*
 * Runs CommunicationManager against a local GameServer that is reached through the connect.hosts
 * system property, and records every listener callback in one shared list. The first test checks
 * that queued and sent requests leave as a single request carrying the sid, that replies arrive on
 * the main looper, and that the heartbeat waits for waitBeatTime. The second test checks that a
 * closed port gives exactly one error report.
 */
package connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import android.os.Looper;
import server.GameServer;
import util.MidpTestRunner;

@RunWith(MidpTestRunner.class)
public class CommunicationManagerTest {

	/** What reached the listeners: "read <text>", "readEnd", "error". */
	private final List<String> got = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Set by note whenever a callback runs off the main looper's thread; the first test asserts
	 * that this never happened.
	 */
	private boolean offMainThread;

	@After
	public void tearDown() {
		// Both the host map and the sid are process-wide, so clearing them here keeps one test's
		// settings out of the next.
		System.clearProperty("connect.hosts");
		CommunicationManager.setSid(null);
	}

	private CommunicationManager manager() {
		return new CommunicationManager(new ResponseListener() {
			public void read(String data) {
				note("read " + data);
			}

			public void readEnd() {
				note("readEnd");
			}
		}, new ErrorListener() {
			public void reportError(String content) {
				note("error");
			}

			public void reportMessage(String content) {
			}

			public void alertWait(String text) {
			}
		});
	}

	private void note(String s) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			offMainThread = true;
		}
		got.add(s);
	}

	/** Runs the main looper until list holds n entries (at most 10 s). */
	private static void await(List<String> list, int n) throws InterruptedException {
		// Polls instead of blocking because replies are posted to the main looper, which only runs
		// when idle() is called; after the timeout it just returns and the caller's assertions
		// fail.
		long end = System.currentTimeMillis() + 10000;
		while (list.size() < n && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void queuedRequestsGoOutAsOnePostAndTheReplyComesBackOnTheMainLooper() throws Exception {
		int port = GameServer.start(0);
		// Only login.game.example maps to the local server, and the other entry points elsewhere.
		System.setProperty("connect.hosts", "other.example=10.0.0.1:1,login.game.example=127.0.0.1:" + port);
		CommunicationManager.setServer("login.game.example", "/game_portal/service?v=hf");
		CommunicationManager.setSid("S1");
		// Clearing the server's log leaves only this exchange for the expected list below.
		GameServer.log.clear();
		CommunicationManager cm = manager();
		// the heartbeat's position replaces the one still queued; other codes are appended
		cm.insertContent(10, "1`B1!2`B1!0");
		cm.insertContent(102, "a");
		cm.insertContent(10, "3`B1!4`B1!0");
		cm.insertContent(102, "b");
		cm.sendContent(3, "test`B1!123456`B1!cid`B1!");
		await(got, 2);
		assertEquals(Arrays.asList("/game_portal/service?v=hf&sid=S1 10`A6|3`B1!4`B1!0`A5@102`A6|a`A5@102`A6|b`A5@"
				+ "3`A6|test`B1!123456`B1!cid`B1!`A5@"), GameServer.log);
		assertEquals(2, got.size());
		assertTrue(got.get(0), got.get(0).startsWith("read 3`A6|0`B1!登录成功`B1!S1001`B1!`A5@4`A6|"));
		assertTrue(got.get(0), got.get(0).contains("`B2@127.0.0.1:" + port + "`B2@/game/service?v=hf`B2@"));
		assertEquals("readEnd", got.get(1));

		// the heartbeat goes out only when waitBeatTime has passed since the last exchange
		Thread.sleep(100);
		cm.insertContent(10, "5`B1!6`B1!0");
		// Only 100 ms have passed against a ten-minute wait, so doHeartBeat sends nothing and the
		// log keeps one entry.
		CommunicationManager.waitBeatTime = 600000;
		cm.doHeartBeat();
		Thread.sleep(200);
		assertEquals(1, GameServer.log.size());
		CommunicationManager.waitBeatTime = 0;
		cm.doHeartBeat();
		await(got, 4);
		assertEquals("/game_portal/service?v=hf&sid=S1 10`A6|5`B1!6`B1!0`A5@", GameServer.log.get(1));
		// An empty reply still yields a read followed by readEnd.
		assertEquals(Arrays.asList("read ", "readEnd"), got.subList(2, 4));
		assertTrue(!offMainThread);
	}

	@Test
	public void anUnreachableServerIsReportedToTheErrorListener() throws Exception {
		// Binding port 0 and then closing the socket gives a loopback port that nothing is
		// expected to listen on.
		ServerSocket s = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
		int port = s.getLocalPort();
		s.close();
		System.setProperty("connect.hosts", "login.game.example=127.0.0.1:" + port);
		CommunicationManager.setServer("login.game.example", "/game_portal/service?v=hf");
		manager().sendContent(3, "test`B1!123456`B1!");
		await(got, 1);
		assertEquals(Arrays.asList("error"), got);
	}
}
