/*
 * Picks the codec holder for a class from the mode byte: mode 0 resolves one through
 * CodecLookup.forClass, mode 1 builds an OptionHolder with true, and every other value builds a
 * new ObjectBufferHolder.
 */
package unnamed;

public final class CodecFactory implements ProcessorFactory
{
    public static final CodecFactory DEFAULT;
    public final byte mode;
    
    public CodecFactory(final byte mode) {
        this.mode = mode;
    }
    
    @Override
    public final ResourceHolder2 newCodec(final Class clazz) {
        switch (this.mode) {
            default: {
                return new ObjectBufferHolder();
            }
            case 0: {
                return CodecLookup.forClass(clazz);
            }
            case 1: {
                return new OptionHolder(true);
            }
        }
    }
    
    static {
        // DEFAULT uses mode 0, so it always resolves by class.
        DEFAULT = new CodecFactory((byte)0);
    }
}
