package jallano;
import connect.ResponseListener;

import game.CanvasEvent;
import java.util.Hashtable;
import java.util.Vector;
import util.Resources;
import util.RmsUtils;

public class Parser implements ResponseListener {
    /**Canvas事件接口引用*/
    private CanvasEvent canvasEvent;

//*************************************接口  Start(interface)****************************************/

    @Override
    public void readEnd() {
            // Becomes true only if some request content was queued, so 5998 and sendContent(10)
            // fire only then.
            boolean hasGet = false;
            if (Resources.netGetImageName != null && Resources.netGetImageName.size() > 0) {
                StringBuffer bf = new StringBuffer();
                for (int i = 0; i < Resources.netGetImageName.size(); i++) {
                    String key = (String) Resources.netGetImageName.elementAt(i);
                    bf.append(key).append(",");
                }
                // A non-empty list always gives a non-empty buffer, because every name adds a
                // trailing comma, as in "a,b,".
                if (bf.length() > 0) {
                    hasGet = true;
                    GameLogic.getRequestListener().insertContent(1103, bf.toString());
                }
                Resources.netGetImageName = new Vector(4, 4);
            }
            if (Resources.netGetBinName != null && Resources.netGetBinName.size() > 0) {
                StringBuffer bf = new StringBuffer();
                for (int i = 0; i < Resources.netGetBinName.size(); i++) {
                    String key = (String) Resources.netGetBinName.elementAt(i);
                    bf.append(key).append(",");
                }
                if (bf.length() > 0) {
                    hasGet = true;
                    GameLogic.getRequestListener().insertContent(1102, bf.toString());
                }
                Resources.netGetBinName = new Vector(4, 4);
            }
            StringBuffer sb = new StringBuffer();
            if (Resources.needSpriteImgTable != null && Resources.needSpriteImgTable.size() > 0) {
                int i;
                for (i = 0; i < Resources.spriteRecordKey.length; i++) {
                    Vector v = (Vector) Resources.needSpriteImgTable.get("net_" + Resources.spriteRecordKey[i]);
                    if (v != null && v.size() > 0) {
                        hasGet = true;
                        for (int j = 0; j < v.size(); j++) {
                            String key = (String) v.elementAt(j);
                            // Keeps only the text after the first "/", so "role/b12" sends "b12".
                            // A key with no "/" is sent whole, since indexOf gives -1 and -1 + 1 =
                            // 0.
                            sb.append(key.substring(key.indexOf("/") + 1)).append(",");
                        }
                        // Moves the list from the "net_" key to the "getnet_" key so the same
                        // names are not requested again on the next pass.
                        Resources.needSpriteImgTable.put("getnet_" + Resources.spriteRecordKey[i], v);
                    }
                    // The "net_" entry is removed for every record key, including those whose list
                    // was empty.
                    Resources.needSpriteImgTable.remove("net_" + Resources.spriteRecordKey[i]);
                }
                boolean isOver = false;
                if (sb.length() > 0) {
                    GameLogic.getRequestListener().insertContent(1103, sb.toString());
                } else {
                    // 没有网络需要获取,当前的单独任务完成
                    isOver = true;
                    canvasEvent.doEvent(5997, String.valueOf(2));
                }
                RmsUtils.rmsReadAndWrite("roleImg", Resources.needSpriteImgTable, Resources.netSpriteImgTable, isOver);
                if (Resources.netSpriteImgTable.size() == 0) {
                    Resources.netSpriteImgTable = new Hashtable();
                }
            }
            // A fresh buffer keeps image names out of the 1102 bin request.
            sb = new StringBuffer();
            // Unlike the image block, this block runs even when the table is empty, so an empty
            // table still fires 5997 with "1".
            if (Resources.needSpriteBinTable != null) {
                for (int i = 0; i < Resources.spriteRecordKey.length; i++) {
                    Vector v = (Vector) Resources.needSpriteBinTable.get("net_" + Resources.spriteRecordKey[i]);
                    if (v != null && v.size() > 0) {
                        hasGet = true;
                        for (int j = 0; j < v.size(); j++) {
                            String key = (String) v.elementAt(j);
                            sb.append(key.substring(key.indexOf("/") + 1)).append(",");
                        }
                        Resources.needSpriteBinTable.put("getnet_" + Resources.spriteRecordKey[i], v);
                    }
                    Resources.needSpriteBinTable.remove("net_" + Resources.spriteRecordKey[i]);
                }
                boolean isOver = false;
                if (sb.length() > 0) {
                    GameLogic.getRequestListener().insertContent(1102, sb.toString());
                } else {
                    isOver = true;
                    canvasEvent.doEvent(5997, String.valueOf(1));
                }
                RmsUtils.rmsReadAndWrite("roleBin", Resources.needSpriteBinTable, Resources.netSpriteBinTable, isOver);
                if (Resources.netSpriteBinTable.size() == 0) {
                    Resources.netSpriteBinTable = new Hashtable();
                }
            }
            if (hasGet) {
                canvasEvent.doEvent(5998, null);
                GameLogic.getRequestListener().sendContent(10, null);
            }
            // 5888 fires on every call, whether or not anything was requested.
            canvasEvent.doEvent(5888, null);
    }

    /***************************************接口  End(interface)*******************************************/
}
