/*
 * Shows a panel of gold brick offers in two groups and lets the player select a row, post a buy or
 * sell order, view their own orders, or act on a listed player. The constructor shows a waiting
 * alert and sends request 565. doEvent then gets the offer lists back and stores the best bid and
 * ask prices. Painting and hit testing share one slot layout of six rows: group 0 sits
 * bottom-aligned in slots 0 to 2, and group 1 starts at slot 3. selectIndex is one flat index
 * across both groups.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.MyLayer;
import game.Stage;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import jallano.GameLogic;
import jallano.obj.ListUnit;

import util.StringUtils;
import util.Tools;

public class GoldBusinessStage extends BaseStage implements AlertSoftKeyListener{
    /**
     * Flat index across both lists: values below listVector[0].size() pick group 0, and the rest
     * pick group 1 at an offset of that size. Nothing resets it when the lists are replaced.
     */
    private int selectIndex;
    /**
     * Two offer groups, each holding ListUnit items; doEvent replaces the whole array.
     */
    private Vector[] listVector = new Vector[2]; 

    public GoldBusinessStage(Stage lastStage) {
        super(lastStage,null);
        // Field initializers have already run, so opRectH is known here and the panel is centred
        // in the space above the soft key bar, replacing the 10*zoom start value.
        opRectY = (getHeight()-softKeyH-opRectH)/2;
        // Empty lists are created before the request goes out, so any paint before the reply draws
        // no rows.
        listVector[0] = new Vector(3);
        listVector[1] = new Vector(3);
        changeKey(); 
        getList();
    }
    private void changeKey() {
        super.setLeftKeyName("求购金砖");
        super.setLeftSecondKeyName("出售金砖");
        super.setRightKeyName("返回");
        super.setMiddleKeyName("我的订单");
    }
    /**
     * Returns the player vector of the selected unit, or null when the index is past both lists.
     * Example: with sizes 2 and 3, index 3 gives group 1 element 1.
     */
    private Vector getCurrentSelectPlayerV(){
        if (selectIndex < listVector[0].size()) {
           return ((ListUnit)listVector[0].elementAt(selectIndex)).getListUnit();
        }else if ((selectIndex-listVector[0].size()) < listVector[1].size()) {
           return ((ListUnit)listVector[1].elementAt(selectIndex-listVector[0].size())).getListUnit();
        }
        return null;
    }
    /**
     * Shows alert type 1; doEvent hides it again when the 565 reply arrives.
     */
    private void getList() {
       canvasControlListener.showAlert(new Alert("获取供求信息中",1,this));  
       GameLogic.getRequestListener().sendContent(565,"0");
    }
    
    private int opRectX = 10*MyLayer.getZoom();
    private int opRectY = 10*MyLayer.getZoom(); 
    private String[] name = {"我要购买","我要出售"};
    /**
     * Hit test that mirrors StagePaint's geometry, with a row height of rowDh*2+FH. Group 0 is
     * bottom-aligned: with 2 entries, start is 1, so slots 1 and 2 map to indices 0 and 1. Group 1
     * rows are 6 pixels lower, which leaves room for the divider. The comparisons are strict, so a
     * y on a row border, or an x in the 8-pixel side margins, returns -1.
     */
    private int pointIndex(int x,int y){       
        if (x>opRectX+1*8&&x<opRectX+opRectW-8) {
          int start = 3-listVector[0].size();
          int j=0;
          for(int i = start;i<3;i++,j++){
            if (y>opRectY+6+(rowDh*2+StringUtils.FH)*i
                  &&y<opRectY+6+(rowDh*2+StringUtils.FH)*(i+1)) 
               {
                 return j;
               }          
          }
          for(int i = 0;i<listVector[1].size();i++){
              if (y>opRectY+12+(rowDh*2+StringUtils.FH)*(i+3)
                    &&y<opRectY+12+(rowDh*2+StringUtils.FH)*(i+3+1)) 
                 {
                   return i+listVector[0].size();
                 }          
            }        
        }
        return -1;     
    }
    /**
     * Equal margins on both sides of the panel.
     */
    private int opRectW = getWidth()-opRectX*2;
    /**
     * Room for six row slots, the padding, and the footer line that holds the account balance.
     */
    private int opRectH = (rowDh*2+StringUtils.FH)*6+8+8+StringUtils.FH+rowDh*2+4;
    @Override
    public void StagePaint(Graphics g) {
        // The world is drawn first, so the panel overlays it.
        GameLogic.worldStage.StagePaint(g);
        g.setColor(0xa4512f);
        g.fillRect(opRectX,opRectY,opRectW,6);
        g.setColor(0x602815); 
        g.fillRect(opRectX,opRectY+6,opRectW,opRectH-(StringUtils.FH+5*2));
        g.setColor(0xa4512f);
        g.fillRect(opRectX,opRectY+opRectH-4-StringUtils.FH*MyLayer.getZoom(),opRectW,StringUtils.FH*MyLayer.getZoom()+4);
        // The same slot arithmetic as pointIndex; it keeps the highlight and the tap targets in
        // line.
        int start = 3-listVector[0].size();
        int j=0;
        for(int i = start;i<3;i++,j++){
            if (selectIndex == j) {              
                g.setColor(0x3f1f14); 
                g.fillRect(opRectX,opRectY+6+(rowDh*2+StringUtils.FH)*i,opRectW,(rowDh*2+StringUtils.FH));
                // loadCount%6 gives two different frames for the selected row, each shown three
                // ticks in turn, so it blinks.
                if((loadCount%6)>2){
                    g.setColor(0x4892c1);
                    g.drawRect(opRectX+0,opRectY+6+(rowDh*2+StringUtils.FH)*i,opRectW+0-1,(rowDh*2+StringUtils.FH)-1);
                    g.setColor(0xa3dbff);
                    g.drawRect(opRectX+0-1,opRectY+6+(rowDh*2+StringUtils.FH)*i-1,opRectW+0+1,(rowDh*2+StringUtils.FH)+1);
                }else{
                    g.setColor(0xb01814);                     
                    g.drawRect(opRectX+0,opRectY+6+(rowDh*2+StringUtils.FH)*i,opRectW+0-1,(rowDh*2+StringUtils.FH)-1);
                }
            }       
            ((ListUnit)listVector[0].elementAt(j)).getParagraph().itemPaint(g,opRectX+16,opRectY+6+(rowDh*2+StringUtils.FH)*i,true);
        } 
        //*********交界
        g.setColor(0x441100);
        // A two-tone divider at the slot 3 border, between the two groups.
        g.drawLine(opRectX+8,opRectY+8+(rowDh*2+StringUtils.FH)*3,opRectX+8+opRectW-16,opRectY+8+(rowDh*2+StringUtils.FH)*3);
        g.setColor(0xe97e49);
        g.drawLine(opRectX+8,opRectY+8+(rowDh*2+StringUtils.FH)*3+1,opRectX+8+opRectW-16,opRectY+8+(rowDh*2+StringUtils.FH)*3+1);
        //**********交界
        for(int i = 0;i<listVector[1].size();i++){
            if (selectIndex ==  listVector[0].size()+i) {              
                g.setColor(0x3f1f14); 
                g.fillRect(opRectX,opRectY+12+(rowDh*2+StringUtils.FH)*(i+3),opRectW,(rowDh*2+StringUtils.FH));
                if((loadCount%6)>2){
                    g.setColor(0x4892c1);
                    g.drawRect(opRectX+0,opRectY+12+(rowDh*2+StringUtils.FH)*(i+3),opRectW+0-1,(rowDh*2+StringUtils.FH)-1);
                    g.setColor(0xa3dbff);
                    g.drawRect(opRectX+0-1,opRectY+12+(rowDh*2+StringUtils.FH)*(i+3)-1,opRectW+0+1,(rowDh*2+StringUtils.FH)+1);
                }else{
                    g.setColor(0xb01814);                     
                    g.drawRect(opRectX+0,opRectY+12+(rowDh*2+StringUtils.FH)*(i+3),opRectW+0-1,(rowDh*2+StringUtils.FH)-1);
                }
            }
            ((ListUnit)listVector[1].elementAt(i)).getParagraph().itemPaint(g,opRectX+16,opRectY+12+(rowDh*2+StringUtils.FH)*(3+i),true);
        } 
        //底部黄金信息
        g.setColor(0x000000);                      
        // The label is drawn in black, shifted one pixel in each of four directions, and then in
        // yellow on top, which gives an outlined text.
        g.drawString("我的帐户:",opRectX+12-1,opRectY+opRectH-2-StringUtils.FH*MyLayer.getZoom(),20);
        g.drawString("我的帐户:",opRectX+12+1,opRectY+opRectH-2-StringUtils.FH*MyLayer.getZoom(),20);
        g.drawString("我的帐户:",opRectX+12,opRectY+opRectH-2-StringUtils.FH*MyLayer.getZoom()-1,20);
        g.drawString("我的帐户:",opRectX+12,opRectY+opRectH-2-StringUtils.FH*MyLayer.getZoom()+1,20);
        g.setColor(0xffff00);                      
        g.drawString("我的帐户:",opRectX+12,opRectY+opRectH-2-StringUtils.FH*MyLayer.getZoom(),20);
        // Gold and silver come from the player sprite held by the world stage.
        paintMoney(g,opRectX+opRectW-12,opRectY+opRectH-2-MyLayer.getZoom()*16,WorldStage.getMySprite().getGold(),WorldStage.getMySprite().getSilver());          
      
        g.setColor(0x701808);                      
        // Four nested rectangles, each inset by one pixel, form the bevelled frame.
        g.drawRect(opRectX,opRectY,opRectW-1,opRectH-1);
        g.setColor(0xf8e868);                      
        g.drawRect(opRectX+1,opRectY+1,opRectW-3,opRectH-3);
        g.setColor(0x882820);                      
        g.drawRect(opRectX+2,opRectY+2,opRectW-5,opRectH-5);
        g.setColor(0xa2623b);                      
        g.drawRect(opRectX+3,opRectY+3,opRectW-7,opRectH-7);

        g.drawImage(alertCImage,opRectX,opRectY,20);
        // Sprite transforms 2 (mirror), 1 (mirror plus 180° turn, a vertical flip) and 3 (180°
        // turn) reuse one corner image for the other three corners.
        g.drawRegion(alertCImage,0,0,alertCImage.getWidth(),alertCImage.getHeight(),2,opRectX+opRectW,opRectY,Graphics.TOP | Graphics.RIGHT);
        g.drawRegion(alertCImage,0,0,alertCImage.getWidth(),alertCImage.getHeight(),1,opRectX,opRectY+opRectH,Graphics.BOTTOM | Graphics.LEFT);
        g.drawRegion(alertCImage,0,0,alertCImage.getWidth(),alertCImage.getHeight(),3,opRectX+opRectW,opRectY+opRectH,Graphics.BOTTOM | Graphics.RIGHT);
        paintKeyName(g);
        paintMenu(g);      
    }
    @Override
    public int pointerPressed(int x, int y) {
        if (isShowMenu()) {
            super.pointerPressed(x,y);
        }else{
          int s = pointIndex(x,y);
          if (s!=-1) {
            if(s==selectIndex){
                String[] menuName = null;
                // On maps of type 5 the fourth menu option is left out.
                if (WorldStage.map.getType()==5) {
                    menuName = new String[]{"查看资料","私聊","发邮包"};
                 } else {
                    menuName = new String[]{"查看资料","私聊","发邮包","切磋"};
                 }
                // The selected unit's player vector is passed in; if the index points past both
                // lists this is null.
                ListStage menu = new ListStage(this,"供求名单",565,getCurrentSelectPlayerV(),null,null);
                menu.appendMidMenu(menuName);
                canvasControlListener.setCurrentStage(menu);
            }else
                selectIndex = s;
          }                
        }        
        return -1;             
    }
    
    public void keyPressed(int keyCode, int keyAction) {
        // Buy order: the prompt shows the lowest sell price, and OpStage gets that price as its
        // default with mode 1.
        if(keyCode==getLeftKey()||keyAction==9){
            StringBuffer promptText = new StringBuffer();
            promptText.append("当前出售最低价:");  
            promptText.append("[i=3]r/y.hf[/i]");
            promptText.append("[n=9]").append(sellLowPrice).append("[/n]");
            promptText.append("/");
            promptText.append("[i=3]r/z.hf[/i]");              
            promptText.append("[n=9]").append(1).append("[/n]");        
            promptText.append(StringUtils.strret).append("输入您要购入的价格和数量");
            OpStage opStage = new OpStage(this,promptText.toString(),String.valueOf(sellLowPrice),1);
            canvasControlListener.setCurrentStage(opStage);            
        } else if(keyAction==10){
           StringBuffer promptText = new StringBuffer();
           // Zero means no bid: it is also the value before event 5651 arrives.
           if(buyHeightPrice==0L){
               promptText.append("当前还没有人出价求购");
           }else{
               promptText.append("当前求购最高价:");
               promptText.append("[i=3]r/y.hf[/i]");
               promptText.append("[n=9]").append(buyHeightPrice).append("[/n]");
               promptText.append("/");
               promptText.append("[i=3]r/z.hf[/i]");
               promptText.append("[n=9]").append(1).append("[/n]");
           }
           promptText.append(StringUtils.strret).append("输入您要出售的价格和数量");
           // Sell order: OpStage gets mode 2 and the highest bid as its default.
           OpStage opStage = new OpStage(this,promptText.toString(),String.valueOf(buyHeightPrice),2);
           canvasControlListener.setCurrentStage(opStage); 
        }else if(keyAction==8||keyAction==11){
          // Opens the order view with two tabs, starting on tab 0, with request id 567.
          TabListStage menu = new TabListStage(this,"我的订单",new String[]{"未成交","已成交"}
                                  ,0,567,false);
          canvasControlListener.setCurrentStage(menu);  
        }else if(keyCode==getRightKey()||keyAction==12){
           super.keyPressed(keyCode,keyAction);
        } else if(keyAction==1){
          // Moves up and wraps to the last row. Example: with sizes 2 and 3, going up from 0 gives
          // 4.
          selectIndex--;
          if(selectIndex<0)
              selectIndex = listVector[0].size()+listVector[1].size()-1;        
        }else if(keyAction==6){
          // Moves down and wraps from the last row back to 0.
          selectIndex++;
          if(selectIndex>listVector[0].size()+listVector[1].size()-1)
              selectIndex = 0;        
        }        
    } 
     
    private long buyHeightPrice;
    private long sellLowPrice;
    /**
     * Events 5651 and 5652 carry prices as strings, which are parsed to long. Event 565 carries
     * the two-group Vector array.
     */
    public void doEvent(int eventType, Object data) {
       if(eventType == 5651){
          buyHeightPrice = Tools.getLong((String)data);
       }else if(eventType == 5652){
          sellLowPrice = Tools.getLong((String)data); 
       } else if(eventType == 565){
           listVector = (Vector[])data;
        // The alert is hidden only when its type is 0 or 1, so other alerts that are open stay on
        // screen.
        if(canvasControlListener.getShowAlertType()==0||canvasControlListener.getShowAlertType()==1)
           canvasControlListener.hideAlert();        
       }
    }
    /**
     * The alert listener callbacks have no behaviour here.
     */
    public void alertSelect(int eventType, int selectIndex, Object data) {
    }
    public void alertSoftKeyAction(int type, int keyCode, int keyAction) {
        
    }
}
