package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.JobLineImagesActivity;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.views.AutoReportsActivity;
import za.co.melsania.genesissystems.views.CalenderActivity;
import za.co.melsania.genesissystems.views.LiveChatActivity;
import za.co.melsania.genesissystems.views.LogFileActivity;
import za.co.melsania.genesissystems.views.ui.BlueLabelMetersFragment;
import za.co.melsania.genesissystems.views.ui.BranchesFragment;
import za.co.melsania.genesissystems.views.ui.CardDevicesFragment;
import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;
import za.co.melsania.genesissystems.views.ui.DisplaysFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.SingleObserver;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;
public final class TypedDelegate2 implements ActionModeCallback, DialogCallback, ResultListener4, ValueWrapper, ActivityResultCallback, SingleObserver, ContentBuilder {
    public static final TypedDelegate2 ALWAYS = new TypedDelegate2("always", (byte) 0);
    public static final TypedDelegate2 NEVER = new TypedDelegate2("never", (byte) 0);
    public final byte tag;

    public Object target;
    public TypedDelegate2(byte tag) {
        this.tag=tag;
        switch (this.tag) {
            case 12: {
                TreeMap options = new TreeMap(SortedMapHolder.DEFAULT_COMPARATOR);
                OptionalValueStore tk = new OptionalValueStore(options);
                this.target = tk;
                Option targetKey = TargetOptions.TARGET_CLASS;
                Map targetValues = (Map) options.get(targetKey);
                Class provided = (Class) (targetValues == null ? null : targetValues.get(Collections.min(targetValues.keySet())));
                if (provided != null && !provided.equals(ConfigTarget.class)) {
                    ErrorHelper.fail("Invalid target class configuration for ", this, ": ", provided);
                    throw null;
                }
                tk.put(targetKey, ConfigTarget.class);
                Option tagKey = TargetOptions.TARGET_NAME;
                Map tagValues = (Map) options.get(tagKey);
                Object tagProvided = tagValues == null ? null : tagValues.get(Collections.min(tagValues.keySet()));
                if (tagProvided == null) {
                    tk.put(tagKey, ConfigTarget.class.getCanonicalName() + "-" + UUID.randomUUID());
                }
                break;
            }

            case 20:
                break;

            case 23:
                this.target = new PatternMatcherCache((int) 5, (float) 1.0F, false, (byte) 0);
                break;

            default:
                this.target = new CopyOnWriteArrayList<>();
        }
    }
    public TypedDelegate2(Object target, byte tag) {
        this.tag=tag;
        this.target = target;
    }

    public TypedDelegate2(ClipData data, int flags) {
        this.tag = 16;
        this.target = DevicesFragment.newContentInfoBuilder(data, flags);
    }
    public TypedDelegate2(Class clazz) {
        this.tag = 27;
        this.target =LoggerFactory.getLogger(clazz);
    }

    private void beforeStart() {}

    private void afterStart() {}

    private void onIdle() {}

    private void onAttach(Disposable releaser) {}

    private void onDetach(Disposable releaser) {}

    public void refreshTimestamp() {
        CameraInfo cameraInfo = (CameraInfo)this.target;
        long timestamp;
        synchronized (ImageCaptureConfigProvider2.FOCUS_TIME_LOCK) {
            timestamp = -9223372036854775807L;
            if (ImageCaptureConfigProvider2.HAS_TIMESTAMP) {
                timestamp = ImageCaptureConfigProvider2.FOCUS_TIME_NS;
            }
        }
        cameraInfo.lastTimestamp = timestamp;
        cameraInfo.refresh(true);
    }

    @Override
    public void setFlags(final int flags) {
        DevicesFragment.setBuilderFlags((ContentInfo.Builder) this.target, (int) flags);
    }

    @Override
    public void onComplete() {
        byte tag = this.tag;
    }

    @Override
    public void setUri(final Uri uri) {
        DevicesFragment.setBuilderLinkUri((ContentInfo.Builder) this.target, (Uri) uri);
    }

    @Override
    public void setExtras(final Bundle extras) {
        DevicesFragment.setBuilderExtras((ContentInfo.Builder) this.target, (Bundle) extras);
    }

    @Override
    public ContentInfoWrapper build() {
        return new ContentInfoWrapper(new Action2(((ContentInfo.Builder) this.target).build()));
    }

