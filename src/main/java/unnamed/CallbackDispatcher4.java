/*
 * Routes the results of background work, dialogs and launched activities back to the app's
 * screens, choosing what to do by a byte kind fixed when each dispatcher is built. Every callback
 * except the activity-result one switches on that kind and casts the shared target to the screen
 * type that kind expects, so kind and target must be created as a matching pair or the cast throws
 * ClassCastException. Reply arrays handled here hold a status code at index 0, where "0" means
 * success, a message at index 1 and, for search replies, a value at index 2. The activity-result
 * callback ignores kind and always treats target as a ticket-lines screen, applying returned
 * photos, picked records or status codes to its selected job line and then reloading it. A static
 * helper reads one length-prefixed UTF-8 string from a data stream.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.SplashActivity;
import com.solrinix.genservicedesk.view.SelectTechnicianActivity;
import com.solrinix.genservicedesk.view.SelectVehicleActivity;
import com.solrinix.genservicedesk.view.TaskSheetActivity;
import com.solrinix.genservicedesk.view.TicketLinesActivity;
import com.solrinix.genservicedesk.view.TimeTerminalActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import za.co.melsania.genesissystems.views.ServerImportActivity;
import za.co.melsania.genesissystems.views.SettingsActivity;
import za.co.melsania.genesissystems.views.SetupActivity;
import za.co.melsania.genesissystems.views.TillHistoryActivity;
import za.co.melsania.genesissystems.views.TillPickUpsActivity;
import za.co.melsania.genesissystems.views.TillStatsActivity;
import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.views.ui.UsersFragment;
import za.co.melsania.genesissystems.views.ui.triggers.TriggersFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.SingleObserver;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;
/**
 * One instance serves as a single-value observer, a reply-array listener, a dialog callback and an
 * activity-result callback, but a given kind only takes meaningful branches in the callbacks whose
 * switch lists it; any other kind falls to that callback's default branch and its cast.
 */
public final class CallbackDispatcher4 implements ResultListener4, SingleObserver, DialogCallback, ActivityResultCallback {
    /**
     * Chosen at construction and never changed; it picks the branch in every switch below and
     * therefore decides which concrete type target must have.
     */
    public final byte kind;
    /**
     * The object acted upon, usually an activity or fragment, or a wrapper whose own field holds
     * the activity; its runtime type must match what the branch for kind casts it to.
     */
    public Object target;

