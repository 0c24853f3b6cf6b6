/*
 * Assembles WorkRequest objects from a mutable WorkSpec, a tag set and a request id that the
 * builder holds between calls. A constructor sets the worker class, the first id and the tags. The
 * interval constructor also fixes the interval and flex durations, and setExponentialBackoff may
 * adjust backoff. build() then validates the combination, fills in a description and returns the
 * request. requestType picks the request class: 0 gives a PeriodicWorkRequest and any other value
 * a WorkRequestFromSpec. After each build the builder moves to a new id and a new WorkSpec, so it
 * can be built again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class PeriodicWorkRequestBuilder {
    /**
     * Set only by setExponentialBackoff; build() uses it to reject backoff on a job whose
     * constraints require idle.
     */
    public boolean idleMode;
    public byte requestType;
    public UUID requestId;
    public WorkSpec workSpec;
    /**
     * Starts with the worker class name and is handed to every request that build() creates.
     */
    public final LinkedHashSet tags;

    /**
     * Takes the interval in minutes. Interval and flex both start as the converted millisecond
     * value and are raised to 900000 when below it, so flex always ends equal to the interval. For
     * example, 5 minutes gives 300000 ms, which is raised to 900000 for both, while 30 minutes
     * gives 1800000 for both.
     */
    public PeriodicWorkRequestBuilder(long repeatInterval, Class clazz) {
        this(clazz, (byte) 0);
        // Marks the builder so that build() creates a WorkRequestFromSpec.
        requestType = 1;
        TimeUnit timeUnit = TimeUnit.MINUTES;
        WorkSpec workSpec = this.workSpec;
        // The flex duration starts equal to the interval; both are raised to their minimums.
        long flexMillis = timeUnit.toMillis(repeatInterval);
        String tag = WorkSpec.TAG;
        long minInterval = 900000L;
        if (flexMillis < 900000L) {
            WorkLogger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
        }
        long intervalMillis;
        if (flexMillis < 900000L) {
            intervalMillis = 900000L;
        } else {
            intervalMillis = flexMillis;
        }
        if (flexMillis < 900000L) {
            flexMillis = 900000L;
        }
        if (intervalMillis < 900000L) {
            WorkLogger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
        }
        workSpec.intervalDuration = intervalMillis >= 900000L ? intervalMillis : minInterval;
        if (flexMillis < 300000L) {
            WorkLogger.get().warning(tag, "Flex duration lesser than minimum allowed value; Changed to 300000");
        }
        if (flexMillis > workSpec.intervalDuration) {
            WorkLogger.get().warning(tag, "Flex duration greater than interval duration; Changed to " + intervalMillis);
        }
        // Bounds the flex value by the 300000 floor and by the interval just stored, matching the
        // warnings above.
        workSpec.flexDuration = MathUtils.clamp(flexMillis, 300000L, workSpec.intervalDuration);
    }

    public final WorkRequest build() {
        WorkRequest workRequest;
        switch (this.requestType) {
            case 0:
                // Checked before the request is created: backoff set through setExponentialBackoff
                // cannot be combined with an idle requirement.
                if (this.idleMode && this.workSpec.constraints.idleRequired) {
                    ThrowHelper2.throwIllegalArgument("Cannot set backoff criteria on an idle mode job");
                    workRequest = null;
                    break;
                } else {
                    UUID uuid = this.requestId;
                    WorkSpec workSpec = this.workSpec;
                    workRequest = new PeriodicWorkRequest(uuid, workSpec, this.tags);
                    break;
                }
            default:
                if (this.idleMode && this.workSpec.constraints.idleRequired) {
                    ThrowHelper2.throwIllegalArgument("Cannot set backoff criteria on an idle mode job");
                    workRequest = null;
                    break;
                } else {
                    WorkSpec workSpec2 = this.workSpec;
                    // This request kind may not be expedited; the type-0 branch has no such check.
                    if (!workSpec2.expedited)
                        workRequest = new WorkRequestFromSpec(this.requestId, workSpec2, this.tags);
                    else {
                        ThrowHelper2.throwIllegalArgument("PeriodicWorkRequests cannot be expedited");
                        workRequest = null;
                    }
                    break;
                }
        }
        NetworkConstraints networkConstraints = this.workSpec.constraints;
        // True when there is any content URI trigger or a battery-not-low, charging or idle
        // requirement; network and storage constraints are not part of the test.
        boolean z2 = !(networkConstraints.contentUriTriggers.isEmpty() && !networkConstraints.requiresBatteryNotLow
                && !networkConstraints.requiresCharging && !networkConstraints.idleRequired);
        WorkSpec workSpec3 = this.workSpec;
        // Expedited work is refused if it carries any of those constraints or a positive initial
        // delay.
        if (workSpec3.expedited) {
            if (z2) {
                ThrowHelper2.throwIllegalArgument("Expedited jobs only support network and storage constraints");
                return null;
            } else if (workSpec3.initialDelay > 0L) {
                ThrowHelper2.throwIllegalArgument("Expedited jobs cannot be delayed");
                return null;
            }
        }
        String str = workSpec3.description;
        // Without a description, one is derived from the worker class name; an existing
        // description is only cut down to 127 characters.
        if (str == null) {
            String str2 = workSpec3.workerClassName;
            String[] delimiters = {"."};
            String delimiter = delimiters[0];
            List splitToDelimiters;
            // The delimiter is the constant ".", so this test is false and the name is split by
            // StringUtils.split.
            if (delimiter.length() == 0) {
                List delimiterList = Arrays.asList(delimiters);
                DelimiterMatcher delimiterMatcher = new DelimiterMatcher(delimiterList, (byte) 2);
                DelimitedRangesSequence rangesSequence = new DelimitedRangesSequence(str2, delimiterMatcher);
                SequenceIterable rangeIterable = new SequenceIterable(rangesSequence);
                int capacity = CollectionUtils.collectionSizeOrDefault(rangeIterable, 10);
                ArrayList pieces = new ArrayList<>(capacity);
                splitToDelimiters = pieces;
                Iterator iterator = rangeIterable.iterator();
                while (iterator.hasNext()) {
                    IndexRange range = (IndexRange) iterator.next();
                    pieces.add(str2.subSequence(range.first, range.last + 1).toString());
                }
            } else {
                splitToDelimiters = StringUtils.split(str2, delimiter);
            }
            // A single piece is used as it stands; several pieces are recombined with
            // ListUtils.joinToString before the 127-character cap is applied.
            String str3 = splitToDelimiters.size() == 1 ? (String) splitToDelimiters.get(0) : (String) ListUtils.joinToString(splitToDelimiters);
            if (str3.length() > 127) {
                str3 = StringUtils.take(127, str3);
            }
            workSpec3.description = str3;
        } else if (str.length() > 127) {
            this.workSpec.description = StringUtils.take(127, str);
        }
        // The request built above already holds the previous id. The builder takes a new random id
        // and a new WorkSpec carrying it, so a later build() gets its own id.
        UUID uuid2 = UUID.randomUUID();
        this.requestId = uuid2;
        String uuid3 = uuid2.toString();
        WorkSpec workSpec4 = this.workSpec;
        String str4 = workSpec4.workerClassName;
        WorkSpecState workSpecState = workSpec4.state;
        String str5 = workSpec4.inputMergerClassName;
        DataBundle dataBundle = DataBundle.EMPTY;
        DataBundle dataBundle2 = workSpec4.input;
        DataBundle dataBundle3 = workSpec4.output;
        long j = workSpec4.initialDelay;
        long j2 = workSpec4.intervalDuration;
        long j3 = workSpec4.flexDuration;
        NetworkConstraints networkConstraints2 = NetworkConstraints.DEFAULT;
        WorkSpec workSpec5 = new WorkSpec(uuid3, workSpecState, str4, str5, new DataBundle(dataBundle2), new DataBundle(dataBundle3), j, j2, j3, new NetworkConstraints(workSpec4.constraints), workSpec4.runAttemptCount, workSpec4.backoffPolicy, workSpec4.backoffDelayDuration, workSpec4.lastEnqueueTime, workSpec4.periodCount, workSpec4.flexPeriodStart, workSpec4.expedited, workSpec4.outOfQuotaPolicy, workSpec4.generation, workSpec4.runId, workSpec4.stopReason, workSpec4.runCount, workSpec4.description, workSpec4.reuse, 524288);
        this.workSpec = workSpec5;
        return workRequest;
    }

    /**
     * Sets the flag that build() checks, selects exponential backoff and sets a 60000 ms delay,
     * which lies inside the 10000 to 18000000 bounds passed to MathUtils.clamp.
     */
    public final PeriodicWorkRequestBuilder setExponentialBackoff() {
        this.idleMode = true;
        this.workSpec.backoffPolicy = BackoffPolicy.EXPONENTIAL;
        String str = WorkSpec.TAG;
        this.workSpec.backoffDelayDuration = MathUtils.clamp(60000L, 10000L, 18000000L);
        return this;
    }

    /**
     * Shared start of every constructor. A random id becomes the WorkSpec id, and the class name
     * becomes both the worker class name and the first tag. The other WorkSpec fields are passed
     * as null or zero, and the byte argument is not read.
     */
    public PeriodicWorkRequestBuilder(Class clazz, byte b) {
        UUID randomUUID = UUID.randomUUID();
        this.requestId = randomUUID;
        String uuid = Objects.requireNonNull(this.requestId.toString());
        String name = clazz.getName();
        this.workSpec = new WorkSpec(uuid, null, name, null, null, null, 0L, 0L, 0L, null, 0, null, 0L, 0L, 0L, 0L, false, null, 0, 0L, 0, 0, null, null, 33554426);
        LinkedHashSet linkedHashSet = new LinkedHashSet(CollectionFactory.newSetCapacity(1));
        linkedHashSet.add(clazz.getName());
        this.tags = linkedHashSet;
    }

    /**
     * Leaves requestType at 0, so build() produces a PeriodicWorkRequest.
     */
    public PeriodicWorkRequestBuilder(Class clazz) {
        this(clazz, (byte) 0);
        requestType = 0;
    }
}
