// Members of unnamed.ServiceHub that serve copied library internals (MBassador event bus, Glide caches, androidx ViewModelProvider and back-callback dispatcher, emoji2 metadata, Okio sockets, kotlinx channels, ExoPlayer audio routing, signature-pad SVG path, a script engine, a relay picker); kept as written, not built.

// from ServiceHub(LogDispatcher)
    public ServiceHub(LogDispatcher errorHandler) {
        this.kind = 0;
        HashMap hashMap = new HashMap();
        ArrayList arrayList = new ArrayList();
        RequestState state = new RequestState();
        state.route = new MetadataReader((byte) 1);
        state.header = new AesEngine((byte) 16);
        state.keys = new TaggedSingleton((byte) 20);
        state.session = new FrameHandler((byte) 20);
        hashMap.put(RequestState.class, state);
        arrayList.add(errorHandler);
        ArrayList arrayList2 = new ArrayList();
        this.head = arrayList2;
        arrayList2.addAll(Collections.unmodifiableCollection(arrayList));
        if (arrayList2.isEmpty()) {
            arrayList2.add(new LogDispatcher((byte) 0));
            System.out.println("INFO: No error handler has been configured to handle exceptions during publication.\nPublication error handlers can be added by IBusConfiguration.addPublicationErrorHandler()\nFalling back to console logger.");
        }
        DefaultTracker defaultTracker = new DefaultTracker((byte) 0);
        HashMap hashMap2 = new HashMap();
        defaultTracker.entries = hashMap2;
        defaultTracker.host = this;
        hashMap2.put("bus.handlers.error", Collections.unmodifiableCollection(arrayList));
        Object generatedId = UUID.randomUUID().toString();
        // The local map holds only the RequestState feature, so the generated UUID is always used
        // as the bus id here.
        hashMap2.put("bus.id", hashMap.containsKey("bus.id") ? hashMap.get("bus.id") : generatedId);
        this.extra = defaultTracker;
        RequestState configuredState = (RequestState) hashMap.get(RequestState.class);
        if (configuredState == null) {
            String str = "The expected feature " + RequestState.class + " was missing. Use addFeature() in IBusConfiguration to add features.";
            MissingFeatureException exception = new MissingFeatureException();
            exception.detail = str;
            throw exception;
        }
        MetadataReader metadataReader = configuredState.route;
        TaggedSingleton subscriptionFactory = configuredState.keys;
        OptionCallback subscriptions = new OptionCallback(0);
        subscriptions.ignoredListeners = new ListenerSet();
        subscriptions.lock = new ReentrantReadWriteLock();
        subscriptions.metadataReader = metadataReader;
        subscriptions.subscriptionFactory = subscriptionFactory;
        subscriptions.runtime = defaultTracker;
        // Both handler maps start with a capacity of 256 and are guarded by the read-write lock
        // set above.
        subscriptions.handlersByType = new HashMap(256);
        subscriptions.handlersByListener = new HashMap(256);
        this.middle = subscriptions;
        this.left = configuredState.header;
    }

// from isDefined
    public boolean isDefined(String str) {
        if (((HashMap) this.middle).containsKey(str)) {
            return true;
        }
        ServiceHub parent = (ServiceHub) this.head;
        if (parent != null) {
            return parent.isDefined(str);
        }
        return false;
    }

// from setInherited
    public void setInherited(String str, ScriptValue value) {
        HashMap hashMap = (HashMap) this.middle;
        // A name that is not local but is defined in an ancestor scope is assigned in the nearest
        // such scope. Otherwise it is defined in this scope.
        if (!hashMap.containsKey(str)) {
            ServiceHub parent = (ServiceHub) this.head;
            if (parent != null && parent.isDefined(str)) {
                parent.setInherited(str, value);
                return;
            }
        }
        // Names present in extra cannot be changed through either setter, and the attempt is
        // silently ignored. A null value removes the local binding.
        if (((HashMap) this.extra).containsKey(str)) {
            return;
        }
        if (value == null) {
            hashMap.remove(str);
        } else {
            hashMap.put(str, value);
        }
    }

