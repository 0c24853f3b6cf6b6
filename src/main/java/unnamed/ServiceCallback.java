/*
 * Listens to a server-sent event stream for one of two owners, chosen by kind. Kind 0 drives a
 * GenChatService poll: it acts only when the event comes from the service's current activePoll, so
 * callbacks from replaced streams are ignored. On failure it backs off by attempt count and then
 * hands the stream back through onPollFinished. Every other kind serves an EventStreamClient,
 * which resets its state when the stream opens and schedules a retry after 5000 ms when the stream
 * fails. When such a stream closes, a retry is scheduled only while the TriggerService is running.
 */
package unnamed;

import android.util.Log;

import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;

import za.co.melsania.genesissystems.services.GenChatService;
import za.co.melsania.genesissystems.services.TriggerService;

public final class ServiceCallback extends EventSourceListener {
    public final Object target;
    public final byte kind;

    /**
     * When a connection was successfully established.
     */
    @Override
    public final void onOpen(EventSource source, Response response) {
        byte kind = this.kind;
        Object target = this.target;

        switch (kind){
            case 0:
                GenChatService chatService = (GenChatService)target;
                // A successful open resets the back-off counter, so the next failure waits 5 s
                // again.
                chatService.pollAttempts = 0;
                break;
            default:
                EventStreamClient client = (EventStreamClient)target;
                client.state = 0;

                try {
                    // Concatenates the body object's text into the log; any exception here is
                    // swallowed so onOpen never throws.
                    Log.d("ACMEWORKS", "Server Service Ready: " + response.body());
                } catch (Exception e){
                    e.fillInStackTrace();
                }

        }

    }

    /**
     * When the stream has failed.
     */
    @Override
    public final void onFailure(EventSource handle, Throwable e, Response response) {
        byte kind = this.kind;
        Object target = this.target;

        switch (kind){
            case 0:
                GenChatService chatService = (GenChatService)target;
                boolean active;
                synchronized(chatService) {
                    // Reads activePoll under the service's lock and compares by reference with the
                    // failing handle.
                    active = chatService.activePoll == handle;
                }
                if (active) {
                    // Prefers the exception message, then the HTTP status code, then "unknown".
                    String reason;
                    if (e != null) {
                        reason = e.getMessage();
                    } else if (response != null) {
                        reason = "HTTP " + response.code();
                    } else {
                        reason = "unknown";
                    }
                    Log.w("GENCHAT_SERVICE", "Stream failed: " + reason);

                    // back off 5 s per failed attempt, at most one minute
                    long delay = Math.min(++chatService.pollAttempts * 5000L, 60000L);
                    chatService.lastMessageId = System.currentTimeMillis() + delay;
                    // A zero delay passes the finished stream straight back, with the back-off
                    // already recorded in lastMessageId.
                    chatService.onPollFinished(handle, 0L);
                }
                break;
            default:
                EventStreamClient client = (EventStreamClient)target;
                if (e != null) {
                    try {
                        Log.e("ACMEWORKS", "Server Service ERROR: " + e.getMessage());
                    } catch (Exception ex) {
                        ex.fillInStackTrace();
                    }
                }
                // Retries after 5000 ms whether or not an exception was supplied.
                client.scheduleRetry(5000);

        }

    }

    /**
     * When the stream has been closed.
     */
    @Override
    public final void onClosed(EventSource handle) {
        byte kind = this.kind;
        Object target = this.target;

        switch (kind){
            case 0:
                GenChatService chatService = (GenChatService)target;
                boolean active;
                synchronized(chatService) {
                    active = chatService.activePoll == handle;
                }
                if (active) {
                    // A normal close on the active stream finishes the poll with a 1000 ms delay
                    // and no added back-off.
                    chatService.onPollFinished(handle, 1000L);
                }
                break;
            default:
                // The client's handler must be a TriggerService, or this cast throws
                // ClassCastException.
                TriggerService service = (TriggerService)((EventStreamClient)target).handler;
                Log.e("ACMEWORKS", "Server Service Closed!");
                // The retry goes through the service's own client and is skipped once the service
                // has stopped.
                if (service.isRunning()) {
                    service.client.scheduleRetry(5000);
                }
        }
    }
    public ServiceCallback(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

}
