package jallano.item;

import javax.microedition.lcdui.Graphics;

/** 倒计时: 距 endTime(服务器时间)的剩余时间, 到时显示 doneText */
public class ClockItem extends Item {
	/** 服务器时间与本机 System.currentTimeMillis() 之差(毫秒) */
	public static long checkTime;

	private long endTime;
	private String text;
	private String doneText;

	public ClockItem(long endTime, String text, String doneText) {
		throw new UnsupportedOperationException("not written yet");
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		throw new UnsupportedOperationException("not written yet");
	}
}
