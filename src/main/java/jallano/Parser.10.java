package jallano;
import connect.ResponseListener;

import game.CanvasEvent;
import jallano.obj.Arming;
import jallano.obj.Skill;
import jallano.obj.Stone;
import jallano.sprite.CortegeSprite;
import jallano.stage.WorldStage;
import util.Resources;
import util.StringUtils;
import util.Tools;

/**
 * Handles the companion replies. Fields are split by `B1!, and nested lists by `B2@, `B3# and `B4$
 * in turn, one level deeper for each level of nesting.
 */
public class Parser implements ResponseListener {
	private GameLogic gameLogic;
	private CanvasEvent canvasEvent;
	
	/**
	 * Full companion list: records are split by `B1! and the fields within a record by `B2@.
	 * Existing sprites are updated in place, and new ones are added to myCortegeSpriteTable.
	 */
	private void parser_380(String text) {
		String allCortege[] = StringUtils.split(text, "`B1!");
		if (allCortege.length > 0) {
			for(int i = 0; i < allCortege.length; i++) {
				// A record is parsed only when its field separator appears after position 0, so a
				// record that is empty or starts with a separator is skipped.
				if(allCortege[i].indexOf("`B2@") > 0) {
					String cortege[] = StringUtils.split(allCortege[i], "`B2@");
					if (cortege.length > 1) {
						// repeat marks a sprite already in the table. It is updated in place and
						// added to the table only when new.
						boolean repeat = true;
						CortegeSprite sprite = (CortegeSprite) GameLogic.myCortegeSpriteTable.get(cortege[1]);
						if (sprite == null) {
							repeat = false;
							sprite = new CortegeSprite(21, 38);
							sprite.setId(Tools.getInt(cortege[1]));
						}
						sprite.setFightState(Tools.getInt(cortege[0]));
						sprite.setRoletype(Tools.getInt(cortege[2]));
						sprite.setName(cortege[3]);
						sprite.setExp(Tools.getInt(cortege[5]));
						sprite.setLvl(Tools.getInt(cortege[6]));
						sprite.setHp(Tools.getInt(cortege[7]));
						sprite.setHp_max(Tools.getInt(cortege[8]));
						sprite.setMp(Tools.getInt(cortege[9]));
						sprite.setMp_max(Tools.getInt(cortege[10]));
						sprite.setAp(Tools.getInt(cortege[11]));
						sprite.setSp(Tools.getInt(cortege[12]));
						sprite.setDf(Tools.getInt(cortege[13]));
						sprite.setHp_p(Tools.getInt(cortege[14]));
						sprite.setMp_p(Tools.getInt(cortege[15]));
						sprite.setAp_p(Tools.getInt(cortege[16]));
						sprite.setSp_p(Tools.getInt(cortege[17]));
						sprite.setAttpoint(Tools.getInt(cortege[18]));
						sprite.setIntr(cortege[19]);
						sprite.setR_mz(Tools.getInt(cortege[20]));
						sprite.setR_bj(Tools.getInt(cortege[21]));
						sprite.setR_fj(Tools.getInt(cortege[22]));
						sprite.setR_zm(Tools.getInt(cortege[23]));
						sprite.setR_mf(Tools.getInt(cortege[24]));
						sprite.setR_fz(Tools.getInt(cortege[25]));
						sprite.setR_hb(Tools.getInt(cortege[26]));
						sprite.setR_lj(Tools.getInt(cortege[27]));
						sprite.setLj_count(Tools.getInt(cortege[28]));
						sprite.setK_wl(Tools.getInt(cortege[29]));
						sprite.setK_xj(Tools.getInt(cortege[30]));
						sprite.setK_suo(Tools.getInt(cortege[31]));
						sprite.setK_luan(Tools.getInt(cortege[32]));
						sprite.setK_wei(Tools.getInt(cortege[33]));
						sprite.setK_sha(Tools.getInt(cortege[34]));
						sprite.setK_yao(Tools.getInt(cortege[35]));
						sprite.setK_du(Tools.getInt(cortege[36]));
						sprite.setK_ll(Tools.getInt(cortege[37]));
						sprite.setSort(Tools.getInt(cortege[38]));
						sprite.setMqd(Tools.getInt(cortege[39]));
						sprite.setZcd(Tools.getInt(cortege[40]));
	
						String skills[] = StringUtils.split(cortege[41],"`B3#");
						if (skills != null && skills.length > 0) {
							// Skills arrive flattened at 7 tokens per skill, so 21 tokens make 3
							// skills. The token count is expected to be a multiple of 7.
							Skill[] skill = new Skill[skills.length / 7];	
							for(int j = 0; j < skills.length ; j = j + 7){	
								skill[j / 7] = new Skill();
								skill[j / 7].setId(Tools.getInt(skills[j]));
								skill[j / 7].setName(skills[j + 1]);
								skill[j / 7].setEffectType(Tools.getInt(skills[j + 2]));
								skill[j / 7].setLevel(Tools.getInt(skills[j + 3]));
								skill[j / 7].setSld(Tools.getInt(skills[j + 4]));
								skill[j / 7].setEffect(skills[j + 5]);
								skill[j / 7].setUsed(Tools.getInt(skills[j + 6]));
							}
							sprite.setSkill(skill);
						}else{
							sprite.setSkill(null);
						}
	
						sprite.setZhuan(Tools.getInt(cortege[43]));
						sprite.setRealHeadId(cortege[44]);
						sprite.setCzl(Float.parseFloat(cortege[45]));
						sprite.setHp_ini(Tools.getInt(cortege[46]));
						sprite.setMp_ini(Tools.getInt(cortege[47]));
						sprite.setAp_ini(Tools.getInt(cortege[48]));
						sprite.setSp_ini(Tools.getInt(cortege[49]));
						sprite.setSex(Tools.getInt(cortege[50]));
						sprite.setParentId(Tools.getInt(cortege[51]));
						sprite.setSingleSmallHeader(cortege[52]);
						sprite.setIsTop(Tools.getInt(cortege[53]));
	
						// Fields 54 to 56 are optional. When a shorter record updates a sprite
						// already in the table, those values keep what they held before.
						if (cortege.length > 54) {
							String arms[] = StringUtils.split(cortege[54] ,"`B3#");
							if (arms != null && arms.length > 0) {
								Arming[] armsd = new Arming[3];
								// Each equipped item takes 9 tokens, and its first token is a
								// 1-based slot number, so slot 3 lands in armsd[2]. Slots the
								// record does not name stay null.
								for(int l = 0; l < arms.length; l = l + 9) {
									int at = Tools.getInt(arms[l]) - 1;
									armsd[at] = new Arming();
									armsd[at].setId(Tools.getInt(arms[l + 1]));
									armsd[at].setName(arms[l + 2]);
									armsd[at].setDesc(arms[l + 3]);
									armsd[at].setPic(arms[l + 4]);
									armsd[at].setLevel(Tools.getInt(arms[l + 5]));
									armsd[at].setBase_id(Tools.getInt(arms[l + 6]));
									armsd[at].setTypeId(Tools.getInt(arms[l + 7]));
									String[] stones = StringUtils.split(arms[l + 8] ,"`B4$");
									if(stones != null && stones.length > 0){
										Stone[] xqStones = new Stone[3];
										// Each inlaid stone takes 6 tokens, and its last token is
										// the 1-based hole, so hole 2 goes to xqStones[1]. Twelve
										// tokens give setXqk(2).
										for(int g = 0; g < stones.length; g = g + 6){
											int k = Tools.getInt(stones[g + 5])-1;
											xqStones[k] =new Stone();
											xqStones[k].setId(Tools.getInt(stones[g]));
											xqStones[k].setName(stones[g + 1]);
											xqStones[k].setDesc(stones[g + 2]);
											xqStones[k].setPic(stones[g + 3]);
											xqStones[k].setLevel(Tools.getInt(stones[g + 4]));
										}
										armsd[at].setXqStone(xqStones);
										armsd[at].setXqk(stones.length/6);
									}
								}
								sprite.setArmingG(armsd);
								// Counts the items sent, so 18 tokens give 2, while armsd always
								// has three slots.
								sprite.setArmingNum(arms.length / 9);
							} else {
								sprite.setArmingG(null);
								sprite.setArmingNum(0);
							}
						}
	
						if(cortege.length>55){
							// Only values above 3 set the flag: 4 gives true, 3 gives false.
							sprite.setMeng(Tools.getInt(cortege[55]) > 3);
						}
						
						if(cortege.length > 56){
							sprite.setAttackEffectType(Tools.getInt(cortege[56]));
						}
						
						// Field 4 holds resource names split by "|". When it is empty, the
						// resources are checked through the sprite instead.
						if (cortege[4] != null && !cortege[4].equals("")) {
							String resArray[] = StringUtils.split(cortege[4], "|");
							sprite.setResArray(resArray);
							Resources.checkRoleConfig(resArray, sprite.spriteHasAction(), true, 1);
						} else {
							Resources.checkCortegeSpriteLikeRoleSpriteRes(sprite, true, 1);
						}
	
						// Runs once per record, after every field is set and the resources are
						// checked.
						sprite.initDefault(GameLogic.actionName[0], true);
	
						if (!repeat) {
							GameLogic.myCortegeSpriteTable.add(String.valueOf(sprite.getId()),sprite);
						}
					}
				}
			}
		}
		
		// Ids in tempCorteId are placed only after the whole table is filled, so each listed id
		// can be looked up. Index i is the slot, and 0 marks an empty slot. The list is cleared
		// afterwards, so this runs once.
		if(WorldStage.getMySprite().getTempCorteId() != null){
			for(int i = 0;i < WorldStage.getMySprite().getTempCorteId().length; i++) {
				if (WorldStage.getMySprite().getTempCorteId()[i] != 0) {
					CortegeSprite sprite = (CortegeSprite) GameLogic.myCortegeSpriteTable.get(String.valueOf(WorldStage.getMySprite().getTempCorteId()[i]));
					WorldStage.getMySprite().initCortegeSprite(sprite, i);
					WorldStage.allSpriteV.addElement(sprite);
					
					// The notice key is the code and the id joined by "_", e.g. "400_17".
					if(sprite.getZcd() < 51){
						int[] _ob = new int[3];
						_ob[0] = 400;
						_ob[1] = sprite.getId();
						WorldStage.addNewNotice(_ob[0] + "_" + _ob[1], _ob);
					}
					
				}
			}
			WorldStage.getMySprite().setTempCorteId(null);
		}
	}
	
