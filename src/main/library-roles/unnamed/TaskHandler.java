// Members of unnamed.TaskHandler that serve copied library internals (Glide, androidx sqlite/room, emoji2, AppCompat, ExoPlayer/media3, Paho Android service ping sender, firebase iid, androidx lifecycle service binding); kept as written, not built.
// from class header (original implements list)
public class TaskHandler implements IMqttActionListener, SingleObserver, ResultListener4, DatabaseDriver, FileEncoder {
// from public static ServiceConnector instance;
	public static ServiceConnector instance;
// from public TaskHandler(Context context)
	public TaskHandler(Context context) {
        this.type = 1;
        this.primary = context;
        this.secondary = new ConfigDefaults((byte) 2);
    }
// from public TaskHandler(String s, ViewFinder primary, TypedAction secondary)
	public TaskHandler(String s, ViewFinder primary, TypedAction secondary) {
		this.type = 9;
		this.secondary = s;
		this.primary = primary;
	}
// from public TaskHandler(ProviderHolder2 providerHolder2, TaskSource taskSource)
	public TaskHandler(ProviderHolder2 providerHolder2, TaskSource taskSource) {
        this.type = 14;
        final DelegatingTagStore primary = new DelegatingTagStore();
        (primary.delegate = providerHolder2).register(new CallbackDispatcher3(primary, (byte) 22));
        this.primary = primary;
        this.secondary = taskSource;
    }
// from public TaskHandler(EditText editText)
	public TaskHandler(EditText editText) {
		this.type = 12;
		this.primary = editText;
		this.secondary = new Action2(editText);
	}
// from public TaskHandler(DatabaseOpenState secondary, DatabaseDriver primary)
	public TaskHandler(DatabaseOpenState secondary, DatabaseDriver primary) {
		this.type = 25;
		this.secondary = secondary;
		this.primary = primary;
	}
// from public TaskHandler(FlagSet flagSet, SparseArray<SyncRecord> sparseArray)
	/**
	 * Snapshots the SyncRecord for every key set in the flags. A flag key with no record throws
	 * NullPointerException through getClass(). The keys come out ascending, so append keeps the
	 * array sorted.
	 */
	public TaskHandler(FlagSet flagSet, SparseArray<SyncRecord> sparseArray) {
		this.type = 5;
		this.primary = flagSet;
		final SparseBooleanArray flags = flagSet.flags;
		final SparseArray snapshot = new SparseArray(flags.size());
		for (int i = 0; i < flags.size(); ++i) {
			IndexChecks.checkElementIndex(i, flags.size());
			final int key = flags.keyAt(i);
			final SyncRecord value = sparseArray.get(key);
			value.getClass();
			snapshot.append(key, value);
		}
		this.secondary = snapshot;
	}
// from public static OrderedMap bindService(Context context, Intent intent, boolean b)
	public static OrderedMap bindService(Context context, Intent intent, boolean b) {
		// Level 3 is Log.DEBUG.
		if (Log.isLoggable("FirebaseMessaging", 3)) {
			Log.d("FirebaseMessaging", "Binding to service");
		}
		ServiceConnector connector;
		// A single ServiceConnector is shared by all callers. The first context passed in builds
		// it, and later contexts are ignored.
		synchronized (TaskHandler.LOCK) {
			connector = TaskHandler.instance;
			if (connector == null) {
				connector = new ServiceConnector(context);
				TaskHandler.instance = connector;
			}
		}
		if (b) {
			if (CallInfo.getInstance().canHoldWakeLock(context)) {
				final Object syncLock = WakefulIntentLock.syncLock;
				synchronized (syncLock) {
					WakefulIntentLock.ensureInitialized(context);
					// The extra marks the intent, so the wake lock is acquired once even if the
					// same intent comes back through here.
					final boolean alreadyHeld = intent.getBooleanExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false);
					intent.putExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", true);
					if (!alreadyHeld) {
						WakefulIntentLock.wakeLock.acquire();
					}
					final OrderedMap orderedMap = connector.sendIntent(intent);
					final CallbackHandler callbackHandler = new CallbackHandler(intent, (byte) 1);
					final InlineExecutor executor = ExecutorHolder.inline;
					final CompletionListener completionListener = new CompletionListener((Executor) executor, (OnCompleteCallback) callbackHandler);
					orderedMap.listeners.add(completionListener);
					orderedMap.flush();
				}
			}
			else {
				connector.sendIntent(intent);
			}
			// With b set, callers get -1 at once and do not wait for the service reply.
			return TaskAwaiter.forResult(-1);
		}
		return connector.sendIntent(intent).continueWith(new ConfigDefaults((byte) 2), new ResultMapper((byte) 28));
	}
