/*
 * Splits a string on '<', ',' and '>', returns the delimiters as tokens, trims each token, and
 * supports one pushed-back token.
 */
package unnamed;

import java.util.StringTokenizer;

public final class AngleBracketTokenizer extends StringTokenizer {
    public final String source;
    /**
     * When set, nextToken returns it first and does not add it to consumedLength.
     */
    public String pendingToken;
    public int consumedLength;

    public AngleBracketTokenizer(String source) {
        super(source, "<,>", true);
        this.source = source;
    }

    @Override
    public boolean hasMoreTokens() {
        return pendingToken != null || super.hasMoreTokens();
    }

    @Override
    public String nextToken() {
        String token = pendingToken;
        if (token != null) {
            pendingToken = null;
            return token;
        }

        String rawToken = super.nextToken();
        // Counts raw length before trimming, so "List< String >" adds 4, 1, 8 and 1, for a total
        // of 14.
        consumedLength += rawToken.length();
        return rawToken.trim();
    }
}
