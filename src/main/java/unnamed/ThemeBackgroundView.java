/*
 * View used for configuration changes that reads the parent's background colour. When that colour
 * differs from the owner's stored one, it stores the new value and notifies the owner's listeners.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class ThemeBackgroundView extends View {
    public final ViewGroup parentGroup;
    public final InsetsTarget owner;

    public ThemeBackgroundView(InsetsTarget owner, Context context, ViewGroup parentGroup) {
        super(context);
        this.owner = owner;
        this.parentGroup = parentGroup;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        InsetsTarget insetsTarget = this.owner;
        ArrayList listeners = insetsTarget.listeners;

        // Only a ColorDrawable yields a colour; any other background, or none, counts as 0, so
        // switching to an image background notifies with 0.
        Drawable parentBackground = this.parentGroup.getBackground();
        int newColor;
        if (parentBackground instanceof ColorDrawable) {
            newColor = ((ColorDrawable) parentBackground).getColor();
        } else {
            newColor = 0;
        }

        // Listeners are called only on an actual change, so a configuration change that keeps the
        // colour causes no calls.
        if (insetsTarget.backgroundColor != newColor) {
            insetsTarget.backgroundColor = newColor;
            // Iterating from last to first calls listeners in reverse order, and still works when
            // a listener removes itself during its callback.
            for (int i = listeners.size() - 1; i >= 0; --i) {
                ((InsetsListener2) listeners.get(i)).onBackgroundColorChanged(newColor);
            }
        }
    }
}
