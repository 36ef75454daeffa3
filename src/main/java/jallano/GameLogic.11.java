package jallano;

import alipay.BaseHelper;
import alipay.MobileSecurePayHelper;
import alipay.MobileSecurePayer;
import alipay.Rsa;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.hytc.lwsg.spritelges.R;
import connect.ErrorListener;

import game.Alert;
import game.AlertSoftKeyListener;
import game.CanvasControlListener;
import game.CanvasEvent;
import game.KeyListener;
import game.menu.MenuButtonListener;

import java.net.URLEncoder;
import java.util.Vector;

import main.MainMidlet;
import jallano.obj.Task;
import jallano.stage.BaseStage;
import util.Config;
import util.HashList;
import util.Resources;
import util.RmsUtils;

public class GameLogic implements ErrorListener,AlertSoftKeyListener,CanvasEvent,KeyListener,MenuButtonListener,ReloadStageListener,TextBoxListener {
    public static final int[] showPersonNum;


    private static CanvasControlListener canvasControlListener;
    public static HashList taskList;

    public static Handler mHandler = null;

    private ProgressDialog mProgress = null;
    public static int[] bodyArming;
    public static Config config;
    private static int fightAskId;

    public int pointerPressed(int x, int y) {
        if(canvasControlListener.getCurrentStage().getStageType()>0){
            return stagePointerPressed((BaseStage) canvasControlListener.getCurrentStage(),x,y);
        }
        return 0;
    }

    public void repeatPaper(int id, String paper, int command, Object data) {
        changeStage(canvasControlListener.getCurrentStage().getPerStage(),id,paper,command,data);//设置上一个关卡的操作为当前关卡的处理
    }

    public void reload(){
        BaseStage stage=(BaseStage)canvasControlListener.getCurrentStage();
        if(stage!=null){
            switch(stage.getStageType()){
                case 1:
                    initStage(stage);
                    break;
                case 2:
                    initStage(stage);
                    break;
            }
        }
    }

    public void reportError(String content) {
        canvasControlListener.showAlert(new Alert(content,2,this));
    }

    public void reportMessage(String content) {
        canvasControlListener.showAlert(new Alert(content,11,this));
    }

    public void setBodyArming(int[] arming){
        bodyArming=arming;
    }

    public void setShowPersonNumConfig(int num){//人员显示数目
        for(int i=0;i<showPersonNum.length;i++){
            if(num==showPersonNum[i]){
                config.setShowPersonSetType(i);
                break;
            }
        }
        RmsUtils.saveConfig(config);
    }
    public void setStrangeSetConfig(int type){//陌生人聊天、寄信
        config.setStrangeChatSetType(type&1);
        config.setStrangeMailSetType((type>>>1)&1);
        RmsUtils.saveConfig(config);
    }

    public void setTask(Task task){
        if(taskList==null){
            taskList=new HashList(4,4);
        }
        if(taskList.size()==0){
            taskList.add(String.valueOf(task.getTaskId()),task);
            return;
        }
        if(taskList.get(String.valueOf(task.getTaskId()))==null){
            if(task.getType()==1){
                if(((Task)taskList.elementAt(0)).getType()==2)
                    taskList.insertElementAt(String.valueOf(task.getTaskId()),task,1);
                else
                    taskList.insertElementAt(String.valueOf(task.getTaskId()),task,0);
            }else if(task.getType()==2){
                taskList.insertElementAt(String.valueOf(task.getTaskId()),task,0);
            }else{
                int num=0;
                for(int i=0;i<taskList.size();i++){
                    Task listTask=(Task)taskList.elementAt(i);
                    num=i+1;
                    if(listTask.getType()==0&&task.getTaskId()<=listTask.getTaskId())
                        break;
                }
                taskList.insertElementAt(String.valueOf(task.getTaskId()),task,num);//按任务号插入到相应位置
            }
        }else{
            taskList.add(String.valueOf(task.getTaskId()),task);//已有该任务,则更新数据
        }
    }

