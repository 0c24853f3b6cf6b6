/*
 * Annotation kept at run time, carrying one string with a preset default.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Reference2 {
    String value() default "defaultReference";
}
