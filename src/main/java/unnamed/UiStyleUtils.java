/*
 * Static helpers for system bar appearance, colour brightness, checks that an activity is still
 * alive, and blinking alpha animations. applyLightBars uses isDarkColor to pick the bar icon style
 * for each bar. Both animation helpers return their ObjectAnimator, or null if building it threw
 * after logging the error.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

public abstract class UiStyleUtils {

    /**
     * i is the status bar colour and i2 the navigation bar colour. A light colour sets the
     * matching light-bar flag, which asks for dark icons, and a dark colour clears it; other
     * visibility bits are kept. Failures are logged, not thrown.
     */
    public static void applyLightBars(MyAppActivity myAppActivity, int i, int i2) {
        try {
            View decorView = myAppActivity.getWindow().getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            if (isDarkColor(i)) {
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            if (isDarkColor(i2)) {
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            decorView.setSystemUiVisibility(systemUiVisibility);
        } catch (Exception e) {
            Log.e("GENESIS-SYSTEMS", e.getMessage());
        }
    }

    public static String formatColorHex(Context context, int i) {
        return String.format("", Integer.valueOf(context.getColor(i) & 16777215));
    }

    // Relative luminance below one half counts as dark.
    public static boolean isDarkColor(int i) {
        // Channels run 0 to 255. Pure red gives 0.2126 and counts as dark, pure green gives 0.7152
        // and counts as light, and grey 128 gives about 0.502, which counts as light.
        return (((Color.blue(i) * 0.0722d) + ((Color.green(i) * 0.7152d) + (Color.red(i) * 0.2126d))) / 255.0d) < 0.5d;
    }

    /**
     * A null context is not alive. Any context that is not an Activity counts as alive, and an
     * Activity counts only while it is neither finishing nor destroyed.
     */
    public static boolean isActivityAlive(Context context) {
        if (context == null) {
            return false;
        }
        try {
            if (!(context instanceof Activity)) {
                return true;
            }
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        } catch (Exception e) {
            return false;
        }
    }

    public static ObjectAnimator startPulseAnimation(ImageView view) {
        try {
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
            ofFloat.setDuration(1000);
            // Repeat mode 2 reverses each cycle and a count of -1 repeats forever. Alpha therefore
            // fades from 1 to 0 over one second and back again until the animator is cancelled.
            ofFloat.setRepeatMode(2);
            ofFloat.setRepeatCount(-1);
            ofFloat.start();
            return ofFloat;
        } catch (Exception e) {
            Log.e("ANIMATION", e.getMessage());
            return null;
        }
    }

    public static ObjectAnimator createFadeAnimator(TextView view, int i, boolean start) {
        try {
            // Durations under 500 ms are raised to 500, so a request of 200 gives 500 ms per half
            // cycle. With start false, the animator is returned unstarted.
            if (i < 500) {
                i = 500;
            }
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
            ofFloat.setDuration(i);
            ofFloat.setRepeatMode(2);
            ofFloat.setRepeatCount(-1);
            if (start) {
                ofFloat.start();
            }
            return ofFloat;
        } catch (Exception e) {
            Log.e("ANIMATION", e.getMessage());
            return null;
        }
    }
}
