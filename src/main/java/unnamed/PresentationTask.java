package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

/**
 * Shows one image of the advert deck on the presentation (MoviePresentation.loadImage, kind 0),
 * on the main thread: the player is hidden, the image loaded into the image view, and after
 * duration seconds the holder is told the item is done ({0: "0"}), so the next item plays. A
 * failure is handed to the holder's onFailure.
 */
public final class PresentationTask implements Runnable {
    public final MoviePresentation presentation;
    public final String path;
    public final int duration;
    public final ResultListener4 holder;
    public final byte kind;

    public PresentationTask(MoviePresentation presentation, String path, int duration, ResultListener4 holder, byte kind) {
        this.presentation = presentation;
        this.path = path;
        this.duration = duration;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            if (presentation.player != null) {
                presentation.player.stop();
            }
            if (presentation.playerView != null) {
                presentation.playerView.setVisibility(View.GONE);
            }
            presentation.imageView.setVisibility(View.VISIBLE);
            // The office's command sends its address upper-cased (CommandDispatcher.handleAdsDisplay): Glide fetches only a lower-case scheme.
            AppUtils.loadImage(presentation.getContext(), Uri.parse(path).normalizeScheme().toString(), presentation.imageView);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                SparseArray result = new SparseArray();
                result.put(0, "0");
                result.put(1, path);
                holder.onResult(result);
            }, duration * 1000L);
        } catch (Exception e) {
            holder.onFailure(e);
        }
    }
}
