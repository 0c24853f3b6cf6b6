/*
 * Declares a final subclass of cr7 that adds no members.
 */
package unnamed;

public final class EmptyRecord2 extends cr7 {}
