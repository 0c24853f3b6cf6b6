/*
 * Handles hardware key presses for a dialog-based text entry, with a list of per-key strings as
 * the source of the field's text. Delete and space key-downs click the clear and space buttons,
 * and an Enter key-up clicks submit. Any other key-down inserts its character at the cursor while
 * the list holds fewer than 20 entries, and the field text is then rebuilt from the list. The case
 * toggle's tag must hold a Boolean.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

public final class MaxLengthKeyListener implements DialogInterface.OnKeyListener {

       public final ImageButton clearButton;
        public final Button spaceButton;
        /**
         * Each entry holds one key's string, in text order, and the cursor position is used as an
         * index into it. The list must therefore stay in step with the field's text.
         */
        public final ArrayList chars;
        public final TextInputEditText inputField;
        public final ImageButton caseToggle;
        public final Button submitButton;

        public MaxLengthKeyListener(final ImageButton imageButton, final Button button, final ArrayList arrayList, final TextInputEditText textInputEditText, final ImageButton imageButton2, final Button button2) {
            clearButton = imageButton;
            spaceButton = button;
            chars = arrayList;
            inputField = textInputEditText;
            caseToggle = imageButton2;
            submitButton = button2;
        }

        @Override
        public final boolean onKey(final DialogInterface dialogInterface, final int keyCode, final KeyEvent keyEvent) {
            try {
                // Only key-down events insert text or trigger the delete and space buttons. Every
                // other action falls through to the Enter check below.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // getUnicodeChar returns 0 for keys with no character, such as arrows, and the
                    // control-character check below keeps those out of the list.
                    final char keyChar = (char) keyEvent.getUnicodeChar();
                    // Delete is handled by the clear button rather than by editing the list here,
                    // and returning true consumes the event.
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        Log.d("KeyEvent", "Del pressed");
                        clearButton.performClick();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_SPACE) {
                        Log.d("KeyEvent", "Space pressed");
                        spaceButton.performClick();
                        return true;
                    } else if (20 > chars.size()) {
                        // Clears any earlier "Max Length Reached!" error once there is room again.
                        inputField.setError((CharSequence) null);
                      // Get the current cursor position
                        int cursorPosition = inputField.getSelectionStart();

                      // Insert the key at the current cursor position
                        String keyString;
                      // Make the key uppercase when the case toggle is on
                        if ((Boolean) caseToggle.getTag()) {
                          // toUpperCase uses the default locale and can return more than one
                          // character, which is still stored as a single entry.
                          keyString = String.valueOf(keyChar).toUpperCase();
                        } else {
                          keyString = String.valueOf(keyChar);
                        }
                      // Add the key to the list of characters
                        if (!keyString.isEmpty() && !Character.isISOControl(keyChar)) {
                        	// If the cursor is -1 or past the list size, add throws
                        	// IndexOutOfBoundsException and the catch below returns false. Enter's
                        	// character is a control character, so an Enter key-down inserts
                        	// nothing here.
                        	chars.add(cursorPosition, keyString);
                          cursorPosition++;
                        }
                        // setText replaces the whole content, so the cursor is placed explicitly
                        // afterwards, one past the inserted key.
                        inputField.setText(KeyboardInput.join(chars));
                        inputField.setSelection(cursorPosition);
                      // Focus the EditText
                        inputField.requestFocus();
                        // Returning false leaves the event unconsumed even after an insert.
                        return false;
                    } else {
                        inputField.setError("Max Length Reached!");
                        return false;
                    }
                } else if (keyEvent.getAction() != 1 || keyCode != KeyEvent.KEYCODE_ENTER) {
                  return false;
                } else {
                  Log.d("KeyEvent", "Enter pressed");
                  submitButton.performClick();
                  return true;
                }
            } catch (Throwable e) {
                // Any failure while handling the key leaves the event unconsumed
                return false;
            }
        }
    }
