/*
 * The only child is a SurfaceView that fills this view. The surface callbacks keep
 * surfaceAvailable current, and startIfReady starts the camera source into that surface only when
 * the request, the surface and the source are all present. Both the surface callback and the
 * requester can call startIfReady, so whichever arrives last triggers the start.
 */
package za.co.melsania.genesissystems.widgets.mlkit.vision;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

import unnamed.CameraSource;

/**
 * The preview of MLKITActivity: a SurfaceView that the camera source draws into. The camera is
 * started once both a start was requested (MLKITActivity.startCameraSource sets cameraSource,
 * overlay and startRequested) and the surface exists, whichever comes last.
 */
public class CameraSourcePreview extends ViewGroup {
    public final SurfaceView surfaceView;
    public boolean startRequested;
    public boolean surfaceAvailable;
    public CameraSource cameraSource;
    public GraphicOverlay overlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        startRequested = false;
        surfaceAvailable = false;
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceAvailable = true;
                try {
                    // If start throws, the error is only logged, and startRequested stays true
                    // because it is cleared only after a successful start.
                    startIfReady();
                } catch (IOException e) {
                    Log.e("MIDemoApp:Preview", "Could not start camera source.", e);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Only the flag is cleared here; the camera source is not stopped.
                surfaceAvailable = false;
            }
        });
        addView(surfaceView);
    }

    public void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable && cameraSource != null) {
            cameraSource.start(surfaceView.getHolder());
            if (overlay != null) {
                overlay.clear();
            }
            // Clearing the request means a later surfaceCreated, such as after the surface is
            // recreated, does not restart the camera unless a start is requested again.
            startRequested = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); ++i) {
            // Each child is laid out to the full size of this view, in its own coordinates. For
            // example, left 0 and right 1080 give a child width of 1080.
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
    }
}
