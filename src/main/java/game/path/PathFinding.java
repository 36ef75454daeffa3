/*
 * Finds a route between two pixel positions by A*-style expansion over points spaced speed pixels
 * apart on the end's grid, stepping to any of eight neighbours whose map cell is positive. Each
 * round of finding moves the open block with the lowest f into closeList and scans its neighbours.
 * This stops when the end is reached or nothing is open. Both tables are keyed by "r/c" and
 * rebuilt per call. The result is the end block, whose parent links lead back toward the start, or
 * null.
 */
package game.path;

import game.Map;

import java.util.Enumeration;
import java.util.Hashtable;

public class PathFinding {
   private Map map;
   private Hashtable openList;
   private Hashtable closeList;
   private int endC = 0;
   private int endR = 0;
   private int startC = 0;
   private int startR = 0;
   private int speed = 0;
   /**
    * Step costs per neighbour: 10 for straight moves and 14 for diagonals.
    */
   private int[] aroundG = new int[]{14, 10, 14, 10, 10, 14, 10, 14};
   /**
    * cInt and rInt give (row, column) offsets for neighbours 0 to 7: (-1,-1), (-1,0), (-1,1),
    * (0,-1), (0,1), (1,-1), (1,0), (1,1); unset entries stay 0.
    */
   private int[] cInt = new int[8];
   private int[] rInt;

   public PathFinding() {
      this.cInt[0] = -1;
      this.cInt[2] = 1;
      this.cInt[3] = -1;
      this.cInt[4] = 1;
      this.cInt[5] = -1;
      this.cInt[7] = 1;
      this.rInt = new int[8];
      this.rInt[0] = -1;
      this.rInt[1] = -1;
      this.rInt[2] = -1;
      this.rInt[5] = 1;
      this.rInt[6] = 1;
      this.rInt[7] = 1;
   }

   /**
    * Map cells at the eight neighbouring points, in the same order as cInt and rInt; pixel
    * coordinates become tile indices by dividing by Map.tileSize.
    */
   private int[] currentCellBlocks(int c, int r) {
      return new int[]{this.map.getCell((c - this.speed) / Map.tileSize, (r - this.speed) / Map.tileSize), this.map.getCell(c / Map.tileSize, (r - this.speed) / Map.tileSize), this.map.getCell((this.speed + c) / Map.tileSize, (r - this.speed) / Map.tileSize), this.map.getCell((c - this.speed) / Map.tileSize, r / Map.tileSize), this.map.getCell((this.speed + c) / Map.tileSize, r / Map.tileSize), this.map.getCell((c - this.speed) / Map.tileSize, (this.speed + r) / Map.tileSize), this.map.getCell(c / Map.tileSize, (this.speed + r) / Map.tileSize), this.map.getCell((this.speed + c) / Map.tileSize, (this.speed + r) / Map.tileSize)};
   }

   /**
    * Manhattan distance in speed-sized steps times 10; 3 steps down and 4 across gives 70.
    */
   private int getH(int r, int c, int endR, int endC) {
      return (Math.abs(r - endR) + Math.abs(c - endC)) / this.speed * 10;
   }

   /**
    * Linear scan of the open table that keeps the first block enumerated on equal f. The chosen
    * block moves to the closed table, and null means nothing is open.
    */
   private Block getMinBlockRemove() {
      Block temp = null;
      Enumeration e = this.openList.elements();

      while(e.hasMoreElements()) {
         Block base = (Block)e.nextElement();
         if(temp == null) {
            temp = base;
         } else if(temp.f > base.f) {
            temp = base;
         }
      }

      if(temp != null) {
         this.openList.remove("" + temp.r + "/" + temp.c);
         this.insertClose(temp);
      }

      return temp;
   }

   private void insertClose(Block insert) {
      this.closeList.put("" + insert.r + "/" + insert.c, insert);
   }

   private void insertOpen(Block insert) {
      this.openList.put("" + insert.r + "/" + insert.c, insert);
   }

   private void paint(Block node1) {
      if(node1 != null) {
         this.paint(node1.parent);
      }
   }

   private void release() {
      this.openList.clear();
      this.closeList.clear();
      this.openList = null;
      this.closeList = null;
      this.map = null;
      this.endC = 0;
      this.endR = 0;
      this.startC = 0;
      this.startR = 0;
   }

   private boolean scanningAround(Block centerObj) {
      // Every point lies on the end's grid, so being under speed away on both axes means the block
      // sits exactly on the end and is stored under the end key.
      if(Math.abs(this.endR - centerObj.r) < this.speed && Math.abs(this.endC - centerObj.c) < this.speed) {
         return true;
      } else {
         int[] cb = currentCellBlocks(centerObj.c, centerObj.r);

         for(int i = 0; i < cb.length; ++i) {
            // A neighbour counts only if its cell value is positive and both coordinates are
            // non-negative.
            if(cb[i] > 0 && centerObj.r + this.rInt[i] * this.speed >= 0 && centerObj.c + this.cInt[i] * this.speed >= 0) {
               int curR = centerObj.r + this.rInt[i] * this.speed;
               int curC = centerObj.c + this.cInt[i] * this.speed;
               String key = "" + curR + "/" + curC;
               if(!this.closeList.containsKey(key)) {
                  if(this.openList.containsKey(key)) {
                     Block liveBlock = (Block)this.openList.get(key);
                     // An open block is re-parented only when reaching it through this centre
                     // gives a smaller g.
                     if(liveBlock.g > this.aroundG[i] + centerObj.g) {
                        liveBlock.setG(this.aroundG[i] + centerObj.g);
                        liveBlock.parent = centerObj;
                        liveBlock.level = centerObj.level + 1;
                     }
                  } else {
                     Block liveNode = new Block(curR, curC, this.aroundG[i] + centerObj.g, this.getH(curR, curC, this.endR, this.endC), centerObj.level + 1);
                     liveNode.parent = centerObj;
                     this.insertOpen(liveNode);
                  }
               }
            }
         }

         return false;
      }
   }

   public Block finding(Map thisMap, int endC, int endR, int startC, int startR, int speed) {
      // snap the start onto the speed-sized grid that passes through the end point
      startC = (startC - endC) / speed * speed + endC;
      startR = (startR - endR) / speed * speed + endR;
      this.map = thisMap;
      this.speed = speed;
      this.openList = new Hashtable();
      this.closeList = new Hashtable();
      this.endC = endC;
      this.endR = endR;
      this.startC = startC;
      this.startR = startR;
      // speed must be non-zero, since it divides here and in getH.
      if(this.startC == this.endC && this.startR == this.endR) {
         return null;
      } else {
         Block base = new Block(this.startR, this.startC, 0, 0, 0);
         // Closing the start at once keeps it from being reopened as a neighbour.
         insertClose(base);
         boolean sign = this.scanningAround(base);

         // If the open table empties first, the end key is absent and Hashtable.get returns null.
         while(true) {
            if(!sign) {
               Block temp = this.getMinBlockRemove();
               if(temp != null) {
                  sign = this.scanningAround(temp);
                  continue;
               }
            }

            return (Block)this.closeList.get("" + this.endR + "/" + this.endC);
         }
      }
   }
}
