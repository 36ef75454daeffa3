package jallano;
import connect.ResponseListener;

import game.CanvasEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import jallano.obj.Arming;
import jallano.obj.ObjectSG;
import jallano.obj.Stone;
import jallano.sprite.HorseSprite;
import jallano.stage.WorldStage;
import util.Resources;
import util.StringUtils;
import util.Tools;

/**
 * Turns response bodies into inventory entries (equipment, stones, horses) and player state, then
 * fires a canvas event whose id matches the handler number.
 */
public class Parser implements ResponseListener {
	
	private GameLogic gameLogic;
	private CanvasEvent canvasEvent;
	
	/**
	 * Equipment list. Records are split by "`B1!" and fields by "`B2@". Each entry is keyed
	 * "type.id", e.g. type 9, id 15 gives "9.15".
	 */
	private void parser_320(String content) {
		String[] data = StringUtils.split(content, "`B1!");
		if (data.length > 0) {
			String[] tmp = null;
			Arming node = null;
			for (int i = 0; i < data.length; i++) {
				// A value greater than 0 skips records that have no field separator or that start
				// with one.
				if (data[i].indexOf("`B2@") > 0) {
					tmp = StringUtils.split(data[i], "`B2@");
					if (tmp.length > 41) {
						node = new Arming();
						node.setId(Tools.getInt(tmp[0]));
						node.setName(tmp[1]);
						node.setClass_id(Tools.getInt(tmp[2]));
						node.setTypeId(Tools.getInt(tmp[3]));
						node.setBase_id(Tools.getInt(tmp[4]));
						node.setPic(tmp[5]);
						node.setDesc(tmp[6]);
						node.setLevel(Tools.getInt(tmp[7]));
						node.setWeight(Tools.getInt(tmp[8]));

						node.setN_qx(Tools.getInt(tmp[9]));
						node.setN_jl(Tools.getInt(tmp[10]));
						node.setN_ll(Tools.getInt(tmp[11]));
						node.setN_mj(Tools.getInt(tmp[12]));
						node.setN_level(Tools.getInt(tmp[13]));

						node.setK_wl(Tools.getInt(tmp[14]));
						node.setK_xj(Tools.getInt(tmp[15]));
						node.setK_suo(Tools.getInt(tmp[16]));
						node.setK_luan(Tools.getInt(tmp[17]));
						node.setK_wei(Tools.getInt(tmp[18]));
						node.setK_sha(Tools.getInt(tmp[19]));
						node.setK_yao(Tools.getInt(tmp[20]));
						node.setK_du(Tools.getInt(tmp[21]));
						node.setK_ll(Tools.getInt(tmp[22]));

						node.setAp(Tools.getInt(tmp[23]));
						node.setDf(Tools.getInt(tmp[24]));
						node.setHp(Tools.getInt(tmp[25]));
						node.setMp(Tools.getInt(tmp[26]));
						node.setSp(Tools.getInt(tmp[27]));
						node.setA_qx(Tools.getInt(tmp[28]));
						node.setA_jl(Tools.getInt(tmp[29]));
						node.setA_ll(Tools.getInt(tmp[30]));
						node.setA_mj(Tools.getInt(tmp[31]));

						node.setR_mz(Tools.getInt(tmp[32]));
						node.setR_bj(Tools.getInt(tmp[33]));
						node.setR_fj(Tools.getInt(tmp[34]));
						node.setR_zm(Tools.getInt(tmp[35]));
						node.setR_mf(Tools.getInt(tmp[36]));
						node.setR_fz(Tools.getInt(tmp[37]));
						node.setR_hb(Tools.getInt(tmp[38]));
						node.setR_lj(Tools.getInt(tmp[39]));
						node.setLj_count(Tools.getInt(tmp[40]));
						node.setIs_lock(Tools.getInt(tmp[41]));
						String[] stone = StringUtils.split(tmp[43], "`B3#");
						if (stone != null && stone.length > 0) {
							Stone[] tmpstone = new Stone[3];
							// Each inlaid stone takes six fields, the sixth being its 1-based
							// slot, so slot 1..3 maps to index 0..2. Twelve fields give two stones
							// and setXqk(2).
							for (int j = 0; j < stone.length; j += 6) {
								int location = Tools.getInt(stone[j + 5]) - 1;
								tmpstone[location] = new Stone();
								tmpstone[location].setId(Tools
										.getInt(stone[j]));
								tmpstone[location].setName(stone[j + 1]);
								tmpstone[location].setDesc(stone[j + 2]);
								tmpstone[location].setPic(stone[j + 3]);
								tmpstone[location].setLevel(Tools
										.getInt(stone[j + 4]));
							}
							node.setXqStone(tmpstone);
							node.setXqk(stone.length / 6);
						}// 镶嵌宝石
						node.setRoleType(Tools.getInt(tmp[44]));
						node.setBuildObjectId(Tools.getInt(tmp[45]));
						// A suit holds name, effect and max level. When the field is absent, the
						// existing suit flag is left unchanged.
						if (tmp.length > 46) {
							String[] suit = StringUtils.split(tmp[46], "`B3#");
							if (suit != null && suit.length > 0) {
								node.setSuit(true);
								node.setSuitName(suit[0]);
								node.setSuitEffect(suit[1]);
								node.setSuitMaxLevel(Tools.getInt(suit[2]));
							} else {
								node.setSuit(false);
							}
						}
						GameLogic.myArmingObject.add(String.valueOf(node
								.getType())
								+ "." + String.valueOf(node.getId()), node);
					}
				}
			}
		}
		// Runs even when the content holds no records.
		GameLogic.initArmingLevel(false);
	}

