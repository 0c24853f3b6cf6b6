/*
 * Runtime-retained annotation whose string falls back to "defaultReference" when not given.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ReferenceAnnotation {
   String value() default "defaultReference";
}
