/*
 * Shared encoder that writes two attributes to an output: the record's privacy context and the
 * fixed origin EVENT_OVERRIDE.
 */
package unnamed;

import java.io.IOException;

public final class EventPrivacyEncoder
        implements Acceptor2 {

    public static final EventPrivacyEncoder INSTANCE;
    /**
     * Both keys are built once in the static block, and every encode call reuses them.
     */
    public static final AttributeKey PRIVACY_CONTEXT;
    public static final AttributeKey PRODUCT_ID_ORIGIN;

    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        final PrivacyRecord record = (PrivacyRecord) o;
        final Input output = (Input) o2;
        // The record must be a PrivacyRecordImpl; any other kind fails here before anything is
        // added.
        final PrivacyContext privacyContext = ((PrivacyRecordImpl) record).privacyContext;
        output.add(EventPrivacyEncoder.PRIVACY_CONTEXT, privacyContext);
        output.add(EventPrivacyEncoder.PRODUCT_ID_ORIGIN, ProductIdOrigin.EVENT_OVERRIDE);
    }

    static {
        INSTANCE = new EventPrivacyEncoder();
        PRIVACY_CONTEXT = AttributeKey.of("privacyContext");
        PRODUCT_ID_ORIGIN = AttributeKey.of("productIdOrigin");
    }
}
