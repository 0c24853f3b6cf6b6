/*
 * Implementations write their own text into the given StringBuilder instead of returning a string.
 */
package unnamed;

public interface StringAppender {

    void appendTo(StringBuilder sb);

}
