/*
 * Holds one playback window as public mutable fields: its media item, content, timing values,
 * flags and two indices. set overwrites every field in one call, resetting id to DEFAULT_ID,
 * firstIndex to 0 and placeholder to false. equals and hashCode both read the same fifteen fields,
 * so two windows set alike compare and hash equally.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class PlaybackWindow {
    /**
     * Shared sentinel id; being a plain new Object, it equals only itself.
     */
    public static final Object DEFAULT_ID = new Object();
    public Object content;
    public sb3 liveSpec;
    public static final wb3 DEFAULT_ITEM;
    /**
     * hashCode calls id.hashCode and item.hashCode without null checks, so both start at defaults
     * and set never leaves item null.
     */
    public Object id = DEFAULT_ID;
    public wb3 item = DEFAULT_ITEM;
    public long presentationStartTime;
    public long windowStartTime;
    public long clockOffset;
    public boolean seekable;
    public boolean dynamic;
    public boolean placeholder;
    public long defaultPosition;
    public long duration;
    public int firstIndex;
    public int lastIndex;
    public long positionOffset;

    static {
        ks1 clippingBuilder = new ks1();
        new r50();
        List list = Collections.EMPTY_LIST;
        ew1 defaults = qf2.H;
        jr4 emptyEntries = jr4.Q;
        rb3 liveBuilder = new rb3();
        ub3 request = ub3.a;
        Uri uri = Uri.EMPTY;
        // Uri.EMPTY is never null, so the local entry is always built, from the empty URI, the
        // empty list and jr4.Q.
        tb3 local = uri != null ? new tb3(uri, null, null, list, emptyEntries, -9223372036854775807L) : null;
        DEFAULT_ITEM = new wb3("androidx.media3.common.Timeline", new qb3(clippingBuilder), local, new sb3(liveBuilder), ac3.C, request);
        ol1.v(1, 2, 3, 4, 5);
        ol1.v(6, 7, 8, 9, 10);
        tg6.K(11);
        tg6.K(12);
        tg6.K(13);
        tg6.K(14);
    }

    public final boolean hasLiveSpec() {
        return this.liveSpec != null;
    }

    public final void set(wb3 item, Object object, long l, long l2, long l3, boolean bl, boolean bl2, sb3 spec, long l4, long l5, int n, long l6) {
        this.id = DEFAULT_ID;
        // A null item falls back to DEFAULT_ITEM, keeping the non-null rule that hashCode relies
        // on.
        this.item = item != null ? item : DEFAULT_ITEM;
        if (item != null) {
            tb3 local = item.b;
        }
        this.content = object;
        this.presentationStartTime = l;
        this.windowStartTime = l2;
        this.clockOffset = l3;
        this.seekable = bl;
        this.dynamic = bl2;
        this.liveSpec = spec;
        this.defaultPosition = l4;
        this.duration = l5;
        // firstIndex is reset to 0 on every call, so only lastIndex comes from the caller.
        this.firstIndex = 0;
        this.lastIndex = n;
        this.positionOffset = l6;
        // placeholder is cleared on every set; no parameter can turn it on.
        this.placeholder = false;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Requires the exact same runtime class rather than instanceof; id, item, content and
        // liveSpec are compared null-safely, the rest by value.
        if (object != null && PlaybackWindow.class.equals(object.getClass())) {
            object = (PlaybackWindow)object;
            if (Objects.equals(this.id, ((PlaybackWindow)object).id) && Objects.equals(this.item, ((PlaybackWindow)object).item) && Objects.equals(this.content, ((PlaybackWindow)object).content) && Objects.equals(this.liveSpec, ((PlaybackWindow)object).liveSpec) && this.presentationStartTime == ((PlaybackWindow)object).presentationStartTime && this.windowStartTime == ((PlaybackWindow)object).windowStartTime && this.clockOffset == ((PlaybackWindow)object).clockOffset && this.seekable == ((PlaybackWindow)object).seekable && this.dynamic == ((PlaybackWindow)object).dynamic && this.placeholder == ((PlaybackWindow)object).placeholder && this.defaultPosition == ((PlaybackWindow)object).defaultPosition && this.duration == ((PlaybackWindow)object).duration && this.firstIndex == ((PlaybackWindow)object).firstIndex && this.lastIndex == ((PlaybackWindow)object).lastIndex && this.positionOffset == ((PlaybackWindow)object).positionOffset) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Seeds with 217 (7 × 31) and folds in each field in the order equals checks them,
        // multiplying by 31 between steps; null content or liveSpec adds 0.
        int n = (this.id.hashCode() + 217) * 31;
        int n2 = (this.item.hashCode() + n) * 31;
        Object content = this.content;
        int n3 = (n2 + (content == null ? 0 : content.hashCode())) * 31;
        sb3 spec = this.liveSpec;
        int n4 = (n3 + (spec != null ? spec.hashCode() : 0)) * 31;
        long l = this.presentationStartTime;
        long l2 = this.windowStartTime;
        long l3 = this.clockOffset;
        // Longs fold as (int)(l ^ l >>> 32): for l = 1L << 32 that is (1L << 32) + 1, which casts
        // to 1; booleans add 1 or 0.
        int n5 = ((((((n4 + (int)(l ^ l >>> 32)) * 31 + (int)(l2 ^ l2 >>> 32)) * 31 + (int)(l3 ^ l3 >>> 32)) * 31 + (this.seekable ? 1 : 0)) * 31 + (this.dynamic ? 1 : 0)) * 31 + (this.placeholder ? 1 : 0)) * 31;
        long l4 = this.defaultPosition;
        long l5 = this.duration;
        int n6 = ((((n5 + (int)(l4 ^ l4 >>> 32)) * 31 + (int)(l5 ^ l5 >>> 32)) * 31 + this.firstIndex) * 31 + this.lastIndex) * 31;
        long l6 = this.positionOffset;
        return n6 + (int)(l6 ^ l6 >>> 32);
    }
}
