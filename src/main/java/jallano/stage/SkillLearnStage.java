/*
 * Builds a list of the player's companion cards from GameLogic.myCortegeSpriteTable and drives
 * skill learning, skill upgrading and job changes from it. Each card with sort below 5 gets one
 * header row, followed by one, two or three right-aligned skill rows depending on its roletype.
 * init rebuilds the rows, and changeKey relabels the soft keys for the selected row; both run on
 * construction and again on events 392 or 381. The left key raises a sort-19 alert, and confirming
 * that alert sends the learn request. The middle key sends the upgrade request, and the job-change
 * key opens an OpStage.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Stage;

import jallano.GameLogic;
import jallano.item.SellParagraphItem;
import jallano.item.SeparatorItem;
import jallano.sprite.CortegeSprite;

import util.StringUtils;

public class SkillLearnStage extends BaseStage implements AlertSoftKeyListener
{
	/**
	 * 基础布局
	 */
	public SkillLearnStage(Stage s,String title,String content) 
	{
		// init must run before changeKey, because changeKey reads the current row that init's
		// items supply.
		super(s,title);
		super.setLayout(8);
		init();
		changeKey();
	}
	/**
	 * A header row (type 3) offers a job change for roletype above 10, otherwise learning, with no
	 * middle key. A skill row always offers learning, and offers upgrading only when init marked
	 * it with state 1. Rows that are not SellParagraphItem keep the previous left and middle
	 * labels.
	 */
	private void changeKey()
	{
		super.setRightKeyName("返回");
		if(super.getCurrentItem() instanceof SellParagraphItem)
		{
			SellParagraphItem spi = (SellParagraphItem)super.getCurrentItem();
			CortegeSprite cs = (CortegeSprite)spi.getObject();
			if(spi.getType()==3)
			{
				if(cs.getRoletype()>10)
				{
					super.setLeftKeyName("更换职业");
				}
				else
				{
					super.setLeftKeyName("学新技能");
				}
				super.setMiddleKeyName(null);
			}
			else
			{
				super.setLeftKeyName("学新技能");
				if(spi.getState()==1)
				{
					super.setMiddleKeyName("升级技能");
				}
				else
				{
					super.setMiddleKeyName(null);
				}
			}
		}
	}
	/**
	 * Every header row carries type 3 and its card. Skill rows carry the same card and, when that
	 * slot holds a skill, its id and state 1, which changeKey and the request senders read back.
	 * num counts only listed cards, so skipped cards (sort 5 or more) leave no gaps in the
	 * numbering.
	 */
	private void init()
	{
		super.clearItem();
		StringBuffer sb;
		int num = 0;
		for(int i=0;i<GameLogic.myCortegeSpriteTable.size();i++)
		{
			CortegeSprite cs = (CortegeSprite)GameLogic.myCortegeSpriteTable.elementAt(i);
			sb = new StringBuffer();
			if(cs.getSort()<5)
			{
				sb.append(" ").append("[c=ccb204]").append(num+1).append(".").append("[/c]");
				if(cs.isIsTop())sb.append("[m]top[/m]");
				else sb.append("  ");
				sb.append("[i=3]").append(cs.getSmallHeader()).append("[/i]");
				sb.append("[c=ffff00]").append(cs.getName()).append("[/c]");
				sb.append(StringUtils.getSortName(cs.getSort(), cs.isMeng())); 
				// The [l] block holds roletype and level separated by commas; roletype 12 at level
				// 15 gives [l]12,15,[/l].
				sb.append("[l]").append(cs.getRoletype()).append(",").append(cs.getLvl()).append(",").append("[/l]");
					
				SellParagraphItem spi = new SellParagraphItem(this.getBaseWidth()-16,sb.toString(),1,true);
				spi.setType(3);
				spi.setObject(cs);
				super.append(spi);
				num++;
				// Roletype below 10 gets one skill slot, 11 to 99 two, and above 100 three. A
				// roletype of exactly 10 or 100 matches none of these branches, so such a card
				// gets only its header row.
				if(cs.getRoletype()<10)
				{
					//如果是普通人物卡
					if(cs.getLvl()<10)
					{
						sb = new StringBuffer();
						sb.append("[c=eeff7e]<技>[/c][c=aaaaaa]满10级可学[/c]");
						spi = new SellParagraphItem(this.getBaseWidth()-16,sb.toString(),1,true);
						spi.setToRight();
						spi.setObject(cs);
						super.append(spi);
					}
					else
					{
						sb = new StringBuffer();
						// The single slot reads skill[0]. A null array, an empty array or a null
						// first entry all show 无, and only a present skill gets an id and state 1
						// below.
						if(cs.getSkill()==null||cs.getSkill().length==0||cs.getSkill()[0]==null)
						{
							sb.append("[c=eeff7e]<技>[/c][c=aaaaaa]无[/c]");
						}
						else
						{
							sb.append("[c=eeff7e]<技>[/c][c=00ff00]");
							if(cs.getSkill()[0].getEffectType()==1)
								sb.append("化境");
							// chineseNum is indexed by level minus one, so a level-1 skill uses
							// entry 0; the level must be at least 1 and within the table.
							sb.append(GameLogic.chineseNum[cs.getSkill()[0].getLevel()-1]).append("级").append(cs.getSkill()[0].getName());
							sb.append("("+cs.getSkill()[0].getSld()+"熟)");
							sb.append("[/c]");
						}				
						spi = new SellParagraphItem(this.getBaseWidth()-16,sb.toString(),1,true);
						if(cs.getSkill()!=null&&cs.getSkill().length>0&&cs.getSkill()[0]!=null)
						{
							spi.setId(cs.getSkill()[0].getId());
							spi.setState(1);
						}
						spi.setToRight();
						spi.setObject(cs);
						super.append(spi);
					}						
				}
				else if(cs.getRoletype()>10&&cs.getRoletype()<100)
				{
					if(cs.getLvl()<10)
					{
						for(int j=0;j<2;j++)
						{
							sb = new StringBuffer();
							sb.append("[c=eeff7e]<技"+(j+1)+">[/c][c=aaaaaa]满10级可学[/c]");
							spi = new SellParagraphItem(this.getBaseWidth()-16,sb.toString(),1,true);
							spi.setToRight();
							spi.setObject(cs);
							super.append(spi);
						}						
					}
					else
					{
						// A null array shows every slot as empty. A shorter non-null array is
						// handled by the length check inside the loop, so slot 2 of a one-element
						// array shows 无.
						if(cs.getSkill()==null)
						{
							for(int j=0;j<2;j++)
							{
								sb = new StringBuffer();
								sb.append("[c=eeff7e]<技"+(j+1)+">[/c][c=aaaaaa]无[/c]");
								spi = new SellParagraphItem(this.getBaseWidth()-16,sb.toString(),1,true);
								spi.setToRight();
								spi.setObject(cs);
								super.append(spi);
							}
						}
						else
						{
							for(int j=0;j<2;j++)
							{
								sb = new StringBuffer();
								if(cs.getSkill().length>=j+1&&cs.getSkill()[j]!=null)
								{
									sb.append("[c=eeff7e]<技"+(j+1)+">[/c][c=00ff00]");
									if(cs.getSkill()[j].getEffectType()==1)
										sb.append("化境");
									sb.append(GameLogic.chineseNum[cs.getSkill()[j].getLevel()-1]).append("级").append(cs.getSkill()[j].getName());
									sb.append("("+cs.getSkill()[j].getSld()+"熟)");
									sb.append("[/c]");
								}
								else
								{
									sb.append("[c=eeff7e]<技"+(j+1)+">[/c][c=aaaaaa]无[/c]");
								}
								spi = new SellParagraphItem(this.getBaseWidth()-16,sb.toString(),1,true);
								if(cs.getSkill()!=null)
								{
									if(cs.getSkill().length>j&&cs.getSkill()[j]!=null)
									{
										spi.setId(cs.getSkill()[j].getId());
										spi.setState(1);
									}
								}
							
								spi.setToRight();
								spi.setObject(cs);
								super.append(spi);
							}
						}					
					}
				}
				else if(cs.getRoletype()>100)
				{
					// Below level 10 only two locked rows are shown, although three slots appear
					// once level 10 is reached.
					if(cs.getLvl()<10)
					{
						for(int j=0;j<2;j++)
						{
							sb = new StringBuffer();
							sb.append("[c=eeff7e]<技"+(j+1)+">[/c][c=aaaaaa]满10级可学[/c]");
							spi = new SellParagraphItem(this.getBaseWidth()-16,sb.toString(),1,true);
							spi.setToRight();
							spi.setObject(cs);
							super.append(spi);
						}						
					}
					else
					{
						if(cs.getSkill()==null)
						{
							for(int j=0;j<3;j++)
							{
								sb = new StringBuffer();
								sb.append("[c=eeff7e]<技"+(j+1)+">[/c][c=aaaaaa]无[/c]");
								spi = new SellParagraphItem(this.getBaseWidth()-16,sb.toString(),1,true);
								spi.setToRight();
								spi.setObject(cs);
								super.append(spi);
							}
						}
						else
						{
							for(int j=0;j<3;j++)
							{
								sb = new StringBuffer();
								if(cs.getSkill().length>=j+1&&cs.getSkill()[j]!=null)
								{
									sb.append("[c=eeff7e]<技"+(j+1)+">[/c][c=00ff00]");
									if(cs.getSkill()[j].getEffectType()==1)
										sb.append("化境");
									sb.append(GameLogic.chineseNum[cs.getSkill()[j].getLevel()-1]).append("级").append(cs.getSkill()[j].getName());
									sb.append("("+cs.getSkill()[j].getSld()+"熟)");
									sb.append("[/c]");
								}
								else
								{
									sb.append("[c=eeff7e]<技"+(j+1)+">[/c][c=aaaaaa]无[/c]");
								}
								spi = new SellParagraphItem(this.getBaseWidth()-16,sb.toString(),1,true);
								if(cs.getSkill()!=null)
								{
									if(cs.getSkill().length>j&&cs.getSkill()[j]!=null)
									{
										spi.setId(cs.getSkill()[j].getId());
										spi.setState(1);
									}
								}
								spi.setToRight();
								spi.setObject(cs);
								super.append(spi);
							}
						}					
					}
				}
			}
			// The separator follows a listed card only when another listed card comes after it.
			if(cs.getSort()<5&&hasListedAfter(i))
			{
				super.append(new SeparatorItem(2,6,super.getBaseWidth()-12));
			}			
		}
	}
	/**
	 * Scans forward for any card with sort below 5. For sorts [1,7,3], index 0 returns true and
	 * index 2 returns false, so no separator trails the last listed card.
	 */
	private boolean hasListedAfter(int index)
	{
		for(int k=index+1;k<GameLogic.myCortegeSpriteTable.size();k++)
		{
			if(((CortegeSprite)GameLogic.myCortegeSpriteTable.elementAt(k)).getSort()<5)
			{
				return true;
			}
		}
		return false;
	}
	/**
	 * Either event type rebuilds the list from the current table and relabels the soft keys.
	 */
	public void doEvent(int eventType, Object object) 
	{
		if(eventType==392||eventType==381)
		{
			init();
			changeKey();
		}
	}
	public void alertSoftKeyAction(int alertSort, int selectKey, int keyCode) 
	{
		switch(alertSort)
		{
		// Sort 19 is the confirmation raised by keyPressed for learning, and keyCode 9 is accepted
		// alongside the left key. A card with getZhuan 0 sends only its id; other cards send the
		// card id and the selected row's skill id joined by the separator string.
		case 19:
			if(selectKey == this.getLeftKey()||keyCode == 9)
			{
				SellParagraphItem spi = (SellParagraphItem)super.getCurrentItem();
				CortegeSprite cs = (CortegeSprite)spi.getObject();
				canvasControlListener.showAlert(new Alert("提交升级请求中",1,this));
				if(cs.getZhuan()==0)
				{
					GameLogic.getRequestListener().sendContent(673,String.valueOf(cs.getId()));
				}
				else
				{
					GameLogic.getRequestListener().sendContent(675,cs.getId()+"`B1!"+spi.getId());
				}
			}
			break;
		default:
		}
	}
	public void alertSelect(int alertSort, int operate, Object object){	}
	public void keyPressed(int keyCode, int gameAction) 
	{
		if(keyCode == BaseStage.getLeftKey()||gameAction == 9)
		{
			SellParagraphItem spi = (SellParagraphItem)super.getCurrentItem();
			if(spi==null)
			{
				return;
			}
			CortegeSprite cs = (CortegeSprite)spi.getObject();
			if(this.getLeftKeyName()!=null&&this.getLeftKeyName().equals("学新技能"))
			{
				// A job-changed card (getZhuan 1) or a row already holding a skill gets the costed
				// warning text. Both alerts use sort 19, so confirmation is handled in
				// alertSoftKeyAction.
				if(cs.getZhuan()==1||spi.getState()==1)
				{
					//已转职或已有技能，重新学习需花费并清空熟练度
					canvasControlListener.showAlert(new Alert("花费[i=3]r/z.hf[/i][n=9]50[/n]学习新技能将清空原有技能的熟练度",19,this));
				}
				else
				{
					canvasControlListener.showAlert(new Alert("是否要学习技能？",19,this));
				}
			}	
			else if(this.getLeftKeyName()!=null&&this.getLeftKeyName().equals("更换职业"))
			{
				//转职
				OpStage os = new OpStage(this,cs.getBaseRoletype(),"选择[c=ffff00]"+cs.getName()+"[/c][l]"+cs.getRoletype()+","+cs.getLvl()+",[/l]要更换的职业"+StringUtils.strret+"更换职业将清空技能",String.valueOf(cs.getId()),14);
				canvasControlListener.setCurrentStage(os);
			}	
			
		}
		else if(gameAction == 8||gameAction == 11)
		{
			//升级 Skill
			if(super.getMiddleKeyName()!=null&&super.getMiddleKeyName().equals("升级技能"))
			{
				SellParagraphItem spi = (SellParagraphItem)super.getCurrentItem();
				CortegeSprite cs = (CortegeSprite)spi.getObject();
				canvasControlListener.showAlert(new Alert("提交升级请求中",1,this));
				GameLogic.getRequestListener().sendContent(674,cs.getId()+"`B1!"+spi.getId());
			}
		}
		else
		{
			super.keyPressed(keyCode, gameAction);
			// Labels are refreshed only after actions 1 and 6; other actions pass to the base
			// stage without relabeling.
			if(gameAction == 1||gameAction == 6)
			{
				changeKey();
			}			
		}
	}
	/**
	 * Taps while the menu is shown go straight to the base stage. Otherwise result 4 acts as the
	 * middle key and result 3 relabels the keys, and the method returns -1 whatever the base
	 * result was.
	 */
	public int pointerPressed(int x,int y)
	{
		if(super.isShowMenu())
		{
			super.pointerPressed(x,y);
		}
		else
		{
			int result = super.pointerPressed(x, y);
			if(result == 4)
			{
				keyPressed(0,8);
			}
			else if(result == 3)
			{
				changeKey();
			}
		}
		return -1;
	}

}
