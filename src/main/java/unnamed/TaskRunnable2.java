/*
 * Runs one of several background jobs picked by a byte code, each reading up to three untyped
 * payloads whose meaning depends on that code. Codes 3 and 4 show a presentation on a secondary
 * display: 3 creates it once per key and schedules code 4 to run every minute. Codes 9 and 10
 * decode image bytes off the UI thread and pass the bitmap to the activity's UI thread. Code 13
 * plays a video URL in a presentation's player and reports through a callback, 16 publishes an
 * MQTT message, and 21 fills a list row's stock and price text.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;
import android.media.metrics.PlaybackSession;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.impl.WorkDatabase;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonObject;
import com.solrinix.genservicedesk.R;
import com.solrinix.genservicedesk.view.JobLineImagesActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import za.co.melsania.genesissystems.services.MqttForegroundService;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * Each instance carries one code and its payloads, so the same class can be handed to executors,
 * schedulers or runOnUiThread for unrelated jobs; the payload order the caller uses must match the
 * casts in the chosen branch, or a ClassCastException is thrown.
 */
public final class TaskRunnable2 implements Runnable {
    /**
     * Selects the branch in run; codes without a case (anything but 3, 4, 9, 10, 13, 16, 21) make
     * run return without doing anything.
     */
    public final byte taskType;
    /**
     * The three payloads are stored as given and reinterpreted per code; for example, code 4 reads
     * them as context, presentation and display record.
     */
    public final Object payload1;
    public final Object payload2;
    public final Object payload3;

