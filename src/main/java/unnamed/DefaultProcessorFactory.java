/*
 * Creates a fresh OrderedEntryCache per call, ignoring both arguments.
 */
package unnamed;

public final class DefaultProcessorFactory implements ProcessorFactory {

    @Override
    public ResourceHolder2 create(ContextInfo contextInfo, final ProviderRequest request) {
        return new OrderedEntryCache();
    }

}
