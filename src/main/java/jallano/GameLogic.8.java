package jallano;
import connect.ErrorListener;

import game.Alert;
import game.AlertSoftKeyListener;
import game.CanvasControlListener;
import game.CanvasEvent;
import game.KeyListener;
import game.MyLayer;
import game.Stage;
import game.menu.MenuButtonListener;
import jallano.item.InputItem;
import jallano.item.Paragraph;
import jallano.item.RealHeadItem;
import jallano.item.SeparatorItem;
import jallano.item.TwoPartStringItem;
import jallano.obj.Position;
import jallano.stage.BaseStage;
import jallano.stage.WorldStage;
import util.HashList;
import util.Resources;
import util.StringUtils;

public class GameLogic implements ErrorListener,AlertSoftKeyListener,CanvasEvent,KeyListener,MenuButtonListener,ReloadStageListener,TextBoxListener{

    public static String baiduAccessToken;
    public static int payForChannel=0;
    public static final String[] fightState={"充沛","正常","疲劳"};
	/**定义人物列表*/
	public static HashList[] snsPlayerList;
	public static HashList[] positionList;
	public static HashList placePositionList;
	private static CanvasControlListener canvasControlListener;
	
	private boolean isGetKuNum=false;
	public static int baiduKuNum=0;
	
	private String[] payDChannelName;
	private String[][] payDTypeStr;
	private final int twoPartW;
	
