/*
 * Watches an EditText inside a TextInputLayout. After each edit it lets the layout refresh its
 * state and restores the field's minimum height when the text shrinks by one or more lines. The
 * last seen line count is the only state, and it is carried between edits.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputWatcher implements TextWatcher {
    public final TextInputLayout layout;
    public final EditText editText;
    public int lastLineCount;

    public TextInputWatcher(TextInputLayout layout, EditText editText) {
        this.layout = layout;
        this.editText = editText;
        // Starting from the current line count means the first edit is compared against the text
        // present at construction, not against zero.
        this.lastLineCount = editText.getLineCount();
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        TextInputLayout textInputLayout = this.layout;
        textInputLayout.w(!textInputLayout.K1, false);
        if (textInputLayout.x0) {
            textInputLayout.p(editable);
        }
        if (textInputLayout.F0) {
            textInputLayout.x(editable);
        }
        EditText layoutCallback = this.editText;
        int lineCount = layoutCallback.getLineCount();
        int lastLineCount = this.lastLineCount;
        // For example, going from 3 lines to 2 resets the minimum height when it differs from the
        // layout's stored value, while going from 2 to 3 only records the new count.
        if (lineCount != lastLineCount) {
            // Restore the layout's minimum height once lines were removed.
            int minimumHeight;
            if (lineCount < lastLineCount && layoutCallback.getMinimumHeight() != (minimumHeight = textInputLayout.D1)) {
                layoutCallback.setMinimumHeight(minimumHeight);
            }
            // Updated on growth as well, so the next shrink is measured from the latest count.
            this.lastLineCount = lineCount;
        }
    }

    /**
     * Left empty: the interface requires this callback, but only the after-change event is used.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
