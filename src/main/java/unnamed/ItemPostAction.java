package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * PrintJobs.executeWithClones' background step (kind 19): the copied print jobs go into the print
 * queue (HubDatabase's PrintJobs table) and the print worker is enqueued for the device.
 */
public final class ItemPostAction implements Runnable {
    public final Context context;
    public final ArrayList jobs;
    public final String device;
    public final byte kind;

    public ItemPostAction(Context context, ArrayList jobs, String device, byte kind) {
        this.context = context;
        this.jobs = jobs;
        this.device = device;
        this.kind = kind;
    }

    @Override
    public void run() {
        HubDatabase.getInstance(context).savePrintJobs(jobs);
        PrintJobs.enqueuePrint(context, device);
    }
}
