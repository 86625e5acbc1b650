/*
 * Holds the same question-screen views as QuestionBinding3 plus an inner contentLayout, all under
 * a ConstraintLayout root. The constructor stores each passed reference unchanged, null included,
 * and getRoot returns rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.view.FlowLayout;

public final class QuestionViewBinding implements ViewBinding {

    // Selects which layout this binding was created for.
    public final int variant;

    /**
     * Typed ConstraintLayout, so getRoot needs no cast, unlike the bindings in this package that
     * keep their root as a plain View.
     */
    public final ConstraintLayout rootView;

    public final TextButton textButton;

    public final ImageButton imageButton;

    public final FlowLayout flowLayout;

    public final RecyclerView recyclerView;

    public final NestedScrollView scrollView;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * A ConstraintLayout held separately from rootView; getRoot never returns it.
     */
    public final ConstraintLayout contentLayout;

    public final LinearButton linearButton;

    public QuestionViewBinding(
            ConstraintLayout rootView,
            TextButton textButton,
            ImageButton imageButton,
            FlowLayout flowLayout,
            RecyclerView recyclerView,
            NestedScrollView scrollView,
            TextView titleText,
            TextView subtitleText,
            ConstraintLayout contentLayout,
            LinearButton linearButton,
            int variant
    ) {
        // Any int is accepted for the variant; getRoot gives the same answer for all of them.
        this.variant = variant;
        this.rootView = rootView;
        this.textButton = textButton;
        this.imageButton = imageButton;
        this.flowLayout = flowLayout;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.linearButton = linearButton;
    }

    @Override
    public final View getRoot() {
        // Both branches return rootView; for example, variants 0 and 7 yield the same root.
        switch (variant) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }
}