	/**
	 * A single companion record whose fields are split directly by `B1!, with the id in field 1. A
	 * sprite not yet in the table also gets its appear motion.
	 */
	private void parser_381(String text) {
		String allCortege[] = StringUtils.split(text, "`B1!");
		if (allCortege.length > 0) {
			int id = Tools.getInt(allCortege[1]);
			
			boolean repeat = true;
			
			CortegeSprite sprite = (CortegeSprite) GameLogic.myCortegeSpriteTable.get(String.valueOf(id));
			if (sprite == null) {
				sprite = new CortegeSprite(0, 0);
				repeat = false;
			}
			
			sprite.setFightState(Tools.getInt(allCortege[0]));
			sprite.setId(id);
			sprite.setRoletype(Tools.getInt(allCortege[2]));
			sprite.setName(allCortege[3]);
			sprite.setExp(Tools.getInt(allCortege[5]));
			sprite.setLvl(Tools.getInt(allCortege[6]));
			sprite.setHp(Tools.getInt(allCortege[7]));
			sprite.setHp_max(Tools.getInt(allCortege[8]));
			sprite.setMp(Tools.getInt(allCortege[9]));
			sprite.setMp_max(Tools.getInt(allCortege[10]));
			sprite.setAp(Tools.getInt(allCortege[11]));
			sprite.setSp(Tools.getInt(allCortege[12]));
			sprite.setDf(Tools.getInt(allCortege[13]));
			sprite.setHp_p(Tools.getInt(allCortege[14]));
			sprite.setMp_p(Tools.getInt(allCortege[15]));
			sprite.setAp_p(Tools.getInt(allCortege[16]));
			sprite.setSp_p(Tools.getInt(allCortege[17]));
			sprite.setAttpoint(Tools.getInt(allCortege[18]));
			sprite.setIntr(allCortege[19]);
			sprite.setR_mz(Tools.getInt(allCortege[20]));
			sprite.setR_bj(Tools.getInt(allCortege[21]));
			sprite.setR_fj(Tools.getInt(allCortege[22]));
			sprite.setR_zm(Tools.getInt(allCortege[23]));
			sprite.setR_mf(Tools.getInt(allCortege[24]));
			sprite.setR_fz(Tools.getInt(allCortege[25]));
			sprite.setR_hb(Tools.getInt(allCortege[26]));
			sprite.setR_lj(Tools.getInt(allCortege[27]));
			sprite.setLj_count(Tools.getInt(allCortege[28]));
			sprite.setK_wl(Tools.getInt(allCortege[29]));
			sprite.setK_xj(Tools.getInt(allCortege[30]));
			sprite.setK_suo(Tools.getInt(allCortege[31]));
			sprite.setK_luan(Tools.getInt(allCortege[32]));
			sprite.setK_wei(Tools.getInt(allCortege[33]));
			sprite.setK_sha(Tools.getInt(allCortege[34]));
			sprite.setK_yao(Tools.getInt(allCortege[35]));
			sprite.setK_du(Tools.getInt(allCortege[36]));
			sprite.setK_ll(Tools.getInt(allCortege[37]));
			sprite.setSort(Tools.getInt(allCortege[38]));
			sprite.setMqd(Tools.getInt(allCortege[39]));
			sprite.setZcd(Tools.getInt(allCortege[40]));
			
			if (allCortege[4] != null && !allCortege[4].equals("")) {
				String resArray[] = StringUtils.split(allCortege[4], "|");
				sprite.setResArray(resArray);
				Resources.checkRoleConfig(resArray, sprite.spriteHasAction(), true, 1);
			} else {
				Resources.checkCortegeSpriteLikeRoleSpriteRes(sprite, true, 1);
			}
			
			// This reply carries a single record, so its lists use one separator level less than
			// the full list: skills by `B2@ and stones by `B3#.
			String skills[] = StringUtils.split(allCortege[41], "`B2@");
			if (skills != null && skills.length > 0) {
				Skill[] skill = new Skill[skills.length / 7];	
				for(int j = 0; j < skills.length ; j = j + 7){	
					skill[j / 7] = new Skill();
					skill[j / 7].setId(Tools.getInt(skills[j]));
					skill[j / 7].setName(skills[j + 1]);
					skill[j / 7].setEffectType(Tools.getInt(skills[j + 2]));
					skill[j / 7].setLevel(Tools.getInt(skills[j + 3]));
					skill[j / 7].setSld(Tools.getInt(skills[j + 4]));
					skill[j / 7].setEffect(skills[j + 5]);
					skill[j / 7].setUsed(Tools.getInt(skills[j + 6]));
				}
				sprite.setSkill(skill);
			}else{
				sprite.setSkill(null);
			}

			sprite.setZhuan(Tools.getInt(allCortege[43]));
			sprite.setRealHeadId(allCortege[44]);
			sprite.setCzl(Float.parseFloat(allCortege[45]));
			sprite.setHp_ini(Tools.getInt(allCortege[46]));
			sprite.setMp_ini(Tools.getInt(allCortege[47]));
			sprite.setAp_ini(Tools.getInt(allCortege[48]));
			sprite.setSp_ini(Tools.getInt(allCortege[49]));
			sprite.setSex(Tools.getInt(allCortege[50]));
			sprite.setParentId(Tools.getInt(allCortege[51]));
			sprite.setSingleSmallHeader(allCortege[52]);
			sprite.setIsTop(Tools.getInt(allCortege[53]));
			
			if (allCortege.length > 54) {
				String arms[] = StringUtils.split(allCortege[54] ,"`B2@");
				if (arms != null && arms.length > 0) {
					Arming[] armsd = new Arming[3];
					for(int l = 0; l < arms.length; l = l + 9){
						int at = Tools.getInt(arms[l])-1;
						armsd[at] = new Arming();
						armsd[at].setId(Tools.getInt(arms[l + 1]));
						armsd[at].setName(arms[l + 2]);
						armsd[at].setDesc(arms[l + 3]);
						armsd[at].setPic(arms[l + 4]);
						armsd[at].setLevel(Tools.getInt(arms[l + 5]));
						armsd[at].setBase_id(Tools.getInt(arms[l + 6]));
						armsd[at].setTypeId(Tools.getInt(arms[l + 7]));
						String[] stones = StringUtils.split(arms[l + 8] ,"`B3#");
						if(stones != null && stones.length > 0){
							Stone[] xqStones = new Stone[3];
							for(int g = 0; g < stones.length; g = g + 6){
								int k = Tools.getInt(stones[g + 5]) - 1;
								xqStones[k] = new Stone();
								xqStones[k].setId(Tools.getInt(stones[g]));
								xqStones[k].setName(stones[g + 1]);
								xqStones[k].setDesc(stones[g + 2]);
								xqStones[k].setPic(stones[g + 3]);
								xqStones[k].setLevel(Tools.getInt(stones[g + 4]));
							}
							armsd[at].setXqStone(xqStones);
							armsd[at].setXqk(stones.length / 6);
						}
					}
					sprite.setArmingG(armsd);
					sprite.setArmingNum(arms.length / 9);
				} else {
					sprite.setArmingG(null);
					sprite.setArmingNum(0);
				}
			}
			
			if(allCortege.length > 55){
				sprite.setMeng(Tools.getInt(allCortege[55]) > 3);
			}
			
			if(allCortege.length > 56){
				sprite.setAttackEffectType(Tools.getInt(allCortege[56]));
			}
			
			sprite.initDefault(GameLogic.actionName[0], true);

			if (!repeat) {
				sprite.setAppearMotion();
				GameLogic.myCortegeSpriteTable.add(String.valueOf(sprite.getId()),sprite);
				// A new companion with fight state 1 takes the first empty slot. If every slot is
				// taken, it stays only in the table.
				if(sprite.getFightState() == 1){
					// place the new cortege in the first free slot
					for (int i = 0; i < WorldStage.getMySprite().getCortegeSprite().length; i++) {
						if (WorldStage.getMySprite().getCortegeSprite()[i] == null) {
							WorldStage.getMySprite().initCortegeSprite(sprite, i);
							
							WorldStage.allSpriteV.addElement(sprite);
							break;
						}
					}
				}
			}
			
			// Fires for updates of existing companions as well as for new ones.
			canvasEvent.doEvent(381, null);
		}
	}
	
