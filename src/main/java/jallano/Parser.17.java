package jallano;
import connect.ResponseListener;

import game.CanvasEvent;
import java.util.Vector;

import main.MainMidlet;
import jallano.item.SellParagraphItem;
import jallano.obj.Mail;
import jallano.sprite.CortegeSprite;
import jallano.sprite.Player;
import jallano.stage.WorldStage;
import util.HashList;
import util.Resources;
import util.StringUtils;
import util.Tools;

/**
 * Handles server responses. Each parser_N splits its message into records on "`B1!" and records
 * into fields on "`B2@", then passes the result to canvasEvent.doEvent under the same number N.
 */
public class Parser implements ResponseListener
{
    private GameLogic gameLogic;
    private CanvasEvent canvasEvent;

    /**
     * 返回SNS关注列表
     */
    private void parser_78(String message)
    {
        //reset
        GameLogic.snsPlayerList[3] = new HashList(4, 4);
        // The slot-3 list was just replaced above. So an empty or unsplittable message still
        // leaves an empty list, and event 78 still fires.
        String[] temp = StringUtils.split(message, "`B1!");
        if(temp != null && temp.length > 0)
        {
            Player player = null;
            for(int i=0; i<temp.length; i++)
            {
                String[] lineInfo = StringUtils.split(temp[i], "`B2@");
                int id = Tools.getInt(lineInfo[0]);
                boolean isPlayerIdMapHasPlayer = true;
                //在playerCache找出玩家
                player = (Player)GameLogic.playerCache.get(String.valueOf(id));
                if(player == null)
                {
                    //创建
                    player = new Player();
                    player.setId(id);
                    isPlayerIdMapHasPlayer = false;
                }
                //赋值
                player.setLevel(Tools.getInt(lineInfo[1]));
                player.setRoleType(Tools.getInt(lineInfo[2]));
                player.setSex(Tools.getInt(lineInfo[3]));
                player.setName(lineInfo[4]);
                player.setOnline(Tools.getInt(lineInfo[5]));
                player.setRealHeadId(lineInfo[6]);

                // A new player goes into the cache only after all its fields are set, keyed by the
                // parsed id (e.g. field "007" is keyed as "7").
                if(!isPlayerIdMapHasPlayer)
                    GameLogic.playerCache.add(String.valueOf(id), player);

                player.setShowOnlineType(true);
                // The list index 3 passed here matches the snsPlayerList slot being filled.
                player.setBackStr(GameLogic.getSnsPlayerBackStr(player, 3));
                GameLogic.snsPlayerList[3].add(String.valueOf(player.getId()), player);
            }
        }
        canvasEvent.doEvent(78, null);
    }
    /**
     * 返回SNS转入、偷窥、仇敌、私聊黑名单
     */
    private void parser_780(String message)
    {
        String[] temp = StringUtils.split(message, "`B1!");
        if(temp.length > 0)
        {
            canvasEvent.doEvent(780, temp);
        }
    }

    /**
     * SNS离开返回
     */
    private void parser_781(String message)
    {
        String[] temp = StringUtils.split(message, "`B1!");
        int[] idList = new int[temp.length];

        for(int i=0; i<idList.length; i++)
        {
            idList[i] = Tools.getInt(temp[i]);
        }
        canvasEvent.doEvent(781, idList);
    }

    /**
     * 返回SNS踩人列表
     */
    private void parser_79(String message)
    {
        String[] temp = StringUtils.split(message, "`B1!");
        if(temp == null || temp.length <= 0)
            return;

        Player player = null;
        for(int i=0; i<temp.length; i++)
        {
            String[] lineInfo = StringUtils.split(temp[i], "`B2@");
            //在playerCache找出玩家
            player = (Player)GameLogic.playerCache.get(lineInfo[0]);
            if(player != null)
            {
                //赋值
                player.setShowOnlineType(true);
                player.setBackStr(GameLogic.getSnsPlayerBackStr(player, 2));
                player.setOnline(Tools.getInt(lineInfo[1]));
            }
        }
    }

