/*
 * Holds zoom and pan limits and clamps a Matrix's scale and translation within them.
 * constrainMatrix reads the matrix through the shared matrixValues buffer, clamps the values and
 * writes them back, storing the clamped X scale and translation in fields. applyMatrix clamps a
 * copy in tempMatrix against contentRect, can invalidate the view, and then copies the result
 * back. The edge checks compare contentRect with a given position.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public final class ZoomState {
    public final RectF contentRect;
    public final float[] matrixValues;
    public float maxTranslateX;
    public float maxTranslateY;
    public float pivotX;
    public float pivotY;
    public final Matrix tempMatrix;
    public final Matrix spareMatrix;
    public float maxScale;
    public float minScale;
    public float scaleX;
    public float scaleY;
    public float translateX;

    public ZoomState() {
        tempMatrix = new Matrix();
        contentRect = new RectF();
        pivotX = 0.0f;
        pivotY = 0.0f;
        minScale = 1.0f;
        maxScale = Float.MAX_VALUE;
        scaleX = 1.0f;
        scaleY = 1.0f;
        translateX = 0.0f;
        maxTranslateX = 0.0f;
        maxTranslateY = 0.0f;
        spareMatrix = new Matrix();
        matrixValues = new float[9];
    }

    public final void constrainMatrix(Matrix matrix, RectF rectF) {
        float[] values = matrixValues;
        matrix.getValues(values);
        float transX = values[2];
        float rawScaleX = values[0];
        float transY = values[5];
        float rawScaleY = values[4];
        // X scale is kept between minScale and maxScale, but Y scale is only kept from going below
        // 1.
        scaleX = Math.min(Math.max(minScale, rawScaleX), maxScale);
        scaleY = Math.min(Math.max(1.0f, rawScaleY), Float.MAX_VALUE);
        float width = rectF.width();
        float height = rectF.height();
        // The allowed X range is from -(scaleX-1)*width - maxTranslateX up to maxTranslateX. For
        // example, width 100, scale 2 and limit 0 allow -100 to 0, so -150 becomes -100.
        translateX = Math.min(Math.max(transX, (scaleX - 1.0f) * -width - maxTranslateX), maxTranslateX);
        // Y uses a mirrored range, from -maxTranslateY up to (scaleY-1)*height + maxTranslateY;
        // with height 100, scale 2 and limit 0 that is 0 to 100.
        float translateY = Math.max(Math.min(transY, (scaleY - 1.0f) * height + maxTranslateY), -maxTranslateY);
        values[2] = translateX;
        values[0] = scaleX;
        values[5] = translateY;
        values[4] = scaleY;
        matrix.setValues(values);
    }

    public final void applyMatrix(Matrix matrix, View view, boolean z) {
        Matrix matrix2 = tempMatrix;
        // Clamping works on the tempMatrix copy, and the caller's matrix gets the clamped values
        // only at the final set.
        matrix2.set(matrix);
        constrainMatrix(matrix2, contentRect);
        if (z) {
            view.invalidate();
        }
        matrix.set(matrix2);
    }

    public final boolean isAtLeftEdge(float f) {
        // A 1-pixel tolerance counts the left edge as reached when it is within 1 of f.
        return contentRect.left <= 1.0f + f;
    }

    public final boolean isAtRightEdge(float f) {
        // f is cut to two decimals before 1 is subtracted: 300.456 becomes 300.45, so the right
        // edge must reach 299.45.
        return contentRect.right >= ((((int) (f * 100.0f)) / 100.0f) - 1.0f);
    }
}
