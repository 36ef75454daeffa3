/*
 * Shows a loading screen while the next map is assembled, then hands control back to the world
 * stage with that map installed. A caller chooses how to enter through one of the set methods,
 * which record the target map or exit, set changeMapState and call initMap to request map
 * information and start the progress bar. StageRun is then called each tick: it animates two birds
 * over a picture, clears the old map images once, and either parses a locally cached map binary or
 * requests one from the server. doEvent receives the server replies and ORs bits into dataState as
 * each part arrives. When all four bits are set, changeMap hands the parsed Map to WorldStage and
 * switches to the previous stage, or to a fight stage delivered while waiting.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Map;
import game.MyLayer;
import game.Stage;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import jallano.GameLogic;
import jallano.item.Paragraph;
import jallano.obj.ActivityInfo;
import jallano.obj.Position;
import jallano.sprite.AliveBuildingSprite;
import jallano.sprite.ExitSprite;
import jallano.sprite.GoldSprite;
import jallano.sprite.MapNpcSprite;
import jallano.sprite.ShowSprite;

import util.Resources;
import util.RmsUtils;
import util.StringUtils;
import util.Tools;

/**
 * Acts as its own alert listener so the one-time tip alerts raised in changeMap have a listener;
 * every callback is empty.
 */
public class WaitStage extends Stage implements AlertSoftKeyListener{
	private Stage fightStage;
	/**
	 * 0 means nothing has been requested yet, so StageRun sends no requests; 1 means fetch and
	 * parse the map binary; 4 means first ask for the player's own role data and switch to 1 once
	 * event 100 supplies the map id.
	 */
	private int changeMapState=0;
	private int exitId,nextMapId,nowX,nowY;
	/**
	 * Bits are ORed in independently and in any order; changeMap runs only once the value is
	 * exactly 15 (1|2|4|8).
	 */
	private int dataState;//1 收到地图二进制,2收到地图信息,4地图数据处理完毕,8角色信息完毕
	/**
	 * Set as soon as StageRun sends a request so the same request is not re-sent on every tick;
	 * event 100 in state 4 and event 1140 clear it.
	 */
	private boolean waitResult=false;
	/**
	 * Both start at 0, so the first StageRun passes the elapsed-time test at once and the birds
	 * start moving immediately.
	 */
	private long startWaitTime,waitTime;
	private String waitStateStr="";
	/**
	 * loadingX starts as a 30-pixel margin used only to size the bar, and is then recentred;
	 * showLoadingNum and loadingMaxNum count half-cells, so a full bar is loadingNum*2.
	 */
	private int loadingX=30,loadingW,loadingNum,
		loadingDX=2,showLoadingNum,loadingMaxNum=1;
	/**
	 * Static flags for the role binary and role image downloads; the constructor clears them, and
	 * events 1102 and 1103 clear them again when each part arrives.
	 */
	public static boolean waitGetImage=false,waitGetBin=false;
	/**
	 * doNotNeedClean makes the resource clearing in StageRun run once; doPaintSign keeps
	 * StageRun's loading work off until initMap has run; needContiunePathFind tells changeMap to
	 * resume path finding.
	 */
	private boolean doNotNeedClean,doPaintSign,needContiunePathFind;
	private Map map;
	private byte[] mapData,cellByte;
	private int w,h;
	private String[] imageName;
	private int[] indexInt;
	/**
	 * Obstacle templates indexed by group and object, each holding flat (id, x, y) triples with x
	 * and y already scaled by the zoom.
	 */
	private short[][][] objectByte;
	/**
	 * One row per placed obstacle: template id, then zoomed x and y.
	 */
	private int[][] showObjectPositon;
	/**
	 * Frame of the picture area that the birds fly over: left edge, top edge and height.
	 */
	private int mapX,mapY,mapH;
	private Image versionImage;
	private Paragraph paragraph;
	public boolean showFunSprite;
	/** 飞鸟必须 **/
	private ShowSprite birdsSprite1,birdsSprite2;
	/**
	 * Four paths of (x, y) pairs in unzoomed coordinates, measured from the picture's top-left
	 * corner. Rows 0 and 1 are the two birds for flyState 0, and rows 2 and 3 are the two birds
	 * for flyState 1.
	 */
	private int[][] flyPath;
	/**
	 * frame1 and frame2 are the point counts of the two active paths; currentFrame indexes both at
	 * once, so the shorter bird stops drawing first.
	 */
	private int frame1,frame2,currentFrame,flyState;
	/**
	 * Sizes the tip text, the picture frame and the progress bar from the screen size, and places
	 * both birds at the start of the chosen paths.
	 */
	public WaitStage(Stage perStage){
		super(perStage);
		//飞鸟必须
		flyPath=new int[][]{
				new int[]{1,5,4,10,8,15,12,20,17,24,22,27,27,30,33,33,39,35,46,36,53,37,60,37,65,37,70,37,74,37,78,36,82,35,86,34,90,33,94,32,97,31,100,30,103,29,106,28,109,27,112,26,115,25,118,24,121,23,124,22,128,21,132,20,136,19,140,18,144,17,148,16,152,15,156,15,160,14,164,14,169,14,174,14,179,14,184,14,189,14,195,14,201,14,206,14,211,14,217,14,222,15,228,15,234,16,239,17},
				new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,2,26,6,29,10,32,14,34,18,36,22,38,27,40,32,42,38,43,44,44,51,44,58,44,64,44,69,44,73,43,77,43,81,42,85,41,89,40,93,39,97,38,101,38,104,37,107,36,110,35,113,35,116,34,119,34,122,33,125,32,129,31,133,30,137,29,141,28,145,28,149,27,153,27,157,26,161,26,165,25,169,25,173,25,177,25,181,25,185,25,191,25,197,25,203,25,209,26,215,27,221,27,227,28,233,29,239,31},
				new int[]{239,42,232,47,225,51,218,55,211,57,205,59,199,61,192,63,184,65,177,65,170,65,165,62,160,61,154,60,149,58,145,57,140,56,136,55,132,54,128,53,124,52,120,51,117,50,114,49,111,48,108,47,105,46,102,45,99,44,96,44,92,44,89,44,86,43,83,42,80,41,77,40,73,40,70,39,66,38,62,37,58,37,55,37,52,36,49,35,46,34,42,34,38,34,33,35,27,37,21,38,16,40,11,42,6,44,1,46},
				new int[]{0,0,0,0,0,0,0,0,239,52,235,55,230,58,224,61,217,62,210,62,205,62,200,60,195,61,190,60,186,59,182,58,178,57,174,56,170,54,167,52,163,51,159,50,155,49,151,48,147,47,143,46,139,46,135,46,130,46,125,48,120,49,114,50,108,50,103,51,98,51,93,51,88,51,84,51,80,50,76,49,72,49,68,48,65,47,61,46,57,45,53,45,49,44,45,44,41,44,37,44,33,44,29,44,25,45,20,46,15,47,9,49,3,51},
		};
		flyState=0;
		// The picture is 240*zoom wide and centred horizontally, its top sits one third down the
		// screen, and it is 70*zoom+8 tall.
		mapY=getHeight()/3;
		mapX=(getWidth()-MyLayer.getZoom()*240)/2;
		mapH=MyLayer.getZoom()*70+8;
		needContiunePathFind=false;
		stageId=400;
		map=new Map();
		// Screens wider than 240 leave 115 pixels beside the tip; narrower ones leave 30.
		int paragraphW=getWidth()>240?getWidth()-25-90:getWidth()-30;
		versionImage=Resources.loadImageCode("r/version.hf");
		// A random entry from the "tipS" text array, wrapped in yellow colour markup.
		paragraph=new Paragraph(paragraphW,
				"[c=ffff00]“"
				+Resources.getArrayText("tipS")[Tools.getRandomInt(Resources.getArrayText("tipS").length)]
				+"”[/c]",1,false);
		// How many cells fit between the two end caps, with a one-pixel gap after each cell. For
		// example, with a 240-pixel screen, a 12-pixel cap and a 13-pixel cell this is
		// (240-60-28+1)/14 = 10.
		loadingNum=(getWidth()-loadingX*2
				-(Resources.getStageTempImage("r/lt.hf").getWidth()*2+loadingDX*2)+1)
				/(Resources.getStageTempImage("r/li.hf").getWidth()+1);
		// Exact bar width for that many cells. In the example above this is 24+4+14*10-1 = 167, so
		// loadingX becomes (240-167)/2 = 36.
		loadingW=Resources.getStageTempImage("r/lt.hf").getWidth()*2+loadingDX*2
				+(Resources.getStageTempImage("r/li.hf").getWidth()+1)*loadingNum-1;
		loadingX=(getWidth()-loadingW)/2;
		// The row lookups below use flyState*2 and flyState*2+1, so only the values 0 and 1 stay
		// within the four rows.
		flyState=Tools.getRandomInt(2);
		birdsSprite1=new ShowSprite(0,0);
		birdsSprite1.initDefault("w/niao","w/niao1",true);
		// Seeds the sprite position only; StagePaint always passes explicit coordinates when it
		// draws.
		birdsSprite1.setPosition(flyPath[0+flyState*2][0]*MyLayer.getZoom(), mapY+4+flyPath[0+flyState*2][1]*MyLayer.getZoom());
		birdsSprite2=new ShowSprite(0,0);
		birdsSprite2.initDefault("w/niao","w/niao2",true);
		birdsSprite2.setPosition(flyPath[1+flyState*2][0]*MyLayer.getZoom(), mapY+4+flyPath[1+flyState*2][1]*MyLayer.getZoom());
		// Each path stores two ints per point, so halving its length gives the number of frames.
		frame1=flyPath[0+flyState*2].length/2;
		frame2=flyPath[1+flyState*2].length/2;
		currentFrame=0;
		/** 设置等待标记 **/
		waitGetImage=false;
		waitGetBin=false;
	}
	/**
	 * Big-endian 16-bit read in which the low byte is treated as unsigned. For example, h=1 and
	 * l=-2 give 256+254 = 510; a negative high byte gives a negative result.
	 */
	private int byteToInt(int h,int l){
		return (h << 8)+(l < 0? (l + 256): l);
	}
	/**
	 * Does nothing until the player's sprite exists and has its detail loaded. Because StageRun
	 * calls it on every tick while dataState is 15, it simply runs on a later tick.
	 */
	private void changeMap(){
		if(WorldStage.getMySprite()!=null&&WorldStage.getMySprite().getHasDetail()){
			/** 将角色及随从的动作重置为站立动作 **/
			WorldStage.getMySprite().initDefault(GameLogic.actionName[0], true);
			// Followers reset the same way; null slots in the follower array are skipped.
			for(int i=0;i<WorldStage.getMySprite().getCortegeSprite().length;i++){
				if(WorldStage.getMySprite().getCortegeSprite()[i]!=null){
					WorldStage.getMySprite().getCortegeSprite()[i].initDefault(GameLogic.actionName[0], true);
				}
			}
			// A fresh table, so image entries fetched for the old map do not carry over to the new
			// one.
			Resources.netMapImgTable=new Hashtable();
			WorldStage.setMap(map);
			// Centres the world view on the player at the position set from the map info (fields 8
			// and 9).
			WorldStage.setMapPosition(WorldStage.getMySprite().getX(),
					WorldStage.getMySprite().getY());
			WorldStage.sequenceSprite();
			// Returns to the stage this one was created from; the fightStage check further down
			// can replace it.
			canvasControlListener.setCurrentStage(perStage);
			// Each tip is shown only once per config, because its alert type is recorded right
			// after it is shown; the map 1 greeting has no such record and appears on every entry.
			if(map.getId()==16&&!GameLogic.config.hasFreshAlertType(1)){
				this.canvasControlListener.showAlert(new Alert (
						"和右下角的[c=00ff00]孟婆[/c]对话，可以返回上个场景，也可以回家哦！",11,this));
				GameLogic.config.addFreshAlertType(1);
			}else if(WorldStage.map.getId()!=1&&WorldStage.getMySprite().getLvl()<30&&map.getType()==2
					&&!GameLogic.config.hasFreshAlertType(2)){
				this.canvasControlListener.showAlert(new Alert (
						"您已进入"+GameLogic.mapType[map.getType()]+"，和标示有 [i=3]r/npc3.hf[/i] 的敌人接触将会进入战斗。"
						,11,this));
				GameLogic.config.addFreshAlertType(2);
			}else if(WorldStage.getMySprite().getLvl()>1&&WorldStage.getMySprite().getLvl()<30
					&&map.getType()==3&&!GameLogic.config.hasFreshAlertType(4)){
				this.canvasControlListener.showAlert(new Alert (
						"您已进入"+GameLogic.mapType[map.getType()]+"，被标示为 [i=3]r/npc3.hf[/i] 的敌人数量较大，小心！"+
								"记得战斗结束后[c=ffff00]快速吃药[/c]。",11,this));
				GameLogic.config.addFreshAlertType(4);
			}else if(map.getId()==1){
				this.canvasControlListener.showAlert(new Alert (
						"[c=00ff00]欢迎来到乱舞三国，快来和我们一起玩吧[/c]"+StringUtils.strret+"（我是版本作者张三）",11,this));
			}	
			StringBuffer buffer=new StringBuffer();
			int time;
			buffer.append(" [c=ffff00]").append(map.getName()).append("[/c] ");
			// Map 16 gets an extra hint line and a banner time of 50 instead of the usual 30.
			if(map.getId()==16){
				buffer.append(StringUtils.strret);
				buffer.append("<到右下角找[c=00ff00]孟婆[/c]还阳>");
				time=50;
			}else{
				buffer.append(GameLogic.mapType[map.getType()]);
				time=30;
			}
			WorldStage.setShowAlertAtCenterOfScreen(buffer.toString(), time);
			if(needContiunePathFind){
				WorldStage.contiunePathFind(map.getId());
			}
			if(showFunSprite){
				showFunSprite=false;
				GameLogic.showFunSprite(40);
			}
			// A fight stage delivered by event 2012 during the wait takes over the screen in place
			// of the previous stage.
			if(fightStage!=null){
				canvasControlListener.setCurrentStage(fightStage);
			}
			System.gc();
		}
	}
	/**
	 * With need true, moves every non-empty "net_" image list to its "getnet_" key and collects
	 * the names into one comma-separated request. If any names were collected it sends message
	 * 1141 and returns, and the RMS step then happens when event 1141 calls this again with false.
	 * Without missing names, it goes straight to rmsReadAndWrite, whose last argument is !need. If
	 * needMapImgTable is null, nothing happens.
	 */
	private void dealMapImage(boolean need){
		if(Resources.needMapImgTable!=null){
			if(need){
				StringBuffer buffer=new StringBuffer();
				Vector vector;
				for(int i=0;i<Resources.mapImgRecordKey.length;i++){
					vector=(Vector)Resources.needMapImgTable.get("net_"+Resources.mapImgRecordKey[i]);
					if(vector!=null&&vector.size()>0){
						for(int j=0;j<vector.size();j++){
							buffer.append((String)vector.elementAt(j)).append(",");
						}
						Resources.needMapImgTable.put(
								"getnet_"+Resources.mapImgRecordKey[i],vector);
					}
					/** 就算vector 取得为空，也要清除该项 **/
					Resources.needMapImgTable.remove("net_"+Resources.mapImgRecordKey[i]);
				}
				if(buffer.length()>0){
					GameLogic.getRequestListener().sendContent(1141,buffer.toString());
					return;
				}
			}
			RmsUtils.rmsReadAndWrite(
					"mapImg_new",
					Resources.needMapImgTable,
					Resources.netMapImgTable,
					!need);
		}
	}
	private void growLoadingMax(String string){
		// Each step adds two fifths of the full half-cell count, capped at full. For example,
		// loadingNum=10 gives 1, then 9, then 17, then 20.
		loadingMaxNum=loadingMaxNum+(loadingNum*2)/5;
		if(loadingNum*2<loadingMaxNum){
			loadingMaxNum=loadingNum*2;
		}
	}
	/**
	 * Shared by every set method: sets the status text (a default when str is null), moves the
	 * bar, and requests map info.
	 */
	private void initMap(String str){
		if(str==null){
			waitStateStr="检查资源中";
		}else{
			waitStateStr=str;
		}
		growLoadingMax("start");
		netGetMapInfo();
		/** 设置允许画出显示提示画面 **/
		doPaintSign=true;
	}
	/**
	 * Reads the map binary in a fixed order: width and height bytes; a length-prefixed list of
	 * comma-separated UTF-8 image names; length-prefixed cell bytes; length-prefixed six-byte cell
	 * records; obstacle templates; obstacle placements; NPC templates; and NPC placements. Every
	 * read advances readSite by the bytes consumed, so an error in one section shifts all the
	 * sections after it.
	 */
	private void loadMapData(byte[] mapData){
		int readSite,temp,
			objectNum,showObjectNum,npcNum,spriteNum;
		readSite=0;
		/** 地图信息,如地图的行数和列数 **/
		//地图列数
		w=mapData[readSite];
		readSite=readSite+1;
		//地图行数
		h=mapData[readSite];
		readSite=readSite+1;
		//让地图在窗口中心点显示
		int mapPosX=0;
		// A map narrower or shorter than the screen is offset by half the spare space. For
		// example, 10 cells of 16 pixels on a 240-pixel screen gives (240-160)/2 = 40.
		if((w*Map.getCellSize())<Stage.getWidth()){
			mapPosX=(Stage.getWidth()-w*Map.getCellSize())/2;
		}
		int mapPosY=0;
		if((h*Map.getCellSize())<Stage.getHeight()){
			mapPosY=(Stage.getHeight()-h*Map.getCellSize())/2;
		}
		//图片列表
		temp=byteToInt(mapData[readSite],mapData[readSite+1]);
		readSite=readSite+2;
		byte[] title=new byte[temp];
		System.arraycopy(mapData,readSite,title,0,title.length);
		readSite=readSite+title.length;
		//将标题解析出来
		imageName=StringUtils.split(StringUtils.BYTEtoUTF(title),",");
		Vector imageNameV=new Vector(imageName.length,4);
		for(int i=0;i<imageName.length;i++){
			imageNameV.addElement(imageName[i]);
		}
		/** 城门地图，加城门、军旗等图 **/
		if(map.getId()==38){
			for(int i=0;i<AliveBuildingSprite.menImageG.length;i++){
				for(int j=0;j<AliveBuildingSprite.menImageG[i].length;j++){
					imageNameV.addElement(AliveBuildingSprite.menImageG[i][j]);
				}
			}
			for(int i=0;i<AliveBuildingSprite.menDestroyImageG.length;i++){
				for(int j=0;j<AliveBuildingSprite.menDestroyImageG[i].length;j++){
					imageNameV.addElement(AliveBuildingSprite.menDestroyImageG[i][j]);
				}
			}
			for(int i=0;i<AliveBuildingSprite.qiImageG.length;i++){
				for(int j=0;j<AliveBuildingSprite.qiImageG[i].length;j++){
					imageNameV.addElement(AliveBuildingSprite.qiImageG[i][j]);
				}
			}
			for(int i=0;i<MapNpcSprite.qiangImageG.length;i++){
				for(int j=0;j<MapNpcSprite.qiangImageG[i].length;j++){
					imageNameV.addElement(MapNpcSprite.qiangImageG[i][j]);
				}
			}
		}else if(map.getId()==25||map.getId()==75){
			/** 阵营战，加军旗图 **/
			for(int i=0;i<AliveBuildingSprite.qiImageG.length;i++){
				for(int j=0;j<AliveBuildingSprite.qiImageG[i].length;j++){
					imageNameV.addElement(AliveBuildingSprite.qiImageG[i][j]);
				}
			}
		}
		//检测地图图片是否都已存在
		String[] imageNames=StringUtils.vectorToString(imageNameV);
		// A true result means some images are missing. They are then fetched first, and bit 4 is
		// set later by event 1141 instead of here.
		if(Resources.checkMapImage(imageNames)){
			//缺少部分图片
			waitStateStr="获取地图资源中";
			dealMapImage(true);
		}else{
			dealMapImage(false);
			dataState=dataState|4;
		}
		cellByte=null;
		/** 细胞 **/
		temp=byteToInt(mapData[readSite],mapData[readSite+1]);
		readSite=readSite+2;
		cellByte=new byte[temp];
		//解析出实际地图数据
		System.arraycopy(mapData,readSite,cellByte,0,cellByte.length);
		readSite=readSite+cellByte.length;
		/** 细胞的详细资料 **/
		temp=byteToInt(mapData[readSite],mapData[readSite+1]);
		readSite=readSite+2;
		byte[] cellDetailByte=new byte[temp];
		//解析出所有细胞的信息	
		System.arraycopy(mapData,readSite,cellDetailByte,0,cellDetailByte.length);
		readSite=readSite+cellDetailByte.length;
		// Same length as the raw records. In each six-byte record the first and last values stay
		// signed, while the middle four are read unsigned and multiplied by the zoom; the loop
		// assumes the length is a multiple of 6.
		indexInt=new int[cellDetailByte.length];
		//将byte型的细胞信息转化为int型,便于读取
		for(int i=0;i<cellDetailByte.length;i=i+6){
			indexInt[i] = cellDetailByte[i];
			indexInt[i+1] = cellDetailByte[i+1]<0?cellDetailByte[i+1]+256:cellDetailByte[i+1];
			indexInt[i+1] = indexInt[i+1]*MyLayer.getZoom();
			indexInt[i+2] = cellDetailByte[i+2]<0?cellDetailByte[i+2]+256:cellDetailByte[i+2];
			indexInt[i+2] = indexInt[i+2]*MyLayer.getZoom();
			indexInt[i+3] = cellDetailByte[i+3]<0?cellDetailByte[i+3]+256:cellDetailByte[i+3];
			indexInt[i+3] = indexInt[i+3]*MyLayer.getZoom();
			indexInt[i+4] = cellDetailByte[i+4]<0?cellDetailByte[i+4]+256:cellDetailByte[i+4];
			indexInt[i+4] = indexInt[i+4]*MyLayer.getZoom();
			indexInt[i+5] = cellDetailByte[i+5];
		}		
		/** 障碍物 **/
		//跳过障碍物数据段的长度
		readSite=readSite+2;
		//障碍物数组的组数
		objectNum=mapData[readSite];
		readSite=readSite+1;
		objectByte=new short[objectNum][][];
		/** 多层循环开始取障碍信息 **/
		int objectdetail,detailLength;
		for(int i=0;i<objectNum;i++){
			//障碍物的个数
			objectdetail=mapData[readSite];
			objectByte[i]=new short[objectdetail][];
			readSite=readSite+1;
			for(int j=0;j<objectdetail;j++){
				//障碍物详细信息的长度
				detailLength=byteToInt(mapData[readSite],mapData[readSite+1]);
				// detailLength counts shorts. Each pass reads six bytes and fills three shorts, so
				// an entry uses detailLength*2 bytes and detailLength must be a multiple of 3.
				objectByte[i][j]=new short[detailLength];
				readSite=readSite+2;
				for(int k=0;k<detailLength;k=k+3){//每个障碍物的数据共占6位
					objectByte[i][j][k]=(short)byteToInt(mapData[readSite],mapData[readSite+1]);//第一位为编号
					objectByte[i][j][k+1]=(short)(byteToInt(mapData[readSite+2],mapData[readSite+3])*MyLayer.getZoom());//2,3位为X
					objectByte[i][j][k+2]=(short)(byteToInt(mapData[readSite+4],mapData[readSite+5])*MyLayer.getZoom());//4,5位为Y
					readSite=readSite+6;
				}
			}
		}
		/** 障碍物位置 **/
		//跳过障碍物实例数据段的长度
		readSite=readSite+2;
		//第一位数为障碍物实例的个数
		showObjectNum=mapData[readSite]<0?mapData[readSite]+256:mapData[readSite];
		readSite=readSite+1;
		//障碍物实例的位置数据,包括编号,X,Y
		showObjectPositon=new int[showObjectNum][3];
		for(int i=0;i<showObjectNum;i++){
			// The template id stays a signed byte, while x and y are 16-bit values scaled by the
			// zoom.
			showObjectPositon[i][0]=mapData[readSite];
			showObjectPositon[i][1]=byteToInt(mapData[readSite+1],mapData[readSite+2])*MyLayer.getZoom();
			showObjectPositon[i][2]=byteToInt(mapData[readSite+3],mapData[readSite+4])*MyLayer.getZoom();
			readSite=readSite+5;
		}		
		/** NPC **/
		//跳过NPC数据段的长度
		readSite=readSite+2;
		//NPC数组的组数
		npcNum=mapData[readSite];
		readSite=readSite+1;
		// Uses the same layout as the obstacle templates: groups, then entries, then (id, x, y)
		// triples.
		short[][][] npcByte=new short[npcNum][][];
		for(int i=0;i<npcNum;i++){
			spriteNum=mapData[readSite];
			npcByte[i]=new short[spriteNum][];
			readSite=readSite+1;
			for(int j=0;j<npcByte[i].length;j++){
				detailLength=byteToInt(mapData[readSite],mapData[readSite+1]);
				npcByte[i][j]=new short[detailLength];
				readSite=readSite+2;
				for(int k=0;k<detailLength;k=k+3){
					npcByte[i][j][k]=(short)byteToInt(mapData[readSite],mapData[readSite+1]);//第一位为编号
					npcByte[i][j][k+1]=(short)(byteToInt(mapData[readSite+2],mapData[readSite+3])*MyLayer.getZoom());//2,3位为X
					npcByte[i][j][k+2]=(short)(byteToInt(mapData[readSite+4],mapData[readSite+5])*MyLayer.getZoom());//4,5位为Y
					readSite=readSite+6;
				}
			}
		}
		/** NPC位置数据,格式如1,2,3第一位为NPC的编号**/
		//跳过NPC位置数据段的长度
		readSite=readSite+2;
		// Read unsigned, like the obstacle placement count.
		npcNum=mapData[readSite]<0?mapData[readSite]+256:mapData[readSite];
		readSite=readSite+1;
		int[][] npcPositon=new int[npcNum][3];
		for(int i=0;i<npcNum;i++){
			npcPositon[i][0]=mapData[readSite];
			npcPositon[i][1]=byteToInt(mapData[readSite+1],mapData[readSite+2])*MyLayer.getZoom();
			npcPositon[i][2]=byteToInt(mapData[readSite+3],mapData[readSite+4])*MyLayer.getZoom();
			readSite=readSite+5;
		}
		MapNpcSprite sprite;
		// The first column of each placement is a 1-based index into the NPC template groups,
		// hence the -1. Each NPC is added straight to WorldStage's sprite list.
		for(int i=0;i<npcPositon.length;i++){
			sprite=new MapNpcSprite(0,0);
			sprite.initDefault(GameLogic.actionName[0], imageName,
					npcByte[npcPositon[i][0]-1], indexInt,true);
			//设置精灵位置
			sprite.setPosition(npcPositon[i][1],npcPositon[i][2]);
			WorldStage.allSpriteV.addElement(sprite);
		}
		// Passes an empty Image array the same length as the name list; the images are not loaded
		// here.
		map.initMapData(w,h,
				new Image[this.imageName.length],this.imageName,
				cellByte,indexInt);
		map.setPosition(mapPosX,mapPosY);
		map.setObjectMatrix(objectByte);
		map.setObjectList(showObjectPositon);
		// Second bar step, after the whole binary has been read.
		growLoadingMax("finish read map");
	}
	/**
	 * 设置切换地图的出口和目标地图id
	 * @param exitId
	 * @param nextMapId
	 */
	public void setNextMap(int exitId,int nextMapId){
		this.exitId=exitId;
		this.nextMapId=nextMapId;
		/** 设置取地图二进制 **/
		changeMapState=1;
		initMap(null);
	}
	/**
	 * exitId 10000 makes netGetMapInfo send message 103 with the target map id instead of an exit.
	 */
	public void setChangeMap(int nextMapId){
		this.nextMapId=nextMapId;
		/** 设置取地图二进制 **/
		changeMapState=1;
		exitId=10000;
		initMap(null);
	}
	/**
	 * Leaves exitId unchanged; on a fresh instance it is 0, so netGetMapInfo sends no map-info
	 * request.
	 */
	public void setStartMap(int nextMapId){
		this.nextMapId=nextMapId;
		changeMapState=1;
		initMap(null);
	}
	/**
	 * exitId 1000 matches no branch in netGetMapInfo, so no request is sent from here; event 110
	 * inserts message 102 before calling this.
	 */
	public void setBackToWorld(int nextMapId){
		this.nextMapId=nextMapId;
		exitId=1000;
		changeMapState=1;
		// Position stored in unzoomed units, ready for message 101.
		nowX=WorldStage.getMySprite().getX()/MyLayer.getZoom();
		nowY=WorldStage.getMySprite().getY()/MyLayer.getZoom();
		initMap(null);
	}	
	/**
	 * State 4 defers loading the map binary until event 100 reveals which map to load.
	 */
	public void setSpaceMap(int exitId){
		this.exitId=exitId;
		changeMapState=4;
		nowX=WorldStage.getMySprite().getX()/MyLayer.getZoom();
		nowY=WorldStage.getMySprite().getY()/MyLayer.getZoom();
		initMap(null);
	}
	/**
	 * Skipped once bit 2 is set, so map info is never requested twice. A negative exitId sends
	 * message 101 with its absolute value and the player's unzoomed position, which only
	 * setBackToWorld and setSpaceMap fill in.
	 */
	private void netGetMapInfo(){
		if((dataState&2)==0){
			/** 0-100消息解析出来以后,就不再取地图信息 **/
			if(exitId>0&&exitId!=1000&&exitId!=10000){
				GameLogic.getRequestListener().insertContent(100,""+exitId);
			}else if(exitId<0){
				GameLogic.getRequestListener().insertContent(101,
						Math.abs(exitId)+"`B1!"+nowX+"`B1!"+nowY);
			}else if(exitId==10000){
				GameLogic.getRequestListener().insertContent(103,String.valueOf(nextMapId));
			}
		}
	}
	/**
	 * Draws the status text above a framed bar: the left end cap, a mirrored right end cap, empty
	 * cells every 14 pixels, then one filled cell per two half-cells. An odd count adds the left 7
	 * pixels of the next cell; for example, 7 shows three full cells and half of the fourth.
	 */
	private void paintLoading(Graphics g,int x,int y){
		int i;
		g.setFont(StringUtils.font);
		g.setColor(0xffff00);
		g.drawString(waitStateStr,getWidth()/2,y-StringUtils.FH,Graphics.HCENTER|Graphics.TOP);
		g.setColor(0x651a01);
		g.drawLine(x+12,y+0,x+loadingW-13,y+0);
		g.drawLine(x+12,y+2,x+loadingW-13,y+2);
		g.drawLine(x+12,y+12,x+loadingW-13,y+12);
		g.drawLine(x+12,y+14,x+loadingW-13,y+14);
		g.setColor(0xffc847);
		g.drawLine(x+12,y+1,x+loadingW-13,y+1);
		g.drawLine(x+12,y+13,x+loadingW-13,y+13);
		g.setColor(0x633302);
		g.fillRect(x+9,y+3,loadingW-18,9);
		g.drawImage(Resources.getStageTempImage("r/lt.hf"), x,y, Graphics.LEFT|Graphics.TOP);
		g.drawRegion(
				Resources.getStageTempImage("r/lt.hf"),
				0,0,
				Resources.getStageTempImage("r/lt.hf").getWidth(),
				Resources.getStageTempImage("r/lt.hf").getHeight(),
				javax.microedition.lcdui.game.Sprite.TRANS_MIRROR,
				x+loadingW,y,
				Graphics.TOP|Graphics.RIGHT);
		for(i=0;i<loadingNum;i++){
			g.drawImage(Resources.getStageTempImage("r/li.hf"), x+14+i*14, y+4, Graphics.LEFT|Graphics.TOP);		
		}
		for(i=0;i<showLoadingNum/2;i++){
			g.drawImage(Resources.getStageTempImage("r/li_1.hf"), x+14+i*14, y+4, Graphics.LEFT|Graphics.TOP);		
		}
		if(showLoadingNum/2<loadingNum&&(showLoadingNum)%2==1){
			g.drawRegion(Resources.getStageTempImage("r/li_1.hf"),
					0,0,
					7,
					Resources.getStageTempImage("r/li_1.hf").getHeight(),
					javax.microedition.lcdui.game.Sprite.TRANS_NONE,
					x+14+showLoadingNum/2*14, y+4,
					Graphics.LEFT|Graphics.TOP);		
		}	
	}
	/**
	 * Parses the map-info reply, whose fields are separated by "`B1!": id, type, stand type, name,
	 * area, exits, reset position, player position, fight type, and then optional rates (fields 11
	 * to 19), a hide-followers flag (20) and weather (21). At least 11 fields are needed. Exits
	 * are separated by "`B2@" and their ten fields by "`B3#".
	 */
	private void setMapOtherData(String str){
		String[] data,temp,mapExit;
		data=StringUtils.split(str,"`B1!");
		if(data!=null&&data.length>0){
			map.setId(Tools.getInt(data[0]));
			map.setType(Tools.getInt(data[1]));
			// The chat alert is visible on type 5 and 6 maps, using mode 2 on maps 74 and 75; on
			// every other map it is reset to mode 0 and hidden.
			if(map.getType()==6||map.getType()==5){
				if(map.getId()==74||map.getId()==75){
					GameLogic.simpleChatAlert.init(2,false,false);
				}else{
					GameLogic.simpleChatAlert.init(0,false,false);
				}
				GameLogic.simpleChatAlert.setVisible(true);
			}else{
				GameLogic.simpleChatAlert.init(0,false,false);
				GameLogic.simpleChatAlert.setVisible(false);
			}				
			map.setStandType(Tools.getInt(data[2]));
			map.setName(data[3]);
			map.setArea(data[4]);
			if(data[5].length()>0){//如果存在出口
				mapExit=StringUtils.split(data[5],"`B2@");
				if(mapExit!=null&&mapExit.length>0){
					int[][] exit=new int[mapExit.length][2];
					for(int i=0;i<mapExit.length;i++){
						temp=StringUtils.split(mapExit[i],"`B3#");
						// Exit coordinates arrive unzoomed and are scaled before use.
						exit[i][0]=Tools.getInt(temp[1])*MyLayer.getZoom();
						exit[i][1]=Tools.getInt(temp[2])*MyLayer.getZoom();
						ExitSprite exitSprite1=new ExitSprite(0,0);
						exitSprite1.setId(Tools.getInt(temp[0]));
						exitSprite1.setPosition(exit[i][0],exit[i][1]);
						exitSprite1.setMinLevel(Tools.getInt(temp[3]));
						exitSprite1.setMaxLevel(Tools.getInt(temp[4]));
						exitSprite1.setNextName(temp[5]);
						exitSprite1.setNextDesc(temp[6]);
						exitSprite1.setNextId(Tools.getInt(temp[7]));
						exitSprite1.setEnterLevel(Tools.getInt(temp[8]));
						exitSprite1.initLevelDesc();
						exitSprite1.setFightType(Tools.getInt(temp[9]));
						WorldStage.allSpriteV.addElement(exitSprite1);
						Position position=new Position();
						position.setPositionName("出口:"+exitSprite1.getNextName());
						position.setType(0);
						position.setPositionX(exit[i][0]);
						position.setPositionY(exit[i][1]);
						// Each exit also becomes a named position in list 1, keyed by the exit id.
						GameLogic.positionList[1].add(
								String.valueOf(exitSprite1.getId()),position);
					}
					map.setExitPostiton(exit);
				}
			}
			map.setResetPosition(Tools.getInt(data[6])*MyLayer.getZoom(),
					Tools.getInt(data[7])*MyLayer.getZoom());
			map.setFightType(Tools.getInt(data[10]));
			if(data.length>11){
				map.setInc_dsl(Tools.getFloat(data[11]));
				map.setInc_fjl(Tools.getFloat(data[12]));
				map.setInc_fsbjl(Tools.getFloat(data[13]));
				map.setInc_fzl(Tools.getFloat(data[14]));
				map.setInc_ljl(Tools.getFloat(data[15]));
				map.setInc_mzl(Tools.getFloat(data[16]));
				map.setInc_wlbjl(Tools.getFloat(data[17]));
				map.setInc_zml(Tools.getFloat(data[18]));
				map.setInc_roletype(Tools.getInt(data[19]));
			}
			if(data.length>20){
				map.setEnforceNotShowCortege(Tools.getInt(data[20])==1);
			}
			if(data.length>21){
				map.setWeather(Tools.getInt(data[21]));
			}
			
			// Bit 2 is set before the player's position is reset, and needContiunePathFind asks
			// changeMap to resume any path that was under way.
			dataState=dataState|2;
			WorldStage.getMySprite().resetPosition(
					Tools.getInt(data[8])*MyLayer.getZoom(),
					Tools.getInt(data[9])*MyLayer.getZoom());
			/** 设置需要寻路 **/
			needContiunePathFind=true;
			growLoadingMax("get 100 message");			
			/** 下面是为了特殊活动 **/
			if(map.getId()==27){
				WorldStage.emptyGoldSprite=new Vector(4,4);
				GoldSprite goldSprite;
				for(int i=0;i<GameLogic.goldPosition.length;i++){
					goldSprite=new GoldSprite();
					goldSprite.setName("挖我");
					goldSprite.initDefault();
					goldSprite.setPosition(GameLogic.goldPosition[i][0]*MyLayer.getZoom(),
							GameLogic.goldPosition[i][1]*MyLayer.getZoom());
					WorldStage.allSpriteV.addElement(goldSprite);
				}
			}else if(map.getId()==38){
				//双方的城门、军旗和守卫
				ActivityInfo info=(ActivityInfo)GameLogic.currentHuoDong.get(String.valueOf(38));
				if(info!=null&&info.getJtInfo()!=null){
					AliveBuildingSprite jtSprite;
					jtSprite=new AliveBuildingSprite(GameLogic.jtMaxHp[info.getJtInfo()[0][1]][0],true);
					jtSprite.setId(200);//城门
					jtSprite.setPosition(GameLogic.jtPosition_m[0][0]*MyLayer.getZoom(), 
							GameLogic.jtPosition_m[0][1]*MyLayer.getZoom());
					jtSprite.setBelongArea(-1);
					jtSprite.setName(GameLogic.chineseNum[info.getJtInfo()[0][1]]+"级城门");
					jtSprite.setRealHeadId("gn_200");
					jtSprite.setLevel(info.getJtInfo()[0][1]);
					//type=3(城门)
					jtSprite.initDefault(3,info.getJtInfo()[0][1]);
					WorldStage.juntuanSpriteList.add(
							info.getJtInfo()[0][0]+"_m",jtSprite);
					WorldStage.allSpriteV.addElement(jtSprite);
					
					jtSprite=new AliveBuildingSprite(GameLogic.jtMaxHp[info.getJtInfo()[1][1]][0],true);
					jtSprite.setId(200);//城门
					jtSprite.setPosition(GameLogic.jtPosition_m[1][0]*MyLayer.getZoom(), 
							GameLogic.jtPosition_m[1][1]*MyLayer.getZoom());
					jtSprite.setBelongArea(1);
					jtSprite.setName(GameLogic.chineseNum[info.getJtInfo()[1][1]]+"级城门");
					jtSprite.setRealHeadId("gn_200");
					jtSprite.setLevel(info.getJtInfo()[1][1]);
					//type=3(城门)
					jtSprite.initDefault(3,info.getJtInfo()[1][1]);
					WorldStage.juntuanSpriteList.add(
							info.getJtInfo()[1][0]+"_m",jtSprite);
					WorldStage.allSpriteV.addElement(jtSprite);
					
					jtSprite=new AliveBuildingSprite(GameLogic.jtMaxHp[info.getJtInfo()[0][1]][1],true);
					jtSprite.setId(201);//军旗
					jtSprite.setPosition(GameLogic.jtPosition_q[0][0]*MyLayer.getZoom(), 
							GameLogic.jtPosition_q[0][1]*MyLayer.getZoom());
					jtSprite.setBelongArea(-1);
					jtSprite.setName(GameLogic.chineseNum[info.getJtInfo()[0][1]]+"级军旗");
					jtSprite.setRealHeadId("gn_201");
					//type=1(军旗)
					jtSprite.initDefault(1,0);
					WorldStage.juntuanSpriteList.add(
							info.getJtInfo()[0][0]+"_q",jtSprite);
					WorldStage.allSpriteV.addElement(jtSprite);
					
					jtSprite=new AliveBuildingSprite(GameLogic.jtMaxHp[info.getJtInfo()[1][1]][1],true);
					jtSprite.setId(201);//军旗
					jtSprite.setPosition(GameLogic.jtPosition_q[1][0]*MyLayer.getZoom(), 
							GameLogic.jtPosition_q[1][1]*MyLayer.getZoom());
					jtSprite.setBelongArea(1);
					jtSprite.setName(GameLogic.chineseNum[info.getJtInfo()[1][1]]+"级军旗");
					jtSprite.setRealHeadId("gn_201");
					//type=1(军旗)
					jtSprite.initDefault(1,1);
					WorldStage.juntuanSpriteList.add(
							info.getJtInfo()[1][0]+"_q",jtSprite);
					WorldStage.allSpriteV.addElement(jtSprite);
					
					MapNpcSprite sprite;
					int [][] w=GameLogic.jtPosition_w[0];
					for(int i=0;i<w.length;i++){
						sprite=new MapNpcSprite();
						sprite.setPosition(w[i][0]*MyLayer.getZoom(), 
								w[i][1]*MyLayer.getZoom());
						sprite.initDefault(info.getJtInfo()[0][1]);
						WorldStage.allSpriteV.addElement(sprite);
					}
					w=GameLogic.jtPosition_w[1];
					for(int i=0;i<w.length;i++){
						sprite=new MapNpcSprite();
						sprite.setPosition(w[i][0]*MyLayer.getZoom(), 
									w[i][1]*MyLayer.getZoom());
						sprite.initDefault(info.getJtInfo()[1][1]);
						WorldStage.allSpriteV.addElement(sprite);
					}
				}
			}else if(map.getId()==25){
				//阵营战
				ActivityInfo info=(ActivityInfo)GameLogic.currentHuoDong.get(String.valueOf(25));
				
				if(info!=null){
					// The activity state decides which of the two fixed flags is labelled as the
					// player's own: state 1 owns area 1 and state 2 owns area 2.
					int zhenying=info.getState();
					AliveBuildingSprite jtSprite=new AliveBuildingSprite(0,true);
					jtSprite.setId(202);//军旗
					jtSprite.setPosition(320*MyLayer.getZoom(), 
							272*MyLayer.getZoom());
					jtSprite.setBelongArea(1);
					jtSprite.setName(zhenying==1?"我方军旗":"敌方军旗");
					jtSprite.setRealHeadId("gn_201");
					//type=1(军旗)
					jtSprite.initDefault(1,0);
					WorldStage.allSpriteV.addElement(jtSprite);
					
					jtSprite=new AliveBuildingSprite(0,true);
					jtSprite.setId(202);//军旗
					jtSprite.setPosition(576*MyLayer.getZoom(), 
							384*MyLayer.getZoom());
					jtSprite.setBelongArea(2);
					jtSprite.setName(zhenying==2?"我方军旗":"敌方军旗");
					jtSprite.setRealHeadId("gn_201");
					//type=1(军旗)
					jtSprite.initDefault(1,1);
					WorldStage.allSpriteV.addElement(jtSprite);
				}
			}else if(map.getId()==75){
				//阵营战
				ActivityInfo info=(ActivityInfo)GameLogic.currentHuoDong.get(String.valueOf(75));
				
				if(info!=null){
					// Same two fixed flags as map 25, but with id 203 instead of 202.
					int zhenying=info.getState();
					AliveBuildingSprite jtSprite=new AliveBuildingSprite(0,true);
					jtSprite.setId(203);//军旗
					jtSprite.setPosition(320*MyLayer.getZoom(), 
							272*MyLayer.getZoom());
					jtSprite.setBelongArea(1);
					jtSprite.setName(zhenying==1?"我方军旗":"敌方军旗");
					jtSprite.setRealHeadId("gn_201");
					//type=1(军旗)
					jtSprite.initDefault(1,0);
					WorldStage.allSpriteV.addElement(jtSprite);
					
					jtSprite=new AliveBuildingSprite(0,true);
					jtSprite.setId(203);//军旗
					jtSprite.setPosition(576*MyLayer.getZoom(), 
							384*MyLayer.getZoom());
					jtSprite.setBelongArea(2);
					jtSprite.setName(zhenying==2?"我方军旗":"敌方军旗");
					jtSprite.setRealHeadId("gn_201");
					//type=1(军旗)
					jtSprite.initDefault(1,1);
					WorldStage.allSpriteV.addElement(jtSprite);
				}
			}
		}
	}
	/**
	 * Draws back to front: background, tip text, picture, birds, a four-line frame around the
	 * picture, the progress bar at three quarters of the height, and the version image at the
	 * bottom.
	 */
	public void StagePaint(Graphics graphics){
		graphics.setFont(StringUtils.font);
		graphics.setColor(0x031112);
		graphics.fillRect(0,0,this.getWidth(),this.getHeight());
		paragraph.itemPaint(graphics,MyLayer.getZoom()*15,
				getHeight()/5-paragraph.getItemHeight()/2,false);
		graphics.setColor(0xffffff);
		graphics.drawImage(Resources.getStageTempImage("w/changemap.hf",true),this.getWidth()/2,mapY+4,Graphics.HCENTER|Graphics.TOP);
		/** 飞鸟必须 **/
		if(currentFrame>0){
			if(currentFrame<frame1){
				birdsSprite1.paint(graphics, mapX+flyPath[0+flyState*2][currentFrame*2]*MyLayer.getZoom(), mapY+4+flyPath[0+flyState*2][currentFrame*2+1]*MyLayer.getZoom());
				birdsSprite1.nextFrame();
			}
			if(currentFrame<frame2){
				birdsSprite2.paint(graphics, mapX+flyPath[1+flyState*2][currentFrame*2]*MyLayer.getZoom(), mapY+4+flyPath[1+flyState*2][currentFrame*2+1]*MyLayer.getZoom());
				birdsSprite2.nextFrame();
			}
		}
		graphics.setColor(0x651a01);
		graphics.drawRect(mapX-4,mapY,240*MyLayer.getZoom()+7,mapH);
		graphics.setColor(0xfffda0);
		graphics.drawRect(mapX-3,mapY+1,240*MyLayer.getZoom()+5,mapH-3);
		graphics.setColor(0xf4761c);
		graphics.drawRect(mapX-2,mapY+2,240*MyLayer.getZoom()+3,mapH-5);
		graphics.setColor(0x651a01);
		graphics.drawRect(mapX-1,mapY+3,240*MyLayer.getZoom()+1,mapH-7);
		paintLoading(graphics, loadingX, getHeight()*3/4);
		graphics.drawImage(versionImage, this.getWidth()/2, this.getHeight()-2, Graphics.HCENTER|Graphics.BOTTOM);
	}
	/**
	 * Runs once per tick: advances the birds, clears the old map images once, advances the bar
	 * toward its cap, switches maps when everything is ready, and sends whichever request the
	 * current state still needs.
	 */
	public void StageRun(int keyStates){
		/** 飞鸟必须 **/
		if((System.currentTimeMillis()-startWaitTime)>waitTime){
			// After the longer path ends, the birds are mirrored and switched to the other path
			// pair, then wait 2500 ms at frame -1 before counting up again.
			if(currentFrame<Math.max(frame1,frame2)){
				currentFrame++;
			}else{
				if(flyState==0){
					birdsSprite1.setTransType(javax.microedition.lcdui.game.Sprite.TRANS_MIRROR);
					birdsSprite2.setTransType(javax.microedition.lcdui.game.Sprite.TRANS_MIRROR);
					flyState=1;
					frame1=flyPath[0+flyState*2].length/2;
					frame2=flyPath[1+flyState*2].length/2;
					startWaitTime=System.currentTimeMillis();
					waitTime=2500;
					currentFrame=-1;
				}else{
					birdsSprite1.setTransType(javax.microedition.lcdui.game.Sprite.TRANS_NONE);
					birdsSprite2.setTransType(javax.microedition.lcdui.game.Sprite.TRANS_NONE);
					flyState=0;
					frame1=flyPath[0+flyState*2].length/2;
					frame2=flyPath[1+flyState*2].length/2;
					startWaitTime=System.currentTimeMillis();
					waitTime=2500;
					currentFrame=-1;
				}
			}
		}
		// Runs on the first tick, before loadMapData can be reached further down, so the image
		// tables it resets are empty before the new map fills them.
		if(!doNotNeedClean){
			doNotNeedClean=true;
			Resources.clearMapElementImage();
			Resources.netMapImgTable=new Hashtable();
			Resources.needMapImgTable=new Hashtable();
		}
		if(doPaintSign){
			// The bar grows by one half-cell per tick but never passes the cap that growLoadingMax
			// raises.
			showLoadingNum++;
			if(loadingMaxNum<showLoadingNum){
				showLoadingNum=loadingMaxNum;
			}
			// Called on every tick while all four bits are set; changeMap itself waits for the
			// player's sprite to be ready.
			if(dataState==15){
				changeMap();
			}
			if(!waitResult){
				if(changeMapState==4){
					waitStateStr="获取地图信息中";
					waitResult=true;
					//获取自己角色信息
					GameLogic.getRequestListener().sendContent(10,null);
				}else{
					if(changeMapState==1){
						// Tries the local map cache first. On a miss it requests the binary with
						// message 1140, and event 1140 then stores it and clears waitResult, so a
						// later tick takes the parsing branch.
						if(mapData==null){
							mapData=Resources.getMapBin(String.valueOf(nextMapId));
						}
						if(mapData==null){
							waitStateStr="获取地图数据中";
							waitResult=true;
							GameLogic.getRequestListener().sendContent(
									1140,""+nextMapId);
						}else{
							//本地已有地图二进制,直接解析
							dataState=dataState|1;
							waitResult=true;
							waitStateStr="获取地图信息中";
							loadMapData(mapData);
							//获取自己角色信息
							GameLogic.getRequestListener().sendContent(10,null);
						}
					}					
				}
			}
		}
	}
	/**
	 * Touch input is not handled while waiting.
	 */
	public int pointerPressed(int x, int y){
		return -1;
	}
	public int pointerDragged(int x, int y,int oldX,int oldY){
		return 0;
	}	
	/** 深入处理消息列表 **/	
	public void doEvent(int event, Object data) {
		if (event==100){
			setMapOtherData((String)data);
			/** 切换到跨地图操作 **/
			if(changeMapState==4){
				changeMapState=1;
				nextMapId=map.getId();
				waitResult=false;//把等待值还原
			}
		}else if (event==1140){//根据ID取地图二进制图
			// The binary is stored now but parsed in StageRun; waitResult is cleared only if a
			// request was actually waiting.
			mapData=(byte[])data;
			dataState=dataState|1;
			if(waitResult){
				changeMapState=1;
				waitResult=false;
			}
		}else if(event==1141){
			// Reply to the missing-image request: finishes the RMS step that dealMapImage skipped
			// and marks the images as ready.
			dealMapImage(false);
			dataState=dataState|4;
		}else if(event==110){
			String str=(String)data;
			// Forwards the reply as message 102, then restarts the wait for the map whose id is
			// its first field.
			GameLogic.getRequestListener().insertContent(102,str);
			setBackToWorld(Tools.getInt(StringUtils.split(str,"`B1!")[0]));
		}else if (event==2012){
			if(data!=null){
				fightStage=(Stage)data;
			}
		}else if (event==2015){
			if(fightStage!=null){
				fightStage.doEvent(2015,data);
			}
		}else if(event==2010){
			/** 如果战斗中，将此消息传给战斗层处理 **/
			if(fightStage!=null){
				fightStage.doEvent(2010,data);
			}
		}else if(event==5888){
			/** 图片和二进制都不再等待时，角色信息完毕 **/
			if((!waitGetImage)&&(!waitGetBin)){
				dataState=dataState|8;
			}
		}else if(event==1102){
			/** 收到角色二进制 消息 **/
			waitGetBin=false; 
			if((!waitGetImage)&&(!waitGetBin)){
				dataState=dataState|8;
				growLoadingMax("start read role Data 1102 "+dataState);
			}
		}else if(event==1103){
			/** 收到角色IMG消息 **/
			waitGetImage=false;
			if((!waitGetImage)&&(!waitGetBin)){
				dataState=dataState|8;
				growLoadingMax("start read role Data 1103 "+dataState);
			}
		}else  if(event==5998){
			waitStateStr="加载人物数据中";
		}
	}	
	/**
	 * Alert callbacks are left empty, so the tip alerts need no response.
	 */
	public void alertSelect(int type,int index,Object sel) {}
	public void alertPointerPressed(int i, int j) {}
	public void alertSoftKeyAction(int type, int softkey, int i) {}
	public void keyPressed(int i, int j) {}
}
