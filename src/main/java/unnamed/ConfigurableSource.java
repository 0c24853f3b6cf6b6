/*
 * Marker subtype of CodeSource that declares no members of its own.
 */
package unnamed;

public interface ConfigurableSource extends CodeSource {
}
