/*
 * Tracks a current context per thread in a ThreadLocal held by ContextStorageHolder. attach
 * installs a context and returns the previous one; the caller later passes that value to detach on
 * the attached context to restore it. An empty slot always reads as ROOT.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ThreadBoundContext {

    public static final Logger LOGGER = Logger.getLogger(ThreadBoundContext.class.getName());
    public static final ThreadBoundContext ROOT = new ThreadBoundContext();

    /** Returns the context bound to the current thread, or the root context when none is bound. */
    public static ThreadBoundContext current() {
        ThreadBoundContext threadBoundContext = (ThreadBoundContext) ((ThreadLocalStorage) ContextStorageHolder.storage).LOCAL_CONTEXT.get();
        ThreadBoundContext root = ROOT;
        if (threadBoundContext == null) {
            threadBoundContext = root;
        }
        return threadBoundContext == null ? root : threadBoundContext;
    }

    /** Binds this context to the current thread and returns the previously bound one. */
    public final ThreadBoundContext attach() {
        ThreadLocal threadLocal = ((ThreadLocalStorage) ContextStorageHolder.storage).LOCAL_CONTEXT;
        ThreadBoundContext threadBoundContext = (ThreadBoundContext) threadLocal.get();
        ThreadBoundContext root = ROOT;
        if (threadBoundContext == null) {
            threadBoundContext = root;
        }
        threadLocal.set(this);
        return threadBoundContext == null ? root : threadBoundContext;
    }

    public final void detach(ThreadBoundContext toAttach) {
        // A null argument is reported through NullChecks and the binding is left unchanged.
        if (toAttach == null) {
            NullChecks.reportNull("toAttach");
            return;
        }
        ThreadLocal threadLocal = ((ThreadLocalStorage) ContextStorageHolder.storage).LOCAL_CONTEXT;
        ThreadBoundContext attached = (ThreadBoundContext) threadLocal.get();
        ThreadBoundContext root = ROOT;
        // Detaching a context other than the one bound only logs a SEVERE message with a stack
        // trace; the restore below still runs.
        if ((attached == null ? root : attached) != this) {
            ThreadLocalStorage.LOGGER.log(Level.SEVERE, "Context was not attached when detaching", new Throwable().fillInStackTrace());
        }
        // Restoring ROOT clears the slot to null instead of storing ROOT, which current() reads
        // back as ROOT anyway.
        if (toAttach != root) {
            threadLocal.set(toAttach);
        } else {
            threadLocal.set(null);
        }
    }
}
