/*
 * Wraps a base data type together with a nullability flag, handing both to BaseDataType.
 */
package unnamed;

public final class DataTypeAdapter extends BaseDataType implements BeginShortSource {

    public DataTypeAdapter(DataType baseType, boolean nullable) {
        super(baseType, nullable);
    }
}
