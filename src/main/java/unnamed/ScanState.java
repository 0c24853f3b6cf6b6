/*
 * Mutable holder for an owner view holder and four edge coordinates.
 */
package unnamed;

public final class ScanState {
  
  public ViewHolderBase owner;
  public int left;
  public int top;
  public int right;
  public int bottom;
}
