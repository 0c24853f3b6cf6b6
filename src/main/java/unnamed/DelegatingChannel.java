/*
 * A Channel that builds calls from a ConfigSelectorHolder state kept in an AtomicReference, which
 * starts at ChannelRegistry.EMPTY_STATE. While the state is empty, newCall schedules work on the
 * registry executor and returns a PendingCall. updateState swaps in a new state and, when leaving
 * EMPTY_STATE, reprocesses the registry's pending calls. Once a state exists, newCallViaState
 * routes each call.
 */
package unnamed;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicReference;

public final class DelegatingChannel extends Channel {

    public final ChannelRegistry owner;
    public final ChannelCallFactory fallback;
    public final String authority;
    public final AtomicReference<ConfigSelectorHolder> state;

    public DelegatingChannel(ChannelRegistry owner, String authority) {
        this.owner = owner;
        this.state = new AtomicReference<ConfigSelectorHolder>(ChannelRegistry.EMPTY_STATE);
        this.fallback = new ChannelCallFactory(this);
        Preconditions3.checkNotNull("authority", authority);
        this.authority = authority;
    }

    @Override
    public String getAuthority() {
        return authority;
    }

    @Override
    public LockingStateAccessor newCall(CallInfo uc, CallOptions s) {
        final ChannelRegistry registry = owner;
        Executor2 callExecutor = registry.executor;
        final AtomicReference<ConfigSelectorHolder> stateRef = state;
        ConfigSelectorHolder currentState = stateRef.get();
        if (currentState != ChannelRegistry.EMPTY_STATE) {
            return newCallViaState(uc, s);
        }

        // The state is read again after this task is handed to the executor, because it may have
        // changed in between and then the call can go out directly.
        callExecutor.execute(new DispatchRunnable2(this, (byte) 25));
        currentState = stateRef.get();
        if (currentState != ChannelRegistry.EMPTY_STATE) {
            return newCallViaState(uc, s);
        }

        // After shutdown, a call made with no state gets a LevelFilteringLogger of kind 2 instead
        // of being queued.
        if (registry.shutdown.get()) {
            return new LevelFilteringLogger((byte) 2);
        }
        // The pending call captures the caller's ThreadBoundContext and is returned at once. An
        // ExecuteTask for it is scheduled, and updateState later reprocesses it.
        ThreadBoundContext context = ThreadBoundContext.current();
        PendingCall userCall = new PendingCall(this, context, uc, s);
        callExecutor.execute(new ExecuteTask((byte) 29, this, userCall, false));
        return userCall;
    }

    public LockingStateAccessor newCallViaState(
            CallInfo uc, CallOptions s) {
        ConfigSelectorHolder state = this.state.get();
        ChannelCallFactory fallback = this.fallback;
        // A null state means no config selection, so the fallback factory builds the stream with
        // the options unchanged.
        if (state == null) {
            return fallback.newStream(uc, s);
        }

        if (state instanceof ReadyState) {
            PickerSnapshot pickerSnapshot = ((ReadyState) state).snapshot;
            // Lookup order is service name, then method name, then the snapshot's default entry.
            // If all three are null, the options go on without a subchannel.
            Subchannel2 destination = (Subchannel2) pickerSnapshot.byService.get((String) uc.serviceName);
            if (destination == null) {
                destination = (Subchannel2) pickerSnapshot.byMethod.get((String) uc.methodName);
            }
            if (destination == null) {
                destination = pickerSnapshot.defaultEntry;
            }
            return fallback.newStream(uc, destination != null ? s
                    .withOption(Subchannel2.SUBCHANNEL_KEY, destination) : s);
        }

        // Any state that is neither null nor ReadyState defers the call in a DelayedStream on the
        // owner's call executor.
        return new DelayedStream(state, fallback, owner.callExecutor, uc, s);
    }

    public void updateState(ConfigSelectorHolder newState) {
        AtomicReference<ConfigSelectorHolder> stateRef = state;
        ConfigSelectorHolder currentState = stateRef.get();
        stateRef.set(newState);

        // Only the move out of EMPTY_STATE reprocesses pending calls; later updates just replace
        // the state. A null pending-call collection is skipped.
        if (currentState == ChannelRegistry.EMPTY_STATE) {
            Collection<PendingCall> pendingCalls = owner.pendingCalls;
            if (pendingCalls != null) {
                for (PendingCall call : pendingCalls) {
                    call.reprocess();
                }
            }
        }

    }

}
