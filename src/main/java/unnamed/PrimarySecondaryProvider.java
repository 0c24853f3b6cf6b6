/*
 * Supplies a ProcessorFactory as its primary value and a ProviderRequest as its secondary.
 */
package unnamed;

public interface PrimarySecondaryProvider {
    ProcessorFactory getPrimary();

    ProviderRequest getSecondary();
}
