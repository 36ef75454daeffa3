package jallano;
import connect.ResponseListener;

import game.CanvasEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import jallano.obj.ActivityInfo;
import jallano.obj.Arming;
import jallano.obj.ListUnit;
import jallano.obj.ObjectSG;
import jallano.obj.Server;
import jallano.sprite.Player;
import jallano.sprite.RoleSprite;

import util.Base64;
import util.HashList;
import util.Resources;
import util.StringUtils;
import util.Tools;

/**
 * Each parser_N method turns the server response with the same number into objects and passes them
 * to canvasEvent.doEvent, mostly under that number. Records are split on `B1!, their fields on
 * `B2@, and nested lists on `B3# and then `B4$. A field missing from a record throws an index
 * exception rather than being skipped.
 */
public class Parser implements ResponseListener
{
    /** 数据保存线程*/
    private DataSaveThread dataSaveThread = new DataSaveThread();
    private GameLogic gameLogic;
    private CanvasEvent canvasEvent;

    /** 服务器信息*/
    private void parser_4(String str)
    {
        // An empty or null split returns before event 4 fires, so the listener gets no server list
        // at all.
        String s[] = StringUtils.split(str, "`B1!");
        if (s == null || s.length <= 0)
        {
            return;
        }

        Object obj;
        RoleSprite[] server;
        obj = new Vector(4, 4);
        for (int j = 0; j < s.length; j++)
        {
            // A server record needs at least 11 fields; a[10] holds that server's role list.
            String a[] = StringUtils.split(s[j], "`B2@");
            Server srv = new Server();
            srv.setLastServerSign(Tools.getInt(a[0]));
            srv.setServerId(Tools.getInt(a[1]));
            srv.setServerName(a[2]);
            srv.setServerIp(a[3]);
            srv.setServerPath(a[4]);
            srv.setState(Tools.getInt(a[5]));
            srv.setIntr(a[6]);
            srv.setState2(Tools.getInt(a[7]));
            srv.setSendNumber(a[8]);
            srv.setSendContent(a[9]);
            String b[] = StringUtils.split(a[10], "`B3#");
            // A server whose role list is empty never has setRoleSprite called.
            if (b != null && b.length > 0)
            {
                server = new RoleSprite[b.length];
                for (int i = 0; i < b.length; i++)
                {
                    // Each role needs at least 12 fields, from c[0] to c[11].
                    String c[] = StringUtils.split(b[i], "`B4$");
                    server[i] = new RoleSprite(21, 38);
                    server[i].setId(Tools.getInt(c[0]));
                    server[i].setName(c[1]);
                    server[i].setSex(Tools.getInt(c[2]));
                    server[i].setRoletype(Tools.getInt(c[3]));
                    server[i].setLvl(Tools.getInt(c[4]));
                    server[i].setCurrentMapId(Tools.getInt(c[5]));
                    server[i].setCurrentMapName(c[6]);
                    server[i].setAllowLogin(Tools.getInt(c[7]));
                    server[i].setAllowIntr(c[8]);
                    server[i].setCurrentMapFirghtType(Tools.getInt(c[9]));
                    server[i].setArmingLevel(Tools.getInt(c[10]));
                    server[i].setRealHeadId(c[11]);
                    // The returned image is not used. The call only loads the head image by id
                    // before the sprite resources are checked.
                    Resources.getResources().getRHeadImage(c[11]);
                    Resources.checkRoleSpriteRes(server[i], false, 0);
                    server[i].initDefault(GameLogic.actionName[0], true);
                }

                srv.setRoleSprite(server);
            }
            ((Vector) obj).addElement(srv);
        }

        canvasEvent.doEvent(4, obj);
    }

    /** 装备升级操作结果*/
    private void parser_41005(String str)
    {
        if (str != null)
        {
            // The removed key is built as "6." plus the response text, e.g. "6.123" for "123".
            // Event 41005 fires even when str is null.
            GameLogic.myArmingObject.removeByKey(6 + "." + str);
        }
        canvasEvent.doEvent(41005, str);
    }

