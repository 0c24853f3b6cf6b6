/*
 * Decides whether the calling process is the app's main process by comparing its name with the
 * application's processName. On API 28 and up the name comes from ProcessNameApi. Below that it
 * first asks ActivityThread.currentProcessName through reflection. If that yields no String or
 * throws, it looks for the current pid among the running app processes. TAG is built once from
 * Log2 when the class loads.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.Iterator;

public abstract class ProcessUtils {
    
    public static final String TAG;
    
    public static final boolean isMainProcess(final Context context, final ServiceHolder workerParams) {
        String processName;
        if (Build.VERSION.SDK_INT >= 28) {
            processName = ProcessNameApi.getProcessName();
        }
        else {
            processName = null;
            try {
                final Class<WorkRuntime> clazz = WorkRuntime.class;
                // Passing false loads ActivityThread without running its static initializer. The
                // class loader of WorkRuntime is used.
                final Class<?> forName = Class.forName("android.app.ActivityThread", false, clazz.getClassLoader());
                final Method declaredMethod = forName.getDeclaredMethod("currentProcessName", (Class<?>[])new Class[0]);
                declaredMethod.setAccessible(true);
                final Object invoke = declaredMethod.invoke(null, new Object[0]);
                // A null result throws NullPointerException here, which the catch logs before
                // falling back to the pid lookup.
                invoke.getClass();
                String s;
                if (invoke instanceof String) {
                    s = (String)invoke;
                }
                else {
                    s = null;
                }
                if (s != null) {
                    // An early return happens only when reflection produced a String. A non-String
                    // result also falls through to the pid lookup.
                    return ValueUtils.areEqual(s, context.getApplicationInfo().processName);
                }
            }
            catch (Throwable t) {
                final Log2 logger = Log2.get();
                final StringBuilder sb = new StringBuilder();
                sb.append("Unable to check ActivityThread for processName");
                logger.error(ProcessUtils.TAG, sb.toString(), t);
            }
            final int myPid = android.os.Process.myPid();
            final Object systemService = context.getSystemService("activity");
            systemService.getClass();
            final Iterable runningAppProcesses = ((ActivityManager)systemService).getRunningAppProcesses();
            // The process list can be null, in which case processName stays null.
            if (runningAppProcesses != null) {
                final Iterator iterator = runningAppProcesses.iterator();
                while (true) {
                    final boolean hasNext = iterator.hasNext();
                    if (true != hasNext) {
                        break;
                    }
                    final Object next = iterator.next();
                    // The first entry with this pid supplies the name. If none matches, null is
                    // compared with the application's process name.
                    if (((ActivityManager.RunningAppProcessInfo)next).pid == myPid) {
                        final ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo)next;
                        if (runningAppProcessInfo != null) {
                            processName = runningAppProcessInfo.processName;
                        }
                        break;
                    }
                }
            }
        }
        
        // On API 28 and above, this comparison is the only check made.
        return ValueUtils.areEqual(processName, context.getApplicationInfo().processName);
    }
    
    static {
        final String tag = Log2.tagFor("ProcessUtils");
        TAG = tag;
    }
}
