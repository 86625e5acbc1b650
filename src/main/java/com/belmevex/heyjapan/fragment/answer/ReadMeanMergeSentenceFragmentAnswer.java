package com.belmevex.heyjapan.fragment.answer;

import android.content.Context;
import android.os.Bundle;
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
import com.belmevex.heyjapan.databinding.FragmentReadMeanMergeSentenceAnswerBinding;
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
import app.telveno.OpenFragment;
import com.belmevex.heyjapan.utils.WanaKanaJava;

/**
 * Answer page of a word-ordering question read from its meaning (question id 32): the meaning is
 * shown, the answer words sit shuffled in fl_choose, and the words the user picked are rebuilt in
 * fl_answer in the saved order. The check button colours them and opens the explanation
 * (AnswerResultTask2 case 0); the note button shows the note.
 */
public class ReadMeanMergeSentenceFragmentAnswer extends OpenFragment {

    public Content content;
    public String lessonId;
    public AnswerQuestionActivity activity;
    /** Set by the page builder (AnswerActivityTask); receives the explanation. */
    public AnswerQuestionActivity listener;
    public FragmentReadMeanMergeSentenceAnswerBinding binding;

    public TextView tv_mean, txt_title;
    public FlowLayout fl_answer, fl_choose;
    public CardView btn_check, card_queston;
    public LinearLayout layout_line;
    public ImageView iv_note;

    public int colorGray, colorGreen, colorRed;

    /** Answer words by original index; null for an empty answer. */
    public WordItemView[] answerViews;
    /** Copies of the picked words, in the order the user picked them. */
    public ArrayList wordViews;

    /** Draws the rules under the lines of fl_choose. */
    public final AnswerCallbacks lineListener = new AnswerCallbacks(this, 1);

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
                    content = new Gson().fromJson(json, Content.class);
                } catch (com.google.gson.JsonSyntaxException e) {
                    content = null;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentReadMeanMergeSentenceAnswerBinding.inflate(inflater, container, false);
        tv_mean = binding.tvMean;
        txt_title = binding.txtTitle;
        fl_answer = binding.flAnswer;
        fl_choose = binding.flChoose;
        btn_check = binding.btnCheck;
        card_queston = binding.cardQueston;
        layout_line = binding.layoutLine;
        iv_note = binding.ivNote;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getContext();
        if (context == null || content == null) return;
        colorGray = ContextCompat.getColor(context, R.color.colorGray_4);
        colorGreen = ContextCompat.getColor(context, R.color.colorGreen);
        colorRed = ContextCompat.getColor(context, R.color.colorRed);
        AppPreferences preferences = AppPreferences.getInstance();

        txt_title.setVisibility(preferences.isShowTitleQuestion() ? View.VISIBLE : View.GONE);
        card_queston.setBackgroundResource(preferences.getThemeValue() == 0 ? R.drawable.bg_button_white_5_light : R.drawable.bg_button_white_5_night);
        if (content.getNote() == null || content.getNote().isEmpty()) {
            iv_note.setVisibility(View.GONE);
        } else {
            iv_note.setVisibility(View.VISIBLE);
            iv_note.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener(this, 0));
        }
        tv_mean.setText(content.getTextQuestion() != null ? content.getTextQuestion() : "");

        // Null lists count as empty; kana pairs by index when the counts agree, otherwise it is
        // handed out in order to the answers that are not kana already.
        List<String> answer = content.getAnswer() != null ? content.getAnswer() : new ArrayList<>();
        List<String> kanaAnswer = content.getKanaAnswer() != null ? content.getKanaAnswer() : new ArrayList<>();
        List<String> romajiAnswer = content.getRomanjiAnswer() != null ? content.getRomanjiAnswer() : new ArrayList<>();
        List<String> audioAnswer = content.getAudioAnswer() != null ? content.getAudioAnswer() : new ArrayList<>();
        int size = answer.size();
        WanaKanaJava wanaKana = new WanaKanaJava(false);
        answerViews = new WordItemView[size];
        wordViews = new ArrayList();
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
        // Only the display order is shuffled; every view keeps its original index.
        Collections.shuffle(indices);
        for (int index : indices) {
            fl_choose.addView(answerViews[index]);
        }

        // The saved answer is a JSON array of original indices, e.g. "[2,0,1]"; an unreadable one
        // restores nothing.
        List<Integer> yourChoose = null;
        String saved = content.getYourChoose();
        if (saved != null && !saved.isEmpty()) {
            Type type = new IntegerListToken2().getType();
            try {
                yourChoose = new Gson().fromJson(saved, type);
            } catch (com.google.gson.JsonSyntaxException ignored) {
            }
        }
        if (yourChoose != null) {
            for (Integer index : yourChoose) {
                if (index == null || index < 0 || index >= size || answerViews[index] == null) continue;
                WordItemView source = answerViews[index];
                source.setHiddenButton(true);
                WordItemView picked = new WordItemView(context, source.getWord(), source.getKana(), source.getRomaji(), index,
                        null, true, false, source.getAudio_url(),
                        preferences.isScriptMode0145(), preferences.isScriptMode0246(), preferences.isScriptMode0356());
                wordViews.add(picked);
                fl_answer.addView(picked);
            }
        }

        btn_check.setOnClickListener(new ActionClickListener(this, 0));
        iv_note.setOnClickListener(new ActionClickListener(this, 1));
    }

    /** The check button colours the picked words and opens the explanation; the note button shows the note. */
    public void action(View view) {
        if (content == null) return;
        if (view == btn_check) {
            new AnswerResultTask2(this, 0).execute();
        } else if (view == iv_note && activity != null) {
            HeyJapanHelper.showHtmlMessageDialog(activity, content.getNote());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}
