/*
 * Implements a menu entry that shows a label with a right-pointing arrow and, when opened, a
 * pop-up list of option strings picked by keys or taps, either as a single choice or as toggled
 * flags. The constructor sizes the entry and the pop-up from the font and the widest option.
 * isShowTree opens the list, and paintTree then places it and stores treeX and treeY.
 * defaultMenuItemPointAction hit-tests against those stored values, so taps map correctly only
 * after a paint. Confirming or picking closes the list, and doOrder is true whenever the list is
 * closed.
 */
package game.menu;

import game.MyLayer;
import game.Stage;

import javax.microedition.lcdui.Graphics;

import util.StringUtils;

public class MenuTree extends MenuModule {
   /**
    * The committed choice in single mode, reported by getSelectedIndex and getSelectedFlags.
    */
   private int selectIndex;
   private boolean showTree;
   /**
    * Cursor row in the pop-up, moved by keys and taps; getButtonName returns its label.
    */
   private int treeIndex;
   /**
    * treeX and treeY are the top-left of the rows as last painted; the drawn box reaches moreY/2
    * above treeY.
    */
   private int treeX;
   private int treeY;
   private int moreY;
   private int moreX;
   private String[] tree;
   /**
    * In multi mode confirming flips the cursor row's flag in selectedArray instead of setting
    * selectIndex.
    */
   private boolean isMult;
   private boolean[] selectedArray;
   private int treeWidth;
   /**
    * One pop-up row is four pixels taller than the entry's moduleHeight, which leaves room for the
    * two separator lines.
    */
   private int perTreeHeight;
   private int treeHeight;

   public MenuTree(String menuTip, String[] subfix, boolean isMult) {
      super(menuTip);
      // Padding scaled by display zoom: moreY is split half above and half below the rows, and
      // moreX is the horizontal margin.
      this.moreY = MyLayer.getZoom() * 10;
      this.moreX = MyLayer.getZoom() * 8;
      super.moduleWidth += StringUtils.CFW / 4 * 3;
      this.tree = subfix;
      this.isMult = isMult;
      if(this.isMult) {
         // Single mode leaves selectedArray null until setSelectedFlags supplies one.
         this.selectedArray = new boolean[this.tree.length];
      }

      for(int i = 0; i < this.tree.length; ++i) {
         int width = StringUtils.font.stringWidth(this.tree[i]);
         if(width > this.treeWidth) {
            this.treeWidth = width;
         }
      }

      this.treeWidth += StringUtils.CFW + super.dw;
      this.perTreeHeight = StringUtils.FH + 1 + Stage.rowDh * 2 + 4;
      this.treeHeight = this.tree.length * this.perTreeHeight;
      super.moduleHeight = StringUtils.FH + 1 + Stage.rowDh * 2;
   }

   /**
    * Index of the first true flag, or -1 when none is set or the array is empty.
    */
   private int check(boolean[] array) {
      int i = 0;

      while(i < array.length) {
         if(!array[i]) {
            ++i;
            continue;
         }

         return i;
      }

      return -1;
   }

   public boolean beShowTree() {
      return this.showTree;
   }

   public boolean canBeSelected() {
      return true;
   }

