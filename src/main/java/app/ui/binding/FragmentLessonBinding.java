package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView;
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonReviewBadgeView;

/**
 * Views of the layout fragment_lq_fragment_lesson that SentenceFragment uses; bind() looks them up in field order and names
 * the first one missing.
 */
public final class FragmentLessonBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LessonQuestionCheckButton btnCheck;
    public final FlowLayout containerOptions;
    public final LessonReviewBadgeView lessonReviewBadge;
    public final TextView tvQuestion;
    public final JapaneseSentenceView tvSentence;

    public FragmentLessonBinding(LinearLayout rootView, LessonQuestionCheckButton btnCheck, FlowLayout containerOptions, LessonReviewBadgeView lessonReviewBadge, TextView tvQuestion, JapaneseSentenceView tvSentence) {
        this.rootView = rootView;
        this.btnCheck = btnCheck;
        this.containerOptions = containerOptions;
        this.lessonReviewBadge = lessonReviewBadge;
        this.tvQuestion = tvQuestion;
        this.tvSentence = tvSentence;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentLessonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lq_fragment_lesson, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLessonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLessonBinding bind(View rootView) {
        int id = 0;
        id = R.id.btn_check;
        LessonQuestionCheckButton btnCheck = ViewBindings.findChildViewById(rootView, id);
        if (btnCheck == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.container_options;
        FlowLayout containerOptions = ViewBindings.findChildViewById(rootView, id);
        if (containerOptions == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.lesson_review_badge;
        LessonReviewBadgeView lessonReviewBadge = ViewBindings.findChildViewById(rootView, id);
        if (lessonReviewBadge == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tv_question;
        TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
        if (tvQuestion == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tv_sentence;
        JapaneseSentenceView tvSentence = ViewBindings.findChildViewById(rootView, id);
        if (tvSentence == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new FragmentLessonBinding((LinearLayout) rootView, btnCheck, containerOptions, lessonReviewBadge, tvQuestion, tvSentence);
    }
}
