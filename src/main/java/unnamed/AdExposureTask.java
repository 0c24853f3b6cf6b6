/*
 * A timed task that reports the start or the end of an ad unit's exposure to the owner's service
 * when it runs, passing the startedElapsed value kept by TimedTask. Kind 0 begins the exposure and
 * any other kind ends it, so only two values have meaning.
 */
package unnamed;

import java.util.Objects;

public final class AdExposureTask extends TimedTask {

    public final byte kind;
    public final String adUnitId;
    public final AdOwner owner;

    public AdExposureTask(
        AdOwner owner,
        String adUnitId,
        byte kind
    ) {
        super(owner, true);
        this.kind = kind;
        // Both branches store the same fields, and the owner must be non-null whatever the kind.
        switch (kind) {
            case 1:
                this.adUnitId = adUnitId;
                this.owner = Objects.requireNonNull(owner);
                break;
            default:
                this.adUnitId = adUnitId;
                this.owner = Objects.requireNonNull(owner);
        }
    }

    @Override public final void execute() {
        switch (kind) {
            case 0: {
                AdExposureService service = owner.service;
                Preconditions2.checkNotNull(service);
                service.beginAdUnitExposure(adUnitId, super.startedElapsed);
                break;
            }
            default: {
                AdExposureService service = owner.service;
                Preconditions2.checkNotNull(service);
                service.endAdUnitExposure(adUnitId, super.startedElapsed);
            }
        }
    }

}
