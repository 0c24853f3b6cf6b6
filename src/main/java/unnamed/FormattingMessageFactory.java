/*
 * Builds log messages in one of two modes picked by the mode byte, with PARAMETERIZED (mode 0) and
 * LAZY (mode 1) as shared instances. In mode 0 every overridden method returns a
 * ParameterizedMessage built from its template and arguments. Any other mode keeps newMessage's
 * own non-parameterized path and hands the remaining methods to the superclass unchanged.
 */
package unnamed;

import java.io.Serializable;

public final class FormattingMessageFactory extends AnnotationIntrospectorBase {

    public static final FormattingMessageFactory PARAMETERIZED = new FormattingMessageFactory((byte) 0);
    public static final FormattingMessageFactory LAZY = new FormattingMessageFactory((byte) 1);
    public final byte mode;

    public FormattingMessageFactory(byte mode) {
        this.mode = mode;
    }

    @Override
    public final FormattedLogRecord newMessage(final String message, final Object... params) {
        return switch (mode) {
            case 0 -> new ParameterizedMessage(message, params);
            // Any mode other than 0 lands here, not just 1: a null params array yields a
            // LazyFormattedString of the raw message, otherwise the message is parameterized first
            // and its j() and L are passed into a FormattedStatusMessage.
            default -> {
                FormattedLogRecord record;
                if (params == null) {
                    record = new LazyFormattedString(message);
                } else {
                    ParameterizedMessage parameterized = new ParameterizedMessage(message, params);
                    record = new FormattedStatusMessage(parameterized.j(), parameterized.L);
                }
                yield record;
            }
        };
    }

    @Override
    public FormattedLogRecord warnIntParseFallback(String key, Integer defaultValue, NumberFormatException e) {
        return switch (mode) {
            // Mode 0 fills a fixed template with the key, the property name
            // log4j.maxReusableMsgSize and the default value, passing the exception as a further
            // argument.
            case 0 ->
                    new ParameterizedMessage(
                            "Unable to read int `{}` from property `{}`. Falling back to the default: `{}`",
                            key, "log4j.maxReusableMsgSize", defaultValue, e);
            default -> super.warnIntParseFallback(key, defaultValue, e);
        };
    }

    @Override
    public FormattedLogRecord logWithArgs(String info, Object complain, Object entry, Serializable context) {
        return switch (mode) {
            case 0 -> new ParameterizedMessage(info, complain, entry, context);
            default -> super.logWithArgs(info, complain, entry, context);
        };
    }

    @Override
    public FormattedLogRecord logSingleArg(String message, Object param) {
        return switch (mode) {
            case 0 -> new ParameterizedMessage(message, param);
            default -> super.logSingleArg(message, param);
        };
    }

    @Override
    public FormattedLogRecord logCaughtException(String method, String operation, String success, String detail, Object complain) {
        return switch (mode) {
            // The template has four placeholders for method, operation, success and detail;
            // complain follows as a fifth argument.
            case 0 ->
                new ParameterizedMessage(
                    "{} caught {} logging {}: {}", method, operation, success, detail, complain
                );
            default -> super.logCaughtException(method, operation, success, detail, complain);
        };
    }

    @Override
    public FormattedLogRecord logTwoArgs(String msg, Object timedOut, Object stopped) {
        return switch (mode) {
            case 0 -> new ParameterizedMessage(msg, timedOut, stopped);
            default -> super.logTwoArgs(msg, timedOut, stopped);
        };
    }
}
