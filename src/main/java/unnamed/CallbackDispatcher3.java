/*
 * Routes many unrelated callbacks through one object: each instance holds a target and a kind
 * code, and each interface method casts the target to the type that kind expects and runs that
 * branch. accept either rebuilds the MQTT service's command dispatcher and starts client setup, or
 * shows a count on a holder's button. onRefresh stops a swipe spinner and reloads the current
 * data. onActivityResult reads Status, Message and MSG extras returned by launched screens and
 * reacts to them. onScanResult, onLastLocation and handle ignore kind and cast the target
 * directly, so each instance must be built with a target matching the callback it is registered
 * for.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import io.reactivex.rxjava3.functions.Consumer;
import com.rabbitmq.client.DeliverCallback;
import com.rabbitmq.client.Delivery;

import za.co.melsania.genesissystems.services.MqttForegroundService;
import za.co.melsania.genesissystems.views.ManualProfileActivity;
import za.co.melsania.genesissystems.views.MyStoreActivity;
import za.co.melsania.genesissystems.views.PDFViewerActivity;
import za.co.melsania.genesissystems.views.PasswordActivity;
import za.co.melsania.genesissystems.views.PostPickupActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelManuActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueLabelVoucherActivity;
import za.co.melsania.genesissystems.views.selects.SelectBlueTransTypeActivity;
import za.co.melsania.genesissystems.views.ui.ParametersFragment;
import za.co.melsania.genesissystems.views.ui.SalesRepFragment;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterListFragment;
import za.co.melsania.genesissystems.views.ui.profiles.ProfilesFragment;

/**
 * A kind that no case of a method lists falls into that method's default branch, so an unexpected
 * kind is treated as the default target type rather than being rejected.
 */
public final class CallbackDispatcher3 implements Consumer, ScanResultCallback, SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback, DeliverCallback {
    // selects which callback body runs for the shared target
    public final byte kind;
    /**
     * Kept untyped and cast on every call; a wrong pairing of target and kind shows up as a
     * ClassCastException only when the callback actually fires.
     */
    public final Object target;

    public CallbackDispatcher3(Object target, byte kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 12 expects a Boolean argument and an MqttForegroundService target; every other kind
     * expects an Integer and an AnimatedViewHolder.
     */
    @Override
    public void accept(Object arg) {
        byte kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 12: {
                Boolean resume = (Boolean) arg;
                MqttForegroundService service = (MqttForegroundService) obj;
                // The new CommandDispatcher is built from the service's settings store and event
                // log plus a fresh RefreshState, and assigned before initializeClient is called.
                service.connectionHolder = new CommandDispatcher(service, service.settingsStore, service.eventLog, new RefreshState(service));
                service.initializeClient();
                break;
            }
            default: {
                Integer value = (Integer) arg;
                AnimatedViewHolder holder = (AnimatedViewHolder) obj;
                // Concatenating with the empty string gives the decimal text of the value, e.g. 7
                // becomes "7"; a null Integer would show "null" instead of throwing.
                holder.btnLines.setText("" + value);
                return;
            }
        }
    }

