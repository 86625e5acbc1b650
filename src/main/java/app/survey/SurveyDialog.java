/*
 * Dialog that shows a survey image with a close button. newInstance stores the survey's data as
 * arguments, and onViewCreated reads them back. It dismisses at once if the name or image is
 * missing. Otherwise it logs the showing, bumps the show count, records the server time, loads the
 * image and attaches SurveyClickAction handlers.
 */
package app.survey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.FeatureCardsBinding;
import app.util2.MiscUtilsKt;
import app.helpers.BaseDialogFragment;
import app.support3.AppHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

public class SurveyDialog extends BaseDialogFragment {
    public FeatureCardsBinding binding;
    public String name;
    public String image;
    public String url;
    public int repeatCount;

    /**
     * The int is the repeat count, followed by name, image and URL. The URL may be null, because
     * the click handler checks it before opening.
     */
    public static SurveyDialog newInstance(int i, String str, String str2, String str3) {
        SurveyDialog dialog = new SurveyDialog();
        Bundle bundle = MiscUtilsKt.makeBundle("name", str,
                "image", str2);
        bundle.putString("url", str3);
        bundle.putInt("repeat", i);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setStyle has to run here, before the dialog is created, for the no-title theme to take
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.DialogFragmentTheme);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            AppHelpers.setWindowBackgroundColor(0, getDialog().getWindow());
        }
        View inflate = layoutInflater.inflate(R.layout.layout_survey, viewGroup, false);
        // i tracks which lookup is in progress, so the exception names the first missing view:
        // image_close, or image_survey once the close button was found.
        int i = R.id.image_close;
        FrameButton rippleButton = (FrameButton) BindingHelpers.findChildViewById(inflate, R.id.image_close);
        if (rippleButton != null) {
            i = R.id.image_survey;
            ImageButton imageButton = (ImageButton) BindingHelpers.findChildViewById(inflate, R.id.image_survey);
            if (imageButton != null) {
                // The layout root must be a RelativeButton, or this cast throws. The close button
                // goes in as a View, so the general constructor (the root first) is the one called.
                RelativeButton root = (RelativeButton) inflate;
                this.binding = new FeatureCardsBinding(root, (View) rippleButton, imageButton, 3);
                return root;
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding keeps no view reference after the view is gone, so binding is only
        // usable while a view exists.
        this.binding = null;
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (getArguments() != null) {
            this.name = getArguments().getString("name");
            this.image = getArguments().getString("image");
            this.url = getArguments().getString("url");
            this.repeatCount = getArguments().getInt("repeat");
        }
        // A missing name or image ends the dialog before any analytics or preference write, so an
        // incomplete survey is neither logged nor counted.
        if (this.name == null || this.image == null) {
            dismiss();
            return;
        }
        AnalyticsManager.getInstance().trackEvent(null, "home_survey_" + this.name);
        // Keys join the prefix and the name with no separator, so the name abc gives
        // count_show_surveyabc. Each write is its own edit, applied in memory at once and to disk
        // asynchronously.
        AppPreferences.getInstance().prefs.edit().putInt("count_show_survey" + this.name, AppPreferences.getInstance().getCountShowSurvey(this.name) + 1).apply();
        AppPreferences.getInstance().prefs.edit().putLong("last_time_show_survey" + this.name, AppPreferences.getInstance().getTimeStampServer()).apply();
        Glide.with(requireContext()).load(this.image).into((ImageButton) binding.secondView);
        ((FrameButton) binding.firstView).applyStyle(new SurveyClickAction(this, 0));
        ((ImageButton) binding.secondView).applyStyle(new SurveyClickAction(this, 1));
    }
}
