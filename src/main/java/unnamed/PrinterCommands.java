/*
 * Static helpers turn a QR payload or a Bitmap into printer-ready data. encodeQrCode encodes text
 * with ZXing, scales each module to a square of dots, packs eight dots per byte and writes the
 * rows after the eight-byte header from createRasterHeader. toMonochrome thresholds a Bitmap to
 * black and white and pads its width to whole bytes. Instances hold a connection, charset settings
 * and byte buffers that start as empty arrays, not null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.util.EnumMap;

/**
 * ESC/POS command bytes and raster image helpers.
 */
public final class PrinterCommands 
{
    // ==== Initialization ====
    public static final byte[] INIT = {0x1B, 0x40};

    // ==== Alignment ====
    public static final byte[] ALIGN_LEFT   = {0x1B, 0x61, 0x00};
    public static final byte[] ALIGN_CENTER = {0x1B, 0x61, 0x01};
    public static final byte[] ALIGN_RIGHT  = {0x1B, 0x61, 0x02};

    // ==== Bold ====
    public static final byte[] BOLD_OFF = {0x1B, 0x45, 0x00};
    public static final byte[] BOLD_ON  = {0x1B, 0x45, 0x01};

    // ==== Line Spacing ====
    public static final byte[] LINE_SPACING_24 = {0x1B, 0x33, 24};
    public static final byte[] LINE_SPACING_30 = {0x1B, 0x33, 30};

    // ==== Font Style ====
    public static final byte[] FONT_A = {0x1B, 0x4D, 0x00}; // Standard font
    public static final byte[] FONT_B = {0x1B, 0x4D, 0x01}; // Small font

    // ==== Text Size ====
    public static final byte[] TEXT_SIZE_NORMAL = {0x1D, 0x21, 0x00};
    public static final byte[] TEXT_SIZE_2      = {0x1D, 0x21, 0x01};
    public static final byte[] TEXT_SIZE_3      = {0x1D, 0x21, 0x10};
    public static final byte[] TEXT_SIZE_4      = {0x1D, 0x21, 0x11};
    public static final byte[] TEXT_SIZE_5      = {0x1D, 0x21, 0x22};
    public static final byte[] TEXT_SIZE_6      = {0x1D, 0x21, 0x33};
    public static final byte[] TEXT_SIZE_7      = {0x1D, 0x21, 0x44};
    public static final byte[] TEXT_SIZE_8      = {0x1D, 0x21, 0x55};
    public static final byte[] TEXT_SIZE_9      = {0x1D, 0x21, 0x66};

    // ==== Underline ====
    public static final byte[] UNDERLINE_OFF   = {0x1B, 0x2D, 0x00};
    public static final byte[] UNDERLINE_ON    = {0x1B, 0x2D, 0x01};
    public static final byte[] UNDERLINE_THICK = {0x1B, 0x2D, 0x02};

    // ==== Double-strike ====
    public static final byte[] EMPHASIS_OFF = {0x1B, 0x47, 0x00};
    public static final byte[] EMPHASIS_ON  = {0x1B, 0x47, 0x01};

    // ==== Print color ====
    public static final byte[] CHARSET_0 = {0x1B, 0x72, 0x00};
    public static final byte[] CHARSET_1 = {0x1B, 0x72, 0x01};

    // ==== Print Mode ====
    public static final byte[] REVERSE_OFF = {0x1D, 0x42, 0x00};

    public static final byte[] REVERSE_ON = {0x1D, 0x42, 0x01};
    public byte[] footerBytes = new byte[0];
    public byte[] textBytes = new byte[0];
    public boolean flag;
    public byte[] imageBytes = new byte[0];
    public byte[] bodyBytes = new byte[0];
    public byte[] rawBytes = new byte[0];

    public final BaseConnection printer;

    public byte[] headerBytes = new byte[0];

    public final CharsetSpec settings;

    public PrinterCommands(BaseConnection printer, CharsetSpec settings) {
        this.printer = printer;
        this.settings = settings;
    }

