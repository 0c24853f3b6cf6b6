/*
 * Deserialization base for a type whose null and absent inputs map to fixed values given at
 * construction, with an index returned by getIndex.
 */
package unnamed;

public abstract class ConstantNullValueProvider extends Codec {
    public final int index;
    public final Object nullValue, absentValue;
    public final boolean primitive;

    public ConstantNullValueProvider(Class cls, int index, Object nullValue, Object absentValue) {
        super(cls);
        this.index = index;
        this.nullValue = nullValue;
        this.absentValue = absentValue;
        primitive = cls.isPrimitive();
    }

    @Override
    public final Object getNullValue(DeserializationContext ctxt) {
        // Only for primitive target types with FAIL_ON_NULL_FOR_PRIMITIVES enabled: the error is
        // reported through ctxt.b0 instead of returning nullValue; absent input never goes through
        // this check.
        if (primitive && ctxt.S(ItemType.FAIL_ON_NULL_FOR_PRIMITIVES)) {
            ctxt.b0(this,
                    "Cannot map `null` into type %s (set DeserializationConfig.DeserializationFeature.FAIL_ON_NULL_FOR_PRIMITIVES to 'false' to allow)",
                    hc0.f(c));
            throw null;
        }
        return nullValue;
    }

    @Override
    public final Object getAbsentValue(DeserializationContext ctxt) {
        return absentValue;
    }

    @Override
    public final int getIndex() {
        return index;
    }

}
