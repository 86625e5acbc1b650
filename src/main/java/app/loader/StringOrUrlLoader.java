/*
 * Adapts string or URL models to a wrapped loader, with type choosing the mode. Type 0 turns a
 * string into a Uri, and any other type wraps a URL in a GlideUrl.
 */
package app.loader;

import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.load.Options;

import java.io.File;
import java.net.URL;

public final class StringOrUrlLoader implements ModelLoader {

  public final int                type;
  public final ModelLoader uriLoader;

  public StringOrUrlLoader(ModelLoader uriLoader, int type) {
    this.type = type;

    this.uriLoader = uriLoader;
  }

  @Override
  public LoadData buildLoadData(Object model, int width, int height, Options options) {
    switch (type) {
      case 0:
        String model2 = (String) model;
        boolean isEmpty = TextUtils.isEmpty(model2);
        Uri uri = null;
        if (!isEmpty) {
          // A leading slash means an absolute path, so "/sdcard/a.png" becomes a file Uri. Text
          // that parses with no scheme is also treated as a file path.
          if (model2.charAt(0) == '/') {
            uri =  Uri.fromFile(new File(model2));
          } else {
            uri = Uri.parse(model2);
            String scheme = uri.getScheme();
            if (scheme == null) {
              uri = Uri.fromFile(new File(model2));
            }
          }
        }
        // An empty string, or a Uri the wrapped loader does not handle, gives null.
        return uri == null
            ? null
            : uriLoader.handles(uri) ? uriLoader.buildLoadData(uri, width, height, options) : null;

      default:
        com.bumptech.glide.load.model.GlideUrl model3 = new com.bumptech.glide.load.model.GlideUrl((URL) model);
        return uriLoader.buildLoadData(model3, width, height, options);
    }
  }

  @Override
  public boolean handles(Object model) {
    switch (type) {
      case 0:
        String model2 = (String) model;
        break;
      default:
        URL model3 = (URL) model;
        break;
    }
    // The casts throw for a non-null model of the wrong type; any other model is accepted.
    return true;
  }
}
