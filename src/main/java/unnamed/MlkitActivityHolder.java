/*
 * Wraps one MLKITActivity, fixed at construction, in a final public field.
 */
package unnamed;

import za.co.melsania.genesissystems.views.MLKITActivity;

public final class MlkitActivityHolder {
    public final MLKITActivity activity;

    public MlkitActivityHolder(MLKITActivity mLKITActivity) {
        this.activity = mLKITActivity;
    }
}
