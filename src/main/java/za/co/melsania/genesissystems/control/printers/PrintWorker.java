/*
 * Prints receipts, labels and cage documents from a background WorkManager job, either by draining
 * the print jobs stored in HubDatabase or by printing one document passed in the input data.
 * doWork refuses main-thread calls and uses the static running flag so only one worker prints at a
 * time. It then groups stored jobs by printer type and sends each group through sendJobs, or hands
 * an inline document to printDocument. Both return a SparseArray whose entry 0 is a status code,
 * "0" meaning success, and whose entry 1 is a message. doWork deletes a stored batch through
 * markDone on "0" and saves the message onto its jobs through markFailed otherwise. An
 * ActivityLoader built once per run supplies the printer settings, connections and transport
 * helpers that both static methods use.
 */
package za.co.melsania.genesissystems.control.printers;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.sunmi.printerx.PrinterSdk;
import com.sunmi.printerx.SdkException;

import java.io.File;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ActivityLoader;
import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.BluetoothConnection;
import unnamed.BluetoothHelper;
import unnamed.ErrorLogger;
import unnamed.EscPosCommands;
import unnamed.HubDatabase;
import unnamed.MiscUtils;
import unnamed.PrintJob;
import unnamed.PrintListener;
import unnamed.PrintManager;
import unnamed.SunmiPrinterCallback;
import unnamed.SunmiPrinterFallback;
import unnamed.TextBlockInfo;
import unnamed.UsbSerialConnection;
import unnamed.ActionHandler;

import za.co.melsania.genesissystems.control.serialports.SerialPort;

/**
 * WorkManager builds instances through the two-argument constructor. The instance keeps only the
 * context and the database, and concurrency between runs is handled by the static running flag.
 */
public class PrintWorker extends Worker 
{
    /**
     * Shared by every PrintWorker in the process. doWork sets it with compareAndSet before
     * printing and clears it in its finally, so a worker that starts while another is printing
     * returns success without printing anything.
     */
    public static final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Used to open HubDatabase and to build the ActivityLoader for each run.
     */
    public final Context context;
    /**
     * Fetched in the constructor and fetched again in doWork if it has become null. markDone and
     * markFailed write job outcomes through it.
     */
    public HubDatabase store;

    public PrintWorker(@NonNull Context context, @NonNull WorkerParameters workerParams)
    {
        super(context, workerParams);
        this.context = context;

        // CREATE STORE
        store = HubDatabase.getInstance(context);
    }

    /**
     * WorkManager calls this when the work is cancelled or its constraints stop holding. The flag
     * is left to the finally in doWork, since doWork may still be printing after a stop.
     */
    @Override
    public final void onStopped() 
    {
        // release has an empty body, so a stop frees nothing here and does not interrupt a send
        // already in progress.
        release();
    }

