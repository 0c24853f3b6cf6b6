/*
 * Holds one interface constant, timeSource, looked up in the default ConfigStore under "_BI_time".
 */
package unnamed;

public interface BiTimeSource extends CallbackInterface
{
	DataType timeSource = initTimeSource();

	static DataType initTimeSource()
	{
		ServiceRegistry registry = RegistryHolder.INSTANCE;
		return (DataType) ConfigStore.DEFAULT_STORE.lookup("_BI_time");
	}
}
