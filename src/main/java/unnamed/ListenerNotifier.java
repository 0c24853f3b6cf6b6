package unnamed;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * Holds a value for a set of listeners and notifies them on an executor when the value changes.
 */
public abstract class ListenerNotifier {

    // the application context
    public final Context context;

    public final Object lock;

    public final LinkedHashSet listeners;

    // current value
    public Object value;
    public final ComponentCache executor;

    public ListenerNotifier(Context context, ComponentCache executor) {
        this.executor = executor;
        this.context = context.getApplicationContext();
        this.lock = new Object();
        listeners = new LinkedHashSet();
    }

    /**
     * Stores a new value and notifies a copy of the listeners when it differs from the current one.
     * @param value The new value.
     */
    public final void setValue(Object value) {
        synchronized (this.lock) {
            if (this.value != null && this.value.equals(value)) return;
            this.value = value;
            List all = CollectionHelpers.toList(listeners);
            ((BackgroundExecutor) executor.value).execute(new TypedRunnable(all, this, (byte) 18));
        }
    }

    public abstract Object fetchValue();

    public abstract void onActive();

    public abstract void onInactive();

}