    /**
     * Empty scans are dropped without feedback, JSON text fills the manual profile form and saves
     * it, and any other text shows "Not Supported"; text must not be null, since isEmpty is called
     * on it first.
     */
    @Override
    public void onScanResult(String text) {
        ManualProfileActivity activity = (ManualProfileActivity) this.target;
        if(text.isEmpty()) {
            return;
        }

        if(JsonRecords.isJsonText(text)) {
            try {
                JSONObject json = new JSONObject(text);
                String serverCode = JsonRecords.optStringIgnoreCase(json, "SERVER_CODE");
                String account = JsonRecords.optStringIgnoreCase(json, "ACCOUNT");
                String appId = JsonRecords.optStringIgnoreCase(json, "APPID");
                String protocol = JsonRecords.optStringIgnoreCase(json, "LOCALPROTOCOL");
                String localServer = JsonRecords.optStringIgnoreCase(json, "LOCALSERVER");
                String companyName = JsonRecords.optStringIgnoreCase(json, "COMPANYNAME");
                String dbHost = JsonRecords.optStringIgnoreCase(json, "PRIMARY_DB_HOST");
                String dbPort = JsonRecords.optStringIgnoreCase(json, "PRIMARY_DB_PORT");
                String dbUser = JsonRecords.optStringIgnoreCase(json, "PRIMARY_DB_USER");
                String dbPassword = JsonRecords.optStringIgnoreCase(json, "PRIMARY_DB_PWD");
                String dbName = JsonRecords.optStringIgnoreCase(json, "PRIMARY_DB_NAME");
                String co = JsonRecords.optStringIgnoreCase(json, "CO");
                String branch = JsonRecords.optStringIgnoreCase(json, "BRANCH");
                // An empty APPID is accepted, as is one equal to AppGlobals.accountId ignoring
                // case; any other value shows an error and leaves the form untouched.
                if(appId.equalsIgnoreCase(AppGlobals.accountId) || appId.isEmpty()) {
                    activity.coInput.setText(co);
                    activity.branchInput.setText(branch);
                    activity.clientInput.setText(serverCode);
                    activity.debtorAccountInput.setText(account);
                    activity.localServerInput.setText(localServer);
                    activity.companyNameInput.setText(companyName);
                    activity.primaryDbHostInput.setText(dbHost);
                    activity.primaryDbPortInput.setText(dbPort);
                    activity.primaryDbUserInput.setText(dbUser);
                    activity.primaryDbPwdInput.setText(dbPassword);
                    activity.primaryDbNameInput.setText(dbName);
                    if("https://".equalsIgnoreCase(protocol)) {
                        activity.protocolSpinner.setSelection(1);
                    }
                    else {
                        activity.protocolSpinner.setSelection(0);
                    }

                    // saveProfile is called only after every input and the spinner have been set
                    // from the scanned code.
                    activity.saveProfile();
                    return;
                }

                activity.dialogs.showError("This code is not for this app.");
                return;
            }
            catch(Exception exception) {
                activity.dialogs.showError(exception.getMessage());
            }
            return;
        }

        activity.dialogs.showError("Not Supported");
    }

    /**
     * Each branch switches its swipe spinner off before starting the reload, not when the reload
     * finishes.
     */
    @Override
    public void onRefresh() {
        byte kind = this.kind;
        Object obj = this.target;
        switch(kind) {
            case 16: {
                ParametersFragment fragment = (ParametersFragment)obj;
                fragment.swipeRefresh.setRefreshing(false);
                // Reloads the page currently shown instead of going back to the first page.
                fragment.loadPage(fragment.currentPage);
                return;
            }
            case 19: {
                PrinterListFragment fragment = (PrinterListFragment)obj;
                fragment.refreshLayout.setRefreshing(false);
                fragment.loadPage(fragment.currentPage);
                return;
            }
            case 20: {
                ProfilesFragment fragment = (ProfilesFragment)obj;
                fragment.swipeRefresh.setRefreshing(false);
                // Profiles are reloaded as one whole list, with no page argument.
                fragment.loadProfiles();
                return;
            }
            case 25: {
                SalesRepFragment fragment = (SalesRepFragment)obj;
                fragment.refreshLayout.setRefreshing(false);
                fragment.loadPage(fragment.currentPage);
                return;
            }
            case 27: {
                SelectBlueLabelManuActivity activity = (SelectBlueLabelManuActivity)obj;
                activity.swipeRefresh.setRefreshing(false);
                activity.loadPage(activity.currentPage);
                return;
            }
            case 28: {
                SelectBlueLabelVoucherActivity activity = (SelectBlueLabelVoucherActivity)obj;
                activity.refreshLayout.setRefreshing(false);
                activity.loadRecords(activity.currentPage);
                return;
            }
            // Every kind not listed above lands here, so it is taken to be a
            // SelectBlueTransTypeActivity.
            default: {
                SelectBlueTransTypeActivity activity = (SelectBlueTransTypeActivity)obj;
                activity.refreshLayout.setRefreshing(false);
                activity.loadRecords(activity.currentPage);
            }
        }
    }

