package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation to configure builder creation: the prefix of the setter methods and the name of the
 * build method.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface BuilderOptions {
    /**
     * Runtime retention lets these values be read by reflection.
     */
    String withPrefix() default "with";

    String buildMethodName() default "build";
}
