/*
 * Shows a scrollable world map of places, lets the player pick one with direction keys or taps,
 * and offers to travel there or read the tasks tied to it. The constructor loads the marker, frame
 * and pointer images, collects task markers from GameLogic.taskList, builds the map from w/1.bin
 * and centres the view on the current place. Key movement and taps go through setMapPosition and
 * pointMapId, which keep worldX/worldY, the screen offsets worldDx/worldDy and selectMapId in
 * step. StagePaint draws everything from those fields, and a chosen menu entry lands in
 * menuButtonAction, which either sends a travel request or shows task details in an alert.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Map;
import game.MyLayer;
import game.Stage;
import game.menu.Menu;
import game.menu.MenuButtonListener;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import jallano.GameLogic;
import jallano.obj.Task;
import jallano.sprite.ShowSprite;

import util.HashList;
import util.Resources;
import util.StringUtils;
import util.Tools;

/**
 * Place ids in this class are 1-based: zero in selectMapId means no place is under the pointer,
 * and the per-place tables below are read at id minus one.
 */
public class MapStage extends Stage implements AlertSoftKeyListener, MenuButtonListener {
  /**
   * Camera focus in zoomed world pixels, clamped by setMapPosition to 0..worldMapHeight (worldX to
   * 0..worldMapWidth).
   */
  private int worldY;
  private int worldX;
  private ShowSprite paoTaskSprite;
  private int perNum;
  /**
   * Key bits from the previous move call; a direction only accelerates when its bit is set both
   * now and here.
   */
  private int perKeyStates;
  private Stage perFatherStage;
  private Image pointImage;
  private Image cornerImg;
  private Image kuangImg[];
  /**
   * Number of speed increases so far in the current held move, capped at maxFrame.
   */
  private int currentFrame;
  private boolean isMove;
  private int dx;
  private int dy;
  private HashList taskPlace;
  private ShowSprite taskSprite;
  private ShowSprite zhunSprite[];
  /**
   * Time in milliseconds of the last speed change, measured against firstAddTime for the first
   * step and nextAddTime after it.
   */
  private long addTime;
  private int perW = 65;
  private int minSpeed = 4;
  private int maxFrame = 5;
  private int firstSpeed = 10;
  private int currentMapId;
  private int selectMapId;
  private int myLevel;
  private int xSpeed = 10;
  private int ySpeed = 10;
  private int addSpeed = 10;
  private int maxSpeed = 40;
  private long firstAddTime = 1000;
  private long nextAddTime = 500;
  private int checkD = 10;
  private int worldMapWidth;
  private int worldMapHeight;
  private int pointX;
  private int pointY;
  /**
   * Screen position of the world origin; adding it to a zoomed world coordinate gives the screen
   * coordinate.
   */
  private int worldDx;
  private int worldDy;
  private Menu menu;
  private Map map;
  private int needFrame;
  /**
   * Task labels mapped to Task objects for the last place whose menu was opened; menuButtonAction
   * matches the chosen label against it.
   */
  private HashList placeTaskV;
  /**
   * Minimum player level per place; a marker shows as locked, and travel is refused, when the role
   * type is 10 or below and myLevel is under this value.
   */
  private final int cityLevel[] = {1, 2, 30, 2, 0, 0, 7, 4, 3, 6, 10, 10, 10, 10, 10, 1, 1, 10, 13, 10, 30, 30, 45, 10, 20, 20,
      30, 0, 20, 30, 0, 40, 20, 20, 20, 20, 15, 15, 0, 0, 30, 0, 40, 40,
      40, 40, 40, 40, 40, 40, 40, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60,
      60, 60, 60, 60, 100, 100, 40, 100, 100, 100, 100, 0, 0, 0, 60, 120, 120, 120, 120};