// from public static AnimatedDrawableResource decodeAnimated(ImageDecoder.Source source, int width, int height, ImageOptions options) throws IOException
	public static AnimatedDrawableResource decodeAnimated(ImageDecoder.Source source, int width, int height, ImageOptions options) throws IOException {
		final Drawable drawable = ImageDecoder.decodeDrawable(source, new SizeDecodeListener(width, height, options));
		if (drawable instanceof AnimatedImageDrawable) {
			return new AnimatedDrawableResource((AnimatedImageDrawable) drawable, (byte) 0);
		}
		// Any drawable other than AnimatedImageDrawable is rejected. The null return is reached
		// only if fail returns.
		DecodeErrors.fail("Received unexpected drawable type for animated image, failing: ", drawable);
		return null;
	}
// from public int getEncodeStrategy(final ImageOptions options)
	@Override
	public int getEncodeStrategy(final ImageOptions options) {
		return 2;
	}
// from public void onFinished()
	@Override
	public void onFinished() {
	}
// from public boolean encode(final Object o, final File file, final ImageOptions options)
	@Override
	public boolean encode(final Object o, final File file, final ImageOptions options) {
		final ResourceHandle resourceHandle = (ResourceHandle) o;
		final BitmapEncoder encoder = (BitmapEncoder) this.secondary;
		final Bitmap bitmap = ((BitmapDrawable) resourceHandle.get()).getBitmap();
		final ResourcePool resourcePool = (ResourcePool) this.primary;
		return encoder.encode(new DrawableResource2(resourcePool, bitmap), file, options);
	}
// from public AttributeMap buildMap()
	/**
	 * Turns the mutable map back into an AttributeMap and clears secondary. Repeated calls without
	 * writes return the same instance.
	 */
	public AttributeMap buildMap() {
		if (this.secondary != null) {
			this.primary = new AttributeMap((IdentityHashMap) this.secondary);
			this.secondary = null;
		}
		return (AttributeMap) this.primary;
	}
// from public DatabaseConnection openDatabase(String name)
	@Override
	public DatabaseConnection openDatabase(String name) {
		try {
			final DatabaseOpenState state = (DatabaseOpenState) this.secondary;
			// ":memory:" is passed through as is; any other name is resolved to the app's database
			// directory.
			if (!name.equals(":memory:")) {
				name = ((DatabaseConfig) state.config).context.getDatabasePath(name).getAbsolutePath();
			}
			// Only the very first open of a file-backed database takes the cross-process file
			// lock; ":memory:" never does. Reopens after configuration take only the in-process
			// thread lock.
			final ExclusiveLock exclusiveLock = new ExclusiveLock(name, !state.configured && !state.configuring && !name.equals(":memory:"));
			final ReentrantLock reentrantLock = exclusiveLock.threadLock;
			reentrantLock.lock();
			final TypedWrapper2 fileLock = exclusiveLock.fileLock;
			try {
				if (fileLock != null) {
					try {
						fileLock.lockFile();
					}
					catch (Throwable t) {
						throw new IllegalStateException("Unable to open database '" + name + "'. Was a proper path / name used in Room's database builder?", t);
					}
				}
				DatabaseConnection connection;
				try {
					// configuring is true only while configure() runs on this handler. Reaching
					// here with it set means the database was reopened from inside its own setup.
					if (state.configuring) {
						throw new IllegalStateException("Recursive database initialization detected. Did you try " + "to use the database instance during initialization? Maybe in one of the callbacks?");
					}
					connection = ((DatabaseDriver) this.primary).openDatabase(name);
					// Only the first connection runs full configuration. The configuring flag is
					// always reset, even when configure throws, so a later open can retry.
					if (!state.configured) {
						try {
							state.configuring = true;
							state.configure(connection);
						}
						finally {
							state.configuring = false;
						}
					}
					else {
						// Later connections just reapply per-connection settings: synchronous
						// NORMAL under write-ahead logging and FULL otherwise, then the defaults,
						// then the onOpen callback.
						SqlHelper.execute(connection, (((DatabaseConfig) state.config).journalMode == JournalingMode.WRITE_AHEAD_LOGGING) ? "PRAGMA synchronous = NORMAL" : "PRAGMA synchronous = FULL");
						DatabaseOpenState.applyDefaults(connection);
						((AbstractOrientationHelper) state.callbacks).onOpen(connection);
					}
				}
				finally {
					// the file lock is only held while the connection is being set up
					if (fileLock != null) {
						final FileChannel channel = (FileChannel) fileLock.second;
						if (channel != null) {
							try {
								channel.close();
							}
							finally {
								fileLock.second = null;
							}
						}
					}
				}
				return connection;
			}
			finally {
				reentrantLock.unlock();
			}
		}
		catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}
