/*
 * Stream entry that chooses at construction between bounds taken from segmentbase and a fallback
 * ConfigKey source; getBounds and getSource return them, and getLabel always returns null.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;

public final class bt4 extends StreamKeyEntry {

    public final ConfigKey source;
    public final jk4 bounds;

    public bt4(
            ix1 format,
            ImmutableList2 periodStart,
            e95 segmentbase,
            ArrayList periodended,
            ArrayList repchangebase,
            ArrayList periodstring) {
        super(format, periodStart, segmentbase, periodended, repchangebase, periodstring);
        kv urimap = (kv) periodStart.get(0);
        Uri.parse(urimap.a);
        long length = segmentbase.e;
        // A positive segmentbase.e gives bounds starting at segmentbase.d, e.g. d 200 and e 50
        // give jk4(200, 50); zero or a negative value leaves bounds null and builds the fallback,
        // so exactly one of the two fields is non-null.
        jk4 initialization =
                length <= 0 ? null : new jk4(segmentbase.d, length, null);

        // Only built when there is no explicit range.
        source = initialization == null ? new ConfigKey(new jk4(0, -1, null), (byte) 0) : null;
        bounds = initialization;
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public NumericOps getSource() {
        return source;
    }

    @Override
    public jk4 getBounds() {
        return bounds;
    }
}
