package jallano.stage;
import game.AlertSoftKeyListener;
import game.MyLayer;
import game.MySprite;
import game.Stage;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import jallano.GameLogic;
import jallano.fight.SelectMenu;
import jallano.item.Paragraph;
import jallano.sprite.CommonSprite;
import jallano.sprite.HumanSprite;
import util.HashList;
import util.Resources;
import util.Tools;

public class FightStage extends Stage implements AlertSoftKeyListener {

	protected int attTypeIndex;

	public Vector spriteList;

	// x坐标
	int s_x;
	// 结束的坐标
	int endX;
	private int statusTranX;

	protected int attackTypeMenuTemp[] = null;

	protected int fightType;
	SelectMenu item;

	// 选中对象的名称
	private String selectObjectName;
	int a_x;

	public static HashList needClearSpriteImageTable = new HashList(30);

	public static HashList needClearSpriteBinTable = new HashList(30);

	private Image mo, menuItem_2;

	int end_a_x;
	int itemX;

	private CommonSprite s_wei;

	private CommonSprite s_luan;

	private CommonSprite s_du;

	private CommonSprite htmd_1;

	private CommonSprite htmd_2;

	private Image s_f, s_gu, s_su;

	private Image fight_name_back;

	int scene_offset_y;

	public int hpW;
	public int mpW;
	public Image hpmpcao;
	public Image sp_back;

	public int paintHMpW;

	protected void paintMySideHMP(Graphics g, HumanSprite my) {
		// Zero max HP gives an empty bar instead of a divide-by-zero. The bar spans paintHMpW-2
		// pixels, e.g. paintHMpW 42, HP 30 of 100 gives 40*30/100 = 12.
		if (my.getHp_max() == 0)
			hpW = 0;
		else
			hpW = (paintHMpW-2) * my.getTempHp() / my.getHp_max();
		// Integer division can round a small nonzero HP down to 0, e.g. 1 of 1000 HP. Forcing 1
		// pixel keeps a living fighter's bar visible.
		if (hpW == 0 && my.getTempHp() != 0)
			hpW = 1;

		if (my.getMp_max() == 0)
			mpW = 0;
		else
			mpW = (paintHMpW-2) * my.getTempMp() / my.getMp_max();
		if (mpW == 0 && my.getTempMp() != 0)
			mpW = 1;

		if (my.getSpindex()>0) {
			g.drawImage(sp_back, my.getFight_x() - 18 * MyLayer.getZoom(), my
					.getFight_y()
					- 30 * MyLayer.getZoom() - 9 * MyLayer.getZoom(), Graphics.BOTTOM
					| Graphics.HCENTER);
			
			Image bs = Resources.getMapStageImage("r/n.hf", true);
			// r/n.hf is a strip of glyphs 5 px wide (times zoom), picked by spindex. For example,
			// spindex 3 starts at x 15*zoom. The badge is drawn only for spindex above 0.
			int off = my.getSpindex() * 5;
			g.drawRegion(bs, off * MyLayer.getZoom(), 0, 5 * MyLayer.getZoom(), 7
					* MyLayer.getZoom(), Sprite.TRANS_NONE, my.getFight_x() - 18 * MyLayer.getZoom(), my.getFight_y()
					- 30 * MyLayer.getZoom() - 9 * MyLayer.getZoom() - 7 * MyLayer.getZoom(),
					Graphics.VCENTER|Graphics.HCENTER );
		}
		g.drawRegion(hpmpcao, 0, 0, hpmpcao.getWidth(), hpmpcao.getHeight(),
				Sprite.TRANS_MIRROR, my.getFight_x() - 17 * MyLayer.getZoom(), my.getFight_y() - 30
						* MyLayer.getZoom() - 9 * MyLayer.getZoom(), Graphics.TOP | Graphics.LEFT);
		g.drawRegion(hpmpcao, 0, 0, hpmpcao.getWidth(), hpmpcao.getHeight(),
				Sprite.TRANS_MIRROR, my.getFight_x() - 20* MyLayer.getZoom(), my.getFight_y() - 30
						* MyLayer.getZoom() - 12 * MyLayer.getZoom(), Graphics.TOP | Graphics.LEFT);

		g.setColor(0x0000ff);
		g.drawLine(my.getFight_x() - 17 * MyLayer.getZoom(), my.getFight_y() - 30
				* MyLayer.getZoom() - 7 * MyLayer.getZoom(), my.getFight_x() - 17
				* MyLayer.getZoom() + mpW, my.getFight_y() - 30 * MyLayer.getZoom() - 7
				* MyLayer.getZoom());
		g.drawLine(my.getFight_x() - 16 * MyLayer.getZoom(), my.getFight_y() - 30
				* MyLayer.getZoom() - 6 * MyLayer.getZoom(), my.getFight_x() - 16
				* MyLayer.getZoom() + mpW, my.getFight_y() - 30 * MyLayer.getZoom() - 6
				* MyLayer.getZoom());
		g.setColor(0xff0000);
		g.drawLine(my.getFight_x() - 18 * MyLayer.getZoom(), my.getFight_y() - 30
				* MyLayer.getZoom() - 10 * MyLayer.getZoom(), my.getFight_x() - 18
				* MyLayer.getZoom() + hpW, my.getFight_y() - 30 * MyLayer.getZoom() - 10
				* MyLayer.getZoom());
		g.drawLine(my.getFight_x() - 17 * MyLayer.getZoom(), my.getFight_y() - 30
				* MyLayer.getZoom() - 9 * MyLayer.getZoom(), my.getFight_x() - 17
				* MyLayer.getZoom() + hpW, my.getFight_y() - 30 * MyLayer.getZoom() - 9
				* MyLayer.getZoom());

	}

