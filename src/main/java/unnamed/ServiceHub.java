/*
 * A multi-role callback and holder: a kind byte plus four untyped slots (head, left, middle,
 * extra) let one class act as an RxJava SingleObserver for a printer test print, as the close and
 * error callback of the OTP login dialogs, as an MQTT publish listener, as a seen-value tracker
 * and as a Closeable wrapper. Each constructor fills the slots in its own order, and each callback
 * casts them back to the types it expects, so a hub must be built with the slot layout its
 * callbacks read. Only onClose, onError, toString and the byte-only constructor branch on kind;
 * the other methods assume their layout. evictExpired is a standalone helper over a map of expiry
 * times.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Method;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import za.co.melsania.genesissystems.services.MqttForegroundService;
import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.views.ui.printersettings.PrinterSettingsFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
/**
 * A wrong slot type shows up only as a ClassCastException inside the callback that reads it, not
 * at construction.
 */
public final class ServiceHub implements DialogCallback,
        IMqttActionListener, SingleObserver {
    /**
     * Chooses the branch in onClose, onError and toString and the slots the byte-only constructor
     * creates; it is final, so a hub cannot change role.
     */
    public final byte kind;
    public Object head, left, middle, extra;

    /**
     * Removes every entry whose Long value is at or before currentTime, so values are expiry
     * times. Example: {a=5, b=10} with currentTime 7 leaves {b=10}. Keys are collected first and
     * removed in a second loop because removing from a HashMap while iterating its entry set
     * throws ConcurrentModificationException.
     */
    public static void evictExpired(long currentTime, HashMap cache) {
        ArrayList expiredKeys = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) cache.entrySet()) {
            if (((Long) entry.getValue()).longValue() <= currentTime) {
                expiredKeys.add(entry.getKey());
            }
        }
        for (int i = 0; i < expiredKeys.size(); i++) {
            cache.remove(expiredKeys.get(i));
        }
    }

    @Override
    public void onSuccess(Object tResult) {
        final int finalCounter;
        SparseArray result = (SparseArray) tResult;
        final Bitmap bitmap = (Bitmap) this.middle;
        final ActivityLoader viewLoader = (ActivityLoader) this.left;
        final PrinterConfig appPrinter = (PrinterConfig) this.head;
        final PrinterSettingsFragment printFragment = (PrinterSettingsFragment) this.extra;
        MyAppActivity activity = printFragment.activity;
        // Hides the progress status before any outcome dialog is shown.
        activity.dialogs.showStatus("", false);
        try {
            String status = AppUtils.getString(result, 0);
            String msg = AppUtils.getString(result, 1);
            // Status "0" means the printer settings were accepted. Any other status shows the
            // message as an error.
            if (status.equalsIgnoreCase("0")) {
                // The string switch is case-sensitive, unlike the status check. "bt" maps to 10
                // and shows nothing. A null user throws NullPointerException, which the catch
                // below turns into an error dialog.
                switch (appPrinter.user) {
                    case "BT":
                        finalCounter = 0;
                        break;
                    case "USB":
                        finalCounter = 1;
                        break;
                    case "SERIAL":
                        finalCounter = 2;
                        break;
                    case "AP80":
                        finalCounter = 3;
                        break;
                    case "ZEB_NET":
                        finalCounter = 4;
                        break;
                    case "SUNMI":
                        finalCounter = 5;
                        break;
                    case "A4":
                        finalCounter = 6;
                        break;
                    case "WEB":
                        finalCounter = 7;
                        break;
                    case "NET":
                        finalCounter = 8;
                        break;
                    case "SERVICE":
                        finalCounter = 9;
                        break;
                    default:
                        finalCounter = 10;
                        break;
                }
                switch (finalCounter) {
                    // Only Bluetooth, USB and serial print from here. Each uses the loader's own
                    // result, whose index 0 status picks success or error and whose index 1
                    // message is shown on failure.
                    case 0: {
                        SparseArray rTemp = viewLoader.printBluetooth(appPrinter.host);
                        String statusTemp = AppUtils.getString(rTemp, 0);
                        msg = AppUtils.getString(rTemp, 1);
                        if (statusTemp.equalsIgnoreCase("0")) {
                            printFragment.activity.dialogs.showSuccess("Done.");
                        } else {
                            printFragment.activity.dialogs.showError(msg);
                        }
                        break;
                    }
                    case 1: {
                        SparseArray rTemp = viewLoader.printUsb(bitmap, appPrinter.paperSize, appPrinter.copies);
                        String statusTemp = AppUtils.getString(rTemp, 0);
                        msg = AppUtils.getString(rTemp, 1);
                        if (statusTemp.equalsIgnoreCase("0")) {
                            printFragment.activity.dialogs.showSuccess("Done.");
                        } else {
                            printFragment.activity.dialogs.showError(msg);
                        }
                        break;
                    }
                    case 2: {
                        SparseArray rTemp = viewLoader.printSerial(appPrinter.driver, appPrinter.orientation, bitmap);
                        String statusTemp = AppUtils.getString(rTemp, 0);
                        msg = AppUtils.getString(rTemp, 1);
                        if (statusTemp.equalsIgnoreCase("0")) {
                            printFragment.activity.dialogs.showSuccess("Done.");
                        } else {
                            printFragment.activity.dialogs.showError(msg);
                        }
                        break;
                    }
                    // The other known printer types only report "Done" and print nothing in this
                    // method.
                    case 3:
                        printFragment.activity.dialogs.showSuccess("Done");
                        break;
                    case 4:
                        printFragment.activity.dialogs.showSuccess("Done");
                        break;
                    case 5:
                        printFragment.activity.dialogs.showSuccess("Done");
                        break;
                    case 6:
                        printFragment.activity.dialogs.showSuccess("Done");
                        break;
                    case 7:
                        printFragment.activity.dialogs.showSuccess("Done");
                        break;
                    case 8:
                        printFragment.activity.dialogs.showSuccess("Done");
                        break;
                    case 9:
                        printFragment.activity.dialogs.showSuccess("Done");
                        break;
                    // An unknown printer type shows no dialog at all.
                    default:
                        break;
                }
            } else {
                if (status.equalsIgnoreCase("2")) {
                    printFragment.activity.dialogs.showError(msg);
                } else {
                    printFragment.activity.dialogs.showError(msg);
                }
            }
        } catch (Throwable th) {
            printFragment.activity.dialogs.showError(th.getMessage());
        }
        // Runs after both success and failure so the loader is always closed. A failure to close
        // is swallowed.
        try {
            viewLoader.close();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public void onSubscribe(Disposable status) {
        ((PrinterSettingsFragment) extra).sessionHelper.add(status);
    }



    @Override
    public void onClose() {
        // Kind 3 reads its AuthActivity from a CreateSubchannelArgs owner. Every other kind reads
        // it from a TaggedHolder2, with the login method in head, the site in left and a string in
        // middle.
        switch (kind) {
            case 3:
                ((AuthActivity) ((CreateSubchannelArgs) extra).owner).showOtpDialog((SiteInfo) head, (String) left, (String) middle);
                break;
            default:
                AuthActivity activity = (AuthActivity) ((TaggedHolder2) extra).extra;
                String cbme_method = (String) head;
                // Only the SMS method, matched case-insensitively, swaps the input dialog for the
                // OTP dialog. Other methods leave the screen unchanged.
                if (cbme_method.equalsIgnoreCase("SMS")) {
                    activity.inputDialog.dismiss();
                    activity.showOtpDialog((SiteInfo) left, (String) middle, cbme_method);
                }
                break;
        }
    }

    @Override
    public void onError(Throwable th) {
        // Kinds 3 and 4 ignore the throwable and follow the same path as onClose. Every other kind
        // is treated as the printer observer: the error is shown and the loader is closed.
        switch (kind) {
            case 3:
                ((AuthActivity) ((CreateSubchannelArgs) extra).owner).showOtpDialog((SiteInfo) head, (String) left, (String) middle);
                break;
            case 4:
                AuthActivity activity = (AuthActivity) ((TaggedHolder2) extra).extra;
                String cbme_method = (String) head;
                if (cbme_method.equalsIgnoreCase("SMS")) {
                    activity.inputDialog.dismiss();
                    activity.showOtpDialog((SiteInfo) left, (String) middle, cbme_method);
                }
                break;
            default:

                ((PrinterSettingsFragment) extra).activity.dialogs.showError(th.getMessage());
                try {
                    ((ActivityLoader) this.left).close();
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
        }
    }

    /**
     * The copy always gets kind 10 and keeps only head; the other slots are dropped. The cast
     * fails if head is not Closeable.
     */
    public ServiceHub copy() {
        return new ServiceHub((Closeable) this.head);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            // Kind 8 stores a Socket in head and describes itself by the socket's text.
            case 8: {
                String description = ((Socket) head).toString();
                return description;
            }
            default:
                return super.toString();
        }
    }

    /**
     * The boolean is ignored; all slots start null.
     */
    public ServiceHub(byte b, boolean z) {
        this.kind = b;
    }

    public ServiceHub(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.head = obj;
        this.left = obj2;
        this.middle = obj3;
    }

    public ServiceHub(Object obj, Object obj2, Object obj3, Object obj4, byte b) {
        this.kind = b;
        this.head = obj;
        this.left = obj2;
        this.middle = obj3;
        this.extra = obj4;
    }

    /**
     * The order differs from the other constructors: obj goes to extra, obj2 to left and obj3 to
     * middle.
     */
    public ServiceHub(byte b, Serializable serializable, Object obj, Object obj2, Object obj3) {
        this.kind = b;
        this.head = serializable;
        this.left = obj2;
        this.middle = obj3;
        this.extra = obj;
    }

    public ServiceHub(byte b) {
        this.kind = b;
        // Kind 5 gets three fresh HashMaps and a Random, and kind 20 three ArrayLists. Other kinds
        // start with empty slots.
        switch (b) {
            case 5:
                Random random = new Random();
                this.middle = new HashMap();
                this.extra = random;
                this.head = new HashMap();
                this.left = new HashMap();
                return;
            case 20:
                this.head = new ArrayList();
                this.left = new ArrayList();
                this.middle = new ArrayList();
                return;
        }
    }

    public ServiceHub(Closeable closeable) {
        this.kind = (byte) 10;
        this.head = closeable;
    }

    // Returns true if the value was seen before; the first two values are kept in fields.
    public boolean verifyPassword(String str) {
        // The first distinct value goes to left and the second to middle. Example: "a" returns
        // false, "a" returns true, "b" returns false, "c" returns false, then "b" returns true.
        if (this.left == null) {
            this.left = str;
            return false;
        }
        if (str.equals(this.left)) {
            return true;
        }
        if (this.middle == null) {
            this.middle = str;
            return false;
        }
        if (str.equals(this.middle)) {
            return true;
        }
        // From the third distinct value on, a set is built and seeded with both stored values, so
        // later checks also find the first two.
        if (this.extra == null) {
            HashSet hashSet = new HashSet(16);
            this.extra = hashSet;
            hashSet.add((String) this.left);
            ((HashSet) this.extra).add((String) this.middle);
        }
        // HashSet.add returns false for a value already present, so the negation reports a repeat.
        return !((HashSet) this.extra).add(str);
    }

    @Override
    public void onSuccess(IMqttToken iMqttToken) {
        MqttForegroundService service = (MqttForegroundService) this.extra;
        String str = (String) this.head;

        Log.i("MqttForegroundService", "Trigger publish reached broker (PUBACK), ID=" + str + ", topic=" + this.left);
        if (iMqttToken == null || iMqttToken.getResponse() == null) {
            service.cancelTimeout(str);
            service.notifyTriggerResult((SyncRequest) this.middle, "0", "MQTT ACK missing response");
        }
    }

    @Override
    public void onFailure(IMqttToken iMqttToken, Throwable th) {
        MqttForegroundService service = (MqttForegroundService) this.extra;
        String str = (String) this.head;
        service.cancelTimeout(str);
        String errorDetail;
        // The throwable's message is preferred, then the token's exception message, then a fixed
        // text. The timeout is cancelled first so that it cannot report a second result after this
        // failure.
        if (th != null && th.getMessage() != null) {
            errorDetail = th.getMessage();
        } else {
            errorDetail = (iMqttToken == null || iMqttToken.getException() == null || iMqttToken.getException().getMessage() == null) ? "MQTT publish failed" : iMqttToken.getException().getMessage();
        }
        Log.e("MqttForegroundService", "Trigger publish failed, ID=" + str + ", topic=" + ((String) this.left) + ": " + errorDetail);
        service.notifyTriggerResult((SyncRequest) this.middle, "0", errorDetail);
    }

    /**
     * Kind 21: the presenter of a settings form's save (SettingsSaveListener, StoreSetupClickListener,
     * SettingsFormClickListener), with the screen (MyAppActivity) in head. A step's result holds a
     * code (index 0) and a message (index 1): a refusal, or "Closed" once the form's dialog is closed;
     * the message is shown as a toast on the screen.
     */
    public void onStepResult(SparseArray result) {
        // Index 1 is the message; the code at index 0 is not read.
        android.widget.Toast.makeText((MyAppActivity) head, AppUtils.getString(result, 1), android.widget.Toast.LENGTH_LONG).show();
    }

    /** Kind 21: a form that could not be read or saved shows the failure in the screen's error dialog. */
    public void showError(Exception e) {
        ((MyAppActivity) head).dialogs.showError(e.getMessage());
    }
}
