/*
 * Declares a single callback that receives a MessageInterface to handle.
 */
package unnamed;

public interface Callback4 {
	void handle(MessageInterface messageInterface);
}
