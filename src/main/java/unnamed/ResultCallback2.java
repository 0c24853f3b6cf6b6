/*
 * Single-method callback that receives a ResultValue through onResult.
 */
package unnamed;

public interface ResultCallback2 {

    void onResult(ResultValue result);
}
