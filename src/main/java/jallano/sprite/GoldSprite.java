package jallano.sprite;

import game.MySprite;

import javax.microedition.lcdui.Graphics;

import jallano.GameLogic;

import util.Resources;

/**
 * 地图 27 上的挖宝点(精灵类型 9).
 */
public class GoldSprite extends MySprite {
	private long deadTime;

	public GoldSprite() {
		super(0, 0, 9);
	}

	/** 图片 m/gold.hf, 数据 m/gold, 循环 */
	public void initDefault() {
		Resources.getSpriteBin("m/gold");
		super.initDefault(GameLogic.actionName[0], new String[]{"m/gold.hf"}, "m/gold.bin",
				"m/gold_i.bin", true);
	}

	/** Body, then the name when names of NPCs are shown (setting 1 or 3). */
	public void paint(Graphics g) {
		super.paint(g);
		if (visible && showName && (showNameType == 1 || showNameType == 3)) {
			NPCSprite.paintName(g, getName(), getX() + getDx(), getY() + getDy() - zoom * 34, 0xFFFF00);
		}
	}

	public long getDeadTime() {
		return deadTime;
	}

	public void setDeadTime(long deadTime) {
		this.deadTime = deadTime;
	}
}
