/*
 * Holds two loosely typed fields, primary and secondary, whose meaning depends on the byte type
 * fixed at construction. Type 27 acts as a one-shot result slot: an AtomicReference paired with a
 * CountDownLatch that await blocks on. Types 17, 18 and 19 route RxJava Single results and errors
 * for an AuthActivity to its fields or to a delegate held in primary. Any other type in those
 * callbacks treats the result as a File opened for a BranchesFragment. The class also rebuilds
 * drawables with rounded bitmap shaders, maps a back-key release to a click listener, and binds
 * the settings layout.
 */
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
import androidx.viewbinding.ViewBindings;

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
import android.text.InputType;
public class TaskHandler implements SingleObserver, ResultListener4 {
	/**
	 * The indeterminate drawable attribute is at index 0 and the progress drawable attribute at
	 * index 1.
	 */
	public static final int[] PROGRESS_ATTRS = { android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable };
	
	/**
	 * Depends on type: the AtomicReference for 27, the fallback SiteInfo for 17, the dispatcher or
	 * delegate for 18 and 19, the dialog closed after a file opens otherwise, and the root
	 * DrawerLayout when built by inflate.
	 */
	public Object primary;
	/**
	 * The CountDownLatch for 27, the AuthActivity for 17 to 19 and onResult, the BranchesFragment
	 * for other observer types, the click listener for onKeyBack, and the first bitmap seen by
	 * roundDrawable.
	 */
	public Object secondary;
	public final byte type;
	/**
	 * One monitor object shared by every instance.
	 */
	public static final Object LOCK = new Object();

	/**
	 * Type 22 gets a 500-byte direct buffer. Type 27 gets an empty reference and a latch with
	 * count 1, so await blocks until one countDown. Every other type captures the calling thread's
	 * Choreographer and Looper; Choreographer.getInstance throws on a thread without a Looper.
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

	/**
	 * Both fields stay null; the boolean only gives this constructor a distinct signature.
	 */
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

	public TaskHandler(byte b, Object secondary, Object primary, boolean b2) {
		this.type = b;
		this.secondary = secondary;
		this.primary = primary;
	}

