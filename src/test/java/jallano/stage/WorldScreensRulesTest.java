/*
 * Drives the settings, mail and chat screens through the Screens double, which keeps the shown
 * alert and records each request as "code:content". Each test sets GameLogic statics, presses the
 * left soft key (game action 9), then checks either the alert text or the recorded requests.
 * Server answers go in through GameLogic's setters and are read back with RmsUtils.findConfig().
 */
package jallano.stage;

import static org.junit.Assert.assertEquals;

import game.Stage;

import jallano.GameLogic;
import jallano.item.InputItem;
import jallano.obj.Sect;
import jallano.sprite.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import util.Config;
import util.MidpTestRunner;
import util.RmsUtils;

/**
 * The rules and refusals behind the world's settings, chat and mail screens (SettingStage,
 * GroupChatListStage, PersonalChatStage, NewMailStage).
 */
@RunWith(MidpTestRunner.class)
public class WorldScreensRulesTest {

	private Screens screens;
	private GameLogic logic;
	private BaseStage world;

	@Before
	public void setUp() {
		screens = new Screens();
		logic = screens.start();
		logic.init();
		// GameLogic.mySect is static and shared by every test in the JVM, so it is cleared here
		// and again at the end of the chat test.
		GameLogic.mySect = null;
		world = new BaseStage(null, null);
		screens.setCurrentStage(world);
	}

	@Test
	public void settingsSendTheStrangerBitsAndPlayerCountAndKeepTheServersAnswer() {
		GameLogic.config = new Config();
		GameLogic.config.setStrangeChatSetType(1);
		GameLogic.config.setStrangeMailSetType(1);
		GameLogic.config.setShowPersonSetType(2);
		SettingStage setting = new SettingStage(world);
		screens.setCurrentStage(setting);
		// 保存: chat in bit 0, mail in bit 1; the count, not its index
		setting.keyPressed(Stage.getLeftKey(), 9);
		// Chat 1 in bit 0 and mail 1 in bit 1 give 1 + 2 = 3. Choice index 2 is sent as its count,
		// 15.
		assertEquals("[1501:3, 1502:15]", screens.sent.toString());
		assertEquals(world, screens.current);
		assertEquals(2, RmsUtils.findConfig().getShowPersonSetType());
		// the server's answers: bits back into the two choices, a count back into its index
		logic.setStrangeSetConfig(2);
		logic.setShowPersonNumConfig(20);
		Config saved = RmsUtils.findConfig();
		assertEquals(0, saved.getStrangeChatSetType());
		assertEquals(1, saved.getStrangeMailSetType());
		assertEquals(3, saved.getShowPersonSetType());
		// a count that is no choice leaves the choice as it was
		logic.setShowPersonNumConfig(7);
		assertEquals(3, RmsUtils.findConfig().getShowPersonSetType());
	}

	@Test
	public void aMailNeedsARecipientAndSilverOrAPartAndNoNegativeSilver() {
		NewMailStage mail = new NewMailStage(world);
		screens.setCurrentStage(mail);
		// The checks run in a fixed order, level, then recipient, then silver or attachment, then
		// sign, so each press shows only the first refusal.
		mail.keyPressed(Stage.getLeftKey(), 9);
		assertEquals("您未满15级，无法使用邮包功能！", alertText());
		WorldStage.getMySprite().setLvl(15);
		mail.keyPressed(Stage.getLeftKey(), 9);
		assertEquals("收件人不能为空", alertText());
		((InputItem) mail.getItem(0)).setText("路人甲");
		mail.keyPressed(Stage.getLeftKey(), 9);
		assertEquals("请添加银两或要发送的附件后再发送", alertText());
		((InputItem) mail.getItem(1)).setText("-5");
		mail.keyPressed(Stage.getLeftKey(), 9);
		assertEquals("发送的银两数不能为负", alertText());
		assertEquals(0, screens.sent.size());
		// the confirmation's 取消: nothing sent
		((InputItem) mail.getItem(1)).setText("5");
		mail.keyPressed(Stage.getLeftKey(), 9);
		assertEquals(19, screens.getShowAlertType());
		// Alert type 19 is the send confirmation. The right soft key (action 12) closes it without
		// sending.
		mail.alertSoftKeyAction(19, Stage.getRightKey(), 12);
		assertEquals(null, screens.alert);
		assertEquals(0, screens.sent.size());
	}

	@Test
	public void chatRefusesAnEmptyLineAndTheLegionChannelWithoutALegion() {
		Player p = new Player();
		p.setId(2002);
		p.setName("路人甲");
		p.setRelation(1);
		GameLogic.eventSendPersonalMessage(world, p, false);
		PersonalChatStage chat = (PersonalChatStage) screens.current;
		chat.keyPressed(Stage.getLeftKey(), 9);
		assertEquals("输入的内容不能为空", alertText());
		assertEquals(0, screens.sent.size());
		// The alert is cleared so that the next alertText call reads the group chat's own refusal.
		screens.hideAlert();

		// the legion channel's tab: no legion, then a legion not yet joined
		GroupChatListStage group = new GroupChatListStage(world, 1, false);
		screens.setCurrentStage(group);
		group.keyPressed(Stage.getLeftKey(), 9);
		assertEquals("您还没有军团，无法在军团频道发言", alertText());
		Sect sect = new Sect();
		sect.setIsIn(0);
		GameLogic.mySect = sect;
		group.keyPressed(Stage.getLeftKey(), 9);
		assertEquals("您还不是正式成员，无法在军团频道发言", alertText());
		assertEquals(group, screens.current);
		GameLogic.mySect = null;
	}

	/**
	 * Reads Alert's paragraph field by reflection. With no alert shown, Field.get throws on the
	 * null instance, and that failure becomes an AssertionError.
	 */
	private String alertText() {
		try {
			java.lang.reflect.Field f = game.Alert.class.getDeclaredField("paragraph");
			f.setAccessible(true);
			return ((jallano.item.Paragraph) f.get(screens.alert)).getContent();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
