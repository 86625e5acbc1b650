/*
 * Creates a loader registry over the given config and a TypedStore, and exposes both as fields.
 */
package app.loader;

import app.callback2.MultiTaskHolder;
import app.store.TypedStore;

public final class LoaderRegistryHolder {

  public final LoaderRegistry registry;

  public final TypedStore cache;

  public LoaderRegistryHolder(MultiTaskHolder config) {

    registry = new LoaderRegistry(config);
    cache = new TypedStore(2);
  }


}