	private void parser_325(String content) {
		String[] data = StringUtils.split(content, "`B1!");
		if (data.length > 0) {
			int[] bodyarming = new int[6];
			// The first field is skipped. Fields 1.. fill the six body slots in order, so at most
			// seven fields fit.
			for (int i = 1; i < data.length; i++) {
				bodyarming[i - 1] = Tools.getInt(data[i]);
			}
			gameLogic.setBodyArming(bodyarming);
		}
		
		GameLogic.initArmingLevel(false);
	}

	private void parser_326(String content) {
		String[] s = StringUtils.split(content, "`B1!");
		if (s.length > 0) {
			WorldStage.getMySprite().setBodyNum(Tools.getInt(s[0]));
			WorldStage.getMySprite().setFightState(Tools.getInt(s[1]));
			WorldStage.getMySprite().setCanGetBodyNum(Tools.getInt(s[2]));
			WorldStage.getMySprite().setUserBodyNum(Tools.getInt(s[3]));
			WorldStage.getMySprite().setIsGetBodyNum(Tools.getInt(s[4]) == 0 ? false : true);
		}
	}

	private void parser_327(String content) {
		// Empty content leaves the previous value in place.
		if (content!=null&&!content.equals(""))
			WorldStage.getMySprite().setHuoyuedu(Tools.getInt(content));
	}

	private void parser_328(String content) {
		String[] s = StringUtils.split(content, "`B1!");
		if (s.length > 0) {
			WorldStage.getMySprite().setEffect(Tools.getInt(s[0]));
			// The second field is a comma list. An empty list clears the effect values to null.
			String[] ss = StringUtils.split(s[1], ",");
			if (ss.length > 0) {
				int[] ii = new int[ss.length];
				for (int i = 0; i < ss.length; i++)
					ii[i] = Tools.getInt(ss[i]);
				WorldStage.getMySprite().setEffectValue(ii);
			} else
				WorldStage.getMySprite().setEffectValue(null);

		}
	}
	
	private void parser_330(String content) {
		Hashtable removeStone = new Hashtable();
		if (GameLogic.myArmingObject != null) {
			for (int i = 0; i < GameLogic.myArmingObject.size(); i++) {
				if (((ObjectSG) GameLogic.myArmingObject.elementAt(i)).getType() == 6) {
					removeStone.put(GameLogic.myArmingObject.elementKeyAt(i),
							GameLogic.myArmingObject.elementKeyAt(i));
				}
			}
		}
		String[] data = StringUtils.split(content, "`B1!");
		if (data.length > 0) {
			String[] tmp = null;
			Stone node = null;
			for (int i = 0; i < data.length; i++) {
				if (data[i].indexOf("`B2@") > 0) {
					tmp = StringUtils.split(data[i], "`B2@");
					if (tmp.length > 1) {
						// The type from field 4 goes into the key, while fields 7 to 10 are not
						// read.
						int type = Tools.getInt(tmp[4]);
						if (removeStone.contains(tmp[0])) {
							removeStone.remove(tmp[0]);
						}
						node = new Stone();
						node.setId(Tools.getInt(tmp[0]));
						node.setHasNum(Tools.getInt(tmp[1]));
						node.setName(tmp[2]);
						node.setLevel(Tools.getInt(tmp[3]));
						node.setUsedType(Tools.getInt(tmp[5]));
						node.setPresent(Tools.getInt(tmp[6]));
						node.setWeight(Tools.getInt(tmp[11]));
						node.setDesc(tmp[12]);
						node.setPic(tmp[13]);
						node.setHs_price(Tools.getInt(tmp[14]));
						node.setInsertPart(Tools.getInt(tmp[15]));
						GameLogic.myArmingObject.add(String.valueOf(type)
								+ "." + String.valueOf(node.getId()), node);
					}
				}
			}
		}
		if (removeStone.size() != 0) {
			Enumeration enumeration = removeStone.keys();
			while (enumeration.hasMoreElements()) {
				GameLogic.myArmingObject.remove(enumeration.nextElement());
			}
		}
		canvasEvent.doEvent(330, null);
	}

