// Members of unnamed.TaskRunnable that serve copied library internals (Firebase analytics/iid, OkHttp transport); kept as written, not built.
// from public TaskRunnable(EventDispatcher3 dispatcher, AppInstanceRequest request, boolean setInitStatus, BaseParcelable param, byte paramType)
    public TaskRunnable(EventDispatcher3 dispatcher, AppInstanceRequest request, boolean setInitStatus, BaseParcelable param, byte paramType){
        // The kind byte picks the branch that run() takes, and the meaning of arg1, arg2, flag and
        // target depends on it; this constructor lets the caller choose the kind, while the other
        // constructors shown fix it to 5, 1 or 2.
        kind = paramType;
        arg1 = request;
        flag = setInitStatus;
        arg2 = param;
        target = dispatcher;
    }
// from public TaskRunnable(EventDispatcher3 dispatcher, AppInstanceRequest request, boolean setInitStatus, ConditionalProperty property)
    public TaskRunnable(EventDispatcher3 dispatcher, AppInstanceRequest request, boolean setInitStatus, ConditionalProperty property){
        kind = 5;
        arg1 = request;
        flag = setInitStatus;
        // arg2 holds a ConditionalProperty, the type the default branch of run() casts it back to
        // when the payload is not omitted.
        arg2 = property;
        // A null dispatcher fails here at construction, not later when run() reads its connection.
        Objects.requireNonNull(dispatcher);
        target = dispatcher;
    }
// from public TaskRunnable(Transport transport, FrameReader frameReader)
    public TaskRunnable(Transport transport, FrameReader frameReader) {
        // Kind 1 runs the frame-reading loop: target is the transport whose lock, close status and
        // listener the loop uses, and arg2 is the reader it drains.
        kind = 1;
        target = transport;
        Level level = Level.FINE;
        arg1 = new SwitchedHandler((byte)9);
        flag = true;
        arg2 = frameReader;
    }
// from public TaskRunnable(FirebaseInstanceIdReceiver firebaseinstanceidreceiver, Intent intent, Context context, boolean flag, BroadcastReceiver.PendingResult pendingresult)
    public TaskRunnable(FirebaseInstanceIdReceiver firebaseinstanceidreceiver, Intent intent, Context context, boolean flag, BroadcastReceiver.PendingResult pendingresult)
    {
        // Kind 2 hands off to handleWrappedIntent, which reads arg1 as the intent, arg2 as the
        // context and target as the pending result, and uses flag to decide whether the result
        // code is set.
        kind = 2;
        arg1 = intent;
        arg2 = context;
        this.flag = flag;
        target = pendingresult;
    }
// from run() default (Firebase analytics conditional user property)
        default:
            EventDispatcher3 dispatcher = (EventDispatcher3)target;
            ConnectionState connection = dispatcher.connection;
            /**
             * Without a connection the payload is dropped and only an error is logged; nothing
             * here queues or retries it.
             */
            if(connection == null)
            {
                AppLogger logger = ((AnalyticsCore)dispatcher.host).logger;
                AnalyticsCore.ensureInitialized(logger);
                logger.error.log("Discarding data. Failed to send conditional user property to service");
            } else
            {
                AppInstanceRequest appInstanceRequest = (AppInstanceRequest)arg1;
                boolean omitPayload = flag;
                BaseParcelable conditionalUserProperty = null;
                // When flag is true the cast is skipped and dispatch gets a null parcel, so an
                // arg2 of the wrong type only throws ClassCastException when flag is false.
                if(!omitPayload)
                    conditionalUserProperty = (ConditionalProperty)arg2;
                dispatcher.dispatch(connection, conditionalUserProperty, appInstanceRequest);
                // afterDispatch runs only after a dispatch, never on the discard path.
                dispatcher.afterDispatch();
            }
            break;
