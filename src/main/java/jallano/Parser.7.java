package jallano;

import connect.CommunicationManager;
import connect.ResponseListener;

import game.CanvasEvent;
import game.MyLayer;
import java.util.Vector;
import jallano.obj.Sect;
import jallano.obj.Skill;
import jallano.obj.Title;
import jallano.sprite.CortegeSprite;
import jallano.sprite.Player;
import jallano.sprite.RoleSprite;
import jallano.stage.WorldStage;
import util.Resources;
import util.RmsUtils;
import util.StringUtils;
import util.Tools;

/**
 * Receives server responses. Each parser_N splits one message type into records on "`B1!", fields
 * on "`B2@" and sub-fields on "`B3#", then updates game state or raises a canvas event.
 */
public class Parser implements ResponseListener{

	private GameLogic gameLogic;
	private CanvasEvent canvasEvent;

	/**把大字符串切割，并解析成各对象供显示和后续操作*/
	private void parser_2022(String msg_in){
		String[] msgs = StringUtils.split(msg_in, "`B1!");
		Vector<Object> frmDataV = null;
		if(msgs.length > 0){
			frmDataV = new Vector<Object>(10,4);
			for(int i=0; i<msgs.length; i++){
				String[] childMsgs = StringUtils.split(msgs[i], "`B2@");
				Player player  = new Player();
				player.setId(Tools.getInt(childMsgs[1]));
				player.setName(childMsgs[2]);
				player.setSex(Tools.getInt(childMsgs[3]));
				player.setRoleType(Tools.getInt(childMsgs[4]));
				player.setLevel(Tools.getInt(childMsgs[5]));
				// Each record needs at least 8 fields or indexing throws. Field 0 is not a player
				// attribute and is stored last, under key "20221".
				player.addDesc("2022", childMsgs[6]);
				player.setRealHeadId(childMsgs[7]);
				
				player.addDesc("20221", childMsgs[0]);
				frmDataV.addElement(player);
			}
			canvasEvent.doEvent(2022, frmDataV);
		}else{
			canvasEvent.doEvent(2022, null);
		}
	}
	
	/**把大字符串切割，并解析成各对象供显示和后续操作*/
	private void parser_2023(String msg_in){
		String[] msgs = StringUtils.split(msg_in, "`B1!");
		if(msgs.length > 0){
			StringBuffer s=new StringBuffer();
			for(int i=0; i<msgs.length; i++){
				String[] childMsgs = StringUtils.split(msgs[i], "`B2@");
				s.append("{c}");
				s.append(2024);
				s.append("#");
				s.append(childMsgs[1]);
				s.append("{/c}");
				s.append("{op}");
				s.append(20);
				s.append("#");
				s.append("您可以领的奖励如下：" + StringUtils.strret + childMsgs[2]);
				s.append("#");
				s.append("提交领取奖励请求中，请稍候");
				s.append("#");
				s.append(childMsgs[0]);
				s.append("#");
				s.append("{/op}");
				s.append("{br/}");
			}
			StringBuffer sb=new StringBuffer();
			sb.append("{show}");
			sb.append("你要领哪份奖励？");
			sb.append("{/show}");
			sb.append(s.toString());
			// Each record becomes one option in a markup script registered under id 2024. Field 0
			// goes last in the option and is carried with the claim request. Empty input registers
			// nothing and fires no event.
			GameLogic.addFunSpriteConfig(String.valueOf(2024), sb.toString());
			canvasEvent.doEvent(2023, null);
		}
	}
	