    /**
     * Returns success on every path except a main-thread call, which gets Result.retry(), and an
     * empty store with no document, which gets Result.failure(). Print failures never fail the work:
     * they are written onto stored jobs by markFailed, or only logged for an inline document.
     */
    @NonNull
    @Override
    public final Result doWork() 
    {
        // GET INPUT DATA
        final Data extras = getInputData();

        // PREVENT ANY UI THREAD PRINT
        if (Looper.myLooper() == Looper.getMainLooper()) 
        {
           // A direct call from the UI thread is turned away before the running flag is touched,
           // so retry leaves no lock behind. Printing here would block the UI thread on socket,
           // serial and Bluetooth I/O.
           Log.e("PRINTER-QUEUE", "Refusing to print on the main thread");
           return Result.retry();
        }

        // PREVENT WORK FROM RUNNING IF EXISTING WORKER IS RUNNING
        if (!running.compareAndSet(false, true)) 
        {
            // compareAndSet moves the flag from false to true in one atomic step, so when two
            // workers start together exactly one goes on. The other reports success, so any
            // document in its input data is not printed by that run.
            Log.i("PRINTER-QUEUE", "SKIP: PrintWorker already running");
            return Result.success();
        }

        // Everything after the flag is set runs inside this try, so the finally below resets the
        // flag on every exit, including the early returns and any Throwable.
        try 
        {
            Log.i("PRINTER-QUEUE", "Starting on background thread " + Thread.currentThread().getName());

            // CREATE DB
            if(store==null)
            {
                // Covers a store that has been cleared since construction, so deleteOldPrintJobs
                // and the queue reads below always have a database.
                store = HubDatabase.getInstance(context);
            }

            // CLEAR OUT OLD JOBS
            store.deleteOldPrintJobs();

            // CREATE LOADER
            final ActivityLoader loader = new ActivityLoader(context);

            // GET THE SPECIFIC DEVICE
            final String selectedDevice = extras.getString("device");

            // CHECK IF ANYTHING PENDING AND PRINT ONE BY ONE
            if(!store.getPrintJobs().isEmpty())
            {
                // IF SPECIFIC DEVICE
                if(selectedDevice!=null && !selectedDevice.isEmpty())
                {
                    // GET JOBS BASED ON PRINTER DEVICE
                    ArrayList<PrintJob> jobs = store.getPrintJobsByPrinterType(selectedDevice);

                    // POST ALL JOBS QUEUED
                    if(!jobs.isEmpty())
                    {
                        // When a device is named, only stored jobs of that printer type are sent,
                        // all in one sendJobs call. The single status in entry 0 decides the whole
                        // batch: every job is deleted, or every job is marked failed even if only
                        // one job caused the error.
                        SparseArray<String> result = PrintWorker.sendJobs(loader, selectedDevice, jobs);
                        // Only an entry 0 equal to "0" counts as success. Any other code, such as
                        // "E-0001", "X", "1", "EX" or "99999", and also a missing entry, sends the
                        // batch to markFailed, because "0".equalsIgnoreCase never matches null.
                        if ("0".equalsIgnoreCase(AppUtils.getString(result, 0))) 
                        {
                            // Successful jobs are deleted from the store, so they are not picked
                            // up by a later run.
                            markDone(jobs);
                        }
                        else
                        {
                            // Failed jobs stay in the store with status ERROR and the reason from
                            // entry 1.
                            markFailed(jobs, result);
                        }
                    }
                }
                else
                {
                    // GET UNIQUE LIST OF PRINTER TYPES
                    ArrayList<String> printerTypes = store.getPrinterTypes();
                    // Without a named device, the queue is split by the distinct printer types
                    // stored on the jobs. Each type is sent as its own batch, so a failure on one
                    // transport never marks the jobs of another.
                    for (String printerType : printerTypes) 
                    {
                        // GET JOBS BASED ON PRINTER DEVICE
                        ArrayList<PrintJob> jobs = store.getPrintJobsByPrinterType(printerType);

                        // POST ALL JOBS QUEUED
                        if(!jobs.isEmpty())
                        {
                            // SET PRINTER TO DEFAULT IF NULL
                            if(printerType.isEmpty() && loader.defaultPrinter!=null)
                            {
                                // Jobs stored with an empty printer type are first fetched under
                                // the empty key and then routed by the default printer's user
                                // field. For example, if that field reads "BT", the jobs go to
                                // sendJobs' BT case. With no default printer the empty type
                                // reaches unsupported, which returns "EX", and the batch is marked
                                // failed.
                                printerType = loader.defaultPrinter.user;
                            }

                            SparseArray<String> result = PrintWorker.sendJobs(loader, printerType, jobs);
                            if ("0".equalsIgnoreCase(AppUtils.getString(result, 0))) 
                            {
                                markDone(jobs);
                            }
                            else
                            {
                                markFailed(jobs, result);
                            }
                        }
                    }
                }

                // Reached after every batch has been marked done or failed. Failed batches are
                // already recorded on their jobs, so the work still ends in success.
                Log.i("PRINTER-QUEUE", "Posted");

                // RELEASE
                release();

                // COMPLETE WORK
                return Result.success();
            }
            else
            {
                // IF INTENT DATA PROVIDE IS PROVIDED, PROCESS
                final String epsArray = extras.getString("document");
                // This branch runs only when the store holds no jobs at all. If the queue is not
                // empty, a document passed in the input data is not printed by this run.
                final String jobId = extras.getString("job_id");
                final String jobType = extras.getString("job_type");

                // SHOULD HAVE ONE DOCUMENT
                if(epsArray!=null)
                {
                    // SETUP JOB INFO
                    final String epsId = (jobId!=null?jobId:"");
                    // A missing job_type becomes "". printDocument treats that as neither LABEL
                    // nor CAGE, so the document takes the plain receipt path for the chosen
                    // printer type.
                    final String epsType = (jobType!=null?jobType:"");
                    // The job id is logged at the start and the end of the print, which brackets
                    // the send and the pause for that document.
                    Log.e("PRINTER-QUEUE","START:["+epsId+"]..."+ AppGlobals.dateTimeFormat.format(new Date()));

                    // PARSE EPS JOB
                    try
                    {
                        // GET DEFAULT PRINTER TYPE
                        String printerType= (selectedDevice==null || selectedDevice.isEmpty()?AppUtils.getString(AppGlobals.settingsMap,30):selectedDevice);
                        // pause sleeps only when this value is above zero, so zero or a negative
                        // setting prints without delay. During the sleep the running flag is still
                        // set, so a worker that starts then skips instead of printing.
                        int pauseAfter  = AppUtils.toInt(AppUtils.getString(AppGlobals.settingsMap,49));
                        // When no device is passed, the printer type logged here is the one read
                        // from the global settings map.
                        Log.i("PRINTER-QUEUE",printerType);

                        // SEND DATA TO PRINTER
                        SparseArray<String> result = printDocument(loader, printerType, epsArray, epsType);
                        
                        // PAUSE ELAPSED
                        pause(pauseAfter,epsId);

                        // CHECK PRINTER RESPONSE
                        if(!"0".equalsIgnoreCase(AppUtils.getString(result, 0)))
                        {
                            // An inline document has no stored job to mark, so a non-"0" status is
                            // only logged and the work still returns success.
                            Log.e("PRINTER-QUEUE","ERR:"+ AppUtils.getString(result, 1));
                        }
                    } 
                    catch (Throwable e) 
                    {
                         // CLEANUP
                        e.fillInStackTrace();
                        // Exceptions from printDocument or pause are caught here, so the flow
                        // still reaches the DONE log and the final success.
                        Log.e("PRINTER-QUEUE","ERR:["+epsId+"]"+e.getMessage());

                        // RELEASE
                        release(); 
                    }

                    // COMPLETE WORK
                    Log.i("PRINTER-QUEUE","["+epsId+"]...DONE");

                    // RELEASE
                    release(); 
                }
                else
                {
                    // RELEASE
                    release(); 

                    // NO PAYLOAD
                    return Result.failure(); 
                }
            }
        } 
        catch (Throwable e) 
        {
            // Exceptions from the store, the loader or markFailed land here. After logging,
            // control passes through the finally to the return below, so these errors also end in
            // success.
            Log.e("PRINTER-QUEUE","ERROR:"+e.getMessage());

            // RELEASE
            release();
        } 
        finally 
        {
            // Every return inside the try passes through here, including the success at the end of
            // the queue path and the failure for a missing document. The flag is therefore never
            // left set after a run that acquired it.
            running.set(false); // ALLOW NEXT JOB TO RUN
        }

        // Reached after the inline document path and after the outer catch.
        return Result.success();
    }

