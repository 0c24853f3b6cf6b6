/*
 * Event kinds numbered 0 to 2; getNumber returns each stored byte widened back to int.
 */
package unnamed;

public enum EventType implements NumberedEnum {
	UNKNOWN_EVENT_TYPE(0),
	IMPRESSION_EVENT_TYPE(1),
	CLICK_EVENT_TYPE(2);

	public final byte value;

	EventType(int value) {
		this.value = (byte) value;
	}

	@Override
	public final int getNumber() {
		return this.value;
	}
}
