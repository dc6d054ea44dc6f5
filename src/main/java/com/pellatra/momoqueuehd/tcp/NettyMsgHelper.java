/*
 * Finds a server on the local network by service name, opens a NettyClient to the address found,
 * and sends strings to it. searchNsdServer starts discovery. Its callback calls
 * connectNettyServer, which stores the client in the shared field that sendMsgToServer reads. A
 * successful connection is reported to the caller's Handler as message 2333 with "OK". Until a
 * client exists and reports itself connected, sends are refused with message 100.
 */
package com.pellatra.momoqueuehd.tcp;

import android.content.Context;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.util.Log;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;

public class NettyMsgHelper {
    private static final String TAG = "NettyMsgHelper";
    private Handler handler;
    private Context context;
    private NettyClient client;
    private NsdClient nsdClient;

    /**
     * Discovery is stopped once a found service has exactly this name.
     */
    public static final String SERVER_NAME= "AGSystem";

    public NettyMsgHelper(Context context, Handler handler){
        this.handler = handler;
        this.context = context;
    }
    /**
     * Each call creates a new NsdClient and overwrites the previous one in the field.
     */
    public void searchNsdServer() {
        nsdClient = new NsdClient(context, SERVER_NAME, new NsdClient.IServerFound() {
            @Override
            public void onServerFound(NsdServiceInfo nsdServerInfo, int port) {
                if (nsdServerInfo != null) {
                    String ip = nsdServerInfo.getHost().getHostAddress();
                    Log.d(TAG,"NSD查询到指定服务器信息：\n"+nsdServerInfo.toString());
                    // The connection is attempted before the name check, so any reported service
                    // replaces client.
                    connectNettyServer(ip,port);
                    String serverName = nsdServerInfo.getServiceName();
                    if(serverName.equals(SERVER_NAME)){
                        nsdClient.stopNSDClient();
                    }
                }
            }

            @Override
            public void onServerFail() {

            }
        });
        nsdClient.startNSDClient();
    }

    /**
     * Replacing client here means later sends go to the most recently found server.
     */
    private void connectNettyServer(String ip, int port) {
        client = new NettyClient(ip,port);
        Log.i(TAG, "connectNettyServer");
        // The listener is attached and connect is started only when the new client reports that it
        // is not connected.
        if (!client.getConnectStatus()) {
            client.setListener(new NettyListener() {
                @Override
                public void onMessageResponse(Object msg) {
                    Log.i(TAG, "onMessageResponse:"+ msg);

                }

                @Override
                public void onServiceStatusConnectChanged(int statusCode) {
                    // Only a success code reaches the handler. Every other code is only logged.
                    if (statusCode == NettyListener.STATUS_CONNECT_SUCCESS){
                        Log.e(TAG, "STATUS_CONNECT_SUCCESS:");
                        handler.obtainMessage(2333,"OK").sendToTarget();
                    }
                    else {
                        Log.e(TAG, "onServiceStatusConnectChanged:" + statusCode);
                    }
                }
            });
            client.connect(); //连接服务器
        }
    }
    /**
     * Before any server is found there is no client, and the handler gets message 100 as when the
     * client is not connected.
     */
    public void sendMsgToServer(String msg) {
        try {
            if (client != null && client.getConnectStatus()) {
                // The write result is only logged and never passed on to the handler.
                client.sendMsgToServer(msg, new ChannelFutureListener() {
                    @Override
                    public void operationComplete(ChannelFuture future) throws Exception {
                        if (future.isSuccess()) {
                            Log.d(TAG, "Write auth successful");
                        } else {
                            Log.d(TAG, "Write auth error");
                        }
                    }
                });
            }
            else {
                handler.obtainMessage(100,"获取TV端失败").sendToTarget();
            }
        }
        catch (Exception e){

        }
    }
}
