package unnamed;

import java.io.Serializable;

/**
 * One row of the daily report's top general-ledger accounts: the GL account number (as text) and
 * the net total of its GLGAccTxans lines on the day (AccountDao.topGlgAccMasters; ReportGenerator
 * charts it).
 */
public final class ChequeTotal implements Serializable {
    public String code = "";
    public double total;
}
