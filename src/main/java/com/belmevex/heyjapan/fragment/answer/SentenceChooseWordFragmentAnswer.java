/*
 * Shows an answered sentence-building question for review: each answer word becomes a tappable
 * item in a flow layout, the user's picks are marked and the correct words are highlighted. A
 * check button opens the explanation. onCreate parses the Content JSON, and onViewCreated binds
 * the views and runs setupUI. setupUI builds kana, romaji and audio lists aligned with the
 * answers, then creates one item per non-empty word. initSizeText rescales the items already in
 * the layout. The check handler splits the explanation text into audio, example, note and body
 * parts and hands them to the callback.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.ExplainCallback;
import com.belmevex.heyjapan.listener.ImageCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SentenceChooseWordFragmentAnswer extends BaseFragment {

    @BindView(R.id.fl_choose)
    FlowLayout fl_choose;
    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindView(R.id.txt_tile)
    TextView txt_tile;

    /**
     * May contain HTML markup, which setupUI renders into txt_tile.
     */
    @BindString(R.string.title_loai_bo_tu)
    String title_loai_bo_tu;

    @BindDrawable(R.drawable.bg_button_red_30)
    Drawable bg_button_red_30;
    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_green_30_light;
    /**
     * Null when the JSON argument is empty or cannot be parsed, in which case setupUI does not
     * run.
     */
    private Content content;
    private String id;
    private ExplainCallback explainCallback;
    /**
     * Set only while the fragment is attached to an AnswerQuestionActivity; initSizeText does
     * nothing without it.
     */
    private Activity activity;

    /**
     * Arguments carry the JSON and id; the callback is stored directly on the instance.
     */
    public static SentenceChooseWordFragmentAnswer newInstance(String json_content, String id, ExplainCallback explainCallback) {
        SentenceChooseWordFragmentAnswer fragment = new SentenceChooseWordFragmentAnswer();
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
            // An empty string is handled like malformed JSON and leaves content null.
            if (json.isEmpty()) {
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
        return inflater.inflate(R.layout.fragment_sentence_choose_word_answer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (content != null) {
            setupUI(content);
        }
    }

    /**
     * Each item calls this with its position and its audio URL; the position is unused, and only a
     * non-empty URL is played.
     */
    ImageCallback chooseListener = (position, audio) -> {
        if (audio != null && !audio.isEmpty()) {
            GlobalHelper.playAudio(audio, null, null);
        }
    };

    private void setupUI(Content content) {
        txt_tile.setText(Html.fromHtml(title_loai_bo_tu));
        btn_check.setBackground(content.isCorrect() ? bg_green_30_light : bg_button_red_30);
        btn_check.setVisibility(View.VISIBLE);

        // A missing list becomes empty, so its size is 0 and later index checks yield "".
        List<String> answer = content.getAnswer();
        if (answer == null) answer = new ArrayList<>();
        int answerSize = answer.size();

        List<String> romanji = content.getRomanjiAnswer();
        if (romanji == null) romanji = new ArrayList<>();
        int romanjiSize = romanji.size();

        List<String> kana = content.getKanaAnswer();
        if (kana == null) kana = new ArrayList<>();
        int kanaSize = kana.size();

        List<String> audios = content.getAudioAnswer();
        if (audios == null) audios = new ArrayList<>();
        int audioSize = audios.size();

        // These three lists are filled so that each entry lines up with the same answer index,
        // which lets the second loop read them by i.
        List<String> _kana = new ArrayList<>();
        List<String> _romanji = new ArrayList<>();
        List<String> _audios = new ArrayList<>();

        WanaKanaJava wanaKanaJava = new WanaKanaJava(false);
        int count = 0;
        // When the kana list has one entry per answer, it is used by index. Otherwise kana entries
        // are taken in order, and only for answers that are not already kana. For example, answers
        // 私, は, 学生 with kana わたし, がくせい give わたし, "" and がくせい.
        for (int i = 0; i < answerSize; i++) {
            String voice = "";
            String answerText = answer.get(i);
            String kanaText = "";
            if (kanaSize == answerSize) {
                kanaText = kana.get(i);
            } else {
                // kana readings are only listed for non-kana answers
                if (!wanaKanaJava.isKana(answerText) && kanaSize > count) {
                    kanaText = kana.get(count);
                    count++;
                }
            }
            // Ideographic spaces (U+3000) and the surrounding whitespace are stripped from the
            // readings.
            _kana.add(kanaText.replace("\u3000", "").trim());
            _romanji.add(romanjiSize > i ? romanji.get(i).replace("\u3000", "").trim() : "");
            // An answer without an audio entry gets "", which chooseListener does not play.
            if (audioSize > i) {
                voice = GlobalHelper.convertUrlData(getContext(), id, audios.get(i).trim(), Preference.getInstance().getValueVoice());
            }
            _audios.add(voice);
        }

        // Indexed by answer position; null or empty answers leave a null slot and add no item to
        // the layout.
        ItemFlowTextView[] viewArray = new ItemFlowTextView[answerSize];
        for (int i = 0; i < answerSize; i++) {
            if (answer.get(i) == null || answer.get(i).isEmpty()) continue;
            ItemFlowTextView word = new ItemFlowTextView(getContext(),
                    answer.get(i).replace("\u3000", "").trim(),
                    _kana.get(i),
                    _romanji.get(i),
                    i,
                    chooseListener,
                    true,
                    true,
                    _audios.get(i),
                    Preference.getInstance().isShowJapanese(),
                    Preference.getInstance().isShowHira(),
                    Preference.getInstance().isShowRo(),
                    Preference.getInstance().getThemeValue()
            );
            fl_choose.addView(word);
            viewArray[i] = word;
        }
        // getYourChoose holds a JSON array of 0-based positions. For example, "[2,0]" marks items
        // 2 and 0 as chosen, and null slots are skipped. Correct answers are highlighted only when
        // this list is non-empty.
        ArrayList<Integer> listChoose = null;
        if (content.getYourChoose() != null && !content.getYourChoose().isEmpty()) {
            Type type = new TypeToken<ArrayList<Integer>>() {}.getType();
            try {
                listChoose = new Gson().fromJson(content.getYourChoose(), type);
            } catch (JsonSyntaxException e) {
                listChoose = null;
            }
        }
        if (listChoose != null && !listChoose.isEmpty()) {
            for (int num : listChoose) {
                if (viewArray[num] != null) {
                    viewArray[num].chooseView(true);
                }
            }

            // Correct positions are 1-based strings, so "1" highlights viewArray[0]. A non-numeric
            // value becomes -1 and is skipped, as is any position beyond answerSize.
            if (content.getCorectAnswer() != null) {
                for (String num : content.getCorectAnswer()) {
                    int _num = -1;
                    try {
                        _num = Integer.parseInt(num);
                    } catch (NumberFormatException ignored) {

                    }
                    int correct = _num - 1;
                    if (correct >= 0 && correct<answerSize) {
                        viewArray[correct].showViewCorrect();
                    }
                }
            }
        }

        // Applies any stored size difference to the items just added.
        initSizeText(0);
    }

    /**
     * Passes sp and the stored difference to every ItemFlowTextView child and ignores other
     * children. The stored difference changes only when sp is non-zero: with diff 2 and sp -1, the
     * new stored value is 1. The call has an effect only when attached to AnswerQuestionActivity,
     * added, and sp or diff is non-zero.
     */
    public void initSizeText(int sp) {
        if (activity != null && (sp != 0 || Preference.getInstance().getDifferenceSizeText() != 0) && isAdded()) {
            int diff = Preference.getInstance().getDifferenceSizeText();
            for (int i = 0; i < fl_choose.getChildCount(); i++) {
                if(fl_choose.getChildAt(i) instanceof ItemFlowTextView) {
                    ((ItemFlowTextView) fl_choose.getChildAt(i)).updateTextSize(sp, diff);
                }
            }
            if (sp != 0) {
                Preference.getInstance().setDifferenceSizeText(diff + sp);
            }
        }
    }

    @OnClick({R.id.btn_check})
    void action(View view) {
        switch (view.getId()) {
            case R.id.btn_check:
                AnimationHelper.ScaleAnimation(view, () -> {
                    String explainText = content.getExplain();
                    String exampleText = "";
                    String noteText = "";
                    String mp3Url = "";

                    if (explainText == null || explainText.isEmpty()) {
                        explainText = "";
                    } else {
                        // The first {{...}} block is taken as the audio URL and removed from the
                        // text.
                        if (explainText.contains("{{") && explainText.contains("}}")){
                            String s = explainText.substring(explainText.indexOf("{{"), explainText.indexOf("}}") + 2);
                            mp3Url = s.replace("{{","").replace("}}", "");
                            explainText = explainText.replace(s, "");
                        }

                        if (explainText.contains("[[") && explainText.contains("]]")){
                            // extend to the last "]]", following at most 10 further closing tags
                            int index = explainText.indexOf("]]");
                            int count = 10;
                            while (count > 0) {
                                if (explainText.indexOf("]]", index+1) != -1) {
                                    index = explainText.indexOf("]]", index+1);
                                } else {
                                    break;
                                }
                                count--;
                            }
                            // Example: "a[[x]] b [[y]]" gives s "[[x]] b [[y]]", exampleText "x b
                            // y" and explainText "a".
                            String s = explainText.substring(explainText.indexOf("[["), index + 2);
                            exampleText = s.replace("[[","").replace("]]", "");
                            explainText = explainText.replace(s, "");
                        }

                        // Only the first ((...)) block becomes the note.
                        if (explainText.contains("((") && explainText.contains("))")){
                            String s = explainText.substring(explainText.indexOf("(("), explainText.indexOf("))") + 2);
                            noteText = s.replace("((", "").replace("))", "");
                            explainText = explainText.replace(s, "");
                        }
                    }
                    // The audio argument is passed as "", whereas the word-phonetic screen passes
                    // the correct answer's audio there.
                    if (explainCallback != null)
                        explainCallback.execute(content.isCorrect(), mp3Url, exampleText, noteText, explainText, "", false, content.getCountQuestion());
                }, 0.96f);
                break;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host of any other type leaves activity null, which makes initSizeText a no-op.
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
