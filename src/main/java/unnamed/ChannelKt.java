/*
 * Builds a channel from a capacity code and an overflow policy, choosing either a plain
 * HandlerState buffer or an OverflowChannel; it also provides a hash-scrambling helper.
 */
package unnamed;

public abstract class ChannelKt {
    public static HandlerState createChannel(int capacity, int flags, BufferOverflow onBufferOverflow) {
        // SUSPEND is the default policy. When flags has the 2 bit set, the passed onBufferOverflow
        // is ignored and SUSPEND is used.
        BufferOverflow BufferOverflow = unnamed.BufferOverflow.SUSPEND;
        if ((flags & 2) != 0) {
            onBufferOverflow = BufferOverflow;
        }
        HandlerState rendezvousBufferedChannel;
        // Capacity -2 uses Defaults.DEFAULT_CAPACITY under SUSPEND. With any other policy it
        // becomes a one-slot OverflowChannel with that policy.
        if (capacity == -2) {
            if (onBufferOverflow == BufferOverflow) {
                Object object = HandlerState.SENTINEL;
                capacity = Defaults.DEFAULT_CAPACITY;
                HandlerState channel = new HandlerState(capacity);
                rendezvousBufferedChannel = channel;
                return rendezvousBufferedChannel;

            } else {
                OverflowChannel channel2 = new OverflowChannel(1, onBufferOverflow);
                return (HandlerState) channel2;
            }
        }
        // Capacity -1 gives a one-slot channel that drops the oldest element. Pairing it with a
        // non-SUSPEND policy goes to ErrorHelper.fail, and null is returned if that call returns.
        if (capacity == -1) {
            if (onBufferOverflow == BufferOverflow) {
                BufferOverflow DROP_OLDEST = BufferOverflow.DROP_OLDEST;
                OverflowChannel channel3 = new OverflowChannel(1, DROP_OLDEST);
                return (HandlerState) channel3;

            } else {
                String message = "CONFLATED capacity cannot be used with non-default onBufferOverflow";
                ErrorHelper.fail(message);
                return null;
            }
        }
        // Capacity 0 under SUSPEND is a zero-capacity HandlerState. A non-SUSPEND policy instead
        // gets a one-slot OverflowChannel, so capacity 0 becomes 1.
        if (capacity == 0) {
            if (onBufferOverflow == BufferOverflow) {
                rendezvousBufferedChannel = new HandlerState(0);
                return rendezvousBufferedChannel;

            } else {
                OverflowChannel channel4 = new OverflowChannel(1, onBufferOverflow);
                return (HandlerState) channel4;
            }
        }
        // Integer.MAX_VALUE gives a HandlerState of that capacity whatever the policy is.
        if (capacity == Integer.MAX_VALUE) {
            rendezvousBufferedChannel = new HandlerState(Integer.MAX_VALUE);
            return rendezvousBufferedChannel;

        }
        // Any other capacity, for example 8, gives HandlerState(8) under SUSPEND or
        // OverflowChannel(8, policy) otherwise.
        if (onBufferOverflow == BufferOverflow) {
            rendezvousBufferedChannel = new HandlerState(capacity);
            return rendezvousBufferedChannel;

        } else {
            rendezvousBufferedChannel = new OverflowChannel(capacity, onBufferOverflow);
            return rendezvousBufferedChannel;
        }
    }

    /**
     * Multiplies the key's hashCode (0 for null) by a constant, rotates left 15 bits and
     * multiplies again, mixing high bits into the low bits; the int casts truncate the long
     * products back to 32 bits.
     */
    public static int smearHash(Object key) {
        int hash = 0;
        if (key != null) {
            hash = key.hashCode();
        }
        long assocHash = (-862048943 * (long) hash);
        int k = Integer.rotateLeft((int) assocHash, 15);
        return (int) (461845907L * k);
    }
}
