package unnamed;

/**
 * Server stream type built from a data type and a flag, also Attachable.
 */
public final class ChainedSource extends AbstractServerStream implements Attachable {
    public ChainedSource(DataType dataType, boolean z) {
        super(dataType, z);
    }
}
