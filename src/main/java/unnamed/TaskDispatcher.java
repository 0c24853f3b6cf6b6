/*
 * Runs one of several separate tasks, chosen by the kind byte set at construction and applied to
 * target, which run() casts to the type that kind expects. Kind 1 is one pass of the chat
 * service's poll loop. Once the time kept in lastMessageId has passed, it opens an OkHttp
 * server-sent event stream; before then, it fetches chats with an HTTP POST and reschedules
 * itself. Other kinds set up a customer display over a binder interface, connect a RabbitMQ fanout
 * consumer, update a media presentation's views, or forward small actions to activities. A kind
 * paired with a target of the wrong type throws ClassCastException in run().
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.ui.PlayerView;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import com.google.android.material.navigation.NavigationView;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.JobLineImagesActivity;
import com.rajat.pdfviewer.PdfViewerActivity;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSources;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.snapshotter.MapSnapshotter;

import za.co.melsania.genesissystems.services.GenChatService;
import za.co.melsania.genesissystems.services.MailService;
import za.co.melsania.genesissystems.views.LiveChatActivity;
import za.co.melsania.genesissystems.views.NFCReaderActivity;
import za.co.melsania.genesissystems.views.NewsRoomActivity;
import za.co.melsania.genesissystems.views.PasswordActivity;
import za.co.melsania.genesissystems.views.SetupActivity;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
public final class TaskDispatcher implements Runnable {
    /**
     * Object the task acts on; its required type depends on kind, and run() casts it without
     * checking.
     */
    public final Object target;
    /**
     * Picks the case in run(); a value with no case makes run() return without acting.
     */
    public final byte kind;

    /**
     * Stores the snapshotter as target with kind fixed at 8.
     */
    public TaskDispatcher(MapSnapshotter snapshotter, String s) {
        this.kind = 8;
        this.target = snapshotter;
    }

    public TaskDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    // Intentionally empty.
    private void noOp() {}

    /**
     * Closes a connection left by a failed RabbitMQ setup. Null is accepted, and close errors are
     * swallowed so the setup failure is the one that gets logged.
     */
    private static void closeQuietly(Connection connection) {
        if (connection == null) {
            return;
        }
        try {
            connection.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Clears the loaded flag before reloading page 1, so the reload is not treated as a
     * refresh already in progress.
     */
    private void resetNewsRoom() {
        // The target must be a NewsRoomSpinnerListener, and its activity is the one reloaded.
        NewsRoomActivity n = ((NewsRoomSpinnerListener) target).activity;
        n.loaded = false;
        n.loadPage(1);
    }

    /**
     * Runs BackgroundJob mode 16 as a callable on the RxJava io scheduler and delivers its result
     * on the Android main thread to CallbackDispatcher2 mode 9. subscribeOn picks the thread for
     * the work and observeOn the thread for the callback, so the callback may touch views.
     */
    private void runPasswordCheck() {
        PasswordActivity ui = (PasswordActivity) target;
        BackgroundJob bm
                = new BackgroundJob(ui, (byte) 16);

        Single bn
                = Single.fromCallable(bm);
        io.reactivex.rxjava3.core.Scheduler
                schedulerIo
                = Schedulers.io();

        bn.subscribeOn(schedulerIo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher2(ui, (byte) 9));
    }

    @Override
    public void run() {
        //noinspection all
        byte kind = this.kind;
        int i = 0;
        switch (kind) {
            // Each pass ends in one of three ways: it opens a stream, it fetches once and
            // reschedules, or it ends the loop without scheduling anything.
            case 1:
                {
                    //noinspection all
                    GenChatService service = (GenChatService) target;
                    // A destroyed service gets no work and no reschedule, which ends the loop.
                    if (!service.destroyed) {
                        // lastMessageId is compared with the current time in milliseconds. Once
                        // the time reaches it, a stream is opened; before then, the POST branch
                        // below runs.
                        if (System.currentTimeMillis() >= service.lastMessageId) {
                            // Locking the service makes the destroyed and activePoll checks and
                            // the later assignment of activePoll one step, so two runs of this
                            // task cannot both open a stream.
                            synchronized (service) {
                                if (!service.destroyed && service.activePoll == null) {
                                    try {
                                        AppPreferences prefs = new AppPreferences(service.context);
                                        String ticket = prefs.genchatTicket;
                                        // Only a non-empty ticket that differs from closedTicket
                                        // is polled. Otherwise the service stops itself unless the
                                        // app is visible.
                                        if (AppGlobals.settings != null && !ticket.isEmpty() && !ticket.equals(service.closedTicket)) {
                                            AppGlobals.settings.getClass();
                                            AppGlobals.settings.getClass();
                                            // HttpUrl.parse returns null for a base it cannot
                                            // parse. requireNonNull turns that into an exception,
                                            // which the catch below handles with a backoff.
                                            HttpUrl baseUrl = HttpUrl.parse(
                                                    AppGlobals.chatPollUrl + "API/V3/SSE-ONLINE-CHATS/");
                                            Objects.requireNonNull(baseUrl);
                                            HttpUrl.Builder urlBuilder = baseUrl.newBuilder();
                                            urlBuilder.addQueryParameter("co", AppGlobals.settings.lastMessage);
                                            urlBuilder.addQueryParameter("ticket", ticket);
                                            urlBuilder.addQueryParameter("code", AppGlobals.sessionCode);
                                            AppGlobals.settings.getClass();
                                            urlBuilder.addQueryParameter("token", "YOUR_API_TOKEN");
                                            urlBuilder.addQueryParameter("last_id", String.valueOf(prefs.genchatLastId));
                                            HttpUrl url = urlBuilder.build();

                                            Request.Builder builder = new Request.Builder();
                                            builder.url(url);
                                            builder.header("Accept", "text/event-stream");
                                            AppGlobals.settings.getClass();
                                            builder.header("Authorization", "Bearer YOUR_API_TOKEN");
                                            builder.header("User-Agent", AppGlobals.accountId + "/" + AppGlobals.appVersion);
                                            Request request = builder.build();

                                            OkHttpClient client = service.chatApi;
                                            // The client is built once and kept on the service for
                                            // later streams. The 40 second read timeout bounds how
                                            // long the stream may go without data before it fails.
                                            if (client == null) {
                                                OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
                                                TimeUnit.SECONDS.getClass();
                                                clientBuilder.readTimeout(40L, TimeUnit.SECONDS);
                                                clientBuilder.retryOnConnectionFailure(true);
                                                client = clientBuilder.build();
                                                service.chatApi = client;
                                            }
                                            // lastTicket is set before the stream is created, so
                                            // it already holds this ticket when ServiceCallback
                                            // receives events.
                                            service.lastTicket = ticket;
                                            ServiceCallback listener = new ServiceCallback(service, (byte) 0);
                                            if (request.header("Accept") == null) {
                                                Request.Builder rebuilt = request.newBuilder();
                                                rebuilt.addHeader("Accept", "text/event-stream");
                                                request = rebuilt.build();
                                            }

                                            EventSource eventSource = EventSources.createFactory(client).newEventSource(request, listener);

                                            // While activePoll is non-null, the check above stops
                                            // any later run from opening a second stream.
                                            service.activePoll = eventSource;
                                        } else if (!service.appVisible) {
                                            service.stopSelf();
                                        }
                                    } catch (Exception e) {
                                        String sb = Objects.toString(e.getMessage(), e + "");
                                        Log.e("MESSAGING_SERVICE", sb);
                                        // The backoff grows by 5 s for each counted failure,
                                        // capped at 60 s. With attempts of 1, 2, 12 and 13 the
                                        // waits are 5000, 10000, 60000 and 60000 ms.
                                        long delay = Math.min(5000L * ++service.pollAttempts, 60000L);
                                        // Moving lastMessageId into the future sends the
                                        // rescheduled runs down the POST branch until the delay
                                        // has passed.
                                        service.lastMessageId = System.currentTimeMillis() + delay;
                                        service.scheduleNextPoll(0L);
                                    }
                                }
                            }
                        } else {
                            AppPreferences prefs = new AppPreferences(service.context);
                            // With no settings, no ticket or a closed ticket there is nothing to
                            // fetch. The loop ends here without rescheduling, and the service
                            // stops unless the app is visible.
                            if (AppGlobals.settings == null || prefs.genchatTicket.isEmpty() || prefs.genchatTicket.equals(service.closedTicket)) {
                                if (!service.appVisible) {
                                    service.stopSelf();
                                }
                            } else {
                                try {
                                    AppPreferences current = new AppPreferences(service.context);
                                    String ticket = current.genchatTicket;
                                    if (AppGlobals.settings != null && !ticket.isEmpty() && !ticket.equals(service.closedTicket)) {
                                        AppGlobals.settings.getClass();
                                        AppGlobals.settings.getClass();
                                        RequestParams requestParams = new RequestParams();
                                        requestParams.put("action", "ONLINE_CONTACT_CHATS");
                                        requestParams.put("last_id", String.valueOf(current.genchatLastId));
                                        requestParams.put("last_time", String.valueOf(current.genchatLastTime));
                                        requestParams.put("code", AppGlobals.sessionCode);
                                        AppGlobals.settings.getClass();
                                        requestParams.put("messenger", "ONLINE");
                                        requestParams.put("co", AppGlobals.settings.lastMessage);
                                        AppGlobals.settings.getClass();
                                        requestParams.put("usercode", "ONLINE");
                                        requestParams.put("ticket", ticket);
                                        requestParams.put("keyword", current.genchatKeyword);

                                        AppGlobals.settings.getClass();
                                        CloudApi.fillDefaultParams(requestParams);

                                        AppGlobals.settings.getClass();
                                        JSONObject body = CloudApi.buildDbPayload();

                                        // Success requires CODE to equal "0", ignoring case. A
                                        // response without CODE makes getString throw, and that is
                                        // logged like any other failure.
                                        JSONObject response = AppGlobals.settings.httpClient.postJson(
                                                AppGlobals.chatPollUrl + "API/V3/CHAT_GET/",
                                                requestParams, body.toString());
                                        if (response != null && response.getString("CODE").equalsIgnoreCase("0")) {
                                            service.onChatsReceived(response, ticket);
                                        }
                                    }
                                } catch (Exception e2) {
                                    String sb2 = Objects.toString(e2.getMessage(), e2 + "");
                                    Log.e("MESSAGING_SERVICE", sb2);
                                }
                                // This runs after success or failure, so the POST loop continues
                                // every 3 s while the app is visible and every 15 s otherwise.
                                service.scheduleNextPoll(service.appVisible ? 3000L : 15000L);
                            }
                        }
                    }
                    return;
                }
            case 3:
                {
                    //noinspection all
                    JobLineImagesActivity activity = (JobLineImagesActivity) target;
                    try {
                        // The key joins a fixed prefix with the account id, so a different account
                        // produces a different key. Failures are logged under DESK and not
                        // rethrown.
                        AppUtils.markOnce(activity, "ONCE_GENESIS-SYSTEMS-" + AppGlobals.accountId);
                    } catch (Exception e) {
                        ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
                    }
                    return;
                }
            case 4:
                {
                    //noinspection all
                    PoleDisplayController controller = (PoleDisplayController) target;
                    try {
                        // The shared ActivityHolder2 is created lazily with double-checked
                        // locking. The second lookup below repeats the pattern and normally finds
                        // the same instance.
                        ActivityHolder2 holder = ActivityHolder2.instance;
                        if (holder == null) {
                            synchronized (ActivityHolder2.class) {
                                holder = ActivityHolder2.instance;
                                if (holder == null) {
                                    holder = new ActivityHolder2((byte) 0);
                                    ActivityHolder2.instance = holder;
                                }
                            }
                        }
                        // The holder receives the controller's context before connect() is called.
                        holder.second = controller.context;
                        holder.connect();

                        ActivityHolder2 holder2 = ActivityHolder2.instance;
                        if (holder2 == null) {
                            synchronized (ActivityHolder2.class) {
                                holder2 = ActivityHolder2.instance;
                                if (holder2 == null) {
                                    holder2 = new ActivityHolder2((byte) 0);
                                    ActivityHolder2.instance = holder2;
                                }
                            }
                        }
                        // getSmallScreen may return null. In that case listener becomes null and
                        // the stored screen size stays as it was.
                        SmallScreen screen = holder2.getSmallScreen();
                        controller.listener = screen;
                        if (screen != null) {
                            SmallScreenProxy aidlSmallScreen = (SmallScreenProxy) screen;
                            // This is a raw binder call: the interface token must match the remote
                            // descriptor, transaction 1 is sent, and readException rethrows any
                            // failure reported by the remote side.
                            Parcel data = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                data.writeInterfaceToken("com.topwise.cloudpos.aidl.smallscreen.AidlSmallScreen");
                                aidlSmallScreen.remote.transact(1, data, reply, 0);
                                reply.readException();
                                reply.readInt();
                            } finally {
                                // Recycling in finally returns both parcels to the pool even when
                                // transact or readException throws.
                                reply.recycle();
                                data.recycle();
                            }

                            SmallScreenProxy aidlSmallScreen2 = (SmallScreenProxy) controller.listener;
                            aidlSmallScreen2.getClass();
                            Parcel data2 = Parcel.obtain();
                            Parcel reply2 = Parcel.obtain();
                            int[] size;
                            try {
                                data2.writeInterfaceToken("com.topwise.cloudpos.aidl.smallscreen.AidlSmallScreen");
                                aidlSmallScreen2.remote.transact(5, data2, reply2, 0);
                                reply2.readException();
                                // The reply's int array is read with its first element as width
                                // and its second as height.
                                size = reply2.createIntArray();
                            } finally {
                                reply2.recycle();
                                data2.recycle();
                            }

                            // The size is stored only when both values are positive. For example,
                            // [480, 272] is stored, while [0, 272] or a one-element array leaves
                            // the previous size.
                            if (size != null && size.length >= 2) {
                                int width = size[0];
                                if (width > 0) {
                                    int height = size[1];
                                    if (height > 0) {
                                        controller.screenWidth = width;
                                        controller.screenHeight = height;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure, including a RemoteException from transact, is logged under
                        // LCDUtil and ends the setup at that point.
                        MiscUtils.logErrorMessage(e, new StringBuilder("initSmallScreen: "), "LCDUtil");
                    }
                    return;
                }
            case 6:
                {
                    //noinspection all
                    LiveChatActivity activity = (LiveChatActivity) target;
                    activity.scrollToLatest(true);
                    return;
                }
            case 7:
                {
                    //noinspection all
                    MailService service = (MailService) target;
                    try {
                        // Catching Throwable makes even an Error from a trigger get logged here
                        // instead of leaving run().
                        service.runTriggers();
                    } catch (Throwable e) {
                        Log.e("MailService", "runTrigger task failed", e);
                    }
                    return;
                }
            case 8:
                break;
            case 11:
                {
                    //noinspection all
                    MoviePresentation
                            movie = (MoviePresentation) target;
                    movie.getClass();
                    try {
                        // infoView is looked up once and cached on the presentation. The message
                        // is shown only while the presentation is showing, but the image and
                        // player views are hidden either way.
                        TextView textView = movie.infoView;
                        if (textView == null) {
                            textView = (TextView) movie.findViewById(R.id.txtNoMedia);
                            movie.infoView = textView;
                        }
                        if (textView != null && movie.isShowing()) {
                            movie.infoView.setText("No media files or campaign found for this display.");
                            movie.infoView.setVisibility(View.VISIBLE);
                        }

                        ImageView imageView = movie.imageView;
                        if (imageView != null) {
                            imageView.setVisibility(View.GONE);
                        }

                        PlayerView playerView = movie.playerView;
                        if (playerView != null) {
                            playerView.setVisibility(View.GONE);
                        }
                    } catch (Exception excp) {
                        excp.fillInStackTrace();
                    }
                    return;
                }
            case 13:
                {
                    //noinspection all
                    NFCReaderActivity activity = (NFCReaderActivity) target;
                    Toast.makeText(activity, "Couldn't read the NFC tag. Please try again.", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 16:
                resetNewsRoom();
                return;
            case 17:
                runPasswordCheck();
                return;
            case 26:
                {
                    //noinspection all
                    RabbitMqHandler handler = (RabbitMqHandler) target;
                    // The connection settings are read from the handler and cast to String. An
                    // empty host logs a setup-missing error and stops before any connection is
                    // attempted.
                    String host = (String) handler.host;
                    String exchange = (String) handler.exchange;
                    // Clearing the flag first keeps it false on every path except a completed
                    // setup.
                    AppGlobals.rabbitConnected = false;
                    if (handler.enabled) {
                        DateFormat simpleDateFormat = AppGlobals.dateFormat;
                        Log.i("SUPPORT-APP", "RABBIT: Start Check[" + simpleDateFormat.format(new Date()) + "]");
                        if (host.isEmpty()) {
                            Log.e("SUPPORT-APP", "RABBIT:[" + exchange + "] SETUP MISSING");
                            return;
                        }
                        ConnectionFactory factory = new ConnectionFactory();
                        factory.setHost(host);
                        factory.setUsername(
                                (String) handler.username);
                        factory.setPassword(
                                (String) handler.password);
                        factory.setVirtualHost((String) handler.virtualHost);
                        factory.setPort(handler.port);
                        Connection connection = null;
                        try {
                            // Each step needs the one before it. The channel needs the connection,
                            // the server-named queue from queueDeclare is bound to the exchange,
                            // and consuming starts only after the binding.
                            connection = factory.newConnection();
                            handler.connection = connection;
                            Channel channel = connection.createChannel();
                            handler.channel = channel;
                            // A fanout exchange ignores routing keys, so the empty key used in the
                            // binding still routes every message published to it into this queue.
                            channel.exchangeDeclare(exchange, "fanout");
                            AppGlobals.rabbitQueue = ((Channel) handler.channel).queueDeclare().getQueue();
                            AppGlobals.rabbitStartedAt = simpleDateFormat.format(new Date());
                            ((Channel) handler.channel).queueBind(AppGlobals.rabbitQueue, exchange, "");
                            // The flag becomes true only after the queue is bound; the queue name,
                            // start time and device id are then saved through settings.
                            AppGlobals.rabbitConnected = true;
                            AppGlobals.settings.saveQueueDevice(AppGlobals.rabbitQueue, AppGlobals.rabbitStartedAt, AppGlobals.deviceId);
                            // basicConsume follows with autoAck false, so the broker treats
                            // messages as unacknowledged until the consumer callback acknowledges
                            // them; ThrowHelper is passed as the cancel callback.
                            System.out.println(" [*] Waiting for [" + exchange + "] messages...");
                            ((Channel) handler.channel).basicConsume(AppGlobals.rabbitQueue, false, new CallbackDispatcher3(handler, (byte) 23),
                                    new ThrowHelper((byte) 8));
                            return;
                        } catch (IOException e0) {
                            // A partly built connection is closed so it does not stay open after a
                            // failed declare or bind, and rabbitConnected stays false.
                            closeQuietly(connection);
                            e0.fillInStackTrace();
                            Log.e("SUPPORT-APP", "RABBIT:[" + exchange + "] FAILED... " + e0.getMessage());
                            return;
                        } catch (TimeoutException timeout) {
                            closeQuietly(connection);
                            timeout.fillInStackTrace();
                            Log.e("SUPPORT-APP", "RABBIT:[" + exchange + "] TIMEOUT... " + timeout.getMessage());
                            return;
                        }
                    }
                    return;
                }
            case 27:
                {
                    //noinspection all
                    SetupActivity activity = (SetupActivity) target;
                    // ActionRunnable mode 9 receives the activity and a new ActivityLoader for its
                    // host activity. runOnUiThread runs it at once when already on the UI thread
                    // and posts it otherwise.
                    ActionRunnable action
                            = new ActionRunnable(activity, new ActivityLoader(activity.hostActivity),
                            (byte) 9);
                    // The action is posted to the activity's UI thread.
                    activity.runOnUiThread(action);
                    return;
                }
        }
    }
}
