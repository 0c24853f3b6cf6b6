/*
 * Message class in the lite generated-message style: one DEFAULT_INSTANCE is created and
 * registered in the static block, and newInstanceOfType hands the base class what it asks for by
 * number: field info, a new instance, a builder, the default instance, or a lookup result.
 * Repeated fields start as shared empty lists and are copied on the first element write. Singular
 * message fields are read through getters that substitute a default instance, and bits in bitField
 * record which fields are present.
 */
package unnamed;

import java.util.List;

public final class MessageConfig extends GeneratedMessage3
{
    private static final MessageConfig DEFAULT_INSTANCE;
    /**
     * Presence bits; the has-methods test 0x1, 0x2, 0x80 and 0x200, and the matching getters
     * return their value whether or not the bit is set.
     */
    private int bitField;
    private long timestamp;
    private SettingsMessage settings;
    private String name = "";
    /**
     * Each repeated field starts as ProtoDefaults.EMPTY and stays shared until a setter replaces
     * it with a mutable copy.
     */
    private ProtoList entries;
    private int revision;
    private RulesMessage rules;
    private ProtoList items;
    private boolean dirty;
    private ProtoList symbols;
    private String summary;
    private DetailsMessage details;
    private ProtoList categories;
    private PolicyMessage policy;
    private ProtoList attributes;
    private String label;
    private String description;
    private RetrySettingsMessage retrySettings;
    /**
     * Unknown fields start as IntListDefaults.EMPTY.
     */
    private IntList unknownFields;
    
    public MessageConfig() {
        this.entries = ProtoDefaults.EMPTY;
        this.items = ProtoDefaults.EMPTY;
        this.symbols = ProtoDefaults.EMPTY;
        this.summary = "";
        this.categories = ProtoDefaults.EMPTY;
        this.attributes = ProtoDefaults.EMPTY;
        this.label = "";
        this.description = "";
        this.unknownFields = IntListDefaults.EMPTY;
    }
    
    /**
     * The builder comes from the default instance's createBuilder and is cast to CallbackWrapper,
     * so any other builder type would fail here with ClassCastException.
     */
    public static CallbackWrapper newBuilder() {
        return (CallbackWrapper)MessageConfig.DEFAULT_INSTANCE.createBuilder();
    }
    
    public static MessageConfig getDefaultInstance() {
        return MessageConfig.DEFAULT_INSTANCE;
    }
    
    @Override
    public final Object newInstanceOfType(final int n) {
        // The number is shifted down by one: n = 3 returns field info, 4 a new MessageConfig, 5 a
        // CallbackWrapper builder, 6 the default instance and 7 the GeneratedMessage3.forClass
        // result; any other n, such as 1 or 2, returns null.
        switch (n - 1) {
            case 2: {
                // The Class entries give the element types of the repeated message fields;
                // TitledMessage2 and DeviceInfoMessage match the casts in getEntryAt and getItem.
                final Object[] array = new Object[24];
                array[0] = "";
                array[1] = "";
                array[2] = "";
                array[3] = "";
                array[4] = "";
                array[5] = TitledMessage2.class;
                array[6] = "";
                array[7] = DeviceInfoMessage.class;
                array[8] = "";
                array[9] = SymbolMessage.class;
                array[10] = "";
                array[11] = "";
                array[12] = "";
                array[13] = CategoryMessage.class;
                array[14] = "";
                array[15] = AttributeMessage.class;
                array[16] = "";
                array[17] = "";
                array[18] = "";
                array[19] = "";
                array[20] = "";
                array[21] = "";
                array[22] = "";
                array[23] = "";
                return new RawMessageInfo(MessageConfig.DEFAULT_INSTANCE, "", array);
            }
            case 3: {
                return new MessageConfig();
            }
            case 4: {
                return new CallbackWrapper(MessageConfig.DEFAULT_INSTANCE);
            }
            case 5: {
                return MessageConfig.DEFAULT_INSTANCE;
            }
            case 6: {
                return GeneratedMessage3.forClass(MessageConfig.class);
            }
            default: {
                return null;
            }
        }
    }
    
