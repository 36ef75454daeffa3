/*
 * Lays out a marked-up string as a block of child items (text runs, images, number images, clocks,
 * bars, level and key icons, animated emoticons) and paints them at offsets relative to the
 * paragraph. The parser walks the string looking for '[' tags and sends plain text to addString
 * and each tag's content to an add method. All of these place items through shared row state:
 * tempVector holds the row being built, totalWidth and perRowH track its width and height, and a
 * finished row moves into itemVector while itemHeight grows. With wrapping off, items are lined up
 * on one row and itemWidth grows instead. Mixed images narrow maxWidth until enough rows have
 * passed beside them, and itemPaint draws only itemVector.
 */
package jallano.item;

import game.Stage;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import jallano.GameLogic;
import jallano.sprite.ShowSprite;
import jallano.stage.WorldStage;

import util.StringUtils;
import util.Tools;

public class Paragraph extends Item{
	/**
	 * Values for anchor. When items of different heights share a row, getItemDViewY moves the
	 * shorter ones down by 0, half or all of the height difference.
	 */
	public static final int TOP = 0;
	public static final int CENTER =1 ;
	public static final int BOTTOM =2 ;
	
	//[c=4C139F]负[/c]
	private final String lsK="[";

	/**
	 * Tag pieces used by parser. A closing tag is built as elsK plus the tag letter plus rrK, e.g.
	 * "[/c]". Before parsing, cUserName is replaced by the player's name wrapped in a yellow [c]
	 * tag.
	 */
	private final String elsK="[/";
	private final String rrK="]";
	private final String equalStr="=";
	private final String cUserName="[u]";
	/**
	 * When true, getItemHeight adds Stage.rowDh above and below the content, and itemPaint pushes
	 * everything down by one rowDh to match.
	 */
	private boolean moreHeight=true;
	/**
	 * Horizontal paint shift set by setToRight; it is zero until then.
	 */
	private int dx=0;
	 
	
	
	
	/**
	 * Row width limit in wrap mode. It starts at itemWidth and is narrowed while a mixed [w] image
	 * sits beside the text.
	 */
	private int  maxWidth;
	private int anchor;
	/**
	 * Height of the row being built in tempVector; it is added to itemHeight when the row is
	 * closed.
	 */
	private  int  perRowH;
	private boolean needWrap;
	private String content;
	private boolean canBeSelected;
	/**
	 * Committed items, painted in order at their view positions. tempVector holds only the open
	 * row, so its items can still be moved down when a taller item joins it.
	 */
	private Vector itemVector = new Vector(4,4);
	private Vector tempVector = new Vector(4,4);
 	/**
 	 * Width already used on the open row.
 	 */
 	private int totalWidth;
 	/**
 	 * Saved maxWidth while a mixed image is active; 0 means none is active. mixTempX is the x
 	 * offset for content to the right of a left-side image, mixTempH is that image's height, and
 	 * mixTempHeight is the itemHeight where it started.
 	 */
 	private int mixTempMaxWidth;
 	private int mixTempX;
 	private int mixTempH;
 	private int mixTempHeight;
	/**
	 * 段落排版类,无需展示表情
	 * @param itemWidth:容器宽度
	 * @param content:显示内容
	 * @param anchor:对齐方式
	 * @param canBeSelected:是否可被选中
	 */
	public Paragraph(int itemWidth,String content,int anchor,boolean canBeSelected){
		// Same as the next constructor with emoticons turned off.
		this(itemWidth,content,anchor,false,canBeSelected);
	}
	
	/**
	 * 段落排版类，可以展示表情
	 * @param itemWidth
	 * @param content
	 * @param anchor
	 * @param showBiaoQing
	 * @param canBeSelected
	 */
	public Paragraph(int itemWidth,String content,int anchor,boolean showBiaoQing, boolean canBeSelected){
		super();
		
		this.itemWidth = itemWidth;
		this.maxWidth=itemWidth;
		this.anchor = anchor;
		this.needWrap = true;
		this.content = content;
		this.canBeSelected = canBeSelected;
		this.showBiaoQing = showBiaoQing;
		
		// Parsing comes last because every add method reads needWrap, maxWidth and showBiaoQing,
		// which are set above.
		parser(content);
	}
	
