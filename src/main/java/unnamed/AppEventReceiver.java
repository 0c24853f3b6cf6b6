/*
 * Sends each broadcast to one owner, chosen by the byte kind given at construction. onReceive
 * casts target to the type that kind expects, so kind and target must be paired correctly or the
 * cast throws. Most kinds handle a "network_status" broadcast: they pick one of three cloud icons
 * from its connected and server_reachable extras and set it on the owner's logo view. Other kinds
 * handle Bluetooth ACL events for one device address, a USB permission reply for a pole display,
 * and connectivity changes that reconnect or drop each client held by an MqttService. Kinds with
 * no case are ignored.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.usb.UsbDevice;
import android.media.AudioDeviceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.util.Log;
import android.widget.ImageView;

import com.bixolon.commonlib.log.LogService;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.JobLineImagesActivity;
import com.solrinix.genservicedesk.view.TaskSheetActivity;
import com.solrinix.genservicedesk.view.TicketLinesActivity;
import com.solrinix.genservicedesk.view.TicketTeamActivity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.paho.client.mqttv3.MqttException;

import za.co.melsania.genesissystems.control.mqtt.MqttService;
import za.co.melsania.genesissystems.views.NFCReaderActivity;
import za.co.melsania.genesissystems.views.SettingsActivity;
import za.co.melsania.genesissystems.views.ui.triggers.TriggersFragment;

public final class AppEventReceiver extends BroadcastReceiver {
    /**
     * Selects the branch taken in onReceive; it is final, so one instance always serves the same
     * kind of owner.
     */
    public final byte kind;
    /**
     * Owner the broadcast acts on; its runtime type must match the cast made by the case for kind.
     */
    public final Object target;

    public AppEventReceiver(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Holds the drawable resource id chosen by the icon-selecting branches before it is loaded
        // and applied.
        int i;
        int kind = this.kind;

        switch (kind) {
            case 2:
                // Settings screen: the icon depends on connected first, then server_reachable. For
                // example, connected=true with server_reachable=false gives cloud_32, and
                // connected=false gives cloud_error_32 whatever the reachability. Missing extras
                // default to false, so a bare network_status intent shows the error icon.
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                if (intent != null) {
                    try {
                        if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("network_status")) {
                            boolean booleanExtra = intent.getBooleanExtra("server_reachable", false);
                            boolean booleanExtra2 = intent.getBooleanExtra("connected", false);
                            ImageView imageView = settingsActivity.logoImage;
                            // The null check lets the broadcast arrive while the logo view is
                            // unset without throwing.
                            if (imageView != null) {
                                if (booleanExtra2) {
                                    if (booleanExtra) {
                                        i = R.drawable.cloud_ok_32;
                                    } else {
                                        i = R.drawable.cloud_32;
                                    }
                                } else {
                                    i = R.drawable.cloud_error_32;
                                }
                                imageView.setImageDrawable(context.getDrawable(i));
                            }
                        }
                    } catch (Exception e) {
                        // Any exception is absorbed here, so a malformed intent does not propagate
                        // out of onReceive.
                        e.fillInStackTrace();
                    }
                }
                return;
            case 3:
                // Bluetooth branch: acts only when the device in the intent has the address stored
                // in lastData, so events about other devices fall through to the return.
                String action = intent.getAction();
                BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                BluetoothConnection3 bluetoothConnection3 = (BluetoothConnection3) this.target;
                if (bluetoothConnection3.lastData.equals(bluetoothDevice.getAddress())) {
                    // A disconnect request is only logged; the connection is handled as lost only
                    // when ACL_DISCONNECTED arrives.
                    if ("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED".equals(action)) {
                        LogService.LogV(1, "BluetoothService", "mReceiver action : android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED");
                        return;
                    }
                    if ("android.bluetooth.device.action.ACL_DISCONNECTED".equals(action)) {
                        LogService.LogE(1, "BluetoothService", "mReceiver action : android.bluetooth.device.action.ACL_DISCONNECTED");
                        LogService.LogE(1, "BluetoothService", "Device Address : " + bluetoothDevice.getAddress());
                        LogService.LogE(1, "BluetoothService", "Device connection was lost");
                        // Its return value is discarded; this is the only call made on the
                        // connection after the loss is logged.
                        bluetoothConnection3.getMaxSize();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                // Core activity: besides the logo icon, the message view shows the app version
                // with a matching top icon and text colour. It is red when disconnected, green
                // when the server is reachable, and the accent colour when connected but
                // unreachable.
                CoreActivity coreActivity = (CoreActivity) this.target;
                if (intent != null) {
                    try {
                        if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("network_status")) {
                            boolean booleanExtra3 = intent.getBooleanExtra("server_reachable", false);
                            boolean booleanExtra4 = intent.getBooleanExtra("connected", false);
                            if (coreActivity.imageView != null) {
                                if (booleanExtra4) {
                                    if (booleanExtra3) {
                                        i = R.drawable.cloud_ok_32;
                                    } else {
                                        i = R.drawable.cloud_32;
                                    }
                                } else {
                                    i = R.drawable.cloud_error_32;
                                }
                                coreActivity.imageView.setImageDrawable(context.getDrawable(i));
                            }
                            if (coreActivity.messageView != null) {
                                // The version text is rebuilt from AppGlobals.appVersion on every
                                // broadcast; only the icon and colour change with status.
                                coreActivity.messageView.setText(Html.fromHtml("Version: " + AppGlobals.appVersion, Html.FROM_HTML_MODE_LEGACY));
                                if (!booleanExtra4) {
                                    coreActivity.messageView.setTextColor(coreActivity.hostActivity.getColor(R.color.colorRed));
                                    coreActivity.messageView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, AppUtils.loadDrawable(coreActivity.hostActivity, R.drawable.cloud_error_32), (Drawable) null, (Drawable) null);
                                } else {
                                    if (booleanExtra3) {
                                        coreActivity.messageView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, AppUtils.loadDrawable(coreActivity.hostActivity, R.drawable.cloud_ok_32), (Drawable) null, (Drawable) null);
                                        coreActivity.messageView.setTextColor(coreActivity.hostActivity.getColor(R.color.colorGreen));
                                        // Returning early skips nothing, because the reachable
                                        // branch has already set both the icon and the colour.
                                        return;
                                    }
                                    coreActivity.messageView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, AppUtils.loadDrawable(coreActivity.hostActivity, R.drawable.cloud_32), (Drawable) null, (Drawable) null);
                                    coreActivity.messageView.setTextColor(coreActivity.hostActivity.getColor(R.color.colorAccent));
                                }
                            }
                        }
                    } catch (Exception e3) {
                        // Failures are logged under the CoreActivity tag instead of being
                        // rethrown.
                        Log.e("CoreActivity", "networkStatusReceiver error", e3);
                    }
                }
                return;
            case 6:
                // Triggers fragment: uses the same three-way icon choice as the settings screen,
                // but logs failures under CoreFragment.
                TriggersFragment baseFragment = (TriggersFragment) this.target;
                if (intent != null) {
                    try {
                        if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("network_status")) {
                            boolean booleanExtra5 = intent.getBooleanExtra("server_reachable", false);
                            boolean booleanExtra6 = intent.getBooleanExtra("connected", false);
                            ImageView imageView2 = baseFragment.logoImage;
                            if (imageView2 != null) {
                                if (booleanExtra6) {
                                    if (booleanExtra5) {
                                        i = R.drawable.cloud_ok_32;
                                    } else {
                                        i = R.drawable.cloud_32;
                                    }
                                } else {
                                    i = R.drawable.cloud_error_32;
                                }
                                imageView2.setImageDrawable(context.getDrawable(i));
                                return;
                            }
                            return;
                        }
                        return;
                    } catch (Exception e4) {
                        Log.e("CoreFragment", "networkStatusReceiver error", e4);
                        return;
                    }
                }
                return;
            case 8:
                try {
                    // Intent and action are checked before the target is cast, so unrelated
                    // broadcasts return without touching the activity.
                    if (intent == null || intent.getAction() == null || !intent.getAction().equalsIgnoreCase("network_status")) {
                        return;
                    }
                    boolean booleanExtra7 = intent.getBooleanExtra("connected", false);
                    boolean booleanExtra8 = intent.getBooleanExtra("server_reachable", false);
                    JobLineImagesActivity jobLineImagesActivity = (JobLineImagesActivity) this.target;
                    ImageView imageView3 = jobLineImagesActivity.logoImage;
                    if (imageView3 != null) {
                        if (booleanExtra7) {
                            if (booleanExtra8) {
                                i = R.drawable.cloud_ok_32;
                            } else {
                                i = R.drawable.cloud_32;
                            }
                        } else {
                            i = R.drawable.cloud_error_32;
                        }
                        // The icon is loaded through AppUtils with the activity's own context, not
                        // the receiver's context.
                        imageView3.setImageDrawable(AppUtils.loadDrawable(jobLineImagesActivity.activity, i));
                    }
                } catch (Exception e5) {
                    // Failures go to ErrorLogger with the exception's simple class name, a
                    // separator, the exception and the string DESK.
                    ErrorLogger.logError(new StringBuilder(e5.getClass().getSimpleName()), ": ", e5, "DESK", e5);
                }
                return;
            case 9:
                // Reply to a USB permission request. The pole display controller connects only
                // when permission is granted and a device extra is present; a denial is only
                // logged.
                if ("za.co.melsania.genesissystems.USB_PERMISSION".equals(intent.getAction())) {
                    // Locks this receiver so that two permission replies are not handled at the
                    // same time.
                    synchronized (this) {
                        UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra("device");
                        if (intent.getBooleanExtra("permission", false)) {
                            if (usbDevice != null) {
                                ((PoleDisplayController) this.target).connectDevice(usbDevice);
                            }
                        } else {
                            Log.e("POLE_DISPLAY", "Status: Permission denied for device");
                        }
                    }
                    return;
                }
                return;
            case 10:
                // Takes a partial wake lock (level 1) to keep the CPU running while clients are
                // reconnected or dropped. The 600000 ms timeout caps how long it can be held, at
                // ten minutes.
                PowerManager.WakeLock newWakeLock = ((PowerManager) ((MqttService) this.target).getSystemService("power")).newWakeLock(1, "MQTT");
                newWakeLock.acquire(600000L);
                boolean online = ((MqttService) this.target).isOnline();
                MqttService mqttService = (MqttService) this.target;
                ConcurrentHashMap clientMap = mqttService.clientMap;
                // When online, each client is revisited for a reconnect or a connect; when
                // offline, each idle client is told its connection was lost.
                if (online) {
                    clientMap.size();
                    if (mqttService.isOnline()) {
                        for (MqttClientConnection mqttConnectionListener : (Collection<MqttClientConnection>) mqttService.clientMap.values()) {
                            String clientHandle = mqttConnectionListener.clientHandle;
                            // Each client is locked while its flags are read and a connect is
                            // started, so these steps do not interleave with other code that locks
                            // the same client.
                            synchronized (mqttConnectionListener) {
                                // Skips clients that have no underlying client or are closing, and
                                // skips all clients if the service has gone offline since the
                                // outer check.
                                if (mqttConnectionListener.client != null && !mqttConnectionListener.closing && mqttConnectionListener.service.isOnline()) {
                                    // With automatic reconnect enabled, the underlying client's
                                    // reconnect is used. Otherwise a fresh connect is made only
                                    // for a client waiting to connect that is not already
                                    // connecting.
                                    if (mqttConnectionListener.connectOptions.isAutomaticReconnect()) {
                                        Log.i("MqttConnection", "Requesting Automatic reconnect using New Java AC");
                                        // The bundle is only used to report a failure back,
                                        // carrying the activity token and the connect callback
                                        // action.
                                        Bundle bundle = new Bundle();
                                        bundle.putString("MqttService.activityToken", mqttConnectionListener.activityToken);
                                        bundle.putString("MqttService.invocationContext", null);
                                        bundle.putString("MqttService.callbackAction", "connect");
                                        try {
                                            mqttConnectionListener.client.reconnect();
                                        } catch (MqttException e7) {
                                            Log.e("MqttConnection", "Exception occurred attempting to reconnect: " + e7.getMessage());
                                            mqttConnectionListener.setConnecting(false);
                                            mqttConnectionListener.notifyFailure(bundle, e7);
                                        }
                                    } else if (mqttConnectionListener.pendingConnect && !mqttConnectionListener.connecting) {
                                        Bundle bundle2 = new Bundle();
                                        bundle2.putString("MqttService.activityToken", mqttConnectionListener.activityToken);
                                        bundle2.putString("MqttService.invocationContext", null);
                                        bundle2.putString("MqttService.callbackAction", "connect");
                                        try {
                                            // connecting is set only after connect returns without
                                            // throwing; the ReceiptTextBuilder receives bundle2
                                            // and this connection to handle the asynchronous
                                            // outcome.
                                            mqttConnectionListener.client.connect(mqttConnectionListener.connectOptions, (Object) null, new ReceiptTextBuilder(bundle2, mqttConnectionListener, (byte) 13));
                                            mqttConnectionListener.setConnecting(true);
                                        } catch (MqttException e8) {
                                            e8.getMessage();
                                            mqttConnectionListener.setConnecting(false);
                                            mqttConnectionListener.notifyFailure(bundle2, e8);
                                        } catch (Exception e9) {
                                            e9.getMessage();
                                            mqttConnectionListener.setConnecting(false);
                                            // Non-MQTT exceptions are wrapped in an MqttException
                                            // with reason code 6, so notifyFailure always gets the
                                            // same exception type.
                                            mqttConnectionListener.notifyFailure(bundle2, new MqttException(6, e9));
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Clients already connecting or waiting to connect are left alone; every other
                    // client gets connectionLost with an "Android offline" exception.
                    for (MqttClientConnection mqttConnectionListener2 : (Collection<MqttClientConnection>) clientMap.values()) {
                        if (!mqttConnectionListener2.pendingConnect && !mqttConnectionListener2.connecting) {
                            mqttConnectionListener2.connectionLost(new Exception("Android offline"));
                        }
                    }
                }
                // Released once every client has been processed, which can be before the timeout
                // expires.
                newWakeLock.release();
                return;
            case 11:
                try {
                    if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("network_status")) {
                        boolean booleanExtra9 = intent.getBooleanExtra("server_reachable", false);
                        boolean booleanExtra10 = intent.getBooleanExtra("connected", false);
                        // Starts from the error icon and replaces it only when connected is true,
                        // so an intent without that extra keeps cloud_error_32.
                        Drawable drawable = context.getDrawable(R.drawable.cloud_error_32);
                        if (booleanExtra10) {
                            if (booleanExtra9) {
                                drawable = context.getDrawable(R.drawable.cloud_ok_32);
                            } else {
                                drawable = context.getDrawable(R.drawable.cloud_32);
                            }
                        }
                        ((NFCReaderActivity) this.target).logoImage.setImageDrawable(drawable);
                    }
                    return;
                } catch (Exception e10) {
                    e10.fillInStackTrace();
                    return;
                }
            case 13:
                try {
                    if (intent == null || intent.getAction() == null || !intent.getAction().equalsIgnoreCase("network_status")) {
                        return;
                    }
                    boolean booleanExtra11 = intent.getBooleanExtra("connected", false);
                    boolean booleanExtra12 = intent.getBooleanExtra("server_reachable", false);
                    // Same flow as the job line images branch, but reads the view from logoView
                    // and loads the icon with the activity's context.
                    TaskSheetActivity taskSheetActivity = (TaskSheetActivity) this.target;
                    ImageView imageView5 = taskSheetActivity.logoView;
                    if (imageView5 != null) {
                        if (booleanExtra11) {
                            if (booleanExtra12) {
                                i = R.drawable.cloud_ok_32;
                            } else {
                                i = R.drawable.cloud_32;
                            }
                        } else {
                            i = R.drawable.cloud_error_32;
                        }
                        imageView5.setImageDrawable(AppUtils.loadDrawable(taskSheetActivity.activity, i));
                    }
                } catch (Exception e11) {
                    ErrorLogger.logError(new StringBuilder(e11.getClass().getSimpleName()), ": ", e11, "DESK", e11);
                }
                return;
            case 14:
                try {
                    if (intent == null || intent.getAction() == null || !intent.getAction().equalsIgnoreCase("network_status")) {
                        return;
                    }
                    boolean booleanExtra13 = intent.getBooleanExtra("connected", false);
                    boolean booleanExtra14 = intent.getBooleanExtra("server_reachable", false);
                    // Same flow again, but the icon is loaded with currentActivity as the context.
                    TicketLinesActivity ticketLinesActivity = (TicketLinesActivity) this.target;
                    ImageView imageView6 = ticketLinesActivity.logoView;
                    if (imageView6 != null) {
                        if (booleanExtra13) {
                            if (booleanExtra14) {
                                i = R.drawable.cloud_ok_32;
                            } else {
                                i = R.drawable.cloud_32;
                            }
                        } else {
                            i = R.drawable.cloud_error_32;
                        }
                        imageView6.setImageDrawable(AppUtils.loadDrawable(ticketLinesActivity.currentActivity, i));
                    }
                } catch (Exception e13) {
                    ErrorLogger.logError(new StringBuilder(e13.getClass().getSimpleName()), ": ", e13, "DESK", e13);
                }
                return;
            case 15:
                try {
                    if (intent == null || intent.getAction() == null || !intent.getAction().equalsIgnoreCase("network_status")) {
                        return;
                    }
                    boolean booleanExtra15 = intent.getBooleanExtra("connected", false);
                    boolean booleanExtra16 = intent.getBooleanExtra("server_reachable", false);
                    // Same flow again, for the ticket team screen's logoImage.
                    TicketTeamActivity ticketTeamActivity = (TicketTeamActivity) this.target;
                    ImageView imageView7 = ticketTeamActivity.logoImage;
                    if (imageView7 != null) {
                        if (booleanExtra15) {
                            if (booleanExtra16) {
                                i = R.drawable.cloud_ok_32;
                            } else {
                                i = R.drawable.cloud_32;
                            }
                        } else {
                            i = R.drawable.cloud_error_32;
                        }
                        imageView7.setImageDrawable(AppUtils.loadDrawable(ticketTeamActivity.activity, i));
                    }
                } catch (Exception e15) {
                    ErrorLogger.logError(new StringBuilder(e15.getClass().getSimpleName()), ": ", e15, "DESK", e15);
                }
                return;
            // Any other kind does nothing, so the broadcast is ignored.
            default:
        }
    }
}
