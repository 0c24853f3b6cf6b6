/*
 * A protobuf-style message with a kind value, an active flag, a label and a list of items, plus
 * three presence bits. The static block creates and registers the single default instance before
 * any accessor can return it. newMessage answers the runtime's numbered requests.
 */
package unnamed;

public final class TenderProto extends GeneratedMessage3 {
    private static final TenderProto DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new TenderProto();
        GeneratedMessage3.registerDefault(TenderProto.class, DEFAULT_INSTANCE);
    }

    private int kind;
    public static TenderProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    private boolean active;


    private int bitField;

    public final int getKindValue() {
        // Stored kinds 0 to 6 map to 1 to 7, and any other kind gives 0, which the check below
        // turns into 1. For example, kind 3 returns 4 and kind 9 returns 1.
        int result;
        switch (kind) {
            case 6:
                result = 7;
                break;
            case 5:
                result = 6;
                break;
            case 4:
                result = 5;
                break;
            case 3:
                result = 4;
                break;
            case 2:
                result = 3;
                break;
            case 1:
                result = 2;
                break;
            case 0:
                result = 1;
                break;
            default:
                result = 0;
        }
        if (result == 0) {
            return 1;
        }
        return result;
    }

    public final boolean hasName() {
        // Bits 1, 2 and 4 of bitField back hasName, hasCode and hasDetail.
        return (bitField & 1) != 0;
    }

    private ProtoList items = DefaultProtoList.EMPTY;

    public final boolean hasDetail() {
        return (bitField & 4) != 0;
    }

    public final ProtoList getItemsList() {
        return items;
    }

    public final String getLabel() {
        return label;
    }

    private String label = "";

    public final boolean hasCode() {
        return (bitField & 2) != 0;
    }

    public final boolean isActive() {
        return active;
    }

    @Override
    public final Object newMessage(final int code) {
        // Switches on code minus one: code 6 gives the default instance, 3 the message info, 5 a
        // SimpleWrapper, 4 a new TenderProto and 7 the parser. Any other code gives null.
        switch (code - 1) {
            default:
                return null;
            case 5:
                return DEFAULT_INSTANCE;
            case 2:
                Object objects[] = {
                        "",
                        "",
                        TenderProto_Kind.VERIFIER,
                        "",
                        "",
                        ""
                };
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 4:
                return new SimpleWrapper(DEFAULT_INSTANCE);
            case 3:
                return new TenderProto();
            case 6:
                return createParser(TenderProto.class);
        }
    }

    public final int getItemsCount() {
        return items.size();
    }
}
