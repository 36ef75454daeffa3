package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Stage;

import javax.microedition.lcdui.Graphics;

import jallano.GameLogic;
import jallano.TextBoxListener;
import jallano.item.Paragraph;
import jallano.sprite.FunctionSprite;

import util.Resources;
import util.RmsUtils;
import util.StringUtils;
import util.Tools;

public class FunctionStage extends BaseStage implements AlertSoftKeyListener, TextBoxListener {

	class FunSelect {
		String[] operateG;
		Paragraph nameParagraph;
		int id;
		int[][] judgeG;
	}

	private final int headW;
	private final int showW;
	private int showH;
	private static int alertD = Stage.rowDh + 4;
	private int alertY;
	private FunSelect[] funSelectG;
	private int selectIndex;
	private int selectRowY;
	private int startIndex;
	private int maxRow;
	private int totalRow;
	private final int alertRowSelectH;
	private final int slertRowSelectW;
	private boolean isShowScrollBar;
	private int[] perListTotalW;
	private int pointDy;
	private int tempId;

	private FunctionSprite funSprite;
	private Paragraph showIntrParagraph;
	private String configKey;

	public static String paohuanTaskTips;// 远程跑环提示信息

	public void doEvent(int typeEvent, Object obj) {
		if (typeEvent == 665) {// 重新获取对话及功能链表
			// Reload only when this key is marked changed, then unmark it so it is not reloaded
			// again.
			if (GameLogic.funSpriteConfigChangeList.contains(configKey)) {
				initFunConfig((String) GameLogic.funSpriteConfig.get(configKey));
				GameLogic.funSpriteConfigChangeList.removeElement(configKey);
			}
		} else if (typeEvent == 670) {
			// If this stage already shows config 671, it is refreshed in place. Otherwise a new
			// stage for 671 opens with this one as its previous stage.
			if (configKey.equals(String.valueOf(671))
					&& GameLogic.funSpriteConfigChangeList.contains(String.valueOf(671))) {
				initFunConfig((String) GameLogic.funSpriteConfig.get(String.valueOf(671)));
				GameLogic.funSpriteConfigChangeList.removeElement(String.valueOf(671));
			} else {
				FunctionStage funStage = new FunctionStage(this, funSprite, String.valueOf(671));
				canvasControlListener.setCurrentStage(funStage);
				canvasControlListener.hideAlert();
			}
		} else if (typeEvent == 381) {
			newConfig(Tools.getInt(configKey));
			initFunConfig((String) GameLogic.funSpriteConfig.get(configKey));
			initListW();
		} else if (typeEvent == 353) {
			newConfig(Tools.getInt(configKey));
			initFunConfig((String) GameLogic.funSpriteConfig.get(configKey));
			initListW();
		} else if (typeEvent == 2023) {
			FunctionStage funStage = new FunctionStage(this, funSprite, String.valueOf(2024));
			canvasControlListener.setCurrentStage(funStage);
			canvasControlListener.hideAlert();
		} else if (typeEvent == 650) {
			if (obj == null) {
				return;
			}
			int[] val = (int[]) obj;
			// This wait stage is built on the world stage, not on perStage like the other map
			// changes.
			WaitStage ps = new WaitStage(GameLogic.worldStage);
			ps.setChangeMap(val[0]);
			canvasControlListener.setCurrentStage(ps);
			canvasControlListener.hideAlert();
			GameLogic.clearForChangeMap();
		} else if (typeEvent == 781) {
			if (obj == null) {
				return;
			}
			int val[] = (int[]) obj;
			if (val.length < 4) {
				return;
			}
			canvasControlListener.hideAlert();
			StringBuffer sb = new StringBuffer();
			// Fields go out in the order 0, 2, 3, 1, each followed by the separator. At least four
			// values are required.
			sb.append(val[0]).append("`B1!").append(val[2]).append("`B1!").append(val[3]).append("`B1!").append(val[1])
					.append("`B1!");
			GameLogic.getRequestListener().insertContent(102, sb.toString());
			WaitStage ps = new WaitStage(perStage);
			ps.setBackToWorld(val[0]);
			canvasControlListener.setCurrentStage(ps);
			GameLogic.clearForChangeMap();
		} else if (typeEvent == 515) {
			canvasControlListener.hideAlert();
			WaitStage ps = new WaitStage(perStage);
			ps.setSpaceMap(-2);
			canvasControlListener.setCurrentStage(ps);
			GameLogic.clearForChangeMap();
		} else if (typeEvent == 2016) {
			canvasControlListener.hideAlert();
			WaitStage ps = new WaitStage(perStage);
			ps.setSpaceMap(-3);
			canvasControlListener.setCurrentStage(ps);
			GameLogic.clearForChangeMap();
		} else if (typeEvent == 102016) {
			canvasControlListener.hideAlert();
			WaitStage ps = new WaitStage(perStage);
			ps.setSpaceMap(-8);
			canvasControlListener.setCurrentStage(ps);
			GameLogic.clearForChangeMap();
		} else if (typeEvent == 6050) {
			canvasControlListener.hideAlert();
			WaitStage ps = new WaitStage(perStage);
			ps.setSpaceMap(-4);
			canvasControlListener.setCurrentStage(ps);
			GameLogic.clearForChangeMap();
		} else if (typeEvent == 6060) {
			canvasControlListener.hideAlert();
			WaitStage ps = new WaitStage(perStage);
			ps.setSpaceMap(-5);
			canvasControlListener.setCurrentStage(ps);
			GameLogic.clearForChangeMap();
		} else if (typeEvent == 6170) {
			canvasControlListener.hideAlert();
			WaitStage ps = new WaitStage(perStage);
			ps.setSpaceMap(-6);
			canvasControlListener.setCurrentStage(ps);
			GameLogic.clearForChangeMap();
		} else if (typeEvent == 106170) {
			canvasControlListener.hideAlert();
			WaitStage ps = new WaitStage(perStage);
			ps.setSpaceMap(-9);
			canvasControlListener.setCurrentStage(ps);
			GameLogic.clearForChangeMap();
		} else if (typeEvent == 6200) {
			canvasControlListener.hideAlert();
			WaitStage ps = new WaitStage(perStage);
			ps.setSpaceMap(-7);
			canvasControlListener.setCurrentStage(ps);
			GameLogic.clearForChangeMap();
		} else if (typeEvent == 6065) {
			canvasControlListener.hideAlert();
			canvasControlListener.setCurrentStage(perStage);
		} else if (typeEvent == 194 || typeEvent == 691) {
			canvasControlListener.showAlert(new HeadInfoAlert(funSprite, (String) obj, false, this));
		} else if (typeEvent == 20234) {
			canvasControlListener.hideAlert();
		} else if (typeEvent == 2008) {
			if (obj == null) {
				canvasControlListener.hideAlert();
				return;
			}
			gameLogic.changeStage(100, 0, obj);
		} else if (typeEvent == 1146) {
			if (obj == null) {
				canvasControlListener.showAlert(new Alert("无法获取地图数据", 11, this));
				return;
			}
			boolean isNew = getActivityMapImage(funSelectG[selectIndex].id, (byte[]) obj, funSelectG[selectIndex].operateG[2]);
			// The activity map is entered here only when getActivityMapImage returns true.
			if (isNew) {
				inActivityMap(funSelectG[selectIndex].operateG[2], funSelectG[selectIndex].id);
			}
		} else if (typeEvent == 1147) {
			// The image table is written first, then the activity map is entered.
			RmsUtils.mapImageWrite("mapImg_new", Resources.needMapImgTable, Resources.netMapImgTable);
			inActivityMap(funSelectG[selectIndex].operateG[2], funSelectG[selectIndex].id);
		} else if (typeEvent == 6506) {// 借款信息
			if (obj == null) {
				canvasControlListener.showAlert(new Alert("无法获取借用信息，请稍候再试", 11, this));
				return;
			}
			int val[] = (int[]) obj;
			if (val.length != 3) {
				canvasControlListener.showAlert(new Alert("无法获取还款信息，请稍候再试", 11, this));
				return;
			}
			canvasControlListener.hideAlert();
			StringBuffer sb = new StringBuffer();
			sb.append("您当前信用 [c=ffff00]");
			sb.append(val[0]);
			sb.append("[/c]");
			sb.append(StringUtils.strret);
			if (val[2] == 0) {
				// With no debt, the limit shown is rounded down to thousands: 3500 shows 3000.
				// OpStage then allows val[1]/1000 = 3 units of 1000.
				sb.append("您当前没有借款，共可借 [i=3]r/z.hf[/i][n=9]" + (val[1] / 1000) * 1000 + "[/n]");
				sb.append(StringUtils.strret);
				sb.append("您要借");
			} else {
				sb.append("您欠 [i=3]r/z.hf[/i][n=9]" + val[2] + "[/n]，");
				// With a debt and less than 1000 available, only an alert is shown and no OpStage
				// opens.
				if (val[1] < 1000) {
					sb.append("当前可借余额不足[i=3]r/z.hf[/i][n=9]1000[/n]无法继续借款");
					canvasControlListener.showAlert(new Alert(sb.toString(), 11, this));
					return;
				}
				sb.append("您可借 [i=3]r/z.hf[/i][n=9]" + val[1] + "[/n]");
				sb.append(StringUtils.strret);
				sb.append("您要借");
			}
			StringBuffer note = new StringBuffer();
			note.append(" [c=00ff00]注：[/c]").append(StringUtils.strret);
			note.append(" [c=00ff00]1.三天内归还只需1%利息，超过三天每天增加1%利息；[/c]").append(StringUtils.strret);
			note.append(" [c=00ff00]2.每次三天内归还可增加信用额度，即能提高借金砖的数量。[/c]");
			OpStage opStage = new OpStage(this, sb.toString(), note.toString(), "x [i=3]r/z.hf[/i][n=9]1000[/n]", 6507, val[1] / 1000, null);
			canvasControlListener.setCurrentStage(opStage);
		} else if (typeEvent == 6508) {// 还款信息
			if (obj == null) {
				canvasControlListener.showAlert(new Alert("无法获取还款信息，请稍候再试", 11, this));
				return;
			}
			int val[] = (int[]) obj;
			if (val.length != 3) {
				canvasControlListener.showAlert(new Alert("无法获取还款信息，请稍候再试", 11, this));
				return;
			}
			StringBuffer sb = new StringBuffer();
			sb.append("您当前信用 [c=ffff00]");
			sb.append(val[0]);
			sb.append("[/c]");
			// The credit gain line appears only when val[2] is non-zero.
			if (val[2] != 0) {
				sb.append(" 今天还款将增加 [c=ffff00]");
				sb.append(val[2]);
				sb.append("[/c] 信用");
			}
			sb.append(StringUtils.strret);
			sb.append("您共借 [i=3]r/z.hf[/i][n=9]" + val[1] + "[/n]");
			sb.append(StringUtils.strret);
			sb.append("确定要归还您借的金砖么？");
			sb.append(StringUtils.strret);
			sb.append(StringUtils.strret);
			sb.append(" [c=00ff00]注：[/c]").append(StringUtils.strret);
			sb.append(" [c=00ff00]1.三天内归还只需1%利息，超过三天每天增加1%利息；[/c]").append(StringUtils.strret);
			sb.append(" [c=00ff00]2.每次三天内归还可增加信用额度，即能提高借金砖的数量。[/c]");
			canvasControlListener.showAlert(new Alert(sb.toString(), 19, this));
		} else if (typeEvent == 30000) {
			if (obj == null) {
				canvasControlListener.showAlert(new Alert("暂时无法获得信息，请稍候再试！", 11, this));
				return;
			}
			gameLogic.changeStage(10, 0, obj);
			canvasControlListener.hideAlert();
		} else if (typeEvent == 780) {
			if (obj == null) {
				canvasControlListener.hideAlert();
			} else {
				String[] initInfo = (String[]) obj;
				tempId = Tools.getInt(initInfo[0]);
				// tempId 0 shows alert type 11 and positive shows type 19. A negative id shows no
				// new alert.
				if (tempId == 0) {
					canvasControlListener.showAlert(new Alert(initInfo[1], 11, this));
				} else if (tempId > 0) {
					canvasControlListener.showAlert(new Alert(initInfo[1], 19, this));
				}
			}
		} else if (typeEvent == 179) {
			GameLogic.removeWuShiQu();
			canvasControlListener.setCurrentStage(perStage);
			canvasControlListener.showAlert(new Alert((String) obj, 11, this));
		} else if (typeEvent == 667 || typeEvent == 669) {
			// 669 clears the stored task tips before showing the message; 667 keeps them.
			if (typeEvent == 669)
				paohuanTaskTips = null;
			canvasControlListener.showAlert(new Alert((String) obj, 11, this));
		}
		// Runs after every event except those that returned early.
		changeKey();
	}

