/*
 * Builds one of two objects on each get(), depending on kind. Kind 0 combines a TimestampFactory
 * and a NullFactory into a new SessionTimeProvider. Any other kind combines two
 * PerformanceSettings into a new PerformanceTracker. Both branches read the two providers in the
 * same order.
 */
package app.datacollection;

import app.datacollection.settings.PerformanceSettings;
import app.datacollection.settings.PerformanceTracker;
import di.inject.DependencyProvider;
import di.scope.Provider;
import di.scope.Provider2;

public final class ModuleProvider implements Provider {

    public final int kind;

    public final DependencyProvider widthProvider;

    public final Provider2 heightProvider;

    /**
     * The first provider supplies the TimestampFactory or the first PerformanceSettings, and the
     * second supplies the NullFactory or the second PerformanceSettings, depending on kind.
     */
    public ModuleProvider(Provider2 provider, Provider2 provider2, int i) {
        this.kind = i;
        this.widthProvider = provider;
        this.heightProvider = provider2;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                TimestampFactory timestampFactory = (TimestampFactory) this.widthProvider.get();
                NullFactory nullFactory = (NullFactory) this.heightProvider.get();
                return new SessionTimeProvider(timestampFactory, nullFactory);
            default:
                PerformanceSettings firstSettings = (PerformanceSettings) this.widthProvider.get();
                PerformanceSettings secondSettings = (PerformanceSettings) this.heightProvider.get();
                return new PerformanceTracker(firstSettings, secondSettings);
        }
    }
}
