/*
 * Draws a modal alert with a framed portrait and name on the left and wrapped text on the right,
 * above the soft keys. The MySprite constructor uses alert type 23 and keeps the sprite, so a
 * missing portrait image falls back to the animated sprite; the Player constructor takes the type
 * from the caller, derives isRelive from a role type above 10, and leaves mySprite null, so the
 * fallback is the "default" head image. init sets the soft keys by alert type, lays out the text
 * paragraph and derives the box height and vertical centring, and StagePaint then draws the box,
 * the portrait via paintHeadImg and paintRealHead, the text and the keys.
 */
package jallano.stage;

import game.Alert;
import game.AlertSoftKeyListener;
import game.MySprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import jallano.GameLogic;
import jallano.item.Paragraph;
import jallano.sprite.Player;

import util.Resources;
import util.StringUtils;

public class HeadInfoAlert extends Alert {

    private MySprite mySprite;
    private String realHeadId;
    private String name;
    private boolean isRelive;
    private final int dw = 3;
    /**
     * Smallest box height: portrait, a 10-pixel gap to the name line, the font height, and 6
     * pixels of padding; e.g. a 40-pixel portrait with a 12-pixel font gives 68.
     */
    private final int minH = GameLogic.realHeadH + 10 + StringUtils.FH + 6;
    /**
     * Portrait column width: the portrait plus its 6-pixel frame, also used to offset the text to
     * the right.
     */
    private final int headW = GameLogic.realHeadW+6;

    public HeadInfoAlert(MySprite mySprite, String title, boolean isRelive, AlertSoftKeyListener l) {
        super(23, l);
        this.mySprite = mySprite;
        this.realHeadId = mySprite.getRealHeadId();
        this.name = mySprite.getName();
        this.isRelive = isRelive;
        init(title);
    }

    public HeadInfoAlert(Player p, String title, boolean isRelive, AlertSoftKeyListener l,int alertType) {
        super(alertType, l);
        this.isRelive = p.getRoleType() > 10;
        realHeadId = p.getRealHeadId();
        name = p.getName();
        init(title);
    }

    private void init(String title) {
        // Alert types 19 and 20 get a confirm and a back key (ids 0 and 1); every other type gets
        // only back (id 1).
        if (super.alertType == 19 || super.alertType == 20) {
            super.setLeftKeyName("确认");
            super.setRightKeyName("返回");
            super.keyNameG = new String[]{"确定", "返回"};
            super.keyIdG = new int[]{0,1};
        } else{
            super.setRightKeyName("返回");
            super.keyNameG = new String[]{"返回"};
            super.keyIdG = new int[]{1};
        }
        //减去6的边框和头像的宽度
        super.paragraph = new Paragraph(super.alertW - 6 - headW, title, 1, false);
        // Height is the larger of minH and the text height plus two title bands, so a one-line
        // message still fits the portrait and name.
        alertShowH = Math.max(minH, 2 * alertTH + paragraph.getItemHeight());
        if (super.keyNameG != null) {
            alertKeyH = softKeyH;
            alertShowH += softKeyH;
        }
        // Centres the box vertically once its full height, soft-key band included, is known.
        alertY = (getHeight() - alertShowH)/2;
        alertY = (getHeight() - alertShowH)/2;
    }

    private void paintHeadImg(Graphics g, int baseX, int baseY, String headId, String name, boolean isRelive) {
    	paintRealHead(g, baseX, baseY,headId, isRelive);
        g.setColor(0xffff00);
        // Name is centred under the portrait, 10 pixels below its bottom edge.
        g.drawString(name, baseX+headW/2 , baseY+GameLogic.realHeadH+10, Graphics.HCENTER | Graphics.TOP);
    }

    @Override
    public void StagePaint(Graphics g) {
        g.setColor(0);
        g.fillRect(alertD, alertY, alertW, alertShowH);
        super.paintRect(g);
        // Portrait is centred vertically within the part of the box above the soft-key band.
        paintHeadImg(g, alertD + dw, alertY + (alertShowH - alertKeyH) / 2 - (minH-12) / 2, realHeadId, name, isRelive);
        g.setFont(StringUtils.font);
        g.setColor(0xffff00);
        paragraph.itemPaint(g, alertD + headW+dw, alertY + 6, false);
        super.paintKeyName(g);
    }

