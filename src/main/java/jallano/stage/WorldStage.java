/*
 * Runs the main map screen: StageRun advances one frame of world state and StagePaint draws it.
 * pointerPressed, keyPressed, doEvent and alertSoftKeyAction turn input and server events into
 * movement, dialogs and stage switches. Static state lets other classes feed this screen without
 * holding an instance: the map, the player sprite, the sprite lists, the path fields, the notice
 * queue, the centre alert and the timed-work fields. A map must be set through setMap or
 * NEW_MAP_EVENT before the first frame, because StageRun and StagePaint use it without a null
 * check. Each StageRun calls sequenceSprite, which rebuilds and depth-sorts showSpriteV, and both
 * painting and the focus search walk only that list.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Map;
import game.MyLayer;
import game.MySprite;
import game.SimpleChatAlert;
import game.Stage;
import game.menu.Menu;
import game.path.Block;
import game.path.PathFinding;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import jallano.Dialog;
import jallano.GameLogic;
import jallano.item.Paragraph;
import jallano.obj.ActivityInfo;
import jallano.obj.Arming;
import jallano.obj.KillRecord;
import jallano.obj.ObjectSG;
import jallano.obj.Point;
import jallano.sprite.AutoMoveSprite;
import jallano.sprite.CortegeSprite;
import jallano.sprite.Emeny;
import jallano.sprite.ExitSprite;
import jallano.sprite.FunctionSprite;
import jallano.sprite.GoldSprite;
import jallano.sprite.GroupSprite;
import jallano.sprite.NPCSprite;
import jallano.sprite.Player;
import jallano.sprite.PlayerSprite;
import jallano.sprite.RoleSprite;

import util.HashList;
import util.Resources;
import util.StringUtils;
import util.Tools;

/**
 * Implements AlertSoftKeyListener so that every Alert built with this as its listener sends
 * soft-key presses back to alertSoftKeyAction. Only alert ids 20 (name prompt) and 19 (buy dig
 * count) get a response there.
 */
public class WorldStage extends Stage implements AlertSoftKeyListener {

  /**
   * Read by nearly every method without a null check. doEvent's MAP_P_EVENT branch is the only
   * place that returns early when it is still null.
   */
  public static Map map = null;//当前游戏地图
  /**
   * The field is used directly in most methods, so it must be assigned (setMySprite or
   * getMySprite) before frames run. getMySprite creates a default RoleSprite(21, 38) when it is
   * null, but direct reads do not.
   */
  public static RoleSprite mySprite;

  /**
   * Cached copy that getMyId overwrites on every call; reading the field directly may give a stale
   * id.
   */
  public static int myId = 0;

  /**
   * Event type codes that doEvent tests first; all other type values fall through to its numeric
   * chain. MAP_P_EVENT data is a decimal string packing x*10000 + y, so "1230456" moves the view
   * to x 123, y 456.
   */
  public final static int MAP_P_EVENT = 5000;//设置地图位置

  public final static int AUTO_PATH_EVENT = 5001;//自动寻路

  public final static int NEW_MAP_EVENT = 5003;//设置地图信息

  public final static int SHOW_DIALOG_EVENT = 5004;//显示对话

  public final static int MISSION_NPC_FIGHT = 5005;//pk怪

  protected Menu menu;//菜单

  /**
   * Master list of every sprite on the current map. sequenceSprite filters it into showSpriteV
   * each frame. fullGold and aliveEmeny append respawned sprites to it, and a group sprite is
   * removed from it when a fight with it starts.
   */
  public static Vector allSpriteV = new Vector(4, 4);//全部精灵

  /**
   * Replaced by a new Vector on every sequenceSprite call, so other code must not keep a reference
   * across frames. Order is paint order: gold sprites first, then the rest by ascending y*1000+x.
   */
  public static Vector showSpriteV = new Vector(4, 4);//显示的精灵

  //当前地图区域玩家精灵HashList
  public static HashList areaPlayerSprites = new HashList(4, 4);

  public static HashList juntuanSpriteList = new HashList(4, 4);

  public static int areaPlayerNum = 1;

  /**
   * Pending notices, each an int array whose element 0 is the notice kind and element 1 usually a
   * player or object id. addNewNotice appends, showNotice consumes index 0, and StagePaint draws
   * an icon for index 0 only.
   */
  public static HashList newNoticeV = new HashList(4, 4);

  /**
   * When true, reaching the end of an auto path calls activeFocusNPC. A direction key or a map tap
   * clears it.
   */
  public static boolean taskAutoPath = false;//任务自动寻路

  /**
   * Shown top-right by StagePaint only when the current map has no activity entry; when null, the
   * first kill record's progress is shown instead.
   */
  public static String taskTips = null;

  public static Image cortegeSimpleShowImage = null;

  //要显示在中间的提示信息
  public static Vector showStrList = new Vector(1, 1);
  /**
   * Phase of the centre alert animation: 0 unfolds the backdrop, 1 holds the text, 2 folds it
   * away. count is the frame counter inside a phase and is reset to 0 at every phase change.
   */
  private static int showState = 0;
  private static int count = 0;
  /**
   * Number of frames the centre alert holds in phase 1; set from showTimes on each new alert, and
   * queued alerts use 30.
   */
  private static int showCenterCount = 30;
  private static int showCenterAlertH = 0;
  /**
   * Pixels the centre backdrop grows or shrinks per frame, set to a third of showCenterAlertH, so
   * folding takes about three frames each way.
   */
  private static int centerFoldSpeed = 0;
  private static Paragraph[] centerAlertP;
  /**
   * True while a centre alert is animating; while it is false, paintAlertAtCenterOfScreen starts
   * the next queued string.
   */
  private static boolean showInMap = false;
  //指引箭头按方向选取切图的阈值
  private static double[] rSinV = new double[]{
      0.0096, 0.0843, 0.2222, 0.4025, 0.5975, 0.7778, 0.9157, 0.9904, 1};

  //指引箭头切图的x位置和宽度
  private static int[][] cutX = new int[][] {
      {0, 21}, {21, 21}, {42, 21}, {63, 20}, {83, 20},
      {63, 20}, {42, 21}, {21, 21}, {0, 21}};

  /**
   * Set elsewhere before a type 160 event; doEvent then reopens the focused NPC's dialog and
   * clears the flag.
   */
  public static boolean isSameNpcToPush = false;

  /**
   * Gold sprites that were dug and are waiting to come back; fullGold moves each back into
   * allSpriteV once goldFullTime has passed since its dead time.
   */
  public static Vector emptyGoldSprite = null;

  /**
   * Interaction radius in map pixels: 100 scaled by zoom. Callers compare squared distances with
   * activeDistance² to avoid a square root; at zoom 2 the radius is 200 and the threshold is
   * 40000.
   */
  private final int activeDistance = MyLayer.getZoom() * 100;

  /**
   * Rows of {mapId, x, y} with x and y in unzoomed units, set by setPath. contiunePathFind scales
   * the row for the current map by the zoom. stopAutoPathFinding nulls it, which also stops
   * continuation after a map change.
   */
  private static int[][] path = null;//寻路路径

  /**
   * Current node of the route from PathFinding. Each parent is the next waypoint, with c as x and
   * r as y. A node whose parent is null means the walk is over.
   */
  private static Block currentBlock;

  /**
   * Always copied into mySprite.setAutoPath whenever it changes, so the sprite and this flag
   * agree.
   */
  private static boolean autoPathFinding = false;//寻路状态

  /**
   * Nearest interactable sprite, chosen again at the end of every StageRun that gets past the menu
   * and movement checks. Taps on its name box, the soft keys and many events act on it.
   */
  public MySprite focusNPC = null;

  private boolean pointerPath = false;

  /**
   * Sprite under the last tap, or the nearest one to a path target. When auto walking finishes
   * while both this and focusNPC are set, StageRun clears it and activates focusNPC.
   */
  private MySprite pointSprite;

  //指针标记
  private int pointState;

  /**
   * Remembered when a dig request is sent, so that the 510 reply in doEvent can stamp its dead
   * time.
   */
  private GoldSprite tempGoldSprite;

  private final long goldFullTime = 60 * 1000;

  private String taskKT = "键查任务";

  /**
   * Frame counter that drives blinking: task tips alternate colour every two frames, the guide
   * arrow alternates frame rows every frame, and activity paragraphs rotate every 20 frames.
   */
  private int loadIndex = 0;

  /**
   * Two slots: [0] is why the exit refused entry (1 level too low, 2 no name on map 1, 3 no name
   * on map 2, 4 FUN_222 sprite present) and [1] becomes 1 once the matching alert or stage was
   * shown. While the player stays on the exit, the non-null array stops the test from repeating.
   * It is nulled as soon as no exit collides.
   */
  private int[] spriteEvent = null;

  /**
   * When true, StageRun grows playCutY by cutDY each frame up to playCutH, and setMapPosition and
   * StagePaint shrink the visible map by 2*playCutY. StagePaint also skips the HUD.
   */
  private static boolean showPlay = false;

  private static int playCutY;

  private int playCutH;

  private int cutDY = 8;

  /**
   * Two minutes: how long a defeated group sprite stays out of allSpriteV, and how long a gold
   * sprite's dead time lasts before sequenceSprite clears it.
   */
  private final static long aliveTime = 2 * 60 * 1000;

  /**
   * Frames the fireworks sprite has been visible; after 100 it is hidden and
   * GameLogic.yanHuaSprite is dropped.
   */
  private int showYHTimes = 0;

  /**
   * Absolute end time in milliseconds, 0 when idle. StageRun sends request 861 with timeWorkType
   * once the current time passes it, then zeroes it so the request goes out once.
   */
  private static long timeWorkEndTime = 0;//耗时做事结束时间

  private static Paragraph timeWorkParagraph = null;//耗时描述

  private static int timeWorkType = 0;//耗时做事类型

  /**
   * Cycles 0 to 4 once per frame; the notice icon is drawn only at 3 and 4, so it blinks two
   * frames in every five.
   */
  private int showNotice = 0;//显示信封

  private int autoX;

  private int autoY;

  private int autoMoveCount = 4;

  /**
   * stageId 100 is the id StagePaint checks through getCurrentStageId to decide whether this
   * screen is the active one.
   */
  public WorldStage() {
    super(null);
    stageId = 100;
    setLeftKeyName("菜单");
    setLeftSecondKeyName("本地");
    setMiddleKeyName("聊天");
    setRightKeyName("常用");
    cortegeSimpleShowImage = Resources.zoomImage(Resources.loadImageCode("r/cs.hf"));
    // Bar height for the letterbox: half the amount by which the screen is taller than it is wide.
    // For a 240x320 screen it is 40, and cutDY 8 reaches it in five frames.
    playCutH = (Stage.getHeight() - Stage.getWidth()) / 2;
    cutDY = playCutH / 5;
  }

  /**
   * Centres the view on (x, y) after clamping them to the map. It stops scrolling within half a
   * screen of an edge and leaves the offset at 0 on any axis where the map is smaller than the
   * view. The vertical view excludes both letterbox bars, and playCutY is added back so the map
   * starts below the top bar.
   */
  public static void setMapPosition(int x, int y) {
    int ox = 0;
    int oy = 0;
    if (x <= 0) {
      x = 0;
    } else if (x >= map.getWidth()) {
      x = map.getWidth();
    }
    if (y <= 0) {
      y = 0;
    } else if (y >= map.getHeight()) {
      y = map.getHeight();
    }
    int screenX = x + map.getX();
    int screenY = y + map.getY();

    // Example with a 240-wide screen, an 800-wide map and x 500: the sprite is not near either
    // edge (680 is the right limit), so ox = 120 - 500 = -380, putting the sprite at mid-screen.
    if (map.getWidth() >= getWidth()) {
      if (screenX <= getWidth() / 2) {
        ox = 0;
      } else if (x >= map.getWidth() - getWidth() / 2) {
        ox = getWidth() - map.getWidth();
      } else {
        ox = getWidth() / 2 - x;
      }
    }
    if (map.getHeight() >= getMapHeight() - 2 * playCutY) {
      if (screenY <= (getMapHeight() - 2 * playCutY) / 2) {
        oy = 0;
      } else if (y >= map.getHeight() - (getMapHeight() - 2 * playCutY) / 2) {
        oy = getMapHeight() - 2 * playCutY - map.getHeight();
      } else {
        oy = (getMapHeight() - 2 * playCutY) / 2 - y;
      }
    }
    MyLayer.setOffsetPosition(ox, playCutY + oy);
  }

  public static int getMyId() {
    myId = getMySprite().getId();
    return myId;
  }

  /**
   * Plans a fresh route from the player's position to the target in map pixels, stepping by walk
   * speed. A null result switches auto walking off, so callers test currentBlock to learn whether
   * the target was reachable.
   */
  public static void doPathFind(int desX, int desY) {
    PathFinding pathFinding = new PathFinding();
    currentBlock = pathFinding.finding(map, mySprite.getX(),
                                       mySprite.getY(), desX, desY,
                                       mySprite.getWalkSpeed());
    if (currentBlock == null) {
      autoPathFinding = false;
      mySprite.setAutoPath(autoPathFinding);
    } else {
      autoPathFinding = true;
      mySprite.setAutoPath(autoPathFinding);
    }
  }

  /**
   * Resumes a multi-map route on entering mapId. It plans toward the first path row for this map
   * and picks the sprite near that point, so arrival can trigger it. When no row matches, or
   * walking was already off, auto walking is switched off instead.
   */
  public static void contiunePathFind(int mapId) {
    if (!autoPathFinding || path == null) {
      autoPathFinding = false;
      mySprite.setAutoPath(autoPathFinding);
      return;
    }
    currentBlock = null;
    for (int i = 0; i < path.length; i++) {
      if (path[i][0] == mapId) {
        int aimX = path[i][1] * MyLayer.getZoom();
        int aimY = path[i][2] * MyLayer.getZoom();
        doPathFind(aimX, aimY);
        GameLogic.worldStage.checkPointerSprite(aimX, aimY);
        return;
      }
    }
    autoPathFinding = false;
    mySprite.setAutoPath(autoPathFinding);
  }

  /**
   * True when the map forbids showing retainers or the player's config value is 1; sequenceSprite
   * then hides retainers other than the player's own.
   */
  public static boolean isNotShowCortege() {
    return map.isEnforceNotShowCortege() || GameLogic.config.getMapShowCortege() == 1;
  }

  public static void setMap(Map map) {
    WorldStage.map = null;
    WorldStage.map = map;
  }

  /**
   * Slot 0 is opened by the left soft key and slot 1 by the right soft key in keyPressed.
   */
  public final void appendMenu(Menu[] worldMenu) {
    this.worldMenu = worldMenu;
  }

  /**
   * The wait stage is made current and given the exit's ids before GameLogic.clearForChangeMap
   * runs, so it is already in place when the world state is emptied.
   */
  public void changeMap(ExitSprite exitS) {
    WaitStage waitStage = new WaitStage(this);
    waitStage.setNextMap(exitS.getId(), exitS.getNextId());
    canvasControlListener.setCurrentStage(waitStage);
    GameLogic.clearForChangeMap();
  }