  //x y
  private final int cityPosition[][] = {{308, 42},
      {360, 72},//1
      {282, 216},
      {424, 88},//3
      {0, 0},
      {0, 0},//5
      {424, 24},
      {456, 56},//7
      {456, 136},
      {488, 184},//9
      {504, 216},//10
      {536, 248},
      {520, 286},//12
      {600, 352},
      {600, 264},//14
      {0, 0},
      {424, 184},//16
      {440, 232},
      {392, 248},//18
      {360, 268},
      {344, 184},//20
      {296, 120},
      {244, 104},//22
      {568, 200},
      {0, 0},//24
      {328, 248},
      {376, 330},//26
      {0, 0},
      {0, 0},//28
      {264, 280},
      {0, 0},//30
      {0, 0},
      {552, 152},//32
      {552, 88},
      {584, 56},//34
      {552, 24},
      {0, 0},//36
      {0, 0},
      {0, 0},//38
      {0, 0},
      {248, 184},//40
      {216, 292},
      {136, 270},//42
      {176, 312},
      {88, 328},//44
      {134, 354},
      {216, 424},//46
      {88, 440},
      {120, 488},//48
      {152, 536},
      {206, 584},//50
      {328, 440},
      {424, 488},//52
      {324, 562},
      {488, 408},//54
      {488, 360},
      {570, 428},//56
      {648, 408},
      {712, 462},//58
      {488, 472},
      {456, 552},//60
      {552, 584},
      {648, 568},//62
      {408, 600},
      {382, 644},//64
      {200, 184},
      {152, 216},//66
      {50, 266},
      {104, 200},//68
      {136, 136},
      {42, 198},//70
      {46, 108},
      {0, 0},//72
      {0, 0},
      {0, 0},//74
      {48, 144},//75
      {79, 512},
      {77, 554},//77
      {106, 638},
      {49, 610},//79
  };
  /**
   * Top-left of each place name in unzoomed pixels; entries of {0, 0} get no name drawn.
   */
  private final int cityNamePosition[][] = {{276, 50},//0
      {342, 80},
      {269, 218},//2
      {409, 95},
      {0, 0},//4
      {0, 0},
      {430, 29},//6
      {447, 65},
      {465, 130},//8
      {496, 176},
      {469, 208},//10
      {544, 242},
      {526, 292},//12
      {575, 360},
      {610, 255},//14
      {0, 0},
      {413, 192},//16
      {430, 240},
      {396, 255},//18
      {347, 270},
      {328, 192},//20
      {304, 116},
      {208, 112},//22
      {576, 194},
      {0, 0},//24
      {302, 256},
      {366, 340},//26
      {0, 0},
      {436, 352},//28
      {253, 288},
      {0, 0},//30
      {0, 0},
      {560, 146},//32
      {560, 84},
      {592, 50},//34
      {534, 32},
      {0, 0},//36
      {0, 0},
      {0, 0},//38
      {0, 0},
      {236, 190},//40
      {209, 299},
      {118, 278},//42
      {178, 320},
      {68, 336},//44
      {121, 355},
      {198, 432},//46
      {98, 438},
      {128, 482},//48
      {126, 544},
      {184, 592},//50
      {314, 448},
      {416, 496},//52
      {308, 570},
      {478, 416},//54
      {498, 356},
      {557, 429},//56
      {656, 402},
      {702, 470},//58
      {480, 480},
      {438, 562},//60
      {526, 592},
      {624, 576},//62
      {392, 610},
      {369, 652},//64
      {186, 186},
      {134, 224},//66
      {32, 274},
      {90, 208},//68
      {124, 144},
      {23, 206},//70
      {36, 116},
      {0, 0},//72
      {0, 0},
      {0, 0},//74
      {48, 144},//75
      {59, 520},
      {61, 563},//77
      {88, 649},
      {31, 619},//79
  };
  /**
   * Display names per place, drawn at cityNamePosition; empty strings belong to places without a
   * map position.
   */
  private final String cityNameStr[] = {"新手村外", "新手村", "洛阳", "村外树林", "", "", "山洞二层", "山洞一层", //0-7
      "战后废墟", "麦田", "下邳", "军营", "九里山山脚", "九里山山腰", "九里山山顶", "阴阳道",//8-15
      "战场(抢宝)", "乌巢", "官渡", "许昌", "曹军驻地", "曹军大营", "曹军校场", "小沛",//16-23
      "", "虎牢关", "龙脉", "", "", "华山脚", "", "",//24 31
      "琅琊", "北海", "渤海", "北平", "", "", "", "",//32 39
      "潼关", "汉中", "定军山", "剑阁", "绵竹关", "成都", "白帝城", "峨嵋山",//40 47
      "恶徒监牢", "恶徒地牢", "恶徒死牢", "长坂坡", "当阳", "华容道", "合肥", "扬州",//48 55
      "建业", "曲阿", "吴郡", "赤壁", "临江道", "精锐一营", "精锐二营", "羽林一营",//56 63
      "羽林二营", "长安", "五丈原", "祁山", "陈仓", "街亭", "鲜卑军营", "西凉",//64 71
      "", "", "", "铁骑军营", "西洱河", "乌戈国", "秃龙洞", "八纳洞"};//72 79

  private final byte cityName[][] = {
      {81, 28, 60, 68},//0
      {81, 28, 60},//1
      {89, 78},
      {60, 68, 58, 14},//3
      {},
      {},//5
      {11, 88, 84, 37},
      {11, 88, 49, 37},//7
      {59, 35, 17, 23},
      {39, 102},//9
      {44, 4},
      {71, 99},//11
      {108, 67, 11, 11, 107},
      {108, 67, 11, 11, 57},//13
      {108, 67, 11, 11, 74},
      {},//15
      {59, 8},
      {5, 15},//17
      {27, 43},
      {85, 25},//19
      {109, 71, 105, 13},
      {109, 71, 56, 99},//21
      {109, 71, 47, 8},
      {69, 48},//23
      {},
      {110, 79, 93},//25
      {9, 3},
      {},//27
      {},
      {36, 11, 107},//29
      {},
      {},//31
      {55, 50},
      {73, 30},//33
      {41, 30},
      {73, 45},//35
      {},
      {},//37
      {},
      {},//39
      {66, 93},
      {97, 22},//41
      {24, 71, 11},
      {76, 104},//43
      {95, 16, 93},
      {63, 75},//45
      {20, 96, 32},
      {51, 106, 11},//47
      {83, 100, 87, 79},
      {83, 100, 13, 79},//49
      {83, 100, 103, 79},
      {72, 2, 98},//51
      {26, 78},
      {36, 6, 62},//53
      {40, 65},
      {7, 19},//55
      {80, 33},
      {0, 70},//57
      {12, 92},
      {53, 1},//59
      {18, 86, 62},
      {91, 21, 49, 99},//61
      {91, 21, 84, 99},
      {90, 14, 49, 99},//63
      {90, 14, 84, 99},
      {72, 31},//65
      {77, 46, 101},
      {52, 11},//67
      {64, 38},
      {29, 61},//69
      {10, 34, 71, 99},
      {82, 42},//71
      {},
      {},//73
      {},
      {111, 112, 71, 99},//75
      {82, 119, 115},
      {5, 118, 117},//77
      {114, 9, 88},
      {113, 116, 88},//79
  };

  /**
   * Joins a big-endian pair: b2 is made unsigned, b1 keeps its sign. For b1 = 1 and b2 = -1 the
   * low byte becomes 255, giving 256 + 255 = 511; a negative b1 gives a negative result.
   */
  private int byteToInt(int b1, int b2) {
    b2 = (b2 < 0) ? b2 + 256 : b2;
    return (b1 << 8) + (b2);
  }

