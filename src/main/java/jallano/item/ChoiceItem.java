/*
 * Radio-button row. Several ChoiceItems share one boolean array and each owns one index in it.
 * Pressing confirm on any of them rewrites the whole array, and painting reads the array to show
 * which one is chosen.
 */
package jallano.item;

import game.Stage;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import util.StringUtils;

/** 单选项: group[index] 为真时选中; 确定键使 group[i] = (i == index) */
public class ChoiceItem extends Item {
	private String label;
	private int index;
	/**
	 * Shared with the other items of the same group, not copied; whoever built the group reads the
	 * chosen index back from this array.
	 */
	private boolean[] group;
	// 选择框的边长
	private final int boxW = StringUtils.FH * 2 / 3;

	public ChoiceItem(String label, int index, boolean[] group, int width) {
		this.label = label;
		this.index = index;
		this.group = group;
		itemWidth = width;
		itemHeight = StringUtils.FH + Stage.rowDh * 2;
	}

	public boolean canBeSelected() {
		return true;
	}

	public void itemKeyPressed(int keyCode, int gameAction) {
		if (gameAction == Canvas.FIRE || gameAction == Canvas.GAME_C) {
			for (int i = 0; i < group.length; i++) {
				// Writing every slot, not just this one, leaves exactly one true entry even if
				// several were true before.
				group[i] = (i == index);
			}
		}
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		if (focused) {
			paintFocus(g, x, y, itemWidth, itemHeight);
		}
		int bx = x + 4;
		// Centres the box vertically in the row; e.g. FH 12 gives boxW 8, and with rowDh 2 the row
		// height is 16, so the box starts at y + 4.
		int by = y + (itemHeight - boxW) / 2;
		g.setColor(0xffffff);
		g.drawRect(bx, by, boxW - 1, boxW - 1);
		if (group[index]) {
			g.setColor(0x00ff00);
			// The fill is inset 2 pixels inside the outline on every side.
			g.fillRect(bx + 2, by + 2, boxW - 4, boxW - 4);
		}
		g.setFont(StringUtils.font);
		g.setColor(0xffffff);
		g.drawString(label, bx + boxW + 4, y + Stage.rowDh, Graphics.TOP | Graphics.LEFT);
	}
}
