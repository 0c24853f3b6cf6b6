/*
 * Holds a message type with one shared default instance, registered through jn7.h when the class
 * loads; m answers numbered requests with that instance, fresh instances or objects built around
 * it.
 */
package unnamed;

public final class ConfigProto extends jn7 implements dr7
{
    private static final ConfigProto DEFAULT_INSTANCE = new ConfigProto();
    private int bitField0_;
    private boolean enabled_;
    private Config config_;
    
    @Override
    public final Object m(final int n, final jn7 generatedMessageLite) {
        // Request numbers are offset by one: n=1 yields byte 1, n=3 a cs7, n=4 a new instance, n=5
        // a y28, n=6 the default; anything else yields null.
        switch (n - 1) {
            case 0: {
                return Byte.valueOf((byte)1);
            }
            case 2: {
                return new cs7(ConfigProto.DEFAULT_INSTANCE, "", new Object[] { "", "", "" });
            }
            case 3: {
                return new ConfigProto();
            }
            case 4: {
                return new y28(ConfigProto.DEFAULT_INSTANCE);
            }
            case 5: {
                return ConfigProto.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
    
    static {
        jn7.h(ConfigProto.class, DEFAULT_INSTANCE);
    }
}
