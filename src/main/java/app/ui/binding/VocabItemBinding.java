/*
 * Binds a vocabulary row: a TextButton, an ImageView and two BelmeRiaLineBoxTextView children
 * under a LinearLayout root. bind looks them up in a fixed order, each only after the one before
 * it was found. It throws a NullPointerException naming the first missing ID. The finished binding
 * never changes, and getRoot returns its root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;


@SuppressWarnings({"JavaDoc", "NullableProblems"})
public final class VocabItemBinding implements ViewBinding {
    // Not marked @NonNull, yet bind never stores null here, because a missing btn stops bind
    // before the constructor runs.
    public final TextButton button;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final BelmeRiaLineBoxTextView firstTextView;
    @NonNull
    public final BelmeRiaLineBoxTextView secondTextView;
    @NonNull
    public final ImageView imageView;

    public VocabItemBinding(@NonNull LinearLayout rootLayout, @NonNull TextButton button, @NonNull ImageView imageView,
                             @NonNull BelmeRiaLineBoxTextView firstTextView,
                             @NonNull BelmeRiaLineBoxTextView textView2) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.imageView = imageView;
        this.firstTextView = firstTextView;
        // The constructor's textView2 parameter lands in secondTextView, and bind passes the
        // text_view2 view in that slot.
        this.secondTextView = textView2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static VocabItemBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.btn;
        TextButton button = (TextButton) BindingHelpers.findChildViewById(rootView, id);
        if (button != null) {
            id = R.id.image_view;
            ImageView imageView = (ImageView) BindingHelpers.findChildViewById(rootView, id);
            if (imageView != null) {
                id = R.id.text_view;
                BelmeRiaLineBoxTextView textView = (BelmeRiaLineBoxTextView) BindingHelpers.findChildViewById(rootView, id);
                if (textView != null) {
                    id = R.id.text_view2;
                    BelmeRiaLineBoxTextView secondTextView = (BelmeRiaLineBoxTextView) BindingHelpers.findChildViewById(rootView, id);
                    if (secondTextView != null) {
                        // The root cast runs last, after all four lookups, so a root that is not a
                        // LinearLayout fails with ClassCastException only once every child has
                        // been found.
                        return new VocabItemBinding((LinearLayout) rootView, button, imageView, textView, secondTextView);
                    }
                }
            }
        }
        // Example: if image_view is absent, id still holds R.id.image_view, so the message ends in
        // id/image_view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
