// Members of unnamed.TaggedDispatcher that serve copied library internals (Guava interner and map maker, XML QName interner, firebase-components/startup initializers, concurrent-futures waiters, protobuf writer, AndroidX biometric prompt and view models, AppCompat menus, MapLibre HTTP callback, Play services service binding, byte readers, lifecycle); kept as written, not built.
// from class header
public final class TaggedDispatcher implements Disposable, SelectionCallback2, ResultListener4, SingleObserver, DialogCallback, StreamSource, DataReader, DataLoadListener, HttpCallback, Authenticator {
// from field defaultOptions
    public static final DispatchOptions defaultOptions;
// from TaggedDispatcher(byte) case 27
            case 27: {
                // Reuses this thread's interner while its soft reference survives. If memory
                // pressure cleared it, a fresh one is made and cached for the thread.
                ThreadLocal threadLocal = ThreadLocalCache.cache;
                QNameInterner qNameInterner = (QNameInterner) ((SoftReference) threadLocal.get()).get();
                if (qNameInterner == null) {
                    qNameInterner = new QNameInterner();
                    threadLocal.set(new SoftReference<>(qNameInterner));
                }
                this.target = qNameInterner;
                break;
            }
// from TaggedDispatcher(byte) case 16
            case 16: {
                this.target = new LinkedNodeStack(SentinelId.NONE);
                break;
            }
// from TaggedDispatcher(ObjectHandle)
    /**
     * The handle must be non-null and is stored as the target.
     */
    public TaggedDispatcher(ObjectHandle handle) {
        this.tag = 20;
        Checks.requireNonNullArg("object", handle);
        this.target = handle;
    }
// from TaggedDispatcher(CodedOutput)
    /**
     * The output points back at this instance so writeTo can pass it on to nested writers.
     */
    public TaggedDispatcher(CodedOutput output) {
        this.tag = 15;
        this.target = output;
        output.owner = this;
    }
// from TaggedDispatcher(MapSettings)
    /**
     * Key equivalence may be set only once; a value already present fails the state check. A null
     * key strength counts as STRONG, and any strength other than STRONG or WEAK fails.
     */
    public TaggedDispatcher(MapSettings settings) {
        this.tag = 25;
        DefaultKeyEquivalence equivalence = DefaultKeyEquivalence.INSTANCE;
        KeyEquivalence current = (KeyEquivalence) settings.keyEquivalence;
        Checks.checkState(current, "key equivalence was already set to %s", current == null);
        settings.keyEquivalence = equivalence;
        Strength strength = (KeyStrength) settings.keyStrength;
        StrongStrength strong = Strength.STRONG;
        InternTable internTable;
        if ((strength != null ? strength : strong) == strong) {
            internTable = new InternTable(settings, StrongEntries.FACTORY);
        } else {
            if ((strength == null ? strong : strength) != Strength.WEAK) {
                Unreachable.fail();
                throw null;
            }
            internTable = new InternTable(settings, WeakEntries.FACTORY);
        }
        this.target = internTable;
    }
// from TaggedDispatcher(ActivityHost, Executor, AuthResultHandler)
    /**
     * The activity and executor must be non-null. The view model is stored under the default key
     * built from the canonical class name, the same key resolveViewModel uses, so both reach one
     * instance per owner store.
     */
    public TaggedDispatcher(ActivityHost activity, Executor executor, AuthResultHandler callback) {
        this.tag = 8;
        if (activity == null) {
            ThrowHelper2.throwIllegalArgument("FragmentActivity must not be null.");
            throw null;
        }
        if (executor == null) {
            ThrowHelper2.throwIllegalArgument("Executor must not be null.");
            throw null;
        }
        FragmentLog fragmentManager = activity.getFragmentLog();
        ViewModelStore2 store = activity.getModelStore();
        ProcessorFactory factory = ViewModelSupport.defaultFactory(activity);
        ViewModelExtras extras = ViewModelSupport.defaultExtras(activity);
        ServiceHub provider = new ServiceHub(store, factory, extras);
        ContextInfo key = ViewModelKeys.keyOf(AuthViewModel.class);
        String canonicalName = key.canonicalName();
        if (canonicalName == null) {
            ThrowHelper2.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
            throw null;
        }
        AuthViewModel viewModel = (AuthViewModel) provider.getOrCreate(key, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));
        this.target = fragmentManager;
        viewModel.executor = executor;
        viewModel.callback = callback;
    }
