package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;
import android.media.metrics.PlaybackSession;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.impl.WorkDatabase;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonObject;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.JobLineImagesActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import za.co.melsania.genesissystems.services.MqttForegroundService;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class TaskRunnable2 implements Runnable {
    public final byte taskType;
    public final Object payload1;
    public final Object payload2;
    public final Object payload3;

    public TaskRunnable2(TransportScheduler scheduler, TransportTarget target, ScheduleCallback callback,
            TransportEvent event) {
        taskType = 1;
        payload1 = scheduler;
        payload2 = target;
        payload3 = event;
    }

    private final void notifyExecuted() {
        Processor processor = (Processor) payload1;
        FutureHolder holder = (FutureHolder) payload2;
        WorkerWrapper wrapper = (WorkerWrapper) payload3;
        boolean reschedule = true;
        try {
            reschedule = (Boolean) holder.future.get();
        } catch (InterruptedException | ExecutionException e) {
            // keep the default of rescheduling
        }
        CacheKey key;
        ArrayList listeners;
        synchronized (processor.lock) {
            key = WorkIdUtils.generationalId(wrapper.workSpec);
            String workSpecId = key.id;
            if (processor.getRunning(workSpecId) == wrapper) {
                processor.removeRunning(workSpecId);
            }
            Log2.get().debug(Processor.TAG,
                    Processor.class.getSimpleName() + " " + workSpecId + " executed; reschedule = " + reschedule);
            listeners = new ArrayList<>(processor.listeners);
        }
        int size = listeners.size();
        int i = 0;
        while (i < size) {
            Object listener = listeners.get(i);
            i++;
            ((ExecutionListener) listener).onExecuted(key, reschedule);
        }
    }

    private final void buildPriceHtml() {
        StockItemAdapter adapter = (StockItemAdapter) payload1;
        SelectItemViewHolder holder = (SelectItemViewHolder) payload2;
        View itemView = holder.itemView;
        StockItem item = (StockItem) payload3;
        try {
            itemView.getContext();
            HubDatabase hubDatabase = adapter.hubDatabase;
            StockDatabase stockDatabase = adapter.stockDatabase;
            ArrayList promotions = new ArrayList<>();
            if (hubDatabase != null && stockDatabase != null) {
                // no promotion lookup is made here; the list stays empty
                try {
                    throw null;
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }
            StringBuilder builder = new StringBuilder();
            if (adapter.showOnHand) {
                builder.append("On Hand <b>");
                builder.append(AppUtils.formatNumber(item.onHand / item.packSize, item.decimals));
                builder.append("</b><br/>");
            }
            if (adapter.showDetailed) {
                if (!builder.toString().isEmpty()) {
                    builder.append("<br/>");
                }
                if (adapter.priceType.equalsIgnoreCase("E")) {
                    builder.append("Last Cost. <b>");
                    builder.append(AppUtils.formatAmount(item.lastCostExcl));
                    builder.append("</b>");
                    builder.append("<br/>Ave Cost. <b>");
                    builder.append(AppUtils.formatAmount(item.averageCostExcl));
                    builder.append("</b>");
                    builder.append("<br/>Price. <b>");
                    builder.append(AppUtils.formatAmount(item.priceExcl));
                    builder.append("</b>");
                } else {
                    builder.append("Last Cost. <b>");
                    builder.append(AppUtils.formatAmount(item.lastCostIncl));
                    builder.append("</b>");
                    builder.append("<br/>Ave Cost. <b>");
                    builder.append(AppUtils.formatAmount(item.averageCostIncl));
                    builder.append("</b>");
                    builder.append("<br/>Price. <b>");
                    builder.append(AppUtils.formatAmount(item.priceIncl));
                    builder.append("</b>");
                }
            } else if (adapter.showCostInfo) {
                if (!builder.toString().isEmpty()) {
                    builder.append("<br/>");
                }
                builder.append("Last Cost. <b>");
                builder.append(AppUtils.formatAmount(item.lastCostIncl));
                builder.append(" Incl.</b><br/>");
                builder.append("Ave Cost. <b>");
                builder.append(AppUtils.formatAmount(item.averageCostIncl));
                builder.append(" Incl.</b>");
            } else {
                if (!builder.toString().isEmpty()) {
                    builder.append("<br/>");
                }
                builder.append("Price <b>");
                builder.append(AppUtils.formatAmount(item.priceIncl));
                builder.append(" Incl.</b>");
                int size = promotions.size();
                int i = 0;
                while (i < size) {
                    Object entry = promotions.get(i);
                    i++;
                    PriceRecord record = (PriceRecord) entry;
                    if (!record.priceCode.equalsIgnoreCase("DEFLT")) {
                        StringBuilder promo = new StringBuilder();
                        promo.append("<font color='");
                        promo.append(AppUtils.getColorHex(itemView.getContext(), R.color.colorCPRPromo));
                        promo.append("'>");
                        if (!record.description.isEmpty()) {
                            promo.append("<br><b>");
                            promo.append(record.description);
                            promo.append("</b><br>");
                        } else {
                            String promoType = record.promoType;
                            switch (promoType) {
                                case "D":
                                    promo.append("<br><b>Deal Promotion</b><br>");
                                    break;
                                case "V":
                                    promo.append("<br><b>Variant Promotion</b><br>");
                                    break;
                                case "COMBO":
                                    promo.append("<br><b>Combo Promotion</b><br>");
                                    break;
                                case "CONTR":
                                    promo.append("<br><b>Contract Promotion</b><br>");
                                    break;
                                case "CONTV":
                                    promo.append("<br><b>Contract Promotion</b><br>");
                                    break;
                                case "CSTPN":
                                    promo.append("<br><b>Cost Plus Promotion</b><br>");
                                    break;
                                case "SELLM":
                                    promo.append("<br><b>Sell Minus Promotion</b><br>");
                                    break;
                                case "SELLP":
                                    promo.append("<br><b>Sell Plus Promotion</b><br>");
                                    break;
                                default:
                                    promo.append("<br><b>Promotion</b><br>");
                                    break;
                            }
                        }
                        if (!record.promoNumber.isEmpty()) {
                            promo.append("Promotion: <b>#");
                            promo.append(record.promoNumber);
                            promo.append("</b><br>");
                        }
                        if (!record.validFrom.isEmpty()) {
                            promo.append("Valid Date(s): <b>");
                            promo.append(record.validFrom);
                            promo.append(" - ");
                            promo.append(record.validTo);
                            promo.append("</b><br>");
                        }
                        builder.append(promo.append("Promo Price <b>").append(AppUtils.formatAmount(record.promoPrice))
                                .append(" Incl.</b>").append("</font>"));
                    }
                }
            }
            TextView infoText = holder.infoText;
            String html = builder.toString();
            infoText.setText(Html.fromHtml(html, 0));
        } catch (Exception e) {
            LogHelper.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
        }
    }

    private final void bindFragmentViews() {
        TillMastersFragment fragment = (TillMastersFragment) payload1;
        TillMastersData data = (TillMastersData) payload2;
        View view = (View) payload3;
        if (fragment.t() && fragment.l() != null) {
            fragment.tillData = data;
            fragment.bindCommonViews(view);
            fragment.emptyForm = view.findViewById(R.id.EmptyForm);
            fragment.emptyText = (TextView) view.findViewById(R.id.txtEmpty);
            try {
                ((ImageButton) view.findViewById(R.id.btnMenu)).setOnClickListener(new ViewClickListener(fragment, (byte) 4));
                fragment.searchInput = (TextInputEditText) view.findViewById(R.id.edtWords);
                fragment.eventList = (RecyclerView) view.findViewById(R.id.lstEvents);
                fragment.swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
                fragment.pagePager = (LinearLayout) view.findViewById(R.id.pagePager);
                fragment.footerText = (TextView) view.findViewById(R.id.txtFooter);
                FlexboxLayoutManager manager = new FlexboxLayoutManager(view.getContext());
                manager.f1(0);
                manager.g1(1);
                manager.h1(2);
                fragment.eventList.setLayoutManager(manager);
                fragment.swipeRefresh.setOnRefreshListener(new TillMastersCallback(fragment));
                fragment.searchInput.setOnKeyListener(new KeyHandler(fragment, (byte) 27));
                fragment.searchInput.setText(fragment.searchWords);
                fragment.searchInput.setOnClickListener(new ViewClickListener(fragment, (byte) 5));
                fragment.loadPage(1);
                fragment.searchInput.requestFocus();
            } catch (Exception e) {
                e.fillInStackTrace();
                Toast.makeText(fragment.n(), "Window Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private final void enqueueWork() {
        SetupHolder setup = (SetupHolder) payload1;
        CacheEntry token = (CacheEntry) payload2;
        Processor processor = (Processor) setup.processor;
        CacheKey key = token.key;
        String workSpecId = key.id;
        ArrayList tags = new ArrayList<>();
        WorkSpec workSpec = (WorkSpec) processor.database.n(new WorkSpecLookup(processor, tags, workSpecId, (byte) 8));
        if (workSpec == null) {
            Log2.get().warning(Processor.TAG, "Didn't find WorkSpec for id " + key);
            ((MainThreadExecutor) processor.taskExecutor.mainThreadExecutor)
                    .execute(new ActionRunnable(processor, key, (byte) 3));
            return;
        }
        synchronized (processor.lock) {
            boolean running;
            synchronized (processor.lock) {
                running = processor.getRunning(workSpecId) != null;
            }
            if (running) {
                Set tokens = (Set) processor.enqueued.get(workSpecId);
                if (((CacheEntry) tokens.iterator().next()).key.generation == key.generation) {
                    tokens.add(token);
                    Log2.get().debug(Processor.TAG, "Work " + key + " is already enqueued for processing");
                } else {
                    ((MainThreadExecutor) processor.taskExecutor.mainThreadExecutor)
                            .execute(new ActionRunnable(processor, key, (byte) 3));
                }
                return;
            }
            if (workSpec.generation != key.generation) {
                ((MainThreadExecutor) processor.taskExecutor.mainThreadExecutor)
                        .execute(new ActionRunnable(processor, key, (byte) 3));
                return;
            }
            Context context = processor.context;
            SharedState configuration = processor.configuration;
            WorkTaskExecutor taskExecutor = processor.taskExecutor;
            WorkDatabase database = processor.database;
            WorkerParams params = new WorkerParams();
            params.configuration = configuration;
            params.taskExecutor = taskExecutor;
            params.foregroundProcessor = processor;
            params.workDatabase = database;
            params.workSpec = workSpec;
            params.tags = tags;
            Context applicationContext = context.getApplicationContext();
            params.appContext = applicationContext;
            new SetupHolder((byte) 15);
            WorkerWrapper wrapper = new WorkerWrapper(params);
            TaskDispatcher dispatcher = (TaskDispatcher) wrapper.taskExecutor.dispatcher;
            JobHandle job = Jobs.create();
            FutureHolder future = FutureLaunchers.launch(CoroutineContexts.plus(dispatcher, job),
                    new WorkerRunBlock(wrapper, null, (byte) 1));
            TaskRunnable2 onDone = new TaskRunnable2(processor, future, wrapper, (byte) 20);
            MainThreadExecutor executor = (MainThreadExecutor) processor.taskExecutor.mainThreadExecutor;
            future.future.addListener(onDone, executor);
            processor.workFutures.put(workSpecId, wrapper);
            HashSet tokens = new HashSet<>();
            tokens.add(token);
            processor.enqueued.put(workSpecId, tokens);
        }
        Log2 log = Log2.get();
        String tag = Processor.TAG;
        String simpleName = Processor.class.getSimpleName();
        log.debug(tag, new StringBuilder(simpleName).append(": processing ").append(key).toString());
    }

    private final void runIfNotCancelled() {
        AtomicBoolean cancelled = (AtomicBoolean) payload1;
        FutureCompleterHandle completer = (FutureCompleterHandle) payload2;
        ResultSupplier supplier = (ResultSupplier) payload3;
        if (cancelled.get()) {
            return;
        }
        try {
            completer.complete(supplier.get());
        } catch (Throwable e) {
            completer.completeExceptionally(e);
        }
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                AudioTrack track = (AudioTrack) payload1;
                Handler handler = (Handler) payload2;
                ReleaseListener listener = (ReleaseListener) payload3;
                try {
                    track.flush();
                    track.release();
                } finally {
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new ListenerRunnable(listener, (byte) 7));
                    }
                    synchronized (AudioTrackReleaser.releaseLock) {
                        // the last pending release shuts the shared executor down
                        if (--AudioTrackReleaser.pendingReleaseCount == 0) {
                            ExecutorService executor = AudioTrackReleaser.releaseExecutor;
                            executor.shutdown();
                            AudioTrackReleaser.releaseExecutor = null;
                        }
                    }
                }
                return;
            }
            case 1: {
                TransportScheduler scheduler = (TransportScheduler) payload1;
                TransportTarget target = (TransportTarget) payload2;
                String backendName = target.backendName;
                TransportEvent event = (TransportEvent) payload3;
                Logger logger = TransportScheduler.LOGGER;
                try {
                    EventBackend backend = scheduler.backendRegistry.get(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        new IllegalArgumentException(message);
                    } else {
                        TransportEvent decorated = ((DecoratingBackend) backend).decorate(event);
                        scheduler.guard.runCriticalSection(new PersistEventTask(scheduler, target, decorated, (byte) 0));
                    }
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                }
                return;
            }
            case 2: {
                ViewGroup container = (ViewGroup) payload1;
                View view = (View) payload2;
                AnimationInfo info = (AnimationInfo) payload3;
                container.endViewTransition(view);
                ((OperationCompleter) info.operation.completer).complete(info);
                return;
            }
            case 3: {
                DisplayTarget target = (DisplayTarget) payload1;
                Context context = (Context) payload2;
                Display display = (Display) payload3;
                try {
                    AtomicBoolean created = new AtomicBoolean(false);
                    MediaPresentation presentation = (MediaPresentation) DisplayUtils.presentations
                            .computeIfAbsent(target.key, new PresentationFactory(created, context, display, (byte) 0));
                    if (created.get()) {
                        DisplayUtils.scheduler.scheduleWithFixedDelay(
                                new TaskRunnable2(context, presentation, target, (byte) 4), 0L, 60L, TimeUnit.SECONDS);
                    } else {
                        DisplayUtils.showContent(context, presentation, target);
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("DISPLAY-UTILS", e.getMessage());
                }
                return;
            }
            case 4:
                DisplayUtils.showContent((Context) payload1, (MediaPresentation) payload2, (DisplayTarget) payload3);
                return;
            case 5: {
                EmojiFontLoader loader = (EmojiFontLoader) payload1;
                LoadCallback callback = (LoadCallback) payload2;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) payload3;
                try {
                    FontProviderConfig config = FontProviders.find(loader.context);
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontRequestLoader requestLoader = (FontRequestLoader) config.loader;
                    synchronized (requestLoader.lock) {
                        requestLoader.executor = executor;
                    }
                    ((MetadataLoader) config.loader).load(new LoaderCallback(callback, executor));
                } catch (Throwable e) {
                    callback.onFailed(e);
                    executor.shutdown();
                }
                return;
            }
            case 6: {
                FirebaseMessagingService service = (FirebaseMessagingService) payload1;
                Intent intent = (Intent) payload2;
                CompletionSource completion = (CompletionSource) payload3;
                try {
                    service.b(intent);
                } finally {
                    completion.setResult(null);
                }
                return;
            }
            case 7: {
                Context context = (Context) payload1;
                MediaPlayerImpl player = (MediaPlayerImpl) payload2;
                PlayerIdHolder playerId = (PlayerIdHolder) payload3;
                MetricsListener metricsListener = null;
                MediaMetricsManager manager = (MediaMetricsManager) context.getSystemService("media_metrics");
                if (manager != null) {
                    PlaybackSession session = manager.createPlaybackSession();
                    metricsListener = new MetricsListener(context, session);
                }
                if (metricsListener == null) {
                    MediaLog.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
                } else {
                    AnalyticsCollector collector = player.analyticsCollector;
                    collector.listeners.add(metricsListener);
                    LogSessionId sessionId = metricsListener.playbackSession.getSessionId();
                    synchronized (playerId) {
                        LogSessionIdHolder holder = playerId.logSessionIdHolder;
                        LogSessionId current = (LogSessionId) holder.logSessionId;
                        Checks.checkState(LogSessionIdUtils.isUnset(current));
                        holder.logSessionId = sessionId;
                    }
                }
                return;
            }
            case 8: {
                ImageLoader loader = (ImageLoader) payload1;
                JobLineImage image = (JobLineImage) payload2;
                ImageView view = (ImageView) payload3;
                Bitmap bitmap = AppUtils.decodeBitmap(800,
                        image.imageData = loader.repository.getImageData(image.imageId), 800);
                loader.handler.post(new ImageSetter(bitmap, view, (byte) 0));
                return;
            }
            case 9: {
                JobLineImagesActivity activity = (JobLineImagesActivity) payload1;
                JobLineImage image = (JobLineImage) payload2;
                ImageView view = (ImageView) payload3;
                Bitmap bitmap = AppUtils.decodeBitmap(800,
                        image.imageData = activity.database.getImageData(image.imageId), 800);
                activity.runOnUiThread(new ImageSetter(bitmap, view, (byte) 1));
                return;
            }
            case 10: {
                Activity activity = (JobLineImagesActivity) payload1;
                byte[] imageData = (byte[]) payload2;
                ImageView view = (ImageView) payload3;
                Bitmap bitmap = AppUtils.decodeBitmap(800, imageData, 800);
                activity.runOnUiThread(new ImageSetter(bitmap, view, (byte) 2));
                return;
            }
            case 11: {
                AtomicBoolean cancelled = (AtomicBoolean) payload1;
                FutureCompleterHandle completer = (FutureCompleterHandle) payload2;
                Action action = (Action) payload3;
                if (!cancelled.get()) {
                    try {
                        action.run();
                        completer.complete(null);
                    } catch (Throwable e) {
                        completer.completeExceptionally(e);
                    }
                }
                return;
            }
            case 12: {
                QueueUpdateTask task = (QueueUpdateTask) payload1;
                MediaQueue queue = (MediaQueue) payload2;
                MediaPeriodId readingPeriodId = (MediaPeriodId) payload3;
                AnalyticsCollector collector = task.collector;
                PeriodList periodIds = queue.getPeriodIds();
                SharedState tracker = collector.queueTracker;
                PlayerHandle player = collector.player;
                tracker.periodQueue = ImmutableSequence.copyOf(periodIds);
                if (!periodIds.isEmpty()) {
                    tracker.playingPeriod = (MediaPeriodId) periodIds.get(0);
                    tracker.readingPeriod = readingPeriodId;
                }
                if ((MediaPeriodId) tracker.currentPeriod == null) {
                    tracker.currentPeriod = SharedState.findCurrentPeriod(player,
                            (ImmutableSequence) tracker.periodQueue, (MediaPeriodId) tracker.playingPeriod,
                            (PeriodInfo) tracker.period);
                }
                tracker.updateTimelines(((MediaPlayerImpl) player).getCurrentTimeline());
                return;
            }
            case 13: {
                MediaPresentation presentation = (MediaPresentation) payload1;
                String url = (String) payload2;
                PlaybackCallback callback = (PlaybackCallback) payload3;
                try {
                    if (presentation.playerView == null) {
                        presentation.playerView = (PlayerView) presentation.findViewById(R.id.playerView);
                    }
                    if (presentation.player == null) {
                        Context context = presentation.getContext();
                        PlayerBuilder builder = new PlayerBuilder(context);
                        Checks.checkState(!builder.buildCalled);
                        builder.buildCalled = true;
                        MediaPlayerImpl created = presentation.player = new MediaPlayerImpl(builder);
                        presentation.playerView.setPlayer(created);
                    }
                    if (presentation.player != null && presentation.playerView != null && presentation.isShowing()) {
                        try {
                            if (presentation.player.isPlaying()) {
                                MediaPlayerImpl playing = presentation.player;
                                playing.verifyApplicationThread();
                                playing.stopInternal(null);
                                playing.currentCues = new CueList(PeriodList.EMPTY);
                            }
                            presentation.player.clearMediaItems();
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                        PlayableItem item = PlayableItem.fromUri(url);
                        presentation.player.setMediaItem(item);
                        presentation.player.prepare();
                        presentation.player.play();
                        presentation.playerView.setVisibility(View.VISIBLE);
                        MediaPlayerImpl player = presentation.player;
                        player.verifyApplicationThread();
                        player.updatePlayWhenReady(1, true);
                        try {
                            ImageView imageView = presentation.imageView;
                            if (imageView != null) {
                                imageView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                        if (presentation.playerView.isShown()) {
                            Log.e("MOVIE-ACTIVITY", "VIDEO:".concat(url));
                            MediaPlayerImpl shownPlayer = presentation.player;
                            VideoStateListener listener = new VideoStateListener(presentation, callback);
                            shownPlayer.listeners.add(listener);
                        }
                    } else {
                        SparseArray array = new SparseArray<>();
                        array.put(0, "X");
                        array.put(1, "Player Not Setup");
                        callback.onResult(array);
                    }
                } catch (Exception e) {
                    Log.e("MOVIE-ACTIVITY", "VIDEO:" + e.getMessage());
                    Log.e("SAMPLE-APP", e.getMessage());
                    callback.onError(e);
                }
                return;
            }
            case 14: {
                MqttForegroundService service = (MqttForegroundService) payload1;
                String topic = (String) payload2;
                String message = (String) payload3;
                try {
                    AppGlobals.requestManager.requestCache.clear();
                } catch (Throwable e1) {
                    try {
                        Log.e("MqttForegroundService", "Throwable in CleanNetRequests", e1);
                    } catch (Throwable e2) {
                        Log.e("MQTT_BROADCAST", e2.getMessage());
                        return;
                    }
                }
                try {
                    Intent intent = new Intent("MQTT_MESSAGE_RECEIVED");
                    intent.putExtra("topic", topic);
                    intent.putExtra("message", message);
                    intent.setPackage(service.getPackageName());
                    service.sendBroadcast(intent);
                    JsonObject json = JsonParsing.parse(message).getAsJsonObject();
                    // messages on the device topic and replies to pending requests go to the worker executor
                    if (topic == null || !topic.equals(service.deviceTopic)) {
                        boolean pendingReply = false;
                        try {
                            String id = JsonRecords.getStringOrEmpty(json, "ID");
                            pendingReply = !id.isEmpty() && service.pendingRequests.containsKey(id)
                                    && json.has("STATUS");
                        } catch (Throwable ignored) {
                        }
                        if (!pendingReply) {
                            if (json.has("URL") && json.has("PARAMS") && json.has("BODY") && json.has("DEVICE_ID")) {
                                Log.d("MQTT_MESSAGE", "Ignoring echoed trigger request envelope, ID="
                                        .concat(JsonRecords.getStringOrEmpty(json, "ID")));
                                return;
                            }
                            String action = JsonRecords.getStringOrEmpty(json, "ACTION");
                            String branch = JsonRecords.getStringOrEmpty(json, "BRANCH");
                            String company = JsonRecords.getStringOrEmpty(json, "CO");
                            String senderDevice = JsonRecords.getStringOrEmpty(json, "SENDER_DEVICE");
                            Log.d("MQTT_MESSAGE", message);
                            if (senderDevice.equalsIgnoreCase(AppGlobals.deviceId)) {
                                Log.d("MQTT_MESSAGE", "MY MESSAGE");
                                return;
                            }
                            boolean systemAction = action.equalsIgnoreCase("SIGNOUT")
                                    || action.equalsIgnoreCase("AUTHREQ") || action.equalsIgnoreCase("DEBOTP")
                                    || action.equalsIgnoreCase("USEROTP") || action.equalsIgnoreCase("OTP")
                                    || action.equalsIgnoreCase("APPUPDATE") || action.equalsIgnoreCase("TRIGGER");
                            boolean sameBranch = AppGlobals.company != null && !company.isEmpty()
                                    && company.equalsIgnoreCase(AppGlobals.company.companyCode)
                                    && branch.equalsIgnoreCase(AppGlobals.company.branchCode);
                            if (sameBranch || systemAction) {
                                service.messageRouter.route(json, topic);
                                return;
                            }
                            try {
                                if (AppGlobals.company != null && !branch.isEmpty()
                                        && !AppGlobals.company.branchCode.isEmpty()) {
                                    service.unsubscribeBranch(branch);
                                }
                            } catch (Exception e1) {
                                Log.w("MqttForegroundService", "Unsubscribe branch: " + e1.getMessage());
                            }
                            Log.e("MQTT_MESSAGE", "IN-VALID MESSAGE");
                            return;
                        }
                    }
                    service.messageExecutor.execute(new MqttMessageTask(service, message, (byte) 0));
                } catch (Throwable e) {
                    Log.e("MQTT_BROADCAST", e.getMessage());
                }
                return;
            }
            case 15: {
                MqttPublishCallback callback = (MqttPublishCallback) payload1;
                String topic = (String) payload2;
                String message = (String) payload3;
                AppGlobals.requestManager.publish(((MqttForegroundService) callback.service).mqttClient, topic, message);
                return;
            }
            case 16: {
                MqttStatusCallback callback = (MqttStatusCallback) payload1;
                String topic = (String) payload2;
                String message = (String) payload3;
                AppGlobals.requestManager.publish(((MqttForegroundService) callback.service).mqttClient, topic, message);
                return;
            }
            case 17: {
                MyAppActivity activity = (MyAppActivity) payload1;
                String version = (String) payload2;
                String mandatory = (String) payload3;
                HubDatabase database = HubDatabase.getInstance(activity.appContext);
                try {
                    String downloadUrl = "https://api.sample-vendor.example/V2/Local-Image/" + AppGlobals.appId
                            + "/APPAPK/" + AppGlobals.appId + "/" + version;
                    if ("Y".equalsIgnoreCase(mandatory)) {
                        activity.runOnUiThread(new ActivityTask(activity, downloadUrl, (byte) 19));
                    } else if (AppUtils.toInt(version.replaceAll("\\.", ""))
                            <= AppUtils.toInt(AppGlobals.appVersion.replaceAll("\\.", ""))) {
                        activity.runOnUiThread(new ActivityNotice(activity, (byte) 3));
                    } else {
                        ArrayList notes = database.getVersionNotes(AppGlobals.appId, version);
                        database.setSetting(101, version);
                        String title = "New Version Available: <b>" + version + "</b>";
                        activity.runOnUiThread(new UpdatePromptTask(activity, database, title, notes, downloadUrl,
                                (byte) 1));
                    }
                } catch (Throwable e) {
                    activity.runOnUiThread(new ActivityTask(activity, e, (byte) 20));
                }
                return;
            }
            case 18:
                ((SurfaceBinder) payload1).attach((SurfaceView) payload2, (SurfaceCallback) payload3);
                return;
            case 19: {
                Context context = (Context) payload1;
                ArrayList jobs = (ArrayList) payload2;
                String workName = (String) payload3;
                try {
                    HubDatabase.getInstance(context).savePrintJobs(jobs);
                    PrintWorkScheduler.enqueue(context, workName);
                    Log.i("SAMPLE-APP", "PRINTER: QUEUED PRINT JOBS");
                } catch (Exception e) {
                    Log.e("PRINT-WORKER", "Error saving/enqueueing print jobs", e);
                }
                return;
            }
            case 20:
                notifyExecuted();
                return;
            case 21:
                buildPriceHtml();
                return;
            case 22:
                bindFragmentViews();
                return;
            case 23:
                enqueueWork();
                return;
            case 24:
                runIfNotCancelled();
                return;
            default: {
                WorkOutcome outcome = (WorkOutcome) payload1;
                BooleanHolder needsReschedule = (BooleanHolder) payload2;
                WorkerWrapper wrapper = (WorkerWrapper) payload3;
                if (outcome instanceof FinishedOutcome) {
                    WorkResult result = ((FinishedOutcome) outcome).result;
                    WorkSpecDao workSpecDao = wrapper.workSpecDao;
                    String workSpecId = wrapper.workSpecId;
                    WorkState state = workSpecDao.getState(workSpecId);
                    ProgressDao progressDao = wrapper.workDatabase.v();
                    RoomDb.performBlocking(progressDao.database, false, true, new SqlStatementBlock(workSpecId, (byte) 8));
                    boolean reschedule = true;
                    if (state != null) {
                        if (state == WorkState.RUNNING) {
                            WorkSpec workSpec = wrapper.workSpec;
                            String description = wrapper.workDescription;
                            if (result instanceof SuccessResult) {
                                String tag = WorkerWrapperLog.TAG;
                                Log2.get().info(tag, "Worker result SUCCESS for ".concat(description));
                                if (workSpec.isPeriodic()) {
                                    wrapper.resetPeriodic();
                                } else {
                                    workSpecDao.setState(WorkState.SUCCEEDED, workSpecId);
                                    OutputData outputData = ((SuccessResult) result).outputData;
                                    RoomDb.performBlocking(workSpecDao.database, false, true,
                                            new OutputUpdateBlock(outputData, workSpecId, (byte) 10));
                                    long currentTimeMillis = System.currentTimeMillis();
                                    DependencyDao dependencyDao = wrapper.dependencyDao;
                                    // dependents that were only waiting on this work become enqueued
                                    for (String dependentId : (List<String>) dependencyDao.getDependents(workSpecId)) {
                                        if (workSpecDao.getState(dependentId) == WorkState.BLOCKED
                                                && (Boolean) RoomDb.performBlocking(dependencyDao.database, true, false,
                                                        new SqlStatementBlock(dependentId, (byte) 2))) {
                                            String dependentTag = WorkerWrapperLog.TAG;
                                            Log2.get().info(dependentTag,
                                                    "Setting status to enqueued for ".concat(dependentId));
                                            workSpecDao.setState(WorkState.ENQUEUED, dependentId);
                                            workSpecDao.setLastEnqueueTime(currentTimeMillis, dependentId);
                                            wrapper.unblockedIds.add(dependentId);
                                        }
                                    }
                                }
                                reschedule = false;
                            } else if (result instanceof RetryResult) {
                                String tag = WorkerWrapperLog.TAG;
                                Log2.get().info(tag, "Worker result RETRY for ".concat(description));
                                wrapper.reschedule(-256);
                            } else {
                                String tag = WorkerWrapperLog.TAG;
                                Log2.get().info(tag, "Worker result FAILURE for ".concat(description));
                                if (workSpec.isPeriodic()) {
                                    wrapper.resetPeriodic();
                                } else {
                                    wrapper.setFailed(result);
                                }
                                reschedule = false;
                            }
                        } else if (!state.isFinished()) {
                            wrapper.reschedule(-512);
                        } else {
                            reschedule = false;
                        }
                    } else {
                        reschedule = false;
                    }
                    needsReschedule.value = reschedule;
                } else if (outcome instanceof CancelledOutcome) {
                    wrapper.onWorkFinished(new FailureResult());
                    needsReschedule.value = false;
                } else if (outcome instanceof StoppedOutcome) {
                    needsReschedule.value = wrapper.resetWorkerStatus(((StoppedOutcome) outcome).stopReason);
                } else if (outcome instanceof InterruptedOutcome) {
                    boolean reset = false;
                    if (((InterruptedOutcome) outcome).reschedule) {
                        reset = wrapper.resetWorkerStatus(-256);
                    } else {
                        wrapper.onWorkFinished(new FailureResult());
                    }
                    needsReschedule.value = reset;
                } else {
                    WhenBranches.noMatch();
                }
                return;
            }
        }
    }

    public TaskRunnable2(Object first, Object second, Object third, byte taskType) {
        this.taskType = taskType;
        payload1 = first;
        payload2 = second;
        payload3 = third;
    }
}
