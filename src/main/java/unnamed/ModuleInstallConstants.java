package unnamed;

public abstract class ModuleInstallConstants {

    public static final FeatureVersion MODULE_INSTALL =
        new FeatureVersion(7L, "moduleinstall");

    public static final FeatureVersion[] ALL_MODULES = new FeatureVersion[]{MODULE_INSTALL};
}
