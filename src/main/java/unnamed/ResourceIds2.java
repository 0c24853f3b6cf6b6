/*
 * Holds two constant attribute id arrays, a seven-entry parent list and a two-entry child list.
 */
package unnamed;

/**
 * Styleable attribute id arrays.
 */
public abstract class ResourceIds2 {
  public static final int[] PARENT_ATTRS =
    new int[] {
      16842931,
      2130969384,
      2130969385,
      2130969386,
      2130969435,
      2130969448,
      2130969449
    };

  public static final int[] CHILD_ATTRS = new int[] { 2130969367, 2130970094 };
}
