/*
 * Builds the display strings that item, equipment and follower panels show, as text mixed with
 * inline tags such as [c=…], [n=…], [i=…] and [l], with StringUtils.strret between lines. The
 * public builders are assembled from shared private pieces: armingName for the name and kind,
 * armingEffect for nonzero stats, getBaseArmingInfo for level and hole icons, and armingRequest
 * for equip requirements. Requirement colouring and the suit check read live game state through
 * WorldStage.getMySprite() and GameLogic, so that state must exist before those builders run.
 * Every method is static, and the only shared data are the two lookup tables.
 */
package jallano;

import java.util.Vector;

import jallano.obj.Arming;
import jallano.obj.Medicine;
import jallano.obj.ObjectSG;
import jallano.obj.Stone;
import jallano.sprite.CortegeSprite;
import jallano.stage.WorldStage;

import util.HashList;
import util.StringUtils;

public class GameInfo {
	/**
	 * Skill names looked up by position; some positions hold empty strings. Nothing in this class
	 * reads the table.
	 */
	public static String[] skillName = new String[] { "", "舍命一击", "", "呼风唤雨", "", "画地为牢", "", "", "妖火燎原", "力劈华山", "排山倒海", "趁火打劫", "四面楚歌", "五雷轰顶", "巫蛊极毒", "固若金汤", "金蝉脱壳", "毁天灭地", "凌波微步", "暗度陈仓", "" };
	/**
	 * Restore costs looked up by arming level minus one, so only levels 1 to 10 are valid. Level 3
	 * reads index 2, which gives 400. Each step rises by 100 more than the one before.
	 */
	private static int[] restoreArmingPrice = new int[] { 100, 200, 400, 700, 1100, 1600, 2200, 2900, 3700, 4600 };

	/**
	 * Lists every nonzero stat of the arming as a label, the value inside an [n=10] tag, and a
	 * comma. Negative values are shown too, because the test is != 0. The order here sets the
	 * display order. If every stat is zero the result is an empty string.
	 */
	public static String armingEffect(Arming arming) {
		StringBuffer bf = new StringBuffer();
		if (arming.getA_qx() != 0) {
			bf.append("体");
			bf.append("[n=10]");
			bf.append(arming.getA_qx());
			bf.append("[/n]");
			bf.append(",");
		}
		if (arming.getA_jl() != 0) {
			bf.append("智");
			bf.append("[n=10]");
			bf.append(arming.getA_jl());
			bf.append("[/n]");
			bf.append(",");
		}
		if (arming.getA_ll() != 0) {
			bf.append("力");
			bf.append("[n=10]");
			bf.append(arming.getA_ll());
			bf.append("[/n]");
			bf.append(",");
		}
		if (arming.getA_mj() != 0) {
			bf.append("敏");
			bf.append("[n=10]");
			bf.append(arming.getA_mj());
			bf.append("[/n]");
			bf.append(",");
		}
		if (arming.getHp() != 0) {
			bf.append("血");
			bf.append("[n=10]");
			bf.append(arming.getHp());
			bf.append("[/n]");
			bf.append(",");
		}
		if (arming.getMp() != 0) {
			bf.append("精");
			bf.append("[n=10]");
			bf.append(arming.getMp());
			bf.append("[/n]");
			bf.append(",");
		}
		if (arming.getAp() != 0) {
			bf.append("攻");
			bf.append("[n=10]");
			bf.append(arming.getAp());
			bf.append("[/n]");
			bf.append(",");
		}
		if (arming.getSp() != 0) {
			bf.append("速");
			bf.append("[n=10]");
			bf.append(arming.getSp());
			bf.append("[/n]");
			bf.append(",");
		}
		if (arming.getDf() != 0) {
			bf.append("防");
			bf.append("[n=10]");
			bf.append(arming.getDf());
			bf.append("[/n]");
			bf.append(",");
		}
		if (arming.getK_wl() != 0) {
			bf.append("抗物理");
			bf.append("[n=10]");
			bf.append(arming.getK_wl());
			bf.append("[/n]");
			bf.append(",");
		}
		if (arming.getK_xj() != 0) {
			bf.append("抗玄击");
			bf.append("[n=10]");
			bf.append(arming.getK_xj());
			bf.append("[/n]");
			bf.append(",");
		}
		if (arming.getK_suo() != 0) {
			bf.append("抗封");
			bf.append("[n=10]");
			bf.append(arming.getK_suo());
			bf.append("[/n]");
			bf.append(",");
		}
		if (arming.getK_luan() != 0) {
			bf.append("抗乱");
			bf.append("[n=10]");
			bf.append(arming.getK_luan());
			bf.append("[/n]");
			bf.append(",");
		}
		if (arming.getK_wei() != 0) {
			bf.append("抗围");
			bf.append("[n=10]");
			bf.append(arming.getK_wei());
			bf.append("[/n]");
			bf.append(",");
		}
		if (arming.getK_sha() != 0) {
			bf.append("抗风");
			bf.append("[n=10]");
			bf.append(arming.getK_sha());
			bf.append("[/n]");
			bf.append(",");
		}
		if (arming.getK_yao() != 0) {
			bf.append("抗火");
			bf.append("[n=10]");
			bf.append(arming.getK_yao());
			bf.append("[/n]");
			bf.append(",");
		}
		if (arming.getK_du() != 0) {
			bf.append("抗毒");
			bf.append("[n=10]");
			bf.append(arming.getK_du());
			bf.append("[/n]");
			bf.append(",");
		}
		if (arming.getK_ll() != 0) {
			bf.append("抗雷");
			bf.append("[n=10]");
			bf.append(arming.getK_ll());
			bf.append("[/n]");
			bf.append(",");
		}

		if (arming.getR_mz() != 0) {
			bf.append("命中");
			bf.append("[n=10]");
			bf.append(arming.getR_mz());
			bf.append("[/n]");
			bf.append(",");
		}
		if (arming.getR_bj() != 0) {
			bf.append("暴击");
			bf.append("[n=10]");
			bf.append(arming.getR_bj());
			bf.append("[/n]");
			bf.append(",");
		}
		if (arming.getR_fj() != 0) {
			bf.append("反击");
			bf.append("[n=10]");
			bf.append(arming.getR_fj());
			bf.append("[/n]");
			bf.append(",");
		}
		if (arming.getR_zm() != 0) {
			bf.append("致命");
			bf.append("[n=10]");
			bf.append(arming.getR_zm());
			bf.append("[/n]");
			bf.append(",");
		}
		if (arming.getR_mf() != 0) {
			bf.append("法暴");
			bf.append("[n=10]");
			bf.append(arming.getR_mf());
			bf.append("[/n]");
			bf.append(",");
		}
		if (arming.getR_fz() != 0) {
			bf.append("反震");
			bf.append("[n=10]");
			bf.append(arming.getR_fz());
			bf.append("[/n]");
			bf.append(",");
		}
		if (arming.getR_hb() != 0) {
			bf.append("躲避");
			bf.append("[n=10]");
			bf.append(arming.getR_hb());
			bf.append("[/n]");
			bf.append(",");
		}

		if (arming.getR_lj() != 0) {
			bf.append("连击");
			bf.append("[n=10]");
			bf.append(arming.getR_lj());
			bf.append("[/n]");
			bf.append(",");
		}

		if (arming.getLj_count() != 0) {
			bf.append("连击数");
			bf.append("[n=10]");
			bf.append(arming.getLj_count());
			bf.append("[/n]");
			bf.append(",");
		}

		// Drops the comma left after the last stat. The length check keeps an all-zero arming from
		// failing here.
		if (bf.length() > 0) {
			bf.deleteCharAt(bf.length() - 1);
		}
		return bf.toString();
	}

