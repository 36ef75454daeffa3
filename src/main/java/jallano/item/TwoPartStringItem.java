/*
 * Row with a yellow label on the left and a white value aligned right, highlighted when focused.
 */
package jallano.item;

import game.Stage;

import javax.microedition.lcdui.Graphics;

import util.StringUtils;

/** 左标签右数值的一行, 可选; eventId 选说明文字 */
public class TwoPartStringItem extends Item {
	private String left;
	private String right;
	private int eventId;
	private boolean canBeSelected;

	public TwoPartStringItem(String left, String right, int eventId, int width) {
		// Chains to the other constructor, which always makes the row selectable, then replaces
		// the -1 event id it set.
		this(left, right, width, true);
		this.eventId = eventId;
	}

	/** 无说明文字的一行(属性点页); flag: 能否选中 */
	public TwoPartStringItem(String left, String right, int width, boolean flag) {
		this.left = left;
		this.right = right;
		this.eventId = -1;
		this.canBeSelected = flag;
		itemWidth = width;
		itemHeight = StringUtils.FH + Stage.rowDh * 2;
	}

	public int getEventId() {
		return eventId;
	}

	public boolean canBeSelected() {
		return canBeSelected;
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		if (focused) {
			paintFocus(g, x, y, itemWidth, itemHeight);
		}
		g.setFont(StringUtils.font);
		g.setColor(0xffff00);
		g.drawString(left, x + 2, y + Stage.rowDh, Graphics.TOP | Graphics.LEFT);
		g.setColor(0xffffff);
		// The right anchor puts the end of the value 2 pixels inside the row's right edge.
		g.drawString(right, x + itemWidth - 2, y + Stage.rowDh, Graphics.TOP | Graphics.RIGHT);
	}
}