    /**
     * Do the heavy loading here
     * it runs in the worker thread
     * not the ui thread
     * @param loader the data loader
     */
    public static SparseArray<String> sendJobs(ActivityLoader loader, String printerType, ArrayList<PrintJob> jobs)
    {
        // RESPONSE
        SparseArray<String> response = new SparseArray<>();

        // STORE RESULT
        StringBuilder errorMessage;
        
        // GET CONTEXT
        final Context context = loader.context;

        // printerType is upper-cased, so "bt" and "Bt" both take the BT case. Each case resets
        // response and fills entry 0 with a code and entry 1 with a message. An unknown type
        // returns unsupported's "EX" response. In the SERIAL, BT, NET and USB cases, a job with an
        // empty printerType gets that case's type before loader.prepareJob runs.
        switch (printerType.toUpperCase()) 
        {
            // Jobs are sent one by one through loader.sendSerial, each at its own baud rate from
            // job.baudRate. The first exception ends the loop, so later jobs are not sent.
            // ErrorLogger records it with code 99999 in slot 0 and the exception in slot 1, and
            // that code fails the whole batch.
            case "SERIAL": // SERIAL CONNECTION
                try 
                {
                    // ADD JOBS TO QUEUE
                    for(PrintJob job: jobs)
                    {
                        // GET DEFAULT PRINTER
                        if(job.printerType.isEmpty())
                        {
                            job.printerType = "SERIAL";
                        }

                        // PREPARE ALL JOBS
                        loader.prepareJob(job);

                        // PROCESS JOB
                        Log.w("MY-PRINTER","Printing: "+job.name);

                        // PREPARE DATA TO PRINT
                        String epsArray = job.data;
                        String epsOptions = job.options;

                        // PRINT VIA SERIAL
                        loader.sendSerial(AppUtils.toInt(job.baudRate),epsArray,epsOptions);
                    }

                    // SET RESPONSE
                    response.put(0,"0");
                    // Success is set only after every job has gone through sendSerial without an
                    // exception.
                    response.put(1,"Posted");
                } 
                catch(Throwable e) 
                {
                    // CLEANUP
                    ErrorLogger.putError(response, 0, "99999", e, 1);
                }
                break;

            // Jobs are grouped by paired Bluetooth device, found by matching job.address against
            // the bonded devices. Each device's list then goes to its own PrintManager as one
            // TextBlockInfo.
            case "BT": // BLUETOOTH CONNECTION
                // INITIALIZE
                response = new SparseArray<>();
                // Collects one line per device whose print could not be started, so one failing
                // device does not stop the others.
                errorMessage = new StringBuilder();

                // PRINTERS AND THEIR JOBS
                Dictionary<BluetoothConnection, List<PrintJob>> printers = new Hashtable<>();

                // CHECK PERMISSIONS
                if(Build.VERSION.SDK_INT<Build.VERSION_CODES.S || PermissionChecker.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)== PackageManager.PERMISSION_GRANTED  )
                {
                    // VERSION_CODES.S is API 31. Below it, BLUETOOTH_CONNECT is not a runtime
                    // permission, so the check above applies only on newer devices. An empty batch
                    // is reported as "Nothing to Print" rather than as success.
                    if(!jobs.isEmpty())
                    {
                        // TURN ON BT
                        BluetoothHelper.ensureEnabled(context);

                        // CHECK IF WAKEUP REQUIRED
                        boolean canWakeUp = AppUtils.getString(AppGlobals.settingsMap, 301).equalsIgnoreCase("Y");
                        // When this setting reads Y, the first job of each distinct printer setup
                        // gets an ESC/POS init job put in front of its device's list. Otherwise
                        // jobs are grouped without one.
                        if (canWakeUp) 
                        {
                            // TIME TO WAKE UP
                            ArrayList<String> groupsAdded = new ArrayList<>();

                            // ADD APRINT JOBS TO BUFFER
                            for (PrintJob job : jobs) 
                            {
                                // GET DEFAULT PRINTER
                                if (job.printerType.isEmpty()) {
                                    // A job with no type of its own is treated as Bluetooth before
                                    // prepareJob, so the type saved back by markFailed is
                                    // concrete.
                                    job.printerType = "BT";
                                }

                                // PREPARE ALL JOBS
                                loader.prepareJob(job);

                                // PRINTER ADDRESS
                                final String address = job.address;

                                BluetoothConnection printer = null;
                                // getDefaultAdapter returns null on hardware without Bluetooth.
                                // printer then stays null and the job is only logged.
                                BluetoothAdapter bluetoothManager = BluetoothAdapter.getDefaultAdapter();

                                // LIST AVAILABLE BT DEVICES
                                if (bluetoothManager != null) 
                                {
                                    // Only devices already paired with the phone are searched. A
                                    // printer in range that has not been paired is not found.
                                    Set<BluetoothDevice> pairedDevices = bluetoothManager.getBondedDevices();

                                    // FIND PRINTER
                                    for (BluetoothDevice device : pairedDevices) 
                                    {
                                        // MATCH BY ADDRESS
                                        if (device.getAddress().equals(address)) 
                                        {
                                            // CREATE CONNECTION
                                            printer = new BluetoothConnection(device, context);
                                            // The first bonded device whose address matches is
                                            // used, so a connection object is built at most once
                                            // per job.
                                            break;
                                        }
                                    }
                                }

                                // PROCESS IF VALID DEVICE
                                if (printer != null) 
                                {
                                    // EXISTING LIST
                                    List<PrintJob> indexes = printers.get(printer);
                                    // printers.get returns an earlier list only if an equal
                                    // BluetoothConnection is already a key, because Hashtable
                                    // looks keys up by equals and hashCode. A fresh connection is
                                    // built for every job, so grouping rests on that equality;
                                    // otherwise a new list is started here.
                                    if (indexes == null) {
                                        indexes = new ArrayList<>();
                                    }

                                    // ADD TO BUFFER
                                    final String joinedKeys = job.printerType + "_" + job.host + "_" + job.port + "_" + job.address + "_" + job.copies + "_" + job.paperSize + "_" + job.options;
                                    // joinedKeys joins the job's routing fields, and it is
                                    // upper-cased and trimmed before lookup so case differences do
                                    // not start a new group. For example, type BT, empty host and
                                    // port, address AA, copies 1, paper 80 and empty options give
                                    // BT___AA_1_80_.
                                    indexes.add(job);

                                    // ONLY ADD WAKEUP IF FIRST OF TYPE
                                    // check if group is added
                                    if (groupsAdded.contains(joinedKeys.toUpperCase().trim())) 
                                    {
                                        // The put is still needed when indexes is a new list just
                                        // created above, because only put stores it in the map.
                                        printers.put(printer, indexes);
                                    } 
                                    else 
                                    {
                                        // BUILD UP HEADER TO WAKE PRINTER
                                        PrintJob wakeUp = new PrintJob();
                                        // The wake-up job copies the routing fields of the job it
                                        // precedes, so it is printed with the same host, address,
                                        // copies, paper size, options and baud rate.
                                        wakeUp.name = "WAKE_UP_X";
                                        // initCommand supplies the ESC/POS initialise sequence as
                                        // the job's data.
                                        wakeUp.data = EscPosCommands.initCommand();
                                        wakeUp.printerType = job.printerType;
                                        wakeUp.host = job.host;
                                        wakeUp.port = job.port;
                                        wakeUp.address = job.address;
                                        wakeUp.copies = job.copies;
                                        wakeUp.paperSize = job.paperSize;
                                        wakeUp.options = job.options;
                                        wakeUp.baudRate = job.baudRate;

                                        // ADD WAKEUP CMD FIRST
                                        indexes.add(0, wakeUp);

                                        // ADD TO BUFFER
                                        printers.put(printer, indexes);
                                        // Recording the key means later jobs with the same setup
                                        // only join the list. Each wake-up is inserted at index 0,
                                        // so jobs A then B of one group become [WAKE_UP_X, A, B].
                                        // A second group on the same device puts its own wake-up
                                        // at the front, ahead of the first.
                                        groupsAdded.add(joinedKeys.toUpperCase().trim());
                                    }
                                } 
                                else 
                                {
                                    // A job with no matching paired device is logged and left out
                                    // of printers, so it is not sent.
                                    Log.e("PRINT-JOB", job.name + " Does Not Have Valid Bluetooth Printer Setup" + "[" + address + "]");
                                }
                            }
                        } 
                        else 
                        {
                            // NO WAKE UP
                            // ADD APRINT JOBS TO BUFFER
                            for (PrintJob job : jobs) 
                            {
                                // GET DEFAULT PRINTER
                                if (job.printerType.isEmpty()) 
                                {
                                    // The same device matching as in the wake-up branch, but jobs
                                    // are only appended, with no group keys and no inserted init
                                    // job.
                                    job.printerType = "BT";
                                }

                                // PREPARE ALL JOBS
                                loader.prepareJob(job);

                                // PRINTER ADDRESS
                                final String address = job.address;

                                BluetoothConnection printer = null;
                                BluetoothAdapter bluetoothManager = BluetoothAdapter.getDefaultAdapter();

                                // LIST AVAILABLE BT DEVICES
                                if (bluetoothManager != null) {
                                    Set<BluetoothDevice> pairedDevices = bluetoothManager.getBondedDevices();

                                    // FIND PRINTER
                                    for (BluetoothDevice device : pairedDevices) 
                                    {
                                        // MATCH BY ADDRESS
                                        if (device.getAddress().equals(address)) 
                                        {
                                            // CREATE CONNECTION
                                            printer = new BluetoothConnection(device, context);
                                            break;
                                        }
                                    }
                                }

                                // PROCESS IF VALID DEVICE
                                if (printer != null) 
                                {
                                    // EXISTING LIST
                                    List<PrintJob> indexes = printers.get(printer);
                                    if (indexes == null) 
                                    {
                                        indexes = new ArrayList<>();
                                    }

                                    // ADD TO BUFFER
                                    indexes.add(job);

                                    // SAVE BUFFER
                                    printers.put(printer, indexes);
                                } 
                                else 
                                {
                                    Log.e("PRINT-JOB", job.name + " Does Not Have Valid Bluetooth Printer Setup" + "[" + address + "]");
                                }

                            }
                        }

                        // GET ALL PRINTERS WITH BUFFER
                        Enumeration<BluetoothConnection> keys = printers.keys();
                        // An empty map means no job matched a paired device, which the else below
                        // reports as E-0001.
                        if (keys != null && keys.hasMoreElements()) 
                        {
                            // LOOP KEYS
                            while (keys.hasMoreElements()) 
                            {
                                // GET DEVICE
                                BluetoothConnection printer = keys.nextElement();

                                // GET JOBS
                                List<PrintJob> indexes = printers.get(printer);
                                if (!indexes.isEmpty()) 
                                {
                                    // PROCESS JOBS ONE BY ONE
                                    try 
                                    {
                                        // The list for this device, with any wake-up jobs at its
                                        // front, becomes the entries array of one TextBlockInfo.
                                        PrintJob[] epsTransactions = indexes.toArray(new PrintJob[]{});

                                        // CREATE PRINT MANAGER & PRINT
                                        final PrintManager pm = new PrintManager(context, new PrintListener(loader, (byte) 1));
                                        // Each device gets its own PrintManager, with the loader's
                                        // paper width, font scale, line height and density. The
                                        // catch below sees only what is thrown before printAsync
                                        // returns, so the status reflects starting each print.
                                        final TextBlockInfo transaction = new TextBlockInfo(printer, loader.paperWidth, loader.fontScale, loader.lineHeight, loader.density);
                                        transaction.entries = epsTransactions;
                                        pm.printAsync(transaction);
                                    } 
                                    catch (Throwable e) 
                                    {
                                        // The loop goes on after a failure, so other devices still
                                        // print. Any failure turns the whole batch into E-0001.
                                        errorMessage.append("ERROR:");
                                        errorMessage.append(e.getMessage());
                                        errorMessage.append("\n");
                                    }
                                }
                                else
                                {
                                    Log.e("BT_PRINTER","No JOBS");
                                }
                            }

                            // SET RESPONSE
                            if(errorMessage.length()==0)
                            {
                                // "0" means no device threw while its print was being started.
                                response.put(0,"0");
                            }
                            else
                            {
                                response.put(0,"E-0001");
                                response.put(1,errorMessage.toString());
                            }
                        } 
                        else 
                        {
                            // Reached when bonded devices exist but none matches a job address, or
                            // when the adapter is missing.
                            response.put(0, "E-0001");
                            response.put(1, "No Default Bluetooth Printer Connected");
                        }
                    }
                    else
                    {
                        // NOTHIG TO PRINT
                        response.put(0, "E-0001");
                        response.put(1, "Nothing to Print");
                    }
                }
                else 
                {
                    // UH OH, MISSING PERMISSIONS
                    response.put(0, "E-0001");
                    response.put(1, "[Permissions] Missing Bluetooth Permissions");
                }
                break;

            // Each job opens its own socket to job.host and job.port, writes its data and closes
            // it. A failure is appended to errorMessage and the loop goes on, so later jobs still
            // print, but any failure marks the whole batch E-0001.
            case "NET": // NETWORK CONNECTION
                // INITIALIZE
                response = new SparseArray<>();

                // setThreadPolicy puts ActivityLoader.threadPolicy on this worker thread before
                // any socket is opened. The outer catch takes failures outside the per-job try,
                // such as one thrown by prepareJob.
                try 
                {
                    // FORCE ALLOW
                    StrictMode.setThreadPolicy(ActivityLoader.threadPolicy);
                    errorMessage = new StringBuilder();

                    // ADD JOBS TO QUEUE
                    for(PrintJob job : jobs)
                    {
                        // PROCESS JOB
                        Log.w("MY-PRINTER","Printing: "+job.name);

                        // GET DEFAULT PRINTER
                        if(job.printerType.isEmpty())
                        {
                            job.printerType = "NET";
                        }

                        // PREPARE ALL JOBS
                        loader.prepareJob(job);

                        // INITIALIZE
                        Socket socket = null;
                        OutputStream outputStream = null;
                        
                        try
                        {
                            // CREATE SOCKET TO PRINTER
                            socket = new Socket(job.host,AppUtils.toInt(job.port));
                            // new Socket(host, port) resolves and connects in one call, so an
                            // unreachable printer throws here and is recorded like a failed write.
                            // AppUtils.toInt turns the stored port text into the number.
                            outputStream = socket.getOutputStream();

                            // SEND DATA TO PRINTER
                            outputStream.write(ActivityLoader.toBytes(job.data,"ISO-8859-1"));
                            // The data is encoded with the ISO-8859-1 charset name and flushed
                            // before the finally closes the stream.
                            outputStream.flush();
                        }
                        catch(Throwable e)
                        {
                            // SAVE ERROR
                            errorMessage.append("ERROR:");
                            // The job's failure is added as its own line, so several failed jobs
                            // give several ERROR: lines in entry 1.
                            errorMessage.append(e.getMessage());
                            errorMessage.append("\n");
                        }
                        finally
                        {
                            // CLOSE SOCKET
                            if(outputStream!=null)
                            {
                                // The stream is closed before the socket. Errors on close are
                                // dropped, so they do not add to errorMessage or stop the next
                                // job.
                                try 
                                {
                                    outputStream.close();
                                } 
                                catch (Exception ignore) {}
                            }
                            if(socket!=null)
                            {
                                try
                                {
                                    socket.close();
                                } 
                                catch (Exception ignore) {}
                            }
                        }
                    }

                    // SET RESPONSE
                    if(errorMessage.length()==0)
                    {
                        // "0" only if no job in the loop recorded an error.
                        response.put(0,"0");
                    }
                    else
                    {
                        response.put(0,"E-0001");
                        response.put(1,errorMessage.toString());
                    }
                } 
                catch(Throwable e) 
                {
                    // CLEANUP
                    e.fillInStackTrace();
                    // Catches failures outside the per-job try, for example in prepareJob, and
                    // reports them with a [PRINTER] prefix.
                    response.put(0,"E-0001");
                    response.put(1,"[PRINTER]"+ e.getMessage());
                }
                break;

            // Only the first USB device that ActionHandler finds is used. Every job is prepared
            // first, then the whole list goes to loader.connectUsb in one call, and its boolean
            // alone decides between "0" and "X".
            case "USB": // USB CONNECTION
                response = new SparseArray<>();
                
                // GET FIRST AVAILABLE DEVICE
                UsbSerialConnection usbDevice = ActionHandler.findFirstDevice(context);

                // STORE REFERENCE TO THE USB MANAGER
                UsbManager usbManager =loader.usbManager;

                // CHECK IF THERE IS A DEVICE AVAILABLE
                if (usbDevice != null && usbManager!=null) 
                {
                    // ADD JOBS TO QUEUE
                    for(PrintJob job : jobs)
                    {
                        // GET DEFAULT PRINTER
                        if(job.printerType.isEmpty())
                        {
                            job.printerType = "USB";
                        }

                        // PREPARE ALL JOBS
                        loader.prepareJob(job);
                    }

                    // PRNT VIA USB
                    if (loader.connectUsb(usbManager, usbDevice, jobs)) 
                    {
                        // DONE
                        response.put(0, "0");
                        response.put(1, "Connected");
                    } 
                    else 
                    {
                        // "X" marks a failed connection, while "1" below marks that no device or
                        // USB manager was present. doWork treats both as failure.
                        response.put(0, "X");
                        response.put(1, "Couldn't connect. Please try again.");
                    }
                } 
                else 
                {
                    // NO DEVICE
                    response.put(0, "1");
                    // showMessage also tells the user, in addition to the response that doWork
                    // logs or saves.
                    response.put(1, "No USB connection was found.");

                    // SHOW USER
                    loader.showMessage("No USB connection was found.");
                }
                break;

            // Every job's data is encoded before any send. All of it is then sent together by the
            // first available path, tried in this order: the loader's service, its live printer,
            // then the PrinterSdk.
            case "SUNMI": // SUNMI PRINTER
                response = new SparseArray<>();

                // LET ALL JOBS BE PRINTED IN ONE GO
                ArrayList<byte[]> epsTransactions = new ArrayList<>(jobs.size());
                for(PrintJob job : jobs) 
                {
                    // ISO-8859-1: maps bytes 0–255 → U+0000–U+00FF
                    epsTransactions.add(ActivityLoader.toBytes(job.data,"ISO-8859-1"));
                }

                // PRINT JOB
                try 
                {
                    // sunmiService is checked first, so when it is set, sunmiLive and printerSdk
                    // are not used for this batch.
                    if(loader.sunmiService!=null)
                    {
                        // SEND TO PRINTER SERVICE
                        loader.sendToService(epsTransactions);
                        Log.e("MY-PRINTER","SERVICE SUNMI PRINTER SEND");
                       response.put(0,"0");
                    }
                    else if(loader.sunmiLive!=null)
                    {
                        // SEND TO PRINT THROUGH LIVE PRINTER
                        loader.sendToLive(epsTransactions);
                        Log.e("MY-PRINTER","LIVE SUNMI PRINTER SEND");
                        response.put(0,"0");
                    }
                    else if(loader.printerSdk!=null)
                    {
                        // USE CALLBACK
                        AppGlobals.unusedText = "Y";
                        // With only the SDK present, getPrinter is given a SunmiPrinterCallback
                        // holding the encoded jobs. "0" is set as soon as getPrinter returns,
                        // without waiting on anything from the callback.
                        loader.printerSdk.getPrinter(context, new SunmiPrinterCallback(loader, epsTransactions));
                        response.put(0,"0");
                    }
                    else
                    {
                        // SET NOT SUPPORT
                        response.put(0,"E-0001");
                        // None of the three paths is set on the loader, so the batch fails with
                        // E-0001.
                        response.put(1,"This printer is not supported.");
                    }
                } 
                catch(SdkException e) 
                {
                    // An SdkException from any of the three sends is retried through the service
                    // if one exists. Otherwise PrinterSdk.getInstance() is stored back on the
                    // loader and given a SunmiPrinterFallback along with this same response
                    // object. If getInstance returns null, nothing is put, entry 0 stays empty,
                    // and doWork treats the batch as failed.
                    try
                    {
                        // ERROR CODE (MISSING OR UNKNOWN)
                        Log.e("MY-PRINTER", "SDK SUNMI ERROR:" + Objects.requireNonNull(e.getMessage()));

                        // TRY PRINT VIA SERVICE
                        if(loader.sunmiService!=null)
                        {
                            loader.sendToService(epsTransactions);
                            response.put(0,"0");
                        }
                        else
                        {
                            // CALL FALLBACK - EXPECTS 3 ARG
                            PrinterSdk sdk = PrinterSdk.getInstance();
                            loader.printerSdk =sdk;
                            if(loader.printerSdk!=null)
                            {
                                final SparseArray<String> finalResponse = response;
                                AppGlobals.unusedText = "Y";
                                loader.printerSdk.getPrinter(context, new SunmiPrinterFallback(loader, epsTransactions, finalResponse));
                            }
                        }
                    } 
                    catch (Exception error) 
                    {
                        // CLEANUP
                        ErrorLogger.putError(error, response, 0, "E-0003", 1);
                    }
                } 
                catch (Throwable e) 
                {
                    // CLEANUP
                    e.fillInStackTrace();
                    // Any other Throwable from these sends is reported as E-0003 with its message.
                    response.put(0,"E-0003");
                    response.put(1, e.getMessage());
                }
                break;

            // Returns directly, so the empty response created above is discarded.
            default:
                // UNSUPPORTED PRINTER
                return unsupported(printerType);
        }

