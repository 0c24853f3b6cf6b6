// Members of unnamed.ActionDispatcher that serve copied library internals (Firebase analytics/components, protobuf writer, Glide cache-key updater, Play services task, AndroidX window insets controller); kept as written, not built.

// from class header
public final class ActionDispatcher implements SingleObserver, DialogCallback, ActivityResultCallback, RecordCallback, ResultListener4, KeyUpdater, ResultCallback4 {

// from isDebugLoggable
    /**
     * Checks that the logger is initialised before asking whether DEBUG (level 3) is enabled for
     * its tag.
     */
    public boolean isDebugLoggable() {
        AppLogger logger = ((AnalyticsCore) target).logger;
        AnalyticsCore.checkInitialized(logger);
        return Log.isLoggable(logger.getLogTag(), 3);
    }

// from writeMessageField
    /**
     * Writes a message as a group. Wire type 3 opens it and wire type 4 closes it with the same
     * field number. The body has no length prefix.
     */
    public void writeMessageField(int i, Object value, MessageSchema schema) {
        ProtoMessage message = (ProtoMessage) value;
        ProtoOutput output = (ProtoOutput) target;
        output.writeTag(i, 3);
        schema.writeTo(message, output.writer);
        output.writeTag(i, 4);
    }

// from writeLengthDelimited
    /**
     * Writes a length-delimited field. The tag is (field << 3) | 2, so field 5 gives 42. The size
     * written first must equal the bytes schema.writeTo then emits, or the reader loses its place.
     */
    public void writeLengthDelimited(int i, Object value, MessageSchema schema) {
        ProtoMessage message = (ProtoMessage) value;
        ProtoOutput output = (ProtoOutput) target;
        output.writeUInt32((i << 3) | 2);
        output.writeUInt32(message.getSerializedSize(schema));
        schema.writeTo(message, output.writer);
    }

// from onResult(Object) (ResultCallback4)
    @Override
    public void onResult(Object obj) {
        ((TaskCompletionSourceWrapper) ((CallbackAdapter) target).target).taskSource.complete();
    }

// from update (KeyUpdater)
    /**
     * Feeds the key bytes and then the Long value as eight big-endian bytes into the digest. For
     * example, 1L adds 00 00 00 00 00 00 00 01. The target must be the 8-byte buffer made by the
     * kind 21 constructor.
     */
    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        Long l = (Long) value;
        messageDigest.update(keyBytes);
        // The one buffer is shared by every caller. The position reset, the putLong and the array
        // read must happen together, or two threads could mix their values.
        synchronized (((ByteBuffer) target)) {
            ((Buffer) ((ByteBuffer) target)).position(0);
            messageDigest.update(((ByteBuffer) target).putLong(l.longValue()).array());
        }
    }

// from constructor ActionDispatcher(ComponentContext), kind 29
    /**
     * Kind 29. Every provider is a singleton built over the same callbackAdapter, so each
     * dependency in the chain is created once. The target holds only the outermost provider.
     */
    public ActionDispatcher(ComponentContext componentContext) {
        this.kind = 29;
        CallbackAdapter callbackAdapter = new CallbackAdapter(componentContext, (byte) 23);
        ValueSource f_na_Client = Providers.singleton(new MultiCallbackAdapter(callbackAdapter, (byte) 26));
        ValueSource f_na_AuthKeyFetcherFactory = Providers.singleton(new ConfigWrapper(callbackAdapter, f_na_Client));
        ValueSource f_na_Scheduler = Providers.singleton(new DispatchAdapter(callbackAdapter, (byte) 21));
        ValueSource f_na_DmaicOpMetricsRecorder = Providers.singleton(new ActivityHolder2(f_na_AuthKeyFetcherFactory, f_na_Scheduler, callbackAdapter, (byte) 27));
        this.target = Providers.singleton(new CallbackDispatcher4(f_na_DmaicOpMetricsRecorder, (byte) 28));
    }

// from constructor ActionDispatcher(ProtoOutput), kind 26
    /**
     * Kind 26. It registers itself as the output's writer, so the nested messages that
     * writeMessageField and writeLengthDelimited pass to the schema come back through this same
     * instance.
     */
    public ActionDispatcher(ProtoOutput output) {
        this.kind = 26;
        Charset charset = ProtoInternal.CHARSET;
        this.target = output;
        output.writer = this;
    }

// from constructor ActionDispatcher(View), kind 5
    /**
     * Kind 5. From API 30 the target is a ViewController over the view; below that it is a
     * DispatchAdapter. Code that reads target must allow for either type.
     */
    public ActionDispatcher(final View view) {
        this.kind = 5;
        if (Build.VERSION.SDK_INT >= 30) {
            ViewController viewController = new ViewController(view, (byte) 1);
            viewController.view = view;
            this.target = viewController;
            return;
        }
        this.target = new DispatchAdapter(view, (byte) 1);
    }

// from onClose, case 4 (no constructor of kind 4 in the tree)
            case 4: {
                ServerImportActivity importActivity = ((ImportHolder) target).activity;
                if (importActivity.autoRefresh) {
                    importActivity.refreshData();
                }
                return;
            }

// from onClose, case 15 (no constructor of kind 15 in the tree)
            case 15:
                ((ActivityRef) target).activity.refresh();
                return;

// from onError, case 4 (no constructor of kind 4 in the tree)
            case 4: {
                ServerImportActivity importActivity = ((ImportHolder) target).activity;
                if (importActivity.autoRefresh) {
                    importActivity.refreshData();
                }
                return;
            }

// from onError, case 15 (no constructor of kind 15 in the tree)
            case 15:
                ((ActivityRef) target).activity.refresh();
                return;