	/**
	 * Wraps the name in the tag for its base_id and adds the kind in brackets. Base 5 gets no tag.
	 * Any base_id outside 1 to 6 yields an empty string, so callers show no name at all.
	 */
	public static String armingName(Arming arming) {
		StringBuffer bf = new StringBuffer();
		switch (arming.getBase_id()) {
		case 1:
			bf.append("[c=ff00ff]");
			bf.append(arming.getName());
			bf.append("[/c]");
			bf.append("([c=ff00ff]力量型[/c])");
			break;
		case 2:
			bf.append("[c=ff0000]");
			bf.append(arming.getName());
			bf.append("[/c]");
			bf.append("([c=ff0000]气血型[/c])");
			break;
		case 3:
			bf.append("[c=009cff]");
			bf.append(arming.getName());
			bf.append("[/c]");
			bf.append("([c=009cff]精力型[/c])");
			break;
		case 4:
			bf.append("[c=ffff00]");
			bf.append(arming.getName());
			bf.append("[/c]");
			bf.append("([c=ffff00]敏捷型[/c])");
			break;
		case 5:
			bf.append(arming.getName());
			bf.append("(均衡型)");
			break;
		case 6:
			bf.append("[c=00ff00]");
			bf.append(arming.getName());
			bf.append("[/c]");
			bf.append("([c=00ff00]等级型[/c])");
			break;
		}
		return bf.toString();
	}

