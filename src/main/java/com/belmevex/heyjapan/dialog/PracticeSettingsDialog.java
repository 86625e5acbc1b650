/*
 * Dialog fragment showing practice settings: three script switches, switches for meaning, sound
 * effect, audio lesson and title, a seek bar holding the text-size difference, a volume seek bar,
 * a three-way radio choice and a hide-listen toggle. onViewCreated loads every control from
 * AppPreferences and then attaches PracticeSettingsListener instances. Types 0–2 go on the script
 * switches, which must keep at least one on. Type 3 on secondButton writes changes back and
 * dismisses. Type 4 on firstButton toggles hide-listen. The callbacks given to newInstance and the
 * lastSpeed and lastVolume snapshots are the shared state the listener reads when saving.
 */
package com.belmevex.heyjapan.dialog;

import app.ui.binding.SettingsBinding2;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.helpers.BaseDialogFragment;
import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import app.support3.AppHelpers;
import fonts.FontLoader;
import com.belmevex.heyjapan.R;
import app.callbacks3.ActionCallback;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppTheme;

public class PracticeSettingsDialog extends BaseDialogFragment {

    /**
     * Receives the seek bar progress minus 4 when the value changed, so it gets the same scale
     * that getDifferenceSizeText returns.
     */
    public IndexListener onSpeedChanged;
    public ActionCallback onTitleChanged, onMeanChanged;
    public SettingsBinding2 binding;
    /**
     * Both stay -1 until onViewCreated loads them; while they are -1 the listener skips the speed
     * callback and the volume write.
     */
    public int lastSpeed = -1, lastVolume = -1;
    /**
     * Read from the arguments in onViewCreated; it decides which layout groups are visible.
     */
    public boolean isFromConversation;

    /**
     * Only the boolean goes into the Bundle. The callbacks are plain fields, so they are not
     * restored if the framework recreates the fragment, and the listener null-checks each one
     * before calling it.
     */
    public static PracticeSettingsDialog newInstance(IndexListener onSpeedChanged, ActionCallback onTitleChanged, ActionCallback onMeanChanged, boolean isFromConversation) {
        Bundle args = new Bundle();
        args.putBoolean("IS_FROM_CONVERSATION", isFromConversation);

        PracticeSettingsDialog fragment = new PracticeSettingsDialog();
        fragment.setArguments(args);
        fragment.onSpeedChanged = onSpeedChanged;
        fragment.onTitleChanged = onTitleChanged;
        fragment.onMeanChanged = onMeanChanged;
        return fragment;
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Colour 0 is fully transparent ARGB, so the window background is set to transparent.
            AppHelpers.setWindowBackgroundColor(0, getDialog().getWindow());
        }
        binding = SettingsBinding2.inflate(inflater, container);
        // The binding's rootButton is the fragment's root view.
        return binding.rootButton;
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // Calculate desired width (85% of screen width)
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

            // The int cast truncates; on a 1080 px wide screen the dialog is 918 px wide and as
            // tall as its content.
            int width = (int) (displayMetrics.widthPixels * 0.85);