// from static initializer
        defaultOptions = new DispatchOptions(0, false, false, 0, 0);
// from putInitializer
    /**
     * Each class key may be registered once; a second registration fails instead of replacing the
     * first.
     */
    public void putInitializer(ContextInfo contextInfo, InitializerBlock initializer) {
        Map map = (LinkedHashMap) this.target;
        if (!map.containsKey(contextInfo)) {
            map.put(contextInfo, new ProviderPair(contextInfo, initializer));
            return;
        } else {
            Preconditions5.fail(PrinterUtils.concat3("A `initializer` with the same `clazz` has already been added: ", contextInfo.canonicalName(), "."));
            return;
        }
    }
// from getLazyInstance
    /**
     * Double-checked creation. The field must stay volatile so a second thread never sees a
     * half-built instance. The lock field is the only monitor used for this.
     */
    public static TaggedDispatcher getLazyInstance() {
        if (TaggedDispatcher.lazyInstance == null) {
            synchronized (lock) {
                if (TaggedDispatcher.lazyInstance == null) {
                    TaggedDispatcher.lazyInstance = new TaggedDispatcher((byte) 1);
                }
            }
        }
        TaggedDispatcher dispatch = lazyInstance;
        NullChecks.requireNotNull(dispatch);
        return dispatch;
    }
// from intern
    /**
     * Returns the canonical instance for s. An existing entry whose key is still present wins.
     * Otherwise s is inserted, and if putIfAbsent reports a concurrent insert (or the found
     * entry's key was gone), the lookup runs again until one side is settled.
     */
    public Object intern(String s) {
        InternTable internTable = (InternTable) this.target;
        do {
            InternEntry entry;
            if (s == null) {
                entry = null;
            } else {
                int hash = internTable.hashOf(s);
                entry = internTable.segmentAt(hash).find(hash, s);
            }
            if (entry != null) {
                Object key = entry.getKey();
                if (key != null) {
                    return key;
                }
            }
        } while ((InternState) internTable.putIfAbsent(s, InternState.VALUE) != null);
        return s;
    }
// from addNode
    /**
     * Lock-free update of the stack head, retried until casHead succeeds against the value read at
     * the top of the loop. A ValueState or NONE head is always replaced by waitNode. An EmptyState
     * head is replaced only when waitNode.order is greater. A FailureState head is written back
     * unchanged. Any other head is logged and left alone.
     */
    public void addNode(WaitNode waitNode) {
        LinkedNodeStack linkedNodeStack = (LinkedNodeStack) this.target;
        Object current;
        Object next;
        do {
            current = linkedNodeStack.peek();
            WaitNode node = (WaitNode) current;
            next = node;
            if (!(next instanceof ValueState) && !Equality.areEqual(next, SentinelId.NONE)) {
                if (!(next instanceof EmptyState)) {
                    if (!(next instanceof FailureState)) {
                        Logger2.logUnexpectedState();
                        return;
                    }
                } else if (waitNode.order > node.order) {
                    next = waitNode;
                }
            } else {
                next = waitNode;
            }
            // Null is swapped for the shared null marker on both sides before the compare-and-set,
            // so a null read and a null write compare against the same stored object.
            NullMarker marker = ValueMarkers.nullMarker;
            if (current == null) {
                current = marker;
            }
            if (next == null) {
                next = marker;
            }
        } while (!linkedNodeStack.casHead(current, next));
    }
// from resolveViewModel
    /**
     * Prefers the host fragment's owner when useHost is set and falls back to the fragment's own
     * owner. Having no owner at all fails.
     */
    public static AuthViewModel resolveViewModel(Fragment2 fragment2, boolean useHost) {
        ViewModelOwner owner;
        if (useHost) {
            owner = fragment2.getHostFragment();
        } else {
            owner = null;
        }
        if (owner == null) {
            owner = fragment2.viewModelOwner;
        }
        if (owner != null) {
            ViewModelStore2 store = owner.getModelStore();
            ProcessorFactory factory = ViewModelSupport.defaultFactory(owner);
            ViewModelExtras extras = ViewModelSupport.defaultExtras(owner);
            ServiceHub provider = new ServiceHub(store, factory, extras);
            ContextInfo key = ViewModelKeys.keyOf(AuthViewModel.class);
            String canonicalName = key.canonicalName();
            if (canonicalName != null) {
                return (AuthViewModel) provider.getOrCreate(key, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));
            }
            ThrowHelper2.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
            return null;
        }
        ModelPreconditions.failState("view model not found");
        return null;
    }
