/*
 * Shows rows that are either fetched from the server or passed in as a Vector, and dispatches row
 * actions and replies. In the request form, the first StageRun calls request, which clears the
 * list, shows a loading alert and sends requestId with its parameter. doEvent then rebuilds the
 * items through showRows when isReply matches. Selection indexes map to rows by subtracting
 * headCount, and getCurrentRow is the only path from focus to a row object. The confirm key runs
 * rowAction when no menu was added, and otherwise opens the menu that menuButtonAction handles by
 * row type.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.MyLayer;
import game.Stage;

import java.util.Vector;

import jallano.GameInfo;
import jallano.GameLogic;
import jallano.item.Paragraph;
import jallano.item.SellParagraphItem;
import jallano.obj.Arming;
import jallano.obj.ListUnit;
import jallano.obj.ObjectSG;
import jallano.obj.Sect;
import jallano.obj.Task;
import jallano.obj.TaskNpc;
import jallano.sprite.CortegeSprite;
import jallano.sprite.Player;

import util.StringUtils;

/**
 * 服务器列表(每行带操作菜单 appendMidMenu).
 * 请求形式: 成为当前界面后的第一帧显示载入提示(setLoadingStr)并发送 requestId 与 param, 回复 doEvent(requestId, Vector).
 * 本地形式: 直接显示给定的 Vector(任务, 称号, 供求名单), hint 为顶部提示.
 * 行: ListUnit 显示 getListContent(), 任务显示名称, 段落(邮件附件)显示内容, 其余(玩家, 军团, 副将, 称号, 文字)显示 toString().
 * 行的菜单(menuButtonAction)按行的类型与列表: 玩家, 军团, 副将, ListUnit(寄售品 6501, 性格 83, 历届榜单 102020, 摊位搜索 891).
 * 文字回复 82, 84(性格), 803, 805, 806(邮件) 与 811(寄售品详情)以提示显示; 别的事件交给 perStage.
 */
public class ListStage extends BaseStage implements AlertSoftKeyListener {
	/** 请求号; 本地形式为调用者给的 id(-1 任务, 0 称号, 565 供求名单) */
	protected int requestId;
	/**
	 * Request parameter. When it is null, getRequestParam sends "0".
	 */
	private String param;
	/** 行前加序号 */
	private boolean numbered;
	/** 列表顶部的提示 */
	private String hint;
	/** 列表顶部的表头(排行的说明) */
	protected String head;
	private String loadingStr = "获取信息中，请稍候";
	/** 请求已发出(本地形式不发) */
	private boolean requested;
	/**
	 * Set by appendMidMenu. It decides whether confirm opens the menu or runs rowAction.
	 */
	private boolean hasMenu;
	/** 显示中的行对象, 无数据时 null */
	private Vector rows;
	/** 行之前不可选的条目数(提示, 表头) */
	private int headCount;

	/**
	 * @param flag 行前加序号
	 */
	public ListStage(Stage perStage, String title, int requestId, String param, boolean flag) {
		// The shared constructor sets the fields. The request waits for the first frame, so param
		// only needs to be stored here.
		this(perStage, title, requestId, flag);
		this.param = param;
	}

	public ListStage(Stage perStage, String title, int id, Vector data, String hint, Object other) {
		this(perStage, title, id, false);
		this.hint = hint;
		// Marking the list as requested stops StageRun from sending a request for data that is
		// already local.
		requested = true;
		showRows(data);
	}

	/** 只设字段, 请求在第一帧发出 */
	protected ListStage(Stage perStage, String title, int requestId, boolean flag) {
		super(perStage, title);
		this.requestId = requestId;
		numbered = flag;
		setLayout(8);
		setRightKeyName("返回");
	}

	/** 载入提示文字 */
	public void setLoadingStr(String loadingStr) {
		this.loadingStr = loadingStr;
	}

	public void appendMidMenu(String[] labels) {
		super.appendMidMenu(labels);
		// A null or empty label array leaves the confirm key to rowAction.
		hasMenu = labels != null && labels.length > 0;
		// The middle key label depends on hasMenu, so it is refreshed here.
		changeKey();
	}

	/** 清空列表, 显示载入提示, 发送请求 */
	protected void request() {
		requested = true;
		clearItem();
		// With rows null, getCurrentRow returns null, so confirm does nothing until the reply
		// arrives.
		rows = null;
		changeKey();
		// Alert id 1 marks the loading alert; alertSoftKeyAction closes it on the right key or
		// GAME_D.
		canvasControlListener.showAlert(new Alert(loadingStr, 1, this));
		GameLogic.getRequestListener().sendContent(requestId, getRequestParam());
	}

