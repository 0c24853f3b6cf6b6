/*
 * A Provider whose get() builds one of three objects, chosen by kind, from an extra argument and
 * two nested providers. Every call to get() asks the nested providers again and constructs a new
 * result, so nothing is cached here. Kind 0 builds a tracker and wires an error log into an event
 * bus, kind 1 builds a ConfigStore, and every other kind builds a SettingsRepository.
 */
package unnamed;

import android.app.Application;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FactoryProvider implements Provider {

    public FactoryProvider(Object arg, Provider first, Provider second, byte kind) {
        this.kind = kind;
        this.arg = arg;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object get() {
        byte kind = this.kind;
        Provider second = this.second;
        Provider first = this.first;
        Object arg = this.arg;
        switch (kind) {
            case 0:
                {
                    // For kind 0, arg must be an AppComponent, first a ClientProvider and second a
                    // ProviderRef; the other kinds need arg to be a Provider.
                    AppComponent appComponent = (AppComponent) arg;
                    FirebaseAppHolder appHolder =
                            (FirebaseAppHolder)
                                    ((ClientProvider) first)
                                            .get();
                    TaskSource taskSource =
                            (TaskSource) ((ProviderRef) second).get();
                    CollectionSettings settings =
                            (CollectionSettings) appComponent.config;
                    DefaultTracker tracker =
                            new DefaultTracker((byte) 17);
                    tracker.app =
                            appHolder;
                    // The enabled flag is read once, here; later changes to the settings do not
                    // reach this tracker's AtomicBoolean.
                    boolean enabled = settings.isEnabled();
                    tracker.enabledFlag =
                            new AtomicBoolean(enabled);
                    ErrorLog errorLog =
                            new ErrorLog((byte) 24);
                    EventBus2 eventBus = (EventBus2) taskSource;
                    // Each call subscribes a new ErrorLog on the bus's own executor, and this
                    // needs the TaskSource to be an EventBus2.
                    eventBus.subscribe(eventBus.executor, errorLog);
                    return (Object) tracker;
                }
            case 1:
                {
                    AppInfo s0 =
                            (AppInfo) ((Provider) arg).get();
                    Application application =
                            (Application) first.get();
                    ConfigProvider hnu =
                            (ConfigProvider) ((ServiceProvider) second).get();
                    return new ConfigStore(s0, application, hnu);
                }
            default:
                {
                    SettingsSource source =
                            (SettingsSource)
                                    ((Provider) arg)
                                            .get();
                    SettingsSource cs =
                            (SettingsSource) first.get();
                    SettingsSource cp =
                            (SettingsSource) second.get();
                    return new SettingsRepository(source, cs, cp);
                }
        }
    }

    public final byte kind;
    public final Object arg;
    public final Provider first;
    public final Provider second;
}
