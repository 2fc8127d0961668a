/*
 * Checks that ReferrerReceiver is registered for the install-referrer broadcast, and that
 * delivering a referrer with a malformed parameter does not throw.
 */
package utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReferrerReceiverTest {

    @Test
    public void theInstallReferrerBroadcastReachesTheReceiverEvenMalformed() {
        Application app = RuntimeEnvironment.getApplication();
        // The second parameter has no "=" and no value, which makes the referrer malformed.
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=store&broken");
        boolean registered = false;
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
            // registered becomes true when any receiver listed for the intent's action is a
            // ReferrerReceiver.
            registered |= receiver instanceof ReferrerReceiver;
        }
        assertTrue(registered);
        app.sendBroadcast(intent);
        // sendBroadcast only queues delivery on the main looper, and idling it runs onReceive. An
        // exception there fails the test, which asserts nothing after this.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
