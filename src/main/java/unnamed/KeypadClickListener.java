/*
 * Handles key presses for an on-screen keypad that edits a text field through a list of entries.
 * The mode byte set at construction picks the action. Modes 0, 8, 10 and 12 delete the entry
 * before the cursor, and modes 1, 9, 11 and 13 clear everything. Every other value inserts the
 * pressed Button's text at the cursor, up to 20 entries. Each action calls AppUtils.clickFeedback,
 * changes values and rewrites the field from it, so the list holds the text and the field's cursor
 * position is used directly as a list index.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

public final class KeypadClickListener implements View.OnClickListener {

    /**
     * Read into a local on each click; being final, it keeps one listener on the same action for
     * its whole life.
     */
    public final byte mode;
    public final Context context;
    /**
     * The caller's list is stored by reference, so every edit here changes the list the caller
     * holds. The 20-entry limit is checked against its size.
     */
    public final ArrayList values;
    public final TextInputEditText textField;

    /**
     * The two constructors differ only in the order of the list and field parameters; both store
     * the same four values.
     */
    public KeypadClickListener(final Context context, final TextInputEditText l_label, final ArrayList l_array, final byte mode) {
        this.mode = mode;
        this.context = context;
        this.textField = l_label;
        this.values = l_array;
    }

    public KeypadClickListener(final Context context, final ArrayList l_array, final TextInputEditText l_label, final byte mode) {
        this.mode = mode;
        this.context = context;
        this.values = l_array;
        this.textField = l_label;
    }

    /**
     * Only the insert modes cast v to Button, so a view of another type throws ClassCastException
     * there; delete and clear ignore v.
     */
    @Override
    public final void onClick(View v) {
        byte mode = this.mode;

        TextInputEditText l_label;
        ArrayList l_array = this.values;
        Context context = this.context;

        switch (mode) {
            // Backspace: the cursor index is stepped back one place, and that entry is removed if
            // the index lies within the list. With entries 1,2,3 and the cursor at 2, index 1
            // holds 2, which is removed, leaving 1,3 with the cursor at 1.
            case 0:
                try {
                    // The clickFeedback call comes before any edit, so it still happens if a later
                    // step throws.
                    AppUtils.clickFeedback(this.context);
                    l_label = this.textField;
                    l_label.setError(null);
                    int l_index = l_label.getSelectionStart();
                    {
                        // The decrement happens inside the condition, so l_index stays one lower
                        // for the selection step even when nothing is removed.
                        if ((l_array.size() - 1 >= --l_index) && (l_index >= 0)) {
                            l_array.remove(l_index);
                            l_label.setText(AppUtils.join(l_array));
                        }
                        // An index past the end or below zero puts the cursor at the end of the
                        // text; otherwise the cursor sits where the removed entry was.
                        if ((l_index >= l_array.size())
                                || (l_index < 0)) {
                            l_label.setSelection(l_array.size());
                        } else {
                            l_label.setSelection((l_index));
                        }
                        l_label.requestFocus();
                    }
                } catch (Exception e) {
                    
                }
                // Any exception from the steps above is caught and dropped before this break, and
                // changes made before it stay in place.
                break;
            // Clear: clears the error so an earlier limit message goes away, empties the list,
            // sets the field from the empty list and takes focus.
            case 1:
                AppUtils.clickFeedback(context);
                l_label = this.textField;
                l_label.setError(null);
                l_array.clear();
                l_label.setText(AppUtils.join(l_array));
                l_label.requestFocus();
                break;
            // Insert is allowed while the list has fewer than 20 entries, so the twentieth insert
            // succeeds and the next press shows the error instead. The Button's label goes in at
            // the cursor, and the index moves one place right.
            case 2:
                AppUtils.clickFeedback(this.context);
                l_label = this.textField;
                if (20 > l_array.size()) {
                    l_label.setError(null);
                    {
                        int l_index = l_label.getSelectionStart();
                        {
                            final String digit = ((Button) v).getText().toString();
                            {
                                // A button with empty text adds nothing and leaves the index
                                // unchanged, but the field is still refreshed below.
                                if (!digit.isEmpty()) {
                                    l_array.add(l_index, digit);
                                    {
                                        l_index++;
                                    }
                                }
                            }
                        }
                        // Example: entries 1,2 with the cursor at 1 and a button labelled 7 give
                        // 1,7,2, and index 2 is passed on with the field and list.
                        MiscUtils.setTextAndSelect(l_index, l_label, l_array);
                    }
                } else {
                    // At 20 entries the list is left unchanged and only the error is set.
                    l_label.setError("Max Length Reached!");
                }

                break;
            // Same insert as mode 2. With an empty list and the cursor at 0, a press on 5 gives
            // the single entry 5 and index 1.
            case 3:
                AppUtils.clickFeedback(this.context);
                l_label = this.textField;
                if (20 > l_array.size()) {
                    l_label.setError(null);
                    {
                        int l_index = l_label.getSelectionStart();
                        {
                            final String digit = ((Button) v).getText().toString();
                            {
                                if (!digit.isEmpty()) {
                                    l_array.add(l_index, digit);
                                    {
                                        l_index++;
                                    }
                                }
                            }
                        }
                        MiscUtils.setTextAndSelect(l_index, l_label, l_array);
                    }
                } else {
                    l_label.setError("Max Length Reached!");
                }

                break;
            // Same insert steps. At 19 entries the press is accepted, which brings the list to
            // exactly 20.
            case 4:
                AppUtils.clickFeedback(this.context);
                l_label = this.textField;
                if (20 > l_array.size()) {
                    l_label.setError(null);
                    {
                        int l_index = l_label.getSelectionStart();
                        {
                            final String digit = ((Button) v).getText().toString();
                            {
                                if (!digit.isEmpty()) {
                                    l_array.add(l_index, digit);
                                    {
                                        l_index++;
                                    }
                                }
                            }
                        }
                        MiscUtils.setTextAndSelect(l_index, l_label, l_array);
                    }
                } else {
                    l_label.setError("Max Length Reached!");
                }

                break;
            // Same insert steps. The label text is read at click time, so what goes in is whatever
            // the button shows then.
            case 5:
                AppUtils.clickFeedback(this.context);
                l_label = this.textField;
                if (20 > l_array.size()) {
                    l_label.setError(null);
                    {
                        int l_index = l_label.getSelectionStart();
                        {
                            final String digit = ((Button) v).getText().toString();
                            {
                                if (!digit.isEmpty()) {
                                    l_array.add(l_index, digit);
                                    {
                                        l_index++;
                                    }
                                }
                            }
                        }
                        MiscUtils.setTextAndSelect(l_index, l_label, l_array);
                    }
                } else {
                    l_label.setError("Max Length Reached!");
                }

                break;
            // Same insert steps. setError(null) runs only when an insert is allowed, so an earlier
            // limit message stays until a press succeeds or a delete or clear runs.
            case 6:
                AppUtils.clickFeedback(this.context);
                l_label = this.textField;
                if (20 > l_array.size()) {
                    l_label.setError(null);
                    {
                        int l_index = l_label.getSelectionStart();
                        {
                            final String digit = ((Button) v).getText().toString();
                            {
                                if (!digit.isEmpty()) {
                                    l_array.add(l_index, digit);
                                    {
                                        l_index++;
                                    }
                                }
                            }
                        }
                        MiscUtils.setTextAndSelect(l_index, l_label, l_array);
                    }
                } else {
                    l_label.setError("Max Length Reached!");
                }

                break;
            // Same insert steps. A label of several characters is stored as one entry, so it
            // counts once toward the 20 limit.
            case 7:
                AppUtils.clickFeedback(this.context);
                l_label = this.textField;
                if (20 > l_array.size()) {
                    l_label.setError(null);
                    {
                        int l_index = l_label.getSelectionStart();
                        {
                            final String digit = ((Button) v).getText().toString();
                            {
                                if (!digit.isEmpty()) {
                                    l_array.add(l_index, digit);
                                    {
                                        l_index++;
                                    }
                                }
                            }
                        }
                        MiscUtils.setTextAndSelect(l_index, l_label, l_array);
                    }
                } else {
                    l_label.setError("Max Length Reached!");
                }

                break;
            // Mode 8 deletes like mode 0. With the cursor at 0, the index becomes -1, nothing is
            // removed and the cursor moves to the end of the text.
            case 8:
                try {
                    AppUtils.clickFeedback(this.context);
                    l_label = this.textField;
                    l_label.setError(null);
                    int l_index = l_label.getSelectionStart();
                    {
                        if ((l_array.size() - 1 >= --l_index) && (l_index >= 0)) {
                            l_array.remove(l_index);
                            l_label.setText(AppUtils.join(l_array));
                        }
                        if ((l_index >= l_array.size())
                                || (l_index < 0)) {
                            l_label.setSelection(l_array.size());
                        } else {
                            l_label.setSelection((l_index));
                        }
                        l_label.requestFocus();
                    }
                } catch (Exception e) {
                    
                }
                break;
            // Mode 9 clears like mode 1. Afterwards the list is empty, so the insert modes can add
            // up to 20 entries again.
            case 9:
                AppUtils.clickFeedback(context);
                l_label = this.textField;
                l_label.setError(null);
                l_array.clear();
                l_label.setText(AppUtils.join(l_array));
                l_label.requestFocus();
                break;
            // Mode 10 deletes like mode 0. With entries 1,2,3 and the cursor at 3, entry 3 is
            // removed. Index 2 now equals the size, so the cursor goes to the end, at position 2.
            case 10:
                try {
                    AppUtils.clickFeedback(this.context);
                    l_label = this.textField;
                    l_label.setError(null);
                    int l_index = l_label.getSelectionStart();
                    {
                        if ((l_array.size() - 1 >= --l_index) && (l_index >= 0)) {
                            l_array.remove(l_index);
                            l_label.setText(AppUtils.join(l_array));
                        }
                        if ((l_index >= l_array.size())
                                || (l_index < 0)) {
                            l_label.setSelection(l_array.size());
                        } else {
                            l_label.setSelection((l_index));
                        }
                        l_label.requestFocus();
                    }
                } catch (Exception e) {
                    
                }
                break;
            // Mode 11 clears like mode 1, using the local context, which refers to the same object
            // as the field.
            case 11:
                AppUtils.clickFeedback(context);
                l_label = this.textField;
                l_label.setError(null);
                l_array.clear();
                l_label.setText(AppUtils.join(l_array));
                l_label.requestFocus();
                break;
            // Mode 12 deletes like mode 0. On an empty list with the cursor at 0, the index -1
            // fails the lower bound, nothing is removed and the cursor is set to 0.
            case 12:
                try {
                    AppUtils.clickFeedback(this.context);
                    l_label = this.textField;
                    l_label.setError(null);
                    int l_index = l_label.getSelectionStart();
                    {
                        if ((l_array.size() - 1 >= --l_index) && (l_index >= 0)) {
                            l_array.remove(l_index);
                            l_label.setText(AppUtils.join(l_array));
                        }
                        if ((l_index >= l_array.size())
                                || (l_index < 0)) {
                            l_label.setSelection(l_array.size());
                        } else {
                            l_label.setSelection((l_index));
                        }
                        l_label.requestFocus();
                    }
                } catch (Exception e) {
                    
                }
                break;
            // Mode 13 clears like mode 1; setText runs even when the list was already empty.
            case 13:
                AppUtils.clickFeedback(context);
                l_label = this.textField;
                l_label.setError(null);
                l_array.clear();
                l_label.setText(AppUtils.join(l_array));
                l_label.requestFocus();
                break;
            // Mode 14 inserts like mode 2. With the cursor at the end, the label is appended:
            // entries 1,2 with cursor 2 and label x become 1,2,x with index 3.
            case 14:
                AppUtils.clickFeedback(this.context);
                l_label = this.textField;
                if (20 > l_array.size()) {
                    l_label.setError(null);
                    {
                        int l_index = l_label.getSelectionStart();
                        {
                            final String digit = ((Button) v).getText().toString();
                            {
                                if (!digit.isEmpty()) {
                                    l_array.add(l_index, digit);
                                    {
                                        l_index++;
                                    }
                                }
                            }
                        }
                        MiscUtils.setTextAndSelect(l_index, l_label, l_array);
                    }
                } else {
                    l_label.setError("Max Length Reached!");
                }

                break;
            // Mode 15 inserts like mode 2. The size test comes before the label is read, so at 20
            // entries even an empty label is refused and the error shown.
            case 15:
                AppUtils.clickFeedback(this.context);
                l_label = this.textField;
                if (20 > l_array.size()) {
                    l_label.setError(null);
                    {
                        int l_index = l_label.getSelectionStart();
                        {
                            final String digit = ((Button) v).getText().toString();
                            {
                                if (!digit.isEmpty()) {
                                    l_array.add(l_index, digit);
                                    {
                                        l_index++;
                                    }
                                }
                            }
                        }
                        MiscUtils.setTextAndSelect(l_index, l_label, l_array);
                    }
                } else {
                    l_label.setError("Max Length Reached!");
                }
                
                break;
            // Mode 16 inserts like mode 2. Each accepted press grows the list by at most one
            // entry, so filling it from empty takes at least 20 presses.
            case 16:
                AppUtils.clickFeedback(this.context);
                l_label = this.textField;
                if (20 > l_array.size()) {
                    l_label.setError(null);
                    {
                        int l_index = l_label.getSelectionStart();
                        {
                            final String digit = ((Button) v).getText().toString();
                            {
                                if (!digit.isEmpty()) {
                                    l_array.add(l_index, digit);
                                    {
                                        l_index++;
                                    }
                                }
                            }
                        }
                        MiscUtils.setTextAndSelect(l_index, l_label, l_array);
                    }
                } else {
                    l_label.setError("Max Length Reached!");
                }
                
                break;
            // Mode 17 inserts like mode 2. The clickFeedback call precedes the limit check, so a
            // refused press still makes it.
            case 17:
                AppUtils.clickFeedback(this.context);
                l_label = this.textField;
                if (20 > l_array.size()) {
                    l_label.setError(null);
                    {
                        int l_index = l_label.getSelectionStart();
                        {
                            final String digit = ((Button) v).getText().toString();
                            {
                                if (!digit.isEmpty()) {
                                    l_array.add(l_index, digit);
                                    {
                                        l_index++;
                                    }
                                }
                            }
                        }
                        MiscUtils.setTextAndSelect(l_index, l_label, l_array);
                    }
                } else {
                    l_label.setError("Max Length Reached!");
                }

                break;
            // Mode 18 inserts like mode 2. An insert in the middle shifts later entries right:
            // a,b,c with cursor 1 and label x give a,x,b,c.
            case 18:
                AppUtils.clickFeedback(this.context);
                l_label = this.textField;
                if (20 > l_array.size()) {
                    l_label.setError(null);
                    {
                        int l_index = l_label.getSelectionStart();
                        {
                            final String digit = ((Button) v).getText().toString();
                            {
                                if (!digit.isEmpty()) {
                                    l_array.add(l_index, digit);
                                    {
                                        l_index++;
                                    }
                                }
                            }
                        }
                        MiscUtils.setTextAndSelect(l_index, l_label, l_array);
                    }
                } else {
                    l_label.setError("Max Length Reached!");
                }

                break;
            // Any mode value not listed, including negative bytes, inserts like mode 2.
            default:
                AppUtils.clickFeedback(this.context);
                l_label = this.textField;
                if (20 > l_array.size()) {
                    l_label.setError(null);
                    {
                        int l_index = l_label.getSelectionStart();
                        {
                            final String digit = ((Button) v).getText().toString();
                            {
                                if (!digit.isEmpty()) {
                                    l_array.add(l_index, digit);
                                    {
                                        l_index++;
                                    }
                                }
                            }
                        }
                        MiscUtils.setTextAndSelect(l_index, l_label, l_array);
                    }
                } else {
                    l_label.setError("Max Length Reached!");
                }

                break;
        }

    }
}
