/*
 * A segment index whose URLs are not listed but produced by formatting templates with a format id,
 * segment number, bitrate and time. Segment start times come from an explicit timeline when one is
 * present, or else from a fixed duration step. The segment count comes, in order of preference,
 * from the timeline, an inclusive end number, or the period duration.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.List;

public final class SegmentTemplate extends SegmentIndex {

    public final AppWorker initializationTemplate;
    public final AppWorker mediaTemplate;
    public final long endNumber;

    public SegmentTemplate(
            RangedUri initialization, long timescale, long presentationTimeOffset,
            long startNumber, long endNumber, long duration, List<TimelineElement> segmentTimeline,
            long timeShiftBufferDepthUs, AppWorker initializationTemplate, AppWorker mediaTemplate,
            long periodDurationUs, long availabilityTimeOffsetUs) {
        super(initialization, timescale, presentationTimeOffset, startNumber, duration,
                segmentTimeline, timeShiftBufferDepthUs, periodDurationUs, availabilityTimeOffsetUs);
        this.initializationTemplate = initializationTemplate;
        this.mediaTemplate = mediaTemplate;
        this.endNumber = endNumber;
    }

    @Override
    public final SegmentInfo copyWithoutTimeOffset() {
        // Rebuilds the index with presentationTimeOffset set to 0 and every other field carried
        // over.
        return new SegmentTemplate(initialization, timescale, 0L, startNumber, endNumber, durationUs, segments, timeShiftBufferDepthUs, initializationTemplate, mediaTemplate, periodDurationUs, availabilityTimeOffsetUs);
    }

    @Override
    public final RangedUri getInitialization(StreamKeyEntry representation) {
        // Without an initialization template, the fixed initialization URI is returned. With one,
        // the URL is formatted with segment number 0 and time 0.
        if (initializationTemplate != null) {
            String urlString = initializationTemplate.formatMessage(
                    representation.format.id,
                    0L,
                    representation.format.bitrate,
                    0L);

            return new RangedUri(0L, -1L, urlString);
        } else {
            return initialization;
        }
    }

    @Override
    public final RangedUri getSegmentUrl(ZonedChronology representation, long segmentNumber) {
        long time;
        if (segments != null) {
            // Segment numbers index the timeline relative to startNumber: with startNumber 5,
            // segment 7 reads element 2's start time. Numbers outside the list throw.
            time = ((TimelineElement) segments.get((int) (segmentNumber - startNumber))).startTime;
        } else {
            // Without a timeline, start time is a fixed step: with startNumber 1 and duration
            // 4000, segment 3 starts at 8000.
            time = (segmentNumber - startNumber) * durationUs;
        }
        String urlString = mediaTemplate.formatMessage(
                representation.format.id,
                segmentNumber,
                representation.format.bitrate,
                time);
        return new RangedUri(
                0L, -1L, urlString);
    }

    @Override
    public final long getSegmentCount(long periodDurationUs) {
        if (segments != null) {
            return segments.size();
        } else if (endNumber != -1) {
            // The end number is inclusive, so numbers 10 to 14 give 5 segments.
            return endNumber - startNumber + 1;
        } else if (periodDurationUs != -9223372036854775807L) {
            // The count is ceil(periodDurationUs * timescale / (duration * 1,000,000)), computed
            // in BigInteger so the products cannot overflow a long. For example, 10,000,000 µs at
            // timescale 1000 with duration 3000 gives ceil(1e10 / 3e9) = 4.
            BigInteger numerator =
                    BigInteger.valueOf(periodDurationUs)
                            .multiply(BigInteger.valueOf(timescale));
            BigInteger denominator =
                    BigInteger.valueOf(durationUs)
                            .multiply(BigInteger.valueOf(1000000L));
            int sdkLevel = RuntimeInfo.sdkLevel;
            // Dividing to scale 0 with CEILING counts a partial final segment as a whole one. At
            // scale 0, toBigIntegerExact cannot fail.
            return new BigDecimal(numerator).divide(new BigDecimal(denominator), 0, RoundingMode.CEILING).toBigIntegerExact().longValue();
        }

        // Returns -1 when none of the three sources yields a count.
        return -1L;
    }
}
