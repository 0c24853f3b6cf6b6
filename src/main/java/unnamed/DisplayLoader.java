package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.ui.DisplaysFragment;

/** DisplaysFragment's load (kind 0), run on the IO scheduler: the stored displays of the chosen type. */
public final class DisplayLoader implements Callable<Object> {
    public final DisplaysFragment fragment;
    public final byte kind;

    public DisplayLoader(DisplaysFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        return fragment.database.getDisplaysByType(fragment.selectedType);
    }
}
