/*
 * Runs one of four jobs, chosen by the kind byte that each constructor sets. Kind 0 reads
 * length-framed packets from a buffered stream on its own daemon thread and hands each decoded
 * packet to the connection's handler. On a read error it fails every pending request and closes
 * the connection. Kind 1 passes one delivered message to a handler and routes any failure to the
 * consumer exception handler. Kind 2 and the default kind send a gzip-compressed HTTP request on
 * the analytics worker thread and post the outcome back to that worker queue. The six Object
 * fields are shared slots whose meaning depends on the kind, so each branch casts them back to
 * what its constructor stored.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.zip.GZIPOutputStream;

public final class PacketReader implements Runnable {
    /**
     * Selects the branch in run: 0 reads packets, 1 delivers a message, 2 does a batch upload, and
     * 3 (the default branch) does a network request.
     */
    public final byte kind;
    /**
     * Holds the Logger3 for kind 0, the DeviceLink for kind 1 and the target URL for kinds 2 and
     * 3.
     */
    public final Object logger;
    /**
     * Holds the AtomicBoolean stop flag for kind 0, the message properties for kind 1 and the app
     * id for kinds 2 and 3.
     */
    public final Object stopped;
    /**
     * Holds the BufferedInputStream for kind 0, the consumer tag for kind 1 and the request body,
     * which may be null, for kinds 2 and 3.
     */
    public final Object input;
    /**
     * Holds the Connection3 for kind 0, the Envelope for kind 1 and the result callback for kinds
     * 2 and 3.
     */
    public final Object connection;
    /**
     * Holds the reader Thread for kind 0, the message body for kind 1 and the request headers,
     * which may be null, for kinds 2 and 3.
     */
    public final Object thread;
    /**
     * Holds the PacketCodec for kind 0, the DeliveryContext for kind 1, the BatchUploader for kind
     * 2 and the NetworkRequester for kind 3.
     */
    public final Object decoder;

    /**
     * Prepares a default-kind request; the requester must be non-null, and unlike the batch
     * constructor the URL goes through no check here.
     */
    public PacketReader(NetworkRequester requester, String appId, URL url, byte[] body, HashMap headers, ResponseCallback callback) {
        this.kind = 3;
        Objects.requireNonNull(requester);
        this.decoder = requester;
        Checks.checkNotEmpty(appId);
        this.logger = url;
        this.input = body;
        this.connection = callback;
        this.stopped = appId;
        this.thread = headers;
    }

    /**
     * Prepares a kind-2 upload; the uploader must be non-null and the URL also goes through
     * Checks.checkNotNull.
     */
    public PacketReader(BatchUploader batchUploader, String appId, URL url, byte[] body, Map headers, UploadCallback callback) {
        this.kind = 2;
        Objects.requireNonNull(batchUploader);
        this.decoder = batchUploader;
        Checks.checkNotEmpty(appId);
        Checks.checkNotNull(url);
        this.logger = url;
        this.input = body;
        this.connection = callback;
        this.stopped = appId;
        this.thread = headers;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // read packets until interrupted or stopped
                Logger3 log = (Logger3) this.logger;
                AtomicBoolean stoppedFlag = (AtomicBoolean) this.stopped;
                // Each readPacket call consumes exactly one frame and dispatches it before the
                // loop checks again for an interrupt or a stop.
                while (!Thread.currentThread().isInterrupted() && !stoppedFlag.get()) {
                    try {
                        this.readPacket();
                        continue;
                    } catch (PacketReadException e) {
                        // An exception raised after the stop flag is set counts as the expected
                        // result of shutting down and only ends the loop through the break below.
                        if (!stoppedFlag.get()) {
                            log.error(e, "PacketReader error, got exception.");
                            Connection3 conn = (Connection3) this.connection;
                            PendingRequests pending = conn.pendingRequests;
                            HashMap requests = (HashMap) pending.requestsById;
                            ReentrantReadWriteLock lock = (ReentrantReadWriteLock) pending.lock;
                            // The write lock keeps other threads from adding or completing
                            // requests while the map is drained.
                            lock.writeLock().lock();
                            try {
                                // fail every outstanding request with the read error
                                for (Iterator iterator = new HashSet<>(requests.keySet()).iterator(); iterator.hasNext();) {
                                    Long id = (Long) iterator.next();
                                    PendingRequest request = (PendingRequest) requests.remove(id);
                                    ((HashMap) pending.requestsByKey).remove(request.requestKey);
                                    PendingResult result = request.result;
                                    ReentrantLock resultLock = (ReentrantLock) result.lock;
                                    // Setting the value and signalling under the result's own lock
                                    // wakes any thread waiting on this request, and that thread
                                    // then sees the FailedResult wrapping e.
                                    resultLock.lock();
                                    try {
                                        result.value = new FailedResult(e);
                                        ((Condition) result.condition).signalAll();
                                    } finally {
                                        resultLock.unlock();
                                    }
                                }
                            } finally {
                                lock.writeLock().unlock();
                            }
                            try {
                                // Closing runs after the lock is released; any exception is logged
                                // at debug level and dropped, since the reader is ending anyway.
                                conn.close(false);
                            } catch (Exception closeError) {
                                String simpleName = closeError.getClass().getSimpleName();
                                Connection3.LOGGER.debug("{} while closing connection on error, ignoring: {}", simpleName, closeError.getMessage());
                            }
                            // Returning here skips the stopped message below.
                            return;
                        }
                    }
                    // Reached only when a read failed after a stop was requested.
                    break;
                }
                // The loop also ends on an interrupt without a stop, and then nothing is logged.
                if (stoppedFlag.get()) {
                    log.info("{} stopped.", (Thread) this.thread);
                }
                return;
            }
            case 1: {
                // hand a delivered message over to its handler
                String consumerTag = (String) this.input;
                DeviceLink link = (DeviceLink) this.logger;
                try {
                    Envelope envelope = (Envelope) this.connection;
                    byte[] body = (byte[]) this.thread;
                    // Both mode branches do the same work: they wrap the envelope and body in a
                    // DefaultTracker and give it to the holder's target.
                    switch (link.mode) {
                        case 0: {
                            CallbackHolder holder = link.holder;
                            DefaultTracker tracker = new DefaultTracker(envelope, body, (byte) 25);
                            ((RabbitConnectionParams) holder.target).handleMessage(tracker);
                            break;
                        }
                        default: {
                            CallbackHolder holder = link.holder;
                            DefaultTracker tracker = new DefaultTracker(envelope, body, (byte) 25);
                            ((RabbitConnectionParams) holder.target).handleMessage(tracker);
                            break;
                        }
                    }
                } catch (Throwable e) {
                    // Any Throwable, Errors included, goes to the owner's exception handler with
                    // the channel, link and consumer tag instead of escaping run.
                    DeliveryContext context = (DeliveryContext) this.decoder;
                    context.owner.exceptionHandler.handleConsumerException(context.channel, e, link, consumerTag, "handleDelivery");
                }
                return;
            }
            case 2: {
                // compressed upload through the batch uploader
                UploadCallback callback = (UploadCallback) this.connection;
                String appId = (String) this.stopped;
                BatchUploader uploader = (BatchUploader) this.decoder;
                AnalyticsContext context = (AnalyticsContext) uploader.context;
                ExecutorQueue scheduler = context.scheduler;
                // Both checks must pass before any network I/O, so this branch must run on the
                // analytics worker thread.
                AnalyticsContext.checkInitialized(scheduler);
                scheduler.checkOnWorkerThread();
                HttpURLConnection http = null;
                OutputStream out = null;
                Map<String, List<String>> responseHeaders = null;
                // If a failure occurs before the status is read, the code stays 0 and the headers
                // stay null, and both are still reported to the callback.
                int responseCode = 0;
                byte[] response;
                try {
                    URLConnection urlConnection = ((URL) this.logger).openConnection();
                    if (!(urlConnection instanceof HttpURLConnection)) {
                        throw new IOException("Failed to obtain HTTP connection");
                    }
                    HttpURLConnection opened = (HttpURLConnection) urlConnection;
                    opened.setDefaultUseCaches(false);
                    AnalyticsConfig config = context.config;
                    // Connect timeout is 60 s and read timeout is 61 s. Redirects are not
                    // followed, so a 3xx status is reported as it is.
                    opened.setConnectTimeout(60000);
                    opened.setReadTimeout(61000);
                    opened.setInstanceFollowRedirects(false);
                    opened.setDoInput(true);
                    http = opened;
                    Map requestHeaders = (Map) this.thread;
                    if (requestHeaders != null) {
                        for (Map.Entry entry : (Set<Map.Entry>) requestHeaders.entrySet()) {
                            http.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
                        }
                    }
                    byte[] body = (byte[]) this.input;
                    // A null body sends no request content; only a non-null body is compressed and
                    // written.
                    if (body != null) {
                        PayloadCompressor compressor = uploader.services.compressor;
                        ServiceHub.checkInitialized(compressor);
                        byte[] compressed = compressor.gzip(body);
                        AnalyticsLogger log = context.log;
                        AnalyticsContext.checkInitialized(log);
                        int length = compressed.length;
                        log.verbose.log("Uploading data. size", length);
                        http.setDoOutput(true);
                        http.addRequestProperty("Content-Encoding", "gzip");
                        // The fixed length is the compressed size. For example, a 10,000-byte body
                        // that compresses to 1,200 bytes is sent with Content-Length 1200, so
                        // exactly compressed.length bytes must be written.
                        http.setFixedLengthStreamingMode(length);
                        http.connect();
                        out = http.getOutputStream();
                        out.write(compressed);
                        out.close();
                        // already closed, nothing left to clean up
                        out = null;
                    }
                    // Code and headers are captured before the body is read. For statuses of 400
                    // and above getInputStream throws, so those responses reach the callback
                    // through the IOException branch with code and headers already filled in.
                    responseCode = http.getResponseCode();
                    responseHeaders = http.getHeaderFields();
                    InputStream in = null;
                    try {
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        in = http.getInputStream();
                        byte[] chunk = new byte[1024];
                        while (true) {
                            // Copies in 1 KB chunks until read returns -1, or 0.
                            int read = in.read(chunk);
                            if (read <= 0) {
                                break;
                            }
                            buffer.write(chunk, 0, read);
                        }
                        response = buffer.toByteArray();
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                    }
                } catch (IOException e) {
                    // out is non-null only when writing the body failed before its close; it is
                    // closed as far as possible, and a close error is only logged.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException closeError) {
                            AnalyticsLogger log = context.log;
                            AnalyticsContext.checkInitialized(log);
                            log.error.log("Error closing HTTP compressed POST connection output stream. appId",
                                    AnalyticsLogger.formatAppId(appId), closeError);
                        }
                    }
                    if (http != null) {
                        http.disconnect();
                    }
                    ExecutorQueue resultQueue = context.scheduler;
                    AnalyticsContext.checkInitialized(resultQueue);
                    // The error goes to the callback with no body. The result is posted to the
                    // worker queue rather than passed to the callback on this thread.
                    resultQueue.post(new UploadResponseTask(appId, callback, responseCode, e, null, responseHeaders));
                    return;
                } catch (Throwable t) {
                    // Any other throwable still notifies the callback, with no error and no body,
                    // and is then rethrown unchanged.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException closeError) {
                            AnalyticsLogger log = context.log;
                            AnalyticsContext.checkInitialized(log);
                            log.error.log("Error closing HTTP compressed POST connection output stream. appId",
                                    AnalyticsLogger.formatAppId(appId), closeError);
                        }
                    }
                    if (http != null) {
                        http.disconnect();
                    }
                    ExecutorQueue resultQueue = context.scheduler;
                    AnalyticsContext.checkInitialized(resultQueue);
                    resultQueue.post(new UploadResponseTask(appId, callback, responseCode, null, null, responseHeaders));
                    throw sneakyThrow(t);
                }
                // Success path: disconnect, then post the response bytes together with the code
                // and headers.
                http.disconnect();
                ExecutorQueue resultQueue = context.scheduler;
                AnalyticsContext.checkInitialized(resultQueue);
                resultQueue.post(new UploadResponseTask(appId, callback, responseCode, null, response, responseHeaders));
                return;
            }
            default: {
                // gzip-compressed request through the network requester
                String appId = (String) this.stopped;
                // Follows the same flow as kind 2, except that compression is done inline, a 204
                // response yields the shared empty body, and results go through deliverResponse.
                ContextComponent component = (NetworkRequester) this.decoder;
                AnalyticsContext context = (AnalyticsContext) component.context;
                ExecutorQueue scheduler = context.scheduler;
                AnalyticsContext.checkInitialized(scheduler);
                scheduler.checkOnWorkerThread();
                HttpURLConnection http = null;
                OutputStream out = null;
                Map<String, List<String>> responseHeaders = null;
                int responseCode = 0;
                byte[] response;
                try {
                    URLConnection urlConnection = ((URL) this.logger).openConnection();
                    if (!(urlConnection instanceof HttpURLConnection)) {
                        throw new IOException("Failed to obtain HTTP connection");
                    }
                    HttpURLConnection opened = (HttpURLConnection) urlConnection;
                    opened.setDefaultUseCaches(false);
                    AnalyticsConfig config = context.config;
                    opened.setConnectTimeout(60000);
                    opened.setReadTimeout(61000);
                    opened.setInstanceFollowRedirects(false);
                    opened.setDoInput(true);
                    http = opened;
                    Map requestHeaders = (Map) this.thread;
                    if (requestHeaders != null) {
                        for (Map.Entry entry : (Set<Map.Entry>) requestHeaders.entrySet()) {
                            http.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
                        }
                    }
                    byte[] body = (byte[]) this.input;
                    if (body != null) {
                        byte[] compressed;
                        try {
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            // The gzip stream must be closed before toByteArray, because close
                            // writes the remaining deflate data and the gzip trailer; reading the
                            // bytes earlier would give a truncated stream.
                            OutputStream gzip = new GZIPOutputStream(bytes);
                            gzip.write(body);
                            gzip.close();
                            bytes.close();
                            compressed = bytes.toByteArray();
                        } catch (IOException gzipError) {
                            AnalyticsLogger log = context.log;
                            AnalyticsContext.checkInitialized(log);
                            log.error.log("Failed to gzip post request content", gzipError);
                            // The error is logged and rethrown, so it reaches the outer
                            // IOException branch with code 0 and null headers.
                            throw gzipError;
                        }
                        AnalyticsLogger log = context.log;
                        AnalyticsContext.checkInitialized(log);
                        int length = compressed.length;
                        log.verbose.log("Uploading data. size", length);
                        http.setDoOutput(true);
                        http.addRequestProperty("Content-Encoding", "gzip");
                        http.setFixedLengthStreamingMode(length);
                        http.connect();
                        out = http.getOutputStream();
                        out.write(compressed);
                        out.close();
                        // already closed, nothing left to clean up
                        out = null;
                    }
                    responseCode = http.getResponseCode();
                    responseHeaders = http.getHeaderFields();
                    // A 204 No Content response has no body, so the input stream is never opened.
                    if (responseCode == 204) {
                        response = NetworkRequester.EMPTY_BODY;
                    } else {
                        InputStream in = null;
                        try {
                            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                            in = http.getInputStream();
                            byte[] chunk = new byte[1024];
                            while (true) {
                                int read = in.read(chunk);
                                if (read <= 0) {
                                    break;
                                }
                                buffer.write(chunk, 0, read);
                            }
                            response = buffer.toByteArray();
                        } finally {
                            if (in != null) {
                                in.close();
                            }
                        }
                    }
                } catch (IOException e) {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException closeError) {
                            AnalyticsLogger log = context.log;
                            AnalyticsContext.checkInitialized(log);
                            log.error.log("Error closing HTTP compressed POST connection output stream. appId",
                                    AnalyticsLogger.formatAppId(appId), closeError);
                        }
                    }
                    if (http != null) {
                        http.disconnect();
                    }
                    // Reports the failure with no body through the worker queue, like the other
                    // outcomes.
                    this.deliverResponse(responseCode, e, null, responseHeaders);
                    return;
                } catch (Throwable t) {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException closeError) {
                            AnalyticsLogger log = context.log;
                            AnalyticsContext.checkInitialized(log);
                            log.error.log("Error closing HTTP compressed POST connection output stream. appId",
                                    AnalyticsLogger.formatAppId(appId), closeError);
                        }
                    }
                    if (http != null) {
                        http.disconnect();
                    }
                    this.deliverResponse(responseCode, null, null, responseHeaders);
                    throw sneakyThrow(t);
                }
                http.disconnect();
                this.deliverResponse(responseCode, null, response, responseHeaders);
                return;
            }
        }
    }

    /**
     * Fills the whole buffer from the kind-0 stream, looping because read may return fewer bytes
     * than requested. Reaching end of stream first throws PacketReadException wrapping an
     * EOFException, and an empty buffer returns at once.
     */
    public void readFully(byte[] buffer) throws IOException {
        int read;
        int offset = 0;
        int remaining = buffer.length;
        while (remaining > 0) {
            read = ((BufferedInputStream)this.input).read(buffer, offset, remaining);
            if (read == -1) {
                throw new PacketReadException(new EOFException("EOF while reading packet"));
            }
            offset += read;
            remaining -= read;
        }
    }

    /**
     * Reads one frame: the length header, then exactly that many body bytes, which the codec
     * decodes. The decoded packet is traced and handled on this reader thread before the next
     * frame is read.
     */
    public void readPacket() throws PacketReadException {
        Connection2 packet;
        try {
            byte[] buffer = new byte[this.readPacketLength()];
            this.readFully(buffer);
            packet = ((PacketCodec)this.decoder).read(buffer);
        }
        catch (PacketReadException packetReadException) {
            // An existing PacketReadException, such as the EOF from readFully, passes through
            // unwrapped; only buffer and I/O errors are wrapped below.
            throw packetReadException;
        }
        catch (BufferException | IOException exception) {
            throw new PacketReadException(exception);
        }
        ((Logger3) this.logger).trace("Received packet {}", packet);
        ((Connection3)this.connection).packetHandler.handle(packet);
    }

    public int readPacketLength() throws IOException, BufferException {
        // 4-byte header: one skipped byte followed by a 24-bit big-endian length
        byte[] header = new byte[4];
        this.readFully(header);
        ByteArrayReader reader = new ByteArrayReader(header, true, Int64Writer.DEFAULT);
        reader.readByte();
        byte[] lengthBytes = new byte[3];
        reader.readBytes(lengthBytes, 3);
        // Masking each byte removes sign extension. For example, bytes 0x01 0x02 0x80 give
        // 0x010000 | 0x0200 | 0x80 = 66176, and the largest possible length is 0xFFFFFF =
        // 16,777,215.
        return lengthBytes[0] << 16 & 0xFF0000 | lengthBytes[1] << 8 & 0xFF00 | lengthBytes[2] & 0xFF;
    }

    /**
     * Casts decoder to NetworkRequester, so it is only valid for the default kind; it posts a
     * ResponseTask that carries this reader onto the analytics worker queue.
     */
    public void deliverResponse(int responseCode, IOException error, byte[] response, Map<String, List<String>> headers) {
        ExecutorQueue executorQueue = ((AnalyticsContext)((NetworkRequester)this.decoder).context).scheduler;
        AnalyticsContext.checkInitialized(executorQueue);
        executorQueue.post(new ResponseTask(this, responseCode, error, response, headers));
    }

    /**
     * The reader thread runs this object's run and is a daemon, so it does not keep the JVM alive.
     * Its name includes the creating thread's name, and the stream is wrapped in a
     * BufferedInputStream unless it already is one.
     */
    public PacketReader(String string, InputStream inputStream, PacketCodec packetEncoder, Connection3 connection3) {
        this.kind = 0;
        this.logger = q13.b(PacketReader.class);
        this.stopped = new AtomicBoolean(false);
        BufferedInputStream bufferedInputStream = inputStream instanceof BufferedInputStream ? (BufferedInputStream)inputStream : new BufferedInputStream(inputStream);
        this.input = bufferedInputStream;
        this.connection = connection3;
        Thread thread = new Thread((Runnable)this, "Packet Reader for " + string + ", Original Thread name: " + Thread.currentThread().getName());
        this.thread = thread;
        thread.setDaemon(true);
        this.decoder = packetEncoder;
    }

    /**
     * Captures one delivery; case 1 later reads back the consumer tag, envelope and body.
     */
    public PacketReader(DeliveryContext deliveryContext, DeviceLink deviceLink, String string, Envelope envelope, MessageProperties properties, byte[] body) {
        this.kind = 1;
        this.decoder = deliveryContext;
        this.logger = deviceLink;
        this.input = string;
        this.connection = envelope;
        this.stopped = properties;
        this.thread = body;
    }

    /**
     * Rethrows any throwable without wrapping. The unchecked cast to T lets run, which cannot
     * declare checked exceptions, pass them on, and the return type lets callers write throw
     * sneakyThrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
