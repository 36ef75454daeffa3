package jallano;
import connect.ResponseListener;

import game.CanvasEvent;
import game.Stage;
import java.util.Vector;
import jallano.fight.bean.AttackLogs;
import jallano.item.ClockItem;
import jallano.item.Paragraph;
import jallano.obj.ActivityInfo;
import jallano.obj.ListUnit;
import jallano.obj.Skill;
import jallano.sprite.CortegeSprite;
import jallano.sprite.HumanSprite;
import jallano.sprite.Player;
import jallano.sprite.PlayerSprite;
import jallano.sprite.RoleSprite;
import jallano.stage.PlayerVsPlayerStage;
import jallano.stage.WorldStage;
import util.Resources;
import util.RmsUtils;
import util.StringUtils;
import util.Tools;

/**
 * Turns server response strings into sprites, stages and list data. Results go out through
 * CanvasEvent or into the shared GameLogic tables. Fields use nested separators, outermost first:
 * "`B1!", "`B2@", "`B3#", "`B4$".
 */
public class Parser  implements ResponseListener {
	private GameLogic gameLogic;
	private CanvasEvent canvasEvent;
	
	/**
	 * Builds a player-versus-player stage. Field 0 is the stage id, field 1 my side and field 2
	 * the enemy side. Each side is a "`B2@" list of "`B3#" role records.
	 */
	private void parser_2012(String param) {
		String[] paraArray = StringUtils.split(param, "`B1!");
		if(paraArray.length>0) {
			String stageParam=paraArray[0];//PK场景id
			String mySideParam=paraArray[1];//我方角色
			String emeySideParam=paraArray[2];//敌方角色
			String[] mySideRole=StringUtils.split(mySideParam, "`B2@");
			PlayerVsPlayerStage playerVsPlayerStage=new PlayerVsPlayerStage(GameLogic.worldStage, Integer.parseInt(stageParam));
			for(int i=0; i<mySideRole.length; i++) {
				String[] personParam=StringUtils.split(mySideRole[i], "`B3#");
				if(personParam!=null&&personParam.length>0) {
					HumanSprite personSprite;
					
					// Field 1 equal to 1 marks a role, and any other value builds a cortege. The
					// resource step below repeats this test, so its casts match the class chosen
					// here.
					if(Tools.getInt(personParam[1])==1){
						personSprite=new RoleSprite(0, 0);
						// Area id and name are trailing fields 23 and 24; shorter records leave
						// the area unset.
						if(personParam.length > 23) {
							((RoleSprite)personSprite).setAreaId(Tools.getInt(personParam[23]));
							((RoleSprite)personSprite).setAreaName(personParam[24]);
						}
					}else{
						personSprite=new CortegeSprite(0, 0);
					}
					
					personSprite.initSkillStatus();
					
					personSprite.setId(Tools.getInt(personParam[0]));
					personSprite.setObjectIndex(Tools.getInt(personParam[2]));
					personSprite.setName(personParam[3]);
					personSprite.setRoletype(Tools.getInt(personParam[4]));
					personSprite.setSex(Tools.getInt(personParam[5]));
					personSprite.setExp(Tools.getInt(personParam[6]));
					personSprite.setLvl(Tools.getInt(personParam[7]));
					personSprite.setHp(Tools.getInt(personParam[8]));//当前HP
					// Temp HP and MP start equal to the current values. The zero-HP check below
					// reads the temp copy.
					personSprite.setTempHp(personSprite.getHp());
					personSprite.setHp_max(Tools.getInt(personParam[9]));//最大HP
					personSprite.setMp(Tools.getInt(personParam[10]));//当前MP
					personSprite.setTempMp(personSprite.getMp());
					personSprite.setMp_max(Tools.getInt(personParam[11]));//最大MP
					personSprite.setFightSide(Tools.getInt(personParam[13]));
					personSprite.setSingleSmallHeader(personParam[14]);
					personSprite.setSort(Tools.getInt(personParam[15]));
					personSprite.setDf(Tools.getInt(personParam[16]));
					personSprite.setAp(Tools.getInt(personParam[17]));
					personSprite.setK_wl(Tools.getInt(personParam[18]));
					personSprite.setRealHeadId(personParam[19]);
					personSprite.setHorse(Tools.getInt(personParam[20]));
					personSprite.setArmingLevel(Tools.getInt(personParam[21]));
					// Field 25 is optional; when absent, the sprite keeps its own attack effect
					// type.
					if(personParam.length>25){
						personSprite.setAttackEffectType(Tools.getInt(personParam[25]));
					}
					
					personSprite.setAiNpc(Tools.getInt(personParam[22])==1);
					
					if(personSprite.getTempHp()==0){//如果没有血，显示失败图片
						personSprite.setShowFailPic(true);
					}
					
					//加载角色动画
					if(personParam[12]==null||personParam[12].equals("")||personParam[12].equals("null")){
						// An empty, missing or literal "null" field 12 loads default role or
						// cortege resources. The last argument is 2 for my side and 3 for enemy
						// and log sprites.
						if(Tools.getInt(personParam[1])==1){
							Resources.checkRoleSpriteRes((RoleSprite)personSprite, true, 2);
						}else{
							Resources.checkCortegeSpriteLikeRoleSpriteRes((CortegeSprite)personSprite, true, 2);
						}
					}else{
						// Otherwise field 12 is a "|"-separated action list, e.g. "a|b" gives two
						// entries.
						String[] handleAction=StringUtils.split(personParam[12], "|");
						personSprite.setResArray(handleAction);
						Resources.checkRoleConfig(handleAction, personSprite.spriteHasAction(), true, 2);
					}
					
					// Runs only after resources are checked, starting the sprite on the first
					// action name.
					personSprite.initDefault(GameLogic.actionName[0], true);
					
					// A type 2 sprite takes its skills from the held cortege with the same id. If
					// none is held, skills are set to null.
					if(personSprite.getSpriteType()==2){
						CortegeSprite cortegeSprite=(CortegeSprite)GameLogic.myCortegeSpriteTable.get(String.valueOf(personSprite.getId()));
						Skill[] cortegeSkillArray=null;
						if(cortegeSprite!=null){
							cortegeSkillArray=cortegeSprite.getSkill();
						}
						personSprite.setSkill(cortegeSkillArray);
					}
					
					playerVsPlayerStage.addMySideObject(personSprite);
				}
			}
			
			// Ends as the id of the last enemy record of type 1, or 0 if the enemy side has no
			// role.
			int enemySideRoleId=0;
			int enemySideAreaId=0;
			String[] enemySideRole=StringUtils.split(emeySideParam, "`B2@");
			for(int i=0; i<enemySideRole.length; i++) {
				String[] personParam=StringUtils.split(enemySideRole[i], "`B3#");
				if(personParam!=null&&personParam.length>0) {
					HumanSprite personSprite;
					
					if(Tools.getInt(personParam[1])==1){
						// Enemy roles are PlayerSprite at 21,38, where my side uses RoleSprite at
						// 0,0.
						personSprite=new PlayerSprite(21, 38);
						enemySideRoleId=Tools.getInt(personParam[0]);
						if(personParam.length > 23) {
							((RoleSprite)personSprite).setAreaId(Tools.getInt(personParam[23]));
							((RoleSprite)personSprite).setAreaName(personParam[24]);
						}
					}else{
						personSprite=new CortegeSprite(21, 38);
					}
					personSprite.initSkillStatus();
					
					personSprite.setId(Tools.getInt(personParam[0]));
					personSprite.setObjectIndex(Tools.getInt(personParam[2]));
					personSprite.setName(personParam[3]);
					personSprite.setRoletype(Tools.getInt(personParam[4]));
					personSprite.setSex(Tools.getInt(personParam[5]));
					personSprite.setExp(Tools.getInt(personParam[6]));
					personSprite.setLvl(Tools.getInt(personParam[7]));
					personSprite.setHp(Tools.getInt(personParam[8]));//当前HP
					personSprite.setTempHp(personSprite.getHp());
					personSprite.setHp_max(Tools.getInt(personParam[9]));//最大HP
					personSprite.setMp(Tools.getInt(personParam[10]));//当前MP
					personSprite.setTempMp(personSprite.getMp());
					personSprite.setMp_max(Tools.getInt(personParam[11]));//最大MP
					personSprite.setFightSide(Tools.getInt(personParam[13]));
					personSprite.setSingleSmallHeader(personParam[14]);
					personSprite.setSort(Tools.getInt(personParam[15]));
					personSprite.setDf(Tools.getInt(personParam[16]));
					personSprite.setAp(Tools.getInt(personParam[17]));
					personSprite.setK_wl(Tools.getInt(personParam[18]));
					personSprite.setRealHeadId(personParam[19]);
					personSprite.setHorse(Tools.getInt(personParam[20]));
					personSprite.setArmingLevel(Tools.getInt(personParam[21]));
					if(personParam.length>25){
						personSprite.setAttackEffectType(Tools.getInt(personParam[25]));
					}
					
					personSprite.setAiNpc(Tools.getInt(personParam[22])==1);
					
					if(personSprite.getTempHp()==0){//如果没有血，显示失败图片
						personSprite.setShowFailPic(true);
					}
					
					//加载角色动画
					if(personParam[12]==null||personParam[12].equals("")||personParam[12].equals("null")){
						if(Tools.getInt(personParam[1])==1){
							// The cache key is the role id. It gets an area prefix when the area
							// is non-zero and not my own: area 5, own area 3, id 1001 gives
							// "5_1001", while area 3 gives "1001".
							String hashCode=String.valueOf(enemySideRoleId);
							if(personParam.length > 23) {
								// enemySideAreaId is only assigned on this no-action-list path.
								// Otherwise the chat key built after the loop has no area prefix.
								enemySideAreaId = Tools.getInt(personParam[23]);
							}
							if(enemySideAreaId != 0 && enemySideAreaId != GameLogic.config.getMyAreaId()) {
								hashCode = enemySideAreaId + "_" + hashCode;
							}
							Player p=(Player)GameLogic.playerCache.get(hashCode);
							// An existing cached player is kept as is; only its area fields are
							// refreshed.
							if(p==null){
								p=new Player();
								p.setId(enemySideRoleId);
								p.setName(personSprite.getName());
								p.setSex(personSprite.getSex());
								p.setRoleType(personSprite.getRoletype());
								p.setLevel(personSprite.getLvl());
								p.setRealHeadId(personSprite.getRealHeadId());
								GameLogic.playerCache.add(hashCode, p);
							}
							if(personParam.length > 23) {
								p.setAreaId(enemySideAreaId);
								p.setAreaName(personParam[24]);
							}
							
							Resources.checkRoleSpriteRes((RoleSprite)personSprite, true, 3);
						}else{
							Resources.checkCortegeSpriteLikeRoleSpriteRes((CortegeSprite)personSprite, true, 3);
						}
					}else{
						String[] handleAction=StringUtils.split(personParam[12], "|");
						personSprite.setResArray(handleAction);
						Resources.checkRoleConfig(handleAction, personSprite.spriteHasAction(), true, 3);
					}
					
					personSprite.initDefault(GameLogic.actionName[0], true);
					
					playerVsPlayerStage.addEnemySideObject(personSprite);
				}
			}
			playerVsPlayerStage.setEnemySideRoleId(enemySideRoleId);
			// Uses the same key rule as the player cache, so a cross-area enemy's chat stays apart
			// from a local player with the same id.
			String hashkey=String.valueOf(enemySideRoleId);
			if(enemySideAreaId != 0 && enemySideAreaId != GameLogic.config.getMyAreaId()) {
				hashkey = enemySideAreaId + "_" + hashkey;
			}
			Vector chatList=(Vector)GameLogic.personalChatTable.get(hashkey);
			// History is read from RMS only on first use. The RMS record is keyed by my id and the
			// enemy id, without the area prefix.
			if(chatList==null){
				chatList=new Vector(4, 4);
				
				byte[] logBytes=RmsUtils.findPersonalChat(WorldStage.getMyId()+"_"+enemySideRoleId);
				if(logBytes!=null){
					String log;
					// A decoding or split failure is swallowed. Lines added so far are kept, and
					// the entry is still stored in the table.
					try {
						log = new String(logBytes, "UTF-8");
						
						// Lines are split on strret and wrapped to the stage width less 4.
						String[] content=StringUtils.split(log, String.valueOf(StringUtils.strret));
						
						for(int j=0; j<content.length; j++){
							ListUnit listUnit=new ListUnit();
							listUnit.setListContent(content[j]);
							listUnit.replaceParagraph(new Paragraph(Stage.getWidth()-4, content[j], 1, false));
							chatList.addElement(listUnit);
						}
					} catch (Exception e) {}
				}
				
				GameLogic.personalChatTable.put(hashkey, chatList);
			}
			gameLogic.hideAlert();
			GameLogic.simpleChatAlert.init(true, true);
			// When stage 400 is current, the new stage goes through event 2012 instead of
			// replacing the stage directly.
			if(gameLogic.getCanvasControlListener().getCurrentStageId()==400){
				canvasEvent.doEvent(2012, playerVsPlayerStage);
			}else{
				gameLogic.getCanvasControlListener().setCurrentStage(playerVsPlayerStage);
			}
		}
	}
	
