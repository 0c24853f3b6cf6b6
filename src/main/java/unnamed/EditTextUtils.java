/*
 * Tells whether an EditText takes typed input, meaning its input type is anything but TYPE_NULL.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public abstract class EditTextUtils {

    public static boolean hasInputType(EditText editText) {
        return editText.getInputType() != EditorInfo.TYPE_NULL;
    }
}
