package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries the fourteen string fields of a report template across a Parcel.
 */
public final class ReportTemplateParcel extends BaseParcelable {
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
        // Every field write must sit between beginHeader and the matching endHeader at startPos.
        int startPos = ParcelWriter.beginHeader(out, 20293);
        // Each field is tagged with its own id from 2 to 15, so changing an id changes which value
        // a reader pairing ids to fields receives.
        ParcelWriter.writeString(out, 2, userId);
        ParcelWriter.writeString(out, 3, userName);
        ParcelWriter.writeString(out, 4, templateCode);
        ParcelWriter.writeString(out, 5, templateOwner);
        ParcelWriter.writeString(out, 6, databaseName);
        ParcelWriter.writeString(out, 7, joinsClause);
        ParcelWriter.writeString(out, 8, orderByClause);
        ParcelWriter.writeString(out, 9, groupByClause);
        ParcelWriter.writeString(out, 10, templateName);
        ParcelWriter.writeString(out, 11, templateDescription);
        ParcelWriter.writeString(out, 12, baseTable);
        ParcelWriter.writeString(out, 13, columnsSpec);
        ParcelWriter.writeString(out, 14, orderBySpec);
        ParcelWriter.writeString(out, 15, groupBySpec);
        ParcelWriter.endHeader(out, startPos);
    }
}
