package jallano.stage;
import game.AlertSoftKeyListener;
import game.MyLayer;
import game.Stage;
import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Image;

import jallano.GameLogic;
import jallano.fight.BoutAniPro;
import jallano.fight.SelectMenu;
import jallano.fight.bean.AttackLogs;
import jallano.item.Paragraph;
import jallano.sprite.CommonSprite;
import jallano.sprite.FunctionSprite;
import jallano.sprite.HumanSprite;
import jallano.sprite.NPCSprite;
import jallano.sprite.PlayerSprite;
import jallano.sprite.RoleSprite;
import jallano.sprite.ShowSprite;

import util.Cache;
import util.HashList;
import util.Resources;
import util.StringUtils;
import util.Tools;

public class FightStage extends Stage  implements AlertSoftKeyListener{
    /**
     * Index 0 is empty, so this table is indexed directly by a role type of 1 to 3.
     */
    public static final String[] roleyshotname = {"", "\u6b66", "\u6587", "\u5f02"};
    /**
     * Parallel to attackTypeIntro: the entry at each index describes the same action, so both
     * arrays must keep eight entries in the same order.
     */
    protected String[] attackTypeMenu = {"\u653b\u51fb", "\u6280\u80fd", "\u7269\u54c1", "\u62db\u5c06", "\u9003\u8dd1",
            "\u4f11\u606f", "\u529d\u964d", "\u6362\u5c06"};
    protected String[] attackTypeIntro = {"\u666e\u901a\u653b\u51fb", "\u53d1\u52a8\u6280\u80fd",
            "\u6062\u590d\u8840\u7cbe", "\u62db\u51fa\u526f\u5c06", "\u9003\u79bb\u6218\u6597",
            "\u672c\u6b21\u4f11\u606f", "\u6536\u4e3a\u5df1\u7528", "\u66f4\u6362\u526f\u5c06"};
    protected int[][] menuXE = null;
    protected int[] attackTypeMenuTemp = null;
    protected int[] allowSelect = null;
    protected int th = MyLayer.getZoom() * 2;
    protected int enemyH = MyLayer.getZoom() * 60;
    protected int playerH = MyLayer.getZoom() * 60;
    protected int selectMenuX = MyLayer.getZoom() * 100;
    protected int topH = MyLayer.getZoom() * 32;
    protected int bottomH = 0;
    protected int aboveH;
    protected int aboveW;
    protected int aboveRowH = StringUtils.FH + th * 2;
    protected int perStatus = 0;
    protected int status = 0;
    protected int fightType;
    protected boolean fightOver;
    protected boolean forceOut = false;
    protected RoleSprite me;
    protected boolean NPC_RESULT_RECEIVED = false;
    protected int selectObjectIndex = 0;
    protected int sideFlag;
    protected int attTypeIndex;
    protected int attId = 0;
    protected int animationCounter = 0;
    /**
     * Fight type codes compared against fightType. Each value must stay unique.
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
     * Loading and init states are negative so they never collide with selection or render states.
     */
    protected static final int LOADING_IMAGE = -100;
    protected static final int LOADING_IMAGE_END = -99;

    protected static final int INIT = -101;
    protected static final int INIT_END = -102;


    /***---------------以下是战斗选择交互流程开始--------------***/
    /**玩家选择攻击类型*/
    protected static final int PLAYER_SELECT_ATTACK_TYPE = 1;
    /**玩家选择攻击目标*/
    protected static final int PLAYER_SELECT_ATTACK_ENEMY=PLAYER_SELECT_ATTACK_TYPE+1;
    /**
     * All selection states are offsets from PLAYER_SELECT_ATTACK_TYPE and share the status field.
     * Each must stay distinct, below the 100-based render states and apart from the negative
     * loading states. Offsets 3, 12 and 13 are unused.
     */
    protected static final int CORTEGE_SELECT_ATTACK_TYPE =PLAYER_SELECT_ATTACK_TYPE+2;
    protected static final int CORTEGE_SELECT_ATTACK_ENEMY =PLAYER_SELECT_ATTACK_TYPE+4;

    protected static final int PLAYER_SELECT_GOODS=PLAYER_SELECT_ATTACK_TYPE+5;

    protected static final int PLAYER_SELECT_SKILL=PLAYER_SELECT_ATTACK_TYPE+6;
    protected static final int CORTEGE_SELECT_SKILL =PLAYER_SELECT_ATTACK_TYPE+8;
    protected static final int CORTEGE_SELECT_GOODS =PLAYER_SELECT_ATTACK_TYPE+7;

    protected static final int PLAYER_CALL_CORTEGE_SELECT=PLAYER_SELECT_ATTACK_TYPE+9;
    protected static final int CORTEGE_CHANGE_CORTEGE_SELECT=PLAYER_SELECT_ATTACK_TYPE+10;
    
