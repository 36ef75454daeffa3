package jallano.stage;

import game.AlertSoftKeyListener;
import game.MyLayer;
import game.Stage;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import jallano.GameLogic;
import jallano.fight.BoutAniPro;
import jallano.fight.bean.AttackLogs;
import jallano.obj.ObjectSG;
import jallano.sprite.CortegeSprite;
import jallano.sprite.HumanSprite;
import jallano.sprite.NPCSprite;
import jallano.sprite.RoleSprite;
import jallano.sprite.ShowSprite;

import util.Cache;
import util.HashList;
import util.Resources;
import util.StringUtils;
import util.Tools;

/*
 * 回合战斗
 */
public class FightStage extends Stage implements AlertSoftKeyListener{

	public Image secen_temp1;//翻转动画背景图片（上）
	public Image secen_temp2;//翻转动画背景图片（下）
	public boolean b;//是否双场景切换表示位
	protected int fightType;//战场场景指示
	protected String[] attackTypeMenu = { "攻击", "技能", "物品", "招将", "逃跑", "休息", "劝降", "换将" };
	protected int[] attackTypeMenuTemp=null;
	protected int[] allowSelect=null;
	protected HumanSprite turnSprite;//!本回合行动的武将
	protected RoleSprite me;
	public Vector mySide,enemySide;
	

	public int object_pos; //地图移动时用到的坐标偏移量
	public int step; //移动的步长

	int scene_offset_y ;//场景上边界偏移量


	public void drawString(Graphics g, String str, int col1, int col2, int xx, int yy,int align) {
		if (str != null) {
			g.setFont(StringUtils.font);
			g.setColor(col2);
			// Four offset copies in col2 form an outline; col1 is drawn last so it lies on top.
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
		case 384:
			for(int i=0;i<mySide.size();i++){				
				HumanSprite item = (HumanSprite) mySide.elementAt(i);
				if (item == null)							
					continue;
				// Clears the color-change effect on every own sprite.
				item.setTransType(0); //将变色精灵的变色种类都置为不变色
			}
			break;
		case 309:
			// The data string is parsed as the body number.
			me.setBodyNum(Tools.getInt((String)data));
			break;
		}
	}


