/*
 * Message type with a settings submessage and title and subtitle strings, the strings starting
 * empty. Each setter stores its value and sets a presence bit in bitField: 1 for title, 2 for
 * settings, 4 for subtitle. A single default instance is created and registered in the static
 * block. newBuilder and dynamicMethod hand out builders, fresh instances, that default, or a
 * parser.
 */
package unnamed;

import java.util.Objects;

public final class TitledMessage extends GeneratedMessage3 {
    private static final TitledMessage defaultInstance;
    private int bitField;
    private SettingsMessage settings;
    private String title;
    private String subtitle;

    public TitledMessage() {
        this.title = "";
        this.subtitle = "";
    }

    /**
     * Relies on the static block having set defaultInstance, which class initialisation guarantees
     * before this runs.
     */
    public static FragmentHolder newBuilder() {
        return (FragmentHolder) defaultInstance.newMutableInstance();
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        Object obj;
        // The request code is shifted down by one before matching, so code 4 reaches case 3 and
        // returns a new empty message; unmatched codes return null.
        switch (methodToInvoke - 1) {
            case 2: {
                Object[] objs = new Object[]{"", "", "", ""};
                String s1 = "";
                TitledMessage instance = defaultInstance;
                obj = new MessageInfoTable(instance, s1, objs);
                break;
            }
            case 3:
                obj = new TitledMessage();
                break;
            case 4:
                obj = new FragmentHolder(defaultInstance);
                break;
            case 5:
                obj = defaultInstance;
                break;
            case 6:
                Object obj1;
                obj1 = GeneratedMessage3.newParser(TitledMessage.class);
                obj = obj1;
                break;
            default:
                obj = null;
        }
        return obj;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String val) {
        // A null title is rejected before the bit is set, so a failed call leaves the state
        // untouched.
        Objects.requireNonNull(val);
        int i = this.bitField | 1;
        this.bitField = i;
        this.title = val;
    }

    /**
     * Unlike the string setters, this accepts null and still sets bit 2.
     */
    public final void setSettings(SettingsMessage value) {
        this.settings = value;
        this.bitField |= 2;
    }

    public final void setSubtitle(String value) {
        Objects.requireNonNull(value);
        int i = this.bitField | 4;
        this.bitField = i;
        this.subtitle = value;
    }

    static {
        TitledMessage titledMessage = new TitledMessage();
        defaultInstance = titledMessage;
        GeneratedMessage3.registerDefaultInstance(TitledMessage.class, titledMessage);
    }
}
