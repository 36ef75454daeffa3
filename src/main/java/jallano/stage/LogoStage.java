/*
 * Runs the start screen: an optional timed title page, then a five-row form with account and
 * password fields and login, register and quick-register buttons. showTitle controls both painting
 * and input; StageRun, any key or any tap calls showForm to leave the title. The buttons send
 * requests whose fields are joined by `B1! and end with clientInfo. doEvent handles the replies:
 * it saves the typed credentials, reloads the ones assigned by the server, shows message text, or
 * opens ServerSelectStage when the server list arrives.
 */
package jallano.stage;

import game.Alert;
import game.Stage;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import jallano.GameLogic;
import jallano.TextBoxListener;
import main.MainMidlet;
import util.Resources;
import util.RmsUtils;
import util.StringUtils;

/**
 * 标题与登录界面: 标志, 帐号登录/注册(请求 1/2/3, 回复事件 10/20/30), 服务器列表(事件 4)后转到 ServerSelectStage.
 * firstStart 为启动时的第一个界面.
 * 请求 3 登录, 2 以填写的帐号密码注册(回复 2 不带帐号, 由本界面保存), 1 快速注册(回复 1 带回服务器分配的帐号密码,
 * Parser 保存). 失败时回复的提示由 GameLogic 以事件 1000 显示.
 */
public class LogoStage extends Stage implements TextBoxListener {
	/** 标题画面停留的时间(毫秒), 按键或点击可跳过 */
	private static final long TITLE_TIME = 2000;
	/** 表单各行: 两个输入框, 三个按钮 */
	private static final String[] rowName = { "帐号", "密码", "登录", "注册", "快速注册" };

	/**
	 * Receives the exit and message alerts this stage shows.
	 */
	private GameLogic logic;
	/** true 时显示标题画面 */
	private boolean showTitle;
	private long startTime;
	private String username;
	private String password;
	/** 当前行 */
	private int selectIndex;
	/** 输入框正在编辑的行(0 帐号, 1 密码) */
	private int inputIndex;
	/** 表单下方的提示 */
	private String tip;

	public LogoStage(GameLogic gameLogic, boolean firstStart) {
		super(null);
		logic = gameLogic;
		startTime = System.currentTimeMillis();
		// Missing config or missing values leave both fields blank, which avoids null checks in
		// painting and validation.
		if (GameLogic.config != null) {
			username = GameLogic.config.getUsername();
			password = GameLogic.config.getPassword();
		}
		if (username == null) {
			username = "";
		}
		if (password == null) {
			password = "";
		}
		// 已有帐号时焦点在登录上
		selectIndex = username.length() > 0 && password.length() > 0 ? 2 : 0;
		showTitle = firstStart;
		if (!showTitle) {
			showForm();
		}
	}

	private void showForm() {
		showTitle = false;
		setLeftKeyName("确定");
		setRightKeyName("退出");
	}

	private int getRowH() {
		// Row height is the font height plus four rowDh gaps.
		return StringUtils.FH + rowDh * 4;
	}

	private int getRowX() {
		return getWidth() / 8;
	}

	private int getRowW() {
		return getWidth() * 3 / 4;
	}

	private int getRowY(int row) {
		// Example: with FH 12, rowDh 2 and a height of 320, a row is 20 high with a pitch of 26,
		// so row 0 starts at 80 and row 2 at 132.
		return getHeight() / 4 + row * (getRowH() + rowDh * 3);
	}