    /** 升级装备结果*/
    private void parser_41010(String str)
    {
        String s[] = StringUtils.split(str, "`B1!");
        if (s != null && s.length > 0)
        {
            Vector vector = new Vector(s.length, 4);
            for (int i = 0; i < s.length; i++)
            {
                String as[] = StringUtils.split(s[i], "`B2@");
                ListUnit js = new ListUnit();
                js.setId(Tools.getInt(as[0]));
                int wuqiId = Tools.getInt(as[3]);
                int num = Tools.getInt(as[4]);
                js.setSign2(num);
                js.setSign(wuqiId);
                StringBuffer buffer = new StringBuffer();
                buffer.append("[c=00ff00]");
                buffer.append("<");
                // The prefix follows num: below 10 gives "一转", from 10 to 99 gives "二转", and 100
                // or more gives no prefix. For example, num 5 with as[1]="攻击+" and as[2]="12" and
                // wuqiId 0 shows <一转 name> followed by 攻击+12% in green.
                if(num<10)
                    buffer.append("一转 ");
                else if(num<100)
                    buffer.append("二转 ");
                // as[0] is used as an index into skillName, so it must lie inside that array.
                buffer.append(GameInfo.skillName[Tools.getInt(as[0])]);
                buffer.append(">");
                buffer.append("[/c] ");
                if(wuqiId == 0)
                    buffer.append("[c=00ff00]");
                buffer.append(as[1]);
                buffer.append(as[2]);
                buffer.append("%");
                if(wuqiId == 0)
                    buffer.append("[/c] ");
                // Only a positive wuqiId adds the repair note. A value of 0 colours the value
                // green instead.
                if (wuqiId > 0) {
                    buffer.append("(需修补" + wuqiId + ")");
                }
                js.setListContent(buffer.toString());
                vector.addElement(js);
            }

            canvasEvent.doEvent(41010, vector);
        } else
        {
            canvasEvent.doEvent(41010, null);
        }
    }

    /** 载入更新信息*/
    private void parser_5(String str)
    {
        String s[] = StringUtils.split(str, "`B1!");
        if (s == null && s.length != 2)
        {
            return;
        } else
        {
            GameLogic.updataStr = s;
            return;
        }
    }

    /**
     * 玩家自定义头像
     * 
     * */
    private void parser_500(String str)
    {
        String s[] = StringUtils.split(str, "`B1!");
        if (s.length > 0)
        {
            Hashtable realheads = new Hashtable();
            for(int i=0;i<s.length;i++){
                String a[]=StringUtils.split(s[i], "`B2@");
                // Entries that do not have exactly two fields, or whose image text is empty, are
                // skipped with no event. A bad Base64 payload or invalid image data throws out of
                // the whole loop.
                if(a!=null && a.length == 2 && !a[1].equals("")){
                    String id=a[0];
                    byte [] imagedata=Base64.decode(a[1]);
                    // This runs before the new image is added to the cache for this id.
                    Resources.doHasRealHeadInRmsCache(id);
                    // The zoomed image goes to the memory cache while the raw decoded bytes are
                    // saved, so the stored copy stays unscaled.
                    Resources.addRHeadImageCache(id,Resources.zoomImage(Image.createImage(imagedata, 0, imagedata.length)));
                    dataSaveThread.save(1,id,imagedata);
                }
            }
        } else
        {
            return;
        }
    }

    /**
     *装备图标更新
     *
     * */
    private void parser_501(String str)
    {
        String s[] = StringUtils.split(str, "`B1!");
        if (s.length > 0)
        {
            for(int i=0;i<s.length;i++){
                String a[]=StringUtils.split(s[i], "`B2@");
                if(a!=null && a.length == 2 && !a[1].equals("")){
                    String id=a[0];
                    byte [] imagedata=Base64.decode(a[1]);

                    Resources.addStageTempImageCache(id,Resources.zoomImage(Image.createImage(imagedata, 0, imagedata.length)));
                    // Removing the id from shortIconList means the icon is no longer looked up as
                    // missing once its image is cached.
                    GameLogic.shortIconList.removeByKey(id);
                    //保存到rms
                    dataSaveThread.save(6,id,imagedata);
                }
            }
        } else
        {
            return;
        }

    }

    /**
     * 角色的显示，武器
     *
     * */
    private void parser_502(String str)
    {
        String a[] = StringUtils.split(str, "`B1!");
        if (a.length < 1)
            return;
        canvasEvent.doEvent(502, a);
    }

    /**
     * 服务器端的头像
     * 
     * */
    private void parser_503(String str)
    {
        String a[] = StringUtils.split(str, "`B1!");
        if (a.length < 1)
            return;
        canvasEvent.doEvent(503, a);
    }