// from public void setResult(Releasable3 value)
	public void setResult(Releasable3 value) {
		final AtomicReference atomicReference = (AtomicReference) this.primary;
		// A failed compareAndSet loops again only while the cell still reads null. Once another
		// value is present, the set fails, so the latch is counted down at most once.
		do {
			if (atomicReference.compareAndSet(null, value)) {
				((CountDownLatch) this.secondary).countDown();
				return;
			}
		} while (atomicReference.get() == null);
		CommandDispatcher2.failIllegalState("BlockingCell can only be set once");
	}
// from public void onFailure(IMqttToken iMqttToken, Throwable t)
	@Override
	public void onFailure(IMqttToken iMqttToken, Throwable t) {
		Log.d("AlarmPingSender", "Ping failure. Release lock(" + (String) ((PingSender) this.secondary).lockTag + "):" + System.currentTimeMillis());
		final PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) this.primary;
		// Both outcomes release the lock. isHeld guards against releasing a lock that is no longer
		// held, which would throw.
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
// from public void onSuccess(IMqttToken mqttToken)
	@Override
	public void onSuccess(IMqttToken mqttToken) {
		final PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) this.primary;
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
// from public WrappedInputConnection createInputConnection(final InputConnection inputConnection, final EditorInfo editorInfo)
	public WrappedInputConnection createInputConnection(final InputConnection inputConnection, final EditorInfo editorInfo) {
		final Action2 action2 = (Action2) this.secondary;
		InputConnection result;
		if (inputConnection == null) {
			result = null;
		}
		else {
			final TypedWrapper2 typedWrapper2 = (TypedWrapper2) action2.wrapper;
			// Null stays null. An already-wrapped connection is returned as is, so it is never
			// wrapped twice.
			result = !(inputConnection instanceof WrappedInputConnection) ? new WrappedInputConnection(editorInfo, inputConnection, (EditText) typedWrapper2.first) : inputConnection;
		}
		return (WrappedInputConnection) result;
	}
// from public void setActive(final boolean l)
	public void setActive(final boolean l) {
		final EmojiWatcher watcher = (EmojiWatcher) ((TypedWrapper2) ((Action2) this.secondary).wrapper).second;
		// No-op when the state is unchanged. On a change, any pending init callback is
		// unregistered under the manager's write lock, and enabling reprocesses the current text.
		if (watcher.enabled != l) {
			if (watcher.initCallback != null) {
				final EmojiManager manager = EmojiManager.get();
				final EmojiInitCallback callback = watcher.initCallback;
				Checks.checkNotNull("initCallback cannot be null", callback);
				final ReentrantReadWriteLock lock = manager.lock;
				((ReadWriteLock) lock).writeLock().lock();
				try {
					manager.initCallbacks.remove(callback);
				}
				finally {
					((ReadWriteLock) lock).writeLock().unlock();
				}
			}
			watcher.enabled = l;
			if (l) {
				EmojiWatcher.processText(watcher.editText, EmojiManager.get().getLoadState());
			}
		}
	}
// from public boolean isSet(final int n)
	/**
	 * Keys never set read as false.
	 */
	public boolean isSet(final int n) {
		return ((FlagSet) this.primary).flags.get(n);
	}
// from public SampleOutput getTrackOutput(final int p)
	public SampleOutput getTrackOutput(final int p) {
		int n = 0;
		while (true) {
			final int[] array = (int[]) this.primary;
			// primary and secondary are parallel arrays: a track type's index selects its buffer.
			// Unmatched types get an output that discards samples.
			if (n >= array.length) {
				break;
			}
			if (p == array[n]) {
				return ((SampleBuffer[]) this.secondary)[n];
			}
			++n;
		}
		MediaLog.warn("BaseMediaChunkOutput", "Unmatched track of type: " + p);
		return new NullSampleOutput();
	}
