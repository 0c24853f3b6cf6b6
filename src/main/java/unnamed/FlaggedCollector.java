/*
 * Collector that passes its data type and flag to CollectorBase.
 */
package unnamed;

public final class FlaggedCollector extends CollectorBase implements CollectorType {
    public FlaggedCollector(DataType dataType, boolean z) {
        super(dataType, z);
    }
}
