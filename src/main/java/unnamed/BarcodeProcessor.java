/*
 * One MultiFormatReader is set up once in the constructor with the wanted formats and TRY_HARDER,
 * then reused for every frame. processFrame reads the frame's luminance plane, decodes at most one
 * barcode and resets the reader, then posts the list (empty when none was found) to the main
 * thread unless the processor has been shut down. Other runtime failures go to
 * CallbackHandler.onFailure instead. parseFormats and formatBit share the BY_BIT table, so a
 * format's bit means the same both ways.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import za.co.melsania.genesissystems.views.MLKITActivity;
import za.co.melsania.genesissystems.widgets.mlkit.vision.GraphicOverlay;

/**
 * The scanner's frame processor: decodes the camera's NV21 frames with ZXing (the formats of
 * the BARCODE_FORMATS extra, as format bits or ZXing names separated by commas; all when empty)
 * and hands the barcodes found to ScheduledFrameTask on the main thread, which draws them and
 * returns the first value to the screen's caller. Keeps the frame and detector latency figures.
 */
public final class BarcodeProcessor extends FrameProcessor {
    /** Where a found barcode is delivered (the scanning screen); set by MLKITActivity. */
    public static MlkitActivityHolder activityHolder;

    public final MlkitActivityHolder zoomHolder;
    /**
     * Shared by all frames; the reset after each decode keeps one frame's state out of the next.
     */
    public final MultiFormatReader reader = new MultiFormatReader();
    public final ActivityManager activityManager;
    public final TemperatureMonitor temperatureMonitor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public int windowFrameCount;
    public int totalFrames;
    public long maxFrameLatency;
    /**
     * The minimums start at Long.MAX_VALUE, so the first measured latency always replaces them.
     */
    public long minFrameLatency = Long.MAX_VALUE;
    public long maxDetectorLatency;
    public long minDetectorLatency = Long.MAX_VALUE;

    public BarcodeProcessor(MLKITActivity activity, String formats, MlkitActivityHolder zoomHolder) {
        this.zoomHolder = zoomHolder;
        this.activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        this.temperatureMonitor = new TemperatureMonitor(activity);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> wanted = parseFormats(formats);
        // With no formats given, POSSIBLE_FORMATS is left unset and ZXing tries every format it
        // supports.
        if (!wanted.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        this.reader.setHints(hints);
    }

    /**
     * A format's position i is its bit 1 << i: CODE_128 is 1, CODE_39 is 2, QR_CODE is 256, and
     * AZTEC is 4096.
     */
    private static final BarcodeFormat[] BY_BIT = {
            BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
            BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
            BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417,
            BarcodeFormat.AZTEC};

    public static List<BarcodeFormat> parseFormats(String formats) {
        List<BarcodeFormat> list = new ArrayList<>();
        if (formats == null) {
            return list;
        }
        for (String token : formats.split(",")) {
            String name = token.trim();
            if (name.isEmpty()) {
                continue;
            }
            // A number is a bit mask. For example, "257" is 1 + 256, which gives CODE_128 and
            // QR_CODE. Bits above the 13 in the table are ignored.
            if (name.matches("\\d+")) {
                int bits = Integer.parseInt(name);
                for (int i = 0; i < BY_BIT.length; i++) {
                    if ((bits & (1 << i)) != 0) {
                        list.add(BY_BIT[i]);
                    }
                }
            } else {
                // Otherwise the token is a ZXing format name in any case, with "PDF417" accepted
                // for PDF_417. An unknown name makes valueOf throw IllegalArgumentException out of
                // the constructor.
                list.add(BarcodeFormat.valueOf(name.toUpperCase().replace("PDF417", "PDF_417")));
            }
        }
        return list;
    }

    /** The format bit of a ZXing format, 0 when it has none. */
    public static int formatBit(BarcodeFormat format) {
        // Formats outside the table, such as MAXICODE, get 0.
        for (int i = 0; i < BY_BIT.length; i++) {
            if (BY_BIT[i] == format) {
                return 1 << i;
            }
        }
        return 0;
    }

    @Override
    public void processFrame(ByteBuffer frame, AudioFormatInfo metadata, GraphicOverlay overlay) {
        final long frameStart = SystemClock.elapsedRealtime();
        final List<DetectedItem> barcodes = new ArrayList<>();
        try {
            // Only the first width × height bytes of the NV21 frame, the Y plane, are read. A
            // buffer without an accessible array throws a RuntimeException here, which is then
            // reported as a failure.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame.array(), metadata.width, metadata.height,
                    0, 0, metadata.width, metadata.height, false);
            Result result = this.reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            barcodes.add(toItem(result));
        } catch (NotFoundException e) {
            // no barcode in this frame
        } catch (RuntimeException e) {
            this.mainHandler.post(() -> new CallbackHandler(this, overlay).onFailure(e));
            return;
        } finally {
            // The reset runs on every path, including after a failure.
            this.reader.reset();
        }
        // The decode has no start time of its own, so the frame's start is passed as both start
        // times.
        final long detectorStart = frameStart;
        this.mainHandler.post(() -> {
            // A frame that finishes decoding after shutdown delivers nothing.
            if (!this.isShutdown) {
                new ScheduledFrameTask(this, frameStart, detectorStart, overlay, null).onResult(barcodes);
            }
        });
    }

    public static DetectedItem toItem(Result result) {
        RectF box = new RectF();
        ResultPoint[] points = result.getResultPoints();
        if (points != null && points.length > 0) {
            // The box is seeded with the first point so that union grows it around the points
            // only; starting from the empty RectF would pull in the origin. With no points the box
            // stays empty at 0,0.
            box.set(points[0].getX(), points[0].getY(), points[0].getX(), points[0].getY());
            for (ResultPoint p : points) {
                box.union(p.getX(), p.getY());
            }
        }
        String text = result.getText();
        // The decoded text is used for both the raw and the display value.
        return new DetectedItem(new ValueSource(text, text, formatBit(result.getBarcodeFormat())), box);
    }

    @Override
    public void stop() {
        super.stop();
        // The temperature monitor is stopped along with the base processor.
        this.temperatureMonitor.stop();
    }
}
