/*
 * Builds a mail form for a recipient, an optional silver amount and a message, plus attachments
 * picked through MailApartStage, which returns each one via appendPart. Attachments are kept both
 * in tempShowItemV and as displayed items below the fixed fields. Sending checks player level and
 * input, asks for confirmation with alert 19, then sends request 800. The reply shown in doEvent
 * also resets the form.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Stage;

import java.util.Vector;

import jallano.GameInfo;
import jallano.GameLogic;
import jallano.item.InputItem;
import jallano.item.Paragraph;
import jallano.item.SellParagraphItem;
import jallano.item.SeparatorItem;
import jallano.item.StringItem;
import jallano.obj.Arming;
import jallano.obj.ObjectSG;
import jallano.sprite.CortegeSprite;

import util.StringUtils;
import util.Tools;

/*
 * 新邮包
 */
public class NewMailStage extends BaseStage implements AlertSoftKeyListener, MailInsertListener{

	/**
	 * Attachments in the order they will be sent; each is also a displayed item after the five
	 * fixed items.
	 */
	private Vector tempShowItemV = new Vector(4 // 附件列表
			, 4);
	private int userid;
	private String nickname;
	public NewMailStage(Stage stage) {
		super(stage,"新邮包");
		super.setLayout(4);
		initItem();
		changeKey();
	}
	public NewMailStage(Stage stage, int userid, String nick) {
		super(stage,"新邮包");
		super.setLayout(4);
		nickname = nick;
		this.userid = userid;
		initItem();
		changeKey();
	}
	
	private void appendApart(int type) { // 1 物品 2 装备 3 副将
		if(type == 1){
			// Types 1, 2 and 3 open the picker with categories 0, 1 and 2; if the picker has
			// nothing to show, a notice appears instead.
			MailApartStage mailApartStage = new MailApartStage(this,0, this, 0, null);
			if(mailApartStage.hasShow())
				canvasControlListener.setCurrentStage(mailApartStage);
			else {
				canvasControlListener.showAlert(new Alert("无可邮寄的物品", 11, this));
			}
		}else if(type == 2){
			MailApartStage mailApartStage = new MailApartStage(this,1, this, 0, null);
			if(mailApartStage.hasShow())
				canvasControlListener.setCurrentStage(mailApartStage);
			else {
				canvasControlListener.showAlert(new Alert("无可邮寄的装备", 11, this));
			}
		}else if(type == 3){
			MailApartStage mailApartStage = new MailApartStage(this,2, this, 0, null);
			if(mailApartStage.hasShow())
				canvasControlListener.setCurrentStage(mailApartStage);
			else {
				canvasControlListener.showAlert(new Alert("无可邮寄的副将", 11, this));
			}
		}
	}

	private void changeKey() {
		if(getCurrentItem() instanceof Paragraph) super.setMiddleKeyName("操作"); // 中按钮
		else if(!(getCurrentItem() instanceof InputItem)) super.setMiddleKeyName(null);
		// Item 1 is the silver field.
		String str = ((InputItem)super.getItem(1)).getInputText();
		if((str == null || str.equals("")) && tempShowItemV.size() == 0)
			super.setLeftKeyName("发送"); // 左按钮
		super.setLeftSecondKeyName("添加附件"); 
		super.setRightKeyName("返回"); // 右按钮
	}
	
	private void initItem() {
		super.clearItem();
		tempShowItemV = new Vector(4
				, 4);
		// Items 0 to 4 are recipient, silver, message, separator and the attachment label; other
		// methods reach the inputs by these indexes. The recipient defaults to the nickname, else
		// to a nonzero user id, else to empty.
		append(new InputItem("收件人ID或名字:", nickname == null ? userid == 0 ? null : String.valueOf(userid) : nickname, 20,0, true, getSolidWidth() - 10));
		append(new InputItem("赠送银两:", null, 6,1, false, getSolidWidth() - 10));
		append(new InputItem("附加信息:", null, 20,0, false, getSolidWidth() - 10));
		append(new SeparatorItem(1, 6, getSolidWidth() - 6));
		StringBuffer buff = new StringBuffer();
		append(new StringItem(0xffff00, "附件:"));
	}
	
	private void showDetail(int type, Object obj) {
		// Types 1 and 5 show goods details, 2 equipment and 3 a retinue member; any other type
		// shows nothing.
		if(obj == null) return;
		switch(type) {
		case 1:
		case 5:
			canvasControlListener.showAlert(new Alert(GameInfo.getCurrentGoodsDetailSI((ObjectSG)obj, false), 11, this));
			break;
		case 2:
			canvasControlListener.showAlert(new Alert(GameInfo.getCurrentArmingDetail((Arming)obj), 11, this));
			break;
		case 3:
			canvasControlListener.showAlert(new Alert(GameInfo.getCurrentCortegeDetail((CortegeSprite) obj), 11, this));
			break;
		}
	}

	public void alertSelect(int alertId, int index, Object o) {
		
	}

