/*
 * Concrete filter view that passes its data type and enabled flag straight to its base.
 */
package unnamed;

public final class SimpleFilterView extends BaseFilterView implements PositiveIntegerType {
    public SimpleFilterView(DataType dataType, boolean enabled) {
        super(dataType, enabled);
    }
}
