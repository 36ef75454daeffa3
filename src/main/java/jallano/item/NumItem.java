/*
 * Number drawn with digit images, one sheet cell per character.
 */
package jallano.item;

import game.MyLayer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import util.Resources;

/** 用数字图片画的数 ([n=..] 标签; style/style2 为颜色的低 4 位/高 4 位) */
public class NumItem extends Item {
	private int value;
	private int style;
	private int style2;
	private String digits;
	// r/m.hf 中一个数字的宽与高; 相邻数字共用一列像素
	private final int numW = 7 * MyLayer.getZoom();
	private final int numH = 10 * MyLayer.getZoom();

	public NumItem(int value, int style, int style2) {
		this.value = value;
		this.style = style;
		this.style2 = style2;
		digits = String.valueOf(value);
		// Neighbouring digits overlap by one column, so n digits take n*(numW-1)+1 pixels; e.g. at
		// zoom 1, three digits are 3*6+1 = 19 wide.
		itemWidth = digits.length() * (numW - 1) + 1;
		itemHeight = numH;
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		Image im = Resources.getMapStageImage("r/m.hf", true);
		int len = digits.length();
		for (int i = 0; i < len; i++) {
			int d = digits.charAt(i) - '0';
			// Skips characters that are not digits, such as a minus sign, and leaves their slot
			// empty.
			if (d < 0 || d > 9) {
				continue;
			}
			// 样式 9 (金钱): 从右数第五位起用第二行的数字, 与背包底部的金银相同
			int row = (style == 9 && len - i > 4) ? 1 : 0;
			g.drawRegion(im, d * numW, row * numH, numW, numH, 0, x + i * (numW - 1), y, Graphics.TOP | Graphics.LEFT);
		}
	}
}
