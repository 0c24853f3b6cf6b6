/*
 * Failure of an audio output write, carrying the numeric error code (also placed in the message)
 * and whether a retry makes sense.
 */
package unnamed;

public final class AudioWriteException extends Exception
{
    public final boolean retryable;
    public final int errorCode;
    
    public AudioWriteException(final int errorCode, final boolean retryable) {
        super(MiscUtils.concatInt(errorCode, "AudioOutput write failed: "));
        this.retryable = retryable;
        this.errorCode = errorCode;
    }
}
