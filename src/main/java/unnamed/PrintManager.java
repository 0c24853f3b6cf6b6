/*
 * Sends text blocks to a printer connection and records the outcome of each queued print job in
 * the HubDatabase store. print uses only the first TextBlockInfo, picks a charset from settings,
 * and opens a PrinterSession on its connection. It then writes the labels, then the job entries,
 * with configurable pauses, and deletes each job from the store once written. It returns a
 * PrintResult code, and it posts progress stages 1 to 4 to the main thread through notifyProgress.
 * reportFailure reads the jobs array that print last stored, so it only reflects the most recent
 * call that got past the connection check.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PrintManager {
    /**
     * Static, so every PrintManager shares this one worker thread, and async prints from any
     * instance run one at a time in the order they were submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set by print from the operation's context, even when that is null.
     */
    public BaseConnection connection;
    public final AbstractTask callback;
    public final WeakReference<Context> contextRef;
    /**
     * Starts empty, so reportFailure before any print changes nothing; print replaces it with the
     * current operation's entries.
     */
    public PrintJob[] jobs;
    
    public PrintManager(Context context, AbstractTask callback) {
        this.jobs = new PrintJob[0];
        this.contextRef = new WeakReference<>(context);
        this.callback = callback;
        // The field initializers, mainHandler included, run before this body, and store is then
        // assigned once here.
        this.store = HubDatabase.getInstance(context);
    }
    /**
     * Bound to the main looper, so progress tasks run on the main thread whatever thread print
     * runs on.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final HubDatabase store;
    /**
     * Codes 2 to 7 each set every non-null job to ERROR with their own message and save it; code 1
     * and any other code change nothing.
     */
    public final void reportFailure(PrintResult failure) {
        switch (failure.code) {
            case 2: 
                try {
                    for(PrintJob job : this.jobs){
                        if(job != null){
                            job.status = "ERROR";
                            job.errorMessage = "No connected printer was found.";
                            store.savePrintJob(job);
                        }
                    }
                } catch (Exception ex) { 
                    // The try wraps the whole loop, so if one save throws, the jobs after it keep
                    // their earlier status.
                    ex.fillInStackTrace();
                }
                break;
            case 3: 
                try {
                    for(PrintJob job : this.jobs){
                        if(job != null){
                            job.status = "ERROR";
                            job.errorMessage = "Couldn't connect to the printer. Please try again.";
                            store.savePrintJob(job);
                        }
                    }
                } catch (Exception ex) { 
                    ex.fillInStackTrace();
                }
                
                break;
            case 4: 
                try {
                    for(PrintJob job : this.jobs){
                        if(job != null){
                            job.status = "ERROR";
                            job.errorMessage = "The print job contains invalid formatting.";
                            store.savePrintJob(job);
                        }
                    }
                } catch (Exception ex) { 
                    ex.fillInStackTrace();
                }
                
                break;
            case 5: 
                try {
                    for(PrintJob job : this.jobs){
                        if(job != null){
                            job.status = "ERROR";
                            job.errorMessage = "This printer does not support the selected print charset.";
                            store.savePrintJob(job);
                        }
                    }
                } catch (Exception ex) { 
                    ex.fillInStackTrace();
                }
                
                break;
            case 6: 
                try {
                    for(PrintJob job : this.jobs){
                        if(job != null){
                            job.status = "ERROR";
                            job.errorMessage = "Data send to be converted to barcode or QR code seems to be invalid.";
                            store.savePrintJob(job);
                        }
                    }
                } catch (Exception ex) { 
                    ex.fillInStackTrace();
                }
                
                break;
            case 7:
                try {
                    for(PrintJob job : this.jobs){
                        if(job != null){
                            job.status = "ERROR";
                            job.errorMessage = "There is nothing to print.";
                            store.savePrintJob(job);
                        }
                    }
                } catch (Exception ex) { 
                    ex.fillInStackTrace();
                }
                
                break;
            default: 
                break;
        }
    }
    /**
     * Only the first operation is used. Returns 2 when there is no operation or no connection, 7
     * when there is no data, 3 to 6 for the printer exceptions caught below, and 1 otherwise. That
     * excludes any other Throwable, which returns 3 like a failed connection.
     */
    public final PrintResult print(TextBlockInfo... printOperations) {
        // An empty call returns code 2 before any progress is posted.
        if (printOperations.length == 0) {
            return new PrintResult(null, 2);
        }
        // Stage 1 is posted before settings or the connection are read.
        this.notifyProgress(new Integer[] {1});
        final TextBlockInfo operation = printOperations[0];
        try {
            // fall back to windows-1252 when the configured charset is missing or unsupported
            String charsetName = AppUtils.getString(AppGlobals.settingsMap, 309);
            // For example, a blank setting or a name the platform does not support becomes
            // windows-1252, while a supported name such as UTF-8 is kept; an illegal name that
            // makes isSupported throw counts as unsupported.
            if (!charsetName.isEmpty()) {
                boolean supported = false;
                try {
                    supported = Charset.isSupported(charsetName);
                } catch (Exception ignored) {
                }
                if (!supported) {
                    charsetName = "windows-1252";
                }
            } else {
                charsetName = "windows-1252";
            }
            // This return happens before jobs is replaced, so a later reportFailure with code 2
            // marks the previous call's jobs, not this operation's entries.
            final BaseConnection printer = this.connection = operation.context;
            if (printer == null) {
                return new PrintResult(null, 2);
            }
            final PrinterSession session = new PrinterSession(printer, operation.width, operation.height, operation.copies, new CharsetSpec(charsetName, 16), operation.density);
            
            // The session is built before this check, so the connection state is examined only
            // after the PrinterSession constructor has run.
            if (!this.connection.isConnected()) {
                this.connection.duplicate();
            }
            this.notifyProgress(new Integer[] {2});
            Log.e("PRINTER", "READY");
            session.state.flag = true;
            // Jobs are stored before the no-data check, so any failure returned from here on
            // applies to these entries.
            this.jobs = operation.entries;
            if (operation.labels.length <= 0 && operation.entries.length <= 0) {
                Log.e("PRINTER", "NO DATA TO PRINT");
                return new PrintResult(operation, 7);
            }
            this.notifyProgress(new Integer[] {3});
            // The mode from setting 306 is passed unchanged to every writeText call for both
            // labels and jobs.
            final int printMode = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 306));
            if (operation.labels.length > 0) {
                Log.e("PRINTER", "TEXT2PRINT[" + operation.labels.length + "]");
                int t = 0;
                final int length = operation.labels.length;
                for (int l = 0; l < length; ++l) {
                    final String value = operation.labels[l];
                    // Null or empty labels are skipped and do not advance t, so the first
                    // non-empty label is the one treated as t == 0.
                    if (value != null && !value.isEmpty()) {
                        Log.i("PRINTER", "DATA[" + t + "]:" + value);
                        session.writeText(printMode, value);
                        try {
                            // The pause is read from setting 49 on every item and passed to
                            // Thread.sleep in milliseconds. For example, with 49 = "500" and 301 =
                            // "Y", the first item waits 0 and each later one waits 500.
                            int _wait = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 49));
                            // setting 301 = "Y" removes the delay after the first printed item
                            if (AppUtils.getString(AppGlobals.settingsMap, 301).equalsIgnoreCase("Y") && t == 0) {
                                _wait = 0;
                            }
                            
                            Log.e("PRINT-SLEEP", "WAIT[" + _wait + "]:" + AppGlobals.dateTimeFormat.format(new Date()));
                            Thread.sleep(_wait);
                        } catch (Exception x) {
                            x.fillInStackTrace();
                        }
                        ++t;
                    }
                    // Posted once per array slot, including skipped ones, so an array of 3 labels
                    // posts stage 4 three times.
                    this.notifyProgress(new Integer[] {4});
                }
            }
            if (this.jobs.length > 0) {
                Log.e("PRINTER", "JOB2PRINT[" + this.jobs.length + "]");
                int z = 0;
                final PrintJob[] jobs = this.jobs;
                for (int length2 = jobs.length, k = 0; k < length2; ++k) {
                    final PrintJob job = jobs[k];
                    // Jobs with empty data are skipped and do not advance z, the same way empty
                    // labels are.
                    if (job != null && !job.data.isEmpty()) {
                        // Unlike labels, a job whose write or pause throws an Exception is saved
                        // as ERROR with the message, and the loop goes on to the next job.
                        try {
                            Log.e("PRINTER", "DATA[" + z + "][" + job.printerType + "]:" + job.data);
                            session.writeText(printMode, job.data);
                            int _wait2 = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap, 49));
                            if (AppUtils.getString(AppGlobals.settingsMap, 301).equalsIgnoreCase("Y") && z == 0) {
                                _wait2 = 0;
                            }
                            try {
                                Log.d("PRINTER-QUEUE", "DONE:" + job.id + " " + job.printerType + " " + job.name);
                                // The job is deleted before the pause, so an interrupted sleep
                                // reaches the catch below and saves the already-deleted job again
                                // as ERROR.
                                store.deletePrintJob(job.id);
                            } catch (Exception x2) {
                                x2.fillInStackTrace();
                            }
                            
                            Log.e("PRINT-SLEEP", "WAIT[" + _wait2 + "]:" + AppGlobals.dateTimeFormat.format(new Date()));
                            Thread.sleep(_wait2);
                        } catch (Exception x3) {
                            try {
                                x3.fillInStackTrace();
                                job.status = "ERROR";
                                job.errorMessage = "ERR:" +  x3.getMessage();
                                store.savePrintJob(job);
                            } catch (Exception x4) {
                                x4.fillInStackTrace();
                            }
                        }
                        ++z;
                    }
                    this.notifyProgress(new Integer[] {4});
                }
            }
            
        } catch (ProcessException e)
        {
            // The specific printer exceptions are caught before Throwable, so each keeps its own
            // code; reordering them would make them all return 3.
            e.fillInStackTrace();
            return new PrintResult(operation, 3);
        } catch (PrinterStateException e)
        {
            e.fillInStackTrace();
            return new PrintResult(operation, 4);
        } catch (PrinterTimeoutException e)
        {
            e.fillInStackTrace();
            return new PrintResult(operation, 5);
        } catch (PrinterFormatException e)
        {
            e.fillInStackTrace();
            return new PrintResult(operation, 6);
        }
        catch (Throwable t)
        {
            t.fillInStackTrace();
            return new PrintResult(operation, 3);
        }
        
        // Code 1 is returned even when some jobs failed on their own and were saved as ERROR.
        return new PrintResult(operation, 1);
    }
    
    public final void printAsync(final TextBlockInfo... blocks) {
        try {
            // Exceptions from execute, such as a rejected task, are only logged, so the caller
            // gets no sign that nothing was queued.
            executor.execute(new DeviceAttachTask(this, blocks, (byte)1));
        }
        catch (Throwable t) {
            Log.e("PRINTER", t.getMessage());
        }
    }
    
    /**
     * Posting is asynchronous, so a stage may reach the main thread after print has already moved
     * on or returned.
     */
    public final void notifyProgress(final Integer... values) {
        this.mainHandler.post(new ReleaseTask(this, values, (byte)23));
    }
    
    
}
