/*
 * Builds a SessionReporter from seven injected providers each time get() is called. get() asks
 * every provider for its instance in a fixed order and casts each result to the type the
 * SessionReporter constructor expects. It then passes them to a new SessionReporter. Nothing is
 * cached here, so every call returns a distinct reporter.
 */
package app.datacollection;

import app.coroutines3.CrashlyticsReporter;
import app.datacollection.settings.PerformanceTracker;
import app.vocab.notebook.NotebookState;
import di.inject.DependencyProvider;
import di.scope.Provider;
import di.scope.Provider2;

public final class CallCanceller implements Provider {

    public final DependencyProvider performanceTrackerProvider;

    public final DependencyProvider timeProvider;

    public final DependencyProvider componentProvider;

    public final DependencyProvider timestampFactoryProvider;

    public final DependencyProvider notebookStateProvider;

    public final Provider2 processInfoHolderProvider;

    public final DependencyProvider reporterProvider;

    /**
     * Arguments are stored by position. If two Provider2 arguments are swapped, the code still
     * compiles, but get() then fails with a ClassCastException when a provider hands back the
     * wrong type.
     */
    public CallCanceller(Provider2 provider, Provider2 provider2, Provider2 provider3, Provider2 provider4, Provider2 provider5, Provider2 provider6, InstanceProvider instanceProvider) {
        this.performanceTrackerProvider = provider;
        this.timeProvider = provider2;
        this.componentProvider = provider3;
        this.timestampFactoryProvider = provider4;
        this.notebookStateProvider = provider5;
        this.processInfoHolderProvider = provider6;
        this.reporterProvider = instanceProvider;
    }

    @Override
    public final Object get() {
        PerformanceTracker performanceTracker = (PerformanceTracker) this.performanceTrackerProvider.get();
        SessionTimeProvider sessionTimeProvider = (SessionTimeProvider) this.timeProvider.get();
        SessionComponent sessionComponent = (SessionComponent) this.componentProvider.get();
        TimestampFactory timestampFactory = (TimestampFactory) this.timestampFactoryProvider.get();
        NotebookState notebookState = (NotebookState) this.notebookStateProvider.get();
        ProcessInfoHolder processInfoHolder = (ProcessInfoHolder) this.processInfoHolderProvider.get();
        // The reporter comes from an InstanceProvider, so its kind decides whether get() returns a
        // fixed value or builds a new object on each call.
        CrashlyticsReporter reporter = (CrashlyticsReporter) this.reporterProvider.get();
        return new SessionReporter(performanceTracker, sessionTimeProvider, sessionComponent, timestampFactory, notebookState, processInfoHolder, reporter);
    }
}
