/*
 * Holds one period's playback values (id, tag, index, durationUs, positionUs, ready) and answers
 * ad-group queries, each of which reads its groups from AdTimeline.NONE rather than from a field.
 * setState writes all six values at once, and equals and hashCode combine exactly those six plus
 * AdTimeline.NONE. A group count of -1 marks a group whose ads are not counted. The value
 * -9223372036854775807L acts as a sentinel duration: getAdDurationUs returns it for such groups,
 * and a durationUs equal to it turns off the end-of-period checks.
 */
package unnamed;

import java.util.Objects;

public final class AdState {
    public Object id;
    public long durationUs;
    public long positionUs;
    public boolean ready;
    public Object tag;
    public int index;

    static {
        CommonUtils.keyNames(0, 1, 2, 3, 4);
        MediaUtil.keyName(5);
        MediaUtil.keyName(6);
    }

    public AdState() {
        AdTimeline adTimeline = AdTimeline.NONE;
    }

    /**
     * Reads the duration of ad i2 in group i straight from the group's durations array; an i2
     * outside that array throws ArrayIndexOutOfBoundsException.
     */
    public final long getAdDurationUs(int i, int i2) {
        AdGroup a = AdTimeline.NONE.getGroup(i);
        if (a.count != -1) {
            return a.durations[i2];
        }
        return -9223372036854775807L;
    }

    /**
     * Scans up from group 0 and stops only when j is negative and the group still has an ad to
     * play (count -1, or nextAdIndex(-1) below count); for j of zero or more the scan runs out and
     * the result is -1.
     */
    public final int getAdGroupIndexAfterPositionUs(long j) {
        AdTimeline adTimeline = AdTimeline.NONE;
        long j2 = this.durationUs;
        int i = adTimeline.groupCount;
        // Long.MIN_VALUE, and any position at or past a set durationUs, never comes before a
        // group, e.g. durationUs 5000 with j 5000 gives -1.
        if (j == Long.MIN_VALUE) {
            return -1;
        }
        if (j2 != -9223372036854775807L && j >= j2) {
            return -1;
        }
        int i2 = 0;
        while (i2 < i) {
            adTimeline.getGroup(i2).getClass();
            adTimeline.getGroup(i2).getClass();
            if (0 > j) {
                AdGroup a = adTimeline.getGroup(i2);
                int i3 = a.count;
                if (i3 == -1 || a.nextAdIndex(-1) < i3) {
                    break;
                }
            }
            i2++;
        }
        // Even after a group is found, a set but negative durationUs turns the answer into -1.
        if (i2 < i) {
            if (j2 != -9223372036854775807L) {
                adTimeline.getGroup(i2).getClass();
                if (0 > j2) {
                    return -1;
                }
            }
            return i2;
        } else {
            return -1;
        }
    }

    /**
     * Walks from the last group down and stops at the first where j is non-negative, so a position
     * of 0 or more selects the last group; a negative j walks past group 0 and yields -1, while
     * Long.MIN_VALUE skips the walk and keeps the last group.
     */
    public final int getAdGroupIndexForPositionUs(long j) {
        AdTimeline adTimeline = AdTimeline.NONE;
        int i = adTimeline.groupCount;
        int i2 = i - 1;
        if (i2 == i - 1) {
            adTimeline.getGroup(i2).getClass();
        }
        for (; i2 >= 0 && j != Long.MIN_VALUE; i2--) {
            adTimeline.getGroup(i2).getClass();
            if (j >= 0) {
                break;
            }
        }
        // The chosen group counts only if its ad count is unknown or some ad has state 0 or 1,
        // e.g. states {3, 1} return the index while {3, 3} return -1.
        if (i2 >= 0) {
            AdGroup adGroup = adTimeline.getGroup(i2);
            int i4 = adGroup.count;
            if (i4 == -1) {
                return i2;
            }
            for (int i5 = 0; i5 < i4; i5++) {
                int state = adGroup.states[i5];
                if (state == 0 || state == 1) {
                    return i2;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * The group lookup runs first, then 0 is returned for any index.
     */
    public final long getAdGroupTimeUs(int i) {
        AdTimeline.NONE.getGroup(i).getClass();
        return 0;
    }

    public final int getAdCount(int i) {
        return AdTimeline.NONE.getGroup(i).count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && AdState.class.equals(obj.getClass())) {
                AdState adState = (AdState) obj;
                if (!Objects.equals(this.id, adState.id) || !Objects.equals(this.tag, adState.tag) || this.index != adState.index || this.durationUs != adState.durationUs || this.positionUs != adState.positionUs || this.ready != adState.ready) {
                    return false;
                }
                AdTimeline adTimeline = AdTimeline.NONE;
                if (adTimeline.equals(adTimeline)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * A 31-multiplier chain seeded with 217 (7 × 31); each long is folded to an int by xoring its
     * two halves, e.g. durationUs 0x1_0000_0005 contributes 5 ^ 1 = 4.
     */
    @Override
    public final int hashCode() {
        Object obj = this.id;
        int i = 217 + (obj == null ? 0 : obj.hashCode());
        obj = this.tag;
        i = ((((((i * 31) + (obj == null ? 0 : obj.hashCode())) * 31) + this.index) * 31) + ((int) (this.durationUs ^ (this.durationUs >>> 32)))) * 31;
        long position = this.positionUs;
        return ((((i + ((int) (position ^ (position >>> 32)))) * 31) + (this.ready ? 1 : 0)) * 31) + AdTimeline.NONE.hashCode();
    }

    /**
     * Returns false for every index; only for the last group is the group looked up first.
     */
    public final boolean isAdGroupPlayed(int i) {
        AdTimeline adTimeline = AdTimeline.NONE;
        int count = adTimeline.groupCount;
        if (i == count - 1 && i == --count) {
            adTimeline.getGroup(i).getClass();
        }
        return false;
    }

    public final boolean isAdGroupLoaded(int i) {
        AdTimeline.NONE.getGroup(i).getClass();
        return false;
    }

    /**
     * Arguments map in order to id, tag, index, durationUs, positionUs and ready.
     */
    public final void setState(Object obj, Object obj2, int i, long j, long j2, boolean z) {
        this.id = obj;
        this.tag = obj2;
        this.index = i;
        this.durationUs = j;
        this.positionUs = j2;
        this.ready = z;
    }
}
