package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonReviewBadgeView;

/**
 * View holder for the views SentenceQuestionFragment2 looks up in its layout; the constructor takes them in
 * that lookup order.
 */
public final class FragmentQuizBinding2 implements ViewBinding {
    public final LinearLayout rootView;
    public final LessonQuestionCheckButton btnCheck;
    public final ImageButton ivPrevious;
    public final LessonReviewBadgeView reviewBadge;
    public final RecyclerView rv;
    public final JapaneseSentenceView japaneseSentenceView;
    public final TextView textTitle;

    public FragmentQuizBinding2(LinearLayout rootView, LessonQuestionCheckButton btnCheck, ImageButton ivPrevious, LessonReviewBadgeView reviewBadge, RecyclerView rv, JapaneseSentenceView japaneseSentenceView, TextView textTitle) {
        this.rootView = rootView;
        this.btnCheck = btnCheck;
        this.ivPrevious = ivPrevious;
        this.reviewBadge = reviewBadge;
        this.rv = rv;
        this.japaneseSentenceView = japaneseSentenceView;
        this.textTitle = textTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

