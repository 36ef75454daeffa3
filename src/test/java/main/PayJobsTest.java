package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import android.app.AlertDialog;
import android.telephony.SmsManager;

import jallano.GameLogic;
import server.GameServer;
import util.MidpTestRunner;
import util.Resources;

/**
 * The recharge and SMS jobs, played from the world's main menu against the stand-in game server
 * (stubs/server/replies-pay.txt) and the Alipay stand-in, which answers unpaid.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PayJobsTest {

	/** Opens the main menu, moves up to a row with a list, opens it and moves down the list. */
	private static void menu(Driver d, int up, int down) throws Exception {
		d.run("key SOFT_LEFT");
		for (int i = 0; i < up; i++) {
			d.run("key UP");
		}
		d.run("key RIGHT");
		for (int i = 0; i < down; i++) {
			d.run("key DOWN");
		}
		d.run("key FIRE", "wait 300");
	}

	@Test
	public void cardTopUpAndCoinExchangeSendTheirRequests() throws Exception {
		Driver d = Driver.inWorld();
		try {
			// 系统 › 充值卡充值: the first-pay notice (the role has never paid) over the card tab,
			// the focus on the card type
			menu(d, 1, 1);
			assertEquals("UITabListStage", d.stage().getClass().getSimpleName());
			assertEquals(Resources.getText("firstPay"), d.alert());
			d.run("tap 240 400", "key SOFT_LEFT");
			assertEquals("请输入卡号", d.alert());
			d.run("tap 240 400", "key DOWN", "key DOWN", "key FIRE", "text 1234567890", "key DOWN", "key FIRE",
					"text 9876", "key SOFT_LEFT", "wait 1000");
			assertTrue(Driver.serverLog().contains("918`A6|1234567890`B1!9876`B1!100`B1!0`B1!0`B1!null`A5@"));
			assertEquals("充值卡已提交，请等待充值结果", d.alert());
			d.run("tap 240 400", "key SOFT_RIGHT");
			assertEquals("WorldStage", d.stage().getClass().getSimpleName());

			// the Duoku channel (2, given by the login reply) adds the coin tab; the menu list
			// keeps its place
			GameLogic.payForChannel = 2;
			GameLogic.baiduAccessToken = "tok";
			menu(d, 1, 0);
			d.run("tap 240 400", "key RIGHT", "wait 1000");
			assertTrue(Driver.serverLog().contains("10090`A6|tok`A5@"));
			assertEquals(250, GameLogic.baiduKuNum);
			// 2.5 coins: 3 is too many, 2 asks to confirm, then goes out
			d.run("key DOWN", "key FIRE", "text 3", "key SOFT_LEFT");
			assertTrue(d.alert().startsWith("您没有足够的酷币"));
			d.run("tap 240 400", "key FIRE", "text 2", "key SOFT_LEFT", "key SOFT_LEFT", "wait 1000");
			assertTrue(Driver.serverLog().contains("10091`A6|2`B1!tok`A5@"));
			assertFalse(Driver.serverLog().contains("10091`A6|3"));
			assertEquals("兑换成功", d.alert());
			assertEquals(50, GameLogic.baiduKuNum);
		} finally {
			GameLogic.payForChannel = 0;
			GameLogic.baiduAccessToken = null;
		}
	}

	@Test
	public void kickOutOverTheRechargeCentreGoesToTheLogin() throws Exception {
		Driver d = Driver.inWorld();
		// the notice comes with the card's reply, over 充值中心 (a stage of type 13)
		menu(d, 1, 1);
		GameServer.push("kick");
		d.run("key SOFT_LEFT", "tap 240 400", "key DOWN", "key DOWN", "key FIRE", "text 1234567890", "key DOWN",
				"key FIRE", "text 9876", "key SOFT_LEFT", "wait 1000");
		assertEquals("你的账号在别处登录，已被迫下线", d.alert());
		d.run("key SOFT_LEFT");
		assertNull(d.alert());
		d.waitFor("LogoStage", 3000);
	}

	@Test
	public void alipayOrderReachesThePayerAndEndsNotPaid() throws Exception {
		Driver d = Driver.inWorld();
		// 系统 › 支付宝充值: the product list, then the first product's order
		menu(d, 1, 2);
		assertEquals("ListStage", d.stage().getClass().getSimpleName());
		d.run("wait 1000", "key FIRE", "wait 1500");
		assertTrue(Driver.serverLog().contains("11020`A6|0`A5@"));
		assertTrue(Driver.serverLog().contains("11021`A6|1`A5@"));
		assertEquals("充值出现异常，请稍候重试！", d.alert());
		// the "正在支付" progress is closed by the result
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// results the payment service could give: paid shows nothing, an unreadable one is shown
		d.run("tap 240 400");
		GameLogic.mHandler.obtainMessage(101, "resultStatus={9000};memo={};result={}").sendToTarget();
		d.run("wait 100");
		assertNull(d.alert());
		GameLogic.mHandler.obtainMessage(101, "网络错误").sendToTarget();
		d.run("wait 100");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络错误", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void bindingAPhoneSendsTheSmsOrder() throws Exception {
		Driver d = Driver.inWorld();
		// 指南 › 绑定手机号: account and password, the SMS order (10086), confirm, then the text
		menu(d, 2, 1);
		assertEquals("OpStage", d.stage().getClass().getSimpleName());
		d.run("key FIRE", "text test", "key DOWN", "key FIRE", "text 123456", "key SOFT_LEFT", "wait 1000");
		assertTrue(Driver.serverLog().contains("2050`A6|test`B1!123456`A5@"));
		assertTrue(d.alert().startsWith("已收到短信指令（号码：10650000，内容：BD1001）"));
		d.run("key SOFT_LEFT", "wait 1000");
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10650000", sms.getDestinationAddress());
		assertEquals("BD1001", sms.getText());
		assertEquals("短信已发送", d.alert());
	}
}