	/**
	 * Lists the equip requirements, each one checked against the player's own sprite. A
	 * requirement the player does not meet is wrapped in the ff0000 tag, while the required number
	 * always goes in the ffff00 tag. Each part ends with a comma.
	 */
	private static String armingRequest(Arming arming) {
		StringBuffer bf = new StringBuffer();
		bf.append(" [c=ccb204]装备要求：[/c] ");

		// A roleType of 0 or less means no class restriction. Positive values are 1-based indexes
		// into GameLogic.roleTypeName.
		if (arming.getRoleType() > 0) {
			if (arming.getRoleType() != WorldStage.getMySprite().getBaseRoletype()) {
				bf.append("[c=ff0000]");
			}
			bf.append(GameLogic.roleTypeName[arming.getRoleType() - 1] + "专属");
			if (arming.getRoleType() != WorldStage.getMySprite().getBaseRoletype()) {
				bf.append("[/c]");
			}
			bf.append(",");
		}

		switch (arming.getBase_id()) {
		case 1:
			if (arming.getN_ll() > WorldStage.getMySprite().getAp_p()) {
				bf.append("[c=ff0000]");
			}
			bf.append("力量点满 ");
			if (arming.getN_ll() > WorldStage.getMySprite().getAp_p()) {
				bf.append("[/c]");
			}
			bf.append("[c=ffff00]" + arming.getN_ll() + "[/c]");
			bf.append(",");
			break;
		case 2:
			if (arming.getN_qx() > WorldStage.getMySprite().getHp_p()) {
				bf.append("[c=ff0000]");
			}
			bf.append("体质点满 ");
			if (arming.getN_qx() > WorldStage.getMySprite().getHp_p()) {
				bf.append("[/c]");
			}
			bf.append("[c=ffff00]" + arming.getN_qx() + "[/c]");
			bf.append(",");
			break;
		case 3:
			if (arming.getN_jl() > WorldStage.getMySprite().getMp_p()) {
				bf.append("[c=ff0000]");
			}
			bf.append("智力点满 ");
			if (arming.getN_jl() > WorldStage.getMySprite().getMp_p()) {
				bf.append("[/c]");
			}
			bf.append("[c=ffff00]" + arming.getN_jl() + "[/c]");
			bf.append(",");
			break;
		case 4:
			if (arming.getN_mj() > WorldStage.getMySprite().getSp_p()) {
				bf.append("[c=ff0000]");
			}
			bf.append("敏捷点满 ");
			if (arming.getN_mj() > WorldStage.getMySprite().getSp_p()) {
				bf.append("[/c]");
			}
			bf.append("[c=ffff00]" + arming.getN_mj() + "[/c]");
			bf.append(",");
			break;
		// Counts how many of the four attribute needs the player already meets; meeting at least
		// two counts as qualified. The number shown is level*10 and not any of the n_ values, so a
		// level 4 arming shows 40.
		case 5:
			int ff = 0;
			if (arming.getN_ll() <= WorldStage.getMySprite().getAp_p()) {
				ff++;
			}
			if (arming.getN_mj() <= WorldStage.getMySprite().getSp_p()) {
				ff++;
			}
			if (arming.getN_jl() <= WorldStage.getMySprite().getMp_p()) {
				ff++;
			}
			if (arming.getN_qx() <= WorldStage.getMySprite().getHp_p()) {
				ff++;
			}
			if (ff < 2) {
				bf.append("[c=ff0000]");
			}
			bf.append("任意两种属性点满 ");
			if (ff < 2) {
				bf.append("[/c]");
			}
			bf.append("[c=ffff00]" + arming.getLevel() * 10 + "[/c]");
			bf.append(",");
			break;
		}

		// The level requirement is only listed when n_level is positive. It is flagged when the
		// player's level is below it.
		if (arming.getN_level() > 0) {
			if (arming.getN_level() > WorldStage.getMySprite().getLvl()) {
				bf.append("[c=ff0000]");
			}
			bf.append("等级满 ");
			if (arming.getN_level() > WorldStage.getMySprite().getLvl()) {
				bf.append("[/c]");
			}
			bf.append("[c=ffff00]" + arming.getN_level() + "[/c]");
			bf.append(",");
		}

		// The header is always appended, so this branch always runs. When no requirement was
		// added, the character removed is the space that ends the header, not a comma.
		if (bf.length() > 0) {
			bf.deleteCharAt(bf.length() - 1);
		}

		return bf.toString();
	}

	/**
	 * Shows the level in an [l] tag, followed by exactly three hole icons. The first getXqk()
	 * icons are hole2 and the rest are hole1, so xqk=1 gives hole2, hole1, hole1. Values above 3
	 * still give only three icons, and values of 0 or less give all hole1.
	 */
	public static String getBaseArmingInfo(Arming arming) {
		StringBuffer bf = new StringBuffer();
		bf.append(" [l]" + arming.getLevel() + "[/l]");
		for (int i = 0; i < 3; i++) {
			if (i < arming.getXqk()) {
				bf.append(" [i=3]r/hole2.hf[/i]");
			} else {
				bf.append(" [i=3]r/hole1.hf[/i]");
			}
		}
		return bf.toString();
	}

	/**
	 * Full equipment panel: name and bind mark, suit name, level with suit upgrade progress,
	 * weight, effects, description, holes, suit bonus, then requirements, each section ending with
	 * strret.
	 */
	public static String getCurrentArmingDetail(Arming arming) {
		StringBuffer bf = new StringBuffer();
		bf.append(" [c=ccb204]名称：[/c]");
		bf.append(armingName(arming));
		if (arming.getIs_lock() == 1) {
			bf.append("<绑定>");
		}
		bf.append(StringUtils.strret);

		if (arming.isSuit()) {
			bf.append(" [c=ffff00]所属套装：[/c]");
			bf.append(arming.getSuitName());
			bf.append(StringUtils.strret);
		}

		bf.append(" [c=ccb204]等级：[/c]");
		bf.append("[c=ffff00]" + arming.getLevel() + "[/c]");
		bf.append(" 级");

		if (arming.isSuit()) {
			bf.append(" [c=ffff00]<升级");
			bf.append(arming.getLevel());
			bf.append("/");
			bf.append(arming.getSuitMaxLevel());
			bf.append(">[/c]");
		}
		bf.append(StringUtils.strret);

		bf.append(" [c=ccb204]总重：[/c]");
		bf.append("[c=ffff00]" + arming.getWeight() + "[/c]");
		bf.append(StringUtils.strret);
		bf.append(" [c=ccb204]效果：[/c]");
		bf.append(armingEffect(arming));
		bf.append(StringUtils.strret);

		bf.append(" [c=ccb204]介绍：[/c]");
		bf.append(arming.getDesc());
		bf.append(StringUtils.strret);

		bf.append(" [c=ccb204]宝石孔：[/c]");
		for (int i = 0; i < 3; i++) {
			if (i < arming.getXqk()) {
				bf.append(" [i=3]r/hole2.hf[/i]");
			} else {
				bf.append(" [i=3]r/hole1.hf[/i]");
			}
		}
		bf.append(StringUtils.strret);

		// The suit bonus line is highlighted only when isSuitOnBody() holds. That result depends
		// on what the player is wearing, not on this arming, so it is the same for every suit item
		// shown.
		if (arming.isSuit()) {
			if (isSuitOnBody()) {
				bf.append(" [c=ffff00](6)套装效果：[/c]");
				bf.append("[c=00ff00]");
			} else {
				bf.append(" [c=c1c1c1]");
				bf.append("(6)套装效果：");
			}
			bf.append(arming.getSuitEffect());
			bf.append("[/c]");
			bf.append(StringUtils.strret);
		}

		bf.append(armingRequest(arming));
		bf.append(StringUtils.strret);
		return bf.toString();
	}

