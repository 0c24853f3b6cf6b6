/*
 * Runtime-retained annotation holding a list of classes, empty by default, readable through
 * reflection.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TypeListAnnotation {
    Class[] value() default {};
}
