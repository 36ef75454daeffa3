package jallano.stage;

import game.AlertSoftKeyListener;
import game.MyLayer;
import game.Stage;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import jallano.GameLogic;
import jallano.fight.BoutAniPro;
import jallano.item.Paragraph;
import jallano.sprite.CommonSprite;
import jallano.sprite.HumanSprite;
import util.Resources;
import util.StringUtils;

public class FightStage extends Stage implements AlertSoftKeyListener {
	protected HumanSprite turnSprite;// 正在操作的精灵
	protected int fightType;// 战斗类型

	private Image scene_gd;// 场景的地板

	public Image scene_yj;// 场景的远景

	protected int scene_x_offset;// 场景相对x偏移量

	private int apartDy;

	/**
	 * Static, so fightHeight and fightWidth are shared by every FightStage instance and read by
	 * initPos.
	 */
	protected static int fightHeight;

	protected static int fightWidth;

	public String name1;// 左上角的名字

	public String name2;// 右上角的名字

	int sprite_tran;// 场景的变化

	protected BoutAniPro aniPro1;// 一动画解析器

	protected BoutAniPro aniPro2;// 二动画解析器

	protected int[] attackTypeMenuTemp = null;

	private CommonSprite[] scene_sprite = null;

	/**
	 * The top bar is 32 px per zoom step. The fight area and all row positions start below it.
	 */
	protected int topH = MyLayer.getZoom() * 32;// 顶部的高度

	protected int status = 0;

	protected int selectObjectIndex = 0;// 选到谁

	int hulao_dy;

	private int[][][] playerSidePos;// 我方站位

	private int[][][] enemySidePos;// 敌方站位

	private void initPos() {

		// Position tables are indexed by side size minus one (one to four fighters), and each
		// entry is an {x, y} foot point. The player column sits an eighth of fightWidth in from
		// the right edge, and the enemy column an eighth in from the left. For example, fightWidth
		// 240 gives x 210 and x 30. Rows take fifths of the height below topH + apartDy,
		// multiplied before dividing. With height 320, topH 32 and apartDy 88, the fifths are 40,
		// 80, 120 and 160, so y is 195, 235, 275 or 315.
		playerSidePos = new int[][][] { { { fightWidth - fightWidth * 30 / 240,
				topH + apartDy + 35 + (Stage.getHeight() - topH - apartDy) * 2
						/ 5 } }, // 1
				{ { fightWidth - fightWidth * 30 / 240,
						topH + apartDy + 35
								+ (Stage.getHeight() - topH - apartDy) * 2 / 5 },
						{ fightWidth - fightWidth * 30 / 240,
								topH
										+ apartDy
										+ 35
										+ (Stage.getHeight() - topH - apartDy)
										* 3 / 5 } },
				{ { fightWidth - fightWidth * 30 / 240,
						topH + apartDy + 35
								+ (Stage.getHeight() - topH - apartDy) / 5 },
						{ fightWidth - fightWidth * 30 / 240,
								topH + apartDy + 35 + (Stage.getHeight() - topH
										- apartDy)
										* 2 / 5 },
						{ fightWidth - fightWidth * 30 / 240,
								topH + apartDy + 35 + (Stage.getHeight() - topH
										- apartDy)
										* 3 / 5 } },
				{
						{ fightWidth - fightWidth * 30 / 240,
								topH + apartDy + 35
										+ (Stage.getHeight() - topH - apartDy)
										/ 5 },
						{ fightWidth - fightWidth * 30 / 240,
								topH + apartDy + 35 + (Stage.getHeight() - topH
										- apartDy)
										* 2 / 5 },
						{ fightWidth - fightWidth * 30 / 240,
								topH + apartDy + 35 + (Stage.getHeight() - topH
										- apartDy)
										* 3 / 5 },
						{ fightWidth - fightWidth * 30 / 240,
								topH + apartDy + 35 + (Stage.getHeight() - topH
										- apartDy)
										* 4 / 5 } } };

		enemySidePos = new int[][][] {
				{ { fightWidth * 30 / 240,
						topH + apartDy + 35 + (Stage.getHeight() - topH - apartDy) * 2
								/ 5 } },// 1
				{ { fightWidth * 30 / 240,
						topH + apartDy + 35 + (Stage.getHeight() - topH - apartDy) * 2 / 5 },
						{ fightWidth * 30 / 240,
								topH + apartDy + 35 + (Stage.getHeight() - topH - apartDy)
										* 3 / 5 } },
				{ { fightWidth * 30 / 240,
						topH + apartDy + 35 + (Stage.getHeight() - topH - apartDy) / 5 },
						{ fightWidth * 30 / 240,
								topH + apartDy + 35
										+ (Stage.getHeight() - topH - apartDy) * 2
										/ 5 },
						{ fightWidth * 30 / 240,
								topH + apartDy + 35 + (Stage.getHeight() - topH - apartDy)
										* 3 / 5 } },
				{ { fightWidth * 30 / 240,
						topH + apartDy + 35 + (Stage.getHeight() - topH - apartDy) / 5 },
						{ fightWidth * 30 / 240,
								topH + apartDy + 35
										+ (Stage.getHeight() - topH - apartDy) * 2
										/ 5 },
						{ fightWidth * 30 / 240,
								topH + apartDy + 35 + (Stage.getHeight() - topH - apartDy)
										* 3 / 5 },
						{ fightWidth * 30 / 240,
								topH + apartDy + 35 + (Stage.getHeight() - topH - apartDy)
										* 4 / 5 } } };

	}

