package unnamed;

public interface UnsignedShortSupport extends BinaryTypes {
    static DataType createUnsignedShort() {
        // Reading the registry triggers its static initialization.
        TypeRegistry registry = TypeRegistries.DEFAULT;
        return (DataType) BuiltinTypes.TABLE.lookup("_BI_unsignedShort");
    }

    /**
     * Set once, when this interface is initialized, and cast unchecked to DataType.
     */
    DataType unsignedShort = createUnsignedShort();
}