  /**
   * Advances one auto-walk step and returns true when nothing moved this frame: no route, or the
   * last waypoint was reached, which also stops walking and fires the task NPC. Once both axes are
   * within one walk speed of the next waypoint, that waypoint counts as reached and the one after
   * it becomes the target in the same frame.
   */
  private boolean playerAutoPathFinding() {
    boolean isFinished = true;
    if (currentBlock != null) {
      if (currentBlock.parent == null) {
        stopAutoPathFinding();
        if (taskAutoPath) {
          taskAutoPath = false;
          activeFocusNPC();
        }
      } else {
        int valueX = currentBlock.parent.c - mySprite.getX();
        int valueY = currentBlock.parent.r - mySprite.getY();
        if (Math.abs(valueX) < mySprite.getWalkSpeed() &&
            Math.abs(valueY) < mySprite.getWalkSpeed()) {
          currentBlock = currentBlock.parent;
          if (currentBlock.parent == null) {
            stopAutoPathFinding();
            if (taskAutoPath) {
              taskAutoPath = false;
              activeFocusNPC();
            }
            return isFinished;
          }
          valueX = currentBlock.parent.c - mySprite.getX();
          valueY = currentBlock.parent.r - mySprite.getY();
        }
        // Each axis moves by a whole walk speed in the sign of its offset, giving eight
        // directions. With speed 4 and an offset of (10, 0) the step is (4, 0); with (10, -6) it
        // is (4, -4).
        int dx = valueX == 0 ? 0 : valueX / Math.abs(valueX);
        int dy = valueY == 0 ? 0 : valueY / Math.abs(valueY);
        // Facing is set by mirroring: moving right mirrors the sprite, and any other x direction
        // restores the default frame.
        if (dx == 1) {
          mySprite.setTransType(Sprite.TRANS_MIRROR);
        } else {
          mySprite.setTransType(Sprite.TRANS_NONE);
        }
        mySprite.move(dx * mySprite.getWalkSpeed(),
                      dy * mySprite.getWalkSpeed());
        setMapPosition(mySprite.getX(), mySprite.getY());
        isFinished = false;
      }
    }
    return isFinished;
  }

  private int getDistance(int x, int y) {
    int valueX = x - getMySprite().getX();
    int valueY = y - getMySprite().getY();
    return valueX * valueX + valueY * valueY;
  }

  /**
   * Clears the route, the multi-map path and the flag together, so neither playerAutoPathFinding
   * nor contiunePathFind can resume after this call.
   */
  public static void stopAutoPathFinding() {
    autoPathFinding = false;
    mySprite.setAutoPath(autoPathFinding);
    currentBlock = null;
    path = null;
  }

  /**
   * Applies held direction bits 4 (left), 0x20 (right), 2 (up) and 0x40 (down) one after another,
   * so two bits together move on both axes. yong holds the cell values around the player for this
   * walk speed. A negative entry in the direction of travel blocks the move; the sprite then
   * slides along the wall when the two cells the code tests on one side are both positive.
   */
  private void playerMove(int keyCode) {
    int[] yong = map.currentCells(mySprite.getX(), mySprite.getY(),
                                  mySprite.getWalkSpeed());
    //Left
    if ( (keyCode & 4) != 0) {
      mySprite.setTransType(Sprite.TRANS_NONE);
      //get to the Left cor;
      if (yong[3] < 0) {
        if (yong[0] > 0 && yong[1] > 0) {
          mySprite.move(0, -mySprite.getWalkSpeed());
        } else if (yong[5] > 0 && yong[6] > 0) {
          mySprite.move(0, mySprite.getWalkSpeed());
        }
      } else {
        mySprite.move( -mySprite.getWalkSpeed(), 0);
      }
    }

    //Right
    if ( (keyCode & 0x20) != 0) {
      mySprite.setTransType(Sprite.TRANS_MIRROR);
      if (yong[4] < 0) {
        if (yong[2] > 0 && yong[1] > 0) {
          mySprite.move(0, -mySprite.getWalkSpeed());
        } else if (yong[7] > 0 && yong[6] > 0) {
          mySprite.move(0, mySprite.getWalkSpeed());
        }
      } else {
        mySprite.move(mySprite.getWalkSpeed(), 0);
      }
    }

    //UP
    if ( (keyCode & 2) != 0) {
      if (yong[1] < 0) {
        if (yong[0] > 0 && yong[3] > 0) {
          mySprite.setTransType(Sprite.TRANS_NONE);
          mySprite.move( -mySprite.getWalkSpeed(), 0);
        } else if (yong[2] > 0 && yong[4] > 0) {
          mySprite.setTransType(Sprite.TRANS_MIRROR);
          mySprite.move(mySprite.getWalkSpeed(), 0);
        }

      } else {
        mySprite.move(0, -mySprite.getWalkSpeed());
      }
    }

    //DOWN
    if ( (keyCode & 0x40) != 0) {
      if (yong[6] < 0) {
        if (yong[5] > 0 && yong[3] > 0) {
          mySprite.setTransType(Sprite.TRANS_NONE);
          mySprite.move( -mySprite.getWalkSpeed(), 0);
        } else if (yong[7] > 0 && yong[4] > 0) {
          mySprite.setTransType(Sprite.TRANS_MIRROR);
          mySprite.move(mySprite.getWalkSpeed(), 0);
        }
      } else {
        mySprite.move(0, mySprite.getWalkSpeed());
      }
    }

    // The view recentres even when no key was held, which keeps the camera in step with the
    // letterbox and map offsets.
    setMapPosition(mySprite.getX(), mySprite.getY());

  }

  /**
   * Hit test on sprite types 0, 3 and 9 in allSpriteV order; the first hit is told it was pointed
   * at and returned. The box spans the name width centred on the sprite's anchor, and vertically
   * the area from the anchor up 39 zoom units plus one font height. Both the box and (x, y) use
   * the same Map offset frame.
   */
  private MySprite bePointedSprite(int x, int y) {
    for (int i = 0; i < allSpriteV.size(); i++) {
      MySprite ms = (MySprite) allSpriteV.elementAt(i);
      switch (ms.getSpriteType()) {
        case 0:
        case 3:
        case 9:
          if (x >= ms.getX() + MySprite.getDx() - ms.getNameWidth() / 2 &&
              x <= ms.getX() + MySprite.getDx() + ms.getNameWidth() / 2 &&
              y >= ms.getY() + MySprite.getDy() - 34 * MyLayer.getZoom() -
              StringUtils.FH - 5 * MyLayer.getZoom() &&
              y <= ms.getY() + MySprite.getDy()) {
            ms.bePointed();
            return ms;
          }
          break;
      }
    }
    return null;
  }

  /**
   * pX and pY are map coordinates. If nothing is directly under the point, the nearest type 0, 3
   * or 9 sprite within activeDistance is chosen instead, and the result stays null when none is
   * that close.
   */
  public void checkPointerSprite(int pX, int pY) {
    pointSprite = bePointedSprite(Map.getDx() + pX, Map.getDy() + pY);
    if (pointSprite == null) {
      MySprite bePointed = null;
      for (int i = 0; i < allSpriteV.size(); i++) {
        MySprite ms = (MySprite) allSpriteV.elementAt(i);
        switch (ms.getSpriteType()) {
          case 0:
          case 3:
          case 9:
            int valueX = Map.getDx() + pX - ms.getX();
            int valueY = Map.getDy() + pY - ms.getY();
            int distance = valueX * valueX + valueY * valueY;
            if (distance < activeDistance * activeDistance) {
              if (bePointed == null) {
                bePointed = ms;
              } else {
                valueX = Map.getDx() + pX - bePointed.getX();
                valueY = Map.getDy() + pY - bePointed.getY();
                if ( (valueX * valueX + valueY * valueY) > distance) {
                  bePointed = ms;
                }
              }
            }
            break;
        }
      }
      pointSprite = bePointed;
    }
  }

  /**
   * Shows a one-line banner for the notice kind, adding a hint about the corner icon below level
   * 20, then queues the notice under playerId. Kinds outside the four groups (for example 56) get
   * no banner but are still queued.
   */
  public static void addNewNotice(String playerId, int[] noticeInfo) {
    Vector v = new Vector();
    StringBuffer sb = new StringBuffer();
    switch (noticeInfo[0]) {
      case 1:
      case 2:
        sb.append(" [c=00ff00]收到一条私人消息[/c]");
        if (getMySprite().getLvl() < 20) {
          sb.append(" [c=d2d200]<点击右下角图标查看>[/c]");
        }
        v.addElement(sb.toString());
        canvasControlListener.showTopAirAlert(v);
        break;
      case 113:
      case 110:
      case 203:
      case 114:
      case 3:
      case 400:
      case 401:
        sb.append(" [c=00ff00]收到一条系统信息[/c]");
        if (getMySprite().getLvl() < 20) {
          sb.append(" [c=d2d200]<点击右下角图标查看>[/c]");
        }
        v.addElement(sb.toString());
        canvasControlListener.showTopAirAlert(v);
        break;
      case 4:
      case 55:
      case 20:
      case 21:
      case 22:
      case 23:
      case 60:
      case 5:
      case 50:
      case 51:
      case 9:
      case 52:
        sb.append(" [c=00ff00]收到一条邀请信息[/c]");
        if (getMySprite().getLvl() < 20) {
          sb.append(" [c=d2d200]<点击右下角图标查看>[/c]");
        }
        v.addElement(sb.toString());
        canvasControlListener.showTopAirAlert(v);
        break;
      case 116:
        sb.append(" [c=00ff00]收到一个邮包[/c]");
        if (getMySprite().getLvl() < 20) {
          sb.append(" [c=d2d200]<点击右下角图标查看>[/c]");
        }
        v.addElement(sb.toString());

        canvasControlListener.showTopAirAlert(v);
        break;
    }
    newNoticeV.add(playerId, noticeInfo);
  }

  /**
   * Consumes the oldest notice and opens the stage for its kind. The entry is removed before any
   * work, and any exception inside is caught and dropped, so a notice that fails to open is lost
   * rather than retried.
   */
  private void showNotice() {
    if (newNoticeV == null || newNoticeV.size() == 0) {
      return;
    }
    try{
      int[] info = (int[]) newNoticeV.elementAt(0);
      newNoticeV.removeAt(0);
      switch (info[0]) {
        case 1:
        case 2:
          if (info[1] == 1001) {
            PersonalChatStage p_c_s = new PersonalChatStage(this, GameLogic.
                kfPlayer, false);
            canvasControlListener.setCurrentStage(p_c_s);
            break;
          }

          // Chat partner lookup key: the bare id, or "group_id" when element 2 is non-zero. For
          // example, {1, 77, 3} looks up "3_77".
          String key = String.valueOf(info[1]);
          if (info[2] != 0) {
            key = info[2] + "_" + info[1];
          }
          PersonalChatStage p_c_s = new PersonalChatStage(this, (Player)
              GameLogic.noticePlayerTable.get(key), false);
          // The Player entry is removed only after the stage has it, and only if no other queued
          // notice still refers to the same id.
          clearNoticePlayerSprite(info[1]); //清空精灵
          canvasControlListener.setCurrentStage(p_c_s);
          break;
        case 3:
        case 110:
        case 203:
          StringBuffer sb = new StringBuffer();
          for (int i = 0; i < GameLogic.systemNotice.size(); i++) {
            sb.append( (String) GameLogic.systemNotice.elementAt(i));
            sb.append(StringUtils.strret);
          }
          gameLogic.changeStage(10, 0,
                                new String[] {
                                "系统信息", sb.toString()});
          break;
        case 4:
        case 20:
        case 21:
        case 50:
        case 51:
        case 52:
        case 55:
        case 56:
          // Maps the notice kind to a NoticeOPStage type: 4 to 15, 20 to 17, 21 to 18, 50 to 30,
          // 51 to 31, and 52, 55 and 56 keep their own value.
          int type = 0;
          if (info[0] == 4) {
            type = 15;
          } else if (info[0] == 20) {
            type = 17;
          } else if (info[0] == 21) {
            type = 18;
          } else if (info[0] == 50) {
            type = 30;
          } else if (info[0] == 51) {
            type = 31;
          } else if (info[0] == 52) {
            type = 52;
          } else if (info[0] == 55) {
            type = 55;
          } else if (info[0] == 56) {
            type = 56;
          }
          Player p = ( (Player) GameLogic.noticePlayerTable.get(String.valueOf(
              info[1])));
          clearNoticePlayerSprite(info[1]); //清空精灵
          NoticeOPStage n_o_s = new NoticeOPStage(this, p, type);
          canvasControlListener.setCurrentStage(n_o_s);
          break;
        case 5:
        case 22:
        case 23:
          String greet = null;
          // Kind 5 both shows the naming alert and switches to the notice stage in the same call,
          // so the alert appears over the new stage.
          if (info[0] == 5) {
            greet = "我们已经是好友了，多联系！";
            this.canvasControlListener.showAlert(new HeadInfoAlert(GameLogic.
                kfPlayer,
                "您还没有名字，说话了也认不出你。马上取个名字吧？", false, this,
                20));
          } else if (info[0] == 22) {
            greet = "师傅好，以后请多多关照！";
          } else if (info[0] == 23) {
            greet = "好徒弟，有困难可以找为师！";
          }
          p = ( (Player) GameLogic.noticePlayerTable.get(String.valueOf(
              info[1])));
          clearNoticePlayerSprite(info[1]); //清空精灵
          canvasControlListener.setCurrentStage(new NoticeOPStage(this, greet, p));
          break;
        case 60:
          n_o_s = new NoticeOPStage(this, GameLogic.kfPlayer,
                                        NoticeOPStage.KF_PING);
          canvasControlListener.setCurrentStage(n_o_s);
          break;

        case 114:
          n_o_s = new NoticeOPStage(this);
          canvasControlListener.setCurrentStage(n_o_s);
          break;
        case 9:
          Player p0 = ( (Player) GameLogic.noticePlayerTable.get(String.valueOf(
              info[1])));
          clearNoticePlayerSprite(info[1]); //清空精灵
          n_o_s = new NoticeOPStage(this, p0, String.valueOf(info[2]));
          canvasControlListener.setCurrentStage(n_o_s);
          break;

        case 113:
          CortegeSprite cs = (CortegeSprite) GameLogic.myCortegeSpriteTable.get(String.valueOf(info[1]));

          n_o_s = new NoticeOPStage(this, cs, NoticeOPStage.CORTEGE_UP);
          canvasControlListener.setCurrentStage(n_o_s);
          break;

        case 400:
          cs = (CortegeSprite) GameLogic.myCortegeSpriteTable.get(String.valueOf(info[1]));

          n_o_s = new NoticeOPStage(this, cs, NoticeOPStage.CORTEGE_ZCD);
          canvasControlListener.setCurrentStage(n_o_s);
          break;
        case 401:
          cs = (CortegeSprite) GameLogic.myCortegeSpriteTable.get(String.valueOf(info[1]));

          n_o_s = new NoticeOPStage(this, cs, NoticeOPStage.CORTEGE_LEVEL);
          canvasControlListener.setCurrentStage(n_o_s);
          break;

        case 116:
          TabListStage tabStage = new TabListStage(this, "邮件列表",
                                                   new String[] {
                                                   "收件箱", "发件箱"}, 0, 812,
                                                   true);
          canvasControlListener.setCurrentStage(tabStage);
          break;
      }
    }catch(Exception _e){}
  }

