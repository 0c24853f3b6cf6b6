// Members of unnamed.DispatchAdapter that serve copied library internals (RabbitMQ value writer and socket, Firebase analytics deep link, protobuf rope, Play services binder call, Material swipe-dismiss, AppCompat toolbar menu, ExoPlayer/media3 steering manifest loader, AndroidX insets focus, lifecycle hooks); kept as written, not built.
// from class header
public class DispatchAdapter implements LifecycleHook, LoadCallback, PairConsumer, ResultCallback, StreamConnection,
        MenuCallback, ViewCommand, ResultObserver, ResponseCallback, WorkerFactory {
// from lifecycle hooks (Releasable2)
    private void onAttached(Releasable2 dataupdater){

    }

    private void onBodyChanged(Releasable2 dataupdater){

    }

    private void onFooterChanged(Releasable2 dataupdater){

    }

    private void onHeaderChanged(Releasable2 dataupdater){

    }

    private void onStatusChanged(Releasable2 dataupdater){

    }

    private void onDetached(Releasable2 dataupdater){

    }

// from writeValue, writeInt, writeBlob, writeByte, writeShortString, writeMap
    public void writeValue(Object o) throws IOException {
        DataOutputStream stream = (DataOutputStream) target;
        // Each value is prefixed with a one-byte type tag.
        if (o instanceof String) {
            writeByte(83);
            byte[] bytes = ((String) o).getBytes("utf-8");
            writeInt(bytes.length);
            stream.write(bytes);
            return;
        }
        // Blobs share the string tag and also carry an int byte-length prefix before the raw
        // bytes, so both encode the same way on the wire.
        if (o instanceof Blob) {
            writeByte(83);
            writeBlob((Blob) o);
            return;
        }
        if (o instanceof Integer) {
            writeByte(73);
            writeInt((Integer) o);
            return;
        }
        if (o instanceof BigDecimal) {
            writeByte(68);
            BigDecimal decimal = (BigDecimal) o;
            // Scale must fit in one unsigned byte and the unscaled value in a signed int. For
            // example, 12.34 is written as tag, scale byte 2, int 1234. Negative scales take the
            // failure branch.
            if (decimal.scale() <= 255 && decimal.scale() >= 0) {
                writeByte(decimal.scale());
                if (decimal.unscaledValue().bitLength() <= 31) {
                    writeInt(decimal.unscaledValue().intValue());
                    return;
                }
                ErrorHelper.fail("BigDecimal too large to be encoded");
                return;
            }
            ErrorFormatter.failWithValue(decimal.scale(), "BigDecimal has too large of a scale to be encoded. The scale was: ");
            return;
        }
        if (o instanceof Date) {
            writeByte(84);
            // Stored in whole seconds, and milliseconds are dropped. For example, 1500 ms becomes
            // 1 and -1500 ms becomes -1, since integer division truncates toward zero.
            stream.writeLong(((Date) o).getTime() / 1000L);
            return;
        }
        if (o instanceof Map) {
            writeByte(70);
            writeMap((Map) o);
            return;
        }
        if (o instanceof Byte) {
            writeByte(98);
            stream.writeByte(((Byte) o).byteValue());
            return;
        }
        if (o instanceof Double) {
            writeByte(100);
            stream.writeDouble((Double) o);
            return;
        }
        if (o instanceof Float) {
            writeByte(102);
            stream.writeFloat((Float) o);
            return;
        }
        if (o instanceof Long) {
            writeByte(108);
            stream.writeLong((Long) o);
            return;
        }
        if (o instanceof Short) {
            writeByte(115);
            stream.writeShort(((Short) o).shortValue());
            return;
        }
        if (o instanceof Boolean) {
            writeByte(116);
            stream.writeBoolean((Boolean) o);
            return;
        }
        if (o instanceof byte[]) {
            writeByte(120);
            byte[] bytes = (byte[]) o;
            writeInt(bytes.length);
            stream.write(bytes);
            return;
        }
        // Null fails every instanceof test above, so it always reaches this branch instead of the
        // List or array branches.
        if (o == null) {
            writeByte(86);
            return;
        }
        // The header int is the sum of ValueCounter.count over the items, not the element count.
        // It is computed in a first pass before any item is written, so the collection must not
        // change between the two passes. Sums above Integer.MAX_VALUE are truncated by the int
        // cast.
        boolean isList = o instanceof List;
        long count = 0L;
        if (isList) {
            writeByte(65);
            List list = (List) o;
            for (Object item : list) {
                count += ValueCounter.count(item);
            }
            stream.writeInt((int) count);
            for (Object item : list) {
                writeValue(item);
            }
        } else {
            // Any type not matched above ends in the failure call without writing a tag.
            if (!(o instanceof Object[])) {
                ErrorHelper.fail("Invalid value type: ".concat(o.getClass().getName()));
                return;
            }
            writeByte(65);
            Object[] items = (Object[]) o;
            for (Object item : items) {
                count += ValueCounter.count(item);
            }
            stream.writeInt((int) count);
            for (Object item : items) {
                writeValue(item);
            }
        }
    }

    public void writeInt(int i) throws IOException {
        ((DataOutputStream) target).writeInt(i);
    }

    public void writeBlob(Blob blob) throws IOException {
        writeInt(blob.bytes.length);
        InputStream stream = new DataInputStream(new ByteArrayInputStream(blob.bytes));
        OutputStream out = (DataOutputStream) target;
        byte[] buffer = new byte[4096];
        // Copies in 4096-byte chunks. The length written first always equals the full array
        // length.
        for (int read = stream.read(buffer); -1 != read; read = stream.read(buffer)) {
            out.write(buffer, 0, read);
        }
    }

    public void writeByte(int i) throws IOException {
        ((DataOutputStream) target).writeByte(i);
    }

    public void writeShortString(String s) throws IOException {
        DataOutputStream stream = (DataOutputStream) target;
        byte[] bytes = s.getBytes("utf-8");
        int length = bytes.length;
        // The limit is on UTF-8 bytes, not characters. For example, a two-byte character counts
        // twice toward the 255 maximum.
        if (length <= 255) {
            stream.writeByte(bytes.length);
            stream.write(bytes);
            return;
        }
        ErrorHelper.fail(Messages.format(length, "Short string too long; utf-8 encoded length = ", ", max = 255."));
    }

    public void writeMap(Map map) throws IOException {
        DataOutputStream stream = (DataOutputStream) target;
        if (map == null) {
            stream.writeInt(0);
            return;
        }
        // Every key must be a String, since a key of another type fails the cast below. A null map
        // writes count 0 and no entries.
        stream.writeInt((int) ValueCounter.countEntries(map));
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            writeShortString((String) entry.getKey());
            writeValue(entry.getValue());
        }
    }

