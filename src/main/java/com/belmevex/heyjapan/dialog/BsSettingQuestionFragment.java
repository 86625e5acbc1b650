/*
 * Shows a dialog of question and conversation display settings, fills it from the Preference
 * singleton, and writes changes back when the save card is tapped. newInstance puts the
 * conversation flag in the arguments and hands the callbacks to setListener. onCreateView inflates
 * and binds the layout, and onViewCreated reads the flag before initUI fills the controls and
 * shows either the conversation rows or the question rows. action compares each control with its
 * stored value, updates the preference and runs the matching callback only for settings that
 * differ, then dismisses. The size seek bar is the exception: its change goes to zoomCallBack as a
 * step difference and is not stored here.
 */
package com.belmevex.heyjapan.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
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
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.warkiz.widget.IndicatorSeekBar;

public class BsSettingQuestionFragment extends AppCompatDialogFragment {
    /**
     * The callbacks live only in fields set through newInstance. A fragment built with the public
     * constructor has all of them null, so action null-checks every call.
     */
    private VoidCallback scriptStyleListener;
    private IntegerCallback zoomCallBack;
    private VoidCallback titleQuestionListener;
    private VoidCallback showMeanCallback;
    private VoidCallback typeWritingCallback;
    private VoidCallback soundChangeCallback;
    private VoidCallback audioLessonCallback;
    private VoidCallback soundEffectCallback;
    private VoidCallback typeRecordCallback;

    @BindView(R.id.nested_scrollView)
    NestedScrollView nested_scrollView;

    @BindView(R.id.sc_japanese)
    SwitchCompat sc_japanese;

    @BindView(R.id.sc_hiragana)
    SwitchCompat sc_hiragana;

    @BindView(R.id.sc_romaji)
    SwitchCompat sc_romaji;
    @BindView(R.id.sc_sound)
    SwitchCompat sc_sound;
    @BindView(R.id.sc_lesson_audio)
    SwitchCompat sc_lesson_audio;
    @BindView(R.id.sc_title_question)
    SwitchCompat sc_title_question;
    @BindView(R.id.sc_mean)
    SwitchCompat sc_mean;
    @BindView(R.id.layout_title_question)
    RelativeLayout layout_title_question;
    @BindView(R.id.layout_mean)
    RelativeLayout layout_mean;
    @BindView(R.id.layout_sound)
    RelativeLayout layout_sound;
    @BindView(R.id.indicator_size_text)
    IndicatorSeekBar indicator_size_text;
    @BindView(R.id.indicator_sound_effect)
    IndicatorSeekBar indicator_sound_effect;
    @BindView(R.id.btn_save)
    CardView btn_save;
    @BindView(R.id.rd_kanji)
    RadioButton rd_kanji;
    @BindView(R.id.rd_hire)
    RadioButton rd_hire;
    @BindView(R.id.rd_without_dialog)
    RadioButton rd_without_dialog;
    @BindView(R.id.rd_with_dialog)
    RadioButton rd_with_dialog;
    @BindView(R.id.rd_record_listening)
    RadioButton rd_record_listening;

