/*
 * Applies a row chosen from a picker list to one of three data-entry activities. onItemClick
 * branches on kind: each branch casts first to a callback owner whose target is the activity,
 * casts second to the row list, and reads the row at the clicked position. A row with a non-empty
 * code has its code and usually its description copied into the activity's jobLine, ticket or
 * task, and then the picker dialog is dismissed. A null or empty row, or an exception thrown
 * inside the try, clears the status and shows an error instead, leaving the picker open.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.solrinix.genservicedesk.view.NewJobLineActivity;
import com.solrinix.genservicedesk.view.NewTicketActivity;
import com.solrinix.genservicedesk.view.NewTimeSheetActivity;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

import org.xml.sax.InputSource;

/**
 * Shared callback implementation; {@code kind} selects which behaviour each method runs,
 * using {@code first} and {@code second} as its captured values.
 */
public final class TaggedTask implements ItemSelectListener {
    /**
     * Branch selector read on every click: 21, 22, 23 and 24 have their own cases and every other
     * value goes to the default branch, so it must match the runtime types held in first and
     * second.
     */
    public final byte kind;
    /**
     * Owner of the picker; its target field is cast to the activity that the chosen branch edits,
     * and a wrong type makes that cast throw before any dialog handling.
     */
    public final Object first;
    /**
     * Rows shown in the picker, indexed by the clicked position; elements must be LineOfBusiness
     * for kinds 21, 23 and the default branch, and CodeMaster for 22 and 24.
     */
    public final Object second;

