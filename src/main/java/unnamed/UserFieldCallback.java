/*
 * Applies the failure and success callbacks of a ResultListener4 to one text field. A failure
 * shows the throwable's message through the host activity's dialogs. A result is read as a status
 * in entry 0, a message in entry 1 and a value in entry 2. The kind byte picks a switch branch,
 * but in both methods every branch does the same thing.
 */
package unnamed;

import android.util.SparseArray;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.ui.UsersFragment;

public final class UserFieldCallback implements ResultListener4 {
	public final byte kind;
	public final TextInputEditText input;
	public final UsersFragment fragment;

	public UserFieldCallback(UsersFragment usersFragment, TextInputEditText input, byte kind) {
		this.kind = kind;
		this.input = input;
		fragment = usersFragment;
	}

	@Override
	public void onFailure(Throwable th) {
		// th.getMessage() is null for a throwable built without a message, and that null is passed
		// straight to showError.
		switch (kind) {
			case 0:
				fragment.hostActivity.dialogs.showError(th.getMessage());
				break;
			case 1:
				fragment.hostActivity.dialogs.showError(th.getMessage());
				break;
			case 2:
				fragment.hostActivity.dialogs.showError(th.getMessage());
				break;
			default:
				fragment.hostActivity.dialogs.showError(th.getMessage());
				break;
		}
	}

	@Override
	public void onResult(SparseArray sparseArray) {
		switch (kind) {
			case 0:
				String string0 = AppUtils.getString(sparseArray, 0);
				String string1 = AppUtils.getString(sparseArray, 1);
				String string2 = AppUtils.getString(sparseArray, 2);
				// A status of "0", compared ignoring case, counts as success. {0: "0", 1: "", 2:
				// "abc"} puts "abc" into the field, while {0: "5", 1: "Not found"} shows "Not
				// found" as an error and leaves the field as it was.
				if (string0.equalsIgnoreCase("0")) {
					input.setText(string2);
					break;
				} else {
					fragment.hostActivity.dialogs.showError(string1);
					break;
				}
			case 1:
				String string3 = AppUtils.getString(sparseArray, 0);
				String string4 = AppUtils.getString(sparseArray, 1);
				String string5 = AppUtils.getString(sparseArray, 2);
				if (string3.equalsIgnoreCase("0")) {
					input.setText(string5);
					break;
				} else {
					fragment.hostActivity.dialogs.showError(string4);
					break;
				}
			case 2:
				String string6 = AppUtils.getString(sparseArray, 0);
				String string7 = AppUtils.getString(sparseArray, 1);
				String string8 = AppUtils.getString(sparseArray, 2);
				if (string6.equalsIgnoreCase("0")) {
					input.setText(string8);
					break;
				} else {
					fragment.hostActivity.dialogs.showError(string7);
					break;
				}
			default:
				String string9 = AppUtils.getString(sparseArray, 0);
				String string10 = AppUtils.getString(sparseArray, 1);
				String string11 = AppUtils.getString(sparseArray, 2);
				if (string9.equalsIgnoreCase("0")) {
					input.setText(string11);
					break;
				} else {
					fragment.hostActivity.dialogs.showError(string10);
					break;
				}
		}
	}
}
