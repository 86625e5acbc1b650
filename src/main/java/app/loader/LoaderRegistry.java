/*
 * Builds model loaders by matching a requested model class, and optionally a data class, against
 * the registered entries. Each matching factory is called with this registry, so a factory can ask
 * for nested loaders. The inProgress set marks entries whose factory is running, so a factory that
 * asks the registry again skips itself instead of recursing forever. Several matches become one
 * CompositeLoader and a single match is returned directly. No match gives the shared empty loader
 * or an exception.
 */
package app.loader;

import app.callback2.MultiTaskHolder;

import java.util.ArrayList;
import java.util.HashSet;

public final class LoaderRegistry {

  public static final ListPool DEFAULT_POOL = new ListPool(10);

  public final ArrayList<LoaderRegistration> entries = new ArrayList<>();

  public final HashSet<LoaderRegistration> inProgress = new HashSet<>();

  public final ListPool listPool;


  public final MultiTaskHolder config;


  public LoaderRegistry(MultiTaskHolder config){
    this.config = config;
    listPool = DEFAULT_POOL;
  }


  public synchronized ModelLoader buildLoader(
      Class modelClass, Class dataClass) {
    try {
      ArrayList<ModelLoader> loaders = new ArrayList<>();
      boolean ignoredAnyEntries = false;
      for (LoaderRegistration entry : entries) {

        // A skipped entry is being built further up the call stack. Remembering the skip lets the
        // no-match case return EMPTY_LOADER instead of throwing.
        if (inProgress.contains(entry)) {
          ignoredAnyEntries = true;
          continue;
        }
        // isAssignableFrom lets an entry registered for a supertype match; for example, an entry
        // for Object matches a String model.
        if (entry.modelClass.isAssignableFrom(modelClass)
            && entry.dataClass.isAssignableFrom(dataClass)) {
          inProgress.add(entry);
          ModelLoader loader = entry.factory.build(this);
          loaders.add(loader);
          inProgress.remove(entry);
        }
      }
      if (loaders.size() > 1) {
        return new CompositeLoader(2, loaders, config);
      } else if (loaders.size() == 1) {
        return loaders.get(0);
      } else if (ignoredAnyEntries) {
        return EMPTY_LOADER;
      } else {
        throw new com.bumptech.glide.i_2("Failed to find any ModelLoaders for model: " + modelClass + " and data: " + dataClass);
      }
    } catch (Throwable t) {
      // On any failure the whole set is cleared, so entries marked by interrupted builds are not
      // excluded from later calls.
      inProgress.clear();
      throw t;
    }
  }


  public synchronized ArrayList getLoaders(Class modelClass) {
    try {
      ArrayList<ModelLoader> filteredLoaders = new ArrayList<>();
      for (LoaderRegistration entry : entries) {
        if (inProgress.contains(entry)) {
          continue;
        }
        if (entry.modelClass.isAssignableFrom(modelClass)) {
          inProgress.add(entry);
          ModelLoader loader = entry.factory.build(this );
          filteredLoaders.add(loader);
          inProgress.remove(entry);
        }
      }
      return filteredLoaders;
    } catch (Throwable t) {
      inProgress.clear();
      throw t;
    }
  }

  public synchronized ArrayList getDataClasses(
      Class modelClass) {
    ArrayList<Class> dataClasses = new ArrayList<>();
    for (LoaderRegistration entry : entries) {
      // The contains check keeps each data class once even when several entries share it, and the
      // list follows registration order.
      if (!dataClasses.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(modelClass)) {
        dataClasses.add(entry.dataClass);
      }
    }
    return dataClasses;
  }

  public static final EmptyLoader EMPTY_LOADER = new EmptyLoader(2);

}
