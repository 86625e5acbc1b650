/*
 * Contract for loaders: handles tests a model, and buildLoadData turns it into LoadData for a
 * given size.
 */
package app.loader;

import com.bumptech.glide.load.Options;

public interface ModelLoader {
  LoadData buildLoadData(Object model, int width, int height, Options options);
  boolean handles(Object model);
}
