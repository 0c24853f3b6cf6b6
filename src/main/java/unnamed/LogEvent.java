/*
 * Holds one log event in final fields: event time and uptime in milliseconds, an optional event
 * code, and a timezone offset in seconds. It also holds raw and JSON forms of a source extension,
 * plus compliance, network and experiment details. equals, hashCode and toString each cover all
 * nine fields. They treat the byte array by content through Arrays rather than by identity, so
 * events built from equal but distinct arrays compare equal and hash alike. Null object fields are
 * allowed and match only null.
 */
package unnamed;

import java.util.Arrays;

/**
 * Data class describing a log event.
 */
public final class LogEvent extends AbstractLogEvent {

    public final long eventTimeMs;
    public final Integer eventCode;
    public final ComplianceInfo complianceData;
    public final long eventUptimeMs;
    /**
     * Stored as given without copying, so later changes to the caller's array show up in equals,
     * hashCode and toString.
     */
    public final byte[] sourceExtension;
    public final String sourceExtensionJsonProto3;
    public final long timezoneOffsetSeconds;
    public final ConnectionInfo networkConnectionInfo;
    public final ExperimentIdSet experimentIds;

    public LogEvent(long eventTimeMs, Integer eventCode, ComplianceInfo complianceData, long eventUptimeMs, byte[] sourceExtension, String sourceExtensionJsonProto3, long timezoneOffsetSeconds, ConnectionInfo networkConnectionInfo, ExperimentIdSet experimentIds) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.complianceData = complianceData;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
        this.experimentIds = experimentIds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // A null argument fails this instanceof check, so equals(null) returns false.
        if (!(obj instanceof AbstractLogEvent)) {
            return false;
        }
        AbstractLogEvent base = (AbstractLogEvent) obj;
        LogEvent other = (LogEvent) base;
        // Fields are compared in declaration order and the first mismatch returns false; longs use
        // ==, object fields use a null-safe equals.
        if (this.eventTimeMs != other.eventTimeMs) {
            return false;
        }
        if (this.eventCode == null ? other.eventCode != null : !this.eventCode.equals(other.eventCode)) {
            return false;
        }
        if (this.complianceData == null ? other.complianceData != null : !this.complianceData.equals(other.complianceData)) {
            return false;
        }
        if (this.eventUptimeMs != other.eventUptimeMs) {
            return false;
        }
        byte[] otherExtension = base instanceof LogEvent ? ((LogEvent) base).sourceExtension : other.sourceExtension;
        // Arrays.equals compares contents and treats two null arrays as equal, e.g. {1, 2} equals
        // a separately created {1, 2}.
        if (!Arrays.equals(this.sourceExtension, otherExtension)) {
            return false;
        }
        if (this.sourceExtensionJsonProto3 == null ? other.sourceExtensionJsonProto3 != null : !this.sourceExtensionJsonProto3.equals(other.sourceExtensionJsonProto3)) {
            return false;
        }
        if (this.timezoneOffsetSeconds != other.timezoneOffsetSeconds) {
            return false;
        }
        if (this.networkConnectionInfo == null ? other.networkConnectionInfo != null : !this.networkConnectionInfo.equals(other.networkConnectionInfo)) {
            return false;
        }
        return this.experimentIds == null ? other.experimentIds == null : this.experimentIds.equals(other.experimentIds);
    }

    @Override
    public final int hashCode() {
        // Each long is folded to an int by XOR of its high and low 32 bits. The first field is
        // XORed with 1000003, then for every later field the hash is multiplied by 1000003 and the
        // field's hash XORed in, with overflow wrapping. E.g. eventTimeMs = 5 starts the hash at 5
        // ^ 1000003 = 1000006.
        int hash = (int) (this.eventTimeMs ^ (this.eventTimeMs >>> 32)) ^ 1000003;
        hash = hash * 1000003 ^ (this.eventCode == null ? 0 : this.eventCode.hashCode());
        hash = hash * 1000003 ^ (this.complianceData == null ? 0 : this.complianceData.hashCode());
        hash = hash * 1000003 ^ (int) (this.eventUptimeMs ^ (this.eventUptimeMs >>> 32));
        // Arrays.hashCode hashes contents and gives 0 for null, consistent with the content
        // comparison in equals.
        hash = hash * 1000003 ^ Arrays.hashCode(this.sourceExtension);
        hash = hash * 1000003 ^ (this.sourceExtensionJsonProto3 == null ? 0 : this.sourceExtensionJsonProto3.hashCode());
        hash = hash * 1000003 ^ (int) (this.timezoneOffsetSeconds ^ (this.timezoneOffsetSeconds >>> 32));
        hash = hash * 1000003 ^ (this.networkConnectionInfo == null ? 0 : this.networkConnectionInfo.hashCode());
        hash = hash * 1000003 ^ (this.experimentIds == null ? 0 : this.experimentIds.hashCode());
        return hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("LogEvent{eventTimeMs=");
        builder.append(this.eventTimeMs);
        builder.append(", eventCode=");
        // StringBuilder.append writes "null" for null fields rather than throwing.
        builder.append(this.eventCode);
        builder.append(", complianceData=");
        builder.append(this.complianceData);
        builder.append(", eventUptimeMs=");
        builder.append(this.eventUptimeMs);
        builder.append(", sourceExtension=");
        // Arrays.toString prints the bytes, e.g. "[1, 2]", or "null" for a null array.
        builder.append(Arrays.toString(this.sourceExtension));
        builder.append(", sourceExtensionJsonProto3=");
        builder.append(this.sourceExtensionJsonProto3);
        builder.append(", timezoneOffsetSeconds=");
        builder.append(this.timezoneOffsetSeconds);
        builder.append(", networkConnectionInfo=");
        builder.append(this.networkConnectionInfo);
        builder.append(", experimentIds=");
        builder.append(this.experimentIds);
        builder.append("}");
        return builder.toString();
    }
}