	/**
	 * Fight playback. Field 0 is the PK result, and each later field is one attack log.
	 */
	private void parser_2013(String param) {
		String[] paraArray = StringUtils.split(param, "`B1!");
		if(paraArray.length>0) {
			Vector attackLogsList=new Vector();//攻击日志
			for(int i=1; i<paraArray.length; i++) {
				AttackLogs logs=new AttackLogs();//攻击日志
				String[] logs_para=StringUtils.split(paraArray[i], "`B2@");//日志信息
				
				logs.setAttackType(Tools.getInt(logs_para[0]));//攻击类型
				logs.setAttackTypeId(Tools.getInt(logs_para[1]));
				
				//攻击者
				if(logs_para.length>=11){
					// With 11 or more fields, the attacker's fifth value is field 10; otherwise it
					// is 0.
					logs.setAttacker(new int[]{
						Tools.getInt(logs_para[2]),
						Tools.getInt(logs_para[3]),
						Tools.getInt(logs_para[4]),
						Tools.getInt(logs_para[5]),
						Tools.getInt(logs_para[10])
					});
				}else{
					logs.setAttacker(new int[]{
						Tools.getInt(logs_para[2]),
						Tools.getInt(logs_para[3]),
						Tools.getInt(logs_para[4]),
						Tools.getInt(logs_para[5]),
						0
					});
				}
				
				//被攻击者
				Vector tmpAttackObjectList=new Vector(1);
				// Each target in field 6 is a "`B4$" record of four ints.
				String[] tmpAttackObject=StringUtils.split(logs_para[6], "`B3#");
				if(tmpAttackObject!=null&&tmpAttackObject.length>0) {
					for(int j=0; j<tmpAttackObject.length; j++){
						String[] attackObject=StringUtils.split(tmpAttackObject[j], "`B4$");
						tmpAttackObjectList.addElement(new int[]{
							Tools.getInt(attackObject[0]),
							Tools.getInt(attackObject[1]),
							Tools.getInt(attackObject[2]),
							Tools.getInt(attackObject[3])
						});
					}
				}
				logs.setAttackObject(tmpAttackObjectList);

				// Added before ljRec and the description are set. They land on the same object
				// later in this pass.
				attackLogsList.addElement(logs);
				
				//创建日志中的角色
				String[] personParam=StringUtils.split(logs_para[7], "`B3#");
				// Field 7 follows the role layout up to field 18, but the optional attack effect
				// type is at 19, not 25.
				if(personParam!=null&&personParam.length>0) {
					HumanSprite personSprite;
					
					if(Tools.getInt(personParam[1])==1){
						personSprite=new RoleSprite(0, 0);
					}else{
						personSprite=new CortegeSprite(0, 0);
					}
					
					personSprite.setId(Tools.getInt(personParam[0]));
					personSprite.setObjectIndex(Tools.getInt(personParam[2]));
					personSprite.setName(personParam[3]);
					personSprite.setRoletype(Tools.getInt(personParam[4]));
					personSprite.setSex(Tools.getInt(personParam[5]));
					personSprite.setExp(Tools.getInt(personParam[6]));
					personSprite.setLvl(Tools.getInt(personParam[7]));
					personSprite.setHp(Tools.getInt(personParam[8]));//当前HP
					personSprite.setTempHp(personSprite.getHp());
					personSprite.setHp_max(Tools.getInt(personParam[9]));//最大HP
					personSprite.setMp(Tools.getInt(personParam[10]));//当前MP
					personSprite.setTempMp(personSprite.getMp());
					personSprite.setMp_max(Tools.getInt(personParam[11]));//最大MP
					personSprite.setFightSide(Tools.getInt(personParam[13]));
					personSprite.setSingleSmallHeader(personParam[14]);
					personSprite.setSort(Tools.getInt(personParam[15]));
					personSprite.setDf(Tools.getInt(personParam[16]));
					personSprite.setAp(Tools.getInt(personParam[17]));
					personSprite.setK_wl(Tools.getInt(personParam[18]));
					if(personParam.length>19){
						personSprite.setAttackEffectType(Tools.getInt(personParam[19]));
					}
					
					//加载角色动画
					if(personParam[12]==null||personParam[12].equals("")||personParam[12].equals("null")){
						if(Tools.getInt(personParam[1])==1){
							Resources.checkRoleSpriteRes((RoleSprite)personSprite, true, 3);
						}else{
							Resources.checkCortegeSpriteLikeRoleSpriteRes((CortegeSprite)personSprite, true, 3);
						}
					}else{
						String[] handleAction=StringUtils.split(personParam[12], "|");
						personSprite.setResArray(handleAction);
						Resources.checkRoleConfig(handleAction, personSprite.spriteHasAction(), true, 3);
					}
					
					personSprite.initDefault(GameLogic.actionName[0], true);
					
					// Type 8 sends the type id as event 5, then the sprite as event 6. Other types
					// send only event 3.
					if(logs.getAttackType()==8) {
						canvasEvent.doEvent(5, String.valueOf(logs.getAttackTypeId()));
						canvasEvent.doEvent(6, personSprite);
					}else {
						canvasEvent.doEvent(3, personSprite);
					}
				}
				
				// Field 8 may be empty, leaving ljRec unset; "3`B3#5" gives {3, 5}.
				if(logs_para[8].length()>0){
					String[] ljRec=StringUtils.split(logs_para[8], "`B3#");
					int[] ljRecArray=new int[ljRec.length];
					for(int j=0; j<ljRecArray.length; j++){
						ljRecArray[j]=Tools.getInt(ljRec[j]);
					}
					logs.setLjRec(ljRecArray);
				}
				logs.setDescr(logs_para[9]);
			}
			// Result "2" passes the whole result array to event 2. Result "1" passes field 1 to
			// event 10, and only when that field exists. Other values raise neither event.
			String[] pkResult=StringUtils.split(paraArray[0], "`B2@");//PK结果
			if(pkResult[0].equals("2")) {
				canvasEvent.doEvent(2, pkResult);
			}else if(pkResult[0].equals("1")) {
				if(pkResult.length>1){
					canvasEvent.doEvent(10, pkResult[1]);
				}
			}
			// The log list goes out last, after every sprite event of this response.
			canvasEvent.doEvent(1, attackLogsList);
		}
	}
	