  private void clearNoticePlayerSprite(int id) {
    if (canClearNoticePlayerSprite(id)) {
      GameLogic.noticePlayerTable.removeByKey(String.valueOf(id));
    }
  }

  /**
   * True only when no other queued notice carries the same id in element 1, so shared Player data
   * survives until its last notice is handled.
   */
  private boolean canClearNoticePlayerSprite(int id) {
    boolean clear = true;
    for (int i = 0; i < newNoticeV.size(); i++) {
      int[] ss = (int[]) newNoticeV.elementAt(i);
      if (id == ss[1]) {
        clear = false;
        break;
      }
    }
    return clear;
  }

  //背包中是否有指定类型的装备
  private boolean checkHasArming(int classId) {
    for (int i = 0; i < GameLogic.myArmingObject.size(); i++) {
      ObjectSG obj = (ObjectSG) GameLogic.myArmingObject.elementAt(i);
      if (obj.getType() == 9 && ( (Arming) obj).getClass_id() == classId) {
        return true;
      }
    }
    return false;
  }

  //检查任务NPC的条件是否满足
  private boolean checkMissionNpcCanCon(int[][] conditions) {
    boolean canCon = false;
    for (int i = 0; i < conditions.length; i++) {
      switch (conditions[i][0]) {
        case 1:
          if (GameLogic.myArmingObject == null) {
            return false;
          }
          // Body slots holding 0 are empty and skipped; filled slots are looked up in the arming
          // table under "9." plus the slot value.
          for (int j = 0; j < GameLogic.bodyArming.length; j++) {
            if (GameLogic.bodyArming[j] != 0 &&
                ( (Arming) GameLogic.myArmingObject.get("9." +
                GameLogic.bodyArming[j])).getClass_id() == conditions[i][1]) {
              canCon = true;
            }
          }
          if (!canCon) {
            return false;
          }
          break;
        case 2:
          if (GameLogic.myObjectSG == null || GameLogic.myObjectSG.size() == 0) {
            return false;
          }
          canCon = checkHasArming(conditions[i][1]);
          if (!canCon) {
            return false;
          }
          break;
        case 3:
          KillRecord kr = (KillRecord) GameLogic.taskKillRecord.get(String.valueOf(
              conditions[i][1]));
          return kr == null ? false : kr.getKillNum() >= conditions[i][2];
        case 4:
          if (mySprite.getAttpoint() > 0) {
            return false;
          }
          canCon = true;
          break;
        case 5:
          if (GameLogic.myObjectSG == null || GameLogic.myObjectSG.size() == 0) {
            return false;
          }
          ObjectSG obj = (ObjectSG) GameLogic.myObjectSG.get(String.valueOf(
              conditions[i][1]));
          if (obj == null || obj.getHasNum() < conditions[i][2]) {
            return false;
          }
          canCon = true;
          break;
        case 7:
          if (mySprite.getLvl() < conditions[i][2]) {
            return false;
          }
          break;
        case 8:
          canCon = true;
          break;
        case 9:
          if (mySprite.getBaseRoletype() != conditions[i][1]) {
            return false;
          }
          canCon = true;
          break;
        case 10:
          if (mySprite.getSex() != conditions[i][1]) {
            return false;
          }
          canCon = true;
          break;
        case 11:
          if (GameLogic.myCortegeSpriteTable == null ||
              GameLogic.myCortegeSpriteTable.size() == 0) {
            return false;
          }
          for (int j = 0; j < GameLogic.myCortegeSpriteTable.size(); j++) {
            CortegeSprite cs = (CortegeSprite) GameLogic.myCortegeSpriteTable.
                elementAt(j);
            if (cs != null && cs.getParentId() == conditions[i][1]) {
              canCon = true;
            }
          }
          break;
        case 13:
          for (int j = 0; j < getMySprite().getSkill().length; j++) {
            if (getMySprite().getSkill()[j].getId() == conditions[i][1] &&
                getMySprite().getSkill()[j].getSld() >= conditions[i][2]) {
              canCon = true;
            }
          }
          break;
        case 15:
          if (GameLogic.myObjectSG == null || GameLogic.myObjectSG.size() == 0) {
            return false;
          }
          if (GameLogic.myObjectSG.get("6." + conditions[i][1]) == null) {
            return false;
          }
          canCon = true;
          break;
        case 16:
          if (mySprite.getGold() < conditions[i][2]) {
            return false;
          }
          canCon = true;
          break;
        case 17:
          if (mySprite.getSilver() < conditions[i][2]) {
            return false;
          }
          canCon = true;
          break;
        case 18:
          if (GameLogic.myArmingObject == null ||
              GameLogic.myArmingObject.size() == 0) {
            return false;
          }
          for (int j = 0; j < GameLogic.myArmingObject.size(); j++) {
            ObjectSG arming = (ObjectSG) GameLogic.myArmingObject.elementAt(j);
            if (arming.getType() == 9 &&
                ( (Arming) arming).getLevel() == conditions[i][2]) {
              canCon = true;
            }
          }
          break;
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
        case 31:
        case 32:
        case 33:
        case 34:
        case 35:
        case 36:
        case 37:
        case 38:
        case 39:
          // Kinds 20 to 39 test one character of the mission state string, indexed by kind minus
          // 20, so kind 23 needs character 3 to be '1'.
          if (getMySprite().getMissionState().toCharArray()[conditions[i][0] -
              20] != '1') {
            return false;
          }
          canCon = true;
          break;
        default:
          break;
      }
    }
    return canCon;
  }

  /**
   * Replaces every control character 0 to 31 with a space, then trims, so "a\tb\n" becomes "a b".
   */
  public static String getFormatString(String s) {
    for (byte i = 0; i < 32; i++) {
      s = s.replace( (char) i, ' ');
    }
    return s.trim();
  }

  public static RoleSprite getMySprite() {
    if (mySprite == null) {
      mySprite = new RoleSprite(21, 38);
    }
    return mySprite;
  }

  public static void setMySprite(RoleSprite mySprite) {
    WorldStage.mySprite = mySprite;
  }

  /**
   * Builds the single-line banner for activity 29 from its short message and, when non-zero, its
   * message id wrapped in [t] markup. A fresh ActivityInfo is created when none exists, but it is
   * stored only when the text is non-empty, so an empty result leaves the table unchanged.
   */
  public static void initHdmP1() {
    ActivityInfo actifity = (ActivityInfo) GameLogic.currentHuoDong.get(
        String.valueOf(29));
    if (actifity == null) {
      actifity = new ActivityInfo();
      actifity.setCurrentActivityType(29);
    }
    StringBuffer sb = new StringBuffer();
    if (actifity.getActivityShortMessage() != null &&
        !actifity.getActivityShortMessage().equals("")) {
      sb.append(actifity.getActivityShortMessage());
    }
    if (actifity.getActivityMessageId() != 0) {
      sb.append(" [t]");
      sb.append(actifity.getActivityMessageId());
      sb.append(",保护期,等待挑战中,[/t]");
    }
    if (sb.length() != 0) {
      actifity.setHdmSingleParagraph(new Paragraph(Stage.getWidth() - 10,
          sb.toString(), 1, false));
      GameLogic.currentHuoDong.add(String.valueOf(29), actifity);
    }
  }

  /**
   * Same steps as initHdmP1, applied to activity 74.
   */
  public static void initHdmP2() {
    ActivityInfo actifity = (ActivityInfo) GameLogic.currentHuoDong.get(
        String.valueOf(74));
    if (actifity == null) {
      actifity = new ActivityInfo();
      actifity.setCurrentActivityType(74);
    }
    StringBuffer sb = new StringBuffer();
    if (actifity.getActivityShortMessage() != null &&
        !actifity.getActivityShortMessage().equals("")) {
      sb.append(actifity.getActivityShortMessage());
    }
    if (actifity.getActivityMessageId() != 0) {
      sb.append(" [t]");
      sb.append(actifity.getActivityMessageId());
      sb.append(",保护期,等待挑战中,[/t]");
    }
    if (sb.length() != 0) {
      actifity.setHdmSingleParagraph(new Paragraph(Stage.getWidth() - 10,
          sb.toString(), 1, false));
      GameLogic.currentHuoDong.add(String.valueOf(74), actifity);
    }
  }

  /**
   * Rebuilds showSpriteV from allSpriteV. Retainers other than the player's own are hidden when
   * retainers are off, and a sprite is visible when its area overlaps the screen width and map
   * height. Per-type actions run for every sprite except group sprites, which act only while
   * visible. The visible list is then ordered for painting.
   */
  public static void sequenceSprite() {
    int nums = 0;
    showSpriteV = new Vector(40, 4);
    for (int i = 0; i < allSpriteV.size(); i++) {
      MySprite ms = (MySprite) allSpriteV.elementAt(i);
      //判断是否显示家将
      if (isNotShowCortege() && ms.getSpriteType() == 2 &&
          !GameLogic.myCortegeSpriteTable.contains(ms)) {
        ms.setVisible(false);
        continue;
      }
      int[] area = ms.getArea();
      // area[0] and area[1] are tested against the screen width and area[2] and area[3] against
      // the map height; any overlap counts as visible.
      if (area[1] > 0 &&
          area[0] < getWidth() &&
          area[3] > 0 && area[2] < getMapHeight()) {
        ms.setVisible(true);
        showSpriteV.addElement(ms);
        nums++;
      } else {
        ms.setVisible(false);
      }

      if (ms.getSpriteType() == 4) {

        if (ms.isVisible()) {
          ( (GroupSprite) ms).setAimPosition(getMySprite().getLvl(),
                                             getMySprite().getX(),
                                             getMySprite().getY());
          ( (GroupSprite) ms).doAction();
        }
      } else if (ms instanceof PlayerSprite) {
        //处理其余玩家动作
        ( (PlayerSprite) ms).doAction();

      } else if (ms instanceof AutoMoveSprite) {
        // Every auto-move sprite overwrites doChange, so only the last one in the list decides
        // whether StageRun starts a map change.
        doChange = ( (AutoMoveSprite) ms).doAction();
      } else if (ms.getSpriteType() == 9) {
        if ( ( (GoldSprite) ms).getDeadTime() != 0 &&
            System.currentTimeMillis() -
            ( (GoldSprite) ms).getDeadTime() > aliveTime) {
          ( (GoldSprite) ms).setDeadTime(0);
        }
      } else if (map.getId() == 1
                 && ms.getSpriteType() == 0) {
        ( (NPCSprite) ms).checkShowPointMe();
      }
    }
    int len = showSpriteV.size();
    // Selection sort by y*1000 + x, so lower sprites paint later and appear in front. For example,
    // (50, 120) gives 120050 and goes before (10, 130) at 130010. Gold sprites are instead moved
    // to the front so they paint under everything else.
    for (int i = 0; i < len - 1; i++) {
      MySprite ms1 = (MySprite) showSpriteV.elementAt(i);
      if (ms1.getSpriteType() != 9) {
        int key = ms1.getY() * 1000 + ms1.getX();
        int k = i;
        for (int j = i + 1; j < len; j++) {
          MySprite ms2 = (MySprite) showSpriteV.elementAt(j);
          int key1 = ms2.getY() * 1000 + ms2.getX();
          if (key > key1) {
            k = j;
            key = key1;
          }
        }
        if (k != i) {
          MySprite ms0 = (MySprite) showSpriteV.elementAt(k);
          showSpriteV.removeElementAt(k);
          showSpriteV.insertElementAt(ms0, i);
        }
      } else {
        showSpriteV.removeElementAt(i);
        showSpriteV.insertElementAt(ms1, 0);
      }
    }
  }

