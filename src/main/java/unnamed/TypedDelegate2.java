/*
 * Serves as one multipurpose callback whose behaviour is chosen by the byte tag. Each callback
 * method, whether Rx single, activity result, dialog or result listener, switches on tag and casts
 * target to the screen or helper that tag serves. Result arrays are SparseArrays with a status
 * code at index 0 and a message at index 1, and a status of "0" means success. Activity results
 * are read from Intent extras the same way. If the tag and target type do not match, the cast
 * throws ClassCastException.
 */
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
import android.app.Activity;
public final class TypedDelegate2 implements DialogCallback, ResultListener4, ActivityResultCallback, SingleObserver {
    /**
     * ALWAYS and NEVER both use tag 0, so toString returns their target strings "always" and
     * "never".
     */
    public static final TypedDelegate2 ALWAYS = new TypedDelegate2("always", (byte) 0);
    public static final TypedDelegate2 NEVER = new TypedDelegate2("never", (byte) 0);
    /**
     * tag is fixed at construction and selects the branch in every switch below.
     */
    public final byte tag;

    /**
     * The expected type of target depends on tag; for example, tag 10 needs a BranchesFragment and
     * tag 4 an AuthActivity.
     */
    public Object target;
    public TypedDelegate2(byte tag) {
        this.tag=tag;
        // Tag 20 leaves target null and tag 23 creates a PatternMatcherCache. Any other tag gets
        // an empty CopyOnWriteArrayList.
        switch (this.tag) {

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


    private void beforeStart() {}

    private void afterStart() {}

    private void onIdle() {}

    private void onAttach(Disposable releaser) {}

    private void onDetach(Disposable releaser) {}

    @Override
    public void onSuccess(Object result) {
        // Tags 10 and 14 expect a SparseArray result. Any other tag expects an Integer and a
        // JobLineImagesActivity target.
        switch (this.tag){
            case 10: {
                SparseArray places = (SparseArray) result;
                BranchesFragment branchesFragment = (BranchesFragment)this.target;
                try {
                    // In this branch, showStatus runs inside the try, so a failure there is also
                    // reported through showError.
                    branchesFragment.activity.dialogs.showStatus("", false);
                    String ERROR_CODE = AppUtils.getString(places, 0);
                    String ERROR_TEXT = AppUtils.getString(places, 1);
                    // Only an error code of "0", with case ignored, opens a success dialog, and
                    // that dialog's callback is a TaggedDispatcher with tag 10. An empty code or
                    // any other code, such as "5", shows ERROR_TEXT as an error.
                    if (!ERROR_CODE.isEmpty()) {
                        if (ERROR_CODE.equalsIgnoreCase("0")) {
                            branchesFragment.activity.dialogs.showSuccessDialog(ERROR_TEXT, new TaggedDispatcher(this, (byte) 10));
                        } else {
                            branchesFragment.activity.dialogs.showError(ERROR_TEXT);
                        }
                    } else {
                        branchesFragment.activity.dialogs.showError(ERROR_TEXT);
                    }
                } catch (Exception e) {
                    branchesFragment.activity.dialogs.showError(e.getMessage());
                }
                break;
            }
            case 14: {
                SparseArray beacons = (SparseArray) result;
                CodeMastersFragment codeMastersFragment = (CodeMastersFragment)this.target;
                // Unlike tag 10, showStatus here runs before the try, so an exception from it
                // propagates.
                codeMastersFragment.hostActivity.dialogs.showStatus("", false);
                try {
                    String ERROR_CODE = AppUtils.getString(beacons, (int) 0);
                    String ERROR_TEXT = AppUtils.getString(beacons, (int) 1);
                    if (!ERROR_CODE.isEmpty()) {

                        if (ERROR_CODE.equalsIgnoreCase("0")) {
                            try {
                                // On success the current page is reloaded. Exceptions from the
                                // reload are only given a fresh stack trace and then dropped, so
                                // no dialog appears.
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
                    // A value of 1 picks the plain cloud icon, 2 the cloud_ok icon, and anything
                    // else the cloud_error icon. A null result throws when it is unboxed here, and
                    // the catch reports it through showError.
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
        // Only the default tag hands the Disposable to the activity's executor; tags 10 and 14
        // keep no reference to the subscription.
        switch (this.tag){
            case 10:break;
            case 14:break;
            default:((JobLineImagesActivity)this.target).executor.add(releaser);
        }
    }

    @Override
    public void onActivityResult(Object result) {
        byte tag = this.tag;
        // Tag 9 and the default branch handle results from BlueLabelMetersFragment and
        // CardDevicesFragment in the same way. Tag 11 fills in a CalenderActivity. In every
        // branch, a result is processed only when it is RESULT_OK with a non-null Intent.
        switch (tag){
            case 9: {
                ActivityResult scanResult = (ActivityResult) result;
                BlueLabelMetersFragment blueLabelMetersFragment = (BlueLabelMetersFragment)this.target;
                if (scanResult.getResultCode() == Activity.RESULT_OK)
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

                            // MSG is checked after Message, so MSG wins when both keys are
                            // present.
                            if (bundle.containsKey("MSG"))
                            {
                                scanERROR_TEXT = bundle.getString("MSG");
                            }
                        }

                        scanREQUEST_CODE= MiscUtils.trimNonNull(scanREQUEST_CODE);
                        String SupplierID = "";

                        // Status "1" shows the message as an error and "0" shows it as a success,
                        // in both cases only if it is non-empty. "XX" finishes the host activity
                        // with RESULT_OK and an Intent carrying Status XX and SupplierID as its
                        // Message. Any other status does nothing.
                        switch (scanREQUEST_CODE)
                        {
                            case "1":
                                // Bundle.getString returns null when the key maps to null, and
                                // that null would throw here rather than reach isEmpty.
                                Objects.requireNonNull(scanERROR_TEXT);
                                if (!scanERROR_TEXT.isEmpty())
                                    blueLabelMetersFragment.activity.dialogs.showError(scanERROR_TEXT);
                                break;
                            case "0":
                                Objects.requireNonNull(scanERROR_TEXT);
                                if (!scanERROR_TEXT.isEmpty())
                                    blueLabelMetersFragment.activity.dialogs.showSuccess(scanERROR_TEXT);
                                break;
                            case "XX":
                                Intent scanResultIntent = MiscUtils.buildExtrasIntent("Status", "XX", "Message", SupplierID);
                                blueLabelMetersFragment.activity.setResult(Activity.RESULT_OK, scanResultIntent);
                                blueLabelMetersFragment.activity.finish();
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
                if (calendarResult.getResultCode() == Activity.RESULT_OK) {
                    Intent data = calendarResult.getData();
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        String REQUEST_URL = "";
                        String REQUEST_CODE = "";
                        if (bundle != null) {
                            // Later keys override earlier ones: STATUS overrides Status, and
                            // MESSAGE overrides MSG, which overrides Message.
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
                        // The status is lower-cased before matching, so only the digit cases can
                        // match.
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
                                // bundle is non-null here, because a null bundle leaves the status
                                // empty and case "0" is never reached. If both DEBMASTER and
                                // CRDMASTER are present, the CrdMaster account is written last and
                                // remains in accountInput.
                                if (bundle.containsKey("DEBMASTER")) {
                                    // bundle.get returns an untyped Object, so an extra of another
                                    // type throws ClassCastException at this cast.
                                    Debtor debtor = (Debtor) bundle.get("DEBMASTER");
                                    if (debtor != null && calenderActivity.accountInput != null) {
                                        calenderActivity.accountInput.setText(debtor.account);
                                    }
                                }
                                if (bundle.containsKey("CRDMASTER")) {
                                    CrdMaster crdMaster = (CrdMaster) bundle.get("CRDMASTER");
                                    if (crdMaster != null && calenderActivity.accountInput != null) {
                                        calenderActivity.accountInput.setText(crdMaster.account);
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
                if (scanResult2.getResultCode() == Activity.RESULT_OK)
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

                        scanREQUEST_CODE= MiscUtils.trimNonNull(scanREQUEST_CODE);
                        String SupplierID = "";

                        switch (scanREQUEST_CODE)
                        {
                            case "1":
                                Objects.requireNonNull(scanERROR_TEXT);
                                if (!scanERROR_TEXT.isEmpty())
                                    cardDevicesFragment.activity.dialogs.showError(scanERROR_TEXT);
                                break;
                            case "0":
                                Objects.requireNonNull(scanERROR_TEXT);
                                if (!scanERROR_TEXT.isEmpty())
                                    cardDevicesFragment.activity.dialogs.showSuccess(scanERROR_TEXT);
                                break;
                            case "XX":
                                Intent scanResultIntent2 = MiscUtils.buildExtrasIntent("Status", "XX", "Message", SupplierID);
                                cardDevicesFragment.activity.setResult(Activity.RESULT_OK, scanResultIntent2);
                                cardDevicesFragment.activity.finish();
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
        // Tags 4, 6, 19 and 24 react exactly as they do in onClose. Tags 10, 14 and 26 show the
        // error's message. Any other tag is treated as a live chat target.
        switch (this.tag){
            case 4: ((AuthActivity)this.target).handleClose();
                    break;
            // For tags 6 and 19, target is an Action2, and its own target is the screen to reload.
            case 6: Action2 reportsHolder = (Action2)this.target;
                    ((AutoReportsActivity)reportsHolder.target).loadReports();
                    break;
            case 10: ((BranchesFragment)this.target).activity.dialogs.showError(e.getMessage());
                    break;
            case 14: ((CodeMastersFragment)this.target).hostActivity.dialogs.showError(e.getMessage());
                    break;
            case 19: Action2 displaysHolder = (Action2)this.target;
                     ((DisplaysFragment)displaysHolder.target).loadDisplaysByType();
                    break;
            case 24: MyAppActivity myAppActivity=(MyAppActivity)this.target;
                     myAppActivity.dialogs.showStatus("", false);
                    break;
            case 26: ((JobLineImagesActivity)this.target).activity.dialogs.showError(e.getMessage());
                    break;
            default:LiveChatActivity chatActivity = (LiveChatActivity)this.target;
                    // The flag is set before startChat, the same as in the default branch of
                    // onClose.
                    chatActivity.hasSubmittedDetails = true;
                    chatActivity.startChat();
        }
    }

    @Override
    public String toString() {
        switch (tag){
            // Tag 0 treats target as the label string; other tags fall back to Object.toString.
            case 0:return (String)this.target;
            default:return super.toString();
        }
    }

    @Override
    public void onResult(SparseArray scanResults) {
        // Tag 5 forwards to the wrapped ResultListener4. Otherwise the array holds the status,
        // error text and product text at indexes 0, 1 and 2.
        switch (this.tag){
            case 5: ((ResultListener4)this.target).onResult(scanResults);
                    break;
            default:String REQUEST_URL = AppUtils.getString(scanResults, 0);
                    String ERROR_TEXT = AppUtils.getString(scanResults, 1);
                    String PRODUCT_TEXT = AppUtils.getString(scanResults, 2);
                    // On status "0", with case ignored, a product text such as "ABC" is put in
                    // searchEdit and filterText, page 1 is reloaded, and the search field gets
                    // focus. Any other status shows ERROR_TEXT.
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
        // Routes by tag the same way as onResult: tag 5 forwards the failure, and every other tag
        // shows its message on the LogFileActivity host.
        switch (this.tag){
            case 5: ((ResultListener4)this.target).onFailure(t);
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
                ((DisplaysFragment)displaysHolder.target).loadDisplaysByType();
                break;
            case 24: MyAppActivity myAppActivity=(MyAppActivity)this.target;
                myAppActivity.dialogs.showStatus("", false);
                break;
            // Any tag not listed above is cast to LiveChatActivity, so a tag meant for another
            // callback fails at this cast.
            default:LiveChatActivity chatActivity = (LiveChatActivity)this.target;
                chatActivity.hasSubmittedDetails = true;
                chatActivity.startChat();
        }
    }

}
