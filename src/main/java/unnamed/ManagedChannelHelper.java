/*
 * Helper tied to one ChannelImpl that creates sessions, exposes the channel's logger, scheduled
 * executor and serializing executor, and publishes new pickers and connectivity states to the
 * channel. createSession, close and dispatch each call drain() on the serializing executor before
 * doing anything else.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ManagedChannelHelper extends ServiceContext2 {

    public PickerHolder picker;

    public final ChannelImpl channel;

    public ManagedChannelHelper(ChannelImpl channelImpl) {
        this.channel = channelImpl;
    }

    @Override
    public final rl8 createSession(PendingRequests wrapper) {
        ChannelImpl channelImpl = this.channel;
        channelImpl.serializingExecutor.drain();
        // Once the channel is shut down, creation fails this state check instead of returning a
        // session.
        Assertions.checkState("Channel is being terminated", !channelImpl.shutdown);
        return new ManagedSubchannelImpl(channelImpl, wrapper);
    }

    @Override
    public final o90 getConfig() {
        return this.channel.channelLogger;
    }

    @Override
    public final ScheduledExecutorService getScheduler() {
        return this.channel.scheduledExecutor;
    }

    @Override
    public final Executor2 getClock() {
        return this.channel.serializingExecutor;
    }

    @Override
    public final void close() {
        Executor2 executor = this.channel.serializingExecutor;
        executor.drain();
        // Close work is queued on the serializing executor as a DispatchRunnable2 of kind 24
        // rather than run inline.
        executor.execute(new DispatchRunnable2(this, (byte) 24));
    }

    @Override
    public final void dispatch(ConnectivityState2 newState, ResponseFactory newPicker) {
        ChannelImpl channelImpl = this.channel;
        channelImpl.serializingExecutor.drain();
        Assertions.checkNotNull("newState", newState);
        Assertions.checkNotNull("newPicker", newPicker);
        // Only the current, still active helper may publish a new picker
        if (this != channelImpl.currentHelper || channelImpl.ignoreUpdates) {
            return;
        }
        // The picker is updated even for SHUTDOWN, but only non-SHUTDOWN states are logged and
        // passed to the state listener.
        channelImpl.pickerHolder.updatePicker(newPicker);
        if (newState != ConnectivityState2.SHUTDOWN) {
            channelImpl.channelLogger.d(2, "Entering {0} state with picker: {1}", newState, newPicker);
            channelImpl.stateListener.notifyState(newState);
        }
    }
}
