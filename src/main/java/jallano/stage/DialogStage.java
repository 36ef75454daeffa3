/*
 * A two-slot conversation box drawn over the world stage: slot 0 holds the NPC's head and text,
 * slot 1 the player's head, text and an optional list of choices. initDialog pulls the current
 * paragraphs from the Dialog, sets the soft-key names and computes slot heights, box height and
 * coordinate tables, which StagePaint and pointIndex then read. keyPressed and pointerPressed
 * advance the talk, move the highlighted choice or submit it, and call initDialog after each
 * advance so the layout follows the new text. The name-entry choice opens an input stage whose
 * result comes back through doEvent with id 900 before the choice is sent.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.MyLayer;
import game.MySprite;
import game.Stage;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import jallano.Dialog;
import jallano.GameLogic;
import jallano.item.Paragraph;
import jallano.obj.TaskSelect;
import jallano.sprite.NPCSprite;

import util.Resources;
import util.StringUtils;
import util.Tools;

public class DialogStage extends BaseStage implements AlertSoftKeyListener {

	/**
	 * Indexed by slot (0 = NPC, 1 = player); a null entry means that slot has no text this step,
	 * and initDialog reads indices 0 and 1 without a length check.
	 */
	Paragraph[] paragraph;
	/**
	 * Height of each slot's talk bar, never below minH once initDialog has run.
	 */
	private int[] showH;
	/**
	 * paintX and paintY hold [slot][0] for the head and [slot][1] for the talk bar, as offsets
	 * from the box origin (alertD, topY).
	 */
	private int[][] paintX;
	private int[][] paintY;
	/**
	 * Text origin per slot as {x, y}, also relative to (alertD, topY).
	 */
	private int[][] contentPosition;
	private boolean showSelect;
	/**
	 * Highlighted choice; keyPressed wraps it within the choice count, and initDialog does not
	 * reset it.
	 */
	private int selectIndex;
	/**
	 * Horizontal margin of the box on each screen side, so the box is centred.
	 */
	private static int alertD = rowDh + 4;
	private final int space = 6 * MyLayer.getZoom();
	private int totalH;
	private int topY;
	private int paragraphSelectY;
	private final int dw = 4;
	private final int alertDW = 8 * MyLayer.getZoom();
	private final int hcW = 8 * MyLayer.getZoom();
	private final int alertW = this.getWidth() - alertD * 2;// 对话框的宽
	private final int headW = GameLogic.realHeadW + dw * 2 - 2;// 宽
	private final int headH = GameLogic.realHeadH + dw * 2 + 2;// 高
	/**
	 * Talk bar width is the box width less inner padding on both sides, one head column, the
	 * head-to-bar gap and rowDh on both sides; contentW then removes padding again to get the text
	 * wrap width.
	 */
	private final int showW = alertW - alertDW * 2 - headW - hcW - rowDh * 2;
	private final int contentW = showW - alertDW * 2;
	private final int minH = headH + StringUtils.FH;
	private NPCSprite npcSprite;
	private Dialog dialog;

	public DialogStage(Stage perStage, Dialog dialog, NPCSprite sprite) {
		super(perStage, null);
		showH = new int[2];
		paintX = new int[2][2];
		paintY = new int[2][2];
		contentPosition = new int[2][2];

		this.npcSprite = sprite;
		this.dialog = dialog;
		initDialog();
	}

	/**
	 * Must run again whenever the Dialog moves to another talk, since every layout field here
	 * depends on the current paragraphs.
	 */
	private void initDialog() {
		totalH = 0;
		// The moreHeight flag is cleared on each paragraph; StagePaint shifts the choice highlight
		// up by rowDh when it is set.
		paragraph = dialog.getCurrentParagraph(contentW);// 对话
		for (int i = 0; i < paragraph.length; i++) {
			if (paragraph[i] != null) {
				paragraph[i].setMoreHeight(false);
			}
		}
		if (dialog.hasNextTalk()) {
			// 有下一段
			super.setRightKeyName("跳过");
			super.setMiddleKeyName("继续");
		} else {
			if (dialog.getSelectV() != null && dialog.getSelectV().size() > 0) {
				// 有选项
				showSelect = true;
				paragraphSelectY = dialog.getSelectY();
				super.setMiddleKeyName("选择");
			} else {
				super.setMiddleKeyName(null);
			}
			super.setRightKeyName("返回");
		}
		// 设置坐标
		for (int i = 0; i < 2; i++) {
			if (paragraph[i] == null) {
				showH[i] = minH;
			} else {
				showH[i] = paragraph[i].getItemHeight() + 16;
			}
			if (showSelect && i == 1) {
				// 如果需要显示选项
				for (int j = 0; j < dialog.getSelectH().length; j++) {
					showH[i] += dialog.getSelectH()[j];
				}
			}
			showH[i] = Math.max(showH[i], minH);
			totalH += showH[i];
		}
		// Adds top and bottom padding plus the gap between slots, then centres the box above the
		// soft-key bar. Example at zoom 1: slots 60 and 96 give 156 + 16 + 6 = 178; on a 320-high
		// screen with softKeyH 30, topY = (320 - 178 - 30) / 2 = 56.
		totalH += alertDW * 2 + space;
		topY = (getHeight() - totalH - softKeyH) / 2;

		// Mirrored layout: the NPC head sits left with its bar to the right, the player head sits
		// right with its bar to the left.
		paintX[0][0] = alertDW + rowDh;
		paintX[0][1] = alertDW + headW + hcW + rowDh;
		paintX[1][0] = alertW - alertDW - headW - rowDh;
		paintX[1][1] = alertDW + rowDh;

		paintY[0][0] = alertDW;
		paintY[0][1] = alertDW;
		// The second row starts below the first slot's bar plus the gap.
		paintY[1][0] = alertDW + showH[0] + space;
		paintY[1][1] = alertDW + showH[0] + space;

		contentPosition[0][0] = alertDW + headW + hcW + alertDW + rowDh;
		contentPosition[0][1] = alertDW + 8 + rowDh;
		contentPosition[1][0] = alertDW + alertDW + alertDW;
		contentPosition[1][1] = alertDW + showH[0] + space + 8;
	}

	/**
	 * Draws the head through BaseStage, then the name in yellow centred under it, using the same
	 * width formula as headW.
	 */
	private void paintHeadImg(Graphics g, MySprite mySprite, int x, int y,
			boolean isShow, int dir, boolean isInverse) {
		super.paintRealHead(g, x, y, isShow, mySprite.getRealHeadId(), isInverse);
		g.setColor(0xffff00);
		g.drawString(mySprite.getName(), x + (GameLogic.realHeadW + dw * 2 - 2) / 2, y + GameLogic.realHeadH + 10, Graphics.TOP
				| Graphics.HCENTER);
	}

	/**
	 * Fills a black interior, layers four colours of border lines (left and right edges switch
	 * colour at three quarters of the height), places corner images with mirrored copies on the
	 * right, and draws the pointer arrow on the right side when isDir is set, on the left
	 * otherwise.
	 */
	private void paintTalkBar(Graphics g, int x, int y, int w, int h,
			boolean isDir) {
		g.setColor(0x000000);
		g.fillRect(x + 4, y + 4, w - 8, h - 8);

		g.setColor(0x701808);
		g.drawLine(x + 7, y, x + w - 8, y);// 上
		g.drawLine(x + 7, y + h - 1, x + w - 8, y + h - 1);// 下
		g.drawLine(x, y + 7, x, y + h - 8);// 左
		g.drawLine(x + w - 1, y + 7, x + w - 1, y + h - 8);// 右

		g.setColor(0xf8e868);
		g.drawLine(x + 7, y + 1, x + w - 8, y + 1);// 上
		g.drawLine(x + 1, y + 7, x + 1, y + h * 3 / 4 - 8);// 左
		g.drawLine(x + w - 2, y + 7, x + w - 2, y + h * 3 / 4 - 8);// 右

		g.setColor(0xf8b028);
		g.drawLine(x + 7, y + h - 1 - 1, x + w - 8, y + h - 1 - 1);// 下
		g.drawLine(x + 1, y + h * 3 / 4 - 8, x + 1, y + h - 8);// 左
		g.drawLine(x + w - 2, y + h * 3 / 4 - 8, x + w - 2, y + h - 8);// 右

		g.setColor(0xf5c533);
		g.drawLine(x + 7, y + 2, x + w - 8, y + 2);// 上
		g.drawLine(x + 7, y + h - 1 - 2, x + w - 8, y + h - 1 - 2);// 下
		g.drawLine(x + 2, y + 7, x + 2, y + h - 8);// 左
		g.drawLine(x + w - 3, y + 7, x + w - 3, y + h - 8);// 右

		g.setColor(0x671f19);
		g.drawLine(x + 7, y + 3, x + w - 8, y + 3);// 上
		g.drawLine(x + 7, y + h - 1 - 3, x + w - 8, y + h - 1 - 3);// 下
		g.drawLine(x + 3, y + 7, x + 3, y + h - 8);// 左
		g.drawLine(x + w - 4, y + 7, x + w - 4, y + h - 8);// 右

		g.drawImage(Resources.getMapStageImage("r/t_t_c.hf"), x, y,
				Graphics.TOP | Graphics.LEFT);// 左上
		g.drawRegion(Resources.getMapStageImage("r/t_t_c.hf"), 0, 0,
				Resources.getMapStageImage("r/t_t_c.hf").getWidth(),
				Resources.getMapStageImage("r/t_t_c.hf").getHeight(), Sprite.TRANS_MIRROR, x
						+ w, y, Graphics.TOP | Graphics.RIGHT);// 右上
		g.drawImage(Resources.getMapStageImage("r/t_b_c.hf"), x, y + h,
				Graphics.BOTTOM | Graphics.LEFT);// 左下
		g.drawRegion(Resources.getMapStageImage("r/t_b_c.hf"), 0, 0,
				Resources.getMapStageImage("r/t_b_c.hf").getWidth(),
				Resources.getMapStageImage("r/t_b_c.hf").getHeight(), Sprite.TRANS_MIRROR, x
						+ w, y + h, Graphics.BOTTOM | Graphics.RIGHT);// 右下

		if (isDir) {
			// 大箭头
			g.drawRegion(Resources.getMapStageImage("r/t_t_j.hf"), 0, 0,
					Resources.getMapStageImage("r/t_t_j.hf").getWidth(),
					Resources.getMapStageImage("r/t_t_j.hf").getHeight(),
					Sprite.TRANS_MIRROR, x + w + 10, y + 5, Graphics.TOP
							| Graphics.RIGHT);
		} else {
			g.drawImage(Resources.getMapStageImage("r/t_t_j.hf"), x - 10, y + 5,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	public void StageRun(int keyStates) {
		super.StageRun(keyStates);
	}

	/**
	 * The world is painted first so the box overlays it; the frame lines and corners are drawn
	 * after the slots so they sit on top of the content.
	 */
	public void StagePaint(Graphics g) {
		GameLogic.worldStage.StagePaint(g);
		g.setFont(StringUtils.font);

		g.setColor(0x602815);
		g.drawRect(alertD + 4, topY + 4, alertW - 8, totalH - 8);// 对话框
		Resources.drawBlock(g, alertD + 4, topY + 4, alertW - 8, totalH - 8,
				"back_b");

		// Talk person values 0 and 3 make slot 0 active, 1 and 3 make slot 1 active; an inactive
		// or empty slot only draws its head with isShow false.
		if (dialog.getCurrentTalkPerson() == 0 || dialog.getCurrentTalkPerson() == 3) {
			if (paragraph[0] == null) {
				paintHeadImg(g, npcSprite, alertD + paintX[0][0], topY + paintY[0][0],
						false, 2, false);
			} else {
				paintHeadImg(g, npcSprite, alertD + paintX[0][0], topY + paintY[0][0],
						true, 2, false);
				paintTalkBar(g, alertD + paintX[0][1], topY + paintY[0][1], showW,
						showH[0], false);
				paragraph[0].itemPaint(g, alertD + contentPosition[0][0], topY
						+ contentPosition[0][1], false);
			}
		} else {
			paintHeadImg(g, npcSprite, alertD + paintX[0][0], topY + paintY[0][0],
					false, 2, false);
		}
		if (dialog.getCurrentTalkPerson() == 1 || dialog.getCurrentTalkPerson() == 3) {
			if (paragraph[1] == null) {
				paintHeadImg(g, WorldStage.getMySprite(), alertD + paintX[1][0], topY
						+ paintY[1][0], false, 0, WorldStage.getMySprite()
						.getRoletype() > 10);
			} else {
				paintHeadImg(g, WorldStage.getMySprite(), alertD + paintX[1][0], topY
						+ paintY[1][0], true, 0, WorldStage.getMySprite().getRoletype() > 10);
				paintTalkBar(g, alertD + paintX[1][1], topY + paintY[1][1], showW,
						showH[1], true);
				if (showSelect) {
					// dis sums the heights of the choices above the selected one. Example: heights
					// {20, 24} with selectIndex 1 gives dis 20, so the band starts 20 below the
					// first choice.
					int dis = 0;
					if (selectIndex > 0) {
						for (int j = 0; j < selectIndex; j++) {
							dis += dialog.getSelectH()[j];
						}
					}
					// Highlight is a filled band plus three outlines: exact, one pixel outside and
					// one pixel inside.
					g.setColor(0x4f82);
					g.fillRect(alertD + contentPosition[1][0], topY + paintY[1][1] + 8
							+ paragraphSelectY + dis
							- (paragraph[1].isMoreHeight() ? rowDh : 0), showW
							- alertDW * 2, dialog.getSelectH()[selectIndex]);
					g.setColor(0xa3dbff);
					g.drawRect(alertD + contentPosition[1][0], topY + paintY[1][1] + 8
							+ paragraphSelectY + dis
							- (paragraph[1].isMoreHeight() ? rowDh : 0), showW
							- alertDW * 2 - 1, dialog.getSelectH()[selectIndex] - 1);
					g.setColor(0x4892c1);
					g.drawRect(alertD + contentPosition[1][0] - 1, topY + paintY[1][1]
							+ 8 + paragraphSelectY + dis - 1
							- (paragraph[1].isMoreHeight() ? rowDh : 0), showW
							- alertDW * 2 + 1, dialog.getSelectH()[selectIndex] + 1);
					g.drawRect(alertD + contentPosition[1][0] + 1, topY + paintY[1][1]
							+ 8 + paragraphSelectY + dis + 1
							- (paragraph[1].isMoreHeight() ? rowDh : 0), showW
							- alertDW * 2 - 3, dialog.getSelectH()[selectIndex] - 3);
				}
				paragraph[1].itemPaint(g, alertD + contentPosition[1][0], topY
						+ contentPosition[1][1], false);
				if (showSelect) {
					// Choices are stacked under the paragraph text, each starting at the running
					// sum of the heights above it.
					int startY = paragraph[1].getItemHeight();
					for (int i = 0; i < dialog.getSelectParagraph().length; i++) {
						dialog.getSelectParagraph()[i].itemPaint(g, alertD
								+ contentPosition[1][0], topY + contentPosition[1][1]
								+ startY, false);
						startY += dialog.getSelectParagraph()[i].getItemHeight();
					}
				}
			}
		} else {
			paintHeadImg(g, WorldStage.getMySprite(), alertD + paintX[1][0], topY
					+ paintY[1][0], false, 0, WorldStage.getMySprite().getRoletype() > 10);
		}

		g.setColor(0x651a01);
		g.drawRect(alertD, topY, alertW - 1, totalH - 1);// 对话框
		g.setColor(0xfffda0);
		g.drawRect(alertD + 1, topY + 1, alertW - 3, totalH - 3);
		g.setColor(0xf4761c);
		g.drawRect(alertD + 2, topY + 2, alertW - 5, totalH - 5);
		g.setColor(0x651a01);
		g.drawRect(alertD + 3, topY + 3, alertW - 7, totalH - 7);

		// One corner image is reused for all four corners through mirror and rotation transforms,
		// anchored one pixel outside the frame.
		g.drawImage(alertCImage, alertD - 1, topY - 1, Graphics.TOP
				| Graphics.LEFT);// 左上
		g.drawRegion(alertCImage, 0, 0, alertCImage.getWidth(), alertCImage
				.getHeight(), Sprite.TRANS_MIRROR, alertD + alertW + 1, topY - 1,
				Graphics.TOP | Graphics.RIGHT);// 右上
		g.drawRegion(alertCImage, 0, 0, alertCImage.getWidth(), alertCImage
				.getHeight(), Sprite.TRANS_MIRROR_ROT180, alertD - 1, topY
				+ totalH + 1, Graphics.BOTTOM | Graphics.LEFT);// 左下
		g.drawRegion(alertCImage, 0, 0, alertCImage.getWidth(), alertCImage
				.getHeight(), Sprite.TRANS_ROT180, alertD + alertW + 1, topY
				+ totalH + 1, Graphics.BOTTOM | Graphics.RIGHT);// 右下

		super.paintKeyName(g);
	}

	/**
	 * Returns the choice whose vertical band contains y, or -1. Bands use the same formula as the
	 * highlight but without the moreHeight shift, and both bounds are exclusive, so a y exactly on
	 * a band edge matches nothing. Example: band top 100 and heights {20, 24}: y 110 gives 0, y
	 * 130 gives 1, y 120 gives -1.
	 */
	private int pointIndex(int y) {
		int x = -1;
		for (int i = 0; i < dialog.getSelectH().length; i++) {
			int dy = 0;
			if (i > 0) {
				for (int j = 0; j < i; j++) {
					dy += dialog.getSelectH()[j];
				}
			}
			if (y > topY + paintY[1][1] + 8 + paragraphSelectY + dy
					&& y < topY + paintY[1][1] + 8 + paragraphSelectY + dy
							+ dialog.getSelectH()[i]) {
				x = i;
				break;
			}
		}
		return x;
	}

	/**
	 * While no choice is pending, any tap acts as FIRE. Otherwise a tap inside the text column on
	 * a choice first selects it, and a second tap on the same choice confirms it. The return value
	 * is always -1.
	 */
	public int pointerPressed(int x, int y) {
		if (dialog.hasNextTalk() || dialog.getSelectV() == null
				|| dialog.getSelectV().size() <= 0) {
			this.keyPressed(0, Canvas.FIRE);
		} else {
			if (x > alertD + contentPosition[1][0]
					&& x < alertD + contentPosition[1][0] + showW - alertDW * 2) {
				int index = pointIndex(y);
				if (index != -1) {
					if (index == selectIndex) {
						this.keyPressed(0, Canvas.FIRE);
					} else {
						selectIndex = index;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * While more talk remains, the right soft key or GAME_D jumps to the end, any other key
	 * advances, and the layout is rebuilt. With no choices, any key returns to the previous stage.
	 * UP and DOWN wrap around the choice list.
	 */
	public void keyPressed(int e, int keyCode) {
		if (dialog.hasNextTalk()) {
			if (e == getRightKey() || keyCode == Canvas.GAME_D) {
				dialog.toEndTalk();
			} else {
				dialog.nextTalk();
			}
			initDialog();
		} else {
			if (dialog.getSelectV() == null || dialog.getSelectV().size() == 0) {
				canvasControlListener.setCurrentStage(this.perStage);
			} else {
				if (keyCode == Canvas.UP) {
					selectIndex--;
					if (selectIndex < 0) {
						selectIndex = dialog.getSelectV().size() - 1;
					}
				} else if (keyCode == Canvas.DOWN) {
					selectIndex++;
					if (selectIndex > dialog.getSelectV().size() - 1) {
						selectIndex = 0;
					}
				} else if (keyCode == Canvas.FIRE || keyCode == Canvas.GAME_C) {
					// 有选项
					TaskSelect ti2 = (TaskSelect) dialog.getSelectV().elementAt(
							selectIndex);
					// This choice needs a player name first: OpStage reports back through doEvent
					// with event id 900, which sends the choice once a valid name arrives.
					if (ti2.getSelectName().equals("先取个名字")) {
						OpStage os = new OpStage(DialogStage.this, "输入您的名字(2-4个字)",
								900, null, 0, 4, "1");
						canvasControlListener.setCurrentStage(os);
					} else {
						canvasControlListener.showAlert(new Alert("剧情推进中",
								1, this));
						// Shows a progress alert and records whether the next step is with the
						// same NPC before any path finding starts.
						WorldStage.isSameNpcToPush = ti2.getNextIsSameNpc();
						if (ti2.isIsPathFind()) {
							// 与下个NPC在同一场景，自动寻路，并激活自动寻路标识
							if (ti2.getNextNpcMapId() == WorldStage.map.getId()) {
								WorldStage.doPathFind(ti2.getNextNpcX()
										* MyLayer.getZoom(), ti2.getNextNpcY()
										* MyLayer.getZoom());
								WorldStage.taskAutoPath = true;
							} else {
								canvasControlListener.showAlert(new Alert(
										"获取路径信息", 11, this));
								GameLogic
										.getRequestListener()
										.insertContent(
												168,
												ti2.getNextNpcMapId() + "`B1!"
														+ ti2.getNextNpcX()
														+ "`B1!"
														+ ti2.getNextNpcY());
							}
						}
						// Request 51 carries the dialog id and the chosen select id; control then
						// goes back to the previous stage.
						GameLogic.getRequestListener().sendContent(
								51,
								dialog.getId() + "`B1!" + ti2.getSelectId());
						canvasControlListener.setCurrentStage(this.perStage);
					}
				} else if (e == getRightKey() || keyCode == Canvas.GAME_D) {
					super.keyPressed(e, keyCode);
				}
			}
		}
	}

	/**
	 * Handles the name-input result. Null data hides the alert; a negative first element marks
	 * invalid input, with the second element shown as the message; otherwise the second element
	 * becomes the player's name and the selected choice is sent as in keyPressed, without path
	 * finding.
	 */
	public void doEvent(int eventId, Object data) {
		if (eventId == 900) {
			if (data == null) {
				canvasControlListener.hideAlert();
			} else {
				String[] sds = (String[]) data;
				if (Tools.getInt(sds[0]) < 0) {// 输入非法
					canvasControlListener.showAlert(new Alert(sds[1],
							11, this));
				} else {
					canvasControlListener.showAlert(new Alert("剧情推进中",
							1, this));
					TaskSelect ti2 = (TaskSelect) dialog.getSelectV()
							.elementAt(selectIndex);
					WorldStage.isSameNpcToPush = ti2.getNextIsSameNpc();
					WorldStage.getMySprite().setName(sds[1]);
					GameLogic.getRequestListener().sendContent(
							51,
							dialog.getId() + "`B1!" + ti2.getSelectId());
					canvasControlListener.setCurrentStage(this.perStage);
				}
			}
		}
	}

	/**
	 * The alert callbacks do nothing, so alerts shown from this stage trigger no action here.
	 */
	public void alertPointerPressed(int id, int code) {
	}

	public void alertSelect(int id, int code, Object data) {
	}

	public void alertSoftKeyAction(int id, int code, int keyCode) {
	}
}