	private void parser_2015(String param) {
		canvasEvent.doEvent(2015, param);
	}
	
	//活动地图信息
	private void parser_2016(String param) {
		String[] paraArray = StringUtils.split(param, "`B1!");
		if(paraArray.length>0) {
			// All these activity responses share the entry keyed "29". It is created when absent
			// and written back each time.
			ActivityInfo activityInfo=(ActivityInfo)GameLogic.currentHuoDong.get(String.valueOf(29));
			if(activityInfo==null){
				activityInfo=new ActivityInfo();
				activityInfo.setCurrentActivityType(29);
			}
			activityInfo.setActivityMapId(Tools.getInt(paraArray[0]));
			// Now plus ClockItem.checkTime plus 20000 ms; with checkTime 0 that is 20 seconds
			// ahead.
			activityInfo.setActivityMessageId(System.currentTimeMillis()+ClockItem.checkTime+20000L);
			
			GameLogic.currentHuoDong.add(String.valueOf(29), activityInfo);
			WorldStage.initHdmP1();
			
			// Field 1 equal to 0 sends field 2 as event 1000. Any other value sends field 3 as
			// event 2016.
			if(Tools.getInt(paraArray[1])==0){
				canvasEvent.doEvent(1000, paraArray[2]);
			}else{
				canvasEvent.doEvent(2016, paraArray[3]);
			}
		}
	}
	
