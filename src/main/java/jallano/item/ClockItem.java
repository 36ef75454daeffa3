/*
 * Countdown label that recomputes the remaining time on every paint from the local clock plus the
 * shared server offset. It therefore keeps ticking without being laid out again.
 */
package jallano.item;

import javax.microedition.lcdui.Graphics;

import util.StringUtils;

/** 倒计时: 距 endTime(服务器时间)的剩余时间, 到时显示 doneText */
public class ClockItem extends Item {
	/** 服务器时间与本机 System.currentTimeMillis() 之差(毫秒) */
	public static long checkTime;

	private long endTime;
	private String text;
	private String doneText;

	public ClockItem(long endTime, String text, String doneText) {
		this.endTime = endTime;
		this.text = text;
		this.doneText = doneText;
		// 宽度按最长的显示留足, 排版后不再变
		itemWidth = Math.max(StringUtils.getFontWidth(text + "00:00:00"), StringUtils.getFontWidth(doneText));
		itemHeight = StringUtils.FH;
	}

	/** 剩余时间的文字: 有小时为 h:mm:ss, 否则 mm:ss; 到时为 doneText */
	String getShowText() {
		// Whole seconds left, truncated, so less than one second counts as done; e.g. 3725 s shows
		// text + "1:02:05" and 125 s shows text + "02:05".
		long left = (endTime - (System.currentTimeMillis() + checkTime)) / 1000;
		if (left <= 0) {
			return doneText;
		}
		long h = left / 3600;
		long m = left / 60 % 60;
		long s = left % 60;
		StringBuffer sb = new StringBuffer(text);
		if (h > 0) {
			sb.append(h).append(':');
		}
		sb.append(m < 10 ? "0" : "").append(m).append(':').append(s < 10 ? "0" : "").append(s);
		return sb.toString();
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		g.setFont(StringUtils.font);
		g.setColor(0xffff00);
		g.drawString(getShowText(), x, y, Graphics.TOP | Graphics.LEFT);
	}
}