  /**
   * One frame in a fixed order: counters and letterbox, a pending map change, timed-work expiry,
   * heartbeat, then an early return while the menu is open. After that come gold and enemy
   * respawn, sprite sorting, and another return when movement is not allowed. Last are animation
   * choice, walking, the focus search and exit events. Moving this order changes behaviour: the
   * menu return skips respawn and movement, for example.
   */
  public void StageRun(int keyStates) {
    loadIndex++;
    showNotice++;
    if(showNotice >4)
      showNotice=0;
    if (showPlay) {
      playCutY += cutDY;
      if (playCutY >= playCutH) {
        playCutY = playCutH;
      }
      setMapPosition(mySprite.getX(), mySprite.getY());
    }
    if (doChange) {
      canvasControlListener.hideAlert();
      // Without a stored backStr the wait stage loads the next map as is. Otherwise the string is
      // queued as request 102, and its first field (split on "`B1!") names the map to return to.
      if (backStr == null) {
        WaitStage waitStage = new WaitStage(this);
        canvasControlListener.setCurrentStage(waitStage);
        GameLogic.clearForChangeMap();
      } else {
        GameLogic.getRequestListener().insertContent(102, backStr);
        WaitStage w_s = new WaitStage(this);
        w_s.setBackToWorld(Tools.getInt(StringUtils.split(backStr, "`B1!")[0]));
        canvasControlListener.setCurrentStage(w_s);
        GameLogic.clearForChangeMap();
      }
      stopAutoPathFinding();
      doChange = false;
      backStr = null;
    }

    if (timeWorkEndTime != 0 && System.currentTimeMillis() > timeWorkEndTime) {
      timeWorkEndTime = 0;
      GameLogic.getRequestListener().sendContent(861,
          String.valueOf(WorldStage.timeWorkType));
    }

    GameLogic.prepareHeartBeat();

    if (menu != null && menu.isActive()) {
      return;
    }
    if (map.getId() == 27) {
      fullGold();
    }
    aliveEmeny();
    sequenceSprite();
    if (mySprite == null || !canvasControlListener.canDoMove()) {
      return;
    }

    if (GameLogic.yanHuaSprite != null && GameLogic.yanHuaSprite.isVisible()) {
      showYHTimes++;
      if(showYHTimes>100){
        GameLogic.yanHuaSprite.setVisible(false);
        GameLogic.yanHuaSprite = null;
        showYHTimes=0;
      }
    }
    // Any held direction key overrides auto walking and cancels a task walk, so the player regains
    // manual control at once.
    if (autoPathFinding) {
      if ( (keyStates & 4) != 0 ||
          (keyStates & 0x20) != 0 ||
          (keyStates & 2) != 0 ||
          (keyStates & 0x40) != 0) {
        stopAutoPathFinding();
        taskAutoPath = false;
      }
    }
    // When idle, the sprite returns to its resting motion unless it already shows motion 0 or 8;
    // motion 8 is used for base role type 2 without a horse. Any movement state switches to motion
    // 1, looping.
    if (!autoPathFinding && keyStates == 0) {
      if (mySprite != null && mySprite.currentMotionName() != null &&
          (!mySprite.currentMotionName().equals( (GameLogic.actionName[0]))) &&
          (!mySprite.currentMotionName().equals( (GameLogic.actionName[8])))) {
        if (mySprite.getHorse() == 0 &&
            mySprite.getBaseRoletype() == 2) {
          mySprite.setCurrentMotion(GameLogic.actionName[8], false);
        } else {
          mySprite.setDefaultMotion();
        }
      }
    } else {
      if (!mySprite.currentMotionName().equals(GameLogic.actionName[1])) {
        mySprite.setCurrentMotion(GameLogic.actionName[1], true); //走动
      }
    }

    if (autoPathFinding) {
      // Arrival with both a pointed sprite and a focus set activates the focus once, and clearing
      // pointSprite prevents a second activation on the next frame.
      if (playerAutoPathFinding() && pointSprite != null &&
          focusNPC != null) {
        pointSprite = null;
        activeFocusNPC();
      }
    } else {
      playerMove(keyStates);
    }

    MySprite s = null;
    MySprite clearNotForm = null;
    boolean valued = false;
    for (int i = 0; i < showSpriteV.size(); i++) {

      // Set when an exit refuses entry; the loop stops at the next sprite so no later sprite can
      // replace the exit as focus.
      if (valued) {
        break;
      }

      MySprite ms = (MySprite) showSpriteV.elementAt(i);

      switch (ms.getSpriteType()) {
        case 0:
        case 6:
          // NPC types 0 and 6 are flagged as ready for their next mission when their condition
          // table passes, or when any kill record names this NPC as its parent. Both cases then
          // drop out of the switch into the shared distance test below.
          if (!( (NPCSprite) ms).isCanDoNextMission()) {

            if ( ( (NPCSprite) ms).isHasNextMission() &&
                ( (NPCSprite) ms).getTaskStatus() != null &&
                ( (NPCSprite) ms).getTaskStatus().length > 0 &&
                checkMissionNpcCanCon( ( (NPCSprite) ms).getTaskStatus())) {
              ( (NPCSprite) ms).setCanDoNextMission(true);
              break;
            }
            if (GameLogic.taskKillRecord == null ||
                GameLogic.taskKillRecord.size() <= 0) {
              break;
            }
            for (int j = 0; j < GameLogic.taskKillRecord.size(); j++) {
              KillRecord kr = (KillRecord) GameLogic.taskKillRecord.elementAt(
                  j);
              if ( ( (NPCSprite) ms).getId() == kr.getNpcParentId()) { //可以做任务
                ( (NPCSprite) ms).setCanDoNextMission(true);
                break;
              }
            }
          }
          break;
        case 1:
          ( (RoleSprite) ms).getState();
          continue;
        case 3:
          break;
        // During auto walking below level 21, group sprites are ignored so a route cannot start a
        // fight. Otherwise touching one removes it from the world and starts a fight, unless a
        // fight stage is already current.
        case 4:
          if (autoPathFinding && getMySprite().getLvl() < 21) {
            continue;
          }
          if (ms.collidesWith(mySprite)) {
            if (canvasControlListener.getCurrentStage() instanceof
                PlayerVsNpcStage) {
              continue;
            }
            allSpriteV.removeElement(ms);
            PlayerVsNpcStage playerVsNpcStage = new PlayerVsNpcStage(this,
                (GroupSprite) ms);
            canvasControlListener.setCurrentStage(playerVsNpcStage);
          }
          continue;
        case 9:
          // Gold sprites with a dead time cannot be selected. The others run their own
          // nearest-within-radius test and continue, so they skip the shared test at the bottom of
          // the loop.
          GoldSprite g = (GoldSprite) ms;
          if (g.getDeadTime() > 0) {
            g.setSelect(false);
          } else {
            int vx = mySprite.getX() - ms.getX();
            int vy = mySprite.getY() - ms.getY();
            ms.setSelect(false);
            int d = vx * vx + vy * vy;
            if (d < activeDistance * activeDistance) {
              if (s == null) {
                s = ms;
              } else {
                vx = mySprite.getX() - s.getX();
                vy = mySprite.getY() - s.getY();
                if ( (vx * vx + vy * vy) > d) {
                  s = ms;
                }
              }
            }
          }
          continue;
        // Touching an exit makes it the focus candidate and records it in clearNotForm. Entry is
        // refused for a low level (role type below 10 only), for a nameless player on map 1 or 2,
        // or while the FUN_222 sprite is live; otherwise the map changes at once.
        case 7:
          ExitSprite exitS = (ExitSprite) ms;
          boolean collided = ms.collidesWith(mySprite);
          if (collided) {
            s = ms;
            clearNotForm =ms;
          }
          if (collided && spriteEvent == null) {
            if (mySprite.getLvl() < exitS.getEnterLevel() && mySprite.getRoletype() < 10) {
              valued = true;
              spriteEvent = new int[2];
              spriteEvent[0] = 1;
              continue;
            } else if (map.getId() == 1 && mySprite.isNoName()) {
              valued = true;
              spriteEvent = new int[2];
              spriteEvent[0] = 2;
              continue;
            } else if (map.getId() == 2 && mySprite.isNoName()) {
              valued = true;
              spriteEvent = new int[2];
              spriteEvent[0] = 3;
              continue;
            }
            if(GameLogic.liveSpriteTable.get("FUN_222") != null){
            	 valued = true;
                   spriteEvent = new int[2];
                   spriteEvent[0] = 4;
            	
            }else{
            	changeMap( (ExitSprite) ms);
            }
          }
          continue;
        default:
          continue;
      }
      // Shared nearest-sprite test for the types that break out of the switch (0, 3 and 6): every
      // candidate within activeDistance is compared with the current best by squared distance, and
      // the closer one is kept.
      int vx2 = mySprite.getX() - ms.getX();
      int vy2 = mySprite.getY() - ms.getY();
      ms.setSelect(false);
      int d3 = vx2 * vx2 + vy2 * vy2;
      if (d3 < activeDistance * activeDistance) {
        if (s == null) {
          s = ms;
        } else {
          vx2 = mySprite.getX() - s.getX();
          vy2 = mySprite.getY() - s.getY();
          if ( (vx2 * vx2 + vy2 * vy2) > d3) {
            s = ms;
          }
        }
      }
    }

    // With no exit touched this frame, the refusal state is cleared so the next touch tests again.
    // Otherwise a refusal not yet shown (slot 1 still 0) is shown once and then marked.
    if (clearNotForm == null) {
      spriteEvent = null;
    } else if (spriteEvent != null && spriteEvent[1] == 0) {
      switch (spriteEvent[0]) {
        case 1:
          this.canvasControlListener.showAlert(new Alert("您的等级不够" + ( (ExitSprite) clearNotForm).getEnterLevel()
              + "级，无法进入这个场景。(按方向键离开)",
              11, this));
          break;
        case 2:
          this.canvasControlListener.showAlert(new HeadInfoAlert(GameLogic.kfPlayer,
              "您还没有名字，不好混的。马上取个名字吧？",
              false, this,
              20));
          break;
        case 3:
          OpStage op1 = new OpStage(this, "输入您的名字(2-4个字)", 900, null, 0,
                                    4, "3");
          canvasControlListener.setCurrentStage(op1);
          break;
        case 4:
          FunctionSprite f = ( (FunctionSprite) GameLogic.liveSpriteTable.get("FUN_222"));
          Player player = new Player();
          player.setId(f.getId());
          player.setRealHeadId(f.getRealHeadId());
          player.setName(f.getName());
          NoticeOPStage n_o_s = new NoticeOPStage(this, player, NoticeOPStage.MENGJIANG);
          canvasControlListener.setCurrentStage(n_o_s);
          break;
      }
      spriteEvent[1] = 1;
    }
    // Exits can hold focus, so the name box and taps can reach them, but they never get a
    // selection ring.
    focusNPC = s;
    if (focusNPC != null && focusNPC.getSpriteType() != 7) {
      focusNPC.setSelect(true);
    }
    return;
  }

  /**
   * Runs only on map 27. After goldFullTime (60 s) from its dead time, each dug gold sprite gets
   * its dead time cleared and returns to allSpriteV.
   */
  private void fullGold() {
    if (emptyGoldSprite == null) {
      return;
    } else {
      int size = emptyGoldSprite.size();
      if (size == 0) {
        return;
      } else {
        //倒序遍历，移除元素时不影响未检查的下标
        for (int i = size - 1; i >= 0; i--) {
          GoldSprite gs = (GoldSprite) emptyGoldSprite.elementAt(i);
          if (System.currentTimeMillis() - gs.getDeadTime() > goldFullTime) {
            gs.setDeadTime(0);
            emptyGoldSprite.removeElement(gs);
            allSpriteV.addElement(gs);
          }
        }
      }
    }
  }

  /**
   * Returns each defeated group sprite to allSpriteV once aliveTime has passed. Walking backwards
   * keeps indices valid while entries are removed from GameLogic.deadSprite.
   */
  private void aliveEmeny() {
    int sz = GameLogic.deadSprite.size();
    if (sz == 0) {
      return;
    }
    for (int index = sz - 1; index >= 0; index--) {
      GroupSprite ge = (GroupSprite) GameLogic.deadSprite.elementAt(index);
      if (System.currentTimeMillis() - ge.getDeadTime() > aliveTime) {
        ge.setDeadTime(0);
        GameLogic.deadSprite.removeElement(ge);
        allSpriteV.addElement(ge);
      }
    }
  }

