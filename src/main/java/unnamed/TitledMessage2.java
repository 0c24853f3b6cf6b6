/*
 * Generated-style message holding a title and a subtitle, both empty by default, with one shared
 * default instance registered when the class loads. Setters record presence in bitField0, and
 * dynamicMethod supplies the message framework's per-operation objects.
 */
package unnamed;

public final class TitledMessage2 extends GeneratedMessage3 {
    private static final TitledMessage2 DEFAULT_INSTANCE;
    private int bitField0;
    private String subtitle_ = "";
    private String title_ = "";

    static {
        TitledMessage2 titledMessage2 = new TitledMessage2();
        DEFAULT_INSTANCE = titledMessage2;
        GeneratedMessage3.registerDefault(TitledMessage2.class, titledMessage2);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The switch is on i - 1, e.g. i 5 reaches case 4 and returns a builder over the default
        // instance; i from 3 to 7 gives message info, a new instance, a builder, the default
        // instance and a parser, and anything else gives null.
        switch (i - 1) {
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new TitledMessage2();
            case 4:
                return new TitledMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return GeneratedMessage3.newParser(TitledMessage2.class);
            default:
                return null;
        }
    }

    public final String getTitle() {
        return this.title_;
    }

    public final String getSubtitle() {
        return this.subtitle_;
    }

    public final void setTitle(String str) {
        // Bit 1 marks the title as set and bit 2 the subtitle; these setters only set bits, never
        // clear them.
        this.bitField0 |= 1;
        this.title_ = str;
    }

    public final void setSubtitle(String str) {
        this.bitField0 |= 2;
        this.subtitle_ = str;
    }
}