    @Override
    public void onSuccess(Object result) {
        switch (this.tag){
            case 10: {
                SparseArray places = (SparseArray) result;
                BranchesFragment branchesFragment = (BranchesFragment)this.target;
                try {
                    branchesFragment.hostActivity.dialogs.showStatus("", false);
                    String ERROR_CODE = AppUtils.getString(places, 0);
                    String ERROR_TEXT = AppUtils.getString(places, 1);
                    if (!ERROR_CODE.isEmpty()) {
                        if (ERROR_CODE.equalsIgnoreCase("0")) {
                            branchesFragment.hostActivity.dialogs.showSuccessDialog(ERROR_TEXT, new TaggedDispatcher(this, (byte) 10));
                        } else {
                            branchesFragment.hostActivity.dialogs.showError(ERROR_TEXT);
                        }
                    } else {
                        branchesFragment.hostActivity.dialogs.showError(ERROR_TEXT);
                    }
                } catch (Exception e) {
                    branchesFragment.hostActivity.dialogs.showError(e.getMessage());
                }
                break;
            }
            case 14: {
                SparseArray beacons = (SparseArray) result;
                CodeMastersFragment codeMastersFragment = (CodeMastersFragment)this.target;
                codeMastersFragment.hostActivity.dialogs.showStatus("", false);
                try {
                    String ERROR_CODE = AppUtils.getString(beacons, (int) 0);
                    String ERROR_TEXT = AppUtils.getString(beacons, (int) 1);
                    if (!ERROR_CODE.isEmpty()) {

                        if (ERROR_CODE.equalsIgnoreCase("0")) {
                            try {
                                codeMastersFragment.loadPage(codeMastersFragment.currentPage);
                            } catch (Exception e) {
                                e.fillInStackTrace();
                            }
                        } else {
                            codeMastersFragment.hostActivity.dialogs.showError(ERROR_TEXT);
                        }
                    } else {
                        codeMastersFragment.hostActivity.dialogs.showError(ERROR_TEXT);
                    }
                } catch (Exception e) {
                    codeMastersFragment.hostActivity.dialogs.showError(e.getMessage());
                }
                break;
            }
            default: {
                Integer kk  = (Integer) result;
                JobLineImagesActivity ss = (JobLineImagesActivity)this.target;
                ss.activity.dialogs.showStatus("", false);
                try {
                    ImageView imageButton = ss.logoImage;
                    if (kk == 1) {
                        imageButton.setImageDrawable(AppUtils.loadDrawable(ss.activity, (int) R.drawable.cloud_32));
                    } else if (kk == 2) {
                        imageButton.setImageDrawable(AppUtils.loadDrawable(ss.activity, (int) R.drawable.cloud_ok_32));
                    } else {
                        imageButton.setImageDrawable(AppUtils.loadDrawable(ss.activity, (int) R.drawable.cloud_error_32));
                    }
                } catch (Exception e) {
                    ss.activity.dialogs.showError(e.getMessage());
                }
                break;
            }
        }

    }

    @Override
    public void onSubscribe(Disposable releaser) {
        switch (this.tag){
            case 10:break;
            case 14:break;
            default:((JobLineImagesActivity)this.target).executor.add(releaser);
        }
    }

