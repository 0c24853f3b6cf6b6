/*
 * Handler callback whose byte type chooses one of two kinds of target. Type 0 flushes pending
 * events from an EventDispatcher's listener set to its callback. Every other type treats the
 * target as ScreenComponents and runs one of its four runnables, chosen by msg.what.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class MessageRouter implements Handler.Callback {
    public final byte type;
    public final Object target;

    public MessageRouter(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (type) {
            case 0: {
                EventDispatcher dispatcher = (EventDispatcher) target;
                EventCallback callback = dispatcher.callback;
                // Fails fast with NullPointerException if the dispatcher has no callback.
                callback.getClass();
                // Iterates a copy-on-write snapshot, so listeners that callbacks add or remove do
                // not disturb this pass.
                Iterator<ListenerEntry> it = ((CopyOnWriteArraySet<ListenerEntry>) dispatcher.listeners).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ListenerEntry entry = it.next();
                    if (!entry.released && entry.pending) {
                        Event event = entry.builder.build();
                        // The builder is replaced and pending is cleared before the callback runs,
                        // so each accumulated event is delivered once.
                        entry.builder = new EventHolder((byte) 4);
                        entry.pending = false;
                        callback.invoke(entry.listener, event);
                    }
                    Dispatcher3 handlerWrapper = dispatcher.handlerWrapper;
                    handlerWrapper.getClass();
                    // Stop early when another flush message is already queued
                    if (handlerWrapper.handler.hasMessages(1)) {
                        break;
                    }
                }
                return true;
            }
            default: {
                ScreenComponents components = (ScreenComponents) target;
                int what = msg.what;
                switch (what) {
                    case 1: {
                        components.navigator.run();
                        break;
                    }
                    case 2: {
                        components.listener.run();
                        break;
                    }
                    case 3: {
                        components.pager.run();
                        break;
                    }
                    case 4: {
                        components.binder.run();
                        break;
                    }
                    default: {
                        // Returning false lets the Handler fall back to its own handleMessage for
                        // unknown codes.
                        return false;
                    }
                }
                return true;
            }
        }
    }
}
