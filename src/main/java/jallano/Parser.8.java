package jallano;
import connect.ResponseListener;

import game.CanvasEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import jallano.obj.Medicine;
import jallano.obj.ObjectSG;
import jallano.obj.Skill;
import jallano.obj.Title;
import jallano.sprite.RoleSprite;
import jallano.stage.WorldStage;
import util.Resources;
import util.StringUtils;
import util.Tools;

/**
 * Decodes server responses by message number. Fields within a record are separated by "`B1!",
 * sub-records by "`B2@", and fields inside a sub-record by "`B3#". The numbered handlers write
 * into the player's sprite or the item collections and usually notify the canvas with the same
 * number.
 */
public class Parser implements ResponseListener {

	private GameLogic gameLogic;

	private CanvasEvent canvasEvent;

	/**
	 * Needs at least 21 top-level fields. A non-empty reply with fewer fields throws at the first
	 * missing index, because the length check only rules out an empty split.
	 */
	private void parser_301(String data) {
		String split[] = StringUtils.split(data, "`B1!");
		if (split.length > 0) {
			RoleSprite rs = WorldStage.getMySprite();
			rs.setId(Tools.getInt(split[0]));
			rs.setSilver(Tools.getInt(split[1]));
			rs.setGold(Tools.getInt(split[2]));
			rs.setExp(Tools.getInt(split[3]));
			rs.setLvl(Tools.getInt(split[4]));
			rs.setHp(Tools.getInt(split[5]));
			rs.setHp_max(Tools.getInt(split[6]));
			rs.setMp(Tools.getInt(split[7]));
			rs.setMp_max(Tools.getInt(split[8]));
			rs.setAp(Tools.getInt(split[9]));
			rs.setSp(Tools.getInt(split[10]));
			rs.setDf(Tools.getInt(split[11]));
			rs.setWeight(Tools.getInt(split[12]));
			rs.setMax_weight(Tools.getInt(split[13]));
			rs.setHp_p(Tools.getInt(split[14]));
			rs.setMp_p(Tools.getInt(split[15]));
			rs.setAp_p(Tools.getInt(split[16]));
			rs.setSp_p(Tools.getInt(split[17]));
			rs.setAttpoint(Tools.getInt(split[18]));

			// Each skill needs 7 "`B3#" fields. The sprite's skill list is only replaced when this
			// list is non-empty, so an empty list keeps the previous skills.
			String split_skill[] = StringUtils.split(split[19], "`B2@");
			if (split_skill != null && split_skill.length > 0) {
				Skill skill[] = new Skill[split_skill.length];
				for (int i = 0; i < split_skill.length; i++) {
					String split_skill2[] = StringUtils.split(split_skill[i], "`B3#");
					skill[i] = new Skill();
					skill[i].setId(Tools.getInt(split_skill2[0]));
					skill[i].setName(split_skill2[1]);
					skill[i].setEffectType(Tools.getInt(split_skill2[2]));
					skill[i].setLevel(Tools.getInt(split_skill2[3]));
					skill[i].setSld(Tools.getInt(split_skill2[4]));
					skill[i].setUsed(Tools.getInt(split_skill2[5]));
					skill[i].setEffect(split_skill2[6]);
				}
				rs.setSkill(skill);
			}
			rs.setLastExp(Tools.getInt(split[20]));

		}
		// Fires even when the data was empty, so listeners may see event 301 with nothing updated.
		canvasEvent.doEvent(301, null);
	}

