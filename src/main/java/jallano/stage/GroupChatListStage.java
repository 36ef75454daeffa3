/*
 * Builds the tabbed chat-channel screen: one tab per entry of
 * GameLogic.simpleChatAlert.getChatGroup(), each listing the messages stored for that channel.
 * initItem rebuilds the list and the middle-key action menu whenever the tab or data changes, and
 * changeKey is called after it to match the soft-key labels to the new channel. Key and pointer
 * input either switch tabs, open an OpStage for typing a message, or run a menu action on the
 * selected message's sender. Channel state lives in GameLogic (worldChat, personalChatTable,
 * mySect), so this stage only reads it and re-renders.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.SimpleChatAlert;
import game.Stage;

import java.util.Vector;

import jallano.GameLogic;
import jallano.item.Paragraph;
import jallano.obj.ListUnit;
import jallano.sprite.Player;

import util.StringUtils;

public class GroupChatListStage extends BaseStage implements AlertSoftKeyListener {

	/**
	 * Hint paragraph shown instead of messages on channel 1; only built when GameLogic.mySect is
	 * null at construction.
	 */
	private Paragraph noSectChatP;
	/**
	 * Peer id and area used on the SimpleChatAlert.WAR_PERSONAL channel; both stay 0 unless the
	 * second constructor is used.
	 */
	private int playerId;
	private int areaId;

    public GroupChatListStage(Stage perStage, int index,boolean showPerStage) {
        super(perStage, "频道聊天");
        String[] ta = new String[GameLogic.simpleChatAlert.getChatGroup().length];
        for (int i = 0; i < ta.length; i++) {
            ta[i] = GameLogic.channelName[GameLogic.simpleChatAlert.getChatGroup()[i]];
        }
        super.setShowPerStage(showPerStage);
        super.setTabIndex(index);
        super.setLayout(5);
        super.appendTab(ta);
        super.setRightKeyName("返回");
        if (GameLogic.mySect == null) {
        	StringBuffer sb = new StringBuffer();
        	sb.append("[c=00ff00]左键菜单-排行-军团排行，加入军团，争霸天下！[/c]");
        	noSectChatP = new Paragraph(super.getBaseWidth() - 16, sb.toString(), 1, false);
        	
        }
        initItem();
        changeKey();
    }

    /**
     * The chained constructor already ran initItem with playerId and areaId still 0, so the list
     * is rebuilt here once the personal-chat key parts are set.
     */
    public GroupChatListStage(Stage perStage, int index,boolean showPerStage,int playerId,int areaId){
        this(perStage, index,showPerStage);
        this.playerId = playerId;
        this.areaId = areaId;
        initItem();
    }

    /**
     * 根据不同类型的信息，设置中键显示
     */
    private void changeKey() {
        int i = GameLogic.simpleChatAlert.getCurrentChannel();
        // The middle key only gets the "操作" action when the channel is neither 3 nor 6 and has at
        // least one message, which keeps menuButtonAction from indexing an empty list.
        if (i != 3 && i != 6 && GameLogic.worldChat[i].size() > 0) {
            super.setMiddleKeyName("操作");
        } else {
            super.setMiddleKeyName(null);
        }
        // Channel 3 has no left key, matching keyPressed, which returns early on channel 3 before
        // opening any input stage.
        if (i == 3) {
            super.setLeftKeyName(null);
        } else {
            super.setLeftKeyName("发言");
        }
    }

    /**
     * Expects a non-empty channel list; keyPressed checks size() != 0 before calling this.
     */
    private int getCurrentPlayerId() {
        int channelId = GameLogic.simpleChatAlert.getCurrentChannel();
        return ((ListUnit) GameLogic.worldChat[channelId].elementAt(super.getCurrentSelectIndex())).getId();
    }

    private void initItem() {
        super.clearItem();
        // Sets the current channel from the selected tab before any getCurrentChannel() call
        // below, so every branch reads the tab just chosen.
        GameLogic.simpleChatAlert.setChannelState(0);
        GameLogic.simpleChatAlert.setCurrentChannelIndex(super.getTabIndex());
        if(GameLogic.simpleChatAlert.getCurrentChannel() == SimpleChatAlert.WAR_PERSONAL){
            // Key is "area_id" for a peer in another area and just the id otherwise; e.g. playerId
            // 123, areaId 7, own area 2 gives "7_123".
            String key = String.valueOf(playerId);
			if(areaId != 0 && areaId != GameLogic.config.getMyAreaId()){
				key = areaId+"_"+key;
			}
            Vector v = (Vector)GameLogic.personalChatTable.get(key);
            if(v != null){
                for (int i = 0; i < v.size(); i++) {
                     ListUnit unit = (ListUnit) v.elementAt(i);
                    super.append(new Paragraph(super.getBaseWidth() - 16, unit.getListContent(), 1, true, false));
                }
                // Returns before the action menu is built, so the personal channel offers no
                // per-message menu; if no history exists under the key the list stays empty.
                return;
            }    
        }else if (GameLogic.simpleChatAlert.getCurrentChannel() == 1 && GameLogic.mySect == null) {
        	super.append(noSectChatP);
        }else if (GameLogic.worldChat[GameLogic.simpleChatAlert.getCurrentChannel()].size() > 0) {
            for (int i = 0; i < GameLogic.worldChat[GameLogic.simpleChatAlert.getCurrentChannel()].size(); i++) {
                ListUnit unit = (ListUnit) GameLogic.worldChat[GameLogic.simpleChatAlert.getCurrentChannel()].elementAt(i);
                super.append(new Paragraph(super.getBaseWidth() - 16, unit.getListContent(), 1, true, true));
            }
            Vector vec = new Vector(5, 4);
            vec.addElement("查看资料");
            vec.addElement("私聊");
            vec.addElement("加为好友");
            // "上一页" is only offered when the player belongs to a sect and getIsIn() is true;
            // menuButtonAction maps it to eventAskInSect.
            if (GameLogic.mySect != null && GameLogic.mySect.getIsIn()) {
            	vec.addElement("上一页");
			}
            vec.addElement("发邮包");
           
            // The "切磋" entry is left out on map type 5; menuButtonAction checks the map type again
            // before acting.
            if (WorldStage.map.getType() != 5) {
            	vec.addElement("切磋");
			}
            appendMidMenu(StringUtils.vectorToString(vec));
            return;
        }
    }

    @Override
    public void StageRun(int keyStates){
        // When opened on top of a FightStage, that stage keeps running each frame in place of this
        // stage's own tick.
        if(perStage instanceof FightStage){
            perStage.StageRun(keyStates);
        }else{
            super.StageRun(keyStates);
        }
    }

    @Override
    public void alertSelect(int alertIndex, int SelectOption, Object info) {
    }

    @Override
    public void alertSoftKeyAction(int alertId, int keyId, int keyIndex) {
        switch (alertId) {
            // Alert 19 is the naming prompt that keyPressed shows through HeadInfoAlert;
            // confirming it opens an OpStage for entering a name.
            case 19:
                if (keyId == getLeftKey() || keyIndex == 9) {
                    canvasControlListener.hideAlert();
                    OpStage opStage = new OpStage(this, "输入您的名字(2-4个字)",
                            900, null, 0, 4, 2 + ""); 
                    canvasControlListener.setCurrentStage(opStage);
                }
                break;
                
        }
    }

    @Override
    public void doEvent(int EventId, Object info) {
        // Events 70 and 71 refresh the list and keys here; every other event goes to the stage
        // underneath.
        if(EventId == 70
                || EventId == 71){
            initItem();
            changeKey();
        }else{
            perStage.doEvent(EventId, info);
        }
    }

    @Override
    public void keyPressed(int keyCode, int keyAction) {
        int chan = GameLogic.simpleChatAlert.getCurrentChannel();
        // Actions 8 and 11 are dropped when the channel index is outside worldChat, the channel is
        // empty, or the selected message's sender id is 1000; all other input, and any input while
        // a menu is open, goes to the base stage.
        if (super.isShowMenu() || (keyAction != 8 && keyAction != 11) || (chan <= GameLogic.worldChat.length - 1 && GameLogic.worldChat[chan].size() != 0 && getCurrentPlayerId() != 1000)) {
            super.keyPressed(keyCode, keyAction);
            // While the base stage shows its menu, the key belongs to that menu and none of the
            // handlers below run.
            if (super.isShowMenu()) {
                return;
            }
            if (keyAction == 1 || keyAction == 6) {
                changeKey();
            } else if (keyAction == 2 || keyAction == 5) {
                initItem();
                changeKey();
            } else if (keyCode == BaseStage.getLeftKey() || keyCode == '*' || keyAction == 9) {
                if (chan == 3) {
                    return;
                }

                // 没有名字时先提示取名
                if (WorldStage.getMySprite().isNoName()) {
                    canvasControlListener.showAlert(new HeadInfoAlert(GameLogic.kfPlayer, "您还没有名字，说话了也认不出你。马上取个名字吧？", false, this, 19));
                }   else   {
                    if (chan == 1) {
                        if (GameLogic.mySect == null) {
                            canvasControlListener.showAlert(new Alert("您还没有军团，无法在军团频道发言", 11, this));
                            return;
                        } else if (!GameLogic.mySect.getIsIn()) {
                            canvasControlListener.showAlert(new Alert("您还不是正式成员，无法在军团频道发言", 11, this));
                            return;
                        }
                    }
                    OpStage opStage = null;
                    // Channel 6 sends to the stored peer (playerId, areaId); other channels pass
                    // the channel number with 0.
                    if (chan == 6) {
                    	opStage = new OpStage(this, "您想说什么？", playerId, areaId,GameLogic.channelName[chan]);
					} else {
						opStage = new OpStage(this, "您想说什么？", chan, 0,GameLogic.channelName[chan]);
					}
                    
                    canvasControlListener.setCurrentStage(opStage);
                }
            } else if (keyCode == 48) {
                canvasControlListener.setCurrentStage(perStage);
            } else if (keyCode == '#') {
                // '#' moves to the next tab and wraps; with 4 channel groups, tab 3 gives 4, which
                // exceeds 3, so it becomes 0.
                int i = super.getTabIndex() + 1;
                super.setTabIndex(i > GameLogic.simpleChatAlert.getChatGroup().length - 1 ? 0 : i);
                initItem();
                changeKey();
            }
        }
    }

    @Override
    public void menuButtonAction(String action) {
        int chan = GameLogic.simpleChatAlert.getCurrentChannel();
        // Acts on the sender of the selected message; a Player from playerCache is used when
        // present, else a minimal one is built from the list entry.
        ListUnit unit = (ListUnit) GameLogic.worldChat[chan].elementAt(super.getCurrentSelectIndex());
		String keyStr = String.valueOf(unit.getId());
		// Cache key follows the same "area_id" rule as initItem, applied to the entry's sign as
		// its area.
		if (unit.getSign() != 0 && unit.getSign() != GameLogic.config.getMyAreaId()) {
			keyStr = unit.getSign()+"_"+keyStr;
		}
		Player p = (Player)GameLogic.playerCache.get(keyStr);
		if (p == null) {
			p = new Player();
			p.setId(unit.getId());
			p.setName(unit.getName());
			p.setAreaId(unit.getSign());
		}
		
		// Self-check treats area 0 and the own area as the same area, so only a local player with
		// the own id is rejected.
		if ((p.getAreaId() == 0 || p.getAreaId() == GameLogic.config.getMyAreaId()) && p.getId() == WorldStage.getMyId()) {
			canvasControlListener.showAlert(new Alert("无法对自己进行这个操作", 11, this));
			return;
		}
		
		if (action.equals("查看资料")) {
			GameLogic.eventShowPlayerDetail(this, p,this);
		} else if (action.equals("私聊")) {
			GameLogic.eventSendPersonalMessage(this, p, true);
		} else if (action.equals("加为好友")) {
			// Adding a friend, sending mail and "切磋" are each refused for a player whose area is
			// non-zero and differs from the own one.
			if ((p.getAreaId() != 0 && p.getAreaId() != GameLogic.config.getMyAreaId())) {
				canvasControlListener.showAlert(new Alert("对方和您不再一个分区，无法进行这项操作", 11, this));
			} else {
				GameLogic.eventAddFriend(p.getId(), this);
			}
		} else if (action.equals("发邮包")) {
			if ((p.getAreaId() != 0 && p.getAreaId() != GameLogic.config.getMyAreaId())) {
				canvasControlListener.showAlert(new Alert("对方和您不再一个分区，无法进行这项操作", 11, this));
			} else {
				GameLogic.eventSendMail(this, p);
			}
		} else if (action.equals("切磋")) {
			if (WorldStage.map.getType() == 5) {
				canvasControlListener.showAlert(new Alert("活动场景无法进行这项操作", 11, this));
				return;
			}
			if ((p.getAreaId() != 0 && p.getAreaId() != GameLogic.config.getMyAreaId())) {
				canvasControlListener.showAlert(new Alert("对方和您不再一个分区，无法进行这项操作", 11, this));
			} else {
				GameLogic.eventSendFightAsk(p.getId(), this.textBoxListener);
			}
		} else if (action.equals("上一页")) {
			GameLogic.eventAskInSect(p.getId(), this);
		}
   }
    @Override
    public void alertPointerPressed(int x, int y){
    }

	@Override
	public int pointerPressed(int x, int y) {
		if (super.isShowMenu()) {
			super.pointerPressed(x, y);
		} else {
			int index = super.getTabIndex();
			int scD = super.pointerPressed(x, y);
			// Result 2 rebuilds only when the tab really changed; 4 is treated as key action 8 on
			// the selection; 3 only refreshes the soft keys.
			if (scD == 2 && index != super.getTabIndex()) {
				initItem();
				changeKey();
			} else if (scD == 4) {
				keyPressed(0, 8);
			} else if (scD == 3) {
				changeKey();
			}
		}
		// Always reports -1, whatever the base stage returned.
		return -1;
	}

	@Override
	public void reload(int reloadId) {
		// Any reload id rebuilds the list; the soft keys are not refreshed here.
		initItem();
	}

}
