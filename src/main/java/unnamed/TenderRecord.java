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
    public String description = "";
    public int displaySeq;
    public String glAccountNo = "";
    public String glacno = "";
    public String L = "";
    public String label = "";
    public String ledgerAccount = "";
    public String M = "";
    public String name = "";
    public String number = "";
    public String recId = "";
    public String reference = "";
    public int sequence;
    public String status = "";
    public String street = "";
    public String subType = "";
    public String tenderDesc = "";
    public String tenderForm = "";
    public String tenderType = "";
    public String type = "";
    public String typeCode = "";

    public TenderRecord() {
    }

    public TenderRecord(String company, String tenderType) {
        this.company = company;
        this.code = tenderType;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TenderRecord)) return false;
        TenderRecord tender = (TenderRecord) other;
        return company.equals(tender.company) && code.equals(tender.code);
    }

    @Override
    public int hashCode() {
        return (company + "|" + code).hashCode();
    }
}
