/*
 * Maps a descendant view's bounds into the coordinate space of a TextInputLayout ancestor.
 * getDescendantRect builds the transform with transformMatrixToLayout, maps the rectangle through
 * it and rounds the result back to ints. The Matrix and RectF are cached per thread, so calls on
 * one thread reuse them, and each call resets or overwrites them before use.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

import com.google.android.material.textfield.TextInputLayout;

public abstract class DescendantOffsetHelper {
  /**
   * Per-thread scratch objects, stored untyped and cast on read.
   */
  public static final ThreadLocal matrixLocal = new ThreadLocal<>();
  public static final ThreadLocal rectLocal = new ThreadLocal<>();

  public static void getDescendantRect(TextInputLayout parent, View descendant, Rect out) {
    out.set(0, 0, descendant.getWidth(), descendant.getHeight());
    ThreadLocal matrixThreadLocal = matrixLocal;
    Matrix matrix = (Matrix) matrixThreadLocal.get();
    if (matrix == null) {
      matrix = new Matrix();
      matrixThreadLocal.set(matrix);
    } else {
      // A reused matrix must be reset, because transformMatrixToLayout only pre-multiplies onto
      // whatever it already holds.
      matrix.reset();
    }
    transformMatrixToLayout(parent, descendant, matrix);
    ThreadLocal rectThreadLocal = rectLocal;
    RectF rectF = (RectF) rectThreadLocal.get();
    if (rectF == null) {
      rectF = new RectF();
      rectThreadLocal.set(rectF);
    }
    rectF.set(out);
    matrix.mapRect(rectF);
    // Each edge is rounded by adding 0.5 and truncating. Example: 10.6 becomes 11 and 10.4 becomes
    // 10.
    out.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f), (int) (rectF.right + 0.5f),
        (int) (rectF.bottom + 0.5f));
  }

  /**
   * Recurses up the parent chain first, so enclosing views' transforms are built before the
   * child's. Each step pre-translates by the view's left and top, undoes the enclosing view's
   * scroll, and pre-concatenates the view's own matrix when it is not identity. Recursion stops at
   * parent or at a parent that is not a View.
   */
  public static void transformMatrixToLayout(TextInputLayout parent, View child, Matrix out) {
    ViewParent grandparent = child.getParent();
    if ((grandparent instanceof View) && grandparent != parent) {
      View grandparentView = (View) grandparent;
      transformMatrixToLayout(parent, grandparentView, out);
      out.preTranslate(-grandparentView.getScrollX(), -grandparentView.getScrollY());
    }
    out.preTranslate(child.getLeft(), child.getTop());
    if (!child.getMatrix().isIdentity()) {
      out.preConcat(child.getMatrix());
    }
  }
}
