/*
 * Starts NetworkCheckService under Robolectric over a faked active network and collects the
 * "network_status" broadcasts it sends, which the helper waits for by polling. One test starts
 * online and expects connected true with server_reachable false. The other waits for the first
 * status and then calls onLost on every registered network callback. It expects a second status
 * that is offline, and checks that onDestroy leaves no callbacks registered.
 */
package za.co.melsania.genesissystems.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

import unnamed.FreshApp;

/** The connectivity watch: NetworkCheckService tells the screens whether the device is online. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCheckServiceTest {

    private Application context;
    private ConnectivityManager network;

    @Before
    public void startAfresh() {
        FreshApp.reset();
        context = RuntimeEnvironment.getApplication();
        network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Sets the capabilities the service will see for the current active network; with on false the
     * set has no internet capability.
     */
    private void internet(boolean on) {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (on) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), capabilities);
    }

    /**
     * Polls for up to 200 rounds of 25 ms, about five seconds, draining the main looper each round
     * and rebuilding the list from scratch until at least atLeast statuses exist. It returns
     * whatever it found even if the count was never reached, so callers assert on the size
     * themselves.
     */
    private List<Intent> statuses(int atLeast) throws Exception {
        List<Intent> statuses = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            statuses.clear();
            // Iterating over a copy keeps the loop off the shadow's live list, which later
            // broadcasts can grow.
            for (Intent intent : new ArrayList<>(shadowOf(context).getBroadcastIntents())) {
                if ("network_status".equals(intent.getAction())) {
                    statuses.add(intent);
                }
            }
            if (statuses.size() >= atLeast) {
                break;
            }
            Thread.sleep(25);
        }
        return statuses;
    }

    @Test
    public void startedOnlineItReportsTheConnectionWithoutProbingAnUnsetServer() throws Exception {
        internet(true);

        Robolectric.buildService(NetworkCheckService.class).create().startCommand(0, 1);

        Intent status = statuses(1).get(0);
        assertTrue(status.getBooleanExtra("connected", false));
        assertFalse(status.getBooleanExtra("server_reachable", true));
    }

    @Test
    public void aLostConnectionIsReportedAsOffline() throws Exception {
        internet(true);
        NetworkCheckService service = Robolectric.buildService(NetworkCheckService.class).create().get();
        // Waiting for the first, online status here makes the lost-network status the second one.
        statuses(1);

        internet(false);
        Network lost = network.getActiveNetwork();
        // Each callback the service registered gets onLost, as the platform would call it when the
        // network goes away.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(network).getNetworkCallbacks()) {
            callback.onLost(lost);
        }

        List<Intent> statuses = statuses(2);
        // Exactly two statuses: the first online one and one offline one, with no extra report
        // from the loss.
        assertEquals(2, statuses.size());
        assertFalse(statuses.get(1).getBooleanExtra("connected", true));
        assertFalse(statuses.get(1).getBooleanExtra("server_reachable", true));
        service.onDestroy();
        // After onDestroy the shadow must hold no network callbacks, so the service has
        // unregistered every one it added.
        assertTrue(shadowOf(network).getNetworkCallbacks().isEmpty());
    }
}
