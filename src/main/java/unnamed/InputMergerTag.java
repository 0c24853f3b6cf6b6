/*
 * Holds the log tag for input merging, built with the shared prefix helper.
 */
package unnamed;

public abstract class InputMergerTag {

    public static final String TAG = Log2.tagWithPrefix("InputMerger");
}
