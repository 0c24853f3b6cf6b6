/*
 * Two shared HandlerNode constants labelled NULL and UNINITIALIZED, built with the same byte.
 */
package unnamed;

public abstract class ValueMarkers {
   public static final HandlerNode nullMarker = new HandlerNode("NULL", (byte)4);
   public static final HandlerNode uninitializedMarker = new HandlerNode("UNINITIALIZED", (byte)4);
}
