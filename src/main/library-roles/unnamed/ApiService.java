// Members of unnamed.ApiService that serve copied library internals (OkHttp's exchange and disk cache, ExoPlayer's playback and track output, Firebase Messaging's auto-init and settings, Guava's toString helper and sequential executor, RxJava's switch-if-empty observer); kept as written, not built.
// from class header (the kept header implements nothing: Callback2 and Stream2 are the RxJava/ExoPlayer copies)
public final class ApiService implements Callback2, Stream2 {
// from ApiService(LegacyBarcodeScanner, SessionConfig, FeatureVersion[], boolean), kind 14
    public ApiService(LegacyBarcodeScanner legacyBarcodeScanner, SessionConfig sessionConfig, FeatureVersion[] array, boolean bl) {
        this.kind = 14;
        this.tertiary = legacyBarcodeScanner;
        this.primary = sessionConfig;
        this.secondary = array;
        this.active = bl;
    }
// from ApiService(Context, Looper, Looper, SurfaceListener), kind 0
    /**
     * Player and effects work get separate handlers on their own loopers.
     */
    public ApiService(Context context, Looper playerLooper, Looper effectsLooper, SurfaceListener videoFrameMetadataListener) {
        this.kind = 0;
        this.primary = context.getApplicationContext();
        this.tertiary = new Dispatcher3(new Handler(playerLooper, null));
        this.secondary = new PrinterReceiver(this, new Dispatcher3(new Handler(effectsLooper, null)), videoFrameMetadataListener);
    }
// from ApiService(FirebaseMessaging, TaskSource), kind 3
    public ApiService(FirebaseMessaging firebaseMessaging, TaskSource taskSource) {
        this.kind = 3;
        this.tertiary = firebaseMessaging;
        this.primary = taskSource;
    }
// from ApiService(DiskCache, DiskEditor), kind 1
    /**
     * secondary stays null for a readable entry. Otherwise it holds one written flag, or none when
     * the cache's hasValue is false.
     */
    public ApiService(DiskCache diskCache, DiskEditor diskEditor) {
        this.kind = 1;
        this.tertiary = diskCache;
        this.primary = diskEditor;
        this.secondary = diskEditor.readable ? null : new boolean[diskCache.hasValue ? 1 : 0];
    }
// from ApiService(Stream2, Listener) kind 12, ApiService(String) kind 5
    public ApiService(Stream2 stream2, Listener listener) {
        this.kind = 12;
        this.primary = stream2;
        this.secondary = listener;
        this.tertiary = new SparseArray();
    }

    /**
     * secondary is the fixed head and tertiary the moving tail of the entry list.
     */
    public ApiService(String string) {
        this.kind = 5;
        this.secondary = new PickerCallback2((byte)18);
        this.tertiary = this.secondary;
        this.active = false;
        this.primary = string;
    }
// from constructors of kinds 2, 10, 11, 15, 7 and completeWithError
    /**
     * getClass rejects a null route here.
     */
    public ApiService(ClientFactory clientFactory, Route route, HttpEngine httpEngine) {
        this.kind = 2;
        route.getClass();
        this.primary = clientFactory;
        this.secondary = route;
        this.tertiary = httpEngine;
    }

    public ApiService(SessionConfig sessionConfig, Target target) {
        this.kind = 10;
        this.tertiary = new Holder(this, (byte)3);
        this.secondary = sessionConfig;
        this.primary = target;
    }

    /**
     * A null Boolean counts as false. Without an audio manager, or when bl is true, every field
     * stays null and active is false.
     */
    public ApiService(Context context, Runnable runnable, Boolean bl) {
        AudioManager audioManager;
        this.kind = 11;
        audioManager = context == null ? null : AudioUtil.getAudioManager(context);
        if (audioManager == null || bl != null && bl.booleanValue()) {
            this.primary = null;
            this.active = false;
            this.secondary = null;
            this.tertiary = null;
            return;
        }
        Spatializer spatializer = audioManager.getSpatializer();
        this.primary = spatializer;
        this.active = spatializer.getImmersiveAudioLevel() != 0;
        // Needs a Looper on the calling thread; requireNonNull throws otherwise.
        Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
        this.secondary = handler;
        SpatializerStateListener spatializerStateListener = new SpatializerStateListener(runnable);
        this.tertiary = spatializerStateListener;
        StateListener stateListener = new StateListener(handler, (byte)0);
        spatializer.addOnSpatializerStateChangedListener(stateListener, spatializerStateListener);
    }