    /**
     * 战场地图图标更新
     * 
     * */
    private void parser_505(String str)
    {
        String s[] = StringUtils.split(str, "`B1!");
        if (s.length > 0)
        {
            for(int i=0;i<s.length;i++){
                String a[]=StringUtils.split(s[i], "`B2@");
                if(a!=null && a.length == 2 && !a[1].equals("")){
                    String id=a[0];
                    byte [] imagedata=Base64.decode(a[1]);

                    // Same handling as parser_501: cache the zoomed image, drop the id from
                    // shortIconList and save the raw bytes as type 6.
                    Resources.addStageTempImageCache(id,Resources.zoomImage(Image.createImage(imagedata, 0, imagedata.length)));
                    GameLogic.shortIconList.removeByKey(id);
                    //保存到rms
                    dataSaveThread.save(6,id,imagedata);
                }
            }
        } else
        {
            return;
        }
    }

    /**
     * 副职和分享
     */
    private void parser_50600(String str)
    {
        // This response uses "#" between records and "|" between fields, not the `B separators.
        String[] s = StringUtils.split(str, "#");
        if (s.length > 0) {
            HashList hash = new HashList(4, 4);

            for (int i = 0; i < s.length; i++) {
                String t[] = StringUtils.split(s[i], "|");
                if (t != null) {
                    ObjectSG objectSG = new ObjectSG(7);
                    objectSG.setId(Tools.getInt(t[0]));
                    objectSG.setName(t[1]);
                    objectSG.setDesc(t[2]);
                    objectSG.setPic(t[3]);
                    objectSG.setPrice(Tools.getInt(t[4]));

                    objectSG.setLevel(Tools.getInt(t[5]));
                    objectSG.setPriceType(Tools.getInt(t[6]));
                    hash.add(t[0], objectSG);
                }
            }
            canvasEvent.doEvent(50600, hash);
        } else {
            canvasEvent.doEvent(50600, null);
        }
    }

    /** 宝箱活动，解密成功后返回结果，50999代表解密成功，51000重列表更新*/
    private void parser_51000(String str)
    {
        String s[] = StringUtils.split(str, "`B1!");

        // Anything other than exactly four parts is dropped without firing either event.
        if (s.length <= 0 || s.length != 4)
            return;
        String showStr = "[c=00ff00]" + s[1] + "[/c]：" + s[2];
        // Event 50999 always fires before event 51000, even when the equipment list that follows
        // is empty.
        canvasEvent.doEvent(50999, showStr);

        String eququipStrs[] = StringUtils.split(s[3], "`B2@");
        if (eququipStrs.length > 0)
        {
            HashList hash = new HashList(4, 4);

            for (int i = 0; i < eququipStrs.length; i++)
            {
                String t[] = StringUtils.split(eququipStrs[i], "|");
                if (t != null)
                {
                    Arming objectSG = new Arming();
                    /*obj_id，装备名称,装备类型,图片名称,重量,售价,状态,描述,气血,内力,力量,灵力,等级,
base_id，
roletype 兵种标识*/
                    objectSG.setId(Tools.getInt(t[0]));
                    objectSG.setName(t[1]);
                    objectSG.setTypeId(Tools.getInt(t[2]));
                    objectSG.setPic(t[3]);
                    objectSG.setWeight(Tools.getInt(t[4]));
                    objectSG.setPrice(Tools.getInt(t[5]));
                    objectSG.setPriceType(0);
                    objectSG.setEffect(t[6]);
                    objectSG.setDesc(t[7]);
                    objectSG.setN_qx(Tools.getInt(t[8]));
                    objectSG.setN_jl(Tools.getInt(t[9]));
                    objectSG.setN_ll(Tools.getInt(t[10]));
                    objectSG.setN_mj(Tools.getInt(t[11]));
                    objectSG.setN_level(Tools.getInt(t[12]));
                    objectSG.setBase_id(Tools.getInt(t[13]));
                    objectSG.setRoleType(Tools.getInt(t[14]));
                    objectSG.setBuildObjectId(Tools.getInt(t[15]));

                    objectSG.setBuildPrice(Tools.getInt(t[16]));
                    objectSG.setLevel(Tools.getInt(t[17]));
                    objectSG.setOperationType(Tools.getInt(t[18]));
                    objectSG.setPerLvlId(Tools.getInt(t[19]));
                    hash.add(t[0], objectSG);
                }
            }
            canvasEvent.doEvent(51000, hash);
        } else
        {
            canvasEvent.doEvent(51000, null);
        }
    }