	/**
	 * Short repair tooltip. A null arming gives null instead of a string.
	 */
	public static String getCurrentArmingSI(Arming arming) {
		if (arming == null) {
			return null;
		}
		StringBuffer bf = new StringBuffer();

		bf.append(armingName(arming));
		if (arming.getIs_lock() == 1) {
			bf.append("<绑>");
		}
		bf.append(StringUtils.strret);

		bf.append(getBaseArmingInfo(arming));
		bf.append(StringUtils.strret);

		// The cost comes from restoreArmingPrice[level - 1]. A level outside 1 to 10 throws
		// ArrayIndexOutOfBoundsException here.
		bf.append("花费：[i=3]r/y.hf[/i]" + "[n]" + restoreArmingPrice[arming.getLevel() - 1] + "[/n]");
		bf.append(StringUtils.strret);

		bf.append(armingEffect(arming));
		return bf.toString();
	}

	/**
	 * Compact tooltip: name and bind mark, suit upgrade progress for suit items only, level and
	 * holes, then effects. A null arming is not handled.
	 */
	public static String getCurrentArmingSimpleSI(Arming arming) {
		StringBuffer bf = new StringBuffer();

		bf.append(armingName(arming));
		if (arming.getIs_lock() == 1) {
			bf.append("<绑>");
		}
		bf.append(StringUtils.strret);

		if (arming.isSuit()) {
			bf.append(" [c=ffff00]<套>[/c]");
			bf.append("升级：");
			bf.append(arming.getLevel());
			bf.append("/");
			bf.append(arming.getSuitMaxLevel());
			bf.append(StringUtils.strret);
		}

		bf.append(getBaseArmingInfo(arming));
		bf.append(StringUtils.strret);
		bf.append(armingEffect(arming));
		return bf.toString();
	}

	/**
	 * Follower equipment tooltip. It shows no bind mark and no effects; instead it lists the
	 * description of each inlaid stone.
	 */
	public static String getCurrentCortegeArmingSimpleSI(Arming arming) {
		StringBuffer bf = new StringBuffer();
		bf.append(armingName(arming));
		bf.append(StringUtils.strret);
		bf.append(getBaseArmingInfo(arming));
		if (arming.getXqStone() != null && arming.getXqStone().length > 0) {
			bf.append(StringUtils.strret);
			// Null slots in the stone array are skipped. Every listed stone is followed by "/",
			// including the last one.
			for (int i = 0; i < arming.getXqStone().length; i++) {
				if (arming.getXqStone()[i] != null) {
					bf.append(arming.getXqStone()[i].getDesc());
					bf.append("/");
				}
			}
		}
		return bf.toString();
	}

	/**
	 * Follower panel: name, sort label and an [l] tag holding "roletype,lvl,", then skills,
	 * starting values, current values, attribute points and the top resistances.
	 */
	public static String getCurrentCortegeDetail(CortegeSprite cortegeSprite) {
		StringBuffer bf = new StringBuffer();

		bf.append("[c=ffff00]");
		bf.append(cortegeSprite.getName());
		bf.append("[/c]");
		bf.append(StringUtils.getSortName(cortegeSprite.getSort(), cortegeSprite.isMeng()));
		bf.append(" [l]");
		bf.append(cortegeSprite.getRoletype() + "," + cortegeSprite.getLvl() + ",");
		bf.append("[/l]");
		// Skills are only listed for a sort below 5 and a level of 10 or more; otherwise the skill
		// line is left out entirely.
		if (cortegeSprite.getSort() < 5 && cortegeSprite.getLvl() > 9) {
			bf.append(StringUtils.strret);
			bf.append(" [c=ccb204]技能：[/c]");
			if (cortegeSprite.getSkill() == null) {
				bf.append("(未学)");
			} else {
				// Shows up to zhuan+1 skills, limited by the size of the skill array. Zhuan 1 with
				// three skills lists the first two. The skill level is a 1-based index into
				// GameLogic.chineseNum, and a nonzero effectType adds "化境".
				for (int i = 0; i < cortegeSprite.getZhuan() + 1; i++) {
					if (i < cortegeSprite.getSkill().length) {
						bf.append(cortegeSprite.getSkill()[i].getName());
						bf.append(cortegeSprite.getSkill()[i].getEffectType() == 0 ? "" : "化境");
						bf.append(GameLogic.chineseNum[cortegeSprite.getSkill()[i].getLevel() - 1]);
						bf.append("级");
						bf.append("(" + String.valueOf(cortegeSprite.getSkill()[i].getSld()) + "熟)");
					}
				}
			}
		}
		bf.append(StringUtils.strret);
		bf.append(" [c=ccb204]初值(成长/血/精/攻/速)：[/c]");
		bf.append(StringUtils.strret);
		bf.append(cortegeSprite.getCzl() + " / " + cortegeSprite.getHp_ini() + " / " + cortegeSprite.getMp_ini() + " / " + cortegeSprite.getAp_ini() + " / " + cortegeSprite.getSp_ini());
		bf.append(StringUtils.strret);
		bf.append(" [c=ccb204]数值(血/精/攻/速)：[/c]");
		bf.append(StringUtils.strret);
		bf.append(cortegeSprite.getHp_max() + " / " + cortegeSprite.getMp_max() + " / " + cortegeSprite.getAp() + " / " + cortegeSprite.getSp());
		bf.append(StringUtils.strret);
		bf.append(" [c=ccb204]属性(体/智/力/敏/[未配])：[/c]");
		bf.append(StringUtils.strret);
		bf.append(cortegeSprite.getHp_p() + " / " + cortegeSprite.getMp_p() + " / " + cortegeSprite.getAp_p() + " / " + cortegeSprite.getSp_p()
				+ " / [" + cortegeSprite.getAttpoint() + "]");
		bf.append(StringUtils.strret);
		bf.append(" [c=ccb204]抗性：(含" + cortegeSprite.getArmingNum() + "件装备)[/c]");
		bf.append(StringUtils.strret);
		// getKangStr lists at most the three highest nonzero resistances; the count of equipped
		// items appears only in the label above.
		bf.append(getKangStr(cortegeSprite));
		return bf.toString();
	}

