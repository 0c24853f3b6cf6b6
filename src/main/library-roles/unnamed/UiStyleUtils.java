// Members of unnamed.UiStyleUtils that serve copied library internals (Play services feature versions); kept as written, not built.
// from the static fields
    public static final FeatureVersion commitToConfigurationV2Api = new FeatureVersion("commit_to_configuration_v2_api", -1, 1L, true);
    public static final FeatureVersion registerFlagUpdateListenerApi = new FeatureVersion("register_flag_update_listener_api", -1, 2L, true);
    public static final FeatureVersion getStorageInfoApi = new FeatureVersion("get_storage_info_api", -1, 1L, true);
    public static final FeatureVersion[] apiMethods = {commitToConfigurationV2Api, new FeatureVersion("get_serving_version_api", -1, 1L, true), new FeatureVersion("get_experiment_tokens_api", -1, 1L, true), registerFlagUpdateListenerApi, new FeatureVersion("sync_after_api", -1, 1L, true), new FeatureVersion("sync_after_for_application_api", -1, 1L, true), new FeatureVersion("set_app_wide_properties_api", -1, 1L, true), new FeatureVersion("set_runtime_properties_api", -1, 1L, true), getStorageInfoApi, new FeatureVersion("get_registered_packages_api", -1, 1L, true)};
