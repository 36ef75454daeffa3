package jallano.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 帮战/军团战中的城门、军旗(id 200~203), 有血量. Its pictures are map images (WaitStage adds
 * these names to the map's image list), drawn standing on the position.
 */
public class AliveBuildingSprite extends FunctionSprite {
	/** 各等级城门的图片名 (level 0~4) */
	public static String[][] menImageG = {
		{"jt_men_0"}, {"jt_men_1"}, {"jt_men_2"}, {"jt_men_3"}, {"jt_men_4"}
	};
	/** 各等级被毁城门的图片名 */
	public static String[][] menDestroyImageG = {
		{"jt_men_d_0"}, {"jt_men_d_1"}, {"jt_men_d_2"}, {"jt_men_d_3"}, {"jt_men_d_4"}
	};
	/** 双方军旗的图片名 (side 0 / 1) */
	public static String[][] qiImageG = {
		{"jt_qi_0"}, {"jt_qi_1"}
	};

	private int maxHp;
	private int hp;
	private int level;
	/** -1 / 1 / 2 */
	private int belongArea;
	private boolean alive;
	/** 当前的图片名 */
	private String[] imageNames;

	/** Starts with full hit points. */
	public AliveBuildingSprite(int maxHp, boolean b) {
		super(0, 0);
		this.maxHp = maxHp;
		this.hp = maxHp;
		this.alive = b;
	}

	/** kind 3 城门(n 为等级, +10 为被毁), 1 军旗(n 为阵营 0/1) */
	public void initDefault(int kind, int n) {
		if (kind == 3) {
			imageNames = n >= 10 ? menDestroyImageG[n - 10] : menImageG[n];
		} else if (kind == 1) {
			imageNames = qiImageG[n];
		}
	}

	/** The images, then the name when names of NPCs are shown (setting 1 or 3). */
	public void paint(Graphics g) {
		paint(g, getX() + getDx(), getY() + getDy(), transType);
		if (visible && showName && (showNameType == 1 || showNameType == 3)) {
			NPCSprite.paintName(g, getName(), getX() + getDx(), getY() + getDy() - zoom * 34, 0x00FF00);
		}
	}

	public void paint(Graphics g, int x, int y, int trans) {
		if (imageNames == null) {
			return;
		}
		for (int i = 0; i < imageNames.length; i++) {
			Image img = MapNpcSprite.getMapImage(imageNames[i]);
			if (img != null) {
				g.drawImage(img, x, y, Graphics.BOTTOM | Graphics.HCENTER);
			}
		}
	}

	/** No animation. */
	public void nextFrame() {
	}

	public int getMaxHp() {
		return maxHp;
	}

	public int getHp() {
		return hp;
	}

	public void setHP(int hp) {
		this.hp = hp;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getBelongArea() {
		return belongArea;
	}

	public void setBelongArea(int belongArea) {
		this.belongArea = belongArea;
	}
}
