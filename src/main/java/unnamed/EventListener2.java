/*
 * Callback taking five int values and returning a boolean.
 */
package unnamed;

public interface EventListener2 {
	boolean onEvent(int value1, int value2, int value3, int value4, int value5);
}
