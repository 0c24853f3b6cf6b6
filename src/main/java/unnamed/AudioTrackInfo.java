/*
 * Scores one audio track against the selection parameters and the device locales, then orders
 * tracks by those scores. The constructor computes every field once from the track's format, the
 * support bitmask and params. compareTrackInfo reads only those stored fields, and isSameFormat
 * decides whether two candidates count as the same format. Language and locale matching each
 * record the position of the first tag that matches and its score, or Integer.MAX_VALUE and 0 when
 * nothing matches. getSelectionLevel returns 0, 1 or 2: 0 when the basic support and limit tests
 * fail, 2 when the stricter checks also pass.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Objects;

public final class AudioTrackInfo extends SelectableTrack implements Comparable {
    public final int sampleRate;
    public final int channelCount;
    public final int bitrate;
    public final SelectionParams params;
    public final boolean formatSupported;
    public final boolean isImmersive;
    public final boolean isWithinLimits;
    public final boolean forceMime;
    public final boolean isDescriptive;
    public final boolean isDefaultTrack;
    public final boolean hasDefaultFlag;
    public final boolean hasDefaultRole;
    public final String language;
    public final int languageIndex;
    public final int languageScore;
    public final int roleFlagScore;
    public final int keywordScore;
    public final int localeIndex;
    public final int localeScore;
    public final int preferredMimeIndex;
    public final int selectionLevel;

    public AudioTrackInfo(int rendererIndex, FormatSpec formatSpec, int trackIndex, SelectionParams params,
                          int support, boolean allowSubsamples, SpatialAudioPredicate spatialPredicate, int unused) {
        super(rendererIndex, formatSpec, trackIndex);
        this.params = params;
        boolean specialRole = params.A;
        ImmutableList2 keywords = params.p;
        ImmutableList2 languages = params.l;

        // Bits of support that must overlap for level 2: 24 when params.A is set, otherwise 16.
        int audioExcludeFlags = specialRole ? 24 : 16;
        this.forceMime = false;

        this.language = TrackSelectionHelper.normalizeLanguageTag(M.d);
        this.formatSupported = SupportFlags.isSupported(support, false);

        // The first preferred language with a positive score wins, so earlier entries take
        // priority. For example, if only the second entry scores above zero, the index is 1.
        // Without any match the index stays Integer.MAX_VALUE and the score stays 0.
        int minLangIndex = Integer.MAX_VALUE;
        int maxLangScore = 0;
        for (int i = 0; i < languages.size(); i++) {
            int score = TrackSelectionHelper.getLanguageMatchScore(M, (String) languages.get(i), false);
            if (score > 0) {
                minLangIndex = i;
                maxLangScore = score;
                break;
            }
        }
        this.languageIndex = minLangIndex;
        this.languageScore = maxLangScore;

        int roleScore;
        int roleFlags = M.f;
        if (roleFlags != 0 && roleFlags == 0) {
            roleScore = Integer.MAX_VALUE;
        } else {
            roleScore = Integer.bitCount(0);
        }
        this.roleFlagScore = roleScore;

        this.keywordScore = TrackSelectionHelper.findPreferredLanguageIndex(M, params.m);
        int internalFlags = M.f;
        // A track with no flags at all also counts as having the default role.
        this.hasDefaultRole = internalFlags == 0 || (internalFlags & 1) != 0;
        this.hasDefaultFlag = (M.e & 1) != 0;

        String mimeType = M.p;
        // Only these three mime types count as immersive, and a null mime type never does.
        this.isImmersive = mimeType != null && (mimeType.equals("audio/eac3-joc") || mimeType.equals("audio/ac4") || mimeType.equals("audio/iamf"));

        this.sampleRate = M.J;
        this.channelCount = M.L;
        this.bitrate = M.k;

        // A value of -1 means unknown and passes the cap. For example, a bitrate of 128000 against
        // params.o of 320000 passes, while 400000 fails. The spatial predicate runs only when both
        // caps pass.
        boolean limitCheck = (bitrate == -1 || bitrate <= params.o)
                && (sampleRate == -1 || sampleRate <= params.n);
        this.isWithinLimits = limitCheck && spatialPredicate.apply(M);

        // Uses the system resources, so matching follows the device's locale list rather than any
        // app override.
        Configuration config = Resources.getSystem().getConfiguration();
        LocaleList localeList = config.getLocales();
        String localeTags = localeList.toLanguageTags();
        // Limit -1 keeps trailing empty entries; for example, "en-US,fr-FR" yields two tags, and
        // each is canonicalized before scoring.
        String[] languageTags = localeTags.split(",", -1);
        for (int i = 0; i < languageTags.length; i++) {
            languageTags[i] = AudioUtils.canonicalize(languageTags[i]);
        }

        // Same first-match rule as the preference loop above, applied to the device locales.
        int minLocaleIndex = Integer.MAX_VALUE;
        int maxLocaleScore = 0;
        for (int i = 0; i < languageTags.length; i++) {
            int score = TrackSelectionHelper.getLanguageMatchScore(M, languageTags[i], false);
            if (score > 0) {
                minLocaleIndex = i;
                maxLocaleScore = score;
                break;
            }
        }
        this.localeIndex = minLocaleIndex;
        this.localeScore = maxLocaleScore;

        // Index of the first params.p entry equal to the mime type; it stays Integer.MAX_VALUE
        // when the mime type is null or not listed.
        int mimeIndex = Integer.MAX_VALUE;
        for (int i = 0; i < keywords.size(); i++) {
            if (M.p != null && M.p.equals(keywords.get(i))) {
                mimeIndex = i;
                break;
            }
        }
        this.preferredMimeIndex = mimeIndex;

        // True only with bit 0x80 set and bit 0x100 clear: 0x80 gives true, 0x180 gives false.
        int supportMask = support & 0x180;
        this.isDescriptive = supportMask == 128;
        // Tests bit 0x40 on its own.
        this.isDefaultTrack = (support & 0x40) == 64;

        // Level 1 needs support under params.C and either isWithinLimits or params.z. Level 2 also
        // needs plain support, being within limits, M.k not -1, params.D or no subsamples, and an
        // overlap with audioExcludeFlags.
        int result = 0;
        if (SupportFlags.isSupported(support, params.C) && (isWithinLimits || params.z)) {
            boolean supported = SupportFlags.isSupported(support, false)
                    && isWithinLimits
                    && M.k != -1
                    && (params.D || !allowSubsamples)
                    && (support & audioExcludeFlags) != 0;
            result = supported ? 2 : 1;
        }
        this.selectionLevel = result;
    }

    @Override
    public int getSelectionLevel() {
        return selectionLevel;
    }

    @Override
    public boolean isSameFormat(SelectableTrack other) {
        AudioTrackInfo audioTrackInfo = (AudioTrackInfo) other;
        TrackFormat otherFormat = audioTrackInfo.M;
        TrackFormat currentFormat = M;

        if (currentFormat.J == -1 || currentFormat.J != otherFormat.J) return false;
        if (!forceMime && (currentFormat.p == null || !TextUtils.equals(currentFormat.p, otherFormat.p))) return false;
        if (currentFormat.L == -1 || currentFormat.L != otherFormat.L) return false;
        return isDescriptive == audioTrackInfo.isDescriptive && isDefaultTrack == audioTrackInfo.isDefaultTrack;
    }

    /**
     * Criteria are chained in priority order, from format support down to bitrate. thisHigher is
     * the plain comparator when this track is both within limits and supported, otherwise its
     * reverse, which flips the preferred direction for sample rate, channel count and bitrate.
     */
    public int compareTrackInfo(AudioTrackInfo other) {
        ValueOrder thisHigher = (isWithinLimits && formatSupported) ? TrackSelectionHelper.DEFAULT_COMPARATOR : TrackSelectionHelper.DEFAULT_COMPARATOR.reverse();

        CompareChain chain = CompareChain.EQUAL.compareBooleans(formatSupported, other.formatSupported);
        chain = chain.compareWith(languageIndex, other.languageIndex, NaturalOrder.INSTANCE);
        chain = chain.compareInts(languageScore, other.languageScore);
        chain = chain.compareInts(roleFlagScore, other.roleFlagScore);
        chain = chain.compareWith(keywordScore, other.keywordScore, NaturalOrder.INSTANCE);
        chain = chain.compareBooleans(hasDefaultFlag, other.hasDefaultFlag);
        chain = chain.compareBooleans(hasDefaultRole, other.hasDefaultRole);
        chain = chain.compareWith(localeIndex, other.localeIndex, NaturalOrder.INSTANCE);
        chain = chain.compareInts(localeScore, other.localeScore);
        chain = chain.compareBooleans(isWithinLimits, other.isWithinLimits);
        chain = chain.compareWith(preferredMimeIndex, other.preferredMimeIndex, NaturalOrder.INSTANCE);
        chain = chain.compareBooleans(isDescriptive, other.isDescriptive);
        chain = chain.compareBooleans(isDefaultTrack, other.isDefaultTrack);
        chain = chain.compareBooleans(isImmersive, other.isImmersive);
        chain = chain.compareWith(sampleRate, other.sampleRate, thisHigher);
        chain = chain.compareWith(channelCount, other.channelCount, thisHigher);

        // Bitrate only breaks ties between tracks of the same normalized language; Objects.equals
        // treats two null languages as equal.
        if (Objects.equals(language, other.language)) {
            chain = chain.compareWith(bitrate, other.bitrate, thisHigher);
        }
        return chain.result();
    }

    @Override
    public int compareTo(Object o) {
        return compareTrackInfo((AudioTrackInfo) o);
    }
}
