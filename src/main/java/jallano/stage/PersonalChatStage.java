/*
 * Shows a one-to-one chat screen with another player and sends new messages to them. The
 * constructor lays out a fixed top panel and then calls initChat, which rebuilds the scrolling
 * history from GameLogic.personalChatTable. send and doEvent(7300) both refresh that history
 * through initChat. Every table lookup, send and save builds the same key from the player's id and
 * area. keyPressed routes input either to the text field or to the soft-key actions, and on
 * leaving it writes same-area chats to RMS.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.Stage;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import jallano.GameLogic;
import jallano.item.InputItem;
import jallano.item.Paragraph;
import jallano.obj.ListUnit;
import jallano.sprite.Player;

import util.RmsUtils;
import util.StringUtils;

public class PersonalChatStage extends BaseStage implements AlertSoftKeyListener{
	private final int hcW = 8;
	private final int headW = GameLogic.realHeadW + 6;
	/**
	 * Widths follow from the portrait width: if the solid width were 240 and realHeadW 40, headW
	 * is 46, showW is 240 - 46 - 8 = 186 and contentW is 186 - 16 = 170.
	 */
	private final int showW = getSolidWidth() - headW - hcW;
	private final int contentW = showW - 2 * hcW;
	private final int headH = GameLogic.realHeadH + 10;
	/**
	 * The text area is never shorter than the portrait box, so a one-line description still leaves
	 * room for the head.
	 */
	private final int minH = headH;
	private final int dw = 4;
	
	private Player player;
	private InputItem inputItem;
	private Paragraph paragraph;
	
	private int showH;
	private int solidH;
	
	
	
	public PersonalChatStage(Stage stage, Player p_player,boolean pShowPerStage){
		
		super(stage, "与 " + p_player.getName() + " 聊天");
		player = p_player;
		
		super.setShowPerStage(pShowPerStage);
		
		// The field spans the base width less the side margins on both sides and 3 pixels of
		// padding on each side.
		inputItem = new InputItem("我说", null, 30, 0, false, super.getBaseWidth() - 2 * hcW - 3 - 3, true);
		// Player id 1001 gets a fixed text instead of the relationship summary.
		if(player.getId() == 1001){
			paragraph = new Paragraph(contentW, "我是此版本作者，有什么需要帮忙的么？如果有请到洛阳区找青山客", 1, false);
		}else{
			paragraph = new Paragraph(contentW, getRelationShip(player), 1, false);
		}
		// Text height plus 8 pixels of padding, raised to minH when the text is short.
		showH = paragraph.getItemHeight() + 8;
		showH = Math.max(showH, minH);
		// solidH adds the input height, 4 pixels of gaps and the two 1-pixel rules to showH;
		// paintSolid places the input at showH + 2 + dw, so both must change together.
		solidH = inputItem.getItemHeight() + 4 + showH + 1 + 1;
		super.setLayout(24);
		super.appendSolid(solidH, 1);
		
		// strangers of the same area get an operation menu instead of sending directly
		if(player.getRelation() == 0 && player.getId() != 1001 && (player.getAreaId() == 0 || player.getAreaId() == GameLogic.config.getMyAreaId())){
			super.setLeftKeyName("操作");
		}else{
			super.setLeftKeyName("发送");
		}
		
		super.setRightKeyName("返回");
		initChat();
	}
	
	/**
	 * Builds marked-up text: the name in colour, role type and level, an optional title, and then,
	 * only for players in area 0 or the player's own area, the relation label and sect name.
	 */
	public static String getRelationShip(Player p_player){
		StringBuffer sb = new StringBuffer();
		sb.append("[c=ffff00]");
		sb.append(p_player.getName());
		sb.append("[/c]");
		sb.append("[l]");
		sb.append(p_player.getRoleType() + "," + p_player.getLevel() + "," );
		sb.append("[/l]");
		
		if(p_player.getTitleName() != null && !p_player.getTitleName().equals("")){
			sb.append(" ");
			sb.append(p_player.getTitleName());
		}
		
		if(p_player.getAreaId() == 0 || p_player.getAreaId() == GameLogic.config.getMyAreaId()){
			
			if(p_player.getRelation() > 0){
				sb.append(StringUtils.strret);
				sb.append("您的 ");
				sb.append("[c=ffff00]");
				// The masks are tested from 10000 down to 1, so only the first one that matches
				// gives the label; a relation of 11001 shows the spouse label, not friend or
				// sibling.
				if((p_player.getRelation() & 10000) == 10000){
					
					if(p_player.getSex() == 1){
						sb.append("夫君");
					}else{
						sb.append("娘子");
					}
				}else if((p_player.getRelation() & 1000) == 1000){
					
					if(p_player.getSex() == 0){
						sb.append("姐妹");
					}else if(p_player.getSex() == 1){
						sb.append("兄弟");
					}
				}else if((p_player.getRelation() & 100) == 100){
					
					sb.append("师傅");
				}else if((p_player.getRelation() & 10) == 10){
					
					sb.append("徒弟");
				}else if((p_player.getRelation() & 1) == 1){
					
					sb.append("好友");
				}
				sb.append("[/c]");
			}
			
			if(p_player.getDescByKey("sectName") != null && !p_player.getDescByKey("sectName").equals("")){
				sb.append("，");
				sb.append("所属");
				sb.append(p_player.getDescByKey("sectName"));
			}
			
		}
		
		return sb.toString();
	}
	
	private void initChat(){
		
		// Clearing first lets initChat run again after each send or 7300 event without showing any
		// message twice.
		super.clearItem();
		
		// Players outside the player's own area (and not area 0) are keyed as area_id, so id 42 in
		// area 3 becomes "3_42"; send and keyPressed build the same key.
		String key = String.valueOf(player.getId());
		if(!(player.getAreaId() == 0 || player.getAreaId() == GameLogic.config.getMyAreaId())){
			key = player.getAreaId() + "_" + key;
		}
		
		Vector chats = (Vector) GameLogic.personalChatTable.get(key);
		
		if(chats != null){
			
			for(int i = 0; i < chats.size(); i++){
				
				ListUnit unit = (ListUnit) chats.elementAt(i);
				
				// Each stored message becomes its own paragraph at the full content width.
				Paragraph tempParagraph = new Paragraph(super.getBaseWidth() - 2 * hcW, unit.getListContent(), 1, true, false);
				tempParagraph.setMoreHeight(false);
				super.append(tempParagraph);
			}
		}
	}
	
	private void send(){
		
		// A null or empty text only raises an alert; nothing is stored or sent.
		if(inputItem.getInputText() == null || inputItem.getInputText().equals("")){
			canvasControlListener.showAlert(new Alert("输入的内容不能为空", 11, this));
		}else{
			
			String key = String.valueOf(player.getId());
			if(!(player.getAreaId() == 0 || player.getAreaId() == GameLogic.config.getMyAreaId())){
				key = player.getAreaId() + "_" + key;
			}
			
			// The message is stored locally before the request goes out, so the initChat call
			// below already shows it.
			GameLogic.insertPsersonalMessage(key, inputItem.getInputText());
			
			// The payload holds the last chat id, the target id, the text and the target area,
			// each followed by the same separator.
			GameLogic.getRequestListener().sendContent(72, GameLogic.getLastChatId() + "`B1!" + player.getId() + "`B1!" + inputItem.getInputText() + "`B1!" + player.getAreaId() + "`B1!");
			
			GameLogic.orderLastContact(player);
			
			initChat();
			
			// The field is cleared only after the text has been read for both the local copy and
			// the request.
			inputItem.setText(null);
		}
	}

	@Override
	public void StageRun(int keyStates) {
		super.StageRun(keyStates);
	}

	@Override
	public void alertSelect(int type, int leftSelect, Object data) {
		
	}

	@Override
	public void alertSoftKeyAction(int type, int button, int method) {
		
	}

	@Override
	public void doEvent(int primary, Object param) {
		if(primary == 7300){
			initChat();
			
			int id = player.getId();
			
			// Walking backwards lets removeAt drop entries without skipping the element that
			// shifts into the removed slot.
			for(int i = WorldStage.newNoticeV.size() - 1; i >= 0; i--){
				
				int[] newShowNotice = (int[])WorldStage.newNoticeV.elementAt(i);
				
				if(newShowNotice[1] == id){
					WorldStage.newNoticeV.removeAt(i);
				}
			}
		}
	}

	@Override
	public void keyPressed(int p_key, int p_customKey) {
		// When no menu is open, custom keys 8 and 11 go straight to the input field; every other
		// key goes through the base stage first.
		if(super.isShowMenu() || (p_customKey != 8 && p_customKey != 11)){
			super.keyPressed(p_key, p_customKey);
			if(inputItem != null && !super.isShowMenu()){

				if(p_key == getLeftKey() || p_customKey == 9){
					// The same stranger test as in the constructor decides whether the left key
					// opens the menu or sends at once.
					if(player.getRelation() == 0 && player.getId() != 1001 && (player.getAreaId() == 0 || player.getAreaId() == GameLogic.config.getMyAreaId())){
						super.appendMidMenu(new String[] {"发送", "加为好友", "上一页"});
						super.activeMenu();
					}else{
						send();
					}

				}else if(p_key == getRightKey() || p_customKey == 12){
					// chats with players of other areas are not stored
					boolean isDeleteOld = true;
					String key = String.valueOf(player.getId());
					if(!(player.getAreaId() == 0 || player.getAreaId() == GameLogic.config.getMyAreaId())){
						key = player.getAreaId() + "_" + key;
						isDeleteOld = false;
					}
					
					Vector chats = (Vector) GameLogic.personalChatTable.get(key);
					// Each message is written on its own line, and an empty or missing history
					// writes nothing.
					if(chats != null && chats.size() != 0){
						StringBuffer allChats = new StringBuffer();

						for(int i = 0; i < chats.size(); i++){
							allChats.append(((ListUnit) chats.elementAt(i)).getListContent());
							allChats.append(StringUtils.strret);
						}

						if(isDeleteOld){
							try {
								// The record name is prefixed with the player's own id; a failed
								// save is ignored and the history stays in memory only.
								RmsUtils.savePersonalChat(WorldStage.getMyId() + "_" + key, allChats.toString().getBytes("UTF-8"));
							} catch (Exception e) {
								
							}
						}
					}
				}else if(p_key >= Canvas.KEY_NUM0 && p_key <= Canvas.KEY_NUM9){
					inputItem.itemKeyPressed(p_key, p_customKey);
				}
			}
		}else{
			if(inputItem != null){
				inputItem.itemKeyPressed(p_key, p_customKey);
			}
		}
	}

	@Override
	public void menuButtonAction(String menu) {
		// Labels are matched by text, so they must equal the strings passed to appendMidMenu.
		if(menu.equals("发送")){
			send();
		}else if(menu.equals("加为好友")){
			GameLogic.eventAddFriend(player.getId(), this);
		}else if(menu.equals("上一页")){
			GameLogic.eventAskInSect(player.getId(), this);
		}
	}

	@Override
	public void paintSolid(Graphics g) {
		g.setColor(6301717);
		g.fillRect(0, 0, getBaseWidth() + 0, super.getSolidHeight());
		
		super.paintRealHead(g, hcW, dw, true, player.getRealHeadId(), player.getRoleType() > 10);
		
		// Text starts to the right of the portrait with two dw gaps and sits 2 * dw from the top.
		paragraph.itemPaint(g, hcW + headW + dw + dw, dw + dw, false);
		
		inputItem.itemPaint(g, hcW, showH + 1 + 1 + dw, true);
	}
	
	@Override
	public int pointerPressed(int x, int y) {
		
		super.pointerPressed(x, y);
		
		// The tap is tested in screen coordinates by offsetting the input row with getSolidY; a
		// hit acts like custom key 8 and so reaches the input field.
		if(x > hcW && x < hcW + contentW &&
				y > super.getSolidY() + showH + 1 + 1 + dw && y < super.getSolidY() + showH + 1 + 1 + dw + inputItem.getItemHeight())
			keyPressed(0, 8);
		
		return -1;
	}
}
