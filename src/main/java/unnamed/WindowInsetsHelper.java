/*
 * Measures the gap between each screen edge and an activity's visible display frame, which is the
 * space taken by system bars or similar overlays.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

public final class WindowInsetsHelper {

	public InsetsCallback callback;

    public static Rect getContentInsets(Activity activity) {
        Rect rect = new Rect();
        Rect rect2 = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect2);
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point realSize = new Point();
        // getRealSize includes system decorations, so subtracting the frame's right and bottom
        // edges gives the space lost on those sides. For a 1080×2340 screen with frame (0, 63,
        // 1080, 2214), top is 63 and bottom is 126.
        display.getRealSize(realSize);
        rect.top = rect2.top;
        rect.left = rect2.left;
        rect.right = realSize.x - rect2.right;
        rect.bottom = realSize.y - rect2.bottom;
        return rect;
    }
}
