package jallano.stage;
import game.AlertSoftKeyListener;
import game.MyLayer;
import game.Stage;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import jallano.GameLogic;
import jallano.fight.BoutAniPro;
import jallano.fight.FightLogic;
import jallano.fight.SkillEffect;
import jallano.fight.bean.AttackLogs;
import jallano.item.Paragraph;
import jallano.obj.ObjectSG;
import jallano.obj.Skill;
import jallano.sprite.FunctionSprite;
import jallano.sprite.HumanSprite;
import jallano.sprite.Player;
import jallano.sprite.PlayerSprite;
import jallano.sprite.RoleSprite;
import jallano.sprite.SkillSprite;
import util.FightMath;
import util.HashList;
import util.StringUtils;

// Fight stage: fight-result setup, sprite registration, and the per-frame
// painting of the battle scene.
public class FightStage extends Stage implements AlertSoftKeyListener {
	public static HashList needClearSpriteImageTable = new HashList(30);
	public static HashList needClearSpriteBinTable = new HashList(30);
	public static String jl_info = null;
	public static String[][] fj_jy = null;
	public static String[] p_info = null;
	public static Paragraph ppp = null;
	public static Paragraph prize_goods = null;
	public Vector enemySide;
	public Vector mySide;
	public Vector spriteList;
	protected BoutAniPro aniPro1;
	protected BoutAniPro aniPro2;
	private String attackEffectName;
	private String attackEffectValue;
	protected Vector attackObject;
	int scene_offset_y;
	private boolean flash_scene;
	private int flash_RGB;
	public int curframe;
	public int skill_moving_down;
	public int translate;
	public int shakeX;
	public int shakeY;
	public int shakeType;
	public int shakeNum;
	protected int scene_x_offset;
	private String selectObjectName;
	public int sword_type;
	public Image secen_temp1;
	public Image secen_temp2;
	private Hashtable change_cortege_temp;
	public boolean drawCharacter;
	public boolean drawStart;
	protected boolean fightOver;
	public String header1;
	public String name1;
	public Paragraph p1;
	protected int lvl1;
	protected int roleid1;
	protected int roletype1;
	public String header2;
	public String name2;
	public Paragraph p2;
	protected int lvl2;
	protected int roleid2;
	protected int roletype2;
	protected RoleSprite me;
	private HumanSprite selectSprite;
	protected HumanSprite turnSprite;
	protected int sideFlag;
	int showBoxFrame;
	protected int fightType;
	public PlayerSprite emenySprite;
	private FunctionSprite boxSprite;
	protected int winer;
	protected int winerAreaid;
	private Paragraph guideParagraph;
	private int tw;
	protected int topH = MyLayer.getZoom() * 32;
	protected int bottomH = 0;
	protected int status = 0;
	protected int attId = 0;
	private Vector fightBoutDescr;

	/**
	 * Hit-test on my side. It returns the sprite index, or -1 on a miss. The area spans from the
	 * paragraph's left edge to 12 px right of the sprite, and vertically covers both the paragraph
	 * box and 40*zoom above the sprite's foot.
	 */
	private int pointMyIndex(int x, int y) {
		for (int i = 0; i < mySide.size(); i++) {
			HumanSprite hs = (HumanSprite) mySide.elementAt(i);
			int[] xy = getSpritePosition(getSpriteParagraph(hs, false), hs, false);
			if (x > xy[0] && x < scene_x_offset + hs.getFight_x() + 12
					&& y > Math.min(scene_offset_y + hs.getFight_y() - 40 * MyLayer.getZoom(), xy[1])
					&& y < Math.max(scene_offset_y + hs.getFight_y(), xy[1] + xy[3])) {
				return i;
			}
		}
		return -1;
	}

	private boolean autoNotice;
	private int autoNoticeFrame;

	private void setAttackEffectValue() {
		attackEffectValue = "";
		attackEffectName = "";
		if (turnSprite != null && selectSprite != null) {
			int type = getAttactType();
			if (type == 2) {
				Skill skill = null;
				Skill[] skills = turnSprite.getSkill();
				if (skills != null && skills.length != 0) {
					for (int i = 0; i < skills.length; i++) {
						if (skills[i] != null && skills[i].getId() == attId) {
							skill = skills[i];
							break;
						}
					}
					if (skill != null) {
						attackEffectValue = SkillEffect.getCurSkillEffect(attId, skill.getLevel(), skill.getSld(),
								turnSprite.getMp());
						// 百分比数值表示机率
						if (attackEffectValue.indexOf("%") > 0) {
							attackEffectName = "机率";
							return;
						}
						attackEffectValue = "-" + attackEffectValue;
						attackEffectName = "威力";
					}
					// If the sprite has skills but none matches attId, both strings stay empty.
					return;
				}
			} else if (type == 1) {
				// k_wl is a percentage, so 30 becomes a factor of 0.3.
				attackEffectValue = "-" + FightMath.getHurtValue(FightMath.getAttValue(turnSprite.getAp(), 0.0F, false),
						FightMath.getRecValue(selectSprite.getDf()), selectSprite.getK_wl() / 100.0F);
				attackEffectName = "威力";
			}
		}
	}