    /**
     * 查看仇人列表返回
     * @param message
     */
    private void parser_8002(String message) 
    {
        String[] temp = StringUtils.split(message, "`B1!");
        if(temp.length > 0)
        {
            Vector enemyList = new Vector(temp.length, 4);
            for(int i=0; i<temp.length; i++)
            {
                String[] lineInfo = StringUtils.split(temp[i], "`B2@");
                //创建玩家对象
                Player p = new Player();
                p.addDesc("8002_sid", lineInfo[0]);//服ID
                // An empty server name means the player is on the same server. Then no
                // "8002_sname" entry is stored and no bracketed server prefix is shown.
                if(!lineInfo[1].equals(""))
                    p.addDesc("8002_sname", lineInfo[1]);//服名
                p.addDesc("8002_lid", lineInfo[2]);//同服玩家ID
                p.setId(Tools.getInt(lineInfo[3]));//id
                p.setName(lineInfo[4]);//名
                p.setLevel(Tools.getInt(lineInfo[5]));//等级
                p.addDesc("8002_state", lineInfo[6]);//状态
                // 显示
                StringBuffer name = new StringBuffer();
                if(lineInfo[1] != null && !lineInfo[1].equals(""))//不同服
                {
                    name.append("[c=ffffff][");
                    name.append(lineInfo[1]);
                    name.append("][/c]");
                }
                // State 0 gets the pale colour and a gift icon; any other state is bright yellow
                // with no icon.
                int state = Tools.getInt(lineInfo[6]);
                if(state == 0)
                    name.append("[c=ffffa3]");
                else
                    name.append("[c=ffff00]");
                name.append(p.getName());//名字
                name.append("[/c]");
                // For example, name "A", level 5, state 0, same server gives
                // "[c=ffffa3]A[/c][l]5[/l][i=3]icon/gift.hf[/i]".
                name.append("[l]" + p.getLevel() + "[/l]");//等级
                if(state == 0)
                    name.append("[i=3]icon/gift.hf[/i]");
                p.setToStringResult(name.toString());
                //添加到玩家列表
                enemyList.addElement(p);
            }
            canvasEvent.doEvent(8002, enemyList);
        }
        else
        {
            canvasEvent.doEvent(8002, null);
        }
    }

    /**
     * 复仇范围内找不到可复仇玩家
     * @param message
     */
    private void parser_8003(String message)
    {
        canvasEvent.doEvent(8003, message);
    }

    /**
     * 轿夫列表返回
     * @param message
     */
    private void parser_8005(String message)
    {
        String[] temp = StringUtils.split(message, "`B1!");
        if(temp.length > 0)
        {
            Vector cortegeList = new Vector(temp.length, 4);
            for(int i=0; i<temp.length; i++)
            {
                String[] lineInfo = StringUtils.split(temp[i], "`B2@");
                //创建Sprite对象
                CortegeSprite cortegeSprite = new CortegeSprite(0, 0);

                //赋值
                cortegeSprite.setId(Tools.getInt(lineInfo[0]));
                cortegeSprite.setName(lineInfo[1]);
                cortegeSprite.setSingleSmallHeader(lineInfo[3]);
                cortegeSprite.setSex(Tools.getInt(lineInfo[4]));
                cortegeSprite.setLvl(Tools.getInt(lineInfo[5]));
                cortegeSprite.setRoletype(Tools.getInt(lineInfo[6]));
                // Fields 7 and 8 set both current and max values, so the sprite starts at full hp
                // and mp.
                cortegeSprite.setHp(Tools.getInt(lineInfo[7]));
                cortegeSprite.setHp_max(Tools.getInt(lineInfo[7]));
                cortegeSprite.setMp(Tools.getInt(lineInfo[8]));
                cortegeSprite.setMp_max(Tools.getInt(lineInfo[8]));
                cortegeSprite.setSort(Tools.getInt(lineInfo[9]));
                cortegeSprite.setFightState(Tools.getInt(lineInfo[10]));
                cortegeSprite.setState(Tools.getInt(lineInfo[11]));
                cortegeSprite.setIntr(lineInfo[12]);
                //设置资源
                if(lineInfo[2] != null && !lineInfo[2].equals(""))
                {
                    String[] cortegeRes = StringUtils.split(lineInfo[2], "|");
                    cortegeSprite.setResArray(cortegeRes);
                    Resources.checkRoleConfig(cortegeRes, cortegeSprite.spriteHasAction(), true, 2);
                }
                else
                {
                    Resources.checkCortegeSpriteLikeRoleSpriteRes(cortegeSprite, true, 2);
                }
                // The default action is set only after the resource check, for both branches.
                cortegeSprite.initDefault(GameLogic.actionName[0], true);
                //添加到轿夫列表
                cortegeList.addElement(cortegeSprite);
            }
            canvasEvent.doEvent(8005, cortegeList);
        }
        else
        {
            canvasEvent.doEvent(8005, null);
        }
    }

