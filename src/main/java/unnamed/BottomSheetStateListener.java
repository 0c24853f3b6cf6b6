/*
 * Click command that sets a bottom sheet to one fixed state: each click passes the stored state to
 * behavior.I and reports the click as handled.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetStateListener implements ViewCommand{

    public final BottomSheetBehavior behavior;
    public final byte state;

    public BottomSheetStateListener(BottomSheetBehavior bottomSheetBehavior, int state) {
        this.behavior = bottomSheetBehavior;
        // The int is narrowed to a byte, so values outside -128..127 wrap, e.g. 300 becomes 44.
        this.state = (byte) state;
    }

    @Override
    public final boolean onClick(View view) {
        this.behavior.I(this.state);
        return true;
    }
}
