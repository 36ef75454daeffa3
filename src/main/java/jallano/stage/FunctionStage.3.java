package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;

import java.util.Vector;

import jallano.GameLogic;
import jallano.TextBoxListener;
import jallano.item.Paragraph;
import jallano.sprite.CortegeSprite;
import jallano.sprite.FunctionSprite;

import util.Resources;
import util.StringUtils;
import util.Tools;

public class FunctionStage extends BaseStage implements AlertSoftKeyListener, TextBoxListener {
	class FunSelect {
		int[][] judgeG;
		Paragraph nameParagraph;
		String[] operateG;
		int id;
	}

	//默认高度
	private final int minH;
	//内容宽度
	private final int contentW;
	//选择列表一行高度
	private final int alertRowSelectH;

	private int selectIndex;

	private Paragraph showIntrParagraph;
	private FunSelect[] funSelectG;

	private int[] perListTotalW;


	private int maxRow;   //最大显示行数  根据屏幕尺寸
	private int totalRow;

	private int showH;
	private int selectRowY;
	private int alertY;
	private int totalH;
	private FunctionSprite funSprite;
	private boolean isShowScrollBar;

	/**
	 * True when any non-null follower slot of the player has this id.
	 */
	private static boolean isFight(int cortegeId) {
		for (int i = 0; i < WorldStage.getMySprite().getCortegeSprite().length; i++) {
			if (WorldStage.getMySprite().getCortegeSprite()[i] != null &&
					WorldStage.getMySprite().getCortegeSprite()[i].getId() == cortegeId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Judge rows are checked in order, and the first one that fails shows an alert and returns
	 * before any operation runs. Unknown judge kinds pass.
	 */
	private void funBeSelect(FunSelect f) {
		if (f != null) {
			if (f.judgeG != null) {
				for (int i = 0; i < f.judgeG.length; i++) {
					switch (f.judgeG[i][0]) {
					case 1:
						// Level limits (kinds 1 and 2) only apply while the role type is below 10.
						// Kind 11 instead requires a role type of 10 or more.
						if (WorldStage.getMySprite().getRoletype() < 10)
						if (WorldStage.getMySprite().getLvl() < f.judgeG[i][1]) {
							canvasControlListener.showAlert(new Alert("您的等级还不满[c=ffff00]" + f.judgeG[i][1] + "级[/c]哦！",
									11, this));
							return;
						}
						break;
					case 2:
						if (WorldStage.getMySprite().getRoletype() < 10)
						if (WorldStage.getMySprite().getLvl() > f.judgeG[i][1]) {
							canvasControlListener.showAlert(new Alert("您的等级超过[c=ffff00]" + f.judgeG[i][1] + "级[/c]哦！",
									11, this));
							return;
						}
						break;
					case 3:
						if (WorldStage.getMySprite().getSilver() < f.judgeG[i][1]) {
							canvasControlListener.showAlert(new Alert("您的银两不够[i=3]r/y.hf[/i][n=9]" + f.judgeG[i][1] + "[/n]哦！",
									11, this));
							return;
						}
						break;
					case 4:
						if (WorldStage.getMySprite().getGold() < f.judgeG[i][1]) {
							canvasControlListener.showAlert(new Alert("您的金砖不够[i=3]r/z.hf[/i][n=9]" + f.judgeG[i][1] + "[/n]哦！",
									11, this));
							return;
						}
						break;
					case 5:
						if (WorldStage.getMySprite().getBodyNum() < f.judgeG[i][1]) {
							canvasControlListener.showAlert(new Alert("您的体力值不够[c=ffff00]" + f.judgeG[i][1] + "点[/c]哦！",
									11, this));
							return;
						}
						break;
					case 6:
						if (WorldStage.getMySprite().getPayRecord() < 2) {
							canvasControlListener.showAlert(new Alert("您还没使用过充值卡充值哦！",
									11, this));
							return;
						}
						break;
					 case 7:
					        if (WorldStage.getMySprite().isNoName()) {
					            canvasControlListener.showAlert(new Alert("您还没取名哦！",
					                    11, this));
					            return;
					        }
					        break;
					case 11:
						if (WorldStage.getMySprite().getRoletype() < 10) {
							canvasControlListener.showAlert(new Alert("您还没转职哦！",
									11, this));
							return;
						}
						break;
					default:
					    break;
					}
				}
			}
			if (f.operateG != null && f.operateG.length != 0) {
				// The first op token picks the step, and each step reads its own later tokens by
				// index. For example, step 4 reads tokens 1 to 5, so it needs at least six.
				int changeStep = Tools.getInt(f.operateG[0]);
				switch (changeStep) {

				case 1:
				case 2:
				case 3:
					UseGoodsStage stage = new UseGoodsStage(this, changeStep, f.id);
					canvasControlListener.setCurrentStage(stage);
					break;
				case 5:
					// The alert type defaults to 11 when no third token is given.
					int alertType = f.operateG.length > 2 ? Tools.getInt(f.operateG[2]) : 11;
					canvasControlListener.showAlert(new Alert(f.operateG[1], alertType, this));
					break;
				case 6:
					// The alert is shown before the request is sent.
					int chooseType = f.operateG.length > 3 ? Tools.getInt(f.operateG[3]) : 1;
					canvasControlListener.showAlert(new Alert(f.operateG[1], chooseType, this));
					GameLogic.getRequestListener().sendContent(f.id, f.operateG[2]);
					break;
				case 20:
					canvasControlListener.showAlert(new Alert(f.operateG[1], 19, this)); 
					break;
				case 7:
					OpStage s = new OpStage(canvasControlListener.getCurrentStage(), f.id, 3, "请输入您当前的帐号密码");
					canvasControlListener.setCurrentStage(s);
					break;
				case 25:
					canvasControlListener.setCurrentStage(new FunctionStage(this, funSprite, f.operateG[1]));
					break;
				case 26:
					if (Tools.getInt(f.operateG[1]) == 1) {
						StringBuffer buf = new StringBuffer();
						if (GameLogic.myCortegeSpriteTable != null && GameLogic.myCortegeSpriteTable.size() != 0) {
							buf.append("{show}");
							buf.append("只能一个一个来噢！");
							buf.append("{/show}");
							for (int i = 0; i < GameLogic.myCortegeSpriteTable.size(); ++i) {
								CortegeSprite c = (CortegeSprite) GameLogic.myCortegeSpriteTable.elementAt(i);
								{
									buf.append("{c}");
									buf.append(70);
									buf.append("#");
									if (c.isIsTop()) {
										buf.append("[m]top[/m]");
									} else {
										buf.append("  ");
									}
									buf.append("[i=3]" + c.getSmallHeader() + "[/i]");
									buf.append("[c=ffff00]");
									buf.append(c.getName());
									buf.append("[/c]");
									buf.append("[l]" + c.getRoletype() + "," + c.getLvl() + ",[/l]");
									buf.append("{/c}");
									buf.append("{op}");
									buf.append(71);
									buf.append("#");
									buf.append(c.getId());
									buf.append("#");
									buf.append("{/op}");
									buf.append("{br/}");
								}
							}
						} else {
							buf.append("{show}");
							buf.append("等你有副将和你一起来的时候再说！");
							buf.append("{/show}");
						}
						// The list is registered under key 70 before the stage that is given that
						// key is built. Each follower row's op is "71#id#", so selecting it
						// reaches the default branch with step 71.
						GameLogic.addFunSpriteConfig(String.valueOf(70), buf.toString());
						canvasControlListener.setCurrentStage(new FunctionStage(this, funSprite, String.valueOf(70)));
					}
					
					break;

				case 29:
					// The map is joined only once both its data and its images are present.
					// Otherwise a request is already pending.
					if(getActivityMapInfo(Tools.getInt(f.operateG[1]),f.operateG[2])){
						inActivityMap(f.operateG[2],f.id);
					}
					break;
				case 30:
				case 31:
					break;

				case 4:
					String intrDlgInfo = "请输入内容";
					// An empty prompt falls back to the default text.
					if (!f.operateG[1].equals("")) {
						intrDlgInfo = f.operateG[1];
					}
					OpStage intrStage = new OpStage(this, intrDlgInfo, f.id, f.operateG[2], Tools.getInt(f.operateG[3]),
							Tools.getInt(f.operateG[4]),f.operateG[5]);
					canvasControlListener.setCurrentStage(intrStage);
					break;

					case 50:
						// Message 102 carries three integers, each followed by "`B1!". For
						// example, tokens 5, 2 and 3 send "5`B1!2`B1!3`B1!".
						GameLogic.getRequestListener().insertContent(
								102,

								new StringBuffer(String
										.valueOf(Tools.getInt(f.operateG[1])))
										.append("`B1!").append(
										Tools.getInt(f.operateG[2]))
										.append("`B1!").append(
										Tools.getInt(f.operateG[3]))
										.append("`B1!").toString());
						WaitStage waitStage=new WaitStage(perStage);
						waitStage.setBackToWorld(Tools.getInt(f.operateG[1]));
						canvasControlListener.setCurrentStage(waitStage);
						GameLogic.clearForChangeMap();
						break;

					default:
						// Unknown steps pass the step code and all tokens, while entries without
						// ops pass their id.
						eventSelect(0, Tools.getInt(f.operateG[0]), f.operateG);
						break;
					}
				} else {
					eventSelect(0, f.id, null);
				}

			}
		}

	/**
	 * 判断地图图片是否已经下载好，未下载好则请求下载
	 * 
	 * @param id
	 *            地图id
	 * @param bin
	 *            地图数据
	 * @param name
	 *            地图名称
	 * @return 是否已经下载好
	 */
	private boolean getActivityMapImage(final int id,final byte[]bin,final String name) {
		// Pending "net_" lists move to "getnet_" keys and their names are joined with commas for
		// request 1147. This returns false only when that request was sent.
		if(Resources.checkMapImageComplete(id,bin)){
			StringBuffer strs = new StringBuffer();
			for (int i = 0; i < Resources.mapImgRecordKey.length; i++) {
				Vector v = (Vector) Resources.needMapImgTable
						.get("net_" + Resources.mapImgRecordKey[i]);
				if (v != null && v.size() > 0) {
					for (int j = 0; j < v.size(); j++) {
						strs.append((String) v.elementAt(j));
						strs.append(",");
					}
					Resources.needMapImgTable.put("getnet_"
							+ Resources.mapImgRecordKey[i], v);
				}
				Resources.needMapImgTable.remove("net_"
						+ Resources.mapImgRecordKey[i]);
			}
			if (strs.length() > 0) {
				canvasControlListener.showAlert(new Alert(new StringBuffer(
						String.valueOf(name)).append("地图图片获取中，请稍候").toString(),
						12, this));
				GameLogic.getRequestListener().sendContent(
						1147, strs.toString());
				return false;
			}
		}
		return true;
	}

	/**
	 * 获得地图信息接口
	 * 
	 * @param id
	 *            参数1 id
	 * @param name
	 *            参数2 地图名称
	 * @return 返回是否全部都下载好
	 */

	private boolean getActivityMapInfo(final int id, final String name) {
		byte[] bin = Resources.getMapBin(String.valueOf(id));
		// Missing or empty map data is requested with message 1146, and the caller waits.
		if (bin == null || bin.length==0) {
			canvasControlListener.showAlert(new Alert(new StringBuffer(String.valueOf(name))
					.append("地图数据获取中，请稍候").toString(), 12,
					this));
			GameLogic.getRequestListener().sendContent(1146,
					String.valueOf(id));
			return false;
		}else{
			return getActivityMapImage(id, bin,name);
		}
	}

	/**
	 * 请求进入活动地图
	 * 
	 * @param name
	 *            参数1 地图名称
	 * @param id
	 *            活动Id
	 */
	private void inActivityMap(final String name,final int id) {
		canvasControlListener.showAlert(new Alert("请求加入" + name + "中", 1,
				this));
		GameLogic.getRequestListener().sendContent(id, "0");
	}



	private void initFunConfig(String fun) {
		if (fun != null) {
			int showStart = fun.indexOf("{show}");
			int showEnd = fun.indexOf("{/show}");
			if (showStart != -1 && showEnd != -1) {
				// Only the first {show} block is used. The offsets 6 and 7 are the tag lengths.
				String intr = fun.substring(showStart + 6, showEnd);
				showIntrParagraph = new Paragraph(contentW, intr == null ? ""
						: intr, 1, false);
				showIntrParagraph.setMoreHeight(false);
				fun = fun.substring(showEnd + 7);
			}
			String[] funs = StringUtils.split(fun, "{br/}");
			funSelectG = new FunSelect[funs.length];
			String funStr;
			for (int i = 0; i < funs.length; i++) {
				funSelectG[i] = new FunSelect();
				int contentStart = funs[i].indexOf("{c}");
				int contentEnd = funs[i].indexOf("{/c}");
				if (contentStart != -1 && contentEnd != -1) {
					String subStr = funs[i].substring(contentStart + 3,
							contentEnd);

					// The text before the first '#' is the entry id and the rest is its name, so a
					// {c} part must contain '#'.
					int idIndex = subStr.indexOf("#");

					funSelectG[i].id = Tools.getInt(subStr.substring(0, idIndex));

					funStr = subStr.substring(idIndex + 1);
					funSelectG[i].nameParagraph = new Paragraph(
							funStr = (funStr == null ? "" : funStr),
							1, false);
				}
				int judgeStart = funs[i].indexOf("{ju}");
				int judgeEnd = funs[i].indexOf("{/ju}");
				if (judgeStart != -1 && judgeEnd != -1) {
					// Judge format is "kind|value#kind|value".
					String string = funs[i].substring(judgeStart + 4, judgeEnd);
					String[] ms = StringUtils.split(string, "#");
					funSelectG[i].judgeG = new int[ms.length][];
					for (int j = 0; j < ms.length; j++) {
						String[] js = StringUtils.split(ms[j], "|");
						funSelectG[i].judgeG[j] = new int[js.length];
						for (int k = 0; k < js.length; k++) {
							funSelectG[i].judgeG[j][k] = Tools.getInt(js[k]);
						}
					}
				}
				int opStart = funs[i].indexOf("{op}");
				int opEnd = funs[i].indexOf("{/op}");
				if (opStart != -1 && opEnd != -1) {
					String str = funs[i].substring(opStart + 4, opEnd);
					funSelectG[i].operateG = StringUtils.split(str, "#");
				}
			}
			initListW();
		} else {
			initListW();
		}
	}

	private void initListW() {
		selectIndex = 0;
          if (showIntrParagraph == null){
              showH=minH;
          }else{
              showH = Math.max(showIntrParagraph.getItemHeight(), minH);
          }

		// Rows that fit below the intro, less a 3 px gap and the soft key bar. For example, height
		// 320, showH 60, softKeyH 20 and row height 25 give (320-60-3-20)/25 = 9.
		maxRow =  (getHeight() - showH - 3 - softKeyH) / alertRowSelectH;
		if (funSelectG != null) {
			totalRow = funSelectG.length;
			perListTotalW = new int[totalRow];
			for (int i = 0; i < totalRow; i++) {
				// Every entry needs a {c} part, since nameParagraph is only created there.
				perListTotalW[i] = funSelectG[i].nameParagraph.getItemWidth();
			}
			// A scroll bar appears only when there are more entries than fit. Otherwise the list
			// shrinks to the number of entries.
			if (maxRow < totalRow) {
				isShowScrollBar=true;
			} else {
				maxRow= totalRow;
				isShowScrollBar=false;
			}
			// The total height is the intro plus the rows, a 3 px gap and 16 px of padding,
			// centred above the soft keys. The first row starts 11 px below the intro.
			totalH = showH + (alertRowSelectH)*(maxRow) + 3 + 16;
			alertY=(getHeight() - totalH - softKeyH) / 2;
			selectRowY = showH + 8 + 3+alertY;
		} else {
			// With no entries, selectRowY keeps its earlier value.
			totalH = showH + 16;
			alertY=(getHeight() - totalH - softKeyH) / 2;
		}
	}
}
