/*
 * Lets the player pick a server and role row and enter the game. setServers flattens the Vector of
 * Server into rows of {server index, role index}, giving one row per role or a single -1 row for a
 * server without roles. It then selects the first server flagged as last used. select keeps
 * selectIndex inside the window that starts at firstIndex and is getShowRows() long, and
 * setSelectIndex rebuilds the intro paragraph. Painting, keys and taps all read the same rows
 * table. enter points the connection at the chosen server, stores its id as the area id, stores
 * the role and switches to a WaitStage, while doEvent rebuilds the table when a server list (4) or
 * a role list (7) arrives.
 */
package jallano.stage;

import game.Alert;
import game.Stage;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import connect.CommunicationManager;
import jallano.GameLogic;
import jallano.item.Paragraph;
import jallano.obj.Server;
import jallano.sprite.RoleSprite;
import util.Resources;
import util.StringUtils;

/**
 * 服务器与角色选择, 进入游戏. servers 为 null 时等待事件 4(Vector<Server>).
 * 每个角色一行, 没有角色的服务器一行(进入后在新手场景 1 建角色). 进入: 连到该服务器,
 * 记下区号(服务器 id)与角色, 建世界界面, 由 WaitStage 取角色所在的地图与角色信息.
 * 返回键回到 perStage(登录界面).
 */
public class ServerSelectStage extends Stage {
	private GameLogic logic;
	private Vector servers;
	/** 列表各行: {服务器序号, 角色序号(-1 无角色)} */
	private int[][] rows;
	private int selectIndex;
	/** 第一个显示的行 */
	private int firstIndex;
	/** 所选服务器的介绍 */
	private Paragraph intr;
	private String tip;

	/**
	 * @param flag true from the login form, false when GameLogic reopens the list from the world
	 *            ("更换角色"); both behave the same here
	 */
	public ServerSelectStage(Stage perStage, Vector servers, GameLogic gameLogic, boolean flag) {
		super(perStage);
		logic = gameLogic;
		setLeftKeyName("进入");
		setRightKeyName("返回");
		setServers(servers);
		// The tip stays on screen until event 4 delivers the list.
		if (servers == null) {
			tip = "获取服务器列表中...";
		}
	}

	/** 建列表, 焦点在上次登录的服务器(lastServerSign 1) */
	private void setServers(Vector servers) {
		this.servers = servers;
		Vector v = new Vector();
		int last = -1;
		if (servers != null) {
			for (int i = 0; i < servers.size(); i++) {
				Server s = (Server) servers.elementAt(i);
				// v.size() before this server's rows are added is the index of its first row, so
				// last points at the first row of the first server with sign 1.
				if (last < 0 && s.getLastServerSign() == 1) {
					last = v.size();
				}
				RoleSprite[] roles = s.getRoleSprite();
				if (roles == null) {
					v.addElement(new int[] { i, -1 });
				} else {
					for (int j = 0; j < roles.length; j++) {
						v.addElement(new int[] { i, j });
					}
				}
			}
		}
		rows = new int[v.size()][];
		v.copyInto(rows);
		// Scrolling restarts from the top. With no rows, select(0) still runs and getSelectServer
		// returns null because 0 >= 0.
		firstIndex = 0;
		select(last < 0 ? 0 : last);
	}

	private void setSelectIndex(int index) {
		selectIndex = index;
		intr = null;
		Server s = getSelectServer();
		if (s != null && s.getIntr() != null && s.getIntr().length() > 0) {
			// The intro is built only for non-empty text, so paintDetail can rely on intr being
			// null otherwise.
			intr = new Paragraph(getWidth() - rowDh * 4, s.getIntr(), Paragraph.TOP, false);
		}
	}

	private Server getSelectServer() {
		// This guards the empty table, where selectIndex is 0 but there are no rows.
		if (selectIndex >= rows.length) {
			return null;
		}
		return (Server) servers.elementAt(rows[selectIndex][0]);
	}

	/** 所选行的角色, 无角色时 null */
	private RoleSprite getSelectRole() {
		if (selectIndex >= rows.length || rows[selectIndex][1] < 0) {
			return null;
		}
		return getSelectServer().getRoleSprite()[rows[selectIndex][1]];
	}

	private int getTitleH() {
		return StringUtils.FH + rowDh * 3;
	}

	private int getRowH() {
		return StringUtils.FH + rowDh * 3;
	}

