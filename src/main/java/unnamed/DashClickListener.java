/*
 * Turns a tap on a settings dashboard card into navigation to one settings page. Each instance is
 * bound at construction to one fragment and one mode byte, so every card gets its own listener.
 */
package unnamed;

import android.view.View;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;

/**
 * Opens a settings page from a dashboard card: 0 code masters, 1 users, 2 tills, 3 general
 * settings, 4 print settings, any other mode the peripherals list.
 */
public final class DashClickListener implements View.OnClickListener {
    public final SettingsDashFragment fragment;
    public final byte mode;

    public DashClickListener(SettingsDashFragment fragment, byte mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Each case returns right after navigating, so only one navigateTo runs per tap.
        switch (mode) {
            case 0:
                fragment.navigateTo(R.id.nav_codemaster);
                return;
            case 1:
                fragment.navigateTo(R.id.nav_users);
                return;
            case 2:
                fragment.navigateTo(R.id.nav_till_master);
                return;
            case 3:
                fragment.navigateTo(R.id.nav_general);
                return;
            case 4:
                fragment.navigateTo(R.id.nav_printer);
                return;
            // Catches every mode outside 0 to 4; for example, both 5 and -1 open the peripherals
            // page.
            default:
                fragment.navigateTo(R.id.nav_peripherals);
        }
    }
}
