package app.loader;

import app.load.LoadOptions;

public interface ModelLoader {
  /**
   * May return null when the model yields nothing to load.
   */
  LoadData buildLoadData(Object model, int width, int height, LoadOptions options);
  boolean handles(Object model);
}
