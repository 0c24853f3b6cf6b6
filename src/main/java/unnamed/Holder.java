package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import za.co.melsania.genesissystems.services.NetworkCheckService;

/**
 * Network callback of several owners, chosen by kind. Kind 1: NetworkCheckService, which
 * re-checks the device's connection and the server each time a network comes or goes.
 */
public final class Holder extends ConnectivityManager.NetworkCallback {
    public final Object target;
    public final byte kind;

    public Holder(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAvailable(Network network) {
        if (kind == 1) {
            NetworkCheckService service = (NetworkCheckService) target;
            service.executor.execute(new RunnableDispatcher((byte) 5, service, true));
        }
    }

    @Override
    public void onLost(Network network) {
        if (kind == 1) {
            NetworkCheckService service = (NetworkCheckService) target;
            service.executor.execute(new RunnableDispatcher((byte) 5, service, AppUtils.isNetworkAvailable(service)));
        }
    }
}
