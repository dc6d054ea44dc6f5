/*
 * Sends order text to a peer and forwards text received from peers to the caller's Handler, over a
 * NearConnect channel built from an existing NearDiscovery. The constructor does not start
 * receiving; the caller calls start() and later stop(). All listener callbacks run on the main
 * looper, so the Handler and the toast are reached from the UI thread. A failed send or failed
 * listen calls start() again, which does nothing if receiving is already on.
 */
package com.pellatra.momoqueuehd.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.adroitandroid.near.connect.NearConnect;
import com.adroitandroid.near.discovery.NearDiscovery;
import com.adroitandroid.near.model.Host;

/**
 * 数据传输
 * 发送订单数据，接收到的信息通过Handler转发
 */
@SuppressWarnings("All")
public class NearConnectHelper {

    private NearConnect mNearConnect;
    private Handler handler;
    private Context context;

    public NearConnectHelper(Context context, NearDiscovery mNearDiscovery, Handler handler) {
        this.handler = handler;
        this.context = context;
        mNearConnect = new NearConnect.Builder()
                .setContext(context)
                .fromDiscovery(mNearDiscovery)
                .setListener(getNearConnectListener(), Looper.getMainLooper())
                .build();

    }

    /**
     * 发送数据
     * @param data
     * @param host
     */
    public void sendData(String data, Host host){
        // Encodes with the platform default charset, and onReceive decodes with new String(bytes),
        // which uses the same default, so text survives the round trip only when both devices use
        // the same charset.
        mNearConnect.send(data.getBytes(),host);
    }

    /**
     * 停止接收
     */
    public void stop(){
        if(mNearConnect!=null && mNearConnect.isReceiving()){
            mNearConnect.stopReceiving(true);
        }
    }

    /**
     * 启动接受
     */
    public void start(){
        if(mNearConnect!=null && !mNearConnect.isReceiving()){
            mNearConnect.startReceiving();
        }
    }


    private NearConnect.Listener getNearConnectListener() {
        return new NearConnect.Listener() {
            @Override
            public void onReceive(byte[] bytes, Host host) {
                Log.i("NearConnect",bytes.toString());
                // Posts message code 2333 with the decoded text as obj, so the Handler's owner
                // must switch on this code to pick up incoming data.
                handler.obtainMessage(2333,new String(bytes)).sendToTarget();
            }

            @Override
            public void onSendComplete(long jobId) {
                Log.i("NearConnect完成 ",jobId+"");
            }

            @Override
            public void onSendFailure(Throwable throwable, long jobId) {
                Log.i("NearConnect发送失败 ",jobId+"---"+throwable.getMessage());
                CmmUtil.showToast(context,"发送失败");
                //restart receiving messages
                start();
            }

            @Override
            public void onStartListenFailure(Throwable throwable) {
                Log.i("NearConnect开启失败 ",throwable.getMessage());
                // restart receiving messages
                start();
            }
        };
    }
}
