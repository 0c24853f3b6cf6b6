/*
 * Click handler for shift form fields whose kind picks the action. Kinds 0 and 5 record the field
 * as the fragment's secondaryInput and launch SelectUserActivity through shiftLauncher. Kinds 1, 2
 * and 6 open a date picker seeded from the field's text. Kinds 3, 4, 7 and all others open a time
 * picker with no initial value. Each picker gets a TextFillCallback on the same fragment and
 * field, with its own kind byte.
 */
package unnamed;

import android.content.Intent;
import android.text.Editable;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Date;
import java.util.Objects;

import za.co.melsania.genesissystems.views.selects.SelectUserActivity;
import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;

final public class ShiftFieldClickListener implements View.OnClickListener
{
	public final byte kind;
	public final UserShiftsFragment fragment;
	public final TextInputEditText input;

	public ShiftFieldClickListener(UserShiftsFragment fragment, TextInputEditText input, byte kind)
	{
		this.kind = kind;
		this.fragment = fragment;
		this.input = input;
	}

	@Override
	public final void onClick(View v)
	{
		byte b = kind;
		TextInputEditText tied = input;
		UserShiftsFragment shiftsFragment = fragment;
		switch ( b )
		{
			case (byte)0:
				try
				{
					// The field is stored before the launch; a failure to launch is shown in an
					// error dialog with the exception's message, not rethrown.
					shiftsFragment.secondaryInput = tied;
					shiftsFragment.shiftLauncher.launch(new Intent(shiftsFragment.hostActivity, SelectUserActivity.class));
				} catch (Exception ex)
				{
					shiftsFragment.hostActivity.dialogs.showError(ex.getMessage());
				}
				return;
			case (byte)1:
			{
				// The field's text must be non-null, or requireNonNull throws before parsing; it
				// is read with the year/month/day pattern.
				Editable etb = tied.getText();
				Objects.requireNonNull(etb);
				Date dt = AppUtils.parseDate("yyyy/MM/dd", etb.toString());
				// Start date results go to callback kind 3; end date uses 4, first end date uses
				// 7.
				AppUtils.showDatePicker(shiftsFragment.hostActivity, "Start Date", dt, new TextFillCallback(shiftsFragment, tied, (byte)3));
				return;
			}
			case (byte)2:
			{
				Editable etb = tied.getText();
				Objects.requireNonNull(etb);
				Date dt = AppUtils.parseDate("yyyy/MM/dd", etb.toString());
				AppUtils.showDatePicker(shiftsFragment.hostActivity, "End Date", dt, new TextFillCallback(shiftsFragment, tied, (byte)4));
				return;
			}
			case (byte)3:
				// Time pickers map to callback kinds in pairs: 3 to 5, 4 to 6, 7 to 0 and the
				// default to 1.
				AppUtils.showTimePicker(shiftsFragment.hostActivity, "Start Time", null, new TextFillCallback(shiftsFragment, tied, (byte)5));
				return;
			case (byte)4:
				AppUtils.showTimePicker(shiftsFragment.hostActivity, "End Time", null, new TextFillCallback(shiftsFragment, tied, (byte)6));
				return;
			case (byte)5:
				try
				{
					shiftsFragment.secondaryInput = tied;
					shiftsFragment.shiftLauncher.launch(new Intent(shiftsFragment.hostActivity, SelectUserActivity.class));
				} catch (Exception ex)
				{
					shiftsFragment.hostActivity.dialogs.showError(ex.getMessage());
				}
				return;
			case (byte)6:
			{
				Editable etb = tied.getText();
				Objects.requireNonNull(etb);
				Date dt = AppUtils.parseDate("yyyy/MM/dd", etb.toString());
				AppUtils.showDatePicker(shiftsFragment.hostActivity, "First End Date", dt, new TextFillCallback(shiftsFragment, tied, (byte)7));
				return;
			}
			case (byte)7:
				AppUtils.showTimePicker(shiftsFragment.hostActivity, "Start Time", null, new TextFillCallback(shiftsFragment, tied, (byte)0));
				return;
			default:
				AppUtils.showTimePicker(shiftsFragment.hostActivity, "End Time", null, new TextFillCallback(shiftsFragment, tied, (byte)1));
				return;
		}
	}
}
