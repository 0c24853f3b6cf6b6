/*
 * Wraps another TrackSelectionCore and passes most calls straight to it, but answers questions
 * about the track group from its own FormatSpec. getTrackGroup returns that stored spec, while
 * getFormat, getSelectedFormat and indexOf convert between the delegate's indices and positions in
 * the spec's formats array, so the delegate's index space must line up with that array. Equality
 * and hashing take both the delegate and the spec into account.
 */
package unnamed;

import java.util.List;

public final class ForwardingTrackSelection implements TrackSelectionCore {
    public final TrackSelectionCore delegate;
    public final FormatSpec trackGroup;

    public ForwardingTrackSelection(TrackSelectionCore trackSelectionCore, FormatSpec formatSpec) {
        this.delegate = trackSelectionCore;
        this.trackGroup = formatSpec;
    }

    @Override
    public final boolean isBlacklisted(int i, long j) {
        return this.delegate.isBlacklisted(i, j);
    }

    @Override
    public final void updateSelectedTrack(long j, long j2, long j3, List queue, ChunkIterator[] iterators) {
        this.delegate.updateSelectedTrack(j, j2, j3, queue, iterators);
    }

    @Override
    public final FormatSpec getTrackGroup() {
        return this.trackGroup;
    }

    @Override
    public final int getSelectedIndex() {
        return this.delegate.getSelectedIndex();
    }

    @Override
    public final int indexOf(Format format) {
        // Finds the format's position in the stored spec, then passes that position through the
        // delegate's translateIndex; whatever the spec returns for an absent format reaches the
        // delegate unchanged.
        return this.delegate.translateIndex(this.trackGroup.indexOf(format));
    }

    @Override
    public final boolean equals(Object obj) {
        // Two instances are equal only when their delegates are equal (checked by isSameBase) and
        // their specs are also equal.
        if (!isSameBase(obj) || !(obj instanceof ForwardingTrackSelection)) {
            return false;
        }
        return this.trackGroup.equals(((ForwardingTrackSelection) obj).trackGroup);
    }

    @Override
    public final void enable() {
        this.delegate.enable();
    }

    @Override
    public final boolean evaluateQueue(long j, ChunkQueue chunkQueue, List list) {
        return this.delegate.evaluateQueue(j, chunkQueue, list);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean z) {
        this.delegate.onPlayWhenReadyChanged(z);
    }

    @Override
    public final int hashCode() {
        // Combines the delegate hash times 31 with the spec hash, so a delegate hash of 2 and a
        // spec hash of 5 give 67; both parts are also compared in equals, which keeps the two
        // methods consistent.
        return this.trackGroup.hashCode() + (this.delegate.hashCode() * 31);
    }

    @Override
    public final Format getFormat(int i) {
        // The delegate maps the selection index to a group index, which then indexes formats
        // directly; an out-of-range result throws ArrayIndexOutOfBoundsException.
        return this.trackGroup.formats[this.delegate.getIndexInTrackGroup(i)];
    }

    @Override
    public final void disable() {
        this.delegate.disable();
    }

    @Override
    public final int getIndexInTrackGroup(int i) {
        return this.delegate.getIndexInTrackGroup(i);
    }

    @Override
    public final int getPreferredQueueSize(long j, List list) {
        return this.delegate.getPreferredQueueSize(j, list);
    }

    @Override
    public final int length() {
        return this.delegate.length();
    }

    @Override
    public final void onDiscontinuity() {
        this.delegate.onDiscontinuity();
    }

    @Override
    public final int getSelectedFormatIndex() {
        return this.delegate.getSelectedFormatIndex();
    }

    @Override
    public final Format getSelectedFormat() {
        return this.trackGroup.formats[this.delegate.getSelectedFormatIndex()];
    }

    @Override
    public final int getSelectionReason() {
        return this.delegate.getSelectionReason();
    }

    @Override
    public final boolean isExcluded(int i, long j) {
        return this.delegate.isExcluded(i, j);
    }

    @Override
    public final void onPlaybackSpeed(float f) {
        this.delegate.onPlaybackSpeed(f);
    }

    @Override
    public final Object getSelectionData() {
        return this.delegate.getSelectionData();
    }

    @Override
    public final void onStart() {
        this.delegate.onStart();
    }

    @Override
    public final void onStop() {
        this.delegate.onStop();
    }

    @Override
    public final int translateIndex(int i) {
        return this.delegate.translateIndex(i);
    }

    /**
     * Returns true for the same object, and otherwise compares only the delegates; trackGroup is
     * ignored here, and equals checks it separately.
     */
    public final boolean isSameBase(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ForwardingTrackSelection)) {
            return false;
        }
        return this.delegate.equals(((ForwardingTrackSelection) obj).delegate);
    }
}