// from setLocal
    public void setLocal(String str, ScriptValue value) {
        if (((HashMap) this.extra).containsKey(str)) {
            return;
        }
        HashMap hashMap = (HashMap) this.middle;
        if (value == null) {
            hashMap.remove(str);
        } else {
            hashMap.put(str, value);
        }
    }

// from lookup
    public ScriptValue lookup(String str) {
        HashMap hashMap = (HashMap) this.middle;
        if (hashMap.containsKey(str)) {
            return (ScriptValue) hashMap.get(str);
        }
        ServiceHub parent = (ServiceHub) this.head;
        if (parent != null) {
            return parent.lookup(str);
        }
        // A name that is undefined in the whole parent chain ends at the helper with the message
        // "<name> is not defined".
        ThrowHelper2.throwIllegalArgument(Texts.concat(str, " is not defined"));
        return null;
    }

// from putEntry
    public synchronized void putEntry(CacheKey key, LiveResource newResource) {
        ResourceReference ref = new ResourceReference(key,
                newResource, (ReferenceQueue) this.middle);
        ResourceReference oldRef = (ResourceReference) ((HashMap) this.left).put(key, ref);
        if (oldRef != null) {
            // The replaced reference has its resource nulled and is cleared first, so that if it
            // is released later, onEntryReleased sees a null resource and does not report it to
            // the owner.
            oldRef.resource = null;
            oldRef.clear();
        }
    }

// from register
    public void register(BaseAdapterItem observable) {
        // The set rejects duplicates, so an item already registered is not enqueued again.
        // Registration always uses priority -1.
        if (!((LinkedHashSet) this.extra).add(observable)) return;
        ((PriorityDispatcher) this.left).enqueue(this, observable, -1);
    }

// from post(BackCallbackHandler, int)
    public void post(BackCallbackHandler notification, int i) {
        // Only priorities 0 and 1 are accepted here, and -1 is kept for register.
        if (i != 1 && i != 0) {
            Preconditions5.fail(MiscUtils.concat(i, "Unsupported priority value: "));
            return;
        }
        if (!((LinkedHashSet) this.extra).add(notification)) return;
        ((PriorityDispatcher) this.left).enqueue(this, notification, i);
    }

// from filterAvailable
    public ArrayList filterAvailable(List list) {
        // Expiry times in both maps must be on the elapsedRealtime clock (milliseconds since
        // boot), not wall-clock time. Expired entries are pruned before filtering.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        HashMap<String, Long> map = (HashMap<String, Long>) this.head;
        evictExpired(elapsedRealtime, map);
        HashMap<String, Long> map2 = (HashMap<String, Long>) this.left;
        evictExpired(elapsedRealtime, map2);

        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            RelayChannel channel = (RelayChannel) list.get(i);
            // A channel is dropped if its address is blocked in head or its priority is a key in
            // left. Blocked entries count only while they have not expired.
            if (!map.containsKey(channel.address) && !map2.containsKey(channel.priority)) {
                arrayList.add(channel);
            }
        }
        return arrayList;
    }

// from getSource
    @Override
    public BufferSource getSource() {
        return (SocketSource) middle;
    }

// from onEntryReleased
    public void onEntryReleased(ResourceReference entry) {
        CacheValue ready;
        synchronized (this) {
            ((HashMap) this.left).remove(entry.key);
            // The removal happens under the lock, but the owner callback below runs after the lock
            // is released. Entries that are not cacheable, or whose resource was nulled by
            // putEntry, stop here.
            if (!entry.isCacheable || (ready = entry.resource) == null) {
                return;
            }
        }
        LiveResource result = new LiveResource(ready, true, false, entry.key, (CacheOwner) this.extra);
        ((CacheOwner) this.extra).onResourceReleased(entry.key, result);
    }

// from start
    public void start(BaseAdapterItem observable, ItemObserver observer) {
        int priority = -1;
        PriorityDispatcher queue = (PriorityDispatcher) this.left;
        // This only proceeds while the queue's activePriority is 0. It then makes the priority -1
        // node and this item the active ones.
        if (queue.activePriority != 0) return;
        DispatchNode node = queue.nodeFor(priority);
        queue.current = node;
        queue.activePriority = priority;
        queue.activeItem = observable;
        if (observer != null) {
            if (node != null) {
                node.observers.add(new ObserverAdapter(observer));
            }
            queue.host.dispatch(null, new ObserverTask(observer));
        }
    }

