/*
 * Plain mutable holder for three strings, each null until set.
 */
package unnamed;

public final class StringTriple {

    public String label;

    public String value;

    public String detail;
}
