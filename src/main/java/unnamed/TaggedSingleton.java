package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

public final class TaggedSingleton implements ComponentFactory, MessageFactory, DialogCallback, FileAcceptor, QuoteMatcher, ActivityCallback2, Callback3, CloseListener, StringConverter, ValueMatcher, BinaryReader, ListConsumer, Clock, ContextKey, ValueSupplier, FlagSource {
    public static TaggedSingleton instance;
    public static final TaggedSingleton TAG_1 = new TaggedSingleton((byte) 1);
    public static final TaggedSingleton TAG_2 = new TaggedSingleton((byte) 2);
    public static final TaggedSingleton TAG_3 = new TaggedSingleton((byte) 3);
    public static final TaggedSingleton TAG_3_ALT = new TaggedSingleton((byte) 3);
    public static final TaggedSingleton TAG_4 = new TaggedSingleton((byte) 4);
    public static final TaggedSingleton TAG_5 = new TaggedSingleton((byte) 5);
    public static final TaggedSingleton TAG_24 = new TaggedSingleton((byte) 24);
    public static final TaggedSingleton TAG_25 = new TaggedSingleton((byte) 25);
    public static final TaggedSingleton TAG_26 = new TaggedSingleton((byte) 26);
    public static final TaggedSingleton TAG_28 = new TaggedSingleton((byte) 28);
    public static final TaggedSingleton TAG_29 = new TaggedSingleton((byte) 29);
    public final byte tag;

    public TaggedSingleton(byte b) {
        this.tag = b;
    }

    public TaggedSingleton(XmlContext xmlContext) {
        this.tag = (byte) 14;
    }

    public static MessageDispatcher wrapHandler(TaggedHolder2 taggedHolder2, TaskHolderInterface taskHolderInterface) {
        MessageDispatcher dispatcher = new HandlerDispatcher(taggedHolder2, taskHolderInterface);
        ClassMetadata classMetadata = (ClassMetadata) taggedHolder2.holder;
        if (classMetadata.wrapsDispatcher) {
            dispatcher = new WrappedDispatcher(dispatcher);
        }
        String str;
        if (classMetadata.filters.length > 0 || ((str = classMetadata.condition) != null && str.trim().length() > 0)) {
            return new FilteredDispatcher(dispatcher);
        }
        return dispatcher;
    }

    public static TaskHolderInterface createInvocation(TaggedHolder2 taggedHolder2) throws HandlerConfigException {
        ClassMetadata classMetadata = (ClassMetadata) taggedHolder2.holder;
        Class cls = classMetadata.invocationClass;
        if (cls.isMemberClass() && !Modifier.isStatic(cls.getModifiers())) {
            throw new HandlerConfigException("The handler invocation must be top level class or nested STATIC inner class");
        }
        TaskHolderInterface taskHolderInterface;
        try {
            taskHolderInterface = (TaskHolderInterface) cls.getConstructor(TaggedHolder2.class).newInstance(taggedHolder2);
        } catch (NoSuchMethodException e) {
            throw new HandlerConfigException("The provided handler invocation did not specify the necessary constructor " + cls.getSimpleName() + "(SubscriptionContext);", e);
        } catch (Exception e2) {
            throw new HandlerConfigException("Could not instantiate the provided handler invocation ".concat(cls.getSimpleName()), e2);
        }
        if (classMetadata.synchronizedCalls) {
            SynchronizedInvocation synchronizedInvocation = new SynchronizedInvocation((TaggedHolder2) ((InvocationBase) taskHolderInterface).context);
            synchronizedInvocation.delegate = taskHolderInterface;
            taskHolderInterface = synchronizedInvocation;
        }
        if (classMetadata.invocationMode.equals(InvocationMode.Asynchronously)) {
            return new AsyncInvocation(taskHolderInterface);
        }
        return taskHolderInterface;
    }

    public static BackStackEntry createSession(CallbackDispatcher2 callbackDispatcher2, NavDestination navDestination, Bundle bundle, LifecycleState lifecycleState, ResultHandler resultHandler) {
        return new BackStackEntry(callbackDispatcher2, navDestination, bundle, lifecycleState, resultHandler, UUID.randomUUID().toString(), null);
    }