	private void parser_331(String content) {
		String[] data = StringUtils.split(content, "`B1!");
		canvasEvent.doEvent(331, data);
	}

	private void parser_332(String content) {
		String[] data = StringUtils.split(content, "`B1!");
		canvasEvent.doEvent(332, data);
	}

	private void parser_333(String content) {
		String[] tmp = StringUtils.split(content, "`B1!");
		if (tmp.length > 41) {
			String id = tmp[0];
			// A single equipment update, always stored under type 9. An existing object is reused,
			// so other holders of it see the new values.
			Arming node = (Arming) GameLogic.myArmingObject.get(String
					.valueOf(9)
					+ "." + id);
			if (node == null) {
				node = new Arming();
			}
			node.setId(Tools.getInt(tmp[0]));
			node.setName(tmp[1]);
			node.setClass_id(Tools.getInt(tmp[2]));
			node.setTypeId(Tools.getInt(tmp[3]));
			node.setBase_id(Tools.getInt(tmp[4]));
			node.setPic(tmp[5]);
			node.setDesc(tmp[6]);
			node.setLevel(Tools.getInt(tmp[7]));
			node.setWeight(Tools.getInt(tmp[8]));

			node.setN_qx(Tools.getInt(tmp[9]));
			node.setN_jl(Tools.getInt(tmp[10]));
			node.setN_ll(Tools.getInt(tmp[11]));
			node.setN_mj(Tools.getInt(tmp[12]));
			node.setN_level(Tools.getInt(tmp[13]));

			node.setK_wl(Tools.getInt(tmp[14]));
			node.setK_xj(Tools.getInt(tmp[15]));
			node.setK_suo(Tools.getInt(tmp[16]));
			node.setK_luan(Tools.getInt(tmp[17]));
			node.setK_wei(Tools.getInt(tmp[18]));
			node.setK_sha(Tools.getInt(tmp[19]));
			node.setK_yao(Tools.getInt(tmp[20]));
			node.setK_du(Tools.getInt(tmp[21]));
			node.setK_ll(Tools.getInt(tmp[22]));

			node.setAp(Tools.getInt(tmp[23]));
			node.setDf(Tools.getInt(tmp[24]));
			node.setHp(Tools.getInt(tmp[25]));
			node.setMp(Tools.getInt(tmp[26]));
			node.setSp(Tools.getInt(tmp[27]));
			node.setA_qx(Tools.getInt(tmp[28]));
			node.setA_jl(Tools.getInt(tmp[29]));
			node.setA_ll(Tools.getInt(tmp[30]));
			node.setA_mj(Tools.getInt(tmp[31]));

			node.setR_mz(Tools.getInt(tmp[32]));
			node.setR_bj(Tools.getInt(tmp[33]));
			node.setR_fj(Tools.getInt(tmp[34]));
			node.setR_zm(Tools.getInt(tmp[35]));
			node.setR_mf(Tools.getInt(tmp[36]));
			node.setR_fz(Tools.getInt(tmp[37]));
			node.setR_hb(Tools.getInt(tmp[38]));
			node.setR_lj(Tools.getInt(tmp[39]));
			node.setLj_count(Tools.getInt(tmp[40]));
			node.setIs_lock(Tools.getInt(tmp[41]));
			// The whole record is split by "`B1!" here, so the inlaid stones inside tmp[43] are
			// split by "`B2@", one level lower than in parser_320.
			String[] stone = StringUtils.split(tmp[43], "`B2@");
			if (stone != null && stone.length > 0) {
				Stone[] tmpstone = new Stone[3];
				for (int j = 0; j < stone.length; j += 6) {
					int location = Tools.getInt(stone[j + 5]) - 1;
					tmpstone[location] = new Stone();
					tmpstone[location].setId(Tools.getInt(stone[j]));
					tmpstone[location].setName(stone[j + 1]);
					tmpstone[location].setDesc(stone[j + 2]);
					tmpstone[location].setPic(stone[j + 3]);
					tmpstone[location].setLevel(Tools.getInt(stone[j + 4]));
				}
				node.setXqStone(tmpstone);
				node.setXqk(stone.length / 6);
			} else {
				node.setXqStone(null);
				node.setXqk(0);
			}// 镶嵌宝石
			node.setRoleType(Tools.getInt(tmp[44]));
			node.setBuildObjectId(Tools.getInt(tmp[45]));
			if (tmp.length > 46) {
				String[] suit = StringUtils.split(tmp[46], "`B2@");
				if (suit != null && suit.length > 0) {
					node.setSuit(true);
					node.setSuitName(suit[0]);
					node.setSuitEffect(suit[1]);
					node.setSuitMaxLevel(Tools.getInt(suit[2]));
				} else {
					node.setSuit(false);
				}
			}
			GameLogic.myArmingObject.add(String.valueOf(9) + "."
					+ String.valueOf(node.getId()), node);
			canvasEvent.doEvent(333, node);
		}
	}

