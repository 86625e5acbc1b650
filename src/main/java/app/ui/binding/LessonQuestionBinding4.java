package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonReviewBadgeView;

/**
 * Views of the layout lesson_question_layout_5 that LessonQuestionFragment5 uses; bind() looks them up in field order and names
 * the first one missing.
 */
public final class LessonQuestionBinding4 implements ViewBinding {
    public final LinearLayout rootView;
    public final LessonQuestionCheckButton questionCheck;
    public final ImageButton imageQuestion;
    public final LessonReviewBadgeView btnReview;
    public final RecyclerView rvQuestion;
    public final TextView tvTitleQuestion;

    public LessonQuestionBinding4(LinearLayout rootView, LessonQuestionCheckButton questionCheck, ImageButton imageQuestion, LessonReviewBadgeView btnReview, RecyclerView rvQuestion, TextView tvTitleQuestion) {
        this.rootView = rootView;
        this.questionCheck = questionCheck;
        this.imageQuestion = imageQuestion;
        this.btnReview = btnReview;
        this.rvQuestion = rvQuestion;
        this.tvTitleQuestion = tvTitleQuestion;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LessonQuestionBinding4 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.lesson_question_layout_5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LessonQuestionBinding4 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LessonQuestionBinding4 bind(View rootView) {
        int id = 0;
        id = R.id.questionCheck;
        LessonQuestionCheckButton questionCheck = ViewBindings.findChildViewById(rootView, id);
        if (questionCheck == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.imageQuestion;
        ImageButton imageQuestion = ViewBindings.findChildViewById(rootView, id);
        if (imageQuestion == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.btnReview;
        LessonReviewBadgeView btnReview = ViewBindings.findChildViewById(rootView, id);
        if (btnReview == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.rvQuestion;
        RecyclerView rvQuestion = ViewBindings.findChildViewById(rootView, id);
        if (rvQuestion == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tvTitleQuestion;
        TextView tvTitleQuestion = ViewBindings.findChildViewById(rootView, id);
        if (tvTitleQuestion == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new LessonQuestionBinding4((LinearLayout) rootView, questionCheck, imageQuestion, btnReview, rvQuestion, tvTitleQuestion);
    }
}
