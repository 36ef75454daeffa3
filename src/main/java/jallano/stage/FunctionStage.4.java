package jallano.stage;
import game.AlertSoftKeyListener;
import game.MyLayer;

import jallano.GameLogic;
import jallano.TextBoxListener;
import jallano.obj.ActivityInfo;
import jallano.sprite.AliveBuildingSprite;
import jallano.sprite.CortegeSprite;
import jallano.sprite.FunctionSprite;
import jallano.sprite.HorseSprite;

import util.Resources;
import util.StringUtils;

/**
 * A stage that turns the state of a function sprite into menu markup. The markup uses {show}, {c},
 * {op} and {br/} blocks with '#'-separated fields, and the menu is registered in GameLogic.
 */
public class FunctionStage extends BaseStage implements AlertSoftKeyListener,TextBoxListener{
	/**
	 * Rows 0 to 3 are read as {x, y} pairs and multiplied by the zoom, so this needs at least four
	 * rows of two values.
	 */
	private final int[][] throughPositon;
	
	private FunctionSprite funSprite;
	
	/**
	 * Builds one menu markup string for the given type and registers it through
	 * GameLogic.addFunSpriteConfig. The key is usually the type, but 75 registers "634", 76
	 * registers "6334", and 6330 to 6332 all register "633". A type with no case registers
	 * nothing.
	 */
	private void newConfig(int type){
		StringBuffer sb = new StringBuffer();
		switch(type){
		case 75:
			// Indexed by building level minus 1, so case 75 needs a building level of 1 to 5. For
			// example, level 2 gives 120 minutes.
			int[] studyMinutes = {150, 120, 90, 60, 30};
			sb.append("{show}");
			sb.append(GameLogic.chineseNum[WorldStage.getMySprite().getBuildingLevel()-1]);
			sb.append("级密室每炼一本技能书需要");
			sb.append(studyMinutes[WorldStage.getMySprite().getBuildingLevel()-1]);
			sb.append("分钟。");
			sb.append("{/show}");
			int[] bookPrices = {50, 60, 80, 100, 120};
			for(int i=0;i<5;i++){
				sb.append("{c}");
				sb.append(634);
				sb.append("#");
				sb.append(i+1);
				sb.append(".");
				sb.append(GameLogic.chineseNum[i]);
				sb.append("级技能书[i=3]icon/jineng"+(i+1)+".hf[/i]");
				sb.append("([i=3]r/z.hf[/i][n=9]"+bookPrices[i]+"[/n]/本)");
				sb.append("{/c}");
				sb.append("{op}");
				sb.append(634);
				sb.append("#");
				sb.append(i+1);
				sb.append("#");
				sb.append(bookPrices[i]);
				sb.append("#");
				sb.append("{/op}");
				sb.append("{br/}");
			}
			GameLogic.addFunSpriteConfig(String.valueOf(634), sb.toString());
			break;
		case 76:
			int[] trainMinutes = {60, 40, 20};
			sb.append("{show}");
			// Indexed by building level minus 3, so case 76 needs a building level of 3 to 5.
			// Level 3 gives 60 minutes.
			sb.append(GameLogic.chineseNum[WorldStage.getMySprite().getBuildingLevel()-3]);
			sb.append("级演武厅每炼一本心法书需");
			sb.append(trainMinutes[WorldStage.getMySprite().getBuildingLevel()-3]);
			sb.append("分钟。");
			if(WorldStage.getMySprite().getBuildingLevel()==3){
				sb.append("需指派一名英才或将才。");
			}else if(WorldStage.getMySprite().getBuildingLevel()>3){
				sb.append("英才只能修炼初级副将心法书。");
			}
			sb.append("{/show}");
			//2：有将才可指派，1：只有英才可指派，0：无人可指派
			int bestSort = 0;
			// A sort below 4 sets 2 and stops the scan. A sort of exactly 4 sets 1, which a later
			// entry may still raise to 2.
			for(int i=0;i<GameLogic.myCortegeSpriteTable.size();i++){
				CortegeSprite cortegeSprite=(CortegeSprite)GameLogic.myCortegeSpriteTable.elementAt(i);
				if(GameLogic.isNotOnWar(cortegeSprite.getId())&&cortegeSprite!=null){
					if(cortegeSprite.getSort()<4){
						bestSort = 2;
						break;
					}
					if(cortegeSprite.getSort()<5){
						bestSort = 1;
					}
				}
			}
			// maxGrade is building level minus 3, so level 3 allows only grade 0 (初) and level 5
			// allows grades 0 to 2. This matches the trainMinutes index.
			int maxGrade = WorldStage.getMySprite().getBuildingLevel()-2-1;
			String[] grades = {"初", "高", "特"};
			for(int i=0;i<3;i++){
				// Rows that cannot be chosen use item code 0 and op 5 carrying the reason text,
				// drawn grey with c=aaaaaa.
				if(bestSort!=0&&i<=maxGrade){
					if(bestSort==1){
						if(i==0){
							sb.append("{c}");
							// Appending 633 and then i yields the item codes 6330, 6331 and 6332,
							// which are the types of the cases further down. Those cases register
							// under "633", not under their own type.
							sb.append(633);
							sb.append(i);
							sb.append("#");
							sb.append(i+1);
							sb.append(".");
							sb.append(grades[i]);
							sb.append("级副将心法书[i=3]icon/ebook"+(i+1)+".hf[/i]");
							// Grade price is (i+4)*10, which gives 40, 50 and 60.
							sb.append("([i=3]r/z.hf[/i][n=9]"+(i+4)*10+"[/n]/本)");
							sb.append("{/c}");
							sb.append("{op}");
							sb.append(633);
							sb.append(i);
							sb.append("#");
							sb.append(i+1);
							sb.append("#");
							sb.append((i+4)*10);
							sb.append("#");
							sb.append("{/op}");
							sb.append("{br/}");
						}else{
							sb.append("{c}");
							sb.append(0);
							sb.append("#");
							sb.append(i+1);
							sb.append(".[c=aaaaaa]");
							sb.append(grades[i]);
							sb.append("级副将心法书[/c][i=3]icon/ebook"+(i+1)+".hf[/i][c=aaaaaa]");
							sb.append("([/c][i=3]r/z.hf[/i][n=9]"+(i+4)*10+"[/n][c=aaaaaa]/本)[/c]");
							sb.append("{/c}");
							sb.append("{op}");
							sb.append(5);
							sb.append("#");
							if(i>maxGrade){
								sb.append("您的房子未达到修炼要求的等级");
							}else{
								sb.append("无将才可指派修炼");
							}
							sb.append("#");
							sb.append("{/op}");
							sb.append("{br/}");
						}
					}else if(i>maxGrade){
						sb.append("{c}");
						sb.append(0);
						sb.append("#");
						sb.append(i+1);
						sb.append(".[c=aaaaaa]");
						sb.append(grades[i]);
						sb.append("级副将心法书[/c][i=3]icon/ebook"+(i+1)+".hf[/i][c=aaaaaa]");
						sb.append("([/c][i=3]r/z.hf[/i][n=9]"+(i+4)*10+"[/n][c=aaaaaa]/本)[/c]");
						sb.append("{/c}");
						sb.append("{op}");
						sb.append(5);
						sb.append("#");
						sb.append("您的房子未达到修炼要求的等级");
						sb.append("#");
						sb.append("{/op}");
						sb.append("{br/}");
					}else{
						sb.append("{c}");
						sb.append(633);
						sb.append(i);
						sb.append("#");
						sb.append(i+1);
						sb.append(".");
						sb.append(grades[i]);
						sb.append("级副将心法书[i=3]icon/ebook"+(i+1)+".hf[/i]");
						sb.append("([i=3]r/z.hf[/i][n=9]"+(i+4)*10+"[/n]/本)");
						sb.append("{/c}");
						sb.append("{op}");
						sb.append(633);
						sb.append(i);
						sb.append("#");
						sb.append(i+1);
						sb.append("#");
						sb.append((i+4)*10);
						sb.append("#");
						sb.append("{/op}");
						sb.append("{br/}");
					}
				}else{
					sb.append("{c}");
					sb.append(0);
					sb.append("#");
					sb.append(i+1);
					sb.append(".[c=aaaaaa]");
					sb.append(grades[i]);
					sb.append("级副将心法书[/c][i=3]icon/ebook"+(i+1)+".hf[/i][c=aaaaaa]");
					sb.append("([/c][i=3]r/z.hf[/i][n=9]"+(i+4)*10+"[/n][c=aaaaaa]/本)[/c]");
					sb.append("{/c}");
					sb.append("{op}");
					sb.append(5);
					sb.append("#");
					if(i>maxGrade){
						sb.append("您的房子未达到修炼要求的等级");
					}else{
						sb.append("无英才或将才可指派修炼");
					}
					sb.append("#");
					sb.append("{/op}");
					sb.append("{br/}");
				}
			}
			// The grade list for case 76 is registered under "6334", not under "76".
			GameLogic.addFunSpriteConfig(String.valueOf(6334), sb.toString());
			break;
		case 200:   //城池功能菜单
			// funSprite must already be an AliveBuildingSprite for types 200 to 203, otherwise
			// this cast throws ClassCastException.
			AliveBuildingSprite bSp = (AliveBuildingSprite)funSprite;
			// Only a sum of 0 to 3 produces gate text and an option. Any other value leaves the
			// show block empty with no options, yet the entry is still registered under type.
			int state = Math.abs(bSp.getBelongArea() + GameLogic.mySect.getJtzPlace() + WorldStage.getMySprite().getJtzAtPlace());
			sb.append("{show}");
			switch(state)
			{
			case 0:
			case 1:
			case 2:
			case 3:
				if(state==0||state==1){
					if (bSp.getMaxHp()==0){
						sb.append("敌军城门形同虚设，全军杀入城内，全力进攻敌军军旗！");
					}else if (bSp.getHp()==0){
						sb.append("我军先锋已攻破敌军城门！现在全军可杀进城内，全力进攻敌军军旗！");
					}else{
						sb.append("敌军城门耐久"+StringUtils.strret+bSp.getHp()+"/"+bSp.getMaxHp());
					}
				}else if(state==2||state==3){
					if (bSp.getMaxHp()==0){
						sb.append("我军城门形同虚设，须尽快升级军团！加强城门防御！");
					}else if (bSp.getHp()==0){
						sb.append("我军城门已被攻破，全力保护我军军旗");
					}else{
						sb.append("我军城门耐久"+StringUtils.strret+bSp.getHp()+"/"+bSp.getMaxHp());
					}
				}
				break;
			}
			sb.append("{/show}");
			
			switch(state){
			case 0:
				if (bSp.getHp()==0){
					sb.append("{c}");
						sb.append(6065);
						sb.append("#");
						sb.append("杀进敌城");
					sb.append("{/c}");
					sb.append("{op}");
						sb.append(6);
						sb.append("#");
						sb.append("杀进敌城中");
						sb.append("#");
						sb.append(3);
						// The op 6 payload packs direction, x, y and the player's state into one
						// '#' field, each followed by "`B1!". Coordinates are throughPositon
						// values scaled by MyLayer.getZoom().
						sb.append("`B1!");
						//判断哪边城，加入相应位置
						if(GameLogic.mySect.getJtzPlace()==-1){
							sb.append(throughPositon[3][0]*MyLayer.getZoom());
							sb.append("`B1!");
							sb.append(throughPositon[3][1]*MyLayer.getZoom());
							sb.append("`B1!");
						}else{
							sb.append(throughPositon[0][0]*MyLayer.getZoom());
							sb.append("`B1!");
							sb.append(throughPositon[0][1]*MyLayer.getZoom());
							sb.append("`B1!");
						}
						sb.append(WorldStage.getMySprite().getState());
						sb.append("`B1!");
						sb.append("#");
					sb.append("{/op}");
					sb.append("{br/}");
				} else {
					sb.append("{c}");
					sb.append(6071);
					sb.append("#");
					sb.append("进攻城门");
					sb.append("{/c}");
					sb.append("{op}");
						sb.append(6071);
						sb.append("#");
						sb.append(1);
						sb.append("#");
					sb.append("{/op}");
					sb.append("{br/}");
				}
				break;
			case 1:
				sb.append("{c}");
					sb.append(6065);
					sb.append("#");
					sb.append("出城");
				sb.append("{/c}");
				sb.append("{op}");
					sb.append(6);
					sb.append("#");
					sb.append("出城中");
					sb.append("#");
					sb.append(1);
					sb.append("`B1!");
					//判断哪边城，加入相应位置
					if(GameLogic.mySect.getJtzPlace()==-1){
						sb.append(throughPositon[2][0]*MyLayer.getZoom());
						sb.append("`B1!");
						sb.append(throughPositon[2][1]*MyLayer.getZoom());
						sb.append("`B1!");
					}else{
						sb.append(throughPositon[1][0]*MyLayer.getZoom());
						sb.append("`B1!");
						sb.append(throughPositon[1][1]*MyLayer.getZoom());
						sb.append("`B1!");
					}
					sb.append(WorldStage.getMySprite().getState());
					sb.append("`B1!");
					sb.append("#");
				sb.append("{/op}");
				sb.append("{br/}");
				break;
			case 2:
				sb.append("{c}");
					sb.append(6065);
					sb.append("#");
					sb.append("回城防守");
				sb.append("{/c}");
				sb.append("{op}");
					sb.append(6);
					sb.append("#");
					sb.append("回城中");
					sb.append("#");
					sb.append(2);
					sb.append("`B1!");
					//判断哪边城，加入相应位置
					if(GameLogic.mySect.getJtzPlace()==-1){
						sb.append(throughPositon[0][0]*MyLayer.getZoom());
						sb.append("`B1!");
						sb.append(throughPositon[0][1]*MyLayer.getZoom());
						sb.append("`B1!");
					}else{
						sb.append(throughPositon[3][0]*MyLayer.getZoom());
						sb.append("`B1!");
						sb.append(throughPositon[3][1]*MyLayer.getZoom());
						sb.append("`B1!");
					}
					sb.append(WorldStage.getMySprite().getState());
					sb.append("`B1!");
					sb.append("#");
				sb.append("{/op}");
				sb.append("{br/}");
				break;
			case 3:
				sb.append("{c}");
					sb.append(6065);
					sb.append("#");
					sb.append("出城迎战");
				sb.append("{/c}");
				sb.append("{op}");
					sb.append(6);
					sb.append("#");
					sb.append("出城中");
					sb.append("#");
					sb.append(1);
					sb.append("`B1!");
					//判断哪边城，加入相应位置
					if(GameLogic.mySect.getJtzPlace()==-1){
						sb.append(throughPositon[1][0]*MyLayer.getZoom());
						sb.append("`B1!");
						sb.append(throughPositon[1][1]*MyLayer.getZoom());
						sb.append("`B1!");
					}else{
						sb.append(throughPositon[2][0]*MyLayer.getZoom());
						sb.append("`B1!");
						sb.append(throughPositon[2][1]*MyLayer.getZoom());
						sb.append("`B1!");
					}
					sb.append(WorldStage.getMySprite().getState());
					sb.append("`B1!");
					sb.append("#");
				sb.append("{/op}");
				sb.append("{br/}");
				break;
			}
			
			//根据id加入总menu hash表
			GameLogic.addFunSpriteConfig(String.valueOf(type), sb.toString());
			break;
		case 201: //指定地点的功能，军旗
			AliveBuildingSprite aSp = (AliveBuildingSprite)funSprite;
			sb.append("{show}");
			// The flag's side is our own when its belongArea equals mySect's jtzPlace. Menu
			// selection below repeats this same test.
			if(aSp.getBelongArea()==GameLogic.mySect.getJtzPlace())
			sb.append("我军军旗耐久"+StringUtils.strret+aSp.getHp()+"/"+aSp.getMaxHp());
			else
			sb.append("敌军军旗耐久"+StringUtils.strret+aSp.getHp()+"/"+aSp.getMaxHp());
			sb.append("{/show}");
			//添加 菜单，先判断哪一方
			if(aSp.getBelongArea()==GameLogic.mySect.getJtzPlace()){       
				//添加，但是要判断，只有 盟主、州牧才可以指挥战斗
				if(GameLogic.mySect.getOfficeType() == 1 || GameLogic.mySect.getOfficeType() == 2){  
					// The 6079 and 6081 rows carry no {op} block, unlike the other menu rows here.
					sb.append("{c}");
						sb.append(6079);
						sb.append("#");
						sb.append("指挥战斗");
					sb.append("{/c}");
					sb.append("{br/}");
				}
					sb.append("{c}");
						sb.append(6081);
						sb.append("#");
						sb.append("当前战功排行");
					sb.append("{/c}");
					sb.append("{br/}");
			}else{
				sb.append("{c}");
					sb.append(6071);
					sb.append("#");
					sb.append("进攻军旗");
				sb.append("{/c}");
				sb.append("{op}");
					sb.append(6071);
					sb.append("#");
					sb.append(2);
					sb.append("#");
				sb.append("{/op}");
				sb.append("{br/}");
			}
			GameLogic.addFunSpriteConfig(String.valueOf(type), sb.toString());
			break;
		case 202:
			aSp = (AliveBuildingSprite)funSprite;
			// Case 202 reads the activity keyed "25" and case 203 reads "75". With no such
			// activity only a grey label is shown and no option is added.
			ActivityInfo ai = (ActivityInfo)GameLogic.currentHuoDong.get(String.valueOf(25));
			sb.append("{show}");
			if(ai!=null){
				if(aSp.getBelongArea()==ai.getState())
					{
						sb.append("查看我方人员战功排行");
					}else{
						sb.append("选择敌方人员战斗！");
					}
			}else{
				sb.append("[c=aaaaaa]（这是一面军旗）[/c]");
			}
			sb.append("{/show}");
			
			if(ai!=null){
				if(aSp.getBelongArea()==ai.getState()){
					sb.append("{c}");
						sb.append(61761);
						sb.append("#");
						sb.append("本方战功排行");
					sb.append("{/c}");
					sb.append("{op}");
					sb.append(61761);
					sb.append("#");
					sb.append(ai.getState());
					sb.append("#");
					sb.append("{/op}");
					sb.append("{br/}");
				}else{
					sb.append("{c}");
						sb.append(6171);
						sb.append("#");
						sb.append("选择攻击对象");
					sb.append("{/c}");
					sb.append("{op}");
					sb.append(6171);
					sb.append("#");
					// The opposing side is 2 when our state is 1, otherwise 1. Any state other
					// than 1 or 2 therefore maps to 1.
					sb.append(ai.getState()==1?2:1);
					sb.append("#");
					sb.append("{/op}");
					sb.append("{br/}");
				}
			}
			GameLogic.addFunSpriteConfig(String.valueOf(type), sb.toString());
			break;
		case 203:
			aSp = (AliveBuildingSprite)funSprite;
			ai = (ActivityInfo)GameLogic.currentHuoDong.get(String.valueOf(75));
			sb.append("{show}");
			if(ai!=null){
				if(aSp.getBelongArea()==ai.getState())
					{
					sb.append("查看我方人员战功排行");
					}else{
					sb.append("选择敌方人员战斗！");
					}
			}else{
				sb.append("[c=aaaaaa]（这是一面军旗）[/c]");
			}
			sb.append("{/show}");
			
			if(ai!=null){
				if(aSp.getBelongArea()==ai.getState()){
					sb.append("{c}");
					// Case 203 prefixes the 202 codes with 10, so 61761 becomes 1061761 and 6171
					// becomes 106171.
					sb.append(1061761);
					sb.append("#");
					sb.append("本方战功排行");
					sb.append("{/c}");
					sb.append("{op}");
					sb.append(1061761);
					sb.append("#");
					sb.append(ai.getState());
					sb.append("#");
					sb.append("{/op}");
					sb.append("{br/}");
				}else{
					sb.append("{c}");
					sb.append(106171);
					sb.append("#");
					sb.append("选择攻击对象");
					sb.append("{/c}");
					sb.append("{op}");
					sb.append(106171);
					sb.append("#");
					sb.append(ai.getState()==1?2:1);
					sb.append("#");
					sb.append("{/op}");
					sb.append("{br/}");
				}
			}
			GameLogic.addFunSpriteConfig(String.valueOf(type), sb.toString());
			break;
		case 673:
			//武将重新学习技能
			sb.append("{show}");
			sb.append("记住哦，重学技能将清空原有技能熟练度！");
			sb.append("{/show}");
			for(int i=0;i<GameLogic.myCortegeSpriteTable.size();i++){
				CortegeSprite cortegeSprite=(CortegeSprite)GameLogic.myCortegeSpriteTable.elementAt(i);
				// Only corteges above level 9 with sort below 5 can relearn a skill.
				if(cortegeSprite.getLvl()>9&&cortegeSprite.getSort()<5){
					sb.append("{c}");
					sb.append(673);
					sb.append("#");
					if(cortegeSprite.isIsTop())
						sb.append("[m]top[/m]");
					else
						sb.append("  ");
					sb.append("[i=3]" + cortegeSprite.getSmallHeader()+"[/i]");
					sb.append("[c=ffff00]");
					sb.append(cortegeSprite.getName());
					sb.append("[/c]");
					sb.append("[l]");
					sb.append(cortegeSprite.getRoletype()+","+cortegeSprite.getLvl()+",");
					sb.append("[/l]");
					if(cortegeSprite.getSkill()!=null){
						sb.append(" ");
						sb.append("[c=eeff7e]<技>[/c]");						
						sb.append("[c=00ff00]");
						for (int j = 0; j < cortegeSprite.getSkill().length; j++) {
								sb.append(cortegeSprite.getSkill()[j].getLevel() + "级" + cortegeSprite.getSkill()[j].getName());
						}
						sb.append("[/c]");
					}else{
						sb.append(" ");
						sb.append("[c=eeff7e]<技>[/c][c=aaaaaa]无[/c]");
					}
					sb.append("{/c}");
					sb.append("{op}");
					// The op 20 fields are confirm text, wait text and cortege id. The confirm
					// text mentions the 50 cost only when a skill already exists.
					sb.append(20);
					sb.append("#");
					if(cortegeSprite.getSkill()==null){
						sb.append("是否要学习技能？");
					}else{
						sb.append("花费[i=3]r/z.hf[/i][n=9]50[/n]学习新技能将清空原有技能的熟练度");
					}
					sb.append("#");
					sb.append("提交学习请求中，请稍候");
					sb.append("#");
					sb.append(cortegeSprite.getId());
					sb.append("#");
					sb.append("{/op}");
					sb.append("{br/}");
				}
			}
			GameLogic.addFunSpriteConfig(String.valueOf(type), sb.toString());
			break;
		case 674:
			//提升武将技能等级
			sb.append("{show}");
			sb.append("我可以提升副将的技能等级哦！");
			sb.append("{/show}");
			for(int i=0;i<GameLogic.myCortegeSpriteTable.size();i++){
				CortegeSprite cortegeSprite=(CortegeSprite)GameLogic.myCortegeSpriteTable.elementAt(i);
				if(cortegeSprite.getSkill()!=null){
					// One row per skill, so a cortege with n skills appears n times. The op
					// payload is "cortegeId`B1!skillId".
					for (int j=0;j<cortegeSprite.getSkill().length;j++){
						sb.append("{c}");
						sb.append(674);
						sb.append("#");
						if(cortegeSprite.isIsTop())
							sb.append("[m]top[/m]");
						else
							sb.append("  ");
						sb.append("[i=3]" + cortegeSprite.getSmallHeader()+"[/i]");
						sb.append("[c=ffff00]");
						sb.append(cortegeSprite.getName());
						sb.append("[/c]");
						sb.append("[l]");
						sb.append(cortegeSprite.getRoletype()+","+cortegeSprite.getLvl()+",");
						sb.append("[/l]");
						sb.append(" ");
						sb.append("[c=eeff7e]<技>[/c]");
						sb.append("[c=00ff00]");
						sb.append(cortegeSprite.getSkill()[j].getLevel()+"级"+cortegeSprite.getSkill()[j].getName());
						sb.append("[/c]");
						sb.append("{/c}");
						sb.append("{op}");
						sb.append(6);
						sb.append("#");
						sb.append("提交升级请求中，请稍候");
						sb.append("#");
						sb.append(cortegeSprite.getId() + "`B1!" + cortegeSprite.getSkill()[j].getId());
						sb.append("#");
						sb.append("{/op}");
						sb.append("{br/}");
					}
				}
			}
			GameLogic.addFunSpriteConfig(String.valueOf(type), sb.toString());
			break;
		case 345:
			//坐骑飞升
			sb.append("{show}");
			sb.append("选择要飞升的坐骑");
			sb.append("{/show}");
			for(int i=0;i<GameLogic.myHorseSpriteTable.size();i++){
				HorseSprite hSprite=(HorseSprite)GameLogic.myHorseSpriteTable.elementAt(i);
				// Only mounts with zhuan 0 are offered for the first ascension.
				if(hSprite.getZhuan()==0){
				hSprite.getLvl();
				sb.append("{c}");
				sb.append(41004);
				sb.append("#");
				sb.append("[i=3]role/h"+hSprite.getShowType()+".hf[/i]");
				sb.append("[c=ffff00]");
				// horseName is indexed by type minus 1, so a mount type must be at least 1.
				sb.append(Resources.getArrayText("horseName")[hSprite.getType()-1]);
				sb.append("[/c]");
				sb.append("[l]");
				sb.append(hSprite.getLvl());
				sb.append("[/l]");
				sb.append("{/c}");
				sb.append("{op}");
				sb.append(6);
				sb.append("#");
				sb.append("请求飞升中，请稍候");
				sb.append("#");				
				sb.append(hSprite.getId());
				sb.append("#");
				sb.append("{/op}");
				sb.append("{br/}");
				}
			}
			GameLogic.addFunSpriteConfig(String.valueOf(type), sb.toString());
			break;
		case 346:
			//角色二转
			sb.append("{show}");
			sb.append("选择要二转的副将");
			sb.append("{/show}");
			for(int i=0;i<GameLogic.myCortegeSpriteTable.size();i++){
				CortegeSprite cortegeSprite=(CortegeSprite)GameLogic.myCortegeSpriteTable.elementAt(i);
				// Roletype 11 to 99 marks a cortege already converted once, and case 344 takes
				// roletype below 10. A roletype of exactly 10 appears in neither list.
				if(cortegeSprite.getSort()<5&&cortegeSprite.getRoletype()<100&&cortegeSprite.getRoletype()>10){
					// Below level 120 the row is still listed in grey with an op 5 message, so the
					// player sees why it cannot be chosen.
					if(cortegeSprite.getLvl()>=120){
					sb.append("{c}");
					sb.append(41008);
					sb.append("#");
					if(cortegeSprite.isIsTop())
						sb.append("[m]top[/m]");
					else
						sb.append("");
					sb.append("[i=3]" + cortegeSprite.getSmallHeader()+"[/i]");
					sb.append("[c=ffff00]");
					sb.append(cortegeSprite.getName());
					sb.append("[/c]");
					sb.append(StringUtils.getSortName(cortegeSprite.getSort(), cortegeSprite.isMeng()));
					sb.append("[l]");
					sb.append(cortegeSprite.getRoletype()+","+cortegeSprite.getLvl()+",");
					sb.append("[/l]");
					sb.append("{/c}");
					sb.append("{op}");
					sb.append(41008);
					sb.append("#");
					// op 41008 carries the base roletype, the cortege id and the prompt for
					// choosing the new profession.
					sb.append(cortegeSprite.getBaseRoletype());
					sb.append("#");
					sb.append(cortegeSprite.getId());
					sb.append("#");
					sb.append("选择[c=ffff00]" + cortegeSprite.getName() + "[/c]二转后的职业");
					sb.append("#");
					sb.append("{/op}");
					sb.append("{br/}");
					}else{
					sb.append("{c}");
						sb.append(41008);
						sb.append("#");
						if(cortegeSprite.isIsTop())
							sb.append("[m]top[/m]");
						else
							sb.append("");
						sb.append("[i=3]" + cortegeSprite.getSmallHeader()+"[/i]");
						sb.append("[c=aaaaaa]");
						sb.append(cortegeSprite.getName());
						sb.append("[/c]");
						sb.append(StringUtils.getSortName(cortegeSprite.getSort(), cortegeSprite.isMeng()));
						sb.append("[l]");
						sb.append(cortegeSprite.getRoletype()+","+cortegeSprite.getLvl()+",");
						sb.append("[/l]");
						sb.append("{/c}");
						sb.append("{op}");
						sb.append(5);
						sb.append("#");
						sb.append("[c=ffff00]");
						sb.append(cortegeSprite.getName());
						sb.append("[/c]");
						sb.append("还未达到120级，无法进行二转");
						sb.append("#");
						sb.append("{/op}");
						sb.append("{br/}");
					}
				}
			}
			GameLogic.addFunSpriteConfig(String.valueOf(type), sb.toString());
			break;
		case 347:
			//坐骑二度飞升
			sb.append("{show}");
			sb.append("选择要二度飞升的坐骑");
			sb.append("{/show}");
			for(int i=0;i<GameLogic.myHorseSpriteTable.size();i++){
				HorseSprite hSprite=(HorseSprite)GameLogic.myHorseSpriteTable.elementAt(i);
				// The second ascension takes only mounts with zhuan 1 at level 120 or above. Lower
				// levels get a grey op 5 row.
				if(hSprite.getZhuan()==1){
					if(hSprite.getLvl()>=120){
					sb.append("{c}");
					sb.append(41009);
					sb.append("#");
					sb.append("[i=3]role/h"+hSprite.getShowType()+".hf[/i]");
					sb.append("[c=ffff00]");
					sb.append(Resources.getArrayText("horseName")[hSprite.getType()-1]);
					sb.append("[/c]");
					sb.append("[l]");
					sb.append(hSprite.getLvl());
					sb.append("[/l]");
					sb.append("{/c}");
					sb.append("{op}");
					sb.append(6);
					sb.append("#");
					sb.append("请求二度飞升中，请稍候");
					sb.append("#");				
					sb.append(hSprite.getId());
					sb.append("#");
					sb.append("{/op}");
					sb.append("{br/}");
					}else{
					sb.append("{c}");
						sb.append(41009);
						sb.append("#");
						sb.append("[i=3]role/h"+hSprite.getShowType()+".hf[/i]");
						sb.append("[c=aaaaaa]");
						sb.append(Resources.getArrayText("horseName")[hSprite.getType()-1]);
						sb.append("[/c]");
						sb.append("[l]");
						sb.append(hSprite.getLvl());
						sb.append("[/l]");
						sb.append("{/c}");
						sb.append("{op}");
						sb.append(5);
						sb.append("#");
						sb.append("[c=ffff00]");
						sb.append(Resources.getArrayText("horseName")[hSprite.getType()-1]);
						sb.append("[/c]");
						sb.append("还未达到120级，无法进行二度飞升");
						sb.append("#");
						sb.append("{/op}");
						sb.append("{br/}");
					}
				}
			}
			GameLogic.addFunSpriteConfig(String.valueOf(type), sb.toString());
			break;
		case 344:   //角色一转    
			sb.append("{show}");
			sb.append("选择要转职的副将");
			sb.append("{/show}");
			for(int i=0;i<GameLogic.myCortegeSpriteTable.size();i++){
				CortegeSprite cortegeSprite=(CortegeSprite)GameLogic.myCortegeSpriteTable.elementAt(i);
				if(cortegeSprite.getSort()<5&&cortegeSprite.getRoletype()<10)
				{
					// The first conversion threshold is level 110, against 120 for the second.
					if(cortegeSprite.getLvl()>=110){
						sb.append("{c}");
						sb.append(41001);
						sb.append("#");
						if(cortegeSprite.isIsTop())
							sb.append("[m]top[/m]");
						else
							sb.append("");
						sb.append("[i=3]" + cortegeSprite.getSmallHeader()+"[/i]");
						sb.append("[c=ffff00]");
						sb.append(cortegeSprite.getName());
						sb.append("[/c]");
						sb.append(StringUtils.getSortName(cortegeSprite.getSort(), cortegeSprite.isMeng()));
						sb.append("[l]");
						sb.append(cortegeSprite.getRoletype()+","+cortegeSprite.getLvl()+",");
						sb.append("[/l]");
						sb.append("{/c}");
						sb.append("{op}");
						sb.append(41001);
						sb.append("#");
						sb.append(cortegeSprite.getBaseRoletype());
						sb.append("#");
						sb.append(cortegeSprite.getId());
						sb.append("#");
						sb.append("选择[c=ffff00]" + cortegeSprite.getName() + "[/c]转职后的职业");
						sb.append("#");
						sb.append("{/op}");
						sb.append("{br/}");
					}else{
						sb.append("{c}");
						sb.append(41001);
						sb.append("#");
						if(cortegeSprite.isIsTop())
							sb.append("[m]top[/m]");
						else
							sb.append("");
						sb.append("[i=3]" + cortegeSprite.getSmallHeader()+"[/i]");
						sb.append("[c=aaaaaa]");
						sb.append(cortegeSprite.getName());
						sb.append("[/c]");
						sb.append(StringUtils.getSortName(cortegeSprite.getSort(), cortegeSprite.isMeng()));
						sb.append("[l]");
						sb.append(cortegeSprite.getRoletype()+","+cortegeSprite.getLvl()+",");
						sb.append("[/l]");
						sb.append("{/c}");
						sb.append("{op}");
						sb.append(5);
						sb.append("#");
						sb.append("[c=ffff00]");
						sb.append(cortegeSprite.getName());
						sb.append("[/c]");
						sb.append("还未达到110级，无法进行转职");
						sb.append("#");
						sb.append("{/op}");
						sb.append("{br/}");
					}
				}
			}
			GameLogic.addFunSpriteConfig(String.valueOf(type), sb.toString());
			break;
		case 6330:
			sb.append("{show}");
			sb.append("你得派个人来才能修炼哦！");
			sb.append("{/show}");
			for(int i=0;i<GameLogic.myCortegeSpriteTable.size();i++){
				CortegeSprite cortegeSprite=(CortegeSprite)GameLogic.myCortegeSpriteTable.elementAt(i);
				// Lists every non-null cortege that isFight reports as not fighting and whose sort
				// is below 5.
				if(cortegeSprite!=null&&!isFight(cortegeSprite.getId()) &&cortegeSprite.getSort()<5)
				{
					sb.append("{c}");
					sb.append(633);
					sb.append("#");
					
					if(cortegeSprite.isIsTop())
						sb.append("[m]top[/m]");
					else
						sb.append("  ");
					sb.append("[i=3]" + cortegeSprite.getSmallHeader()+"[/i]");
					sb.append("[c=ffff00]");
					sb.append(cortegeSprite.getName());
					sb.append("[/c]");
					sb.append("[l]" + cortegeSprite.getRoletype() + "," + cortegeSprite.getLvl() + ",[/l]");
					sb.append("{/c}");
					sb.append("{op}");
					sb.append(633);
					sb.append("#");
					// type%10+1 is the grade number and (type%10+4)*10 is the price. For example,
					// 6331 gives "2`B1!id" at 50. Case 6330 hardcodes 40, the same value the
					// formula gives for grade 1.
					sb.append((type%10+1) + "`B1!" + cortegeSprite.getId());
					sb.append("#");
					sb.append(40);
					sb.append("#");
					sb.append("{/op}");
					sb.append("{br/}");
				}
			}
			GameLogic.addFunSpriteConfig(String.valueOf(633), sb.toString());
			break;
		case 6331:
		case 6332:
			sb.append("{show}");
			sb.append("你得派个人来才能修炼哦！");
			sb.append("{/show}");
			for(int i=0;i<GameLogic.myCortegeSpriteTable.size();i++){
				CortegeSprite cortegeSprite=(CortegeSprite)GameLogic.myCortegeSpriteTable.elementAt(i);
				// Grades 2 and 3 accept only sort below 4, while case 6330 also takes sort 4. This
				// matches the text "英才只能修炼初级副将心法书".
				if(cortegeSprite!=null&&!isFight(cortegeSprite.getId()) &&cortegeSprite.getSort()<4)
				{
					sb.append("{c}");
					sb.append(633);
					sb.append("#");
					
					if(cortegeSprite.isIsTop())
						sb.append("[m]top[/m]");
					else
						sb.append("  ");
					sb.append("[i=3]" + cortegeSprite.getSmallHeader()+"[/i]");
					sb.append("[c=ffff00]");
					sb.append(cortegeSprite.getName());
					sb.append("[/c]");
					sb.append("[l]" + cortegeSprite.getRoletype() + "," + cortegeSprite.getLvl() + ",[/l]");
					sb.append("{/c}");
					sb.append("{op}");
					sb.append(633);
					sb.append("#");
					sb.append((type%10+1) + "`B1!" + cortegeSprite.getId());
					sb.append("#");
					sb.append((type%10+4)*10);
					sb.append("#");
					sb.append("{/op}");
					sb.append("{br/}");
				}
			}
			GameLogic.addFunSpriteConfig(String.valueOf(633), sb.toString());
			break;
		case 41010:
			sb.append("{show}");
			sb.append("可用5级以上技能熟练度来修补转职前职业抗性");
			sb.append("{/show}");
			sb.append("{c}");
			sb.append(41010);
			sb.append("#");
			sb.append("[i=3]"+WorldStage.getMySprite().getSmallHeader() + "[/i]");
			sb.append("[c=ffff00]");
			sb.append(WorldStage.getMySprite().getName());
			sb.append("[/c]");
			sb.append("[l]");
			sb.append(WorldStage.getMySprite().getRoletype()+","+WorldStage.getMySprite().getLvl()+",");
			sb.append("[/l]");
			sb.append("{/c}");
			sb.append("{op}");
			sb.append(41010);
			sb.append("#");
			// The player's own row sends 0 in the op, while cortege rows below send their id.
			sb.append(0);
			sb.append("#");
			sb.append("{/op}");
			sb.append("{br/}");
			for(int i=0;i<GameLogic.myCortegeSpriteTable.size();i++){
				CortegeSprite cortegeSprite=(CortegeSprite)GameLogic.myCortegeSpriteTable.elementAt(i);
				// Only corteges with roletype above 10 are listed for resistance repair.
				if(cortegeSprite.getRoletype()>10)
				{
					sb.append("{c}");
					sb.append(41010);
					sb.append("#");
					if(cortegeSprite.isIsTop())
						sb.append("[m]top[/m]");
					else
						sb.append("");
					sb.append("[i=3]" + cortegeSprite.getSmallHeader()+"[/i]");
					sb.append("[c=ffff00]");
					sb.append(cortegeSprite.getName());
					sb.append("[/c]");
					sb.append(StringUtils.getSortName(cortegeSprite.getSort(), cortegeSprite.isMeng()));
					sb.append("[l]");
					sb.append(cortegeSprite.getRoletype()+","+cortegeSprite.getLvl()+",");
					sb.append("[/l]");
					sb.append("{/c}");
					sb.append("{op}");
					sb.append(41010);
					sb.append("#");
					sb.append(cortegeSprite.getId());
					sb.append("#");
					sb.append("{/op}");
					sb.append("{br/}");
				}
			}
			GameLogic.addFunSpriteConfig(String.valueOf(41010), sb.toString());
			break;
		}
	}
	
}