    /**
     * Kinds 13, 15 and 17 serve MyStoreActivity, PDFViewerActivity and PasswordActivity; every
     * other kind is handled as a PostPickupActivity result.
     */
    @Override
    public void onActivityResult(Object object) {
        byte kind = this.kind;
        Object source = this.target;
        switch(kind) {
            case 13: {
                MyStoreActivity myStoreActivity = (MyStoreActivity)source;
                ActivityResult result = (ActivityResult)object;
                // Declared outside the try so the coordinate step after the status switch can read
                // the same extras.
                Bundle bundle = null;
                try {
                    // A cancelled or otherwise non-OK result is dropped without any message.
                    if(result.getResultCode() != Activity.RESULT_OK) {
                        return;
                    }

                    Intent intent = result.getData();
                    if(intent != null) {
                        bundle = intent.getExtras();
                    }

                    // Missing keys leave both strings empty, so an empty status reaches the
                    // default case and returns; if a present key holds no string, getString gives
                    // null and toLowerCase throws into the catch below.
                    String status = "";
                    String message = "";
                    if(bundle != null) {
                        if(bundle.containsKey("Status")) {
                            status = bundle.getString("Status");
                        }

                        if(bundle.containsKey("Message")) {
                            message = bundle.getString("Message");
                        }

                        // MSG is read after Message, so when both keys are present the MSG text is
                        // the one shown.
                        if(bundle.containsKey("MSG")) {
                            message = bundle.getString("MSG");
                        }
                    }

                    // only status "0" goes on to fill in the location fields
                    switch(status.toLowerCase()) {
                        // Because the status is lower-cased first, "X" and "XX" also match the "x"
                        // and "xx" cases; "0" shows its optional message and then breaks out to
                        // the steps below.
                        case "0": {
                            if(!message.isEmpty()) {
                                myStoreActivity.dialogs.showSuccess(message);
                            }
                            break;
                        }
                        case "1": {
                            if(!message.isEmpty()) {
                                myStoreActivity.dialogs.showError(message);
                            }
                            return;
                        }
                        case "x": {
                            myStoreActivity.hostActivity.finish();
                            return;
                        }
                        // Reloads the branch and stops, skipping the coordinate and field steps.
                        case "xx": {
                            myStoreActivity.loadBranch();
                            return;
                        }
                        // Any other status stops here with no feedback.
                        default: {
                            return;
                        }
                    }
                }
                catch(Exception exception) {
                    myStoreActivity.dialogs.showError(exception.getMessage());
                    return;
                }

                // Both keys must be present; a bundle with only one of them leaves both inputs
                // unchanged. String.valueOf writes the double as is, e.g. 51.5 becomes "51.5".
                if(bundle != null) {
                    try {
                        if(bundle.containsKey("LATITUDE") && bundle.containsKey("LONGITUDE")) {
                            myStoreActivity.latitudeInput.setText(String.valueOf(bundle.getDouble("LATITUDE")));
                            myStoreActivity.longitudeInput.setText(String.valueOf(bundle.getDouble("LONGITUDE")));
                        }
                    }
                    catch(Exception exception) {
                        // A failure while writing the coordinates is swallowed so that fillFields
                        // still runs.
                        exception.fillInStackTrace();
                    }
                }

                try {
                    // Runs after the coordinate inputs are set; its own errors go to the error
                    // dialog instead of escaping the callback.
                    myStoreActivity.fillFields();
                }
                catch(Exception exception) {
                    myStoreActivity.dialogs.showError(exception.getMessage());
                }

                return;
            }
            // Copies the PDF being viewed to the destination Uri returned in the result, only when
            // the result is OK and carries a Uri.
            case 15: {
                PDFViewerActivity pdfViewerActivity = (PDFViewerActivity)source;
                ActivityResult result = (ActivityResult)object;
                if(result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    Uri destination = intent == null ? null : intent.getData();
                    if(destination != null) {
                        try {
                            // The source is chosen in a fixed order: fileUri through the content
                            // resolver, then urlString opened as a file path, then localFile, and
                            // last the already open pdfStream.
                            InputStream inputStream = pdfViewerActivity.fileUri == null ? (pdfViewerActivity.urlString == null ? (pdfViewerActivity.localFile == null ? pdfViewerActivity.pdfStream : new FileInputStream(pdfViewerActivity.localFile)) : new FileInputStream(pdfViewerActivity.urlString)) : pdfViewerActivity.getContentResolver().openInputStream(pdfViewerActivity.fileUri);
                            // Reached when the chosen source gives no stream, e.g. every other
                            // source is null and pdfStream is null as well.
                            if(inputStream == null) {
                                Toast.makeText(pdfViewerActivity.hostActivity, "There is no file to save.", Toast.LENGTH_LONG).show();
                                return;
                            }

                            // try-with-resources closes both the input and the destination stream
                            // whether the copy ends normally or throws.
                            try(InputStream input = inputStream; OutputStream outputStream = pdfViewerActivity.getContentResolver().openOutputStream(destination)) {
                                // Copies in 8192-byte chunks; read returns -1 at end of stream,
                                // and each write sends only the bytes just read, so a 100-byte
                                // final chunk writes exactly 100 bytes.
                                byte[] data = new byte[0x2000];
                                while(true) {
                                    int readBytes = input.read(data);
                                    if(readBytes == -1) {
                                        break;
                                    }

                                    outputStream.write(data, 0, readBytes);
                                }

                                Toast.makeText(pdfViewerActivity, "File saved.", Toast.LENGTH_SHORT).show();
                            }
                            catch(Exception saveException) {
                                Toast.makeText(pdfViewerActivity, "Error saving file: " + saveException.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                        catch(Exception exception) {
                            exception.fillInStackTrace();
                            Toast.makeText(pdfViewerActivity.hostActivity, exception.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                return;
            }
            // An OK result with data is mapped first to an action code, 0, 1, 2 or -1, and that
            // code then decides the reaction.
            case 17: {
                PasswordActivity passwordActivity = (PasswordActivity)source;
                ActivityResult result = (ActivityResult)object;
                if(result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    String status = "";
                    String message = "";
                    Bundle extras = result.getData().getExtras();
                    if(extras != null) {
                        if(extras.containsKey("Status")) {
                            status = extras.getString("Status");
                        }

                        if(extras.containsKey("Message")) {
                            message = extras.getString("Message");
                        }

                        if(extras.containsKey("MSG")) {
                            message = extras.getString("MSG");
                        }
                    }

                    // The status passes through MiscUtils.trimNonNull and is then matched with
                    // case, unlike the store branch, so a lower-case "xx" maps to -1 and does
                    // nothing.
                    int action;
                    switch(MiscUtils.trimNonNull(status)) {
                        case "0": {
                            action = 0;
                            break;
                        }
                        case "1": {
                            action = 1;
                            break;
                        }
                        case "XX": {
                            action = 2;
                            break;
                        }
                        default: {
                            action = -1;
                        }
                    }

                    switch(action) {
                        case 0: {
                            if(!message.isEmpty()) {
                                passwordActivity.dialogs.showSuccess(message);
                            }
                            break;
                        }
                        case 1: {
                            if(!message.isEmpty()) {
                                passwordActivity.dialogs.showError(message);
                            }
                            break;
                        }
                        // Returns RESULT_OK with an intent built from Status "XX" and an empty
                        // Message to whichever screen launched this one, then closes this screen.
                        case 2: {
                            passwordActivity.hostActivity.setResult(Activity.RESULT_OK, MiscUtils.buildExtrasIntent("Status", "XX", "Message", ""));
                            passwordActivity.hostActivity.finish();
                        }
                    }
                }

                return;
            }
            // Same status mapping and reactions as the password branch, applied to
            // PostPickupActivity.
            default: {
                PostPickupActivity postPickupActivity = (PostPickupActivity)source;
                ActivityResult result = (ActivityResult)object;
                if(result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    String status = "";
                    String message = "";
                    Bundle extras = result.getData().getExtras();
                    if(extras != null) {
                        if(extras.containsKey("Text")) {
                            extras.getString("Text");
                        }

                        if(extras.containsKey("Status")) {
                            status = extras.getString("Status");
                        }

                        if(extras.containsKey("Message")) {
                            message = extras.getString("Message");
                        }

                        // Here too MSG replaces any Message value read just before it.
                        if(extras.containsKey("MSG")) {
                            message = extras.getString("MSG");
                        }
                    }

                    int action;
                    switch(MiscUtils.trimNonNull(status)) {
                        case "0": {
                            action = 0;
                            break;
                        }
                        case "1": {
                            action = 1;
                            break;
                        }
                        case "XX": {
                            action = 2;
                            break;
                        }
                        default: {
                            action = -1;
                        }
                    }

                    switch(action) {
                        case 0: {
                            if(!message.isEmpty()) {
                                postPickupActivity.dialogs.showSuccess(message);
                            }
                            break;
                        }
                        case 1: {
                            if(!message.isEmpty()) {
                                postPickupActivity.dialogs.showError(message);
                            }
                            break;
                        }
                        // Passes the XX status back to the launching screen with an empty message
                        // and finishes this screen.
                        case 2: {
                            postPickupActivity.hostActivity.setResult(Activity.RESULT_OK, MiscUtils.buildExtrasIntent("Status", "XX", "Message", ""));
                            postPickupActivity.hostActivity.finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * The target must be an Activity; a null location changes nothing and logs nothing.
     */
    public void onLastLocation(Object result) {
        Activity activity = (Activity) this.target;
        Location mLastLocation = (Location) result;
        if(mLastLocation != null) {
            // The device coordinates are stored first, so a fix of exactly 0.0, 0.0 stays in
            // AppGlobals unless a matching branch replaces it below.
            AppGlobals.latitude = mLastLocation.getLatitude();
            AppGlobals.longitude = mLastLocation.getLongitude();
            try {
                // fall back to the branch coordinates when the device reports no fix
                if(AppGlobals.latitude == 0.0 && AppGlobals.longitude == 0.0) {
                    HubDatabase databaseHandler = HubDatabase.getInstance(activity);
                    SiteInfo client = AppGlobals.client;
                    if(client != null) {
                        String street = client.street;
                        String city = client.suburb;

                        // The branch is looked up by the client's street and suburb; with no
                        // client or no match the coordinates remain 0.0.
                        Branch branch = databaseHandler.findBranch(street, city);
                        if(branch != null) {
                            // The branch values are converted with AppUtils.parseAmount before
                            // they replace the stored coordinates.
                            AppGlobals.latitude = AppUtils.parseAmount(branch.latitude);
                            AppGlobals.longitude = AppUtils.parseAmount(branch.longitude);
                        }
                    }
                }
            }
            catch(Throwable throwable) {
                // Any failure, including one from the database lookup, is only logged, leaving
                // whatever coordinates were already stored.
                Log.e("LOCATION", "" + throwable.getMessage());
            }

            // Logs the final stored values, which may be the branch fallback rather than the
            // device fix.
            Log.d("FIELDDESK-APP", "Current location: " + AppGlobals.latitude + ", " + AppGlobals.longitude);
        }
    }

    /** Kind 23: RabbitMQ's consumer callback; each delivery goes to the handler that consumes the queue. */
    @Override
    public void handle(String consumerTag, Delivery delivery) {
        ((RabbitMqHandler) this.target).processDelivery(delivery);
    }
}
