/*
 * Parcelable holder for a report template's user, owner, database, SQL clause and spec strings.
 * writeToParcel writes all fourteen strings with SafeParcelWriter under field ids 2 to 15 inside
 * one object header. Reading is left to the shared CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ReportTemplateParcel extends BaseParcelable {
    /**
     * Reading goes through ParcelCreator2 selected by code 27, which must map the same field ids
     * back to these fields.
     */
    public static final Parcelable.Creator<ReportTemplateParcel> CREATOR = new ParcelCreator2((byte) 27);

    public String userId;
    public String userName;
    public String templateCode;
    public String templateOwner;
    public String databaseName;
    public String joinsClause;
    public String orderByClause;
    public String groupByClause;
    public String templateName;
    public String templateDescription;
    public String baseTable;
    public String columnsSpec;
    public String orderBySpec;
    public String groupBySpec;

    @Override
    public final void writeToParcel(final Parcel out, final int flags) {
        // beginObjectHeader returns the header's start position, and finishObjectHeader uses it to
        // fill in the total size once every field is written.
        int startPos = SafeParcelWriter.beginObjectHeader(out);
        // With writeNull false, a null string writes no field at all, so a reader sees that id as
        // absent. Changing an id breaks reading of parcels written with the old ids.
        SafeParcelWriter.writeString(out, 2, userId, false);
        SafeParcelWriter.writeString(out, 3, userName, false);
        SafeParcelWriter.writeString(out, 4, templateCode, false);
        SafeParcelWriter.writeString(out, 5, templateOwner, false);
        SafeParcelWriter.writeString(out, 6, databaseName, false);
        SafeParcelWriter.writeString(out, 7, joinsClause, false);
        SafeParcelWriter.writeString(out, 8, orderByClause, false);
        SafeParcelWriter.writeString(out, 9, groupByClause, false);
        SafeParcelWriter.writeString(out, 10, templateName, false);
        SafeParcelWriter.writeString(out, 11, templateDescription, false);
        SafeParcelWriter.writeString(out, 12, baseTable, false);
        SafeParcelWriter.writeString(out, 13, columnsSpec, false);
        SafeParcelWriter.writeString(out, 14, orderBySpec, false);
        SafeParcelWriter.writeString(out, 15, groupBySpec, false);
        SafeParcelWriter.finishObjectHeader(out, startPos);
    }
}