	/**
	 * Needs a type-27 handler, or the casts fail. -1 waits with no limit, any other negative value
	 * goes to ThrowHelper2, and n >= 0 waits at most n milliseconds. Example: with n = 0 and the
	 * count still 1, the latch returns false at once and TimeoutException follows. Checked
	 * exceptions, including InterruptedException, leave unchanged but undeclared.
	 */
	public Object await(final long n) {
		try {
			final AtomicReference atomicReference = (AtomicReference) this.primary;
			final CountDownLatch countDownLatch = (CountDownLatch) this.secondary;

			// -1 is tested before the general negative check, so it never reaches the error path.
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
			// The rethrow keeps the original Throwable type; throw lets the compiler see that this
			// branch ends.
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Types 17 to 19 add the Disposable to the AuthActivity's subscriptions; every other type
	 * ignores it.
	 */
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
			// The result is a SparseArray keyed by ints. Key 134 holds the profile id; an id of 0
			// or below skips the database and uses the fallback profile from primary.
			case 17: {
				final SparseArray array = (SparseArray) t;
				((AuthActivity) this.secondary).nfcBusy = false;
				final SiteInfo fallbackProfile = (SiteInfo) this.primary;

				final int profileId = AppUtils.toInt(AppUtils.getString(array, 134));
				SiteInfo serverProfile;
				if (profileId > 0) {
					final HubDatabase database = ((AuthActivity) this.secondary).displayPolicy;
					serverProfile = null;
					int attempt = 0;
					boolean retry;
					// A failing query is retried. attempt rises before each try, so attempts 1 to
					// 3 log a retry and loop, and attempt 4 logs the error and stops, for four
					// tries in all with no pause between them.
					do {
						retry = false;
						attempt++;
						// The id is an int, so the selection holds only digits and an optional
						// minus sign. Only the first matching row is read, and try-with-resources
						// closes the cursor.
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
								// A failure with a null message throws NullPointerException here,
								// on the fourth attempt.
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
					// Covers both a query that found no row and one that failed every attempt.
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
				// Keys 12 and 13 look up the branch; with no match, the spinner's current
				// selection is used.
				final Branch branch4 = h2.findBranch(d, d2);

				final AuthActivity authActivity2 = (AuthActivity) this.secondary;
				Branch branch3;
                if (branch4 == null) {
                    branch3 = (Branch) ((AuthActivity) this.secondary).branchSpinner.getSelectedItem();
                }
                else
                    branch3 = branch4;
				authActivity2.handleAuthResult(serverProfile, branch3, AppUtils.getString(array, 2), AppUtils.getString(array, 131), AppUtils.getString(array, 6), false, array);

				break;
			}
			// The status display is hidden before the try, so it clears even if marking or
			// dispatching fails. An exception thrown inside dispatcher.onResult also reaches
			// dispatcher.onFailure, so one dispatcher can see both calls.
			case 18: {
				final SparseArray array3 = (SparseArray) t;
				final TaggedDispatcher dispatcher = (TaggedDispatcher) this.primary;
                final AuthActivity authActivity4 = (AuthActivity) this.secondary;
                authActivity4.hostActivity.dialogs.showStatus("", false);
				try {
					AppUtils.markOnce(authActivity4.hostActivity, new StringBuilder().append("MAIL_SERVER_GENESIS-SYSTEMS-").append(AppGlobals.accountId).toString());
					dispatcher.onResult(array3);
				} catch (final Exception ex) {
                    dispatcher.onFailure(ex);
				}
				break;
			}
			// Unlike type 18, hiding the status is inside the try, and no mark is recorded.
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
            // Every type other than 17 to 19 expects a File. A null file shows an error. Otherwise
            // the dialog in primary is dismissed only after openFile returns without throwing, and
            // a non-empty message from openFile is shown first.
            default: {
                final File file = (File) t;
                final BranchesFragment fragment = (BranchesFragment) this.secondary;
                fragment.activity.dialogs.showStatus("", false);
                final MyAppActivity hostActivity = fragment.activity;
                try {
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

	/**
	 * Key 0 is the status, 1 the message and 2 the password. Only status "0" counts as success;
	 * anything else shows the message.
	 */
	@Override
	public void onResult(SparseArray array) {
		final String status = AppUtils.getString(array, 0);
		final String message = AppUtils.getString(array, 1);
		final String password = AppUtils.getString(array, 2);
		final AuthActivity authActivity = (AuthActivity) this.secondary;
		if (status.equalsIgnoreCase("0")) {
			authActivity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			authActivity.passwordInput.setText(password);
			authActivity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			// When setting 990 is "Y", the mode-switch button is clicked and no choice dialog
			// appears.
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
			// The Admin button is shown explicitly, so the dialog offers Admin, Sign in and No.
			button.setVisibility(View.VISIBLE);
			button3.setOnClickListener(new DialogDismissListener2(appDialog, (byte) 1));

			button2.setOnClickListener(new ClickHandler3(this, appDialog, (byte) 4));
			// The Admin listener receives primary cast to Button, so this path needs a Button in
			// primary.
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

	/**
	 * Type 17 clears nfcBusy and hides the status before showing the message. Types 18 and 19 pass
	 * the error to their delegate. Other types assume a BranchesFragment and show the file error.
	 */
	@Override
	public void onError(Throwable t) {
		switch (type) {
			case 17: {
				final AuthActivity authActivity = (AuthActivity) this.secondary;
				authActivity.nfcBusy = false;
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

	/**
	 * Needs an AuthActivity in secondary.
	 */
	@Override
	public void onFailure(Throwable t) {
		((AuthActivity) this.secondary).dialogs.showSuccess(t.getMessage());
	}

	/**
	 * Rebuilds a LayerDrawable layer by layer, recursing, and copies each layer's id, gravity,
	 * size and insets. A BitmapDrawable becomes a ShapeDrawable with corner radius 5, painted by a
	 * shader over its bitmap and keeping its color filter; when b is true it is wrapped in a
	 * ClipDrawable. Any other drawable is returned unchanged.
	 */
	public Drawable roundDrawable(final Drawable primary, final boolean b) {
		if (primary instanceof LayerDrawable) {
			final LayerDrawable layerDrawable = (LayerDrawable) primary;
			final int numberOfLayers = layerDrawable.getNumberOfLayers();
			final Drawable[] array = new Drawable[numberOfLayers];
			for (int i = 0; i < numberOfLayers; ++i) {
				// Only a layer whose id equals one of the two constants is clipped. Example: a
				// bitmap background layer plus a layer with the first id gives an unclipped
				// rounded background and a clipped rounded top layer.
				array[i] = this.roundDrawable(layerDrawable.getDrawable(i), layerDrawable.getId(i) == 16908301 || layerDrawable.getId(i) == 16908303);
			}
			final LayerDrawable layerDrawable2 = new LayerDrawable(array);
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
			// Only the first bitmap is kept; later calls leave secondary unchanged.
			if (this.secondary == null) {
				this.secondary = bitmap;
			}
			// Eight radii give an x and y pair for each of the four corners.
			final float[] array2 = { 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f };
			final RoundRectShape shape = new RoundRectShape(array2, null, null);
			final ShapeDrawable paint = new ShapeDrawable(shape);
			final Shader.TileMode tile_MODE = Shader.TileMode.REPEAT;
			final Shader.TileMode tile_MODE2 = Shader.TileMode.CLAMP;
			// The shader repeats the bitmap horizontally and stretches its edge pixels vertically.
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
	 * Returns null for any event that is not a back-key release, TRUE after passing primary to the
	 * listener, and FALSE when no listener is set.
	 */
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
		return null;
	}

	/**
	 * T is inferred as RuntimeException at the call site, so no checked exception needs declaring.
	 * The return type lets callers write throw before the call.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * The root must be a DrawerLayout and needs both the app bar and the navigation view.
	 * missingId names the first one absent. Example: app bar found but navigation view absent, so
	 * the message names nav_view. The result is a type-3 handler holding the drawer in primary and
	 * the navigation view in secondary.
	 */
	public static TaskHandler inflate(LayoutInflater inflater) {
		final View view = inflater.inflate(R.layout.activity_settings, null, false);
		int missingId = R.id.app_bar_settings;
		final View appBar = ViewBindings.findChildViewById(view, R.id.app_bar_settings);
		if (appBar != null) {
			final CoordinatorLayout appBarLayout = (CoordinatorLayout) appBar;
			final DrawerLayout drawerLayout = (DrawerLayout) view;
			final NavigationView navigationView = (NavigationView) ViewBindings.findChildViewById(view, R.id.nav_view);
			if (navigationView != null) {
				return new TaskHandler(drawerLayout, navigationView, (byte) 3);
			}
			missingId = R.id.nav_view;
		}
		ViewBindingErrors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
		return null;
	}
}