	protected void paintNum(Graphics g, String source, int x, int y, int anc,
			String face) {
		if (face == null)
			face = "0";
		// Glyphs of face "0" get 1 px of extra spacing. Every other face advances 1 px less than a
		// glyph, so its digits overlap by one pixel. A null face is treated as "0".
		int faceSpin = -1;
		if (face.equals("0"))
			faceSpin = 1;

		int temp[] = Tools.getIntArray(source);
		int tempX = 0;
		g.translate(x, y);
		int dy = 0;
		if ((anc & Graphics.TOP) == Graphics.TOP)
			dy = 4;
		else if ((anc & Graphics.BOTTOM) == Graphics.BOTTOM)
			dy = -4;
		dy*=MyLayer.getZoom();
		Image numImage = Resources
				.getMapStageImage("r/" + face + ".hf", true);
		// The number image holds ten equal glyphs side by side. The faces listed below hold
		// eleven.
		int pH = numImage.getHeight(), pW = numImage.getWidth() / 10;
		// 这几种字的宽度和其他的不一样
		if (face.equals("fb_h") || face.equals("fd") || face.equals("fe")
				|| face.equals("fh") || face.equals("fm"))
			pW = numImage.getWidth() / 11;
		if ((anc & Graphics.LEFT) == Graphics.LEFT) {
			for (int i = 0; i < temp.length; i++, tempX += pW + faceSpin) {
				// Codes 11, 12 and 13 draw their own images instead of a strip region. The pen
				// still advances by one strip glyph width.
				if (temp[i] == 11) {
					g.drawImage(Resources.getMapStageImage("r/11.hf", true),
							tempX, dy, Graphics.LEFT | Graphics.VCENTER);
					continue;
				} else if (temp[i] == 12) {
					g.drawImage(Resources.getMapStageImage("r/12.hf", true),
							tempX, dy, Graphics.LEFT | Graphics.VCENTER);
					continue;
				} else if (temp[i] == 13) {
					g.drawImage(Resources.getMapStageImage("r/13.hf", true),
							tempX, dy, Graphics.LEFT | Graphics.VCENTER);
					continue;
				}
				g.drawRegion(numImage, temp[i] * pW, 0, pW, pH,
						Sprite.TRANS_NONE, tempX, dy, Graphics.LEFT
								| Graphics.VCENTER);
			}
		} else if ((anc & Graphics.RIGHT) == Graphics.RIGHT) {
			// For right anchoring the digits are laid out from the last one leftwards, so the
			// final digit ends at x.
			for (int i = temp.length - 1; i > -1; i--, tempX -= pW + faceSpin) {
				if (temp[i] == 11) {
					g.drawImage(Resources.getMapStageImage("r/11.hf", true),
							tempX, dy, Graphics.RIGHT | Graphics.VCENTER);
					continue;
				} else if (temp[i] == 12) {
					g.drawImage(Resources.getMapStageImage("r/12.hf", true),
							tempX, dy, Graphics.RIGHT | Graphics.VCENTER);
					continue;
				} else if (temp[i] == 13) {
					g.drawImage(Resources.getMapStageImage("r/13.hf", true),
							tempX, dy, Graphics.RIGHT | Graphics.VCENTER);
					continue;
				}
				g.drawRegion(numImage, temp[i] * pW, 0, pW, pH,
						Sprite.TRANS_NONE, tempX, dy, Graphics.RIGHT
								| Graphics.VCENTER);
			}
		}
		// Undo the translate so later painting is not shifted. If anc has neither LEFT nor RIGHT,
		// nothing is drawn, but the translate is still undone.
		g.translate(-x, -y);
	}

