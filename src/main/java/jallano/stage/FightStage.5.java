package jallano.stage;
import game.AlertSoftKeyListener;
import game.MyLayer;
import game.Stage;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import jallano.GameLogic;
import jallano.fight.BoutAniPro;
import jallano.fight.SelectMenu;
import jallano.fight.SkillEffect;
import jallano.item.FightItem;
import jallano.item.Paragraph;
import jallano.obj.Medicine;
import jallano.obj.ObjectSG;
import jallano.obj.Skill;
import jallano.sprite.FunctionSprite;
import jallano.sprite.HumanSprite;
import jallano.sprite.PlayerSprite;
import jallano.sprite.RoleSprite;
import util.Resources;
import util.StringUtils;

public class FightStage extends Stage implements AlertSoftKeyListener {

	public Image scene_yj;

	private Image scene_gd;

	protected RoleSprite me;

	private Image Left_w;

	private Image Right_w;

	public PlayerSprite emenySprite;

	protected BoutAniPro aniPro1;

	protected BoutAniPro aniPro2;

	private FunctionSprite boxSprite;

	public Image top_bar_sword;

	SelectMenu item;

	protected int[][] menuXE = null;

	protected int[] attackTypeMenuTemp = null;

	protected int[] allowSelect = null;

	protected int topH = 32 * MyLayer.getZoom();

	protected int bottomH = 0;

	protected int status = 0;

	protected int selectObjectIndex = 0;

	protected int animationCounter = 0;

	public boolean drawStart;

	public boolean drawCharacter;

	public boolean drawEnd;

	private int scene_index = 0;

	int scene_offset_y;

	boolean menuClose;

	private boolean autoNotice;

	private Image menuItem_1;

	private Image menuItem_2;

	private Image menuItem_3;

	private Image mo;

	int itemX;

	int menu_index;

	boolean allowKeyPress;

	String[] menu;

	int[] menu_type;

	boolean close;

	private Paragraph topInfoP;

	private int b_t;

	private int aaaa;

	int moX;

	int menuStartPaintY;

	public int paintHMpW;

	public int hpW;

	public int mpW;

	public Vector enemySide;

	public Vector mySide;

	private int[][][] playerSidePos;

	private Image xuanzhongImage;

	public Image hpmpcao;

	public Image sp_back;

	private Image fight_name_back;

	private Image select_flag;

	private Image select_flag1;

	protected int fightType;

	protected void initPlayerGoodsList() {

		Vector<Object> v = new Vector<Object>();

		for (int t = 0; t < GameLogic.myObjectSG.size(); t++) {
			ObjectSG o = ((ObjectSG) GameLogic.myObjectSG.elementAt(t));
			// Only item types 1, 2 and 3 are listed, and only while some remain after the uses
			// already counted in this fight.
			if ((o.getType() == 1 || o.getType() == 2 || o.getType() == 3)
					&& ((o.getHasNum() - getGoodsUseCount(o.getId())) > 0)) {
				v.addElement(o);
			}
		}

		String[][] items = new String[v.size()][6];

		for (int t = 0; t < v.size(); t++) {
			ObjectSG o = ((ObjectSG) v.elementAt(t));
			items[t][0] = o.getName();
			if (o.getType() == 1) {
				// A flat amount of zero means the item restores by percentage, so the rate is
				// shown instead.
				if (((Medicine) o).getAdd_hp() == 0) {
					items[t][1] = "血+" + ((Medicine) o).getAdd_hp_rate() + "%";
				} else {
					items[t][1] = "血+" + ((Medicine) o).getAdd_hp();
				}
			} else if (o.getType() == 2) {
				if (((Medicine) o).getAdd_mp() == 0) {
					items[t][1] = "精+" + ((Medicine) o).getAdd_mp_rate() + "%";
				} else {
					items[t][1] = "精+" + ((Medicine) o).getAdd_mp();
				}
			} else if (o.getType() == 3) {
				// Type 3 restores both values and always shows both as percentages.
				items[t][1] = "血+" + ((Medicine) o).getAdd_hp_rate() + "%,"
						+ "精+" + ((Medicine) o).getAdd_mp_rate() + "%";
			}
			// Columns are name, effect text, id, remaining count, picture and level, in that
			// order.
			items[t][2] = String.valueOf(o.getId());
			items[t][3] = String.valueOf(o.getHasNum()
					- getGoodsUseCount(o.getId()));
			items[t][4] = o.getPic();
			items[t][5] = String.valueOf(o.getLevel());
		}

		item = new FightGoodsStage(items);

		itemX = getWidth();
	}

