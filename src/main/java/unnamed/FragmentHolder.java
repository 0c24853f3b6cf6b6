/*
 * Wraps a GeneratedMessage3 by handing it to the ProxyBase constructor, adding nothing else.
 */
package unnamed;

public final class FragmentHolder extends ProxyBase {
    public FragmentHolder(GeneratedMessage3 generatedMessage3) {
        super(generatedMessage3);
    }
}