   public void defaultMenuItemKeyAction(int key, int type) {
      // Digit codes '0' to '9' and the letter codes r, t, y, f, g, h, v, b, n, m jump straight to
      // a row; any other key is handled by its action type.
      if((key < 48 || key > 57) && key != 114 && key != 116 && key != 121 && key != 102 && key != 103 && key != 104 && key != 118 && key != 98 && key != 110 && key != 109) {
         // Type 2 closes the list unchanged. Types 1 and 6 move the cursor back or forward and
         // wrap, so with 4 options, moving back from row 0 gives row 3.
         if(type == 2) {
            this.showTree = false;
         } else if(type == 1) {
            --this.treeIndex;
            if(this.treeIndex < 0) {
               this.treeIndex = this.tree.length - 1;
            }
         } else if(type == 6) {
            ++this.treeIndex;
            if(this.treeIndex > this.tree.length - 1) {
               this.treeIndex = 0;
            }
         } else if(type == 8 || type == 11) {
            if(this.isMult) {
               this.selectedArray[this.treeIndex] = !this.selectedArray[this.treeIndex];
            } else {
               this.selectIndex = this.treeIndex;
            }

            this.showTree = false;
         }

      } else {
         byte index = 0;
         // '1' (49) gives row 0 through '9' giving row 8, and '0' gives -1. The letters follow
         // keyboard rows r,t,y / f,g,h / v,b,n to rows 0 to 8, with m as row 9.
         if(key >= 48 && key <= 57) {
            index = (byte)(key - 49);
         } else {
            switch(key) {
            case 98:
               index = 7;
               break;
            case 102:
               index = 3;
               break;
            case 103:
               index = 4;
               break;
            case 104:
               index = 5;
               break;
            case 109:
               index = 9;
               break;
            case 110:
               index = 8;
               break;
            case 114:
               index = 0;
               break;
            case 116:
               index = 1;
               break;
            case 118:
               index = 6;
               break;
            case 121:
               index = 2;
            }
         }

         // key '0' maps to the tenth entry
         if(index < 0) {
            index = 9;
         }

         // A shortcut past the last option is ignored. A valid one moves the cursor and closes the
         // list but leaves selectIndex and selectedArray as they were.
         if(index <= this.tree.length - 1) {
            this.treeIndex = index;
            this.showTree = false;
         }
      }
   }

