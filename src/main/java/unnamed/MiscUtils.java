/*
 * Static helpers for several unrelated jobs: applying a visibility state to a view inside a
 * container, mapping tag values and state numbers to codes or names, reading JSON numbers by a
 * chosen strategy, logging exceptions, and appending quoted text, sizes or dates to a caller's
 * StringBuilder. Most of the append helpers write into the builder they are given and return
 * either nothing or the builder's whole content, so earlier text in the builder is kept. Several
 * short methods only forward to appendEscaped, appendEscapedText, appendArraySize or
 * appendAndDispatch. closeQuietly releases a resource according to its runtime type.
 */
package unnamed;

import android.content.Intent;
import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;


import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class MiscUtils {
    public static final ClassCastException newCastException(int i, ArrayList list) {
        // The getClass call makes a null element fail with NullPointerException and an
        // out-of-range index fail in get; the new exception is returned, not thrown, so the caller
        // must throw it.
        list.get(i).getClass();
        return new ClassCastException();
    }

    public static final void applyVisibilityState(int i, View view, ViewGroup viewGroup) {
        // Calling getClass on both arguments makes a null view or container fail at once, before
        // any logging or changes.
        view.getClass();
        viewGroup.getClass();
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.v("FragmentManager", "SpecialEffectsController: Calling apply state");
        }
        // StringUtils2.toOrdinal turns the state code into 0 to 3; any other result leaves the
        // view unchanged.
        int state = StringUtils2.toOrdinal(i);
        ViewGroup parentGroup = null;
        // State 0 removes the view from its current parent, and only when that parent is a
        // ViewGroup; the container argument is not used here.
        if (state == 0) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                parentGroup = (ViewGroup) parent;
            }
            if (parentGroup != null) {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + parentGroup);
                }
                parentGroup.removeView(view);
            }
        } else if (state == 1) {
            if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
            }
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                parentGroup = (ViewGroup) parent;
            }
            // The view is added to the container only when it has no ViewGroup parent, so a view
            // already attached elsewhere is made visible where it is rather than added twice.
            if (parentGroup == null) {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Adding view " + view + " to Container " + viewGroup);
                }
                viewGroup.addView(view);
            }
            view.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
            }
            view.setVisibility(View.GONE);
        } else if (state == 3) {
            if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
            }
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Codes are Boolean 1, String 2, Long 3 and Double 4; for a null value every instanceof test
     * fails and value.getClass() throws NullPointerException.
     */
    public static final int tagType(Object value) {
        if (value instanceof String) {
            return 2;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Long) {
            return 3;
        }
        if (value instanceof Double) {
            return 4;
        }
        // Any other type goes to CommandDispatcher2.failAssertion, and 0 is returned only if that
        // call returns normally.
        CommandDispatcher2.failAssertion("invalid tag type: ".concat(String.valueOf(value.getClass())));
        return 0;
    }

    // Mode 1: no padding, 2: space before, 3: space after, 4: space on both sides.
    public static final String padChar(char c, int i) {
        // Prefix and suffix are chosen in two separate steps; for example padChar('-', 4) builds "
        // " + '-' + " " = " - ", and padChar('-', 2) gives " -".
        String suffix = " ";
        String prefix;
        if (i == 1) {
            prefix = "";
        } else if (i == 2) {
            prefix = " ";
        } else if (i == 3) {
            prefix = "";
        } else if (i == 4) {
            prefix = " ";
        } else {
            // A mode outside 1 to 4 ends in throw null, which raises NullPointerException.
            throw null;
        }
        StringBuilder builder = new StringBuilder(prefix).append(c);
        if (i == 1 || i == 2) {
            suffix = "";
        } else if (i != 3 && i != 4) {
            throw null;
        }
        return builder.append(suffix).toString();
    }

    public static final Intent buildExtrasIntent(String key1, String value1, String key2, String value2) {
        Intent intent = new Intent();
        // Both extras go into the same extras bundle, so if key1 equals key2 the second value
        // replaces the first.
        intent.putExtra(key1, value1);
        intent.putExtra(key2, value2);
        return intent;
    }

    /**
     * The mode picks the number type: 1 reads a Double with nextDouble, 2 wraps the raw token in a
     * LazilyParsedNumber, 3 reads a Long or Double, and any other mode reads a BigDecimal.
     */
    public static final Number readNumber(int i, JsonReader jsonReader) throws IOException {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    String value = jsonReader.nextString();
                    try {
                        return new BigDecimal(value);
                    } catch (NumberFormatException e) {
                        // A token BigDecimal cannot parse is reported as JsonParseException with
                        // the reader's previous path.
                        throw new JsonParseException(StringUtils2.newBuilder("Cannot parse ", value, "; at path ").append(jsonReader.getPreviousPath()).toString(), e);
                    }
                }
                String value = jsonReader.nextString();
                Number number;
                // A token containing '.' goes straight to Double; otherwise Long is tried first,
                // so "12" gives Long 12, "1.5" gives Double 1.5, and "1e3" or a value too large
                // for long falls back to Double, giving 1000.0 for "1e3".
                if (value.indexOf(46) >= 0) {
                    number = parseDouble(jsonReader, value);
                } else {
                    try {
                        number = Long.parseLong(value);
                    } catch (NumberFormatException e) {
                        number = parseDouble(jsonReader, value);
                    }
                }
                return number;
            } else {
                return new LazilyParsedNumber(jsonReader.nextString());
            }
        } else {
            return Double.valueOf(jsonReader.nextDouble());
        }
    }

    public static final Double parseDouble(JsonReader jsonReader, String str) throws MalformedJsonException {
        try {
            Double value = Double.valueOf(str);
            // NaN and infinities are accepted only when the reader is lenient; for example
            // "Infinity" on a strict reader raises MalformedJsonException.
            if (value.isInfinite() || value.isNaN()) {
                if (!jsonReader.isLenient()) {
                    // This exception is not a NumberFormatException, so the catch below lets it
                    // through unchanged.
                    throw new MalformedJsonException("JSON forbids NaN and infinities: " + value + "; at path "
                            + jsonReader.getPreviousPath());
                }
            }
            return value;
        } catch (NumberFormatException e) {
            throw new JsonParseException(StringUtils2.newBuilder("Cannot parse ", str, "; at path ").append(jsonReader.getPreviousPath()).toString(), e);
        }
    }

    public static final void logErrorMessage(Exception exc, StringBuilder sb, String tag) {
        // The message is appended to the caller's builder, so the builder's existing text becomes
        // the log prefix and the builder stays changed afterwards.
        sb.append(exc.getMessage());
        Log.e(tag, sb.toString());
    }

    public static final void logPrefixedError(String prefix, String tag, Exception exc) {
        // String.valueOf makes a null message log as the text "null".
        String message = String.valueOf(exc.getMessage());
        Objects.requireNonNull(message);
        Log.e(tag, prefix.concat(message));
        // After logging, the exception's stack trace is refilled from this call site, replacing
        // where it was first thrown.
        exc.fillInStackTrace();
    }

    public static final String trimNonNull(String str) {
        // A null argument fails here with NullPointerException before trim is reached.
        Objects.requireNonNull(str);
        String trimmed = str.trim();
        trimmed.getClass();
        return trimmed;
    }

    public static final String appendEscaped(String text, String suffix, StringBuilder sb) {
        // The return value is the builder's full content, not only the quoted text and suffix
        // appended here.
        sb.append(AppUtils.quote(text));
        sb.append(suffix);
        return sb.toString();
    }

    public static final String appendEscapedPair(String first, String separator, String second, String suffix, StringBuilder sb) {
        // Output order is quoted first, separator, quoted second, suffix, all added after whatever
        // the builder already holds.
        sb.append(AppUtils.quote(first));
        sb.append(separator);
        sb.append(AppUtils.quote(second));
        sb.append(suffix);
        return sb.toString();
    }

    public static final void setTextAndSelect(int i, TextInputEditText textInputEditText, ArrayList list) {
        textInputEditText.setText(AppUtils.join(list));
        // The index must lie within the joined text, or setSelection on the edit text throws
        // IndexOutOfBoundsException.
        textInputEditText.setSelection(i);
        textInputEditText.requestFocus();
    }

    public static final void closeQuietly(AutoCloseable autoCloseable) throws Exception {
        if (autoCloseable instanceof AutoCloseable) {
            autoCloseable.close();
        } else if (autoCloseable instanceof ExecutorService) {
            ExecutorService executorService = (ExecutorService) autoCloseable;
            // The shared common pool is never shut down here; other executors are shut down and
            // then awaited.
            if (executorService != ForkJoinPool.commonPool()) {
                boolean isTerminated = executorService.isTerminated();
                if (!isTerminated) {
                    executorService.shutdown();
                    boolean interrupted = false;
                    // Waiting repeats in one-day slices until the executor reports it has
                    // terminated.
                    while (!isTerminated) {
                        try {
                            isTerminated = executorService.awaitTermination(1, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            // On the first interruption shutdownNow is called once to cancel
                            // running tasks, and waiting continues; later interruptions are
                            // absorbed.
                            if (!interrupted) {
                                executorService.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    if (interrupted) {
                        // The thread's interrupt flag is set again so callers can still see the
                        // interruption.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        } else if (autoCloseable instanceof TypedArray) {
            ((TypedArray) autoCloseable).recycle();
        } else if (autoCloseable instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) autoCloseable).release();
        } else if (autoCloseable instanceof MediaDrm) {
            ((MediaDrm) autoCloseable).release();
        } else {
            // Types not matched by any branch are passed to MultiHandler.throwIllegalArgument.
            MultiHandler.throwIllegalArgument();
        }
    }

    public static final String appendFormattedDate(SimpleDateFormat simpleDateFormat, Date date, StringBuilder sb, String suffix) {
        // The date is formatted first, then quoted, then followed by the suffix; the builder's
        // whole content is returned.
        sb.append(AppUtils.quote(simpleDateFormat.format(date)));
        sb.append(suffix);
        return sb.toString();
    }

    public static final void appendJsonField(JsonObject jsonObject, String key, StringBuilder sb, String suffix) {
        // The appended text is whatever JsonRecords.getStringOrEmpty returns for the key.
        sb.append(JsonRecords.getStringOrEmpty(jsonObject, key));
        sb.append(suffix);
    }

    public static final void appendArraySize(JsonArray jsonArray, StringBuilder sb, String suffix) {
        sb.append(jsonArray.size());
        sb.append(suffix);
    }

    public static final void appendSize(JsonArray jsonArray, StringBuilder sb, String suffix) {
        // Same as appendArraySize: the element count, then the suffix.
        appendArraySize(jsonArray, sb, suffix);
    }

    public static final String appendAndGet(String text, String suffix, StringBuilder sb) {
        // Returns the builder's full content after appending the quoted text and suffix.
        return appendEscaped(text, suffix, sb);
    }

    public static final void appendBoth(String text, String suffix, StringBuilder sb) {
        // Appends the quoted text and suffix and returns nothing; appendValue behaves the same
        // way.
        appendEscapedText(text, suffix, sb);
    }

    public static final void appendValue(String text, String suffix, StringBuilder sb) {
        appendEscapedText(text, suffix, sb);
    }

    public static final void showProgress(StringBuilder sb, String text, String suffix, DialogHost dialogUtils) {
        // The text is appended before the suffix, and the builder's whole content is then
        // published through the dialog host.
        appendAndDispatch(sb, text, suffix, dialogUtils);
    }

    public static final void appendAndShow(StringBuilder sb, String text, String suffix, DialogHost dialogUtils) {
        appendAndDispatch(sb, text, suffix, dialogUtils);
    }

    public static final void appendExceptionMessage(StringBuilder sb, String prefix, Exception exc, String suffix) {
        // A null exception message is appended as the text "null" by StringBuilder.
        sb.append(prefix);
        sb.append(exc.getMessage());
        sb.append(suffix);
    }

    public static final void appendAndDispatch(StringBuilder sb, String prefix, String text, DialogHost dialogUtils) {
        sb.append(prefix);
        sb.append(text);
        // The builder's entire content, including any text the caller placed before, is passed to
        // publishStatus.
        dialogUtils.publishStatus(sb.toString());
    }

    /**
     * Codes 1, 2 and 3 map to NONE, ADDING and REMOVING; any other code returns the four-letter
     * string "null", not a null reference.
     */
    public static final String describeOperation(int i) {
        if (i == 1) {
            return "NONE";
        }
        if (i == 2) {
            return "ADDING";
        }
        if (i != 3) {
            return "null";
        }
        return "REMOVING";
    }

    /**
     * Codes 1 to 4 map to REMOVED, VISIBLE, GONE and INVISIBLE; any other code returns the string
     * "null".
     */
    public static final String describeVisibility(int i) {
        if (i == 1) {
            return "REMOVED";
        }
        if (i == 2) {
            return "VISIBLE";
        }
        if (i == 3) {
            return "GONE";
        }
        if (i != 4) {
            return "null";
        }
        return "INVISIBLE";
    }

    public static final void appendEscapedText(String text, String suffix, StringBuilder sb) {
        // Same output as appendEscaped, but returns nothing.
        sb.append(AppUtils.quote(text));
        sb.append(suffix);
    }

    public static final void appendSizeOf(StringBuilder sb, String prefix, JsonArray jsonArray, String suffix) {
        sb.append(prefix);
        // For a three-element array with prefix "n=" and suffix ";", this appends "n=3;".
        sb.append(jsonArray.size());
        sb.append(suffix);
    }

    public static final void addAllFour(HashSet hashSet, String first, String second, String third, String fourth) {
        // Equal strings collapse in the set, so it may grow by fewer than four entries.
        hashSet.add(first);
        hashSet.add(second);
        hashSet.add(third);
        hashSet.add(fourth);
    }

    public static final String concatInt(int i, String prefix) {
        // For example concatInt(5, "x") returns "x5".
        return new StringBuilder(prefix).append(i).toString();
    }
}
