/*
 * Runs one turn-based battle screen, from the opening animation through the bout animations to the
 * result screen. The constructor and initStart prepare the opening, paintStart plays it until
 * loadImage has set LOADING_IMAGE_END, and from then on StagePaint draws the scene, both sides,
 * the menus and the top bar each frame according to the integer status. keyPressed and
 * pointerPressed route input by status to the menu, target and roll-list handlers, and every
 * change of phase goes through setStatus. Each bout's AttackLogs wait in attackObject and are
 * played by two BoutAniPro instances in boutAniProPaint, which calls aniEndLogic when the queue
 * drains. The static result fields and static clear tables are shared by every instance, and
 * several hooks here have empty bodies or constant results.
 */
package jallano.stage;
import game.Alert;
import game.AlertSoftKeyListener;
import game.MyLayer;
import game.MySprite;
import game.Stage;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import jallano.GameLogic;
import jallano.fight.BoutAniPro;
import jallano.fight.FightLogic;
import jallano.fight.SelectMenu;
import jallano.fight.SkillEffect;
import jallano.fight.bean.AttackLogs;
import jallano.item.FightItem;
import jallano.item.Paragraph;
import jallano.obj.Medicine;
import jallano.obj.ObjectSG;
import jallano.obj.Skill;
import jallano.sprite.CommonSprite;
import jallano.sprite.CortegeSprite;
import jallano.sprite.FunctionSprite;
import jallano.sprite.HumanSprite;
import jallano.sprite.NPCSprite;
import jallano.sprite.Player;
import jallano.sprite.PlayerSprite;
import jallano.sprite.RoleSprite;
import jallano.sprite.ShowSprite;
import jallano.sprite.SkillSprite;

import util.Cache;
import util.FightMath;
import util.HashList;
import util.Resources;
import util.StringUtils;
import util.Tools;

// Fight stage: fight-result setup, sprite registration, and the per-frame
// painting of the battle scene.
/*
 * 回合战斗
 */
public class FightStage extends Stage  implements AlertSoftKeyListener{
    /**
     * Indexed by role type modulo 10 in initCallChangeCortegeList, so a role type of 12 reads
     * entry 2; only indexes 0 to 3 exist.
     */
    public static final String[] roleyshotname = {"", "\u6b66", "\u6587", "\u5f02"};
    /**
     * Labels indexed by the menu codes held in attackTypeMenuTemp; getAttactType turns the chosen
     * label back into an attack type by string comparison, and paintAttackTypeList uses the same
     * code to pick a row of the menuItem_2 image strip.
     */
    protected String[] attackTypeMenu = {"\u653b\u51fb", "\u6280\u80fd", "\u7269\u54c1", "\u62db\u5c06", "\u9003\u8dd1",
            "\u4f11\u606f", "\u529d\u964d", "\u6362\u5c06"};
    /**
     * One entry per attackTypeMenu code, in the same order.
     */
    protected String[] attackTypeIntro = {"\u666e\u901a\u653b\u51fb", "\u53d1\u52a8\u6280\u80fd",
            "\u6062\u590d\u8840\u7cbe", "\u62db\u51fa\u526f\u5c06", "\u9003\u79bb\u6218\u6597",
            "\u672c\u6b21\u4f11\u606f", "\u6536\u4e3a\u5df1\u7528", "\u66f4\u6362\u526f\u5c06"};
    /**
     * One row per entry of attackTypeMenuTemp: column 0 is the current x of the sliding label and
     * column 1 its resting x; setAttackTypeMenuTemp allocates a third column that this class
     * leaves at 0.
     */
    protected int[][] menuXE = null;
    /**
     * Menu codes shown in the current attack-type menu, in display order; each code indexes
     * attackTypeMenu and the rows of the menu image strips.
     */
    protected int[] attackTypeMenuTemp = null;
    /**
     * Parallel to attackTypeMenuTemp; a value of 1 marks an entry as disabled, which paints it
     * from the greyed menuItem_3 strip and makes pointerPressed ignore taps on it.
     */
    protected int[] allowSelect = null;
    /**
     * Zoom-scaled padding; aboveRowH adds it twice around one font height.
     */
    protected int th = MyLayer.getZoom() * 2;
    protected int enemyH = MyLayer.getZoom() * 60;
    protected int playerH = MyLayer.getZoom() * 60;
    protected int selectMenuX = MyLayer.getZoom() * 100;
    protected int topH = MyLayer.getZoom() * 32;// 顶部的高度
    /**
     * Height of the black strip at the bottom of the screen; it is 0 here, so fightHeight equals
     * the stage height and the bottom fill in StagePaint covers nothing.
     */
    protected int bottomH = 0;
    protected int aboveH;//菜单高
    protected int aboveW;//菜单宽
    protected int aboveRowH = StringUtils.FH + th * 2;//菜单行高
    /**
     * The status held before the last setStatus call; setStatus checks it for 1 or 3 to reset the
     * small attack-type label and close the menu bar when leaving a type menu.
     */
    protected int perStatus = 0;
    /**
     * Drives painting and input: negative values cover start-up and loading, 1 to 17 the selection
     * steps, and 100 and up the bout animation, prize box and result screens.
     */
    protected int status = 0;
    protected int fightType;// 战斗类型
    /**
     * Read by aniEndLogic once every log of a bout has played; true moves on to the prize box or
     * the result screen instead of reopening selection.
     */
    protected boolean fightOver;
    protected boolean forceOut = false;
    /**
     * The player's role; keyPressed, StagePaint and paintFightResult read its state, level, pay
     * record, auto-fight flag and stats.
     */
    protected RoleSprite me;
    protected boolean NPC_RESULT_RECEIVED = false;
    /**
     * Indexes enemySide in the enemy-target states and mySide in the own-object states.
     */
    protected int selectObjectIndex = 0;// 选到谁
    protected int sideFlag;
    protected int attTypeIndex;//当前攻击类型索引
    protected int attId = 0;
    protected int animationCounter = 0;
    /**
     * Fight type codes compared with fightType: MENGJIANG changes the marker over player-type
     * enemies and adds an item count on screen, and PK picks its own opening images in initStart.
     */
    public static final int PLUNDER = 16;

    public static final int QC =11;
    public static final int ARENAPK =12;
    public static final int CHIBI =20;
    public static final int DUEL =19;
    public static final int PK =21;
    public static final int SECT_PK =17;
    public static final int SECT_QUALIFY_PK =18;
    public static final int MENGJIANG = 24;

    int chibi_secne_y = 0;
    int chibi_secne_frame_step = 1;
    int chibi_secne_frame = 0;
    int bb = 0;

    protected int loadIndex = 0;

    /**
     * Set by paintStart at frame 20; keyPressed ignores all input while it holds, and StageRun
     * skips the dismount step.
     */
    protected static final int LOADING_IMAGE = -100;
    /**
     * Set by loadImage once the battle images and both BoutAniPro instances exist; paintStart
     * waits for it before leaving the opening animation.
     */
    protected static final int LOADING_IMAGE_END = -99;

    /**
     * Status from construction until paintStart reaches frame 20.
     */
    protected static final int INIT = -101;
    protected static final int INIT_END = -102;


    /***---------------以下是战斗选择交互流程开始--------------***/
    /**玩家选择攻击类型*/
    protected static final int PLAYER_SELECT_ATTACK_TYPE = 1;
    /**玩家选择攻击目标*/
    protected static final int PLAYER_SELECT_ATTACK_ENEMY=PLAYER_SELECT_ATTACK_TYPE+1;
    /**
     * The selection values skip 4, 13 and 14, so the constants are not a dense range; every check
     * compares them one by one.
     */
    protected static final int CORTEGE_SELECT_ATTACK_TYPE =PLAYER_SELECT_ATTACK_TYPE+2;
    protected static final int CORTEGE_SELECT_ATTACK_ENEMY =PLAYER_SELECT_ATTACK_TYPE+4;

    protected static final int PLAYER_SELECT_GOODS=PLAYER_SELECT_ATTACK_TYPE+5;

    protected static final int PLAYER_SELECT_SKILL=PLAYER_SELECT_ATTACK_TYPE+6;
    protected static final int CORTEGE_SELECT_SKILL =PLAYER_SELECT_ATTACK_TYPE+8;
    protected static final int CORTEGE_SELECT_GOODS =PLAYER_SELECT_ATTACK_TYPE+7;

    protected static final int PLAYER_CALL_CORTEGE_SELECT=PLAYER_SELECT_ATTACK_TYPE+9;
    protected static final int CORTEGE_CHANGE_CORTEGE_SELECT=PLAYER_SELECT_ATTACK_TYPE+10;
    
    /**
     * The four object-selection states share the own-side highlight in paintMySide and the info
     * boxes drawn beside each living own member.
     */
    protected static final int PLAYER_SELECT_OWN_OBJECT=PLAYER_SELECT_ATTACK_TYPE+11;
    protected static final int PLAYER_SELECT_CORTEGE_OBJECT=PLAYER_SELECT_ATTACK_TYPE+15;
    protected static final int CORTEGE_SELECT_OWN_OBJECT =PLAYER_SELECT_ATTACK_TYPE+14;
    protected static final int CORTEGE_SELECT_CORTEGE_OBJECT =PLAYER_SELECT_ATTACK_TYPE+16;
    /***---------------以下是战斗选择交互流程结束--------------***/
    
    /***---------------以下是战斗画面渲染流程开始--------------***/
    protected static final int BOUT_ANIMATION_PROCESSING_INIT =100;
    /**
     * While set, StagePaint runs boutAniProPaint, and the HP bars show only for sprites that
     * aniPro1 or aniPro2 is currently handling.
     */
    protected static final int BOUT_ANIMATION_PROCESSING_START = BOUT_ANIMATION_PROCESSING_INIT+1;
 
    /**
     * StagePaint draws only paintFightResult in this state and returns before any part of the
     * battle scene.
     */
    protected static final int FIGHT_RESULT = BOUT_ANIMATION_PROCESSING_INIT + 2;

    protected static final int FIGHT_OVER = BOUT_ANIMATION_PROCESSING_INIT + 3;

    /**
     * topBarPaint hides the countdown number in this state.
     */
    protected static final int WAIT_FIGHT_RESULT = BOUT_ANIMATION_PROCESSING_INIT + 5;

    /**
     * Held while the prize box sprite shows; StagePaint counts showBoxFrame and moves to
     * FIGHT_RESULT on the 17th frame.
     */
    protected static final int SHOW_PRIZE_BOX = BOUT_ANIMATION_PROCESSING_INIT + 6;

    /***---------------以下是战斗画面渲染流程结束--------------***/
 
    /***---------------以下是战斗相关渲染标识--------------***/
    public String header1;
    public String header2;
    public String name1;// 左上角的名字
    public String name2;// 右上角的名字
    public Paragraph p1; // 头衔
    public Paragraph p2; // 头衔
    /**
     * Counts StagePaint calls; paintStart's timeline keys on it, it restarts at 0 when the opening
     * ends, and StageRun dismounts mounted sprites when it reads 25.
     */
    public int curframe = 0;
    public Image sp_back;
    public Image scene_yj;// 场景的远景
    private Image Left_w ;
    private Image Right_w;
    public Image top_bar_sword;
    Image b1;
    Image b2; 
    /**
     * Extra y offset added to the translation used when both sides and the box sprite are painted.
     */
    public int skill_moving_down = 0;

    Image b3;
    
    /**
     * X offset applied to both sides in StagePaint; it is also passed as the height argument of
     * paintNormalFightScene, where half of it shifts the scene sprite.
     */
    public int translate = 0;
    /**
     * boutAniProPaint moves it by 10 zoom units when a processor reaches status 1 and moves it
     * back when that processor reaches status 6.
     */
    public int object_pos = 0; //地图移动时用到的坐标偏移量
    public Image secen_temp1;//翻转动画背景图片（上）
    public Image secen_temp2;//翻转动画背景图片（下）
    public int step = 3; //移动的步长
    /**
     * Screen shake state read by translate(): shakeType 1 shakes vertically and 2 horizontally,
     * shakeNum counts the positive swings left, and shakeX and shakeY are the offsets StagePaint
     * applies.
     */
    public int shakeX = 0;
    public int shakeY = 0;
    public int shakeType = 0;
    public int shakeNum = 0;
    /**需要渲染的精灵列表**/
    public Vector spriteList;
    
    int e;
    int ddd;
    int gg;
    int hh;
    int line;//线
    int rowH;
    public String newStatus;
    /**
     * Vertical inset of startParagraph inside the start box drawn by paintStart.
     */
    public int rectDY;
    int sprite_tran;// 场景的变化
    /**
     * paintFightResult increments it before anything else, so its first call sees 1 and its
     * timeline checks start from there.
     */
    int result_frame;//战斗总帧数
    
    /**
     * The last player-type sprite added to the enemy side; the result screen uses it to decide
     * whether the opponent is an AI NPC and to open the opponent's details.
     */
    public PlayerSprite emenySprite;
    /***---------------以下是战斗相关渲染标识--------------***/


    protected static int fightHeight;
    /**
     * Static, so every instance shares it and the static getWidth() returns what the latest
     * constructor stored; field initializers that call getWidth() run before the constructor body
     * sets it.
     */
    protected static int fightWidth;

    /**
     * Filled from the first sprite added to each side: the 1 fields from the enemy side and the 2
     * fields from the player's side.
     */
    protected int lvl1, lvl2,roleid1,roleid2,roletype1,roletype2;
    private int goods_show_height;

	/**
	 * Result text shared by all instances; the constructor sets a waiting message and
	 * setFightResult replaces it with the server's text.
	 */
	public static String jl_info = null;
    private  int jl_info_height;

    
    private int enemySideRoleId;
    /**
     * Indexed as [member count - 1][slot][x or y] and filled by initPos; the tables hold
     * formations for one to four members.
     */
    private int[][][] playerSidePos;// 我方站位
    private int[][][] enemySidePos;// 敌方站位

    /**
     * Static name lists that sprites fill through clearImageCache; clearFightSpriteRes cleans
     * every named Resources cache entry and then replaces each list with a new empty one.
     */
    public static HashList needClearSpriteImageTable = new HashList(30);
    public static HashList needClearSpriteBinTable = new HashList(30);

    /**
     * Each row holds four fields from setFightResult: field 1 is printed as the gain, field 2 is a
     * cortege id looked up in mySide, and field 3 equal to "1" plays the c_u animation.
     */
    public static String[][] fj_jy = null;	//副将经验
    /**
     * Four fields from setFightResult: 0 and 1 are printed beside the exp and silver images, 2
     * equal to "1" shows the raised level and the p_u animation, and 3 is printed on the horse
     * row.
     */
    public static String[] p_info = null;
    /**
     * Paragraph built from jl_info; setFightResult builds it and paintFightResult builds it on its
     * first frame if it is still null.
     */
    public static Paragraph ppp = null;
    
    /**
     * Non-null only after setFightResult found prize entries; aniEndLogic then shows the prize box
     * before the result screen.
     */
    public static Paragraph prize_goods = null;
    
    /**
     * Filled with AttackLogs before a bout; boutAniProInit resolves their sprites and
     * boutAniProPaint takes entries from the front until it is empty.
     */
    protected Vector attackObject;//攻击队列

    /**
     * Compared with me.getId(), together with winerAreaid, to choose the win or loss text and
     * image; a winerAreaid of 0 counts as the player's own area.
     */
    protected int winer;
    protected int winerAreaid ;

    private CommonSprite[] scene_sprite = null;
    private Image[] scene_element = null;
    /** 各场景的精灵布置，每个场景按组存放 {精灵序号, x, y} */
    private int[][][][] scene_sprite_array = {
            {
                {{0, 25, 35}},
                {{1, -10, 60}}
            },
            {
                {{2, 80, 60}},
                {{2, 180, 60}},
                {{2, 70, 150}},
                {{2, 170, 150}}
            },
            {},
            {
                {{7, 38, 40}},
                {{8, 0, 15}}
            },
            {
                {{6, 85, 30}}
            },
            {
                {{5, 137, 40}, {5, 181, 50}},
                {{9, 137, 40}, {9, 181, 50}}
            },
            {
                {{4, 171, 60}}
            },
            {},
            {}
    };

    private int[][][][] scene_element_array = {
            {
               {
                    {15,104},
                    {192,93}
                },
                {
                    {6,192},
                    {228,106}
                },
                {
                    {229,105},
                    {7,200}
                }
            },
            {
                {
                    {1,143},
                    {57,127},
                    {234,140},
                    {233,123}
                },
                {
                    {3,160},
                    {229,129},
                    {12,164},
                    {99,133}
                },
                {
                    {238,151},
                    {237,170},
                    {16,110},
                    {77,121}
                }
            },
            {
                {
                     {242,104}
                },
                {
                    {13,101}
                }
            },
            {
                {
                     {208,161},
                     {40,130}
                },
                {
                    {227,122},
                    {48,150}
                }
            },
            {
                {
                     {94,100},
                     {146,100},
                     {20,117},
                     {238,110}
                },
                {
                    {94,100},
                    {146,100},
                    {230,130},
                    {6,118}
               }
            },
            {
                {
                     {198,195},
                     {40,117},
                     {193,128}
                },
                {
                    {229,118},
                    {77,116},
                    {180,168}
                },
                {
                    {11,162},
                    {67,154},
                    {180,138}
                }
            },
            {},{},{}
    };
 
    /**
     * Set from the map's fight type in loadImage.
     */
    private int scene_index = 0;
    private int rand_element_pos_Index = 0;
    private int scene_transType;
    /**
     * StagePaint translates the whole frame by it, and the hit tests add it to sprite and menu x
     * positions.
     */
    protected int scene_x_offset;// 场景相对x偏移量
    int scene_offset_y=0;//场景上边界偏移量
    /**
     * One-shot flag: initFlashScene sets it, and StagePaint fills the battle area with flash_RGB
     * for exactly one frame and clears it.
     */
    private boolean flash_scene=false;
    private int flash_RGB = 0;

    private int f1=0;
    private int f2=0;
    private int f3=0;
    private int f5;
    private int f6;

    /**
     * Box for startParagraph in paintStart: 20 zoom units in from each side and three font lines
     * plus 20 zoom units tall.
     */
    public int rectX=MyLayer.getZoom()*20;
    public int rectW=Stage.getWidth()-rectX*2;
    public int rectH=MyLayer.getZoom()*20+StringUtils.FH*3;
    
    Image exp_l;
    Image exp;//经验
    Image exp_f;
    
    Image goods_icon;
    Image silver;//钱
    
    Image hld_back;
    Image hld_s;
    
    int wz_x,wz_y;
    Image wz;//胜利，失败
    
	// 头像的位置
    protected int headH=MyLayer.getZoom()*60+MyLayer.getZoom()*25+StringUtils.FH;
    /**
     * Horizontal distance each head moves per step of the opening animation.
     */
    protected int headDX=MyLayer.getZoom()*40;
    protected int sHeadX=(Stage.getWidth()-MyLayer.getZoom()*240)/2;
    /**
     * Splits the height left above the start box into thirds; rectY below puts the box two of
     * those thirds down from the heads.
     */
    protected int headDY=(Stage.getHeight()-headH-rectH)/3;
    
    protected int rectY=headH+headDY*2;
    /**
     * Margin subtracted twice from the stage width for the guide paragraph.
     */
    private int tw=8;
    /**
     * Set when auto fight is requested without the required pay record; StagePaint then scrolls a
     * notice for 41 frames instead of showing the auto-fight image.
     */
    private boolean autoNotice=false;
    private int autoNoticeFrame;
    
    /**
     * Width of the turn banner, computed in setStatus from the name, the HP/MP digits and fixed
     * padding; paintTurnSpriteTopInfo slides ff toward it.
     */
    private int turnRoleW;
    private int statusTranX;
    int hmX;//血，魔位置

    private Paragraph guideParagraph;
    
    private Image fight_name_back;
    private Image xuanzhongImage;
    
    
    private FunctionSprite boxSprite;
    int showBoxFrame;
    int showWidth;

    private Image menuItem_1;
    private Image menuItem_2;
    private Image menuItem_3;
    private Image mo;

    private Image s_f;
    private Image scene_jj;
    private Image scene_jj_1;
    private Image scene_dm;
    private Image s_gu;
    private Image s_su;
    private Image s_an;
    private Image scene_gd;// 场景的地板
    
    private Image select_flag;
    private Image select_flag1;
    int selectBackCutW;
    Image selectBackImage;
    
    int selectStartX;
    int selectX;
    int selectW;
    private CommonSprite s_wei;
    private CommonSprite s_du;
    private CommonSprite htmd_1;
    private CommonSprite htmd_2;
    private CommonSprite s_luan;
    
    /**
     * Refreshed from getTurn() on every setStatus call; getTurn returns null in this class.
     */
    protected HumanSprite turnSprite;//!本回合行动的武将
    private NPCSprite xuRuoSprite;
    private ShowSprite xuRuoGuangSprite;
    private HumanSprite selectSprite;
    
    /**
     * Filled by setAttackEffectValue for the current turnSprite and selectSprite.
     */
    private String attackEffectName;
    private String attackEffectValue;
    
    private Paragraph roleP;//角色等级
    private Paragraph trunLvlP;

    /**
     * X position of the moving scene sprite in paintNormalFightScene; it wraps between fixed
     * bounds that depend on the scene's transform type.
     */
    int hulao_dy;
    SelectMenu item;
    boolean menuClose;
    public int splitX;
    public int splitY;
 
	// x坐标
    int s_x=0;
	// 结束的坐标
    int endX=topH+MyLayer.getZoom()*30;
	// 选中对象的名称
    private String selectObjectName="";
    
    /**
     * Y of the selected-object name plate; setSelectObjectName resets it to half the fight width
     * and paintSelectItem eases it toward end_a_x.
     */
    int a_x=0;
    int end_a_x=topH+MyLayer.getZoom()*30;
    /**
     * Horizontal offset of the two mirrored top-bar swords from the centre; topBarPaint moves it
     * between -30 and -3 zoom units.
     */
    private int sword_pos=MyLayer.getZoom()*-30;
    /**
     * Sword animation state read by topBarPaint: 1 and 3 slide in, 2 slides out, 100 marks fully
     * out and shows the countdown, and 0 leaves them still.
     */
    public int sword_type=0;
    /**
     * Set by topBarPaint when a slide-in of type 1 ends, so the swords are skipped for the next
     * single frame.
     */
    boolean skipSwordsOnce=false;
    
    /**
     * Paragraph cache for getSpriteParagraph, keyed by a side prefix and the sprite id;
     * getSpritePosition reads spritePositionCache under the same key.
     */
    private Cache spriteIntrCache=new Cache(14,false);
    private Cache spritePositionCache=new Cache(14,false);
    
    /**
     * Both are created in loadImage; StagePaint reads their drawBlackBack flags on every battle
     * frame, so they must exist before drawStart is cleared.
     */
    protected BoutAniPro aniPro1;// 一动画解析器
    protected BoutAniPro aniPro2;// 二动画解析器
    
