/*
 * Fans video-frame and camera-motion callbacks out to up to two listeners each, skipping any that
 * are null. handleMessage swaps the listeners at run time. Message 10000 takes both
 * provider-derived listeners from a VideoListenersProvider, message 7 sets sinkOutput and message
 * 8 sets auxOutput. Each callback reaches the provider-derived listener first and the message-set
 * one second.
 */
package unnamed;

import android.media.MediaFormat;

public final class CompositeVideoListener implements FrameListener, CameraMotionSink, MessageTarget {
    public CameraMotionSink auxOutput;
    public CameraMotionSink motionListener;
    public FrameListener metadataListener;
    public FrameListener sinkOutput;

    @Override
    public final void onCameraMotion(long timeUs, float[] data) {
        CameraMotionSink cMS = motionListener;
        if (cMS != null) {
            cMS.onCameraMotion(timeUs, data);
        }
        cMS = auxOutput;
        if (cMS != null) {
            cMS.onCameraMotion(timeUs, data);
        }
    }

    @Override
    public final void onCameraMotionReset() {
        CameraMotionSink cMS = motionListener;
        if (cMS != null) {
            cMS.onCameraMotionReset();
        }
        cMS = auxOutput;
        if (cMS != null) {
            cMS.onCameraMotionReset();
        }
    }

    @Override
    public final void onVideoFrameAboutToBeRendered(long timeUs, long timeNs, Format fmt, MediaFormat media) {
        FrameListener frameListener = metadataListener;
        if (frameListener != null) {
            frameListener.onVideoFrameAboutToBeRendered(timeUs, timeNs, fmt, media);
        }
        frameListener = sinkOutput;
        if (frameListener != null) {
            frameListener.onVideoFrameAboutToBeRendered(timeUs, timeNs, fmt, media);
        }
    }

    @Override
    public final void handleMessage(int codecId, Object data) {
        // Any other id is ignored. A null payload for 10000 clears both provider-derived
        // listeners, while a null payload for 7 or 8 clears only that one output.
        switch (codecId) {
            case 10000: {
                VideoListenersProvider p = (VideoListenersProvider) data;
                if (p == null) {
                    metadataListener = null;
                    motionListener = null;
                } else {
                    metadataListener = p.getVideoFrameMetadataListener();
                    motionListener = p.getCameraMotionListener();
                }
                break;
            }
            case 7:
                sinkOutput = (FrameListener) data;
                break;
            case 8:
                auxOutput = (CameraMotionSink) data;
                break;
        }
    }
}
