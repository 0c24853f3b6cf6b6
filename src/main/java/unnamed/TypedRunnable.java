package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.net.Uri;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.solrinix.genservicedesk.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import za.co.melsania.genesissystems.views.AuthActivity;

public final class TypedRunnable implements Runnable {
    // selects which task run() performs on the two arguments
    public final byte type;
    public final Object first;
    public final Object second;

    public TypedRunnable(Object first, Object second, byte type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                ExperimentUpdater updater = (ExperimentUpdater) this.first;
                final ExperimentPayload payload = (ExperimentPayload) this.second;
                updater.getClass();
                try {
                    FiamLogger.logd("Updating active experiment: ".concat(payload.toString()));
                    updater.experiments.reportActiveExperiment(new ExperimentInfo(payload.getExperimentId(),
                            payload.getVariantId(), payload.getTriggerEvent(),
                            new Date(payload.getExperimentStartTimeMillis()), payload.getTriggerTimeoutMillis(),
                            payload.getTimeToLiveMillis()));
                } catch (ExperimentException e) {
                    final String str = "FIAM.Headless";
                    final String str2 = "Unable to set experiment as active with ABT, missing analytics?\n";
                    String message = str2 + e.getMessage();
                    Log.e(str, message);
                    break;
                }
                break;
            }

            case 1: {
                TaskTracker tracker = (TaskTracker) this.first;
                Runnable runnable = (Runnable) this.second;
                try {
                    runnable.run();
                } finally {
                    tracker.onTaskDone();
                }
                break;
            }

            case 2: {
                Context context = (Context) this.first;
                SignalLatch latch = (SignalLatch) this.second;
                AudioManagerHolder.audioManager = (AudioManager) context.getSystemService("audio");
                latch.open();
                break;
            }

            case 3: {
                AudioEventRelay relay = (AudioEventRelay) this.first;
                AudioEventData data = (AudioEventData) this.second;
                PlayerComponent owner = relay.owner;
                String tag = MediaUtil.LOG_TAG;
                owner.core.eventBus.publish(data);
                break;
            }

            case 4: {
                AudioEventRelay relay = (AudioEventRelay) this.first;
                synchronized ((DecoderStats) this.second) {}
                PlayerComponent owner = relay.owner;
                String tag = MediaUtil.LOG_TAG;
                AnalyticsCollector analytics = owner.core.analytics;
                analytics.sendEvent(
                        analytics.createEventTime((MediaPeriodKey) analytics.periodTracker.readingPeriod), 1013,
                        new EventCallback((byte) 8));
                break;
            }

            case 5: {
                RoutingChangeListener listener = (RoutingChangeListener) this.first;
                AudioDeviceInfo routedDevice = ((AudioRouting) this.second).getRoutedDevice();
                if (routedDevice != null) {
                    ((Handler) listener.handler).post(new TypedRunnable(listener, routedDevice, (byte) 6));
                }
                break;
            }

            case 6: {
                RoutingChangeListener listener = (RoutingChangeListener) this.first;
                AudioDeviceInfo info = (AudioDeviceInfo) this.second;
                if ((RoutingCallback) listener.callback != null) {
                    CapabilitiesReceiver receiver =
                            ((AudioOutput) ((RendererHolder) listener.owner).renderer).capabilitiesReceiver;
                    if (receiver != null && !info.equals((AudioDeviceInfo) receiver.routedDevice)) {
                        receiver.routedDevice = info;
                        Context context = (Context) receiver.context;
                        AudioAttributesInfo attributes = (AudioAttributesInfo) receiver.audioAttributes;
                        List devices = receiver.getDevices();
                        CapabilitySet defaults = OutputCapabilities.DEFAULT;
                        receiver.onCapabilitiesChanged(OutputCapabilities.resolve(context,
                                context.registerReceiver(null,
                                        new IntentFilter("android.media.action.HDMI_AUDIO_PLUG")),
                                attributes, info, devices));
                    }
                }
                break;
            }

