// Members of unnamed.TypedDelegate that serve copied library internals (RxJava observers, Glide, ExoPlayer/media3 codec and TS reader, Gson, USB serial, play-services resources); kept as written, not built.
// from class header (original implements list; the kept header keeps the app's roles)
public final class TypedDelegate implements EventObserver, DataLoadCallback, TillItemListener, CodecAdapter,
        ItemToggleListener, ResponseListener, SectionConsumer, AdapterProvider, ConnectionOpener, ResultListener4,
        SingleObserver {
// from public void onSetup(Timestamp2 timestamp2, Stream2 stream2, TrackIdSource trackIds)
    @Override
    public void onSetup(Timestamp2 timestamp2, Stream2 stream2, TrackIdSource trackIds) {
    }
// from public void onStarted()
    @Override
    public void onStarted() {
    }
// from public TypedDelegate(Context context)
    /**
     * The package name is taken from a resource shipped with the app, so getStringByName searches
     * that package.
     */
    public TypedDelegate(Context context) {
        this.kind = (byte) 8;
        Preconditions2.checkNotNull(context);
        Resources resources = context.getResources();
        this.primary = resources;
        this.secondary = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }
// from public TypedDelegate(ExtractorL extractor)
    /**
     * A 4-byte scratch buffer, refilled for every 4-byte entry in parsePackets.
     */
    public TypedDelegate(ExtractorL extractor) {
        this.kind = (byte) 25;
        this.secondary = extractor;
        this.primary = new BitReader(new byte[4], 4);
    }
// from public TypedDelegate(ScheduledTask2 task, ScheduledFuture scheduledFuture)
    /**
     * The future is checked here because cancelFuture calls it without a null check.
     */
    public TypedDelegate(ScheduledTask2 task, ScheduledFuture scheduledFuture) {
        this.kind = (byte) 11;
        this.primary = task;
        Preconditions3.requireNotNull("future", scheduledFuture);
        this.secondary = scheduledFuture;
    }
// from public TypedDelegate(MediaCodec codec, ReceiptTextBuilder sessionManager)
    public TypedDelegate(MediaCodec codec, ReceiptTextBuilder sessionManager) {
        int i8 = Build.VERSION.SDK_INT;
        this.kind = (byte) 13;
        this.primary = codec;
        this.secondary = sessionManager;
        // On API 35 and up, the codec joins the set only if there is no loudness controller or the
        // controller accepted it. checkState fails when the same codec is added twice.
        if (i8 >= 35 && sessionManager != null) {
            LoudnessCodecController loudnessCodecController = (LoudnessCodecController) sessionManager.payload;
            if (loudnessCodecController == null || loudnessCodecController.addMediaCodec(codec)) {
                Preconditions3.checkState(((HashSet) sessionManager.holder).add(codec));
            }
        }
    }
// from public void onSubscribe(SubscriptionHandle handle)
    @Override
    public void onSubscribe(SubscriptionHandle handle) {
        switch (this.kind) {
            case 0:
                ((EventObserver) this.primary).onSubscribe(handle);
                return;
            default:
                ((EventObserver) this.primary).onSubscribe(handle);
                return;
        }
    }
// from public void onResult(Object o)
    @Override
    public void onResult(Object o) {
        SourceLoader loader = (SourceLoader) this.secondary;
        RequestHolder request = (RequestHolder) this.primary;
        RequestHolder activeRequest = loader.activeRequest;
        // Results from a request that is no longer the loader's active one are ignored.
        if (activeRequest != null && activeRequest == request) {
            SourceLoader currentLoader = (SourceLoader) this.secondary;
            RequestHolder currentRequest = (RequestHolder) this.primary;
            CacheStrategy strategy = currentLoader.helper.cacheStrategy;
            // Cacheable data is handed back to the task to be written first
            if (o != null && strategy.isDataCacheable(currentRequest.listener.getPriority())) {
                currentLoader.dataToCache = o;
                DecodeTask task = currentLoader.callback;
                // runReason 2 sends the task back to write the data to cache. The pool is chosen
                // by the executors' useUnlimitedPool flag.
                task.runReason = 2;
                JobExecutors executors = task.executors;
                (executors.useUnlimitedPool ? executors.unlimitedExecutor : executors.sourceExecutor).execute(task);
                return;
            }
            DecodeTask task = currentLoader.callback;
            CacheKey source = currentRequest.source;
            Task2 listener = currentRequest.listener;
            task.onDataReady(source, o, listener, listener.getPriority(), currentLoader.originalKey);
        }
    }
// from public void onNext(Object object)
    @Override
    public void onNext(Object object) {
        switch (this.kind) {
            case 0:
                ((EventObserver) this.primary).onNext(object);
                return;
            default: {
                // The consumer sees each value before downstream. If it throws, downstream gets
                // onError instead and never receives that value.
                EventObserver observer = (EventObserver) this.primary;
                try {
                    ((ValueConsumer) ((ConsumerHolder) this.secondary).consumer).accept(object);
                } catch (Throwable e) {
                    // checkFatal runs before the failure is passed on as an ordinary error.
                    io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(e);
                    observer.onError(e);
                    return;
                }
                observer.onNext(object);
                return;
            }
        }
    }
// from onError(Throwable) cases 0/1 (RxJava doOnError/forwarding observer)
            // If the logging consumer itself fails, both failures are combined, so downstream
            // still learns of the original error.
            case 0:
                try {
                    ((Logger2) ((ConsumerHolder) this.secondary).consumer).accept(throwable);
                } catch (Throwable failure) {
                    io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(failure);
                    throwable = new CombinedException(throwable, failure);
                }
                ((EventObserver) this.primary).onError(throwable);
                return;
            case 1:
                ((EventObserver) this.primary).onError(throwable);
                return;
// from public MediaFormat getOutputFormat2()
    @Override
    public MediaFormat getOutputFormat2() {
        return ((MediaCodec) this.primary).getOutputFormat();
    }
// from public void setParameters2(Bundle bundle)
    @Override
    public void setParameters2(Bundle bundle) {
        ((MediaCodec) this.primary).setParameters(bundle);
    }
// from public void cancelFuture()
    public void cancelFuture() {
        ((ScheduledTask2) this.primary).cancelled = true;
        ((ScheduledFuture) this.secondary).cancel(false);
    }
// from public void flush()
    @Override
    public void flush() {
        ((MediaCodec) this.primary).flush();
    }
// from public void queueSecureInputBuffer2(int index, CryptoInfoHolder cryptoInfoHolder, long presentationTimeUs, int flags)
    @Override
    public void queueSecureInputBuffer2(int index, CryptoInfoHolder cryptoInfoHolder, long presentationTimeUs, int flags) {
        ((MediaCodec) this.primary).queueSecureInputBuffer(index, 0, cryptoInfoHolder.cryptoInfo, presentationTimeUs, flags);
    }
// from public void start2()
    @Override
    public void start2() {
        ((MediaCodec) this.primary).detachOutputSurface();
    }
// from public void setOutputSurface2(Surface surface)
    @Override
    public void setOutputSurface2(Surface surface) {
        ((MediaCodec) this.primary).setOutputSurface(surface);
    }
// from public void queueInputBuffer2(int index, int size, long presentationTimeUs, int flags)
    @Override
    public void queueInputBuffer2(int index, int size, long presentationTimeUs, int flags) {
        ((MediaCodec) this.primary).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }
// from public void setPendingInputs(ArrayList arrayList)
    @Override
    public void setPendingInputs(ArrayList arrayList) {
        ((MediaCodec) this.primary).subscribeToVendorParameters(arrayList);
    }
// from public void setCallback(FrameRenderCallback callbackHandler, Handler handler)
    @Override
    public void setCallback(FrameRenderCallback callbackHandler, Handler handler) {
        ((MediaCodec) this.primary).setOnFrameRenderedListener(new FrameRenderListener(this, callbackHandler, (byte) 1), handler);
    }
// from public CacheEntry getEntry(EntryKey key)
    public CacheEntry getEntry(EntryKey key) {
        // A null key throws here, before the lock is taken.
        key.getClass();
        synchronized (this.secondary) {
            return ((CallbackDispatcher4) this.primary).getEntry(key);
        }
    }
// from public ItemRequest convertType(Type type)
    @Override
    public ItemRequest convertType(Type type) {
        return ((TypeFactory) this.primary).adapterFor(null, type, (TypeBound) this.secondary);
    }
// from public boolean hasEntry(EntryKey key)
    public boolean hasEntry(EntryKey key) {
        synchronized (this.secondary) {
            return ((LinkedHashMap) ((CallbackDispatcher4) this.primary).target).containsKey(key);
        }
    }
// from public CacheEntry lookupEntry(EntryKey key)
    public CacheEntry lookupEntry(EntryKey key) {
        synchronized (this.secondary) {
            return ((CallbackDispatcher4) this.primary).getOrCreateEntry(key);
        }
    }
// from public void setScalingMode(int index)
    @Override
    public void setScalingMode(int index) {
        ((MediaCodec) this.primary).releaseOutputBuffer(index, false);
    }
// from public ObjectFactory3 openUsbConnection()
    @Override
    public ObjectFactory3 openUsbConnection() {
        UsbManager manager = (UsbManager) this.secondary;
        UsbDevice device = (UsbDevice) this.primary;
        // The connection is returned only after open succeeds.
        UsbConnection connection = new UsbConnection();
        connection.device = device;
        connection.manager = manager;
        try {
            connection.open();
            return connection;
        } catch (Exception e) {
            // open() may fail with an IOException it does not declare
            if (e instanceof IOException) {
                // IOExceptions become a ConnectionException with a fixed message. Any other
                // exception is rethrown unchanged.
                throw sneakyThrow(new ConnectionException("Cannot open USB Connection"));
            }
            throw sneakyThrow(e);
        }
    }
// from public void onDecodeComplete(BitmapRecycler recycler, Bitmap bitmap)
    @Override
    public void onDecodeComplete(BitmapRecycler recycler, Bitmap bitmap) {
        IOException exception = ((ExceptionCapture) this.secondary).exception;
        if (exception != null) {
            // The bitmap is handed back for recycling before the captured exception is thrown.
            // Without a captured exception, nothing happens.
            if (bitmap != null) {
                recycler.recycle(bitmap);
            }
            throw sneakyThrow(exception);
        }
    }
// from public void onFailure(Exception e)
    @Override
    public void onFailure(Exception e) {
        SourceLoader loader = (SourceLoader) this.secondary;
        RequestHolder request = (RequestHolder) this.primary;
        RequestHolder activeRequest = loader.activeRequest;
        // Same staleness check as onResult, so a superseded request never reports failure.
        if (activeRequest != null && activeRequest == request) {
            SourceLoader currentLoader = (SourceLoader) this.secondary;
            RequestHolder currentRequest = (RequestHolder) this.primary;
            DecodeTask task = currentLoader.callback;
            LoadKey originalKey = currentLoader.originalKey;
            Task2 listener = currentRequest.listener;
            task.onLoadFailed(originalKey, e, listener, listener.getPriority());
        }
    }
// from public void releaseOutputBuffer2(int mode)
    @Override
    public void releaseOutputBuffer2(int mode) {
        ((MediaCodec) this.primary).setVideoScalingMode(mode);
    }
// from public ByteBuffer getInputBuffer2(int index)
    @Override
    public ByteBuffer getInputBuffer2(int index) {
        return ((MediaCodec) this.primary).getInputBuffer(index);
    }
// from public void setPresentationTime(int index, long renderTimestampNs)
    @Override
    public void setPresentationTime(int index, long renderTimestampNs) {
        ((MediaCodec) this.primary).releaseOutputBuffer(index, renderTimestampNs);
    }
// from public void setPendingOutputs(ArrayList arrayList)
    @Override
    public void setPendingOutputs(ArrayList arrayList) {
        ((MediaCodec) this.primary).unsubscribeFromVendorParameters(arrayList);
    }
// from public int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo)
    @Override
    public int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo) {
        int index;
        // Skip INFO_OUTPUT_BUFFERS_CHANGED results
        do {
            // Timeout 0 returns at once. Other negative codes, such as try-again-later or
            // format-changed, go back to the caller.
            index = ((MediaCodec) this.primary).dequeueOutputBuffer(bufferInfo, 0L);
        } while (index == -3);
        return index;
    }
