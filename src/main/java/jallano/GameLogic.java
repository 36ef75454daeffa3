package jallano;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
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
import game.menu.MenuButtonListener;
import java.util.Hashtable;
import java.util.Vector;
import jallano.item.Paragraph;
import jallano.obj.ActivityInfo;
import jallano.obj.ListUnit;
import jallano.obj.Sect;
import jallano.sprite.CortegeSprite;
import jallano.sprite.FunctionSprite;
import jallano.sprite.Player;
import jallano.sprite.ShowSprite;
import jallano.stage.LogoStage;
import jallano.stage.WorldStage;

import util.Cache;
import util.Config;
import util.HashList;
import util.Resources;
import util.RmsUtils;
import util.StringUtils;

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
    public static HashList placePositionList;
    public static HashList pointList;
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
    public static HashList myArmingObject;
    public static HashList myHorseSpriteTable;
    public static HashList myCortegeSpriteTable;

    public static HashList myObjectSG;
    public static HashList cortegeAttackTemp;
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

    public static Hashtable personalChatTable;
    public static HashList shortIconList = new HashList(4, 4);
    public static HashList tempFunSpriteList;
    public static Vector systemNotice;
    public static Cache playerCache;
    public static Paragraph noSectChatP;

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

    /**
     * payTypeStr and payCount are parallel; entry i gives a card's label and its amount.
     */
    private String[] payTypeStr = {"100元充值卡", "50元充值卡", "30元充值卡" };
    private int[] payCount = {100, 50, 30 };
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

}
