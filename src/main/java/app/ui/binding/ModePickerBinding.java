package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaDisplayCardView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaModeRowView;

/**
 * The vocab notebook mode picker sheet (sheet_belme_ria_mode_picker). BelmeRiaModePickerSheet
 * looks the views up itself and passes them in this order; rootButton is the root again.
 */
public final class ModePickerBinding implements ViewBinding {
    public final LinearButton root;
    public final ImageView buttonEnglish;
    public final TextButton checkEnterEnglishAnswer;
    public final TextButton checkShowMeaningHint;
    public final ImageView buttonMeaning;
    public final TextButton checkShowEnglishHint;
    public final TextButton checkShowRomajiHint;
    public final TextButton checkEnterMeaningAnswer;
    public final BelmeRiaDisplayCardView cardMeaning;
    public final BelmeRiaDisplayCardView cardEnglish;
    public final LinearLayout expandableEnglish;
    public final LinearLayout optionsLayout;
    public final LinearLayout settingsLayout;
    public final LinearButton actionButton;
    public final LinearLayout expandableMeaningAnswer;
    public final LinearButton rootButton;
    public final LinearLayout footerLayout;
    public final BelmeRiaModeRowView rowSingleMode;
    public final BelmeRiaModeRowView rowQuizMode;
    public final ViewStub toastStub;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView hintView;
    public final BelmeRiaLineBoxTextView firstLineBox;
    public final BelmeRiaLineBoxTextView secondLineBox;
    public final ViewFlipper modeFlipper;

    public ModePickerBinding(LinearButton root, ImageView buttonEnglish, TextButton checkEnterEnglishAnswer,
            TextButton checkShowMeaningHint, ImageView buttonMeaning, TextButton checkShowEnglishHint,
            TextButton checkShowRomajiHint, TextButton checkEnterMeaningAnswer, BelmeRiaDisplayCardView cardMeaning,
            BelmeRiaDisplayCardView cardEnglish, LinearLayout expandableEnglish, LinearLayout optionsLayout,
            LinearLayout settingsLayout, LinearButton actionButton, LinearLayout expandableMeaningAnswer,
            LinearButton rootButton, LinearLayout footerLayout, BelmeRiaModeRowView rowSingleMode,
            BelmeRiaModeRowView rowQuizMode, ViewStub toastStub, TextView titleView, TextView subtitleView,
            TextView hintView, BelmeRiaLineBoxTextView firstLineBox, BelmeRiaLineBoxTextView secondLineBox,
            ViewFlipper modeFlipper) {
        this.root = root;
        this.buttonEnglish = buttonEnglish;
        this.checkEnterEnglishAnswer = checkEnterEnglishAnswer;
        this.checkShowMeaningHint = checkShowMeaningHint;
        this.buttonMeaning = buttonMeaning;
        this.checkShowEnglishHint = checkShowEnglishHint;
        this.checkShowRomajiHint = checkShowRomajiHint;
        this.checkEnterMeaningAnswer = checkEnterMeaningAnswer;
        this.cardMeaning = cardMeaning;
        this.cardEnglish = cardEnglish;
        this.expandableEnglish = expandableEnglish;
        this.optionsLayout = optionsLayout;
        this.settingsLayout = settingsLayout;
        this.actionButton = actionButton;
        this.expandableMeaningAnswer = expandableMeaningAnswer;
        this.rootButton = rootButton;
        this.footerLayout = footerLayout;
        this.rowSingleMode = rowSingleMode;
        this.rowQuizMode = rowQuizMode;
        this.toastStub = toastStub;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.hintView = hintView;
        this.firstLineBox = firstLineBox;
        this.secondLineBox = secondLineBox;
        this.modeFlipper = modeFlipper;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
