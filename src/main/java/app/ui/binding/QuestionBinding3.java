/*
 * Holds the views of one question screen under a ConstraintLayout root: text and image buttons, a
 * FlowLayout, a RecyclerView, a NestedScrollView, title and subtitle texts and a LinearButton. The
 * constructor copies each reference as given, with no null checks, and getRoot returns the root.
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

public final class QuestionBinding3 implements ViewBinding {

    // Selects which layout this binding was created for.
    public final int variant;

    public final ConstraintLayout rootView;

    public final TextButton textButton;

    public final ImageButton imageButton;

    public final FlowLayout flowLayout;

    public final RecyclerView recyclerView;

    public final NestedScrollView scrollView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final LinearButton linearButton;

    public QuestionBinding3(
            ConstraintLayout rootView,
            TextButton textButton,
            ImageButton imageButton,
            FlowLayout flowLayout,
            RecyclerView recyclerView,
            NestedScrollView scrollView,
            TextView titleText,
            TextView subtitleText,
            LinearButton linearButton,
            int variant
    ) {
        // The variant is taken as given with no range check; any int works, since getRoot treats
        // every value alike.
        this.variant = variant;
        this.rootView = rootView;
        this.textButton = textButton;
        this.imageButton = imageButton;
        this.flowLayout = flowLayout;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.linearButton = linearButton;
    }

    @Override
    public final View getRoot() {
        // Both branches return rootView, so the stored variant does not affect which view is the
        // root; for example, variants 0 and 5 give the same result.
        switch (variant) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }
}
