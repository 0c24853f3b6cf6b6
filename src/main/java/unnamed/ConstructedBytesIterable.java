/*
 * Lets an ASN.1 value be walked as its child elements: a constructed value is decoded from the
 * held bytes, and any other value iterates over itself alone.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;

public abstract class ConstructedBytesIterable
extends CachedValue
implements Iterable {
    public final byte[] bytes;

    public ConstructedBytesIterable(BaseType baseType, byte[] byArray) {
        super(baseType);
        this.bytes = byArray;
    }

    @Override
    public final Iterator iterator() {
        if (this.key.encoding == AsnEncoding.CONSTRUCTED) {
            AsnTypeInfo typeInfo = BaseType.ELEMENT_TYPE;
            SuccessCallback callback = new SuccessCallback((byte)7);
            // Throws NullPointerException before decoding if ELEMENT_TYPE is null.
            typeInfo.getClass();
            return ((ItemList)new AsnDecoder(callback, (byte)7).decode(typeInfo, this.bytes)).iterator();
        }
        return Collections.singletonList(this).iterator();
    }
}