	public void initPlayerSidePos() {
		int s[][] = new int[mySide.size()][2];
		for (int t = 0; t < mySide.size(); t++) {
			HumanSprite sp = (HumanSprite) mySide.elementAt(t);
			s[t][0] = sp.getObjectIndex();
			s[t][1] = t;
		}
		// Sorts the pairs by object index, ascending. Column 1 keeps each sprite's original
		// position in mySide, so the sprite can still be found after sorting.
		for (int t = 0; t < s.length; t++) {
			for (int i = t + 1; i < s.length; i++) {
				if (s[i][0] < s[t][0]) {
					int a[] = s[t];
					s[t] = s[i];
					s[i] = a;
				}
			}
		}
		for (int t = 0; t < s.length; t++) {
			HumanSprite sp = (HumanSprite) mySide.elementAt(s[t][1]);
			if (sp != null) {
				sp.setCurrentMotion(GameLogic.actionName[0], true);
				// The layout row is chosen by team size (size - 1), and the slot by sorted rank.
				// The vertical scene offset is added so the sprites follow the scene shift.
				sp.setFightPos(playerSidePos[mySide.size() - 1][t][0],
						playerSidePos[mySide.size() - 1][t][1]
								+ scene_offset_y);
			}
		}
	}

	public void initPrizeBoxSprite(int x, int y) {
		boxSprite = new FunctionSprite(30 * MyLayer.getZoom(),
				40 * MyLayer.getZoom());
		boxSprite.setId(90);
		boxSprite.setName("箱子");
		boxSprite.setRealHeadId("gn_30");
		// A box requested in the left half is moved to the horizontal centre, vertically centred
		// in the area above bottomH.
		if (x < getWidth() / 2) {
			x = getWidth() / 2;
			y = (Stage.getHeight() - bottomH) / 2;
		}
		boxSprite.setPosition(x, y);
		String resString = "gn1_90_h|gn1_14_arm|gn1_90|";
		String res[] = StringUtils.split(resString, "|");
		boxSprite.setResArray(res);
		boxSprite.initDefault();
	}

	protected void initRollMenuList(String menus[], String attrs[],
			int[] objectIds, boolean needEquipFlag) {
		item = new FightItem(menus, attrs, objectIds, false);
		itemX = getWidth();
	}