// from navigateWithBundle
    public void navigateWithBundle(Bundle bundle, String s){
        AnalyticsCore analyticscore = (AnalyticsCore) target;
        WorkScheduler scheduler = analyticscore.scheduler;
        PreferenceHolder preferences = analyticscore.preferences;
        AnalyticsCore.requireStarted(scheduler);
        scheduler.checkOnWorkerThread();
        if (!analyticscore.isDisabled()) {
            String link;
            // An empty bundle gives no link, so nothing is stored and any earlier link and
            // timestamp stay.
            if (bundle.isEmpty()) {
                link = null;
            } else {
                Uri.Builder builder = new Uri.Builder();
                builder.path(s);
                // Each bundle key becomes a query parameter on the given path.
                for (String key : bundle.keySet()) {
                    builder.appendQueryParameter(key, bundle.getString(key));
                }
                link = builder.build().toString();
            }
            if (!TextUtils.isEmpty(link)) {
                AnalyticsCore.requireInitialized(preferences);
                // The timestamp is saved along with the link. hasTimestamp and isExpired rely on
                // it.
                preferences.deepLink.set(link);
                LongPreference longPreference = preferences.deepLinkTimestamp;
                longPreference.set(System.currentTimeMillis());
            }
        }
    }

// from pushByteString
    // Inserts a string into the rope rebalancing stack, splitting unbalanced ropes into their halves.
    public void pushByteString(ByteChecks bytestring){
        ArrayDeque deque = (ArrayDeque) target;
        if (bytestring.isBalanced()) {
            int size = bytestring.size();
            // minLengths must be sorted ascending for binarySearch. The two steps below turn a
            // miss into the insertion point minus one, the index of the largest minimum length not
            // above size. A size between minLengths[k] and minLengths[k+1] gives depth k.
            int depth = Arrays.binarySearch(RopeString.minLengths, size);
            if (depth < 0) {
                depth++;
                depth = -depth - 1;
            }
            int binEnd = RopeString.minLength(depth + 1);
            if (!deque.isEmpty() && ((ByteChecks) deque.peek()).size() < binEnd) {
                int binStart = RopeString.minLength(depth);
                ByteChecks tree = (ByteChecks) deque.pop();
                // Popped pieces were pushed earlier, so they always go on the left. Reversing the
                // operands would reorder the bytes.
                while (!deque.isEmpty() && ((ByteChecks) deque.peek()).size() < binStart) {
                    ByteChecks left = (ByteChecks) deque.pop();
                    tree = new RopeString(left, tree);
                }
                RopeString rope = new RopeString(tree, bytestring);
                // Keeps absorbing stack pieces smaller than the bin above the merged rope's depth,
                // so the stack stays ordered by size after the push.
                while (!deque.isEmpty()) {
                    int length = rope.totalLength;
                    int ropeDepth = Arrays.binarySearch(RopeString.minLengths, length);
                    if (ropeDepth < 0) {
                        ropeDepth++;
                        ropeDepth = -ropeDepth - 1;
                    }
                    ropeDepth++;
                    int ropeBinEnd = RopeString.minLength(ropeDepth);
                    if (((ByteChecks) deque.peek()).size() >= ropeBinEnd) {
                        break;
                    }
                    ByteChecks left = (ByteChecks) deque.pop();
                    rope = new RopeString(left, rope);
                }
                deque.push(rope);
                return;
            }
            deque.push(bytestring);
            return;
        }
        // Only ropes can be split here. Any other unbalanced type ends in the failure below.
        if (bytestring instanceof RopeString) {
            RopeString rope = (RopeString) bytestring;
            pushByteString(rope.left);
            pushByteString(rope.right);
            return;
        }
        ErrorHelper.fail("Has a new type of ByteString been created? Found ".concat(String.valueOf(bytestring.getClass())));
    }

