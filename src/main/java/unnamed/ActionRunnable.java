/*
 * Runs one of many small UI or background actions, chosen by the byte kind, and casts first and
 * second to whatever types that branch expects. Several branches only store a loader reference
 * into an activity or fragment field. Others load and cache images, parse a trigger-service JSON
 * response, query the AppTrigger table, refresh a web view's chrome or convert a scale reading.
 * Case 18 reads the database and then posts a new instance with kind 17 to the fragment's main
 * handler, which renders the rows. Every kind not listed falls through to the default branch, so a
 * caller must pair each kind with operands of the matching types.
 */
package unnamed;

import com.google.gson.JsonParser;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.usb.UsbDevice;
import android.net.Uri;
import android.os.PowerManager;
import android.text.Html;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.ViewItemsActivity;
import com.rajat.pdfviewer.PdfViewerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import za.co.melsania.genesissystems.services.TriggerService;
import za.co.melsania.genesissystems.views.PostPickupActivity;
import za.co.melsania.genesissystems.views.SetupActivity;
import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.views.WebActivity;
import za.co.melsania.genesissystems.views.selects.WeighProductActivity;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.views.ui.UsersFragment;
import za.co.melsania.genesissystems.views.ui.generalsettings.UISettingsFragment;
import za.co.melsania.genesissystems.views.ui.triggers.TriggersFragment;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class ActionRunnable implements Runnable {

    /**
     * Selects the branch in run; unlisted values reach the default scale branch.
     */
    public final byte kind;
    /**
     * First operand, usually the activity, fragment or handler being updated; its type depends on
     * kind.
     */
    public final Object first;
    /**
     * Second operand, usually the data or reference applied to the first; its type depends on
     * kind.
     */
    public final Object second;

    public ActionRunnable(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                PostPickupActivity ppa = (PostPickupActivity) this.first;
                ActivityLoader service = (ActivityLoader) this.second;
                ppa.pickupHelper = service;
                break;
            case 5:
                // The view holder supplies both the Context and the target ImageView; the load
                // exception is caught and not rethrown.
                NewsViewHolder bindItem = (NewsViewHolder) this.first;
                ResultKey holder = (ResultKey) this.second;
                try {
                    AppUtils.loadImage(bindItem.itemView.getContext(), holder.source, bindItem.imageView);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                break;
            case 8:
                SetupActivity setupActivityNfc = (SetupActivity) this.first;
                String nfcDetails = (String) this.second;
                // The flag is set here and is not cleared in this branch, so later card reads are
                // ignored until other code resets it.
                if (!setupActivityNfc.nfcBusy) {
                    setupActivityNfc.nfcBusy = true;
                    // An empty read shows a retry alert instead of starting enrolment.
                    if (nfcDetails.isEmpty()) {
                        setupActivityNfc.dialogs.showAlert(true, "Could not read NFC card data. Please try again.",
                                new MultiCallbackHandler2(setupActivityNfc, (byte) 29));
                    } else {
                        Log.d("CARD_ID", nfcDetails);
                        setupActivityNfc.dialogs.showStatus("<b>Enrolling With NFC card...</b>", true);
                        AppTask enrollCall = new AppTask(nfcDetails, (byte) 2);
                        // The enrol call runs on an IO thread and its result is delivered to
                        // EnrollObserver on the main thread, where it can touch the activity's
                        // views.
                        Single.fromCallable(enrollCall).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new EnrollObserver(setupActivityNfc));
                    }
                }
                break;
            case 9:
                SetupActivity setupActivity = (SetupActivity) this.first;
                ActivityLoader acl = (ActivityLoader) this.second;
                setupActivity.connection = acl;
                break;
            case 13:
                TillMastersFragment fragment = (TillMastersFragment) this.first;
                CachedImage h = (CachedImage) this.second;
                try {
                    // Asks for the small image at height 100, scoped by account and by the
                    // client's country code, street and suburb sent as client, co and branch.
                    String url = AppGlobals.settings.serverUrl + "V2/LOCAL-IMAGE/" + AppGlobals.accountId + "/" + "IMAGESMALL?h=100";
                    url += "&client=" + AppGlobals.client.countryCode;
                    url += "&co=" + AppGlobals.client.street;
                    url += "&branch=" + AppGlobals.client.suburb;
                    String businessUrl = AppUtils.encodeUrl(url);
                    // Downloads the bitmap and converts it to bytes on the record before saving,
                    // so the saved record carries the image data.
                    h.imageData = AppUtils.bitmapToBytes(AppUtils.loadBitmap(businessUrl));
                    fragment.itemSink.saveImage(h);
                } catch (Exception ex) {
                    // On failure nothing is stored, so the till card keeps loading the image by URL.
                    ErrorLogger.logError(ex, "IMAGE_ERROR");
                }
                break;
            case 16:
                ResultHandler2 resultHandler = (ResultHandler2) this.first;
                String result = (String) this.second;
                TriggerService service2 = (TriggerService) resultHandler.target;
                try {
                    JsonObject resp = com.google.gson.JsonParser.parseString(result).getAsJsonObject();
                    String status = JsonRecords.getStringOrEmpty(resp, "CODE");
                    String msg = JsonRecords.getStringOrEmpty(resp, "MESSAGE");
                    // A CODE of "0", in any case, means success; any other CODE sends the message
                    // to the event log instead.
                    if (status.equalsIgnoreCase("0")) {
                        // If RESULT is absent, arr is null and the exception is logged by the
                        // catch below, so no triggers are queued or run.
                        JsonArray arr = resp.getAsJsonArray("RESULT");
                        // Settings are reloaded before the new requests are queued and run.
                        service2.serverSettings = new AppPreferences(service2.context);
                        for (int i = 0; i < arr.size(); i++) {

                            JsonObject obj = arr.get(i).getAsJsonObject();

                            ActionRequest actionRequest = RecordParsers.mapActionRequest(obj);

                            // Every RESULT entry is queued first, and runTriggers is called once
                            // after the whole array is queued.
                            service2.refreshState.enqueue(actionRequest);
                        }
                        service2.runTriggers();
                    } else {
                        // The message is passed both through AppUtils.truncate with 150 and in
                        // full.
                        service2.database.logEvent("ERROR", "Trigger Service Error", AppUtils.truncate(150, msg), msg, "", "");
                    }
                } catch (Exception e) {
                    Log.e("TriggerService", "Could not process trigger service response", e);
                }
                break;
            case 17:
                TriggersFragment fragment2 = (TriggersFragment) this.first;
                ArrayList items = (ArrayList) this.second;
                // A result posted after the fragment was removed is dropped without touching its
                // views.
                if (fragment2.isAdded()) {
                    // The adapter is rebuilt on each refresh, and the click action is bound to
                    // this same list.
                    CardAdapter adapter = new CardAdapter(items, (byte) 28);
                    fragment2.eventsList.setAdapter(adapter);
                    adapter.tag = new ItemClickAction(fragment2, items, (byte) 24);
                    boolean empty = items.isEmpty();
                    fragment2.emptyText.setText(Html.fromHtml("No triggers found.", Html.FROM_HTML_MODE_LEGACY));
                    if (!empty) {
                        fragment2.eventsList.setVisibility(View.VISIBLE);
                        fragment2.emptyForm.setVisibility(View.GONE);
                    } else {
                        fragment2.eventsList.setVisibility(View.GONE);
                        fragment2.emptyForm.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 18:
                TriggersFragment fragment3 = (TriggersFragment) this.first;
                String status2 = (String) this.second;
                HubDatabase triggerDb = fragment3.database;
                // Stays empty, or holds the rows read before a failure, and is still posted so the
                // UI always refreshes.
                ArrayList tasks = new ArrayList<>();
                // Returns at most 50 triggers with the given STATUS, newest first by request date,
                // then time, then RECID.
                try (Cursor cursor = triggerDb.getDatabase()
                        .rawQuery("SELECT T0.RECID,T0.TRIES,T0.CO,T0.BRANCH,T0.TASK,T0.TASK_ACTION,T0.TXTP,T0.DOCNO,T0.STOCKCODE,T0.LINKCODE,T0.ACCOUNT,T0.STATUS,T0.REQ_DATE,T0.REQ_TIME,T0.REQ_USER,T0.RES_DATE,T0.RES_TIME,T0.RES_USER,T0.RES_MSG,T0.PARAM_1,T0.PARAM_2,T0.PARAM_3,T0.PARAM_4,T0.PARAM_5,T0.PARAM_6,T0.PARAM_7,T0.PARAM_8,T0.PARAM_9,T0.PARAM_10,T0.SYNC_METHOD FROM AppTrigger T0 WHERE T0.STATUS=? ORDER BY T0.REQ_DATE DESC,T0.REQ_TIME DESC,T0.RECID DESC LIMIT 50",
                                new String[]{status2})) {
                    if (cursor.moveToFirst()) {
                        do {
                            tasks.add(HubDatabase.readSyncTask(cursor));
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    Log.e("SQLDB", e.getMessage());
                }
                // UPDATE UI
                fragment3.mainHandler.post(new ActionRunnable(fragment3, tasks, (byte) 17));
                break;
            case 19:
                UISettingsFragment childFragment = (UISettingsFragment) this.first;
                Exception exc = (Exception) this.second;
                childFragment.activity.dialogs.showError(exc.getMessage());
                break;
            case 20:
                UserParametersActivity parametersActivity = (UserParametersActivity) this.first;
                ActivityLoader ref = (ActivityLoader) this.second;
                parametersActivity.subscription = ref;
                break;
            case 21:
                UsersFragment usersFragment = (UsersFragment) this.first;
                ActivityLoader ref2 = (ActivityLoader) this.second;
                usersFragment.viewRef = ref2;
                break;
            case 25:
                ResultHandler2 handler2 = (ResultHandler2) this.first;
                List list = (List) this.second;
                // The handler's target must be the items activity.
                ViewItemsActivity activity2 = (ViewItemsActivity) handler2.target;
                Iterator iterator = list.iterator();
                boolean allSelected = true;
                while (iterator.hasNext()) {
                    StockMaster record = (StockMaster) iterator.next();
                    CostRequest selected = new CostRequest();
                    selected.kind = record.code;
                    selected.name = record.description;
                    selected.docNo = String.valueOf(record.itemId);
                    selected.active = record.linkCode;
                    // Stops at the first item that is not selected. The CostRequest is rebuilt
                    // from the record only for this lookup.
                    if (!activity2.itemRepository.hasCheckedItem(selected)) {
                        allSelected = false;
                        break;
                    }
                }
                activity2.selectAllButton.setText(allSelected ? "Deselect All" : "Select All");
                break;
            case 28:
                WebActivityClient client = (WebActivityClient) this.first;
                String url2 = (String) this.second;
                WebActivity activity3 = client.activity;
                try {
                    // Header and window title both follow the page title after each page change.
                    activity3.headerText.setText(activity3.webView.getTitle());
                    activity3.setTitle(activity3.webView.getTitle());
                    boolean backFlag = false;
                    // Back and forward buttons show only when the WebView has history in that
                    // direction.
                    if (activity3.webView.canGoBack()) {
                        backFlag = true;
                    }
                    if (backFlag) {
                        activity3.backButton.setVisibility(View.VISIBLE);
                    } else {
                        activity3.backButton.setVisibility(View.GONE);
                    }
                    boolean forwardFlag = false;
                    if (activity3.webView.canGoForward()) {
                        forwardFlag = true;
                    }
                    if (forwardFlag) {
                        activity3.forwardButton.setVisibility(View.VISIBLE);
                    } else {
                        activity3.forwardButton.setVisibility(View.GONE);
                    }
                    activity3.urlField.setText(url2);
                    try {
                        // Favicon failures are caught on their own, so the rest of the header
                        // update still runs.
                        BitmapDrawable d = new BitmapDrawable(activity3.getResources(), activity3.webView.getFavicon());
                        activity3.headerText.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                    } catch (Exception ex) {
                        ex.fillInStackTrace();
                    }
                    try {
                        // Runs extractStyles at once if the page has finished loading, otherwise
                        // 1000 ms after the load event. It gathers every property of style rules
                        // (type 1) whose selector matches the body, skips stylesheets whose rules
                        // throw on access, and passes the result as JSON to
                        // AndroidInterface.onStylesExtracted.
                        String script = "if(document.readyState==='complete'){extractStyles();}else{window.addEventListener('load',function(){setTimeout(extractStyles,1000);});}" +
                                "function extractStyles(){" +
                                "var body=document.body;" +
                                "var styles={};" +
                                "Array.from(document.styleSheets).forEach(function(sheet){" +
                                "try{" +
                                "Array.from(sheet.cssRules||[]).forEach(function(rule){" +
                                "if(rule.type!==1)return;" +
                                "rule.selectorText.split(',').forEach(function(selector){" +
                                "selector=selector.trim();" +
                                "if(body.matches(selector)){" +
                                "Array.from(rule.style).forEach(function(prop){" +
                                "styles[prop]=rule.style.getPropertyValue(prop);" +
                                "});" +
                                "}" +
                                "});" +
                                "});" +
                                "}catch(e){console.error('Error accessing stylesheet:',e);}" +
                                "});" +
                                "AndroidInterface.onStylesExtracted(JSON.stringify(styles));" +
                                "}";
                        activity3.webView.evaluateJavascript(script,null);
                    } catch (Exception ex) {
                        ex.fillInStackTrace();
                    }
                    // Called with false once the page state has been applied.
                    activity3.dialogs.showStatus(".", false);
                } catch (Exception ex) {
                    ex.fillInStackTrace();
                }
                break;
            default:
                UsbPermissionReceiver usbPermissionReceiver = (UsbPermissionReceiver) this.first;
                Intent terminalWeight = (Intent) this.second;
                WeighProductActivity weighProductActivity = usbPermissionReceiver.activity;
                // Readings that arrive while the scale is not running are ignored.
                if (weighProductActivity.scaleRunning) {
                    float weight = terminalWeight.getFloatExtra("extra_weight", 0);
                    // The intent must carry extra_unit, since its value is lowercased directly.
                    String unit = terminalWeight.getStringExtra("extra_unit").toLowerCase();
                    String formatString = terminalWeight.getStringExtra("extra_format");
                    weighProductActivity.stable = terminalWeight.getBooleanExtra("extra_stable", false);
                    UsbDevice device = terminalWeight.getParcelableExtra("extra_device");
                    // A reading without a device keeps the previously stored device.
                    if (device != null) {
                        weighProductActivity.usbDevice = device;
                    }
                    int baudRate = terminalWeight.getIntExtra("extra_baud_rate", 0);
                    int time = terminalWeight.getIntExtra("extra_read_timeout", 0);
                    // Convert the reported weight to grams
                    switch (unit) {
                        case "oz":
                        case "ounces":
                            weighProductActivity.grossWeight = weight * 28.3495231d;
                            break;
                        case "pounds":
                            weighProductActivity.grossWeight = weight * 453.59237d;
                            break;
                        case "kg":
                            weighProductActivity.grossWeight = weight * 1000d;
                            break;
                        default:
                            weighProductActivity.grossWeight = weight;
                            break;
                    }
                    // Baud rate and timeout show 0 when the intent omits them.
                    String msg = "<small>" + formatString + " Format</small>" +
                            "<br><small>Baud Rate: " + baudRate + "</small>" +
                            "<br><small>Reading Timeout: " + time + "</small>";
                    // Any weight unit other than G, in any case, shows kilograms, so the 1133.98 g
                    // example becomes 1.13398.
                    if (!weighProductActivity.weightUnit.equalsIgnoreCase("G")) {
                        weighProductActivity.grossWeight = weighProductActivity.grossWeight / 1000d;
                    } else {
                        weighProductActivity.grossWeight = weighProductActivity.grossWeight;
                    }
                    weighProductActivity.updateWeightViews();
                    weighProductActivity.statusView.setText(Html.fromHtml(msg,Html.FROM_HTML_MODE_LEGACY));
                    weighProductActivity.statusView.setTextColor(weighProductActivity.getColor(R.color.colorGreen));
                }
                break;
        }
    }
}
