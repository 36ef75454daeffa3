package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.MySprite;
import game.Stage;

import javax.microedition.lcdui.Graphics;

import main.MainMidlet;

import jallano.GameLogic;
import jallano.TextBoxListener;

import util.Resources;
import util.StringUtils;
import util.Tools;

public class FunctionStage extends BaseStage implements AlertSoftKeyListener,
		TextBoxListener {
	// 提示框的位置和大小
	private static int alertD = Stage.rowDh + 4;
	private int alertY;

	// 提示框选择列表使用
	private final int alertW;
	private final int alertRowSelectH;
	private final int slertRowSelectW;
	private int maxRow;
	private int totalRow;
	private int selectIndex;// 列表框时刻为默认选中项

	private int startIndex;// 起始默认项

	private int selectRowY;

	// 功能列表框内容
	private FunSelect funSelectG[];

	// 是否显示滑动条
	private boolean isShowScrollBar;

	private int totalH;

	private void paintHeadImg(Graphics g, MySprite motherRole, int x, int y) {
		super.paintRealHead(g, x, y, true, motherRole.getRealHeadId(), false);
		g.setColor(0xffff00);
		// The name is centred under the head image.
		g.drawString(motherRole.getName(), (GameLogic.realHeadW + 6) / 2
				+ x, GameLogic.realHeadH + y + 10, Graphics.TOP
				| Graphics.HCENTER);

	}

	// 给普通的文字提示方框中贴图
	private void paintTalkBar(Graphics g, int x, int y, int w, int h,
			boolean turn) {
		g.setColor(0x3f1f14);
		g.fillRect(x + 4, y + 4, w - 8, h - 8);

		g.setColor(0x701808);
		g.drawLine(x + 7, y, x + w - 8, y);
		g.drawLine(x + 7, y + h - 1, x + w - 8, y + h - 1);
		g.drawLine(x, y + 7, x, y + h - 8);
		g.drawLine(x + w - 1, y + 7, x + w - 1, y + h - 8);

		g.setColor(0xf8e868);
		g.drawLine(x + 7, y + 1, x + w - 8, y + 1);
		// The side lines change colour at three quarters of the box height.
		g.drawLine(x + 1, y + 7, x + 1, h * 3 / 4 + y - 8);
		g.drawLine(x + w - 1 - 1, y + 7, x + w - 1 - 1, h * 3 / 4 + y - 8);

		g.setColor(0xf8b028);
		g.drawLine(x + 7, y + h - 1 - 1, x + w - 8, y + h - 1 - 1);
		g.drawLine(x + 1, h * 3 / 4 + y - 8, x + 1, y + h - 8);
		g.drawLine(x + w - 1 - 1, h * 3 / 4 + y - 8, x + w - 1 - 1, y + h - 8);

		g.setColor(0xf5c533);
		g.drawLine(x + 7, y + 2, x + w - 8, y + 2);
		g.drawLine(x + 7, y + h - 1 - 2, x + w - 8, y + h - 1 - 2);
		g.drawLine(x + 2, y + 7, x + 2, y + h - 8);
		g.drawLine(x + w - 1 - 2, y + 7, x + w - 1 - 2, y + h - 8);

		g.setColor(0x671f19);
		g.drawLine(x + 7, y + 3, x + w - 8, y + 3);
		g.drawLine(x + 7, y + h - 1 - 3, x + w - 8, y + h - 1 - 3);
		g.drawLine(x + 3, y + 7, x + 3, y + h - 8);
		g.drawLine(x + w - 1 - 3, y + 7, x + w - 1 - 3, y + h - 8);

		// 贴图
		g.drawImage(Resources.getMapStageImage("r/t_t_c.hf"), x,
				y, Graphics.TOP | Graphics.LEFT);
		g.drawRegion(Resources.getMapStageImage("r/t_t_c.hf"), 0,
				0, Resources.getMapStageImage("r/t_t_c.hf")
						.getWidth(), Resources.getMapStageImage(
						"r/t_t_c.hf").getHeight(), 2, x + w, y,
				Graphics.RIGHT | Graphics.TOP);

		g.drawImage(Resources.getMapStageImage("r/t_b_c.hf"), x, y
				+ h, Graphics.LEFT | Graphics.BOTTOM);
		g.drawRegion(Resources.getMapStageImage("r/t_b_c.hf"), 0,
				0, Resources.getMapStageImage("r/t_b_c.hf")
						.getWidth(), Resources.getMapStageImage(
						"r/t_b_c.hf").getHeight(), 2, x + w, y
				+ h, Graphics.RIGHT | Graphics.BOTTOM);
		// When turn is set, the pointer is mirrored onto the right side; otherwise it sits at the
		// left.
		if (turn) {
			g.drawRegion(Resources.getMapStageImage("r/t_t_j.hf"),
					0,
					0,
					Resources.getMapStageImage("r/t_t_j.hf").getWidth(),
					Resources.getMapStageImage("r/t_t_j.hf")
							.getHeight(), 2, x + w + 10, y + 5, Graphics.RIGHT
							| Graphics.TOP);
		} else {
			g.drawImage(Resources.getMapStageImage("r/t_t_j.hf"),
					x - 10, y + 5, Graphics.LEFT | Graphics.TOP);
		}
	}

	// 返回列表中对应的索引
	private int pointIndex(int x, int y) {
		for (int i = 0; i < maxRow; i++) {
			if ((x > alertD + 8) && (x < (alertD + 8 + slertRowSelectW))
					&& (y > (selectRowY + alertRowSelectH * i))
					&& (y < (selectRowY + alertRowSelectH * (i + 1)))) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void StagePaint(Graphics g) {
		// The world is painted first so this box is drawn over it.
		GameLogic.worldStage.StagePaint(g);
		g.setColor(0x602815);
		g
				.fillRect(alertD, alertY, alertW,
						totalH);
		g.setFont(StringUtils.font);

		paintNpcHead(g);

		paintSelectList(g, funSelectG);
		// Track, content and offset are all in pixels: with maxRow 5, totalRow 8 and rows 20 high
		// the track is 100, the content 160 and the offset startIndex * 20.
		paintScroll(g, alertD + alertW - 8 - 3, selectRowY, maxRow
				* alertRowSelectH, totalRow * alertRowSelectH, startIndex
				* alertRowSelectH, isShowScrollBar);

		// Four frame rectangles, each inset one pixel further than the last.
		g.setColor(0x651a01);
		g.drawRect(alertD, alertY, alertW - 1, totalH - 1);

		g.setColor(0xfffda0);
		g.drawRect(alertD + 1, alertY + 1, alertW - 3,
				totalH - 3);

		g.setColor(0xf4761c);
		g.drawRect(alertD + 2, alertY + 2, alertW - 5,
				totalH - 5);

		g.setColor(0x651a01);
		g.drawRect(alertD + 3, alertY + 3, alertW - 7,
				totalH - 7);

		g.drawImage(alertCImage, alertD - 1, alertY - 1, (Graphics.LEFT | Graphics.TOP));
		// Transforms 2, 1 and 3 mirror, flip vertically and rotate by 180 one corner image to fill
		// the other three corners.
		g.drawRegion(alertCImage, 0, 0, (alertCImage.getWidth()), alertCImage
				.getHeight(), 2, alertD + alertW + 1, alertY - 1, Graphics.RIGHT
				| Graphics.TOP);
		g.drawRegion(alertCImage, 0, 0, alertCImage.getWidth(), alertCImage
				.getHeight(), 1, alertD - 1, alertY + (totalH)
				+ 1, Graphics.LEFT | Graphics.BOTTOM);
		g.drawRegion(alertCImage, 0, 0, alertCImage.getWidth(), alertCImage
				.getHeight(), 3, alertD + alertW + 1, alertY
				+ totalH + 1, Graphics.RIGHT | Graphics.BOTTOM);

		super.paintKeyName(g);

		paintMenu(g);
	}

	@Override
	public void alertSelect(int Id, int index, Object para) {

	}

	@Override
	public void alertSoftKeyAction(int Id, int keyCode, final int action) {
		if (Id == 19) {
			// 功能框选择最后确认服务器的选项，以此判断操作
			if (keyCode == getLeftKey() || action == 9) {
				// Entry 6508 is handled apart from the others: it sends request 6510 with "1"
				// instead of its own operateG[3] content.
				if (funSelectG[selectIndex].id == 6508) {
					canvasControlListener.showAlert(new Alert("还款中，请稍候",
							1, this));
					GameLogic.getRequestListener().sendContent(6510, "1");
					return;
				}
				int alertTime;
				// A fifth entry in operateG, when present, sets the waiting alert's time;
				// otherwise 1 is used.
				if (funSelectG[selectIndex].operateG.length > 4) {
					alertTime = Tools
							.getInt(funSelectG[selectIndex].operateG[4]);
				} else {
					alertTime = 1;
				}

				canvasControlListener.showAlert(new Alert(
						funSelectG[selectIndex].operateG[2], alertTime, this));

				GameLogic.getRequestListener().sendContent(
						funSelectG[selectIndex].id,
						funSelectG[selectIndex].operateG[3]);

				return;

			}
		} else if (Id == 100) {
			// 功能框选择最后确认服务器的选项，以此判断操作
			if (keyCode == getRightKey() || action == 12) {
				GameLogic.getRequestListener().sendContent(6071, "3");
				canvasControlListener.hideAlert();
				return;

			}
		} else if (Id == 71) {
			if (keyCode == getLeftKey() || action == 9) {

				// A target needs map id, x and y in operateG[3..5], so shorter entries just close
				// the alert.
				if (funSelectG[selectIndex].operateG.length < 6) {
					canvasControlListener.hideAlert();
					return;
				}

				// On the current map the path is found locally; otherwise the three values are
				// sent joined by "`B1!" to ask for the route.
				if (Tools.getInt(funSelectG[selectIndex].operateG[3]) == WorldStage
						.map.getId()) {
					WorldStage.doPathFind(Tools
							.getInt(funSelectG[selectIndex].operateG[4]), Tools
							.getInt(funSelectG[selectIndex].operateG[5]));
					canvasControlListener.hideAlert();
				} else {
					canvasControlListener.showAlert(new Alert("获取路径信息",
							11, this));
					GameLogic.getRequestListener().sendContent(
							168,
							funSelectG[selectIndex].operateG[3] + "`B1!"
									+ funSelectG[selectIndex].operateG[4]
									+ "`B1!"
									+ funSelectG[selectIndex].operateG[5]);
				}
				// Both branches go back to the previous stage.
				canvasControlListener.setCurrentStage(perStage);
				return;
			}
		} else if (Id == 72) {
			if (keyCode == getLeftKey() || action == 9) {
				int stageId = Tools
						.getInt(funSelectG[selectIndex].operateG[3]);
				// A stage id of 0 means there is nothing to open, so only the alert is closed.
				if (stageId == 0) {
					canvasControlListener.hideAlert();
				} else {
					gameLogic.changeStage(11,
							funSelectG[selectIndex].nameParagraph.getContent(),
							521, String.valueOf(stageId));
				}
				return;

			}
		} else if (Id == 73) {
			if (keyCode == getLeftKey() || action == 9) {
				String url = funSelectG[selectIndex].operateG[3];
				if (url == null) {
					canvasControlListener.hideAlert();
				} else {
					try {
						MainMidlet.instance.platformRequest(url);
					} catch (Exception e) {
					}
				}
				return;

			}
		}
	}
}
