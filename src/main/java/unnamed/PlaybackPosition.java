/*
 * An immutable holder pairing a PlaybackTimeline and a CodecController with a period index, all
 * set at construction.
 */
package unnamed;

public final class PlaybackPosition {
    public final int periodIndex;
    public final PlaybackTimeline timeline;
    public final CodecController window;

    public PlaybackPosition(PlaybackTimeline timeline, CodecController window, int periodIndex, long positionMs) {
        this.timeline = timeline;
        this.window = window;
        this.periodIndex = periodIndex;
    }
}