    /**
     * X of the roll menu window; initRollMenuList and initPlayerGoodsList start it at the screen
     * width and paintRollMenuList slides it left.
     */
    int itemX=0;
    HumanSprite cortegeTemp=null;
    /**
     * Replacement corteges keyed by id string; addChangeCortege fills it, boutAniProInit looks up
     * targets in it when neither side holds them, and aniEndLogic drops it after each bout.
     */
    private Hashtable change_cortege_temp;
    /**
     * Target offsets for the result image; these initializers run before the constructor stores
     * fightWidth, so the constructor recomputes the x target.
     */
    int wz_x_m=getWidth()/2-MyLayer.getZoom()*48;
    int wz_y_m=getHeight()/2-MyLayer.getZoom()*68;
    /**
     * Three widths that paintFightResult grows by 50 zoom units a frame, starting on frames 14, 15
     * and 16, until each reaches showWidth.
     */
    int[] back_line=new int[3];
    int kuan_x=MyLayer.getZoom()*95;
    int kuan_d=MyLayer.getZoom()*95;
    int select_y=MyLayer.getZoom()*-10;
    int select_d=MyLayer.getZoom()*-10;
    /**
     * Selected row of the result menu; the up and down keys wrap it at both ends.
     */
    int menu_index=0;
    boolean allowKeyPress=false;
    /**
     * Result menu labels, replaced by paintFightResult on its first frame by fight type and
     * opponent; menu_type holds each row's action code, and code 3 opens the opponent's details.
     */
    String[] menu={"\u8fd4\u56de\u573a\u666f", "\u5feb\u901f\u5403\u836f"};
    int[] menu_type={2, 0};
    /**
     * X of the scrolling result text when it is wider than the screen.
     */
    private int noticeX=getWidth();
    private int scrollSpeed=MyLayer.getZoom()*4;
    private int showH=MyLayer.getZoom()*60;
    int w=0;
    int h=0;
    CommonSprite p_u=null;
    CommonSprite c_u=null;
    public boolean sceneSplitting;//是否双场景切换表示位
    /**
     * Image cache behind getFightScreenImage; the clear methods remove named entries per phase and
     * systemGc replaces the whole cache.
     */
    private Cache fightScreenFor40Cache=new Cache(100,false);
    /**
     * When true, paintTurnSpriteTopInfo slides the turn banner out; openTopInfo and closeTopInfo
     * flip it.
     */
    boolean close=true;
    int ff=0;
    int tt=0;
    private Paragraph topInfoP=null;
    private int a_f=0;
    /**
     * b_t is the top-info state: 0 hidden, 1 sliding down or holding, 2 sliding up; a_f is the
     * current slide offset.
     */
    private int b_t=0;
    private int topInfoHoldCount=0;
    int cc=0;
    int moX=0;
    /**
     * Y of the first attack-type row; setAttackTypeMenuTemp recentres it for the number of
     * entries.
     */
    int menuStartPaintY=MyLayer.getZoom()*76+Stage.rowDh*2;
    public Image hpmpcao;
    /**
     * Full length of an HP or MP bar; both bars scale to paintHMpW - 2 pixels.
     */
    public int paintHMpW=34*MyLayer.getZoom();
    public int hpW=0;
    public int mpW=0;
    public int incdesHpW=0;
    public int incdesMpW=0;
    /**
     * The AttackLogs each processor is playing; the start flags record that playback began, and
     * the tran flags record that object_pos has been shifted for that log.
     */
    AttackLogs log1=null;
    AttackLogs log2=null;
    boolean log1start=false;
    boolean log2start=false;
    boolean log1_tran=false;
    boolean log2_tran=false;
    /**
     * The latest bout description paragraphs, appended by addFightBoutDescr and emptied when a new
     * selection round starts.
     */
    private Vector fightBoutDescr=new Vector(5);
    /**
     * For fight types 0 and 1, true reduces the result menu to a single entry.
     */
    protected boolean playerFail=false;
    /**
     * addEnemySideObject appends to it, but once four members are present it replaces the first
     * dead non-player member in place.
     */
    public Vector enemySide=new Vector(1);// 敌方
    public Vector mySide=new Vector(1);// 我方

    /**
     * Set by loadImage; StagePaint paints the two sides only while it is true.
     */
    public boolean drawCharacter;
    public boolean drawEnd;
    /**
     * True from initStart until the opening ends; StagePaint paints only paintStart while it is
     * set.
     */
    public boolean drawStart;
    public Paragraph startParagraph;




    /**
     * Keeps at most six entries: once the list holds more than five, its last element is removed
     * before the new paragraph is appended.
     */
    private void addFightBoutDescr(String str) {

        if(fightBoutDescr.size()>5) {

            fightBoutDescr.removeElementAt(fightBoutDescr.size()-1);

        }

        Paragraph temp=new Paragraph(200,str,1,false);
        fightBoutDescr.addElement(temp);
    }
    
	/**
	 * Clears the image cache and replaces it with a new empty one; systemGc calls it when the
	 * stage is released.
	 */
	private void clearFightResultStageTempImage() {

		fightScreenFor40Cache.clear();
		fightScreenFor40Cache=new Cache(100,false);
		
	}
	
	/**
	 * Both tables are static, so resources registered by any fight are released here; each table
	 * is replaced only if it held names.
	 */
	private void clearFightSpriteRes(){
		
		if(needClearSpriteImageTable.size()>0){
			for(int i=0;i<needClearSpriteImageTable.size();i++){
				Resources.cleanSpriteImageCache((String)needClearSpriteImageTable.elementAt(i));
			}
			needClearSpriteImageTable=new HashList(30);
		}
		
		
		if(needClearSpriteBinTable.size()>0){
			for(int i=0;i<needClearSpriteBinTable.size();i++){
				Resources.cleanMatrixCache((String)needClearSpriteBinTable.elementAt(i));
			}
			needClearSpriteBinTable=new HashList(30);
		}
		
		
	}

	/**根据战斗精灵获取其简介文本段落，按敌我分别缓存**/		
	private Paragraph getSpriteParagraph(HumanSprite sprite,boolean isMe){
		// The key starts with "0_" when the flag is true and "1_" otherwise, so the same sprite id
		// can have one cached paragraph per flag value.
		String spriteKey=isMe?"0_":"1_";
		spriteKey+=sprite.getId();
	
		Paragraph sParagraph=(Paragraph) spriteIntrCache.get(spriteKey);
		if(sParagraph==null){
			StringBuffer buf=new StringBuffer();
			// Builds markup for Paragraph: a level block with role type and level, followed by the
			// name in yellow.
			buf.append("[l]").append(sprite.getRoletype() + "," + sprite.getLvl() + ",").append("[/l]");
			buf.append("[c=ffff00]").append(sprite.getName()).append("[/c]");
			
			sParagraph=new Paragraph(Stage.getWidth(), buf.toString(),1,false);
			
			spriteIntrCache.add(spriteKey, sParagraph);
		}
		
		return sParagraph;
		
	}

	/**
	 * Box bounds for a sprite's info paragraph as {x, y, width, height}; it looks in
	 * spritePositionCache first and computes the box on a miss.
	 */
	private int[] getSpritePosition(Paragraph sParagraph, HumanSprite sprite,
			boolean isMe) {
		String spriteKey=isMe?"0_":"1_";
		spriteKey+=sprite.getId();
		
		int[] position=(int[]) spritePositionCache.get(spriteKey);
		if(position==null){
			position=new int[4];
			// 我方：显示在精灵右侧
			if(isMe){

				// With zoom 1, a paragraph 60 wide and 14 high, and a sprite at (30, 200), the box
				// is 68 wide at x 54, 26 high, and y is 200 - 10 - 19 = 171.
				position[2]=sParagraph.getUseWidth()+MyLayer.getZoom()*8;
				position[0]=sprite.getFight_x()+MyLayer.getZoom()*24;
				
					
				position[3]=sParagraph.getItemHeight()+MyLayer.getZoom()*12;

				position[1]=sprite.getFight_y()-MyLayer.getZoom()*10-(position[3]-MyLayer.getZoom()*7);
				

			}else{
				// 敌方：显示在精灵左侧
				position[2]=sParagraph.getUseWidth()+MyLayer.getZoom()*8;
				// The false branch puts the box to the left of the sprite, ending 24 zoom units
				// before its x, and makes it 10 zoom units taller.
				position[0]=sprite.getFight_x()-MyLayer.getZoom()*24-position[2];

				
					
				position[3]=sParagraph.getItemHeight()+MyLayer.getZoom()*12+MyLayer.getZoom()*10;
				position[1]=sprite.getFight_y()-MyLayer.getZoom()*10-(position[3]-MyLayer.getZoom()*7);

			}
		}

		return position;
	}

    /**
     * Static and backed by fightWidth, so it returns the width stored by the most recent
     * constructor.
     */
    public static int getWidth(){
        return fightWidth;
    }

	/**
	 * Height of the sky band below the top bar, scaled from a 222-pixel reference: with zoom 1,
	 * topH 32 and a 320-pixel stage it is 288 * 30 / 190 = 45.
	 */
	private int apartDy;

	/**
	 * 组装一个战斗舞台
	 * @param fatherStage
     * @param fightType
     */
    public FightStage(Stage fatherStage,int fightType) {
        super(fatherStage);
        // fightType is assigned right after this, before initStart, because initStart picks the
        // opening images from it.
        status=INIT;
        this.fightType=fightType;
        initStart();

        // Set after initStart, which only loads images, and before apartDy and initPos, which
        // depend on the width and height.
        fightWidth=Stage.getWidth();
        // Recomputed here because the field initializer read the static width before this
        // constructor stored it.
        wz_x_m=getWidth()/2-48*MyLayer.getZoom();
        fightHeight=Stage.getHeight()-bottomH;
        
        // The result fields are static, so any result left by an earlier fight is reset here
        // before setFightResult fills them again.
        fj_jy=null;
        jl_info="战斗结果正在计算中，请稍等...";
        ppp=null;
        prize_goods=null;
        
        spriteList=new Vector(1);
        forceOut=false;
        
        // Must precede initPos, which builds every formation from apartDy.
        this.apartDy=(fightHeight-topH)*30/(222-this.topH);

        initPos();
        
        
    }

    private void initNormalSceneSpriteElement() {
        // A nonzero random draw gives transform 0 and a zero draw gives 2; paintNormalFightScene
        // moves the scene sprite rightward for 0 and leftward otherwise.
        scene_transType=Tools.getRandomInt(2)!=0?0:2;
        scene_sprite=new CommonSprite[1];
        scene_sprite[0]=new CommonSprite(0,0,8);
        scene_sprite[0].setCurrentMotion(GameLogic.scene_sprite_name[10], true);
        // Registers the scene sprite's resources in the static clear tables so clearFightSpriteRes
        // releases them after the fight.
        scene_sprite[0].clearImageCache(needClearSpriteImageTable, needClearSpriteBinTable);
    }

	/**
	 * Drops the opening images from the cache once paintStart has finished with them;
	 * fight_name_back stays because the result screen draws it again.
	 */
	private void clearStartStageTempImage() {
		
		fightScreenFor40Cache.remove("ff/back_1.hf");
		
		fightScreenFor40Cache.remove("ff/j.hf");
		fightScreenFor40Cache.remove("ff/j-ray.hf");
		
		fightScreenFor40Cache.remove("ff/p.hf");
		
		fightScreenFor40Cache.remove("ff/k.hf");
		
		fightScreenFor40Cache.remove("ff/v.hf");
		
		fightScreenFor40Cache.remove("ff/s.hf");
		
	}
 

    
    /**
     * Removes the images loaded for the battle phase once the fight moves to the result screen,
     * keeping the result-screen images in the cache.
     */
    private void clearFightingStageTempImage() {

        /**
         * 所有按段生命周期的全局量，进行删除
         */
        fightScreenFor40Cache.remove("ff/bj_w.hf");
        fightScreenFor40Cache.remove("ff/fj_w.hf");
        fightScreenFor40Cache.remove("ff/lj_w.hf");
        fightScreenFor40Cache.remove("ff/zm_w.hf");
        fightScreenFor40Cache.remove("ff/fz_w.hf");
        fightScreenFor40Cache.remove("ff/fb_w.hf");
        fightScreenFor40Cache.remove("ff/wz_w.hf");

        fightScreenFor40Cache.remove("ff/sel_tit_1.hf");
        fightScreenFor40Cache.remove("ff/sel_tit_2.hf");
        fightScreenFor40Cache.remove("ff/sel_tit_3.hf");
        
        fightScreenFor40Cache.remove("ff/select_flag.hf");
        fightScreenFor40Cache.remove("ff/select_flag1.hf");

        fightScreenFor40Cache.remove("ff/mo.hf");
        fightScreenFor40Cache.remove("ff/xuanzhong.hf");

        fightScreenFor40Cache.remove("ff/sword.hf");
        fightScreenFor40Cache.remove("ff/hpmpcao.hf");
        fightScreenFor40Cache.remove("ff/sp_back.hf");
        
        fightScreenFor40Cache.remove("ff/auto_str1.hf");
        fightScreenFor40Cache.remove("ff/auto_str2.hf");
        fightScreenFor40Cache.remove("ff/auto_str3.hf");
        
        // Also drops the temporary matrix and sprite image caches held by Resources.
        Resources.cleanMatrixTempCache();
        Resources.cleanSpriteImageTempCache();
        
    }

