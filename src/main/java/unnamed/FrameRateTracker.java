/*
 * Turns a stream of timestamps into a smoothed rate and pushes it to a listener only when it
 * changes enough. Each timestamp is added to the current window. Whenever that leaves current not
 * full, a candidate window is built from the previous and new timestamps and swapped in once it
 * fills. updateRate derives the rate from current's sum and count and applies a change threshold
 * before notifying.
 */
package unnamed;

public final class FrameRateTracker {

    public final FloatConsumer listener;
    public RateWindow current;
    public RateWindow candidate;
    public boolean needsSwap;
    public long lastTimestamp;
    public float pendingRate;
    public float reportedRate;
    public int missCount;
    public long updateCount;

    public FrameRateTracker(FloatConsumer floatCallback) {
        this.listener = floatCallback;
        this.current = new RateWindow();
        this.candidate = new RateWindow();
        // Sentinel meaning no timestamp yet; getAverageInterval also returns it while no full
        // window exists.
        this.lastTimestamp = -9223372036854775807L;
        this.pendingRate = -1.0f;
        this.reportedRate = -1.0f;
    }

    public final long getAverageInterval() {
        if (!this.current.isFull()) {
            return -9223372036854775807L;
        }
        RateWindow rateWindow = this.current;
        long count = rateWindow.count;
        // Sum divided by count in long arithmetic, with 0 for an empty count instead of dividing.
        return count == 0 ? 0L : rateWindow.sum / count;
    }

    public final void onTimestamp(long timestamp) {
        // A repeated timestamp is dropped without touching any state.
        if (timestamp == this.lastTimestamp) {
            return;
        }
        this.updateCount++;
        RateWindow rateWindow = this.current;
        int i;
        rateWindow.add(timestamp);
        if (rateWindow.isFull()) {
            this.needsSwap = false;
        } else {
            long previous = this.lastTimestamp;
            if (previous != -9223372036854775807L) {
                boolean swapping = this.needsSwap;
                RateWindow rateWindow2 = this.candidate;
                if (!swapping) {
                    // Start a fresh candidate seeded with the previous timestamp, so its first
                    // interval can be measured.
                    rateWindow2.clear();
                    this.candidate.add(this.lastTimestamp);
                } else {
                    long index = rateWindow2.index;
                    // Restart the candidate window when its latest entry is flagged
                    if (index == 0 ? false : rateWindow2.flags[(int) ((index - 1) % 15)]) {
                        RateWindow rateWindow3 = this.candidate;
                        rateWindow3.clear();
                        rateWindow3.add(this.lastTimestamp);
                    }
                }
                this.needsSwap = true;
                this.candidate.add(timestamp);
            }
        }
        // Swap rather than copy, reusing the old current as the next candidate.
        if (this.needsSwap && this.candidate.isFull()) {
            RateWindow rateWindow4 = this.current;
            this.current = this.candidate;
            this.candidate = rateWindow4;
            this.needsSwap = false;
        }
        this.lastTimestamp = timestamp;
        if (this.current.isFull()) {
            i = 0;
        } else {
            i = this.missCount + 1;
        }
        // Counts consecutive updates without a full window; this count gates the reporting of an
        // unknown rate.
        this.missCount = i;
        updateRate();
    }

    public final void updateRate() {
        boolean full = this.current.isFull();
        float rate;
        if (full) {
            RateWindow rateWindow = this.current;
            long count = rateWindow.count;
            // 1E9 over the mean value, so a mean of 16666666 gives about 60.0.
            rate = (float) (1E9 / (count != 0 ? rateWindow.sum / count : 0L));
        } else {
            rate = this.pendingRate;
        }
        float reported = this.reportedRate;
        if (rate != reported) {
            if (rate != -1.0f && reported != -1.0f) {
                // Once the full window's sum reaches 5000000000, the threshold tightens from 1.0
                // to 0.1: 60.0 to 59.95 is ignored, but 60.0 to 59.8 is reported.
                float threshold = (full && this.current.sum >= 5000000000L) ? 0.1f : 1.0f;
                if (!(Math.abs(rate - reported) >= threshold)) {
                    return;
                }
            } else if (rate == -1.0f && this.missCount < 30) {
                return;
            }
            this.reportedRate = rate;
            this.listener.onFloatValue(rate);
        }
    }
}
