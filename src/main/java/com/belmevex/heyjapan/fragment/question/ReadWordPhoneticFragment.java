/*
 * Runs one quiz page: it shows a question text and a shuffled list of answer choices, plays a
 * choice's audio when it is tapped, and on check reports whether the choice is correct, along with
 * parts parsed from the explanation, to a callback. newInstance puts the JSON content and id in
 * the arguments and keeps the callback in a field. onViewCreated decodes the content with Gson and
 * calls setupUI, which builds the choice list and the audio URL of the correct answer.
 * answerCallback keeps the one selected index in selectPos, which action reads when the check
 * button is tapped.
 */
package com.belmevex.heyjapan.fragment.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.activity.practice.TestOutActivity;
import com.belmevex.heyjapan.adapter.WordAnswerAdapter;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.WordAnswerObject;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReadWordPhoneticFragment extends BaseFragment {

    @BindView(R.id.tv_mean)
    TextView tv_mean;
    @BindView(R.id.rv_answer)
    RecyclerView rv_answer;
    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindView(R.id.layout_queston)
    CardView layout_queston;

    private WordAnswerAdapter wordAnswerAdapter;
    private CheckCallback checkListener;

    /**
     * -1 means nothing is selected yet; otherwise it holds the index last passed to
     * answerCallback.
     */
    private int selectPos = -1;
    private Content content;
    private Activity activity;
    private String id;
    /**
     * Audio URL of the correct answer, or empty when it cannot be found; it is handed to the check
     * callback.
     */
    private String audioUrl;
    private List<String> audioList;
    private int audioSize;

    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;

    /**
     * The listener is set on the instance rather than stored in the Bundle, so it exists only on
     * the instance built here.
     */
    public static ReadWordPhoneticFragment newInstance(String contentGson, CheckCallback listener, String id) {
        Bundle args = new Bundle();
        args.putString("CONTENT", contentGson);
        args.putString("ID", id);
        ReadWordPhoneticFragment fragment = new ReadWordPhoneticFragment();
        fragment.setArguments(args);
        fragment.setListener(listener);
        return fragment;
    }

    private void setListener(CheckCallback listener) {
        this.checkListener = listener;
    }


    private void setupUI(Content content) {
        // Theme value 0 picks the light background and any other value picks the night one.
        layout_queston.setBackground(preferenceHelper.getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(View.INVISIBLE);

        // The check button stays hidden for 400 ms and then fades in; it is made visible before
        // the context check, so it shows even if the fragment has been detached by then.
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            if(getContext() == null){
                return;
            }
            Animation fadeIn2 = AnimationUtils.loadAnimation(activity, R.anim.fade_in_2);
            btn_check.setAnimation(fadeIn2);
        }, 400L);

        String ques = content.getTextQuestion() != null ? content.getTextQuestion() : "";
        tv_mean.setText(ques);
        List<String> answers = content.getAnswer();
        if (answers == null) {
            answers = new ArrayList<>();
        }
        int ans_size = answers.size();
        List<String> rom_answer = content.getRomanjiAnswer();
        if (rom_answer == null) {
            rom_answer = new ArrayList<>();
        }
        int rom_ans_size = rom_answer.size();
        List<String> kana_answer = content.getKanaAnswer();
        if (kana_answer == null) {
            kana_answer = new ArrayList<>();
        }
        int kana_ans_size = kana_answer.size();

        // Missing lists are replaced by empty ones so that the size checks below read zero instead
        // of failing.
        audioList = content.getAudioAnswer();
        if (audioList == null) {
            audioList = new ArrayList<>();
        }
        audioSize = audioList.size();
        // The first correct-answer entry is a 1-based position in text form; a non-numeric value
        // leaves 0, which gives no audio.
        int positionAudio = 0;
        try {
            if (content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty()) {
                positionAudio = Integer.parseInt(content.getCorectAnswer().get(0));
            }
        } catch (NumberFormatException e) {
        }
        // For example, correct answer "2" with three audio entries uses audioList.get(1), while
        // "4" with three entries gives an empty URL.
        audioUrl = positionAudio > 0 && audioSize >= positionAudio ? GlobalHelper.convertUrlData(getContext(), id, audioList.get(positionAudio - 1)) : "";

        List<WordAnswerObject> wordAnswerObjects = new ArrayList<>();
        // One object is built per answer; kana or romaji past the end of its list becomes empty,
        // and i keeps the answer's original index through the shuffle.
        for (int i = 0; i < ans_size; i++) {
            String kana = kana_ans_size > i ? kana_answer.get(i) : "";
            wordAnswerObjects.add(new WordAnswerObject(answers.get(i), kana, rom_ans_size > i ? rom_answer.get(i) : "", i));
        }
        Collections.shuffle(wordAnswerObjects);

        rv_answer.setHasFixedSize(true);
        rv_answer.setNestedScrollingEnabled(false);
        rv_answer.setLayoutManager(new LinearLayoutManager(getContext()));
        wordAnswerAdapter = new WordAnswerAdapter(wordAnswerObjects, true, answerCallback, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), 0, preferenceHelper.getDifferenceSizeText(), activity, preferenceHelper.getThemeValue());
        rv_answer.setAdapter(wordAnswerAdapter);
        // A differ of 0 only applies the size offset already saved in preferences.
        initSizeText(0);
    }

    /**
     * Tapping the selected choice again does nothing; the first selection turns the check button
     * green, and any later one clears the previous highlight first.
     */
    private final IntergerCallback answerCallback = new IntergerCallback() {
        @Override
        public void execute(int t) {
            if (t == selectPos) {
                return;
            }
            if (selectPos == -1) {
                btn_check.setBackground(bg_button_green_4);
            } else {
                wordAnswerAdapter.unSelected(selectPos);
            }
            wordAnswerAdapter.setSelected(t);
            selectPos = t;

            // Audio plays only when the audio list has an entry at index t.
            String audio = audioSize > t ? GlobalHelper.convertUrlData(getContext(), id, audioList.get(t)) : "";
            if(!audio.isEmpty()){
                GlobalHelper.playAudio(audio, null, null);
            }
        }
    };


    @OnClick({R.id.btn_check})
    void action(View view) {
        switch (view.getId()) {
            case R.id.btn_check:
                // The check does nothing until a choice has been selected.
                if (selectPos == -1) {
                    return;
                }
                // The rest runs after the button's scale animation; activity is null once the
                // fragment is detached, so the lambda stops there.
                AnimationHelper.ScaleAnimation(view, () -> {
                    if(activity == null){
                        return;
                    }
                    Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                    fadeOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            btn_check.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    btn_check.setAnimation(fadeOut);
                    // The answer is correct only when selectPos + 1, as text, equals the first
                    // correct-answer entry; for example, selectPos 1 matches "2". A missing or
                    // empty list counts as wrong.
                    boolean isCorrect = content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty() && content.getCorectAnswer().get(0) != null ? String.valueOf(selectPos + 1).equals(content.getCorectAnswer().get(0)) : false;
                    // Explanation markup: {{...}}, [[...]] and ((...)) parts are cut out; the rest is the meaning
                    String hiragana = "", romanji = "", explainMean = "", explainKanji = "";
                    String expaination = content.getExplain();
                    if (expaination != null && !expaination.isEmpty()) {
                        if (expaination.contains("{{") && expaination.contains("}}")) {
                            // Only the first pair of each marker kind is read. For example,
                            // "{{a}}[[b]]((c))sense" gives hiragana "a", romanji "b", kanji "c"
                            // and meaning "sense". The replace call removes every copy of the cut
                            // segment.
                            String subExpai = expaination.substring(expaination.indexOf("{{"), expaination.indexOf("}}") + 2);
                            hiragana = subExpai.replace("{{", "").replace("}}", "");
                            expaination = expaination.replace(subExpai, "");
                        }
                        if (expaination.contains("[[") && expaination.contains("]]")) {
                            String subExpai = expaination.substring(expaination.indexOf("[["), expaination.indexOf("]]") + 2);
                            romanji = subExpai.replace("[[", "").replace("]]", "");
                            expaination = expaination.replace(subExpai, "");
                        }
                        if (expaination.contains("((") && expaination.contains("))")) {
                            String subExpai = expaination.substring(expaination.indexOf("(("), expaination.indexOf("))") + 2);
                            explainKanji = subExpai.replace("((", "").replace("))", "");
                            expaination = expaination.replace(subExpai, "");
                        }
                        explainMean = expaination;
                    }
                    // A page re-created from its arguments has no callback.
                    if (checkListener != null)
                        checkListener.execute(isCorrect, hiragana, romanji, explainKanji, explainMean, audioUrl, false, content.getCountQuestion());
                }, .96f);
                break;
        }
    }

    /**
     * differ is a change in sp, and the preference holds the total change so far. With differ 0
     * the layout size gets the saved total added: a 14 sp text with total 2 becomes 16. With a
     * nonzero differ only differ is added to the current size: 16 with differ 1 becomes 17, and
     * the total is saved as 3. If the result is not positive, the size falls back to the result
     * minus (differ + preDiff).
     */
    public void initSizeText(int differ) {
        if (activity == null) {
            return;
        }
        if (preferenceHelper.getDifferenceSizeText() == 0 && differ == 0) {
            return;
        }
        int preDiff = preferenceHelper.getDifferenceSizeText();
        float ques = GlobalHelper.convertPxToSp(tv_mean.getTextSize(), activity);
        ques += differ == 0 ? 0 : -preDiff;
        ques += differ + preDiff;
        tv_mean.setTextSize(ques > 0 ? ques : ques - (differ + preDiff));
        // The adapter and the stored total change only when a real change is applied.
        if (differ != 0) {
            wordAnswerAdapter.updateTextSize(differ, preDiff);
            preferenceHelper.setDifferenceSizeText(preDiff + differ);
        }
    }

    /**
     * activity is set only for these two host types; under any other host it stays null, and
     * initSizeText and the check step return early.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof QuestionsActivity) {
            activity = (QuestionsActivity) context;
        } else if (context instanceof TestOutActivity) {
            activity = (TestOutActivity) context;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that animation callbacks that run later can tell the fragment is detached.
        activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        View root = inflater.inflate(R.layout.fragment_read_word_phonetic, container, false);
        // Binds the views and drawables, which setupUI needs in onViewCreated.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            String contentGson = args.getString("CONTENT", "");
            // The content is decoded again each time the view is created, so a re-created view
            // shuffles the choices again.
            content = new Gson().fromJson(contentGson, Content.class);
            id = args.getString("ID", "");
            setupUI(content);
        }
    }

    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        // Only SCRIPT_SHOW is handled; the adapter is null until setupUI has run.
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (wordAnswerAdapter != null) {
                wordAnswerAdapter.setScript(preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo());
            }
        }
    }
}
