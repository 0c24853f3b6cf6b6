/*
 * Bundles a one-byte task code with two untyped arguments so that many different UI and background
 * jobs can be posted as one Runnable type. run() casts first and second according to the code, so
 * a caller must pass the argument types that its case expects, or a ClassCastException follows.
 * Cases 7 and 8 handle NFC login and result storage on an AuthActivity, 20 runs a wrapped runnable
 * under a factory's thread settings, 24 and 25 update DialogHost dialogs, and 26 provisions
 * external displays. Codes without a case do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.net.Uri;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.solrinix.genservicedesk.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import za.co.melsania.genesissystems.views.AuthActivity;
import android.view.View;

public final class TypedRunnable implements Runnable {
    // selects which task run() performs on the two arguments
    public final byte type;
    public final Object first;
    public final Object second;

    public TypedRunnable(Object first, Object second, byte type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 7: {
                AuthActivity activity = (AuthActivity) this.first;
                String cardId = (String) this.second;
                int mode = AuthActivity.authMode;
                // nfcBusy blocks overlapping reads; every early failure clears it again, but the
                // path that starts a login leaves it set, and this case never clears it.
                if (!activity.nfcBusy) {
                    activity.nfcBusy = true;
                    if (cardId.isEmpty()) {
                        activity.dialogs.showError("Could not read NFC card data. Please try again.");
                        activity.nfcBusy = false;
                    } else {
                        Log.d("CARD_ID", "NFC card read");
                        SiteInfo selectedItem = (SiteInfo) activity.profileSpinner.getSelectedItem();
                        DialogHost dialogs = activity.dialogs;
                        if (selectedItem == null) {
                            dialogs.showError("Please select a profile before using NFC.");
                            activity.nfcBusy = false;
                        } else {
                            // The progress dialog is shown on the calling thread before the login
                            // starts.
                            dialogs.showProgress("<b>Authenticating NFC card...</b>", true);
                            ProfileLoginTask call = new ProfileLoginTask(activity, selectedItem, cardId, (byte) 0);
                            // ProfileLoginTask runs on the IO scheduler, and its result is
                            // delivered to TaskHandler on the Android main thread.
                            Single.fromCallable(call).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new TaskHandler((byte) 17, activity, selectedItem, false));
                        }
                    }
                }
                break;
            }

            case 8: {
                AuthActivity activity = (AuthActivity) this.first;
                Object result = this.second;
                int mode = AuthActivity.authMode;
                // Only stores the value on the activity; nothing else is done with it here.
                activity.lastResult = result;
                break;
            }

            case 20: {
                NamedThreadFactory factory = (NamedThreadFactory) this.first;
                Runnable runnable = (Runnable) this.second;
                // Priority and policy are applied to whichever thread runs this Runnable, before
                // the wrapped runnable starts, so they cover all of its work.
                android.os.Process.setThreadPriority(factory.priority);
                StrictMode.ThreadPolicy policy = factory.strictModePolicy;
                // With no policy, the thread keeps the StrictMode policy it already had.
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                runnable.run();
                break;
            }

            case 24: {
                DialogHost dialogs = (DialogHost) this.first;
                Bitmap bitmap = (Bitmap) this.second;
                Activity activity = dialogs.activity;
                try {
                    Dialog progressDialog = dialogs.progressDialog;
                    // Any showing progress dialog is dismissed first, so that it does not stay on
                    // screen with the preview.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        dialogs.progressDialog.dismiss();
                    }
                    AppDialog imageDialog = dialogs.imageDialog;
                    // The image dialog is created once and reused by later calls.
                    if (imageDialog == null) {
                        imageDialog = new AppDialog(activity, 17);
                        dialogs.imageDialog = imageDialog;
                    }
                    // The layout is set again on each call, so the views found below belong to
                    // this fresh content.
                    imageDialog.setContentView(R.layout.dialog_img);
                    TextView title = (TextView) dialogs.imageDialog.findViewById(R.id.title);
                    ((TextView) dialogs.imageDialog.findViewById(R.id.imgMsg)).setVisibility(View.GONE);
                    ImageView preview = (ImageView) dialogs.imageDialog.findViewById(R.id.imgPreview);
                    ((ImageButton) dialogs.imageDialog.findViewById(R.id.btnClose))
                            .setOnClickListener(new DialogDismissListener2(dialogs.imageDialog, (byte) 5));
                    preview.setImageBitmap(bitmap);
                    title.setText(AppUtils.fromHtml("Preview"));
                    // The dialog is shown only while AppUtils.isContextAlive reports its context
                    // alive.
                    if (AppUtils.isContextAlive(dialogs.imageDialog.getContext())) {
                        dialogs.imageDialog.show();
                    }
                } catch (Throwable e) {
                    e.fillInStackTrace();
                }
                break;
            }

            case 25: {
                DialogHost dialogs = (DialogHost) this.first;
                String html = (String) this.second;
                try {
                    TextView statusText = dialogs.statusMessage;
                    // With no status view, the message is dropped without error.
                    if (statusText != null) {
                        AppDialog activeDialog = AppUtils.currentDialog;
                        // FROM_HTML_MODE_LEGACY separates block-level elements with blank lines,
                        // as older fromHtml versions did.
                        statusText.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
                    }
                } catch (Throwable e) {
                    Log.e("DialogUtils", "Error in publishStatus UI thread", e);
                }
                break;
            }

            case 26: {
                Context context = (Context) this.first;
                Display[] displays = (Display[]) this.second;
                try {
                    // Provisioning proceeds only when this stored setting is empty, compared
                    // case-insensitively.
                    if (AppUtils.getString(AppGlobals.lastItemSettings, 228).equalsIgnoreCase("")) {
                        HubDatabase database = HubDatabase.getInstance(context);
                        // Only the displays chosen by findAdvertDisplays are provisioned and
                        // shown.
                        Display[] externalDisplays = DisplayUtils.findAdvertDisplays(database, displays);
                        if (externalDisplays.length > 0) {
                            SparseArray settings = DisplayUtils.getDisplayStatus(database);
                            String endpoint = AppUtils.getString(settings, 2);
                            String deckToken = AppUtils.getString(settings, 3);
                            AppUtils.getString(settings, 4);
                            String accountId = AppUtils.getString(settings, 5);
                            // Without a deck token no display is provisioned or shown; the case
                            // only logs an error.
                            if (!deckToken.isEmpty()) {
                                int length = externalDisplays.length;
                                for (int i = 0; i < length; i++) {
                                    Display display = externalDisplays[i];
                                    // Id 0 is Display.DEFAULT_DISPLAY, the device's own screen, so
                                    // only external displays are provisioned.
                                    if (display.getDisplayId() > 0) {
                                        String displayKey = DisplayUtils.getDisplayUniqueId(display);
                                        DisplayRecord info = database.getDisplayByHardware(displayKey);
                                        DisplayRecord record = database.getDisplayByHardware(displayKey);
                                        // An unknown display gets a new record keyed by its unique
                                        // id, with name and description taken from any stored
                                        // record or else from the display itself.
                                        if (record == null) {
                                            record = new DisplayRecord();
                                            if (info != null) {
                                                record.name = info.name;
                                                record.description = info.description;
                                            } else {
                                                record.name = display.getName();
                                                record.description = DisplayUtils.describe(display);
                                            }
                                            record.key = DisplayUtils.getDisplayUniqueId(display);
                                        }
                                        // a token older than one hour is requested again
                                        Date date = AppUtils.parseDate("yyyy/MM/dd HH:mm:ss", record.tokenTime);
                                        // 3600000 ms is one hour; a token stamped two hours ago is
                                        // cleared and fetched again, one stamped ten minutes ago
                                        // is kept, and a null parsed date keeps the token.
                                        if (date != null && System.currentTimeMillis() - date.getTime() > 3600000L) {
                                            record.token = "";
                                        }
                                        if (record.token.isEmpty()) {
                                            String token = DisplayUtils.getProvisioningToken(endpoint, deckToken, record.key);
                                            // An empty token leaves the record unchanged and
                                            // unsaved.
                                            if (!token.isEmpty()) {
                                                record.token = token;
                                                record.tokenTime = AppGlobals.dateTimeFormat.format(new Date());
                                                String response = DisplayUtils.claimDisplay(endpoint, deckToken,
                                                        accountId, record);
                                                // The record is saved only when the claim returns a
                                                // non-empty id, so a failed claim persists neither
                                                // the new token nor a new record.
                                                if (!response.isEmpty()) {
                                                    record.id = response;
                                                    database.saveDisplayRecord(record);
                                                }
                                            }
                                        }
                                    }
                                }
                                // Runs after the loop whatever the provisioning results were.
                                DisplayUtils.showOnAdvertDisplays(context, database, externalDisplays);
                            } else {
                                Log.e("DISPLAY-UTILS", "No Display Deck Token");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("DISPLAY-UTILS", e.getMessage());
                }
                break;
            }

        }
    }
}
