package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView;
import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.WriteStrokeView;

/**
 * Views of the layout fragment_lq_lesson_question_kind11 that LessonQuestionKind11Fragment uses; bind() looks them up in field order and names
 * the first one missing.
 */
public final class LessonQuestionKind11Binding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageButton b;
    public final ImageButton c;
    public final ImageButton d;
    public final ImageButton e;
    public final ImageButton f;
    public final ImageButton g;
    public final LinearLayout h;
    public final JapaneseSentenceView i;
    public final TextView k;
    public final TextView l;
    public final NestedScrollView m;
    public final WriteStrokeView n;

    public LessonQuestionKind11Binding(LinearLayout rootView, ImageButton b, ImageButton c, ImageButton d, ImageButton e, ImageButton f, ImageButton g, LinearLayout h, JapaneseSentenceView i, TextView k, TextView l, NestedScrollView m, WriteStrokeView n) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LessonQuestionKind11Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lq_lesson_question_kind11, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LessonQuestionKind11Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LessonQuestionKind11Binding bind(View rootView) {
        int id = 0;
        id = R.id.check_button;
        ImageButton b = ViewBindings.findChildViewById(rootView, id);
        if (b == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.hint_button;
        ImageButton c = ViewBindings.findChildViewById(rootView, id);
        if (c == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.handwrite_mode_button;
        ImageButton d = ViewBindings.findChildViewById(rootView, id);
        if (d == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.speaker_button;
        ImageButton e = ViewBindings.findChildViewById(rootView, id);
        if (e == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.slow_speaker_button;
        ImageButton f = ViewBindings.findChildViewById(rootView, id);
        if (f == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.skip_button;
        ImageButton g = ViewBindings.findChildViewById(rootView, id);
        if (g == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.layout_sentences;
        LinearLayout h = ViewBindings.findChildViewById(rootView, id);
        if (h == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.sentence_view;
        JapaneseSentenceView i = ViewBindings.findChildViewById(rootView, id);
        if (i == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_meaning;
        TextView k = ViewBindings.findChildViewById(rootView, id);
        if (k == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text_title;
        TextView l = ViewBindings.findChildViewById(rootView, id);
        if (l == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.scroll_view;
        NestedScrollView m = ViewBindings.findChildViewById(rootView, id);
        if (m == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.write_stroke_view;
        WriteStrokeView n = ViewBindings.findChildViewById(rootView, id);
        if (n == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new LessonQuestionKind11Binding((LinearLayout) rootView, b, c, d, e, f, g, h, i, k, l, m, n);
    }
}