// from public void prepareTracks(ArrayList<ConfigEntry> arrayList)
	public void prepareTracks(ArrayList<ConfigEntry> arrayList) {
		// Only kind 1 entries count. The last one wins, and a later unparsable one replaces an
		// earlier result with null.
		for (int i = 0; i < arrayList.size(); i++) {
			if (((ConfigEntry)arrayList.get(i)).kind == 1) {
				ConfigEntry entry = (ConfigEntry)arrayList.get(i);
				ParsedConfig parsed = null;
				try {
					parsed = new ParsedConfig(entry);
				} catch (ConfigParseException e) {
					// an entry that cannot be parsed leaves the result null
				}
				this.secondary = parsed;
			}
		}
	}
// from public KeyListener wrapKeyListener(final KeyListener keyListener)
	public KeyListener wrapKeyListener(final KeyListener keyListener) {
		// Number key listeners and already-wrapped listeners pass through unchanged, and null
		// stays null.
		if (!(keyListener instanceof NumberKeyListener)) {
			if (!(keyListener instanceof KeyListenerWrapper)) {
				if (keyListener == null) {
					final KeyListener keyListener2 = null;
					return keyListener2;
				}
				if (keyListener instanceof NumberKeyListener) {
					return keyListener;
				}
				return (KeyListener) new KeyListenerWrapper(keyListener);
			}
		}
		return keyListener;
	}
// from public void applyAttributes(final AttributeSet set, final int n)
	public void applyAttributes(final AttributeSet set, final int n) {
		final byte type = this.type;
		switch (type) {
			case 0: {
				final AbsSeekBar seekBar = (AbsSeekBar) this.primary;
				final boolean b = true;
				// Index 0 of PROGRESS_ATTRS is the indeterminate drawable and index 1 the progress
				// drawable.
				final TaskSource2 attrs = TaskSource2.obtain(seekBar.getContext(), set, TaskHandler.PROGRESS_ATTRS, n);
				final Drawable resolveDrawable = attrs.resolveDrawable(0);
				if (resolveDrawable != null) {
					Drawable roundDrawable;
					if (resolveDrawable instanceof AnimationDrawable) {
						final AnimationDrawable animationDrawable = (AnimationDrawable) resolveDrawable;
						final int numberOfFrames = animationDrawable.getNumberOfFrames();
						final AnimationDrawable animationDrawable2 = new AnimationDrawable();
						animationDrawable2.setOneShot(animationDrawable.isOneShot());
						int i = 0;
						while (i < numberOfFrames) {
							final Drawable roundDrawable2 = this.roundDrawable(animationDrawable.getFrame(i), b);
							// 10000 is the maximum drawable level, so every clipped frame is drawn
							// in full.
							roundDrawable2.setLevel(10000);
							animationDrawable2.addFrame(roundDrawable2, animationDrawable.getDuration(i));
							++i;
						}
						animationDrawable2.setLevel(10000);
						roundDrawable = (Drawable) animationDrawable2;
					}
					else {
						roundDrawable = resolveDrawable;
					}
					seekBar.setIndeterminateDrawable(roundDrawable);
				}
				final Drawable progressDrawable = attrs.resolveDrawable(1);
				if (progressDrawable != null) {
					seekBar.setProgressDrawable(this.roundDrawable(progressDrawable, false));
				}
				attrs.recycleAttributes();
				return;
			}
			default: {
				final TypedArray obtainStyledAttributes = ((EditText) this.primary).getContext().obtainStyledAttributes(set, StyleableAttrs.EDIT_TEXT, n, 0);
				boolean boolean1;
				try {
					// Attribute 14 defaults to true when absent. The array is recycled even if
					// reading it throws.
					boolean1 = obtainStyledAttributes.hasValue(14) ? obtainStyledAttributes.getBoolean(14, true) : true;
				}
				finally {
					obtainStyledAttributes.recycle();
				}
				this.setActive(boolean1);
			}
		}
	}
