/*
 * Click handler that inserts a tapped button's label into a shared token list at the cursor of a
 * text field. MiscUtils then rebuilds the field from that list and places the cursor. The list
 * belongs to the caller and is changed in place, so the field's text follows the list rather than
 * what was typed. A cap, counted in list items, is checked on each click; at the cap the field
 * shows an error instead. Every action value, listed or not, runs the same steps, so action
 * selects no different behaviour.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

public final class ButtonInsertListener implements View.OnClickListener {
    /**
     * Passed to AppUtils.clickFeedback on every click, whether or not an item is inserted.
     */
    public final Context context;
    /**
     * Largest number of items the list may hold after a click; because it is stored as a byte, it
     * must fit in 0..127.
     */
    public final byte maxLength;
    /**
     * Raw list of inserted strings, owned by the caller and changed here in place; the field's
     * selection index is used directly as an index into it.
     */
    public final ArrayList items;
    /**
     * Field whose selection start picks the insert index and whose error text reports the cap.
     */
    public final TextInputEditText input;
    /**
     * Picks a switch branch in onClick; every branch, including default for unlisted values, does
     * the same work.
     */
    public final byte action;

    /**
     * Values are stored unchecked, so a null list or field throws NullPointerException on the
     * first click.
     */
    public ButtonInsertListener(Context context, int maxLength, ArrayList list, TextInputEditText input, byte action) {
        this.action = action;

        this.context = context;
        // The narrowing cast wraps values above 127; for example 200 becomes -56, and then every
        // click reports the cap.
        this.maxLength = (byte) maxLength;
        this.items = list;
        this.input = input;
    }

    /**
     * Steps per click: feedback, cap check, insert at the cursor, then rebuild the field. Example:
     * items [a, b], cap 5, cursor 1 and button text x give items [a, x, b] and cursor 2.
     */
    @Override
    public final void onClick(View view) {
        int position;
        String clicked;
        // Arrow-form cases never fall through, so listing default first only means it catches
        // values outside 0..14.
        switch (this.action) {
            default -> {
                // Feedback comes before the cap check, so a click at the cap still gives feedback.
                AppUtils.clickFeedback(this.context);

                final int maxLen, itemLen;
                // Both values are read fresh on each click because each insertion grows the list.
                maxLen = this.maxLength;
                itemLen = this.items.size();

                final TextInputEditText field = this.input;
                // The comparison is strict. With cap 3, clicks insert at sizes 0, 1 and 2; the
                // fourth sees 3 > 3 as false, so the list never grows past the cap.
                if (maxLen > itemLen) {
                    // Clears an error left by an earlier click at the cap.
                    field.setError(null);

                    // Used directly as a list index, so it must lie in 0..size. Otherwise
                    // ArrayList.add throws IndexOutOfBoundsException, including for -1 when the
                    // field has no selection.
                    position = field.getSelectionStart();
                    // Every view wired to this listener must be a Button; any other view throws
                    // ClassCastException here.
                    clicked = ((Button) view).getText().toString();
                    final ArrayList al = this.items;
                    // An empty label inserts nothing and leaves the cursor where it was, but the
                    // field is still rebuilt below.
                    if (!clicked.isEmpty()) {
                        // Items at and after position shift right by one; inserting at 0 puts the
                        // new item first.
                        al.add(position, clicked);
                        // Moves the cursor past the new item, so repeated taps add items in tap
                        // order.
                        position++;
                    }

                    // Runs even when nothing was inserted, so after every permitted click the
                    // field text is re-synced to the list.
                    MiscUtils.setTextAndSelect(position, field, al);
                } else {
                    // Nothing is inserted, and both the cursor and the list stay as they were.
                    field.setError("Max Length Reached!");
                }

            }
            // Same steps as the default branch: feedback, cap check, insert the label at the
            // cursor, rebuild the field.
            case 0 -> {
                AppUtils.clickFeedback(this.context);

                final int maxLen, itemLen;
                maxLen = this.maxLength;
                itemLen = this.items.size();

                final TextInputEditText field = this.input;
                if (maxLen > itemLen) {
                    field.setError(null);

                    position = field.getSelectionStart();
                    clicked = ((Button) view).getText().toString();
                    final ArrayList al = this.items;
                    if (!clicked.isEmpty()) {
                        al.add(position, clicked);
                        position++;
                    }

                    MiscUtils.setTextAndSelect(position, field, al);
                } else {
                    field.setError("Max Length Reached!");
                }
            }
            // Identical to action 0. With cap 2 and items [a], one tap inserts and the next tap
            // shows the error.
            case 1 -> {
                AppUtils.clickFeedback(this.context);

                final int maxLen, itemLen;
                maxLen = this.maxLength;
                itemLen = this.items.size();

                final TextInputEditText field = this.input;
                if (maxLen > itemLen) {
                    field.setError(null);

                    position = field.getSelectionStart();
                    clicked = ((Button) view).getText().toString();
                    final ArrayList al = this.items;
                    if (!clicked.isEmpty()) {
                        al.add(position, clicked);
                        position++;
                    }

                    MiscUtils.setTextAndSelect(position, field, al);
                } else {
                    field.setError("Max Length Reached!");
                }
            }
            // Identical to action 0. An empty button label only clears the error and rebuilds the
            // field.
            case 2 -> {
                AppUtils.clickFeedback(this.context);

                final int maxLen, itemLen;
                maxLen = this.maxLength;
                itemLen = this.items.size();

                final TextInputEditText field = this.input;
                if (maxLen > itemLen) {
                    field.setError(null);

                    position = field.getSelectionStart();
                    clicked = ((Button) view).getText().toString();
                    final ArrayList al = this.items;
                    if (!clicked.isEmpty()) {
                        al.add(position, clicked);
                        position++;
                    }

                    MiscUtils.setTextAndSelect(position, field, al);
                } else {
                    field.setError("Max Length Reached!");
                }
            }
            // Identical to action 0. Cursor 0 on items [b, c] with label a gives [a, b, c] and
            // cursor 1.
            case 3 -> {
                AppUtils.clickFeedback(this.context);

                final int maxLen, itemLen;
                maxLen = this.maxLength;
                itemLen = this.items.size();

                final TextInputEditText field = this.input;
                if (maxLen > itemLen) {
                    field.setError(null);

                    position = field.getSelectionStart();
                    clicked = ((Button) view).getText().toString();
                    final ArrayList al = this.items;
                    if (!clicked.isEmpty()) {
                        al.add(position, clicked);
                        position++;
                    }

                    MiscUtils.setTextAndSelect(position, field, al);
                } else {
                    field.setError("Max Length Reached!");
                }
            }
            // Identical to action 0. At the cap the list is left unchanged and only the error text
            // is set.
            case 4 -> {
                AppUtils.clickFeedback(this.context);

                final int maxLen, itemLen;
                maxLen = this.maxLength;
                itemLen = this.items.size();

                final TextInputEditText field = this.input;
                if (maxLen > itemLen) {
                    field.setError(null);

                    position = field.getSelectionStart();
                    clicked = ((Button) view).getText().toString();
                    final ArrayList al = this.items;
                    if (!clicked.isEmpty()) {
                        al.add(position, clicked);
                        position++;
                    }

                    MiscUtils.setTextAndSelect(position, field, al);
                } else {
                    field.setError("Max Length Reached!");
                }
            }
            // Identical to action 0. The insert index still comes from the field's selection
            // start, so it must be within the list size.
            case 5 -> {
                AppUtils.clickFeedback(this.context);

                final int maxLen, itemLen;
                maxLen = this.maxLength;
                itemLen = this.items.size();

                final TextInputEditText field = this.input;
                if (maxLen > itemLen) {
                    field.setError(null);

                    position = field.getSelectionStart();
                    clicked = ((Button) view).getText().toString();
                    final ArrayList al = this.items;
                    if (!clicked.isEmpty()) {
                        al.add(position, clicked);
                        position++;
                    }

                    MiscUtils.setTextAndSelect(position, field, al);
                } else {
                    field.setError("Max Length Reached!");
                }
            }
            // Identical to action 0. With the cursor at the end of [a, b] (index 2), label c
            // appends, giving [a, b, c] and cursor 3.
            case 6 -> {
                AppUtils.clickFeedback(this.context);

                final int maxLen, itemLen;
                maxLen = this.maxLength;
                itemLen = this.items.size();

                final TextInputEditText field = this.input;
                if (maxLen > itemLen) {
                    field.setError(null);

                    position = field.getSelectionStart();
                    clicked = ((Button) view).getText().toString();
                    final ArrayList al = this.items;
                    if (!clicked.isEmpty()) {
                        al.add(position, clicked);
                        position++;
                    }

                    MiscUtils.setTextAndSelect(position, field, al);
                } else {
                    field.setError("Max Length Reached!");
                }
            }
            // Identical to action 0. Feedback is given before the cap check, as in every branch.
            case 7 -> {
                AppUtils.clickFeedback(this.context);

                final int maxLen, itemLen;
                maxLen = this.maxLength;
                itemLen = this.items.size();

                final TextInputEditText field = this.input;
                if (maxLen > itemLen) {
                    field.setError(null);

                    position = field.getSelectionStart();
                    clicked = ((Button) view).getText().toString();
                    final ArrayList al = this.items;
                    if (!clicked.isEmpty()) {
                        al.add(position, clicked);
                        position++;
                    }

                    MiscUtils.setTextAndSelect(position, field, al);
                } else {
                    field.setError("Max Length Reached!");
                }
            }
            // Identical to action 0. With cap 0 every tap shows the error, since 0 > size is never
            // true.
            case 8 -> {
                AppUtils.clickFeedback(this.context);

                final int maxLen, itemLen;
                maxLen = this.maxLength;
                itemLen = this.items.size();

                final TextInputEditText field = this.input;
                if (maxLen > itemLen) {
                    field.setError(null);

                    position = field.getSelectionStart();
                    clicked = ((Button) view).getText().toString();
                    final ArrayList al = this.items;
                    if (!clicked.isEmpty()) {
                        al.add(position, clicked);
                        position++;
                    }

                    MiscUtils.setTextAndSelect(position, field, al);
                } else {
                    field.setError("Max Length Reached!");
                }
            }
            // Identical to action 0. A view that is not a Button fails on the cast to Button.
            case 9 -> {
                AppUtils.clickFeedback(this.context);

                final int maxLen, itemLen;
                maxLen = this.maxLength;
                itemLen = this.items.size();

                final TextInputEditText field = this.input;
                if (maxLen > itemLen) {
                    field.setError(null);

                    position = field.getSelectionStart();
                    clicked = ((Button) view).getText().toString();
                    final ArrayList al = this.items;
                    if (!clicked.isEmpty()) {
                        al.add(position, clicked);
                        position++;
                    }

                    MiscUtils.setTextAndSelect(position, field, al);
                } else {
                    field.setError("Max Length Reached!");
                }
            }
            // Identical to action 0. On an empty list, taps of x then y starting at cursor 0 give
            // [x, y] and cursor 2.
            case 10 -> {
                AppUtils.clickFeedback(this.context);

                final int maxLen, itemLen;
                maxLen = this.maxLength;
                itemLen = this.items.size();

                final TextInputEditText field = this.input;
                if (maxLen > itemLen) {
                    field.setError(null);

                    position = field.getSelectionStart();
                    clicked = ((Button) view).getText().toString();
                    final ArrayList al = this.items;
                    if (!clicked.isEmpty()) {
                        al.add(position, clicked);
                        position++;
                    }

                    MiscUtils.setTextAndSelect(position, field, al);
                } else {
                    field.setError("Max Length Reached!");
                }
            }
            // Identical to action 0. Any previous error is cleared whenever the list is below the
            // cap.
            case 11 -> {
                AppUtils.clickFeedback(this.context);

                final int maxLen, itemLen;
                maxLen = this.maxLength;
                itemLen = this.items.size();

                final TextInputEditText field = this.input;
                if (maxLen > itemLen) {
                    field.setError(null);

                    position = field.getSelectionStart();
                    clicked = ((Button) view).getText().toString();
                    final ArrayList al = this.items;
                    if (!clicked.isEmpty()) {
                        al.add(position, clicked);
                        position++;
                    }

                    MiscUtils.setTextAndSelect(position, field, al);
                } else {
                    field.setError("Max Length Reached!");
                }
            }
            // Identical to action 0. The shared list is changed in place, so the caller sees the
            // insertion too.
            case 12 -> {
                AppUtils.clickFeedback(this.context);

                final int maxLen, itemLen;
                maxLen = this.maxLength;
                itemLen = this.items.size();

                final TextInputEditText field = this.input;
                if (maxLen > itemLen) {
                    field.setError(null);

                    position = field.getSelectionStart();
                    clicked = ((Button) view).getText().toString();
                    final ArrayList al = this.items;
                    if (!clicked.isEmpty()) {
                        al.add(position, clicked);
                        position++;
                    }

                    MiscUtils.setTextAndSelect(position, field, al);
                } else {
                    field.setError("Max Length Reached!");
                }
            }
            // Identical to action 0. A negative cap from the byte cast makes this branch report
            // the cap on every click.
            case 13 -> {
                AppUtils.clickFeedback(this.context);

                final int maxLen, itemLen;
                maxLen = this.maxLength;
                itemLen = this.items.size();

                final TextInputEditText field = this.input;
                if (maxLen > itemLen) {
                    field.setError(null);

                    position = field.getSelectionStart();
                    clicked = ((Button) view).getText().toString();
                    final ArrayList al = this.items;
                    if (!clicked.isEmpty()) {
                        al.add(position, clicked);
                        position++;
                    }

                    MiscUtils.setTextAndSelect(position, field, al);
                } else {
                    field.setError("Max Length Reached!");
                }
            }
            // Identical to action 0. This is the highest listed action; larger values reach the
            // default branch, which does the same.
            case 14 -> {
                AppUtils.clickFeedback(this.context);

                final int maxLen, itemLen;
                maxLen = this.maxLength;
                itemLen = this.items.size();

                final TextInputEditText field = this.input;
                if (maxLen > itemLen) {
                    field.setError(null);

                    position = field.getSelectionStart();
                    clicked = ((Button) view).getText().toString();
                    final ArrayList al = this.items;
                    if (!clicked.isEmpty()) {
                        al.add(position, clicked);
                        position++;
                    }

                    MiscUtils.setTextAndSelect(position, field, al);
                } else {
                    field.setError("Max Length Reached!");
                }
            }
        }

    }
}
