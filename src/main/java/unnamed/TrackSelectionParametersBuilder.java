/*
 * Builder for SelectorParameters. It either starts from scratch, with every adaptiveness flag true
 * and no overrides or disabled renderers, or copies an existing parameters object. When copying,
 * the per-renderer override maps and the disabled flags are copied, so edits through the builder
 * never change the source. The setters return this so calls can be chained, and build passes the
 * builder to the SelectorParameters constructor.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class TrackSelectionParametersBuilder extends ConfigBuilder {

    public final boolean allowVideoAdaptiveness;
    public final boolean allowAudioAdaptiveness;
    public final boolean allowTextAdaptiveness;
    public final boolean allowVideoNonSeamlessAdaptiveness;
    public final boolean allowAudioNonSeamlessAdaptiveness;
    public final boolean allowMixedMimeAdaptiveness;
    public final boolean allowMixedSampleRateAdaptiveness;

    public final SparseArray trackOverrides;
    public final SparseBooleanArray rendererDisabled;

    @Override
    public BaseSelectionParameters build() {
        // The parameters object reads this builder's current state at the moment build is called.
        return new SelectorParameters(this);
    }

    @Override
    public final ConfigBuilder setIdEnabled(int id, boolean enabled) {
        super.setIdEnabled(id, enabled);
        return this;
    }

    @Override
    public final ConfigBuilder removeEntriesOfType(int type) {
        super.removeEntriesOfType(type);
        return this;
    }

    @Override
    public final ConfigBuilder setPreferredLanguages(String[] languages) {
        super.setPreferredLanguages(languages);
        return this;
    }

    @Override
    public final ConfigBuilder disableEnabled() {
        // These two setters write the inherited fields directly instead of calling the superclass.
        enabled = false;
        return this;
    }

    @Override
    public final ConfigBuilder setUnlimitedPriority() {
        // Sets the inherited priority field directly to -3.
        priority = -3;
        return this;
    }

    @Override
    public final ConfigBuilder useDefaults() {
        super.useDefaults();
        return this;
    }

    @Override
    public final ConfigBuilder putEntry(HeaderEntry entry) {
        super.putEntry(entry);
        return this;
    }

    public final void setAllowedMimeTypes(Set mimeTypes) {
        // The inherited enabledIds set is cleared and refilled, so the given set fully replaces
        // the old entries.
        this.enabledIds.clear();
        this.enabledIds.addAll(mimeTypes);
    }

    public TrackSelectionParametersBuilder(SelectorParameters parameters) {
        // The inherited state is filled first by copyFrom, then this class's own flags are copied.
        super(0);

        copyFrom(parameters);
        allowVideoAdaptiveness = parameters.allowVideoAdaptiveness;
        allowAudioAdaptiveness = parameters.allowAudioAdaptiveness;
        allowTextAdaptiveness = parameters.allowTextAdaptiveness;
        allowVideoNonSeamlessAdaptiveness = parameters.allowVideoNonSeamlessAdaptiveness;
        allowAudioNonSeamlessAdaptiveness = parameters.allowAudioNonSeamlessAdaptiveness;
        allowMixedMimeAdaptiveness = parameters.allowMixedMimeAdaptiveness;
        allowMixedSampleRateAdaptiveness = parameters.allowMixedSampleRateAdaptiveness;

        // Overrides.
        SparseArray selectOverrides = parameters.trackOverrides;
        // Each renderer key gets a new HashMap holding the same entries, so adding or removing
        // overrides here leaves the source parameters untouched. The entries themselves are
        // shared.
        SparseArray overrides = new SparseArray<>();
        for (int i = 0; i < selectOverrides.size(); i++) {
            overrides.put(selectOverrides.keyAt(i), new HashMap<>((Map) selectOverrides.valueAt(i)));
        }
        trackOverrides = overrides;

        // The disabled-renderer flags are cloned for the same reason.
        rendererDisabled = parameters.rendererDisabled.clone();
    }

    /**
     * With no source object, every adaptiveness option is allowed and both collections start
     * empty.
     */
    public TrackSelectionParametersBuilder() {
        trackOverrides = new SparseArray();
        rendererDisabled = new SparseBooleanArray();

        allowVideoAdaptiveness = true;
        allowAudioAdaptiveness = true;
        allowTextAdaptiveness = true;
        allowVideoNonSeamlessAdaptiveness = true;
        allowAudioNonSeamlessAdaptiveness = true;
        allowMixedMimeAdaptiveness = true;
        allowMixedSampleRateAdaptiveness = true;
    }
}
