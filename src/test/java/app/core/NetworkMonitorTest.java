/*
 * Sends the system connectivity-change broadcast twice to exercise the registered network monitor.
 * With a network present it should sign the seeded user in. After the shadow ConnectivityManager
 * reports no active network, it should raise NETWORK_ERROR. The listener is added only after the
 * first sign-in, so it hears only the loss.
 */
package app.core;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.constants.IntentActions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import store.ChatDataStore;
import support.Host;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {
    @Test
    public void connectivityChangeSignsInOrReportsTheLoss() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Host.signUp(Host.ME);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        Host.waitFor(() -> "1".equals(ChatDataStore.getSettingText("setings_loginstatus")));

        List<Intent> errors = Host.listen(IntentActions.NETWORK_ERROR);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how the shadow models having no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        Host.waitFor(() -> Host.first(errors, IntentActions.NETWORK_ERROR) != null);
        assertNotNull(Host.first(errors, IntentActions.NETWORK_ERROR));
    }
}