    /**
     * The key must be non-empty; Preconditions.checkNotEmpty checks it.
     */
    public ApiService(SettingsManager settingsManager, String string) {
        this.kind = 15;
        this.tertiary = settingsManager;
        Preconditions.checkNotEmpty(string);
        this.primary = string;
    }

    /**
     * active starts true until the first onNext.
     */
    public ApiService(Callback2 callback2, Pool pool) {
        this.kind = 7;
        this.primary = callback2;
        this.secondary = pool;
        this.active = true;
        this.tertiary = new AtomicDisposable((byte)3);
    }

    /**
     * Bit 4 of n suppresses the response side and bit 8 the request side; a set bit turns that
     * flag off. With n = 4, responseFlag = 0 and requestFlag = 1. bl then routes each remaining
     * flag to either the first pair or the last pair of messageDone arguments.
     */
    public static IOException completeWithError(ApiService exchange, boolean bl, IOException iOException, int n) {
        int responseFlag = (n & 4) != 0 ? 0 : 1;
        int requestFlag = (n & 8) != 0 ? 0 : 1;
        if (iOException != null) {
            exchange.notifyFailure(iOException);
        }
        if (requestFlag != 0) {
            CallEventListener listener = ((ClientFactory)exchange.primary).eventListener;
            // getClass only forces a NullPointerException when no event listener is set; both
            // branches do the same.
            if (iOException != null) {
                listener.getClass();
            } else {
                listener.getClass();
            }
        }
        if (responseFlag != 0) {
            CallEventListener listener = ((ClientFactory)exchange.primary).eventListener;
            if (iOException != null) {
                listener.getClass();
            } else {
                listener.getClass();
            }
        }
        return ((ClientFactory)exchange.primary).messageDone(exchange, requestFlag != 0 && !bl, responseFlag != 0 && !bl, responseFlag != 0 && bl, requestFlag != 0 && bl, iOException);
    }
// from newEditFile(), isAutoInitEnabled()
    /**
     * Throws once this editor is no longer the entry's current editor. Creating the directory each
     * time lets the dirty file be written even if the directory was removed.
     */
    public final File newEditFile() {
        File file;
        synchronized ((DiskCache)this.tertiary) {
            DiskEditor diskEditor = (DiskEditor)this.primary;
            if (diskEditor.currentEditor != this) {
                throw new IllegalStateException();
            }
            if (!diskEditor.readable) {
                ((boolean[])this.secondary)[0] = true;
            }
            file = diskEditor.getDirtyFile(0);
            ((DiskCache)this.tertiary).directory.mkdirs();
        }
        return file;
    }

    public final synchronized boolean isAutoInitEnabled() {
        this.ensureAutoInitResolved();
        Boolean bl = (Boolean)this.secondary;
        return bl != null ? bl.booleanValue() : ((FirebaseMessaging)this.tertiary).firebaseApp.isDataCollectionDefaultEnabled();
    }
// from readAutoInitFlag()
    /**
     * A value saved in preferences overrides the manifest meta-data. Null means neither is set,
     * and isAutoInitEnabled then falls back to the app's data-collection default.
     */
    public final Boolean readAutoInitFlag() {
        AppHandle firebaseApp = ((FirebaseMessaging)this.tertiary).firebaseApp;
        firebaseApp.checkNotDeleted();
        Context context = firebaseApp.applicationContext;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", 0);
        if (sharedPreferences.contains("auto_init")) {
            return sharedPreferences.getBoolean("auto_init", false);
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // 128 is GET_META_DATA; without it metaData is null.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                if (applicationInfo != null) {
                    BaseBundle metaData = applicationInfo.metaData;
                    if (metaData != null && metaData.containsKey("firebase_messaging_auto_init_enabled")) {
                        return applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled");
                    }
                }
            }
        }
        catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }
