/*
 * Routes three kinds of callback to the screen object held in payload. A vision-processing failure
 * clears a graphic overlay and shows the error in a toast. Swipe-to-refresh reloads a warehouse
 * page, and activity results are dispatched by kind. For results, kind 3 treats payload as a web
 * screen and any other kind as a product-weighing screen. Both branches read Status plus Message
 * or MSG extras from an OK result and act on the status code. Each entry point casts payload to
 * the type it expects, so the payload given at construction must match the callback that fires.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.gms.tasks.OnFailureListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.util.Objects;

import za.co.melsania.genesissystems.views.WebActivity;
import za.co.melsania.genesissystems.views.selects.WeighProductActivity;
import za.co.melsania.genesissystems.views.ui.WarehouseFragment;
import za.co.melsania.genesissystems.widgets.mlkit.vision.GraphicOverlay;

public final class CallbackHandler implements OnFailureListener, SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback {
    /**
     * Screen object the callbacks act on; its runtime type must be the one the firing callback
     * casts to: overlay, fragment, web screen or weighing screen.
     */
    public final Object payload;
    /**
     * Selects the activity-result branch: 3 for the web screen, any other value for the weighing
     * screen.
     */
    public final byte kind;

    public CallbackHandler(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void onFailure(Exception e) {
        // Clears drawn graphics and requests a redraw, which postInvalidate allows from any
        // thread, before the failure is reported.
        GraphicOverlay graphicOverlay = (GraphicOverlay) payload;
        graphicOverlay.clear();
        graphicOverlay.postInvalidate();
        String error = "Failed to process. Error: "
                + e.getLocalizedMessage();
        // The toast adds the exception's cause after the localized message; the log lines below
        // use only the message and the exception.
        Toast.makeText(
                graphicOverlay.getContext(),
                PrinterUtils.concatToBuilder(error, "\nCause: ").append(e.getCause()).toString(),
                Toast.LENGTH_SHORT)
                .show();

        Log.d("VisionProcessorBase", error);
        e.fillInStackTrace();
        Log.e("BarcodeProcessor", "Barcode detection failed " + e);
    }

    /**
     * Failure-listener form: the processor argument is not stored, only the overlay, and kind is
     * 0.
     */
    public CallbackHandler(BarcodeProcessor handler, GraphicOverlay overlay) {
        this.kind = 0;
        this.payload = overlay;
    }


    @Override
    public void onRefresh() {
        // Turns the refresh indicator off at once and reloads whatever page currentPage points to.
        WarehouseFragment fragment = (WarehouseFragment) payload;
        fragment.swipeRefresh.setRefreshing(false);
        fragment.loadPage(fragment.currentPage);
    }

    @Override
    public void onActivityResult(Object value) {
        switch (kind) {
            case 3:
                WebActivity webActivity = (WebActivity) payload;
                ActivityResult result = (ActivityResult) value;
                String status;

                try {
                    // Results other than RESULT_OK, or results with no data or no extras, skip to
                    // hiding progress and show no dialog.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        Bundle extras;
                        if (data != null) {
                            extras = data.getExtras();
                            if (extras != null) {
                                if (extras.containsKey("Status")) {
                                    status = extras.getString("Status");
                                } else {
                                    status = "";
                                }

                                String message = "";
                                if (extras.containsKey("Message")) {
                                    message = extras.getString("Message");
                                }
                                // When both keys are present, MSG wins because it is read last.
                                if (extras.containsKey("MSG")) {
                                    message = extras.getString("MSG");
                                }

                                // A Status key mapped to null makes this throw; the catch block
                                // then hides progress and shows the error.
                                Objects.requireNonNull(status);
                                // Status is trimmed but compared case-sensitively here, so " XX "
                                // matches the last case while "xx" matches nothing; unknown codes
                                // only hide progress.
                                switch (status.trim()) {
                                    case "0":
                                        Objects.requireNonNull(message);
                                        // An empty message shows no dialog for status 0 or 1.
                                        if (!message.isEmpty()) {
                                            webActivity.dialogs.showSuccess(message);
                                        }
                                        break;
                                    case "1":
                                        Objects.requireNonNull(message);
                                        if (!message.isEmpty()) {
                                            webActivity.dialogs.showError(message);
                                        }
                                        break;
                                    case "XX":
                                        // Hands status XX with an empty message back to whatever
                                        // started the host activity, then closes it.
                                        Intent intent = new Intent();
                                        intent.putExtra("Status", "XX");
                                        intent.putExtra("Message", "");
                                        webActivity.hostActivity.setResult(Activity.RESULT_OK, intent);
                                        webActivity.hostActivity.finish();
                                        break;
                                }
                            }
                        }
                    }
                    // Progress is hidden for every result code. If an exception is thrown
                    // first, progress is hidden and the error is shown instead.
                    webActivity.dialogs.showStatus("", false);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    webActivity.dialogs.showStatus("", false);
                    webActivity.dialogs.showError(e.getMessage());
                }

                break;

            default:
                WeighProductActivity weigh = (WeighProductActivity) payload;
                ActivityResult res = (ActivityResult) value;
                // Defaults to empty so a bundle without Status falls through the switch with no
                // action.
                String status2 = "";
                try {
                    // A fresh preferences object is attached on every result, before the result
                    // code is checked.
                    weigh.photoLoader = new AppPreferences(weigh.hostActivity);
                    Intent data = res.getData();

                    if (res.getResultCode() == Activity.RESULT_OK) {
                        if (data != null) {
                            Bundle bundle = data.getExtras();
                            String msg = "";
                            if (bundle != null) {
                                if (bundle.containsKey("Status")) {
                                    status2 = bundle.getString("Status");
                                }
                                if (bundle.containsKey("Message")) {
                                    msg = bundle.getString("Message");
                                }
                                if (bundle.containsKey("MSG")) {
                                    msg = bundle.getString("MSG");
                                }
                                if (bundle.containsKey("IMAGE")) {
                                    bundle.getByteArray("IMAGE");
                                }

                                if (bundle.containsKey("FILE_IMAGE")) {
                                    bundle.get("FILE_IMAGE");
                                }
                            }

                            Objects.requireNonNull(status2);
                            // Lower-casing makes X and x, and XX and xx, equivalent; for example
                            // Status "XX" becomes "xx" and clears the screen. Surrounding spaces
                            // are not trimmed in this branch.
                            switch (status2.toLowerCase()) {
                                case "0":
                                    Objects.requireNonNull(msg);
                                    if (!msg.isEmpty()) {
                                        weigh.dialogs.showSuccess(msg);
                                    }
                                    // Success always finishes with a result, even when the message
                                    // is empty and no dialog was shown.
                                    weigh.finishWithResult();
                                    break;
                                case "1":
                                    Objects.requireNonNull(msg);
                                    if (!msg.isEmpty()) {
                                        weigh.dialogs.showError(msg);
                                    }
                                    break;
                                case "x":
                                    weigh.hostActivity.finish();
                                    break;
                                case "xx":
                                    weigh.clearAll();
                                    break;
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Unlike the web branch, no progress indicator is hidden on failure here.
                    weigh.dialogs.showError(ex.getMessage());
                }
                break;


        }
    }

}