	/**
	 * Needs at least 18 fields once the data is non-empty.
	 */
	private void parser_302(String data) {
		String attribute[] = StringUtils.split(data, "`B1!");
		if (attribute.length > 0) {
			RoleSprite rs = WorldStage.getMySprite();
			rs.setR_mz(Tools.getInt(attribute[0]));
			rs.setR_bj(Tools.getInt(attribute[1]));
			rs.setR_fj(Tools.getInt(attribute[2]));
			rs.setR_zm(Tools.getInt(attribute[3]));
			rs.setR_mf(Tools.getInt(attribute[4]));
			rs.setR_fz(Tools.getInt(attribute[5]));
			rs.setR_hb(Tools.getInt(attribute[6]));
			rs.setR_lj(Tools.getInt(attribute[7]));
			rs.setLj_count(Tools.getInt(attribute[8]));
			rs.setK_wl(Tools.getInt(attribute[9]));
			rs.setK_xj(Tools.getInt(attribute[10]));
			rs.setK_wei(Tools.getInt(attribute[11]));
			rs.setK_luan(Tools.getInt(attribute[12]));
			rs.setK_suo(Tools.getInt(attribute[13]));
			rs.setK_sha(Tools.getInt(attribute[14]));
			rs.setK_yao(Tools.getInt(attribute[15]));
			rs.setK_ll(Tools.getInt(attribute[16]));
			rs.setK_du(Tools.getInt(attribute[17]));
		}
		canvasEvent.doEvent(302, null);
	}

	/**
	 * 玩家称号列表
	 */
	private void parser_303(String data) {
		String attribute[] = StringUtils.split(data, "`B1!");
		if (attribute.length > 0) {
			if (attribute != null && attribute.length > 0) {
				Vector titles = new Vector(attribute.length, 4);
				// The displayed title is cleared before the loop. If no entry has state 2, the
				// player ends up with no title shown.
				WorldStage.getMySprite().setTitleId(0);
				WorldStage.getMySprite().setTitleName(null);
				WorldStage.getMySprite().setShowTitle(false);
				for (int i = 0; i < attribute.length; i++) {
					String split[] = StringUtils.split(attribute[i], "`B2@");
					Title t = new Title();
					t.setId(Tools.getInt(split[0]));
					t.setName(split[1]);
					t.setState(Tools.getInt(split[2]));
					t.setType(Tools.getInt(split[3]));
					StringBuffer sb = new StringBuffer();
					// State 2 entries are drawn white with the "current" suffix. All others are
					// drawn grey.
					if (t.getState() == 2) {
						sb.append("[c=ffffff]");
						sb.append(t.getName());
						sb.append("(当前显示)");
						sb.append("[/c]");
					} else {
						sb.append("[c=bbbbbb]");
						sb.append(t.getName());
						sb.append("[/c]");
					}
					t.setTitleStr(sb.toString());
					titles.addElement(t);
					// If several entries have state 2, the last one in the list wins. The title is
					// only shown above the sprite when its type is 2.
					if (t.getState() == 2) {
						WorldStage.getMySprite().setTitleId(t.getId());
						WorldStage.getMySprite().setTitleName(t.getName());
						if (t.getType() == 2) {
							WorldStage.getMySprite().setShowTitle(true);
						} else {
							WorldStage.getMySprite().setShowTitle(false);
						}
					}
				}
				WorldStage.getMySprite().setTitleV(titles);
			}
		}
		canvasEvent.doEvent(303, null);
	}

	private void parser_304(String data) {
		String attribute[] = StringUtils.split(data, "`B1!");
		if (attribute.length > 0) {
			RoleSprite rs = WorldStage.getMySprite();
			// In states 1, 2 or 3 the HP/MP update is dropped and event 304 is not fired either.
			if (rs.getState() == 1 || rs.getState() == 2 || rs.getState() == 3) {
				return;
			}
			rs.setHp(Tools.getInt(attribute[0]));
			rs.setMp(Tools.getInt(attribute[1]));
		}
		canvasEvent.doEvent(304, null);
	}

	private void parser_306(String data) {
		String attribute[] = StringUtils.split(data, "`B1!");
		if (attribute.length > 0) {
			RoleSprite rs = WorldStage.getMySprite();
			rs.setSex(Tools.getInt(attribute[0]));
			rs.setRoletype(Tools.getInt(attribute[1]));
			rs.initDefault(GameLogic.actionName[0], true);
			Resources.checkRoleSpriteRes(rs, true, 1);
			rs.setUpgradeMotion();
		}
		canvasEvent.doEvent(306, null);
	}

