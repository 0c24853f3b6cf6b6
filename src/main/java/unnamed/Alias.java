package unnamed;

public @interface Alias {

    /**
     * Alias value. Mandatory, no default value.
     */
    Class value();

    String name() default "";
    String[] names() default {};
}
