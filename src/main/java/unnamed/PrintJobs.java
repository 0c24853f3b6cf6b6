/*
 * Sends print work to the background in two ways. enqueuePrint schedules PrintWorker through
 * WorkManager. executeWithClones runs an ItemPostAction on one dedicated background thread, so
 * work submitted there runs one job at a time in submission order.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import za.co.melsania.genesissystems.control.printers.PrintWorker;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public abstract class PrintJobs {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("PrintJobs", android.os.Process.THREAD_PRIORITY_BACKGROUND, null));

    public static void enqueuePrint(Context context, String device) {
        try {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();

            // Without a device, the worker gets empty input data.
            if (device != null)
                map.put("device", device);

            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(PrintWorker.class);
            Data data = new Data(map);
            Data.toByteArrayInternal(data);
            builder.setInputData(data);
            OneTimeWorkRequest request = (OneTimeWorkRequest) builder.build();
            WorkManager scheduler = WorkManager.getInstance(context);
            // All print requests share the unique name printing_job. APPEND_OR_REPLACE chains a
            // new request after any pending one, or starts a new chain if the earlier work failed
            // or was cancelled.
            ExistingWorkPolicy policy = ExistingWorkPolicy.APPEND_OR_REPLACE;
            List requests = java.util.Collections.singletonList(request);
            if (requests.isEmpty())
                throw new IllegalArgumentException("beginUniqueWork needs at least one OneTimeWorkRequest.");

            scheduler.beginUniqueWork("printing_job", policy, requests).enqueue();

            Log.i("APP-CORE", "PRINTER: QUEUED PRINT JOBS");
        } catch (Exception e) {
            Log.e("PRINT-WORKER", "Error enqueueing print worker", e);
        }
    }

    public static void executeWithClones(String device, List<PrintJob> printJobList, MyAppActivity activity) {
        if (printJobList.isEmpty())
            return;

        Context context = activity.getApplicationContext();
        ArrayList printJobs = new ArrayList(printJobList.size());

        // Each job is cloned on the calling thread before the list goes to the background thread.
        for (PrintJob printJob : printJobList)
            printJobs.add(printJob.clone());

        executor.execute(new ItemPostAction(context, printJobs, device, (byte) 0x13));
    }
}
