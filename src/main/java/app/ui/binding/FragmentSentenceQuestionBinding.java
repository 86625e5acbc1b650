package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonReviewBadgeView;

/**
 * Views of the layout fragment_lq_fragment_sentence_question that SentenceQuestionFragment uses; bind() looks them up in field order and names
 * the first one missing.
 */
public final class FragmentSentenceQuestionBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LessonReviewBadgeView badgeReview;
    public final LessonQuestionCheckButton btnCheck;
    public final FlowLayout flowAnswers;
    public final FlowLayout flowSentence;
    public final TextView tvTitle;

    public FragmentSentenceQuestionBinding(LinearLayout rootView, LessonReviewBadgeView badgeReview, LessonQuestionCheckButton btnCheck, FlowLayout flowAnswers, FlowLayout flowSentence, TextView tvTitle) {
        this.rootView = rootView;
        this.badgeReview = badgeReview;
        this.btnCheck = btnCheck;
        this.flowAnswers = flowAnswers;
        this.flowSentence = flowSentence;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSentenceQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lq_fragment_sentence_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSentenceQuestionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSentenceQuestionBinding bind(View rootView) {
        int id = 0;
        id = R.id.badge_review;
        LessonReviewBadgeView badgeReview = ViewBindings.findChildViewById(rootView, id);
        if (badgeReview == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.btn_check;
        LessonQuestionCheckButton btnCheck = ViewBindings.findChildViewById(rootView, id);
        if (btnCheck == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.flow_answers;
        FlowLayout flowAnswers = ViewBindings.findChildViewById(rootView, id);
        if (flowAnswers == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.flow_sentence;
        FlowLayout flowSentence = ViewBindings.findChildViewById(rootView, id);
        if (flowSentence == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new FragmentSentenceQuestionBinding((LinearLayout) rootView, badgeReview, btnCheck, flowAnswers, flowSentence, tvTitle);
    }
}
