package unnamed;

import android.graphics.RectF;

/** A barcode found in a frame: its value and where it lies in the frame (pixels). */
public final class DetectedItem {
    public final ValueSource source;
    public final RectF box;

    public DetectedItem(ValueSource source, RectF box) {
        this.source = source;
        this.box = box;
    }
}
