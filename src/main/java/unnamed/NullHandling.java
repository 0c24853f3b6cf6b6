/*
 * Runtime-retained annotation holding a string value and two NullsOption settings, both defaulting
 * to NullsOption.DEFAULT.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NullHandling
{
    public NullsOption contentNulls() default NullsOption.DEFAULT;
    public String value() default "";
    public NullsOption nulls() default NullsOption.DEFAULT;
}
