package unnamed;

import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.util.Date;

/**
 * Shared helpers of the screens and tasks: the error entries of the result maps that the server
 * calls hand back (code under one key, message under another), log lines, the page buttons of the
 * list screens, and list setup.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    // Puts the code under codeKey and the exception's message under messageKey.
    public static void putError(SparseArray result, int codeKey, String code, Throwable error, int messageKey) {
        result.put(codeKey, code);
        result.put(messageKey, error.getMessage());
    }

    public static void putError(Throwable error, SparseArray result, int codeKey, String code, int messageKey) {
        putError(result, codeKey, code, error, messageKey);
    }

    // Puts the code and hands back the builder of the message that putMessage completes.
    public static StringBuilder putCode(SparseArray result, int codeKey, String code) {
        result.put(codeKey, code);
        return new StringBuilder();
    }

    // The message is the exception's message followed by the hint.
    public static void putMessage(Throwable error, StringBuilder message, String hint, SparseArray result, int messageKey) {
        message.append(error.getMessage());
        message.append(hint);
        result.put(messageKey, message.toString());
    }

    public static void logError(Throwable error, StringBuilder message, String tag, Throwable cause) {
        message.append(error.getMessage());
        Log.e(tag, message.toString(), cause);
    }

    public static void logError(StringBuilder message, String separator, Throwable error, String tag, Throwable cause) {
        message.append(separator);
        message.append(error.getMessage());
        Log.e(tag, message.toString(), cause);
    }

    public static void logError(Throwable error, StringBuilder message, String tag) {
        message.append(error.getMessage());
        Log.e(tag, message.toString());
    }

    public static void logError(String message, String tag, Throwable error) {
        Log.e(tag, message + error.getMessage(), error);
    }

    public static void logError(Throwable error, String tag) {
        Log.e(tag, String.valueOf(error.getMessage()), error);
    }

    public static String concat(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String formatNow(DateFormat format) {
        return format.format(new Date());
    }

    public static String textOf(TextView field) {
        return String.valueOf(field.getText());
    }

    // Sets the dialog's title and gives its message, both read as HTML.
    public static Spanned applyTitle(String title, int titleFlags, TextView titleView, String message, int messageFlags) {
        titleView.setText(Html.fromHtml(title, titleFlags));
        return Html.fromHtml(message, messageFlags);
    }

    // A page button: its layout, the page number as tag and text; gives the start of its hint.
    public static StringBuilder preparePageButton(Button button, LinearLayout.LayoutParams params, int page, int label, String hintPrefix) {
        button.setLayoutParams(params);
        button.setTag(Integer.valueOf(page));
        button.setText(String.valueOf(label));
        return new StringBuilder(hintPrefix);
    }

    public static void setPageHint(StringBuilder hint, int page, Button button) {
        hint.append(page);
        button.setHint(hint.toString());
    }

    // The pager row is emptied before a page's buttons are added (as the till list's pager does).
    public static LinearLayout.LayoutParams createLayoutParams(LinearLayout layout, int width, int height) {
        layout.removeAllViews();
        return new LinearLayout.LayoutParams(width, height);
    }

    // A vertical list; a non-zero mode lays it out from the end.
    public static void setupList(int mode, RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), RecyclerView.VERTICAL, mode != 0));
    }

    public static void addDividers(RecyclerView list) {
        list.addItemDecoration(new DividerItemDecoration(list.getContext(), DividerItemDecoration.VERTICAL));
    }

    public static String concat(String text, String suffix) {
        return text + suffix;
    }

    // The prefix followed by the number, e.g. the made-up code "TITLE3" of a heading line.
    public static String concatInt(int number, String prefix) {
        return prefix + number;
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    /** A copy of the text (Strings do not change, so the same value serves), as CallbackDispatcher4 keeps a filter before it is replaced. */
    public static String copy(String text) {
        return text;
    }
}