	/**
	 * Detail panel for a bag or shop item. The type decides the effect line: type 1 uses hp, type
	 * 2 uses mp, type 3 uses both, and type 6 lists where a stone can be inlaid. Types 1 to 3 are
	 * cast to Medicine and type 6 to Stone, so the object has to be that class.
	 */
	public static String getCurrentGoodsDetailSI(ObjectSG objectSG, boolean isBag) {
		StringBuffer bf = new StringBuffer();
		bf.append(" [c=ccb204]名称：[/c]");
		bf.append(objectSG.getName());
		bf.append(StringUtils.strret);

		bf.append(" [c=ccb204]等级：[/c]");
		bf.append("[c=ffff00]" + objectSG.getLevel() + "[/c]");
		bf.append(" 级");

		if (objectSG.getType() == 1) {
			bf.append(StringUtils.strret);
			bf.append(" [c=ccb204]效果：[/c]");
			// An add_hp of 0 means the potion heals by rate, so the rate is shown with the r/11.hf
			// icon. Otherwise the fixed amount is shown.
			if (((Medicine) objectSG).getAdd_hp() == 0) {
				bf.append("血" + "[n=10]" + ((Medicine) objectSG).getAdd_hp_rate() + "[/n]" + "[i=3]r/11.hf[/i]");
			} else {
				bf.append("血" + "[n=10]" + ((Medicine) objectSG).getAdd_hp() + "[/n]");
			}
		} else if (objectSG.getType() == 2) {
			bf.append(StringUtils.strret);
			bf.append(" [c=ccb204]效果：[/c]");
			if (((Medicine) objectSG).getAdd_mp() == 0) {
				bf.append("精" + "[n=10]" + ((Medicine) objectSG).getAdd_mp_rate() + "[/n]" + "[i=3]r/11.hf[/i]");
			} else {
				bf.append("精" + "[n=10]" + ((Medicine) objectSG).getAdd_mp() + "[/n]");
			}
		} else if (objectSG.getType() == 3) {
			bf.append(StringUtils.strret);
			bf.append(" [c=ccb204]效果：[/c]");
			bf.append("血" + "[n=10]" + ((Medicine) objectSG).getAdd_hp_rate() + "[/n]" + "[i=3]r/11.hf[/i],"
					+ "精" + "[n=10]" + ((Medicine) objectSG).getAdd_mp_rate() + "[/n]" + "[i=3]r/11.hf[/i]");
		}
		bf.append(StringUtils.strret);
		bf.append(" [c=ccb204]每个重：[/c]");
		bf.append(" [c=ffff00]" + objectSG.getWeight() + "[/c]");

		// The owned count is shown only when the item is displayed from the bag.
		if (isBag) {
			bf.append(StringUtils.strret);
			bf.append(" [c=ccb204]拥有数量：[/c]");
			bf.append(" [c=ffff00]" + objectSG.getHasNum() + "[/c]");
		}
		bf.append(StringUtils.strret);
		bf.append(" [c=ccb204]介绍：[/c]");
		bf.append(objectSG.getDesc());

		if (objectSG.getType() == 6) {// 宝石
			bf.append(StringUtils.strret);
			bf.append(" [c=ccb204]嵌于：[/c]");
			bf.append(insertPart((Stone) objectSG));
		}
		return bf.toString();
	}

