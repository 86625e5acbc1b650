/*
 * Wraps a list of model loaders and stores the caller's list as given.
 */
package app.loader;

import java.util.List;

public final class LoaderList {

  public final List loaders;

  public LoaderList(List<ModelLoader> loaders) {
    this.loaders = loaders;
  }

}
