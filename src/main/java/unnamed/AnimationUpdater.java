/*
 * Forwards each animation frame to one of three targets, chosen by the kind byte fixed at
 * construction. Kind 0 copies the animated float into an AnimatedPanel and redraws only its dirty
 * rectangle. Kind 1 recolours a DrawerLayout scrim from the animated fraction, moving from
 * ColorStops.START towards 0. Every other kind sets the animated float as the alpha of a
 * RefreshablePanel's view.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.drawerlayout.widget.DrawerLayout;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;
    public final Object target;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator){
       // The target must match the kind, or the cast in that case throws ClassCastException.
       switch (this.kind){
          case 0:
             AnimatedPanel panel = (AnimatedPanel)target;
             Object obj = animator.getAnimatedValue();
             panel.animatedValue = (Float) obj;
             // Invalidating only dirtyRect keeps each frame's redraw inside that region.
             panel.invalidate(panel.dirtyRect);
          break;
          case 1:
             DrawerLayout layout = (DrawerLayout) target;
             int startColor = ColorStops.START;
             // -1728053248 is 0x99000000
             layout.setScrimColor(ColorConverter.withAlpha(-1728053248, ColorEvaluator.evaluate(animator.getAnimatedFraction(), startColor, 0)));
          break;
          default:
             Refreshable refreshable = (RefreshablePanel) target;
             float alpha = (Float) animator.getAnimatedValue();
             // Any kind other than 0 or 1 lands here, so the animator must produce Float values.
             refreshable.view.setAlpha(alpha);
       }
    }

    public AnimationUpdater(Object target, byte kind){
        this.kind = kind;
        this.target = target;
    }
 }
