package unnamed;

import java.nio.ByteBuffer;

import za.co.melsania.genesissystems.widgets.mlkit.vision.GraphicOverlay;

/**
 * The base of a camera frame processor: the camera's frame loop leaves the newest frame here and
 * asks for it to be processed when no frame is being processed; frames that arrive meanwhile
 * replace the waiting one.
 */
public abstract class FrameProcessor {
    public ByteBuffer latestFrame;
    public AudioFormatInfo latestFrameMetadata;
    public ByteBuffer processingFrame;
    public AudioFormatInfo processingMetadata;
    public boolean isShutdown;

    public synchronized void processLatestFrame(GraphicOverlay overlay) {
        this.processingFrame = this.latestFrame;
        this.processingMetadata = this.latestFrameMetadata;
        this.latestFrame = null;
        this.latestFrameMetadata = null;
        if (this.processingFrame != null && this.processingMetadata != null && !this.isShutdown) {
            try {
                processFrame(this.processingFrame, this.processingMetadata, overlay);
            } finally {
                this.processingFrame = null;
                this.processingMetadata = null;
            }
        }
    }

    public abstract void processFrame(ByteBuffer frame, AudioFormatInfo metadata, GraphicOverlay overlay);

    public void stop() {
        this.isShutdown = true;
    }
}
