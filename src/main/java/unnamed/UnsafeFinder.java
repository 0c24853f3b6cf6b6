/*
 * Privileged action that scans the declared fields of sun.misc.Unsafe, reading each one through
 * get(null), and returns the first value that is an Unsafe instance. It throws NoSuchFieldError
 * when no field matches.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

// Looks up the Unsafe instance among the static fields of its own class.
public final class UnsafeFinder implements PrivilegedExceptionAction {

    @Override
    public Object run() throws IllegalAccessException {
        Unsafe unsafe = UnsafeHolder.instance.unsafe;

        Field[] clazzFields = Unsafe.class.getDeclaredFields();
        for (Field field : clazzFields) {
            // Needed because the field holding the instance is private.
            field.setAccessible(true);
            Object object = field.get(null);
            if (Unsafe.class.isInstance(object)) {
                Class<Unsafe> clazzC = Unsafe.class;
                return clazzC.cast(object);
            }
        }
        throw new NoSuchFieldError("the Unsafe");
    }
}
