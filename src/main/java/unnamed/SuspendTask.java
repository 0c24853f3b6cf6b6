/*
 * One coroutine block class serving eight suspend tasks, chosen by switching_field and carried
 * into each copy that create makes. invoke builds a fresh copy through create and runs
 * invokeSuspend on it; create copies p and q, but for tasks 1, 3, 6 and 7 it stores the received
 * argument in p instead. invokeSuspend first rethrows any failed result, then does one task:
 * configure a cache, compare versions, insert a MediaStore record, attach a lifecycle observer,
 * hand a file to a consumer, apply a size, run a block to completion, or check a set of names.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Size;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class SuspendTask extends ContinuationImpl2 implements BinaryFunction {
    public final byte switching_field;
    /**
     * p holds the first input; the constructor without it leaves p null until create sets it.
     */
    public Object p;
    public final Object q;

    public SuspendTask(Object obj, Object obj2, Continuation continuation, byte b) {
        super(2, continuation);
        this.switching_field = b;
        this.p = obj;
        this.q = obj2;
    }

    public SuspendTask(Object obj, Continuation continuation, byte b) {
        super(2, continuation);
        this.switching_field = b;
        this.q = obj;
    }

    @Override // unnamed.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.switching_field;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 0:
                ((SuspendTask) create((Continuation) obj2, (CoroutineScopeOwner) obj)).invokeSuspend(unit);
                return unit;
            case 1:
                return ((SuspendTask) create((Continuation) obj2, (VersionedItem) obj)).invokeSuspend(unit);
            case 2:
                return ((SuspendTask) create((Continuation) obj2, (CoroutineScopeOwner) obj)).invokeSuspend(unit);
            case 3:
                ((SuspendTask) create((Continuation) obj2, (CoroutineScopeOwner) obj)).invokeSuspend(unit);
                return unit;
            case 4:
                ((SuspendTask) create((Continuation) obj2, (CoroutineScopeOwner) obj)).invokeSuspend(unit);
                return unit;
            case 5:
                ((SuspendTask) create((Continuation) obj2, (CoroutineScopeOwner) obj)).invokeSuspend(unit);
                return unit;
            case 6:
                return ((SuspendTask) create((Continuation) obj2, (CoroutineScopeOwner) obj)).invokeSuspend(unit);
            default:
                return ((SuspendTask) create((Continuation) obj2, (SubscriberCall) obj)).invokeSuspend(unit);
        }
    }

    @Override // unnamed.ContinuationImpl2
    public final Continuation create(Continuation continuation, Object obj) {
        byte b = this.switching_field;
        switch (b) {
            case 0:
                return new SuspendTask((CacheStrategy) this.p, (File) this.q, continuation, (byte) 0);
            case 1:
                SuspendTask suspendTask = new SuspendTask((VersionedItem) this.q, continuation, (byte) 1);
                suspendTask.p = obj;
                return suspendTask;
            case 2:
                return new SuspendTask((ContentResolver) this.p, (String) this.q, continuation, (byte) 2);
            case 3:
                SuspendTask suspendTask2 = new SuspendTask((LifecycleEvent) this.q, continuation, (byte) 3);
                suspendTask2.p = obj;
                return suspendTask2;
            case 4:
                return new SuspendTask((FileCallbackHolder) this.p, (File) this.q, continuation, (byte) 4);
            case 5:
                return new SuspendTask((CoroutineScope) this.p, (Size) this.q, continuation, (byte) 5);
            case 6:
                SuspendTask suspendTask3 = new SuspendTask((BinaryFunction) this.q, continuation, (byte) 6);
                suspendTask3.p = obj;
                return suspendTask3;
            default:
                SuspendTask suspendTask4 = new SuspendTask((Set) this.q, continuation, (byte) 7);
                suspendTask4.p = obj;
                return suspendTask4;
        }
    }

    @Override // unnamed.ContinuationImpl2
    public final Object invokeSuspend(Object obj) {
        try {
            byte b = this.switching_field;
            boolean z = false;
            Unit unit = Unit.INSTANCE;
            Object result = null;
            Object obj2 = this.q;
            switch (b) {
                case 0: {
                    File file = (File) obj2;
                    ResultChecks.throwOnFailure(obj);
                    CacheStrategy strategy = (CacheStrategy) this.p;
                    // Ordinal 0 maps to CacheConfig(true, true, 1, false, true), 1 to (true, true,
                    // 5, true, true) and 2 to all false with 0; any other ordinal calls
                    // Failures.unreachable and returns null.
                    int ordinal = strategy.ordinal();
                    CacheConfig config;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                Failures.unreachable();
                                return null;
                            }
                            config = new CacheConfig(false, false, 0, false, false);
                        } else {
                            config = new CacheConfig(true, true, 5, true, true);
                        }
                    } else {
                        config = new CacheConfig(true, true, 1, false, true);
                    }
                    String message = "[CacheManager] Cache Strategy: " + strategy + " | Directory: " + file;
                    // Logging is wrapped so a failing Log call cannot stop the cache from being
                    // configured.
                    try {
                        Log.d("CacheHelper", message);
                    } catch (Throwable e) {
                    }
                    CacheSetup.configure("CacheManager", file, config);
                    return unit;
                }
                case 1: {
                    ResultChecks.throwOnFailure(obj);
                    VersionedItem item = (VersionedItem) this.p;
                    // True only when p is a ReleasedVersion whose version is at most q's: versions
                    // 3 and 5 give true, 6 and 5 give false, and any other kind of item gives
                    // false.
                    return item instanceof ReleasedVersion && item.version <= ((VersionedItem) obj2).version ? true : z;
                }
                case 2: {
                    ResultChecks.throwOnFailure(obj);
                    ContentValues values = new ContentValues();
                    values.put("_display_name", (String) obj2);
                    values.put("mime_type", "application/pdf");
                    // The relative_path column is set only from API 29 on, where MediaStore
                    // supports it; older versions get just the name and MIME type.
                    if (Build.VERSION.SDK_INT >= 29) {
                        values.put("relative_path", Environment.DIRECTORY_DOCUMENTS);
                    }
                    Uri uri = ((ContentResolver) this.p).insert(MediaStore.Files.getContentUri("external"), values);
                    // A null Uri from insert leads to Failures.illegalState instead of a result.
                    if (uri != null) {
                        result = uri;
                    } else {
                        Failures.illegalState("Failed to create new MediaStore record.");
                    }
                    return result;
                }
                case 3: {
                    ResultChecks.throwOnFailure(obj);
                    CoroutineScopeOwner scope = (CoroutineScopeOwner) this.p;
                    LifecycleEvent event = (LifecycleEvent) obj2;
                    Lifecycle lifecycle = event.lifecycle;
                    // An observer is added only when the lifecycle is at INITIALIZED or later;
                    // otherwise the owning scope's context is cancelled.
                    if (lifecycle.getCurrentState().compareTo(LifecycleState.INITIALIZED) >= 0) {
                        lifecycle.addObserver(event);
                    } else {
                        JobCancellation.cancel(scope.getCoroutineContext(), null);
                    }
                    return unit;
                }
                case 4: {
                    ResultChecks.throwOnFailure(obj);
                    FileHandler fileHandler = (FileHandler) ((FileCallbackHolder) this.p).handler;
                    File file = (File) obj2;
                    ((FileConsumer) fileHandler.consumer).accept(file);
                    return unit;
                }
                case 5: {
                    ResultChecks.throwOnFailure(obj);
                    ((CoroutineScope) this.p).applySize((Size) obj2);
                    return unit;
                }
                case 6: {
                    ResultChecks.throwOnFailure(obj);
                    // Runs the block in q to completion and returns its value: the interceptor
                    // comes from the scope's context, a new job starts undispatched on a context
                    // that gains the default dispatcher unless it already is that or holds an
                    // interceptor, and the thread then waits.
                    CoroutineContext context = ((CoroutineScopeOwner) this.p).getCoroutineContext();
                    InfoCallback key = InfoCallback.KEY;
                    ContextElement element = context.get(key);
                    ContextInterceptor interceptor = (ContextInterceptor) element;
                    CompletableJob job = Jobs.newJob();
                    SuspendBlock block = new SuspendBlock(job, (BinaryFunction) obj2, null, (byte) 8);
                    CoroutineContext combined = ContextCombiner.combine(EmptyScope.context, interceptor, true);
                    DispatcherElement dispatcher = DispatcherDefaults.DEFAULT;
                    CoroutineContext launchContext = combined != dispatcher && combined.get(key) == null ? combined.plus(dispatcher) : combined;
                    CoroutineBase coroutine = new StandaloneTask(launchContext, true);
                    coroutine.start(StartMode.UNDISPATCHED, coroutine, block);
                    // Block until the job leaves its incomplete state, retrying on interruption
                    while (job.getState() instanceof IncompleteState) {
                        try {
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            // BlockingRunner.run's return value is handed back directly; an
                            // interrupted wait loops and checks the state again.
                            result = BlockingRunner.run(interceptor, new AwaitTask(job, null, (byte) 6));
                        } catch (InterruptedException e) {
                            continue;
                        }
                        return result;
                    }
                    // Reached when the job was already complete: a failed state rethrows its
                    // cause, otherwise the boxed state is unwrapped.
                    Object state = job.getState();
                    if (!(state instanceof IncompleteState)) {
                        if (state instanceof FailedState) {
                            throw ((FailedState) state).cause;
                        }
                        result = JobStates.unbox(state);
                    } else {
                        Logger2.exception("This job has not completed yet");
                    }
                    return result;
                }
                default: {
                    ResultChecks.throwOnFailure(obj);
                    Iterable iterable = ((SubscriberCall) this.p).getEntries().keySet();
                    // Filled with the name of each entry key, in the key set's order.
                    ArrayList list = new ArrayList<>(CollectionSizes.sizeOrDefault(iterable, 10));
                    for (EntryKey entryKey : (Iterable<EntryKey>) iterable) {
                        list.add(entryKey.name);
                    }
                    Set set = (Set) obj2;
                    // Returns true for the EmptySet singleton, false for any other empty set, and
                    // otherwise true as soon as an element is missing from the names: names [a, b]
                    // with {a, c} give true, with {a} false.
                    if (set != EmptySet.INSTANCE) {
                        if (!set.isEmpty()) {
                            Iterator iterator = set.iterator();
                            do {
                                if (!iterator.hasNext()) {
                                    return z;
                                }
                            } while (list.contains((String) iterator.next()));
                            z = true;
                        }
                    } else {
                        z = true;
                    }
                    return z;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable, checked ones included, passes
        // through unwrapped.
        throw (T) thrown;
    }
}