	/**
	 * Rebuilds the stage from scratch: items are cleared first, so each call shows only the
	 * content for the current stage type and tab. Unknown stage types end up empty.
	 */
	public void initStage( BaseStage baseStage ) {
		
		baseStage.clearItem();
		
		switch ( baseStage.getStageType() ) {
		case 1: {//角色信息
			switch ( baseStage.getTabIndex() ) {
			case 0: {
				baseStage.append(new RealHeadItem(WorldStage.getMySprite().getRealHeadId(),WorldStage.getMySprite().getRoletype()>10));

				String name="[c=ffff00]"+WorldStage.getMySprite().getName()+"[ID:"+WorldStage.getMyId()+"][/c]";
				baseStage.append( new Paragraph(twoPartW,name, 1,false) );
				
				baseStage.append( new SeparatorItem(2, 0,  
					 Stage.getWidth() ) );
				
				String level="[l]"+WorldStage.getMySprite().getRoletype()+","+WorldStage.getMySprite().getLvl()+",[/l]"+"[p]"+WorldStage.getMySprite().getHp()+","+WorldStage.getMySprite().getHp_max()+","
				+ WorldStage.getMySprite().getMp()+","+ WorldStage.getMySprite().getMp_max()+",[/p]";
				 
				baseStage.append( new Paragraph(twoPartW,level, 1,false) );
				
				baseStage.append( new SeparatorItem(2, 0,  
					 Stage.getWidth() ) );
				
				String money="[i=3]r/z.hf[/i][n=9]"+WorldStage.getMySprite().getGold()+"[/n][i=3]r/y.hf[/i][n=9]"+ WorldStage.getMySprite().getSilver()+"[/n]";
				 
				baseStage.append( new Paragraph(twoPartW,money, 1,false) );
				baseStage.append( new SeparatorItem(2, 0,  
						 Stage.getWidth() ) );

				baseStage.append( new SeparatorItem(1, 4,  
						 Stage.getWidth()-9-3 ) );


				TwoPartStringItem twoPartStringItem=new TwoPartStringItem("升级需经验", String.valueOf(WorldStage.getMySprite().getLastExp()),0,twoPartW);
				
				baseStage.append( twoPartStringItem );//升级需经验

				// An effect of 0 shows "0%". Any other value is shown as 100 plus the excess, e.g.
				// effect 130 gives "(100+30)%" and effect 90 gives "(100+-10)%".
				twoPartStringItem=new TwoPartStringItem("升级效率",WorldStage.getMySprite().getEffect()==0?"0%":"(100"+"+"+String.valueOf(WorldStage.getMySprite().getEffect()-100)+")%",1,twoPartW);
				baseStage.append( twoPartStringItem );//升级效率			

				twoPartStringItem=new TwoPartStringItem("活力值",String.valueOf(WorldStage.getMySprite().getHuoyuedu()),2,twoPartW);
				
				baseStage.append( twoPartStringItem );//活力值
				
				// getFightState() indexes fightState, so it must be 0, 1 or 2, or this throws
				// ArrayIndexOutOfBoundsException.
				twoPartStringItem=new TwoPartStringItem("状态[体力值]",fightState[WorldStage.getMySprite().getFightState()]+"["+WorldStage.getMySprite().getBodyNum()+"]",3,twoPartW);
				
				baseStage.append( twoPartStringItem);//状态
				
				//背包时效
				if(WorldStage.getMySprite().getMoreWeightTime()>System.currentTimeMillis()){
					String tips;
					// Whole hours left, truncated. Below one hour the text falls back to whole
					// minutes.
					int i=(int) ((WorldStage.getMySprite().getMoreWeightTime()-System.currentTimeMillis())/(1000 * 60 * 60));
					// More than 24 hours shows days and hours, e.g. 50 h gives "2天2时". Exactly 24
					// h still shows "24时". 0 h with 45 min left shows "45分".
					tips=i>0? i>24?(i/24)+"天"+(i%24)+"时":i+"时" : String.valueOf((WorldStage.getMySprite().getMoreWeightTime()-System.currentTimeMillis())/(1000 * 60))+"分";
					twoPartStringItem=new TwoPartStringItem("背包时效",tips,27,twoPartW);
					baseStage.append( twoPartStringItem);
				}
				
				//pvp数
				twoPartStringItem=new TwoPartStringItem("当月杀人数",WorldStage.getMySprite().getKillNum()+"人", 7,twoPartW );
				baseStage.append( twoPartStringItem );//pvp数
				
				// getBuildingLevel() must be a valid index into buildingLevel.
				twoPartStringItem=new TwoPartStringItem("房产",buildingLevel[WorldStage.getMySprite().getBuildingLevel()], 8,twoPartW );
				baseStage.append( twoPartStringItem );//房产
				

				twoPartStringItem=new TwoPartStringItem("居住地",WorldStage.getMySprite().getHomeplace(), 9,twoPartW );
				baseStage.append( twoPartStringItem );//居住地
				
				baseStage.findNearestNeighborDown();
			} break;
			case 1: {
				baseStage.append(new TwoPartStringItem("攻击",String.valueOf(WorldStage.getMySprite().getAp()),4,twoPartW));
				baseStage.append(new TwoPartStringItem("防御",String.valueOf(WorldStage.getMySprite().getDf()), 5,twoPartW));
				baseStage.append(new TwoPartStringItem("速度",String.valueOf(WorldStage.getMySprite().getSp()), 6,twoPartW));

				baseStage.append(new TwoPartStringItem("命中率",String.valueOf(WorldStage.getMySprite().getR_mz())+"%", 10,twoPartW));
				baseStage.append(new TwoPartStringItem("暴击率",String.valueOf(WorldStage.getMySprite().getR_bj())+"%", 11,twoPartW));
				baseStage.append(new TwoPartStringItem("反击率",String.valueOf(WorldStage.getMySprite().getR_fj())+"%", 12,twoPartW));
				baseStage.append(new TwoPartStringItem("致命率",String.valueOf(WorldStage.getMySprite().getR_zm())+"%", 13,twoPartW));
				baseStage.append(new TwoPartStringItem("法暴率",String.valueOf(WorldStage.getMySprite().getR_mf())+"%", 14,twoPartW));
				baseStage.append(new TwoPartStringItem("反震率",String.valueOf(WorldStage.getMySprite().getR_fz())+"%", 15,twoPartW));
				baseStage.append(new TwoPartStringItem("躲避率",String.valueOf(WorldStage.getMySprite().getR_hb())+"%", 16,twoPartW));
				baseStage.append(new TwoPartStringItem("连击率",String.valueOf(WorldStage.getMySprite().getR_lj())+"%", 17,twoPartW));
				baseStage.append(new TwoPartStringItem("抗物理",String.valueOf(WorldStage.getMySprite().getK_wl())+"%", 18,twoPartW));
				baseStage.append(new TwoPartStringItem("抗玄击",String.valueOf(WorldStage.getMySprite().getK_xj())+"%", 19,twoPartW));
				baseStage.append(new TwoPartStringItem("抗围困",String.valueOf(WorldStage.getMySprite().getK_wei())+"%", 20,twoPartW));
				baseStage.append(new TwoPartStringItem("抗扰乱",String.valueOf(WorldStage.getMySprite().getK_luan())+"%", 21,twoPartW));
				baseStage.append(new TwoPartStringItem("抗封锁",String.valueOf(WorldStage.getMySprite().getK_suo())+"%", 22,twoPartW));
				

				baseStage.append(new TwoPartStringItem("抗风沙",String.valueOf(WorldStage.getMySprite().getK_sha())+"%", 23,twoPartW));
				baseStage.append(new TwoPartStringItem("抗妖火",String.valueOf(WorldStage.getMySprite().getK_yao())+"%", 24,twoPartW));
				baseStage.append(new TwoPartStringItem("抗落雷",String.valueOf(WorldStage.getMySprite().getK_ll())+"%", 25,twoPartW));
				baseStage.append(new TwoPartStringItem("抗毒术",String.valueOf(WorldStage.getMySprite().getK_du())+"%", 26,twoPartW));

			} break;
			case 2: {
				String add1_s="当前属性点";
				if(!WorldStage.getMySprite().isResetPoint())
					add1_s=add1_s+"(可重置前"+Math.min(WorldStage.getMySprite().getLvl(), 20)+"级配点)";
				TwoPartStringItem tps=new TwoPartStringItem(add1_s,String.valueOf(WorldStage.getMySprite().getAttpoint()),twoPartW,true);
				baseStage.append( tps );//当前可加属性点

				baseStage.append( new TwoPartStringItem("体质点",String.valueOf(WorldStage.getMySprite().getHp_p()),twoPartW,true) );
				
				baseStage.append( new TwoPartStringItem("智力点",String.valueOf(WorldStage.getMySprite().getMp_p()),twoPartW,true) );

				baseStage.append( new TwoPartStringItem("力量点",String.valueOf(WorldStage.getMySprite().getAp_p()),twoPartW,true) );

				baseStage.append( new TwoPartStringItem("敏捷点",String.valueOf(WorldStage.getMySprite().getSp_p()),twoPartW,true) );
				
				} break;
			}
		} break;
		
		case 2://社交列表
			// The tab index selects which list is shown, so snsPlayerList needs an entry for every
			// tab. Entries are numbered from 1 and shown by their toString().
			for( int i = 0; i < snsPlayerList[baseStage.getTabIndex()].size(); i++ ) {
				Object obj=snsPlayerList[baseStage.getTabIndex()].elementAt(i);
				StringBuffer info=new StringBuffer(); 
				info.append(" [c=ccb204]"+(i+1)+"."+"[/c]");
				info.append(obj.toString());
				
				Paragraph paragraph = new Paragraph(info.toString(), 1,true);
				baseStage.append( paragraph );
			}
			break;
			case 13: {//充值
				// Channel 2 has three tabs (card, coin exchange, reward text). Every other channel
				// has two (card, reward text).
				if(payForChannel==2){
					
					// 支付明细
					if(baseStage.getTabIndex()==0){
						StringBuffer info1=new StringBuffer();
					info1.append("充值角色：[c=ffff00]");
					info1.append(WorldStage.getMySprite().getName());
					info1.append("[/c] ID:[c=ffff00]");
					info1.append(WorldStage.getMyId());
					info1.append("[/c]");
					
					StringBuffer info2=new StringBuffer();
					info2.append("充值明细：100元充[i=3]r/z.hf[/i][n=9]10000[/n]，");
					info2.append("50元充[i=3]r/z.hf[/i][n=9]5000[/n]，");
					info2.append("30元充[i=3]r/z.hf[/i][n=9]3000[/n]");
					info2.append(StringUtils.strret);
					info2.append(" [c=00ff00]说明：[/c]");
					info2.append(StringUtils.strret);
					info2.append(" [c=00ff00]1.请选择与卡面额相符的金额充值，实到金额最终以卡面额为准[/c]");
					info2.append(StringUtils.strret);
					info2.append(" [c=00ff00]2.适用范围:全国通用充值卡,暂不支持地方卡[/c]");
					info2.append(StringUtils.strret);
					info2.append(" [c=00ff00]3.充值客服电话:4000000000[/c]");
		
					baseStage.append( new Paragraph(baseStage.getBaseWidth()-16,info1.toString(), 1,false));
					// 支付方式
					baseStage.append( new InputItem("充值卡类型", payDChannelName[0],baseStage.getBaseWidth()-16));
					baseStage.append( new InputItem("充值卡面额", payDTypeStr[0][0],baseStage.getBaseWidth()-16));
					baseStage.append( new InputItem("充值卡序列号", null,20, 0, false,baseStage.getBaseWidth()-16));
					baseStage.append( new InputItem("充值卡密码", null,20, 0, false,baseStage.getBaseWidth()-16));
					baseStage.append( new Paragraph(baseStage.getBaseWidth()-16, info2.toString(), 1,false));

					baseStage.findNearestNeighborDown();
					
					baseStage.setLeftKeyName("提交");
					baseStage.setMiddleKeyName("编辑");
	}
					else if(baseStage.getTabIndex()==1){

						// The balance request is sent only the first time this tab is built on
						// this instance. Later rebuilds just show the current baiduKuNum.
						if(!this.isGetKuNum) {
							this.isGetKuNum = true;
							canvasControlListener.showAlert(new Alert("获取酷币余额中，请稍候", 1, this));
							getRequestListener().sendContent(10090,baiduAccessToken);
						
						}
						StringBuffer info1=new StringBuffer();
						info1.append("您拥有 ");
						info1.append("[c=ffff00]");
						// The balance is held in hundredths, e.g. 250 is shown as 2.5.
						info1.append(baiduKuNum/100.0f);
						info1.append("[/c]");
						info1.append(" 酷币");

						baseStage.append( new Paragraph(baseStage.getBaseWidth()-16,info1.toString(), 1,false));
						// 支付方式
						baseStage.append( new InputItem("兑换酷币数",null,10,1, false,baseStage.getBaseWidth()-16));
		
						StringBuffer info2=new StringBuffer();
						info2.append("充值明细：1酷币充[i=3]r/z.hf[/i][n=9]100[/n]");
						info2.append(StringUtils.strret);
						info2.append(" [c=00ff00]说明：[/c]");
						info2.append(StringUtils.strret);
						info2.append(" [c=00ff00]1.酷币是百度多酷统一的货币名称[/c]");
						info2.append(StringUtils.strret);
						info2.append(" [c=00ff00]2.获得酷币后可在百度多酷平台购买正版小说、时尚手机铃声、绿色软件等[/c]");
						info2.append(StringUtils.strret);
						info2.append(" [c=00ff00]3.请登陆 duokoo.baidu.com/game，查看更多游戏、充值酷币[/c]");
						
						baseStage.append( new Paragraph(baseStage.getBaseWidth()-16,info2.toString(), 1,false));
		
					}else if(baseStage.getTabIndex()==2){
						baseStage.append( new Paragraph(baseStage.getBaseWidth()-16,Resources.getText("payReward"), 1,false));
						
						// This tab has nothing to submit or edit, so both soft keys are cleared.
						baseStage.setLeftKeyName(null);
						baseStage.setMiddleKeyName(null);

						// Leaves the whole stage-type switch, the same effect as the break after
						// this case.
						break;
					}
						
				}else{
					if(baseStage.getTabIndex()==0){
						StringBuffer info1=new StringBuffer();
						info1.append("充值角色：[c=ffff00]");
						info1.append(WorldStage.getMySprite().getName());
						info1.append("[/c] ID:[c=ffff00]");
						info1.append(WorldStage.getMyId());
						info1.append("[/c]");
						
						StringBuffer info2=new StringBuffer();
						info2.append("充值明细：100元充[i=3]r/z.hf[/i][n=9]10000[/n]，");
						info2.append("50元充[i=3]r/z.hf[/i][n=9]5000[/n]，");
						info2.append("30元充[i=3]r/z.hf[/i][n=9]3000[/n]");

						Paragraph paragraph = new Paragraph(baseStage.getBaseWidth()-16,info1.toString(), 1,false);
						// Only the non-channel-2 card tab turns off extra height on its
						// paragraphs.
						paragraph.setMoreHeight(false);
						baseStage.append( paragraph );
						// 支付方式
						baseStage.append( new InputItem("充值卡类型", payDChannelName[0],baseStage.getBaseWidth()-16));
						baseStage.append( new InputItem("充值卡面额", payDTypeStr[0][0],baseStage.getBaseWidth()-16));
						baseStage.append( new InputItem("充值卡序列号", null, 20, 0, false,baseStage.getBaseWidth()-16));
						baseStage.append( new InputItem("充值卡密码", null, 20, 0, false,baseStage.getBaseWidth()-16));
						Paragraph paragraph1 = new Paragraph(baseStage.getBaseWidth()-16,info2.toString(), 1,false);
						paragraph1.setMoreHeight(false);
						baseStage.append( paragraph1);

						// Called after all items are appended, so it runs over the complete list.
						baseStage.findNearestNeighborDown();
						
						baseStage.setLeftKeyName("提交");
						
					}else if(baseStage.getTabIndex()==1){
						baseStage.append( new Paragraph(baseStage.getBaseWidth()-16,Resources.getText("payReward"), 1,false));
						
						baseStage.setLeftKeyName(null);
						baseStage.setMiddleKeyName(null);

						break;
					}

				}

			}
			break;
		case 16://坐标列表
			// Like the social list, positionList needs an entry for every tab index.
			for(int i=0;i<positionList[baseStage.getTabIndex()].size();i++) {
				Position aPosition=(Position) positionList[baseStage.getTabIndex()].elementAt(i);
				StringBuffer info=new StringBuffer(); 
				info.append("[c=ccb204]"+(i+1)+"."+"[/c]");
				info.append(aPosition.getPositionName());
				info.append("[");
				// Stored coordinates are divided by the current zoom before display and printed as
				// "x.y", e.g. x 300 and y 120 at zoom 2 give "150.60".
				info.append("[c=ffff00]"+aPosition.getPositionX()/MyLayer.getZoom()+"."+(aPosition.getPositionY()/MyLayer.getZoom()) +"[/c]"+"]");
				
				Paragraph paragraph =new Paragraph(info.toString(),1,true);
				baseStage.append( paragraph );
				
			}
			// Only tab 1 also lists the place positions, below a separator. They are numbered
			// again from 1 and shown without coordinates.
			if(baseStage.getTabIndex()==1){
				baseStage.append( new SeparatorItem( 1, 6 , baseStage.getBaseWidth()-12));
				for(int i=0;i<placePositionList.size();i++) {
					Position aPosition=(Position) placePositionList.elementAt(i);
					StringBuffer info=new StringBuffer(); 
					info.append("[c=ccb204]"+(i+1)+"."+"[/c]");
					info.append(aPosition.getPositionName());
					
					Paragraph paragraph =new Paragraph(info.toString(),1,true);
					baseStage.append( paragraph );
					
				}

			}
			break;
		default:
			break;
		}
		
	}

}
