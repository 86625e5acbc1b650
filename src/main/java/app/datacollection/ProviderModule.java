/*
 * Builds a new session object on each get(), chosen by kind, which only the constructor sets. The
 * constructor taking three InstanceProviders sets kind 0 and yields a SessionController. The other
 * constructor sets kind 1 and yields a SessionMonitor. Both kinds share the same five fields, but
 * each field holds a different dependency per kind. For example, trackerProvider wraps the
 * SessionSettings in kind 0 but supplies a SessionTracker in kind 1. The constructor's parameter
 * order therefore fixes which role each field plays in get().
 */
package app.datacollection;

import app.helpers2.SessionSettings;
import app.core.AppInstance;
import app.coroutines3.CrashlyticsReporter;
import app.datacollection.settings.PerformanceTracker;
import app.datacollection.settings.SessionMonitor;
import app.datacollection.settings.SessionTracker;
import app.datacollection.settings.SettingsProvider;
import di.inject.DependencyProvider;
import di.scope.Provider;
import di.scope.Provider2;

public final class ProviderModule implements Provider {

    public final int kind;

    public final DependencyProvider trackerProvider;

    public final DependencyProvider widthProvider;

    public final DependencyProvider heightProvider;

    public final Provider2 positionProvider;

    public final DependencyProvider appInfoProvider;

    /**
     * Kind 1 takes its dependencies in this order: the first provider supplies the
     * TimestampFactory, the InstanceProvider supplies the AppInstance, and the remaining three
     * supply ApplicationInfo, SessionTracker and SettingsProvider.
     */
    public ProviderModule(Provider2 provider, InstanceProvider instanceProvider2, Provider2 provider3, Provider2 provider4, Provider2 provider5) {
        this.widthProvider = provider;
        this.heightProvider = instanceProvider2;
        this.appInfoProvider = provider3;
        this.trackerProvider = provider4;
        this.positionProvider = provider5;
        this.kind = 1;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                // The settings are read straight from the InstanceProvider's value without calling
                // get(). The cast therefore holds only when that provider wraps the
                // SessionSettings object itself, as one made by of() does.
                SessionSettings settings = (SessionSettings) ((InstanceProvider) this.trackerProvider).value;
                AppInstance appInstance = (AppInstance) this.widthProvider.get();
                PerformanceTracker performanceTracker = (PerformanceTracker) this.heightProvider.get();
                ActivityActionListener listener = (ActivityActionListener) this.positionProvider.get();
                CrashlyticsReporter reporter = (CrashlyticsReporter) this.appInfoProvider.get();
                return new SessionController(settings, appInstance, performanceTracker, listener, reporter);
            }
            default: {
                TimestampFactory timestampFactory = (TimestampFactory) this.widthProvider.get();
                AppInstance appInstance = (AppInstance) this.heightProvider.get();
                ApplicationInfo applicationInfo = (ApplicationInfo) this.appInfoProvider.get();
                SessionTracker sessionTracker = (SessionTracker) this.trackerProvider.get();
                SettingsProvider settingsProvider = (SettingsProvider) this.positionProvider.get();
                return new SessionMonitor(timestampFactory, appInstance, applicationInfo, sessionTracker, settingsProvider);
            }
        }
    }

    /**
     * Kind 0 takes its dependencies in this order: the three InstanceProviders supply the
     * SessionSettings, the AppInstance and the CrashlyticsReporter, and the two Provider2
     * arguments supply the PerformanceTracker and the ActivityActionListener.
     */
    public ProviderModule(InstanceProvider instanceProvider, InstanceProvider instanceProvider2, Provider2 provider2, Provider2 provider3, InstanceProvider instanceProvider3) {
        this.kind = 0;
        this.trackerProvider = instanceProvider;
        this.widthProvider = instanceProvider2;
        this.heightProvider = provider2;
        this.positionProvider = provider3;
        this.appInfoProvider = instanceProvider3;
    }
}
