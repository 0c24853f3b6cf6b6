/*
 * Holds one service job's header as plain public fields with no behaviour of their own. Every text
 * field starts as an empty string rather than null, so readers can trim or compare it without a
 * null check, and every numeric field starts at zero. Being Serializable lets whole instances be
 * written out, as when a job is put in an intent as the "JOB" extra.
 */
package unnamed;

import java.io.Serializable;

/**
 * A service job (ticket) header: filled from the server by JsonMapper.parseJobEntry and from the
 * local tables, shown by the job screens and passed between them as the "JOB" extra.
 */
public class Job implements Serializable {

    /**
     * Any field added must itself be serializable, because the whole object is written out when
     * sent as an extra, and a field that cannot be serialized makes that write fail.
     */
    public String account = "";
    public long activeLineNo;
    public String address = "";
    public String addressLine2 = "";
    public String branch = "";
    public String category = "";
    public String company = "";
    public String contact = "";
    public String contactEmail = "";
    public String contactName = "";
    public String contactNumber = "";
    public String contactPhone = "";
    public String createdAt = "";
    public String customerName = "";
    public String dateComplete = "";
    public String debtorName = "";
    public String docNo = "";
    public String dtoDate = "";
    public String dtoMacId = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String editFlag = "";
    public String exported = "";
    public String genChatTicket = "";
    public String invoiced = "";
    public String jobCode = "";
    public String jobKey = "";
    /**
     * The job-details save builds its messages from this number: job 42 gives "Saving Job #42..."
     * and "Job #42 Details Saved".
     */
    public long jobNo;
    public String jobType = "";
    public String jobTypeCode = "";
    public String jobTypeName = "";
    public String latitude = "";
    public int lineCount;
    public String lobCode = "";
    public String lobName = "";
    public String logCode = "";
    public String loggedBy = "";
    public String loggedDate = "";
    public String loggedTime = "";
    public String logMethod = "";
    public String logMethodCode = "";
    public String longitude = "";
    public String mondayTask = "";
    public long mondayTaskId;
    public int newRecord;
    /**
     * Replaced with the trimmed text of the job-details dialog's notes field when that dialog is
     * submitted.
     */
    public String notes = "";
    public String orderNumber = "";
    public String orderSequence = "";
    public String priceCode = "";
    public String primaryCode = "";
    public int priority;
    public String projectCode = "";
    public String projectName = "";
    public String reference = "";
    public String scheduleDate = "";
    public String scheduleFlag = "";
    public String scheduleTime = "";
    public String secondaryCode = "";
    public long serverRecId;
    public String signature = "";
    public String stage = "";
    public String stageText = "";
    public String status = "";
    public String statusName = "";
    /**
     * Replaced with the trimmed subject text when the job-details dialog is submitted.
     */
    public String subject = "";
    public String teamLeader = "";
    public String teamMember = "";
    public String teamRole = "";
    public String techAssigned = "";
    public String techCode = "";
    public String techEmail = "";
    public String techName = "";
    public String techPhone = "";
    public String timeBillable = "";
    public String timeComplete = "";
    public String timeNonBillable = "";
    public String timeTotal = "";
    /**
     * The job-details dialog sets "Y", "N" or "U" from spinner position 0, 1 or anything else;
     * before that it stays an empty string.
     */
    public String travelBillable = "";
    public long tripId;
    public int tripSequence;
    public String txtp = "";
    public String typeCode = "";
    public String typeName = "";
    public String updatedAt = "";
}