	private void parser_382(String text){
		String data[] = StringUtils.split(text, "`B1!");
		if (data.length > 0) {
			// Field 0 is parsed and its value discarded. The message is field 1, so the reply
			// needs at least two fields.
			Tools.getInt(data[0]);
			String msg = data[1];
			canvasEvent.doEvent(382, msg);
		}
	}
	
	private void parser_383(String text){
		String data[] = StringUtils.split(text, "`B1!");
		if (data.length > 0) {
			// Field 0 is parsed and its value discarded. The message is field 1, so the reply
			// needs at least two fields.
			Tools.getInt(data[0]);
			String msg = data[1];
			gameLogic.showAlert(msg, 11);
		}
	}
	
	private void parser_384(String text) {
		String[] cortegeIds = StringUtils.split(text, "`B1!");
		// Every current companion is taken out of the world list and the slots are cleared before
		// the new line-up is placed, so companions missing from the list disappear.
		for (int i = 0; i < WorldStage.getMySprite().getCortegeSprite().length; i++) {
			if (WorldStage.getMySprite().getCortegeSprite()[i] != null) {
				WorldStage.allSpriteV.removeElement(WorldStage.getMySprite().getCortegeSprite()[i]);
			}
		}
		WorldStage.getMySprite().clearCortegeSprite();
		if (cortegeIds.length > 0) {
			// At most three ids are used, and position i is the slot. An empty id leaves that slot
			// empty, and an id not in the table is skipped.
			for (int i = 0; i < Math.min(cortegeIds.length, 3); i++) {
				if (!cortegeIds[i].equals("")) {
					CortegeSprite sprite = (CortegeSprite) GameLogic.myCortegeSpriteTable.get(cortegeIds[i]);
					if (sprite != null) {
						WorldStage.getMySprite().initCortegeSprite(sprite, i);
						WorldStage.allSpriteV.addElement(sprite);
						
						if(sprite.getZcd() < 51){
							int[] _ob = new int[3];
							_ob[0] = 400;
							_ob[1] = sprite.getId();
							WorldStage.addNewNotice(_ob[0] + "_" + _ob[1], _ob);
						}
						
						// Code 401 is raised only for a companion of sort 3 below level 10.
						if(sprite.getLvl() < 10 && sprite.getSort() == 3){
							int[] _ob = new int[3];
							_ob[0] = 401;
							_ob[1] = sprite.getId();
							WorldStage.addNewNotice(_ob[0] + "_" + _ob[1], _ob);
						}
					}
				}
			}
			
		}
		
		// The event gets the full id array, including any ids past the third.
		canvasEvent.doEvent(384, cortegeIds);
	}
	
