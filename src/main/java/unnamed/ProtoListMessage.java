/*
 * A message holding a single list field that starts as the shared empty list. A default instance
 * is built and registered when the class loads, and parseFrom uses it as the prototype for
 * decoding bytes. dynamicMethod answers the base class's numbered requests.
 */
package unnamed;

import java.util.List;

public final class ProtoListMessage extends GeneratedMessage3
{
    private static final ProtoListMessage DEFAULT_INSTANCE;
    /**
     * getItems returns this reference directly, with no copy made here.
     */
    private ProtoList items = ProtoDefaults.EMPTY_LIST;

    static
    {
        ProtoListMessage defaultInstance = new ProtoListMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage3.registerDefaultInstance(ProtoListMessage.class, defaultInstance);
    }

    public static ProtoListMessage parseFrom(byte[] bArr, ExtensionLookup extensions)
            throws InvalidProtoException
    {

        return (ProtoListMessage) GeneratedMessage3.parseFromBytes(DEFAULT_INSTANCE, bArr, extensions);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke)
    {
        // The switch uses methodToInvoke minus one, so 4 maps to case 3 and yields a fresh
        // instance, 6 returns the shared default and 7 returns the parser. Unlisted values return
        // null.
        switch (methodToInvoke - 1)
        {
        case 1:

            return null;

        case 2:
            Object[] objArr = {""};
            return new SchemaInfo(DEFAULT_INSTANCE, "", objArr);

        case 3:
            return new ProtoListMessage();

        case 4:
            return new SimpleWrapper(DEFAULT_INSTANCE);

        case 5:
            return DEFAULT_INSTANCE;

        case 6:
            return GeneratedMessage3.parserFor(ProtoListMessage.class);

        default:
            return null;
        }
        
    }

    public final List getItems()
    {
        return this.items;
    }
}
