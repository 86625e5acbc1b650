/*
 * Shows the review screen for one answered sentence-meaning question. onCreate turns the JSON
 * argument into a Content, and once the views are bound, setupUI fills in the question text and
 * builds one answer row per stored answer. It then marks the learner's choice against the correct
 * index in the adapter. Tapping a row plays that answer's audio, and tapping the speaker or
 * question plays the question audio while the speaker icon animates. The check button splits the
 * explain text into kana, kanji and meaning parts and hands them to the ExplainCallback. onAttach
 * must set activity before setupUI, which passes it to the URL helper, the layout manager and the
 * adapter.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.adapter.WordAnswerAdapter;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.ExplainCallback;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.WordAnswerObject;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class MeanSentenceFragmentAnswer extends BaseFragment {

    /**
     * Set only when the attached context is an AnswerQuestionActivity and cleared in onDetach;
     * initSizeText does nothing while it is null.
     */
    private Activity activity;

    private Content content;
    /**
     * audioUrl holds the question audio URL and is set to "" when there is no content, so the
     * speaker and question clicks skip playback.
     */
    private String audioUrl, id;

    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.tv_mean)
    TextView tv_mean;
    @BindView(R.id.rv_answer)
    RecyclerView rv_answer;
    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindView(R.id.card_queston)
    CardView card_queston;
    @BindView(R.id.btn_speaker)
    ImageView btn_speaker;

    @BindDrawable(R.drawable.bg_button_red_30)
    Drawable bg_button_red_30;
    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_green_30_light;
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.ic_speaker)
    Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2)
    Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3)
    Drawable ic_speaker_3;

    private ExplainCallback explainCallback;
    private WordAnswerAdapter wordAnswerAdapter;
    /**
     * selectPos is -1 while no choice is known, which makes the check button ignore clicks;
     * audioSize bounds the row index used in answerCallback.
     */
    private int selectPos, audioSize;
    private List<String> audioList;

    /**
     * -1 means the speaker icon is idle; any other value is the frame counter stepped by
     * replaceImageSpeaker.
     */
    private int countPlayAudio = -1;

    public MeanSentenceFragmentAnswer() {
        selectPos = -1;
    }

    @NonNull
    public static MeanSentenceFragmentAnswer newInstance(String content,
                                                         ExplainCallback explainCallback, String id) {
        MeanSentenceFragmentAnswer fragment = new MeanSentenceFragmentAnswer();
        Bundle args = new Bundle();
        args.putString("JSON_CONTENT", content);
        args.putString("ID", id);
        fragment.setArguments(args);
        fragment.setListener(explainCallback);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("ID");
            String json = getArguments().getString("JSON_CONTENT");
            // An empty string or malformed JSON both leave content null, so onViewCreated skips
            // setupUI.
            if (json.isEmpty()) {
                content = null;
            } else {
                try {
                    Gson gson = new Gson();
                    content = gson.fromJson(json, Content.class);
                } catch (JsonSyntaxException ex) {
                    content = null;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mean_sentence_answer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupUI, which reads the bound views and drawables.
        ButterKnife.bind(this, view);
        if (content != null) {
            setupUI(content);
        } else {
            audioUrl = "";
        }
    }

    private void setupUI(Content content) {
        // A theme value of 0 picks the light card background; any other value picks the night one.
        card_queston.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        // The check button is green when the stored answer was correct and red otherwise.
        btn_check.setBackground(content.isCorrect() ? bg_green_30_light : bg_button_red_30);
        btn_check.setVisibility(View.VISIBLE);

        tv_mean.setText(content.getTextQuestion() != null ? content.getTextQuestion() : "");
        audioUrl = GlobalHelper.convertUrlData(activity, id,
                content.getAudioQuestion(), Preference.getInstance().getValueVoice());

        // Null lists are replaced by empty ones so the size checks below work without null tests.
        List<String> answer = content.getAnswer();
        if (answer==null) {
            answer = new ArrayList<>();
        }
        int answerSize = answer.size();
        List<String> romanjiAnswer = content.getRomanjiAnswer();
        if (romanjiAnswer==null) {
            romanjiAnswer = new ArrayList<>();
        }
        int romanjiSize = romanjiAnswer.size();
        List<String> kanaAnswer = content.getKanaAnswer();
        if (kanaAnswer==null) {
            kanaAnswer = new ArrayList<>();
        }
        int kanaSize = kanaAnswer.size();
        audioList = content.getAudioAnswer();
        if (audioList == null) {
            audioList = new ArrayList<>();
        }
        audioSize = audioList.size();

        List<WordAnswerObject> wordAnswerObjectList = new ArrayList<>();
        // Each answer becomes a row carrying its own index; kana and romanji come from the same
        // index or are "" when those lists are shorter, e.g. 4 answers with 2 kana leave rows 2
        // and 3 without kana.
        for (int i = 0; i<answerSize; i++) {
            String ans = answer.get(i);
            // Corrects the particle in this one stored answer
            if (ans.equals("彼女が東京へ来たことがあります。")) {
                ans = "彼女は東京へ来たことがあります。";
            }
            WordAnswerObject wordAnswerObject = new WordAnswerObject(ans,kanaSize > i ? kanaAnswer.get(i) : "",
                    romanjiSize > i ? romanjiAnswer.get(i) : "",i);
            wordAnswerObjectList.add(wordAnswerObject);
        }

        rv_answer.setHasFixedSize(true);
        rv_answer.setNestedScrollingEnabled(false);
        rv_answer.setLayoutManager(new LinearLayoutManager(activity));
        wordAnswerAdapter = new WordAnswerAdapter(wordAnswerObjectList,
                true, answerCallback,  Preference.getInstance().isShowJapanese(),
                Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(),
                0, Preference.getInstance().getDifferenceSizeText(), activity,Preference.getInstance().getThemeValue(),null);
        rv_answer.setAdapter(wordAnswerAdapter);

        // Integer.parseInt throws NumberFormatException on null as well as on non-numeric text, so
        // both cases leave no choice (-1).
        try {
            selectPos = Integer.parseInt(content.getYourChoose());
        } catch (NumberFormatException ex) {
            selectPos = -1;
        }
        // Stays -1 when the first correct-answer entry is missing or not a number.
        int correctAnswer = -1;
        try {
            correctAnswer = Integer.parseInt(content.getCorectAnswer().get(0));
        } catch (NumberFormatException | NullPointerException | IndexOutOfBoundsException ignored) {

        }
        // The adapter gets both indexes so it can mark the chosen row against the correct one.
        wordAnswerAdapter.setShowAnswer(selectPos,correctAnswer);

        // Applies the stored text-size offset to the question once; with an offset of 0 the call
        // returns at once.
        initSizeText(0);
    }

    /**
     * Plays the tapped row's audio only when its index is below audioSize and the URL is
     * non-empty; no start or finish callbacks are passed, so the speaker icon stays still.
     */
    private final IntegerCallback answerCallback = new IntegerCallback() {
        @Override
        public void execute(int pos) {
            String audioUrl = "";
            if (audioSize > pos) {
                audioUrl = GlobalHelper.convertUrlData(activity,id,
                        audioList.get(pos), Preference.getInstance().getValueVoice());
            }

            if (!audioUrl.isEmpty()) {
                GlobalHelper.playAudio(audioUrl,null, null);
            }        }
    };

    /**
     * Only the first start begins the icon loop; setting the counter to 1 keeps a second start
     * from running a parallel loop.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    /**
     * Resetting to -1 ends the icon loop on its next tick; the scroll is posted so it runs after
     * pending layout.
     */
    private final VoidCallback onFinishAudio = () -> {
        countPlayAudio = -1;
        scroll_view.post(new Runnable() {
            @Override
            public void run() {
                scroll_view.fullScroll(View.FOCUS_DOWN);
            }
        });
    };

    /**
     * With differenceSize 0 the stored offset is added to the current size (16sp with offset 2
     * gives 18sp); otherwise the base is current minus offset and the result is current plus delta
     * (18sp, offset 2, delta +1 gives 19sp and stores 3).
     */
    public void initSizeText(int differenceSize) {
        // Returns early when detached, or when both the stored offset and the delta are 0.
        if (activity == null || (Preference.getInstance().getDifferenceSizeText() == 0 && differenceSize == 0) || !isAdded()) return;

        int differenceSizeText = Preference.getInstance().getDifferenceSizeText();

        float baseSize = differenceSize == 0 ? GlobalHelper.convertPxToSp(tv_mean.getTextSize(),activity) : GlobalHelper.convertPxToSp(tv_mean.getTextSize(),activity) - differenceSizeText;
        float newSize = differenceSize + baseSize + differenceSizeText;
        // A non-positive result falls back to the base size.
        tv_mean.setTextSize(newSize > 0 ? newSize : baseSize);

        // Only a real change resizes the answer rows and saves the new offset.
        if (differenceSize == 0) return;

        wordAnswerAdapter.updateTextSize(differenceSize, differenceSizeText);
        Preference.getInstance().setDifferenceSizeText(differenceSizeText + differenceSize);
    }

    @OnClick({R.id.btn_check, R.id.btn_speaker, R.id.layout_queston})
    void action(View v) {
        switch (v.getId()) {
            case R.id.btn_check:
                // Nothing to explain until a choice index has been parsed.
                if (selectPos == -1) return;
                // The explain parsing and the callback run inside the runnable passed to the scale
                // animation.
                AnimationHelper.ScaleAnimation(v, () -> {
                    String explain = content.getExplain();
                    String kana1 = "", kanji1 = "", mean1 = "";
                    if (explain != null && !explain.isEmpty()) {
                        // The kana part runs from the first "{{" to the first "}}"; e.g.
                        // "{{かな}}rest" gives kana1 "かな" and explain "rest", since every copy of
                        // the bracketed text is removed.
                        if (explain.contains("{{") && explain.contains("}}")) {
                            int start = explain.indexOf("{{");
                            int finish = explain.indexOf("}}") + 2;
                            kana1 = explain.substring(start, finish);
                            kana1 = kana1.replace("{{","").replace("}}","");
                            explain = explain.replace(explain.substring(start, finish), "");
                        }
                        // The kanji part starts at the first "[[" and ends at the last "]]" found,
                        // e.g. "[[A]] x [[B]]" gives kanji1 "A x B".
                        if (explain.contains("[[") && explain.contains("]]")) {
                            int start = explain.indexOf("[[");
                            int finish = explain.indexOf("]]");
                            // Extend to the last "]]", checking at most 10 further occurrences
                            for (int maxTry = 10; maxTry > 0; maxTry--) {
                                if (explain.indexOf("]]", finish + 1) == -1) {
                                    break;
                                }
                                finish = explain.indexOf("]]", finish + 1);
                            }
                            // Adds 2 so the substring includes the closing marker.
                            finish += 2;
                            kanji1 = explain.substring(start, finish);
                            kanji1 = kanji1.replace("[[","").replace("]]","");
                            explain = explain.replace(explain.substring(start, finish), "");
                        }
                        // The meaning part is cut out the same way as the kana part, from the
                        // first "((" to the first "))".
                        if (explain.contains("((") && explain.contains("))")) {
                            int start = explain.indexOf("((");
                            int finish = explain.indexOf("))") + 2;
                            mean1 = explain.substring(start, finish);
                            mean1 = mean1.replace("((","").replace("))","");
                            explain = explain.replace(explain.substring(start, finish), "");
                        }
                    } else {
                        explain = "";
                    }

                    // Sends correctness, the three parts, the remaining explain text, the question
                    // audio URL, false and the question count.
                    if (explainCallback != null) {
                        explainCallback.execute(content.isCorrect(),
                                kana1,
                                kanji1,
                                mean1,
                                explain,
                                audioUrl, false,
                                content.getCountQuestion());
                    }
                }, 0.96f);
                break;
            // The speaker and the question layout both play the question audio with the icon
            // callbacks.
            case R.id.btn_speaker:
            case R.id.layout_queston:
                if (!audioUrl.isEmpty()) {
                    GlobalHelper.playAudio(audioUrl, onStartAudio, onFinishAudio);
                }
                break;
        }
    }

    /**
     * Stops the icon loop only while the fragment is still added.
     */
    public void onFinishAudio() {
        if (!isAdded()) return;

        countPlayAudio = -1;
    }

    /**
     * Starting from 1, the frames go 2→ic_speaker, 3→ic_speaker_3, 4→ic_speaker_2 and repeat every
     * 200 ms until the counter is -1, when the plain icon is restored and no further step is
     * posted.
     */
    private void replaceImageSpeaker() {
        if (countPlayAudio == -1) {
            btn_speaker.setImageDrawable(ic_speaker);
            return;
        }
        countPlayAudio++;
        switch (countPlayAudio % 3) {
            case 0:
                btn_speaker.setImageDrawable(ic_speaker_3);
                break;
            case 1:
                btn_speaker.setImageDrawable(ic_speaker_2);
                break;
            case 2:
                btn_speaker.setImageDrawable(ic_speaker);
                break;
        }
        new Handler().postDelayed(this::replaceImageSpeaker,200);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Other contexts leave activity null.
        if (context instanceof AnswerQuestionActivity) {
            activity = (AnswerQuestionActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference makes later initSizeText calls return early.
        activity = null;
    }

    private void setListener(ExplainCallback listener) {
        this.explainCallback = listener;
    }
}