	public void paintRollMenuList(Graphics g) {
		// Each frame the menu eases left toward its resting x, getWidth()-WIN_W, closing about
		// half the gap and then clamping. For example, with target 100 and zoom 1, x goes 160 ->
		// 131.
		if (itemX > getWidth() - item.WIN_W) {
			itemX += (getWidth() - item.WIN_W - itemX) / 2 + 1 * MyLayer.getZoom();
			if (itemX < getWidth() - item.WIN_W)
				itemX = getWidth() - item.WIN_W;
		}
		if (item != null)
			item.itemPaint(g, itemX, scene_offset_y
					+ (getHeight() - item.WIN_H) / 2);
	}

	/**
	 * 选择攻击类型
	 */
	public final void paintSelectAttackType(Graphics g) {
		// The attack-type menu slides toward endX by a third of the gap plus 1. The extra 1 keeps
		// it moving once the gap is under 3. For example, 100 -> 79 toward 40, then it clamps.
		if (s_x > endX) {
			s_x += (endX - s_x) / 3 - 1;
			if (s_x < endX)
				s_x = endX;
		}
		g.drawImage(mo, getWidth() / 2-30*MyLayer.getZoom(), s_x,
				Graphics.VCENTER | Graphics.LEFT);
		// menuItem_2 is a vertical strip of rows 28*zoom tall. attackTypeMenuTemp[attTypeIndex]
		// selects the row, so the index must be inside the array.
		g.drawRegion(menuItem_2, 0, attackTypeMenuTemp[attTypeIndex] * 28*MyLayer.getZoom(),
				50 * MyLayer.getZoom(), 28 * MyLayer.getZoom(), Sprite.TRANS_NONE, getWidth() / 2 + 5*MyLayer.getZoom(), s_x,
				Graphics.VCENTER | Graphics.HCENTER);
	}

	/**
	 * 画选中对象的名称
	 */
	public final void paintSelectItem(Graphics g) {
		// An empty name draws nothing and leaves a_x where it is. selectObjectName must not be
		// null.
		if (selectObjectName.length() > 0) {
			if (a_x > end_a_x) {
				a_x += (end_a_x - a_x) / 3 - 1;
				if (a_x < end_a_x)
					a_x = end_a_x;
			}
			g.drawRegion(fight_name_back, 0, 0, fight_name_back.getWidth(),
					fight_name_back.getHeight(), Sprite.TRANS_MIRROR,
					getWidth() / 2 + 20
							* MyLayer.getZoom(), a_x + scene_offset_y, Graphics.TOP | Graphics.LEFT);
			drawString(g, selectObjectName, 0xffff00, 0x791414, getWidth()
					/ 2 + 55
					* MyLayer.getZoom(), a_x + scene_offset_y + 3*MyLayer.getZoom(), Graphics.TOP
					| Graphics.LEFT);
		}
	}

