/*
 * Packs one of three callbacks into a single UnaryFunction chosen by kind, with up to three
 * captured arguments in first, second and third. Kind 0 attaches a stored observer to a fragment
 * view's lifecycle. Kind 1 records a key in a set of recent entries kept in a SubscriberCall
 * store, along with a running count. Any other kind opens a file in a PdfRendererView under a
 * cache policy. invoke casts the captured objects according to kind, so the arguments must match
 * the kind chosen at construction.
 */
package unnamed;

import com.rajat.pdfviewer.PdfRendererView;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class MultiTask implements UnaryFunction {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The monitor argument is not stored. The captured fields are the key, the value and the
     * PrefKey of the set that the key is added to.
     */
    public MultiTask(RecentEntries monitor, String key, String value, PrefKey recentKey) {
        this.kind = (byte) 1;
        this.first = key;
        this.second = value;
        this.third = recentKey;
    }

    public MultiTask(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object input) {
        Unit unit = Unit.INSTANCE;
        Object thirdArg = this.third;
        Object secondArg = this.second;
        Object firstArg = this.first;
        byte kind = this.kind;
        long defaultCount = 0L;

        switch (kind) {
            case 0: {
                Fragment2 fragment = (Fragment2) firstArg;
                LifecycleOwner owner = (LifecycleOwner) input;

                ObserverStore store = (ObserverStore) secondArg;
                BackStackEntry entry = (BackStackEntry) thirdArg;

                // A null owner skips all work and still returns Unit.
                if (owner != null) {
                    FragmentViewOwner lifecycleOwner = fragment.viewLifecycleOwner;
                    if (lifecycleOwner != null) {
                        lifecycleOwner.initialize();
                        ViewModelCleaner lifecycle = lifecycleOwner.lifecycle;

                        // The observer is added only once the view lifecycle has reached CREATED
                        // or later. A missing view owner is reported and yields null instead of
                        // Unit.
                        if (lifecycle.state.compareTo(LifecycleState.CREATED) >= 0) {
                            StateLocator3 registry = store.observers;
                            StateObserver observer = (StateObserver) registry.lookup(entry);
                            lifecycle.addObserver(observer);
                        }
                    } else {
                        LogWarnings.reportIllegalState(ResultFactory.concat("Can't access the Fragment View's LifecycleOwner for ",
                                fragment, " when getView() is null i.e., before onCreateView() or after onDestroyView()"));
                        return null;
                    }
                }

                return unit;
            }

            case 1: {
                String key = (String) firstArg;
                String value = (String) secondArg;
                PrefKey recentKey = (PrefKey) thirdArg;
                SubscriberCall sharedItemCache = (SubscriberCall) input;

                PrefKey countKey = RecentEntries.COUNT_KEY;
                PrefKey keyRegistry = RecentEntries.LAST_KEY;
                String lastKey = (String) PrefReader.getOrDefault(sharedItemCache, keyRegistry, "");

                // Repeating the last recorded key does not count again. Nothing changes unless a
                // stored PrefKey exists for the key with a name other than value; in that case the
                // old entry is removed and the key is put back into the recent set.
                if (lastKey.equals(key)) {
                    PrefKey existing = RecentEntries.keyFor(sharedItemCache, key);
                    if (existing == null || existing.name.equals(value)) {
                        return null;
                    }

                    RecentEntries.removeEntry(sharedItemCache, key);

                    Collection stored = (Collection) PrefReader.getOrDefault(sharedItemCache, recentKey, new HashSet());
                    Set updated = new HashSet(stored);
                    updated.add(key);
                    sharedItemCache.put(recentKey, updated);
                    return null;
                }

                long count = (long) PrefReader.getOrDefault(sharedItemCache, countKey, defaultCount);
                // The count is capped by evicting an entry before the 30th is added. With 29
                // stored, the smallest string in any set-valued entry is dropped and the count
                // goes to 28; the write below then brings it back to 29.
                if (count + 1L == 30L) {
                    long currentCount = (long) PrefReader.getOrDefault(sharedItemCache, countKey, defaultCount);
                    Set oldestSet = new HashSet();
                    String oldestKeyName = "";
                    String oldest = null;

                    // find the smallest stored entry across all set-valued keys
                    for (Map.Entry entry : (Set<Map.Entry>) sharedItemCache.asMap().entrySet()) {
                        if (entry.getValue() instanceof Set) {
                            Set values = (Set) entry.getValue();
                            for (String item : (Set<String>) values) {
                                // Only a strictly smaller string replaces the candidate, so among
                                // equal strings in different sets, the first one met is the one
                                // evicted.
                                if (oldest == null || oldest.compareTo(item) > 0) {
                                    oldestKeyName = ((PrefKey) entry.getKey()).name;
                                    oldest = item;
                                    oldestSet = values;
                                }
                            }
                        }
                    }

                    // The set is copied and written back under a PrefKey with the same name,
                    // rather than being edited in place.
                    Set remaining = new HashSet(oldestSet);
                    remaining.remove(oldest);

                    oldestKeyName.getClass();
                    PrefKey oldestKey = new PrefKey(oldestKeyName);

                    sharedItemCache.put(oldestKey, remaining);
                    count = currentCount - 1L;
                    sharedItemCache.put(countKey, count);
                }

                // This uses the same copy-then-put pattern; the count and the last key are written
                // right after the set.
                Collection existingSet = (Collection) PrefReader.getOrDefault(sharedItemCache, recentKey, new HashSet());
                Set updatedSet = new HashSet(existingSet);
                updatedSet.add(key);
                sharedItemCache.put(recentKey, updatedSet);
                sharedItemCache.put(countKey, count + 1L);
                sharedItemCache.put(keyRegistry, key);
                return null;
            }

            default: {
                PdfRendererView view = (PdfRendererView) firstArg;
                CacheStrategy source = (CacheStrategy) secondArg;
                String uri = (String) thirdArg;
                File file = (File) input;

                // getClass throws a NullPointerException for a null file or source before the view
                // is touched.
                file.getClass();
                source.getClass();

                CachePolicy cachePolicy;

                // Ordinals 0, 1 and 2 each get fixed CachePolicy settings; any other ordinal is
                // reported as an unexpected branch and returns null.
                int ordinal = source.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            Logger2.unexpectedBranch();
                            return null;
                        }

                        cachePolicy = new CachePolicy(false, false, 0, false, false);
                    } else {
                        cachePolicy = new CachePolicy(true, true, 5, true, true);
                    }
                } else {
                    cachePolicy = new CachePolicy(true, true, 1, false, true);
                }

                // A ControllerFactory over the file is passed only when the policy's
                // persistRemoteFile is false; otherwise null is passed.
                ControllerFactory controllerFactory =
                        cachePolicy.persistRemoteFile
                                ? null
                                : new ControllerFactory(file, (byte)8);

                view.a(file, source, controllerFactory, uri);

                return unit;
            }
        }
    }
}
