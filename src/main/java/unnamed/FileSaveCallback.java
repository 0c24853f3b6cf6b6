/*
 * Handles results returned to JobLineImagesActivity and its pull-to-refresh gesture. With kind 27
 * a result is a camera capture passed to the activity's image dialog; any other kind treats it as
 * a document the user picked, and the activity's selectedFile payload is copied into it. A refresh
 * stops the spinner and reloads the activity's current page.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrinix.genservicedesk.view.JobLineImagesActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

public final class FileSaveCallback implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {

    public final JobLineImagesActivity activity;
    /** 0: the file picker's save target; 27: the camera's picture (system capture or Camera2Activity). */
    public final byte kind;

    public FileSaveCallback(JobLineImagesActivity activity) {
        this.activity = activity;
        this.kind = 0;
    }

    public FileSaveCallback(JobLineImagesActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** The camera's answer: the picture ("data" bitmap or the FILE_IMAGE file) goes to the save dialog, a Status "1" shows its MSG. */
    private void onPicture(ActivityResult outcome) {
        Intent intent = outcome.getData();
        // A non-OK result, a missing intent or an intent without extras ends here with nothing
        // shown.
        if (outcome.getResultCode() != Activity.RESULT_OK || intent == null || intent.getExtras() == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        // FILE_IMAGE is checked first, so when both it and "data" are present the file is used.
        if (extras.containsKey("FILE_IMAGE")) {
            File file = (File) extras.get("FILE_IMAGE");
            activity.showImageDialog(BitmapFactory.decodeFile(file.getAbsolutePath()), "");
        } else if (extras.get("data") instanceof Bitmap) {
            activity.showImageDialog((Bitmap) extras.get("data"), "");
        } else if ("1".equals(extras.getString("Status"))) {
            activity.dialogs.showError(extras.getString("MSG"));
        }
    }

    @Override
    public void onRefresh() {
        int i = JobLineImagesActivity.DEFAULT_FLAGS;
        JobLineImagesActivity activity = this.activity;
        activity.swipeRefresh.setRefreshing(false);
        activity.loadRecords(activity.currentPage, false);
    }

    /** Writes the selected file's bytes to the document chosen by the user. */
    @Override
    public void onActivityResult(Object result) {
        Intent intent;
        Uri data;
        JobLineImagesActivity activity = this.activity;
        ActivityResult outcome = (ActivityResult) result;
        // Kind 27 branches off before the save checks, so camera results never reach the
        // file-writing code.
        if (this.kind == 27) {
            onPicture(outcome);
            return;
        }
        int i = JobLineImagesActivity.DEFAULT_FLAGS;
        if (outcome.getResultCode() != Activity.RESULT_OK || (intent = outcome.getData()) == null || (data = intent.getData()) == null) {
            return;
        }
        try {
            if (activity.selectedFile == null) {
                activity.dialogs.showError("Please select valid file");
                return;
            }
            // The payload is copied in 8192-byte chunks until read returns -1; an empty payload
            // writes nothing but still shows the success toast.
            InputStream inputStream = new ByteArrayInputStream(activity.selectedFile.payload);
            // try-with-resources closes the stream after the copy; failures while opening or
            // writing are shown to the user but never reach ErrorLogger, which only the outer
            // catch calls.
            try (OutputStream outputStream = activity.getContentResolver().openOutputStream(data)) {
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    // A null stream from the resolver becomes a NullPointerException here, which
                    // the inner catch reports.
                    Objects.requireNonNull(outputStream);
                    outputStream.write(buffer, 0, read);
                }
                Toast.makeText(activity, "File saved successfully!", Toast.LENGTH_SHORT).show();
            } catch (Exception e2) {
                activity.dialogs.showError(e2.getMessage());
            }
        } catch (Exception e3) {
            ErrorLogger.logError(new StringBuilder(e3.getClass().getSimpleName()), ": ", e3, "DESK", e3);
            activity.dialogs.showError(e3.getMessage());
        }
    }
}
