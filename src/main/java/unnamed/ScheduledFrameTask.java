/*
 * Result callback for a single barcode-detection frame. It updates the BarcodeProcessor's rolling
 * latency statistics and redraws the GraphicOverlay with the camera bitmap plus one graphic per
 * detected barcode. Each barcode that has a raw value is returned to the waiting MLKITActivity as
 * an activity result. The constructor captures that frame's start times and bitmap, so each frame
 * needs its own instance. The overlay is invalidated at the end so it redraws.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.ToneGenerator;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import com.solrinix.genservicedesk.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import za.co.melsania.genesissystems.views.MLKITActivity;
import za.co.melsania.genesissystems.widgets.mlkit.vision.GraphicOverlay;
import android.app.Activity;

public final class ScheduledFrameTask implements ResultCallback4 {
    public final Object owner;
    /**
     * Frame start time in elapsedRealtime; onResult subtracts it from the current time to get the
     * frame latency.
     */
    public final long initialDelay;
    /**
     * Holds the detector start time rather than a period; detectorLatency is measured from it.
     */
    public final long period;
    public final Object overlay;
    public final Object payload;
    /**
     * Always 2 for instances built by this constructor.
     */
    public final byte kind;

    public ScheduledFrameTask(BarcodeProcessor barcodeProcessor, long frameStart, long detectorStart, GraphicOverlay graphicOverlay, Bitmap bitmap) {
        this.kind = (byte) 2;
        this.owner = barcodeProcessor;
        this.initialDelay = frameStart;
        this.period = detectorStart;
        this.overlay = graphicOverlay;
        this.payload = bitmap;
    }



    @Override
    public final void onResult(Object result) {
        BarcodeProcessor processor = (BarcodeProcessor) this.owner;
        GraphicOverlay graphicOverlay = (GraphicOverlay) this.overlay;
        Bitmap bitmap = (Bitmap) this.payload;
        // elapsedRealtime is monotonic, so wall-clock changes do not distort the latencies. For
        // example, a frame start of 1000, a detector start of 1040 and now = 1100 give a frame
        // latency of 100 and a detector latency of 60.
        long now = SystemClock.elapsedRealtime();
        long frameLatency = now - this.initialDelay;
        long detectorLatency = now - this.period;
        int windowCount = processor.windowFrameCount;
        // latency statistics start over every 500 frames
        if (windowCount >= 500) {
            processor.windowFrameCount = 0;
            processor.maxFrameLatency = 0L;
            processor.minFrameLatency = Long.MAX_VALUE;
            processor.maxDetectorLatency = 0L;
            processor.minDetectorLatency = Long.MAX_VALUE;
            windowCount = 0;
        }
        // windowFrameCount runs from 1 to 500 within each window, while totalFrames keeps counting
        // across windows.
        processor.windowFrameCount = windowCount + 1;
        processor.totalFrames++;
        processor.maxFrameLatency = Math.max(frameLatency, processor.maxFrameLatency);
        processor.minFrameLatency = Math.min(frameLatency, processor.minFrameLatency);
        processor.maxDetectorLatency = Math.max(detectorLatency, processor.maxDetectorLatency);
        processor.minDetectorLatency = Math.min(detectorLatency, processor.minDetectorLatency);
        // Memory info and temperature readings are gathered only on the very first frame.
        if (processor.totalFrames == 1) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            processor.activityManager.getMemoryInfo(memoryInfo);
            for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) processor.temperatureMonitor.readings).entrySet()) {
                Float celsius = (Float) entry.getValue();
                // Readings below zero are skipped. The Fahrenheit value passed to the format is
                // C*1.8+32, so 40.0 gives 104.0.
                if (celsius >= 0.0F) {
                    Object name = entry.getKey();
                    String tempFormat = String.format(Locale.US, "", name, celsius, celsius * 1.8F + 32.0F);
                    Log.i("TemperatureMonitor", tempFormat);
                }
            }
        }
        // Clearing first removes the previous frame's graphics, and the bitmap, when present, is
        // added ahead of the barcode graphics.
        graphicOverlay.clear();
        if (bitmap != null) {
            BitmapGraphic bitmapGraphic = new BitmapGraphic(graphicOverlay, bitmap);
            graphicOverlay.add(bitmapGraphic);
        }
        List barcodes = (List) result;
        // A GraphicItem is added for every entry in the list, even a null one, but only non-null
        // barcodes can produce a result.
        for (int i = 0; i < barcodes.size(); i++) {
            DetectedItem barcode = (DetectedItem) barcodes.get(i);
            GraphicItem graphicItem = new GraphicItem(graphicOverlay, barcode);
            graphicOverlay.add(graphicItem);
            if (barcode != null) {
                ValueSource value = barcode.source;
                MlkitActivityHolder holder = BarcodeProcessor.activityHolder;
                // activityHolder is static on BarcodeProcessor. When no activity is held, barcodes
                // are drawn but not returned.
                if (holder != null) {
                    String displayValue = value.getDisplayValue();
                    String rawValue = value.getRawValue();
                    int formatBits = value.getFormat();
                    int finalFormat;
                    // formats outside the known range are reported as -1
                    if (formatBits > 4096 || formatBits == 0) {
                        // For example, 256 passes through unchanged, while 0 and 8192 both become
                        // -1.
                        finalFormat = -1;
                    } else {
                        finalFormat = formatBits;
                    }
                    MLKITActivity activity = holder.activity;
                    int defaultState = MLKITActivity.DEFAULT_STATE;
                    // A barcode with an empty raw value is skipped, so a later barcode in the same
                    // frame can still be returned.
                    if (rawValue.isEmpty()) {
                        continue;
                    }
                    // Setting 22 in AppGlobals.settingsMap controls the beep. The tone plays only
                    // when the setting matches and the activity has a ToneGenerator.
                    String beepSetting = AppUtils.valueOrDefault(AppUtils.getString(AppGlobals.settingsMap, 22), "");
                    boolean playBeep = beepSetting.equalsIgnoreCase("");
                    if (playBeep) {
                        ToneGenerator tone = activity.beepTone;
                        if (tone != null) {
                            tone.startTone(24);
                        }
                    }
                    // The scanned values are written to the activity's own intent, which is then
                    // set as RESULT_OK before the activity finishes. When a frame holds several
                    // barcodes, each later one repeats this on the same intent, so the last one
                    // sets the final extras.
                    Intent intent = activity.getIntent();
                    intent.putExtra("SCAN_CODE", rawValue);
                    intent.putExtra("SCAN_CODE_DISPLAY", displayValue);
                    intent.putExtra("SCAN_CODE_INT_FORMAT", finalFormat);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        }
        // The info graphic is added after the barcodes, and only when the pref_key_info_hide
        // preference is false or unset.
        Context context = graphicOverlay.getContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String keyInfoHide = context.getString(R.string.pref_key_info_hide);
        boolean hideInfo = prefs.getBoolean(keyInfoHide, false);
        if (!hideInfo) {
            InfoGraphic infoGraphic = new InfoGraphic(graphicOverlay);
            graphicOverlay.add(infoGraphic);
        }
        // postInvalidate requests the redraw from any thread, so this callback need not run on the
        // UI thread.
        graphicOverlay.postInvalidate();
    }
}