// from public void onDestroyActionMode2(final ActionModeRef mode)
	public void onDestroyActionMode2(final ActionModeRef mode) {
		final CallInfo primary = (CallInfo) this.primary;
		((ActionMode.Callback) primary.callback).onDestroyActionMode(primary.wrapActionMode(mode));
		final ContextHolder contextHolder = (ContextHolder) this.secondary;
		if (contextHolder.actionModePopup != null) {
			contextHolder.window.getDecorView().removeCallbacks(contextHolder.showPopupRunnable);
		}
		if (contextHolder.actionModeBar != null) {
			// A running fade is cancelled before a new one starts, so two animations never drive
			// the bar's alpha at once.
			final ViewAnimator running = contextHolder.fadeAnimation;
			if (running != null) {
				running.cancelAnimation();
			}
			final ViewAnimator fadeOut = ViewHelper.animate(contextHolder.actionModeBar);
			fadeOut.setAlpha(0.0f);
			contextHolder.fadeAnimation = fadeOut;
			fadeOut.setListener2(new AnimatorTask(this, (byte) 2));
		}
		// The mode is cleared before insets are requested, so the next inset pass sees no action
		// mode.
		contextHolder.actionMode = null;
		final View view = contextHolder.contentRoot;
		view.requestApplyInsets();
		contextHolder.onActionModeFinished();
	}
// from public boolean onPrepareMenu(final ActionModeRef mode, final Menu menu)
	public boolean onPrepareMenu(final ActionModeRef mode, final Menu menu) {
		final ContextHolder contextHolder = (ContextHolder) this.secondary;

		final View view = contextHolder.contentRoot;
		view.requestApplyInsets();
		final CallInfo primary = (CallInfo) this.primary;
		final ActionMode.Callback callback = (ActionMode.Callback) primary.callback;
		final FrameworkActionMode actionMode = primary.wrapActionMode(mode);
		final MenuMap menus = (MenuMap) primary.menus;
		// Wrappers are cached per framework menu, so the callback gets the same wrapper object on
		// every prepare.
		Menu value = (Menu) menus.get(menu);
		if (value == null) {
			value = new MenuWrapper((Context) primary.context, (InternalMenu) menu);
			menus.put(menu, value);
		}
		return callback.onPrepareActionMode(actionMode, value);
	}
// from public IdentityHashMap ensureMap(final int n)
	/**
	 * The attribute store is in one of two states: primary holds an AttributeMap, or secondary
	 * holds a mutable IdentityHashMap, never both. The first write copies the values into a map
	 * sized for n more entries and drops the AttributeMap.
	 */
	public IdentityHashMap ensureMap(final int n) {
		if (this.secondary == null) {
			final IdentityHashMap map = new IdentityHashMap<>(((AttributeMap) this.primary).values.size() + n);
			this.secondary = map;
			map.putAll(((AttributeMap) this.primary).values);
			this.primary = null;
		}
		return (IdentityHashMap) this.secondary;
	}
// from public void put2(final AttributeKey key, final Object o2)
	public void put2(final AttributeKey key, final Object o2) {
		this.ensureMap(1).put(key, o2);
	}
// from public OrderedMap processIntent(final Intent intent)
	public OrderedMap processIntent(final Intent intent) {
		final String stringExtra = intent.getStringExtra("gcm.rawData64");
		boolean foreground = false;
        // A base64 payload is decoded into a byte[] under "rawData", and the encoded extra is
        // removed so consumers see only one copy.
        if (stringExtra != null) {
            intent.putExtra("rawData", Base64.decode(stringExtra, 0));
            intent.removeExtra("gcm.rawData64");
        }
        final Context context = (Context)this.primary;
        final ConfigDefaults configDefaults = (ConfigDefaults)this.secondary;
        // Apps targeting API 26 or higher bind to the service for background intents.
        // Foreground-flagged intents, and older targets, go through the start-service task
        // instead.
        final int n = context.getApplicationInfo().targetSdkVersion >= 26 ? 1 : 0;
        // Intent.FLAG_RECEIVER_FOREGROUND
        if ((intent.getFlags() & 0x10000000) != 0x0) {
            foreground = true;
        }
        if (n != 0 && !foreground) {
            return bindService(context, intent, foreground);
        }
        return TaskAwaiter.call(configDefaults, new ActionTask(context, intent, (byte) 7)).continueWithTask(configDefaults, new ServiceStartContinuation(context, intent, foreground));
	}