	private void parser_385(String text) {
		String data[] = StringUtils.split(text, "`B1!");
		if (data.length > 0) {
			for (int i = 0; i < data.length; i++) {
				int id = Tools.getInt(data[i]);
				// The key is rebuilt from the parsed number, in the same form used when sprites
				// are added. Ids not in the table are ignored, but the event still fires.
				if(GameLogic.myCortegeSpriteTable.containsKey(String.valueOf(id))){
					CortegeSprite s = (CortegeSprite) GameLogic.myCortegeSpriteTable.get(String.valueOf(id));
					GameLogic.myCortegeSpriteTable.removeByKey(String.valueOf(id));
					WorldStage.allSpriteV.removeElement(s);
				}
			}
		}
		canvasEvent.doEvent(385, null);
	}
	
	private void parser_387(String text) {
		String data[] = StringUtils.split(text, "`B1!");
		canvasEvent.doEvent(387, data);
	}
	
	private void parser_389(String text) {
		String[] datas = StringUtils.split(text, "`B1!");
		if (datas.length > 0) {
			for(int i = 0;i < datas.length; i++){
				String[] _data = StringUtils.split(datas[i], "`B2@");
				// Each record is id, hp and mp split by `B2@. Ids not in the table are skipped.
				CortegeSprite s = (CortegeSprite)GameLogic.myCortegeSpriteTable.get(_data[0]);
				if (s != null) {
					s.setHp(Tools.getInt(_data[1]));
					s.setMp(Tools.getInt(_data[2]));
				}
			}
		}
		canvasEvent.doEvent(0, null);
	}
	