    public void setText(String content) {
        if(canvasControlListener.getCurrentStage().getStageType()!=14&&canvasControlListener.getCurrentStage().getStageType()!=15){
            canvasControlListener.showAlert(new Alert("已向对方发起切磋请求,请等待对方同意",25,this));
            getRequestListener().sendContent(2010,String.valueOf(fightAskId)+"`B1!"+"0"+"`B1!"+content);
            fightAskId=0;
        }else{
            if(content!=null&&!content.trim().equals("")){//判断评论内容是否为空
                canvasControlListener.showAlert(new Alert("已发送",25,this));
                getRequestListener().sendContent(canvasControlListener.getCurrentStage().getStageType()==14?752:753,content);
            }
        }
    }

    public void showAlert(String content, int type) {
        canvasControlListener.showAlert(new Alert(content, type,this));
    }

    public void showBottomAlert(Vector alertVc) {
        canvasControlListener.showBottomAirAlert(alertVc);
    }

    public void showTopAlert(Vector alertVc) {
        canvasControlListener.showTopAirAlert(alertVc);
    }

    class DoExit extends Thread{
        private long waitTime=6000;
        private long startTime=System.currentTimeMillis();

        public void run(){
            while(System.currentTimeMillis()-startTime<waitTime){
                try {
                    sleep(1000L);
                } catch (Exception e) {
                    MainMidlet.instance.notifyDestroyed();
                }
            }
            MainMidlet.instance.destroyApp(Resources.getResources().getExitUrl());
        }
    }
    class SendMessage extends Thread{
        private String phoneNum,message;

        SendMessage(String phoneNum,String message){
            this.phoneNum=phoneNum;
            this.message=message;
        }
        public void run(){
            try{
				SmsManager.getDefault().sendTextMessage(phoneNum, null, message, null, null);
                alertMessage("短信已发送");
            }catch(Exception e){
                alertMessage("短信发送失败");
            }
        }
    }
	
	String sign(String signType, String content) {
        return Rsa.sign(content, "YOUR_RSA_PRIVATE_KEY");
    }

	public void userPay(final Bundle data, int requestCode, String content) {

		if (requestCode == 1) {
			try {
				MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(
						MainMidlet.instance);
				boolean isMobile_spExist = mspHelper.detectMobile_sp();

				if (!isMobile_spExist)
					return;

				String orderInfo = GetOrderInfo(data.getString("seller"),
						data.getString("order_id"),
						data.getString("product_name"),
						data.getString("rmb"), data.getString("callbackurl"));

				String signType = getSignType();
				String strSign = sign(signType, orderInfo);
				String info = "sign=" + "\"" + URLEncoder.encode(strSign)
						+ "\"" + "&" + getSignType();
				String strcont = orderInfo + "&" + info;
				MobileSecurePayer msp = new MobileSecurePayer();
				boolean bRet = msp.pay(strcont, mHandler, 101,
						MainMidlet.instance);
				if (bRet) {
					closeProgress();
					mProgress = BaseHelper.showProgress(MainMidlet.instance,
							null, "正在支付", false, true);

				}
			} catch (Exception e) {
				try {
					e.printStackTrace();
					Toast.makeText(MainMidlet.instance,
							R.string.remote_call_failed, Toast.LENGTH_SHORT)
							.show();
				} catch (Exception e1) {
				}
			}
		} else if ((requestCode == 101)) {
			closeProgress();

			try {
				String ret = content;
				String retCode = ret.substring(
						ret.indexOf("resultStatus=") + "resultStatus="
								.length(), ret.indexOf(";memo="));
				// the memo part is parsed only to check the result format
				ret.substring(
						ret.indexOf("memo=") + "memo=".length(),
						ret.indexOf(";result="));

				System.out
						.println("****************************************   retcode = "
								+ retCode);

				if (!retCode.equals("{9000}")) {
					canvasControlListener.showAlert(new Alert("充值出现异常，请稍候重试！",11,this));
				}
				
			} catch (Exception e) {
				e.printStackTrace();

				BaseHelper.showDialog(MainMidlet.instance, "提示", content,
						R.drawable.infoicon);
			}

		} 

	}
    
}