// from unbindSafely
    /**
     * A tracked connection is unbound through the connection stored for it, and its map entry is
     * removed in finally even if unbinding throws. Untracked or wrapped connections are unbound
     * directly. IllegalArgument, IllegalState and NoSuchElement failures from unbinding are
     * swallowed, so a connection that is not bound can be passed without error.
     */
    public void unbindSafely(Context context, ServiceConnection serviceConnection) {
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.target;
        if (!(serviceConnection instanceof WrappedConnection) && concurrentHashMap.containsKey(serviceConnection)) {
            try {
                ServiceConnection serviceConnection2 = (ServiceConnection) concurrentHashMap.get(serviceConnection);
                try {
                    context.unbindService(serviceConnection2);
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException exception) {
                }
            } finally {
                concurrentHashMap.remove(serviceConnection);
            }
            return;
        }
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException exception) {
        }
    }
// from writeTo
    /**
     * Writes a protobuf group. Wire type 3 opens it and 4 closes it, both with the same field
     * number, and the message body sits between.
     */
    public void writeTo(int fieldNumber, Object object, MessageWriter messageWriter) throws PdfDownloadException {
        CodedOutput output = (CodedOutput) this.target;
        ProtoMessage message = (ProtoMessage) object;
        output.writeTag(fieldNumber, 3);
        messageWriter.write(message, output.owner);
        output.writeTag(fieldNumber, 4);
    }
// from bindTracked
    /**
     * Binds a service while recording the connection in the target map so unbindSafely can find it
     * later. A component in a stopped package is refused with false. An unknown package is not
     * refused here; binding is attempted. WrappedConnection instances are never recorded.
     */
    public boolean bindTracked(Context context, String callerName, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.target;
        ComponentName componentName = intent.getComponent();
        checkStopped: {
            if (componentName != null) {
                String packageName = componentName.getPackageName();
                "com.google.android.gms".equals(packageName);
                try {
                    // 0x200000: the package is in the stopped state
                    if ((PackageInfoProvider.forContext(context).getApplicationInfo(0, packageName).flags & 0x200000) == 0) {
                        break checkStopped;
                    }
                } catch (PackageManager.NameNotFoundException exception) {
                    break checkStopped;
                }
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }
        boolean bound;
        if (!(serviceConnection instanceof WrappedConnection)) {
            // The connection is registered before binding, keyed and valued by itself. A different
            // but equal instance already present only logs a warning.
            ServiceConnection previous = (ServiceConnection) concurrentHashMap.putIfAbsent(serviceConnection, serviceConnection);
            if (previous != null && serviceConnection != previous) {
                Log.w("ConnectionTracker",
                        String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, callerName,
                        intent.getAction()));
            }
            if (executor == null) {
                executor = null;
            }
            try {
                // The executor overload of bindService exists only from API 29. Older devices, or
                // a null executor, use the flags overload.
                if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                    bound = context.bindService(intent, flags, executor, serviceConnection);
                } else {
                    bound = context.bindService(intent, serviceConnection, flags);
                }
            } catch (Throwable throwable) {
                // On a thrown error or a false result, remove(key, value) drops only this exact
                // registration, so an entry that another caller owns is kept.
                concurrentHashMap.remove(serviceConnection, serviceConnection);
                throw throwable;
            }
            if (!bound) {
                concurrentHashMap.remove(serviceConnection, serviceConnection);
                return false;
            }
        } else {
            if (executor == null) {
                executor = null;
            }
            bound = Build.VERSION.SDK_INT >= 29 && executor != null
                    ? context.bindService(intent, flags, executor, serviceConnection) : context.bindService(intent, serviceConnection, flags);
        }
        return bound;
    }
