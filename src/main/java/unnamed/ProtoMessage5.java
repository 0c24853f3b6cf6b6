/*
 * A message with name, version, description, an optional config and four list fields, held as a
 * single registered default instance. dynamicMethod answers runtime requests by number: the
 * memoized flag, schema info, new instances, a wrapper, and the default instance.
 */
package unnamed;

public final class ProtoMessage5 extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ProtoMessage5 DEFAULT_INSTANCE;
    private int bitField0;
    private String name = "";
    private String version = "";
    private ProtoList listOne = ProtoLists.EMPTY;
    /**
     * All four lists start as the same ProtoLists.EMPTY object, through chained field
     * initializers.
     */
    private ProtoList listTwo = this.listOne;
    private Config config;
    private ProtoList listThree = this.listTwo;
    private ProtoList listFour = this.listThree;
    private String description = "";
    private byte memoizedIsInitialized = 2;

    public final Config getConfig() {
        final Config config = this.config;
        // An unset config reads as Config's default instance, so this getter does not return null.
        return (config == null) ? Config.getDefaultInstance() : config;
    }

    public final String getName() {
        return this.name;
    }

    public final String getVersion() {
        return this.version;
    }

    public final ProtoList getListFour() {
        return this.listFour;
    }

    public final ProtoList getListTwo() {
        return this.listTwo;
    }

    public final ProtoList getListOne() {
        return this.listOne;
    }

    public final ProtoList getListThree() {
        return this.listThree;
    }

    public static ProtoMessage5 getDefaultInstance() {
        return ProtoMessage5.DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(final int methodToInvoke, final GeneratedMessageLite message) {
        // Requests are numbered from 1, so case k handles methodToInvoke k+1. Any unlisted number
        // stores 0 or 1 into memoizedIsInitialized, depending on whether message is null.
        switch (methodToInvoke - 1) {
            default: {
                this.memoizedIsInitialized = (message == null) ? (byte) 0 : (byte) 1;
                return null;
            }
            case 0: {
                return this.memoizedIsInitialized;
            }
            case 5: {
                return ProtoMessage5.DEFAULT_INSTANCE;
            }
            case 4: {
                return new SimpleWrapper(ProtoMessage5.DEFAULT_INSTANCE);
            }
            case 3: {
                return new ProtoMessage5();
            }
            case 2: {
                // The schema info pairs the default instance with an info string and an object
                // array that includes the ProtoMessage4, ProtoMessage3 and ValueOrderType classes.
                return new RawMessageInfo(ProtoMessage5.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "", ProtoMessage4.class, "", ProtoMessage3.class, "", "", ValueOrderType.class, "" });
            }
        }
    }

    static {
        // The default instance is created and registered when the class loads, so it can be found
        // by class before any getter is called.
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage5.class, DEFAULT_INSTANCE = new ProtoMessage5());
    }
}