// from run() cases 3/4 (Firebase analytics user property / event)
        case 3: // '\003'
            EventDispatcher3 propertyDispatcher = (EventDispatcher3)target;
            ConnectionState propertyConnection = propertyDispatcher.connection;
            /**
             * Same pattern as the default branch, but arg2 must be a UserPropertyValue here.
             */
            if(propertyConnection == null)
            {
                AppLogger logger = ((AnalyticsCore)propertyDispatcher.host).logger;
                AnalyticsCore.ensureInitialized(logger);
                logger.error.log("Discarding data. Failed to set user property");
            } else
            {
                AppInstanceRequest appInstanceRequest = (AppInstanceRequest)arg1;
                boolean omitPayload = flag;
                BaseParcelable userAttributeParcel = null;
                if(!omitPayload)
                    userAttributeParcel = (UserPropertyValue)arg2;
                propertyDispatcher.dispatch(propertyConnection, userAttributeParcel, appInstanceRequest);
                propertyDispatcher.afterDispatch();
            }
            break;
        case 4: // '\004'
            EventDispatcher3 eventDispatcher = (EventDispatcher3)target;
            ConnectionState eventConnection = eventDispatcher.connection;
            /**
             * Same pattern again, with arg2 cast to EventParams and a different discard message.
             */
            if(eventConnection == null)
            {
                AppLogger logger = ((AnalyticsCore)eventDispatcher.host).logger;
                AnalyticsCore.ensureInitialized(logger);
                logger.error.log("Discarding data. Failed to send event to service");
            } else
            {
                AppInstanceRequest appInstanceRequest = (AppInstanceRequest)arg1;
                boolean omitPayload = flag;
                BaseParcelable event = null;
                if(!omitPayload)
                    event = (EventParams)arg2;
                eventDispatcher.dispatch(eventConnection, event, appInstanceRequest);
                eventDispatcher.afterDispatch();
            }
            break;
// from run() case 2 (firebase-iid receiver)
        case 2: // '\002'
            handleWrappedIntent();
            break;
// from run() case 1 (OkHttp/grpc transport frame reader)
        case 1: // '\001'
                /**
                 * The thread is renamed while it reads, and the old name is put back on both the
                 * normal and the error exit.
                 */
                String oldName = Thread.currentThread().getName();
                Thread.currentThread().setName("OkHttpClientTransport");
                try {
                    // nextFrame returning false ends the loop; this runnable is passed as the
                    // handler for each frame, and the optional frameListener is told after every
                    // frame read.
                    while(((FrameReader)arg2).nextFrame(this)) {
                        FrameListener frameListener = ((Transport) target).frameListener;
                        if(frameListener != null)
                            frameListener.onFrameRead();
                    }
                    ConnectivityState status;
                    // The close status is read under the transport's lock, so a status recorded by
                    // a concurrent close is seen.
                    synchronized(((Transport) target).lock) {
                        status = ((Transport) target).closeStatus;
                    }
                    // If no close reason was recorded, a STREAM_CLOSED status is used, and the
                    // transport is closed with INTERNAL_ERROR either way.
                    if(status == null)
                        status = ConnectivityState.STREAM_CLOSED.withDescription("End of stream or IOException");
                    ((Transport) target).closeWithError(0, ErrorCode.INTERNAL_ERROR, status);
                }
                catch(Throwable th) {
                    // Any throwable from the loop closes the transport with PROTOCOL_ERROR and
                    // keeps the throwable as the cause.
                    try {
                        Map map = Transport.ERROR_CODE_MAP;
                        ((Transport) target).closeWithError(0, ErrorCode.PROTOCOL_ERROR, ConnectivityState.PROTOCOL_FAILURE.withDescription("error in frame handler").withCause(th));
                    }
                    finally {
                        // On the error path the reader is closed, the listener is told and the
                        // thread name is restored here, after which break leaves the switch.
                        try {
                            ((FrameReader)arg2).close();
                        }
                        catch(IOException ex) {
                            Transport.LOG.log(Level.INFO, "Exception closing frame reader", ex);
                        }
                        catch(RuntimeException runtimeexception) {
                            // A RuntimeException whose message is exactly this text is swallowed
                            // while the reader closes; any other one propagates.
                            if(!"bio == null".equals(runtimeexception.getMessage()))
                                throw runtimeexception;
                        }
                        ((Transport) target).listener.onReaderClosed();
                        Thread.currentThread().setName(oldName);
                    }
                    break;
                }
                /**
                 * Cleanup on normal exit mirrors the error path: close the reader, notify the
                 * listener, restore the name.
                 */
                try {
                    ((FrameReader)arg2).close();
                }
                catch(IOException ioexception) {
                    Transport.LOG.log(Level.INFO, "Exception closing frame reader", ioexception);
                }
                catch(RuntimeException runtimeexception1) {
                    if(!"bio == null".equals(runtimeexception1.getMessage()))
                        throw runtimeexception1;
                }
                ((Transport) target).listener.onReaderClosed();
                Thread.currentThread().setName(oldName);
                return;
