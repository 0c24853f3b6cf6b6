/*
 * Holds track-selection parameters and offers static helpers that pick, override and clear tracks
 * per renderer. The constructor starts both the current and the pending parameters from
 * TrackSelection.DEFAULT. setParameters changes only the pending copy. updateParameters and
 * applyParameters replace the current copy and, when its value changed, post message 10 carrying
 * the new parameters to the player's handler. The static passes fill or null out entries of a
 * per-renderer SelectionOverride array, while the pickers return an override for one group or for
 * the best set of compatible tracks.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TrackSelectionHelper {
    public final Context context;
    public final ScalarKind parameters;
    /**
     * Only applyParameters replaces this after construction, and the player is notified only when
     * the new value differs by equals.
     */
    public TrackSelection currentParameters;
    /**
     * After construction, setParameters is the only method that writes this.
     */
    public TrackSelection pendingParameters;
    public ConfigSource player;
    public TimeoutPolicyHolder listener;
    public ResourceHolder selectionCallback;
    /**
     * volatile, so a reference written on one thread is visible to other threads without locking.
     */
    public volatile Thread playbackThread;
    public AudioAttributesHolder audioCapabilities;
    public Boolean isTunneling;

    public TrackSelectionHelper(Context context) {
        ScalarKind parameters = new ScalarKind((byte) 6);
        TrackSelection trackSelection = TrackSelection.DEFAULT;
        // Only the application context is kept, so a passed Activity is not held. A null context
        // stays null, and it is the null argument that triggers the warning below.
        this.context = context != null ? context.getApplicationContext() : null;
        this.parameters = parameters;
        if (trackSelection == null) {
            trackSelection.getClass();
            TrackSelectionParametersBuilder builder = new TrackSelectionParametersBuilder(trackSelection);
            builder.copyFrom(trackSelection);
            trackSelection = new TrackSelection(builder);
        }
        this.currentParameters = trackSelection;
        this.pendingParameters = trackSelection;
        this.audioCapabilities = AudioAttributesHolder.DEFAULT;
        // The warning is logged, not thrown, so construction still succeeds without a context.
        if (trackSelection.allowAudioNonSeamlessAdaptiveness && context == null) {
            android.util.Log.w("DefaultTrackSelector", "Audio channel count constraints cannot be applied without reference to Context. Build the track selector instance with one of the non-deprecated constructors that take a Context argument.");
        }
    }

    /**
     * Clears a renderer's slot when that renderer's selectionOverrides map has its group as a key
     * mapped to null. Renderers with no map, or with no key for their group, keep their slot.
     */
    public static void clearOverriddenTracks(TrackGroupArray groups, TrackSelection parameters, SelectionOverride[] overrides) {
        int rendererIndex = 0;
        for (int length = groups.length; rendererIndex < length; length = length) {
            TrackGroup group = groups.groups[rendererIndex];
            Map override = (Map) parameters.selectionOverrides.get(rendererIndex);
            if (override != null && override.containsKey(group)) {
                Object obj = ((Map) parameters.selectionOverrides.get(rendererIndex)) != null ? ((Map) parameters.selectionOverrides.get(rendererIndex)).get(group) : null;
                if (obj != null) {
                    ThrowHelper.throwClassCast();
                    return;
                }
                overrides[rendererIndex] = null;
            }
            rendererIndex++;
        }
    }
    /**
     * Nulls the slot of each renderer that is disabled by index or whose track type is in
     * disabledTrackTypes. For example, if type t is disabled, every renderer of type t loses its
     * override, whatever set it.
     */
    public static void clearDisabledRenderers(TrackGroupArray groups, TrackSelection parameters, SelectionOverride[] overrides) {
        for (int i = 0; i < groups.length; i++) {
            int type = groups.types[i];
            if (parameters.rendererDisabled.get(i) || parameters.disabledTrackTypes.contains(type)) {
                overrides[i] = null;
            }
        }
    }

    /**
     * Gathers trackOverrides from each renderer's group, then from the adaptive group, and gives
     * each renderer the entry stored under its type. The slot becomes null when that entry lists
     * no tracks or its format is absent from the renderer's group. The slot is left unchanged when
     * there is no entry for that type.
     */
    public static void selectOverrideTracks(TrackGroupArray groups, TrackSelection parameters, SelectionOverride[] overrides) {
        int length = groups.length;
        TrackGroup[] trackGroups = groups.groups;
        HashMap<Integer, HeaderEntry> primaryTracks = new HashMap<>();
        for (int i = 0; i < length; i++) {
            addOverrideCandidates(trackGroups[i], parameters, primaryTracks);
        }
        // The adaptive group is scanned last, so it can only replace an entry whose track list is
        // empty.
        addOverrideCandidates(groups.adaptiveGroup, parameters, primaryTracks);
        for (int i = 0; i < length; i++) {
            int trackType = groups.types[i];
            HeaderEntry override = primaryTracks.get(trackType);
            if (override != null) {
                FormatSpec formatSpec = override.formatSpec;
                AbstractCollection tracks = override.tracks;
                overrides[i] = (tracks.isEmpty() || trackGroups[i].indexOf(formatSpec) == -1) ? null : new SelectionOverride(formatSpec, ImmutableLists.copyOf(tracks));
            }
        }
    }

    /**
     * Entries are keyed by the override's formatSpec.id. The first override found for a key is
     * kept unless it has no tracks and a later one does. For example, an empty override followed
     * by a two-track one leaves the two-track one, but two non-empty overrides keep the first.
     */
    public static void addOverrideCandidates(TrackGroup group, TrackParameters parameters, HashMap<Integer, HeaderEntry> primaryTracks) {
        for (int i = 0; i < group.length; i++) {
            FormatSpec formatSpec = group.getFormat(i);
            HeaderEntry override = (HeaderEntry) parameters.trackOverrides.get(formatSpec);
            if (override != null) {
                int trackType = override.formatSpec.id;
                HeaderEntry current = primaryTracks.get(trackType);
                if (current == null || (current.tracks.isEmpty() && !override.tracks.isEmpty())) {
                    primaryTracks.put(trackType, override);
                }
            }
        }
    }

    /**
     * Returns the first non-null override whose formatSpec.id equals group, paired with its array
     * index, or null when none matches.
     */
    public static Pair findSelectionForGroup(SelectionOverride[] overrides, int group) {
        for (int i = 0; i < overrides.length; i++) {
            SelectionOverride override = overrides[i];
            if (override != null && override.formatSpec.id == group) {
                return Pair.create(override, i);
            }
        }
        return null;
    }

    /**
     * Returns the index of the earliest preference that any label of the format carries, so a
     * lower value means more preferred; Integer.MAX_VALUE means no match and sorts last. For
     * example, preferences [a, b] with labels [b] give 1. Label languages must be non-null,
     * because equals is called on them.
     */
    public static int findPreferredLanguageIndex(Format format, ImmutableList preferredLanguages) {
        for (int i = 0; i < preferredLanguages.size(); i++) {
            for (int j = 0; j < format.labels.size(); j++) {
                String language = ((LanguageEntry) format.labels.get(j)).language;
                if (language.equals(preferredLanguages.get(i))) {
                    return i;
                }
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Scores how well the format's language fits the preference, from 4 for an exact match down to
     * 0 for no relation, so a higher score is a better fit.
     */
    public static int getLanguageMatchScore(Format format, String normalizedLanguagePreference, boolean hasMixedMimeNonSeamlessAdaptiveness) {
        int isWeakMatch = 0;
        // Score 4 needs a non-empty preference equal to the format's language; every other case
        // goes through the normalized comparison.
        if (TextUtils.isEmpty(normalizedLanguagePreference) || !normalizedLanguagePreference.equals(format.language)) {
            String normalizedFormatLanguage = normalizeLanguageTag(normalizedLanguagePreference);
            String normalizedLanguageTag2 = normalizeLanguageTag(format.language);

            // If either side is null or empty, the score is 1 only when the flag is set and the
            // format has no language; otherwise it is 0.
            if (normalizedLanguageTag2 == null || normalizedFormatLanguage == null) {
                if (hasMixedMimeNonSeamlessAdaptiveness && normalizedLanguageTag2 == null) {
                    isWeakMatch = 1;
                } else {
                    isWeakMatch = 0;
                }
            } else if (normalizedLanguageTag2.startsWith(normalizedFormatLanguage) || normalizedFormatLanguage.startsWith(normalizedLanguageTag2)) {
                isWeakMatch = 3;
            } else if (normalizedLanguageTag2.split("-", 2)[0].equals(normalizedFormatLanguage.split("-", 2)[0])) {
                isWeakMatch = 2;
            }
        } else {
            isWeakMatch = 4;
        }
        return isWeakMatch;
    }

    /**
     * Turns null or empty into null so that callers test a single case. Any other string is
     * returned as given, with no change of case or form.
     */
    public static String normalizeLanguageTag(String language) {
        if (!TextUtils.isEmpty(language) && !TextUtils.equals(language, "")) {
            language = language;
        } else {
            language = null;
        }
        return language;
    }

    /**
     * Walks every format of every spec in the group and keeps only the tracks the renderer
     * supports under allowMixedMimeAdaptiveness. It returns the best one as a one-track override.
     * A candidate within capabilities beats one outside them; otherwise the higher score wins.
     * Because only a strictly greater result replaces the current pick, a full tie keeps the
     * earliest track. Each formatSupport row must be at least as long as its spec.
     */
    public static SelectionOverride selectBestTrack(TrackGroup group, int[][] formatSupport, TrackSelection parameters) {
        parameters.preferredAudioLanguages.getClass();
        FormatSpec selectedGroup = null;
        int selectedTrackIndex = 0;
        TrackCandidate selectedCandidate = null;
        for (int groupIndex = 0; groupIndex < group.length; groupIndex++) {
            FormatSpec formatSpec = group.getFormat(groupIndex);
            int[] trackSupport = formatSupport[groupIndex];
            for (int supportLevel = 0; supportLevel < formatSpec.length; supportLevel++) {
                if (Renderer.isSupported(trackSupport[supportLevel], parameters.allowMixedMimeAdaptiveness)) {
                    Format track = formatSpec.formats[supportLevel];
                    TrackCandidate candidate = new TrackCandidate(track, trackSupport[supportLevel]);
                    if (selectedCandidate == null) {
                        selectedGroup = formatSpec;
                        selectedTrackIndex = supportLevel;
                        selectedCandidate = candidate;
                    } else {
                        boolean isWithinConstraints = candidate.withinCapabilities;
                        boolean otherWithinConstraints = selectedCandidate.withinCapabilities;
                        int quality = ComparisonChain.EQUAL.compareBooleans(isWithinConstraints, otherWithinConstraints).compareInts(candidate.score, selectedCandidate.score).result();
                        if (quality > 0) {
                            selectedGroup = formatSpec;
                            selectedTrackIndex = supportLevel;
                            selectedCandidate = candidate;
                        }
                    }
                }
            }
        }
        // Returns null when nothing in the group is supported.
        return selectedGroup != null ? new SelectionOverride(selectedGroup, selectedTrackIndex) : null;
    }

    /**
     * For each renderer of trackType, asks decoderFactory for one candidate per format in each
     * group and turns those candidates into lists. The largest list under comparator wins. It is
     * returned as an override made from the first candidate's formatSpec and the list's track
     * indices, paired with that candidate's groupIndex.
     */
    public static Pair<SelectionOverride, Integer> selectBestAdaptiveTrack(
            int trackType,
            TrackGroupArray mappedTrackInfo,
            int[][][] formatSupport,
            DecoderFactory decoderFactory,
            Comparator comparator
    ) {
        ArrayList<List<AdaptiveCandidate>> candidateLists = new ArrayList<>();
        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.length; rendererIndex++) {
            if (trackType == mappedTrackInfo.types[rendererIndex]) {
                TrackGroup group = mappedTrackInfo.groups[rendererIndex];
                for (int groupIndex = 0; groupIndex < group.length; groupIndex++) {
                    FormatSpec track = group.getFormat(groupIndex);
                    int[] trackSupport = formatSupport[rendererIndex][groupIndex];
                    EmptyListConstant decoders = decoderFactory.createDecoder(rendererIndex, track, trackSupport);
                    int formatCount = track.length;
                    // Reset for each group, so tracks are only absorbed into a list within the
                    // same group.
                    boolean[] isVisited = new boolean[formatCount];
                    for (int formatIndex = 0; formatIndex < formatCount; formatIndex++) {
                        AdaptiveCandidate singleTrack = (AdaptiveCandidate) decoders.get(formatIndex);
                        int supportLevel = singleTrack.getSupportLevel();
                        // Level 0 is skipped, and level 1 forms a one-track list. Any other level
                        // starts a list that absorbs later level-2 candidates compatible with it
                        // and marks them visited, so they start no list of their own. For example,
                        // with A, B and D at level 2 and compatible with A, and C at level 1, the
                        // lists are [A, B, D] and [C].
                        if (!isVisited[formatIndex] && supportLevel != 0) {
                            List<AdaptiveCandidate> tracks;
                            if (supportLevel == 1) {
                                tracks = ImmutableList.of(singleTrack);
                            } else {
                                tracks = new ArrayList<>();
                                tracks.add(singleTrack);

                                for (int otherIndex = formatIndex + 1; otherIndex < formatCount; otherIndex++) {
                                    AdaptiveCandidate other = (AdaptiveCandidate) decoders.get(otherIndex);
                                    if (other.getSupportLevel() == 2 && singleTrack.isCompatibleWith(other)) {
                                        tracks.add(other);
                                        isVisited[otherIndex] = true;
                                    }
                                }
                            }
                            candidateLists.add(tracks);
                        }
                    }
                }
            }
        }
        // Returns null when no renderer of this type has a supported candidate.
        if (candidateLists.isEmpty()) {
            return null;
        }
        List<AdaptiveCandidate> list = (List<AdaptiveCandidate>) Collections.max(candidateLists, comparator);
        int[] trackIndices = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            trackIndices[i] = ((AdaptiveCandidate) list.get(i)).trackIndex;
        }
        AdaptiveCandidate first = (AdaptiveCandidate) list.get(0);
        return Pair.create(new SelectionOverride(first.formatSpec, trackIndices), first.groupIndex);
    }

    /**
     * Stages parameters without notifying the player. A null argument is ignored. A full
     * TrackSelection replaces the pending copy as it is. Any other TrackParameters is merged over
     * the pending values through a builder.
     */
    public final void setParameters(TrackParameters parameters) {
        if (parameters == null) {
            return;
        }
        if (parameters instanceof TrackSelection) {
            this.pendingParameters = (TrackSelection) parameters;
            return;
        }
        TrackSelectionParametersBuilder builder = new TrackSelectionParametersBuilder(this.pendingParameters);
        builder.copyFrom(parameters);
        this.pendingParameters = new TrackSelection(builder);
    }

    public final void updateParameters(TrackParameters parameters) {
        if (parameters instanceof TrackSelection) {
            applyParameters((TrackSelection) parameters);
        }
        // Merges the argument over currentParameters through a builder, and applyParameters
        // decides whether the player hears of it.
        TrackSelectionParametersBuilder builder = new TrackSelectionParametersBuilder(this.currentParameters);
        builder.copyFrom(parameters);
        applyParameters(new TrackSelection(builder));
    }

    public final void applyParameters(TrackSelection parameters) {
        // Compared before the assignment below; if the order were reversed, the test would always
        // find the values equal and never notify.
        boolean equal = this.currentParameters.equals(parameters);
        this.currentParameters = parameters;
        if (equal) {
            return;
        }
        if ((parameters).allowAudioNonSeamlessAdaptiveness && this.context == null) {
            android.util.Log.w("DefaultTrackSelector", "Audio channel count constraints cannot be applied without reference to Context. Build the track selector instance with one of the non-deprecated constructors that take a Context argument.");
        }
        ConfigSource listener = this.player;
        if (listener != null) {
            // Message 10 carries the new parameters to the player's handler; with no player set,
            // only the stored value changes.
            listener.handler.obtainMessage(10, parameters).sendToTarget();
        }
    }

    /**
     * Typed for the lists of AdaptiveCandidate that selectBestAdaptiveTrack ranks, with its rule
     * supplied by GenericComparator built with code 4.
     */
    public static final AbstractOrdering<List<AdaptiveCandidate>> DEFAULT_COMPARATOR = new ComparatorWrapper<>(new GenericComparator((byte) 4));
}