    @Override
    public void onActivityResult(Object result) {
        byte tag = this.tag;
        switch (tag){
            case 9: {
                ActivityResult scanResult = (ActivityResult) result;
                BlueLabelMetersFragment blueLabelMetersFragment = (BlueLabelMetersFragment)this.target;
                if (scanResult.getResultCode() == -1)
                {
                    Intent data = scanResult.getData();
                    if (data != null)
                    {
                        Bundle bundle = data.getExtras();
                        String scanREQUEST_CODE = "";
                        String scanERROR_TEXT = "";
                        if (bundle != null)
                        {
                            if (bundle.containsKey("Text"))
                            {
                                String scanText = bundle.getString("Text");
                            }

                            if (bundle.containsKey("Status"))
                            {
                                scanREQUEST_CODE = bundle.getString("Status");
                            }

                            if (bundle.containsKey("Message"))
                            {
                                scanERROR_TEXT = bundle.getString("Message");
                            }

                            if (bundle.containsKey("MSG"))
                            {
                                scanERROR_TEXT = bundle.getString("MSG");
                            }
                        }

                        scanREQUEST_CODE= MiscUtils.normalize(scanREQUEST_CODE);
                        String SupplierID = "";

                        switch (scanREQUEST_CODE)
                        {
                            case "1":
                                Objects.requireNonNull(scanERROR_TEXT);
                                if (!scanERROR_TEXT.isEmpty())
                                    blueLabelMetersFragment.hostActivity.dialogs.showError(scanERROR_TEXT);
                                break;
                            case "0":
                                Objects.requireNonNull(scanERROR_TEXT);
                                if (!scanERROR_TEXT.isEmpty())
                                    blueLabelMetersFragment.hostActivity.dialogs.showSuccess(scanERROR_TEXT);
                                break;
                            case "XX":
                                Intent scanResultIntent = MiscUtils.buildExtrasIntent("Status", "XX", "Message", SupplierID);
                                blueLabelMetersFragment.hostActivity.setResult(-1, scanResultIntent);
                                blueLabelMetersFragment.hostActivity.finish();
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            }
            case 11: {
                ActivityResult calendarResult = (ActivityResult) result;
                CalenderActivity calenderActivity = (CalenderActivity)this.target;
                if (calendarResult.getResultCode() == -1) {
                    Intent data = calendarResult.getData();
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        String REQUEST_URL = "";
                        String REQUEST_CODE = "";
                        if (bundle != null) {
                            if (bundle.containsKey("Status")) {
                                REQUEST_URL = bundle.getString("Status");
                            }
                            if (bundle.containsKey("STATUS")) {
                                REQUEST_URL = bundle.getString("STATUS");
                            }
                            if (bundle.containsKey("Message")) {
                                REQUEST_CODE = bundle.getString("Message");
                            }
                            if (bundle.containsKey("MSG")) {
                                REQUEST_CODE = bundle.getString("MSG");
                            }
                            if (bundle.containsKey("MESSAGE")) {
                                REQUEST_CODE = bundle.getString("MESSAGE");
                            }
                        }

                        Objects.requireNonNull(REQUEST_URL);
                        switch (REQUEST_URL.toLowerCase()) {
                            case "1":
                                Objects.requireNonNull(REQUEST_CODE);
                                if (!REQUEST_CODE.isEmpty())
                                    calenderActivity.dialogs.showError(REQUEST_CODE);
                                break;
                            case "0":
                                Objects.requireNonNull(REQUEST_CODE);
                                if (!REQUEST_CODE.isEmpty())
                                    calenderActivity.dialogs.showSuccess(REQUEST_CODE);
                                if (bundle.containsKey("DEBMASTER")) {
                                    Debtor debtor = (Debtor) bundle.get("DEBMASTER");
                                    if (debtor != null && calenderActivity.accountInput != null) {
                                        calenderActivity.accountInput.setText(debtor.accountNumber);
                                    }
                                }
                                if (bundle.containsKey("CRDMASTER")) {
                                    CrdMaster crdMaster = (CrdMaster) bundle.get("CRDMASTER");
                                    if (crdMaster != null && calenderActivity.accountInput != null) {
                                        calenderActivity.accountInput.setText(crdMaster.accountNumber);
                                    }
                                }
                                break;

                            default:
                                break;
                        }
                    }
                }
                break;
            }

            default: {
                ActivityResult scanResult2 = (ActivityResult) result;
                CardDevicesFragment cardDevicesFragment = (CardDevicesFragment)this.target;
                if (scanResult2.getResultCode() == -1)
                {
                    Intent data = scanResult2.getData();
                    if (data != null)
                    {
                        Bundle bundle = data.getExtras();
                        String scanREQUEST_CODE = "";
                        String scanERROR_TEXT = "";
                        if (bundle != null)
                        {
                            if (bundle.containsKey("Text"))
                            {
                                String scanText = bundle.getString("Text");
                            }

                            if (bundle.containsKey("Status"))
                            {
                                scanREQUEST_CODE = bundle.getString("Status");
                            }

                            if (bundle.containsKey("Message"))
                            {
                                scanERROR_TEXT = bundle.getString("Message");
                            }

                            if (bundle.containsKey("MSG"))
                            {
                                scanERROR_TEXT = bundle.getString("MSG");
                            }
                        }

                        scanREQUEST_CODE= MiscUtils.normalize(scanREQUEST_CODE);
                        String SupplierID = "";

                        switch (scanREQUEST_CODE)
                        {
                            case "1":
                                Objects.requireNonNull(scanERROR_TEXT);
                                if (!scanERROR_TEXT.isEmpty())
                                    cardDevicesFragment.hostActivity.dialogs.showError(scanERROR_TEXT);
                                break;
                            case "0":
                                Objects.requireNonNull(scanERROR_TEXT);
                                if (!scanERROR_TEXT.isEmpty())
                                    cardDevicesFragment.hostActivity.dialogs.showSuccess(scanERROR_TEXT);
                                break;
                            case "XX":
                                Intent scanResultIntent2 = MiscUtils.buildExtrasIntent("Status", "XX", "Message", SupplierID);
                                cardDevicesFragment.hostActivity.setResult(-1, scanResultIntent2);
                                cardDevicesFragment.hostActivity.finish();
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        switch (this.tag){
            case 4: ((AuthActivity)this.target).handleClose();
                    break;
            case 6: Action2 reportsHolder = (Action2)this.target;
                    ((AutoReportsActivity)reportsHolder.target).loadReports();
                    break;
            case 10: ((BranchesFragment)this.target).hostActivity.dialogs.showError(e.getMessage());
                    break;
            case 14: ((CodeMastersFragment)this.target).hostActivity.dialogs.showError(e.getMessage());
                    break;
            case 19: Action2 displaysHolder = (Action2)this.target;
                     ((DisplaysFragment)displaysHolder.target).loadDisplays();
                    break;
            case 24: MyAppActivity myAppActivity=(MyAppActivity)this.target;
                     myAppActivity.dialogs.showStatus("", false);
                    break;
            case 26: ((JobLineImagesActivity)this.target).activity.dialogs.showError(e.getMessage());
                    break;
            default:LiveChatActivity chatActivity = ((LiveChatHolder)this.target).target;
                    chatActivity.hasSubmittedDetails = true;
                    chatActivity.startChat();
        }
    }

    public void onPreviewFailed() {
        synchronized (((SessionWrapper) this.target).lock) {
            SessionWrapper cameraManager = (SessionWrapper) this.target;
            if (cameraManager.active) {
                ((Handler) cameraManager.handler).obtainMessage(R.id.zxing_preview_failed).sendToTarget();
            }
        }
    }

    @Override
    public String toString() {
        switch (tag){
            case 0:return (String)this.target;
            default:return super.toString();
        }
    }

    @Override
    public void onResult(SparseArray scanResults) {
        switch (this.tag){
            case 5: ((OptionCallback)this.target).onResult(scanResults);
                    break;
            default:String REQUEST_URL = AppUtils.getString(scanResults, 0);
                    String ERROR_TEXT = AppUtils.getString(scanResults, 1);
                    String PRODUCT_TEXT = AppUtils.getString(scanResults, 2);
                    if (REQUEST_URL.equalsIgnoreCase("0")) {
                        ((LogFileActivity)this.target).searchEdit.setText(PRODUCT_TEXT);
                        ((LogFileActivity)this.target).filterText = PRODUCT_TEXT;
                        ((LogFileActivity)this.target).loadPage(1);
                        ((LogFileActivity)this.target).searchEdit.requestFocus();
                    } else {
                        ((LogFileActivity)this.target).hostActivity.dialogs.showError(ERROR_TEXT);
                    }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        switch (this.tag){
            case 5: ((OptionCallback)this.target).onError(t);
                    break;
            default:((LogFileActivity)this.target).hostActivity.dialogs.showError(t.getMessage());
        }

    }

    @Override
    public void onClose() {
        switch (this.tag){
            case 4: ((AuthActivity)this.target).handleClose();
                break;
            case 6: Action2 reportsHolder = (Action2)this.target;
                    ((AutoReportsActivity)reportsHolder.target).loadReports();
                break;
            case 19: Action2 displaysHolder = (Action2)this.target;
                ((DisplaysFragment)displaysHolder.target).loadDisplays();
                break;
            case 24: MyAppActivity myAppActivity=(MyAppActivity)this.target;
                myAppActivity.dialogs.showStatus("", false);
                break;
            default:LiveChatActivity chatActivity = ((LiveChatHolder)this.target).target;
                chatActivity.hasSubmittedDetails = true;
                chatActivity.startChat();
        }
    }

    @Override
    public CacheValue wrap(CacheValue value, Options options) {

        Resources resources = (Resources)this.target;
        return value == null ? null : new DrawableResource2(resources, value);
    }

    public void offerValue(Supplier value) {
        ClassLogger logger = (ClassLogger)this.target;
        if (logger.isEnabled()) {
            logger.log((String) value.get());
        }
    }

    @Override
    public void onDestroyActionMode(MenuModel mode) {
        ActionMenuView view = (ActionMenuView)this.target;
        ActionModeCallback delegate = view.H0;
        if (delegate != null) {
            delegate.onDestroyActionMode(mode);
            return;
        }
    }

    @Override
    public boolean onActionItemClicked(MenuModel mode, MenuItem item) {
        ActionMenuView actionMenuView = (ActionMenuView)this.target;
        MenuItemClickHandler flyout = actionMenuView.M0;
        if (flyout != null) {
            Toolbar toolbar = (Toolbar) ((MultiCallbackAdapter)flyout).target;
            Iterator providers = ((CopyOnWriteArrayList) toolbar.S0.L).iterator();
            boolean handled;
            while(true) {
                if (!providers.hasNext()) {
                    CallbackDispatcher4 callback = toolbar.U0;
                    handled = callback != null
                            ? ((ToolbarActionBar) ((MenuClickRelay) callback).target).windowCallback.onMenuItemSelected(0, item)
                            : false;
                    break;
                }
                if (((MenuProviderEntry) providers.next()).owner.onItemSelected()) {
                    handled = true;
                    break;
                }
            }
            return handled;
        }
        return false;

    }
}