	/**
	 * Builds the formation tables: the player's side stands at fightWidth - fightWidth * 30 / 240
	 * and the enemy at fightWidth * 30 / 240, with rows spaced in fifths of the ground height.
	 */
	private void initPos() {

		// With a 320-pixel stage, topH 32 and apartDy 45, the rows start at 112 and the ground
		// span is 243, so the four-member formation stands at y 160, 209, 257 and 306 (x 210 on a
		// 240 width).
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

		// Same rows as the player's side, mirrored to the left edge: x is 30 on a 240-pixel width.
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

	/**
	 * Three passes over the enemy side: figures and dead markers, then bars and status icons above
	 * the figures, then the info boxes when an enemy target is being chosen.
	 */
	private void paintEnemySide(Graphics g) {
		if (null == enemySide) {
			return;
		}
		for (int i = 0; i < enemySide.size(); i++) {
			HumanSprite humanSprite = (HumanSprite) enemySide.elementAt(i);
			// 画选中框
			if (selectObjectIndex == i
					&& (status == PLAYER_SELECT_ATTACK_ENEMY || status == CORTEGE_SELECT_ATTACK_ENEMY)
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
					// Player-type members show the shared weak-state sprites instead of the dead
					// image; these sprites are shared, so every dead member painted advances their
					// frames.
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
					if (fightType == MENGJIANG) {
						GameLogic.mengJiangSprite.paint(g, humanSprite
								.getFight_x(), humanSprite.getFight_y()
								- 35
								* MyLayer.getZoom() - 16);
						GameLogic.mengJiangSprite.nextFrame();
					} else {
						// The marker sits 35 zoom units above the feet, or 46 when the sprite
						// rides a visible horse.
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
				// A member under the wei status is painted but not advanced, so its animation
				// holds still.
				if (!humanSprite.isWeiShow()) {
					humanSprite.nextFrame();
				}
			}
		}

		// Second pass, after all figures, so bars and status icons are drawn over every figure
		// rather than under the next one.
		for (int i = 0; i < enemySide.size(); i++) {
			HumanSprite humanSprite = (HumanSprite) enemySide.elementAt(i);
			if (null == humanSprite || humanSprite.isHidden()
					|| humanSprite.getTempHp() <= 0
					&& humanSprite.isShowFailPic()) {
				continue;
			}
			// 出手顺序和hp mp
			if (status != BOUT_ANIMATION_PROCESSING_START
					|| (aniPro1.isAttackObject(humanSprite) || aniPro2
							.isAttackObject(humanSprite))) {
				// 动画播放时 只画关联人物HP
				if (!humanSprite.isAn()) {
					// Outside bout animation every visible enemy gets bars; during it only members
					// handled by either processor do, and a member with the an flag never shows
					// its bars.
					paintEnemySideHMP(g, humanSprite);
				}
			}
			// 画技能状态
			paintSkillStatus(g, humanSprite);
		}

		// The info boxes only appear while an enemy target is being chosen.
		if (status != PLAYER_SELECT_ATTACK_ENEMY
				&& status != CORTEGE_SELECT_ATTACK_ENEMY) {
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

			// Every living visible enemy gets a box; only the one at selectObjectIndex is drawn as
			// selected.
			paintSelectSpriteInfo(g, humanSprite, true, i == selectObjectIndex);
		}

	}

	/**
	 * Paints the two half-screen snapshots used for the scene transition in place of the normal
	 * background; nothing is drawn until both exist.
	 */
	private void paintFightTempScene(Graphics g) {
		if (secen_temp1 == null || secen_temp2 == null) {
			return;
		}
		// While sceneSplitting is set, the two snapshots slide apart 3 px per frame, the upper one
		// right and the lower one left. The black fill shows through the growing gap.
		if (sceneSplitting) {
			splitX += 3;
		}
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.drawImage(secen_temp1, splitX, 0, Graphics.TOP | Graphics.LEFT);
		// splitY is where the lower snapshot starts, and it moves opposite to the upper one.
		g.drawImage(secen_temp2, -splitX, splitY, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Same three passes as paintEnemySide, for the player's side, with the dead image and the info
	 * boxes mirrored.
	 */
	private void paintMySide(Graphics g) {
		if (null == mySide) {
			return;
		}

		for (int i = 0; i < mySide.size(); i++) {
			HumanSprite humanSprite = (HumanSprite) mySide.elementAt(i);
			// In the own-object states the marker follows selectObjectIndex; in the type and
			// enemy-target states it marks the member whose turn it is.
			if (status == PLAYER_SELECT_OWN_OBJECT || status == CORTEGE_SELECT_OWN_OBJECT
					|| status == PLAYER_SELECT_CORTEGE_OBJECT
					|| status == CORTEGE_SELECT_CORTEGE_OBJECT) {
				if (selectObjectIndex == i && null != humanSprite
						&& !humanSprite.isHidden()) {
					paintSelect(g, humanSprite);
				}
			} else if ((status == PLAYER_SELECT_ATTACK_TYPE
					|| status == CORTEGE_SELECT_ATTACK_TYPE
					|| status == PLAYER_SELECT_ATTACK_ENEMY || status == CORTEGE_SELECT_ATTACK_ENEMY)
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
					// The dead image is mirrored so it faces the same way as the player's side.
					Image img = Resources.getStageTempImage("r/dead.hf", true);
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
					// Player-type members carry meSprite above them, raised to 46 zoom units when
					// a visible horse is ridden.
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
			if (status != BOUT_ANIMATION_PROCESSING_START
					|| (aniPro1.isAttackObject(humanSprite) || aniPro2
							.isAttackObject(humanSprite))) {
				// Unlike the enemy side, the an flag does not hide the player's bars.
				paintMySideHMP(g, humanSprite);
			}
			// 画刀,特效
			paintSkillStatus(g, humanSprite);
		}

		// Own-side info boxes appear only in the four own-object states.
		if (status != PLAYER_SELECT_OWN_OBJECT && status != CORTEGE_SELECT_OWN_OBJECT
				&& status != PLAYER_SELECT_CORTEGE_OBJECT
				&& status != CORTEGE_SELECT_CORTEGE_OBJECT) {
			return;
		}
		for (int i = 0; i < mySide.size(); i++) {
			HumanSprite humanSprite = (HumanSprite) mySide.elementAt(i);
			if (null == humanSprite || humanSprite.isHidden()
					|| (humanSprite.getTempHp() <= 0 && humanSprite
							.isShowFailPic())) {
				continue;
			}

			// The false flag places these boxes to the left of each member and shows both HP and
			// MP.
			paintSelectSpriteInfo(g, humanSprite, false,
					i == selectObjectIndex);
		}
	}

	// 画普通战斗场景
	private void paintNormalFightScene(Graphics g, int width, int height) {
		// 天空
		g.setColor(0xa13b1d);
		// The sky band fills apartDy - 9 pixels under the top bar; the ground starts 9 pixels
		// above the horizon so the two overlap with the floor tiles.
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
		// Ceiling division for the floor tiles: a 240-pixel width with 50-pixel tiles needs 240 /
		// 50 + 1 = 5 tiles, the last one partly offscreen.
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

		// Scenes without a scene sprite stop after the floor.
		if (scene_sprite == null) {
			return;
		}
		// The height argument receives the translate field, so half of it shifts the scene sprite
		// horizontally.
		sprite_tran = height / 2;

		// Transform 0 moves right one pixel a frame and wraps from past 260 zoom units back to
		// -200; otherwise it moves left two pixels and wraps from below -20 to 460.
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

		// The animated ring is drawn at the sprite's feet, with two bracket images placed 15 zoom
		// units to each side.
		GameLogic.smallSelectSprite.paint(g, humanSprite.getFight_x(),
				humanSprite.getFight_y(), 0);
		GameLogic.smallSelectSprite.nextFrame();

		g.drawImage(xuanzhongImage, humanSprite.getFight_x() - 15
				* MyLayer.getZoom(), humanSprite.getFight_y(),
				Graphics.LEFT | Graphics.BOTTOM);
		// The right bracket is the left one mirrored, anchored at its right edge.
		g.drawRegion(xuanzhongImage, 0, 0, xuanzhongImage.getWidth(),
				xuanzhongImage.getHeight(), Sprite.TRANS_MIRROR,
				humanSprite.getFight_x() + 15 * MyLayer.getZoom(), humanSprite
						.getFight_y(), Graphics.RIGHT | Graphics.BOTTOM);

	}

	/**
	 * 画选中的人及选中的人的信息
	 * 
	 * @param isSelect
	 *            是否是被选中
	 */
	private void paintSelectSpriteInfo(Graphics g, HumanSprite humanSprite,
			boolean isEnemy, boolean isSelect) {
		// The isEnemy flag is passed on as the side argument, so enemy boxes use the "0_" key and
		// sit to the right of the member, matching enemySidePos near the left edge.
		Paragraph paragraph = getSpriteParagraph(humanSprite, isEnemy);
		int point[] = getSpritePosition(paragraph, humanSprite, isEnemy);

		// The selected box uses select_flag1 and the others select_flag; the flag sits at the edge
		// facing the member and is mirrored for the player's side.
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

		// Selected boxes use a blue fill and borders, the others a dark red fill with an orange
		// border.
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
		// The side edge facing the member stops 7 pixels short at the bottom, leaving a gap where
		// the flag meets the box.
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

		// Enemy boxes show HP below the paragraph unless the an flag is set; the player's boxes
		// show HP and, 10 zoom units lower, MP.
		paragraph.itemPaint(g, point[0] + 5, point[1] + 3, false);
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
		// Draws the top band: a fill, the bar image tiled across it, three rule lines along its
		// bottom edge, and the two side names.
		g.setColor(0x721600);
		g.fillRect(0, 0, getWidth(), topH);
		// 平铺
		for (int i = 0; i < topH; i++) {
			// The bar image is drawn once per pixel row of the band, and mirrored about the
			// centre, so it tiles down the full height.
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

		// name1, taken from the first enemy added, goes at the left; name2, from the player's
		// side, goes at the right.
		drawString(g, name1, 0xfeff92, 0, 20 * MyLayer.getZoom(),
				(topH - 2 * MyLayer.getZoom() - StringUtils.FH) / 2,
				Graphics.LEFT | Graphics.TOP);
		drawString(g, name2, 0xfeff92, 0, getWidth() - 20 * MyLayer.getZoom(),
				(topH - 2 * MyLayer.getZoom() - StringUtils.FH) / 2,
				Graphics.RIGHT | Graphics.TOP);
	}

	/**
	 * Returns the first enemy whose hit area contains the point, or -1; the area spans from 12
	 * pixels left of the member to the right edge of its info box, and vertically covers both the
	 * figure and the box.
	 */
	private int pointEmenyIndex(int posX, int posY) {
		for (int i = 0; i < enemySide.size(); i++) {
			HumanSprite humanSprite = (HumanSprite) enemySide.elementAt(i);
			Paragraph paragraph = getSpriteParagraph(humanSprite, true);
			int point[] = getSpritePosition(paragraph, humanSprite, true);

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

	/**
	 * Rows are rowH tall, starting at getHeight() - select_y + 8 + 1. Bounds are strict, so a
	 * point exactly on a row border belongs to no row, and -1 is returned.
	 */
	private int pointEndMenuIndex(int posX, int posY) {
		if (posX > selectStartX + selectX
				&& posX < selectStartX + selectX + selectW) {
			for (int i = 0; i < menu.length; i++) {
				// With a 320-pixel stage, select_y 70 and rowH 26, row 0 spans y 259 to 285
				// exclusive and row 1 spans 285 to 311.
				if (posY > Stage.getHeight()
						- select_y
						+ 8
						+ rowH
						* i
						+ 1
						&& posY < Stage.getHeight()
								- select_y
								+ 8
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

	private int pointMenuIndex(int posX, int posY) {
		// Only a narrow band from 20 zoom units left to 30 right of the centre accepts taps.
		if (posX > scene_x_offset + getWidth() / 2 - (20 * MyLayer.getZoom())
				&& posX < scene_x_offset + getWidth() / 2
						+ (30 * MyLayer.getZoom())) {
			for (int i = 0; i < attackTypeMenuTemp.length; i++) {
				// Each row is 28 zoom units tall around its centre at menuStartPaintY plus i row
				// pitches, the same centres paintAttackTypeList draws at.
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

	/**
	 * Mirror of pointEmenyIndex: the hit area runs from the left edge of the member's info box to
	 * 12 pixels right of the member.
	 */
	private int pointMyIndex(int x, int y) {
		for (int i = 0; i < mySide.size(); i++) {
			HumanSprite hs = (HumanSprite) mySide.elementAt(i);
			int[] xy = getSpritePosition(getSpriteParagraph(hs, false), hs, false);
			if (x > xy[0] && x < scene_x_offset + hs.getFight_x() + 12
					&& y > Math.min(scene_offset_y + hs.getFight_y() - 40 * MyLayer.getZoom(), xy[1])
					&& y < Math.max(scene_offset_y + hs.getFight_y(), xy[1] + xy[3])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Fills the predicted effect text for the current attacker and target; both strings stay empty
	 * unless turnSprite and selectSprite are set and the attack type is 1 or 2.
	 */
	private void setAttackEffectValue() {
		attackEffectValue = "";
		attackEffectName = "";
		if (turnSprite != null && selectSprite != null) {
			// Type 2 is a skill: the skill whose id matches attId in the attacker's list gives the
			// value through SkillEffect.
			int type = getAttactType();
			if (type == 2) {
				Skill skill = null;
				Skill[] skills = turnSprite.getSkill();
				if (skills != null && skills.length != 0) {
					for (int i = 0; i < skills.length; i++) {
						if (skills[i] != null && skills[i].getId() == attId) {
							skill = skills[i];
							break;
						}
					}
					if (skill != null) {
						attackEffectValue = SkillEffect.getCurSkillEffect(attId, skill.getLevel(), skill.getSld(),
								turnSprite.getMp());
						// 百分比数值表示机率
						if (attackEffectValue.indexOf("%") > 0) {
							attackEffectName = "机率";
							return;
						}
						attackEffectValue = "-" + attackEffectValue;
						attackEffectName = "威力";
					}
					return;
				}
			} else if (type == 1) {
				// Type 1 is a plain attack: the attacker's ap and the target's df and k_wl,
				// divided by 100, give the predicted damage through FightMath.
				attackEffectValue = "-" + FightMath.getHurtValue(FightMath.getAttValue(turnSprite.getAp(), 0.0F, false),
						FightMath.getRecValue(selectSprite.getDf()), selectSprite.getK_wl() / 100.0F);
				attackEffectName = "威力";
			}
		}
	}

	private void setGuide(String s) {
		// A null text clears the guide; otherwise it becomes a paragraph 2 * tw narrower than the
		// stage.
		if (s == null)
			guideParagraph = null;
		else
			guideParagraph = new Paragraph(Stage.getWidth() - 2 * tw, s, 1, false);
	}

	/**
	 * Parses the server's result text into the static fields; the caller must supply at least
	 * three "`B1!" fields, and the second field split by "`B2@" must supply the five fields read
	 * below.
	 */
	public static void setFightResult(String txt) {
		// Field 0 holds the cortege experience rows, field 1 the result text and field 2 the
		// player's result fields.
		String[] str = StringUtils.split(txt, "`B1!");
		jl_info = str[1];
		ppp = new Paragraph(jl_info, 1, false);
		// With player fields p, q, r, s and t, p_info becomes {p, q, s, t} and r holds the prize
		// list.
		String[] str1 = StringUtils.split(str[2], "`B2@");
		if (str1.length > 0) {
			p_info = new String[4];
			p_info[0] = str1[0];
			p_info[1] = str1[1];
			p_info[2] = str1[3];
			p_info[3] = str1[4];
		}
		// Each "`B3#" prize entry splits on "`B4$" into an icon id and a text, drawn as an icon
		// tag followed by the text and two spaces.
		if (str1[2].length() > 0) {
			StringBuffer sb = new StringBuffer();
			String[] vs = StringUtils.split(str1[2], "`B3#");
			for (int i = 0; i < vs.length; i++) {
				String[] vs1 = StringUtils.split(vs[i], "`B4$");
				sb.append("[i=3]icon/" + vs1[0] + ".hf[/i] ");
				sb.append(vs1[1]);
				sb.append("  ");
			}
			prize_goods = new Paragraph(sb.toString(), 1, false);
		}
		// Each "`B2@" row splits on "`B3#" into exactly the four fields that fj_jy stores.
		String[] str2 = StringUtils.split(str[0], "`B2@");
		if (str2.length > 0) {
			fj_jy = new String[str2.length][4];
			for (int i = 0; i < str2.length; i++) {
				String[] str3 = StringUtils.split(str2[i], "`B3#");
				fj_jy[i][0] = str3[0];
				fj_jy[i][1] = str3[1];
				fj_jy[i][2] = str3[2];
				fj_jy[i][3] = str3[3];
			}
		}
	}

	/**
	 * A null sprite leaves the previous selection and effect text unchanged.
	 */
	private void setSelectSprite(HumanSprite hs, boolean focus) {
		if (hs != null) {
			selectSprite = hs;
			setAttackEffectValue();
		}
	}

	/**
	 * Advances the shake one frame: the offset alternates between +3 and -3 zoom units, and
	 * shakeNum drops only on positive swings, so shakeNum 2 gives +3, -3, +3 and then a reset on
	 * the fourth frame.
	 */
	private void translate() {
		if (shakeType != 0) {
			if (shakeNum > 0) {
				if (shakeType == 1) {
					shakeY = shakeY == 0 ? 3 * MyLayer.getZoom() : -shakeY;
				} else if (shakeType == 2) {
					shakeX = shakeX == 0 ? 3 * MyLayer.getZoom() : -shakeX;
				}
				// Swings to the negative side do not count, so each unit of shakeNum covers a full
				// back-and-forth.
				if (shakeX > 0 || shakeY > 0)
					shakeNum--;
			} else {
				shakeType = 0;
				shakeNum = 0;
				shakeX = 0;
				shakeY = 0;
			}
		}
	}

	/**
	 * Paints one frame; the order matters because every g.translate here is cumulative and is
	 * undone in reverse before the top bar.
	 */
	@Override
	public void StagePaint(javax.microedition.lcdui.Graphics g) {
		// Incremented before the opening check, so paintStart sees 1 on its first frame.
		curframe++;
		if (drawStart) {
			paintStart(g);
			return;
		}
		// showBoxFrame is compared before it increments, so the values 0 to 15 keep the box and
		// the 17th frame switches to the result screen.
		if (status == SHOW_PRIZE_BOX) {
			if (showBoxFrame++ > 15) {
				setStatus(FIGHT_RESULT);
				clearFightingStageTempImage();
				clearFightSpriteRes();
			}
		}
		// Once on the result screen nothing of the battle is drawn, and the translations below are
		// never applied.
		if (status == FIGHT_RESULT) {
			paintFightResult(g);
			return;
		}
		// The shake offsets are computed first so the background and the characters use the same
		// values this frame.
		translate();
		g.translate(scene_x_offset, 0);
		g.translate(shakeX, shakeY);
		// paint fight bg and background motivity
		if (secen_temp1 == null || secen_temp2 == null)
			paintNormalFightScene(g, 0, translate);
		else
			paintFightTempScene(g);
		// Only the background shakes at this step; the characters get their own translation below,
		// which includes the shake again.
		g.translate(-shakeX, -shakeY);
		// Either processor can request a black battle area, drawn over the background and under
		// the characters.
		if (aniPro1.drawBlackBack || aniPro2.drawBlackBack) {
			g.setColor(0);
			g.fillRect(0, topH, getWidth(), Stage.getHeight() - bottomH - topH);
		}
		// paint flash
		if (flash_scene) {
			// Cleared as soon as it is read, so a flash lasts one frame.
			flash_scene = false;
			g.setColor(flash_RGB);
			g.fillRect(0, topH, getWidth(), Stage.getHeight() - bottomH - topH);
		}
		// Characters get the translate offset, the shake and the skill drop; this is undone
		// exactly before the info layers.
		g.translate(translate + shakeX, shakeY + skill_moving_down);
		if (drawCharacter) {
			// paint myside
			paintMySide(g);
			// paint other side
			paintEnemySide(g);
			// The prize box is drawn in the same translated space as the characters.
			if (boxSprite != null) {
				boxSprite.paint(g, boxSprite.getX(), boxSprite.getY(), 0);
				boxSprite.nextFrame();
			}
		}
		// paint fight info
		g.translate(-translate - shakeX, -shakeY - skill_moving_down);
		// The turn banner is hidden during bout animation and on the result screen.
		if (status != BOUT_ANIMATION_PROCESSING_START && status != FIGHT_RESULT) {
			paintTurnSpriteTopInfo(g);
		}
		// 显示大将军令数量
		if (fightType == MENGJIANG) {
			// The count is the sum of held amounts for items 69, 343 and 375; a missing item adds
			// nothing.
			ObjectSG cs1 = (ObjectSG) GameLogic.myObjectSG.get("69");
			int total = 0;
			if (cs1 != null) {
				total += cs1.getHasNum();
			}
			cs1 = (ObjectSG) GameLogic.myObjectSG.get("343");
			if (cs1 != null) {
				total += cs1.getHasNum();
			}
			cs1 = (ObjectSG) GameLogic.myObjectSG.get("375");
			if (cs1 != null) {
				total += cs1.getHasNum();
			}
			String s = "大将军令 X " + total;
			g.setFont(StringUtils.font);
			g.setColor(0xFFFF00);
			g.drawString(s, 8, topH + 3, 20);
		}
		// Skill effects and the top info strip are drawn over both sides and before the status
		// menus.
		paintSkillSprite(g);
		paintTopBlackForInfo(g);
		// Each selection state draws its own menu; roll-list and target states also show the small
		// attack-type label.
		switch (status) {
		case PLAYER_SELECT_ATTACK_TYPE:
		case CORTEGE_SELECT_ATTACK_TYPE:
			paintAttackTypeList(g);// 显示攻击方式选择框
			break;
		case PLAYER_SELECT_GOODS:
		case PLAYER_SELECT_SKILL:
		case CORTEGE_SELECT_GOODS:
		case CORTEGE_SELECT_SKILL:
		case PLAYER_CALL_CORTEGE_SELECT:
		case CORTEGE_CHANGE_CORTEGE_SELECT:
			paintRollMenuList(g);// 显示菜单选择框
			paintSelectAttackType(g);// 显示攻击方式(小框)
			break;
		case PLAYER_SELECT_ATTACK_ENEMY:
		case CORTEGE_SELECT_ATTACK_ENEMY:
		case PLAYER_SELECT_OWN_OBJECT:
		case CORTEGE_SELECT_OWN_OBJECT:
		case PLAYER_SELECT_CORTEGE_OBJECT:
		case CORTEGE_SELECT_CORTEGE_OBJECT:
			paintSelectItem(g);// 显示选择目标
			paintSelectAttackType(g);// 显示攻击方式(小框)
			break;
		case BOUT_ANIMATION_PROCESSING_START:
			g.translate(shakeX, shakeY);
			boutAniProPaint(g);
			g.translate(-shakeX, -shakeY);
			break;
		default:
			break;
		}
		// 显示正在托管图片
		if (me.getState() == 1 && me.getLvl() >= 20
				&& (status == PLAYER_SELECT_ATTACK_TYPE || status == CORTEGE_SELECT_ATTACK_TYPE || status == BOUT_ANIMATION_PROCESSING_START)) {
			// The notice scrolls left 8 pixels a frame inside a one-line clip at the bottom and
			// alternates colour every third frame; after 41 frames it stops and the auto-fight
			// image returns.
			if (autoNotice) {
				// The clip keeps the scrolling text in its line; the full clip is restored right
				// after.
				g.setClip(0, getHeight() - bottomH - StringUtils.FH, getWidth(),
						StringUtils.FH);
				drawString(g,
						"使用过充值卡即可永久开启自动战斗",
						autoNoticeFrame % 3 == 0 ? 0xFFFAFA : 0xFFFF00,
						0x791414, getWidth() - autoNoticeFrame * 8, getHeight()
								- bottomH - StringUtils.FH, 20);
				g.setClip(0, 0, Stage.getWidth(), Stage.getHeight());
				autoNoticeFrame++;
				if (autoNoticeFrame > 40) {
					autoNoticeFrame = 0;
					autoNotice = false;
				}
			} else
				g.drawImage(me.isAutoFight() ? getFightScreenImage("ff/auto_str1.hf")
						: getFightScreenImage("ff/auto_str2.hf"), getWidth() / 2, getHeight() - bottomH, 33);
		} else if (status == PLAYER_SELECT_ATTACK_ENEMY || status == CORTEGE_SELECT_ATTACK_ENEMY || status == PLAYER_SELECT_OWN_OBJECT || status == CORTEGE_SELECT_OWN_OBJECT
				|| status == PLAYER_SELECT_CORTEGE_OBJECT || status == CORTEGE_SELECT_CORTEGE_OBJECT || status == PLAYER_SELECT_GOODS || status == CORTEGE_SELECT_GOODS
				|| status == PLAYER_SELECT_SKILL || status == CORTEGE_SELECT_SKILL || status == PLAYER_CALL_CORTEGE_SELECT || status == CORTEGE_CHANGE_CORTEGE_SELECT)
			g.drawImage(getFightScreenImage("ff/auto_str3.hf"), getWidth() / 2,
					getHeight() - bottomH, 33);

		// down black bar
		g.setColor(0);
		// Fills the bottom strip, which is empty while bottomH is 0.
		g.fillRect(0, Stage.getHeight() - bottomH, Stage.getWidth(), bottomH);

		// top bar
		topBarPaint(g);

		// Undoes the scene offset applied at the start of the frame.
		g.translate(-scene_x_offset, 0);

		g.setClip(0, 0, Stage.getWidth(), Stage.getHeight());
		// Any horizontal translation still left positive is removed so the next frame starts from
		// zero.
		if (g.getTranslateX() > 0) {
			g.translate(-g.getTranslateX(), 0);
		}
	}

	@Override
	public void StageRun(int keyStates) {
		// Runs once per tick, before painting, for both sides.
		GameLogic.prepareHeartBeat();
		for (int i = 0; i < mySide.size(); i++) {
			HumanSprite hs = (HumanSprite) mySide.elementAt(i);
			if (hs != null) {
				if (!hs.isNotShowHorse() && hs.getHorse() > 0
						&& status != INIT
						&& status != LOADING_IMAGE) {
					// Mounted members dismount on frame 25 of the battle, once start-up and
					// loading are over, and return to the default action.
					if (curframe == 25) {
						hs.setNotShowHorse(true);
						hs.initDefault(GameLogic.actionName[0], true);
					}
				}
				// A pending wei trigger is consumed here and replaced by a one-shot effect sprite
				// at the member's position.
				if (hs.isWeiJc()) {
					hs.setWeiJc();
					addSkillSprite(hs.getFight_x(), hs.getFight_y(),
							GameLogic.commonName[32], hs.getTransType(), 0);
				}
			}
		}
		for (int i = 0; i < enemySide.size(); i++) {
			HumanSprite hs = (HumanSprite) enemySide.elementAt(i);
			if (hs != null) {
				if (!hs.isNotShowHorse() && hs.getHorse() > 0
						&& status != INIT
						&& status != LOADING_IMAGE) {
					if (curframe == 25) {
						hs.setNotShowHorse(true);
						hs.initDefault(GameLogic.actionName[0], true);
					}
				}
				if (hs.isWeiJc()) {
					hs.setWeiJc();
					addSkillSprite(hs.getFight_x(), hs.getFight_y(),
							GameLogic.commonName[32], hs.getTransType(), 0);
				}
			}
		}
	}

	/**
	 * Stores the sprite under its id as a string so boutAniProInit can resolve swap targets that
	 * are not yet on either side.
	 */
	public void addChangeCortege(int id, HumanSprite hs) {
		if (change_cortege_temp == null) {
			change_cortege_temp = new Hashtable(2);
		}
		change_cortege_temp.put(String.valueOf(id), hs);
	}

	/**
	 * Adds an enemy; the first call also fills the left-hand name, head, level and start
	 * paragraph.
	 */
	public void addEnemySideObject(HumanSprite hs) {
		// 满员时复用已阵亡的非玩家位置
		int index = -1;
		// Only a full side of four reuses a slot, and only the first dead member that is not
		// player-type; otherwise the sprite is appended.
		if (enemySide.size() >= 4) {
			for (int i = 0; i < enemySide.size(); i++) {
				HumanSprite old = (HumanSprite) enemySide.elementAt(i);
				if (old != null && old.getSpriteType() != 1 && old.getTempHp() <= 0) {
					index = i;
					break;
				}
			}
		}
		// Player-type enemies are recorded in GameLogic.playerCache so their details can be opened
		// later.
		if (hs.getSpriteType() == 1) {
			emenySprite = (PlayerSprite) hs;
			boolean otherArea = false;
			// An area id other than 0 and the player's own marks a player from another area, whose
			// cache key becomes area id, underscore, id.
			if (emenySprite.getAreaId() != 0 && emenySprite.getAreaId() != GameLogic.config.getMyAreaId()) {
				otherArea = true;
			}
			// 其他区的玩家以"区号_id"为键缓存
			String key = (otherArea ? emenySprite.getAreaId() + "_" : "") + emenySprite.getId();
			if (GameLogic.playerCache.get(key) == null) {
				Player player = new Player();
				player.setId(emenySprite.getId());
				player.setLevel(emenySprite.getLvl());
				player.setRoleType(emenySprite.getRoletype());
				player.setName(emenySprite.getName());
				player.setRealHeadId(emenySprite.getRealHeadId());
				player.setOnline(1);
				player.setSex(emenySprite.getSex());
				player.setSingleSmallHeader(emenySprite.getSingleSmallHeader());
				player.setTitleName(emenySprite.getTitleName());
				player.setAreaId(emenySprite.getAreaId());
				player.setAreaName(emenySprite.getAreaName());
				GameLogic.playerCache.add(key, player);
			}
		}
		// Enemies are mirrored with transform 2 so they face the player's side.
		hs.setTransType(2);
		if (index >= 0) {
			enemySide.setElementAt(hs, index);
		} else {
			enemySide.addElement(hs);
		}
		// Only the first enemy added fills these fields; a missing head id becomes "default".
		if (name1 == null) {
			name1 = hs.getName();
			header1 = hs.getRealHeadId();
			lvl1 = hs.getLvl();
			roleid1 = hs.getId();
			roletype1 = hs.getRoletype();
			if (header1 == null) {
				header1 = "default";
			}
			p1 = new Paragraph("[c=ffff00]" + name1 + "[/c][l]" + roletype1 + "," + lvl1 + ",[/l]", 1, false);
		}
	}

	/**
	 * Adds a member to the player's side with the same slot reuse as addEnemySideObject; the first
	 * call fills the right-hand name fields.
	 */
	public void addMySideObject(HumanSprite hs) {
		// 满员时复用已阵亡的非玩家位置
		int index = -1;
		if (mySide.size() >= 4) {
			for (int i = 0; i < mySide.size(); i++) {
				HumanSprite old = (HumanSprite) mySide.elementAt(i);
				if (old != null && old.getSpriteType() != 1 && old.getTempHp() <= 0) {
					index = i;
					break;
				}
			}
		}
		// The player's side is drawn untransformed.
		hs.setTransType(0);
		if (index >= 0) {
			mySide.setElementAt(hs, index);
		} else {
			mySide.addElement(hs);
		}
		// sideFlag follows every added member, so it ends with the side of the last one.
		sideFlag = hs.getFightSide();
		if (name2 == null) {
			name2 = hs.getName();
			header2 = hs.getRealHeadId();
			lvl2 = hs.getLvl();
			roleid2 = hs.getId();
			roletype2 = hs.getRoletype();
			if (header2 == null) {
				header2 = "default";
			}
			p2 = new Paragraph("[l]" + roletype2 + "," + lvl2 + ",[/l][c=ffff00]" + name2 + "[/c]", 1, false);
		}
	}

	/**
	 * Queues a one-shot effect at a fight position; paintSkillSprite removes it when its animation
	 * ends.
	 */
	public void addSkillSprite(int x, int y, String motion, int transType, int delayFrame) {
		SkillSprite sp = new SkillSprite(0, 0, 8);
		sp.setCurrentMotion(motion, false);
		sp.setFightPos(x, y);
		sp.setTransType(transType);
		sp.setStartDelayFrame(delayFrame);
		// Its resources go into the static clear tables so clearFightSpriteRes releases them after
		// the fight.
		sp.clearImageCache(needClearSpriteImageTable, needClearSpriteBinTable);
		spriteList.addElement(sp);
	}

	@Override
	public void alertPointerPressed(int x, int y) {
	}

	@Override
	public void alertSelect(int index, int conType, Object obj) {
	}

	/**
	 * Returns false in this class, which keeps the catch entry disabled in
	 * initPlayerAttackTypeSelectList.
	 */
	public boolean allowCatch() {
		return false;
	}

	@Override
	public void alertSoftKeyAction(int index, int actionType, int keyCode) {
	}

	/**
	 * Empty here; aniEndLogic and keyPressed call it when a new round may start.
	 */
	public void autoFight() {
	}

	/**
	 * Runs when boutAniProPaint has played every log of the bout.
	 */
	public void aniEndLogic() {
		// 清除处理动画缓冲指针
		aniPro1.init();
		// Both processors are reset, and the swords slide out on the top bar.
		aniPro2.init();
		sword_type = 2;

		change_cortege_temp = null;
		// A finished fight adds a winner line naming the player's side when the player's id and
		// area match, otherwise the enemy's.
		if (fightOver) {
			aniPro1.clear();
			aniPro2.clear();
			addFightBoutDescr(FightLogic.getA_C((winer == me.getId() && (winerAreaid == 0 || winerAreaid == GameLogic.config
					.getMyAreaId())) ? name2 : name1)
					+ "战胜!");
			// 设置状态
			if (prize_goods != null) {
				// The box appears where the last attack target stood, or centred when that point
				// lies in the left half.
				initPrizeBoxSprite(BoutAniPro.last_attackObject_X,
						BoutAniPro.last_attackObject_Y);
				setStatus(SHOW_PRIZE_BOX);
			} else {
				// Without prizes the result screen starts at once and the battle images and sprite
				// resources are released.
				setStatus(FIGHT_RESULT);
				clearFightingStageTempImage();
				clearFightSpriteRes();
			}
		} else {
			// A continuing fight clears the bout text and status before the next selection round.
			fightBoutDescr.removeAllElements();
			selectObjectName = "";
			setStatus(0);
			autoFight();
		}
	}

	/**
	 * Resolves each log's attacker and targets to sprites, then moves every log of attack type 4
	 * to the end of the queue in its original order.
	 */
	protected void boutAniProInit() {
		Vector vs = new Vector(1);
		for (int i = 0; i < attackObject.size(); i++) {
			AttackLogs al = (AttackLogs) attackObject.elementAt(i);
			if (al.getAttacker() != null) {
				// The attacker's first id is an object index looked up on both sides.
				al.setAttackerSprite(getHumanSprite(al.getAttacker()[0]));
			}
			if (al.getAttackObject() != null) {
				for (int j = 0; j < al.getAttackObject().size(); j++) {
					int[] val = (int[]) al.getAttackObject().elementAt(j);
					HumanSprite hs = getHumanSprite(val[0]);
					if (hs == null) {
						// Targets missing from both sides are looked up among the swapped-in
						// corteges.
						hs = getChangeCortege(val[0]);
					}
					al.addAttackObjectSprite(hs);
				}
			}
			// 攻击类型为4的日志移到列表最后
			if (al.getAttackType() == 4) {
				// The index steps back after removal so the next log, which shifted into this
				// slot, is not skipped.
				vs.addElement(al);
				attackObject.removeElementAt(i);
				i--;
			}
		}
		if (vs.size() > 0) {
			for (int i = 0; i < vs.size(); i++) {
				attackObject.addElement(vs.elementAt(i));
			}
		}
	}


	/**
	 * Draws text with a one-pixel outline: four copies in col2 offset up, down, left and right,
	 * then the text in col1 on top.
	 */
	public void drawString(Graphics g, String str, int col1, int col2, int xx, int yy,int align) {
		if (str != null) {
			g.setFont(StringUtils.font);
			g.setColor(col2);
			g.drawString(str, xx, yy - 1, align);
			g.drawString(str, xx, yy + 1, align);
			g.drawString(str, xx - 1, yy, align);
			g.drawString(str, xx + 1, yy, align);
			g.setColor(col1);
			g.drawString(str, xx, yy, align);
		}
	}
	
	@Override
	public void doEvent(int eventId, Object data) {
		switch (eventId) {
		// Event 384 resets every member of the player's side to the untransformed look.
		case 384:
			for(int i=0;i<mySide.size();i++){				
				HumanSprite item = (HumanSprite) mySide.elementAt(i);
				if (item == null)							
					continue;
				item.setTransType(0); //将变色精灵的变色种类都置为不变色
			}
			break;
		// Event 309 carries a number as text that becomes the player's body count.
		case 309:
			me.setBodyNum(Tools.getInt((String)data));
			break;
		}
	}


	/** 将掉线，失魂精灵恢复成正常显示状态 */
	public void endInitSpriteStatus(){
		// Clears skill status and fight offsets, shows horses again and restarts the default
		// action for every member of the player's side.
		for (int i = 0; i < mySide.size(); i++) {
			HumanSprite item = (HumanSprite) mySide.elementAt(i);
			if (item == null)
				continue;
			item.initSkillStatus();
			item.clearFightMoveXY();
			item.setNotShowHorse(false);
			item.initDefault(GameLogic.actionName[0], true);//将掉线，失魂精灵恢复成正常显示状态
		}
	}

	/**
	 * Dropping either snapshot makes StagePaint fall back to the normal scene.
	 */
	public void clearTempScene(){
		secen_temp1 = null;
		secen_temp2 = null;
		sceneSplitting = false;
	}

	/**
	 * Created on first use and reused for every dead player-type member on both sides.
	 */
	protected ShowSprite getXuRuoGuangSprite() {
		if (xuRuoGuangSprite == null) {
			xuRuoGuangSprite = new ShowSprite(0, 0);
			xuRuoGuangSprite.initDefault("fs/kulou", "fs/xrxg", true);
		}
		return xuRuoGuangSprite;
	}
	
	protected NPCSprite getXuRuoSprite() {
		if(xuRuoSprite==null){
			xuRuoSprite = new NPCSprite(21, 38);
			String [] arr={"xr_h","xr_b","xr"};
		    xuRuoSprite.setResArray(arr);
			xuRuoSprite.initDefault(GameLogic.actionName[0], true);
		}
		return xuRuoSprite;
	}

	public void changeCortege(int type){
	}

	public void closeTopInfo(){
		close = true;
	}

	public void closeMenuBar(){
		menuClose = true;
	}

	/**
	 * Maps a menu code to its row in the greyed menuItem_3 strip: 2 to 2, 3 to 3, 6 to 1, 7 to 4,
	 * and any other code to 0.
	 */
	public int getMenuItem_3(int menuItem) {
		int tempItem = 0;
		switch (menuItem) {
		case 2:
			tempItem = 2;
			break;
		case 3:
			tempItem = 3;
			break;
		case 6:
			tempItem = 1;
			break;
		case 7:
			tempItem = 4;
			break;
		}
		return tempItem;
	}

	/**
	 * Returns null in this class, so setStatus leaves turnSprite null and the turn banner hidden.
	 */
	public HumanSprite getTurn(){
		return null;
	}
	
	public void initCortegeAttackTypeSelectList() {//备用战将攻击类型的初始化
		
		// On maps 1 and 2 below level 5 the cortege menu holds a single entry with code 0.
		if(WorldStage.getMySprite().getLvl()<5 && (WorldStage.map.getId() == 1 || WorldStage.map.getId() == 2)){//新手地图且等级低于5时，只有攻击
			int [] arr4 = new int [1];
			setAttackTypeMenuTemp(arr4);
		}else{
			// Otherwise the menu holds codes 0, 1, 2, 5 and 7 in that order.
			int [] arr3 = new int [5];
			
			arr3[1] = 1;
			arr3[2] = 2;
			arr3[3] = 5;
			arr3[4] = 7;
			
			setAttackTypeMenuTemp(arr3);
		}

		attTypeIndex = 0; // 当前攻击类型索引
		attId = 0;
		selectObjectIndex = 0;

		// The checks below address fixed positions 1, 2 and 4 of the five-entry menu, and they are
		// skipped on maps 1 and 2.
		if (attackTypeMenuTemp != null) {
			allowSelect = new int [attackTypeMenuTemp.length];
			if(WorldStage.map.getId() != 1 && WorldStage.map.getId() != 2){
				// Position 1, code 1, is disabled when the acting cortege has no skills.
				if(turnSprite.getSkill()==null||turnSprite.getSkill().length==0){//无技能
					allowSelect[1] = 1;//禁止技能
				}

				boolean flag = false;
				// Position 2, code 2, stays enabled only if some owned item has type 1, 2 or 3.
				for(int i=0;i<GameLogic.myObjectSG.size();i++){
					ObjectSG obj = (ObjectSG)GameLogic.myObjectSG.elementAt(i);
					if(obj.getType() == 1 || obj.getType() == 2 || obj.getType() == 3){
						flag = true;
						break;
					}
				}

				if(flag == false){//无恢复物品（消耗品）
					allowSelect[2] = 1;//禁止物品
				}

				Vector vec = new Vector();
				for(int i=0;i<GameLogic.myCortegeSpriteTable.size();i++){
					CortegeSprite cs = (CortegeSprite)GameLogic.myCortegeSpriteTable.elementAt(i);
					//增加备将等级限制
					if(cs.getHp()>5&&(cs.getLvl()-me.getLvl()<=10||me.getRoletype()>10)&&!isFightCortege(cs.getId())){
						vec.addElement(cs);
					}
				}
				
				if(vec.size()==0){// 备将都不能用
					allowSelect[4] = 1;//禁止换将
				}

				
				// The first living enemy becomes the initial target, or index 0 if none has HP.
				for(int i=0;i<enemySide.size();i++){
					HumanSprite op = (HumanSprite)enemySide.elementAt(i);
					if(op!=null&&op.getHp()>0){
						selectObjectIndex = i;
						break;
					}
				}

				// aboveW is scaled by zoom here, while initPlayerAttackTypeSelectList uses the
				// fixed 80.
				aboveW = 80*MyLayer.getZoom();
				aboveH = aboveRowH*attackTypeMenuTemp.length-1;
			}
		}
	}
	
	/**
	 * Installs the given menu codes and disables the entries that cannot be used; the first living
	 * enemy becomes the default target.
	 */
	protected void initPlayerAttackTypeSelectList(int [] attMenuTemp) {
		attTypeIndex = 0; // 当前攻击类型索引
		attId = 0;
		setAttackTypeMenuTemp( attMenuTemp);
		selectObjectIndex = 0;
		if (attackTypeMenuTemp != null) {
			allowSelect = new int [attackTypeMenuTemp.length];
				
				// Checks are by menu code, so the same codes work at any position in the menu.
				for( int i = 0; i < attackTypeMenuTemp.length; i++ ) { //遍历数组，判断每类攻击
					if(attackTypeMenuTemp[i] == 1 ) { //如果有技能，但是我的数据中没有技能，表示没有技能可以使用 
						// Code 1 is disabled when the player has no skills.
						if(me!=null&&me.getSkill()==null||me.getSkill().length==0){//无技能
							allowSelect[i] = 1;//禁止技能
						}
					}else if(attackTypeMenuTemp[i] == 2 ) { //如果有道具选项，遍历菜单时，判断出没有任何道具，表示无法使用
						// Code 2 is disabled unless some owned item has type 1, 2 or 3.
						boolean flag = false;
						for(int j=0;j<GameLogic.myObjectSG.size();j++){
							ObjectSG obj = (ObjectSG)GameLogic.myObjectSG.elementAt(j);
							if(obj.getType() == 1 || obj.getType() == 2 || obj.getType() == 3){
								flag = true;
								break;
							}
						}
						if(flag == false){//无恢复物品（消耗品）
							allowSelect[i] = 1;//禁止物品
						}
					}else if(attackTypeMenuTemp[i] == 6 ) {//如果有劝降选项
						// Code 6 follows allowCatch(), which is false in this class.
						if(!allowCatch()){
							allowSelect[i] = 1;//禁止劝降
						}
					}else if(attackTypeMenuTemp[i]==3){//有招将选项
						// Code 3 is disabled when no reserve has more than 5 HP outside the fight,
						// or when the fighting count reaches the level's maximum.
						Vector vec = new Vector();
						for(int j=0;j<GameLogic.myCortegeSpriteTable.size();j++){
							CortegeSprite cs = (CortegeSprite)GameLogic.myCortegeSpriteTable.elementAt(j);
							if(cs.getHp()>5&&!isFightCortege(cs.getId())){
								vec.addElement(cs);
							}
						}
						if(getMyFightCortegeCount(me.getId())>=GameLogic.getUserMaxFightCortege(me.getLvl())||vec.size()==0){// 备将都不能用
							allowSelect[i] = 1;//禁止招将
						}
					}

				}
				
				for(int i=0;i<enemySide.size();i++){
					HumanSprite op = (HumanSprite)enemySide.elementAt(i);
					if(op!=null&&op.getHp()>0){
						selectObjectIndex = i;
						break;
					}
				}
	
				// aboveH is one pixel less than the menu's row count times aboveRowH.
				aboveW = 80;
				aboveH = aboveRowH*attackTypeMenuTemp.length-1;
		}
	}

	/**
	 * Returns 0 in this class, so item lists count every held item as available.
	 */
	protected int getGoodsUseCount(int goodsId) {
		return 0;
	}

	/**
	 * 返回己方损失血量最多的精灵
	 * 
	 * @param notSendIndex 排除的精灵索引
	 */
	public HumanSprite getMySideMinHp(int notSendIndex) {
		// Returns the member missing the most HP, skipping the given object index and dead
		// non-player members; with missing values 0, 30 and 10 it returns the one missing 30, and
		// it returns null when none is missing any.
		HumanSprite result = null;
		int rate = 0;
		for (int i = 0; i < mySide.size(); i++) {
			HumanSprite hs = (HumanSprite) mySide.elementAt(i);
			if (hs == null || notSendIndex == hs.getObjectIndex()){
				continue;
			}
			// While rate is 0 any candidate updates it, but result changes only when the missing
			// amount is positive.
			if ((rate == 0 ||rate < hs.getHp_max()-hs.getHp())&&
				(hs.getTempHp() > 0 || hs.getSpriteType() == 1)) {
					
				rate = hs.getHp_max()-hs.getHp();
				if(rate>0)
					result = hs;
			}
		}
		return result;
	}
	
	/**
	 * Picks uniformly among living members and player-type members, skipping the given object
	 * index; returns null when none qualify.
	 */
	public HumanSprite getRandMySide(int notSendIndex) {
		Vector vec = new Vector();
		for (int i = 0; i < mySide.size(); i++) {
			HumanSprite hs = (HumanSprite) mySide.elementAt(i);
			if (hs == null || notSendIndex == hs.getObjectIndex())
				continue;
			if (hs.getTempHp() > 0 || hs.getSpriteType() == 1) {
				vec.addElement(hs);
			}
		}
		if(vec.size()>0){
			int index = Tools.getRandomInt(vec.size());
			return (HumanSprite)vec.elementAt(index);
		}
		return null;
	}

	/**
	 * Returns 0 in this class, so only the reserve check limits the call-cortege entry.
	 */
	public int getMyFightCortegeCount(int not_cortegeId) {
		return 0;
	}

	/**
	 * 按对象索引查找双方精灵
	 * 
	 * @param svrIndex
	 * @return
	 */
	public HumanSprite getHumanSprite(int svrIndex) {
		// Looks up a sprite by object index, searching the player's side first, so the player's
		// side wins if both sides hold the index.
		HumanSprite hs;
		if (mySide != null) {
			for (int i = 0; i < mySide.size(); i++) {
				hs = (HumanSprite) mySide.elementAt(i);
				if (hs != null && hs.getObjectIndex() == svrIndex)
					return hs;
			}
		}
		if (enemySide != null) {
			for (int i = 0; i < enemySide.size(); i++) {
				hs = (HumanSprite) enemySide.elementAt(i);
				if (hs != null && hs.getObjectIndex() == svrIndex)
					return hs;
			}
		}
		return null;
	}
	
	
	/**
	 * Only sprite type 2 matches.
	 */
	public HumanSprite getMyCortegeById(int cortegeId) {
		if (mySide != null) {
			for (int i = 0; i < mySide.size(); i++) {
				HumanSprite hs = (HumanSprite) mySide.elementAt(i);
				if (hs != null && hs.getSpriteType() == 2 && hs.getId() == cortegeId) {
					return hs;
				}
			}
		}

		return null;
	}
	
	/**
	 * Scans the swapped-in corteges by object index; it expects change_cortege_temp to have been
	 * filled by addChangeCortege.
	 */
	public HumanSprite getChangeCortege(int index){
		Enumeration en = change_cortege_temp.elements();
		while(en.hasMoreElements()){
			HumanSprite hs = (HumanSprite)en.nextElement();
			if(hs!=null&&hs.getObjectIndex()==index){
				return hs;
			}
		}
		return null;
	}

	/**
	 * A null argument opens an empty roll menu; otherwise the list holds every reserve that passes
	 * the same rules as the cortege menu check.
	 */
	protected void initCallChangeCortegeList(HashList dataH) {
		if(dataH != null){
			Vector vec = new Vector();
			for (int i = 0; i < GameLogic.myCortegeSpriteTable.size(); i++) {
				CortegeSprite cs = (CortegeSprite) GameLogic.myCortegeSpriteTable.elementAt(i);
				if(cs.getHp()>5&&(cs.getLvl()-me.getLvl()<=10||me.getRoletype()>10)&&!isFightCortege(cs.getId())){
					vec.addElement(cs);
				}
			}
			String[] menuList = new String[vec.size()];
			String[] meunDescr = new String[vec.size()];
			int[] id= new int[vec.size()];
			for (int i = 0; i < vec.size(); i++) {
				CortegeSprite oss = (CortegeSprite)vec.elementAt(i);
				// A label joins level, name and a role tag from roleyshotname; role type 12 reads
				// entry 2. The description shows loyalty.
				menuList[i] = oss.getLvl()+"级"+oss.getName()+"("+roleyshotname[oss.getRoletype()%10]+")";
				meunDescr[i] = "忠诚度:"+oss.getZcd();
				id[i]=oss.getId();
			}
			initRollMenuList(menuList, meunDescr, id, false);
		}else{
			initRollMenuList(null, null, null, false);
		}
	}
	
	
	/**
	 * Picks the first member of the player's side that is player-type or has HP as the default
	 * target.
	 */
	protected void initOwnObjectList() {
		selectObjectIndex = 0;
		loadIndex = 0;
		for(int i=0;i<mySide.size();i++){
			HumanSprite op = (HumanSprite)mySide.elementAt(i);
			if(op!=null&&(op.getSpriteType()==1||op.getHp()>0)){
				selectObjectIndex = i;
				break;
			}
		}

		aboveW = 80;
		aboveH = aboveRowH*attackTypeMenuTemp.length-1;
	}
	
	protected void initOwnCortegeObjectList() {
		selectObjectIndex = 0;
		loadIndex = 0;
		for(int i=0;i<mySide.size();i++){
			HumanSprite op = (HumanSprite)mySide.elementAt(i);
			// Cortege targets exclude player-type members and need HP above 0.
			if(op!=null&&op.getHp()>0&&op.getSpriteType()!=1){
				selectObjectIndex = i;
				break;
			}
		}

		aboveW = 80;
		aboveH = aboveRowH*attackTypeMenuTemp.length-1;
	}

	/**
	 * Picks the first enemy with HP above 0, or index 0 if none.
	 */
	protected void initAttackEnemyList() {
		selectObjectIndex = 0;
		loadIndex = 0;
		for(int i=0;i<enemySide.size();i++){
			HumanSprite op = (HumanSprite)enemySide.elementAt(i);
			if(op!=null&&op.getHp()>0){
				selectObjectIndex = i;
				break;
			}
		}

		aboveW = 80;
		aboveH = aboveRowH*attackTypeMenuTemp.length-1;
	}

	protected long getMarginTime() {
		return 0;
	}
	
	/**
	 * Reads the label of the selected menu code and maps it to an attack type; a label matching
	 * none of the words keeps type 1.
	 */
	protected int getAttactType() {
		int t_type = 1;
		if (attackTypeMenu[attackTypeMenuTemp[attTypeIndex]] != null) {
			if (attackTypeMenu[attackTypeMenuTemp[attTypeIndex]].equals("攻击")) {
				t_type = 1;
			} else if (attackTypeMenu[attackTypeMenuTemp[attTypeIndex]].equals("技能")) {
				t_type = 2;
			} else if (attackTypeMenu[attackTypeMenuTemp[attTypeIndex]].equals("物品")) {
				t_type = 3;
			} else if (attackTypeMenu[attackTypeMenuTemp[attTypeIndex]].equals("休息")) {
				t_type = 5;
			} else if (attackTypeMenu[attackTypeMenuTemp[attTypeIndex]].equals("逃跑")) {
				t_type = 4;
			} else if (attackTypeMenu[attackTypeMenuTemp[attTypeIndex]].equals("劝降")) {
				t_type = 6;
			} else if (attackTypeMenu[attackTypeMenuTemp[attTypeIndex]].equals("招将")) {
				t_type = 7;
			} else if (attackTypeMenu[attackTypeMenuTemp[attTypeIndex]].equals("换将")) {
				t_type = 8;
			}
		}
		return t_type;
	}
	
	
	/**
	 * Places enemies by vector order in the formation for the current member count, offset by
	 * scene_offset_y.
	 */
	public void initEnemySidePos(){
		for (int i = 0; i < enemySide.size(); i++) {
			HumanSprite item = (HumanSprite) enemySide.elementAt(i);
			if (item == null)
				continue;
			item.setCurrentMotion(GameLogic.actionName[0], true);
			// The row is chosen by the side's size, so a side with a null slot still uses the full
			// count.
			item.setFightPos(enemySidePos[enemySide.size() - 1][i][0],
					enemySidePos[enemySide.size() - 1][i][1] + scene_offset_y);
		}
	}

	/**
	 * The flash is drawn on the next StagePaint and then cleared.
	 */
	public void initFlashScene(int RGB) {
		flash_RGB = RGB;
		flash_scene = true;
	}
	
	/**
	 * Plays up to two logs at once, one per processor; when no log is queued or playing,
	 * aniEndLogic ends the bout.
	 */
	public void boutAniProPaint(Graphics g){//动画主要循环体
		// A free processor takes the next log from the front of the queue.
		if(log1==null&&attackObject.size()>0&&!log1start){
			log1 = (AttackLogs)attackObject.elementAt(0);
			attackObject.removeElementAt(0);
		}
		if(log1!=null){
			if(!log1start){
				// Because && binds tighter than ||, log1 starts when log2 is null, when aniPro2
				// has status 100, or when aniPro2 has status 6, neither log targets the other's
				// attacker, and their attackers differ.
				if(log2==null||
						aniPro2.getStatus()==6&&
						!log1.isAttackObject(log2.getAttackerSprite().getObjectIndex())&&
						!log2.isAttackObject(log1.getAttackerSprite().getObjectIndex())&&
						log2.getAttacker()[0]!=log1.getAttacker()[0]||aniPro2.getStatus()==100){
					// The description is added only once, when playback starts.
					log1start = true;

					aniPro1.init();
					addFightBoutDescr(log1.getDescr());
				}
			}
			if(log1start){
				// paintAniPro returns true when the log has finished; the processor's images are
				// freed and the slot opens for the next log.
				if(aniPro1.paintAniPro(g, log1)){
					log1 = null;
					log1start = false;
					aniPro1.clearImageCache();
				}
			}
		}
		
		
		// Mirror of the first slot, so a second log starts only once the first reaches status 6 or
		// 100 without involving it.
		if(log2==null&&attackObject.size()>0&&!log2start){
			log2 = (AttackLogs)attackObject.elementAt(0);
			attackObject.removeElementAt(0);
		}
		if(log2!=null){
			if(!log2start){
				if(log1==null||
						aniPro1.getStatus()==6&&
						!log2.isAttackObject(log1.getAttackerSprite().getObjectIndex())&&
						!log1.isAttackObject(log2.getAttackerSprite().getObjectIndex())&&
						log2.getAttacker()[0]!=log1.getAttacker()[0]||aniPro1.getStatus()==100){
					log2start = true;

					aniPro2.init();
					addFightBoutDescr(log2.getDescr());
				}
			}
			if(log2start){
				if(aniPro2.paintAniPro(g, log2)){
					log2 = null;
					log2start = false;
					aniPro2.clearImageCache();
				}
			}
		}
		
		// On a processor's status 1 the scene shifts 10 zoom units, left for a mirrored attacker
		// and right otherwise, and the same amount is undone at status 6.
		if(!log2_tran&&aniPro2.getStatus()==1){
			if(aniPro2.getAttackSpriteTransType()==2){
				object_pos-=10*MyLayer.getZoom();
				step = 3;
			}else{
				object_pos+=10*MyLayer.getZoom();
				step = 3;
			}
			log2_tran = true;
		}else if(log2_tran&&aniPro2.getStatus()==6){
			if(aniPro2.getAttackSpriteTransType()==2){
				object_pos+=10*MyLayer.getZoom();
				step = 3;
			}else{
				object_pos-=10*MyLayer.getZoom();
				step = 3;
			}
			log2_tran = false;
		}
			
		if(!log1_tran&&aniPro1.getStatus()==1){
			if(aniPro1.getAttackSpriteTransType()==2){
				object_pos-=10*MyLayer.getZoom();
				step = 3;
			}else{
				object_pos+=10*MyLayer.getZoom();
				step = 3;
			}
			log1_tran = true;
		}else if(log1_tran&&aniPro1.getStatus()==6){
			if(aniPro1.getAttackSpriteTransType()==2){
				object_pos+=10*MyLayer.getZoom();
				step = 3;
			}else{
				object_pos-=10*MyLayer.getZoom();
				step = 3;
			}
			log1_tran = false;
		}
		
		// Checked after both slots, so the end logic runs on the frame the last log finishes.
		if(log1==null&&log2==null&&attackObject.size()==0){
			aniEndLogic();
		}
	}

	public int getFightType() {
		return fightType;
	}
	
	/**
	 * Loads, zooms and caches an image on first request; later requests return the cached one
	 * until a clear method removes it.
	 */
	public Image getFightScreenImage(String name) {
		Image image = (Image)fightScreenFor40Cache.get(name);
		if(image == null){
			image = Resources.zoomImage(Resources.loadImageCode(name));
			fightScreenFor40Cache.add(name, image);
		}
		return image;
	}

	/**
	 * Builds the item menu from owned items of types 1 to 3 whose held count, less
	 * getGoodsUseCount, is positive.
	 */
	protected void initPlayerGoodsList() {

		Vector<Object> v = new Vector<Object>();

		for (int t = 0; t < GameLogic.myObjectSG.size(); t++) {
			ObjectSG o = ((ObjectSG) GameLogic.myObjectSG.elementAt(t));
			if ((o.getType() == 1 || o.getType() == 2 || o.getType() == 3)
					&& ((o.getHasNum() - getGoodsUseCount(o.getId())) > 0)) {
				v.addElement(o);
			}
		}

		// Each row holds name, effect text, id, remaining count, picture and level.
		String[][] items = new String[v.size()][6];

		for (int t = 0; t < v.size(); t++) {
			ObjectSG o = ((ObjectSG) v.elementAt(t));
			items[t][0] = o.getName();
			// Type 1 shows a flat HP gain, or the percentage when the flat gain is 0; type 2 does
			// the same for MP; type 3 shows both percentages.
			if (o.getType() == 1) {
				if (((Medicine) o).getAdd_hp() == 0) {
					items[t][1] = "血+" + ((Medicine) o).getAdd_hp_rate() + "%";
				} else {
					items[t][1] = "血+" + ((Medicine) o).getAdd_hp();
				}
			} else if (o.getType() == 2) {
				if (((Medicine) o).getAdd_mp() == 0) {
					items[t][1] = "精+" + ((Medicine) o).getAdd_mp_rate() + "%";
				} else {
					items[t][1] = "精+" + ((Medicine) o).getAdd_mp();
				}
			} else if (o.getType() == 3) {
				items[t][1] = "血+" + ((Medicine) o).getAdd_hp_rate() + "%,"
						+ "精+" + ((Medicine) o).getAdd_mp_rate() + "%";
			}
			items[t][2] = String.valueOf(o.getId());
			items[t][3] = String.valueOf(o.getHasNum()
					- getGoodsUseCount(o.getId()));
			items[t][4] = o.getPic();
			items[t][5] = String.valueOf(o.getLevel());
		}

		// The window starts at the right edge so paintRollMenuList slides it in.
		item = new FightGoodsStage(items);

		itemX = getWidth();
	}

	/**
	 * Places the player's side in ascending object index, whatever their order in mySide.
	 */
	public void initPlayerSidePos() {
		// Pairs each object index with its position in mySide.
		int s[][] = new int[mySide.size()][2];
		for (int t = 0; t < mySide.size(); t++) {
			HumanSprite sp = (HumanSprite) mySide.elementAt(t);
			s[t][0] = sp.getObjectIndex();
			s[t][1] = t;
		}
		// Swap sort by object index; with indexes 7, 3 and 5 at positions 0, 1 and 2, the slots
		// receive positions 1, 2 and 0.
		for (int t = 0; t < s.length; t++) {
			for (int i = t + 1; i < s.length; i++) {
				if (s[i][0] < s[t][0]) {
					int a[] = s[t];
					s[t] = s[i];
					s[i] = a;
				}
			}
		}
		// Slot t of the formation for the current count goes to the member with the t-th smallest
		// index.
		for (int t = 0; t < s.length; t++) {
			HumanSprite sp = (HumanSprite) mySide.elementAt(s[t][1]);
			if (sp != null) {
				sp.setCurrentMotion(GameLogic.actionName[0], true);
				sp.setFightPos(playerSidePos[mySide.size() - 1][t][0],
						playerSidePos[mySide.size() - 1][t][1]
								+ scene_offset_y);
			}
		}
	}

	/**
	 * Builds the prize box sprite; a point in the left half is replaced by the centre of the
	 * battle area.
	 */
	public void initPrizeBoxSprite(int x, int y) {
		boxSprite = new FunctionSprite(30 * MyLayer.getZoom(),
				40 * MyLayer.getZoom());
		boxSprite.setId(90);
		boxSprite.setName("箱子");
		boxSprite.setRealHeadId("gn_30");
		if (x < getWidth() / 2) {
			x = getWidth() / 2;
			y = (Stage.getHeight() - bottomH) / 2;
		}
		boxSprite.setPosition(x, y);
		// The resource list is split on "|" into the box sprite's resource names.
		String resString = "gn1_90_h|gn1_14_arm|gn1_90|";
		String res[] = StringUtils.split(resString, "|");
		boxSprite.setResArray(res);
		boxSprite.initDefault();
	}

	/**
	 * Replaces the current roll menu; the equip flag is not passed on.
	 */
	protected void initRollMenuList(String menus[], String attrs[],
			int[] objectIds, boolean needEquipFlag) {
		item = new FightItem(menus, attrs, objectIds, false);
		itemX = getWidth();
	}

	/**
	 * Builds the skill menu; each description shows a warning or the skill's figures.
	 */
	protected void initSkillList(Skill[] skills, int pf, int mp, int hp,
			int hpMax) {
		if (skills != null) {
			String menus[] = new String[skills.length];
			String attrs[] = new String[skills.length];
			int objectIds[] = new int[skills.length];
			for (int t = 0; t < skills.length; t++) {
				Skill ob = skills[t];
				menus[t] = ob.getName();
				// The MP cost depends on the role code, effect type, level and proficiency.
				int needMp = SkillEffect.getSkillNeedMp(pf,
						ob.getEffectType(), ob.getLevel(), ob.getSld());
				// Insufficient MP is reported first; skill 1 is also blocked when HP is under a
				// tenth of the maximum, so 90 of 1000 is blocked.
				if (needMp > mp) {
					attrs[t] = "精力不够\n请用蓝药补精力";
				} else if (ob.getId() == 1
						&& hp < 0.1F * hpMax) {
					attrs[t] = "气血不够\n请用红药补气血";
				} else if (pf % 10 == 2) {
					// Role codes ending in 2 show a chance for skills 5, 11, 12, 16 and 19, then
					// proficiency and MP cost; other skills in this branch show only the latter
					// two.
					attrs[t] = "几率:";
					switch (ob.getId()) {
					case 5:
						attrs[t] += SkillEffect.wr_Skill_id5_Mz(ob
								.getEffectType(), ob.getLevel(), ob.getSld())
								+ "%";
						break;
					case 11:
						attrs[t] += SkillEffect.wr_Skill_id11_Mz(ob
								.getEffectType(), ob.getLevel(), ob.getSld())
								+ "%";
						break;
					case 12:
						attrs[t] += SkillEffect.wr_Skill_id12_Mz(ob
								.getEffectType(), ob.getLevel(), ob.getSld())
								+ "%";
						break;
					case 16:
						attrs[t] += SkillEffect.wr_Skill_id16_Mz(ob
								.getEffectType(), ob.getLevel(), ob.getSld())
								+ "%";
						break;
					case 19:
						attrs[t] += SkillEffect.wr_Skill_id19_Mz(ob
								.getEffectType(), ob.getLevel(), ob.getSld())
								+ "%";
						break;
					}
					attrs[t] += "\n熟练度:" + ob.getSld() + "\n需精力:" + needMp;
				} else {
					// Other role codes show the skill's effect value, proficiency and MP cost.
					attrs[t] = "威力:" + ob.getEffect() + "\n熟练度:" + ob.getSld()
							+ "\n需精力:" + needMp;
				}
				objectIds[t] = ob.getId();
			}
			initRollMenuList(menus, attrs, objectIds, true);
		} else {
			initRollMenuList(null, null, null, true);
		}
	}

	/**
	 * Picks the opening images by fight type and sets drawStart, which hands every frame to
	 * paintStart.
	 */
	public void initStart() {
		String imageString;
		String backString;
		// Fight types 0 and 1 share one pair, PK has its own, and every other type uses the third
		// pair.
		if (fightType == 0 || fightType == 1) {
			imageString = "ff/j.hf";
			backString = "ff/j-ray.hf";
		} else if (fightType == PK) {
			imageString = "ff/p.hf";
			backString = "ff/k.hf";
		} else {
			imageString = "ff/v.hf";
			backString = "ff/s.hf";
		}
		Left_w = getFightScreenImage(imageString);
		Right_w = getFightScreenImage(backString);
		fight_name_back = getFightScreenImage("ff/fight_name_back.hf");
		drawStart = true;
	}

	/**
	 * Starts the top info strip sliding down; it holds and then slides back up on its own.
	 */
	public void initTopInfo(String s) {
		topInfoP = new Paragraph(s, 1, false);
		b_t = 1;
		topInfoHoldCount = 0;
	}

	/**
	 * True while the opening or closing window is shown; pointerPressed ignores the auto-fight
	 * area then.
	 */
	public boolean isDrawWindows() {
		return drawStart || drawEnd;
	}

	/**
	 * Returns false in this class, so every reserve counts as free.
	 */
	protected boolean isFightCortege(int atctionIndex) {
		return false;
	}

	public boolean isPlayerFlee() {
		return false;
	}

	/**
	 * Routes a key press by status; nothing happens while images are loading.
	 */
	@Override
	public void keyPressed(int keyCode, int gameAction) {
		if (status != LOADING_IMAGE) {

			// Key codes 109 and 48 open a report list for the maps listed below when an event runs
			// under the same id, and group chat on any other map.
			if (keyCode == 109 || keyCode == 48) {
				// Map 29 gets a list with a menu whose entries depend on the player's sect and the
				// map type.
				if (WorldStage.map.getId() == 29
						&& GameLogic.currentHuoDong
								.get(String.valueOf(29)) != null) {
					Vector<String> v = new Vector<String>(4, 4);
					v.addElement("本场战绩");
					v.addElement("查看资料");
					v.addElement("私聊");
					if (GameLogic.mySect != null && GameLogic.mySect.getIsIn()) {
						v.addElement("上一页");
					}

					v.addElement("发邮包");
					if(WorldStage.map.getType() !=5){
						v.addElement("切磋"); 
					}
					String title = GameLogic.currentHuoDong.get(String
							.valueOf(29)) != null ? "查询本场战况中"
							: "查询上场战况中";
					ListStage wipeStage = new ListStage(this, title,
							2025, null, true);
					wipeStage.appendMidMenu(StringUtils.vectorToString(v));
					canvasControlListener.setCurrentStage(wipeStage);
				} else if (WorldStage.map.getId() == 37
						&& GameLogic.currentHuoDong.get(String
								.valueOf(37)) != null) {
					String title = GameLogic.currentHuoDong.get(String
							.valueOf(37)) != null ? "本场战况"
							: "上场战况";
					ListStage wipeStage = new ListStage(this, title,
							6051, null, false);
					canvasControlListener.setCurrentStage(wipeStage);
				} else if (WorldStage.map.getId() == 38
						&& GameLogic.currentHuoDong.get(String
								.valueOf(38)) != null) {
					gameLogic.changeStage(11,
							"当前战况", 6068, null);
				} else if (WorldStage.map.getId() == 25
						&& GameLogic.currentHuoDong.get(String
								.valueOf(25)) != null) {
					ListStage wipeStage = new ListStage(this, "当前战况",
							6177, null, true);
					canvasControlListener.setCurrentStage(wipeStage);
				} else if (WorldStage.map.getId() == 75
						&& GameLogic.currentHuoDong.get(String
								.valueOf(75)) != null) {
					ListStage wipeStage = new ListStage(this, "当前战况",
							106177, null, true);
					canvasControlListener.setCurrentStage(wipeStage);
				} else if (WorldStage.map.getId() == 73
						&& GameLogic.currentHuoDong.get(String
								.valueOf(73)) != null) {
					ListStage wipeStage = new ListStage(this, "当前战况",
							6203, null, true);
					canvasControlListener.setCurrentStage(wipeStage);
				} else {
					// The chat screen returns at once, so the key is not handled further.
					GroupChatListStage wipeStage = new GroupChatListStage(this,
							GameLogic.simpleChatAlert.getCurrentChannelIndex(), true);
					canvasControlListener.setCurrentStage(wipeStage);
					return;
				}
			}

			// Auto fight can be toggled only in state 1 at level 20 or above, and only in the type
			// menus or during bout animation.
			if (me != null && me.getState() == 1 && me.getLvl() >= 20) {
				if (status == PLAYER_SELECT_ATTACK_TYPE || status == CORTEGE_SELECT_ATTACK_TYPE || status == BOUT_ANIMATION_PROCESSING_START) {
					if (keyCode == getRightKey() || gameAction == 12) {
						// A pay record above 1 toggles the flag on both the role and the world
						// sprite; outside bout animation autoFight() runs at once.
						if (me.getPayRecord() > 1) {
							me
									.setAutoFight(
											!me.isAutoFight());
							WorldStage.getMySprite().setAutoFight(!WorldStage.getMySprite()
									.isAutoFight());
							if (status != BOUT_ANIMATION_PROCESSING_START) {
								autoFight();
							}
							return;
						} else {
							// Without the pay record the key starts the scrolling notice instead.
							autoNotice = true;
						}
					}
				}
			}
			// Result keys are ignored until paintFightResult has drawn its first frame.
			if (status == FIGHT_RESULT) {
				if (allowKeyPress) {
					// Fire, game A, game C or the left soft key act on the selected row.
					if (gameAction == 8 || keyCode == getLeftKey()
							|| gameAction == 9
							|| gameAction == 11) {
						// Every confirmed row ends in FIGHT_OVER; only code 3 opens the opponent's
						// details first.
						if (menu_type[menu_index] == 3) {
							GameLogic.eventShowPlayerDetail(this,
									emenySprite, this);
						}
						setStatus(FIGHT_OVER);
					} else if (keyCode == getRightKey()
							|| gameAction == 12) {
						// the right soft key leaves the menu as it is
					} else if (gameAction == 1) {
						// Up and down wrap at both ends of the menu.
						menu_index--;
						if (menu_index < 0) {
							menu_index = menu.length - 1;
						}
					} else if (gameAction == 6) {
						menu_index++;
						if (menu_index >= menu.length) {
							menu_index = 0;
						}
					}
				}
			} else if (status == PLAYER_SELECT_ATTACK_TYPE || status == CORTEGE_SELECT_ATTACK_TYPE) {
				selectAttactTypeKeyPressed(keyCode, gameAction);
			} else if (status == PLAYER_SELECT_ATTACK_ENEMY || status == CORTEGE_SELECT_ATTACK_ENEMY) {
				selectAttactObjectKeyPressed(keyCode, gameAction);
				// After the handler the selection is refreshed from selectObjectIndex so the
				// effect text follows the target.
				HumanSprite hp = (HumanSprite) enemySide
						.elementAt(selectObjectIndex);
				setSelectSprite(hp, true);
			} else if (status == PLAYER_SELECT_OWN_OBJECT || status == CORTEGE_SELECT_OWN_OBJECT) {
				selectOwnObjectKeyPressed(keyCode, gameAction);
				HumanSprite hp = (HumanSprite) mySide
						.elementAt(selectObjectIndex);
				setSelectSprite(hp, false);
			} else if (status == PLAYER_SELECT_CORTEGE_OBJECT || status == CORTEGE_SELECT_CORTEGE_OBJECT) {
				selectOwnCortegeObjectKeyPressed(keyCode, gameAction);
			} else if (status == PLAYER_SELECT_GOODS || status == CORTEGE_SELECT_GOODS
					|| status == PLAYER_SELECT_SKILL
					|| status == CORTEGE_SELECT_SKILL
					|| status == PLAYER_CALL_CORTEGE_SELECT || status == CORTEGE_CHANGE_CORTEGE_SELECT) {
				rollMenuKeyPressed(keyCode, gameAction);
			}
		}
	}

	/**
	 * Loads the battle images and creates both animation processors, then signals
	 * LOADING_IMAGE_END so paintStart can end the opening.
	 */
	public void loadImage() {
		// The scene index comes from the current map's fight type.
		scene_index = WorldStage.map.getFightType();
		initNormalSceneSpriteElement();
		menuItem_1 = getFightScreenImage("ff/sel_tit_1.hf");
		menuItem_2 = getFightScreenImage("ff/sel_tit_2.hf");
		menuItem_3 = getFightScreenImage("ff/sel_tit_3.hf");
		select_flag = getFightScreenImage("ff/select_flag.hf");
		select_flag1 = getFightScreenImage("ff/select_flag1.hf");
		mo = getFightScreenImage("ff/mo.hf");
		xuanzhongImage = getFightScreenImage("ff/xuanzhong.hf");
		top_bar_sword = getFightScreenImage("ff/sword.hf");
		hpmpcao = getFightScreenImage("ff/hpmpcao.hf");
		sp_back = getFightScreenImage("ff/sp_back.hf");
		scene_yj = Resources.getStageTempImage("c/y1.hf", true);
		scene_gd = Resources.getStageTempImage("c/y2.hf", true);
		drawCharacter = true;
		// The stage id identifies this screen to code outside this class.
		stageId = 300;
		// Both processors share the top and bottom heights used for their drawing area.
		aniPro1 = new BoutAniPro(this, topH, bottomH);
		aniPro2 = new BoutAniPro(this, topH, bottomH);

		setStatus(LOADING_IMAGE_END);
	}

	public void openMenuBar() {
		menuClose = false;
	}

	public void openTopInfo() {
		close = false;
	}

	/**
	 * Shows a box with a text and a counter for 15 frames and returns true on the 16th call, which
	 * also resets the counter for the next use.
	 */
	protected boolean paintAlter(Graphics g, String animationString) {
		boolean flag = false;

		if (animationCounter < 15) {
			animationCounter++;

			g.setFont(StringUtils.font);
			g.setColor(0x88e3);
			g.fillRect((getWidth() - 100 * MyLayer.getZoom()) / 2, (getHeight() - 30 * MyLayer.getZoom()) / 2, 100 * MyLayer.getZoom(), 30 * MyLayer.getZoom());
			g.setFont(StringUtils.font);
			g.setColor(0xffffff);
			g.drawString(animationString + animationCounter, getWidth() / 2,
					getHeight() / 2 - 5 * MyLayer.getZoom(), Graphics.HCENTER | Graphics.TOP);
		} else {
			animationCounter = 0;
			flag = true;
		}

		return flag;
	}

	/**
	 * Draws the attack-type menu; the labels slide in from the right and the highlight frame
	 * slides in after setAttTypeIndex.
	 */
	protected void paintAttackTypeList(Graphics g) {

		// moX drops 25 zoom units a frame from the 70 set by setAttTypeIndex, so the frame settles
		// in 3 frames.
		if (moX > 0) {
			moX -= 25 * MyLayer.getZoom();
			if (moX < 0) {
				moX = 0;
			}
		}

		for (int t = 0; t < attackTypeMenuTemp.length; t++) {
			// Each label moves a third of its resting x per frame: at zoom 1 on a 240 width, 240
			// becomes 204, 168, 132 and then 108.
			if (menuXE[t][0] > menuXE[t][1]) {
				menuXE[t][0] -= menuXE[t][1] / 3;
				if (menuXE[t][0] < menuXE[t][1]) {
					menuXE[t][0] = menuXE[t][1];
				}
			}

			// Disabled entries are 38 by 22 regions of menuItem_3 picked by getMenuItem_3; enabled
			// ones are 50 by 28 rows of menuItem_2 picked by menu code.
			if (allowSelect[t] == 1) {
				g.drawRegion(menuItem_3, 0, (getMenuItem_3(attackTypeMenuTemp[t]) * 22)
						* MyLayer.getZoom(), 38 * MyLayer.getZoom(), 22 * MyLayer.getZoom(), 0,
						menuXE[t][0], scene_offset_y + menuStartPaintY
								+ t * (28 * MyLayer.getZoom() + Stage.rowDh),
						Graphics.VCENTER | Graphics.LEFT);
			} else {
				g.setColor(0xffffff);
				// The frame is drawn behind every enabled label at the same offset, so all enabled
				// rows share the slide.
				g.drawImage(mo, getWidth() / 2 + moX - 30
						* MyLayer.getZoom(), scene_offset_y + menuStartPaintY + 4 * MyLayer.getZoom()
						+ t * (28 * MyLayer.getZoom() + Stage.rowDh), Graphics.VCENTER | Graphics.LEFT);

				g.drawRegion(menuItem_2, 0, (attackTypeMenuTemp[t] * 28)
						* MyLayer.getZoom(), 50 * MyLayer.getZoom(), 28 * MyLayer.getZoom(), 0,
						menuXE[t][0] + 5 * MyLayer.getZoom(), scene_offset_y + menuStartPaintY + t
								* (28 * MyLayer.getZoom() + Stage.rowDh), Graphics.VCENTER
								| Graphics.HCENTER);
			}
		}

	}

	/**
	 * Draws an enemy's HP bar; mpW is computed into the field, but only HP lines are drawn for
	 * this side.
	 */
	protected void paintEnemySideHMP(Graphics g, HumanSprite s) {

		if (s.getHp_max() == 0) {
			hpW = 0;
		} else {
			// At zoom 1 the bar spans 32 pixels, so 50 of 200 HP gives 8.
			hpW = (paintHMpW - 2) * s.getTempHp() / s.getHp_max();
		}

		// A member with any HP left shows at least one pixel: 3 of 200 gives 0, raised to 1.
		if (hpW == 0 && s.getTempHp() != 0) {
			hpW = 1;
		}

		if (s.getMp_max() == 0) {
			mpW = 0;
		} else {
			mpW = (paintHMpW - 2) * s.getTempMp() / s.getMp_max();
		}

		if (mpW == 0 && s.getTempMp() != 0) {
			mpW = 1;
		}
		
		// A positive spindex adds a badge: 5-zoom-unit-wide frames cut from r/n.hf at spindex
		// times 5.
		if(s.getSpindex() > 0){
			g.drawImage(sp_back,s.getFight_x() + MyLayer.getZoom()*18,s.getFight_y() -MyLayer.getZoom()* 30 - MyLayer.getZoom()*9,Graphics.BOTTOM|Graphics.HCENTER);
			Image head = Resources.getMapStageImage("r/n.hf", true);
			int y = MyLayer.getZoom() * 5*s.getSpindex();
			g.drawRegion(head,y,0,MyLayer.getZoom()*5,MyLayer.getZoom()*7,0,s.getFight_x() + MyLayer.getZoom()*18,s.getFight_y() - MyLayer.getZoom()*30 - MyLayer.getZoom()*9 - MyLayer.getZoom()*7,Graphics.VCENTER|Graphics.HCENTER);
		}

		// The bar frame is anchored at its right edge 20 zoom units right of the member; the HP
		// lines start 16 and 17 units left of it.
		g.drawImage(hpmpcao, s.getFight_x() + 20 * MyLayer.getZoom(), s.getFight_y()
				- 30 * MyLayer.getZoom() - 12 * MyLayer.getZoom(), Graphics.TOP
				| Graphics.RIGHT);

		g.setColor(0xff0000);

		g.drawLine(s.getFight_x() - 16 * MyLayer.getZoom(), s.getFight_y()
				- 30 * MyLayer.getZoom() - 10 * MyLayer.getZoom(), s.getFight_x() - 16
				* MyLayer.getZoom() + hpW, s.getFight_y() - 30 * MyLayer.getZoom() - 10
				* MyLayer.getZoom());
		g.drawLine(s.getFight_x() - 17 * MyLayer.getZoom(), s.getFight_y()
				- 30 * MyLayer.getZoom() - 9 * MyLayer.getZoom(), s.getFight_x() - 17
				* MyLayer.getZoom() + hpW, s.getFight_y() - 30 * MyLayer.getZoom() - 9
				* MyLayer.getZoom());
	}
	
	/**
	 * Draws the result screen; the first call sets up the menu, images and level text, and later
	 * calls run a frame-numbered slide-in timeline.
	 */
	public void paintFightResult(Graphics g) {
		
		result_frame++;
		// wz doubles as the first-frame flag: once the result image is loaded, setup is skipped.
		if (wz==null) {
			if(ppp==null && jl_info!=null){
				ppp = new Paragraph(jl_info,1,false);
			}
			// Fight types 0 and 1 keep the default two-entry menu unless the player lost.
			if(fightType==0 || fightType==1){
				if(playerFail){
					menu =new String[]{"返回阴阳道"};
				}
			}
			else{
				// An AI opponent gets only the return entry; others also get the detail entry with
				// code 3.
				if (emenySprite != null && emenySprite.isAiNpc()){
					menu =new String[]{"返回场景"};
				}
				else{
					menu =new String[]{"返回场景","对手资料"};
				}
				menu_type=new int[]{2,3};
				// On map 29 during its event the menu gets three entries with codes 2, 1 and 3.
				if(WorldStage.map.getId() == 29 && GameLogic.currentHuoDong.get(String.valueOf(29)) != null){		//斗将 
					menu = new String[]{"返回斗将", "离开斗将", "对手资料"};
					menu_type = new int[]{2, 1, 3};
				}
			}
			
			
			selectX = 5 * MyLayer.getZoom();
			selectW = Stage.getWidth() - selectX * 2;
			
			selectStartX = 0;
			showWidth = Stage.getWidth();
			String resultImageName = "ff/bai.hf";
			// The win image is used when the winner id is the player's and the area is 0 or the
			// player's own; otherwise the loss image.
			if(winer==me.getId() && (winerAreaid==0 || winerAreaid==GameLogic.config.getMyAreaId())){
				resultImageName = "ff/li.hf";
			}
			
			b1 = getFightScreenImage("ff/b1.hf");
			b2 = getFightScreenImage("ff/b2.hf");
			b3 = getFightScreenImage("ff/b3.hf");
			hld_back = getFightScreenImage("ff/hld_back.hf");
			hld_s = getFightScreenImage("ff/hld_s.hf");
			exp_l = getFightScreenImage("ff/exp_l.hf");
			exp_f = getFightScreenImage("ff/exp_f.hf");
			
			wz = getFightScreenImage(resultImageName);
			exp = Resources.getStageTempImage("r/exp.hf", true);
			selectBackImage=Resources.getStageTempImage("r/select_back.hf", true);
			silver=Resources.getStageTempImage("r/y.hf", true);
			// The row background is cut so its two mirrored halves fill selectW: with a 240 width
			// and a 150-pixel image, 41 is cut and each half draws 109 pixels.
			selectBackCutW = selectBackImage.getWidth() - (selectW / 2 - 6);
			if (selectBackCutW < 0)
				selectBackCutW = 0;			
			
			// Row height: one font line, 10 zoom units and two row gaps; with a 12-pixel font,
			// zoom 1 and rowDh 2 it is 26.
			rowH = StringUtils.FH + 10 * MyLayer.getZoom() + Stage.rowDh * 2;
			
			StringBuffer stringBuffer = new StringBuffer();
			// A level-up flag in the result shows the next level.
			if (p_info != null && p_info[2].equals("1")) {
				stringBuffer.append("[l]"+(me.getLvl()+1)+"[/l]");
			}
			else{
				stringBuffer.append("[l]"+me.getLvl()+"[/l]");
			}
			
			roleP = new Paragraph(stringBuffer.toString(), 1, false);
		}
		
		// ddd spreads the two name plates 20 zoom units a frame until 100.
		if (ddd < 100 * MyLayer.getZoom()) {
			ddd += 20 * MyLayer.getZoom();
		}
		
		// Frames 9 to 12 slide the name plate, level text, head and stat panel in from the right
		// edge by fixed steps.
		if (result_frame == 9) {
			gg += 10 * MyLayer.getZoom();
			hh += 12*MyLayer.getZoom();
		}
		
		if(result_frame == 10){	//战斗头像左移
			e += 46 * MyLayer.getZoom();
			gg += 46*MyLayer.getZoom();
			hh += 12*MyLayer.getZoom();
			hmX += 55*MyLayer.getZoom();
		}
		
		if(result_frame == 11){
			gg += 40 * MyLayer.getZoom();
			hh += 12*MyLayer.getZoom();
			hmX += 55*MyLayer.getZoom();
			line += 50*MyLayer.getZoom();
		}
		
		if(result_frame == 12){
			gg += 30 * MyLayer.getZoom();
			hmX += 55*MyLayer.getZoom();
			line += 50*MyLayer.getZoom();
		}
		
		if(result_frame == 13){
			line += 50*MyLayer.getZoom();
			kuan_d = 70*MyLayer.getZoom();
		}
		
		// kuan_x eases toward kuan_d by a third of the gap plus one zoom unit each frame.
		if(kuan_x > kuan_d){
			kuan_x += (kuan_d - kuan_x)/3 - 1*MyLayer.getZoom();
			if(kuan_x < kuan_d){
				kuan_x = kuan_d;
			}
		}
		
		// select_y is the height of the bottom menu panel; it eases toward select_d when smaller.
		if(select_y < select_d){
			select_y += (select_d - select_y)/3 + 1*MyLayer.getZoom();
			if(select_y > select_d){
				select_y = select_d;
			}
		}
		
		// The three bands start growing on frames 14, 15 and 16.
		if(result_frame > 13){	//道具背景右移补空
			if(back_line[0] < showWidth){
				back_line[0] += 50 * MyLayer.getZoom();
			}
			
			if(back_line[0] > showWidth){
				back_line[0] = showWidth;
			}
		}
		
		if(result_frame > 14){	//道具背景右移补空
			if(back_line[1] < showWidth){
				back_line[1] += 50 * MyLayer.getZoom();
			}	
			if(back_line[1] > showWidth){
				back_line[1] = showWidth;
			}
		}
		
		if(result_frame == 17){
			kuan_d = -10 * MyLayer.getZoom();
		}		
		
		// On the first frame the menu panel gets its full height at once, enough for every row
		// plus 18 zoom units, and keys start to count.
		if(result_frame == 1){
			select_y = 18*MyLayer.getZoom() + menu.length * rowH;
			allowKeyPress = true;
		}
		
		if(result_frame > 15){	//道具背景右移补空
			if(back_line[2] < showWidth){
				back_line[2] += 50 * MyLayer.getZoom();
			}	
			if(back_line[2] > showWidth){
				back_line[2] = showWidth;
			}
		}
		
		// From frame 8 the result image and plates move a quarter of the target offset per frame;
		// with a 240 width the x target is 72, reached in four frames.
		if (result_frame > 7) {
			if (wz_x < wz_x_m) {
				wz_x += wz_x_m / 4;
				if (wz_x > wz_x_m) {
					wz_x = wz_x_m;
				}
			}
			if (wz_y < wz_y_m) {
				wz_y += wz_y_m / 4;
				if (wz_y > wz_y_m) {
					wz_y = wz_y_m;
				}
			}
		}
		
		g.setColor(0x2D140C);
		g.fillRect(0, 0, Stage.getWidth(), Stage.getHeight());
		
		g.setColor(0x731C00);
		// The red panel behind the menu rises from the bottom by select_y.
		g.fillRect(0, Stage.getHeight()-select_y, Stage.getWidth(), select_y);	//绘制红色由底部引入
		
		// The two name plates are drawn under separate clips so each shows only on its own side of
		// the centre.
		g.setClip(0, 0, showWidth, Stage.getHeight());
		g.setClip(showWidth / 2 - wz_x - 20*MyLayer.getZoom(), 0, showWidth, Stage.getHeight());
		g.drawImage(fight_name_back, showWidth / 2 - 35 * MyLayer.getZoom() + ddd - wz_x,
				Stage.getHeight() / 2 - 35 * MyLayer.getZoom() - wz_y, Graphics.VCENTER | Graphics.RIGHT);
		g.setClip(0, 0, showWidth / 2 - wz_x + 20*MyLayer.getZoom(), Stage.getHeight());
		g.drawRegion(fight_name_back, 0, 0, fight_name_back.getWidth(), fight_name_back.getHeight(), Sprite.TRANS_MIRROR,
				showWidth / 2 + 35 * MyLayer.getZoom() - ddd - wz_x,
				Stage.getHeight() / 2 - 10 * MyLayer.getZoom() - wz_y, Graphics.VCENTER | Graphics.LEFT);
		// The result image is clipped above the menu panel.
		g.setClip(0, 0, showWidth, Stage.getHeight()-select_y);	//绘制背景
		g.drawImage(wz, showWidth / 2 - wz_x, Stage.getHeight() / 2 - 25 * MyLayer.getZoom() - wz_y,
				Graphics.HCENTER | Graphics.VCENTER);
	
		
		g.drawRegion(fight_name_back, 0, 0, fight_name_back.getWidth(), fight_name_back.getHeight(), Sprite.TRANS_MIRROR,
				showWidth - gg,showH,
				Graphics.LEFT|Graphics.BOTTOM);
		drawString(g, me.getName(), 0xffff00, 0x791414, showWidth - gg+20*MyLayer.getZoom(),showH-10,Graphics.LEFT|Graphics.BOTTOM);
		
		// The stat panel has a top image, a middle image repeated 22 zoom units down and a bottom
		// image.
		g.drawImage(b1, showWidth - hmX,showH,Graphics.LEFT|Graphics.BOTTOM);
		for(int i=0;i<22*MyLayer.getZoom();i++){
			g.drawImage(b2, showWidth - hmX,showH+i,Graphics.LEFT|Graphics.TOP);
		}
		g.drawImage(b3, showWidth - hmX,showH+22*MyLayer.getZoom(),Graphics.LEFT|Graphics.TOP);
		
		
		// HP and MP are drawn right-aligned as current over maximum.
		paintNum(g, String.valueOf(me.getHp()+"/"+me.getHp_max()),
				showWidth - hmX+100*MyLayer.getZoom(),
				showH+6*MyLayer.getZoom(),8,"fh");
		paintNum(g, String.valueOf(me.getMp()+"/"+me.getMp_max()),
				showWidth - hmX+100*MyLayer.getZoom(),
				showH+16*MyLayer.getZoom(),8,"fm");

		
		g.drawImage(hld_back, showWidth - hmX+108*MyLayer.getZoom(),
				showH+3*MyLayer.getZoom(),Graphics.LEFT|Graphics.TOP);
		// The fight state picks one of three 25-zoom-unit frames of hld_s; other states draw no
		// frame.
		if(me.getFightState() == 0){
			g.drawRegion(hld_s, 0, 0, 25*MyLayer.getZoom(), hld_s.getHeight(), 0,
					showWidth - hmX+110*MyLayer.getZoom() ,showH + 4*MyLayer.getZoom(), Graphics.LEFT|Graphics.TOP);
		}else if(me.getFightState() == 1){
			g.drawRegion(hld_s, 25*MyLayer.getZoom(), 0, 25*MyLayer.getZoom(), hld_s.getHeight(), 0,
					showWidth - hmX+110*MyLayer.getZoom() ,showH + 4*MyLayer.getZoom(), Graphics.LEFT|Graphics.TOP);
		}else if(me.getFightState() == 2){
			g.drawRegion(hld_s, 50*MyLayer.getZoom(), 0, 25*MyLayer.getZoom(), hld_s.getHeight(), 0,
					showWidth - hmX+110*MyLayer.getZoom() ,showH + 4*MyLayer.getZoom(), Graphics.LEFT|Graphics.TOP);
		}
		paintNum(g, String.valueOf(me.getBodyNum()), showWidth - hmX+139*MyLayer.getZoom(),showH +6*MyLayer.getZoom(), 20, "0");

		// The level-up animation and image appear from frame 14 when the result's level flag is
		// "1".
		if(result_frame > 13 && p_info!=null&&p_info[2].equals("1") ){				
			if(p_u==null){
				p_u=new CommonSprite(0, 0, 8);
				p_u.setCurrentMotion("p_u", true);
			}
			p_u.paint(g,showWidth-e+MyLayer.getZoom()*15, showH, 0);
			p_u.nextFrame();
			Image   upImage =Resources.getStageTempImage("m/rise_3.hf", true);
			g.drawImage(upImage, showWidth-e, showH-35*MyLayer.getZoom(),Graphics.RIGHT|Graphics.BOTTOM);	
		}
		
		// A head id without an image falls back to the default head.
		if(Resources.getResources().getRHeadImage(header2) != null){
			g.drawImage(Resources.getResources().getRHeadImage(header2), showWidth - e, showH, Graphics.LEFT|Graphics.BOTTOM);
		}else{
			g.drawImage(Resources.getResources().getRHeadImage("default"), showWidth - e, showH, Graphics.LEFT|Graphics.BOTTOM);			
		}
		
		// The lower blocks appear from frame 14.
		if(result_frame > 13){
			g.setColor(0x592C15);
			g.drawLine(0,showH+25*MyLayer.getZoom(),showWidth,showH+25*MyLayer.getZoom());
			g.setColor(0x3A1A10);
			g.fillRect(0, showH+26*MyLayer.getZoom(), showWidth, 20*MyLayer.getZoom());
	
			g.drawImage(exp, 20*MyLayer.getZoom(), showH+30*MyLayer.getZoom(), Graphics.LEFT|Graphics.TOP);
			if(p_info!=null){
				// Positive values get a plus sign; the silver image and value shift right 3 pixels
				// per character of the first value.
				paintNum(g, new StringBuilder(Tools.getInt(p_info[0])>0?"+":"").append(p_info[0]).toString(),42*MyLayer.getZoom() , showH+31*MyLayer.getZoom(), 20, "0");
			}
			
			if(p_info != null){
				g.drawImage(silver, 15*MyLayer.getZoom()+45*MyLayer.getZoom()+p_info[0].length()*3 , showH+31*MyLayer.getZoom(), Graphics.LEFT|Graphics.TOP);
				paintNum(g, new StringBuilder(Tools.getInt(p_info[1])>0?"+":"").append(p_info[1]).toString(),
					45*MyLayer.getZoom()+p_info[0].length()*3+35*MyLayer.getZoom(), showH+31*MyLayer.getZoom(), 20, "0");
			}
			
			g.setColor(0x592C15);
			g.drawLine(0,showH+46*MyLayer.getZoom(),showWidth,showH+46*MyLayer.getZoom());
			
			// The prize row is 20 zoom units tall; without prizes goods_show_height stays 0 and
			// the rows below move up.
			if(prize_goods!=null){
				goods_show_height=20*MyLayer.getZoom();
				g.setColor(0x1E0E08);
				g.fillRect(0, showH+47*MyLayer.getZoom(), showWidth, goods_show_height);
				prize_goods.itemPaint(g, (showWidth-prize_goods.getItemWidth())/ 2,showH+47*MyLayer.getZoom(),false);
			}
			
			g.setColor(0x592C15);
			g.drawLine(0,showH+47*MyLayer.getZoom() +goods_show_height,showWidth,showH+47*MyLayer.getZoom() +goods_show_height);
			if(ppp!=null ){				
				jl_info_height=ppp.getItemHeight();
				// Text wider than the screen scrolls left by scrollSpeed and restarts at the right
				// once fully off; narrower text is centred.
				if(ppp.getItemWidth()>showWidth){
					noticeX -= scrollSpeed;
					if (noticeX + ppp.getItemWidth() < 0) {
						noticeX = showWidth;
					}
					
					ppp.itemPaint(g, noticeX, showH+46*MyLayer.getZoom()+goods_show_height, false);
				}else{
					ppp.itemPaint(g, (showWidth-ppp.getItemWidth())/ 2, showH+46*MyLayer.getZoom()+goods_show_height, false);
				}
			}
			
			// Two cortege entries share a row, so 3 entries need 2 rows; a ridden horse with a
			// result adds one more.
			int item_num=0;
			if(fj_jy!=null){
				if(fj_jy.length%2 == 0){
					item_num = fj_jy.length/2;
				}else{
					item_num = fj_jy.length/2 + 1;
				}
			}
			
			//有坐骑奖励
			if(me.getHorse()>0 && p_info != null){
				item_num++;
			}
			if(item_num>0){
				g.setColor(0, 0,0);
				g.drawLine(0, showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+1, showWidth, showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+1);
				g.setColor(0xff, 0xff, 0x00);
				g.drawLine(0, showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+2, showWidth, showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+2);
				g.setColor(0, 0,0);
				g.drawLine(0, showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+3, showWidth, showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+3);
				
				g.setColor(0x3A1A10);
				g.fillRect(0, showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+4, showWidth, item_num*26*MyLayer.getZoom());
				
				w=10*MyLayer.getZoom();
				h=0;
				if(fj_jy!=null){
					for(int i=0;i<fj_jy.length;i++){
						
						// Entries 0 and 1 fill row 0 and entries 2 and 3 fill row 1, left column
						// then right.
						if(i==0||i==2){
							w=10*MyLayer.getZoom();
						}else{
							w=showWidth/2 + 10*MyLayer.getZoom();
						}
						if(i==2){
							h=1;
						}
						// Entries whose cortege is no longer on the player's side are skipped,
						// leaving their cell empty.
						cortegeTemp=getMyCortegeById(Tools.getInt(fj_jy[i][2]));
						if(cortegeTemp!=null){
							// A field 3 of "1" plays the c_u animation just right of the name.
							if(fj_jy[i][3].equals("1")){
								if(c_u==null){
									c_u=new CommonSprite(0, 0, 8);
									c_u.setCurrentMotion("c_u", true);
								}
								c_u.paint(g, w+20*MyLayer.getZoom()+2*MyLayer.getZoom()+cortegeTemp.getName().length()*StringUtils.CFW+8 , showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+h*26*MyLayer.getZoom()+11*MyLayer.getZoom(), 0);
								c_u.nextFrame();
							}
							g.drawImage(Resources.getSpriteImage(cortegeTemp.getSmallHeader()),
									w,
									showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+h*26*MyLayer.getZoom()+4*MyLayer.getZoom()	,
									Graphics.LEFT|Graphics.TOP);
							drawString(g,cortegeTemp.getName(), 0xffff00, 0x791414, 
									w+22*MyLayer.getZoom(), showH+46*MyLayer.getZoom()+goods_show_height+jl_info_height+h*26*MyLayer.getZoom() +4*MyLayer.getZoom()+(22 - StringUtils.FH)/2 , Graphics.LEFT|Graphics.TOP);
							
							g.drawImage(exp, w +24*MyLayer.getZoom() + cortegeTemp.getName().length()*StringUtils.CFW, 
									showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+h*26*MyLayer.getZoom() +4*MyLayer.getZoom()+(22 - exp.getHeight())/2, Graphics.LEFT|Graphics.TOP);
							
							paintNum(g,new StringBuilder(Tools.getInt(fj_jy[i][1])>0?"+":"")
							.append(fj_jy[i][1]).toString(),
									w +25*MyLayer.getZoom() + cortegeTemp.getName().length()*StringUtils.CFW +21*MyLayer.getZoom(),
									showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+h*26*MyLayer.getZoom() +4*MyLayer.getZoom()	+7,20,"0");
							
						}
									
					}
				}
					
				w=10*MyLayer.getZoom();
				//坐骑奖励
				if(me.getHorse()>0 && p_info != null){
					
					// The horse always takes the last row.
					h=item_num-1;				
					g.drawImage(getFightScreenImage("role/h"+me.getHorse()+".hf"), w, showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+h*26*MyLayer.getZoom()+4*MyLayer.getZoom(), Graphics.LEFT|Graphics.TOP);
								
					// The horse name index is the tens digit minus 1 for values above 9 and the
					// value minus 1 otherwise: 23 reads entry 1 and 4 reads entry 3.
					drawString(g,Resources.getArrayText("horseName")[me.getHorse()>9?me.getHorse()/10-1:me.getHorse()-1], 0xffff00, 0x791414, 
							w+22*MyLayer.getZoom(), showH+46*MyLayer.getZoom()+goods_show_height+jl_info_height+h*26*MyLayer.getZoom() +4*MyLayer.getZoom()+(22 - StringUtils.FH)/2 , Graphics.LEFT|Graphics.TOP);
					
					g.drawImage(exp, w +24*MyLayer.getZoom() + Resources.getArrayText("horseName")[me.getHorse()>9?me.getHorse()/10-1:me.getHorse()-1].length()*StringUtils.CFW, 
							showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+h*26*MyLayer.getZoom() +4*MyLayer.getZoom()+(22 - exp.getHeight())/2, Graphics.LEFT|Graphics.TOP);
					
					paintNum(g,new StringBuilder(Tools.getInt(p_info[3])>0?"+":"")
					.append(p_info[3]).toString(),
							w +25*MyLayer.getZoom() + Resources.getArrayText("horseName")[me.getHorse()>9?me.getHorse()/10-1:me.getHorse()-1].length()*StringUtils.CFW +21*MyLayer.getZoom(),
							showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+h*26*MyLayer.getZoom() +4*MyLayer.getZoom()	+7*MyLayer.getZoom(),20,"0");
						
				}
								
				// The closing line sits under the last row used.
				g.setColor(0x592C15);
				g.drawLine(0,showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+(h+1)*26*MyLayer.getZoom()+4*MyLayer.getZoom(), showWidth,showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+(h+1)*26*MyLayer.getZoom()+4*MyLayer.getZoom());
			}
			
			// The marker moves over an 89-unit bar in proportion to the last experience gain
			// against the level's requirement.
			long shuai = WorldStage.getMySprite().getLastExp();			
			int needExp=FightMath.getUpdateNeedExp(me.getLvl());
			// The float product is truncated and then divided: a gain of 50 against 100 needed
			// gives 4450 / 100 = 44.
			int up_w = (int) (89f*shuai);
			up_w = up_w /needExp;
			up_w = up_w*MyLayer.getZoom();
			// A negative gain or no experience puts the marker at the start.
			if(WorldStage.getMySprite().getLastExp()<0 || me.getExp()<=0){
				up_w = 0;
			}
			me.getExp();
			g.setColor(0xff, 0xff, 0x00);
			g.drawLine(showWidth-89*MyLayer.getZoom()-36*MyLayer.getZoom(), showH+22*MyLayer.getZoom(), showWidth, showH+22*MyLayer.getZoom());
			
			g.setColor(0x00, 0x00, 0x00);
			g.drawLine(showWidth-89*MyLayer.getZoom()-36*MyLayer.getZoom(), showH+23*MyLayer.getZoom(), showWidth, showH+23*MyLayer.getZoom());
			
			// The marker is four one-pixel copies of exp_l stacked vertically.
			g.drawImage(exp_l, showWidth-89*MyLayer.getZoom()-36*MyLayer.getZoom()+up_w, showH+24*MyLayer.getZoom(), Graphics.LEFT|Graphics.TOP);
			g.drawImage(exp_l, showWidth-89*MyLayer.getZoom()-36*MyLayer.getZoom()+up_w, showH+25*MyLayer.getZoom(), Graphics.LEFT|Graphics.TOP);
			g.drawImage(exp_l, showWidth-89*MyLayer.getZoom()-36*MyLayer.getZoom()+up_w, showH+26*MyLayer.getZoom(), Graphics.LEFT|Graphics.TOP);
			g.drawImage(exp_l, showWidth-89*MyLayer.getZoom()-36*MyLayer.getZoom()+up_w, showH+27*MyLayer.getZoom(), Graphics.LEFT|Graphics.TOP);
			
			g.setColor(0x00, 0x00, 0x00);
			g.drawLine(showWidth-89*MyLayer.getZoom()-36*MyLayer.getZoom(), showH+28*MyLayer.getZoom(), showWidth, showH+28*MyLayer.getZoom());
			g.drawLine(showWidth-89*MyLayer.getZoom()-36*MyLayer.getZoom(), showH+30*MyLayer.getZoom(), showWidth, showH+30*MyLayer.getZoom());
			
			g.setColor(0xff, 0xff, 0x00);
			g.drawLine(showWidth-89*MyLayer.getZoom()-36*MyLayer.getZoom(), showH+29*MyLayer.getZoom(), showWidth, showH+29*MyLayer.getZoom());
			
			g.drawImage(exp_f, showWidth-89*MyLayer.getZoom()-36*MyLayer.getZoom(), showH+22*MyLayer.getZoom(), Graphics.RIGHT|Graphics.TOP);
			 
			
		}
		// The level text slides in with hh, drawn outside the lower block so it shows from the
		// first frame.
		roleP.itemPaint(g, showWidth-hh, showH+19*MyLayer.getZoom(), false);

		// The clip is reset before the menu rows so they can draw over the whole screen.
		g.setClip(0, 0, Stage.getWidth(), Stage.getHeight()); // 现在可以全屏幕刷了
		
		// Each row is a frame, a red fill and a background tiled one pixel line at a time from
		// mirrored halves of selectBackImage.
		for (int i = 0; i < menu.length; i++) {
			g.setColor(0xDE671D);
			g.drawLine(selectStartX + selectX, Stage.getHeight()-select_y + 8 + rowH * i + 1,	//左边线
					selectStartX + selectX, Stage.getHeight()-select_y + 8 + rowH * i + 1 + rowH - 3);
			g.drawLine(selectStartX + selectX + selectW - 1, Stage.getHeight()-select_y + 8 + rowH * i + 1,	//右边线
					selectStartX + selectX + selectW - 1, Stage.getHeight()-select_y + 8 + rowH * i + 1 + rowH - 3);
			
			g.setColor(0xE59517);
			g.drawRect(selectStartX + selectX + 1, Stage.getHeight()-select_y + 8 + rowH * i + 1, selectW - 3, rowH - 3);
			g.setColor(0x410008);
			g.drawRect(selectStartX + selectX + 2, Stage.getHeight()-select_y + 8 + rowH * i + 2, selectW - 5, rowH - 5);
			g.setColor(0x6D1B0F);
			g.fillRect(selectStartX + selectX + 3, Stage.getHeight()-select_y + 8 + rowH * i + 3, selectW - 6, rowH - 6);
			
			g.drawLine(selectStartX + selectX + 3, Stage.getHeight()-select_y + 8 + rowH * i + 3, //上边线
					selectStartX + selectX + selectW-4, Stage.getHeight()-select_y + 8 + rowH * i + 3);
			
			g.setColor(0x86BD);
			g.drawLine(selectStartX + selectX + 3,
					Stage.getHeight()-select_y + 8 + rowH * i + 3, 
					selectW + selectStartX + selectX - 4,
					Stage.getHeight()-select_y + 8 + rowH * i + 3);
			
			g.setColor(0xDF2700);
			
			g.fillRect(selectStartX + selectX + 3,
					Stage.getHeight()-select_y + 8 + rowH * i + 4, selectW - 6, rowH - 8);
			for (int y = 0; y < rowH - 8; y++) {
				g.drawRegion(selectBackImage, 0, 0, selectBackImage.getWidth()
						- selectBackCutW, selectBackImage.getHeight(),
						Sprite.TRANS_NONE, selectW / 2 + selectStartX
								+ selectX, Stage.getHeight()-select_y + 8 + rowH * i + 4 + y, Graphics.TOP
								| Graphics.RIGHT);
				g.drawRegion(selectBackImage, 0, 0, selectBackImage.getWidth()
						- selectBackCutW, selectBackImage.getHeight(),
						Sprite.TRANS_MIRROR, selectW / 2 + selectStartX
								+ selectX, Stage.getHeight()-select_y + 8 + rowH * i + 4 + y, Graphics.TOP
								| Graphics.LEFT);
			}
			g.setColor(0x86BD);
			g.drawLine(selectStartX + selectX + 3,	//最下边线
					Stage.getHeight()-select_y + 8 + rowH * i + rowH-4,
					selectW + selectStartX + selectX - 4,
					Stage.getHeight()-select_y + 8 + rowH * i + rowH-4);
			
			// Unselected rows get a dimming block and a darker yellow label.
			if(i != menu_index){
				Resources.drawBlock(g, selectStartX + selectX, Stage.getHeight()-select_y + 8 + rowH * i	+ 1, selectW, rowH - 1, "unselect_on");
			}
			
			if (i == menu_index) {
				g.setColor(0xffff00);
			} else {
				g.setColor(0xCACA00);
			}
			g.drawString(menu[i], selectStartX + selectX + selectW / 2,
					Stage.getHeight()-select_y + 8+ rowH * i + 5 + Stage.rowDh, Graphics.TOP
							| Graphics.HCENTER);
		}
	}

	/**
	 * Draws the player's HP and MP bars, scaled the same way as paintEnemySideHMP, with the frames
	 * mirrored on the left of the member.
	 */
	protected void paintMySideHMP(Graphics g, HumanSprite my) {
		if (my.getHp_max() == 0)
			hpW = 0;
		else
			hpW = (paintHMpW-2) * my.getTempHp() / my.getHp_max();
		if (hpW == 0 && my.getTempHp() != 0)
			hpW = 1;

		if (my.getMp_max() == 0)
			mpW = 0;
		else
			mpW = (paintHMpW-2) * my.getTempMp() / my.getMp_max();
		if (mpW == 0 && my.getTempMp() != 0)
			mpW = 1;

		// The spindex badge sits 18 zoom units left of the member, mirroring the enemy side.
		if (my.getSpindex()>0) {
			g.drawImage(sp_back, my.getFight_x() - 18 * MyLayer.getZoom(), my
					.getFight_y()
					- 30 * MyLayer.getZoom() - 9 * MyLayer.getZoom(), Graphics.BOTTOM
					| Graphics.HCENTER);
			
			Image bs = Resources.getMapStageImage("r/n.hf", true);
			int off = my.getSpindex() * 5;
			g.drawRegion(bs, off * MyLayer.getZoom(), 0, 5 * MyLayer.getZoom(), 7
					* MyLayer.getZoom(), Sprite.TRANS_NONE, my.getFight_x() - 18 * MyLayer.getZoom(), my.getFight_y()
					- 30 * MyLayer.getZoom() - 9 * MyLayer.getZoom() - 7 * MyLayer.getZoom(),
					Graphics.VCENTER|Graphics.HCENTER );
		}
		// The bar frame is drawn twice, offset 3 zoom units, to frame the MP and HP lines.
		g.drawRegion(hpmpcao, 0, 0, hpmpcao.getWidth(), hpmpcao.getHeight(),
				Sprite.TRANS_MIRROR, my.getFight_x() - 17 * MyLayer.getZoom(), my.getFight_y() - 30
						* MyLayer.getZoom() - 9 * MyLayer.getZoom(), Graphics.TOP | Graphics.LEFT);
		g.drawRegion(hpmpcao, 0, 0, hpmpcao.getWidth(), hpmpcao.getHeight(),
				Sprite.TRANS_MIRROR, my.getFight_x() - 20* MyLayer.getZoom(), my.getFight_y() - 30
						* MyLayer.getZoom() - 12 * MyLayer.getZoom(), Graphics.TOP | Graphics.LEFT);

		// MP lines are blue and sit 3 zoom units below the red HP lines.
		g.setColor(0x0000ff);
		g.drawLine(my.getFight_x() - 17 * MyLayer.getZoom(), my.getFight_y() - 30
				* MyLayer.getZoom() - 7 * MyLayer.getZoom(), my.getFight_x() - 17
				* MyLayer.getZoom() + mpW, my.getFight_y() - 30 * MyLayer.getZoom() - 7
				* MyLayer.getZoom());
		g.drawLine(my.getFight_x() - 16 * MyLayer.getZoom(), my.getFight_y() - 30
				* MyLayer.getZoom() - 6 * MyLayer.getZoom(), my.getFight_x() - 16
				* MyLayer.getZoom() + mpW, my.getFight_y() - 30 * MyLayer.getZoom() - 6
				* MyLayer.getZoom());
		g.setColor(0xff0000);
		g.drawLine(my.getFight_x() - 18 * MyLayer.getZoom(), my.getFight_y() - 30
				* MyLayer.getZoom() - 10 * MyLayer.getZoom(), my.getFight_x() - 18
				* MyLayer.getZoom() + hpW, my.getFight_y() - 30 * MyLayer.getZoom() - 10
				* MyLayer.getZoom());
		g.drawLine(my.getFight_x() - 17 * MyLayer.getZoom(), my.getFight_y() - 30
				* MyLayer.getZoom() - 9 * MyLayer.getZoom(), my.getFight_x() - 17
				* MyLayer.getZoom() + hpW, my.getFight_y() - 30 * MyLayer.getZoom() - 9
				* MyLayer.getZoom());

	}

	/**
	 * Draws a number string from a digit strip; the anchor chooses the growth direction and a
	 * small vertical shift.
	 */
	protected void paintNum(Graphics g, String source, int x, int y, int anc,
			String face) {
		if (face == null)
			face = "0";
		// Face "0" spaces digits one pixel apart; every other face overlaps them by one pixel.
		int faceSpin = -1;
		if (face.equals("0"))
			faceSpin = 1;

		// Values 11, 12 and 13 stand for symbols drawn from their own images; all others index the
		// strip.
		int temp[] = Tools.getIntArray(source);
		int tempX = 0;
		g.translate(x, y);
		int dy = 0;
		// TOP lowers the text by 4 zoom units and BOTTOM raises it by 4; neither leaves it centred
		// on y.
		if ((anc & Graphics.TOP) == Graphics.TOP)
			dy = 4;
		else if ((anc & Graphics.BOTTOM) == Graphics.BOTTOM)
			dy = -4;
		dy*=MyLayer.getZoom();
		Image numImage = Resources
				.getMapStageImage("r/" + face + ".hf", true);
		// Most strips hold ten glyphs; the listed faces hold eleven, so a 110-pixel "fh" strip
		// gives 10-pixel glyphs stepping 9 pixels.
		int pH = numImage.getHeight(), pW = numImage.getWidth() / 10;
		// 这几种字的宽度和其他的不一样
		if (face.equals("fb_h") || face.equals("fd") || face.equals("fe")
				|| face.equals("fh") || face.equals("fm"))
			pW = numImage.getWidth() / 11;
		// LEFT draws left to right; RIGHT draws from the last glyph leftward; an anchor with
		// neither draws nothing.
		if ((anc & Graphics.LEFT) == Graphics.LEFT) {
			for (int i = 0; i < temp.length; i++, tempX += pW + faceSpin) {
				if (temp[i] == 11) {
					g.drawImage(Resources.getMapStageImage("r/11.hf", true),
							tempX, dy, Graphics.LEFT | Graphics.VCENTER);
					continue;
				} else if (temp[i] == 12) {
					g.drawImage(Resources.getMapStageImage("r/12.hf", true),
							tempX, dy, Graphics.LEFT | Graphics.VCENTER);
					continue;
				} else if (temp[i] == 13) {
					g.drawImage(Resources.getMapStageImage("r/13.hf", true),
							tempX, dy, Graphics.LEFT | Graphics.VCENTER);
					continue;
				}
				g.drawRegion(numImage, temp[i] * pW, 0, pW, pH,
						Sprite.TRANS_NONE, tempX, dy, Graphics.LEFT
								| Graphics.VCENTER);
			}
		} else if ((anc & Graphics.RIGHT) == Graphics.RIGHT) {
			for (int i = temp.length - 1; i > -1; i--, tempX -= pW + faceSpin) {
				if (temp[i] == 11) {
					g.drawImage(Resources.getMapStageImage("r/11.hf", true),
							tempX, dy, Graphics.RIGHT | Graphics.VCENTER);
					continue;
				} else if (temp[i] == 12) {
					g.drawImage(Resources.getMapStageImage("r/12.hf", true),
							tempX, dy, Graphics.RIGHT | Graphics.VCENTER);
					continue;
				} else if (temp[i] == 13) {
					g.drawImage(Resources.getMapStageImage("r/13.hf", true),
							tempX, dy, Graphics.RIGHT | Graphics.VCENTER);
					continue;
				}
				g.drawRegion(numImage, temp[i] * pW, 0, pW, pH,
						Sprite.TRANS_NONE, tempX, dy, Graphics.RIGHT
								| Graphics.VCENTER);
			}
		}
		g.translate(-x, -y);
	}

	/**
	 * Slides the roll window in from the right by half the remaining distance less one zoom unit
	 * each frame, clamped so it never passes its resting x.
	 */
	public void paintRollMenuList(Graphics g) {
		if (itemX > getWidth() - item.WIN_W) {
			itemX += (getWidth() - item.WIN_W - itemX) / 2 + 1 * MyLayer.getZoom();
			if (itemX < getWidth() - item.WIN_W)
				itemX = getWidth() - item.WIN_W;
		}
		// The window is centred vertically in the battle area, shifted by scene_offset_y.
		if (item != null)
			item.itemPaint(g, itemX, scene_offset_y
					+ (getHeight() - item.WIN_H) / 2);
	}

	/**
	 * 选择攻击类型
	 */
	public final void paintSelectAttackType(Graphics g) {
		// s_x eases toward endX by a third of the gap plus one pixel each frame and stops exactly
		// at endX.
		if (s_x > endX) {
			s_x += (endX - s_x) / 3 - 1;
			if (s_x < endX)
				s_x = endX;
		}
		g.drawImage(mo, getWidth() / 2-30*MyLayer.getZoom(), s_x,
				Graphics.VCENTER | Graphics.LEFT);
		// The label is the menuItem_2 row of the selected code, drawn over the highlight frame.
		g.drawRegion(menuItem_2, 0, attackTypeMenuTemp[attTypeIndex] * 28*MyLayer.getZoom(),
				50 * MyLayer.getZoom(), 28 * MyLayer.getZoom(), Sprite.TRANS_NONE, getWidth() / 2 + 5*MyLayer.getZoom(), s_x,
				Graphics.VCENTER | Graphics.HCENTER);
	}

	/**
	 * 画选中对象的名称
	 */
	public final void paintSelectItem(Graphics g) {
		// Nothing is drawn while the name is empty; setStatus(0) empties it.
		if (selectObjectName.length() > 0) {
			if (a_x > end_a_x) {
				a_x += (end_a_x - a_x) / 3 - 1;
				if (a_x < end_a_x)
					a_x = end_a_x;
			}
			g.drawRegion(fight_name_back, 0, 0, fight_name_back.getWidth(),
					fight_name_back.getHeight(), Sprite.TRANS_MIRROR,
					getWidth() / 2 + 20
							* MyLayer.getZoom(), a_x + scene_offset_y, Graphics.TOP | Graphics.LEFT);
			drawString(g, selectObjectName, 0xffff00, 0x791414, getWidth()
					/ 2 + 55
					* MyLayer.getZoom(), a_x + scene_offset_y + 3*MyLayer.getZoom(), Graphics.TOP
					| Graphics.LEFT);
		}
	}

	/**
	 * 显示技能效果
	 */
	public void paintSkillSprite(Graphics g) {
		// Paints and advances every queued effect; one that reaches its last frame is removed, and
		// the index steps back so the next one is not skipped.
		for (int i = 0; i < spriteList.size(); i++) {
			MySprite aSkillSprite = (MySprite) (spriteList.elementAt(i));
			aSkillSprite.paint(g, aSkillSprite.getFight_x(), aSkillSprite
					.getFight_y(), aSkillSprite.getTransType());
			aSkillSprite.nextFrame();
			if (aSkillSprite.currentFrame() == aSkillSprite.getNumberFrames()) {
				spriteList.removeElementAt(i);
				i -= 1;
			}
		}
	}

	public void paintSkillStatus(Graphics g, HumanSprite aHuman) {
		// Draws each status icon the member has; the sprites are created once and shared by every
		// member.
		if (aHuman.isFengShow()) {
			if (s_wei == null) {
				s_wei = new CommonSprite(0, 0, 8);
				s_wei.setCurrentMotion(GameLogic.commonName[17], true);
				// 清除SpriteImage缓存中得数据
				s_wei.clearImageCache(needClearSpriteImageTable,
						needClearSpriteBinTable);
			}
			s_wei.paint(g, aHuman.getFight_x(), aHuman.getFight_y() - 10
					* MyLayer.getZoom(), 0);
			s_wei.nextFrame();
		}
		// The wei marker is a still image at the member's feet.
		if (aHuman.isWeiShow()) {
			if (s_f == null)
				s_f = Resources.getStageTempImage("fs/s_f.hf", true);
			g.drawImage(s_f, aHuman.getFight_x(), aHuman.getFight_y() + 5
					* MyLayer.getZoom(), Graphics.HCENTER | Graphics.BOTTOM);
		}
		if (aHuman.isLuanShow()) {
			if (s_luan == null) {
				s_luan = new CommonSprite(0, 0, 8);
				s_luan.setCurrentMotion(GameLogic.commonName[19], true);
				// 清除SpriteImage缓存中得数据
				s_luan.clearImageCache(needClearSpriteImageTable,
						needClearSpriteBinTable);
			}
			s_luan.paint(g, aHuman.getFight_x(), aHuman.getFight_y() - 30
					* MyLayer.getZoom(), 0);
			s_luan.nextFrame();
		}
		// The two htmd animations follow the member's initial fight position; counts 0 and 1 show
		// the first and 2 the second.
		if (aHuman.isHuiShow()) {
			if (aHuman.getHtmdBoutCount() == 1
					|| aHuman.getHtmdBoutCount() == 0) {
				if (htmd_1 == null) {
					htmd_1 = new CommonSprite(0, 0, 8);
					htmd_1.setCurrentMotion("htmd_1", true);
					// 清除SpriteImage缓存中得数据
					htmd_1.clearImageCache(needClearSpriteImageTable,
							needClearSpriteBinTable);
				}
				htmd_1.paint(g, aHuman.getFightInit_x(), aHuman
						.getFightInit_y(), 0);
				htmd_1.nextFrame();
			} else if (aHuman.getHtmdBoutCount() == 2) {
				if (htmd_2 == null) {
					htmd_2 = new CommonSprite(0, 0, 8);
					htmd_2.setCurrentMotion("htmd_2", true);
					// 清除SpriteImage缓存中得数据
					htmd_2.clearImageCache(needClearSpriteImageTable,
							needClearSpriteBinTable);
				}
				htmd_2.paint(g, aHuman.getFightInit_x(), aHuman
						.getFightInit_y(), 0);
				htmd_2.nextFrame();
			}
		}
		if (aHuman.isDuShow()) {
			if (s_du == null) {
				s_du = new CommonSprite(0, 0, 8);
				s_du.setCurrentMotion(GameLogic.commonName[18], true);
				// 清除SpriteImage缓存中得数据
				s_du.clearImageCache(needClearSpriteImageTable,
						needClearSpriteBinTable);
			}
			// The du animation sits 10 zoom units to the side the member faces, mirrored members
			// to the right.
			if (aHuman.getTransType() == Sprite.TRANS_MIRROR) {
				s_du.paint(g, aHuman.getFight_x() + 10 * MyLayer.getZoom(),
						aHuman.getFight_y() - 35 * MyLayer.getZoom(), 0);
			} else {
				s_du.paint(g, aHuman.getFight_x() - 10 * MyLayer.getZoom(),
						aHuman.getFight_y() - 35 * MyLayer.getZoom(), 0);
			}
			
			s_du.nextFrame();
			// statusTranX moves each later icon further out so stacked icons do not overlap.
			statusTranX += 5*MyLayer.getZoom();
		}
		if (aHuman.isGuShow()) {
			if (s_gu == null)
				s_gu = Resources.getStageTempImage("fs/s_gu.hf", true);
			// The gu and su icons sit at the facing side, shifted by statusTranX.
			if (aHuman.getTransType() == Sprite.TRANS_MIRROR)
				g.drawImage(s_gu, aHuman.getFight_x() + 10*MyLayer.getZoom() + statusTranX,
						aHuman.getFight_y() - 30 * MyLayer.getZoom(), Graphics.BOTTOM
								| Graphics.LEFT);
			else
				g.drawImage(s_gu, aHuman.getFight_x() - 10 * MyLayer.getZoom() - statusTranX,
						aHuman.getFight_y() - 30 * MyLayer.getZoom(), Graphics.BOTTOM
								| Graphics.RIGHT);
			statusTranX += 12*MyLayer.getZoom();
		}
		if (aHuman.isSuShow()) {
			if (s_su == null)
				s_su = Resources.getStageTempImage("fs/s_su.hf", true);
			if (aHuman.getTransType() == Sprite.TRANS_MIRROR)
				g.drawRegion(s_su, 0, 0, s_su.getWidth(), s_su.getHeight(),
						Sprite.TRANS_MIRROR, aHuman.getFight_x() + 10
								* MyLayer.getZoom() + statusTranX, aHuman.getFight_y()
								- 30 * MyLayer.getZoom(), Graphics.BOTTOM
								| Graphics.LEFT);
			else
				g.drawImage(s_su, aHuman.getFight_x() - 10 * MyLayer.getZoom() - statusTranX,
						aHuman.getFight_y() - 30 * MyLayer.getZoom(), Graphics.BOTTOM
								| Graphics.RIGHT);
			statusTranX += 12;
		}
		aHuman.isAnShow();
		// Reset after each member so the next member's icons start at the base offset.
		statusTranX = 0;
	}

	/**
	 * 将头像一起推出来
	 */
	public void paintStart(Graphics g) {
		// Counters for the opening timeline: f1 counts frames 1 to 4, f2 frames 4 to 6, f3 frames
		// 7 to 9, f6 frames 4 to 9.
		if (curframe <= 4)
			f1++;
		if (curframe >= 4 && curframe <= 6)
			f2++;
		if (curframe >= 7 && curframe <= 9)
			f3++;
		if (curframe >= 4 && curframe <= 9)
			f6++;
		f5 += 15*MyLayer.getZoom();
		if (getHeight() - f5 < rectY)
			f5 = getHeight() - rectY;
		
		// 填充背景
		g.setColor(2300182);
		g.fillRect(0, 0, Stage.getWidth(), Stage.getHeight());
		// From frame 7 the two name plates slide apart 22 zoom units per step, each clipped to its
		// own side of the centre.
		if (f3 > 0) {
			g.setClip(Stage.getWidth() / 2 - 10 * MyLayer.getZoom(), 0,
					Stage.getWidth() / 2, Stage.getHeight());
			g.drawImage(fight_name_back, Stage.getWidth() / 2 + f3
					* 22 * MyLayer.getZoom(), headH + headDY - 25 * MyLayer.getZoom(), Graphics.BOTTOM
					| Graphics.RIGHT);

			g.setClip(0, 0, Stage.getWidth() / 2 + 10 * MyLayer.getZoom(), Stage.getHeight());
			g.drawRegion(fight_name_back, 0, 0, fight_name_back.getWidth(),
					fight_name_back.getHeight(),
					Sprite.TRANS_MIRROR, Stage.getWidth() / 2 - f3
							* 22 * MyLayer.getZoom(), headH + headDY - 21 * MyLayer.getZoom(), Graphics.TOP
							| Graphics.LEFT);
		}
		g.setClip(0, 0, Stage.getWidth(), Stage.getHeight());

		// From frame 4 the heads slide inward 40 zoom units per step, the player's from the left
		// and the enemy's from the right.
		if (f6 > 0) {
			if (Resources.getResources().getRHeadImage(header2) == null)
				g.drawImage(Resources.getResources().getRHeadImage("default"),
						0 + sHeadX + f6 * headDX, headH + headDY,
						Graphics.RIGHT | Graphics.BOTTOM);
			else
				g.drawImage(Resources.getResources().getRHeadImage(header2),
						0 + sHeadX + f6 * headDX, headH + headDY,
						Graphics.RIGHT | Graphics.BOTTOM);

			if (p2 != null)
				p2.itemPaint(g, 0 + sHeadX + f6 * headDX
						- p2.getItemWidth(), headH + headDY, false);

			if (Resources.getResources().getRHeadImage(header1) == null)
				g.drawImage(Resources.getResources().getRHeadImage("default"),
						Stage.getWidth() - f6 * headDX - sHeadX, headH
								+ headDY - 25, Graphics.LEFT | Graphics.BOTTOM);
			else
				g.drawImage(Resources.getResources().getRHeadImage(header1),
						Stage.getWidth() - f6 * headDX - sHeadX, headH
								+ headDY - 25, Graphics.LEFT | Graphics.BOTTOM);

			if (p1 != null)
				p1.itemPaint(g, Stage.getWidth() - f6 * headDX
						- sHeadX, headH + headDY - 25, false);
		}

		// 画滚出来的图标
		if (fightType == 0 || fightType == 1) {
			// For fight types 0 and 1, the emblems slide in from both edges for three frames and
			// then rest at the centre.
			if (f1 <= 3) {
				g.drawImage(Right_w, f1 * 40 * MyLayer.getZoom() + -20 * MyLayer.getZoom(),
						headH + headDY - 30
						* MyLayer.getZoom(), Graphics.VCENTER | Graphics.RIGHT);

				g.drawImage(Left_w,
						f1 * 40 * MyLayer.getZoom() - 30 * MyLayer.getZoom(),
						headH + headDY - 25
								* MyLayer.getZoom(), Graphics.VCENTER | Graphics.HCENTER);

				g.drawRegion(Right_w, 0, 0, Right_w.getWidth(), Right_w
						.getHeight(), Sprite.TRANS_MIRROR,
						Stage.getWidth() - (f1 * 30- 10 ) * MyLayer.getZoom(),
						headH + headDY - 30 * MyLayer.getZoom(), Graphics.VCENTER
								| Graphics.LEFT);

				g.drawRegion(Left_w, 0, 0, Left_w.getWidth(), Left_w.getHeight(),
						Sprite.TRANS_MIRROR, Stage.getWidth()
								- (f1 * 30) * MyLayer.getZoom(), headH + headDY
								- 25 * MyLayer.getZoom(), Graphics.VCENTER | Graphics.HCENTER);
			} else {
				g.drawImage(Left_w, Stage.getWidth() / 2,
						headH + headDY - 25 * MyLayer.getZoom(), Graphics.VCENTER | Graphics.HCENTER);
				g.drawRegion(Left_w, 0, 0, Left_w.getWidth(), Left_w.getHeight(),
						Sprite.TRANS_MIRROR, Stage.getWidth() / 2, headH
						+ headDY - 25 * MyLayer.getZoom(), Graphics.VCENTER | Graphics.HCENTER);
			}
		} else {
			// Other fight types slide their two images in from opposite edges for three frames,
			// then settle beside the centre.
			if (f1 <= 3) {
				g.drawImage(Left_w,
						f1 * 45 * MyLayer.getZoom(),
						headH + headDY - 10 * MyLayer.getZoom(), Graphics.BOTTOM | Graphics.RIGHT);
				g.drawImage(Right_w, Stage.getWidth() - f1 * 47
						* MyLayer.getZoom(), headH + headDY - 30 * MyLayer.getZoom(), Graphics.TOP
						| Graphics.LEFT);
			} else {
				g.drawImage(Left_w, Stage.getWidth() / 2 + 10
						* MyLayer.getZoom(), headH + headDY - 10 * MyLayer.getZoom(), Graphics.BOTTOM
						| Graphics.RIGHT);
				g.drawImage(Right_w, Stage.getWidth() / 2 - 15
						* MyLayer.getZoom(), headH + headDY - 30 * MyLayer.getZoom(), Graphics.TOP
						| Graphics.LEFT);
			}
		}

		// The start box is drawn only when a paragraph was supplied.
		if (startParagraph != null) {
			// 画背景
			g.setColor(0x683721);
			g.fillRect(rectX, rectY, rectW, rectH);
			g.setColor(0x671f19);
			g.drawRect(rectX, rectY, rectW - 1, rectH - 1);
			g.setColor(0xfdfd71);
			g.drawRect(rectX + 1, rectY + 1, rectW - 3, rectH - 3);
			
			g.setColor(0xde841d);
			g.drawRect(rectX + 2, rectY + 2, rectW - 5, rectH - 5);
			// 画每行信息
			startParagraph.itemPaint(g, rectX
					+ (rectW - startParagraph.getItemWidth()) / 2, rectY
					+ rectDY, false);
		}
		// Frame 20 switches to loading, which keyPressed treats as busy.
		if (curframe == 20) {
			setStatus(LOADING_IMAGE);
		}
		// The opening ends on the first frame after 20 once loadImage has signalled; curframe then
		// restarts for the battle.
		if (curframe > 20 && status == LOADING_IMAGE_END) {
			setStatus(0);
			drawStart = false;

			Left_w = null;
			Right_w = null;
			curframe = 0;
			clearStartStageTempImage();
		}
	}
	
	/**
	 * Draws the top info strip: b_t 1 slides down 15 zoom units a frame, holds, and b_t 2 slides
	 * back up.
	 */
	public void paintTopBlackForInfo(Graphics g){
		if(b_t!=0){
			// At zoom 1 with topH 32 the way up goes 17, 2, then clamps at 0 and clears b_t.
			if(b_t==2){
				if(a_f>0){
					a_f-=15*MyLayer.getZoom();
					if (a_f < 0) {
						a_f = 0;
						b_t=0;
					}
				}
			}else{
				if(a_f<this.topH){
					a_f+=15*MyLayer.getZoom();
					if (a_f > this.topH) {
						a_f = this.topH;
					}
				}
				// The strip holds at full depth until the fourth check there, then turns to
				// sliding up.
				if(a_f==this.topH){
					if (topInfoHoldCount++ > 2) {
						b_t=2;
						topInfoHoldCount=0;
					} 
				}
			}

			// The shadow strip is clipped below the top bar and drawn one column at a time at the
			// current depth.
			g.setClip(0, this.topH, Stage.getWidth(), Stage.getHeight());

			for (int i = 0; i < getWidth(); i++)
				g.drawRegion(keyBImage, 0, 0, keyBImage.getWidth(),
						keyBImage.getHeight(), Sprite.TRANS_ROT180, i, a_f,
						Graphics.TOP | Graphics.LEFT);

			g.setClip(0, 0, Stage.getWidth(), Stage.getHeight());

			// The text stays at a fixed place under the top bar while the strip moves.
			topInfoP.itemPaint(g, (getWidth()-topInfoP.getItemWidth())/2, this.topH+4, false);
		}
	}


    /**
     * Slides the turn banner open toward turnRoleW by a sixth per frame, or closed by 25 zoom
     * units per frame, and draws the acting member's name, level, HP and MP.
     */
    public void paintTurnSpriteTopInfo(Graphics g) {
        // tt, the shadow depth, follows the same open or closed state 5 pixels a frame.
        if (close) {
            if (ff > 0) {
                ff -= (MyLayer.getZoom() * 25);
                if (ff < 0) {
                    ff = 0;
                }
            }
            if (tt > 0) {
                tt -= 5;
                if (tt < 0) {
                    tt = 0;
                }
            }
        } else {
            // With turnRoleW 135 the banner opens 22 pixels a frame and is clamped at 135 on the
            // seventh frame.
            if (ff < turnRoleW) {
                ff += turnRoleW / 6;
                if (ff > turnRoleW) {

                    ff = turnRoleW;
                }
            }
            if (tt < topH) {
                tt += 5;
                if (tt > topH) {
                    tt = topH;
                }
            }
        }
        // The slide counters advance even with no acting member, so the banner reopens from its
        // current width.
        if (turnSprite == null) {
            return;
        }
        g.setClip(0, topH, Stage.getWidth(), Stage.getHeight());

        for (int i = 0; i < getWidth(); i++) {
            g.drawRegion(keyBImage, 0, 0, keyBImage.getWidth(), keyBImage.getHeight(), Sprite.TRANS_ROT180, i, tt, 20);
        }

        g.setClip(0, 0, Stage.getWidth(), Stage.getHeight());

        g.setColor(0x602815);
        // The banner is anchored to the right edge: its left side is getWidth() - ff.
        g.fillRect(getWidth() - ff, topH, ff, (StringUtils.FH + 6));
        g.setColor(0x511b0d);
        g.drawRect(getWidth() - ff + 1, topH + 1, ff, (StringUtils.FH + 3));
        g.setColor(0xf7b848);
        g.drawRect(getWidth() - ff + 2, topH + 2, ff, (StringUtils.FH + 1));
        g.setColor(0x7d472d);
        g.drawRect(getWidth() - ff + 3, topH + 3, ff, (StringUtils.FH - 1));

        if (turnSprite != null) {
            drawString(g,
                       turnSprite.getName(),
                       0xffff00,
                       0x791414,
                       getWidth() + MyLayer.getZoom() * 17 - ff,
                       topH + MyLayer.getZoom() * 3,
                       20);

        }

        if (trunLvlP != null && turnSprite != null) {

            // Level, HP and MP follow the name's width, so longer names push them right.
            trunLvlP.itemPaint(g,
                               getWidth() + MyLayer.getZoom() * 17 + StringUtils.getFontWidth(turnSprite.getName()) - ff,
                               topH + MyLayer.getZoom() * 3 + (StringUtils.FH - MyLayer.getZoom() * 14) / 2,
                               false);
        }
        if (turnSprite != null) {

            // Anchor 4 is LEFT, so the numbers grow to the right.
            paintNum(g,
                     String.valueOf(turnSprite.getHp()),
                     getWidth() + MyLayer.getZoom() * 17 + StringUtils.getFontWidth(turnSprite.getName()) + MyLayer.getZoom() * 40 + MyLayer.getZoom() * 6 - ff,
                     topH + MyLayer.getZoom() * 8 + (StringUtils.FH - MyLayer.getZoom() * 16) / 2,
                     4,
                     "fh");
        }
        if (turnSprite != null) {

            paintNum(g,
                     String.valueOf(turnSprite.getMp()),
                     getWidth()
                     + MyLayer.getZoom()
                     * 17 + StringUtils.getFontWidth(turnSprite.getName()) + MyLayer.getZoom() * 40 + MyLayer.getZoom() * 6 - ff,
                     topH + MyLayer.getZoom() * 16 + (StringUtils.FH - MyLayer.getZoom() * 16) / 2,
                     4,
                     "fm");
        }
    }


    /**
     * Drags are passed to the roll window only in the roll-list states.
     */
    @Override
    public int pointerDragged(int x, int y, int dx, int dy) {
        if (status == PLAYER_SELECT_GOODS || status == CORTEGE_SELECT_GOODS || status == PLAYER_SELECT_SKILL || status == CORTEGE_SELECT_SKILL || status == PLAYER_CALL_CORTEGE_SELECT || status == CORTEGE_CHANGE_CORTEGE_SELECT) {

            item.pointerDragged(x, y, dx, dy);

        }
        return 0;
    }

    /**
     * Maps a tap to the same actions as keys; tapping the highlighted entry confirms with game
     * action 8, and tapping another moves the highlight.
     */
    @Override
    public int pointerPressed(int x, int y) {

        int index = -1;

        // The result screen reads the tap through pointEndMenuIndex.
        if (status == FIGHT_RESULT) {
            index = pointEndMenuIndex(x, y);

            if (index != -1) {

                if (menu_index == index) {
                    this.keyPressed(0, 8);
                } else {
                    menu_index = index;
                }
            }
        } else {

            // A tap on the auto-fight image above the bottom edge acts as the right soft key,
            // unless an opening or closing window is shown.
            if ((isDrawWindows() == false) && (y > getHeight() - bottomH - getFightScreenImage("ff/auto_str1.hf").getHeight()) && (y < getHeight() - bottomH) && (x > (getWidth() - getFightScreenImage("ff/auto_str1.hf").getWidth()) / 2) && (x < (getWidth() + getFightScreenImage("ff/auto_str1.hf").getWidth()) / 2)) {
                keyPressed(Stage.getRightKey(), 0);

            } else if (status == PLAYER_SELECT_ATTACK_TYPE || status == CORTEGE_SELECT_ATTACK_TYPE) {
                index = pointMenuIndex(x, y);
                if (index != -1) {
                    // Disabled menu entries ignore taps.
                    if (allowSelect[index] != 1) {
                        attTypeIndex = index;
                        keyPressed(0, 8);
                    }
                }
            } else if (status == PLAYER_SELECT_ATTACK_ENEMY || status == CORTEGE_SELECT_ATTACK_ENEMY) {
                index = pointEmenyIndex(x, y);
                if (index != -1) {
                    if (index == selectObjectIndex) {
                        keyPressed(0, 8);
                    } else {
                        selectObjectIndex = index;
                        setSelectSprite((HumanSprite) enemySide.elementAt(selectObjectIndex), true);
                    }
                }
            } else if (status == PLAYER_SELECT_OWN_OBJECT || status == CORTEGE_SELECT_OWN_OBJECT) {
                index = pointMyIndex(x, y);
                if (index != -1) {
                    if (index == selectObjectIndex) {
                        keyPressed(0, 8);
                    } else {
                        selectObjectIndex = index;
                        setSelectSprite((HumanSprite) mySide.elementAt(selectObjectIndex), false);
                    }
                }
            } else if (status == PLAYER_SELECT_CORTEGE_OBJECT || status == CORTEGE_SELECT_CORTEGE_OBJECT) {
                index = pointMyIndex(x, y);
                // Position 0 of the player's side cannot be picked by tap in the cortege target
                // states.
                if (index != -1 && index != 0) {
                    if (index == selectObjectIndex) {
                        keyPressed(0, 8);
                    } else {
                        selectObjectIndex = index;
                    }
                }

            } else if (status == PLAYER_SELECT_GOODS || status == CORTEGE_SELECT_GOODS || status == PLAYER_SELECT_SKILL || status == CORTEGE_SELECT_SKILL || status == PLAYER_CALL_CORTEGE_SELECT || status == CORTEGE_CHANGE_CORTEGE_SELECT) {
                // Taps inside the roll window are passed on in window coordinates; a result of 0
                // confirms the entry.
                if ((x > getWidth() + scene_x_offset - item.WIN_W) && (x < getWidth() + scene_x_offset) && (y > (getHeight() - item.WIN_H) / 2 + scene_offset_y) && (y < (getHeight() - item.WIN_H) / 2 + scene_offset_y + item.WIN_H)) {
                    if (item.point(x - (getWidth() + scene_x_offset - item.WIN_W),
                                   y - ((getHeight() - item.WIN_H) / 2 + scene_offset_y)) == 0) {
                        this.keyPressed(0, 8);
                    }
                }

            }
        }
        // Always returns -1.
        return -1;
    }

    /**
     * Removes and returns the swapped-in cortege stored under this id, or null if none is stored.
     */
    public HumanSprite removeChangeCortege(int id) {
        return (HumanSprite) change_cortege_temp.remove(String.valueOf(id));
    }


    /**
     * The four selection handlers have empty bodies in this class.
     */
    protected void selectAttactTypeKeyPressed(int keyCode, int key) {}

    protected void selectOwnObjectKeyPressed(int keyCode, int key) {}

    protected void selectOwnCortegeObjectKeyPressed(int keyCode, int key) {}

    protected void selectAttactObjectKeyPressed(int keyCode, int key) {}

    /**
     * Handles keys in the roll-list states; the right soft key or game D returns to status 0.
     */
    public void rollMenuKeyPressed(int keyCode, int key) {

        if (keyCode == getRightKey() || key == 12) {
            setStatus(0);
            return;
        }

        // a hotkey that selects an entry confirms it at once
        if ((keyCode == 'r') || (keyCode == '1')) {
            // setSelectIndex reports whether the entry exists; only then is it confirmed by
            // calling this method again with the left soft key and game action 8.
            if (item.setSelectIndex(1)) {
                rollMenuKeyPressed(Stage.getLeftKey(), 8);
            }
        } else if (keyCode == 't' || keyCode == '2') {
            if (item.setSelectIndex(2)) {
                rollMenuKeyPressed(Stage.getLeftKey(), 8);
            }
        } else if (keyCode == 'y' || keyCode == '3') {
            if (item.setSelectIndex(3)) {
                rollMenuKeyPressed(Stage.getLeftKey(), 8);
            }
        } else if (keyCode == 'f' || keyCode == '4') {

            if (item.setSelectIndex(4)) {
                rollMenuKeyPressed(Stage.getLeftKey(), 8);
            }
        } else if (keyCode == 'g' || keyCode == '5') {

            if (item.setSelectIndex(5)) {
                rollMenuKeyPressed(Stage.getLeftKey(), 8);
            }
        } else if (keyCode == 'h' || keyCode == '6') {

            if (item.setSelectIndex(6)) {
                rollMenuKeyPressed(Stage.getLeftKey(), 8);
            }
        } else if (keyCode == 'v' || keyCode == '7') {
            if (item.setSelectIndex(7)) {
                rollMenuKeyPressed(Stage.getLeftKey(), 8);
            }
        } else if (keyCode == 'b' || keyCode == '8') {
            if (item.setSelectIndex(8)) {
                rollMenuKeyPressed(Stage.getLeftKey(), 8);
            }
        } else if (key == 8 || keyCode == getLeftKey() || key == 9 || key == 11) {
            // An id of 0 means nothing is selected, and the key does nothing.
            attId = item.getSelectId();
            if (attId != 0) {

                // Items always target the player's side.
                if (status == PLAYER_SELECT_GOODS) {
                    initOwnObjectList();
                    setStatus(PLAYER_SELECT_OWN_OBJECT);

                    setSelectObjectName(item.getSelectName());

                } else if (status == PLAYER_SELECT_SKILL) {

                    // skills 6, 16, 7, 15, 18 and 19 target the own side
                    if (attId == 6 || attId == 16 || attId == 7 || attId == 15 || attId == 18 || attId == 19) {
                        initOwnObjectList();
                        setStatus(PLAYER_SELECT_OWN_OBJECT);
                    } else {
                        initAttackEnemyList();
                        setStatus(PLAYER_SELECT_ATTACK_ENEMY);
                    }

                    setSelectObjectName(item.getSelectName());

                } else if (status == CORTEGE_SELECT_GOODS) {
                    initOwnObjectList();
                    setStatus(CORTEGE_SELECT_OWN_OBJECT);

                    setSelectObjectName(item.getSelectName());

                } else if (status == CORTEGE_SELECT_SKILL) {

                    // skills 6, 16, 7, 15, 18 and 19 target the own side
                    if (attId == 6 || attId == 16 || attId == 7 || attId == 15 || attId == 18 || attId == 19) {
                        initOwnObjectList();
                        setStatus(CORTEGE_SELECT_OWN_OBJECT);
                    } else {
                        initAttackEnemyList();
                        setStatus(CORTEGE_SELECT_ATTACK_ENEMY);
                    }

                    setSelectObjectName(item.getSelectName());

                } else if (status == PLAYER_CALL_CORTEGE_SELECT) {
                    // Calling a cortege sends the action with attacker id 0 and target index 0.
                    setAttack(0, 2, getAttactType(), attId, 0);
                } else if (status == CORTEGE_CHANGE_CORTEGE_SELECT) {
                    // A swap sends the acting cortege's id and object index.
                    setAttack(turnSprite.getId(), 2, getAttactType(), attId, turnSprite.getObjectIndex());
                }
            }

        } else if (key == 1) {
            // Game actions 1, 6, 2 and 5 move the highlight up, down, left and right.
            item.up();
        } else if (key == 6) {
            item.down();
        } else if (key == 2) {
            item.left();
        } else if (key == 5) {
            item.right();
        }
    }

    /**
     * Wraps the index: -1 selects the last entry and anything past the last selects the first.
     */
    public void setAttTypeIndex(int index) {


        if (index < 0) {
            index = attackTypeMenuTemp.length - 1;
        }
        attTypeIndex = index > attackTypeMenuTemp.length - 1 ? 0 : index;

        // Restarts the highlight frame's slide-in in paintAttackTypeList.
        moX = 70 * MyLayer.getZoom();
    }

    /**
     * Empty here; rollMenuKeyPressed calls it to send a cortege call or swap.
     */
    public void setAttack(int turnSpriteId,
                          int skillType,
                          int attackSkillType,
                          int skillId,
                          int targetObjectIndex) {
    }

    /**
     * Clears only the flags passed as false; flags passed as true are left as they are.
     */
    public void setSkillStatusAniEnd(int objectIndex,
                                     boolean feng,
                                     boolean luan,
                                     boolean wei,
                                     boolean gu,
                                     boolean du,
                                     boolean su,
                                     boolean an) {
        // only the flags that have ended are cleared
        if (mySide != null) {
            // The player's side is searched first, and the first match ends the method.
            for (int i = 0; i < mySide.size(); i++) {
                HumanSprite hs = (HumanSprite) mySide.elementAt(i);
                if (hs != null && hs.getObjectIndex() == objectIndex) {
                    if (!feng) {
                        hs.setFeng(feng);
                    }
                    if (!luan) {
                        hs.setLuan(luan);
                    }
                    if (!wei) {
                        hs.setWei(wei);
                    }
                    if (!gu) {
                        hs.setGu(gu);
                    }
                    if (!du) {
                        hs.setDu(du);
                    }
                    if (!su) {
                        hs.setSu(su);
                    }
                    if (!an) {
                        hs.setAn(an);
                    }
                    return;
                }
            }
        }
        if (enemySide != null) {
            for (int i = 0; i < enemySide.size(); i++) {
                HumanSprite hs = (HumanSprite) enemySide.elementAt(i);
                if (hs != null && hs.getObjectIndex() == objectIndex) {
                    if (!feng) {
                        hs.setFeng(feng);
                    }
                    if (!luan) {
                        hs.setLuan(luan);
                    }
                    if (!wei) {
                        hs.setWei(wei);
                    }
                    if (!gu) {
                        hs.setGu(gu);
                    }
                    if (!du) {
                        hs.setDu(du);
                    }
                    if (!su) {
                        hs.setSu(su);
                    }
                    if (!an) {
                        hs.setAn(an);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Stores the menu codes and lays out the menu for their count.
     */
    public void setAttackTypeMenuTemp(int[] attackTypeMenuTemp) {
        this.attackTypeMenuTemp = attackTypeMenuTemp;
        // Centres the rows: at zoom 1, with a 320 height, rowDh 2 and 5 entries, the first row
        // sits at (320 + 76 + 4 - 150) / 2 = 125 and rows step 30 pixels.
        menuStartPaintY = (getHeight() + 76 * MyLayer.getZoom() + rowDh * 2 - this.attackTypeMenuTemp.length * (28 * MyLayer.getZoom() + rowDh)) / 2;
        menuXE = new int[this.attackTypeMenuTemp.length][3];
        for (int i = 0; i < this.attackTypeMenuTemp.length; i++) {
            // Labels start off the right edge, each 20 zoom units further out, so they arrive one
            // after another at half the width less 12.
            menuXE[i][0] = getWidth() + 20 * i * MyLayer.getZoom();
            menuXE[i][1] = getWidth() / 2 - 12 * MyLayer.getZoom();
        }
    }

    public void setEnemySideRoleId(int enemySideRoleId) {
        this.enemySideRoleId = enemySideRoleId;
    }

    public void setSpriteHorseStatus() {
    }

    public void setFightType(int fightType) {
        this.fightType = fightType;
    }

    /**
     * Resets the name plate's slide-in and the small label's target.
     */
    public void setSelectObjectName(String selectObjectName) {
        this.selectObjectName = selectObjectName;
        a_x = FightStage.getWidth() / 2;
        endX = topH + 30 * MyLayer.getZoom();
    }


    /**
     * Changes status and applies its side effects; every status change in this class goes through
     * here.
     */
    public void setStatus(int status) {
        // The previous status is kept so the checks at the end can react to leaving a type menu.
        perStatus = this.status;
        this.status = status;
        // The acting member is refreshed first because the banner width below depends on it.
        turnSprite = getTurn();

        if (turnSprite != null) {

            trunLvlP = new Paragraph("[l]" + turnSprite.getLvl() + "[/l]", 1, false);
            trunLvlP.setMoreHeight(false);
            // The wider of the HP and MP digit widths: with zoom 1, HP 350 and MP 80, max(24, 16)
            // is 24, so the banner is the name width plus 87.
            int temp1 = Math.max(8 * MyLayer.getZoom() * String.valueOf(turnSprite.getHp()).toCharArray().length, String.valueOf(turnSprite.getMp()).toCharArray().length * 8);

            turnRoleW = StringUtils.getFontWidth(turnSprite.getName()) + 40 * MyLayer.getZoom() + temp1 + 11 * MyLayer.getZoom() + 12 * MyLayer.getZoom();
        }

        // Status 0 clears the selected-object name.
        if (this.status == 0) {
            setSelectObjectName("");
        } else if (this.status == PLAYER_SELECT_ATTACK_TYPE || this.status == CORTEGE_SELECT_ATTACK_TYPE) {
            // Entering a type menu rewraps the index, restarts the highlight and opens the banner
            // and menu bar.
            setAttTypeIndex(attTypeIndex);
            openTopInfo();
            openMenuBar();
        } else if (this.status == PLAYER_SELECT_OWN_OBJECT || this.status == CORTEGE_SELECT_OWN_OBJECT || this.status == PLAYER_SELECT_CORTEGE_OBJECT || this.status == CORTEGE_SELECT_CORTEGE_OBJECT) {
            // The target states select the sprite at selectObjectIndex, so the matching init list
            // method must run before this call.
            setSelectSprite((HumanSprite) mySide.elementAt(selectObjectIndex), false);
            closeTopInfo();
        } else if (this.status == PLAYER_SELECT_ATTACK_ENEMY || this.status == CORTEGE_SELECT_ATTACK_ENEMY) {
            setSelectSprite((HumanSprite) enemySide.elementAt(selectObjectIndex), true);
            closeTopInfo();
        } else if (this.status == PLAYER_SELECT_SKILL || this.status == PLAYER_SELECT_GOODS || this.status == CORTEGE_SELECT_GOODS || this.status == CORTEGE_SELECT_SKILL) {
            closeTopInfo();
        } else if (this.status == BOUT_ANIMATION_PROCESSING_INIT) {
            // Entering bout animation slides the swords in.
            sword_type = 1;
            closeTopInfo();
        }

        // Leaving a type menu restarts the small label from half the height; the cortege lists end
        // it lower and close the banner.
        if ((perStatus == 1 || perStatus == 3)) {
            s_x = FightStage.getHeight() / 2;
            endX = topH + 30 * MyLayer.getZoom();
            if (this.status == PLAYER_CALL_CORTEGE_SELECT || this.status == CORTEGE_CHANGE_CORTEGE_SELECT) {
                closeTopInfo();
                endX = topH + 45 * MyLayer.getZoom();
            }
        }

        // The menu bar closes whenever a type menu is left.
        if ((perStatus == 1 || perStatus == 3)) {
            closeMenuBar();
        }

    }

    /**
     * Shows a message alert over this stage with this stage as its listener.
     */
    public void showAlert(String msg) {
        canvasControlListener.showAlert(new Alert(msg, 11, this));
    }

    public void synchrodata() {
    }

    /**
     * Releases the fight's images, sprites and lists and asks for a collection; the stage is not
     * usable for painting after this.
     */
    public void systemGc() {
        mo = null;
        menuItem_3 = null;
        menuItem_2 = null;
        menuItem_1 = null;
        top_bar_sword = null;
        selectSprite = null;
        turnSprite = null;
        mySide = null;
        hpmpcao = null;
        enemySide = null;
        attackObject = null;
        scene_sprite = null;
        scene_element = null;
        sp_back = null;
        fight_name_back = null;
        // The processors are cleared, not dropped, and they are dereferenced here.
        aniPro1.clear();
        aniPro2.clear();
        boxSprite = null;
        ppp = null;
        prize_goods = null;
        clearFightResultStageTempImage();
        // System.gc() only requests a collection.
        System.gc();
    }


    /**
     * Draws the top bar and the animated swords, then the countdown once the swords have slid out.
     */
    public final void topBarPaint(Graphics g) {
        paintTop(g);
        // Slide-in moves 10 zoom units a frame from -30 and stops at -3: type 3 then starts
        // sliding out, type 1 rests and skips one frame of drawing.
        if (sword_type == 1 || sword_type == 3) {
            sword_pos += 10 * MyLayer.getZoom();
            if (sword_pos > -3 * MyLayer.getZoom()) {
                sword_pos = -3 * MyLayer.getZoom();
                if (sword_type == 3) {
                    sword_type = 2;
                } else {
                    sword_type = 0;
                    // Setting skipSwordsOnce skips drawing the swords for exactly one frame.
                    skipSwordsOnce = true;
                }
            }
        } else if (sword_type == 2) {
            // Slide-out stops at -30 and sets state 100, which shows the countdown.
            sword_pos -= 10 * MyLayer.getZoom();
            if (sword_pos <= -30 * MyLayer.getZoom()) {
                sword_pos = -30 * MyLayer.getZoom();
                sword_type = 100;
            }
        }

        // The swords are a pair mirrored about the centre at plus and minus sword_pos.
        if (!skipSwordsOnce) {
            g.drawImage(top_bar_sword, getWidth() / 2 + sword_pos, 17 * MyLayer.getZoom(), Graphics.HCENTER | Graphics.VCENTER);
            g.drawRegion(top_bar_sword, 0, 0, top_bar_sword.getWidth(), top_bar_sword.getHeight(), Sprite.TRANS_MIRROR, getWidth() / 2 - sword_pos, 17 * MyLayer.getZoom(), Graphics.HCENTER | Graphics.VCENTER);
        } else {
            skipSwordsOnce = false;
        }

        // The countdown is getMarginTime() clamped at 0, right-aligned left of the centre; it is 0
        // in this class.
        if (status != WAIT_FIGHT_RESULT && sword_type == 100) {
            paintNum(g, String.valueOf(getMarginTime() < 0 ? 0 : getMarginTime()), getWidth() / 2 + 14 * MyLayer.getZoom(), 17 * MyLayer.getZoom(), Graphics.RIGHT, "ft");
        }
    }


    
}
