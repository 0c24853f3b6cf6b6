/*
 * Work run off the main thread for a job screen. Kind 0 saves the job header and reports in a
 * SparseArray: key 0 holds "0" on success or "" on failure, key 1 holds a message, and key 2 holds
 * the job number on success. Any other kind returns whatever processJobTriggers gives.
 */
package unnamed;

import android.util.SparseArray;

import com.solrinix.genservicedesk.MainActivity;

import java.util.concurrent.Callable;

public final class SaveJobTask implements Callable {
   
   public final byte kind;
   
   public final MainActivity activity;
   public final Job job;
   
   public SaveJobTask(MainActivity activity, Job job, byte kind) {
     this.kind = kind;
      this.activity = activity;
      this.job = job;
   }
   
   @Override
   public final Object call() {
      Job job;
      MainActivity activity;
      switch (this.kind) {
        case 0:
           activity = this.activity;
           job = this.job;
           SparseArray sparseArray = new SparseArray();
           try {
              if (activity.database.saveJobHeader(job)) {
                 // The audit log entry is written only after the header save succeeds.
                 activity.database.insertAuditLog(job.company, job.branch, "SVMJOB", "UPDATE", "", job.jobNo + "", "", "", "", job.jobNo + "", "");
                 // "0" under key 0 is the success mark, the same one
                 // TimeTerminalCallback.onSuccess compares against.
                 sparseArray.put(0, "0");
                 sparseArray.put(1, "Job Saved");
                 sparseArray.put(2, job.jobNo + "");
              } else {
                 sparseArray.put(0, "");
                 sparseArray.put(1, "Whoops, Failed to save Job Header");
              }

              return sparseArray;
           } catch (Exception e) {
              // Exceptions are recorded into the same array, so this branch returns a result
              // instead of throwing.
              ErrorLogger.putError(sparseArray, 0, "", e, 1);
              return sparseArray;
           }
           
        default:
           activity = this.activity;
           job = this.job;
           return activity.processJobTriggers(job);
      }
   }
}