	/**
	 * Compact item tooltip. It uses the same type rules as getCurrentGoodsDetailSI, but without
	 * effect labels, and it ends with the total weight.
	 */
	public static String getCurrentGoodsSimpleSI(ObjectSG objectSG) {
		StringBuffer bf = new StringBuffer();

		bf.append(objectSG.getName());
		bf.append(" [l]" + objectSG.getLevel() + "[/l]");

		if (objectSG.getType() == 1) {
			bf.append(StringUtils.strret);
			if (((Medicine) objectSG).getAdd_hp() == 0) {
				bf.append("血" + "[n=10]" + ((Medicine) objectSG).getAdd_hp_rate() + "[/n]" + "[i=3]r/11.hf[/i]");
			} else {
				bf.append("血" + "[n=10]" + ((Medicine) objectSG).getAdd_hp() + "[/n]");
			}
		} else if (objectSG.getType() == 2) {
			bf.append(StringUtils.strret);
			if (((Medicine) objectSG).getAdd_mp() == 0) {
				bf.append("精" + "[n=10]" + ((Medicine) objectSG).getAdd_mp_rate() + "[/n]" + "[i=3]r/11.hf[/i]");
			} else {
				bf.append("精" + "[n=10]" + ((Medicine) objectSG).getAdd_mp() + "[/n]");
			}
		} else if (objectSG.getType() == 3) {
			bf.append(StringUtils.strret);
			bf.append("血" + "[n=10]" + ((Medicine) objectSG).getAdd_hp_rate() + "[/n]" + "[i=3]r/11.hf[/i]"
					+ ",精" + "[n=10]" + ((Medicine) objectSG).getAdd_mp_rate() + "[/n]" + "[i=3]r/11.hf[/i]");
		} else if (objectSG.getType() == 6) {// 宝石
			bf.append(StringUtils.strret);
			bf.append(objectSG.getDesc());
			bf.append(StringUtils.strret);
			bf.append(" [c=ccb204]嵌于：[/c]");
			bf.append(insertPart((Stone) objectSG));
		}
		bf.append(StringUtils.strret);
		bf.append("总重：");
		// Total weight is unit weight times count, so weight 2 with 5 owned shows 10 plus "(共5个)".
		// The count suffix appears only for more than one item.
		bf.append("[c=ffff00]" + objectSG.getWeight() * objectSG.getHasNum() + "[/c]");

		if (objectSG.getHasNum() > 1) {
			bf.append("([c=ffff00]共" + objectSG.getHasNum() + "个[/c])");
		}
		return bf.toString();
	}

	/**
	 * Combine tooltip for an ore-like item. Below level 10 it shows the build price; at level 10
	 * or above it says the item cannot be combined. A null item gives null.
	 */
	public static String getCurrentMixMineSI(ObjectSG objectSG) {
		if (objectSG == null) {
			return null;
		}
		StringBuffer bf = new StringBuffer();
		bf.append(objectSG.getName());
		bf.append(" [l]" + objectSG.getLevel() + "[/l]");
		if (objectSG.getLevel() < 10) {
			bf.append(StringUtils.strret);
			bf.append("花费:[i=3]r/y.hf[/i]" + "[n]" + objectSG.getBuildPrice()
					+ "[/n]");
		} else {
			bf.append(StringUtils.strret);
			bf.append("(无法合成)");
		}
		return bf.toString();
	}

	/**
	 * Crafting detail for an arming: the crafting summary from getCurrentObjectSGSI(Arming)
	 * followed by the equip requirements.
	 */
	public static String getCurrentObjectSGDetailSI(Arming arming) {
		StringBuffer bf = new StringBuffer();
		bf.append(getCurrentObjectSGSI(arming));
		bf.append(StringUtils.strret);
		bf.append(armingRequest(arming));
		return bf.toString();
	}

	/**
	 * Detail panel for any shop item. Type 9 is treated as an Arming, which adds the tagged name
	 * and the requirement lines. A null item gives null.
	 */
	public static String getCurrentObjectSGDetailSI(ObjectSG sg,
			boolean isPay, boolean isCanSell) {
		if (sg == null) {
			return null;
		}
		StringBuffer bf = new StringBuffer();

		bf.append(" [c=ccb204]名称：[/c]");
		if (sg.getType() == 9) {
			bf.append(armingName((Arming) sg));
		} else {
			bf.append(sg.getName());
		}
		bf.append(StringUtils.strret);

		bf.append(" [c=ccb204]等级：[/c]");
		bf.append(" [c=ffff00]" + sg.getLevel() + "[/c]");
		bf.append(" 级");

		bf.append(StringUtils.strret);
		// isPay wins over isCanSell. A pay item shows its price with the r/z.hf icon for pirceType
		// 0, the r/y.hf icon for 1, and no icon for any other value. A sellable item shows the
		// buy-back price, and anything else is marked as not for sale.
		if (isPay) {
			bf.append(" [c=ccb204]出售价格：[/c]");
			if (sg.getPirceType() == 0) {
				bf.append("[i=3]r/z.hf[/i]");
			} else if (sg.getPirceType() == 1) {
				bf.append("[i=3]r/y.hf[/i]");
			}
			bf.append("[n=9]" + sg.getPrice() + "[/n]");
		} else if (isCanSell) {
			bf.append(" [c=ccb204]回收价格：[/c]");
			bf.append("[i=3]r/y.hf[/i]");
			bf.append("[n=9]" + sg.getHs_price() + "[/n]");
		} else {
			bf.append("不可出售");
		}
		// The effect line appears only for a non-null, non-empty effect string.
		if (sg.getEffect() != null && !sg.getEffect().equals("")) {
			bf.append(StringUtils.strret);
			bf.append(" [c=ccb204]效果：[/c]");
			bf.append(sg.getEffect());
		}
		bf.append(StringUtils.strret);
		bf.append(" [c=ccb204]介绍：[/c]");
		bf.append(sg.getDesc());

		if (sg.getType() == 9) {
			Arming arming = (Arming) sg;
			bf.append(StringUtils.strret);
			bf.append(armingRequest(arming));
		}

		bf.append(StringUtils.strret);
		bf.append(" [c=ccb204]负重：[/c]");
		bf.append(sg.getWeight());

		return bf.toString();
	}

