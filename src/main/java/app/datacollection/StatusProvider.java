/*
 * Dependency provider that builds a new AchievementResponse on every get call, with no caching,
 * from a settings holder and three other providers.
 */
package app.datacollection;

import app.helpers2.SessionSettings;
import app.tracking.PerformanceTracker;
import app.coroutines3.CrashlyticsReporter;
import di.scope.Provider;
import di.scope.Provider2;
import di.provider.DependencyProvider;

public final class StatusProvider implements Provider {

    public final InstanceProvider settings;
    public final DependencyProvider performanceSource;

    public final DependencyProvider samplingSource;
    public final Provider2 crashlyticsSource;

    public StatusProvider(InstanceProvider settings, Provider2 performanceSource, InstanceProvider samplingSource, Provider2 crashlyticsSource) {
        this.settings = settings;
        this.performanceSource = performanceSource;
        this.samplingSource = samplingSource;
        this.crashlyticsSource = crashlyticsSource;
    }

    @Override // di.scope.Provider
    public final Object get() {
        // The settings are read directly from field b of the holder, not through a provider call.
        SessionSettings sessionSettings = (SessionSettings) this.settings.b;
        // Arguments are cast by position: samplingSource must yield a CrashlyticsReporter and
        // crashlyticsSource an AnswerListener2, or the cast throws.
        return new AchievementResponse(sessionSettings, (PerformanceTracker) this.performanceSource.get(), (CrashlyticsReporter) this.samplingSource.get(), (AnswerListener2) this.crashlyticsSource.get());
    }
}
