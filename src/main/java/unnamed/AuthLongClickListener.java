/*
 * Handles a long click on the AuthActivity's view, choosing the action from the mode given at
 * construction. Mode 0 starts biometric sign-in with true, and any other mode opens the sign-in
 * dialog with true.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.AuthActivity;

public final class AuthLongClickListener implements android.view.View.OnLongClickListener {
    public final AuthActivity activity;
    public final byte mode;

    public AuthLongClickListener(AuthActivity authActivity, byte b) {
        this.mode = b;
        this.activity = authActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.mode) {
            case 0:
                int i = AuthActivity.STATUS_OK;
                this.activity.startBiometricSignIn(true);
                // Returning true marks the long click as consumed, in both branches.
                return true;
            default:
                int i2 = AuthActivity.STATUS_OK;
                this.activity.showSignInDialog(true);
                return true;
        }
    }
}
