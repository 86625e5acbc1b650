/*
 * Shows the result of one answered question: it reads a question ID and a JSON Content from its
 * arguments, lays out one word view per answer word in a flow layout, marks the words the user
 * picked and outlines the correct ones in green. The next button is tinted by whether the answer
 * was correct and styled with an AnswerResultTask2. onCreate must run before onViewCreated, since
 * the view step reads content and stops early when parsing failed or no content was given.
 */
package com.belmevex.heyjapan.fragment.answer;

import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActionCallback;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.FlowLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import app.furigana.WordItemView;
import app.telveno.OpenFragment;
import app.ui.binding.FeatureCardsBinding;
import unzip.RomajiConverter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AnswerResultFragment extends OpenFragment {

    public Content content;
    public String questionId;
    public FeatureCardsBinding binding;
    /**
     * Passed to every WordItemView, so all word views share one callback object.
     */
    public final MainActionCallback layoutHelper = new MainActionCallback(14);
    public AnswerQuestionActivity listener;
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            questionId = getArguments().getString("ID");
            String jsonContent = getArguments().getString("JSON_CONTENT");
            // An empty string, like malformed JSON, leaves content null, and onViewCreated then
            // draws nothing.
            if(!jsonContent.isEmpty()) {
                try {
                    content = new Gson().fromJson(jsonContent, TypeToken.get(Content.class));
                } catch (JsonSyntaxException e) {
                    content = null;
                }
            } else {
                content = null;
            }
        }
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_answer_result, container, false);

        // id always holds the view being looked up, so the exception names the first required view
        // that was missing.
        int id = R.id.rldtvNext;
        TextButton rldtvNext = (TextButton) BindingHelpers.findChildViewById(rootView, R.id.rldtvNext);
        if (rldtvNext != null) {
            id = R.id.tflWords;
            FlowLayout tflWords = (FlowLayout) BindingHelpers.findChildViewById(rootView, R.id.tflWords);
            if (tflWords != null) {
                id = R.id.tvAnswer;
                TextView tvAnswer = (TextView) BindingHelpers.findChildViewById(rootView, R.id.tvAnswer);
                if (tvAnswer != null) {
                    ConstraintLayout root = (ConstraintLayout) rootView;
                    // The binding keeps the button as firstView and the flow layout as secondView;
                    // onViewCreated reaches them through those fields.
                    binding = new FeatureCardsBinding(root, rldtvNext, tflWords, 7);
                    return root;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Content c = content;
        if (c == null) {
            return;
        }
        ((TextButton) binding.firstView).setBackground(DrawableHelper.rectangle(getContext(), c.isCorrect() ? R.color.bt_result_correct : R.color.bt_result_wrong, 20.0F));
        List<String> ta = c.getAnswer();
        // Missing lists become empty so the size checks below treat them as having no entries.
        if(ta == null) ta = new ArrayList<>();
        int len = ta.size();

        List<String> trm = c.getRomanjiAnswer();
        if(trm == null) trm = new ArrayList<>();
        int lenrm = trm.size();

        List<String> tlr = c.getKanaAnswer();
        if(tlr == null) tlr = new ArrayList<>();
        int lenlr = tlr.size();

        List<String> tau = c.getAudioAnswer();
        if(tau == null) tau = new ArrayList<>();
        int lenau = tau.size();

        ArrayList<String> a = new ArrayList<>();
        List<String> rm = new ArrayList<>();
        List<String> au = new ArrayList<>();

        // Index of the next unused reading when the reading list is shorter than the word list.
        int indlr = 0;

        RomajiConverter romajiConverter = new RomajiConverter(false);

        for(int i = 0 ; i < len ; i++){
            String tempA = ta.get(i);
            String tempRL = "";
            // A reading list as long as the word list pairs one-to-one; otherwise readings go in
            // order to non-katakana words until they run out. Example: words [katakana, kanji,
            // kanji] with one reading get "", that reading, and "".
            if (lenlr == len) {
                tempRL = tlr.get(i);
            } else if (romajiConverter.isKatakana(tempA)) {
                // no reading is taken for this word
            } else if (lenlr > indlr) {
                tempRL = tlr.get(indlr);
                indlr++;
            }

            // The loop below reads a.get(i), so this call must add exactly one entry for each
            // word.
            PracticeHelpers.addReplaced(tempRL, "　", "", a);

            // Romaji and audio lists shorter than the word list pad with empty strings, keeping rm
            // and au index-aligned with ta.
            rm.add(lenrm > i ? trm.get(i).replace("　", "").trim() : "");

            au.add(lenau > i ? PracticeHelpers.resolveLocalizedText(getContext(), questionId, tau.get(i).trim()) : "");
        }

        WordItemView[] lstWord = new WordItemView[len];
        for (int i = 0; i < len; i++) {
            // Empty words get no view and leave a null slot, which the marking steps below skip.
            if(ta.get(i) != null && !ta.get(i).isEmpty()) {
                lstWord[i] = new WordItemView(getContext(), ta.get(i).replace("　", "").trim(), a.get(i), rm.get(i), i, layoutHelper, true, true, au.get(i), AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(), AppPreferences.getInstance().isScriptMode0356());
                ((FlowLayout)binding.secondView).addView(lstWord[i]);
            }
        }
        ArrayList<Integer> cr = null;
        // getYourChoose holds a JSON integer list of the picked word indexes; malformed JSON
        // leaves cr null and nothing is marked.
        if (c.getYourChoose() != null && !c.getYourChoose().isEmpty()) {
            Type t = new IntegerListTypeTokenC().getType();
            try {
                cr = new Gson().fromJson(c.getYourChoose(), t);
            } catch (JsonSyntaxException e) {
            }
        }
        if (cr != null && !cr.isEmpty()) {
            for (int p : cr) {
                // Picked indexes are zero-based and address lstWord directly.
                if(lstWord[p] != null) {
                    lstWord[p].setSelectedView(true);
                }
            }
            // Correct answers are outlined only when the user picked something.
            if (c.getCorectAnswer() != null) {
                for (String max : c.getCorectAnswer()) {
                    int number = -1;
                    try {
                        number = Integer.parseInt(max);
                    } catch (NumberFormatException e) {
                    }
                    // Correct answers are one-based strings: "2" marks lstWord[1], while a
                    // non-number gives -1, so pos is -2 and the range check skips it.
                    int pos = number - 1;
                    if (pos >= 0 && pos < lstWord.length && lstWord[pos] != null) {
                        WordItemView correctWord = lstWord[pos];
                        correctWord.mSelectedView.setVisibility(View.VISIBLE);
                        correctWord.mSelectedView.setBackgroundResource(R.drawable.bg_word_question_selected_green);
                    }
                }
            }
        }

        ((TextButton) binding.firstView).applyStyle(new AnswerResultTask2(this, 6));
    }
}
