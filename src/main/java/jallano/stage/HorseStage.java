/*
 * Shows the player's horses, or the nine horse types on offer, as a tilted ring of sprites that
 * turns one slot per key press or swipe, with a text panel for the horse at the front. The
 * constructor fills horseSpriteG and places each sprite on an ellipse. keyPressed, pointerDragged
 * and pointerPressed start a turn, StageRun advances it over frame ticks and updates selectIndex,
 * and paintSolid draws the ring back to front using indexList. changeKey and initHorseDetail
 * rebuild the soft keys and detail text whenever selectIndex changes or a server event from 351 to
 * 354 arrives. Ride, rest, train and adopt actions show a waiting alert and send a request code
 * with the horse id or type.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.MyLayer;
import game.Stage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import jallano.GameLogic;
import jallano.item.Paragraph;
import jallano.obj.Skill;
import jallano.sprite.HorseSprite;

import util.Resources;
import util.StringUtils;

public class HorseStage extends BaseStage implements AlertSoftKeyListener {

	/**
	 * Vertical padding above the ring and around the name row, scaled by zoom.
	 */
	private int verticalGap = MyLayer.getZoom()*12;
	private double dyAngle = 15;// 摄影机的夹角
	/**
	 * Number of StageRun ticks one turn of the ring takes; each tick rotates by perAngle.
	 */
	private int frame = 4;
	/** 面板的宽度 */
	private final int perListW = StringUtils.CFW * 7;
	/**
	 * Ellipse diameter; the constructor replaces it with 240, 180 or 128 times zoom, chosen by
	 * screen width.
	 */
	private int orbitRadius = MyLayer.getZoom()*180;
	/**
	 * 0 lists the player's own horses; any other value shows the stable of nine types.
	 */
	private int showType = 0;
	/** 坐骑信息数据表 */
	private HorseSprite[] horseSpriteG = new HorseSprite[9];
	/** 有无该坐骑 */
	private int[] hasHorse = new int[9];
	/**
	 * Index into horseSpriteG of the horse at the front of the ring; the details, soft keys and
	 * actions all use it.
	 */
	private int selectIndex;
	/**
	 * Ring offset in slots, kept in 0..horseNum-1; StageRun places sprite i at slot i +
	 * anchorIndex.
	 */
	private int anchorIndex;
	
	/**
	 * Set once a drag passes a third of the screen width, and cleared as soon as the turn fires.
	 */
	private boolean draggedController = false;

	private int horseNum;
	private int smallImgW;// 小标图标宽
	private int smallImgH;// 小标图标高
	/**
	 * Radius of the ring the icon centres lie on: half of orbitRadius less half an icon width.
	 */
	private int placeRadius;
	private double angel, /** 各图标间的旋转夹角 */
	perAngle/** 每帧图标的旋转角度 */
	;
	/**
	 * Per-sprite x and y offsets from the ring centre, recomputed on each animation tick.
	 */
	private int[][] placeXY;
	/**
	 * Sprite indices sorted by ascending y, so painting in this order draws far icons first and
	 * the front one last.
	 */
	private int[] indexList;

	public HorseStage(Stage faStage, int showType_) {
		super(faStage, showType_==0?"我的坐骑":"马棚");
		showType = showType_;
		super.setLayout(24);
		if (showType == 0) {
			int ind = 0;
			horseNum = GameLogic.myHorseSpriteTable.size();
			horseSpriteG = new HorseSprite[horseNum];
			for (int i = 0; i < horseNum; i++) {
				// Keeps the last horse whose state is 1 (the one being ridden); ind stays 0 if
				// there is none.
				if (((HorseSprite) GameLogic.myHorseSpriteTable.elementAt(i)).getState() == 1) {
					ind = i;
				}
			}
			for (int i = 0; i < horseNum; i++) {
				// Rotates the list so the ridden horse lands at index 0, the front slot; for
				// example, 4 horses with the ridden one at 2 give the order 2, 3, 0, 1.
				horseSpriteG[i] = (HorseSprite) GameLogic.myHorseSpriteTable.elementAt((ind + i) % horseNum);
				Resources.checkHorseSpriteRes(horseSpriteG[i], 1);
			}
		} else {
			horseSpriteG = new HorseSprite[9];
			for (int i = 0; i < horseSpriteG.length; i++) {
				// Stable entry i is type i+1, so selectIndex+1 is the type sent when adopting.
				horseSpriteG[i] = new HorseSprite(i+1);
				horseSpriteG[i].setShowType(i == 0 ? WorldStage.getMySprite().getSex() + 10 : i + 1);
				horseSpriteG[i].initDefault(true);
				Resources.checkHorseSpriteRes(horseSpriteG[i], 1);
			}		
			for (int i = 0; i < GameLogic.myHorseSpriteTable.size(); i++) {
				// Marks owned types; a type outside 1..9 would index past hasHorse.
				hasHorse[((HorseSprite) GameLogic.myHorseSpriteTable.elementAt(i)).getType() - 1] = 1;
			}
			
			horseNum = horseSpriteG.length;
		}
		super.setRightKeyName("返回");
		
		smallImgW = MyLayer.getZoom()*38;
		smallImgH = MyLayer.getZoom()*34;
		if (getWidth() > 320) {
			orbitRadius = MyLayer.getZoom()*240;
		} else if (getWidth() > 176) {
			orbitRadius = MyLayer.getZoom()*180;
		} else {
			orbitRadius = MyLayer.getZoom()*128;
		}
		placeRadius = orbitRadius / 2 - smallImgW / 2;
		// Integer division happens before widening: 9 horses give 40 degrees per slot and a
		// perAngle of 10, while 7 give 51, not 51.43.
		angel = 360 / horseNum;
		perAngle = angel / frame;

		placeXY = new int[horseNum][2];
		indexList = new int[horseNum];
		for (int i = 0; i < placeXY.length; i++) {
			indexList[i] = i;
			// A slot angle of 90 degrees gives cos 0 and sin 1, meaning centred and lowest on
			// screen, which is the front; selectIndex is 0 here, so sprite 0 starts there.
			double ang = (90 + angel * (i - selectIndex)) * Math.PI / 180;
			placeXY[i][0] = (int) (placeRadius * Math.cos(ang));// x坐标
			// Multiplying y by sin(dyAngle) squashes the circle into an ellipse: at 15 degrees the
			// y span is about 0.26 of the x span.
			placeXY[i][1] = (int) (placeRadius * Math.sin(ang) * Math.sin(dyAngle * Math.PI / 180.0));// y坐标
		}
		// Bubble sort of indexList by y; StageRun runs the same pass on each tick.
		for (int i = indexList.length - 1; i > 0; i--) {
			for (int j = 0; j < i; j++) {
				if (placeXY[indexList[j]][1] > placeXY[indexList[j + 1]][1]) {
					int t = indexList[j];
					indexList[j] = indexList[j + 1];
					indexList[j + 1] = t;
				}
			}
		}
		// Vertical half-height of the ellipse, since the front sprite has the largest y.
		showR = placeXY[selectIndex][1];

		blank = verticalGap;
		// With zoom 1 on a screen wider than 320: placeRadius is 120-19=101, showR is 26, so iconH
		// is 52+24+30+FH.
		iconH = showR * 2 + verticalGap * 2 + MyLayer.getZoom()*30 + StringUtils.FH;
		super.appendSolid(iconH , 1);
		// Both need horseSpriteG filled and selectIndex set, so they run last.
		changeKey();
		initHorseDetail();

	}

	private int showR;
	private int blank;
	private int iconH;

	/**
	 * Sets the soft-key labels for the current front horse: the own list offers train plus ride or
	 * rest by its state, and the stable offers adopt only for unowned types.
	 */
	private void changeKey() {
		if (showType == 0) {
			super.setLeftKeyName("训练");
			if (horseSpriteG[selectIndex].getState() == 1) {
				super.setMiddleKeyName("休息");
			} else {
				super.setMiddleKeyName("骑乘");
			}
		} else {
			if(hasHorse[selectIndex] == 1){
				super.setLeftKeyName(null);
			} else {
				super.setLeftKeyName("领养");
			}
			super.setMiddleKeyName(null);
		}
	}

	/**
	 * Builds the training confirmation text in the paragraph markup: type 1 costs 2000 shown with
	 * one icon, and every other type costs 20 shown with another.
	 */
	private String getAlertStr(HorseSprite curSprite) {
		StringBuffer sb = new StringBuffer();
		sb.append("训练一次[c=ffff00]");
		sb.append(Resources.getArrayText("horseName")[curSprite.getType() - 1]);
		sb.append("[/c]需要花费");
		if(curSprite.getType() == 1){
			sb.append("[i=3]r/y.hf[/i]");
			sb.append("[n=9]2000[/n]。");
		} else {
			sb.append("[i=3]r/z.hf[/i]");
			sb.append("[n=9]20[/n]。");
		}
		sb.append(StringUtils.strret);
		sb.append("是否训练？");
		return sb.toString();
	}

	/**
	 * Replaces the item list with one Paragraph for the front horse. In the own list: the speed
	 * bonus by type (1 gives 25%, 2 to 5 give 50%, others 75%), a line when getZhuan() is 1, then
	 * level, exp and stat bonuses. In the stable: the owned mark or the price (type 1 free, 2 to 5
	 * cost 2980, 6 to 9 cost 8880), then the intro text.
	 */
	private void initHorseDetail() {
		super.clearItem();
		StringBuffer sBuffer = new StringBuffer();
		if (showType == 0) {
			sBuffer.append(" [c=ffff00]移动速度提高");
			if(horseSpriteG[selectIndex].getType() == 1){
				sBuffer.append("25%");
			}else if(horseSpriteG[selectIndex].getType() > 1 && horseSpriteG[selectIndex].getType() < 6){
				sBuffer.append("50%");
			}else{
				sBuffer.append("75%");
			}
			sBuffer.append("[/c]");
			sBuffer.append(StringUtils.strret);
			
			if (horseSpriteG[selectIndex].getZhuan() == 1) {
				sBuffer.append(" [c=ffff00]已飞升[/c]");
				sBuffer.append(StringUtils.strret);
			}
			sBuffer.append(" [c=ccb204]级别：[/c]");
			sBuffer.append(horseSpriteG[selectIndex].getLvl());
			sBuffer.append(StringUtils.strret);
			sBuffer.append(" [c=ccb204]升级所需经验：[/c]");
			sBuffer.append(horseSpriteG[selectIndex].getExp());
			sBuffer.append(StringUtils.strret);
			sBuffer.append(" [c=ccb204]成长率：[/c]");
			sBuffer.append(horseSpriteG[selectIndex].getCzl());
			sBuffer.append(StringUtils.strret);
			sBuffer.append(" [c=ccb204]气血加成：[/c]");
			sBuffer.append(horseSpriteG[selectIndex].getHp());
			sBuffer.append(StringUtils.strret);
			sBuffer.append(" [c=ccb204]精力加成：[/c]");
			sBuffer.append(horseSpriteG[selectIndex].getMp());
			sBuffer.append(StringUtils.strret);
			sBuffer.append(" [c=ccb204]攻击加成：[/c]");
			sBuffer.append(horseSpriteG[selectIndex].getAp());
			sBuffer.append(StringUtils.strret);
			sBuffer.append(" [c=ccb204]速度加成：[/c]");
			sBuffer.append(horseSpriteG[selectIndex].getSp());
			sBuffer.append(StringUtils.strret);
		} else {
			if(hasHorse[selectIndex] == 1){
				sBuffer.append("[c=ff0000]已拥有[/c]");
				sBuffer.append(StringUtils.strret);
			}else {
				if(horseSpriteG[selectIndex].getType() == 1){
					sBuffer.append("[c=ffff00]免费领养[/c]");
					sBuffer.append(StringUtils.strret);
				} else if(horseSpriteG[selectIndex].getType() > 1 && horseSpriteG[selectIndex].getType() < 6){
					sBuffer.append("购买：[i=3]r/z.hf[/i][n=9]2980[/n]");
					sBuffer.append(StringUtils.strret);
				} else if(horseSpriteG[selectIndex].getType() > 5 && horseSpriteG[selectIndex].getType() < 10){
					sBuffer.append("购买：[i=3]r/z.hf[/i][n=9]8880[/n]");
					sBuffer.append(StringUtils.strret);
				}
			}
			// Indexed by selectIndex, which in the stable equals type-1.
			sBuffer.append(Resources.getArrayText("horseIntr")[selectIndex]);
		}
		super.append(new Paragraph(super.getBaseWidth() - 16, sBuffer.toString(), 1, false));
	}

	private boolean doMotion;
	private int motionCount;
	private int moveTotal;
	private double wayType;

	/**
	 * Advances a turn by one tick: angles move by wayType*perAngle per tick from the anchored
	 * slots, so after frame ticks every sprite has shifted one slot.
	 */
	public void StageRun(int keyStates) {
		super.StageRun(keyStates);

		if (doMotion) {
			motionCount++;

			for (int i = 0; i < placeXY.length; i++) {
				int j = i + anchorIndex;
				double ang = (90 + angel * j + wayType * motionCount * perAngle) * Math.PI / 180;
				placeXY[i][0] = (int) (placeRadius * Math.cos(ang));// x坐标
				placeXY[i][1] = (int) (placeRadius * Math.sin(ang) * Math.sin(dyAngle * Math.PI / 180.0));// y坐标
			}

			for (int i = indexList.length - 1; i > 0; i--) {
				for (int j = 0; j < i; j++) {
					if (placeXY[indexList[j]][1] > placeXY[indexList[j + 1]][1]) {
						int t = indexList[j];
						indexList[j] = indexList[j + 1];
						indexList[j + 1] = t;
					}
				}
			}

			// At tick 3 of 4 the front selection switches before the final tick; the early return
			// skips nothing, because the end check needs motionCount 4. Example: with 9 horses,
			// selectIndex 0 and wayType 1 give -1, which wraps to 8.
			if (motionCount == frame * 3 / 4) {
				int selectIndex_ = selectIndex - (int) wayType * 1;
				while (selectIndex_ < 0) {
					selectIndex_ += horseNum;
				}
				selectIndex = selectIndex_ % horseNum;
				changeKey();
				initHorseDetail();
				return;
			}

			if (motionCount >= frame) {
				// The anchor moves opposite to selectIndex, so sprite -anchorIndex mod horseNum
				// stays at 90 degrees; it wraps at both ends.
				anchorIndex += wayType * 1.0;
				if (anchorIndex > horseNum - 1) {
					anchorIndex = 0;
				} else if (anchorIndex < 0) {
					anchorIndex = horseNum - 1;
				}
				motionCount = 0;
				// Clearing doMotion lets keyPressed act again.
				doMotion = false;
			}
		}
	}

	// 以下是alert的回调函数
	public void alertSelect(int id, int index, Object obj) {

	}

	/**
	 * Alert 19 is the training confirmation from keyPressed; the left soft key or key code 9 sends
	 * request 356 with the horse id.
	 */
	public void alertSoftKeyAction(int alertId, int index, int keyCode) {
		switch (alertId) {
		case 19:// 训练确认提示
			if (index == BaseStage.getLeftKey() || keyCode == 9) {
				canvasControlListener.showAlert(new Alert("提交训练请求中", 1, this));
				GameLogic.getRequestListener().sendContent(356, String.valueOf(horseSpriteG[selectIndex].getId()));
			}
			break;

		default:
			break;
		}
	}

	public void alertPointerPressed(int alertId, int index) {

	}

	/**
	 * Responses to requests: 352 to 354 also refresh the soft keys, while 351 (adopt) only
	 * rebuilds the text.
	 */
	public void doEvent(int eventID, Object data) {
		if (eventID == 352 || eventID == 354 || eventID == 353) {
			canvasControlListener.hideAlert();
			initHorseDetail();
			changeKey();
		}else if(eventID == 351){
			initHorseDetail();
			canvasControlListener.hideAlert();
		}
	}

	public Skill getSelectSkill(int index) {
		return WorldStage.getMySprite().getSkill()[index];
	}

	/**
	 * Ignored while a turn runs. Keys 8 and 11 toggle ride or rest in the own list by sending 352
	 * with the id, the `B1! separator and the new state. The left key or 9 trains in the own list,
	 * or adopts an unowned type; below level 50 with role type under 10, only type 1 may be
	 * adopted. Keys 2 and 5 start a turn.
	 */
	public void keyPressed(int keyCode, int gameKey) {
		if (!doMotion) {
			if(gameKey == 8 || gameKey == 11){
				if (showType != 1) {
					String describe = horseSpriteG[selectIndex].getState() == 1 ? "休息" : "乘骑";
					canvasControlListener.showAlert(new Alert("提交" + describe + "请求中", 1, this));
					GameLogic.getRequestListener().sendContent(352,
							String.valueOf(horseSpriteG[selectIndex].getId()) + "`B1!"
									+ (horseSpriteG[selectIndex].getState() == 0 ? "1" : "0"));
				}
			}else if (keyCode == getLeftKey() || gameKey == 9) {
				if (showType == 0) {
					canvasControlListener.showAlert(new Alert(getAlertStr(horseSpriteG[selectIndex]), 19, this));
				} else if(hasHorse[selectIndex] != 1){
					if(selectIndex > 0 && WorldStage.getMySprite().getRoletype()<10 && WorldStage.getMySprite().getLvl() < 50){
						canvasControlListener.showAlert(new Alert("未满50级无法领养该坐骑", 11, this));
					}else{
						canvasControlListener.showAlert(new Alert("领养该坐骑中", 1, this));
						GameLogic.getRequestListener().sendContent(351, String.valueOf(selectIndex+1));
					}
				}
			} else if (gameKey == 2) {
				// This label refresh still uses the old selectIndex; StageRun refreshes again when
				// the selection changes.
				changeKey();
				wayType = 1.0;
				doMotion = true;
			} else if (gameKey == 5) {
				changeKey();
				wayType = -1.0;
				doMotion = true;
			}else{
				super.keyPressed(keyCode,gameKey);
			}
		}
	}

	/**
	 * Draws the ring sprites in indexList order around the centre of the solid area, then the name
	 * row with its arrow buttons.
	 */
	public void paintSolid(Graphics g) {
		super.paintSolid(g);

		g.setColor(0);
		g.setFont(StringUtils.font);
		for (int i = 0; i < indexList.length; i++) {
			if (showType == 0) {
				// In the own list the ridden horse is drawn through the player sprite rather than
				// its own sprite.
				if (horseSpriteG[indexList[i]].getState() == 1) {
					WorldStage.getMySprite().paint(g, getBaseWidth() / 2 + placeXY[indexList[i]][0],
							blank + showR + verticalGap + smallImgH / 2 + placeXY[indexList[i]][1], 0);
					WorldStage.getMySprite().nextFrame();
				} else {
					horseSpriteG[indexList[i]].paint(g, getBaseWidth() / 2 + placeXY[indexList[i]][0], blank + showR
							+ verticalGap + smallImgH / 2 + placeXY[indexList[i]][1], 0);
					horseSpriteG[indexList[i]].nextFrame();
				}
			} else {
				horseSpriteG[indexList[i]].paint(g, getBaseWidth() / 2 + placeXY[indexList[i]][0], blank + showR
						+ verticalGap + smallImgH / 2 + placeXY[indexList[i]][1], 0);
				horseSpriteG[indexList[i]].nextFrame();
			}
		}
		// The name is hidden while a turn runs, since selectIndex changes mid-turn.
		if (motionCount == 0) {
			g.setColor(0xffffff);
			g.drawString(Resources.getArrayText("horseName")[horseSpriteG[selectIndex].getType() - 1], getBaseWidth() / 2, iconH - StringUtils.FH- StringUtils.FH / 2, Graphics.TOP | Graphics.HCENTER);
		}

		// These button boxes match the hit areas in pointerPressed: 20*zoom wide and 16*zoom high,
		// just outside perListW on each side.
		super.paintBackRect(g, getBaseWidth() / 2 - perListW / 2-MyLayer.getZoom()*20, iconH -StringUtils.FH -MyLayer.getZoom()*8,MyLayer.getZoom()*20, MyLayer.getZoom()*16,"");
		super.paintBackRect(g, getBaseWidth() / 2 + perListW / 2, iconH -StringUtils.FH -MyLayer.getZoom()*8,MyLayer.getZoom()*20, MyLayer.getZoom()*16, "");
		
		Image arraImage = Resources.getStageTempImage("r/arrow.hf", true);
		// On the first tick of a turn, the arrow for that direction shifts 5 pixels outward.
		g.drawImage(arraImage, getBaseWidth() / 2 - perListW / 2
				+ (wayType == 1.0 && motionCount == 1 ? -5 : 0) - MyLayer.getZoom()*10, iconH - StringUtils.FH,
				Graphics.VCENTER | Graphics.HCENTER);

		Image mirrorImage = Resources.getStageTempImage("r/arrow.hf", true);
		int arrowWidth = Resources.getStageTempImage("r/arrow.hf", true).getWidth();
		int arrowHeight = Resources.getStageTempImage("r/arrow.hf", true).getHeight();
		// The same image, mirrored, serves as the right arrow.
		g.drawRegion(mirrorImage, 0, 0, arrowWidth, arrowHeight, Sprite.TRANS_MIRROR,
				getBaseWidth() / 2 + perListW / 2 + (wayType == -1.0 && motionCount == 1 ? 5 : 0) + MyLayer.getZoom()*10, iconH - StringUtils.FH,
				Graphics.VCENTER | Graphics.HCENTER);
		g.setColor(0xFFFFFF);
		g.setColor(0xFFFF00);
		// Small triangle, 10 pixels wide with its apex up, whose base sits on iconH.
		g.fillTriangle(getBaseWidth() / 2-5, iconH - 8 + 8, getBaseWidth() / 2-5 + 5, iconH - 8 + 3, getBaseWidth() / 2-5 + 5 + 5,
				iconH - 8 + 8);
	}

	/**
	 * 设置根据指针拖动的坐标转换成游戏事件 在游戏重载此事件
	 */
	public int pointerDragged(int x, int y, int px, int py) {
		// Horizontal drag distance accumulates across calls and resets only after a turn fires.
		moveTotal += px;
		
		// Only drags in the upper half of the screen turn the ring; for example, on a 240-wide
		// screen a leftward drag past 80 pixels sends gameKey 2.
		if (y > 0 && y < getHeight() / 2) {
			if (moveTotal > getWidth() / 3 || moveTotal < -getWidth() / 3) {
				draggedController = true;
			}
			if (draggedController) {
				if (moveTotal < 0) {
					keyPressed(0, 2);
				} else if (moveTotal > 0) {
					keyPressed(0, 5);
				}
				moveTotal = 0;
				draggedController = false;
			}
		} else {
			super.pointerDragged(x, y, px, py);
		}
		return -1;
	}

	/**
	 * 设置根据触摄时的坐标转换成游戏事件, 在游戏重载此事件
	 */
	public int pointerPressed(int x, int y) {
		// Hit test in screen coordinates, so getSolidY() is added to the arrow row's y; the left
		// box sends gameKey 2 and the right box gameKey 5.
		if (y > iconH - StringUtils.FH- MyLayer.getZoom()*8+super.getSolidY() && y < iconH - StringUtils.FH + MyLayer.getZoom()*8+super.getSolidY()) {
			if (x > getBaseWidth() / 2 - perListW / 2-MyLayer.getZoom()*20
					&& x < getBaseWidth() / 2 - perListW / 2 ) {
				keyPressed(0, 2);
			} else if (x > getBaseWidth() / 2 + perListW / 2
					&& x < getBaseWidth() / 2 + perListW / 2+MyLayer.getZoom()*20) {
				keyPressed(0, 5);
			}
		}
		return -1;
	}
}
