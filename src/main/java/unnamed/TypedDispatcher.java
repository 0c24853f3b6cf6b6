/*
 * Routes asynchronous results, errors and dialog closes to one screen, chosen by the kind byte
 * fixed at construction. A constructor stores the screen or a wrapper in target, and each callback
 * switches on kind and casts target to the type that kind expects, so a kind paired with the wrong
 * target fails with ClassCastException. Observer results arrive as onSubscribe followed by
 * onSuccess or onError, while SparseArray replies arrive through onResult or onFailure. Most
 * replies carry a code at index 0 and a message at index 1, where code "0" leads to a reload or a
 * follow-up dialog and other codes show the message.
 */
package unnamed;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.solrinix.genservicedesk.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import za.co.melsania.genesissystems.views.AutoReportsActivity;
import za.co.melsania.genesissystems.views.CalenderActivity;
import za.co.melsania.genesissystems.views.LiveChatActivity;
import za.co.melsania.genesissystems.views.ui.BlueLabelLogsFragment;
import za.co.melsania.genesissystems.views.ui.BranchesFragment;
import za.co.melsania.genesissystems.views.ui.CardDevicesFragment;
import za.co.melsania.genesissystems.views.ui.CodeMastersFragment;
import za.co.melsania.genesissystems.views.ui.DisplaysFragment;
import za.co.melsania.genesissystems.views.ui.generalsettings.GeneralSettingsFragment;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.SingleObserver;
public final class TypedDispatcher implements DialogCallback, ResultListener4, SingleObserver {
    /**
     * Fixed per instance and read by every callback's switch; kinds 4, 19 and 28 are set by
     * constructors but no callback here names them.
     */
    public final byte kind;
    /**
     * Public and non-final, so it can be set after construction; its runtime type must match what
     * the callbacks cast it to for this kind.
     */
    public Object target;

    private final void onStarted() {
    }

    private final void onStopped() {
    }

    private final void onPaused() {
    }

    private final void onResumed() {
    }

    private final void onCueStart(Disposable releasable) {
    }

    private final void onCueEnd(Disposable releasable) {
    }

    private final void onCueUpdate(Disposable releasable) {
    }

    /**
     * Only kind 28 gets a target here, a new empty HashMap; every other kind leaves target null.
     */
    public TypedDispatcher(byte b) {
        this.kind = b;
        switch (b) {
            case 28:
                this.target = new HashMap<>();
                new HashMap<>();
                return;
        }
    }

    public TypedDispatcher(final boolean initialValue) {
        this.kind = 4;
        this.target = new AtomicBoolean(initialValue);
    }

    public TypedDispatcher(final Resources resources) {
        this.kind = 19;
        // Calling getClass() dereferences resources, so a null argument throws
        // NullPointerException before anything is stored.
        resources.getClass();
        this.target = resources;
    }

    /**
     * Stores only the kind; the boolean is not read and target stays null.
     */
    public TypedDispatcher(byte kind, boolean initialValue) {
        this.kind = kind;
    }

    /**
     * The caller pairs each target with its kind, for example a BranchesFragment with 10 or a
     * CallbackDispatcher wrapping a CodeMastersFragment with 14.
     */
    public TypedDispatcher(final Object target, final byte b) {
        this.kind = b;
        this.target = target;
    }

