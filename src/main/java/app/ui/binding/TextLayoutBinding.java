/*
 * Binds an inflated view whose root must be a LinearLayout holding a txtAudioTime TextView,
 * storing both as variant 1; getRoot returns root whatever the variant.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.R;


public final class TextLayoutBinding implements ViewBinding {
    // Identifies which layout this binding instance was created for.
    public final int variant;
    public final LinearLayout root;
    public final TextView textView;

    public TextLayoutBinding(LinearLayout linearLayout, TextView view, int i) {
        this.variant = i;
        this.root = linearLayout;
        this.textView = view;
    }

    public static TextLayoutBinding bind(View view) {
        // A missing txtAudioTime throws NullPointerException with its resource name, and a root
        // that is not a LinearLayout throws ClassCastException at the cast below.
        TextView textView2 = (TextView) BindingHelpers.findChildViewById(view, R.id.txtAudioTime);
        if (textView2 != null) {
            return new TextLayoutBinding((LinearLayout) view, textView2,1);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.txtAudioTime)));
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return root;
            case 1:
                return root;
            case 2:
                return root;
            default:
                return root;
        }
    }
}
