/*
 * Builds protocol-style messages by editing a mutable copy of an immutable default instance, then
 * freezing it. The result shares its object with the builder, so ensureMutable copies before
 * further edits.
 */
package unnamed;

public abstract class MessageBuilder implements Cloneable {
    public final ProtoMessage2 defaultInstance;
    public ProtoMessage2 instance;

    public MessageBuilder(ProtoMessage2 defaultInstance) {
        this.defaultInstance = defaultInstance;
        // Rejects a mutable default, because every new working copy is made from it.
        if (defaultInstance.isMutable()) {
            ThrowHelper2.throwIllegalArgument("Default instance must be immutable.");
        }
        this.instance = defaultInstance.newMutableInstance();
    }

    @Override
    public final Object clone() {
        // Uses the builder dynamicMethod(5) returns and hands it this builder's frozen instance.
        MessageBuilder clone = (MessageBuilder) defaultInstance.dynamicMethod(5);
        clone.instance = buildPartial();
        return clone;
    }

    public final ProtoMessage2 build() {
        ProtoMessage2 result = buildPartial();
        // Unlike buildPartial, fails with UninitializedException when the frozen message is not
        // initialized.
        if (!ProtoMessage2.isInitialized(result, true)) {
            throw new UninitializedException();
        }
        return result;
    }

    public final ProtoMessage2 buildPartial() {
        // An already frozen instance is returned as is, so repeated calls give the same object.
        if (!instance.isMutable()) {
            return instance;
        }
        ProtoMessage2 message = instance;
        SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
        message.makeImmutable();
        return instance;
    }

    public final void ensureMutable() {
        // Copies the frozen message into a fresh mutable instance, leaving the returned one
        // unchanged.
        if (!instance.isMutable()) {
            ProtoMessage2 newInstance = defaultInstance.newMutableInstance();
            ProtoMessage2 oldInstance = instance;
            SchemaRegistry.INSTANCE.schemaFor(newInstance.getClass()).mergeFrom(newInstance, oldInstance);
            instance = newInstance;
        }
    }
}