            // Set the width for the dialog
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key defaults to false, which shows the non-conversation layout.
            isFromConversation = bundle.getBoolean("IS_FROM_CONVERSATION", false);
        }

        int highlightTextColor = AppTheme.getInstance().getColor("color_setting_highlight_text");
        // A result of 0 is treated as no themed colour, and the views keep their layout colours.
        if (highlightTextColor != 0) {
            int alpha = 181;
            // Alpha 181 of 255 is about 71% opacity; for example 0xFF3366CC becomes 0xB53366CC,
            // used as the active track colour next to the opaque colour.
            int activeTrackColor = Color.argb(alpha, Color.red(highlightTextColor), Color.green(highlightTextColor), Color.blue(highlightTextColor));

            binding.secondSwitch.setHighlightColor(activeTrackColor, highlightTextColor);
            binding.firstSwitch.setHighlightColor(activeTrackColor, highlightTextColor);
            binding.fifthSwitch.setHighlightColor(activeTrackColor, highlightTextColor);
            binding.fourthSwitch.setHighlightColor(activeTrackColor, highlightTextColor);
            binding.seventhSwitch.setHighlightColor(activeTrackColor, highlightTextColor);
            binding.sixthSwitch.setHighlightColor(activeTrackColor, highlightTextColor);
            binding.thirdSwitch.setHighlightColor(activeTrackColor, highlightTextColor);
            binding.firstButton.setTextColor(highlightTextColor);
            
            // Apply to RadioButtons
            binding.radioFifth.setButtonTintList(ColorStateList.valueOf(highlightTextColor));
            binding.radioFourth.setButtonTintList(ColorStateList.valueOf(highlightTextColor));
            binding.radioThird.setButtonTintList(ColorStateList.valueOf(highlightTextColor));
        }

        int buttonBgColor = AppTheme.getInstance().getColor("color_button_bg");
        int buttonTextColor = AppTheme.getInstance().getColor("color_button_text");
        // Restyling needs both colours and an attached activity; the button gets a rectangle with
        // radius 20 in the themed background colour.
        if (buttonBgColor != 0 && buttonTextColor != 0 && getActivity() != null) {
            Drawable bgDrawable = DrawableHelper.rectangleAtt(getActivity(), buttonBgColor, 20.0F);
            binding.secondButton.setBackground(bgDrawable);
            binding.secondButton.setTextColor(buttonTextColor);
        }

        // Apply the vertical margins from the dimension resource
        LinearButton radioGroup2 = binding.linearButton;
        // The cast requires linearButton's parent to be a FrameLayout; any other parent throws
        // ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) radioGroup2.getLayoutParams();

        // getDimension returns float pixels, which are truncated, and the same margin is applied
        // above and below.
        int verticalMargin = (int) getResources().getDimension(R.dimen.margin_view_20dp);
        params.setMargins(0, verticalMargin, 0, verticalMargin);
        radioGroup2.setLayoutParams(params);

        // Set initial states
        binding.seventhSwitch.setChecked(AppPreferences.getInstance().isShowTitleQuestion());

        // Uses the encoding the listener writes: 0 means all three switches on, 1/2/3 mean second,
        // first or fifth alone, and 4/5/6 mean the pairs second+first, second+fifth and
        // first+fifth. Any other value leaves all three as the layout set them.
        switch (AppPreferences.getInstance().getShowScript()) {
            case 0:
                binding.secondSwitch.setChecked(true);
                binding.firstSwitch.setChecked(true);
                binding.fifthSwitch.setChecked(true);
                break;
            case 1:
                binding.secondSwitch.setChecked(true);
                break;
            case 2:
                binding.firstSwitch.setChecked(true);
                break;
            case 3:
                binding.fifthSwitch.setChecked(true);
                break;
            case 4:
                binding.secondSwitch.setChecked(true);
                binding.firstSwitch.setChecked(true);
                break;
            case 5:
                binding.secondSwitch.setChecked(true);
                binding.fifthSwitch.setChecked(true);
                break;
            case 6:
                binding.firstSwitch.setChecked(true);
                binding.fifthSwitch.setChecked(true);
                break;
        }

        binding.fourthSwitch.setChecked(AppPreferences.getInstance().isShowMeanConversation());
        binding.sixthSwitch.setChecked(AppPreferences.getInstance().isSoundEffectEnabled());
        binding.thirdSwitch.setChecked(AppPreferences.getInstance().isAudioLesson());
        // The label names the action the button will take, so an active hide shows the show text.
        binding.firstButton.setText(getString(AppPreferences.getInstance().isHideListenActive() ? R.string.show_listen : R.string.hide_listen));

        // The stored difference is offset by 4 so that it fits the 0–10 bar: a difference of 0
        // becomes progress 4, and -4 becomes 0. The listener subtracts 4 when saving.
        lastSpeed = AppPreferences.getInstance().getDifferenceSizeText() + 4;

        // Six ticks over 0–10 sit at 0, 2, 4, 6, 8, 10, so the normal label in slot 2 marks
        // progress 4, that is, a difference of 0.
        binding.secondSeekBar.setTickCount(6);
        binding.secondSeekBar.setMax(10f);
        binding.secondSeekBar.setProgress(lastSpeed);
        if (getActivity() != null) {
            Typeface typeface = FontLoader.loadTypeface(R.font.fnm_bold, getActivity());
            if (typeface != null) binding.secondSeekBar.customTickTextsTypeface(typeface);
        }
        // Set tick labels
        String[] labelsSpeed = {"", "", getString(R.string.normal), "", "", ""};
        binding.secondSeekBar.customTickTexts(labelsSpeed);

        // Volume defaults to 50 when it was never saved. Five ticks over 0–100 line up with the
        // labels 0, 25, 50, 75, 100.
        lastVolume = AppPreferences.getInstance().getPreferences().getInt("sound_audio_effects", 50);

        binding.seekBar.setTickCount(5);
        binding.seekBar.setMax(100f);
        binding.seekBar.setProgress(lastVolume);
        if (getActivity() != null) {
            Typeface typeface = FontLoader.loadTypeface(R.font.fnm_bold, getActivity());
            if (typeface != null) binding.seekBar.customTickTextsTypeface(typeface);
        }
        // Set tick labels
        String[] labelsVolume = {"0", "25", "50", "75", " 100"};
        binding.seekBar.customTickTexts(labelsVolume);

        // Listeners are attached only after the initial setChecked calls, so loading the saved
        // state does not trigger enableDefaultSwitch.
        binding.secondSwitch.setOnCheckedChangeListener(new PracticeSettingsListener(this, 0));
        binding.firstSwitch.setOnCheckedChangeListener(new PracticeSettingsListener(this, 1));
        binding.fifthSwitch.setOnCheckedChangeListener(new PracticeSettingsListener(this, 2));

        // The conversation variant shows only layout and hides layout1 and layout2; every other
        // caller sees the reverse.
        if (isFromConversation) {
            binding.layout2.setVisibility(View.GONE);
            binding.layout1.setVisibility(View.GONE);
            binding.layout.setVisibility(View.VISIBLE);
        } else {
            binding.layout2.setVisibility(View.VISIBLE);
            binding.layout1.setVisibility(View.VISIBLE);
            binding.layout.setVisibility(View.GONE);
        }

        // Stored values other than 0, 1 or 2 leave the radios as the layout set them.
        if (AppPreferences.getInstance().getTypeShowDialogRecord() == 0) {
            binding.radioFifth.setChecked(true);
            binding.radioFourth.setChecked(false);
            binding.radioThird.setChecked(false);
        } else if (AppPreferences.getInstance().getTypeShowDialogRecord() == 1) {
            binding.radioFifth.setChecked(false);
            binding.radioFourth.setChecked(true);
            binding.radioThird.setChecked(false);
        } else if (AppPreferences.getInstance().getTypeShowDialogRecord() == 2) {
            binding.radioFifth.setChecked(false);
            binding.radioFourth.setChecked(false);
            binding.radioThird.setChecked(true);
        }

        // Type 3 saves every changed setting and dismisses the dialog.
        binding.secondButton.applyStyle(new PracticeSettingsListener(this, 3));

        // Type 4 falls into the listener's default branch, which toggles hide-listen without
        // closing the dialog.
        binding.firstButton.applyStyle(new PracticeSettingsListener(this, 4));
    }

    /**
     * Runs after every script switch change. If all three are off, it turns secondSwitch back on,
     * so the last active one cannot be switched off. Any nested change it triggers stops here,
     * because secondSwitch is then checked.
     */
    public final void enableDefaultSwitch() {
        if (!binding.secondSwitch.getChecked() && !binding.firstSwitch.getChecked() && !binding.fifthSwitch.getChecked()) {
            binding.secondSwitch.setChecked(true);
        }
    }
}
