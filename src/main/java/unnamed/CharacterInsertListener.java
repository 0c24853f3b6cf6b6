/*
 * Handles clicks on an on-screen character keypad that edits a text field through a backing list
 * of string entries. Every branch first gives click feedback. Then, while the list holds fewer
 * entries than maxLength, it inserts at the field's cursor position and passes the list and new
 * cursor to the field refresh; otherwise it sets a "Max Length Reached!" error on the field. Most
 * action values insert the clicked button's label as one entry, action 27 pastes clipboard text
 * one character per entry, and action 28 inserts a space. The list is stored as given, so every
 * insert changes the caller's list in place.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Objects;

public final class CharacterInsertListener implements View.OnClickListener {

	/**
	 * Selects the branch in onClick. Values 0 to 26, and any value outside 0 to 28, all take the
	 * same button-label insert path.
	 */
	public final byte action;
	/**
	 * Used for click feedback and, in action 27, to look up the clipboard service.
	 */
	public final Context context;
	/**
	 * Compared against chars.size(), which counts entries rather than characters, so a
	 * multi-character button label still counts as one entry.
	 */
	public final int maxLength;
	/**
	 * Entries behind the field text, indexed by the field's cursor offset; every successful insert
	 * adds to this list directly.
	 */
	public final ArrayList chars;
	/**
	 * Target field: its selection start gives the insert position, and its error slot shows the
	 * length message.
	 */
	public final TextInputEditText input;

	public CharacterInsertListener(Context context, int maxLength, ArrayList chars, TextInputEditText input, byte action) {
		this.action = action;
		this.context = context;
		this.maxLength = maxLength;
		this.chars = chars;
		this.input = input;
	}

	@Override
	public void onClick(View view) {
		// The check maxLength > chars.size() lets one more entry in only while the list is below
		// the limit. With maxLength 10, a list of 9 entries accepts an insert and reaches 10, and
		// after that every insert branch reports the error. A maxLength of 0 or less refuses all
		// inserts.
		switch (action) {
			case 0:
				// Feedback comes before the length check, so it fires even when the insert is
				// refused.
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					// Clears an earlier length error once there is room again.
					input.setError(null);
					// The cursor offset is used directly as the list index. With entries [A, B,
					// C], cursor 1 and label X, the list becomes [A, X, B, C] and the cursor moves
					// to 2. An index past chars.size() would make ArrayList.add throw
					// IndexOutOfBoundsException.
					int selectionStart = input.getSelectionStart();
					// The cast requires the clicked view to be a Button or a subclass; any other
					// view type throws ClassCastException.
					String viewText = ((Button) view).getText().toString();
					// An empty label adds nothing and leaves the cursor where it was, but the
					// field is still refreshed on the next step with the unchanged cursor.
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			// Cases 1 through 26 repeat case 0 step for step; for them, the action value changes
			// nothing about the behavior.
			case 1:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			case 2:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			case 3:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			case 4:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			case 5:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			case 6:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			case 7:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			case 8:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			case 9:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			case 10:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			case 11:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			case 12:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			case 13:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			case 14:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			case 15:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			case 16:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			case 17:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			case 18:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			case 19:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			case 20:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			case 21:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			case 22:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			case 23:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			case 24:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			case 25:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			case 26:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			case 27:
				// Any exception in the paste path, such as a clip item whose getText() is null so
				// that toString() fails, is caught below and ends the click silently.
				try {
					AppUtils.clickFeedback(context);
					// The entry count is checked first, as in the other branches, before the
					// clipboard is read.
					if (maxLength > chars.size()) {
						// If the clipboard service is missing or the clipboard is empty, nothing
						// happens: nothing is inserted and no error is shown.
						ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
						if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
							ClipData primaryClip = clipboardManager.getPrimaryClip();
							// A null primary clip throws here, and the catch below absorbs it.
							Objects.requireNonNull(primaryClip);
							// Only the first item of the clip is read.
							String viewText = primaryClip.getItemAt(0).getText().toString();
							// Unlike the entry-count check above, this counts the pasted text's
							// characters. With maxLength 10 and 6 entries, a 4-character paste
							// fits (6 + 4 = 10) but 5 characters are refused. A paste that fits is
							// added as one entry per character.
							if (maxLength >= chars.size() + viewText.length()) {
								// Each character goes in at the advancing cursor, so the pasted
								// text keeps its order. Pasting "hi" at cursor 2 of [a, b, c]
								// gives [a, b, h, i, c] with the cursor at 4.
								int selectionStart = input.getSelectionStart();
								if (!viewText.isEmpty()) {
									for (int i = 0; i < viewText.length(); i++) {
										chars.add(selectionStart, String.valueOf(viewText.charAt(i)));
										selectionStart++;
									}
								}
								// The field is rebuilt from the joined list right here rather than
								// through MiscUtils.setTextAndSelect, and then focus is requested.
								// This branch never calls setError(null).
								input.setText(AppUtils.join(chars));
								input.setSelection(selectionStart);
								input.requestFocus();
							} else {
								input.setError("Max Length Reached!");
							}
						}
					} else {
						input.setError("Max Length Reached!");
					}
					return;
				} catch (Exception unused) {
					return;
				}
			// Inserts a single space entry whatever the view's label is, so this branch needs no
			// Button cast and works for any view type.
			case 28:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					chars.add(selectionStart, " ");
					// The cursor is passed one past the insert point, because the space is always
					// inserted.
					MiscUtils.setTextAndSelect(selectionStart + 1, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
			// Any action value outside 0 to 28 takes the same label-insert path as case 0.
			default:
				AppUtils.clickFeedback(context);
				if (maxLength > chars.size()) {
					input.setError(null);
					int selectionStart = input.getSelectionStart();
					String viewText = ((Button) view).getText().toString();
					if (!viewText.isEmpty()) {
						chars.add(selectionStart, viewText);
						selectionStart++;
					}
					MiscUtils.setTextAndSelect(selectionStart, input, chars);
				} else {
					input.setError("Max Length Reached!");
				}
				break;
		}
	}
}
