package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceIdReceiver;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import za.co.melsania.genesissystems.widgets.mlkit.vision.GraphicOverlay;

/**
 * One Runnable for several jobs, picked by kind: 0 camera frame loop, 1 frame reader loop, 2
 * wrapped broadcast intent, 3 user property, 4 event. Any other value, including 5, dispatches a
 * conditional property. What the fields mean depends on kind.
 */
public final class TaskRunnable implements Runnable
{
    public final byte kind;
    public final Object arg1;
    public Object arg2;
    public boolean flag;
    public final Object target;

    public TaskRunnable(CameraSource cam){
        kind = 0;
        target = cam;
        // For the camera loop, arg1 is the monitor used for frame hand-off and arg2 holds the
        // pending frame buffer.
        arg1 = new Object();
        flag = true;
    }

    /**
     * paramType becomes kind, so it must match the payload's type. Only 3 and 4 cast arg2
     * accordingly. Values 0 to 2 run unrelated branches.
     */
    public TaskRunnable(EventDispatcher3 dispatcher, AppInstanceRequest request, boolean setInitStatus, BaseParcelable param, byte paramType){
        kind = paramType;
        arg1 = request;
        flag = setInitStatus;
        arg2 = param;
        target = dispatcher;
    }

    public TaskRunnable(EventDispatcher3 dispatcher, AppInstanceRequest request, boolean setInitStatus, ConditionalProperty property){
        kind = 5;
        arg1 = request;
        flag = setInitStatus;
        arg2 = property;
        Objects.requireNonNull(dispatcher);
        target = dispatcher;
    }

    public TaskRunnable(Transport transport, FrameReader frameReader) {
        kind = 1;
        target = transport;
        Level level = Level.FINE;
        arg1 = new SwitchedHandler((byte)9);
        flag = true;
        arg2 = frameReader;
    }

    public TaskRunnable(FirebaseInstanceIdReceiver firebaseinstanceidreceiver, Intent intent, Context context, boolean flag, BroadcastReceiver.PendingResult pendingresult)
    {
        kind = 2;
        arg1 = intent;
        arg2 = context;
        this.flag = flag;
        target = pendingresult;
    }