	private void setGuide(String s) {
		if (s == null)
			guideParagraph = null;
		else
			guideParagraph = new Paragraph(Stage.getWidth() - 2 * tw, s, 1, false);
	}

	public static void setFightResult(String txt) {
		// The text splits into three parts: index 0 holds per-entry records of four fields each,
		// index 1 is the reward text, and index 2 is the summary.
		String[] str = StringUtils.split(txt, "`B1!");
		jl_info = str[1];
		ppp = new Paragraph(jl_info, 1, false);
		String[] str1 = StringUtils.split(str[2], "`B2@");
		if (str1.length > 0) {
			// Summary fields 0, 1, 3 and 4 go to p_info. Field 2 holds the prize goods list.
			p_info = new String[4];
			p_info[0] = str1[0];
			p_info[1] = str1[1];
			p_info[2] = str1[3];
			p_info[3] = str1[4];
		}
		if (str1[2].length() > 0) {
			StringBuffer sb = new StringBuffer();
			String[] vs = StringUtils.split(str1[2], "`B3#");
			for (int i = 0; i < vs.length; i++) {
				// Each prize item is an icon id and a label, drawn as an inline icon followed by
				// the text.
				String[] vs1 = StringUtils.split(vs[i], "`B4$");
				sb.append("[i=3]icon/" + vs1[0] + ".hf[/i] ");
				sb.append(vs1[1]);
				sb.append("  ");
			}
			prize_goods = new Paragraph(sb.toString(), 1, false);
		}
		String[] str2 = StringUtils.split(str[0], "`B2@");
		if (str2.length > 0) {
			fj_jy = new String[str2.length][4];
			for (int i = 0; i < str2.length; i++) {
				String[] str3 = StringUtils.split(str2[i], "`B3#");
				fj_jy[i][0] = str3[0];
				fj_jy[i][1] = str3[1];
				fj_jy[i][2] = str3[2];
				fj_jy[i][3] = str3[3];
			}
		}
	}

	private void setSelectSprite(HumanSprite hs, boolean focus) {
		// A null sprite keeps the previous selection and its effect text.
		if (hs != null) {
			selectSprite = hs;
			setAttackEffectValue();
		}
	}

	/**
	 * Screen shake alternates the offset sign each frame and counts down only on positive frames.
	 * For example, shakeNum 2 at zoom 1 gives offsets 3, -3, 3, and then everything resets to 0.
	 */
	private void translate() {
		if (shakeType != 0) {
			if (shakeNum > 0) {
				if (shakeType == 1) {
					shakeY = shakeY == 0 ? 3 * MyLayer.getZoom() : -shakeY;
				} else if (shakeType == 2) {
					shakeX = shakeX == 0 ? 3 * MyLayer.getZoom() : -shakeX;
				}
				// Only shakeY moves for type 1 and only shakeX for type 2, so this test counts
				// once per full swing.
				if (shakeX > 0 || shakeY > 0)
					shakeNum--;
			} else {
				shakeType = 0;
				shakeNum = 0;
				shakeX = 0;
				shakeY = 0;
			}
		}
	}