// from isExpired, hasTimestamp
    public boolean isExpired(){
        if (hasTimestamp()) {
            AnalyticsCore analyticscore = (AnalyticsCore) target;
            long now = System.currentTimeMillis();
            PreferenceHolder preferences = analyticscore.preferences;
            AnalyticsCore.requireInitialized(preferences);
            // Expired only when a timestamp exists and more than the configured timeout has passed
            // since it was set.
            if (now - preferences.deepLinkTimestamp.get() > analyticscore.config.getLong(null, AppGlobals.deepLinkTimeout)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasTimestamp(){
        PreferenceHolder preferences = ((AnalyticsCore) target).preferences;
        AnalyticsCore.requireInitialized(preferences);
        // A zero or negative stored timestamp counts as none.
        return preferences.deepLinkTimestamp.get() > 0L;
    }

// from onResume, accept, dismissView, close, onMenuItemSelected, onLoadCanceled
    @Override
    public void onResume(){

    }

    @Override
    public void accept(Object o, Object o1) {
        try {
            TaskCompletion completion = (TaskCompletion) o1;
            BaseProxy proxy = (ServiceProxy) ((ServiceClient) o).getService();
            ServiceRequest request = (ServiceRequest) target;
            Parcel parcel = proxy.obtainData();
            ParcelUtil.writeParcelable(parcel, request);
            try {
                // Transaction code 1 with flag 1 (IBinder.FLAG_ONEWAY) sends no reply, so the
                // reply parcel is null. The finally recycles the data parcel even when transact
                // throws.
                proxy.remote.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
            // The task result is set only after transact returns. Any failure goes to the caller
            // unchecked instead.
            completion.setResult(null);
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public boolean dismissView(View view){
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) target;
        boolean canDismiss = behavior.v(view);
        boolean rtl = false;
        if (canDismiss) {
            if (view.getLayoutDirection() == 1) {
                rtl = true;
            }
            byte direction = behavior.Q;
            // The view moves left by its width when the byte is 0 and the layout is right-to-left,
            // or 1 and left-to-right. In every other case it moves right.
            int offset = direction == 0 && rtl || direction == 1 && !rtl ? -view.getWidth() : view.getWidth();
            view.offsetLeftAndRight(offset);
            view.setAlpha(0.0F);
            DismissListener listener = behavior.H;
            if (listener != null) {
                listener.onDismiss(view);
            }
            return true;
        }
        return false;
    }

    @Override
    public void close(){
        try {
            ((Socket) target).close();
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        return false;
    }

    @Override
    public void onLoadCanceled(LoadTask task, long elapsedMs, long durationMs, boolean released){
        ParsingTask parsingTask = (ParsingTask) task;
        SteeringTracker tracker = (SteeringTracker) target;
        if (!tracker.active) {
            return;
        }
        LoadEvent event = SteeringTracker.toLoadEventInfo(parsingTask, elapsedMs, durationMs);
        LoadEventDispatcher dispatcher = (LoadEventDispatcher) tracker.eventDispatcher;
        // -9223372036854775807L marks an unset time.
        dispatcher.loadCanceled(event, 8, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
    }

// from getInputStream, getOutputStream, onPaused
    @Override
    public InputStream getInputStream(){
        try {
            return ((Socket) target).getInputStream();
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public OutputStream getOutputStream(){
        try {
            return ((Socket) target).getOutputStream();
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public void onPaused(Releasable2 dataupdater){

    }

// from onLoadCompleted
    @Override
    public void onLoadCompleted(LoadTask task, long elapsedMs, long durationMs){
        ParsingTask parsingTask = (ParsingTask) task;
        if (!((SteeringTracker) target).active) {
            return;
        }
        ManifestInfo manifestinfo = (ManifestInfo) parsingTask.result;
        SteeringTracker tracker = (SteeringTracker) target;
        // The manifest is stored before the callback is posted, so a later onLoadError can read
        // its time-to-live.
        tracker.lastManifest = manifestinfo;
        ((Dispatcher3) tracker.callbackHandler).post(new ActionRunnable(this, manifestinfo, (byte) 11));
        SteeringTracker tracker1 = (SteeringTracker) target;
        Uri uri = (Uri) tracker1.manifestUri;
        Uri reloadUri = manifestinfo.reloadUri;
        // When getUriIndices reports index 0 as not -1, the reload URI replaces the current one.
        // Otherwise it is resolved against the current manifest URI.
        if (reloadUri != null) {
            String s = reloadUri.toString();
            if (s != null && UrlUtil.getUriIndices(s)[0] != -1) {
                uri = reloadUri;
            } else {
                uri = UrlUtil.resolveToUri(uri.toString(), reloadUri.toString());
            }
        }
        tracker1.manifestUri = uri;
        long timeToLive = manifestinfo.timeToLiveMs;
        // An unset time-to-live falls back to 300000 ms, which is 5 minutes, before the next
        // reload.
        long delay = timeToLive == -9223372036854775807L ? 300000L : timeToLive;
        Dispatcher3 dispatcher3 = (Dispatcher3) ((SteeringTracker) target).reloadHandler;
        SteeringTracker tracker2 = (SteeringTracker) target;
        FlushRunnable flushrunnable = new FlushRunnable(tracker2, (byte) 0);
        dispatcher3.handler.postDelayed(flushrunnable, delay);
        LoadEvent event = SteeringTracker.toLoadEventInfo(parsingTask, elapsedMs, durationMs);
        LoadEventDispatcher dispatcher = (LoadEventDispatcher) ((SteeringTracker) target).eventDispatcher;
        dispatcher.loadCompleted(event, 8);
    }

// from onLoadStarted, onDestroyActionMode
    @Override
    public void onLoadStarted(LoadTask task, long elapsedMs, long durationMs, int retryCount)
    {
        ParsingTask parsingTask = (ParsingTask) task;
        SteeringTracker tracker = (SteeringTracker) target;
        if (!tracker.active) {
            return;
        }
        LoadEvent event = SteeringTracker.toLoadEventInfo(parsingTask, elapsedMs, durationMs);
        LoadEventDispatcher dispatcher = (LoadEventDispatcher) tracker.eventDispatcher;
        dispatcher.loadStarted(event, 8, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, retryCount);
    }

    @Override
    public void onDestroyActionMode(MenuModel parammenupresenter)
    {
        ToolbarMenuBridge bridge = (ToolbarMenuBridge) target;
        boolean menuShowing = bridge.decor.toolbar.isMenuShowing();
        Window.Callback callback = bridge.windowCallback;
        if (menuShowing) {
            callback.onPanelClosed(108, parammenupresenter);
            return;
        }
        // The menu is reported opened only when the callback agrees to prepare the panel.
        if (callback.onPreparePanel(0, null, parammenupresenter)) {
            callback.onMenuOpened(108, parammenupresenter);
        }
    }

// from requestInputFocus, onLoadError, createWorker
    public void requestInputFocus() {
        View view = (View) target;
        if (view != null) {
            View focused;
            // An editor, or a view in edit mode, takes focus itself. Otherwise the window's
            // current focus is used, and the content view is the last fallback.
            if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
                focused = view.getRootView().findFocus();
            } else {
                view.requestFocus();
                focused = view;
            }
            if (focused == null) {
                focused = view.getRootView().findViewById(android.R.id.content);
            }
            // Posted only when the window has focus, so the task runs after the current event
            // pass.
            if (focused != null && focused.hasWindowFocus()) {
                focused.post(new FocusTask(focused, (byte) 1));
            }
        }
    }

    @Override
    public LoadDecision onLoadError(LoadTask task, long elapsedMs, long durationMs, IOException ioexception, int errorCount)
    {
        ParsingTask parsingTask = (ParsingTask) task;
        SteeringTracker tracker = (SteeringTracker) target;
        boolean active = tracker.active;
        // The result is always DONT_RETRY. A new attempt comes only through the delayed
        // FlushRunnable posted below.
        LoadDecision loaddecision = ActivityHolder2.DONT_RETRY;
        if (!active) {
            return loaddecision;
        }
        int responseCode;
        if (ioexception instanceof HttpStatusException) {
            responseCode = ((HttpStatusException) ioexception).responseCode;
        } else {
            // Failures without an HTTP status fall through to the time-to-live branch, the same as
            // any code other than 410 and 429.
            responseCode = Integer.MAX_VALUE;
        }
        boolean stopped = false;
        long delay;
        // A 410 response stops steering: it releases the loader, drops pending reloads and
        // schedules nothing more.
        if (responseCode == 410) {
            ActivityHolder2 loader = (ActivityHolder2) tracker.loader;
            loader.release(null);
            Dispatcher3 reloadHandler = (Dispatcher3) tracker.reloadHandler;
            reloadHandler.clear();
            delay = -9223372036854775807L;
        } else {
            delay = 300000L;
            // A 429 response waits for Retry-After given in seconds. For example, "30" becomes
            // 30000 ms. A header that does not parse as a long keeps the 300000 ms (5 minute)
            // default.
            if (responseCode == 429) {
                List list = (List) parsingTask.dataSource.responseHeaders.get("Retry-After");
                if (list != null) {
                    try {
                        delay = Long.parseLong((String) list.get(0)) * 1000L;
                    } catch (NumberFormatException numberformatexception) {
                        android.util.Log.w("SteeringManifestTracker", "Retry-After header string doesn't contain a parsable long");
                    }
                }
            } else {
                ManifestInfo manifestinfo = (ManifestInfo) tracker.lastManifest;
                if (manifestinfo != null) {
                    long timeToLive = manifestinfo.timeToLiveMs;
                    if (timeToLive != -9223372036854775807L) {
                        delay = timeToLive;
                    }
                }
            }
        }
        if (delay != -9223372036854775807L) {
            Dispatcher3 reloadHandler = (Dispatcher3) tracker.reloadHandler;
            FlushRunnable flushrunnable = new FlushRunnable(tracker, (byte) 1);
            reloadHandler.handler.postDelayed(flushrunnable, delay);
        }
        // Stopped is true only on the 410 path, and both the error callback and the load event
        // report it.
        if (delay == -9223372036854775807L) {
            stopped = true;
        }
        ((Dispatcher3) tracker.callbackHandler).post(new RunnableDispatcher(this, ioexception, stopped));
        LoadEvent event = SteeringTracker.toLoadEventInfo(parsingTask, elapsedMs, durationMs);
        LoadEventDispatcher dispatcher = (LoadEventDispatcher) tracker.eventDispatcher;
        dispatcher.loadError(event, 8, ioexception, stopped);
        return loaddecision;
    }

    @Override
    public Object createWorker(){
        Context context = ((ContextHolder) ((CallbackAdapter) target).target).context;
        // Each call returns a new registry for the holder's context.
        return new ListenerRegistry(context);
    }

// from onSuccess case 9 (TillStatsActivity's PAYINS list: the row listener is the same library-copy role as CallbackDispatcher4 17's MultiTypeHelper 22)
                tillstatsactivity.statsAdapter.clickListener = new ItemClickCallback((byte) 22);
// from onError case 0 (target cast to SettingsHolder, a Firebase-internals copy; nothing constructs kind 0)
        case 0:
            ((SettingsHolder) target).activity.isProcessing = false;
            return;
// from onClose case 0 (target cast to SettingsHolder, a Firebase-internals copy; nothing constructs kind 0)
        case 0:
            ((SettingsHolder) target).activity.isProcessing = false;
            return;
