package unnamed;

import android.content.Intent;
import android.view.View;

import com.solrinix.genservicedesk.view.JobLineImagesActivity;

/**
 * The buttons of JobLineImagesActivity's file dialog: 0 (Download) asks where to save the file and
 * FileSaveCallback writes it there; 1 (Delete) removes the file from the device and queues the
 * SVMIMG DELETE trigger that MainActivity sends to the server.
 */
public final class FileActionClickListener implements View.OnClickListener {
    public final JobLineImagesActivity activity;
    public final AppDialog dialog;
    public final TillRecord file;
    public final byte kind;

    public FileActionClickListener(JobLineImagesActivity activity, AppDialog dialog, TillRecord file, byte kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.file = file;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (kind == 0) {
            activity.selectedFile = file;
            String type = file.reference.startsWith(".") ? file.reference.substring(1) : file.reference;
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(type.equalsIgnoreCase("pdf") ? "application/pdf" : type.equalsIgnoreCase("png") ? "image/png" : "*/*");
            intent.putExtra(Intent.EXTRA_TITLE, (file.code.isEmpty() ? String.valueOf(file.lastModified) : file.code) + "." + type);
            activity.filePickerLauncher.launch(intent);
            return;
        }
        activity.pageInfo.deleteImage(file.lastModified, file.name, file.description);
        activity.db.insertAuditLog(file.name, file.description, "SVMIMG", "DELETE", "", String.valueOf(file.startTime),
                "", "", "", String.valueOf(file.lastModified), "");
        activity.runInBackground();
        activity.loadRecords(activity.currentPage, false);
    }
}
