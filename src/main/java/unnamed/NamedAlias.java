package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime annotation giving a name and optional alternate names.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface NamedAlias {
    String value();

    /**
     * Defaults to empty, so only value() applies when no alternates are given.
     */
    String[] alternate() default {};
}