// from bind (calls bindTracked)
    /**
     * Uses the context's class name as the caller label and binds without an executor.
     */
    public boolean bind(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        return bindTracked(context, context.getClass().getName(), intent, serviceConnection, flags, null);
    }
// from dispose
    @Override
    public void dispose() {
    }
// from onSelectionChanged
    /**
     * A menu session's controller is disabled before the callback is told.
     */
    @Override
    public void onSelectionChanged(MenuModel menu, boolean closeAll) {
        if (menu instanceof MenuSession) {
            ((MenuSession) menu).owner.getController().setEnabled(false);
        }
        SelectionCallback2 callback = ((ActionMenuHost) this.target).selectionCallback;
        if (callback != null) {
            callback.onSelectionChanged(menu, closeAll);
        }
    }
// from buildState
    @Override
    public Object buildState() {
        StateHolder holder = (StateHolder) this.target;
        return new ComponentState((Slot) holder.firstSlot, (Slot) holder.secondSlot, (Slot) holder.thirdSlot, (Slot) holder.fourthSlot, (CacheOwner) holder.owner, (CacheOwner) holder.cache, (ActivityHolder2) holder.host);
    }
// from getTarget
    @Override
    public Object getTarget() {
        return this.target;
    }
// from readInt
    /**
     * Joins two single-byte reads big-endian. Bytes 0x12 then 0x34 give 0x1234 = 4660, so the
     * result is always within 0..65535.
     */
    @Override
    public int readInt() throws UnexpectedEndOfFileException {
        int n = this.readShort();
        return n << 8 | this.readShort();
    }
// from read2
    /**
     * Keeps reading until length bytes are filled or the stream ends. End of stream throws only if
     * nothing was read at all. A short tail returns the partial count, and length 0 returns 0.
     */
    @Override
    public int read2(byte[] buffer, int length) throws UnexpectedEndOfFileException {
        try {
            int total = 0;
            int count = 0;
            while (total < length && (count = ((InputStream) this.target).read(buffer, total, length - total)) != -1) {
                total += count;
            }
            if (total == 0 && count == -1) {
                throw new UnexpectedEndOfFileException();
            }
            return total;
        } catch (Throwable throwable) {
            // Rethrows checked I/O errors unchanged, without wrapping them.
            throw rethrowUnchecked(throwable);
        }
    }
// from onHttpResponse
    /**
     * The response is closed in finally whether or not reading the body succeeds. A read failure
     * goes to the same error path as a transport failure. A missing body is logged and nothing is
     * forwarded.
     */
    @Override
    public void onHttpResponse(ClientFactory listener, Request2 response) {
        ErrorCode2 headers = response.headers;
        boolean successful = response.successful;
        String reason = response.reason;
        int n = response.code;
        if (successful) {
            HttpLogger.log(2, "[HTTP] Request was successful (code = " + n + ").");
        } else {
            HttpLogger.log(3, "[HTTP] Request with response = " + n + ": " + (TextUtils.isEmpty(reason) ? "No additional information" : reason));
        }
        HttpBody body = response.body;
        if (body == null) {
            HttpLogger.log(6, "[HTTP] Received empty response body");
            return;
        }
        byte[] bytes;
        try {
            if (false) {
                // keeps the IOException catch below valid
                throw (IOException) null;
            }
            bytes = body.readBody();
        } catch (IOException iOException) {
            this.handleHttpError(listener, iOException);
            return;
        } finally {
            response.close();
        }
        // Headers and the code are taken from the response after close, and each header may be
        // absent.
        NativeHttpRequest request = (NativeHttpRequest) this.target;
        int code = response.code;
        String eTag = headers.get("ETag");
        String lastModified = headers.get("Last-Modified");
        String cacheControl = headers.get("Cache-Control");
        String expires = headers.get("Expires");
        String retryAfter = headers.get("Retry-After");
        String rateLimitReset = headers.get("x-rate-limit-reset");
        request.onResponse(code, eTag, lastModified, cacheControl, expires, retryAfter, rateLimitReset, bytes);
    }
