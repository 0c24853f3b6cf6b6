/*
 * Abstract base that joins TaskHolderSupport's behavior to the TaskHolderInterface contract and
 * adds no members.
 */
package unnamed;

public abstract class BaseTaskHolder extends TaskHolderSupport implements TaskHolderInterface {}