    /**
     * imageWidth is the target width in dots. The result is 8 + lineWidth × height bytes, or just
     * a zero-size header when no image fits.
     */
    public static byte[] encodeQrCode(int imageWidth, String content) 
    {
        ByteMatrix matrix;
        try 
        {
            // The UTF-8 hint lets non-ASCII text encode. Error correction level L keeps the symbol
            // as small as possible.
            EnumMap<EncodeHintType, String> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");

            matrix = Encoder.encode(content, ErrorCorrectionLevel.L, hints).getMatrix();
        } 
        catch (WriterException e) 
        {
            e.fillInStackTrace();

            // PrinterFormatException must be unchecked, since the method declares no throws
            // clause.
            throw new PrinterFormatException("Unable to encode QR code");
        }

        // A null matrix yields a bare 8-byte header with zero width and height.
        if (matrix == null) {
            return createRasterHeader(0, 0);
        }

        int qrWidth = matrix.getWidth();
        int qrHeight = matrix.getHeight();
        // The scale is rounded down, so the image ends up no wider than imageWidth. For example,
        // 384 / 25 gives 15, giving 375 dots and 47 bytes per row. And 384 / 23 gives 16, giving
        // 368 dots. The one exception: an imageWidth of at least half the module count still
        // prints at one dot per module.
        int scale = imageWidth / qrWidth;
        if (scale < 1 && imageWidth * 2 >= qrWidth) {
            scale = 1;
        }
        int height = qrHeight * scale;
        // Bytes per row round up: 25 modules at scale 15 make 375 dots, or 46.875 bytes, so 47.
        // The trailing dots come from x past qrWidth and stay white.
        int lineWidth = (int) Math.ceil(qrWidth * scale / 8f);

        // This is reached when imageWidth is below half the module count, for example 10 for a
        // 25-module code. It returns the empty header, not a partial image.
        if (scale < 1) {
            return createRasterHeader(0, 0);
        }

        byte[] printData = createRasterHeader(lineWidth, height);
        int offset = 8;

        for (int i = 0; i < qrHeight; i++) {
            byte[] line = new byte[lineWidth];
            // x starts at -1 and j at scale, so the first inner step moves to module 0 and reads
            // its colour.
            int x = -1;

            int k = 0;
            boolean dark = false;
            int j = scale;

            while (k < lineWidth) {
                byte bits = 0;

                for (int m = 0; m < 8; m++) {
                    // j counts the dots drawn for the current module, and every scale dots it
                    // moves to the next module. Past qrWidth a module counts as light.
                    if (j == scale) {
                        j = 0;
                        dark = ++x < qrWidth && matrix.get(x, i) == 1;
                    }

                    if (dark) {
                        // The leftmost dot is the most significant bit: m = 0 sets bit 7, so a
                        // byte with only dots 0 and 1 dark is 0xC0.
                        int index = (7 - m);
                        bits |= (1 << index);
                    }

                    j++;
                }

                line[k] = bits;
                k++;
            }
            // Writing the same row scale times makes each module a scale × scale square. Offset
            // starts at 8 to skip the header.
            for (int s = 0; s < scale; s++) {
                System.arraycopy(line, 0, printData, offset, lineWidth);
                offset += lineWidth;
            }
        }
        return printData;
    }

    /**
     * Width is bytes per row and height is dots, each split into a low byte then a high byte:
     * width 47 and height 375 give 47, 0, 119, 1. The array also has zero-filled room for the
     * image data.
     */
    public static byte[] createRasterHeader(int width, int height) {
        int widthLs = width % 256;
        int widthMs = width / 256;
        int heightLs = height % 256;
        int heightMs = height / 256;
        byte[] header = new byte[8 + width * height];
        header[0] = 0x1D;
        header[1] = 0x76;
        header[2] = 0x30;
        header[3] = 0;
        header[4] = (byte) widthLs;
        header[5] = (byte) widthMs;
        header[6] = (byte) heightLs;
        header[7] = (byte) heightMs;
        return header;
    }

    /**
     * Null input gives null output. Width rounds up to a multiple of 8 so rows fill whole bytes:
     * 383 becomes 384, and 384 stays 384.
     */
    public static Bitmap toMonochrome(Bitmap bitmap) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth();
        w += 7;
        w &= ~0x7;
        final int h = bitmap.getHeight();
        final Bitmap mono = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        int color;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (x < bitmap.getWidth()) {
                    color = bitmap.getPixel(x, y);
                    // Mostly transparent pixels become white before grading, so they print as
                    // paper whatever their RGB.
                    if (Color.alpha(color) < 128) {
                        color = Color.WHITE; // transparent to white
                    }
                    // This is weighted luminance, and anything below 128 prints black. Pure red
                    // gives 76, so black; pure green gives 150, so white.
                    int value = (int) (0.3d * Color.red(color) + 0.59d * Color.green(color) + 0.11d * Color.blue(color));
                    if (value < 128) {
                        mono.setPixel(x, y, Color.BLACK);
                    }
                    else {
                        mono.setPixel(x, y, Color.WHITE);
                    }
                }
                else {
                    // Padding columns added by the rounding are always white.
                    mono.setPixel(x, y, Color.WHITE);
                }
            }
        }
        return mono;
    }
}
