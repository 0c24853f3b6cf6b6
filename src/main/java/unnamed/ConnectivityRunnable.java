/*
 * Carries out one of several deferred actions, chosen by a byte code, on a target object with one
 * argument: printer results, customer-display text and images, MQTT worker rescheduling,
 * Bluetooth-gated tasks, error dialogs, toasts, movie playback and NFC tag reading. The
 * constructor fixes all three values, and run() casts target and argument to the types its case
 * expects, so a caller must pair each code with matching objects or a ClassCastException follows.
 * Codes without a case, and code 10, do nothing. Several cases post further work to the main
 * thread through UiUpdateRunnable or TaskDispatcher.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.job.JobParameters;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.SparseArray;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import androidx.core.content.ContextCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.solrinix.genservicedesk.R;
import com.rajat.pdfviewer.PdfViewerActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import za.co.melsania.genesissystems.services.MqttForegroundService;
import za.co.melsania.genesissystems.services.MqttServiceHelper;
import za.co.melsania.genesissystems.services.MqttWorker;
import za.co.melsania.genesissystems.views.MyStoreActivity;
import za.co.melsania.genesissystems.views.NFCReaderActivity;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class ConnectivityRunnable implements Runnable {

    /**
     * Selects the switch case in run(); it also decides how target and argument are cast.
     */
    public final byte kind;
    /**
     * The object the action works on, such as a PrintManager, an activity or a display controller.
     */
    public final Object target;
    /**
     * The action's input, such as a print result, text, a bitmap, an exception or a scanned tag.
     */
    public final Object argument;

    /**
     * Note the order: target and argument come first and the selector byte last.
     */
    public ConnectivityRunnable(Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }


    private void doNothing() {
        
    }

    @Override
    public void run() {
        // Target and argument are cast only inside the chosen case, so a wrong pairing fails only
        // when run() executes.
        switch(this.kind) {
            case 0: {
                final PrintManager pm = (PrintManager) this.target;
                final PrintResult result = (PrintResult) this.argument;

                try {
                    Context context = pm.contextRef.get();

                    // When the weakly held context has been cleared, no toast is shown and the
                    // callback is not notified either.
                    if (context != null) {

                        // Codes outside 1 to 7 show no toast but still fall through to the failure
                        // callback below.
                        switch (result.code) {
                            case 2:
                                Toast.makeText(context, "No connected printer was found.", Toast.LENGTH_LONG).show();
                                break;

                            case 1:
                                Toast.makeText(context, "Printing complete.", Toast.LENGTH_SHORT).show();
                                break;

                            case 3:
                                Toast.makeText(context, "Couldn't connect to the printer. Please try again.", Toast.LENGTH_LONG).show();
                                break;
                            case 4:
                                Toast.makeText(context, "The print job contains invalid formatting.", Toast.LENGTH_LONG).show();
                                break;
                            case 5:
                                Toast.makeText(context, "The printer could not encode this text.", Toast.LENGTH_LONG).show();
                                break;
                            case 6:
                                Toast.makeText(context, "Invalid barcode or QR code data", Toast.LENGTH_LONG).show();
                                break;
                            case 7:
                                Toast.makeText(context, "There is nothing to print.", Toast.LENGTH_LONG).show();
                                break;
                        }

                        AbstractTask task = pm.callback;

                        // Only code 1 counts as success; every other code, including unknown ones,
                        // calls onFailure().
                        if (result.code == 1) {
                            task.onSuccess();
                        } else {
                            task.onFailure();
                        }
                    }
                } catch (Throwable t) {
                    Log.e("PRINTER", t.getMessage());
                }
                break;
            }
            case 7: {
                PoleDisplayController service = (PoleDisplayController) target;
                String contentText = (String) argument;
                try {
                    final CustomerDisplay listener = service.listener;

                    // Without an attached display listener the text is dropped.
                    if (listener != null) {
                        ((CustomerDisplay) listener).showText(contentText);
                    }
                } catch (RemoteException e) {
                    Log.e("LCDUtil", "smallScreenShowMessage: " + e.getMessage());
                }
                break;
            }
            case 8: {
                PoleDisplayController service = (PoleDisplayController) target;
                Bitmap imgBitmap = (Bitmap) argument;
                try {
                    final CustomerDisplay listener = service.listener;

                    if (listener != null && imgBitmap != null) {
                        Bitmap resizedBitmap = imgBitmap;
                        final int screenWidth = service.screenWidth;
                        final int screenHeight = service.screenHeight;

                        // Scales to the screen size only when the sizes differ and both screen
                        // dimensions are positive. Otherwise the original bitmap is sent.
                        if ((imgBitmap.getWidth() != screenWidth || imgBitmap.getHeight() != screenHeight) && screenWidth > 0 && screenHeight > 0) {
                            // For example a 320x240 image on an 800x480 screen is drawn stretched
                            // into a new 800x480 RGB_565 bitmap, and the source is recycled, so
                            // the caller must not reuse the bitmap it passed in.
                            Bitmap outputBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
                            Canvas canvas = new Canvas(outputBitmap);
                            canvas.drawBitmap(imgBitmap, new Rect(0, 0, imgBitmap.getWidth(), imgBitmap.getHeight()), new Rect(0, 0, screenWidth, screenHeight), null);
                            imgBitmap.recycle();
                            resizedBitmap = outputBitmap;
                        }

                        ((CustomerDisplay) listener).showBitmap(resizedBitmap != null ? resizedBitmap : imgBitmap);
                    }
                } catch (RemoteException e) {
                    Log.e("LCDUtil", "smallScreenShowImage: " + e.getMessage());
                }
                break;
            }
            case 9: {
                Runnable logout = (Runnable) target;
                Runnable refresh = (Runnable) argument;

                // The first runnable runs before the second, and either may be null and is then
                // skipped.
                if(logout != null) {
                    logout.run();
                }

                if(refresh != null) {
                    refresh.run();
                }
                break;
            }
            case 10: {
                break;
            }
            case 17: {
                MoviePresentation moviePresentation = (MoviePresentation) this.target;
                DisplayRecord movie = (DisplayRecord) this.argument;
                try {
                    moviePresentation.movie = movie;
                    // The items found for the record's id decide the path: none posts
                    // TaskDispatcher code 11 to the main thread, otherwise playback starts at
                    // index 0.
                    moviePresentation.items = moviePresentation.settings.findItems(movie.id);
                    if (moviePresentation.items.isEmpty()) {
                        new Handler(Looper.getMainLooper()).post(new TaskDispatcher(moviePresentation,(byte) 11));
                    } else if (!moviePresentation.loading) {
                        moviePresentation.loading = true;
                        moviePresentation.playAt(0);
                    }

                    SparseArray<String> statusArray = new SparseArray<>();
                    statusArray.put(0, "0");
                    statusArray.put(1, "Done");
                } catch (Exception e) {
                    Log.e("MOVIE-ACTIVITY", "IMAGE:" + e.getMessage());
                    e.fillInStackTrace();
                }
                break;
            }
            case 18: {
                MyAppActivity activity = (MyAppActivity) this.target;
                Class<?> mqttServiceClass = (Class<?>) this.argument;
                try {
                    // The tag is scoped to the current account, so cancelling affects only this
                    // account's MQTT worker.
                    String workerTag = AppGlobals.accountId + "_MQTTWorker";

                    // Each cancel sits in its own try, so a failure of the tag-based cancel does
                    // not prevent the unique-work cancel or the new request.
                    try {
                        WorkManager.getInstance(activity).cancelAllWorkByTag(workerTag);
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }

                    try {
                        WorkManager.getInstance(activity).cancelUniqueWork(workerTag);
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }

                    OneTimeWorkRequest workRequest = (OneTimeWorkRequest) new OneTimeWorkRequest.Builder(MqttWorker.class)
                            .addTag(workerTag)
                            .build();

                    // The new one-shot MqttWorker request is enqueued only after both cancels,
                    // which keeps at most this request active under the tag.
                    WorkManager.getInstance(activity.appContext)
                            .enqueue(workRequest);

                } catch (Throwable t) {
                    Log.e("Scan-Test", t.getMessage());
                }

                try {
                    // Runs even if scheduling failed. The class is always stored globally, but a
                    // running foreground service only takes it when it has none yet.
                    AppGlobals.workerClass = mqttServiceClass;
                    MqttServiceHelper helper = AppGlobals.mqttClient;
                    if (helper != null) {
                        MqttForegroundService service = helper.myService;
                        if (service != null) {
                            if (service.serviceClass == null) {
                                service.serviceClass = mqttServiceClass;
                            }
                        }
                    }
                } catch (Throwable t) {
                    Log.e("Scan-Test", t.getMessage());
                }
                break;
            }
            case 20: {
                MyAppActivity activity10 = (MyAppActivity) this.target;
                Throwable e = (Throwable) this.argument;
                activity10.dialogs.showError(e.getMessage());
                break;
            }
            case 21: {
                MyAppActivity activity9 = (MyAppActivity) this.target;
                ServiceTask runnable = (ServiceTask) this.argument;
                try {
                    // With no adapter at all the task is silently dropped.
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                    if (bluetoothAdapter != null) {
                        if (bluetoothAdapter.isEnabled()) {
                            // An enabled adapter runs the task straight away on a new background
                            // thread.
                            new Thread(runnable).start();
                        } else {
                            // Bluetooth is disabled
                            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(activity9, android.Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                                // The task is stored first so the result handler of the enable
                                // request can run it once Bluetooth is on.
                                activity9.pendingTask = runnable;
                                activity9.enableLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                            }
                        }
                    }
                } catch (Throwable t) {
                    Log.e("Scan-Test", t.getMessage());
                }
                break;
            }
            case 22: {
                ActivityLoader loader1 = (ActivityLoader) this.target;
                String message = (String) this.argument;
                Toast.makeText(loader1.context, message, Toast.LENGTH_LONG).show();
                break;
            }
            case 25: {
                MyStoreActivity activity8 = (MyStoreActivity) this.target;
                Exception e = (Exception) this.argument;
                activity8.dialogs.showError(e.getMessage());
                break;
            }
            case 26: {
                final NFCReaderActivity activity = (NFCReaderActivity) target;
                Tag tag = (Tag) argument;
                // NDEF is tried first; an empty payload falls back to the tag id with display code
                // 2, content is shown with code 1.
                if (NfcUtils.hasNdefTech(tag)) {
                    String ndefContent = NfcUtils.readNdef(tag);
                    if (ndefContent == null || ndefContent.isEmpty()) {
                        String tagId = NfcUtils.toColonHex(tag.getId());
                        Log.d("EXAMPLE-APP", "NFC NDEF tag empty, tag id: " + tagId);
                        activity.runOnUiThread(new UiUpdateRunnable(activity, tagId, (byte) 2));
                    } else {
                        Log.d("EXAMPLE-APP", "NFC NDEF data: " + ndefContent);
                        activity.runOnUiThread(new UiUpdateRunnable(activity, ndefContent, (byte) 1));
                    }
                } else {
                    // Tracks whether a non-NDEF technology took the tag, so the id-only fallback
                    // runs at most once and only when none did.
                    boolean handled = false;

                    for (String tech : tag.getTechList()) {
                        // MIFARE Classic data is only logged and nothing is sent to the screen,
                        // yet the tag counts as handled.
                        if (tech.equals("android.nfc.tech.MifareClassic")) {
                            String mifareData = NfcUtils.readMifareClassic(tag);
                            if (mifareData == null || mifareData.isEmpty()) {
                                Log.d("EXAMPLE-APP", "NFC MIFARE: no data read");
                            } else {
                                Log.d("EXAMPLE-APP", "NFC MIFARE data: " + mifareData);
                            }

                            handled = true;
                            break;
                        }
                    }

                    if (!handled) {
                        // Runs only when no MIFARE Classic entry was found; the loop stops at the
                        // first IsoDep entry.
                        for (String tech : tag.getTechList()) {
                            if (tech.equals(IsoDep.class.getName())) {
                                // The try-with-resources closes the connection on every path,
                                // including the IOException path.
                                try (IsoDep iso = IsoDep.get(tag)) {
                                    iso.connect();
                                    // Allows each transceive five seconds before it fails with an
                                    // IOException.
                                    iso.setTimeout(5000);
                                    // SELECT command followed by the application id bytes
                                    byte[] aid = "01".getBytes(StandardCharsets.UTF_8);
                                    // The ISO 7816 SELECT-by-name header is five bytes followed by
                                    // the AID; a two-byte AID gives a seven-byte command with 0x02
                                    // as its length byte.
                                    byte[] select = new byte[aid.length + 5];
                                    select[0] = 0x00;
                                    select[1] = (byte) 0xA4;
                                    select[2] = 0x04;
                                    select[3] = 0x00;
                                    select[4] = (byte) aid.length;
                                    System.arraycopy(aid, 0, select, 5, aid.length);
                                    byte[] response = iso.transceive(select);
                                    // A failed select is only logged, and the tag still counts as
                                    // handled, so the id-only fallback is skipped.
                                    if (!NfcUtils.isSuccessStatus(response)) {
                                        Log.d("EXAMPLE-APP", "NFC IsoDep: select failed");
                                    } else {
                                        // ISO 7816 READ BINARY from offset zero asking for 16
                                        // bytes.
                                        response = iso.transceive(new byte[]{
                                                0x00,
                                                (byte) 0xB0,
                                                0x00,
                                                0x00,
                                                0x10
                                        });
                                        var isoDepData = "";
                                        // The last two response bytes are the status word and are
                                        // cut off, so an 18-byte reply logs 16 data bytes in colon
                                        // hex; a reply under two bytes logs an empty string.
                                        if (response != null && response.length >= 2) {
                                            isoDepData = NfcUtils.toColonHex(java.util.Arrays.copyOf(response, response.length - 2));
                                        }
                                        Log.d("EXAMPLE-APP", "NFC IsoDep data: " + isoDepData);
                                    }

                                    handled = true;
                                } catch (IOException e) {
                                    Log.d("EXAMPLE-APP", "NFC IsoDep read error: " + e.getMessage());
                                    // A read error shows TaskDispatcher code 13 on the UI thread
                                    // and also stops the id-only fallback.
                                    activity.runOnUiThread(new TaskDispatcher(activity, (byte) 13));
                                    handled = true;
                                }
                                break;
                            }
                        }
                    }

                    // Only tags that offer neither NDEF, MIFARE Classic nor IsoDep reach here and
                    // show their id with display code 0.
                    if (!handled) {
                        String tagId = NfcUtils.toColonHex(tag.getId());
                        Log.d("EXAMPLE-APP", "NFC tag id only: " + tagId);
                        activity.runOnUiThread(new UiUpdateRunnable(activity, tagId, (byte) 0));
                    }
                }
                break;
            }
        }
    }
}