	public void StagePaint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setFont(StringUtils.font);
		g.setColor(0xffff00);
		if (showTitle) {
			g.drawString("乱舞三国OL", getWidth() / 2, getHeight() / 3, Graphics.HCENTER | Graphics.TOP);
			g.setColor(0xdbd800);
			if (MainMidlet.version != null) {
				g.drawString("版本 " + MainMidlet.version, getWidth() / 2, getHeight() / 3 + StringUtils.FH * 2,
						Graphics.HCENTER | Graphics.TOP);
			}
			g.drawString("<点击屏幕继续>", getWidth() / 2, getHeight() * 2 / 3, Graphics.HCENTER | Graphics.TOP);
			return;
		}
		// The title is placed one row height plus two gaps above the first row.
		g.drawString("乱舞三国OL", getWidth() / 2, getRowY(0) - getRowH() - rowDh * 2, Graphics.HCENTER | Graphics.TOP);
		int x = getRowX();
		int w = getRowW();
		int h = getRowH();
		for (int i = 0; i < rowName.length; i++) {
			int y = getRowY(i);
			if (i < 2) {
				Resources.drawBlock(g, x, y, w, h, "unselect_on");
				g.setColor(0xffffff);
				// The password is drawn masked, one star per character.
				String text = i == 0 ? username : stars(password.length());
				g.drawString(rowName[i] + ": " + text, x + rowDh * 2, y + (h - StringUtils.FH) / 2 + 1,
						Graphics.LEFT | Graphics.TOP);
			} else {
				paintBackRect(g, x, y, w, h, rowName[i]);
			}
			if (i == selectIndex) {
				g.setColor(0xffff00);
				// The focus frame is drawn one pixel outside the row on each side.
				g.drawRect(x - 1, y - 1, w + 1, h + 1);
			}
		}
		if (tip != null) {
			g.setColor(0xdbd800);
			// The tip is drawn where a sixth row would start.
			g.drawString(tip, getWidth() / 2, getRowY(rowName.length), Graphics.HCENTER | Graphics.TOP);
		}
		paintKeyName(g);
	}

	private static String stars(int n) {
		StringBuffer b = new StringBuffer(n);
		for (int i = 0; i < n; i++) {
			b.append('*');
		}
		return b.toString();
	}

	public void StageRun(int keyStates) {
		// The title closes after TITLE_TIME even without any input.
		if (showTitle && System.currentTimeMillis() - startTime > TITLE_TIME) {
			showForm();
		}
	}

	public void keyPressed(int keyCode, int gameAction) {
		if (showTitle) {
			showForm();
			return;
		}
		if (keyCode == getRightKey() || gameAction == 12) {
			// 与游戏中的"退出游戏"相同, 由 GameLogic 处理提示 9
			canvasControlListener.showAlert(new Alert("是否需要退出游戏?", 9, logic));
		} else if (gameAction == Canvas.UP) {
			// Adding length minus one before the modulo wraps from row 0 to row 4 without going
			// negative.
			selectIndex = (selectIndex + rowName.length - 1) % rowName.length;
		} else if (gameAction == Canvas.DOWN) {
			selectIndex = (selectIndex + 1) % rowName.length;
		} else if (keyCode == getLeftKey() || gameAction == 9 || gameAction == Canvas.FIRE
				|| gameAction == Canvas.GAME_C) {
			doAction(selectIndex);
		}
	}

	public int pointerPressed(int x, int y) {
		if (showTitle) {
			showForm();
			return -1;
		}
		for (int i = 0; i < rowName.length; i++) {
			// The hit test uses the same geometry as painting, and a tap both selects the row and
			// runs it immediately.
			if (x >= getRowX() && x < getRowX() + getRowW() && y >= getRowY(i) && y < getRowY(i) + getRowH()) {
				selectIndex = i;
				doAction(i);
				return i;
			}
		}
		return -1;
	}

	public int pointerDragged(int x, int y, int dx, int dy) {
		return 0;
	}

	private void doAction(int row) {
		switch (row) {
		case 0:
		case 1:
			inputIndex = row;
			MainMidlet.canvas.showLocalInput(row == 0 ? "请输入帐号" : "请输入密码", row == 0 ? username : password, 0,
					20, this, false);
			break;
		case 2:
		case 3:
			// Login and register both require non-empty fields. Otherwise an alert is shown and no
			// request is sent.
			if (username.length() == 0) {
				canvasControlListener.showAlert(new Alert("请输入帐号", 11, logic));
				break;
			}
			if (password.length() == 0) {
				canvasControlListener.showAlert(new Alert("请输入密码", 11, logic));
				break;
			}
			// This tip stays until setText clears it or a reply replaces it.
			tip = row == 2 ? "登录中,请稍候..." : "注册中,请稍候...";
			// 登录(3)与注册(2)同一格式, 同 GameLogic"返回选服"重发的请求 3
			GameLogic.getRequestListener().sendContent(row == 2 ? 3 : 2,
					username + "`B1!" + password + "`B1!" + clientInfo());
			break;
		case 4:
			tip = "注册中,请稍候...";
			// 帐号与密码由服务器分配, 随回复 1 带回
			GameLogic.getRequestListener().sendContent(1, clientInfo());
			break;
		}
	}

	/** 渠道号, 版本, 平台, 屏幕大小, 11(GameLogic.jarType) */
	private static String clientInfo() {
		// The client fields are joined with the same `B1! separator used in the request bodies.
		return Resources.getResources().getCid() + "`B1!" + MainMidlet.version + "`B1!" + MainMidlet.platform
				+ "`B1!" + Stage.getScreenSize() + "`B1!" + 11;
	}

	public void setText(String text) {
		// 取消输入时不改
		if (text == null) {
			return;
		}
		if (inputIndex == 0) {
			username = text;
		} else {
			password = text;
		}
		// Editing a field clears any status tip.
		tip = null;
	}

	/** 帐号密码记入配置(回复 2, 3 不带帐号) */
	private void saveLogin() {
		GameLogic.config.setUsername(username);
		GameLogic.config.setPassword(password);
		// The updated config is written to storage through RmsUtils.
		RmsUtils.saveConfig(GameLogic.config);
	}

	public void doEvent(int type, Object data) {
		switch (type) {
		case 10:
			// 快速注册: Parser 已保存服务器分配的帐号密码
			username = GameLogic.config.getUsername();
			password = GameLogic.config.getPassword();
			tip = null;
			canvasControlListener.showAlert(new Alert((String) data, 11, logic));
			break;
		case 20:
			saveLogin();
			tip = null;
			canvasControlListener.showAlert(new Alert((String) data, 11, logic));
			break;
		case 30:
			// For reply 30, the message becomes the tip rather than an alert.
			saveLogin();
			tip = (String) data;
			break;
		case 4:
			// The server list opens ServerSelectStage with this stage as the previous one.
			canvasControlListener.setCurrentStage(new ServerSelectStage(this, (Vector) data, logic, true));
			break;
		}
	}
}
