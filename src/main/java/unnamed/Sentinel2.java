/*
 * Two distinct marker instances, told apart only by reference identity.
 */
package unnamed;

public final class Sentinel2 implements SentinelType {
    public static final Sentinel2 PRIMARY = new Sentinel2();
    public static final Sentinel2 SECONDARY = new Sentinel2();
}
