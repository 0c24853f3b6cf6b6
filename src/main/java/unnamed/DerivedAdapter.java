/*
 * Subclass of AdapterBase that adds nothing and passes both arguments to the superclass.
 */
package unnamed;

public final class DerivedAdapter extends AdapterBase {

    public DerivedAdapter(AdapterRegistry moshi, Deserializer customDeserializer) {
        super(moshi, customDeserializer);
    }

}
