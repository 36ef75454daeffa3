package jallano;
import connect.ResponseListener;

import game.CanvasEvent;
import game.MyLayer;

import jallano.obj.KillRecord;
import jallano.obj.Skill;
import jallano.obj.Task;
import jallano.obj.TaskNpc;
import jallano.sprite.CortegeSprite;
import jallano.sprite.Emeny;
import jallano.sprite.NPCSprite;
import jallano.stage.WorldStage;
import util.HashList;
import util.Resources;
import util.StringUtils;
import util.Tools;

/**
 * Turns server replies into game objects. Each method handles one reply code, with records
 * separated by "`B1!" and deeper levels by "`B2@", "`B3#" and "`B4$". Most results go into static
 * GameLogic or WorldStage state, so a later reply of the same kind replaces earlier data.
 */
public class Parser implements ResponseListener{

	private CanvasEvent canvasEvent;//畫面事件

	private GameLogic gameLogic;//遊戲邏輯


	private void parser_166(String mystr){
		// Records are split on "`B1!" and fields on "`B2@". Each record needs at least 41 fields
		// (0 to 40), or indexing throws.
		String[] tempArray1 =StringUtils.split(mystr,"`B1!");
		if(tempArray1!=null && tempArray1.length>0){
			for(int i=0;i<tempArray1.length;i++){
				String[] tempArray2 =StringUtils.split(tempArray1[i],"`B2@");
				Emeny emeny=new Emeny();
				emeny.setId(Tools.getInt(tempArray2[0]));
				emeny.setName(tempArray2[1]);
				String[] resArray =StringUtils.split(tempArray2[2],"|");
				emeny.setResArray(resArray);
				emeny.setLevel(Tools.getInt(tempArray2[3]));
				emeny.setAp(Tools.getInt(tempArray2[4]));
				emeny.setSp(Tools.getInt(tempArray2[5]));
				emeny.setHp_max(Tools.getInt(tempArray2[6]));
				emeny.setHp(Tools.getInt(tempArray2[7]));
				emeny.setMp_max(Tools.getInt(tempArray2[8]));
				emeny.setMp(Tools.getInt(tempArray2[9]));
				emeny.setAp_p(Tools.getInt(tempArray2[10]));
				emeny.setSp_p(Tools.getInt(tempArray2[11]));
				emeny.setHp_p(Tools.getInt(tempArray2[12]));
				emeny.setMp_p(Tools.getInt(tempArray2[13]));
				emeny.setCzl(Float.parseFloat(tempArray2[14]));
				emeny.setHpIni(Tools.getInt(tempArray2[15]));
				emeny.setMpIni(Tools.getInt(tempArray2[16]));
				emeny.setApIni(Tools.getInt(tempArray2[17]));
				emeny.setSpIni(Tools.getInt(tempArray2[18]));
				emeny.setSex(Tools.getInt(tempArray2[19]));
				emeny.setR_mz(Tools.getInt(tempArray2[20]));
				emeny.setR_bj(Tools.getInt(tempArray2[21]));
				emeny.setR_fj(Tools.getInt(tempArray2[22]));
				emeny.setR_zm(Tools.getInt(tempArray2[23]));
				emeny.setR_mf(Tools.getInt(tempArray2[24]));
				emeny.setR_fz(Tools.getInt(tempArray2[25]));
				emeny.setR_hb(Tools.getInt(tempArray2[26]));
				emeny.setR_lj(Tools.getInt(tempArray2[27]));
				emeny.setLj_count(Tools.getInt(tempArray2[28]));
				emeny.setK_wl(Tools.getInt(tempArray2[29]));
				emeny.setK_xj(Tools.getInt(tempArray2[30]));
				emeny.setK_luan(Tools.getInt(tempArray2[31]));
				emeny.setK_wei(Tools.getInt(tempArray2[32]));
				emeny.setK_suo(Tools.getInt(tempArray2[33]));
				emeny.setK_sha(Tools.getInt(tempArray2[34]));
				emeny.setK_yao(Tools.getInt(tempArray2[35]));
				emeny.setK_du(Tools.getInt(tempArray2[36]));
				emeny.setK_ll(Tools.getInt(tempArray2[37]));
				emeny.setFightType(Tools.getInt(tempArray2[38]));
				emeny.setRoleType(Tools.getInt(tempArray2[39]));
				emeny.setSort(Tools.getInt(tempArray2[40]));
				
				//是否可捕捉
				if(tempArray2.length>41){
					// Capture is allowed when the flag is 0, not 1. Records with only 41 fields
					// keep the Emeny default.
					emeny.setCanCatch(Tools.getInt(tempArray2[41])==0);
				}
				
				
				// The resource list is checked against the first six action names before the enemy
				// is stored.
				Resources.checkRoleConfig(resArray,new String[]{GameLogic.actionName[0],GameLogic.actionName[1],GameLogic.actionName[2],
						GameLogic.actionName[3],GameLogic.actionName[4],GameLogic.actionName[5]}, true,1);

				// Keyed by the raw id text, so a repeated id replaces the earlier enemy.
				GameLogic.groupEmenyTable.put(tempArray2[0],emeny);
			}
		}
	}

