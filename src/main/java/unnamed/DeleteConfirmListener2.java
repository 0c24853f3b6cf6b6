/*
 * Handles a click by opening a centered yes/no query dialog about deleting a field, filter or join
 * in EditReportTemplateActivity. The kind byte chooses the dialog title and message, the variant
 * handed to DeleteActionListener, and the codes given to the DismissClickListener on the close and
 * No buttons. Only the Yes button gets DeleteActionListener, which receives the layout, the anchor
 * view and the dialog itself.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.EditReportTemplateActivity;

public final class DeleteConfirmListener2 implements View.OnClickListener {
	public final byte kind;
	public final EditReportTemplateActivity activity;
	public final FlexboxLayout layout;
	public final View anchor;

	public DeleteConfirmListener2(EditReportTemplateActivity activity, FlexboxLayout layout, View anchor, byte kind) {
		this.kind = kind;
		this.activity = activity;
		this.layout = layout;
		this.anchor = anchor;
	}

	@Override
	public void onClick(View view) {
		byte variant;
		byte closeKind;
		byte noKind;
		// Kind 0 maps to variant 0, kind 1 to variant 2, kind 2 to variant 1, and any other value
		// to variant 3. Each kind also gets its own close and No codes; for example, kind 1 yields
		// 14 and 15.
		switch (kind) {
			case 0:
				variant = 0;
				closeKind = 10;
				noKind = 11;
				break;

			case 1:
				variant = 2;
				closeKind = 14;
				noKind = 15;
				break;

			case 2:
				variant = 1;
				closeKind = 12;
				noKind = 13;
				break;

			default:
				variant = 3;
				closeKind = 16;
				noKind = 17;
		}

		// A new dialog and new listeners are built on every click, so nothing carries over from an
		// earlier dialog.
		final AppDialog dialog = new AppDialog(activity.context, Gravity.CENTER);
		dialog.setContentView(R.layout.dialog_query);
		TextView title = dialog.findViewById(R.id.title);
		TextView message = dialog.findViewById(R.id.message);
		ImageButton btnClose = dialog.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new DismissClickListener(dialog, closeKind));
		Button yes = dialog.findViewById(R.id.btnYes);
		Button no = dialog.findViewById(R.id.btnNo);
		no.setOnClickListener(new DismissClickListener(dialog, noKind));
		yes.setOnClickListener(new DeleteActionListener(layout, anchor, dialog, variant));

		String maxLengthOrRequired = "Delete Field";
		String descriptionString = "Are you sure you want to delete Field?";
		// Kind 2 and any unknown kind share the join wording, so only the variant and listener
		// codes tell them apart.
		switch (kind) {
			case 0:
				maxLengthOrRequired = "Delete Field";
				descriptionString = "Are you sure you want to delete Field?";
				break;
			case 1:
				maxLengthOrRequired = "Delete Filter";
				descriptionString = "Are you sure you want to delete Filter?";
				break;
			case 2:
				maxLengthOrRequired = "Delete Join";
				descriptionString = "Are you sure you want to delete join?";
				break;
			default:
				maxLengthOrRequired = "Delete Join";
				descriptionString = "Are you sure you want to delete join?";
				break;
		}

		no.setText(activity.getString(R.string.no));
		yes.setText(activity.getString(R.string.yes));

		// applyTitle receives both strings and the title view, and its return value becomes the
		// message text.
		message.setText(ErrorLogger.applyTitle(maxLengthOrRequired, 0, title, descriptionString, 0));
		dialog.show();
	}


}
