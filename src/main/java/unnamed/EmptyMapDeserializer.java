/*
 * Declares no members of its own; all behaviour comes from BaseDeserializer.
 */
package unnamed;

public final class EmptyMapDeserializer extends BaseDeserializer {
}
