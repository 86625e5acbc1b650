package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ViewButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView;

/**
 * Binding of the simple sentence card (layout 0x7f0d0471): a LinearLayout holding the sentence
 * view and the fab button. variant is the layout number the card inflater passes along.
 */
public final class SimpleSentenceBinding implements ViewBinding {

    public final LinearLayout root;

    public final JapaneseSentenceView textView;

    public final ViewButton fabView;

    public final int variant;

    public SimpleSentenceBinding(LinearLayout root, JapaneseSentenceView textView, ViewButton fabView, int variant) {
        this.root = root;
        this.textView = textView;
        this.fabView = fabView;
        this.variant = variant;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
