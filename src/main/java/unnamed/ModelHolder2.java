/*
 * Abstract holder that exposes one shared StackClassResolver as a static constant.
 */
package unnamed;

public abstract class ModelHolder2 {
    public static final StackClassResolver INSTANCE = new StackClassResolver();
}
