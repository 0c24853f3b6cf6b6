/*
 * Shows and edits the app's system-wide settings on one screen. onCreateView binds every control
 * from fragment_general_settings and gives many of them a second name. It wires each section's Ok
 * button and the reset button to SettingsSaveClickListener, which receives the fragment itself,
 * and then starts loading. Loading runs GeneralSettingsTask off the main thread and hands the
 * result to a callback on the main thread; for four server types the stored queue rows are synced
 * first when none are stored yet. Loaded settings sit in settingsById, keyed by setting id, and
 * the bind and apply methods copy one setting at a time into a switch, field or spinner. The
 * helper classes reach the fragment's public fields directly, so renaming a field or moving an
 * assignment in onCreateView can break them.
 */
package za.co.melsania.genesissystems.views.ui.generalsettings;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.R;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppGlobals;
import unnamed.AppParam;
import unnamed.AppUtils;
import androidx.fragment.app.Fragment;
import unnamed.ByteFilter;
import unnamed.CallbackDispatcher;
import unnamed.RabbitMqMaster;
import unnamed.ComboAdapter;
import unnamed.FragmentActionRunnable;
import unnamed.GeneralSettingsTask;
import unnamed.HubDatabase;
import unnamed.SpinnerSelectionListener;
import unnamed.SettingsSaveClickListener;
import unnamed.TypedWrapper2;
import unnamed.DialogHost;
import unnamed.AppDialog;
import unnamed.DialogDismissListener2;
import unnamed.ServiceHub;
import unnamed.StoreSetupClickListener;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class GeneralSettingsFragment extends Fragment {
    /**
     * database and hubDatabase are set to the same HubDatabase instance in onCreateView, and
     * context and hostActivity to the same activity, so either name of each pair reaches the same
     * object.
     */
    public HubDatabase database;
    public MyAppActivity context;
    public MyAppActivity hostActivity;
    public HubDatabase hubDatabase;

    /**
     * Ids that loadSettingsMap looks up, each under the scope pair SYS/SYS. Only ids found in the
     * database land in settingsById, so an id dropped from this list leaves its control untouched
     * by the apply methods.
     */
    public static final int[] settingIds = new int[] { 1, 250, 896, 72, 895, 10, 11, 12, 13, 16, 18, 19, 70, 71, 84, 80, 81, 85, 83, 82,
            89, 700, 701, 702, 703, 705, 706, 707, 708, 714, 709, 713, 712, 711, 710, 725, 726, 724, 727, 728, 729, 730,
            731, 750, 751, 752, 753, 754, 715, 205, 200, 201, 204, 202, 203, 1021, 1020, 1022, 1023, 400, 401, 402, 403,
            404, 405, 14};

    public static final int[] defaultSettingIds = new int[]{1, 10, 11, 12, 14, 16, 17, 18, 19, 70, 71, 102, 103, 104, 105, 150, 151, 152, 895,
            896, 897, 706, 709, 710, 711, 725, 724, 7726, 727, 712, 713, 714, 200, 201, 202, 203, 204, 205, 250};

    /**
     * Maps setting id to AppParam. It is a raw SparseArray, so every reader casts what it gets.
     * loadSettingsMap empties and refills it.
     */
    public final SparseArray settingsById = new SparseArray<>();
    /**
     * Starts as an empty list and is replaced in onCreateView by the stored rows only for the four
     * server types. populateQueueSpinner feeds it to the Shop2Shop queue spinner.
     */
    public ArrayList settingRows = new ArrayList<>();
    /**
     * Set once in onCreateView. It decides whether the reset button and the standalone till
     * cash-up switch are shown and whether the GenChat fields are enabled.
     */
    public boolean hasExtendedAccess;
    public Switch activateDisplayDeckSwitch, autoSelectBackgroundSwitch, activateBeesSwitch, activateEmailSwitch, activateCashbackSwitch, activateSmsSwitch, activateGenChatSwitch, enableMqttSwitch, printOnCardDeviceSwitch, showTipsSwitch, activateIntentPaySwitch, activateShop2ShopSwitch, activateTap2PaySwitch, activateQrPaySwitch, activateReconPaySwitch, activateYoyoSwitch;
    public androidx.appcompat.widget.SwitchCompat enableRabbitSwitch, activateWizzitSwitch, activatePayCloudSwitch, activateEcentricSwitch, oneSupplierOrderingSwitch, continuousCheckConnectionSwitch, standaloneTillCashUpSwitch;
    public TextInputEditText displayDeckBackgroundField, displayDeckUrlField, displayDeckPasswordField, displayDeckEmailField, beesUrlField, beesClientIdField, beesClientSecretField, beesApiZoneField,
            smtpHostField, smtpPortField, smtpUserField, smtpPwdField, smtpSendingEmailField, cashbackFeeField, cashbackStockCodeField, cashbackTitleField, channelMobileUrlField, channelMobileIdField, channelMobileSecretField,
            smsUrlField, smsUsercodeField, smsPasswordField, smsApiField, yoyoNameField, yoyoConsumerIdField, yoyoApiKeyField, yoyoEarnGatewayUrlField, yoyoApiIdField, yoyoStoreIdField, yoyoVoucherUrlField,
            yoyoApiPasswordField, yoyoApiUrlField, yoyoApiVersionField, yoyoWalletUrlField,genChatUrlField, genChatCoField, genChatUserField, genChatTokenField, genChatVersionField, mqttHostField, mqttPortField,
            mqttTopicField, mqttUserField, mqttPwdField, s2sExpiryTimeField, s2sDeviceTimeoutField, rabbitHostField, rabbitPortalPortField, rabbitPortField, rabbitUserField, rabbitPwdField, rabbitVirtualField,
            ecentricAccessKeyField, ecentricSecretKeyField, ecentricMerchantIdField, payCloudAppIdField, payCloudMerchantIdField, payCloudStoreNoField, payCloudInstitutionNoField, payCloudExpiryTimeField, payCloudGatewayUrlField,
            dialogTimeoutField,deviceRecordAgeField, serverCheckField, triggerIntervalsField, netTimeoutField, timeZoneField, cardResponseWaitField, defaultGenChatSupplierField;
    public Spinner smsProviderSpinner, s2sQueueSpinner, payCloudMethodSpinner, payCloudScenarioSpinner, payCloudCurrencySpinner, cashbackTypeSpinner, serverRelationSpinner,
            dimensionLengthSpinner, dimensionWeightSpinner, primaryOtpMethodSpinner;
    /**
     * Not assigned anywhere in this class; populateQueueSpinner copies it into selectedCategory as
     * it stands.
     */
    public RabbitMqMaster loadingHelper;
    public View displayDeckView, beesView, emailView, smsView, channelMobileUrlView, channelMobileIdView, channelMobileSecretView, smsUrlView, smsUsercodeView,
            smsPasswordView, smsApiView, yoyoView, genChatView, s2sView, mqttView, payCloudView, wizzitView, ecentricView, rabbitMqView;
    /**
     * Cleared in onDestroyView. subscriptions below refers to this same object, so both names see
     * the same contents.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    // TypedDispatcher and CallbackDispatcher (kind 24) read the bag and the page's controls under these names.
    public final CompositeDisposable subscriptions = disposables;
    /**
     * Second names for controls bound earlier. Each is assigned the very same widget object in
     * onCreateView, so setting text or a check through either name changes one control.
     */
    public TextInputEditText defaultChatSupplierField, itemParam226Field, itemParam227Field, param751Field, param752Field, param1020Field, param1021Field,
            param1022Field, param401Field, param402Field, param403Field, param404Field, param405Field, generalParam264Field, generalParam265Field,
            generalParam266Field, generalParam267Field, generalParam268Field, generalParam269Field, generalParam270Field, generalParam271Field,
            generalParam272Field, generalParam273Field, generalParam274Field, chatUrlField, chatCodeField, chatEnvironmentField, chatKeyField,
            chatVersionField, smsHostField, smsParam105Field, smsParam106Field, smsParam239Field, smsParam240Field, smsParam241Field;
    public CompoundButton itemParam228Switch, itemParam87Switch, generalParam203Switch, param400Switch, generalParam275Switch, chatSwitch, smsSwitch;
    public Spinner cardIssuerSpinner, paymentMethodSpinner, param1023Spinner, categorySpinner, smsModeSpinner;
    /**
     * Both this and selectedCategory are only filled by populateQueueSpinner, from settingRows and
     * loadingHelper.
     */
    public ArrayList categoryItems;
    public RabbitMqMaster selectedCategory;
    public View thriveSectionLayout, standardSectionLayout, standardOptionsLayout, hiddenSectionLayout, s2sSectionLayout, extendedAccessLayout,
            paymentSectionLayout, paymentOptionsLayout, standardExtrasLayout, s2sOptionsLayout, standardToolsLayout;
    /**
     * Set to true in onDestroyView; onCreateView does not set it back to false.
     */
    public boolean destroyed;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View root = inflater.inflate(R.layout.fragment_general_settings, container, false);

        // getActivity() is null while the fragment is not attached, which sends control to the
        // toast branch below with no controls bound.
        hostActivity = context = ((MyAppActivity)this.getActivity());

        if (hostActivity != null) {

            hostActivity.setTitle("General Settings");

            // The DialogHost is kept on the activity, so a later screen finds it already set.
            // syncThenRun and loadSettingsAsync both call dialogs.showStatus and need it to be
            // non-null.
            if(hostActivity.dialogs == null) {
                hostActivity.dialogs = new DialogHost(hostActivity);
            }

            hubDatabase = database = HubDatabase.getInstance(hostActivity);
            // True when any entry of AppGlobals.adminRoles passes ByteFilter with code 3; an empty
            // adminRoles gives false.
            hasExtendedAccess = Arrays.stream(AppGlobals.adminRoles).anyMatch(new ByteFilter((byte) 3));

            //<editor-fold defaultstate="collapsed" desc="View bindings ...">

            activateDisplayDeckSwitch = root.findViewById(R.id.swtActivateDisplayDeck);
            autoSelectBackgroundSwitch = root.findViewById(R.id.swtAutoSelectBackground);
            displayDeckBackgroundField = root.findViewById(R.id.edtDisplayDeckBackground);
            // One listener class serves several controls, each with its own code: 0 the reset
            // button, 1 the S2S queue label, 9 this field, and 2 to 8 and 10 to 18 the section Ok
            // buttons.
            displayDeckBackgroundField.setOnClickListener(new SettingsSaveClickListener(this, (byte) 9));
            displayDeckView = root.findViewById(R.id.vwDisplayDeck);
            displayDeckUrlField = root.findViewById(R.id.edtDisplayDeckURL);
            displayDeckPasswordField = root.findViewById(R.id.edtDisplayDeckPassword);
            displayDeckEmailField = root.findViewById(R.id.edtDisplayDeckEmail);
            beesView = root.findViewById(R.id.vwBEES);
            activateBeesSwitch = root.findViewById(R.id.swtActivateBees);
            beesUrlField = root.findViewById(R.id.edtBeesURL);
            beesClientIdField = root.findViewById(R.id.edtBeesClientID);
            beesClientSecretField = root.findViewById(R.id.edtBeesClientSecret);
            beesApiZoneField = root.findViewById(R.id.edtBeesApiZone);
            emailView = root.findViewById(R.id.vwEmail);
            activateEmailSwitch = root.findViewById(R.id.swtActivateEmail);
            smtpHostField = root.findViewById(R.id.edtSMTPHost);
            smtpPortField = root.findViewById(R.id.edtSMTPPort);
            smtpUserField = root.findViewById(R.id.edtSMTPUser);
            smtpPwdField = root.findViewById(R.id.edtSMTPPwd);
            smtpSendingEmailField = root.findViewById(R.id.edtSMTPSendingEmail);
            activateCashbackSwitch = root.findViewById(R.id.swtActivateCashBack);
            cashbackFeeField = root.findViewById(R.id.edtCashBackFee);
            cashbackStockCodeField = root.findViewById(R.id.edtCashBackStockCode);
            cashbackTitleField = root.findViewById(R.id.edtCashBackTitle);
            cashbackTypeSpinner = root.findViewById(R.id.spCashbackType);
            smsView = root.findViewById(R.id.vwSMS);
            smsApiField = root.findViewById(R.id.edtSMSApi);
            smsUrlField = root.findViewById(R.id.edtSMSURL);
            smsUsercodeField = root.findViewById(R.id.edtSMSUsercode);
            smsPasswordField = root.findViewById(R.id.edtSMSPassword);
            activateSmsSwitch = root.findViewById(R.id.swtActivateSMS);
            smsProviderSpinner = root.findViewById(R.id.spSMSProvider);
            channelMobileUrlField = root.findViewById(R.id.edtChannelMobileURL);
            channelMobileIdField = root.findViewById(R.id.edtChannelMobileID);
            channelMobileSecretField = root.findViewById(R.id.edtChannelMobileSecret);
            channelMobileUrlView = root.findViewById(R.id.vwChannelMobileURL);
            channelMobileIdView = root.findViewById(R.id.vwChannelMobileID);
            channelMobileSecretView = root.findViewById(R.id.vwChannelMobileSecret);
            smsApiView = root.findViewById(R.id.vwSMSApi);
            smsUrlView = root.findViewById(R.id.vwSMSURL);
            smsUsercodeView = root.findViewById(R.id.vwSMSUsercode);
            smsPasswordView = root.findViewById(R.id.vwSMSPassword);
            activateYoyoSwitch = root.findViewById(R.id.swtActivateYOYO);
            yoyoView = root.findViewById(R.id.vwYOYO);
            yoyoNameField = root.findViewById(R.id.edtYOYOName);
            yoyoConsumerIdField = root.findViewById(R.id.edtYOYOCONSUMERID);
            yoyoApiKeyField = root.findViewById(R.id.edtYOYOAPIKEY);
            yoyoEarnGatewayUrlField = root.findViewById(R.id.edtYOYOEarnGatewayURL);
            yoyoApiIdField = root.findViewById(R.id.edtYOYOApiID);
            yoyoStoreIdField = root.findViewById(R.id.edtYOYOStoreID);
            yoyoVoucherUrlField = root.findViewById(R.id.edtYOYOVOUCHERURL);
            yoyoApiPasswordField = root.findViewById(R.id.edtYOYOApiPassword);
            yoyoApiUrlField = root.findViewById(R.id.edtYOYOApiURL);
            yoyoApiVersionField = root.findViewById(R.id.edtYOYOApiVersion);
            yoyoWalletUrlField = root.findViewById(R.id.edtYOYOWalletURL);
            genChatView = root.findViewById(R.id.vwGenChat);
            genChatUrlField = root.findViewById(R.id.edtGenChatURL);
            genChatCoField = root.findViewById(R.id.edtGenChatCO);
            genChatUserField = root.findViewById(R.id.edtGenChatUser);
            genChatTokenField = root.findViewById(R.id.edtGenChatToken);
            genChatVersionField = root.findViewById(R.id.edtGenChatVersion);
            activateGenChatSwitch = root.findViewById(R.id.swtActivateGenChat);
            s2sView = root.findViewById(R.id.vwS2S);
            mqttView = root.findViewById(R.id.vwMQTT);
            enableMqttSwitch = root.findViewById(R.id.swtEnableMQTT);
            mqttHostField = root.findViewById(R.id.edtMQTTHOST);
            mqttPortField = root.findViewById(R.id.edtMQTTPort);
            mqttTopicField = root.findViewById(R.id.edtMQTTTopic);
            mqttUserField = root.findViewById(R.id.edtMQTTUser);
            mqttPwdField = root.findViewById(R.id.edtMQTTPwd);
            printOnCardDeviceSwitch = root.findViewById(R.id.swtPrintOnCardDevice);
            showTipsSwitch = root.findViewById(R.id.swtShowTips);
            activateIntentPaySwitch = root.findViewById(R.id.swtActivateIntentPay);
            ((TextView) root.findViewById(R.id.lblS2SQueue)).setOnClickListener(new SettingsSaveClickListener(this, (byte) 1));
            activateShop2ShopSwitch = root.findViewById(R.id.swtActivateShop2Shop);
            s2sQueueSpinner = root.findViewById(R.id.spS2SQueue);
            s2sExpiryTimeField = root.findViewById(R.id.edtS2SExpiryTime);
            s2sDeviceTimeoutField = root.findViewById(R.id.edtS2SDeviceTimeout);
            activateTap2PaySwitch = root.findViewById(R.id.swtActivateTap2PayPay);
            activateQrPaySwitch = root.findViewById(R.id.swtActivateQRPay);
            activateReconPaySwitch = root.findViewById(R.id.swtActivateReconPay);

            wizzitView = root.findViewById(R.id.vwWizzit);
            activateWizzitSwitch = root.findViewById(R.id.swtActivateWizzit);
            payCloudView = root.findViewById(R.id.vwPayCloud);
            activatePayCloudSwitch = root.findViewById(R.id.swtActivatePayCloud);
            payCloudAppIdField = root.findViewById(R.id.edtPayCloudAppID);
            payCloudMerchantIdField = root.findViewById(R.id.edtPayCloudMerchantID);
            payCloudStoreNoField = root.findViewById(R.id.edtPayCloudStoreNo);
            payCloudInstitutionNoField = root.findViewById(R.id.edtPayCloudInstitutionNo);
            payCloudMethodSpinner = root.findViewById(R.id.spPayCloudPayMethod);
            payCloudScenarioSpinner = root.findViewById(R.id.spPayCloudPayScenario);
            payCloudCurrencySpinner = root.findViewById(R.id.spPayCloudCurrency);
            payCloudExpiryTimeField = root.findViewById(R.id.edtPayCloudExpiryTime);
            payCloudGatewayUrlField = root.findViewById(R.id.edtPayCloudGatewayBaseURL);
            ecentricView = root.findViewById(R.id.vwEcentric);
            activateEcentricSwitch = root.findViewById(R.id.swtActivateEcentric);
            ecentricAccessKeyField = root.findViewById(R.id.edtEcentricAccessKey);
            ecentricSecretKeyField = root.findViewById(R.id.edtEcentricSecretKey);
            ecentricMerchantIdField = root.findViewById(R.id.edtEcentricMerchantID);
            rabbitMqView = root.findViewById(R.id.vwRabbitMQ);
            rabbitHostField = root.findViewById(R.id.edtRabbitHOST);
            rabbitPortalPortField = root.findViewById(R.id.edtRabbitPortalPort);
            rabbitPortField = root.findViewById(R.id.edtRabbitPort);
            rabbitUserField = root.findViewById(R.id.edtRabbitUser);
            rabbitPwdField = root.findViewById(R.id.edtRabbitPWD);
            rabbitVirtualField = root.findViewById(R.id.edtRabbitVirtual);
            enableRabbitSwitch = root.findViewById(R.id.swtEnableRabbit);
            serverRelationSpinner = root.findViewById(R.id.spServerRelation);

            timeZoneField = root.findViewById(R.id.edtTimeZone);
            netTimeoutField = root.findViewById(R.id.edtNetTimeout);
            serverCheckField = root.findViewById(R.id.edtServerCheck);
            triggerIntervalsField = root.findViewById(R.id.edtTriggerIntervals);
            cardResponseWaitField = root.findViewById(R.id.edtCardResponseWait);
            dimensionLengthSpinner = root.findViewById(R.id.spDimensionLength);
            dimensionWeightSpinner = root.findViewById(R.id.spDimensionWeight);
            oneSupplierOrderingSwitch = root.findViewById(R.id.swtOneSupplierOrdering);
            defaultGenChatSupplierField = root.findViewById(R.id.edtDEFgenChatSupplier);
            primaryOtpMethodSpinner = root.findViewById(R.id.spPrimaryOTPMethod);
            continuousCheckConnectionSwitch =  root.findViewById(R.id.swtContinuousCheckConnection);
            standaloneTillCashUpSwitch = root.findViewById(R.id.swtStandaloneTillCashUp);
            dialogTimeoutField = root.findViewById(R.id.edtDialogTimeout);
            deviceRecordAgeField = root.findViewById(R.id.edtDeviceRecordAge);
            //</editor-fold>

            // The same controls under the names CallbackDispatcher 24 binds them by (setting numbers as
            // their readers use them: 226-228 and 750-752 the display deck, 1020-1023 and 87 cashback,
            // 203 and 209 Shop2Shop, 400-405 mail, 264-275 YOYO, 186-190 and 197 GenChat, 102-106 and
            // 238-241 SMS, 711/712 the PayCloud method and scenario).
            defaultChatSupplierField = defaultGenChatSupplierField;
            itemParam228Switch = activateDisplayDeckSwitch;
            itemParam226Field = displayDeckEmailField;
            itemParam227Field = displayDeckPasswordField;
            param751Field = displayDeckBackgroundField;
            param752Field = displayDeckUrlField;
            param1021Field = cashbackFeeField;
            param1020Field = cashbackStockCodeField;
            param1022Field = cashbackTitleField;
            param1023Spinner = cashbackTypeSpinner;
            itemParam87Switch = activateCashbackSwitch;
            generalParam203Switch = activateShop2ShopSwitch;
            categorySpinner = s2sQueueSpinner;
            param400Switch = activateEmailSwitch;
            param401Field = smtpHostField;
            param402Field = smtpPortField;
            param403Field = smtpUserField;
            param404Field = smtpPwdField;
            param405Field = smtpSendingEmailField;
            generalParam275Switch = activateYoyoSwitch;
            generalParam270Field = yoyoNameField;
            generalParam269Field = yoyoConsumerIdField;
            generalParam267Field = yoyoApiKeyField;
            generalParam268Field = yoyoEarnGatewayUrlField;
            generalParam274Field = yoyoApiIdField;
            generalParam266Field = yoyoStoreIdField;
            generalParam273Field = yoyoVoucherUrlField;
            generalParam265Field = yoyoApiPasswordField;
            generalParam272Field = yoyoApiUrlField;
            generalParam271Field = yoyoApiVersionField;
            generalParam264Field = yoyoWalletUrlField;
            chatSwitch = activateGenChatSwitch;
            chatUrlField = genChatUrlField;
            chatCodeField = genChatCoField;
            chatEnvironmentField = genChatUserField;
            chatKeyField = genChatTokenField;
            chatVersionField = genChatVersionField;
            smsSwitch = activateSmsSwitch;
            smsHostField = smsApiField;
            smsParam105Field = smsUsercodeField;
            smsParam106Field = smsPasswordField;
            smsParam239Field = channelMobileUrlField;
            smsParam240Field = channelMobileIdField;
            smsParam241Field = channelMobileSecretField;
            smsModeSpinner = smsProviderSpinner;
            cardIssuerSpinner = payCloudScenarioSpinner;
            paymentMethodSpinner = payCloudMethodSpinner;
            // This layout shows every section in one list: the client-specific groups have no view
            // of their own, so their visibility is kept on views that are not shown.
            thriveSectionLayout = new View(hostActivity);
            standardSectionLayout = new View(hostActivity);
            standardOptionsLayout = new View(hostActivity);
            hiddenSectionLayout = new View(hostActivity);
            s2sSectionLayout = new View(hostActivity);
            extendedAccessLayout = new View(hostActivity);
            paymentSectionLayout = new View(hostActivity);
            paymentOptionsLayout = new View(hostActivity);
            standardExtrasLayout = new View(hostActivity);
            s2sOptionsLayout = new View(hostActivity);
            standardToolsLayout = new View(hostActivity);

            // This is the only spinner given a selection listener here. SpinnerSelectionListener
            // receives the fragment with code 5.
            smsProviderSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, (byte)5));

            //<editor-fold defaultstate="collapsed" desc="Listeners and init...">
            Button btnOkYoyo = root.findViewById(R.id.btnOk_yoyo);
            Button dimensionBtnOk = root.findViewById(R.id.btnOk_Dimension);
            Button btnOkNetwork = root.findViewById(R.id.btnOk_Network);
            Button btnOkGeneral = root.findViewById(R.id.btnOk_General);
            Button btnOkRabbitMq = root.findViewById(R.id.btnOk_Rabbit);
            Button btnOkEcentric = root.findViewById(R.id.btnOk_Ecentric);
            Button btnOkPayCloud = root.findViewById(R.id.btnOk_PayCloud);
            Button btnOkWizzit = root.findViewById(R.id.btnOk_Wizzit);
            Button btnOkShop2Shop = root.findViewById(R.id.btnOk_Shop2Shop);
            Button btnOkMqtt = root.findViewById(R.id.btnOk_MQTT);
            Button btnOkGenChat = root.findViewById(R.id.btnOk_genChat);
            Button btnOkSms = root.findViewById(R.id.btnOk_SMS);
            Button btnOkCashback =  root.findViewById(R.id.btnOk_Cashback);
            Button btnOkMail =  root.findViewById(R.id.btnOk_MAIL);
            Button btnOkBees = root.findViewById(R.id.btnOk_BEES);
            Button btnOkDisplayDeck = root.findViewById(R.id.btnOk_DisplayDeck);

            // The codes run 2 to 18 in the order of these calls, except 9, which is already taken
            // by the display deck background field. The dimension button therefore gets 10.
            btnOkDisplayDeck.setOnClickListener(new SettingsSaveClickListener(this, (byte) 2));
            btnOkBees.setOnClickListener(new SettingsSaveClickListener(this, (byte)3));
            btnOkMail.setOnClickListener(new SettingsSaveClickListener(this, (byte)4));
            btnOkCashback.setOnClickListener(new SettingsSaveClickListener(this, (byte)5));
            btnOkMqtt.setOnClickListener(new SettingsSaveClickListener(this, (byte)6));
            btnOkGeneral.setOnClickListener(new SettingsSaveClickListener(this, (byte)7));
            btnOkNetwork.setOnClickListener(new SettingsSaveClickListener(this, (byte)8));
            dimensionBtnOk.setOnClickListener(new SettingsSaveClickListener(this, (byte)10));
            btnOkRabbitMq.setOnClickListener(new SettingsSaveClickListener(this, (byte)11));
            btnOkEcentric.setOnClickListener(new SettingsSaveClickListener(this, (byte) 12));
            btnOkPayCloud.setOnClickListener(new SettingsSaveClickListener(this, (byte)13));
            btnOkWizzit.setOnClickListener(new SettingsSaveClickListener(this, (byte) 14));
            btnOkShop2Shop.setOnClickListener(new SettingsSaveClickListener(this, (byte)15));
            btnOkGenChat.setOnClickListener(new SettingsSaveClickListener(this, (byte)16));
            btnOkSms.setOnClickListener(new SettingsSaveClickListener(this, (byte)17));
            btnOkYoyo.setOnClickListener(new SettingsSaveClickListener(this, (byte)18));

            Button btnReset = root.findViewById(R.id.btnReset);

            // Code 0 is used only by the reset button. The button stays hidden without extended
            // access, as set just below.
            btnReset.setOnClickListener(new SettingsSaveClickListener(this, (byte) 0));

            // Visibility and enabled state are set in both branches. GONE also removes the hidden
            // controls' space from the layout, and the disabled GenChat fields still show their
            // loaded values.
            if (hasExtendedAccess) {

                btnReset.setVisibility(View.VISIBLE);
                standaloneTillCashUpSwitch.setVisibility(View.VISIBLE);

                genChatUrlField.setEnabled(true);
                genChatCoField.setEnabled(true);
                genChatUserField.setEnabled(true);
                genChatTokenField.setEnabled(true);
                genChatVersionField.setEnabled(true);

            } else {

                btnReset.setVisibility(View.GONE);
                standaloneTillCashUpSwitch.setVisibility(View.GONE);

                genChatUrlField.setEnabled(false);
                genChatCoField.setEnabled(false);
                genChatUserField.setEnabled(false);
                genChatTokenField.setEnabled(false);
                genChatVersionField.setEnabled(false);

            }
            //</editor-fold>

            // These server types need the stored rows first; sync them when none are stored yet
            if (AppGlobals.client.postalCode.equalsIgnoreCase("S2S") || AppGlobals.client.postalCode.equalsIgnoreCase("BEES") ||
                    AppGlobals.client.postalCode.equalsIgnoreCase("BIGTIME") || AppGlobals.client.postalCode.equalsIgnoreCase("GENESIS")) {

                // Replaces the initial empty list with the stored queue rows, which
                // populateQueueSpinner later hands to the spinner.
                settingRows = hubDatabase.getRabbitMqMasters();

                if (settingRows.isEmpty()) {

                    // With no rows stored, the sync runs first and FragmentActionRunnable code 0
                    // is passed along as the action for TypedWrapper2.
                    syncThenRun(new FragmentActionRunnable(this, (byte) 0));

                } else {

                    // Rows are already present, so loading starts at once without a sync.
                    loadSettingsAsync();

                }

            } else {

                // Clients of other server types never read the queue rows, and settingRows stays
                // the empty list it started as.
                loadSettingsAsync();

            }

        } else {

            // Only this message is shown; no controls are bound and no loading starts.
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();

        }

        // Returned on both paths, so the framework always gets a view, even an unbound one.
        return root;

    }

    @Override
    public final void onDestroyView() {
        // The super call comes first, as the framework requires for this callback.
        super.onDestroyView();
        // clear() disposes everything in the bag but leaves it usable; it is the same bag as
        // subscriptions.
        disposables.clear();
        destroyed = true;
    }

    public final void populateQueueSpinner(){

        // categoryItems and selectedCategory are set before the adapter is built, so they are
        // filled even when building it fails.
        categoryItems = settingRows;
        selectedCategory = loadingHelper;
        try{
            // ComboAdapter is built over the same settingRows list with mode 4; an empty list
            // still gives an adapter, just with no rows.
            ComboAdapter combo = new ComboAdapter(hostActivity, settingRows, (byte)4);
            s2sQueueSpinner.setAdapter(combo);
        }catch (Exception e)
        {
            // Any exception while building or setting the adapter is swallowed here, and the
            // spinner keeps whatever adapter it had.
            e.fillInStackTrace();
        }

    }

    /**
     * Ok of the Shop2Shop section: asks before it is saved; Yes saves it (StoreSetupClickListener
     * mode 1: the Shop2Shop switch 203 and the chosen queue's settings for the company and branch,
     * the card device switches 724 and 727-731, expiry time 725 and device timeout 726) and closes
     * the question once all are saved.
     */
    public final void confirmShop2Shop() {
        // A new dialog is built on each call; 17 is passed to AppDialog as is.
        AppDialog dialog = new AppDialog(hostActivity, 17);
        dialog.setContentView(R.layout.dialog_query);
        ((TextView) dialog.findViewById(R.id.title)).setText("Shop2Shop");
        ((TextView) dialog.findViewById(R.id.message)).setText("Save the Shop2Shop settings?");
        // dialog_query carries two more buttons, which are hidden so that only Yes, No and close
        // remain.
        dialog.findViewById(R.id.btnYesSuper).setVisibility(View.GONE);
        dialog.findViewById(R.id.btnAuto).setVisibility(View.GONE);
        Button yes = dialog.findViewById(R.id.btnYes);
        Button no = dialog.findViewById(R.id.btnNo);
        yes.setText(R.string.yes);
        no.setText(R.string.no);
        // Close and No both go to DialogDismissListener2 on the same dialog, with codes 5 and 6
        // respectively.
        dialog.findViewById(R.id.btnClose).setOnClickListener(new DialogDismissListener2(dialog, (byte) 5));
        no.setOnClickListener(new DialogDismissListener2(dialog, (byte) 6));
        // The listener receives the controls themselves rather than their values, so it reads
        // whatever they hold when Yes is tapped. It also gets a fresh ServiceHub built with two
        // nulls and code 21.
        yes.setOnClickListener(new StoreSetupClickListener(activateShop2ShopSwitch, printOnCardDeviceSwitch, showTipsSwitch,
                activateIntentPaySwitch, activateTap2PaySwitch, activateQrPaySwitch, activateReconPaySwitch, s2sQueueSpinner,
                s2sExpiryTimeField, s2sDeviceTimeoutField, new ServiceHub(hostActivity, null, null, (byte) 21), database,
                hostActivity, dialog));
        dialog.show();
    }

    public final void applySwitchSetting(final int key, final CompoundButton target) {

        // A key that loadSettingsMap did not find gives null, and the switch is then left as it
        // is.
        final AppParam config = (AppParam) settingsById.get(key);

        if (config != null) {
            // Only Y, in any case, checks the switch. For example, "y" checks it, while "N", "" or
            // "YES" uncheck it.
            target.setChecked(config.value.equalsIgnoreCase("Y"));
        }

    }

    // CallbackDispatcher (kind 24) binds the loaded settings under these names.
    public final void bindSwitch(final int key, final CompoundButton target) { applySwitchSetting(key, target); }
    /**
     * bindValueField also sets the hint from the setting's options, while bindTextField sets only
     * the text.
     */
    public final void bindValueField(final int key, final TextInputEditText target) { applyEditableSetting(key, target); }
    public final void bindSpinner(final int key, final Spinner spinner) { applySpinnerSetting(key, spinner); }
    public final void bindTextField(final int key, final TextInputEditText target) { applyTextSetting(key, target); }

    public final void applyEditableSetting(final int key, final TextInputEditText target) {

        final AppParam setting = (AppParam) settingsById.get(key);

        if (setting != null) {
            // The hint is set before the text, from the options string of the same AppParam.
            AppUtils.setHint(target, setting.options);
            target.setText(setting.value);
        }

    }

    public final void applySpinnerSetting(final int key, final Spinner spinner) {

        final AppParam setting = (AppParam) settingsById.get(key);

        if (setting != null) {

            // The options are stored as one string separated by semicolons. For example, "KG;G"
            // becomes the two entries "KG" and "G", in that order.
            final String[] options = setting.options.split(";");

            AppUtils.fillSpinner(hostActivity, spinner, options);

            // The selection is whatever index indexOfValue reports for the stored value among
            // those same split options.
            spinner.setSelection(AppUtils.indexOfValue(setting.value, options));

        }

    }

    public final void applyTextSetting(final int key, final TextInputEditText target) {

        final AppParam setting = (AppParam) settingsById.get(key);

        if (setting != null) {
            // Unlike applyEditableSetting, this does not touch the hint, and a missing setting
            // leaves the field's text unchanged.
            target.setText(setting.value);
        }

    }

    public final void syncThenRun(final Runnable syncAction) {

        // The wait status is shown before the work starts. The result is then delivered on the
        // main thread to TypedWrapper2 kind 16, along with syncAction and false.
        hostActivity.dialogs.showStatus("Please wait...", true);

        // GeneralSettingsTask runs in mode 1 on the io scheduler. Mode 0 is the one
        // loadSettingsAsync uses.
        Single.fromCallable(new GeneralSettingsTask(this, (byte)1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TypedWrapper2((byte)16, this, syncAction, false));

    }

    // Resets settings 750 and 751 when their stored values are not valid
    public final boolean applyDefaultFlags() {

        // Each flag turns true only when its database update reports success.
        boolean southCheckEdited = false;
        boolean timeZoneEdited = false;

        // A missing setting 750 is left alone. For example, a stored value of "maybe" is rewritten
        // to Y, both in the database and in AppGlobals.settingsMap.
        AppParam southCheckSetting = hubDatabase.findAppParam(750, "SYS", "SYS");

        // N or Y in any case counts as valid and is left unchanged.
        if ((southCheckSetting != null && !(southCheckSetting.value.equalsIgnoreCase("N") || southCheckSetting.value.equalsIgnoreCase("Y")))) {
            // AppGlobals.settingsMap is updated only after the database update returns true, so
            // the two copies are not split by a failed write.
            if (hubDatabase.updateSysParamValue(750, "Y")) {
                AppGlobals.settingsMap.put(750, "Y");
                southCheckEdited = true;
            }
        }

        // Setting 751 counts as invalid when validateNumber returns null for it, and it is then
        // set to an empty string.
        AppParam timezoneSetting = hubDatabase.findAppParam(751, "SYS", "SYS");

        if ((timezoneSetting != null && AppUtils.validateNumber(timezoneSetting.value) == null)) {
            if (hubDatabase.updateSysParamValue(751, "")) {
                AppGlobals.settingsMap.put(751, "");
                timeZoneEdited = true;
            }
        }

        // Returns true when at least one of the two settings was rewritten, and false when neither
        // was found, neither needed a change or both updates failed.
        return southCheckEdited || timeZoneEdited;

    }

    public final void loadSettingsMap() {

        // The map is cleared first, so a setting deleted from the database since the last load
        // does not stay behind.
        settingsById.clear();

        for (int i = 0; i < settingIds.length; i++) {

            int id = settingIds[i];

            // Each id is looked up with its own database call in the order of settingIds; ids with
            // no stored row are skipped.
            AppParam setting = hubDatabase.findAppParam(id, "SYS", "SYS");

            if (setting != null) {
                settingsById.put(id, setting);
            }

        }

    }

    public final void loadSettingsAsync() {

        // The loading status is shown before the task starts; CallbackDispatcher kind 24 then
        // receives the result on the main thread.
        hostActivity.dialogs.showStatus("Loading...", true);

        // Mode 0 of GeneralSettingsTask runs on the io scheduler, so the database work stays off
        // the main thread.
        Single.fromCallable(new GeneralSettingsTask(this, (byte)0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher(this, (byte)24));

    }

}
