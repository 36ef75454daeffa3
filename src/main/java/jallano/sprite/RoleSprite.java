/*
 * RoleSprite extends HumanSprite to model a player character on the world map. It stores the
 * profile and status values that callers fill in through setters, and it picks animation resource
 * files from the current action, the horse and the equipment level. It keeps a 20-row trail of
 * past positions, and up to three follower sprites are placed along that trail. setPosition and
 * resetPosition seed the trail, and move shifts it and places the followers. paint then draws the
 * name, the title, the follower icons and the auto-path banner on top of the base sprite each
 * frame.
 */
package jallano.sprite;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import jallano.GameLogic;
import jallano.item.Paragraph;
import jallano.stage.WorldStage;

import util.Resources;
import util.StringUtils;

public class RoleSprite extends HumanSprite {
	
	private int userid;
	private int payRecord;
	private int sectId;
	private String sectName;
	private int spouseId;
	private String spouseName;
	private int masterId;
	private int canGetBodyNum;
	private int discipleNum;
	private int[] tempCorteId;
	private int yanState;
	private int miState;
	
	private int locateId;
	private String locateName;
	private int locateX;
	private int locateY;
	private int locateFightType;
	private int attpoint;
	private String allowIntr;
	private String intr;
	private String missionState;
	private long gold;
	private int pk_flag;
	private int buildingLevel;
	private int fightState;
	private int bodyNum;
	private int huoyuedu;
	private int autoFightNum;
	private int signIndex;
	/**
	 * Each row holds {transType, x, y}, with row 0 the newest. Follower slot i reads row i*4+5
	 * (rows 5, 9 and 13). A row whose x or y is 0 is treated as not yet filled.
	 */
	protected int[][] positionHistroy;//上一帧精灵的坐标,出现跟随现象

	private boolean isResetPoint; 
	/**
	 * Filled by addDesc and read by getDescByKey. Nothing else in this class reads it.
	 */
	private Hashtable descTable = new Hashtable(6);

	private boolean autoFight;
	private String officialname;
	private String yanTime;
	private String masterName;
	private String miTime;
	private String titleName;
	private int titleId;
	private int allowLogin;
	
	private Vector titleV;
	private long silver;
	private String homeplace;
	private int homeplaceId;
	private int jtzAtPlace;
	private int areaId;
	private String areaName;
	private String shortAreaName;
	private int hdIsEmeny;
	/**
	 * 当前所在地图Id
	 */
	private int currentMapId;
	/**
	 * 当前所在地图名称
	 */
	private String currentMapName;
	/**
	 * 打斗属性 0-和平、1-成员、3-PK、4-摆摊、5--攻城时
	 */
	public static final int SELL=4;
	public static final int JUNTUAN_ATT_BUILDING=5;
	/**
	 * Stored and returned as given; nothing in this class compares it with the constants.
	 */
	private int currentMapFirghtType;
	/**
	 * 当前所在地图攻防属性 0：休闲地图 1：自由攻击地图 2：不能攻击地图
	 */
	public static final int NORMAL=0;
	/**
	 * isFighting treats these three values as combat states. NORMAL (0), SELL (4) and
	 * JUNTUAN_ATT_BUILDING (5) count as not fighting.
	 */
	public static final int FIGHT_NORMAL=1;
	public static final int FIGHT_PK=3;
	public static final int FIGHT_QC=2;
	
	//隶属状态
	private int state = NORMAL;
	//如果是我自己，则增加称号前缀
	private boolean isMe;
	//显示称号时称号为青色，否则为黄色
	private boolean isShowTitle;
	/**
	 * In paint, a true value (or hdIsEmeny == 1) draws the name in red regardless of showNameType.
	 */
	private boolean isRedName;
	//装备显示等级
	private int armingLevel=1;
	
	private int effect;
	private int[] effectValue;	

	private boolean autoPath;
	//是否可以被程序当师傅..
	private boolean canBeFather;
	private boolean hasDetail;//能否查看档案
	protected int[] corteId =new int[3];
	/**
	 * Three follower slots. Every loop over them skips null entries, and the slot index decides
	 * which trail row the follower stands on.
	 */
	protected CortegeSprite[] cortegeSprite = new CortegeSprite[3];
	
	private int userBodyNum;
	private boolean isGetBodyNum;
	private int killNum;
	private long lastExp;
	private  int weight;
	private  long moreWeightTime;
	private  int max_weight;
	
	private Paragraph listShowParagraph;
	private int[] order = new int[]{0,1,2,1,0};

	/**
	 * The trail starts as all zeros, so move and resetPosition leave followers where they are
	 * until setPosition or move has filled the trail rows.
	 */
	public RoleSprite(int width,int height){
		super(width,height,1);
		positionHistroy = new int[20][3];
	}
	
