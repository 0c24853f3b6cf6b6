/*
 * Keeps an animated drawable tinted from its owner's tint list. When the animation starts, the
 * drawable gets the single color for the owner's current state set. When it ends, the full tint
 * list is restored so later state changes recolor it.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class TintAnimationCallback extends Animatable2.AnimationCallback {
    public final TintOwner tintOwner;

    public TintAnimationCallback(TintOwner tintOwner) {
        this.tintOwner = tintOwner;
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        TintState tintState = this.tintOwner.state;
        ColorStateList colorStateList = tintState.tintList;
        // With no tint list the drawable is left untouched.
        if (colorStateList == null) {
            return;
        }
        // Uses the list's default color when the state set matches no entry.
        drawable.setTint(colorStateList.getColorForState(tintState.stateSet, colorStateList.getDefaultColor()));
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        ColorStateList colorStateList = this.tintOwner.state.tintList;
        if (colorStateList != null) {
            drawable.setTintList(colorStateList);
        }
    }
}
