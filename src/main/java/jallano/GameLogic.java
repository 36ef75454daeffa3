package jallano;
import alipay.BaseHelper;
import alipay.MobileSecurePayHelper;
import alipay.MobileSecurePayer;
import alipay.Rsa;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.widget.Toast;
import com.hytc.lwsg.spritelges.R;
import connect.CommunicationManager;
import connect.ErrorListener;
import connect.RequestListener;

import game.Alert;
import game.AlertSoftKeyListener;
import game.CanvasControlListener;
import game.CanvasEvent;
import game.KeyListener;
import game.MyLayer;
import game.SimpleChatAlert;
import game.Stage;
import game.menu.Menu;
import game.menu.MenuButtonListener;
import game.menu.MenuItem;
import game.menu.MenuSeparator;
import game.menu.MenuTree;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Vector;
import jallano.item.ClockItem;
import jallano.item.InputItem;
import jallano.item.Paragraph;
import jallano.item.RealHeadItem;
import jallano.item.SeparatorItem;
import jallano.item.TwoPartStringItem;
import jallano.obj.ActivityInfo;
import jallano.obj.Arming;
import jallano.obj.ListUnit;
import jallano.obj.ObjectSG;
import jallano.obj.Position;
import jallano.obj.Sect;
import jallano.obj.Task;
import jallano.sprite.CortegeSprite;
import jallano.sprite.FunctionSprite;
import jallano.sprite.Player;
import jallano.sprite.PlayerSprite;
import jallano.sprite.ShowSprite;
import jallano.stage.ArmingStage;
import jallano.stage.AttributeConfigStage;
import jallano.stage.BagStage;
import jallano.stage.BaseStage;
import jallano.stage.FunctionStage;
import jallano.stage.GroupChatListStage;
import jallano.stage.HorseStage;
import jallano.stage.ListStage;
import jallano.stage.LogoStage;
import jallano.stage.MapStage;
import jallano.stage.MyCortegeStage;
import jallano.stage.MyMarketStage;
import jallano.stage.MySectStage;
import jallano.stage.MySkillStage;
import jallano.stage.NewMailStage;
import jallano.stage.OpStage;
import jallano.stage.PersonalChatStage;
import jallano.stage.PlayerDetailStage;
import jallano.stage.ServerSelectStage;
import jallano.stage.SettingStage;
import jallano.stage.SimpleOPStage;
import jallano.stage.TabListStage;
import jallano.stage.TeamDetailStage;
import jallano.stage.UIListStage;
import jallano.stage.UITabListStage;
import jallano.stage.WaitStage;
import jallano.stage.WorldStage;
import main.MainMidlet;

import util.Cache;
import util.Config;
import util.HashList;
import util.Resources;
import util.RmsUtils;
import util.StringUtils;
import util.Tools;

/**
 * Static game state shared across stages: social lists, recent contacts, chat, equipment and
 * heartbeat payload. It also answers menu, key and dialog events.
 *
 * Central handler for stage keys, soft-key alerts and the requests they send. Request payloads
 * join their fields with the "`B1!" separator.
 */
public class GameLogic implements ErrorListener, AlertSoftKeyListener, CanvasEvent, KeyListener,MenuButtonListener, ReloadStageListener,TextBoxListener
{

    /**
     * The two groups differ in length (9 and 7 points), so inner indices must stay within the
     * chosen group's own length.
     */
    public static final int[][][] jtPosition_w =
    {
        {
            {
                0,368
            },
            {
                32,352
            },
            {
                96,320
            },
            {
                160,288
            },
            {
                400,160
            },
            {
                464,128
            },
            {
                528,96
            },
            {
                592,64
            },
            {
                656,32
            }
        },
        {
            {
                336,496
            },
            {
                368,480
            },
            {
                432,448
            },
            {
                672,320
            },
            {
                736,288
            },
            {
                800,256
            },
            {
                864,224
            }
        }
    };

    public static final int[][] goldPosition =
    {
        {160, 380}, {124, 356}, {88, 324}, {56, 224}, {36, 256}, {20, 312},
        {36, 372}, {92, 520}, {52, 524}, {244, 472}, {232, 508}, {228, 540}, {236, 580}, {276, 588}, {276, 544},
        {444, 456}, {472, 488}, {472, 536}, {432, 600}, {472, 604}, {288, 72}, {344, 136}, {316, 148}, {384, 64},
        {424, 96}, {472, 116}, {536, 104}, {548, 132}, {520, 156}, {540, 192}, {616, 240}, {652, 256}, {732, 136},
        {660, 120}, {644, 164}, {768, 360}, {356, 508}, {372, 444}, {724, 108}, {752, 288}, {332, 180}, {332, 512},
        {424, 552}, {56, 280}, {40, 332}, {56, 396}, {68, 492}, {84, 544}, {320, 60}, {330, 92}, {356, 92},
        {744, 256}, {628, 192}, {700, 132}, {504, 556}
    };

    public static final int[][] jtPosition_q =
    {
        {
            80,160
        },
        {
            756,492
        }
    };
    public static final int[][] jtPosition_m =
    {
        {
            304,224
        },
        {
            576,384
        }
    };

    public static final int[][] jtMaxHp =
    {
        {
            0,500
        },
        {
            500,1000
        },
        {
            1000,1500
        },
        {
            2000,2000
        },
        {
            3000,2500
        }
    };
    public static final String part[] =
    {
        "头盔",
        "武器",
        "铠甲",
        "项饰",
        "护腕",
        "战靴"
    };
    public static final String actionName[] =
    {
        "s",
        "w",
        "att",
        "hurt",
        "qc",
        "ht",
        "act",
        "ready",
        "bs"
    };
    public static final String commonName[] =
    {
        "3_att_eff",
        "explode",
        "sword_light",
        "kulou",
        "sy_goods_hp",
        "mf_skill_sg",
        "skill_sg",
        "skill_qc",
        "lphs",
        "wgjd_zd",
        "wgjd_dh",
        "xuanzhong",
        "skill_mf_gq",
        "xuehua",
        "chdj",
        "yhly",
        "yhly_zh",
        "s_wei",
        "s_du",
        "s_luan",
        "qc_hc",
        "xh_s",
        "xh_m",
        "xh_b",
        "sword_light_oblique",
        "explode1",
        "explode2",
        "adcc",
        "cy",
        "explode3",
        "npc_talk",
        "yhly_explode",
        "simianchuge",
        "sy_goods_mp",
        "htmd_1",
        "htmd_2",
        "htmd_3",
        "htmd_q",
        "htmd_y",
        "jian",
        "mao"
    };
    public static Config config;
    // 出生点
    public static HashList placePositionList;
    public static HashList pointList;
    /**
     * Indexed by the tab index of a type-16 stage. On tab 1, rows after positionList[1] continue
     * into placePositionList.
     */
    public static HashList[] positionList;
    public static final String[] scene_sprite_name =
    {
        "s0_s_sb",
        "s0_s_th",
        "s1_s_hy",
        "s6_s_hy",
        "s6_s_hy_back",
        "butterfly",
        "s4_fire",
        "s3_flag",
        "s3_dayan",
        "butterfly2",
        "dayan"
    };
    
    public static final int[] showPersonNum =
    {
        5,
        10,
        15,
        20
    };
    public static final String[] horseRes =
    {
        "gn1_3_h",
        "gn1_3_b",
        "gn1_3"
    };
    public static int[] bodyArming;
    // 装备物品
    public static HashList myArmingObject;
    // 我的趁手马
    public static HashList myHorseSpriteTable;
    public static HashList myCortegeSpriteTable;

    // 背包物品
    public static HashList myObjectSG;
    // 趁手是否已经攻击过
    public static HashList cortegeAttackTemp;
    // 主角是否已经攻击过
    public static int[] palyerAttackTemp = new int[4];
    public static CortegeSprite mercenary = null;

    public static CortegeSprite npcFightTemp = null;
    public static Vector deadSprite;
    public static Hashtable liveSpriteTable;
    public static Hashtable groupEmenyTable;
    public static HashList taskList;
    public static HashList taskKillRecord;
    public static HashList teamMemberList = new HashList(5, 4);
    public static HashList currentHuoDong = new HashList(1, 1);

    // 聊天sns中转列表
    public static Hashtable personalChatTable;
    public static HashList shortIconList = new HashList(4, 4);
    //已创建的功能精灵缓存,按编号存放
    public static HashList tempFunSpriteList;
    // 系统消息表
    public static Vector systemNotice;
    public static Cache playerCache;
    public static Paragraph noSectChatP;

    /** 队伍标识 */
    public static boolean isTeamLead;
    public final static int jarType = 11;
    public static final int kfId = 1001;
    public static Player kfPlayer;
    public static final int mtId = 1002;
    public static Player mtPlayer;
    public static final int channelToRight = 4;
    /**
     * This starts with capacity 4 and grows by 4 at a time.
     */
    public static Vector teamHistroy = new Vector<>(4, 4);
    public final static int MY_INFO = 1;
    public final static int MY_SNS = 2;
    public final static int MY_SECT = 3;
    public static final int MONEY_SAVE = 17;
    public static final int MONEY_DRAW = 18;
    public final static int LOCAL_PATH_FIND = 16;

    public boolean isChangeAccount;
    private SendMessage sendMessage;
    private boolean sendSMS;

    class SendMessage extends Thread {
        private String phoneNum;
        private String message;

        SendMessage(String phoneNum, String message) {
            this.phoneNum = phoneNum;
            this.message = message;
        }

        public void run() {
            try {
                // Both PendingIntents are null, so no sent or delivery report comes back. The
                // success alert only means the call returned without throwing.
                SmsManager.getDefault().sendTextMessage(phoneNum, null,
                        this.message, null, null);

                alertMessage("短信已发送");
            } catch (Exception e) {

                alertMessage("短信发送失败");
            }

        }
    }

    // == 充值类型
    /**
     * payTypeStr and payCount are parallel; entry i gives a card's label and its amount.
     */
    private String[] payTypeStr = {"100元充值卡", "50元充值卡", "30元充值卡" };
    private int[] payCount = {100, 50, 30 };
    // == 游戏币
    private String[] payDChannelName = {"移动充值卡", "联通充值卡", "电信充值卡" };
    /**
     * This list has one channel fewer than payDChannelName, so a channel index valid for one list
     * may not be valid for the other.
     */
    private String[] payBaiduChannelName = {"移动充值卡", "联通充值卡" };
    private int[] payValue = {0, 1, 4 };
    /**
     * This array is parallel to payDCount and payDChannelName. The third row has only two entries,
     * so index each row by its own length.
     */
    private String[][] payDTypeStr = {{"100元", "50元", "30元" },
            {"100元", "50元", "30元" }, {"100元", "50元" } };
    private int[][] payDCount = {{100, 50, 30 }, {100, 50, 30 }, {100, 50 } };
    public static final int HD_END = 100;
    /**
     * CARD_*, SHORT_MESSAGE and GOLD_* each hold a distinct single bit, so they can be combined in
     * one int without overlap.
     */
    public static final int CARD_50 = 4;
    public static final int CARD_100 = 8;
    public static final int CARD_30 = 2;
    public static final int SHORT_MESSAGE = 1;
    public static final int GOLD_10000 = 32;
    public static final int GOLD_5000 = 16;
    public static final int CONTENT = 10;
    public static final int MORE_CONTENT = 11;
    public static final int BAISHITIE = 14;
    public static final int ZHAOTUTIE = 15;
    public static final int PAY_D = 13;
    public final static int ATTRIBUTE_GROUP = 183;
    public final static int PLAYER_GROUP = 180;
    public final static int SECT_GROUP = 182;
    public static String baiduAccessToken;
    // 2 为多酷游戏中心
    /**
     * The value 2 switches the card-channel menu to payBaiduChannelName and enables the exchange
     * tab 1 of stage type 13. The value is also sent as a field of request 918.
     */
    public static int payForChannel = 0;
    public static int baiduKuNum = 0;
    public static int fightOrderId = 2030;
    public static HashList noticePlayerTable;
    public final static String[] chineseNum =
    {
        "一",
        "二",
        "三",
        "四",
        "五"
    };
    public static boolean hasNewGongGao;
    public final static String[] roleTypeName =
    {
        "武士",
        "文人",
        "异人"
    };
    /**
     * Index 0 is female and 1 is male.
     */
    public final static String[] sexStr =
    {
        "女",
        "男"
    };
    /**
     * Index 0 means no building, so building level n maps directly to entry n, for levels 0 to 5.
     */
    public final static String[] buildingLevel =
    {
        "(暂无)",
        "草庐(一级)",
        "瓦房(二级)",
        "宅院(三级)",
        "庄院(四级)",
        "府第(五级)"
    };

    public static int teamState = 0;

    public static WorldStage worldStage;

    private void alertMessage(String prompt) {
        canvasControlListener.showAlert(new Alert(prompt, 11, this));
    }


    public static Sect mySect;
    public static String updateUrl;
    public static String newVession;
    public static String[] updataStr;
    public static final String[] fightState =
    {
        "充沛",
        "正常",
        "疲劳"
    };
    /**
     * Entries 0, 4 and 7 are empty, so those scene types get no label appended.
     */
    public static final String[] mapType =
    {
        "",
        " [c=00ff00]<新手村>[/c]",
        " [c=abeb00]<野外场景>[/c]",
        " [c=ff9000]<练功场景>[/c]",
        "",
        " [c=ebeb00]<活动场景>[/c]",
        " [c=00ff00]<主城>[/c]",
        "",
        " [c=ebeb00]<挖宝场景>[/c]"
    };
    public static String[] menuStr2 =
    {
        "玩家排行",
        "军团排行",
        "副将排行",
        "抗性排行"
    };
    public static String[] menuStr21 =
    {
        "高手",
        "富豪",
        "恶人",
        "赌鬼",
        "美女"
    };
    public static String[] menuStr22 =
    {
        "人数",
        "活力",
        "声望"
    };
    public static SimpleChatAlert simpleChatAlert;

    private static CanvasControlListener canvasControlListener;
    private int opAlertState;

    private static RequestListener requestListener;
    public final static int perPageNum = 10;

    // 好友名册
    /**
     * Indexed by the tab index of a type-2 stage. Each tab's selection index picks a Player from
     * that tab's list.
     */
    public static HashList[] snsPlayerList;



    public static ShowSprite meSprite;
    public static ShowSprite mengNpcSprite;
    public static ShowSprite mengJiangSprite;
    public static ShowSprite canReachSprite;
    public static ShowSprite unReachSprite;
    public static ShowSprite bigSelectSprite;
    public static ShowSprite smallSelectSprite;
    public static ShowSprite dianjiSprite;
    private static int fightAskId;
    public static ShowSprite zhuanSprite;
    public static ShowSprite secondZhuanSprite;
    public static ShowSprite topCortegeSprite;
    public static ShowSprite yanHuaSprite;

    public static int realHeadW;
    public static int realHeadH;
    
    public static String dataVerifyWaring;
    public static final String[] channelName =
    {
        "公共",
        "军团",
        "商业",
        "世界",
        "队伍",
        "跨区",
        "战"
    };

    static 
    {
        // These are computed once, when the class loads. Example: at zoom 2 the head area is 92 x
        // 120. A later zoom change does not update them.
        realHeadW = MyLayer.getZoom() * 46;
        realHeadH = MyLayer.getZoom() * 60;

    }
    
    
    private boolean isGetKuNum = false;

