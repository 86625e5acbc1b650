/*
 * Dialog fragment for choosing a daily goal of 15, 30 or 45 minutes, with a switch for the balloon
 * setting. onCreateView builds the binding by hand, and onViewCreated loads the saved goal into
 * selectedMinutes and styles the three goal buttons. A click on a goal button only changes
 * selectedMinutes and restyles the buttons. The goal is saved in onDestroy: when it differs from
 * the stored one, daily mission progress is reset and onGoalChanged runs, and an analytics event
 * is logged either way. The balloon switch, by contrast, is saved on every change.
 */
package com.belmevex.heyjapan.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.helpers.BaseDialogFragment;
import app.ui.binding.FragmentAnswerBinding;
import app.util2.ColorCompat;
import app.support3.AppHelpers;
import dailymission.DailyMissionManager;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActionCallback;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch;

public class SetGoalsDialog extends BaseDialogFragment {

    public FragmentAnswerBinding binding;
    /**
     * Stays 0 until onViewCreated loads the stored goal; onDestroy compares it with the stored
     * value to decide whether to save.
     */
    public int selectedMinutes = 0;
    /**
     * Set by the caller; it may be null and runs only when the goal actually changed.
     */
    public MainActionCallback onGoalChanged;

    /**
     * Applies the appropriate style to a goal selection button based on selection state.
     * Selected: theme primary color background (or the default one), white text.
     * Unselected: gray background and text color depending on the theme mode.
     */
    public static void styleGoalButton(TextButton button, boolean isSelected) {
        // Both states use the same 14 radius, so switching selection changes only the colours.
        float cornerRadius = 14f;
        if (isSelected) {
            int primaryColor = AppTheme.getInstance().getColor("color_primary");
            // A themed colour of 0 counts as unset, and the button falls back to
            // R.color.selected_color.
            if (primaryColor != 0) {
                Drawable bg = DrawableHelper.rectangleAtt(
                        button.getContext(), primaryColor, cornerRadius);
                button.setBackground(bg);
            } else {
                PracticeHelpers.applyButtonBackground(
                        R.color.selected_color,
                        button.getContext(),
                        cornerRadius,
                        button);
            }
            button.setTextColor(ColorCompat.getColor(button.getContext(), R.color.white));
        } else {
            // Theme value 0 gets a lighter gray background with text_selected text; any other
            // theme gets a darker gray with white text.
            String prefColor = AppPreferences.getInstance().getThemeValue() == 0 ? "#DEDEDE" : "#999999";
            Drawable bg = DrawableHelper.rectangle(
                    button.getContext(), prefColor, cornerRadius);
            button.setBackground(bg);

            int prefColor1 = AppPreferences.getInstance().getThemeValue() == 0 ? R.color.text_selected : R.color.white;
            button.setTextColor(ColorCompat.getColor(button.getContext(), prefColor1));
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog()!=null && getDialog().getWindow()!=null){
            AppHelpers.setWindowBackgroundColor(0, getDialog().getWindow());
        }
        // Inflated without attaching, because the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.dialog_set_goals, container, false);
        // Look up the required child views; the first missing one is reported
        int missingId = R.id.tv_close;
        ImageButton closeButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_close);
        if (closeButton != null) {
            // Each step records the id it is about to look up before looking it up, so the first
            // null leaves that id for the error message. For example, a missing goal30_button
            // throws with that name.
            missingId = R.id.goal15_button;
            TextButton goal15Button = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.goal15_button);
            if (goal15Button != null) {
                missingId = R.id.goal30_button;
                TextButton goal30Button = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.goal30_button);
                if (goal30Button != null) {
                    missingId = R.id.goal45_button;
                    TextButton goal45Button = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.goal45_button);
                    if (goal45Button != null) {
                        missingId = R.id.goal_switch;
                        CustomSwitch goalSwitch = (CustomSwitch) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.goal_switch);
                        if (goalSwitch != null) {
                            missingId = R.id.tv_title;
                            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_title) != null) {
                                // These two layouts are only checked for presence; they are not
                                // passed to the binding.
                                missingId = 2131367141;
                                if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131367141) != null) {
                                    missingId = 2131367449;
                                    if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131367449) != null) {
                                        missingId = R.id.goal_layout_button;
                                        LinearButton goalLayoutButton = (LinearButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.goal_layout_button);
                                        if (goalLayoutButton != null) {
                                            // Assumes the layout's root is a RelativeButton;
                                            // another root type throws ClassCastException.
                                            RelativeButton root = (RelativeButton) view;
                                            binding = new FragmentAnswerBinding(root, closeButton, goal15Button, goal30Button,
                                                    goal45Button, goalSwitch, goalLayoutButton, 10);
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, for it to take effect.
        this.setStyle(BaseDialogFragment.STYLE_NO_TITLE, R.style.DialogFragmentTheme);
    }

    @Override
    public final void onDestroy() {
        // Runs on every destroy, including the close button. Only a changed goal is written, to
        // timeDefaulPlan, and the write also resets the mission manager, sets the current day to 0
        // and the process to -1.
        int savedMinutes = AppPreferences.getInstance().getTimeDefaultPlan();
        if (savedMinutes!=selectedMinutes) {
            AppPreferences.getInstance().prefs.edit().putInt("timeDefaulPlan", selectedMinutes).apply();
            DailyMissionManager.reset();
            AppPreferences.getInstance().setMissionCurrentDay(0);
            AppPreferences.getInstance().setMissionCurrentProcess(-1);
            if (onGoalChanged!=null){
                onGoalChanged.execute();
            }
        }
        
        Bundle params = new Bundle();
        // 15 maps to 15 minutes and 45 to 45 minutes; any other value, including 30, is logged as
        // 30 minutes.
        String timeStr = selectedMinutes == 15 ? "15 minutes" : (selectedMinutes == 45 ? "45 minutes" : "30 minutes");
        params.putString("time", timeStr);
        AnalyticsManager.getInstance().trackEvent(params, "setgoals_continue_click");
        
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        int accentColor = AppTheme.getInstance().getColor("color_accent");
        if (accentColor != 0) {
            float radius = 24f;
            // In the usual eight-value radii layout of x/y pairs per corner, starting top-left and
            // going clockwise, this rounds the top two corners by 24 and leaves the bottom square.
            float[] radii = {
                radius, radius, radius, radius,
                0f, 0f, 0f, 0f
            };
            ((LinearButton) binding.furiganaCard).setBackground(com.belmevex.heyjapan.utils.helper.DrawableUtils.createCornerDrawable(radii, accentColor));
        }

        int highlightTextColor = AppTheme.getInstance().getColor("color_setting_highlight_text");
        if (highlightTextColor != 0) {
            int alpha = 181;
            // Same 181-alpha track colour as the practice settings switches.
            int activeTrackColor = Color.argb(alpha, Color.red(highlightTextColor), Color.green(highlightTextColor), Color.blue(highlightTextColor));
            ((CustomSwitch) binding.meaningText).setHighlightColor(activeTrackColor, highlightTextColor);
        }

        ((CustomSwitch) binding.meaningText).setChecked(AppPreferences.getInstance().isShowBalloonSetting());
        
        // Load saved preference and highlight corresponding goal
        selectedMinutes = AppPreferences.getInstance().getTimeDefaultPlan();
        // Highlights the stored goal; a stored value other than 15, 30 or 45 leaves every button
        // unselected.
        highlightGoal(selectedMinutes);

        ((CustomSwitch) binding.meaningText).setOnCheckedChangeListener((goalSwitch, isChecked) -> {
            // Attached after the initial setChecked, so loading the saved state does not write it
            // back.
            AppPreferences.getInstance().setShowBalloon(isChecked);
        });

        ((ImageButton) binding.textButton).applyStyle(this::dismiss);

        ((TextButton) binding.flowLayout).applyStyle(() -> {
            // Goal clicks only change the selection; nothing is saved until onDestroy.
            selectedMinutes = 15;
            highlightGoal(selectedMinutes);
        });
        
        ((TextButton) binding.furiganaTextView).applyStyle(() -> {
            selectedMinutes = 30;
            highlightGoal(selectedMinutes);
        });
        
        ((TextButton) binding.speakerText).applyStyle(() -> {
            selectedMinutes = 45;
            highlightGoal(selectedMinutes);
        });

        Bundle params = new Bundle();
        params.putString("screen_source", "daily mission");
        // Logged on each view creation, with daily mission as the screen source.
        AnalyticsManager.getInstance().trackEvent(params, "setgoals_scr_view");
    }

    /**
     * Styles each of the three buttons once, so exactly one is selected for 15, 30 or 45. For
     * example, 0 or 20 leaves all three gray.
     */
    public final void highlightGoal(int minutes) {
        styleGoalButton((TextButton) binding.flowLayout, minutes == 15);
        styleGoalButton((TextButton) binding.furiganaTextView, minutes == 30);
        styleGoalButton((TextButton) binding.speakerText, minutes == 45);
    }
}
