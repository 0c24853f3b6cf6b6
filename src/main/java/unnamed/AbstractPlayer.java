/*
 * Abstract base combining Source and Closeable2, declaring no members.
 */
package unnamed;

public abstract class AbstractPlayer implements Source, Closeable2 {
}