// from getOrCreate
    public ResourceHolder2 getOrCreate(ContextInfo info, String key) {
        ResourceHolder2 holder;
        // Lookup, creation and replacement all happen under one lock, so two callers cannot create
        // two holders for the same key.
        synchronized ((AesEngine) this.extra) {
            ViewModelStore2 store = (ViewModelStore2) this.head;
            ResourceHolder2 existing = (ResourceHolder2) store.map.get(key);
            // An existing holder of the requested type is reused and re-attached to the
            // saved-state lifecycle when the factory has one. Anything else under the key is
            // replaced.
            if (info.isInstance(existing)) {
                ProcessorFactory factory = (ProcessorFactory) this.left;
                if (factory instanceof SavedStateFactory) {
                    SavedStateFactory savedStateFactory = (SavedStateFactory) factory;
                    LifecycleObserverHost lifecycle = savedStateFactory.lifecycle;
                    if (lifecycle != null) {
                        MultiRoleHandler2 registry = savedStateFactory.registry;
                        SavedStateViewModelHelper.attachToLifecycle(existing, registry, lifecycle);
                    }
                }
                holder = existing;
            }
            else {
                InitialExtras initialExtras = (InitialExtras) this.middle;
                ProviderRequest request = new ProviderRequest(initialExtras);
                SuccessCallback keyName = ConstantsHolder2.DEFAULT_INSTANCE;
                // The key is passed to the factory in the extras under DEFAULT_INSTANCE.
                request.extras.put(keyName, key);
                ProcessorFactory factory = (ProcessorFactory) this.left;

                // Older factories may not implement the newer create overloads.
                try {
                    holder = factory.create(info, request);
                } catch (AbstractMethodError ignored1) {
                    try {
                        Class modelClass = info.modelClass;
                        holder = factory.create(modelClass, request);
                    } catch (AbstractMethodError ignored2) {
                        Class modelClass = info.modelClass;
                        holder = factory.create(modelClass);
                    }
                }
                // The new holder replaces any previous one under the same key, and the previous
                // one is closed so that its resources are released.
                ResourceHolder2 previous = (ResourceHolder2) store.map.put(key, holder);
                if (previous != null) {
                    previous.closeAll();
                }
            }
        }

        return holder;
    }

// from getDiskCache
    /**
     * The disk cache is opened lazily on first use, once per instance. The method is synchronized
     * so that concurrent callers share one instance.
     */
    public synchronized LruDiskCache getDiskCache() throws IOException {
        if (this.extra == null) {
            this.extra = LruDiskCache.open((File) this.left);
        }
        return (LruDiskCache) this.extra;
    }

// from fetch
    @Override
    public void fetch(CacheKey key, AppWorker writer) {
        HubDatabase editor;
        CachedValue lockEntry;
        String digest = ((MultiRoleHandler2) this.head).computeDigest(key);
        DefaultTracker locks = (DefaultTracker) this.middle;
        synchronized (locks) {
            lockEntry = (CachedValue) ((HashMap<String, CachedValue>) locks.entries).get(digest);
            if (lockEntry == null) {
                MultiTypeHandler adapterTypeHolder = (MultiTypeHandler) locks.host;
                synchronized (adapterTypeHolder.pool) {
                    lockEntry = (CachedValue) ((ArrayDeque) adapterTypeHolder.pool).poll();
                }
                if (lockEntry == null) {
                    lockEntry = new CachedValue();
                }
                ((HashMap) locks.entries).put(digest, lockEntry);
            }
            // The count of threads using this digest's lock entry goes up before the lock is
            // taken. The matching release in the finally block must run exactly once per call, or
            // the entry is never returned to the pool.
            lockEntry.interestedThreads++;
        }
        lockEntry.lock.lock();
        try {
            if (Log.isLoggable("DiskLruCacheWrapper", 2)) {
                Log.v("DiskLruCacheWrapper", "Put: Obtained: " + digest + " for for Key: " + key);
            }
            try {
                LruDiskCache cache = getDiskCache();
                // Only a digest that is not already on disk is written, so a second fetch for the
                // same key does nothing.
                if (cache.get(digest) == null) {
                    editor = cache.edit(digest);
                    if (editor != null) {
                        try {
                            File cacheFile = editor.getCacheFile();
                            if (((FileAcceptor) writer.primary).accept3(writer.secondary, cacheFile, (EncodeOptions) writer.tertiary)) {
                                ((LruDiskCache) editor.tertiary).completeEdit(editor, true);
                                editor.active = true;
                            }
                        } finally {
                            // If the write was not accepted, or if anything threw, the open edit
                            // is abandoned. Failures while abandoning it are ignored so that the
                            // lock is still released.
                            if (!editor.active) {
                                try {
                                    editor.cancelDownload();
                                } catch (IOException unused) {
                                }
                            }
                        }
                    } else {
                        // This is not an IOException, so it is not logged below. It leaves the
                        // method after the per-digest lock is released.
                        throw new IllegalStateException("Had two simultaneous puts for: ".concat(digest));
                    }
                }
            } catch (IOException e) {
                // Level 5 is WARN and level 2 is VERBOSE. Disk errors are only logged, and the
                // caller gets no signal of them.
                if (Log.isLoggable("DiskLruCacheWrapper", 5)) {
                    Log.w("DiskLruCacheWrapper", "Unable to put to disk cache", e);
                }
            }
        } finally {
            locks.release(digest);
        }
    }

