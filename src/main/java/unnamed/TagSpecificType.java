/*
 * Describes an ASN.1 type whose tagNumber byte picks the mode for the decoder and the encoder it
 * creates. Both factory methods use the same mapping, so a given instance always builds a
 * ValueDecoder and an OidEncoder with the same mode. The first constructor stores a caller-given
 * tagNumber, and the other two fix it at 3 or 2.
 */
package unnamed;

import java.util.EnumSet;
import java.util.Set;

public final class TagSpecificType extends BaseType
{
    public final byte tagNumber;
    
    public TagSpecificType(final int n, final AsnEncoding asnEncoding, final byte b) {
        // The type is always in the universal class, and EnumSet.of makes the given encoding the
        // only one in its allowed set.
        super(TagClass.UNIVERSAL, n, asnEncoding, EnumSet.of(asnEncoding));
        this.tagNumber = b;
    }
    
    @Override
    public final AbstractSink createPrimitive(final SuccessCallback successCallback) {
        // Mapping from tagNumber to mode: 0→1, 1→3, 2→0, 3→6, 4→4, 5→5, 6→2, 7→8, and any other
        // value→7. For example, tagNumber 9 gives mode 7.
        switch (this.tagNumber) {
            default: {
                return new ValueDecoder(successCallback, (byte)7);
            }
            case 0: {
                return new ValueDecoder(successCallback, (byte)1);
            }
            case 1: {
                return new ValueDecoder(successCallback, (byte)3);
            }
            case 2: {
                return new ValueDecoder(successCallback, (byte)0);
            }
            case 3: {
                return new ValueDecoder(successCallback, (byte)6);
            }
            case 4: {
                return new ValueDecoder(successCallback, (byte)4);
            }
            case 5: {
                return new ValueDecoder(successCallback, (byte)5);
            }
            case 6: {
                return new ValueDecoder(successCallback, (byte)2);
            }
            case 7: {
                return new ValueDecoder(successCallback, (byte)8);
            }
        }
    }
    
    @Override
    public final AbstractSink createStreaming(final ScalarKind scalarKind) {
        // Same mapping as createPrimitive; if one table changes, the other has to change with it
        // to keep the two in step.
        switch (this.tagNumber) {
            default: {
                return new OidEncoder(scalarKind, (byte)7);
            }
            case 0: {
                return new OidEncoder(scalarKind, (byte)1);
            }
            case 1: {
                return new OidEncoder(scalarKind, (byte)3);
            }
            case 2: {
                return new OidEncoder(scalarKind, (byte)0);
            }
            case 3: {
                return new OidEncoder(scalarKind, (byte)6);
            }
            case 4: {
                return new OidEncoder(scalarKind, (byte)4);
            }
            case 5: {
                return new OidEncoder(scalarKind, (byte)5);
            }
            case 6: {
                return new OidEncoder(scalarKind, (byte)2);
            }
            case 7: {
                return new OidEncoder(scalarKind, (byte)8);
            }
        }
    }
    
    public TagSpecificType(final TagClass tagClass, final int n, final EnumSet set) {
        super(tagClass, n, set);
        // Fixed at 3, so this type's decoder and encoder both use mode 6.
        this.tagNumber = 3;
    }
    
    public TagSpecificType(final TagClass tagClass, final int n, final AsnEncoding asnEncoding, final Set set) {
        super(tagClass, n, asnEncoding, set);
        // Fixed at 2, which maps to mode 0 in both factory methods.
        this.tagNumber = 2;
    }
}
