/*
 * Checked exception that carries a message and, optionally, an underlying cause.
 */
package unnamed;

public final class ClientException extends Exception {
    public ClientException(String s) {
        super(s);
    }

    public ClientException(String msg, Throwable e) {
        super(msg, e);
    }
}
