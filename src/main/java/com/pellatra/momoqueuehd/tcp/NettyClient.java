/*
 * Line-based text connection to the TV side. connect builds a single-thread event loop whose
 * pipeline splits incoming bytes at line breaks, decodes them as UTF-8 and passes each line to
 * ClientHandler, which forwards it to the listener. Connection status is reported only through
 * listener callbacks, and those run on the Netty thread. setListener must be called before connect
 * because the callbacks use listener without a null check. sendMsgToServer needs a successful
 * connect first, since channel is set only then.
 */
package com.pellatra.momoqueuehd.tcp;

import android.util.Log;

import java.nio.charset.StandardCharsets;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;

/**
 * 与TV端的TCP长连接，一行一条文本消息(UTF-8)
 */
public class NettyClient {
    private static final String TAG = "NettyClient";
    private static final int CONNECT_TIMEOUT_MILLIS = 5000;
    /**
     * 64 × 1024 = 65536 bytes. A longer line makes the decoder raise an error, which
     * exceptionCaught handles by closing the channel.
     */
    private static final int MAX_LINE_LENGTH = 64 * 1024;

    private final String host;
    private final int port;
    private NettyListener listener;
    private EventLoopGroup group;
    private Channel channel;
    /**
     * Written on the event loop thread and read by getConnectStatus from the caller's thread, so
     * it is volatile.
     */
    private volatile boolean isConnect = false;

    public NettyClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public boolean getConnectStatus() {
        return isConnect;
    }

    public void setListener(NettyListener listener) {
        this.listener = listener;
    }

    /**
     * 异步连接，结果通过NettyListener的状态回调通知
     */
    public void connect() {
        // Each call creates a fresh group. A failed connect or a closed channel shuts it down, so
        // reconnecting means calling connect again.
        group = new NioEventLoopGroup(1);
        Bootstrap bootstrap = new Bootstrap()
                .group(group)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, CONNECT_TIMEOUT_MILLIS)
                .option(ChannelOption.TCP_NODELAY, true)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new LineBasedFrameDecoder(MAX_LINE_LENGTH),
                                new StringDecoder(StandardCharsets.UTF_8),
                                new StringEncoder(StandardCharsets.UTF_8),
                                new ClientHandler());
                    }
                });
        bootstrap.connect(host, port).addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                // Runs on the event loop thread, so the listener must switch threads before
                // touching UI.
                if (future.isSuccess()) {
                    channel = future.channel();
                    isConnect = true;
                    listener.onServiceStatusConnectChanged(NettyListener.STATUS_CONNECT_SUCCESS);
                } else {
                    Log.e(TAG, "连接失败:" + host + ":" + port, future.cause());
                    isConnect = false;
                    listener.onServiceStatusConnectChanged(NettyListener.STATUS_CONNECT_ERROR);
                    group.shutdownGracefully();
                }
            }
        });
    }

    /**
     * 发送一行文本，写出结果交给listener
     */
    public void sendMsgToServer(String msg, ChannelFutureListener listener) {
        // The appended newline ends the message for the other side's line framing.
        channel.writeAndFlush(msg + "\n").addListener(listener);
    }

    private class ClientHandler extends SimpleChannelInboundHandler<String> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, String msg) {
            listener.onMessageResponse(msg);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            // Fires on any close, including the ctx.close in exceptionCaught, so errors reach the
            // listener as STATUS_CONNECT_CLOSED.
            isConnect = false;
            listener.onServiceStatusConnectChanged(NettyListener.STATUS_CONNECT_CLOSED);
            group.shutdownGracefully();
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            Log.e(TAG, "连接异常", cause);
            ctx.close();
        }
    }
}
