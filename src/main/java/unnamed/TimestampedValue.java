/*
 * Subtype of Provider3 that declares no members of its own.
 */
package unnamed;

public interface TimestampedValue extends Provider3 {
}
