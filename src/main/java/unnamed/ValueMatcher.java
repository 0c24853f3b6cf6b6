/*
 * Declares a yes-or-no match and an integer score for one object.
 */
package unnamed;

public interface ValueMatcher {
   boolean matches(Object cls);

   int score(Object cls);
}
