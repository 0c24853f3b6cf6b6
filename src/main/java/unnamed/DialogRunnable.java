package unnamed;

import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

/**
 * Builds and shows one of DialogHost's message dialogs on the main thread: icon, title and the
 * HTML message (with the device footer when asked), plays its tone and calls the callback when
 * the dialog closes.
 */
public final class DialogRunnable implements Runnable {
    public final DialogHost host;
    public final boolean addDeviceInfo;
    public final int icon;
    public final String htmlMessage;
    public final String title;
    public final String message;
    public final DialogCallback callback;
    public final int soundResId;
    public final boolean canCancel;

    public DialogRunnable(DialogHost host, boolean addDeviceInfo, int icon, String htmlMessage, String title, String message, DialogCallback callback, int soundResId, boolean canCancel) {
        this.host = host;
        this.addDeviceInfo = addDeviceInfo;
        this.icon = icon;
        this.htmlMessage = htmlMessage;
        this.title = title;
        this.message = message;
        this.callback = callback;
        this.soundResId = soundResId;
        this.canCancel = canCancel;
    }

    @Override
    public final void run() {
        if (host.activity.isFinishing()) return;
        try {
            // The dialog that this one replaces closes without its callback: only the user's closing runs it.
            if (host.statusDialog != null) host.statusDialog.setOnDismissListener(null);
            DialogHost.dismissDialog(host.statusDialog);
            final AppDialog dialog = new AppDialog(host.activity, Gravity.CENTER);
            dialog.setContentView(R.layout.dialog_message);
            dialog.setCancelable(canCancel);
            ((ImageView) dialog.findViewById(R.id.imgIcon)).setImageResource(icon);
            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
            String html = htmlMessage == null ? "" : htmlMessage;
            if (addDeviceInfo) html = html + DialogHost.buildDeviceInfo();
            ((TextView) dialog.findViewById(R.id.tvMessage)).setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
            Button ok = dialog.findViewById(R.id.btnOk);
            ok.setOnClickListener(v -> dialog.dismiss());
            dialog.setOnDismissListener(d -> {
                if (callback != null) callback.onClose();
            });
            host.statusDialog = dialog;
            dialog.show();
            Log.i("DialogHost", message == null ? "" : message);
            playSound();
        } catch (Throwable e) {
            Log.e("DialogHost", "Error in showDialog", e);
        }
    }

    /** A tone already loaded plays at once; otherwise it plays when the pool has loaded it. */
    private void playSound() {
        if (soundResId == 0 || host.soundPool == null) return;
        int sampleId = host.soundIds.get(soundResId, 0);
        if (sampleId > 0) {
            host.soundPool.play(sampleId, 1f, 1f, 1, 0, 1f);
        } else {
            host.soundPool.setOnLoadCompleteListener(new SoundLoadCompleteListener(host, soundResId, (byte) 0));
            host.soundPool.load(host.activity, soundResId, 1);
        }
    }
}
