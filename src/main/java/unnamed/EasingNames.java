/*
 * Lists four easing names as a public static string array.
 */
package unnamed;

public abstract class EasingNames {
    public static final String[] easingNames = {"standard", "accelerate", "decelerate", "linear"};
}