// from startTunnel() .. getStoredString()
    /**
     * Runs at most once per call, guarded by timeoutEarlyExit; a second call goes to
     * LogWarnings.fail. Under the factory lock the call must have a live exchange, no open body,
     * not be released and still expect exchanges. Both bodies are then marked open, so the call is
     * not released until the returned streams close.
     */
    public final CharsetSpec startTunnel() throws SocketException {
        ClientFactory clientFactory = (ClientFactory)this.primary;
        if (!clientFactory.timeoutEarlyExit) {
            clientFactory.timeoutEarlyExit = true;
            clientFactory.timeout.exit();
            synchronized (clientFactory) {
                if (clientFactory.exchange == null) {
                    throw new IllegalStateException("Check failed.");
                }
                if (clientFactory.requestBodyOpen || clientFactory.responseBodyOpen) {
                    throw new IllegalStateException("Check failed.");
                }
                if (clientFactory.released) {
                    throw new IllegalStateException("Check failed.");
                }
                if (!clientFactory.expectMoreExchanges) {
                    throw new IllegalStateException("Check failed.");
                }
                clientFactory.expectMoreExchanges = false;
                clientFactory.requestBodyOpen = true;
                clientFactory.responseBodyOpen = true;
            }
            ConnectionCarrier carrier = ((HttpEngine)this.tertiary).getCarrier();
            carrier.getClass();
            TunnelConnection tunnelConnection = (TunnelConnection)carrier;
            // A timeout of 0 lets reads on the tunnel block indefinitely. noNewExchanges keeps
            // other calls off this connection.
            tunnelConnection.socket.setSoTimeout(0);
            tunnelConnection.noNewExchanges();
            return new CharsetSpec(this);
        }
        LogWarnings.fail("Check failed.");
        return null;
    }

    public final void cancelDownload() throws IOException {
        DiskCache diskCache = (DiskCache)this.tertiary;
        diskCache.completeEdit(this, false);
    }

    /**
     * Routed through addUnconditional, so the value prints even when null values are omitted.
     */
    public final void addLong(long value, String name) {
        this.addUnconditional(name, String.valueOf(value));
    }

    public final void addBoolean(String name, boolean value) {
        this.addUnconditional(name, String.valueOf(value));
    }

    /**
     * Appends at the tail kept in tertiary, so output order is insertion order. The head entry
     * made in the constructor is never printed.
     */
    public final void addObject(String name, Object value) {
        PickerCallback2 entry = new PickerCallback2((byte)18);
        ((PickerCallback2)this.tertiary).secondary = entry;
        this.tertiary = entry;
        entry.primary = value;
        entry.active = name;
    }

    // Entries added here are printed even when null values are omitted
    public final void addUnconditional(String name, String value) {
        PickerCallback2 entry = new ListEntry((byte)18);
        ((PickerCallback2)this.tertiary).secondary = entry;
        this.tertiary = entry;
        entry.primary = value;
        entry.active = name;
    }

    /**
     * Serial executor: while a task is running (active), new tasks wait in the queue. The first
     * task runs outside the lock so the executor is never called while holding it.
     */
    public final void enqueue(Runnable runnable, Executor executor) {
        synchronized (this.primary) {
            if (this.active) {
                ((ArrayDeque)this.secondary).add(new ExecutorTask(runnable, executor));
                return;
            }
            this.active = true;
        }
        this.executeTask(runnable, executor);
    }

    /**
     * A rejected task is dropped, not retried; the queue moves on so active is not left true with
     * nothing running.
     */
    public final void executeTask(Runnable task, Executor executor) {
        RunnableTask runnable = new RunnableTask((byte)18, this, task, false);
        try {
            executor.execute(runnable);
            return;
        }
        catch (RejectedExecutionException rejectedExecutionException) {
            this.runNextQueued();
        }
    }

    /**
     * Resolved once; active is set even when the flag is null, so preferences and the manifest are
     * not read again.
     */
    public final synchronized void ensureAutoInitResolved() {
        if (!this.active) {
            Boolean bl = this.readAutoInitFlag();
            this.secondary = bl;
            if (bl == null) {
                ErrorLog errorHandler = new ErrorLog((byte)24);
                EventBus task = (EventBus)this.primary;
                task.subscribe(task.executor, errorHandler);
            }
            this.active = true;
        }
    }

    /**
     * The first read is cached, including a null result, so later preference changes made
     * elsewhere are not seen.
     */
    public final String getStoredString() {
        if (!this.active) {
            this.active = true;
            SettingsManager settingsManager = (SettingsManager)this.tertiary;
            String string2 = (String)this.primary;
            this.secondary = settingsManager.getPreferences().getString(string2, null);
        }
        return (String)this.secondary;
    }
