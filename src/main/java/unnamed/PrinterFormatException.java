package unnamed;

/** Data that can't be turned into a barcode or QR code (unchecked: PrinterCommands throws it). */
public class PrinterFormatException extends RuntimeException {
    public PrinterFormatException(String message) {
        super(message);
    }
}