	protected String getRequestParam() {
		return param == null ? "0" : param;
	}

	/** 是否本列表的回复 */
	protected boolean isReply(int type) {
		return type == requestId;
	}

	/** 重建条目: 提示, 表头, 各行(无数据时一行灰字) */
	protected void showRows(Vector data) {
		rows = data;
		clearItem();
		headCount = 0;
		// Example: with hint set and head null, there is one top item and headCount is 1, so the
		// first data row is selection index 1.
		String[] tops = { hint, head };
		for (int i = 0; i < tops.length; i++) {
			if (tops[i] != null) {
				append(new Paragraph(getBaseWidth() - 16, tops[i], 1, false));
				headCount++;
			}
		}
		// The placeholder is not selectable and rows stays empty or null, so changeKey clears the
		// middle key.
		if (data == null || data.size() == 0) {
			append(new Paragraph(getBaseWidth() - 16, "[c=999999]<暂无内容>[/c]", 1, false));
		} else {
			for (int i = 0; i < data.size(); i++) {
				String text = getRowText(data.elementAt(i));
				if (numbered) {
					// Numbering uses i + 1, so the first row shows as 1.
					text = " [c=ccb204]" + (i + 1) + ".[/c]" + text;
				}
				append(new Paragraph(getBaseWidth() - 16, text, 1, true));
			}
			// Moves focus down past the unselectable top items to the first row.
			findNearestNeighborDown();
		}
		changeKey();
	}

	private String getRowText(Object row) {
		if (row instanceof ListUnit) {
			ListUnit unit = (ListUnit) row;
			// The list content is used unless it is null and a paragraph exists; in that case the
			// paragraph's content is shown.
			return unit.getListContent() != null || unit.getParagraph() == null ? unit.getListContent() : unit.getParagraph().getContent();
		}
		if (row instanceof Paragraph) {
			return ((Paragraph) row).getContent();
		}
		if (row instanceof Task) {
			Task task = (Task) row;
			// Type 1 and type 2 tasks get a prefix. Any other type shows only the task name.
			return "<任>" + (task.getType() == 1 ? "主:" : task.getType() == 2 ? "镖:" : "") + task.getTaskName();
		}
		return String.valueOf(row);
	}

	/** 焦点行的对象, 没有时 null */
	protected Object getCurrentRow() {
		// The result is negative while focus is on a top item, and the range check then returns
		// null.
		int i = getCurrentSelectIndex() - headCount;
		return rows != null && i >= 0 && i < rows.size() ? rows.elementAt(i) : null;
	}

	/** 有行时: 有菜单 "操作", 行可查看时 "详情" */
	private void changeKey() {
		if (rows == null || rows.size() == 0) {
			setMiddleKeyName(null);
		} else if (hasMenu) {
			setMiddleKeyName(StringUtils.menu_9);
		} else {
			// The label depends on the request: 11020 recharges, -1 finds a path and 807 extracts.
			// Other lists use StringUtils.menu_8 when hasRowAction, which subclasses may override,
			// allows an action, and no label otherwise.
			setMiddleKeyName(hasRowAction() ? (requestId == 11020 ? "充值" : requestId == -1 ? "寻路" : requestId == 807 ? "提取" : StringUtils.menu_8) : null);
		}
	}

	/** 没有菜单时确定键对行有无动作 */
	protected boolean hasRowAction() {
		return requestId == -1 || requestId == 11020 || requestId == 807;
	}