	public void alertSoftKeyAction(int alertId, int type, int softKey) {
		if(alertId == 19) { // 发送
			if(type == getLeftKey()|| softKey == 9) {
				String nickname = ((InputItem)super.getItem(0)).getInputText();
				String str = ((InputItem)super.getItem(1)).getInputText(); // 银两
				String str_2 = ((InputItem)super.getItem(2)).getInputText(); // 信息
				canvasControlListener.showAlert(new Alert("发送邮件中", 0, NewMailStage.this));
				StringBuffer buff = new StringBuffer();
				buff.append(nickname);
				buff.append("`B1!");
				buff.append(str_2);
				buff.append("`B1!");
				// With no silver, the silver record is omitted. Otherwise it is sent as a record
				// with id 0 and the amount in the third field, in the same layout as the
				// attachment records.
				if(str == null || str.equals("")) 
					;
				else {
					buff.append(0); // id
					buff.append("`B3#");
					buff.append(0);
					buff.append("`B3#");
					buff.append(str);
					buff.append("`B3#");
					buff.append(0);
					buff.append("`B3#");
					buff.append("银两");
					buff.append("`B3#");
					buff.append("`B2@");
				}
				// Each attachment becomes type, id, count, price and name, each followed by `B3#,
				// with the record ended by `B2@; the payload is then closed by a final `B1!.
				for(int i = 0; i < tempShowItemV.size(); i++) {
					SellParagraphItem nrsi = (SellParagraphItem)tempShowItemV.elementAt(i);
					buff.append(nrsi.getType());
					buff.append("`B3#");
					buff.append(nrsi.getId());
					buff.append("`B3#");
					buff.append(nrsi.getNum());
					buff.append("`B3#");
					buff.append(nrsi.getPrice());
					buff.append("`B3#");
					// 名字
					buff.append(nrsi.getName());
					buff.append("`B3#");
					buff.append("`B2@");
				}
				buff.append("`B1!");
				GameLogic.getRequestListener().sendContent(800, buff.toString());
			}else if(type == getRightKey()|| softKey == 12) { // 取消
				canvasControlListener.hideAlert();
			}
		}
	}
	
	public void appendPart(SellParagraphItem item) {
		// Walks backwards so removals do not shift entries still to be checked; an earlier
		// attachment with the same type and id is replaced, not duplicated.
		for(int i = tempShowItemV.size() - 1; i >= 0; i--) {
			SellParagraphItem nrsi = (SellParagraphItem)tempShowItemV.elementAt(i);
			if(nrsi.getType() == item.getType() && nrsi.getId() == item.getId()) {
				deleteItem(nrsi);
				tempShowItemV.removeElement(nrsi);
			}
		}
		tempShowItemV.addElement(item);
		super.append(item);
	}
	
	public void doEvent(int type, Object o) {
		if(type == 800) {
			canvasControlListener.showAlert(new Alert((String)o, 11, NewMailStage.this));
			// The form is rebuilt empty and the attachment list is cleared; the recipient is
			// refilled from the constructor values.
			initItem();
		}
	}

	public void keyPressed(int keyCode, int type) {
		// On an attachment, a confirm press offers details or removal; on an input field it is
		// passed to the field itself; on any other item it is ignored without reaching the base
		// stage.
		if(!super.isShowMenu() && (type == 8 || type == 11)) {
			if(getCurrentItem() instanceof Paragraph) {
				super.appendMidMenu(new String[]{"附件详情","删除附件"});
			}else if(getCurrentItem() instanceof InputItem) {
				InputItem inputItem = (InputItem) getCurrentItem();
				inputItem.itemKeyPressed(0, 8);
				changeKey();
			}else return;
		}else if(type == 10) {
			super.appendMidMenu(new String[]{"物品","装备","副将"});
			super.activeMenu();
		}
		super.keyPressed(keyCode, type);
		if(!super.isShowMenu()) {
			if(keyCode == getLeftKey()|| type == 9) {
				// Mail is refused below level 15 before any field is checked.
				if(WorldStage.getMySprite().getLvl() < 15) {
					canvasControlListener.showAlert(new Alert("您未满15级，无法使用邮包功能！", 11, this));
				}else {
					String nickname = ((InputItem)super.getItem(0)).getInputText();
					if(nickname == null || nickname.equals("")) {
						canvasControlListener.showAlert(new Alert("收件人不能为空", 11, NewMailStage.this));
						return;
					} 
					String str = ((InputItem)super.getItem(1)).getInputText();
					// Silver, at least one attachment, or both are needed; a negative silver
					// amount is rejected before the confirmation alert.
					if((str != null && !str.equals("")) || tempShowItemV.size() != 0) {
						if (Tools.getInt(str)<0) {
							canvasControlListener.showAlert(new Alert("发送的银两数不能为负", 11, this));
							return;
						}
						canvasControlListener.showAlert(new Alert("[c=ffff00]再次确认您所寄送的附件价格！[/c]"+StringUtils.strret+"立即发送?"
								
								, 19, NewMailStage.this));
					}else {
						canvasControlListener.showAlert(new Alert("请添加银两或要发送的附件后再发送", 11, this));
					}
				}
			}else if(type == 6) { // 
				changeKey();
			}else if(type == 1) {
				changeKey();
			}
		}
	}

	public void menuButtonAction(String handleStr) {
		if(handleStr.equals("删除附件")){ // 删除附件
			// The attachment is removed from the list first, while getCurrentItem still returns
			// it, and then from the displayed items.
			tempShowItemV.removeElement(getCurrentItem());
			deleteItem(getCurrentItem());
		}else if(handleStr.equals("附件详情")) { // 查看详情
			SellParagraphItem currentItem = (SellParagraphItem) getCurrentItem();
			showDetail(currentItem.getType(),currentItem.getObject());
		}else if(handleStr.equals("物品")) { // 添加物品
			appendApart(1);
		}else if(handleStr.equals("装备")) { // 添加装备
			appendApart(2);
		}else if(handleStr.equals("副将")) { // 添加副将
			appendApart(3);
		}
	}
	
	public int pointerPressed(int x, int y) {
		if(super.isShowMenu()) {
			super.pointerPressed(x, y);
		}else {
			int menu = super.pointerPressed(x, y);
			// A base result of 4 acts as a confirm press on the current item; 3 only refreshes the
			// key labels.
			if(menu == 4) {
				keyPressed(0, 8);
			}else if(menu == 3) {
				changeKey();
			}
		}
		return -1;
	}
}