	/**把大字符串切割，并解析成各对象供显示和后续操作*/
	private void parser_2025(String msg_in){
		String[] msgs = StringUtils.split(msg_in, "`B1!");
		Vector<Object> frmDataV = null;
		if(msgs.length > 0){
			frmDataV = new Vector<Object>(10,4);
			for(int i=0; i<msgs.length; i++){
				String[] childMsgs = StringUtils.split(msgs[i], "`B2@");
				Player player  = new Player();
				player.setId(Tools.getInt(childMsgs[0]));
				player.setName(childMsgs[1]);
				player.setSex(Tools.getInt(childMsgs[2]));
				player.setRoleType(Tools.getInt(childMsgs[3]));
				player.setLevel(Tools.getInt(childMsgs[4]));
				StringBuffer s=new StringBuffer();
				s.append("积分:");
				s.append(childMsgs[5]);
				s.append(" ");
				// For fields 120, 5 and 3 this gives "积分:120 [c=ffd374]5胜[/c][c=74d6ff]3败[/c]"
				// plus a line break. The same text, in brackets, becomes the back string.
				s.append("[c=ffd374]"+childMsgs[6]+"胜[/c]");
				s.append("[c=74d6ff]"+childMsgs[7]+"败[/c]");
				s.append(StringUtils.strret);
				player.addDesc("2025", s.toString());
				player.setRealHeadId(childMsgs[6]);
				player.setBackStr("["+s.toString()+"]");
				frmDataV.addElement(player);
			}
			canvasEvent.doEvent(2025, frmDataV);
		}else{
			canvasEvent.doEvent(2025, null);
		}
	}
	
	private void parser_2026(String msg_in){
		canvasEvent.doEvent(2026, msg_in);
	}
	
	private void parser_2051(String msg_in){
		// The message is shown first. Then the stored login history is cleared and the
		// account-change flag is set.
		canvasEvent.doEvent(1000, msg_in);
		GameLogic.config.clearLoginHistroy();
		this.gameLogic.isChangeAccount = true;
	}
	
	private void parser_206(String msg_in){
		if(GameLogic.mySect!=null){
			String[] msgs = StringUtils.split(msg_in, "`B1!");
			if(msgs.length > 0){
				// Needs all six fields once any record is present. Event 206 fires even for empty
				// input, but nothing happens at all when there is no sect.
				GameLogic.mySect.setSectK_1(Tools.getInt(msgs[0]));
				GameLogic.mySect.setSectK_2(Tools.getInt(msgs[1]));
				GameLogic.mySect.setSupply(msgs[2]);
				GameLogic.mySect.setK_1(msgs[3]);
				GameLogic.mySect.setK_2(msgs[4]);
				GameLogic.mySect.setMoney(msgs[5]);
			}
			canvasEvent.doEvent(206, null);
		}
	}
	
	/**把大字符串切割，并解析成各对象供显示和后续操作*/
	private void parser_209(String msg_in){
		// Only updates the sect; no event is raised.
		if(GameLogic.mySect!=null){
			String[] msgs = StringUtils.split(msg_in, "`B1!");
			if(msgs.length > 0){
				GameLogic.mySect.setChairmanId(Tools.getInt(msgs[0]));
				GameLogic.mySect.setChairmanName(msgs[1]);
				GameLogic.mySect.setMemberNum(Tools.getInt(msgs[2]));
				GameLogic.mySect.setAceNum(Tools.getInt(msgs[3]));
			}
		}
	}
	
	private void parser_21(String msg_in){
		String[] msgs = StringUtils.split(msg_in, "`B1!");
		Vector<Object> frmDataV = null;
		if(msgs!=null&&msgs.length > 0){
			frmDataV = new Vector<Object>(4,4);
			for(int i=0; i<msgs.length; i++){
				String[] childMsgs = StringUtils.split(msgs[i], "`B2@");
				int playerId = Tools.getInt(childMsgs[0]);
				Player player = new Player();
				player.setId(playerId);
				player.setName(childMsgs[1]);
				player.setLevel(Tools.getInt(childMsgs[2]));
				player.setSex(Tools.getInt(childMsgs[3]));
				player.setRoleType(Tools.getInt(childMsgs[4]));
				player.setRealHeadId(childMsgs[5]);
				frmDataV.addElement(player);
			}
			if(frmDataV.size()==0){
				canvasEvent.doEvent(19, null);
			}else{
				canvasEvent.doEvent(19, frmDataV);
			}
		}else{
			canvasEvent.doEvent(19, null);
		}
	}
	
