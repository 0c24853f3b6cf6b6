/*
 * Decides whether and how to schedule a deferred upload through the platform JobScheduler.
 * scheduleUpload gets an eligibility code, may arm an in-process delayed task for short delays,
 * and submits a job that needs a network, runs no earlier than the delay and has a deadline at
 * twice the delay. It skips submission when a job with the same id is pending. A remote flag
 * chooses whether eligibility or the pending-job check comes first.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

public final class ScionUploadScheduler extends CoreComponent {
    /**
     * When null, getEligibilityCode returns 7 and no job is submitted.
     */
    public JobScheduler jobScheduler;
    /**
     * Created on demand by getUploader and reused afterwards.
     */
    public DelayedTask uploader;

    public ScionUploadScheduler(AnalyticsCore analyticsCore) {
        super(analyticsCore, 0);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    /**
     * Built from the package name. String.hashCode is deterministic, so the pending-job lookup
     * uses the same id as scheduling.
     */
    public final int getJobId() {
        return ("measurement-client" + ((AnalyticsCore) this.core).context.getPackageName()).hashCode();
    }

    public final SchedulerBase getUploader() {
        DelayedTask uploader = this.uploader;
        if (uploader == null) {
            AnalyticsCore analyticsCore = (AnalyticsCore) this.core;
            // Assigns the new task to the field and returns it in one step.
            return this.uploader = new DelayedTask(this, analyticsCore, (byte) 2);
        }
        return uploader;
    }

    public final void scheduleUpload(long delayMs) {
        checkUploadThread();
        requireInitialized();
        AnalyticsCore analyticsCore = (AnalyticsCore) this.core;
        RemoteConfig remoteConfig = analyticsCore.config;
        Context context = analyticsCore.context;
        AppLogger appLogger = analyticsCore.logger;
        // With this flag on, eligibility is checked before the pending-job check, so an ineligible
        // client logs its reason even while a job is pending. With it off, a pending job stops
        // things first.
        if (remoteConfig.isFlagEnabled(null, FlagKeys.SGTM_ELIGIBILITY_FIRST)) {
            checkUploadThread();
            requireInitialized();
            int eligibility = getEligibilityCode();
            // Code 2 is the only eligible result. Every other code falls through to the warning,
            // which describes that code.
            if (eligibility == 2) {
                // Delays below the configured maximum also arm the in-process task if it is not
                // already pending and the upload monitor is active. The job is still submitted
                // afterwards as well.
                if (delayMs < RemoteConfig.getMaxDelayMillis() && !getUploader().isPending()) {
                    UploadMonitor uploadMonitor = analyticsCore.uploadMonitor;
                    AnalyticsCore.checkReady(uploadMonitor);
                    if (uploadMonitor.isActive()) {
                        getUploader().schedule(delayMs);
                    }
                }
                JobScheduler jobScheduler = this.jobScheduler;
                // Skipping keeps the existing job and its timing, which a new schedule call with
                // the same id would otherwise replace.
                if (jobScheduler != null && jobScheduler.getPendingJob(getJobId()) != null) {
                    AnalyticsCore.checkReady(appLogger);
                    appLogger.scionLogger.info("[sgtm] There's an existing pending job, skip this schedule.");
                    return;
                }
                AnalyticsCore.checkReady(appLogger);
                ScionLogger scionLogger = appLogger.scionLogger;
                scionLogger.debug("[sgtm] Scheduling Scion upload: delay millis, jobId", Long.valueOf(delayMs), Integer.valueOf(getJobId()));
                PersistableBundle persistableBundle = new PersistableBundle();
                persistableBundle.putString("action", "com.google.android.gms.measurement.SCION_UPLOAD");
                // Network type 1 means any network. The job runs no earlier than delayMs and is
                // due by twice that; for example, a delay of 30000 gives a window from 30 to 60
                // seconds.
                JobInfo jobInfo = new JobInfo.Builder(getJobId(), new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementJobService")).setRequiredNetworkType(1).setMinimumLatency(delayMs).setOverrideDeadline(delayMs + delayMs).setExtras(persistableBundle).build();
                JobScheduler jobScheduler2 = this.jobScheduler;
                Checks.checkNotNull(jobScheduler2);
                // JobScheduler returns 1 on success, so any other result is logged as failure.
                int schedule = jobScheduler2.schedule(jobInfo);
                AnalyticsCore.checkReady(appLogger);
                scionLogger.warn("[sgtm] Scion upload job scheduled with result", schedule == 1 ? "SUCCESS" : "FAILURE");
                return;
            }
            AnalyticsCore.checkReady(appLogger);
            appLogger.scionLogger.warn("[sgtm] Not eligible for Scion upload", ClassRegistry.describe(eligibility));
            return;
        }
        JobScheduler jobScheduler = this.jobScheduler;
        if (jobScheduler != null && jobScheduler.getPendingJob(getJobId()) != null) {
            AnalyticsCore.checkReady(appLogger);
            appLogger.scionLogger.info("[sgtm] There's an existing pending job, skip this schedule.");
            return;
        }
        // On this path the pending-job check has already run, so eligibility is computed only when
        // no job is pending.
        int eligibility = getEligibilityCode();
        if (eligibility == 2) {
            // Here the in-process task needs its own flag and is not gated on the upload monitor.
            if (remoteConfig.isFlagEnabled(null, FlagKeys.SGTM_DELAYED_UPLOAD)) {
                if (!(delayMs >= RemoteConfig.getMaxDelayMillis())) {
                    if (!getUploader().isPending()) {
                        getUploader().schedule(delayMs);
                    }
                }
            }
            AnalyticsCore.checkReady(appLogger);
            ScionLogger scionLogger = appLogger.scionLogger;
            scionLogger.debug("[sgtm] Scheduling Scion upload: delay millis, jobId", Long.valueOf(delayMs), Integer.valueOf(getJobId()));
            PersistableBundle persistableBundle = new PersistableBundle();
            persistableBundle.putString("action", "com.google.android.gms.measurement.SCION_UPLOAD");
            JobInfo jobInfo = new JobInfo.Builder(getJobId(), new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementJobService")).setRequiredNetworkType(1).setMinimumLatency(delayMs).setOverrideDeadline(delayMs + delayMs).setExtras(persistableBundle).build();
            JobScheduler jobScheduler2 = this.jobScheduler;
            Checks.checkNotNull(jobScheduler2);
            int schedule = jobScheduler2.schedule(jobInfo);
            AnalyticsCore.checkReady(appLogger);
            scionLogger.warn("[sgtm] Scion upload job scheduled with result", schedule == 1 ? "SUCCESS" : "FAILURE");
            return;
        }
        AnalyticsCore.checkReady(appLogger);
        appLogger.scionLogger.warn("[sgtm] Not eligible for Scion upload", ClassRegistry.describe(eligibility));
    }

    /**
     * Returns the code of the first failing condition, in order: 7 with no job scheduler, 8 when
     * the config value is missing or false, 6 when the reported version is below 119000, 3 when
     * the link check fails, 5 when the device disallows upload, and otherwise 2.
     */
    public final int getEligibilityCode() {
        AnalyticsCore analyticsCore = (AnalyticsCore) this.core;
        checkUploadThread();
        requireInitialized();
        if (this.jobScheduler == null) {
            return 7;
        }
        // A missing value counts as disabled.
        Boolean booleanValue = analyticsCore.config.getBooleanValue("google_analytics_sgtm_upload_enabled");
        boolean uploadEnabled = false;
        if (booleanValue != null) {
            uploadEnabled = booleanValue.booleanValue();
        }
        if (!uploadEnabled) {
            return 8;
        }
        if (analyticsCore.getGmsVersionInfo().gmsVersion < 119000L) {
            return 6;
        }
        if (!LinkValidator.isValid(analyticsCore.context)) {
            return 3;
        }
        return !analyticsCore.getDeviceInfo().isUploadAllowed() ? 5 : 2;
    }
}
