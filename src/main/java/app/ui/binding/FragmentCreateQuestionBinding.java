package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexBannerView;

/**
 * Views of the ultimate-lesson create dialog (DravoVexReportDialog), which looks them up itself
 * and builds this binding: the submit button, the text input with its counter, the close icon,
 * the progress bar shown while submitting and the banner.
 */
public final class FragmentCreateQuestionBinding implements ViewBinding {
    public final LinearButton rootView;
    public final TextButton submitButton;
    public final EditText inputText;
    public final ImageView closeIcon;
    public final ProgressBar progressBar;
    public final TextView counter;
    public final DravoVexBannerView bannerView;

    public FragmentCreateQuestionBinding(LinearButton rootView, TextButton submitButton, EditText inputText,
                                         ImageView closeIcon, ProgressBar progressBar, TextView counterText,
                                         DravoVexBannerView bannerView) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.inputText = inputText;
        this.closeIcon = closeIcon;
        this.progressBar = progressBar;
        this.counter = counterText;
        this.bannerView = bannerView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
