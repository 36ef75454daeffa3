package jallano.sprite;

import game.MySprite;

import javax.microedition.lcdui.Graphics;

import jallano.GameLogic;

import util.Resources;

/**
 * 功能 NPC(商店、箱子等, 精灵类型 3).
 */
public class FunctionSprite extends MySprite {
	private String[] resArray;
	private String intr;
	/** 出现动作剩余的帧数 */
	private int appearFrame;

	public FunctionSprite(int width, int height) {
		super(width, height, 3);
	}

	public void setResArray(String[] resArray) {
		this.resArray = resArray;
	}

	/** Stand only. */
	public String[] spriteHasAction() {
		return new String[]{GameLogic.actionName[0]};
	}

	/** 按 resArray 加载动作 0: 图片 role/res[0].hf、role/res[1].hf, 数据 role/res[2]_s */
	public void initDefault() {
		String bin = "role/" + resArray[2] + "_" + GameLogic.actionName[0];
		Resources.getSpriteBin(bin);
		super.initDefault(GameLogic.actionName[0], new String[]{
				"role/" + resArray[0] + ".hf",
				"role/" + resArray[1] + ".hf"}, bin + ".bin", bin + "_i.bin", true);
	}

	/**
	 * The sprite blinks (drawn every other frame) for its first CortegeSprite.APPEAR_FRAMES
	 * frames.
	 */
	public void setAppearMotion() {
		appearFrame = CortegeSprite.APPEAR_FRAMES;
	}

	/** Body, then the name when names of NPCs are shown (setting 1 or 3). */
	public void paint(Graphics g) {
		if (appearFrame % 2 == 0) {
			super.paint(g);
		}
		if (visible && showName && (showNameType == 1 || showNameType == 3)) {
			NPCSprite.paintName(g, getName(), getX() + getDx(), getY() + getDy() - zoom * 34, 0x00FF00);
		}
	}

	public void nextFrame() {
		if (appearFrame > 0) {
			appearFrame--;
		}
		super.nextFrame();
	}

	public void setIntr(String intr) {
		this.intr = intr;
	}
}