  /**
   * Builds the menu labels for one place: for each task NPC whose map id equals placeId, a label
   * of the task marker, a type prefix (type 1 or 2, none otherwise), the task name and the NPC
   * name in brackets is added with its Task. Tasks are visited from the end of the list. Returns
   * null when there are no tasks or none match, so callers test for null rather than an empty
   * list.
   */
  private HashList getPlaceTaskV(int placeId) {
    if (GameLogic.taskList != null && GameLogic.taskList.size() != 0) {
      HashList v = new HashList(4, 4);
      Task task;
      for (int i = GameLogic.taskList.size() - 1; i >= 0; i--) {
        task = (Task) GameLogic.taskList.elementAt(i);
        for (int j = 0; j < task.getTaskNpc().length; j++) {
          if (task.getTaskNpc()[j].getNpcMapId() == placeId) {
            StringBuffer s = new StringBuffer();
            s.append("<任>");
            if (task.getType() == 1) {
              s.append("主:");
            } else if (task.getType() == 2) {
              s.append("镖:");
            }

            s.append(task.getTaskName()).append(" [")
                .append(task.getTaskNpc()[j].getNpcName())
                .append("]");
            v.add(s.toString(), task);
          }
        }
      }
      if (v.size() == 0) {
        v = null;
      }
      return v;
    } else {
      return null;
    }
  }

  /**
   * Builds the detail text for a task alert: the name always, then hint, requirement and reward
   * each on a new line with a coloured label, each skipped when null or empty.
   */
  private String getShowTask(Task task) {
    StringBuffer s = new StringBuffer();
    s.append(" [c=ccb204]名称:[/c]");
    s.append(task.getTaskName());
    if (task.getTaskPoint() != null && !task.getTaskPoint().equals("")) {
      s.append(StringUtils.strret);
      s.append(" [c=ccb204]提示:[/c]");
      s.append(task.getTaskPoint());
    }
    if (task.getTaskRequest() != null && !task.getTaskRequest().equals("")) {
      s.append(StringUtils.strret);
      s.append(" [c=ccb204]要求:[/c]");
      s.append(task.getTaskRequest());
    }
    if (task.getTaskReward() != null && !task.getTaskReward().equals("")) {
      s.append(StringUtils.strret);
      s.append(" [c=ccb204]奖励:[/c]");
      s.append(task.getTaskReward());
    }
    return s.toString();
  }

  /**
   * Reads w/1.bin front to back with the cursor ret, so every block must be read in file order
   * even when its value is not kept. Blocks are the cell counts, a length-prefixed comma list of
   * image names, the tile mapping, 6-byte object records, a grid of object triples, teleport
   * points and a grid of blocked triples. Sizes are scaled by MyLayer.getZoom() as they are read.
   */
  private Map getWorldMap() {
    Map m = null;
    byte[] data = Resources.getResources().readByteData("w/1.bin");
    int ret = 0;
    byte b1, b2;
    int dx2 = 0, dy2 = 0;

    b1 = data[ret++];
    b2 = data[ret++];
    byte m_horizontalcell = b1;//宽格子数
    byte m_verticalcell = b2;//高格子数

    //显示整副地图时居中显示
    if (map.getCellSize() * m_horizontalcell < Stage.getWidth()) {
      //当地图宽度小于屏幕宽度时，居中处理
      dx2 = (Stage.getWidth() - map.getCellSize() * m_horizontalcell) / 2;
    }
    if (map.getCellSize() * m_verticalcell < Stage.getHeight()) {
      //当地图高度小于屏幕高度时，居中处理
      dy2 = (Stage.getHeight() - map.getCellSize() * m_verticalcell) / 2;
    }


    // A two-byte length, then that many UTF bytes holding the image names; each name loads
    // w/<name>.hf.
    b1 = data[ret++];
    b2 = data[ret++];
    int d = byteToInt(b1, b2);
    byte[] b = new byte[d];
    System.arraycopy(data, ret, b, 0, b.length);
    ret += b.length;

    String str = StringUtils.BYTEtoUTF(b);
    String[] strs = StringUtils.split(str, ",");

    //读取图片
    Image main[] = new Image[strs.length];
    for (int i = 0; i < main.length; i++) {
      main[i] = Resources.zoomImage(Resources.loadImageCode("w/" + strs[i] + ".hf"));
    }

    //图片映射数据
    b1 = data[ret++];
    b2 = data[ret++];
    d = byteToInt(b1, b2);
    byte[] mapData = new byte[d];
    System.arraycopy(data, ret, mapData, 0, mapData.length);
    ret += mapData.length;

    //对象数据，每组6字节
    b1 = data[ret++];
    b2 = data[ret++];
    d = byteToInt(b1, b2);
    b = new byte[d];
    System.arraycopy(data, ret, b, 0, b.length);
    ret += b.length;
    int[] img = new int[d];
    for (int i = 0; i < b.length; i += 6) {
      img[i] = b[i];
      img[i + 1] = ((b[i + 1] < 0) ? b[i + 1] + 256 : b[i + 1]) * MyLayer.getZoom();
      img[i + 2] = ((b[i + 2] < 0) ? b[i + 2] + 256 : b[i + 2]) * MyLayer.getZoom();
      img[i + 3] = ((b[i + 3] < 0) ? b[i + 3] + 256 : b[i + 3]) * MyLayer.getZoom();
      img[i + 4] = ((b[i + 4] < 0) ? b[i + 4] + 256 : b[i + 4]) * MyLayer.getZoom();
      img[i + 5] = b[i + 5];
    }

    // These two bytes only move the cursor on to the row count.
    b1 = data[ret++];
    b2 = data[ret++];
    d = byteToInt(b1, b2);

    // Row and column counts are single signed bytes, while each cell holds a two-byte count n
    // followed by n/3 triples of an id and zoomed x and y.
    b1 = data[ret++];
    int h = b1;
    int v;
    short[][][] mapBlockData = new short[h][][];
    for (int r = 0; r < h; r++) {
      b1 = data[ret++];
      v = b1;
      mapBlockData[r] = new short[v][];
      for (int c = 0; c < v; c++) {
        b1 = data[ret++];
        b2 = data[ret++];
        int n = byteToInt(b1, b2);
        mapBlockData[r][c] = new short[n];
        for (int k = 0; k < n; k += 3) {
          b1 = data[ret++];
          b2 = data[ret++];
          mapBlockData[r][c][k] = (short) byteToInt(b1, b2);
          b1 = data[ret++];
          b2 = data[ret++];
          mapBlockData[r][c][k + 1] = (short) (byteToInt(b1, b2) * MyLayer.getZoom());
          b1 = data[ret++];
          b2 = data[ret++];
          mapBlockData[r][c][k + 2] = (short) (byteToInt(b1, b2) * MyLayer.getZoom());
        }
      }
    }

    // Again the two bytes only advance the cursor; the teleport count after them is read as
    // unsigned.
    b1 = data[ret++];
    b2 = data[ret++];
    d = byteToInt(b1, b2);
    //传送点数
    b1 = data[ret++];
    int hostNum = (b1 < 0) ? b1 + 256 : b1;
    int[][] hostInfo = new int[hostNum][3];

    // Each teleport point holds a signed one-byte value and zoomed x and y from two-byte pairs.
    for (int i = 0; i < hostInfo.length; i++) {
      b1 = data[ret++];
      hostInfo[i][0] = b1;

      b1 = data[ret++];
      b2 = data[ret++];
      hostInfo[i][1] = byteToInt(b1, b2) * MyLayer.getZoom();
      b1 = data[ret++];
      b2 = data[ret++];
      hostInfo[i][2] = byteToInt(b1, b2) * MyLayer.getZoom();
    }

    b1 = data[ret++];
    b2 = data[ret++];
    d = byteToInt(b1, b2);

    //不通的副数
    b1 = data[ret++];
    h = b1;

    short banBlockData[][][] = new short[h][][];
    for (int r = 0; r < h; r++) {
      b1 = data[ret++];
      v = b1;
      banBlockData[r] = new short[v][];
      for (int c = 0; c < v; c++) {
        b1 = data[ret++];
        b2 = data[ret++];
        int n = byteToInt(b1, b2);
        banBlockData[r][c] = new short[n];
        for (int k = 0; k < n; k += 3) {
          b1 = data[ret++];
          b2 = data[ret++];
          banBlockData[r][c][k] = (short) byteToInt(b1, b2);
          b1 = data[ret++];
          b2 = data[ret++];
          banBlockData[r][c][k + 1] = (short) (byteToInt(b1, b2) * MyLayer.getZoom());
          b1 = data[ret++];
          b2 = data[ret++];
          banBlockData[r][c][k + 2] = (short) (byteToInt(b1, b2) * MyLayer.getZoom());
        }
      }
    }
    b1 = data[ret++];
    b2 = data[ret++];
    d = byteToInt(b1, b2);

    b1 = data[ret++];
    int banImages = (b1 < 0) ? b1 + 256 : b1;

    //生成map对象
    m = new Map();
    m.initMapData(m_horizontalcell,
        m_verticalcell,
        main,
        strs, mapData, img);
    m.setPosition(dx2, dy2);
    m.setObjectMatrix(mapBlockData);
    m.setObjectList(hostInfo);
    return m;
  }

