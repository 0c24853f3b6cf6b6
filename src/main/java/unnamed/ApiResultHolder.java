/*
 * Pairs a MetaInfo payload that must not be null with an integer code, and neither can change
 * afterwards.
 */
package unnamed;

public final class ApiResultHolder {
    public final MetaInfo payload;
    public final int code;

    public ApiResultHolder(MetaInfo payload, int code) {
        Preconditions2.checkNotNull(payload);
        this.payload = payload;
        this.code = code;
    }
}