	public void keyPressed(int keyCode, int keyAction) {
		// The right key and action 12 always go to the base stage. Any other key is ignored while
		// the list is empty.
		if ((keyCode != getRightKey()) && keyAction != 12) {
			if (funSelectG == null || funSelectG.length == 0) {
				return;
			}
		} else {
			super.keyPressed(keyCode, keyAction);
		}
		if (keyAction == 1) {
			// Resetting listCount restarts the name scroll for the newly selected row.
			listCount = 0;
			if (selectIndex > 0) {
				if (selectIndex == startIndex) {
					startIndex--;
				}
				selectIndex--;
			} else {
				// Up from the first row wraps to the last. With a scroll bar the window shows the
				// last page. Example: totalRow 7 and maxRow 4 give startIndex 3, showing rows 3 to
				// 6.
				selectIndex = totalRow - 1;
				if (isShowScrollBar) {
					startIndex = totalRow - maxRow;
				}
			}
		} else if (keyAction == 6) {
			listCount = 0;
			if (selectIndex < totalRow - 1) {
				if (selectIndex == startIndex + maxRow - 1) {
					startIndex += 1;
				}
				selectIndex += 1;
			} else {
				// Down from the last row wraps to the top and resets the window.
				selectIndex = 0;
				startIndex = 0;
			}
		} else if ((keyAction == 8) || (keyAction == 11)) {
			funBeSelect(funSelectG[selectIndex]);
		}
	}

