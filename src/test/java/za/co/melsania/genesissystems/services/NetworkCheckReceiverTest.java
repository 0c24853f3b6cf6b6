/*
 * Drives NetworkCheckReceiver directly with a connectivity-change intent under Robolectric. Before
 * each call it gives the shadow ConnectivityManager's active network a capability set with or
 * without internet, then reads the latest "network_status" broadcast the application recorded. The
 * single test checks both states in turn on the same application, so the helper takes the last
 * status rather than the first.
 */
package za.co.melsania.genesissystems.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

import unnamed.FreshApp;

/** A change of the connection is passed on to the screens as their "network_status" broadcast. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCheckReceiverTest {

    private Context context;

    @Before
    public void startAfresh() {
        FreshApp.reset();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the "connected" extra of the most recent status broadcast. The default is the
     * opposite of the expected value, so a broadcast without the extra fails the assertion instead
     * of passing by chance. If no status was sent at all, get(size - 1) throws.
     */
    private boolean reportedWith(boolean internet) {
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (internet) {
            // Unless the internet capability is added here, the fresh capability set models a
            // network without internet.
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), capabilities);

        new NetworkCheckReceiver().onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        List<Intent> statuses = new ArrayList<>();
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("network_status".equals(sent.getAction())) {
                statuses.add(sent);
            }
        }
        return statuses.get(statuses.size() - 1).getBooleanExtra("connected", !internet);
    }

    @Test
    public void theConnectionsStateIsPassedOn() {
        assertTrue(reportedWith(true));
        assertFalse(reportedWith(false));
    }
}