	protected void initSkillList(Skill[] skills, int pf, int mp, int hp,
			int hpMax) {
		if (skills != null) {
			String menus[] = new String[skills.length];
			String attrs[] = new String[skills.length];
			int objectIds[] = new int[skills.length];
			for (int t = 0; t < skills.length; t++) {
				Skill ob = skills[t];
				menus[t] = ob.getName();
				int needMp = SkillEffect.getSkillNeedMp(pf,
						ob.getEffectType(), ob.getLevel(), ob.getSld());
				// Checks run in order: lack of MP wins first, then skill id 1 needs HP of at least
				// 10% of max. With hpMax 500, an hp of 49 is refused.
				if (needMp > mp) {
					attrs[t] = "精力不够\n请用蓝药补精力";
				} else if (ob.getId() == 1
						&& hp < 0.1F * hpMax) {
					attrs[t] = "气血不够\n请用红药补气血";
				} else if (pf % 10 == 2) {
					attrs[t] = "几率:";
					switch (ob.getId()) {
					case 5:
						attrs[t] += SkillEffect.wr_Skill_id5_Mz(ob
								.getEffectType(), ob.getLevel(), ob.getSld())
								+ "%";
						break;
					case 11:
						attrs[t] += SkillEffect.wr_Skill_id11_Mz(ob
								.getEffectType(), ob.getLevel(), ob.getSld())
								+ "%";
						break;
					case 12:
						attrs[t] += SkillEffect.wr_Skill_id12_Mz(ob
								.getEffectType(), ob.getLevel(), ob.getSld())
								+ "%";
						break;
					case 16:
						attrs[t] += SkillEffect.wr_Skill_id16_Mz(ob
								.getEffectType(), ob.getLevel(), ob.getSld())
								+ "%";
						break;
					case 19:
						attrs[t] += SkillEffect.wr_Skill_id19_Mz(ob
								.getEffectType(), ob.getLevel(), ob.getSld())
								+ "%";
						break;
					}
					attrs[t] += "\n熟练度:" + ob.getSld() + "\n需精力:" + needMp;
				} else {
					attrs[t] = "威力:" + ob.getEffect() + "\n熟练度:" + ob.getSld()
							+ "\n需精力:" + needMp;
				}
				objectIds[t] = ob.getId();
			}
			initRollMenuList(menus, attrs, objectIds, true);
		} else {
			initRollMenuList(null, null, null, true);
		}
	}

	public void initStart() {
		String imageString;
		String backString;
		// Fight types 0 and 1 share one image pair, and 21 has its own. Every other type uses the
		// third pair.
		if (fightType == 0 || fightType == 1) {
			imageString = "ff/j.hf";
			backString = "ff/j-ray.hf";
		} else if (fightType == 21) {
			imageString = "ff/p.hf";
			backString = "ff/k.hf";
		} else {
			imageString = "ff/v.hf";
			backString = "ff/s.hf";
		}
		Left_w = getFightScreenImage(imageString);
		Right_w = getFightScreenImage(backString);
		fight_name_back = getFightScreenImage("ff/fight_name_back.hf");
		drawStart = true;
	}

	public void initTopInfo(String s) {
		topInfoP = new Paragraph(s, 1, false);
		b_t = 1;
		aaaa = 0;
	}

	public boolean isDrawWindows() {
		return drawStart || drawEnd;
	}

	protected boolean isFightCortege(int atctionIndex) {
		return false;
	}

	public boolean isPlayerFlee() {
		return false;
	}