	private void parser_391(String text){
		String[] data = StringUtils.split(text, "`B1!");
		if (data.length > 0) {
			// Fields are id, hp, mp, exp and mqd in that order. An unknown id changes nothing, but
			// the event still fires.
			CortegeSprite s = (CortegeSprite)GameLogic.myCortegeSpriteTable.get(data[0]);
			if (s != null) {
				s.setHp(Tools.getInt(data[1]));
				s.setMp(Tools.getInt(data[2]));
				s.setExp(Tools.getInt(data[3]));
				s.setMqd(Tools.getInt(data[4]));
			}
		}
		canvasEvent.doEvent(0, null);
	}
	
	private void parser_392(String text){
		String[] data = StringUtils.split(text, "`B1!");
		if(data!= null && data.length>0){
			CortegeSprite s = (CortegeSprite)GameLogic.myCortegeSpriteTable.get(data[0]);
			if (s != null){
				// Unlike the full records, each skill here is its own `B2@ entry, with its 7
				// fields split by `B3#.
				String skills[] = StringUtils.split(data[1],"`B2@");
				if(skills.length > 0){
					Skill[] skill = new Skill[skills.length];	
					for(int j = 0;j < skills.length; j++){	
						String[] opsI = StringUtils.split(skills[j],"`B3#");
						skill[j] = new Skill();
						skill[j].setId(Tools.getInt(opsI[0]));
						skill[j].setName(opsI[1]);
						skill[j].setEffectType(Tools.getInt(opsI[2]));
						skill[j].setLevel(Tools.getInt(opsI[3]));
						skill[j].setSld(Tools.getInt(opsI[4]));
						skill[j].setEffect(opsI[5]);
						skill[j].setUsed(Tools.getInt(opsI[6]));
					}
					s.setSkill(skill);
				}else{
					s.setSkill(null);
				}
			}
		}
		canvasEvent.doEvent(392, null);
	}
}
