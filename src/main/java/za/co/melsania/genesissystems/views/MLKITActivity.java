/*
 * Runs a camera preview that feeds frames to a barcode processor and lets the user switch between
 * cameras. onCreate reads the barcode formats and caption from the intent, binds the preview,
 * overlay and facing toggle, and builds a processor. onResume builds a fresh processor, then
 * either starts the camera or asks for camera permission, whose answer arrives in
 * onRequestPermissionsResult. startCameraSource hands the shared CameraSource to the preview,
 * onPause stops it and onDestroy releases the tone generator, the camera sources, the preview
 * surface and the overlay. createProcessor swaps processors under the source's processorLock so
 * the old one is stopped as the new one is installed.
 */
package za.co.melsania.genesissystems.views;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solrinix.genservicedesk.R;

import java.io.IOException;
import java.util.Objects;

import unnamed.AppGlobals;
import unnamed.AppUtils;
import unnamed.BarcodeProcessor;
import unnamed.CoreActivity;
import unnamed.CameraSource;
import unnamed.MlkitActivityHolder;

import za.co.melsania.genesissystems.widgets.mlkit.vision.CameraSourcePreview;
import za.co.melsania.genesissystems.widgets.mlkit.vision.GraphicOverlay;

/**
 * Scans barcodes and QR codes with ML Kit.
 */
