package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaToastView;

/**
 * The vocab notebook "done" survey sheet (sheet_belme_ria_survey_done), as BelmeRiaSurveyDoneSheet
 * uses it: the included header, the toast, headline and message, the question above the star row,
 * the feedback field with its counter, and the submit button.
 */
public final class BelmeRiaSurveyDoneBinding implements ViewBinding {
    public final LinearLayout root;
    public final SurveyHeaderBinding includeSurveyDoneHeader;
    public final BelmeRiaToastView viewSurveyDoneToast;
    public final TextView textSurveyDoneHeadline;
    public final TextView textSurveyDoneMessage;
    public final TextView textSurveyDoneQuestion;
    public final LinearLayout layoutSurveyDoneStars;
    public final EditText editSurveyDoneFeedback;
    public final TextView textSurveyDoneCount;
    public final TextView buttonSurveyDoneSubmit;

    public BelmeRiaSurveyDoneBinding(LinearLayout root, SurveyHeaderBinding includeSurveyDoneHeader,
            BelmeRiaToastView viewSurveyDoneToast, TextView textSurveyDoneHeadline, TextView textSurveyDoneMessage,
            TextView textSurveyDoneQuestion, LinearLayout layoutSurveyDoneStars, EditText editSurveyDoneFeedback,
            TextView textSurveyDoneCount, TextView buttonSurveyDoneSubmit) {
        this.root = root;
        this.includeSurveyDoneHeader = includeSurveyDoneHeader;
        this.viewSurveyDoneToast = viewSurveyDoneToast;
        this.textSurveyDoneHeadline = textSurveyDoneHeadline;
        this.textSurveyDoneMessage = textSurveyDoneMessage;
        this.textSurveyDoneQuestion = textSurveyDoneQuestion;
        this.layoutSurveyDoneStars = layoutSurveyDoneStars;
        this.editSurveyDoneFeedback = editSurveyDoneFeedback;
        this.textSurveyDoneCount = textSurveyDoneCount;
        this.buttonSurveyDoneSubmit = buttonSurveyDoneSubmit;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static BelmeRiaSurveyDoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.sheet_belme_ria_survey_done, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static BelmeRiaSurveyDoneBinding bind(View rootView) {
        int[] ids = {
                R.id.include_survey_done_header, R.id.view_survey_done_toast, R.id.text_survey_done_headline,
                R.id.text_survey_done_message, R.id.text_survey_done_question, R.id.layout_survey_done_stars,
                R.id.edit_survey_done_feedback, R.id.text_survey_done_count, R.id.button_survey_done_submit,
        };
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new BelmeRiaSurveyDoneBinding((LinearLayout) rootView, SurveyHeaderBinding.bind(views[0]),
                (BelmeRiaToastView) views[1], (TextView) views[2], (TextView) views[3], (TextView) views[4],
                (LinearLayout) views[5], (EditText) views[6], (TextView) views[7], (TextView) views[8]);
    }
}
