/*
 * Tracks lifecycle callbacks by tag and gives each its own slice of saved state. onCreate marks
 * the holder as created and hands each callback its sub-bundle. onSaveInstanceState collects one
 * bundle per tag. Callbacks added after creation are posted to the main looper.
 */
package unnamed;

import android.os.Bundle;
import android.os.Looper;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class LifecycleCallbackFragment {
    public final Map callbacks = Collections.synchronizedMap(new ArrayMap3(0));
    public Bundle savedState;
    public byte state = 0;

    public final void addCallback(String str, LifecycleCallback lifecycleCallback) {
        Map map = this.callbacks;
        if (!map.containsKey(str)) {
            map.put(str, lifecycleCallback);
            // A nonzero state means onCreate already ran, so the late callback is caught up
            // through a post to the main thread.
            if (this.state > 0) {
                new MainThreadHandler(Looper.getMainLooper(), (byte) 4).post(new AckRunnable(this, lifecycleCallback, str, (byte) 7));
                return;
            }
            return;
        }
        // Duplicate tags are refused. The capacity 59 is the length of the two fixed text pieces
        // (27 + 32).
        ThrowHelper2.throwIllegalArgument(StringHelpers.concat(new StringBuilder(str.length() + 59), "LifecycleCallback with tag ", str, " already added to this fragment."));
    }

    public final void onCreate(Bundle bundle) {
        this.state = 1;
        this.savedState = bundle;
        for (Map.Entry entry : (Set<Map.Entry>) this.callbacks.entrySet()) {
            ((LifecycleCallback) entry.getValue()).onCreate(bundle != null ? bundle.getBundle((String) entry.getKey()) : null);
        }
    }

    public final void onSaveInstanceState(Bundle bundle) {
        if (bundle != null) {
            for (Map.Entry entry : (Set<Map.Entry>) this.callbacks.entrySet()) {
                Bundle bundle2 = new Bundle();
                ((LifecycleCallback) entry.getValue()).onSaveInstanceState(bundle2);
                bundle.putBundle((String) entry.getKey(), bundle2);
            }
        }
    }
}