	protected void paintNpcHead(Graphics g) {
		paintHeadImg(g, funSprite, alertD + 8, alertY + 8);
		paintTalkBar(g, alertD + 8 + headW + 8, alertY + 8, showW, showH, false);
		if (showIntrParagraph != null) {
			showIntrParagraph.itemPaint(g, alertD + 8 + headW + 8 + 8 - 3, alertY + 8 + 6, false);
		}

	}

	protected void paintSelectList(Graphics g, FunSelect[] funSelectG) {
		if (funSelectG == null || funSelectG.length == 0) {
			return;
		}
		g.setColor(0x000000);
		g.fillRect(alertD + 8, selectRowY, slertRowSelectW, alertRowSelectH * maxRow);

		// The clip limits drawing to the list area so scrolled names stay inside it. It is reset
		// to the full screen at the end.
		g.setClip(alertD + 8, selectRowY, slertRowSelectW, selectRowY + alertRowSelectH * (maxRow + 1));
		g.setFont(StringUtils.font);
		for (int i = 0; i < maxRow; i++) {
			if (selectIndex == startIndex + i) {
				g.setColor(0x4f82);
				g.fillRect(alertD + 8, selectRowY + alertRowSelectH * i, slertRowSelectW, alertRowSelectH);
				// blinking frame around the selected row
				if (loadCount % 6 > 2) {
					g.setColor(0xa3dbff);
					g.drawRect(alertD + 8, selectRowY + alertRowSelectH * i, slertRowSelectW - 1,
							alertRowSelectH - 1);
					g.setColor(0x4892c1);

					g.drawRect(alertD + 8 - 1, selectRowY + alertRowSelectH * i - 1, slertRowSelectW + 1,
							alertRowSelectH + 1);
					g.drawRect(alertD + 8 + 1, selectRowY + alertRowSelectH * i + 1, slertRowSelectW - 3,
							alertRowSelectH - 3);
				} else {
					g.setColor(0x4892c1);
					g.drawRect(alertD + 8, selectRowY + alertRowSelectH * i, slertRowSelectW - 1, alertRowSelectH - 1);
				}

			}
			Paragraph pa = funSelectG[startIndex + i].nameParagraph;
			if (pa != null) {
				if ((startIndex + i) == selectIndex) {
					// scroll names wider than the row
					if (perListTotalW[i] > slertRowSelectW
							&& (++listCount * 2) > (perListTotalW[i] - (slertRowSelectW >> 1))) {
						listCount = -((slertRowSelectW >> 1) / 2);
					}
					pa.itemPaint(g, alertD + 8 + 8 - (listCount * 2), selectRowY + 2 + alertRowSelectH * i, false);
				} else {
					pa.itemPaint(g, alertD + 8 + 8, selectRowY + 2 + alertRowSelectH * i, false);
				}

			}
		}
		g.setClip(0, 0, getWidth(), getHeight());

	}

