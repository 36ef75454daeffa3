package main;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import game.Alert;
import game.CanvasControlListener;
import game.Stage;
import jallano.TextBoxListener;
import jallano.item.Paragraph;
import util.Resources;

/**
 * The game's screen (MainMidlet.canvas): runs the current stage, shows alerts and banners over it,
 * and opens the platform input box.
 */
public class MainCanvas extends View implements CanvasControlListener {

	/** One frame every 50 ms. */
	private static final int FRAME_TIME = 50;
	/** Frames a banner line stays up (3 s). */
	private static final int AIR_FRAMES = 60;

	/** MIDP game actions and the held-key bits of GameCanvas.getKeyStates (1 << action). */
	private static final int UP = 1, LEFT = 2, RIGHT = 5, DOWN = 6, FIRE = 8;

	private Stage currentStage;
	private Alert currentAlert;
	/** Banner lines (Paragraph) waiting or shown, and how long the first has been up. */
	private final Vector topAir = new Vector();
	private final Vector bottomAir = new Vector();
	private int topAirFrames;
	private int bottomAirFrames;

	/** Keys held down, and keys pressed since the last frame (MIDP latches them). */
	private int heldKeys;
	private int latchedKeys;
	private int lastX;
	private int lastY;

	/** The last frame drawn, screen sized. */
	private Bitmap frame;

