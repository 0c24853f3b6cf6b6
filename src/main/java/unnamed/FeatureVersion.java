/*
 * An immutable parcelable record of a named feature's version and whether it is fully rolled out.
 * getVersion gives the effective version, which falls back to the int fallbackVersion when version
 * is -1. equals, hashCode, toString and field 3 of the parcel all use that effective value. So a
 * record built as (n, 5, -1, false) equals one built as (n, -1, 5, false), since both report
 * version 5.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class FeatureVersion extends BaseParcelable {
    public static final Parcelable.Creator<FeatureVersion> CREATOR = new ParcelCreator((byte)25);

    public final String name;
    public final int fallbackVersion;
    public final long version;
    public final boolean fullyRolledOut;

    /**
     * Short form with fallback -1 and not rolled out, so getVersion returns version, or -1 when
     * version is -1.
     */
    public FeatureVersion(long version, String str) {
        this(str, -1, version, false);
    }

    public FeatureVersion(String name, int fallbackVersion, long version, boolean fullyRolledOut) {
        this.name = name;
        this.fallbackVersion = fallbackVersion;
        this.version = version;
        this.fullyRolledOut = fullyRolledOut;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof FeatureVersion)) {
            return false;
        }
        FeatureVersion featureVersion = (FeatureVersion)object;
        // fallbackVersion is not compared on its own; two records match on name, effective version
        // and the rolled-out flag.
        return ObjectUtils.equal(this.name, featureVersion.name) && this.getVersion() == featureVersion.getVersion() && this.fullyRolledOut == featureVersion.fullyRolledOut;
    }

    public final long getVersion() {
        long l = this.version;
        if (l == -1L) {
            // The int fallback is widened to long; a version of -1 with fallback 7 yields 7.
            return this.fallbackVersion;
        }
        return l;
    }

    @Override
    public final int hashCode() {
        // Boxed so that Arrays.hashCode mixes the same three values that equals compares, keeping
        // equal records at equal hashes.
        Long l = getVersion();
        Boolean bl = this.fullyRolledOut;
        String feature = this.name;
        return Arrays.hashCode(new Object[]{feature, l, bl});
    }

    @Override
    public final String toString() {
        ReceiptTextBuilder  toStringHelper = new ReceiptTextBuilder(this);
        toStringHelper.addEntry("name", this.name);
        toStringHelper.addEntry("version", getVersion());
        toStringHelper.addEntry("is_fully_rolled_out", this.fullyRolledOut);
        return toStringHelper.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The value k that beginHeader returns must be handed to finishHeader after every field
        // has been written.
        int k = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.name);
        // Each primitive field is preceded by a header with its field id and its byte size, 4 for
        // an int and 8 for the long.
        ParcelWriter.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt(this.fallbackVersion);
        // Field 3 carries the effective version, not the raw one, so a raw -1 is written as the
        // fallback value.
        long l1 = getVersion();
        ParcelWriter.writeFieldHeader(parcel, 3, 8);
        parcel.writeLong(l1);
        ParcelWriter.writeFieldHeader(parcel, 4, 4);
        // The boolean goes out as an int, 1 for true and 0 for false.
        parcel.writeInt(this.fullyRolledOut ? 1 : 0);
        ParcelWriter.finishHeader(parcel, k);
    }
}
