/*
 * Supplies the caller class name from Dalvik's VMStack.getStackClass2. It returns null whenever
 * that call throws, including when the class is absent.
 */
package unnamed;

import android.os.Build;

import dalvik.system.VMStack;

public final class StackClassResolver extends ClassResolverBase {

    public static final ByteStringUtil sharedHolder;

    static {
        // Probes for VMStack support; the results are not kept
        try {
            Class.forName("dalvik.system.VMStack").getMethod("getStackClass2", new Class[0]);
            String callerName = getStackClassName();
            StackInspector.class.getName().equals(callerName);
        } catch (Throwable unused) {
        }
        String str = Build.FINGERPRINT;
        if (str != null) {
            "robolectric".equals(str);
        }
        // sharedHolder is created whether or not the probes above succeed, because their failures
        // are caught.
        sharedHolder = new ByteStringUtil((byte) 24);
    }

    public static String getStackClassName() {
        try {
            return VMStack.getStackClass2().getName();
        } catch (Throwable unused) {
            return null;
        }
    }
}
