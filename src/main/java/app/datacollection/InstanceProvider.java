/*
 * Supplies an instance whose form depends on kind. Kind 0 treats value as a provider of
 * SessionTimeProvider and builds a new SessionStore from it. Kind 1 treats value as a provider of
 * SessionReporter and builds a new SessionEventSource. Any other kind returns value unchanged.
 * of() wraps a fixed instance with kind 2.
 */
package app.datacollection;

import di.inject.DependencyProvider;
import di.scope.Provider;
import di.scope.Provider2;

public final class InstanceProvider implements Provider {

    public final int kind;

    public final Object value;

    public InstanceProvider(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    public static InstanceProvider of(Object instance) {
        // Rejecting null here means a provider made by of() never returns null from get().
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new InstanceProvider(instance, 2);
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                DependencyProvider dependencyProvider = (DependencyProvider) this.value;
                SessionTimeProvider sessionTimeProvider = (SessionTimeProvider) dependencyProvider.get();
                return new SessionStore(sessionTimeProvider);
            case 1:
                Provider2 reporterProvider = (Provider2) this.value;
                SessionReporter sessionReporter = (SessionReporter) reporterProvider.get();
                return new SessionEventSource(sessionReporter);
            default:
                return this.value;
        }
    }
}
