package main;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs the game under Robolectric and plays it with typed commands against
 * the stand-in game server (see PlaySession). Run from the project folder (the server reads
 * stubs/server).
 * mvn -B -q test-compile exec:java -Dexec.mainClass=main.Play -Dexec.classpathScope=test
 */
public class Play {

	public static void main(String[] args) throws Exception {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result r = JUnitCore.runClasses(PlaySession.class);
		for (Failure f : r.getFailures()) {
			System.out.println(f.getTrace());
		}
		System.exit(r.wasSuccessful() ? 0 : 1);
	}
}
