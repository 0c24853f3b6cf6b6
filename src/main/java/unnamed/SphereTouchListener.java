/*
 * Turns drag gestures on a view into rotation of a sphere renderer and forwards single taps to the
 * renderer's click target. Touch events go through a GestureDetector to the overridden callbacks.
 * onDown records the start point, and each onScroll turns the finger movement since the last point
 * into yaw and pitch. That movement is first rotated by the current angle, which transform sets
 * from its degrees argument.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class SphereTouchListener
        extends GestureDetector.SimpleOnGestureListener
        implements View.OnTouchListener, FloatArrayTransform {

    public final PointF lastTouch = new PointF();
    public final PointF rotation = new PointF();
    public final SphereRenderer renderer;
    /**
     * Read on every scroll and replaced by transform; volatile makes a new value visible to the
     * thread handling touches.
     */
    public volatile float angle;
    /**
     * Pixels of finger travel per degree of rotation: a 50-pixel drag turns the sphere by 2
     * degrees.
     */
    public final float touchScale;
    public final GestureDetector gestureDetector;

    public SphereTouchListener(Context context, SphereRenderer renderer) {
        this.renderer = renderer;
        touchScale = 25.0f;
        gestureDetector = new GestureDetector(context, this);
        angle = (float) Math.PI;    // 180 degrees, in radians.
    }

    @Override
    public void transform(float[] floatArray, float degrees) {
        angle = -degrees;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        lastTouch.set(event.getX(), event.getY());
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float v, float v1) {
        float dx = (float) (event2.getX() - lastTouch.x) / touchScale;
        float dy = (float) (event2.getY() - lastTouch.y) / touchScale;
        lastTouch.set(event2.getX(), event2.getY());

        double currentAngle = angle;
        float cos = (float) Math.cos(currentAngle);
        float sin = (float) Math.sin(currentAngle);
        // At the starting angle PI, cos is -1 and sin about 0. A rightward drag giving dx 2 adds 2
        // to rotation.x, and a downward one giving dy 2 subtracts 2 from rotation.y, so both axes
        // are inverted.
        rotation.x -= cos * dx - sin * dy;
        rotation.y += cos * dy + sin * dx;
        // Clip tilt to reasonable angles.
        rotation.y = Math.max(-45, Math.min(45, rotation.y));

        // Both matrices are written while holding the renderer's monitor, so code that also
        // synchronizes on the renderer sees them updated together.
        synchronized (renderer) {
            float pitch = renderer.pitchDegrees = rotation.y;
            // Pitch turns about an axis in the horizontal plane whose direction is set by
            // rollRadians; yaw turns about the vertical y axis.
            Matrix.setRotateM(renderer.pitchMatrix, 0, -pitch,
                    (float) Math.cos(renderer.rollRadians), (float) Math.sin(renderer.rollRadians), 0.0f);
            Matrix.setRotateM(renderer.yawMatrix, 0, -rotation.x, 0.0f, 1.0f, 0.0f);
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // A tap counts as handled only if the click target had a click listener to run.
        return renderer.clickTarget.performClick();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) { return gestureDetector.onTouchEvent(event);}
}
