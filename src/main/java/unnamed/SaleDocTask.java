package unnamed;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.solrinix.genservicedesk.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * Completes a job in the background (MainActivity.completeJob): keeps the customer's signature as
 * a JPEG under the images folder with the signatory's name on the job, saves the job header (named
 * Completed, with the date and time it was completed) with a sync record, and builds the job's
 * sales order. The answer is the sales order's result (0: status, 1: message).
 */
public final class SaleDocTask implements Callable<SparseArray> {
    public final MainActivity activity;
    public final Bitmap signature;
    public final Job job;
    public final String signatory;
    public final byte kind;

    public SaleDocTask(MainActivity activity, Bitmap signature, Job job, String signatory, byte kind) {
        this.activity = activity;
        this.signature = signature;
        this.job = job;
        this.signatory = signatory;
        this.kind = kind;
    }

    @Override
    public SparseArray call() throws Exception {
        if (signature != null) {
            File dir = AppGlobals.imagesDir != null ? AppGlobals.imagesDir : activity.getFilesDir();
            File file = new File(dir, "SIGN_" + job.jobNo + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                signature.compress(Bitmap.CompressFormat.JPEG, 60, out);
            }
            job.signature = file.getAbsolutePath();
        }
        if (signatory != null && !signatory.isEmpty()) {
            job.contactName = signatory;
        }
        // completed now: the card and My Completed Jobs read its name, the server its date and time
        java.util.Date now = new java.util.Date();
        job.statusName = "Completed";
        job.dateComplete = AppGlobals.dateFormat.format(now);
        job.timeComplete = AppGlobals.timeFormat.format(now);
        if (!activity.database.saveJobHeader(job)) {
            return ResultFactory.create("E-0006", 0, 1, "Whoops, Failed to save Job Header");
        }
        activity.database.insertAuditLog(job.company, job.branch, "SVMJOB", "UPDATE", "",
                job.jobNo + "", "", "", "", job.jobNo + "", "");
        return activity.createSalesOrder(job);
    }
}
