/*
 * Advertises this device under a tag chosen by the caller and scans for peers, keeping the first
 * peer seen. getmNearDiscovery() returns the discovery instance that NearConnectHelper is built
 * on, and getHost() returns the peer to send to. start(tag) turns on advertising and then starts
 * or restarts the scan, while stop() ends only the scan. Peer updates arrive on the main looper
 * and reach the caller's Handler as message 2222 with no payload, so the receiver must read the
 * peer through getHost(). A discovery failure retries start with the stored tag, while both
 * timeouts only log.
 */
package com.pellatra.momoqueuehd.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.adroitandroid.near.discovery.NearDiscovery;
import com.adroitandroid.near.model.Host;

import java.util.Set;

/**
 * 身份发现与连接
 */
@SuppressWarnings("All")
public class NearDiscoveryHelper {
    private static final long DISCOVERY_TIMEOUT_MILLIS = 30 * 1000;//30s发现超时
    private static final long DISCOVERABLE_TIMEOUT_MILLIS = 30 * 1000;
    private static final long DISCOVERABLE_PING_INTERVAL_MILLIS = 5 * 1000;
    private NearDiscovery mNearDiscovery;

    private Host host;
    private Handler handler;
    private String tag;

    public NearDiscoveryHelper(Context context,Handler handler) {
        this.handler = handler;

        this.mNearDiscovery = new NearDiscovery.Builder()
                .setContext(context)
                //make itself discoverable for DISCOVERABLE_TIMEOUT_MILLIS
                .setDiscoverableTimeoutMillis(DISCOVERABLE_TIMEOUT_MILLIS)
                // do a device discovery for DISCOVERY_TIMEOUT_MILLIS
                .setDiscoveryTimeoutMillis(DISCOVERY_TIMEOUT_MILLIS)
                //set interval between subsequent device discovery pings
                .setDiscoverablePingIntervalMillis(DISCOVERABLE_PING_INTERVAL_MILLIS)
                .setDiscoveryListener(getNearDiscoveryListener(), Looper.getMainLooper()).build();


    }

    /**
     *
     * @param tag  用来识别连接的标识
     */
    public void start(final String tag){
        if(mNearDiscovery==null)
            return;
        this.tag = tag;
        mNearDiscovery.makeDiscoverable(tag);
        // stop() ends only discovery and leaves on the advertising started just above, so this
        // branch only resets a scan before startDiscovery() runs again.
        if (mNearDiscovery.isDiscovering()||mNearDiscovery.isDiscoverable()) {
            stop();
        }
        mNearDiscovery.startDiscovery();
    }
    /**
     * 停止周边连接
     */
    public void stop(){
        if(mNearDiscovery!=null) {
            mNearDiscovery.stopDiscovery();
        }
    }
    public Host getHost() {
        return host;
    }

    public NearDiscovery getmNearDiscovery() {
        return mNearDiscovery;
    }

    private NearDiscovery.Listener getNearDiscoveryListener() {
        return new NearDiscovery.Listener() {
            @Override
            public void onPeersUpdate(Set<Host> hosts) {
                // An empty update returns early and leaves the previously stored host in place.
                if(hosts.size()<=0)
                    return;
                // Takes whichever host the set's iterator yields first, so with several peers the
                // choice follows the set's iteration order.
                host = hosts.iterator().next();
                handler.obtainMessage(2222).sendToTarget();
            }

            @Override
            public void onDiscoveryTimeout() {
                Log.i("NearDiscovery: ","超时DiscoveryTimeout");
            }

            @Override
            public void onDiscoveryFailure(Throwable throwable) {
                // scanning for devices failed
                Log.i("NearDiscovery失败",throwable.getMessage());
                // The retry advertises under the tag last passed to start().
                NearDiscoveryHelper.this.start(tag);
            }

            @Override
            public void onDiscoverableTimeout() {
                Log.i("NearDiscovery: ","超时DiscoverableTimeout");
            }
        };
    }
}
