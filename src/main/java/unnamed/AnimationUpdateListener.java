/*
 * Forwards each ValueAnimator frame to one of three targets, picked by the kind byte fixed at
 * construction. The target is cast to the type its kind expects, so a mismatched pair fails with
 * ClassCastException on the first update.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   public final byte kind;
   public final Object target;

   public AnimationUpdateListener(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   public final void onAnimationUpdate(ValueAnimator animator) {
      byte kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 0:
            float value = (Float) animator.getAnimatedValue();
            ShapeBackgroundDrawable drawable = ((BottomSheetBehavior) target).s0;
            if (drawable != null) {
               ShapeDrawableState state = drawable.drawableState;
               // Only a changed value causes work: both dirty flags are set before invalidateSelf
               // so the next draw rebuilds path and bounds.
               if (state.interpolation != value) {
                  state.interpolation = value;
                  drawable.pathDirty = true;
                  drawable.boundsDirty = true;
                  drawable.invalidateSelf();
               }
            }
            break;
         case 1:
            // The animated fraction becomes an alpha from 0 to 255 with the decimals truncated, so
            // 0.5 gives 127.
            int alpha = (int) ((Float) animator.getAnimatedValue() * 255.0F);
            ym1 scroller = (ym1) target;
            scroller.c.setAlpha(alpha);
            scroller.d.setAlpha(alpha);
            scroller.s.invalidate();
            break;
         // Any kind other than 0 or 1 lands here and passes the raw animated float on.
         default:
            ((TextInputLayout) target).F1.m((Float) animator.getAnimatedValue());
      }

   }
}
