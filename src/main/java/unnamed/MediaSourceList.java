/*
 * Keeps an ordered playlist of SourceEntry children and turns it into a ConcatenatingTimeline
 * together with the current ShuffleState. Each child records firstWindowIndex, the total window
 * count of all children before it. Insert and remove shift these offsets in place, and
 * createTimeline recomputes them from scratch. Once isPrepared is set, added children are prepared
 * through prepareChild, which stores a ChildSource in holders. Removed children are released
 * through maybeReleaseChild once they hold no period ids. delayedReleases collects children to
 * disable later, and disableUnusedChildren disables and drops the ones whose period ids are empty.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaSourceList {

    /**
     * Gates the source lifecycle: when true, addMediaSources prepares each new child and
     * removeMediaSourceRange releases each removed one; when false, both only edit the list.
     */
    public boolean isPrepared;
    public ShuffleState shuffleOrder;

    public final Callbacks mediaSourceFactory;
    public final TimeoutPolicyHolder loadControl;
    public final ConfigSource allocator;
    public final Dispatcher3 analyticsCollector;
    public final AnalyticsEventListener listener;
    /**
     * Looks up children by their uid; filled on add and cleared on remove.
     */
    public final HashMap childIndexMap;
    /**
     * Maps each prepared SourceEntry to its ChildSource (source, caller, event forwarder); put in
     * prepareChild and removed in maybeReleaseChild.
     */
    public final HashMap holders;
    /**
     * Children waiting to have their source disabled; disableUnusedChildren drains the ones that
     * no longer hold period ids.
     */
    public final HashSet delayedReleases;
    /**
     * Only checked for emptiness here, to decide whether a newly added child is disabled at once
     * or queued in delayedReleases.
     */
    public final IdentityHashMap periodIndexMap;
    public final ArrayList children;

    public MediaSourceList(final ConfigSource allocator, final AnalyticsEventListener listener, final Dispatcher3 analyticsCollector, final Callbacks mediaSourceFactory, final TimeoutPolicyHolder loadControl) {
        this.mediaSourceFactory = mediaSourceFactory;
        this.loadControl = loadControl;
        this.allocator = allocator;
        this.shuffleOrder = new ShuffleState();
        this.periodIndexMap = new IdentityHashMap();
        this.childIndexMap = new HashMap();
        this.children = new ArrayList();
        this.listener = listener;
        this.analyticsCollector = analyticsCollector;
        this.holders = new HashMap();
        this.delayedReleases = new HashSet();
    }

    /**
     * Inserts list at playlist index n, one entry at a time, so each entry reads its offset from
     * the child just before it, which may be the previous entry of the same batch. Example: if the
     * child at index 1 has firstWindowIndex 3 and 2 windows, an entry inserted at index 2 gets 5,
     * and every later child is shifted up by the new entry's window count.
     */
    public final Metadata addMediaSources(final int n, final ArrayList list, final ShuffleState shuffleOrder) {
        if (!list.isEmpty()) {
            this.shuffleOrder = shuffleOrder;
            for (int n2 = n; n2 < list.size() + n; ++n2) {
                final SourceEntry entry = (SourceEntry) list.get(n2 - n);
                // Index 0 has no predecessor, so its offset starts at 0; both branches also reset
                // removed and clear stale period ids, so a reused entry starts fresh.
                if (n2 > 0) {
                    final SourceEntry previous = (SourceEntry) this.children.get(n2 - 1);
                    final MaskingMediaPeriod period = previous.source.period;
                    entry.firstWindowIndex = period.timeline.windowCount() + previous.firstWindowIndex;
                    entry.removed = false;
                    entry.periodIds.clear();
                } else {
                    entry.firstWindowIndex = 0;
                    entry.removed = false;
                    entry.periodIds.clear();
                }
                final int o = entry.source.period.timeline.windowCount();
                // Shift the window indices of the children that follow the insertion point.
                for (int j = n2; j < this.children.size(); ++j) {
                    ((SourceEntry) this.children.get(j)).firstWindowIndex += o;
                }
                this.children.add(n2, entry);
                this.childIndexMap.put(entry.uid, entry);
                // With periods present in periodIndexMap the new child's source is disabled right
                // away; with none it is queued in delayedReleases for disableUnusedChildren.
                if (this.isPrepared) {
                    this.prepareChild(entry);
                    if (this.periodIndexMap.isEmpty()) {
                        this.delayedReleases.add(entry);
                    } else {
                        final ChildSource child = (ChildSource) this.holders.get(entry);
                        if (child != null) {
                            child.source.disable(child.caller);
                        }
                    }
                }
            }
        }
        // The returned timeline comes from createTimeline, which rewrites every firstWindowIndex
        // anyway.
        return this.createTimeline();
    }

    /**
     * Rebuilds offsets as a running sum of window counts. Example: children with 2, 1 and 3
     * windows get offsets 0, 2 and 3. An empty playlist returns Metadata.EMPTY and leaves no
     * offsets to set.
     */
    public final Metadata createTimeline() {
        if (this.children.isEmpty()) {
            return Metadata.EMPTY;
        }
        int d = 0;
        for (int i = 0; i < this.children.size(); ++i) {
            final SourceEntry entry = (SourceEntry) this.children.get(i);
            entry.firstWindowIndex = d;
            d += entry.source.period.timeline.windowCount();
        }
        return new ConcatenatingTimeline(this.children, this.shuffleOrder);
    }

    public final void disableUnusedChildren() {
        // Removal goes through the iterator so the set can shrink while it is being walked;
        // entries that still hold period ids stay queued.
        final Iterator iterator = this.delayedReleases.iterator();
        while (iterator.hasNext()) {
            final SourceEntry entry = (SourceEntry) iterator.next();
            if (entry.periodIds.isEmpty()) {
                final ChildSource child = (ChildSource) this.holders.get(entry);
                if (child != null) {
                    child.source.disable(child.caller);
                }
                iterator.remove();
            }
        }
    }

    /**
     * Releases only a child that is both marked removed and holds no period ids; otherwise the
     * call does nothing and it can be retried later.
     */
    public final void maybeReleaseChild(final SourceEntry entry) {
        if (entry.removed && entry.periodIds.isEmpty()) {
            final ChildSource child = (ChildSource) this.holders.remove(entry);
            // getClass on a null holder throws NullPointerException, so a removed child that was
            // never prepared fails here before any release step.
            child.getClass();
            final ChildEventForwarder forwarder = child.listener;
            final BaseSource a = child.source;
            // The source is released first, then both listener registrations made in prepareChild
            // are taken off, and the entry leaves delayedReleases so it is not disabled again
            // later.
            a.releaseSource(child.caller);
            a.removeEventListener(forwarder);
            a.removeDrmEventListener(forwarder);
            this.delayedReleases.remove(entry);
        }
    }

    /**
     * The holder is stored before prepareSource runs so that holders already knows the child when
     * the source starts reporting. The forwarder is registered twice: on the event dispatcher,
     * wrapped in a HandlerListener bound to the current looper, and on the DRM dispatcher.
     */
    public final void prepareChild(final SourceEntry entry) {
        final BaseSource mediaSource = entry.source;
        final SourceCaller mediaSourceCaller = new SourceCaller(this);
        final ChildEventForwarder eventListener = new ChildEventForwarder(this, entry);
        this.holders.put(entry, new ChildSource(mediaSource, mediaSourceCaller, eventListener));
        final Handler handler = new Handler(Loopers.current(), null);
        final CopyOnWriteArrayList listeners = mediaSource.eventDispatcher.listeners;
        final HandlerListener handlerListener = new HandlerListener();
        handlerListener.handler = handler;
        handlerListener.listener = eventListener;
        listeners.add(handlerListener);
        new Handler(Loopers.current(), null);
        final CopyOnWriteArrayList drmListeners = mediaSource.drmDispatcher.listeners;
        final DrmListenerEntry drmEntry = new DrmListenerEntry();
        drmEntry.listener = eventListener;
        drmListeners.add(drmEntry);
        mediaSource.prepareSource(mediaSourceCaller, this.mediaSourceFactory, this.loadControl);
    }

    /**
     * Removes indices i to n-1, walking from the back so each remaining lower index stays valid.
     * Example: i=1, n=3 removes index 2, then index 1. Every child after a removed one has its
     * firstWindowIndex lowered by that child's window count.
     */
    public final void removeMediaSourceRange(final int i, final int n) {
        for (int n2 = n - 1; n2 >= i; --n2) {
            final SourceEntry entry = (SourceEntry) this.children.remove(n2);
            this.childIndexMap.remove(entry.uid);
            final int n3 = -entry.source.period.timeline.windowCount();
            for (int j = n2; j < this.children.size(); ++j) {
                ((SourceEntry) this.children.get(j)).firstWindowIndex += n3;
            }
            // removed must be set before maybeReleaseChild, which releases only entries flagged
            // this way.
            entry.removed = true;
            if (this.isPrepared) {
                this.maybeReleaseChild(entry);
            }
        }
    }
}