	@Override
	public void keyPressed(int keyCode, int gameAction) {
		// Status -100 ignores every key.
		if (status != -100) {

			// For the listed map ids with an active event, a status screen opens, and the key then
			// continues through the handling below. Only the group chat branch returns at once.
			if (keyCode == 109 || keyCode == 48) {
				if (WorldStage.map.getId() == 29
						&& GameLogic.currentHuoDong
								.get(String.valueOf(29)) != null) {
					Vector<String> v = new Vector<String>(4, 4);
					v.addElement("本场战绩");
					v.addElement("查看资料");
					v.addElement("私聊");
					if (GameLogic.mySect != null && GameLogic.mySect.getIsIn()) {
						v.addElement("上一页");
					}

					v.addElement("发邮包");
					if(WorldStage.map.getType() !=5){
						v.addElement("切磋"); 
					}
					String title = GameLogic.currentHuoDong.get(String
							.valueOf(29)) != null ? "查询本场战况中"
							: "查询上场战况中";
					ListStage wipeStage = new ListStage(this, title,
							2025, null, true);
					wipeStage.appendMidMenu(StringUtils.vectorToString(v));
					canvasControlListener.setCurrentStage(wipeStage);
				} else if (WorldStage.map.getId() == 37
						&& GameLogic.currentHuoDong.get(String
								.valueOf(37)) != null) {
					String title = GameLogic.currentHuoDong.get(String
							.valueOf(37)) != null ? "本场战况"
							: "上场战况";
					ListStage wipeStage = new ListStage(this, title,
							6051, null, false);
					canvasControlListener.setCurrentStage(wipeStage);
				} else if (WorldStage.map.getId() == 38
						&& GameLogic.currentHuoDong.get(String
								.valueOf(38)) != null) {
					gameLogic.changeStage(11,
							"当前战况", 6068, null);
				} else if (WorldStage.map.getId() == 25
						&& GameLogic.currentHuoDong.get(String
								.valueOf(25)) != null) {
					ListStage wipeStage = new ListStage(this, "当前战况",
							6177, null, true);
					canvasControlListener.setCurrentStage(wipeStage);
				} else if (WorldStage.map.getId() == 75
						&& GameLogic.currentHuoDong.get(String
								.valueOf(75)) != null) {
					ListStage wipeStage = new ListStage(this, "当前战况",
							106177, null, true);
					canvasControlListener.setCurrentStage(wipeStage);
				} else if (WorldStage.map.getId() == 73
						&& GameLogic.currentHuoDong.get(String
								.valueOf(73)) != null) {
					ListStage wipeStage = new ListStage(this, "当前战况",
							6203, null, true);
					canvasControlListener.setCurrentStage(wipeStage);
				} else {
					GroupChatListStage wipeStage = new GroupChatListStage(this,
							GameLogic.simpleChatAlert.getCurrentChannelIndex(), true);
					canvasControlListener.setCurrentStage(wipeStage);
					return;
				}
			}

			// Auto fight can be toggled only by a player in state 1 at level 20 or above, during
			// statuses 1, 3 or 101.
			if (me != null && me.getState() == 1 && me.getLvl() >= 20) {
				if (status == 1 || status == 3 || status == 101) {
					if (keyCode == getRightKey() || gameAction == 12) {
						// Both the fight sprite and the world sprite flip together so the two
						// flags stay equal. Under status 101 the toggle is stored but autoFight is
						// not started.
						if (me.getPayRecord() > 1) {
							me
									.setAutoFight(
											!me.isAutoFight());
							WorldStage.getMySprite().setAutoFight(!WorldStage.getMySprite()
									.isAutoFight());
							if (status != 101) {
								autoFight();
							}
							return;
						} else {
							// Players with payRecord of 1 or less only get the notice flag.
							autoNotice = true;
						}
					}
				}
			}
			if (status == 102) {
				if (allowKeyPress) {
					if (gameAction == 8 || keyCode == getLeftKey()
							|| gameAction == 9
							|| gameAction == 11) {
						// Menu type 3 shows the enemy's details before the status moves to 103.
						if (menu_type[menu_index] == 3) {
							GameLogic.eventShowPlayerDetail(this,
									emenySprite, this);
						}
						setStatus(103);
					} else if (keyCode == getRightKey()
							|| gameAction == 12) {
						// the right soft key leaves the menu as it is
					} else if (gameAction == 1) {
						// Up and down wrap around the ends of the menu.
						menu_index--;
						if (menu_index < 0) {
							menu_index = menu.length - 1;
						}
					} else if (gameAction == 6) {
						menu_index++;
						if (menu_index >= menu.length) {
							menu_index = 0;
						}
					}
				}
			} else if (status == 1 || status == 3) {
				selectAttactTypeKeyPressed(keyCode, gameAction);
			} else if (status == 2 || status == 5) {
				selectAttactObjectKeyPressed(keyCode, gameAction);
				// The enemy at selectObjectIndex is marked after the key is handled, so the index
				// must stay within enemySide.
				HumanSprite hp = (HumanSprite) enemySide
						.elementAt(selectObjectIndex);
				setSelectSprite(hp, true);
			} else if (status == 12 || status == 15) {
				selectOwnObjectKeyPressed(keyCode, gameAction);
				// The same rule applies to mySide for own-side selection.
				HumanSprite hp = (HumanSprite) mySide
						.elementAt(selectObjectIndex);
				setSelectSprite(hp, false);
			} else if (status == 16 || status == 17) {
				selectOwnCortegeObjectKeyPressed(keyCode, gameAction);
			} else if (status == 6 || status == 8
					|| status == 7
					|| status == 9
					|| status == 10 || status == 11) {
				rollMenuKeyPressed(keyCode, gameAction);
			}
		}
	}