	@Override
	public void StagePaint(javax.microedition.lcdui.Graphics g) {
		curframe++;
		if (drawStart) {
			paintStart(g);
			return;
		}
		if (status == 106) {
			// After showBoxFrame passes 15, status 106 switches to the result screen and frees the
			// fight images and sprite resources.
			if (showBoxFrame++ > 15) {
				setStatus(102);
				clearFightingStageTempImage();
				clearFightSpriteRes();
			}
		}
		if (status == 102) {
			paintFightResult(g);
			return;
		}
		translate();
		g.translate(scene_x_offset, 0);
		g.translate(shakeX, shakeY);
		// paint fight bg and background motivity
		if (secen_temp1 == null || secen_temp2 == null)
			paintNormalFightScene(g, 0, translate);
		else
			paintFightTempScene(g);
		g.translate(-shakeX, -shakeY);
		if (aniPro1.drawBlackBack || aniPro2.drawBlackBack) {
			g.setColor(0);
			g.fillRect(0, topH, getWidth(), Stage.getHeight() - bottomH - topH);
		}
		// paint flash
		if (flash_scene) {
			// The flash is cleared as soon as it is drawn, so it covers exactly one frame.
			flash_scene = false;
			g.setColor(flash_RGB);
			g.fillRect(0, topH, getWidth(), Stage.getHeight() - bottomH - topH);
		}
		// Every translate in this method is undone by a matching negative one, so the HUD below is
		// drawn unshaken and unscrolled.
		g.translate(translate + shakeX, shakeY + skill_moving_down);
		if (drawCharacter) {
			// paint myside
			paintMySide(g);
			// paint other side
			paintEnemySide(g);
			if (boxSprite != null) {
				boxSprite.paint(g, boxSprite.getX(), boxSprite.getY(), 0);
				boxSprite.nextFrame();
			}
		}
		// paint fight info
		g.translate(-translate - shakeX, -shakeY - skill_moving_down);
		if (status != 101 && status != 102) {
			paintTurnSpriteTopInfo(g);
		}
		// 显示大将军令数量
		if (fightType == 24) {
			// A missing entry counts as zero toward the total.
			ObjectSG cs1 = (ObjectSG) GameLogic.myObjectSG.get("69");
			int total = 0;
			if (cs1 != null) {
				total += cs1.getHasNum();
			}
			cs1 = (ObjectSG) GameLogic.myObjectSG.get("343");
			if (cs1 != null) {
				total += cs1.getHasNum();
			}
			cs1 = (ObjectSG) GameLogic.myObjectSG.get("375");
			if (cs1 != null) {
				total += cs1.getHasNum();
			}
			String s = "大将军令 X " + total;
			g.setFont(StringUtils.font);
			g.setColor(0xFFFF00);
			g.drawString(s, 8, topH + 3, 20);
		}
		paintSkillSprite(g);
		paintTopBlackForInfo(g);
		switch (status) {
		case 1:
		case 3:
			paintAttackTypeList(g);// 显示攻击方式选择框
			break;
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
			paintRollMenuList(g);// 显示菜单选择框
			paintSelectAttackType(g);// 显示攻击方式(小框)
			break;
		case 2:
		case 5:
		case 12:
		case 15:
		case 16:
		case 17:
			paintSelectItem(g);// 显示选择目标
			paintSelectAttackType(g);// 显示攻击方式(小框)
			break;
		case 101:
			g.translate(shakeX, shakeY);
			boutAniProPaint(g);
			g.translate(-shakeX, -shakeY);
			break;
		default:
			break;
		}
		// 显示正在托管图片
		if (me.getState() == 1 && me.getLvl() >= 20
				&& (status == 1 || status == 3 || status == 101)) {
			if (autoNotice) {
				// The scrolling notice is clipped to one text line above the bottom bar and moves
				// left 8 px per frame. Frames 0 to 40 are drawn, then it stops.
				g.setClip(0, getHeight() - bottomH - StringUtils.FH, getWidth(),
						StringUtils.FH);
				drawString(g,
						"使用过充值卡即可永久开启自动战斗",
						autoNoticeFrame % 3 == 0 ? 0xFFFAFA : 0xFFFF00,
						0x791414, getWidth() - autoNoticeFrame * 8, getHeight()
								- bottomH - StringUtils.FH, 20);
				// The full-screen clip is restored so later drawing is not cut to the notice line.
				g.setClip(0, 0, Stage.getWidth(), Stage.getHeight());
				autoNoticeFrame++;
				if (autoNoticeFrame > 40) {
					autoNoticeFrame = 0;
					autoNotice = false;
				}
			} else
				g.drawImage(me.isAutoFight() ? getFightScreenImage("ff/auto_str1.hf")
						: getFightScreenImage("ff/auto_str2.hf"), getWidth() / 2, getHeight() - bottomH, 33);
		} else if (status == 2 || status == 5 || status == 12 || status == 15
				|| status == 16 || status == 17 || status == 6 || status == 8
				|| status == 7 || status == 9 || status == 10 || status == 11)
			g.drawImage(getFightScreenImage("ff/auto_str3.hf"), getWidth() / 2,
					getHeight() - bottomH, 33);

		// down black bar
		g.setColor(0);
		g.fillRect(0, Stage.getHeight() - bottomH, Stage.getWidth(), bottomH);

		// top bar
		topBarPaint(g);

		g.translate(-scene_x_offset, 0);

		g.setClip(0, 0, Stage.getWidth(), Stage.getHeight());
		// This drops any leftover positive horizontal translation before the next frame.
		if (g.getTranslateX() > 0) {
			g.translate(-g.getTranslateX(), 0);
		}
	}

