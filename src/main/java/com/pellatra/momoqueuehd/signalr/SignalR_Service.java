/*
 * Keeps a SignalR connection to the server's queue endpoint, sends queue requests over it and
 * passes server messages to a SignalResultBack listener. The library callbacks for closed, error
 * and received only post Message codes to the Handler. The Handler then shows toasts, updates
 * isConnected and calls the listener. The connected state comes from status strings the server
 * sends, not from the library's connected event. startTask posts a check every minute that calls
 * reconnect while on Wi-Fi. setListener must be called before any message is handled, because
 * handleMessage calls the listener without a null check.
 */
package com.pellatra.momoqueuehd.signalr;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.pellatra.momoqueuehd.MyApp;
import com.pellatra.momoqueuehd.interfaces.SignalResultBack;
import com.pellatra.momoqueuehd.model.Content;
import com.pellatra.momoqueuehd.util.CmmUtil;
import com.pellatra.momoqueuehd.util.HttpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import microsoft.aspnet.signalr.client.Connection;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.MessageReceivedHandler;

/**
 * SignalR服务，线程与handler处理
 *
 */
public class SignalR_Service implements ErrorCallback,MessageReceivedHandler
{

    private Context context;
    private static final String TAG = "SignalR_Service";

    //连接状态字符串
    private final String STATUS_CONN_FAIL = "STATSU_CONN_FAIL";
    /**
     * onMessageReceived compares each incoming message with these strings before treating it as
     * data.
     */
    private final String STATUS_CONN_BLOCK = "STATUS_CONN_BLOCK";
    private final String STATUS_CONN_SUCC = "STATUS_CONN_SUCC";
    private final String STATUS_CONN_ALERT_BLOCK = "STATUS_CONN_ALERT_BLOCK";
    private final String STATUS_CONN_ERROR = "STATUS_CONN_ERROR";

    /**
     * Built once, when the object is created, from the value HttpUtil.SERVER has at that moment.
     */
    private String url = HttpUtil.SERVER + "/QueueConnection";
    private Connection connection;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * startTask proceeds only while this is 0.
     */
    private int taskState = 0;//用于操作time，利用taskState的state来判断是否处于关闭状态，是否可以操作的标志

    public static final int UNCONNECTED = 0;
    public static final int CONNECTED = 1;
    public static final int CONNECTING = 2;
    public static final int CONNECT_ERROR = 3;
    public static final int CONNECT_FAIL = 4;
    public static final int DATA = 5;
    public static final int NOTCONNECTED = 6;
    public static final int UPDATE_ADAPTER_TIME = 7;
    public boolean isConnected = false;
    private SignalResultBack signalResultBack;