	public void loadImage() {
		scene_index = WorldStage.map.getFightType();
		initNormalSceneSpriteElement();
		menuItem_1 = getFightScreenImage("ff/sel_tit_1.hf");
		menuItem_2 = getFightScreenImage("ff/sel_tit_2.hf");
		menuItem_3 = getFightScreenImage("ff/sel_tit_3.hf");
		select_flag = getFightScreenImage("ff/select_flag.hf");
		select_flag1 = getFightScreenImage("ff/select_flag1.hf");
		mo = getFightScreenImage("ff/mo.hf");
		xuanzhongImage = getFightScreenImage("ff/xuanzhong.hf");
		top_bar_sword = getFightScreenImage("ff/sword.hf");
		hpmpcao = getFightScreenImage("ff/hpmpcao.hf");
		sp_back = getFightScreenImage("ff/sp_back.hf");
		scene_yj = Resources.getStageTempImage("c/y1.hf", true);
		scene_gd = Resources.getStageTempImage("c/y2.hf", true);
		drawCharacter = true;
		stageId = 300;
		aniPro1 = new BoutAniPro(this, topH, bottomH);
		aniPro2 = new BoutAniPro(this, topH, bottomH);

		// Loading leaves the stage in status -99. The bout animators are built with topH and
		// bottomH as they are at this point.
		setStatus(-99);
	}

	public void openMenuBar() {
		menuClose = false;
	}

	public void openTopInfo() {
		close = false;
	}

	protected boolean paintAlter(Graphics g, String animationString) {
		boolean flag = false;

		// Draws for 15 frames, showing counts 1 to 15. On the next call it resets the counter and
		// returns true once, so a caller polling each frame sees true once per 16 calls.
		if (animationCounter < 15) {
			animationCounter++;

			g.setFont(StringUtils.font);
			g.setColor(0x88e3);
			g.fillRect((getWidth() - 100 * MyLayer.getZoom()) / 2, (getHeight() - 30 * MyLayer.getZoom()) / 2, 100 * MyLayer.getZoom(), 30 * MyLayer.getZoom());
			g.setFont(StringUtils.font);
			g.setColor(0xffffff);
			g.drawString(animationString + animationCounter, getWidth() / 2,
					getHeight() / 2 - 5 * MyLayer.getZoom(), Graphics.HCENTER | Graphics.TOP);
		} else {
			animationCounter = 0;
			flag = true;
		}

		return flag;
	}

	protected void paintAttackTypeList(Graphics g) {

		// Slides the marker left by 25 * zoom per frame and stops at 0.
		if (moX > 0) {
			moX -= 25 * MyLayer.getZoom();
			if (moX < 0) {
				moX = 0;
			}
		}

		for (int t = 0; t < attackTypeMenuTemp.length; t++) {
			// menuXE[t][0] is the current x and [1] is the target. Each frame the current x moves
			// toward the target by a third of the target, then is clamped to it. A target of 60
			// starting at 120 goes 100, 80, 60.
			if (menuXE[t][0] > menuXE[t][1]) {
				menuXE[t][0] -= menuXE[t][1] / 3;
				if (menuXE[t][0] < menuXE[t][1]) {
					menuXE[t][0] = menuXE[t][1];
				}
			}

			if (allowSelect[t] == 1) {
				// Each menuItem_3 row is 22 pixels high times zoom, and getMenuItem_3 picks the
				// row. menuItem_2 rows are 28 pixels times zoom, chosen by the attack type
				// directly.
				g.drawRegion(menuItem_3, 0, (getMenuItem_3(attackTypeMenuTemp[t]) * 22)
						* MyLayer.getZoom(), 38 * MyLayer.getZoom(), 22 * MyLayer.getZoom(), 0,
						menuXE[t][0], scene_offset_y + menuStartPaintY
								+ t * (28 * MyLayer.getZoom() + Stage.rowDh),
						Graphics.VCENTER | Graphics.LEFT);
			} else {
				g.setColor(0xffffff);
				g.drawImage(mo, getWidth() / 2 + moX - 30
						* MyLayer.getZoom(), scene_offset_y + menuStartPaintY + 4 * MyLayer.getZoom()
						+ t * (28 * MyLayer.getZoom() + Stage.rowDh), Graphics.VCENTER | Graphics.LEFT);

				g.drawRegion(menuItem_2, 0, (attackTypeMenuTemp[t] * 28)
						* MyLayer.getZoom(), 50 * MyLayer.getZoom(), 28 * MyLayer.getZoom(), 0,
						menuXE[t][0] + 5 * MyLayer.getZoom(), scene_offset_y + menuStartPaintY + t
								* (28 * MyLayer.getZoom() + Stage.rowDh), Graphics.VCENTER
								| Graphics.HCENTER);
			}
		}

	}