	@Override
	public void StageRun(int time) {
		GameLogic.prepareHeartBeat();
		for (int i = 0; i < mySide.size(); i++) {
			HumanSprite hs = (HumanSprite) mySide.elementAt(i);
			if (hs != null) {
				if (!hs.isNotShowHorse() && hs.getHorse() > 0
						&& status != -101
						&& status != -100) {
					// Mounted sprites dismount once at frame 25. setNotShowHorse stops it
					// repeating.
					if (curframe == 25) {
						hs.setNotShowHorse(true);
						hs.initDefault(GameLogic.actionName[0], true);
					}
				}
				if (hs.isWeiJc()) {
					hs.setWeiJc();
					addSkillSprite(hs.getFight_x(), hs.getFight_y(),
							GameLogic.commonName[32], hs.getTransType(), 0);
				}
			}
		}
		for (int i = 0; i < enemySide.size(); i++) {
			HumanSprite hs = (HumanSprite) enemySide.elementAt(i);
			if (hs != null) {
				if (!hs.isNotShowHorse() && hs.getHorse() > 0
						&& status != -101
						&& status != -100) {
					if (curframe == 25) {
						hs.setNotShowHorse(true);
						hs.initDefault(GameLogic.actionName[0], true);
					}
				}
				if (hs.isWeiJc()) {
					hs.setWeiJc();
					addSkillSprite(hs.getFight_x(), hs.getFight_y(),
							GameLogic.commonName[32], hs.getTransType(), 0);
				}
			}
		}
	}

	public void addChangeCortege(int id, HumanSprite hs) {
		if (change_cortege_temp == null) {
			change_cortege_temp = new Hashtable(2);
		}
		change_cortege_temp.put(String.valueOf(id), hs);
	}

	public void addEnemySideObject(HumanSprite hs) {
		// 满员时复用已阵亡的非玩家位置
		int index = 0;
		if (enemySide.size() >= 4) {
			for (int i = 0; i < enemySide.size(); i++) {
				HumanSprite old = (HumanSprite) enemySide.elementAt(i);
				if (old != null && old.getSpriteType() != 1 && old.getTempHp() <= 0) {
					index = i;
					break;
				}
			}
		}
		if (hs.getSpriteType() == 1) {
			emenySprite = (PlayerSprite) hs;
			boolean otherArea = false;
			if (emenySprite.getAreaId() != 0 && emenySprite.getAreaId() != GameLogic.config.getMyAreaId()) {
				otherArea = true;
			}
			// 其他区的玩家以"区号_id"为键缓存
			String key = (otherArea ? emenySprite.getAreaId() + "_" : "") + emenySprite.getId();
			if (GameLogic.playerCache.get(key) == null) {
				Player player = new Player();
				player.setId(emenySprite.getId());
				player.setLevel(emenySprite.getLvl());
				player.setRoleType(emenySprite.getRoletype());
				player.setName(emenySprite.getName());
				player.setRealHeadId(emenySprite.getRealHeadId());
				player.setOnline(1);
				player.setSex(emenySprite.getSex());
				player.setSingleSmallHeader(emenySprite.getSingleSmallHeader());
				player.setTitleName(emenySprite.getTitleName());
				player.setAreaId(emenySprite.getAreaId());
				player.setAreaName(emenySprite.getAreaName());
				GameLogic.playerCache.add(key, player);
			}
		}
		hs.setTransType(2);
		// The replaced slot is the first dead non-player found once the side holds 4 or more;
		// otherwise the sprite is appended.
		if (index > 0) {
			enemySide.setElementAt(hs, index);
		} else {
			enemySide.addElement(hs);
		}
		// The first enemy added supplies the left header; later enemies do not change it.
		if (name1 == null) {
			name1 = hs.getName();
			header1 = hs.getRealHeadId();
			lvl1 = hs.getLvl();
			roleid1 = hs.getId();
			roletype1 = hs.getRoletype();
			if (header1 == null) {
				header1 = "default";
			}
			p1 = new Paragraph("[c=ffff00]" + name1 + "[/c][l]" + roletype1 + "," + lvl1 + ",[/l]", 1, false);
		}
	}

