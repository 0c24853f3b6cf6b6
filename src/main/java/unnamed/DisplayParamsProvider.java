/*
 * Supplies either screen metrics or dialog window settings, chosen by kind. The default kind asks
 * its provider for an Application, reads the default display through the window manager and
 * returns the DisplayMetrics. Kinds 0 to 7 expect their provider to be another
 * DisplayParamsProvider of that default kind. They take its metrics and build a fresh DialogParams
 * sized as fractions of the screen, with fixed dim, alpha, flags, gravity and cancel settings.
 * Each call builds new objects, so a later get reflects the display as it is then.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

public final class DisplayParamsProvider implements Provider {
    /**
     * Selects the branch in get; any value outside 0..7 falls through to the metrics branch.
     */
    public final byte kind;
    /**
     * Only checked for null in get; no branch uses it otherwise.
     */
    public final AesEngine host;
    /**
     * For kinds 0..7 this must be a DisplayParamsProvider whose get returns DisplayMetrics; for
     * the default kind its get must return an Application.
     */
    public final Provider provider;

    public DisplayParamsProvider(AesEngine fragment, Provider provider, byte kind) {
        this.kind = kind;

        this.host = fragment;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Provider prov;

        byte kind = this.kind;
        AesEngine host = this.host;
        return switch (kind) {
            case 0 -> {
                // The cast needs the inner provider to be a DisplayParamsProvider whose result is
                // DisplayMetrics. A provider of kind 0..7 would return DialogParams and throw
                // ClassCastException.
                final DisplayMetrics metrics = (DisplayMetrics) ((DisplayParamsProvider) provider).get();
                // Dereferences host, so a null host throws NullPointerException before any params
                // are built.
                host.getClass();
                final DialogParams dialogParams = new DialogParams();
                // The chained assignment gives dim and alpha the same value.
                dialogParams.dimAmount = dialogParams.alpha = 0.3F;

                // The int cast truncates the products toward zero; on a 1080 x 2400 screen the
                // height here is 1200.
                dialogParams.width = (int) ((float) (metrics.widthPixels) * 0.9F);
                dialogParams.height = (int) ((float) (metrics.heightPixels) * 0.5F);

                // Flag bits are passed through unchanged; kinds 0 and 1 share this value.
                dialogParams.flags = 0x10120;
                dialogParams.gravity = Gravity.TOP;

                dialogParams.layoutWidth = WindowManager.LayoutParams.MATCH_PARENT;
                dialogParams.layoutHeight = WindowManager.LayoutParams.WRAP_CONTENT;

                // Kinds 0 and 1 are the only ones that can be cancelled or dismissed by an outside
                // touch.
                dialogParams.cancelable = dialogParams.canceledOnTouchOutside = dialogParams.focusable = true;

                yield dialogParams;
            }
            // Produces the same result as kind 0 in every field.
            case 1 -> {
                final DisplayMetrics metrics = (DisplayMetrics) ((DisplayParamsProvider) provider).get();
                host.getClass();
                final DialogParams dialogParams = new DialogParams();
                dialogParams.dimAmount = dialogParams.alpha = 0.3F;

                dialogParams.width = (int) ((float) (metrics.widthPixels) * 0.9F);
                dialogParams.height = (int) ((float) (metrics.heightPixels) * 0.5F);

                dialogParams.flags = 0x10120;
                dialogParams.gravity = Gravity.TOP;

                dialogParams.layoutWidth = WindowManager.LayoutParams.MATCH_PARENT;
                dialogParams.layoutHeight = WindowManager.LayoutParams.WRAP_CONTENT;

                dialogParams.cancelable = dialogParams.canceledOnTouchOutside = dialogParams.focusable = true;

                yield dialogParams;
            }
            case 2 -> {
                final DisplayMetrics metrics = (DisplayMetrics) ((DisplayParamsProvider) provider).get();
                host.getClass();
                final DialogParams dialogParams = new DialogParams();

                // Full screen width; the height uses a double factor, so a screen 2400 px tall
                // gives 1920.
                dialogParams.width = metrics.widthPixels;
                dialogParams.height = (int) ((double) (metrics.heightPixels) * 0.8);

                dialogParams.dimAmount = 1.0F;
                dialogParams.alpha = 0.5F;
                // Kinds 2 and 3 share this flag value; kinds 4 to 7 use a different one.
                dialogParams.flags = 0x50122;

                dialogParams.gravity = Gravity.CENTER;

                dialogParams.layoutWidth = dialogParams.layoutHeight = WindowManager.LayoutParams.WRAP_CONTENT;
                // From kind 2 onward every kind is neither cancelable, nor dismissed by an outside
                // touch, nor focusable.
                dialogParams.cancelable = dialogParams.canceledOnTouchOutside = dialogParams.focusable = false;

                yield dialogParams;
            }
            case 3 -> {
                final DisplayMetrics metrics = (DisplayMetrics) ((DisplayParamsProvider) provider).get();
                host.getClass();
                final DialogParams dialogParams = new DialogParams();

                // Kind 3 narrows the width to 70% but keeps the 80% height of kind 2, with a
                // lighter dim and full alpha.
                dialogParams.width = (int) ((float) (metrics.widthPixels) * 0.7F);
                dialogParams.height = (int) ((double) (metrics.heightPixels) * 0.8);

                dialogParams.dimAmount = 0.6F;
                dialogParams.alpha = 1.0F;
                dialogParams.flags = 0x50122;

                dialogParams.gravity = Gravity.CENTER;

                dialogParams.layoutWidth = dialogParams.layoutHeight = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogParams.cancelable = dialogParams.canceledOnTouchOutside = dialogParams.focusable = false;

                yield dialogParams;
            }
            case 4 -> {
                final DisplayMetrics metrics = (DisplayMetrics) ((DisplayParamsProvider) provider).get();
                host.getClass();
                final DialogParams dialogParams = new DialogParams();

                // Kind 4 sizes the window to 90% in both directions.
                dialogParams.width = (int) ((float) (metrics.widthPixels) * 0.9F);
                dialogParams.height = (int) ((float) (metrics.heightPixels) * 0.9F);

                dialogParams.dimAmount = dialogParams.alpha = 0.8F;
                dialogParams.flags = 0x50102;

                dialogParams.gravity = Gravity.CENTER;

                dialogParams.layoutWidth = dialogParams.layoutHeight = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogParams.cancelable = dialogParams.canceledOnTouchOutside = dialogParams.focusable = false;

                yield dialogParams;
            }
            case 5 -> {
                final DisplayMetrics metrics = (DisplayMetrics) ((DisplayParamsProvider) provider).get();
                host.getClass();

                final DialogParams dialogParams = new DialogParams();
                // Kind 5 pairs full width and 80% height with MATCH_PARENT layout in both
                // directions.
                dialogParams.width = metrics.widthPixels;
                dialogParams.height = (int) ((double) (metrics.heightPixels) * 0.8);

                dialogParams.dimAmount = 1.0F;
                dialogParams.alpha = 0.4F;
                dialogParams.flags = 0x50102;

                dialogParams.gravity = Gravity.CENTER;

                dialogParams.layoutWidth = dialogParams.layoutHeight = WindowManager.LayoutParams.MATCH_PARENT;
                dialogParams.cancelable = dialogParams.canceledOnTouchOutside = dialogParams.focusable = false;

                yield dialogParams;
            }
            case 6 -> {
                final DisplayMetrics metrics = (DisplayMetrics) ((DisplayParamsProvider) provider).get();
                host.getClass();
                final DialogParams dialogParams = new DialogParams();

                // Kind 6 matches kind 3's size and dim, but uses alpha 0.9, the flags of kinds 4
                // to 7, and a full-width layout with wrapped height.
                dialogParams.width = (int) ((float) (metrics.widthPixels) * 0.7F);
                dialogParams.height = (int) ((double) (metrics.heightPixels) * 0.8);

                dialogParams.dimAmount = 0.6F;
                dialogParams.alpha = 0.9F;
                dialogParams.flags = 0x50102;

                dialogParams.gravity = Gravity.CENTER;

                dialogParams.layoutWidth = WindowManager.LayoutParams.MATCH_PARENT;
                dialogParams.layoutHeight = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogParams.cancelable = dialogParams.canceledOnTouchOutside = dialogParams.focusable = false;

                yield dialogParams;
            }
            case 7 -> {
                // Produces the same result as kind 4 in every field.
                final DisplayMetrics metrics = (DisplayMetrics) ((DisplayParamsProvider) provider).get();
                host.getClass();
                final DialogParams dialogParams = new DialogParams();

                dialogParams.width = (int) ((float) (metrics.widthPixels) * 0.9F);
                dialogParams.height = (int) ((float) (metrics.heightPixels) * 0.9F);

                dialogParams.dimAmount = dialogParams.alpha = 0.8F;
                dialogParams.flags = 0x50102;

                dialogParams.gravity = Gravity.CENTER;

                dialogParams.layoutWidth = dialogParams.layoutHeight = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogParams.cancelable = dialogParams.canceledOnTouchOutside = dialogParams.focusable = false;

                yield dialogParams;
            }
            default -> {
                prov = this.provider;
                // The provider must yield an Application, whose window service supplies the
                // display.
                final Application app = (Application) prov.get();
                host.getClass();
                final DisplayMetrics metrics = new DisplayMetrics();
                WindowManager winMan = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
                // getMetrics fills the new metrics object in place, and that object is then
                // returned.
                winMan.getDefaultDisplay().getMetrics(metrics);
                yield metrics;
            }
        };
    }
}
