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
 * The vocab notebook first-quit survey sheet (sheet_belme_ria_survey_quit), as BelmeRiaSurveyQuitSheet
 * uses it: the included header, the toast, the question title, the reason rows container (rows are
 * added in code), the free-text block (field and counter) and the primary button.
 */
public final class BelmeRiaSurveyBinding implements ViewBinding {
    public final LinearLayout root;
    public final SurveyHeaderBinding surveyHeader;
    public final BelmeRiaToastView viewSurveyQuitToast;
    public final TextView surveyTitle;
    public final LinearLayout surveyOptions;
    public final View surveyInput;
    public final EditText surveyFeedbackInput;
    public final TextView surveyInputCounter;
    public final TextView surveyPrimaryButton;

    public BelmeRiaSurveyBinding(LinearLayout root, SurveyHeaderBinding surveyHeader, BelmeRiaToastView viewSurveyQuitToast,
            TextView surveyTitle, LinearLayout surveyOptions, View surveyInput, EditText surveyFeedbackInput,
            TextView surveyInputCounter, TextView surveyPrimaryButton) {
        this.root = root;
        this.surveyHeader = surveyHeader;
        this.viewSurveyQuitToast = viewSurveyQuitToast;
        this.surveyTitle = surveyTitle;
        this.surveyOptions = surveyOptions;
        this.surveyInput = surveyInput;
        this.surveyFeedbackInput = surveyFeedbackInput;
        this.surveyInputCounter = surveyInputCounter;
        this.surveyPrimaryButton = surveyPrimaryButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static BelmeRiaSurveyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.sheet_belme_ria_survey_quit, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static BelmeRiaSurveyBinding bind(View rootView) {
        int[] ids = {
                R.id.survey_header, R.id.view_survey_quit_toast, R.id.survey_title, R.id.survey_options,
                R.id.survey_input, R.id.survey_feedback_input, R.id.survey_input_counter, R.id.survey_primary_button,
        };
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new BelmeRiaSurveyBinding((LinearLayout) rootView, SurveyHeaderBinding.bind(views[0]),
                (BelmeRiaToastView) views[1], (TextView) views[2], (LinearLayout) views[3], views[4],
                (EditText) views[5], (TextView) views[6], (TextView) views[7]);
    }
}
