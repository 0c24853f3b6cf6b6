/*
 * Single-method interface whose visit takes another Visitor2.
 */
package unnamed;

public interface Visitor2 {

    void visit(Visitor2 other);
}