	private void parser_307(String data) {
		String attribute[] = StringUtils.split(data, "`B1!");
		if (attribute.length > 0) {
			RoleSprite rs = WorldStage.getMySprite();
			rs.setSpouseId(Tools.getInt(attribute[0]));
			// An empty name is stored as null, so callers test for null rather than "".
			rs.setSpouseName(attribute[1].equals("") ? null : attribute[1]);
			rs.setMasterId(Tools.getInt(attribute[2]));
			rs.setMasterName(attribute[3].equals("") ? null : attribute[3]);
			String split[] = StringUtils.split(attribute[4], "`B2@");
			if (split != null && split.length > 0) {
				String tempV[] = new String[split.length];
				for (int i = 0; i < split.length; i++) {
					String split2[] = StringUtils.split(split[i], "`B3#");
					tempV[i] = new StringBuilder(split2[1]).append("[").append(split2[0]).append("]").toString();
				}
				// The disciple count equals the number of "`B2@" entries. Each entry needs at
				// least two "`B3#" fields.
				rs.setDiscipleNum(split.length);
				return;
			}
			rs.setDiscipleNum(0);
		}
	}

	private void parser_308(String data) {
		String attribute[] = StringUtils.split(data, "`B1!");
		if (attribute.length > 0) {
			WorldStage.getMySprite().setHomePlaceId(Tools.getInt(attribute[0]));
			WorldStage.getMySprite().setHomeplace(attribute[1]);
		}
		canvasEvent.doEvent(308, null);
	}

	private void parser_309(String data) {
		String attribute[] = StringUtils.split(data, "`B1!");
		if (attribute.length > 0) {
			WorldStage.getMySprite().setBodyNum(Tools.getInt(attribute[0]));
			WorldStage.getMySprite().setFightState(Tools.getInt(attribute[1]));
			// Only fires when data is present. It passes the body count as the raw string.
			canvasEvent.doEvent(309, attribute[0]);
		}
	}

	private void parser_31(String data) {
		Resources.getResources().newPointStrean(data);
	}

	private void parser_32(String data) {
		Resources.getResources().newWarPointStrean(data);
	}

	/**
	 * Full resync of item types 1 to 3. Every existing key of those types is marked, keys that
	 * reappear in the reply are unmarked, and the rest are removed after the new items are stored.
	 */
	private void parser_310(String data) {
		Hashtable h_remove = new Hashtable();

		if (GameLogic.myObjectSG != null) {
			for (int i = 0; i < GameLogic.myObjectSG.size(); i++) {
				ObjectSG obj = (ObjectSG) GameLogic.myObjectSG.elementAt(i);
				if (obj.getType() == 1 || obj.getType() == 2
						|| obj.getType() == 3) {
					// The key is also stored as the value because the check below uses
					// Hashtable.contains, which searches values, not keys.
					h_remove.put(GameLogic.myObjectSG.elementKeyAt(i), GameLogic.myObjectSG.elementKeyAt(i));
				}

			}
		}
		String split[] = StringUtils.split(data, "`B1!");
		if (split.length > 0) {

			for (int i = 0; i < split.length; i++) {
				// Entries with no "`B2@" are skipped, and so are entries that start with it (index
				// 0).
				if (split[i].indexOf("`B2@") > 0) {
					String obj[] = StringUtils.split(split[i], "`B2@");

					// Although the guard only asks for two fields, the reads below need 15 fields
					// (indices 0 to 14).
					if (obj.length > 1) {
				
						int type = Tools.getInt(obj[4]);
					

						if (h_remove.contains(obj[0])) {
							h_remove.remove(obj[0]);
						}

						Medicine sg = new Medicine(type);
						sg.setId(Tools.getInt(obj[0]));
						sg.setHasNum(Tools.getInt(obj[1]));
						sg.setName(obj[2]);
						sg.setLevel(Tools.getInt(obj[3]));
						sg.setUsedType(Tools.getInt(obj[5]));
						sg.setPresent(Tools.getInt(obj[6]));
						sg.setAdd_hp(Tools.getInt(obj[7]));
						sg.setAdd_mp(Tools.getInt(obj[8]));
						sg.setAdd_hp_rate(Tools.getInt(obj[9]));
						sg.setAdd_mp_rate(Tools.getInt(obj[10]));
						sg.setWeight(Tools.getInt(obj[11]));
						sg.setDesc(obj[12]);
						sg.setPic(obj[13]);							
						sg.setHs_price(Tools.getInt(obj[14]));
						// Inserted at index i of the reply. Skipped entries still advance i.
						gameLogic.insertObjectSG(sg, i);

					}

				}
			}
		}

		if (h_remove.size() != 0) {
			Enumeration enumKeys = h_remove.keys();
			while (enumKeys.hasMoreElements()) {
				Object key = enumKeys.nextElement();
				GameLogic.myObjectSG.remove(key);
			}

		}

		canvasEvent.doEvent(310, null);
	}