// from private void handleWrappedIntent()
    private void handleWrappedIntent()
    {
        Intent intent = (Intent)arg1;
        Context context = (Context)arg2;
        boolean flag = this.flag;
        BroadcastReceiver.PendingResult pendingresult = (BroadcastReceiver.PendingResult)target;
        try
        {
            Intent intent1 = null;
            // A parcelable extra under wrapped_intent that is an Intent goes to the receiver's own
            // handler; anything else means the outer intent is processed directly.
            Parcelable parcelable = intent.getParcelableExtra("wrapped_intent");
            if(parcelable instanceof Intent) {
                intent1 = (Intent)parcelable;
            }
            int i;
            if(intent1 != null)
            {
                i = FirebaseInstanceIdReceiver.a(intent1);
            } else
            {
                Bundle bundle = intent.getExtras();
                // 500 is the default result code: it stays when the extras are null or processing
                // fails, so with flag set a bundle-less intent reports 500.
                i = 500;
                if(bundle != null)
                {
                    Executor executor = null;
                    IntentHolder iceHandlerIntent = new IntentHolder(intent);
                    CountDownLatch countdownlatch = new CountDownLatch(1);
                    // The executor is created under the receiver class lock so concurrent
                    // broadcasts share one; it is held through a SoftReference, so after
                    // collection the next call builds a new one.
                    synchronized(FirebaseInstanceIdReceiver.class)
                    {
                        SoftReference reference = FirebaseInstanceIdReceiver.b;
                        if(reference != null)
                            executor = (Executor)reference.get();
                        if(executor == null)
                        {
                            // One thread whose core thread may time out after 60 idle seconds,
                            // wrapped so callers cannot reconfigure the pool.
                            ThreadPoolExecutor threadpoolexecutor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory4("pscm-ack-executor"));
                            threadpoolexecutor.allowCoreThreadTimeOut(true);
                            executor = Executors.unconfigurableExecutorService(threadpoolexecutor);
                            FirebaseInstanceIdReceiver.b = new SoftReference<>(executor);
                        }
                    }
                    // The ack task is submitted before processing starts so it runs alongside it;
                    // it gets the latch that is awaited below.
                    executor.execute(new AckRunnable(context, iceHandlerIntent, countdownlatch, (byte)8, false));
                    try
                    {
                        IntentProcessor intentProcessor = new IntentProcessor(context);
                        // This blocks until the processing task finishes, and its Integer becomes
                        // the result code; failures are logged and leave the code at 500.
                        i = ((Integer)TaskAwaiter.await(intentProcessor.processIntent(intent))).intValue();
                    }
                    catch(ExecutionException ex){
                        Log.e("FirebaseMessaging", "Failed to send message to service.", ex);
                    }
                    catch(InterruptedException ex1){
                        Log.e("FirebaseMessaging", "Failed to send message to service.", ex1);
                    }
                    try
                    {
                        // The wait for the ack latch is bounded at 1000 ms; a timeout only logs a
                        // warning.
                        if(!countdownlatch.await(1000L, TimeUnit.MILLISECONDS))
                            Log.w("CloudMessagingReceiver", "Message ack timed out");
                    }
                    catch(InterruptedException ex2)
                    {
                        String error = String.valueOf(ex2);
                        Log.w("CloudMessagingReceiver", (new StringBuilder(22 + error.length())).append("Message ack failed: ").append(error).toString());
                    }
                }
            }
            // The result code is set only when flag is true and a pending result exists.
            if(flag && pendingresult != null)
                pendingresult.setResultCode(i);
        }
        finally
        {
            // finish runs in finally so the pending broadcast result is released even if
            // processing throws.
            if(pendingresult != null)
                pendingresult.finish();
        }
    }
