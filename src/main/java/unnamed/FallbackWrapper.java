/*
 * A final, empty subclass of FallbackBase that declares no members.
 */
package unnamed;

public final class FallbackWrapper extends FallbackBase
{
}