	/**
	 * 没有菜单时确定键的动作: 任务寻路到它的第一个 NPC(同场景直接寻路, 否则发 168 取路径, 如 DialogStage),
	 * 没有 NPC 的任务显示详情; 支付宝充值项发 11021 项目id 下订单; 邮件(807, param 为邮件 id)未提取的附件
	 * 付所需银两(赠送为 0)以 805 提取
	 */
	protected void rowAction(Object row) {
		if (row instanceof Task && ((Task) row).getTaskNpc() != null) {
			// Only the first task NPC is used as the target.
			TaskNpc npc = ((Task) row).getTaskNpc()[0];
			// On the current map, the NPC coordinates are multiplied by the zoom before path
			// finding starts.
			if (npc.getNpcMapId() == WorldStage.map.getId()) {
				WorldStage.doPathFind(npc.getNpcX() * MyLayer.getZoom(), npc.getNpcY() * MyLayer.getZoom());
				WorldStage.taskAutoPath = true;
			} else {
				canvasControlListener.showAlert(new Alert("获取路径信息", 11, this));
				// The parameter joins the map id, x and y with the `B1! separator.
				GameLogic.getRequestListener().sendContent(168,
						npc.getNpcMapId() + "`B1!" + npc.getNpcX() + "`B1!" + npc.getNpcY());
			}
			// In both branches the list closes back to the previous stage.
			canvasControlListener.setCurrentStage(perStage);
		} else if (row instanceof Task) {
			canvasControlListener.showAlert(new Alert(getTaskDetail((Task) row), 11, this));
		} else if (requestId == 11020) {
			canvasControlListener.showAlert(new Alert("生成订单中，请稍候", 1, this));
			GameLogic.getRequestListener().sendContent(11021, String.valueOf(((ListUnit) row).getId()));
		} else if (requestId == 807 && ((SellParagraphItem) row).getState() == 0) {
			SellParagraphItem item = (SellParagraphItem) row;
			// OpStage receives request 805 and the mail id from param joined to the attachment id
			// with `B1!.
			canvasControlListener.setCurrentStage(new OpStage(this, "提取" + item.getContent(), 805, "银两", item.getPrice(),
					item.getPrice(), item.getPrice(), 8, 1, param + "`B1!" + item.getId()));
		}
	}

	private String getTaskDetail(Task task) {
		StringBuffer s = new StringBuffer();
		s.append(" [c=ccb204]名称:[/c]").append(task.getTaskName());
		String[][] parts = { { "提示", task.getTaskPoint() }, { "要求", task.getTaskRequest() }, { "奖励", task.getTaskReward() } };
		for (int i = 0; i < parts.length; i++) {
			// Parts that are null or empty are left out, and each kept part starts on a new line.
			if (parts[i][1] != null && !parts[i][1].equals("")) {
				s.append(StringUtils.strret).append(" [c=ccb204]").append(parts[i][0]).append(":[/c]").append(parts[i][1]);
			}
		}
		return s.toString();
	}

	/** 第一帧发出请求; 开在战斗上时战斗继续 */
	public void StageRun(int keyStates) {
		// The request is sent on the first frame, not in the constructor, so subclasses can set
		// state before it goes out.
		if (!requested) {
			request();
		}
		// When the list is shown over a fight, the fight's StageRun runs instead of this stage's.
		if (perStage instanceof FightStage) {
			perStage.StageRun(keyStates);
		} else {
			super.StageRun(keyStates);
		}
	}

	public void doEvent(int type, Object data) {
		if (isReply(type)) {
			// A text alert (type 11) that is showing stays open; any other alert, such as the
			// loading one, is hidden.
			if (canvasControlListener.getShowAlertType() != 11) {
				canvasControlListener.hideAlert();
			}
			showRows((Vector) data);
		} else if (type == 211) {
			// Reply to the legion data request sent by menuButtonAction. Null data means the
			// legion was not found.
			if (data == null) {
				canvasControlListener.showAlert(new Alert("无此军团信息", 11, this));
			} else {
				canvasControlListener.setCurrentStage(new MySectStage(this, (Sect) data, false));
				canvasControlListener.hideAlert();
			}
		} else if (type == 82 || type == 84 || type == 803 || type == 805 || type == 806) {
			canvasControlListener.showAlert(new Alert((String) data, 11, this));
		} else if (type == 811) {
			// The detail text is chosen by the data's class. Anything that is neither a cortege
			// nor an arming is cast to ObjectSG.
			canvasControlListener.showAlert(new Alert(data instanceof CortegeSprite ? GameInfo.getCurrentCortegeDetail((CortegeSprite) data)
					: data instanceof Arming ? GameInfo.getCurrentArmingDetail((Arming) data) : GameInfo.getCurrentGoodsDetailSI((ObjectSG) data, false), 11, this));
		} else {
			// Events this list does not handle go to the previous stage, so its replies still
			// arrive while the list is on top.
			perStage.doEvent(type, data);
		}
	}

