/*
 * Immutable description of a media period, built from track lists, timing values and metadata. It
 * derives the total duration from the last video segment, or else the last audio one, and clamps
 * the requested start into that duration.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class PeriodSegment extends PeriodBase
{
    public final ImmutableList2 videoTracks;
    public final ManifestInfo manifest;
    public final ImmutableList2 audioTracks;
    public final int priority;
    public final ImmutableList2 textTracks;
    public final CueInfo cueInfo;
    public final long endOffset;
    public final Track timeline;
    public final ImmutableMap2 metadata;
    public final boolean isPrimary;
    public final long presentationStart;
    public final boolean hasDuration;
    public final boolean isEncrypted;
    public final boolean isWindowed;
    public final long startOffset;
    public final long timestamp;
    public final int sequence;
    public final long totalDuration;
    public final boolean isLive;
    public final int index;
    public final long bitrate;
    
    public PeriodSegment(final int index, final String s, final List baseList, final long startTime, final boolean hasDuration, final long startOffset, final boolean isLive, final int priority, final long timestamp, final int sequence, final long bitrate, final long endOffset, final boolean baseFlag, final boolean isEncrypted, final boolean isPrimary, final CueInfo cueInfo, final List audioList, final List videoList, final ManifestInfo manifest, final Map metadataMap, final List textList, final Track timeline) {
        super(s, baseList, baseFlag);
        this.index = index;
        this.startOffset = startOffset;
        this.hasDuration = hasDuration;
        this.isLive = isLive;
        this.priority = priority;
        this.timestamp = timestamp;
        this.sequence = sequence;
        this.bitrate = bitrate;
        this.endOffset = endOffset;
        this.isEncrypted = isEncrypted;
        this.isPrimary = isPrimary;
        this.cueInfo = cueInfo;
        this.audioTracks = ImmutableList2.copyOf(audioList);
        this.videoTracks = ImmutableList2.copyOf(videoList);
        this.metadata = ImmutableMap2.copyOf(metadataMap);
        this.textTracks = ImmutableList2.copyOf(textList);
        this.timeline = timeline;
        long total;
        // Video takes precedence: audio is used only when the video list is empty, and with both
        // empty the total is 0. A last video segment starting at 40000 and lasting 20000 gives
        // 60000.
        if (!videoList.isEmpty()) {
            final TrackSegment trackSegment = (TrackSegment)CollectionUtils2.lastElement(videoList);
            final long start = trackSegment.relativeStartTime;
            total = trackSegment.duration + start;
        }
        else {
            if (!audioList.isEmpty()) {
                final TrackSegment trackSegment2 = (TrackSegment)CollectionUtils2.lastElement(audioList);
                final long start = trackSegment2.relativeStartTime;
                total = trackSegment2.duration + start;
            }
            else {
                total = 0L;
            }
        }
        this.totalDuration = total;
        // A sentinel start is kept as is. A non-negative start is capped at the total, and a
        // negative one counts back from the end, floored at 0. With total 60000, a start of 70000
        // gives 60000, -10000 gives 50000, and -90000 gives 0.
        this.presentationStart = startTime != -9223372036854775807L ? (startTime >= 0L ? Math.min(total, startTime) : Math.max(0L, total + startTime)) : -9223372036854775807L;
        // True only for a non-negative start, so both the sentinel and negative offsets give
        // false.
        this.isWindowed = (startTime >= 0L);
        this.manifest = manifest;
    }
    
    @Override
    public final Object withTracks(final List list) {
        return this;
    }
}
