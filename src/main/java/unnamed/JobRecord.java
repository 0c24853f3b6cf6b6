/*
 * Serializable job record whose identity is its eight key fields. Both equals and hashCode use
 * only those fields, so records that differ only in other fields compare equal and hash alike.
 * Every other public field just carries data. The first group of strings starts null and the ints
 * start at zero, while the dto, link and request strings start empty.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class JobRecord implements Serializable {
    /**
     * Only the eight fields whose names start with key take part in equality; the rest of this
     * group default to null, unlike the empty-string fields further down.
     */
    public String keyCode, keyName, keyGroup, keyType, keyReference, keySource, status, keyCategory, keyDetail, description,
            remarks, note, comment, label, title, value, unit, tag, owner,
            origin, target, location, name, code, kind, detail, reference, date, time, user, extra;
    /**
     * These counters default to zero and are ignored by equals and hashCode.
     */
    public int id, count, number;


    /**
     * Equality uses only the eight key fields. Any of them may be null; two null fields count
     * as equal.
     */
    @Override
    public final boolean equals(Object obj) {
        // The cast happens only after the null and exact-class checks pass, so a non-JobRecord
        // argument returns false instead of throwing. The fields are checked in a different order
        // than in hashCode but are the same eight.
        return (
                (obj != null)
                        && (JobRecord.class == obj.getClass())
                        && (Objects.equals(this.keyCode, ((JobRecord) obj).keyCode))
                        && (Objects.equals(this.keyName, ((JobRecord) obj).keyName))
                        && (Objects.equals(this.keyGroup, ((JobRecord) obj).keyGroup))
                        && (Objects.equals(this.keyType, ((JobRecord) obj).keyType))
                        && (Objects.equals(this.keyReference, ((JobRecord) obj).keyReference))
                        && (Objects.equals(this.keySource, ((JobRecord) obj).keySource))
                        && (Objects.equals(this.keyDetail, ((JobRecord) obj).keyDetail))
                        && (Objects.equals(this.keyCategory, ((JobRecord) obj).keyCategory)));
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the fields equals compares, so equal records always produce equal hashes;
        // null fields are accepted by Objects.hash.
        return Objects.hash(this.keyCode, this.keyName, this.keyGroup, this.keyType, this.keyReference, this.keySource, this.keyCategory, this.keyDetail);
    }
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String dtoDate = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String dtoMacId = "";
    public String linkTitle = "";
    public String joinDate = "";
    public String joinTime = "";
    public String userName = "";
    public String appId = "";
    public String appDescription = "";
    public String customerNo = "";
    public String company = "";
    public String branch = "";
    public String userCode = "";
    public String lastOtp = "";
    public String lastOtpTime = "";
    public String account = "";
    public String linkType = "";
    public String requestType = "";
    public String requestBody = "";
    public String requestOptions = "";
    public String requestTime = "";
    public String requestUser = "";
    public String requestDevice = "";
    public String requestResult = "";
    public String requestResultTime = "";
    public String requestResultDeviceToken = "";
    public String lastLatitude = "";
    public String lastLongitude = "";
    public String lastOtpDevice = "";
    public String requestValue = "";
    /**
     * Like the other ints, these start at zero and take no part in equality.
     */
    public int requestGenesisNo;
    public int recId;
}
