/*
 * Holds a practice-card view tree rooted at a ConstraintLayout: four TextButtons, two icons, a
 * list, a scroll container, an inner ConstraintLayout and a listen-hint TextButton. Each view is
 * passed in by the caller and stored without a lookup or null check.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

public final class PracticeCardBinding implements ViewBinding {
    // Layout variant this binding was created for; every variant uses the same root.
    public final int kind;
    public final ConstraintLayout rootView;
    public final TextButton backButton;
    public final TextButton nextButton;
    public final TextButton skipButton;
    public final TextButton doneButton;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final RecyclerView itemList;
    public final NestedScrollView scrollContainer;
    public final ConstraintLayout container;
    public final TextButton listenHintLayout;

    /**
     * The four leading TextButtons share one type, so their order is the only thing that tells
     * them apart; passing them in a different order compiles but swaps the fields.
     */
    public PracticeCardBinding(
            ConstraintLayout rootView,
            TextButton backButton,
            TextButton nextButton,
            TextButton skipButton,
            TextButton doneButton,
            RelativeButton bottomBar,
            ImageView bottomSeparator,
            ImageView leftIntra,
            LinearButton headerBar,
            RecyclerView promptText,
            NestedScrollView exampleContainer,
            ConstraintLayout rightIntra,
            TextButton listenHintLayout,
            int kind
    ) {
        this.kind = kind;
        this.rootView = rootView;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.skipButton = skipButton;
        this.doneButton = doneButton;
        // The icons, list, scroll container and inner layout are taken by position from the
        // arguments named bottomSeparator, leftIntra, promptText, exampleContainer and rightIntra.
        this.leftIcon = bottomSeparator;
        this.rightIcon = leftIntra;
        this.itemList = promptText;
        this.scrollContainer = exampleContainer;
        this.container = rightIntra;
        this.listenHintLayout = listenHintLayout;
    }

    @Override
    public View getRoot() {
        switch (kind) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }
}
