package unnamed;

/**
 * One queued change to send to the server, a row of AppTrigger: the table (task) and action, the
 * keys of the changed record, its state (status "0" waiting, "1" sent, "2" failed, "5" refused,
 * "9" done) and the answer (status, resultMessage, respDate, respTime, userName).
 */
public final class SyncRequest {
    public String accountRef = "";
    public String ackCode = "";
    public String action = "";
    public String authRef = "";
    public String batchNo = "";
    public String branch = "";
    public String code = "";
    public String company = "";
    public String countName = "";
    public String cprNo = "";
    public String defaultPriceCode = "";
    public String docNo = "";
    public String docRef = "";
    public String docType = "";
    public String extra = "";
    public String glTrace = "";
    public long id;
    public String importFamily = "";
    public String includeStock = "";
    public String itemCode = "";
    public String keepHistory = "";
    public String kitLinkCode = "";
    public String kitStockCode = "";
    public String lineNo = "";
    public String linkCode = "";
    public String menuCode = "";
    public String menuName = "";
    public String mode = "";
    public String mqttResponse = "";
    public String pageNo = "";
    public String pageRef = "";
    public String param1 = "";
    public String param2 = "";
    public String param3 = "";
    public String param4 = "";
    public String param5 = "";
    public String priceCode = "";
    public String recordId = "";
    public String recordKey = "";
    public String recordNo = "";
    public String refCode = "";
    public String reference = "";
    public String reqBy = "";
    public String reqDate = "";
    public String reqTime = "";
    public String respDate = "";
    public String respTime = "";
    public String resultMessage = "";
    public String status = "";
    public String stockCode = "";
    public String syncMethod = "";
    public String task = "";
    public String txType = "";
    public String userName = "";
    public String variantCode = "";
    public String vipNo = "";
}