            case 7: {
                AuthActivity activity = (AuthActivity) this.first;
                String cardId = (String) this.second;
                int mode = AuthActivity.authMode;
                if (!activity.nfcBusy) {
                    activity.nfcBusy = true;
                    if (cardId.isEmpty()) {
                        activity.dialogs.showError("Could not read NFC card data. Please try again.");
                        activity.nfcBusy = false;
                    } else {
                        Log.d("CARD_ID", "NFC card read");
                        Profile selectedItem = (Profile) activity.profileSpinner.getSelectedItem();
                        DialogUtils dialogs = activity.dialogs;
                        if (selectedItem == null) {
                            dialogs.showError("Please select a profile before using NFC.");
                            activity.nfcBusy = false;
                        } else {
                            dialogs.showProgress("<b>Authenticating NFC card...</b>", true);
                            NfcAuthCall call = new NfcAuthCall(activity, selectedItem, cardId, (byte) 0);
                            new DeferredSingle(call).subscribeOn(WorkSchedulers.IO)
                                    .observeOn(MainThreadScheduler.instance())
                                    .subscribe(new ResultObserver((byte) 17, activity, selectedItem, false));
                        }
                    }
                }
                break;
            }

            case 8: {
                AuthActivity activity = (AuthActivity) this.first;
                LoginResult result = (LoginResult) this.second;
                int mode = AuthActivity.authMode;
                activity.lastResult = result;
                break;
            }

            case 9: {
                CallListener listener = (CallListener) this.first;
                IOException e = (IOException) this.second;
                AsyncCall call = (AsyncCall) listener;
                try {
                    call.onFailure(e);
                } finally {
                    call.finish();
                }
                break;
            }

            case 10: {
                StateHolder holder = (StateHolder) this.first;
                Object state = holder.state = ((StateUpdater) this.second).apply(holder.state);
                StateDispatch dispatch = new StateDispatch(holder, state, (byte) 1);
                HandlerWrapper handler = (HandlerWrapper) holder.handler;
                if (handler.looperHandler.getLooper().getThread().isAlive()) {
                    handler.post(dispatch);
                }
                break;
            }

            case 11: {
                PromptHost host = (PromptHost) this.first;
                PromptResult result = (PromptResult) this.second;
                PromptModel model = host.viewModel;
                PromptCallback callback = model.callback;
                if (callback == null) {
                    callback = new DefaultPromptCallback();
                    model.callback = callback;
                }
                callback.onResult(result);
                break;
            }

            case 12: {
                WorkStore store = (WorkStore) this.first;
                String id = ((UUID) this.second).toString();
                id.getClass();
                WorkCleanup.cancelById(store, id);
                break;
            }