	/**
	 * Builds a fresh sprite and copies combat stats, appearance and resistances onto it. Fields
	 * not set here, such as title, area, money and position, keep their defaults in the copy, and
	 * its trail starts empty.
	 */
	@Override
	public RoleSprite clone() {
		RoleSprite role = new RoleSprite(this.getWidth(),this.getHeight());
		// Runs before any setter so the skill status exists before stats are copied onto the new
		// sprite.
		role.initSkillStatus();
		role.setId(this.getId());
		role.setName(this.getName());
		role.setRoletype(this.getRoletype());
		role.setSex(this.getSex());
		
		role.setExp(this.getExp());
		role.setLvl(this.getLvl());
		role.setArmingLevel(this.getArmingLevel());
		
		role.setHp(this.getHp());//此处需要再恢复到hp
		// Reads HP back from the copy after setHp, so tempHp equals the copied HP.
		role.setTempHp(role.getHp());
		
		role.setHp_max(this.getHp_max());
		role.setHp_ini(this.getHp_ini());
		role.setHp_p(this.getHp_p());
		role.setMp(this.getMp());//同上
		// Same ordering as for HP: tempMp is taken from the copy after setMp.
		role.setTempMp(role.getMp());
		
		role.setMp_max(this.getMp_max());
		role.setMp_ini(this.getMp_ini());
		role.setMp_p(this.getMp_p());
		role.setSp(this.getSp());
		role.setSp_ini(this.getSp_ini());
		role.setSp_p(this.getSp_p());
		role.setAp(this.getAp());
		role.setAp_ini(this.getAp_ini());
		role.setAp_p(this.getAp_p()); 	
		role.setDf(this.getDf());
		role.setMulDf(this.getMulDf());
		role.setCzl(this.getCzl());
		role.setSort(this.getSort());
		role.setLj_count(this.getLj_count());
		role.setAutoAttack(this.isAutoAttack());
		role.setResArray(this.getResArray());
		role.setSingleSmallHeader(this.getSingleSmallHeader());
		role.setRealHeadId(this.getRealHeadId());
		role.setHorse(this.getHorse());
		role.setSkill(this.getSkill());
		role.setNotShowHorse(this.isNotShowHorse());
		role.setAutoFight(this.isAutoFight());
		Resources.checkRoleSpriteRes(this, true, 2);
		// Must follow setSex, setRoletype, setLvl, setArmingLevel, setHorse and setResArray,
		// because initDefault builds its file names from those values.
		role.initDefault(GameLogic.actionName[0], true);//在里面判断是否需要改变数据
		role.setFightState(this.getFightState());
		role.setBodyNum(this.getBodyNum());
		// Each follower is cloned into the same slot index, so it keeps its place on the trail.
		for(int i =0; i< cortegeSprite.length; i++){
			if(cortegeSprite[i] !=null){
				role.cortegeSprite[i] = cortegeSprite[i].clone();
			}
		}
		role.setPk_flag(this.getPk_flag());
		role.setSpouseId(this.getSpouseId());
		role.setPayRecord(this.getPayRecord());
		
		//抗性
		role.setR_mz(getR_mz());
		role.setR_bj(getR_bj());
		role.setR_lj(getR_lj());
		role.setR_fj(getR_fj());
		role.setR_zm(getR_zm());
		role.setR_mf(getR_mf());
		role.setR_fz(getR_fz());
		role.setR_hb(getR_hb());
		
		role.setK_wl(getK_wl());
		role.setK_xj(getK_xj());
		role.setK_luan(getK_luan());
		role.setK_wei(getK_wei());
		role.setK_suo(getK_suo());
		role.setK_sha(getK_sha());
		role.setK_yao(getK_yao());
		role.setK_du(getK_du());
		role.setK_ll(getK_ll());
		
		return role;
	}

	/**
	 * Seeds all 20 rows from the current position. Row 0 is the current spot, and each later row
	 * copies the one before with y reduced by 1. With y = 100, rows 5, 9 and 13 get y = 95, 91 and
	 * 87, so followers stand just above the role. If y were 5, row 5 would get y = 0 and count as
	 * unfilled for follower 0.
	 */
	private void initPosition(){
		for(int i = 0; i< positionHistroy.length; i++){
			if(i == 0){
				positionHistroy[i][0] =  this.transType;
				positionHistroy[i][1] = this.getX();
				positionHistroy[i][2] = this.getY();
			}else{
				positionHistroy[i][0] = positionHistroy[i-1][0];
				positionHistroy[i][1] = positionHistroy[i-1][1];
				positionHistroy[i][2] = positionHistroy[i-1][2]-1;
			}
		}
	}
//*****************************公用函数******************************************88
	