	protected void paintEnemySideHMP(Graphics g, HumanSprite s) {

		// A zero max would divide by zero, so the bar is drawn empty instead.
		if (s.getHp_max() == 0) {
			hpW = 0;
		} else {
			// Bar width scales the current value to paintHMpW minus 2 pixels. For example, with
			// paintHMpW 42, tempHp 50 and hp_max 200, the width is 40 * 50 / 200 = 10.
			hpW = (paintHMpW - 2) * s.getTempHp() / s.getHp_max();
		}

		// Integer division can round a small but nonzero HP down to 0 (40 * 1 / 200 = 0), so one
		// pixel is kept to show the sprite is still alive.
		if (hpW == 0 && s.getTempHp() != 0) {
			hpW = 1;
		}

		if (s.getMp_max() == 0) {
			mpW = 0;
		} else {
			mpW = (paintHMpW - 2) * s.getTempMp() / s.getMp_max();
		}

		if (mpW == 0 && s.getTempMp() != 0) {
			mpW = 1;
		}
		
		if(s.getSpindex() > 0){
			g.drawImage(sp_back,s.getFight_x() + MyLayer.getZoom()*18,s.getFight_y() -MyLayer.getZoom()* 30 - MyLayer.getZoom()*9,Graphics.BOTTOM|Graphics.HCENTER);
			Image head = Resources.getMapStageImage("r/n.hf", true);
			// The horizontal offset into the digit strip is spindex * 5 * zoom. For example,
			// spindex 3 at zoom 2 starts at pixel 30.
			int y = MyLayer.getZoom() * 5*s.getSpindex();
			g.drawRegion(head,y,0,MyLayer.getZoom()*5,MyLayer.getZoom()*7,0,s.getFight_x() + MyLayer.getZoom()*18,s.getFight_y() - MyLayer.getZoom()*30 - MyLayer.getZoom()*9 - MyLayer.getZoom()*7,Graphics.VCENTER|Graphics.HCENTER);
		}

		g.drawImage(hpmpcao, s.getFight_x() + 20 * MyLayer.getZoom(), s.getFight_y()
				- 30 * MyLayer.getZoom() - 12 * MyLayer.getZoom(), Graphics.TOP
				| Graphics.RIGHT);

		g.setColor(0xff0000);

		g.drawLine(s.getFight_x() - 16 * MyLayer.getZoom(), s.getFight_y()
				- 30 * MyLayer.getZoom() - 10 * MyLayer.getZoom(), s.getFight_x() - 16
				* MyLayer.getZoom() + hpW, s.getFight_y() - 30 * MyLayer.getZoom() - 10
				* MyLayer.getZoom());
		g.drawLine(s.getFight_x() - 17 * MyLayer.getZoom(), s.getFight_y()
				- 30 * MyLayer.getZoom() - 9 * MyLayer.getZoom(), s.getFight_x() - 17
				* MyLayer.getZoom() + hpW, s.getFight_y() - 30 * MyLayer.getZoom() - 9
				* MyLayer.getZoom());
	}

}
