package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small builders of the server calls: the address of a call and the arrays of its payload.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    // The builder holds the server's base address; the path follows it.
    public static String buildUrl(CloudApi settings, StringBuilder builder, String path) {
        builder.append(path);
        return builder.toString();
    }

    // Puts the array under the key and gives it back, so that rows added later go out with it.
    public static JSONArray putArray(JSONObject payload, String key, JSONArray array) throws JSONException {
        payload.put(key, array);
        return array;
    }
}