	/**
	 * The same resync as for 310, but for equipment (type 5) in myArmingObject. The key is the
	 * decimal string of the id.
	 */
	private void parser_311(String data) {
		Hashtable h_remove = new Hashtable();
		if (GameLogic.myArmingObject != null) {
			for (int i = 0; i < GameLogic.myArmingObject.size(); i++) {
				ObjectSG obj = (ObjectSG) GameLogic.myArmingObject.elementAt(i);
				if (obj.getType() == 5) {
					h_remove.put(GameLogic.myArmingObject.elementKeyAt(i), GameLogic.myArmingObject.elementKeyAt(i));
				}

			}
		}
		String split[] = StringUtils.split(data, "`B1!");
		if (split.length > 0) {
			for (int i = 0; i < split.length; i++) {
				if (split[i].indexOf("`B2@") > 0) {
					String obj[] = StringUtils.split(split[i], "`B2@");
					if (obj.length > 1) {
						Tools.getInt(obj[4]);
						if (h_remove.contains(obj[0])) {
							h_remove.remove(obj[0]);
						}
						ObjectSG sg = new ObjectSG(5);
						sg.setId(Tools.getInt(obj[0]));
						sg.setHasNum(Tools.getInt(obj[1]));
						sg.setName(obj[2]);
						sg.setLevel(Tools.getInt(obj[3]));
						sg.setUsedType(Tools.getInt(obj[5]));
						sg.setPresent(Tools.getInt(obj[6]));
						sg.setWeight(Tools.getInt(obj[11]));
						sg.setDesc(obj[12]);
						sg.setPic(obj[13]);						
						sg.setHs_price(Tools.getInt(obj[14]));
						// The build price is optional. Fifteen fields are required and the
						// sixteenth is read if present.
						if(obj.length>15){
							sg.setBuildPrice(Tools.getInt(obj[15]));
						}
						GameLogic.myArmingObject.add(String.valueOf(sg.getId()), sg);
					}
				}
			}
		}
		if (h_remove.size() != 0) {
			Enumeration enumKeys = h_remove.keys();
			while (enumKeys.hasMoreElements()) {
				Object key = enumKeys.nextElement();
				GameLogic.myArmingObject.remove(key);
			}
		}
		canvasEvent.doEvent(311, null);

	}

