/*
 * Runs one of several background jobs as a Callable, chosen by the kind byte and the shortForm
 * flag. Each constructor stores its arguments in the four shared Object fields, and call casts
 * them back according to kind, so a caller must pass them in the order that branch expects. Kind 1
 * acts on the selected printer type, kind 0 completes a service job and any other kind sends an
 * HTTP request with retries and returns the Response. Most other answers are a SparseArray with a
 * status at key 0, "0" on success, and a message at key 1.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.solrinix.genservicedesk.MainActivity;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import za.co.melsania.genesissystems.views.ui.printersettings.PrinterSettingsFragment;

public final class PrinterTask implements Callable {
    /**
     * Selects the branch of call; in the short form the same numbers mean different work, which
     * shortForm tells apart.
     */
    public final byte kind;
    public final Object owner;
    public final Object input;
    public final Object subject;
    public final Object argument;

    /**
     * Printer form: kind is fixed at 1, and the fragment, config, loader and bitmap go into owner,
     * subject, argument and input, the slots case 1 reads them from.
     */
    public PrinterTask(PrinterSettingsFragment printerSettingsFragment, PrinterConfig printerConfig, ActivityLoader activityLoader, Bitmap bitmap) {
        this.kind = (byte)1;
        this.owner = printerSettingsFragment;
        this.subject = printerConfig;
        this.argument = activityLoader;
        this.input = bitmap;
    }

    @Override
    public final Object call() throws IOException {
        // Checked before the switch because short-form kind 1 would otherwise be taken for the
        // printer branch, and any other short-form kind for the HTTP branch.
        if (this.shortForm) {
            return callShortForm();
        }
        byte by = this.kind;
        int n = 0;
        Object object = this.argument;
        Object object2 = this.subject;
        Object object3 = this.input;
        Object object4 = this.owner;
        switch (by) {
            // Listed first but still the fallback: every kind other than 0 and 1 reaches this HTTP
            // branch.
            default: {
                ApiClient apiClient = (ApiClient)object4;
                OkHttpClient httpClient = (OkHttpClient)object3;
                Request serviceHolder = (Request)object2;
                String key = (String)object;
                // Retries gateway/server errors and unknown hosts with a capped exponential backoff
                while (true) {
                    // n counts finished attempts and next numbers this one; the counter is shared
                    // by server errors and unknown-host failures, so both draw on the same
                    // backoff.
                    int next = n + 1;
                    Call apiCall = httpClient.newCall(serviceHolder);
                    // Each attempt's Call is put under the same key before execute blocks on it.
                    apiClient.inFlight.put(key, apiCall);
                    try {
                        Response response = apiCall.execute();
                        int code = response.code();
                        // Any status other than 500, 502, 503 or 504 returns at once, and the
                        // fifth attempt (next = 5) returns even a server error, so the caller
                        // receives that Response and must close it.
                        if (code != 500 && code != 502 && code != 503 && code != 504 || next >= 5) {
                            return response;
                        }
                        // Closed before retrying so the discarded response releases its body and
                        // connection.
                        response.close();
                        try {
                            // Delay doubles from 2000 ms: n = 0, 1, 2, 3 sleep 2, 4, 8 and 16
                            // seconds, so within five attempts neither the 30000 ms cap nor the
                            // shift limit of 10 is reached.
                            Thread.sleep(Math.min((1L << Math.min(n, 10)) * 2000L, 30000L));
                        } catch (InterruptedException interruptedException) {
                            // Restores the interrupt flag before giving up, so callers further up
                            // can still see the interruption.
                            Thread.currentThread().interrupt();
                            throw new IOException("Interrupted during 500 retry");
                        }
                    } catch (UnknownHostException unknownHostException) {
                        // From a fresh start unknown hosts get three attempts: the first two
                        // failures sleep 2 and 4 seconds, the third rethrows; other IOExceptions
                        // from execute are not caught and end the loop at once.
                        if (next >= 3) {
                            throw unknownHostException;
                        }
                        try {
                            Thread.sleep(Math.min((1L << Math.min(n, 10)) * 2000L, 30000L));
                        } catch (InterruptedException interruptedException) {
                            Thread.currentThread().interrupt();
                            throw unknownHostException;
                        }
                    }
                    n = next;
                }
            }
            case 1: {
                PrinterSettingsFragment printerSettingsFragment = (PrinterSettingsFragment)object4;
                PrinterConfig printerConfig = (PrinterConfig)object2;
                ActivityLoader activityLoader = (ActivityLoader)object;
                Bitmap bitmap = (Bitmap)object3;
                SparseArray sparseArray = new SparseArray();
                try {
                    Intent intent;
                    // Switching on a null user throws NullPointerException, which the catch below
                    // turns into an error entry.
                    switch (printerConfig.user) {
                        case "A4": {
                            // A4 only launches a chooser for any file type through the fragment's
                            // launcher and reports Ready without printing here.
                            intent = new Intent().setType("*/*").setAction("android.intent.action.GET_CONTENT");
                            printerSettingsFragment.activityLauncher.launch(Intent.createChooser((Intent)intent, (CharSequence)"Select a file"));
                            sparseArray.put(0, (Object)"0");
                            sparseArray.put(1, (Object)"Ready");
                            return sparseArray;
                        }
                        case "NET": {
                            // NET passes the config's password and domain fields with the bitmap
                            // to printToNetwork and returns its answer as is.
                            return activityLoader.printToNetwork(printerConfig.password, printerConfig.domain, bitmap);
                        }
                        case "AP80": {
                            // AP80, SERIAL, SERVICE, USB and BT break out of the switch and report
                            // "0" and Ready without printing anything in this method.
                            break;
                        }
                        case "SUNMI": {
                            return activityLoader.printToSunmi();
                        }
                        case "WEB": {
                            return activityLoader.printToWeb();
                        }
                        case "SERIAL": {
                            break;
                        }
                        case "SERVICE": {
                            break;
                        }
                        case "USB": {
                            break;
                        }
                        case "BT": {
                            break;
                        }
                        default: {
                            // An unrecognised type returns the empty SparseArray, with no status
                            // at key 0.
                            return sparseArray;
                        }
                    }
                    sparseArray.put(0, (Object)"0");
                    sparseArray.put(1, (Object)"Ready");
                    return sparseArray;
                }
                catch (Exception exception) {
                    // Failures are written into the same SparseArray by ErrorLogger.putError and
                    // returned rather than thrown.
                    ErrorLogger.putError(exception, sparseArray, 0, "1", 1);
                    return sparseArray;
                }
            }
            case 0: {
                MainActivity mainActivity = (MainActivity)object4;
                Bitmap bitmap = (Bitmap)object3;
                Job job = (Job)object2;
                String comment = (String)object;
                SparseArray sparseArray = new SparseArray();
                int mode = MainActivity.DEFAULT_MODE;
                try {
                    // Without a bitmap no signature is stored and the job line is written straight
                    // away.
                    if (bitmap != null) {
                        // Store the signature image before the job is completed
                        TillRecord tillRecord = new TillRecord();
                        tillRecord.name = job.company;
                        tillRecord.description = job.branch;
                        tillRecord.startTime = job.jobNo;
                        tillRecord.endTime = -1L;
                        tillRecord.code = "Signature";
                        // A file ID joins userId and the next sequence value as text and passes it
                        // to AppUtils.parseLong, e.g. userId 12 and sequence "345" give "12345";
                        // an empty sequence leaves 0 and the method stops with an error.
                        if (tillRecord.lastModified == 0L) {
                            String sequence = mainActivity.database.nextSequenceValue(tillRecord.name, tillRecord.description, "", "");
                            if (!sequence.isEmpty()) {
                                tillRecord.lastModified = AppUtils.parseLong(mainActivity.sessionInfo.userId + sequence);
                            }
                        }
                        if (tillRecord.lastModified == 0L) {
                            sparseArray.put(0, (Object)"");
                            sparseArray.put(1, (Object)"Whoops, Failed to generate File ID");
                            return sparseArray;
                        }
                        tillRecord.payload = AppUtils.bitmapToBytes(bitmap);
                        tillRecord.reference = "png";
                        tillRecord.sequence = bitmap.getAllocationByteCount();
                        if (!mainActivity.assetStore.saveImage(tillRecord)) {
                            sparseArray.put(0, (Object)"");
                            sparseArray.put(1, (Object)"Sorry, Failed to save signature");
                            return sparseArray;
                        }
                        // The sync entry is queued only after the image is saved, carrying the job
                        // number and the new file ID.
                        mainActivity.database.addSyncEntry(job.company, job.branch, "SVMIMG", "UPDATE", "", "" + job.jobNo, "", "", "", "" + tillRecord.lastModified, "" + tillRecord.endTime);
                    }
                    // An existing line for this job is reused and keeps a nonzero taskId; a line
                    // whose taskId is 0 gets a new one below.
                    JobLine jobLine = mainActivity.database.findJobLine(job.jobNo, job.company, job.branch);
                    if (jobLine == null) {
                        jobLine = new JobLine();
                    }
                    jobLine.jobNumber = job.jobNo;
                    jobLine.technicianId = mainActivity.currentUser.textL;
                    jobLine.technicianName = mainActivity.currentUser.textM;
                    jobLine.posted = "";
                    jobLine.lineStatus = "EOF";
                    jobLine.lineType = "COMMENT";
                    if (comment.isEmpty()) {
                        jobLine.stockDescription = "Completing Job";
                    } else {
                        jobLine.stockDescription = "Completing Job With:" + comment;
                    }
                    jobLine.notes = comment;
                    jobLine.companyCode = mainActivity.sessionInfo.upperBlank;
                    jobLine.branchCode = mainActivity.sessionInfo.branch;
                    // Keeps drawing sequence values until hasJobDetail reports the ID free; an
                    // empty sequence sets 0 and leaves, which the check below turns into an error.
                    if (jobLine.taskId == 0L) {
                        // Draw new IDs until one is not already in use
                        do {
                            String sequence = mainActivity.database.nextSequenceValue(jobLine.companyCode, jobLine.branchCode, "", "");
                            if (!sequence.isEmpty()) {
                                jobLine.taskId = AppUtils.parseLong(mainActivity.sessionInfo.userId + sequence);
                            }
                            else {
                                jobLine.taskId = 0L;
                                break;
                            }
                        } while (mainActivity.database.hasJobDetail(jobLine.taskId, jobLine.companyCode, jobLine.branchCode));
                    }
                    if (jobLine.taskId == 0L) {
                        sparseArray.put(0, (Object)"");
                        sparseArray.put(1, (Object)"Whoops, Failed to generate Task ID");
                        return sparseArray;
                    }
                    jobLine.latitude = String.valueOf(AppGlobals.latitude);
                    jobLine.longitude = String.valueOf(AppGlobals.longitude);
                    jobLine.jobDate = AppGlobals.dateFormat.format(new Date());
                    jobLine.time = AppGlobals.timeFormat.format(new Date());
                    jobLine.technicianId = mainActivity.currentUser.textL;
                    // The line is saved before the header; if the header save fails, the saved
                    // line and its sync entry stay in place, since nothing here undoes them.
                    if (mainActivity.database.saveJobDetail(jobLine)) {
                        mainActivity.database.addSyncEntry(jobLine.companyCode, jobLine.branchCode, "SVMJOBLINE", "UPDATE", "", "" + jobLine.jobNumber, "", "", "", "" + jobLine.jobNumber, "" + jobLine.taskId);
                        // oldStatus is kept so saveUpdate can record the move from the previous
                        // status to "7".
                        String oldStatus = job.status;
                        job.status = "7";
                        // completed now: the card and My Completed Jobs read its name, the server its date and time
                        job.statusName = "Completed";
                        job.dateComplete = jobLine.jobDate;
                        job.timeComplete = jobLine.time;
                        if (mainActivity.database.saveJobHeader(job)) {
                            mainActivity.database.addSyncEntry(job.company, job.branch, "SVMJOB", "UPDATE", "", "" + job.jobNo, "", "", "", "" + job.jobNo, "");
                            mainActivity.database.saveUpdate(job.company, job.branch, "", "UPDATE_HEADER", oldStatus, job.status, "", "" + job.jobNo, job.stage, job.stageText, job.stage, job.stageText);
                            // createSalesOrder runs only after the header and both update records
                            // are saved.
                            mainActivity.createSalesOrder(job);
                            sparseArray.put(0, (Object)"0");
                            sparseArray.put(1, (Object)"Job Saved");
                            return sparseArray;
                        }
                        sparseArray.put(0, (Object)"");
                        sparseArray.put(1, (Object)"Whoops, Failed to save Job Header");
                        return sparseArray;
                    }
                    sparseArray.put(0, (Object)"");
                    sparseArray.put(1, (Object)"Whoops, Failed to save Job Line");
                    return sparseArray;
                }
                catch (Exception exception) {
                    // Any exception, including a null comment reaching isEmpty, ends up here as an
                    // error entry instead of propagating.
                    ErrorLogger.putError(sparseArray, 0, "", exception, 1);
                    return sparseArray;
                }
            }
        }
    }

    /** Set by the (owner, input, kind) form, whose kinds are its own (see callShortForm). */
    public boolean shortForm;

    /**
     * The (owner, input, kind) form: kind 1 builds a branch's end-of-day sheets for today
     * (BranchesFragment and Branch; UserSaveTask 0 does the work), kind 21 downloads a task's order
     * file (Job3 and the file's URL; TaskSheetClickListener2).
     */
    public PrinterTask(Object owner, Object input, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.input = input;
        this.subject = null;
        this.argument = null;
        // This flag, not kind, makes call skip the switch, so kind 1 here is never read as the
        // printer job.
        this.shortForm = true;
    }

    /**
     * Kind 1: the branch's end-of-day sheets file, as UserSaveTask 0 writes it (null when none). Kind 21: the order
     * file at the URL saved as Downloads/CONTOSO/PDF/ORDER_<order number>.pdf, answered as
     * {0: "0", 1: "Done", 2: the file's path}, or the error at keys 0 and 1.
     */
    private Object callShortForm() {
        // Any kind other than 1 takes the download path below, not only 21.
        if (this.kind == 1) {
            // Runs the UserSaveTask synchronously on this thread with the current date and returns
            // its result unchanged.
            return new UserSaveTask(this.owner, this.input, new Date(), (byte) 0).call();
        }
        Job3 task = (Job3) this.owner;
        java.net.URL url = (java.net.URL) this.input;
        SparseArray result = new SparseArray();
        try {
            // The folder sits under the public Downloads directory and is created on first use.
            java.io.File dir = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "CONTOSO/PDF");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // An earlier file for the same order number is overwritten, since FileOutputStream
            // truncates it.
            java.io.File file = new java.io.File(dir, "ORDER_" + task.salesOrder + ".pdf");
            // Both streams are closed by try-with-resources even when the copy fails, and the loop
            // copies 8 KB chunks until read reports end of stream with -1.
            try (java.io.InputStream in = url.openStream(); java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > -1) {
                    out.write(buffer, 0, read);
                }
            }
            result.put(0, "0");
            result.put(1, "Done");
            result.put(2, file.getAbsolutePath());
        } catch (Exception e) {
            // Errors are both logged with "DESK" and written into result at keys 0 and 1, so
            // callers still get the SparseArray back.
            ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
            ErrorLogger.putError(result, 0, "Ex", e, 1);
        }
        return result;
    }

    /**
     * Used for kind 0 (MainActivity, signature Bitmap or null, Job, comment) and for the HTTP
     * kinds (ApiClient, OkHttpClient, Request, in-flight key); shortForm stays false, so call
     * takes the switch.
     */
    public PrinterTask(Object owner, Object input, Object subject, String argument, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.input = input;
        this.subject = subject;
        this.argument = argument;
    }
}
