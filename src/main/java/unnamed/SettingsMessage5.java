/*
 * Holds a settings message with five string fields and two nested BlockMessage fields, behind a
 * single default instance. The static block creates that instance and registers it for the class
 * through jn7.h. The method m answers numbered requests from the base class: an initialisation
 * flag, schema info, new instances, builders and the default instance.
 */
package unnamed;

public final class SettingsMessage5 extends jn7 implements dr7
{
    /**
     * Shared default, created once in the static block and returned by getDefaultInstance and by
     * m.
     */
    private static final SettingsMessage5 DEFAULT_INSTANCE;
    private int bitField;
    private String primaryText;
    private String secondaryText;
    private String tertiaryText;
    private String footerText;
    private String titleText;
    private BlockMessage headerBlock;
    private BlockMessage detailsBlock;

    static {
        jn7.h(SettingsMessage5.class, DEFAULT_INSTANCE = new SettingsMessage5());
    }

    /**
     * Strings start as empty strings, never null; both blocks start as null.
     */
    public SettingsMessage5() {
        this.primaryText = "";
        this.secondaryText = "";
        this.tertiaryText = "";
        this.footerText = "";
        this.titleText = "";
    }

    public static SettingsMessage5 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getPrimaryText() {
        return this.primaryText;
    }

    public final String getSecondaryText() {
        return this.secondaryText;
    }

    /**
     * Never returns null: an unset block is replaced by BlockMessage's default instance.
     */
    public final BlockMessage getHeaderBlock() {
        final BlockMessage headerBlock = this.headerBlock;
        BlockMessage defaultInstance = headerBlock;
        if (headerBlock == null) {
            defaultInstance = BlockMessage.getDefaultInstance();
        }
        return defaultInstance;
    }

    public final BlockMessage getDetailsBlock() {
        final BlockMessage detailsBlock = this.detailsBlock;
        BlockMessage defaultInstance = detailsBlock;
        if (detailsBlock == null) {
            defaultInstance = BlockMessage.getDefaultInstance();
        }
        return defaultInstance;
    }

    public final String getTertiaryText() {
        return this.tertiaryText;
    }

    public final String getFooterText() {
        return this.footerText;
    }

    public final String getTitleText() {
        return this.titleText;
    }

    @Override
    public final Object m(final int n, final jn7 message) {
        // Requests are numbered from 1: 1 gives (byte)1, 3 schema info, 4 a new message, 5 a
        // builder wrapper, 6 the default instance; 2 and any other number give null.
        final int n2 = n - 1;
        if (n2 == 0) {
            return (byte)1;
        }
        if (n2 == 2) {
            // The schema info pairs the default instance with an eight-element object array.
            return new MessageSchemaInfo(SettingsMessage5.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "", "", "", "" });
        }
        if (n2 == 3) {
            return new SettingsMessage5();
        }
        if (n2 == 4) {
            return new ProtoBuilderWrapper(SettingsMessage5.DEFAULT_INSTANCE);
        }
        if (n2 != 5) {
            return null;
        }
        return SettingsMessage5.DEFAULT_INSTANCE;
    }
}
