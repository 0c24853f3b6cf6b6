/*
 * Declares a BaseTask whose subclasses supply their work through execute.
 */
package unnamed;

public abstract class ItemTask extends BaseTask {
    public abstract void execute();
}
