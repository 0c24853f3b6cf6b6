/*
 * Handles four buttons on the store screen, chosen by kind: 0 finishes the activity with a status,
 * 1 copies the global coordinates into the longitude and latitude fields, 2 opens the map screen
 * to pick the store's location, and any other value saves the form. Every branch reads and writes
 * the activity's fields and its branch object directly, so the activity must have created these
 * views and the branch before a click arrives.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import java.util.Objects;

import za.co.melsania.genesissystems.views.MapActivity;
import za.co.melsania.genesissystems.views.MyStoreActivity;

public final class StoreFormClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; one listener instance serves exactly one of the four actions.
     */
    public final byte kind;
    public final MyStoreActivity activity;

    public StoreFormClickListener(MyStoreActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0: {
                int flags = MyStoreActivity.DEFAULT_FLAGS;
                this.activity.finishWithStatus();
                return;
            }
            case 1: {
                int flags = MyStoreActivity.DEFAULT_FLAGS;
                MyStoreActivity screen = this.activity;
                // Coordinates are written as their String.valueOf form, replacing whatever the
                // user typed.
                screen.longitudeInput.setText(String.valueOf(AppGlobals.longitude));
                screen.latitudeInput.setText(String.valueOf(AppGlobals.latitude));
                return;
            }
            case 2: {
                int flags = MyStoreActivity.DEFAULT_FLAGS;
                MyStoreActivity screen = this.activity;
                Intent intent = new Intent(screen.hostActivity, MapActivity.class);
                // These flags switch off debtor and store markers and debtor creation on the map
                // screen, and PICK_TYPE and PICK_CODE name the store being placed.
                intent.putExtra("ADD_DEBTOR_MAKERS", false);
                intent.putExtra("ADD_STORE_MAKERS", false);
                intent.putExtra("CREATE_NEW_DEBTOR", false);
                intent.putExtra("PICK_TYPE", "STORE");
                intent.putExtra("PICK_CODE", screen.branch.code);
                // Started through the activity's result launcher rather than startActivity, so the
                // map screen's result comes back to that launcher.
                screen.resultLauncher.launch(intent);
                return;
            }
            default: {
                int flags = MyStoreActivity.DEFAULT_FLAGS;
                MyStoreActivity screen = this.activity;
                // Errors from an earlier attempt are cleared first, so an old message does not
                // linger after the field is fixed.
                screen.nameInput.setError((CharSequence) null);
                screen.shortNameInput.setError((CharSequence) null);
                // Each input is passed to AppUtils.truncate with its own column limit (name 50,
                // short name 30, addresses 40, coordinates 20, email 100, and so on);
                // requireNonNull throws NullPointerException if a field returns null text.
                screen.branch.name = AppUtils.truncate(50, Objects.requireNonNull(screen.nameInput.getText()).toString());
                screen.branch.shortName = AppUtils.truncate(30, Objects.requireNonNull(screen.shortNameInput.getText()).toString());
                screen.branch.address1 = AppUtils.truncate(40, Objects.requireNonNull(screen.address1Input.getText()).toString());
                screen.branch.address2 = AppUtils.truncate(40, Objects.requireNonNull(screen.address2Input.getText()).toString());
                screen.branch.address3 = AppUtils.truncate(40, Objects.requireNonNull(screen.address3Input.getText()).toString());
                screen.branch.address4 = AppUtils.truncate(40, Objects.requireNonNull(screen.address4Input.getText()).toString());
                screen.branch.longitude = AppUtils.truncate(20, Objects.requireNonNull(screen.longitudeInput.getText()).toString());
                screen.branch.latitude = AppUtils.truncate(20, Objects.requireNonNull(screen.latitudeInput.getText()).toString());
                screen.branch.email = AppUtils.truncate(100, Objects.requireNonNull(screen.emailInput.getText()).toString());
                screen.branch.phone = AppUtils.truncate(40, Objects.requireNonNull(screen.phoneInput.getText()).toString());
                screen.branch.regNo = AppUtils.truncate(20, Objects.requireNonNull(screen.regNoInput.getText()).toString());
                screen.branch.vatNo = AppUtils.truncate(20, Objects.requireNonNull(screen.vatNoInput.getText()).toString());
                screen.branch.genChatCode = AppUtils.truncate(10, Objects.requireNonNull(screen.genChatCoInput.getText()).toString());
                // Validation runs only after every field has been copied, so the branch holds the
                // edited values even when the save is refused; only the first failing check sets
                // an error.
                if (screen.branch.name.isEmpty()) {
                    screen.nameInput.setError("Please enter a name.");
                    return;
                } else if (screen.branch.shortName.isEmpty()) {
                    screen.shortNameInput.setError("Please enter a short name.");
                    return;
                } else if (screen.displayPolicy.saveBranch(screen.branch)) {
                    // A change is recorded only after a successful save, keyed by the branch's
                    // company code and code.
                    screen.displayPolicy.recordChange(screen.branch.companyCode, screen.branch.code, "BRANCH", "UPDATE", "", "", "", "", "", "", "");
                    screen.hostActivity.dialogs.showSuccess("Store updated.");
                    // The key ends with the current account id; for example, account id 7 gives
                    // the fixed prefix followed by "7".
                    AppUtils.markOnce(screen.hostActivity, "ONCE_GENESIS-SYSTEMS-" + AppGlobals.accountId);
                    return;
                } else {
                    screen.hostActivity.dialogs.showError("Couldn't update the store. Please try again.");
                    return;
                }
            }
        }
    }
}
