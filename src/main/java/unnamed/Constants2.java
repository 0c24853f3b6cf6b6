/*
 * Exposes a single SharedInstance, created once when the class initializes.
 */
package unnamed;

public abstract class Constants2 {

    public static final SharedInstance sharedInstance = new SharedInstance();
}