	private void paintEnemySide(Graphics g) {
		if (null == enemySide) {
			return;
		}
		for (int i = 0; i < enemySide.size(); i++) {
			HumanSprite humanSprite = (HumanSprite) enemySide.elementAt(i);
			// 画选中框
			if (selectObjectIndex == i
					&& (status == 2 || status == 5)
					&& humanSprite != null && !humanSprite.isHidden()
					&& (humanSprite.getTempHp() > 0 || !humanSprite
							.isShowFailPic())) {
				paintSelect(g, humanSprite);
			}
			if (null == humanSprite || humanSprite.isHidden()) {
				continue;
			}
			// 看有没有死人
			if (humanSprite.getTempHp() <= 0 && humanSprite.isShowFailPic()) {

				// 画残影
				if (humanSprite.getSpriteType() == 1) {
					// Transform 2 is Sprite.TRANS_MIRROR, so the enemy's weak sprite faces the
					// other way from the player side's, which uses 0.
					getXuRuoSprite().paint(g, humanSprite.getFight_x(),
							humanSprite.getFight_y(), 2);
					getXuRuoSprite().nextFrame();
					getXuRuoGuangSprite().paint(g, humanSprite.getFight_x(),
							humanSprite.getFight_y(), 0);
					getXuRuoGuangSprite().nextFrame();
				} else {
					g.drawImage(Resources.getStageTempImage("r/dead.hf",
							true), humanSprite.getFight_x(), humanSprite
							.getFight_y()
							+ 10, Graphics.HCENTER
							| Graphics.BOTTOM);
				}
			} else {
				if (humanSprite.getSpriteType() == 1) {
					// 如果是虚弱
					if (fightType == 24) {
						GameLogic.mengJiangSprite.paint(g, humanSprite
								.getFight_x(), humanSprite.getFight_y()
								- 35
								* MyLayer.getZoom() - 16);
						GameLogic.mengJiangSprite.nextFrame();
					} else {
						// The marker floats 35*zoom above the feet, or 46*zoom when a horse is
						// shown. At zoom 2 that is 70 or 92.
						int horseDis = 35 * MyLayer.getZoom();
						if (humanSprite.isNotShowHorse()
								|| humanSprite.getHorse() <= 0) {
							horseDis = 35 * MyLayer.getZoom();
						} else {
							horseDis = 46 * MyLayer.getZoom();
						}
						GameLogic.meSprite.paint(g, humanSprite.getFight_x(),
								humanSprite.getFight_y() - horseDis);
						GameLogic.meSprite.nextFrame();
					}
				}

				// 画人
				humanSprite.paintFight(g);
				// Sprites flagged isWeiShow keep their current frame instead of advancing.
				if (!humanSprite.isWeiShow()) {
					humanSprite.nextFrame();
				}
			}
		}

		// Second pass, so HP bars and skill marks are drawn over every body from the first pass
		// and never hidden by a neighbour.
		for (int i = 0; i < enemySide.size(); i++) {
			HumanSprite humanSprite = (HumanSprite) enemySide.elementAt(i);
			if (null == humanSprite || humanSprite.isHidden()
					|| humanSprite.getTempHp() <= 0
					&& humanSprite.isShowFailPic()) {
				continue;
			}
			// 出手顺序和hp mp
			if (status != 101
					|| (aniPro1.isAttackObject(humanSprite) || aniPro2
							.isAttackObject(humanSprite))) {
				// 动画播放时 只画关联人物HP
				if (!humanSprite.isAn()) {
					paintEnemySideHMP(g, humanSprite);
				}
			}
			// 画技能状态
			paintSkillStatus(g, humanSprite);
		}

		// Info boxes for the enemy side are drawn only in status 2 and 5, the same states that
		// show the enemy selection marker.
		if (status != 2
				&& status != 5) {
			return;
		}

		// 画选中人信息
		for (int i = 0; i < enemySide.size(); i++) {
			HumanSprite humanSprite = (HumanSprite) enemySide.elementAt(i);
			if (humanSprite == null || humanSprite.isHidden()
					|| (humanSprite.getTempHp() <= 0 && humanSprite
							.isShowFailPic())) {
				continue;
			}

			paintSelectSpriteInfo(g, humanSprite, true, i == selectObjectIndex);
		}

	}

