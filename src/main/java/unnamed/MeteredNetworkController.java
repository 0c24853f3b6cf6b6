/*
 * Constraint controller that matches a work spec only when its constraints require a METERED
 * network type.
 */
package unnamed;

import java.util.Objects;

/**
 * Controller to track the status of metered networks.
 */
public final class MeteredNetworkController extends ConstraintController {

    static {
        Log2.createTag("NetworkMeteredCtrlr");
    }

    @Override
    public final boolean matchesConstraint(WorkSpec workSpec) {
        // A null work spec fails fast with NullPointerException.
        Objects.requireNonNull(workSpec);
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED;
    }

    public MeteredNetworkController(ListenerNotifier ListenerNotifier) {
        super(ListenerNotifier);
    }
}