    /**
     * The tag comes last in the arguments but is stored first; nothing is checked here, so a
     * mismatched tag only fails when a row is clicked.
     */
    public TaggedTask(Object first, Object second, byte tag) {
        this.kind = tag;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onItemClick(int position) {
        // Each branch does its casts and its list lookup before its try block, so a position
        // outside the list or a wrong element type throws out of onItemClick instead of reaching
        // showError.
        switch (this.kind) {
            case 21:
                CallbackDispatcher2 cbJob = (CallbackDispatcher2) first;
                List listJob = (List) second;
                NewJobLineActivity jobActivity = (NewJobLineActivity) cbJob.target;
                LineOfBusiness selected = (LineOfBusiness) listJob.get(position);
                try {
                    // A null code makes isEmpty throw; the catch below then shows that exception's
                    // message rather than the invalid-record text.
                    if (selected != null && !selected.code.isEmpty()) {
                        jobActivity.jobLine.billCode = selected.code;
                        jobActivity.jobLine.description = selected.description;
                        jobActivity.dialog.dismiss();
                        return;
                    }
                    // The status is cleared before the error is shown, and the picker is not
                    // dismissed, so the user can choose again.
                    jobActivity.dialogs.showStatus("", false);
                    jobActivity.dialogs.showError("Invalid Record!!");
                    return;
                } catch (Exception err) {
                    jobActivity.dialogs.showStatus("", false);
                    jobActivity.dialogs.showError(err.getMessage());
                    return;
                }
            case 22:
                EventHandler codeHandler = (EventHandler) first;
                List listCode = (List) second;
                NewTicketActivity ticketCode = (NewTicketActivity) codeHandler.target;
                CodeMaster pick = (CodeMaster) listCode.get(position);
                try {
                    if (pick == null || pick.code.isEmpty()) {
                        ticketCode.dialogs.showStatus("", false);
                        ticketCode.dialogs.showError("Invalid Record!!");
                        return;
                    }
                    // A null codeType makes the string switch throw and ends in the catch; an
                    // unlisted type sets no field but still dismisses the dialog below.
                    switch (pick.codeType) {
                        case "SVMTYP":
                            ticketCode.ticket.typeCode = pick.code;
                            ticketCode.ticket.typeName = pick.description;
                            break;
                        case "SVMLOB":
                            ticketCode.ticket.lobCode = pick.code;
                            ticketCode.ticket.lobName = pick.description;
                            break;
                        case "SVMSTS":
                            ticketCode.ticket.status = pick.code;
                            ticketCode.ticket.statusName = pick.description;
                            break;
                        // For this type only the code is stored; no display name is written.
                        case "SVMLOG":
                            ticketCode.ticket.logCode = pick.code;
                            break;
                    }
                    ticketCode.alertDialog.dismiss();
                    return;
                } catch (Exception err) {
                    ticketCode.dialogs.showStatus("", false);
                    ticketCode.dialogs.showError(err.getMessage());
                    return;
                }
            case 23:
                CallbackDispatcher5 cbTicket = (CallbackDispatcher5) first;
                List listTicket = (List) second;
                NewTicketActivity ticketLob = (NewTicketActivity) cbTicket.target;
                LineOfBusiness pickLob = (LineOfBusiness) listTicket.get(position);
                try {
                    if (pickLob == null || pickLob.code.isEmpty()) {
                        ticketLob.dialogs.showStatus("", false);
                        ticketLob.dialogs.showError("Invalid Record!!");
                        return;
                    }
                    // Both fields are written before the dismiss, so the form step that follows
                    // already sees the chosen line of business.
                    ticketLob.ticket.lobCode = pickLob.code;
                    ticketLob.ticket.lobName = pickLob.description;
                    ticketLob.alertDialog.dismiss();
                    // the form's walk goes on to the next missing field
                    ticketLob.updateFormState();
                    return;
                } catch (Exception err) {
                    ticketLob.dialogs.showStatus("", false);
                    ticketLob.dialogs.showError(err.getMessage());
                    return;
                }
            case 24:
                MultiCallbackHandler tsCode = (MultiCallbackHandler) first;
                List listTs = (List) second;
                NewTimeSheetActivity tsActivity = (NewTimeSheetActivity) tsCode.target;
                CodeMaster tsPick = (CodeMaster) listTs.get(position);
                try {
                    if (tsPick == null || tsPick.code.isEmpty()) {
                        tsActivity.dialogs.showStatus("", false);
                        tsActivity.dialogs.showError("Invalid Record!!");
                        return;
                    }
                    // Only two types are handled for timesheets; for example, a row whose codeType
                    // is SVMSTS changes nothing on task yet still closes the dialog.
                    switch (tsPick.codeType) {
                        case "SVMTYP":
                            tsActivity.task.jobType = tsPick.code;
                            tsActivity.task.jobTypeName = tsPick.description;
                            break;
                        case "SVMLOB":
                            tsActivity.task.lobCode = tsPick.code;
                            tsActivity.task.lobName = tsPick.description;
                            break;
                    }
                    tsActivity.dialog.dismiss();
                    return;
                } catch (Exception err) {
                    tsActivity.dialogs.showStatus("", false);
                    tsActivity.dialogs.showError(err.getMessage());
                    return;
                }
            // Reached for any kind outside 21 to 24, including negative values, since byte is
            // signed; unlike the other branches it needs no return, because nothing follows the
            // switch.
            default:
                CallbackDispatcher2 cb = (CallbackDispatcher2) first;
                List list = (List) second;
                NewTimeSheetActivity activity = (NewTimeSheetActivity) cb.target;
                LineOfBusiness pickItem = (LineOfBusiness) list.get(position);
                try {
                    if (pickItem == null || pickItem.code.isEmpty()) {
                        activity.dialogs.showStatus("", false);
                        activity.dialogs.showError("Invalid Record!!");
                    } else {
                        activity.task.lobCode = pickItem.code;
                        activity.task.lobName = pickItem.description;
                        activity.dialog.dismiss();
                        // refreshSummary runs only on success, after the dismiss; if it throws,
                        // the catch still shows the error even though the picker has already
                        // closed.
                        activity.refreshSummary();
                    }
                } catch (Exception ex) {
                    activity.dialogs.showStatus("", false);
                    activity.dialogs.showError(ex.getMessage());
                }
        }
    }
}