	//标识此段落是否显示表情符
	private boolean showBiaoQing;
	
	/**
	 * 横排
	 * 段落排版类,不自动换行
	 * @param s:显示内容
	 * @param anchor:对齐方式
	 * @param canBeSelected:是否可被选中
	 */
	public Paragraph(String s,int anchor,boolean canBeSelected){
		super();
		this.anchor = anchor;
		// Without wrapping, maxWidth stays 0 and is never read. Items are appended left to right
		// with itemWidth as the running x, itemHeight tracks the tallest item so far, and
		// useMaxWidth stays 0.
		this.needWrap = false;
		this.content = s;
		
		parser(s);
		
		this.canBeSelected = canBeSelected;
	}

	public boolean canBeSelected() {
		return canBeSelected;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Adds two rowDh of padding when moreHeight is set, matching the one-rowDh shift in itemPaint.
	 */
	public int getItemHeight() {
		return itemHeight + (moreHeight ? Stage.rowDh * 2 : 0);
	}
	
	public boolean isMoreHeight() {
		return moreHeight;
	}

	public void setMoreHeight(boolean moreHeight) {
		this.moreHeight = moreHeight;
	}

	public void itemKeyPressed(int keyCode, int type) {
	}

	/**
	 * Children are drawn at the paragraph origin plus their view offsets plus dx, and never as
	 * focused. Because parser closes the last row before returning, every item is already in
	 * itemVector by paint time.
	 */
	public void itemPaint(Graphics g, int x, int y, boolean focused) {
		Item item;
		int itemX;
		for(int i=0;i<itemVector.size();i++){
			item = (Item) itemVector.elementAt(i);
			itemX=dx+x+item.getItemViewX();
			
			item.itemPaint(g, itemX, y+item.getItemViewY() + (moreHeight ? Stage.rowDh : 0), false);
		}
	}

	public void itemPointerPressed(int x, int y) {
	}

	/**
	 * 段落排版类的解析函数
	 * @param s
	 */
	private void parser(String s){ 
		
		//添加自己的身份名称(黄色)格式:　[u]
		if(s.indexOf(cUserName) >= 0){
			if(WorldStage.getMySprite().getName()!=null){
				s = StringUtils.replaceAll(s, cUserName, "[c=ffff00]" + WorldStage.getMySprite().getName() + "[/c]");	
			}
		}
		// a is the start of text not yet emitted, and bufPos is the last '[' examined. Pending
		// text is emitted only when a tag is recognised or the string ends.
		int a = 0,b = -1,len=s.length();
		int doBufPos,bufPos = -1;
		while(true){
			bufPos = s.indexOf(lsK,bufPos+1);
			
			// No more '[': emit the tail and, in wrap mode, close the open row. This leaves
			// tempVector empty and makes appended content start on a fresh row.
			if(bufPos==-1){
				addString(s.substring(a));
				if(needWrap){
					//添加内容
					for(int i=0;i<tempVector.size();i++){
						itemVector.addElement(tempVector.elementAt(i));
					}
					tempVector.removeAllElements();
					itemHeight+=perRowH;
					//包装容器宽度,由Paragraph来判断
					useMaxWidth=Math.max(useMaxWidth, totalWidth);
					totalWidth = 0;
					perRowH=0;	
				}
				return;
			}
			//倒数第二个字符位置
			if(bufPos+1 < len){
			//除普通字符以外位置
			char scs = s.charAt(bufPos+1);
			// Only these letters start a tag; any other '[' is ordinary text unless it names an
			// emoticon.
			if(scs == 'c'||scs == 'i'||scs == 'n'||scs == 'p'||scs == 'e'||scs == 't'||scs == 'l'||scs == 'm'||scs == 'k'||scs == 'w'){
				//标签前的普通文字
				addString(s.substring(a,bufPos));
				//内容
				b=bufPos;
				// a moves to the '[' so that, if no closing tag is found, the tag text stays
				// pending and is later emitted as plain characters.
				a=b;
				String exit = elsK+scs+rrK;
				// The first matching closer is used, so the same tag cannot be nested. Anything
				// inside the content, including other tags, reaches the add method unchanged.
				int exitPos = s.indexOf(exit,bufPos);
				int color;
				int num;
				String str;
				
				//在此判断拆分出内容,判断是最好先拆分容器！
				if(exitPos!=-1){
					switch(scs){
					//举列:颜色[c=ff000]通知[/c] 
					case 'c':
						doBufPos = s.indexOf(rrK,bufPos);
						str = s.substring(a, doBufPos+1);
						// The hex text between '=' and ']' is the color, e.g. "[c=ff0000]" yields
						// 0xff0000.
						color = Integer.parseInt(str.substring(str.indexOf(equalStr)+1, str.length()-1),16);
						str = s.substring(doBufPos+1,exitPos);
						b = exitPos+exit.length();
						doBufPos = exitPos+exit.length();
						addString(str,color);
						break;
					//图片[i=类型]名称[/i],类型1为角色,2为图标,3为图片路径
					case 'i':
						doBufPos = s.indexOf(rrK,bufPos);
						str = s.substring(a, doBufPos+1);
						// The number picks how addImage builds the path: 1 for a role, 2 for an
						// icon, 3 for a path given directly.
						num =  Tools.getInt(str.substring(str.indexOf(equalStr)+1, str.length()-1));
						str = s.substring(doBufPos+1,exitPos);
						b = exitPos+exit.length();
						doBufPos = exitPos+exit.length();
						addImage(str,num);
						break;
					//数字图片[n=0]123[/n] 
					//色字数字图片[n=97320000]123[/n] 
					case 'n':
						doBufPos = s.indexOf(rrK,bufPos);
						str = s.substring(a, doBufPos+1);
						num=0;
						int tempP=str.indexOf(equalStr);
						if(tempP!=-1){
							// Without '=' the style stays 0; addNumImg splits the hex value into
							// two nibbles.
							num = Integer.parseInt(str.substring(tempP+1, str.length()-1),16);
						}
						str = s.substring(doBufPos+1,exitPos);
						b = exitPos+exit.length();
						doBufPos = exitPos+exit.length();
						addNumImg(Tools.getInt(str),num);
						break;
					//倒计时[t]时间,参数,参数[/t]
					case 't':
						doBufPos = s.indexOf(rrK,bufPos);
						// Tags without '=' take everything between the first ']' and the closing
						// tag as content.
						str = s.substring(doBufPos+1,exitPos);
						b = exitPos+exit.length();
						doBufPos = exitPos+exit.length();
						addTime(str);
						break;
						
					case 'm':
						doBufPos = s.indexOf(rrK,bufPos);
						str = s.substring(doBufPos+1,exitPos);
						b = exitPos+exit.length();
						doBufPos = exitPos+exit.length();
						addMotion(str);
						break;
						
					case 'k':
						doBufPos = s.indexOf(rrK,bufPos);
						str = s.substring(doBufPos+1,exitPos);
						b = exitPos+exit.length();
						doBufPos = exitPos+exit.length();
						addKey(str);
						break;
						
					//经验[e]经验值,最大经验值[/e]
					case 'e':
						doBufPos = s.indexOf(rrK,bufPos);
						str = s.substring(doBufPos+1,exitPos);
						b = exitPos+exit.length();
						doBufPos = exitPos+exit.length();
						addExp(str);
						break;
						
					//气血魔法[p]当前气血值,最大气血值,当前魔法,最大魔法[/p]
					case 'p':
						doBufPos = s.indexOf(rrK,bufPos);
						str = s.substring(doBufPos+1,exitPos);
						b = exitPos+exit.length();
						doBufPos = exitPos+exit.length();
						addHMP(str);
						break;
					case 'w':
						//[w=0]icon/111[/w]
						doBufPos = s.indexOf(rrK,bufPos);
						str = s.substring(a, doBufPos+1);
						num =  Tools.getInt(str.substring(str.indexOf(equalStr)+1, str.length()-1));
						str = s.substring(doBufPos+1,exitPos);
						b = exitPos+exit.length();
						doBufPos = exitPos+exit.length();
						addMixImage(str, num);
						break;
					//等级[l]
					case 'l':
						doBufPos = s.indexOf(rrK,bufPos);
						str = s.substring(doBufPos+1,exitPos);
						b = exitPos+exit.length();
						doBufPos = exitPos+exit.length();
						addLevel(str);
						break;
					default:
						continue;
					}
					// Resume after the closing tag. a marks where the next plain text starts, and
					// bufPos is set one before it because the next search adds 1.
					a=b;
					bufPos=doBufPos-1;
				}
				continue;
			}
			
			// Any other bracketed word is looked up as an emoticon name. If found, the text before
			// it is emitted and the whole [name] becomes one animated item; otherwise it stays as
			// text.
			if(showBiaoQing){
				int findIndex = s.indexOf(rrK,bufPos);
				if(findIndex != -1){
					String str = s.substring(bufPos+1, s.indexOf(rrK,bufPos));
					
					ShowSprite so = (ShowSprite) GameLogic.biaoqingList.get(str);
					
					if(null != so){
						addString(s.substring(a,bufPos));
						
						addMotion(so);
						
						a = findIndex+1;
						bufPos =findIndex;
					}
				}
			}
			
			}
		}
		
	}

	/**
	 * Widest row width seen in wrap mode; setToRight uses it to bound its shift.
	 */
	private int useMaxWidth;
	public int getUseWidth(){
		return useMaxWidth;
	}
	
	/**
	 * 追加内容并返回该部分的高度
	 * @param addStr
	 * @return
	 */
	public int appendContent(String addStr){
		// Only the new text is parsed. Because the previous parse closed its last row, appended
		// content starts on a new row. The return value is the height added, e.g. itemHeight 32
		// before and 48 after gives 16.
		this.content+=addStr;
		int tempH=itemHeight;
		parser(addStr);
		return itemHeight-tempH;
	}
	
	/**
	 * Type 1 takes the part before the first '|' as a role name, and type 2 an icon name; both
	 * become .hf paths under their folder. Type 3 uses the given path with .png changed to .hf,
	 * and other types add nothing.
	 */
	private void addImage(String pic,int type){
		if(needWrap){
			if (type==1) {
				String[] options = StringUtils.split(pic, "|");
				if(options.length<=0){
					return;
				}
				pic="role/"+options[0]+".hf";
				type=3;
			}
			//图标
			else if(type==2){
				pic="icon/"+pic+".hf";
				type=3;
			}
			if(type==3){
				// A mixed image may have been passed by now; if so, the full width is restored
				// before measuring.
				restoreData();
				ImageItem item=new ImageItem(StringUtils.replaceAll(pic, ".png",".hf"),false);
				int iw=item.getItemWidth();
				// If the image is too wide for what is left, the open row is closed and the image
				// starts the next row, even when it is wider than maxWidth.
				if(iw>maxWidth-totalWidth){
					//添加内容
					for(int i=0;i<tempVector.size();i++){
						itemVector.addElement(tempVector.elementAt(i));
					}
					tempVector.removeAllElements();
					itemHeight+=perRowH;
					
					useMaxWidth=Math.max(useMaxWidth, totalWidth);
					totalWidth = 0;
					perRowH=0;	
					//-----------
					item.setItemViewX(totalWidth+mixTempX);
					item.setItemViewY(itemHeight);
					tempVector.addElement(item);
					perRowH=item.getItemHeight();
					totalWidth+=iw;
					useMaxWidth=Math.max(useMaxWidth, totalWidth);
				}else{
					item.setItemViewX(totalWidth+mixTempX);
					item.setItemViewY(itemHeight);
						//位置顺延
					if(perRowH!=item.getItemHeight()){
						if(perRowH<item.getItemHeight()){
							// The local dx shadows the paint offset field, which is left
							// untouched.
							int dx=getItemDViewY(item.getItemHeight()-perRowH);
							perRowH=item.getItemHeight();
							for(int i=0;i<tempVector.size();i++){
								((Item) tempVector.elementAt(i)).addItemViewY(dx);
							}
						}else if(perRowH>item.getItemHeight()){
							item.addItemViewY( getItemDViewY(perRowH-item.getItemHeight()));
						}
					}
					tempVector.addElement(item);
					totalWidth+=iw;
					useMaxWidth=Math.max(useMaxWidth, totalWidth);
				}
			}
		}else{
			if (type==1) {
				String[] options = StringUtils.split(pic, "|");
				if(options.length<=0){
					return;
				}
				pic="role/"+options[0]+".hf";
				type=3;
			}
			//图标
			else if(type==2){
				pic="icon/"+pic+".hf";
				type=3;
			}
			if(type==3){
				ImageItem item=new ImageItem(StringUtils.replaceAll(pic, ".png",".hf"),false);
				int iw=item.getItemWidth();
				
				// Unwrapped: the image goes right after the previous item, and itemHeight acts as
				// the single row's height.
				item.setItemViewX(itemWidth+mixTempX);
				
					
				//位置顺延
				if(itemHeight!=item.getItemHeight()){
					if(itemHeight<item.getItemHeight()){
						int dx=getItemDViewY(item.getItemHeight()-itemHeight);
						itemHeight=item.getItemHeight();
						for(int i=0;i<itemVector.size();i++){
							((Item) itemVector.elementAt(i)).addItemViewY(dx);
						}
					}else if(itemHeight>item.getItemHeight()){
						item.addItemViewY( getItemDViewY(itemHeight-item.getItemHeight()));
					}
				}
				itemVector.addElement(item);
				itemWidth+=iw;
			}
		}
	}
	/**
	 * 段落加入图文混排图片
	 * @param pic
	 * @param type
	 */
	private void addMixImage(String pic,int type) {
		// The open row is closed first so the image's top lines up with the next row. The image
		// goes straight to itemVector and does not add to itemHeight, so text keeps flowing beside
		// it.
		if(needWrap){
			//添加内容
			for(int i=0;i<tempVector.size();i++){
				itemVector.addElement(tempVector.elementAt(i));
			}
			tempVector.removeAllElements();
			itemHeight += perRowH;
			useMaxWidth = Math.max(useMaxWidth, totalWidth);
			totalWidth = 0;
			perRowH = 0;
			mixTempHeight=itemHeight;
			//解析文件名
			ImageItem item=null;
			// Types above 10 build a RealHeadItem whose flag is true only when the tens digit is
			// 2. For example, 21 gives a flagged head on the left and 12 an unflagged one on the
			// right.
			if(type>10){
				item=new RealHeadItem(StringUtils.replaceAll(pic, ".png",".hf"),type/10==2);
			}else{
				item=new ImageItem(StringUtils.replaceAll(pic, ".png",".hf"),true);
			}
			mixTempH=item.getItemHeight();
			
			// Only the first active mixed image saves maxWidth. A second one narrows the row
			// further, but restoreData still returns the original full width.
			if(mixTempMaxWidth==0){
				mixTempMaxWidth=maxWidth;
			}
			maxWidth-=item.getItemWidth();
			//1左2右
			if(type%10==1){
				mixTempX=item.getItemWidth();
				item.setItemViewX(0);
			}else if(type%10==2){
				mixTempX=0;
				item.setItemViewX(maxWidth);
			}
			item.setItemViewY(itemHeight);
			itemVector.addElement(item);
		}
	}
	
	
	/**
	 * 恢复图文混排的动打乱布局
	 */
	private void restoreData(){
		// Restores once the rows closed since the image began are taller than the image. Example:
		// image 40 high, rows 16 high; after two rows 32 is not enough, after three 48 is, so the
		// third row is still laid out narrow.
		if(mixTempMaxWidth!=0&&itemHeight-mixTempHeight>mixTempH){
			maxWidth=mixTempMaxWidth;
			mixTempMaxWidth=0;
			mixTempHeight=0;
			mixTempH=0;
			mixTempX=0;
		}
	}
	private void addMotion(String pic){
		addItem(new MotionItem(pic));
	}
	private void addMotion(ShowSprite ss){
		addItem(new MotionItem(ss));
	}
	private void addNumImg(int num,int color){
		// The low four bits of color become the second argument and the next four bits the third,
		// e.g. 0x21 gives 1 and 2; higher bits are dropped.
		NumItem item=new NumItem(num,color&15,(color&240)>>4);
		addItem(item);
	}
	
	private void addString(String s){
		// Null or empty text adds nothing; the default color is white.
		if(s==null||s.length()==0)return;
		addString(s,0xffffff);
	}
	/**
	 * 段落添加字符串
	 * @param s
	 * @param color
	 */
	private void addString(String s,int color){
			if(s!=null){
				if(needWrap){
					//对当前字符段进行分断
					String wrap[]=StringUtils.autoWrapString(s);
					for(int i=0;i<wrap.length;i++){
						restoreData();

						int len =StringUtils.getFontWidth(wrap[i]);
						
						// When the segment does not fit, the part that fits finishes this row.
						// Full-width slices of the rest each become their own row directly in
						// itemVector, and the remainder opens the next row.
						if(len >maxWidth-totalWidth){
							int mLen=maxWidth-totalWidth;
							String half=StringUtils.cutString(wrap[i], mLen,false);
							//字符串要以取完整字符的情况下比较
							addString(half,color);
							//添加内容
							for(int j=0;j<tempVector.size();j++){
								itemVector.addElement(tempVector.elementAt(j));
							}
							tempVector.removeAllElements();
							itemHeight+=perRowH;
							
							useMaxWidth=Math.max(useMaxWidth, totalWidth);
							totalWidth = 0;
							perRowH=0;	
							//------------
							s=wrap[i].substring(half.length());
							//宽度大于maxWidth
							while(StringUtils.getFontWidth(s)>maxWidth){
								restoreData();
								String style=StringUtils.cutString(s, maxWidth,false);
								
								StringItem item=new StringItem(color,style);
								item.setItemViewX(totalWidth+mixTempX);
								item.setItemViewY(itemHeight);
								
								itemVector.addElement(item);
								itemHeight+= item.getItemHeight();
								
								useMaxWidth=Math.max(useMaxWidth, totalWidth);
								totalWidth = 0;
								perRowH=0;		
								s=s.substring(style.length());
							}
							// The remainder starts an empty row, so its height becomes the row
							// height directly.
							if(s.length()>0){
								StringItem item=new StringItem(color,s);
								item.setItemViewX(totalWidth+mixTempX);
								item.setItemViewY(itemHeight);
								tempVector.addElement(item);
								perRowH=item.getItemHeight();
								totalWidth +=  StringUtils.getFontWidth(s);
								useMaxWidth=Math.max(useMaxWidth, totalWidth);
							}
						}else{
							StringItem item=new StringItem(color,wrap[i]);
							item.setItemViewX(totalWidth+mixTempX);
							item.setItemViewY(itemHeight);
							//位置顺延
							if(perRowH!=item.getItemHeight()){
								if(perRowH<item.getItemHeight()){
									int dx=getItemDViewY(item.getItemHeight()-perRowH);
									perRowH=item.getItemHeight();
									for(int j=0;j<tempVector.size();j++){
										((Item) tempVector.elementAt(j)).addItemViewY(dx);
									}
								}else if(perRowH>item.getItemHeight()){
									item.addItemViewY( getItemDViewY(perRowH-item.getItemHeight()));
								}
							}
							tempVector.addElement(item);
							totalWidth+=len;
							useMaxWidth=Math.max(useMaxWidth, totalWidth);
						}
						//内容满换行
						if(i<wrap.length-1){
							//添加内容
							for(int j=0;j<tempVector.size();j++){
								itemVector.addElement(tempVector.elementAt(j));
							}
							tempVector.removeAllElements();
							itemHeight+=perRowH;
							//包装容器,由外面来判断
							useMaxWidth=Math.max(useMaxWidth, totalWidth);
							totalWidth = 0;
							perRowH=0;	
						}
					}
				}else{
					// Unwrapped text follows the previous item on the single row and is aligned
					// against itemHeight, as images are.
					int len=StringUtils.getFontWidth(s);
					
					StringItem item=new StringItem(color,s);
					item.setItemViewX(itemWidth+mixTempX);
					
					//位置顺延
					if(itemHeight!=item.getItemHeight()){
						if(itemHeight<item.getItemHeight()){
							int dx=getItemDViewY(item.getItemHeight()-itemHeight);
							itemHeight=item.getItemHeight();
							for(int j=0;j<itemVector.size();j++){
								((Item) itemVector.elementAt(j)).addItemViewY(dx);
							}
						}else if(itemHeight>item.getItemHeight()){
							item.addItemViewY( getItemDViewY(itemHeight-item.getItemHeight()));
						}
					}
					itemVector.addElement(item);
					itemWidth+=len;
				}
			}

	}
	
	/**
	 * Reads up to three comma fields: a number for ClockItem and two strings. Missing fields
	 * become empty because the out-of-range access is caught.
	 */
	private void addTime(String str) {
		String[] split = StringUtils.split(str, ",");
		String s="";
		try{
			s=split[0];
		}catch(Exception ex){
			
		}
		String d="";
		try{
			d=split[1];
		}catch(Exception ex){
			
		}
		String c="";
		try{
			c=split[2];
		}catch(Exception ex){
			
		}
		ClockItem item=new ClockItem(Tools.getLong(s), d, c);
		addItem(item);
	}


	
	/**
	 * 添加项目到容器主要用于有底色的图片文字
	 * @param item
	 */
	private void addItem(Item item){
		// Shared placement for fixed-size items. In wrap mode it fits the item on the open row or
		// starts a new one, aligning heights by anchor; without wrap it appends to the single row.
		int iW=item.getItemWidth();
		if(needWrap){
			restoreData();
			if(iW>maxWidth-totalWidth){
				//添加内容
				for(int j=0;j<tempVector.size();j++){
					itemVector.addElement(tempVector.elementAt(j));
				}
				tempVector.removeAllElements();
				itemHeight +=perRowH;
				
				totalWidth = 0;
				perRowH=0;	
				//-----------
				item.setItemViewX(totalWidth+mixTempX);
				item.setItemViewY(itemHeight);
				tempVector.addElement(item);
				perRowH=item.getItemHeight();
				totalWidth+=iW;
				useMaxWidth=Math.max(useMaxWidth, totalWidth);
				
			}else{
				item.setItemViewX(totalWidth+mixTempX);
				item.setItemViewY(itemHeight);
					//位置顺延
				if(perRowH!=item.getItemHeight()){
					if(perRowH<item.getItemHeight()){
						int dx=getItemDViewY(item.getItemHeight()-perRowH);
						perRowH=item.getItemHeight();
						for(int j=0;j<tempVector.size();j++){
							((Item) tempVector.elementAt(j)).addItemViewY(dx);
						}
					}else if(perRowH>item.getItemHeight()){
						item.addItemViewY( getItemDViewY(perRowH-item.getItemHeight()));
					}
				}
				tempVector.addElement(item);
				totalWidth+=iW;
				useMaxWidth=Math.max(useMaxWidth, totalWidth);
			}
		}else{
			item.setItemViewX(itemWidth+mixTempX);
			// 位置顺延
			if (itemHeight != item.getItemHeight()) {
				if (itemHeight < item.getItemHeight()) {
					int dx = getItemDViewY(item.getItemHeight() - itemHeight);
					itemHeight = item.getItemHeight();
					for (int j = 0; j < itemVector.size(); j++) {
						((Item) itemVector.elementAt(j)).addItemViewY(dx);
					}
				} else if (itemHeight > item.getItemHeight()) {
					item.addItemViewY(getItemDViewY(itemHeight
							- item.getItemHeight()));
				}
			}
			itemVector.addElement(item);
			itemWidth += iW;
		
		}
	}
	//段落增加气血魔法
	private void addHMP(String str){
		// Expects current HP, max HP, current MP and max MP, so at least four fields.
		String[] split = StringUtils.split(str, ",");
		int curHp=Tools.getInt(split[0]);
		int maxHp=Tools.getInt(split[1]);
		int curMp=Tools.getInt(split[2]);
		int maxMp=Tools.getInt(split[3]);
		HMPItem item=new HMPItem(curHp, maxHp, curMp, maxMp,false);
		addItem(item);
	}
	
	private void addExp(String str){
		// Expects current experience, then max experience.
		String[] split = StringUtils.split(str, ",");
		int curEp=Tools.getInt(split[0]);
		int maxEp=Tools.getInt(split[1]);
		ExpItem item=new ExpItem(curEp, maxEp);
		addItem(item);
	}
	private void addKey(String hex){
		KeyItem item=new KeyItem(hex);
		addItem(item);
	}
	
	private void addLevel(String str){
		int lv=0;
		LevelItem item=null;;
		// One value gives a plain level, and two give role type then level; three or more add
		// nothing.
		if(str.indexOf(",")==-1){
			lv=Tools.getInt(str);
			item=new LevelItem(lv);
		}else{
			String[] split = StringUtils.split(str, ",");
			if(split.length==1){
				lv=Tools.getInt(split[0]);
				item=new LevelItem(lv);
			}else if(split.length==2){
				int roleType=Tools.getInt(split[0]);
				int level=Tools.getInt(split[1]);
				item=new LevelItem(roleType,level);
			}else{
				return;
			}
		}
		addItem(item);
	}
	/**
	 * Shifts painting right by three character widths, clamped to the space left between itemWidth
	 * and the widest row. E.g. CFW 12 gives 36, but with itemWidth 200 and useMaxWidth 180 it
	 * becomes 20. Layout must be done first, since this reads useMaxWidth.
	 */
	public void setToRight(){
		dx=StringUtils.CFW*3; 
		
		if(itemWidth-useMaxWidth<dx){
			dx=itemWidth-useMaxWidth;
		}
	}
	
	/**
	 * Returns how far a shorter item moves down for a height gap h: 0 for TOP and unknown anchors,
	 * h/2 rounded down for CENTER, and h for BOTTOM.
	 */
	private int getItemDViewY(int h){
		int dx=0;
		switch (anchor) {
		case TOP:
			dx=0;
			break;
		case Paragraph.CENTER:
			dx=h/2;
			break;
		case BOTTOM:
			dx=h;
			break;
		default:
			dx=0;
			break;
		}
		return dx;
	}
}
