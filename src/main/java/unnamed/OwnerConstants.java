/*
 * Shared sentinel HandlerNode labelled NO_OWNER, created once at class load.
 */
package unnamed;

public abstract class OwnerConstants {
  public static final HandlerNode noOwner = new HandlerNode("NO_OWNER", (byte) 4);
}
