/*
 * Static helpers, each forwarding one fixed setting to a platform or AndroidX builder or object:
 * session tickets on an SSL socket, muted haptic channels, capture allowed by all apps, offloaded
 * audio playback, and CoordinatorLayout attribute data saved against a default style.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.net.ssl.SSLSockets;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.solrinix.genservicedesk.R;

import javax.net.ssl.SSLSocket;

public abstract class CompatHelpers {
    public static void enableSessionTickets(final SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }

    public static void muteHapticChannels(AudioAttributes.Builder builder) {
        builder.setHapticChannelsMuted(true);
    }

    public static void setCapturePolicy(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }

    public static void setOffloadPlayback(AudioTrack.Builder builder, boolean offload) {
        builder.setOffloadedPlayback(offload);
    }

    /**
     * Records the layout's attribute data with no default style attribute (0) and the
     * Widget.Support.CoordinatorLayout style resource as the fallback.
     */
    public static void saveCoordinatorWidgetStyle(CoordinatorLayout layout, Context context, int[] styleable, AttributeSet attrs, TypedArray typedArray) {
        layout.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, 0, R.style.Widget_Support_CoordinatorLayout);
    }

    /**
     * Same call as saveCoordinatorWidgetStyle, but the default comes from the
     * coordinatorLayoutStyle theme attribute, with no fallback style resource (0).
     */
    public static void saveCoordinatorStyle(CoordinatorLayout layout, Context context, int[] styleable, AttributeSet attrs, TypedArray typedArray) {
        layout.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, R.attr.coordinatorLayoutStyle, 0);
    }
}
