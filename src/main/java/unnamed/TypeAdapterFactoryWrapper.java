/*
 * Offers one type adapter to a JSON mapper only for matching requests, with the match rule chosen
 * by the kind byte. Kind 0 needs the requested raw class to equal the stored class. Kind 1 accepts
 * the stored class and its subtypes and wraps the adapter for the concrete class. Other kinds need
 * the whole type key to equal the stored key. Requests that do not match get null.
 */
package unnamed;

import org.maplibre.geojson.gson.BoundingBoxTypeAdapter;

public final class TypeAdapterFactoryWrapper implements AdapterFactory {
    public final Object typeOrClass;
    public final TypeAdapter2 adapter;

    /**
     * typeOrClass must be a Class for kinds 0 and 1 and a TypeKey for the others, otherwise the
     * casts in create throw ClassCastException.
     */
    public TypeAdapterFactoryWrapper(Object obj, TypeAdapter2 typeAdapter2, byte kind) {
        this.kind = kind;
        this.typeOrClass = obj;
        this.adapter = typeAdapter2;
    }

    public final byte kind;

    @Override
    public final TypeAdapter2 create(JsonMapper mapper, TypeKey typeKey) {
                TypeKey requested = typeKey;
                switch (this.kind) {
                    case 0:
                        if (requested.rawType == ((Class) typeOrClass)) {
                            return this.adapter;
                        }
                        return null;
                    case 1:

                        Class c = requested.rawType;
                        // isAssignableFrom is true for the stored class itself and for any of its
                        // subtypes.
                        if (((Class) typeOrClass).isAssignableFrom(c)) {
                            return new TypeAdapterWrapper(this, c);
                        }
                        return null;
                    default:

                        if (requested.equals((TypeKey) typeOrClass)) {
                            // This branch casts the adapter to BoundingBoxTypeAdapter, so it needs
                            // an adapter of that type.
                            return (BoundingBoxTypeAdapter) this.adapter;
                        }
                        return null;
                }
            }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return "Factory[type=" + ((Class) typeOrClass).getName() + ",adapter=" + adapter + "]";
            case 1:
                return "Factory[typeHierarchy=" + ((Class) typeOrClass).getName() + ",adapter=" + adapter + "]";
            default:
                return super.toString();
        }
    }
}
