/*
 * Decides whether an audio format is acceptable for the current track selection. Formats pass when
 * the selection is disabled, when tunneling is on, or when they have an unknown channel count or
 * at most two channels. Multichannel AC-3, E-AC-3, E-AC-3 JOC and AC-4 pass outright unless, on
 * API 32 and later, the spatializer helper is active. In that case those types, and every other
 * multichannel type, pass only if the platform Spatializer is available, enabled and reports that
 * the format can be spatialized.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.Spatializer;
import android.os.Build;

import java.util.Objects;

public final class SpatialAudioPredicate implements ItemPredicate {

    public final TrackSelectionHelper audioSettings;

    public final TrackSelection selection;

    public SpatialAudioPredicate(TrackSelectionHelper audioSettings, TrackSelection selection) {
        this.audioSettings = audioSettings;
        this.selection = selection;
    }

    @Override
    public final boolean apply(Object obj) {
        Format format = (Format) obj;
        TrackSelectionHelper manager = this.audioSettings;
        // Fails fast with NullPointerException when no helper was supplied.
        manager.getClass();
        if (((TrackSelection) this.selection).enabled) {
            // isTunneling is nullable; only an explicit TRUE accepts immediately.
            Boolean isEnabled = manager.isTunneling;
            if (isEnabled != null && isEnabled.booleanValue()) {
                return true;
            }
            int channelCount = format.channelCount;
            String mimeType = format.mimeType;
            if (channelCount != -1 && channelCount > 2) {
                if (mimeType != null) {
                    switch (mimeType) {
                        case "audio/eac3-joc":
                        case "audio/ac3":
                        case "audio/ac4":
                        case "audio/eac3":
                            // On older API levels or without an active helper these types are
                            // accepted with no spatialization check; with one, the switch breaks
                            // out to that check.
                            if (Build.VERSION.SDK_INT >= 32) {
                                ResourceHolder selectionCallback = (ResourceHolder) manager.selectionCallback;
                                if (selectionCallback != null && selectionCallback.active) {
                                    break;
                                }
                            }
                            return true;
                    }
                }
                // Any condition that fails in this chain ends at return false, rejecting the
                // multichannel format.
                if (Build.VERSION.SDK_INT >= 32) {
                    ResourceHolder selectionCallback = (ResourceHolder) manager.selectionCallback;
                    if (selectionCallback != null && selectionCallback.active) {
                        Spatializer spatializer = (Spatializer) selectionCallback.primary;
                        if (spatializer != null && spatializer.isAvailable()) {
                            Spatializer spatializer2 = (Spatializer) ((ResourceHolder) manager.selectionCallback).primary;
                            if (spatializer2 != null && spatializer2.isEnabled()) {
                                ResourceHolder callback = (ResourceHolder) manager.selectionCallback;
                                AudioAttributesHolder attributesWrapper = (AudioAttributesHolder) manager.audioCapabilities;
                                boolean canSpatialize = false;
                                Spatializer spatializer3 = (Spatializer) callback.primary;
                                if (spatializer3 != null && callback.active && spatializer3.isAvailable()) {
                                    Spatializer spatializer4 = (Spatializer) callback.primary;
                                    if (spatializer4 != null && spatializer4.isEnabled()) {
                                        // Remaps some counts before the query: 16-channel E-AC-3
                                        // JOC becomes 12, AC-4 with 18 or 21 becomes 24, and IAMF
                                        // with an unknown count becomes 6.
                                        int channels = format.channelCount;
                                        if (Objects.equals(mimeType, "audio/eac3-joc")) {
                                            if (channels == 16) {
                                                channels = 12;
                                            }
                                        } else if (Objects.equals(mimeType, "audio/iamf")) {
                                            if (channels == -1) {
                                                channels = 6;
                                            }
                                        } else if (Objects.equals(mimeType, "audio/ac4")) {
                                            if (channels == 18 || channels == 21) {
                                                channels = 24;
                                            }
                                        }
                                        int channelMask = format.channelMask;
                                        // The format's own mask is used only if it is present and
                                        // the count was not remapped; for example, E-AC-3 JOC at
                                        // 16 channels is queried with the mask for 12.
                                        if (channelMask == -1 || format.channelCount != channels) {
                                            channelMask = AudioUtils.channelCountToMask(channels);
                                        }
                                        // A count with no known mask cannot be queried and rejects
                                        // the format.
                                        if (channelMask == 0) {
                                            return false;
                                        }
                                        // Encoding 2 is AudioFormat.ENCODING_PCM_16BIT; the sample
                                        // rate is added only when known, since -1 means unset.
                                        AudioFormat.Builder builder = new AudioFormat.Builder().setEncoding(2).setChannelMask(channelMask);
                                        int sampleRate = format.sampleRate;
                                        if (sampleRate != -1) {
                                            builder.setSampleRate(sampleRate);
                                        }
                                        Spatializer spatializer5 = (Spatializer) callback.primary;
                                        spatializer5.getClass();
                                        // Combines the audio attributes from audioCapabilities
                                        // with the built format for the platform check.
                                        canSpatialize = ((Spatializer) spatializer5).canBeSpatialized(attributesWrapper.getAttributes(), builder.build());
                                    }
                                }
                                if (canSpatialize) {
                                    return true;
                                }
                            }
                        }
                    }
                }
                return false;
            }
        }
        // Reached when the selection is disabled or the format has an unknown count or at most two
        // channels.
        return true;
    }
}
