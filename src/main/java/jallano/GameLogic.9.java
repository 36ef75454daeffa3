package jallano;
import connect.ErrorListener;
import game.AlertSoftKeyListener;
import game.CanvasControlListener;
import game.CanvasEvent;
import game.KeyListener;
import game.Stage;
import game.menu.Menu;
import game.menu.MenuButtonListener;
import game.menu.MenuItem;
import game.menu.MenuSeparator;
import game.menu.MenuTree;
import jallano.obj.ObjectSG;
import jallano.stage.BaseStage;
import jallano.stage.WorldStage;
import util.HashList;
import util.Resources;

public class GameLogic  implements ErrorListener,AlertSoftKeyListener,CanvasEvent,KeyListener,MenuButtonListener,ReloadStageListener,TextBoxListener
{
    private static CanvasControlListener canvasControlListener;

    public static int payForChannel = 0;

    String[]  menuStr0 = new String[]{"属性", "装备", "物品", "副将", "技能","坐骑","称号","性格","生平"};
    public static String[]  menuStr2;
    String[]  menuStr3 = new String[]{ "发邮包", "邮箱", "市场", "摊位"};
    String[]  baidumenuStr5 = new String[]{"系统信息"};
    String[]  menuStr71 = new String[]{ "重置坐标", "充值卡充值", "龙宁子","游戏设置", "更换角色", "退出游戏"};

    public static String[]  rightMenuStr;

    public static HashList myObjectSG;

    public static WorldStage worldStage;
    public  Stage initWorld()
    {
        final WorldStage stage = new WorldStage();

        // Index 0 is the main menu in the top-left corner, index 1 the centered one.
        final Menu[] menu = new Menu[2];

        menu[0] = new Menu(GameLogic.this);
        menu[0].append(new MenuTree("状态",this.menuStr0,false));
        menu[0].append(new MenuSeparator());
        menu[0].append(new MenuItem("军团"));
        menu[0].append(new MenuSeparator());
        menu[0].append(new MenuItem("好友"));
        menu[0].append(new MenuSeparator());
        menu[0].append(new MenuItem("任务"));
        menu[0].append(new MenuSeparator());
        menu[0].append(new MenuTree("交易",this.menuStr3,false));
        menu[0].append(new MenuSeparator());
        menu[0].append(new MenuTree("排行",menuStr2,false));
        menu[0].append(new MenuSeparator());
        menu[0].append(new MenuTree("活动",menuStr4,false));
        menu[0].append(new MenuSeparator());
        menu[0].append(new MenuItem("财神"));
        menu[0].append(new MenuSeparator());
        // Only payForChannel 2 swaps in the one-entry guide list; any other value, including the
        // default 0, uses menuStr5.
        if(payForChannel == 2)
        {
            menu[0].append(new MenuTree("指南",this.baidumenuStr5,false));
        }else{
            menu[0].append(new MenuTree("指南",this.menuStr5,false));
        }
        menu[0].append(new MenuSeparator());

        // Only cid "5524" gets the extended system list; getCid must not return null here.
        if(Resources.getResources().getCid().equals("5524")){
            menu[0].append(new MenuTree("系统",this.menuStr71,false));
        }else{
            menu[0].append(new MenuTree("系统",this.menuStr7,false));
        }
        menu[0].setToLeftTopCorner();

        menu[1] = new Menu(GameLogic.this);
        // rightMenuStr and menuStr2 are static with no initializer here, so they are null unless
        // assigned before initWorld runs.
        menu[1].append(rightMenuStr);
        menu[1].setToCenter();
        stage.appendMenu(menu);
        // The static field holds only the latest stage built, replacing any earlier one.
        worldStage = stage;

        return worldStage;
    }

    /**
     * 以对象id为键把对象插入myObjectSG的指定位置
     * @param object 要存入的对象
     * @param index 插入位置
     */
    public void insertObjectSG(ObjectSG object, int index){
        myObjectSG.insertElementAt(String.valueOf(object.getId()), object, index);
    }

    @Override
    public void keyPressed(int keyCode, int j)
    {
        // Keys reach a stage only when its type is above zero, and such a stage must be a
        // BaseStage or the cast fails; canvasControlListener must already be set.
        if(canvasControlListener.getCurrentStage().getStageType() > 0) {
            stageKeyPressed((BaseStage)canvasControlListener.getCurrentStage(), keyCode, j);
        }
    }

}
