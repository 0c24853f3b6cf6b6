package unnamed;

import android.media.MediaFormat;

/** Receives frames together with their timing and formats. */
public interface FrameListener {

    /*
     * Called for a frame with its timing and formats.
     *
     * @param presentationTimeUs The presentation time of the frame, in microseconds.
     * @param releaseTimeNs The release time of the frame, in nanoseconds.
     * @param format A format associated with the frame.
     * @param mediaFormat The MediaFormat associated with the frame.
     */
    void onFrame(long presentationTimeUs, long releaseTimeNs, Format format,
                 MediaFormat mediaFormat);
}