// from public int dequeueInputBufferIndex()
    @Override
    public int dequeueInputBufferIndex() {
        return ((MediaCodec) this.primary).dequeueInputBuffer(0L);
    }
// from public ByteBuffer getOutputBuffer2(int index)
    @Override
    public ByteBuffer getOutputBuffer2(int index) {
        return ((MediaCodec) this.primary).getOutputBuffer(index);
    }
// from public void removeGap(int start, int count)
    /**
     * Closes a gap of count slots at start. Example: start 2 and count 3 move the value at 5 to 2,
     * fill the last 3 slots with -1, drop spans at 2 to 4, and move a span at 7 to 4. A null table
     * or a start past the end does nothing.
     */
    public void removeGap(int start, int count) {
        int[] indexes = (int[]) this.primary;
        if (indexes == null || start >= indexes.length) {
            return;
        }
        int end = start + count;
        // Growing to end first keeps the source range of the copy below in bounds.
        this.ensureCapacity(end);
        int[] current = (int[]) this.primary;
        System.arraycopy(current, end, current, start, current.length - start - count);
        int[] shifted = (int[]) this.primary;
        Arrays.fill(shifted, shifted.length - count, shifted.length, -1);
        List items = (ArrayList) this.secondary;
        if (items == null) {
            return;
        }
        // Walking backwards keeps the indexes of unvisited items valid when one is removed.
        for (int i = items.size() - 1; i >= 0; i--) {
            SpanItem spanItem = (SpanItem) ((ArrayList) this.secondary).get(i);
            int position = spanItem.position;
            if (position >= start) {
                if (position < end) {
                    ((ArrayList) this.secondary).remove(i);
                } else {
                    spanItem.position = position - count;
                }
            }
        }
    }
