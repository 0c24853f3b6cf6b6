/*
 * Handles clicks for many controls of the user shifts fragment, with action choosing the
 * behaviour. Action 0 opens the search input dialog, and actions 1 to 4 load the page stored in
 * the clicked view's tag. Action 5 builds a menu dialog with three shift options. Actions 6 to 9
 * set the filter, 10 moves the date back one step, and any other value moves it forward. Errors in
 * actions 0 and 5 are shown through the activity's message dialog.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;

public final class ShiftsClickListener implements View.OnClickListener {
	public final byte action;
	public final UserShiftsFragment fragment;

	public ShiftsClickListener(UserShiftsFragment fragment, byte action) {
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		final UserShiftsFragment fragment = this.fragment;

		switch (action) {
			case 0:
				try {
					AppUtils.showInputDialog(
							fragment.activity,
							fragment.searchInput,
							true,
							new ActionHandler((UserShiftsFragment) fragment, (byte) 11)
					);
				} catch (Exception e) {
					fragment.activity.dialogs.showMessage(e.getMessage());
				}
				return;
			case 1:
				// The tag must be an Integer. A null tag fails on unboxing, and any other type
				// throws ClassCastException.
				fragment.loadPage((Integer) view.getTag());
				return;
			case 2:
				fragment.loadPage((Integer) view.getTag());
				return;
			case 3:
				fragment.loadPage((Integer) view.getTag());
				return;
			case 4:
				fragment.loadPage((Integer) view.getTag());
				return;

			case 5: // Menu
				try {
					final AppDialog dialog = new AppDialog(fragment.activity, 17);
					// All the controls below are looked up in this layout, so it must contain
					// these ids.
					dialog.setContentView(R.layout.dlg_profile_tasks);

					final TextView lblTitle = (TextView) dialog.findViewById(R.id.title);
					final ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btnClose);
					btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 5));
					final Button btn1 = (Button) dialog.findViewById(R.id.btn1);
					final Button btn2 = (Button) dialog.findViewById(R.id.btn2);
					final Button btn3 = (Button) dialog.findViewById(R.id.btn3);
					final Button btn4 = (Button) dialog.findViewById(R.id.btn4);

					btn1.setVisibility(View.VISIBLE);
					btn2.setVisibility(View.VISIBLE);
					btn3.setVisibility(View.VISIBLE);
					// Only three options are offered, so the fourth button is hidden.
					btn4.setVisibility(View.GONE);

					final AppDialog dialog2 = AppUtils.currentDialog;

					// Flag 0 is Html.FROM_HTML_MODE_LEGACY.
					btn1.setText(Html.fromHtml("New Shift", 0));
					btn2.setText(Html.fromHtml("Add Weekly Shifts", 0));
					btn3.setText(Html.fromHtml("Add Monthly Shifts", 0));

					btn1.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(fragment.activity, R.drawable.open_link_50), null, null);
					btn2.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(fragment.activity, R.drawable.open_link_50), null, null);
					btn3.setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.loadDrawable(fragment.activity, R.drawable.open_link_50), null, null);

					// Each option gets the fragment, this dialog and its option index 0, 1 or 2.
					btn1.setOnClickListener(new ShiftFilterClickListener(fragment, dialog, (byte) 0));
					btn2.setOnClickListener(new ShiftFilterClickListener(fragment, dialog, (byte) 1));
					btn3.setOnClickListener(new ShiftFilterClickListener(fragment, dialog, (byte) 2));

					lblTitle.setText(Html.fromHtml("<b>Menu</b>", 0));

					dialog.show();
				} catch (Exception e) {
					fragment.activity.dialogs.showMessage(e.getMessage());
				}
				return;

			case 6: fragment.setFilter("ALL"); return;
			case 7: fragment.setFilter("DAY"); return;
			case 8: fragment.setFilter("WEEK"); return;
			case 9: fragment.setFilter("MONTH"); return;
			// Steps the date back by one unit of the current view. Values of 11 and above, as well
			// as any unlisted value, fall to the default and step forward.
			case 10: fragment.moveDate(-1); return;
			default: fragment.moveDate(1); return;
		}
	}
}
