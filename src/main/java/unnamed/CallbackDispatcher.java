/*
 * Routes callbacks from several interfaces (an RxJava SingleObserver, an activity-result callback,
 * result and close listeners, and a calendar callback) to many different screens. One byte, kind,
 * is fixed at construction and chosen by each caller; each callback method switches on it and
 * casts the untyped target to the screen that kind stands for. Server replies usually arrive as a
 * SparseArray of strings: the status is at key 0 and is "0" on success, and the message is at key
 * 1. RxJava calls onSubscribe before onSuccess or onError, and only the settings-fragment kinds
 * keep the subscription. Most paths end the target's busy state with dialogs.showStatus("", false)
 * before a success or error dialog, and some paths restart the app at SplashActivity with the
 * store and account ids.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.SplashActivity;
import com.solrinix.genservicedesk.view.NewJobLineActivity;
import com.solrinix.genservicedesk.view.TicketLinesActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import za.co.melsania.genesissystems.views.AuditActivity;
import za.co.melsania.genesissystems.views.AutoReportsActivity;
import za.co.melsania.genesissystems.views.EditReportTemplateActivity;
import za.co.melsania.genesissystems.views.ui.BlueLabelLogsFragment;
import za.co.melsania.genesissystems.views.ui.BranchesFragment;
import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;
import za.co.melsania.genesissystems.views.ui.DisplaysFragment;
import za.co.melsania.genesissystems.views.ui.generalsettings.GeneralSettingsFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.SingleObserver;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;

import com.events.calendar.views.EventsCalendar;
import za.co.melsania.genesissystems.views.CalenderActivity;
public final class CallbackDispatcher implements DispatchTarget, DialogCallback, SingleObserver, ActivityResultCallback, ResultListener4, EventsCalendar.Callback {
    /**
     * Selects the branch each callback takes and the type that target is cast to. In the shown
     * switches these pairs occur: 4 is an AgentDbHandler wrapping an AuditActivity, 5 is
     * AutoReportsActivity, 7, 13 and 18 are fragments, 9 is BranchesFragment, 19 is
     * EditReportTemplateActivity and 23 is MyAppActivity. Kinds with no case of their own fall to
     * each method's default branch.
     */
    public final byte kind;
    /**
     * Untyped on purpose, so one class can serve every kind. Each method casts it for the current
     * kind, so a kind paired with the wrong target type fails with ClassCastException at the first
     * cast.
     */
    public final Object target;

    /**
     * The no-argument form builds kind 3, and its target is a new AtomicInteger that starts at
     * zero.
     */
    public CallbackDispatcher() {
        this.kind = 3;
        this.target = new AtomicInteger(0);
    }

    /**
     * The caller must pass a target whose type matches what the callbacks expect for this kind,
     * because nothing here checks the pairing.
     */
    public CallbackDispatcher(final Object target, final byte kind) {
        this.kind = kind;
        this.target = target;
    }



    private final void cleanup() {
    }

    private final void reset() {
    }

    private final void setup() {
    }

    private final void init() {
    }

    private final void flush() {
    }

    private final void onAttached(final Disposable releasable2) {
    }

    private final void onDetached(final Disposable releasable2) {
    }

    private final void onPending(final Disposable releasable2) {
    }







    /**
     * Handles a finished single-value request. Kinds 7, 13 and 18 each have their own case, and
     * every other kind is treated as a GeneralSettingsFragment whose values have finished loading.
     */
    @Override
    public void onSuccess(final Object o) {
        final byte kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            case 7: {
                // Kind 7 reply: key 0 holds the status and key 1 the message, both read as
                // strings.
                final SparseArray sparseArray = (SparseArray) o;
                final BlueLabelLogsFragment blueLabelLogsFragment = (BlueLabelLogsFragment) target;
                // The busy state ends before parsing starts, and the catch ends it again, so it is
                // cleared whichever way the parse goes.
                blueLabelLogsFragment.hostActivity.dialogs.showStatus("", false);
                try {
                    final String status = AppUtils.getString(sparseArray, 0);
                    final String message = AppUtils.getString(sparseArray, 1);
                    // Status "0" in any case reloads the fragment's current page rather than the
                    // first, so the list keeps its position. Any other status shows the server
                    // message, or a fixed text if that message is empty. For example, status "1"
                    // with message "" shows the fixed text.
                    if (status.equalsIgnoreCase("0")) {
                        blueLabelLogsFragment.loadPage(blueLabelLogsFragment.currentPage);
                    } else {
                        blueLabelLogsFragment.hostActivity.dialogs.showError(message.isEmpty()
                                ? "Couldn't load the Blue Label account details. Please try again." : message);
                    }
                } catch (Exception ex) {
                    // A failure in reading the reply or in the reload shows the empty state,
                    // clears the busy state and reports the exception message.
                    blueLabelLogsFragment.showEmptyState(false);
                    blueLabelLogsFragment.hostActivity.dialogs.showStatus("", false);
                    blueLabelLogsFragment.hostActivity.dialogs.showError(ex.getMessage());
                }
                return;
            }
            case 13: {
                final SparseArray sparseArray = (SparseArray) o;
                final CodeMastersFragment codeMastersFragment = (CodeMastersFragment) target;
                try {
                    codeMastersFragment.hostActivity.dialogs.showStatus("", false);
                    final String status = AppUtils.getString(sparseArray, 0);
                    final String message = AppUtils.getString(sparseArray, 1);
                    // An empty status is checked before the "0" test. It shows the message as an
                    // error, even when that message is also empty.
                    if (status.isEmpty()) {
                        codeMastersFragment.hostActivity.dialogs.showError(message);
                        return;
                    }
                    if (status.equalsIgnoreCase("0")) {
                        // On success, this dispatcher is wrapped as a kind-14 TypedDispatcher and
                        // handed to the success dialog as its callback, so what happens after the
                        // dialog goes through that kind.
                        codeMastersFragment.hostActivity.dialogs.showSuccessDialog(message, new TypedDispatcher(this, (byte) 14));
                        return;
                    }
                    codeMastersFragment.hostActivity.dialogs.showError(message);
                } catch (Exception ex) {
                    codeMastersFragment.hostActivity.dialogs.showError(ex.getMessage());
                }
                return;
            }
            case 18: {
                // The Boolean value is never read, so any successful completion ends the busy
                // state and reloads the displays.
                final Boolean b2 = (Boolean) o;
                final DisplaysFragment displaysFragment = (DisplaysFragment) target;
                displaysFragment.hostActivity.dialogs.showStatus("", false);
                displaysFragment.loadDisplays();
                return;
            }
            default: {
                // The Boolean is ignored here as well; completion alone triggers filling every
                // settings widget from settingsById and the AppGlobals maps.
                final Boolean b = (Boolean) o;
                final GeneralSettingsFragment generalSettingsFragment = (GeneralSettingsFragment) target;
                generalSettingsFragment.hostActivity.dialogs.showStatus("", false);
                // Maps parameter ids to AppParam entries. Each bind helper below takes one id and
                // the widget that shows it, so the numbers are parameter ids and not positions.
                final SparseArray settingsById = generalSettingsFragment.settingsById;
                // One outer try wraps the whole fill, so an exception from any bind call outside
                // the inner try blocks skips every later binding and all the section visibility
                // changes. The inner try blocks hold back groups that read AppGlobals, so a
                // failure there skips only that group.
                try {
                    generalSettingsFragment.populateQueueSpinner();
                    generalSettingsFragment.bindValueField(1, generalSettingsFragment.timeZoneField);
                    generalSettingsFragment.bindValueField(250, generalSettingsFragment.deviceRecordAgeField);
                    generalSettingsFragment.bindValueField(896, generalSettingsFragment.defaultChatSupplierField);
                    generalSettingsFragment.bindSpinner(72, generalSettingsFragment.primaryOtpMethodSpinner);
                    generalSettingsFragment.bindSwitch(895, generalSettingsFragment.oneSupplierOrderingSwitch);
                    generalSettingsFragment.bindValueField(10, generalSettingsFragment.netTimeoutField);
                    generalSettingsFragment.bindSpinner(11, generalSettingsFragment.dimensionLengthSpinner);
                    generalSettingsFragment.bindSpinner(12, generalSettingsFragment.dimensionWeightSpinner);
                    generalSettingsFragment.bindSpinner(13, generalSettingsFragment.serverRelationSpinner);
                    generalSettingsFragment.bindValueField(16, generalSettingsFragment.serverCheckField);
                    generalSettingsFragment.bindValueField(18, generalSettingsFragment.triggerIntervalsField);
                    generalSettingsFragment.bindValueField(19, generalSettingsFragment.cardResponseWaitField);
                    generalSettingsFragment.bindSwitch(70, generalSettingsFragment.continuousCheckConnectionSwitch);
                    generalSettingsFragment.bindValueField(71, generalSettingsFragment.dialogTimeoutField);
                    generalSettingsFragment.bindValueField(84, generalSettingsFragment.channelMobileIdField);
                    generalSettingsFragment.bindValueField(80, generalSettingsFragment.rabbitHostField);
                    generalSettingsFragment.bindValueField(81, generalSettingsFragment.rabbitPortalPortField);
                    generalSettingsFragment.bindValueField(85, generalSettingsFragment.rabbitPortField);
                    generalSettingsFragment.bindValueField(83, generalSettingsFragment.rabbitUserField);
                    generalSettingsFragment.bindTextField(82, generalSettingsFragment.rabbitPwdField);
                    generalSettingsFragment.bindSwitch(89, generalSettingsFragment.enableRabbitSwitch);
                    generalSettingsFragment.bindSwitch(700, generalSettingsFragment.activateEcentricSwitch);
                    generalSettingsFragment.bindTextField(701, generalSettingsFragment.ecentricMerchantIdField);
                    generalSettingsFragment.bindTextField(702, generalSettingsFragment.ecentricSecretKeyField);
                    generalSettingsFragment.bindTextField(703, generalSettingsFragment.ecentricAccessKeyField);
                    generalSettingsFragment.bindSwitch(705, generalSettingsFragment.activatePayCloudSwitch);
                    generalSettingsFragment.bindTextField(706, generalSettingsFragment.payCloudAppIdField);
                    generalSettingsFragment.bindTextField(707, generalSettingsFragment.payCloudMerchantIdField);
                    generalSettingsFragment.bindTextField(708, generalSettingsFragment.payCloudStoreNoField);
                    generalSettingsFragment.bindTextField(714, generalSettingsFragment.payCloudInstitutionNoField);
                    generalSettingsFragment.bindSpinner(709, generalSettingsFragment.payCloudCurrencySpinner);
                    generalSettingsFragment.bindTextField(713, generalSettingsFragment.payCloudExpiryTimeField);
                    // Parameter 712 keeps its choices as one semicolon-separated string. Each
                    // entry is in the value=label form, as the fallback entry shows, and
                    // indexOfValue finds the entry matching the stored value. For example,
                    // "A=x;B=y" splits into two entries.
                    final AppParam appParam = (AppParam) settingsById.get(712);
                    if (appParam != null) {
                        String[] cardPresenceIssuers = appParam.options.split(";");
                        // String.split drops trailing empty strings. An empty option string gives
                        // [""] with length 1, so it is checked on its own; strings made of
                        // separators alone, e.g. ";;", give length 0.
                        if (cardPresenceIssuers.length == 0 || appParam.options.isEmpty()) {
                            // An empty or separator-only option list is replaced by one fixed
                            // entry, so the spinner is never filled with nothing.
                            cardPresenceIssuers = new String[]{"Visa=Visa"};
                        }
                        AppUtils.fillSpinner(generalSettingsFragment.hostActivity, generalSettingsFragment.cardIssuerSpinner, cardPresenceIssuers);
                        generalSettingsFragment.cardIssuerSpinner.setSelection(AppUtils.indexOfValue(appParam.value, cardPresenceIssuers));
                    }
                    // Parameter 711 follows the same split, fallback and select steps as 712, with
                    // its own single default entry.
                    final AppParam appParam2 = (AppParam) settingsById.get(711);
                    if (appParam2 != null) {
                        String[] cardPresenceMethods = appParam2.options.split(";");
                        if (cardPresenceMethods.length == 0 || appParam2.options.isEmpty()) {
                            cardPresenceMethods = new String[]{"SWIPE_CARD=Offline bankcard payment"};
                        }
                        AppUtils.fillSpinner(generalSettingsFragment.hostActivity, generalSettingsFragment.paymentMethodSpinner, cardPresenceMethods);
                        generalSettingsFragment.paymentMethodSpinner.setSelection(AppUtils.indexOfValue(appParam2.value, cardPresenceMethods));
                    }
                    generalSettingsFragment.bindTextField(710, generalSettingsFragment.payCloudGatewayUrlField);
                    generalSettingsFragment.bindTextField(725, generalSettingsFragment.s2sExpiryTimeField);
                    generalSettingsFragment.bindTextField(726, generalSettingsFragment.s2sDeviceTimeoutField);
                    generalSettingsFragment.bindSwitch(724, generalSettingsFragment.printOnCardDeviceSwitch);
                    generalSettingsFragment.bindSwitch(727, generalSettingsFragment.showTipsSwitch);
                    generalSettingsFragment.bindSwitch(728, generalSettingsFragment.activateIntentPaySwitch);
                    generalSettingsFragment.bindSwitch(729, generalSettingsFragment.activateTap2PaySwitch);
                    generalSettingsFragment.bindSwitch(730, generalSettingsFragment.activateQrPaySwitch);
                    generalSettingsFragment.bindSwitch(731, generalSettingsFragment.activateReconPaySwitch);
                    generalSettingsFragment.bindSwitch(715, generalSettingsFragment.activateWizzitSwitch);
                    generalSettingsFragment.bindSwitch(205, generalSettingsFragment.enableMqttSwitch);
                    generalSettingsFragment.bindTextField(200, generalSettingsFragment.mqttHostField);
                    generalSettingsFragment.bindTextField(201, generalSettingsFragment.mqttPortField);
                    generalSettingsFragment.bindTextField(204, generalSettingsFragment.mqttTopicField);
                    generalSettingsFragment.bindTextField(202, generalSettingsFragment.mqttUserField);
                    generalSettingsFragment.bindTextField(203, generalSettingsFragment.mqttPwdField);
                    try {
                        // These three read AppGlobals.lastItemSettings instead of settingsById. A
                        // switch is on only when the stored value equals "Y" in any case, so an
                        // empty or missing value leaves it off.
                        generalSettingsFragment.itemParam228Switch.setChecked(AppUtils.getString(AppGlobals.lastItemSettings, 228).equalsIgnoreCase("Y"));
                        generalSettingsFragment.itemParam226Field.setText(AppUtils.getString(AppGlobals.lastItemSettings, 226));
                        generalSettingsFragment.itemParam227Field.setText(AppUtils.getString(AppGlobals.lastItemSettings, 227));
                    }
                    catch (Exception ex4) {
                        ex4.fillInStackTrace();
                    }
                    generalSettingsFragment.bindSwitch(750, generalSettingsFragment.autoSelectBackgroundSwitch);
                    generalSettingsFragment.bindTextField(751, generalSettingsFragment.param751Field);
                    generalSettingsFragment.bindTextField(752, generalSettingsFragment.param752Field);
                    generalSettingsFragment.bindTextField(1021, generalSettingsFragment.param1021Field);
                    generalSettingsFragment.bindTextField(1020, generalSettingsFragment.param1020Field);
                    generalSettingsFragment.bindTextField(1022, generalSettingsFragment.param1022Field);
                    generalSettingsFragment.bindSpinner(1023, generalSettingsFragment.param1023Spinner);
                    try {
                        // Parameter 87 also comes from lastItemSettings, in its own try, so a
                        // failure skips only this switch.
                        generalSettingsFragment.itemParam87Switch.setChecked(AppUtils.getString(AppGlobals.lastItemSettings, 87).equalsIgnoreCase("Y"));
                    }
                    catch (Exception ex5) {
                        ex5.fillInStackTrace();
                    }
                    try {
                        // From here the values come from AppGlobals.generalSettings. Restoring the
                        // category spinner depends on categoryItems.indexOf finding
                        // selectedCategory, which uses RabbitMqMaster's equals.
                        generalSettingsFragment.generalParam203Switch.setChecked(AppUtils.getString(AppGlobals.generalSettings, 203).equalsIgnoreCase("Y"));
                        final RabbitMqMaster selectedCategory = generalSettingsFragment.selectedCategory;
                        if (selectedCategory != null) {
                            generalSettingsFragment.categorySpinner.setSelection(generalSettingsFragment.categoryItems.indexOf(selectedCategory));
                        }
                    }
                    catch (Exception ex6) {
                        ex6.fillInStackTrace();
                    }
                    generalSettingsFragment.bindSwitch(400, generalSettingsFragment.param400Switch);
                    generalSettingsFragment.bindTextField(401, generalSettingsFragment.param401Field);
                    generalSettingsFragment.bindTextField(402, generalSettingsFragment.param402Field);
                    generalSettingsFragment.bindTextField(403, generalSettingsFragment.param403Field);
                    generalSettingsFragment.bindTextField(404, generalSettingsFragment.param404Field);
                    generalSettingsFragment.bindTextField(405, generalSettingsFragment.param405Field);
                    try {
                        // Parameters 264 to 274 fill text fields and 275 a Y-flag switch. All of
                        // them share one try, so the first failure leaves the rest of this group
                        // unset.
                        generalSettingsFragment.generalParam270Field.setText(AppUtils.getString(AppGlobals.generalSettings, 270));
                        generalSettingsFragment.generalParam269Field.setText(AppUtils.getString(AppGlobals.generalSettings, 269));
                        generalSettingsFragment.generalParam267Field.setText(AppUtils.getString(AppGlobals.generalSettings, 267));
                        generalSettingsFragment.generalParam268Field.setText(AppUtils.getString(AppGlobals.generalSettings, 268));
                        generalSettingsFragment.generalParam274Field.setText(AppUtils.getString(AppGlobals.generalSettings, 274));
                        generalSettingsFragment.generalParam266Field.setText(AppUtils.getString(AppGlobals.generalSettings, 266));
                        generalSettingsFragment.generalParam273Field.setText(AppUtils.getString(AppGlobals.generalSettings, 273));
                        generalSettingsFragment.generalParam265Field.setText(AppUtils.getString(AppGlobals.generalSettings, 265));
                        generalSettingsFragment.generalParam272Field.setText(AppUtils.getString(AppGlobals.generalSettings, 272));
                        generalSettingsFragment.generalParam271Field.setText(AppUtils.getString(AppGlobals.generalSettings, 271));
                        generalSettingsFragment.generalParam264Field.setText(AppUtils.getString(AppGlobals.generalSettings, 264));
                        generalSettingsFragment.generalParam275Switch.setChecked(AppUtils.getString(AppGlobals.generalSettings, 275).equalsIgnoreCase("Y"));
                    }
                    catch (Exception ex7) {
                        ex7.fillInStackTrace();
                    }
                    try {
                        generalSettingsFragment.chatSwitch.setChecked(AppUtils.getString(AppGlobals.generalSettings, 197).equalsIgnoreCase("Y"));
                        // Each of parameters 186 to 190 falls back to a fixed default when its
                        // stored value is empty, so these five fields never show blank. For
                        // example, an empty 187 shows "GEN" and an empty 188 shows "LIVE".
                        String d;
                        if ((d = AppUtils.getString(AppGlobals.generalSettings, 186)).isEmpty()) {
                            d = "https://chat-server.example/";
                        }
                        String d2;
                        if ((d2 = AppUtils.getString(AppGlobals.generalSettings, 187)).isEmpty()) {
                            d2 = "GEN";
                        }
                        String d3;
                        if ((d3 = AppUtils.getString(AppGlobals.generalSettings, 188)).isEmpty()) {
                            d3 = "LIVE";
                        }
                        String d4;
                        if ((d4 = AppUtils.getString(AppGlobals.generalSettings, 189)).isEmpty()) {
                            d4 = "YOUR_API_KEY";
                        }
                        String d5;
                        if ((d5 = AppUtils.getString(AppGlobals.generalSettings, 190)).isEmpty()) {
                            d5 = "V3";
                        }
                        generalSettingsFragment.chatUrlField.setText(d);
                        generalSettingsFragment.chatCodeField.setText(d2);
                        generalSettingsFragment.chatEnvironmentField.setText(d3);
                        generalSettingsFragment.chatKeyField.setText(d4);
                        generalSettingsFragment.chatVersionField.setText(d5);
                    }
                    catch (Exception ex8) {
                        ex8.fillInStackTrace();
                    }
                    try {
                        generalSettingsFragment.smsSwitch.setChecked(AppUtils.getString(AppGlobals.generalSettings, 102).equalsIgnoreCase("Y"));
                        final String d6 = AppUtils.getString(AppGlobals.generalSettings, 103);
                        final String d7 = AppUtils.getString(AppGlobals.generalSettings, 104);
                        // Parameter 238 is read now but used only at the spinner selection at the
                        // end of this group.
                        final String d13 = AppUtils.getString(AppGlobals.generalSettings, 238);
                        // Only the host and URL fields get defaults when empty. Parameters 105,
                        // 106 and 239 to 241 are shown as stored, even when empty.
                        generalSettingsFragment.smsHostField.setText(d6.isEmpty() ? "api.panaceamobile.com" : d6);
                        generalSettingsFragment.smsUrlField.setText(d7.isEmpty() ? "http://api.panaceamobile.com/json?" : d7);
                        generalSettingsFragment.smsParam105Field.setText(AppUtils.getString(AppGlobals.generalSettings, 105));
                        generalSettingsFragment.smsParam106Field.setText(AppUtils.getString(AppGlobals.generalSettings, 106));
                        generalSettingsFragment.smsParam239Field.setText(AppUtils.getString(AppGlobals.generalSettings, 239));
                        generalSettingsFragment.smsParam240Field.setText(AppUtils.getString(AppGlobals.generalSettings, 240));
                        generalSettingsFragment.smsParam241Field.setText(AppUtils.getString(AppGlobals.generalSettings, 241));
                        // Index 0 is chosen only for "C" in any case. Every other value, the empty
                        // string included, selects index 1.
                        generalSettingsFragment.smsModeSpinner.setSelection(!d13.equalsIgnoreCase("C") ? 1 : 0);
                    }
                    catch (Exception ex9) {
                        ex9.fillInStackTrace();
                    }
                    // Every optional section is hidden first, so the client-code switch below only
                    // has to reveal what its code needs. Sections it does not mention stay hidden.
                    generalSettingsFragment.thriveSectionLayout.setVisibility(View.GONE);
                    generalSettingsFragment.standardSectionLayout.setVisibility(View.GONE);
                    generalSettingsFragment.standardOptionsLayout.setVisibility(View.GONE);
                    generalSettingsFragment.hiddenSectionLayout.setVisibility(View.GONE);
                    generalSettingsFragment.s2sSectionLayout.setVisibility(View.GONE);
                    generalSettingsFragment.extendedAccessLayout.setVisibility(View.GONE);
                    generalSettingsFragment.paymentSectionLayout.setVisibility(View.GONE);
                    generalSettingsFragment.paymentOptionsLayout.setVisibility(View.GONE);
                    generalSettingsFragment.standardExtrasLayout.setVisibility(View.GONE);
                    generalSettingsFragment.s2sOptionsLayout.setVisibility(View.GONE);
                    generalSettingsFragment.standardToolsLayout.setVisibility(View.GONE);
                    // The client code decides which sections appear. A null code would make the
                    // String switch throw NullPointerException, which the outer catch handles,
                    // leaving every section hidden.
                    final String x = AppGlobals.client.code;
                    switch (x) {
                        case "THRIVE":
                            generalSettingsFragment.thriveSectionLayout.setVisibility(View.VISIBLE);
                            generalSettingsFragment.paymentSectionLayout.setVisibility(View.VISIBLE);
                            generalSettingsFragment.paymentOptionsLayout.setVisibility(View.VISIBLE);
                            break;
                        // Three listed codes break at once, so for them all optional sections stay
                        // hidden and only the extended-access check below can show one.
                        case "NEDBANK":
                            break;
                        case "FNB":
                            break;
                        case "S2S":
                            generalSettingsFragment.s2sSectionLayout.setVisibility(View.VISIBLE);
                            generalSettingsFragment.paymentSectionLayout.setVisibility(View.VISIBLE);
                            generalSettingsFragment.paymentOptionsLayout.setVisibility(View.VISIBLE);
                            generalSettingsFragment.s2sOptionsLayout.setVisibility(View.VISIBLE);
                            break;
                        case "CAPITEC":
                            break;
                        // An unlisted code reveals every section except extended access. Only this
                        // branch binds parameter 14, to the standalone till cash-up switch.
                        default:
                            generalSettingsFragment.standardSectionLayout.setVisibility(View.VISIBLE);
                            generalSettingsFragment.standardOptionsLayout.setVisibility(View.VISIBLE);
                            generalSettingsFragment.thriveSectionLayout.setVisibility(View.VISIBLE);
                            generalSettingsFragment.s2sSectionLayout.setVisibility(View.VISIBLE);
                            generalSettingsFragment.paymentSectionLayout.setVisibility(View.VISIBLE);
                            generalSettingsFragment.paymentOptionsLayout.setVisibility(View.VISIBLE);
                            generalSettingsFragment.s2sOptionsLayout.setVisibility(View.VISIBLE);
                            generalSettingsFragment.standardExtrasLayout.setVisibility(View.VISIBLE);
                            generalSettingsFragment.standardToolsLayout.setVisibility(View.VISIBLE);
                            generalSettingsFragment.bindSwitch(14, generalSettingsFragment.standaloneTillCashUpSwitch);
                            break;
                    }
                    // Extended access is decided apart from the client code and is checked last,
                    // so it applies whatever the code is, including the codes that show nothing
                    // else.
                    if (generalSettingsFragment.hasExtendedAccess) {
                        generalSettingsFragment.extendedAccessLayout.setVisibility(View.VISIBLE);
                    }
                }
                catch (Exception ex11) {
                    ex11.fillInStackTrace();
                }
                return;
            }
        }
    }

    /**
     * Only the default kind (the settings fragment) adds the subscription to the fragment's
     * disposables. Kinds 7, 13 and 18 receive it and keep no reference.
     */
    @Override
    public void onSubscribe(final Disposable releasable2) {
        switch (this.kind) {
            case 7:
            case 13:
            case 18:
                break;
            default: {
                ((GeneralSettingsFragment) this.target).disposables.add(releasable2);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(final Object o) {
        final byte kind = this.kind;
        // Starts at 0, which the status mapping below leaves unchanged for status "0".
        int i = 0;
        final Object target = this.target;
        switch (kind) {
            // Only kind 9 is handled; a result delivered to any other kind does nothing.
            case 9: {
                final ActivityResult result = (ActivityResult) o;
                final BranchesFragment fragment = (BranchesFragment) target;
                // Only an OK result that carries an Intent is examined, so a cancelled result or
                // one with no data does nothing.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    final Intent intent = result.getData();
                    if (intent != null) {
                        final BaseBundle extras = intent.getExtras();
                        String s2;
                        String s3;
                        if (extras != null) {
                            // The "Text" extra is read when present, but its value is discarded.
                            if (extras.containsKey("Text")) {
                                extras.getString("Text");
                            }
                            s2 = extras.containsKey("Status") ? extras.getString("Status") : "";
                            // "MSG" overrides "Message" when both are present. For example,
                            // Message "a" with MSG "b" gives "b".
                            if (extras.containsKey("Message")) {
                                s3 = extras.getString("Message");
                            } else {
                                s3 = "";
                            }
                            if (extras.containsKey("MSG")) {
                                s3 = extras.getString("MSG");
                            }
                        } else {
                            s2 = "";
                            s3 = "";
                        }
                        // The trimmed status maps "0" to 0 (success), "1" to 1 (error) and "XX" to
                        // 2 (pass on). Every other value maps to -1 and shows nothing.
                        final String trimNonNull = MiscUtils.trimNonNull(s2);
                        switch (trimNonNull) {
                            case "0":
                                break;
                            case "1":
                                i = 1;
                                break;
                            case "XX":
                                i = 2;
                                break;
                            default:
                                i = -1;
                                break;
                        }
                        switch (i) {
                            case 0: {
                                // Bundle.getString returns null when the key holds null or a
                                // non-string value. In that case this throws NullPointerException
                                // instead of showing a dialog.
                                Objects.requireNonNull(s3);
                                // An empty message shows no dialog at all, so a silent success is
                                // allowed.
                                if (!s3.isEmpty()) {
                                    fragment.activity.dialogs.showSuccess(s3);
                                }
                                break;
                            }
                            case 1: {
                                Objects.requireNonNull(s3);
                                if (!s3.isEmpty()) {
                                    fragment.activity.dialogs.showError(s3);
                                }
                                break;
                            }
                            case 2: {
                                // "XX" goes up one level: the hosting activity finishes with
                                // RESULT_OK and its own Status "XX" and an empty Message, so its
                                // caller sees the same code.
                                final Intent intentActionResult = MiscUtils.buildExtrasIntent("Status", "XX", "Message", "");
                                fragment.activity.setResult(Activity.RESULT_OK, intentActionResult);
                                fragment.activity.finish();
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
                return;
            }
        }
    }


    /**
     * Kind 19 reads a three-key reply: status at 0, message at 1 and the value to show at 2. Every
     * other kind treats the result as a signal to restart the app.
     */
    @Override
    public void onResult(final SparseArray sparseArray) {
        switch (this.kind) {
            case 19: {
                final String d = AppUtils.getString(sparseArray, 0);
                final String d2 = AppUtils.getString(sparseArray, 1);
                final String d3 = AppUtils.getString(sparseArray, 2);
                final EditReportTemplateActivity editReportTemplateActivity = (EditReportTemplateActivity) this.target;
                // Only status "0", in any case, puts key 2 into the code input. Any other status
                // shows key 1 as an error and leaves the input unchanged.
                if (d.equalsIgnoreCase("0")) {
                    editReportTemplateActivity.codeInput.setText(d3);
                }
                else {
                    editReportTemplateActivity.hostActivity.dialogs.showError(d2);
                }
                return;
            }
            default: {
                // For the other kinds the target is an EventHandler whose own target is the
                // MainActivityHolder. The splash screen is started before the active activity
                // finishes, and it carries the store and account ids from AppGlobals.
                final MainActivityHolder mainActivityHolder = (MainActivityHolder) ((EventHandler) this.target).target;
                final Intent intent = new Intent(mainActivityHolder.mainActivity.activeActivity, SplashActivity.class);
                intent.putExtra("MODULE", AppGlobals.storeId);
                intent.putExtra("APPID", AppGlobals.accountId);
                mainActivityHolder.mainActivity.startActivity(intent);
                mainActivityHolder.mainActivity.activeActivity.finish();
                return;
            }
        }
    }

    @Override
    public void onClose() {
        final byte kind = this.kind;
        final Object target = this.target;
        // Kind 4 reaches AuditActivity through the AgentDbHandler wrapper and reloads page 1, not
        // the current page. Kind 5 reloads the report list, and any other kind does nothing.
        if (kind == 4) {
            ((AuditActivity) ((AgentDbHandler) target).target).loadPage(1);
            return;
        }
        if (kind != 5) {
            return;
        }
        ((AutoReportsActivity) target).loadReports();
    }

    /**
     * Kinds 4 and 5 reload exactly as in onClose. All unlisted kinds clear the loading
     * indicator of a GeneralSettingsFragment and show the error message.
     */
    @Override
    public void onError(final Throwable t) {
        final byte kind = this.kind;
        final Object target = this.target;
        // The default branch is written first, but a switch matches by value, so it applies only
        // to kinds that have no case. Every case ends with break, so none falls through.
        switch (kind) {
            default: {
                ((GeneralSettingsFragment) target).hostActivity.dialogs.showStatus("", false);
                ((GeneralSettingsFragment) target).hostActivity.dialogs.showError(t.getMessage());
                break;
            }
            case 23: {
                ((MyAppActivity) target).dialogs.showError(t.getMessage());
                break;
            }
            case 18: {
                ((DisplaysFragment) target).hostActivity.dialogs.showError(t.getMessage());
                break;
            }
            case 13: {
                ((CodeMastersFragment) target).hostActivity.dialogs.showError(t.getMessage());
                break;
            }
            case 7: {
                ((BlueLabelLogsFragment) target).hostActivity.dialogs.showError(t.getMessage());
                break;
            }
            case 5: {
                ((AutoReportsActivity) target).loadReports();
                break;
            }
            case 4: {
                ((AuditActivity) ((AgentDbHandler) target).target).loadPage(1);
                break;
            }
        }
    }



    /**
     * Only jobs with a positive number open the ticket lines screen. Zero or negative ones show an
     * error and clear the loading state.
     */
    public void openTicketLines(final Job job) {
        // The target must be a MainActivityHolder. The screen is started through
        // ticketLinesLauncher, so its result comes back to that launcher's callback in
        // MainActivity.
        final MainActivity l = ((MainActivityHolder) this.target).mainActivity;
        try {
            if (job.jobNo > 0L) {
                // Logs the chosen job number at debug level under the SELECTED_JOB tag before
                // starting the screen.
                Log.d("SELECTED_JOB", "" + job.jobNo);
                final Intent intent = new Intent(l.activeActivity, TicketLinesActivity.class);
                intent.putExtra("JOB", job);
                intent.putExtra("TECH", l.currentUser);
                // TYPE "FILTER" is passed with the job and the current user, which the started
                // activity reads from its extras.
                intent.putExtra("TYPE", "FILTER");
                l.ticketLinesLauncher.launch(intent);
                return;
            }
            l.dialogs.showStatus("", false);
            l.dialogs.showError("Invalid Job!!");
        }
        catch (Exception ex) {
            // Any exception while building or launching the Intent ends the busy state and shows
            // its message, so the UI is not left waiting.
            l.dialogs.showStatus("", false);
            l.dialogs.showError(ex.getMessage());
        }
    }

    /**
     * Same rule as openTicketLines: only positive job numbers go on to the line-add options.
     */
    public void openJob(final Job job) {
        final MainActivity l = ((MainActivityHolder) this.target).mainActivity;
        try {
            // Opening a line-add option is left to MainActivity.showLineAddOptions, which gets the
            // job only after the positive-number check passes.
            if (job.jobNo > 0L) {
                l.showLineAddOptions(job);
                return;
            }
            l.dialogs.showStatus("", false);
            l.dialogs.showError("Invalid Job!!");
        }
        catch (Exception ex) {
            l.dialogs.showStatus("", false);
            l.dialogs.showError(ex.getMessage());
        }
    }

    @Override
    public void onFailure(final Throwable t) {
        final byte kind = this.kind;
        final Object target = this.target;
        // Every kind except 19 restarts the app at the splash screen, the same way onResult does,
        // so both success and failure end in a restart. Kind 19 shows the failure message on the
        // report template screen.
        if (kind != 19) {
            final MainActivityHolder mainActivityHolder = (MainActivityHolder) ((EventHandler) target).target;
            final Intent intent = new Intent(mainActivityHolder.mainActivity.activeActivity, SplashActivity.class);
            intent.putExtra("MODULE", AppGlobals.storeId);
            intent.putExtra("APPID", AppGlobals.accountId);
            mainActivityHolder.mainActivity.startActivity(intent);
            mainActivityHolder.mainActivity.activeActivity.finish();
            return;
        }
        ((EditReportTemplateActivity) target).hostActivity.dialogs.showError(t.getMessage());
    }

    /**
     * Follows the same rule as openTicketLines: a zero or negative job number shows an error. A
     * valid job starts NewJobLineActivity.
     */
    public void openNewJobLine(final Job job) {
        final MainActivity l = ((MainActivityHolder) this.target).mainActivity;
        try {
            if (job.jobNo > 0L) {
                final Intent intent = new Intent(l.activeActivity, NewJobLineActivity.class);
                intent.putExtra("JOB", job);
                intent.putExtra("TECH", l.currentUser);
                // TYPE "TRAVEL" with ROUND_TRIP true asks the new-line screen for a travel line.
                intent.putExtra("TYPE", "TRAVEL");
                intent.putExtra("ROUND_TRIP", true);
                // It uses the same ticketLinesLauncher as openTicketLines, so results from both
                // screens come back to one handler.
                l.ticketLinesLauncher.launch(intent);
                return;
            }
            l.dialogs.showStatus("", false);
            l.dialogs.showError("Invalid Job!!");
        }
        catch (Exception ex) {
            l.dialogs.showStatus("", false);
            l.dialogs.showError(ex.getMessage());
        }
    }


    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** CalenderActivity's calendar (kind 10): a chosen day lists that day's diary entries. */
    @Override
    public void onDaySelected(final java.util.Calendar selectedDate) {
        ((CalenderActivity) this.target).showDiaryList(selectedDate.getTime(), selectedDate.getTime());
    }

    /** A new month shown on CalenderActivity's calendar marks the days of that month that have entries. */
    @Override
    public void onMonthChanged(final java.util.Calendar monthStartDate) {
        // The calendar is cloned so that setting the day does not change the caller's month-start
        // object. The clone keeps the start's time-of-day fields.
        java.util.Calendar monthEnd = (java.util.Calendar) monthStartDate.clone();
        // getActualMaximum gives the real length of the shown month. For example, a 30-day month
        // moves to day 30, and February of a leap year moves to day 29.
        monthEnd.set(java.util.Calendar.DAY_OF_MONTH, monthEnd.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
        ((CalenderActivity) this.target).markEventDays(monthStartDate.getTime(), monthEnd.getTime());
    }

    /** A long press on a day of CalenderActivity's calendar lists that day's entries, as a tap does. */
    @Override
    public void onDayLongPressed(final java.util.Calendar selectedDate) {
        // Delegates, so a long press and a tap always behave the same.
        onDaySelected(selectedDate);
    }
}