	//排行榜
	private void parser_2018(String param) {
		String[] paraArray = StringUtils.split(param, "`B1!");
		if(paraArray.length>0) {
			// One paragraph per entry, ranked from 1 in arrival order. Fields 5, 6 and 7 are
			// score, wins and losses. The entry with my own id is shown in yellow.
			Paragraph[] paragraph=new Paragraph[paraArray.length];
			for(int i=0; i<paraArray.length; i++) {
				String[] playerParam=StringUtils.split(paraArray[i], "`B2@");
				Player player = new Player();
				player.setId(Tools.getInt(playerParam[0]));
				player.setName(playerParam[1]);
				player.setSex(Tools.getInt(playerParam[2]));
				player.setRoleType(Tools.getInt(playerParam[3]));
				player.setLevel(Tools.getInt(playerParam[4]));
				player.addDesc(String.valueOf(2018), playerParam[5]);
				
				StringBuffer content=new StringBuffer();
				content.append("第"+(i+1)+"名");
				content.append("[i=3]"+player.getSmallHeader()+"[/i]");
				if(player.getId()==WorldStage.getMyId()){
					content.append("[c=ffff00]");
				}
				content.append(player.getName());
				if(player.getId()==WorldStage.getMyId()){
					content.append("[/c]");
				}
				content.append(" [c=7cff6a]"+playerParam[5]+"分[/c]");
				content.append("[c=ffd374]"+playerParam[6]+"胜");
				content.append(playerParam[7]+"败[/c]");
				
				content.append(StringUtils.strret);
				// Wrapped to the stage width less 10.
				paragraph[i]=new Paragraph(Stage.getWidth()-10, content.toString(), 1, false);
			}
			
			ActivityInfo activityInfo=(ActivityInfo)GameLogic.currentHuoDong.get(String.valueOf(29));
			if(activityInfo==null){
				activityInfo=new ActivityInfo();
				activityInfo.setCurrentActivityType(29);
			}
			
			activityInfo.setHdmParagraphG(paragraph);
			
			GameLogic.currentHuoDong.add(String.valueOf(29), activityInfo);
		}
	}
	
