/*
 * Shows a reviewed fill-in-the-blank question and the learner's answer to it. onCreate parses a
 * Content from the JSON argument. onCreateView checks that every required view exists and wraps
 * them in a binding. onViewCreated builds the answer header and fills the flow layout with phrase
 * views and blank buttons, then colours the chosen blank and the correct one. The answer strings
 * and the phraseViews and choiceViews lists are stored in fields, so onLessonEvent can later
 * redraw the same texts under the current script settings. onLessonEvent does nothing until
 * onViewCreated has set kanaText and romajiText.
 */
package com.belmevex.heyjapan.fragment.answer;

import app.helpers.StringHelpers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.util2.ColorCompat;
import events.LessonEvent;
import events.FragmentLifecycleObserver;
import app.furigana.AnswerButton;
import app.furigana.FuriganaContentView;
import app.telveno.OpenFragment;
import com.google.gson.reflect.TypeToken;
import app.support3.AppHelpers;
import app.ui.binding.MultiLayoutBinding;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AnswerQuestionFragment2 extends OpenFragment {
    /**
     * Bundle key for the JSON-serialized Content that onCreate reads.
     */
    private static final String ARG_JSON_CONTENT = "JSON_CONTENT";

    /**
     * Set in onAttach only when the host is an AnswerQuestionActivity, and cleared in onDetach; it
     * is used as the context for the views built in onViewCreated.
     */
    public AnswerQuestionActivity activity;
    public Content content;
    public MultiLayoutBinding binding;
    public AnswerQuestionActivity listener;

    /**
     * One button per "()" blank in the text question, held in the order the blanks appear; its
     * length is the blank count computed in onViewCreated.
     */
    public AnswerButton[] choiceViews;
    /**
     * The FuriganaContentView for each non-blank segment, kept so onLessonEvent can rebind them.
     */
    public ArrayList phraseViews;
    /**
     * First entries of the answer, kana and romaji lists with ASCII and full-width parentheses
     * removed; they stay null until onViewCreated finds a non-empty answer list.
     */
    public String answerText, kanaText, romajiText;
    /**
     * Zero-based index of the blank the learner picked, parsed from getYourChoose; -1 means the
     * value was not a number.
     */
    public int selectedChoice = -1;

    public AnswerQuestionFragment2() {
    }

    /**
     * Splits a question into text pieces and "()" blank markers. The regex first turns each "(
     * ...)" group that starts with a space into "()", stopping at the first ")". For example, "A(
     * x)B()C" becomes "A()B()C" and then ["A", "()", "B", "()", "C"]. A group without the space,
     * such as "(x)", stays as literal text. An empty input gives an empty list.
     */
    public static ArrayList splitBlanks(String input) {
        ArrayList result = new ArrayList();
        // Replace every parenthesized part that opens with a space by "()"
        String regex = "\\( .*?\\)";
        input = input.replaceAll(regex, "()");

        while (input.contains("()")) {
            int index = input.indexOf("()");
            // A blank at the very start, or two blanks in a row, adds no empty text piece.
            if (index != 0) {
                result.add(input.substring(0, index));
            }
            result.add("()");
            input = input.substring(index + 2);
        }
        // Keeps any text after the last blank; when the input ends with a blank, nothing is added.
        if (!input.isEmpty()) {
            result.add(input);
        }
        return result;
    }


    /**
     * Applies the current size preference to the header views and to every child of the flow
     * layout. Base sizes of 18 and 13 sp are passed through offsetByCounter, and the furigana is
     * half the main size. Line spacing grows by 1 for each step of getDifferenceSizeText and
     * letter spacing by 2; at step 0 they are 10 and 6. The method does nothing before
     * onCreateView has set the binding.
     */
    public final void updateTextSizes() {
        if (binding != null) {
            float textSizeSp = HeyJapanHelper.spToPx(StringHelpers.offsetByCounter(18), activity);
            ((FuriganaTextView) binding.button).setTextSize(textSizeSp);
            ((FuriganaTextView) binding.button).setmFuriganaSize(textSizeSp / 2);
            ((FuriganaTextView) binding.button).setLineSpacing(10 + AppPreferences.getInstance().getDifferenceSizeText());
            ((FuriganaTextView) binding.button).setTextSpacing(6 + (AppPreferences.getInstance().getDifferenceSizeText() * 2));
            ((TextView) binding.textView).setTextSize(StringHelpers.offsetByCounter(18));
            ((TextView) binding.layout).setTextSize(StringHelpers.offsetByCounter(13));
            // Only AnswerButton and FuriganaContentView children get resized; any other child type
            // is left alone.
            for (int i = 0; i < ((FlowLayout) binding.view2).getChildCount(); i++) {
                if (((FlowLayout) binding.view2).getChildAt(i) instanceof AnswerButton) {
                    ((AnswerButton) ((FlowLayout) binding.view2).getChildAt(i)).updateTextSizes();
                } else if (((FlowLayout) binding.view2).getChildAt(i) instanceof FuriganaContentView) {
                    ((FuriganaContentView) ((FlowLayout) binding.view2).getChildAt(i)).updateTextSizes();
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof AnswerQuestionActivity) {
            this.activity = (AnswerQuestionActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer is attached before the arguments are read, so it is in place for the whole
        // lifecycle.
        getLifecycle().addObserver(new FragmentLifecycleObserver(this));
        // content stays null when there are no arguments and is set to null when the JSON is empty
        // or malformed; onViewCreated then skips everything except the final button style.
        if (getArguments() != null) {
            String json = getArguments().getString(ARG_JSON_CONTENT);
            if (json != null && !json.isEmpty()) {
                try {
                    content = (Content) new Gson().fromJson(json, TypeToken.get(Content.class));
                } catch (JsonSyntaxException e) {
                    content = null;
                }
            } else {
                content = null;
            }
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment returns the view itself and lets the
        // framework attach it.
        View view = inflater.inflate(R.layout.fragment_kanji_question_2, container, false);

        // Before each lookup, missingId is set to the id about to be checked, so the exception
        // below names the first view that is absent.
        int missingId = R.id.result_button;
        TextButton textButton = (TextButton) BindingHelpers.findChildViewById(view, R.id.result_button);
        if (textButton != null) {
            missingId = R.id.first_flow_layout;
            FlowLayout flowLayout = (FlowLayout) BindingHelpers.findChildViewById(view, R.id.first_flow_layout);
            if (flowLayout != null) {
                missingId = R.id.tv_furigana;
                FuriganaTextView furiganaTextView = (FuriganaTextView) BindingHelpers.findChildViewById(view, R.id.tv_furigana);
                if (furiganaTextView != null) {
                    missingId = R.id.overlay_view;
                    // overlay_view must be present, but it is not kept in the binding.
                    if ((NestedScrollView) BindingHelpers.findChildViewById(view, R.id.overlay_view) != null) {
                        missingId = R.id.tv_translation;
                        TextView firstTextView = (TextView) BindingHelpers.findChildViewById(view, R.id.tv_translation);
                        if (firstTextView != null) {
                            missingId = R.id.tv_pronunciation;
                            TextView secondTextView = (TextView) BindingHelpers.findChildViewById(view, R.id.tv_pronunciation);
                            if (secondTextView != null) {
                                // Assumes the inflated root is a ConstraintLayout; any other root
                                // type would fail the cast.
                                ConstraintLayout root = (ConstraintLayout) view;
                                // Initialize MultiLayoutBinding for root view
                                binding = new MultiLayoutBinding(root, textButton, flowLayout, furiganaTextView,
                                        firstTextView, secondTextView, 19);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; the message uses the full resource name of
        // that id.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (content != null) {
            ((TextButton) binding.view1).setBackground(DrawableHelper.rectangle(getContext(), content.isCorrect() ? R.color.correctSecondaryColor : R.color.errorOriginalColor, 20.0F));
            // Null lists are replaced with empty ones below, so the isEmpty checks and get(0)
            // calls that follow cannot hit null.
            List<String> ans = content.getAnswer();
            List<String> romanjiAnswer = content.getRomanjiAnswer();
            List<String> kanaAnswers = content.getKanaAnswer();
            if (ans == null) {
                ans = new ArrayList<>();
            }
            if (romanjiAnswer == null) {
                romanjiAnswer = new ArrayList<>();
            }

            if (kanaAnswers == null) {
                kanaAnswers = new ArrayList<>();
            }

            // With no answers, no header, blanks or highlights are built; only text sizes are
            // updated.
            if (!ans.isEmpty()) {
                // Only the first answer is shown, with both ASCII and full-width parentheses
                // removed.
                answerText = ans.get(0).replace("(", "").replace("（", "").replace(")", "").replace("）", "");
                kanaText = kanaAnswers.isEmpty() ? "" : kanaAnswers.get(0).replace("(", "").replace("（", "").replace(")", "").replace("）", "");

                String textFuri = "";
                // Choosing the header text. With neither script mode on, textFuri stays empty.
                // When kana is missing, the raw answer is used. When both modes are on, the answer
                // is paired with its kana as furigana. With only 0145 on, the answer is used with
                // no reading; with only 0246 on, the kana is used with no reading.
                if (AppPreferences.getInstance().isScriptMode0145() || AppPreferences.getInstance().isScriptMode0246()) {
                    if (kanaText.isEmpty()) {
                        textFuri = answerText;
                    } else {
                        String furiText = (AppPreferences.getInstance().isScriptMode0145() ? answerText : kanaText).trim();
                        String hiraText = (AppPreferences.getInstance().isScriptMode0145() && AppPreferences.getInstance().isScriptMode0246()) ? kanaText.trim() : "";

                        textFuri = StringHelper.stringToFurigana(furiText, hiraText);
                    }
                }

                // An empty textFuri hides both header views. With both modes on, the furigana view
                // is shown. Otherwise the plain text view is shown instead.
                if (textFuri.isEmpty()) {
                    ((FuriganaTextView) binding.button).setVisibility(View.GONE);
                    ((TextView) binding.textView).setVisibility(View.GONE);
                } else if (AppPreferences.getInstance().isScriptMode0145() && AppPreferences.getInstance().isScriptMode0246()) {
                    ((FuriganaTextView) binding.button).setVisibility(View.VISIBLE);
                    ((TextView) binding.textView).setVisibility(View.GONE);
                    // The text is passed with a bold opening tag and a matching closing tag.
                    AppHelpers.appendFuriganaText(textFuri, new StringBuilder("<b>"), "</b>", ((FuriganaTextView) binding.button));
                } else {
                    ((FuriganaTextView) binding.button).setVisibility(View.GONE);
                    ((TextView) binding.textView).setVisibility(View.VISIBLE);
                    ((TextView) binding.textView).setText(textFuri);
                }

                romajiText = romanjiAnswer.isEmpty() ? "" : romanjiAnswer.get(0).replace("(", "").replace("（", "").replace(")", "").replace("）", "");
                // Romaji appears only when mode 0356 is on. If a script line is already shown, it
                // goes in the smaller second line; otherwise it replaces the main text view.
                if (!romajiText.isEmpty() && AppPreferences.getInstance().isScriptMode0356()) {
                    if (AppPreferences.getInstance().isScriptMode0145() || AppPreferences.getInstance().isScriptMode0246()) {
                        ((TextView) binding.layout).setVisibility(View.VISIBLE);
                        ((TextView) binding.layout).setText(romajiText);
                    } else {
                        ((TextView) binding.layout).setVisibility(View.GONE);
                        ((TextView) binding.textView).setVisibility(View.VISIBLE);
                        ((TextView) binding.textView).setText(romajiText);
                    }
                } else {
                    ((TextView) binding.layout).setVisibility(View.GONE);
                }

                // Null question strings become "" so splitBlanks never receives null.
                if (content.getTextQuestion() == null) {
                    content.setTextQuestion("");
                }
                if (content.getKanaQuestion() == null) {
                    content.setKanaQuestion("");
                }
                if (content.getRomajiQuestion() == null) {
                    content.setRomajiQuestion("");
                }

                // The three scripts are split separately and paired by position: text segment i
                // uses kana and romaji segment i, or "" when those lists are shorter.
                ArrayList textFuris = splitBlanks(content.getTextQuestion());
                int textFurisLength = textFuris.size();
                ArrayList kanaFuris = splitBlanks(content.getKanaQuestion());
                int kanaFurisLength = kanaFuris.size();
                ArrayList romanjiFuris = splitBlanks(content.getRomajiQuestion());
                int romanjiFurisLength = romanjiFuris.size();

                // Blanks are counted first so choiceViews can be created at its exact size.
                int questionNum = 0;
                for (Object text : textFuris) {
                    if (((String) text).equals("()")) {
                        questionNum++;
                    }
                }
                choiceViews = new AnswerButton[questionNum];
                phraseViews = new ArrayList();
                int indexOption = 0;
                for (int i = 0; i < textFurisLength; i++) {
                    String text = (String) textFuris.get(i);
                    String kana = kanaFurisLength > i ? (String) kanaFuris.get(i) : "";
                    String romaji = romanjiFurisLength > i ? (String) romanjiFuris.get(i) : "";

                    if (text.equals("()")) {
                        // The pre-increment gives each button a 1-based number while storing it at
                        // the 0-based slot; the first blank goes to slot 0 with number 1. Every
                        // blank button carries the same full answer strings.
                        choiceViews[indexOption] = new AnswerButton(activity, ++indexOption, answerText, kanaText, romajiText, null);
                        ((FlowLayout) binding.view2).addView(choiceViews[indexOption - 1]);
                    } else {
                        FuriganaContentView contentItemView = new FuriganaContentView(activity, text, kana, romaji);

                        phraseViews.add(contentItemView);
                        ((FlowLayout) binding.view2).addView(contentItemView);
                    }
                }

                // Set option
                String correctAnswer = content.getCorectAnswer().get(0);
                // The correct blank is found by counting leading "()" markers after the same
                // space-group normalisation used by splitBlanks. For example, "()()X" yields
                // indexAnswer 2.
                correctAnswer = correctAnswer.replaceAll("\\( .*?\\)", "()");
                int indexAnswer = 0;
                while (correctAnswer.indexOf("()") == 0) {
                    correctAnswer = correctAnswer.substring(2);
                    indexAnswer++;
                }

                try {
                    // Integer.parseInt also throws NumberFormatException for null, so a missing
                    // choice also becomes -1.
                    selectedChoice = Integer.parseInt(content.getYourChoose());
                } catch (NumberFormatException ex) {
                    selectedChoice = -1;
                }

                // Both highlighted buttons get the same background. The chosen one gets the error
                // text colour and the correct one the correct colour. When both are the same
                // index, the correct colour is applied last and wins. Indices past the last blank
                // are skipped.
                if (selectedChoice != -1 && indexAnswer != -1) {
                    if (selectedChoice < choiceViews.length) {
                        choiceViews[selectedChoice].applyStyle(false, DrawableHelper.rectangle(getContext(), AppPreferences.getInstance().getThemeValue() == 0 ? R.color.errorSecondaryColor : R.color.default_color, 8f));
                        choiceViews[selectedChoice].setTextColor(ColorCompat.getColor(activity, R.color.errorOriginalColor));
                    }

                    if (indexAnswer < choiceViews.length) {
                        choiceViews[indexAnswer].applyStyle(false, DrawableHelper.rectangle(getContext(), AppPreferences.getInstance().getThemeValue() == 0 ? R.color.errorSecondaryColor : R.color.default_color, 8f));
                        choiceViews[indexAnswer].setTextColor(ColorCompat.getColor(activity, R.color.correctSecondaryColor));
                    }
                }
            }

            // Called after the blank buttons and phrase views are added so they are resized too.
            updateTextSizes();
        }
        ((TextButton) binding.view1).applyStyle(new AnswerCallbacks(this, 8));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host activity once the fragment is detached.
        activity = null;
    }

    /**
     * For event type 4, repeats the header and romaji logic of onViewCreated with the current
     * script preferences. It then rebinds each phrase view and blank button with its own stored
     * texts, so they redraw under the new settings. The null checks skip events that arrive before
     * onViewCreated has stored the answer strings.
     */
    @Subscribe
    public void onLessonEvent(LessonEvent event) {
        if (event.type == 4 && kanaText != null && romajiText != null) {
            String textFuri = "";
            if (AppPreferences.getInstance().isScriptMode0145() || AppPreferences.getInstance().isScriptMode0246()) {
                if (kanaText.isEmpty()) {
                    textFuri = answerText;
                } else {
                    String furiText = (AppPreferences.getInstance().isScriptMode0145() ? answerText : kanaText).trim();
                    String hiraText = (AppPreferences.getInstance().isScriptMode0145() && AppPreferences.getInstance().isScriptMode0246()) ? kanaText.trim() : "";

                    textFuri = StringHelper.stringToFurigana(furiText, hiraText);
                }
            }

            if (textFuri.isEmpty()) {
                ((FuriganaTextView) binding.button).setVisibility(View.GONE);
                ((TextView) binding.textView).setVisibility(View.GONE);
            } else if (AppPreferences.getInstance().isScriptMode0145() && AppPreferences.getInstance().isScriptMode0246()) {
                ((FuriganaTextView) binding.button).setVisibility(View.VISIBLE);
                ((TextView) binding.textView).setVisibility(View.GONE);

                AppHelpers.appendFuriganaText(textFuri, new StringBuilder("<b>"), "</b>", (FuriganaTextView) binding.button);
            } else {
                ((FuriganaTextView) binding.button).setVisibility(View.GONE);
                ((TextView) binding.textView).setVisibility(View.VISIBLE);
                ((TextView) binding.textView).setText(textFuri);
            }

            if (!romajiText.isEmpty() && AppPreferences.getInstance().isScriptMode0356()) {
                if (AppPreferences.getInstance().isScriptMode0145() || AppPreferences.getInstance().isScriptMode0246()) {
                    ((TextView) binding.layout).setVisibility(View.VISIBLE);
                    ((TextView) binding.layout).setText(romajiText);
                } else {
                    ((TextView) binding.layout).setVisibility(View.GONE);
                    ((TextView) binding.textView).setVisibility(View.VISIBLE);
                    ((TextView) binding.textView).setText(romajiText);
                }
            } else {
                ((TextView) binding.layout).setVisibility(View.GONE);
            }

            if (phraseViews != null) {
                Iterator itr = phraseViews.iterator();
                while (itr.hasNext()) {
                    FuriganaContentView view = (FuriganaContentView) itr.next();
                    view.bindText(view.word, view.kana, view.romaji);
                }
            }

            if (choiceViews != null) {
                for (AnswerButton t : choiceViews) {
                    t.bindTexts(t.word, t.kana, t.romaji);
                }
            }
        }
    }
}