	private void parser_1677(String mystr){
		String[] tempArray1 =StringUtils.split(mystr,"`B1!");
		if(tempArray1!=null && tempArray1.length>0){
			HashList taskSource=new HashList(4,4);
			for(int i=0;i<tempArray1.length;i++){
				String[] tempArray2 =StringUtils.split(tempArray1[i],"`B2@");
				Task task=new Task();
				task.setTaskId(Tools.getInt(tempArray2[0]));
				task.setTaskName(tempArray2[1]);
				task.setTaskRequest(tempArray2[2]);
				task.setTaskPoint(tempArray2[3]);

				String[] npcArray=StringUtils.split(tempArray2[4],"`B3#");
				if(npcArray.length>0){
					TaskNpc[] taskNpcArray=new TaskNpc[npcArray.length];
					for(int j=0;j<npcArray.length;j++){
						String[] tempArray3=StringUtils.split(npcArray[j], "`B4$");
						TaskNpc taskNpc=new TaskNpc();
						taskNpc.setNpcName(tempArray3[0]);
						taskNpc.setNpcX(Tools.getInt(tempArray3[1]));
						taskNpc.setNpcY(Tools.getInt(tempArray3[2]));
						taskNpc.setNpcMapId(Tools.getInt(tempArray3[3]));
						taskNpc.setNpcMapName(tempArray3[4]);
						taskNpcArray[j]=taskNpc;
					}
					task.setTaskNpc(taskNpcArray);
				}

				task.setType(Tools.getInt(tempArray2[5]));
				task.setTaskReward(tempArray2[6]);

				taskSource.add(String.valueOf(task.getTaskId()),task);
			}
			// The list is swapped in only after every record parses, so empty input keeps the
			// previous list, and a bad record throws before replacing it.
			GameLogic.taskList=taskSource;
		}
	}


	private void parser_168(String mystr){
		String[] tempArray1 =StringUtils.split(mystr,"`B1!");
		if(tempArray1!=null && tempArray1.length>0){
			// Each record gives three ints and needs at least three fields. The alert is hidden
			// only after the event, and only when there were records.
			int[][] array=new int[tempArray1.length][3];
			for(int i=0;i<tempArray1.length;i++){
				String[] tempArray2 =StringUtils.split(tempArray1[i],"`B2@");

				array[i][0]=Tools.getInt(tempArray2[0]);
				array[i][1]=Tools.getInt(tempArray2[1]);
				array[i][2]=Tools.getInt(tempArray2[2]);
			}
			canvasEvent.doEvent(5001, array);
			gameLogic.hideAlert();
		}
	}