	/** 确定/中间键: 没有行时不理; 没有菜单时做行的动作; 否则打开菜单 */
	public void keyPressed(int keyCode, int gameAction) {
		// FIRE or GAME_C with no menu open: if no row is focused, the key is consumed and nothing
		// happens.
		if (!isShowMenu() && (gameAction == 8 || gameAction == 11)) {
			Object row = getCurrentRow();
			if (row == null) {
				return;
			}
			if (!hasMenu) {
				rowAction(row);
				return;
			}
		}
		// When a menu exists, the base class opens it.
		super.keyPressed(keyCode, gameAction);
	}

	/** 点中焦点行当确定键; 返回基类的结果 */
	public int pointerPressed(int x, int y) {
		if (isShowMenu()) {
			return super.pointerPressed(x, y);
		}
		int result = super.pointerPressed(x, y);
		// Result 4 is treated as a tap on the focused row and replayed as FIRE.
		if (result == 4) {
			keyPressed(0, 8);
		}
		return result;
	}

	/** 行的操作: 玩家, 军团, 副将, ListUnit */
	public void menuButtonAction(String label) {
		// The chosen label acts on the row that has focus when the choice is made.
		Object row = getCurrentRow();
		if (row instanceof Player) {
			playerAction((Player) row, label);
		} else if (row instanceof Sect) {
			Sect sect = (Sect) row;
			if (label.equals("军团资料")) {
				canvasControlListener.showAlert(new Alert("获取军团信息中", 1, this));
				GameLogic.getRequestListener().sendContent(211, String.valueOf(sect.getId()));
			} else if (label.equals("军团历史")) {
				// Legion history opens another list through changeStage, with request 196 and the
				// legion id.
				gameLogic.changeStage(this, 11, label, 196, String.valueOf(sect.getId()));
			}
		} else if (row instanceof CortegeSprite) {
			CortegeSprite cortege = (CortegeSprite) row;
			if (label.equals("副将信息")) {
				canvasControlListener.showAlert(new Alert(GameInfo.getCurrentCortegeDetail(cortege), 11, this));
			} else if (label.equals("主公信息")) {
				// A new Player carrying only the cortege owner's id and name is passed to the
				// detail request.
				Player owner = new Player();
				owner.setId(cortege.getOwnerId());
				owner.setName(cortege.getOwnerName());
				GameLogic.eventShowPlayerDetail(this, owner, this);
			}
		} else if (row instanceof ListUnit) {
			unitAction((ListUnit) row, label);
		}
	}

	/**
	 * ListUnit 行的操作. 寄售品(6501, 行 id 为卖主, sign 为金砖价): 购买(6505, 输入价格确认), 详情(811), 卖主资料;
	 * 性格(83): 新建(82 文字), 赞同(84), 删除(85), 票数详情(86 投票的玩家); 历届榜单(102020, 行 id 为届): 详细排名(102022);
	 * 摊位搜索结果(891, 行 id 为摊主): 摊位详情(871, 如市场的行), 和摊主私聊, 摊主成交记录(6512), 摊主资料
	 */
	/** 摊主的摊位: 以 871 取来在 MyMarketStage 显示(跳蚤市场的行, 摊位搜索结果的摊位详情) */
	protected void openStall(String ownerId) {
		// The new stage becomes current and is the listener of the loading alert before 871 is
		// sent.
		MyMarketStage stage = new MyMarketStage(this, false);
		canvasControlListener.setCurrentStage(stage);
		canvasControlListener.showAlert(new Alert("获取摊位信息中", 1, stage));
		GameLogic.getRequestListener().sendContent(871, ownerId);
	}

