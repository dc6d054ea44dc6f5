package com.pellatra.momoqueuehd.tcp;

import io.netty.channel.ChannelFutureListener;

// Placeholder until its issue is done
public class NettyClient {

    public NettyClient(String host, int port) {
    }

    public boolean getConnectStatus() {
        return false;
    }

    public void setListener(NettyListener listener) {
    }

    public void connect() {
    }

    public void sendMsgToServer(String msg, ChannelFutureListener listener) {
    }
}