    /**
     * 回轿夫
     * @param message
     */
    private void parser_8007(String message) 
    {
        String[] temp = StringUtils.split(message, "`B1!");
        if(temp.length > 0)
        {
            canvasEvent.doEvent(8007, temp[1]);
        }
    }

    /**
    * 处理自己临时坐标点
    * @param message
    */
    private void parser_8008(String message) 
    {
        // The flag is true only when the message parses to exactly 1.
        WorldStage.getMySprite().setResetPoint(Tools.getInt(message)==1);
        canvasEvent.doEvent(8008, null);
    }

    /**
     * 我要的，查询邮件
     */
    private void parser_801(String message, int eventType) 
    {
        // The event number comes from the caller rather than being fixed, so the mail list goes
        // out under whatever event was requested.
        String[] temp = StringUtils.split(message, "`B1!");
        if(temp.length > 0)
        {
            Vector mailList = new Vector(4, 4);
            for(int i=0; i<temp.length; i++)
            {
                String[] lineInfo = StringUtils.split(temp[i], "`B2@");
                //创建邮件对象
                Mail mail = new Mail();

                mail.setId(Tools.getInt(lineInfo[0]));//id
                // A mail starts as state 1 and drops to 0 as soon as any attached product is
                // unextracted. That state then picks the list-line colours below.
                mail.setState(1);
                mail.setDate(lineInfo[2]);//日期
                mail.setSenderId(Tools.getInt(lineInfo[3]));//发送者id
                mail.setSenderName(lineInfo[4]);//发送者
                mail.setMessage(lineInfo[5]);//发送内容
                //物品信息
                String[] productTemp = StringUtils.split(lineInfo[6], "`B3#");
                if(productTemp != null && productTemp.length > 0)
                {
                    Vector productList = new Vector(4, 4);
                    for(int j=0; j<productTemp.length; j++)
                    {
                        String[] productLineInfo = StringUtils.split(productTemp[j], "`B4$");
                        int state = Tools.getInt(productLineInfo[0]);
                        int type = Tools.getInt(productLineInfo[1]);
                        int Id = Tools.getInt(productLineInfo[2]);
                        String name = productLineInfo[3];
                        int num = Tools.getInt(productLineInfo[5]);
                        int price = Tools.getInt(productLineInfo[6]);
                        StringBuffer node = new StringBuffer();
                        // Type 3 uses a role image from field 4, type 0 the silver icon, and any
                        // other type an item icon from field 4.
                        if(type == 3)//role
                            node.append("[i=3]role/" + productLineInfo[4] + ".hf[/i]   ");
                        else if(type == 0)//银两
                            node.append("[i=3]r/y.hf[/i]   ");
                        else//物品
                            node.append("[i=3]icon/" + productLineInfo[4] + ".hf[/i]   ");
                        if(state == 0)//未提取
                        {
                            mail.setState(0);
                            node.append(name);
                            // The count is shown only for more than one unit.
                            if(num > 1)
                            {
                                node.append("[[c=ffff00]");
                                node.append(num);
                                node.append("[/c]个]");
                            }
                            // A price of 0 marks a gift; otherwise the silver price needed to
                            // extract is shown.
                            if(price == 0)//赠送
                                node.append("[赠送]");
                            else//提取需
                                node.append("[提取需[i=3]r/y.hf[/i][n=9]" + price + "[/n]银两]");
                        }
                        else//已提取
                        {
                            // Extracted products are greyed out, with only the count kept in
                            // yellow.
                            if(num > 1)
                            {
                                node.append("[c=aaaaaa]");
                                node.append(name);
                                node.append("[/c][[c=ffff00]");
                                node.append(num);
                                node.append("[/c][c=aaaaaa]个][已提取][/c]");
                            }
                            else
                            {
                                node.append("[c=aaaaaa]");
                                node.append(name);
                                node.append("[已提取][/c]");
                            }
                        }
                        SellParagraphItem spi = new SellParagraphItem(node.toString(), 1);
                        spi.setState(state);
                        spi.setId(Id);
                        spi.setType(type);
                        spi.setPrice(price);
                        spi.setNum(num);
                        productList.addElement(spi);
                    }
                    mail.setListUnit(productList);
                }
                StringBuffer buff = new StringBuffer();
                // Mail with unextracted products shows a yellow date and the plain sender name;
                // other mail shows a dimmer date and a grey sender.
                if(mail.getState() == 0)
                {
                    buff.append("[c=ffff00][");
                    buff.append(lineInfo[2]);
                    buff.append("][/c]");
                    buff.append(lineInfo[4]);
                }
                else
                {
                    buff.append("[c=dede00][");
                    buff.append(lineInfo[2]);
                    buff.append("][/c][c=cccccc]");
                    buff.append(lineInfo[4]);
                    buff.append("[/c]");
                }
                mail.setListContent(buff.toString());
                mailList.addElement(mail);
            }
            canvasEvent.doEvent(eventType, mailList);
        }
        else
        {
            canvasEvent.doEvent(eventType, null);
        }
    }