	private void unitAction(ListUnit unit, String label) {
		// Every request below sends the row id as text. What it refers to depends on the list:
		// seller, stall owner or season.
		String id = String.valueOf(unit.getId());
		if (label.equals("购买")) {
			// Buying opens an OpStage with request 6505, using the row's sign value and the
			// player's gold.
			canvasControlListener.setCurrentStage(new OpStage(this, "购买这件寄售品，售价[i=3]r/z.hf[/i][n=9]" + unit.getSign() + "[/n]", 6505,
					"金砖", unit.getSign(), unit.getSign(), WorldStage.getMySprite().getGold(), 8, 2, id));
		} else if (label.equals("寄售品详情")) {
			canvasControlListener.showAlert(new Alert(loadingStr, 1, this));
			GameLogic.getRequestListener().sendContent(811, id);
		} else if (label.equals("赞同") || label.equals("删除[10金砖]")) {
			canvasControlListener.showAlert(new Alert("提交中，请稍候", 1, this));
			// "Agree" sends 84 and delete sends 85, both with the row id.
			GameLogic.getRequestListener().sendContent(label.equals("赞同") ? 84 : 85, id);
		} else if (label.equals("摊位详情")) {
			openStall(id);
		} else if (label.equals("和摊主私聊")) {
			Player owner = new Player();
			owner.setId(unit.getId());
			owner.setName(unit.getName());
			GameLogic.eventSendPersonalMessage(this, owner, false);
		} else if (label.equals("摊主成交记录")) {
			// Trade records open a nested numbered list with request 6512 for this owner.
			canvasControlListener.setCurrentStage(new ListStage(this, label, 6512, id, true));
		} else if (label.equals("卖主资料") || label.equals("摊主资料")) {
			Player seller = new Player();
			seller.setId(unit.getId());
			GameLogic.eventShowPlayerDetail(this, seller, this);
		} else if (label.equals("新建[10金砖]")) {
			// Creating a trait opens text input with request 82, and doEvent shows the text reply
			// for 82.
			canvasControlListener.setCurrentStage(new OpStage(this, "输入新的性格", 82, null, 1, 4, null));
		} else if (label.equals("票数详情")) {
			canvasControlListener.setCurrentStage(new ListStage(this, unit.getName() + "的票数", 86, id, true));
		} else if (label.equals("详细排名")) {
			canvasControlListener.setCurrentStage(new ListStage(this, label, 102022, id, true));
		}
	}

	/** 玩家行的操作, 与社交圈相同 */
	private void playerAction(Player p, String label) {
		if (label.equals(StringUtils.menu_1)) {
			GameLogic.eventShowPlayerDetail(this, p, this);
		} else if (label.equals(StringUtils.menu_2)) {
			GameLogic.eventSendPersonalMessage(this, p, false);
		} else if (label.equals(StringUtils.menu_3)) {
			GameLogic.eventAddFriend(p.getId(), this);
		} else if (label.equals(StringUtils.menu_4)) {
			GameLogic.eventSendMail(this, p);
		} else if (label.equals(StringUtils.menu_5)) {
			GameLogic.eventSendFightAsk(p.getId(), textBoxListener);
		} else if (label.equals(StringUtils.menu_16)) {
			GameLogic.eventAskInSect(p.getId(), this);
		} else if (label.equals(StringUtils.menu_11)) {
			// 只收 50 级及以下的徒弟
			if (p.getLevel() > 50) {
				canvasControlListener.showAlert(new Alert("对方已经超过50级，无法收他为徒。", 25, this));
			} else {
				canvasControlListener.showAlert(new Alert("已向对方发送收徒邀请，等待他的回复。", 25, this));
				GameLogic.getRequestListener().sendContent(756, String.valueOf(p.getId()));
			}
		} else if (label.equals("帖子详情")) {
			// 帖子在行里: 描述 750 或 751 与 750_1
			canvasControlListener.showAlert(new Alert(p.getDescByKey(String.valueOf(requestId)) + StringUtils.strret
					+ p.getDescByKey("750_1"), 11, this));
		} else if (label.equals("发起挑战")) {
			canvasControlListener.setCurrentStage(new CaiStage(this));
		} else if (label.equals("本场战绩") || label.equals("详细战绩")) {
			// 战报: 战况 2025 为 2021, 102025 为 102021; 年月战况 2020 为 2022(带年月), 战功排行 6176, 106176 为 6178, 106178
			int report = requestId == 2025 ? 2021 : requestId == 102025 ? 102021 : requestId + 2;
			// For list 2020, the player id is joined to this list's param with `B1!; every other
			// list sends the id alone.
			String id = requestId == 2020 ? p.getId() + "`B1!" + param : String.valueOf(p.getId());
			// The report list title is the player's name followed by the chosen label.
			canvasControlListener.setCurrentStage(new ListStage(this, p.getOnlyName() + label, report, id, true));
		}
	}

	/** 载入提示的取消键, 文字提示的确定与返回键: 收起提示 */
	public void alertSoftKeyAction(int alertId, int keyCode, int gameAction) {
		// Because && binds tighter than ||, this tests two cases. Alerts 1 and 11 close on the
		// right key or GAME_D, and alert 11 also closes on FIRE or GAME_A.
		if ((alertId == 1 || alertId == 11) && (keyCode == getRightKey() || gameAction == 12) || alertId == 11 && (gameAction == 8 || gameAction == 9)) {
			canvasControlListener.hideAlert();
		}
	}

	public void alertSelect(int alertId, int index, Object item) {
	}
}