    /**
     * Pairs the screen object with the kind that will be used to interpret it; no check is made
     * here that the two agree, so a mismatch only shows up as a ClassCastException when a callback
     * fires.
     */
    public CallbackDispatcher4(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    /**
     * Builds a dispatcher without a screen target: kinds 24 and 26 leave target null, and every
     * other kind gets a fresh empty insertion-ordered map as its target.
     */
    public CallbackDispatcher4(byte b) {
        this.kind = b;
        switch (this.kind) {
            case 24:
                return;
            case 26:
                return;
            default:
                this.target = new LinkedHashMap();
                return;
        }
    }

    /**
     * Reads a string stored as one unsigned length byte followed by that many UTF-8 bytes, and
     * keeps the result within 255 UTF-8 bytes when it is encoded again. Malformed bytes decode to
     * the replacement character U+FFFD, which takes three bytes when re-encoded, so a string
     * decoded from 255 bytes can grow past that limit; the loop below trims it back.
     */
    public static String readString(DataInputStream stream) throws IOException {
        // The length prefix ranges from 0 to 255; a zero prefix gives an empty array and so an
        // empty string.
        byte[] buf = new byte[stream.readUnsignedByte()];
        // Blocks until the whole array is filled and throws EOFException if the stream ends first,
        // so a truncated record never yields a partial string.
        stream.readFully(buf);
        String str = new String(buf, StandardCharsets.UTF_8);
        // No char encodes to more than three UTF-8 bytes (four-byte code points take two chars),
        // so a string of at most 85 chars is at most 255 bytes; and without a replacement
        // character the decode was exact, so the length already fits. Only longer strings
        // containing U+FFFD are measured.
        if (str.length() <= 85 || str.indexOf(65533) < 0) {
            return str;
        }
        int len = 0;
        int i = 0;
        while (i < str.length()) {
            int codePoint = str.codePointAt(i);
            // Counts the UTF-8 size of each code point: 1 byte below 128, 2 below 2048, 3 below
            // 65536 and 4 for supplementary code points.
            len += codePoint < 128 ? 1 : codePoint < 2048 ? 2 : codePoint < 65536 ? 3 : 4;
            // Example: 100 malformed input bytes decode to 100 replacement characters of 3 bytes
            // each; after 85 of them the total is 255, the 86th takes it to 258, and the first 85
            // chars are returned.
            if (len > 255) {
                // Cuts just before the code point that overflowed, at a code point boundary, so a
                // surrogate pair is never split.
                return str.substring(0, i);
            }
            // Steps one char for a BMP code point and two for a surrogate pair, keeping i aligned
            // with codePointAt.
            i += Character.charCount(codePoint);
        }
        return str;
    }

    private void logFailure(Throwable th) {
    }

    private void initialize() {
    }

    private void release() {
    }

    private void stopTimer() {
    }

    private void flushBuffer() {
    }

    private void clearCache() {
    }

    private void resetState() {
    }

    private void notifyFailure(Throwable th) {
    }

    private void onEventAdded(Disposable releasable) {
    }

    private void onEventUpdated(Disposable releasable) {
    }

    private void onEventRemoved(Disposable releasable) {
    }

    private void onEventSelected(Disposable releasable) {
    }

    private void onEventFinished(Disposable releasable) {
    }

    private void onEventCleared(Disposable releasable) {
    }

    /**
     * Handles a successful single result; the value is a reply array for kinds 1, 3, 12, 20 and
     * the default, and a list for kind 17. Each branch clears the busy status, checks the status
     * code and either reports the message or refreshes its screen.
     */
    @Override
    public void onSuccess(Object obj) {
        // The status code that marks success in every reply array handled by this method; it is
        // compared without regard to case.
        String param = "0";
        switch (this.kind) {
            case 1: {
                // Kind 1: a reply for the vehicle selection screen, whose dialogs belong to its
                // host activity.
                SparseArray<String> results = (SparseArray) obj;
                SelectVehicleActivity selectVehicleActivity = (SelectVehicleActivity) this.target;
                String msg;
                boolean status;
                try {
                    // The busy status is cleared before parsing so it is hidden on every outcome,
                    // including a parse failure.
                    selectVehicleActivity.hostActivity.dialogs.showStatus("", false);
                    String code = AppUtils.getString(results, 0);
                    msg = AppUtils.getString(results, 1);
                    // An empty status code means the call produced no code at all, and the message
                    // slot is shown as the error text.
                    if (code.isEmpty()) {
                        selectVehicleActivity.hostActivity.dialogs.showError(msg);
                        return;
                    }
                    // Only the code "0" counts as success; any other non-empty code is treated as
                    // a failure carrying its own message.
                    status = code.equalsIgnoreCase(param);
                } catch (Exception ex) {
                    selectVehicleActivity.hostActivity.dialogs.showError(ex.getMessage());
                    return;
                }
                MyAppActivity host = selectVehicleActivity.hostActivity;
                try {
                    if (status) {
                        // On success the message is shown in a success dialog whose callback is a
                        // MultiCallbackHandler2 built on this dispatcher with kind 24, so the
                        // dialog's follow-up goes through that handler rather than returning here.
                        host.dialogs.showSuccessDialog(msg, new MultiCallbackHandler2(this, (byte) 24));
                        return;
                    }
                    // Non-zero codes show the returned message as an error.
                    host.dialogs.showError(msg);
                    return;
                } catch (Exception ex2) {
                    selectVehicleActivity.hostActivity.dialogs.showError(ex2.getMessage());
                    return;
                }
            }
            case 3: {
                SparseArray<String> results2 = (SparseArray<String>) obj;
                // Kind 3: a reply for the settings screen, which owns its dialogs directly instead
                // of through a host activity.
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                try {
                    String code3 = AppUtils.getString(results2, 0);
                    String msg2 = AppUtils.getString(results2, 1);
                    // The status is cleared here and returned early because the normal clearing
                    // step further down is skipped on this path; the message is shown with a fixed
                    // prefix.
                    if (code3.isEmpty()) {
                        settingsActivity.dialogs.showStatus("", false);
                        settingsActivity.dialogs.showError("[error_code]".concat(msg2));
                        return;
                    }
                    // On success the navigation is rebuilt; on any other code the message is shown
                    // and the menu flag is left as it was.
                    if (code3.equalsIgnoreCase(param)) {
                        if (!settingsActivity.menuVisible) {
                            if (!AppGlobals.signInCode.equalsIgnoreCase("DEMOUSER") && !AppGlobals.signInCode.equalsIgnoreCase("ROOT")) {
                                AppGlobals.signInCode.equalsIgnoreCase("SYSADMIN");
                            }
                            // The menu is made visible only when the signed-in code is DEMOUSER,
                            // ROOT or SYSADMIN, compared without case; once visible it stays
                            // visible because the check is skipped when the flag is already set.
                            if (AppGlobals.signInCode.equalsIgnoreCase("DEMOUSER") || AppGlobals.signInCode.equalsIgnoreCase("ROOT") || AppGlobals.signInCode.equalsIgnoreCase("SYSADMIN")) {
                                settingsActivity.menuVisible = true;
                            }
                        }
                        // Runs on every success, after the visibility flag has been settled, so it
                        // sees the updated flag.
                        settingsActivity.setupNavigation();
                    } else {
                        settingsActivity.dialogs.showError(msg2);
                    }
                    // Cleared after both the success and the error outcome, so the busy status
                    // never outlives the reply.
                    settingsActivity.dialogs.showStatus("", false);
                    return;
                } catch (Throwable th) {
                    th.fillInStackTrace();
                    settingsActivity.dialogs.showStatus("", false);
                    settingsActivity.dialogs.showError(th.getMessage());
                    return;
                }
            }
            case 12: {
                SparseArray<String> results3 = (SparseArray) obj;
                // Kind 12: the same flow as kind 1 for the tender types fragment, whose dialogs
                // live on its activity field; success opens a dialog with a ConfigKey callback
                // built on this dispatcher with kind 5.
                TenderTypesFragment tenderTypesFragment = (TenderTypesFragment) this.target;
                String msg;
                boolean status2;
                try {
                    tenderTypesFragment.activity.dialogs.showStatus("", false);
                    String code4 = AppUtils.getString(results3, 0);
                    msg = AppUtils.getString(results3, 1);
                    if (code4.isEmpty()) {
                        tenderTypesFragment.activity.dialogs.showError(msg);
                        return;
                    }
                    status2 = code4.equalsIgnoreCase(param);
                } catch (Exception ex3) {
                    tenderTypesFragment.activity.dialogs.showError(ex3.getMessage());
                    return;
                }
                MyAppActivity host2 = tenderTypesFragment.activity;
                try {
                    if (status2) {
                        host2.dialogs.showSuccessDialog(msg, new ConfigKey(this, (byte) 5));
                        return;
                    }
                    host2.dialogs.showError(msg);
                    return;
                } catch (Exception ex4) {
                    tenderTypesFragment.activity.dialogs.showError(ex4.getMessage());
                    return;
                }
            }
            case 17: {
                // Kind 17: the result is a list of rows for the till statistics screen rather than
                // a reply array.
                List arrayList = (List) obj;
                TillStatsActivity activity = (TillStatsActivity) this.target;
                activity.hostActivity.dialogs.showStatus("", false);
                try {
                    // The adapter is stored on the activity field and also attached to the list
                    // view, so later code on that screen and the existing row callback refer to
                    // the same adapter.
                    CardAdapter cardAdapter = activity.activity = new CardAdapter(arrayList, (byte) 16);
                    activity.eventList.setAdapter(cardAdapter);
                    // The rows (PayoutClickListener) reach the page through this observer.
                    activity.activity.tag = this;
                    // Results are shown only when the list has rows; an empty list hides the
                    // results view.
                    activity.setResultsVisible(!arrayList.isEmpty());
                    // A non-empty global last-error text is shown even though rows were loaded, so
                    // a partial failure recorded elsewhere still reaches the user.
                    if (!AppGlobals.lastError.isEmpty()) {
                        activity.hostActivity.dialogs.showError(AppGlobals.lastError);
                    }
                } catch (Exception e3) {
                    // Any failure while binding hides the results view so stale or half-bound rows
                    // are not left visible.
                    activity.setResultsVisible(false);
                    activity.hostActivity.dialogs.showError(e3.getMessage());
                }
                return;
            }
            case 20: {
                SparseArray<String> results4 = (SparseArray) obj;
                // Kind 20: a reply for the triggers fragment; unlike kinds 1 and 12 the status is
                // cleared before the try block.
                TriggersFragment triggersFragment = (TriggersFragment) this.target;
                triggersFragment.hostActivity.dialogs.showStatus("", false);
                String msg;
                boolean status3;
                try {
                    String code5 = AppUtils.getString(results4, 0);
                    msg = AppUtils.getString(results4, 1);
                    if (code5.isEmpty()) {
                        triggersFragment.hostActivity.dialogs.showError(msg);
                        return;
                    }
                    status3 = code5.equalsIgnoreCase(param);
                } catch (Exception ex5) {
                    triggersFragment.hostActivity.dialogs.showError(ex5.getMessage());
                    return;
                }
                // The success and error dialogs in this part are shown through the fragment's host
                // field, while the earlier status and error messages use its hostActivity field.
                MyAppActivity host3 = triggersFragment.host;
                try {
                    if (status3) {
                        host3.dialogs.showSuccess(msg);
                        // After a successful change the trigger list is reloaded so the fragment
                        // reflects the saved state.
                        triggersFragment.loadTriggers();
                        return;
                    }
                    host3.dialogs.showError(msg);
                    return;
                } catch (Exception ex6) {
                    triggersFragment.hostActivity.dialogs.showError(ex6.getMessage());
                    return;
                }
            }
            default: {
                SparseArray<String> results5 = (SparseArray) obj;
                // Every kind not listed above arrives here and is treated as a reply for the user
                // parameters screen.
                UserParametersActivity userParametersActivity = (UserParametersActivity) this.target;
                userParametersActivity.hostActivity.dialogs.showStatus("", false);
                try {
                    String code6 = AppUtils.getString(results5, 0);
                    String msg3 = AppUtils.getString(results5, 1);
                    if (code6.isEmpty()) {
                        userParametersActivity.hostActivity.dialogs.showError(msg3);
                    } else if (code6.equalsIgnoreCase(param)) {
                        try {
                            // On success the page the user is already on is reloaded, keeping the
                            // current position rather than returning to the first page.
                            userParametersActivity.loadPage(userParametersActivity.currentPage);
                        } catch (Exception e) {
                            // A failure while reloading is absorbed here, so it never reaches the
                            // outer handler and no error dialog is shown for it.
                            e.fillInStackTrace();
                        }
                    } else {
                        userParametersActivity.hostActivity.dialogs.showError(msg3);
                    }
                } catch (Exception e2) {
                    userParametersActivity.hostActivity.dialogs.showError(e2.getMessage());
                }
                return;
            }
        }
    }

    @Override
    public void onSubscribe(Disposable releasable) {
        byte kind = this.kind;
    }

    /**
     * Always treats target as the ticket-lines screen, whatever kind is. Only a RESULT_OK result
     * with an Intent is processed: a returned image byte array wins, then an image file, and only
     * when neither is present does the Status extra decide the action.
     */
    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        TicketLinesActivity ticketLinesActivity = (TicketLinesActivity) this.target;
        // Preferences are reloaded on every result, before the result code is checked; the
        // non-TRAVEL stock lookup further down reads its company and branch from this fresh
        // object.
        ticketLinesActivity.preferences = new AppPreferences(ticketLinesActivity.currentActivity);
        // Stays -1 when Status is missing or unrecognised, which sends the flow to the default
        // branch that looks for a photo.
        int action = -1;
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                String sts = "";
                String sMsg = "";
                String resName = "";
                byte[] resImage = new byte[0];
                File resFile = null;
                Bitmap selectedImage;
                // Each extra keeps its default when absent: empty status and message, an empty
                // image array, no file and an empty title.
                if (bundle != null) {
                    if (bundle.containsKey("Status")) {
                        sts = bundle.getString("Status");
                    }
                    if (bundle.containsKey("Message")) {
                        sMsg = bundle.getString("Message");
                    }
                    // When both message keys are present, MSG is read last and so overrides
                    // Message.
                    if (bundle.containsKey("MSG")) {
                        sMsg = bundle.getString("MSG");
                    }
                    if (bundle.containsKey("IMAGE")) {
                        resImage = bundle.getByteArray("IMAGE");
                    }
                    if (bundle.containsKey("FILE_IMAGE")) {
                        resFile = (File) bundle.get("FILE_IMAGE");
                    }
                    if (bundle.containsKey("REFRESH")) {
                        bundle.getBoolean("REFRESH");
                    }
                }
                // Settings 54, 55 and 53 supply the width, height and quality used whenever images
                // are scaled and compressed below; setting 51 equal to "Y", compared without case,
                // switches that scaling on.
                int settingImageWidth = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 54));
                int settingImageHeight = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 55));
                int settingImageQuality = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 53));
                // A non-empty image byte array takes priority; an empty or null array falls
                // through to the file check.
                if (resImage != null && resImage.length > 0) {
                    selectedImage = BitmapFactory.decodeByteArray(resImage, 0, resImage.length);
                    // When scaling is on, the decoded image is scaled, encoded to PNG in memory
                    // and decoded again, so the dialog receives a fresh bitmap built from the
                    // encoded bytes.
                    if (AppUtils.getString(AppGlobals.settingsMap, 51).equalsIgnoreCase("Y")) {
                        Bitmap d2 = AppUtils.scaleBitmap(selectedImage, settingImageWidth, settingImageHeight);
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        d2.compress(Bitmap.CompressFormat.PNG, settingImageQuality, bos);
                        selectedImage = BitmapFactory.decodeStream(new ByteArrayInputStream(bos.toByteArray()));
                    }
                    ticketLinesActivity.showPhotoResultDialog(selectedImage, "");
                } else if (resFile != null) {
                    if (AppUtils.getString(AppGlobals.settingsMap, 51).equalsIgnoreCase("Y")) {
                        String filePath = resFile.getAbsolutePath();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The first decode with inJustDecodeBounds only fills in the width and
                        // height without allocating pixels, so a sample size can be chosen before
                        // the full image is loaded.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(filePath, options);
                        int sampleSize = NotificationHelper.calculateInSampleSize(options.outWidth, options.outHeight, settingImageWidth, settingImageHeight);
                        // The sample size from the helper lets the decoder skip pixels, cutting
                        // memory use before the exact scaling step that follows.
                        options.inSampleSize = sampleSize;
                        options.inJustDecodeBounds = false;
                        selectedImage = BitmapFactory.decodeFile(filePath, options);
                    } else {
                        selectedImage = BitmapFactory.decodeFile(resFile.getAbsolutePath());
                    }
                    // After subsampling, the image is still scaled to the exact configured size
                    // and passed through a PNG round trip, as for image bytes.
                    if (AppUtils.getString(AppGlobals.settingsMap, 51).equalsIgnoreCase("Y")) {
                        Bitmap d3 = AppUtils.scaleBitmap(selectedImage, settingImageWidth, settingImageHeight);
                        ByteArrayOutputStream bos2 = new ByteArrayOutputStream();
                        d3.compress(Bitmap.CompressFormat.PNG, settingImageQuality, bos2);
                        selectedImage = BitmapFactory.decodeStream(new ByteArrayInputStream(bos2.toByteArray()));
                    }
                    // The title is read only for the file path; a failure reading it is logged
                    // under "CAMERA" and ends the method, so no photo dialog is shown.
                    if (bundle != null) {
                        try {
                            if (bundle.containsKey("TITLE")) {
                                resName = bundle.getString("TITLE");
                            }
                        } catch (Exception e) {
                            ErrorLogger.logError(e, "CAMERA");
                            return;
                        }
                    }
                    // The IMAGE and FILE_IMAGE paths end after showing their dialog and skip the
                    // record reload done in the status path.
                    ticketLinesActivity.showPhotoResultDialog(selectedImage, resName);
                } else {
                    // Status starts as an empty string, so this throws only when the Status key is
                    // present but maps to null.
                    Objects.requireNonNull(sts);
                    // Lower-casing means "X" and "XX" match the "x" and "xx" cases as well.
                    switch (sts.toLowerCase()) {
                        case "0":
                            action = 0;
                            break;
                        case "1":
                            action = 1;
                            break;
                        case "x":
                            action = 2;
                            break;
                        case "xx":
                            action = 3;
                            break;
                        default:
                            break;
                    }
                    // Action 0 applies any picked records to the selected line, 1 shows an error,
                    // 2 closes the screen, 3 reloads via the splash screen, and -1 looks for a
                    // returned photo.
                    switch (action) {
                        case 0:
                            // Several picked-record keys can arrive in one bundle; each present
                            // key is applied in this order, and those that save do so separately.
                            if (bundle != null) {
                                if (bundle.containsKey("SVMSLARATE")) {
                                    // Applies the service level figures carried in the SVMSLARATE
                                    // extra to the selected line.
                                    SlaRate SLA_RATE = (SlaRate) bundle.get("SVMSLARATE");
                                    if (SLA_RATE != null) {
                                        Log.d("SLA_RATE", "CURRENT BAL HOURS:" + SLA_RATE.total);
                                        Log.d("SLA_RATE", "CURRENT TRIP HOURS:" + SLA_RATE.sequence);
                                        // Remaining hours are computed as rate minus total and
                                        // count minus sequence; for example rate 8 and total 5.5
                                        // give 2.5 balance hours, while count 3 and sequence 4
                                        // give -1 trip hours.
                                        ticketLinesActivity.selectedLine.balanceHours = SLA_RATE.rate - SLA_RATE.total;
                                        ticketLinesActivity.selectedLine.tripHours = SLA_RATE.count - SLA_RATE.sequence;
                                        JobLine jobLine = ticketLinesActivity.selectedLine;
                                        jobLine.slaCost = SLA_RATE.cost;
                                        jobLine.slaAmount = SLA_RATE.amount;
                                        // Negative remainders are clamped to zero, so the -1 trip
                                        // hours from the example are stored as 0.
                                        if (ticketLinesActivity.selectedLine.balanceHours < 0.0d) {
                                            ticketLinesActivity.selectedLine.balanceHours = 0.0d;
                                        }
                                        if (ticketLinesActivity.selectedLine.tripHours < 0.0d) {
                                            ticketLinesActivity.selectedLine.tripHours = 0.0d;
                                        }
                                        // Saves the line, records an audit row for the SVMJOBLINE
                                        // update keyed by job number and task id, and refreshes
                                        // the header; a failed save shows an error and writes no
                                        // audit row.
                                        if (ticketLinesActivity.database.saveJobDetail(ticketLinesActivity.selectedLine)) {
                                            HubDatabase hubDatabase = ticketLinesActivity.database;
                                            JobLine jobLine2 = ticketLinesActivity.selectedLine;
                                            hubDatabase.logAudit(jobLine2.companyCode, jobLine2.branchCode, "SVMJOBLINE", "UPDATE", "", "" + ticketLinesActivity.selectedLine.jobNumber, "", "", "", "" + ticketLinesActivity.selectedLine.jobNumber, "" + ticketLinesActivity.selectedLine.taskId);
                                            ticketLinesActivity.updateHeader();
                                        } else {
                                            ticketLinesActivity.dialogs.showError("Failed to save task!");
                                        }
                                    }
                                }
                                // A picked technician record sets the line's technician id and
                                // name from its textL and textM fields, then saves and audits the
                                // same way as the rate update.
                                if (bundle.containsKey("SVMTECHMASTER")) {
                                    TextRecord2 techMaster = (TextRecord2) bundle.get("SVMTECHMASTER");
                                    if (techMaster != null) {
                                        ticketLinesActivity.selectedLine.technicianId = techMaster.textL;
                                        ticketLinesActivity.selectedLine.technicianName = techMaster.textM;
                                        if (ticketLinesActivity.database.saveJobDetail(ticketLinesActivity.selectedLine)) {
                                            HubDatabase hubDatabase2 = ticketLinesActivity.database;
                                            JobLine jobLine4 = ticketLinesActivity.selectedLine;
                                            hubDatabase2.logAudit(jobLine4.companyCode, jobLine4.branchCode, "SVMJOBLINE", "UPDATE", "", "" + ticketLinesActivity.selectedLine.jobNumber, "", "", "", "" + ticketLinesActivity.selectedLine.jobNumber, "" + ticketLinesActivity.selectedLine.taskId);
                                            ticketLinesActivity.updateHeader();
                                        } else {
                                            ticketLinesActivity.dialogs.showError("Failed to save task!");
                                        }
                                    }
                                }
                                if (bundle.containsKey("SVMTECHBILLCODES")) {
                                    // A bill-code record arrives as a JobHeader, and its fields
                                    // are copied onto the line by the mapping below rather than by
                                    // matching names.
                                    JobHeader techMaster2 = (JobHeader) bundle.get("SVMTECHBILLCODES");
                                    if (techMaster2 != null) {
                                        // The line's stock code starts as the record's notes
                                        // value; for TRAVEL lines it is replaced by the stock item
                                        // found through the travel code, while other lines keep
                                        // the notes value.
                                        ticketLinesActivity.selectedLine.billCode = techMaster2.phone;
                                        ticketLinesActivity.selectedLine.stockCode = techMaster2.notes;
                                        ticketLinesActivity.selectedLine.description = techMaster2.email;
                                        ticketLinesActivity.selectedLine.travelCode = techMaster2.reference;
                                        ticketLinesActivity.selectedLine.billableFlag = techMaster2.deviceSerial;
                                        ticketLinesActivity.selectedLine.workRate = techMaster2.total;
                                        // TRAVEL lines look up stock by the travel code under the
                                        // line's own company and branch. Other lines use the
                                        // session's company and branch with the notes value.
                                        if (ticketLinesActivity.selectedLine.lineType.equalsIgnoreCase("TRAVEL")) {
                                            StockMaster item = ticketLinesActivity.stockDatabase.getMaster(ticketLinesActivity.selectedLine.companyCode, ticketLinesActivity.selectedLine.branchCode, ticketLinesActivity.selectedLine.travelCode);
                                            if (item != null) {
                                                ticketLinesActivity.selectedLine.stockCode = item.stockCode;
                                                ticketLinesActivity.selectedLine.stockDescription = item.description1;
                                                ticketLinesActivity.selectedLine.exclAmount = item.sellingPrice;
                                                ticketLinesActivity.selectedLine.costPrice = item.costPrice;
                                                ticketLinesActivity.selectedLine.taxCode = item.taxCode;
                                                JobLine jobLine6 = ticketLinesActivity.selectedLine;
                                                jobLine6.vatPercent = AppUtils.lookupTaxRate(ticketLinesActivity.database, jobLine6.taxCode);
                                            }
                                        } else {
                                            // When no stock item is found for either lookup,
                                            // price, cost, tax and description keep their previous
                                            // values, but the bill-code fields copied above are
                                            // still saved.
                                            StockMaster item2 = ticketLinesActivity.stockDatabase.getMaster(ticketLinesActivity.preferences.upperBlank, ticketLinesActivity.preferences.branch, techMaster2.notes);
                                            if (item2 != null) {
                                                ticketLinesActivity.selectedLine.stockDescription = item2.description1;
                                                ticketLinesActivity.selectedLine.exclAmount = item2.sellingPrice;
                                                ticketLinesActivity.selectedLine.costPrice = item2.costPrice;
                                                ticketLinesActivity.selectedLine.taxCode = item2.taxCode;
                                                JobLine jobLine7 = ticketLinesActivity.selectedLine;
                                                jobLine7.vatPercent = AppUtils.lookupTaxRate(ticketLinesActivity.database, jobLine7.taxCode);
                                            }
                                        }
                                        // The line is saved whether or not the stock lookup
                                        // matched, followed by the same audit row and header
                                        // refresh.
                                        if (ticketLinesActivity.database.saveJobDetail(ticketLinesActivity.selectedLine)) {
                                            HubDatabase hubDatabase3 = ticketLinesActivity.database;
                                            JobLine jobLine8 = ticketLinesActivity.selectedLine;
                                            hubDatabase3.logAudit(jobLine8.companyCode, jobLine8.branchCode, "SVMJOBLINE", "UPDATE", "", "" + ticketLinesActivity.selectedLine.jobNumber, "", "", "", "" + ticketLinesActivity.selectedLine.jobNumber, "" + ticketLinesActivity.selectedLine.taskId);
                                            ticketLinesActivity.updateHeader();
                                        } else {
                                            ticketLinesActivity.dialogs.showError("Failed to save task!");
                                        }
                                    }
                                }
                                if (bundle.containsKey("STKMASTER")) {
                                    // A picked stock item fills the line's stock, price, unit,
                                    // category and tax fields.
                                    StockMaster selectedItem = (StockMaster) bundle.get("STKMASTER");
                                    if (selectedItem != null) {
                                        ticketLinesActivity.selectedLine.stockCode = selectedItem.stockCode;
                                        ticketLinesActivity.selectedLine.stockDescription = selectedItem.description1;
                                        ticketLinesActivity.selectedLine.exclAmount = selectedItem.sellingPrice;
                                        ticketLinesActivity.selectedLine.costPrice = selectedItem.costPrice;
                                        ticketLinesActivity.selectedLine.stockUnit = selectedItem.unitOfMeasure;
                                        ticketLinesActivity.selectedLine.stockCategory = selectedItem.category;
                                        // Quantity is reset to one for every newly picked stock
                                        // item.
                                        ticketLinesActivity.selectedLine.quantity = 1.0d;
                                        ticketLinesActivity.selectedLine.taxCode = selectedItem.taxCode;
                                        JobLine jobLine10 = ticketLinesActivity.selectedLine;
                                        jobLine10.vatPercent = AppUtils.lookupTaxRate(ticketLinesActivity.database, jobLine10.taxCode);
                                        // The edited line is not saved here; it is passed to the
                                        // edit dialog so the user can confirm or change it first.
                                        ticketLinesActivity.showEditLineDialog(ticketLinesActivity.selectedLine);
                                    }
                                }
                                if (bundle.containsKey("FLTVEHICLE")) {
                                    // A picked vehicle opens a mileage dialog that reuses the
                                    // quantity-edit layout, relabelling its fields for mileage.
                                    Vehicle selectedVehicle = (Vehicle) bundle.get("FLTVEHICLE");
                                    if (selectedVehicle != null) {
                                        JobLine selItem = ticketLinesActivity.selectedLine;
                                        AppDialog dialog = new AppDialog(ticketLinesActivity.currentActivity, 17);
                                        dialog.setContentView(R.layout.dialog_edit_line_qty);
                                        TextView txtMessage = (TextView) dialog.findViewById(R.id.message);
                                        TextView txtTitle = (TextView) dialog.findViewById(R.id.title);
                                        ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
                                        TextInputEditText edMileage2 = (TextInputEditText) dialog.findViewById(R.id.txtQty);
                                        TextInputLayout inCostPrice = (TextInputLayout) dialog.findViewById(R.id.vwQty);
                                        Button btnSessionStock = (Button) dialog.findViewById(R.id.buttonChangeStock);
                                        btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 29));
                                        if (txtTitle != null) {
                                            txtTitle.setText("Edit Vehicle Mileage");
                                        }
                                        // The layout's change-stock button is relabelled and given
                                        // a TicketLineActionListener with kind 0, while the main
                                        // button gets an ActionClickListener with kind 8 that
                                        // receives the mileage field, vehicle, line and dialog.
                                        btnSessionStock.setText("Change Vehicle");
                                        inCostPrice.setHint("Current Mileage");
                                        edMileage2.setText(String.valueOf(selectedVehicle.mileage));
                                        edMileage2.requestFocus();
                                        btnSessionStock.setOnClickListener(new TicketLineActionListener(ticketLinesActivity, dialog, selItem, (byte) 0));
                                        ((Button) dialog.findViewById(R.id.button)).setOnClickListener(new ActionClickListener(ticketLinesActivity, edMileage2, selectedVehicle, selItem, dialog, (byte) 8));
                                        // Builds an HTML summary in which registration and
                                        // description always appear, each in bold on its own line.
                                        StringBuilder mDesc = new StringBuilder();
                                        mDesc.append("Register No.: <b>");
                                        mDesc.append(selectedVehicle.registration);
                                        mDesc.append("</b><br/>");
                                        mDesc.append("Desc: <b>");
                                        mDesc.append(selectedVehicle.description);
                                        mDesc.append("</b><br/>");
                                        // Make, model and VIN lines are added only when the value
                                        // is non-empty, so blank fields leave no empty label.
                                        if (!selectedVehicle.make.isEmpty()) {
                                            mDesc.append("Make: <b>");
                                            mDesc.append(selectedVehicle.make);
                                            mDesc.append("</b><br/>");
                                        }
                                        if (!selectedVehicle.model.isEmpty()) {
                                            mDesc.append("Model: <b>");
                                            mDesc.append(selectedVehicle.model);
                                            mDesc.append("</b><br/>");
                                        }
                                        if (!selectedVehicle.vinNo.isEmpty()) {
                                            mDesc.append("VIN No.: <b>");
                                            mDesc.append(selectedVehicle.vinNo);
                                            mDesc.append("</b><br/>");
                                        }
                                        // Legacy HTML mode turns the bold tags and line breaks
                                        // into styled text for the message view.
                                        txtMessage.setText(Html.fromHtml(mDesc.toString(), Html.FROM_HTML_MODE_LEGACY));
                                        dialog.show();
                                    }
                                }
                                if (bundle.containsKey("DEBMSTADDRESS")) {
                                    // A picked customer address opens a destination dialog for the
                                    // selected line.
                                    Customer customer2 = (Customer) bundle.get("DEBMSTADDRESS");
                                    if (customer2 != null) {
                                        // For a MANUAL account the line's address, coordinates and
                                        // distance are left as they were, and the dialog opens
                                        // with the current values.
                                        if (!customer2.account.equalsIgnoreCase("MANUAL")) {
                                            ticketLinesActivity.selectedLine.address1 = customer2.address1;
                                            ticketLinesActivity.selectedLine.address2 = customer2.address2;
                                            ticketLinesActivity.selectedLine.address3 = customer2.address3;
                                            ticketLinesActivity.selectedLine.address4 = customer2.address4;
                                            ticketLinesActivity.selectedLine.address5 = customer2.address5;
                                            ticketLinesActivity.selectedLine.endLng = customer2.longitude;
                                            ticketLinesActivity.selectedLine.endLat = customer2.latitude;
                                            ticketLinesActivity.selectedLine.odometerKm = customer2.travelDistance;
                                            // The customer distance is halved unless the line is a
                                            // round trip, so 40 km becomes 20.
                                            if (!ticketLinesActivity.selectedLine.roundTrip.equalsIgnoreCase("Y")) {
                                                ticketLinesActivity.selectedLine.odometerKm /= 2.0d;
                                            }
                                            // The distance after any halving is also kept as the
                                            // original distance, so 20 km in the halving example
                                            // is stored in both fields.
                                            ticketLinesActivity.selectedLine.originalDistance = ticketLinesActivity.selectedLine.odometerKm;
                                        }
                                        // The dialog is pre-filled from the line, including values
                                        // just copied from the customer.
                                        JobLine selectedLine = ticketLinesActivity.selectedLine;
                                        AppDialog dialog2 = new AppDialog(ticketLinesActivity.currentActivity, 17);
                                        dialog2.setContentView(R.layout.dlg_travel_km);
                                        TextView txtTitle2 = (TextView) dialog2.findViewById(R.id.title);
                                        ImageButton btnClose2 = (ImageButton) dialog2.findViewById(R.id.btnClose);
                                        TextInputEditText edKm = (TextInputEditText) dialog2.findViewById(R.id.txtKM);
                                        TextInputLayout vwKM = (TextInputLayout) dialog2.findViewById(R.id.vwKM);
                                        TextInputEditText edAddress1 = (TextInputEditText) dialog2.findViewById(R.id.txtAddress1);
                                        TextInputLayout vwAddress1 = (TextInputLayout) dialog2.findViewById(R.id.vwAddress1);
                                        TextInputEditText edAddress2 = (TextInputEditText) dialog2.findViewById(R.id.txtAddress2);
                                        TextInputLayout vwAddress2 = (TextInputLayout) dialog2.findViewById(R.id.vwAddress2);
                                        TextInputEditText edAddress3 = (TextInputEditText) dialog2.findViewById(R.id.txtAddress3);
                                        TextInputLayout vwAddress3 = (TextInputLayout) dialog2.findViewById(R.id.vwAddress3);
                                        TextInputEditText edAddress4 = (TextInputEditText) dialog2.findViewById(R.id.txtAddress4);
                                        TextInputLayout vwAddress4 = (TextInputLayout) dialog2.findViewById(R.id.vwAddress4);
                                        TextInputEditText edLongitude = (TextInputEditText) dialog2.findViewById(R.id.txtLongitude);
                                        TextInputLayout vwLongitude = (TextInputLayout) dialog2.findViewById(R.id.vwLongitude);
                                        TextInputEditText edLatitude = (TextInputEditText) dialog2.findViewById(R.id.txtLatitude);
                                        btnClose2.setOnClickListener(new DialogDismissListener2(dialog2, (byte) 27));
                                        if (txtTitle2 != null) {
                                            txtTitle2.setText("Edit Destination");
                                        }
                                        // Coordinates are shown as the text form of their numbers
                                        // and the distance field gets a travel-distance hint.
                                        edLatitude.setText(String.valueOf(selectedLine.endLat));
                                        edLongitude.setText(String.valueOf(selectedLine.endLng));
                                        edAddress1.setText(selectedLine.address1);
                                        edAddress2.setText(selectedLine.address2);
                                        edAddress3.setText(selectedLine.address3);
                                        edAddress4.setText(selectedLine.address4);
                                        vwKM.setHint("Travel Distance(KM)");
                                        edKm.setText(String.valueOf(selectedLine.odometerKm));
                                        // When the job status is not "U", a distance already above
                                        // zero is locked and a zero distance is left open and
                                        // focused; for status "U" the distance field keeps its
                                        // layout state and focus goes to the first address field.
                                        if (!ticketLinesActivity.job.status.equalsIgnoreCase("U")) {
                                            if (selectedLine.odometerKm > 0.0d) {
                                                edKm.setEnabled(false);
                                                edKm.setFocusable(false);
                                            } else {
                                                edKm.setEnabled(true);
                                                edKm.setFocusable(true);
                                                edKm.requestFocus();
                                            }
                                        } else {
                                            edAddress1.requestFocus();
                                        }
                                        ((Button) dialog2.findViewById(R.id.button)).setOnClickListener(new SaveClickListener(ticketLinesActivity, edKm, selectedLine, edAddress1, edAddress2, edAddress3, edAddress4, edLongitude, edLatitude, dialog2));
                                        // The save listener receives the line, all edited fields
                                        // and the dialog, so the line is updated only when the
                                        // user saves the dialog.
                                        dialog2.show();
                                    }
                                }
                            }
                            // Message is never null here unless the bundle mapped its key to null,
                            // in which case this throws.
                            Objects.requireNonNull(sMsg);
                            if (!sMsg.isEmpty()) {
                                ticketLinesActivity.dialogs.showSuccess(sMsg);
                            }
                            // Runs before the shared reload after the switch, after any success
                            // message has been queued.
                            ticketLinesActivity.runInBackground();
                            break;
                        // Action 1 shows the returned message, if any, as an error and refreshes
                        // the header before the shared reload.
                        case 1:
                            Objects.requireNonNull(sMsg);
                            if (!sMsg.isEmpty()) {
                                ticketLinesActivity.dialogs.showError(sMsg);
                            }
                            ticketLinesActivity.updateHeader();
                            break;
                        // Action 2 closes the screen's activity; the shared reload after the
                        // switch still runs.
                        case 2:
                            ticketLinesActivity.currentActivity.finish();
                            break;
                        // Action 3 reloads the job from the launching intent, starts the splash
                        // screen and closes this activity.
                        case 3:
                            ticketLinesActivity.loadJobFromIntent();
                            ticketLinesActivity.startActivity(new Intent(ticketLinesActivity.currentActivity, SplashActivity.class));
                            ticketLinesActivity.currentActivity.finish();
                            break;
                        // Reached with no Status or an unrecognised one; the result is searched
                        // for a photo.
                        default:
                            try {
                                // Whenever the intent carries extras, a Bitmap under "data" is
                                // taken as the photo and the data URI is not examined.
                                if (intent.getExtras() != null) {
                                    Bitmap imageBitmap = (Bitmap) intent.getExtras().get("data");
                                    if (imageBitmap != null) {
                                        if (AppUtils.getString(AppGlobals.settingsMap, 51).equalsIgnoreCase("Y")) {
                                            Bitmap d5 = AppUtils.scaleBitmap(imageBitmap, settingImageWidth, settingImageHeight);
                                            ByteArrayOutputStream bos4 = new ByteArrayOutputStream();
                                            d5.compress(Bitmap.CompressFormat.PNG, settingImageQuality, bos4);
                                            imageBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bos4.toByteArray()));
                                        }
                                        // The title is used when the bundle carries one; otherwise
                                        // the dialog is shown with an empty title.
                                        if (bundle == null || !bundle.containsKey("TITLE")) {
                                            resName = "";
                                        } else {
                                            resName = bundle.getString("TITLE");
                                        }
                                        ticketLinesActivity.showPhotoResultDialog(imageBitmap, resName);
                                    }
                                    // Leaves the branch even when no "data" bitmap was found, so a
                                    // result with extras but no bitmap shows nothing.
                                    break;
                                }
                                // Only results without any extras fall through to the content URI
                                // in the intent's data.
                                if (intent.getData() != null) {
                                    // With scaling on, the URI is loaded through the helper with
                                    // the configured size; otherwise it is decoded as is.
                                    if (AppUtils.getString(AppGlobals.settingsMap, 51).equalsIgnoreCase("Y")) {
                                        selectedImage = NotificationHelper.loadScaledBitmap(ticketLinesActivity.currentActivity, intent.getData(), settingImageWidth, settingImageHeight);
                                    } else {
                                        // The stream is opened through the screen's content
                                        // resolver and closed by try-with-resources even when
                                        // decoding throws.
                                        try (InputStream imageStream = ticketLinesActivity.getContentResolver().openInputStream(intent.getData())) {
                                            selectedImage = BitmapFactory.decodeStream(imageStream);
                                        }
                                    }
                                    if (selectedImage != null) {
                                        if (AppUtils.getString(AppGlobals.settingsMap, 51).equalsIgnoreCase("Y")) {
                                            Bitmap d4 = AppUtils.scaleBitmap(selectedImage, settingImageWidth, settingImageHeight);
                                            ByteArrayOutputStream bos3 = new ByteArrayOutputStream();
                                            d4.compress(Bitmap.CompressFormat.PNG, settingImageQuality, bos3);
                                            selectedImage = BitmapFactory.decodeStream(new ByteArrayInputStream(bos3.toByteArray()));
                                        }
                                        // A null decode result skips both the scaling step and the
                                        // dialog.
                                        if (bundle != null && bundle.containsKey("TITLE")) {
                                            resName = bundle.getString("TITLE");
                                        }
                                        ticketLinesActivity.showPhotoResultDialog(selectedImage, resName);
                                    }
                                }
                                break;
                            } catch (Exception e2) {
                                // Any failure while reading the photo is logged under the "DESK"
                                // tag with its class name and stack trace, and the flow continues
                                // to the shared reload.
                                StringBuilder sb = new StringBuilder(e2.getClass().getSimpleName());
                                sb.append(": ");
                                sb.append(e2);
                                Log.e("DESK", sb.toString(), e2);
                                break;
                            }
                    }
                    // These run after every status action but not on the IMAGE or FILE_IMAGE
                    // paths; the records reload starts at page 1.
                    ticketLinesActivity.runInBackground();
                    ticketLinesActivity.loadRecords(1, false);
                }
            }
        }
    }

    /**
     * Handles a reply array for kinds 0, 10, 15 and any other kind. Each branch reads the status
     * at index 0, the message at index 1 and a value at index 2; code "0" applies the value to the
     * screen, anything else shows the message as an error.
     */
    @Override
    public void onResult(SparseArray sparseArray) {
        SparseArray sparseArray2 = sparseArray;
        switch (this.kind) {
            case 0: {
                String AD = AppUtils.getString(sparseArray2, 0);
                String AD2 = AppUtils.getString(sparseArray2, 1);
                String AD3 = AppUtils.getString(sparseArray2, 2);
                // Kind 0: on success the value becomes the technician search text, both in the
                // field and in the stored filter, and the first page is loaded with focus back in
                // the field.
                boolean status = AD.equalsIgnoreCase("0");
                SelectTechnicianActivity selectTechnicianActivity = (SelectTechnicianActivity) this.target;
                if (status) {
                    selectTechnicianActivity.searchInput.setText(AD3);
                    selectTechnicianActivity.searchText = AD3;
                    selectTechnicianActivity.loadPage(1);
                    selectTechnicianActivity.searchInput.requestFocus();
                    return;
                }
                selectTechnicianActivity.hostActivity.dialogs.showError(AD2);
                return;
            }
            case 10: {
                String AD7 = AppUtils.getString(sparseArray2, 0);
                String AD8 = AppUtils.getString(sparseArray2, 1);
                String AD9 = AppUtils.getString(sparseArray2, 2);
                boolean equalsIgnoreCase2 = AD7.equalsIgnoreCase("0");
                TaskSheetActivity taskSheetActivity = (TaskSheetActivity) this.target;
                if (equalsIgnoreCase2) {
                    // Kind 10: the current values are copied into the saved values before the date
                    // field is changed, so the earlier state is kept as a separate copy when tasks
                    // reload.
                    taskSheetActivity.savedValues = ErrorLogger.copy(taskSheetActivity.currentValues);
                    taskSheetActivity.dateEdit.setText(AD9);
                    taskSheetActivity.loadTasks();
                    return;
                }
                taskSheetActivity.activity.dialogs.showError(AD8);
                return;
            }
            case 15: {
                String AD10 = AppUtils.getString(sparseArray2, 0);
                String AD11 = AppUtils.getString(sparseArray2, 1);
                String AD12 = AppUtils.getString(sparseArray2, 2);
                boolean equalsIgnoreCase3 = AD10.equalsIgnoreCase("0");
                TillMastersFragment tillMastersFragment = (TillMastersFragment) this.target;
                if (equalsIgnoreCase3) {
                    // Kind 15: the same search flow as kind 0 for the till masters fragment,
                    // reloading from page 1.
                    tillMastersFragment.searchField.setText(AD12);
                    tillMastersFragment.filterText = AD12;
                    tillMastersFragment.loadPage(1);
                    tillMastersFragment.searchField.requestFocus();
                    return;
                }
                tillMastersFragment.hostActivity.dialogs.showError(AD11);
                return;
            }
            default: {
                // Any other kind is treated as a users fragment reply and follows the same search
                // flow.
                String AD4 = AppUtils.getString(sparseArray2, 0);
                String AD5 = AppUtils.getString(sparseArray2, 1);
                String AD6 = AppUtils.getString(sparseArray2, 2);
                boolean equalsIgnoreCase = AD4.equalsIgnoreCase("0");
                UsersFragment usersFragment = (UsersFragment) this.target;
                if (equalsIgnoreCase) {
                    usersFragment.searchField.setText(AD6);
                    usersFragment.filterText = AD6;
                    usersFragment.loadPage(1);
                    usersFragment.searchField.requestFocus();
                    return;
                }
                usersFragment.hostActivity.dialogs.showError(AD5);
                return;
            }
        }
    }

    /**
     * Runs when a dialog closes; kinds 4, 5, 11, 14, 16 and the default mirror onError, so closing
     * the dialog and a failed call lead to the same step.
     */
    @Override
    public void onClose() {
        switch (this.kind) {
            // Kind 2 shows the activity's stored text as a success message when the dialog closes.
            case 2: {
                ServerImportActivity serverImportActivity = (ServerImportActivity) this.target;
                serverImportActivity.dialogs.showSuccess(serverImportActivity.vipExtra);
                return;
            }
            // Kind 4 reloads the dashboard through the fragment held by the target callback
            // object.
            case 4:
                ((DashboardLoadCallback) this.target).fragment.loadDashboard();
                return;
            // Kind 5 clears the NFC busy flag on the setup screen reached through the cache's
            // activity field, so NFC handling can start again.
            case 5:
                ((SetupActivity) ((ComponentCache) this.target).activity).nfcBusy = false;
                return;
            // Kind 11 closes the task sheet's activity.
            case 11:
                ((TaskSheetCallbacks) this.target).activity.activity.finish();
                return;
            // Kinds 14 and 16 and the default expect a DispatchAdapter target and act on the
            // activity held in its own target field.
            case 14: {
                TillHistoryActivity tillHistoryActivity = (TillHistoryActivity) ((DispatchAdapter) this.target).target;
                tillHistoryActivity.loadPage(1);
                return;
            }
            case 16: {
                TillPickUpsActivity tillPickUpsActivity = (TillPickUpsActivity) ((DispatchAdapter) this.target).target;
                tillPickUpsActivity.loadRecords();
                return;
            }
            // Every other kind closes the time terminal's activity.
            default:
                ((TimeTerminalActivity) ((DispatchAdapter) this.target).target).activity.finish();
                return;
        }
    }

    /**
     * Handles a failed single result: most screen kinds show the throwable's message, while the
     * shared kinds repeat their onClose step.
     */
    @Override
    public void onError(Throwable throwable) {
        switch (this.kind) {
            case 1:
                ((SelectVehicleActivity) this.target).hostActivity.dialogs.showError(throwable.getMessage());
                return;
            // Kind 2 ignores errors, so the server import screen gets no message from this path.
            case 2:
                return;
            case 3:
                // Kind 3 shows a fixed retry message instead of the throwable's text, and any
                // failure while showing it is absorbed.
                try {
                    ((SettingsActivity) this.target).dialogs.showError("Something went wrong. Please try again.");
                    return;
                } catch (Throwable e) {
                    e.fillInStackTrace();
                    return;
                }
            // Kinds 4, 5, 11, 14, 16 and 18 perform the same step as onClose, which for kind 18 is
            // also the onClose default.
            case 4:
                ((DashboardLoadCallback) this.target).fragment.loadDashboard();
                return;
            case 5:
                ((SetupActivity) ((ComponentCache) this.target).activity).nfcBusy = false;
                return;
            case 11:
                ((TaskSheetCallbacks) this.target).activity.activity.finish();
                return;
            case 12:
                ((TenderTypesFragment) this.target).activity.dialogs.showError(throwable.getMessage());
                return;
            case 14: {
                TillHistoryActivity tillHistoryActivity = (TillHistoryActivity) ((DispatchAdapter) this.target).target;
                tillHistoryActivity.loadPage(1);
                return;
            }
            case 16: {
                TillPickUpsActivity tillPickUpsActivity = (TillPickUpsActivity) ((DispatchAdapter) this.target).target;
                tillPickUpsActivity.loadRecords();
                return;
            }
            case 17:
                ((TillStatsActivity) this.target).hostActivity.dialogs.showError(throwable.getMessage());
                return;
            case 18:
                ((TimeTerminalActivity) ((DispatchAdapter) this.target).target).activity.finish();
                return;
            case 20:
                ((TriggersFragment) this.target).hostActivity.dialogs.showError(throwable.getMessage());
                return;
            // Any kind not listed is treated as the user parameters screen.
            default:
                ((UserParametersActivity) this.target).hostActivity.dialogs.showError(throwable.getMessage());
                return;
        }
    }

    /**
     * Reports a failed reply-array call for the kinds handled by onResult: kinds 0, 15 and the
     * default show the throwable's message.
     */
    @Override
    public void onFailure(Throwable th) {
        switch (this.kind) {
            case 0:
                ((SelectTechnicianActivity) this.target).hostActivity.dialogs.showError(th.getMessage());
                return;
            // Kind 10 ignores failures, so the task sheet shows no error on this path.
            case 10:
                return;
            case 15:
                ((TillMastersFragment) this.target).hostActivity.dialogs.showError(th.getMessage());
                return;
            default:
                ((UsersFragment) this.target).hostActivity.dialogs.showError(th.getMessage());
                return;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is erased at runtime, so the throwable propagates
        // unchanged, checked or not; the RuntimeException return type lets a caller write throw
        // rethrow(e) so the compiler sees the path end.
        throw (T) thrown;
    }
}
