/*
 * FrameListener whose onFrame ignores all its arguments and does nothing.
 */
package unnamed;

import android.media.MediaFormat;

public final class NoOpFormatChangedListener
implements FrameListener {
    public final void onFrame(long presentationTimeUs, long durationUs, TrackFormat format, MediaFormat mediaFormat) {
    }
}