    @Override
    public void onSuccess(final Object o) {
        // The type of o depends on kind: a SparseArray for 10 and 13, a List for 20, and a Boolean
        // for every other kind.
        switch (this.kind) {
            case 10: {
                final SparseArray sparseArray = (SparseArray)o;
                final BranchesFragment branchesFragment = (BranchesFragment)this.target;
                try {
                    branchesFragment.activity.dialogs.showStatus("", false);
                    final String code = AppUtils.getString(sparseArray, 0);
                    final String message = AppUtils.getString(sparseArray, 1);
                    // An empty code and any code other than "0" both just show the message; only
                    // "0" opens a success dialog that carries an Action2 of kind 10 holding this
                    // dispatcher.
                    if (code.isEmpty()) {
                        branchesFragment.activity.dialogs.showSuccess(message);
                        return;
                    }
                    if (code.equalsIgnoreCase("0")) {
                        branchesFragment.activity.dialogs.showSuccessDialog(message, new Action2(this, (byte)10));
                        return;
                    }
                    branchesFragment.activity.dialogs.showSuccess(message);
                }
                catch (final Exception e) {
                    branchesFragment.activity.dialogs.showSuccess(e.getMessage());
                }
                return;
            }
            case 13: {
                final SparseArray sparseArray = (SparseArray)o;
                final CardDevicesFragment cardDevicesFragment = (CardDevicesFragment)this.target;
                // Unlike kind 10, the status is hidden before the try, so it is hidden even when
                // reading the reply fails.
                cardDevicesFragment.activity.dialogs.showStatus("", false);
                try {
                    final String code = AppUtils.getString(sparseArray, 0);
                    final String message = AppUtils.getString(sparseArray, 1);
                    // Code "0" shows no message at all; an empty code or any other code shows the
                    // message, so code "" with message "Saved" displays "Saved".
                    if (!code.isEmpty()) {
                        if (code.equalsIgnoreCase("0")) {
                            try {
                                // On code "0" the current page is reloaded and a per-account once
                                // key is marked. Exceptions from either step are shown as a
                                // message.
                                cardDevicesFragment.loadPage(cardDevicesFragment.currentPage);
                                AppUtils.markOnce(cardDevicesFragment.activity, "ONCE_GENESIS-SYSTEMS-" + AppGlobals.accountId);
                            }
                            catch (final Exception e) {
                                cardDevicesFragment.activity.dialogs.showSuccess(e.getMessage());
                            }
                        }
                        else {
                            cardDevicesFragment.activity.dialogs.showSuccess(message);
                        }
                        return;
                    }
                    cardDevicesFragment.activity.dialogs.showSuccess(message);
                    return;
                }
                catch (final Exception e) {
                    cardDevicesFragment.activity.dialogs.showSuccess(e.getMessage());
                    return;
                }
            }
            case 20: {
                final List list = (List)o;
                final DisplaysFragment displaysFragment = (DisplaysFragment)this.target;
                displaysFragment.hostActivity.dialogs.showStatus("", false);
                try {
                    // The adapter is built with kind 25 and then given a DefaultTracker of kind 28
                    // that holds this dispatcher and the same list.
                    final CardAdapter adapter = new CardAdapter(list, (byte)25);
                    displaysFragment.adapter = adapter;
                    displaysFragment.recyclerView.setAdapter(adapter);
                    displaysFragment.adapter.tag = new DefaultTracker((byte)28, this, list, false);
                    // XOR with true negates, so an empty list passes false and a list of three
                    // entries passes true.
                    displaysFragment.updateEmptyState(list.isEmpty() ^ true);
                }
                catch (final Exception e) {
                    // On failure the screen is put in its empty state before the error text is
                    // shown.
                    displaysFragment.updateEmptyState(false);
                    displaysFragment.hostActivity.dialogs.showSuccess(e.getMessage());
                }
                return;
            }
            default: {
                // Any kind not matched above lands here, so its target must be a
                // GeneralSettingsFragment and o a Boolean or null, or the casts throw
                // ClassCastException.
                final Boolean done = (Boolean)o;
                final GeneralSettingsFragment generalSettingsFragment = (GeneralSettingsFragment)this.target;
                generalSettingsFragment.hostActivity.dialogs.showStatus("", false);
                // The fixed text is shown whatever the Boolean holds, with an Action2 of kind 24
                // attached to the dialog.
                generalSettingsFragment.hostActivity.dialogs.showSuccessDialog("Reset complete.", new Action2(this, (byte)24));
                return;
            }
        }
    }

    @Override
    public void onSubscribe(final Disposable releasable2) {
        // The GeneralSettingsFragment kinds collect each Disposable in the fragment's
        // subscriptions; the other three kinds ignore them.
        switch (this.kind) {
            case 10:
            case 13:
            case 20:
                break;
            default: {
                ((GeneralSettingsFragment)this.target).subscriptions.add(releasable2);
                break;
            }
        }
    }