	/**
	 * Ids of type-9 entries to drop. Ids that are not present are skipped.
	 */
	private void parser_335(String content) {
		String[] tmp = StringUtils.split(content, "`B1!");
		if (tmp.length > 0) {
			for (int i = 0; i < tmp.length; i++) {
				if (GameLogic.myArmingObject.containsKey(String.valueOf(9)
						+ "." + tmp[i])) {
					GameLogic.myArmingObject.removeByKey(String.valueOf(9)
							+ "." + tmp[i]);
				}
			}
		}
		canvasEvent.doEvent(335, null);
	}

	private void parser_343(String content) {
		// Full stone refresh. Keys of every type-6 entry are collected before the list is read;
		// keys still left in removeStone after parsing are removed from myArmingObject at the end.
		String[] data = StringUtils.split(content, "`B1!");
		if (data != null && data.length > 1) {
			// The key takes its type from field 4, not a fixed 6.
			int type = Tools.getInt(data[4]);
			Stone node = new Stone();
			node.setId(Tools.getInt(data[0]));
			node.setHasNum(Tools.getInt(data[1]));
			node.setName(data[2]);
			node.setLevel(Tools.getInt(data[3]));
			node.setUsedType(Tools.getInt(data[5]));
			node.setPresent(Tools.getInt(data[6]));
			node.setWeight(Tools.getInt(data[11]));
			node.setDesc(data[12]);
			node.setPic(data[13]);
			node.setHs_price(Tools.getInt(data[14]));
			node.setInsertPart(Tools.getInt(data[15]));
			GameLogic.myArmingObject.add(String.valueOf(type) + "."
					+ String.valueOf(node.getId()), node);
			canvasEvent.doEvent(343, null);
		}
	}

	/**
	 * Drops stones by id under type 6, without first checking that the key exists.
	 */
	private void parser_344(String content) {
		String[] data = StringUtils.split(content, "`B1!");
		if (data != null) {
			for (int i = 0; i < data.length; i++) {
				GameLogic.myArmingObject.removeByKey(String.valueOf(6) + "."
						+ data[i]);
			}

		}
		canvasEvent.doEvent(344, null);
	}
	
