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
import com.google.android.play.core.install.zza;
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

/**
 * One receiver serves many unrelated registrations, and kind picks the branch in onReceive. The
 * type target must have is set by kind: for example 0 needs a BroadcastListener, 9 a
 * PoleDisplayController and 10 an MqttService. A mismatched pair fails with a ClassCastException
 * only when a broadcast arrives, not at construction.
 */
public final class AppEventReceiver extends BroadcastReceiver {
    public final byte kind;
    public final Object target;

    /**
     * Kind 17 matches no numbered case, so it reaches the default branch, which is the one that
     * casts target to AnalyticsContext.
     */
    public AppEventReceiver(AnalyticsContext analyticsContext) {
        this.kind = 17;
        this.target = analyticsContext;
    }

    /**
     * Any kind outside 0 to 16 also falls into the default branch, so target must then be an
     * AnalyticsContext.
     */
    public AppEventReceiver(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int i;
        int kind = this.kind;

        switch (kind) {
            case 0:
                ((BroadcastListener) this.target).onBroadcastReceived();
                return;
            case 1:
                AudioRouteHolder audioRouteHolder = (AudioRouteHolder) this.target;
                // The sticky broadcast replayed at registration time is ignored, so only real
                // changes after registration update the route.
                if (!isInitialStickyBroadcast()) {
                    List devices = audioRouteHolder.getDevices();
                    AudioAttributesHolder audioAttributesHolder = (AudioAttributesHolder) audioRouteHolder.attributes;
                    audioRouteHolder.updateRoute(AudioRouteResolver.resolve(context, intent, audioAttributesHolder, (AudioDeviceInfo) audioRouteHolder.device, devices));
                }
                return;
            case 2:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                if (intent != null) {
                    try {
                        if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("network_status")) {
                            boolean booleanExtra = intent.getBooleanExtra("server_reachable", false);
                            boolean booleanExtra2 = intent.getBooleanExtra("connected", false);
                            ImageView imageView = settingsActivity.logoImage;
                            if (imageView != null) {
                                // Icon rule shared by every network_status branch: not connected
                                // gives the error icon whatever server_reachable says. Connected
                                // and reachable gives ok, and connected but unreachable gives the
                                // plain cloud. Missing extras read as false, so they show the
                                // error icon.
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
                        e.fillInStackTrace();
                    }
                }
                return;
            case 3:
                String action = intent.getAction();
                BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                BluetoothConnection3 bluetoothConnection3 = (BluetoothConnection3) this.target;
                // Only events for this connection's own address are handled. Broadcasts about
                // other Bluetooth devices return without effect.
                if (bluetoothConnection3.address.equals(bluetoothDevice.getAddress())) {
                    // A disconnect request is only logged. Teardown waits for the ACL_DISCONNECTED
                    // broadcast that follows.
                    if ("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED".equals(action)) {
                        LogService.LogV(1, "BluetoothService", "mReceiver action : android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED");
                        return;
                    }
                    if ("android.bluetooth.device.action.ACL_DISCONNECTED".equals(action)) {
                        LogService.LogE(1, "BluetoothService", "mReceiver action : android.bluetooth.device.action.ACL_DISCONNECTED");
                        LogService.LogE(1, "BluetoothService", "Device Address : " + bluetoothDevice.getAddress());
                        LogService.LogE(1, "BluetoothService", "Device connection was lost");
                        bluetoothConnection3.handleDisconnect();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                BatteryStateTarget batteryStateTarget = (BatteryStateTarget) this.target;
                // Mode picks the pair of actions watched. Mode 0 uses power connected/disconnected
                // and charging/discharging, mode 1 uses battery low/okay, and any other mode uses
                // storage low/ok. TRUE is set for the good state and FALSE for the bad one.
                switch (batteryStateTarget.mode) {
                    case 0:
                        String action2 = intent.getAction();
                        if (action2 != null) {
                            Log2.getInstance().log(PowerLogTags.TAG, "Received ".concat(action2));
                            // Actions outside the four listed are logged but leave the state
                            // unchanged.
                            switch (action2) {
                                case "android.intent.action.ACTION_POWER_DISCONNECTED":
                                    batteryStateTarget.setState(Boolean.FALSE);
                                    return;
                                case "android.os.action.DISCHARGING":
                                    batteryStateTarget.setState(Boolean.FALSE);
                                    return;
                                case "android.os.action.CHARGING":
                                    batteryStateTarget.setState(Boolean.TRUE);
                                    return;
                                case "android.intent.action.ACTION_POWER_CONNECTED":
                                    batteryStateTarget.setState(Boolean.TRUE);
                                    return;
                                default:
                                    return;
                            }
                        }
                        return;
                    case 1:
                        if (intent.getAction() != null) {
                            Log2.getInstance().log(BatteryLogTags.TAG, "Received " + intent.getAction());
                            String action3 = intent.getAction();
                            if (action3 != null) {
                                int hashCode = action3.hashCode();
                                // The hash test only decides which equals runs. Each constant must
                                // stay equal to the hash of the string compared after it, or that
                                // branch can never fire.
                                if (hashCode != -1980154005) {
                                    if (hashCode == 490310653 && action3.equals("android.intent.action.BATTERY_LOW")) {
                                        batteryStateTarget.setState(Boolean.FALSE);
                                        return;
                                    }
                                } else if (action3.equals("android.intent.action.BATTERY_OKAY")) {
                                    batteryStateTarget.setState(Boolean.TRUE);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    default:
                        if (intent.getAction() != null) {
                            Log2.getInstance().log(StorageLogTags.TAG, "Received " + intent.getAction());
                            String action4 = intent.getAction();
                            if (action4 != null) {
                                int hashCode2 = action4.hashCode();
                                // As with the battery actions, the equals check is what matters,
                                // and unknown actions change nothing.
                                if (hashCode2 != -1181163412) {
                                    if (hashCode2 == -730838620 && action4.equals("android.intent.action.DEVICE_STORAGE_OK")) {
                                        batteryStateTarget.setState(Boolean.TRUE);
                                        return;
                                    }
                                } else if (action4.equals("android.intent.action.DEVICE_STORAGE_LOW")) {
                                    batteryStateTarget.setState(Boolean.FALSE);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                }
            case 5:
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
                            // The message view always shows the version. Its colour and top icon
                            // follow the same three states as the logo: red for offline, green for
                            // reachable, accent for connected but unreachable.
                            if (coreActivity.messageView != null) {
                                coreActivity.messageView.setText(Html.fromHtml("Version: " + AppGlobals.appVersion, 0));
                                if (!booleanExtra4) {
                                    coreActivity.messageView.setTextColor(coreActivity.hostActivity.getColor(R.color.colorRed));
                                    coreActivity.messageView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, AppUtils.loadDrawable(coreActivity.hostActivity, R.drawable.cloud_error_32), (Drawable) null, (Drawable) null);
                                } else {
                                    if (booleanExtra3) {
                                        coreActivity.messageView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, AppUtils.loadDrawable(coreActivity.hostActivity, R.drawable.cloud_ok_32), (Drawable) null, (Drawable) null);
                                        coreActivity.messageView.setTextColor(coreActivity.hostActivity.getColor(R.color.colorGreen));
                                        // This return skips the accent styling that follows, which
                                        // applies only to connected but unreachable.
                                        return;
                                    }
                                    coreActivity.messageView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, AppUtils.loadDrawable(coreActivity.hostActivity, R.drawable.cloud_32), (Drawable) null, (Drawable) null);
                                    coreActivity.messageView.setTextColor(coreActivity.hostActivity.getColor(R.color.colorAccent));
                                }
                            }
                        }
                    } catch (Exception e3) {
                        Log.e("CoreActivity", "networkStatusReceiver error", e3);
                    }
                }
                return;
            case 6:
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
            case 7:
                if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                    // A missing plugged extra reads as -1, and 0 means unplugged. Either gives
                    // true, while any positive plug type gives false.
                    boolean z = intent.getIntExtra("plugged", -1) <= 0;
                    ((Handler) ((PlayerMediaClock) this.target).params).post(new RunnableDispatcher((byte) 3, this, z));
                    return;
                }
                return;
            case 8:
                try {
                    // Anything other than a network_status broadcast is ignored before the target
                    // is touched.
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
                        imageView3.setImageDrawable(AppUtils.loadDrawable(jobLineImagesActivity.activity, i));
                    }
                } catch (Exception e5) {
                    ErrorLogger.logError(new StringBuilder(e5.getClass().getSimpleName()), ": ", e5, "DESK", e5);
                }
                return;
            case 9:
                if ("za.co.melsania.genesissystems.USB_PERMISSION".equals(intent.getAction())) {
                    // Locking on this receiver serializes permission results, so two grants cannot
                    // start connectDevice at the same time.
                    synchronized (this) {
                        UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra("device");
                        if (intent.getBooleanExtra("permission", false)) {
                            // A granted permission with no device attached is ignored without
                            // logging.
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
                PowerManager.WakeLock newWakeLock = ((PowerManager) ((MqttService) this.target).getSystemService("power")).newWakeLock(1, "MQTT");
                // The 600000 ms (10 minute) timeout caps how long the CPU is held if the release
                // at the end is never reached. Normally the lock is held only while every client
                // is visited.
                newWakeLock.acquire(600000L);
                boolean online = ((MqttService) this.target).isOnline();
                MqttService mqttService = (MqttService) this.target;
                ConcurrentHashMap clientMap = mqttService.clientMap;
                // Online: clients are reconnected or started. Offline: idle clients are told their
                // connection is lost.
                if (online) {
                    clientMap.size();
                    if (mqttService.isOnline()) {
                        for (MqttClientConnection mqttConnectionListener : (Collection<MqttClientConnection>) mqttService.clientMap.values()) {
                            String clientHandle = mqttConnectionListener.clientHandle;
                            // Locking each listener keeps the closing, connecting and
                            // pendingConnect flags from changing while this pass reads and acts on
                            // them.
                            synchronized (mqttConnectionListener) {
                                // A client is skipped if it was never created, is being closed, or
                                // the service went offline after the check above.
                                if (mqttConnectionListener.client != null && !mqttConnectionListener.closing && mqttConnectionListener.service.isOnline()) {
                                    if (mqttConnectionListener.connectOptions.isAutomaticReconnect()) {
                                        Log.i("MqttConnection", "Requesting Automatic reconnect using New Java AC");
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
                                            mqttConnectionListener.client.connect(mqttConnectionListener.connectOptions, (Object) null, new ReceiptTextBuilder(bundle2, mqttConnectionListener, (byte) 13));
                                            // The connecting flag is set only after connect
                                            // returns without throwing. Both catch blocks clear
                                            // it, so a failed start does not block the next
                                            // attempt.
                                            mqttConnectionListener.setConnecting(true);
                                        } catch (MqttException e8) {
                                            e8.getMessage();
                                            mqttConnectionListener.setConnecting(false);
                                            mqttConnectionListener.notifyFailure(bundle2, e8);
                                        } catch (Exception e9) {
                                            e9.getMessage();
                                            mqttConnectionListener.setConnecting(false);
                                            // Any other exception is wrapped in an MqttException
                                            // so that notifyFailure always receives the same
                                            // exception type.
                                            mqttConnectionListener.notifyFailure(bundle2, new MqttException(6, e9.getCause()));
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    for (MqttClientConnection mqttConnectionListener2 : (Collection<MqttClientConnection>) clientMap.values()) {
                        // Clients that are still connecting or waiting to connect are left alone.
                        // Only settled connections are reported lost.
                        if (!mqttConnectionListener2.pendingConnect && !mqttConnectionListener2.connecting) {
                            mqttConnectionListener2.connectionLost(new Exception("Android offline"));
                        }
                    }
                }
                // The lock is released on every normal path through this branch.
                newWakeLock.release();
                return;
            case 11:
                try {
                    if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("network_status")) {
                        boolean booleanExtra9 = intent.getBooleanExtra("server_reachable", false);
                        boolean booleanExtra10 = intent.getBooleanExtra("connected", false);
                        // The error icon is the starting value and is replaced only when connected
                        // is true.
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
            case 12:
                ((ExecutorHolder) this.target).executor.execute(new ConnectivityRunnable(this, context, (byte) 28));
                return;
            case 13:
                try {
                    if (intent == null || intent.getAction() == null || !intent.getAction().equalsIgnoreCase("network_status")) {
                        return;
                    }
                    boolean booleanExtra11 = intent.getBooleanExtra("connected", false);
                    boolean booleanExtra12 = intent.getBooleanExtra("server_reachable", false);
                    TaskSheetActivity taskSheetActivity = (TaskSheetActivity) this.target;
                    ImageView imageView5 = taskSheetActivity.statusIcon;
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
            case 16:
                ListenerRegistry listenerRegistry = (ListenerRegistry) this.target;
                // Install-state broadcasts are acted on only when package.name equals this app's
                // package. Any other package is only logged, below.
                if (context.getPackageName().equals(intent.getStringExtra("package.name"))) {
                    listenerRegistry.logger.log("List of extras in received intent:");
                    Iterator<String> it2 = intent.getExtras().keySet().iterator();
                    while (it2.hasNext()) {
                        String str = it2.next();
                        APICallbacks aPICallbacks = listenerRegistry.logger;
                        aPICallbacks.log("Key: %s; value: %s", str, intent.getExtras().get(str));
                    }
                    APICallbacks aPICallbacks2 = listenerRegistry.logger;
                    aPICallbacks2.log("List of extras in received intent needed by fromUpdateIntent:");
                    aPICallbacks2.log("Key: %s; value: %s", "install.status", intent.getIntExtra("install.status", 0));
                    aPICallbacks2.log("Key: %s; value: %s", "error.code", intent.getIntExtra("error.code", 0));
                    // Extras that are missing read as 0, so an intent without install.status or
                    // the byte counts still produces an object.
                    int installStatus = intent.getIntExtra("install.status", 0);
                    long bytesDownloaded = intent.getLongExtra("bytes.downloaded", 0L);
                    long totalBytesToDownload = intent.getLongExtra("total.bytes.to.download", 0L);
                    int errorCode = intent.getIntExtra("error.code", 0);
                    String packageName = intent.getStringExtra("package.name");
                    zza fromUpdateIntent = new zza(installStatus, bytesDownloaded, totalBytesToDownload, errorCode, packageName);
                    listenerRegistry.logger.log("ListenerRegistryBroadcastReceiver.onReceive: %s", fromUpdateIntent);
                    synchronized (listenerRegistry) {
                        // The loop walks a copy of the listener set, so a listener that is added
                        // or removed during a callback does not break the iteration.
                        for (Iterator iterator = new HashSet<>(listenerRegistry.listeners).iterator(); iterator.hasNext();) {
                            SourceHolder sourceHolder = (SourceHolder) iterator.next();
                            TaggedHolder2 taggedHolder2 = sourceHolder.source;
                            // Each listener gets its own try, so one that throws does not stop the
                            // rest from being notified.
                            try {
                                // install status 11 means the update has been downloaded
                                if (fromUpdateIntent.a == 11) {
                                    taggedHolder2.showInstallSnackbar();
                                }
                            } catch (Exception e17) {
                                String message = e17.getMessage();
                                Objects.requireNonNull(message);
                                Log.e("APK_UPDATE", message);
                            }
                        }
                    }
                    return;
                }
                listenerRegistry.logger.log("ListenerRegistryBroadcastReceiver received broadcast for third party app: %s", intent.getStringExtra("package.name"));
                return;
            default:
                AnalyticsContext analyticsContext = (AnalyticsContext) this.target;
                // Null intents and null actions are logged as warnings and otherwise ignored.
                if (intent == null) {
                    AppLogger appLogger = analyticsContext.logger;
                    // Each logger and queue is checked with checkInitialized before use.
                    AnalyticsContext.checkInitialized(appLogger);
                    appLogger.warning.log("App receiver called with null intent");
                    return;
                }
                String action5 = intent.getAction();
                if (action5 == null) {
                    AppLogger appLogger2 = analyticsContext.logger;
                    AnalyticsContext.checkInitialized(appLogger2);
                    appLogger2.warning.log("App receiver called with null action");
                    return;
                } else if (action5.hashCode() != 1279883384 || !action5.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                    AppLogger appLogger3 = analyticsContext.logger;
                    AnalyticsContext.checkInitialized(appLogger3);
                    appLogger3.warning.log("App receiver called with unknown action");
                    return;
                } else {
                    AppLogger appLogger4 = analyticsContext.logger;
                    AnalyticsContext.checkInitialized(appLogger4);
                    appLogger4.info.log("[sgtm] App Receiver notified batches are available");
                    ExecutorQueue executorQueue = analyticsContext.executorQueue;
                    AnalyticsContext.checkInitialized(executorQueue);
                    // The batch work is queued on the executor queue rather than run inside
                    // onReceive.
                    executorQueue.enqueue(new BatchesAvailableTask(this, (byte) 4));
                    return;
                }
        }
    }
}
