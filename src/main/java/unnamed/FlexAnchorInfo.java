/*
 * Anchor record for a FlexboxLayoutManager layout pass. reset clears position, flex line and
 * coordinate to unset markers and picks layoutFromEnd from the manager's fields. assignCoordinate
 * then fills the coordinate from the manager's padding bounds. Both read the manager's current
 * fields, so call them only after those are set.
 */
package unnamed;

import com.google.android.flexbox.FlexboxLayoutManager;

public final class FlexAnchorInfo {
    public final FlexboxLayoutManager layoutManager;
    public int position;
    public int flexLinePosition;
    public int coordinate;
    public int perpendicularCoordinate;
    public boolean layoutFromEnd;
    public boolean valid;
    public boolean assignedFromSavedState;

    public FlexAnchorInfo(FlexboxLayoutManager flexboxLayoutManager) {
        this.layoutManager = flexboxLayoutManager;
        // perpendicularCoordinate starts at 0, and reset leaves it as it is.
        this.perpendicularCoordinate = 0;
    }

    public final void assignCoordinate() {
        FlexboxLayoutManager flexboxLayoutManager = this.layoutManager;
        // When j() is false and D0 is set, the start coordinate is counted back from w0: w0 1080
        // and start padding 16 give 1064. The end coordinate is the same in both branches.
        if (!flexboxLayoutManager.j() && flexboxLayoutManager.D0) {
            this.coordinate = this.layoutFromEnd ? flexboxLayoutManager.L0.getEndAfterPadding() : flexboxLayoutManager.w0 - flexboxLayoutManager.L0.getStartAfterPadding();
        } else {
            this.coordinate = this.layoutFromEnd ? flexboxLayoutManager.L0.getEndAfterPadding() : flexboxLayoutManager.L0.getStartAfterPadding();
        }
    }

    public final void reset() {
        // -1 and Integer.MIN_VALUE mark position, line and coordinate as not yet assigned.
        this.position = -1;
        this.flexLinePosition = -1;
        this.coordinate = Integer.MIN_VALUE;
        this.valid = false;
        this.assignedFromSavedState = false;
        FlexboxLayoutManager flexboxLayoutManager = this.layoutManager;
        boolean horizontal = flexboxLayoutManager.j();
        int wrap = flexboxLayoutManager.z0;
        if (horizontal) {
            boolean z = false;
            // With j() true and z0 0, layoutFromEnd is y0 == 1; with j() false and z0 0, it is y0
            // == 3. Any other z0 gives z0 == 2 in both cases.
            if (wrap == 0) {
                if (flexboxLayoutManager.y0 == 1) {
                    z = true;
                }
                this.layoutFromEnd = z;
                return;
            }
            if (wrap == 2) {
                z = true;
            }
            this.layoutFromEnd = z;
        } else if (wrap == 0) {
            boolean z2 = false;
            if (flexboxLayoutManager.y0 == 3) {
                z2 = true;
            }
            this.layoutFromEnd = z2;
        } else {
            this.layoutFromEnd = wrap == 2;
        }
    }

    @Override
    public String toString() {
        return "AnchorInfo{mPosition=" + this.position + ", mFlexLinePosition=" + this.flexLinePosition + ", mCoordinate=" + this.coordinate + ", mPerpendicularCoordinate=" + this.perpendicularCoordinate + ", mLayoutFromEnd=" + this.layoutFromEnd + ", mValid=" + this.valid + ", mAssignedFromSavedState=" + this.assignedFromSavedState + '}';
    }
}
