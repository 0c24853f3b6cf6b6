/*
 * Holds one contact person of a customer account as public fields with no logic. Every String
 * starts as the empty string, so an unset field reads as "" instead of null. The only numeric
 * field, prtySeq, starts at 0. The record is Serializable.
 */
package unnamed;

import java.io.Serializable;

/**
 * A contact person of a customer account (DEBContacts).
 */
public class DebContact implements Serializable {

    public String account = "";
    public String birthday = "";
    public String bizFax = "";
    public String bizFaxCode1 = "";
    public String bizTelCode1 = "";
    public String bizTelPhone1 = "";
    public String branch = "";
    public String cellPhone = "";
    public String co = "";
    public String code = "";
    public String contactName = "";
    public String contactType = "";
    public String debtorType = "";
    public String department = "";
    public String designation = "";
    public String dtoDate = "";
    public String dtoMacId = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String email = "";
    public String fax = "";
    /**
     * These mail, SMS and WhatsApp preference fields are plain strings, and nothing here fixes
     * their allowed values, so readers must compare them as text.
     */
    public String mailInv = "";
    public String mailOtp = "";
    public String mailStmt = "";
    public String name = "";
    /**
     * Defaults to 0 when not set.
     */
    public int prtySeq;
    public String resTelCode1 = "";
    public String resTelCode2 = "";
    public String resTelPhone1 = "";
    public String resTelPhone2 = "";
    public String smsMarketing = "";
    public String smsOtp = "";
    public String smsTxans = "";
    public String status = "";
    public String surname = "";
    public String telPhone = "";
    public String title = "";
    public String website = "";
    public String whatsAppMarketing = "";
    public String whatsAppOtp = "";
    public String whatsAppStmt = "";
    public String whatsAppTxans = "";
}