	public int pointerDragged(int x, int y, int id, int rollDis) {
		if(isShowScrollBar){
			// Drag distance builds up in pointDy at 10 px per row, clamped to 0..totalRow-maxRow.
			// Example: pointDy 35 gives startIndex 3.
			pointDy -= rollDis;
			int rsDy = pointDy / 10;
			if(rsDy < 0){
				pointDy = 0;
				startIndex = 0;
			}else if(rsDy > totalRow - maxRow){
				pointDy = (totalRow - maxRow) * 10;
				startIndex = totalRow - maxRow;
			}else{
				startIndex = rsDy;
			}
		}
		return -1;
	}

	public int pointerPressed(int x, int y) {
		int rs = pointIndex(x, y);
		if (rs != -1) {
			// Tapping the already selected row activates it like action 8. Tapping another row
			// only selects it.
			if((startIndex + rs) == selectIndex){
				keyPressed(0, 8);
			}else{
				listCount = 0;
				selectIndex = startIndex + rs;
			}
		}
		return -1;
	}

	public void reload(int state) {
		// Same change-list check as event 665, done when the stage is shown again.
		if (GameLogic.funSpriteConfigChangeList.contains(configKey)) {
			initFunConfig((String) GameLogic.funSpriteConfig.get(configKey));
			GameLogic.funSpriteConfigChangeList.removeElement(configKey);
		}
	}

	public void setText(String str) {
		// A null string is ignored and nothing is sent.
		if (str != null) {
			canvasControlListener.showAlert(new Alert("已经发送,请返回", 11, this));
			GameLogic.getRequestListener().sendContent(6079, str);
		}
	}

}