	private void paintFightTempScene(Graphics g) {
		if (secen_temp1 == null || secen_temp2 == null) {
			return;
		}
		// While b is set, the two snapshots slide apart 3 px per frame, the upper one right and
		// the lower one left. The black fill shows through the growing gap.
		if (b) {
			splitX += 3;
		}
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.drawImage(secen_temp1, splitX, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(secen_temp2, -splitX, splitY, Graphics.TOP | Graphics.LEFT);
	}

	private void paintMySide(Graphics g) {
		if (null == mySide) {
			return;
		}

		for (int i = 0; i < mySide.size(); i++) {
			HumanSprite humanSprite = (HumanSprite) mySide.elementAt(i);
			// In status 12, 15, 16 and 17 the marker follows selectObjectIndex on this side. In 1,
			// 2, 3 and 5 it marks the fighter whose turn it is.
			if (status == 12 || status == 15
					|| status == 16
					|| status == 17) {
				if (selectObjectIndex == i && null != humanSprite
						&& !humanSprite.isHidden()) {
					paintSelect(g, humanSprite);
				}
			} else if ((status == 1
					|| status == 3
					|| status == 2 || status == 5)
					&& humanSprite == turnSprite) {
				paintSelect(g, humanSprite);
			}
			if (null == humanSprite || humanSprite.isHidden()) {
				continue;
			}
			if (humanSprite.getTempHp() <= 0 && humanSprite.isShowFailPic()) {
				// 画死了人
				if (humanSprite.getSpriteType() == 1) {
					getXuRuoSprite().paint(g, humanSprite.getFight_x(),
							humanSprite.getFight_y(), 0);
					getXuRuoSprite().nextFrame();
					getXuRuoGuangSprite().paint(g, humanSprite.getFight_x(),
							humanSprite.getFight_y(), 0);
					getXuRuoGuangSprite().nextFrame();
				} else {
					Image img = Resources.getStageTempImage("r/dead.hf", true);
					// The dead image is mirrored so a fallen player faces opposite to a fallen
					// enemy.
					g.drawRegion(
							img,
							0,
							0,
							Resources.getStageTempImage("r/dead.hf", true)
									.getWidth(),
							Resources.getStageTempImage("r/dead.hf", true)
									.getHeight(),
							Sprite.TRANS_MIRROR,
							humanSprite.getFight_x(),
							humanSprite.getFight_y() + (10 * MyLayer.getZoom()),
							Graphics.HCENTER | Graphics.BOTTOM);
				}

			} else {
				// 画人
				if (humanSprite.getSpriteType() == 1) {
					int horseDis = 35 * MyLayer.getZoom();
					if (humanSprite.isNotShowHorse()
							|| humanSprite.getHorse() <= 0) {
						horseDis = 35 * MyLayer.getZoom();
					} else {
						horseDis = 46 * MyLayer.getZoom();
					}
					GameLogic.meSprite.paint(g, humanSprite.getFight_x(),
							humanSprite.getFight_y() - horseDis);
					GameLogic.meSprite.nextFrame();
				}
				humanSprite.paintFight(g);
				if (!humanSprite.isWeiShow()) {
					humanSprite.nextFrame();
				}
			}
		}
		/** === 画信息及物件 === */
		for (int i = 0; i < mySide.size(); i++) {
			HumanSprite humanSprite = (HumanSprite) mySide.elementAt(i);
			if (null == humanSprite || humanSprite.isHidden()
					|| (humanSprite.getTempHp() <= 0 && humanSprite
							.isShowFailPic())) {
				continue;
			}
			// 出手顺序和hp,mp
			if (status != 101
					|| (aniPro1.isAttackObject(humanSprite) || aniPro2
							.isAttackObject(humanSprite))) {
				paintMySideHMP(g, humanSprite);
			}
			// 画刀,特效
			paintSkillStatus(g, humanSprite);
		}

		// Player info boxes appear only in the four states that select on this side.
		if (status != 12 && status != 15
				&& status != 16
				&& status != 17) {
			return;
		}
		for (int i = 0; i < mySide.size(); i++) {
			HumanSprite humanSprite = (HumanSprite) mySide.elementAt(i);
			if (null == humanSprite || humanSprite.isHidden()
					|| (humanSprite.getTempHp() <= 0 && humanSprite
							.isShowFailPic())) {
				continue;
			}

			paintSelectSpriteInfo(g, humanSprite, false,
					i == selectObjectIndex);
		}
	}

	// 画普通战斗场景
	private void paintNormalFightScene(Graphics g, int width, int height) {
		// 天空
		g.setColor(0xa13b1d);
		// The sky stops 9 px above the horizon at topH + apartDy, where the ground starts, so the
		// two bands meet with no gap.
		g.fillRect((Stage.getWidth() - fightWidth) / 2, topH, fightWidth,
				apartDy - 9);

		// 土地
		g.setColor(0x9a7e53);
		g.fillRect((Stage.getWidth() - fightWidth) / 2, topH + apartDy - 9,
				fightWidth, fightHeight - topH - apartDy + 9);

		// 两边阴影
		g.drawRegion(Resources.getStageTempImage("c/d1.hf", true), 0, 0,
				Resources.getStageTempImage("c/d1.hf", true).getWidth(),
				Resources.getStageTempImage("c/d1.hf", true).getHeight(),
				Sprite.TRANS_MIRROR, (Stage.getWidth() + fightWidth) / 2
						+ 10, topH + apartDy
						- 10, Graphics.RIGHT
						| Graphics.TOP);
		g.drawRegion(Resources.getStageTempImage("c/d2.hf", true), 0, 0,
				Resources.getStageTempImage("c/d2.hf", true).getWidth(),
				Resources.getStageTempImage("c/d2.hf", true).getHeight(),
				Sprite.TRANS_MIRROR,
				(Stage.getWidth() + fightWidth) / 2 + 10
						- Resources.getStageTempImage("c/d1.hf", true)
								.getWidth(), topH + apartDy
						- 10
						+ Resources.getStageTempImage("c/d1.hf", true)
								.getHeight(), Graphics.HCENTER | Graphics.TOP);
		g.drawImage(Resources.getStageTempImage("c/d1.hf", true), (Stage
				.getWidth() - fightWidth) / 2, fightHeight, Graphics.LEFT
				| Graphics.BOTTOM);

		// 远景
		g.drawImage(scene_yj, Stage.getWidth() / 2, topH + apartDy
				- 24, Graphics.HCENTER | Graphics.BOTTOM);

		// 地板
		int gdCount = 0;
		// Ceiling division so the last partial tile still covers the right edge. For example,
		// width 240 with 50 px tiles draws 5 tiles. A zero-width tile image would divide by zero.
		if (fightWidth % scene_gd.getWidth() == 0) {
			gdCount = fightWidth / scene_gd.getWidth();
		} else {
			gdCount = fightWidth / scene_gd.getWidth() + 1;
		}

		for (int i = 0; i < gdCount; i++) {
			g.drawImage(scene_gd, (Stage.getWidth() - fightWidth) / 2
					+ i * scene_gd.getWidth(), topH + apartDy,
					Graphics.LEFT | Graphics.BOTTOM);
		}

		if (scene_sprite == null) {
			return;
		}
		sprite_tran = height / 2;

		// scene_transType sets both the direction and the sprite transform. With 0 the sprite
		// moves 1 px per frame and wraps from 260*zoom back to -200*zoom. Otherwise it moves 2 px
		// left and wraps from below -20*zoom to 460*zoom.
		if (scene_transType == 0) {
			if (++hulao_dy > 260 * MyLayer.getZoom()) {
				hulao_dy = -200 * MyLayer.getZoom();
			}
		} else {
			hulao_dy = hulao_dy - 2;
			if (hulao_dy < -20 * MyLayer.getZoom()) {
				hulao_dy = 460 * MyLayer.getZoom();
			}
		}

		scene_sprite[0].paint(g, hulao_dy + sprite_tran, topH + apartDy - 40
				* MyLayer.getZoom(), scene_transType);
		scene_sprite[0].nextFrame();
	}

	// 画被选中的精灵
	private void paintSelect(Graphics g, HumanSprite humanSprite) {

		GameLogic.smallSelectSprite.paint(g, humanSprite.getFight_x(),
				humanSprite.getFight_y(), 0);
		GameLogic.smallSelectSprite.nextFrame();

		// Two bracket halves 15*zoom either side of the feet, the right one mirrored.
		g.drawImage(xuanzhongImage, humanSprite.getFight_x() - 15
				* MyLayer.getZoom(), humanSprite.getFight_y(),
				Graphics.LEFT | Graphics.BOTTOM);
		g.drawRegion(xuanzhongImage, 0, 0, xuanzhongImage.getWidth(),
				xuanzhongImage.getHeight(), Sprite.TRANS_MIRROR,
				humanSprite.getFight_x() + 15 * MyLayer.getZoom(), humanSprite
						.getFight_y(), Graphics.RIGHT | Graphics.BOTTOM);

	}

	public Image secen_temp1, secen_temp2;

	private int scene_transType;

	public boolean b;

	public int splitX;

	public int splitY;

	int select_y;

	private Image select_flag, select_flag1;

	private Image xuanzhongImage;

	/**
	 * 画选中的人及选中的人的信息
	 * 
	 * @param isSelect
	 *            是否是被选中
	 */
	private void paintSelectSpriteInfo(Graphics g, HumanSprite humanSprite,
			boolean isEnemy, boolean isSelect) {
		Paragraph paragraph = getSpriteParagraph(humanSprite, isEnemy);
		// point holds {x, y, width, height} of the info box.
		int point[] = getSpritePosition(paragraph, humanSprite, isEnemy);

		if (isSelect) {
			if (isEnemy) {
				g.drawImage(select_flag1, point[0] + 5 * MyLayer.getZoom(),
						humanSprite.getFight_y() - 9 * MyLayer.getZoom(),
						Graphics.RIGHT | Graphics.TOP);
			} else {
				g.drawRegion(select_flag1, 0, 0, select_flag1.getWidth(),
						select_flag1.getHeight(), Sprite.TRANS_MIRROR, point[0]
								+ point[2] - 5 * MyLayer.getZoom(),
						humanSprite.getFight_y() - 9 * MyLayer.getZoom(),
						Graphics.LEFT | Graphics.TOP);
			}
		} else {
			if (isEnemy) {

				g.drawImage(select_flag, point[0] + 5 * MyLayer.getZoom(),
						humanSprite.getFight_y() - 9 * MyLayer.getZoom(),
						Graphics.RIGHT | Graphics.TOP);

			} else {
				g.drawRegion(select_flag, 0, 0, select_flag.getWidth(),
						select_flag.getHeight(), Sprite.TRANS_MIRROR, point[0]
								+ point[2] - 5 * MyLayer.getZoom(),
						humanSprite.getFight_y() - 9 * MyLayer.getZoom(),
						Graphics.LEFT | Graphics.TOP);
			}
		}

		if (isSelect) {
			g.setColor(20354);
		} else {
			g.setColor(0x632719);
		}
		g.fillRect(point[0] + 2, point[1] + 2, point[2] - 3, point[3] - 3);

		if (isSelect) {
			g.setColor(0x4892c1);
		} else {
			g.setColor(0);
		}
		g.drawLine(point[0] + 1, point[1], point[0] + point[2] - 1, point[1]);// 上

		g.drawLine(point[0] + 1, point[1] + point[3], point[0] + point[2] - 1,
				point[1] + point[3]);// 下
		// The vertical edge on the side where select_flag is drawn stops 7 px short of the bottom.
		if (isEnemy) {
			g.drawLine(point[0], point[1] + 1, point[0], point[1] + point[3]
					- 7);
			g.drawLine(point[0] + point[2], point[1] + 1,
					point[0] + point[2], point[1] + point[3] - 1);
		} else {
			g.drawLine(point[0], point[1] + 1, point[0], point[1] + point[3]
					- 1);
			g.drawLine(point[0] + point[2], point[1] + 1,
					point[0] + point[2], point[1] + point[3] - 7);
		}

		if (isSelect) {
			g.setColor(0xa3dbff);
		} else {
			g.setColor(0xe9993f);
		}

		g.drawRect(point[0] + 1, point[1] + 1, point[2] - 2, point[3] - 2);

		paragraph.itemPaint(g, point[0] + 5, point[1] + 3, false);
		// Enemies flagged isAn never show their HP number. The player side shows HP and then MP
		// one row of 10*zoom lower.
		if (isEnemy) {
			if (!humanSprite.isAn()) {
				paintNum(g, String.valueOf(humanSprite.getHp()), point[0]
						+ point[2] - 6 * MyLayer.getZoom(), point[1] + 3
						* MyLayer.getZoom() + paragraph.getItemHeight() + 2
						* MyLayer.getZoom(), 8, "fh");// 血
			}
		} else {
			paintNum(g, String.valueOf(humanSprite.getHp()), point[0]
					+ point[2] - 6 * MyLayer.getZoom(), point[1] + 3
					* MyLayer.getZoom() + paragraph.getItemHeight() + 2
					* MyLayer.getZoom(), 8, "fh");// 血
			paintNum(g, String.valueOf(humanSprite.getMp()), point[0]
					+ point[2] - 6 * MyLayer.getZoom(), point[1] + 3
					* MyLayer.getZoom() + paragraph.getItemHeight() + 2
					* MyLayer.getZoom() + 10 * MyLayer.getZoom(), 8,
					"fm");// mp
		}
	}

	/**
	 * 画顶部
	 */
	private void paintTop(Graphics g) {
		g.setColor(0x721600);
		g.fillRect(0, 0, getWidth(), topH);
		// 平铺
		for (int i = 0; i < topH; i++) {
			// The bar image is drawn once per pixel row of topH, mirrored about the centre, so the
			// two halves meet at getWidth() / 2.
			g.drawImage(Resources.getStageTempImage("r/bar.hf", true),
					getWidth() / 2, i, Graphics.RIGHT | Graphics.TOP);
			g.drawRegion(Resources.getStageTempImage("r/bar.hf", true), 0, 0,
					Resources.getStageTempImage("r/bar.hf", true).getWidth(),
					Resources.getStageTempImage("r/bar.hf", true).getHeight(),
					Sprite.TRANS_MIRROR, getWidth() / 2, i, Graphics.LEFT
							| Graphics.TOP);
		}
		g.setColor(0x671f19);

		g.drawLine(0, topH - 1, getWidth() - 1, topH - 1);// 深色线

		g.setColor(0xfdfd71);
		g.drawLine(0, topH - 2, getWidth() - 1, topH - 2);// 黄色线
		g.setColor(0xde841d);
		g.drawLine(0, topH - 3, getWidth() - 1, topH - 3);// 黄色线

		// Names are centred in topH minus 2*zoom. For example, topH 32, zoom 1 and a 12 px font
		// give y = 9.
		drawString(g, name1, 0xfeff92, 0, 20 * MyLayer.getZoom(),
				(topH - 2 * MyLayer.getZoom() - StringUtils.FH) / 2,
				Graphics.LEFT | Graphics.TOP);
		drawString(g, name2, 0xfeff92, 0, getWidth() - 20 * MyLayer.getZoom(),
				(topH - 2 * MyLayer.getZoom() - StringUtils.FH) / 2,
				Graphics.RIGHT | Graphics.TOP);
	}

	/**
	 * The hit area joins the sprite body, a 40*zoom tall band from 12 px left of its foot, with
	 * its info box. It returns the first matching index, or -1 when nothing matches.
	 */
	private int pointEmenyIndex(int posX, int posY) {
		for (int i = 0; i < enemySide.size(); i++) {
			HumanSprite humanSprite = (HumanSprite) enemySide.elementAt(i);
			Paragraph paragraph = getSpriteParagraph(humanSprite, true);
			int point[] = getSpritePosition(paragraph, humanSprite, true);

			// Only the body's coordinates are shifted by scene_x_offset and scene_offset_y. The
			// box coordinates are used as computed.
			if (posX > scene_x_offset + humanSprite.getFight_x() - 12
					&& posX < point[0] + point[2]
					&& posY > Math.min(scene_offset_y + humanSprite.getFight_y()
							- (40 * MyLayer.getZoom()), point[1])
					&& posY < Math.max(scene_offset_y + humanSprite.getFight_y(),
							point[1] + point[3])) {

				return i;
			}
		}
		return -1;
	}

	int scene_offset_y;

	/**
	 * Rows are rowH tall, starting at getHeight() - select_y + 8*zoom + 1. Bounds are strict, so a
	 * point exactly on a row border belongs to no row, and -1 is returned.
	 */
	private int pointEndMenuIndex(int posX, int posY) {
		if (posX > selectStartX + selectX
				&& posX < selectStartX + selectX + selectW) {
			for (int i = 0; i < menu.length; i++) {
				if (posY > Stage.getHeight()
						- select_y
						+ (8 * MyLayer.getZoom())
						+ rowH
						* i
						+ 1
						&& posY < Stage.getHeight()
								- select_y
								+ (8 * MyLayer.getZoom())
								+ rowH
								* i
								+ 1
								+ rowH) {
					return i;
				}
			}
		}
		return -1;
	}

	int selectStartX;

	int selectW;

	int selectX;

	int rowH;

	String[] menu;

	int menuStartPaintY;

	public Vector enemySide;// 敌方

	public Vector mySide;// 我方

	/**
	 * Rows are 28*zoom + rowDh apart, and each is hit within ±14*zoom of its centre. With zoom 1
	 * and rowDh 4, row 1 is centred 32 px below menuStartPaintY + scene_offset_y. Only points from
	 * 20*zoom left to 30*zoom right of the screen centre count.
	 */
	private int pointMenuIndex(int posX, int posY) {
		if (posX > scene_x_offset + getWidth() / 2 - (20 * MyLayer.getZoom())
				&& posX < scene_x_offset + getWidth() / 2
						+ (30 * MyLayer.getZoom())) {
			for (int i = 0; i < attackTypeMenuTemp.length; i++) {
				if (posY > menuStartPaintY + (28 * MyLayer.getZoom() + rowDh)
						* i + scene_offset_y - (14 * MyLayer.getZoom())
						&& posY < menuStartPaintY + (28 * MyLayer.getZoom() + rowDh)
								* i + scene_offset_y + (14 * MyLayer.getZoom())) {
					return i;
				}
			}
		}
		return -1;

	}

}
