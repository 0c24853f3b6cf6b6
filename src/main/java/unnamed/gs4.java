/*
 * Single-method interface whose f receives a long timestamp and an m34 argument.
 */
package unnamed;

public interface gs4 {
    void f(long timestamp, m34 buffer);
}