    /** 领取副职免费修补，返回信息*/
    private void parser_510(String str)
    {
        String s[] = StringUtils.split(str, "`B1!");

        // Only a two-part reply is handled: s[0] is the remaining count and s[1] is the message.
        if (s.length > 0 && s.length == 2)
        {
            int play_count = Tools.getInt(s[0]);
            // Activity state is kept in currentHuoDong under the key "27". It is created on first
            // use and written back after every change.
            ActivityInfo beforeAI = (ActivityInfo) GameLogic.currentHuoDong.get(String.valueOf(27));
            ActivityInfo currentAI = null;
            if (beforeAI == null) {
                currentAI = new ActivityInfo();
                currentAI.setCurrentActivityType(27);
            } else {
                currentAI = beforeAI;
            }
            currentAI.setCount(play_count);
            GameLogic.currentHuoDong.add(String.valueOf(27), currentAI);
            if (play_count > 0)
            {
                // The remaining count is added on a new line only when it is above 0.
                canvasEvent.doEvent(510, s[1] + StringUtils.strret + "剩余次数:" + s[0]);
            } else
            {
                canvasEvent.doEvent(510, s[1]);
            }
        }
    }

    /**
     *商会挑战
     * 
     * */
    private void parser_511(String str)
    {
        // The text is forwarded as event 1000, not 511.
        canvasEvent.doEvent(1000, str);
        //刷新次数
        ActivityInfo beforeAI = (ActivityInfo) GameLogic.currentHuoDong.get(String.valueOf(27));
        ActivityInfo currentAI = null;
        if (beforeAI == null) {
            currentAI = new ActivityInfo();
            currentAI.setCurrentActivityType(27);
        } else {
            currentAI = beforeAI;
        }
        // The count is reset to a fixed 100, whatever the response says.
        currentAI.setCount(100);
        GameLogic.currentHuoDong.add(String.valueOf(27), currentAI);
    }

    /** 宝箱开箱活动，进入时，的基本信息*/
    private void parser_512(String str) {
        String s[] = StringUtils.split(str, "`B1!");
        if (s.length > 0) {
            ActivityInfo beforeAI = (ActivityInfo) GameLogic.currentHuoDong.get(String.valueOf(27));
            ActivityInfo currentAI = null;
            if (beforeAI == null) {
                currentAI = new ActivityInfo();
                currentAI.setCurrentActivityType(27);
            } else {
                currentAI = beforeAI;
            }
            //发报头，取出原来信息报头
            Vector beforeActivityMessage = currentAI.getActivityMessage();
            // The stored message id only moves forward. It becomes the largest time value among
            // the stored and the new items.
            long beforeMessageId = currentAI.getActivityMessageId();
            if (beforeActivityMessage == null) {
                beforeActivityMessage = new Vector(3, 4);
            }

            Vector newActivityMessage = new Vector(3, 4);//从服务器端发过来的
            for (int i = 0; i < s.length; i++) {
                String item[] = StringUtils.split(s[i], "`B2@");
                // Each item is "time`B2@text". item[0] must parse as a long, and only item[1] is
                // kept as a message.
                long activityTime = Tools.getLong(item[0]);
                if (beforeMessageId < activityTime) {
                    beforeMessageId = activityTime;
                }
                newActivityMessage.addElement(item[1]);
            }
            if (newActivityMessage.size() >= 3) {

                for (int i = 0; i < 3; i++) {
                    beforeActivityMessage.addElement(newActivityMessage.elementAt(i));
                }
            } else {
                // When fewer than 3 new messages arrive, the older list is first cut down to the
                // slots that are left. The new messages are then inserted at the front in their
                // original order.
                int availbleCount = 3 - newActivityMessage.size();
                if (beforeActivityMessage.size() > availbleCount) {//保证原来的报头不超过3个
                    Vector tempVector = new Vector(availbleCount);
                    for (int i = 0; i < availbleCount; i++) {
                        tempVector.addElement(beforeActivityMessage.elementAt(i));
                    }
                    beforeActivityMessage = new Vector(3, 4);
                    for (int i = 0; i < tempVector.size(); i++) {
                        beforeActivityMessage.addElement(tempVector.elementAt(i));
                    }
                }
                for (int i = newActivityMessage.size() - 1; i >= 0; i--) {
                    beforeActivityMessage.insertElementAt(newActivityMessage.elementAt(i), 0);
                }
            }

            if (beforeActivityMessage.size() > 3) {
                for (int i = 0; i < beforeActivityMessage.size() - 3; i++) {
                    beforeActivityMessage.removeElementAt(beforeActivityMessage.size() - 1);
                }
            }
            currentAI.setActivityMessage(beforeActivityMessage);
            currentAI.setActivityMessageId(beforeMessageId);
            GameLogic.currentHuoDong.add(String.valueOf(27), currentAI);
            // Only this response's messages are shown at the bottom, not the merged list.
            gameLogic.showBottomAlert(newActivityMessage);
            canvasEvent.doEvent(512, null);
        }
    }

