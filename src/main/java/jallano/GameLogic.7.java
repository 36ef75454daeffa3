package jallano;

import android.app.ProgressDialog;
import android.telephony.SmsManager;
import connect.ErrorListener;
import connect.RequestListener;

import game.Alert;
import game.AlertSoftKeyListener;
import game.CanvasControlListener;
import game.CanvasEvent;
import game.KeyListener;
import game.SimpleChatAlert;
import game.Stage;
import game.menu.MenuButtonListener;
import java.util.Hashtable;
import java.util.Vector;
import jallano.item.InputItem;
import jallano.item.Paragraph;
import jallano.item.SeparatorItem;
import jallano.sprite.Player;
import jallano.sprite.ShowSprite;
import jallano.stage.BaseStage;
import jallano.stage.GroupChatListStage;
import jallano.stage.OpStage;
import jallano.stage.TabListStage;
import jallano.stage.TeamDetailStage;
import jallano.stage.UIListStage;
import jallano.stage.UITabListStage;
import jallano.stage.WorldStage;

import util.Cache;
import util.Config;
import util.HashList;

public class GameLogic implements ErrorListener, AlertSoftKeyListener, CanvasEvent, KeyListener, MenuButtonListener,ReloadStageListener,TextBoxListener{

    private static RequestListener    requestListener;
    private static CanvasControlListener canvasControlListener;

    public static int		payForChannel   = 0;
    public static Config config;
    //求购表
    public static HashList myObjectSG;
    //求购表-可装备
    public static HashList myArmingObject;
    public static ShowSprite[]   firghtSprite;
    public static ShowSprite bigSelectSprite;
    public static ShowSprite smallSelectSprite;
    public static ShowSprite canReachSprite;
    public static ShowSprite unReachSprite;
    public static ShowSprite dianjiSprite;
    public static ShowSprite meSprite;
    public static ShowSprite mengJiangSprite;
    public static ShowSprite mengNpcSprite;
    public static ShowSprite topCortegeSprite;
    public static ShowSprite zhuanSprite;
    public static ShowSprite secondZhuanSprite;
    public static HashList cortegeAttackTemp;
    public static Vector deadSprite;
    public static Hashtable funSpriteConfig;
    public static Vector funSpriteConfigChangeList;
    public static Hashtable groupEmenyTable;
    public static Player kfPlayer;
    public static Player mtPlayer;
    public static Hashtable liveSpriteTable;
    public static HashList myCortegeSpriteTable;
    public static HashList myHorseSpriteTable;
    public static Paragraph noSectChatP;
    public static HashList noticePlayerTable;
    public static Hashtable personalChatTable;
    public static HashList placePositionList;
    public static Cache playerCache;
    public static HashList[] positionList;
    public static SimpleChatAlert simpleChatAlert;
    public static HashList[] snsPlayerList;
    public static Vector systemNotice;
    public static HashList taskKillRecord;
    public static Vector[] worldChat;
    private SendMessage sendMessage;
    private ProgressDialog mProgress = null;
    private boolean          sendSMS;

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

    class SendMessage extends Thread{
	private String message;
	private String phoneNum;

	SendMessage(String pn,String msg){
	    phoneNum = pn;
	    message = msg;
	}

	@Override
	public void run() {
	    try{
		SmsManager.getDefault().sendTextMessage(phoneNum,null,message, null, null);
		alertMessage("短信已发送");
	    }catch(Exception e){
		alertMessage("短信发送失败");
	    }
	}
    }

}
