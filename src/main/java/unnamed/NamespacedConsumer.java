package unnamed;

import java.util.function.BiConsumer;

import javax.xml.namespace.QName;

/** A {@link BiConsumer} that resolves the namespace of each {@link QName} key before passing it on with its value. */
public final class NamespacedConsumer implements BiConsumer {

    public final SchemaIndex namespaceResolver;
    public final BiConsumer consumer;

    public NamespacedConsumer(SchemaIndex namespaceResolver, BiConsumer consumer) {
        this.namespaceResolver = namespaceResolver;
        this.consumer = consumer;
    }

    @Override
    public void accept(Object key, Object value) {
        QName qName = (QName) key;
        SchemaEntry schemaEntry = (SchemaEntry) value;
        String namespaceUri = qName.getNamespaceURI();
        ResolvedNamespace component = namespaceResolver.resolve(namespaceUri);
        consumer.accept(component, schemaEntry);
    }
}