  /**
   * Paints in layers: background, then the map clipped to the view between the letterbox bars,
   * then sprites in showSpriteV order with rings and badges, then tap markers and fireworks.
   * Screen-space HUD follows only when this stage is the current one and no letterbox is active.
   * Every g.translate is undone and the clip reset before HUD drawing.
   */
  public void StagePaint(Graphics g) {

    g.setColor(0x031112);
    g.fillRect(0, 0, getWidth(), getHeight());
    Resources.drawBlock(g, 0, 0, getWidth(), getHeight(), "wen_10p");
    boolean isWorld = false;
    if (canvasControlListener.getCurrentStageId() == 100) {
      isWorld = true;
    }
    g.translate(map.getX(), map.getY());
    g.setClip(Math.max(Map.getDx(), 0),
              Math.max(Map.getDy(), playCutY),
              (map.getWidth() < getWidth() ? map.getWidth() : getWidth()),
              (map.getHeight() <
               (getMapHeight() - 2 * playCutY) ? map.getHeight() :
               (getMapHeight() - 2 * playCutY)));
    map.paint(g);
    for (int i = 0; i < showSpriteV.size(); i++) {
      MySprite ms = (MySprite) showSpriteV.elementAt(i);
      int type = ms.getSpriteType();
      if (isWorld) {
        // Selection rings are drawn under the sprite; function sprites with ids 28 to 39, 201 or
        // 202 get the large ring. Id 200 is skipped here and ringed after it is painted, so its
        // ring lies on top.
        if (ms.getSelect() && ms.getId() != 200) {
          if (type == 3 && ( (ms.getId() > 27 &&
              ms.getId() < 40) || ms.getId() == 201 || ms.getId() == 202)) { //大图标
            GameLogic.bigSelectSprite.setPosition(ms.getX(), ms.getY());
            GameLogic.bigSelectSprite.paint(g);
            GameLogic.bigSelectSprite.nextFrame();
          } else {
            GameLogic.smallSelectSprite.setPosition(ms.getX(), ms.getY());
            GameLogic.smallSelectSprite.paint(g);
            GameLogic.smallSelectSprite.nextFrame();
          }
        }
      }

      ms.setShowNameType(GameLogic.config.getShowName());
      ms.setShowName(isWorld);
      ms.paint(g);
      ms.nextFrame();
      if (isWorld) {
        if (ms.getSelect()) {
          if (ms.getId() == 200) {
            GameLogic.smallSelectSprite.setPosition(ms.getX(), ms.getY());
            GameLogic.smallSelectSprite.paint(g);
            GameLogic.smallSelectSprite.nextFrame();
          }
        }
      }
      // Player sprites show a state icon from firghtSprite[state - 1] above the name; states at or
      // below 0, and state 4, show none.
      if (type == 1) {
        int state = ((RoleSprite) ms).getState();
        if(state <=0 || state == 4)
          continue;
        GameLogic.firghtSprite[state-1].setPosition(ms.getX(),
                                         ms.getY() - 40 - StringUtils.FH);
           GameLogic.firghtSprite[state-1].paint(g);
           GameLogic.firghtSprite[state-1].nextFrame();
      }
      // Retainer badges stack upward from 35 zoom units above the sprite; when both show, the
      // second badge sits 16 zoom units higher.
      if (type == 2) {
        int com = 35 * MyLayer.getZoom();
        if ( ( (CortegeSprite) ms).isMeng()) {
          GameLogic.mengJiangSprite.setPosition(ms.getX(), ms.getY() - com);
          GameLogic.mengJiangSprite.paint(g);
          GameLogic.mengJiangSprite.nextFrame();
          com += 16 * MyLayer.getZoom();
        }
        if ( ( (CortegeSprite) ms).isIsTop()) {
          GameLogic.topCortegeSprite.setPosition(ms.getX(), ms.getY() - com);
          GameLogic.topCortegeSprite.paint(g);
          GameLogic.topCortegeSprite.nextFrame();
        }
      }
    }

    if (isWorld) {
      if (pointState == 1) {
        GameLogic.unReachSprite.paint(g);
        GameLogic.unReachSprite.nextFrame();
        if (!GameLogic.unReachSprite.isVisible()) {
          pointState = 0;
        }
      } else if (pointState == 2) {
        GameLogic.canReachSprite.paint(g);
        GameLogic.canReachSprite.nextFrame();
        if (!GameLogic.canReachSprite.isVisible()) {
          pointState = 0;
        }
      }
      if (GameLogic.yanHuaSprite != null && GameLogic.yanHuaSprite.isVisible()) {
        GameLogic.yanHuaSprite.paint(g);
        GameLogic.yanHuaSprite.nextFrame();
      }

    }
    g.translate( -map.getX(), -map.getY());
    g.setClip(0, 0, Stage.getWidth(), Stage.getHeight());
    if (!isWorld || showPlay) {
      return;
    }
    paintLeftTop(g);
    // In a team, the leader or member icon sits top-left and other members are listed one font
    // height apart, skipping the player. A member whose description key "6001" equals "1" gets the
    // third icon; otherwise the first list entry gets the leader icon. Names are drawn black at
    // two offsets, then yellow on top, for a shadow. Outside a team, retainer status is drawn
    // instead.
    if (GameLogic.teamState == 1) {
      if (GameLogic.isTeamLead) {
        g.drawImage(Resources.getMapStageImage("r/t0.hf"), 1 * MyLayer.getZoom(),
                    1 * MyLayer.getZoom(), Graphics.LEFT | Graphics.TOP);
      } else {
        g.drawImage(Resources.getMapStageImage("r/t1.hf"), 1 * MyLayer.getZoom(),
                    1 * MyLayer.getZoom(), Graphics.LEFT | Graphics.TOP);
      }
      int row = 0;
      for (int i = 0; i < GameLogic.teamMemberList.size(); i++) {

        Player p = (Player) GameLogic.teamMemberList.elementAt(i);
        if (p.getId() == getMyId()) {
          continue;
        }
        if (!(p.getDescByKey("6001") == null) &&
            p.getDescByKey("6001").equals("1")) {
          g.drawImage(Resources.getMapStageImage("r/t2.hf", true),
                      1 * MyLayer.getZoom(),
                      35 * MyLayer.getZoom() + row * StringUtils.FH +
                      StringUtils.FH / 2, Graphics.VCENTER | Graphics.LEFT);
        } else {
          if (i == 0) {
            g.drawImage(Resources.getMapStageImage("r/t0.hf", true),
                        1 * MyLayer.getZoom(),
                        35 * MyLayer.getZoom() + row * StringUtils.FH +
                        StringUtils.FH / 2, Graphics.VCENTER | Graphics.LEFT);
          } else {
            g.drawImage(Resources.getMapStageImage("r/t1.hf", true),
                        1 * MyLayer.getZoom(),
                        35 * MyLayer.getZoom() + row * StringUtils.FH +
                        StringUtils.FH / 2, Graphics.VCENTER | Graphics.LEFT);
          }
        }
        g.setColor(0);
        g.drawString(p.getName(), 18 * MyLayer.getZoom(),
                     35 * MyLayer.getZoom() + row * StringUtils.FH - 1,
                     Graphics.TOP | Graphics.LEFT);
        g.drawString(p.getName(), 17 * MyLayer.getZoom(),
                     35 * MyLayer.getZoom() + row * StringUtils.FH,
                     Graphics.TOP | Graphics.LEFT);
        g.setColor(0xffff00);
        g.drawString(p.getName(), 18 * MyLayer.getZoom(),
                     35 * MyLayer.getZoom() + row * StringUtils.FH,
                     Graphics.TOP | Graphics.LEFT);
        row++;
      }
    } else {
      paintCortegeLeftTop(g);
    }
    // The guide arrow points to a fixed spot on map 16 below level 30; elsewhere it uses the
    // pointList entry for this map id, if one exists.
    if (GameLogic.pointList != null && GameLogic.pointList.size() > 0) {
      if (map.getId() == 16 && mySprite.getLvl() < 30) {
        paintGuide(g, 400 * MyLayer.getZoom(), 320 * MyLayer.getZoom());
      } else {
        int[] pos = (int[]) GameLogic.pointList.get(String.valueOf(map.getId()));
        if (pos != null) {
          paintGuide(g, pos[0] * MyLayer.getZoom(), pos[1] * MyLayer.getZoom());
        }
      }
    }

    paintAlertAtCenterOfScreen(g);
    g.setFont(StringUtils.font);
    ActivityInfo currentActivity =  (ActivityInfo) GameLogic.currentHuoDong.
              get(String.valueOf(
              map.getId()));

    // Task text is drawn black at four one-pixel offsets and then in colour on top, which outlines
    // it. Below level 21 the colour alternates yellow and green every two frames.
    if(currentActivity == null){
      if (taskTips != null) {

        g.setColor(0);
        g.drawString(taskTips, getWidth() - 2 - 1, 2,
                     Graphics.TOP | Graphics.RIGHT);
        g.drawString(taskTips, getWidth() - 2 + 1, 2,
                     Graphics.TOP | Graphics.RIGHT);
        g.drawString(taskTips, getWidth() - 2, 2 - 1,
                     Graphics.TOP | Graphics.RIGHT);
        g.drawString(taskTips, getWidth() - 2, 2 + 1,
                     Graphics.TOP | Graphics.RIGHT);
        if (getMySprite().getLvl() < 21) {
          if ( (loadIndex / 2) % 2 == 1) {
            g.setColor(0xffff00);
          } else {
            g.setColor(0x00ff00);
          }
        } else {
          g.setColor(0xffff00);
        }

        g.drawString(taskTips, getWidth() - 2, 2,
                     Graphics.TOP | Graphics.RIGHT);
      } else {
        if (GameLogic.taskKillRecord == null || GameLogic.taskKillRecord.size() <= 0) {
        } else {
          KillRecord k = (KillRecord) GameLogic.taskKillRecord.elementAt(0);
          String taskTips = "杀死" + k.getNpcName() + ":" + k.getKillNum() + "/" +
              k.getTotalNum();
          g.setColor(0);
          g.drawString(taskTips, getWidth() - 2 - 1, 2,
                       Graphics.TOP | Graphics.RIGHT);
          g.drawString(taskTips, getWidth() - 2 + 1, 2,
                       Graphics.TOP | Graphics.RIGHT);
          g.drawString(taskTips, getWidth() - 2, 2 - 1,
                       Graphics.TOP | Graphics.RIGHT);
          g.drawString(taskTips, getWidth() - 2, 2 + 1,
                       Graphics.TOP | Graphics.RIGHT);
          if (getMySprite().getLvl() < 21) {
            if ( (loadIndex / 2) % 2 == 1) {
              g.setColor(0xffff00);
            } else {
              g.setColor(0x00ff00);
            }
          } else {
            g.setColor(0xffff00);
          }
          g.drawString(taskTips, getWidth() - 2, 2,
                       Graphics.TOP | Graphics.RIGHT);
        }
      }
    }

    if (focusNPC != null && focusNPC.getName() != null) {
      // Focus name box in the top-right corner; pointerPressed tests the same x range and the same
      // top edge, so the two must change together.
      paintBackRect(g, getWidth() - StringUtils.CFW * focusNPC.getName().length() - 6 -
                    6, StringUtils.FH * 2 + 2, StringUtils.CFW * focusNPC.getName().length() +
                    6 +
                    6, StringUtils.FH + 6 + Stage.rowDh * 2, focusNPC.getName());
    }

    // With the chat panel open, the timed-work line sits just above it; with it closed, the map
    // name and player coordinates in unzoomed units are drawn at the bottom and the timed-work
    // line above them.
    if (GameLogic.simpleChatAlert.isVisible()) {
      GameLogic.simpleChatAlert.StagePaint(g);
      if (timeWorkEndTime != 0 && System.currentTimeMillis() < timeWorkEndTime && timeWorkParagraph != null) {
        Resources.drawBlock(g, 0, getMapHeight() - GameLogic.simpleChatAlert.getSimpleHeight() - timeWorkParagraph.getItemHeight() - 4, getWidth(),
                  timeWorkParagraph.getItemHeight(), "back_l");
        timeWorkParagraph.itemPaint(g, 4, getMapHeight() - GameLogic.simpleChatAlert.getSimpleHeight() -
                                    timeWorkParagraph.getItemHeight() - 4, false);
      }

    } else {
      String mapInfoStr = map.getName() + "[" + mySprite.getX() / MyLayer.getZoom() + "," + mySprite.getY() / MyLayer.getZoom() + "]";
      g.setColor(0);

      g.drawString(mapInfoStr, getWidth() / 2 - 1, getMapHeight() - StringUtils.FH, Graphics.TOP | Graphics.HCENTER);
      g.drawString(mapInfoStr, getWidth() / 2 + 1, getMapHeight() - StringUtils.FH, Graphics.TOP | Graphics.HCENTER);
      g.drawString(mapInfoStr, getWidth() / 2, getMapHeight() - StringUtils.FH - 1, Graphics.TOP | Graphics.HCENTER);
      g.drawString(mapInfoStr, getWidth() / 2, getMapHeight() - StringUtils.FH + 1, Graphics.TOP | Graphics.HCENTER);

      g.setColor(0xffff00);
      g.drawString(mapInfoStr, getWidth() / 2, getMapHeight() - StringUtils.FH, Graphics.TOP | Graphics.HCENTER);
      if (timeWorkEndTime != 0 && System.currentTimeMillis() < timeWorkEndTime && timeWorkParagraph != null) {
        Resources.drawBlock(g, 0, getMapHeight() - StringUtils.FH - timeWorkParagraph.getItemHeight(), getWidth(),
                  timeWorkParagraph.getItemHeight(), "back_l");
        timeWorkParagraph.itemPaint(g, 4, getMapHeight() - StringUtils.FH -
                                    timeWorkParagraph.getItemHeight(), false);
      }
    }
    super.paintKeyName(g);
    // Activity banner at the top: the rotating group paragraph, changing every 20 frames, is drawn
    // above the single paragraph. The backdrop height follows whichever of the two exist.
    if(currentActivity != null){
      Paragraph[] hdms = currentActivity.getHdmParagraphG();
      Paragraph hdm = currentActivity.getHdmSingleParagraph();
      if(hdms !=null &&hdm != null){
        Resources.drawBlock(g, 0, 0, getWidth(), hdms[(loadIndex /20)%hdms.length].getItemHeight()+hdm.getItemHeight()+10, "back_l");
        hdms[(loadIndex /20)%hdms.length].itemPaint(g, 5, 5,
                                          false);
        hdm.itemPaint(g,5, hdms[(loadIndex /20)%hdms.length].getItemHeight()+5,
                                          false);
      }else if(hdms == null && hdm !=null){
        Resources.drawBlock(g, 0, 0, getWidth(), hdm.getItemHeight()+10, "back_l");
        hdm.itemPaint(g,5, 5,
                                          false);
      }else if(hdms != null && hdm ==null){
        Resources.drawBlock(g, 0, 0, getWidth(), hdms[(loadIndex /20)%hdms.length].getItemHeight()+10, "back_l");
                hdms[(loadIndex /20)%hdms.length].itemPaint(g, 5, 5,
                                                  false);

      }
    }
    // The notice icon region is chosen by the kind of the oldest notice: columns 0, 20, 40 or 60
    // zoom units in noticeImage, each 20 units square, centred in the right quarter of the
    // soft-key bar.
    if (newNoticeV != null && newNoticeV.size() > 0) {
      paintBackRect(g, getWidth() * 3 / 4, getHeight() - softKeyH, getWidth() / 4,
                    softKeyH, "");
      if(showNotice>2){
      switch (((int[]) newNoticeV.elementAt(0))[0]) {
        case 1:
        case 2:
          g.drawRegion(noticeImage, 0, 0, 20 * MyLayer.getZoom(), 20 * MyLayer.getZoom(),
                       Sprite.TRANS_NONE, getWidth() * 7 / 8,
                       getMapHeight() + this.softKeyH / 2,
                       Graphics.VCENTER | Graphics.HCENTER);
          break;
        case 116:
          g.drawRegion(noticeImage, 60 * MyLayer.getZoom(), 0, 20 * MyLayer.getZoom(), 20 * MyLayer.getZoom(),
                       Sprite.TRANS_NONE, getWidth() * 7 / 8,
                       getMapHeight() + this.softKeyH / 2,
                       Graphics.VCENTER | Graphics.HCENTER);
          break;
        case 4:
        case 50:
        case 20:
        case 21:
        case 51:
        case 52:
        case 9:
        case 22:
        case 23:
        case 5:
        case 55:
        case 56:
        case 60:
          g.drawRegion(noticeImage, 20 * MyLayer.getZoom(), 0, 20 * MyLayer.getZoom(), 20 * MyLayer.getZoom(),
                       Sprite.TRANS_NONE, getWidth() * 7 / 8,
                       getMapHeight() + this.softKeyH / 2,
                       Graphics.VCENTER | Graphics.HCENTER);
          break;
        case 3:
        case 203:
        case 114:
        case 110:
        case 113:
        case 400:
        case 401:
          g.drawRegion(noticeImage, 2*20 * MyLayer.getZoom(), 0, 20 * MyLayer.getZoom(), 20 * MyLayer.getZoom(),
                       Sprite.TRANS_NONE, getWidth() * 7 / 8,
                       getMapHeight() + this.softKeyH / 2,
                       Graphics.VCENTER | Graphics.HCENTER);
          break;
      }
      }
    }
    if (menu != null && menu.isActive()) {
      // The dimming block is drawn twice to darken the world further before the menu is painted on
      // top.
      Resources.drawBlock(g, 0, 0, getWidth(), getHeight(), "back_b");
      Resources.drawBlock(g, 0, 0, getWidth(), getHeight(), "back_b");
      menu.paint(g);
    }
  }

  private static String backStr = null;
  private static boolean doChange = false;

  /**
   * Draws an arrow toward (gX, gY), placed at most 80 zoom units from the player along that
   * direction, and nothing within 20 zoom units. ssss holds a raw MIDP transform value (0
   * TRANS_NONE, 3 TRANS_ROT180, 4 TRANS_MIRROR_ROT270, 5 TRANS_ROT90, 6 TRANS_ROT270, 7
   * TRANS_MIRROR_ROT90). It replaces the quadrant transform when the angle is near horizontal
   * (index below 4).
   */
  private void paintGuide(Graphics g, int gX, int gY) {
    double valueY = 0;
    double valueX = 0;
    double d = 0;
    double value = 0;
    int ssss = 0;
    int dx = 0;
    int dy = 0;
    int transType = 0;
    valueY = gY - getMySprite().getY();
    valueX = gX - getMySprite().getX();
    d = valueY * valueY + valueX * valueX;
    if (d < MyLayer.getZoom() * 20 * 20 * MyLayer.getZoom()) {
      return;
    }
    if (valueY > 0 && valueX > 0) { //右下
      ssss = 5;
      transType = Sprite.TRANS_MIRROR_ROT180;
      dx = 1;
      dy = 1;
    } else if (valueY > 0 && valueX < 0) { //左下
      ssss = 4;
      transType = Sprite.TRANS_ROT180;
      dx = -1;
      dy = 1;
    } else if (valueY < 0 && valueX < 0) { //左上
      ssss = 6;
      transType = Sprite.TRANS_MIRROR;
      dx = -1;
      dy = -1;
    } else if (valueY < 0 && valueX > 0) { //右上
      ssss = 7;
      transType = Sprite.TRANS_NONE;
      dx = 1;
      dy = -1;
    } else if (valueY == 0) { //直线正负x
      if (valueX > 0) { //+x
        ssss = 5;
        transType = Sprite.TRANS_ROT90;
        dx = 1;
        dy = 0;
      } else { //-x
        ssss = 6;
        transType = Sprite.TRANS_ROT270;
        dx = -1;
        dy = 0;
      }
    } else if (valueX == 0) { //直线正负y
      if (valueY > 0) { //+Y
        ssss = 3;
        transType = Sprite.TRANS_ROT180;
        dx = 0;
        dy = 1;
      } else {
        ssss = 0;
        transType = Sprite.TRANS_NONE;
        dx = 0;
        dy = -1;
      }
    }
    value = valueY * valueY / (valueX * valueX + valueY * valueY);
    int index = 0;
    for (int i = 0; i < rSinV.length; i++) {
      if (value < rSinV[i]) {
        index = i;
        break;
      }
    }
    if (index < 4) {
      transType = ssss;
    }
    // Squared offset distance: the smaller of (80·zoom)² and (d - 100·zoom)/4. At zoom 1, a target
    // 300 pixels to the right gives d 90000, so the cap 6400 wins and the arrow sits 80 pixels
    // right of the player.
    double dist = Math.min(MyLayer.getZoom() * 80 * 80 * MyLayer.getZoom(), (d - MyLayer.getZoom() * 100) / 4.0);
    int x = getMySprite().getX() + RoleSprite.getDx() +
        (int) Math.sqrt( (valueX * valueX) * (dist) / (valueX * valueX + valueY * valueY)) *
        dx;
    int y = getMySprite().getY() + RoleSprite.getDy() +
        (int) Math.sqrt( (valueY * valueY) * (dist) / (valueX * valueX + valueY * valueY)) *
        dy;

    g.translate(map.getX(), map.getY());
    Image guide = Resources.getMapStageImage("r/guide.hf",true);
    // The frame row alternates each frame through loadIndex % 2, which animates the arrow between
    // two 24-unit rows.
    g.drawRegion(guide, cutX[index][0] * MyLayer.getZoom(),
                 (loadIndex % 2) * 24 * MyLayer.getZoom(),
                 cutX[index][1] * MyLayer.getZoom(), 24 * MyLayer.getZoom(),
                 transType,
                 x,
                 y,
                 Graphics.VCENTER | Graphics.HCENTER);
    g.translate( -map.getX(), -map.getY());
  }