public class MLKITActivity extends CoreActivity
    implements CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "ML KIT SCANNER";
    public static final int DEFAULT_STATE = 0;

    /**
     * Created by createProcessor only when null, so the same source is reused across resumes; the
     * only place it is set back to null is a failed startCameraSource.
     */
    public CameraSource cameraSource = null;
    public CameraSourcePreview cameraPreview;
    public GraphicOverlay graphicOverlay;
    /**
     * Raw BARCODE_FORMATS extra, passed unchanged to each BarcodeProcessor; stays empty when the
     * intent has none.
     */
    public String barcodeFormats = "";
    /**
     * Released and set to null in onDestroy.
     */
    public ToneGenerator beepTone;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String caption = "Scan a Barcode/QRCode";
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Each extra is read only when its key is present, so a missing key keeps the
                // defaults above.
                if (extras.containsKey("BARCODE_FORMATS")) {
                    barcodeFormats = extras.getString("BARCODE_FORMATS");
                }
                if (extras.containsKey("CAPTION")) {
                    caption = extras.getString("CAPTION");
                }
            }
            setContentView(R.layout.activity_mlkitactivity);
            cameraPreview = findViewById(R.id.preview_view);
            if (cameraPreview == null) {
                Log.d(TAG, "Preview is null");
            }
            graphicOverlay = findViewById(R.id.graphic_overlay);
            if (graphicOverlay == null) {
                Log.d(TAG, "graphicOverlay is null");
            }
            TextView txtCaption = findViewById(R.id.caption);
            // The caption falls back twice: an empty CAPTION extra gives setting 24, and an empty
            // setting gives the fixed prompt. A CAPTION key mapped to null makes requireNonNull
            // throw, which the catch below reports as a toast.
            String s2 = Objects.requireNonNull(caption).isEmpty() ? AppUtils.getString(AppGlobals.settingsMap, 24) : caption;
            caption = s2.isEmpty() ? "Scan a Barcode/QRCode" : s2;
            txtCaption.setText(Html.fromHtml(caption, 0));
            ToggleButton facingSwitch = findViewById(R.id.facing_switch);
            facingSwitch.setOnCheckedChangeListener(this);
            // 100 is the ToneGenerator maximum volume.
            beepTone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
            // First,create a CameraSource, which takes care of
            // object detection and camera connection.
            createProcessor();
        } catch (Exception exc) {
            // Any setup failure, including a missing view, only shows a toast; the activity stays
            // open.
            Toast.makeText(this, exc.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            Log.d(TAG, "onResume");
            // A new processor is built on every resume; when that fails the camera is left
            // stopped.
            boolean scannerCreated = createProcessor();
            if (!scannerCreated)
                return;
            // Check for the camera permission before accessing the camera.  If the
            // permission is not granted yet, request permission.
            boolean hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (hasCameraPermission) {
                startCameraSource();
            } else {
                // Request code 1001 is the one checked in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    1001);
            }
        } catch (Exception exc) {
            exc.fillInStackTrace();
            Toast.makeText(this, exc.getMessage(), Toast.LENGTH_LONG).show();

        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // Only the preview's source is stopped, not released, so the next startCameraSource
            // can restart the same CameraSource.
            if (cameraPreview.cameraSource != null) {
                cameraPreview.cameraSource.stop();
            }
        } catch (Exception exc) {
            exc.fillInStackTrace();
            Toast.makeText(this, exc.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onDestroy() {
        // Resources are released one after another, and the inner try blocks let a failed stop
        // still be followed by release.
        super.onDestroy();
        try {
            if (beepTone != null) {
                beepTone.release();
                beepTone = null;
            }
            if (cameraSource != null) {
                try {
                    cameraSource.stop();
                } catch (Exception ex1) {
                    ex1.fillInStackTrace();
                }
                cameraSource.release();
            }
            if (cameraPreview != null) {
                try {
                    if (cameraPreview.cameraSource != null) {
                        cameraPreview.cameraSource.stop();
                    }
                } catch (Exception ex1) {
                    ex1.fillInStackTrace();
                }
                // release the preview's camera source
                if (cameraPreview.cameraSource != null) {
                    cameraPreview.cameraSource.release();
                    cameraPreview.cameraSource = null;
                }

                // Releases the Surface held by the preview's SurfaceView after its camera source
                // is gone.
                cameraPreview.surfaceView.getHolder().getSurface().release();
            }
            if (graphicOverlay != null) {
                graphicOverlay.clear();
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            Log.d(TAG, "Set facing");
            if (cameraSource != null) {
                // 1 selects the front camera, 0 the back camera
                if (isChecked) {
                    cameraSource.setFacing(1);
                } else {
                    cameraSource.setFacing(0);
                }
            }
            if (cameraPreview.cameraSource != null) {
                cameraPreview.cameraSource.stop();
            }
            startCameraSource();
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Makes sure a CameraSource exists, then builds a new BarcodeProcessor from barcodeFormats and
     * the auto-zoom preference and installs it in that source. Returns false, after a log entry
     * and a toast, when building the processor throws a RuntimeException; onResume then skips
     * starting the camera.
     */
    public final boolean createProcessor() {
        // First,create a CameraSource, which takes care of
        // object detection and camera connection.
        if (cameraSource == null) {
            cameraSource = new CameraSource(this, graphicOverlay);
        }
        try {
            Log.i(TAG, "Using Barcode Detector Processor");
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            MlkitActivityHolder zoomHolder = null;
            // Auto zoom counts as on when the preference has never been set; with it off the
            // processor gets a null holder.
            boolean autoZoomActive = sharedPreferences.getBoolean(getString(R.string.pref_key_enable_auto_zoom), true);
            if (autoZoomActive) {
                zoomHolder = new MlkitActivityHolder(this);
            }
            BarcodeProcessor barcodeProcessor = new BarcodeProcessor(this, barcodeFormats, zoomHolder);
            // activityHolder is static, so every BarcodeProcessor sees the holder of the activity
            // that created a processor most recently.
            BarcodeProcessor.activityHolder = new MlkitActivityHolder(this);
            // swap in the new processor, stopping the previous one
            CameraSource source = cameraSource;
            // Clearing the overlay, stopping the previous processor and storing the new one happen
            // as one step against other code that takes processorLock.
            synchronized (source.processorLock) {
                source.graphicOverlay.clear();
                BarcodeProcessor previous = source.frameProcessor;
                if (previous != null) {
                    previous.stop();
                }
                source.frameProcessor = barcodeProcessor;
            }
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "Can not create image processor: Barcode Scanning", e);
            Toast.makeText(
                getApplicationContext(),
                "Can not create image processor: " + e.getMessage(),
                Toast.LENGTH_LONG)
                .show();
            return false;
        }

    }

    /**
     * Does nothing while cameraSource is null. Otherwise links the preview to the overlay and
     * source, marks a start as requested and lets startIfReady begin it. An IOException releases
     * the source and clears the field, so the next createProcessor call makes a new one.
     */
    public final void startCameraSource() {
        if (cameraSource != null) {
            try {
                if (cameraPreview == null) {
                    Log.d(TAG, "resume: Preview is null");
                }
                if (graphicOverlay == null) {
                    Log.d(TAG, "resume: graphOverlay is null");
                }
                CameraSourcePreview preview = cameraPreview;
                CameraSource source = cameraSource;
                preview.overlay = graphicOverlay;
                preview.cameraSource = source;
                if (source != null) {
                    preview.startRequested = true;
                    preview.startIfReady();
                }
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                cameraSource.release();
                cameraSource = null;
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(
        int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // camera permission request
            if (requestCode == 1001) {
                // An empty result array, which Android returns when the request is interrupted, is
                // treated like a denial.
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCameraSource();
                    return;
                }
                // Without camera permission the scanner returns RESULT_CANCELED with its starting
                // intent and closes.
                setResult(RESULT_CANCELED, getIntent());
                finish();
            }
        } catch (Exception exc) {
            exc.fillInStackTrace();
            Toast.makeText(this, exc.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
