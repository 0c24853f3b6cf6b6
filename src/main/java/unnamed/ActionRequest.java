package unnamed;

/**
 * A trigger that the server sends to this device (over the event stream, MQTT or a command): the
 * table or feature it names (action) and what happened to it (actionType: INSERT, UPDATE, ...),
 * its keys in param1 to param8, and the state this device gives it (status "9" once handled, with
 * resMsg).
 */
public final class ActionRequest {
    public int recId;
    public int resTries;
    public String company = "";
    public String branch = "";
    public String companyCode = "";
    public String branchCode = "";
    public String action = "";
    public String actionType = "";
    public String title = "";
    public String description = "";
    public String status = "";
    public String reqDate = "";
    public String reqTime = "";
    public String reqUser = "";
    public String resMsg = "";
    public String param1 = "";
    public String param2 = "";
    public String param3 = "";
    public String param4 = "";
    public String param5 = "";
    public String param6 = "";
    public String param7 = "";
    public String param8 = "";
}