    protected static final int PLAYER_SELECT_OWN_OBJECT=PLAYER_SELECT_ATTACK_TYPE+11;
    protected static final int PLAYER_SELECT_CORTEGE_OBJECT=PLAYER_SELECT_ATTACK_TYPE+15;
    protected static final int CORTEGE_SELECT_OWN_OBJECT =PLAYER_SELECT_ATTACK_TYPE+14;
    protected static final int CORTEGE_SELECT_CORTEGE_OBJECT =PLAYER_SELECT_ATTACK_TYPE+16;
    /***---------------以下是战斗选择交互流程结束--------------***/
    
    /***---------------以下是战斗画面渲染流程开始--------------***/
    protected static final int BOUT_ANIMATION_PROCESSING_INIT =100;
    /**
     * Render states start at 100 so they never collide with the selection states.
     */
    protected static final int BOUT_ANIMATION_PROCESSING_START = BOUT_ANIMATION_PROCESSING_INIT+1;
 
    protected static final int FIGHT_RESULT = BOUT_ANIMATION_PROCESSING_INIT + 2;

    protected static final int FIGHT_OVER = BOUT_ANIMATION_PROCESSING_INIT + 3;

    protected static final int WAIT_FIGHT_RESULT = BOUT_ANIMATION_PROCESSING_INIT + 5;

    protected static final int SHOW_PRIZE_BOX = BOUT_ANIMATION_PROCESSING_INIT + 6;

    /***---------------以下是战斗画面渲染流程结束--------------***/
 
    /***---------------以下是战斗相关渲染标识--------------***/
    public String header1;
    public String header2;
    public String name1;
    public String name2;
    public Paragraph p1;
    public Paragraph p2;
    public int curframe = 0;
    public Image sp_back;
    public Image scene_yj;
    private Image Left_w ;
    private Image Right_w;
    public Image top_bar_sword;
    Image b1;
    Image b2; 
    public int skill_moving_down = 0;

    Image b3;
    
    public int translate = 0;
    public int object_pos = 0;
    public Image secen_temp1;
    public Image secen_temp2;
    public int step = 3;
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
    int line;
    int rowH;
    public String newStatus;
    public int rectDY;
    int sprite_tran;
    int result_frame;
    
    public PlayerSprite emenySprite;
    /***---------------以下是战斗相关渲染标识--------------***/


    protected static int fightHeight;
    protected static int fightWidth;

    protected int lvl1, lvl2,roleid1,roleid2,roletype1,roletype2;
    private int goods_show_height;

    public static String jl_info;
    private  int jl_info_height;

    
    private int enemySideRoleId;
    private int[][][] playerSidePos;
    private int[][][] enemySidePos;

    public static HashList needClearSpriteImageTable = new HashList(30);
    public static HashList needClearSpriteBinTable = new HashList(30);

    public static String[][] fj_jy = null;
    public static String[] p_info = null;
    public static Paragraph ppp = null;
    
    public static Paragraph prize_goods = null;
    
    protected Vector attackObject;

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

    /**
     * One entry per scene, matching scene_sprite_array index for index (nine scenes each). Each
     * scene holds alternative groups of {x, y} element positions. The last three scenes are empty.
     */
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
 
    private int scene_index = 0;
    private int rand_element_pos_Index = 0;
    private int scene_transType;
    protected int scene_x_offset;
    int scene_offset_y=0;
    private boolean flash_scene=false;
    private int flash_RGB = 0;

    private int f1=0;
    private int f2=0;
    private int f3=0;
    private int f5;
    private int f6;

    public int rectX=MyLayer.getZoom()*20;
    /**
     * Leaves a margin of rectX on both sides of the stage.
     */
    public int rectW=Stage.getWidth()-rectX*2;
    public int rectH=MyLayer.getZoom()*20+StringUtils.FH*3;
    
    Image exp_l;
    Image exp;
    Image exp_f;
    
    Image goods_icon;
    Image silver;
    
    Image hld_back;
    Image hld_s;
    
    int wz_x,wz_y;
    Image wz;
    
    protected int headH=MyLayer.getZoom()*60+MyLayer.getZoom()*25+StringUtils.FH;
    protected int headDX=MyLayer.getZoom()*40;
    /**
     * Centers an area 240*zoom wide. It goes negative when the stage is narrower than that.
     */
    protected int sHeadX=(Stage.getWidth()-MyLayer.getZoom()*240)/2;
    /**
     * The vertical space left after the head area and the rect is split into thirds. The rect
     * starts after two of them.
     */
    protected int headDY=(Stage.getHeight()-headH-rectH)/3;
    
    protected int rectY=headH+headDY*2;
    private int tw=8;
    private boolean autoNotice=false;
    private int autoNoticeFrame;
    
