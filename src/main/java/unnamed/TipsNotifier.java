/*
 * Posts status-bar notifications through NotificationCompat, with each builder taking its channel
 * id from channel(), which registers that channel at low importance just before the post.
 * showMessage and showProgress post under one shared fixed id, so the install progress and its
 * final outcome overwrite each other in place. showTip posts under an id built from the article's
 * key and code, so different articles sit side by side while a repeat of the same article replaces
 * its earlier notice. Each tip also carries a PendingIntent that opens the News Room at that
 * article.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.text.Html;

import androidx.core.app.NotificationCompat;

/**
 * Short notices in the status bar: the outcome and progress of an app update's install (channel
 * "apk_update", one notice that each call replaces) and new tip articles (channel "app_tips", one
 * notice per article).
 */
public final class TipsNotifier {
    /**
     * Shared by showMessage and showProgress, so posting a message after progress replaces the
     * progress bar rather than adding a second notice.
     */
    public static final int INSTALL_NOTIFICATION_ID = 3;

    private TipsNotifier() {
    }

    public static void showMessage(Context context, String text) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel(context, "apk_update", "App Update"));
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        // The title is the app's own label as the package manager reports it.
        builder.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        builder.setContentText(text);
        builder.setAutoCancel(true);
        manager(context).notify(INSTALL_NOTIFICATION_ID, builder.build());
    }

    public static void showProgress(int percent, Context context, String text) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel(context, "apk_update", "App Update"));
        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        builder.setContentTitle(text);
        builder.setContentText(percent + "%");
        // Percent is used as given against a maximum of 100 and is not clamped here; for example,
        // 42 shows "42%" and a bar 42/100 full.
        builder.setProgress(100, percent, false);
        // Repeated progress posts under the same id alert only on the first one, not on every
        // percent step.
        builder.setOnlyAlertOnce(true);
        manager(context).notify(INSTALL_NOTIFICATION_ID, builder.build());
    }

    public static void showTip(Context context, ResultKey article) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel(context, "app_tips", "Tips"));
        builder.setSmallIcon(android.R.drawable.ic_dialog_info);
        // Title and message are parsed as legacy HTML, so markup in the article shows as styling
        // rather than as raw tags.
        builder.setContentTitle(Html.fromHtml(article.title, Html.FROM_HTML_MODE_LEGACY));
        builder.setContentText(Html.fromHtml(article.message, Html.FROM_HTML_MODE_LEGACY));
        builder.setAutoCancel(true);
        // A tapped tip opens the News Room at that article (NewsRoomActivity.processNotification reads RECID).
        int id = ("TIP_" + article.key + "_" + article.code).hashCode();
        android.content.Intent open = new android.content.Intent(context, za.co.melsania.genesissystems.views.NewsRoomActivity.class)
                .putExtra("RECID", article.code).putExtra("CATEGORY", article.key)
                .setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The id is also the request code, so each article keeps its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes the extras on a repeat.
        builder.setContentIntent(android.app.PendingIntent.getActivity(context, id, open,
                android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE));
        manager(context).notify(id, builder.build());
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String channel(Context context, String id, String name) {
        // Registered before every post so the channel exists when notify runs; re-creating an
        // existing id keeps the user's chosen settings.
        manager(context).createNotificationChannel(new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW));
        return id;
    }
}
