/*
 * Runtime-visible annotation with an on-by-default switch and empty default prefix and suffix.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FeatureFlag {
  boolean enabled() default true;

  String suffix() default "";
  String prefix() default "";
}
