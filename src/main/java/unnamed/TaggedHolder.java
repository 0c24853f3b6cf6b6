/*
 * Bundles several unrelated callbacks in one object; the final byte kind, fixed by the chosen
 * constructor, decides which branch each callback takes and how primary and secondary are read.
 * The click and action handlers treat primary as a list indexed by position and secondary as a
 * holder of the screen to update. The success and error callbacks expect a user in primary and a
 * users fragment in secondary. Kind 11 keeps a context in primary and lazily stores a wake lock in
 * secondary, while kind 13 keeps lower and upper edge insets for toString.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsAnimation;

import com.google.android.gms.common.api.Status;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.view.ViewItemsActivity;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.views.ui.UsersFragment;
import android.app.Activity;

public class TaggedHolder
        implements io.reactivex.rxjava3.core.SingleObserver, ResultListener4, ItemSelectListener {
    /**
     * Read by onItemClick, onItemAction and toString to pick a branch; values set here by
     * fixed-kind constructors are 6, 11 and 13, others come from callers.
     */
    public final byte kind;

    /**
     * Type depends on kind and is only checked by the casts in each callback, so a mismatched
     * constructor argument surfaces as a ClassCastException there.
     */
    public Object primary;
    public Object secondary;

    /**
     * Stores only the kind; the flag is not kept and primary and secondary start null.
     */
    public TaggedHolder(byte id, boolean b18) {
        this.kind = id;
    }

    /**
     * Parameters are stored crosswise: target goes to primary and listener to secondary.
     */
    public TaggedHolder(Object listener, Object target, byte kind) {
        this.kind = kind;
        this.primary = target;
        this.secondary = listener;
    }

    /**
     * Same mapping as the three-argument form, with kind first; the marker only tells the
     * overloads apart and is not stored.
     */
    public TaggedHolder(byte kind, Object target, Object listener, boolean marker) {
        this.kind = kind;
        this.primary = target;
        this.secondary = listener;
    }

    /**
     * Kind 6 pairs the helper with a fresh checker whose mask starts at zero.
     */
    public TaggedHolder(ValueCallback helper) {
        this.kind = 6;
        this.primary = helper;
        AlignmentChecker checker = new AlignmentChecker();
        checker.mask = 0;
        this.secondary = checker;
    }

    /**
     * Kind 11 is the shape updateWakeLock expects; secondary stays null until a wake lock is first
     * created.
     */
    public TaggedHolder(Context appContext) {
        this.kind = 11;
        this.primary = appContext;
    }

    /**
     * Kind 13 converts both platform bounds up front so toString can print them without the
     * animation object.
     */
    public TaggedHolder(WindowInsetsAnimation.Bounds normalBounds) {
        this.kind = 13;
        this.primary = EdgeInsets.fromInsets(normalBounds.getLowerBound());
        this.secondary = EdgeInsets.fromInsets(normalBounds.getUpperBound());
    }

    public void onComplete() {
    }

    @Override
    public void onItemClick(int position) {
        // Kind 3 means the list holds users; every other kind is handled as a stock item picker.
        switch (this.kind) {
            case 3: {
                UsersFragment fragment = (UsersFragment) ((ResultHandler2) this.secondary).target;
                // List.get runs outside the try, so an out-of-range position throws to the caller
                // instead of showing an error dialog.
                User user = (User) ((List) this.primary).get(position);
                if (user != null) {
                    try {
                        fragment.showEditUserDialog(user);
                    } catch (Exception e) {
                        fragment.hostActivity.dialogs.showError(e.getMessage());
                    }
                }
                return;
            }
            default: {
                ViewItemsActivity activity = (ViewItemsActivity) ((ResultHandler2) this.secondary).target;
                StockMaster item = (StockMaster) ((List) this.primary).get(position);
                if (item != null) {
                    try {
                        // Without checklist mode the click is a single pick: the item is returned
                        // with status "0" and the screen closes.
                        if (!activity.allowChecklist) {
                            Intent intent = new Intent();
                            intent.putExtra("Status", "0");
                            intent.putExtra("STKMASTER", item);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.activity.finish();
                        } else {
                            // A new CostRequest is built on each click, so the toggle finds the
                            // earlier entry by its key in the checked-items store.
                            CostRequest selected = new CostRequest();
                            // Each click builds a new request from the item's code, description,
                            // id and link code for the checked-items store to match against.
                            selected.kind = item.code;
                            selected.name = item.description;
                            selected.docNo = String.valueOf(item.itemId);
                            selected.active = item.linkCode;
                            // toggle the item in the current selection
                            if (activity.itemRepository.hasCheckedItem(selected)) {
                                item.selected = false;
                                activity.itemRepository.deleteCheckedItem(selected);
                            } else {
                                item.selected = true;
                                activity.itemRepository.saveCheckedItem(selected);
                            }
                            SelectItemAdapter adapter = activity.adapter;
                            List items = adapter.items;
                            // indexOf relies on equals; an item missing from the adapter list is
                            // put at the top so it stays visible after the toggle.
                            if (items.indexOf(item) < 0) {
                                items.add(0, item);
                            }
                            adapter.notifyDataSetChanged();
                            // Called after the data refresh so the submit button sees the updated
                            // selection.
                            activity.updateSubmitButton();
                        }
                    } catch (Exception e) {
                        activity.dialogs.showError(e.getMessage());
                    }
                }
                return;
            }
        }
    }

    public void onItemAction(int position) {
        // Kind 0 means the list holds app parameters; any other kind opens profile tasks for a
        // user.
        switch (kind) {
            case 0: {
                UserParametersActivity activity = (UserParametersActivity) ((ActivityHolder2) this.secondary).activity;
                AppParam param = (AppParam) ((List) this.primary).get(position);
                if (param != null) {
                    try {
                        activity.showEditParameterDialog(param);
                    } catch (Exception e) {
                        activity.hostActivity.dialogs.showError(e.getMessage());
                    }
                }
                return;
            }
            default: {
                UsersFragment fragment = (UsersFragment) ((ResultHandler2) this.secondary).target;
                User user = (User) ((List) this.primary).get(position);
                if (user != null) {
                    try {
                        fragment.showProfileTasks(user);
                    } catch (Exception e) {
                        fragment.hostActivity.dialogs.showError(e.getMessage());
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onSuccess(Object value) {
        // The success value must be a String; a null value would throw on isEmpty, which the catch
        // below turns into an error dialog.
        String code = (String) value;
        User user = (User) this.primary;
        UsersFragment fragment = (UsersFragment) this.secondary;
        try {
            // Hides the status dialog before either outcome is shown.
            fragment.hostActivity.dialogs.showStatus("", false);
            if (!code.isEmpty()) {
                Bitmap bitmap;
                try {
                    // A failed QR render leaves bitmap null, and the dialog is still shown with
                    // the text.
                    bitmap = AppUtils.createQrBitmap(code);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    bitmap = null;
                }
                // Bold tags mark the code and name for HTML rendering in the dialog.
                String message = "Usercode: <b>" + user.userCode + "</b><br>Username: <b>" + user.userName + "</b>";
                DialogHost handler = fragment.hostActivity.dialogs;
                LoadingDialog info = new LoadingDialog(fragment, user, (byte) 3);
                info.code = code;
                info.bitmap = bitmap;
                // When the dialog host has no activity, nothing is posted and no error is shown.
                if (handler.activity != null) {
                    handler.mainHandler.post(new ShowAuthCodeTask(handler, true, bitmap, message, info));
                }
            } else {
                fragment.hostActivity.dialogs.showError("Couldn't generate the authentication code. Please try again.");
            }
        } catch (Exception e) {
            fragment.hostActivity.dialogs.showError(e.getMessage());
        }
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable subscription) {
    }

    public void onItemCheck(int position) {
        User user = (User) ((List) this.primary).get(position);
    }

    @Override
    public void onResult(SparseArray array) {
        TextInputEditText text = (TextInputEditText) this.secondary;
        ArrayList items = (ArrayList) this.primary;
        // Entry 0 is compared with "0" ignoring case and entry 2 is the text to split; for example
        // a 12-character value is accepted, while a 21-character one leaves the list and field
        // unchanged.
        String status = AppUtils.getString(array, 0);
        String value = AppUtils.getString(array, 2);
        if (status.equalsIgnoreCase("0") && 20 >= value.length()) {
            // The list is cleared and refilled, so it always mirrors the last accepted value.
            items.clear();
            items.addAll(AppUtils.splitValues(value));
            text.setText(AppUtils.join(items));
            text.setSelection(items.size());
            text.requestFocus();
        }
    }

    @Override
    public void onError(Throwable error) {
        ((UsersFragment) this.secondary).hostActivity.dialogs.showError(error.getMessage());
    }

    @Override
    public String toString() {
        // Only kind 13 has its own format, giving "Bounds{lower=" + lower + " upper=" + upper +
        // "}".
        if (this.kind != 13) {
            return super.toString();
        }
        EdgeInsets edgeInsets = (EdgeInsets) this.primary;
        EdgeInsets edgeInsets2 = (EdgeInsets) this.secondary;
        StringBuilder stringBuilder = new StringBuilder("Bounds{lower=");
        stringBuilder.append((Object) edgeInsets);
        stringBuilder.append(" upper=");
        stringBuilder.append((Object) edgeInsets2);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    @Override
    public void onFailure(Throwable error) {
    }

    /**
     * Synchronized so lazy creation and acquire or release from different threads do not
     * interleave on secondary.
     */
    public synchronized void updateWakeLock(boolean enabled, boolean stayAwake) {
        // The lock is created only on an enabling call; a disabling call before that just returns
        // below.
        if (enabled && (PowerManager.WakeLock) this.secondary == null) {
            // Returning here leaves secondary null, so the next enabling call checks the
            // permission again.
            if (((Context) this.primary).checkSelfPermission("android.permission.WAKE_LOCK") != PackageManager.PERMISSION_GRANTED) {
                android.util.Log.w("WakeLockManager", "WAKE_LOCK permission not granted, can't acquire wake lock for playback");
                return;
            }
            PowerManager powerManager = (PowerManager) ((Context) this.primary).getSystemService("power");
            if (powerManager == null) {
                android.util.Log.w("WakeLockManager", "PowerManager is null, therefore not creating the WakeLock.");
                return;
            }
            // Level 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU running with the
            // screen free to turn off.
            PowerManager.WakeLock lock = powerManager.newWakeLock(1, "ExoPlayer:WakeLockManager");
            this.secondary = lock;
            // Not reference counted, so one release undoes any number of earlier acquires.
            lock.setReferenceCounted(false);
        }
        PowerManager.WakeLock lock = (PowerManager.WakeLock) this.secondary;
        if (lock == null) {
            return;
        }
        // Only enabled together with stayAwake holds the lock; for example enabled true with
        // stayAwake false creates the lock and then releases it.
        if (enabled && stayAwake) {
            lock.acquire();
        } else {
            lock.release();
        }
    }

    /**
     * The cast to T is erased, so a checked exception is rethrown without being declared; the
     * return type lets a caller write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