	/**
	 * The same resync for item types 4, 7 and 8. There are no medicine fields and no sell price.
	 */
	private void parser_312(String data) {
		Hashtable h_remove = new Hashtable();
		if (GameLogic.myObjectSG != null) {
			for (int i = 0; i < GameLogic.myObjectSG.size(); i++) {
				ObjectSG obj = (ObjectSG) GameLogic.myObjectSG.elementAt(i);
				if (obj.getType() == 7 || obj.getType() == 4
						|| obj.getType() == 8) {
					h_remove.put(GameLogic.myObjectSG.elementKeyAt(i), GameLogic.myObjectSG.elementKeyAt(i));
				}

			}
		}
		String split[] = StringUtils.split(data, "`B1!");
		if (split.length > 0) {

			for (int i = 0; i < split.length; i++) {

				if (split[i].indexOf("`B2@") > 0) {
					String obj[] = StringUtils.split(split[i], "`B2@");
					if (obj.length > 1) {
						int type = Tools.getInt(obj[4]);
						if (h_remove.contains(obj[0])) {
							h_remove.remove(obj[0]);
						}
						ObjectSG sg = new ObjectSG(type);
						sg.setId(Tools.getInt(obj[0]));
						sg.setHasNum(Tools.getInt(obj[1]));
						sg.setName(obj[2]);
						sg.setLevel(Tools.getInt(obj[3]));
						sg.setUsedType(Tools.getInt(obj[5]));
						sg.setPresent(Tools.getInt(obj[6]));
						sg.setWeight(Tools.getInt(obj[11]));
						sg.setDesc(obj[12]);
						sg.setPic(obj[13]);
						GameLogic.myObjectSG.add(String.valueOf(sg.getId()), sg);
					}
				}
			}
		}

		if (h_remove.size() != 0) {
			Enumeration enumKeys = h_remove.keys();
			while (enumKeys.hasMoreElements()) {
				Object key = enumKeys.nextElement();
				GameLogic.myObjectSG.remove(key);
			}
		}

		canvasEvent.doEvent(312, null);
	}

	/**
	 * A single item whose fields use the top-level separator. Field 4 picks both the class and the
	 * target collection. Unknown types are ignored, but event 313 still fires.
	 */
	private void parser_313(String data) {
		String[] split = StringUtils.split(data, "`B1!");
		if (split != null) {
			if (split.length > 1) {
				int type = Tools.getInt(split[4]);
				switch (type) {
				case 1:
				case 2:
				case 3: {

					Medicine sg = new Medicine(type);
					sg.setId(Tools.getInt(split[0]));
					sg.setHasNum(Tools.getInt(split[1]));
					sg.setName(split[2]);
					sg.setLevel(Tools.getInt(split[3]));
					sg.setUsedType(Tools.getInt(split[5]));
					sg.setPresent(Tools.getInt(split[6]));
					sg.setAdd_hp(Tools.getInt(split[7]));
					sg.setAdd_mp(Tools.getInt(split[8]));
					sg.setAdd_hp_rate(Tools.getInt(split[9]));
					sg.setAdd_mp_rate(Tools.getInt(split[10]));
					sg.setWeight(Tools.getInt(split[11]));
					sg.setDesc(split[12]);
					sg.setPic(split[13]);
					// For medicine the sell price is optional. Equipment requires it at index 14.
					if(split.length>14){
					   sg.setHs_price(Tools.getInt(split[14]));
					}
					GameLogic.myObjectSG.add(String.valueOf(sg.getId()), sg);
					break;
				}
				case 4:
				case 7:
				case 8: {

					ObjectSG sg = new ObjectSG(type);
					sg.setId(Tools.getInt(split[0]));
					sg.setHasNum(Tools.getInt(split[1]));
					sg.setName(split[2]);
					sg.setLevel(Tools.getInt(split[3]));
					sg.setUsedType(Tools.getInt(split[5]));
					sg.setPresent(Tools.getInt(split[6]));
					sg.setWeight(Tools.getInt(split[11]));
					sg.setDesc(split[12]);
					sg.setPic(split[13]);
					
					GameLogic.myObjectSG.add(String.valueOf(sg.getId()), sg);
					break;
				}
				case 5: {

					ObjectSG sg = new ObjectSG(5);
					sg.setId(Tools.getInt(split[0]));
					sg.setHasNum(Tools.getInt(split[1]));
					sg.setName(split[2]);
					sg.setLevel(Tools.getInt(split[3]));
					sg.setUsedType(Tools.getInt(split[5]));
					sg.setPresent(Tools.getInt(split[6]));
					sg.setWeight(Tools.getInt(split[11]));
					sg.setDesc(split[12]);
					sg.setPic(split[13]);
					sg.setHs_price(Tools.getInt(split[14]));
					if(split.length>15){
					   sg.setBuildPrice(Tools.getInt(split[15]));
					}
					// Equipment goes to myArmingObject. Every other type goes to myObjectSG.
					GameLogic.myArmingObject.add(String.valueOf(sg.getId()), sg);
					break;
				}
				}
			}

		}

		canvasEvent.doEvent(313, null);
	}

