/*
 * A Fragment that passes its lifecycle events on to string-keyed callbacks held by a
 * LifecycleCallbackFragment. Start, resume, stop and destroy each store a state number in the
 * holder (2, 3, 4, 5) after the superclass call. Start, resume, stop and activity results also
 * call every registered callback in turn. Create and save-state are handed to the holder's own
 * methods, so their handling lives there.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.WeakHashMap;

public final class CallbackFragment extends Fragment implements CallbackHost {
    /**
     * Weak keys let an entry disappear once its key is no longer reachable elsewhere.
     */
    public static final WeakHashMap instances = new WeakHashMap();
    public final LifecycleCallbackFragment lifecycleHolder = new LifecycleCallbackFragment();

    @Override
    public final void putCallback(String key, FragmentCallback callback) {
        this.lifecycleHolder.addCallback(key, callback);
    }

    @Override
    public final FragmentCallback getCallback(Class clazz, String key) {
        // A missing key gives null, which cast lets through. A callback of a different class
        // throws ClassCastException.
        return (FragmentCallback) clazz.cast(this.lifecycleHolder.callbacks.get(key));
    }

    @Override
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
    }

    @Override
    public final Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every callback gets every result, whatever the request code, so each callback must
        // filter for its own codes.
        for (FragmentCallback callback : (Collection<FragmentCallback>) this.lifecycleHolder.callbacks.values()) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.lifecycleHolder.onCreate(bundle);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Destroy only records state 5; no callback is told.
        this.lifecycleHolder.state = 5;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The state is stored before the loop, so a callback that reads the holder already sees 3.
        this.lifecycleHolder.state = 3;
        for (FragmentCallback callback : (Collection<FragmentCallback>) this.lifecycleHolder.callbacks.values()) {
            callback.onResume();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        this.lifecycleHolder.onSaveInstanceState(bundle);
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.lifecycleHolder.state = 2;
        for (FragmentCallback callback : (Collection<FragmentCallback>) this.lifecycleHolder.callbacks.values()) {
            callback.onStart();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.lifecycleHolder.state = 4;
        for (FragmentCallback callback : (Collection<FragmentCallback>) this.lifecycleHolder.callbacks.values()) {
            callback.onStop();
        }
    }
}