	/**
	 * Crafting summary: the name, the level in an [l] tag, the effect string, and the cost. The
	 * cost is the arming's level followed by an ore kind chosen by typeId: 1 and 6 are silver, 2
	 * and 3 are iron, 4 and 5 are gold. Any other typeId names no ore, and the build price
	 * follows.
	 */
	public static String getCurrentObjectSGSI(Arming arming) {
		StringBuffer bf = new StringBuffer();
		bf.append(armingName(arming));
		bf.append(" [l]" + arming.getLevel() + "[/l]");
		bf.append(StringUtils.strret);
		bf.append(" [c=ccb204]效果：[/c]");
		bf.append(arming.getEffect());
		bf.append(StringUtils.strret);
		bf.append(" [c=ccb204]消耗：[/c]");
		bf.append("[c=ffff00]" + arming.getLevel() + "[/c]");
		bf.append(" 级");
		switch (arming.getTypeId()) {
		case 1:
		case 6:
			bf.append("银矿");
			break;
		case 2:
		case 3:
			bf.append("铁矿");
			break;
		case 4:
		case 5:
			bf.append("金矿");
			break;
		}
		bf.append(",[i=3]r/y.hf[/i]");
		bf.append("[n=9]" + arming.getBuildPrice() + "[/n]");
		return bf.toString();
	}
	/**
	 * Shop tooltip like the three-argument detail panel, but without description or requirements,
	 * and with no null check on sg.
	 */
	public static String getCurrentObjectSGSI(ObjectSG sg, boolean isPay, boolean isCanSell) {
		StringBuffer bf = new StringBuffer();

		bf.append(" [c=ccb204]名称：[/c]");
		if (sg.getType() == 9) {
			bf.append(armingName((Arming) sg));
		} else {
			bf.append(sg.getName());
		}
		bf.append(StringUtils.strret);

		bf.append(" [c=ccb204]等级：[/c]");
		bf.append(" [c=ffff00]" + sg.getLevel() + "[/c]");
		bf.append(" 级");

		bf.append(StringUtils.strret);
		if (isPay) {
			bf.append(" [c=ccb204]出售价格：[/c]");
			if (sg.getPirceType() == 0) {
				bf.append("[i=3]r/z.hf[/i]");
			} else if (sg.getPirceType() == 1) {
				bf.append("[i=3]r/y.hf[/i]");
			}
			bf.append("[n=9]" + sg.getPrice() + "[/n]");
		} else if (isCanSell) {
			bf.append(" [c=ccb204]回收价格：[/c]");
			bf.append("[i=3]r/y.hf[/i]");
			bf.append("[n=9]" + sg.getHs_price() + "[/n]");
		} else {
			bf.append(" [c=ff0000]不可出售[/c]");
		}

		// When no effect string exists and the item is not a pay item, potion effects for types 1
		// to 3 are built from the Medicine fields instead.
		if (sg.getEffect() != null && !sg.getEffect().equals("")) {
			bf.append(StringUtils.strret);
			bf.append(" [c=ccb204]效果：[/c]");
			bf.append(sg.getEffect());
		} else if (!isPay) {
			if (sg.getType() == 1) {
				bf.append(StringUtils.strret);
				bf.append(" [c=ccb204]效果：[/c]");
				if (((Medicine) sg).getAdd_hp() == 0) {
					bf.append("血" + "[n=10]" + ((Medicine) sg).getAdd_hp_rate() + "[/n]" + "[i=3]r/11.hf[/i]");
				} else {
					bf.append("血" + "[n=10]" + ((Medicine) sg).getAdd_hp() + "[/n]");
				}
			} else if (sg.getType() == 2) {
				bf.append(StringUtils.strret);
				bf.append(" [c=ccb204]效果：[/c]");
				if (((Medicine) sg).getAdd_mp() == 0) {
					bf.append("精" + "[n=10]" + ((Medicine) sg).getAdd_mp_rate() + "[/n]" + "[i=3]r/11.hf[/i]");
				} else {
					bf.append("精" + "[n=10]" + ((Medicine) sg).getAdd_mp() + "[/n]");
				}
			} else if (sg.getType() == 3) {
				bf.append(StringUtils.strret);
				bf.append(" [c=ccb204]效果：[/c]");
				bf.append("血" + "[n=10]" + ((Medicine) sg).getAdd_hp_rate() + "[/n]" + "[i=3]r/11.hf[/i]"
						+ ",精" + "[n=10]" + ((Medicine) sg).getAdd_mp_rate() + "[/n]" + "[i=3]r/11.hf[/i]");
			}
		}
		bf.append(StringUtils.strret);
		bf.append(" [c=ccb204]重：[/c]");
		bf.append(" [c=ffff00]" + sg.getWeight() + "[/c]");

		return bf.toString();
	}
	/**
	 * Collects nonzero follower resistances into two parallel vectors. Every branch adds one entry
	 * to each, so a given index refers to the same resistance in both. The vectors are sorted by
	 * value in descending order and the first three are joined with "，" and a % sign.
	 */
	private static String getKangStr(CortegeSprite cortegeSprite) {
		Vector numVector = new Vector(4, 4);
		Vector nameVector = new Vector(4, 4);
		if (cortegeSprite.getK_wl() != 0) {
			numVector.addElement(new Integer(cortegeSprite.getK_wl()));
			nameVector.addElement("抗物理");
		}
		if (cortegeSprite.getK_xj() != 0) {
			nameVector.addElement("抗玄击");
			numVector.addElement(new Integer(cortegeSprite.getK_xj()));
		}
		if (cortegeSprite.getK_suo() != 0) {
			nameVector.addElement("抗封锁");
			numVector.addElement(new Integer(cortegeSprite.getK_suo()));
		}
		if (cortegeSprite.getK_luan() != 0) {
			nameVector.addElement("抗扰乱");
			numVector.addElement(new Integer(cortegeSprite.getK_luan()));
		}
		if (cortegeSprite.getK_wei() != 0) {
			nameVector.addElement("抗围困");
			numVector.addElement(new Integer(cortegeSprite.getK_wei()));
		}
		if (cortegeSprite.getK_sha() != 0) {
			nameVector.addElement("抗风沙");
			numVector.addElement(new Integer(cortegeSprite.getK_sha()));
		}
		if (cortegeSprite.getK_yao() != 0) {
			nameVector.addElement("抗妖火");
			numVector.addElement(new Integer(cortegeSprite.getK_yao()));
		}
		if (cortegeSprite.getK_du() != 0) {
			nameVector.addElement("抗毒术");
			numVector.addElement(new Integer(cortegeSprite.getK_du()));
		}
		if (cortegeSprite.getK_ll() != 0) {
			nameVector.addElement("抗落雷");
			numVector.addElement(new Integer(cortegeSprite.getK_ll()));
		}
		// 排序：
		int size = numVector.size();
		// A selection sort: the largest remaining value is removed and reinserted at position i in
		// both vectors, which keeps names matched to numbers. The strict < keeps ties in
		// collection order. Values 5, 12, 8, 12 end as 12 (second), 12 (fourth), 8, 5.
		for (int i = 0; i < size - 1; i++) {
			int max = ((Integer) numVector.elementAt(i)).intValue();
			int maxindex = i;
			for (int j = i + 1; j < size; j++) {
				int temp = ((Integer) numVector.elementAt(j)).intValue();
				if (max < temp) {
					maxindex = j;
					max = temp;
				}
			}
			if (maxindex != i) {
				Object temp = numVector.elementAt(maxindex);
				numVector.removeElementAt(maxindex);
				numVector.insertElementAt(temp, i);
				temp = nameVector.elementAt(maxindex);
				nameVector.removeElementAt(maxindex);
				nameVector.insertElementAt(temp, i);
			}
		}

		// 取前三个
		StringBuffer bf = new StringBuffer();
		// Fewer than three nonzero resistances give a shorter list, and none gives an empty
		// string.
		for (int i = 0; i < Math.min(3, numVector.size()); i++) {
			if (i > 0) {
				bf.append("，");
			}
			bf.append(nameVector.elementAt(i));
			bf.append(numVector.elementAt(i));
			bf.append("%");
		}
		return bf.toString();
	}

