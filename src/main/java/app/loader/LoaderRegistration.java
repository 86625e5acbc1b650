/*
 * Binds a model class and a data class to the factory that builds loaders for that pair;
 * LoaderRegistry matches requests against both classes.
 */
package app.loader;

public final class LoaderRegistration{

    public final Class modelClass;
    public final Class dataClass;
    public final ModelLoaderFactory factory;

    public LoaderRegistration(Class modelClass, Class dataClass, ModelLoaderFactory factory) {
        this.modelClass = modelClass;
        this.dataClass = dataClass;
        this.factory = factory;
    }

}
