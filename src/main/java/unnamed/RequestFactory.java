/*
 * Abstract factory; subclasses turn a Snapshot into a ConnectivityState.
 */
package unnamed;

public abstract class RequestFactory {

    public abstract ConnectivityState createRequest(Snapshot pSnapshot);
}