	public void addMySideObject(HumanSprite hs) {
		// 满员时复用已阵亡的非玩家位置
		int index = 0;
		if (mySide.size() >= 4) {
			for (int i = 0; i < mySide.size(); i++) {
				HumanSprite old = (HumanSprite) mySide.elementAt(i);
				if (old != null && old.getSpriteType() != 1 && old.getTempHp() <= 0) {
					index = i;
					break;
				}
			}
		}
		hs.setTransType(0);
		if (index > 0) {
			mySide.setElementAt(hs, index);
		} else {
			mySide.addElement(hs);
		}
		// sideFlag follows the most recently added sprite.
		sideFlag = hs.getFightSide();
		if (name2 == null) {
			name2 = hs.getName();
			header2 = hs.getRealHeadId();
			lvl2 = hs.getLvl();
			roleid2 = hs.getId();
			roletype2 = hs.getRoletype();
			if (header2 == null) {
				header2 = "default";
			}
			p2 = new Paragraph("[l]" + roletype2 + "," + lvl2 + ",[/l][c=ffff00]" + name2 + "[/c]", 1, false);
		}
	}

	public void addSkillSprite(int x, int y, String motion, int transType, int delayFrame) {
		// delayFrame postpones the start of the effect.
		SkillSprite sp = new SkillSprite(0, 0, 8);
		sp.setCurrentMotion(motion, false);
		sp.setFightPos(x, y);
		sp.setTransType(transType);
		sp.setStartDelayFrame(delayFrame);
		sp.clearImageCache(needClearSpriteImageTable, needClearSpriteBinTable);
		spriteList.addElement(sp);
	}

	@Override
	public void alertPointerPressed(int x, int y) {
	}

	@Override
	public void alertSelect(int index, int conType, Object obj) {
	}

	public boolean allowCatch() {
		return false;
	}

	@Override
	public void alertSoftKeyAction(int index, int actionType, int keyCode) {
	}

	public void autoFight() {
	}

	public void aniEndLogic() {
		// 清除处理动画缓冲指针
		aniPro1.init();
		aniPro2.init();
		sword_type = 2;

		change_cortege_temp = null;
		if (fightOver) {
			aniPro1.clear();
			aniPro2.clear();
			// The winner counts as me only if the id matches and the area is 0 or my own; then the
			// header name2 is used, otherwise name1.
			addFightBoutDescr(FightLogic.getA_C((winer == me.getId() && (winerAreaid == 0 || winerAreaid == GameLogic.config
					.getMyAreaId())) ? name2 : name1)
					+ "战胜!");
			// 设置状态
			if (prize_goods != null) {
				initPrizeBoxSprite(BoutAniPro.last_attackObject_X,
						BoutAniPro.last_attackObject_Y);
				setStatus(106);
			} else {
				setStatus(102);
				clearFightingStageTempImage();
				clearFightSpriteRes();
			}
		} else {
			fightBoutDescr.removeAllElements();
			selectObjectName = "";
			setStatus(0);
			autoFight();
		}
	}

	protected void boutAniProInit() {
		// Type 4 logs are collected here and appended after the scan.
		Vector vs = new Vector(1);
		for (int i = 0; i < attackObject.size(); i++) {
			AttackLogs al = (AttackLogs) attackObject.elementAt(i);
			if (al.getAttacker() != null) {
				al.setAttackerSprite(getHumanSprite(al.getAttacker()[0]));
			}
			if (al.getAttackObject() != null) {
				for (int j = 0; j < al.getAttackObject().size(); j++) {
					int[] val = (int[]) al.getAttackObject().elementAt(j);
					HumanSprite hs = getHumanSprite(val[0]);
					if (hs == null) {
						// A target no longer on either side is looked up among the sprites stored
						// by addChangeCortege.
						hs = getChangeCortege(val[0]);
					}
					al.addAttackObjectSprite(hs);
				}
			}
			// 攻击类型为4的日志移到列表最后
			if (al.getAttackType() == 4) {
				vs.addElement(al);
				// Logs of attack type 4 are moved to the end in their original order. The i--
				// keeps the element that slid into slot i from being skipped.
				attackObject.removeElementAt(i);
				i--;
			}
		}
		if (vs.size() > 0) {
			for (int i = 0; i < vs.size(); i++) {
				attackObject.addElement(vs.elementAt(i));
			}
		}
	}

}
