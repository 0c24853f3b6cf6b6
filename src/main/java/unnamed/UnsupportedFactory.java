/*
 * A Gson TypeAdapterFactory that can be constructed but never used: create always throws
 * AssertionError.
 */
package unnamed;

public class UnsupportedFactory implements TypeAdapterFactory {
    private UnsupportedFactory() {
    }

    @Override
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        throw new AssertionError("Factory should not be used");
    }

    public UnsupportedFactory(int i) {
        this();
    }
}