// from findHandlers
    public TreeSet findHandlers(Class cls) {
        OptionCallback subscriptions = (OptionCallback) this.middle;
        HashMap hashMap = (HashMap) subscriptions.handlersByType;
        TreeSet treeSet = new TreeSet(EventHandler2.ORDER);
        ReentrantReadWriteLock.ReadLock readLock = ((ReentrantReadWriteLock) subscriptions.lock).readLock();
        try {
            // The whole lookup runs under the read lock, so writers holding the write lock cannot
            // change the handler maps during the walk.
            readLock.lock();
            ArrayList arrayList = (ArrayList) hashMap.get(cls);
            if (arrayList != null) {
                treeSet.addAll(arrayList);
            }
            Class[] superTypes = ClassHierarchy.superTypes(cls);
            for (Class superType : superTypes) {
                ArrayList arrayList2 = (ArrayList) hashMap.get(superType);
                if (arrayList2 != null) {
                    int size = arrayList2.size();
                    for (int i = 0; i < size; i++) {
                        EventHandler2 handler = (EventHandler2) arrayList2.get(i);
                        ClassMetadata metadata = (ClassMetadata) handler.binding.metadata;
                        Class[] handledTypes = metadata.handledTypes;
                        for (Class handledType : handledTypes) {
                            // Handlers registered on a supertype are only included if they list
                            // this exact type, or list a supertype and accept subtypes. The
                            // TreeSet orders the handlers and drops those its comparator treats as
                            // equal.
                            if (handledType.equals(cls) || handledType.isAssignableFrom(cls) && metadata.acceptsSubtypes) {
                                treeSet.add(handler);
                                break;
                            }
                        }
                    }
                }
            }
            return treeSet;
        } finally {
            readLock.unlock();
        }
    }

// from cacheFileFor
    @Override
    public File cacheFileFor(CacheKey key) {
        String digest = ((MultiRoleHandler2) this.head).computeDigest(key);
        if (Log.isLoggable("DiskLruCacheWrapper", 2)) {
            Log.v("DiskLruCacheWrapper", "Get: Obtained: " + digest + " for for Key: " + key);
        }
        try {
            ActivityHolder2 value = getDiskCache().get(digest);
            if (value != null) {
                File[] fileArr = (File[]) value.cleanFiles;
                if (fileArr != null) {
                    // The first clean file is preferred. Otherwise the path is built as the cache
                    // directory plus the key with a ".0" suffix. This returns null when the key is
                    // missing or reading fails.
                    return fileArr[0];
                }
                return new File(((LruDiskCache) value.cache).directory, ((String) value.key).concat(".0"));
            }
        } catch (IOException e) {
            if (Log.isLoggable("DiskLruCacheWrapper", 5)) {
                Log.w("DiskLruCacheWrapper", "Unable to get from disk cache", e);
            }
        }
        return null;
    }

// from toString (case 0)
            case 0:
                return new StringBuilder(ServiceHub.class.getSimpleName()).append("(")
                        .append(((DefaultTracker) extra).getProperty("bus.id")).append(")").toString();

