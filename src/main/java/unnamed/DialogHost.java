/*
 * Holds one activity's shared dialog and feedback state: a loader dialog with a status text and a
 * GIF or progress-bar indicator, a countdown timer, a sound pool, a speech helper, and status,
 * progress and image dialogs. Error, success and authorisation calls pick a title, icon and tone
 * resource, then post a DialogRunnable to a main-looper handler, so the dialog work always runs on
 * the main thread. Status calls first cancel any running countdown, then post a StatusUpdateTask
 * or TypedRunnable that receives this host. The two loader builders create the loader once and
 * rebuild it only when its context is no longer alive. release tears everything down.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import java.io.IOException;
import java.util.Date;

import pl.droidsonroids.gif.GifImageView;

public final class DialogHost {
    public final Activity activity;
    public SoundPool soundPool;
    public final TypedDelegate speechHelper;
    public final SparseIntArray soundIds = new SparseIntArray();
    /**
     * Bound to the main looper, so every post from the show and status methods runs on the main
     * thread whatever thread called them.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Both loadStatusControls and loadFullStatusControls fill this one field and build only while
     * it is null, so whichever runs first decides the layout until the reference is cleared or its
     * context dies.
     */
    public AppDialog loaderDialog = null;
    /**
     * These three views come from whichever loader layout was built last; they stay null until a
     * loader is built, and any of them may be null if the layout lacks that id.
     */
    public TextView statusMessage;
    public GifImageView gifImage;
    public ProgressBar progressBar;
    /**
     * Each call to showStatus, showStatusFull, publishStatus and release cancels this timer and
     * clears it before doing anything else.
     */
    public CountDownTimer countdownTimer;
    /**
     * Decoded once from the loader.gif asset and reused by every rebuilt loader; only release
     * stops and recycles it.
     */
    public pl.droidsonroids.gif.GifDrawable gifDrawable;

    public AppDialog statusDialog;

    public AppDialog progressDialog;
    // TypedRunnable 24 (the image preview) keeps its dialog here.
    public AppDialog imageDialog;

    /**
     * Sets up speech, then the loader dialog, then a sound pool limited to three streams. An error
     * from the first speech init or from building the sound pool is caught, so the host is still
     * created, with soundPool left null in the second case.
     */
    public DialogHost(Activity activity) {
        this.activity = activity;
        TypedDelegate osHelper = new TypedDelegate((byte) 4, false);
        try{
            osHelper.initSpeech(activity);
        }catch (Exception e){
            e.fillInStackTrace();
        }
        speechHelper = osHelper;

        // A second init runs outside any try when the first left either field null, so an
        // exception from this call leaves the constructor.
        if(speechHelper.secondary == null || speechHelper.primary == null)
            speechHelper.initSpeech(activity);

        // This returns early when the activity is not alive, so loaderDialog can still be null
        // after construction.
        loadStatusControls();

        try {

            AudioAttributes attrs = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();

            soundPool = new SoundPool.Builder().setMaxStreams(3).setAudioAttributes(attrs).build();

        } catch (Throwable e) {

            Log.e("DialogUtils", "Error initializing SoundPool", e);

        }
    }

    /**
     * Stops the timer, dismisses all four dialogs and drops their references, releases the sound
     * pool, then tears down the shared GIF drawable.
     */
    public final void release() {
        if (countdownTimer != null) { countdownTimer.cancel(); countdownTimer = null; }
        dismissDialog(loaderDialog);   loaderDialog = null;
        dismissDialog(statusDialog);   statusDialog = null;
        dismissDialog(progressDialog); progressDialog = null;
        dismissDialog(imageDialog);    imageDialog = null;
        if (soundPool != null) { soundPool.release(); soundPool = null; }
        // Errors from stop or recycle are swallowed so release finishes; gifDrawable is cleared
        // only when both calls succeed.
        try {
            final pl.droidsonroids.gif.GifDrawable g = gifDrawable;
            if (g != null) {

                g.stop();
                g.recycle();


                gifDrawable = null;

            }
        } catch (Throwable ignored) {}
    }

    /**
     * Tolerates null: it returns at once for a null or hidden dialog, and a failed dismiss is
     * logged rather than thrown.
     */
    public static void dismissDialog(AppDialog d) {
        if (d == null || !d.isShowing()) return;
        try {
            d.dismiss();
        } catch (Throwable e) {
            Log.e("DialogUtils", "Error dismissing dialog", e);
        }
    }

    /**
     * Builds an HTML footer in small text: the current time, then the user and shop code only when
     * they are non-empty, then the version and the device id, with the label in parentheses when
     * it is set. sessionCode and deviceLabel must be non-null, because isEmpty is called on them
     * with no null check. Example: deviceId D1 with label Front ends the text with DEVICE:
     * <b>D1(Front)</b></small><br/>.
     */
    public static String buildDeviceInfo() {
        StringBuilder sb = new StringBuilder("<br/><br/><small>");
        sb.append("TIME: <b>").append(AppGlobals.dateTimeFormat.format(new Date())).append("</b>");
        if (!AppGlobals.sessionCode.isEmpty()) sb.append("<br/>USER: <b>").append(AppGlobals.sessionCode).append("</b>");
        if (AppGlobals.client != null && AppGlobals.client.region != null && !AppGlobals.client.region.isEmpty()) {
            sb.append("<br/>SHOP CODE: <b>").append(AppGlobals.client.region).append("</b>");
        }
        sb.append("<br/>VERSION: <b>").append(AppGlobals.appVersion).append("</b>");
        sb.append("<br/>DEVICE: <b>").append(AppGlobals.deviceId);
        sb.append(AppGlobals.deviceLabel.isEmpty() ? "" : "(" + AppGlobals.deviceLabel + ")");
        sb.append("</b></small><br/>");
        return sb.toString();
    }

    public final void showError(String message) {
        // Always cancelable, with a new ServiceKind as the callback.
        showErrorDialog(true, message, new ServiceKind((byte) 10));
    }

    public final void showSuccess(String message) {
        showSuccessDialog(message, new ServiceKind((byte) 10));
    }

    /**
     * Uses the app name as the title and passes the message both as the HTML body and as plain
     * text. Setting 977 can name another raw tone, and error_tone is the fallback. The device-info
     * flag is always passed as true.
     */
    public final void showErrorDialog(final boolean canCancel, final String message, final DialogCallback callback) {
        final String title = activity.getString(R.string.app_name);
        final String htmlMessage = message;
        final String version = message;

        final int icon = R.drawable.error_100px;
        final int soundResId = getRawResourceId(977, R.raw.error_tone, "error_tone");

        showDialogInternal(title, htmlMessage, version, icon, soundResId, true, canCancel, callback);
    }

    public final void showAuthorisationDialog(String title, String htmlMessage, DialogCallback callback) {
        // Sound id 0 and canCancel false: the authorisation dialog has no tone and cannot be
        // cancelled.
        showDialogInternal(title, htmlMessage, htmlMessage, R.drawable.authorisation, 0, true, false, callback);
    }

    public final void showDialogInternal(final String title, final String htmlMessage, final String message, final int icon, final int soundResId, final boolean addDeviceInfo, final boolean canCancel, final DialogCallback callback) {
        // Drops the request silently when the activity is null or finishing. Otherwise every
        // argument is carried to the main thread in one DialogRunnable, so nothing is shown before
        // this method returns.
        if (activity == null || activity.isFinishing()) return;

        mainHandler.post(new DialogRunnable(this, addDeviceInfo, icon, htmlMessage, title, message, callback, soundResId, canCancel));
    }

    public final void showSuccessDialog(final String message, final DialogCallback callback) {
        final String title = activity.getString(R.string.app_name);
        final String htmlMessage = message;
        final String version = message;

        final int icon = R.drawable.good_quality_100px;
        // Setting 978 can override the tone name; the fallback is success_notification_tone.
        // Success dialogs are always cancelable.
        final int soundResId = getRawResourceId(978, R.raw.success_notification_tone, "success_notification_tone");

        showDialogInternal(title, htmlMessage, version, icon, soundResId, true, true, callback);
    }

    /**
     * Same as showStatus except that the posted task is built with kind 1 instead of 0 and a
     * different log message. Both cancel the countdown first, so the old timer cannot tick after
     * the new status is posted.
     */
    public final void showStatusFull(final String message, final boolean indeterminate) {
        if (countdownTimer != null) { countdownTimer.cancel(); countdownTimer = null; }

        try {
            if (activity != null && UiStyleUtils.isActivityAlive(activity))
                mainHandler.post(new StatusUpdateTask((byte) 1, this, message, indeterminate));
        } catch (Throwable e) {
            Log.e("DialogUtils", "Error in StatusFullView", e);
        }
    }

    public final void showStatus(final String message, final boolean indeterminate) {
        if (countdownTimer != null) { countdownTimer.cancel(); countdownTimer = null; }

        try {
            if (activity != null && UiStyleUtils.isActivityAlive(activity))
                mainHandler.post(new StatusUpdateTask((byte) 0, this, message, indeterminate));
        } catch (Throwable e) {
            Log.e("DialogUtils", "Error in StatusView", e);
        }
    }

    /**
     * Resolves a raw resource id from a name: the name comes from the setting, or from defResName
     * when the setting is empty. getIdentifier returns 0 for an unknown name, so a zero id or any
     * exception falls back to defRawId. Example: with setting 977 empty, the name error_tone is
     * looked up by name, and if that fails R.raw.error_tone is returned.
     */
    public final int getRawResourceId(final int settingId, final int defRawId, final String defResName) {
        final Context context = this.activity;

        try {
            String resName = AppUtils.getString(AppGlobals.settingsMap, settingId);
            if (resName.isEmpty()) resName = defResName;

            int id = context.getResources().getIdentifier(resName, "raw", context.getPackageName());
            if (id > 0) return id;

        } catch (Throwable ignore) {}

        return defRawId;
    }

    public final void loadStatusControls() {
        if (activity == null) return;

        try {
            // Unlike the full-screen builder, this checks isActivityAlive rather than isFinishing.
            if (!UiStyleUtils.isActivityAlive(activity)) return;

            // Re-create the dialog if its context is no longer alive
            if (loaderDialog != null && !AppUtils.isContextAlive(loaderDialog.getContext())) {
                loaderDialog = null;
            }

            if (loaderDialog == null) {
                try {
                    loaderDialog = new AppDialog(activity, android.view.Gravity.CENTER);

                    loaderDialog.setContentView(R.layout.dialog_loader);

                    View vwBody = loaderDialog.findViewById(R.id.vwBody);

                    // When the transparent_loader string resource equals Y, in any case, the body
                    // gets the box_normal_80 background in place of the layout's own.
                    if(activity.getString(R.string.transparent_loader).equalsIgnoreCase("Y"))

                        vwBody.setBackground(AppUtils.loadDrawable(activity, R.drawable.box_normal_80));

                    statusMessage = loaderDialog.findViewById(R.id.tvStatusMessage);
                    gifImage = loaderDialog.findViewById(R.id.imgGif);
                    progressBar = loaderDialog.findViewById(R.id.progressBar);

                    final pl.droidsonroids.gif.GifDrawable drawable;

                    // A rebuild after a dead context reuses the same drawable rather than decoding
                    // the asset again.
                    if (gifDrawable == null) {
                        drawable = new pl.droidsonroids.gif.GifDrawable(activity.getAssets(), "loader.gif");
                        gifDrawable = drawable;
                    } else {
                        drawable = gifDrawable;
                    }

                    // Hide both indicators before choosing one
                    if (gifImage != null) { // GIF
                        gifImage.setVisibility(View.GONE);
                    }

                    if (progressBar != null) { // Progress
                        progressBar.setVisibility(View.GONE);
                    }

                    // Setting 907 selects the GIF animation instead of the progress bar
                    final boolean useGif = AppUtils.getString(AppGlobals.settingsMap, 907).equalsIgnoreCase("Y");

                    // Any value other than Y shows the progress bar.
                    if(useGif) {

                        if (gifImage != null) { // GIF

                            gifImage.setImageDrawable(drawable);
                            gifImage.setVisibility(View.VISIBLE);

                        }

                    } else {

                        if (progressBar != null) { // Progress

                            progressBar.setVisibility(View.VISIBLE);

                        }
                    }

                    ImageButton close = loaderDialog.findViewById(R.id.btnClose);
                    // The close button, the dismiss listener and the show listener are built with
                    // kind 8, 1 and 1 here, against 0 in the full-screen loader; the last two get
                    // the shared drawable.
                    close.setOnClickListener(new DialogButtonListener(this, (byte) 8));

                    loaderDialog.setOnDismissListener(new GifDismissListener(this, drawable, (byte) 1));
                    loaderDialog.setOnShowListener(new ShowListener(drawable, (byte) 1));

                } catch (IOException e) {
                    // The asset IOException is rethrown so that the outer catch handles it along
                    // with every other failure.
                    throw new RuntimeException(e);
                }
            }

        } catch (Throwable e) {
            // Failures here are not logged, unlike in loadFullStatusControls.
            e.fillInStackTrace();
        }
    }

    /**
     * Performs the same build as loadStatusControls but with the dialog_loader_full layout and a
     * third dialog argument of -1. It is gated on isFinishing, offers no transparent-background
     * option and logs its failures. Because loaderDialog is shared, it builds nothing while a live
     * loader from the other method exists.
     */
    public final void loadFullStatusControls() {
        if (activity == null || activity.isFinishing()) return;

        try {
            // Re-create the dialog if its context is no longer alive
            if (loaderDialog != null && !AppUtils.isContextAlive(loaderDialog.getContext())) {
                loaderDialog = null;
            }

            if (loaderDialog == null) {
                loaderDialog = new AppDialog(activity, android.view.Gravity.CENTER, -1);

                loaderDialog.setContentView(R.layout.dialog_loader_full);

                statusMessage = loaderDialog.findViewById(R.id.tvStatusMessage);
                gifImage = loaderDialog.findViewById(R.id.imgGif);
                progressBar = loaderDialog.findViewById(R.id.progressBar);

                final pl.droidsonroids.gif.GifDrawable drawable;

                if (gifDrawable == null) {
                    drawable = new pl.droidsonroids.gif.GifDrawable(activity.getAssets(), "loader.gif");
                    gifDrawable = drawable;
                } else {
                    drawable = gifDrawable;
                }

                // Hide both indicators before choosing one
                if (gifImage != null) {
                    gifImage.setVisibility(View.GONE);
                }

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // Setting 907 selects the GIF animation instead of the progress bar
                final boolean useGif = AppUtils.getString(AppGlobals.settingsMap, 907).equalsIgnoreCase("Y");

                if(useGif) {

                    if (gifImage != null) {

                        gifImage.setImageDrawable(drawable);
                        gifImage.setVisibility(View.VISIBLE);

                    }
                } else {

                    if (progressBar != null) {

                        progressBar.setVisibility(View.VISIBLE);

                    }
                }

                ImageButton close = loaderDialog.findViewById(R.id.btnClose);
                close.setOnClickListener(new DialogButtonListener(this, (byte) 0));

                loaderDialog.setOnDismissListener(new GifDismissListener(this, drawable, (byte) 0));
                loaderDialog.setOnShowListener(new ShowListener(drawable, (byte) 0));
            }

        } catch (Throwable e) {
            Log.e("DialogUtils", "Error in loadFullStatus_Controls", e);
        }
    }

    public final void publishStatus(final String message) {

        try {
            // The cancel has its own try, so an error there is logged and the post below still
            // happens.
            if (countdownTimer != null) { countdownTimer.cancel(); countdownTimer = null; }

        } catch (Throwable ignore) {

            Log.e("DialogUtils", "Error in activeTimer", ignore);

        }

        try {

            if (activity != null && UiStyleUtils.isActivityAlive(activity))

                mainHandler.post(new TypedRunnable(this, message, (byte) 25));

        } catch (Throwable e) {

            Log.e("DialogUtils", "Error in publishStatus", e);

        }
    }

    // The screens call the helper under other names; each calls the method above that does it.
    public final void showProgress(String message, boolean show) { showStatus(message, show); }
    /**
     * show(String, boolean) posts a status, while show(String) opens an error dialog, so the
     * overloads differ in effect.
     */
    public final void show(String message, boolean show) { showStatus(message, show); }
    public final void showLoading(String message, boolean show) { showStatus(message, show); }
    public final void update(String message, boolean show) { showStatus(message, show); }
    public final void setProgress(String message, boolean show) { showStatus(message, show); }
    public final void setHeader(String message, boolean show) { showStatus(message, show); }
    public final void showMessage(String message, boolean show) { showStatus(message, show); }
    /**
     * The one-argument form goes through publishStatus; the two-argument form goes through
     * showStatus.
     */
    public final void updateProgress(String message) { publishStatus(message); }
    public final void updateProgress(String message, boolean show) { showStatus(message, show); }
    public final void setLoading(String message, boolean show) { showStatus(message, show); }
    public final void show(String message) { showError(message); }
    public final void showAlert(String message) { showError(message); }
    public final void showWarning(String message) { showError(message); }
    public final void showErrorMessage(String message) { showError(message); }
    public final void error(String message) { showError(message); }
    /**
     * log and logError open an error dialog; they write nothing to the system log.
     */
    public final void log(String message) { showError(message); }
    public final void logError(String message) { showError(message); }
    /**
     * showMessage maps by signature: one String gives success, String with boolean gives a status,
     * boolean, String and callback gives an error, and String with callback gives success.
     */
    public final void showMessage(String message) { showSuccess(message); }
    public final void showInfo(String message) { showSuccess(message); }
    public final void info(String message) { showSuccess(message); }
    public final void show(boolean canCancel, String message, DialogCallback callback) { showErrorDialog(canCancel, message, callback); }
    public final void showAlert(boolean canCancel, String message, DialogCallback callback) { showErrorDialog(canCancel, message, callback); }
    public final void showWarning(boolean canCancel, String message, DialogCallback callback) { showErrorDialog(canCancel, message, callback); }
    public final void showDialog(boolean canCancel, String message, DialogCallback callback) { showErrorDialog(canCancel, message, callback); }
    public final void showConfirm(boolean canCancel, String message, DialogCallback callback) { showErrorDialog(canCancel, message, callback); }
    public final void showMessage(boolean canCancel, String message, DialogCallback callback) { showErrorDialog(canCancel, message, callback); }
    public final void showAction(String message, DialogCallback callback) { showSuccessDialog(message, callback); }
    public final void showInfo(String message, DialogCallback callback) { showSuccessDialog(message, callback); }
    public final void showMessage(String message, DialogCallback callback) { showSuccessDialog(message, callback); }
    public final void showMessageThen(String message, DialogCallback callback) { showSuccessDialog(message, callback); }
    public final void showInfoDialog(String message, DialogCallback callback) { showSuccessDialog(message, callback); }
    public final void showErrorThen(boolean canCancel, String message, DialogCallback callback) { showErrorDialog(canCancel, message, callback); }
    /**
     * The three-argument showInfo opens the authorisation dialog, which has no tone and cannot be
     * cancelled.
     */
    public final void showInfo(String title, String htmlMessage, DialogCallback callback) { showAuthorisationDialog(title, htmlMessage, callback); }
    public final void closeDialog(AppDialog dialog) { dismissDialog(dialog); }
}