// from readShort
    /**
     * Returns one unsigned byte, 0..255. End of stream throws instead of returning -1.
     */
    @Override
    public short readShort() throws UnexpectedEndOfFileException {
        try {
            int n = ((InputStream) this.target).read();
            if (n != -1) {
                return (short) n;
            }
            throw new UnexpectedEndOfFileException();
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }
// from getResourceStream
    @Override
    public InputStream getResourceStream(String name) {
        return ((ClassLoader) this.target).getResourceAsStream(name);
    }
// from onHttpFailure
    @Override
    public void onHttpFailure(ClientFactory listener, IOException exception) {
        this.handleHttpError(listener, exception);
    }
// from isSelectable
    /**
     * Records the chosen id only for a menu other than the host's own. The result is false for the
     * host's own menu or when no callback is set.
     */
    @Override
    public boolean isSelectable(MenuModel menu) {
        ActionMenuHost host = (ActionMenuHost) this.target;
        if (menu != host.menu) {
            host.selectedId = ((MenuSession) menu).state.id;
            SelectionCallback2 callback = host.selectionCallback;
            if (callback != null) {
                return callback.isSelectable(menu);
            }
        }
        return false;
    }
// from queryVideoThumbnail
    /**
     * Looks up the thumbnail row whose video id is the uri's last path segment. Kind 1 is
     * MediaStore's mini thumbnail, and only the file-path column is returned.
     */
    @Override
    public Cursor queryVideoThumbnail(Uri uri) {
        String[] arguments = new String[]{uri.getLastPathSegment()};
        return ((ContentResolver) this.target).query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, "kind = 1 AND video_id = ?", arguments, null);
    }
// from skip
    /**
     * InputStream.skip may return 0 without being at the end, so a single byte is read to tell
     * stall from end. With count 10 and 4 bytes left, this returns 4. A negative count returns 0.
     */
    @Override
    public long skip(long count) {
        try {
            InputStream stream = (InputStream) this.target;
            if (count < 0L) {
                return 0L;
            }
            long remaining;
            long skipped;
            for (remaining = count; remaining > 0L; remaining -= skipped) {
                skipped = stream.skip(remaining);
                if (skipped <= 0L) {
                    if (stream.read() == -1) {
                        break;
                    }
                    skipped = 1L;
                }
            }
            return count - remaining;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }
// from authenticate
    /**
     * Validates the authenticator set before any fragment work. Failures throw, except a null or
     * already-saved fragment manager, which only logs, because fragments cannot be committed after
     * onSaveInstanceState.
     */
    public void authenticate(PromptSettings promptInfo, ComponentCache cryptoObject) {
        int authenticators = AuthenticatorResolver.resolveAuthenticators(promptInfo, cryptoObject);
        if ((authenticators & 0xFF) == 255) {
            ThrowHelper2.throwIllegalArgument("Crypto-based authentication is not supported for Class 2 (Weak) biometrics.");
            return;
        }
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < 30 && AuthenticatorResolver.isDeviceCredentialOnly(authenticators)) {
            ThrowHelper2.throwIllegalArgument("Crypto-based authentication is not supported for device credential prior to API 30.");
            return;
        }
        FragmentLog fragmentManager = (FragmentLog) this.target;
        if (fragmentManager == null) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
            return;
        }
        if (fragmentManager.isStateSaved()) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().");
            return;
        }
        // The fragment is reused by tag. A new one is committed and pending transactions are
        // executed immediately, so its view model exists before the lines below set it.
        AuthFragment fragment = (AuthFragment) ((FragmentLog) this.target).findFragment("androidx.biometric.BiometricFragment");
        if (fragment == null) {
            fragment = new AuthFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("host_activity", true);
            fragment.setArguments(bundle);
            PendingTransaction transaction = new PendingTransaction((FragmentLog) this.target);
            transaction.add(0, fragment, "androidx.biometric.BiometricFragment", 1);
            transaction.commitNow(true, true);
            FragmentLog manager = (FragmentLog) this.target;
            manager.executePending(true);
            manager.flushBackStack();
        }
        fragment.viewModel.promptInfo = promptInfo;
        AuthenticatorResolver.resolveAuthenticators(promptInfo, cryptoObject);
        fragment.viewModel.cache = cryptoObject;
        boolean credentialAllowed = fragment.isDeviceCredentialAllowed();
        AuthViewModel viewModel = fragment.viewModel;
        if (credentialAllowed) {
            viewModel.deviceCredentialText = fragment.getString(R.string.confirm_device_credential_password);
        } else {
            viewModel.deviceCredentialText = null;
        }
        Context context = fragment.getHostContext();
        // On API 29, the argument flags override detected hardware. With no fingerprint, face or
        // iris, the prompt is skipped and the fragment dismisses with awaitingCredential set.
        if (sdk == 29) {
            BaseBundle fingerprintArguments = fragment.arguments;
            Context fingerprintContext = fragment.getHostContext();
            if (!fingerprintArguments.getBoolean("has_fingerprint",
                    fingerprintContext != null && fingerprintContext.getPackageManager() != null
                    && FingerprintSupport.hasSystemFeature(fingerprintContext.getPackageManager()))) {
                BaseBundle faceArguments = fragment.arguments;
                Context faceContext = fragment.getHostContext();
                if (!faceArguments.getBoolean("has_face",
                        sdk >= 29 && faceContext != null && faceContext.getPackageManager() != null
                        && FaceSupport.hasSystemFeature(faceContext.getPackageManager()))) {
                    BaseBundle irisArguments = fragment.arguments;
                    Context irisContext = fragment.getHostContext();
                    if (!irisArguments.getBoolean("has_iris",
                            sdk >= 29 && irisContext != null && irisContext.getPackageManager() != null
                            && FaceSupport.hasIrisFeature(irisContext.getPackageManager()))) {
                        fragment.viewModel.awaitingCredential = true;
                        fragment.dismissNow();
                        return;
                    }
                }
            }
        }
        // The prompt starts when device credential is not allowed, or when the check returns 0.
        // Otherwise the fragment dismisses with awaitingCredential set. A delayed view model posts
        // the start 600 ms later.
        if (!fragment.isDeviceCredentialAllowed() || new AppWorker(new MultiTypeHandler(context, (byte) 8)).canAuthenticate2(255) == 0) {
            if (fragment.viewModel.delayed) {
                fragment.handler.postDelayed(new DelayedShow(fragment), 600L);
                return;
            }
            fragment.startAuthentication();
            return;
        }
        fragment.viewModel.awaitingCredential = true;
        fragment.dismissNow();
    }
