/*
 * A SeekBar that hands extra drawable work to a SeekBarHelper. The constructor checks the theme,
 * then loads attributes using the seekBarStyle default. The three overrides keep the helper's
 * drawable in step with the view. State changes update it, state jumps snap it, and each draw
 * paints it after the standard bar.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.solrinix.genservicedesk.R;

public final class AppSeekBar extends SeekBar {
    public final SeekBarHelper helper;

    public AppSeekBar(final Context context, final AttributeSet attrs) {
        super(context, attrs, R.attr.seekBarStyle);
        // The theme check runs before the helper exists, so it cannot rely on helper state.
        ThemeChecks.verifyTheme(this, this.getContext());

        (this.helper = new SeekBarHelper(this)).loadFromAttributes(attrs, R.attr.seekBarStyle);
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        final SeekBarHelper helper = this.helper;
        final View view = helper.view;
        final Drawable drawable = helper.drawable;
        // setState returns true only when the drawable's look changed, so the view is invalidated
        // only then.
        if (drawable != null && drawable.isStateful() && drawable.setState(view.getDrawableState())) {
            view.invalidateDrawable(drawable);
        }
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        final Drawable drawable = this.helper.drawable;
        if (drawable != null) {
            // Skips any animated transition so the helper's drawable shows its final state at
            // once.
            drawable.jumpToCurrentState();
        }
    }

    @Override
    public final synchronized void onDraw(final Canvas canvas) {
        // The standard bar is drawn first, so the helper's drawing lands on top of it.
        super.onDraw(canvas);
        this.helper.draw(canvas);
    }
}
