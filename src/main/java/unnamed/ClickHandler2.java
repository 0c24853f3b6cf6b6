/*
 * Routes a tap to one of many screen actions, picked by a byte kind fixed when the listener is
 * made, so one class serves list rows, dialog buttons, a menu, an input field and photo capture.
 * What target holds depends on the kind: row kinds hold a card adapter plus the row position and
 * reach the owning screen through casts on the adapter's tag, while other kinds hold the screen,
 * field or callback object itself. A kind paired with a target of another type throws
 * ClassCastException on the tap. Effects land on the target's own fields and dialogs.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.text.Editable;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.NewJobLineActivity;
import com.solrinix.genservicedesk.view.NewTicketActivity;
import com.solrinix.genservicedesk.view.NewTimeSheetActivity;

import java.util.Objects;

import za.co.melsania.genesissystems.views.NFCReaderActivity;
import za.co.melsania.genesissystems.views.SetupActivity;
import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.views.ui.BranchesFragment;
import za.co.melsania.genesissystems.views.ui.CardDevicesFragment;
import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;
import za.co.melsania.genesissystems.views.ui.DisplaysFragment;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment;
import za.co.melsania.genesissystems.views.ui.profiles.ProfilesFragment;
import za.co.melsania.genesissystems.widgets.camera.Camera2Activity;

public final class ClickHandler2
implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; a value with no case of its own runs the default branch.
     */
    public final byte kind;
    /**
     * Cast in onClick to whatever type the kind expects; row kinds expect a card adapter.
     */
    public final Object target;
    /**
     * Index into the adapter's items for row kinds; it is -1 from the two-argument constructor, so
     * kinds that pass it to items.get need the three-argument one.
     */
    public final int position;

    /**
     * A card row's tap: i is the row's position.
     */
    public ClickHandler2(RecyclerView.Adapter adapter, int i, byte by) {
        this.kind = by;
        this.target = adapter;
        this.position = i;
    }

    /**
     * For kinds that act on a whole screen, field or wrapper rather than a row; position is set to
     * -1 as a no-row marker.
     */
    public ClickHandler2(Object object, byte by) {
        this.kind = by;
        this.target = object;
        this.position = -1;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        switch (this.kind) {
            // Kinds 26 (sales reps, SalesRepFragment) and 29 (transaction types, TxtpFragment; any
            // kind without a case) only cast the tag: those pages have no action for a row.
            default: {
                ((ListFilter)((CardAdapter)this.target).tag).getClass();
                break;
            }
            // Each row case below walks a chain of casts from the adapter's tag to the owning
            // screen and hands it the item at position; a link of another type throws
            // ClassCastException.
            case 28: {
                // Display rows (DisplaysFragment): the page's edit dialog, as the row's Edit.
                CardAdapter adapter = (CardAdapter)this.target;
                ((DisplaysFragment)((TypedDispatcher)((DefaultTracker)adapter.tag).handler).target).showEditDialog((DisplayRecord)adapter.items.get(position));
                break;
            }
            // Only logs the job number under the FEED_JOB tag; the empty-string concatenation
            // turns it into text.
            case 27: {
                Log.d("FEED_JOB", "" + ((Job)this.target).jobNo);
                break;
            }
            case 26: {
                ((ListFilter)((CardAdapter)this.target).tag).getClass();
                break;
            }
            case 25: {
                // Device rows (PrinterListFragment): the page's device dialog, as the row's Edit.
                CardAdapter adapter = (CardAdapter)this.target;
                ((PrinterListFragment)((ActivityHolder)((ReceiptTextBuilder)adapter.tag).elements).activity).showEditDialog((PrinterConfig)adapter.items.get(position), null);
                break;
            }
            case 24: {
                // Parameter rows (ParametersFragment, UserParametersActivity): the tag opens the row's edit dialog.
                ((ItemSelectListener)((CardListAdapter)this.target).tag).onItemClick(position);
                break;
            }
            case 23: {
                // Code master rows (CodeMastersFragment): the page's edit dialog.
                CardAdapter adapter = (CardAdapter)this.target;
                ((CodeMastersFragment)((ActivityHolder)((DefaultTracker)adapter.tag).handler).activity).showEditDialog((CodeMaster)adapter.items.get(position));
                break;
            }
            case 22: {
                // Card device rows (CardDevicesFragment): the page's edit dialog, as the row's Edit.
                CardAdapter adapter = (CardAdapter)this.target;
                ((CardDevicesFragment)((ActivityHolder)((DefaultTracker)adapter.tag).handler).activity).showEditDialog((CardDevice)adapter.items.get(position), null);
                break;
            }
            case 21: {
                // Store rows (BranchesFragment): the store's screen, as the row's Edit.
                CardAdapter adapter = (CardAdapter)this.target;
                ((BranchesFragment)((ActivityHolder)((TaskHandler)adapter.tag).secondary).activity).openStore((Branch)adapter.items.get(position));
                break;
            }
            case 20: {
                // Access right rows (UserParametersActivity): the screen's access dialog.
                CardAdapter adapter = (CardAdapter)this.target;
                ((UserParametersActivity)((ActivityHolder2)((TaggedHolder)adapter.tag).secondary).activity).showEditAccessDialog((AccessRight)adapter.items.get(position));
                break;
            }
            // Opens SetupActivity through the fragment's result launcher, so the result comes back
            // to the callback registered with that launcher.
            case 19: {
                ProfilesFragment profilesFragment = (ProfilesFragment)this.target;
                Intent intent = new Intent(profilesFragment.context, SetupActivity.class);
                profilesFragment.resultLauncher.launch(intent);
                break;
            }
            // Clears the time sheet screen's ready flag, then closes its dialog; kind 11 does the
            // same through a different wrapper type.
            case 12: {
                NewTimeSheetActivity newTimeSheetActivity = (NewTimeSheetActivity)((CallbackDispatcher2)this.target).target;
                newTimeSheetActivity.ready = false;
                newTimeSheetActivity.dialog.dismiss();
                break;
            }
            case 11: {
                NewTimeSheetActivity newTimeSheetActivity = (NewTimeSheetActivity)((MultiCallbackHandler)this.target).target;
                newTimeSheetActivity.ready = false;
                newTimeSheetActivity.dialog.dismiss();
                break;
            }
            // Clears the ticket screen's dirty flag, then closes its alert dialog; kind 9 does the
            // same through a different wrapper type.
            case 10: {
                NewTicketActivity newTicketActivity = (NewTicketActivity)((CallbackDispatcher5)this.target).target;
                newTicketActivity.dirty = false;
                newTicketActivity.alertDialog.dismiss();
                break;
            }
            case 9: {
                NewTicketActivity newTicketActivity = (NewTicketActivity)((EventHandler)this.target).target;
                newTicketActivity.dirty = false;
                newTicketActivity.alertDialog.dismiss();
                break;
            }
            // Clears the job line screen's reloadRequired flag before closing its dialog.
            case 8: {
                NewJobLineActivity newJobLineActivity = (NewJobLineActivity)((CallbackDispatcher2)this.target).target;
                newJobLineActivity.reloadRequired = false;
                newJobLineActivity.dialog.dismiss();
                break;
            }
            // Ends the NFC reader screen through its finishWithResult method.
            case 7: {
                NFCReaderActivity nFCReaderActivity = (NFCReaderActivity)this.target;
                int defaultValue = NFCReaderActivity.DEFAULT_VALUE;
                nFCReaderActivity.finishWithResult();
                break;
            }
            // Closes the info dialog on the activity held by the job dialog handler.
            case 6: {
                ((JobDialogHandler)this.target).activity.infoDialog.dismiss();
                break;
            }
            // Builds and shows a small menu for the displays page, New Display and Auto-Add
            // Displays, each wired to a MenuClickListener that gets the fragment and this dialog,
            // with kind 0 for the first entry and 1 for the second.
            case 4: {
                DisplaysFragment displaysFragment = (DisplaysFragment)this.target;
                try {
                    AppDialog appDialog = new AppDialog(displaysFragment.hostActivity, 17);
                    appDialog.setContentView(R.layout.dlg_profile_tasks);
                    TextView titleView = (TextView)appDialog.findViewById(R.id.title);
                    ImageButton imageButton = (ImageButton)appDialog.findViewById(R.id.btnClose);
                    // The close button gets its own dismiss listener bound to this dialog.
                    imageButton.setOnClickListener(new DialogDismissListener2(appDialog, (byte) 19));
                    Button button = (Button)appDialog.findViewById(R.id.btn1);
                    Button button2 = (Button)appDialog.findViewById(R.id.btn2);
                    Button button3 = (Button)appDialog.findViewById(R.id.btn3);
                    Button button4 = (Button)appDialog.findViewById(R.id.btn4);
                    // Buttons 1 and 2 carry the two entries; 3 and 4 are taken out of the layout
                    // flow with GONE.
                    button.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.VISIBLE);
                    button3.setVisibility(View.GONE);
                    button4.setVisibility(View.GONE);
                    // The menu's other buttons have no action here and are not shown.
                    for (int id : new int[]{R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11, R.id.btn12}) {
                        appDialog.findViewById(id).setVisibility(View.GONE);
                    }
                    AppDialog sharedDialog = AppUtils.currentDialog;
                    button.setText(Html.fromHtml("New Display", 0));
                    button2.setText(Html.fromHtml("Auto-Add Displays", 0));
                    // Both entries share the same open-link icon, drawn above the text.
                    button.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(displaysFragment.hostActivity, R.drawable.open_link_50), null, null);
                    button2.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(displaysFragment.hostActivity, R.drawable.open_link_50), null, null);
                    button.setOnClickListener(new MenuClickListener(displaysFragment, appDialog, (byte) 0));
                    button2.setOnClickListener(new MenuClickListener(displaysFragment, appDialog, (byte) 1));
                    titleView.setText(Html.fromHtml("<b>Menu</b>", 0));
                    appDialog.show();
                    break;
                }
                catch (Exception exception) {
                    // A view missing from the layout gives a null findViewById result, and the
                    // NullPointerException from using it lands here; its message goes to the
                    // host's error dialog.
                    displaysFragment.hostActivity.dialogs.error(exception.getMessage());
                    break;
                }
            }
            // Fills the target input field with the device id held in AppGlobals; the tapped view
            // itself is not used.
            case 1: {
                ((TextInputEditText)this.target).setText(AppGlobals.deviceId);
                break;
            }
            // Takes one JPEG photo: a capture request aimed at the image reader's surface, with
            // quality and orientation set, is sent once on the open session with no capture
            // callback or handler.
            case 0: {
                Camera2Activity camera2Activity = (Camera2Activity)this.target;
                SparseIntArray sparseIntArray = Camera2Activity.sensorOrientations;
                try {
                    // With no camera device the tap ends silently, without a toast.
                    if (camera2Activity.cameraDevice == null) break;
                    camera2Activity.requestBuilder = camera2Activity.cameraDevice.createCaptureRequest(2);
                    camera2Activity.requestBuilder.addTarget(camera2Activity.imageReader.getSurface());
                    int rotation = camera2Activity.getWindowManager().getDefaultDisplay().getRotation();
                    CameraCharacteristics cameraCharacteristics = camera2Activity.cameraManager.getCameraCharacteristics(camera2Activity.cameraId);
                    if (camera2Activity.requestBuilder != null) {
                        // 100 is the top of the 1 to 100 JPEG quality range.
                        camera2Activity.requestBuilder.set(CaptureRequest.JPEG_QUALITY, (byte) 100);
                        CaptureRequest.Builder builder = camera2Activity.requestBuilder;
                        CaptureRequest.Key<Integer> key = CaptureRequest.JPEG_ORIENTATION;
                        // SparseIntArray.get gives 0 when the rotation has no entry.
                        int orientation = Camera2Activity.sensorOrientations.get(rotation);
                        Integer sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                        // A device that reports no sensor orientation makes this throw
                        // NullPointerException, which the catch turns into a failure toast.
                        Objects.requireNonNull(sensorOrientation);
                        // Example: a mapped value of 90 and a sensor orientation of 90 give (90 +
                        // 90 + 270) % 360 = 90; the modulo keeps the result within 0 to 359.
                        builder.set(key, (orientation + sensorOrientation + 270) % 360);
                        camera2Activity.captureSession.capture(camera2Activity.requestBuilder.build(), null, null);
                        break;
                    }
                    // Reached only when the builder is null after createCaptureRequest; the user
                    // is asked to retry.
                    Toast.makeText(camera2Activity, "The camera is not ready. Please try again.", Toast.LENGTH_LONG).show();
                    break;
                }
                catch (Exception exception) {
                    exception.fillInStackTrace();
                    // Any camera access failure or other exception above ends here, shown with its
                    // message in a long toast.
                    Toast.makeText(camera2Activity, "Photo capture failed: " + exception.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
