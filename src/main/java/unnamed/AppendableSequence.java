/*
 * Contract for a sequence that grows by appending printer commands and can report its current
 * length.
 */
package unnamed;

public interface AppendableSequence {
    AppendableSequence append2(PrinterCommands wrapper) throws ProcessException, PrinterTimeoutException;

    int length() throws PrinterTimeoutException;
}
