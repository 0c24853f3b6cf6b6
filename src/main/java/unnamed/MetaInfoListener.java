/*
 * Callback that receives a single MetaInfo value.
 */
package unnamed;

public interface MetaInfoListener {
    void onMetaInfo(MetaInfo info);
}
