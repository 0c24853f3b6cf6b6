/*
 * Runs one of several UI callbacks, picked by the kind byte given at construction, with three
 * untyped argument slots whose meaning each kind defines by its casts. As an item-select listener
 * it either applies a chosen line of business to a job and saves it through the owning activity,
 * or sets a category on a new timesheet task. As an RxJava consumer it either shows a message
 * dialog for a diary entry or appends a sync trigger status to a ticket line's description as
 * HTML. Arguments that don't match the kind's casts fail with ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.solrinix.genservicedesk.MainActivity;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.NewTimeSheetActivity;
import com.solrinix.genservicedesk.view.TaskSheetActivity;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One class serves both callback types, so the same kind value means different things depending on
 * which method the caller invokes.
 */
public final class TaskRunner3 implements
        io.reactivex.rxjava3.functions.Consumer,
        ItemSelectListener {
    /**
     * onItemClick handles 5, 9 and everything else; accept handles 2 and everything else, so for
     * example kind 5 passed to accept takes the ticket-status branch.
     */
    public final byte kind;
    /**
     * The constructor takes the slots in first, second, third order even though the fields are
     * declared first, third, second.
     */
    public final Object firstArg;
    public final Object thirdArg;
    public final Object secondArg;

    @Override
    public void onItemClick(int position) {
        switch (kind) {
            case 5: {
                JobDialogHandler jobDialogHandler = (JobDialogHandler) firstArg;
                List listItems = (List) secondArg;
				Job newTimeSheet = (Job) thirdArg;
				MainActivity mainActivity = jobDialogHandler.activity;
				
				// The list lookup and cast run before the try, so an out-of-range position or a
				// wrong element type propagates out of onItemClick instead of reaching the error
				// dialog.
				LineOfBusiness lineOfBusiness = (LineOfBusiness) listItems.get(position);				
				try
				{
					// A null record or empty code is rejected with an error; a null code throws
					// inside the try and is reported through the catch instead.
					if (lineOfBusiness==null || lineOfBusiness.code.isEmpty())
					{
						mainActivity.dialogs.showStatus("", false);
						mainActivity.dialogs.showError("Invalid Record!!");
						return;
					}	
					newTimeSheet.lobCode = lineOfBusiness.code;
					newTimeSheet.lobName = lineOfBusiness.description;
					// The status is shown before loading, and the info dialog is dismissed only if
					// loadJobDetails returns normally; on an exception the status is cleared, the
					// error shown and the dialog left open.
					mainActivity.dialogs.showStatus("Saving....", true);
					mainActivity.loadJobDetails(newTimeSheet, "Task's Line Of Business Saved!!");
					mainActivity.infoDialog.dismiss();
				}
				catch (Exception ex)
				{
					mainActivity.dialogs.showStatus("", false);
					mainActivity.dialogs.showError(ex.getMessage());
				}                
                break;
            }
            case 9:{

                ResultHandler resultHandler = (ResultHandler) firstArg;
                List listItems = (List) secondArg;
				final AppDialog AppDialog = (AppDialog) thirdArg;
				final NewTimeSheetActivity wnd = (NewTimeSheetActivity) resultHandler.target;				
				BusinessLineCategory category = (BusinessLineCategory) listItems.get(position);				
				try
				{
					// Unlike the line-of-business branches, an invalid category returns silently
					// and leaves the picker open without an error.
					if (category==null || category.code.isEmpty())
					{
						return;
					}	
                    wnd.task.categoryCode = category.code;
                    // The category name goes to categoryName (shown and saved); the code goes to
                    // categoryCode.
                    wnd.task.categoryName=  category.description;
                    // Dismissal comes after both category fields are written, so a failure in
                    // between keeps the dialog up with the error shown.
                    AppDialog.dismiss();
				}
				catch (Exception ex)
				{
					wnd.dialogs.showStatus("", false);
					wnd.dialogs.showError(ex.getMessage());
				}
                break;
            }
            default: {
                TaskDialogHandler taskSheetHolder = (TaskDialogHandler) firstArg;
                List listItems = (List) secondArg;
				final Job3 newTimeSheet = (Job3) thirdArg;
				final TaskSheetActivity wnd = taskSheetHolder.activity;
				
				LineOfBusiness lineOfBusiness = (LineOfBusiness) listItems.get(position);				
				try
				{
					if (lineOfBusiness==null || lineOfBusiness.code.isEmpty())
					{
						wnd.dialogs.showStatus("", false);
						wnd.dialogs.showError("Invalid Record!!");
						return;
					}	
                    newTimeSheet.lobCode = lineOfBusiness.code;
                    newTimeSheet.lobName = lineOfBusiness.description;
					wnd.dialogs.showStatus("Saving....", true);
					// saveTask runs before the dialog is dismissed, so a thrown exception leaves
					// the dialog open and clears the saving status in the catch.
					wnd.saveTask(newTimeSheet, "Task's Line Of Business Saved!!");
					wnd.dialog.dismiss();
				}
				catch (Exception ex)
				{
					wnd.dialogs.showStatus("", false);
					wnd.dialogs.showError(ex.getMessage());
				}
			}break;
        }
        
    }

    @Override
    public void accept(Object object) {
        switch (kind) {
            case 2: {
                DialogHost dialogUtils = (DialogHost) firstArg;
                DiaryEntry diaryEntry = (DiaryEntry) secondArg;
                ActivityHolder2 appWorker = (ActivityHolder2) thirdArg;

                String serverBackend = (String) object;	
                TypedDelegate speechManager = dialogUtils.speechHelper;
                Activity activity = dialogUtils.activity;
                try {
                    // Speech support is set up lazily, whenever either of its two parts is still
                    // null.
                    if (speechManager.secondary == null || speechManager.primary == null) {
                        speechManager.initSpeech(activity);
                    }

                    // A visible loader is closed first so it doesn't stay under the message
                    // dialog.
                    Dialog dialog =  dialogUtils.loaderDialog;
                    if (dialog != null && dialog.isShowing()) {
                    	dialog.dismiss();
                    }
                    final AppDialog infoDialog;
                    // The progress dialog is created once and reused; setContentView runs on every
                    // call, so views are looked up and listeners bound again each time.
                    if (dialogUtils.progressDialog == null) {
                    	dialogUtils.progressDialog = new AppDialog(activity, 17);

                    }
                    dialogUtils.progressDialog.setContentView(R.layout.dialog_icon_button1);

                    infoDialog = dialogUtils.progressDialog;

                    TextView lblTitle = infoDialog.findViewById(R.id.title);
                    TextView lblMessage = infoDialog.findViewById(R.id.message);
                    ImageView imageView = infoDialog.findViewById(R.id.imgMain);
                    ImageButton btnClose = infoDialog.findViewById(R.id.btnClose);
                    Button button = infoDialog.findViewById(R.id.btnYes);
                    ImageButton btnSpeech = infoDialog.findViewById(R.id.btnSpeak);

                    btnClose.setOnClickListener(new DialogButtonListener(dialogUtils, (byte) 6));

                    button.setText("[Ok]");

                    imageView.setImageDrawable(AppUtils.loadDrawable(activity, R.drawable.authorisation));
                    button.setOnClickListener(new DialogButtonListener(dialogUtils, (byte) 7));
                    // The message is rendered as HTML, while the title is the diary entry's
                    // notepad text after cleaning.
                    lblMessage.setText(AppUtils.fromHtml(serverBackend));
                    lblTitle.setText(AppUtils.cleanText(diaryEntry.notepad));

                    // The speech button receives the raw message string, not the rendered HTML
                    // text.
                    btnSpeech.setOnClickListener(new ClickHandler3(dialogUtils, serverBackend, (byte) 9));

                    // Without a network the dialog is prepared but neither shown nor given the
                    // dismiss listener.
                    if (AppUtils.isNetworkAvailable(infoDialog.getContext())) {
                        infoDialog.setOnDismissListener(new DismissListener(appWorker, (byte) 2));
                        infoDialog.show();
                    }
                } catch (Throwable exception) {
                    // Throwable is caught, so errors as well as exceptions end up as a long toast
                    // with their message.
                    Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_LONG).show();
                }
            }break;
            default:{
                TicketLinesAdapter jobDetailsAdapter = (TicketLinesAdapter) firstArg;
                String text = (String) secondArg;
                AnimatedViewHolder animatedViewHolder = (AnimatedViewHolder) thirdArg;
                SyncRequest syncRequest = (SyncRequest) object;
                // Status lines are appended as HTML after the existing text from the second slot.
                StringBuilder stringBuilder = new StringBuilder(text);
                Context context = jobDetailsAdapter.context ;
                // A null request or null status leaves the description as the original text.
                if (syncRequest != null && syncRequest.status != null) {
                    // Codes are matched after uppercasing in the root locale, while the default
                    // branch shows the status as received; for example "7" is shown in red as "7".
                    String statusCode = syncRequest.status.toUpperCase(Locale.ROOT);
                    switch (statusCode) {
                        case "0":{
                            stringBuilder.append("<br/>Trigger Status: <b><font color='")
                                    .append(AppUtils.getColor(context, R.color.colorAccentDark))
                                    .append("'>")
                                    .append("Pending Trigger")
                                    .append("</font></b>");
                        }break;
                        case "2":{
                            stringBuilder.append("<br/>Trigger Status: <b><font color='")
                                    .append(AppUtils.getColor(context, R.color.colorRed))
                                    .append("'>")
                                    .append("Failed Syntax Trigger")
                                    .append("</font></b>");
                        }break;
                        case "5":{
                            stringBuilder.append("<br/>Trigger Status: <b><font color='")
                                    .append(AppUtils.getColor(context, R.color.colorRed))
                                    .append("'>")
                                    .append("Failed Trigger")
                                    .append("</font></b>");
                        }break;
                        case "9":{
                            stringBuilder.append("<br/>Trigger Status: <b><font color='")
                                    .append(AppUtils.getColor(context, R.color.colorGreenDark))
                                    .append("'>")
                                    .append("Success")
                                    .append("</font></b>");
                        }break;
                        default:{
                            stringBuilder.append("<br/>Trigger Status: <b><font color='")
                                    .append(AppUtils.getColor(context, R.color.colorRed))
                                    .append("'>")
                                    .append(syncRequest.status)
                                    .append("</font></b>");
                        }
                    }
                    // A result line is added only for non-empty messages on non-success codes; for
                    // example status "5" with message "timeout" gives a red "Failed Trigger" plus
                    // "Trigger Res.: timeout", while "9" shows only the green "Success".
                    if (!syncRequest.resultMessage.isEmpty() && !statusCode.equals("9")) {
                        stringBuilder.append("<br/>Trigger Res.: <b><font color='")
                                .append(AppUtils.getColor(context, R.color.colorAccentDark))
                                .append("'>")
                                .append(syncRequest.resultMessage)
                                .append("</font></b>");
                    }
                }
                TextView descField = animatedViewHolder.description;
                // Legacy HTML mode interprets the br and font tags built above, so the colours and
                // line breaks appear in the view.
                descField.setText(Html.fromHtml(stringBuilder.toString(), Html.FROM_HTML_MODE_LEGACY));
            }break;
        }
    }

    public TaskRunner3(Object firstArg, Object secondArg, Object thirdArg, byte kind) {
        // The constructor stores its arguments without checks; correct types for the chosen kind
        // are the caller's duty.
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }
	
}
