/*
 * Holds a shared DataType constant that is looked up by the name "_BI_token" in the DataTypes
 * catalog when the interface is initialized.
 */
package unnamed;

public interface BiTokenAccess extends WrapperInterface {
	static final DataType biToken = initBiToken();

	static DataType initBiToken() {
		DataTypeManager manager = DataTypeRegistry.manager;
		return (DataType)DataTypes.catalog.find("_BI_token");
    }
}