            case 13: {
                ValueHolder holder = (ValueHolder) this.first;
                DecodedBarcode result = (DecodedBarcode) this.second;
                ScanController controller = (ScanController) holder.value;
                CaptureActivity activity = controller.activity;
                String imagePath = null;
                if (controller.returnBarcodeImage) {
                    CapturedFrame frame = result.sourceData;
                    RawImage raw = frame.image;
                    int rotation = frame.rotation;
                    Rect rect = new Rect(0, 0, raw.width, raw.height);
                    YuvImage image = new YuvImage(raw.data, frame.imageFormat, raw.width, raw.height, null);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    image.compressToJpeg(rect, 90, stream);
                    byte[] bytes = stream.toByteArray();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                    if (rotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotation);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                                false);
                    }
                    try {
                        File file = File.createTempFile("barcodeimage", ".jpg", activity.getCacheDir());
                        FileOutputStream fileStream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileStream);
                        fileStream.close();
                        imagePath = file.getAbsolutePath();
                    } catch (IOException e) {
                        Log.w("", "Unable to create temporary file and store bitmap! " + e);
                    }
                }
                activity.setResult(-1, ScanController.resultIntent(result, imagePath));
                controller.finish();
                break;
            }

            case 14: {
                HashSet latches = (HashSet) this.first;
                ConsumerDispatcherPool pool = (ConsumerDispatcherPool) this.second;
                for (CountDownLatch latch : (HashSet<CountDownLatch>) latches) {
                    try {
                        short timeout = pool.shutdownTimeoutMs;
                        if (timeout == 0) {
                            latch.await();
                            continue;
                        }
                        if (!latch.await(timeout, TimeUnit.MILLISECONDS)) {
                            ChannelLog.LOGGER.warn(
                                    "Consumer dispatcher for channel didn't shutdown after waiting for {} ms",
                                    (int) timeout);
                        }
                    } catch (Throwable e) {}
                }
                WorkRegistry registry = pool.workPool;
                synchronized (registry) {
                    ((HashMap) registry.pool).clear();
                    SetQueue ready = (SetQueue) registry.readyQueue;
                    ((LinkedList) ready.queue).clear();
                    ((HashSet) ready.members).clear();
                    ((HashSet) registry.inProgress).clear();
                    ((HashSet) registry.unblocked).clear();
                }
                if (pool.ownsExecutor) {
                    pool.executor.shutdown();
                }
                break;
            }

            case 15: {
                TaskExecutorBase executorBase = (SerialTaskExecutor) this.first;
                QueuedTask task = (QueuedTask) this.second;
                executorBase.executor.execute(new TaskRunner(task, executorBase, (byte) 0));
                break;
            }

            case 16: {
                DeferredProvider provider = (DeferredProvider) this.first;
                InstanceProvider instanceProvider = (InstanceProvider) this.second;
                if (provider.delegate == DeferredProvider.EMPTY) {
                    ProviderHandler handler;
                    synchronized (provider) {
                        handler = provider.handler;
                        provider.handler = null;
                        provider.delegate = instanceProvider;
                    }
                    handler.handle(instanceProvider);
                } else {
                    Errors.illegalState("provide() can be called only once.");
                }
                break;
            }

            case 17: {
                LazyInstanceSet set = (LazyInstanceSet) this.first;
                InstanceProvider provider = (InstanceProvider) this.second;
                synchronized (set) {
                    if (set.instances == null) {
                        set.pendingProviders.add(provider);
                    } else {
                        set.instances.add(provider.get());
                    }
                }
                break;
            }

            case 18: {
                Iterable listeners = (List) this.first;
                ConstraintSnapshot snapshot = (ConstraintSnapshot) this.second;
                for (ConstraintListener listener : (Iterable<ConstraintListener>) listeners) {
                    Object value = snapshot.value;
                    ConstraintCheck check = listener.controller;
                    ConstraintState state =
                            check.isConstrained(value) ? new bn0(check.reason()) : ConstraintsSatisfied.INSTANCE;
                    ResultChannel channel = listener.channel;
                    channel.getClass();
                    channel.offer(state);
                }
                break;
            }

            case 19: {
                TextInserter inserter = (TextInserter) this.first;
                String text = (String) this.second;
                int length;
                if (text == null) {
                    length = 0;
                } else {
                    length = text.length();
                }
                if (length > 0) {
                    if (!inserter.cursor.isDocumentStart() && !inserter.cursor.isAttribute()) {
                        inserter.cursor.insertChars(0, text, length);
                        inserter.cursor.advance(length);
                    } else {
                        Errors.illegalState("Can't insert before the document or an attribute.");
                    }
                }
                break;
            }

            case 20: {
                PriorityThreadFactory factory = (PriorityThreadFactory) this.first;
                Runnable runnable = (Runnable) this.second;
                android.os.Process.setThreadPriority(factory.threadPriority);
                StrictMode.ThreadPolicy policy = factory.threadPolicy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                runnable.run();
                break;
            }

            case 21: {
                ImageLoadRequest request = (ImageLoadRequest) this.first;
                Uri uri = (Uri) this.second;
                request.pending = false;
                if (request.key.equals(request.owner.currentKey) || request.forceLoad) {
                    request.deliver(uri);
                }
                break;
            }

            case 22: {
                EventForwarder forwarder = (EventForwarder) this.first;
                UpdateEvent event = (UpdateEvent) this.second;
                ((ProcessorHost) forwarder.target).sink.submit(event);
                break;
            }

            case 23: {
                Callable callable = (Callable) this.first;
                SettableResult result = (ResultFuture) ((ValueHolder) this.second).value;
                try {
                    result.set(callable.call());
                } catch (Exception e) {
                    result.setException(e);
                }
                break;
            }

            case 24: {
                DialogUtils dialogs = (DialogUtils) this.first;
                Bitmap bitmap = (Bitmap) this.second;
                Activity activity = dialogs.activity;
                try {
                    Dialog progressDialog = dialogs.progressDialog;
                    if (progressDialog != null && progressDialog.isShowing()) {
                        dialogs.progressDialog.dismiss();
                    }
                    FullScreenDialog imageDialog = dialogs.imageDialog;
                    if (imageDialog == null) {
                        imageDialog = new FullScreenDialog(activity, 17);
                        dialogs.imageDialog = imageDialog;
                    }
                    imageDialog.setContentView(R.layout.dialog_img);
                    TextView title = (TextView) dialogs.imageDialog.findViewById(R.id.title);
                    ((TextView) dialogs.imageDialog.findViewById(R.id.imgMsg)).setVisibility(8);
                    ImageView preview = (ImageView) dialogs.imageDialog.findViewById(R.id.imgPreview);
                    ((ImageButton) dialogs.imageDialog.findViewById(R.id.btnClose))
                            .setOnClickListener(new DialogClickHandler(dialogs, (byte) 5));
                    preview.setImageBitmap(bitmap);
                    title.setText(AppUtils.fromHtml("Preview"));
                    if (AppUtils.isContextAlive(dialogs.imageDialog.getContext())) {
                        dialogs.imageDialog.show();
                    }
                } catch (Throwable e) {
                    e.fillInStackTrace();
                }
                break;
            }

            case 25: {
                DialogUtils dialogs = (DialogUtils) this.first;
                String html = (String) this.second;
                try {
                    TextView statusText = dialogs.statusText;
                    if (statusText != null) {
                        FullScreenDialog activeDialog = AppUtils.currentDialog;
                        statusText.setText(Html.fromHtml(html, 0));
                    }
                } catch (Throwable e) {
                    Log.e("DialogUtils", "Error in publishStatus UI thread", e);
                }
                break;
            }

            case 26: {
                Context context = (Context) this.first;
                Display[] displays = (Display[]) this.second;
                try {
                    if (AppUtils.getString(AppConstants.SETTINGS, 228).equalsIgnoreCase("")) {
                        LocalDatabase database = LocalDatabase.getInstance(context);
                        Display[] externalDisplays = DisplayUtils.filterDisplays(database, displays);
                        if (externalDisplays.length > 0) {
                            SparseArray settings = DisplayUtils.loadSettings(database);
                            String endpoint = AppUtils.getString(settings, 2);
                            String deckToken = AppUtils.getString(settings, 3);
                            AppUtils.getString(settings, 4);
                            String accountId = AppUtils.getString(settings, 5);
                            if (!deckToken.isEmpty()) {
                                int length = externalDisplays.length;
                                for (int i = 0; i < length; i++) {
                                    Display display = externalDisplays[i];
                                    if (display.getDisplayId() > 0) {
                                        String displayKey = DisplayUtils.getDisplayKey(display);
                                        DisplayInfo info = database.findDisplayInfo(displayKey);
                                        DisplayRecord record = database.findDisplayRecord(displayKey);
                                        if (record == null) {
                                            record = new DisplayRecord();
                                            if (info != null) {
                                                record.name = info.name;
                                                record.description = info.description;
                                            } else {
                                                record.name = display.getName();
                                                record.description = DisplayUtils.describe(display);
                                            }
                                            record.key = DisplayUtils.getDisplayKey(display);
                                        }
                                        // a token older than one hour is requested again
                                        Date date = AppUtils.parseDate("yyyy/MM/dd HH:mm:ss", record.tokenTime);
                                        if (date != null && System.currentTimeMillis() - date.getTime() > 3600000L) {
                                            record.token = "";
                                        }
                                        if (record.token.isEmpty()) {
                                            String token = DisplayUtils.requestToken(endpoint, deckToken, record.key);
                                            if (!token.isEmpty()) {
                                                record.token = token;
                                                record.tokenTime = AppConstants.DATE_FORMAT.format(new Date());
                                                String response = DisplayUtils.registerDisplay(endpoint, deckToken,
                                                        accountId, record);
                                                if (!response.isEmpty()) {
                                                    record.id = AppUtils.parseResponse(response);
                                                    database.saveDisplayRecord(record);
                                                }
                                            }
                                        }
                                    }
                                }
                                DisplayUtils.refreshDisplays(context, database, externalDisplays);
                            } else {
                                Log.e("DISPLAY-UTILS", "No Display Deck Token");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("DISPLAY-UTILS", e.getMessage());
                }
                break;
            }

            case 27: {
                ResolveTask task = (ResolveTask) this.first;
                NameResolution resolution = (NameResolution) this.second;
                ((ResolutionListener) task.listener).onResult(resolution);
                break;
            }

            default: {
                ResolveTask task = (ResolveTask) this.first;
                IOException e = (IOException) this.second;
                ResolutionListener listener = (ResolutionListener) task.listener;
                NameResolutionBuilder builder = NameResolution.newBuilder();
                RpcStatus status = RpcStatus.UNAVAILABLE
                        .withDescription("Unable to resolve host " + ((HostResolver) task.resolver).authority)
                        .withCause(e);
                StatusOrValue result = new StatusOrValue(status, null);
                ArgumentChecks.require(status, "cannot use OK status: %s", !status.isOk());
                builder.addresses = result;
                listener.onResult(new NameResolution(result, (AttributeMap) builder.attributes,
                        (ServiceConfigHolder) builder.serviceConfig));
                break;
            }
        }
    }
}
