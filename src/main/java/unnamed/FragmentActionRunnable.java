/*
 * Runs one GeneralSettingsFragment action picked by kind: 0 loads settings asynchronously, and any
 * other value repopulates the queue spinner.
 */
package unnamed;

import za.co.melsania.genesissystems.views.ui.generalsettings.GeneralSettingsFragment;

public final class FragmentActionRunnable implements Runnable {
    public final GeneralSettingsFragment fragment;

    /**
     * Only 0 is tested; every other value takes the default branch.
     */
    public final byte kind;

    public FragmentActionRunnable(GeneralSettingsFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                this.fragment.loadSettingsAsync();
                return;
            }
            default: {
                this.fragment.populateQueueSpinner();
            }
        }
    }
}