   public boolean defaultMenuItemPointAction(int x, int y) {
      // The hit area is the rectangle paintTree fills, padding included; any tap inside returns
      // true even if it lands on padding and picks no row.
      if(x > this.treeX && x < this.treeX + this.treeWidth + this.moreX && y > this.treeY - this.moreY / 2 && y < this.treeY - this.moreY / 2 + this.treeHeight + this.moreY) {
         int my = y - this.treeY;
         if(my > 0) {
            int row;
            // Row is the 1-based ceiling of my / perTreeHeight: with perTreeHeight 20, my 25 gives
            // row 2 (index 1) and my 20 gives row 1 (index 0). Taps in the bottom padding give a
            // row past the last and are ignored.
            if(my % this.perTreeHeight == 0) {
               row = my / this.perTreeHeight;
            } else {
               row = my / this.perTreeHeight + 1;
            }

            if(row > 0 && row <= this.tree.length) {
               this.treeIndex = row - 1;
               this.showTree = false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   public boolean doOrder() {
      return !this.showTree;
   }

   /**
    * Label of the cursor row, which need not be the committed selectIndex.
    */
   public String getButtonName() {
      return this.tree[this.treeIndex];
   }

   /**
    * Single mode builds a new array with only selectIndex set. Multi mode returns the internal
    * array itself, so the caller's writes change this menu's flags.
    */
   public boolean[] getSelectedFlags() {
      if(!this.isMult) {
         boolean[] array = new boolean[this.tree.length];
         array[this.selectIndex] = true;
         return array;
      } else {
         return this.selectedArray;
      }
   }

   public int getSelectedIndex() {
      return this.isMult?-1:this.selectIndex;
   }

   public void hideTree() {
      this.showTree = false;
   }

   public boolean isShowTree() {
      this.showTree = true;
      return true;
   }

   public void paint(Graphics g, int x, int y, int w) {
      g.setFont(StringUtils.font);
      g.setColor(0);
      // Drawn twice, black one pixel lower as a shadow and then in menuFontColor; anchor 20 is
      // Graphics.TOP | Graphics.LEFT.
      g.drawString(super.buttonName, x + StringUtils.CFW / 2, y + Stage.rowDh + 1 + 1, 20);
      g.setColor(super.menuFontColor);
      g.drawString(super.buttonName, x + StringUtils.CFW / 2, y + Stage.rowDh + 1, 20);
      // Points sit at a quarter, half and three-quarters of the font height, with the middle one
      // further right, so the triangle points right.
      g.fillTriangle(x + w - StringUtils.CFW / 2, y + Stage.rowDh + 1 + StringUtils.FH / 4, x + w - StringUtils.CFW / 4, y + Stage.rowDh + 1 + StringUtils.FH / 2, x + w - StringUtils.CFW / 2, y + Stage.rowDh + 1 + StringUtils.FH / 4 * 3);
   }

   public void paintTree(Graphics g, int x, int y, int w) {
      if(this.showTree) {
         // Opens right of the entry with a moreX/2 gap. If that would cross the screen's right
         // edge, the box is shifted so its right side meets the edge.
         if(x + w + this.moreX / 2 + this.treeWidth + this.moreX <= Stage.getWidth()) {
            this.treeX = x + w + this.moreX / 2;
         } else if(x + w + this.moreX / 2 + this.treeWidth + this.moreX > Stage.getWidth()) {
            this.treeX = Stage.getWidth() - this.treeWidth - this.moreX;
         }

         this.treeY = y;

         // Moves up a whole row at a time until the rows end above the soft-key bar.
         while(this.treeY + this.treeHeight > Stage.getHeight() - Stage.softKeyH) {
            this.treeY -= this.perTreeHeight;
         }

         // Background covers rows plus padding. Each following outline is inset one more pixel and
         // uses width minus one, since drawRect spans width + 1 pixels.
         g.setColor(10116148);
         g.fillRect(this.treeX, this.treeY - this.moreY / 2, this.treeWidth + this.moreX, this.treeHeight + this.moreY);
         g.setColor(8923168);
         g.drawRect(this.treeX, this.treeY - this.moreY / 2, this.treeWidth + this.moreX - 1, this.treeHeight + this.moreY - 1);
         g.setColor(16234568);
         g.drawRect(this.treeX + 1, this.treeY - this.moreY / 2 + 1, this.treeWidth + this.moreX - 2 - 1, this.treeHeight + this.moreY - 2 - 1);
         g.setColor(12930079);
         g.drawRect(this.treeX + 2, this.treeY - this.moreY / 2 + 2, this.treeWidth + this.moreX - 4 - 1, this.treeHeight + this.moreY - 4 - 1);
         g.setColor(6758169);
         g.drawRect(this.treeX + 3, this.treeY - this.moreY / 2 + 3, this.treeWidth + this.moreX - 6 - 1, this.treeHeight + this.moreY - 6 - 1);

         for(int i = 0; i < this.tree.length; ++i) {
            g.setFont(StringUtils.font);
            g.setColor(0);
            g.drawString(this.tree[i], this.treeX + StringUtils.CFW / 2 + this.moreX / 2, this.treeY + Stage.rowDh + this.perTreeHeight * i + 1, 20);
            g.setColor(super.menuFontColor);
            g.drawString(this.tree[i], this.treeX + StringUtils.CFW / 2 + this.moreX / 2, this.treeY + Stage.rowDh + this.perTreeHeight * i, 20);
            // A two-line separator fills the last two pixel rows of every row except the last.
            if(i < this.tree.length - 1) {
               g.setColor(4460800);
               g.drawLine(this.treeX + 4, this.treeY + this.perTreeHeight * (i + 1) - 2, this.treeX + this.treeWidth + this.moreX - 1 - 1 - 4, this.treeY + this.perTreeHeight * (i + 1) - 2);
               g.setColor(15302217);
               g.drawLine(this.treeX + 4, this.treeY + this.perTreeHeight * (i + 1) - 1, this.treeX + this.treeWidth + this.moreX - 1 - 1 - 4, this.treeY + this.perTreeHeight * (i + 1) - 1);
            }
         }

      }
   }

   /**
    * Adopts the caller's array without copying. Single mode forces exactly one true flag: with
    * none set index 0 becomes true, otherwise flags after the first true are cleared, so {false,
    * true, true} becomes {false, true, false}. selectIndex is not changed here.
    */
   public void setSelectedFlags(boolean[] array) {
      this.selectedArray = null;
      this.selectedArray = array;
      if(!this.isMult) {
         int index = this.check(this.selectedArray);
         if(index == -1) {
            this.selectedArray[0] = true;
         } else {
            for(int i = index + 1; i < this.selectedArray.length; ++i) {
               this.selectedArray[i] = false;
            }
         }
      }

   }

   /**
    * Acts only in single mode: index becomes selectIndex and its flag true, all others false; an
    * out-of-range index clears all flags and keeps selectIndex. selectedArray must already be set
    * through setSelectedFlags, because the constructor allocates it only in multi mode.
    */
   public void setSelectedIndex(int index) {
      if(!this.isMult) {
         if(index >= 0 && index < this.tree.length) {
            this.selectIndex = index;
         }

         for(int i = 0; i < this.selectedArray.length; ++i) {
            if(i == index) {
               this.selectedArray[i] = true;
            } else {
               this.selectedArray[i] = false;
            }
         }

      }
   }
}