    /**
     * getTimestamp does not check this bit, so an unset timestamp reads as 0.
     */
    public final boolean hasBitOne() {
        return (this.bitField & 0x1) != 0x0;
    }
    
    public final long getTimestamp() {
        return this.timestamp;
    }
    
    public final boolean hasBitTwo() {
        return (this.bitField & 0x2) != 0x0;
    }
    
    /**
     * name starts as an empty string, so a new message returns "" here.
     */
    public final String getName() {
        return this.name;
    }
    
    public final ProtoList getEntryList() {
        return this.entries;
    }
    
    public final int getEntryCount() {
        return this.entries.size();
    }
    
    public final TitledMessage2 getEntryAt(final int n) {
        return (TitledMessage2)this.entries.get(n);
    }
    
    /**
     * Copy-on-write: if the list is not mutable, a mutable copy is made and stored back before the
     * write, so a shared list is never written to. The element at index i is replaced; nothing is
     * appended.
     */
    public final void setEntry(final int i, final TitledMessage2 titledMessage2) {
        ProtoList mutableCopy = this.entries;
        if (!((ProtoListBase)mutableCopy).isMutable) {
            mutableCopy = ClassRegistry2.mutableCopy(mutableCopy);
            this.entries = mutableCopy;
        }
        mutableCopy.set(i, titledMessage2);
    }
    
    public final int getItemCount() {
        return this.items.size();
    }
    
    public final DeviceInfoMessage getItem(final int n) {
        return (DeviceInfoMessage)this.items.get(n);
    }
    
    /**
     * Same copy-on-write steps as setEntry, applied to items.
     */
    public final void setItem(final int i, final DeviceInfoMessage deviceInfoMessage) {
        ProtoList mutableCopy = this.items;
        if (!((ProtoListBase)mutableCopy).isMutable) {
            mutableCopy = ClassRegistry2.mutableCopy(mutableCopy);
            this.items = mutableCopy;
        }
        mutableCopy.set(i, deviceInfoMessage);
    }
    
    public final List getSymbolList() {
        return this.symbols;
    }
    
    /**
     * This clears the field by pointing it back at the shared empty list rather than emptying the
     * current list in place.
     */
    public final void clearSymbols() {
        this.symbols = ProtoDefaults.EMPTY;
    }
    
    public final List getCategoryList() {
        return this.categories;
    }
    
    public final int getCategoryCount() {
        return this.categories.size();
    }
    
    public final void clearCategories() {
        this.categories = ProtoDefaults.EMPTY;
    }
    
    public final ProtoList getAttributeList() {
        return this.attributes;
    }
    
    public final String getLabel() {
        return this.label;
    }
    
    public final boolean hasPolicy() {
        return (this.bitField & 0x80) != 0x0;
    }
    
    /**
     * This never returns null: when no policy is stored, the PolicyMessage default instance is
     * returned. Use hasPolicy (bit 0x80) to tell a real value from the fallback.
     */
    public final PolicyMessage getPolicy() {
        PolicyMessage policy = this.policy;
        if (policy == null) {
            policy = PolicyMessage.getDefaultInstance();
        }
        return policy;
    }
    
    public final boolean hasSettings() {
        return (this.bitField & 0x200) != 0x0;
    }
    
    /**
     * This falls back to SettingsMessage.getDefaultInstance like getPolicy does; hasSettings
     * checks bit 0x200.
     */
    public final SettingsMessage getSettings() {
        SettingsMessage settings = this.settings;
        if (settings == null) {
            settings = SettingsMessage.getDefaultInstance();
        }
        return settings;
    }
    
    public final IntList getUnknownFields() {
        return this.unknownFields;
    }
    
    static {
        // DEFAULT_INSTANCE is assigned inside the call, so it is already set when it is registered
        // and before the static methods can return it.
        GeneratedMessage3.registerDefaultInstance(MessageConfig.class, DEFAULT_INSTANCE = new MessageConfig());
    }
}