// from handleHttpError
    /**
     * Maps the exception to a failure type. Host, socket, protocol and SSL errors give 0
     * (connection). InterruptedIOException, which includes timeouts, gives 1 (temporary).
     * Everything else gives 2 (permanent). Logging happens only when a listener is given, but the
     * failure is always passed to the request.
     */
    public void handleHttpError(ClientFactory listener, Exception exception) {
        // A null exception message is replaced so the log line and handleFailure always get text.
        String message = exception.getMessage() != null ? exception.getMessage() : "Error processing the request";
        int failureType = !(exception instanceof NoRouteToHostException) && !(exception instanceof UnknownHostException) && !(exception instanceof SocketException) && !(exception instanceof ProtocolException) && !(exception instanceof SSLException) ? (exception instanceof InterruptedIOException ? 1 : 2) : 0;
        if (listener != null) {
            String hostUrl = ((SourceOptions) listener.request.options).hostUrl;
            int level = failureType == 1 ? 3 : (failureType == 0 ? 4 : 5);
            String kind = failureType == 1 ? "temporary" : (failureType == 0 ? "connection" : "permanent");
            HttpLogger.log(level, PrinterUtils.concat5("Request failed due to a ", kind, " error: ", message, " "));
        }
        ((NativeHttpRequest) this.target).handleFailure(failureType, message);
    }
// from snapshotValues
    /**
     * Copies the values in insertion order, so later map changes do not alter the returned list.
     */
    public SnapshotList snapshotValues() {
        Collection collection = ((LinkedHashMap) this.target).values();
        ProviderPair[] pairs = (ProviderPair[]) collection.toArray(new ProviderPair[0]);
        return new SnapshotList(Arrays.copyOf(pairs, pairs.length));
    }
// from peekNode
    public WaitNode peekNode() {
        return (WaitNode) ((LinkedNodeStack) this.target).peek();
    }
