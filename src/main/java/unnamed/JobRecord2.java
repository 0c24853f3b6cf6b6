/*
 * Holds one job row as public mutable fields; every String starts empty and the numbers start at
 * zero. equals and hashCode use only nine fields, jobId through category plus detail3, so records
 * that differ only in notes, other detail fields, hours, amounts or times count as equal. clone
 * gives a shallow field copy and toString returns summary.
 */
package unnamed;

import java.io.Serializable;

/**
 * Cloneable lets super.clone() in clone succeed instead of throwing CloneNotSupportedException.
 */
public final class JobRecord2 implements Serializable, Cloneable {
    public String jobId;
    public String jobCode;
    public String jobName;
    public String jobStatus;
    public String jobType;
    public String jobDescription;
    public String reference;
    public String category;

    public String note1;
    public String note2;
    public String note3;
    public String note4;
    public String note5;
    public String note6;
    public String note7;
    public String note8;
    public String note9;
    public String note10;

    public String jobKey;

    public double estimatedHours;
    public double actualHours;

    public double hourlyRate;
    public double totalAmount;

    public String summary;

    public String detail1;
    public String detail2;
    public String detail3;

    public String detail4;
    public String detail5;

    public int priority;

    public double billableAmount;

    public String detail6;
    public String detail7;
    public String detail8;
    public String detail9;
    public String detail10;
    public String detail11;
    public String detail12;
    public String detail13;
    public String detail14;
    public String detail15;
    public String detail16;

    public long startTime;
    public long endTime;

    public String detail17;
    public String detail18;
    public String detail19;

    @Override
    public final Object clone() {
        try
        {
            // Object.clone copies each field as is; Strings are immutable, so the copy can be
            // changed without touching this record.
            return (JobRecord2) super.clone();
        } catch (CloneNotSupportedException e) {
            // Reached only if Cloneable is dropped from the class; null is returned if
            // throwAssertionError returns.
            ApkUpdateErrorConsumer.throwAssertionError();
            return null;
        }
    }

    /**
     * Each String gets the empty string here, and the equals and hashCode calls on these fields
     * depend on that.
     */
    public JobRecord2()
    {
        this.jobId = "";
        this.jobCode = "";
        this.jobName = "";
        this.jobStatus = "";
        this.jobType = "";
        this.jobDescription = "";
        this.reference = "";
        this.category = "";
        this.note1 = "";
        this.note2 = "";
        this.note3 = "";
        this.note4 = "";
        this.note5 = "";
        this.note6 = "";
        this.note7 = "";
        this.note8 = "";
        this.note9 = "";
        this.note10 = "";
        this.jobKey = "";
        this.summary = "";
        this.detail1 = "";
        this.detail2 = "";
        this.detail3 = "";
        this.detail4 = "";
        this.detail5 = "";
        this.detail6 = "";
        this.detail7 = "";
        this.detail8 = "";
        this.detail9 = "";
        this.detail10 = "";
        this.detail11 = "";
        this.detail12 = "";
        this.detail13 = "";
        this.detail14 = "";
        this.detail15 = "";
        this.detail16 = "";
        this.detail17 = "";
        this.detail18 = "";
        this.detail19 = "";
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            // An exact class match is required, and because the class is final that means another
            // JobRecord2.
            if (other != null && JobRecord2.class == other.getClass()) {
                JobRecord2 record = (JobRecord2)other;
                // A null in one of these nine fields of this record throws NullPointerException,
                // while a null in the other record's field just compares unequal.
                return this.jobId.equals(record.jobId) && this.jobCode.equals(record.jobCode) && this.jobName.equals(record.jobName) && this.jobStatus.equals(record.jobStatus) && this.jobType.equals(record.jobType) && this.jobDescription.equals(record.jobDescription) && this.reference.equals(record.reference) && this.category.equals(record.category) && this.detail3.equals(record.detail3);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Covers the same nine fields as equals, in the same order: jobId's hash times 31 seeds
        // the fold, each combine gets 31 and the next field, and detail3's hash is added last.
        int hash = HashCodes.combine(HashCodes.combine(HashCodes.combine(HashCodes.combine(HashCodes.combine(HashCodes.combine(HashCodes.combine(this.jobId.hashCode() * 31, 31, this.jobCode), 31, this.jobName), 31, this.jobStatus), 31, this.jobType), 31, this.jobDescription), 31,
                this.reference), 31, this.category);
        return this.detail3.hashCode() + hash;
    }

    @Override
    public final String toString() {
        // A record with no summary set prints as the empty string.
        return this.summary;
    }
    /** Fields that JsonMapper/RecordParsers fill from the server rows and JsonRecords sends back. */
    public String originvoiceno = "";
}