	/**
	 * 重新初始化该角色精灵的默认动作
	 * @param actionName  动作名
	 */
	public void initDefault(String actionName,boolean loop) {
		// Only actionName[0] and actionName[1] build file lists; any other action passes nulls to
		// the superclass. name is the body image prefix (from sex, role type and level) and bin is
		// the data prefix (from sex, base role type and action). For each branch,
		// Resources.getSpriteBin is given the data prefix, and then b and s are the ".bin" and
		// "_i.bin" names built from it.
		String name = StringUtils.getPngName(this.getSex(),this.getRoletype(),this.getLvl());
		
		String bin = StringUtils.getDataName(this.getSex(),this.getBaseRoletype(),actionName);
		
		String[] binString = null;
		String b = null;
		String s= null;
		if(actionName.equals(GameLogic.actionName[0])
				||actionName.equals(GameLogic.actionName[1])){
			// A horse is drawn only when horse is nonzero and notShowHorse is false. A negative
			// horse matches no branch below and leaves all three names null.
			if(this.horse!=0 && !this.notShowHorse){
				// Horses 1, 10 and 11 use the "_h" data set. 10 and 11 are caught here before the
				// horse > 5 branch.
				if(this.horse==1 || this.horse==11 || this.horse==10){
					binString = new String[]{
							this.getSmallHeader(),
							new StringBuilder(String.valueOf(name)).append("_b.hf").toString(),
							"role/"+this.getBaseRoletype()+"_"+armingLevel+"_arm.hf",
							"role/h_"+this.getShowHorse()+".hf"};
					Resources.getSpriteBin(new StringBuilder(String.valueOf(bin)).append("_h").toString());
					
					b = new StringBuilder(String.valueOf(bin)).append("_h.bin").toString();
					s = new StringBuilder(String.valueOf(bin)).append("_h_i.bin").toString();
				}else if(this.horse>1&& this.horse<6 ){
					binString = new String[]{
							this.getSmallHeader(),
							new StringBuilder(String.valueOf(name)).append("_b.hf").toString(),
							"role/"+this.getBaseRoletype()+"_"+armingLevel+"_arm.hf",
							"role/h_"+this.getShowHorse()+".hf"};
					Resources.getSpriteBin(new StringBuilder(String.valueOf(bin)).append("_h1").toString());
					
					b = new StringBuilder(String.valueOf(bin)).append("_h1.bin").toString();
					s = new StringBuilder(String.valueOf(bin)).append("_h1_i.bin").toString();
				}else if(this.horse >5){
					binString = new String[]{
							this.getSmallHeader(),
							new StringBuilder(String.valueOf(name)).append("_b.hf").toString(),
							"role/"+this.getBaseRoletype()+"_"+armingLevel+"_arm.hf",
							"role/h_"+this.getShowHorse()+".hf"};
					Resources.getSpriteBin(new StringBuilder(String.valueOf(bin)).append("_h2").toString());
					
					b = new StringBuilder(String.valueOf(bin)).append("_h2.bin").toString();
					s = new StringBuilder(String.valueOf(bin)).append("_h2_i.bin").toString();
				}
			}else{
				// With an explicit resource array, entries 0 and 1 name the two image files and
				// entry 2 is the data prefix joined with the action name, so the array needs at
				// least three entries.
				if(this.resArray!=null){
					binString = new String[]{
						"role/"+this.resArray[0]+".hf",
						"role/"+this.resArray[1]+".hf"};
					Resources.getSpriteBin("role/"+this.resArray[2]+"_"+actionName);
				
					b = "role/"+this.resArray[2]+"_"+actionName+".bin";
					s = "role/"+this.resArray[2]+"_"+actionName+"_i.bin";
				}else{
					binString = new String[]{
						this.getSmallHeader(),
						new StringBuilder(String.valueOf(name)).append("_b.hf").toString(),
						"role/"+this.getBaseRoletype()+"_"+armingLevel+"_arm.hf"};
					Resources.getSpriteBin(bin);
				
					b = new StringBuilder(String.valueOf(bin)).append(".bin").toString();
					s = new StringBuilder(String.valueOf(bin)).append("_i.bin").toString();
				}
			}
		}
		// binString, b and s stay null for actions other than the two handled above.
		super.initDefault(actionName,binString, b, s, loop);
	}
	
	/**
	 * 当前动作执行结束后，当前动作设为缺省动作
	 */
	public void setDefaultMotion() {
		super.setDefaultMotion();
		for(int i =0; i< cortegeSprite.length; i++){
			if(cortegeSprite[i] !=null){
				cortegeSprite[i].setDefaultMotion();
			}
		}
	}
	
