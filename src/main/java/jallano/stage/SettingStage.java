/*
 * Lets the player edit the game settings and stores them locally and on the server. Each setting
 * is a group of ChoiceItems that share one boolean array, and the array index is the stored value.
 * The constructor marks the current values from GameLogic.config. On the left key, saveConfig
 * reads the first selected index of each array back into config, reports two values to the server,
 * saves the config to RMS and returns to the previous stage.
 */
package jallano.stage;

import game.Stage;

import jallano.GameLogic;
import jallano.item.ChoiceGroupItem;
import jallano.item.ChoiceItem;
import jallano.item.SeparatorItem;
import jallano.item.StringItem;

import util.RmsUtils;

public class SettingStage extends BaseStage {

	private final String[] strangeStr = {"接收", "不接收"};
	private final String[] cortegeShowStr = {"不显示", "简化显示", "完整显示", "进城隐藏"};
	private final String[] showName = {"只显示我<最快>", "显示我和npc", "显示我和其他玩家", "显示所有人"};
	private final String[] quickEat = {"普通模式", "节约模式"};
	private final String[] showCortege = {"显示其他玩家副将", "不显示其他玩家副将"};
	
	/**
	 * Each array is meant to have one true entry, its index being the value kept in config; the
	 * same array is passed to every ChoiceItem of its group.
	 */
	private boolean[] strangeChatSet;
	private boolean[] strangeMailSet;
	private boolean[] showPersonSet;
	private boolean[] showCortegeTypeSet;
	private boolean[] showNameSet;
	private boolean[] quickEatSet;
	private boolean[] showCortegeSet;
	
	public SettingStage(Stage stage){
		super(stage, "游戏设置");
		
		super.setLayout(8);
		
		super.setLeftKeyName("保存");
		super.setMiddleKeyName("选择");
		super.setRightKeyName("返回");
		
		strangeChatSet = new boolean[strangeStr.length];
		// The stored config values must be valid indexes, or these assignments throw
		// ArrayIndexOutOfBoundsException.
		strangeChatSet[GameLogic.config.getStrangeChatSetType()] = true;
		
		strangeMailSet = new boolean[strangeStr.length];
		strangeMailSet[GameLogic.config.getStrangeMailSetType()] = true;

		showPersonSet = new boolean[GameLogic.showPersonNum.length];
		showPersonSet[GameLogic.config.getShowPersonSetType()] = true;

		showCortegeTypeSet = new boolean[cortegeShowStr.length];
		showCortegeTypeSet[GameLogic.config.getCortegeShowType()] = true;
		
		showNameSet = new boolean[showName.length];
		showNameSet[GameLogic.config.getShowName()] = true;
		
		quickEatSet = new boolean[quickEat.length];
		quickEatSet[GameLogic.config.getQuickEat()] = true;
		
		showCortegeSet = new boolean[showCortege.length];
		showCortegeSet[GameLogic.config.getMapShowCortege()] = true;
		
		appendSetting();
		
		super.findNearestNeighborDown();
	}

	private void appendSetting(){
		
		super.append(new StringItem(0x00ff00, "注：显示名字、玩家数量和出战副将，这三项显示的内容越少游戏运行速度越快。", super.getBaseWidth() - 20));
		
		super.append(new ChoiceGroupItem("* 人物名字显示设置：", super.getBaseWidth()));
		
		for(int i = 0; i < showName.length; i++)
			super.append(new ChoiceItem(showName[i], i, showNameSet, super.getBaseWidth()));
		
		super.append(new SeparatorItem(1, 6, super.getBaseWidth() - 12));
		super.append(new ChoiceGroupItem("* 场景玩家显示数量：", super.getBaseWidth()));
		
		// Only the first two entries of GameLogic.showPersonNum are offered, even though
		// showPersonSet is sized to the whole table.
		for(int i = 0; i < 2; i++)
			super.append(new ChoiceItem(String.valueOf(GameLogic.showPersonNum[i]), i, showPersonSet, super.getBaseWidth()));
		
		super.append(new SeparatorItem(1, 6, super.getBaseWidth() - 12));
		super.append(new ChoiceGroupItem("* 其他玩家随行副将显示设置：", super.getBaseWidth()));
		
		for(int i = 0; i < showCortege.length; i++)
			super.append(new ChoiceItem(showCortege[i], i, showCortegeSet, super.getBaseWidth()));
		
		super.append(new SeparatorItem(1, 6, super.getBaseWidth() - 12));
		super.append(new ChoiceGroupItem("我的副将信息显示方式：", super.getBaseWidth()));
		
		for(int i = 0; i < cortegeShowStr.length; i++)
			super.append(new ChoiceItem(cortegeShowStr[i], i, showCortegeTypeSet, super.getBaseWidth()));
		
		super.append(new SeparatorItem(1, 6, super.getBaseWidth() - 12));
		super.append(new ChoiceGroupItem("是否接受陌生人消息？", super.getBaseWidth()));
		
		for(int i = 0; i < strangeStr.length; i++)
			super.append(new ChoiceItem(strangeStr[i], i, strangeChatSet, super.getBaseWidth()));
		
		super.append(new SeparatorItem(1, 6, super.getBaseWidth() - 12));
		super.append(new ChoiceGroupItem("是否接受陌生人邮件？", super.getBaseWidth()));
		
		for(int i = 0; i < strangeStr.length; i++)
			super.append(new ChoiceItem(strangeStr[i], i, strangeMailSet, super.getBaseWidth()));
		
		super.append(new SeparatorItem(1, 6, super.getBaseWidth() - 12));
		super.append(new ChoiceGroupItem("快捷吃药模式：", super.getBaseWidth()));
		
		for(int i = 0; i < quickEat.length; i++)
			super.append(new ChoiceItem(quickEat[i], i, quickEatSet, super.getBaseWidth()));
	}
	