    public static EventHandler2 createSubscriber(DefaultTracker defaultTracker, ClassMetadata classMetadata) {
        EventHandler2 eventHandler2;
        try {
            try {
                TaggedHolder2 taggedHolder2 = new TaggedHolder2(defaultTracker, classMetadata, (Collection) defaultTracker.getProperty("bus.handlers.error"), (byte) 0);
                MessageDispatcher wrapHandler = wrapHandler(taggedHolder2, createInvocation(taggedHolder2));
                ListenerOptions listenerOptions = classMetadata.listenerConfig.options;
                if (listenerOptions != null && listenerOptions.references().equals(ReferenceType.Strong)) {
                    eventHandler2 = new EventHandler2(taggedHolder2, wrapHandler, new ListenerSet());
                } else {
                    eventHandler2 = new EventHandler2(taggedHolder2, wrapHandler, new ListenerSet(new WeakHashMap()));
                }
                return eventHandler2;
            } catch (HandlerConfigException e) {
                throw e;
            } catch (Exception e2) {
                throw new HandlerConfigException(e2);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    private void reset() {
    }

    private void release() {
    }

    private void reportWarning(Throwable th) {
    }

    private void reportFailure(Throwable th) {
    }

    public static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new TaggedSingleton((byte) 0);
        }
    }

    @Override
    public void onActivity(Activity activity) {
    }

    @Override
    public void accept(Object obj) {
    }

    @Override
    public ErrorCallback2 getMessageInfo(Class cls) {
        if (LiteMessage.class.isAssignableFrom(cls)) {
            try {
                return (ErrorCallback2) LiteMessage.getDefaultInstance(cls.asSubclass(LiteMessage.class)).invokeMethod(3, null);
            } catch (Exception e) {
                CommandDispatcher2.failRuntime("Unable to get message info for ".concat(cls.getName()), e);
                return null;
            }
        } else {
            ThrowHelper2.throwIllegalArgument("Unsupported message type: ".concat(cls.getName()));
            return null;
        }
    }

    @Override
    public boolean encode(Object obj, File file, Options options) {
        try {
            FileBuffers.writeBufferToFile((ByteBuffer) obj, file);
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e);
            }
            return false;
        }
    }

    @Override
    public String serialize(Object obj) {
        long max = Math.max(1L, ((Long) obj).longValue());
        if (max < 100000000) {
            return max + "n";
        }
        if (max < 100000000000L) {
            return ErrorLogger.concat(new StringBuilder(), max / 1000, "u");
        }
        if (max < 100000000000000L) {
            return ErrorLogger.concat(new StringBuilder(), max / 1000000, "m");
        }
        if (max < 100000000000000000L) {
            return ErrorLogger.concat(new StringBuilder(), max / 1000000000, "S");
        }
        if (max < 6000000000000000000L) {
            return ErrorLogger.concat(new StringBuilder(), max / 60000000000L, "M");
        }
        return ErrorLogger.concat(new StringBuilder(), max / 3600000000000L, "H");
    }

    @Override
    public boolean matches(Object obj) {
        ((PlatformProvider) obj).getClass();
        return true;
    }

    @Override
    public int score(Object obj) {
        ((DefaultPlatformProvider) ((PlatformProvider) obj)).getClass();
        try {
            Class.forName("android.app.Application", false, DefaultPlatformProvider.class.getClassLoader());
            return 8;
        } catch (Exception unused) {
            return 3;
        }
    }

    @Override
    public Object deserialize(String str) {
        Preconditions3.checkArgument("empty timeout", str.length() > 0);
        Preconditions3.checkArgument("bad timeout format", str.length() <= 9);
        long parseLong = Long.parseLong(str.substring(0, str.length() - 1));
        char charAt = str.charAt(str.length() - 1);
        if (charAt != 'H') {
            if (charAt != 'M') {
                if (charAt != 'S') {
                    if (charAt != 'u') {
                        if (charAt != 'm') {
                            if (charAt != 'n') {
                                throw new IllegalArgumentException("Invalid timeout unit: " + charAt);
                            }
                            return Long.valueOf(parseLong);
                        }
                        return Long.valueOf(TimeUnit.MILLISECONDS.toNanos(parseLong));
                    }
                    return Long.valueOf(TimeUnit.MICROSECONDS.toNanos(parseLong));
                }
                return Long.valueOf(TimeUnit.SECONDS.toNanos(parseLong));
            }
            return Long.valueOf(TimeUnit.MINUTES.toNanos(parseLong));
        }
        return Long.valueOf(TimeUnit.HOURS.toNanos(parseLong));
    }

    @Override
    public boolean isQuoted(byte[] bArr) {
        return bArr[0] == 34 && bArr[bArr.length - 1] == 34;
    }

    @Override
    public long now() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public void clear(Object obj) {
        ((List) obj).clear();
    }

    @Override
    public int write(OutputBuffer outputBuffer, int i, Object obj, int i2) {
        outputBuffer.writeBytes(i2, (byte[]) obj, i);
        return i2 + i;
    }

    @Override
    public boolean isSupported(Class cls) {
        return LiteMessage.class.isAssignableFrom(cls);
    }

    @Override
    public boolean validate(byte[] bArr) {
        return bArr.length >= 4 && bArr[0] == -3 && bArr[1] == 83 && bArr[2] == 77 && bArr[3] == 66;
    }

    @Override
    public void onClose() {
        byte b = this.tag;
    }

    @Override
    public void onError(Throwable th) {
        byte b = this.tag;
    }

    @Override
    public Object create(ServiceHolder serviceHolder) {
        return new ServiceAdapter(serviceHolder.get(LocalService.class));
    }

    @Override
    public BaseConnection read(byte[] bArr) throws PacketReadException {
        return new EncryptedSessionPacket(new Smb2PacketHeader(), bArr);
    }

    public ByteArrayKey toKey(String str, String str2) {
        return ByteStrings.toByteString("\u0000" + str + "\u0000" + str2);
    }

    @Override
    public String toString() {
        switch (this.tag) {
            case 12:
                return "EmptyConsumer";
            default:
                return super.toString();
        }
    }

    @Override
    public Object getFlagValue() {
        switch (this.tag) {
            case 24: {
                SessionFlags.supplier.get();
                boolean booleanValue = (Boolean) SessionFlagFactory.factory.createBoolean("45770616", 9, true).get();
                return new Boolean(booleanValue);
            }
            case 25: {
                SessionFlags.supplier.get();
                boolean booleanValue = (Boolean) SessionFlagFactory.factory.createBoolean("45770416", 19, true).get();
                return new Boolean(booleanValue);
            }
            case 26: {
                List keys = FlagKeys.keys;
                ConfigFlags.supplier.get();
                return (int) ((Long) ConfigFlagFactory.factory.createLong(12, 10L, "45776281").get()).longValue();
            }
            case 28: {
                List keys = FlagKeys.keys;
                ServiceFlagFactory flags = (ServiceFlagFactory) ServiceFlags.supplier.holder.value;
                return (Boolean) ServiceFlagFactory.factory.createBoolean("45849586", 5, true).get();
            }
            default: {
                List keys = FlagKeys.keys;
                ConfigFlags.supplier.get();
                return (String) ConfigFlagFactory.factory.createString(7, "measurement.config.url_authority", "app-measurement.com").get();
            }
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
