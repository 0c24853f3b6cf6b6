/*
 * Turns seek bar movement into a camera zoom level on the activity, doing nothing until a camera
 * device exists and a positive maximum zoom is known.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.Toast;

import za.co.melsania.genesissystems.widgets.camera.Camera2Activity;

public final class ZoomSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final Camera2Activity activity;

    public ZoomSeekListener(Camera2Activity onSeek) {
        this.activity = onSeek;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        Camera2Activity activity = this.activity;
        try {
            if (activity.cameraDevice == null)
                return;
            float maxZoom = activity.maxZoom;
            if (maxZoom <= 0)
                return;
            // Scales progress linearly against maxZoom; for example, maxZoom 8 and progress 50
            // give 8 / 100 * 50 = 4.0.
            activity.setZoom(maxZoom / 100f * i);
        } catch (Exception e) {
            // Any failure while zooming is shown to the user as a long toast rather than thrown.
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
