/*
 * Message type holding a text, two flags and a level, with a bit mask that records which fields
 * were set. A shared default instance is registered with GeneratedMessage when the class loads.
 * dynamicMethod then hands out that instance, new instances, builders or schema info by operation
 * number.
 */
package unnamed;

import java.util.Objects;

public final class DeviceInfoMessage extends GeneratedMessage {

    private static final DeviceInfoMessage DEFAULT_INSTANCE = new DeviceInfoMessage();

    /**
     * Presence mask: bit 1 is text, 2 enabled, 4 active, 8 level. The has methods test these bits
     * rather than the values, so false or 0 can still be reported as set.
     */
    private int bitField0_;
    private boolean enabled_;
    private boolean active_;
    private int level_;
    private String text_ = "";

    static {
        GeneratedMessage.registerDefaultInstance(DeviceInfoMessage.class, DEFAULT_INSTANCE);
    }

    public final void setText(String value) {
        // requireNonNull rejects null before the presence bit is touched, so a failed call leaves
        // the mask unchanged.
        this.text_ = Objects.requireNonNull(value);
        this.bitField0_ |= 1;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Cases are keyed on i - 1. For example, i = 4 maps to case 3 and returns a fresh empty
        // message; unlisted values return null.
        switch (i - 1) {
            case 2:
                Object[] objArr = { "", "", "", "", "" };
                return new RawMessageInfo(DeviceInfoMessage.DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new DeviceInfoMessage();
            case 4:
                return new DeviceInfoBuilder(DeviceInfoMessage.DEFAULT_INSTANCE);
            case 5:
                return DeviceInfoMessage.DEFAULT_INSTANCE;
            case 6:
                return GeneratedMessage.getDefaultInstance(DeviceInfoMessage.class);
            default:
                break;
        }
        return null;
    }

    public final String getText() {
        return this.text_;
    }

    public final boolean hasEnabledSet() {
        return (this.bitField0_ & 2) != 0;
    }

    public final boolean isEnabled() {
        return this.enabled_;
    }

    public final boolean hasActiveSet() {
        return (this.bitField0_ & 4) != 0;
    }

    public final boolean isActive() {
        return this.active_;
    }

    public final boolean hasLevelSet() {
        return (this.bitField0_ & 8) != 0;
    }

    public final int getLevel() {
        return this.level_;
    }
}
