/*
 * Runs one of three deferred actions, chosen by kind, when execute is called. It forwards an event
 * to a ConnectionConfig, fires a TenderPresenter trigger once, or registers a DeviceLink under the
 * current task id and dispatches a callback for it. The five-argument constructor always picks the
 * registration path.
 */
package unnamed;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ContextCallbackTask extends AbstractLogger {

    public final ExecutionTarget target;
    public final Object payload;
    public final byte kind;

    public ContextCallbackTask(final TenderPresenter target, final BasicConsume consume, final String x, final String y, final DeviceLink r) {
        super(consume);
        kind = (byte) 2;
        this.target = target;
        payload = r;
    }

    public ContextCallbackTask(final ExecutionTarget target, final Serializable payload, final byte kind) {
        super((byte) 2);
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object execute(final FrameWriter2 in) {
        switch (kind) {
            case 0: ((ConnectionConfig) target).onEvent((Event4) payload); break;
            // compareAndSet lets only the first run that sees the shared flag as false call
            // onTriggered.
            case 1: if (((AtomicBoolean) payload).compareAndSet(false, true)) ((TenderPresenter) target).onTriggered(); break;
            default: {
                final String key = ((TaskInfo) in.frameBuffer.get()).id;
                final TenderPresenter t = (TenderPresenter) target;
                final DeviceLink reg = (DeviceLink) payload;
                // Each getClass() call throws NullPointerException if that field is null, before
                // the map or the dispatcher is touched.
                t.registrationHook.getClass();
                t.registrations.put(key, reg);
                t.dispatchHook.getClass();
                t.dispatcher.getClass();
                final Dispatcher dispatcher = t.dispatcher;
                final ChannelCallbackRunnable task = new ChannelCallbackRunnable(dispatcher, reg, key, (byte) 0);
                // On a shut-down dispatcher the callback is dropped, but the registration and the
                // returned key stay in place.
                if (!dispatcher.shutdown)
                    dispatcher.dispatch(task);
                return key;
            }
        }
        // Kinds 0 and 1 return the writer they were given.
        return in;
    }
}