  /**
   * Maps each task NPC's place id, as a string, to the marker sprite tag: "q_1" for type 2 tasks,
   * "q_2" for the rest. Tasks without an NPC array are skipped, and the result is null when there
   * is no task list, in which case StagePaint draws no task markers.
   */
  private HashList initTask() {
    HashList v = null;
    if (GameLogic.taskList != null && GameLogic.taskList.size() != 0) {
      v = new HashList(4, 4);
      Task task;
      for (int i = GameLogic.taskList.size() - 1; i >= 0; i--) {
        task = (Task) GameLogic.taskList.elementAt(i);
        if (task.getTaskNpc() != null) {
          for (int j = 0; j < task.getTaskNpc().length; j++) {
            if (task.getType() == 2) {
              v.add(String.valueOf(task.getTaskNpc()[j].getNpcMapId()),
                  "q_1");
            } else {
              v.add(String.valueOf(task.getTaskNpc()[j].getNpcMapId()),
                  "q_2");
            }
          }
        }
      }
    }
    return v;
  }

  public void StageRun(int keyStates) {
    // Each tick only prepares the game logic heartbeat; an active menu adds no work here.
    GameLogic.prepareHeartBeat();
    if (menu != null && menu.isActive()) {
    }
  }

  /**
   * Moves the camera from the key bits kS using the GameCanvas masks 4 left, 32 right, 2 up and 64
   * down. Holding a direction across calls speeds it up: after 1000 ms at speed 10 it goes to 20,
   * then by 10 every 500 ms until five increases give 60. Horizontal keys are checked before
   * vertical ones.
   */
  private void move(int kS) {
    int pX = worldX;
    int pY = worldY;

    // A key held both now and on the previous call continues and may accelerate the move; a fresh
    // press falls to the else branch.
    if (((kS & 4) != 0 && (perKeyStates & 4) != 0) || ((kS & 32) != 0 && (perKeyStates & 32) != 0)) {
      if (currentFrame == 0 && System.currentTimeMillis() - addTime > firstAddTime) {
        currentFrame += 1;
        xSpeed += addSpeed;
        addTime = System.currentTimeMillis();
      } else {
        if (currentFrame < maxFrame && System.currentTimeMillis() - addTime > nextAddTime) {
          currentFrame += 1;
          xSpeed += addSpeed;
          addTime = System.currentTimeMillis();
        }
      }

      //向左
      if ((kS & 4) != 0) {
        pX -= xSpeed;
        //向右
      } else if ((kS & 32) != 0) {
        pX += xSpeed;
      }
    } else if (((kS & 2) != 0 && (perKeyStates & 2) != 0) || ((kS & 64) != 0 && (perKeyStates & 64) != 0)) {
      if (currentFrame == 0 && System.currentTimeMillis() - addTime > firstAddTime) {
        currentFrame += 1;
        ySpeed += addSpeed;
        addTime = System.currentTimeMillis();
      } else {
        if (currentFrame < maxFrame && System.currentTimeMillis() - addTime > nextAddTime) {
          currentFrame += 1;
          ySpeed += addSpeed;
          addTime = System.currentTimeMillis();
        }
      }
      //向上
      if ((kS & 2) != 0) {
        pY -= ySpeed;
        //向下
      } else if ((kS & 64) != 0) {
        pY += ySpeed;
      }
    } else {
      //停止移动时立刻移至选中地点
      if (selectMapId != 0) {
        pX = cityPosition[selectMapId - 1][0] * MyLayer.getZoom();
        pY = cityPosition[selectMapId - 1][1] * MyLayer.getZoom();
      }
      isMove = false;
      currentFrame = 0;
    }

    // Starts a move at firstSpeed from the snapped point; x and y are tested separately here, so a
    // fresh diagonal press steps 10 pixels on both axes.
    if (!isMove) {
      if ((kS & 4) != 0) {
        xSpeed = firstSpeed;
        pX = pX - xSpeed;
        isMove = true;
        addTime = System.currentTimeMillis();
      } else if ((kS & 32) != 0) {
        xSpeed = firstSpeed;
        pX = pX + xSpeed;
        isMove = true;
        addTime = System.currentTimeMillis();
      }
      if ((kS & 2) != 0) {
        ySpeed = firstSpeed;
        pY = pY - ySpeed;
        isMove = true;
        addTime = System.currentTimeMillis();
      } else if ((kS & 64) != 0) {
        ySpeed = firstSpeed;
        pY = pY + ySpeed;
        isMove = true;
        addTime = System.currentTimeMillis();
      }
    }

    setMapPosition(pX, pY); //设置摄像机位置
    // Stored last, so the next call compares against this call's keys.
    perKeyStates = kS;
  }

