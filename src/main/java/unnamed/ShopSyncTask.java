/*
 * Background job for a settings screen that runs one of five tasks chosen by mode and returns a
 * SparseArray status. Where this code writes the status itself, key 0 is "0" on success, key 1 is
 * a message, and some error paths also set key 2. Every task reads or writes the shared AppGlobals
 * state through the fragment's database helper. Mode 0 hands local parameters and group access to
 * the settings object's save calls, and mode 1 downloads shop parameters into the local database.
 * Mode 2 passes local and global shop parameters to a save call, and mode 3 prepares display flags
 * and permissions on the fragment. Any other mode unsubscribes and stops messaging, cancels
 * background work, clears local tables and drops the registered client.
 */
package unnamed;

import androidx.work.WorkManager;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import za.co.melsania.genesissystems.services.MqttForegroundService;
import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;

public final class ShopSyncTask implements Callable {

    /**
     * Supplies the database helper and host activity to every mode; mode 3 also writes display and
     * permission fields onto it.
     */
    public final SettingsDashFragment fragment;
    public final byte mode;

    public ShopSyncTask(SettingsDashFragment fragment, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                SparseArray result = new SparseArray<>();
                try {
                    // The array returned by this save call becomes the result. It is replaced
                    // again below if any group access rows exist, so the status returned comes
                    // from the last save that ran.
                    ArrayList params = fragment.dbHelper.listSystemParams();
                    result = AppGlobals.settings.saveAppParameters(
                            AppGlobals.client.street,
                            AppGlobals.client.suburb,
                            "",
                            params
                    );

                    // Gathers the default access rows of every user group of the client's company
                    // into one list.
                    ArrayList groupAccessList = new ArrayList<>();
                    ArrayList<UserGroup> userGroupList = fragment.dbHelper.getUserGroups(AppGlobals.client.street);
                    for (UserGroup userGroup : userGroupList) {
                        groupAccessList.addAll(fragment.dbHelper.getDefaultAccess(AppGlobals.client.street, AppGlobals.client.suburb, userGroup.code));
                    }
                    if (!groupAccessList.isEmpty()) {
                        result = AppGlobals.settings.saveGroupAccess(
                                AppGlobals.client.street,
                                AppGlobals.client.suburb,
                                "",
                                AppGlobals.signInCode,
                                groupAccessList
                        );
                    }
                } catch (Throwable e) {
                    // Catches any Throwable and writes into whichever array result holds at that
                    // moment, which may be one returned by a save call.
                    e.fillInStackTrace();
                    result.put(0, "");
                    result.put(1, "The page didn't load. Please try again.");
                }
                return result;
            case 1:
                SparseArray result1 = new SparseArray<>();
                try {
                    if (AppGlobals.client != null) {
                        // countryCode is blanked for the request and restored afterwards. The
                        // restore is not in a finally block, so an exception in between leaves it
                        // blank.
                        String code1 = AppGlobals.countryCode;
                        AppGlobals.countryCode = "";

                        String store = AppGlobals.client.street.toUpperCase();
                        String branch = AppGlobals.client.suburb.toUpperCase();

                        StringBuilder errorReport = new StringBuilder();
                        StringBuilder consoleReport = new StringBuilder();

                        String url = AppGlobals.settings.baseUrl + "V2";
                        RequestParams.create();
                        AppGlobals.settings.getClass();
                        // The request body is built once here and sent with the POST below, while
                        // the params object carries the upper-cased company and branch codes.
                        JSONObject paramsObj = CloudApi.buildDbPayload();

                        fragment.hostActivity.dialogs.updateProgress("Restoring <strong>Shop Parameters</strong>...");

                        url = AppUtils.buildUrl(url, "GET-APPSTORE/SHOP-PARAMETERS");
                        RequestParams params1 = new RequestParams();
                        AppGlobals.settings.getClass();
                        CloudApi.addDefaultParams(params1);
                        params1.put("co_code", store);
                        params1.put("branch_code", branch);
                        // A null response is treated as a network failure and reported as such
                        // further down.
                        JsonObject jsonResult = AppGlobals.settings.httpClient.postGson(url, params1, paramsObj.toString());
                        if (jsonResult != null) {
                            String returnCode = JsonRecords.getStringOrEmpty(jsonResult, "CODE");
                            // A CODE other than "0" copies the server's MESSAGE into the error
                            // report. When CODE is "0" but RESULT is not an array, neither report
                            // changes, and the task succeeds with "Done".
                            if (returnCode.equalsIgnoreCase("0")) {
                                if (jsonResult.get("RESULT") instanceof JsonArray) {
                                    JsonArray list = jsonResult.getAsJsonArray("RESULT");
                                    if (!list.isEmpty()) {
                                        for (int i = 0; i < list.size(); i++) {
                                            JsonObject table = list.get(i).getAsJsonObject();
                                            if (table != null) {
                                                String MODCODE = JsonRecords.getStringOrEmpty(table, "MODCODE");
                                                int code = JsonRecords.getIntOrZero(table, "PARAMNO");
                                                String value = JsonRecords.getStringOrEmpty(table, "PARAMVALUE");
                                                String name = JsonRecords.getStringOrEmpty(table, "PARAMNAME");
                                                // APP-module rows only update parameters that
                                                // already exist locally and for which no featureIds
                                                // entry satisfies IntEqualsPredicate with this code.
                                                // All other APP rows are skipped without any report.
                                                if (MODCODE.equalsIgnoreCase("APP")) {
                                                    if (Arrays.stream(AppGlobals.featureIds).noneMatch(new IntEqualsPredicate(code, (byte) 4))) {
                                                        if (fragment.dbHelper.findAppParam(code, "", "") != null) {
                                                            fragment.dbHelper.updateSysParamValue(code, value);
                                                        }
                                                    }
                                                } else {

                                                    // Rows for other modules become new AppParam
                                                    // records, with company and branch taken from the
                                                    // row. They are saved only when PARAMNO is positive.
                                                    AppParam groupParam = new AppParam();
                                                    groupParam.company = JsonRecords.getStringOrEmpty(table, "CO");
                                                    groupParam.branch = JsonRecords.getStringOrEmpty(table, "BRANCH");
                                                    groupParam.moduleCode = MODCODE;
                                                    groupParam.paramNo = code;
                                                    groupParam.value = value;
                                                    groupParam.description = name;

                                                    if (groupParam.paramNo > 0) {
                                                        fragment.dbHelper.saveSysParam(groupParam);
                                                    }
                                                }
                                            }
                                        }
                                        // The count is list.size(), so skipped rows are included;
                                        // five rows with two skipped still report 5.
                                        consoleReport.append("System Parameters <strong>").append(list.size()).append("</strong> Imported!<br/>");
                                    } else {
                                        errorReport.append("No Shop Parameters Found<br/>");
                                    }
                                }
                            } else {
                                errorReport.append(JsonRecords.getStringOrEmpty(jsonResult, "MESSAGE"));
                                errorReport.append("");
                            }
                        } else {
                            errorReport.append("[NETWORK-CONNECTION-ERROR] No Shop Parameters Found<br/>");
                        }

                        AppGlobals.countryCode = code1;

                        // Any error text fails the whole task, even if some rows were already
                        // saved. Otherwise the console text is the message, or "Done" when it is
                        // empty.
                        if (errorReport.toString().isEmpty()) {
                            //-------------SUCCESS-----------------
                            result1.put(0, "0");
                            if (consoleReport.toString().isEmpty()) {
                                result1.put(1, "Done");
                            } else {
                                result1.put(1, consoleReport.toString());
                            }
                        } else {
                            result1.put(0, "");
                            result1.put(1, errorReport.toString());
                        }
                    } else {
                        //-------------FAILED-----------------
                        result1.put(0, "");
                        result1.put(1, "This app is not registered.");
                    }
                } catch (Exception e) {
                    // putError receives the exception, the array and keys 0 and 1, and key 2 is
                    // then set as well.
                    ErrorLogger.putError(e, result1, 0, "", 1);
                    result1.put(2, "");
                }
                return result1;
            case 2:
                SparseArray result2 = new SparseArray<>();
                try {
                    if (AppGlobals.client != null) {
                        String code2 = AppGlobals.countryCode;
                        AppGlobals.countryCode = "";

                        // Store and branch are upper-cased for the local lookups, but the save
                        // call below receives the client's original values.
                        String store = AppGlobals.client.street.toUpperCase();
                        String branch = AppGlobals.client.suburb.toUpperCase();

                        //Local shop parameters
                        ArrayList localPars = fragment.dbHelper.getSysParams(store, branch);
                        //Global parameters
                        ArrayList globalPars = fragment.dbHelper.loadSysParamList();
                        result2 = AppGlobals.settings.saveShopParameters(
                                AppGlobals.client.street,
                                AppGlobals.client.suburb,
                                localPars,
                                globalPars
                        );
                        AppGlobals.countryCode = code2;
                    } else {
                        //-------------FAILED-----------------
                        result2.put(0, "");
                        result2.put(1, "This app is not registered.");
                    }
                } catch (Exception e) {
                    ErrorLogger.putError(e, result2, 0, "", 1);
                    result2.put(2, "");
                }
                return result2;
            case 3:
                SparseArray result3 = new SparseArray<>();
                try {
                    // Clears selectBranch for a client whose postalCode is not GENESIS in any
                    // letter case; with no client, the field keeps its value.
                    if (AppGlobals.client != null && !AppGlobals.client.postalCode.equalsIgnoreCase("GENESIS")) {
                        fragment.selectBranch = false;
                    }

                    //----------------------Load Data--------------------------
                    if (AppGlobals.isSettingsEmpty()) {
                        // Loads settings from the database only when AppGlobals has none, so
                        // existing values are reused.
                        AppGlobals.loadStoreSettings(fragment.dbHelper, null);
                    }

                    SparseArray params = AppGlobals.cartSettings;
                    if (params.size() > 0) {
                        // Key 2 of the cart settings decides showAllCards, and only when those
                        // settings are not empty.
                        String showAll = AppUtils.getString(params, 2);
                        fragment.showAllCards = showAll.equalsIgnoreCase("");
                    }

                    // Runs after the setting is read, so a matching admin role forces showAllCards
                    // to true whatever the setting says.
                    if (Arrays.stream(AppGlobals.adminRoles).anyMatch(new ByteFilter((byte) 11))) {
                        fragment.showAllCards = true;
                    }

                    // The permission lookups need the client's company and branch, so without a
                    // client both permission fields keep their previous values.
                    if (AppGlobals.client != null) {
                        fragment.permissions = fragment.dbHelper.findAccessOptions(
                                AppGlobals.client.street,
                                AppGlobals.client.suburb,
                                AppGlobals.sessionCode,
                                ""
                        );
                        fragment.extraPermissions = fragment.dbHelper.findAccessOptions(
                                AppGlobals.client.street,
                                AppGlobals.client.suburb,
                                AppGlobals.sessionCode,
                                ""
                        );
                    }

                    //SUCCESS
                    result3.put(0, "0");
                    result3.put(1, "Ready");
                } catch (Throwable e) {
                    // Uses the same catch-all handling as mode 0.
                    e.fillInStackTrace();
                    result3.put(0, "");
                    result3.put(1, "The page didn't load. Please try again.");
                }
                return result3;
            default:
                SparseArray result4 = new SparseArray<>();
                try {
                    if (AppGlobals.client != null) {
                        // Builds the topic list from the client and the account. For region "R",
                        // countryCode "C" and accountId "A", the list is R, GENESIS:C, GENESIS:A:C
                        // and A, plus the client topic added below. An empty accountId still
                        // yields GENESIS::C.
                        ArrayList<String> allTopics = new ArrayList<>();
                        if (!AppGlobals.client.region.isEmpty()) {
                            allTopics.add(AppGlobals.client.region);
                        }
                        if (!AppGlobals.client.countryCode.isEmpty()) {
                            allTopics.add("GENESIS:" + AppGlobals.client.countryCode);
                            allTopics.add("GENESIS:" + AppGlobals.accountId + ":" + AppGlobals.client.countryCode);
                        }
                        if (!AppGlobals.accountId.isEmpty()) {
                            allTopics.add(AppGlobals.accountId);
                        }

                        try {
                            // The client-id topic is added and the unsubscribe sent only when the
                            // service exists, and only while its MQTT client is connected;
                            // otherwise nothing is unsubscribed.
                            if (AppGlobals.mqttClient != null && AppGlobals.mqttClient.myService != null) {
                                allTopics.add("clients/" + AppGlobals.mqttClient.myService.clientId);

                                String[] topicList = allTopics.toArray(new String[0]);
                                MqttForegroundService service = AppGlobals.mqttClient.myService;
                                try {
                                    MqttAsyncClient client = service.mqttClient;
                                    if (client != null && client.isConnected()) {
                                        // The Paho asynchronous unsubscribe returns without
                                        // waiting and has no listener attached, and the service is
                                        // stopped right after it.
                                        service.mqttClient.unsubscribe(topicList, null, null);
                                    }
                                } catch (Throwable e1) {
                                    Log.e("MqttForegroundService", "Throwable in MqttForegroundService", e1);
                                }
                            }
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }

                        //-----------------------------------Mqtt Service---------------------------------
                        try {
                            if (AppGlobals.mqttClient != null && AppGlobals.mqttClient.myService != null) {
                                AppGlobals.mqttClient.stopService();
                            }

                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }

                        try {
                            // The worker is cancelled both as unique work under this name and by a
                            // tag of the same name. Each call has its own try, so a failure in one
                            // still lets the other run.
                            String workerName = AppGlobals.accountId + "_MQTTWorker";
                            try {
                                WorkManager.getInstance(fragment.hostActivity).cancelUniqueWork(workerName);
                            } catch (Exception e) {
                                e.fillInStackTrace();
                            }

                            try {
                                WorkManager.getInstance(fragment.hostActivity).cancelAllWorkByTag(workerName);
                            } catch (Exception e) {
                                e.fillInStackTrace();
                            }
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }


                        //clear caches
                        fragment.dbHelper.deleteAppParams(AppGlobals.client.street);
                        // Like the call just above, these clears have no try of their own. An
                        // exception here jumps to the outer catch and skips the registration reset
                        // and the clearing of the client.
                        fragment.dbHelper.deleteSysUsers();
                        fragment.dbHelper.clearAppLogs();
                        fragment.dbHelper.clearAppNotifications();
                        try {
                            // Removes every AppTrigger row; a failure is only logged.
                            fragment.dbHelper.getDatabase().delete("AppTrigger", null, null);
                        } catch (Exception e) {
                            Log.e("", e.getMessage());
                        }

                        // A missing registration, or one without a till number, is replaced by a
                        // new object. Otherwise the existing object is reused and its fields are
                        // overwritten below.
                        if (AppGlobals.branchInfo == null || AppGlobals.branchInfo.tillNo.isEmpty()) {
                            AppGlobals.branchInfo = new TillRegistration();
                        }

                        // Blanks the till number, port and scale fields but keeps company, branch
                        // and device id. The record is then saved and logged as a TILLREG update.
                        AppGlobals.branchInfo.company = AppGlobals.client.street;
                        AppGlobals.branchInfo.branch = AppGlobals.client.suburb;
                        AppGlobals.branchInfo.tillNo = "";
                        AppGlobals.branchInfo.portNo = "";
                        AppGlobals.branchInfo.attachScale = "";
                        AppGlobals.branchInfo.tillMacId = AppGlobals.deviceId;

                        fragment.dbHelper.updateTillRegistration(AppGlobals.branchInfo);
                        fragment.dbHelper.insertApiLog(
                                AppGlobals.client.street,
                                AppGlobals.client.suburb,
                                "TILLREG",
                                "UPDATE",
                                "",
                                "",
                                "",
                                "",
                                "",
                                AppGlobals.deviceId,
                                ""
                        );
                        try {
                            fragment.dbHelper.getDatabase().delete("APPProfiles", null, null);
                        } catch (Exception e) {
                            Log.e("", e.getMessage());
                        }

                    }

                    // Runs whether or not there is a client, so a reset with no registered client
                    // still reports "0" and "Done".
                    AppGlobals.client = null;
                    //SUCCESS
                    result4.put(0, "0");
                    result4.put(1, "Done");
                } catch (Exception e) {
                    // Unlike modes 1 and 2, this path does not set key 2.
                    ErrorLogger.putError(result4, 0, "X-NULL", e, 1);
                }
            return result4;
        }
    }
}
