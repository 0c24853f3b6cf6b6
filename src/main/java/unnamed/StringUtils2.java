package unnamed;

import android.util.Log;
import android.util.SparseArray;

import com.google.gson.JsonArray;

import java.util.List;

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

    // A message builder: the number between its text before and after, for more to be appended.
    public static StringBuilder builderWithNumber(long number, String before, String after) {
        return new StringBuilder(before).append(number).append(after);
    }

    public static StringBuilder builderWithNumber(double number, String before, String after) {
        return new StringBuilder(before).append(number).append(after);
    }

    public static StringBuilder newBuilder(String before, Object value, String after) {
        return new StringBuilder(before).append(value).append(after);
    }

    public static void appendWithNumber(StringBuilder builder, String before, long number, String after) {
        builder.append(before).append(number).append(after);
    }

    // The count of the array's rows between the label and its end: "Tills <strong>5</strong> ...".
    public static void appendLengthOfList(StringBuilder builder, String before, JsonArray rows, String after) {
        builder.append(before).append(rows.size()).append(after);
    }

    // Appends the three parts in order.
    public static StringBuilder appendLabeled(StringBuilder builder, Object first, Object second, Object third) {
        return builder.append(first).append(second).append(third);
    }

    // Completes a WHERE clause whose text ends at "=": each value goes in as a quoted literal.
    public static String buildSqlTailWithValue(String value, String tail, StringBuilder query) {
        return query.append(AppUtils.quote(value)).append(tail).toString();
    }

    public static String buildSqlTailWithTwoValues(String first, String middle, String second, String tail, StringBuilder query) {
        return query.append(AppUtils.quote(first)).append(middle).append(AppUtils.quote(second)).append(tail).toString();
    }

    public static String format(Object value, String before, String after) {
        return before + value + after;
    }

    public static String format(String first, Object value1, Object value2, String second, String third) {
        return first + value1 + second + value2 + third;
    }

    public static String indexSizeMessage(String before, int index, int size, String middle) {
        return before + index + middle + size;
    }

    // A failed try of a repeated database read: "[getAppProfile]::TRY:2".
    public static void logRetry(int attempt, String message, String tag) {
        Log.e(tag, message + attempt);
    }

    // Puts the value under key and gives a builder that starts with it.
    public static StringBuilder appendPut(SparseArray map, int key, String value) {
        map.put(key, value);
        return new StringBuilder(value);
    }

    // The values of an enumeration kept as numbers: 1 to count (a value is its ordinal plus one).
    public static int[] enumValues(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int toOrdinal(int value) {
        return value - 1;
    }

    public static boolean ordinalEquals(int first, int second) {
        return first == second;
    }

    // The item fromEnd places from the end of the list (1 = the last).
    public static Object elementFromEnd(List list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    public static Object elementAt(int fromEnd, List list) {
        return elementFromEnd(list, fromEnd);
    }

    /**
     * Writes a server answer ({0: code, 1: message}) onto the trigger as RequestHandler.finish
     * does, but leaves the trigger's answer date and time as they are.
     */
    public static void finishNoDate(SyncRequest request, SparseArray<String> result) {
        String code = result == null || result.get(0) == null ? "" : result.get(0);
        String message = result == null || result.get(1) == null ? "" : result.get(1);
        request.status = code;
        request.resultMessage = message;
        request.status = code.equals("0") ? "9" : "2";
        request.userName = "SYS";
    }

    /** Writes a server answer onto the trigger as RequestHandler.finish does, dated now. */
    public static void applyResult(SyncRequest request, SparseArray<String> result) {
        RequestHandler.finish(request, result, new java.util.Date());
    }
}
