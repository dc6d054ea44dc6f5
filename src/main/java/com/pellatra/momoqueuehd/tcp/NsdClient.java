/*
 * Finds the TV-side service on the local network with NSD. startNSDClient discovers _http._tcp.
 * services and resolves each one whose name contains the configured service name. A resolve passes
 * its address info and port to IServerFound.onServerFound, while a failed discovery start or a
 * failed resolve calls onServerFail. stopNSDClient stops discovery only if a listener is still
 * held.
 */
package com.pellatra.momoqueuehd.tcp;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

/**
 * 通过NSD(网络服务发现)查找局域网内的TV端服务，解析出地址和端口
 */
public class NsdClient {
    private static final String TAG = "NsdClient";
    private static final String NSD_SERVER_TYPE = "_http._tcp.";

    /**
     * Implemented by the caller; called from NSD callback threads, not the main thread.
     */
    public interface IServerFound {
        void onServerFound(NsdServiceInfo nsdServerInfo, int port);

        void onServerFail();
    }

    private NsdManager mNsdManager;
    private String mServiceName;
    private IServerFound mIServerFound;
    /**
     * Set by startNSDClient and cleared on a failed start or on stop, so stopNSDClient skips
     * stopping discovery that never started.
     */
    private NsdManager.DiscoveryListener mDiscoveryListener;

    public NsdClient(Context context, String serviceName, IServerFound serverFound) {
        mNsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
        mServiceName = serviceName;
        mIServerFound = serverFound;
    }

    public void startNSDClient() {
        mDiscoveryListener = new NsdManager.DiscoveryListener() {
            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                Log.e(TAG, "NSD开始查找失败:" + errorCode);
                mDiscoveryListener = null;
                mIServerFound.onServerFail();
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                Log.e(TAG, "NSD停止查找失败:" + errorCode);
            }

            @Override
            public void onDiscoveryStarted(String serviceType) {
                Log.i(TAG, "NSD开始查找:" + serviceType);
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
                Log.i(TAG, "NSD停止查找:" + serviceType);
            }

            @Override
            public void onServiceFound(NsdServiceInfo serviceInfo) {
                // 同名服务冲突时系统会改名为 "AGSystem (2)" 之类，所以按包含名称来找
                if (serviceInfo.getServiceName().contains(mServiceName)) {
                    // Each matching service found starts its own resolve, so several matches can
                    // call onServerFound more than once.
                    mNsdManager.resolveService(serviceInfo, new NsdManager.ResolveListener() {
                        @Override
                        public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                            Log.e(TAG, "NSD解析失败:" + errorCode);
                            mIServerFound.onServerFail();
                        }

                        @Override
                        public void onServiceResolved(NsdServiceInfo serviceInfo) {
                            mIServerFound.onServerFound(serviceInfo, serviceInfo.getPort());
                        }
                    });
                }
            }

            @Override
            public void onServiceLost(NsdServiceInfo serviceInfo) {
                // Lost services are only logged; IServerFound is not told.
                Log.i(TAG, "NSD服务丢失:" + serviceInfo.getServiceName());
            }
        };
        mNsdManager.discoverServices(NSD_SERVER_TYPE, NsdManager.PROTOCOL_DNS_SD, mDiscoveryListener);
    }

    public void stopNSDClient() {
        if (mDiscoveryListener != null) {
            mNsdManager.stopServiceDiscovery(mDiscoveryListener);
            mDiscoveryListener = null;
        }
    }
}
