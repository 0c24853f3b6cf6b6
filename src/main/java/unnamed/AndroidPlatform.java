/*
 * Reports the platform name as the fixed string "android"; the constructor ignores its settings
 * argument.
 */
package unnamed;

public final class AndroidPlatform implements PlatformInfo {
    public final Object lock = new Object();

    public AndroidPlatform(PlatformSettings settings) {
    }

    @Override
    public final String getPlatformName() {
        return "android";
    }
}
