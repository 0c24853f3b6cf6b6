/*
 * Maps a String key to Boolean true when the bundle does not contain that key; both kind branches
 * run the same test.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;

public final class MissingKeyPredicate2 implements ValueMapper {
    public final byte kind;
    public final Bundle bundle;

    public MissingKeyPredicate2(Bundle bundle, byte b) {
        this.kind = b;
        this.bundle = bundle;
    }

    @Override
    public final Object apply(Object obj) {
        byte b = this.kind;
        BaseBundle baseBundle = this.bundle;
        switch (b) {
            case 0:
                String str = (String) obj;
                // A null key fails here with NullPointerException, before the bundle is consulted.
                str.getClass();
                return !baseBundle.containsKey(str);
            default:
                String str2 = (String) obj;
                str2.getClass();
                return !baseBundle.containsKey(str2);
        }
    }
}
