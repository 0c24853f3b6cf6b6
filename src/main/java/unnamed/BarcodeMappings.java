/*
 * Static tables map integer codes to barcode format and value-type enums. buildOptions turns a
 * format bit mask from ScanOptions into ScannerOptions that wrap the list of selected formats. A
 * separate check caches whether an on-device barcode module is installed. Static initializers run
 * in textual order, so formatsByCode is created first and filled in the last block. All of them
 * finish before any static method runs.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public abstract class BarcodeMappings {
    /**
     * Keys are single bits, powers of two from 1 to 4096, so one int mask can select several
     * formats.
     */
    public static final HashMap<Integer, ScannerBarcodeFormat> formatsByCode;

    static {
        formatsByCode = new HashMap<>();
    }

    /**
     * Uses the same bit values as formatsByCode, plus -1 for an unknown format.
     */
    public static final SparseArray<LoggedBarcodeFormat> formatsByBit;

    static {
        formatsByBit = new SparseArray<>();
        formatsByBit.put(-1, LoggedBarcodeFormat.FORMAT_UNKNOWN);
        formatsByBit.put(1, LoggedBarcodeFormat.FORMAT_CODE_128);
        formatsByBit.put(2, LoggedBarcodeFormat.FORMAT_CODE_39);
        formatsByBit.put(4, LoggedBarcodeFormat.FORMAT_CODE_93);
        formatsByBit.put(8, LoggedBarcodeFormat.FORMAT_CODABAR);
        formatsByBit.put(16, LoggedBarcodeFormat.FORMAT_DATA_MATRIX);
        formatsByBit.put(32, LoggedBarcodeFormat.FORMAT_EAN_13);
        formatsByBit.put(64, LoggedBarcodeFormat.FORMAT_EAN_8);
        formatsByBit.put(128, LoggedBarcodeFormat.FORMAT_ITF);
        formatsByBit.put(256, LoggedBarcodeFormat.FORMAT_QR_CODE);
        formatsByBit.put(512, LoggedBarcodeFormat.FORMAT_UPC_A);
        formatsByBit.put(1024, LoggedBarcodeFormat.FORMAT_UPC_E);
        formatsByBit.put(2048, LoggedBarcodeFormat.FORMAT_PDF417);
        formatsByBit.put(4096, LoggedBarcodeFormat.FORMAT_AZTEC);
    }

    /**
     * Value-type codes run without gaps from 0 to 12.
     */
    public static final SparseArray<LoggedValueType> typesByCode = new SparseArray<>();

    static {
        typesByCode.put(0, LoggedValueType.TYPE_UNKNOWN);
        typesByCode.put(1, LoggedValueType.TYPE_CONTACT_INFO);
        typesByCode.put(2, LoggedValueType.TYPE_EMAIL);
        typesByCode.put(3, LoggedValueType.TYPE_ISBN);
        typesByCode.put(4, LoggedValueType.TYPE_PHONE);
        typesByCode.put(5, LoggedValueType.TYPE_PRODUCT);
        typesByCode.put(6, LoggedValueType.TYPE_SMS);
        typesByCode.put(7, LoggedValueType.TYPE_TEXT);
        typesByCode.put(8, LoggedValueType.TYPE_URL);
        typesByCode.put(9, LoggedValueType.TYPE_WIFI);
        typesByCode.put(10, LoggedValueType.TYPE_GEO);
        typesByCode.put(11, LoggedValueType.TYPE_CALENDAR_EVENT);
        typesByCode.put(12, LoggedValueType.TYPE_DRIVER_LICENSE);
    }

    /**
     * Null means the module check has not run yet; isModuleAvailable fills it on the first call.
     */
    public static final AtomicReference<Boolean> moduleAvailable = new AtomicReference<>();

    static {
        formatsByCode.put(1, ScannerBarcodeFormat.CODE_128);
        formatsByCode.put(2, ScannerBarcodeFormat.CODE_39);
        formatsByCode.put(4, ScannerBarcodeFormat.CODE_93);
        formatsByCode.put(8, ScannerBarcodeFormat.CODABAR);
        formatsByCode.put(16, ScannerBarcodeFormat.DATA_MATRIX);
        formatsByCode.put(32, ScannerBarcodeFormat.EAN_13);
        formatsByCode.put(64, ScannerBarcodeFormat.EAN_8);
        formatsByCode.put(128, ScannerBarcodeFormat.ITF);
        formatsByCode.put(256, ScannerBarcodeFormat.QR_CODE);
        formatsByCode.put(512, ScannerBarcodeFormat.UPC_A);
        formatsByCode.put(1024, ScannerBarcodeFormat.UPC_E);
        formatsByCode.put(2048, ScannerBarcodeFormat.PDF417);
        formatsByCode.put(4096, ScannerBarcodeFormat.AZTEC);
    }

    /**
     * Builds scanner options for the formats selected in the given bit mask.
     */
    public static ScannerOptions
    buildOptions(final ScanOptions options) {
        // For example, formats = 33 (32 | 1) selects EAN_13 and CODE_128, while 0 selects all
        // thirteen formats.
        final int formats = options.formats;
        ListBuilder formatsSetBuilder =
                new ListBuilder((byte) 4);

        // A mask of zero selects every format; otherwise only those whose bit is set.
        addFormats:
        {
            if (formats == 0) {
                final Collection<ScannerBarcodeFormat> all = BarcodeMappings.formatsByCode.values();
                if (all != null) {
                    final int size = formatsSetBuilder.size;
                    // Grows the backing array once, so the bulk copy below fits without resizing
                    // part way through.
                    formatsSetBuilder.ensureCapacity(all.size() + size);
                    if (all instanceof CopyableCollection) {
                        // copyInto returns the new element count; the labelled break then skips
                        // the element-by-element loop.
                        formatsSetBuilder.size = ((CopyableCollection) all).copyInto((Object[]) formatsSetBuilder.contents, formatsSetBuilder.size);
                        break addFormats;
                    }
                }
                final Iterator<ScannerBarcodeFormat> iterator = all.iterator();
                while (iterator.hasNext()) {
                    formatsSetBuilder.add(iterator.next());
                }
            } else {
                // HashMap iteration order is not fixed, so the chosen formats need not come out in
                // bit order.
                for (Map.Entry<Integer, ScannerBarcodeFormat> entry : BarcodeMappings.formatsByCode.entrySet()) {
                    // Only keys that share at least one bit with the mask are added; unknown bits
                    // in the mask are simply ignored.
                    if ((entry.getKey() & formats) != 0) {
                        formatsSetBuilder.add(entry.getValue());
                    }
                }
            }
        }
        final TaskCompletionListener taskCompletionListener = new TaskCompletionListener();
        // The built format list is stored as the listener's completer, which the returned options
        // then carry.
        taskCompletionListener.completer = formatsSetBuilder.build();
        return new ScannerOptions(taskCompletionListener);
    }

    public static void scheduleModuleLoad(final EventLogger context,
                                          final OnDeviceScanner onDeviceBarcodeScanner) {
        // Logs an ON_DEVICE_BARCODE_LOAD event, passing a handler that wraps the given scanner.
        context.logEvent(new ActionHandler(onDeviceBarcodeScanner, (byte) 16),
                ScanEvent.ON_DEVICE_BARCODE_LOAD);
    }

    /**
     * Returns whether the optional module is available on this device.
     */
    public static boolean isModuleAvailable() {
        // Once the check has run, the cached answer is returned without querying the device again.
        if (moduleAvailable.get() != null) {
            return moduleAvailable.get();
        }
        // Two threads calling for the first time may both run the query; the last set wins.
        final Context context = AppContainer.getInstance().getContext();
        final ModuleConfig config = ModuleDefaults.DEFAULT;
        // The module counts as available only when its local version is greater than zero.
        final boolean available = ModuleVersions.localVersion(context,
                             "com.google.mlkit.dynamite.barcode") >
                             0;
        moduleAvailable.set(available);
        return available;
    }
}
