/*
 * Shows a dialog of display settings for practice questions: which scripts to show, question
 * titles, meaning display, sound effects and a text size slider. initUI copies the stored
 * preferences into the switches and slider, then shows either the conversation rows or the
 * question rows depending on the flag from newInstance. Nothing is written while the dialog is
 * open, except that the three script switches keep at least one of them checked. The Save button
 * encodes the switches, stores each setting that changed, calls that setting's listener if one was
 * given, applies the text size step and closes the dialog.
 */
package com.belmevex.heyjapan.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class BsSettingQuestionFragment extends AppCompatDialogFragment {

    public PreferenceHelper preferenceHelper;
    private VoidCallback titleQuestionListener;
    private VoidCallback scriptStyleListener;
    private VoidCallback showMeanCallback;
    /**
     * Receives the change in slider steps, not a size; when it is absent the step is added to the
     * stored size difference directly.
     */
    private IntergerCallback zoomCallBack;

    /**
     * Only seekBar_after starts at -1, marking that the slider was never released; seekBar_before
     * starts at 0 and is set from preferences in initUI.
     */
    private int seekBar_before, seekBar_after = -1;

    @BindView(R.id.txt_cochu)
    TextView txt_cochu;

    @BindView(R.id.sc_japanese)
    SwitchCompat sc_japanese;
    @BindView(R.id.sc_hiragana)
    SwitchCompat sc_hiragana;
    @BindView(R.id.sc_romaji)
    SwitchCompat sc_romaji;
    @BindView(R.id.sc_mean)
    SwitchCompat sc_mean;

    @BindView(R.id.sc_title_question)
    SwitchCompat sc_title_question;
    @BindView(R.id.sc_sound)
    SwitchCompat sc_sound;

    @BindView(R.id.layout_title_question)
    RelativeLayout layout_title_question;
    @BindView(R.id.layout_sound)
    RelativeLayout layout_sound;
    @BindView(R.id.layout_mean)
    RelativeLayout layout_mean;

    @BindView(R.id.indicator_size_text)
    IndicatorSeekBar indicator_size_text;

    @BindView(R.id.btn_save)
    CardView btn_save;
    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;

    @BindDrawable(R.drawable.button_effect)
    Drawable button_effect;

    @BindView(R.id.nested_scrollView)
    NestedScrollView nested_scrollView;

    @BindString(R.string.default_size)
    String default_size;

    /**
     * Chooses which rows initUI shows; read from the arguments in onViewCreated.
     */
    private boolean isFromConversation;

    public BsSettingQuestionFragment() {
    }

    /**
     * The conversation flag goes into the arguments bundle and so survives recreation, while the
     * four listeners are set directly on the instance.
     */
    public static BsSettingQuestionFragment newInstance(VoidCallback listenerScriptStyle, IntergerCallback listenerZoom, VoidCallback listenerQuestion, VoidCallback listenerMeanConversation, boolean isFromConversation) {
        BsSettingQuestionFragment fragment = new BsSettingQuestionFragment();
        Bundle args = new Bundle();
        args.putBoolean("IS_FROM_CONVERSATION", isFromConversation);
        fragment.setArguments(args);
        fragment.setListener(listenerScriptStyle, listenerZoom, listenerQuestion, listenerMeanConversation);
        return fragment;
    }

    private void setListener(VoidCallback listenerScriptStyle, IntergerCallback zoomCallBack, VoidCallback listenerQuestion, VoidCallback listenerMeanConversation) {
        this.scriptStyleListener = listenerScriptStyle;
        this.zoomCallBack = zoomCallBack;
        titleQuestionListener = listenerQuestion;
        this.showMeanCallback = listenerMeanConversation;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.grammar_dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_setting_question, container, false);
        ButterKnife.bind(this, view);
        if (this.getDialog() != null && this.getDialog().getWindow() != null) {
            this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the flag keeps its false default and the question rows are shown.
        Bundle bundle = getArguments();
        if(bundle != null)
            isFromConversation = bundle.getBoolean("IS_FROM_CONVERSATION", false);
        preferenceHelper = new PreferenceHelper(getContext(), "com.belmevex.heyjapan");
        initUI();
    }

    private void initUI() {
        // Theme value 0 gives the light white background, any other value the night one.
        this.nested_scrollView.setBackground(preferenceHelper.getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        btn_save.setBackground(button_effect);
        this.sc_title_question.setChecked(preferenceHelper.isShowTitleQuestion());
        // Stored modes 0 to 6 are decoded into the three script switches, the reverse of the
        // encoding on Save; any other value leaves the switches as the layout set them.
        switch (preferenceHelper.getShowScript()) {
            case 0:
                this.sc_japanese.setChecked(true);
                this.sc_hiragana.setChecked(true);
                this.sc_romaji.setChecked(true);
                break;
            case 1:
                this.sc_japanese.setChecked(true);
                break;
            case 2:
                this.sc_hiragana.setChecked(true);
                break;
            case 3:
                this.sc_romaji.setChecked(true);
                break;
            case 4:
                this.sc_japanese.setChecked(true);
                this.sc_hiragana.setChecked(true);
                break;
            case 5:
                this.sc_japanese.setChecked(true);
                this.sc_romaji.setChecked(true);
                break;
            case 6:
                this.sc_hiragana.setChecked(true);
                this.sc_romaji.setChecked(true);
                break;
        }
        this.sc_mean.setChecked(preferenceHelper.isShowMeanConversation());
        this.sc_sound.setChecked(preferenceHelper.isSoundEffect());

        // The stored difference is shifted by 4 so it fits the slider's 0 to 10 range, which
        // covers differences from -4 to 6.
        seekBar_before = preferenceHelper.getDifferenceSizeText() + 4;
        // Six ticks over 0 to 10 fall at 0, 2, 4, 6, 8 and 10, so the third label, the default
        // size, sits at progress 4, which is a stored difference of 0.
        indicator_size_text.setTickCount(6);
        indicator_size_text.setMax(10);
        indicator_size_text.setProgress(seekBar_before);
        if (getActivity() != null) {
            Typeface typeface = ResourcesCompat.getFont(getActivity(), R.font.svn_avo_bold);
            if (typeface != null)
                indicator_size_text.customTickTextsTypeface(typeface);
        }
        indicator_size_text.customTickTexts(new String[]{"", "", default_size, "", "", ""});

        indicator_size_text.setOnSeekChangeListener(new OnSeekChangeListener() {

            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                // Only the first drag sets the baseline, so the delta sent on Save spans all
                // drags: stored 0 gives progress 4, and dragging to 8 sends +4.
                if (seekBar_after == -1)
                    seekBar_before = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Set on every release, so Save uses the last position the slider was dropped at.
                seekBar_after = seekBar.getProgress();
            }
        });

        // These are attached after the stored values are loaded, so the loading above cannot
        // trigger the at-least-one check.
        sc_japanese.setOnCheckedChangeListener((buttonView, isChecked) -> checkSwitchCompatLanguage());
        sc_hiragana.setOnCheckedChangeListener((buttonView, isChecked) -> checkSwitchCompatLanguage());
        sc_romaji.setOnCheckedChangeListener((buttonView, isChecked) -> checkSwitchCompatLanguage());

        // Conversation mode shows only the meaning row and hides the title, sound, text size label
        // and slider rows; question mode shows the reverse.
        if (isFromConversation) {
            layout_title_question.setVisibility(View.GONE);
            layout_sound.setVisibility(View.GONE);
            txt_cochu.setVisibility(View.GONE);
            indicator_size_text.setVisibility(View.GONE);
            layout_mean.setVisibility(View.VISIBLE);
        } else {
            layout_title_question.setVisibility(View.VISIBLE);
            layout_sound.setVisibility(View.VISIBLE);
            txt_cochu.setVisibility(View.VISIBLE);
            indicator_size_text.setVisibility(View.VISIBLE);
            layout_mean.setVisibility(View.GONE);
        }
    }

    /**
     * When the last script switch is turned off, Japanese is turned back on, so the dialog never
     * offers a choice with no script.
     */
    private void checkSwitchCompatLanguage() {
        if (!sc_japanese.isChecked()
                && !sc_hiragana.isChecked()
                && !sc_romaji.isChecked()) {
            sc_japanese.setChecked(true);
        }
    }

    @OnClick(R.id.btn_save)
    void action(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Encode the selected scripts as the stored show-script mode
                int languageType;
                // The three-switch case must be tested before the pairs, since each pair test
                // would also match it; for example Japanese and romaji without hiragana fail the
                // first two tests and give 5.
                if (sc_japanese.isChecked() && sc_hiragana.isChecked() && sc_romaji.isChecked()) {
                    languageType = 0;
                } else if (sc_japanese.isChecked() && sc_hiragana.isChecked()) {
                    languageType = 4;
                } else if (sc_japanese.isChecked() && sc_romaji.isChecked()) {
                    languageType = 5;
                } else if (sc_hiragana.isChecked() && sc_romaji.isChecked()) {
                    languageType = 6;
                } else {
                    // At most one switch is on here; Japanese alone and no switch at all both give
                    // 1.
                    if (!sc_japanese.isChecked()) {
                        if (sc_hiragana.isChecked()) {
                            languageType = 2;
                        } else if (sc_romaji.isChecked()) {
                            languageType = 3;
                        } else {
                            languageType = 1;
                        }
                    } else {
                        languageType = 1;
                    }
                }

                // Each changed setting is stored; its listener, when there is one, is told after.
                if (preferenceHelper.getShowScript() != languageType) {
                    preferenceHelper.setShowScript(languageType);
                    if (scriptStyleListener != null) scriptStyleListener.execute();
                }
                if (preferenceHelper.isShowMeanConversation() != sc_mean.isChecked()) {
                    preferenceHelper.setShowMeanConversation(sc_mean.isChecked());
                    if (showMeanCallback != null) showMeanCallback.execute();
                }
                // The sound setting is written on every save and has no listener to call.
                preferenceHelper.setSoundEffect(sc_sound.isChecked());
                if (preferenceHelper.isShowTitleQuestion() != sc_title_question.isChecked()) {
                    preferenceHelper.setShowTitleQuestion(sc_title_question.isChecked());
                    if (titleQuestionListener != null) titleQuestionListener.execute();
                }

                // The zoom callback gets a relative step, not an absolute size, and stores it;
                // without one the step is added to the stored size here. -1 means the slider was
                // never released, so nothing changes.
                if (seekBar_after != -1 && zoomCallBack != null) {
                    zoomCallBack.execute(seekBar_after - seekBar_before);
                } else if (seekBar_after != -1) {
                    preferenceHelper.setDifferenceSizeText(preferenceHelper.getDifferenceSizeText() + seekBar_after - seekBar_before);
                }

                // Closes the dialog whether or not any setting changed.
                this.dismiss();
                break;
            default:
                break;
        }
    }
}
