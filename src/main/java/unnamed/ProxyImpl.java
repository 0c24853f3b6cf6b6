package unnamed;

public final class ProxyImpl extends ProxyBase {
    /**
     * Adds nothing; the message goes straight to ProxyBase.
     */
    public ProxyImpl(GeneratedMessage3 generatedMessage) {
        super(generatedMessage);
    }
}