	private void parser_211(String msg_in){
		String[] msgs = StringUtils.split(msg_in, "`B1!");
		if(msgs!=null&&msgs.length > 0){
			Sect sect=new Sect();
			sect.setId(Tools.getInt(msgs[0]));
			sect.setName(msgs[1]);
			sect.setIntr(msgs[2]);
			sect.setMoney(msgs[3]);
			sect.setChairmanId(Tools.getInt(msgs[4]));
			sect.setChairmanName(msgs[5]);
			sect.setMinLevelIn(Tools.getInt(msgs[6]));
			sect.setMemberNum(Tools.getInt(msgs[7]));
			sect.setAceNum(Tools.getInt(msgs[8]));
			sect.setPopular(msgs[9]);
			sect.setLevel(Tools.getInt(msgs[10]));
			sect.setState(Tools.getInt(msgs[11]));
			canvasEvent.doEvent(211, sect);
		}else{
			canvasEvent.doEvent(211, null);
		}
	}
	
	private void parser_212(String msg_in){
		WorldStage.getMySprite().setMissionState(msg_in);
	}
	
	private void parser_213(String msg_in){
		String[] msgs = StringUtils.split(msg_in, "`B1!");
		if(msgs.length > 0){
			// Both exp fields must be present once any field is present.
			WorldStage.getMySprite().setExp(Tools.getInt(msgs[0]));
			WorldStage.getMySprite().setLastExp(Tools.getInt(msgs[1]));
		}
	}
	
	private void parser_214(String msg_in){
		String[] msgs = StringUtils.split(msg_in, "`B1!");
		if(msgs!=null&&msgs.length > 0){
			Skill[] skills=new Skill[msgs.length];
			for(int i=0;i<msgs.length;i++){
				String[] part = StringUtils.split(msgs[i], "`B2@");
				Skill skill=new Skill();
				skill.setId(Tools.getInt(part[0]));
				skill.setName(part[1]);
				skill.setEffectType(Tools.getInt(part[2]));
				skill.setLevel(Tools.getInt(part[3]));
				skill.setSld(Tools.getInt(part[4]));
				skill.setUsed(Tools.getInt(part[5]));
				skill.setEffect(part[6]);
				skills[i]=skill;
			}
			WorldStage.getMySprite().setSkill(skills);
		}else{
			WorldStage.getMySprite().setSkill(null);
		}
	}
	
	private void parser_215(String msg_in){
		String[] msgs = StringUtils.split(msg_in, "`B1!");
		if(msgs!=null&&msgs.length > 0){
			WorldStage.getMySprite().setLocateId(Tools.getInt(msgs[0]));
			WorldStage.getMySprite().setLocateName(msgs[1]);
			WorldStage.getMySprite().setLocateX(Tools.getInt(msgs[2]));
			WorldStage.getMySprite().setLocateY(Tools.getInt(msgs[3]));
			WorldStage.getMySprite().setLocateFightType(Tools.getInt(msgs[4]));
		}
	}
	
	private void parser_216(String msg_in){
		String[] msgs = StringUtils.split(msg_in, "`B1!");
		if(msgs!=null&&msgs.length > 0){
			WorldStage.getMySprite().setPk_flag(Tools.getInt(msgs[0]));
			// A pk flag above 2 marks the player with a red name; message 300 uses the same rule.
			WorldStage.getMySprite().setRedName(Tools.getInt(msgs[0])>2?true:false);
			WorldStage.getMySprite().setKillNum(Tools.getInt(msgs[1]));
		}
	}
	
	private void parser_217(String msg_in){
		String[] msgs = StringUtils.split(msg_in, "`B1!");
		if(msgs!=null&&msgs.length > 0){
			WorldStage.getMySprite().setRealHeadId(msgs[0]);
		}
	}
	