	private void saveConfig(){
		
		int sendType = 0;
		int showPersonNum = 0;
		
		// Each loop takes the first true index and stops; if none is set, that config value is not
		// changed.
		for(int i = 0; i < strangeChatSet.length; i++){
			if(strangeChatSet[i]){
				// Chat choice goes in bit 0 and mail choice in bit 1: refusing chat (1) but
				// accepting mail (0) gives 1, and refusing both gives 1 | 2 = 3.
				sendType = sendType | i << 0;
				
				GameLogic.config.setStrangeChatSetType(i);
				break;
			}
		}
		
		for(int i = 0; i < strangeMailSet.length; i++){
			if(strangeMailSet[i]){
				sendType = sendType | i << 1;
				
				GameLogic.config.setStrangeMailSetType(i);
				break;
			}
		}
		
		for(int i = 0; i < showPersonSet.length; i++){
			if(showPersonSet[i]){
				// The server gets the count itself from the table, while config keeps only the
				// index.
				showPersonNum = GameLogic.showPersonNum[i];
				
				GameLogic.config.setShowPersonSetType(i);
				break;
			}
		}
		
		for(int i = 0; i < showCortegeTypeSet.length; i++){
			if(showCortegeTypeSet[i]){
				
				GameLogic.config.setCortegeShowType(i);
				break;
			}
		}
		
		for(int i = 0; i < showNameSet.length; i++){
			if(showNameSet[i]){
				
				GameLogic.config.setShowName(i);
				break;
			}
		}
		
		for(int i = 0; i < quickEatSet.length; i++){
			if(quickEatSet[i]){
				
				GameLogic.config.setQuickEat(i);
				break;
			}
		}
		
		for(int i = 0; i < showCortegeSet.length; i++){
			if(showCortegeSet[i]){
				
				GameLogic.config.setMapShowCortege(i);
				break;
			}
		}
		
		//发送陌生人消息与邮件接收设置到服务器
		GameLogic.getRequestListener().insertContent(1501, String.valueOf(sendType));
		
		//发送场景玩家数量设置到服务器
		GameLogic.getRequestListener().sendContent(1502, String.valueOf(showPersonNum));
		
		// Saved after all setters run, so the stored record holds every new value.
		RmsUtils.saveConfig(GameLogic.config);
	}

	@Override
	public void doEvent(int primary, Object param) {
		
	}

	@Override
	public void keyPressed(int keyValue, int keyCustom) {
		super.keyPressed(keyValue, keyCustom);
		
		// Saving leaves the stage at once, so a new ChoiceItem group must be copied back in
		// saveConfig or its choice is lost.
		if(keyValue == getLeftKey() || keyCustom == 9){
			saveConfig();
			canvasControlListener.setCurrentStage(perStage);
		}else if(keyCustom == 8 || keyCustom == 11){
			// Keys 8 and 11 toggle the focused item, which writes into the shared boolean array.
			super.getCurrentItem().itemKeyPressed(keyValue, keyCustom);
		}
	}

	@Override
	public int pointerPressed(int x, int y) {
		int ret = super.pointerPressed(x, y);
		
		// A base result of 3 or 4 is handled like the select key on the current item; the method
		// returns -1 in every case.
		if(ret == 3 || ret == 4){
			//选择选中的选择框
			keyPressed(0, 8);
		}
		return -1;
	}
}
