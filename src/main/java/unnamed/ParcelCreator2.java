/*
 * Rebuilds report template records from a Parcel in the Google Play services safe-parcel format,
 * for the one kind that has a reader. createFromParcel reads the object header to find where the
 * record ends, then reads field by field, mapping each field id to a template string and skipping
 * ids it does not know. It then checks that reading stopped exactly at the end. Every other kind
 * throws IllegalStateException from both methods.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * The Parcelable.Creator of the app's safe-parcel records, by kind: 27 reads a
 * ReportTemplateParcel back (its string fields 2 to 15, as its writeToParcel writes them).
 */
public final class ParcelCreator2 implements Parcelable.Creator {
    public final byte kind;

    public ParcelCreator2(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        if (kind != 27) {
            throw new IllegalStateException("ParcelCreator2 kind " + kind + " is not written");
        }
        ReportTemplateParcel template = new ReportTemplateParcel();
        // validateObjectHeader returns the position where this object ends, which bounds the loop
        // below.
        int end = SafeParcelReader.validateObjectHeader(in);
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: template.userId = SafeParcelReader.createString(in, header); break;
                case 3: template.userName = SafeParcelReader.createString(in, header); break;
                case 4: template.templateCode = SafeParcelReader.createString(in, header); break;
                case 5: template.templateOwner = SafeParcelReader.createString(in, header); break;
                case 6: template.databaseName = SafeParcelReader.createString(in, header); break;
                case 7: template.joinsClause = SafeParcelReader.createString(in, header); break;
                case 8: template.orderByClause = SafeParcelReader.createString(in, header); break;
                case 9: template.groupByClause = SafeParcelReader.createString(in, header); break;
                case 10: template.templateName = SafeParcelReader.createString(in, header); break;
                case 11: template.templateDescription = SafeParcelReader.createString(in, header); break;
                case 12: template.baseTable = SafeParcelReader.createString(in, header); break;
                case 13: template.columnsSpec = SafeParcelReader.createString(in, header); break;
                case 14: template.orderBySpec = SafeParcelReader.createString(in, header); break;
                case 15: template.groupBySpec = SafeParcelReader.createString(in, header); break;
                // Unknown ids are skipped using the length stored in their header, so a parcel
                // with extra fields still parses.
                default: SafeParcelReader.skipUnknownField(in, header);
            }
        }
        // Throws if reading ran past the end, so a bad length is reported rather than silently
        // accepted.
        SafeParcelReader.ensureAtEnd(in, end);
        return template;
    }

    @Override
    public Object[] newArray(int size) {
        if (kind != 27) {
            throw new IllegalStateException("ParcelCreator2 kind " + kind + " is not written");
        }
        return new ReportTemplateParcel[size];
    }
}
