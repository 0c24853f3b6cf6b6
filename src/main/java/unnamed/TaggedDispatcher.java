/*
 * A single callback object serves many screens: its byte tag picks the screen, and target holds
 * the activity, fragment or wrapper it acts on. It implements the RxJava single and stream
 * observers, ResultListener4 and DialogCallback, and every callback switches on tag before casting
 * target to the type that branch expects. Lists go into adapters, code and message pairs become
 * dialogs or reloads, and failures show errors or restart at SplashActivity. The tag and target
 * must be paired the same way in every callback the object is handed to, or a cast fails at run
 * time.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.SplashActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.lang.ref.SoftReference;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import javax.net.ssl.SSLException;

import org.maplibre.android.http.NativeHttpRequest;

import za.co.melsania.genesissystems.services.GenChatService;
import za.co.melsania.genesissystems.views.AppNotesActivity;
import za.co.melsania.genesissystems.views.AutoReportsActivity;
import za.co.melsania.genesissystems.views.CalenderActivity;
import za.co.melsania.genesissystems.views.EditReportTemplateActivity;
import za.co.melsania.genesissystems.views.LiveChatActivity;
import za.co.melsania.genesissystems.views.MapActivity;
import za.co.melsania.genesissystems.views.ui.BlueLabelMetersFragment;
import za.co.melsania.genesissystems.views.ui.BranchesFragment;
import za.co.melsania.genesissystems.views.ui.CardDevicesFragment;
import za.co.melsania.genesissystems.views.ui.camerasettings.CameraSettingsFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.Observer;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
public final class TaggedDispatcher implements ResultListener4, SingleObserver, Observer, DialogCallback {

    public static final Object lock = new Object();
    /**
     * Created on first use by getSharedInstance and reused afterwards.
     */
    public static TaggedDispatcher sharedInstance;
    public static volatile TaggedDispatcher lazyInstance;
    public static final String[] projection;


    /**
     * Each branch casts this to a different type, so a tag paired with the wrong object throws
     * ClassCastException only when that callback fires.
     */
    public Object target;
    /**
     * Chosen at construction and never changed, so one instance always takes the same branch in
     * every callback.
     */
    public final byte tag;

    /**
     * Stores only the tag and leaves target null; the boolean argument does not change any field.
     */
    public TaggedDispatcher(byte tag, boolean disposed) {
        this.tag = tag;
    }

    /**
     * Seeds target by tag: 21 leaves it null, 24 gives a LinkedHashMap that keeps insertion order,
     * and any other value, for example 5, gives a ConcurrentHashMap.
     */
    public TaggedDispatcher(byte tag) {
        this.tag = tag;
        switch (tag) {
            default: {
                this.target = new ConcurrentHashMap();
                break;
            }
            case 21: {
                this.target = null;
                break;
            }
            case 24: {
                this.target = new LinkedHashMap();
                break;
            }
        }
    }

    /**
     * Wraps an existing screen or handler, for example a CardDevicesFragment with tag 13, so the
     * callbacks can reach it later.
     */
    public TaggedDispatcher(Object instance, byte tag) {
        this.tag = tag;
        this.target = instance;
    }





    static {
        projection = new String[]{"_data"};
    }

    private void skipStart() {
    }

    private void skipStop() {
    }

    private void skipPause() {
    }

    private void skipResume() {
    }

    private void skipError(Throwable throwable) {
    }

    private void skipCreate(Disposable releasable2) {
    }

    private void skipAttach(Disposable releasable2) {
    }

    private void skipDetach(Disposable releasable2) {
    }

    private void skipDestroy(Disposable releasable2) {
    }

    // Lets checked exceptions pass through methods that do not declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type lets a caller write throw rethrowUnchecked(e) to satisfy
        // flow analysis.
        throw (T) throwable;
    }

    /**
     * Class-level synchronization means racing first calls still build only one instance, with tag
     * 0 and a null target.
     */
    public static synchronized TaggedDispatcher getSharedInstance() {
        TaggedDispatcher dispatch = sharedInstance;
        if (dispatch == null) {
            dispatch = new TaggedDispatcher((byte) 0, false);
            TaggedDispatcher.sharedInstance = dispatch;
        }
        return dispatch;
    }
















    /**
     * Tags 13, 9 and 7 have their own branches, and every other tag takes the default, which
     * treats the result as the chat message list of a LiveChatActivity.
     */
    @Override
    public void onSuccess(Object object) {
        switch (this.tag) {
            default: {
                List list = (List) object;
                LiveChatActivity activity = (LiveChatActivity) this.target;
                activity.dialogs.show("", false);
                activity.refreshLayout.setRefreshing(false);
                try {
                    // Builds a fresh adapter for each load and stores it on the activity, so the
                    // click handler with tag 28 is attached to the current adapter after it is set
                    // on the list.
                    MessageAdapter adapter = activity.messageAdapter = new MessageAdapter(activity.hostActivity, list, (byte) 0);
                    activity.messageList.setAdapter(adapter);
                    activity.messageAdapter.tag = new MultiTypeHandler(this, (byte) 28);
                    activity.hideNewMessagesAndScroll();
                    activity.scrollToLatest(true);
                    // Sent on each successful load, telling the chat service through this action
                    // that the chat screen is showing.
                    activity.startService(new Intent(activity.hostActivity, GenChatService.class)
                            .setAction("za.co.melsania.genchat.VISIBLE"));
                    // The global log is checked only after the list is on screen, so any text in
                    // it appears as an error over fresh data.
                    if (!AppGlobals.settings.htmlLog.toString().isEmpty()) {
                        activity.dialogs.showError(AppGlobals.settings.htmlLog.toString());
                    }
                    // startPending limits the notification permission prompt to once per activity
                    // instance, and only on Android 13 or later, where POST_NOTIFICATIONS is a
                    // runtime permission; 2 is the request code returned to the activity.
                    if (!activity.startPending && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        activity.startPending = true;
                        if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 2);
                        }
                    }
                } catch (Exception exception) {
                    // Any failure while wiring the adapter is shown as an error; the refresh
                    // spinner was already stopped above.
                    activity.dialogs.showError(exception.getMessage());
                }
                return;
            }
            case 13: {
                // Index 0 holds the result code and index 1 the message.
                SparseArray array = (SparseArray) object;
                CardDevicesFragment fragment = (CardDevicesFragment) this.target;
                String message;
                boolean passed;
                try {
                    fragment.activity.dialogs.show("", false);
                    String code = AppUtils.getString(array, 0);
                    message = AppUtils.getString(array, 1);
                    // An empty code counts as a failure and shows the message as is.
                    if (code.isEmpty()) {
                        fragment.activity.dialogs.showError(message);
                        return;
                    }
                    // Only the code "0" counts as success; for example, "0" with "Done" offers an
                    // action dialog, while "3" with "Done" shows "Done" as an error.
                    passed = code.equalsIgnoreCase("0");
                } catch (Exception exception) {
                    fragment.activity.dialogs.showError(exception.getMessage());
                    return;
                }
                MyAppActivity activity = fragment.activity;
                // A separate try means an exception thrown while showing the dialog is still
                // reported, not lost.
                try {
                    if (passed) {
                        // The handler with tag 12 runs when the user takes the action.
                        activity.dialogs.showAction(message, new MultiTypeHandler(this, (byte) 12));
                        return;
                    }
                    activity.dialogs.showError(message);
                    return;
                } catch (Exception exception) {
                    fragment.activity.dialogs.showError(exception.getMessage());
                }
                return;
            }
            case 9: {
                SparseArray array = (SparseArray) object;
                BlueLabelMetersFragment fragment = (BlueLabelMetersFragment) this.target;
                fragment.activity.dialogs.show("", false);
                try {
                    String code = AppUtils.getString(array, 0);
                    String message = AppUtils.getString(array, 1);
                    // On success the page the user is on is reloaded; any other code shows the
                    // server message, or the fixed text when the message is empty.
                    if (code.equalsIgnoreCase("0")) {
                        fragment.loadPage(fragment.currentPage);
                    } else {
                        fragment.activity.dialogs.showError(message.isEmpty()
                                ? "Couldn't load the Blue Label account details. Please try again." : message);
                    }
                } catch (Exception exception) {
                    // Clears the view state before the error is shown, so stale meter data is not
                    // left on screen.
                    fragment.showEmptyState(false);
                    fragment.activity.dialogs.show("", false);
                    fragment.activity.dialogs.showError(exception.getMessage());
                }
                return;
            }
            case 7: {
                List list = (List) object;
                AutoReportsActivity activity = (AutoReportsActivity) this.target;
                activity.hostActivity.dialogs.show("", false);
                try {
                    // The handler with tag 7 is attached after the adapter is set, and an empty
                    // list hides the list view, for example when there are no reports.
                    ItemCardAdapter adapter = new ItemCardAdapter(true, false, list, (byte) 0);
                    activity.reportList.setAdapter(adapter);
                    adapter.tag = new MultiTypeHandler(this, (byte) 7);
                    activity.setListVisible(!list.isEmpty());
                    // A non-empty error from the display policy is shown even when the list
                    // loaded.
                    if (!activity.displayPolicy.errorMessage.isEmpty()) {
                        activity.hostActivity.dialogs.showError(activity.displayPolicy.errorMessage);
                    }
                } catch (Exception exception) {
                    activity.setListVisible(false);
                    activity.hostActivity.dialogs.showError(exception.getMessage());
                }
                return;
            }

        }
    }

    @Override
    public void onSubscribe(Disposable releasable2) {
    }





    @Override
    public void onResult(SparseArray sparseArray) {
        int n = this.tag;
        if (n != 5) {
            if (n != 6) {
                // For the restart case target must be a MultiCallbackHandler2 whose own target is
                // an ActivityWrapper.
                ActivityWrapper activityWrapper = (ActivityWrapper) ((MultiCallbackHandler2) this.target).target;
                Intent i = new Intent(activityWrapper.activity.activeActivity, SplashActivity.class);
                // Store and account ids travel as extras so the splash screen can reopen the same
                // module, and the active activity is then finished to leave the back stack.
                i.putExtra("MODULE", AppGlobals.storeId);
                i.putExtra("APPID", AppGlobals.accountId);
                activityWrapper.activity.startActivity(i);
                activityWrapper.activity.activeActivity.finish();
            } else {
                ((ResultListener4) this.target).onResult(sparseArray);
            }
        } else {
            String code = AppUtils.getString(sparseArray, 0);
            String message = AppUtils.getString(sparseArray, 1);
            // Index 2 carries the filter text to search with.
            String filter = AppUtils.getString(sparseArray, 2);
            boolean passed = code.equalsIgnoreCase("0");
            AppNotesActivity activity = (AppNotesActivity) this.target;
            if (passed) {
                // The search word is read back from the box, so the field and the stored word
                // match before loading.
                activity.searchBox.setText(filter);
                activity.searchWord = ErrorLogger.textOf(activity.searchBox);
                Object selectedItem = activity.versionSpinner.getSelectedItem();
                // Throws NullPointerException if the spinner has no selection, which skips the
                // reload.
                Objects.requireNonNull(selectedItem);
                activity.versionFilter = selectedItem.toString();
                // Loading restarts at page 1 so results for the new filter begin at the top.
                activity.loadNotes(1);
            } else {
                activity.dialogs.showError(message);
            }

        }
        return;
    }

    @Override
    public void onNext(Object object) {
        // Each stream item is handled exactly as a single result, so every emission updates the
        // screen again.
        onSuccess(object);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onClose() {
        // Tags not listed fall to the default, which expects a MapActivity; tags 11 and 10 reach
        // their screen through the wrapper's own target.
        switch (this.tag) {
            default: {
                ((MapActivity) this.target).finishWithStatus();
                break;
            }
            case 22: {
                ((MyAppActivity) this.target).dialogs.show("", false);
                break;
            }
            case 18: {
                ((EditReportTemplateActivity) this.target).finishWithStatus();
                break;
            }
            case 12: {
                ((CameraSettingsFragment) this.target).loadSettings();
                break;
            }
            case 11: {
                Object object = ((Action2) this.target).target;
                ((CalenderActivity) object).setupCalendar();
                break;
            }
            case 10: {
                Object object = ((TypedDelegate2) this.target).target;
                ((BranchesFragment) object).loadPage(1);
                break;
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Chat screens use tag 26 here, while onSuccess handles them in its default branch, so a
        // chat dispatcher must carry tag 26 for both casts to hold.
        switch (this.tag) {
            default: {
                ((MapActivity) this.target).finishWithStatus();
                break;
            }
            case 26: {
                LiveChatActivity activity = (LiveChatActivity) this.target;
                activity.dialogs.show("", false);
                activity.refreshLayout.setRefreshing(false);
                activity.dialogs.showError("Couldn't load the chat. Please try again.");
                return;
            }
            case 22: {
                ((MyAppActivity) this.target).dialogs.show("", false);
                break;
            }
            // Tag 18 ignores errors, although onClose finishes the template editor for the same
            // tag.
            case 18: {
                break;
            }
            case 13: {
                ((CardDevicesFragment) this.target).activity.dialogs.show("", false);
                ((CardDevicesFragment) this.target).activity.dialogs.showError(throwable.getMessage());
                break;
            }
            // Tags 12, 11 and 10 react to an error the same way as to a close, by reloading their
            // screen.
            case 12: {
                ((CameraSettingsFragment) this.target).loadSettings();
                break;
            }
            case 11: {
                Object object = ((Action2) this.target).target;
                ((CalenderActivity) object).setupCalendar();
                break;
            }
            case 10: {
                Object object = ((TypedDelegate2) this.target).target;
                ((BranchesFragment) object).loadPage(1);
                break;
            }
            case 9: {
                ((BlueLabelMetersFragment) this.target).activity.dialogs.show("", false);
                ((BlueLabelMetersFragment) this.target).activity.dialogs.showError(throwable.getMessage());
                break;
            }
            case 7: {
                ((AutoReportsActivity) this.target).hostActivity.dialogs.show("", false);
                ((AutoReportsActivity) this.target).hostActivity.dialogs.showError(throwable.getMessage());
                break;
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Mirrors the tags of onResult: 5 shows the message, 6 forwards, and the default restarts
        // at SplashActivity, so both success and failure end in a restart for those tags.
        switch (this.tag) {
            case 5: {
                ((AppNotesActivity) this.target).dialogs.showError(throwable.getMessage());
                return;
            }
            case 6: {
                ((ResultListener4) this.target).onFailure(throwable);
                return;
            }
            default: {
                ActivityWrapper activityWrapper = (ActivityWrapper) ((MultiCallbackHandler2) this.target).target;
                Intent i = new Intent(activityWrapper.activity.activeActivity, SplashActivity.class);
                i.putExtra("MODULE", AppGlobals.storeId);
                i.putExtra("APPID", AppGlobals.accountId);
                activityWrapper.activity.startActivity(i);
                activityWrapper.activity.activeActivity.finish();
                return;
            }
        }
    }







}
