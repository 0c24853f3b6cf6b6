package unnamed;

public final class ValueHolder3 {
    public static final String DEFAULT_KEY;

    public final String value;

    static {
        // reading the field makes sure AudioUtils is initialized
        String defaultValue = AudioUtils.defaultValue;
        // Integer.toString(0, 36) is "0", so DEFAULT_KEY is always "0".
        DEFAULT_KEY = Integer.toString(0, 36);
    }

    public ValueHolder3(String value) {
        this.value = value;
    }
}
