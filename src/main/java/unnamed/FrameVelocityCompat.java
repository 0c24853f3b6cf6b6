package unnamed;

import android.view.View;

public abstract class FrameVelocityCompat
{
    /**
     * Best effort: where the method is absent, the velocity is silently dropped.
     */
    public static void setFrameContentVelocity(final View view, final float frameContentVelocity) {
        try {
            view.setFrameContentVelocity(frameContentVelocity);
        }
        // The method is missing on older platforms
        catch (LinkageError linkageError) {}
    }
}
