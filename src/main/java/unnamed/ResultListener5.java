/*
 * Callback interface that receives one ResultPayload through onResult.
 */
package unnamed;

public interface ResultListener5 {
    void onResult(ResultPayload result);
}
