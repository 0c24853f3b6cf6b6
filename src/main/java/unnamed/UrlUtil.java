package unnamed;

/** Builds the app server's request urls. */
public final class UrlUtil {
    /** base and path with exactly one '/' between them ("http://h/V2" + "LOCAL-GET/X" = "http://h/V2/LOCAL-GET/X"). */
    public static String join(String base, String path) {
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        return base + "/" + path;
    }
}