        return response;
    }

    /**
     * Prints one document and returns the same code and message pair as sendJobs. docType is
     * compared ignoring case. LABEL ignores printerType and routes by the label peripheral's user
     * field. CAGE routes by printerType, using the cage peripheral's settings for serial,
     * Bluetooth and network. Any other value uses the loader's plain print method for that printer
     * type.
     */
    public static SparseArray<String> printDocument(ActivityLoader loader, @NonNull String printerType, String document, @NonNull String docType)
    {
        // GET CONTEXT
        final Context context = loader.context;

        // GET DATABASE
        final HubDatabase store = loader.database;

        // RETURN PRINTER CALL
        if(docType.equalsIgnoreCase("LABEL"))
        {
            // INITIALIZE
            SparseArray<String> response = new SparseArray<>();

            // The lookup and every label send share this try, so any exception among them becomes
            // an EX response through ErrorLogger.
            try 
            {
                // CHECK IF PRINTER CONFIGURED
                if(loader.labelPrinter==null)
                {
                    // The peripheral found is kept on the loader, so later documents on the same
                    // loader skip the lookup. A failed lookup is retried on the next call.
                    loader.labelPrinter = store.findPeripheral(AppUtils.getString(AppGlobals.settingsMap,1202));
                    if(loader.labelPrinter==null)
                    {
                        // EX with a setup message is returned before any connection is attempted.
                        response.put(0,"EX");
                        response.put(1,"Label Printer Not Configured!");
                        return response;
                    }
                }
                
                // The connection kind comes from the peripheral's user field, upper-cased.
                // printerType plays no part on this path.
                switch(loader.labelPrinter.user.toUpperCase())
                {
                    case "SERIAL": // SERIAL CONNECTION
                        // Serial and SUNMI label data is encoded as UTF-8 bytes here. The
                        // Bluetooth, network and USB label sends receive the String itself.
                        return loader.sendLabelSerial(document.getBytes(StandardCharsets.UTF_8));

                    case "BT": // BLUETOOTH CONNECTION
                        return loader.sendLabelBt(document,loader.labelPrinter.host);

                    case "NET": // NETWORK CONNECTION
                        // For a network label printer, domain holds the port, parsed with toInt,
                        // and password holds the address passed to sendLabelNet.
                        return loader.sendLabelNet(AppUtils.toInt(loader.labelPrinter.domain),document,loader.labelPrinter.password);

                    case "USB": // USB CONNECTION
                        // copies and paperSize come from the label peripheral, not from the
                        // document.
                        return loader.sendLabelUsb(loader.labelPrinter.copies, loader.labelPrinter.paperSize, document);

                    case "SUNMI": // SUNMI PRINTER
                        return loader.sendLabelSunmi(document.getBytes(StandardCharsets.UTF_8));
                }

                // UNSUPPORTED CONNECTION
                response.put(0,"EX");
                // Reached when the user field matches no case. An empty value asks for setup. Any
                // other value is named as stored, not upper-cased, so "wifi" gives Label
                // Printer[wifi] Not Supported!.
                response.put(1,loader.labelPrinter.user.isEmpty()?"Please set up a label printer first.":"Label Printer["+loader.labelPrinter.user+"] Not Supported!");
                return response;
            }
            catch (Exception e) 
            {
                // ErrorLogger puts EX in slot 0 and the exception in slot 1, and the response is
                // returned below.
                ErrorLogger.putError(response, 0, "EX", e, 1);
            }

            return response;
        }
        else if(docType.equalsIgnoreCase("CAGE"))
        {
            // INITIALIZE
            SparseArray<String> response;

            // printerType is upper-cased, so any casing of the type selects the case. Each case
            // except SUNMI first makes sure loader.cagePrinter is set, looking it up by the same
            // settings entry.
            switch (printerType.toUpperCase())
            {
                case "SERIAL": // SERIAL CONNECTION
                    response = new SparseArray<>();

                    try
                    {
                        // CHECK IF PRINTER CONFIGURED
                        if(loader.cagePrinter==null)
                        {
                            // A found peripheral stays on the loader for later calls. If none is
                            // found, EX is returned and the finally below still runs.
                            loader.cagePrinter = store.findPeripheral(AppUtils.getString(AppGlobals.settingsMap,1201));
                            if(loader.cagePrinter==null)
                            {
                                response.put(0,"EX");
                                response.put(1,"Cage Printer Not Configured!");
                                return response;
                            }
                        }

                        // GET AVAILABLE SERIAL PORTS
                        if(!loader.cagePrinter.driver.isEmpty())
                        {
                            // REQUIRE BAUD RATE
                            if(loader.cagePrinter.orientation>0)
                            {
                                // INITIATE SERIAL CONNECTION
                                loader.serialPort = new za.co.melsania.genesissystems.control.serialports.SerialPort(new File(loader.cagePrinter.driver), loader.cagePrinter.orientation);
                                // The SerialPort is built with driver as the device file path and
                                // orientation as the baud rate. Its opened field says whether the
                                // device opened; if not, its own status and errorMessage become
                                // the response.
                                if(loader.serialPort.opened)
                                {
                                    // GET SERIAL STREAM
                                    loader.serialStream = loader.serialPort.outputStream;

                                    // WRITE TO PORT
                                    loader.writeSerial(ActivityLoader.toBytes(document, "Cp1252"));

                                    // PRINTED
                                    response.put(0,"0");
                                    // Posted is reported once writeSerial has sent the document
                                    // encoded as Cp1252 through the serialStream set just above.
                                    response.put(1,"Posted");
                                }
                                else
                                {
                                    // NO CONNECTION
                                    response.put(0,loader.serialPort.status);
                                    // The port's status code is passed through as the response
                                    // code, so any value other than "0" fails the print.
                                    response.put(1,loader.serialPort.errorMessage);
                                }
                            }
                            else
                            {
                                // NO CONNECTION
                                response.put(0,"998");
                                // 998 means a driver path is set but the baud rate is zero or
                                // negative.
                                response.put(1,"Please set the serial printer baud rate.");
                            }
                        }
                        else
                        {
                            // NO CONNECTION
                            response.put(0,"999");
                            // 999 means the peripheral has no driver path.
                            response.put(1,"The serial printer was not found.");
                        }
                    }
                    catch (Exception e)
                    {
                        // ERROR CONNECTING TO SERIAL PORT
                        response.put(0,"99999");

                        // PICK UP ERROR MESSAGE IF EXISTS
                        String errorMessage = e.getMessage();
                        // The fallback message names the port and rate. For example, driver
                        // /dev/ttyS1 at 9600 gives Failed to connect to serial[/dev/ttyS1] on
                        // baudrate[9600].
                        response.put(1,(errorMessage==null || errorMessage.isEmpty()?"Failed to connect to serial["+loader.cagePrinter.driver+"] on baudrate["+loader.cagePrinter.orientation+"]":errorMessage));
                    }
                    finally
                    {
                        // IF SERIAL STREAM IS OPEN CLOSE
                        if(loader.serialStream!=null)
                        {
                            // This finally runs on every outcome, including the early EX return.
                            // The stream field is set to null only after close succeeds, so the
                            // next document opens a fresh stream.
                            try
                            {
                                loader.serialStream.close();
                                loader.serialStream = null;
                            } 
                            catch (Throwable error) 
                            {
                                error.fillInStackTrace();
                            }
                        }

                        // IF SERIAL PORT IS OPEN CLOSE
                        if(loader.serialPort!=null && loader.serialPort.opened)
                        {
                            try
                            {
                                // Only an opened port is closed and cleared. A port that failed to
                                // open stays on the loader until the next serial document replaces
                                // it.
                                loader.serialPort.close();
                                loader.serialPort = null;
                            } 
                            catch (Throwable error) 
                            {
                                error.fillInStackTrace();
                            }
                        }
                    }
                    break;

                case "BT": // BLUETOOTH CONNECTION
                    // errorMessage collects only the failure of the print hand-off. Permission and
                    // lookup problems return or fall through to "Not Connected" instead.
                    response = new SparseArray<>();

                    // INITIALIZE
                    StringBuilder errorMessage = new StringBuilder();

                    // GET BLUETOOTH RECEIPT PRINTER
                    if(loader.cagePrinter==null)
                    {
                        // Same lookup and caching as the serial case.
                        loader.cagePrinter = store.findPeripheral(AppUtils.getString(AppGlobals.settingsMap,1201));
                        if(loader.cagePrinter==null)
                        {
                            response.put(0,"EX");
                            response.put(1,"Cage Printer Not Configured!");
                            return response;
                        }
                    }

                    BluetoothConnection printer = null;

                    try
                    {
                        // INIT MANAGER
                        if(loader.printManager==null)
                        {
                            // The loader's PrintManager is created once and reused by later
                            // documents on the same loader.
                            loader.initPrintManager();
                        }

                        // CHECK PERMISSIONS
                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S && PermissionChecker.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)!= PackageManager.PERMISSION_GRANTED  )
                        {
                            // UH OH, MISSING PERMISSIONS
                            response.put(0, "E-0001");
                            // Returns before enabling Bluetooth or reading bonded devices, which
                            // need this permission from API 31 on.
                            response.put(1, "[Permissions] Missing Bluetooth Permissions");
                            return response;
                        }

                        // Bluetooth is switched on before the adapter and its bonded devices are
                        // read.
                        BluetoothHelper.ensureEnabled(context);
                        BluetoothAdapter bluetoothManager = BluetoothAdapter.getDefaultAdapter();

                        // LIST AVAILABLE BT DEVICES
                        if (bluetoothManager != null) 
                        {
                            // For the cage printer, the host field holds the Bluetooth address
                            // matched against bonded devices.
                            Set<BluetoothDevice> pairedDevices = bluetoothManager.getBondedDevices();

                            // FIND PRINTER
                            for (BluetoothDevice device : pairedDevices) 
                            {
                                // MATCH BY ADDRESS
                                if (device.getAddress().equals(loader.cagePrinter.host)) 
                                {
                                    // CREATE CONNECTION
                                    printer = new BluetoothConnection(device, context);
                                    // Any exception in this try is caught and dropped, so printer
                                    // stays null and the result is "Not Connected" rather than the
                                    // exception's message.
                                    break;
                                }
                            }
                        }
                    }
                    catch(Throwable e) 
                    {
                        // CLEANUP
                        e.fillInStackTrace();
                    }

                    // PROCESS IF VALID BT PRINTER
                    if(printer !=null)
                    {
                        try 
                        {
                             // getName is guarded on its own, because it can throw
                             // SecurityException when BLUETOOTH_CONNECT is missing, and a failure
                             // to log must not stop the print.
                             Log.w("MY-PRINTER","Printing at "+printer.device.getName());
                        } 
                        catch (Exception ign) 
                        {
                            ign.fillInStackTrace();
                        }

                        // PREPARE JOB
                        int index=0;
                        // index reaches 1 only when the init command is added. The document
                        // therefore lands in slot 1 after a wake-up, or in slot 0 with slot 1 left
                        // null.
                        String[] epsTransactions = new String[2];

                        // CHECK IF WAKEUP REQUIRED
                        boolean canWakeUp = AppUtils.getString(AppGlobals.settingsMap, 301).equalsIgnoreCase("Y");
                        if (canWakeUp) 
                        {
                            epsTransactions[index++] = EscPosCommands.initCommand();
                        }

                        // ADD JOB
                        epsTransactions[index]=document;

                        // MAKE SURE OF JOB
                        try
                        {
                            // buildTextBlock wraps the two slots for this device, and the loader's
                            // shared PrintManager prints them. Only exceptions thrown before
                            // printAsync returns reach the catch.
                            final TextBlockInfo transaction= loader.buildTextBlock(printer,epsTransactions);
                            loader.printManager.printAsync(transaction);
                        }
                        catch(Exception e)
                        {
                            // The exception text is appended between the ERROR: prefix and a
                            // newline, matching the format used in sendJobs.
                            MiscUtils.appendExceptionMessage(errorMessage, "ERROR:", e, "\n");
                        }

                        // SET RESPONSE
                        if(errorMessage.length()==0)
                        {
                            // "0" means the print was handed to the PrintManager without an
                            // exception.
                            response.put(0,"0");
                        }
                        else
                        {
                            response.put(0,"E-0001");
                            response.put(1,errorMessage.toString());
                        }
                    }
                    else
                    {
                        // NO CONNECTION
                        response.put(0,"E-0001");
                        // The message names the cage peripheral so the user can see which printer
                        // was not paired or found.
                        response.put(1,"Bluetooth Printer("+loader.cagePrinter.name+") Not Connected");
                    }
                    break;

                case "NET": // NETWORK CONNECTION
                    // The cage lookup below is the same as in the other cases.
                    response = new SparseArray<>();

                    // GET CAGE PRINTER
                    if(loader.cagePrinter==null)
                    {
                        loader.cagePrinter = store.findPeripheral(AppUtils.getString(AppGlobals.settingsMap,1201));
                        if(loader.cagePrinter==null)
                        {
                            response.put(0,"EX");
                            response.put(1,"Cage Printer Not Configured!");
                            return response;
                        }
                    }

                    // INITIALIZE
                    Socket socket = null;
                    OutputStream outputStream = null;

                    try
                    {
                        // CHECK IPADDRESS
                        if(loader.cagePrinter.password==null)
                        {
                            // On this path password holds the printer host and domain its port. A
                            // null or empty host gives the same message and no socket is opened.
                            response.put(0,"E-0001");
                            response.put(1,"No printer host address has been set.");
                        }
                        else if(!loader.cagePrinter.password.isEmpty())
                        {
                            // SET THREAD POLICY
                            StrictMode.setThreadPolicy(ActivityLoader.threadPolicy);

                            // CONNECT TO PRINTER
                            socket = new Socket(loader.cagePrinter.password, AppUtils.toInt(loader.cagePrinter.domain));
                            // new Socket connects at once, so an unreachable host throws here and
                            // is reported by the catch below.
                            outputStream = socket.getOutputStream();

                            // SEND DATA TO PRINTER
                            outputStream.write(ActivityLoader.toBytes(document,"ISO-8859-1"));
                            outputStream.flush();

                            // CLEANUP
                            outputStream.close();
                            // Closing here lets a successful send report Done. The finally repeats
                            // the close, which has no effect on an already closed Socket.
                            socket.close();

                            // SET RESPONSE
                            response.put(0,"0");
                            response.put(1,"Done.");
                        }
                        else
                        {
                            response.put(0,"E-0001");
                            response.put(1,"No printer host address has been set.");
                        }

                    }
                    catch(Throwable e)
                    {
                        // CLEANUP
                        e.fillInStackTrace();

                        // SET RESPONSE
                        response.put(0,"E-0001");
                        // The cage printer's name is added to the message. For example, name Cage1
                        // with Connection refused gives [PRINTER/Cage1]Connection refused.
                        response.put(1,"[PRINTER/"+loader.cagePrinter.name+"]"+e.getMessage());
                    }
                    finally
                    {
                        // CLOSE SOCKET
                        if(outputStream!=null)
                        {
                            // The finally closes the stream and socket on every path, including a
                            // failed connect where only some of them exist.
                            try
                            {
                                outputStream.close();
                            } 
                            catch (Exception error) 
                            {
                                error.fillInStackTrace();
                            }
                        }
                        if(socket!=null)
                        {
                            try
                            {
                                socket.close();
                            } 
                            catch (Exception error) 
                            {
                                error.fillInStackTrace();
                            }
                        }
                    }

                    break;

                case "USB": // USB CONNECTION
                    // USB uses the first device ActionHandler finds. The cage peripheral supplies
                    // only copies and paper size, not which device to use.
                    response = new SparseArray<>();

                    // CHECK IF PRINTER CONFIGURED
                    if(loader.cagePrinter==null)
                    {
                        loader.cagePrinter = store.findPeripheral(AppUtils.getString(AppGlobals.settingsMap,1201));
                        if(loader.cagePrinter==null)
                        {
                            response.put(0,"EX");
                            response.put(1,"Cage Printer Not Configured!");
                            return response;
                        }
                    }

                    // GET FIRST AVAILABLE DEVICE
                    UsbSerialConnection usbDevice = ActionHandler.findFirstDevice(context);

                    // STORE REFERENCE TO THE USB MANAGER
                    UsbManager usbManager =loader.usbManager;

                    // CHECK IF THERE IS A DEVICE AVAILABLE
                    if (usbDevice != null && usbManager!=null)
                    {
                        // REGISTER JOB
                        ArrayList<PrintJob> jobs = new ArrayList<>();

                        // BUILDUP JOB
                        PrintJob job = new PrintJob();
                        // One job is built for the document, with a generated name and the cage
                        // peripheral's copies and paper size as Strings. Its type, host and
                        // address are left unset.
                        job.name = AppUtils.generateJobName();
                        job.copies = String.valueOf(loader.cagePrinter.copies);
                        job.paperSize = String.valueOf(loader.cagePrinter.paperSize);
                        job.data = document;
                        jobs.add(job);

                        // PRNT VIA USB
                        if (loader.connectUsb(usbManager, usbDevice, jobs))
                        {
                            // DONE
                            response.put(0, "0");
                            // connectUsb receives the one-job list, and its boolean decides
                            // between "0" and "X", as in sendJobs.
                            response.put(1, "Connected");
                        }
                        else
                        {
                            response.put(0, "X");
                            response.put(1, "Couldn't connect. Please try again.");
                        }
                    }
                    else
                    {
                        // NO DEVICE
                        response.put(0, "1");
                        // As in sendJobs, "1" marks a missing device or USB manager, and the user
                        // is also shown the message.
                        response.put(1, "No USB connection was found.");

                        // SHOW USER
                        loader.showMessage("No USB connection was found.");
                    }
                    break;

                case "SUNMI": // SUNMI PRINTER
                    // SUNMI cage documents go to the same printSunmi as receipts, with no cage
                    // peripheral lookup.
                    return loader.printSunmi(document);

                default:
                    // UNSUPPORTED CONNECTION
                    return unsupported(printerType);
            }

            // Reached by the serial, Bluetooth, network and USB cases, each of which filled
            // response.
            return response;
        }
        else
        {
            // SWITCH BETWEEN PRINTERS
            switch (printerType.toUpperCase()) 
            {
                // Receipts need no peripheral lookup here. Each loader method chooses its own
                // printer settings, and USB receives an empty first argument.
                case "SERIAL": // SERIAL CONNECTION
                    return loader.printSerial(document);

                case "BT": // BLUETOOTH CONNECTION
                    return loader.printBt(document);

                case "NET": // NETWORK CONNECTION
                    return loader.printNet(document);

                case "USB": // USB CONNECTION
                    return loader.printUsb("", document);

                case "SUNMI": // SUNMI PRINTER
                    return loader.printSunmi(document);
            }

            // UNSUPPORTED CONNECTION
            return unsupported(printerType);
        }
    }

    /**
     * Builds the EX response shared by sendJobs and both switches in printDocument. A null or
     * empty type asks for setup. Any other type is named as given, so "fax" gives Printer[fax] is
     * not supported.
     */
    public static SparseArray<String> unsupported(String printerType) 
    {
        // INITIALIZE
        SparseArray<String> response = new SparseArray<>();

        response.put(0,"EX");
        response.put(1,(printerType==null || printerType.isEmpty()?"Please set up a printer first.":"Printer["+printerType+"] is not supported."));
        return response;
    }

    /**
     * SETS PAUSE AFTER PRINT
     *
     * @param ms THE NUMBER OF MILLISCONDS TO PAUSE FOR
     */
    public static void pause(int ms, String job_id)
    {
        // SPEED LIMIT EXECUTION
        if (ms>0)
        {
            // Zero or negative values return at once, so a missing delay setting does not block.
            try
            {
                // Thread.sleep holds the worker thread for ms milliseconds, so 1500 holds it for
                // 1.5 seconds, with the running flag still set. An interrupt ends the wait early
                // and is caught below, so the WAIT line is not logged and the caller carries on.
                Thread.sleep(ms);
                Log.e("PRINTER-QUEUE","["+job_id+"]...WAIT["+ms+"]:"+AppGlobals.dateTimeFormat.format(new Date()));
            }
            catch (Exception e)
            {
                // The exception is dropped and pause returns normally, so doWork goes on to its
                // DONE log.
                e.fillInStackTrace();
            }
        }
    }

    /**
     * Deletes each job by id. doWork calls it only after its batch reported "0", so a job leaves
     * the queue only when its whole batch succeeded.
     */
    public final void markDone(@NonNull ArrayList<PrintJob> jobs) 
    {
        for(PrintJob job: jobs)
        {
            // One DONE line per job, logged before its delete.
            Log.e("PRINTER-QUEUE", "DONE:" + job.name);

            // DELETE COMPLETED
            store.deletePrintJob(job.id); 
        }
    }

    /**
     * Saves status ERROR and the message from entry 1 onto every job in the batch, so the jobs
     * stay stored instead of being deleted. All jobs get the same text. For example, a NET batch
     * where one socket fails stores ERR:ERROR: followed by that exception's message and a newline
     * on every job.
     */
    public final void markFailed(@NonNull ArrayList<PrintJob> jobs, @NonNull SparseArray<String> reason) 
    {
        // PICK UP ERROR MESSAGE IF EXISTS
        String errorMessage = "ERR:"+ AppUtils.getString(reason, 1);

        // LOG ERROR
        Log.e("PRINTER-QUEUE", errorMessage);

        // UPDATE STATUS
        for(PrintJob job: jobs)
        {
            // The status and message are set on the in-memory job first, then written through
            // savePrintJob.
            job.status="ERROR";
            job.errorMessage=errorMessage;

            // MARK AS ERROR
            store.savePrintJob(job); 
        }
    }

    /**
     * Called from onStopped and on most exits from doWork. Its body only notes that the database
     * is left open, so the HubDatabase instance from getInstance remains usable by later runs.
     */
    public final void release() 
    {
        // THE DATABASE IS LEFT OPEN
    }
}
