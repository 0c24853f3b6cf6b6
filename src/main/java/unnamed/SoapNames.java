package unnamed;

/**
 * Helper class that caches commonly needed element and attribute names.
 */
public abstract class SoapNames
{
    /**
     * Shared table, filled once when the class loads;
     * {@link #snapshot()} hands out unshared copies of it.
     */
    public static final NameTable NAMES;

    static
    {
        NameTable table = new NameTable();
        table.dirty = true;
        // Smallest power of two, starting at 4, that reaches 128
        int size;
        for (size = 4; size < 128; size += size) {}
        table.symbols = new String[size];
        table.buckets = new _TypedDelegate[size >> 1];
        table.indexMask = size - 1;
        table.count = 0;
        table.sizeThreshold = (int) (size * 0.75F + 0.5);
        NAMES = table;

        NAMES.intern("xml");

        NAMES.intern("");

        NAMES.intern("");

        NAMES.intern("name");

        NAMES.intern("");

        NAMES.intern("");

        NAMES.intern("type");

        NAMES.intern("soap");

        NAMES.intern("");
        NAMES.intern("SOAP-ENV");
        NAMES.intern("Body");
        NAMES.intern("Envelope");

    }

    public static NameTable snapshot() {
        NameTable nt = NAMES;
        String[] namesBuf = null;
        _TypedDelegate[] delegates = null;
        int count = 0;
        int mLongest =0;

        int saveBackMaskOfNames;
        synchronized (nt)
        {
            namesBuf = nt.symbols;
            delegates = nt.buckets;
            count = nt.count;
            mLongest = nt.sizeThreshold;
            saveBackMaskOfNames = nt.indexMask;
        }

        NameTable def = new NameTable();

        def.symbols = namesBuf;
        def.buckets = delegates;
        def.count = count;
        def.sizeThreshold = mLongest;
        def.indexMask = saveBackMaskOfNames;
        def.dirty = false;

        return def;
    }
}