	//个人排名信息
	private void parser_2019(String param) {
		String[] paraArray = StringUtils.split(param, "`B1!");
		if(paraArray.length>0) {
			// Fields 0 to 3 are rank, score, wins and losses.
			StringBuffer content=new StringBuffer();
			content.append("[c=ffff00]我的排名:第"+paraArray[0]+"名[/c]");
			content.append(" [c=7cff6a]"+paraArray[1]+"分[/c]");
			content.append("[c=ffd374]"+paraArray[2]+"胜");
			content.append(paraArray[3]+"败[/c]");
			
			ActivityInfo activityInfo=(ActivityInfo)GameLogic.currentHuoDong.get(String.valueOf(29));
			if(activityInfo==null){
				activityInfo=new ActivityInfo();
				activityInfo.setCurrentActivityType(29);
			}
			activityInfo.setActivityShortMessage(content.toString());
			
			GameLogic.currentHuoDong.add(String.valueOf(29), activityInfo);
			
			// Refreshes after the short message is stored.
			WorldStage.initHdmP1();
		}
	}
	
	//获得玩家列表
	private void parser_202(String param){
		String[] paraArray = StringUtils.split(param, "`B1!");
		if(paraArray!=null&&paraArray.length>0) {
			// Initial capacity equals the entry count.
			Vector playerVector=new Vector(paraArray.length, 4);
			for(int i=0; i<paraArray.length; i++){
				String[] playerParam = StringUtils.split(paraArray[i], "`B2@");
				int playerId=Tools.getInt(playerParam[0]);
				Player player = new Player();
				player.setId(playerId);
				player.setName(playerParam[1]);
				player.setRoleType(Tools.getInt(playerParam[2]));
				player.setSex(Tools.getInt(playerParam[3]));
				player.setLevel(Tools.getInt(playerParam[4]));
				player.setRealHeadId(playerParam[5]);
				
				playerVector.addElement(player);
			}
			canvasEvent.doEvent(202, playerVector);
		}
	}
	
