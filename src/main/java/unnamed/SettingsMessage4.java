/*
 * Message type whose static block builds one default instance and registers it with
 * GeneratedMessage3 under this class. dynamicMethod answers numbered requests from the base class
 * with message info, a new instance, a SimpleWrapper around the default, the default itself or a
 * parser; any other number returns null.
 */
package unnamed;

public final class SettingsMessage4 extends GeneratedMessage3 {
    private static final SettingsMessage4 DEFAULT_INSTANCE;

    // Field names are resolved reflectively through the message info, so they keep their stored names.
    private int zzb;
    private int zzd = 14;
    private int zze = 11;
    private int zzf = 60;
    private int zzg = 13;
    private int zzh = 11;

    static {
        SettingsMessage4 settings = new SettingsMessage4();
        DEFAULT_INSTANCE = settings;
        GeneratedMessage3.registerDefaultInstance(SettingsMessage4.class, settings);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // The switch uses methodToInvoke - 1, so request 4 lands on case 3 and yields a new
        // instance.
        switch (methodToInvoke - 1) {
            case 2: {
                Object[] structure = {
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                };
                SettingsMessage4 settings = DEFAULT_INSTANCE;
                return new RawMessageInfo(settings, "", structure);
            }
            case 3:
                return new SettingsMessage4();
            case 4:
                return new SimpleWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return GeneratedMessage3.newParser(SettingsMessage4.class);
            default:
                return null;
        }
    }
}
