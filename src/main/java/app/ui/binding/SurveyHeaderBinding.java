package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;

/**
 * Header row included at the top of the vocab notebook survey sheets (include_belme_ria_survey_header):
 * the title and the trailing action icon (BaseBelmeRiaDialog.bindCloseHeader makes it the close
 * button).
 */
public final class SurveyHeaderBinding implements ViewBinding {
    public final View root;
    public final BelmeRiaLineBoxTextView title;
    public final ImageView actionButton;

    public SurveyHeaderBinding(View root, BelmeRiaLineBoxTextView title, ImageView actionButton) {
        this.root = root;
        this.title = title;
        this.actionButton = actionButton;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static SurveyHeaderBinding bind(View rootView) {
        int id = R.id.survey_header_title;
        BelmeRiaLineBoxTextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = R.id.survey_header_action;
            ImageView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                return new SurveyHeaderBinding(rootView, title, actionButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
