/*
 * Annotation, kept at runtime so it can be read by reflection, that sets five visibility levels:
 * getters, setters, is-getters, creators and fields. Each level defaults to
 * VisibilityLevel.DEFAULT.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface VisibilityConfig {
    VisibilityLevel getterVisibility() default VisibilityLevel.DEFAULT;

    VisibilityLevel setterVisibility() default VisibilityLevel.DEFAULT;

    VisibilityLevel isGetterVisibility() default VisibilityLevel.DEFAULT;

    VisibilityLevel creatorVisibility() default VisibilityLevel.DEFAULT;

    VisibilityLevel fieldVisibility() default VisibilityLevel.DEFAULT;
}
