/*
 * Wraps one channel and mirrors what it declares into a shared ChannelRegistry. Queues, fanout
 * exchanges, bindings and consumers are first sent through the channel and then recorded in the
 * registry's maps and lists. recoverChannel swaps in a new channel from the pool of a
 * ChannelHandle, reusing the old channel number, carrying over the time offset and replaying
 * listeners and confirm or rebind state. releaseSubscription undoes what startConsumer records and
 * may drop an auto-delete queue with its bindings. close runs releaseSubscription for every active
 * tag and then removes the channel from the registry.
 */
package unnamed;

import java.io.IOException;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantLock;

public final class ChannelSession implements RabbitChannel {
    public volatile ChannelRegistry session;
    public volatile TimeShiftedStream channel;
    /**
     * Consumer tags returned by startConsumer and removed by releaseSubscription; close copies the
     * set under its own lock before releasing each tag.
     */
    public final Set activeTokens;
    /**
     * recoverChannel replays pendingA, pendingC and pendingD onto a new channel, in that order,
     * and requires pendingB to be empty or it throws.
     */
    public final CopyOnWriteArrayList pendingA;
    public final CopyOnWriteArrayList pendingB;
    public final CopyOnWriteArrayList pendingC;
    public final CopyOnWriteArrayList pendingD;
    /**
     * When set, recoverChannel turns confirm mode back on for the new channel.
     */
    public boolean needsRecovery;
    /**
     * When set, recoverChannel sends a ChannelCommand to the new channel and waits for its reply.
     */
    public boolean needsRebind;

    static {
        ClassLoggers.forClass(ChannelSession.class);
    }

    public ChannelSession(ChannelRegistry session, TimeShiftedStream channel) {
        this.pendingA = new CopyOnWriteArrayList();
        this.pendingB = new CopyOnWriteArrayList();
        this.pendingC = new CopyOnWriteArrayList();
        this.pendingD = new CopyOnWriteArrayList();
        this.activeTokens = Collections.synchronizedSet(new HashSet());
        this.session = session;
        this.channel = channel;
    }

    @Override
    public final void advanceTo(long time) {
        this.channel.advanceTo(time);
    }

