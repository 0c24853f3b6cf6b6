// Members of unnamed.MultiCallbackAdapter that serve copied library internals (protobuf writer, grpc shared resources and channels, Firebase analytics bundle events, ML Kit barcode result, Guava char matcher, session-store factory); kept as written, not built.

// from writeField
    /**
     * Length-prefixed field: tag with wire type 2, then the payload size as a varint, then the
     * payload. getSerializedSize must equal exactly what codec.writeTo emits, or every later field
     * is read out of frame.
     */
    public void writeField(int fieldNumber, Object value, FieldCodec codec) throws IOException {
        AbstractSink sink = (AbstractSink) target;
        ProtoWriter2 writer = (ProtoWriter2) value;
        sink.writeTag(fieldNumber, 2);
        sink.writeVarint(writer.getSerializedSize(codec));
        codec.writeTo(writer, this);
    }

// from onEmpty
    @Override
    public void onEmpty() {
        byte b = kind;
    }

// from dispatch
    @Override
    public void dispatch(MetaInfo info) {
        ((InfoHandler) target).dispatch(info);
    }

// from onBundleEvent
    @Override
    public void onBundleEvent(String eventType, String eventName, Bundle bundle) {
        // Only an empty or null event type is logged. Any other value fails as an illegal
        // client-side call.
        boolean empty = TextUtils.isEmpty(eventType);
        EventLogger logger = (EventLogger) target;
        if (empty) {
            AnalyticsContext analytics = (AnalyticsContext) logger.service;

            // getClass() here only forces a NullPointerException if clock is null. It runs before
            // both timestamps are taken.
            analytics.clock.getClass();

            long currentTimeMillis = System.currentTimeMillis();

            analytics.clock.getClass();
            logger.logEvent("auto", "_err", bundle, true, true, currentTimeMillis, SystemClock.elapsedRealtime());
            return;
        }
        CommandDispatcher2.failIllegalState("Unexpected call on client side");
    }

// from ofChar
    /**
     * Only a string of exactly one character is mapped. Null, empty or longer input gives
     * UNINITIALIZED.
     */
    public static MultiCallbackAdapter ofChar(String paramString) {
        CharType value = !TextUtils.isEmpty(paramString) && paramString.length() <= 1 ? CharTypes.of(paramString.charAt(0)) : CharType.UNINITIALIZED;
        return new MultiCallbackAdapter(value, (byte) 22);
    }

// from MultiCallbackAdapter(AbstractSink)
    /**
     * Registers this adapter as the sink's writer, so the sink and adapter refer to each other.
     */
    public MultiCallbackAdapter(AbstractSink obj) {
        this.kind = 21;
        this.target = obj;
        obj.writer = this;
    }

// from MultiCallbackAdapter(Source)
    public MultiCallbackAdapter(Source obj) {
        this.kind = 5;
        // Fails fast with NullPointerException on a null source.
        obj.getClass();
        this.target = obj;
    }

// from getKind
    @Override
    public int getKind() {
        return ((ScanResult) target).kind;
    }

// from acquire
    /**
     * Reference-counted shared instance. The first acquire creates it, and every acquire adds one
     * to the count. If a delayed destroy is pending, it is cancelled so the same instance is
     * reused. cancel(false) does not interrupt a destroy that has already started.
     */
    @Override
    public Object acquire() {
        ValueHolder2 holder = (ValueHolder2) target;
        SharedResources resources = SharedResources.INSTANCE;
        // acquire and release must lock the same singleton, or the count and destroyTask can race.
        synchronized (resources) {
            ScheduledHandle entry = (ScheduledHandle) resources.instances.get(holder);
            if (entry == null) {
                entry = new ScheduledHandle(holder.create());
                resources.instances.put(holder, entry);
            }
            Future future = entry.destroyTask;
            if (future != null) {
                future.cancel(false);
                entry.destroyTask = null;
            }
            entry.refCount++;
            return entry.instance;
        }
    }

// from newChannel
    @Override
    public DataChannel newChannel(String str) {
        str.getClass();
        return new SourceChannel(((Source) target).open());
    }

// from getFormat
    @Override
    public int getFormat() {
        return ((ScanResult) target).format;
    }

// from getLabel
    @Override
    public String getLabel() {
        return ((ScanResult) target).label;
    }

// from getBounds
    /**
     * Smallest rectangle around all points, e.g. (2,5) and (7,1) give Rect(2,1,7,5). Returns null
     * when there are no points. An empty array leaves left/top at MAX_VALUE and right/bottom at
     * MIN_VALUE.
     */
    @Override
    public Rect getBounds() {
        ScanResult scanResult = (ScanResult) target;
        if (scanResult.points != null) {
            int left = Integer.MAX_VALUE;
            int top = Integer.MAX_VALUE;
            int right = Integer.MIN_VALUE;
            int bottom = Integer.MIN_VALUE;
            int i = 0;
            while (true) {
                Point[] point = scanResult.points;
                if (i >= point.length) {
                    break;
                }
                Point point2 = point[i];
                left = Math.min(left, point2.x);
                right = Math.max(right, point2.x);
                top = Math.min(top, point2.y);
                bottom = Math.max(bottom, point2.y);
                ++i;
            }
            return new Rect(left, top, right, bottom);
        }
        return null;
    }

// from getPoints
    @Override
    public Point[] getPoints() {
        return ((ScanResult) target).points;
    }

// from getText
    @Override
    public String getText() {
        return ((ScanResult) target).text;
    }

// from createSessionStore
    @Override
    public Object createSessionStore() {
        // The target here is a CallbackAdapter that wraps the ContextHolder.
        Context context = ((ContextHolder) ((CallbackAdapter) target).target).context;
        return new SessionStore(context);
    }

// from release
    /**
     * The exact object returned by acquire must be passed back. An unknown holder, a different
     * instance, or a count already at zero throws.
     */
    @Override
    public void release(Object object2) {
        ValueHolder2 holder = (ValueHolder2) target;
        SharedResources resources = SharedResources.INSTANCE;
        synchronized (resources) {
            ScheduledHandle entry = (ScheduledHandle) resources.instances.get(holder);
            if (entry == null) {
                throw new IllegalArgumentException("No cached instance found for " + holder);
            }
            Object cached = entry.instance;
            Preconditions3.checkArgument("Releasing the wrong instance", object2 == cached);
            Preconditions3.checkState("Refcount has already reached zero", entry.refCount > 0);
            int remaining = entry.refCount - 1;
            entry.refCount = remaining;
            // At zero the instance is destroyed only after one second, so a quick re-acquire can
            // cancel it.
            if (remaining == 0) {
                Preconditions3.checkState("Destroy task already scheduled", entry.destroyTask == null);
                ScheduledExecutorService destroyer = resources.destroyer;
                if (destroyer == null) {
                    // The destroyer thread is created lazily, on the first release that reaches
                    // zero.
                    destroyer = Executors.newSingleThreadScheduledExecutor(ThreadFactories.named("grpc-shared-destroyer-%d"));
                    resources.destroyer = destroyer;
                }
                entry.destroyTask = destroyer.schedule(new SafeRunnable(new MultiTask(resources, entry, holder, object2, (byte) 6)), 1L, TimeUnit.SECONDS);
            }
        }
    }

// from the class header (as written)
        implements DialogCallback, ResultListener4, EmptyListener, InfoDispatcher, ChannelFactory, ScanResultView, SingleObserver,
        ActivityResultCallback, ValueSource, BundleEventListener, StoreFactory {
