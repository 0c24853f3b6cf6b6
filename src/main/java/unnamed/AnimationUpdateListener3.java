/*
 * Routes each animation frame of a ValueAnimator to one of three updates chosen by the mode byte.
 * Mode 0 recolors and transforms a spinner ring and redraws the drawable. Mode 1 scales the map
 * around a focus point. Any other mode writes an animated integer height into layout params and
 * reapplies them to a section's content view. The target and extra objects are cast for each mode,
 * so they must match the mode given at construction or the cast throws ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.ViewGroup;

public final class AnimationUpdateListener3 implements ValueAnimator.AnimatorUpdateListener {

    public final byte mode;

    /**
     * target and extra are read per mode as SpinnerDrawable and SpinnerRing, MapGestureHandler and
     * PointF, or ExpandableSection and ViewGroup.LayoutParams.
     */
    public final Object target, extra;


    public AnimationUpdateListener3(Object viewObject3, Object intObject2, byte mode) {

        super();

        this.mode = mode;

        target = viewObject3;
        extra = intObject2;
    }


    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {

        byte mode = this.mode;

        Object target = this.target;
        Object extra = this.extra;


        switch (mode) {
            case 0:
                SpinnerDrawable drawable = (SpinnerDrawable) target;
                SpinnerRing state = (SpinnerRing) extra;

                // The animator must produce Float values in modes 0 and 1 and Integer values
                // otherwise, since the casts unbox directly.
                float f = (float) valueAnimator.getAnimatedValue();

                // The ring color is updated before the transformation is applied, and only then is
                // the drawable invalidated so the next draw sees both.
                SpinnerDrawable.updateRingColor(f, state);
                drawable.applyTransformation(f, state, false);

                drawable.invalidateSelf();
                break;
            case 1:
                MapGestureHandler handler = (MapGestureHandler) target;
                AndroidMap map = handler.map;
                PointF pointf = (PointF) extra;

                float f2 = (float) valueAnimator.getAnimatedValue();

                map.scaleAround(f2, pointf);
                break;
            default:
                ExpandableSection section = (ExpandableSection) target;

                int height = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams param = (ViewGroup.LayoutParams) extra;

                // Setting the height field alone does not relayout; passing the params back to
                // setLayoutParams triggers the new layout.
                param.height = height;
                section.contentView.setLayoutParams(param);
                break;
        }
    }
}