	private void parser_17(String mystr){
		String[] tempArray1 =StringUtils.split(mystr,"`B1!");
		// The split records are handed on unparsed; the event handler reads them.
		canvasEvent.doEvent(17, tempArray1);
	}

	private void parser_170(String mystr){
		if(mystr!=null){
			// The message body is the sprite key. The key is dropped from the table even when no
			// sprite is found, and the world list is touched only for a found one.
			NPCSprite rs=(NPCSprite)GameLogic.liveSpriteTable.get(mystr);
			GameLogic.liveSpriteTable.remove(mystr);
			if(rs!=null){
				WorldStage.allSpriteV.removeElement(rs);
			}
		}
	}

	private void parser_171(String mystr){
		GameLogic.taskKillRecord.clear();//清空杀敌记录
		WorldStage.taskTips=null;
		if(mystr.equals("0`B1!")){//没有任务
			canvasEvent.doEvent(171, null);
		}else{
			String[] tempArray1 =StringUtils.split(mystr,"`B1!");
			if(tempArray1!=null && tempArray1.length>0){
				for(int i=0;i<tempArray1.length;i++){
					String[] tempArray2 =StringUtils.split(tempArray1[i],"`B2@");
					int taskKillType=Tools.getInt(tempArray2[0]);
					// Kill records and tips are cleared before parsing, so an empty or "no task"
					// reply leaves no stale progress. Only the exact string "0`B1!" counts as "no
					// task"; anything else is parsed as records.
					StringBuffer killRequest=new StringBuffer();
					if(taskKillType==1){

						// The tip type is read only for kill tasks; 1 or 2 turns on the count
						// text, and other values leave only the record update.
						int taskTipsType=Tools.getInt(tempArray2[2]);

						String[] tempArray3 =StringUtils.split(tempArray2[1],"`B3#");
						if(tempArray3!=null && tempArray3.length>0){
							for(int m=0;m<tempArray3.length;m++){
								String[] tempArray4 =StringUtils.split(tempArray3[m],"`B4$");

								KillRecord killRecord=new KillRecord();
								killRecord.setNpcParentId(Tools.getInt(tempArray4[0]));
								killRecord.setNpcName(tempArray4[1]);
								killRecord.setKillNum(Tools.getInt(tempArray4[2]));
								killRecord.setTotalNum(Tools.getInt(tempArray4[3]));
								GameLogic.taskKillRecord.add(tempArray4[0], killRecord);

								if(taskTipsType==1||taskTipsType==2){
									// Entries are appended with no separator; for 3 of 10 killed
									// this adds "杀<name>:3/10".
									killRequest.append("杀"+killRecord.getNpcName()+":"+killRecord.getKillNum()+"/"+killRecord.getTotalNum());
								}

								if(GameLogic.taskList!=null && GameLogic.taskList.size()>0){
									// The fifth kill field is the task key; the request text is
									// rewritten only when that task is already in the list, so a
									// task list must arrive before this reply to show progress.
									Task task=(Task)GameLogic.taskList.get(tempArray4[4]);
									if(task!=null){
										task.setTaskRequest(new StringBuffer().append("打败").append(tempArray4[3]).append("个").
												append(tempArray4[1]).append("[i=1]").append(tempArray4[5]).append("[/i],").
												append("你目前已打败").append(tempArray4[2]).toString());
									}
								}

							}
						}

					}else if(taskKillType==2){//完成任务的寻找的npc名字
						killRequest.append("找");
						killRequest.append(tempArray2[2]);
					}else if(taskKillType==3){
						killRequest.append(tempArray2[2]);
					}
					// Tips are overwritten on every record, so only the last record's text is
					// shown.
					WorldStage.taskTips=killRequest.toString();
				}
			}else{
				WorldStage.taskTips=null;
			}
		}


	}

	private void parser_172(String mystr){
		// The removal is skipped when no list is loaded, but the 172 event always fires.
		if(GameLogic.taskList!=null && GameLogic.taskList.size()>0){
			GameLogic.taskList.removeByKey(mystr);
		}

		canvasEvent.doEvent(172, null);
	}


