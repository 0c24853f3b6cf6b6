package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * STAND-IN for media3's PlayerView (androidx.media3:media3-ui is not served by the registries this
 * build uses). A video renderer: it is a plain FrameLayout that shows nothing. The advert
 * presentation (MoviePresentation, activity_movie layout) places it and shows or hides it;
 * TaskDispatcher kind 11 hides it when the display has no media.
 */
public class PlayerView extends FrameLayout {
    private androidx.media3.common.Player player;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Keeps the player it is handed (MoviePresentation); draws nothing. */
    public void setPlayer(androidx.media3.common.Player player) {
        this.player = player;
    }
}
