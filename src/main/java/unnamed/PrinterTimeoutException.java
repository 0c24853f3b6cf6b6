package unnamed;

/** Text that can't be encoded in the printer's character set. */
public class PrinterTimeoutException extends Exception {
    public PrinterTimeoutException(String message) {
        super(message);
    }
}
