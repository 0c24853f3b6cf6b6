/*
 * Wrapper that passes its data type and flag to WrapperBase.
 */
package unnamed;

public final class FlaggedWrapper extends WrapperBase implements WrapperType {
    public FlaggedWrapper(DataType dataType, boolean z) {
        super(dataType, z);
    }
}
