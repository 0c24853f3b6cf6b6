package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime annotation carrying a {@link LifecycleEvent}.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SourceBinding {
 /**
  * Runtime retention lets this value be read through reflection.
  */
 LifecycleEvent value();
}