	//积分排名
	private void parser_2020(String param){
		String[] paraArray = StringUtils.split(param, "`B1!");//[id]`B2@[名称]`B2@[性别]`B2@[角色类型]`B2@[等级]`B2@[积分]`B2@[真实头像id]
		if(paraArray.length>0) {
			Vector list=new Vector(10, 4);
			for(int i=0; i<paraArray.length; i++) {
				String[] playerParams=StringUtils.split(paraArray[i], "`B2@");
				Player player = new Player();
				player.setId(Tools.getInt(playerParams[0]));
				player.setName(playerParams[1]);
				player.setSex(Tools.getInt(playerParams[2]));
				player.setRoleType(Tools.getInt(playerParams[3]));
				player.setLevel(Tools.getInt(playerParams[4]));
				
				StringBuffer desc = new StringBuffer();
				desc.append("积分:");
				desc.append(playerParams[5]);
				// Stored under "2020" and shown as the back string in brackets, e.g. "[积分:120]".
				player.addDesc("2020", desc.toString());
				
				player.setRealHeadId(playerParams[6]);
				player.setBackStr("[" + desc.toString() + "]");
				
				list.addElement(player);
			}
			canvasEvent.doEvent(2020, list);
		}else {
			// When the split yields no entries, null is sent.
			canvasEvent.doEvent(2020, null);//没有排名
		}
	}
	
