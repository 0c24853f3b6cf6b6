/*
 * Immutable value holding a token, its expiration timestamp and an integer response code, with
 * value equality, matching hashing and a readable form.
 */
package unnamed;

public final class TokenResult {

    public final String token;
    public final long expirationTimestamp;
    public final int responseCode;

    public TokenResult(
            int responseCode,
            long expirationTimestamp,
            String token) {
        this.token = token;
        this.expirationTimestamp = expirationTimestamp;
        this.responseCode = responseCode;
    }

    @Override
    public final boolean equals(Object that) {
        if (that == this) {
            return true;
        }
        if (!(that instanceof TokenResult)) {
            return false;
        }
        TokenResult that2 = (TokenResult) that;
        // A response code of 0 equals only 0; other codes are compared through
        // StringUtils2.ordinalEquals, so code equality depends on that helper.
        return ((this.token == null ? that2.token == null : this.token.equals(that2.token))
                && this.expirationTimestamp == that2.expirationTimestamp
        ) && (this.responseCode == 0
                ? that2.responseCode == 0
                : StringUtils2.ordinalEquals(this.responseCode, that2.responseCode));
    }

    @Override
    public final int hashCode() {
        // The long timestamp is folded to an int by XORing its high and low halves, and a 0
        // response code adds 0, keeping the hash in step with equals.
        return (((0xf4243 ^ (this.token == null ? 0 : this.token.hashCode())) * 1000003
                ^ (int) (this.expirationTimestamp >>> 32 ^ this.expirationTimestamp))
                * 1000003)
                ^ (this.responseCode != 0 ? StringUtils2.toOrdinal(this.responseCode) : 0);
    }

    @Override
    public final String toString() {
        String responseCode;
        // Codes 1, 2 and 3 get names; 0 and every other value print as null.
        switch (this.responseCode) {
            case 1:
                responseCode = "OK";
                break;
            case 2:
                responseCode = "BAD_CONFIG";
                break;
            case 3:
                responseCode = "AUTH_ERROR";
                break;
            default:
                responseCode = "null";
        }
        return new StringBuilder("TokenResult{token=").append(this.token)
                .append(", tokenExpirationTimestamp=").append(this.expirationTimestamp)
                .append(", responseCode=").append(responseCode).append("}").toString();
    }
}
