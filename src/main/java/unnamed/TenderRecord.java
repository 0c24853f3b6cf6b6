/*
 * Holds one tender type as serializable public fields, each string starting empty and each number
 * at zero. Two records count as the same tender when company and code match, whatever their other
 * fields hold.
 */
package unnamed;

import java.io.Serializable;

/**
 * A tender type (cash, card, ...) of a company: HubDatabase and RecordParsers fill it.
 */
public class TenderRecord implements Serializable {

    public String allowSubTypes = "";
    public String code = "";
    public String codeType = "";
    public String company = "";
    public int displaySeq;
    public String ledgerAccount = "";
    public String name = "";
    public String recId = "";
    public String reference = "";
    public int sequence;
    public String status = "";
    public String subType = "";
    public String type = "";
    public String typeCode = "";

    public TenderRecord() {
    }

    public TenderRecord(String company, String tenderType) {
        this.company = company;
        this.code = tenderType;
    }

    /**
     * Compares only company and code, so an edited copy with a new name or ledger account still
     * equals the stored record.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TenderRecord)) return false;
        TenderRecord tender = (TenderRecord) other;
        return company.equals(tender.company) && code.equals(tender.code);
    }

    @Override
    public int hashCode() {
        // Joins the same two fields that equals compares, so equal records always share a hash,
        // e.g. company "A" and code "CA" hash "A|CA".
        return (company + "|" + code).hashCode();
    }
}
