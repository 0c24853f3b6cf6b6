package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrinix.genservicedesk.view.JobLineImagesActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

public final class FileSaveCallback implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {

    public final JobLineImagesActivity activity;

    public FileSaveCallback(JobLineImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        int i = JobLineImagesActivity.DEFAULT_FLAGS;
        JobLineImagesActivity activity = this.activity;
        activity.swipeRefresh.setRefreshing(false);
        activity.loadImages(activity.currentJobLine, false);
    }

    /** Writes the selected file's bytes to the document chosen by the user. */
    @Override
    public void onActivityResult(Object result) {
        Intent intent;
        Uri data;
        JobLineImagesActivity activity = this.activity;
        ActivityResult outcome = (ActivityResult) result;
        int i = JobLineImagesActivity.DEFAULT_FLAGS;
        // -1 is Activity.RESULT_OK. A cancelled picker, or a result without a target Uri, returns
        // silently with no message.
        if (outcome.getResultCode() != -1 || (intent = outcome.getData()) == null || (data = intent.getData()) == null) {
            return;
        }
        try {
            if (activity.selectedFile == null) {
                activity.dialogs.showError("Please select valid file");
                return;
            }
            InputStream inputStream = new ByteArrayInputStream(activity.selectedFile.fileBytes);
            // try-with-resources closes the output stream even when a write throws. The inner
            // catch then shows the error message.
            try (OutputStream outputStream = activity.getContentResolver().openOutputStream(data)) {
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = inputStream.read(buffer);
                    // read returns -1 once the in-memory bytes are used up. Data is copied in
                    // chunks of at most 8192 bytes.
                    if (read <= 0) {
                        break;
                    }
                    // openOutputStream may return null. This turns that into an exception, which
                    // the inner catch reports.
                    Objects.requireNonNull(outputStream);
                    outputStream.write(buffer, 0, read);
                }
                Toast.makeText(activity, "File saved successfully!", 0).show();
            } catch (Exception e2) {
                activity.dialogs.showError(e2.getMessage());
            }
        } catch (Exception e3) {
            ErrorLogger.logError(new StringBuilder(e3.getClass().getSimpleName()), ": ", e3, "DESK", e3);
            activity.dialogs.showError(e3.getMessage());
        }
    }
}