	private void parser_173(String mystr){
		String[] tempArray1 =StringUtils.split(mystr,"`B1!");
		if(tempArray1!=null && tempArray1.length>0){
			Task task=new Task();
			task.setTaskId(Tools.getInt(tempArray1[0]));
			task.setTaskName(tempArray1[1]);
			task.setTaskRequest(tempArray1[2]);
			task.setTaskPoint(tempArray1[3]);

			// A single task arrives with its fields at the top level, so the NPC delimiters are
			// one level shallower than in the task list reply (`B2@/`B3# instead of `B3#/`B4$).
			String[] npcArray=StringUtils.split(tempArray1[4],"`B2@");

			if(npcArray.length>0){
				TaskNpc[] taskNpcArray=new TaskNpc[npcArray.length];
				for(int i=0;i<npcArray.length;i++){
					String[] tempArray2=StringUtils.split(npcArray[i], "`B3#");
					TaskNpc taskNpc=new TaskNpc();
					taskNpc.setNpcName(tempArray2[0]);
					taskNpc.setNpcX(Tools.getInt(tempArray2[1]));
					taskNpc.setNpcY(Tools.getInt(tempArray2[2]));
					taskNpc.setNpcMapId(Tools.getInt(tempArray2[3]));
					taskNpc.setNpcMapName(tempArray2[4]);
					taskNpcArray[i]=taskNpc;
				}
				task.setTaskNpc(taskNpcArray);
			}

			task.setType(Tools.getInt(tempArray1[5]));
			task.setTaskReward(tempArray1[6]);

			gameLogic.setTask(task);
			canvasEvent.doEvent(173, null);
		}
	}


