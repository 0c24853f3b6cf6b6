package unnamed;

import java.io.Serializable;

/**
 * A stock item in a cage (STKCageItems row): StockDatabase, RecordParsers.parseStockCageLink and JsonRecords.cageStockToJson use it.
 */
public class CageItem implements Serializable {
    public String company = "";
    public String branch = "";
    public String cageCode = "";
    public String description = "";
    public String stockCode = "";
    public String linkCode = "";
    public String dtoDate = "";
    public String dtoTime = "";
    public String dtoUser = "";
    public String dtoMacId = "";
}
