/*
 * Runtime-visible annotation listing Alias entries, with failOnRepeatedNames defaulting to false.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TypeMappings {
    Alias[] value();
    boolean failOnRepeatedNames() default false;
}
