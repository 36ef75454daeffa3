package jallano.stage;
import game.AlertSoftKeyListener;
import game.MyLayer;
import game.Stage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import jallano.GameLogic;
import jallano.item.Paragraph;
import jallano.sprite.CommonSprite;
import jallano.sprite.HumanSprite;
import jallano.sprite.PlayerSprite;
import jallano.sprite.RoleSprite;
import util.FightMath;
import util.Resources;
import util.StringUtils;
import util.Tools;

public class FightStage extends Stage implements AlertSoftKeyListener{
	public static String[][] fj_jy = null;	//副将经验
	public static String[] p_info = null;
	public static String jl_info;	
	public static Paragraph ppp = null;
	public static Paragraph prize_goods = null;
	int selectStartX;
	Image wz;//胜利，失败
	private Paragraph roleP;//角色等级
	Image b1,b2,b3,hld_back,hld_s,exp_l,exp_f; 
	private Image fight_name_back;
	int wz_x,wz_y;
	int wz_x_m,wz_y_m;
	int gg;
	int e;
	int hmX;//血，魔位置
	int hh;
	int ddd;
	int line;//线
	int selectX, selectW;
	int showWidth;
	private int showH;
	int result_frame;//战斗总帧数
	Image selectBackImage;
	int selectBackCutW;
	int rowH;
	int back_line[];
	int select_y;
	int select_d;
	int menu_index;
	int kuan_x;
	int kuan_d;
	boolean allowKeyPress;
	String[] menu;
	int[] menu_type;
	private int noticeX;
	private int scrollSpeed;
	private int goods_show_height;
	private int jl_info_height;
	int w;
	int h;
	public PlayerSprite emenySprite;
	public String header2;
	protected RoleSprite me;
	protected int winer;
	protected int winerAreaid;
	protected boolean playerFail;
	protected int fightType;
	
	HumanSprite cortegeTemp;
	CommonSprite c_u;
	CommonSprite p_u;	
	Image exp,silver;//经验，钱，
	