	/**
	 * 显示技能效果
	 */
	public void paintSkillSprite(Graphics g) {
		for (int i = 0; i < spriteList.size(); i++) {
			MySprite aSkillSprite = (MySprite) (spriteList.elementAt(i));
			aSkillSprite.paint(g, aSkillSprite.getFight_x(), aSkillSprite
					.getFight_y(), aSkillSprite.getTransType());
			aSkillSprite.nextFrame();
			// Removing at i shifts the next sprite into slot i. Stepping i back makes sure that
			// sprite is still painted this frame.
			if (aSkillSprite.currentFrame() == aSkillSprite.getNumberFrames()) {
				spriteList.removeElementAt(i);
				i -= 1;
			}
		}
	}

	public void paintSkillStatus(Graphics g, HumanSprite aHuman) {
		if (aHuman.isFengShow()) {
			// Status sprites are built on first use and then shared by every fighter painted
			// through this stage. The static tables are handed over so their image data can be
			// cleared later.
			if (s_wei == null) {
				s_wei = new CommonSprite(0, 0, 8);
				s_wei.setCurrentMotion(GameLogic.commonName[17], true);
				// 清除SpriteImage缓存中得数据
				s_wei.clearImageCache(needClearSpriteImageTable,
						needClearSpriteBinTable);
			}
			s_wei.paint(g, aHuman.getFight_x(), aHuman.getFight_y() - 10
					* MyLayer.getZoom(), 0);
			s_wei.nextFrame();
		}
		if (aHuman.isWeiShow()) {
			if (s_f == null)
				s_f = Resources.getStageTempImage("fs/s_f.hf", true);
			g.drawImage(s_f, aHuman.getFight_x(), aHuman.getFight_y() + 5
					* MyLayer.getZoom(), Graphics.HCENTER | Graphics.BOTTOM);
		}
		if (aHuman.isLuanShow()) {
			if (s_luan == null) {
				s_luan = new CommonSprite(0, 0, 8);
				s_luan.setCurrentMotion(GameLogic.commonName[19], true);
				// 清除SpriteImage缓存中得数据
				s_luan.clearImageCache(needClearSpriteImageTable,
						needClearSpriteBinTable);
			}
			s_luan.paint(g, aHuman.getFight_x(), aHuman.getFight_y() - 30
					* MyLayer.getZoom(), 0);
			s_luan.nextFrame();
		}
		if (aHuman.isHuiShow()) {
			// Bout counts 0 and 1 use the htmd_1 animation and 2 uses htmd_2. Any other count
			// draws nothing. These effects sit at the fighter's initial position, not the current
			// one.
			if (aHuman.getHtmdBoutCount() == 1
					|| aHuman.getHtmdBoutCount() == 0) {
				if (htmd_1 == null) {
					htmd_1 = new CommonSprite(0, 0, 8);
					htmd_1.setCurrentMotion("htmd_1", true);
					// 清除SpriteImage缓存中得数据
					htmd_1.clearImageCache(needClearSpriteImageTable,
							needClearSpriteBinTable);
				}
				htmd_1.paint(g, aHuman.getFightInit_x(), aHuman
						.getFightInit_y(), 0);
				htmd_1.nextFrame();
			} else if (aHuman.getHtmdBoutCount() == 2) {
				if (htmd_2 == null) {
					htmd_2 = new CommonSprite(0, 0, 8);
					htmd_2.setCurrentMotion("htmd_2", true);
					// 清除SpriteImage缓存中得数据
					htmd_2.clearImageCache(needClearSpriteImageTable,
							needClearSpriteBinTable);
				}
				htmd_2.paint(g, aHuman.getFightInit_x(), aHuman
						.getFightInit_y(), 0);
				htmd_2.nextFrame();
			}
		}
		if (aHuman.isDuShow()) {
			if (s_du == null) {
				s_du = new CommonSprite(0, 0, 8);
				s_du.setCurrentMotion(GameLogic.commonName[18], true);
				// 清除SpriteImage缓存中得数据
				s_du.clearImageCache(needClearSpriteImageTable,
						needClearSpriteBinTable);
			}
			// Mirrored fighters get status icons on their right, anchored LEFT. Others get them on
			// their left, anchored RIGHT, so the row grows away from the body.
			if (aHuman.getTransType() == Sprite.TRANS_MIRROR) {
				s_du.paint(g, aHuman.getFight_x() + 10 * MyLayer.getZoom(),
						aHuman.getFight_y() - 35 * MyLayer.getZoom(), 0);
			} else {
				s_du.paint(g, aHuman.getFight_x() - 10 * MyLayer.getZoom(),
						aHuman.getFight_y() - 35 * MyLayer.getZoom(), 0);
			}
			
			s_du.nextFrame();
			// statusTranX pushes each following icon further out so they do not overlap.
			statusTranX += 5*MyLayer.getZoom();
		}
		if (aHuman.isGuShow()) {
			if (s_gu == null)
				s_gu = Resources.getStageTempImage("fs/s_gu.hf", true);
			if (aHuman.getTransType() == Sprite.TRANS_MIRROR)
				g.drawImage(s_gu, aHuman.getFight_x() + 10*MyLayer.getZoom() + statusTranX,
						aHuman.getFight_y() - 30 * MyLayer.getZoom(), Graphics.BOTTOM
								| Graphics.LEFT);
			else
				g.drawImage(s_gu, aHuman.getFight_x() - 10 * MyLayer.getZoom() - statusTranX,
						aHuman.getFight_y() - 30 * MyLayer.getZoom(), Graphics.BOTTOM
								| Graphics.RIGHT);
			statusTranX += 12*MyLayer.getZoom();
		}
		if (aHuman.isSuShow()) {
			if (s_su == null)
				s_su = Resources.getStageTempImage("fs/s_su.hf", true);
			if (aHuman.getTransType() == Sprite.TRANS_MIRROR)
				g.drawRegion(s_su, 0, 0, s_su.getWidth(), s_su.getHeight(),
						Sprite.TRANS_MIRROR, aHuman.getFight_x() + 10
								* MyLayer.getZoom() + statusTranX, aHuman.getFight_y()
								- 30 * MyLayer.getZoom(), Graphics.BOTTOM
								| Graphics.LEFT);
			else
				g.drawImage(s_su, aHuman.getFight_x() - 10 * MyLayer.getZoom() - statusTranX,
						aHuman.getFight_y() - 30 * MyLayer.getZoom(), Graphics.BOTTOM
								| Graphics.RIGHT);
			statusTranX += 12;
		}
		aHuman.isAnShow();
		// Reset so the next fighter's icons start next to its body.
		statusTranX = 0;
	}

