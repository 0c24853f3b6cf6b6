/*
 * Holds one user as a plain Serializable record with public fields and no logic. Every String
 * field starts as "" and every number as 0, so a field that no filler sets reads as empty or zero
 * rather than null. No serialVersionUID is declared, so Java derives one from the class shape, and
 * adding, removing or retyping a field changes it. A User stored in serialized form before such a
 * change then fails to deserialize. Instances travel between screens as Intent extras, as
 * UserActionListener does under "USER".
 */
package unnamed;

import java.io.Serializable;

/**
 * A user of the app or of the system (SYSUsers; filled by HubDatabase, JsonMapper and the sign-in).
 */
public class User implements Serializable {

    /**
     * Flag-like values are kept as strings; this class does not interpret them.
     */
    public String allowCash = "";
    public String allowViewCost = "";
    public String allowViewProfit = "";
    public String defaultAccount = "";
    public String defaultBranch = "";
    public String defaultCompany = "";
    public String defaultSalesRep = "";
    public String email = "";
    public String fullName = "";
    public String lastLogDate = "";
    public String lastLogExe = "";
    public String lastLogMacId = "";
    public String lastLogTime = "";
    /**
     * The tender limits default to 0.0 when no source fills them.
     */
    public double limitCash;
    public double limitCheques;
    public double limitCreditCards;
    public double limitTenderType1;
    public double limitTenderType2;
    public double limitTenderType3;
    public double limitTenderType4;
    public double limitTransfers;
    public double limitVouchers;
    public String mobile = "";
    public String otp = "";
    public String password = "";
    public String passwordChangeDate = "";
    public String paymentMethod = "";
    public String phone = "";
    public String profitCalcCost = "";
    public String shortName = "";
    public String status = "";
    public String storeCode = "";
    public String storeName = "";
    public String supervisor = "";
    public String tenderForm1 = "";
    public String tenderForm2 = "";
    public String tenderForm3 = "";
    public String tenderForm4 = "";
    public String tillNo = "";
    public String title = "";
    public String token = "";
    public String userCode = "";
    public String userGroup = "";
    /**
     * The numeric id defaults to 0 for a user that has not been filled from a record.
     */
    public int userId;
    public String userName = "";
    public String userType = "";
    public String warehouse = "";

    /**
     * The access flags keep their numbering as named, not a continuous run.
     */
    public String accessFlag10 = "";
    public String accessFlag11 = "";
    public String accessFlag12 = "";
    public String accessFlag4 = "";
    public String accessFlag6 = "";
    public String accessFlag7 = "";
    public String accessFlag8 = "";
    public String accessFlag9 = "";
    public String accessGroup = "";
    public String accessLevel = "";
    public String accountStatus = "";
    public String cardId = "";
    public String extraCode1 = "";
    public String extraCode2 = "";
    public String extraCode3 = "";
    public String extraCode4 = "";
    public String permissions = "";
    public String pin = "";
    public String preferences = "";
    public String roleCode = "";
    public String staffNumber = "";
    public String tender1Code = "";
    public String tender2Code = "";
    public String tender3Code = "";
    public String tender4Code = "";
}
