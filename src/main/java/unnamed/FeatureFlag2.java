/*
 * A runtime-retained annotation holding one boolean that defaults to true, which reflection can
 * read.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FeatureFlag2 {
    boolean value() default true;
}
