/*
 * Forwards each result to every callback in a public list, in list order; the list starts with one
 * ContextHandler built from the given context and config.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class CompositeHandler implements ResultCallback5 {
    public final ArrayList handlers = new ArrayList<>();

    public CompositeHandler(Context context, HandlerConfig config) {
        handlers.add(new ContextHandler(context, config));
    }

    @Override
    public final void onResult(DebugLogger entry) {
        ArrayList handlers = this.handlers;
        // Size is read once, so callbacks appended during a dispatch are not called in that pass.
        int size = handlers.size();
        int i = 0;
        while (i < size) {
            Object handler = handlers.get(i);
            i++;
            ((ResultCallback5) handler).onResult(entry);
        }
    }
}
