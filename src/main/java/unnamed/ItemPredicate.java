/*
 * A single-method test that takes any object and answers true or false.
 */
package unnamed;

public interface ItemPredicate {
    boolean apply(Object obj);
}