	/**
	 * Inlay header for an arming: name and bind mark, suit name, level with suit upgrade progress,
	 * then effects.
	 */
	public static String insertArmingEffect(Arming arming) {
		StringBuffer bf = new StringBuffer();
		bf.append(" [c=ccb204]装备名称：[/c]");
		bf.append(armingName(arming));
		if (arming.getIs_lock() == 1) {
			bf.append("<绑>");
		}
		bf.append(StringUtils.strret);

		if (arming.isSuit()) {
			bf.append(" [c=ffff00]所属套装：[/c]");
			bf.append(arming.getSuitName());
			bf.append(StringUtils.strret);
		}

		bf.append(" [c=ccb204]装备等级：[/c]");
		bf.append(" [l]" + arming.getLevel() + "[/l]");

		if (arming.isSuit()) {
			bf.append(" [c=ffff00]<升级");
			bf.append(arming.getLevel());
			bf.append("/");
			bf.append(arming.getSuitMaxLevel());
			bf.append(">[/c]");
		}

		bf.append(StringUtils.strret);
		bf.append(" [c=ccb204]装备效果：[/c]");
		bf.append(armingEffect(arming));

		return bf.toString();
	}

	/**
	 * Appends GameLogic.part[i] for every mask in Stone.insertPartValue whose bits are all set in
	 * the stone's insert part. Each name is followed by a comma, including the last.
	 * GameLogic.part must be at least as long as insertPartValue.
	 */
	private static String insertPart(Stone stone) {
		StringBuffer bf = new StringBuffer();
		for (int i = 0; i < Stone.insertPartValue.length; i++) {
			if ((stone.getInsertPart() & Stone.insertPartValue[i]) == Stone.insertPartValue[i]) {
				bf.append(GameLogic.part[i]);
				bf.append(",");
			}
		}
		return bf.toString();
	}

	/**
	 * Looks up each body slot in GameLogic.myArmingObject under the key "9.<slot>". 9 is the same
	 * type code this class uses for Arming elsewhere.
	 */
	private static boolean isSuitOnBody() {
		boolean ret = false;

		HashList suitArming = new HashList();
		for (int i = 0; i < GameLogic.bodyArming.length; i++) {
			Arming arming = (Arming) GameLogic.myArmingObject
					.get(String.valueOf(9) + "."
							+ String.valueOf(GameLogic.bodyArming[i]));
			// An empty slot or a non-suit piece ends the check at once with false. For suit
			// pieces, the level is used as both key and value.
			if (arming != null && arming.isSuit()) {
				suitArming.add(String.valueOf(arming.getLevel()),
						String.valueOf(arming.getLevel()));
			} else {
				return ret;
			}
		}

		// True only when the list ends up with exactly one entry. With no body slots defined, the
		// size is 0 and the result is false.
		if (suitArming.size() == 1) {
			ret = true;
		}
		return ret;
	}

}
