/*
 * Single-method callback interface; implementations receive a Listener2 through onChanged.
 */
package unnamed;

public interface ChangeListener {
    void onChanged(Listener2 listener2);
}
