package com.belmevex.heyjapan.fragment.answer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.databinding.FragmentQuestionReadAnswerAnswerBinding;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.FlowLayout;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.furigana.WordItemView;
import app.furigana.WordItemView2;
import app.telveno.OpenFragment;
import com.belmevex.heyjapan.utils.WanaKanaJava;

/**
 * Answer page of a read-and-answer question (question id 26): the question text as word views
 * (a tap looks the word up in the question's grammar, GrammarFinder), the answer words shuffled
 * in fl_choose and the words the user picked rebuilt in fl_answer, coloured by correctness. The
 * speaker card replays the question audio with an animated icon; the check button opens the
 * explanation (AnswerRunnable type 1).
 */
public class QuestionReadAnswerFragmentAnswer extends OpenFragment {

    public Content question;
    public String lessonId;
    public AnswerQuestionActivity activity;
    /** Set by the page builder (AnswerActivityTask); shows grammar and the explanation. */
    public AnswerQuestionActivity listener;
    public FragmentQuestionReadAnswerAnswerBinding binding;

    public FlowLayout fl_question, fl_choose, fl_answer;
    public CardView btn_check, card_queston, card_speak;
    public ImageView btn_micro, img_speak;
    public LinearLayout layout_line;
    public TextView tv_answer, txt_type;

    public int colorGray, colorGreen, colorRed;

    /** Question audio url; also handed to the explanation. */
    public String questionAudio = "";
    /** -1 while the question audio is idle; otherwise the speaker animation frame counter. */
    public int audioState = -1;
    /** True once the question audio has played to its end. */
    public boolean audioPlayed = false;

    public WordItemView[] answerViews;
    public ArrayList<WordItemView> chosenViews;

