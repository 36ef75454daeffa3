package jallano;
import connect.ErrorListener;

import game.Alert;
import game.AlertSoftKeyListener;
import game.CanvasControlListener;
import game.CanvasEvent;
import game.KeyListener;
import game.Stage;
import game.menu.MenuButtonListener;

import main.MainMidlet;
import jallano.item.InputItem;
import jallano.item.Paragraph;
import jallano.item.TwoPartStringItem;
import jallano.obj.Position;
import jallano.sprite.Player;
import jallano.stage.AttributeConfigStage;
import jallano.stage.BaseStage;
import jallano.stage.FunctionStage;
import jallano.stage.OpStage;
import jallano.stage.UIListStage;
import jallano.stage.WaitStage;
import jallano.stage.WorldStage;
import util.HashList;
import util.StringUtils;
import util.Tools;

/**
 * Central handler for stage keys, soft-key alerts and the requests they send. Request payloads
 * join their fields with the "`B1!" separator.
 */
public class GameLogic implements ErrorListener, AlertSoftKeyListener,CanvasEvent,KeyListener,MenuButtonListener, ReloadStageListener, TextBoxListener {

    private static CanvasControlListener canvasControlListener;


    private String[] payDChannelName;
    public static String baiduAccessToken;
    /**
     * The value 2 switches the card-channel menu to payBaiduChannelName and enables the exchange
     * tab 1 of stage type 13. The value is also sent as a field of request 918.
     */
    public static int payForChannel =0;
    public static int baiduKuNum = 0;
    private String[] payBaiduChannelName;

    /**
     * Indexed by the tab index of a type-2 stage. Each tab's selection index picks a Player from
     * that tab's list.
     */
    public static HashList[] snsPlayerList;
    private int opAlertState;

    /**
     * Indexed by the tab index of a type-16 stage. On tab 1, rows after positionList[1] continue
     * into placePositionList.
     */
    public static HashList[] positionList;

    public static HashList placePositionList;

    /**
     * Acts when the left soft key (19) confirms an alert raised from the given stage, and sends
     * the matching request. Other soft keys do nothing here.
     */
    private void stageAlertSoftKeyAction(BaseStage perStage, int softKey, int keyCode, int gameAction) {
        switch (perStage.getStageType()) {
            case 1:
                if (softKey == 19) {
                    canvasControlListener.showAlert(new Alert("提交请求中，请稍候", 1, this));
                    getRequestListener().sendContent(8008, "0");
                }
                break;
        case 2:
        {
        	if (softKey == 19) {
                if (keyCode == Stage.getLeftKey() || gameAction == 9) {
                	// opAlertState 1 marks a pending enemy deletion. It is reset after sending, so
                	// the next confirmation takes the relation branch.
                	if(opAlertState == 1) {
                		Player bean = (Player) snsPlayerList[perStage.getTabIndex()]
                                .elementAt(perStage.getCurrentSelectIndex());
                		canvasControlListener.showAlert(new Alert("删除这个仇人中，请稍候", 0, this));
                        getRequestListener().sendContent(1506, String.valueOf(bean.getId()));
                        opAlertState = 0;
                	}
                	else
                	{
                		 Player bean = (Player) snsPlayerList[perStage.getTabIndex()]
                                         .elementAt(perStage.getCurrentSelectIndex());
                         // relation flags are packed as decimal digits; the lowest set one decides
                         int deleteRelation = 0;
                         // These are bitwise ANDs against the literals. Each later match
                         // overwrites deleteRelation, so 4 beats 3, 3 beats 2 and 2 beats 1.
                         // Reordering the tests changes what is sent.
                         if((bean.getRelation() & 1000) == 1000)
                         {
                        	 deleteRelation = 1;
                         }
                         if((bean.getRelation() & 100) == 100)
                         {
                        	 deleteRelation = 2;
                         }
                         if((bean.getRelation() & 10) == 10)
                         {
                        	 deleteRelation = 3;
                         }
                         if((bean.getRelation() & 1) == 1)
                         {
                        	 deleteRelation = 4;
                         }
                		canvasControlListener.showAlert(new Alert("解除" + getRelationShip(bean.getRelation(),bean.getSex(),true,false) + "关系中", 1, this));
                        // Payload is relation then id, for example 4 and 123 give "4`B1!123".
                        String sendStr = new StringBuilder(String.valueOf(String.valueOf(deleteRelation)))
                                .append("`B1!").append(String.valueOf(bean.getId()))
                                .toString();
                        getRequestListener().sendContent(89, sendStr);
                	}
                }
            }
        	break;
        }
            case 13:
            {
                if (softKey == 19) {
                    if (keyCode == Stage.getLeftKey()) {
                          
                        String rmb = ((InputItem) perStage.getItem(1)).getInputText();
						// A non-numeric amount goes through Tools.getInt unchecked here. The
						// bounds checks are in the type-13 key handler before its confirmation
						// alert.
						int ymb = Tools.getInt(rmb);
                        canvasControlListener.showAlert(new Alert("酷币兑换金砖中，请稍等", 1, this));
                        String sendStr = new StringBuilder(String.valueOf(String.valueOf(ymb)))
                        .append("`B1!").append(baiduAccessToken)
                        .toString();
               		getRequestListener().sendContent(10091,sendStr);
					}
            	}
                    break;
            }
        default:
        	break;
        }
    }

