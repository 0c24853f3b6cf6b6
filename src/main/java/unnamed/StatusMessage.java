/*
 * A message with a label and a timestamp, held as a single registered default instance.
 * dynamicMethod answers numbered runtime requests with schema info, new instances, a wrapper, or
 * default-instance lookups.
 */
package unnamed;

public final class StatusMessage extends GeneratedMessage3
{
    private static final StatusMessage DEFAULT_INSTANCE;
    private int bitField0;
    private String label = "";
    private long timestamp;
    
    public final String getLabel() {
        return this.label;
    }
    
    public final long getTimestamp() {
        return this.timestamp;
    }
    
    public static StatusMessage getDefaultInstance() {
        return StatusMessage.DEFAULT_INSTANCE;
    }
    
    @Override
    public final Object dynamicMethod(final int n) {
        // Requests are numbered from 1, so case k handles n = k+1. Case 6 looks up the default
        // instance through GeneratedMessage3, while case 5 returns the field directly. Unlisted
        // numbers return null.
        switch (n - 1) {
            default:
                return null;
            case 5: {
                return StatusMessage.DEFAULT_INSTANCE;
            }
            case 3: {
                return new StatusMessage();
            }
            case 2: {
                return new RawMessageInfo3(StatusMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", "" });
            }
            case 6: {
                return GeneratedMessage3.getDefaultInstanceFor(StatusMessage.class);
            }
            case 4: {
                return new SimpleWrapper3(StatusMessage.DEFAULT_INSTANCE);
            }
        }
    }
    
    static {
        // The default instance is registered at class load, so the lookup in case 6 can find it.
        GeneratedMessage3.registerDefaultInstance(StatusMessage.class, DEFAULT_INSTANCE = new StatusMessage());
    }
}
