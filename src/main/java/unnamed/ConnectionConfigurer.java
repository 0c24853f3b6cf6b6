/*
 * Packs several two-argument setters into one BiConsumer, and the kind byte fixed at construction
 * makes each instance perform just one of them. Kind 0 records a class alias. Kinds 1 to 3 parse a
 * string and store it on a ConnectionSettings. Kinds 4 to 13 append a callback to one of
 * ListenerRegistry's lists, and every other kind puts the second argument onto an EventQueue.
 * Arguments are cast to the types that kind expects, so passing the wrong pair fails with
 * ClassCastException.
 */
package unnamed;

import java.util.function.BiConsumer;

public final class ConnectionConfigurer implements BiConsumer {
    // Selects which of the setters in accept() this instance performs
    public final byte kind;

    public ConnectionConfigurer(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object first, Object second) {
        // Bytes are signed, so negative kinds as well as kinds above 13 fall into the default
        // branch.
        switch (kind) {
            case 0:
                {
                    Class keyClass = (Class) first;
                    Class valueClass = (Class) second;
                    // Identity pairs are skipped, so a class is never aliased to itself; otherwise
                    // the value class is mapped to the key class.
                    if (!keyClass.equals(valueClass)) {
                        ClassAliases.aliases.put(valueClass, keyClass);
                    }
                    return;
                }
            case 1:
                {
                    String requestedHeartbeat = (String) first;
                    ConnectionSettings factory = (ConnectionSettings) second;
                    try {
                        int hb = Integer.parseInt(requestedHeartbeat);
                        // Clamps into 0..65535, logging a warning when the value changes: "70000"
                        // stores 65535 and "-5" stores 0, while "30" stores 30 with no warning.
                        int effectiveHb = Math.max(0, Math.min(hb, 65535));
                        // The clamped heartbeat goes into retryCount, and the warning reads the
                        // value back from that field.
                        factory.retryCount = effectiveHb;
                        if (effectiveHb != hb) {
                            ConnectionSettings.LOG.warn(
                                    "Requested heartbeat must be between 0 and {}, value has been set to {} instead of {}",
                                    65535,
                                    factory.retryCount,
                                    hb);
                        }
                    } catch (NumberFormatException e) {
                        // Only strings that parseInt rejects reach here, such as "abc" or
                        // "99999999999", which overflows int; in-range numbers were already
                        // clamped above.
                        ThrowHelper2.throwIllegalArgument("Requested heartbeat must an integer");
                    }
                    return;
                }
            case 2:
                {
                    String connectionTimeout = (String) first;
                    ConnectionSettings factory = (ConnectionSettings) second;
                    try {
                        int timeout = Integer.parseInt(connectionTimeout);
                        // Unlike the heartbeat and the channel max, a negative timeout is rejected
                        // rather than clamped, and there is no upper limit. This plain
                        // IllegalArgumentException is not a NumberFormatException, so the catch
                        // below does not stop it.
                        if (timeout < 0) {
                            throw new IllegalArgumentException("TCP connection timeout cannot be negative");
                        }
                        factory.connectionTimeout = timeout;
                    } catch (NumberFormatException e) {
                        ThrowHelper2.throwIllegalArgument("TCP connection timeout must an integer");
                    }
                    return;
                }
            case 3:
                {
                    String channelMax = (String) first;
                    ConnectionSettings factory = (ConnectionSettings) second;
                    try {
                        int cmax = Integer.parseInt(channelMax);
                        // Same 0..65535 clamp as the heartbeat: "100000" becomes 65535 and logs a
                        // warning.
                        int effectiveCmax = Math.max(0, Math.min(cmax, 65535));
                        // The clamped channel max is stored in the vhost field, and the warning
                        // echoes it from there.
                        factory.vhost = effectiveCmax;
                        if (effectiveCmax != cmax) {
                            ConnectionSettings.LOG.warn(
                                    "Requested channel max must be between 0 and {}, value has been set to {} instead of {}",
                                    65535,
                                    factory.vhost,
                                    cmax);
                        }

                    } catch (NumberFormatException e) {
                        ThrowHelper2.throwIllegalArgument("Requested channel max must an integer");
                    }
                    return;
                }
            case 4:
                {
                    ListenerRegistry l = (ListenerRegistry) first;
                    ConsumerCallback elem = (ConsumerCallback) second;
                    // Each listener branch calls prepareWrite before it touches its list; keep
                    // that order in any new kind.
                    l.prepareWrite();
                    l.consumerListeners.add(elem);
                    return;
                }
            case 5:
                {
                    ListenerRegistry l = (ListenerRegistry) first;
                    ChannelCallback elem = (ChannelCallback) second;
                    l.prepareWrite();
                    l.channelListeners.add(elem);
                    return;
                }
            case 6:
                {
                    ListenerRegistry l = (ListenerRegistry) first;
                    ShutdownCallback elem = (ShutdownCallback) second;
                    l.prepareWrite();
                    l.shutdownListeners.add(elem);
                    return;
                }
            case 7:
                {
                    ListenerRegistry l = (ListenerRegistry) first;
                    ReturnCallback elem = (ReturnCallback) second;
                    l.prepareWrite();
                    l.returnListeners.add(elem);
                    return;
                }
            case 8:
                {
                    ListenerRegistry l = (ListenerRegistry) first;
                    ChannelCallback elem = (ChannelCallback) second;
                    l.prepareWrite();
                    // Takes the same ChannelCallback type as kind 5 but adds it to the separate
                    // close list.
                    l.channelCloseListeners.add(elem);
                    return;
                }
            case 9:
                {
                    ListenerRegistry l = (ListenerRegistry) first;
                    ShutdownCallback elem = (ShutdownCallback) second;
                    l.prepareWrite();
                    // Takes the same ShutdownCallback type as kind 6 but adds it to the separate
                    // close list.
                    l.shutdownCloseListeners.add(elem);
                    return;
                }
            case 10:
                {
                    ListenerRegistry l = (ListenerRegistry) first;
                    RecoveryCallback elem = (RecoveryCallback) second;
                    l.prepareWrite();
                    l.recoveryListeners.add(elem);
                    return;
                }
            case 11:
                {
                    ListenerRegistry l = (ListenerRegistry) first;
                    FlowCallback elem = (FlowCallback) second;
                    l.prepareWrite();
                    // Kinds 11, 12 and 13 all accept a FlowCallback, and only the kind decides
                    // whether it lands in the ack, nack or flow list.
                    l.ackListeners.add(elem);
                    return;
                }
            case 12:
                {
                    ListenerRegistry l = (ListenerRegistry) first;
                    FlowCallback elem = (FlowCallback) second;
                    l.prepareWrite();
                    l.nackListeners.add(elem);
                    return;
                }
            case 13:
                {
                    ListenerRegistry l = (ListenerRegistry) first;
                    FlowCallback elem = (FlowCallback) second;
                    l.prepareWrite();
                    l.flowListeners.add(elem);
                    return;
                }
            default:
                {
                    EventQueue out = (EventQueue) first;
                    try {
                        // put may block. If the thread is interrupted, the element is not queued,
                        // and the interrupt flag is restored so callers further up still see it.
                        out.put(second);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return;
                }
        }
    }
}