    /**
     * The registry is switched to newNet before anything else, so it stays switched even when the
     * handle is closed and this throws, or when no new channel can be created.
     */
    public final void recoverChannel(ChannelRegistry newNet, ChannelHandle c) {
        TimeShiftedStream oldCh = this.channel;
        this.session = newNet;
        int oldChannelNum = this.channel.channelNumber;

        if (!c.isOpen()) {
            throw new ClosedChannelException(c.getCloseReason(), null);
        } else {
            AmqpChannel raw = null;
            ChannelPool cm = c.channelPool;

            // Without a pool, raw stays null and the method only logs the failure further down.
            if (cm != null) {
                ReentrantLock lock = cm.lock;
                lock.lock();
                boolean needAlloc = false;

                try {
                    ViewOffsetHelper s = cm.allocator;
                    BitSet bs = (BitSet) s.value;
                    // Channel numbers start at 1 while the BitSet is indexed from 0, so channel 5
                    // is tested and cleared as bit 4.
                    int stored = oldChannelNum - 1;

                    // reuse the old channel number if it is still reserved
                    if (bs.get(stored)) {
                        ((BitSet) s.value).clear(stored);
                        raw = cm.createChannel(c, oldChannelNum);
                        needAlloc = true;
                    }
                } finally {
                    lock.unlock();
                }

                // The open call runs only after the lock is released, so the pool lock is not held
                // while it runs.
                if (needAlloc) {
                    OutOfBandOpen auto = new OutOfBandOpen("");
                    raw.call(auto);
                    c.metrics.getClass();
                }
            }

            TimeShiftedStream newCh = (TimeShiftedStream) raw;
            if (newCh != null) {
                // The new channel starts its own time at 0 and its offset absorbs the old
                // channel's position. For example, an old offset of 100 with latestTime 40 gives
                // the new channel offset 140 and latestTime 0.
                newCh.timeOffset = oldCh.timeOffset + oldCh.latestTime;
                newCh.latestTime = 0L;
                this.channel = newCh;
                Iterator pendingIterator = this.pendingB.iterator();
                Iterator queue;

                // Any element in pendingB makes recovery throw whatever
                // HashUtils.unexpectedElement builds, before any listener is replayed.
                if (pendingIterator.hasNext()) {
                    queue = pendingIterator;
                    throw HashUtils.unexpectedElement(queue);
                } else {
                    for (Object q : this.pendingA) {
                        if (q == null) {
                            this.channel.addListener();
                        } else {
                            // A non-null entry stops replay here: ThrowHelper.fail() runs and the
                            // method returns, skipping the remaining lists and the confirm and
                            // rebind steps. This applies to all three lists.
                            ThrowHelper.fail();
                            return;
                        }
                    }

                    for (Object za : this.pendingC) {
                        if (za == null) {
                            this.channel.returnListeners.add((Object) null);
                        } else {
                            ThrowHelper.fail();
                            return;
                        }
                    }

                    for (Object zb : this.pendingD) {
                        if (zb == null) {
                            this.channel.confirmListeners.add((Object) null);
                        } else {
                            ThrowHelper.fail();
                            return;
                        }
                    }

                    if (this.needsRecovery) {
                        this.needsRecovery = true;
                        TimeShiftedStream ch = this.channel;
                        ConfirmSelect qos;

                        if (!ch.confirmSelected) {
                            // A sequence of 0 is moved to 1 so numbering on the new channel starts
                            // at 1; a nonzero value is kept.
                            if (ch.nextSequence == 0L) {
                                ch.nextSequence = 1L;
                            }

                            qos = new ConfirmSelect(false);
                            // Blocks until the reply arrives; confirmSelected is set only after
                            // that, so a channel already in confirm mode is not asked again.
                            ResultCallback selectOk = (ResultCallback) ch.call(qos).future.await();
                            ch.confirmSelected = true;
                        }
                    }

                    if (this.needsRebind) {
                        this.needsRebind = true;
                        ChannelCommand recoveryTCS = new ChannelCommand((byte) 10);
                        // Blocks on the reply to the rebind command before the final pendingB
                        // check.
                        QueueBindOk bindOk = (QueueBindOk) this.channel.call(recoveryTCS).future.await();
                    }

                    // A fresh iterator over the CopyOnWriteArrayList sees entries added while the
                    // blocking calls ran, so those also cause the throw.
                    queue = this.pendingB.iterator();

                    if (queue.hasNext()) {
                        throw HashUtils.unexpectedElement(queue);
                    }
                }
            } else {
                // Reached when there is no pool or the old number's bit was clear; the session
                // keeps the old channel but already points at newNet.
                Logger2.error(HashUtils.concat(new StringBuilder("Failed to create new channel for channel number="), this.channel.channelNumber, " during recovery"));
            }

        }
    }

    @Override
    public final void close() throws IOException, TimeoutException {
        RefreshHandler handler = new RefreshHandler(this, (byte) 3);

        try {
            ((ChannelSession) handler.owner).channel.close();
        } finally {
            Set tokens;
            // The copy is made under the set's lock because iterating a synchronized set needs it.
            // The copy also lets releaseSubscription remove tags from activeTokens during the loop
            // below.
            synchronized (tokens = this.activeTokens) {
                tokens = new LinkedHashSet(tokens);
            }

            Iterator tokenIterator = tokens.iterator();

            while(tokenIterator.hasNext()) {
                String tk = (String)tokenIterator.next();
                this.releaseSubscription(tk);
            }

            // Boxing with Integer.valueOf selects remove(Object), so the entry is matched by
            // channel number. This runs even when closing the channel threw.
            this.session.channels.remove(Integer.valueOf(this.channel.channelNumber));
        }

    }

