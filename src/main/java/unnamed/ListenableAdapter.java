/*
 * Concrete BaseListenableAdapter that passes its data type and enabled flag to the parent
 * unchanged.
 */
package unnamed;

public final class ListenableAdapter extends BaseListenableAdapter implements ListenableAdapterContract {
    public ListenableAdapter(DataType dataType, boolean enabled) {
        super(dataType, enabled);
    }
}