    private int turnRoleW;
    private int statusTranX;
    int hmX;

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
    private Image scene_gd;
    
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
    
    protected HumanSprite turnSprite;
    private NPCSprite xuRuoSprite;
    private ShowSprite xuRuoGuangSprite;
    private HumanSprite selectSprite;
    
    private String attackEffectName;
    private String attackEffectValue;
    
    private Paragraph roleP;
    private Paragraph trunLvlP;

    int hulao_dy;
    SelectMenu item;
    boolean menuClose;
    public int splitX;
    public int splitY;
 
    int s_x=0;
    int endX=topH+MyLayer.getZoom()*30;
    private String selectObjectName="";
    
    int a_x=0;
    int end_a_x=topH+MyLayer.getZoom()*30;
    private int sword_pos=MyLayer.getZoom()*-30;
    public int sword_type=0;
    boolean a=false;
    
    /**
     * Both caches hold up to 14 entries, keyed by side prefix plus sprite id.
     */
    private Cache spriteIntrCache=new Cache(14,false);
    private Cache spritePositionCache=new Cache(14,false);
    
    protected BoutAniPro aniPro1;
    protected BoutAniPro aniPro2;
    
    int itemX=0;
    HumanSprite cortegeTemp=null;
    private Hashtable change_cortege_temp;
    /**
     * Uses the static width of whichever stage was built last. The constructor recomputes wz_x_m.
     */
    int wz_x_m=getWidth()/2-MyLayer.getZoom()*48;
    int wz_y_m=getHeight()/2-MyLayer.getZoom()*68;
    int[] back_line=new int[3];
    int kuan_x=MyLayer.getZoom()*95;
    int kuan_d=MyLayer.getZoom()*95;
    int select_y=MyLayer.getZoom()*-10;
    int select_d=MyLayer.getZoom()*-10;
    int menu_index=0;
    boolean allowKeyPress=false;
    String[] menu={"\u8fd4\u56de\u573a\u666f", "\u5feb\u901f\u5403\u836f"};
    int[] menu_type={2, 0};
    private int noticeX=getWidth();
    private int scrollSpeed=MyLayer.getZoom()*4;
    private int showH=MyLayer.getZoom()*60;
    int w=0;
    int h=0;
    CommonSprite p_u=null;
    CommonSprite c_u=null;
    public boolean b;
    private Cache fightScreenFor40Cache=new Cache(100,false);
    boolean close=true;
    int ff=0;
    int tt=0;
    private Paragraph topInfoP=null;
    private int a_f=0;
    private int b_t=0;
    private int aaaa=0;
    int cc=0;
    int moX=0;
    int menuStartPaintY=MyLayer.getZoom()*76+Stage.rowDh*2;
    public Image hpmpcao;
    public int paintHMpW=34*MyLayer.getZoom();
    public int hpW=0;
    public int mpW=0;
    public int incdesHpW=0;
    public int incdesMpW=0;
    AttackLogs log1=null;
    AttackLogs log2=null;
    boolean log1start=false;
    boolean log2start=false;
    boolean log1_tran=false;
    boolean log2_tran=false;
    private Vector fightBoutDescr=new Vector(5);
    protected boolean playerFail=false;
    public Vector enemySide=new Vector(1);
    public Vector mySide=new Vector(1);

    public boolean drawCharacter;
    public boolean drawEnd;
    public boolean drawStart;
    public Paragraph startParagraph;




    private void addFightBoutDescr(String str) {

        // The size check runs before the add, so the list grows to six entries and then stays at
        // six. When full, the entry removed is the last one appended, not the first.
        if(fightBoutDescr.size()>5) {

            fightBoutDescr.removeElementAt(fightBoutDescr.size()-1);

        }

        // Entries are laid out to a fixed width of 200, not scaled by zoom.
        Paragraph temp=new Paragraph(200,str,1,false);
        fightBoutDescr.addElement(temp);
    }
    
	private void clearFightResultStageTempImage() {

		fightScreenFor40Cache.clear();
		// Replacing the cache after clear leaves a fresh instance with capacity 100.
		fightScreenFor40Cache=new Cache(100,false);
		
	}
	