  /**
   * Config mode 0 shows nothing; 1 shows level and portrait for up to three retainers; 2 adds HP
   * and MP bars; 3 is the same as 2 but hidden on map type 6. Slots are 28 zoom units apart, and
   * empty slots are skipped without closing the gap.
   */
  private void paintCortegeLeftTop(Graphics g) {
    if (mySprite.getCortegeSprite() == null) {
      return;
    }
    if (GameLogic.config.getCortegeShowType() == 0) {
      return;
    } else if (GameLogic.config.getCortegeShowType() == 1) {
      for (int i = 0; i < 3; i++) {
        if (mySprite.getCortegeSprite()[i] == null) {
          continue;
        }
        g.drawImage(llvImage, 14 * MyLayer.getZoom(), (i * 28 + 50) * MyLayer.getZoom(),
                    Graphics.TOP | Graphics.LEFT);
        paintNum(g, mySprite.getCortegeSprite()[i].getLvl(), 38 * MyLayer.getZoom(),
                 (i * 28 + 51) * MyLayer.getZoom());
        g.drawImage(lcImage, 0, (i * 28 + 35) * MyLayer.getZoom(),
                    Graphics.TOP | Graphics.LEFT);
        Image temp = null;
        temp = Resources.getSpriteImageInCache(mySprite.getCortegeSprite()[i].
                                               getSmallHeader());

        // A portrait is drawn only when it is already cached; its size is taken from
        // getSpriteImage, and it is mirrored to face inward.
        if (temp != null) {
          g.drawRegion(temp, 0, 0,
                       Resources.getSpriteImage(mySprite.getCortegeSprite()[i].
            getSmallHeader()).getWidth(),
                       Resources.getSpriteImage(mySprite.getCortegeSprite()[i].
            getSmallHeader()).getHeight(),
                       Sprite.TRANS_MIRROR,
                       13 * MyLayer.getZoom(), (i * 28 + 58) * MyLayer.getZoom(),
                       Graphics.BOTTOM | Graphics.HCENTER);
        }
      }
    } else if (GameLogic.config.getCortegeShowType() == 2) {
      for (int i = 0; i < 3; i++) {
        if (mySprite.getCortegeSprite()[i] == null) {
          continue;
        }

        g.drawImage(llvImage, 14 * MyLayer.getZoom(), (i * 28 + 50) * MyLayer.getZoom(),
                    Graphics.TOP | Graphics.LEFT);
        paintNum(g, mySprite.getCortegeSprite()[i].getLvl(), 38 * MyLayer.getZoom(),
                  (i * 28 + 51) * MyLayer.getZoom());

        paintHMP(g, 26 * MyLayer.getZoom(), (i * 28 + 45) * MyLayer.getZoom(),
                 mySprite.getCortegeSprite()[i].getMp(),
                 mySprite.getCortegeSprite()[i].getMp_max(), 1,
                 true);
        paintHMP(g, 24 * MyLayer.getZoom(), (i * 28 + 40) * MyLayer.getZoom(),
                 mySprite.getCortegeSprite()[i].getHp(),
                 mySprite.getCortegeSprite()[i].getHp_max(), 0,
                 true);

        g.drawImage(lcImage, 0, (i * 28 + 35) * MyLayer.getZoom(),
                    Graphics.TOP | Graphics.LEFT);
        Image temp = null;
        temp = Resources.getSpriteImageInCache(mySprite.getCortegeSprite()[i].
                                               getSmallHeader());

        if (temp != null) {
          g.drawRegion(temp, 0, 0,
                       Resources.getSpriteImage(mySprite.getCortegeSprite()[i].
                                                getSmallHeader()).getWidth(),
                       Resources.getSpriteImage(mySprite.getCortegeSprite()[i].
                                                getSmallHeader()).getHeight(),
                       Sprite.TRANS_MIRROR,
                       13 * MyLayer.getZoom(), (i * 28 + 58) * MyLayer.getZoom(),
                       Graphics.BOTTOM | Graphics.HCENTER);

        }
      }
    } else if (GameLogic.config.getCortegeShowType() == 3) {
      if (map.getType() == 6) {
        return;
      }
      for (int i = 0; i < 3; i++) {
        if (mySprite.getCortegeSprite()[i] == null) {
          continue;
        }

        g.drawImage(llvImage, 14 * MyLayer.getZoom(), (i * 28 + 50) * MyLayer.getZoom(),
                    Graphics.TOP | Graphics.LEFT);
        paintNum(g, mySprite.getCortegeSprite()[i].getLvl(), 38 * MyLayer.getZoom(),
                  (i * 28 + 51) * MyLayer.getZoom());

        paintHMP(g, 26 * MyLayer.getZoom(), (i * 28 + 45) * MyLayer.getZoom(),
                 mySprite.getCortegeSprite()[i].getMp(),
                 mySprite.getCortegeSprite()[i].getMp_max(), 1,
                 true);
        paintHMP(g, 24 * MyLayer.getZoom(), (i * 28 + 40) * MyLayer.getZoom(),
                 mySprite.getCortegeSprite()[i].getHp(),
                 mySprite.getCortegeSprite()[i].getHp_max(), 0,
                 true);

        g.drawImage(lcImage, 0, (i * 28 + 35) * MyLayer.getZoom(),
                    Graphics.TOP | Graphics.LEFT);
        Image temp = null;
        temp = Resources.getSpriteImageInCache(mySprite.getCortegeSprite()[i].
                                               getSmallHeader());

        if (temp != null) {
          g.drawRegion(temp, 0, 0,
                       Resources.getSpriteImage(mySprite.getCortegeSprite()[i].
                                                getSmallHeader()).getWidth(),
                       Resources.getSpriteImage(mySprite.getCortegeSprite()[i].
                                                getSmallHeader()).getHeight(),
                       Sprite.TRANS_MIRROR,
                       13 * MyLayer.getZoom(), (i * 28 + 58) * MyLayer.getZoom(),
                       Graphics.BOTTOM | Graphics.HCENTER);

        }
      }
    }
  }
  /**
   * Player HUD: level digits, the MP bar with the HP bar above it, then the frame image drawn over
   * both bars, then the cached portrait mirrored into the frame. Drawing the frame after the bars
   * lets it overlay their edges.
   */
  private void paintLeftTop(Graphics g) {
    if (mySprite == null) {
      return;
    }

    g.drawImage(llvImage, 27 * MyLayer.getZoom(), 21 * MyLayer.getZoom(),
                Graphics.TOP | Graphics.LEFT);
    paintNum(g, mySprite.getLvl(), 50 * MyLayer.getZoom(), 22 * MyLayer.getZoom());
    paintHMP(g, 38 * MyLayer.getZoom(), 16 * MyLayer.getZoom(), mySprite.getMp(),
             mySprite.getMp_max(), 1, false);
    paintHMP(g, 36 * MyLayer.getZoom(), 9 * MyLayer.getZoom(), mySprite.getHp(),
             mySprite.getHp_max(), 0, false);
    g.drawImage(lrImage, 0, 0, Graphics.LEFT | Graphics.TOP);
    if(Resources.getSpriteImageInCache(mySprite.getSmallHeader()) != null){
    g.drawRegion(Resources.getSpriteImageInCache(mySprite.getSmallHeader()), 0, 0,
                 Resources.getSpriteImageInCache(mySprite.getSmallHeader()).
                 getWidth(),
                 Resources.getSpriteImageInCache(mySprite.getSmallHeader()).
                 getHeight(),
                 Sprite.TRANS_MIRROR,
                 22 * MyLayer.getZoom(), 27 * MyLayer.getZoom(),
                 Graphics.BOTTOM | Graphics.HCENTER);
    }
  }

  /**
   * Draws num right-aligned at sx using a strip of ten equal digit glyphs, last digit first, each
   * one a glyph width minus one pixel further left. With 7-pixel glyphs, 35 puts '5' ending at sx
   * and '3' ending at sx - 6.
   */
  private void paintNum(Graphics g, int num, int sx, int sy) {
    int[] res = Tools.getIntArray(String.valueOf(num));
    Image img = Resources.getMapStageImage("r/g.hf", true);
    int w0 = img.getWidth() / 10;
    int h0 = img.getHeight();
    int dx = 0;
    for (int i = res.length - 1; i > -1; i--) {
      g.drawRegion(img, w0 * res[i], 0, w0, h0, Sprite.TRANS_NONE,
                   sx + dx, sy, Graphics.TOP | Graphics.RIGHT);
      dx -= w0 - 1;
    }

  }

  public int pointerDragged(int x, int y, int lastX, int lastY) {
    return 0;
  }

  /**
   * A null dialog is ignored; otherwise the dialog stage opens with focusNPC cast to NPCSprite as
   * the speaker.
   */
  public void setDialog(Dialog print) {
    if (print != null) {
      DialogStage dialogS = new DialogStage(this, print, (NPCSprite) focusNPC);
      canvasControlListener.setCurrentStage(dialogS);
    }
  }

  /**
   * Only stores the route and sets the flag; walking begins when contiunePathFind plans the leg
   * for the current map.
   */
  public void setPath(int[][] p) {
    path = p;
    autoPathFinding = true;
    mySprite.setAutoPath(autoPathFinding);
  }

  /**
   * Tap targets are tested in priority order and the first hit returns -1: the open menu; the team
   * icon; the player portrait; team rows; the focus name box; the chat bar's tabs and buttons; the
   * focus sprite on the map; and the pointer marker on map 1. Any other tap walks toward the
   * tapped point.
   */
  public int pointerPressed(int x, int y) {
    if (menu != null && menu.isActive()) {
      stopAutoPathFinding();
      menu.menuPointPressedAction(x, y);
    } else {
      if (GameLogic.teamState == 1 && x < 15 * MyLayer.getZoom() &&
          y < 13 * MyLayer.getZoom()) {
        TeamDetailStage teamStage = new TeamDetailStage(this,
            GameLogic.teamMemberList, true, null);
        canvasControlListener.setCurrentStage(teamStage);
      } else if (x < 38 * MyLayer.getZoom() && y < 16 * 2 * MyLayer.getZoom()) {
        gameLogic.changeStage(1, 2);
      } else {
        //判断是否组队点击
        if (GameLogic.teamState == 1) {
          int ss = GameLogic.teamMemberList.size();
          if (ss > 1) {
            if (y > 35 * MyLayer.getZoom() + StringUtils.FH / 2 &&
                y <
                35 * MyLayer.getZoom() + ss * StringUtils.FH + StringUtils.FH / 2 &&
                x < 13 * MyLayer.getZoom() + StringUtils.CFW * 2) {
              TeamDetailStage teamStage = new TeamDetailStage(this,
                  GameLogic.teamMemberList, true, null);
              canvasControlListener.setCurrentStage(teamStage);
              return -1;

            }
          }

        }
        if (focusNPC != null && focusNPC.getName() != null &&
            x > getWidth() - StringUtils.CFW * focusNPC.getName().length() - 6 -
            6 && x < getWidth() &&
            y > StringUtils.FH * 2 + 2 &&
            y < StringUtils.FH * 2 + 2 + StringUtils.FH + 6) {
          activeFocusNPC();
          return -1;
        }

        if (GameLogic.simpleChatAlert.isVisible() &&
            y > (getMapHeight() -
                 GameLogic.simpleChatAlert.getSimpleHeight())
            &&
            y <
            (getMapHeight() -
             GameLogic.simpleChatAlert.getSimpleHeight() +
             SimpleChatAlert.showSimpleChatTopH - 1)) { //选择频道
          int channelCount = GameLogic.simpleChatAlert.getChatGroup().length + 1;
          if (x > getWidth() -
              GameLogic.simpleChatAlert.perChannelW * channelCount - 4 +
              1 && x < getWidth()) {
            // t is the offset into the channel tab strip; a partial tab rounds up, giving a
            // 1-based tab index. With 20-pixel tabs and four slots, t 25 gives index 2, which
            // selects channel 1. The last index collapses the panel, and 0 selects nothing but
            // still consumes the tap.
            int t = x - (getWidth() -
                         GameLogic.simpleChatAlert.perChannelW * channelCount -
                         4 +
                         1);
            int index = 0;
            if ( (t) % GameLogic.simpleChatAlert.perChannelW == 0) {
              index = t / GameLogic.simpleChatAlert.perChannelW;
            } else {
              index = t / GameLogic.simpleChatAlert.perChannelW + 1;
            }
            if (index == channelCount) { //收起聊天框
              GameLogic.simpleChatAlert.setVisible(false);
              return -1;

            } else if (index > 0 && index < channelCount) { //选择频道
              GameLogic.simpleChatAlert.setChannelState(0);
              GameLogic.simpleChatAlert.setCurrentChannelIndex(index - 1);
            }
            return -1;

          } else if (x > 0 && x < 35 * MyLayer.getZoom()) {
            // The chat bar's left buttons reuse keyPressed: 42 opens the speak prompt and 48 the
            // chat list.
            keyPressed(42, 0);
            return -1;

          } else if (x > 35 * MyLayer.getZoom() && x < 77 * MyLayer.getZoom()) {
            keyPressed(48, 0);
            return -1;

          }
        }
        // Converts the screen tap to map-layer coordinates for the name hit tests; Map.getDx and
        // getDy are removed later to get path coordinates.
        int x0 = x - map.getX();
        int y0 = y - map.getY();
        if (focusNPC != null && focusNPC.getName() != null) {
          int w = StringUtils.getFontWidth(focusNPC.getName());
          //点击焦点NPC
          if (x0 > focusNPC.getX() + MySprite.getDx() - w / 2 &&
              x0 < focusNPC.getX() + MySprite.getDx() + w / 2 &&
              y0 > focusNPC.getY() + MySprite.getDy() - MyLayer.getZoom() * 34 -
              StringUtils.FH - MyLayer.getZoom() * 5 &&
              y0 < focusNPC.getY() + MySprite.getDy()) {
            activeFocusNPC();
            return -1;

          } else if (map.getId() == 1 &&
                     focusNPC.getSpriteType() ==
                     0) {
            //指引标记点击
            w = 30 * MyLayer.getZoom();
            NPCSprite npc = (NPCSprite) focusNPC;
            if (npc.isShowPointMe() &&
                x0 >
                npc.getX() + NPCSprite.getDx() - w &&
                x0 < npc.getX() + NPCSprite.getDx() + w &&
                y0 > npc.getY() + NPCSprite.getDy() - 34 * MyLayer.getZoom() - StringUtils.FH + -52 * MyLayer.getZoom() &&
                y0 < npc.getY() + NPCSprite.getDy() - 34 * MyLayer.getZoom() - StringUtils.FH + -22 * MyLayer.getZoom()) {
              activeFocusNPC();
              return -1;
            }
          }
        }
        //点击地图
        x0 = x0 - Map.getDx();
        y0 = y0 - Map.getDy();
        // The old route is cleared first, so if the tapped cell is blocked and no new plan is
        // made, currentBlock is null and the unreachable marker shows.
        stopAutoPathFinding();
        taskAutoPath = false;
        // Snaps the target to whole walk steps from the player, truncating toward the player. With
        // speed 4 and the player at x 100, a tap at 111 gives 108 and a tap at 90 gives 92.
        int nx = (x0 - mySprite.getX()) /
            mySprite.getWalkSpeed() * mySprite.getWalkSpeed() +
            mySprite.getX();
        int ny = (y0 - mySprite.getY()) /
            mySprite.getWalkSpeed() * mySprite.getWalkSpeed() +
            mySprite.getY();
        if (map.currentCells(nx, ny) >= 0) {
          doPathFind(nx, ny);
        }
        pointSprite = bePointedSprite(x0 + Map.getDx(), y0 + Map.getDy());
        if (currentBlock == null) {
          pointState = 1;
          pointerPath = false;
          GameLogic.unReachSprite.setVisible(true);
          GameLogic.unReachSprite.setPosition(nx, ny);
          GameLogic.unReachSprite.setDefaultMotion();
        } else {
          pointState = 2;
          pointerPath = true;
          GameLogic.canReachSprite.setVisible(true);
          GameLogic.canReachSprite.setPosition(nx, ny);
          GameLogic.canReachSprite.setDefaultMotion();
        }

      }
    }
    return -1;
  }

