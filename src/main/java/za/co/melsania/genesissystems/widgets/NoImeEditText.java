package za.co.melsania.genesissystems.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/**
 * A text field that never brings up the soft keyboard: its click listener opens the app's own
 * input dialog, which writes the answer back into the field (the send-message dialog's To,
 * Subject and Message fields).
 */
public class NoImeEditText extends TextInputEditText {

    public NoImeEditText(Context context) {
        super(context);
    }

    public NoImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return false;
    }
}
