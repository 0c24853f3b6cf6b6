/*
 * Concrete BaseListenableAdapterV2 that passes its data type and enabled flag to the parent
 * unchanged.
 */
package unnamed;

public final class ListenableAdapterV2 extends BaseListenableAdapterV2 implements ListenableAdapterV2Contract {

    public ListenableAdapterV2(DataType dataType, boolean enabled) {
        super(dataType, enabled);
    }
}
