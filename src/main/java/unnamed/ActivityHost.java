/*
 * Builds a per-context host: a router and data bridge from the given context, the first Activity
 * reachable from it, and a permissions helper over this host. Two listeners are then added to the
 * router's registry in order: one built around the registry itself, then one around the context.
 * sessionState is built last from its own RouterCallbacks, tagged 1 where the router's is tagged
 * 0.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.Iterator;

public final class ActivityHost {
    public final Context context;
    public final HostRouter router;
    public final CallbackDispatcher2 dataBridge;
    public final Activity activity;
    public final PermissionsHelper permissions;
    public final boolean enabled;
    /**
     * Left at false by the constructor; enabled, by contrast, is always set to true.
     */
    public boolean ready;
    public final LazyValue sessionState;

    public ActivityHost(Context context) {
        this.context = context;
        router = new HostRouter(this, new RouterCallbacks(this, (byte) 0));
        dataBridge = new CallbackDispatcher2(context, (byte) 2);

        // First Activity found among the contexts reachable from the given one, or null
        Iterator iterator = Sequences.generate(context, new MultiFunction((byte) 11)).iterator();
        Object candidate = null;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (next instanceof Activity) {
                candidate = next;
                break;
            }
        }
        activity = (Activity) candidate;
        // The helper is created after activity has been assigned, so it receives a host whose
        // activity field is already set.
        permissions = new PermissionsHelper(this, (byte) 1);
        enabled = true;

        ListenerRegistry observable = this.router.registry;
        observable.add(new RegistryListener(observable));
        ListenerRegistry observable2 = this.router.registry;
        observable2.add(new ContextListener(this.context));

        RouterCallbacks callbacks = new RouterCallbacks(this, (byte) 1);
        sessionState = new LazyValue(callbacks);
    }
}