	/**
	 * Horse list. Records are split by "`B1!" and fields by "`B2@"; the table key is the raw id
	 * string from field 0.
	 */
	private void parser_350(String content){
		String[] c = StringUtils.split(content, "`B1!");
		if(c!=null){
			int _id, _type, _lvl, _exp, state, _hp, _mp, _ap, _sp;
			int _zhuan;
			float _czl;
			for(int i=0; i<c.length; i++){
				if(c[i].indexOf("`B2@")>0){
					String[] a = StringUtils.split(c[i], "`B2@");
					_type = Tools.getInt(a[2]);
					HorseSprite horse = new HorseSprite(_type);
					horse.setShowType(_type);
					_id = Tools.getInt(a[0]);
					horse.setId(_id);
					state = Tools.getInt(a[1]);
					// State 1 marks the ridden horse, so the player sprite takes that horse type.
					if(state==1){
						WorldStage.getMySprite().setHorse(_type);
					}
					horse.setState(state);
					
					_lvl = Tools.getInt(a[3]);
					horse.setLvl(_lvl);
					_exp = Tools.getInt(a[4]);
					horse.setExp(_exp);
					_hp = Tools.getInt(a[5]);
					horse.setHp(_hp);
					_mp = Tools.getInt(a[6]);
					horse.setMp(_mp);
					_ap = Tools.getInt(a[7]);
					horse.setAp(_ap);
					_sp = Tools.getInt(a[8]);
					horse.setSp(_sp);
					// Fields 9 and 10 are optional, so shorter records keep the horse's defaults.
					if(a.length>9){
						_zhuan = Tools.getInt(a[9]);
						horse.setZhuan(_zhuan);
					}
					if(a.length>10){
						_czl = Tools.getFloat(a[10]);
						horse.setCzl(_czl);
					}
					// Sprite defaults are set before the resource check for this horse.
					horse.initDefault(true);
					Resources.checkHorseSpriteRes(horse, 1);
					GameLogic.myHorseSpriteTable.add(a[0], horse);
				}
			}
		}
		// The player sprite is rebuilt last so that it picks up the horse chosen above.
		WorldStage.getMySprite().initDefault(GameLogic.actionName[0], true);
		canvasEvent.doEvent(350, null);
	}
	
	private void parser_352(String content){
		// Content is the id of the horse to ride. Dismounting first leaves the player on foot when
		// no horse matches.
		int id = Tools.getInt(content);
		WorldStage.getMySprite().setHorse(0);
		HorseSprite horse;
		for(int i=0; i<GameLogic.myHorseSpriteTable.size(); i++){
			horse = (HorseSprite)GameLogic.myHorseSpriteTable.elementAt(i);
			if(horse.getId()==id){
				horse.setState(1);
				WorldStage.getMySprite().setHorse(horse.getType());
				Resources.checkRoleSpriteRes(WorldStage.getMySprite(), true, 2);
			}else{
				// All other horses are marked not ridden, so at most one horse holds state 1.
				horse.setState(0);
			}
		}
		
		WorldStage.getMySprite().initDefault(GameLogic.actionName[0], true);
		canvasEvent.doEvent(352, null);
	}
	
	private void parser_353(String content){
		String[] c = StringUtils.split(content, "`B1!");
		if(c!=null){
			int _type, _lvl, _exp, state, _hp, _mp, _ap, _sp;
			int _zhuan;
			float _czl;
			_type = Tools.getInt(c[2]);
			boolean isExsit = true;
			// Updates a known horse in place or creates a new one. Only a new horse is added to
			// the table, so an id is never stored twice here.
			HorseSprite horse = (HorseSprite)GameLogic.myHorseSpriteTable.get(c[0]);
			if(horse==null){
				horse = new HorseSprite(_type);
				horse.setShowType(_type);
				horse.setId(Tools.getInt(c[0]));
				isExsit = false;
			}
			state = Tools.getInt(c[1]);
			if(state==1){
				WorldStage.getMySprite().setHorse(_type);
			}
			horse.setState(state);
			
			_lvl = Tools.getInt(c[3]);
			horse.setLvl(_lvl);
			_exp = Tools.getInt(c[4]);
			horse.setExp(_exp);
			_hp = Tools.getInt(c[5]);
			horse.setHp(_hp);
			_mp = Tools.getInt(c[6]);
			horse.setMp(_mp);
			_ap = Tools.getInt(c[7]);
			horse.setAp(_ap);
			_sp = Tools.getInt(c[8]);
			horse.setSp(_sp);
			if(c.length>9){
				_zhuan = Tools.getInt(c[9]);
				horse.setZhuan(_zhuan);
			}
			if(c.length>10){
				_czl = Tools.getFloat(c[10]);
				horse.setCzl(_czl);
			}
			horse.initDefault(true);
			if(isExsit==false){
				GameLogic.myHorseSpriteTable.add(c[0], horse);
			}
		}
		WorldStage.getMySprite().initDefault(GameLogic.actionName[0], true);
		canvasEvent.doEvent(353, null);
	}
	
	private void parser_354(String content){
		String[] c = StringUtils.split(content, "`B1!");
		if(c!=null){
			// Updates experience only. An unknown id is ignored, but the event still fires.
			HorseSprite horse = (HorseSprite)GameLogic.myHorseSpriteTable.get(c[0]);
			if(horse!=null){
				int _exp = Tools.getInt(c[1]);
				horse.setExp(_exp);
			}
		}
		canvasEvent.doEvent(354, null);
	}
	
	
}