    public final GrammarFinder grammarFinder = new GrammarFinder(this);
    public final AnswerCallbacks lineListener = new AnswerCallbacks(this, 0);
    public final AnswerRunnable audioStartCallback = new AnswerRunnable(this, 0);
    public final AnswerRunnable audioFinishCallback = new AnswerRunnable(this, 2);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AnswerQuestionActivity) {
            activity = (AnswerQuestionActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            lessonId = getArguments().getString("ID");
            String json = getArguments().getString("JSON_CONTENT");
            if (json != null && !json.isEmpty()) {
                try {
                    question = new Gson().fromJson(json, Content.class);
                } catch (com.google.gson.JsonSyntaxException e) {
                    question = null;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentQuestionReadAnswerAnswerBinding.inflate(inflater, container, false);
        fl_question = binding.flQuestion;
        fl_choose = binding.flChoose;
        fl_answer = binding.flAnswer;
        btn_check = binding.btnCheck;
        card_queston = binding.cardQueston;
        card_speak = binding.cardSpeak;
        btn_micro = binding.btnMicro;
        img_speak = binding.imgSpeak;
        layout_line = binding.layoutLine;
        tv_answer = binding.tvAnswer;
        txt_type = binding.txtType;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getContext();
        if (context == null || question == null) return;
        colorGray = ContextCompat.getColor(context, R.color.colorGray_4);
        colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
        colorRed = ContextCompat.getColor(context, R.color.colorRed);
        AppPreferences preferences = AppPreferences.getInstance();

        txt_type.setVisibility(preferences.isShowTitleQuestion() ? View.VISIBLE : View.GONE);
        card_queston.setBackgroundResource(preferences.getThemeValue() == 0 ? R.drawable.bg_button_white_5_light : R.drawable.bg_button_white_5_night);
        questionAudio = question.getAudioQuestion() == null ? ""
                : PracticeHelpers.resolveLocalizedText(context, lessonId, question.getAudioQuestion());

        String text = question.getTextQuestion() != null ? question.getTextQuestion().trim() : "";
        String kana = question.getKanaQuestion() != null ? question.getKanaQuestion().trim() : "";
        String romaji = question.getRomajiQuestion() != null ? question.getRomajiQuestion().trim() : "";
        // One underscore per visible character of the question, e.g. "<p>行く</p>" gives "__".
        int length = text.replaceAll("<[^>]*>", "").trim().length();
        StringBuilder placeholder = new StringBuilder();
        for (int i = 0; i < length; i++) placeholder.append('_');
        tv_answer.setText(placeholder.toString());
        buildQuestionViews(context, splitParagraphs(text), splitParagraphs(kana), splitParagraphs(romaji));
        buildAnswerViews(context, preferences);

        btn_micro.setClickable(false);
        card_speak.setOnClickListener(new AnswerClickListener(this, 0));
        btn_check.setOnClickListener(new AnswerClickListener(this, 0));
        cycleHintImage();
    }

    /** Splits text into plain runs and whole <p>…</p> blocks, keeping their order. */
    private static List<String> splitParagraphs(String text) {
        List<String> parts = new ArrayList<>();
        while (text.contains("<p>") && text.contains("</p>") && text.indexOf("<p>") < text.indexOf("</p>")) {
            if (text.indexOf("<p>") != 0) parts.add(text.substring(0, text.indexOf("<p>")));
            text = text.substring(text.indexOf("<p>"));
            parts.add(text.substring(0, text.indexOf("</p>") + 4));
            text = text.substring(text.indexOf("</p>") + 4).trim();
        }
        if (!text.isEmpty()) parts.add(text);
        return parts;
    }

    /**
     * One word view per segment; <p> blocks are highlighted. Kana and romaji pair by segment when
     * their counts agree, otherwise a single segment takes the whole reading.
     */
    private void buildQuestionViews(Context context, List<String> texts, List<String> kanas, List<String> romajis) {
        fl_question.removeAllViews();
        boolean paired = kanas.size() == texts.size();
        for (int i = 0; i < texts.size(); i++) {
            String segment = texts.get(i);
            boolean highlighted = segment.startsWith("<p>");
            String kana = paired ? kanas.get(i) : (texts.size() == 1 ? android.text.TextUtils.join("", kanas) : "");
            String romaji = romajis.size() == texts.size() ? romajis.get(i) : (texts.size() == 1 ? android.text.TextUtils.join(" ", romajis) : "");
            fl_question.addView(new WordItemView2(context, strip(segment), strip(kana), strip(romaji), highlighted, grammarFinder));
        }
    }

    private static String strip(String s) {
        return s.replace("<p>", "").replace("</p>", "").replace("　", "").trim();
    }

    /** Shuffled answer words, then the saved choice rebuilt in pick order and coloured. */
    private void buildAnswerViews(Context context, AppPreferences preferences) {
        List<String> answer = question.getAnswer() != null ? question.getAnswer() : new ArrayList<>();
        List<String> kanaAnswer = question.getKanaAnswer() != null ? question.getKanaAnswer() : new ArrayList<>();
        List<String> romajiAnswer = question.getRomanjiAnswer() != null ? question.getRomanjiAnswer() : new ArrayList<>();
        List<String> audioAnswer = question.getAudioAnswer() != null ? question.getAudioAnswer() : new ArrayList<>();
        int size = answer.size();
        WanaKanaJava wanaKana = new WanaKanaJava(false);
        answerViews = new WordItemView[size];
        chosenViews = new ArrayList<>();
        fl_choose.setListener(lineListener::onRangeChanged);
        List<Integer> indices = new ArrayList<>();
        for (int i = 0, kanaIndex = 0; i < size; i++) {
            String word = answer.get(i);
            String kana = "";
            if (kanaAnswer.size() == size) {
                kana = kanaAnswer.get(i);
            } else if (word != null && !wanaKana.isKana(word) && kanaAnswer.size() > kanaIndex) {
                kana = kanaAnswer.get(kanaIndex++);
            }
            if (word == null || word.isEmpty()) continue;
            String romaji = romajiAnswer.size() > i ? romajiAnswer.get(i).replace("　", "").trim() : "";
            String audio = audioAnswer.size() > i ? PracticeHelpers.resolveLocalizedText(context, lessonId, audioAnswer.get(i).trim()) : "";
            answerViews[i] = new WordItemView(context, word.replace("　", "").trim(), kana.replace("　", "").trim(), romaji, i,
                    null, true, true, audio,
                    preferences.isScriptMode0145(), preferences.isScriptMode0246(), preferences.isScriptMode0356());
            indices.add(i);
        }
        Collections.shuffle(indices);
        for (int index : indices) fl_choose.addView(answerViews[index]);

        List<Integer> yourChoose = null;
        String saved = question.getYourChoose();
        if (saved != null && !saved.isEmpty()) {
            Type type = new IntegerListToken2().getType();
            try {
                yourChoose = new Gson().fromJson(saved, type);
            } catch (com.google.gson.JsonSyntaxException ignored) {
            }
        }
        if (yourChoose == null || yourChoose.isEmpty()) return;
        for (Integer index : yourChoose) {
            if (index == null || index < 0 || index >= size || answerViews[index] == null) continue;
            WordItemView source = answerViews[index];
            source.setHiddenButton(true);
            WordItemView picked = new WordItemView(context, source.getWord(), source.getKana(), source.getRomaji(), index,
                    null, true, false, source.getAudio_url(),
                    preferences.isScriptMode0145(), preferences.isScriptMode0246(), preferences.isScriptMode0356());
            chosenViews.add(picked);
            fl_answer.addView(picked);
        }
        // Position by position after dropping "." and "。"; extra picks are wrong.
        List<String> correct = question.getCorectAnswer() != null ? question.getCorectAnswer() : new ArrayList<>();
        if (correct.isEmpty()) return;
        for (int i = 0; i < chosenViews.size(); i++) {
            WordItemView picked = chosenViews.get(i);
            boolean match = i < correct.size() && PracticeHelpers.normalizeWord(picked, ".", "", "。", "")
                    .equals(PracticeHelpers.normalizeReplaced(correct.get(i), ".", "", "。", ""));
            picked.setTextColor(match ? colorGreen : colorRed);
        }
    }

    /** The speaker card replays the question audio; the check button opens the explanation. */
    public void action(View view) {
        if (question == null) return;
        if (view == card_speak) {
            if (!questionAudio.isEmpty() && AppPreferences.getInstance().isAudioLesson()) {
                HeyJapanHelper.playAudio(questionAudio, audioStartCallback, audioFinishCallback);
            }
        } else if (view == btn_check) {
            new AnswerRunnable(this, 1).execute();
        }
    }

    /** Starts the speaker animation for the playing question audio. */
    public void onAudioStarted() {
        cycleHintImage();
    }

    /**
     * While audioState is -1 the resting speaker icon is shown; otherwise the three speaker icons
     * cycle every 300 ms until the audio ends.
     */
    public void cycleHintImage() {
        if (img_speak == null) return;
        if (audioState == -1) {
            img_speak.setImageResource(R.drawable.ic_speaker_3_green);
            return;
        }
        switch (audioState % 3) {
            case 0:
                img_speak.setImageResource(R.drawable.ic_speaker_3_green);
                break;
            case 1:
                img_speak.setImageResource(R.drawable.ic_speaker_green);
                break;
            default:
                img_speak.setImageResource(R.drawable.ic_speaker_2_green);
                break;
        }
        audioState++;
        new Handler().postDelayed(new RunnableDispatcher(this, 12), 300L);
    }

    /** Applies the current text size to every word view and redraws the rules under fl_choose. */
    public void refreshTextSizes() {
        if (binding == null) return;
        for (int i = 0; i < fl_question.getChildCount(); i++) {
            if (fl_question.getChildAt(i) instanceof WordItemView2) ((WordItemView2) fl_question.getChildAt(i)).updateTextSizes();
        }
        for (FlowLayout flow : new FlowLayout[]{fl_choose, fl_answer}) {
            for (int i = 0; i < flow.getChildCount(); i++) {
                if (flow.getChildAt(i) instanceof WordItemView) ((WordItemView) flow.getChildAt(i)).updateTextSizes();
            }
        }
        fl_choose.requestLayout();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}
