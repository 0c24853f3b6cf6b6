/*
 * Declares four abstract methods and a default c() returning 0.
 */
package unnamed;

public interface i45 {
  boolean b();
  void d();
  int a(TypedWrapper2 formatHolder, yw0 buffer, int readFlags);
  int o(long positionUs);
  default int c() {return 0;}
}
