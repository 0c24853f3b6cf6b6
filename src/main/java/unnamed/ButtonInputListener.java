/*
 * Handles presses on keypad buttons that edit a text field. Each press gives feedback first. While
 * the list has fewer entries than maxLength, it inserts the button's text into the shared list at
 * the cursor position and has MiscUtils.setTextAndSelect rewrite the field from the list and place
 * the cursor. Once the list is full it sets "Max Length Reached!" on the field instead. The list
 * is the caller's own object and is changed in place, so anything else holding it sees the same
 * entries. Every mode value, listed or not, takes the same steps.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

public final class ButtonInputListener implements View.OnClickListener {
    public final Context context;
    /**
     * Holds one entry per accepted press, each being the button's whole label. The reference
     * passed to the constructor is stored as is.
     */
    public final ArrayList digits;
    public final TextInputEditText input;
    /**
     * Upper bound on list entries, not on characters; a press is accepted only while the list size
     * is below it.
     */
    public final int maxLength;
    /**
     * Chooses a case in onClick, but every value, including ones outside 0 to 28, leads to
     * identical handling.
     */
    public final byte mode;

    public ButtonInputListener(Context context, int maxLength, ArrayList arrayList, TextInputEditText textInputEditText, byte mode) {
        this.mode = mode;
        this.context = context;
        this.maxLength = maxLength;
        this.digits = arrayList;
        this.input = textInputEditText;
    }

    @Override
    public final void onClick(View view) {
        // Fields are read into locals once, so the chosen case works on one consistent set of
        // values.
        byte b = this.mode;
        TextInputEditText textInputEditText = this.input;
        ArrayList arrayList = this.digits;
        int i = this.maxLength;
        Context context = this.context;
        switch (b) {
            // Feedback comes before the bound check, so a press on a full field still gives
            // feedback before the error text appears.
            case 0:
                AppUtils.clickFeedback(context);
                // The test is strict. With maxLength 4, a list of 3 entries accepts one more and a
                // list of 4 is refused.
                if (i > arrayList.size()) {
                    // Clearing the error removes an earlier "Max Length Reached!" as soon as a
                    // press is accepted again.
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    // The cast assumes this listener is attached only to Button views; any other
                    // view raises ClassCastException here.
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        // Worked example: entries ["1","2"], cursor 1 and label "5" give
                        // ["1","5","2"] and a new cursor of 2.
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    // Runs even for an empty label, so the field is rewritten from the unchanged
                    // list with the cursor where it was.
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                // A refused press leaves both the list and the cursor untouched; only the error
                // text changes.
                textInputEditText.setError("Max Length Reached!");
                return;
            // Mode 1 follows the same path as mode 0: feedback, bound check, insert at the cursor,
            // then rewrite of the field.
            case 1:
                AppUtils.clickFeedback(context);
                // With maxLength 0 this test never passes, so every press only sets the error.
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    // The cursor value is used directly as the list index, so it must lie between
                    // 0 and the list size or ArrayList.add throws IndexOutOfBoundsException.
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. A label such as "00" is stored as one entry and counts once toward
            // maxLength.
            case 2:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    // A cursor at the end, for example 3 with three entries, appends the label to
                    // the list's tail.
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. The list grows by exactly one entry per accepted press with a
            // non-empty label.
            case 3:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    // An empty label adds no entry and uses up none of maxLength.
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. Cursor 0 with entries ["7"] and label "3" yields ["3","7"] and cursor
            // 1.
            case 4:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. Nothing in this listener removes entries, so once the list reaches
            // maxLength every later press is refused.
            case 5:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. The incremented cursor handed on places the caret right after the
            // inserted label.
            case 6:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. With maxLength 6 and 5 entries this press is the last one accepted;
            // the next one only sets the error.
            case 7:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. setError(null) runs on each accepted press, even when no error was
            // showing.
            case 8:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. The label is read from the pressed view on every click, so
            // relabelling a button changes what is inserted.
            case 9:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. The list, together with the field and the new cursor, is what
            // MiscUtils receives to rebuild the text.
            case 10:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. Entries count toward the limit whichever button sharing the list
            // added them.
            case 11:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. Cursor 1 in ["4","5","6"] with label "9" gives ["4","9","5","6"] and
            // cursor 2.
            case 12:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. The feedback call receives the stored context, not the pressed view.
            case 13:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. With maxLength 1 only the first press with a non-empty label is
            // accepted.
            case 14:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. Only the selection start is read, so with a range selected the label
            // is inserted at its start and no entries are replaced.
            case 15:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. The refusal text does not state the limit, so maxLength 3 and
            // maxLength 10 show the same message.
            case 16:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. ArrayList.add shifts every entry at or after the cursor one place to
            // the right.
            case 17:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. On an empty list the cursor is 0 and the label becomes the only
            // entry, with cursor 1 afterwards.
            case 18:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. Each branch ends with return, so no case falls through into the next.
            case 19:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. maxLength is fixed at construction, so a different limit needs a new
            // listener.
            case 20:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. After an accepted insert the cursor moves exactly one past its old
            // value, for example 4 becomes 5.
            case 21:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. On any single press either the error is set or an entry is inserted,
            // never both.
            case 22:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. With maxLength 2 and entries ["1"], a press at cursor 0 with label
            // "8" gives ["8","1"] and fills the list.
            case 23:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. The stored entry is the String from toString, not the button's
            // CharSequence.
            case 24:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. Because the cursor is read from the field at click time, moving the
            // caret before a press changes where the entry lands.
            case 25:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. The list is a raw ArrayList, so the String labels it holds get no
            // compile-time type checks.
            case 26:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. At size 9 with maxLength 10 the press is accepted and leaves the list
            // at the limit.
            case 27:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Same handling. Refused presses still give click feedback, since it runs before the
            // size test.
            case 28:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
            // Any mode outside 0 to 28 takes these same steps, so values beyond the listed cases
            // behave like the rest.
            default:
                AppUtils.clickFeedback(context);
                if (i > arrayList.size()) {
                    textInputEditText.setError(null);
                    int selectionStart = textInputEditText.getSelectionStart();
                    String text = ((Button) view).getText().toString();
                    if (!text.isEmpty()) {
                        arrayList.add(selectionStart, text);
                        selectionStart++;
                    }
                    MiscUtils.setTextAndSelect(selectionStart, textInputEditText, arrayList);
                    return;
                }
                textInputEditText.setError("Max Length Reached!");
                return;
        }
    }
}
