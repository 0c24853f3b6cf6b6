package unnamed;

import za.co.melsania.genesissystems.views.AuthActivity;

/**
 * The tag of the sign-in screen's fingerprint profile list (AuthActivity.startBiometricSignIn): the
 * screen and whether the picked profile signs in in admin mode (RowClickListener 0).
 */
public final class AuthRequest {
    public final AuthActivity activity;
    public final boolean adminMode;

    public AuthRequest(AuthActivity activity, boolean adminMode) {
        this.activity = activity;
        this.adminMode = adminMode;
    }
}
