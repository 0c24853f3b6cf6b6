package unnamed;

/**
 * One entry of the app's AppLogs list as its card shows it: title, body (the summary and the
 * description) and footer (when it was made).
 */
public final class Notification2 {
    public long id;
    public String code = "";
    public String title = "";
    public String body = "";
    public String footer = "";
}
