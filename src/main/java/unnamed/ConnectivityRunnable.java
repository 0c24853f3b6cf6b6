package unnamed;

import android.app.AlertDialog;
import android.app.job.JobParameters;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

/**
 * Runs one of many actions chosen by kind. target and argument are cast to the types that kind
 * expects, so a mismatched pair throws ClassCastException in run. Kinds with no case reach the
 * default PDF error branch.
 */
public final class ConnectivityRunnable implements Runnable {

    public final byte kind;
    public final Object target;
    public final Object argument;

    public ConnectivityRunnable(Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Always kind 17. marker is accepted but not stored.
     */
    public ConnectivityRunnable(MoviePresentation moviePresentation, DisplayDeck movie, LoadMarker marker) {
        this.kind = 17;
        this.target = moviePresentation;
        this.argument = movie;
    }

    private void doNothing() {
        
    }

    @Override
    public void run() {
        switch(this.kind) {
            case 0: {
                final PrintManager pm = (PrintManager) this.target;
                final PrintResult result = (PrintResult) this.argument;

                try {
                    Context context = pm.contextRef.get();

                    // A cleared context reference skips both the toast and the callback.
                    if (context != null) {

                        // Codes outside 1 to 7 show no toast but still reach onFailure below.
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

                        // Only code 1 counts as success. Every other code calls onFailure.
                        if (result.code == 1) {
                            task.onSuccess();
                        } else {
                            task.onFailure();
                        }
                    }
                } catch (Throwable t) {
                    // Any throwable from the toast or the callback is logged here and not
                    // rethrown.
                    Log.e("PRINTER", t.getMessage());
                }
                break;
            }
            case 1: {
                FeatureFlags2 player = (FeatureFlags2) this.target;
                StateUpdate msg = (StateUpdate) this.argument;

                // Acknowledged operations are subtracted from the pending count. The rest runs
                // only when the count reaches exactly zero, so earlier updates only record their
                // position.
                int insignificantPositionDiscontinuityCount = player.pendingCount -= msg.ackCount;
                if (msg.hasPosition) {
                    player.pendingPosition = msg.position;
                    player.pendingReset = true;
                }

                if (insignificantPositionDiscontinuityCount == 0) {
                    boolean positionDiscontinuity;
                    int discontinuityWindowIndex = -1;
                    long discontinuityPositionMs = -9223372036854775807L;
                    MediaTimeline newTimeline = ((StateSnapshot) msg.state).timeline;

                    // Going from a non-empty timeline to an empty one resets the pending window
                    // and offset.
                    if (!player.player.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.pendingWindow = -1;
                        player.pendingOffset = 0L;
                    }

                    if (!newTimeline.isEmpty()) {
                        List<MediaTimeline> timelines = Arrays.asList(((CompositeTimeline) newTimeline).timelines);
                        // The composite's child timelines must match periodHolders one to one.
                        // Otherwise checkState fails before any holder is updated.
                        Preconditions3.checkState(timelines.size() == player.periodHolders.size());

                        for (int i = 0; i < timelines.size(); i++) {
                            player.periodHolders.get(i).timeline = timelines.get(i);
                        }
                    }

                    if (player.pendingReset) {
                        boolean timelineChangeReason = ((StateSnapshot) msg.state).timeline.isEmpty() && player.player.timeline.isEmpty();
                        boolean periodIdChanged = !((StateSnapshot) msg.state).handle.matches(player.player.currentHandle);
                        boolean windowChanged = ((StateSnapshot) msg.state).positionValue != player.player.currentIndex;
                        // A discontinuity needs a pending reset, at least one non-empty timeline,
                        // and a changed period handle or position.
                        positionDiscontinuity = !timelineChangeReason && (periodIdChanged || windowChanged);

                        if (positionDiscontinuity) {
                            discontinuityWindowIndex = player.computeWindow();
                            if (!newTimeline.isEmpty() && !((StateSnapshot) msg.state).handle.isAd()) {
                                StateSnapshot event = (StateSnapshot) msg.state;
                                Handle periodId = event.handle;
                                long contentPositionMs = event.positionValue;
                                Object periodUid = periodId.uid;
                                AdState period = player.periodScratch;
                                newTimeline.getPeriodByUid(periodUid, period);
                                // The period offset is added to the content position, e.g.
                                // positionValue 1000 plus positionUs 500 gives 1500. Ads and empty
                                // timelines use positionValue unchanged.
                                contentPositionMs += period.positionUs;
                                discontinuityPositionMs = contentPositionMs;
                            } else {
                                discontinuityPositionMs = ((StateSnapshot) msg.state).positionValue;
                            }
                        }
                    } else {
                        positionDiscontinuity = false;
                    }
                    // Cleared before applyUpdate, so the next batch resets only if it brings its
                    // own position.
                    player.pendingReset = false;
                    player.applyUpdate((StateSnapshot) msg.state, 1, positionDiscontinuity, player.pendingPosition,  discontinuityPositionMs, discontinuityWindowIndex,false);
                }
                break;
            }
            case 2: {
                ((Batch)this.target).add((Request) this.argument);
                break;
            }
            case 3: {
                ViewModelState store = (ViewModelState) this.target;
                String storeKey = (String) this.argument;
                // Throws unless the store was initialized.
                Preconditions3.checkState(store.initialized);
                store.pending.remove(storeKey);
                // A refresh happens only when a timer is set.
                if (store.timer != null) {
                    store.refresh(-9223372036854775807L);
                }
                break;
            }
            case 4: {
                ModelRef glide = (ModelRef) this.target;
                UpdateRequest request = (UpdateRequest) this.argument;
                MultiTypeHandler key = (MultiTypeHandler) glide.argument;
                Store url = (Store) key.target;
                Uri uri = request.uri;
                final var dataNode = url.owner.items.get(uri);
                // URIs with no node are ignored.
                if (dataNode != null) {
                    dataNode.markUpdated(uri, true);
                }
                break;
            }
            case 5: {
                Producer producer = (Producer) target;
                TaskCompletionSourceWrapper wrapper = (TaskCompletionSourceWrapper) argument;
                try {
                    wrapper.setResult(producer.produce());
                } catch (Exception e) {
                    wrapper.setException(e);
                }
                break;
            }
            case 6: {
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) target;
                JobParameters jobParameters = (JobParameters) argument;
                int i = JobInfoSchedulerService.c;
                // false tells the JobService not to reschedule this job.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                break;
            }
            case 7: {
                PoleDisplayController service = (PoleDisplayController) target;
                String contentText = (String) argument;
                try {
                    final CustomerDisplay listener = service.listener;

                    // With no listener the text is dropped.
                    if (listener != null) {
                        ((CustomerDisplayProxy) listener).showText(contentText);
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
                        // dimensions are non-negative. Otherwise the original bitmap is sent.
                        if ((imgBitmap.getWidth() != screenWidth || imgBitmap.getHeight() != screenHeight) && screenWidth >= 0 && screenHeight >= 0) {
                            Bitmap outputBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
                            Canvas canvas = new Canvas(outputBitmap);
                            canvas.drawBitmap(imgBitmap, new Rect(0, 0, imgBitmap.getWidth(), imgBitmap.getHeight()), new Rect(0, 0, screenWidth, screenHeight), null);
                            // The source is recycled after drawing, so the caller must not use it
                            // again once it has been resized.
                            imgBitmap.recycle();
                            resizedBitmap = outputBitmap;
                        }

                        ((CustomerDisplayProxy) listener).showBitmap(resizedBitmap != null ? resizedBitmap : imgBitmap);
                    }
                } catch (RemoteException e) {
                    Log.e("LCDUtil", "smallScreenShowImage: " + e.getMessage());
                }
                break;
            }
            case 9: {
                Runnable logout = (Runnable) target;
                Runnable refresh = (Runnable) argument;

                // logout runs before refresh. Either may be null and is then skipped.
                if(logout != null) {
                    logout.run();
                }

                if(refresh != null) {
                    refresh.run();
                }
                break;
            }
            case 10: {
                // Kind 10 does nothing.
                break;
            }
            // Kinds 11 to 15 pass the argument to the matching reporter method.
            case 11: {
                ((EventReporter) this.target).reporter.reportTrackChangeEvent((TrackChangeEvent) argument);
                break;
            }
            case 12: {
                ((EventReporter) this.target).reporter.reportNetworkEvent((NetworkEvent) argument);
                break;
            }
            case 13: {
                ((EventReporter) this.target).reporter.reportPlaybackErrorEvent((PlaybackErrorEvent) argument);
                break;
            }
            case 14: {
                ((EventReporter) this.target).reporter.reportPlaybackMetrics((PlaybackMetrics) argument);
                break;
            }
            case 15: {
                ((EventReporter) this.target).reporter.reportPlaybackStateEvent((PlaybackStateEvent) argument);
                break;
            }
            case 16: {
                EventSink sink = (EventSink) this.target;
                SinkEvent event = (SinkEvent) this.argument;
                sink.accept(event);
                break;
            }
            case 17: {
                MoviePresentation moviePresentation = (MoviePresentation) this.target;
                DisplayDeck movie = (DisplayDeck) this.argument;
                try {
                    moviePresentation.movie = movie;
                    moviePresentation.items = moviePresentation.settings.findItems(movie.id);
                    // With no items, a TaskDispatcher of kind 11 is posted to the main thread and
                    // nothing plays.
                    if (moviePresentation.items.isEmpty()) {
                        new Handler(Looper.getMainLooper()).post(new TaskDispatcher(moviePresentation,(byte) 11));
                    } else if (!moviePresentation.loading) {
                        // Set before playAt, so another call while loading does not restart from
                        // the first item.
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
                    String workerTag = AppGlobals.accountId + "_MQTTWorker";

                    // Cancelling by tag and by unique name are tried separately. A failure in one
                    // still lets the other and the enqueue run.
                    try {
                        WorkScheduler.getInstance(activity).cancelAllWorkByTag(workerTag);
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }

                    try {
                        WorkScheduler.getInstance(activity).cancelUniqueWork(workerTag);
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }

                    ScheduledWorkRequest workRequest = (ScheduledWorkRequest) new WorkRequestBuilder(MqttWorker.class)
                            .build();

                    WorkQueue.getInstance(activity.appContext)
                            .enqueue(workRequest);

                } catch (Throwable t) {
                    Log.e("Scan-Test", t.getMessage());
                }

                try {
                    // Stored globally even when no helper or service exists yet.
                    AppGlobals.workerClass = mqttServiceClass;
                    MqttServiceHelper helper = AppGlobals.mqttClient;
                    if (helper != null) {
                        MqttForegroundService service = helper.service;
                        if (service != null) {
                            // An existing service class is kept. Only an unset one is filled in.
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
            case 19: {
                MyAppActivity activity = (MyAppActivity) this.target;
                String s = (String) this.argument;
                // Start the download process
                AppGlobals.downloadApk(true, activity, AppGlobals.accountId, s, activity.downloadUrl);
                break;
            }
            case 20: {
                MyAppActivity activity10 = (MyAppActivity) this.target;
                Throwable e = (Throwable) this.argument;
                activity10.errorReporter.report(e.getMessage());
                break;
            }
            case 21: {
                MyAppActivity activity9 = (MyAppActivity) this.target;
                ServiceTask runnable = (ServiceTask) this.argument;
                try {
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                    // Without a Bluetooth adapter nothing happens.
                    if (bluetoothAdapter != null) {
                        if (bluetoothAdapter.isEnabled()) {
                            // When the adapter is enabled, the task runs on a new thread.
                            new Thread(runnable).start();
                        } else {
                            // Bluetooth is disabled
                            if (android.os.Build.VERSION.SDK_INT < 31 || PermissionHelper.checkPermission(activity9, android.Manifest.permission.BLUETOOTH_CONNECT) == 0) {
                                // BLUETOOTH_CONNECT is a runtime permission only from API 31, and
                                // 0 is PERMISSION_GRANTED. Without it the task is dropped. The
                                // task is stored on the activity before the enable request is
                                // launched.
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
            case 23: {
                ActivityLoader loader = (ActivityLoader) this.target;
                StringBuilder htmlBuilder = (StringBuilder) this.argument;
                Context context = loader.context;
                String appName = context.getString(R.string.app_name) + " Document";
                // Appends to the caller's builder, so the argument itself is changed.
                htmlBuilder.append("<html><body><h1>Test Content</h1>" +
                        "<p>Testing, testing, testing...</p>" +
                        "</body></html>");

                loader.webView = new WebView(context);
                loader.webView.setWebViewClient(new HtmlContentClient(loader, appName));
                loader.webView.loadDataWithBaseURL(null, htmlBuilder.toString(), "text/HTML", "UTF-8", null);
                break;
            }
            case 24: {
                ((Factory2) this.target).apply((SparseArray<Screen>) this.argument);
                break;
            }
            case 25: {
                MyStoreActivity activity8 = (MyStoreActivity) this.target;
                Exception e = (Exception) this.argument;
                activity8.errorReporter.report(e.getMessage());
                break;
            }
            case 26: {
                final NFCReaderActivity activity = (NFCReaderActivity) target;
                Tag tag = (Tag) argument;
                // NDEF is tried first. Otherwise MIFARE Classic is tried, then IsoDep, then the
                // bare tag id.
                if (NfcUtils.isNdef(tag)) {
                    String ndefContent = NfcUtils.readNdef(tag);
                    // A null or empty NDEF payload falls back to the tag id, shown with mode 2
                    // instead of 1.
                    if (ndefContent == null || ndefContent.isEmpty()) {
                        String tagId = NfcUtils.toHex(tag.getId());
                        Log.d("EXAMPLE-APP", "NFC NDEF tag empty, tag id: " + tagId);
                        activity.runOnUiThread(new UiUpdateRunnable(activity, tagId, (byte) 2));
                    } else {
                        Log.d("EXAMPLE-APP", "NFC NDEF data: " + ndefContent);
                        activity.runOnUiThread(new UiUpdateRunnable(activity, ndefContent, (byte) 1));
                    }
                } else {
                    boolean handled = false;

                    for (String tech : tag.getTechList()) {
                        if (tech.equals("android.nfc.tech.MifareClassic")) {
                            String mifareData = NfcUtils.readMifare(tag);
                            if (mifareData == null || mifareData.isEmpty()) {
                                Log.d("EXAMPLE-APP", "NFC MIFARE: no data read");
                            } else {
                                Log.d("EXAMPLE-APP", "NFC MIFARE data: " + mifareData);
                            }

                            // MIFARE data is only logged. Marking it handled stops the IsoDep and
                            // id-only fallbacks.
                            handled = true;
                            break;
                        }
                    }

                    if (!handled) {
                        for (String tech : tag.getTechList()) {
                            if (tech.equals(IsoDep.class.getName())) {
                                // try-with-resources closes the IsoDep connection on every path.
                                try (IsoDep iso = IsoDep.get(tag)) {
                                    iso.connect();
                                    iso.setTimeout(5000);
                                    // SELECT command followed by the application id bytes
                                    byte[] aid = "01".getBytes(StandardCharsets.UTF_8);
                                    // ISO 7816-4 SELECT by name: CLA, INS, P1, P2, Lc, then the
                                    // AID. Here the AID "01" is two UTF-8 bytes, which gives a
                                    // 7-byte command.
                                    byte[] select = new byte[aid.length + 5];
                                    select[0] = 0x00;
                                    select[1] = (byte) 0xA4;
                                    select[2] = 0x04;
                                    select[3] = 0x00;
                                    select[4] = (byte) aid.length;
                                    System.arraycopy(aid, 0, select, 5, aid.length);
                                    byte[] response = iso.transceive(select);
                                    if (!NfcUtils.isSuccess(response)) {
                                        Log.d("EXAMPLE-APP", "NFC IsoDep: select failed");
                                    } else {
                                        // READ BINARY from offset 0, asking for 16 bytes.
                                        response = iso.transceive(new byte[]{
                                                0x00,
                                                (byte) 0xB0,
                                                0x00,
                                                0x00,
                                                0x10
                                        });
                                        var isoDepData = "";
                                        // The last two response bytes are the status word and are
                                        // stripped. Shorter or null responses log an empty string.
                                        if (response != null && response.length >= 2) {
                                            isoDepData = NfcUtils.toHex(java.util.Arrays.copyOf(response, response.length - 2));
                                        }
                                        Log.d("EXAMPLE-APP", "NFC IsoDep data: " + isoDepData);
                                    }

                                    handled = true;
                                } catch (IOException e) {
                                    Log.d("EXAMPLE-APP", "NFC IsoDep read error: " + e.getMessage());
                                    // A read error still marks the tag handled, so the id-only
                                    // fallback does not run.
                                    activity.runOnUiThread(new TaskDispatcher(activity, (byte) 13));
                                    handled = true;
                                }
                                break;
                            }
                        }
                    }

                    if (!handled) {
                        String tagId = NfcUtils.toHex(tag.getId());
                        Log.d("EXAMPLE-APP", "NFC tag id only: " + tagId);
                        activity.runOnUiThread(new UiUpdateRunnable(activity, tagId, (byte) 0));
                    }
                }
                break;
            }
            case 27: {
                ExecutorHolder holder = (ExecutorHolder) this.target;
                Context context = (Context) this.argument;
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // Each run registers a new receiver. The action string equals
                // ConnectivityManager.CONNECTIVITY_ACTION.
                context.registerReceiver(new AppEventReceiver(holder, (byte) 12), filter);
                break;
            }
            case 28: {
                AppEventReceiver externalCallback = (AppEventReceiver) this.target;
                Context context = (Context) this.argument;
                ExecutorHolder holder = (ExecutorHolder) externalCallback.target;
                int connectionType;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                try {
                    NetworkInfo activeNetwork;
                    // No manager gives 0 and a disconnected network gives 1. A SecurityException
                    // also gives 0.
                    if (connectivityManager != null && (activeNetwork = connectivityManager.getActiveNetworkInfo()) != null && activeNetwork.isConnected()) {
                        // The cases are ConnectivityManager types: 1 WIFI, 6 WIMAX, 9 ETHERNET,
                        // and 0, 4 and 5 the mobile types, which are refined by subtype.
                        switch (activeNetwork.getType()) {
                            case 1: {
                                connectionType = 2;
                                break;
                            }
                            case 6: {
                                connectionType = 5;
                                break;
                            }
                            case 9: {
                                connectionType = 7;
                                break;
                            }
                            case 0:
                            case 4:
                            case 5: {
                                // Subtypes are TelephonyManager NETWORK_TYPE values: 13 is LTE and
                                // 18 is IWLAN. Unlisted subtypes give 6.
                                switch (activeNetwork.getSubtype()) {
                                    case 1:
                                    case 2: {
                                        connectionType = 3;
                                        break;
                                    }
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17: {
                                        connectionType = 4;
                                        break;
                                    }
                                    case 13: {
                                        connectionType = 5;
                                        break;
                                    }
                                    case 18: {
                                        connectionType = 2;
                                        break;
                                    }
                                    case 20: {
                                        // NETWORK_TYPE_NR (20) exists from API 29. Earlier
                                        // releases report 0.
                                        if (Build.VERSION.SDK_INT < 29) {
                                            connectionType = 0;
                                            break;
                                        } else {
                                            connectionType = 9;
                                            break;
                                        }
                                    }
                                    default: {
                                        connectionType = 6;
                                        break;
                                    }
                                }
                                break;
                            }
                            default: {
                                connectionType = 8;
                                break;
                            }
                        }
                    } else {
                        connectionType = connectivityManager == null ? 0 : 1;
                    }
                } catch (SecurityException unused) {
                    connectionType = 0;
                }
                // On API 31 and up, a result of 5 goes to PhoneStateCallback instead of
                // reportStatus. If registration throws, 5 is reported directly.
                if (Build.VERSION.SDK_INT >= 31 && connectionType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        PhoneStateCallback callback = new PhoneStateCallback(holder);
                        telephonyManager.registerTelephonyCallback(holder.executor, callback);
                        telephonyManager.unregisterTelephonyCallback(callback);
                        // Every branch breaks, so this case never falls into default.
                        break;
                    } catch (RuntimeException unused) {
                        holder.reportStatus(5);
                        break;
                    }
                } else {
                    holder.reportStatus(connectionType);
                    break;
                }
            }
            default: {
                PdfViewerActivity activity = (PdfViewerActivity) this.target;
                Throwable throwable = (Throwable) this.argument;

                activity.y(false);
                String errorBodyHead = "";
                PdfStrings resourceManager = StringsProvider.get(activity);
                // The exception type is checked before the message text. Among messages, the first
                // matching phrase wins.
                if (throwable instanceof UnknownHostException) {
                    errorBodyHead = resourceManager.networkErrorMessage;
                } else if (throwable instanceof SocketTimeoutException) {
                    errorBodyHead = "Network timeout! Please check your connection.";
                } else if (throwable instanceof FileNotFoundException) {
                    errorBodyHead = "File not found on the server.";
                } else {
                    if (throwable.getMessage() != null && TextMatcher.contains(throwable.getMessage(), "Invalid content type received", false)) {
                        errorBodyHead = "The server returned a non-PDF file. Please check the URL.";
                    } else {
                        if (throwable.getMessage() != null && TextMatcher.contains(throwable.getMessage(), "Downloaded file is not a valid PDF", false)) {
                            errorBodyHead = "The file appears to be corrupted or is not a valid PDF.";
                        } else {
                            if (throwable.getMessage() != null && TextMatcher.contains(throwable.getMessage(), "Incomplete download", false)) {
                                errorBodyHead = "The download was incomplete. Please check your internet connection and try again.";
                            } else {
                                if (throwable.getMessage() != null && TextMatcher.contains(throwable.getMessage(), "Failed to download after", false)) {
                                    errorBodyHead = "Failed to download the PDF after multiple attempts. Please check your internet connection.";
                                } else {
                                    // Null messages skip all phrase checks and end up here.
                                    errorBodyHead = "An unexpected error occurred: " + throwable.getLocalizedMessage();
                                }
                            }
                        }
                    }
                }

                // Retry is offered only for host lookup failures, timeouts, and messages
                // containing "Failed to download" (which also covers "Failed to download after")
                // or "Incomplete download".
                boolean showRetry = (throwable instanceof UnknownHostException) || (throwable instanceof SocketTimeoutException) ||
                        (throwable.getMessage() != null && TextMatcher.contains(throwable.getMessage(), "Failed to download", false)) ||
                        (throwable.getMessage() != null && TextMatcher.contains(throwable.getMessage(), "Incomplete download", false));

                PdfStrings strings = StringsProvider.get(activity);

                AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                        .setTitle(strings.title)
                        .setMessage(errorBodyHead);

                if (showRetry) {
                    dialog.setPositiveButton(activity.R0, new PdfViewerClickListener(activity, (byte) 2));
                }
                dialog.setNegativeButton(activity.T0, null).show();
                break;
            }
        }
    }
}
