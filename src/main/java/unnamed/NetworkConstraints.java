/*
 * Immutable set of conditions a job needs before it runs: a required network type, an optional
 * network request, and charging, device-idle, battery-not-low and storage-not-low flags. It also
 * holds content URI triggers with their update and maximum delays. Instances compare and hash by
 * value over all these fields, reading the request through its holder. DEFAULT and the no-argument
 * constructor impose nothing: no network needed, every flag false, both delays -1, an empty
 * trigger set and a holder with no request.
 */
package unnamed;

import android.net.NetworkRequest;

import java.util.Set;

public final class NetworkConstraints {
	public final Set contentUriTriggers;
	public final long contentTriggerUpdateDelayMillis;
	public final long contentTriggerMaxDelayMillis;
	public final NetworkRequestHolder networkRequestHolder;
	public final boolean requiresCharging;
	public final boolean requiresBatteryNotLow;
	public final boolean requiresDeviceIdle;
	public final boolean requiresStorageNotLow;
	public final NetworkType requiredNetworkType;
	/**
	 * Built with the no-argument constructor, so it carries no requirements.
	 */
	public static final NetworkConstraints DEFAULT = new NetworkConstraints();
	
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj == null || !NetworkConstraints.class.equals((Class)obj.getClass())) {
			return false;
		} else {
			NetworkConstraints other = (NetworkConstraints)obj;
			// The requests are compared through getNetworkRequest with Equator.equal, so the
			// holders themselves are not compared.
			return this.requiresCharging == other.requiresCharging && this.requiresDeviceIdle == other.requiresDeviceIdle && this.requiresBatteryNotLow == other.requiresBatteryNotLow && this.requiresStorageNotLow == other.requiresStorageNotLow && this.contentTriggerUpdateDelayMillis == other.contentTriggerUpdateDelayMillis && this.contentTriggerMaxDelayMillis == other.contentTriggerMaxDelayMillis && Equator.equal(this.getNetworkRequest(), other.getNetworkRequest()) && this.requiredNetworkType == other.requiredNetworkType && this.contentUriTriggers.equals(other.contentUriTriggers);
		}
	}
	
	public int hashCode() {
		int flagsHash = this.requiredNetworkType.hashCode();
		flagsHash = (flagsHash * 31 + (this.requiresCharging ? 1 : 0)) * 31 + (this.requiresDeviceIdle ? 1 : 0);
		flagsHash = (flagsHash * 31 + (this.requiresBatteryNotLow ? 1 : 0)) * 31 + (this.requiresStorageNotLow ? 1 : 0);
		long updateDelay = this.contentTriggerUpdateDelayMillis;
		// Each long delay is folded into an int by XOR-ing its high and low 32 bits, as
		// Long.hashCode does; for example -1 folds to 0.
		int result = flagsHash * 31 + (int)(updateDelay ^ updateDelay >>> 32);
		long maxDelay = this.contentTriggerMaxDelayMillis;
		result = result * 31 + (int)(maxDelay ^ maxDelay >>> 32);
		result = result * 31 + this.contentUriTriggers.hashCode();
		NetworkRequest request = this.getNetworkRequest();
		// A null request contributes 0.
		return result * 31 + (request != null ? request.hashCode() : 0);
	}
	
	public NetworkRequest getNetworkRequest() {
		// Returns the holder's stored request cast to NetworkRequest.
		return (NetworkRequest)this.networkRequestHolder.request;
	}
	
	/**
	 * Copies field by field; the holder and the trigger set are the same instances as in other,
	 * not duplicates.
	 */
	public NetworkConstraints(NetworkConstraints other) {
		super();
		this.requiresCharging = other.requiresCharging;
		this.requiresDeviceIdle = other.requiresDeviceIdle;
		this.networkRequestHolder = other.networkRequestHolder;
		this.requiredNetworkType = other.requiredNetworkType;
		this.requiresBatteryNotLow = other.requiresBatteryNotLow;
		this.requiresStorageNotLow = other.requiresStorageNotLow;
		this.contentUriTriggers = other.contentUriTriggers;
		this.contentTriggerUpdateDelayMillis = other.contentTriggerUpdateDelayMillis;
		this.contentTriggerMaxDelayMillis = other.contentTriggerMaxDelayMillis;
	}
	
	public NetworkConstraints(NetworkRequestHolder networkRequestHolder, NetworkType requiredNetworkType, boolean requiresCharging, boolean requiresDeviceIdle, boolean requiresBatteryNotLow, boolean requiresStorageNotLow, long contentTriggerUpdateDelayMillis, long contentTriggerMaxDelayMillis, Set contentUriTriggers) {
		super();
		this.networkRequestHolder = networkRequestHolder;
		this.requiredNetworkType = requiredNetworkType;
		this.requiresCharging = requiresCharging;
		this.requiresDeviceIdle = requiresDeviceIdle;
		this.requiresBatteryNotLow = requiresBatteryNotLow;
		this.requiresStorageNotLow = requiresStorageNotLow;
		this.contentTriggerUpdateDelayMillis = contentTriggerUpdateDelayMillis;
		this.contentTriggerMaxDelayMillis = contentTriggerMaxDelayMillis;
		this.contentUriTriggers = contentUriTriggers;
	}
	
	public NetworkConstraints() {
		this((NetworkRequestHolder)(new NetworkRequestHolder((NetworkRequest)null)), NetworkType.NOT_REQUIRED, false, false, false, false, -1L, -1L, EmptySetHolder.INSTANCE);
	}
	
	/**
	 * The network request is not included in the text.
	 */
	public String toString() {
		return "Constraints{requiredNetworkType=" + this.requiredNetworkType + ", requiresCharging=" + this.requiresCharging + ", requiresDeviceIdle=" + this.requiresDeviceIdle + ", requiresBatteryNotLow=" + this.requiresBatteryNotLow + ", requiresStorageNotLow=" + this.requiresStorageNotLow + ", contentTriggerUpdateDelayMillis=" + this.contentTriggerUpdateDelayMillis + ", contentTriggerMaxDelayMillis=" + this.contentTriggerMaxDelayMillis + ", contentUriTriggers=" + this.contentUriTriggers + ", }";
	}
}
