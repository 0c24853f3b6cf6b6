/*
 * Single-method callback that receives a LoadingDialog; it can serve as a lambda target.
 */
package unnamed;

public interface ValueCallback {
    void accept(LoadingDialog loadingDialog);
}