    public GameLogic(CanvasControlListener listener) {
        // This is the stage width minus 3 and 4 pixels of margin; at width 480 it is 473. The
        // width is read once, at construction.
        twoPartW = Stage.getWidth() - 3 - 4;
        // This is static, so the newest GameLogic's listener is the one every instance uses for
        // alerts.
        canvasControlListener = listener;
        config = RmsUtils.findConfig();
        LogoStage logoStage = new LogoStage(this, true);
        listener.setCurrentStage(logoStage);
        // lastChatId is static, so creating a GameLogic resets it for all instances.
        lastChatId = 0;

        // Handler() with no Looper binds to the constructing thread's Looper, so GameLogic must be
        // built on a thread that has one, usually the UI thread. Each message carries the activity
        // id in what, its payload in the Bundle, and a String (or null) in obj; any other obj type
        // fails the cast.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg != null) {
                    Bundle data = new Bundle();
                    data = msg.getData();
                    int HuoDongID = msg.what;
                    userPay(data, HuoDongID, (String) msg.obj);
                }
            }

        };
    }

    protected final int tw = 8;
    private final int twoPartW;
    private ProgressDialog mProgress = null;
    public static Handler mHandler;

    public static boolean activityIsRuning(int ActivityType) {
        // This is a linear scan; it returns false when no activity is current. Every element must
        // be an ActivityInfo.
        for (int i = 0; i < currentHuoDong.size(); i++) {
            ActivityInfo ai = (ActivityInfo) currentHuoDong.elementAt(i);
            if (ai.getCurrentActivityType() == ActivityType) {
                return true;
            }
        }
        return false;
    }

    public static Hashtable funSpriteConfig;
    public static Vector funSpriteConfigChangeList;

    public static void addFunSpriteConfig(String key, String value) {
        // A key is queued as changed only when it replaces an existing value; new keys are not
        // queued. Replacing the same key twice queues it twice. Both collections must be created
        // before the first call.
        if (funSpriteConfig.containsKey(key)) {
            funSpriteConfigChangeList.addElement(key);
        }
        funSpriteConfig.put(key, value);
    }

    public static ShowSprite[] firghtSprite;

    private static int shortCutDy;
    private static FunctionSprite shiFunSprite;

    public static void appendWuShiQu(int x, int y) {
        // The box size scales with zoom, e.g. 60 x 80 at zoom 2. Each call replaces shiFunSprite,
        // while every box created is still added to allSpriteV.
        shiFunSprite = new FunctionSprite(30 * MyLayer.getZoom(),
                40 * MyLayer.getZoom());
        shiFunSprite.setId(90);
        shiFunSprite.setName("箱子");
        shiFunSprite.setRealHeadId("gn_30");
        shiFunSprite.setPosition(x, y);
        String[] str = StringUtils.split("gn1_90_h|gn1_14_arm|gn1_90|", "|");
        Resources.checkRoleConfig(str, shiFunSprite.spriteHasAction(), true, 2);
        shiFunSprite.setResArray(str);
        shiFunSprite.initDefault();
        shiFunSprite.setIntr("(不知是谁遗失的箱子)");
        WorldStage.allSpriteV.addElement(shiFunSprite);
    }


    public static Vector[] worldChat;

    private static long lastChatId;

    // Newest message goes first; each channel keeps at most 10 entries.
    public static void addWordChat(int typeId, ListUnit addChat) {
        // typeId counts from 1, so channel 1 lands in worldChat[0]. Ids above worldChat.length are
        // dropped silently, but only the upper bound is checked here, so callers must pass at
        // least 1. The slot's Vector must already exist.
        int realTypeId = typeId - 1;
        if (realTypeId <= worldChat.length - 1) {
            // The oldest entry sits at the tail, so it is removed before the insert at 0. A
            // channel already at 10 entries stays at 10 afterwards.
            if (worldChat[realTypeId].size() > 9) {
                worldChat[realTypeId]
                        .removeElementAt(worldChat[realTypeId].size() - 1);
            }
            worldChat[realTypeId].insertElementAt(addChat, 0);
        }
    }

    
    public static HashList biaoqingList;
    private String[][] biaoqingRes =
    {
       {"微笑", "wei_xiao" },
       {"撇嘴", "pie_zui" },
        {"色", "se" },
        {"睡觉", "shui_jiao" },
        {"发怒", "fa_nu" },
        {"调皮", "tiao_pi" },
        {"大笑", "da_xiao" },
        {"呕吐", "ou_tu" },
        {"傲慢", "ao_man" },
        {"流汗", "liu_han" },
        {"衰", "shuai" },
        {"鄙视", "bi_shi" },
        {"委屈", "wei_qu" },
        {"亲亲", "qin_qin" },
        {"可怜", "ke_lian" },
        {"猪头", "zhu_tou" },
        {"玫瑰", "mei_gui" },
        {"爱心", "xin" },
        {"心碎", "xin_sui" },
        {"闪电", "shan_dian" },
       { "炸弹", "zha_dan" },
       { "刀", "dao" },
       { "赞", "zan" },
       { "握手", "wo_shou" } };

    String[] mainMenuStr =
    {
        "财神"
    };
    String[] menuStr0 =
    {
        "属性",
        "装备",
        "物品",
        "副将",
        "技能",
        "坐骑",
        "称号",
        "性格" ,"生平"
    };
    String[] menuStr3 =
    {
        "发邮包",
        "邮箱",
        "市场",
        "摊位"
    };
    /**
     * Tab labels for the stage opened from menuStr2[3].
     */
    String[] menuStr241 =
    {
        "物",
        "围",
        "乱",
        "封",
        "风",
        "火",
        "雷",
        "毒"
    };
    String[] menuStr4 =
    { "赤壁大战 [周一/四晚]", "幸运王[周二晚]", "斗将 [周三/五晚]", "军团资格赛 [周一~五晚]", "军团决赛 [周六/日晚]",
            "决斗场 [每日中午]", "活动使者"
    };
    String[] menuStr5 =
    {
        "系统信息",
        "绑定手机号",
        "修改密码",
        "修改账号",
        "解除绑定" ,"表情浏览"
    };

    String[] baidumenuStr5 = { "系统信息"
    };
    String[] menuStr7 =
    {
        "重置坐标",
        "充值卡充值",
        "支付宝充值",
        "龙宁子",
        "游戏设置",
        "更换角色",
        "检查更新",
        "退出游戏" 
    };
    /**
     * This list lacks two entries of menuStr7, so the same position names different actions in the
     * two lists. Code that handles a selection by index must know which list is showing.
     */
    String[] menuStr71 =
    {
        "重置坐标",
        "充值卡充值",

        "龙宁子",
        "游戏设置",
        "更换角色",
        "退出游戏"
    };
    
    public static String[] rightMenuStr =
    {
        "常用功能",
        "本地寻路",
        "组队频道",
        "全局地图"
    };

	/**
	 * clear() runs first because it also resets the attack records and the world sprite lists that
	 * the rest of this reset relies on.
	 */
	public static void backToSelectServer() {
		clear();
		funSpriteConfig = new Hashtable();
		pointList = null;
		myCortegeSpriteTable = new HashList(5);
		myHorseSpriteTable = new HashList(9);
		taskList = null;
		snsPlayerList = null;
		snsPlayerList = new HashList[4];
		snsPlayerList[0] = new HashList(4, 4);
		snsPlayerList[1] = new HashList(4, 4);
		snsPlayerList[2] = new HashList(4, 4);
		snsPlayerList[3] = new HashList(4, 4);
		// Friend list 0 is seeded with these two players under fixed ids, so it is never empty
		// after a reset.
		snsPlayerList[0].add(String.valueOf(1002),
				mtPlayer);
		snsPlayerList[0].add(String.valueOf(1001),
				kfPlayer);
		noticePlayerTable = new HashList(4, 4);
		myObjectSG = new HashList(4, 4);
		myArmingObject = new HashList(4, 4);
		cortegeAttackTemp = new HashList(4, 4);
		personalChatTable = new Hashtable();
		systemNotice = new Vector(4, 4);
		currentHuoDong = new HashList(4, 4);
		taskKillRecord = new HashList(4, 4);
		placePositionList = new HashList(4, 4);
		playerCache = new Cache(20, false);
		worldChat = new Vector[6];
		for (int i = 0; i < 6; i++) {
			worldChat[i] = new Vector(4, 4);
		}
		lastChatId = 0;
		npcFightTemp = null;
		mySect = null;
		bodyArming = null;
		isTeamLead = false;
		teamState = 0;
		teamHistroy = new Vector(4, 4);
		teamMemberList = new HashList(5, 4);
		// 世界地图
		WorldStage.cleanTimeWork();
		WorldStage.newNoticeV = new HashList(4, 4);
		WorldStage.mySprite = null;
		WorldStage.map = null;
		WorldStage.showStrList = new Vector(4, 4);
		// simpleChatAlert must be set before this runs.
		simpleChatAlert.initChat();
		simpleChatAlert.init(0, false, false);
		System.gc();
	}

	private void changeKey(BaseStage stage) {
		switch (stage.getStageType()) {
		case 1:
			// On tab 2 the left key shows only before the points are reset; the middle key is
			// hidden below level 21 unless they have been reset.
			if (stage.getTabIndex() == 2) {
				if (!WorldStage.getMySprite().isResetPoint())
					stage.setLeftKeyName("手动分配");
				else
					stage.setLeftKeyName(null);
				if (WorldStage.getMySprite().getLvl() < 21
						&& !WorldStage.getMySprite().isResetPoint())
					stage.setMiddleKeyName(null);
				else
					stage.setMiddleKeyName("加点");
			} else {
				stage.setMiddleKeyName("说明");
				stage.setLeftKeyName(null);
			}
			stage.setRightKeyName("返回");
			break;
		case 2:
			stage.setLeftKeyName(null);
			// The tab index picks one of the four friend lists, so it must be 0 to 3; an empty tab
			// hides the middle key.
			if (snsPlayerList[stage.getTabIndex()].size() == 0) {
				stage.setMiddleKeyName(null);
			} else {
				stage.setMiddleKeyName("操作");
			}
			stage.setRightKeyName("返回");
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true as soon as any character is not an ASCII digit; an empty string returns false.
	 */
	private boolean checkInput(String number) {
		char[] cs = number.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] < '0' || cs[i] > '9') {
				return true;
			}
		}
		return false;
	}

	private static void clear() {
		FunctionStage.paohuanTaskTips = null;
		positionList = new HashList[2];
		positionList[0] = new HashList(4, 4);
		positionList[1] = new HashList(4, 4);
		deadSprite = new Vector(4, 4);
		liveSpriteTable = new Hashtable();
		groupEmenyTable = new Hashtable();
		tempFunSpriteList = new HashList(4, 4);
		funSpriteConfigChangeList = new Vector();
		clearAttackTemp();
		WorldStage.setShowPlay(false);
		WorldStage.taskTips = null;
		WorldStage.allSpriteV = new Vector(4, 4);
		WorldStage.showSpriteV = new Vector(4, 4);
		WorldStage.juntuanSpriteList = new HashList(4, 4);
		WorldStage.emptyGoldSprite = new Vector(4, 4);
		WorldStage.areaPlayerSprites = new HashList(4, 4);
		WorldStage.areaPlayerNum = 1;
		Resources.cleanSpriteImageCache();
		Resources.cleanMatrixCache();
		Resources.clearRHeadImage();
		Resources.clearStageTempImage();
		Resources.onlyNetSpriteImageNameTable = new HashList();
		Resources.onlyNetSpriteBinNameTable = new HashList();
		Resources.needSpriteImgTable = new Hashtable();
		Resources.needSpriteBinTable = new Hashtable();
		Resources.netSpriteImgTable = new Hashtable();
		Resources.netSpriteBinTable = new Hashtable();
	}

	/**
	 * Called from clear(), so cortegeAttackTemp must already be non-null the first time
	 * backToSelectServer runs.
	 */
	public static void clearAttackTemp() {
		cortegeAttackTemp.clear();
		cortegeAttackTemp = new HashList(4, 4);
		palyerAttackTemp = new int[4];
	}

	/** 切换地图，清除切换之前的内容 */
	public static void clearForChangeMap() {
		// 清空所有缓存数据
		clear();
		// 当前主角加入精灵列表数据
		Resources.checkRoleSpriteRes(WorldStage.getMySprite(), true, 1);
		WorldStage.getMySprite().initDefault(actionName[0], true);
		WorldStage.allSpriteV.addElement(WorldStage.getMySprite());
		WorldStage.areaPlayerSprites.add(
				String.valueOf(WorldStage.getMySprite().getId()),
				WorldStage.getMySprite());
		// 趁手
		CortegeSprite cortegeSprites[] = WorldStage.getMySprite()
				.getCortegeSprite();
		for (int i = 0; i < cortegeSprites.length; i++) {
			if (cortegeSprites[i] != null) {
				// A cortege with no resource array loads resources the way a role sprite does.
				if (cortegeSprites[i].getResArray() == null) {
					Resources.checkCortegeSpriteLikeRoleSpriteRes(
							cortegeSprites[i], true, 1);
				} else {
					Resources.checkRoleConfig(cortegeSprites[i].getResArray(),
							cortegeSprites[i].spriteHasAction(), true, 1);
				}
				WorldStage.allSpriteV.addElement(cortegeSprites[i]);
			}
		}
		// Names from friend list 2 are sent as one comma-joined string with a trailing comma, e.g.
		// "a,b,"; nothing is sent when that list is null or empty.
		if (!((snsPlayerList[2] == null)
				|| (snsPlayerList[2].size() == 0))) {
			StringBuffer onlyNames = new StringBuffer();
			for (int i = 0; i < snsPlayerList[2]
					.size(); i++) {
				onlyNames
						.append(snsPlayerList[2]
								.elementKeyAt(i));
				onlyNames.append(",");
			}
			if (onlyNames != null && !onlyNames.toString().equals("")) {
				getRequestListener().insertContent(
						79,
						onlyNames.toString());
			}
			System.gc();
		}
	}

	public static boolean deletePlayer(int playerId, int areaId) {
		String key = "";
		// The key format must match how areaPlayerSprites is filled: "areaId_playerId" for a
		// positive area, the bare id otherwise.
		if (areaId > 0) {
			key = areaId + "_" + playerId;
		} else {
			key = String.valueOf(playerId);
		}
		PlayerSprite playerSprite = (PlayerSprite) WorldStage.areaPlayerSprites
				.get(key);
		return deletePlayer(playerSprite);
	}

	/**
	 * Returns false only when the sprite is null; its corteges leave allSpriteV before the player
	 * itself is removed.
	 */
	public static boolean deletePlayer(PlayerSprite playerSprite) {
		boolean deleted = false;
		if (playerSprite != null) {
			if (playerSprite.getCortegeSprite() != null) {
				for (int i = 0; i < playerSprite.getCortegeSprite().length; i++) {
					if (playerSprite.getCortegeSprite()[i] != null) {
						WorldStage.allSpriteV
								.removeElement(playerSprite.getCortegeSprite()[i]);
					}
				}
			}
			WorldStage.areaPlayerSprites.remove(playerSprite);
			WorldStage.allSpriteV.removeElement(playerSprite);
			deleted = true;
		}
		return deleted;
	}

	private void doStageEvent(BaseStage stage, int eventType, Object data) {
		switch (stage.getStageType()) {
		case 1:
			// Any of these events rebuilds the page and its soft keys, then closes the waiting
			// alert.
			if (eventType == 305 || eventType == 213
					|| eventType == 304
					|| eventType == 308
					|| eventType == 309
					|| eventType == 301
					|| eventType == 8008) {
				initStage(stage);
				changeKey(stage);
				canvasControlListener.hideAlert();
			}
			break;
		case 2:
			if (eventType == 77
					|| eventType == 78) {
				changeKey(stage);
				initStage(stage);
			}
			break;
		case 11:
			if (eventType == 30001) {
				// Alerts of type 11 stay open; any other alert type is closed.
				if (canvasControlListener.getShowAlertType() != 11) {
					canvasControlListener.hideAlert();
				}
				// With no data, a grey placeholder paragraph is shown.
				if (data == null) {
					Paragraph p = new Paragraph(Stage.getWidth() - 16,
							"[c=999999]<暂无内容>[/c]", 1, false);
					stage.append(p);
					p.setMoreHeight(false);
				} else {
					Paragraph p = new Paragraph(Stage.getWidth() - 16,
							(String) data, 1, false);
					stage.append(p);
					p.setMoreHeight(false);
				}
			}
			break;
		case 13:
			if (eventType == 10090) {
				baiduKuNum = Tools.getInt((String) data);
				initStage(stage);
				if (canvasControlListener.getShowAlertType() != 11) {
					canvasControlListener.hideAlert();
				}
			}
			break;
		case 14:
		case 15:
			// A null result or the literal "无" from the server both show the same grey
			// placeholder.
			if (eventType == 754
					|| eventType == 755) {
				String info;
				if (data == null) {
					info = "[c=999999]<无>[/c]";
				} else {
					info = (String) data;
					if (info.equals("无")) {
						info = "[c=999999]<无>[/c]";
					}
				}
				stage.clearItem();
				stage.append(new Paragraph(Stage.getWidth() - 16, info,
						1, false));
				canvasControlListener.hideAlert();
			}
			break;
		case 17:
		case 18:
			if (eventType == 559) {
				// With no data the result is two zeros.
				int result[] = new int[2];
				if (data != null) {
					result = (int[]) data;
				}
				repeatPaper(stage.getStageType(), null, 0, result);
				if (canvasControlListener.getShowAlertType() != 11) {
					canvasControlListener.hideAlert();
				}
			}
			break;
		}
	}

	public static void eventAddFriend(int playerId,
			AlertSoftKeyListener alertSoftKeyListener) {
		// Adding yourself only shows an alert; request 74 goes out only for other players.
		if (playerId == WorldStage.getMyId()) {
			canvasControlListener.showAlert(new Alert("这位可是你自己哦！",
					11,
					alertSoftKeyListener));
		} else {
			canvasControlListener.showAlert(new Alert("请求已发送，请返回",
					11,
					alertSoftKeyListener));
			GameLogic.getRequestListener().sendContent(
					74, String.valueOf(playerId));
		}
	}

	/** 邀请加入家族 */
	public static void eventAskInSect(int playerId,
			AlertSoftKeyListener alertSoftKeyListener) {
		canvasControlListener.showAlert(new Alert("邀请他加入军团中，请稍候",
				11, alertSoftKeyListener));
		GameLogic.getRequestListener().sendContent(230,
				String.valueOf(playerId));
	}

	public static void eventSendFightAsk(int playerId,
			TextBoxListener textBoxListener) {
		// The target id is kept so the stake typed into the text box can be matched to this
		// player.
		fightAskId = playerId;
		MainMidlet.canvas.showLocalInput("请输入切磋赌注", null, 1, 5,
				textBoxListener, false);
	}

	public static void eventSendMail(Stage backStage, int playerId,
			String onlyName) {
		NewMailStage stage = new NewMailStage(backStage, playerId, onlyName);
		canvasControlListener.setCurrentStage(stage);
	}

	public static void eventSendMail(Stage backStage, Player player) {
		eventSendMail(backStage, player.getId(), player.getOnlyName());
	}

	/**
	 * 个人留言板
	 */
	public static void eventSendPersonalMessage(Stage backStage,
			Player sendTo, boolean readMode) {
		// Players in area 0 or our own area are swapped for the copy kept in the friend lists,
		// skipping list 2; a match in a later list overrides an earlier one.
		if ((sendTo.getAreaId() == 0)
				|| (sendTo.getAreaId() == config.getMyAreaId())) {
			for (int i = 0; i < snsPlayerList.length; i++) {
				if (i == 2) {
					continue;
				}
				Player tempPlayer = (Player) snsPlayerList[i]
						.get(String.valueOf(sendTo.getId()));
				if (tempPlayer != null) {
					sendTo = tempPlayer;
				}
			}
		}
		String key = String.valueOf(sendTo.getId());
		boolean currentRealm = true;
		// Chats with players from other areas are keyed "areaId_id", so ids that repeat across
		// areas do not share one history.
		if ((sendTo.getAreaId() != 0)
				&& (sendTo.getAreaId() != config.getMyAreaId())) {
			key = sendTo.getAreaId() + "_" + key;
			currentRealm = false;
		}
		Vector temp = (Vector) personalChatTable.get(key);
		// 第一次新建一个私聊记录 并且从RMS拉出历史聊天纪录
		if (currentRealm && (temp == null || temp.size() == 0)) {
			temp = new Vector(4, 4);
			// 从RMS拉出历史聊天纪录
			byte[] companionShips = RmsUtils
					.findPersonalChat(String.valueOf(WorldStage.getMyId())
							+ "_" + key);
			if (companionShips != null) {
				try {
					String msgC = new String(companionShips, "UTF-8");
					String msgs[] = StringUtils.split(msgC, String.valueOf(StringUtils.strret));
					for (int i = 0; i < msgs.length; i++) {
						ListUnit playerEntry = new ListUnit();
						playerEntry.setListContent(msgs[i]);
						playerEntry.replaceParagraph(new Paragraph(Stage
								.getWidth() - 4, msgs[i], 1,
								false));
						temp.addElement(playerEntry);
					}
				} catch (Exception e) {
				}

			}
			personalChatTable.put(key, temp);
		}

		PersonalChatStage stage = new PersonalChatStage(backStage, sendTo,
				readMode);
		canvasControlListener.setCurrentStage(stage);
	}

	public static void eventSendPersonalMessage(Stage backStage,
			PlayerSprite sendTo, boolean readMode) {
		Player playerInfo = new Player();
		playerInfo.setId(sendTo.getId());
		playerInfo.setName(sendTo.getOnlyName());
		playerInfo.setLevel(sendTo.getLvl());
		playerInfo.setRoleType(sendTo.getRoletype());
		playerInfo.setSex(sendTo.getSex());
		playerInfo.setRealHeadId(sendTo.getRealHeadId());
		playerInfo.setRelation(sendTo.getRelation());
		playerInfo.setTitleName(sendTo.getTitleName());
		playerInfo.setAreaId(sendTo.getAreaId());
		playerInfo.setAreaName(sendTo.getAreaName());
		eventSendPersonalMessage(backStage, playerInfo, readMode);
	}

	public static void eventShowPlayerDetail(Stage preStage, Player player,
			AlertSoftKeyListener alertSoftKeyListener) {
		PlayerSprite playerSprite = new PlayerSprite(21, 38);
		playerSprite.setId(player.getId());
		playerSprite.setName(player.getOnlyName());
		playerSprite.setLvl(player.getLevel());
		playerSprite.setRoletype(player.getRoleType());
		playerSprite.setSex(player.getSex());
		playerSprite.setRealHeadId(player.getRealHeadId());
		playerSprite.setAreaId(player.getAreaId());
		playerSprite.setAreaName(player.getAreaName());
		eventShowPlayerDetail(preStage, playerSprite, alertSoftKeyListener);
	}

	public static void eventShowPlayerDetail(Stage preStage,
			PlayerSprite playerSprite,
			AlertSoftKeyListener alertSoftKeyListener) {
		// && binds tighter than ||, so the detail stage opens for anyone from another area or with
		// a different id; the self alert shows only for our own id in area 0 or our own area.
		if ((playerSprite.getAreaId() != 0)
				&& (playerSprite.getAreaId() != config.getMyAreaId())
				|| (playerSprite.getId() != WorldStage.getMyId())) {
			PlayerDetailStage stage = new PlayerDetailStage(preStage,
					playerSprite);
			canvasControlListener.setCurrentStage(stage);
		} else {
			canvasControlListener.showAlert(new Alert("这位可是你自己哦！",
					11,
					alertSoftKeyListener));
		}
	}

	/**
	 * An unknown channel name falls back to index 0, so the first channel's tables are used.
	 */
	private int getChannelIndex(String name) {
		for (int i = 0; i < payDChannelName.length; i++) {
			if (name.equals(payDChannelName[i])) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * payValue is parallel to payDChannelName; an unknown name gives 0.
	 */
	private int getChannelType(String name) {
		for (int i = 0; i < payDChannelName.length; i++) {
			if (name.equals(payDChannelName[i])) {
				return payValue[i];
			}
		}

		return 0;
	}

	/**
	 * A missing cortege gets a fresh zeroed array that is not stored, so writes to it are lost.
	 */
	public static int[] getCortegeAttackTemp(int cortegeId) {
		if (cortegeAttackTemp.containsKey(String.valueOf(cortegeId))) {
			return (int[]) cortegeAttackTemp.get(String.valueOf(cortegeId));
		}
		return new int[4];
	}

	public static long getLastChatId() {
		return lastChatId;
	}

	/**
	 * Both the channel and the description must match; otherwise the count is 0.
	 */
	private int getPayDType(String channelName, String desc) {
		for (int i = 0; i < payDTypeStr[getChannelIndex(channelName)].length; i++) {
			if (desc.equals(payDTypeStr[getChannelIndex(channelName)][i])) {
				return payDCount[getChannelIndex(channelName)][i];
			}
		}
		return 0;
	}

	/**
	 * payCount is parallel to payTypeStr; an unknown description gives 0.
	 */
	private int getPayType(String desc) {
		for (int i = 0; i < payTypeStr.length; i++) {
			if (desc.equals(payTypeStr[i])) {
				return payCount[i];
			}
		}
		return 0;
	}

    public static String getRelationShip(int relation, int sex, boolean isShort, boolean needEnemy) {
        StringBuffer stringbuffer = new StringBuffer();
        // Each relation test ANDs the whole constant and requires every bit of it to be set; a
        // test does not look at one decimal digit in isolation.
        if (needEnemy && !isShort && (relation & 0x186a0) == 0x186a0) {
            stringbuffer.append("[c=ff0000]仇人[/c]");
            stringbuffer.append(".");
        }
        if (!isShort && (relation & 0x2710) == 10000) {
            if (sex == 0) {
                stringbuffer.append("娘子.");
            } else if (sex == 1) {
                stringbuffer.append("夫君.");
            }
        }
        if (!isShort && (relation & 0x3e8) == 1000) {
            if (sex == 0) {
                stringbuffer.append("姐妹");
            } else if (sex == 1) {
                stringbuffer.append("兄弟");
            }
            if (isShort) {
                return stringbuffer.toString();
            }
            stringbuffer.append(".");
        }
        if ((relation & 100) == 100) {
            stringbuffer.append("师傅");
            if (isShort) {
                return stringbuffer.toString();
            }
            stringbuffer.append(".");
        }
        if ((relation & 10) == 10) {
            stringbuffer.append("徒弟");
            if (isShort) {
                return stringbuffer.toString();
            }
            stringbuffer.append(".");
        }
        // "好友" appears only in the short form, while enemy, spouse and sibling labels appear only
        // in the full form.
        if (isShort && (relation & 1) == 1) {
            stringbuffer.append("好友");
            if (isShort) {
                return stringbuffer.toString();
            }
            stringbuffer.append(".");
        }
        // In full form every matched label ends with ".", so the last character is cut here. The
        // short form returns at its first match without a dot, and returns "" when nothing
        // matches.
        String s = stringbuffer.toString();
        if (s != null && !s.equals("")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    public static RequestListener getRequestListener() {
        return requestListener;
    }

    public static String getSnsPlayerBackStr(Player p, int type) {
        StringBuffer buffer = new StringBuffer();
        // An offline player's text is wrapped in a grey colour tag, and type 0 or 1 also shows the
        // friendship points.
        if (p.getOnline() == 0) {
            buffer.append("[c=a8a8a8]");
        }
        buffer.append(getRelationShip(p.getRelation(), p.getSex(), false, false));
        if (type < 2) {
            buffer.append(".友好度");
            buffer.append(p.getFriendlyPoint());
        }
        if (p.getOnline() == 0) {
            buffer.append("[/c]");
        }
        return buffer.toString();
    }

    public static int getTransformTimes(int transLevel) {
        int i = 0;
        // 10–99 gives 1, 100–999 gives 2, 1000–9999 gives 3. Values below 10 and values of 10000
        // or more give 0.
        if (transLevel >= 10) {
            if (transLevel < 100) {
                i = 1;
            } else if (transLevel < 1000) {
                i = 2;
            } else if (transLevel < 10000) {
                i = 3;
            }
        }
        return i;
    }

    /**
     * Levels 0–19 allow 1 follower, 20–39 allow 2, 40 and above allow 3.
     */
    public static int getUserMaxFightCortege(int level) {
        if (level < 20) {
            return 1;
        } else if (level < 40) {
            return 2;
        } else {
            return 3;
        }
    }

    public static boolean hasMaster() {
        boolean flag = false;
        // With no list 0, or an empty one, the answer is false.
        if (snsPlayerList[0] == null ||
                snsPlayerList[0].size() == 0) {
            return flag;
        }
        for (int i = 0; i < snsPlayerList[0].size(); i++) {
            int ro = ((Player) snsPlayerList[0].elementAt(i)).getRelation();
            if ((ro & 100) == 100) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public static void initArmingLevel(boolean update) {
        int armingLevel = 1;
        if (myArmingObject != null && myArmingObject.size() != 0 &&
                bodyArming != null && bodyArming[3] != 0) {
            int id = bodyArming[3];
            // The key is "9." followed by the item id, for example id 42 gives "9.42". A missing
            // item, or an empty slot 3, falls back to level 1.
            Arming  a = (Arming) myArmingObject.get((new StringBuilder(String.valueOf(9))).append(".").append(String.valueOf(id)).toString());
            if (a == null) {
                armingLevel = 1;
            } else {
                armingLevel = a.getLevel();
            }
        } else {
            armingLevel = 1;
        }
        // The sprite is updated only when the level changes, and it is re-initialised only when
        // update is true.
        if (armingLevel != WorldStage.getMySprite().getArmingLevel()) {
            WorldStage.getMySprite().setArmingLevel(armingLevel);
            if (update) {
                WorldStage.getMySprite().initDefault(actionName[0], true);
            }
        }
    }

    private void initBiaoQing() {
        biaoqingList = new HashList(24, 4);
        for (int i = 0; i < biaoqingRes.length; i++) {
            // Each biaoqingRes row gives the lookup key in column 0 and the resource name in
            // column 1.
            ShowSprite bt = new ShowSprite(18, 18);
            bt.initDefault("b/b", "b/" + biaoqingRes[i][1], true);
            biaoqingList.add(biaoqingRes[i][0], bt);
        }
    }

    private void initMenu(BaseStage stage, Object obj) {
        Vector v = new Vector(5, 4);
        switch (stage.getStageType()) {
            case 2:
                Player player = (Player) obj;
                String relationShip = getRelationShip(player.getRelation(),
                        player.getSex(), true, false);
                boolean canBeSon = false;
                Object ss = player.getDescByKey("canBeSon");
                if (ss != null && ss.equals("1")) {
                    canBeSon = true;
                }
                // Tabs 0 and 1 get the relation menu; every other tab gets the stranger menu.
                if (stage.getTabIndex() != 0 && stage.getTabIndex() != 1) {
                    v.addElement("查看资料");
                    v.addElement("私聊");
                    if (!isFriend(player.getId())) {
                        v.addElement("加为好友");
                    }
                    if (mySect != null && mySect.getIsIn()) {
                        v.addElement("上一页");
                    }
                    v.addElement("发邮包");
                    // Map type 5 never offers the sparring entry.
                    if(WorldStage.map.getType()!=5)
                    	v.addElement("切磋");
                    if (stage.getTabIndex() == 3) {
                        v.addElement("PK记录");
                        v.addElement("删除[5000两]");
                    }
                } else {
                    if (isTeamLead) {
                        // An invite is offered only while the team has fewer than 5 members and
                        // the levels differ by at most 10.
                        if (teamMemberList.size() < 5 &&
                            Math.abs(WorldStage.getMySprite().getLvl() -
                                     player.getLevel()) <= 10) {
                            v.addElement("邀请入队");
                        }
                    }
                    if (isCanAcceptDisciple() &&
                        player.getLevel() < WorldStage.getMySprite().getLvl() &&
                        canBeSon) {
                        v.addElement("收他为徒");
                    }
                    v.addElement("私聊");
                    v.addElement("发邮包");
                    v.addElement("查看资料");
                    if (mySect != null && mySect.getIsIn()) {
                        v.addElement("上一页");
                    }
                    if(WorldStage.map.getType()!=5)
                    	v.addElement("切磋");
                    if (player.getOnline() != 0) {
                        v.addElement("寻找");
                    }
                    // No release option is offered when the relation includes the 10000 bits.
                    if ((player.getRelation() & 10000) != 10000) {
                        v.addElement("解除" + relationShip + "关系");
                    }
                }
                break;

            default:
                break;
        }
        stage.appendMidMenu(StringUtils.vectorToString(v));
    }

    public static void insertPsersonalMessage(String userName, String content) {
        ListUnit item = new ListUnit();
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append(StringUtils.nowTimestamp("HH:mm"));
        buffer.append("]");
        // The prefix is always the local player's name, so this records only messages sent by this
        // player.
        buffer.append("[c=ff0000]" + WorldStage.getMySprite().getName() + "：[/c]");
        buffer.append(content);
        item.setListContent(buffer.toString());
        item.replaceParagraph(new Paragraph(Stage.getWidth() - 4,
        		buffer.toString(), 1, true, false));
        Vector vector = (Vector) (personalChatTable.get(userName));
        if (vector == null) {
            vector = new Vector(4, 4);
        }
        // At most 10 messages are kept per user, newest at index 0. When the list already holds
        // 10, the oldest is dropped before the insert.
        if (vector.size() > 9) {
            vector.removeElementAt(vector.size() - 1);
        }
        vector.insertElementAt(item, 0);
        personalChatTable.put(userName, vector);
    }

    public static boolean isCanAcceptDisciple() {
        // One disciple is allowed per full 10 levels, capped at 5. For example, level 37 allows 3
        // and level 80 allows 5.
        int current = WorldStage.getMySprite().getLvl() / 10;
        int canAcceptNum = (current > 5) ? 5 : current;
        return canAcceptNum > WorldStage.getMySprite().getDiscipleNum();
    }

    private boolean isChannel(String defaultChanel) {
        boolean flag = false;
        for (int i = 0; i < payDChannelName.length; i++) {
            if (defaultChanel.equals(payDChannelName[i])) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Lists 0 and 1 must both be non-null here, because unlike hasMaster this does no null check.
     */
    public static boolean isFriend(int id) {
        for (int i = 0; i < snsPlayerList[0].size(); i++) {
            if (((Player) snsPlayerList[0].elementAt(i)).getId() == id) {
                return true;
            }
        }
        for (int i = 0; i < snsPlayerList[1].size(); i++) {
            if (((Player) snsPlayerList[1].elementAt(i)).getId() == id) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotOnBody(int id) {
        boolean flag = true;
        for (int i = 0; i < bodyArming.length; i++) {
            if (id == bodyArming[i]) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    public static boolean isNotOnWar(int id) {
        boolean flag = true;
        // Empty follower slots are skipped, so an id is "on war" only if a filled slot carries it.
        for (int i = 0; i < WorldStage.getMySprite().getCortegeSprite().length; i++) {
            if (WorldStage.getMySprite().getCortegeSprite()[i] != null &&
                WorldStage.getMySprite().getCortegeSprite()[i].getId() == id) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    public static void jumpForUpdate() {
        // A failed platform request is ignored, and the alert is hidden in either case.
        try {
        	MainMidlet.instance.platformRequest(updateUrl);
        }
        catch (Exception ex) {
        }
        canvasControlListener.hideAlert();
    }
    
    public static String loadLastContact() {
    	String lastContactAll = null;
    	 try {
    	        lastContactAll = new String(RmsUtils.findLastContact(String.valueOf(
    	                WorldStage.getMyId())), "UTF-8");
    	    }
    	    catch (Exception ex) {
    	        // A missing record or a decoding failure gives null, the same result as an empty
    	        // record.
    	        return null;
    	    }
        if (lastContactAll == null || lastContactAll.equals("")) {
            return null;
        }
        StringBuffer lastContactBuffer = new StringBuffer();
        // Each entry needs at least six fields, and eight when area data is present. The returned
        // string lists the ids with a trailing comma, for example "12,34,".
        String[] lastContactArray = StringUtils.split(lastContactAll, "#");
        if (lastContactArray != null && lastContactArray.length > 0) {
            for (int i = 0; i < lastContactArray.length; i++) {
                String[] unitArray = StringUtils.split(lastContactArray[i], "|");
                int id = Tools.getInt(unitArray[0]);
                lastContactBuffer.append(unitArray[0]);
                lastContactBuffer.append(",");

                boolean have = false;
                // An already cached Player is updated in place, so every view holding that object
                // sees the stored name and level.
                Player player = (Player) playerCache.get(String.valueOf(id));
                if (player != null) {
                    have = true;
                } else {
                    player = new Player();
                    player.setId(id);
                }
                if (id == 1001) {
                    player.setSingleSmallHeader("jn0_52_h");
                }
                player.setName(unitArray[1]);
                player.setLevel(Tools.getInt(unitArray[2]));
                player.setRoleType(Tools.getInt(unitArray[3]));
                player.setSex(Tools.getInt(unitArray[4]));
                player.setRealHeadId(unitArray[5]);
                if (unitArray.length > 6) {
                    player.setAreaId(Tools.getInt(unitArray[6]));
                    player.setAreaName(unitArray[7]);
                }
                if (!have) {
                    playerCache.add(String.valueOf(id), player);
                }
                snsPlayerList[2].add(String.valueOf(player.getId()), player);
            }
        }
        return lastContactBuffer.toString();
    }

    public static void orderLastContact(Player player) {
        // Only a contact that is not already first triggers a reorder and a save. Moving an
        // existing entry keeps the size unchanged; a new one is inserted and the list is trimmed
        // to 20.
        if (snsPlayerList[2].indexOf(player) != 0) {
            if (snsPlayerList[2].contains(player)) {
                snsPlayerList[2].remove(player);
                snsPlayerList[2].insertElementAt(String.valueOf(player.getId()), player, 0);
            } else {
                snsPlayerList[2].insertElementAt(String.valueOf(player.getId()), player, 0);
                if (snsPlayerList[2].size() > 20) {
                    snsPlayerList[2].removeAt(snsPlayerList[2].size() - 1);
                }
            }
            StringBuffer lastContactBuffer = new StringBuffer();
            for (int m = 0; m < snsPlayerList[2].size(); m++) {
                Player temPlayer = (Player) snsPlayerList[2].elementAt(m);
                // Only contacts with area 0 or the current area are saved, so the others drop out
                // of storage on the next reload.
                if (temPlayer.getAreaId() == 0 || temPlayer.getAreaId() == config.getMyAreaId()) {
                    // The record layout is fields split by "|" (id, name, level, role, sex, head,
                    // area id, area name) and entries split by "#". loadLastContact reads the
                    // fields by position, so their order must stay the same.
                    lastContactBuffer.append(temPlayer.getId());
                    lastContactBuffer.append("|");
                    lastContactBuffer.append(temPlayer.getName());
                    lastContactBuffer.append("|");
                    lastContactBuffer.append(temPlayer.getLevel());
                    lastContactBuffer.append("|");
                    lastContactBuffer.append(temPlayer.getRoleType());
                    lastContactBuffer.append("|");
                    lastContactBuffer.append(temPlayer.getSex());
                    lastContactBuffer.append("|");
                    lastContactBuffer.append(temPlayer.getRealHeadId());
                    lastContactBuffer.append("|");
                    lastContactBuffer.append(temPlayer.getAreaId());
                    lastContactBuffer.append("|");
                    lastContactBuffer.append(temPlayer.getAreaName());
                    lastContactBuffer.append("|");
                    lastContactBuffer.append("#");
                }
            }

            try {
            	RmsUtils.saveLastContact(String.valueOf(WorldStage.getMyId()),
	                    lastContactBuffer.toString().getBytes("UTF-8"));
            }
            catch (Exception ex) {
            }
        }
    }

    public static void prepareHeartBeat() {
        if (shortIconList != null && shortIconList.size() > 0) {
            StringBuffer temp = new StringBuffer();
            // Pending icon keys go out once as a comma list under code 501. The list is then
            // replaced so the same keys are not sent again.
            for (int i = 0; i < shortIconList.size(); i++) {
                temp.append((String) shortIconList.elementKeyAt(i));
                temp.append(",");
            }
            if (temp.length() > 0) {
                requestListener.insertContent(501, temp.toString());
            }
            shortIconList = new HashList(4,4);
        }

        // The position is sent in map units, meaning the sprite coordinate divided by the zoom.
        requestListener.insertContent(10,
                                      (WorldStage.getMySprite().getX() / MyLayer.getZoom()) + "`B1!" +
                                      (WorldStage.getMySprite().getY() / MyLayer.getZoom()) + "`B1!" +
                                      WorldStage.getMySprite().getState());

        requestListener.insertContent(71, "" + getLastChatId());
        
        if (WorldStage.map.getId() == 27 && currentHuoDong.get(String.valueOf(27)) != null) {
            ActivityInfo huo = (ActivityInfo) currentHuoDong.get(String.valueOf(27));
            requestListener.insertContent(512, String.valueOf(huo.getActivityMessageId()));
        }
        
        // The wait time is set before doHeartBeat runs, so this beat already uses the value for
        // stage 300.
        Stage stage = canvasControlListener.getCurrentStage();
        if(stage.getStageId()==300){
        	CommunicationManager.waitBeatTime = 6000;
        }else{
        	CommunicationManager.waitBeatTime = 8000;
        }
        requestListener.doHeartBeat();
        requestListener.closeOverdueRmsDb();
    }

    public static void removeWuShiQu() {
        WorldStage.allSpriteV.removeElement(shiFunSprite);
    }

    public static void setCortegeAttackTemp(int id, int index, int type, int attackType,
            int attackId) {
        int[] att = null;
        if (cortegeAttackTemp.containsKey(String.valueOf(id))) {
            att = (int[]) cortegeAttackTemp.get(String.valueOf(id));
        } else {
            // An existing array is overwritten in place, so code holding it sees the new values
            // without a new lookup.
            att = new int[4];
            cortegeAttackTemp.add(String.valueOf(id), att);
        }
        att[0] = index;
        att[1] = type;
        att[2] = attackType;
        att[3] = attackId;
    }

    public static void setLastChatId(long id) {
        // The id only ever grows, so an older or repeated id is ignored.
        if (id > lastChatId) {
            lastChatId = id;
        }
    }

    public static void setPlayerAttackTemp(int index, int type, int attackType, int id) {
        palyerAttackTemp[0] = index;
        palyerAttackTemp[1] = type;
        palyerAttackTemp[2] = attackType;
        palyerAttackTemp[3] = id;
    }

	//根据类型返回属性说明文字
	private String showEventIntr(int type) {
		String intr;
		switch (type) {
		case 0:
			// A getLastExp() of -1 selects a fixed message instead of an experience count.
			// Otherwise the text shows the remaining experience and the next level, lvl + 1.
			intr = WorldStage.getMySprite().getLastExp() == -1L ? "\u9700\u8981\u8f6c\u804c"
					: new StringBuffer().append("\u8fd8\u5dee").append(WorldStage.getMySprite().getLastExp())
					.append("\u70b9\u7ecf\u9a8c\u5347\u5230").append(WorldStage.getMySprite().getLvl() + 1)
					.append("\u7ea7").append(StringUtils.strret)
					.append("\u65e0\u6cd5\u4ece\u4f4e\u4e8e\u81ea\u8eab5\u7ea7\u4ee5\u4e0a\u7684\u602a\u8eab\u4e0a\u83b7\u5f97\u5927\u91cf\u7ecf\u9a8c")
					.toString();
			break;
		case 1:
			{
				StringBuffer buffer = new StringBuffer();
				String[] names = {"\u6d3b\u529b\u503c", "\u4f53\u529b\u503c", "\u914d\u5076", "\u5e08\u5f92",
						"\u519b\u56e2", "\u7ed3\u62dc"};
				// An effect of 0 is shown as 0. Any other value is shown less 100, so 115 displays
				// as 15 and 100 as 0.
				if (WorldStage.getMySprite().getEffect() == 0) {
					buffer.append("\u989d\u5916 [n=30]0[/n] \u52a0\u6210\u6548\u679c:");
				} else {
					buffer.append("\u989d\u5916 [n=30]" + String.valueOf(WorldStage.getMySprite().getEffect() - 100)
							+ "[/n] \u52a0\u6210\u6548\u679c:");
				}
				buffer.append(StringUtils.strret);
				// Indexes getEffectValue() by position in names, so that array needs at least six
				// entries, one per name.
				for (int j = 0; j < names.length; j++) {
					buffer.append(names[j]);
					buffer.append("\u52a0\u6210");
					buffer.append("  [n=30]");
					buffer.append(WorldStage.getMySprite().getEffectValue()[j]);
					buffer.append("[/n]");
					buffer.append(StringUtils.strret);
				}
				// The closing line reads index 1 again, the same value shown beside the second
				// name.
				intr = buffer.append("\u526f\u5c06\u5347\u7ea7\u6548\u7387").append("  [n=30]")
						.append(WorldStage.getMySprite().getEffectValue()[1]).append("[/n]").toString();
				break;
			}
		case 2:
			// Cases 2, 3 and 8 read their text from Resources by key; the other cases are fixed in
			// code.
			intr = Resources.getText("huoyueIntr");
			break;
		case 3:
			intr = Resources.getText("tiliIntr");
			break;
		case 4:
			intr = "\u653b\u51fb\u6570\u503c\u51b3\u5b9a\u4e86\u60a8\u7269\u7406\u653b\u51fb\u7684\u6548\u679c";
			break;
		case 5:
			intr = "\u9632\u5fa1\u6570\u503c\u51b3\u5b9a\u4e86\u60a8\u9632\u5fa1\u7269\u7406\u6253\u51fb\u7684\u6548\u679c";
			break;
		case 6:
			intr = "\u901f\u5ea6\u51b3\u5b9a\u4e86\u60a8\u51fa\u624b\u7684\u5feb\u6162";
			break;
		case 7:
			intr = "\u5f53\u5929\u6740\u4eba\u6570\u8fbe\u52303\u4e2a\u8fdb\u5165\u901a\u7f09\u699c";
			break;
		case 8:
			intr = Resources.getText("houseBuyIntr");
			break;
		case 9:
			intr = "\u4f7f\u7528[c=ffff00]\u8def\u4e66[/c]\u5c06\u56de\u5230\u4f60\u8bbe\u5b9a\u7684\u5c45\u4f4f\u5730\uff0c\u53ef\u4ee5\u5728[c=00ff00]\u4e2b\u73af[/c]\u5904\u4fee\u6539\u4f60\u7684\u5c45\u4f4f\u5730";
			break;
		case 10:
			intr = "\u51fb\u4e2d\u5bf9\u65b9\u7684\u51e0\u7387";
			break;
		case 11:
			intr = "\u666e\u901a\u653b\u51fb\u4e2d\u6709\u4e00\u5b9a\u51e0\u7387\u89e6\u53d1\u66b4\u51fb,\u989d\u5916\u589e\u52a050%\u7684\u4f24\u5bb3";
			break;
		case 12:
			intr = "\u88ab\u51fb\u4e2d\u65f6\u6709\u4e00\u5b9a\u51e0\u7387\u89e6\u53d1\u53cd\u51fb,\u5bf9\u5bf9\u65b9\u9020\u6210\u548c\u666e\u901a\u653b\u51fb\u540c\u7b49\u7684\u4f24\u5bb3";
			break;
		case 13:
			intr = "\u666e\u901a\u653b\u51fb\u4e2d\u6709\u4e00\u5b9a\u51e0\u7387\u89e6\u53d1\u81f4\u547d\u653b\u51fb,\u989d\u5916\u589e\u52a0\u7b49\u540c\u4e8e\u5bf9\u65b9\u5f53\u524d\u8840\u91cf20%\u7684\u4f24\u5bb3\u91cf";
			break;
		case 14:
			intr = "\u6cd5\u672f\u653b\u51fb\u4e2d\u6709\u4e00\u5b9a\u51e0\u7387\u89e6\u53d1\u6cd5\u672f\u66b4\u51fb,\u989d\u5916\u589e\u52a050%\u6cd5\u672f\u4f24\u5bb3";
			break;
		case 15:
			intr = "\u88ab\u51fb\u4e2d\u65f6\u6709\u4e00\u5b9a\u51e0\u7387\u89e6\u53d1\u4f24\u5bb3\u53cd\u9707,\u4f7f\u5bf9\u65b9\u53d7\u5230\u8ddf\u81ea\u5df1\u540c\u6837\u7684\u4f24\u5bb3\u91cf";
			break;
		case 16:
			intr = "\u666e\u901a\u653b\u51fb\u4e2d\u6709\u4e00\u5b9a\u51e0\u7387\u8eb2\u907f\u654c\u4eba\u653b\u51fb";
			break;
		case 17:
			intr = "\u666e\u901a\u653b\u51fb\u4e2d\u6709\u4e00\u5b9a\u51e0\u7387\u5bf9\u5bf9\u65b9\u9020\u6210\u8fde\u51fb,\u9020\u6210\u7684\u4f24\u5bb3\u503c\u6bcf\u6b21\u9012\u51cf";
			break;
		case 18:
			intr = "\u51cf\u5c11\u666e\u901a\u7269\u7406\u653b\u51fb\u548c\u6b66\u58eb\u820d\u547d\u4e00\u51fb\u6280\u80fd\u6240\u9020\u6210\u7684\u4f24\u5bb3";
			break;
		case 19:
			intr = "\u51cf\u5c11\u6b66\u58eb\u529b\u5288\u534e\u5c71\u3001\u6392\u5c71\u5012\u6d77\u6240\u9020\u6210\u7684\u4f24\u5bb3";
			break;
		case 20:
			intr = "\u62b5\u6297\u6587\u4eba\u753b\u5730\u4e3a\u7262\u6280\u80fd\u547d\u4e2d\u7684\u51e0\u7387";
			break;
		case 21:
			intr = "\u62b5\u6297\u6587\u4eba\u8d81\u706b\u6253\u52ab\u6280\u80fd\u547d\u4e2d\u7684\u51e0\u7387";
			break;
		case 22:
			intr = "\u62b5\u6297\u6587\u4eba\u56db\u9762\u695a\u6b4c\u6280\u80fd\u547d\u4e2d\u7684\u51e0\u7387";
			break;
		case 23:
			intr = "\u51cf\u5c11\u5f02\u4eba\u547c\u98ce\u5524\u96e8\u6280\u80fd\u6240\u9020\u6210\u7684\u4f24\u5bb3";
			break;
		case 24:
			intr = "\u51cf\u5c11\u5f02\u4eba\u5996\u706b\u71ce\u539f\u6280\u80fd\u6240\u9020\u6210\u7684\u4f24\u5bb3";
			break;
		case 25:
			intr = "\u51cf\u5c11\u5f02\u4eba\u4e94\u96f7\u8f70\u9876\u6280\u80fd\u6240\u9020\u6210\u7684\u4f24\u5bb3";
			break;
		case 26:
			intr = "\u51cf\u5c11\u5f02\u4eba\u5deb\u86ca\u6781\u6bd2\u6280\u80fd\u6240\u9020\u6210\u7684\u6548\u679c";
			break;
		case 27:
			intr = "\u4f7f\u7528\u80cc\u5305\u540e\u5c06\u572810\u5929\u5185\u589e\u52a0100\u7684\u8d1f\u91cd\u4e0a\u9650";
			break;
		// Unknown types give an empty string, so callers never receive null.
		default:
			intr = "";
			break;
		}
		return intr;
	}

	//在主角身边显示功能精灵,已创建过的从缓存取出并重新定位
	public static FunctionSprite showFunSprite(int id) {
		//部分地图使用替换的编号
		if (WorldStage.map.getId() == 29 && id == 40) {
			id = 41;
		} else if (WorldStage.map.getId() == 37 && id == 45) {
			id = 46;
		} else if (WorldStage.map.getId() == 38 && id == 47) {
			id = 48;
		} else if (WorldStage.map.getId() == 25 && id == 210) {
			id = 211;
		} else if (WorldStage.map.getId() == 73 && id == 213) {
			id = 214;
		}
		FunctionSprite sprite;
		if (tempFunSpriteList != null) {
			// The lookup key is the id after the map substitution above.
			sprite = (FunctionSprite) tempFunSpriteList.get(String.valueOf(id));
			if (sprite != null) {
				// A cached sprite is reused rather than rebuilt. The player may have moved since
				// it was made, so its position is recomputed from the player's current
				// coordinates, using the same offsets as at creation.
				sprite.setAppearMotion();
				switch (id) {
				case 40:
				case 41:
					// Offsets scale with MyLayer.getZoom(). At zoom 2 this puts the sprite 40 to
					// the right of and 40 below the player.
					sprite.setPosition(WorldStage.getMySprite().getX() + MyLayer.getZoom() * 20,
							WorldStage.getMySprite().getY() + MyLayer.getZoom() * 20);
					break;
				case 43:
					sprite.setPosition(WorldStage.getMySprite().getX() + MyLayer.getZoom() * 20,
							WorldStage.getMySprite().getY());
					break;
				case 45:
				case 46:
					sprite.setPosition(WorldStage.getMySprite().getX() - MyLayer.getZoom() * 20,
							WorldStage.getMySprite().getY() + MyLayer.getZoom() * 20);
					break;
				case 47:
				case 48:
					sprite.setPosition(WorldStage.getMySprite().getX() - MyLayer.getZoom() * 20,
							WorldStage.getMySprite().getY());
					break;
				case 58:
					sprite.setPosition(WorldStage.getMySprite().getX() - MyLayer.getZoom() * 20,
							WorldStage.getMySprite().getY() - MyLayer.getZoom() * 20);
					break;
				case 100:
					// A fixed offset of 10, not scaled by zoom, matching the creation branch for
					// 100.
					sprite.setPosition(WorldStage.getMySprite().getX(), WorldStage.getMySprite().getY() + 10);
					break;
				case 210:
				case 211:
					sprite.setPosition(WorldStage.getMySprite().getX() + MyLayer.getZoom() * 20,
							WorldStage.getMySprite().getY() - MyLayer.getZoom() * 20);
					break;
				case 213:
				case 214:
					sprite.setPosition(WorldStage.getMySprite().getX() - MyLayer.getZoom() * 20,
							WorldStage.getMySprite().getY() - MyLayer.getZoom() * 10);
					break;
				case 215:
					sprite.setPosition(WorldStage.getMySprite().getX(),
							WorldStage.getMySprite().getY() + MyLayer.getZoom() * 10);
					break;
				// A cached id with no rule here keeps its old position.
				default:
					break;
				}
				return sprite;
			}
		} else {
			// Created on the first call; later calls never see a null cache.
			tempFunSpriteList = new HashList(4, 4);
		}
		//缓存中没有,新建
		sprite = new FunctionSprite(21, 38);
		switch (id) {
		case 40:
		case 41:
			{
				sprite.setId(id);
				sprite.setName("\u6597\u5c06\u53f0");
				sprite.setPosition(WorldStage.getMySprite().getX() + MyLayer.getZoom() * 20,
						WorldStage.getMySprite().getY() + MyLayer.getZoom() * 20);
				sprite.setRealHeadId("gn_210");
				String[] res = StringUtils.split("gn1_210_h|gn1_210_b|gn1_210|gn1_210_arm|", "|");
				// Runs before setResArray and initDefault, which then use the same res array.
				Resources.checkRoleConfig(res, sprite.spriteHasAction(), true, 2);
				sprite.setResArray(res);
				sprite.initDefault();
				sprite.setAppearMotion();
				// Added to the world list only when first created. The cached path above returns
				// before this, so repeated calls do not add the same sprite twice.
				WorldStage.allSpriteV.addElement(sprite);
				// The cache key is always the base id, here 40, even when the sprite was built as
				// 41; setId above keeps the id that was actually requested. Cases 45/46, 47/48,
				// 210/211 and 213/214 below do the same.
				tempFunSpriteList.add(String.valueOf(40), sprite);
				break;
			}
		case 43:
			{
				sprite.setId(id);
				sprite.setName("\u8d22\u795e\u7237");
				sprite.setPosition(WorldStage.getMySprite().getX() + MyLayer.getZoom() * 20,
						WorldStage.getMySprite().getY());
				sprite.setRealHeadId("gn_43");
				String[] res = StringUtils.split("gn1_43_h|gn1_43_b|gn1_43|", "|");
				Resources.checkRoleConfig(res, sprite.spriteHasAction(), true, 2);
				sprite.setResArray(res);
				sprite.setTransType(2);
				sprite.initDefault();
				sprite.setAppearMotion();
				sprite.setIntr("\u4ed9\u754c\u5b9d\u7269\uff0c\u529f\u6548\u4e0d\u4fd7\u54e6\uff01");
				WorldStage.allSpriteV.addElement(sprite);
				tempFunSpriteList.add(String.valueOf(43), sprite);
				break;
			}
		case 45:
		case 46:
			{
				sprite.setId(id);
				sprite.setName("\u519b\u56e2\u8d44\u683c\u6218");
				sprite.setPosition(WorldStage.getMySprite().getX() - MyLayer.getZoom() * 20,
						WorldStage.getMySprite().getY() + MyLayer.getZoom() * 20);
				sprite.setRealHeadId("gn_210");
				String[] res = StringUtils.split("gn1_210_h|gn1_210_b|gn1_210|gn1_210_arm|", "|");
				Resources.checkRoleConfig(res, sprite.spriteHasAction(), true, 2);
				sprite.setResArray(res);
				sprite.setTransType(2);
				sprite.initDefault();
				sprite.setAppearMotion();
				WorldStage.allSpriteV.addElement(sprite);
				tempFunSpriteList.add(String.valueOf(45), sprite);
				break;
			}
		case 47:
		case 48:
			{
				sprite.setId(id);
				sprite.setName("\u519b\u56e2\u51b3\u6218");
				sprite.setPosition(WorldStage.getMySprite().getX() - MyLayer.getZoom() * 20,
						WorldStage.getMySprite().getY());
				sprite.setRealHeadId("gn_210");
				String[] res = StringUtils.split("gn1_210_h|gn1_210_b|gn1_210|gn1_210_arm|", "|");
				Resources.checkRoleConfig(res, sprite.spriteHasAction(), true, 2);
				sprite.setResArray(res);
				sprite.setTransType(2);
				sprite.initDefault();
				sprite.setAppearMotion();
				WorldStage.allSpriteV.addElement(sprite);
				tempFunSpriteList.add(String.valueOf(47), sprite);
				break;
			}
		case 58:
			{
				sprite.setId(id);
				sprite.setName("\u6d3b\u52a8\u4f7f\u8005");
				sprite.setPosition(WorldStage.getMySprite().getX() - MyLayer.getZoom() * 20,
						WorldStage.getMySprite().getY() - MyLayer.getZoom() * 20);
				sprite.setRealHeadId("gn_58");
				String[] res = StringUtils.split("gn0_58_h|gn0_58_b|gn0_58|", "|");
				Resources.checkRoleConfig(res, sprite.spriteHasAction(), true, 2);
				sprite.setResArray(res);
				sprite.setTransType(2);
				sprite.initDefault();
				sprite.setAppearMotion();
				WorldStage.allSpriteV.addElement(sprite);
				tempFunSpriteList.add(String.valueOf(58), sprite);
				break;
			}
		case 100:
			{
				sprite.setId(id);
				sprite.setName("\u6587\u66f2\u661f");
				sprite.setPosition(WorldStage.getMySprite().getX(), WorldStage.getMySprite().getY() + 10);
				sprite.setRealHeadId("gn_100");
				String[] res = StringUtils.split("gn1_100_h|gn1_100_b|gn1_100|", "|");
				Resources.checkRoleConfig(res, sprite.spriteHasAction(), true, 2);
				sprite.setResArray(res);
				sprite.setTransType(2);
				sprite.initDefault();
				sprite.setAppearMotion();
				WorldStage.allSpriteV.addElement(sprite);
				tempFunSpriteList.add(String.valueOf(100), sprite);
				break;
			}
		case 210:
		case 211:
			{
				sprite.setId(id);
				sprite.setName("\u8d64\u58c1\u5927\u6218");
				sprite.setPosition(WorldStage.getMySprite().getX() + MyLayer.getZoom() * 20,
						WorldStage.getMySprite().getY() - MyLayer.getZoom() * 20);
				sprite.setRealHeadId("gn_210");
				String[] res = StringUtils.split("gn1_210_h|gn1_210_b|gn1_210|gn1_210_arm|", "|");
				Resources.checkRoleConfig(res, sprite.spriteHasAction(), true, 2);
				sprite.setResArray(res);
				sprite.setTransType(2);
				sprite.initDefault();
				sprite.setAppearMotion();
				WorldStage.allSpriteV.addElement(sprite);
				tempFunSpriteList.add(String.valueOf(210), sprite);
				break;
			}
		case 213:
		case 214:
			{
				sprite.setId(id);
				sprite.setName("\u51b3\u6597\u573a");
				sprite.setPosition(WorldStage.getMySprite().getX() - MyLayer.getZoom() * 20,
						WorldStage.getMySprite().getY() - MyLayer.getZoom() * 10);
				sprite.setRealHeadId("gn_210");
				String[] res = StringUtils.split("gn1_210_h|gn1_210_b|gn1_210|gn1_210_arm|", "|");
				Resources.checkRoleConfig(res, sprite.spriteHasAction(), true, 2);
				sprite.setResArray(res);
				sprite.setTransType(2);
				sprite.initDefault();
				sprite.setAppearMotion();
				WorldStage.allSpriteV.addElement(sprite);
				tempFunSpriteList.add(String.valueOf(213), sprite);
				break;
			}
		case 215:
			{
				sprite.setId(id);
				sprite.setName("\u5e78\u8fd0\u738b");
				sprite.setPosition(WorldStage.getMySprite().getX(),
						WorldStage.getMySprite().getY() + MyLayer.getZoom() * 10);
				sprite.setRealHeadId("gn_20");
				String[] res = StringUtils.split("gn1_20_h|gn1_20_b|gn1_20|", "|");
				Resources.checkRoleConfig(res, sprite.spriteHasAction(), true, 2);
				sprite.setResArray(res);
				sprite.setTransType(2);
				sprite.initDefault();
				sprite.setAppearMotion();
				WorldStage.allSpriteV.addElement(sprite);
				tempFunSpriteList.add(String.valueOf(215), sprite);
				break;
			}
		default:
			break;
		}
		return sprite;
	}

    /**
     * Acts when the left soft key (19) confirms an alert raised from the given stage, and sends
     * the matching request. Other soft keys do nothing here.
     */
    private void stageAlertSoftKeyAction(BaseStage perStage, int softKey, int keyCode, int gameAction) {
        switch (perStage.getStageType()) {
            case 1:
                if (softKey == 19) {
                    canvasControlListener.showAlert(new Alert("提交请求中，请稍候", 1, this));
                    getRequestListener().sendContent(8008, "0");
                }
                break;
        case 2:
        {
        	if (softKey == 19) {
                if (keyCode == Stage.getLeftKey() || gameAction == 9) {
                	// opAlertState 1 marks a pending enemy deletion. It is reset after sending, so
                	// the next confirmation takes the relation branch.
                	if(opAlertState == 1) {
                		Player bean = (Player) snsPlayerList[perStage.getTabIndex()]
                                .elementAt(perStage.getCurrentSelectIndex());
                		canvasControlListener.showAlert(new Alert("删除这个仇人中，请稍候", 0, this));
                        getRequestListener().sendContent(1506, String.valueOf(bean.getId()));
                        opAlertState = 0;
                	}
                	else
                	{
                		 Player bean = (Player) snsPlayerList[perStage.getTabIndex()]
                                         .elementAt(perStage.getCurrentSelectIndex());
                         // relation flags are packed as decimal digits; the lowest set one decides
                         int deleteRelation = 0;
                         // These are bitwise ANDs against the literals. Each later match
                         // overwrites deleteRelation, so 4 beats 3, 3 beats 2 and 2 beats 1.
                         // Reordering the tests changes what is sent.
                         if((bean.getRelation() & 1000) == 1000)
                         {
                        	 deleteRelation = 1;
                         }
                         if((bean.getRelation() & 100) == 100)
                         {
                        	 deleteRelation = 2;
                         }
                         if((bean.getRelation() & 10) == 10)
                         {
                        	 deleteRelation = 3;
                         }
                         if((bean.getRelation() & 1) == 1)
                         {
                        	 deleteRelation = 4;
                         }
                		canvasControlListener.showAlert(new Alert("解除" + getRelationShip(bean.getRelation(),bean.getSex(),true,false) + "关系中", 1, this));
                        // Payload is relation then id, for example 4 and 123 give "4`B1!123".
                        String sendStr = new StringBuilder(String.valueOf(deleteRelation))
                                .append("`B1!").append(String.valueOf(bean.getId()))
                                .toString();
                        getRequestListener().sendContent(89, sendStr);
                	}
                }
            }
        	break;
        }
            case 13:
            {
                if (softKey == 19) {
                    if (keyCode == Stage.getLeftKey()) {
                          
                        String rmb = ((InputItem) perStage.getItem(1)).getInputText();
						// A non-numeric amount goes through Tools.getInt unchecked here. The
						// bounds checks are in the type-13 key handler before its confirmation
						// alert.
						int ymb = Tools.getInt(rmb);
                        canvasControlListener.showAlert(new Alert("酷币兑换金砖中，请稍等", 1, this));
                        String sendStr = new StringBuilder(String.valueOf(String.valueOf(ymb)))
                        .append("`B1!").append(baiduAccessToken)
                        .toString();
               		getRequestListener().sendContent(10091,sendStr);
					}
            	}
                    break;
            }
        default:
        	break;
        }
    }

    /**
     * Routes a key to the handler for the stage's type. Some branches return early, which also
     * skips perStage.stageKeyPressed.
     */
    private void stageKeyPressed(BaseStage perStage, int keyCode, int gameAction) {
        switch (perStage.getStageType()) {
            case 1:
            {
            	perStage.stageKeyPressed(keyCode, gameAction);
            	// The stage has already handled these actions, so initStage and changeKey run on
            	// its updated state.
            	if (gameAction == 2 || gameAction == 5)
                {
                    initStage(perStage);
                    changeKey(perStage);
                    break;
                }
            	if (gameAction == 8 || gameAction == 11)
            	{
            		if (perStage.getTabIndex() == 2)
            		{
            			// The attribute editor opens only above level 20, or once auto-assigned
            			// points have been reset.
            			if (WorldStage.getMySprite().getLvl() <= 20 && !WorldStage.getMySprite().isResetPoint())
            			{
            				break;
            			}
            			// Rows 0 and 1 both map to config 0, and row n maps to n-1, for example
            			// row 3 gives config 2.
            			int configIndex = perStage.getCurrentSelectIndex() > 0 ? perStage.getCurrentSelectIndex() - 1 : 0;
            			AttributeConfigStage configStage = new AttributeConfigStage(perStage, configIndex, WorldStage.getMySprite(),
            					false);
            			canvasControlListener.setCurrentStage(configStage);
            			break;
            		}
            		if (perStage.getCurrentItem() instanceof TwoPartStringItem)
            		{
            			canvasControlListener.showAlert(new Alert(showEventIntr(((TwoPartStringItem) perStage.getCurrentItem())
            					.getEventId()), 11, this));
            		}
            		break;
            	}
            	if ((keyCode == Stage.getLeftKey() || gameAction == 9) && perStage.getTabIndex() == 2
            			&& !WorldStage.getMySprite().isResetPoint())
            	{
            		// Below level 20 the alert also says the reset switches to manual allocation
            		// per level.
            		if (WorldStage.getMySprite().getLvl() < 20)
            		{
            			canvasControlListener.showAlert(new Alert("是否取消20级以前属性点自动分配功能？"
            					+ StringUtils.strret + "取消后将重置到"
            					+ WorldStage.getMySprite().getLvl()
            					+ "级为您自动分配的属性点数，并切换到每级手动分配属性点模式。",
            					19, this));
            			break;
            		}
            		canvasControlListener.showAlert(new Alert("是否重置20级以前为您自动分配的属性点数？", 19, this));
            	}
        	break;
            }
            case 2:
            {
            	if(( gameAction == 8 || gameAction == 11)&&!perStage.isShowMenu())
            	{
            		// Returning here skips perStage.stageKeyPressed, so an empty tab ignores the
            		// key.
            		if (snsPlayerList[perStage.getTabIndex()] == null
                            || snsPlayerList[perStage.getTabIndex()].size() == 0)
            		{
            			return;
            		}
                    Player bean = (Player) snsPlayerList[perStage.getTabIndex()]
                            .elementAt(perStage.getCurrentSelectIndex());
                    // Ids 1001 and 1002 are fixed rows that open a message to kfPlayer or the
                    // search stage. Returning keeps the stage from also handling the key.
                    if (bean.getId() == 1001) {
						eventSendPersonalMessage(perStage,kfPlayer,false);
						return;
					}
                    if(bean.getId() == 1002)
                    {
                    	OpStage opStage = new OpStage(perStage,"搜索好友 [输入昵称或ID]",88,null,0,8,null);
                		canvasControlListener.setCurrentStage(opStage);
                		return;
                    }
                    // Built before perStage.stageKeyPressed below, so the stage handles this key
                    // with the menu for this player.
                    initMenu(perStage,bean);
            	}
            	perStage.stageKeyPressed(keyCode, gameAction);
            	if (!perStage.isShowMenu())
                {
            		  if (gameAction == 2 || gameAction == 5)
                      {
                          // Here changeKey runs before initStage, the reverse of stage type 1.
                          changeKey(perStage);
                          initStage(perStage);
                      }
            	}
            	  break;
            }
            case 10:
            {
            	perStage.stageKeyPressed(keyCode, gameAction);
            	break;
            }
            case 11: {
                if (gameAction == 10) {
                    ((UIListStage) perStage).getNoticeList(this, true);
                    break;
                }
                if (gameAction == 9) {
                    ((UIListStage) perStage).getNoticeList(this, false);
                    break;
                }
                perStage.stageKeyPressed(keyCode, gameAction);
                break;
            }
            case 13:
            {
            	if (perStage.isShowMenu())
                {
                    perStage.stageKeyPressed(keyCode, gameAction);
                    break;
                }
            	if (gameAction == 2 || gameAction == 5)
                {
            		perStage.stageKeyPressed(keyCode, gameAction);
                    initStage(perStage);
                    break;
                }
            	if (gameAction == 1 || gameAction == 6)
            	{
            		perStage.stageKeyPressed(keyCode, gameAction);
            		break;
            	}
            	if (perStage.getTabIndex() == 0)
            	{
            		if (keyCode == Stage.getLeftKey() || gameAction == 9) {
            			if (((InputItem) perStage.getItem(3)).getInputText() == null
            					|| ((InputItem) perStage.getItem(3)).getInputText().equals("")) {
            				canvasControlListener.showAlert(new Alert("请输入卡号", 11, this));
            				break;
            			}
            			// A true result from checkInput rejects the text.
            			if (checkInput(((InputItem) perStage.getItem(3)).getInputText())) {
            				canvasControlListener.showAlert(new Alert("输入的卡号不正确，请重新输入", 11, this));
            				break;
            			}
            			if (((InputItem) perStage.getItem(4)).getInputText() == null
            					|| ((InputItem) perStage.getItem(4)).getInputText().equals("")) {
            				canvasControlListener.showAlert(new Alert("请输入卡密码", 11, this));
            				break;
            			}
            			if (checkInput(((InputItem) perStage.getItem(4)).getInputText())) {
            				canvasControlListener.showAlert(new Alert("输入的卡密码不正确，请重新输入", 11, this));
            				break;
            			}
            			// A result of 0 means the channel and card type chosen do not match a
            			// known type, and nothing is sent.
            			int payDType = getPayDType(((InputItem) perStage.getItem(1)).getInputText(),((InputItem) perStage.getItem(2)).getInputText());
            			if(payDType == 0)
            			{
            				canvasControlListener.showAlert(new Alert("您选择的充值卡类型不正确，请重新选择", 11, this));
            				break;
            			}
            			canvasControlListener.showAlert(new Alert("充值卡信息提交中，请稍候", 1, this));
            			// Fields are card number, password, payDType, payForChannel, channel type
            			// and access token, in that order.
            			String sendStr = new StringBuilder(String.valueOf(((InputItem) perStage.getItem(3)).getInputText()))
            					.append("`B1!").append(((InputItem) perStage.getItem(4)).getInputText())
            					.append("`B1!").append(payDType)
            					.append("`B1!").append(payForChannel)
            					.append("`B1!").append(getChannelType(((InputItem) perStage.getItem(1)).getInputText()))
            					.append("`B1!").append(baiduAccessToken)
            					.toString();
            			getRequestListener().sendContent(918, sendStr);
            		}
            		else if (gameAction == 8 || gameAction == 11) {
            			if (perStage.getCurrentSelectIndex() == 1) {
            				if(payForChannel == 2)
            				{
            					perStage.appendMidMenu(payBaiduChannelName);
            				}
            				else
            				{
            					perStage.appendMidMenu(payDChannelName);
            				}
            				perStage.stageKeyPressed(keyCode, gameAction);
            			} else if (perStage.getCurrentSelectIndex() == 2) {
            				// The card-type menu depends on the channel chosen in item 1, so item
            				// 1 should be set first.
            				perStage.appendMidMenu(payDTypeStr[getChannelIndex(((InputItem) perStage.getItem(1)).getInputText())]);
            				perStage.stageKeyPressed(keyCode, gameAction);
            			} else {
            				perStage.getCurrentItem().itemKeyPressed(keyCode, gameAction);
            			}
            		}
            	}
            	else if(payForChannel == 2 && perStage.getTabIndex() == 1)
            	{
            		if(keyCode == Stage.getLeftKey()){
            			if (((InputItem) perStage.getItem(1)).getInputText() == null
            					|| ((InputItem) perStage.getItem(1)).getInputText().equals("")) {
            				canvasControlListener.showAlert(new Alert("请输入要兑换的酷币数量", 11, this));
            				break;
            			}
            			int ymb = Tools.getInt(((InputItem) perStage.getItem(1)).getInputText());
            			// Amounts must be at least 1 and at most baiduKuNum/100 with integer
            			// division. For example baiduKuNum 250 allows up to 2, and confirming 2
            			// shows 200.
            			if(ymb <= 0)
            			{
            				canvasControlListener.showAlert(new Alert("输入的酷币数量有误，请重新输入", 11, this));
            				break;
            			}else if(ymb > (baiduKuNum/100))
            			{
            				canvasControlListener.showAlert(new Alert("您没有足够的酷币可以兑换，请访问duokoo.baidu.com/game进行酷币充值", 11, this));
            				break;
            			}
            			canvasControlListener.showAlert(new Alert("您将用[c=ffff00]"+ymb+"酷币[/c]兑换[i=3]r/z.hf[/i][n=9]"
            					+ymb*100+"[/n]"+StringUtils.strret+"确定兑换么？", 19, this));
            		}
            		else if(gameAction == 8)
            		{
            			perStage.getCurrentItem().itemKeyPressed(keyCode, gameAction);
            		}
            	}
            	// The right key leaves the stage from any tab, after the handling above.
            	if (keyCode == Stage.getRightKey() || gameAction == 12) {
            		canvasControlListener.setCurrentStage(perStage.getPerStage());
            	}
            	break;
            }
            case 14:
            case 15:
            {
            	if (gameAction == 8 || gameAction == 11)
            	{
            		MainMidlet.canvas.showLocalInput("输入帖子内容", null, 0, 100, this, false);
            		break;
            	}
            	if (keyCode == Stage.getLeftKey() || gameAction == 9) {
            		canvasControlListener.showAlert(new Alert("已发送删除请求", 1, this));
            		// Type 14 sends 760 and type 15 sends 761. The list is replaced locally with a
            		// placeholder before any reply.
            		getRequestListener().sendContent(perStage.getStageType() == 14 ? 760 : 761, "0");
            		perStage.clearItem();
            		perStage.append(new Paragraph(Stage.getWidth() - 16, "[c=999999]<无>[/c]", 1, false));
            	}
            	perStage.stageKeyPressed(keyCode, gameAction);
            	break;
            }
            case 16: {
                if (gameAction == 8 || gameAction == 11) {
                    if (perStage.getTabIndex() == 1) {
                        if (positionList[1].size() == 0 && perStage.getCurrentSelectIndex() == 0) {
                            return;
                        }
                        // Rows past positionList[1] map to placePositionList one step further on.
                        // For example, with 2 entries row 4 is element 1.
                        if (perStage.getCurrentSelectIndex() > positionList[1].size() - 1) {
                        	Position position = (Position) placePositionList.elementAt(perStage.getCurrentSelectIndex() - positionList[1].size() - 1); 
                        	// On the current map the path is found locally. Otherwise request 168
                        	// sends map id, x and y.
                        	if(position.getPositionMapId() == WorldStage.map.getId())
                        	{
                        		canvasControlListener.showAlert(new Alert("获取路径信息中", 11, this));
                        		WorldStage.doPathFind(position.getPositionX(),position.getPositionY());
                                worldStage.checkPointerSprite(position.getPositionX(),position.getPositionY());
                                canvasControlListener.hideAlert();
                        	}
                        	else
                        	{
                        		canvasControlListener.showAlert(new Alert("获取路径信息中", 11, this));
                        		String sendStr = new StringBuilder(String.valueOf(position.getPositionMapId()))
                                .append("`B1!").append(String.valueOf(position.getPositionX()))
                                .append("`B1!").append(String.valueOf(position.getPositionY()))
                                .toString();
                                getRequestListener().sendContent(168, sendStr);
                        	}
                            canvasControlListener.setCurrentStage(perStage.getPerStage());
                            return;
                        }
                    }
                    // Returning skips perStage.stageKeyPressed for an empty or missing list.
                    if (positionList[perStage.getTabIndex()] == null
                            || positionList[perStage.getTabIndex()].size() == 0) {
                        return;
                    }
                    Position position =(Position) positionList[perStage.getTabIndex()]
                            .elementAt(perStage.getCurrentSelectIndex());
                    WorldStage.doPathFind(position.getPositionX(),position.getPositionY());
                    worldStage.checkPointerSprite(position.getPositionX(),position.getPositionY());
                    canvasControlListener.setCurrentStage(perStage.getPerStage());
                }
                perStage.stageKeyPressed(keyCode, gameAction);
                if (gameAction == 2 || gameAction == 5) {
                    initStage(perStage);
                }
                break;
            }
            case 17:
            {
            	// The stage sees the key first. Selecting the gold or silver field is refused
            	// while that holding is 0.
            	perStage.stageKeyPressed(keyCode, gameAction);
            	if (gameAction == 8 || gameAction == 11)
            	{
            		if (perStage.getCurrentSelectIndex() == 0) {
            			if (WorldStage.getMySprite().getGold() == 0L) {
            				canvasControlListener.showAlert(new Alert("您身上无金子", 11, this));
            				break;
            			}
            			((InputItem) perStage.getItem(0)).itemKeyPressed(keyCode, gameAction);
            			break;
            		}
            		if (perStage.getCurrentSelectIndex() == 1) {
            			if (WorldStage.getMySprite().getSilver() == 0L) {
            				canvasControlListener.showAlert(new Alert("您身上无银两", 11, this));
            				break;
            			}
            			((InputItem) perStage.getItem(1)).itemKeyPressed(keyCode, gameAction);
            		}
            		break;
            	}
            	if (keyCode != Stage.getLeftKey() && gameAction != 9) {
            		break;
            	}
            	// Amounts above the current holding are not sent. The field is reset to the
            	// holding, so a retry sends at most that.
            	long goldNum = Tools.getInt(((InputItem) perStage.getItem(0)).getInputText());
            	long silverNum = Tools.getInt(((InputItem) perStage.getItem(1)).getInputText());
            	if (goldNum > WorldStage.getMySprite().getGold()) {
            		canvasControlListener.showAlert(new Alert("现金(金)不足", 11, this));
            		long gold = WorldStage.getMySprite().getGold();
            		((InputItem) perStage.getItem(0)).setText(String.valueOf(gold));
            		break;
            	}
            	if (silverNum > WorldStage.getMySprite().getSilver()) {
            		canvasControlListener.showAlert(new Alert("现金(银)不足", 11, this));
            		long silver = WorldStage.getMySprite().getSilver();
            		((InputItem) perStage.getItem(1)).setText(String.valueOf(silver));
            		break;
            	}
            	canvasControlListener.showAlert(new Alert("正在存储中", 1, this));
            	// The raw input texts are sent, not the parsed numbers.
            	String sendStr = new StringBuilder(String.valueOf(((InputItem) perStage.getItem(0))
            			.getInputText())).append("`B1!").append(((InputItem) perStage.getItem(1)).getInputText())
            			.toString();
            	getRequestListener().sendContent(550, sendStr);
            	break;
            }
            case 18:
            {
            	perStage.stageKeyPressed(keyCode, gameAction);
            	if (gameAction == 8 || gameAction == 11)
            	{
            		if (perStage.getCurrentSelectIndex() == 0) {
            			((InputItem) perStage.getItem(0)).itemKeyPressed(keyCode, gameAction);
            			break;
            		}
            		if (perStage.getCurrentSelectIndex() == 1) {
            			((InputItem) perStage.getItem(1)).itemKeyPressed(keyCode, gameAction);
            		}
            		break;
            	}
            	if (keyCode != Stage.getLeftKey() && gameAction != 9) {
            		break;
            	}
            	canvasControlListener.showAlert(new Alert("正在提取中", 1, this));
            	// No amount checks are made here; the input texts go out as entered.
            	String sendStr = new StringBuilder(String.valueOf(((InputItem) perStage.getItem(0)).getInputText()))
            			.append("`B1!").append(((InputItem) perStage.getItem(1)).getInputText()).toString();
            	getRequestListener().sendContent(552, sendStr);
            	break;
            }
            case 100:
            {
            	// Only the right key or action 12 is handled; other keys are ignored.
            	if (keyCode != Stage.getRightKey() && gameAction != 12) {
            		break;
            	}
            	if (FunctionStage.deadToBack == null) {
            		canvasControlListener.setCurrentStage(perStage.getPerStage());
            		break;
            	}
            	// The text after the first "#" is split on "|". Field 2 is queued as request 102,
            	// and field 3 is the value given to setBackToWorld.
            	String[] backParts = StringUtils.split(FunctionStage.deadToBack.toString(), "#");
            	if (backParts.length > 0) {
            		String[] backFields = StringUtils.split(backParts[1], "|");
            		getRequestListener().insertContent(102, backFields[2]);
            		WaitStage waitStage = new WaitStage(worldStage);
            		waitStage.setBackToWorld(Tools.getInt(backFields[3]));
            		canvasControlListener.setCurrentStage(waitStage);
            		// Runs after the wait stage is shown.
            		clearForChangeMap();
            	}
            	break;
            }
            default:
            	break;
        }
    }

	private void stageMenuButtonAction(BaseStage stage, String buttonId) {
		switch (stage.getStageType()) {
		case 2: {
			// snsPlayerList holds one HashList per tab. The player is looked up by the current tab
			// and then by the selected row.
			Player selectedSnsPlayer = (Player) snsPlayerList[stage
					.getTabIndex()].elementAt(stage.getCurrentSelectIndex());

			if (buttonId.equals("查看资料")) {
				eventShowPlayerDetail(stage, selectedSnsPlayer, this);
			} else if (buttonId.equals("私聊")) {
				eventSendPersonalMessage(stage, selectedSnsPlayer, false);
			} else if (buttonId.equals("发邮包")) {
				eventSendMail(stage, selectedSnsPlayer);
			} else if (buttonId.equals("切磋")) {
				eventSendFightAsk(selectedSnsPlayer.getId(), this);
			} else if (buttonId.equals("寻找")) {
				// Finding a player is refused on maps of type 5.
				if (WorldStage.map.getType() == 5) {
					canvasControlListener.showAlert(new Alert(
							"无法在该场景使用此寻找好友功能！", 11, this));
				} else {
					PlayerSprite destSprite = (PlayerSprite) WorldStage.areaPlayerSprites
							.get(String.valueOf(selectedSnsPlayer.getId()));

					// If the player is not among the area sprites, the route is requested with 782
					// and the player id. Otherwise the path is found locally. Both branches go
					// back to the previous stage.
					if (destSprite == null) {
						canvasControlListener.showAlert(new Alert(
								"获取寻找对方路线中", 11, this));

						getRequestListener()
								.sendContent(782,
										String.valueOf(selectedSnsPlayer.getId()));
					} else {
						WorldStage.doPathFind(destSprite.getX(), destSprite
								.getY());
					}
					canvasControlListener.setCurrentStage(stage
							.getPerStage());
				}
			} else if (buttonId.startsWith("解除")) {
				canvasControlListener.showAlert(new Alert(
						"确认要解除"
								+ getRelationShip(selectedSnsPlayer
										.getRelation(), selectedSnsPlayer
										.getSex(), true, false) + "关系么？", 19,
						this));

			} else if (buttonId.equals("加为好友")) {
				eventAddFriend(selectedSnsPlayer.getId(), this);
			} else if (buttonId.equals("上一页")) {
				eventAskInSect(selectedSnsPlayer.getId(), this);
			} else if (buttonId.equals("邀请入队")) {
				canvasControlListener.showAlert(new Alert("已向对方发送组队邀请，等待他的回复。",
						25, this));

				getRequestListener().sendContent(6009,
						String.valueOf(selectedSnsPlayer.getId()));
			} else if (buttonId.equals("收他为徒")) {
				// Only players at level 50 or below can be asked, so exactly 50 is still allowed.
				if (selectedSnsPlayer.getLevel() > 50) {
					canvasControlListener.showAlert(new Alert(
							"对方已经超过50级，无法收他为徒。", 25, this));

				} else {
					canvasControlListener.showAlert(new Alert(
							"已向对方发送收徒邀请，等待他的回复。", 25, this));

					getRequestListener().sendContent(756,
							String.valueOf(selectedSnsPlayer.getId()));
				}
			} else if (buttonId.equals("PK记录")) {
				ListStage listStage = new ListStage(stage, "PK记录",
						6161, null, true);
				canvasControlListener.setCurrentStage(listStage);
			} else if (buttonId.equals("删除[5000两]")) {
				// opAlertState marks which action the following type-19 confirmation refers to.
				this.opAlertState = 1;
				canvasControlListener.showAlert(new Alert(
						"确认要删除这个仇人么？", 19, this));
			}

			break;
		}
		case 13:{
			// A channel button fills item 1 with the channel name and item 2 with that channel's
			// first payDTypeStr entry. Any other button only replaces item 2.
			if (isChannel(buttonId)) {
				((InputItem)stage.getItem(1)).setText(buttonId);
				((InputItem)stage.getItem(2)).setText(this.payDTypeStr[this.getChannelIndex(buttonId)][0]);
			} else {
				((InputItem)stage.getItem(2)).setText(buttonId);
			}
			break;
		}
		}
	}

	/**
	 * Returns -1 unless the stage type is 10 or 100, in which case the stage's own result is
	 * passed back.
	 */
	private int stagePointerPressed(BaseStage stage, int mouseX, int mouseY) {
		int result = -1;
		int tabIndex;
		int currentUseIndex;
		switch (stage.getStageType()) {
		case 10:
			result = stage.stagePointerPressed(mouseX, mouseY);
			break;
		case 11:
			stage.stagePointerPressed(mouseX, mouseY);
			break;
		case 100:
			result = stage.stagePointerPressed(mouseX, mouseY);
			break;
		case 13:
		case 16:
			if (stage.isShowMenu()) {
				stage.stagePointerPressed(mouseX, mouseY);
			} else {
				tabIndex = stage.getTabIndex();
				currentUseIndex = stage.stagePointerPressed(mouseX, mouseY);
				// A result of 2 that actually changed the tab reloads the stage. A result of 4 is
				// handled as key 8. Types 1 and 2 also call changeKey after the reload, but 13 and
				// 16 do not.
				if ((currentUseIndex == 2) && (tabIndex != stage.getTabIndex())) {
					initStage(stage);
				} else if (currentUseIndex == 4)
					stageKeyPressed(stage, 0, 8);

			}

			break;
		case 2:
			if (stage.isShowMenu()) {
				stage.stagePointerPressed(mouseX, mouseY);
			} else {
				tabIndex = stage.getTabIndex();
				currentUseIndex = stage.stagePointerPressed(mouseX, mouseY);
				if ((currentUseIndex == 2) && (tabIndex != stage.getTabIndex())) {
					initStage(stage);
					changeKey(stage);
				} else if (currentUseIndex == 4) {
					stageKeyPressed(stage, 0, 8);
				}
			}
			break;
		case 1:
			tabIndex = stage.getTabIndex();
			currentUseIndex = stage.stagePointerPressed(mouseX, mouseY);
			if ((currentUseIndex == 2) && (tabIndex != stage.getTabIndex())) {
				initStage(stage);
				changeKey(stage);
			} else if (currentUseIndex == 4) {
				stageKeyPressed(stage, 0, 8);
			}
			break;
		case 17:
		case 18:
			currentUseIndex = stage.stagePointerPressed(mouseX, mouseY);
			if (currentUseIndex == 4)
				stageKeyPressed(stage, 0, 8);
			break;		
		}
		return result;
	}

	public static void toSelectBiaoQing(SGTextBox textBox) {
	}

	class DoExit extends Thread {
		private long waitTime = 6000L;
		private long startTime;

		DoExit() {
			this.startTime = System.currentTimeMillis();
		}

		@Override
		public void run() {
			// The loop runs for at least waitTime (6000 ms), checking every second, and then calls
			// destroyApp with the exit URL. If a sleep is interrupted, notifyDestroyed is called
			// and the loop keeps going.
			while (System.currentTimeMillis() - this.startTime < this.waitTime) {
				try {
					DoExit.sleep(1000L);
				} catch (Exception e) {
					MainMidlet.instance.notifyDestroyed();
				}
			}
			MainMidlet.instance.destroyApp(Resources.getResources().getExitUrl());
		}
	}

	/**
	 * Every value is wrapped in double quotes and the pairs are joined by "&". For example, seller
	 * a produces ...&seller="a"&....
	 */
	String GetOrderInfo(String seller, String out_trade_no,
			String subject, String total_fee, String notify_url) {
		String orderInfo = "";
		orderInfo += ("partner=" + "\"YOUR_PARTNER_ID\"");
		orderInfo += "&";
		orderInfo += ("seller=" + "\"" + seller + "\"");
		orderInfo += "&";
		orderInfo += ("out_trade_no=" + "\"" + out_trade_no + "\"");
		orderInfo += "&";
		orderInfo += ("subject=" + "\"" + subject + "\"");
		orderInfo += "&";
		orderInfo += ("body=" + "\"暂无\"");
		orderInfo += "&";
		orderInfo += ("total_fee=" + "\"" + total_fee + "\"");
		orderInfo += "&";
		orderInfo += ("notify_url=" + "\"" + notify_url + "\"");
		return orderInfo;
	}

	public void alertForUpdate(String text, int id) {
		canvasControlListener.showAlert(new Alert(text, id, this));
	}

	@Override
	public void alertPointerPressed(int x, int y) {
	}

	@Override
	public void alertSelect(int alertId, int index, Object item) {
	}

	@Override
	public void alertSoftKeyAction(int alertId, int keyCode, int softKey) {
		// The update notice (reply 1500, 检查更新) may come over any stage: 立即更新 opens the update
		// page, 取消 (alert 80 only) closes it.
		if (alertId == Alert.UPDATE_CAN_CANCEL || alertId == Alert.UPDATE_NO_CANCEL) {
			if (keyCode == Stage.getLeftKey() || softKey == 9) {
				jumpForUpdate();
			} else if (alertId == Alert.UPDATE_CAN_CANCEL && (keyCode == Stage.getRightKey() || softKey == 12)) {
				hideAlert();
			}
			return;
		}
		// Any stage with a type above zero handles its own alerts, so the alert ids below are only
		// reached when the current stage type is zero or less; the kick-out notice (10), like the
		// update notice, may come over any stage.
		if (alertId != Alert.KICK_OUT && canvasControlListener.getCurrentStage().getStageType() > 0) {
			stageAlertSoftKeyAction((BaseStage) canvasControlListener
					.getCurrentStage(), alertId, keyCode, softKey);
			return;
		}
		switch (alertId) {
		case Alert.EXIT:
			if (keyCode == Stage.getLeftKey() || softKey == 9) {
				// The 6000 added to the shown time matches DoExit's waitTime, so the time in the
				// tag lines up with when DoExit calls destroyApp.
				canvasControlListener.showAlert(new Alert("退出游戏中  [t]"
						+ (System.currentTimeMillis() + ClockItem.checkTime + 6000L)
						+ ",请稍候...,," + "[/t]", 1, this));
				// Request 808 goes out before DoExit starts, which gives it the full wait period
				// to be sent.
				getRequestListener().sendContent(808, "0");
				new DoExit().start();
			} else if (keyCode == Stage.getRightKey() || softKey == 12) {
				hideAlert();
			}
			break;
		case Alert.KICK_OUT: {
			if (keyCode == Stage.getLeftKey() || softKey == 9) {
				LogoStage logoStage = new LogoStage(this, false);
				canvasControlListener.setCurrentStage(logoStage);
				// The server is switched before backToSelectServer runs, so that call uses the
				// login server.
				CommunicationManager.setServer("login.game.example",
						"/game_portal/service?v=hf");
				backToSelectServer();
				hideAlert();
			}
			break;
		}
		case Alert.CHECK_OP: {
			if (keyCode == Stage.getLeftKey() || softKey == 9) {
				// sendSMS only lasts for one confirmation. It is cleared before sendMessage
				// starts, so the next confirmation of alert 19 opens the tab list instead.
				if (this.sendSMS) {
					this.sendSMS = false;
					canvasControlListener.showAlert(new Alert("发送指令中，请稍候",
							11, this));
					this.sendMessage.start();
					break;
				}
				TabListStage tabListStage = new TabListStage(
						canvasControlListener.getCurrentStage(), menuStr2[1],
						menuStr22, 0, 182, true);
				tabListStage.appendMidMenu(new String[] { "加入",
						"军团资料", "军团历史" });
				canvasControlListener.setCurrentStage(tabListStage);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void alertWait(String text) {
		canvasControlListener.showAlert(new Alert(text, 0, this));
	}

	/**
	 * The shorter overloads use a null title, stageId 0 and null content, and always pass the
	 * current stage as the origin.
	 */
	public void changeStage(int stageType) {
		changeStage(stageType, null, 0, null);
	}

	public void changeStage(int stageType, int stageId) {
		changeStage(stageType, null, stageId, null);
	}

	public void changeStage(int stageType, int stageId, Object content) {
		changeStage(stageType, null, stageId, content);
	}

	public void changeStage(int stageType, String title, int stageId,
			Object content) {
		changeStage(canvasControlListener.getCurrentStage(), stageType,
				title, stageId, content);
	}

    public void changeStage(Stage back, int stageType, String name,
	    int tabIndex, Object content) {
	BaseStage toStage = null;
	switch (stageType) {
	case 1://人物属性
	    toStage = new UITabListStage(back, "个人属性",
		    new String[] { "基础", "战斗", "属性"}, this, this,
		    this, this);
	    toStage.setTabIndex(tabIndex);
	    toStage.setStageType(1);
	    toStage.setLayout(9);
	    changeKey(toStage);
	    initStage(toStage);
	    break;
	case 2://社交圈
	    toStage = new UITabListStage(back, "社交圈",
		    new String[] { "好友", "亲属", "最近联系","仇人" }, this,
		    this, this, this);
	    toStage.setTabIndex(tabIndex);
	    toStage.setStageType(2);
	    toStage.setLayout(5);
	    changeKey(toStage);
	    initStage(toStage);
	    break;
	case 10://标题和正文
	    String[] info = (String[]) content;
	    toStage = new UIListStage(back, info[0], this,
		    this, this, this);
	    toStage.setStageType(10);
	    toStage.setLayout(8);
	    toStage.setRightKeyName("返回");
	    Paragraph para = new Paragraph(Stage.getWidth() - 16,
		    info[1], 1, false);
	    para.setMoreHeight(false);
	    toStage.append(para);
	    para.setMoreHeight(false);
	    break;
	case 11://公告列表
	    toStage = new UIListStage(back, name,tabIndex,
		    (String)content, this, this, this, this);
	    toStage.setStageType(11);
	    toStage.setLayout(8);
	    toStage.setLeftKeyName("上一页");
	    toStage.setLeftSecondKeyName("下一页");
	    toStage.setRightKeyName("返回");
	    ((UIListStage)toStage).getNoticeList(this, true);

	    break;
	case 13://充值中心
	    if(payForChannel == 2){
		toStage = new UITabListStage(back, "充值中心",
			new String[] { "充值卡", "酷币","奖励说明" }, this,
			this, this, this);
	    }else{
		toStage = new UITabListStage(back, "充值中心",
			new String[] { "充值卡充值", "奖励说明"}, this,
			this, this, this);
	    }
	    toStage.setStageType(13);
	    toStage.setLayout(9);
	    toStage.setRightKeyName("返回");
	    initStage(toStage);
	    break;
	case 14:
	    toStage = new UIListStage(back, "我的拜师贴",0, null, this,
		    this, this, this);
	    toStage.setStageType(14);
	    toStage.setLayout(8);
	    toStage.setRightKeyName("返回");
	    toStage.setMiddleKeyName("编辑");
	    toStage.setLeftKeyName("清除");
	    toStage.clearItem();
	    Paragraph cchar = null;
	    if(content == null){
		cchar = new Paragraph(Stage.getWidth() - 16,"[c=999999]<无>[/c]", 1,
			false);
	    }else{
		cchar = new Paragraph(Stage.getWidth() - 16,
			(String) content, 1, false);
	    }
	    cchar.setMoreHeight(false);
	    toStage.append(cchar);
	    break;
	case 15:
	    toStage = new UIListStage(back, "我的招徒贴",0, null, this,
		    this, this, this);
	    toStage.setStageType(15);
	    toStage.setLayout(8);
	    toStage.setRightKeyName("返回");
	    toStage.setMiddleKeyName("编辑");
	    toStage.setLeftKeyName("清除");
	    toStage.clearItem();
	    Paragraph cchar1 = null;
	    if(content == null){
		cchar1 = new Paragraph(Stage.getWidth() - 16,"[c=999999]<无>[/c]", 1,
			false);
	    }else{
		cchar1 = new Paragraph(Stage.getWidth() - 16,
			(String) content, 1, false);
	    }
	    cchar1.setMoreHeight(false);
	    toStage.append(cchar1);
	    break;	
	case 16://本地寻路
	    toStage = new UITabListStage(back, "本地寻路",
		    new String[] { "居民", "常用"}, this,
		    this, this, this);
	    toStage.setStageType(16);
	    toStage.setLayout(5);
	    toStage.setMiddleKeyName("寻路");
	    toStage.setRightKeyName("返回");
	    initStage(toStage);
	    break;
	case 17:
	case 18:
	    int[] wealths = null;
	    if (content == null) {
		wealths = new int[]{0, 0};

	    } else {
		wealths = (int[]) content;
	    }
	    toStage = new UIListStage(back, stageType == 17?"存款":"取款",
		    0, null, this, this, this, this);
	    toStage.setStageType(stageType);
	    toStage.setLayout(8);
	    toStage.setLeftKeyName("确定");
	    toStage.setRightKeyName("返回");
	    toStage.append(new InputItem((stageType == 17?"存入金子"
		    :"取出金子"),
		    String.valueOf(0), 8, 1, false, Stage.getWidth() - 16));
	    toStage.append(new InputItem((stageType == 17?"存入银子":"取出银子")
		    ,
		    String.valueOf(0), 8, 1, false, Stage.getWidth() - 16));
	    //分割线
	    toStage.append(new SeparatorItem(
		    2, 0, Stage.getWidth()));
	    //钱庄存款
	    toStage.append(new SeparatorItem(1, 4, Stage.getWidth() - 9 - 3));
	    Paragraph   heiJiao       = new Paragraph(Stage.getWidth()-16,
						      "钱庄存款数：", 1, false);
	    heiJiao.setMoreHeight(false);
	    toStage.append(heiJiao);
	    Paragraph   heiJiao2  = new Paragraph(Stage.getWidth()-16,
						  "[i=3]"+"r/z.hf"+"[/i]"+ "[n=9]" +wealths[0]+"[/n]  "+"[i=3]"+"r/y.hf"+"[/i]"+ "[n=9]" +wealths[1]+"[/n]",1, false);
	    heiJiao2.setMoreHeight(false);
	    toStage.append(heiJiao2);
	    toStage.append(new SeparatorItem(0, 4,Stage.getWidth() - 9 - 3));

	    Paragraph   hongJiao   = new Paragraph(Stage.getWidth()-16,
			"随身现金数：",1,false);
	    hongJiao.setMoreHeight(false);
	    toStage.append(hongJiao);
	    Paragraph   hongJiao2  = new Paragraph(Stage.getWidth()-16, "[i=3]"+"r/z.hf"+"[/i]"+ "[n=9]" + WorldStage.getMySprite().getGold() +
	    "[/n]  "+"[i=3]"+"r/y.hf"+"[/i]"+ "[n=9]" + WorldStage.getMySprite().getSilver() +"[/n]",1,false);
		    hongJiao2.setMoreHeight(false);
	    toStage.append(hongJiao2);
	    break;
	case 100:
	    toStage = new UIListStage(back, ((String[]) content)[0],this, this, this, this);
	    toStage.setStageType(100);
	    toStage.setLayout(8);
	    toStage.setRightKeyName("退出活动");
	    for (int i = 1; i < ((String[]) content).length; i++) {
		Paragraph p1 = new Paragraph(toStage.getBaseWidth() - 16,
			((String[]) content)[i], 1, false);
		toStage.append(p1);
		p1.setMoreHeight(false);
		if (i != ((String[]) content).length - 1) {
		    toStage.append(new SeparatorItem(
			    1, 6,
			    toStage.getBaseWidth() - 12));
		}
	    }
	    break;

	}
	canvasControlListener.setCurrentStage(toStage);
    }
    void closeProgress() {
	try {
	    if (mProgress != null) {
		mProgress.dismiss();
		mProgress = null;
	    }
	} catch (Exception e) { e.printStackTrace(); }
    }
    @Override
    public void doEvent(int id, Object data) {
	Alert current = canvasControlListener.getCurrentAlert();
	if (current != null) {
	    canvasControlListener.getCurrentAlert().doEvent(id, data);
	}
	if (id == 1000) {
	    if (canvasControlListener.getShowAlertType() != 12) {
		canvasControlListener.showAlert(new Alert((String) data,
			11, this));
	    }
	} else if (id == 999) {
	    Vector jh = new Vector();
	    jh.addElement(data);
	    showTopAlert(jh);
	} else {
	    if(id == 10086){
		if(data == null){
		    canvasControlListener.showAlert(new Alert("无法获取对应指令", 11, this));
		    return;
		}
		String[] sms = (String[]) data;
		sendSMS = true;
		sendMessage = new SendMessage(sms[0],sms[1]);
		canvasControlListener.showAlert(new Alert("已收到短信指令（号码：" + sms[0]
			+ "，内容：" + sms[1] + "），是否立即发送", 19, this));
	    }else if(id == 2008){
		if(data == null){
		    doEvent(2017, null);
		    return;
		}
		if(canvasControlListener.getCurrentStage().getStageId() == 200 
			|| canvasControlListener.getCurrentStage().getStageId() == 100){
		    changeStage(100, 0, data);
		}
	    }

	    if (canvasControlListener.getCurrentStage().getStageType() > 0) {
		doStageEvent((BaseStage) canvasControlListener
			.getCurrentStage(), id, data);
	    } else if (!(canvasControlListener.getCurrentStage() instanceof OpStage)
		    && (!(canvasControlListener.getCurrentStage() instanceof GroupChatListStage)
			    || id == 70 || id == 71)
		    && (!(canvasControlListener.getCurrentStage() instanceof TabListStage)
			    || (id != 5651 && id != 5652 && id != 565))
		    && (!(canvasControlListener.getCurrentStage() instanceof TeamDetailStage)
			    || id == 6005
			    || id == 6007
			    || id == 6006
			    || id == 6008
			    || id == 6015
			    || id == 6001)) {
		canvasControlListener.getCurrentStage().doEvent(id,data);
	    } else if (canvasControlListener.getCurrentStage().getPerStage()
		    .getStageType() > 0) {
		doStageEvent((BaseStage) canvasControlListener
			.getCurrentStage().getPerStage(), id, data);
	    } else {
		canvasControlListener.getCurrentStage().getPerStage()
		.doEvent(id, data);
	    }
	}
    }
    public CanvasControlListener getCanvasControlListener(){
	return canvasControlListener;
    }
    String getSignType() {
	return "sign_type=\"RSA\"";
    }
    public void hideAlert() {
	canvasControlListener.hideAlert();
    }
    public void init() {
	GameLogic.funSpriteConfig		= new Hashtable();
	GameLogic.funSpriteConfigChangeList  = new Vector();
	GameLogic.myCortegeSpriteTable       = new HashList(
		5);
	GameLogic.myHorseSpriteTable         = new HashList(
		9);
	GameLogic.liveSpriteTable		    = new Hashtable();
	GameLogic.groupEmenyTable       = new Hashtable();
	GameLogic.deadSprite			= new Vector(4, 4);
	GameLogic.snsPlayerList         = new HashList[4];
	GameLogic.snsPlayerList[0]      = new HashList(4, 4);
	GameLogic.snsPlayerList[1]      = new HashList(4, 4);
	GameLogic.snsPlayerList[2]      = new HashList(4, 4);
	GameLogic.snsPlayerList[3]      = new HashList(4, 4);
	GameLogic.playerCache			= new Cache(20, false);
	GameLogic.noticePlayerTable     = new HashList(4, 4);
	GameLogic.worldChat			= new Vector[6];
	for (int i = 0; i < 6; i++) {
	    GameLogic.worldChat[i] = new Vector(4, 4);
	}
	GameLogic.myObjectSG        				= new HashList(4, 4);//求购表
	GameLogic.myArmingObject        			= new HashList(4, 4);
	GameLogic.cortegeAttackTemp		            = new HashList(4, 4);
	GameLogic.personalChatTable 			= new Hashtable();
	GameLogic.systemNotice 				= new Vector(4, 4);
	GameLogic.taskKillRecord 				= new HashList(4, 4);
	GameLogic.positionList      			= new HashList[2];
	GameLogic.positionList[0] 				= new HashList(4, 4);
	GameLogic.positionList[1] 				= new HashList(4, 4);
	GameLogic.placePositionList 			= new HashList(4, 4);
	mtPlayer 					= new Player();
	mtPlayer.setId(1002);
	mtPlayer.setName("密探[搜索好友]");
	mtPlayer.setSingleSmallHeader("9999");
	mtPlayer.setRealHeadId("52");
	StringBuffer sb = new StringBuffer();
	sb.append("[i=3]" + GameLogic.mtPlayer.getSmallHeader() + "[/i]")
	.append(GameLogic.mtPlayer.getName());

	/**好友列表*/
	GameLogic.snsPlayerList[0].add(
		String.valueOf(1002), GameLogic.mtPlayer);


	/**作者*/
	kfPlayer 				= new Player();
	kfPlayer.setId(1001);
	kfPlayer.setName("作者李明");
	kfPlayer.setSingleSmallHeader("jn0_52_h");
	kfPlayer.setRealHeadId("52");
	StringBuffer sb1 = new StringBuffer();
	sb1.append("[i=3]" + GameLogic.kfPlayer.getSmallHeader() + "[/i]")
	.append(GameLogic.kfPlayer.getName());
	//好友列表
	GameLogic.snsPlayerList[0].add(
		String.valueOf(1001), GameLogic.kfPlayer);

	/**对象选择状态下的小框框*/
	GameLogic.smallSelectSprite = new ShowSprite(0, 0);
	GameLogic.smallSelectSprite.initDefault("m/focus", "m/s_focus", true);
	GameLogic.bigSelectSprite   = new ShowSprite(0, 0);
	GameLogic.bigSelectSprite.initDefault("m/focus", "m/b_focus", true);
	/**初始化斗气爆状态动画*/
	GameLogic.firghtSprite = new ShowSprite[5];
	GameLogic.firghtSprite[0] = new ShowSprite(20, 18);
	GameLogic.firghtSprite[0].initDefault("m/state_1", "m/state", true);
	GameLogic.firghtSprite[1] = new ShowSprite(20, 18);
	GameLogic.firghtSprite[1].initDefault("m/state_2", "m/state", true);
	GameLogic.firghtSprite[2] = new ShowSprite(20, 18);
	GameLogic.firghtSprite[2].initDefault("m/state_3", "m/state", true);
	GameLogic.firghtSprite[4] = new ShowSprite(16, 16); //攻击图标动画
	GameLogic.firghtSprite[4].initDefault("m/jt_att", "m/jt_att", true);

	/**队伍首领*/
	GameLogic.topCortegeSprite = new ShowSprite(15, 15);
	GameLogic.topCortegeSprite.initDefault("m/topsign", "m/topsign", true);
	/**盟将标识*/
	GameLogic.mengJiangSprite  = new ShowSprite(15, 15);
	GameLogic.mengJiangSprite.initDefault("m/meng", "m/meng", true);
	/**本盟NPC*/
	GameLogic.mengNpcSprite    = new ShowSprite(37, 27);
	GameLogic.mengNpcSprite.initDefault("m/mengnpc", "m/mengnpc", true);
	/**我*/
	GameLogic.meSprite         = new ShowSprite(17, 22);
	GameLogic.meSprite.initDefault("m/me", "m/me", true);
	/**转*/
	GameLogic.zhuanSprite      = new ShowSprite(17, 17);
	GameLogic.zhuanSprite.initDefault("m/z", "m/z", true);
	//第二次转
	GameLogic.secondZhuanSprite      = new ShowSprite(22, 22);
	GameLogic.secondZhuanSprite.initDefault("m/z_2", "m/z_2", true);
	/**可以移动到*/
	GameLogic.canReachSprite   = new ShowSprite(0, 0);
	GameLogic.canReachSprite.setMinFrameTime(100);
	GameLogic.canReachSprite.initDefault("r/pm", "r/pm_can", false);
	/**不可以移动到*/
	GameLogic.unReachSprite    = new ShowSprite(0, 0);
	GameLogic.unReachSprite.setMinFrameTime(100);
	GameLogic.unReachSprite.initDefault("r/pm", "r/pm_un", false);

	/**点击*/
	GameLogic.dianjiSprite     = new ShowSprite(0, 0);
	GameLogic.dianjiSprite.setMinFrameTime(100);
	GameLogic.dianjiSprite.initDefault("m/dianji", "m/dianji", false);
	//表情初始化部分
	initBiaoQing();

	StringBuffer sb4 = new StringBuffer()
	.append("[c=00ff00]左键菜单-排行-军团排行，加入军团，争霸天下！[/c]");
	GameLogic.noSectChatP = new Paragraph(Stage.getWidth() - 8,
		sb4.toString(), 1, false);
	GameLogic.simpleChatAlert = new SimpleChatAlert(
		0, false, false);
    }
    public void initRequestListener(RequestListener requestListener) {
	GameLogic.requestListener = requestListener;
	if(GameLogic.config != null){
	    GameLogic.requestListener.setRequestType(GameLogic.config.isUseProxy());
	}
    }

	/**
	 * Rebuilds the stage from scratch: items are cleared first, so each call shows only the
	 * content for the current stage type and tab. Unknown stage types end up empty.
	 */
	public void initStage( BaseStage baseStage ) {
		
		baseStage.clearItem();
		
		switch ( baseStage.getStageType() ) {
		case 1: {//角色信息
			switch ( baseStage.getTabIndex() ) {
			case 0: {
				baseStage.append(new RealHeadItem(WorldStage.getMySprite().getRealHeadId(),WorldStage.getMySprite().getRoletype()>10));

				String name="[c=ffff00]"+WorldStage.getMySprite().getName()+"[ID:"+WorldStage.getMyId()+"][/c]";
				baseStage.append( new Paragraph(twoPartW,name, 1,false) );
				
				baseStage.append( new SeparatorItem(2, 0,  
					 Stage.getWidth() ) );
				
				String level="[l]"+WorldStage.getMySprite().getRoletype()+","+WorldStage.getMySprite().getLvl()+",[/l]"+"[p]"+WorldStage.getMySprite().getHp()+","+WorldStage.getMySprite().getHp_max()+","
				+ WorldStage.getMySprite().getMp()+","+ WorldStage.getMySprite().getMp_max()+",[/p]";
				 
				baseStage.append( new Paragraph(twoPartW,level, 1,false) );
				
				baseStage.append( new SeparatorItem(2, 0,  
					 Stage.getWidth() ) );
				
				String money="[i=3]r/z.hf[/i][n=9]"+WorldStage.getMySprite().getGold()+"[/n][i=3]r/y.hf[/i][n=9]"+ WorldStage.getMySprite().getSilver()+"[/n]";
				 
				baseStage.append( new Paragraph(twoPartW,money, 1,false) );
				baseStage.append( new SeparatorItem(2, 0,  
						 Stage.getWidth() ) );

				baseStage.append( new SeparatorItem(1, 4,  
						 Stage.getWidth()-9-3 ) );


				TwoPartStringItem twoPartStringItem=new TwoPartStringItem("升级需经验", String.valueOf(WorldStage.getMySprite().getLastExp()),0,twoPartW);
				
				baseStage.append( twoPartStringItem );//升级需经验

				// An effect of 0 shows "0%". Any other value is shown as 100 plus the excess, e.g.
				// effect 130 gives "(100+30)%" and effect 90 gives "(100+-10)%".
				twoPartStringItem=new TwoPartStringItem("升级效率",WorldStage.getMySprite().getEffect()==0?"0%":"(100"+"+"+String.valueOf(WorldStage.getMySprite().getEffect()-100)+")%",1,twoPartW);
				baseStage.append( twoPartStringItem );//升级效率			

				twoPartStringItem=new TwoPartStringItem("活力值",String.valueOf(WorldStage.getMySprite().getHuoyuedu()),2,twoPartW);
				
				baseStage.append( twoPartStringItem );//活力值
				
				// getFightState() indexes fightState, so it must be 0, 1 or 2, or this throws
				// ArrayIndexOutOfBoundsException.
				twoPartStringItem=new TwoPartStringItem("状态[体力值]",fightState[WorldStage.getMySprite().getFightState()]+"["+WorldStage.getMySprite().getBodyNum()+"]",3,twoPartW);
				
				baseStage.append( twoPartStringItem);//状态
				
				//背包时效
				if(WorldStage.getMySprite().getMoreWeightTime()>System.currentTimeMillis()){
					String tips;
					// Whole hours left, truncated. Below one hour the text falls back to whole
					// minutes.
					int i=(int) ((WorldStage.getMySprite().getMoreWeightTime()-System.currentTimeMillis())/(1000 * 60 * 60));
					// More than 24 hours shows days and hours, e.g. 50 h gives "2天2时". Exactly 24
					// h still shows "24时". 0 h with 45 min left shows "45分".
					tips=i>0? i>24?(i/24)+"天"+(i%24)+"时":i+"时" : String.valueOf((WorldStage.getMySprite().getMoreWeightTime()-System.currentTimeMillis())/(1000 * 60))+"分";
					twoPartStringItem=new TwoPartStringItem("背包时效",tips,27,twoPartW);
					baseStage.append( twoPartStringItem);
				}
				
				//pvp数
				twoPartStringItem=new TwoPartStringItem("当月杀人数",WorldStage.getMySprite().getKillNum()+"人", 7,twoPartW );
				baseStage.append( twoPartStringItem );//pvp数
				
				// getBuildingLevel() must be a valid index into buildingLevel.
				twoPartStringItem=new TwoPartStringItem("房产",buildingLevel[WorldStage.getMySprite().getBuildingLevel()], 8,twoPartW );
				baseStage.append( twoPartStringItem );//房产
				

				twoPartStringItem=new TwoPartStringItem("居住地",WorldStage.getMySprite().getHomeplace(), 9,twoPartW );
				baseStage.append( twoPartStringItem );//居住地
				
				baseStage.findNearestNeighborDown();
			} break;
			case 1: {
				baseStage.append(new TwoPartStringItem("攻击",String.valueOf(WorldStage.getMySprite().getAp()),4,twoPartW));
				baseStage.append(new TwoPartStringItem("防御",String.valueOf(WorldStage.getMySprite().getDf()), 5,twoPartW));
				baseStage.append(new TwoPartStringItem("速度",String.valueOf(WorldStage.getMySprite().getSp()), 6,twoPartW));

				baseStage.append(new TwoPartStringItem("命中率",String.valueOf(WorldStage.getMySprite().getR_mz())+"%", 10,twoPartW));
				baseStage.append(new TwoPartStringItem("暴击率",String.valueOf(WorldStage.getMySprite().getR_bj())+"%", 11,twoPartW));
				baseStage.append(new TwoPartStringItem("反击率",String.valueOf(WorldStage.getMySprite().getR_fj())+"%", 12,twoPartW));
				baseStage.append(new TwoPartStringItem("致命率",String.valueOf(WorldStage.getMySprite().getR_zm())+"%", 13,twoPartW));
				baseStage.append(new TwoPartStringItem("法暴率",String.valueOf(WorldStage.getMySprite().getR_mf())+"%", 14,twoPartW));
				baseStage.append(new TwoPartStringItem("反震率",String.valueOf(WorldStage.getMySprite().getR_fz())+"%", 15,twoPartW));
				baseStage.append(new TwoPartStringItem("躲避率",String.valueOf(WorldStage.getMySprite().getR_hb())+"%", 16,twoPartW));
				baseStage.append(new TwoPartStringItem("连击率",String.valueOf(WorldStage.getMySprite().getR_lj())+"%", 17,twoPartW));
				baseStage.append(new TwoPartStringItem("抗物理",String.valueOf(WorldStage.getMySprite().getK_wl())+"%", 18,twoPartW));
				baseStage.append(new TwoPartStringItem("抗玄击",String.valueOf(WorldStage.getMySprite().getK_xj())+"%", 19,twoPartW));
				baseStage.append(new TwoPartStringItem("抗围困",String.valueOf(WorldStage.getMySprite().getK_wei())+"%", 20,twoPartW));
				baseStage.append(new TwoPartStringItem("抗扰乱",String.valueOf(WorldStage.getMySprite().getK_luan())+"%", 21,twoPartW));
				baseStage.append(new TwoPartStringItem("抗封锁",String.valueOf(WorldStage.getMySprite().getK_suo())+"%", 22,twoPartW));
				

				baseStage.append(new TwoPartStringItem("抗风沙",String.valueOf(WorldStage.getMySprite().getK_sha())+"%", 23,twoPartW));
				baseStage.append(new TwoPartStringItem("抗妖火",String.valueOf(WorldStage.getMySprite().getK_yao())+"%", 24,twoPartW));
				baseStage.append(new TwoPartStringItem("抗落雷",String.valueOf(WorldStage.getMySprite().getK_ll())+"%", 25,twoPartW));
				baseStage.append(new TwoPartStringItem("抗毒术",String.valueOf(WorldStage.getMySprite().getK_du())+"%", 26,twoPartW));

			} break;
			case 2: {
				String add1_s="当前属性点";
				if(!WorldStage.getMySprite().isResetPoint())
					add1_s=add1_s+"(可重置前"+Math.min(WorldStage.getMySprite().getLvl(), 20)+"级配点)";
				TwoPartStringItem tps=new TwoPartStringItem(add1_s,String.valueOf(WorldStage.getMySprite().getAttpoint()),twoPartW,true);
				baseStage.append( tps );//当前可加属性点

				baseStage.append( new TwoPartStringItem("体质点",String.valueOf(WorldStage.getMySprite().getHp_p()),twoPartW,true) );
				
				baseStage.append( new TwoPartStringItem("智力点",String.valueOf(WorldStage.getMySprite().getMp_p()),twoPartW,true) );

				baseStage.append( new TwoPartStringItem("力量点",String.valueOf(WorldStage.getMySprite().getAp_p()),twoPartW,true) );

				baseStage.append( new TwoPartStringItem("敏捷点",String.valueOf(WorldStage.getMySprite().getSp_p()),twoPartW,true) );
				
				} break;
			}
		} break;
		
		case 2://社交列表
			// The tab index selects which list is shown, so snsPlayerList needs an entry for every
			// tab. Entries are numbered from 1 and shown by their toString().
			for( int i = 0; i < snsPlayerList[baseStage.getTabIndex()].size(); i++ ) {
				Object obj=snsPlayerList[baseStage.getTabIndex()].elementAt(i);
				StringBuffer info=new StringBuffer(); 
				info.append(" [c=ccb204]"+(i+1)+"."+"[/c]");
				info.append(obj.toString());
				
				Paragraph paragraph = new Paragraph(info.toString(), 1,true);
				baseStage.append( paragraph );
			}
			break;
			case 13: {//充值
				// Channel 2 has three tabs (card, coin exchange, reward text). Every other channel
				// has two (card, reward text).
				if(payForChannel==2){
					
					// 支付明细
					if(baseStage.getTabIndex()==0){
						StringBuffer info1=new StringBuffer();
					info1.append("充值角色：[c=ffff00]");
					info1.append(WorldStage.getMySprite().getName());
					info1.append("[/c] ID:[c=ffff00]");
					info1.append(WorldStage.getMyId());
					info1.append("[/c]");
					
					StringBuffer info2=new StringBuffer();
					info2.append("充值明细：100元充[i=3]r/z.hf[/i][n=9]10000[/n]，");
					info2.append("50元充[i=3]r/z.hf[/i][n=9]5000[/n]，");
					info2.append("30元充[i=3]r/z.hf[/i][n=9]3000[/n]");
					info2.append(StringUtils.strret);
					info2.append(" [c=00ff00]说明：[/c]");
					info2.append(StringUtils.strret);
					info2.append(" [c=00ff00]1.请选择与卡面额相符的金额充值，实到金额最终以卡面额为准[/c]");
					info2.append(StringUtils.strret);
					info2.append(" [c=00ff00]2.适用范围:全国通用充值卡,暂不支持地方卡[/c]");
					info2.append(StringUtils.strret);
					info2.append(" [c=00ff00]3.充值客服电话:4000000000[/c]");
		
					baseStage.append( new Paragraph(baseStage.getBaseWidth()-16,info1.toString(), 1,false));
					// 支付方式
					baseStage.append( new InputItem("充值卡类型", payDChannelName[0],baseStage.getBaseWidth()-16));
					baseStage.append( new InputItem("充值卡面额", payDTypeStr[0][0],baseStage.getBaseWidth()-16));
					baseStage.append( new InputItem("充值卡序列号", null,20, 0, false,baseStage.getBaseWidth()-16));
					baseStage.append( new InputItem("充值卡密码", null,20, 0, false,baseStage.getBaseWidth()-16));
					baseStage.append( new Paragraph(baseStage.getBaseWidth()-16, info2.toString(), 1,false));

					baseStage.findNearestNeighborDown();
					
					baseStage.setLeftKeyName("提交");
					baseStage.setMiddleKeyName("编辑");
	}
					else if(baseStage.getTabIndex()==1){

						// The balance request is sent only the first time this tab is built on
						// this instance. Later rebuilds just show the current baiduKuNum.
						if(!this.isGetKuNum) {
							this.isGetKuNum = true;
							canvasControlListener.showAlert(new Alert("获取酷币余额中，请稍候", 1, this));
							getRequestListener().sendContent(10090,baiduAccessToken);
						
						}
						StringBuffer info1=new StringBuffer();
						info1.append("您拥有 ");
						info1.append("[c=ffff00]");
						// The balance is held in hundredths, e.g. 250 is shown as 2.5.
						info1.append(baiduKuNum/100.0f);
						info1.append("[/c]");
						info1.append(" 酷币");

						baseStage.append( new Paragraph(baseStage.getBaseWidth()-16,info1.toString(), 1,false));
						// 支付方式
						baseStage.append( new InputItem("兑换酷币数",null,10,1, false,baseStage.getBaseWidth()-16));
		
						StringBuffer info2=new StringBuffer();
						info2.append("充值明细：1酷币充[i=3]r/z.hf[/i][n=9]100[/n]");
						info2.append(StringUtils.strret);
						info2.append(" [c=00ff00]说明：[/c]");
						info2.append(StringUtils.strret);
						info2.append(" [c=00ff00]1.酷币是百度多酷统一的货币名称[/c]");
						info2.append(StringUtils.strret);
						info2.append(" [c=00ff00]2.获得酷币后可在百度多酷平台购买正版小说、时尚手机铃声、绿色软件等[/c]");
						info2.append(StringUtils.strret);
						info2.append(" [c=00ff00]3.请登陆 duokoo.baidu.com/game，查看更多游戏、充值酷币[/c]");
						
						baseStage.append( new Paragraph(baseStage.getBaseWidth()-16,info2.toString(), 1,false));
		
					}else if(baseStage.getTabIndex()==2){
						baseStage.append( new Paragraph(baseStage.getBaseWidth()-16,Resources.getText("payReward"), 1,false));
						
						// This tab has nothing to submit or edit, so both soft keys are cleared.
						baseStage.setLeftKeyName(null);
						baseStage.setMiddleKeyName(null);

						// Leaves the whole stage-type switch, the same effect as the break after
						// this case.
						break;
					}
						
				}else{
					if(baseStage.getTabIndex()==0){
						StringBuffer info1=new StringBuffer();
						info1.append("充值角色：[c=ffff00]");
						info1.append(WorldStage.getMySprite().getName());
						info1.append("[/c] ID:[c=ffff00]");
						info1.append(WorldStage.getMyId());
						info1.append("[/c]");
						
						StringBuffer info2=new StringBuffer();
						info2.append("充值明细：100元充[i=3]r/z.hf[/i][n=9]10000[/n]，");
						info2.append("50元充[i=3]r/z.hf[/i][n=9]5000[/n]，");
						info2.append("30元充[i=3]r/z.hf[/i][n=9]3000[/n]");

						Paragraph paragraph = new Paragraph(baseStage.getBaseWidth()-16,info1.toString(), 1,false);
						// Only the non-channel-2 card tab turns off extra height on its
						// paragraphs.
						paragraph.setMoreHeight(false);
						baseStage.append( paragraph );
						// 支付方式
						baseStage.append( new InputItem("充值卡类型", payDChannelName[0],baseStage.getBaseWidth()-16));
						baseStage.append( new InputItem("充值卡面额", payDTypeStr[0][0],baseStage.getBaseWidth()-16));
						baseStage.append( new InputItem("充值卡序列号", null, 20, 0, false,baseStage.getBaseWidth()-16));
						baseStage.append( new InputItem("充值卡密码", null, 20, 0, false,baseStage.getBaseWidth()-16));
						Paragraph paragraph1 = new Paragraph(baseStage.getBaseWidth()-16,info2.toString(), 1,false);
						paragraph1.setMoreHeight(false);
						baseStage.append( paragraph1);

						// Called after all items are appended, so it runs over the complete list.
						baseStage.findNearestNeighborDown();
						
						baseStage.setLeftKeyName("提交");
						
					}else if(baseStage.getTabIndex()==1){
						baseStage.append( new Paragraph(baseStage.getBaseWidth()-16,Resources.getText("payReward"), 1,false));
						
						baseStage.setLeftKeyName(null);
						baseStage.setMiddleKeyName(null);

						break;
					}

				}

			}
			break;
		case 16://坐标列表
			// Like the social list, positionList needs an entry for every tab index.
			for(int i=0;i<positionList[baseStage.getTabIndex()].size();i++) {
				Position aPosition=(Position) positionList[baseStage.getTabIndex()].elementAt(i);
				StringBuffer info=new StringBuffer(); 
				info.append("[c=ccb204]"+(i+1)+"."+"[/c]");
				info.append(aPosition.getPositionName());
				info.append("[");
				// Stored coordinates are divided by the current zoom before display and printed as
				// "x.y", e.g. x 300 and y 120 at zoom 2 give "150.60".
				info.append("[c=ffff00]"+aPosition.getPositionX()/MyLayer.getZoom()+"."+(aPosition.getPositionY()/MyLayer.getZoom()) +"[/c]"+"]");
				
				Paragraph paragraph =new Paragraph(info.toString(),1,true);
				baseStage.append( paragraph );
				
			}
			// Only tab 1 also lists the place positions, below a separator. They are numbered
			// again from 1 and shown without coordinates.
			if(baseStage.getTabIndex()==1){
				baseStage.append( new SeparatorItem( 1, 6 , baseStage.getBaseWidth()-12));
				for(int i=0;i<placePositionList.size();i++) {
					Position aPosition=(Position) placePositionList.elementAt(i);
					StringBuffer info=new StringBuffer(); 
					info.append("[c=ccb204]"+(i+1)+"."+"[/c]");
					info.append(aPosition.getPositionName());
					
					Paragraph paragraph =new Paragraph(info.toString(),1,true);
					baseStage.append( paragraph );
					
				}

			}
			break;
		default:
			break;
		}
		
	}

    public  Stage initWorld()
    {
        final WorldStage stage = new WorldStage();

        // Index 0 is the main menu in the top-left corner, index 1 the centered one.
        final Menu[] menu = new Menu[2];

        menu[0] = new Menu(GameLogic.this);
        menu[0].append(new MenuTree("状态",this.menuStr0,false));
        menu[0].append(new MenuSeparator());
        menu[0].append(new MenuItem("军团"));
        menu[0].append(new MenuSeparator());
        menu[0].append(new MenuItem("好友"));
        menu[0].append(new MenuSeparator());
        menu[0].append(new MenuItem("任务"));
        menu[0].append(new MenuSeparator());
        menu[0].append(new MenuTree("交易",this.menuStr3,false));
        menu[0].append(new MenuSeparator());
        menu[0].append(new MenuTree("排行",menuStr2,false));
        menu[0].append(new MenuSeparator());
        menu[0].append(new MenuTree("活动",menuStr4,false));
        menu[0].append(new MenuSeparator());
        menu[0].append(new MenuItem("财神"));
        menu[0].append(new MenuSeparator());
        // Only payForChannel 2 swaps in the one-entry guide list; any other value, including the
        // default 0, uses menuStr5.
        if(payForChannel == 2)
        {
            menu[0].append(new MenuTree("指南",this.baidumenuStr5,false));
        }else{
            menu[0].append(new MenuTree("指南",this.menuStr5,false));
        }
        menu[0].append(new MenuSeparator());

        // Only cid "5524" gets the extended system list; getCid must not return null here.
        if(Resources.getResources().getCid().equals("5524")){
            menu[0].append(new MenuTree("系统",this.menuStr71,false));
        }else{
            menu[0].append(new MenuTree("系统",this.menuStr7,false));
        }
        menu[0].setToLeftTopCorner();

        menu[1] = new Menu(GameLogic.this);
        menu[1].append(rightMenuStr);
        menu[1].setToCenter();
        stage.appendMenu(menu);
        // The static field holds only the latest stage built, replacing any earlier one.
        worldStage = stage;

        return worldStage;
    }

    /**
     * 以对象id为键把对象插入myObjectSG的指定位置
     * @param object 要存入的对象
     * @param index 插入位置
     */
    public void insertObjectSG(ObjectSG object, int index){
        myObjectSG.insertElementAt(String.valueOf(object.getId()), object, index);
    }

    @Override
    public void keyPressed(int keyCode, int j)
    {
        // Keys reach a stage only when its type is above zero, and such a stage must be a
        // BaseStage or the cast fails; canvasControlListener must already be set.
        if(canvasControlListener.getCurrentStage().getStageType() > 0) {
            stageKeyPressed((BaseStage)canvasControlListener.getCurrentStage(), keyCode, j);
        }
    }

	@Override
	public void menuButtonAction(String selectLabel) {

		// Every branch below matches on label text and runs only when the current stage type is 0
		// or less; any stage with a positive type gets the label through stageMenuButtonAction
		// instead. The first matching branch wins, so two menus sharing a label would always take
		// the earlier branch.
		if (canvasControlListener.getCurrentStage().getStageType() > 0) {
			stageMenuButtonAction(
					(BaseStage) canvasControlListener.getCurrentStage(),
					selectLabel);
		} else if (selectLabel.equals(menuStr0[0])) { // 人物属性
			changeStage(1);
		} else if (selectLabel.equals(menuStr0[2])) { // 物品界面
			BagStage s = new BagStage(canvasControlListener.getCurrentStage(),
					"我的物品", null, 2);
			canvasControlListener.setCurrentStage(s);
		} else if (selectLabel.equals(menuStr0[1])) { // 装备
			ArmingStage stage = new ArmingStage(canvasControlListener
					.getCurrentStage());
			canvasControlListener.setCurrentStage(stage);

		} else if (selectLabel.equals(menuStr0[3])) { // 副将
			// A null or empty table shows the alert instead of an empty cortege stage.
			if (myCortegeSpriteTable == null || (myCortegeSpriteTable.size()==0)) {
				canvasControlListener.showAlert(new Alert("我还没有任何副将", 11,
						this));

			} else {
				{

					MyCortegeStage stage = new MyCortegeStage(
							canvasControlListener.getCurrentStage());
					canvasControlListener.setCurrentStage(stage);

				}
			}
		} else if (selectLabel.equals(menuStr0[4])) {// 技能
			// Both a null skill array and an empty one count as no skills.
			if (WorldStage.getMySprite().getSkill() == null
					|| WorldStage.getMySprite().getSkill().length == 0) {
				canvasControlListener.showAlert(new Alert("我还没有学任何技能",
						11, this));

			} else {
				// 显示技能
				MySkillStage stage = new MySkillStage(
						canvasControlListener.getCurrentStage(), WorldStage
								.getMySprite().getSkill(), WorldStage
								.getMySprite().getLvl(), WorldStage
								.getMySprite().getRoletype(), true);
				canvasControlListener.setCurrentStage(stage);
			}
		} else if (selectLabel.equals(menuStr7[1])) {
			// The first-pay alert does not stop the flow; changeStage(13) runs whether or not the
			// alert is shown.
			if (WorldStage.getMySprite().getPayRecord() < 2) {
				canvasControlListener.showAlert(new Alert(Resources
						.getText("firstPay"), 11, this));
			}
			changeStage(13);
		} else if (selectLabel.equals(menuStr7[2])) {

			ListStage stage = new ListStage(
					canvasControlListener.getCurrentStage(), "支付宝充值中心", 11020,
					null, false);
			canvasControlListener.setCurrentStage(stage);

		} else if (selectLabel.equals(menuStr3[0])) { // 发邮包
			NewMailStage stage = new NewMailStage(canvasControlListener
					.getCurrentStage());
			canvasControlListener.setCurrentStage(stage);
		} else if (selectLabel.equals(menuStr3[1])) { // 邮箱
			TabListStage stage = new TabListStage(canvasControlListener
					.getCurrentStage(), "邮件列表", new String[] { "收件箱", "发件箱" }, 0,
					812, true);
			canvasControlListener.setCurrentStage(stage);
		} else if (selectLabel.equals(menuStr3[2])) { // 市场
			TabListStage stage = new TabListStage(
					canvasControlListener.getCurrentStage(), "跳蚤市场",
					new String[] {"摊位", "药品", "书籍", "宝石", "副将",},
					0, 890, true);
			canvasControlListener.setCurrentStage(stage);

		} else if (selectLabel.equals(menuStr3[3])) { // 摊位
			// The payment check comes first, so a player who has not paid and is also under level
			// 20 sees only the payment message.
			if (WorldStage.getMySprite().getPayRecord() < 2) {
				canvasControlListener.showAlert(new Alert(
						"您未使用充值卡进行充值，无法使用摊位出售物品。",
						11, this));
			} else if (WorldStage.getMySprite().getLvl() < 20) {
				canvasControlListener.showAlert(new Alert(
						"您未满20级，无法使用摊位功能！", 11, this));
			} else {
				// The stall stage is made current before request 875 is sent, with a waiting alert
				// over it while the reply is pending.
				MyMarketStage stage = new MyMarketStage(
						canvasControlListener.getCurrentStage(), true);
				canvasControlListener.setCurrentStage(stage);
				canvasControlListener.showAlert(new Alert("获取我的摊位信息中",
						1, this));
				getRequestListener().sendContent(875, "0");

			}
		}

		else if (selectLabel.equals(menuStr5[0])) {
			// 查看系统信息
			StringBuffer str = new StringBuffer();
			// systemNotice must be non-null here. Each notice is followed by a line break, so two
			// notices give text ending in a break.
			for (int i = 0; i < systemNotice.size(); i++) {
				str.append((String) systemNotice.elementAt(i));
				str.append(StringUtils.strret);
			}
			changeStage(10, 0,
					new String[] { "系统信息", str.toString() });

			return;
		} else if (selectLabel.equals(menuStr5[1])) { // 绑定手机
			OpStage stage = new OpStage(canvasControlListener.getCurrentStage(),
					2050, 3,
					"请输入您当前的帐号密码，获取[c=00ff00]绑定手机号[/c]所需的指令");
			canvasControlListener.setCurrentStage(stage);

		} else if (selectLabel.equals(menuStr5[2])) { // 修改密码
			// The config is saved to the record store before the password change form opens, and
			// the account change below does the same.
			RmsUtils.saveConfig(config);
			OpStage stage = new OpStage(canvasControlListener.getCurrentStage(),
					2051, 1,
					" [c=ffff00]修改密码成功后请退出游戏重新登陆![/c]" + StringUtils.strret
							+ "输入您当前的帐号密码，及[c=00ff00]新密码[/c]");
			canvasControlListener.setCurrentStage(stage);
		} else if (selectLabel.equals(menuStr5[3])) { // 修改帐号
			RmsUtils.saveConfig(config);
			OpStage stage = new OpStage(canvasControlListener.getCurrentStage(),
					2052,
					2,
					" [c=ffff00]修改帐号成功后请退出游戏重新登陆![/c]" + StringUtils.strret
							+ "输入您当前的帐号密码，及[c=00ff00]新帐号[/c]");
			canvasControlListener.setCurrentStage(stage);
		}
		else if (selectLabel.equals(menuStr5[4])) {

			OpStage stage = new OpStage(canvasControlListener.getCurrentStage(),
					2055, 3,
					"请输入您当前的帐号密码，获取[c=ff0000]解除绑定手机号[/c]所需的指令");
			canvasControlListener.setCurrentStage(stage);
		} else if (selectLabel.equals(menuStr5[5])) {
			BagStage stage = new BagStage(canvasControlListener
					.getCurrentStage(), menuStr5[5], null, 3);
			canvasControlListener.setCurrentStage(stage);
		}

		else if (selectLabel.equals("军团")) {
			// 判断自己是否在军团
			if (mySect == null) {
				canvasControlListener.showAlert(new Alert(
						"你还没有加入军团,是否查看军团榜？", 19, this));
			} else {
				MySectStage stage = new MySectStage(canvasControlListener
						.getCurrentStage(), mySect, true);
				canvasControlListener.setCurrentStage(stage);
			}
		} else if (selectLabel.equals("好友")) {
			changeStage(2);
		} else if (selectLabel.equals(menuStr7[3])) {
			PersonalChatStage stage = new PersonalChatStage(
					canvasControlListener.getCurrentStage(), kfPlayer, false);
			canvasControlListener.setCurrentStage(stage);
		} else if (selectLabel.equals("任务")) {
			// Tasks are copied into a new Vector, so the list stage does not share taskList. With
			// no tasks, or a null list, it gets an empty Vector rather than null.
			Vector canAcceptList = null;
			/**
			 * 显示自己身上的所有任务
			 */
			if (taskList == null || taskList.size() == 0) {
				canAcceptList = new Vector();
			} else {
				canAcceptList = new Vector(taskList.size());
				for (int i = 0; i < taskList.size(); i++) {

					canAcceptList.addElement(taskList.elementAt(i));
				}

			}

			// The pathfinding hint is shown only below level 11; from level 11 up the hint is
			// null.
			ListStage stage = new ListStage(
					canvasControlListener.getCurrentStage(), "任务列表",
					-1, canAcceptList,

					WorldStage.getMySprite().getLvl() < 11 ? " [c=fffccf]按[/c] [c=fff9a1]中间键[/c] [c=fffccf]寻路[/c]"
							: null, null);

			canvasControlListener.setCurrentStage(stage);

		} else if (selectLabel.equals(menuStr2[0])) {
			// The player action menu always starts with view, chat and add friend. Its 4th entry
			// is added only for sect members, and sparring is left out on maps of type 5. The same
			// menu is built again for menuStr2[3], so a change to one should be made to both.
			Vector selectMenu = new Vector(4, 4);
			selectMenu.addElement("查看资料");
			selectMenu.addElement("私聊");
			selectMenu.addElement("加为好友");
			if (mySect != null && mySect.getIsIn()) {
				selectMenu.addElement("上一页");
			}
			selectMenu.addElement("发邮包");
			if (WorldStage.map.getType() != 5) {
				selectMenu.addElement("切磋");
			}

			TabListStage stage = new TabListStage(canvasControlListener
					.getCurrentStage(), menuStr2[0], menuStr21, 0,
					180, true);
			stage.appendMidMenu(StringUtils.vectorToString(selectMenu));
			canvasControlListener.setCurrentStage(stage);
		} else if (selectLabel.equals(menuStr2[1])) {
			TabListStage stage = new TabListStage(canvasControlListener
					.getCurrentStage(), menuStr2[1], menuStr22, 0,
					182, true);
			stage.appendMidMenu(new String[] { "加入", "军团资料", "军团历史" });
			canvasControlListener.setCurrentStage(stage);
		} else if (selectLabel.equals(menuStr2[2])) {
			ListStage stage = new ListStage(canvasControlListener
					.getCurrentStage(), menuStr2[2], 181, null,
					true);
			stage.appendMidMenu(new String[] { "副将信息", "主公信息" });
			canvasControlListener.setCurrentStage(stage);
		} else if (selectLabel.equals(menuStr2[3])) {
			Vector selectMenu = new Vector(4, 4);
			selectMenu.addElement("查看资料");
			selectMenu.addElement("私聊");
			selectMenu.addElement("加为好友");
			if (mySect != null && mySect.getIsIn()) {
				selectMenu.addElement("上一页");
			}
			selectMenu.addElement("发邮包");
			if (WorldStage.map.getType() != 5) {
				selectMenu.addElement("切磋");
			}
			TabListStage stage = new TabListStage(canvasControlListener
					.getCurrentStage(), menuStr2[3], menuStr241, 0,
					183, true);
			stage.appendMidMenu(StringUtils.vectorToString(selectMenu));
			canvasControlListener.setCurrentStage(stage);
		}
		else if (selectLabel.equals(mainMenuStr[0])) {
			showFunSprite(43);
		}

		else if (selectLabel.equals(menuStr0[5])) { // 坐骑
			// Unlike the cortege table, this table is not checked for null before size() is
			// called.
			if (myHorseSpriteTable.size() == 0) {
				canvasControlListener.showAlert(new Alert("您还没有坐骑",
						11, this));
			} else {
				HorseStage stage = new HorseStage(canvasControlListener
						.getCurrentStage(), 0);
				canvasControlListener.setCurrentStage(stage);

			}
		} else if (selectLabel.equals(menuStr0[6])) { // 称号
			ListStage stage = new ListStage(canvasControlListener
					.getCurrentStage(), "我的称号", 0,
					WorldStage.getMySprite().getTitleV(), null, null);
			canvasControlListener.setCurrentStage(stage);
		} else if (selectLabel.equals(menuStr0[7])) { // 性格
			ListStage stage = new ListStage(canvasControlListener
					.getCurrentStage(), "我的性格", 83,
					String.valueOf(WorldStage.getMyId()), false);
			stage.appendMidMenu(new String[] { "新建[10金砖]", "赞同", "票数详情",
					"删除[10金砖]" });
			canvasControlListener.setCurrentStage(stage);
		} else if (selectLabel.equals(menuStr0[8])) { // 生平
			changeStage(11, "我的生平",
					87,
					String.valueOf(WorldStage.getMyId()));
		}
		else if (selectLabel.equals(menuStr7[0])) { // 重置坐标
			/*活动场景中不能用此功能*/
			if (WorldStage.map.getId() == 27 || WorldStage.map.getId() == 29
					|| WorldStage.map.getId() == 37 || WorldStage.map.getId() == 38
					|| WorldStage.map.getId() == 25 || WorldStage.map.getId() == 73
					|| WorldStage.map.getId() == 74) {
				canvasControlListener.showAlert(new Alert(
						"无法在活动场景使用重置坐标功能", 11, this));
			} else {

				// Path finding stops before the sprite and map jump to the reset point, so an
				// active route cannot carry on from the old position.
				WorldStage.stopAutoPathFinding();
				WorldStage.getMySprite().resetPosition(WorldStage.map.getResetX(),
						WorldStage.map.getResetY());
				WorldStage.setMapPosition(WorldStage.map.getResetX(),
						WorldStage.map.getResetY());

			}
		} else if (selectLabel.equals(menuStr7[4])) { // 游戏设置
			SettingStage stage = new SettingStage(canvasControlListener
					.getCurrentStage());
			canvasControlListener.setCurrentStage(stage);
		} else if (selectLabel.equals(menuStr7[5])) { // 返回选服
			WorldStage.stopAutoPathFinding();
			// A flagged account change reopens the logo stage, points the connection at the login
			// portal and clears the flag, so the next use of this entry takes the logout branch
			// below.
			if (isChangeAccount) {
				LogoStage login = new LogoStage(this, false);
				canvasControlListener.setCurrentStage(login);
				CommunicationManager.setServer(
						"login.game.example", "/game_portal/service?v=hf");
				backToSelectServer();
				canvasControlListener.hideAlert();
				isChangeAccount = false;
			} else {
				canvasControlListener.showAlert(new Alert("退出中请稍候",
						1, this));
				LogoStage login = new LogoStage(this, false);
				// The new LogoStage is only the parent of the server selection stage here; it is
				// never made current itself.
				ServerSelectStage stage = new ServerSelectStage(login, null,
						this, false);

				canvasControlListener.setCurrentStage(stage);
				CommunicationManager.setServer(
						"login.game.example", "/game_portal/service?v=hf");
				// The request queue is cleared before the login is resent, so requests queued in
				// the old session are not sent after request 3. Fields are username, password,
				// cid, client version, platform, screen size and 11, joined by the "`B1!"
				// separator. Their order must match what the server expects.
				getRequestListener().clear();
				// 重新提交登录信息
				getRequestListener().sendContent(
						3,
						config.getUsername() + "`B1!" + config.getPassword()
								+ "`B1!" + Resources.getResources().getCid()
								+ "`B1!" + MainMidlet.version + "`B1!"
								+ MainMidlet.platform + "`B1!"
								+ Stage.getScreenSize() + "`B1!"
								+ 11);
				backToSelectServer();

			}

		}
		else if (selectLabel.equals(menuStr7[6])) { // 查看更新
			StringBuffer version = new StringBuffer();
			// A null newVession means no newer client is known. Only this branch looks at
			// payForChannel; the update prompt always shows the default portal text.
			if (newVession == null) {
				version.append(" [c=ffff00]乱舞三国OL (");
				version.append(MainMidlet.version);
				version.append(")[/c]");
				version.append(StringUtils.strret);
				version.append(" [c=dbd800]您的客户端为最新版本，不需要更新[/c]");
				version.append(StringUtils.strret);
				version.append(StringUtils.strret);
				if (GameLogic.payForChannel == 2) {
					version.append("  多酷游戏中心");
					version.append(StringUtils.strret);
					version.append("  (duokoo.baidu.com/game)");
				} else {
					version.append("  示例游戏");
					version.append(StringUtils.strret);
					version.append("  (wap.game.example)");
				}
				canvasControlListener.showAlert(new Alert(version.toString(),
						11, this));
			} else {
				version.append(" [c=dbd800]乱舞三国OL (");
				version.append(MainMidlet.version);
				version.append(")[/c]");
				version.append(StringUtils.strret);
				version.append(" [c=ffff00]当前最新版本:");
				version.append(newVession);
				version.append("[/c]");
				version.append(StringUtils.strret);
				version.append(" [c=ffff00]立即点击左键更新！[/c]");
				version.append(StringUtils.strret);
				version.append("  示例游戏");
				version.append(StringUtils.strret);
				version.append("  (wap.game.example)");

				// The update prompt goes through alertForUpdate with type 80 instead of a plain
				// Alert.
				alertForUpdate(version.toString(), 80);

			}

		} else if (selectLabel.equals(menuStr7[7])) { // 退出游戏

			canvasControlListener.showAlert(new Alert("是否需要退出游戏?",
					9, this));
		}
		else if (selectLabel.equals(rightMenuStr[1])) {
			changeStage(16);
		} else if (selectLabel.equals(rightMenuStr[0])) {
			SimpleOPStage stage = new SimpleOPStage(canvasControlListener
					.getCurrentStage());
			canvasControlListener.setCurrentStage(stage);
		} else if (selectLabel.equals(rightMenuStr[2])) {
			// 队伍
			if (teamState == 1) {
				TeamDetailStage stage = new TeamDetailStage(canvasControlListener
						.getCurrentStage(), teamMemberList, true, null);
				canvasControlListener.setCurrentStage(stage);
			} else {
				ListStage stage = new ListStage(canvasControlListener
						.getCurrentStage(), "组队频道",
						6013, null, false);
				stage.setLoadingStr("获取队伍列表中，请稍候");
				canvasControlListener.setCurrentStage(stage);
			}
		} else if (selectLabel.equals(rightMenuStr[3])) {
			// 地图
			if (WorldStage.map.getId() == 16) {
				canvasControlListener.showAlert(new Alert("无法在阴阳道查看全局地图",
						11, this));
			} else {
				/*活动场景中不能用此功能*/
				if (WorldStage.map.getId() == 27 || WorldStage.map.getId() == 29
						|| WorldStage.map.getId() == 37
						|| WorldStage.map.getId() == 38
						|| WorldStage.map.getId() == 25
						|| WorldStage.map.getId() == 73
						|| WorldStage.map.getId() == 74
						|| WorldStage.map.getId() == 75) {
					canvasControlListener.showAlert(new Alert(
							"无法在活动场景查看全局地图", 11, this));
				} else {
					MapStage stage = new MapStage(canvasControlListener
							.getCurrentStage(), canvasControlListener
							.getCurrentStage(), WorldStage.map.getId());
					canvasControlListener.setCurrentStage(stage);
				}
			}
		}
		else if (selectLabel.equals(menuStr4[0])) {
			// Summoning is refused on map type 5, except on map 25, which uses its own sprite,
			// 211, instead of 210. Most entries below follow this pattern, each with its own event
			// map and sprite pair.
			if (WorldStage.map.getType() == 5
					&& WorldStage.map.getId() != 25) {
				canvasControlListener.showAlert(new Alert("在此场景无法召唤",
						11, this));
			} else if (WorldStage.map.getId() == 25) {
				showFunSprite(211);
			} else {
				showFunSprite(210);
			}

		} else if (selectLabel.equals(menuStr4[1])) {
			// This summon has no event map exception, so every map of type 5 refuses it. The entry
			// at menuStr4[6] works the same way.
			if (WorldStage.map.getType() == 5) {
				canvasControlListener.showAlert(new Alert("在此场景无法召唤",
						11, this));
			} else {
				showFunSprite(215);
			}

		} else if (selectLabel.equals(menuStr4[2])) {
			if (WorldStage.map.getType() == 5
					&& WorldStage.map.getId() != 29) {
				canvasControlListener.showAlert(new Alert("在此场景无法召唤",
						11, this));
			} else if (WorldStage.map.getId() == 29) {
				showFunSprite(41);
			} else {
				showFunSprite(40);
			}

		} else if (selectLabel.equals(menuStr4[3])) {
			if (WorldStage.map.getType() == 5
					&& WorldStage.map.getId() != 37) {
				canvasControlListener.showAlert(new Alert("在此场景无法召唤",
						11, this));
			} else if (WorldStage.map.getId() == 37) {
				showFunSprite(46);
			} else {
				showFunSprite(45);
			}
		} else if (selectLabel.equals(menuStr4[4])) {
			if (WorldStage.map.getType() == 5
					&& WorldStage.map.getId() != 38) {
				canvasControlListener.showAlert(new Alert("在此场景无法召唤",
						11, this));
			} else if (WorldStage.map.getId() == 38) {
				showFunSprite(48);
			} else {
				showFunSprite(47);
			}
		} else if (selectLabel.equals(menuStr4[5])) {
			if (WorldStage.map.getType() == 5
					&& WorldStage.map.getId() != 73) {
				canvasControlListener.showAlert(new Alert("在此场景无法召唤",
						11, this));
			} else if (WorldStage.map.getId() == 73) {
				showFunSprite(214);
			} else {
				showFunSprite(213);
			}
		} else if (selectLabel.equals(menuStr4[6])) {
			if (WorldStage.map.getType() == 5) {
				canvasControlListener.showAlert(new Alert("在此场景无法召唤",
						11, this));
			} else {
				showFunSprite(58);
			}
		}
	}

    public int pointerPressed(int x, int y) {
        if(canvasControlListener.getCurrentStage().getStageType()>0){
            return stagePointerPressed((BaseStage) canvasControlListener.getCurrentStage(),x,y);
        }
        return 0;
    }

    public void repeatPaper(int id, String paper, int command, Object data) {
        changeStage(canvasControlListener.getCurrentStage().getPerStage(),id,paper,command,data);//设置上一个关卡的操作为当前关卡的处理
    }

    public void reload(){
        BaseStage stage=(BaseStage)canvasControlListener.getCurrentStage();
        if(stage!=null){
            switch(stage.getStageType()){
                case 1:
                    initStage(stage);
                    break;
                case 2:
                    initStage(stage);
                    break;
            }
        }
    }

    public void reportError(String content) {
        canvasControlListener.showAlert(new Alert(content,2,this));
    }

    public void reportMessage(String content) {
        canvasControlListener.showAlert(new Alert(content,11,this));
    }

    public void setBodyArming(int[] arming){
        bodyArming=arming;
    }

    public void setShowPersonNumConfig(int num){//人员显示数目
        for(int i=0;i<showPersonNum.length;i++){
            if(num==showPersonNum[i]){
                config.setShowPersonSetType(i);
                break;
            }
        }
        RmsUtils.saveConfig(config);
    }
    public void setStrangeSetConfig(int type){//陌生人聊天、寄信
        config.setStrangeChatSetType(type&1);
        config.setStrangeMailSetType((type>>>1)&1);
        RmsUtils.saveConfig(config);
    }

    public void setTask(Task task){
        if(taskList==null){
            taskList=new HashList(4,4);
        }
        if(taskList.size()==0){
            taskList.add(String.valueOf(task.getTaskId()),task);
            return;
        }
        if(taskList.get(String.valueOf(task.getTaskId()))==null){
            if(task.getType()==1){
                if(((Task)taskList.elementAt(0)).getType()==2)
                    taskList.insertElementAt(String.valueOf(task.getTaskId()),task,1);
                else
                    taskList.insertElementAt(String.valueOf(task.getTaskId()),task,0);
            }else if(task.getType()==2){
                taskList.insertElementAt(String.valueOf(task.getTaskId()),task,0);
            }else{
                int num=0;
                for(int i=0;i<taskList.size();i++){
                    Task listTask=(Task)taskList.elementAt(i);
                    num=i+1;
                    if(listTask.getType()==0&&task.getTaskId()<=listTask.getTaskId())
                        break;
                }
                taskList.insertElementAt(String.valueOf(task.getTaskId()),task,num);//按任务号插入到相应位置
            }
        }else{
            taskList.add(String.valueOf(task.getTaskId()),task);//已有该任务,则更新数据
        }
    }

    public void setText(String content) {
        if(canvasControlListener.getCurrentStage().getStageType()!=14&&canvasControlListener.getCurrentStage().getStageType()!=15){
            canvasControlListener.showAlert(new Alert("已向对方发起切磋请求,请等待对方同意",25,this));
            getRequestListener().sendContent(2010,String.valueOf(fightAskId)+"`B1!"+"0"+"`B1!"+content);
            fightAskId=0;
        }else{
            if(content!=null&&!content.trim().equals("")){//判断评论内容是否为空
                canvasControlListener.showAlert(new Alert("已发送",25,this));
                getRequestListener().sendContent(canvasControlListener.getCurrentStage().getStageType()==14?752:753,content);
            }
        }
    }

    public void showAlert(String content, int type) {
        canvasControlListener.showAlert(new Alert(content, type,this));
    }

    public void showBottomAlert(Vector alertVc) {
        canvasControlListener.showBottomAirAlert(alertVc);
    }

    public void showTopAlert(Vector alertVc) {
        canvasControlListener.showTopAirAlert(alertVc);
    }

	String sign(String signType, String content) {
        return Rsa.sign(content, "YOUR_RSA_PRIVATE_KEY");
    }

	public void userPay(final Bundle data, int requestCode, String content) {

		if (requestCode == 1) {
			try {
				MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(
						MainMidlet.instance);
				boolean isMobile_spExist = mspHelper.detectMobile_sp();

				if (!isMobile_spExist)
					return;

				String orderInfo = GetOrderInfo(data.getString("seller"),
						data.getString("order_id"),
						data.getString("product_name"),
						data.getString("rmb"), data.getString("callbackurl"));

				String signType = getSignType();
				String strSign = sign(signType, orderInfo);
				String info = "sign=" + "\"" + URLEncoder.encode(strSign)
						+ "\"" + "&" + getSignType();
				String strcont = orderInfo + "&" + info;
				MobileSecurePayer msp = new MobileSecurePayer();
				boolean bRet = msp.pay(strcont, mHandler, 101,
						MainMidlet.instance);
				if (bRet) {
					closeProgress();
					mProgress = BaseHelper.showProgress(MainMidlet.instance,
							null, "正在支付", false, true);

				}
			} catch (Exception e) {
				try {
					e.printStackTrace();
					Toast.makeText(MainMidlet.instance,
							R.string.remote_call_failed, Toast.LENGTH_SHORT)
							.show();
				} catch (Exception e1) {
				}
			}
		} else if ((requestCode == 101)) {
			closeProgress();

			try {
				String ret = content;
				String retCode = ret.substring(
						ret.indexOf("resultStatus=") + "resultStatus="
								.length(), ret.indexOf(";memo="));
				// the memo part is parsed only to check the result format
				ret.substring(
						ret.indexOf("memo=") + "memo=".length(),
						ret.indexOf(";result="));

				System.out
						.println("****************************************   retcode = "
								+ retCode);

				if (!retCode.equals("{9000}")) {
					canvasControlListener.showAlert(new Alert("充值出现异常，请稍候重试！",11,this));
				}
				
			} catch (Exception e) {
				e.printStackTrace();

				BaseHelper.showDialog(MainMidlet.instance, "提示", content,
						R.drawable.infoicon);
			}

		} 

	}

}