// from setStoredString(String) .. toArray()
    /**
     * apply writes in the background, but the cache is updated at once, so getStoredString returns
     * the new value right away.
     */
    public final void setStoredString(String value) {
        SharedPreferences.Editor editor = ((SettingsManager)this.tertiary).getPreferences().edit();
        editor.putString((String)this.primary, value);
        editor.apply();
        this.secondary = value;
    }

    public final TunnelConnection getTunnelConnection() {
        TunnelConnection tunnelConnection;
        ConnectionCarrier carrier = ((HttpEngine)this.tertiary).getCarrier();
        if (carrier instanceof TunnelConnection) {
            tunnelConnection = (TunnelConnection)carrier;
        } else {
            tunnelConnection = null;
        }
        if (tunnelConnection == null) {
            LogWarnings.fail("no connection for CONNECT tunnels");
            return null;
        }
        return tunnelConnection;
    }

    /**
     * active records that this exchange has failed; the failure is also reported to the carrier
     * for this call.
     */
    public final void notifyFailure(IOException iOException) {
        this.active = true;
        ((HttpEngine)this.tertiary).getCarrier().trackFailure((ClientFactory)this.primary, iOException);
    }

    /**
     * active selects a plain Object[]; otherwise the array's runtime type is the class in primary.
     * Marker2 entries still take a slot and leave null at their index, so the length always equals
     * the list size. The result is also kept in tertiary.
     */
    public final Object[] toArray() {
        ArrayList arrayList = (ArrayList)this.secondary;
        Object[] objectArray = this.active ? new Object[arrayList.size()] : (Object[])Array.newInstance((Class)this.primary, arrayList.size());
        this.tertiary = objectArray;
        for (int i = 0; i < arrayList.size(); ++i) {
            if (arrayList.get(i) instanceof Marker2) continue;
            ((Object[])this.tertiary)[i] = arrayList.get(i);
        }
        return (Object[])this.tertiary;
    }
// from openBody(Request2), newExchange(boolean)
    /**
     * A missing Content-Type is passed on as null. Any IOException is recorded with notifyFailure
     * before it is rethrown.
     */
    public final ResponseBody openBody(Request2 request2) throws IOException {
        try {
            if (false) {
                throw (IOException) null;
            }
            String string = request2.headers.get("Content-Type");
            if (string == null) {
                string = null;
            }
            long contentLength = ((HttpEngine)this.tertiary).reportedContentLength(request2);
            Source2 source = ((HttpEngine)this.tertiary).openResponseBodySource(request2);
            ForwardingSource2 bodySource = new ForwardingSource2(this, source, contentLength, false);
            return new ResponseBody(string, contentLength, new BufferedSource(bodySource));
        }
        catch (IOException iOException) {
            ((ClientFactory)this.primary).eventListener.getClass();
            this.notifyFailure(iOException);
            throw iOException;
        }
    }

    /**
     * A null builder is returned as is; otherwise it is tied to this exchange.
     */
    public final ResponseBuilder newExchange(boolean bl) throws IOException {
        try {
            if (false) {
                throw (IOException) null;
            }
            ResponseBuilder responseBuilder = ((HttpEngine)this.tertiary).readResponseHeaders(bl);
            if (responseBuilder != null) {
                responseBuilder.exchange = this;
                return responseBuilder;
            }
            return responseBuilder;
        }
        catch (IOException iOException) {
            ((ClientFactory)this.primary).eventListener.getClass();
            this.notifyFailure(iOException);
            throw iOException;
        }
    }
// from runNextQueued() .. endTracks()
    /**
     * Clearing active on an empty queue lets the next enqueue run at once instead of queuing
     * forever.
     */
    public final void runNextQueued() {
        ExecutorTask task;
        synchronized (this.primary) {
            if (((ArrayDeque)this.secondary).isEmpty()) {
                this.active = false;
                return;
            }
            task = (ExecutorTask)((ArrayDeque)this.secondary).remove();
        }
        Executor executor = task.executor;
        this.executeTask(task.command, executor);
    }

    @Override
    public final void onNext(Object object) {
        if (this.active) {
            this.active = false;
        }
        ((Callback2)this.primary).onNext(object);
    }

    @Override
    public final void onError(Throwable throwable) {
        ((Callback2)this.primary).onError(throwable);
    }

    /**
     * Posts at most once until active is set again.
     */
    public final void scheduleRelease() {
        if (!this.active) {
            return;
        }
        ProgressTask continuation = new ProgressTask(this, (byte)4);
        ((Dispatcher3)this.tertiary).post(continuation);
        this.active = false;
    }

    /**
     * The wrapped outputs are marked ended only when a track of another type was seen, and only
     * after the inner stream was told.
     */
    @Override
    public final void endTracks() {
        SparseArray sparseArray = (SparseArray)this.tertiary;
        ((Stream2)this.primary).endTracks();
        if (!this.active) return;
        int n = 0;
        while (n < sparseArray.size()) {
            ((WrappedSource)sparseArray.valueAt(n)).tracksEnded = true;
            ++n;
        }
    }
