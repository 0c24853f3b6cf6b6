/*
 * Four consent kinds: consent or legitimate interest, each in a plain and a flexible form.
 */
package unnamed;

public enum ConsentType2 {
    CONSENT,
    LEGITIMATE_INTEREST,
    FLEXIBLE_CONSENT,
    FLEXIBLE_LEGITIMATE_INTEREST;

    private ConsentType2() {
    }
}
