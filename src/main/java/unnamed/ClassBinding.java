/*
 * Abstract base that pairs a MultiErrorException handler with a target Class, both fixed at
 * construction.
 */
package unnamed;

public abstract class ClassBinding {
    public final MultiErrorException handler;
    public final Class targetType;

    public ClassBinding(MultiErrorException handler, Class targetType) {
        this.handler = handler;
        this.targetType = targetType;
    }
}
