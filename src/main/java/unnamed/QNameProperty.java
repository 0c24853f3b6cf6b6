package unnamed;

import javax.xml.namespace.QName;

/**
 * Property that represents value of type {@link QName}.
 */
public final class QNameProperty
    extends QNameBase
{
    public QNameProperty(DocumentContext parent, QName value)
    {
        super(parent, value);
    }
}
