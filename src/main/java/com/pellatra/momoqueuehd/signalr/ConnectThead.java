package com.pellatra.momoqueuehd.signalr;

/**
 * 连接线程
 *
 */
public class ConnectThead implements Runnable{
    private static final String TAG="ConnectThead";


    /**
     * Empty on purpose. It is the connected callback, so that event does nothing; status comes
     * from server messages.
     */
    @Override
    public void run() {
    }
}
