/*
 * Tests the TV link's Near helpers against a TvDisplay on the loopback address.
 * NearDiscoveryHelper must report the announced TV as a peer (what 2222) and expose it through
 * getHost. NearConnectHelper, built from the discovery's Near object, must then pass the TV's
 * bytes in as what 2333 with the text as obj. NettyMsgHelper must report a send made before any TV
 * is known as what 100. Each helper posts to one main-looper handler that records its messages in
 * order.
 */
package com.pellatra.momoqueuehd.tcp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pellatra.momoqueuehd.TestSupport;
import com.pellatra.momoqueuehd.util.NearConnectHelper;
import com.pellatra.momoqueuehd.util.NearDiscoveryHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.tv.TvDisplay;

import static org.junit.Assert.assertEquals;

/** TV display over Near: the TV found as a peer (2222) and its bytes in (2333). The NSD/Netty link runs in QueueHDActivityTest. */
@RunWith(RobolectricTestRunner.class)
public class TvLinkTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Message> messages = new ArrayList<>();
    private final TvDisplay tv = TvDisplay.start(0);
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The copy is needed because the looper recycles the original Message once
            // handleMessage returns, which would clear its what and obj.
            messages.add(Message.obtain(msg));
        }
    };

    @After
    public void tearDown() {
        // Stops the TvDisplay after every test so its sockets do not leak into the next test.
        tv.stop();
    }

    @Test
    public void nearPeerFoundAndBytesIn() throws Exception {
        NearDiscoveryHelper discovery = new NearDiscoveryHelper(context, handler);
        discovery.start("127.0.0.1");
        tv.nearAnnounce("TV", "127.0.0.1");
        // waitFor keeps idling the main looper, because the discovery result is posted from
        // another thread.
        TestSupport.waitFor(() -> messages.size() == 1);
        assertEquals(2222, messages.get(0).what);
        assertEquals("TV", discovery.getHost().getName());

        // The connect helper needs the discovery's Near object, so it can only be built after
        // discovery has started.
        NearConnectHelper connect = new NearConnectHelper(context, discovery.getmNearDiscovery(), handler);
        connect.start();
        tv.nearSend("OK", "127.0.0.1");
        TestSupport.waitFor(() -> messages.size() == 2);
        assertEquals(2333, messages.get(1).what);
        // The payload arrives as a String in obj, unchanged from what the TV sent.
        assertEquals("OK", messages.get(1).obj);
        connect.stop();
        discovery.stop();
    }

    @Test
    public void sendingBeforeTheTvIsFoundIsReported() {
        // No discovery runs in this test, so no TV is known when the message is sent.
        new NettyMsgHelper(context, handler).sendMsgToServer("{}");
        TestSupport.waitFor(() -> messages.size() == 1);
        assertEquals(100, messages.get(0).what);
    }
}
