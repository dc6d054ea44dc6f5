package com.pellatra.momoqueuehd.tcp;

import android.content.Context;
import android.net.nsd.NsdServiceInfo;

// Placeholder until its issue is done
public class NsdClient {

    public interface IServerFound {
        void onServerFound(NsdServiceInfo nsdServerInfo, int port);

        void onServerFail();
    }

    public NsdClient(Context context, String serviceName, IServerFound serverFound) {
    }

    public void startNSDClient() {
    }

    public void stopNSDServer() {
    }
}