  /**
   * Handles interaction with the focus by sprite type. NPCs (type 0) open a dialog: a kill-record
   * NPC gets its full dialog at once, a failed condition table gets the fail text or nothing, and
   * otherwise the normal talk opens. Function sprites (type 3) open their stage. Gold (type 9)
   * goes through checks before a dig request is sent. A guide point is advanced first when its
   * name and key code match the focused sprite.
   */
  public void activeFocusNPC() {
    if (focusNPC == null) {
      return;
    }
    if (focusNPC.getSpriteType() == 0) {
      Point p = Resources.getResources().getCurrentPoint();
      if (p != null && p.getPointName().equals("jqnpcEvent") &&
          p.getKeyCode() == focusNPC.getId()){
        Resources.getResources().toPointNext();
        }
      NPCSprite npcS = (NPCSprite) focusNPC;
      if (GameLogic.taskKillRecord != null &&
          GameLogic.taskKillRecord.size() > 0) {
        KillRecord kr = (KillRecord) GameLogic.taskKillRecord.elementAt(0);
        if (focusNPC.getId() == kr.getNpcParentId()) { //可以做任务
          Dialog d = new Dialog();
          d.setTalk(npcS.getTalkStr());
          d.setSelectV(npcS.getSelectV());
          d.setReward(npcS.getReward());
          d.setId(npcS.getId());
          d.setName(npcS.getName());
          setDialog(d);
          return;
        }
      }

      if (!npcS.isCanDoNextMission() &&
          npcS.getTaskStatus() != null &&
          npcS.getTaskStatus().length != 0) {
        if (!checkMissionNpcCanCon(npcS.getTaskStatus())) {
          if (npcS.getFailStr() != null) {
            Dialog d = new Dialog();
            d.setTalk(npcS.getFailStr());
            d.setId(npcS.getId());
            d.setName(npcS.getName());
            setDialog(d);
          }
          return;
        }
      }
      if (npcS.getTalkStr() != null) {
        Dialog d = new Dialog();
        d.setTalk(npcS.getTalkStr());
        d.setSelectV(npcS.getSelectV());
        d.setReward(npcS.getReward());
        d.setId(npcS.getId());
        d.setName(npcS.getName());
        setDialog(d);
      }
    } else if (focusNPC.getSpriteType() == 3) {
      Point p = Resources.getResources().getCurrentPoint();
      if (p != null && p.getPointName().equals("gnnpcEvent") &&
          p.getKeyCode() == focusNPC.getId()) {
        Resources.getResources().toPointNext();
      }
      canvasControlListener.setCurrentStage(new FunctionStage(this,
          (FunctionSprite) focusNPC));
    } else if (focusNPC.getSpriteType() == 9) { //金币
      // Gold can only be dug when it has no dead time, the pay record is at least 2, and activity
      // 27 is missing or has digs left. When the count is 0, the alert with id 19 offers a
      // purchase handled in alertSoftKeyAction.
      if( ((GoldSprite)focusNPC).getDeadTime() !=0)
        return;
      if(getMySprite().getPayRecord() < 2){
        this.canvasControlListener.showAlert(new Alert("您未使用充值卡进行充值，无法参加挖宝活动。",11,this));
        return;
      }
      ActivityInfo actifity = (ActivityInfo) GameLogic.currentHuoDong.
          get(String.valueOf(
          27));
      if (actifity != null && actifity.getCount() == 0) {
        this.canvasControlListener.showAlert(new Alert("您的剩余挖掘次数为0，是否花10000两购买100次挖掘次数？",19,this));
        return;
      }

      tempGoldSprite = (GoldSprite) focusNPC;
      this.canvasControlListener.showAlert(new Alert("我挖啊挖啊挖", 1, this));
      GameLogic.getRequestListener().sendContent(510, String.valueOf(0)); //挖金
    }
  }

