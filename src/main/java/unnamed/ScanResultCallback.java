package unnamed;

/**
 * Receives a scanned code: the screen's MyAppActivity.scanCallback is handed the text of a
 * hardware scanner broadcast (ScanReceiver) or of a scan screen's result (ActivityResultHandler2).
 */
public interface ScanResultCallback {
    void onScanResult(String code);
}