	public void paintFightResult(Graphics g) {
		
		result_frame++;
		// wz doubles as the set-up-done flag. Menu, images and level text are built only on the
		// first call after wz is cleared.
		if (wz==null) {
			if(ppp==null && jl_info!=null){
				ppp = new Paragraph(jl_info,1,false);
			}
			// With fightType 0 or 1 and a win, menu is left as it was. It must be non-null, since
			// frame 1 reads menu.length.
			if(fightType==0 || fightType==1){
				if(playerFail){
					menu =new String[]{"返回阴阳道"};
				}
			}
			else{
				if (emenySprite != null && emenySprite.isAiNpc()){
					menu =new String[]{"返回场景"};
				}
				else{
					menu =new String[]{"返回场景","对手资料"};
				}
				// menu_type is matched to menu by index. An entry beyond menu's length is never
				// reached by the menu loop.
				menu_type=new int[]{2,3};
				if(WorldStage.map.getId() == 29 && GameLogic.currentHuoDong.get(String.valueOf(29)) != null){		//斗将 
					menu = new String[]{"返回斗将", "离开斗将", "对手资料"};
					menu_type = new int[]{2, 1, 3};
				}
			}
			
			
			selectX = 5 * MyLayer.getZoom();
			selectW = Stage.getWidth() - selectX * 2;
			
			selectStartX = 0;
			showWidth = Stage.getWidth();
			String resultImageName = "ff/bai.hf";
			// A win needs the winner id to equal ours and the winner area to be 0 or our own area.
			// Anything else shows the defeat image.
			if(winer==me.getId() && (winerAreaid==0 || winerAreaid==GameLogic.config.getMyAreaId())){
				resultImageName = "ff/li.hf";
			}
			
			b1 = getFightScreenImage("ff/b1.hf");
			b2 = getFightScreenImage("ff/b2.hf");
			b3 = getFightScreenImage("ff/b3.hf");
			hld_back = getFightScreenImage("ff/hld_back.hf");
			hld_s = getFightScreenImage("ff/hld_s.hf");
			exp_l = getFightScreenImage("ff/exp_l.hf");
			exp_f = getFightScreenImage("ff/exp_f.hf");
			
			wz = getFightScreenImage(resultImageName);
			exp = Resources.getStageTempImage("r/exp.hf", true);
			selectBackImage=Resources.getStageTempImage("r/select_back.hf", true);
			silver=Resources.getStageTempImage("r/y.hf", true);
			// Each half of the menu row shows at most selectW/2 - 6 pixels of the image. For
			// example, a 100-wide image and selectW 160 give a cut of 26, so 74 pixels are drawn
			// per half. A narrower image is drawn whole.
			selectBackCutW = selectBackImage.getWidth() - (selectW / 2 - 6);
			if (selectBackCutW < 0)
				selectBackCutW = 0;			
			
			rowH = StringUtils.FH + 10 * MyLayer.getZoom() + Stage.rowDh * 2;
			
			StringBuffer stringBuffer = new StringBuffer();
			// p_info needs at least three entries here: [0] exp gain, [1] silver gain, [2] "1" for
			// a level-up. With a horse it needs [3] as well.
			if (p_info != null && p_info[2].equals("1")) {
				stringBuffer.append("[l]"+(me.getLvl()+1)+"[/l]");
			}
			else{
				stringBuffer.append("[l]"+me.getLvl()+"[/l]");
			}
			
			roleP = new Paragraph(stringBuffer.toString(), 1, false);
		}
		
		if (ddd < 100 * MyLayer.getZoom()) {
			ddd += 20 * MyLayer.getZoom();
		}
		
		if (result_frame == 9) {
			gg += 10 * MyLayer.getZoom();
			hh += 12*MyLayer.getZoom();
		}
		
		if(result_frame == 10){	//战斗头像左移
			e += 46 * MyLayer.getZoom();
			gg += 46*MyLayer.getZoom();
			hh += 12*MyLayer.getZoom();
			hmX += 55*MyLayer.getZoom();
		}
		
		if(result_frame == 11){
			gg += 40 * MyLayer.getZoom();
			hh += 12*MyLayer.getZoom();
			hmX += 55*MyLayer.getZoom();
			line += 50*MyLayer.getZoom();
		}
		
		if(result_frame == 12){
			gg += 30 * MyLayer.getZoom();
			hmX += 55*MyLayer.getZoom();
			line += 50*MyLayer.getZoom();
		}
		
		if(result_frame == 13){
			line += 50*MyLayer.getZoom();
			kuan_d = 70*MyLayer.getZoom();
		}
		
		// kuan_x eases down toward kuan_d by a third of the gap per frame. The extra -1*zoom keeps
		// it moving once the integer third truncates to 0, and the clamp stops overshoot. kuan_d
		// becomes 70*zoom at frame 13 and -10*zoom at frame 17.
		if(kuan_x > kuan_d){
			kuan_x += (kuan_d - kuan_x)/3 - 1*MyLayer.getZoom();
			if(kuan_x < kuan_d){
				kuan_x = kuan_d;
			}
		}
		
		// This mirrors the kuan_x easing upward. The +1*zoom guarantees progress when the gap is
		// under 3.
		if(select_y < select_d){
			select_y += (select_d - select_y)/3 + 1*MyLayer.getZoom();
			if(select_y > select_d){
				select_y = select_d;
			}
		}
		
		// The three back_line strips start one frame apart, at frames 14, 15 and 16, each clamped
		// to showWidth. back_line must hold three entries by then.
		if(result_frame > 13){	//道具背景右移补空
			if(back_line[0] < showWidth){
				back_line[0] += 50 * MyLayer.getZoom();
			}
			
			if(back_line[0] > showWidth){
				back_line[0] = showWidth;
			}
		}
		
		if(result_frame > 14){	//道具背景右移补空
			if(back_line[1] < showWidth){
				back_line[1] += 50 * MyLayer.getZoom();
			}	
			if(back_line[1] > showWidth){
				back_line[1] = showWidth;
			}
		}
		
		if(result_frame == 17){
			kuan_d = -10 * MyLayer.getZoom();
		}		
		
		// This runs after the easing above, so frame 1 overrides it and shows the full menu panel
		// at once. For two entries, select_y is 18*zoom + 2*rowH. Key presses are accepted only
		// from here on.
		if(result_frame == 1){
			select_y = 18*MyLayer.getZoom() + menu.length * rowH;
			allowKeyPress = true;
		}
		
		if(result_frame > 15){	//道具背景右移补空
			if(back_line[2] < showWidth){
				back_line[2] += 50 * MyLayer.getZoom();
			}	
			if(back_line[2] > showWidth){
				back_line[2] = showWidth;
			}
		}
		
		// Each step is a quarter of the target. For example, wz_x_m of 40 goes 10, 20, 30, 40 over
		// frames 8 to 11.
		if (result_frame > 7) {
			if (wz_x < wz_x_m) {
				wz_x += wz_x_m / 4;
				if (wz_x > wz_x_m) {
					wz_x = wz_x_m;
				}
			}
			if (wz_y < wz_y_m) {
				wz_y += wz_y_m / 4;
				if (wz_y > wz_y_m) {
					wz_y = wz_y_m;
				}
			}
		}
		
		g.setColor(0x2D140C);
		g.fillRect(0, 0, Stage.getWidth(), Stage.getHeight());
		
		g.setColor(0x731C00);
		g.fillRect(0, Stage.getHeight()-select_y, Stage.getWidth(), select_y);	//绘制红色由底部引入
		
		g.setClip(0, 0, showWidth, Stage.getHeight());
		// The screen is split at the centre with 20*zoom overlap. The right-anchored banner shows
		// on the right part and its mirror (transform 2) on the left. ddd pushes each one outward.
		g.setClip(showWidth / 2 - wz_x - 20*MyLayer.getZoom(), 0, showWidth, Stage.getHeight());
		g.drawImage(fight_name_back, showWidth / 2 - 35 * MyLayer.getZoom() + ddd - wz_x,
				Stage.getHeight() / 2 - 35 * MyLayer.getZoom() - wz_y, Graphics.VCENTER | Graphics.RIGHT);
		g.setClip(0, 0, showWidth / 2 - wz_x + 20*MyLayer.getZoom(), Stage.getHeight());
		g.drawRegion(fight_name_back, 0, 0, fight_name_back.getWidth(), fight_name_back.getHeight(), 2,
				showWidth / 2 + 35 * MyLayer.getZoom() - ddd - wz_x,
				Stage.getHeight() / 2 - 10 * MyLayer.getZoom() - wz_y, Graphics.VCENTER | Graphics.LEFT);
		// Result content is clipped above the menu panel rising from the bottom.
		g.setClip(0, 0, showWidth, Stage.getHeight()-select_y);	//绘制背景
		g.drawImage(wz, showWidth / 2 - wz_x, Stage.getHeight() / 2 - 25 * MyLayer.getZoom() - wz_y,
				Graphics.HCENTER | Graphics.VCENTER);
	
		
		g.drawRegion(fight_name_back, 0, 0, fight_name_back.getWidth(), fight_name_back.getHeight(), 2,
				showWidth - gg,showH,
				Graphics.LEFT|Graphics.BOTTOM);
		drawString(g, me.getName(), 0xffff00, 0x791414, showWidth - gg+20*MyLayer.getZoom(),showH-10,Graphics.LEFT|Graphics.BOTTOM);
		
		g.drawImage(b1, showWidth - hmX,showH,Graphics.LEFT|Graphics.BOTTOM);
		// b2 is stamped once per pixel row to stretch the bar between b1 and b3.
		for(int i=0;i<22*MyLayer.getZoom();i++){
			g.drawImage(b2, showWidth - hmX,showH+i,Graphics.LEFT|Graphics.TOP);
		}
		g.drawImage(b3, showWidth - hmX,showH+22*MyLayer.getZoom(),Graphics.LEFT|Graphics.TOP);
		
		
		paintNum(g, String.valueOf(me.getHp()+"/"+me.getHp_max()),
				showWidth - hmX+100*MyLayer.getZoom(),
				showH+6*MyLayer.getZoom(),8,"fh");
		paintNum(g, String.valueOf(me.getMp()+"/"+me.getMp_max()),
				showWidth - hmX+100*MyLayer.getZoom(),
				showH+16*MyLayer.getZoom(),8,"fm");

		
		g.drawImage(hld_back, showWidth - hmX+108*MyLayer.getZoom(),
				showH+3*MyLayer.getZoom(),Graphics.LEFT|Graphics.TOP);
		// States 0, 1 and 2 select a 25*zoom-wide cell of hld_s. Any other state draws no cell.
		if(me.getFightState() == 0){
			g.drawRegion(hld_s, 0, 0, 25*MyLayer.getZoom(), hld_s.getHeight(), 0,
					showWidth - hmX+110*MyLayer.getZoom() ,showH + 4*MyLayer.getZoom(), Graphics.LEFT|Graphics.TOP);
		}else if(me.getFightState() == 1){
			g.drawRegion(hld_s, 25*MyLayer.getZoom(), 0, 25*MyLayer.getZoom(), hld_s.getHeight(), 0,
					showWidth - hmX+110*MyLayer.getZoom() ,showH + 4*MyLayer.getZoom(), Graphics.LEFT|Graphics.TOP);
		}else if(me.getFightState() == 2){
			g.drawRegion(hld_s, 50*MyLayer.getZoom(), 0, 25*MyLayer.getZoom(), hld_s.getHeight(), 0,
					showWidth - hmX+110*MyLayer.getZoom() ,showH + 4*MyLayer.getZoom(), Graphics.LEFT|Graphics.TOP);
		}
		paintNum(g, String.valueOf(me.getBodyNum()), showWidth - hmX+139*MyLayer.getZoom(),showH +6*MyLayer.getZoom(), 20, "0");

		if(result_frame > 13 && p_info!=null&&p_info[2].equals("1") ){				
			if(p_u==null){
				p_u=new CommonSprite(0, 0, 8);
				p_u.setCurrentMotion("p_u", true);
			}
			p_u.paint(g,showWidth-e+MyLayer.getZoom()*15, showH, 0);
			p_u.nextFrame();
			Image   upImage =Resources.getStageTempImage("m/rise_3.hf", true);
			g.drawImage(upImage, showWidth-e, showH-35*MyLayer.getZoom(),Graphics.RIGHT|Graphics.BOTTOM);	
		}
		
		if(Resources.getResources().getRHeadImage(header2) != null){
			g.drawImage(Resources.getResources().getRHeadImage(header2), showWidth - e, showH, Graphics.LEFT|Graphics.BOTTOM);
		}else{
			g.drawImage(Resources.getResources().getRHeadImage("default"), showWidth - e, showH, Graphics.LEFT|Graphics.BOTTOM);			
		}
		
		if(result_frame > 13){
			g.setColor(0x592C15);
			g.drawLine(0,showH+25*MyLayer.getZoom(),showWidth,showH+25*MyLayer.getZoom());
			g.setColor(0x3A1A10);
			g.fillRect(0, showH+26*MyLayer.getZoom(), showWidth, 20*MyLayer.getZoom());
	
			g.drawImage(exp, 20*MyLayer.getZoom(), showH+30*MyLayer.getZoom(), Graphics.LEFT|Graphics.TOP);
			if(p_info!=null){
				// A plus sign is added only when the value parses above 0. Zero and negatives
				// print as given.
				paintNum(g, new StringBuilder(Tools.getInt(p_info[0])>0?"+":"").append(p_info[0]).toString(),42*MyLayer.getZoom() , showH+31*MyLayer.getZoom(), 20, "0");
			}
			
			if(p_info != null){
				g.drawImage(silver, 15*MyLayer.getZoom()+45*MyLayer.getZoom()+p_info[0].length()*3 , showH+31*MyLayer.getZoom(), Graphics.LEFT|Graphics.TOP);
				paintNum(g, new StringBuilder(Tools.getInt(p_info[1])>0?"+":"").append(p_info[1]).toString(),
					45*MyLayer.getZoom()+p_info[0].length()*3+35*MyLayer.getZoom(), showH+31*MyLayer.getZoom(), 20, "0");
			}
			
			g.setColor(0x592C15);
			g.drawLine(0,showH+46*MyLayer.getZoom(),showWidth,showH+46*MyLayer.getZoom());
			
			if(prize_goods!=null){
				// goods_show_height stays 0 until prize goods exist, and every line below is
				// offset by it.
				goods_show_height=20*MyLayer.getZoom();
				g.setColor(0x1E0E08);
				g.fillRect(0, showH+47*MyLayer.getZoom(), showWidth, goods_show_height);
				prize_goods.itemPaint(g, (showWidth-prize_goods.getItemWidth())/ 2,showH+47*MyLayer.getZoom(),false);
			}
			
			g.setColor(0x592C15);
			g.drawLine(0,showH+47*MyLayer.getZoom() +goods_show_height,showWidth,showH+47*MyLayer.getZoom() +goods_show_height);
			if(ppp!=null ){				
				jl_info_height=ppp.getItemHeight();
				// Text wider than the screen scrolls left by scrollSpeed per frame. Once fully off
				// the left edge it restarts at the right edge.
				if(ppp.getItemWidth()>showWidth){
					noticeX -= scrollSpeed;
					if (noticeX + ppp.getItemWidth() < 0) {
						noticeX = showWidth;
					}
					
					ppp.itemPaint(g, noticeX, showH+46*MyLayer.getZoom()+goods_show_height, false);
				}else{
					ppp.itemPaint(g, (showWidth-ppp.getItemWidth())/ 2, showH+46*MyLayer.getZoom()+goods_show_height, false);
				}
			}
			
			int item_num=0;
			if(fj_jy!=null){
				// Two companions fit per row, so rows = ceil(length/2). For example, 3 entries
				// give 2 rows.
				if(fj_jy.length%2 == 0){
					item_num = fj_jy.length/2;
				}else{
					item_num = fj_jy.length/2 + 1;
				}
			}
			
			//有坐骑奖励
			if(me.getHorse()>0 && p_info != null){
				// The horse reward takes one extra row, always the last.
				item_num++;
			}
			if(item_num>0){
				g.setColor(0, 0,0);
				g.drawLine(0, showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+1, showWidth, showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+1);
				g.setColor(0xff, 0xff, 0x00);
				g.drawLine(0, showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+2, showWidth, showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+2);
				g.setColor(0, 0,0);
				g.drawLine(0, showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+3, showWidth, showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+3);
				
				g.setColor(0x3A1A10);
				g.fillRect(0, showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+4, showWidth, item_num*26*MyLayer.getZoom());
				
				w=10*MyLayer.getZoom();
				h=0;
				if(fj_jy!=null){
					for(int i=0;i<fj_jy.length;i++){
						
						// Positions are set for indices 0 and 1 in row 0 and 2 and 3 in row 1.
						// Even indices go in the left column.
						if(i==0||i==2){
							w=10*MyLayer.getZoom();
						}else{
							w=showWidth/2 + 10*MyLayer.getZoom();
						}
						if(i==2){
							h=1;
						}
						// [2] is the companion id, [1] its exp gain, and [3] "1" plays the c_u
						// animation. An unresolved id draws nothing, but its slot stays taken.
						cortegeTemp=getMyCortegeById(Tools.getInt(fj_jy[i][2]));
						if(cortegeTemp!=null){
							if(fj_jy[i][3].equals("1")){
								if(c_u==null){
									c_u=new CommonSprite(0, 0, 8);
									c_u.setCurrentMotion("c_u", true);
								}
								c_u.paint(g, w+20*MyLayer.getZoom()+2*MyLayer.getZoom()+cortegeTemp.getName().length()*StringUtils.CFW+8 , showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+h*26*MyLayer.getZoom()+11*MyLayer.getZoom(), 0);
								c_u.nextFrame();
							}
							g.drawImage(Resources.getSpriteImage(cortegeTemp.getSmallHeader()),
									w,
									showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+h*26*MyLayer.getZoom()+4*MyLayer.getZoom()	,
									Graphics.LEFT|Graphics.TOP);
							drawString(g,cortegeTemp.getName(), 0xffff00, 0x791414, 
									w+22*MyLayer.getZoom(), showH+46*MyLayer.getZoom()+goods_show_height+jl_info_height+h*26*MyLayer.getZoom() +4*MyLayer.getZoom()+(22 - StringUtils.FH)/2 , Graphics.LEFT|Graphics.TOP);
							
							g.drawImage(exp, w +24*MyLayer.getZoom() + cortegeTemp.getName().length()*StringUtils.CFW, 
									showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+h*26*MyLayer.getZoom() +4*MyLayer.getZoom()+(22 - exp.getHeight())/2, Graphics.LEFT|Graphics.TOP);
							
							paintNum(g,new StringBuilder(Tools.getInt(fj_jy[i][1])>0?"+":"")
							.append(fj_jy[i][1]).toString(),
									w +25*MyLayer.getZoom() + cortegeTemp.getName().length()*StringUtils.CFW +21*MyLayer.getZoom(),
									showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+h*26*MyLayer.getZoom() +4*MyLayer.getZoom()	+7,20,"0");
							
						}
									
					}
				}
					
				w=10*MyLayer.getZoom();
				//坐骑奖励
				if(me.getHorse()>0 && p_info != null){
					
					// Horse values above 9 index by tens: 23 gives horseName[1], while 5 gives
					// horseName[4].
					h=item_num-1;				
					g.drawImage(getFightScreenImage("role/h"+me.getHorse()+".hf"), w, showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+h*26*MyLayer.getZoom()+4*MyLayer.getZoom(), Graphics.LEFT|Graphics.TOP);
								
					drawString(g,Resources.getArrayText("horseName")[me.getHorse()>9?me.getHorse()/10-1:me.getHorse()-1], 0xffff00, 0x791414, 
							w+22*MyLayer.getZoom(), showH+46*MyLayer.getZoom()+goods_show_height+jl_info_height+h*26*MyLayer.getZoom() +4*MyLayer.getZoom()+(22 - StringUtils.FH)/2 , Graphics.LEFT|Graphics.TOP);
					
					g.drawImage(exp, w +24*MyLayer.getZoom() + Resources.getArrayText("horseName")[me.getHorse()>9?me.getHorse()/10-1:me.getHorse()-1].length()*StringUtils.CFW, 
							showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+h*26*MyLayer.getZoom() +4*MyLayer.getZoom()+(22 - exp.getHeight())/2, Graphics.LEFT|Graphics.TOP);
					
					paintNum(g,new StringBuilder(Tools.getInt(p_info[3])>0?"+":"")
					.append(p_info[3]).toString(),
							w +25*MyLayer.getZoom() + Resources.getArrayText("horseName")[me.getHorse()>9?me.getHorse()/10-1:me.getHorse()-1].length()*StringUtils.CFW +21*MyLayer.getZoom(),
							showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+h*26*MyLayer.getZoom() +4*MyLayer.getZoom()	+7*MyLayer.getZoom(),20,"0");
						
				}
								
				g.setColor(0x592C15);
				// The closing line sits under row h, left from the last companion or the horse
				// row.
				g.drawLine(0,showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+(h+1)*26*MyLayer.getZoom()+4*MyLayer.getZoom(), showWidth,showH+46*MyLayer.getZoom() +goods_show_height+jl_info_height+(h+1)*26*MyLayer.getZoom()+4*MyLayer.getZoom());
			}
			
			// Bar fill is 89 * lastExp / needExp, truncated, then scaled by zoom. For example, 500
			// of 1000 gives 44500 / 1000 = 44, which is 88 at zoom 2. needExp must be nonzero, or
			// the integer division throws.
			long shuai = WorldStage.getMySprite().getLastExp();			
			int needExp=FightMath.getUpdateNeedExp(me.getLvl());
			int up_w = (int) (89f*shuai);
			up_w = up_w /needExp;
			up_w = up_w*MyLayer.getZoom();
			// A negative last gain or no current exp keeps the marker at the bar's left end.
			if(WorldStage.getMySprite().getLastExp()<0 || me.getExp()<=0){
				up_w = 0;
			}
			me.getExp();
			g.setColor(0xff, 0xff, 0x00);
			g.drawLine(showWidth-89*MyLayer.getZoom()-36*MyLayer.getZoom(), showH+22*MyLayer.getZoom(), showWidth, showH+22*MyLayer.getZoom());
			
			g.setColor(0x00, 0x00, 0x00);
			g.drawLine(showWidth-89*MyLayer.getZoom()-36*MyLayer.getZoom(), showH+23*MyLayer.getZoom(), showWidth, showH+23*MyLayer.getZoom());
			
			g.drawImage(exp_l, showWidth-89*MyLayer.getZoom()-36*MyLayer.getZoom()+up_w, showH+24*MyLayer.getZoom(), Graphics.LEFT|Graphics.TOP);
			g.drawImage(exp_l, showWidth-89*MyLayer.getZoom()-36*MyLayer.getZoom()+up_w, showH+25*MyLayer.getZoom(), Graphics.LEFT|Graphics.TOP);
			g.drawImage(exp_l, showWidth-89*MyLayer.getZoom()-36*MyLayer.getZoom()+up_w, showH+26*MyLayer.getZoom(), Graphics.LEFT|Graphics.TOP);
			g.drawImage(exp_l, showWidth-89*MyLayer.getZoom()-36*MyLayer.getZoom()+up_w, showH+27*MyLayer.getZoom(), Graphics.LEFT|Graphics.TOP);
			
			g.setColor(0x00, 0x00, 0x00);
			g.drawLine(showWidth-89*MyLayer.getZoom()-36*MyLayer.getZoom(), showH+28*MyLayer.getZoom(), showWidth, showH+28*MyLayer.getZoom());
			g.drawLine(showWidth-89*MyLayer.getZoom()-36*MyLayer.getZoom(), showH+30*MyLayer.getZoom(), showWidth, showH+30*MyLayer.getZoom());
			
			g.setColor(0xff, 0xff, 0x00);
			g.drawLine(showWidth-89*MyLayer.getZoom()-36*MyLayer.getZoom(), showH+29*MyLayer.getZoom(), showWidth, showH+29*MyLayer.getZoom());
			
			// Anchored RIGHT, this draws just left of where the bar starts.
			g.drawImage(exp_f, showWidth-89*MyLayer.getZoom()-36*MyLayer.getZoom(), showH+22*MyLayer.getZoom(), Graphics.RIGHT|Graphics.TOP);
			 
			
		}
		// The level text is drawn on every frame, not only after frame 13, sliding in with hh.
		roleP.itemPaint(g, showWidth-hh, showH+19*MyLayer.getZoom(), false);

		// The earlier clip excluded the menu area, so it is reset before the menu is drawn.
		g.setClip(0, 0, Stage.getWidth(), Stage.getHeight()); // 现在可以全屏幕刷了
		
		for (int i = 0; i < menu.length; i++) {
			g.setColor(0xDE671D);
			g.drawLine(selectStartX + selectX, Stage.getHeight()-select_y + 8 + rowH * i + 1,	//左边线
					selectStartX + selectX, Stage.getHeight()-select_y + 8 + rowH * i + 1 + rowH - 3);
			g.drawLine(selectStartX + selectX + selectW - 1, Stage.getHeight()-select_y + 8 + rowH * i + 1,	//右边线
					selectStartX + selectX + selectW - 1, Stage.getHeight()-select_y + 8 + rowH * i + 1 + rowH - 3);
			
			g.setColor(0xE59517);
			g.drawRect(selectStartX + selectX + 1, Stage.getHeight()-select_y + 8 + rowH * i + 1, selectW - 3, rowH - 3);
			g.setColor(0x410008);
			g.drawRect(selectStartX + selectX + 2, Stage.getHeight()-select_y + 8 + rowH * i + 2, selectW - 5, rowH - 5);
			g.setColor(0x6D1B0F);
			g.fillRect(selectStartX + selectX + 3, Stage.getHeight()-select_y + 8 + rowH * i + 3, selectW - 6, rowH - 6);
			
			g.drawLine(selectStartX + selectX + 3, Stage.getHeight()-select_y + 8 + rowH * i + 3, //上边线
					selectStartX + selectX + selectW-4, Stage.getHeight()-select_y + 8 + rowH * i + 3);
			
			g.setColor(0x86BD);
			g.drawLine(selectStartX + selectX + 3,
					Stage.getHeight()-select_y + 8 + rowH * i + 3, 
					selectW + selectStartX + selectX - 4,
					Stage.getHeight()-select_y + 8 + rowH * i + 3);
			
			g.setColor(0xDF2700);
			
			g.fillRect(selectStartX + selectX + 3,
					Stage.getHeight()-select_y + 8 + rowH * i + 4, selectW - 6, rowH - 8);
			// Each row of the background is drawn as two mirrored halves meeting at the centre,
			// one pixel line at a time.
			for (int y = 0; y < rowH - 8; y++) {
				g.drawRegion(selectBackImage, 0, 0, selectBackImage.getWidth()
						- selectBackCutW, selectBackImage.getHeight(),
						Sprite.TRANS_NONE, selectW / 2 + selectStartX
								+ selectX, Stage.getHeight()-select_y + 8 + rowH * i + 4 + y, Graphics.TOP
								| Graphics.RIGHT);
				g.drawRegion(selectBackImage, 0, 0, selectBackImage.getWidth()
						- selectBackCutW, selectBackImage.getHeight(),
						Sprite.TRANS_MIRROR, selectW / 2 + selectStartX
								+ selectX, Stage.getHeight()-select_y + 8 + rowH * i + 4 + y, Graphics.TOP
								| Graphics.LEFT);
			}
			g.setColor(0x86BD);
			g.drawLine(selectStartX + selectX + 3,	//最下边线
					Stage.getHeight()-select_y + 8 + rowH * i + rowH-4,
					selectW + selectStartX + selectX - 4,
					Stage.getHeight()-select_y + 8 + rowH * i + rowH-4);
			
			// Rows other than the selected one get the dimming block and darker text.
			if(i != menu_index){
				Resources.drawBlock(g, selectStartX + selectX, Stage.getHeight()-select_y + 8 + rowH * i	+ 1, selectW, rowH - 1, "unselect_on");
			}
			
			if (i == menu_index) {
				g.setColor(0xffff00);
			} else {
				g.setColor(0xCACA00);
			}
			g.drawString(menu[i], selectStartX + selectX + selectW / 2,
					Stage.getHeight()-select_y + 8+ rowH * i + 5 + Stage.rowDh, Graphics.TOP
							| Graphics.HCENTER);
		}
	}
}
