/*
 * Provider that serves one of sixteen providers held by an AppComponent, chosen by the byte given
 * at construction. Each get call asks that provider again and passes the object through
 * NullChecks.checkComponentReturn before returning it. Cases 0 to 14 each name a provider, and the
 * default branch serves 15 and any other value, negatives included.
 */
package unnamed;

import android.app.Application;

import java.util.concurrent.Executor;

public final class ProviderRef implements Provider {
    /**
     * 0 session bridge, 1 session access, 2 data gateway, 3 application, 4 executor, 5 storage, 6
     * service, 7 task source, 8 channel, 9 result, 10 second executor, 11 second data gateway, 12
     * preferences, 13 settings, 14 repository, anything else database.
     */
    public final byte actionId;
    public final AppComponent component;

    public ProviderRef(AppComponent component, byte b) {
        this.actionId = b;
        this.component = component;
    }

    /**
     * No caching happens here; whether repeated calls return the same object depends on the chosen
     * provider.
     */
    @Override
    public final Object get() {
        byte b = this.actionId;
        AppComponent component = this.component;
        switch (b) {
            case 0:
            SessionBridge sessionBridge = (SessionBridge) component.sessionBridgeProvider.get();
            NullChecks.checkComponentReturn(sessionBridge);
            return sessionBridge;
            case 1:
            SessionAccess sessionAccess = (SessionAccess) component.sessionAccessProvider.get();
            NullChecks.checkComponentReturn(sessionAccess);
            return sessionAccess;
            case 2:
            DataGateway dataGateway = (DataGateway) component.dataGatewayProvider.get();
            NullChecks.checkComponentReturn(dataGateway);
            return dataGateway;
            case 3:
            Application application = (Application) component.applicationProvider.get();
            NullChecks.checkComponentReturn(application);
            return application;
            case 4:
            // Cases 4 and 10 read separate executor providers, as do 2 and 11 for data gateways.
            // Changing the byte can change which instance comes back even though the type stays
            // the same.
            Executor executor = (Executor) component.executorProvider.get();
            NullChecks.checkComponentReturn(executor);
            return executor;
            case 5:
            AppStorage appStorage = (AppStorage) component.storageProvider.get();
            NullChecks.checkComponentReturn(appStorage);
            return appStorage;
            case 6:
            AppService appService = (AppService) component.serviceProvider.get();
            NullChecks.checkComponentReturn(appService);
            return appService;
            case 7:
            TaskSource taskSource = (TaskSource) component.taskSourceProvider.get();
            NullChecks.checkComponentReturn(taskSource);
            return taskSource;
            case 8:
            ChannelBase channelBase = (ChannelBase) component.channelProvider.get();
            NullChecks.checkComponentReturn(channelBase);
            return channelBase;
            case 9:
            Result2 cookingProviderImpl = (Result2) component.resultProvider.get();
            NullChecks.checkComponentReturn(cookingProviderImpl);
            return cookingProviderImpl;
            case 10:
            Executor executor2 = (Executor) component.secondExecutorProvider.get();
            NullChecks.checkComponentReturn(executor2);
            return executor2;
            case 11:
            DataGateway dataGateway2 = (DataGateway) component.secondDataGatewayProvider.get();
            NullChecks.checkComponentReturn(dataGateway2);
            return dataGateway2;
            case 12:
            AppPreferences appPreferences = (AppPreferences) component.preferencesProvider.get();
            NullChecks.checkComponentReturn(appPreferences);
            return appPreferences;
            case 13:
            Settings2 settings = (Settings2) component.settingsProvider.get();
            NullChecks.checkComponentReturn(settings);
            return settings;
            case 14:
            AppRepository appRepository = (AppRepository) component.repositoryProvider.get();
            NullChecks.checkComponentReturn(appRepository);
            return appRepository;
            default:
            // An out-of-range byte lands here and returns the database rather than failing.
            AppDatabase appDatabase = (AppDatabase) component.databaseProvider.get();
            NullChecks.checkComponentReturn(appDatabase);
            return appDatabase;
        }
    }
}