    /**
     * An unknown tag only leaves both collections unchanged. A known tag is removed from both, and
     * its queue is dropped only when no remaining consumer in the registry uses it and the queue's
     * record is marked autoDelete.
     */
    public final void releaseSubscription(String theirTag) {
        this.activeTokens.remove(theirTag);
        ConsumerTag myMeta = (ConsumerTag)this.session.consumers.remove(theirTag);
        if (myMeta != null) {
            ChannelRegistry net = this.session;
            String exchange = myMeta.queue;
            // Locks are taken in the order consumers, then queues; other code that holds both must
            // use the same order to avoid deadlock.
            synchronized(net.consumers) {
                Iterator consumerIterator;
                synchronized(net.queues) {
                    consumerIterator = net.consumers.values().iterator();

                    // stop if another consumer still uses this queue
                    do {
                        if (!consumerIterator.hasNext()) {
                            ExchangeEntry record = (ExchangeEntry)net.queues.get(exchange);
                            if (record != null && record.autoDelete) {
                                net.queues.remove(exchange);
                                // Each binding the filter matches for this queue makes the
                                // registry release that binding's source exchange.
                                Iterator bindingIterator = net.matchingBindings(new BindingFilter(exchange, (byte)5)).iterator();

                                while(bindingIterator.hasNext()) {
                                    BindingEntry g = (BindingEntry)bindingIterator.next();
                                    net.releaseExchange(g.source);
                                }
                            }

                            return;
                        }
                    } while(!exchange.equals(((ConsumerTag)consumerIterator.next()).queue));

                    return;
                }
            }
        }
    }

    @Override
    public final BindOk bindQueue(String queue, String exchange) {
        // Binds with an empty routing key, and records the binding locally only after the channel
        // call returns.
        BindOk ok = this.channel.bind(queue, exchange, "");
        ChannelRegistry registry = this.session;
        BindingEntry gop = new BindingEntry(this);
        gop.source = exchange;
        gop.destination = queue;
        gop.routingKey = "";
        List bindings = registry.bindings;
        // Removing before adding keeps a single copy of an equal binding, as BindingEntry defines
        // equality, and moves it to the end of the list.
        bindings.remove(gop);
        bindings.add(gop);
        return ok;
    }

    @Override
    public final ExchangeDeclareOk declareFanoutExchange(String exchange) {
        ExchangeDeclareOk ok;
        ErrorHandler.ensure(2);
        ok = this.channel.declareExchange(exchange, "fanout");
        FanoutEntry fanout = new FanoutEntry(this, exchange);
        fanout.type = "fanout";
        // put replaces any earlier entry for the same exchange name.
        this.session.exchanges.put(exchange, fanout);
        return ok;
    }

    @Override
    public final QueueDeclareOk declareAnonymousQueue() {
        // An empty name lets the server choose one, and the returned ok.queue is used as the
        // registry key.
        QueueDeclareOk ok = this.channel.declareQueue("", true, true);
        ExchangeEntry myQueue = new ExchangeEntry(this, ok.queue);
        myQueue.settings = ExchangeEntry.DEFAULT_SETTINGS;
        myQueue.exclusive = true;
        myQueue.autoDelete = true;
        // This overwrites DEFAULT_SETTINGS from two lines up, so the session's defaultSettings are
        // the ones kept. autoDelete is what releaseSubscription later checks.
        myQueue.settings = this.session.defaultSettings;
        myQueue.serverNamed = true;
        this.session.queues.put(ok.queue, myQueue);
        return ok;
    }

    @Override
    public final String toString() {
        return this.channel.toString();
    }

    @Override
    public final String startConsumer(String queue, ConsumerCallback callback, ThrowHelper driver) {
        ConsumerHandle carrier = new ConsumerHandle(driver, callback, (byte) 0);
        // An empty consumer tag lets the channel supply one; that returned tag keys both
        // activeTokens and the registry, so releaseSubscription and close can undo this.
        String theirTag = this.channel.consume(queue, "", carrier);
        ConsumerTag meta = new ConsumerTag(this);
        meta.queue = queue;
        meta.tag = theirTag;
        meta.consumer = carrier;
        this.activeTokens.add(theirTag);
        this.session.consumers.put(theirTag, meta);
        return theirTag;
    }
}
