package main;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import game.Stage;
import util.MidpTestRunner;

/**
 * The start command's session (run by Play, not by surefire): starts the stand-in game server
 * and the game, and reads
 * commands from standard input, one a line:
 * tap X Y, key NAME, text STRING, wait MS, shot FILE.png, push NAME (the stand-in sends that
 * push with its next reply), quit.
 * After each it prints the current screen and any alert text.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PlaySession {

	@Test
	public void play() throws Exception {
		// the stand-in game server in this sandbox (push reaches it), the login portal pointed at it
		Driver.startServer();
		System.out.println("game server stand-in on " + System.getProperty("connect.hosts"));
		Driver d = new Driver();
		System.out.println("screen " + Stage.getWidth() + "x" + Stage.getHeight());
		System.out.println(d.report());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.length() == 0) {
				continue;
			}
			if (line.equals("quit")) {
				break;
			}
			try {
				System.out.println(d.command(line));
			} catch (Throwable e) {
				e.printStackTrace(System.out);
			}
			System.out.flush();
		}
	}
}
