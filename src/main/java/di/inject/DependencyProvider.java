package di.inject;

/**
 * The provider type of the app's own dependency graph (app.di): get() hands out the bound
 * instance. It is a javax.inject.Provider, so Dagger's own helpers accept it too.
 */
public interface DependencyProvider<T> extends javax.inject.Provider<T> {
    @Override
    T get();
}
