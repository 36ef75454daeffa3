/*
 * Lets the player pick one item, one piece of equipment or one cortege as a mail attachment and
 * turns it into a SellParagraphItem for the listener. reload filters the matching GameLogic table
 * into the grid. gridAction starts up to two inputs through showLocalInput, and setText uses
 * inputStep to tell the count answer from the price answer. Once the price is valid, the part goes
 * to listener.appendPart and the stage returns to perStage.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Stage;

import jallano.GameInfo;
import jallano.GameLogic;
import jallano.TextBoxListener;
import jallano.item.SellParagraphItem;
import jallano.obj.Arming;
import jallano.obj.ObjectSG;
import jallano.sprite.CortegeSprite;

import main.MainMidlet;

import util.HashList;
import util.Tools;

/**
 * 选择邮件附件: kind 0 物品, 1 装备, 2 副将; 选定后调用 listener.appendPart.
 * 选定后先输入数量(物品多于一个时), 再输入收件人提取时要付的银两(0 为赠送).
 */
public class MailApartStage extends GridStage implements AlertSoftKeyListener, TextBoxListener {
	private int kind;
	private MailInsertListener listener;
	/** 正在输入: 1 数量, 2 价格 */
	private int inputStep;
	private int num;

	public MailApartStage(Stage perStage, int kind, MailInsertListener listener, int flag, Object other) {
		super(perStage, kind == 0 ? "添加物品" : kind == 1 ? "添加装备" : "添加副将");
		this.kind = kind;
		this.listener = listener;
		// The grid layout is chosen by kind, the same way as the title.
		grid = new RectGrid(this, null, kind == 2 ? CORTEGE_RECT : kind == 1 ? ONLY_ARMING_RECT : GOODS_RECT);
		grid.layoutSolid(null);
		// The grid is filled right away, so hasShow can be called as soon as the stage is built.
		reload(0);
	}

	/** 有可作附件的该类东西 */
	public boolean hasShow() {
		return grid.size() > 0;
	}

	/** 可邮寄的: 物品; 没穿也没绑定的装备; 没出战的副将 */
	public void reload(int reloadId) {
		HashList list = new HashList(4, 4);
		// Kind 0 reads goods, 1 equipment and 2 corteges. A null table gives an empty grid.
		HashList from = kind == 0 ? GameLogic.myObjectSG : kind == 1 ? GameLogic.myArmingObject : GameLogic.myCortegeSpriteTable;
		for (int i = 0; from != null && i < from.size(); i++) {
			Object obj = from.elementAt(i);
			boolean ok;
			if (kind == 0) {
				ok = true;
			} else if (kind == 1) {
				// Equipment must be Arming with lock 0. When bodyArming exists, it must also not
				// be worn.
				ok = obj instanceof Arming && ((Arming) obj).getIs_lock() == 0
						&& (GameLogic.bodyArming == null || GameLogic.isNotOnBody(((Arming) obj).getId()));
			} else {
				ok = GameLogic.isNotOnWar(((CortegeSprite) obj).getId());
			}
			if (ok) {
				// Kept entries keep their original keys from the source table.
				list.add(from.elementKeyAt(i), obj);
			}
		}
		grid.setList(list);
		// The detail text and the left key follow the current cell. With no cell, the left key is
		// removed.
		Object obj = grid.current();
		if (obj instanceof CortegeSprite) {
			grid.setDetail(GameInfo.getCurrentCortegeDetail((CortegeSprite) obj));
		} else {
			grid.setDetail(obj == null ? null : RectGrid.simpleInfo(obj));
		}
		setLeftKeyName(obj == null ? null : "添加");
	}


	/** 选定当前的东西: 物品多于一个时先问数量, 然后问价格 */
	void gridAction() {
		Object obj = grid.current();
		if (obj == null) {
			return;
		}
		num = 1;
		// Only non-equipment goods with more than one held ask for a count, and the input defaults
		// to the full amount.
		if (obj instanceof ObjectSG && !(obj instanceof Arming) && ((ObjectSG) obj).getHasNum() > 1) {
			inputStep = 1;
			MainMidlet.canvas.showLocalInput("邮寄数量(1-" + ((ObjectSG) obj).getHasNum() + ")",
					String.valueOf(((ObjectSG) obj).getHasNum()), 1, 4, this, false);
		} else {
			askPrice();
		}
	}

	private void askPrice() {
		inputStep = 2;
		MainMidlet.canvas.showLocalInput("提取需付银两(0为赠送)", "0", 1, 6, this, false);
	}

	public void setText(String text) {
		if (inputStep == 1) {
			// The count is checked against the amount held when the answer arrives. Example:
			// holding 5 and answering 7 shows the range alert and ends the input.
			int max = ((ObjectSG) grid.current()).getHasNum();
			num = Tools.getInt(text);
			if (num < 1 || num > max) {
				inputStep = 0;
				canvasControlListener.showAlert(new Alert("数量须在1到" + max + "之间", 11, this));
				return;
			}
			askPrice();
		} else if (inputStep == 2) {
			inputStep = 0;
			int price = Tools.getInt(text);
			// A negative price ends the input without adding anything. Zero marks the part as a
			// gift.
			if (price < 0) {
				canvasControlListener.showAlert(new Alert("价格不能为负", 11, this));
				return;
			}
			listener.appendPart(initPart(grid.current(), num, price));
			canvasControlListener.setCurrentStage(perStage);
		}
	}

	/** 附件一行, 与收到的邮件中附件的写法相同 */
	private SellParagraphItem initPart(Object obj, int num, int price) {
		StringBuffer buf = new StringBuffer();
		int type;
		int id;
		String pic;
		String name;
		if (obj instanceof CortegeSprite) {
			CortegeSprite cs = (CortegeSprite) obj;
			type = 3;
			id = cs.getId();
			pic = cs.getSmallHeader();
			name = cs.getName();
		} else {
			ObjectSG sg = (ObjectSG) obj;
			// Part type is 3 for a cortege, 2 for equipment and 1 for other goods.
			type = sg instanceof Arming ? 2 : 1;
			id = sg.getId();
			pic = "icon/" + sg.getPic() + ".hf";
			name = sg.getName();
		}
		buf.append("[i=3]" + pic + "[/i]   ");
		buf.append(name);
		// The count is shown only when it is above one.
		if (num > 1) {
			buf.append("[[c=ffff00]" + num + "[/c]个]");
		}
		if (price == 0) {
			buf.append("[赠送]");
		} else {
			buf.append("[提取需[i=3]r/y.hf[/i][n=9]" + price + "[/n]银两]");
		}
		SellParagraphItem item = new SellParagraphItem(buf.toString(), 1);
		item.setType(type);
		item.setId(id);
		item.setNum(num);
		item.setPrice(price);
		item.setPic(pic);
		item.setObject(obj);
		return item;
	}

	public void alertSoftKeyAction(int alertType, int keyCode, int gameAction) {
		// Any key closes the alert, whatever its type.
		canvasControlListener.hideAlert();
	}

	public void alertSelect(int alertType, int index, Object item) {
	}
}
