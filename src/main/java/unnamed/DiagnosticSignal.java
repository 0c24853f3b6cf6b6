/*
 * Immutable Parcelable value holding a signal name, a metadata string, an int count and a long
 * sum. Equality and hashing cover all four fields. toString presizes its builder exactly, and
 * writeToParcel emits tagged fields 2 to 5 inside one object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class DiagnosticSignal extends BaseParcelable {
    public static final Parcelable.Creator<DiagnosticSignal> CREATOR = new ParcelCreator((byte) 21);

    public final int count;

    public final String signalMetadata;

    public final long sum;

    public final String signalName;

    public DiagnosticSignal(String signalName, String signalMetadata, int count, long sum) {
        this.signalName = signalName;
        this.signalMetadata = signalMetadata;
        this.count = count;
        this.sum = sum;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DiagnosticSignal)) {
            return false;
        }
        DiagnosticSignal diagnosticSignal = (DiagnosticSignal) obj;
        // All four fields must match. Objects.equals lets two null strings compare equal.
        if (Objects.equals(this.signalName, diagnosticSignal.signalName) && Objects.equals(this.signalMetadata, diagnosticSignal.signalMetadata) && this.count == diagnosticSignal.count && this.sum == diagnosticSignal.sum) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects get equal hashes.
        Object[] values = {this.signalName, this.signalMetadata, Integer.valueOf(this.count), Long.valueOf(this.sum)};
        return Objects.hash(values);
    }

    @Override // java.lang.Object
    public final String toString() {
        String name = this.signalName;
        String metadata = this.signalMetadata;
        int count = this.count;
        long sum = this.sum;
        // The size is the literal text plus the String.valueOf length of each value, so a null
        // string counts as four characters. 54 is the first two literals (35 + 19), 9 is "',
        // count=", 6 is ", sum=" and 1 is the closing brace.
        StringBuilder sb = new StringBuilder(String.valueOf(name).length() + 54 + String.valueOf(metadata).length() + 9 + String.valueOf(count).length() + 6 + String.valueOf(sum).length() + 1);
        TextAppender.appendParts("DiagnosticSignalParcel{signalName='", name, "', signalMetadata='", metadata, sb);
        NumberAppender.appendInt(sb, "', count=", count, ", sum=");
        sb.append(sum);
        sb.append('}');
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Keeps the start position that finishObject needs to close the object's header after the
        // fields are written.
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.signalName);
        ParcelWriter.writeString(parcel, 3, this.signalMetadata);
        // Each primitive field gets a header holding its field id and byte size, 4 for the int and
        // 8 for the long, before its raw value.
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.count);
        ParcelWriter.writeHeader(parcel, 5, 8);
        parcel.writeLong(this.sum);
        ParcelWriter.finishObject(parcel, start);
    }
}
