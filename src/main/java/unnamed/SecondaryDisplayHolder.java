/*
 * Adds nothing to BaseHolder; its constructor only forwards both arguments.
 */
package unnamed;

public final class SecondaryDisplayHolder extends BaseHolder {
    public SecondaryDisplayHolder(ViewHost context, HolderParams params) {
        super(context, params);
    }
}
