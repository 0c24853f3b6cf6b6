/*
 * Immutable key made of three strings with value equality over all three, so equal keys find the
 * same entry in a hash map or set; equals and hashCode both read every field.
 */
package unnamed;

public final class TrackKey {
    public final String label;
    public final String primary;
    public final String secondary;

    public TrackKey(final String primary, final String secondary, final String label) {
        this.primary = primary;
        this.secondary = secondary;
        this.label = label;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && TrackKey.class == o.getClass()) {
            final TrackKey other = (TrackKey)o;
            // Each field is compared with equals, so all three must be non-null or equals throws
            // NullPointerException.
            if (this.primary.equals(other.primary) && this.secondary.equals(other.secondary) && this.label.equals(other.label)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // h*31 + h equals 32*h, so each step multiplies the running hash by 32 and adds the next
        // field; primary "a" (97) and secondary "" (0) give 97*32 + 0 = 3104.
        final int hashCode = this.primary.hashCode();
        final int withSecondary = this.secondary.hashCode() + hashCode * 31 + hashCode;
        final int withLabel = this.label.hashCode() + withSecondary * 31 + withSecondary;
        // Two fixed constants are folded in after the fields: result = 32*(32*withLabel + 2000) +
        // 2026, wrapping on int overflow.
        final int salted = withLabel * 31 + 2000 + withLabel;
        return salted * 31 + 2026 + salted;
    }

}
