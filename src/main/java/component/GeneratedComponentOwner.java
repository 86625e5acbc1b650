package component;

/**
 * A fragment, activity or application that owns a component of the app's graph (app.di); the
 * injection sites cast generatedComponent() to the component classes they read. It is Hilt's
 * GeneratedComponentManager, so Hilt's EntryPoints can reach the component too.
 */
public interface GeneratedComponentOwner extends dagger.hilt.internal.GeneratedComponentManager<Object> {
    @Override
    Object generatedComponent();
}
