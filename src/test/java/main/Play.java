package main;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import server.GameServer;

/**
 * The start command: starts the stand-in game server, then runs the game under Robolectric and
 * plays it with typed commands (see PlaySession). Run from the project folder (the server reads
 * stubs/server).
 * mvn -B -q test-compile exec:java -Dexec.mainClass=main.Play -Dexec.classpathScope=test
 */
public class Play {

	public static void main(String[] args) throws Exception {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		// the stand-in game server, and the login portal's name pointed at it
		int port = GameServer.start(0);
		System.setProperty("connect.hosts", "login.game.example=127.0.0.1:" + port);
		System.out.println("game server stand-in on 127.0.0.1:" + port);
		Result r = JUnitCore.runClasses(PlaySession.class);
		for (Failure f : r.getFailures()) {
			System.out.println(f.getTrace());
		}
		System.exit(r.wasSuccessful() ? 0 : 1);
	}
}
