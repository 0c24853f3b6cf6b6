package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.ImageDecoder;
import android.graphics.Shader;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Looper;
import android.os.PowerManager;
import android.text.Html;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Choreographer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AbsSeekBar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.solrinix.genservicedesk.R;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.views.ui.BranchesFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.SingleObserver;
/**
 * One class serves many unrelated roles, chosen by type. primary and secondary hold different
 * objects per role, and each method casts them for the role it serves, so calling a method on a
 * handler built for another type fails with ClassCastException.
 */
public class TaskHandler implements IMqttActionListener, SingleObserver, ResultListener4, DatabaseDriver, FileEncoder {
	public static final int[] PROGRESS_ATTRS = { android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable };
	
	public Object primary;
	public Object secondary;
	public final byte type;
	public static ServiceConnector instance;
	public static final Object LOCK = new Object();

	/**
	 * Type 27 builds the set-once cell used by setResult and await. The default branch captures
	 * the calling thread's Looper, which is null on a thread without one.
	 */
	public TaskHandler(byte b) {
		this.type = b;
		byte b2 = this.type;
		switch (b2) {
			case 22 : {
				this.primary = ByteBuffer.allocateDirect(500);
				break;
			}
			case 27 : {
				this.primary = new AtomicReference();
				this.secondary = new CountDownLatch(1);
				break;
			}
			default : {
				this.primary = Choreographer.getInstance();
				this.secondary = Looper.myLooper();
				break;
			}
		}
	}

	public TaskHandler(Context context) {
        this.type = 1;
        this.primary = context;
        this.secondary = new ConfigDefaults((byte) 2);
    }

	public TaskHandler(byte b, boolean commonRetriever) {
		this.type = b;
	}

	public TaskHandler(byte b, Object secondary, boolean commonRetriever) {
		this.type = b;
		this.secondary = secondary;
	}

	public TaskHandler(Object primary, Object secondary, byte b) {
		this.type = b;
		this.primary = primary;
		this.secondary = secondary;
	}

	public TaskHandler(Object primary, byte b) {
		this.type = b;
		this.primary = primary;
	}

	public TaskHandler(String s, ViewFinder primary, TypedAction secondary) {
		this.type = 9;
		this.secondary = s;
		this.primary = primary;
	}

	public TaskHandler(ProviderHolder2 providerHolder2, TaskSource taskSource) {
        this.type = 14;
        final DelegatingTagStore primary = new DelegatingTagStore();
        (primary.delegate = providerHolder2).register(new CallbackDispatcher3(primary, (byte) 22));
        this.primary = primary;
        this.secondary = taskSource;
    }

	public TaskHandler(EditText editText) {
		this.type = 12;
		this.primary = editText;
		this.secondary = new Action2(editText);
	}

	public TaskHandler(DatabaseOpenState secondary, DatabaseDriver primary) {
		this.type = 25;
		this.secondary = secondary;
		this.primary = primary;
	}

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

	public TaskHandler(byte b, Object secondary, Object primary, boolean b2) {
		this.type = b;
		this.secondary = secondary;
		this.primary = primary;
	}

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

	public static TaskHandler inflate(LayoutInflater inflater) {
		final View view = inflater.inflate(R.layout.activity_settings, null, false);
		int missingId = R.id.app_bar_settings;
		// missingId always names the first required view that was not found, for the error
		// message.
		final View appBar = ViewFinder.findById(view, R.id.app_bar_settings);
		if (appBar != null) {
			final CoordinatorLayout appBarLayout = (CoordinatorLayout) appBar;
			final DrawerLayout drawerLayout = (DrawerLayout) view;
			final NavigationView navigationView = (NavigationView) ViewFinder.findById(view, R.id.nav_view);
			if (navigationView != null) {
				return new TaskHandler(drawerLayout, navigationView, (byte) 3);
			}
			missingId = R.id.nav_view;
		}
		ViewBindingErrors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
		return null;
	}

	@Override
	public int getEncodeStrategy(final ImageOptions options) {
		return 2;
	}

	@Override
	public void onFinished() {
	}

	@Override
	public boolean encode(final Object o, final File file, final ImageOptions options) {
		final ResourceHandle resourceHandle = (ResourceHandle) o;
		final BitmapEncoder encoder = (BitmapEncoder) this.secondary;
		final Bitmap bitmap = ((BitmapDrawable) resourceHandle.get()).getBitmap();
		final ResourcePool resourcePool = (ResourcePool) this.primary;
		return encoder.encode(new DrawableResource2(resourcePool, bitmap), file, options);
	}
	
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

