/*
 * Bundles several unrelated helpers behind three fields, target, verbose and holder, whose meaning
 * depends on which constructor built the instance. The roles are a java.util.logging wrapper that
 * can also echo to a PrintStream, a message and exception carrier, a case-optionally-insensitive
 * substring search with a skip table, a logging-payload encoder that writes JSON or a binary
 * format, a holder for a ScheduledFuture with a cancel flag, a Glide registry supplier with a
 * re-entrancy guard, and a typeface applier. Each method casts the fields to the types one
 * constructor stored, so calling it on an instance built another way can fail with
 * ClassCastException.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Trace;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DebugLogger implements ErrorHandler2 {
    /**
     * Shared carrier instance with verbose true and a null message and exception.
     */
    public static final DebugLogger EMPTY = new DebugLogger(true, null, null);
    /**
     * Holds a Logger, a char[] pattern, a message String, a BufferRecycler, a lock object or a
     * Glide instance, depending on the constructor.
     */
    public Object target;
    /**
     * Means echo-to-stream, ignore-case, a set flag, a cancelled flag or an in-progress guard,
     * depending on the constructor.
     */
    public boolean verbose;
    /**
     * Holds a PrintStream, the int[] skip table, an Exception, a ShapePathBuilder, a
     * ScheduledFuture or a list, depending on the constructor.
     */
    public Object holder;

    /**
     * Names the logger after the package of inner; for example class a.b.C gives "a.b", and a
     * class name with no dot gives "", which Logger.getLogger maps to the root logger.
     */
    public DebugLogger(Class inner, boolean verbose, PrintStream printTarget) {
        Package pkg = inner.getPackage();
        String loggerName;
        if(pkg != null) {
            loggerName = pkg.getName();
        } else {
            loggerName = inner.getName();
            int pos = loggerName.lastIndexOf('.');
            if (pos > 0)
                loggerName = loggerName.substring(0, pos);
            else
                loggerName = "";
        }
        this.target = Logger.getLogger(loggerName);
        this.verbose = verbose;

        // A null print target falls back to System.out, so printDebug never needs a null check.
        if (printTarget == null) {
            printTarget = System.out;
        }
        this.holder = printTarget;
    }

    public static DebugLogger ofMessage(String msg) {
        return new DebugLogger(false,msg,null);
    }

    public static DebugLogger ofException(Exception e, String msg) {
        return new DebugLogger(false, msg, e);
    }

    /**
     * Builds the search table: every slot starts at the pattern length, the shift used for
     * characters not in the pattern, and each pattern character lowers its slot to its distance
     * from the pattern end. For "abca", 'b' gets 2, 'c' gets 1 and 'a' ends at 0 because the later
     * occurrence wins.
     */
    public DebugLogger(String pat, boolean ignoreCase) {
        char[] characters = pat.toCharArray();
        int[] charPositions = new int[256];
        this.target = characters;
        this.holder = charPositions;
        int len = characters.length;

        for(int j1 = 0; j1 < charPositions.length; ++j1) {
            charPositions[j1] = len;
        }

        this.verbose = ignoreCase;

        // skip table: distance from the last occurrence of each character to the end of the pattern
        for(int k1 = 0; k1 < len; ++k1) {
            char c = characters[k1];
            int j = len - k1 - 1;
            int k;
            // Slots are chosen by c % 256, so characters above 255 share a slot with a lower one;
            // keeping only the smaller distance makes such a collision shift less, never skip a
            // match.
            if (j < charPositions[c % charPositions.length]) {
                k = c % charPositions.length;
                charPositions[k] = j;
            }

            // With ignoreCase, the upper- and lower-case forms also get the distance, so a
            // mismatch on either case shifts the same way.
            if(this.verbose) {
                c = Character.toUpperCase(c);
                if (j < charPositions[c % charPositions.length]) {
                    k = c % charPositions.length;
                    charPositions[k] = j;
                }

                c = Character.toLowerCase(c);
                if (j < charPositions[c % charPositions.length]) {
                    k = c % charPositions.length;
                    charPositions[k] = j;
                }
            }
        }
    }

    /**
     * General constructor; the factories and EMPTY use it to carry a message in target and an
     * optional exception in holder.
     */
    public DebugLogger(boolean emptyDebug, String msg, Exception e) {
        this.verbose = emptyDebug;
        this.target = msg;
        this.holder = e;
    }

    /**
     * Walks the current stack past the first DebugLogger frame and then past any further
     * DebugLogger frames, returning the first outside frame, which is the code that called the
     * logger.
     */
    public static StackTraceElement getCallerElement() {
        StackTraceElement result;
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();

        int i;
        for(i = 0; i < stackTrace.length; i++) {
            String className = stackTrace[i].getClassName();
            if (DebugLogger.class.getName().equals(className)) {
                break;
            }
        }

        for(; i < stackTrace.length; i++) {
            result = stackTrace[i];
            String className = result.getClassName();
            if (!DebugLogger.class.getName().equals(className)) {
                return result;
            }
        }

        // Reached only when no outside frame follows; a synthetic element with line -1 stands in.
        result = new StackTraceElement(DebugLogger.class.getName(), "log", DebugLogger.class.getName(), -1);
        return result;
    }

    public void printDebug(String message) {
        ((PrintStream) holder).println("DEBUG: " + message);
    }

    /**
     * Returns true when verbose even if the logger would reject the level, because verbose output
     * is echoed regardless of level.
     */
    public boolean isLoggable2(Level level) {
        return verbose || ((Logger) target).isLoggable(level);
    }

    /**
     * The stream echo and the Logger record are independent, so a verbose instance with a loggable
     * level produces both.
     */
    public void log(Level level, String message) {
        Logger logger = (Logger) this.target;
        if (verbose) {
            printDebug(message);
        }
        if (logger.isLoggable(level)) {
            StackTraceElement caller = getCallerElement();
            logger.logp(level, caller.getClassName(), caller.getMethodName(), message);
        }
    }

    public void logFormatted(Level level, String message, Serializable payload) {
        String str = message;
        if (verbose) {
            // Formatting happens only for the echo; for example "count {0}" with payload 5 becomes
            // "count 5". Without verbose, the Logger receives the raw pattern with the payload as
            // its parameter.
            str = MessageFormat.format(message, payload);
            printDebug(str);
        }
        if (((Logger) target).isLoggable(level)) {
            StackTraceElement caller = getCallerElement();
            ((Logger) target).logp(level, caller.getClassName(), caller.getMethodName(), str, payload);
        }
    }

    public void logThrown(Level level, String message, Exception throwable) {
        if (verbose) {
            // The echo line ends with ", THROW: " and the stack trace follows on the same stream.
            printDebug(message.concat(", THROW: "));
            throwable.printStackTrace((PrintStream) holder);
        }
        if (((Logger) target).isLoggable(level)) {
            StackTraceElement caller = getCallerElement();
            ((Logger) this.target).logp(level, caller.getClassName(), caller.getMethodName(), message, throwable);
        }
    }

    // Boyer-Moore-Horspool search within the first `index` characters of text:
    // start of the match, -1 if none, 0 for an empty pattern.
    public int lastIndexOf(int index, String text) {
        // Scans windows whose exclusive end pos runs from the pattern length up to index, so a
        // match must end at or before index. index must not exceed text.length(), or charAt
        // throws.
        int[] charPositions = (int[]) holder;
        char[] characters = (char[]) target;
        int len = characters.length;

        if (verbose) {
            if (len == 0) {
                return 0;
            }
            int pos = len;
            while (pos <= index) {
                int minPos = pos + 1;
                int characterIndex = len;
                char ch;
                do {
                    ch = text.charAt(--pos);
                    characterIndex--;
                    char toMatch = characters[characterIndex];
                    if (ch != toMatch) {
                        char upper = Character.toUpperCase(ch);
                        char upperMatch = Character.toUpperCase(toMatch);
                        // Mismatch needs both the upper-case forms and their lower-case forms to
                        // differ, so pairs that match only in one case still compare equal.
                        if (upper != upperMatch && Character.toLowerCase(upper) != Character.toLowerCase(upperMatch)) {
                            break;
                        }
                    }

                    if (characterIndex == 0) {
                        return pos;
                    }

                } while (characterIndex > 0);

                // Moves the window so the last pattern occurrence of the mismatched character
                // lines up with where it sat in the text. For pattern "ab" in "xab" with index 3,
                // the first window compares 'a' at 1 against 'b', and 1 + table['a'] + 1 = 3 gives
                // the next window end, which matches at 1.
                pos = charPositions[ch % charPositions.length] + 1 + pos;
                // Forces progress of at least one position, since the table-based end can fall
                // behind the previous window.
                if (pos < minPos) {
                    pos = minPos;
                }
            }
            return -1;
        } else {
            if (len == 0) {
                return 0;
            }
            int pos = len;
            while (pos <= index) {
                int minPos = pos + 1;
                int characterIndex = len;
                char ch;
                do {
                    ch = text.charAt(--pos);
                    characterIndex--;
                    if (ch != characters[characterIndex]) {
                        break;
                    }

                    if (characterIndex == 0) {
                        return pos;
                    }

                } while (characterIndex > 0);

                pos = charPositions[ch % charPositions.length] + 1 + pos;
                if (pos < minPos) {
                    pos = minPos;
                }
            }
            return -1;
        }
    }

    /**
     * Needs an instance from the BufferRecycler constructor. type 0 gives UTF-8 JSON; any other
     * value gives the registry-driven binary form.
     */
    public byte[] encodeToBytes(int type) {
        HashMap encoderMap;
        HashMap decoderMap;
        ByteArrayOutputStream out;

        MiscHolder syncDapter = MiscHolder.TYPE_6;

        ((ShapePathBuilder) holder).edgeCoords = 1 == (type ^ 1);
        ((ShapePathBuilder) holder).cornerTreatment = Boolean.FALSE;
        ((BufferRecycler) target).settings = new ReportSettings((ShapePathBuilder) holder);

        try {
            TypeTag.ensureInstance();
            if (type == 0) {
                LoggingPayload root = new LoggingPayload((BufferRecycler) target);

                JsonEncoderBuilder gsonBuilder = new JsonEncoderBuilder();
                syncDapter.registerAdapters(gsonBuilder);
                gsonBuilder.ignoreNullValues = true;
                StringWriter s = new StringWriter();
                try {
                    JsonObjectWriter writer = new JsonObjectWriter(s, gsonBuilder.objectEncoders, gsonBuilder.valueEncoders, gsonBuilder.fallbackEncoder, gsonBuilder.ignoreNullValues);
                    writer.write(root);
                    writer.finish();
                    writer.out.flush();
                } catch (IOException ignored) {
                }
                return s.toString().getBytes("utf-8");
            } else {
                LoggingPayload root = new LoggingPayload((BufferRecycler) target);
                EncoderRegistry rawBuilder = new EncoderRegistry((byte) 0);
                syncDapter.registerAdapters(rawBuilder);
                // Copies the registry maps into new HashMaps before handing them to the writer.
                encoderMap = new HashMap(rawBuilder.encoders);
                decoderMap = new HashMap(rawBuilder.decoders);
                out = new ByteArrayOutputStream();

                try {
                    ProtoWriter writer = new ProtoWriter(out, encoderMap, decoderMap);
                    Acceptor adapter = (Acceptor) encoderMap.get(LoggingPayload.class);
                    if (adapter == null) {
                        throw new EncodingException("No encoder for " + LoggingPayload.class);
                    } else {
                        adapter.accept(root, writer);
                    }
                } catch (IOException ignored) {
                }

                return out.toByteArray();
            }

        } catch (UnsupportedEncodingException e) {
            // Reached only if the platform rejects the "utf-8" charset name.
            throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e);
        }
    }

    /**
     * Under the lock in target, verbose acts as an already-cancelled flag: the future is stored if
     * not set, otherwise it is cancelled after the lock is released, without interrupting it.
     * target must be non-null, since synchronizing on null throws.
     */
    public void setFuture(ScheduledFuture fut) {
        boolean cancel;
        synchronized(this.target) {
            cancel = this.verbose;
            if (!cancel) {
                this.holder = fut;
            }
        }

        if (cancel) {
            fut.cancel(false);
        }

    }

    // The flag guards against re-entrant registry creation.
    @Override
    public Object get() {
        // target must be a Glide instance and holder the list passed to the registry factory.
        if(!verbose) {
            Trace.beginSection(TraceSupport.sectionName("Glide registry"));
            this.verbose = true;

            Object object;
            try {
                object = GlideRegistryFactory.createRegistry((com.bumptech.glide.Glide) this.target, (ArrayList) this.holder);
            } finally {
                this.verbose = false;
                Trace.endSection();
            }

            return object;
        } else {
            CommandDispatcher2.failIllegalState("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!");
            // Reached only if the failure call returns instead of throwing.
            return null;
        }
    }

    public void applyTypeface(Typeface tf) {
        // A set flag suppresses the update; holder must be a TypedDelegate2 whose target is the
        // TypefaceTextHelper.
        if (!verbose) {
            TypefaceTextHelper parent = (TypefaceTextHelper) (((TypedDelegate2) holder).target);
            // Recalculation runs only when the helper reports that the typeface was applied.
            if (parent.setTypefaceInternal(tf)) {
                parent.recalculate(false);
            }
        }
    }

    /**
     * Valid for instances built by ofMessage, ofException or the three-argument constructor.
     */
    public String getMessage() {
        return (String) this.target;
    }

    /**
     * Only target is set; verbose stays false and holder null.
     */
    public DebugLogger(Object print) {
        this.target = print;
    }

    public DebugLogger(BufferRecycler recycler, int type) {
        holder = new ShapePathBuilder(0);
        target = recycler;

        TypeTag.ensureInstance();
        // verbose records whether type was nonzero; encodeToBytes takes its own type argument
        // instead.
        verbose=type!=0;
    }

    public DebugLogger() {
        this(false, null, null);
    }
}
