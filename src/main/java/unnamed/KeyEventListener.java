/*
 * Callback that receives a KeyEvent and returns a boolean from handleKey.
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyEventListener {
    boolean handleKey(KeyEvent keyEvent);
}
