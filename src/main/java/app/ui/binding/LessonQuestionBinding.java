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
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton;
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonReviewBadgeView;

/**
 * Views of the layout fragment_lq_lesson_question that LessonQuestionFragment7 uses; bind() looks them up in field order and names
 * the first one missing.
 */
public final class LessonQuestionBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LessonQuestionCheckButton b;
    public final ImageButton c;
    public final LessonReviewBadgeView d;
    public final RecyclerView e;
    public final JapaneseSentenceView f;
    public final TextView g;

    public LessonQuestionBinding(LinearLayout rootView, LessonQuestionCheckButton b, ImageButton c, LessonReviewBadgeView d, RecyclerView e, JapaneseSentenceView f, TextView g) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LessonQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lq_lesson_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LessonQuestionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LessonQuestionBinding bind(View rootView) {
        int id = 0;
        id = R.id.check_button;
        LessonQuestionCheckButton b = ViewBindings.findChildViewById(rootView, id);
        if (b == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.close_button;
        ImageButton c = ViewBindings.findChildViewById(rootView, id);
        if (c == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.reviewBadge;
        LessonReviewBadgeView d = ViewBindings.findChildViewById(rootView, id);
        if (d == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.recycler_view;
        RecyclerView e = ViewBindings.findChildViewById(rootView, id);
        if (e == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.sentence_view;
        JapaneseSentenceView f = ViewBindings.findChildViewById(rootView, id);
        if (f == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_title;
        TextView g = ViewBindings.findChildViewById(rootView, id);
        if (g == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new LessonQuestionBinding((LinearLayout) rootView, b, c, d, e, f, g);
    }
}
