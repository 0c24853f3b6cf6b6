package unnamed;

import android.util.SparseArray;

import za.co.melsania.genesissystems.views.TillPickUpsActivity;

/**
 * The row actions of TillPickUpsActivity's pick-up list (ActionDispatcher 13 sets it, kind 22, as
 * the list adapter's tag; PaymentClickListener hands it the tapped row): print the pick-up's slip
 * again on the default printer, or delete the pick-up from the till's cash-up.
 */
public final class AesEngine {
    public final byte kind;

    public AesEngine(byte kind) {
        this.kind = kind;
    }

    /** The pick-up slip (ActivityLoader.build, as PostPickupActivity prints it) to the default printer. */
    public void printPickup(TillPickUpsActivity activity, TillPickup pickup) {
        activity.hostActivity.dialogs.showStatus("Printing pick-up slip...", true);
        ActivityLoader printer = new ActivityLoader(activity);
        Branch branch = activity.displayPolicy.getBranch(pickup.company, pickup.branch);
        String slip = printer.build(activity.displayPolicy, null, branch, activity.posTillMaster, pickup).toString();
        new Thread(() -> {
            SparseArray<String> answer;
            try {
                answer = printer.printDocument(slip);
            } catch (Exception e) {
                answer = new SparseArray<>();
                answer.put(0, "E-0001");
                answer.put(1, "[PRINTER]" + e.getMessage());
            }
            final SparseArray<String> result = answer;
            activity.runOnUiThread(() -> {
                activity.hostActivity.dialogs.showStatus("", false);
                if ("0".equals(result.get(0))) {
                    activity.hostActivity.dialogs.showSuccess("Pick-up <b>" + pickup.documentNo + "</b> printed.");
                } else {
                    activity.hostActivity.dialogs.showError(result.get(1));
                }
            });
        }, "print-pick_up").start();
    }

    /** Removes the pick-up from the till's cash-up and loads the list again. */
    public void deletePickup(TillPickUpsActivity activity, TillPickup pickup) {
        if (activity.displayPolicy.deleteTillPickupDoc(pickup)) {
            activity.hostActivity.dialogs.showSuccess("Pick-up <b>" + pickup.documentNo + "</b> deleted.");
            activity.loadRecords();
        } else {
            activity.hostActivity.dialogs.showError("Couldn't delete pick-up " + pickup.documentNo + ". Please try again.");
        }
    }
}
