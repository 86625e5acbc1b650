/*
 * Holds an ImageView root together with a second ImageView, both passed in by the caller along
 * with the layout variant index.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;


public final class ImagePairBinding implements ViewBinding {

    // Index of the layout variant this binding was created for
    public final int viewType;

    public final ImageView rootView;
    public final ImageView rightImage;

    public ImagePairBinding(ImageView rootView,
                               ImageView rightImage,
                               int viewType) {
        this.viewType = viewType;
        this.rootView = rootView;
        this.rightImage = rightImage;
    }

    @Override
    public View getRoot() {
        // Every branch yields rootView, so the root is the same ImageView for any viewType.
        switch (viewType) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }

}