	/**
	 * Each field is one item id. It is removed from both collections, since the id alone does not
	 * say which collection holds it.
	 */
	private void parser_314(String data) {
		String[] split = StringUtils.split(data, "`B1!");
		if (split != null) {
			for (int i = 0; i < split.length; i++) {
				GameLogic.myObjectSG.removeByKey(split[i]);
				GameLogic.myArmingObject.removeByKey(split[i]);
			}
		}
		canvasEvent.doEvent(314, null);
	}
	
	/**
	 * Needs two fields. No canvas event is fired for this message.
	 */
	private void parser_317(String data){
		String[] split=StringUtils.split(data, "`B1!");
		if (split != null) {
			WorldStage.getMySprite().setSilver(Tools.getInt(split[0]));
			WorldStage.getMySprite().setGold(Tools.getInt(split[1]));
		}
	}
	
	private void parser_318(String data){
		String[] split=StringUtils.split(data, "`B1!");
		if (split != null) {
			WorldStage.getMySprite().setWeight(Tools.getInt(split[0]));
			WorldStage.getMySprite().setMax_weight(Tools.getInt(split[1]));
			// The third field is read as a long and is optional.
			if(split.length>2){
			  WorldStage.getMySprite().setMoreWeightTime(Tools.getLong(split[2]));
			}
		}
	}
	
	/**
	 * Needs 30 fields in the order shown. No canvas event is fired.
	 */
	private void parser_319(String data){
		String[] split=StringUtils.split(data, "`B1!");
		if (split != null) {
			WorldStage.getMySprite().setHp(Tools.getInt(split[0]));
			WorldStage.getMySprite().setHp_max(Tools.getInt(split[1]));
			WorldStage.getMySprite().setMp(Tools.getInt(split[2]));
			WorldStage.getMySprite().setMp_max(Tools.getInt(split[3]));
			WorldStage.getMySprite().setAp(Tools.getInt(split[4]));
			WorldStage.getMySprite().setSp(Tools.getInt(split[5]));
			WorldStage.getMySprite().setDf(Tools.getInt(split[6]));
			WorldStage.getMySprite().setWeight(Tools.getInt(split[7]));
			WorldStage.getMySprite().setHp_p(Tools.getInt(split[8]));
			WorldStage.getMySprite().setMp_p(Tools.getInt(split[9]));
			WorldStage.getMySprite().setAp_p(Tools.getInt(split[10]));
			WorldStage.getMySprite().setSp_p(Tools.getInt(split[11]));
			WorldStage.getMySprite().setR_mz(Tools.getInt(split[12]));
			WorldStage.getMySprite().setR_bj(Tools.getInt(split[13]));
			WorldStage.getMySprite().setR_fj(Tools.getInt(split[14]));
			WorldStage.getMySprite().setR_zm(Tools.getInt(split[15]));
			WorldStage.getMySprite().setR_mf(Tools.getInt(split[16]));
			WorldStage.getMySprite().setR_fz(Tools.getInt(split[17]));
			WorldStage.getMySprite().setR_hb(Tools.getInt(split[18]));
			WorldStage.getMySprite().setK_wl(Tools.getInt(split[19]));
			WorldStage.getMySprite().setK_xj(Tools.getInt(split[20]));
			WorldStage.getMySprite().setK_wei(Tools.getInt(split[21]));
			WorldStage.getMySprite().setK_luan(Tools.getInt(split[22]));
			WorldStage.getMySprite().setK_suo(Tools.getInt(split[23]));
			WorldStage.getMySprite().setK_sha(Tools.getInt(split[24]));
			WorldStage.getMySprite().setK_yao(Tools.getInt(split[25]));
			WorldStage.getMySprite().setK_ll(Tools.getInt(split[26]));
			WorldStage.getMySprite().setK_du(Tools.getInt(split[27]));	
			WorldStage.getMySprite().setR_lj(Tools.getInt(split[28]));
			WorldStage.getMySprite().setLj_count(Tools.getInt(split[29]));
		}
	}
}