  /**
   * Selects the first place whose zoomed centre lies within 15 * zoom pixels of the world point,
   * by comparing squared distances. At zoom 1, point (310, 50) against place index 0 at (308, 42)
   * gives 4 + 64 = 68 < 225, so selectMapId becomes 1; with no hit it becomes 0.
   */
  private void pointMapId(int w_x, int w_y) {
    for (int i = 0; i < cityPosition.length; i++) {
      if ( ( (w_x - cityPosition[i][0] * MyLayer.getZoom())
          * (w_x - cityPosition[i][0] * MyLayer.getZoom())
          + (w_y - cityPosition[i][1] * MyLayer.getZoom())
          * (w_y - cityPosition[i][1] * MyLayer.getZoom()))
          < MyLayer.getZoom() * 15 * 15 * MyLayer.getZoom()) {
        selectMapId = i + 1;
        return;
      }
    }
    selectMapId = 0;
  }

  /**
   * Clamps the requested point to the world bounds, updates the selection under it and recomputes
   * the screen offsets; callers must go through here so worldX, selectMapId and worldDx agree.
   */
  private void setMapPosition(int pX, int pY) {

    if (pX <= 0) {
      worldX = 0;
    } else if (pX >= worldMapWidth) {
      worldX = worldMapWidth;
    } else {
      worldX = pX;
    }

    if (pY <= 0) {
      worldY = 0;
    } else if (pY >= worldMapHeight) {
      worldY = worldMapHeight;
    } else {
      worldY = pY;
    }
    pointMapId(worldX, worldY);
    // Centres the point on screen except within 10 pixels of an edge, where the offset is fixed.
    // With a 240-pixel screen and worldX 300, worldDx is 120 - 300 = -180, so world x 300 is drawn
    // at screen x 120.
    int tempdx = worldX <= 10 ? Stage.getWidth() / 2 - 10 * MyLayer.getZoom() :
        worldX >= worldMapWidth - 10 * MyLayer.getZoom() ? Stage.getWidth() / 2 - worldMapWidth + 10 * MyLayer.getZoom() : Stage.getWidth() / 2 - worldX;
    int tempdy = worldY <= 10 ? Stage.getHeight() / 2 - 10 * MyLayer.getZoom() :
        worldY >= worldMapHeight - 10 * MyLayer.getZoom() ? Stage.getHeight() / 2 - worldMapHeight + 10 * MyLayer.getZoom() : Stage.getHeight() / 2 - worldY;

    worldDx = tempdx;
    worldDy = tempdy;
  }

