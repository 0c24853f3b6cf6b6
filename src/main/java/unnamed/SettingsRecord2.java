/*
 * A serializable, cloneable record of string fields, each initialised to an empty string. equals
 * and hashCode use only code, name and type. Two records that differ only in client, company or
 * extra fields are therefore equal and hash alike.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class SettingsRecord2 implements Serializable, Cloneable {
    // the client a multi-client stock import stamps on the row (ViewItemsActivity.importStockData)
    public String clientCode = "";
    public String clientName = "";
    public String code = "";
    public String name = "";
    public String type = "";
    public String description = "";
    public String notes = "";
    public String extraX = "";
    public String extraY = "";
    public String extraZ = "";
    public String extra0 = "";
    public String extra1 = "";
    public String extra2 = "";
    public String extra3 = "";
    public String extra4 = "";
    public String extra5 = "";
    public String extra6 = "";
    public String extra7 = "";
    public String extra8 = "";
    public String extra9 = "";
    public String extra10 = "";

    @Override
    public final Object clone() {
        try {
            return (SettingsRecord2) super.clone();
        } catch (CloneNotSupportedException e) {
            ApkUpdateErrorConsumer.preventInstantiation();
            return null;
        }
    }

    @Override
    public final boolean equals(Object o) {
        // Requires exactly the same class. code and name are compared null-safely, but type is
        // dereferenced on this record, so a null type here throws NullPointerException.
        if (o != null) {
            Class<?> cls = o.getClass();
            if (SettingsRecord2.class == cls) {
                SettingsRecord2 settingsRecord2 = (SettingsRecord2) o;
                if (Objects.equals(this.code, settingsRecord2.code)) {
                    if (Objects.equals(this.name, settingsRecord2.name) && this.type.equals(settingsRecord2.type)) {
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, so equal records share a hash code.
        return Objects.hash(new Object[]{this.code, this.name, this.type});
    }
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String company = "";
    public String cprno = "";
    public String branch = "";
    public String status = "";
    public String fromdate = "";
    public String todate = "";
    public String cprtype = "";
    public String scale = "";
    public String pricerule = "";
    public String vipprogresslevel = "";
    public String dtodate = "";
    public String dtotime = "";
    public String dtouser = "";
    public String dtomacid = "";
    public String beesstatus = "";
    public String onlinerange = "";
    public String source = "";
    public String promocolour = "";
}