// from toString (cases 18 and 21)
            case 18: {
                String property = System.getProperty("line.separator");
                return StringBuilders.of("PublicationError{", property, "\tcause=").append((Throwable) head).append(property)
                        .append("\tmessage='").append((String) left).append('\'').append(property).append("\thandler=")
                        .append((Method) middle).append(property).append("\tlistener=null").append(property)
                        .append("\tpublishedMessage=").append(extra).append('}').toString();
            }
            case 21:
                // This builds an SVG path element. The d attribute is "M" plus the start point,
                // followed by the segments collected in head, which begin with 'c'.
                return new StringBuilder("<path stroke-width=\"").append((Integer) left).append("\" d=\"")
                        .append(Character.valueOf('M')).append((PathPoint) middle).append((StringBuilder) head).append("\"/>")
                        .toString();

// from resolve
    public ScriptValue resolve(ScriptValue value) {
        return ((TaggedHolder) this.left).evaluate(this, value);
    }

// from evaluate
    public ScriptValue evaluate(StatementList statements) {
        ScriptValue result = ScriptValue.UNDEFINED;
        Iterator indices = statements.indices();
        while (indices.hasNext()) {
            int index = ((Integer) indices.next()).intValue();
            result = ((TaggedHolder) this.left).evaluate(this, statements.get(index));
            // Statements run in index order. The first ControlValue stops the loop and is returned
            // as is, and an empty list returns UNDEFINED.
            if (result instanceof ControlValue) {
                break;
            }
        }
        return result;
    }

// from onReset
    @Override
    public void onReset() {
    }

// from getDispatcher
    @Override
    public BufferSink getDispatcher() {
        return (SocketSink) this.extra;
    }

// from createChild
    public ServiceHub createChild() {
        // The child scope shares this scope's evaluator and starts with empty maps.
        return new ServiceHub(this, (TaggedHolder) this.left);
    }

// from ServiceHub(ServiceHub, TaggedHolder)
    /**
     * Kind 26 is a script scope: middle holds the local bindings, extra holds the fixed names,
     * head is the parent scope or null, and left evaluates expressions.
     */
    public ServiceHub(ServiceHub parent, TaggedHolder evaluator) {
        this.kind = (byte) 26;
        this.middle = new HashMap();
        this.extra = new HashMap();
        this.head = parent;
        this.left = evaluator;
    }

// from ServiceHub(PathPoint, Integer)
    public ServiceHub(PathPoint start, Integer strokeWidth) {
        this.kind = (byte) 21;
        this.left = strokeWidth;
        this.middle = start;
        this.extra = start;
        // head collects the path data after the start point, beginning with the 'c' command
        // letter.
        this.head = new StringBuilder().append('c');
    }

// from ServiceHub(CoroutineScopeOwner, CancelCallback, BufferConsumer)
    public ServiceHub(CoroutineScopeOwner scopeOwner, CancelCallback callback, BufferConsumer consumer) {
        this.kind = (byte) 19;
        this.head = scopeOwner;
        this.left = consumer;
        // This creates a channel with a capacity of Integer.MAX_VALUE. The cancel handler is only
        // registered when the scope's context has a job.
        this.middle = ChannelFactory.create(Integer.MAX_VALUE, 6, null);
        this.extra = new CallbackDispatcher();
        Job4 job = (Job4) scopeOwner.getContext().get(FrameHandler.KEY);
        if (job != null) {
            job.onSelect(new CancelHandler(callback, this));
        }
    }

// from ServiceHub(byte) (cases 22 and default)
            case 22:
                this.head = new ArrayMap3(0);
                this.left = new SparseArray();
                this.middle = new RecycleList();
                this.extra = new ArrayMap3(0);
                return;
            default:
                // The default layout keeps cache references keyed in left, collects released
                // references in middle, and starts one background task on a single-thread
                // executor.
                Executor newSingleThreadExecutor = Executors.newSingleThreadExecutor(new CacheThreadFactory((byte) 0));
                this.left = new HashMap();
                this.middle = new ReferenceQueue();
                this.head = newSingleThreadExecutor;
                newSingleThreadExecutor.execute(new DispatchRunnable2(this, (byte) 2));
                return;

