/*
 * Runtime-visible container annotation holding an array of AnnotationEntry values.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RepeatedAnnotations {
    AnnotationEntry[] value();
}
