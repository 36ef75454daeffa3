/*
 * Level label with an optional red class badge. init works out the text, the badge width and the
 * size once, so painting only draws.
 */
package jallano.item;

import javax.microedition.lcdui.Graphics;

import util.StringUtils;

/** 等级标记; 两参数形式 ([l]类型,等级,[/l]) 前面另带职业标记(武/文/异) */
public class LevelItem extends Item {
	// 职业标记, 按 roleType % 10 取, 与 FightStage.roleyshotname 相同
	private static final String[] ROLE_NAME = { "", "武", "文", "异" };

	private int level;
	private String roleName = "";
	private String levelStr;
	private int badgeW;

	public LevelItem(int level) {
		this.level = level;
		init();
	}

	public LevelItem(int roleType, int level) {
		this.level = level;
		// Only roleType % 10 picks the mark, so for example 12 and 2 give the same badge.
		roleName = ROLE_NAME[roleType % 10];
		init();
	}

	private void init() {
		levelStr = level + "级";
		// An empty name, as left by the one-argument form, means no badge and a badge width of
		// zero.
		badgeW = roleName.length() == 0 ? 0 : StringUtils.getFontWidth(roleName) + 4;
		itemWidth = badgeW + StringUtils.getFontWidth(levelStr);
		itemHeight = StringUtils.FH;
	}

	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		g.setFont(StringUtils.font);
		if (badgeW > 0) {
			g.setColor(0x8b1a00);
			g.fillRect(x, y, badgeW - 1, itemHeight - 1);
			g.setColor(0xffffff);
			g.drawString(roleName, x + 2, y, Graphics.TOP | Graphics.LEFT);
		}
		g.setColor(0x00ff00);
		g.drawString(levelStr, x + badgeW, y, Graphics.TOP | Graphics.LEFT);
	}
}