    @Override
    public void run()
    {
        switch(kind)
        {
        default:
            EventDispatcher3 dispatcher = (EventDispatcher3)target;
            ConnectionState connection = dispatcher.connection;
            if(connection == null)
            {
                AppLogger logger = ((AnalyticsCore)dispatcher.host).logger;
                AnalyticsCore.ensureInitialized(logger);
                logger.error.log("Discarding data. Failed to send conditional user property to service");
            } else
            {
                AppInstanceRequest appInstanceRequest = (AppInstanceRequest)arg1;
                boolean omitPayload = flag;
                BaseParcelable conditionalUserProperty = null;
                // When flag is set, a null payload is dispatched instead of arg2.
                if(!omitPayload)
                    conditionalUserProperty = (ConditionalProperty)arg2;
                dispatcher.dispatch(connection, conditionalUserProperty, appInstanceRequest);
                dispatcher.afterDispatch();
            }
            break;
        case 0: // '\0'
            do
            {
                ByteBuffer frame;
                synchronized(arg1)
                {
                    // The wait is looped to survive spurious wakeups. It ends when a frame arrives
                    // or flag is cleared.
                    while(flag && ((ByteBuffer) arg2) == null) {
                        try {
                            arg1.wait();
                        } catch(InterruptedException ex) {
                            Log.d("MIDemoApp:CameraSource", "Frame processing loop terminated.", ex);
                            return;
                        }
                    }
                    // Stop is checked after waking, so setFlagAndNotify(false) ends the loop even
                    // with a frame still pending.
                    if(!flag)
                        return;
                    ByteBuffer data = ((ByteBuffer) arg2);
                    // Clearing arg2 under the lock takes ownership of this buffer and lets the
                    // next frame be queued.
                    arg2 = null;
                    frame = data;
                }
                // The buffer is handed back to the camera in finally, even when processing throws.
                // Without it the camera runs out of callback buffers and stops delivering frames.
                try {
                    synchronized(((CameraSource) target).processorLock) {
                        CameraSource cameraSource = (CameraSource) target;
                        FrameProcessor processor = cameraSource.frameProcessor;
                        if(processor != null) {
                            FrameSize size = cameraSource.previewSize;
                            AudioFormatInfo metadata = new AudioFormatInfo(size.width, size.height, cameraSource.rotationDegrees);
                            GraphicOverlay overlay = cameraSource.graphicOverlay;
                            synchronized(processor) {
                                processor.latestFrame = frame;
                                processor.latestFrameMetadata = metadata;
                                // Processing starts only when the processor is idle. Otherwise the
                                // newest frame replaces any unprocessed one, so frames are
                                // dropped, not queued.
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

        case 3: // '\003'
            EventDispatcher3 propertyDispatcher = (EventDispatcher3)target;
            ConnectionState propertyConnection = propertyDispatcher.connection;
            if(propertyConnection == null)
            {
                AppLogger logger = ((AnalyticsCore)propertyDispatcher.host).logger;
                AnalyticsCore.ensureInitialized(logger);
                logger.error.log("Discarding data. Failed to set user property");
            } else
            {
                AppInstanceRequest appInstanceRequest = (AppInstanceRequest)arg1;
                boolean omitPayload = flag;
                BaseParcelable userAttributeParcel = null;
                if(!omitPayload)
                    userAttributeParcel = (UserPropertyValue)arg2;
                propertyDispatcher.dispatch(propertyConnection, userAttributeParcel, appInstanceRequest);
                propertyDispatcher.afterDispatch();
            }
            break;
        case 4: // '\004'
            EventDispatcher3 eventDispatcher = (EventDispatcher3)target;
            ConnectionState eventConnection = eventDispatcher.connection;
            if(eventConnection == null)
            {
                AppLogger logger = ((AnalyticsCore)eventDispatcher.host).logger;
                AnalyticsCore.ensureInitialized(logger);
                logger.error.log("Discarding data. Failed to send event to service");
            } else
            {
                AppInstanceRequest appInstanceRequest = (AppInstanceRequest)arg1;
                boolean omitPayload = flag;
                BaseParcelable event = null;
                if(!omitPayload)
                    event = (EventParams)arg2;
                eventDispatcher.dispatch(eventConnection, event, appInstanceRequest);
                eventDispatcher.afterDispatch();
            }
            break;
        case 2: // '\002'
            handleWrappedIntent();
            break;
        case 1: // '\001'
                // The thread is renamed while reading, and the old name is restored on both exit
                // paths.
                String oldName = Thread.currentThread().getName();
                Thread.currentThread().setName("OkHttpClientTransport");
                try {
                    while(((FrameReader)arg2).nextFrame(this)) {
                        FrameListener frameListener = ((Transport) target).frameListener;
                        if(frameListener != null)
                            frameListener.onFrameRead();
                    }
                    ConnectivityState status;
                    synchronized(((Transport) target).lock) {
                        status = ((Transport) target).closeStatus;
                    }
                    // If no close status was recorded, the transport closes with a generic
                    // stream-closed status.
                    if(status == null)
                        status = ConnectivityState.STREAM_CLOSED.withDescription("End of stream or IOException");
                    ((Transport) target).closeWithError(0, ErrorCode.INTERNAL_ERROR, status);
                }
                catch(Throwable th) {
                    // Any throwable while reading closes the transport as a protocol error.
                    try {
                        Map map = Transport.ERROR_CODE_MAP;
                        ((Transport) target).closeWithError(0, ErrorCode.PROTOCOL_ERROR, ConnectivityState.PROTOCOL_FAILURE.withDescription("error in frame handler").withCause(th));
                    }
                    finally {
                        try {
                            ((FrameReader)arg2).close();
                        }
                        catch(IOException ex) {
                            Transport.LOG.log(Level.INFO, "Exception closing frame reader", ex);
                        }
                        catch(RuntimeException runtimeexception) {
                            // Only a RuntimeException with exactly this message is swallowed.
                            // Others propagate and skip onReaderClosed and the name restore.
                            if(!"bio == null".equals(runtimeexception.getMessage()))
                                throw runtimeexception;
                        }
                        ((Transport) target).listener.onReaderClosed();
                        Thread.currentThread().setName(oldName);
                    }
                    break;
                }
                try {
                    ((FrameReader)arg2).close();
                }
                catch(IOException ioexception) {
                    Transport.LOG.log(Level.INFO, "Exception closing frame reader", ioexception);
                }
                catch(RuntimeException runtimeexception1) {
                    if(!"bio == null".equals(runtimeexception1.getMessage()))
                        throw runtimeexception1;
                }
                ((Transport) target).listener.onReaderClosed();
                Thread.currentThread().setName(oldName);
                return;
        }
    }

    /**
     * finish is always called on the pending result. The result code is set only when flag is
     * true.
     */
    private void handleWrappedIntent()
    {
        Intent intent = (Intent)arg1;
        Context context = (Context)arg2;
        boolean flag = this.flag;
        BroadcastReceiver.PendingResult pendingresult = (BroadcastReceiver.PendingResult)target;
        try
        {
            Intent intent1 = null;
            Parcelable parcelable = intent.getParcelableExtra("wrapped_intent");
            if(parcelable instanceof Intent) {
                intent1 = (Intent)parcelable;
            }
            int i;
            if(intent1 != null)
            {
                i = FirebaseInstanceIdReceiver.a(intent1);
            } else
            {
                Bundle bundle = intent.getExtras();
                // 500 remains the result when there are no extras or intent processing fails.
                i = 500;
                if(bundle != null)
                {
                    Executor executor = null;
                    IntentHolder iceHandlerIntent = new IntentHolder(intent);
                    CountDownLatch countdownlatch = new CountDownLatch(1);
                    synchronized(FirebaseInstanceIdReceiver.class)
                    {
                        SoftReference reference = FirebaseInstanceIdReceiver.b;
                        if(reference != null)
                            executor = (Executor)reference.get();
                        if(executor == null)
                        {
                            // A single-thread executor is shared under the class lock and kept by
                            // soft reference, so it is rebuilt if collected. Its one thread exits
                            // after 60 seconds idle.
                            ThreadPoolExecutor threadpoolexecutor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory4("pscm-ack-executor"));
                            threadpoolexecutor.allowCoreThreadTimeOut(true);
                            executor = Executors.unconfigurableExecutorService(threadpoolexecutor);
                            FirebaseInstanceIdReceiver.b = new SoftReference<>(executor);
                        }
                    }
                    // The ack task gets the latch, and the wait below gives it at most one second.
                    executor.execute(new AckRunnable(context, iceHandlerIntent, countdownlatch, (byte)8, false));
                    try
                    {
                        IntentProcessor intentProcessor = new IntentProcessor(context);
                        i = ((Integer)TaskAwaiter.await(intentProcessor.processIntent(intent))).intValue();
                    }
                    catch(ExecutionException ex){
                        Log.e("FirebaseMessaging", "Failed to send message to service.", ex);
                    }
                    catch(InterruptedException ex1){
                        Log.e("FirebaseMessaging", "Failed to send message to service.", ex1);
                    }
                    try
                    {
                        // A timeout is only logged and does not change the result code.
                        if(!countdownlatch.await(1000L, TimeUnit.MILLISECONDS))
                            Log.w("CloudMessagingReceiver", "Message ack timed out");
                    }
                    catch(InterruptedException ex2)
                    {
                        String error = String.valueOf(ex2);
                        Log.w("CloudMessagingReceiver", (new StringBuilder(22 + error.length())).append("Message ack failed: ").append(error).toString());
                    }
                }
            }
            if(flag && pendingresult != null)
                pendingresult.setResultCode(i);
        }
        finally
        {
            if(pendingresult != null)
                pendingresult.finish();
        }
    }

    /**
     * Setting false and notifying under the monitor wakes a waiting camera loop so it can exit.
     */
    public void setFlagAndNotify(boolean in) {
        synchronized(arg1) {
            flag = in;
            arg1.notifyAll();
        }
    }

}
