package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The app's dialog: no title bar, a transparent window background (the layout draws its own
 * box), full width, placed by gravity (e.g. Gravity.CENTER, Gravity.TOP) and as tall as height
 * (a ViewGroup.LayoutParams value; WRAP_CONTENT unless given).
 */
public class AppDialog extends AppCompatDialog {

    public AppDialog(Context context, int gravity) {
        this(context, gravity, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public AppDialog(Context context, int gravity, int height) {
        super(context);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
            if (gravity > 0) {
                window.setGravity(gravity);
            }
        }
    }
}
