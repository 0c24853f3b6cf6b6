/*
 * Contract for measuring the distance between two Vector2 values and computing a Rect from them.
 */
package unnamed;

import android.graphics.Rect;

public abstract class ViewBoundsStrategy {

 public abstract float measureDistance(Vector2 first, Vector2 second);

 public abstract Rect computeBounds(Vector2 first, Vector2 second);
}
