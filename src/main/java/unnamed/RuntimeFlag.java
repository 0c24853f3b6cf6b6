/*
 * Boolean annotation kept at runtime for reflection; value defaults true.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention (RetentionPolicy.RUNTIME) public @interface RuntimeFlag {
    boolean value() default true;
}
