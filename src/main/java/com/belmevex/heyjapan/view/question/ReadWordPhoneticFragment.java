/*
 * A multiple-choice quiz card that parses a JSON question into Content, shows the question text in
 * tv_mean and lists the shuffled answers vertically, each joined with its kana and romaji text. On
 * every attach setupUI resets the selection, fades the check button in, works out the audio of the
 * correct answer and builds a WordAnswerAdapter wired to answerCallback. Picking an answer moves
 * the highlight, turns the check button green on the first pick and may play that answer's audio.
 * Pressing check compares the pick with the stored correct answer, splits marked sections out of
 * the explanation and hands everything to checkListener. initSizeText scales the question and
 * answer text by a difference kept in Preference.
 */
package com.belmevex.heyjapan.view.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.adapter.WordAnswerAdapter;
import com.belmevex.heyjapan.listener.ActionShowDetailWord;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.WordAnswerObject;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReadWordPhoneticFragment extends BaseRelativeLayout {

    @BindView(R.id.tv_mean) TextView tv_mean;
    @BindView(R.id.rv_answer) RecyclerView rv_answer;
    @BindView(R.id.btn_check) CardView btn_check;
    @BindView(R.id.layout_queston) CardView layout_queston;

    private ActionShowDetailWord showDialogDetailWord;
    private Content content;
    private Activity activity;

    /**
     * -1 means nothing is picked: the check button ignores taps and the next pick turns it green.
     */
    private int selectPos = -1;
    /**
     * The layout's pixel size of tv_mean, read before any stored difference is applied, so
     * initSizeText(0) on a re-attach does not add the difference twice.
     */
    private float baseTextSize;
    private String id;
    private WordAnswerAdapter wordAnswerAdapter;
    private CheckCallback checkListener;

    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_green_30_light;
    @BindDrawable(R.drawable.bg_green_30_night)
    Drawable bg_green_30_night;

    /**
     * Cached by setupUI so answerCallback can index audio without rereading content.
     */
    private List<String> audioList;
    private int audioSize;
    /**
     * Audio of the correct answer, passed to checkListener; empty when the correct index is
     * unusable.
     */
    private String audioUrl;

    /**
     * Only the five-argument constructor inflates the layout and sets content; this one leaves
     * both unset.
     */
    public ReadWordPhoneticFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReadWordPhoneticFragment(Context context, String content, CheckCallback checkListener, String jLesson, ActionShowDetailWord showDialogDetailWord) {
        super(context);
        initView();
        // The context must be an Activity or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.content = new Gson().fromJson(content, Content.class);
        this.id = jLesson;
        this.checkListener = checkListener;
        this.showDialogDetailWord = showDialogDetailWord;
    }

    public ReadWordPhoneticFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.fragment_read_word_phonetic, this);
        ButterKnife.bind(this, view);
        baseTextSize = tv_mean.getTextSize();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so re-attaching reshuffles the answers and drops the current pick.
        setupUI(content);
    }

    private void setupUI(Content content) {
        layout_queston.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        btn_check.setBackground(bg_button_gray);
        // The check button stays hidden until the posted task shows it 400 ms later.
        btn_check.setVisibility(View.INVISIBLE);
        selectPos = -1;
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            if(getContext() == null) {
                return;
            }
            btn_check.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_2));
        }, 400);

        tv_mean.setText((content.getTextQuestion() != null) ? content.getTextQuestion() : "");

        List<String> answerList = content.getAnswer();
        // Each missing list becomes empty so the size reads below are 0 rather than throwing.
        if (answerList == null) {
            answerList = new ArrayList<>();
        }
        int answerSize = answerList.size();
        List<String> romajiAnswerList = content.getRomanjiAnswer();
        if (romajiAnswerList == null) {
            romajiAnswerList = new ArrayList<>();
        }
        int romajiAnswerSize = romajiAnswerList.size();
        List<String> kanaAnswerList = content.getKanaAnswer();
        if (kanaAnswerList == null) {
            kanaAnswerList = new ArrayList<>();
        }
        int kanaAnswerSize = kanaAnswerList.size();
        audioList = content.getAudioAnswer();
        if (audioList == null) {
            audioList = new ArrayList<>();
        }
        audioSize = audioList.size();


        // A missing or non-number answer falls back to 0, which leaves audioUrl empty.
        int corectAnswer;
        try {
            corectAnswer = Integer.parseInt(content.getCorectAnswer().get(0));
        } catch (NumberFormatException | NullPointerException | IndexOutOfBoundsException numberFormatException) {
            corectAnswer = 0;
        }
        // With corectAnswer 2 and three audio entries the URL comes from audioList.get(1); with
        // corectAnswer 4 and three entries it stays empty.
        if (corectAnswer > 0 && audioSize >= corectAnswer) {
            String path = audioList.get(corectAnswer - 1);
            audioUrl = GlobalHelper.convertUrlData(getContext(), id, path, Preference.getInstance().getValueVoice());
        } else {
            audioUrl = "";
        }

        List<WordAnswerObject> wordAnswerList = new ArrayList<>();
        // One row per answer; missing kana or romaji become empty strings, so with four answers
        // and two kana the last two rows show no kana.
        for (int i = 0; i < answerSize; i++) {
            String answerItem = answerList.get(i);
            String kanaItem;
            if (kanaAnswerSize > i) {
                kanaItem = kanaAnswerList.get(i);
            } else {
                kanaItem = "";
            }
            String romajiItem;
            if (romajiAnswerSize > i) {
                romajiItem = romajiAnswerList.get(i);
            } else {
                romajiItem = "";
            }
            // The index i goes into each WordAnswerObject, so each row still carries its position
            // in the unshuffled lists.
            WordAnswerObject wordAnswerObject = new WordAnswerObject(answerItem, kanaItem, romajiItem, i);
            wordAnswerList.add(wordAnswerObject);
        }
        // The order changes on every setup.
        Collections.shuffle(wordAnswerList);

        rv_answer.setHasFixedSize(true);
        rv_answer.setNestedScrollingEnabled(false);
        rv_answer.setLayoutManager(new LinearLayoutManager(getContext()));
        wordAnswerAdapter = new WordAnswerAdapter(wordAnswerList, true, answerCallback,
                Preference.getInstance().isShowJapanese(),
                Preference.getInstance().isShowHira(),
                Preference.getInstance().isShowRo(),
                0, Preference.getInstance().getDifferenceSizeText(), activity, Preference.getInstance().getThemeValue(), showDialogDetailWord);
        rv_answer.setAdapter(wordAnswerAdapter);
        // Applies the stored size difference once on setup without saving anything.
        initSizeText(0);
    }

    /**
     * jaDiff is a step change; 0 only applies the stored difference d to tv_mean's layout size, so
     * a re-attach does not grow it. On setup with tv_mean at 16sp and d = 2, the size becomes
     * 18sp. With jaDiff = 1 at 18sp, it becomes 18 - 2 + 1 + 2 = 19sp and d is saved as 3.
     */
    public void initSizeText(int jaDiff) {
        // Does nothing when both the stored difference and the step are 0, or when activity is
        // unset.
        if (activity != null && (Preference.getInstance().getDifferenceSizeText() != 0 || jaDiff != 0)) {
            int differenceSizeText = Preference.getInstance().getDifferenceSizeText();
            float meanTextSize = GlobalHelper.convertPxToSp(jaDiff == 0 ? baseTextSize : tv_mean.getTextSize(), activity);
            if(jaDiff != 0) {
                meanTextSize = meanTextSize - differenceSizeText;
            }
            meanTextSize = jaDiff + meanTextSize + differenceSizeText;
            // If the new size is 0 or less, the size without any difference is used; at 3sp with d
            // = 2 and jaDiff = -5 the result is -2, so tv_mean is set to 1sp.
            tv_mean.setTextSize(meanTextSize > 0 ? meanTextSize : meanTextSize - jaDiff - differenceSizeText);
            if (jaDiff != 0) {
                // Only a real step updates the answers and saves the accumulated difference.
                wordAnswerAdapter.updateTextSize(jaDiff, differenceSizeText);
                Preference.getInstance().setDifferenceSizeText(differenceSizeText + jaDiff);
            }
        }
    }

    /**
     * value is treated as an index into the unshuffled lists: it picks the audio and, plus one, is
     * compared with the correct answer; picking the current answer again does nothing.
     */
    private final IntegerCallback answerCallback = (value) -> {
        if (value != selectPos) {
            if (selectPos == -1) {
                btn_check.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_green_30_light : bg_green_30_night);
            } else {
                wordAnswerAdapter.unSelected(selectPos);
            }
            wordAnswerAdapter.setSelected(value);
            selectPos = value;

            String audioPath;
            // An index past the end of the audio list plays nothing.
            if (audioSize > value) {
                audioPath = audioList.get(value);
                audioPath = GlobalHelper.convertUrlData(getContext(), id, audioPath, Preference.getInstance().getValueVoice());
            } else {
                audioPath = "";
            }
            // Audio plays only when lesson audio is turned on in Preference.
            if(!audioPath.isEmpty() && Preference.getInstance().isAudioLesson()) {
                GlobalHelper.playAudio(audioPath, null, null);
            }
        }
    };

    @OnClick({R.id.btn_check})
    void action(View v) {
        // Taps before any pick are ignored.
        if (v.getId() == R.id.btn_check && selectPos != -1) {
            AnimationHelper.ScaleAnimation(
                    v,
                    () -> {
                        if(activity == null) {
                            return;
                        }
                        Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                        fadeOut.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Hides the button when the fade ends, so it stays hidden after
                                // the check.
                                btn_check.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        btn_check.setAnimation(fadeOut);

                        // Compared as strings, so selectPos 1 is correct when the first entry is
                        // "2", and a non-numeric entry just counts as wrong.
                        boolean isCorrect = content.getCorectAnswer() != null
                                && !content.getCorectAnswer().isEmpty()
                                && content.getCorectAnswer().get(0) != null
                                && String.valueOf(selectPos + 1).equals(content.getCorectAnswer().get(0));

                        String explain = content.getExplain();
                        String wordExplain = "";
                        String wordExplainHiragana = "";
                        String wordExplainRomanji = "";
                        String wordAdditional = "";
                        if (explain != null && !explain.isEmpty()) {
                            // Only the first {{ }}, [[ ]] and (( )) sections are taken, and each
                            // matching text is removed from explain; "{{食べる}}[[たべる]]((taberu)) to
                            // eat" yields 食べる, たべる, taberu and " to eat".
                            if (explain.contains("{{") && explain.contains("}}")) {
                                wordExplain = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                                wordAdditional = wordExplain.replace("{{", "").replace("}}", "");
                                explain = explain.replace(wordExplain, "");
                            }
                            if (explain.contains("[[") && explain.contains("]]")) {
                                wordExplainHiragana = explain.substring(explain.indexOf("[["), explain.indexOf("]]") + 2);
                                explain = explain.replace(wordExplainHiragana, "");
                                wordExplainHiragana = wordExplainHiragana.replace("[[", "").replace("]]", "");
                            }
                            if (explain.contains("((") && explain.contains("))")) {
                                wordExplainRomanji = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                                explain = explain.replace(wordExplainRomanji, "");
                                wordExplainRomanji = wordExplainRomanji.replace("((", "").replace("))", "");
                            }
                        } else {
                            explain = "";
                        }
                        // The pick is sent zero-based as a string, alongside the resolved audio
                        // URL.
                        checkListener.execute(isCorrect, wordAdditional, wordExplainHiragana, wordExplainRomanji, explain, audioUrl, false, content.getCountQuestion(), String.valueOf(selectPos));
                    }, 0.96f);
        }
    }

    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        // On SCRIPT_SHOW the adapter rereads which scripts to display; before the first attach
        // there is no adapter to update.
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (wordAnswerAdapter != null) {
                wordAnswerAdapter.setScript(
                        Preference.getInstance().isShowJapanese(),
                        Preference.getInstance().isShowHira(),
                        Preference.getInstance().isShowRo()
                );
            }
        }
    }

    public void closeActionMode() {
        if (wordAnswerAdapter != null) {
            // Only rows whose holders are currently bound are reached; off-screen rows return null
            // and are skipped.
            for (int i = 0; i < wordAnswerAdapter.getItemCount(); i++) {
                WordAnswerAdapter.ViewHolder holder = (WordAnswerAdapter.ViewHolder) rv_answer.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    holder.closeActionMode();
                }
            }
        }
    }
}
