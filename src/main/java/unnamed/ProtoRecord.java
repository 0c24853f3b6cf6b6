/*
 * A message type with a single shared default instance, created and registered in a static block.
 * Its generic operations are answered through dispatch by index.
 */
package unnamed;

public final class ProtoRecord extends ProtoMessage implements ProtoMessageOrBuilder {
    private static final ProtoRecord defaultInstance;
    private ProtoDefaultInstance stageInfo;
    private int bitField;
    private RuleSet ruleSet;
    private SlicableList entries = ProtoArrayList.EMPTY;

    static {
        ProtoRecord ruleRecordEntity = new ProtoRecord();
        defaultInstance = ruleRecordEntity;
        ProtoMessage.registerDefaultInstance(ProtoRecord.class, ruleRecordEntity);
    }

    // Answers the generic message operations by their index
    @Override
    public final Object dispatch(int i, ProtoMessage other) {
        // Codes are shifted down by one. Code 1 returns byte 1, code 3 returns schema info that
        // names RecordEntry as an element class, code 4 returns a new instance, code 5 a builder
        // around the default instance, and code 6 the default instance; codes 2 and anything else
        // return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {"", "", RecordEntry.class, "", ""};
                ProtoRecord ruleRecordEntity = defaultInstance;
                return new MessageSchemaInfo(ruleRecordEntity, "", objArr);
            case 3:
                return new ProtoRecord();
            case 4:
                return new ProtoBuilderWrapper(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

}
