/*
 * Attribute ids in fixed order: index 0 is selectable and index 1 is tap_delay.
 */
package unnamed;

public abstract class ResourceIds {
    public static final int[] ATTRS;

    static {
        ATTRS = new int[] { R.attr.selectable, R.attr.tap_delay };
    }
}
