package unnamed;

public final class SingleTypeAdapterFactory implements AdapterFactory
{
    public final Class rawType;
    public final Class boxedType;
    public final TypeAdapter2 adapter;

    public SingleTypeAdapterFactory(Class rawType, Class boxedType, TypeAdapter2 adapter) {
        this.rawType = rawType;
        this.boxedType = boxedType;
        this.adapter = adapter;
    }

    @Override public TypeAdapter2 create(FactoryContext context, TypeToken2 type) {
        Class requestedType = type.rawType;
        // Matches by Class identity against either of the two classes. Any other raw type gets
        // null.
        return requestedType == rawType || requestedType == boxedType
            ? adapter
            : null;
    }

    @Override public String toString() {
        return "Factory[type=" + boxedType.getName() + "+" + rawType.getName() + ",adapter=" + adapter + "]";
    }
}