	//战报
	private void parser_2021(String param){
		String[] paraArray = StringUtils.split(param, "`B1!");
		if(paraArray.length>0) {
			Vector reportInfo=new Vector(10, 4);
			for(int i=0; i<paraArray.length; i++) {
				String[] reportParams=StringUtils.split(paraArray[i], "`B2@");
				Player player = new Player();
				// Field 0 is the result, and fields 1 to 7 describe the opponent.
				player.setId(Tools.getInt(reportParams[1]));
				player.setName(reportParams[2]);
				player.setSex(Tools.getInt(reportParams[3]));
				player.setRoleType(Tools.getInt(reportParams[4]));
				player.setLevel(Tools.getInt(reportParams[5]));
				player.addDesc("2021", reportParams[6]);//得分
				
				player.setRealHeadId(reportParams[7]);
				
				//胜负
				player.addDesc("20211", reportParams[0]);
				if(Tools.getInt(reportParams[0])==1) {
					StringBuffer win = new StringBuffer("[c=ff4800]");
					win.append("战胜 ");
					win.append("[/c]");
					player.setFrontStr(win.toString());
				}else {
					StringBuffer lose = new StringBuffer("[c=d3d3d3]");
					lose.append("败给 ");
					lose.append("[/c]");
					player.setFrontStr(lose.toString());
				}
				StringBuffer winFenStr = new StringBuffer("[c=ffff00]");
				// A score of 15 gives "(得15分)".
				winFenStr.append("(得").append(reportParams[6]).append("分)");
				winFenStr.append("[/c]");
				player.setBackStr(winFenStr.toString());
				
				reportInfo.addElement(player);
			}
			canvasEvent.doEvent(2021, reportInfo);
		}else {
			canvasEvent.doEvent(2021, null);//没有战报
		}
	}

}
