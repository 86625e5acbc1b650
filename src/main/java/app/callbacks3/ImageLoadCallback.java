/*
 * Callback passing a URL string together with an ImageView instance.
 */
package app.callbacks3;

import android.widget.ImageView;

public interface ImageLoadCallback {
    void onImageReady(String url, ImageView imageView);
}