	/** 将掉线，失魂精灵恢复成正常显示状态 */
	public void endInitSpriteStatus(){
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

	public void clearTempScene(){
		secen_temp1 = null;
		secen_temp2 = null;
		b = false;
	}

	private ShowSprite xuRuoGuangSprite;
	private NPCSprite xuRuoSprite;
	/**
	 * Built on first use and reused afterwards.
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
	
	private Hashtable change_cortege_temp;
	public void changeCortege(int type){
	}
	
	boolean close;
	public void closeTopInfo(){
		close = true;
	}
	boolean menuClose;
	public void closeMenuBar(){
		menuClose = true;
	}

	public int getMenuItem_3(int menuItem) {
		// 2 and 3 map to themselves, 6 to 1, 7 to 4; any other value gives 0.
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

	public HumanSprite getTurn(){
		return null;
	}
	
	private int[][][] enemySidePos;	

	protected Vector attackObject;//攻击队列

	protected int aboveW;//菜单宽
	protected int aboveH;//菜单高
	protected int aboveRowH = StringUtils.FH + th * 2;//菜单行高
	protected int attTypeIndex;//当前攻击类型索引
	
	public void initCortegeAttackTypeSelectList() {//备用战将攻击类型的初始化
		
		// An all-zero array of length 1 leaves only entry 0, 攻击.
		if(WorldStage.getMySprite().getLvl()<5 && (WorldStage.map.getId() == 1 || WorldStage.map.getId() == 2)){//新手地图且等级低于5时，只有攻击
			int [] arr4 = new int [1];
			setAttackTypeMenuTemp(arr4);
		}else{
			// The entries 0,1,2,5,7 give 攻击, 技能, 物品, 休息, 换将; allowSelect positions 1, 2 and 4
			// below refer to this order.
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

		if (attackTypeMenuTemp != null) {
			allowSelect = new int [attackTypeMenuTemp.length];
			// On maps 1 and 2 this block is skipped, so nothing is disabled and aboveW and aboveH
			// keep their earlier values.
			if(WorldStage.map.getId() != 1 && WorldStage.map.getId() != 2){
				if(turnSprite.getSkill()==null||turnSprite.getSkill().length==0){//无技能
					allowSelect[1] = 1;//禁止技能
				}

				boolean flag = false;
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

				
				for(int i=0;i<enemySide.size();i++){
					HumanSprite op = (HumanSprite)enemySide.elementAt(i);
					if(op!=null&&op.getHp()>0){
						selectObjectIndex = i;
						break;
					}
				}

				aboveW = 80*MyLayer.getZoom();
				// If aboveRowH is 16, five entries give a height of 79.
				aboveH = aboveRowH*attackTypeMenuTemp.length-1;
			}
		}
	}
	
	protected void initPlayerAttackTypeSelectList(int [] attMenuTemp) {
		attTypeIndex = 0; // 当前攻击类型索引
		attId = 0;
		setAttackTypeMenuTemp( attMenuTemp);
		selectObjectIndex = 0;
		if (attackTypeMenuTemp != null) {
			allowSelect = new int [attackTypeMenuTemp.length];
				
				// Checks go by entry value, not position, so any menu layout can be passed in.
				for( int i = 0; i < attackTypeMenuTemp.length; i++ ) { //遍历数组，判断每类攻击
					if(attackTypeMenuTemp[i] == 1 ) { //如果有技能，但是我的数据中没有技能，表示没有技能可以使用 
						if(me!=null&&me.getSkill()==null||me.getSkill().length==0){//无技能
							allowSelect[i] = 1;//禁止技能
						}
					}else if(attackTypeMenuTemp[i] == 2 ) { //如果有道具选项，遍历菜单时，判断出没有任何道具，表示无法使用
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
						if(!allowCatch()){
							allowSelect[i] = 1;//禁止劝降
						}
					}else if(attackTypeMenuTemp[i]==3){//有招将选项
						Vector vec = new Vector();
						for(int j=0;j<GameLogic.myCortegeSpriteTable.size();j++){
							CortegeSprite cs = (CortegeSprite)GameLogic.myCortegeSpriteTable.elementAt(j);
							if(cs.getHp()>5&&!isFightCortege(cs.getId())){
								vec.addElement(cs);
							}
						}
						// 招将 is also disabled once the fighting generals reach the maximum allowed
						// for my level; it has no level gap check.
						if(getMyFightCortegeCount(me.getId())>=GameLogic.getUserMaxFightCortege(me.getLvl())||vec.size()==0){// 备将都不能用
							allowSelect[i] = 1;//禁止招将
						}
					}

				}
				
				// Preselects the first living enemy; if none is alive the index stays 0.
				for(int i=0;i<enemySide.size();i++){
					HumanSprite op = (HumanSprite)enemySide.elementAt(i);
					if(op!=null&&op.getHp()>0){
						selectObjectIndex = i;
						break;
					}
				}
	
				// Unlike the reserve general menu, this width is not scaled by zoom.
				aboveW = 80;
				aboveH = aboveRowH*attackTypeMenuTemp.length-1;
		}
	}

	protected int getGoodsUseCount(int goodsId) {
		return 0;
	}

	/**
	 * 返回己方损失血量最多的精灵
	 * 
	 * @param notSendIndex 排除的精灵索引
	 */
	public HumanSprite getMySideMinHp(int notSendIndex) {
		HumanSprite result = null;
		int rate = 0;
		for (int i = 0; i < mySide.size(); i++) {
			HumanSprite hs = (HumanSprite) mySide.elementAt(i);
			if (hs == null || notSendIndex == hs.getObjectIndex()){
				continue;
			}
			// While rate is 0 any candidate may replace the current one; after that only a
			// strictly larger loss does, so a tie keeps the earlier one.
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
	 * Picks uniformly among the same candidates used for healing; null if there are none.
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
	
	
	public HumanSprite getMyCortegeById(int cortegeId) {
		if (mySide != null) {
			for (int i = 0; i < mySide.size(); i++) {
				HumanSprite hs = (HumanSprite) mySide.elementAt(i);
				// Only sprite type 2 entries are matched by id.
				if (hs != null && hs.getSpriteType() == 2 && hs.getId() == cortegeId) {
					return hs;
				}
			}
		}

		return null;
	}
	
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
				// The role type modulo 10 must be 0 to 3; for example, type 11 shows "武".
				menuList[i] = oss.getLvl()+"级"+oss.getName()+"("+roleyshotname[oss.getRoletype()%10]+")";
				meunDescr[i] = "忠诚度:"+oss.getZcd();
				id[i]=oss.getId();
			}
			initRollMenuList(menuList, meunDescr, id, false);
		}else{
			initRollMenuList(null, null, null, false);
		}
	}
	
	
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
			if(op!=null&&op.getHp()>0&&op.getSpriteType()!=1){
				selectObjectIndex = i;
				break;
			}
		}

		aboveW = 80;
		aboveH = aboveRowH*attackTypeMenuTemp.length-1;
	}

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

	protected int selectObjectIndex = 0;
	protected int attId=0;
	protected int loadIndex=0;
	
	protected int getAttactType() {
		int t_type = 1;
		if (attackTypeMenu[attackTypeMenuTemp[attTypeIndex]] != null) {
			// Matched by label text, so renaming an entry in attackTypeMenu sends it to the
			// default 1. Codes do not follow menu position: 招将 at index 3 gives 7.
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
	
	
	public void initEnemySidePos(){
		for (int i = 0; i < enemySide.size(); i++) {
			HumanSprite item = (HumanSprite) enemySide.elementAt(i);
			if (item == null)
				continue;
			item.setCurrentMotion(GameLogic.actionName[0], true);
			// The layout is chosen by enemy count: three enemies use row 2, slot i. Null entries
			// keep their slot.
			item.setFightPos(enemySidePos[enemySide.size() - 1][i][0],
					enemySidePos[enemySide.size() - 1][i][1] + scene_offset_y);
		}
	}
	

	private boolean flash_scene;
	private int flash_RGB;

	public void initFlashScene(int RGB) {
		flash_RGB = RGB;
		flash_scene = true;
	}
	
	protected BoutAniPro aniPro1;
	protected BoutAniPro aniPro2;
	AttackLogs log1;
	AttackLogs log2;
	boolean log1start;
	boolean log2start;
	boolean log1_tran;
	boolean log2_tran;
	
	/**
	 * Two animation slots take logs from the front of attackObject in queue order and draw them
	 * side by side.
	 */
	public void boutAniProPaint(Graphics g){//动画主要循环体
		if(log1==null&&attackObject.size()>0&&!log1start){
			log1 = (AttackLogs)attackObject.elementAt(0);
			attackObject.removeElementAt(0);
		}
		if(log1!=null){
			if(!log1start){
				// The && terms bind tighter than ||, so slot 1 starts when slot 2 is empty, or
				// when slot 2 has reached status 6 and neither log targets the other's attacker
				// and the first attackers differ, or when slot 2 is at status 100.
				if(log2==null||
						aniPro2.getStatus()==6&&
						!log1.isAttackObject(log2.getAttackerSprite().getObjectIndex())&&
						!log2.isAttackObject(log1.getAttackerSprite().getObjectIndex())&&
						log2.getAttacker()[0]!=log1.getAttacker()[0]||aniPro2.getStatus()==100){
					log1start = true;

					aniPro1.init();
					addFightBoutDescr(log1.getDescr());
				}
			}
			if(log1start){
				if(aniPro1.paintAniPro(g, log1)){
					log1 = null;
					log1start = false;
					aniPro1.clearImageCache();
				}
			}
		}
		
		
		if(log2==null&&attackObject.size()>0&&!log2start){
			log2 = (AttackLogs)attackObject.elementAt(0);
			attackObject.removeElementAt(0);
		}
		if(log2!=null){
			if(!log2start){
				// Same start rule as slot 1 with the roles swapped, so two logs play at once only
				// when they do not involve each other's attackers.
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
		
		// The shift made when the animation enters status 1 is undone at status 6; the flag keeps
		// each shift to once per phase, so object_pos returns to its start value.
		if(!log2_tran&&aniPro2.getStatus()==1){
			if(aniPro2.getAttackSpriteTransType()==2){
				// With a zoom of 2 this moves the scene 20 pixels; trans type 2 moves it the other
				// way.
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
		
		// Runs on every frame while both slots and the queue are empty, not once.
		if(log1==null&&log2==null&&attackObject.size()==0){
			aniEndLogic();
		}
	}

	public int getFightType() {
		return fightType;
	}
	
	public static final String [] roleyshotname = {"","武","文","异"};
	
	private Cache fightScreenFor40Cache;
	
	public Image getFightScreenImage(String name) {
		// Scaled images are cached by name, so each one is loaded and zoomed only once.
		Image image = (Image)fightScreenFor40Cache.get(name);
		if(image == null){
			image = Resources.zoomImage(Resources.loadImageCode(name));
			fightScreenFor40Cache.add(name, image);
		}
		return image;
	}
}
