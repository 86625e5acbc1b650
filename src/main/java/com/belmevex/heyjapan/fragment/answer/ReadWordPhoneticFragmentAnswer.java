/*
 * Shows an answered word question for review: the answers are listed with their kana and romaji
 * readings, the user's choice is marked against the correct one, and a button opens the
 * explanation. onCreate turns the JSON argument into a Content object. onViewCreated binds the
 * views and, if parsing worked, calls setupUI. setupUI builds the list adapter and fills
 * audioList, audioSize and audioUrl. answerCallback and the explain button read that state later.
 * initSizeText and onLessonEvent act on the views and adapter that setupUI creates, so they only
 * take effect once it has run.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.adapter.WordAnswerAdapter;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.ExplainCallback;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.WordAnswerObject;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class ReadWordPhoneticFragmentAnswer extends BaseFragment {

    @BindView(R.id.tv_mean)
    TextView tv_mean;
    @BindView(R.id.rv_answer)
    RecyclerView rv_answer;
    @BindView(R.id.btn_explain)
    CardView btn_explain;
    @BindView(R.id.layout_queston)
    CardView layout_queston;


    @BindDrawable(R.drawable.bg_button_red_30)
    Drawable bg_button_red_30;
    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_green_30_light;
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    /**
     * Null when the JSON argument is empty or cannot be parsed; in that case setupUI never runs
     * and the screen stays unfilled.
     */
    private Content content;
    private String id;
    private ExplainCallback explainCallback;
    /**
     * The user's chosen answer index, read from getYourChoose; -1 when that value is not a number,
     * and then the explain button ignores taps.
     */
    private int selectPos = -1;
    /**
     * Set only while the fragment is attached to an AnswerQuestionActivity; initSizeText does
     * nothing while this is null.
     */
    private Activity activity;
    private WordAnswerAdapter wordAnswerAdapter;
    /**
     * Audio of the correct answer, built in setupUI and passed to the explanation callback; empty
     * when the correct position has no audio entry.
     */
    private String audioUrl;
    private List<String> audioList;
    private int audioSize;

    /**
     * Receives an answer position from the adapter and plays that answer's audio if there is one.
     * With 3 audio entries, pos 3 finds none and nothing plays. Nothing plays either when the
     * converted URL is empty.
     */
    private final IntegerCallback answerCallback = pos -> {
        String audio = "";
        if (audioSize > pos) {
            audio = GlobalHelper.convertUrlData(getContext(), id, audioList.get(pos), Preference.getInstance().getValueVoice());
        }
        if (!audio.isEmpty()) {
            GlobalHelper.playAudio(audio, null, null);
        }
    };

    /**
     * The content JSON and id go into the arguments Bundle, but the callback is only stored on
     * this instance through setListener.
     */
    public static ReadWordPhoneticFragmentAnswer newInstance(String json_content, String id, ExplainCallback explainCallback){
        ReadWordPhoneticFragmentAnswer fragment = new ReadWordPhoneticFragmentAnswer();
        Bundle args = new Bundle();
        args.putString("JSON_CONTENT", json_content);
        args.putString("ID", id);
        fragment.setArguments(args);
        fragment.setListener(explainCallback);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("ID");
            String json = getArguments().getString("JSON_CONTENT");
            // An empty string is handled like malformed JSON: content stays null, so onViewCreated
            // skips setupUI.
            if (json.isEmpty()){
                content = null;
            } else {
                try {
                    content = new Gson().fromJson(json, Content.class);
                } catch (JsonSyntaxException e) {
                    content = null;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_read_word_phonetic_answer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupUI, because setupUI uses the bound views and drawables.
        ButterKnife.bind(this, view);
        if (content != null) {
            setupUI(content);
        }
    }

    private void setupUI(Content content){
        // Theme value 0 selects the light question background; any other value selects the night
        // one.
        layout_queston.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        btn_explain.setBackground(content.isCorrect() ? bg_green_30_light : bg_button_red_30);
        btn_explain.setVisibility(View.VISIBLE);

        tv_mean.setText(content.getTextQuestion() != null ? content.getTextQuestion() : "");

        // A missing list is replaced by an empty one, so its size is 0 and the index checks below
        // fall back to "".
        List<String> answers = content.getAnswer();
        if (answers == null) answers = new ArrayList<>();
        int answerSize = answers.size();

        List<String> romanji = content.getRomanjiAnswer();
        if (romanji == null) romanji = new ArrayList<>();
        int romanjiSize = romanji.size();

        List<String> kana = content.getKanaAnswer();
        if (kana == null) kana = new ArrayList<>();
        int kanaSize = kana.size();

        audioList = content.getAudioAnswer();
        if (audioList == null) audioList =  new ArrayList<>();
        audioSize = audioList.size();

        // The first correct-answer entry is a 1-based position: "2" selects audioList.get(1). A
        // non-numeric value leaves 0, which gives an empty audioUrl.
        int posAudio = 0;
        try {
            posAudio = Integer.parseInt(content.getCorectAnswer().get(0));
        } catch (NumberFormatException ignored){

        }

        // The position must be between 1 and audioSize to index audioList after subtracting 1.
        if (posAudio > 0 && audioSize >= posAudio){
            audioUrl = GlobalHelper.convertUrlData(getContext(), id, audioList.get(posAudio -1), Preference.getInstance().getValueVoice());
        } else {
            audioUrl = "";
        }

        List<WordAnswerObject> wordAnswerObjects =  new ArrayList<>();
        // Each answer takes the kana and romaji at the same index, or "" when those lists are
        // shorter. For example, 4 answers with 2 kana entries give kana only to items 0 and 1. The
        // index i becomes the item position that answerCallback later receives.
        for (int i = 0; i < answerSize; i++){
            String jp = answers.get(i);
            String koJp = "";
            if (kanaSize > i) {
                koJp = kana.get(i);
            }
            String ro = "";
            if (romanjiSize > i){
                ro = romanji.get(i);
            }
            wordAnswerObjects.add(new WordAnswerObject(jp, koJp, ro, i));
        }

        rv_answer.setHasFixedSize(true);
        rv_answer.setNestedScrollingEnabled(false);
        rv_answer.setLayoutManager(new LinearLayoutManager(getContext()));
        // The reading-visibility flags, the text-size difference and the theme are read from
        // Preference when the adapter is built; onLessonEvent refreshes the visibility flags
        // later.
        this.wordAnswerAdapter = new WordAnswerAdapter(
                wordAnswerObjects,
                true,
                answerCallback,
                Preference.getInstance().isShowJapanese(),
                Preference.getInstance().isShowHira(),
                Preference.getInstance().isShowRo(),
                0,
                Preference.getInstance().getDifferenceSizeText(),
                activity,
                Preference.getInstance().getThemeValue(),
                null
        );
        rv_answer.setAdapter(wordAnswerAdapter);
        try {
            // A non-numeric choice becomes -1, which keeps the explain button inactive.
            this.selectPos = Integer.parseInt(content.getYourChoose());
        } catch (NumberFormatException ignored){
            this.selectPos = -1;
        }

        // The correct position is parsed again, this time falling back to -1 instead of 0, and is
        // passed to setShowAnswer together with the user's choice.
        try {
            posAudio = Integer.parseInt(content.getCorectAnswer().get(0));
        } catch (NumberFormatException ignored){
            posAudio = -1;
        }
        this.wordAnswerAdapter.setShowAnswer(selectPos, posAudio);
        // Applies any stored size difference to tv_mean, which was just filled.
        initSizeText(0);
    }

    /**
     * sp is an extra change in sp units; 0 means only reapply the stored difference. The call has
     * an effect only when the fragment is attached to AnswerQuestionActivity, is added, and either
     * sp or the stored difference is non-zero. When sp is non-zero, the current size is assumed to
     * already include diff, so diff is removed first. Example: the text is 16sp, diff is 2 and sp
     * is 1, so cs becomes 14, the size becomes 14+1+2=17, and the stored difference becomes 3. A
     * computed size of 0 or less keeps cs.
     */
    public void initSizeText(int sp) {
        if (activity != null && (sp != 0 || Preference.getInstance().getDifferenceSizeText() != 0) && isAdded()) {
            int diff = Preference.getInstance().getDifferenceSizeText();
            float cs = GlobalHelper.convertPxToSp(tv_mean.getTextSize(), activity);
            if (sp != 0) {
                cs -= diff;
            }
            float size = (cs + sp + diff);
            tv_mean.setTextSize(size > 0 ? size : cs);

            // Only a real change updates the list items and saves the new difference; a call with
            // 0 leaves the adapter alone, since it was built with the stored difference.
            if (sp != 0) {
                wordAnswerAdapter.updateTextSize(sp, diff);
                Preference.getInstance().setDifferenceSizeText(diff + sp);
            }
        }
    }

    @OnClick({ R.id.btn_explain})
    void action(View view) {
        switch (view.getId()) {
            case R.id.btn_explain:
                if (selectPos != -1) {
                    AnimationHelper.ScaleAnimation(view, () -> {
                        String explainText = content.getExplain();
                        String exampleText = "";
                        String noteText = "";
                        String mp3Url = "";

                        // Splits markup out of the explanation. The first {{...}} block becomes
                        // the audio URL, the first [[...]] block the example, and the first
                        // ((...)) block the note; each one is removed from the text. For example,
                        // "Hi {{a.mp3}}[[ex]]" gives mp3Url "a.mp3", exampleText "ex" and
                        // explainText "Hi ".
                        if (explainText == null || explainText.isEmpty()) {
                            explainText = "";
                        } else {
                            if (explainText.contains("{{") && explainText.contains("}}")){
                                String s = explainText.substring(explainText.indexOf("{{"), explainText.indexOf("}}") + 2);
                                mp3Url = s.replace("{{","").replace("}}", "");
                                explainText = explainText.replace(s, "");
                            }

                            if (explainText.contains("[[") && explainText.contains("]]")){
                                String s = explainText.substring(explainText.indexOf("[["), explainText.indexOf("]]") + 2);
                                exampleText = s.replace("[[","").replace("]]", "");
                                explainText = explainText.replace(s, "");
                            }

                            if (explainText.contains("((") && explainText.contains("))")){
                                String s = explainText.substring(explainText.indexOf("(("), explainText.indexOf("))") + 2);
                                noteText = s.replace("((", "").replace("))", "");
                                explainText = explainText.replace(s, "");
                            }
                        }
                        // Passes the correct answer's audioUrl and the question count together
                        // with the parsed parts.
                        if (explainCallback != null)
                            explainCallback.execute(content.isCorrect(), mp3Url, exampleText, noteText, explainText, audioUrl, false, content.getCountQuestion());
                    }, 0.96f);
                }
                break;
        }
    }


    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        // On SCRIPT_SHOW, the reading-visibility flags are reapplied from Preference; before
        // setupUI the adapter is null and the event is skipped.
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (wordAnswerAdapter != null) {
                wordAnswerAdapter.setScript(Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo());
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host of any other type leaves activity null, which turns initSizeText into a no-op.
        if (context instanceof AnswerQuestionActivity) {
            activity = (AnswerQuestionActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * The callback lives only in this field, not in the fragment arguments.
     */
    private void setListener(ExplainCallback explainCallback) {
        this.explainCallback = explainCallback;
    }
}
