/*
 * Holds a media uri, a normalized media id, a subtitle list, an ImmutableList2 of tracks and a
 * position. equals and hashCode compare and hash those same five fields. The constructor runs the
 * id through MimeTypes.normalize and walks the track list.
 */
package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.Objects;

public final class PlaybackItem
{
    public final Uri uri;
    public final String mediaId;
    public final List subtitles;
    public final ImmutableList2 attachments;
    public final long position;

    public PlaybackItem(
            Uri uri0, String mediaId, DrmSettings drmConfiguration, List subtitles, ImmutableList2 adsConfiguration, long time) {
        this.uri = uri0;
        this.mediaId = MimeTypes.normalize(mediaId);
        this.subtitles = subtitles;
        this.attachments = adsConfiguration;
        // Builds a copy of the tracks; the built list is not kept.
        ElementsBuilder builder = ImmutableList2.builder();
        // Each element is cast to MediaItemTrack, so a list holding any other type throws
        // ClassCastException here.
        for (int i3 = 0; adsConfiguration.size() > i3; ++i3) {
            Object object0 = adsConfiguration.get(i3);
            ((MediaItemTrack) object0).getClass();

            builder.add(new MediaItemTrack());
        }
        builder.build();
        this.position = time;
    }

    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if(!(object instanceof PlaybackItem)) {
            return false;
        }
        return this.uri.equals(((PlaybackItem)object).uri) && Objects.equals(this.mediaId, ((PlaybackItem)object).mediaId) && (Objects.equals(null, null)) && this.subtitles.equals(((PlaybackItem)object).subtitles) && this.attachments.equals(((PlaybackItem)object).attachments) && this.position == ((PlaybackItem)object).position;
    }

    @Override
    public int hashCode() {
        int hash = this.uri.hashCode() * 31;

        String mediaId = this.mediaId;

        int mediaIdHashCode = mediaId == null ? 0 : mediaId.hashCode();

        // 29791 is 31 cubed and 961 is 31 squared, so the uri and id terms are pushed past extra
        // positions as if fields hashing to 0 sat between them. For example, uri hash 1 and a null
        // id give (31 + 0) * 29791 = 923521 before the subtitle hash is added.
        int subtitlesHash = (this.subtitles.hashCode() + (hash + mediaIdHashCode) * 29791) * 961;

        // The sum is computed as a long with position added, then truncated to int. Only the low
        // 32 bits of the total survive.
        return (int) ((this.attachments.hashCode() + subtitlesHash) * 31 * 31L + this.position);
    }

    static {
        StringUtils2.intsToStrings(0, 1, 2, 3, 4);
        KeyUtils.toKey(5);
        KeyUtils.toKey(6);
        KeyUtils.toKey(7);
    }
}
