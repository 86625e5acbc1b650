package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.R;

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
    /** The header, mode sections, start button, notice and finished page that EventCollector kind 5 draws. */
    public final ImageView headerIcon;
    public final View newBadge;
    public final LinearLayout primaryModes;
    public final LinearLayout secondaryModes;
    public final View modesList;
    public final View noticeRow;
    public final TextView noticeText;
    public final View favoriteHint;
    public final View reviewBadge;
    public final TextButton startButton;
    public final BelmeRiaDisplayCardView kanjiToggle;
    public final BelmeRiaDisplayCardView kanaToggle;
    public final View restartButton;
    public final TextView finishedTitle;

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
        this.headerIcon = root.findViewById(R.id.mode_picker_header_icon);
        this.newBadge = root.findViewById(R.id.mode_picker_new_badge);
        this.primaryModes = root.findViewById(R.id.mode_picker_primary_modes);
        this.secondaryModes = root.findViewById(R.id.mode_picker_secondary_modes);
        this.modesList = root.findViewById(R.id.mode_picker_modes_list);
        this.noticeRow = root.findViewById(R.id.mode_picker_notice_row);
        this.noticeText = root.findViewById(R.id.mode_picker_notice_text);
        this.favoriteHint = root.findViewById(R.id.mode_picker_favorite_hint);
        this.reviewBadge = root.findViewById(R.id.mode_picker_review_badge);
        this.startButton = root.findViewById(R.id.mode_picker_start_button);
        this.kanjiToggle = root.findViewById(R.id.mode_picker_kanji_toggle);
        this.kanaToggle = root.findViewById(R.id.mode_picker_kana_toggle);
        this.restartButton = root.findViewById(R.id.mode_picker_restart_button);
        this.finishedTitle = root.findViewById(R.id.mode_picker_finished_title);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