	public Object await(final long n) {
		try {
			final AtomicReference atomicReference = (AtomicReference) this.primary;
			final CountDownLatch countDownLatch = (CountDownLatch) this.secondary;

			// -1 means wait with no limit. Any other negative is rejected. 0 returns at once if a
			// value is set and otherwise throws TimeoutException. Positive values are
			// milliseconds.
			if (n == -1L) {
				countDownLatch.await();
				return (Object) atomicReference.get();
			}
			if (n < 0L) {
				ThrowHelper2.throwIllegalArgument("Timeout cannot be less than zero");
				return null;
			}
			if (countDownLatch.await(n, TimeUnit.MILLISECONDS)) {
				return (Object) atomicReference.get();
			}
			throw new TimeoutException();
		}
		catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	@Override
	public void onSubscribe(Disposable result) {
		switch (type) {
			case 17:
			{
				((AuthActivity) this.secondary).subscriptions.add(result);
				break;
			}
			case 18:
			{
				((AuthActivity) this.secondary).subscriptions.add(result);
				break;
			}
			case 19:
			{
				((AuthActivity) this.secondary).subscriptions.add(result);
				break;
			}
		}
	}

	@Override
	public void onSuccess(Object t) {
		switch (type) {
			case 17: {
				final SparseArray array = (SparseArray) t;
				((AuthActivity) this.secondary).isAuthenticating = false;
				final SiteInfo fallbackProfile = (SiteInfo) this.primary;

				// Field 134 carries the profile id. Zero or less skips the lookup and uses the
				// fallback profile.
				final int profileId = AppUtils.toInt(AppUtils.getString(array, 134));
				SiteInfo serverProfile;
				if (profileId > 0) {
					final HubDatabase database = ((AuthActivity) this.secondary).displayPolicy;
					serverProfile = null;
					// A failing query is retried, up to four attempts in all. Attempts 1 to 3 log
					// a retry and the fourth stops. If nothing is found, the profile given at
					// construction is used.
					int attempt = 0;
					boolean retry;
					do {
						retry = false;
						attempt++;
						try (Cursor query = database.getDatabase().query("APPProfiles", null, " RECID= '" + profileId + "'  ", null, null, null, null)) {
							query.moveToFirst();
							if (!query.isAfterLast()) {
								serverProfile = HubDatabase.readServerProfile(query);
								query.moveToNext();
							}
						}
						catch (Exception ex) {
							retry = true;
							if (attempt > 3) {
								final String message = ex.getMessage();
								Objects.requireNonNull(message);
								Log.e("SQL LITE ER", "[getAppProfile]::".concat(message));
								retry = false;
							}
							else {
								StringUtils2.logRetry(attempt, "[getAppProfile]::TRY:", "SQL LITE");
							}
							Log.e("SQLDB", ex.getMessage());
						}
					} while (retry);
					if (serverProfile == null) {
						serverProfile = fallbackProfile;
					}
				}
				else {
					serverProfile = fallbackProfile;
				}
				final HubDatabase h2 = ((AuthActivity) this.secondary).displayPolicy;
				final String d = AppUtils.getString(array, 12);
				final String d2 = AppUtils.getString(array, 13);
				final Branch branch4 = h2.findBranch(d, d2);

				final AuthActivity authActivity2 = (AuthActivity) this.secondary;
				Branch branch3;
                // If no branch matches fields 12 and 13, the one selected in the spinner is used.
                if (branch4 == null) {
                    branch3 = (Branch) ((AuthActivity) this.secondary).branchSpinner.getSelectedItem();
                }
                else
                    branch3 = branch4;
				authActivity2.handleAuthResult(serverProfile, branch3, AppUtils.getString(array, 2), AppUtils.getString(array, 131), AppUtils.getString(array, 6), false, array);

				break;
			}
			case 18: {
				final SparseArray array3 = (SparseArray) t;
				final TaggedDispatcher dispatcher = (TaggedDispatcher) this.primary;
                final AuthActivity authActivity4 = (AuthActivity) this.secondary;
                authActivity4.hostActivity.dialogs.showStatus("", false);
				// Loading is cleared before the mail server is set. A failure from either
				// setMailServer or the dispatcher goes to onFailure rather than propagating.
				try {
					AppUtils.markOnce(authActivity4.hostActivity, new StringBuilder().append("MAIL_SERVER_GENESIS-SYSTEMS-").append(AppGlobals.accountId).toString());
					dispatcher.onResult(array3);
				} catch (final Exception ex) {
                    dispatcher.onFailure(ex);
				}
				break;
			}
			case 19: {
				final SparseArray array3 = (SparseArray) t;
				final TypedDelegate2 delegate = (TypedDelegate2) this.primary;
                final AuthActivity authActivity5 = (AuthActivity) this.secondary;
				try {
					authActivity5.hostActivity.dialogs.showStatus("", false);
                    delegate.onResult(array3);
				} catch (final Exception ex2) {
                    delegate.onFailure(ex2);
				}
				break;
			}
            default: {
                final File file = (File) t;
                final BranchesFragment fragment = (BranchesFragment) this.secondary;
                fragment.activity.dialogs.showStatus("", false);
                final MyAppActivity hostActivity = fragment.activity;
                try {
                    // A null file means creation failed. The dialog is dismissed only when a file
                    // exists, and any non-empty text from openFile is shown to the user.
                    if (file != null) {
                        final String result = AppUtils.openFile(hostActivity, file, fragment.storeLauncher);
                        if (!result.isEmpty()) {
                            fragment.activity.dialogs.showSuccess(result);
                        }
                        ((AppDialog) this.primary).dismiss();
                    }
                    else {
                        hostActivity.dialogs.showSuccess("Couldn't create the file. Please try again.");
                    }
                }
                catch (final Exception ex3) {
                    fragment.activity.dialogs.showSuccess(ex3.getMessage());
                }
            }
		}
	}

	@Override
	public void onResult(SparseArray array) {
		final String status = AppUtils.getString(array, 0);
		final String message = AppUtils.getString(array, 1);
		final String password = AppUtils.getString(array, 2);
		final AuthActivity authActivity = (AuthActivity) this.secondary;
		// Status "0" is success. 129 is a text input with password variation, so the password
		// stays masked. Setting 990 = "Y" switches mode directly instead of asking Normal or
		// Admin.
		if (status.equalsIgnoreCase("0")) {
			authActivity.passwordInput.setInputType(129);
			authActivity.passwordInput.setText(password);
			authActivity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			if (AppUtils.getString(AppGlobals.settingsMap, 990).equalsIgnoreCase("Y")) {
				authActivity.switchModeButton.performClick();
				return;
			}
			final AppDialog appDialog = new AppDialog(authActivity.hostActivity, 17);
			appDialog.setContentView(R.layout.dialog_query);
			final TextView textView = (TextView) appDialog.findViewById(R.id.title);
			final TextView textView2 = (TextView) appDialog.findViewById(R.id.message);
			((ImageButton) appDialog.findViewById(R.id.btnClose)).setOnClickListener(new DialogDismissListener2(appDialog, (byte) 0));
			final Button button = (Button) appDialog.findViewById(R.id.btnYesSuper);
			final Button button2 = (Button) appDialog.findViewById(R.id.btnYes);
			final Button button3 = (Button) appDialog.findViewById(R.id.btnNo);
			button.setVisibility(View.VISIBLE);
			button3.setOnClickListener(new DialogDismissListener2(appDialog, (byte) 1));

			button2.setOnClickListener(new ClickHandler3(this, appDialog, (byte) 4));
			button.setOnClickListener(new ActionClickListener6(this, appDialog, (Button) this.primary, (byte) 2));
			button3.setText(R.string.no);
			button2.setText(Html.fromHtml("Sign in", 0));
			button.setText(Html.fromHtml("Admin", 0));
			textView.setText(Html.fromHtml("Sign in mode", 0));
			textView2.setText(Html.fromHtml("Do you want to sign in as <b>Normal</b> or <b>Admin</b>?", 0));
			appDialog.show();
		}
		else {
			authActivity.dialogs.showSuccess(message);
		}
	}

	@Override
	public void onError(Throwable t) {
		switch (type) {
			case 17: {
				final AuthActivity authActivity = (AuthActivity) this.secondary;
				authActivity.isAuthenticating = false;
				((AuthActivity) this.secondary).dialogs.showStatus("", false);
				((AuthActivity) this.secondary).dialogs.showSuccess("NFC authentication failed: " + t.getMessage());
				break;
			}
			case 18: {
				final TaggedDispatcher dispatcher = (TaggedDispatcher) this.primary;
				dispatcher.onFailure(t);
				break;
			}
			case 19: {
				final TypedDelegate2 delegate = (TypedDelegate2) this.primary;
                delegate.onFailure(t);
				break;
			}
            default: {
                final BranchesFragment fragment = (BranchesFragment) this.secondary;
                fragment.activity.dialogs.showSuccess("Couldn't create the file. Please try again.");
            }
		}
	}

	@Override
	public void onFailure(Throwable t) {
		((AuthActivity) this.secondary).dialogs.showSuccess(t.getMessage());
	}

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

	@Override
	public void onSuccess(IMqttToken mqttToken) {
		final PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) this.primary;
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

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

	public Drawable roundDrawable(final Drawable primary, final boolean b) {
		if (primary instanceof LayerDrawable) {
			final LayerDrawable layerDrawable = (LayerDrawable) primary;
			final int numberOfLayers = layerDrawable.getNumberOfLayers();
			final Drawable[] array = new Drawable[numberOfLayers];
			for (int i = 0; i < numberOfLayers; ++i) {
				// Rebuilds layered drawables recursively. Layers with either of these two ids come
				// back clipped, so their level controls how much shows.
				array[i] = this.roundDrawable(layerDrawable.getDrawable(i), layerDrawable.getId(i) == 16908301 || layerDrawable.getId(i) == 16908303);
			}
			final LayerDrawable layerDrawable2 = new LayerDrawable(array);
			// A new LayerDrawable starts with default layer geometry, so the ids, gravity, size
			// and insets of each layer are copied over.
			for (int j = 0; j < numberOfLayers; ++j) {
				layerDrawable2.setId(j, layerDrawable.getId(j));
				layerDrawable2.setLayerGravity(j, layerDrawable.getLayerGravity(j));
				layerDrawable2.setLayerWidth(j, layerDrawable.getLayerWidth(j));
				layerDrawable2.setLayerHeight(j, layerDrawable.getLayerHeight(j));
				layerDrawable2.setLayerInsetLeft(j, layerDrawable.getLayerInsetLeft(j));
				layerDrawable2.setLayerInsetRight(j, layerDrawable.getLayerInsetRight(j));
				layerDrawable2.setLayerInsetTop(j, layerDrawable.getLayerInsetTop(j));
				layerDrawable2.setLayerInsetBottom(j, layerDrawable.getLayerInsetBottom(j));
				layerDrawable2.setLayerInsetStart(j, layerDrawable.getLayerInsetStart(j));
				layerDrawable2.setLayerInsetEnd(j, layerDrawable.getLayerInsetEnd(j));
			}
			return (Drawable) layerDrawable2;
		}
		if (primary instanceof BitmapDrawable) {
			final BitmapDrawable bitmapDrawable = (BitmapDrawable) primary;
			final Bitmap bitmap = bitmapDrawable.getBitmap();
			// Keeps the first bitmap seen. Later calls do not replace it.
			if (this.secondary == null) {
				this.secondary = bitmap;
			}
			// Eight radii, an x and y pair for each of the four corners, give a 5-pixel rounded
			// rectangle.
			final float[] array2 = { 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f };
			final RoundRectShape shape = new RoundRectShape(array2, null, null);
			final ShapeDrawable paint = new ShapeDrawable(shape);
			final Shader.TileMode tile_MODE = Shader.TileMode.REPEAT;
			final Shader.TileMode tile_MODE2 = Shader.TileMode.CLAMP;
			// The bitmap tiles horizontally and stretches its edge pixels vertically, so the shape
			// can be any width.
			final BitmapShader shader = new BitmapShader(bitmap, tile_MODE, tile_MODE2);
			paint.getPaint().setShader(shader);
			paint.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
			if (b) {
				return new ClipDrawable(paint, 3, 1);
			}
			return (Drawable) paint;
		}
		return primary;
	}

	/**
	 * Keys never set read as false.
	 */
	public boolean isSet(final int n) {
		return ((FlagSet) this.primary).flags.get(n);
	}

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

	private final void onResume() {
	}

	private final void onStop() {
	}

	private final void onPause() {
	}

	private final void onEvent(final Disposable releasable2) {
	}

	private final void onDestroy() {
	}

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

	public void put2(final AttributeKey key, final Object o2) {
		this.ensureMap(1).put(key, o2);
	}

	public Boolean onKeyBack(final KeyEvent keyEvent) {
		// 4 = KEYCODE_BACK, 1 = ACTION_UP
		if (keyEvent != null && keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 1) {
			final View.OnClickListener listener = (View.OnClickListener) this.secondary;
			if (listener != null) {
				listener.onClick((ViewGroup) this.primary);
				return Boolean.TRUE;
			}
			return Boolean.FALSE;
		}
		// null means the event was not a back release. FALSE means it was, but no listener is set.
		return null;
	}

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

	/**
	 * Throws any Throwable, checked ones included, without wrapping it. The cast is erased at
	 * runtime, so the compiler treats it as unchecked. The RuntimeException return type only lets
	 * callers write "throw rethrowUnchecked(t)"; it never actually returns.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