	private void parser_175(String mystr){//返回nep出战数据

		String[] tempArray1 =StringUtils.split(mystr,"`B1!");
		if(tempArray1!=null && tempArray1.length>0){
			// Needs at least 39 fields (0 to 38). Skills use `B2@ between entries and `B3# between
			// their 7 values.
			CortegeSprite rs=new CortegeSprite(0,0);
			rs.setId(Tools.getInt(tempArray1[0]));
			rs.setName(tempArray1[1]);
			rs.setLvl(Tools.getInt(tempArray1[3]));
			rs.setRoletype(Tools.getInt(tempArray1[4]));
			rs.setAp(Tools.getInt(tempArray1[5]));
			rs.setSp(Tools.getInt(tempArray1[6]));
			rs.setHp_max(Tools.getInt(tempArray1[7]));
			rs.setHp(Tools.getInt(tempArray1[8]));
			rs.setMp_max(Tools.getInt(tempArray1[9]));
			rs.setMp(Tools.getInt(tempArray1[10]));
			rs.setAp_p(Tools.getInt(tempArray1[11]));
			rs.setSp_p(Tools.getInt(tempArray1[12]));
			rs.setHp_p(Tools.getInt(tempArray1[13]));
			rs.setMp_p(Tools.getInt(tempArray1[14]));
			rs.setCzl(Float.parseFloat(tempArray1[15]));
			rs.setHp_ini(Tools.getInt(tempArray1[16]));
			rs.setMp_ini(Tools.getInt(tempArray1[17]));
			rs.setAp_ini(Tools.getInt(tempArray1[18]));
			rs.setSp_ini(Tools.getInt(tempArray1[19]));
			rs.setSex(Tools.getInt(tempArray1[20]));
			rs.setR_mz(Tools.getInt(tempArray1[21]));
			rs.setR_bj(Tools.getInt(tempArray1[22]));
			rs.setR_fj(Tools.getInt(tempArray1[23]));
			rs.setR_zm(Tools.getInt(tempArray1[24]));
			rs.setR_mf(Tools.getInt(tempArray1[25]));
			rs.setR_fz(Tools.getInt(tempArray1[26]));
			rs.setR_hb(Tools.getInt(tempArray1[27]));
			rs.setK_wl(Tools.getInt(tempArray1[28]));
			rs.setK_xj(Tools.getInt(tempArray1[29]));
			rs.setK_luan(Tools.getInt(tempArray1[30]));
			rs.setK_wei(Tools.getInt(tempArray1[31]));
			rs.setK_suo(Tools.getInt(tempArray1[32]));
			rs.setK_sha(Tools.getInt(tempArray1[33]));
			rs.setK_yao(Tools.getInt(tempArray1[34]));
			rs.setK_du(Tools.getInt(tempArray1[35]));
			rs.setK_ll(Tools.getInt(tempArray1[36]));

			String[] skillArray =StringUtils.split(tempArray1[37],"`B2@");

			if(skillArray!=null && skillArray.length>0){
				Skill[] skill=new Skill[skillArray.length];
				for(int j=0;j<skillArray.length;j++){
					String[] skillValueArray =StringUtils.split(skillArray[j],"`B3#");
					skill[j]=new Skill();
					skill[j].setId(Tools.getInt(skillValueArray[0]));
					skill[j].setNpcSkillBran(Tools.getInt(skillValueArray[1]));
					skill[j].setNpcSkillEran(Tools.getInt(skillValueArray[2]));
					skill[j].setName(skillValueArray[3]);
					skill[j].setEffectType(Tools.getInt(skillValueArray[4]));
					skill[j].setLevel(Tools.getInt(skillValueArray[5]));
					skill[j].setSld(Tools.getInt(skillValueArray[6]));
				}
				rs.setSkill(skill);
			}

			rs.setSort(Tools.getInt(tempArray1[38]));

			// Field 2 holds the resource list and is read here, after the stats. An empty value
			// falls back to the role-sprite resources. Resources must be checked before
			// initDefault sets the default action.
			if(tempArray1[2]!=null && !tempArray1[2].equals("")){
				String[] resArray =StringUtils.split(tempArray1[2],"|");
				rs.setResArray(resArray);
				Resources.checkRoleConfig(resArray,rs.spriteHasAction(), true,1);
			}else{
				Resources.checkCortegeSpriteLikeRoleSpriteRes(rs,true,1);
			}

			rs.initDefault(GameLogic.actionName[0],true);
			// Held until the battle reads it; a later 175 reply replaces it.
			GameLogic.npcFightTemp=rs;
		}


	}