    /** 每日刷新宝箱活动*/
    private void parser_515(String str)
    {
        String s[] = StringUtils.split(str, "`B1!");
        if (s.length > 0)
        {
            ActivityInfo beforeAI = (ActivityInfo) GameLogic.currentHuoDong.get(String.valueOf(27));
            ActivityInfo currentAI = null;
            if (beforeAI == null)
            {
                currentAI = new ActivityInfo();
                currentAI.setCurrentActivityType(27);
            } else
            {
                currentAI = beforeAI;
            }
            // The reply needs at least three parts: s[0] is the map id, s[1] is the text sent with
            // event 515, and s[2] is the count.
            currentAI.setActivityMapId(Tools.getInt(s[0]));

            currentAI.setCount(Tools.getInt(s[2]));
            GameLogic.currentHuoDong.add(String.valueOf(27), currentAI);
            canvasEvent.doEvent(515, s[1]);
        }
    }

    /** 挑战书拍卖活动(浏览拍卖列表)*/
    private void parser_520(String str)
    {
        String s[] = StringUtils.split(str, "`B1!");
        if (s.length > 0)
        {
            Vector vector = new Vector(s.length, 4);
            for (int i = 0; i < s.length; i++)
            {
                String as[] = StringUtils.split(s[i], "`B2@");
                ListUnit js = new ListUnit();
                js.setId(Tools.getInt(as[0]));
                js.setName(as[1]);
                int buyId = Tools.getInt(as[2]);
                js.setSign(buyId);
                StringBuffer buffer = new StringBuffer(); 
                // A buyId of 0 shows the name in white, and any other value shows it in grey.
                if(buyId == 0) {
                    buffer.append("[c=ffffff]");
                    buffer.append(js.getName());
                    buffer.append("[/c]");
                }
                else {
                    buffer.append("[c=bbbbbb]");
                    buffer.append(js.getName());
                    buffer.append("[/c]");
                }
                js.setListContent(buffer.toString());
                vector.addElement(js);
            }

            canvasEvent.doEvent(520, vector);
        } else
        {
            canvasEvent.doEvent(520, null);
        }
    }

    /**
     * 挑战书拍卖活动(获取竞价详细)----查看选中目标
     * 
     * */
    private void parser_521(String str)
    {
        String s[] = StringUtils.split(str, "`B1!");
        if (s.length > 0)
        {
            // The reply needs at least three parts: s[1] is the yellow title and s[2] is the body,
            // followed by an end-of-text marker.
            String showStr = "[c=ffff00]" + s[1] + "[/c]" + StringUtils.strret + s[2]
                    + StringUtils.strret + StringUtils.strret + "[c=00ff00]--------------" + StringUtils.strret 
                    + "<已经是文章结尾>" + StringUtils.strret 
                    + "--------------[/c]";
            canvasEvent.doEvent(521, showStr);
        } else
        {
            canvasEvent.doEvent(521, null);
        }
    }

    /**
     * 挑战书拍卖活动(获取交易详细信息)-----希望买，希望卖
     * 
     * */
    private void parser_559(String str)
    {
        String s[] = StringUtils.split(str, "`B1!");
        if (s.length > 0)
        {
            //0是集市的上限值，1是挑战书数量
            if (s.length == 2) {
                int shiShang[] = {Tools.getInt(s[0]), Tools.getInt(s[1])};
                canvasEvent.doEvent(559, shiShang);
            }else
                canvasEvent.doEvent(559, null);
        } else
        {
            canvasEvent.doEvent(559, null);
        }
    }

