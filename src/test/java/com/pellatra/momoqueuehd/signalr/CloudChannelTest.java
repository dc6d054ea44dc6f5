package com.pellatra.momoqueuehd.signalr;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pellatra.momoqueuehd.TestSupport;
import com.pellatra.momoqueuehd.interfaces.NetRequestResult_Listener;
import com.pellatra.momoqueuehd.listeners.MyObserver;
import com.pellatra.momoqueuehd.model.LicensePlate;
import com.pellatra.momoqueuehd.util.HttpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import stub.server.QueueServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The WeChat push channel and the cloud calls, against the service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CloudChannelTest {

    private QueueServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void signalRConnectsAndReceivesANumberTakenOnWeChat() {
        Context context = RuntimeEnvironment.getApplication();
        server = TestSupport.startServer();
        TestSupport.signIn(context);
        final List<String> data = new ArrayList<>();
        final List<String> status = new ArrayList<>();
        SignalR_Service service = new SignalR_Service(context).setListener((res, code) -> {
            if (code == SignalR_Service.UNCONNECTED) {
                data.add(res);
            } else {
                status.add(res);
            }
        });
        service.reconnect();
        TestSupport.waitFor(() -> status.contains("STATUS_CONN_SUCC"));
        assertTrue(service.isConnected);

        JsonObject ticket = server.takeNumber(TestSupport.STORE_ID, 3, "13800001111", "openid-1");
        TestSupport.waitFor(() -> !data.isEmpty());
        SendResult pushed = new Gson().fromJson(data.get(0), SendResult.class);
        assertEquals(SignalR_GetDataMethodName.ADD_QUEUE_TABLE, pushed.getType());
        LicensePlate plate = new Gson().fromJson(pushed.getContent(), LicensePlate.class);
        assertEquals(ticket.get("UID").getAsString(), plate.getUID());
        assertEquals(1, plate.getSource());
        assertEquals(-1, plate.getStates());
        service.stop();
    }

    @Test
    public void unreachableServiceEndsInTheListenersError() {
        Context context = RuntimeEnvironment.getApplication();
        final List<Throwable> errors = new ArrayList<>();
        new HttpUtil(null).getToNetStoreName("1", "1001").subscribe(new MyObserver(context, new NetRequestResult_Listener() {
            @Override
            public void result(String web_api, String data) {
                throw new AssertionError("no service is running");
            }

            @Override
            public void error(Throwable ex) {
                errors.add(ex);
            }
        }));
        TestSupport.waitFor(() -> !errors.isEmpty());
        assertTrue(errors.get(0) instanceof ConnectException);
    }
}