// from post(Object)
    public EventDispatcher4 post(Object obj) {
        EventDispatcher4 dispatcher;

        DefaultTracker runtime = (DefaultTracker) this.extra;
        TreeSet allHandlers = findHandlers(obj.getClass());
        // A message with no handlers is wrapped in a DeadMessage and sent to the DeadMessage
        // handlers. A DeadMessage with no handlers is not wrapped again, which would otherwise
        // recurse.
        if (allHandlers.isEmpty() && !obj.getClass().equals(DeadMessage.class)) {
            TreeSet allHandlers2 = findHandlers(DeadMessage.class);
            dispatcher = new EventDispatcher4(runtime, allHandlers2, new DeadMessage(obj));
        } else {
            dispatcher = new EventDispatcher4(runtime, allHandlers, obj);
        }
        try {
            dispatcher.dispatch();
            return dispatcher;
        } catch (Throwable th) {
            try {
                byte b = 18;
                // Publication failures are reported as a kind-18 instance, which prints through
                // the PublicationError branch of toString. A handler that throws is only printed,
                // so the remaining handlers still run.
                ServiceHub error = new ServiceHub(b, false);
                error.left = "Error during publication of message";
                error.head = th;
                for (Object obj2 : (ArrayList) this.head) {
                    LogDispatcher errorHandler = (LogDispatcher) obj2;
                    try {
                        errorHandler.log(error);
                    } catch (Throwable th2) {
                        th2.printStackTrace();
                    }
                }
            } catch (Throwable ignored) {
            }
            // The dispatcher is returned whether dispatch succeeded or not.
            return dispatcher;
        }
    }

// from ServiceHub(ServiceConfig)
    public ServiceHub(ServiceConfig config) {
        this.kind = (byte) 6;
        this.left = Containers.create();
        this.middle = Containers.create();
        this.extra = Containers.create();
        this.head = config;
    }

// from ServiceHub(ViewModelStore2, ProcessorFactory, InitialExtras)
    public ServiceHub(ViewModelStore2 store, ProcessorFactory factory, InitialExtras initialExtras) {
        this.kind = (byte) 24;
        this.head = store;
        this.left = factory;
        this.middle = initialExtras;
        this.extra = new AesEngine((byte) 21);
    }

// from select
    // Picks a channel by weight among the first-ranked candidates; the pick is remembered per candidate set.
    public RelayChannel select(List list) {
        HashMap<List<Pair>, RelayChannel> cache = (HashMap<List<Pair>, RelayChannel>) this.middle;
        ArrayList<RelayChannel> availableChannels = filterAvailable(list);
        // With no channels available this returns null. With one channel, that channel is
        // returned.
        if (availableChannels.size() < 2) {
            return (RelayChannel) CollectionUtils2.firstOrDefault(availableChannels, null);
        }
        Collections.sort(availableChannels, new GenericComparator((byte) 2));

        ArrayList<Pair> cacheKey = new ArrayList<>();

        // After sorting, the first channel's priority marks the top tier. Only the consecutive
        // channels sharing that priority take part in the draw.
        int phase = ((RelayChannel) availableChannels.get(0)).priority;

        int i = 0;
        while (i < availableChannels.size()) {
            RelayChannel curr = availableChannels.get(i);
            if (phase == curr.priority) {
                cacheKey.add(new Pair(curr.address, Integer.valueOf(curr.weight)));
                i++;
            } else if (cacheKey.size() == 1) {
                return (RelayChannel) availableChannels.get(0);
            } else {
                break;
            }
        }

        RelayChannel cachedRelayChannel = cache.get(cacheKey);
        if (cachedRelayChannel == null) {
            List<RelayChannel> availableRelayChannels = availableChannels.subList(0, cacheKey.size());

            int totalWeight = 0;
            for (int j = 0; j < availableRelayChannels.size(); j++) {
                totalWeight += availableRelayChannels.get(j).weight;
            }
            // The weights must add up to more than zero, or nextInt throws. Example: weights 3 and
            // 1 give a total of 4. Draws 0 to 2 pick the first channel and draw 3 picks the
            // second.
            int random = ((Random) this.extra).nextInt(totalWeight);
            int k = 0;
            RelayChannel selectedRelayChannel = null;
            int cumulativeWeight = 0;
            while (k < availableRelayChannels.size()) {
                RelayChannel relayWeightPair = (RelayChannel) availableRelayChannels.get(k);
                cumulativeWeight += relayWeightPair.weight;
                if (random < cumulativeWeight) {
                    selectedRelayChannel = relayWeightPair;
                    break;
                }
                // This fallback to the last candidate is only kept if no cumulative weight goes
                // past the draw.
                selectedRelayChannel = (RelayChannel) CollectionUtils2.lastElement(availableRelayChannels);
                k++;
            }

            // The pick is remembered against the exact list of (address, weight) pairs in the top
            // tier. The same set of candidates returns the same channel, and only a change to that
            // set leads to a new draw.
            cache.put(cacheKey, selectedRelayChannel);
            return selectedRelayChannel;
        }
        return cachedRelayChannel;
    }

