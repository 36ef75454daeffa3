package jallano.item;

import javax.microedition.lcdui.Graphics;

/** 单选项: group[index] 为真时选中; 确定键使 group[i] = (i == index) */
public class ChoiceItem extends Item {
	private String label;
	private int index;
	private boolean[] group;

	public ChoiceItem(String label, int index, boolean[] group, int width) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		throw new UnsupportedOperationException("not written yet");
	}
}
