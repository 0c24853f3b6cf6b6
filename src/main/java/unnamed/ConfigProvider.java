/*
 * Bundles many small callback and supplier implementations into one final class whose behaviour
 * depends on a byte kind fixed at construction. Shared instances for kinds 1 to 5 and 24 to 29 are
 * built once in the static initializer. get() switches on kind to read one configuration flag,
 * while most callbacks have empty bodies. The static helpers do not use kind: one sizes a buffer
 * pool, and two map strings to TLS version and protocol enums, reporting unknown input through a
 * failure call.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Executor;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import za.co.melsania.genesissystems.views.SettingsActivity;

public final class ConfigProvider implements ActionCallback, EntryLogger, EventLogger, ErrorListener, PdfConstants, DialogCallback, IMqttActionListener, StringResolver, EventHandler, Clock, FlagSupplier, ValueSupplier {
    public static final ConfigProvider KIND_1;
    public static final ConfigProvider KIND_2;
    public static final ConfigProvider KIND_3;
    public static final ConfigProvider KIND_4;
    public static final ConfigProvider KIND_5;
    public static final ConfigProvider KIND_24;
    public static final ConfigProvider KIND_25;
    public static final ConfigProvider KIND_26;
    public static final ConfigProvider KIND_27;
    public static final ConfigProvider KIND_28;
    public static final ConfigProvider KIND_29;
    /**
     * Decides which branch get() takes. onClose and onError also switch on it but have no cases,
     * so every kind behaves the same there.
     */
    public final byte kind;

    /**
     * The activity is not stored. Instances made this way get kind 7, which get() has no case for,
     * so they fall to its default branch.
     */
    public ConfigProvider(SettingsActivity settingsActivity) {
        this.kind = (byte) 7;
    }

    @Override
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Rounds i up to a multiple of 8192 and caps the result at 1048576. For example, 10000 gives
     * (18191 / 8192) * 8192 = 16384, 0 gives 0, and 2000000 rounds to 2007040 and is capped to
     * 1048576. The sum is int arithmetic, so an i within 8191 of Integer.MAX_VALUE wraps to a
     * negative size.
     */
    public static BufferPool createBufferPool(int i) {
        return new BufferPool(new Buffer2(), Math.min(1048576, ((i + 8191) / 8192) * 8192));
    }

    public static TlsVersion parseTlsVersion(String str) {
        // Dereferencing str makes a null argument fail with NullPointerException before hashCode
        // is called.
        str.getClass();
        char c = 65535;
        // Uses a two-stage lookup: the hash code picks a candidate, equals confirms it and sets c,
        // and the second switch maps c to the enum. A string whose hash matches but whose equals
        // check fails keeps c at 65535 and lands in default.
        switch (str.hashCode()) {
            case -503070503:
                if (str.equals("")) {
                    c = 0;
                    break;
                }
                break;
            case -503070502:
                if (str.equals("")) {
                    c = 1;
                    break;
                }
                break;
            case -503070501:
                if (str.equals("")) {
                    c = 2;
                    break;
                }
                break;
            case 79201641:
                if (str.equals("")) {
                    c = 3;
                    break;
                }
                break;
            case 79923350:
                if (str.equals("")) {
                    c = 4;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                return TlsVersion.TLS_1_1;
            case 1:
                return TlsVersion.TLS_1_2;
            case 2:
                return TlsVersion.TLS_1_3;
            case 3:
                return TlsVersion.SSL_3_0;
            case 4:
                return TlsVersion.TLS_1_0;
            default:
                // Unmatched input is reported with the string in the message, and null is returned
                // only if that call returns normally.
                UnionMessage.throwIllegalArgument("Unexpected TLS version: ".concat(str));
                return null;
        }
    }

    public static Protocol parseProtocol(String str) {
        // Runs exact, case-sensitive comparisons in order, with the prefix test last, so any exact
        // match wins before it.
        if (str.equals("http/1.0")) {
            return Protocol.HTTP_1_0;
        }
        if (str.equals("http/1.1")) {
            return Protocol.HTTP_1_1;
        }
        if (str.equals("h2_prior_knowledge")) {
            return Protocol.H2_PRIOR_KNOWLEDGE;
        }
        if (str.equals("")) {
            return Protocol.HTTP_2;
        }
        if (str.equals("spdy/3.1")) {
            return Protocol.SPDY_3;
        }
        if (str.equals("quic")) {
            return Protocol.QUIC;
        }
        if (StringUtils.startsWithOptionalCase(str, "", false)) {
            return Protocol.HTTP_3;
        }
        // Follows the same failure pattern as parseTlsVersion: report the input, then return null
        // if the report returns.
        Logger2.fail("Unexpected protocol: ".concat(str));
        return null;
    }

    @Override
    public final void logInfo(String str) {
    }

    @Override
    public final void logDebug(String str, Object obj) {
    }

    @Override
    public final void logWarning(String str, Object obj, Object obj2) {
    }

    @Override
    public final void logError(Exception exc, Object obj, String str) {
    }

    private final void clearState() {
    }

    private final void reportFirstError(Throwable th) {
    }

    private final void resetState() {
    }

    private final void reportSecondError(Throwable th) {
    }

    private final void flushState() {
    }

    private final void reportThirdError(Throwable th) {
    }

    private final void reportFailure(Throwable th) {
    }

    @Override
    public final void accept(Object obj) {
        Integer value = (Integer) obj;
        throw null;
    }

    @Override
    public final void handle(CallbackResult callbackResult) {
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void onClose() {
        switch (this.kind) {
        }
    }

    @Override
    public final void onError(Throwable th) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onScrollLimit(int i, int i2, int i3, boolean z) {
    }

    @Override
    public final void onScrollProgress(int i, int i2, int i3, int i4) {
    }

    @Override
    public final void onSuccess(IMqttToken iMqttToken) {
    }

    @Override
    public final void onEvent(HandlerEvent handlerEvent) {
    }

    @Override
    public final void onFailure(IMqttToken iMqttToken, Throwable th) {
    }

    /**
     * Returns null for every pair of arguments.
     */
    @Override
    public final String resolve(String str, String str2) {
        return null;
    }

    @Override
    public final Object create(ServiceHolder serviceHolder) {
        // Looks up the executor registered under the background-qualifier key. getClass() turns a
        // null entry into a NullPointerException before the value is cast and wrapped.
        Object executor = serviceHolder.get(new Key2(BackgroundQualifier.class, Executor.class));
        executor.getClass();
        return ExecutorWrappers.wrap((Executor) executor);
    }

    @Override
    public final void onAction() {
    }

    @Override
    public final void logEvent(String str, String str2, Object obj, Serializable serializable) {
    }

    @Override
    public final void log(LogEntry... logEntries) {
    }

    /**
     * Each case first calls get() on a supplier instance and discards the result, then reads one
     * flag from a factory with the name and default shown. Kinds 25 and 26 return Boolean
     * (defaults false and true) and 27 returns a String. Kind 28 and every unlisted kind,
     * including 7 and 1 to 5, return a Long defaulting to 1000.
     */
    @Override
    public final Object get() {
        switch (this.kind) {
            case 25:
                ServiceFlagsSupplier.INSTANCE.get();
                return new Boolean(((Boolean) DispatcherHolder.FACTORY.booleanFlag("", 10, false).get()).booleanValue());
            case 26:
                List flagKeys = FlagKeys.ALL;
                SettingsHolder.INSTANCE.get();
                return (Boolean) SettingsData.FACTORY.booleanFlag("measurement.rb.attribution.service", 4, true).get();
            case 27:
                List flagKeys2 = FlagKeys.ALL;
                UploadFlagsSupplier.INSTANCE.get();
                // The default value is a comma-separated list of name:number pairs.
                return (String) UploadFlags.FACTORY.stringFlag(47, "",
                        "com.example.storefront:100,com.example.outlet:100,com.example.banking:100").get();
            case 28:
                List flagKeys3 = FlagKeys.ALL;
                UploadFlagsSupplier.INSTANCE.get();
                return (Long) UploadFlags.FACTORY.longFlag(54, 1000L, "measurement.sgtm.upload.min_delay_after_broadcast").get();
            default:
                List flagKeys4 = FlagKeys.ALL;
                UploadFlagsSupplier.INSTANCE.get();
                return (Long) UploadFlags.FACTORY.longFlag(9, 1000L, "measurement.upload.debug_upload_interval").get();
        }
    }

    static {
        // Every value fits in a byte, so the casts below keep them unchanged.
        final int i = 1;
        final int i2 = 2;
        final int i3 = 3;
        final int i4 = 4;
        final int i5 = 5;
        final int i6 = 24;
        final int i7 = 25;
        final int i8 = 26;
        final int i9 = 27;
        final int i10 = 28;
        final int i11 = 29;
        KIND_1 = new ConfigProvider((byte) i);
        KIND_2 = new ConfigProvider((byte) i2);
        KIND_3 = new ConfigProvider((byte) i3);
        KIND_4 = new ConfigProvider((byte) i4);
        KIND_5 = new ConfigProvider((byte) i5);
        KIND_24 = new ConfigProvider((byte) i6);
        KIND_25 = new ConfigProvider((byte) i7);
        KIND_26 = new ConfigProvider((byte) i8);
        KIND_27 = new ConfigProvider((byte) i9);
        KIND_28 = new ConfigProvider((byte) i10);
        KIND_29 = new ConfigProvider((byte) i11);
    }

    public ConfigProvider(byte kind) {
        this.kind = kind;
    }
}
