/*
 * Runtime-retained annotation flag that is enabled unless set false and can be read by reflection.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FeatureToggle {

    boolean enabled() default true;
}