	private Image Left_w;
	private Image Right_w;

	private int f1;
	private int f2;
	private int f3;
	private int f6;
	private int f5;

	// 头像的位置
	protected int headH;
	protected int headDX;
	protected int headDY;
	protected int sHeadX;

	public String header1;
	public String header2;

	public Paragraph p1; // 头衔
	public Paragraph p2; // 头衔

	public Paragraph startParagraph;

	public boolean drawStart;
	public int curframe;

	public int rectX;
	protected int rectY;
	public int rectW;
	public int rectH;
	public int rectDY;

	protected int status = 0;
	
	protected int topH=32*MyLayer.getZoom();

	private Paragraph topInfoP;

	/**
	 * 将头像一起推出来
	 */
	public void paintStart(Graphics g) {
		// Each counter advances only inside its frame window: f1 up to frame 4, f2 in 4-6, f3 in
		// 7-9, f6 in 4-9. That staggers the intro pieces.
		if (curframe <= 4)
			f1++;
		if (curframe >= 4 && curframe <= 6)
			f2++;
		if (curframe >= 7 && curframe <= 9)
			f3++;
		if (curframe >= 4 && curframe <= 9)
			f6++;
		f5 += 15*MyLayer.getZoom();
		// The info box rises 15*zoom per frame but never above rectY.
		if (getHeight() - f5 < rectY)
			f5 = getHeight() - rectY;
		
		// 填充背景
		{
		int a = 2300182;
		g.setColor(a);
		}
		g.fillRect(0, 0, Stage.getWidth(), Stage.getHeight());
		if (f3 > 0) {
			// Each name plate is clipped to its own half, with 10*zoom of overlap, so the plates
			// slide in from the centre without crossing.
			g.setClip(Stage.getWidth() / 2 - 10 * MyLayer.getZoom(), 0,
					Stage.getWidth() / 2, Stage.getHeight());
			g.drawImage(fight_name_back, Stage.getWidth() / 2 + f3
					* 22 * MyLayer.getZoom(), headH + headDY - 25 * MyLayer.getZoom(), Graphics.BOTTOM
					| Graphics.RIGHT);

			g.setClip(0, 0, Stage.getWidth() / 2 + 10 * MyLayer.getZoom(), Stage.getHeight());
			g.drawRegion(fight_name_back, 0, 0, fight_name_back.getWidth(),
					fight_name_back.getHeight(),
					Sprite.TRANS_MIRROR, Stage.getWidth() / 2 - f3
							* 22 * MyLayer.getZoom(), headH + headDY - 21 * MyLayer.getZoom(), Graphics.TOP
							| Graphics.LEFT);
		}
		// The full clip must be restored before the heads are drawn, or they would be cut to the
		// last half.
		g.setClip(0, 0, Stage.getWidth(), Stage.getHeight());

		if (f6 > 0) {
			// A header without a head image falls back to the "default" head.
			if (Resources.getResources().getRHeadImage(header2) == null)
				g.drawImage(Resources.getResources().getRHeadImage("default"),
						0 + sHeadX + f6 * headDX, headH + headDY,
						Graphics.RIGHT | Graphics.BOTTOM);
			else
				g.drawImage(Resources.getResources().getRHeadImage(header2),
						0 + sHeadX + f6 * headDX, headH + headDY,
						Graphics.RIGHT | Graphics.BOTTOM);

			if (p2 != null)
				p2.itemPaint(g, 0 + sHeadX + f6 * headDX
						- p2.getItemWidth(), headH + headDY, false);

			if (Resources.getResources().getRHeadImage(header1) == null)
				g.drawImage(Resources.getResources().getRHeadImage("default"),
						Stage.getWidth() - f6 * headDX - sHeadX, headH
								+ headDY - 25, Graphics.LEFT | Graphics.BOTTOM);
			else
				g.drawImage(Resources.getResources().getRHeadImage(header1),
						Stage.getWidth() - f6 * headDX - sHeadX, headH
								+ headDY - 25, Graphics.LEFT | Graphics.BOTTOM);

			if (p1 != null)
				p1.itemPaint(g, Stage.getWidth() - f6 * headDX
						- sHeadX, headH + headDY - 25, false);
		}

		// 画滚出来的图标
		if (fightType == 0 || fightType == 1) {
			// For the first frames the icons slide in from both edges. After that they rest at the
			// centre.
			if (f1 <= 3) {
				g.drawImage(Right_w, f1 * 40 * MyLayer.getZoom() + -20 * MyLayer.getZoom(),
						headH + headDY - 30
						* MyLayer.getZoom(), Graphics.VCENTER | Graphics.RIGHT);

				g.drawImage(Left_w,
						f1 * 40 * MyLayer.getZoom() - 30 * MyLayer.getZoom(),
						headH + headDY - 25
								* MyLayer.getZoom(), Graphics.VCENTER | Graphics.HCENTER);

				g.drawRegion(Right_w, 0, 0, Right_w.getWidth(), Right_w
						.getHeight(), Sprite.TRANS_MIRROR,
						Stage.getWidth() - (f1 * 30- 10 ) * MyLayer.getZoom(),
						headH + headDY - 30 * MyLayer.getZoom(), Graphics.VCENTER
								| Graphics.LEFT);

				g.drawRegion(Left_w, 0, 0, Left_w.getWidth(), Left_w.getHeight(),
						Sprite.TRANS_MIRROR, Stage.getWidth()
								- (f1 * 30) * MyLayer.getZoom(), headH + headDY
								- 25 * MyLayer.getZoom(), Graphics.VCENTER | Graphics.HCENTER);
			} else {
				g.drawImage(Left_w, Stage.getWidth() / 2,
						headH + headDY - 25 * MyLayer.getZoom(), Graphics.VCENTER | Graphics.HCENTER);
				g.drawRegion(Left_w, 0, 0, Left_w.getWidth(), Left_w.getHeight(),
						Sprite.TRANS_MIRROR, Stage.getWidth() / 2, headH
						+ headDY - 25 * MyLayer.getZoom(), Graphics.VCENTER | Graphics.HCENTER);
			}
		} else {
			if (f1 <= 3) {
				g.drawImage(Left_w,
						f1 * 45 * MyLayer.getZoom(),
						headH + headDY - 10 * MyLayer.getZoom(), Graphics.BOTTOM | Graphics.RIGHT);
				g.drawImage(Right_w, Stage.getWidth() - f1 * 47
						* MyLayer.getZoom(), headH + headDY - 30 * MyLayer.getZoom(), Graphics.TOP
						| Graphics.LEFT);
			} else {
				g.drawImage(Left_w, Stage.getWidth() / 2 + 10
						* MyLayer.getZoom(), headH + headDY - 10 * MyLayer.getZoom(), Graphics.BOTTOM
						| Graphics.RIGHT);
				g.drawImage(Right_w, Stage.getWidth() / 2 - 15
						* MyLayer.getZoom(), headH + headDY - 30 * MyLayer.getZoom(), Graphics.TOP
						| Graphics.LEFT);
			}
		}

		if (startParagraph != null) {
			// 画背景
			{
			int a = 0x683721;
			g.setColor(a);
			}
			g.fillRect(rectX, rectY, rectW, rectH);
			g.setColor(0x671f19);
			g.drawRect(rectX, rectY, rectW - 1, rectH - 1);
			{
			int a = 0xfdfd71;
			g.setColor(a);
			}
			g.drawRect(rectX + 1, rectY + 1, rectW - 3, rectH - 3);
			
			{
			int a = 0xde841d;
			g.setColor(a);
			}
			g.drawRect(rectX + 2, rectY + 2, rectW - 5, rectH - 5);
			// 画每行信息
			startParagraph.itemPaint(g, rectX
					+ (rectW - startParagraph.getItemWidth()) / 2, rectY
					+ rectDY, false);
		}
		// Frame 20 only requests status -100. Teardown waits until the status has become -99 and
		// the frame is past 20.
		if (curframe == 20) {
			setStatus(-100);
		}
		if (curframe > 20 && status == -99) {
			setStatus(0);
			drawStart = false;

			// The icon images are dropped here, so paintStart must not run again until they are
			// reloaded.
			Left_w = null;
			Right_w = null;
			curframe = 0;
			clearStartStageTempImage();
		}
	}

