package unnamed;

/** A print text that can't be parsed (a tag or attribute the printer can't take). */
public class PrinterStateException extends Exception {
    public PrinterStateException(String message) {
        super(message);
    }
}
