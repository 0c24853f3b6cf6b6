/*
 * Immutable pairing of a control code with a URL; toString renders it as Ait(controlCode=N,url=U)
 * for logging or debugging.
 */
package unnamed;

public final class AitRequest implements Header2 {
    public final int controlCode;
    public final String url;

    public AitRequest(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Ait(controlCode=").append(this.controlCode).append(",url=");
        return StringHelpers.concat(this.url, ")", builder);
    }
}
