/*
 * Tracks horizontal movement of two pointers. onMove adds the change in the pointers' mean x,
 * between the previous and current events, to accumulatedDelta, and reset sets it back to zero.
 * isMoveAllowed needs that total to reach distanceThreshold in either direction. isNotNearVertical
 * checks the stored offset of the pair against angleThreshold degrees from vertical.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A Gesture Handler for two fingers sliding horizontally
 */
public final class TwoFingerScrollHandler extends PointerGestureDetector {

    public static final HashSet allowedPointers = new HashSet();
    public float distanceThreshold;
    public float accumulatedDelta;
    public float angleThreshold;

    @Override
    public final boolean isMoveAllowed(final int id) {
        // The id argument is ignored; the superclass is asked about 14, the one value placed in
        // allowedPointers.
        return Math.abs((float)this.accumulatedDelta) >= this.distanceThreshold && super.isMoveAllowed(14);
    }

    @Override
    public final boolean onMove() {
        final float x = this.currentEvent.getX(this.currentEvent.findPointerIndex((int)((Number)this.pointerIds.get(0)).intValue()));
        final float x2 = this.currentEvent.getX(this.currentEvent.findPointerIndex((int)((Number)this.pointerIds.get(1)).intValue()));
        final float x3 = this.previousEvent.getX(this.previousEvent.findPointerIndex((int)((Number)this.pointerIds.get(0)).intValue()));
        final float x4 = this.previousEvent.getX(this.previousEvent.findPointerIndex((int)((Number)this.pointerIds.get(1)).intValue()));
        // Previous midpoint minus current midpoint: x going from 100 and 200 to 90 and 190 gives
        // 150 - 140 = 10, so leftward movement is positive.
        final float delta = 0.5f * (x3 + x4) - 0.5f * (x + x2);
        this.accumulatedDelta += delta;
        if (this.inProgress && delta != 0.0f) {
            throw ResultFactory.error(listener);
        }
        if (this.isMoveAllowed(14)) {
            throw ResultFactory.error(listener);
        }
        return false;
    }

    @Override
    public final boolean isNotNearVertical() {
        if (!super.isNotNearVertical()) {
            final PointerPair fingers = new PointerPair((Integer)this.pointerIds.get(0), (Integer)this.pointerIds.get(1));
            final PointerDistance delta = (PointerDistance) pointerDistanceMap.get(fingers);
            // atan2 gives the offset's angle from the x axis, and subtracting it from 90 gives the
            // angle from vertical. deltaX 1 and deltaY 10 give about 84.3 degrees, which is 5.7
            // from vertical.
            final double abs = Math.abs(Math.abs(90.0 - Math.toDegrees(Math.abs(Math.atan2(delta.deltaY, delta.deltaX)))));
            if (abs <= this.angleThreshold) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final void reset() {
        this.accumulatedDelta = 0.0f;
    }

    @Override
    public final void onAbort() {
        super.onAbort();
        throw ResultFactory.error(listener);
    }
    
    @Override
    public final HashSet getAllowedPointers() {
        return allowedPointers;
    }

    public TwoFingerScrollHandler(Context context, SyncManager syncManager) {
        super(context, syncManager);
    }

    static {
        TwoFingerScrollHandler.allowedPointers.add(14);
    }
}
