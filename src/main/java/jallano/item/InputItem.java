package jallano.item;

import javax.microedition.lcdui.Graphics;

import jallano.TextBoxListener;

/**
 * 标签加输入框. 三参数形式: 值由中间菜单/setText 填入; 六/七参数形式: 可编辑,
 * 确定键打开本机输入框(inputType 0 文字, 1 数字, 6 密码, 7 电话), 输入结果经 setText 回来.
 */
public class InputItem extends Item implements TextBoxListener {
	private String label;
	private String text;
	private int maxLen;
	private int inputType;

	public InputItem(String label, String text, int width) {
		throw new UnsupportedOperationException("not written yet");
	}

	public InputItem(String label, String text, int maxLen, int inputType, boolean flag, int width) {
		throw new UnsupportedOperationException("not written yet");
	}

	public InputItem(String label, String text, int maxLen, int inputType, boolean flag, int width, boolean flag2) {
		throw new UnsupportedOperationException("not written yet");
	}

	public String getInputText() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setText(String text) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		throw new UnsupportedOperationException("not written yet");
	}
}