	private int a_f;
	private int b_t;
	

	private int aaaa;
	
	public void paintTopBlackForInfo(Graphics g){
		// b_t 0 means idle and 2 means retracting. Any other value slides the strip down by
		// 15*zoom per frame up to topH. It then holds for four frames before retracting.
		if(b_t!=0){
			if(b_t==2){
				if(a_f>0){
					a_f-=15*MyLayer.getZoom();
					if (a_f < 0) {
						a_f = 0;
						b_t=0;
					}
				}
			}else{
				if(a_f<this.topH){
					a_f+=15*MyLayer.getZoom();
					if (a_f > this.topH) {
						a_f = this.topH;
					}
				}
				if(a_f==this.topH){
					if (aaaa++ > 2) {
						b_t=2;
						aaaa=0;
					} 
				}
			}

			// Clipping from topH keeps the sliding strip from drawing over the top bar.
			g.setClip(0, this.topH, Stage.getWidth(), Stage.getHeight());

			// keyBImage is stamped once per pixel column to fill the full width.
			for (int i = 0; i < getWidth(); i++)
				g.drawRegion(keyBImage, 0, 0, keyBImage.getWidth(),
						keyBImage.getHeight(), Sprite.TRANS_ROT180, i, a_f,
						Graphics.TOP | Graphics.LEFT);

			g.setClip(0, 0, Stage.getWidth(), Stage.getHeight());

			topInfoP.itemPaint(g, (getWidth()-topInfoP.getItemWidth())/2, this.topH+4, false);
		}
	}
}
