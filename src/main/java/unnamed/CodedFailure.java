/*
 * Failure that carries an integer error code fixed at construction.
 */
package unnamed;

public final class CodedFailure extends FailureBase {

    public final int code;

    public CodedFailure(int err) {
        this.code = err;
    }
}