	private String[][] payDTypeStr;
    
    /**
     * Routes a key to the handler for the stage's type. Some branches return early, which also
     * skips perStage.stageKeyPressed.
     */
    private void stageKeyPressed(BaseStage perStage, int keyCode, int gameAction) {
        switch (perStage.getStageType()) {
            case 1:
            {
            	perStage.stageKeyPressed(keyCode, gameAction);
            	// The stage has already handled these actions, so initStage and changeKey run on
            	// its updated state.
            	if (gameAction == 2 || gameAction == 5)
                {
                    initStage(perStage);
                    changeKey(perStage);
                    break;
                }
            	if (gameAction == 8 || gameAction == 11)
            	{
            		if (perStage.getTabIndex() == 2)
            		{
            			// The attribute editor opens only above level 20, or once auto-assigned
            			// points have been reset.
            			if (WorldStage.getMySprite().getLvl() <= 20 && !WorldStage.getMySprite().isResetPoint())
            			{
            				break;
            			}
            			// Rows 0 and 1 both map to config 0, and row n maps to n-1, for example
            			// row 3 gives config 2.
            			int configIndex = perStage.getCurrentSelectIndex() > 0 ? perStage.getCurrentSelectIndex() - 1 : 0;
            			AttributeConfigStage configStage = new AttributeConfigStage(perStage, configIndex, WorldStage.getMySprite(),
            					false);
            			canvasControlListener.setCurrentStage(configStage);
            			break;
            		}
            		if (perStage.getCurrentItem() instanceof TwoPartStringItem)
            		{
            			canvasControlListener.showAlert(new Alert(showEventIntr(((TwoPartStringItem) perStage.getCurrentItem())
            					.getEventId()), 11, this));
            		}
            		break;
            	}
            	if ((keyCode == Stage.getLeftKey() || gameAction == 9) && perStage.getTabIndex() == 2
            			&& !WorldStage.getMySprite().isResetPoint())
            	{
            		// Below level 20 the alert also says the reset switches to manual allocation
            		// per level.
            		if (WorldStage.getMySprite().getLvl() < 20)
            		{
            			canvasControlListener.showAlert(new Alert("是否取消20级以前属性点自动分配功能？"
            					+ StringUtils.strret + "取消后将重置到"
            					+ WorldStage.getMySprite().getLvl()
            					+ "级为您自动分配的属性点数，并切换到每级手动分配属性点模式。",
            					19, this));
            			break;
            		}
            		canvasControlListener.showAlert(new Alert("是否重置20级以前为您自动分配的属性点数？", 19, this));
            	}
        	break;
            }
            case 2:
            {
            	if(( gameAction == 8 || gameAction == 11)&&!perStage.isShowMenu())
            	{
            		// Returning here skips perStage.stageKeyPressed, so an empty tab ignores the
            		// key.
            		if (snsPlayerList[perStage.getTabIndex()] == null
                            || snsPlayerList[perStage.getTabIndex()].size() == 0)
            		{
            			return;
            		}
                    Player bean = (Player) snsPlayerList[perStage.getTabIndex()]
                            .elementAt(perStage.getCurrentSelectIndex());
                    // Ids 1001 and 1002 are fixed rows that open a message to kfPlayer or the
                    // search stage. Returning keeps the stage from also handling the key.
                    if (bean.getId() == 1001) {
						eventSendPersonalMessage(perStage,kfPlayer,false);
						return;
					}
                    if(bean.getId() == 1002)
                    {
                    	OpStage opStage = new OpStage(perStage,"搜索好友 [输入昵称或ID]",88,null,0,8,null);
                		canvasControlListener.setCurrentStage(opStage);
                		return;
                    }
                    // Built before perStage.stageKeyPressed below, so the stage handles this key
                    // with the menu for this player.
                    initMenu(perStage,bean);
            	}
            	perStage.stageKeyPressed(keyCode, gameAction);
            	if (!perStage.isShowMenu())
                {
            		  if (gameAction == 2 || gameAction == 5)
                      {
                          // Here changeKey runs before initStage, the reverse of stage type 1.
                          changeKey(perStage);
                          initStage(perStage);
                      }
            	}
            	  break;
            }
            case 10:
            {
            	perStage.stageKeyPressed(keyCode, gameAction);
            	break;
            }
            case 11: {
                if (gameAction == 10) {
                    ((UIListStage) perStage).getNoticeList(this, true);
                    break;
                }
                if (gameAction == 9) {
                    ((UIListStage) perStage).getNoticeList(this, false);
                    break;
                }
                perStage.stageKeyPressed(keyCode, gameAction);
                break;
            }
            case 13:
            {
            	if (perStage.isShowMenu())
                {
                    perStage.stageKeyPressed(keyCode, gameAction);
                    break;
                }
            	if (gameAction == 2 || gameAction == 5)
                {
            		perStage.stageKeyPressed(keyCode, gameAction);
                    initStage(perStage);
                    break;
                }
            	if (gameAction == 1 || gameAction == 6)
            	{
            		perStage.stageKeyPressed(keyCode, gameAction);
            		break;
            	}
            	if (perStage.getTabIndex() == 0)
            	{
            		if (keyCode == Stage.getLeftKey() || gameAction == 9) {
            			if (((InputItem) perStage.getItem(3)).getInputText() == null
            					|| ((InputItem) perStage.getItem(3)).getInputText().equals("")) {
            				canvasControlListener.showAlert(new Alert("请输入卡号", 11, this));
            				break;
            			}
            			// A true result from checkInput rejects the text.
            			if (checkInput(((InputItem) perStage.getItem(3)).getInputText())) {
            				canvasControlListener.showAlert(new Alert("输入的卡号不正确，请重新输入", 11, this));
            				break;
            			}
            			if (((InputItem) perStage.getItem(4)).getInputText() == null
            					|| ((InputItem) perStage.getItem(4)).getInputText().equals("")) {
            				canvasControlListener.showAlert(new Alert("请输入卡密码", 11, this));
            				break;
            			}
            			if (checkInput(((InputItem) perStage.getItem(4)).getInputText())) {
            				canvasControlListener.showAlert(new Alert("输入的卡密码不正确，请重新输入", 11, this));
            				break;
            			}
            			// A result of 0 means the channel and card type chosen do not match a
            			// known type, and nothing is sent.
            			int payDType = getPayDType(((InputItem) perStage.getItem(1)).getInputText(),((InputItem) perStage.getItem(2)).getInputText());
            			if(payDType == 0)
            			{
            				canvasControlListener.showAlert(new Alert("您选择的充值卡类型不正确，请重新选择", 11, this));
            				break;
            			}
            			canvasControlListener.showAlert(new Alert("充值卡信息提交中，请稍候", 1, this));
            			// Fields are card number, password, payDType, payForChannel, channel type
            			// and access token, in that order.
            			String sendStr = new StringBuilder(String.valueOf(((InputItem) perStage.getItem(3)).getInputText()))
            					.append("`B1!").append(((InputItem) perStage.getItem(4)).getInputText())
            					.append("`B1!").append(payDType)
            					.append("`B1!").append(payForChannel)
            					.append("`B1!").append(getChannelType(((InputItem) perStage.getItem(1)).getInputText()))
            					.append("`B1!").append(baiduAccessToken)
            					.toString();
            			getRequestListener().sendContent(918, sendStr);
            		}
            		else if (gameAction == 8 || gameAction == 11) {
            			if (perStage.getCurrentSelectIndex() == 1) {
            				if(payForChannel == 2)
            				{
            					perStage.appendMidMenu(payBaiduChannelName);
            				}
            				else
            				{
            					perStage.appendMidMenu(payDChannelName);
            				}
            				perStage.stageKeyPressed(keyCode, gameAction);
            			} else if (perStage.getCurrentSelectIndex() == 2) {
            				// The card-type menu depends on the channel chosen in item 1, so item
            				// 1 should be set first.
            				perStage.appendMidMenu(payDTypeStr[getChannelIndex(((InputItem) perStage.getItem(1)).getInputText())]);
            				perStage.stageKeyPressed(keyCode, gameAction);
            			} else {
            				perStage.getCurrentItem().itemKeyPressed(keyCode, gameAction);
            			}
            		}
            	}
            	else if(payForChannel == 2 && perStage.getTabIndex() == 1)
            	{
            		if(keyCode == Stage.getLeftKey()){
            			if (((InputItem) perStage.getItem(1)).getInputText() == null
            					|| ((InputItem) perStage.getItem(1)).getInputText().equals("")) {
            				canvasControlListener.showAlert(new Alert("请输入要兑换的酷币数量", 11, this));
            				break;
            			}
            			int ymb = Tools.getInt(((InputItem) perStage.getItem(1)).getInputText());
            			// Amounts must be at least 1 and at most baiduKuNum/100 with integer
            			// division. For example baiduKuNum 250 allows up to 2, and confirming 2
            			// shows 200.
            			if(ymb <= 0)
            			{
            				canvasControlListener.showAlert(new Alert("输入的酷币数量有误，请重新输入", 11, this));
            				break;
            			}else if(ymb > (baiduKuNum/100))
            			{
            				canvasControlListener.showAlert(new Alert("您没有足够的酷币可以兑换，请访问duokoo.baidu.com/game进行酷币充值", 11, this));
            				break;
            			}
            			canvasControlListener.showAlert(new Alert("您将用[c=ffff00]"+ymb+"酷币[/c]兑换[i=3]r/z.hf[/i][n=9]"
            					+ymb*100+"[/n]"+StringUtils.strret+"确定兑换么？", 19, this));
            		}
            		else if(gameAction == 8)
            		{
            			perStage.getCurrentItem().itemKeyPressed(keyCode, gameAction);
            		}
            	}
            	// The right key leaves the stage from any tab, after the handling above.
            	if (keyCode == Stage.getRightKey() || gameAction == 12) {
            		canvasControlListener.setCurrentStage(perStage.getPerStage());
            	}
            	break;
            }
            case 14:
            case 15:
            {
            	if (gameAction == 8 || gameAction == 11)
            	{
            		MainMidlet.canvas.showLocalInput("输入帖子内容", null, 0, 100, this, false);
            		break;
            	}
            	if (keyCode == Stage.getLeftKey() || gameAction == 9) {
            		canvasControlListener.showAlert(new Alert("已发送删除请求", 1, this));
            		// Type 14 sends 760 and type 15 sends 761. The list is replaced locally with a
            		// placeholder before any reply.
            		getRequestListener().sendContent(perStage.getStageType() == 14 ? 760 : 761, "0");
            		perStage.clearItem();
            		perStage.append(new Paragraph(Stage.getWidth() - 16, "[c=999999]<无>[/c]", 1, false));
            	}
            	perStage.stageKeyPressed(keyCode, gameAction);
            	break;
            }
            case 16: {
                if (gameAction == 8 || gameAction == 11) {
                    if (perStage.getTabIndex() == 1) {
                        if (positionList[1].size() == 0 && perStage.getCurrentSelectIndex() == 0) {
                            return;
                        }
                        // Rows past positionList[1] map to placePositionList one step further on.
                        // For example, with 2 entries row 4 is element 1.
                        if (perStage.getCurrentSelectIndex() > positionList[1].size() - 1) {
                        	Position position = (Position) placePositionList.elementAt(perStage.getCurrentSelectIndex() - positionList[1].size() - 1); 
                        	// On the current map the path is found locally. Otherwise request 168
                        	// sends map id, x and y.
                        	if(position.getPositionMapId() == WorldStage.map.getId())
                        	{
                        		canvasControlListener.showAlert(new Alert("获取路径信息中", 11, this));
                        		WorldStage.doPathFind(position.getPositionX(),position.getPositionY());
                                worldStage.checkPointerSprite(position.getPositionX(),position.getPositionY());
                                canvasControlListener.hideAlert();
                        	}
                        	else
                        	{
                        		canvasControlListener.showAlert(new Alert("获取路径信息中", 11, this));
                        		String sendStr = new StringBuilder(String.valueOf(String.valueOf(position.getPositionMapId())))
                                .append("`B1!").append(String.valueOf(position.getPositionX()))
                                .append("`B1!").append(String.valueOf(position.getPositionY()))
                                .toString();
                                getRequestListener().sendContent(168, sendStr);
                        	}
                            canvasControlListener.setCurrentStage(perStage.getPerStage());
                            return;
                        }
                    }
                    // Returning skips perStage.stageKeyPressed for an empty or missing list.
                    if (positionList[perStage.getTabIndex()] == null
                            || positionList[perStage.getTabIndex()].size() == 0) {
                        return;
                    }
                    Position position =(Position) positionList[perStage.getTabIndex()]
                            .elementAt(perStage.getCurrentSelectIndex());
                    WorldStage.doPathFind(position.getPositionX(),position.getPositionY());
                    worldStage.checkPointerSprite(position.getPositionX(),position.getPositionY());
                    canvasControlListener.setCurrentStage(perStage.getPerStage());
                }
                perStage.stageKeyPressed(keyCode, gameAction);
                if (gameAction == 2 || gameAction == 5) {
                    initStage(perStage);
                }
                break;
            }
            case 17:
            {
            	// The stage sees the key first. Selecting the gold or silver field is refused
            	// while that holding is 0.
            	perStage.stageKeyPressed(keyCode, gameAction);
            	if (gameAction == 8 || gameAction == 11)
            	{
            		if (perStage.getCurrentSelectIndex() == 0) {
            			if (WorldStage.getMySprite().getGold() == 0L) {
            				canvasControlListener.showAlert(new Alert("您身上无金子", 11, this));
            				break;
            			}
            			((InputItem) perStage.getItem(0)).itemKeyPressed(keyCode, gameAction);
            			break;
            		}
            		if (perStage.getCurrentSelectIndex() == 1) {
            			if (WorldStage.getMySprite().getSilver() == 0L) {
            				canvasControlListener.showAlert(new Alert("您身上无银两", 11, this));
            				break;
            			}
            			((InputItem) perStage.getItem(1)).itemKeyPressed(keyCode, gameAction);
            		}
            		break;
            	}
            	if (keyCode != Stage.getLeftKey() && gameAction != 9) {
            		break;
            	}
            	// Amounts above the current holding are not sent. The field is reset to the
            	// holding, so a retry sends at most that.
            	long goldNum = Tools.getInt(((InputItem) perStage.getItem(0)).getInputText());
            	long silverNum = Tools.getInt(((InputItem) perStage.getItem(1)).getInputText());
            	if (goldNum > WorldStage.getMySprite().getGold()) {
            		canvasControlListener.showAlert(new Alert("现金(金)不足", 11, this));
            		long gold = WorldStage.getMySprite().getGold();
            		((InputItem) perStage.getItem(0)).setText(String.valueOf(gold));
            		break;
            	}
            	if (silverNum > WorldStage.getMySprite().getSilver()) {
            		canvasControlListener.showAlert(new Alert("现金(银)不足", 11, this));
            		long silver = WorldStage.getMySprite().getSilver();
            		((InputItem) perStage.getItem(1)).setText(String.valueOf(silver));
            		break;
            	}
            	canvasControlListener.showAlert(new Alert("正在存储中", 1, this));
            	// The raw input texts are sent, not the parsed numbers.
            	String sendStr = new StringBuilder(String.valueOf(String.valueOf(((InputItem) perStage.getItem(0))
            			.getInputText()))).append("`B1!").append(((InputItem) perStage.getItem(1)).getInputText())
            			.toString();
            	getRequestListener().sendContent(550, sendStr);
            	break;
            }
            case 18:
            {
            	perStage.stageKeyPressed(keyCode, gameAction);
            	if (gameAction == 8 || gameAction == 11)
            	{
            		if (perStage.getCurrentSelectIndex() == 0) {
            			((InputItem) perStage.getItem(0)).itemKeyPressed(keyCode, gameAction);
            			break;
            		}
            		if (perStage.getCurrentSelectIndex() == 1) {
            			((InputItem) perStage.getItem(1)).itemKeyPressed(keyCode, gameAction);
            		}
            		break;
            	}
            	if (keyCode != Stage.getLeftKey() && gameAction != 9) {
            		break;
            	}
            	canvasControlListener.showAlert(new Alert("正在提取中", 1, this));
            	// No amount checks are made here; the input texts go out as entered.
            	String sendStr = new StringBuilder(String.valueOf(((InputItem) perStage.getItem(0)).getInputText()))
            			.append("`B1!").append(((InputItem) perStage.getItem(1)).getInputText()).toString();
            	getRequestListener().sendContent(552, sendStr);
            	break;
            }
            case 100:
            {
            	// Only the right key or action 12 is handled; other keys are ignored.
            	if (keyCode != Stage.getRightKey() && gameAction != 12) {
            		break;
            	}
            	if (FunctionStage.deadToBack == null) {
            		canvasControlListener.setCurrentStage(perStage.getPerStage());
            		break;
            	}
            	// The text after the first "#" is split on "|". Field 2 is queued as request 102,
            	// and field 3 is the value given to setBackToWorld.
            	String[] backParts = StringUtils.split(FunctionStage.deadToBack.toString(), "#");
            	if (backParts.length > 0) {
            		String[] backFields = StringUtils.split(backParts[1], "|");
            		getRequestListener().insertContent(102, backFields[2]);
            		WaitStage waitStage = new WaitStage(worldStage);
            		waitStage.setBackToWorld(Tools.getInt(backFields[3]));
            		canvasControlListener.setCurrentStage(waitStage);
            		// Runs after the wait stage is shown.
            		clearForChangeMap();
            	}
            	break;
            }
            default:
            	break;
        }
    }

    public static WorldStage worldStage;
	public static Player kfPlayer;
}
