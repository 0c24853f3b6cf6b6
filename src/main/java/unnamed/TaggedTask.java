package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.solrinix.genservicedesk.view.NewJobLineActivity;
import com.solrinix.genservicedesk.view.NewTicketActivity;
import com.solrinix.genservicedesk.view.NewTimeSheetActivity;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

import org.xml.sax.InputSource;

/**
 * Shared callback implementation; {@code kind} selects which behaviour each method runs,
 * using {@code first} and {@code second} as its captured values.
 */
public final class TaggedTask implements ItemSelectListener, Task, ValueMapper, EventCallback, ObjectCallback, WriteErrorCallback, FirebaseInAppMessagingDisplay, StateObserver, FutureResolver, InstanceFactory, Scorer, Acceptor, CompletionCallback, FlaggedEventCallback, ResultListener5 {
    public final byte kind;
    public final Object first;
    public final Object second;

    /**
     * kind picks the branch in each method, and first and second must have the types that branch
     * casts them to, or a ClassCastException follows.
     */
    public TaggedTask(Object first, Object second, byte tag) {
        this.kind = tag;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onItemClick(int position) {
        switch (this.kind) {
            // The cast and the list lookup run before each try, so an out-of-range position or an
            // element of another type is thrown to the caller instead of being shown as an alert.
            case 21:
                CallbackDispatcher2 cbJob = (CallbackDispatcher2) first;
                List listJob = (List) second;
                NewJobLineActivity jobActivity = (NewJobLineActivity) cbJob.target;
                LineOfBusiness selected = (LineOfBusiness) listJob.get(position);
                try {
                    // A null pick or a blank code shows the alert and leaves the dialog open, so
                    // the user can choose again.
                    if (selected != null && !selected.code.isEmpty()) {
                        jobActivity.jobLine.billCode = selected.code;
                        jobActivity.jobLine.billDescription = selected.description;
                        jobActivity.dialog.dismiss();
                        return;
                    }
                    // Loading is turned off before the alert so the progress indicator does not
                    // stay visible behind it.
                    jobActivity.dialogs.showStatus("", false);
                    jobActivity.dialogs.showError("Invalid Record!!");
                    return;
                } catch (Exception err) {
                    jobActivity.dialogs.showStatus("", false);
                    jobActivity.dialogs.showError(err.getMessage());
                    return;
                }
            case 22:
                EventHandler codeHandler = (EventHandler) first;
                List listCode = (List) second;
                NewTicketActivity ticketCode = (NewTicketActivity) codeHandler.target;
                CodeMaster pick = (CodeMaster) listCode.get(position);
                try {
                    if (pick == null || pick.code.isEmpty()) {
                        ticketCode.dialogs.showStatus("", false);
                        ticketCode.dialogs.showError("Invalid Record!!");
                        return;
                    }
                    // A type outside these cases changes no ticket field, but the dialog is still
                    // dismissed.
                    switch (pick.codeType) {
                        case "SVMTYP":
                            ticketCode.ticket.typeCode = pick.code;
                            ticketCode.ticket.typeName = pick.description;
                            break;
                        case "SVMLOB":
                            ticketCode.ticket.lobCode = pick.code;
                            ticketCode.ticket.lobName = pick.description;
                            break;
                        case "SVMSTS":
                            ticketCode.ticket.statusCode = pick.code;
                            ticketCode.ticket.statusName = pick.description;
                            break;
                        // For this type only the code is stored; the ticket keeps no name for it.
                        case "SVMLOG":
                            ticketCode.ticket.logCode = pick.code;
                            break;
                    }
                    ticketCode.alertDialog.dismiss();
                    return;
                } catch (Exception err) {
                    ticketCode.dialogs.showStatus("", false);
                    ticketCode.dialogs.showError(err.getMessage());
                    return;
                }
            case 23:
                CallbackDispatcher5 cbTicket = (CallbackDispatcher5) first;
                List listTicket = (List) second;
                NewTicketActivity ticketLob = (NewTicketActivity) cbTicket.target;
                LineOfBusiness pickLob = (LineOfBusiness) listTicket.get(position);
                try {
                    if (pickLob == null || pickLob.code.isEmpty()) {
                        ticketLob.dialogs.showStatus("", false);
                        ticketLob.dialogs.showError("Invalid Record!!");
                        return;
                    }
                    ticketLob.ticket.lobCode = pickLob.code;
                    ticketLob.ticket.lobName = pickLob.description;
                    ticketLob.alertDialog.dismiss();
                    return;
                } catch (Exception err) {
                    ticketLob.dialogs.showStatus("", false);
                    ticketLob.dialogs.showError(err.getMessage());
                    return;
                }
            case 24:
                MultiCallbackHandler tsCode = (MultiCallbackHandler) first;
                List listTs = (List) second;
                NewTimeSheetActivity tsActivity = (NewTimeSheetActivity) tsCode.target;
                CodeMaster tsPick = (CodeMaster) listTs.get(position);
                try {
                    if (tsPick == null || tsPick.code.isEmpty()) {
                        tsActivity.dialogs.showStatus("", false);
                        tsActivity.dialogs.showError("Invalid Record!!");
                        return;
                    }
                    // The time sheet task takes only these two types; any other type is ignored,
                    // and the dialog still closes.
                    switch (tsPick.codeType) {
                        case "SVMTYP":
                            tsActivity.task.jobTypeCode = tsPick.code;
                            tsActivity.task.jobTypeName = tsPick.description;
                            break;
                        case "SVMLOB":
                            tsActivity.task.lobCode = tsPick.code;
                            tsActivity.task.lobName = tsPick.description;
                            break;
                    }
                    tsActivity.dialog.dismiss();
                    return;
                } catch (Exception err) {
                    tsActivity.dialogs.showStatus("", false);
                    tsActivity.dialogs.showError(err.getMessage());
                    return;
                }
            default:
                CallbackDispatcher2 cb = (CallbackDispatcher2) first;
                List list = (List) second;
                NewTimeSheetActivity activity = (NewTimeSheetActivity) cb.target;
                LineOfBusiness pickItem = (LineOfBusiness) list.get(position);
                try {
                    if (pickItem == null || pickItem.code.isEmpty()) {
                        activity.dialogs.showStatus("", false);
                        activity.dialogs.showError("Invalid Record!!");
                    } else {
                        activity.task.lobCode = pickItem.code;
                        activity.task.lobName = pickItem.description;
                        activity.dialog.dismiss();
                    }
                } catch (Exception ex) {
                    activity.dialogs.showStatus("", false);
                    activity.dialogs.showError(ex.getMessage());
                }
        }
    }

    @Override
    public void accept(Object target) {
        ResultHolder holder = (ResultHolder) this.first;
        CallbackContext callbackContext = (CallbackContext) this.second;
        ((ResultReceiver) target).receive(holder.windowIndex, holder.periodId, callbackContext);
    }

    @Override
    public Object apply(Object value) {
        switch (this.kind) {
            case 9:
                Result2 inner = (Result2) this.first;
                Impression newImpression = (Impression) this.second;
                ImpressionList list = (ImpressionList) value;
                inner.getClass();
                AbstractWrapper builder = ImpressionList.builderFrom(list);
                builder.ensureMutable();
                ((ImpressionList) builder.instance).addImpression(newImpression);
                ImpressionList appended = (ImpressionList) builder.build();
                AppInfo appInfo = inner.appInfo;
                appInfo.getClass();
                ActionTask firstOp = new ActionTask(appInfo, appended, (byte) 15);
                ActionChain secondOp = new ActionChain(firstOp, (byte) 1);
                return secondOp.andThen(new DeferredAssignTask(inner, appended, (byte) 0));
            case 10:
                Result2 filter = (Result2) this.first;
                HashSet dismissed = (HashSet) this.second;
                ImpressionList allImpressions = (ImpressionList) value;
                filter.getClass();
                HeadlessLog.debug("Existing impressions: " + allImpressions.toString());
                AbstractWrapper clean = ImpressionList.newBuilder();
                // Only impressions whose id is not in the dismissed set are copied; an empty set
                // keeps every impression, and a list of only dismissed ids gives an empty list.
                for (Impression existing : (Iterable<Impression>) allImpressions.getImpressions()) {
                    if (!dismissed.contains(existing.getId())) {
                        clean.ensureMutable();
                        ((ImpressionList) clean.instance).addImpression(existing);
                    }
                }
                ImpressionList finalList = (ImpressionList) clean.build();
                HeadlessLog.debug("New cleared impression list: " + finalList.toString());
                AppInfo appInfo2 = filter.appInfo;
                appInfo2.getClass();
                ActionTask action2 = new ActionTask(appInfo2, finalList, (byte) 15);
                ActionChain chain2 = new ActionChain(action2, (byte) 1);
                return chain2.andThen(new DeferredAssignTask(filter, finalList, (byte) 1));
            case 11:
                FetchConfig fetch = (FetchConfig) this.first;
                ChainedFetch chain = (ChainedFetch) this.second;
                ImpressionList dismissedList = (ImpressionList) value;
                // With data collection disabled, no request is sent, and the result is a campaign
                // whose cache expiration is 1.
                boolean dataCollectionEnabled = fetch.dataCollection.isEnabled();
                Converter campaignChain;
                if (dataCollectionEnabled) {
                    final MultiRoleHandler wrapper = new MultiRoleHandler((byte) 13);
                    final ChainedFetch transform = new ChainedFetch(chain, wrapper, (byte) 0);
                    // Kind 13 builds and sends the fetch request using the current
                    // dismissed-impression list.
                    TaggedTask task = new TaggedTask(fetch, dismissedList, (byte) 13);
                    Pipeline pipeline = new Pipeline(transform, task, (byte) 1);
                    AbstractWrapper wrapperBuilder = Campaign.newBuilder();
                    wrapperBuilder.ensureMutable();
                    ((Campaign) wrapperBuilder.instance).setCacheExpiration(1L);
                    ValueSource cached = Converter.of((Campaign) wrapperBuilder.build());
                    ChainedFetch cachedChain = new ChainedFetch(pipeline, cached, (byte) 2);
                    StepHandler fetchWrapper = new StepHandler((byte) 13);
                    Transform fromCache = new Transform(cachedChain, fetchWrapper, ExecutorPool.background);
                    FetchStep fetchStep = new FetchStep(fetch, (byte) 0);
                    Transform withCached = new Transform(fromCache, fetchStep, ExecutorPool.background);
                    Store store = fetch.store;
                    store.getClass();
                    Step preFetch = new Step(store, (byte) 6);
                    Transform step1 = new Transform(withCached, preFetch, ExecutorPool.background);
                    ApiClient2 apiClient = fetch.apiClient;
                    apiClient.getClass();
                    Step postFetch = new Step(apiClient, (byte) 7);
                    Transform step2 = new Transform(step1, postFetch, ExecutorPool.background);
                    MultiRoleHandler multi = new MultiRoleHandler((byte) 14);
                    Transform step3 = new Transform(step2, ExecutorPool.background, multi);
                    EmptySource converter = EmptySource.INSTANCE;
                    Wrapper fallback = new Wrapper(converter, (byte) 2);
                    campaignChain = new Pipeline(step3, fallback, (byte) 2);
                } else {
                    HeadlessLog.info("Automatic data collection is disabled, not attempting campaign fetch from service.");
                    AbstractWrapper builder2 = Campaign.newBuilder();
                    builder2.ensureMutable();
                    ((Campaign) builder2.instance).setCacheExpiration(1L);
                    campaignChain = Converter.of((Campaign) builder2.build());
                }
                return campaignChain;
            case 13:
                FetchConfig config = (FetchConfig) this.first;
                ImpressionList impressionList = (ImpressionList) this.second;
                Operation stub = (Operation) value;
                AppDependencies deps = config.dependencies;
                deps.getClass();
                HeadlessLog.info("Fetching campaigns from service.");
                ApplicationHolder appDeps = deps.installer;
                appDeps.getClass();
                try {
                    AppInitializer.initialize(appDeps.context);
                } catch (LoadException | InitException app) {
                    app.printStackTrace();
                }
                ProviderRef channelRef = (ProviderRef) deps.stubProvider.get();
                AbstractWrapper fetchBuilder = FetchRequest.newBuilder();
                AppInstance appInstance = deps.app;
                appInstance.ensureActive();
                String appName = appInstance.options.appName;
                fetchBuilder.ensureMutable();
                ((FetchRequest) fetchBuilder.instance).setAppName(appName);
                ItemList impressions = impressionList.getImpressions();
                fetchBuilder.ensureMutable();
                ((FetchRequest) fetchBuilder.instance).setImpressions(impressions);
                AbstractWrapper clientBuilder = ClientInfo.newBuilder();
                // The SDK level is sent as a decimal string, for example "33".
                String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
                clientBuilder.ensureMutable();
                ((ClientInfo) clientBuilder.instance).setSdkVersion(sdkVersion);
                String locale = Locale.getDefault().toString();
                clientBuilder.ensureMutable();
                ((ClientInfo) clientBuilder.instance).setLocale(locale);
                String tz = TimeZone.getDefault().getID();
                clientBuilder.ensureMutable();
                ((ClientInfo) clientBuilder.instance).setTimeZone(tz);
                Context context = deps.context;
                String pkgVersion = null;
                try {
                    PackageManager pm = context.getPackageManager();
                    pkgVersion = pm.getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException ex) {
                    Log.e("FIAM.Headless", "Error finding versionName : " + ex.getMessage());
                }
                // versionName may be null or empty, or stay null after a lookup failure; in those
                // cases the app version field is not set.
                if (!TextUtils.isEmpty(pkgVersion)) {
                    clientBuilder.ensureMutable();
                    ((ClientInfo) clientBuilder.instance).setAppVersion(pkgVersion);
                }
                ClientInfo clientInfo = (ClientInfo) clientBuilder.build();
                fetchBuilder.ensureMutable();
                ((FetchRequest) fetchBuilder.instance).setClientInfo(clientInfo);
                AbstractWrapper appBuilder = AppRequest.newBuilder();
                AppInstance fbApp = deps.app;
                fbApp.ensureActive();
                String projectId = fbApp.options.projectId;
                appBuilder.ensureMutable();
                ((AppRequest) appBuilder.instance).setProjectId(projectId);
                String channel3pId = stub.id;
                appBuilder.ensureMutable();
                ((AppRequest) appBuilder.instance).setChannelId(channel3pId);
                String appLanguage = stub.token.value;
                appBuilder.ensureMutable();
                ((AppRequest) appBuilder.instance).setLanguage(appLanguage);
                AppRequest appRequest = (AppRequest) appBuilder.build();
                fetchBuilder.ensureMutable();
                ((FetchRequest) fetchBuilder.instance).setAppRequest(appRequest);
                FetchRequest request = (FetchRequest) fetchBuilder.build();
                ProviderHolder channel = channelRef.stub;
                TimeUnit seconds = TimeUnit.MILLISECONDS;
                ChannelBase channelBase = channel.channel;
                RequestOptions options = channel.options;
                Objects.requireNonNull(seconds, "units");
                // The deadline is 30000 milliseconds, which is 30 seconds or 30000000000
                // nanoseconds once converted.
                DelayCalculator2 delay = new DelayCalculator2(seconds.toNanos(30000L));
                Settings settings = RequestOptions.toBuilder(options);
                settings.deadline = delay;
                RequestOptions sentBuilder = new RequestOptions(settings);
                CallbackTarget rpc = ServingMethods.fetchMethod;
                if (rpc == null) {
                    // Lazy initialisation under the class lock: the second read of fetchMethod
                    // inside the block stops two threads from both building the method descriptor.
                    synchronized (ServingMethods.class) {
                        rpc = ServingMethods.fetchMethod;
                        if (rpc == null) {
                            FetchRequest requestProto = FetchRequest.getDefaultInstance();
                            ExtensionRegistryProvider registry = ProviderRegistry.registry;
                            MessageCodec marshInBox = new MessageCodec(requestProto);
                            Campaign responseProto = Campaign.getDefaultInstance();
                            MessageCodec marshOutBox = new MessageCodec(responseProto);
                            rpc = ServingMethods.fetchMethod = new CallbackTarget("google.internal.firebase.inappmessaging.v1.sdkserving.InAppMessagingSdkServing/FetchEligibleCampaigns", marshInBox, marshOutBox);
                        }
                    }
                }
                Logger log = Log2.logger;
                Scheduler scheduler = new Scheduler();
                // The blocking threading option and the local scheduler as executor make the
                // call's callbacks run on this thread inside waitAndDrain.
                Settings hookSettings = RequestOptions.toBuilder(sentBuilder.withOption(Log2.threadingKey, ThreadMode.BLOCKING));
                hookSettings.executor = scheduler;
                RpcCall call = channelBase.newCall(rpc, new RequestOptions(hookSettings));
                // Blocking unary call: drain the scheduler on this thread until the response arrives.
                boolean didInterrupt = false;
                Object message;
                try {
                    ClientCallFuture callFuture = Log2.startCall(call, request);
                    while (!callFuture.isDone()) {
                        try {
                            scheduler.waitAndDrain();
                        } catch (InterruptedException e2) {
                            didInterrupt = true;
                            call.cancel("Thread interrupted", e2);
                        }
                    }
                    scheduler.shutdown();
                    message = Log2.getResult(callFuture);
                } catch (RuntimeException | Error e5) {
                    // cancelAndThrow always throws
                    Log2.cancelAndThrow(call, e5);
                    throw null;
                } finally {
                    // An interrupt caught while waiting is re-asserted here, so callers still see
                    // the thread's interrupted status after the blocking call returns or throws.
                    if (didInterrupt) {
                        Thread.currentThread().interrupt();
                    }
                }
                Campaign campaign = (Campaign) message;
                // A fetched campaign is returned as is only when its cache expiration lies between
                // one minute (60000 ms) and three days (259200000 ms) from now; any other value,
                // including zero or a past time, is replaced below.
                if (campaign.getCacheExpiration() >= System.currentTimeMillis() + 60000 && campaign.getCacheExpiration() <= System.currentTimeMillis() + 259200000) {
                    return campaign;
                }
                AbstractWrapper campaignBuilder = (AbstractWrapper) campaign.dynamicMethod(5);
                campaignBuilder.mergeFrom(campaign);
                AbstractWrapper builder3 = (CampaignBuilder) campaignBuilder;
                // Out-of-range expirations are reset to one day ahead: with now = 1000000 ms this
                // stores 1000000 + 86400000 = 87400000.
                long cacheEnd = System.currentTimeMillis() + 86400000;
                builder3.ensureMutable();
                ((Campaign) builder3.instance).setCacheExpiration(cacheEnd);
                return (Campaign) builder3.build();
            default:
                Preferences pref = (Preferences) this.first;
                LimiterConfig limiterConfig = (LimiterConfig) this.second;
                LimiterState dateState = (LimiterState) value;
                AbstractWrapper dateBuilder = LimiterState.builderFrom(dateState);
                dateBuilder.ensureMutable();
                ((LimiterState) dateBuilder.instance).clearStartTime();
                // Each call adds one to the stored count and clears the start time; a count of 4
                // is stored as 5.
                long incremented = dateState.getCount() + 1;
                dateBuilder.ensureMutable();
                ((LimiterState) dateBuilder.instance).setCount(incremented);
                LimiterState updatedDate = (LimiterState) dateBuilder.build();
                AbstractWrapper prefBuilder = Preferences.builderFrom(pref);
                limiterConfig.getClass();
                prefBuilder.ensureMutable();
                Map map = ((Preferences) prefBuilder.instance).getMutableLimits();
                // The updated state replaces any earlier entry under this key, so the limits map
                // holds one state per limiter key.
                map.put("APP_FOREGROUND_ONE_PER_DAY_LIMITER_KEY", updatedDate);
                return (Preferences) prefBuilder.build();
        }
    }

    @Override
    public void invoke(Object builder) {
        SyncRecord entry = (SyncRecord) this.first;
        CallbackContext cbCtx = (CallbackContext) this.second;
        ChangeBuilder changeBuilder = (ChangeBuilder) builder;
        changeBuilder.getClass();
        Handle ref = entry.handle;
        // Without a handle, no pending format is recorded for this event.
        if (ref != null) {
            FormatInfo fmt = cbCtx.format;
            fmt.getClass();
            int op = cbCtx.selectionReason;
            String cachedRef = changeBuilder.sessions.sessionIdFor(entry.source, ref);
            TypedHolder holder = new TypedHolder(fmt, op, cachedRef, (byte) 10);
            // Track type 0 and track type 2 both write the pending video format; other track types
            // leave all three fields unchanged.
            switch (cbCtx.trackType) {
                case 3:
                    changeBuilder.pendingTextFormat = holder;
                    break;
                case 2:
                    changeBuilder.pendingVideoFormat = holder;
                    break;
                case 1:
                    changeBuilder.pendingAudioFormat = holder;
                    break;
                case 0:
                    changeBuilder.pendingVideoFormat = holder;
                    break;
            }
        }
    }

    @Override
    public int score(Object item) {
        Context ctx = (Context) this.first;
        FormatInfo fmtInfo = (FormatInfo) this.second;
        TextSegmentCheck textCheck = (TextSegmentCheck) item;
        String token = textCheck.mimeType;
        // A score of 1 needs a MIME type match, either direct or through the alternative MIME
        // type, plus a supported, seamless format; anything else scores 0.
        if (token.equals(fmtInfo.sampleMimeType) || token.equals(Hashing.alternativeMimeType(fmtInfo))) {
            return textCheck.isFormatSupported(ctx, fmtInfo, false) && textCheck.isSeamless(fmtInfo) ? 1 : 0;
        }
        return 0;
    }

    @Override
    public void onResult(Provider2 prov) {
        switch (this.kind) {
            // Both listeners get the same provider, first then second; if the first throws, the
            // second is not called.
            case 26:
                ResultListener5 first = (ResultListener5) this.first;
                ResultListener5 second = (ResultListener5) this.second;
                first.onResult(prov);
                second.onResult(prov);
                break;
            default:
                SessionConfig sessionConfig = (SessionConfig) this.first;
                SelectorHolder filterSelector = (SelectorHolder) this.second;
                // The new session and the reset of pending happen under the config's lock, so
                // items queued before the session existed are handed over once and then cleared.
                if (sessionConfig.delegate != SessionConfig.UNSET) {
                    SessionBridge bridge = (SessionBridge) prov.get();
                    OrderedSession selectedSession = bridge.open(filterSelector);
                    sessionConfig.delegate = selectedSession;
                    // Locking the config object orders this drain against other code that locks
                    // the same object.
                    synchronized (sessionConfig) {
                        if (!((HashSet) sessionConfig.pending).isEmpty()) {
                            selectedSession.addAll((HashSet) sessionConfig.pending);
                            sessionConfig.pending = new HashSet();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void displayMessage(ServiceInfo campaignMetadata, DisplayTarget callbacks) {
        DisplayHolder displayHolder = (DisplayHolder) this.first;
        Activity triggeredActivity = (Activity) this.second;
        // Only one message is shown at a time; a second trigger while one is active is logged and
        // dropped.
        if (displayHolder.activeMessage == null) {
            displayHolder.displayConfig.getClass();
            displayHolder.activeMessage = campaignMetadata;
            displayHolder.callbacks = callbacks;
            displayHolder.show(triggeredActivity);
        } else {
            Diagnostics.log("Active FIAM exists. Skipping trigger");
        }
    }

    @Override
    public void subscribe(Object pub, NsSubscriber streamSub) {
        RxHolder holder = (RxHolder) this.first;
        ContextHolder ctxHolder = (ContextHolder) this.second;
        Observer builder = (Observer) pub;
        // The entry ties the stream subscriber to the holder's events before it is registered with
        // the builder.
        SubscriberEntry entry = new SubscriberEntry(streamSub, holder.events);
        ((ChangeBuilder) builder).onEvents(ctxHolder, entry);
    }

    @Override
    public Object startForeground(ForegroundEntry entry) {
        Executor execCtx = (Executor) this.first;
        ForegroundNotifier fgNotifier = (ForegroundNotifier) this.second;
        // The same flag goes to the cancellation listener and to the task on the executor, so both
        // see one shared started state.
        AtomicBoolean started = new AtomicBoolean(false);
        ForegroundFlag flag = new ForegroundFlag(started, (byte) 0);
        FutureHolder guard = entry.cancellation;
        if (guard != null) {
            // A cancellation listener is added only when the entry carries a cancellation holder;
            // with none, only the executor task receives the flag.
            guard.addListener(flag, Direct.INSTANCE);
        }
        ForegroundTask setFg = new ForegroundTask(started, entry, fgNotifier, (byte) 11);
        execCtx.execute(setFg);
        // The returned string is a fixed label; any real outcome is reported through the notifier
        // passed to the task.
        return "setForegroundAsync";
    }

    @Override
    public void onWriteFailure(RabbitConnection connection, IOException error) {
        ReentrantLock lock = (ReentrantLock) this.first;
        ThreadFactory factory = (ThreadFactory) this.second;
        // tryLock means at most one thread at a time is being started to handle a write failure;
        // if the lock is busy, no thread starts, but the error is still rethrown.
        if (lock.tryLock()) {
            try {
                WriteFailureTask errorTask = new WriteFailureTask(connection, error, (byte) 9);
                Thread thr = factory.newThread(errorTask);
                thr.setName("RabbitMQ Error On Write Thread");
                thr.start();
            } finally {
                // The lock is held only while the thread is created and started, not while the
                // failure task runs.
                lock.unlock();
            }
        }
        // The IOException is always rethrown unchanged, whether or not a handler thread was
        // started.
        throw sneakyThrow(error);
    }

    public ValueBlock parseDocument(DocumentContext ctx) throws IOException, ParseFailure {
        switch (this.kind) {
            case 16:
                ValueBlock block;
                KeySet objRef = (KeySet) this.first;
                Options withOpts = (Options) this.second;
                SaxState state = ctx.newState();
                KeySet resolved = objRef != null ? objRef : KeySet.DEFAULT;
                ValueKind docType = ValueKind.DOCUMENT_TYPE;
                Options perType = (Options) resolved.byKind.get(docType);
                // Options are chosen in this order: the per-document-type entry of the key set,
                // then the options in second, then the schema defaults. A null key set falls back
                // to KeySet.DEFAULT.
                Options finalOpts = perType != null ? perType : withOpts != null ? withOpts : AnyTypeSchema.DEFAULT_OPTIONS;
                if (finalOpts.wrapRoot) {
                    // With wrapRoot set, the root is pushed as a wrapped context at depth 0
                    // instead of starting a plain document.
                    state.push(SaxState.wrap(state.context, false), 0);
                } else {
                    state.begin();
                }
                state.read(finalOpts, true);
                block = state.builder.build();
                state.finish();
                return block;
            default:
                // Parses the XML text held in first with the options held in second.
                String xmlText = (String) this.first;
                Options readerOpts = (Options) this.second;
                // try-with-resources closes the reader whether parsing succeeds or throws.
                try (Reader reader = new StringReader(xmlText)) {
                    SaxState parsed = DocumentContext.loader(null).open(ctx, new InputSource(reader), null);
                    DocumentContext.applyOptions(parsed, readerOpts, null);
                    ValueBlock result = parsed.builder.build();
                    parsed.finish();
                    return result;
                }
        }
    }

    @Override
    public void handleIntent(ServiceRecord usFrom) {
        ((FirebaseMessagingService) this.first).a((Intent) this.second);
    }

    @Override
    public Object provide(ServiceHolder from) {
        switch (this.kind) {
            case 2:
                TracedCall traced = (TracedCall) this.second;
                String sectionTag = (String) this.first;
                try {
                    Trace.beginSection(sectionTag);
                    // endSection runs in finally, so the trace section is closed even when provide
                    // throws, keeping begin and end paired on this thread.
                    return traced.factory.provide(from);
                } finally {
                    Trace.endSection();
                }
            default:
                ProviderInfo prov = (ProviderInfo) this.second;
                Context appCtx = (Context) from.get(Context.class);
                String version = prov.extractVersion(appCtx);
                String sdkName = (String) this.first;
                return new RegistryEntry(sdkName, version);
        }
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 18:
                CacheHolder holder = (CacheHolder) this.first;
                TypedWrapper2 ctCampaign = (TypedWrapper2) this.second;
                // The state built with offset 0 replaces whatever pending value the holder had.
                holder.pending.set(holder.buildState(ctCampaign, holder.flags, 0));
                break;
            case 1:
                ((Holder) this.first).cached = (Campaign) this.second;
                break;
            case 5:
                ContextState ctx = (ContextState) this.first;
                JobResult jobResult = (JobResult) this.second;
                MessageEvents fiamJobs = (MessageEvents) ctx.callbacks;
                ServiceInfo capInfo5 = (ServiceInfo) ctx.message;
                fiamJobs.getClass();
                // Test messages skip the success task and impression logging.
                if (!capInfo5.metadata.testMessage) {
                    TaskSource core5 = (TaskSource) fiamJobs.taskSource;
                    core5.currentTask().onSuccess(fiamJobs.executor, new Worker(fiamJobs, capInfo5, jobResult, (byte) 7));
                }
                Iterator actionIterator = fiamJobs.listeners.actionListeners.values().iterator();
                if (actionIterator.hasNext()) {
                    throw HashUtils.unexpected(actionIterator);
                }
                break;
            case 6:
                ContextState dismissCtx = (ContextState) this.first;
                DismissReason dismissResult = (DismissReason) this.second;
                MessageEvents fiamDismiss = (MessageEvents) dismissCtx.callbacks;
                ServiceInfo capInfo6 = (ServiceInfo) dismissCtx.message;
                fiamDismiss.getClass();
                // For test messages the dismiss event is neither queued nor logged.
                if (!capInfo6.metadata.testMessage) {
                    TaskSource core6 = (TaskSource) fiamDismiss.taskSource;
                    core6.currentTask().onSuccess(fiamDismiss.executor, new Worker(fiamDismiss, capInfo6, dismissResult, (byte) 8));
                    fiamDismiss.logEvent(capInfo6, "fiam_dismiss", false);
                }
                Iterator dismissIterator = fiamDismiss.listeners.dismissListeners.values().iterator();
                if (dismissIterator.hasNext()) {
                    throw HashUtils.unexpected(dismissIterator);
                }
                break;
            default:
                ReferenceHolder refHolder = (ReferenceHolder) this.first;
                Preferences oneShot = (Preferences) this.second;
                refHolder.getClass();
                refHolder.cache = Converter.of(oneShot);
                break;
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
