/*
 * Drawer callbacks bound to one NavigationView. They react only when that exact view is the drawer
 * that opened or closed, so other drawers in the same layout are ignored.
 */
package unnamed;

import android.view.View;

import com.google.android.material.navigation.NavigationView;

public final class NavigationViewListener extends SimpleDrawerCallbacks {

    public final NavigationView navigationView;

    public NavigationViewListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {

        NavigationView navigationView = this.navigationView;

        if (drawerView == navigationView) {
            BackOrchestrator orchestrator = navigationView.J0;

            // Posting defers the kind 14 task to a later turn of the UI thread's message queue
            // instead of running it inside the callback.
            drawerView.post(new PostedTask(orchestrator, (byte) 14));
        }
    }

    @Override
    public final void onDrawerClosed(View drawerView) {

        NavigationView navigationView = this.navigationView;

        if (drawerView == navigationView) {
            BackOrchestrator orchestrator = navigationView.J0;
            BackDelegate delegate = (BackDelegate) orchestrator.delegate;

            // The orchestrator's delegate may be unset, so listening stops only when one exists.
            if (delegate != null) {
                delegate.stopListening((NavigationView) orchestrator.view);
            }

            // The reset runs only when E0 is set and D0 is nonzero. D0 is cleared before g is
            // called with the view's current width and height.
            if (navigationView.E0 && navigationView.D0 != 0) {
                navigationView.D0 = 0;

                navigationView.g(navigationView.getWidth(), navigationView.getHeight());
            }
        }
    }
}
