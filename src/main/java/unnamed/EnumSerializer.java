/*
 * Serializes map keys in one of two modes fixed by the constructor used. For kind 0, each call
 * re-reads the provider's config. The toString text wins first, then the ordinal index, and
 * otherwise the prepared name from the table. Kind 1 ignores the value and hands its stored
 * message to the provider's problem report.
 */
package unnamed;

import java.io.Serializable;

/**
 * Writes map keys: kind 0 writes enum keys by text or index, kind 1 reports its stored message as a problem.
 */
public final class EnumSerializer extends KeySerializerBase {
    public final byte kind;
    /**
     * Holds the EnumNameTable for kind 0 or the message String for kind 1; serialize casts it
     * according to kind.
     */
    public final Serializable data;

    public EnumSerializer(final Class<?> type, final EnumNameTable names) {
        super(0, type);
        this.kind = 0;
        this.data = names;
    }

    public EnumSerializer(final ItemRequest request, final String message) {
        super(Object.class);
        this.kind = 1;
        this.data = message;
    }

    @Override
    public final void serialize(final Object value, JsonOutput generator, SerializerContext provider) {
        byte kind = this.kind;
        Serializable data = this.data;
        switch (kind) {
            case 0:
                SerializationOption toStringOption = SerializationOption.WRITE_ENUMS_USING_TO_STRING;
                // This option is checked first, so it wins over the index option when both are
                // enabled.
                if (provider.config.isEnabled(toStringOption)) {
                    generator.writeKeyText(value.toString());
                } else {
                    Enum enumValue = (Enum) value;
                    SerializationOption indexOption = SerializationOption.WRITE_ENUM_KEYS_USING_INDEX;
                    if (provider.config.isEnabled(indexOption)) {
                        // E.g. the third constant, ordinal 2, is written as the key "2".
                        generator.writeKeyText(String.valueOf(enumValue.ordinal()));
                    } else {
                        // The names array is indexed by ordinal, so it needs one entry per
                        // constant of the enum type given to the constructor.
                        generator.writeSerializedKey(((PreparedText[]) ((EnumNameTable) data).names)[enumValue.ordinal()]);
                    }
                }
                return;
            default:
                provider.reportProblem((String) data);
                throw null;
        }
    }
}