	/**
	 * 切换到显示的精灵动作
	 * @param action0  显示的动作名
	 */
	public void setCurrentMotion(String action0,boolean loop) {
		String name = StringUtils.getPngName(this.getSex(),this.getRoletype(),this.getLvl());
		String bin = StringUtils.getDataName(this.getSex(),this.getBaseRoletype(),action0);

		String[] binString = null;
		String b = null;
		String s= null;
		if(action0.equals(GameLogic.actionName[0])
				||action0.equals(GameLogic.actionName[1])){
			if(this.horse!=0 && !this.notShowHorse){
				if(this.horse==1 || this.horse==11 || this.horse==10){
					binString = new String[]{
							this.getSmallHeader(),
							new StringBuilder(String.valueOf(name)).append("_b.hf").toString(),
							"role/"+this.getBaseRoletype()+"_"+armingLevel+"_arm.hf",
							"role/h_"+this.getShowHorse()+".hf"};
					String zq = new StringBuilder(String.valueOf(bin)).append("_h").toString();
					Resources.getSpriteBin(zq);
					
					b = new StringBuilder(String.valueOf(bin)).append("_h.bin").toString();
					s = new StringBuilder(String.valueOf(bin)).append("_h_i.bin").toString();
				}else if(this.horse>1&& this.horse<6 ){
					binString = new String[]{
							this.getSmallHeader(),
							new StringBuilder(String.valueOf(name)).append("_b.hf").toString(),
							"role/"+this.getBaseRoletype()+"_"+armingLevel+"_arm.hf",
							"role/h_"+this.getShowHorse()+".hf"};
					Resources.getSpriteBin(new StringBuilder(String.valueOf(bin)).append("_h1").toString());
					
					b = new StringBuilder(String.valueOf(bin)).append("_h1.bin").toString();
					s = new StringBuilder(String.valueOf(bin)).append("_h1_i.bin").toString();
				}else if(this.horse >5){
					binString = new String[]{
							this.getSmallHeader(),
							new StringBuilder(String.valueOf(name)).append("_b.hf").toString(),
							"role/"+this.getBaseRoletype()+"_"+armingLevel+"_arm.hf",
							"role/h_"+this.getShowHorse()+".hf"};
					Resources.getSpriteBin(new StringBuilder(String.valueOf(bin)).append("_h2").toString());
					
					b = new StringBuilder(String.valueOf(bin)).append("_h2.bin").toString();
					s = new StringBuilder(String.valueOf(bin)).append("_h2_i.bin").toString();
				}
			}else{
				binString = new String[]{
						this.getSmallHeader(),
						new StringBuilder(String.valueOf(name)).append("_b.hf").toString(),
						"role/"+this.getBaseRoletype()+"_"+armingLevel+"_arm.hf"};
				Resources.getSpriteBin(bin);
				
				b = new StringBuilder(String.valueOf(bin)).append(".bin").toString();
				s = new StringBuilder(String.valueOf(bin)).append("_i.bin").toString();
			}
			// Followers switch only after the role itself has switched, and only for these two
			// actions.
			super.setCurrentMotion(action0, binString, b, s,loop);
			for(int i =0; i< cortegeSprite.length; i++){
				if(cortegeSprite[i] !=null){
					cortegeSprite[i].setCurrentMotion(action0,loop);
				}
			}
		}else if(action0.equals(GameLogic.actionName[2])
				|| action0.equals(GameLogic.actionName[3])
				||action0.equals(GameLogic.actionName[4])
				||action0.equals(GameLogic.actionName[5])
				||action0.equals(GameLogic.actionName[7])
				||action0.equals(GameLogic.actionName[8]))
		{
			// Attack-type actions use the plain data prefix even when mounted, so no horse suffix
			// is applied.
			binString = new String[]{
					this.getSmallHeader(),
					new StringBuilder(String.valueOf(name)).append("_b.hf").toString(),
					"role/"+this.getBaseRoletype()+"_"+armingLevel+"_arm.hf",
					new StringBuilder(String.valueOf(name)).append("_att.hf").toString()};

			Resources.getSpriteBin(bin);
			
			b = new StringBuilder(String.valueOf(bin)).append(".bin").toString();
			s = new StringBuilder(String.valueOf(bin)).append("_i.bin").toString();
			super.setCurrentMotion(action0, binString, b, s,loop);
		}
		
	}
	
	
	
//******************************Actions*****************************************************************	

    /**
     * @return 是否处于战斗状态
     */
	public boolean isFighting(){
		// True only for states 1, 2 and 3.
		return state==FIGHT_NORMAL || state==FIGHT_QC || state==FIGHT_PK;
	}
	
	
//*********************************************************************************************	

	public void move(int toLeft, int toDown) {
		super.move(toLeft, toDown);
		// Runs from the last row down so that each row copies its neighbour before that neighbour
		// is overwritten. The oldest row (19) is dropped on every move.
		for(int i =positionHistroy.length-1; i>=0; i--){
			if(i == 0){
				positionHistroy[i][0] =  this.transType;
				positionHistroy[i][1] = this.getX();
				positionHistroy[i][2] = this.getY();
			}else{
				positionHistroy[i][0] = positionHistroy[i-1][0];
				positionHistroy[i][1] = positionHistroy[i-1][1];
				positionHistroy[i][2] = positionHistroy[i-1][2];
			}
		}
		// Follower 0 stands where the role was 5 moves ago, follower 1 where it was 9 moves ago,
		// and follower 2 where it was 13 moves ago. A row with x or y equal to 0 leaves that
		// follower in place.
		for(int i=cortegeSprite.length-1; i>=0; i--){
			//类似diablo 初始化跟随者的位置
			if(cortegeSprite[i]!=null){
				if(positionHistroy[i*4+5][1]!=0 && positionHistroy[i*4+5][2]!=0){
					cortegeSprite[i].setTransType(positionHistroy[i*4+5][0]);
					cortegeSprite[i].setPosition(positionHistroy[i*4+5][1], positionHistroy[i*4+5][2]);
				}
			}
		}
	}
	
	/**
	 * Reseeds the whole trail, so after a jump the followers' rows lie behind the new spot instead
	 * of the old one. Followers are only moved on the next move or resetPosition.
	 */
	public void setPosition(int x, int y) {
		super.setPosition(x, y);
		initPosition();
	}

	/**
	 * Hashtable throws NullPointerException for a null key or value.
	 */
	public void addDesc(String key,String desc){
		descTable.put(key, desc);
	}
	
	public String getDescByKey(String keyString){		
		return (String)descTable.get(keyString);
	} 

	/**
	 * Replaces the array rather than clearing it, so an array obtained earlier from
	 * getCortegeSprite still holds the old followers.
	 */
	public void clearCortegeSprite(){
		cortegeSprite = null;
		cortegeSprite = new CortegeSprite[3];
	}
	
	/**
	 * index must be 0 to 2. An index of 3 passes the trail lookup (row 17) but fails when storing
	 * into the three-slot array, and 4 or more fails at the trail lookup. The follower first takes
	 * the role's facing, then takes the trail row's facing and position if that row is filled.
	 * Otherwise it is placed on the role's own position.
	 */
	public void initCortegeSprite(CortegeSprite cortegeSprite0,int index){
		cortegeSprite0.setTransType(this.transType);
		if(positionHistroy[index*4+5][1]!=0 && positionHistroy[index*4+5][2]!=0){
			cortegeSprite0.setTransType(positionHistroy[index*4+5][0]);
			cortegeSprite0.setPosition(positionHistroy[index*4+5][1], positionHistroy[index*4+5][2]);
		}else{
			cortegeSprite0.setPosition(this.getX(), this.getY());
		}
		cortegeSprite[index] = cortegeSprite0; 
	}

