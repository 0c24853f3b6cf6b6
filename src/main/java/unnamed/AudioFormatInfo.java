package unnamed;

/** The metadata of one camera frame: its width, height and rotation in degrees. */
public final class AudioFormatInfo {
    public final int width;
    public final int height;
    public final int rotation;

    public AudioFormatInfo(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
