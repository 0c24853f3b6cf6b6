/*
 * A RatingBar styled through the ratingBarStyle attribute, whose TaskHandler helper reads the
 * layout attributes. When the helper holds a bitmap, the measured width becomes that bitmap's
 * width times the number of stars.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import com.solrinix.genservicedesk.R;

public final class TintedRatingBar extends RatingBar
{
    public final TaskHandler helper;

    public TintedRatingBar(final Context context, final AttributeSet set) {
        super(context, set, R.attr.ratingBarStyle);
        // The helper is created and given the attributes only after the superclass constructor and
        // the j06.a call have run.
        j06.a(this, this.getContext());
        (this.helper = new TaskHandler(this, (byte)0)).applyAttributes(set, R.attr.ratingBarStyle);
    }

    @Override
    public final synchronized void onMeasure(final int n, final int n2) {
        super.onMeasure(n, n2);
        final Bitmap bitmap = (Bitmap)this.helper.secondary;
        if (bitmap != null) {
            // A 24-pixel bitmap with 5 stars requests 120 pixels, which resolveSizeAndState then
            // fits to the width spec; the height from super.onMeasure is kept.
            this.setMeasuredDimension(View.resolveSizeAndState(bitmap.getWidth() * this.getNumStars(), n, 0), this.getMeasuredHeight());
        }
    }
}