	/**
	 * Seeds the trail through setPosition and then places the followers at once. With a target of
	 * (40, 100), followers land at (40, 95), (40, 91) and (40, 87).
	 */
	public void resetPosition(int x,int y){
		setPosition( x, y);
		for(int i=cortegeSprite.length-1; i>=0; i--){
			//类似diablo 初始化跟随者的位置
			if(cortegeSprite[i]!=null){
				if(positionHistroy[i*4+5][1]!=0 && positionHistroy[i*4+5][2]!=0){
					cortegeSprite[i].setTransType(positionHistroy[i*4+5][0]);
					cortegeSprite[i].setPosition(positionHistroy[i*4+5][1], positionHistroy[i*4+5][2]);
				}
			}
		}
	}

	/**
	 * y is the height above the sprite's anchor where the text starts: zoom*34, or zoom*46 when
	 * mounted. Every overlay below is drawn relative to getX()+getDx() and getY()+getDy()-y.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		int y=zoom*34;
		if(horse>0){
			y=zoom*46;
		}
		
		// Incremented on every paint call; this class never reads it.
		signIndex++;
		//不显示随从时，在其他角色旁画随从的简略图标
		if(!isMe && visible){
			if(WorldStage.isNotShowCortege()){
				// Facing 0 places the icons to the right, anchored left; any other facing mirrors
				// them to the left, anchored right. Slot i shifts by i*6*zoom, so at zoom 2 slot 1
				// is offset 12+12 = 24 pixels.
				if(this.transType==0){
					for(int i=2; i>=0; i--){
						// Only followers with sort above 2 have an icon. The source strip is read
						// at x = zoom*(sort-3)*10, so sort 4 at zoom 1 reads from x = 10 in a
						// 10x13 cell.
						if(cortegeSprite[i]!=null && cortegeSprite[i].getSort()>2){
							g.drawRegion(WorldStage.cortegeSimpleShowImage, 
									zoom*(cortegeSprite[i].getSort()-3)*10, 
									0,
									zoom*10, zoom*13, 
									0, getX()+this.getDx()+12+i*6*zoom, 
									getY()+this.getDy()-y, 
									Graphics.TOP|Graphics.LEFT);
						}
					}
				}else{
					for(int i=2; i>=0; i--){
						if(cortegeSprite[i]!=null && cortegeSprite[i].getSort()>2){
							g.drawRegion(WorldStage.cortegeSimpleShowImage, 
									zoom*(cortegeSprite[i].getSort()-3)*10, 
									0, 
									zoom*10, zoom*13, 
									0, getX()+this.getDx()-12-i*6*zoom, 
									getY()+this.getDy()-y, 
									Graphics.TOP|Graphics.RIGHT);
						}
					}
				}
			}
		}
			
		// The own-player marker sits above the name, one font height higher when a title is shown.
		if(isMe){
			GameLogic.meSprite.paint(g, this.getX()+this.getDx(),  this.getY()+this.getDy()-y-(this.getTitleName()==null?StringUtils.FH:StringUtils.FH*2)+4);
			GameLogic.meSprite.nextFrame();
		}
		if(visible&& showName){
			

		// Because && binds tighter than ||, the title shows for the own sprite when showNameType
		// is 0 or 1, and for anyone when showNameType is 2 or 3. It is drawn in black at (+1, 0)
		// and (0, -1) and then in colour on top, which outlines the text. The title sits one font
		// height above the name.
		if(this.getTitleName()!=null && (isMe&&(showNameType==0||showNameType==1)||showNameType==2||showNameType==3)){
		    g.setFont(StringUtils.font);
			g.setColor(0);
			g.drawString(this.getTitleName(), this.getX()+this.getDx()+1, this.getY()+this.getDy()-y-StringUtils.FH,Graphics.HCENTER|Graphics.BOTTOM);
			g.drawString(this.getTitleName(), this.getX()+this.getDx(), this.getY()+this.getDy()-y-StringUtils.FH-1,Graphics.HCENTER|Graphics.BOTTOM);
			if(this.isShowTitle){
			    g.setColor(0x33FFFF);
			}else{
				g.setColor(0xFFFF00);
			}
			g.drawString(this.getTitleName(), this.getX()+this.getDx(), this.getY()+this.getDy()-y-StringUtils.FH, Graphics.HCENTER|Graphics.BOTTOM);
		}
		if(this.getName()!=null){
			// The red-name path ignores showNameType and draws whenever a name exists. A role type
			// above 100 gets the second rebirth icon, and one above 10 gets the first. Both icons
			// are placed using zhuanSprite's size, left of the name's centred width.
			if(isRedName || this.hdIsEmeny==1){
				g.setFont(StringUtils.font);
				g.setColor(0);
				g.drawString(this.getName(),   this.getX()+this.getDx()+1,   this.getY()+this.getDy()-y, Graphics.BOTTOM|Graphics.HCENTER);
				g.drawString(this.getName(),   this.getX()+this.getDx(),   this.getY()+this.getDy()-y-1, Graphics.BOTTOM|Graphics.HCENTER);
				g.setColor(0xFF3333);
				g.drawString(this.getName(),   this.getX()+this.getDx(),   this.getY()+this.getDy()-y, Graphics.BOTTOM|Graphics.HCENTER);
				if(getRoletype()>100){
					GameLogic.secondZhuanSprite.paint(g, this.getX()+this.getDx()-StringUtils.getFontWidth(getName())/2-
							GameLogic.zhuanSprite.getWidth()+(GameLogic.zhuanSprite.getWidth()/2),
							this.getY()+this.getDy()-y-(StringUtils.FH-GameLogic.zhuanSprite.getHeight())/2);
					GameLogic.secondZhuanSprite.nextFrame();
				}else if(getRoletype()>10){
					GameLogic.zhuanSprite.paint(g, this.getX()+this.getDx()-StringUtils.getFontWidth(getName())/2-
							GameLogic.zhuanSprite.getWidth()+(GameLogic.zhuanSprite.getWidth()/2),
							this.getY()+this.getDy()-y-(StringUtils.FH-GameLogic.zhuanSprite.getHeight())/2);
					GameLogic.zhuanSprite.nextFrame();
				}
			}else{
					
				// Same visibility rule as the title, with a yellow name and the same rebirth
				// icons.
				if(isMe&&(showNameType==0||showNameType==1)||showNameType==2||showNameType==3){
				    g.setFont(StringUtils.font);
					g.setColor(0);
					g.drawString(this.getName(),   this.getX()+this.getDx()+1,   this.getY()+this.getDy()-y,Graphics.BOTTOM|Graphics.HCENTER);
					g.drawString(this.getName(),   this.getX()+this.getDx(),   this.getY()+this.getDy()-y-1,Graphics.BOTTOM|Graphics.HCENTER);
					g.setColor(0xFFFF00);
					g.drawString(this.getName(),   this.getX()+this.getDx(),   this.getY()+this.getDy()-y,  Graphics.BOTTOM|Graphics.HCENTER);
					if(getRoletype()>100){
						GameLogic.secondZhuanSprite.paint(g, this.getX()+this.getDx()-StringUtils.getFontWidth(getName())/2-
								GameLogic.zhuanSprite.getWidth()+(GameLogic.zhuanSprite.getWidth()/2),
								this.getY()+this.getDy()-y-(StringUtils.FH-GameLogic.zhuanSprite.getHeight())/2);
						GameLogic.secondZhuanSprite.nextFrame();
					}else if(getRoletype()>10){
						GameLogic.zhuanSprite.paint(g, this.getX()+this.getDx()-StringUtils.getFontWidth(getName())/2-
								GameLogic.zhuanSprite.getWidth()+(GameLogic.zhuanSprite.getWidth()/2),
								this.getY()+this.getDy()-y-(StringUtils.FH-GameLogic.zhuanSprite.getHeight())/2);
						GameLogic.zhuanSprite.nextFrame();
					}
				}
			}
		}
		}
		
		// Drawn even when the sprite is invisible or names are hidden. It is a filled box six
		// character widths wide, one font height above the name line, with three nested borders
		// growing by one pixel each.
		if(autoPath){
			g.setFont(StringUtils.font);
			g.setColor(0x3F1F14);
			g.fillRect(this.getX()+this.getDx()-(StringUtils.CFW*6)/2,this.getY()+this.getDy()-y-StringUtils.FH+4-StringUtils.FH,StringUtils.CFW*6,StringUtils.FH);
			g.setColor(0x4A0100);
			g.drawRect(this.getX()+this.getDx()-(StringUtils.CFW*6)/2-1,this.getY()+this.getDy()-y-StringUtils.FH+4-StringUtils.FH-1,StringUtils.CFW*6+1,StringUtils.FH+1);
			g.setColor(0xFFCA4D);
			g.drawRect(this.getX()+this.getDx()-(StringUtils.CFW*6)/2-2,this.getY()+this.getDy()-y-StringUtils.FH+4-StringUtils.FH-2,StringUtils.CFW*6+3,StringUtils.FH+3);
			g.setColor(0x4A0100);
			g.drawRect(this.getX()+this.getDx()-(StringUtils.CFW*6)/2-3,this.getY()+this.getDy()-y-StringUtils.FH+4-StringUtils.FH-3,StringUtils.CFW*6+5,StringUtils.FH+5);
			g.setColor(0x49F9FF);
			g.drawString("自动寻路中",this.getX()+this.getDx(),this.getY()+this.getDy()-y-StringUtils.FH+4,Graphics.HCENTER|Graphics.BOTTOM);
		}
	
		
	}
	
	
	

	public void increatAutoFightBoutNum() {
	}

	/**
	 * @param state 隶属状态
	 */
	public void setState(int state) {
		this.state = state;
	}
	
