package com.pellatra.momoqueuehd.tcp;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.pellatra.momoqueuehd.model.NearDataMsg;
import com.pellatra.momoqueuehd.util.NearConnectHelper;
import com.pellatra.momoqueuehd.util.NearDiscoveryHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNsdManager;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.tv.TvDisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** TV display: NSD finds the TV, calls and counts reach it as NearDataMsg JSON lines; Near peers and bytes. */
@RunWith(RobolectricTestRunner.class)
public class TvLinkTest {

    private static final String TYPE = "_http._tcp.";
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowNsdManager nsd = shadowOf(context.getSystemService(NsdManager.class));
    private final List<Message> messages = new ArrayList<>();
    private final TvDisplay tv = TvDisplay.start(0);
    private NettyMsgHelper helper;

    /** As the main screens: calls (2) and count changes (3) go to the TV; the rest is kept to check. */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2 || msg.what == 3) {
                helper.sendMsgToServer((String) msg.obj);
            } else {
                messages.add(Message.obtain(msg));
            }
        }
    };

    @After
    public void tearDown() {
        tv.stop();
    }

    @Test
    public void callAndSeatReachTvFoundByNsd() throws Exception {
        reportTv(tv.port());
        awaitMessage(2333);
        assertEquals("OK", messages.get(0).obj);
        assertNull(nsd.getDiscoveryListeners(TYPE));

        String call = new Gson().toJson(new NearDataMsg("DT-1001-S", "小桌(1-2人)", "A003", "A005", -1));
        String seat = new Gson().toJson(new NearDataMsg("DT-1001-S", "小桌(1-2人)", "A003", "A005", 2));
        handler.obtainMessage(2, call).sendToTarget();
        handler.obtainMessage(3, seat).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(call, seat), tv.awaitLines(2, 5000));

        // The TV goes away: the next call reports that it can't be reached.
        tv.stop();
        for (int i = 0; i < 250 && messages.size() < 2; i++) {
            handler.obtainMessage(2, call).sendToTarget();
            idleFor(20);
        }
        assertEquals(100, messages.get(1).what);
        assertEquals("获取TV端失败", messages.get(1).obj);
    }

    @Test
    public void tvNotFoundSendsNothingAndUnreachableTvReports100() throws Exception {
        helper = new NettyMsgHelper(context, handler);
        helper.searchNsdServer();
        NsdServiceInfo printer = service("Printer");
        nsd.getDiscoveryListeners(TYPE).get(0).onServiceFound(printer);
        assertNull(nsd.getResolveListeners(printer));
        handler.obtainMessage(2, "{}").sendToTarget();
        idleFor(100);
        assertTrue(messages.isEmpty());

        tv.stop();
        resolve(tv.port());
        idleFor(100);
        handler.obtainMessage(2, "{}").sendToTarget();
        awaitMessage(100);
        assertEquals("获取TV端失败", messages.get(0).obj);
    }

    @Test
    public void nearPeerFoundAndBytesIn() throws Exception {
        NearDiscoveryHelper discovery = new NearDiscoveryHelper(context, handler);
        discovery.start("127.0.0.1");
        tv.nearAnnounce("TV", "127.0.0.1");
        awaitMessage(2222);
        assertEquals("TV", discovery.getHost().getName());

        NearConnectHelper connect = new NearConnectHelper(context, discovery.getmNearDiscovery(), handler);
        connect.start();
        tv.nearSend("OK", "127.0.0.1");
        awaitMessage(2333);
        assertEquals("OK", messages.get(1).obj);
        connect.stop();
        discovery.stop();
    }

    /** The host's NSD reports the TV's service "AGSystem" and resolves it to 127.0.0.1:port. */
    private void reportTv(int port) throws Exception {
        helper = new NettyMsgHelper(context, handler);
        helper.searchNsdServer();
        resolve(port);
    }

    private void resolve(int port) throws Exception {
        NsdServiceInfo found = service(NettyMsgHelper.SERVER_NAME);
        nsd.getDiscoveryListeners(TYPE).get(0).onServiceFound(found);
        NsdServiceInfo resolved = service(NettyMsgHelper.SERVER_NAME);
        resolved.setHost(InetAddress.getByName("127.0.0.1"));
        resolved.setPort(port);
        nsd.getResolveListeners(found).get(0).onServiceResolved(resolved);
    }

    private static NsdServiceInfo service(String name) {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(name);
        info.setServiceType(TYPE);
        return info;
    }

    private void awaitMessage(int what) throws InterruptedException {
        int before = messages.size();
        for (int i = 0; i < 250 && messages.size() == before; i++) {
            idleFor(20);
        }
        assertEquals(what, messages.get(messages.size() - 1).what);
    }

    private static void idleFor(long ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