// from ServiceHub(Socket)
    public ServiceHub(Socket socket) throws IOException {
        this.kind = (byte) 8;
        this.head = socket;
        this.left = new AtomicInteger();
        this.middle = new SocketSource(this);
        this.extra = new SocketSink(this);
    }

// from ServiceHub(EventSource)
    public ServiceHub(EventSource source) {
        this.kind = (byte) 15;
        this.head = source;
        this.left = new PriorityDispatcher();
        new LinkedHashSet();
        this.middle = new LinkedHashSet();
        this.extra = new LinkedHashSet();
    }

// from ServiceHub(Typeface, FallbackWrapper)
    public ServiceHub(Typeface typeface, FallbackWrapper eg) {
        this.kind = 13;
        this.extra = typeface;
        this.head = eg;
        this.middle = new GlyphTrie(1024);
        // Entry count of the vector at field 6 of the metadata table.
        int offset = eg.fieldOffset(6);
        int count;
        if (offset != 0) {
            int vectorRef = offset + eg.position;
            // The stored int is an offset relative to its own position. The vector's element count
            // is the int stored at the start of the vector.
            int vectorStart = ((ByteBuffer) eg.buffer).getInt(vectorRef) + vectorRef;
            count = ((ByteBuffer) eg.buffer).getInt(vectorStart);
        } else {
            count = 0;
        }
        // Each entry gets two char slots, because Character.toChars writes one char, or two for a
        // code point outside the Basic Multilingual Plane. Entry i starts at index i * 2.
        this.left = new char[(count * 2)];
        int offset2 = eg.fieldOffset(6);
        int entryCount;
        if (offset2 != 0) {
            int vectorRef = offset2 + eg.position;
            int vectorStart = ((ByteBuffer) eg.buffer).getInt(vectorRef) + vectorRef;
            entryCount = ((ByteBuffer) eg.buffer).getInt(vectorStart);
        } else {
            entryCount = 0;
        }
        for (int i2 = 0; i2 < entryCount; i2++) {
            EmojiEntry entry = new EmojiEntry(this, i2);
            GlyphTable glyph = entry.metadata();
            int idOffset = glyph.fieldOffset(4);
            Character.toChars(idOffset != 0 ? ((ByteBuffer) glyph.buffer).getInt(idOffset + glyph.position) : 0, (char[]) this.left, i2 * 2);
            GlyphTable lengthTable = entry.metadata();
            int lengthOffset = lengthTable.fieldOffset(16);
            int codepointsLength;
            if (lengthOffset != 0) {
                int vectorRef = lengthOffset + lengthTable.position;
                int vectorStart = ((ByteBuffer) lengthTable.buffer).getInt(vectorRef) + vectorRef;
                codepointsLength = ((ByteBuffer) lengthTable.buffer).getInt(vectorStart);
            } else {
                codepointsLength = 0;
            }
            // Every entry must have at least one code point. A zero or missing length fails the
            // whole constructor.
            if ((codepointsLength > 0 ? 1 : 0) == 0) {
                ThrowHelper2.throwIllegalArgument("invalid metadata codepoint length");
                throw null;
            }
            GlyphTrie trie = (GlyphTrie) this.middle;
            GlyphTable endTable = entry.metadata();
            int endOffset = endTable.fieldOffset(16);
            int end;
            if (endOffset != 0) {
                int vectorRef = endOffset + endTable.position;
                int vectorStart = ((ByteBuffer) endTable.buffer).getInt(vectorRef) + vectorRef;
                end = ((ByteBuffer) endTable.buffer).getInt(vectorStart);
            } else {
                end = 0;
            }
            // The trie receives the entry with an inclusive range from 0 to length - 1 over its
            // code points.
            trie.put(entry, 0, end - 1);
        }
    }

