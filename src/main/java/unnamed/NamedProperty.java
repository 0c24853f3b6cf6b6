/*
 * A Property that always reports having a name. getName returns the public, reassignable name
 * field, which can be null.
 */
package unnamed;

import javax.xml.namespace.QName;

public class NamedProperty implements Property {

    public QName name;

    public ProtoSchemaProvider container;

    @Override
    public final boolean hasName() {
        return true;
    }

    @Override
    public final QName getName() {
        return this.name;
    }
}
