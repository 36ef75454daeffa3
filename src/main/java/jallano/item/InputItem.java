/*
 * Labelled text box. The three-argument form is read-only, shows a drop-down marker, and gets its
 * text from outside through setText. The editable forms open the platform input screen through the
 * main canvas on confirm or a digit key. They pass this item as the listener so the entered text
 * comes back through setText. Type 6 is masked with stars when painted.
 */
package jallano.item;

import game.Stage;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import jallano.TextBoxListener;
import main.MainMidlet;

import util.StringUtils;

/**
 * 标签加输入框. 三参数形式: 值由中间菜单/setText 填入; 六/七参数形式: 可编辑,
 * 确定键打开本机输入框(inputType 0 文字, 1 数字, 6 密码, 7 电话), 输入结果经 setText 回来.
 */
public class InputItem extends Item implements TextBoxListener {
	private String label;
	private String text;
	private int maxLen;
	private int inputType;
	private boolean editable;
	private boolean flag;
	// 七参数形式(聊天输入), 随输入框一起传给 showLocalInput
	private boolean chatFlag;
	// 输入框距项左边的距离
	private int boxX;

	public InputItem(String label, String text, int width) {
		this.label = label;
		this.text = text;
		itemWidth = width;
		itemHeight = StringUtils.FH + Stage.rowDh * 2 + 4;
		// The box starts 4 pixels after the label, or at the left edge when there is no label.
		boxX = label == null ? 0 : StringUtils.getFontWidth(label) + 4;
	}

	public InputItem(String label, String text, int maxLen, int inputType, boolean flag, int width) {
		// Chains to the read-only form for the layout, then turns on editing.
		this(label, text, width);
		this.maxLen = maxLen;
		this.inputType = inputType;
		this.flag = flag;
		editable = true;
	}

	public InputItem(String label, String text, int maxLen, int inputType, boolean flag, int width, boolean flag2) {
		this(label, text, maxLen, inputType, flag, width);
		chatFlag = flag2;
	}

	public boolean canBeSelected() {
		return true;
	}

	public String getInputText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/** 可编辑时, 确定键或数字键打开本机输入框 */
	public void itemKeyPressed(int keyCode, int gameAction) {
		// Digit keys count as confirm too, so the first key typed starts editing.
		if (editable && (gameAction == Canvas.FIRE || gameAction == Canvas.GAME_C
				|| (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9))) {
			// Passes the current text as the starting value and this item as the callback target.
			MainMidlet.canvas.showLocalInput(label, text, inputType, maxLen, this, chatFlag);
		}
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		g.setFont(StringUtils.font);
		int ty = y + Stage.rowDh + 2;
		if (label != null) {
			g.setColor(0xffff00);
			g.drawString(label, x, ty, Graphics.TOP | Graphics.LEFT);
		}
		int bx = x + boxX;
		int bw = itemWidth - boxX;
		int by = y + Stage.rowDh;
		int bh = StringUtils.FH + 4;
		g.setColor(0x1c1c1c);
		g.fillRect(bx, by, bw, bh);
		g.setColor(focused ? 0xa3dbff : 0x8b5a2b);
		g.drawRect(bx, by, bw - 1, bh - 1);
		// Leaves 4 pixels of padding on each side of the text inside the box.
		int textW = bw - 8;
		if (!editable) {
			// 选择行: 右端画向下的三角, 表示从菜单选
			int s = bh / 3;
			// Downward triangle 2s wide, ending 4 pixels from the box's right edge. The text width
			// then shrinks by that width plus a 4-pixel gap so the text stops before it.
			g.fillTriangle(bx + bw - 4 - s * 2, by + s, bx + bw - 4, by + s, bx + bw - 4 - s, by + s * 2);
			textW -= s * 2 + 4;
		}
		if (text != null) {
			String show = text;
			// Only the displayed copy is masked; getInputText still returns the real text.
			if (inputType == 6) {
				// 密码只显示星号
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < text.length(); i++) {
					sb.append('*');
				}
				show = sb.toString();
			}
			g.setColor(0xffffff);
			// Text wider than textW is cut by StringUtils.cutString.
			g.drawString(StringUtils.cutString(show, textW, false), bx + 4, ty, Graphics.TOP | Graphics.LEFT);
		}
	}
}