    /**
     * Reads the adapter, view holder and stock item from the payloads, builds an HTML string from
     * the adapter's display flags and sets it on the holder's info text; any exception, such as a
     * null priceType or promotion source, is logged with the "DESK" tag and leaves the text
     * unchanged.
     */
    private final void buildPriceHtml() {
        SelectItemAdapter adapter = (SelectItemAdapter) payload1;
        SelectItemViewHolder holder = (SelectItemViewHolder) payload2;
        View itemView = holder.itemView;
        StockMaster item = (StockMaster) payload3;
        try {
            itemView.getContext();
            HubDatabase hubDatabase = adapter.helper;
            StockDatabase stockDatabase = adapter.callbacks;
            ArrayList promotions = new ArrayList<>();
            if (hubDatabase != null && stockDatabase != null) {
                // no promotion lookup is made here; the list stays empty
                try {
                    throw null;
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }
            StringBuilder builder = new StringBuilder();
            // The on-hand figure is shown per pack: onHand divided by units, formatted to the
            // item's quantity decimals, so 24 on hand in units of 6 shows as 4.
            if (adapter.showOnHand) {
                builder.append("On Hand <b>");
                builder.append(AppUtils.formatNumber(item.onHand / item.units, item.qtyDecimal));
                builder.append("</b><br/>");
            }
            if (adapter.showDetailed) {
                // The separator is only added when the on-hand line came first; as that line
                // already ends in a break, this leaves a blank line between the two sections.
                if (!builder.toString().isEmpty()) {
                    builder.append("<br/>");
                }
                // Price type "E" (any case) shows exclusive costs and selling price; any other
                // non-null value shows the inclusive ones, with the same labels in both layouts.
                if (adapter.priceType.equalsIgnoreCase("E")) {
                    builder.append("Last Cost. <b>");
                    builder.append(AppUtils.formatAmount(item.lastCostExcl));
                    builder.append("</b>");
                    builder.append("<br/>Ave Cost. <b>");
                    builder.append(AppUtils.formatAmount(item.avgCostExcl));
                    builder.append("</b>");
                    builder.append("<br/>Price. <b>");
                    builder.append(AppUtils.formatAmount(item.sellingPrice));
                    builder.append("</b>");
                } else {
                    builder.append("Last Cost. <b>");
                    builder.append(AppUtils.formatAmount(item.lastCostIncl));
                    builder.append("</b>");
                    builder.append("<br/>Ave Cost. <b>");
                    builder.append(AppUtils.formatAmount(item.avgCostIncl));
                    builder.append("</b>");
                    builder.append("<br/>Price. <b>");
                    builder.append(AppUtils.formatAmount(item.sellingPriceIncl));
                    builder.append("</b>");
                }
            } else if (adapter.showCostInfo) {
                if (!builder.toString().isEmpty()) {
                    builder.append("<br/>");
                }
                builder.append("Last Cost. <b>");
                builder.append(AppUtils.formatAmount(item.lastCostIncl));
                builder.append(" Incl.</b><br/>");
                builder.append("Ave Cost. <b>");
                builder.append(AppUtils.formatAmount(item.avgCostIncl));
                builder.append(" Incl.</b>");
            } else {
                if (!builder.toString().isEmpty()) {
                    builder.append("<br/>");
                }
                builder.append("Price <b>");
                builder.append(AppUtils.formatAmount(item.sellingPriceIncl));
                builder.append(" Incl.</b>");
                int size = promotions.size();
                int i = 0;
                while (i < size) {
                    Object entry = promotions.get(i);
                    i++;
                    PriceRecord record = (PriceRecord) entry;
                    // Records coded "DEFLT" (any case) are the base price and are skipped, so only
                    // real promotions add a block.
                    if (!record.code.equalsIgnoreCase("DEFLT")) {
                        StringBuilder promo = new StringBuilder();
                        promo.append("<font color='");
                        promo.append(AppUtils.getColorHex(itemView.getContext(), R.color.colorCPRPromo));
                        promo.append("'>");
                        // A record's own description wins; only when it is empty is a heading
                        // derived from its source code.
                        if (!record.description.isEmpty()) {
                            promo.append("<br><b>");
                            promo.append(record.description);
                            promo.append("</b><br>");
                        } else {
                            String promoType = record.source;
                            switch (promoType) {
                                case "D":
                                    promo.append("<br><b>Deal Promotion</b><br>");
                                    break;
                                case "V":
                                    promo.append("<br><b>Variant Promotion</b><br>");
                                    break;
                                case "COMBO":
                                    promo.append("<br><b>Combo Promotion</b><br>");
                                    break;
                                case "CONTR":
                                    promo.append("<br><b>Contract Promotion</b><br>");
                                    break;
                                // "CONTR" and "CONTV" both produce the same Contract heading;
                                // unknown codes fall to the generic heading.
                                case "CONTV":
                                    promo.append("<br><b>Contract Promotion</b><br>");
                                    break;
                                case "CSTPN":
                                    promo.append("<br><b>Cost Plus Promotion</b><br>");
                                    break;
                                case "SELLM":
                                    promo.append("<br><b>Sell Minus Promotion</b><br>");
                                    break;
                                case "SELLP":
                                    promo.append("<br><b>Sell Plus Promotion</b><br>");
                                    break;
                                default:
                                    promo.append("<br><b>Promotion</b><br>");
                                    break;
                            }
                        }
                        if (!record.groupCode.isEmpty()) {
                            promo.append("Promotion: <b>#");
                            promo.append(record.groupCode);
                            promo.append("</b><br>");
                        }
                        // The validity line appears whenever a start date is set, and the end date
                        // is appended as-is even if empty.
                        if (!record.startDate.isEmpty()) {
                            promo.append("Valid Date(s): <b>");
                            promo.append(record.startDate);
                            promo.append(" - ");
                            promo.append(record.endDate);
                            promo.append("</b><br>");
                        }
                        // Closes the block with the inclusive promo price and the font tag, so the
                        // whole block renders in the promo colour.
                        builder.append(promo.append("Promo Price <b>").append(AppUtils.formatAmount(record.priceIncl))
                                .append(" Incl.</b>").append("</font>"));
                    }
                }
            }
            TextView infoText = holder.infoText;
            String html = builder.toString();
            // Legacy mode renders the b, br and font color tags used above.
            infoText.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        } catch (Exception e) {
            ErrorLogger.logError(new StringBuilder(e.getClass().getSimpleName()), ": ", e, "DESK", e);
        }
    }

    /**
     * Dispatches on taskType; every branch returns straight away, so codes never fall through into
     * each other.
     */
    @Override
    public final void run() {
        switch (taskType) {
            case 3: {
                DisplayRecord target = (DisplayRecord) payload1;
                Context context = (Context) payload2;
                Display display = (Display) payload3;
                try {
                    // The flag is handed to the factory and checked afterwards to tell a newly
                    // built presentation from one already stored under this display key.
                    AtomicBoolean created = new AtomicBoolean(false);
                    MoviePresentation presentation = (MoviePresentation) DisplayUtils.activeDisplays
                            .computeIfAbsent(target.key, new PresentationFactory(created, context, display, (byte) 0));
                    if (created.get()) {
                        // A new presentation gets a repeating code 4 task: first run at once, then
                        // again 60 seconds after each run ends, with the payloads ordered as code
                        // 4 expects.
                        DisplayUtils.scheduler.scheduleWithFixedDelay(
                                new TaskRunnable2(context, presentation, target, (byte) 4), 0L, 60L, TimeUnit.SECONDS);
                    } else {
                        // An existing presentation is not rescheduled; its deck is just restarted
                        // directly.
                        DisplayUtils.startDisplayDeck(context, presentation, target);
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("DISPLAY-UTILS", String.valueOf(e.getMessage()));
                }
                return;
            }
            case 4:
                DisplayUtils.startDisplayDeck((Context) payload1, (MoviePresentation) payload2, (DisplayRecord) payload3);
                return;
            case 9: {
                JobLineImagesActivity activity = (JobLineImagesActivity) payload1;
                TillRecord image = (TillRecord) payload2;
                ImageView view = (ImageView) payload3;
                // Fetches the stored job image by modified time, name and description, keeps its
                // bytes on the record, and decodes them with both limits at 800.
                Bitmap bitmap = AppUtils.decodeBitmap(800,
                        image.payload = activity.pageInfo.findJobImage(image.lastModified, image.name, image.description).payload, 800);
                // Views may only be changed on the UI thread, so the decoded bitmap is passed
                // there; mode 1 and mode 2 distinguish the two image sources.
                activity.runOnUiThread(new ImageSetter(bitmap, view, (byte) 1));
                return;
            }
            case 10: {
                Activity activity = (JobLineImagesActivity) payload1;
                byte[] imageData = (byte[]) payload2;
                ImageView view = (ImageView) payload3;
                // Same as code 9 but the bytes arrive directly in the second payload.
                Bitmap bitmap = AppUtils.decodeBitmap(800, imageData, 800);
                activity.runOnUiThread(new ImageSetter(bitmap, view, (byte) 2));
                return;
            }
            case 13: {
                MoviePresentation presentation = (MoviePresentation) payload1;
                String url = (String) payload2;
                ActivityHolder callback = (ActivityHolder) payload3;
                try {
                    // The view and player are created lazily on first use and reused by later
                    // calls for the same presentation.
                    if (presentation.playerView == null) {
                        presentation.playerView = (PlayerView) presentation.findViewById(R.id.playerView);
                    }
                    if (presentation.player == null) {
                        Context context = presentation.getContext();
                        ExoPlayer.Builder builder = new ExoPlayer.Builder(context);
                        ExoPlayer created = presentation.player = builder.build();
                        presentation.playerView.setPlayer(created);
                    }
                    // Playback only starts while the presentation is on screen; otherwise the
                    // callback gets index 0 "X" and index 1 "Player Not Setup".
                    if (presentation.player != null && presentation.playerView != null && presentation.isShowing()) {
                        // Stopping and clearing are guarded separately so a failure there does not
                        // prevent loading the new URL.
                        try {
                            if (presentation.player.isPlaying()) {
                                ExoPlayer playing = presentation.player;
                                playing.stop();
                            }
                            presentation.player.clearMediaItems();
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                        // Replaces the queue with the single URL, then prepares and starts it and
                        // shows the player view.
                        MediaItem item = MediaItem.fromUri(url);
                        presentation.player.setMediaItem(item);
                        presentation.player.prepare();
                        presentation.player.play();
                        presentation.playerView.setVisibility(View.VISIBLE);
                        ExoPlayer player = presentation.player;
                        player.setPlayWhenReady(true);
                        // The still image is hidden so the video is not covered; a missing image
                        // view is simply skipped.
                        try {
                            ImageView imageView = presentation.imageView;
                            if (imageView != null) {
                                imageView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                        // The state listener, which is given the callback, is only attached when
                        // the player view is actually visible on screen.
                        if (presentation.playerView.isShown()) {
                            Log.e("MOVIE-ACTIVITY", "VIDEO:".concat(url));
                            ExoPlayer shownPlayer = presentation.player;
                            VideoStateListener listener = new VideoStateListener(presentation, callback);
                            shownPlayer.addListener(listener);
                        }
                    } else {
                        SparseArray array = new SparseArray<>();
                        array.put(0, "X");
                        array.put(1, "Player Not Setup");
                        callback.onResult(array);
                    }
                } catch (Exception e) {
                    // Any failure during setup or playback is logged and passed to the callback's
                    // onError.
                    Log.e("MOVIE-ACTIVITY", "VIDEO:" + e.getMessage());
                    Log.e("SAMPLE-APP", String.valueOf(e.getMessage()));
                    callback.onError(e);
                }
                return;
            }
            case 16: {
                ResultHandler callback = (ResultHandler) payload1;
                String topic = (String) payload2;
                String message = (String) payload3;
                // The handler's target must be the MQTT foreground service; its client is passed
                // to the shared publisher along with topic and message.
                AppGlobals.mqttClient.publish(((MqttForegroundService) callback.target).mqttClient, topic, message);
                return;
            }
            case 21:
                // Price text building is kept in its own method; its payloads are adapter, view
                // holder and stock item.
                buildPriceHtml();
                return;
        }
    }

    /**
     * The byte code is last; the first three arguments become payload1 to payload3 in order.
     */
    public TaskRunnable2(Object first, Object second, Object third, byte taskType) {
        this.taskType = taskType;
        payload1 = first;
        payload2 = second;
        payload3 = third;
    }
}