	@Override
	public void doEvent(int eventId, Object info) {
		
	}
	
	  protected void paintRealHead(Graphics g, int x, int y,String headId, boolean isRelive) {

	        // Corner piece image depends on isRelive; one image is drawn four times, mirrored and
	        // rotated, to form all four corners.
	        Image head = Resources.getMapStageImage(isRelive ? "r/role_bz_s.hf" : "r/role_b_s.hf", true);
	        g.drawImage(head, x + 3, y + 3, Graphics.TOP | Graphics.LEFT);
	        // Right-anchored mirrored copy makes the top-right corner; the two drawRegion calls
	        // after it form the bottom corners.
	        g.drawRegion(head, 0, 0, head.getWidth(), head.getHeight(), Sprite.TRANS_MIRROR, GameLogic.realHeadW + 3+x-1, y + 3, Graphics.TOP | Graphics.RIGHT);
	        // 下框
	        g.drawRegion(head, 0, 0, head.getWidth(), head.getHeight(), Sprite.TRANS_MIRROR_ROT180, x + 3, y + 3 + GameLogic.realHeadH-1, Graphics.BOTTOM | Graphics.LEFT);
	        g.drawRegion(head, 0, 0, head.getWidth(), head.getHeight(), Sprite.TRANS_ROT180, GameLogic.realHeadW + 3+x-1, y + 3 + GameLogic.realHeadH-1, Graphics.BOTTOM | Graphics.RIGHT);

	        /* 显示头像，没有头像图片时画默认头像或精灵 */
	        Resources rResource = Resources.getResources();
	        // Portrait sits 3 pixels inside the frame; when no image exists for headId, the sprite
	        // or the "default" image is drawn there instead.
	        Image headImage = rResource.getRHeadImage(headId);
	        if (headImage == null) {
	        	if (mySprite==null) {
	        		 g.drawImage(Resources.getResources().getRHeadImage("default"), x+3,y + 3 , Graphics.TOP | Graphics.LEFT);
				}
	        	else {
	        		// Each paint advances the sprite a frame, so the fallback portrait animates
	        		// across repaints.
	        		mySprite.paint(g, x+3+GameLogic.realHeadW/2,y+3+GameLogic.realHeadH/2+20, 2);
                     mySprite.nextFrame();
				}
             
            } else {
            	g.drawImage(Resources.getResources().getRHeadImage(headId), x+3, y + 3, Graphics.TOP | Graphics.LEFT);
            }

	        // Layered one-pixel lines in alternating colours draw the frame edges between the
	        // corner pieces, which start 8 pixels in from each end.
	        g.setColor(0x000000);
	        g.drawLine(x+8, y+0, x+6+GameLogic.realHeadW-9, y+0);
	        g.drawLine(x+8, y+6+GameLogic.realHeadH-1, x+6+GameLogic.realHeadW-9, y+6+GameLogic.realHeadH-1);
	        g.drawLine(x, y+8, x, y+6+GameLogic.realHeadH-9);
	        g.drawLine(x+6+GameLogic.realHeadW-1, y+8, x+6+GameLogic.realHeadW-1, y+6+GameLogic.realHeadH-9);
	        g.setColor(0xf9ed9b);
	        g.drawLine(x+8, y+1, x+6+GameLogic.realHeadW-9, y+1);
	        g.drawLine(x+8, y+6+GameLogic.realHeadH-2, x+6+GameLogic.realHeadW-9, y+6+GameLogic.realHeadH-2);
	        g.drawLine(x+1, y+8, x+1, y+6+GameLogic.realHeadH-9);
	        g.drawLine(x+6+GameLogic.realHeadW-2, y+8, x+6+GameLogic.realHeadW-2, y+6+GameLogic.realHeadH-9);
	        g.setColor(0x651a01);
	        g.drawLine(x+8, y+2, x+6+GameLogic.realHeadW-9, y+2);
	        g.drawLine(x+8, y+6+GameLogic.realHeadH-3, x+6+GameLogic.realHeadW-9, y+6+GameLogic.realHeadH-3);
	        g.drawLine(x+2, y+8, x+2, y+6+GameLogic.realHeadH-9);
	        g.drawLine(x+6+GameLogic.realHeadW-3, y+8, x+6+GameLogic.realHeadW-3, y+6+GameLogic.realHeadH-9);
	        // Extra lines below the bottom edge form a base band under the portrait.
	        g.setColor(0x1b0572);
	        g.drawLine(x+8, y+6+GameLogic.realHeadH, x+6+GameLogic.realHeadW-9, y+6+GameLogic.realHeadH);
	        g.drawLine(x+8, y+6+GameLogic.realHeadH+1, x+6+GameLogic.realHeadW-9, y+6+GameLogic.realHeadH+1);
	        g.setColor(0xffa436);
	        g.drawLine(x+8, y+6+GameLogic.realHeadH+2, x+6+GameLogic.realHeadW-9, y+6+GameLogic.realHeadH+2);
	        g.setColor(0x000000);
	        g.drawLine(x+8, y+6+GameLogic.realHeadH+3, x+6+GameLogic.realHeadW-9, y+6+GameLogic.realHeadH+3);

	        // Bottom centre ornament: one image right-anchored at the frame's horizontal middle
	        // and its mirror left-anchored there, forming a symmetric piece.
	        g.drawImage(Resources.getMapStageImage("r/role_s_b.hf"), (GameLogic.realHeadW+6) / 2+x, y+6+GameLogic.realHeadH, Graphics.TOP |Graphics.RIGHT);
	        g.drawRegion(Resources.getMapStageImage("r/role_s_b.hf"), 0, 0, Resources.getMapStageImage("r/role_s_b.hf").getWidth(),
	                        Resources.getMapStageImage("r/role_s_b.hf").getHeight(), Sprite.TRANS_MIRROR, x+(GameLogic.realHeadW+6) / 2, y+6+GameLogic.realHeadH, Graphics.TOP |Graphics.LEFT);
	        // Edge pieces at both lower sides, 4 pixels above the frame bottom, the right one
	        // mirrored.
	        g.drawImage(Resources.getMapStageImage("r/role_e.hf"),x+ 0, y+6+GameLogic.realHeadH-4, Graphics.TOP |Graphics.LEFT);
	        g.drawRegion(Resources.getMapStageImage("r/role_e.hf"), 0, 0, Resources.getMapStageImage("r/role_e.hf").getWidth(), Resources.getMapStageImage("r/role_e.hf").getHeight(),
	                        Sprite.TRANS_MIRROR, x+6+GameLogic.realHeadW, y+6+GameLogic.realHeadH-4, Graphics.TOP | Graphics.RIGHT);

	        // 画图上部
	        g.drawImage(Resources.getMapStageImage("r/role_r.hf"), x+0 , y+0, Graphics.TOP | Graphics.LEFT);
	        g.drawRegion(Resources.getMapStageImage("r/role_r.hf"), 0, 0, Resources.getMapStageImage("r/role_r.hf").getWidth(), Resources.getMapStageImage("r/role_r.hf").getHeight(),
	                        Sprite.TRANS_MIRROR, x+6+GameLogic.realHeadW, y+0, Graphics.TOP |Graphics.RIGHT);
	        // 画底部
	        g.drawRegion(Resources.getMapStageImage("r/role_r.hf"), 0, 0, Resources.getMapStageImage("r/role_r.hf").getWidth(), Resources.getMapStageImage("r/role_r.hf").getHeight(),
	                        Sprite.TRANS_MIRROR_ROT180, x+0, y+6+GameLogic.realHeadH, Graphics.BOTTOM |Graphics.LEFT);
	        g.drawRegion(Resources.getMapStageImage("r/role_r.hf"), 0, 0, Resources.getMapStageImage("r/role_r.hf").getWidth(), Resources.getMapStageImage("r/role_r.hf").getHeight(),
	                        Sprite.TRANS_ROT180, x+6+GameLogic.realHeadW, y+6+GameLogic.realHeadH, Graphics.BOTTOM | Graphics.RIGHT);

	    }

}
