/*
 * Shows that when nothing listens at HttpUtil.SERVER, the call from getToNetStoreName ends in
 * MyObserver's error path. The listener must receive the ConnectException itself, not a wrapped or
 * translated error. No server is started here, so the connection is refused.
 */
package com.pellatra.momoqueuehd.util;

import com.pellatra.momoqueuehd.TestSupport;
import com.pellatra.momoqueuehd.interfaces.NetRequestResult_Listener;
import com.pellatra.momoqueuehd.listeners.MyObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** Callers test the error's type (UnknownHostException is ignored), so the raw Throwable must reach them. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    @Test
    public void unreachableServiceEndsInTheListenersErrorWithTheRawException() {
        final List<Throwable> errors = new ArrayList<>();
        new HttpUtil(null).getToNetStoreName("1", "1001").subscribe(new MyObserver(RuntimeEnvironment.getApplication(),
                new NetRequestResult_Listener() {
                    @Override
                    public void result(String result, String other) {
                        // A result here would mean something answered, which this test rules out.
                        throw new AssertionError("no service is running");
                    }

                    @Override
                    public void error(Throwable ex) {
                        errors.add(ex);
                    }
                }));
        // The error comes from a network thread and reaches the listener through the main looper,
        // which waitFor idles.
        TestSupport.waitFor(() -> !errors.isEmpty());
        // Checking the exact type is what lets callers filter errors, such as ignoring
        // UnknownHostException.
        assertTrue(errors.get(0) instanceof ConnectException);
    }
}
