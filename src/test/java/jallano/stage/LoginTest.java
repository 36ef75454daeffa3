package jallano.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Vector;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import connect.CommunicationManager;
import connect.RequestListener;
import game.Alert;
import game.MyLayer;
import game.Stage;
import jallano.GameLogic;
import jallano.Parser;
import main.MainCanvas;
import main.MainMidlet;
import util.Config;
import util.MidpTestRunner;
import util.Resources;
import util.RmsUtils;
import util.StringUtils;

/**
 * Start-up to the world through GameLogic, the real canvas and the Parser: the login form, the
 * server and role list, entering the world.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {

	/** Records the requests as "code:content". */
	static class Requests implements RequestListener {
		final Vector<String> sent = new Vector<String>();

		public void sendContent(int code, String content) {
			sent.add(code + ":" + content);
		}

		public void insertContent(int code, String content) {
			sent.add(code + ":" + content);
		}

		public void clear() {
			sent.add("clear");
		}

		public void setRequestType(boolean useProxy) {
		}

		public void doHeartBeat() {
		}

		public void closeOverdueRmsDb() {
		}

		public void cancelRequest() {
		}
	}

	private MainCanvas canvas;
	private GameLogic gameLogic;
	private Parser parser;
	private Requests requests;

	@Before
	public void setUp() {
		MainMidlet.instance = Robolectric.buildActivity(MainMidlet.class).create().get();
		canvas = MainMidlet.canvas;
		Stage.init(240, 320, canvas);
		StringUtils.initFont();
		MyLayer.setOffsetPosition(0, 0);
		// no saved login
		RmsUtils.saveConfig(new Config());
		gameLogic = new GameLogic(canvas);
		Stage.setGameLogic(gameLogic);
		gameLogic.init();
		requests = new Requests();
		gameLogic.initRequestListener(requests);
		parser = new Parser(gameLogic, gameLogic);
	}

	@After
	public void tearDown() {
		canvas.stop();
		MainMidlet.instance = null;
	}

	private void reply(String messages) {
		parser.read(messages);
		parser.readEnd();
	}

	/** The fields after user and password, as GameLogic's re-login sends them. */
	private static String clientInfo() {
		return Resources.getResources().getCid() + "`B1!" + MainMidlet.version + "`B1!" + MainMidlet.platform
				+ "`B1!240*320`B1!11";
	}

	/** Reply 4: one field list per server; roles are field lists too. */
	private static String server(int last, int id, String name, String ip, String path, String intr,
			String... roles) {
		StringBuilder b = new StringBuilder();
		for (String r : roles) {
			b.append(r).append("`B3#");
		}
		return last + "`B2@" + id + "`B2@" + name + "`B2@" + ip + "`B2@" + path + "`B2@0`B2@" + intr
				+ "`B2@0`B2@`B2@`B2@" + b + "`B2@`B1!";
	}

	/** id, name, sex, roletype, level, map id, map name, allowLogin, its reason, fight type, arming, head. */
	private static String role(int id, String name, int mapId, int allowLogin, String reason) {
		return id + "`B4$" + name + "`B4$1`B4$1`B4$12`B4$" + mapId + "`B4$洛阳`B4$" + allowLogin + "`B4$" + reason
				+ "`B4$0`B4$0`B4$h1`B4$";
	}

	private static Object field(String name) throws Exception {
		Field f = CommunicationManager.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	@Test
	public void logInPickARoleAndEnterTheWorld() throws Exception {
		assertTrue(canvas.getCurrentStage() instanceof LogoStage);
		// a key leaves the title; the form starts on the user field
		canvas.keyPressed(-5, 8);
		canvas.keyPressed(-5, 8);
		assertEquals("请输入帐号", canvas.getInputTitle());
		canvas.inputText("zhangsan");
		canvas.keyPressed(-2, 6);
		canvas.keyPressed(-5, 8);
		canvas.inputText("secret");
		canvas.keyPressed(-2, 6);
		canvas.keyPressed(Stage.getLeftKey(), 9);
		assertEquals("[3:zhangsan`B1!secret`B1!" + clientInfo() + "]", requests.sent.toString());

		// the login and the list in one batch; the second server was the last one played on
		reply("3`A6|0`B1!登录成功`B1!s1`B1!`A5@4`A6|"
				+ server(0, 1, "一区", "127.0.0.1:9", "/game/service", "新服")
				+ server(1, 2, "二区", "10.0.0.2:80", "/game/service?v=hf", "", role(7, "关羽", 3, 1, ""))
				+ "`A5@");
		// reply 3 carries no account: the form saved it for the re-login
		assertEquals("zhangsan", GameLogic.config.getUsername());
		assertEquals("secret", GameLogic.config.getPassword());
		assertTrue(canvas.getCurrentStage() instanceof ServerSelectStage);
		canvas.start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		// the focus is on the last server's role: enter it
		requests.sent.clear();
		canvas.keyPressed(-5, 8);
		assertEquals("10.0.0.2:80", field("host"));
		assertEquals("/game/service?v=hf", field("path"));
		assertEquals(2, GameLogic.config.getMyAreaId());
		assertEquals(7, WorldStage.getMySprite().getId());
		assertTrue(canvas.getCurrentStage() instanceof WaitStage);
		assertSame(GameLogic.worldStage, canvas.getCurrentStage().getPerStage());
		// the wait screen asks the game server for the role's map
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(requests.sent.toString(), requests.sent.contains("1140:3"));
	}

	@Test
	public void aWrongPasswordOrABarredRoleShowsWhyAndStays() throws Exception {
		canvas.keyPressed(-5, 8);
		canvas.keyPressed(-5, 8);
		canvas.inputText("zhangsan");
		// no password: nothing is sent
		canvas.keyPressed(-2, 6);
		canvas.keyPressed(-2, 6);
		canvas.keyPressed(-5, 8);
		assertEquals(Alert.MESSAGE, canvas.getShowAlertType());
		assertEquals(0, requests.sent.size());
		canvas.hideAlert();
		canvas.keyPressed(-1, 1);
		canvas.keyPressed(-5, 8);
		canvas.inputText("wrong");
		canvas.keyPressed(-2, 6);
		canvas.keyPressed(-5, 8);
		assertEquals(1, requests.sent.size());

		reply("3`A6|1`B1!密码错误`B1!`A5@");
		assertEquals(Alert.MESSAGE, canvas.getShowAlertType());
		assertTrue(canvas.getCurrentStage() instanceof LogoStage);
		assertNull(GameLogic.config.getUsername());

		// a role the server bars is not entered
		canvas.hideAlert();
		CommunicationManager.setServer("login.game.example", "/game_portal/service?v=hf");
		reply("4`A6|" + server(1, 5, "五区", "10.0.0.5:80", "/g", "", role(9, "张飞", 3, 0, "角色已冻结")) + "`A5@");
		ServerSelectStage select = (ServerSelectStage) canvas.getCurrentStage();
		canvas.keyPressed(-5, 8);
		assertEquals(Alert.MESSAGE, canvas.getShowAlertType());
		assertSame(select, canvas.getCurrentStage());
		assertEquals("login.game.example", field("host"));
		// the right key goes back to the form
		canvas.hideAlert();
		canvas.keyPressed(Stage.getRightKey(), 12);
		assertTrue(canvas.getCurrentStage() instanceof LogoStage);
	}

	@Test
	public void changingRoleInTheWorldLogsInAgainAndListsTheServers() {
		GameLogic.config.setUsername("zhangsan");
		GameLogic.config.setPassword("secret");
		canvas.setCurrentStage(gameLogic.initWorld());
		gameLogic.menuButtonAction("更换角色");
		assertTrue(canvas.getCurrentStage() instanceof ServerSelectStage);
		assertEquals(Alert.NET_CONNECT_CAN_CANCEL, canvas.getShowAlertType());
		assertEquals("[clear, 3:zhangsan`B1!secret`B1!" + clientInfo() + "]", requests.sent.toString());

		reply("3`A6|0`B1!登录成功`B1!s2`B1!`A5@4`A6|"
				+ server(1, 2, "二区", "10.0.0.2:80", "/g", "", role(7, "关羽", 3, 1, "")) + "`A5@");
		assertEquals(-1, canvas.getShowAlertType());
		assertTrue(canvas.getCurrentStage() instanceof ServerSelectStage);
		canvas.keyPressed(-5, 8);
		assertTrue(canvas.getCurrentStage() instanceof WaitStage);
	}
}