	/** 下方角色详情区的高 */
	private int getDetailH() {
		// The detail area takes the lower two fifths of the map height.
		return getMapHeight() * 2 / 5;
	}

	/** 能显示的行数 */
	private int getShowRows() {
		// For example, with map height 320, FH 16 and rowDh 4, the title is 28, the detail is 128
		// and a row is 28, giving (320 - 128 - 28) / 28 = 5 visible rows.
		return (getMapHeight() - getDetailH() - getTitleH()) / getRowH();
	}

	public void StagePaint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setFont(StringUtils.font);
		g.setColor(0xffff00);
		g.drawString("选择服务器", getWidth() / 2, rowDh, Graphics.HCENTER | Graphics.TOP);
		if (tip != null) {
			g.setColor(0xdbd800);
			g.drawString(tip, getWidth() / 2, getTitleH() + rowDh * 2, Graphics.HCENTER | Graphics.TOP);
		}
		int h = getRowH();
		int n = getShowRows();
		// Only rows inside the visible window starting at firstIndex are drawn.
		for (int i = firstIndex; i < rows.length && i < firstIndex + n; i++) {
			int y = getTitleH() + (i - firstIndex) * h;
			Server s = (Server) servers.elementAt(rows[i][0]);
			Resources.drawBlock(g, rowDh, y, getWidth() - rowDh * 2, h - 1, i == selectIndex ? "unselect_on" : "back_b");
			g.setColor(i == selectIndex ? 0xffff00 : 0xffffff);
			g.drawString(s.getServerName() + (s.getLastServerSign() == 1 ? "(上次)" : ""), rowDh * 3,
					y + (h - StringUtils.FH) / 2, Graphics.LEFT | Graphics.TOP);
			String role;
			if (rows[i][1] < 0) {
				role = "无角色";
			} else {
				RoleSprite r = s.getRoleSprite()[rows[i][1]];
				role = r.getName() + " " + r.getLvl() + "级";
			}
			g.drawString(role, getWidth() - rowDh * 3, y + (h - StringUtils.FH) / 2, Graphics.RIGHT | Graphics.TOP);
		}
		paintDetail(g);
		paintKeyName(g);
	}

	/** 所选角色的头像, 形象与资料, 服务器介绍 */
	private void paintDetail(Graphics g) {
		if (rows.length == 0) {
			return;
		}
		int top = getMapHeight() - getDetailH();
		Resources.drawBlock(g, 0, top, getWidth(), getDetailH(), "back_l");
		int x = rowDh * 2;
		RoleSprite role = getSelectRole();
		g.setColor(0xffffff);
		if (role == null) {
			g.drawString("进入游戏后创建角色", x, top + rowDh * 2, Graphics.LEFT | Graphics.TOP);
		} else {
			// The head image is preferred. Without it, the animated sprite is drawn in the left
			// quarter of the detail area and the text shifts right by half the detail height.
			Image head = Resources.getResources().getRHeadImage(role.getRealHeadId());
			if (head != null) {
				g.drawImage(head, x, top + rowDh * 2, Graphics.LEFT | Graphics.TOP);
				x += head.getWidth() + rowDh * 2;
			} else {
				role.paint(g, x + getDetailH() / 4, top + getDetailH() / 2, 0);
				x += getDetailH() / 2;
			}
			g.setColor(0xffff00);
			g.drawString(role.getName(), x, top + rowDh * 2, Graphics.LEFT | Graphics.TOP);
			g.setColor(0xffffff);
			// roleTypeName is indexed by the base role type minus 1, so the types count from 1.
			g.drawString(role.getLvl() + "级 " + GameLogic.roleTypeName[role.getBaseRoletype() - 1], x,
					top + rowDh * 2 + StringUtils.FH + rowDh, Graphics.LEFT | Graphics.TOP);
			g.drawString("所在: " + role.getCurrentMapName(), x, top + rowDh * 2 + (StringUtils.FH + rowDh) * 2,
					Graphics.LEFT | Graphics.TOP);
		}
		if (intr != null) {
			// The clip keeps a long intro inside the detail area. It is then reset to the full
			// screen.
			g.setClip(0, top, getWidth(), getDetailH());
			intr.itemPaint(g, rowDh * 2, top + rowDh * 2 + (StringUtils.FH + rowDh) * 3, false);
			g.setClip(0, 0, getWidth(), getHeight());
		}
	}

	public void StageRun(int keyStates) {
		// Only the selected role's sprite advances frames.
		RoleSprite role = getSelectRole();
		if (role != null) {
			role.nextFrame();
		}
	}

	public void keyPressed(int keyCode, int gameAction) {
		// Back works even with no rows, so it is checked before the empty-table guard.
		if (keyCode == getRightKey() || gameAction == 12) {
			canvasControlListener.setCurrentStage(perStage);
		} else if (rows.length == 0) {
			return;
		} else if (gameAction == Canvas.UP) {
			// Up and down wrap around. For example, with 6 rows, up from 0 gives 5 and down from 5
			// gives 0.
			select((selectIndex + rows.length - 1) % rows.length);
		} else if (gameAction == Canvas.DOWN) {
			select((selectIndex + 1) % rows.length);
		} else if (keyCode == getLeftKey() || gameAction == 9 || gameAction == Canvas.FIRE
				|| gameAction == Canvas.GAME_C) {
			enter();
		}
	}

	/** 换行并保持其可见 */
	private void select(int index) {
		setSelectIndex(index);
		// For example, with 5 visible rows and firstIndex 0, selecting 7 sets firstIndex to 3.
		if (selectIndex < firstIndex) {
			firstIndex = selectIndex;
		} else if (selectIndex >= firstIndex + getShowRows()) {
			firstIndex = selectIndex - getShowRows() + 1;
		}
	}

	/** 点中别的行: 选中(3); 点中所选的行: 进入(4) */
	public int pointerPressed(int x, int y) {
		// The explicit y < getTitleH() test below is needed because integer division truncates
		// toward zero, so a tap just above the list would otherwise map to firstIndex.
		int i = firstIndex + (y - getTitleH()) / getRowH();
		if (y < getTitleH() || i >= rows.length || i >= firstIndex + getShowRows()) {
			return -1;
		}
		// The first tap on a row selects it (3). A second tap on the same row enters (4).
		if (i != selectIndex) {
			select(i);
			return 3;
		}
		enter();
		return 4;
	}

	public int pointerDragged(int x, int y, int dx, int dy) {
		return 0;
	}

	private void enter() {
		Server server = getSelectServer();
		RoleSprite role = getSelectRole();
		// 不允许登录的角色(封停等): 显示说明
		if (role != null && role.getAllowLogin() == 0) {
			canvasControlListener.showAlert(new Alert(role.getAllowIntr(), 11, logic));
			return;
		}
		// The server, area id and sprite are all set before initWorld builds the world. For rows
		// without a role, setMySprite receives null.
		CommunicationManager.setServer(server.getServerIp(), server.getServerPath());
		GameLogic.config.setMyAreaId(server.getServerId());
		WorldStage.setMySprite(role);
		WaitStage waitStage = new WaitStage(logic.initWorld());
		// 没有角色时从新手场景 1 开始(在那里取名)
		waitStage.setStartMap(role == null ? 1 : role.getCurrentMapId());
		canvasControlListener.setCurrentStage(waitStage);
		// 主角(及其随从)加入精灵列表, 同其他换图路径
		if (role != null) {
			GameLogic.clearForChangeMap();
		}
	}

	/** 关掉"退出中请稍候"等连接提示(返回选服时 GameLogic 所开) */
	private void hideWaitAlert() {
		int type = canvasControlListener.getShowAlertType();
		// Only connection-wait alerts are closed, so any other alert on screen stays.
		if (type == Alert.NET_CONNECT || type == Alert.NET_CONNECT_CAN_CANCEL) {
			canvasControlListener.hideAlert();
		}
	}

	public void doEvent(int type, Object data) {
		switch (type) {
		case 30:
			hideWaitAlert();
			break;
		case 4:
			hideWaitAlert();
			// The loading tip is cleared once the list arrives.
			tip = null;
			setServers((Vector) data);
			break;
		case 7:
			// 所选服务器的角色列表
			if (getSelectServer() != null) {
				// The server index is saved because setServers rebuilds rows and moves the
				// selection to the last-used server. The loop then reselects the first row of this
				// server.
				int server = rows[selectIndex][0];
				getSelectServer().setRoleSprite((RoleSprite[]) data);
				setServers(servers);
				for (int i = 0; i < rows.length; i++) {
					if (rows[i][0] == server) {
						select(i);
						break;
					}
				}
			}
			break;
		}
	}
}
