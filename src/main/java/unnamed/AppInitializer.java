/*
 * Constructing an instance runs Bootstrap and reads SharedState; first loading the class loads
 * SoapNames.
 */
package unnamed;

public final class AppInitializer extends Initializer
{
	public AppInitializer()
	{
		Bootstrap.run();
		int data = SharedState.value;
	}

	static
	{
		SoapNames.load();
	}
}
