/*
 * Handles one choice from a till master menu, and every branch dismisses the menu dialog. The file
 * and Z-reading branches show a status message first. They then run a TillMasterTask through
 * Single.fromCallable on the io scheduler and deliver the outcome to a callback on the main
 * thread. The email and WhatsApp branches build a compose dialog prefilled from the record and its
 * branch. The remaining branches launch stats or pickup screens, passing the record under
 * POSTILLMASTER.
 */
package unnamed;

import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.solrinix.genservicedesk.R;

import za.co.melsania.genesissystems.views.TillPickUpsActivity;
import za.co.melsania.genesissystems.views.TillStatsActivity;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.widgets.NoImeEditText;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class TillMasterActionListener implements View.OnClickListener {

	/**
	 * Selects the onClick branch. 0 prints, and 1, 4 and 6 generate files with task codes 2, 1 and
	 * 5. 2 opens email and 3 opens WhatsApp. 5 prints the Z reading, 10 opens pickups, and 7 to 9
	 * and the default open stats.
	 */
	public final byte action;
	public final TillMastersFragment fragment;
	public final RecordEntry record;
	public final AppDialog appDialog;

	/**
	 * Builds the same state as the other constructor; only the parameter order differs.
	 */
	public TillMasterActionListener(TillMastersFragment fragment, AppDialog appDialog,
			RecordEntry record, byte action) {

		this.action = action;
		this.fragment = fragment;
		this.appDialog = appDialog;
		this.record = record;
	}

	@Override public void onClick(View view) {

		RecordEntry rec = record;

		// The action code selects which till master option was chosen
		switch (action) {
			// Printing runs on the click thread, before the menu is dismissed.
			case 0:
				fragment.printReport(rec);
				appDialog.dismiss();
				break;
			case 1:
				appDialog.dismiss();
				fragment.activity.dialogs.showStatus("Generating file...", true);

				// Task code 2 is paired with callback code 2 here. Task codes 1 and 5 below pair
				// with callback codes 0 and 1.
				TillMasterTask task = new TillMasterTask(fragment,
														 rec, (byte) 2);

				Single.fromCallable(task).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new FileSaveCallback2(fragment,
												 appDialog, (byte) 2));

				break;

			case 2:
				final Branch branch;
				final RecordEntry rcrd = record;
				final TillMastersFragment fragment = this.fragment;
				appDialog.dismiss();

				try {

					// The branch is looked up by the record's title and subtitle. A failure here,
					// or a null branch reaching branch.email, is caught below and ends in the
					// toast instead of a dialog.
					branch = fragment.database.getBranch(rcrd.title, rcrd.subtitle);

					AppDialog dialog = new AppDialog(fragment.activity, Gravity.CENTER);

					dialog.setContentView(R.layout.dialog_send_message);

					TextView title = dialog.findViewById(R.id.title);
					TextView textView = dialog.findViewById(R.id.message);

					final ImageButton btnClose = dialog.findViewById(R.id.btnClose);
					// Listener codes differ per dialog. Close uses 24 here and 23 in the WhatsApp
					// dialog, and the text fields use 2 to 4 here and 0 to 1 there.
					btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 24));

					NoImeEditText txtTo = dialog.findViewById(R.id.txtTo);
					txtTo.setOnClickListener(new TextFieldClickListener
											 (fragment, txtTo, (byte) 2));

					NoImeEditText txtSubject = dialog.findViewById(R.id.txtSubject);
					TextInputLayout layout = dialog.findViewById(R.id.vwSubject);
					txtSubject.setOnClickListener(new TextFieldClickListener
												  (fragment, txtSubject, (byte) 3));

					final NoImeEditText txtMessage = dialog.findViewById(R.id.txtMessage);
					txtMessage.setOnClickListener(new TextFieldClickListener
												  (fragment, txtMessage, (byte) 4));

					Button btnSend = dialog.findViewById(R.id.button);

					// Only the email dialog shows the subject layout, although both dialogs
					// inflate the same layout.
					layout.setVisibility(View.VISIBLE);

					// The header always shows the till's name and number. Each tendered line appears
					// only for a positive value. For example, cash 100 with cards 0 shows the
					// header, the cashup line and only Tendered Cash.
					StringBuilder formatted = new StringBuilder();
					formatted.append("<b>" + rcrd.tillName + "</b><br>Till Number: <b>" + rcrd.label
									 + "</b><br>");

					// The header already ends in a br, so a record with no cashup number leaves an
					// empty line before the first tendered amount.
					if(rcrd.startTime > 0) {
						formatted.append("Cashup Number: <b>" + rcrd.startTime + "</b>");
					}

					if(rcrd.topMargin > 0) {
						formatted.append("<br>Tendered Cash: <b>"
										 + AppUtils.formatAmount(rcrd.topMargin) + "</b>");
					}

					if(rcrd.width > 0) {
						formatted.append("<br>Tendered Cards: <b>"
										 + AppUtils.formatAmount(rcrd.width) + "</b>");
					}

					if(rcrd.height > 0) {
						formatted.append("<br>Tendered Vouchers: <b>"
										 + AppUtils.formatAmount(rcrd.height) + "</b>");
					}

					if(rcrd.bottomMargin > 0) {
						formatted.append("<br>Tendered Cheques: <b>"
										 + AppUtils.formatAmount(rcrd.bottomMargin) + "</b>");
					}

					if(rcrd.scaleX > 0) {
						formatted.append("<br>Tendered Transfers: <b>"
										 + AppUtils.formatAmount(rcrd.scaleX) + "</b>");
					}

					// Only the sum is tested. Tenders of 20, -5, 0 and 0 give 15, so Tendered
					// Other still shows, while four zeros leave it out.
					double other = (rcrd.tender1Sales + rcrd.tender2Sales + rcrd.tender3Sales + rcrd.tender4Sales);

					if(other > 0) {
						formatted.append("<br>Tendered Other: <b>"
										 + AppUtils.formatAmount(other) + "</b>");
					}

					String mt = formatted.toString();

					AppDialog currentDialog = AppUtils.currentDialog;

					textView.setText(Html.fromHtml(mt, Html.FROM_HTML_MODE_LEGACY));

					textView.setVisibility(android.view.View.VISIBLE);
					txtTo.setText(branch.email);
					// With cashup 12 and label 3, the subject reads Cashup Report #12[3], with no
					// space before the bracket.
					txtSubject.setText("Cashup Report #" + rcrd.startTime + "[" + rcrd.label + "]");
					txtMessage.setText("Please find attached document.");

					// Send code 9 takes the subject field. The WhatsApp send uses code 8 and
					// passes the branch instead.
					btnSend.setOnClickListener(new JobHeaderSaveListener(fragment, txtTo,
																		 txtMessage,
																		 txtSubject, rcrd, dialog,
																		 (byte) 9));

					title.setText(Html.fromHtml("eMail <b>#" + rcrd.startTime + "</b>",
												Html.FROM_HTML_MODE_LEGACY));
					dialog.show();

				}
				catch(Exception e) {
					// The exception is neither logged nor rethrown, so the toast is the only sign
					// that the dialog did not open.
					e.fillInStackTrace();
					Toast.makeText(fragment.activity, "Unable to open the email dialog.",
								   Toast.LENGTH_LONG).show();
				} break;

			case 3:
				final Branch branch2;
				final RecordEntry rcrd2 = record;
				final TillMastersFragment fragment2 = this.fragment;

				appDialog.dismiss();

				try {

					// Uses the same lookup and failure handling as the email branch, but the
					// recipient is the branch phone.
					branch2 = fragment2.database.getBranch(rcrd2.title, rcrd2.subtitle);

					AppDialog dialog = new AppDialog(fragment2.activity, Gravity.CENTER);

					dialog.setContentView(R.layout.dialog_send_message);

					TextView title = dialog.findViewById(R.id.title);
					TextView textView = dialog.findViewById(R.id.message);

					final ImageButton btnClose = dialog.findViewById(R.id.btnClose);
					btnClose.setOnClickListener(new DialogDismissListener2(dialog, (byte) 23));

					final NoImeEditText txtTo = dialog.findViewById(R.id.txtTo);
					txtTo.setOnClickListener(new TextFieldClickListener
											 (fragment2, txtTo, (byte) 0));

					final NoImeEditText txtMessage = dialog.findViewById(R.id.txtMessage);
					txtMessage.setOnClickListener(new TextFieldClickListener
												  (fragment2, txtMessage, (byte) 1));

					final Button btnSend = dialog.findViewById(R.id.button);

					// The body is built exactly as in the email branch.
					StringBuilder formatted = new StringBuilder();
					formatted.append("<b>" + rcrd2.tillName + "</b><br>Till Number: <b>"
									 + rcrd2.label + "</b><br>");

					if(rcrd2.startTime > 0) {
						formatted.append("Cashup Number: <b>" + rcrd2.startTime + "</b>");
					}

					if(rcrd2.topMargin > 0) {
						formatted.append("<br>Tendered Cash: <b>"
										 + AppUtils.formatAmount(rcrd2.topMargin) + "</b>");
					}

					if(rcrd2.width > 0) {
						formatted.append("<br>Tendered Cards: <b>"
										 + AppUtils.formatAmount(rcrd2.width) + "</b>");
					}

					if(rcrd2.height > 0) {
						formatted.append("<br>Tendered Vouchers: <b>"
										 + AppUtils.formatAmount(rcrd2.height) + "</b>");
					}

					if(rcrd2.bottomMargin > 0) {
						formatted.append("<br>Tendered Cheques: <b>"
										 + AppUtils.formatAmount(rcrd2.bottomMargin) + "</b>");
					}

					if(rcrd2.scaleX > 0) {
						formatted.append("<br>Tendered Transfers: <b>"
										 + AppUtils.formatAmount(rcrd2.scaleX) + "</b>");
					}

					double other = (rcrd2.tender1Sales + rcrd2.tender2Sales + rcrd2.tender3Sales + rcrd2.tender4Sales);

					if(other > 0) {
						formatted.append("<br>Tendered Other: <b>"
										 + AppUtils.formatAmount(other) + "</b>");
					}

					String mt = formatted.toString();

					AppDialog currentDialog = AppUtils.currentDialog;

					textView.setText(Html.fromHtml(mt, Html.FROM_HTML_MODE_LEGACY));

					textView.setVisibility(android.view.View.VISIBLE);
					txtTo.setText(branch2.phone);
					txtMessage.setText("Please find attached document.");

					btnSend.setOnClickListener(new JobHeaderSaveListener(fragment2, txtTo,
																		 txtMessage,
																		 rcrd2, branch2, dialog,
																		 (byte) 8));

					title.setText(Html.fromHtml("WhatsApp <b>#" + rcrd2.startTime + "</b>",
												Html.FROM_HTML_MODE_LEGACY));
					dialog.show();

				}
				catch(Exception e) {
					e.fillInStackTrace();
					Toast.makeText(fragment2.activity, "Unable to open the WhatsApp dialog.",
								   Toast.LENGTH_LONG).show();
				} break;

			case 4:
				appDialog.dismiss();
				this.fragment.activity.dialogs.showStatus("Generating file...", true);

				// task is the local declared under case 1. Switch cases share one scope, and each
				// case assigns it before use.
				task = new TillMasterTask(this.fragment,
										  rec, (byte) 1);

				Single.fromCallable(task).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new FileSaveCallback2(this.fragment, appDialog,
												 (byte) 0));

				break;

			case 5:
				// Unlike the file branches, this branch keeps the menu open until the task is
				// subscribed. The result goes to TillMastersObserver with the record rather than
				// to a file callback.
				this.fragment.activity.dialogs.showStatus("Printing daily Z reading...", true);

				task = new TillMasterTask(this.fragment,
										  rec, (byte) 4);

				Single.fromCallable(task).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new TillMastersObserver(this.fragment, rec,
													   (byte) 1));
				appDialog.dismiss();
				break;

			case 6:
				appDialog.dismiss();
				this.fragment.activity.dialogs.showStatus("Generating file...", true);

				task = new TillMasterTask(this.fragment,
										  rec, (byte) 5);

				Single.fromCallable(task).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new FileSaveCallback2(this.fragment, appDialog,
												 (byte) 1));
				break;

			case 7: appDialog.dismiss();
				// Cases 7 to 9 and the default differ only in the TYPE extra: SALES, PAYOUTS,
				// PAYINS or REPORT.
				Intent intent2 = new Intent(this.fragment.activity, TillStatsActivity.class);
				intent2.putExtra("POSTILLMASTER", rec);
				intent2.putExtra("TYPE", "SALES");
				this.fragment.launcher.launch(intent2); break;

			case 8: appDialog.dismiss();
				Intent intent3 = new Intent(this.fragment.activity, TillStatsActivity.class);
				intent3.putExtra("POSTILLMASTER", rec);
				intent3.putExtra("TYPE", "PAYOUTS");
				this.fragment.launcher.launch(intent3); break;

			case 9: appDialog.dismiss();
				Intent intent4 = new Intent(this.fragment.activity, TillStatsActivity.class);
				intent4.putExtra("POSTILLMASTER", rec);
				intent4.putExtra("TYPE", "PAYINS");
				this.fragment.launcher.launch(intent4);
				break;

			case 10: appDialog.dismiss();
				// Pickups use their own activity and pass no TYPE extra.
				Intent intent5 = new Intent(this.fragment.activity, TillPickUpsActivity.class);
				intent5.putExtra("POSTILLMASTER", rec);
				this.fragment.launcher.launch(intent5); break;

			default: appDialog.dismiss();
				Intent intent6 = new Intent(this.fragment.activity, TillStatsActivity.class);
				intent6.putExtra("POSTILLMASTER", rec);
				intent6.putExtra("TYPE", "REPORT");
				// As the last branch, return has the same effect as break.
				this.fragment.launcher.launch(intent6); return;
		}
	}

	/**
	 * Sets the same fields as the first constructor, with the record placed before the dialog.
	 */
	public TillMasterActionListener(TillMastersFragment fragment, RecordEntry record,
			AppDialog appDialog, byte action) {

		this.action = action;
		this.fragment = fragment;
		this.record = record;
		this.appDialog = appDialog;
	}
}
