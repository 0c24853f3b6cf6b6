/*
 * Defers putting a bitmap onto a SignaturePad until the next global layout pass.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;

import com.github.gcacace.signaturepad.views.SignaturePad;

public final class SignatureBitmapApplier implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SignaturePad signaturePad;
    public final Bitmap bitmap;

    public SignatureBitmapApplier(SignaturePad view, Bitmap bitmap) {
        this.signaturePad = view;
        this.bitmap = bitmap;
    }

    @Override
    public final void onGlobalLayout() {
        SignaturePad view = this.signaturePad;
        // Unregistering first makes this a one-shot listener, so later layout passes do not set
        // the bitmap again.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        view.setSignatureBitmap(this.bitmap);
    }
}