    /**
     * Seek bar positions captured in initUI; action compares the current progress against them,
     * and -1 means initUI has not set them.
     */
    int currentSeekBar = -1;
    int currentSeekBar2 = -1;
    /**
     * Chooses between the conversation and question rows; onViewCreated fills it from the
     * arguments.
     */
    private boolean isFromConversation = false;

    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.button_effect)
    Drawable button_effect;

    @BindString(R.string.default_size)
    String default_size;

    @BindView(R.id.txt_cochu)
    TextView txt_cochu;

    public BsSettingQuestionFragment() {
    }

    public static BsSettingQuestionFragment newInstance(VoidCallback scriptStyleListener, IntegerCallback zoomCallBack,
                                                        VoidCallback titleQuestionListener, VoidCallback showMeanCallback,
                                                        boolean isFromConversation, VoidCallback typeWritingCallback,
                                                        VoidCallback soundChangeCallback, VoidCallback audioLessonCallback,
                                                        VoidCallback soundEffectCallback, VoidCallback typeRecordCallback) {
        // Only the flag goes in the Bundle; the callbacks are set directly on the instance.
        Bundle args = new Bundle();
        args.putBoolean("IS_FROM_CONVERSATION", isFromConversation);
        BsSettingQuestionFragment fragment = new BsSettingQuestionFragment();
        fragment.setArguments(args);
        fragment.setListener(scriptStyleListener, zoomCallBack, titleQuestionListener,
                showMeanCallback, typeWritingCallback, soundChangeCallback, audioLessonCallback,
                soundEffectCallback, typeRecordCallback);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_setting_question, container, false);
        ButterKnife.bind(this, view);

        // Clearing the window background leaves the nested scroll view's own drawable as the only
        // visible background.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The flag must be read before initUI, which uses it to choose the visible rows.
        Bundle args = getArguments();
        if (args != null) {
            isFromConversation = args.getBoolean("IS_FROM_CONVERSATION", false);
        }

        initUI();
    }

    private void initUI() {
        // Theme value 0 picks the light background; any other value picks the night one.
        nested_scrollView.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        btn_save.setBackground(button_effect);

        sc_title_question.setChecked(Preference.getInstance().isShowTitleQuestion());

        // Script codes: 0 all three, 1 Japanese, 2 hiragana, 3 romaji, 4 Japanese and hiragana, 5
        // Japanese and romaji, 6 hiragana and romaji. Only the switches to turn on are set, so the
        // others keep their layout state, and an unknown code changes none.
        switch (Preference.getInstance().getShowScript()) {
            case 0:
                sc_japanese.setChecked(true);
                sc_hiragana.setChecked(true);
                sc_romaji.setChecked(true);
                break;
            case 1:
                sc_japanese.setChecked(true);
                break;
            case 2:
                sc_hiragana.setChecked(true);
                break;
            case 3:
                sc_romaji.setChecked(true);
                break;
            case 4:
                sc_japanese.setChecked(true);
                sc_hiragana.setChecked(true);
                break;
            case 5:
                sc_japanese.setChecked(true);
                sc_romaji.setChecked(true);
                break;
            case 6:
                sc_hiragana.setChecked(true);
                sc_romaji.setChecked(true);
                break;
        }


        sc_mean.setChecked(Preference.getInstance().isShowMeanConversation());
        sc_sound.setChecked(Preference.getInstance().isSoundEffect());
        sc_lesson_audio.setChecked(Preference.getInstance().isAudioLesson());

        // The stored size difference is shifted by 4 into a 0–10 progress. With 6 ticks on a max
        // of 10, the ticks sit at 0, 2, 4, 6, 8 and 10, and the third tick (progress 4, difference
        // 0) carries the default_size label. A stored difference of 2 gives progress 6.
        currentSeekBar = Preference.getInstance().getDifferenceSizeText() + 4;
        indicator_size_text.setTickCount(6);
        indicator_size_text.setMax(10);
        indicator_size_text.setProgress(currentSeekBar);
        if (getActivity() != null) {
            Typeface typeface = ResourcesCompat.getFont(getActivity(), R.font.svn_avo_bold);
            if (typeface != null) {
                indicator_size_text.customTickTextsTypeface(typeface);
            }
        }
        indicator_size_text.customTickTexts(new String[]{"", "", default_size, "", "", ""});

        // Volume maps directly to progress 0–100, so 5 ticks land at 0, 25, 50, 75 and 100,
        // matching the labels below.
        currentSeekBar2 = Preference.getInstance().getSoundAudioEffects();
        indicator_sound_effect.setTickCount(5);
        indicator_sound_effect.setMax(100);
        indicator_sound_effect.setProgress(currentSeekBar2);
        if (getActivity() != null) {
            Typeface typeface = ResourcesCompat.getFont(getActivity(), R.font.svn_avo_bold);
            if (typeface != null) {
                indicator_sound_effect.customTickTextsTypeface(typeface);
            }
        }
        indicator_sound_effect.customTickTexts(new String[]{"0", "25", "50", "75", " 100"});


        // The listeners are attached after the switches were set from preferences, so filling them
        // in does not trigger the check.
        sc_japanese.setOnCheckedChangeListener((buttonView, isChecked) -> checkSwitchCompatLanguage());
        sc_hiragana.setOnCheckedChangeListener((buttonView, isChecked) -> checkSwitchCompatLanguage());
        sc_romaji.setOnCheckedChangeListener((buttonView, isChecked) -> checkSwitchCompatLanguage());

        // Conversation screens show only the meaning row; question screens show the title and
        // sound rows instead.
        if (isFromConversation) {
            layout_title_question.setVisibility(View.GONE);
            layout_sound.setVisibility(View.GONE);
            layout_mean.setVisibility(View.VISIBLE);
        } else {
            layout_title_question.setVisibility(View.VISIBLE);
            layout_sound.setVisibility(View.VISIBLE);
            layout_mean.setVisibility(View.GONE);
        }

        // Writing display 0 selects kanji; any other stored value selects the second option.
        if (Preference.getInstance().getTypeDisplayWriting() == 0) {
            rd_kanji.setChecked(true);
            rd_hire.setChecked(false);
        } else {
            rd_kanji.setChecked(false);
            rd_hire.setChecked(true);
        }

        // Record dialog codes 0, 1 and 2 each check one radio button. Any other value leaves all
        // three as the layout set them.
        if (Preference.getInstance().getTypeShowDialogRecord() == 0) {
            rd_without_dialog.setChecked(true);
            rd_with_dialog.setChecked(false);
            rd_record_listening.setChecked(false);
        } else if (Preference.getInstance().getTypeShowDialogRecord() == 1) {
            rd_without_dialog.setChecked(false);
            rd_record_listening.setChecked(false);
            rd_with_dialog.setChecked(true);
        } else if (Preference.getInstance().getTypeShowDialogRecord() == 2) {
            rd_without_dialog.setChecked(false);
            rd_with_dialog.setChecked(false);
            rd_record_listening.setChecked(true);
        }
    }

    // Keeps at least one script switch turned on
    private void checkSwitchCompatLanguage() {
        // Turning Japanese back on fires its own listener, which re-enters here, finds a switch
        // checked and stops.
        if (!sc_japanese.isChecked() && !sc_hiragana.isChecked() && !sc_romaji.isChecked()) {
            sc_japanese.setChecked(true);
        }
    }


    @OnClick({R.id.btn_save})
    void action(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                int scriptStyle;
                // The three-switch and two-switch combinations are tested before single switches,
                // or a pair such as Japanese and hiragana would be caught by the Japanese-only
                // branch. The final fallback of 1 matches checkSwitchCompatLanguage turning
                // Japanese back on.
                if (sc_japanese.isChecked() && sc_hiragana.isChecked() && sc_romaji.isChecked()) {
                    scriptStyle = 0;
                } else if (sc_japanese.isChecked() && sc_hiragana.isChecked()) {
                    scriptStyle = 4;
                } else if (sc_japanese.isChecked() && sc_romaji.isChecked()) {
                    scriptStyle = 5;
                } else if (sc_hiragana.isChecked() && sc_romaji.isChecked()) {
                    scriptStyle = 6;
                } else if (sc_japanese.isChecked()) {
                    scriptStyle = 1;
                } else if (sc_hiragana.isChecked()) {
                    scriptStyle = 2;
                } else if (sc_romaji.isChecked()) {
                    scriptStyle = 3;
                } else {
                    scriptStyle = 1;
                }

                // Each setting below is written and reported only when its control differs from
                // the stored value, so saving without changes runs no callback.
                if (Preference.getInstance().getShowScript() != scriptStyle) {
                    Preference.getInstance().setShowScript(scriptStyle);
                    if (scriptStyleListener != null) {
                        scriptStyleListener.execute();
                    }
                }

                if (Preference.getInstance().isShowMeanConversation() != sc_mean.isChecked()) {
                    Preference.getInstance().setShowMeanConversation(sc_mean.isChecked());
                    if (showMeanCallback != null) {
                        showMeanCallback.execute();
                    }
                }

                // For sound and lesson audio the callback runs before the preference is written,
                // so it still reads the old value; the other settings are written first.
                if (sc_sound.isChecked() != Preference.getInstance().isSoundEffect()) {
                    if (soundChangeCallback != null) {
                        soundChangeCallback.execute();
                    }
                    Preference.getInstance().setSoundEffect(sc_sound.isChecked());
                }

                if (sc_lesson_audio.isChecked() != Preference.getInstance().isAudioLesson()) {
                    if (audioLessonCallback != null) {
                        audioLessonCallback.execute();
                    }
                    Preference.getInstance().setAudioLesson(sc_lesson_audio.isChecked());
                }

                if (Preference.getInstance().isShowTitleQuestion() != sc_title_question.isChecked()) {
                    Preference.getInstance().setShowTitleQuestion(sc_title_question.isChecked());
                    if (titleQuestionListener != null) {
                        titleQuestionListener.execute();
                    }
                }

                // Size is reported as a step difference and is not saved here. With currentSeekBar
                // 4 and progress 6, zoomCallBack receives 2; with progress 2 it receives -2.
                // Without a zoom callback nothing is reported.
                if (currentSeekBar != -1 && zoomCallBack != null) {
                    if (currentSeekBar != indicator_size_text.getProgress()) {
                        zoomCallBack.execute(indicator_size_text.getProgress() - currentSeekBar);
                    }
                }

                // The sound effect volume is stored before its callback runs, unlike the size bar.
                if (currentSeekBar2 != -1 && currentSeekBar2 != indicator_sound_effect.getProgress()) {
                    Preference.getInstance().setSoundAudioEffects(indicator_sound_effect.getProgress());
                    if (soundEffectCallback != null) {
                        soundEffectCallback.execute();
                    }
                }

                int typeWriting;
                // Any choice other than kanji is saved as 1.
                if (rd_kanji.isChecked()) {
                    typeWriting = 0;
                } else {
                    typeWriting = 1;
                }

                if (typeWriting != Preference.getInstance().getTypeDisplayWriting()) {
                    Preference.getInstance().setTypeDisplayWriting(typeWriting);
                    if (typeWritingCallback != null) {
                        typeWritingCallback.execute();
                    }
                }

                // Starting from the stored value keeps it unchanged, with no callback, if no
                // record radio button is checked.
                int typeRecord = Preference.getInstance().getTypeShowDialogRecord();
                if (rd_without_dialog.isChecked()) {
                    typeRecord = 0;
                } else if (rd_with_dialog.isChecked()) {
                    typeRecord = 1;
                } else if (rd_record_listening.isChecked()) {
                    typeRecord = 2;
                }

                if (Preference.getInstance().getTypeShowDialogRecord() != typeRecord) {
                    Preference.getInstance().setTypeShowDialogRecord(typeRecord);
                    if (typeRecordCallback != null) {
                        typeRecordCallback.execute();
                    }
                }

                // The dialog closes only after all preferences and callbacks have been handled.
                dismiss();
                break;
        }
    }

    /**
     * Called only from newInstance. Any argument may be null, because action checks each callback
     * before calling it.
     */
    private void setListener(VoidCallback scriptStyleListener,
                             IntegerCallback zoomCallBack,
                             VoidCallback titleQuestionListener,
                             VoidCallback showMeanCallback,
                             VoidCallback typeWritingCallback,
                             VoidCallback soundChangeCallback,
                             VoidCallback audioLessonCallback,
                             VoidCallback soundEffectCallback, VoidCallback typeRecordCallback) {
        this.scriptStyleListener = scriptStyleListener;
        this.zoomCallBack = zoomCallBack;
        this.titleQuestionListener = titleQuestionListener;
        this.showMeanCallback = showMeanCallback;
        this.typeWritingCallback = typeWritingCallback;
        this.soundChangeCallback = soundChangeCallback;
        this.audioLessonCallback = audioLessonCallback;
        this.soundEffectCallback = soundEffectCallback;
        this.typeRecordCallback = typeRecordCallback;
    }
}