// from public void insertGap(int start, int count)
    /**
     * Opens a gap of count slots at start, each set to -1. Example: start 2 and count 3 move the
     * value at 2 to 5, and a span at 4 becomes 7. The last count entries are shifted off the end.
     */
    public void insertGap(int start, int count) {
        int[] indexes = (int[]) this.primary;
        if (indexes == null || start >= indexes.length) {
            return;
        }
        int end = start + count;
        this.ensureCapacity(end);
        int[] current = (int[]) this.primary;
        System.arraycopy(current, start, current, end, current.length - start - count);
        Arrays.fill((int[]) this.primary, start, end, -1);
        List items = (ArrayList) this.secondary;
        if (items == null) {
            return;
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            SpanItem spanItem = (SpanItem) ((ArrayList) this.secondary).get(i);
            int position = spanItem.position;
            if (position >= start) {
                spanItem.position = position + count;
            }
        }
    }
// from public void release()
    @Override
    public void release() {
        ReceiptTextBuilder builder = (ReceiptTextBuilder) this.secondary;
        MediaCodec codec = (MediaCodec) this.primary;
        int apiLevel = 0;
        try {
            apiLevel = Build.VERSION.SDK_INT;
            // stop is called before release only on API 30 to 32.
            if (apiLevel >= 30 && apiLevel < 33) {
                codec.stop();
            }
        } finally {
            // Runs even if stop throws, so the codec is always released. Removal from the builder
            // mirrors the API 35 registration in the constructor.
            if (apiLevel >= 35 && builder != null) {
                builder.removeCodec(codec);
            }
            codec.release();
        }
    }