	private void clearFightSpriteRes(){
		
		if(needClearSpriteImageTable.size()>0){
			// Every name is cleaned before its table is replaced. The tables are static, so this
			// also frees entries added by earlier fight stages.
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
		// The side prefix keeps one of ours and one enemy with the same id in separate cache
		// entries.
		String spriteKey=isMe?"0_":"1_";
		spriteKey+=sprite.getId();
	
		Paragraph sParagraph=(Paragraph) spriteIntrCache.get(spriteKey);
		if(sParagraph==null){
			StringBuffer buf=new StringBuffer();
			// The [l] block carries role type and level, comma-separated. The name is wrapped in a
			// [c=ffff00] color tag.
			buf.append("[l]").append(sprite.getRoletype() + "," + sprite.getLvl() + ",").append("[/l]");
			buf.append("[c=ffff00]").append(sprite.getName()).append("[/c]");
			
			sParagraph=new Paragraph(Stage.getWidth(), buf.toString(),1,false);
			
			spriteIntrCache.add(spriteKey, sParagraph);
		}
		
		return sParagraph;
		
	}

	/**
	 * Returns {x, y, width, height} of the info box. For our side the box starts 24*zoom right of
	 * the sprite. The box bottom always sits 3*zoom above fight_y. Example, zoom 1, text 60 wide
	 * and 14 high: width 68, height 26, y = fight_y-29.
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

				position[2]=sParagraph.getUseWidth()+MyLayer.getZoom()*8;
				position[0]=sprite.getFight_x()+MyLayer.getZoom()*24;
				
					
				position[3]=sParagraph.getItemHeight()+MyLayer.getZoom()*12;

				position[1]=sprite.getFight_y()-MyLayer.getZoom()*10-(position[3]-MyLayer.getZoom()*7);
				

			}else{
				// 敌方：显示在精灵左侧
				position[2]=sParagraph.getUseWidth()+MyLayer.getZoom()*8;
				// For the enemy the box ends 24*zoom left of the sprite, and it is 10*zoom taller,
				// extending upward.
				position[0]=sprite.getFight_x()-MyLayer.getZoom()*24-position[2];

				
					
				position[3]=sParagraph.getItemHeight()+MyLayer.getZoom()*12+MyLayer.getZoom()*10;
				position[1]=sprite.getFight_y()-MyLayer.getZoom()*10-(position[3]-MyLayer.getZoom()*7);

			}
		}

		return position;
	}

    /**
     * Returns the static width set by the most recent FightStage constructor. It is 0 until the
     * first one is built.
     */
    public static int getWidth(){
        return fightWidth;
    }

	private int apartDy;

	/**
	 * 组装一个战斗舞台
	 * @param fatherStage
     * @param fightType
     */
    public FightStage(Stage fatherStage,int fightType) {
        super(fatherStage);
        status=INIT;
        this.fightType=fightType;
        // initStart runs before fightWidth and fightHeight are assigned, with status already INIT.
        initStart();

        fightWidth=Stage.getWidth();
        // Field initializers ran before fightWidth was set for this stage, so wz_x_m is recomputed
        // here with the current width.
        wz_x_m=getWidth()/2-48*MyLayer.getZoom();
        fightHeight=Stage.getHeight()-bottomH;
        
        // These result fields are static and survive the previous fight, so each new stage resets
        // them before any rendering.
        fj_jy=null;
        jl_info="战斗结果正在计算中，请稍等...";
        ppp=null;
        prize_goods=null;
        
        spriteList=new Vector(1);
        forceOut=false;
        
        // Scales a spacing of 30 measured on a 222-high layout to the real fight height. With zoom
        // 1 (topH 32) and fightHeight 320 it gives 288*30/190 = 45 after integer truncation. topH
        // must stay below 222: from zoom 7 up the divisor turns negative.
        this.apartDy=(fightHeight-topH)*30/(222-this.topH);

        initPos();
        
        
    }

    private void initNormalSceneSpriteElement() {
        // A zero from Tools.getRandomInt(2) selects transition type 2. Any other value selects
        // type 0.
        scene_transType=Tools.getRandomInt(2)!=0?0:2;
        scene_sprite=new CommonSprite[1];
        scene_sprite[0]=new CommonSprite(0,0,8);
        scene_sprite[0].setCurrentMotion(GameLogic.scene_sprite_name[10], true);
        scene_sprite[0].clearImageCache(needClearSpriteImageTable, needClearSpriteBinTable);
    }

	private void clearStartStageTempImage() {
		
		// Removes only the opening-screen images. Images used during the fight stay cached for the
		// following phases.
		fightScreenFor40Cache.remove("ff/back_1.hf");
		
		fightScreenFor40Cache.remove("ff/j.hf");
		fightScreenFor40Cache.remove("ff/j-ray.hf");
		
		fightScreenFor40Cache.remove("ff/p.hf");
		
		fightScreenFor40Cache.remove("ff/k.hf");
		
		fightScreenFor40Cache.remove("ff/v.hf");
		
		fightScreenFor40Cache.remove("ff/s.hf");
		
	}
 

    
    /**
     * Removes the per-phase images by key, then empties the Resources temporary matrix and sprite
     * caches.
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
        
        Resources.cleanMatrixTempCache();
        Resources.cleanSpriteImageTempCache();
        
    }


    
}
