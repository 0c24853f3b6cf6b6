/*
 * Two unrelated jobs share one class, chosen by constructor. Built from a CameraSource, run() is a
 * frame loop: arg1 is the lock, arg2 the single pending ByteBuffer and flag the keep-running
 * switch, which setFlagAndNotify changes. Built from a TillMastersFragment, call() either logs an
 * update trigger for each branch till or writes the tills to a CSV, and returns a code and message
 * in a SparseArray. call() casts target to TillMastersFragment and run() casts it to CameraSource,
 * so each method belongs to its own constructor.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.Size;
import android.util.SparseArray;

import com.google.firebase.iid.FirebaseInstanceIdReceiver;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.widgets.mlkit.vision.GraphicOverlay;

public final class TaskRunnable implements Runnable, Callable
{
    public final byte kind;
    public final Object arg1;
    /**
     * Holds at most one pending frame; run() takes it and sets it back to null while holding
     * arg1's lock.
     */
    public Object arg2;
    public boolean flag;
    public final Object target;

    /**
     * flag starts true, so a started run() waits for frames rather than exiting at once.
     */
    public TaskRunnable(CameraSource cam){
        kind = 0;
        target = cam;
        arg1 = new Object();
        flag = true;
    }

    /**
     * TillMastersFragment's menu jobs (TillMastersClickListener), run through call(): kind 0 queues a
     * TILL UPDATE trigger for each of the branch's tills (as a till's save queues it), so the
     * triggers send them to the server; kind 1 exports the branch's tills to
     * EXPORTS/TILLMASTERS_company_branch.csv. Both answer {0: code ("0" done), 1: message}.
     */
    public TaskRunnable(TillMastersFragment fragment, byte kind) {
        this.kind = kind;
        this.target = fragment;
        this.arg1 = null;
    }

    @Override
    public Object call() {
        TillMastersFragment fragment = (TillMastersFragment) target;
        SparseArray<String> result = new SparseArray<>();
        // Without a registered client, both jobs return code E-0006 before touching the database.
        if (AppGlobals.client == null) {
            result.put(0, "E-0006");
            result.put(1, "This app is not registered.");
            return result;
        }
        // Company and branch are taken from the client's street and suburb fields.
        String company = AppGlobals.client.street;
        String branch = AppGlobals.client.suburb;
        ArrayList<RecordEntry> tills = fragment.database.searchPosTillMasters(company, branch, null, "", 1, Integer.MAX_VALUE);
        if (kind == 0) {
            int queued = 0;
            for (RecordEntry till : tills) {
                if (fragment.database.logTableChange(till.title, till.subtitle, "TILL", "UPDATE", "", till.label, "", "", "",
                        String.valueOf(till.startTime), "")) {
                    queued++;
                }
            }
            // "0" only when every till's trigger was logged. For example, 5 tills with 4 logged
            // gives "X" and "4 of 5".
            result.put(0, queued == tills.size() ? "0" : "X");
            result.put(1, "Export triggers created for <b>" + queued + "</b> of " + tills.size() + " tills.");
            return result;
        }
        // For example, company "01" and branch "02" give TILLMASTERS_01_02.csv in the exports
        // directory.
        File file = new File(AppGlobals.exportsDir, "TILLMASTERS_" + company + "_" + branch + ".csv");
        // PrintWriter swallows write errors, so checkError is tested inside the block, before
        // try-with-resources closes the file.
        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            out.println("CO,BRANCH,TILLNO,DESCRIPTION,STATUS,ADMINTILL,CASHUPNO");
            for (RecordEntry till : tills) {
                // Only the description is quoted, with embedded quotes doubled; the other fields
                // are written as they are.
                out.println(String.join(",", till.title, till.subtitle, till.label,
                        "\"" + till.tillName.replace("\"", "\"\"") + "\"", till.status, till.adminTill,
                        String.valueOf(till.startTime)));
            }
            if (out.checkError()) {
                throw new IOException("Could not write " + file.getPath());
            }
        } catch (IOException e) {
            // Returns code "1" with the exception's message; any rows already written remain in
            // the file.
            result.put(0, "1");
            result.put(1, e.getMessage());
            return result;
        }
        result.put(0, "0");
        result.put(1, tills.size() + " Till Masters exported to <b>" + file.getPath() + "</b>");
        return result;
    }

    @Override
    public void run()
    {
        switch(kind)
        {
        case 0: // '\0'
            do
            {
                ByteBuffer frame;
                synchronized(arg1)
                {
                    // The loop re-checks after each wake-up and leaves only when a frame has
                    // arrived or flag has been cleared.
                    while(flag && ((ByteBuffer) arg2) == null) {
                        try {
                            arg1.wait();
                        } catch(InterruptedException ex) {
                            Log.d("MIDemoApp:CameraSource", "Frame processing loop terminated.", ex);
                            return;
                        }
                    }
                    // A cleared flag ends the loop even if a frame is still pending.
                    if(!flag)
                        return;
                    ByteBuffer data = ((ByteBuffer) arg2);
                    // Clearing arg2 inside the lock frees the slot for the next frame while this
                    // one is processed outside it.
                    arg2 = null;
                    frame = data;
                }
                try {
                    // Holding processorLock keeps frameProcessor from being swapped during the
                    // hand-off.
                    synchronized(((CameraSource) target).processorLock) {
                        CameraSource cameraSource = (CameraSource) target;
                        FrameProcessor processor = cameraSource.frameProcessor;
                        if(processor != null) {
                            Size size = cameraSource.previewSize;
                            AudioFormatInfo metadata = new AudioFormatInfo(size.getWidth(), size.getHeight(), cameraSource.rotationDegrees);
                            GraphicOverlay overlay = cameraSource.graphicOverlay;
                            synchronized(processor) {
                                processor.latestFrame = frame;
                                processor.latestFrameMetadata = metadata;
                                // Processing starts only when the processor is idle. Otherwise the
                                // frame waits as latestFrame and is replaced by any newer frame
                                // before it is processed.
                                if(processor.processingFrame == null && processor.processingMetadata == null)
                                    processor.processLatestFrame(overlay);
                            }
                        }
                    }
                }
                catch(Exception ex)
                {
                    Log.e("MIDemoApp:CameraSource", "Exception thrown from receiver.", ex);
                }
                finally
                {
                    ((CameraSource) target).camera.addCallbackBuffer(frame.array());
                }
            } while(true);

        }
    }

    /**
     * notifyAll wakes a run() blocked in wait so it re-reads flag; passing false ends the loop.
     */
    public void setFlagAndNotify(boolean in) {
        synchronized(arg1) {
            flag = in;
            arg1.notifyAll();
        }
    }

}
