package unnamed;

import java.io.Serializable;

/**
 * One audit trail entry: what was changed, by whom and from which value to which. The fields keep
 * the names its writers (UserSaveTask, SendReportTask, PasswordActivityClickHandler) give them; the
 * SysAudit column and the uploaded key are the readers' (ListLoader, JsonRecords.auditLogToJson).
 */
public class AuditEntry implements Serializable {

    public String account = "";
    public double amount;
    /** NewValue: the amount after the change (the card's "New Value"). */
    public double amountAfter;
    /** OldValue: the amount before the change. */
    public double amountBefore;
    public String branch = "";
    public String comments = "";
    public String company = "";
    /** Description1: the card's title. */
    public String description = "";
    public String detail = "";
    public String dtodate = "";
    public String dtomacid = "";
    public String dtotime = "";
    public String dtoUser = "";
    /** FieldName: the code of what changed (a parameter, an access module, USERPSWD). */
    public String itemCode = "";
    public double latitude;
    public String linkCode = "";
    public double longitude;
    /** ModCode: the module (UTL for the users' and parameters' changes). */
    public String module = "";
    /** NewText: the new value as text. */
    public String newValue = "";
    public String notes = "";
    /** OldText: the old value as text. */
    public String oldValue = "";
    /** FormCode: the form the change was made on. */
    public String programCode = "";
    public double quantity;
    public String recordId = "";
    public String reference = "";
    /** FieldDesc: the description of what changed. */
    public String remarks = "";
    public String stockCode = "";
    public String synced = "";
    /** The user whose password changed; dtoUser is the signed-in user who made the entry. */
    public String userName = "";
}