	/** The open text entry, waiting for its text. */
	private TextBoxListener inputListener;
	private String inputTitle;
	private AlertDialog inputDialog;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		public void run() {
			handler.postDelayed(this, FRAME_TIME);
			runFrame();
		}
	};

	public MainCanvas(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	/** Starts the game loop on the UI thread. */
	public void start() {
		handler.removeCallbacks(tick);
		handler.post(tick);
	}

	public void stop() {
		handler.removeCallbacks(tick);
	}

	/**
	 * One frame: timed alerts go, the stage and the alert run with the key states, then the stage,
	 * the alert and the banners are drawn into the frame bitmap.
	 */
	void runFrame() {
		if (currentAlert != null && isTimed(currentAlert) && currentAlert.doDisappearMessage() == 2) {
			hideAlert();
		}
		int keyStates = heldKeys | latchedKeys;
		latchedKeys = 0;
		if (currentStage != null) {
			currentStage.StageRun(keyStates);
		}
		if (currentAlert != null) {
			currentAlert.StageRun(keyStates);
		}
		topAirFrames = runAir(topAir, topAirFrames);
		bottomAirFrames = runAir(bottomAir, bottomAirFrames);
		paintFrame();
		invalidate();
	}

	private static boolean isTimed(Alert a) {
		int type = a.getAlertType();
		return type == Alert.SHORT_SHOW_MESSAGE || type == Alert.SHORT_SHOW_MESSAGE_NOT_KEY
				|| type == Alert.DL_MAP_SHOW_MESSAGE_NOT_KEY;
	}

	/** Counts the first banner line's frames; drops it when its time is up. */
	private static int runAir(Vector lines, int frames) {
		if (lines.isEmpty()) {
			return 0;
		}
		if (++frames >= AIR_FRAMES) {
			lines.removeElementAt(0);
			return 0;
		}
		return frames;
	}

	private void paintFrame() {
		if (frame == null) {
			frame = Bitmap.createBitmap(Stage.getWidth(), Stage.getHeight(), Bitmap.Config.ARGB_8888);
		}
		Canvas c = new Canvas(frame);
		c.drawColor(Color.BLACK);
		// each layer gets a fresh Graphics: a Graphics keeps its clip in a canvas save
		int base = c.getSaveCount();
		if (currentStage != null) {
			currentStage.StagePaint(new Graphics(c));
			c.restoreToCount(base);
		}
		if (currentAlert != null) {
			currentAlert.StagePaint(new Graphics(c));
			c.restoreToCount(base);
		}
		Graphics g = new Graphics(c);
		paintAir(g, topAir, 0);
		if (!bottomAir.isEmpty()) {
			Paragraph p = (Paragraph) bottomAir.firstElement();
			paintAir(g, bottomAir, Stage.getMapHeight() - p.getItemHeight() - 4);
		}
		c.restoreToCount(base);
	}

	private static void paintAir(Graphics g, Vector lines, int y) {
		if (lines.isEmpty()) {
			return;
		}
		Paragraph p = (Paragraph) lines.firstElement();
		Resources.drawBlock(g, 0, y, Stage.getWidth(), p.getItemHeight() + 4, "back_b");
		p.itemPaint(g, 4, y + 2, false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (frame != null) {
			canvas.drawBitmap(frame, 0, 0, null);
		}
	}

	/** The last frame drawn. */
	public Bitmap getFrame() {
		return frame;
	}

	/** An alert takes keys and taps first, except the NOT_KEY ones (27, 28). */
	private boolean alertTakesInput() {
		return currentAlert != null && currentAlert.getAlertType() != Alert.SHORT_SHOW_MESSAGE_NOT_KEY
				&& currentAlert.getAlertType() != Alert.DL_MAP_SHOW_MESSAGE_NOT_KEY;
	}

	/** The key code that goes with a game action: -1..-5 for the arrows and fire, the soft keys' codes. */
	public static int keyCodeOf(int gameAction) {
		switch (gameAction) {
		case UP:
			return -1;
		case DOWN:
			return -2;
		case LEFT:
			return -3;
		case RIGHT:
			return -4;
		case FIRE:
			return -5;
		case 9:
			return Stage.getLeftKey();
		case 12:
			return Stage.getRightKey();
		}
		return 0;
	}

	/**
	 * A key press: to the alert if one takes keys, else to the current stage. The arrows and fire
	 * are also latched into the next frame's key states.
	 */
	public void keyPressed(int keyCode, int gameAction) {
		if (gameAction == UP || gameAction == LEFT || gameAction == RIGHT || gameAction == DOWN || gameAction == FIRE) {
			latchedKeys |= 1 << gameAction;
		}
		if (alertTakesInput()) {
			Alert a = currentAlert;
			a.keyPressed(keyCode, gameAction);
			// a confirmation's 取消 closes it where its listener acts only on 确定, and so does the 返回
			// of a head box (23) and of a path, notice or jump box (71-73), which no listener need act on
			int t = a.getAlertType();
			if ((keyCode == Stage.getRightKey() || gameAction == 12) && currentAlert == a && (t == Alert.CHECK_OP
					|| t == Alert.CHECK_OP_SP || t == Alert.DETAIL_WIDTH_REALHEAD || t >= Alert.ALERT_PATH && t <= Alert.ALERT_JUMP)) {
				hideAlert();
			}
		} else if (currentStage != null) {
			currentStage.keyPressed(keyCode, gameAction);
		}
	}

	/**
	 * A tap: an alert takes it first (its buttons are its soft keys; a MESSAGE alert closes);
	 * else a tap on the soft-key bar is the key of its quarter (9, 10, 11, 12); else the stage's.
	 */
	public void pointerPressed(int x, int y) {
		lastX = x;
		lastY = y;
		if (alertTakesInput()) {
			Alert a = currentAlert;
			int[] key = a.getPointerPosition(x, y);
			if (key != null) {
				int action = key[0] < Stage.getWidth() / 2 ? 9 : 12;
				keyPressed(keyCodeOf(action), action);
			} else {
				a.pointerPressed(x, y);
				if (a.getAlertType() == Alert.MESSAGE && currentAlert == a) {
					hideAlert();
				}
			}
		} else if (y >= Stage.getHeight() - Stage.softKeyH) {
			int action = 9 + Math.min(3, Math.max(0, x * 4 / Stage.getWidth()));
			keyPressed(keyCodeOf(action), action);
		} else if (currentStage != null) {
			currentStage.pointerPressed(x, y);
		}
	}

	/** A move of the finger; the stage gets the move since the last event. */
	public void pointerDragged(int x, int y) {
		int dx = x - lastX;
		int dy = y - lastY;
		lastX = x;
		lastY = y;
		if (alertTakesInput()) {
			currentAlert.pointerDragged(x, y, dx, dy);
		} else if (currentStage != null) {
			currentStage.pointerDragged(x, y, dx, dy);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pointerPressed((int) event.getX(), (int) event.getY());
			return true;
		case MotionEvent.ACTION_MOVE:
			pointerDragged((int) event.getX(), (int) event.getY());
			return true;
		}
		return true;
	}

	/** The game action of a device key: the D-pad, centre/enter fire, menu the left and back the right soft key. */
	private static int gameActionOf(int androidKey) {
		switch (androidKey) {
		case KeyEvent.KEYCODE_DPAD_UP:
			return UP;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return DOWN;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return LEFT;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return RIGHT;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return FIRE;
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_SOFT_LEFT:
			return 9;
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_SOFT_RIGHT:
			return 12;
		}
		return 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int action = gameActionOf(keyCode);
		if (action != 0) {
			heldKeys |= action <= FIRE ? 1 << action : 0;
			keyPressed(keyCodeOf(action), action);
			return true;
		}
		// other keys (digits, letters, * and #) by their character
		int c = event.getUnicodeChar();
		if (c > 0) {
			keyPressed(c, 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		int action = gameActionOf(keyCode);
		if (action != 0 && action <= FIRE) {
			heldKeys &= ~(1 << action);
		}
		return action != 0 || super.onKeyUp(keyCode, event);
	}

	/**
	 * Opens the platform input box; the text comes back through listener.setText(String).
	 * @param title the box's title
	 * @param initText the text shown at first, may be null
	 * @param inputType 0 text, 1 numbers
	 * @param maxLen the most characters
	 * @param listener receives the text
	 * @param flag false at every call site (meaning unknown)
	 */
	public void showLocalInput(String title, String initText, int inputType, int maxLen,
			TextBoxListener listener, boolean flag) {
		final EditText edit = new EditText(getContext());
		edit.setInputType(inputType == 1 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
		edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLen) });
		if (initText != null) {
			edit.setText(initText);
		}
		inputListener = listener;
		inputTitle = title;
		inputDialog = new AlertDialog.Builder(getContext()).setTitle(title).setView(edit)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						inputText(edit.getText().toString());
					}
				}).setNegativeButton("取消", null).setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface d) {
						if (d == inputDialog) {
							inputListener = null;
							inputTitle = null;
						}
					}
				}).show();
	}

	/**
	 * Hands text to the open text entry and closes it.
	 * @return false when no text entry is open
	 */
	public boolean inputText(String text) {
		TextBoxListener l = inputListener;
		if (l == null) {
			return false;
		}
		inputListener = null;
		inputTitle = null;
		inputDialog.dismiss();
		l.setText(text);
		return true;
	}

	/** Title of the open text entry, or null. */
	public String getInputTitle() {
		return inputTitle;
	}

	@Override
	public void showAlert(Alert alert) {
		currentAlert = alert;
	}

	@Override
	public void hideAlert() {
		currentAlert = null;
	}

	@Override
	public Alert getCurrentAlert() {
		return currentAlert;
	}

	@Override
	public int getShowAlertType() {
		return currentAlert == null ? -1 : currentAlert.getAlertType();
	}

	@Override
	public boolean noAlertToShow() {
		return currentAlert == null;
	}

	@Override
	public boolean canDoMove() {
		return !alertTakesInput();
	}

	@Override
	public void setCurrentStage(Stage stage) {
		currentStage = stage;
	}

	@Override
	public Stage getCurrentStage() {
		return currentStage;
	}

	@Override
	public int getCurrentStageId() {
		return currentStage.getStageId();
	}

	@Override
	public void showTopAirAlert(Vector lines) {
		addAir(topAir, lines);
	}

	@Override
	public void showBottomAirAlert(Vector lines) {
		addAir(bottomAir, lines);
	}

	private static void addAir(Vector queue, Vector lines) {
		for (int i = 0; i < lines.size(); i++) {
			queue.addElement(new Paragraph(Stage.getWidth() - 8, (String) lines.elementAt(i), 1, false));
		}
	}
}
