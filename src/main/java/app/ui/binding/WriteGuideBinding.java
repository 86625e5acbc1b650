package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.StrokeDrawView;

/**
 * View binding for fragment_alphabet_write_guide, the alphabet lesson page that shows how a
 * character is written stroke by stroke (WriteGuideFragment): the step label and step count, and
 * the guide area (drawingGuideArea) with the strokes written so far (displayStrokeView) under the
 * stroke to trace (quizStrokeView).
 */
public final class WriteGuideBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView txtStep;
    public final TextView txtStepCount;
    public final FrameLayout drawingGuideArea;
    public final StrokeDrawView displayStrokeView;
    public final StrokeDrawView quizStrokeView;

    private WriteGuideBinding(LinearLayout rootView, TextView txtStep, TextView txtStepCount,
            FrameLayout drawingGuideArea, StrokeDrawView displayStrokeView, StrokeDrawView quizStrokeView) {
        this.rootView = rootView;
        this.txtStep = txtStep;
        this.txtStepCount = txtStepCount;
        this.drawingGuideArea = drawingGuideArea;
        this.displayStrokeView = displayStrokeView;
        this.quizStrokeView = quizStrokeView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static WriteGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_alphabet_write_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WriteGuideBinding bind(View rootView) {
        int id = R.id.write_guide_step;
        TextView txtStep = ViewBindings.findChildViewById(rootView, id);
        if (txtStep != null) {
            id = R.id.write_guide_step_count;
            TextView txtStepCount = ViewBindings.findChildViewById(rootView, id);
            if (txtStepCount != null) {
                id = R.id.write_guide_area;
                FrameLayout drawingGuideArea = ViewBindings.findChildViewById(rootView, id);
                if (drawingGuideArea != null) {
                    id = R.id.write_guide_display;
                    StrokeDrawView displayStrokeView = ViewBindings.findChildViewById(rootView, id);
                    if (displayStrokeView != null) {
                        id = R.id.write_guide_quiz;
                        StrokeDrawView quizStrokeView = ViewBindings.findChildViewById(rootView, id);
                        if (quizStrokeView != null) {
                            return new WriteGuideBinding((LinearLayout) rootView, txtStep, txtStepCount,
                                    drawingGuideArea, displayStrokeView, quizStrokeView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