    /**
     * The no-argument Handler is bound to the looper of the thread that creates this object. All
     * state changes and listener calls run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONNECTED:
                    CmmUtil.showToast(context, "已连接");
                    isConnected = true;
                    signalResultBack.resultBack(STATUS_CONN_SUCC,CONNECTED);
                    break;
                case CONNECT_ERROR:
                    signalResultBack.resultBack(STATUS_CONN_ERROR,CONNECT_ERROR);
                    isConnected = false;
                    break;
                case CONNECT_FAIL:
                    CmmUtil.showToast(context, "微信侦听连接失败");
                    isConnected = false;
                    // On a failure the listener receives the literal "restart" rather than a
                    // status string.
                    signalResultBack.resultBack("restart",CONNECT_FAIL);
                    break;
                case NOTCONNECTED:
                    CmmUtil.showToast(context, "该账号已登录");
                    signalResultBack.resultBack(STATUS_CONN_ALERT_BLOCK,NOTCONNECTED);
                    break;
                // obj holds the raw server text posted by onReceived. It reaches the listener with
                // the code UNCONNECTED (0).
                case DATA:
                    if (msg.obj.toString() != null) {
                        signalResultBack.resultBack(msg.obj.toString(),UNCONNECTED);
                        Log.w(TAG, "handleMessage: "+ msg.obj.toString());
                    }
                    break;
                case UPDATE_ADAPTER_TIME:
                    // The reconnect check runs only while CmmUtil.isWifi is true. reconnect itself
                    // returns at once while isConnected holds.
                    if (CmmUtil.isWifi){
                        reconnect();
                    }
                    break;
            }

        }
    };

    public SignalR_Service(Context context) {
        this.context = context;
    }

    private void createConnection()
    {
        // The query string carries the store ID, Type=queue and IsForce=1. The connection is built
        // once and reused by every later reconnect.
        connection = new Connection(url, "StoreID=" + MyApp.StoreID + "&Type=queue&IsForce=1", new Logger() {
            @Override
            public void log(String s, LogLevel logLevel) {
                Log.i(TAG, "log: " + s);
            }
        });
        // isConnected changes only through the handler. A connection that closes, with or
        // without an error, is reported as CONNECT_ERROR, so the next check reconnects.
        connection.closed(new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(CONNECT_ERROR).sendToTarget();
            }
        });
        connection.connected(new ConnectThead()
        );
        // Incoming messages and errors are routed to onMessageReceived and onError in this class.
        connection.received(this);
        connection.error(this);
    }

    public SignalR_Service setListener(SignalResultBack signalResultBackListener)
    {
        this.signalResultBack = signalResultBackListener;
        return this;
    }

    /**
     * 连接侦听
     */
    public void reconnect()
    {
        // If not connected, the connection is stopped and then started, so a stale session is
        // reset first. Any exception becomes CONNECT_ERROR.
        try {
            if (isConnected) {
                //已连接, 不需要重新连接
                return;
            }
            //全新实例化
            if (connection == null)
                createConnection();
            if (connection !=null) {
                connection.stop();
                connection.start();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            handler.obtainMessage(CONNECT_ERROR).sendToTarget();
        }
    }

    /**
     * 信息发送
     * @param wxUserOpenID 微信用户openId
     * @param stringList   发给服务器的字符串列表
     */
    public void sendData(String wxUserOpenID, List<String> stringList, final SignalResultBack signalResultBack)
    {
        // The open ID and string list are wrapped in Content, turned into JSON, embedded in a
        // SendContent of type "wx", and serialized again. When not connected, it posts
        // CONNECT_FAIL instead, which shows a toast and sends "restart" to the listener.
        if (isConnected) {
            // Each send gets a new random tradeCode; the field keeps only the latest one.
            tradeCode = UUID.randomUUID().toString();
            Content content = new Content(0, wxUserOpenID);
            content.setSendParams(stringList);
            String json = new Gson().toJson(content);
            SendContent sendContent = new SendContent(tradeCode, MyApp.StoreID, "wx", json);
            String contentJson = new Gson().toJson(sendContent);
            connection.send("queue:" + contentJson);
        }else {
            handler.obtainMessage(CONNECT_FAIL).sendToTarget();
        }
    }

    private String tradeCode;

    /**
     * 处理收到的服务端消息
     * @param result 消息内容
     */
    private void onReceived(String result) {
        Log.i(TAG, "onReceived1: " + result);
        // Null or empty messages are dropped and never reach the handler.
        if (result != null && !TextUtils.isEmpty(result))
            handler.obtainMessage(DATA, result).sendToTarget();
    }

    /**
     * 断开连接
     */
    public void stop() {
        // isConnected is cleared here directly, so the next timer tick, while on Wi-Fi, starts the
        // connection again.
        if (connection != null) {
            connection.stop();
            isConnected = false;
        }
    }


    @Override
    public void onError(Throwable throwable) {
        // The "error" object is ignored by the CONNECT_ERROR case.
        handler.obtainMessage(CONNECT_ERROR, "error").sendToTarget();
    }

    @Override
    public void onMessageReceived(JsonElement jsonElement) {
        // Both STATUS_CONN_FAIL and STATUS_CONN_BLOCK map to CONNECT_FAIL. Any text that matches
        // no status string is forwarded as data.
        Log.i(TAG, "onMessageReceived: " + jsonElement.getAsString());
        String res = jsonElement.getAsString();
        if (STATUS_CONN_FAIL.equals(res)) {
            handler.obtainMessage(CONNECT_FAIL).sendToTarget();
        } else if (STATUS_CONN_BLOCK.equals(res)) {
            handler.obtainMessage(CONNECT_FAIL).sendToTarget();
        } else if (STATUS_CONN_SUCC.equals(res)) {
            handler.obtainMessage(CONNECTED).sendToTarget();
        } else if (STATUS_CONN_ALERT_BLOCK.equals(res)) {
            handler.obtainMessage(NOTCONNECTED).sendToTarget();
        }else {
            onReceived(res);
        }
    }

    public void startTask() {
        if (taskState != 0)
            return;//判断状态，只允许已关闭的状态重新启动
        // The delay of 0 runs the first check at once, and then every 60,000 ms. The Timer thread
        // only posts to the handler, so reconnect runs on the handler's thread.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = UPDATE_ADAPTER_TIME;
                handler.sendMessage(message);
            }
        };
        //每分钟触发一次重连检查
        timer.schedule(timerTask, 0, 1000 * 60);
    }

    /**
     * 关闭定时器
     */
    public void stopTime() {
        // taskState is left unchanged, so startTask can schedule a new Timer afterwards.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
}