  /**
   * Dispatches server and stage events by type: the five named events first, then a chain of
   * numeric codes. Several branches reach shared state (backStr, tempGoldSprite, activity 27) that
   * StageRun or later events depend on.
   */
  public void doEvent(int type, Object data) {
    if (type == MAP_P_EVENT) {
      if (map == null) {
        return;
      }
      long location = Long.parseLong( (String) data);
      setMapPosition( (int) (location / 10000), (int) (location % 10000));
    } else if (type == AUTO_PATH_EVENT) {
      setPath( (int[][]) data);
      contiunePathFind(map.getId());
    } else if (type == NEW_MAP_EVENT) {
      setMap( (Map) data);
    } else if (type == SHOW_DIALOG_EVENT) {
      setDialog( (Dialog) data);
    } else if (type == MISSION_NPC_FIGHT) {
      PlayerVsNpcStage playerVsNpcStage = new PlayerVsNpcStage(this, (Emeny[])
          data, focusNPC);
      canvasControlListener.setCurrentStage(playerVsNpcStage);
      canvasControlListener.hideAlert();
    } else {
      // When an alert is showing, alerts of show type 0 or 1 are hidden. If isSameNpcToPush was
      // set, the focused NPC's dialog is rebuilt with the same condition logic as activeFocusNPC,
      // but without the kill-record shortcut.
      if (type == 160) {
        if (!canvasControlListener.noAlertToShow()) {
          if (!isSameNpcToPush) { //不是同一NPC
            if (canvasControlListener.getShowAlertType() == 0 ||
                canvasControlListener.getShowAlertType() == 1) {
              canvasControlListener.hideAlert();
            }
          } else {
            isSameNpcToPush = false;
            if (canvasControlListener.getShowAlertType() == 0 ||
                canvasControlListener.getShowAlertType() == 1) {
              canvasControlListener.hideAlert();
            }
            if (focusNPC != null && focusNPC instanceof NPCSprite) {
              NPCSprite npcS = (NPCSprite) focusNPC;
              if (!npcS.isCanDoNextMission() &&
                  npcS.getTaskStatus() != null &&
                  npcS.getTaskStatus().length != 0) {
                if (!checkMissionNpcCanCon(npcS.getTaskStatus())) {
                  if (npcS.getFailStr() != null) {
                    Dialog d = new Dialog();
                    d.setTalk(npcS.getFailStr());
                    d.setId(npcS.getId());
                    d.setName(npcS.getName());
                    setDialog(d);
                  }
                } else if (npcS.getTalkStr() != null) {
                  Dialog d = new Dialog();
                  d.setTalk(npcS.getTalkStr());
                  d.setSelectV(npcS.getSelectV());
                  d.setReward(npcS.getReward());
                  d.setId(npcS.getId());
                  d.setName(npcS.getName());
                  setDialog(d);
                }
                return;
              } else if (npcS.getTalkStr() != null) {
                Dialog d = new Dialog();
                d.setTalk(npcS.getTalkStr());
                d.setSelectV(npcS.getSelectV());
                d.setReward(npcS.getReward());
                d.setId(npcS.getId());
                d.setName(npcS.getName());
                setDialog(d);

              }
            }
          }
        }
      } else if (type == 1604) {
        canvasControlListener.hideAlert();
        gameLogic.changeStage(1, 2);
      } else if (type == 1601) {
        canvasControlListener.hideAlert();
        ArmingStage stage = new ArmingStage(this);
        canvasControlListener.setCurrentStage(stage);
      } else if (type == 110) {
        // Stored here and used by StageRun only after an auto-move sprite sets doChange; StageRun
        // clears it after use.
        backStr = (String) data;
      } else if (type == 2012) {
        canvasControlListener.hideAlert();
      } else if (type == 900) {
        if(data == null){
          canvasControlListener.hideAlert();
          return;
        }
        // s[0] is a status and s[1] the text: a negative status shows s[1] as an error, otherwise
        // s[1] becomes the player's name. A focused exit is then entered, finishing an entry that
        // was refused for having no name.
        String[] s = (String[]) data;
        if (Tools.getInt(s[0]) < 0) {
          canvasControlListener.showAlert(new Alert(s[1], 11, this));
        } else {
          canvasControlListener.hideAlert();
          getMySprite().setName(s[1]);
          //进入传送门
          if(focusNPC != null && focusNPC instanceof ExitSprite)
            changeMap( (ExitSprite) focusNPC);
        }
      } else if (type == 2017) {
        if(FunctionStage.deadToBack != null){
          // deadToBack is split on '#'; its second part is split on '|', where field 2 is queued
          // as request 102 and field 3 is the map to return to.
          String[] strs = StringUtils.split(FunctionStage.deadToBack.toString(),"#");
          if(strs.length > 0){
            String[] info = StringUtils.split(strs[1],"|");
            GameLogic.getRequestListener().insertContent(102, info[2]);
            WaitStage w_s = new WaitStage(this);
            w_s.setBackToWorld(Tools.getInt(info[3]));
            canvasControlListener.setCurrentStage(w_s);
            GameLogic.clearForChangeMap();
          }
        }
      } else if (type == 201) {
        // These events reveal a function sprite unless the map is of type 5; type 215 is shown on
        // any map.
        if (map.getType() != 5) {
          GameLogic.showFunSprite(40);
        }
      } else if (type == 205) {
        if (map.getType() != 5) {
          GameLogic.showFunSprite(45);
        }
      } else if (type == 207) {
        if (map.getType() != 5) {
          GameLogic.showFunSprite(47);
        }
      } else if (type == 865) {
        if (map.getType() != 5) {
          GameLogic.showFunSprite(58);
        }
      } else if (type == 210) {
        if (map.getType() != 5) {
          GameLogic.showFunSprite(210);
        }
      } else if (type == 212) {
        if (map.getType() != 5) {
          GameLogic.showFunSprite(213);
        }
      } else if (type == 215) {
        GameLogic.showFunSprite(215);
      } else if (type == 221) {
        if (map.getType() != 5) {
          GameLogic.showFunSprite(100);
        }
      } else if (type == 7113) {
        if(data != null){
        ( (CortegeSprite)GameLogic.myCortegeSpriteTable.get(data)).setUpgradeMotion();
        }
      } else if (type == 7114) {
        getMySprite().initDefault(GameLogic.actionName[0],true);
        getMySprite().setUpgradeMotion();
      } else if(type == 386 || type == 305){
        canvasControlListener.showAlert(new Alert((String) data,11,this));
      } else if (type == 10028) {
        canvasControlListener.showAlert(new Alert("[c=00ff00]猛将队在此出现！[/c]\n<可以招降>",11,this));
      } else if (type == 510) {
        canvasControlListener.showAlert(new Alert((String) data,11,this));
        // A dig result always shows its message; the gold sprite goes dormant only when activity
        // 27 exists with a non-negative count.
        ActivityInfo act = (ActivityInfo) GameLogic.currentHuoDong.
                       get(String.valueOf(
                       27));
        if (act != null && act.getCount() >= 0) {
          tempGoldSprite.setDeadTime(System.currentTimeMillis());
        }
      } else if (type == 512) {
        // Rebuilds activity 27's rotating banner as one paragraph, with its messages joined by
        // line separators.
        ActivityInfo actifity = (ActivityInfo) GameLogic.currentHuoDong.
                                get(String.valueOf(
            27));
        if(actifity != null){
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<actifity.getActivityMessage().size();i++){
          sb.append (actifity.getActivityMessage().elementAt(i));
          sb.append(StringUtils.strret);
        }
          actifity.setHdmParagraphG(new Paragraph[]{new Paragraph(getWidth() - 10,
              sb.toString(), 1, false)});
        }
      }
    }
  }

  public void alertPointerPressed(int x, int y) {}

  public void alertSelect(int id, int index, Object obj) {}

  private Menu[] worldMenu;

  public static void setLSBackStr(String str){

    WorldStage.backStr = str;
  }
  /**
   * Key priority: the open menu takes everything. Otherwise key 109 or 48 opens the battle list
   * for an active activity map, or the group chat list elsewhere. Key 117 or 42 opens the speak
   * prompt. Logical keys 8 and 11 toggle chat and 10 lists local players. The left key or 9 opens
   * menu 0; the right key or 12 opens the oldest notice, or menu 1 when there are none.
   */
  public void keyPressed(int keyCode, int i) {
    if (menu != null && menu.isActive()) {
      menu.menuKeyPressedAction(keyCode, i);
    } else {
      if (keyCode == 109 || keyCode == 48) {
        if (map.getId() == 29 &&
            GameLogic.currentHuoDong.get(String.valueOf(29)) != null) {
          String[] ss = new String[] {
              "本场战绩", "查看资料", "私聊", "发邮包"};
          ListStage playerStage = new ListStage(this, "查询本场战况中", 2025,
                                                  null, true);
          playerStage.appendMidMenu(ss);
          canvasControlListener.setCurrentStage(playerStage);

        } else if(map.getId() == 74 &&
            GameLogic.currentHuoDong.get(String.valueOf(74)) != null){
          String[] ss = new String[] {
              "本场战绩", "查看资料"};
          ListStage playerStage = new ListStage(this, "查询本场战况中", 102025,
                                                  null, true);
          playerStage.appendMidMenu(ss);
          canvasControlListener.setCurrentStage(playerStage);
        } else if (map.getId() == 37 &&
            GameLogic.currentHuoDong.get(String.valueOf(37)) != null) {
          ListStage playerStage = new ListStage(this, "本场战况", 6051,
                                                  null, true);
          canvasControlListener.setCurrentStage(playerStage);

        } else if (map.getId() == 38 &&
                   GameLogic.currentHuoDong.get(String.valueOf(38)) != null) {
            gameLogic.changeStage(11, "当前战况", 6068, null);

        } else if (map.getId() == 25 &&
                   GameLogic.currentHuoDong.get(String.valueOf(25)) != null) {
          ListStage playerStage = new ListStage(this, "当前战况", 6177,
                                                  null, true);
          canvasControlListener.setCurrentStage(playerStage);
        } else if (map.getId() == 75 &&
                   GameLogic.currentHuoDong.get(String.valueOf(75)) != null) {
          ListStage playerStage = new ListStage(this, "当前战况", 106177,
                                                  null, true);
          canvasControlListener.setCurrentStage(playerStage);
        } else if (map.getId() == 73 &&
                   GameLogic.currentHuoDong.get(String.valueOf(73)) != null) {
          ListStage playerStage = new ListStage(this, "当前战况", 6203,
                                                  null, true);
          canvasControlListener.setCurrentStage(playerStage);
        } else {

        GroupChatListStage groupStage = new GroupChatListStage(this,
            GameLogic.simpleChatAlert.getCurrentChannelIndex(), false);
        canvasControlListener.setCurrentStage(groupStage);
        }

      }else if (keyCode == 117 || keyCode == 42) { //发言
        // Channel 3 accepts no speech. A nameless player gets the naming alert with opForName set,
        // and channel 1 requires a sect with full membership.
        if (GameLogic.simpleChatAlert.getCurrentChannel() == 3) {
          return;
        }
        if(getMySprite().isNoName()){
          this.canvasControlListener.showAlert(new HeadInfoAlert(GameLogic.kfPlayer,
                      "您还没有名字，说话了也认不出你。马上取个名字吧？",
                      false, this,
                      20));
          opForName = true;
          return;
        }
          if (GameLogic.simpleChatAlert.getCurrentChannel() == 1) { //判断是否可以在军团频道发言

              if (GameLogic.mySect == null) {
                canvasControlListener.showAlert(new Alert("您还没有军团，无法在军团频道发言",11,this));
                return;
              } else if (!GameLogic.mySect.getIsIn()) {
                canvasControlListener.showAlert(new Alert("您还不是正式成员，无法在军团频道发言",11,this));
                return;
              }
            }
          OpStage op = new OpStage(this, "您想说什么？",
                                   GameLogic.simpleChatAlert.getCurrentChannel(),
                                   0,
                                   GameLogic.channelName[GameLogic.simpleChatAlert.
                                   getCurrentChannel()]);
          canvasControlListener.setCurrentStage(op);
      } else if (i == 8 || i == 11) { //聊天框开关
        GameLogic.simpleChatAlert.setVisible(!GameLogic.simpleChatAlert.isVisible());
      } else if (i == 10) { //本地
        if (map.getId() == 38) {
          TabListStage tabStage = new TabListStage(this, "战场人员",
                                                   new String[] {
                                                   "本区敌对", "我方全部"}, 0, 6066,
                                                   true);
          tabStage.appendMidMenu(new String[] {
              "攻击", "查看资料"});
          canvasControlListener.setCurrentStage(tabStage);
        } else if (map.getId() == 25) {
          ActivityInfo actifity = (ActivityInfo) GameLogic.currentHuoDong.
              get(String.valueOf(25));
          ListStage playerStage = new ListStage(this, "我方成员", 6171,
                                                String.valueOf(actifity.getState()), true);
          canvasControlListener.setCurrentStage(playerStage);
        } else if (map.getId() == 75) {
          ActivityInfo actifity = (ActivityInfo) GameLogic.currentHuoDong.
              get(String.valueOf(75));
          ListStage playerStage = new ListStage(this, "我方成员", 106171,
                                                String.valueOf(actifity.getState()), true);
          canvasControlListener.setCurrentStage(playerStage);
        } else if (map.getId() == 73) {
          ListStage playerStage = new ListStage(this, "对手列表", 6201,
                                                null, true);
          canvasControlListener.setCurrentStage(playerStage);
        } else if (areaPlayerSprites != null && areaPlayerSprites.size() != 0) {
          LocalPlayerStage localStage = new LocalPlayerStage(this);
          canvasControlListener.setCurrentStage(localStage);
        } else {
          canvasControlListener.showAlert(new Alert("无本地玩家", 11, this));
        }
      } else if (worldMenu != null &&
                 (keyCode == this.getLeftKey() || i == 9)) { //左
        if (!worldMenu[0].isActive()) {
          menu = worldMenu[0];
          menu.activeMenu();
        }
      } else if (keyCode == Stage.getRightKey() || i == 12) { //右
        if (newNoticeV != null && newNoticeV.size() != 0) {
          this.showNotice();
        } else if (!worldMenu[1].isActive()) {
          worldMenu[1].setToCenter();
          menu = worldMenu[1];
          menu.activeMenu();
        }
      }
    }

  }

  /**
   * Draws a bar lenMax wide: 35 zoom units, or 30 for retainers. len is the empty share on the
   * right; with max 200, hp 50 and lenMax 35, len is 26, leaving 9 filled. Nothing is drawn when
   * max is 0, which also avoids dividing by it.
   */
  protected void paintHMP(Graphics g, int x, int y, int hmp, int max,
                          int kind, boolean otherT) {
    if (max == 0) {
      return;
    }
    int lenMax = 35 * MyLayer.getZoom();
    if (otherT) {
      lenMax = 30 * MyLayer.getZoom();
    }
    int len = (max - hmp) * lenMax / max;

    // If the empty part would span the whole bar while hp is non-zero, it is shortened by one zoom
    // unit so a sliver of fill remains.
    if (len == lenMax && hmp != 0) {
      len = lenMax - 1 * MyLayer.getZoom();
    }
    if (kind == 0) { //hp
      g.setColor(0xa30c00);
    } else {
      g.setColor(0x110d7d);
    }
    g.drawRect(x - 1 * MyLayer.getZoom(), y - 1 * MyLayer.getZoom(), 1 * MyLayer.getZoom() + lenMax, 3 * MyLayer.getZoom());
    g.drawRect(x - 1 * MyLayer.getZoom() + 1, y - 1 * MyLayer.getZoom() + 1, 1 * MyLayer.getZoom() + lenMax - 2, 3 * MyLayer.getZoom() - 2);
    if (otherT && kind == 0) {
      g.drawRegion(hmkImage, 0, 0, hmkImage.getWidth(), hmkImage.getHeight() - 1 * MyLayer.getZoom(),
                   Sprite.TRANS_NONE,
                   x - 4 * MyLayer.getZoom() - (35 * MyLayer.getZoom() - lenMax),
                   y - 3 * MyLayer.getZoom(),
                   Graphics.TOP | Graphics.LEFT);
    } else {
      g.drawImage(hmkImage,
                  x - 4 * MyLayer.getZoom() - (35 * MyLayer.getZoom() - lenMax),
                  y - 3 * MyLayer.getZoom(), Graphics.TOP | Graphics.LEFT);
    }
    // The fill is taken from the right end of hmpImage's strip, so shorter bars show the same
    // tail. Row kind*zoom picks HP or MP colour, and at zoom above 1 two extra rows make the bar
    // four pixels tall.
    g.drawRegion(hmpImage, 35 * MyLayer.getZoom() - lenMax, kind * MyLayer.getZoom(),
                 lenMax, 1, Sprite.TRANS_NONE, x,
                 y, Graphics.TOP | Graphics.LEFT);
    g.drawRegion(hmpImage, 35 * MyLayer.getZoom() - lenMax, kind * MyLayer.getZoom(),
                 lenMax, 1, Sprite.TRANS_NONE, x,
                 y + 1, Graphics.TOP | Graphics.LEFT);
    if(MyLayer.getZoom() >1){
    g.drawRegion(hmpImage, 35 * MyLayer.getZoom() - lenMax, kind * MyLayer.getZoom(),
                 lenMax, 1, Sprite.TRANS_NONE, x,
                 y + 2, Graphics.TOP | Graphics.LEFT);
    g.drawRegion(hmpImage, 35 * MyLayer.getZoom() - lenMax, kind * MyLayer.getZoom(),
                 lenMax, 1, Sprite.TRANS_NONE, x,
                 y + 3, Graphics.TOP | Graphics.LEFT);

    }
    if (len != 0) {
      g.setColor(0x390000);
      g.fillRect(x + lenMax - len, y, len, 2 * MyLayer.getZoom());
    }
  }

  /**
   * Starts a centre alert: lines are split on the separator after one is appended if missing. Each
   * line becomes a paragraph 20 pixels narrower than the screen, and heights are summed plus 4.
   * Two 15-pixel lines give 34, fold speed 11, and an unfold of three frames.
   */
  public static void setShowAlertAtCenterOfScreen(String str,
                                                  int showTimes) {
    if (!str.endsWith(String.valueOf(StringUtils.strret))) {
      str += StringUtils.strret;
    }
    showCenterCount = showTimes;
    String[] st = StringUtils.split(str, String.valueOf(StringUtils.strret));
    centerAlertP = new Paragraph[st.length];
    showCenterAlertH = 0;
    for (int i = 0; i < st.length; i++) {
      centerAlertP[i] = new Paragraph(getWidth() - 20, st[i] + "", 1, false);
      showCenterAlertH += centerAlertP[i].getItemHeight();
    }
    showCenterAlertH += 4;
    centerFoldSpeed = showCenterAlertH / 3;
    showInMap = true;
    showState = 0;
  }

  /**
   * Queues text for later; paintAlertAtCenterOfScreen starts the next entry with a 30-frame hold
   * only when no alert is showing.
   */
  public static void addShowAlertAtCenterOfScreen(String str) {
    showStrList.addElement(str);
  }

  /**
   * Centre alert state machine anchored at two fifths of the screen height. Phase 0 grows the
   * backdrop by centerFoldSpeed per frame, phase 1 shows the lines for showCenterCount frames, and
   * phase 2 shrinks it. Each backdrop block is drawn twice to darken it.
   */
  private void paintAlertAtCenterOfScreen(Graphics g) {
    if (!showInMap) {
      if (showStrList.size() > 0) {
        String str = (String) showStrList.elementAt(0);
        setShowAlertAtCenterOfScreen(str, 30);
        showStrList.removeElementAt(0);
      }
      return;
    }

    switch (showState) {
      case 0:
        int cutH = count * centerFoldSpeed / 2;
        Resources.drawBlock(g, 0, getHeight() * 2 / 5 - cutH, getWidth(),
                  count * centerFoldSpeed + 1, "back_b"); //中央提示信息
        Resources.drawBlock(g, 0, getHeight() * 2 / 5 - cutH, getWidth(),
                  count * centerFoldSpeed + 1, "back_b"); //中央提示信息
        count++;
        if (count > showCenterAlertH / centerFoldSpeed - 1) {
          showState = 1;
          count = 0;
        }
        break;
      case 1:
        Resources.drawBlock(g, 0,
                  getHeight() * 2 / 5 - showCenterAlertH / 2 + 2,
                  getWidth(),
                  showCenterAlertH, "back_b"); //中央提示信息
        Resources.drawBlock(g, 0,
                  getHeight() * 2 / 5 - showCenterAlertH / 2 + 2,
                  getWidth(),
                  showCenterAlertH, "back_b"); //中央提示信息
        int ty = 2;
        for (int i = 0; i < centerAlertP.length; i++) {
          centerAlertP[i].itemPaint(g,
                               getWidth() / 2 - centerAlertP[i].getUseWidth() / 2,
                               getHeight() * 2 / 5 - showCenterAlertH / 2 +
                               ty,
                               false);
          ty += centerAlertP[i].getItemHeight();
        }
        count++;
        if (count > showCenterCount) {
          showState = 2;
          count = 0;
        }
        break;
      case 2:
        cutH = count * centerFoldSpeed / 2;
        Resources.drawBlock(g, 0,
                  getHeight() * 2 / 5 -
                  (showCenterAlertH / 2 - cutH),
                  getWidth(),
                  showCenterAlertH - count * centerFoldSpeed, "back_b"); //中央提示信息

        Resources.drawBlock(g, 0,
                  getHeight() * 2 / 5 -
                  (showCenterAlertH / 2 - cutH),
                  getWidth(),
                  showCenterAlertH - count * centerFoldSpeed, "back_b"); //中央提示信息

        count++;
        if (count > showCenterAlertH / centerFoldSpeed - 1) {
          showInMap = false;
          showState = 0;
          count = 0;
        }
        break;
    }
  }

  /**
   * Turning the letterbox off drops the bars at once, while turning it on lets StageRun grow them
   * a step per frame.
   */
  public static void setShowPlay(boolean showPlay) {
    WorldStage.showPlay = showPlay;
    if (!WorldStage.showPlay) {
      playCutY = 0;
    }
  }

  /**
   * mins is multiplied to milliseconds in int arithmetic before being added to the long time, so
   * values above 35791 wrap around. The paragraph embeds the end time inside [t] markup after the
   * green description.
   */
  public static void setTimeWork(int type,int mins,String desc){
    WorldStage.timeWorkType = type;
    timeWorkEndTime = System.currentTimeMillis()+mins*60*1000;
    StringBuffer sb = new StringBuffer();
    sb.append("[c=00ff00]").append(desc).append("-[/c]");
    sb.append("[t]").append(timeWorkEndTime).append(",,[/t]");
    WorldStage.timeWorkParagraph =  new Paragraph(Stage.getWidth()-8,sb.toString(), 1, false);
  }
  public static void cleanTimeWork(){
    WorldStage.timeWorkType = 0;
    WorldStage.timeWorkEndTime = 0;
    WorldStage.timeWorkParagraph = null;
  }


  /**
   * Marks that the current naming alert came from the speak key, so alertSoftKeyAction clears it
   * instead of acting on an exit.
   */
  public boolean opForName;

  /**
   * Id 20 is the naming alert. Right closes it: it clears opForName, enters the focused exit on
   * map 1, or else cancels the pending request. Left opens the name input for a speak prompt or on
   * map 1. Id 19 is the dig purchase: left sends request 511, right only closes.
   */
  public void alertSoftKeyAction(int id, int sKey, int keyCode) {
    switch (id) {
      case 20:
        if (sKey == this.getRightKey() || keyCode == 12) {
            if (opForName) {
              opForName = false;
            } else if (map.getId() == 1) {
              changeMap( (ExitSprite) focusNPC);
            } else {
              GameLogic.getRequestListener().cancelRequest();
            }
            canvasControlListener.hideAlert();
          } else if (sKey == this.getLeftKey() ||
                     keyCode == 9) {
            if (opForName) {
              canvasControlListener.hideAlert();
              OpStage op = new OpStage(this, "输入您的名字(2-4个字)", 900, null, 0, 4,"2");
              canvasControlListener.setCurrentStage(op);
              opForName = false;
            } else if (map.getId() == 1) {
              canvasControlListener.hideAlert();
               OpStage op = new OpStage(this, "输入您的名字(2-4个字)", 900, null, 0, 4,"2");
              canvasControlListener.setCurrentStage(op);
            }
          }

        break;
      case 19:
        if (sKey == this.getLeftKey() ||
                     keyCode == 9) {
           this.canvasControlListener.showAlert(new Alert("购买中",1,this));
           GameLogic.getRequestListener().sendContent(511, String.valueOf(0));
         }else  if (sKey == this.getRightKey() ||
               keyCode == 12) {
         this.canvasControlListener.hideAlert();
       }
      break;
    }

  }
}
