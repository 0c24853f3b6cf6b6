/*
 * Marks a Source2 subtype as a Provider; it adds no members.
 */
package unnamed;

public interface Provider extends Source2 {

}