	public int getState() {
		return state;
	}

	/**
	 * @return 是否显示称号
	 */
	public boolean isShowTitle() {
		return isShowTitle;
	}

	/**
	 * @param isShowTitle 是否显示称号
	 */
	public void setShowTitle(boolean isShowTitle) {
		this.isShowTitle = isShowTitle;
	}

	/**
	 * @param isMe 是否是我自己，如果是，则显示称号前缀
	 */
	public void setIsMe(boolean isMe) {
		this.isMe = isMe;
	}
	
	/**
	 * @return 装备等级
	 */
	public int getArmingLevel() {
		return armingLevel;
	}
	/**
	 * @param armingLevel 设置装备等级
	 */
	public void setArmingLevel(int armingLevel) {
		// Only 0 is remapped; negative values are stored unchanged.
		this.armingLevel =  armingLevel==0?1:armingLevel;
	}
	public boolean isAutoFight() {
		return autoFight;
	}
	public void setAutoFight(boolean autoFight) {
		this.autoFight = autoFight;
	}
	
	public boolean isRedName() {
		return isRedName;
	}
	public void setRedName(boolean isRedName) {
		this.isRedName = isRedName;
	}
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public boolean isCanBeFather() {
		return canBeFather;
	}
	public void setCanBeFather(boolean canBeFather) {
		this.canBeFather = canBeFather;
	}
	public int getSectId() {
		return sectId;
	}
	public void setSectId(int sectId) {
		this.sectId = sectId;
	}
	public String getSectName() {
		return sectName;
	}
	public void setSectName(String sectName) {
		this.sectName = sectName;
	}
	public boolean isResetPoint() {
		return isResetPoint;
	}
	public void setResetPoint(boolean isResetPoint) {
		this.isResetPoint = isResetPoint;
	}
	public int getSpouseId() {
		return spouseId;
	}
	public void setSpouseId(int spouseId) {
		this.spouseId = spouseId;
	}
	public String getSpouseName() {
		return spouseName;
	}
	public void setSpouseName(String spouseName) {
		this.spouseName = spouseName;
	}
	public int getYanState() {
		return yanState;
	}
	public void setYanState(int yanState) {
		this.yanState = yanState;
	}
	public String getYanTime() {
		return yanTime;
	}
	public void setYanTime(String yanTime) {
		this.yanTime = yanTime;
	}
	public int getMiState() {
		return miState;
	}
	public void setMiState(int miState) {
		this.miState = miState;
	}
	public String getMiTime() {
		return miTime;
	}
	public void setMiTime(String miTime) {
		this.miTime = miTime;
	}
	public String getMasterName() {
		return masterName;
	}
	public void setMasterName(String masterName) {
		this.masterName = masterName;
	}
	public boolean getHasDetail() {
		return hasDetail;
	}
	public void setHasDetail(boolean hasDetail) {
		this.hasDetail = hasDetail;
	}
	public int getPayRecord() {
		return payRecord;
	}
	public void setPayRecord(int payRecord) {
		this.payRecord = payRecord;
	}
	public int getDiscipleNum() {
		return discipleNum;
	}
	public void setDiscipleNum(int discipleNum) {
		this.discipleNum = discipleNum;
	}
	public int getMasterId() {
		return masterId;
	}
	public void setMasterId(int masterId) {
		this.masterId = masterId;
	}
	public String getTitleName() {
		return titleName;
	}
	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}
	public String getOfficialname() {
		return officialname;
	}
	public void setOfficialname(String officialname) {
		this.officialname = officialname;
	}
	public int getTitleId() {
		return titleId;
	}
	public void setTitleId(int titleId) {
		this.titleId = titleId;
	}
	public int getAllowLogin(){
		return allowLogin;
	}
	public void setAllowLogin(int allowLogin){
		this.allowLogin = allowLogin;
	}
	public Vector getTitleV() {
		return titleV;
	}
	public void setTitleV(Vector titleV) {
		this.titleV = titleV;
	}
	public String getCurrentMapName() {
		return currentMapName;
	}
	public void setCurrentMapName(String currentMapName) {
		this.currentMapName = currentMapName;
	}
	public int getCurrentMapId() {
		return currentMapId;
	}
	public void setCurrentMapId(int currentMapId) {
		this.currentMapId = currentMapId;
	}
	public int getCurrentMapFirghtType() {
		return currentMapFirghtType;
	}
	public void setCurrentMapFirghtType(int currentMapFirghtType) {
		this.currentMapFirghtType = currentMapFirghtType;
	}
	public long getSilver() {
		return silver;
	}
	/**
	 * Takes an int that is widened into the long field; setGold does the same.
	 */
	public void setSilver(int silver) {
		this.silver = silver;
	}
	public boolean isAutoPath() {
		return autoPath;
	}
	public void setAutoPath(boolean autoPath) {
		this.autoPath = autoPath;
	}
	public long getGold() {
		return gold;
	}
	public void setGold(int gold) {
		this.gold = gold;
	}
	public String getIntr() {
		return intr;
	}
	public void setIntr(String intr) {
		this.intr = intr;
	}
	public String getHomeplace() {
		return homeplace;
	}
	public void setHomeplace(String homeplace) {
		this.homeplace = homeplace;
	}
	public int getHomePlaceId(){
		return homeplaceId;
	}
	public void setHomePlaceId(int homeplaceId){
		this.homeplaceId = homeplaceId;
	}
	public int getJtzAtPlace(){
		return jtzAtPlace;
	}
	public void setJtzAtPlace(int jtzAtPlace){
		this.jtzAtPlace = jtzAtPlace;
	}
	public int getAreaId() {
		return areaId;
	}
	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}
	public int getKillNum() {
		return killNum;
	}
	public void setKillNum(int killNum) {
		this.killNum = killNum;
	}
	public String getAreaName() {
		return areaName;
	}
	/**
	 * Also derives the short tag shown before other players' names. "Abc" gives "<A>", and null or
	 * empty clears the tag.
	 */
	public void setAreaName(String areaName) {
		this.areaName = areaName;
		if(this.areaName!=null && this.areaName.length()>0){
			this.shortAreaName = "<"+areaName.substring(0,1)+">";
		}else{
			this.shortAreaName = null;
		}
	}
	
	/**
	 * Other players' names carry the short area tag, so paint's name width includes the tag. The
	 * own sprite never shows it. getOnlyName always returns the bare name.
	 */
	public String getName(){
		return (!isMe && shortAreaName!=null?shortAreaName+super.getName():super.getName());
	} 
	public String getOnlyName(){
		return super.getName();
	} 
	public int getEffect() {
		return effect;
	}
	public void setEffect(int effect) {
		this.effect = effect;
	}
	public int[] getEffectValue() {
		return effectValue;
	}
	public void setEffectValue(int[] effectValue) {
		this.effectValue = effectValue;
	}
	public String getAllowIntr(){
		return allowIntr;
	}
	public int getAttpoint() {
		return attpoint;
	}
	public void setAttpoint(int attpoint) {
		this.attpoint = attpoint;
	}
	public void setAllowIntr(String allowIntr){
		this.allowIntr = allowIntr;
	}
	public void setMissionState(String missionState){
		this.missionState = missionState;
	}
	
	public String getMissionState(){
		return missionState;
	}
	
	public int getBodyNum() {
		return bodyNum;
	}
	public void setBodyNum(int bodyNum) {
		this.bodyNum = bodyNum;
	}
	public int getCanGetBodyNum() {
		return canGetBodyNum;
	}
	public void setCanGetBodyNum(int canGetBodyNum) {
		this.canGetBodyNum = canGetBodyNum;
	}
	public int getUserBodyNum() {
		return userBodyNum;
	}
	public void setUserBodyNum(int userBodyNum) {
		this.userBodyNum = userBodyNum;
	}
	public boolean isIsGetBodyNum() {
		return isGetBodyNum;
	}
	public void setIsGetBodyNum(boolean isGetBodyNum) {
		this.isGetBodyNum = isGetBodyNum;
	}
	public int getPk_flag() {
		return pk_flag;
	}
	public void setPk_flag(int pk_flag) {
		this.pk_flag = pk_flag;
	}
	public int getBuildingLevel() {
		return buildingLevel;
	}
	public void setBuildingLevel(int buildingLevel) {
		this.buildingLevel = buildingLevel;
	}
	public int getFightState() {
		return fightState;
	}
	public void setFightState(int fightState) {
		this.fightState = fightState;
	}
	public int getHuoyuedu() {
		return huoyuedu;
	}
	public void setHuoyuedu(int huoyuedu) {
		this.huoyuedu = huoyuedu;
	}
	public int[] getTempCorteId() {
		return tempCorteId;
	}
	public void setTempCorteId(int[] tempCorteId) {
		this.tempCorteId = tempCorteId;
	}
	public int getAutoFightNum() {
		return autoFightNum;
	}
	/**
	 * Returns the live array, so changes made through it affect move, paint and clone directly.
	 */
	public CortegeSprite[] getCortegeSprite() {
		return cortegeSprite;
	}

	public int getHuodongIsEmeny() {
		return hdIsEmeny;
	}

	public void setHuodongIsEmeny(int hdIsEmeny) {
		this.hdIsEmeny = hdIsEmeny;
	}

	public long getLastExp() {
		return lastExp;
	}

	public void setLastExp(long lastExp) {
		this.lastExp = lastExp;
	}

	public int getWeight() {
		return weight;
	}
	public void setWeight(int weight) {
		this.weight = weight;
	}
	public long getMoreWeightTime() {
		return moreWeightTime;
	}
	public void setMoreWeightTime(long moreWeightTime) {
		this.moreWeightTime = moreWeightTime;
	}
	/**
	 * Lists the same eight actions that setCurrentMotion handles; actionName[6] is not among them.
	 */
	public String[] spriteHasAction(){
		return new String[]{GameLogic.actionName[0],
				GameLogic.actionName[1],
				GameLogic.actionName[2],
				GameLogic.actionName[3],
				GameLogic.actionName[4],
				GameLogic.actionName[5],
				GameLogic.actionName[7],
				GameLogic.actionName[8]
				};
	}
	public int getMax_weight() {
		return max_weight;
	}
	public void setMax_weight(int max_weight) {
		this.max_weight = max_weight;
	}
	 public Paragraph getListShowParagraph(){
		 return listShowParagraph;
	 }
	 
     public final String getLocateName(){
    	 return this.locateName;
     }
     public final void setLocateName(String locateName){
    	 this.locateName = locateName;
     }
     public final int getLocateX(){
    	 return this.locateX;
     }
     public final void setLocateX(int locateX){
    	 this.locateX = locateX;
     }
     public final int getLocateY(){
    	 return this.locateY;
     }
     public final void setLocateY(int locateY){
    	 this.locateY = locateY;
     }

	public final int getLocateId() {
		return locateId;
	}

	public final void setLocateId(int locateId) {
		this.locateId = locateId;
	}

	public final int getLocateFightType() {
		return locateFightType;
	}

	public final void setLocateFightType(int locateFightType) {
		this.locateFightType = locateFightType;
	}
}