    @Override
    public void onResult(final SparseArray sparseArray) {
        // Both branches read code, message and value from indexes 0, 1 and 2; only code "0" uses
        // value, and any other code shows message.
        switch (this.kind) {
            case 8: {
                final String code = AppUtils.getString(sparseArray, 0);
                final String message = AppUtils.getString(sparseArray, 1);
                final String value = AppUtils.getString(sparseArray, 2);
                final boolean equalsIgnoreCase = code.equalsIgnoreCase("0");
                final BlueLabelLogsFragment blueLabelLogsFragment = (BlueLabelLogsFragment)this.target;
                // The search box text and word are both set to value before page 1 is loaded, and
                // focus returns to the search box afterwards.
                if (equalsIgnoreCase) {
                    blueLabelLogsFragment.searchInput.setText((CharSequence)value);
                    blueLabelLogsFragment.word = value;
                    blueLabelLogsFragment.loadPage(1);
                    blueLabelLogsFragment.searchInput.requestFocus();
                } else {
                    blueLabelLogsFragment.hostActivity.dialogs.showSuccess(message);
                }
                return;
            }
            // Every kind other than 8 is treated as a CalenderActivity; code "0" only fills
            // accountInput with value and loads nothing.
            default: {
                final String code = AppUtils.getString(sparseArray, 0);
                final String message = AppUtils.getString(sparseArray, 1);
                final String value = AppUtils.getString(sparseArray, 2);
                final boolean equalsIgnoreCase = code.equalsIgnoreCase("0");
                final CalenderActivity calenderActivity = (CalenderActivity)this.target;
                if (equalsIgnoreCase) {
                    calenderActivity.accountInput.setText((CharSequence)value);
                } else {
                    calenderActivity.hostActivity.dialogs.showSuccess(message);
                }
                return;
            }
        }
    }

    @Override
    public void onClose() {
        // Only kinds 6 and 14 react; a close on any other kind has no effect.
        switch (this.kind) {
            case 6: {
                final AutoReportsActivity activity = (AutoReportsActivity)this.target;
                final int requestCode = AutoReportsActivity.DEFAULT_INDEX;
                activity.loadReports();
                return;
            }
            case 14:
                ((CodeMastersFragment)((CallbackDispatcher)this.target).target).loadPage(1);
                return;
        }
    }

    @Override
    public void onError(final Throwable e) {
        // Kinds 6 and 14 reload exactly as on close, so an error still refreshes their lists; 10,
        // 13 and 20 show the error message, and 25 also hides the status first.
        switch (this.kind) {
            case 6: {
                final AutoReportsActivity activity = (AutoReportsActivity)this.target;
                final int requestCode = AutoReportsActivity.DEFAULT_INDEX;
                activity.loadReports();
                return;
            }
            case 10:
                ((BranchesFragment)this.target).activity.dialogs.showSuccess(e.getMessage());
                return;
            case 13:
                ((CardDevicesFragment)this.target).activity.dialogs.showSuccess(e.getMessage());
                return;
            case 14:
                ((CodeMastersFragment)((CallbackDispatcher)this.target).target).loadPage(1);
                return;
            case 20:
                ((DisplaysFragment)this.target).hostActivity.dialogs.showSuccess(e.getMessage());
                return;
            // Only 25 of the GeneralSettingsFragment kinds reports errors; errors on the other
            // kinds that onSuccess sends to its default branch are dropped here.
            case 25: {
                final GeneralSettingsFragment generalSettingsFragment = (GeneralSettingsFragment)this.target;
                generalSettingsFragment.hostActivity.dialogs.showStatus("", false);
                generalSettingsFragment.hostActivity.dialogs.showSuccess(e.getMessage());
                return;
            }
        }
    }

    @Override
    public void onFailure(final Throwable e) {
        // Kind 8 reports to the logs screen; every other kind assumes a CalenderActivity target
        // and shows the error message there.
        switch (this.kind) {
            case 8:
                ((BlueLabelLogsFragment)this.target).hostActivity.dialogs.showSuccess(e.getMessage());
                return;
            default:
                ((CalenderActivity)this.target).hostActivity.dialogs.showSuccess(e.getMessage());
                return;
        }
    }

}