// from public void resetLength()
    @Override
    public void resetLength() {
        ByteQueue buffer = (ByteQueue) this.primary;
        // The limit is reset under the buffer's own lock, so it is restored to the full data
        // length.
        synchronized (buffer) {
            buffer.limit = buffer.data.length;
        }
    }
// from public void parsePackets(ByteHolder byteHolder)
    @Override
    public void parsePackets(ByteHolder byteHolder) {
        ExtractorL extractor = (ExtractorL) this.secondary;
        SparseArray readers = extractor.readers;
        BitReader bitReader = (BitReader) this.primary;
        // The first byte must be 0 and the second must have its top bit set. Otherwise the whole
        // section is ignored.
        if (byteHolder.readUnsignedByte() == 0 && (byteHolder.readUnsignedByte() & 0x80) != 0) {
            byteHolder.skipBytes(6);
            // Whole 4-byte entries only. For example, 14 bytes left gives 3 entries, and the last
            // 2 bytes are not read.
            int entryCount = byteHolder.bytesLeft() / 4;
            for (int i = 0; i < entryCount; i++) {
                byteHolder.readBytes(0, bitReader.data, 4);
                bitReader.setPosition(0);
                // Each entry holds a 16-bit number, 3 skipped bits and a 13-bit pid. Entries
                // numbered 0 are skipped.
                int programNumber = bitReader.readBits(16);
                bitReader.skipBits(3);
                if (programNumber == 0) {
                    bitReader.skipBits(13);
                } else {
                    int pid = bitReader.readBits(13);
                    // A pid that already has a reader is left alone, so a repeated pid is not
                    // counted twice in remainingPmts.
                    if (readers.get(pid) == null) {
                        readers.put(pid, new SectionReaderAdapter(new XmlTransport(extractor, pid)));
                        extractor.remainingPmts++;
                    }
                }
            }
            // Except in mode 2, the reader at pid 0 is dropped after one table has been read.
            if (extractor.mode != 2) {
                readers.remove(0);
            }
        }
    }
