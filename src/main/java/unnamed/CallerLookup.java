/*
 * Finds the class at a given depth of the call stack by reflectively invoking the method held in
 * CallerLookupHelper. It returns null when that method is absent or the call fails.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class CallerLookup {
    public static final CallerLookupHelper helper = CallerLookupHelper.INSTANCE;

    public static Class getCallerClass(int depth) {
        int index = depth + 1;
        if (index >= 0) {
            Method method = CallerLookupHelper.getCallerClassMethod;
            if (method != null) {
                Object[] args = new Object[1];
                // The requested depth is shifted by two plus CallerLookupHelper.callerOffset; for
                // example, depth 0 with an offset of 1 asks for frame 3.
                int frame = depth + 2;
                try {
                    args[0] = frame + CallerLookupHelper.callerOffset;
                    return (Class) method.invoke(null, args);
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }
        // Reached only when depth is below -1; null is returned if failIndex comes back.
        Checks.failIndex(Integer.toString(index));
        return null;
    }
}
