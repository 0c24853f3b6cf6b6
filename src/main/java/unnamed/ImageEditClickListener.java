/*
 * Handles the buttons of an image-editing dialog on JobLineImagesActivity. Actions 0, 1 and 2
 * rotate the bitmap by 90, 180 and 270 degrees, close this dialog and reopen the image dialog with
 * the rotated picture and the description typed so far. Any other action saves the image. It needs
 * a non-empty description and fills a TillRecord from the activity's job line. It then makes a
 * file ID from the server user ID and a database sequence, saves the record through pageInfo, logs
 * an audit entry and refreshes the activity. Errors from any step are shown through the activity's
 * dialogs.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.Editable;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.view.JobLineImagesActivity;

import java.util.Objects;

public final class ImageEditClickListener implements View.OnClickListener {
    public final byte action;
    public final TextInputEditText text;
    public final Bitmap bitmap;
    public final AppDialog dialog;
    public final JobLineImagesActivity activity;

    public ImageEditClickListener(JobLineImagesActivity activity, TextInputEditText text, Bitmap bitmap,
        AppDialog appDialog, byte action) {
        this.action = action;
        this.activity = activity;
        this.text = text;
        this.bitmap = bitmap;
        dialog = appDialog;
    }

    @Override
    public final void onClick(View view) {
        // Rotation is applied to the bitmap this listener was built with, and the rotated result
        // is what showImageDialog receives.
        switch (action) {
            case 0:
                try {
                    // requireNonNull throws when the field has no Editable, and the catch below
                    // shows that as an error message.
                    String description = Objects.requireNonNull(this.text.getText()).toString();
                    Bitmap bitmap = AppUtils.rotateBitmap(this.bitmap, 90.0F);
                    // This dialog is dismissed before the next one is shown, and the typed
                    // description is carried into it.
                    dialog.dismiss();
                    this.activity.showImageDialog(bitmap, description);
                } catch (Exception exception) {
                    this.activity.dialogs.showError(exception.getMessage());
                }
                return;
            case 1:
                try {
                    String description = Objects.requireNonNull(this.text.getText()).toString();
                    Bitmap bitmap1 = AppUtils.rotateBitmap(this.bitmap, 180.0F);
                    dialog.dismiss();
                    this.activity.showImageDialog(bitmap1, description);
                } catch (Exception exception) {
                    this.activity.dialogs.showError(exception.getMessage());
                }
                return;
            case 2:
                try {
                    String description = Objects.requireNonNull(this.text.getText()).toString();
                    Bitmap bitmap2 = AppUtils.rotateBitmap(this.bitmap, 270.0F);
                    dialog.dismiss();
                    this.activity.showImageDialog(bitmap2, description);
                } catch (Exception exception) {
                    this.activity.dialogs.showError(exception.getMessage());
                }
                return;
            default:
                try {
                    String imgDescr = Objects.requireNonNull(this.text.getText()).toString();
                    // An empty description stops the save and puts an error on the text field,
                    // leaving the dialog open.
                    if (!imgDescr.isEmpty()) {
                        // The record's generic fields hold the image: name and description take
                        // the company and branch codes, startTime and endTime the job number and
                        // task ID, and code the user's description.
                        TillRecord img = new TillRecord();
                        img.name = this.activity.jobLine.companyCode;
                        img.description = this.activity.jobLine.branchCode;
                        img.startTime = this.activity.jobLine.jobNumber;
                        img.endTime = this.activity.jobLine.taskId;
                        img.code = imgDescr;

                        // A lastModified of 0 means no file ID yet. The ID is the server user ID
                        // text followed by the next SVMFIL sequence value, parsed as a long, so
                        // user "12" and sequence "0045" give "120045".
                        if (img.lastModified == 0L) {
                            String pk = this.activity.db.nextSequenceValue(this.activity.jobLine.companyCode,
                                this.activity.jobLine.branchCode, "SVMFIL", "SVM");

                            // An empty sequence value leaves the ID at 0, which the check below
                            // reports as a failure without saving.
                            if (!pk.isEmpty()) {
                                img.lastModified = AppUtils.parseLong(this.activity.serverConfig.userId + pk);
                            }
                        }
                        if (img.lastModified == 0L) {
                            this.activity.dialogs.showError("Whoops, Failed to generate File ID");

                        } else {
                            img.payload = AppUtils.bitmapToBytes(this.bitmap);
                            img.reference = "png";
                            // sequence records the bitmap's allocated byte count, not the length
                            // of the encoded payload.
                            img.sequence = this.bitmap.getAllocationByteCount();

                            // The audit log, header refresh, background run and dismissal all
                            // happen only when saveRecord reports success; on failure the dialog
                            // stays open with an error shown.
                            if (this.activity.pageInfo.saveRecord(img)) {
                                // The audit row for SVMIMG is keyed by job number, with the new
                                // file ID and the task ID passed as strings.
                                this.activity.db.insertAuditLog(this.activity.jobLine.companyCode,
                                    this.activity.jobLine.branchCode, "SVMIMG", "UPDATE", "",
                                    this.activity.jobLine.jobNumber + "",
                                    "", "", "", img.lastModified + "", img.endTime + "");
                                this.activity.refreshHeader();
                                this.activity.runInBackground();
                                dialog.dismiss();
                            } else {
                                this.activity.dialogs.showError("Sorry, Failed to save image");
                            }
                        }
                    } else {
                        this.text.setError("Please Enter File Description");
                    }
                } catch (Exception exception) {
                    this.activity.dialogs.showError(exception.getMessage());
                }
                return;
        }
    }
}
