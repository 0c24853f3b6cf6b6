package unnamed;

/**
 * One queued mail of the MailTrigger table, as MailWorker and MailService send it and the mail jobs
 * list shows it. Status: "0" or empty pending, "2" failed (retried), "5" sent to the mail server,
 * "9" done or dropped.
 */
public class MailTrigger {
    public int id;
    public String documentType = "";
    public String reference = "";
    public String details = "";
    public String toAddresses = "";
    public String ccAddresses = "";
    public String senderAddress = "";
    public String senderName = "";
    public String subject = "";
    public String body = "";
    public String attachmentPath1 = "";
    public String attachmentPath2 = "";
    public String attachmentPath3 = "";
    public String attachmentPath4 = "";
    public String attachmentPath5 = "";
    public String attachmentsRequired = "";
    public String status = "";
    public String errorText = "";
    public String processedDate = "";
    public String processedTime = "";
    public String processedBy = "";
}
