package jallano.stage;

import game.Alert;
import game.CanvasControlListener;
import game.MyLayer;
import game.Stage;

import java.util.Vector;

import jallano.GameLogic;
import jallano.sprite.RoleSprite;
import main.MainMidlet;

import org.robolectric.Robolectric;

import connect.RequestListener;
import util.StringUtils;

/**
 * Test doubles: a screen manager that only remembers the current stage and alert, and a request
 * listener that records what is sent as "code:content".
 */
class Screens implements CanvasControlListener, RequestListener {
	Stage current;
	Alert alert;
	final Vector<String> sent = new Vector<String>();

	/** A game on a 240x320 screen with this manager and transport; my role is id 7, 我. */
	GameLogic start() {
		MainMidlet.instance = Robolectric.buildActivity(MainMidlet.class).create().get();
		Stage.init(240, 320, this);
		StringUtils.initFont();
		MyLayer.setOffsetPosition(0, 0);
		GameLogic logic = new GameLogic(this);
		Stage.setGameLogic(logic);
		logic.initRequestListener(this);
		RoleSprite me = new RoleSprite(21, 38);
		me.setId(7);
		me.setName("我");
		WorldStage.mySprite = me;
		return logic;
	}

	public void showAlert(Alert alert) {
		this.alert = alert;
	}

	public void hideAlert() {
		alert = null;
	}

	public Alert getCurrentAlert() {
		return alert;
	}

	public int getShowAlertType() {
		return alert == null ? -1 : alert.getAlertType();
	}

	public boolean noAlertToShow() {
		return alert == null;
	}

	public boolean canDoMove() {
		return alert == null;
	}

	public void setCurrentStage(Stage stage) {
		current = stage;
	}

	public Stage getCurrentStage() {
		return current;
	}

	public int getCurrentStageId() {
		return current.getStageId();
	}

	public void showTopAirAlert(Vector lines) {
	}

	public void showBottomAirAlert(Vector lines) {
	}

	public void sendContent(int code, String content) {
		sent.add(code + ":" + content);
	}

	public void insertContent(int code, String content) {
		sent.add(code + ":" + content);
	}

	public void clear() {
	}

	public void setRequestType(boolean useProxy) {
	}

	public void doHeartBeat() {
	}

	public void closeOverdueRmsDb() {
	}

	public void cancelRequest() {
	}
}
