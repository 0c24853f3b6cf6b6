/*
 * Provides two shared one-argument functions that differ only by a kind byte. Kind 0 turns a File
 * into a FilePath holding its canonical absolute path. Any other kind renders a map entry as an
 * indented "name = value" line. Any Throwable raised in either branch is passed on unchanged
 * through sneakyThrow, so callers see checked exceptions without a throws clause.
 */
package unnamed;

import java.io.File;
import java.util.Map;

public final class ConversionFunction extends BaseProvider implements CoroutineScope {
    public static final ConversionFunction CANONICAL_PATH_FUNCTION;
    public static final ConversionFunction ENTRY_FORMATTER;
    /**
     * Chooses the branch in invoke: only 0 is special, and every other value, including 1, takes
     * the entry-formatting branch.
     */
    public final byte kind;

    static {
        CANONICAL_PATH_FUNCTION = new ConversionFunction(1, (byte) 0);
        ENTRY_FORMATTER = new ConversionFunction(1, (byte) 1);
    }

    public ConversionFunction(final int arity, final byte kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        try {
            switch (this.kind) {
                case 0: {
                    File file = (File) input;
                    // getCanonicalFile can throw IOException; the surrounding catch rethrows it
                    // as-is.
                    String absolutePath = file.getCanonicalFile().getAbsolutePath();
                    return new FilePath(absolutePath);
                }
                default: {
                    Map.Entry entry = (Map.Entry) input;
                    Object value = entry.getValue();
                    // Byte arrays go through joinBytes with a ", " separator because
                    // String.valueOf on an array would print only its identity, not its contents.
                    String text = value instanceof byte[] ? ArrayFormatting.joinBytes((byte[]) value, ", ", null, 56)
                            : String.valueOf(entry.getValue());
                    // The key must be an EntryKey, or the cast throws; the result is two spaces,
                    // the key name, " = " and the text.
                    return StringBuilding.appendAll(new StringBuilder("  "), ((EntryKey) entry.getKey()).name, " = ", text);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally, and the throw keyword here only satisfies Java's
            // rule that every path must end in a return or a throw.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from getCanonicalFile) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