    /**
     * 挑战书拍卖活动(获取交易详细信息)-----最新买和最低卖（卖出和求购列表）
     * Vector[]的第一个存放列表对象Vector[0]存放买的信息，Vector[1]放卖的信息
     * Vector[0]和Vector[1]中的对象为ListUnit，ListUnit的setListUnit里面
     * 存放的是Player类对象的列表
     * */
    private void parser_565(String str)
    {
        Vector[] v = new Vector[2];
        v[0] = new Vector(3);   //买的信息
        v[1] = new Vector(3);   //卖的信息
        // A reply of two separators only means there are no buy or sell entries. Event 565 then
        // gets two empty vectors, and 5651 and 5652 do not fire.
        if(str.equals("`B1!" + "`B1!"))
            canvasEvent.doEvent(565, v);
        else
        {
            String s[] = StringUtils.split(str, "`B1!");
            if (s.length > 0)
            {
                long maxBuy = 0; // 最高求购价
                long minSell = 0; // 最低出售价
                for (int i = 0; i < s.length; i++)
                {
                    String t[] = StringUtils.split(s[i], "`B2@");
                    ListUnit listUnit = new ListUnit();
                    // The sign is the record's position in the whole reply, so buy and sell
                    // entries share one index sequence.
                    listUnit.setSign(i);
                    StringBuffer sb = new StringBuffer();
                    int state = Tools.getInt(t[0]);
                    long price = Tools.getLong(t[1]);
                    if (state == 1) {
                        maxBuy = Math.max(maxBuy, price);
                        sb.append("[c=64ff64]求购价:");
                    }else if (state == 2) {
                        // A minSell of 0 means no sell price has been seen yet. If there are no
                        // buy or no sell entries, "0" is sent for that side.
                        if(minSell == 0)
                            minSell = price;
                        else
                            minSell = Math.min(minSell, price);
                        sb.append("[c=ff6b6b]出售价:");
                    }
                    sb.append("[/c]");
                    sb.append("[i=3]r/y.hf[/i]");
                    sb.append("[n=9]");
                    sb.append(t[1]);
                    sb.append("[/n]");
                    if (state == 1) {
                        sb.append("[c=64ff64]求[/c] ");
                        sb.append("[n]");
                        sb.append(t[2]);
                        sb.append("[/n][c=64ff64]个[/c]");
                    }else if (state == 2) {
                        sb.append("[c=ff6b6b]售[/c] ");
                        sb.append("[n]");
                        sb.append(t[2]);
                        sb.append("[/n][c=ff6b6b]个[/c]");
                    }
                    listUnit.setParagraph(sb.toString());
                    // t[3] lists the players behind this price. Each player needs 8 fields: zs[5]
                    // is the day count, zs[6] the quantity and zs[7] the head id.
                    String pp[] = StringUtils.split(t[3], "`B3#");

                    if (pp.length > 0)
                    {
                        Vector ot = new Vector(pp.length, 4);
                        for (int j = 0; j < pp.length; j++)
                        {
                            String zs[] = StringUtils.split(pp[j], "`B4$");

                            Player p = new Player();
                            p.setId(Tools.getInt(zs[0]));
                            p.setName(zs[1]);
                            p.setRoleType(Tools.getInt(zs[2]));
                            p.setSex(Tools.getInt(zs[3]));
                            p.setLevel(Tools.getInt(zs[4]));
                            p.setRealHeadId(zs[7]);
                            StringBuffer temp = new StringBuffer();
                            if (state == 1) {
                                temp.append("[c=64ff64][");
                                temp.append(zs[5]);
                                temp.append("日求购[/c] ");
                                temp.append("[n]");
                                temp.append(zs[6]);
                                temp.append("[/n][c=64ff64]个][/c]");
                            }else if (state == 2) {
                                temp.append("[c=ff6b6b][");
                                temp.append(zs[5]);
                                temp.append("日出售[/c] ");
                                temp.append("[n]");
                                temp.append(zs[6]);
                                temp.append("[/n][c=ff6b6b]个][/c]");
                            }
                            p.setBackStr(temp.toString());
                            ot.addElement(p);
                        }
                        listUnit.setListUnit(ot);
                    }

                    // Records whose state is neither 1 nor 2 get no colour tag and are left out of
                    // both vectors.
                    if (state == 1)
                        v[0].addElement(listUnit);
                    else if (state == 2)
                        v[1].addElement(listUnit);

                }
                // Both totals are sent as strings before event 565 fires.
                canvasEvent.doEvent(5651, String.valueOf(maxBuy));
                canvasEvent.doEvent(5652, String.valueOf(minSell));
            }
            canvasEvent.doEvent(565, v);
        }
    }

}
