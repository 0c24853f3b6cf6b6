/*
 * Receives an index, a state, and progress for a given index.
 */
package unnamed;

public interface ValueListener {
   void setIndex(int index);

   void setState(int state);

   void setProgress(int index, float progress);
}