// from toString(), comment of case 5
        // Kind 5 prints "name{a=1, b}". When active is set, plain entries with a null value are
        // skipped, but ListEntry entries always print. An entry without a name prints only its
        // value.
// from toString(), case 5
            case 5: {
                boolean bl = this.active;
                StringBuilder stringBuilder = new StringBuilder(32);
                stringBuilder.append((String)this.primary);
                stringBuilder.append('{');
                PickerCallback2 entry0 = (PickerCallback2)((PickerCallback2)this.secondary).secondary;
                String string = "";
                for (; entry0 != null; entry0 = (PickerCallback2)entry0.secondary) {
                    Object object = entry0.primary;
                    if (entry0 instanceof ListEntry || object != null || !bl) {
                        stringBuilder.append(string);
                        String string2 = (String)entry0.active;
                        if (string2 != null) {
                            stringBuilder.append(string2);
                            stringBuilder.append('=');
                        }
                        // Wrapping in an outer array lets deepToString handle primitive and nested
                        // arrays; the outer brackets are then cut off. An int[] of 1 and 2 gives
                        // "[[1, 2]]", printed as "[1, 2]".
                        if (object != null && object.getClass().isArray()) {
                            String string3 = Arrays.deepToString(new Object[]{object});
                            stringBuilder.append(string3, 1, string3.length() - 1);
                        } else {
                            stringBuilder.append(object);
                        }
                        string = ", ";
                    }
                }
                return stringBuilder.append('}').toString();
            }
// from track(int, int) .. onSubscribe(Disposable)
    /**
     * Only type 3 outputs are wrapped, once per id, and the same wrapper is returned on later
     * calls. Any type other than 3 or 5 sets active, which endTracks uses.
     */
    @Override
    public final Frame track(int n, int n2) {
        SparseArray sparseArray = (SparseArray)this.tertiary;
        Stream2 output = (Stream2)this.primary;
        if (n2 != 3 && n2 != 5) {
            this.active = true;
        }
        if (n2 != 3) return output.track(n, n2);
        WrappedSource nt = (WrappedSource)sparseArray.get(n);
        if (nt == null) {
            WrappedSource defaultTrackOutput = new WrappedSource(output.track(n, n2), (Listener)this.secondary);
            sparseArray.put(n, defaultTrackOutput);
            return defaultTrackOutput;
        }
        return nt;
    }

    @Override
    public final void seekMap(SchedulerHandle schedulerHandle) {
        ((Stream2)this.primary).seekMap(schedulerHandle);
    }

    /**
     * active starts true and onNext clears it, so an upstream that completes without any item is
     * handed to the pool instead of completing the downstream.
     */
    @Override
    public final void onComplete() {
        if (this.active) {
            this.active = false;
            ((Pool)this.secondary).release(this);
            return;
        }
        ((Callback2)this.primary).onComplete();
    }

    /**
     * A stored DISPOSED marker means this holder was already disposed, so a late disposable is
     * disposed at once. Otherwise the new one replaces the current one and the replaced one is
     * disposed. The inner loop retries a failed compareAndSet while the value is unchanged; the
     * outer loop re-reads after another thread changed it.
     */
    @Override
    public final void onSubscribe(Disposable disposable) {
        AtomicReference reference = (AtomicDisposable)this.tertiary;
        while (true) {
            Disposable current = (Disposable)reference.get();
            if (current == Task.DISPOSED) {
                disposable.dispose();
                return;
            }
            do {
                if (reference.compareAndSet(current, disposable)) {
                    if (current != null) {
                        current.dispose();
                    }
                    return;
                }
            } while (reference.get() == current);
        }
    }
// from ApiService(byte) (ExoPlayer timestamp buffers; nothing in the app constructs it)
    public ApiService(byte by) {
        this.kind = by;
        switch (by) {
            default: {
                this.primary = new float[16];
                this.secondary = new float[16];
                this.tertiary = new TimestampRingBuffer();
                break;
            }
            case 13: {
                this.primary = new Object();
                this.secondary = new ArrayDeque();
                this.tertiary = new AtomicReference();
            }
        }
    }