// from ServiceHub(File)
    public ServiceHub(File file) {
        this.kind = (byte) 9;
        this.middle = new DefaultTracker();
        this.left = file;
        this.head = new MultiRoleHandler2((byte) 13);
    }

// from ServiceHub(AudioTrack, TypedDispatcher)
    public ServiceHub(AudioTrack audioTrack, TypedDispatcher dispatcher) {
        this.kind = (byte) 2;
        this.head = audioTrack;
        this.left = dispatcher;
        Handler handler = DisplayUtils.createHandler(null);
        this.middle = handler;
        RoutingListener routingListener = new RoutingListener(this);
        this.extra = routingListener;
        // The routing listener runs on the handler stored in middle. Both are kept so that they
        // can be referenced later.
        audioTrack.addOnRoutingChangedListener(routingListener, handler);
    }

// from ServiceHub(ChannelRegistry)
    public ServiceHub(ChannelRegistry channelRegistry) {
        this.kind = (byte) 11;
        this.extra = channelRegistry;
        this.head = new Object();
        this.left = new HashSet();
    }

// from the class header (as written)
public final class ServiceHub implements DialogCallback, DuplexStream, CacheFileProvider,
        IMqttActionListener, ErrorListener, ResultListener4 {
// from the class header (ResultListener4 is the settings wizard's role)
        IMqttActionListener, SingleObserver, ResultListener4 {
// from onResult(SparseArray): the settings wizard (SetupFlow, SectionCallback, AppUtils.openSection, AppConfig.current); nothing constructs its steps (StoreSetupClickListener, SettingsSaveListener)
    @Override
    public void onResult(SparseArray result) {
        SetupFlow flow = (SetupFlow) this.middle;
        MyAppActivity activity = (MyAppActivity) this.left;
        ResultListener4 listener = (ResultListener4) this.extra;
        // Setup sections run in the order APP_PERMISSIONS, APP_BEHAVIOR, DEVICE_FEATURES,
        // PRINTERS, then S2S_QUEUE. Each step passes the listener on to the next one.
        switch ((String) this.head) {
            case "APP_PERMISSIONS":
                AppUtils.openSection(activity, flow, "APP_BEHAVIOR", new SectionCallback(listener, activity, (byte) 0));
                return;
            case "PRINTERS": {
                // For the client codes listed, the flow ends after PRINTERS with the same
                // "0"/"Closed" result as an unknown section.
                if (!AppConfig.current.clientCode.equalsIgnoreCase("THRIVE")
                        && !AppConfig.current.clientCode.equalsIgnoreCase("NEDBANK")
                        && !AppConfig.current.clientCode.equalsIgnoreCase("CAPITEC")
                        && !AppConfig.current.clientCode.equalsIgnoreCase("FNB")) {
                    AppUtils.openSection(activity, flow, "S2S_QUEUE", new SectionCallback(listener, activity, (byte) 3));
                    return;
                }
                SparseArray closed = new SparseArray();
                closed.put(0, "0");
                closed.put(1, "Closed");
                listener.onResult(closed);
                return;
            }
            case "DEVICE_FEATURES":
                AppUtils.openSection(activity, flow, "PRINTERS", new SectionCallback(listener, activity, (byte) 2));
                return;
            case "APP_BEHAVIOR":
                AppUtils.openSection(activity, flow, "DEVICE_FEATURES", new SectionCallback(listener, activity, (byte) 1));
                return;
            default: {
                SparseArray closed = new SparseArray();
                closed.put(0, "0");
                closed.put(1, "Closed");
                listener.onResult(closed);
                return;
            }
        }
    }
// from onFailure(Throwable): the settings wizard's failure (ResultListener4)
    @Override
    public void onFailure(Throwable th) {
        ((MyAppActivity) this.left).dialogs.showError(th.getMessage());
    }