  public void StagePaint(Graphics g) {
    g.setColor(0);
    g.fillRect(0, 0, Stage.getWidth(), Stage.getHeight());

    // The clip keeps map tiles inside the map's own rectangle; it is reset to the whole screen
    // before the frame and markers are drawn over the edges.
    g.setClip(worldDx, worldDy, map.getWidth(), map.getHeight());
    map.paint(g, worldDx - dx, worldDy - dy);

    g.setClip(0, 0, Stage.getWidth(), Stage.getHeight());

    // The frame is drawn as one image per pixel step from 16 to 16 short of each end, skipping
    // copies outside the screen plus an 18-pixel margin; the bottom and right edges reuse the top
    // and left images rotated 180 degrees.
    for (int i = 16; i < map.getWidth() - 15; i++) { //上 横
      if (worldDx + 0 + i > 0 && worldDx + 0 + i < Stage.getWidth() + 1 &&
          worldDy + 0 > -18 && worldDy + 0 < Stage.getHeight() + 18) {
        g.drawImage(kuangImg[0], worldDx + 0 + i, worldDy + 0, Graphics.TOP | Graphics.LEFT);
      }
    }

    for (int i = 16; i < map.getWidth() - 15; i++) { //下 横
      if (worldDx + 0 + i > 0 && worldDx + 0 + i < Stage.getWidth() + 1 &&
          worldDy + map.getHeight() > -18 && worldDy + map.getHeight() < Stage.getHeight() + 18) {
        g.drawRegion(kuangImg[0], 0, 0, kuangImg[0].getWidth(), kuangImg[0].getHeight(), Sprite.TRANS_ROT180, worldDx + 0 + i, worldDy + map.getHeight(), Graphics.LEFT | Graphics.BOTTOM);
      }
    }

    for (int i = 16; i < map.getHeight() - 15; i++) { //左 竖
      if (worldDx + 0 > -18 && worldDx + 0 < Stage.getWidth() + 18 &&
          worldDy + i > 0 && worldDy + i < Stage.getHeight() + 1) {
        g.drawImage(kuangImg[1], worldDx + 0, worldDy + i, Graphics.LEFT | Graphics.BOTTOM);
      }
    }

    for (int i = 16; i < map.getHeight() - 15; i++) { //右 竖
      if (worldDx + map.getWidth() > -18 && worldDx + map.getWidth() < Stage.getWidth() + 18 &&
          worldDy + i > 0 && worldDy + i < Stage.getHeight() + 1) {
        g.drawRegion(kuangImg[1], 0, 0, kuangImg[1].getWidth(), kuangImg[1].getHeight(), Sprite.TRANS_ROT180, worldDx + map.getWidth(), worldDy + i, Graphics.RIGHT | Graphics.BOTTOM);
      }
    }


//    corner
    if (worldDx + 0 > -38 &&
        worldDy + 0 > -32) {
      g.drawImage(cornerImg, worldDx + 0, worldDy + 0, Graphics.TOP | Graphics.LEFT);
    }

    if (worldDx + map.getWidth() < Stage.getWidth() + 38 &&
        worldDy + 0 > -32) {
      g.drawRegion(cornerImg, 0, 0, cornerImg.getWidth(), cornerImg.getHeight(), Sprite.TRANS_MIRROR, worldDx + map.getWidth(), worldDy + 0, Graphics.RIGHT | Graphics.TOP);
    }

    if (worldDx + 0 > -38 &&
        worldDy + map.getHeight() < Stage.getHeight() + 32) {
      g.drawRegion(cornerImg, 0, 0, cornerImg.getWidth(), cornerImg.getHeight(), Sprite.TRANS_MIRROR_ROT180, worldDx + 0, worldDy + map.getHeight(), Graphics.LEFT | Graphics.BOTTOM);
    }

    if (worldDx + map.getWidth() < Stage.getWidth() + 38 &&
        worldDy + map.getHeight() < Stage.getHeight() + 32) {
      g.drawRegion(cornerImg, 0, 0, cornerImg.getWidth(), cornerImg.getHeight(), Sprite.TRANS_ROT180, worldDx + map.getWidth(), worldDy + map.getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
    }


    for (int i = 0; i < cityPosition.length; i++) {

      // Markers are culled against the screen plus a 16-pixel margin, measured from 8 pixels
      // up-left of the centre.
      if (worldDx + cityPosition[i][0] * MyLayer.getZoom() - 8 > -16 &&
          worldDx + cityPosition[i][0] * MyLayer.getZoom() - 8 < Stage.getWidth() + 16 &&
          worldDy + cityPosition[i][1] * MyLayer.getZoom() - 8 > -16 &&
          worldDy + cityPosition[i][1] * MyLayer.getZoom() - 8 < Stage.getHeight() + 16) {
        // These five indices use the larger 40x28 region of the marker image; other places use a
        // 16x16 region, the locked one at x 16 or the open one at x 0, and places at {0, 0} get no
        // marker.
        if (i == 2 || i == 19 || i == 45 || i == 56 || i == 65) { //主要城市
          g.drawRegion(pointImage, MyLayer.getZoom() * (32), MyLayer.getZoom() * (4), MyLayer.getZoom() * (40), MyLayer.getZoom() * (28), Sprite.TRANS_NONE, worldDx + cityPosition[i][0] * MyLayer.getZoom(), worldDy + cityPosition[i][1] * MyLayer.getZoom(), Graphics.HCENTER | Graphics.VCENTER);
        } else if (cityPosition[i][0] * MyLayer.getZoom() != 0 && cityPosition[i][1] * MyLayer.getZoom() != 0) {
          if (WorldStage.getMySprite().getRoletype() <= 10 && myLevel < cityLevel[i]) { //等级过低
            g.drawRegion(pointImage, MyLayer.getZoom() * (16), 0, MyLayer.getZoom() * (16), MyLayer.getZoom() * (16), Sprite.TRANS_NONE, worldDx + cityPosition[i][0] * MyLayer.getZoom(), worldDy + cityPosition[i][1] * MyLayer.getZoom(), Graphics.HCENTER | Graphics.VCENTER);
          } else { //可进入
            g.drawRegion(pointImage, 0, 0, MyLayer.getZoom() * (16), MyLayer.getZoom() * (16), Sprite.TRANS_NONE, worldDx + cityPosition[i][0] * MyLayer.getZoom(), worldDy + cityPosition[i][1] * MyLayer.getZoom(), Graphics.HCENTER | Graphics.VCENTER);
          }
        }
      }
      if (worldDx + cityNamePosition[i][0] * MyLayer.getZoom() > -StringUtils.CFW * 2 && worldDx + cityNamePosition[i][0] * MyLayer.getZoom() < Stage.getWidth() + StringUtils.CFW * 2
          && worldDy + cityNamePosition[i][1] * MyLayer.getZoom() > -StringUtils.FH && worldDy + cityNamePosition[i][1] * MyLayer.getZoom() < Stage.getHeight()
          && cityNamePosition[i][0] != 0 && cityNamePosition[i][1] != 0) {
        g.setFont(StringUtils.font);
        // The current and selected places get a black outline made of four copies shifted by one
        // pixel before the yellow text.
        if (i == currentMapId - 1 || i == selectMapId - 1) {
          g.setColor(0x000000);
          g.drawString(cityNameStr[i], worldDx + cityNamePosition[i][0] * MyLayer.getZoom() + 1, worldDy + cityNamePosition[i][1] * MyLayer.getZoom(), Graphics.TOP | Graphics.LEFT);
          g.drawString(cityNameStr[i], worldDx + cityNamePosition[i][0] * MyLayer.getZoom() - 1, worldDy + cityNamePosition[i][1] * MyLayer.getZoom(), Graphics.TOP | Graphics.LEFT);
          g.drawString(cityNameStr[i], worldDx + cityNamePosition[i][0] * MyLayer.getZoom(), worldDy + cityNamePosition[i][1] * MyLayer.getZoom() - 1, Graphics.TOP | Graphics.LEFT);
          g.drawString(cityNameStr[i], worldDx + cityNamePosition[i][0] * MyLayer.getZoom(), worldDy + cityNamePosition[i][1] * MyLayer.getZoom() + 1, Graphics.TOP | Graphics.LEFT);
          g.setColor(0xffff00);
          g.drawString(cityNameStr[i], worldDx + cityNamePosition[i][0] * MyLayer.getZoom(), worldDy + cityNamePosition[i][1] * MyLayer.getZoom(), Graphics.TOP | Graphics.LEFT);
        } else {
          g.setColor(0xffff00);
          g.drawString(cityNameStr[i], worldDx + cityNamePosition[i][0] * MyLayer.getZoom(), worldDy + cityNamePosition[i][1] * MyLayer.getZoom(), Graphics.TOP | Graphics.LEFT);
        }

      }
    }

    if (taskPlace != null) {
      for (int i = 0; i < taskPlace.size(); i++) {
        // Task keys are 1-based place ids stored as strings, so they are parsed and reduced by one
        // to find the place position.
        int idx = Tools.getInt((String) taskPlace.elementKeyAt(i));
        if (((String) taskPlace.elementAt(i)).equals("q_1")) {
          paoTaskSprite.paint(g, cityPosition[idx - 1][0]*MyLayer.getZoom() + worldDx, cityPosition[idx - 1][1]*MyLayer.getZoom() + worldDy);
          paoTaskSprite.nextFrame();
        } else {
          taskSprite.paint(g, cityPosition[idx - 1][0]*MyLayer.getZoom() + worldDx, cityPosition[idx - 1][1]*MyLayer.getZoom() + worldDy);
          taskSprite.nextFrame();
        }
      }
    }

    // The selection ring, shadow and player sprite are drawn at the current place, not at the
    // pointer.
    GameLogic.smallSelectSprite.paint(g, cityPosition[currentMapId - 1][0] * MyLayer.getZoom() + worldDx, cityPosition[currentMapId - 1][1] * MyLayer.getZoom() + worldDy, 0);
    GameLogic.smallSelectSprite.nextFrame();

    g.drawImage(Resources.getMapStageImage("r/shadow.hf"), cityPosition[currentMapId - 1][0] * MyLayer.getZoom() + worldDx, cityPosition[currentMapId - 1][1] * MyLayer.getZoom() + worldDy, Graphics.HCENTER | Graphics.VCENTER);
    WorldStage.getMySprite().paint(g, cityPosition[currentMapId - 1][0] * MyLayer.getZoom() + worldDx, cityPosition[currentMapId - 1][1] * MyLayer.getZoom() + worldDy, 0);
    WorldStage.getMySprite().nextFrame();

    g.drawImage(Resources.getStageTempImage("w/n.hf"), getWidth() - 5, 10, Graphics.RIGHT | Graphics.TOP);
    g.setColor(0);
    // The crosshair is four two-pixel-thick strokes from 6 to 20 pixels out from the pointer; the
    // sprite inside it changes when the pointer is over a place.
    g.drawLine(pointX - 20, pointY - 1, pointX - 6, pointY - 1);
    g.drawLine(pointX - 20, pointY, pointX - 6, pointY);
    g.drawLine(pointX + 5, pointY - 1, pointX + 19, pointY - 1);
    g.drawLine(pointX + 5, pointY, pointX + 19, pointY);

    g.drawLine(pointX - 1, pointY - 20, pointX - 1, pointY - 6);
    g.drawLine(pointX, pointY - 20, pointX, pointY - 6);
    g.drawLine(pointX - 1, pointY + 5, pointX - 1, pointY + 19);
    g.drawLine(pointX, pointY + 5, pointX, pointY + 19);

    if (selectMapId == 0) {
      zhunSprite[0].paint(g, pointX, pointY);
      zhunSprite[0].nextFrame();
    } else {
      zhunSprite[1].paint(g, pointX, pointY);
      zhunSprite[1].nextFrame();
    }

    //key
    if (!isMove) {
      if (selectMapId != 0 && selectMapId != currentMapId) {
        if (super.getMiddleKeyName() == null) {
          super.setMiddleKeyName("操作");
        }
      } else {
        super.setMiddleKeyName(null);
      }
      paintKeyName(g);
    }
    // Painted last so an active menu covers the map.
    paintMenu(g);
  }

  public final void paintMenu(Graphics g) {
    if (menu != null && menu.isActive()) {
      Resources.drawBlock(g, 0, 0, getWidth(), getHeight(), "back_b");
      menu.paint(g);
    }
  }

  public void doEvent(int type, Object obj) {
  }

  /**
   * An active menu takes every key. Otherwise the right soft key or GAME_D returns to perStage,
   * and FIRE or GAME_C opens a menu for the selected place listing the travel option when it
   * differs from the current place, followed by its task labels.
   */
  public void keyPressed(int kCode, int kAction) {
    if (menu != null && menu.isActive()) {
      menu.menuKeyPressedAction(kCode, kAction);
    } else if (kCode == Stage.getRightKey() || kAction == Canvas.GAME_D) {
      super.canvasControlListener.setCurrentStage(perStage);
    } else if (kAction == Canvas.FIRE ||
        kAction == Canvas.GAME_C) {

      if (selectMapId != 0) {

        Vector v = new Vector(2, 2);
        String s;
        if (selectMapId != currentMapId) {
          v.addElement("前往此地");
        }

        // The taskPlace lookup first checks that the place has any task marker before placeTaskV
        // is rebuilt for it; placeTaskV is read from its last entry to its first.
        if (GameLogic.taskList != null && taskPlace != null
            && taskPlace.get(String.valueOf(selectMapId)) != null) {
          placeTaskV = getPlaceTaskV(selectMapId);
          if (placeTaskV != null) {
            for (int i = placeTaskV.size() - 1; i >= 0; i--) {
              s = (String) placeTaskV.elementKeyAt(i);
              v.addElement(new StringBuffer().append(s).toString());
            }
          }
        }
        // No menu opens when there is nothing to list, such as the current place with no tasks.
        if (v.size() != 0) {
          menu = new Menu(this);
          menu.append(StringUtils.vectorToString(v));
          menu.setToCenter();
          menu.activeMenu();
        }

      }
    }
  }

  /**
   * Converts the tap to world coordinates by subtracting the screen offsets and hit-tests it.
   * Tapping the already selected place again acts as FIRE; a new place snaps the crosshair to its
   * centre, and an empty spot moves the crosshair to the tap. Always returns -1.
   */
  public int pointerPressed(int x, int y) {


    if (menu != null && menu.isActive()) {
      menu.menuPointPressedAction(x, y);
    } else {
      int map = selectMapId;
      pointMapId(x - worldDx, y - worldDy);

      if (selectMapId != 0 && map == selectMapId) {
        this.keyPressed(0, Canvas.FIRE);
      } else if (selectMapId == 0) {
        pointX = x;
        pointY = y;
      } else {
        pointX = cityPosition[selectMapId - 1][0] * MyLayer.getZoom() + worldDx;
        pointY = cityPosition[selectMapId - 1][1] * MyLayer.getZoom() + worldDy;
      }
    }
    return -1;
  }

  /**
   * Dragging shifts the crosshair and the view offsets by the drag distance but leaves
   * worldX/worldY as they are, so the next setMapPosition call recomputes the offsets from the
   * camera focus. Always returns -1.
   */
  public int pointerDragged(int x, int y, int dx, int dy) {


    if (menu == null || !menu.isActive()) {
      pointX += dx;
      pointY += dy;
      worldDx += dx;
      worldDy += dy;


    }
    return -1;
  }

  public void alertSelect(int chooseKey, int action, Object obj) {

  }

  public void alertSoftKeyAction(int chooseKey, int action, int keyState) {

  }

  public void alertPointerPressed(int x, int y) {

  }

  /**
   * The travel entry checks the level gate; when it passes, it shows a waiting alert, sends
   * request 188 with the selected place id and switches to perFatherStage. Any other entry is
   * matched against the task labels of the last opened menu and shows that task's details.
   */
  public void menuButtonAction(String str) {
    if (str.equals("前往此地")) {
      if (selectMapId != currentMapId) {
        // Level gating here applies only when the role type is 10 or below, as on the map markers.
        if (WorldStage.getMySprite().getRoletype() <= 10 && cityLevel[selectMapId - 1] > myLevel) {
          canvasControlListener.showAlert(new Alert("进入该地区需要等级达到" + cityLevel[selectMapId - 1] + "级", 11, this));
        } else {
          canvasControlListener.showAlert(new Alert("获取路径信息", 11, this));
          GameLogic.getRequestListener().sendContent(188, String.valueOf(selectMapId));

          canvasControlListener.setCurrentStage(perFatherStage);
        }
      }
    } else if (placeTaskV != null && placeTaskV.size() != 0) {
      for (int i = 0; i < placeTaskV.size(); i++) {
        Task task = (Task) placeTaskV.elementAt(i);
        if (str.equals((String) placeTaskV.elementKeyAt(i))) {
          canvasControlListener.showAlert(new Alert(getShowTask(task), 11, this));
          break;
        }
      }
    }
  }

  /**
   * mapId is the 1-based current place and must lie within the place tables, since it indexes
   * cityPosition at mapId - 1. The world measures 752 by 688 pixels before zoom.
   */
  public MapStage(Stage fatherStage, final Stage perFatherStage, int mapId) {
    super(fatherStage);
    this.perFatherStage = perFatherStage;
    worldMapWidth = 752 * MyLayer.getZoom();
    worldMapHeight = 688 * MyLayer.getZoom();
    pointImage = Resources.zoomImage(Resources.loadImageCode("w/1.hf"));
    cornerImg = Resources.loadImageCode("w/c.hf");
    kuangImg = new Image[2];
    kuangImg[0] = Resources.loadImageCode("w/k_0.hf");
    kuangImg[1] = Resources.loadImageCode("w/k_1.hf");

    dx = map.getDx();
    dy = map.getDy();

    // The selection starts on the current place, so the travel option stays hidden until the
    // pointer moves elsewhere.
    this.currentMapId = mapId;
    selectMapId = currentMapId;
    setMapPosition(cityPosition[currentMapId - 1][0] * MyLayer.getZoom(), cityPosition[currentMapId - 1][1] * MyLayer.getZoom());

    myLevel = WorldStage.getMySprite().getLvl();

    paoTaskSprite = new ShowSprite(16, 16);
    paoTaskSprite.initDefault("m/m", "m/m_q_1", true);
    taskSprite = new ShowSprite(16, 16);
    taskSprite.initDefault("m/m", "m/m_q_2", true);

    zhunSprite = new ShowSprite[2];
    zhunSprite[0] = new ShowSprite(16, 16);
    zhunSprite[0].initDefault("w/z", "w/z_0", true);
    zhunSprite[1] = new ShowSprite(16, 16);
    zhunSprite[1].initDefault("w/z", "w/z_1", true);
    taskPlace = initTask();

    map = getWorldMap();
    // With the defaults this is (40 - 10) / 10 = 3.
    needFrame = (maxSpeed - firstSpeed) / addSpeed;
    // The crosshair starts on the current place in screen coordinates, which needs the offsets set
    // by setMapPosition above.
    pointX = cityPosition[currentMapId - 1][0] * MyLayer.getZoom() + worldDx;
    pointY = cityPosition[currentMapId - 1][1] * MyLayer.getZoom() + worldDy;

    super.setRightKeyName("返回");
  }
}
