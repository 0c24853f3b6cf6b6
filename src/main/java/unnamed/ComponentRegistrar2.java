/*
 * Marks a Source2 type as a component registrar, adding no members.
 */
package unnamed;

public interface ComponentRegistrar2 extends Source2 {}
