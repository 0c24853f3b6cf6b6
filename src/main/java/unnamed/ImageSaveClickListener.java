/*
 * Handles clicks for a dialog that shows a bitmap and a description field on the ticket lines
 * screen. With rotationMode 0, 1 or 2, it rotates the bitmap by 90, 180 or 270 degrees, closes the
 * dialog and shows the rotated image again through showPhotoResultDialog with the typed
 * description. With any other mode, it saves the image as a TillRecord tied to the selected job
 * line, writes an SVMIMG audit entry, refreshes the header and closes the dialog. Failures are
 * reported through the activity's dialogs and leave the dialog open.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.Editable;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.view.TicketLinesActivity;

import java.util.Objects;

public final class ImageSaveClickListener
implements View.OnClickListener {
    /**
     * Values 0, 1 and 2 rotate and redisplay the image; any other value saves it.
     */
    public final byte rotationMode;
    public final TicketLinesActivity activity;
    public final TextInputEditText descriptionInput;
    public final Bitmap bitmap;
    public final AppDialog dialog;

    public ImageSaveClickListener(TicketLinesActivity ticketLinesActivity, TextInputEditText textInputEditText, Bitmap bitmap, AppDialog appDialog, byte mode) {
        this.rotationMode = mode;
        this.activity = ticketLinesActivity;
        this.descriptionInput = textInputEditText;
        this.bitmap = bitmap;
        this.dialog = appDialog;
    }

    public final void onClick(View view) {
        byte mode = this.rotationMode;
        Dialog dialog = this.dialog;
        Bitmap bitmap = this.bitmap;
        TextInputEditText descriptionInput = this.descriptionInput;
        TicketLinesActivity activity = this.activity;
        switch (mode) {
            default: {
                int code = TicketLinesActivity.DEFAULT_CODE;
                try {
                    Editable editable = descriptionInput.getText();
                    Objects.requireNonNull(editable);
                    String description = editable.toString();
                    // An empty description stops the save and flags the input field instead.
                    if (!description.isEmpty()) {
                        TillRecord record = new TillRecord();
                        JobLine line = activity.selectedLine;
                        // The record's name and description carry the line's company and branch
                        // codes, which also key the number request below; startTime and endTime
                        // carry the job number and task ID.
                        String name = record.name = line.companyCode;
                        String lineDescription = record.description = line.branchCode;
                        record.startTime = line.jobNumber;
                        record.endTime = line.taskId;
                        record.code = description;
                        // If the record has no ID yet, one is built by appending the next
                        // SVMFIL/SVM number to the user ID and parsing the result: user 12 with
                        // number 345 passes the string 12345 to parseLong.
                        if (record.lastModified == 0L) {
                            String number = activity.database.nextNumber(name, lineDescription, "SVMFIL", "SVM");
                            if (!number.isEmpty()) {
                                record.lastModified = AppUtils.parseLong(activity.preferences.userId + number);
                            }
                        }
                        // An ID of 0 means either no number was issued or the parse gave 0;
                        // nothing is saved and the dialog stays open.
                        if (record.lastModified == 0L) {
                            activity.dialogs.showError("Whoops, Failed to generate File ID");
                            break;
                        }
                        record.payload = AppUtils.bitmapToBytes(bitmap);
                        record.reference = "png";
                        // sequence holds the bitmap's allocated in-memory byte size, not the
                        // length of the PNG payload.
                        record.sequence = bitmap.getAllocationByteCount();
                        // Only a successful save writes the audit entry, updates the header, calls
                        // runInBackground and closes the dialog; a failed save shows an error and
                        // keeps the dialog open.
                        if (activity.lineActions.saveRecord(record)) {
                            HubDatabase database = activity.database;
                            JobLine selectedLine = activity.selectedLine;
                            // PARAM_1 carries the new file ID: MainActivity's SVMIMG trigger looks the
                            // picture up by it.
                            database.insertAuditLog(selectedLine.companyCode, selectedLine.branchCode, "SVMIMG", "UPDATE", "", "" + activity.selectedLine.jobNumber, "", "", "", "" + record.lastModified, "" + activity.selectedLine.taskId);
                            activity.updateHeader();
                            activity.runInBackground();
                            dialog.dismiss();
                            break;
                        }
                        activity.dialogs.showError("Sorry, Failed to save image");
                        break;
                    }
                    descriptionInput.setError("Please Enter File Description");
                }
                catch (Exception exception) {
                    activity.dialogs.showError(exception.getMessage());
                }
                break;
            }
            case 2: {
                int code = TicketLinesActivity.DEFAULT_CODE;
                try {
                    Editable editable = descriptionInput.getText();
                    Objects.requireNonNull(editable);
                    String description = editable.toString();
                    // Cases 2, 1 and 0 differ only in the angle; the break inside both try and
                    // catch keeps control from falling into the next case.
                    Bitmap rotated = AppUtils.rotateBitmap(bitmap, 270.0f);
                    dialog.dismiss();
                    activity.showPhotoResultDialog(rotated, description);
                    break;
                }
                catch (Exception exception) {
                    activity.dialogs.showError(exception.getMessage());
                    break;
                }
            }
            case 1: {
                int code = TicketLinesActivity.DEFAULT_CODE;
                try {
                    Editable editable = descriptionInput.getText();
                    Objects.requireNonNull(editable);
                    String description = editable.toString();
                    Bitmap rotated = AppUtils.rotateBitmap(bitmap, 180.0f);
                    dialog.dismiss();
                    activity.showPhotoResultDialog(rotated, description);
                    break;
                }
                catch (Exception exception) {
                    activity.dialogs.showError(exception.getMessage());
                    break;
                }
            }
            case 0: {
                int code = TicketLinesActivity.DEFAULT_CODE;
                try {
                    Editable editable = descriptionInput.getText();
                    Objects.requireNonNull(editable);
                    String description = editable.toString();
                    Bitmap rotated = AppUtils.rotateBitmap(bitmap, 90.0f);
                    dialog.dismiss();
                    activity.showPhotoResultDialog(rotated, description);
                }
                catch (Exception exception) {
                    activity.dialogs.showError(exception.getMessage());
                }
            }
        }
    }
}
