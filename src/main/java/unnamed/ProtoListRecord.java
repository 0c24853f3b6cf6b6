/*
 * Defines a message type whose single field holds a list of EntryRecord entries. One shared
 * default instance is registered with BaseProtoMessage when the class loads, and dynamicMethod
 * answers numbered requests for schema data, a new record, a wrapper, the default instance or a
 * parser.
 */
package unnamed;

import java.util.List;

public final class ProtoListRecord extends BaseProtoMessage {
    /**
     * Each new record starts with the shared empty list until entries are filled in.
     */
    private ProtoList entries_ = ArrayProtoList.EMPTY;
    private static final ProtoListRecord DEFAULT_INSTANCE;

    static {
        ProtoListRecord protoListRecord = new ProtoListRecord();
        DEFAULT_INSTANCE = protoListRecord;
        // The field is assigned before registration, so getDefaultInstance returns the very object
        // that was registered.
        BaseProtoMessage.registerDefaultInstance(ProtoListRecord.class, protoListRecord);
    }

    public static ProtoListRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Request numbers 3 to 7 become index 2 to 6: 3 gives schema info, 4 a new record, 5 a
        // wrapper of the default, 6 the default itself, 7 the parser; any other number gives null.
        int index = method - 1;
        if (index != 2) {
            if (index != 3) {
                if (index != 4) {
                    if (index != 5) {
                        if (index != 6) {
                            return null;
                        }
                        return BaseProtoMessage.parserFor(ProtoListRecord.class);
                    }
                    return DEFAULT_INSTANCE;
                }
                return new SimpleWrapper(DEFAULT_INSTANCE);
            }
            return new ProtoListRecord();
        }
        Object[] objArr = {"", EntryRecord.class};
        ProtoListRecord protoListRecord = DEFAULT_INSTANCE;
        return new a97(protoListRecord, "", objArr);
    }

    public final List getEntriesList() {
        // Returns the stored list itself, not a copy.
        return this.entries_;
    }
}
