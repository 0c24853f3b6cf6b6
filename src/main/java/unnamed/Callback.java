/*
 * Declares a change listener that also takes CallbackEvent notifications through onEvent.
 */
package unnamed;

abstract public interface Callback extends ChangeListener {
	abstract void onEvent(CallbackEvent event);
}
