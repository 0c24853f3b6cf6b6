package unnamed;

public abstract class NativeImageUtil {
    public static final boolean nativeImageRuntime = System.getProperty("org.graalvm.nativeimage.imagecode") != null;

    /** True at native-image run time for a class without usable fields, methods or constructors. */
    public static boolean isReflectionFree(Class<?> cls) {
        // Is false at native-image build time, because the property must equal "runtime". Declared
        // fields are allowed when ClassInspector reports them as ignorable.
        return (nativeImageRuntime && "runtime".equals(System.getProperty("org.graalvm.nativeimage.imagecode"))) && (cls.getDeclaredFields().length == 0 || ClassInspector.fieldsIgnorable(cls)) && cls.getDeclaredMethods().length == 0 && cls.getDeclaredConstructors().length == 0;
    }
}
