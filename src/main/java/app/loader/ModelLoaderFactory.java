/*
 * Creates a loader and receives the registry so it can build nested loaders.
 */
package app.loader;

public interface ModelLoaderFactory {

  ModelLoader build(LoaderRegistry multiModelLoaderFactory);

}
