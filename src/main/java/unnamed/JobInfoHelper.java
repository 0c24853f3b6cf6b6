/*
 * Static helpers that set JobInfo.Builder options: marking a job important while the app is in the
 * foreground, and setting a required NetworkRequest, which both network methods do identically.
 */
package unnamed;

import android.app.job.JobInfo;
import android.net.NetworkRequest;

public abstract class JobInfoHelper {
   public static void markImportantWhileForeground(JobInfo.Builder builder) {
      builder.setImportantWhileForeground(true);
   }

   public static void applyNetwork(JobInfo.Builder builder, NetworkRequest request) {
      builder.setRequiredNetwork(request);
   }

   public static void applyNetworkRequest(JobInfo.Builder builder, NetworkRequest request) {
      builder.setRequiredNetwork(request);
   }
}
