/*
 * Passes a target to SimpleFilterBase and adds no behaviour of its own.
 */
package unnamed;

public final class DelegatingWrapper extends SimpleFilterBase {
    public DelegatingWrapper(FilterTarget target) {
        super(target);
    }
}
