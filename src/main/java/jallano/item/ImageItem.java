package jallano.item;

import javax.microedition.lcdui.Graphics;

/** 按路径取自 Resources 的图片(如 icon/x.hf); 尺寸即图片尺寸. mixed: 段落中 [w] 的旁排图 */
public class ImageItem extends Item {
	private String path;
	private boolean mixed;

	public ImageItem(String path, boolean mixed) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		throw new UnsupportedOperationException("not written yet");
	}
}