	private void parser_3(String msg_in){
		String[] msgs = StringUtils.split(msg_in, "`B1!");
		int flag=Tools.getInt(msgs[0]);
		// Flag 0 is success. The session id goes to the connection layer and to the config, and
		// the config is persisted. Flag 1 shows field 1 as an error. Any other flag is ignored.
		if(flag==0){
			canvasEvent.doEvent(30, msgs[1]);
			CommunicationManager.setSid(msgs[2]);
			GameLogic.config.setAlreadyReg(true);
			GameLogic.config.setSid(msgs[2]);
			RmsUtils.saveConfig(GameLogic.config);
			// Fields 3 and 4 are optional and read only when present.
			if(msgs.length>3){
				GameLogic.payForChannel=Tools.getInt(msgs[3]);
			}
			if(msgs.length>4){
				GameLogic.baiduAccessToken=msgs[4];
			}
			
		}else if(flag==1){
			canvasEvent.doEvent(1000, msgs[1]);
		}
	}
	
	private void parser_300(String msg_in){
		String[] msgs = StringUtils.split(msg_in, "`B1!");
		if(msgs.length > 35){	
			RoleSprite mySprite=WorldStage.getMySprite();
			try{
				mySprite.setIsMe(true);
				mySprite.setId(Tools.getInt(msgs[0]));
				mySprite.setUserid(Tools.getInt(msgs[1]));
				mySprite.setRoletype(Tools.getInt(msgs[2]));
				mySprite.setName(msgs[3]);
				mySprite.setSingleSmallHeader(msgs[4]);
				mySprite.setSilver(Tools.getInt(msgs[7]));
				// Needs more than 36 fields before anything is applied, but reads up to index 84.
				// Any exception ends the update where it occurred: fields set before it stay set,
				// and event 5000 is not sent.
				mySprite.setGold(Tools.getInt(msgs[8]));
				mySprite.setSex(Tools.getInt(msgs[9]));
				mySprite.setExp(Tools.getInt(msgs[11]));
				mySprite.setLvl(Tools.getInt(msgs[12]));
				mySprite.setHp(Tools.getInt(msgs[13]));
				mySprite.setHp_max(Tools.getInt(msgs[14]));
				mySprite.setMp(Tools.getInt(msgs[15]));
				mySprite.setMp_max(Tools.getInt(msgs[16]));
				mySprite.setAp(Tools.getInt(msgs[17]));
				mySprite.setSp(Tools.getInt(msgs[18]));
				mySprite.setDf(Tools.getInt(msgs[19]));
				mySprite.setWeight(Tools.getInt(msgs[20]));
				mySprite.setHp_p(Tools.getInt(msgs[21]));
				mySprite.setMp_p(Tools.getInt(msgs[22]));
				mySprite.setAp_p(Tools.getInt(msgs[23]));
				mySprite.setSp_p(Tools.getInt(msgs[24]));
				mySprite.setAttpoint(Tools.getInt(msgs[25]));
				mySprite.setSpouseName(msgs[26].equals("")?null:msgs[26]);
				int pk_flag=Tools.getInt(msgs[29]);
				mySprite.setPk_flag(pk_flag);
				mySprite.setRedName(pk_flag>2?true:false);
				mySprite.setHuoyuedu(Tools.getInt(msgs[33]));
				mySprite.initDefault(GameLogic.actionName[0], true);
				Resources.checkRoleSpriteRes(mySprite, true, 1);
				mySprite.setPosition(Tools.getInt(msgs[34])*MyLayer.getZoom(), Tools.getInt(msgs[35])*MyLayer.getZoom());

				mySprite.setRealHeadId(msgs[36]);
				
				String[] part=StringUtils.split(msgs[37], "`B2@");
				// With no cortege sprites loaded yet, only the ids are kept on the sprite for
				// later. Otherwise up to three slots are filled.
				if(GameLogic.myCortegeSpriteTable.size()==0){
					int[] corteIds=new int[3];
					for (int i = 0; i < part.length; i++) {
						corteIds[i]=Tools.getInt(part[i]);
					}
					mySprite.setTempCorteId(corteIds);
				}else {
					for(int i=0;i<Math.min(part.length, 3);i++){
						// An empty id leaves its slot unset, so slot i still matches position i in
						// the list.
						if(!part[i].equals("")){
							CortegeSprite cortegeSprite=(CortegeSprite)GameLogic.myCortegeSpriteTable.get(part[i]);
							mySprite.initCortegeSprite(cortegeSprite, i);
							WorldStage.allSpriteV.addElement(cortegeSprite);
							// A cortege with zcd below 51 queues notice type 400, keyed
							// "400_<id>". The third array entry stays 0.
							if(cortegeSprite.getZcd()<51){
								int[] mes=new int[3];
								mes[0]=400;
								mes[1]=cortegeSprite.getId();
								WorldStage.addNewNotice(mes[0]+"_"+mes[1], mes);
							}
						}
					}
					
				}
				
				
				mySprite.setLastExp(Long.parseLong(msgs[38]));
				mySprite.setEffect(Tools.getInt(msgs[39]));
				// Effect values are comma-separated integers, so "3,0,12" gives {3, 0, 12}.
				String[] effectValue=StringUtils.split(msgs[40], ",");
				if(effectValue.length>0){
					int[] e=new int[effectValue.length];
					for(int i=0;i<e.length;i++){
						e[i]=Tools.getInt(effectValue[i]);
					}
					mySprite.setEffectValue(e);
				}else{
					mySprite.setEffectValue(null);
				}
				mySprite.setR_mz(Tools.getInt(msgs[41]));
				mySprite.setR_bj(Tools.getInt(msgs[42]));
				mySprite.setR_fj(Tools.getInt(msgs[43]));
				mySprite.setR_zm(Tools.getInt(msgs[44]));
				mySprite.setR_mf(Tools.getInt(msgs[45]));
				mySprite.setR_fz(Tools.getInt(msgs[46]));
				mySprite.setR_hb(Tools.getInt(msgs[47]));
				mySprite.setR_lj(Tools.getInt(msgs[48]));
				mySprite.setLj_count(Tools.getInt(msgs[49]));
				mySprite.setK_wl(Tools.getInt(msgs[50]));
				mySprite.setK_xj(Tools.getInt(msgs[51]));
				mySprite.setK_wei(Tools.getInt(msgs[52]));
				mySprite.setK_luan(Tools.getInt(msgs[53]));
				mySprite.setK_suo(Tools.getInt(msgs[54]));
				mySprite.setK_sha(Tools.getInt(msgs[55]));
				mySprite.setK_yao(Tools.getInt(msgs[56]));
				mySprite.setK_ll(Tools.getInt(msgs[57]));
				mySprite.setK_du(Tools.getInt(msgs[58]));
				
				// Skills use the same seven sub-fields as message 214, but separated by "`B3#"
				// because "`B2@" splits the list here.
				String[] skills=StringUtils.split(msgs[59], "`B2@");
				if(skills!=null&&skills.length>0){
					Skill[] newSkills=new Skill[skills.length];
					for(int i=0;i<newSkills.length;i++){
						String[] part2=StringUtils.split(skills[i], "`B3#");
						Skill skill=new Skill();
						skill.setId(Tools.getInt(part2[0]));
						skill.setName(part2[1]);
						skill.setEffectType(Tools.getInt(part2[2]));
						skill.setLevel(Tools.getInt(part2[3]));
						skill.setSld(Tools.getInt(part2[4]));
						skill.setUsed(Tools.getInt(part2[5]));
						skill.setEffect(part2[6]);
						newSkills[i]=skill;
					}
					mySprite.setSkill(newSkills);
				}
				mySprite.setHomePlaceId(Tools.getInt(msgs[60]));
				mySprite.setKillNum(Tools.getInt(msgs[61]));
				mySprite.setMax_weight(Tools.getInt(msgs[62]));
				mySprite.setSpouseId(Tools.getInt(msgs[63]));
				//头衔列表
				String[] titles=StringUtils.split(msgs[64], "`B2@");
				if(titles!=null&&titles.length>0){
					Vector<Title> v=new Vector<Title>(titles.length,4);
					for(int i=0;i<titles.length;i++){
						String[] part2=StringUtils.split(titles[i], "`B3#");
						Title title=new Title();
						title.setId(Tools.getInt(part2[0]));
						title.setName(part2[1]);
						title.setState(Tools.getInt(part2[2]));
						title.setType(Tools.getInt(part2[3]));
						StringBuffer sb=new StringBuffer();
						// State 2 marks the title currently shown. It is drawn white with a
						// suffix; the others are drawn grey. Only a type 2 title turns showTitle
						// on.
						if(title.getState()==2){
							sb.append("[c=ffffff]");
							sb.append(title.getName());
							sb.append("(当前显示)");
							sb.append("[/c]");
						}else{
							sb.append("[c=bbbbbb]");
							sb.append(title.getName());
							sb.append("[/c]");
						}
						title.setTitleStr(sb.toString());
						v.addElement(title);
						if(title.getState()==2){
							mySprite.setTitleId(title.getId());
							mySprite.setTitleName(title.getName());
							if(title.getType()==2){
								mySprite.setShowTitle(true);
							}else{
								mySprite.setShowTitle(false);
							}
						}
					}
					mySprite.setTitleV(v);
				}
				mySprite.setBuildingLevel(Tools.getInt(msgs[65]));
				mySprite.setHomeplace(msgs[66]);
				mySprite.setPayRecord(Tools.getInt(msgs[67]));
				mySprite.setMasterId(Tools.getInt(msgs[68]));
				mySprite.setMasterName(msgs[69].equals("")?null:msgs[69]);
				// Only the number of disciples is kept on the sprite.
				String[] disciple=StringUtils.split(msgs[70], "`B2@");
				if(disciple!=null&&disciple.length>0){
					String[] discipleStr=new String[disciple.length];
					for(int i=0;i<disciple.length;i++){
						String[] discpleInfos=StringUtils.split(disciple[i], "`B3#");
						discipleStr[i]=new StringBuilder(String.valueOf(discpleInfos[1]))
						.append("[")
						.append(discpleInfos[0])
						.append("]").toString();
					}
					mySprite.setDiscipleNum(disciple.length);
				}else{
					mySprite.setDiscipleNum(0);
				}
				mySprite.setMissionState(msgs[71]);
				mySprite.setBodyNum(Tools.getInt(msgs[72]));
				mySprite.setFightState(Tools.getInt(msgs[73]));
				mySprite.setCanGetBodyNum(Tools.getInt(msgs[74]));
				mySprite.setUserBodyNum(Tools.getInt(msgs[75]));
				mySprite.setIsGetBodyNum(Tools.getInt(msgs[76])==0?false:true);
				
				mySprite.setLocateId(Tools.getInt(msgs[77]));
				mySprite.setLocateName(msgs[78]);
				mySprite.setLocateX(Tools.getInt(msgs[79]));
				mySprite.setLocateY(Tools.getInt(msgs[80]));
				mySprite.setLocateFightType(Tools.getInt(msgs[81]));	
				gameLogic.setStrangeSetConfig(Tools.getInt(msgs[82]));
				gameLogic.setShowPersonNumConfig(Tools.getInt(msgs[83]));
				WorldStage.getMySprite().setMoreWeightTime(Tools.getLong(msgs[84]));
				// Field 85 is optional; older payloads end at 84.
				if(msgs.length>85){
					mySprite.setResetPoint(Tools.getInt(msgs[85])==1);
				}
				mySprite.setHasDetail(true);
				// Registers the player's own sprite among the area players, keyed by its id as a
				// string.
				WorldStage.areaPlayerSprites.add(String.valueOf(mySprite.getId()), mySprite);
				// Packs the position into one number as x*10000+y, so x=120, y=45 gives "1200045".
				// The long literal keeps the product from overflowing int. Splitting it back apart
				// only works while y stays below 10000.
				canvasEvent.doEvent(5000, String.valueOf(mySprite.getX()*10000L+mySprite.getY()));
			}catch(Exception e){
			}
		}
	}
	
	/**把大字符串切割，并解析成各对象供显示和后续操作*/
	private void parser_30000(String msg_in){
		String[] msgs = StringUtils.split(msg_in, "`B1!");
		String[] msgsNew=new String[msgs.length];
		for(int i=0;i<msgs.length;i++){
			// Every "|" in each record becomes a line break before the records are handed on.
			msgsNew[i]=StringUtils.replaceAll(msgs[i], "|", String.valueOf(StringUtils.strret));
		}
		canvasEvent.doEvent(30000, msgsNew);
	}
}