    /**
     * 我要提取，列表
     */
    private void parser_807(String message) 
    {
        String[] temp = StringUtils.split(message, "`B1!");
        if(temp.length > 0)
        {
            // Here the products sit in the seventh "`B1!" segment. They use one delimiter level
            // higher than in the mail list: "`B2@" between products and "`B3#" between fields.
            String[] productTemp = StringUtils.split(temp[6], "`B2@");
            Vector productList = new Vector(4, 4);
            if(productTemp != null && productTemp.length > 0)
            {
                for(int j=0; j<productTemp.length; j++)
                {
                    String[] productLineInfo = StringUtils.split(productTemp[j], "`B3#");
                    int state = Tools.getInt(productLineInfo[0]);
                    int type = Tools.getInt(productLineInfo[1]);
                    int Id = Tools.getInt(productLineInfo[2]);
                    String name = productLineInfo[3];
                    int num = Tools.getInt(productLineInfo[5]);
                    int price = Tools.getInt(productLineInfo[6]);
                    StringBuffer node = new StringBuffer();
                    if(type == 3)//role
                        node.append("[i=3]role/" + productLineInfo[4] + ".hf[/i]   ");
                    else if(type == 0)//银两
                        node.append("[i=3]r/y.hf[/i]   ");
                    else//物品
                        node.append("[i=3]icon/" + productLineInfo[4] + ".hf[/i]   ");
                    if(state == 0)//未提取
                    {
                        node.append(name);
                        if(num > 1)
                        {
                            node.append("[[c=ffff00]");
                            node.append(num);
                            node.append("[/c]个]");
                        }
                        if(price == 0)//赠送
                            node.append("[赠送]");
                        else//提取需
                            node.append("[提取需[i=3]r/y.hf[/i][n=9]" + price + "[/n]银两]");
                    }
                    else//已提取
                    {
                        if(num > 1)
                        {
                            node.append("[c=aaaaaa]");
                            node.append(name);
                            node.append("[/c][[c=ffff00]");
                            node.append(num);
                            node.append("[/c][c=aaaaaa]个][已提取][/c]");
                        }
                        else
                        {
                            node.append("[c=aaaaaa]");
                            node.append(name);
                            node.append("[已提取][/c]");
                        }
                    }
                    SellParagraphItem spi = new SellParagraphItem(node.toString(), 1);
                    spi.setState(state);
                    spi.setId(Id);
                    spi.setType(type);
                    spi.setPrice(price);
                    spi.setNum(num);
                    productList.addElement(spi);
                }
            }
            // The list may be empty and the event is still sent. When the split yields no
            // segments, no event is sent at all.
            canvasEvent.doEvent(807, productList);
        }
    }

    /**
     * 退出游戏
     */
    private void parser_808(String message)
    {
        // The app is shut down with the exit URL from Resources.
        MainMidlet.instance.destroyApp(Resources.getResources().getExitUrl());
    }

    /**
     * 提示信息
     *
     * @param message
     */
    private void parser_809(String message)
    {
        gameLogic.showAlert(message, 10);
    }

}