	private void parser_176(String mystr){//有出战nep的信息回调

		String[] tempArray1 =StringUtils.split(mystr,"`B1!");
		if(tempArray1!=null && tempArray1.length>0){
			CortegeSprite rs=new CortegeSprite(0,0);
			rs.setId(Tools.getInt(tempArray1[0]));
			rs.setName(tempArray1[1]);
			rs.setLvl(Tools.getInt(tempArray1[3]));
			rs.setRoletype(Tools.getInt(tempArray1[4]));
			rs.setAp(Tools.getInt(tempArray1[5]));
			rs.setSp(Tools.getInt(tempArray1[6]));
			rs.setHp_max(Tools.getInt(tempArray1[7]));
			rs.setHp(Tools.getInt(tempArray1[8]));
			rs.setMp_max(Tools.getInt(tempArray1[9]));
			rs.setMp(Tools.getInt(tempArray1[10]));
			rs.setAp_p(Tools.getInt(tempArray1[11]));
			rs.setSp_p(Tools.getInt(tempArray1[12]));
			rs.setHp_p(Tools.getInt(tempArray1[13]));
			rs.setMp_p(Tools.getInt(tempArray1[14]));
			rs.setCzl(Float.parseFloat(tempArray1[15]));
			rs.setHp_ini(Tools.getInt(tempArray1[16]));
			rs.setMp_ini(Tools.getInt(tempArray1[17]));
			rs.setAp_ini(Tools.getInt(tempArray1[18]));
			rs.setSp_ini(Tools.getInt(tempArray1[19]));
			rs.setSex(Tools.getInt(tempArray1[20]));
			rs.setR_mz(Tools.getInt(tempArray1[21]));
			rs.setR_bj(Tools.getInt(tempArray1[22]));
			rs.setR_fj(Tools.getInt(tempArray1[23]));
			rs.setR_zm(Tools.getInt(tempArray1[24]));
			rs.setR_mf(Tools.getInt(tempArray1[25]));
			rs.setR_fz(Tools.getInt(tempArray1[26]));
			rs.setR_hb(Tools.getInt(tempArray1[27]));
			rs.setK_wl(Tools.getInt(tempArray1[28]));
			rs.setK_xj(Tools.getInt(tempArray1[29]));
			rs.setK_luan(Tools.getInt(tempArray1[30]));
			rs.setK_wei(Tools.getInt(tempArray1[31]));
			rs.setK_suo(Tools.getInt(tempArray1[32]));
			rs.setK_sha(Tools.getInt(tempArray1[33]));
			rs.setK_yao(Tools.getInt(tempArray1[34]));
			rs.setK_du(Tools.getInt(tempArray1[35]));
			rs.setK_ll(Tools.getInt(tempArray1[36]));

			String[] skillArray =StringUtils.split(tempArray1[37],"`B2@");

			if(skillArray!=null && skillArray.length>0){
				Skill[] skill=new Skill[skillArray.length];
				for(int j=0;j<skillArray.length;j++){
					String[] skillValueArray =StringUtils.split(skillArray[j],"`B3#");
					skill[j]=new Skill();
					skill[j].setId(Tools.getInt(skillValueArray[0]));
					skill[j].setNpcSkillBran(Tools.getInt(skillValueArray[1]));
					skill[j].setNpcSkillEran(Tools.getInt(skillValueArray[2]));
					skill[j].setName(skillValueArray[3]);
					skill[j].setEffectType(Tools.getInt(skillValueArray[4]));
					skill[j].setLevel(Tools.getInt(skillValueArray[5]));
					skill[j].setSld(Tools.getInt(skillValueArray[6]));
				}
				rs.setSkill(skill);
			}

			rs.setSort(Tools.getInt(tempArray1[38]));

			if(tempArray1[2]!=null && !tempArray1[2].equals("")){
				String[] resArray =StringUtils.split(tempArray1[2],"|");
				rs.setResArray(resArray);
				Resources.checkRoleConfig(resArray,rs.spriteHasAction(), true,1);
			}else{
				Resources.checkCortegeSpriteLikeRoleSpriteRes(rs,true,1);
			}

			rs.initDefault(GameLogic.actionName[0],true);



			// This reply needs a 40th field holding at least six AI values separated by `B2@.
			String[] aiRandArray =StringUtils.split(tempArray1[39],"`B2@");
			rs.setAiRand(new int[]{
					Tools.getInt(aiRandArray[0]),
					Tools.getInt(aiRandArray[1]),
					Tools.getInt(aiRandArray[2]),
					Tools.getInt(aiRandArray[3]),
					Tools.getInt(aiRandArray[4]),
					Tools.getInt(aiRandArray[5])
			});

			rs.setAiNpc(true);

			GameLogic.mercenary=rs;

		}else{
			// An empty reply means no companion is in battle, so the stored one is cleared.
			GameLogic.mercenary=null;
		}

	}

	private void parser_178(String mystr){
		String[] tempArray1 =StringUtils.split(mystr,"`B1!");
		// Acts only on exactly two values. Both are multiplied by the layer zoom, so with zoom 2,
		// "10`B1!20" appends at 20, 40.
		if(tempArray1!=null && tempArray1.length==2){
			GameLogic.appendWuShiQu(Tools.getInt(tempArray1[0])*MyLayer.getZoom(),Tools.getInt(tempArray1[1])*MyLayer.getZoom());
		}
	}
	
	private void parser_179(String mystr){
		// The raw string is passed on without splitting.
		canvasEvent.doEvent(179, mystr);
	}

}
