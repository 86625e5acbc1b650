/*
 * Shows the graded result of one answer: the question arrives as JSON in the arguments, and the
 * explanation is split into text, reading and romaji sections. Each word becomes a WordItemView2
 * in the flow layout, and each word is coloured by whether the user's chosen answer contains it.
 * Calls must come in order: onAttach stores the host activity, onCreate parses the content,
 * onCreateView builds the binding, and onViewCreated fills the views and wires the six controls to
 * AnswerActionTask3 codes 0 to 5. The word views are built one of two ways: from ruby markup when
 * no AppServiceHolder instance exists, or from tokenizer output aligned with the reading by
 * buildWordButtons. cycleIcons and animateButton drive the image frames and the left and right
 * button animations after that.
 */
package com.belmevex.heyjapan.fragment.answer;

import com.belmevex.heyjapan.R;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.telveno.OpenFragment;
import app.ui.binding.Layout7f0d01eaBinding;
import app.holder.CharUtils;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppServiceHolder;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.view.FlowLayout;
import com.google.gson.Gson;

import app.furigana.WordItemView2;
import unzip.RomajiConverter;
import app.support3.AppHelpers;
import svg.util.SvgUtils;
import app.util2.ColorCompat;
import app.util2.MiscUtilsKt;
import app.helpers.StringHelpers;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.dictionary.Token;

public class AnswerState extends OpenFragment {
    /**
     * Assigned only in onCreateView once every required child view has been found; onViewCreated,
     * buildWordButtons, cycleIcons and animateButton all read it without a null check.
     */
    public Layout7f0d01eaBinding binding;
    /**
     * Set only when the attaching context is an AnswerQuestionActivity and cleared in onDetach;
     * buildWordButtons and animateButton stop early when it is null.
     */
    public AnswerQuestionActivity activity;
    public Content content;
    public AnswerQuestionActivity listener;
    public String questionId;
    /**
     * Filled by onViewCreated from the explanation's {{ }}, [[ ]] and (( )) sections; the
     * empty-string defaults let the emptiness checks work when a section is absent.
     */
    public String explainText = "", explainReading = "", explainRomaji = "", explainRemainder = "", audioPath;
    /**
     * Created in onViewCreated and used as the kana-to-romaji converter, both for word views and
     * for normalising the user's answer.
     */
    public RomajiConverter flagHolder;
    /**
     * Raw list of WordItemView2, in display order; the grading loop and the long-vowel lookup both
     * cast its items back to WordItemView2.
     */
    public ArrayList wordViews;
    public boolean animating = false, answered = false, showHint = true;
    /**
     * -1 makes cycleIcons show the starting pair and stop; any value of 0 or more picks one of
     * nine frames and keeps the cycle going.
     */
    public int imageIndex = -1;

    /**
     * Both helpers are built with this fragment and a fixed integer code, the same pattern used
     * for the per-button AnswerActionTask3 instances in onViewCreated.
     */
    public final AnswerActionTask3 clickHandler = new AnswerActionTask3(this, 6);
    public final AnswerCallbacks delayedTask = new AnswerCallbacks(this, 5);

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not an AnswerQuestionActivity leaves activity null, and the null checks
        // elsewhere then skip view creation and animations.
        if (context instanceof AnswerQuestionActivity) {
            activity = (AnswerQuestionActivity) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both questionId and content stay null, and onViewCreated returns
        // before touching any view.
        if (getArguments() == null) return;

        questionId = getArguments().getString("ID");

        String json = getArguments().getString("JSON_CONTENT");

        // An empty JSON string means there is no content to show, which onViewCreated treats the
        // same as missing arguments.
        if (json.isEmpty()) {
            content = null;
            return;
        }

        // Malformed JSON is caught and turns into a null content rather than a crash, so the
        // screen just stays unfilled.
        try {
            content = (Content) new Gson().fromJson(json, TypeToken.get(Content.class));
        } catch (com.google.gson.JsonSyntaxException e) {
            content = null;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // missingId is updated before each lookup, so when a lookup fails the exception names the
        // first required view that is absent.
        View view = inflater.inflate(2131558890, container, false);
        int missingId = R.id.result_button;
        TextButton button = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.result_button);
        if (button != null) {
            missingId = R.id.ic_lock;
            // This child is only checked for presence; like the other presence-only lookups, it is
            // not passed to the binding.
            if ((ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ic_lock) != null) {
                missingId = R.id.next_button;
                TextButton button1 = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.next_button);
                if (button1 != null) {
                    missingId = R.id.third_button;
                    TextButton button2 = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.third_button);
                    if (button2 != null) {
                        missingId = R.id.extraView;
                        RelativeButton button3 = (RelativeButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.extraView);
                        if (button3 != null) {
                            missingId = R.id.test_exam;
                            TextButton button4 = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.test_exam);
                            if (button4 != null) {
                                missingId = R.id.second_relative_button;
                                RelativeButton button5 = (RelativeButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.second_relative_button);
                                if (button5 != null) {
                                    missingId = R.id.third_relative_button;
                                    RelativeButton button6 = (RelativeButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.third_relative_button);
                                    if (button6 != null) {
                                        missingId = R.id.flowLayout;
                                        FlowLayout layout = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.flowLayout);
                                        if (layout != null) {
                                            missingId = R.id.third_image_button;
                                            ImageButton button7 = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.third_image_button);
                                            if (button7 != null) {
                                                missingId = 2131363850;
                                                if ((TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363850) != null) {
                                                    missingId = R.id.left_image;
                                                    ImageView view1 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.left_image);
                                                    if (view1 != null) {
                                                        missingId = R.id.right_image;
                                                        ImageView view2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.right_image);
                                                        if (view2 != null) {
                                                            missingId = R.id.btn_listen;
                                                            LinearButton button8 = (LinearButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_listen);
                                                            if (button8 != null) {
                                                                missingId = R.id.text_reading;
                                                                TextButton button9 = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.text_reading);
                                                                if (button9 != null) {
                                                                    missingId = 2131366859;
                                                                    if ((TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366859) != null) {
                                                                        missingId = R.id.tv_title;
                                                                        if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_title) != null) {
                                                                            // The inflated root must be a ConstraintLayout; the
                                                                            // binding receives the root plus the thirteen views
                                                                            // captured above, in constructor order.
                                                                            ConstraintLayout root = (ConstraintLayout) view;
                                                                            binding = new Layout7f0d01eaBinding(root, button, button1,
                                                                                    button2, button3, button4, button5,
                                                                                    button6, layout, button7, view1, view2,
                                                                                    button8, button9);
                                                                            return root;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the resource name makes the failing ID
        // readable in the crash message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All later steps dereference content, so a missing or unparseable question leaves the
        // inflated layout as it is.
        if (content == null) return;
        Content currentContent = content;
        Layout7f0d01eaBinding currentBinding = binding;

        // The result controls start hidden and only become visible after grading below; the check
        // button's background colour depends on the content's own isCorrect flag.
        currentBinding.rightButton.setVisibility(View.INVISIBLE);
        currentBinding.imageButton.setVisibility(View.INVISIBLE);
        currentBinding.imageButton.setImageResource(2131231514);
        PracticeHelpers.applyButtonBackground(
                currentContent.isCorrect() ? R.color.selected_color : 2131099768,
                getContext(),
                20f,
                currentBinding.checkButton
        );
        currentBinding.checkButton.setVisibility(View.VISIBLE);
        // The audio path combines the question ID, the user's voice preference and the question's
        // audio field, and is kept for later playback handlers.
        audioPath = HeyJapanHelper.resolveAudioPath(
                questionId,
                AppPreferences.getInstance().getValueVoice(),
                activity,
                currentContent.getAudioQuestion()
        );

        flagHolder = new RomajiConverter(Boolean.FALSE);
        currentBinding.answerText.setTextSize(StringHelpers.offsetByCounter(14));

        String explainString = currentContent.getExplain();

        // Each marker pair is handled only when both its opening and closing markers are present.
        // The extracted piece is stripped of markers and HTML tags, so "<b>私</b>" becomes "私", and
        // is then removed from explain so later sections and explainRemainder never see it.
        if (explainString != null && !explainString.isEmpty()) {
            String explain = explainString;
            if (explain.contains("{{") && explain.contains("}}")) {
                int startIdx = explain.indexOf("{{");
                String content = PracticeHelpers.substringBetween(2, startIdx, explain, "}}");
                explainText = content.replace("{{", "").replace("}}", "").replaceAll("<.*?>", "").trim();
                explain = explain.replace(content, "");
            }
            if (explain.contains("[[") && explain.contains("]]")) {
                int startIdx = explain.indexOf("[[");
                String content = PracticeHelpers.substringBetween(2, startIdx, explain, "]]");
                explainReading = content.replace("[[", "").replace("]]", "").replaceAll("<.*?>", "").trim();
                explain = explain.replace(content, "");
            }
            if (explain.contains("((") && explain.contains("))")) {
                int startIdx = explain.indexOf("((");
                String content = PracticeHelpers.substringBetween(2, startIdx, explain, "))");
                explainRomaji = content.replace("((", "").replace("))", "").replaceAll("<.*?>", "").trim();
                explain = explain.replace(content, "");
            }
            explainRemainder = explain.trim();
        }

        // When the explanation gives only a reading, the reading is used as the display text so
        // that words can still be built from it.
        if (explainText.isEmpty() && !explainReading.isEmpty()) {
            explainText = explainReading;
            explainReading = "";
        }

        // Clearing both the list and the flow layout keeps views from an earlier pass from being
        // shown or graded twice.
        wordViews = new ArrayList<>();
        wordViews.clear();
        currentBinding.flowLayout.removeAllViews();

        AppServiceHolder serviceHolder = AppServiceHolder.getInstance();
        // Without a tokenizer service, the words come from ruby markup; otherwise the tokenizer
        // branch below splits explainText into surfaces.
        if (serviceHolder == null) {
            if (!explainText.isEmpty() || !explainReading.isEmpty() || !explainRomaji.isEmpty()) {
                String useFurigana = explainText;
                // When a reading exists, AppHelpers combines the reading with the trimmed text,
                // and empty <rt></rt> pairs are removed from the result.
                if (!explainReading.isEmpty())
                    useFurigana = AppHelpers.decodeTrimAndReplace(explainReading, explainText.trim(), "<rt></rt>", "");
                // Local copy: matched romaji is consumed here without touching the field
                String romajiText = explainRomaji;
                // Plain text is wrapped in a single ruby element so the pattern below always
                // matches at least once; "こんにちは" becomes one group "<ruby>こんにちは</ruby>".
                String rubyText = !useFurigana.contains("<ruby>")
                        ? MiscUtilsKt.concat3("<ruby>", useFurigana, "</ruby>")
                        : useFurigana;
                Pattern p = Pattern.compile("<ruby>.*?</ruby>");
                Matcher m = p.matcher(rubyText);
                String pending = "";
                // Each group is handled in one of two ways: with an rt part it becomes one word
                // view, and without one it is split into per-kana views.
                while (m.find()) {
                    String group = PracticeHelpers.replaceGroup(m, "<ruby>", "", "</ruby>", "");

                    if (group.contains("<rt>") && group.contains("</rt>")) {
                        // For "私<rt>わたし</rt>" the word is the text before the tag, "私", and the
                        // reading is the text inside the tag with "</rt>" removed.
                        String word = group.substring(0, group.indexOf("<rt>"));
                        String reading = AppHelpers.substringFromAndReplace(group, "<rt>", "<rt>", "").replace("</rt>", "");

                        // When the reading is empty the word itself is converted, and the romaji
                        // is lowercased to match the lowercase search below.
                        String romaji = flagHolder.convert(reading.isEmpty() ? word : reading).toLowerCase();
                        // romajiText is cut past each match, so it always begins at the part not
                        // yet used; the wa/ha and e/he checks rely on that.
                        if (romajiText.toLowerCase().contains(romaji)) {
                            romajiText = AppHelpers.substringAfterLength(
                                    romaji,
                                    romajiText.toLowerCase().
                                            indexOf(romaji),
                                    romajiText
                            );
                        }

                        WordItemView2 wordItemView = new WordItemView2(
                                activity,
                                word,
                                reading,
                                romaji,
                                false,
                                null
                        );

                        wordViews.add(wordItemView);
                        currentBinding.flowLayout.addView(wordItemView);
                        continue;
                    }
                    // Kana are collected into pending one at a time. Tracing "ちょっと": "ち" waits for
                    // "ょ" and becomes the single view "ちょ", then "っ" is held and joined with "と"
                    // into "っと".
                    int length = group.length();
                    for (int i = 0; i < length; i++) {
                        pending = AppHelpers.appendCharAt(i, group, CharUtils.toStringBuilder(pending));
                        // Small ya/yu/yo joins the following character
                        if (i < length - 1) {
                            switch (AppHelpers.charStringAt(i, 1, group)) {
                                case "ゃ":
                                case "ゅ":
                                case "ょ":
                                    continue;
                                default:
                                    break;
                            }
                        }
                        String romaji;
                        switch (pending) {
                            // pending is not reset here, so a small tsu is carried into the next
                            // character's view instead of getting its own.
                            case "っ":
                                continue;
                            // は alone is read as the particle "wa" only when the remaining romaji
                            // starts with "wa"; otherwise it is "ha". へ follows the same rule with
                            // "e" and "he".
                            case "は":
                                romaji = "wa";
                                if (romajiText.indexOf("wa") != 0)
                                    romaji = "ha";
                                break;
                            case "へ":
                                romaji = "e";
                                if (romajiText.indexOf("e") != 0)
                                    romaji = "he";
                                break;
                            // A long-vowel mark takes a character from the end of the previous
                            // view's romaji, so after a view with "ka" it gets "a". With no
                            // earlier view or empty romaji it stays in pending and joins the next
                            // character.
                            case "ー":
                                if (!wordViews.isEmpty()) {
                                    String lastRomaji = ((WordItemView2) StringHelpers.getFromEnd(1, wordViews)).getRomaji();
                                    if (!lastRomaji.isEmpty()) {
                                        romaji = AppHelpers.charFromEndAsString(1, lastRomaji);
                                        break;
                                    }
                                }
                                continue;
                            default:
                                romaji = flagHolder.convert(pending);
                                break;
                        }

                        // The same consumption as for ruby words keeps romajiText aligned for the
                        // next particle check.
                        if (romajiText.toLowerCase().contains(romaji)) {
                            romajiText = AppHelpers.substringAfterLength(romaji, romajiText.toLowerCase().indexOf(romaji), romajiText);
                        }

                        // Single-kana views get an empty reading, since the kana already shows its
                        // own sound; pending is then reset for the next view.
                        WordItemView2 wordItemView = new WordItemView2(activity, pending, "", romaji, false, null);
                        wordViews.add(wordItemView);
                        currentBinding.flowLayout.addView(wordItemView);
                        pending = "";
                    }
                }
            }
        } else if (!explainText.isEmpty() || !explainReading.isEmpty() || !explainRomaji.isEmpty()) {
            // The tokenizer splits explainText into Token objects, and only their surface strings
            // are used for alignment.
            ArrayList tokens = serviceHolder.tokenize(explainText);
            ArrayList surfaces = new ArrayList<>();

            for (int i = 0; i < tokens.size(); i++) {
                String surface = ((Token) tokens.get(i)).getSurface();
                // A following comma is merged into the current surface
                if (i + 1 < tokens.size() && ((Token) tokens.get(i + 1)).getSurface().equals("、")) {
                    surface = SvgUtils.concatTwo(surface, "、");
                    i++;
                }
                surfaces.add(surface);
            }

            try {
                // Spaces are removed from the romaji before alignment, so the per-word romaji can
                // be found as a plain substring.
                String romajiStr = explainRomaji.replace(" ", "");
                buildWordButtons(explainText, explainReading, romajiStr, surfaces);
            } catch (Exception e) {
                RetrofitRouter.getInstance()
                        .postEvent(
                                content.getCountQuestion(),
                                questionId,
                                content.getTextQuestion(),
                                content.getKind()
                        );
            }
        }

        // yourChoose is the user's answer; it is both the grading target and the text finally
        // shown in answerText.
        String yourChoose = content.getYourChoose();
        if (wordViews != null) {
            // Only the first "たち" and the first "いめ" are rewritten to their kanji forms, so these
            // spellings can match the word views.
            if (yourChoose.contains("たち")) {
                yourChoose = yourChoose.replaceFirst("たち", "達");
            }
            if (yourChoose.contains("いめ")) {
                yourChoose = yourChoose.replaceFirst("いめ", "い目");
            }
            String temp = MiscUtilsKt.decodeAndReplace(flagHolder, yourChoose, "゜", "");
            String answer;
            // Digit conversion can fail with IndexOutOfBoundsException; the answer then falls back
            // to the text before conversion.
            try {
                answer = HeyJapanHelper.convertDigitsToJapanese(temp);
            } catch (IndexOutOfBoundsException e) {
                answer = temp;
            }
            int correct = 0;

            // Punctuation is stripped from each view's word and kana before the check, so a word
            // still matches when the answer lacks the comma or stop.
            for (Object item : wordViews) {
                WordItemView2 wordItemView = (WordItemView2) item;
                String word = wordItemView.getWord();
                if (word.contains("、"))
                    word = word.replace("、", "");
                if (word.contains("。"))
                    word = word.replace("。", "");
                if (word.contains("!"))
                    word = word.replace("!", "");
                if (word.contains("！"))
                    word = word.replace("！", "");

                String kana = wordItemView.getKana();
                if (kana.contains("、"))
                    kana = kana.replace("、", "");
                if (kana.contains("。"))
                    kana = kana.replace("。", "");
                if (kana.contains("!"))
                    kana = kana.replace("!", "");
                if (kana.contains("！"))
                    kana = kana.replace("！", "");
                // Digits become Japanese numerals so they match an answer converted the same way;
                // on failure the words are compared unconverted.
                try {
                    word = HeyJapanHelper.convertDigitsToJapanese(word);
                    kana = HeyJapanHelper.convertDigitsToJapanese(kana);
                } catch (IndexOutOfBoundsException ignored) {
                }
                String word1 = MiscUtilsKt.decodeAndReplace(flagHolder, word, "゜", "");
                String kana1 = MiscUtilsKt.decodeAndReplace(flagHolder, kana, "゜", "");
                // A match against either the word or its kana counts once, and the matched text is
                // removed from answer so a repeated word must appear in the answer twice to count
                // twice.
                if (!word1.isEmpty() && answer.contains(word1)) {
                    wordItemView.setTextColor(ColorCompat.getColor(activity, R.color.selected_color));
                    answer = answer.replaceFirst(word, "");
                } else if (!kana1.isEmpty() && answer.contains(kana1)) {
                    wordItemView.setTextColor(ColorCompat.getColor(activity, R.color.selected_color));
                    answer = answer.replaceFirst(kana, "");
                } else if (word.equals("い目") && answer.contains("い女")) {
                    yourChoose = yourChoose.replace("い女", "い目");
                    temp = temp.replace("い女", "い目");
                    answer = answer.replace("い女", "い目");
                    wordItemView.setTextColor(ColorCompat.getColor(activity, R.color.selected_color));
                    answer = answer.replaceFirst(word, "");
                } else {
                    // Unmatched words get the other colour and skip the increment below;
                    // punctuation-only views always land here because stripping leaves them empty.
                    wordItemView.setTextColor(ColorCompat.getColor(activity, 2131099768));
                    continue;
                }
                correct++;
            }

            currentBinding.leftButton.setVisibility(View.VISIBLE);
            currentBinding.rightButton.setVisibility(View.VISIBLE);
            // Integer percent must be strictly above 50. For example, 3 of 5 gives 60 and counts
            // as correct, while 2 of 4 gives 50 and does not. The isEmpty check avoids dividing by
            // zero.
            boolean isCorrect = !wordViews.isEmpty() && correct * 100 / wordViews.size() > 50;

            if (isCorrect) {
                // Punctuation views were coloured as unmatched by the loop above; an overall
                // correct answer recolours them so the sentence looks fully matched.
                for (Object item : wordViews) {
                    WordItemView2 wordItemView = (WordItemView2) item;
                    if (wordItemView.getWord().equals("。") || wordItemView.getWord().equals("、") || wordItemView.getWord().equals("！")) {
                        wordItemView.setTextColor(ColorCompat.getColor(activity, R.color.selected_color));
                    }
                }
            }

            // The background colour depends on both correctness and the theme: theme value 0 uses
            // the translucent colours, and any other value uses the dark ones.
            currentBinding.rightButton.setBackground(DrawableHelper.rectangle(
                    getContext(),
                    isCorrect ? (AppPreferences.getInstance().getThemeValue() == 0 ? "#4078AB4F" : "#3f4d36") : (AppPreferences.getInstance().getThemeValue() == 0 ? "#40EF4824" : "#2C2C2E"),
                    20f
            ));
            currentBinding.imageButton.setImageResource(isCorrect ? 2131231514 : 2131231516);
            currentBinding.answerText.setVisibility(View.VISIBLE);
            currentBinding.answerText.setText(yourChoose);
        }

        // Each control gets its own AnswerActionTask3 with a distinct code from 0 to 5, so one
        // handler class can tell the six buttons apart.
        currentBinding.linearButton.applyStyle(new AnswerActionTask3(this, 0));
        currentBinding.firstButton.applyStyle(new AnswerActionTask3(this, 1));
        currentBinding.checkButton.applyStyle(new AnswerActionTask3(this, 2));
        currentBinding.secondButton.applyStyle(new AnswerActionTask3(this, 3));
        currentBinding.leftButton.applyStyle(new AnswerActionTask3(this, 4));
        currentBinding.imageButton.applyStyle(new AnswerActionTask3(this, 5));
    }

    // Aligns each token with its part of the reading, then derives its romaji and adds a word view
    public final void buildWordButtons(String explainText, String explainReading, String explainRomaji, ArrayList surfaces) {
        // remaining is the display text not yet assigned to a surface, and remainingReading is the
        // reading not yet assigned; each pass of the loop shortens both.
        String remaining = explainText;
        String remainingReading = explainReading;

        ArrayList surfaceList = new ArrayList<>();
        ArrayList readingList = new ArrayList<>();
        int n = surfaces.size();
        for (int i = 0; i < n; i++) {
            String surface = (String) surfaces.get(i);
            // The final surface takes all of the reading that is left, so every character of the
            // reading is assigned to some surface.
            if (i == n - 1) {
                readingList.add(remainingReading);
                remainingReading = "";
            } else if (remainingReading.contains(surface) && remainingReading.indexOf(surface) == 0) {
                remainingReading = StringHelpers.cutPrefix(surface, remainingReading, 0, readingList);
            } else if (i + 1 < n) {
                // When the next surface appears in the reading, everything before it belongs to
                // this surface. canExtendMatch lengthens the search key with following text
                // characters, which makes the position less likely to hit a wrong occurrence.
                if (remainingReading.contains((String) surfaces.get(i + 1))) {
                    String next = (String) surfaces.get(i + 1);
                    int kanjiScan = remaining.indexOf(next);
                    StringBuilder sb = new StringBuilder(next);
                    for (int ii = kanjiScan + next.length(); ii < remaining.length(); ++ii) {
                        if (!StringHelpers.canExtendMatch(sb, new StringBuilder(), remaining, ii, remainingReading))
                            break;
                        sb.append(remaining.charAt(ii));
                    }
                    int foundIndex = remainingReading.indexOf(sb.toString());
                    // Later occurrences are tried while the reading before the match is shorter
                    // than the surface, so a surface is not given a reading with fewer characters
                    // than itself.
                    while (remainingReading.indexOf(sb.toString(), foundIndex + 1) != -1 && remainingReading.substring(0, foundIndex).length() < surface.length()) {
                        foundIndex = remainingReading.indexOf(sb.toString(), foundIndex + 1);
                    }
                    String substring = remainingReading.substring(0, foundIndex);
                    remainingReading = StringHelpers.cutAndRecord(substring, remainingReading, substring, readingList);
                } else {
                    // When the next surface is not in the reading, the current surface is scanned
                    // from its end for a character that appears in the reading, but not at its
                    // start; this is usually trailing kana, which is spelled the same way in both.
                    String last = "";
                    boolean matchFound = false;
                    int matchIdx = -1;
                    for (int ii = surface.length() - 1; ii >= 0; --ii) {
                        String kanjiChar = String.valueOf(surface.charAt(ii));
                        if (remainingReading.contains(kanjiChar) && remainingReading.indexOf(kanjiChar) != 0) {
                            last = kanjiChar;
                            int kanjiScan = remaining.indexOf(last);
                            StringBuilder sb = new StringBuilder(last);
                            for (int jj = kanjiScan + 1; jj < remaining.length() && StringHelpers.canExtendMatch(sb, new StringBuilder(), remaining, jj, remainingReading); ++jj) {
                                sb.append(remaining.charAt(jj));
                            }
                            matchIdx = remainingReading.indexOf(sb.toString());
                            // Occurrences are skipped while the reading before the match is
                            // shorter than offsetOf gives for that character within the surface,
                            // which keeps the cut from falling inside the surface's own reading.
                            while (matchIdx != -1 && remainingReading.substring(0, matchIdx).length() < StringHelpers.offsetOf(0, surface, last)) {
                                matchIdx = remainingReading.indexOf(sb.toString(), matchIdx + 1);
                            }
                            matchFound = true;
                            break;
                        }
                    }
                    // With no anchor character, the surface is handed to appendSplit with the next
                    // slot, and continue skips consumeMatch for it.
                    if (!matchFound || matchIdx == -1) {
                        StringHelpers.appendSplit(CharUtils.toStringBuilder(surface), (String) surfaces.get(i + 1), surfaces, i + 1);
                        continue;
                    } else {
                        // The reading is cut at the anchor, buildReplacement and appendSplit move
                        // the part from the anchor onward into the next slot, and the surface
                        // keeps only the text before the anchor.
                        remainingReading = StringHelpers.cutAt(0, matchIdx, remainingReading, readingList);
                        StringBuilder tmp = new StringBuilder();
                        String nextTok = (String) StringHelpers.buildReplacement(surface, last, tmp, surfaces, i + 1);
                        StringHelpers.appendSplit(tmp, nextTok, surfaces, i + 1);
                        surface = surface.substring(0, surface.indexOf(last));
                    }
                }
            } else {
                remainingReading = StringHelpers.cutPrefix(surface, remainingReading, 0, readingList);
            }
            // consumeMatch takes the surface off the remaining text and records it in surfaceList,
            // which pairs with readingList by index.
            remaining = StringHelpers.consumeMatch(surface, remaining, surfaceList);
        }

        // Romaji is built only when every reading has a surface at the same index; otherwise
        // nothing is added to the flow layout.
        if (surfaceList.size() >= readingList.size()) {
            String remainingRomaji = explainRomaji;
            // Set when a word ends with a small tsu, so the next romaji gets its consonant doubled
            boolean endsWithSmallTsu = false;

            for (int idx = 0; idx < readingList.size(); idx++) {
                // currentReading holds the surface from surfaceList and currentKana holds its
                // reading from readingList; kana tokens with no reading are converted from the
                // surface itself.
                String currentReading = (String) surfaceList.get(idx);
                String currentKana = (String) readingList.get(idx);
                String targetWord = currentKana.isEmpty() ? currentReading : currentKana;

                String romaji;
                switch (targetWord) {
                    // The particle rule matches the ruby path: "wa" or "e" only when the remaining
                    // romaji starts with it.
                    case "は":
                        romaji = "wa";
                        if (remainingRomaji.indexOf(romaji) != 0) romaji = "ha";
                        break;
                    case "へ":
                        romaji = "e";
                        if (remainingRomaji.indexOf("e") != 0) romaji = "he";
                        break;
                    default:
                        romaji = flagHolder.convert(targetWord);
                        break;
                }

                if (endsWithSmallTsu) {
                    romaji = StringHelpers.joinPair(0, romaji, romaji, new StringBuilder());
                    endsWithSmallTsu = false;
                }

                // The per-character rules replace the converter's output for specific characters
                // with fixed readings, so that later substring matches line up. For "人", "働", "日"
                // and "昨" the word's own romaji is rewritten as well.
                for (int j = 0; j < targetWord.length(); j++) {
                    String charAt = StringHelpers.charAtAsString(j, targetWord);
                    switch (charAt) {
                        case "き":
                            remainingRomaji = remainingRomaji.replace(flagHolder.convert(charAt), "ki");
                            break;
                        case "っ":
                            // Only a small tsu in the final position sets the flag, because one in
                            // the middle is already inside this word's own romaji.
                            if (j == targetWord.length() - 1) {
                                endsWithSmallTsu = true;
                            }
                            break;
                        case "人":
                            remainingRomaji = remainingRomaji.replace(flagHolder.convert(charAt), "hito");
                            romaji = romaji.replace(flagHolder.convert(charAt), "hito");
                            break;
                        case "働":
                            remainingRomaji = remainingRomaji.replace(flagHolder.convert(charAt), "hatara");
                            romaji = romaji.replace(flagHolder.convert(charAt), "hatara");
                            break;
                        case "日":
                            remainingRomaji = remainingRomaji.replace(flagHolder.convert(charAt), "ou");
                            romaji = romaji.replace(flagHolder.convert(charAt), "ou");
                            break;
                        case "昨":
                            remainingRomaji = remainingRomaji.replace(flagHolder.convert(charAt), "kin");
                            romaji = romaji.replace(flagHolder.convert(charAt), "kin");
                            break;
                        case "私":
                            remainingRomaji = remainingRomaji.replace(flagHolder.convert(charAt), "watashi");
                            break;
                        default:
                            break;
                    }
                }

                // A romaji found in the remaining romaji is consumed there by replaceAt, keeping
                // the particle checks aligned with the next word.
                if (remainingRomaji.toLowerCase().contains(romaji)) {
                    remainingRomaji = StringHelpers.replaceAt(
                            romaji,
                            remainingRomaji.toLowerCase().indexOf(romaji),
                            remainingRomaji
                    );
                } else if (currentKana.contains("は")) {
                    if (remainingRomaji.toLowerCase().contains(romaji.replace("ha", "wa"))) {
                        romaji = romaji.replace("ha", "wa");
                        remainingRomaji = StringHelpers.replaceAt(romaji, remainingRomaji.toLowerCase().indexOf(romaji), remainingRomaji);
                    } else if (remainingRomaji.toLowerCase().contains(romaji.replace("wa", "ha"))) {
                        romaji = romaji.replace("wa", "ha");
                        remainingRomaji = StringHelpers.replaceAt(romaji, remainingRomaji.toLowerCase().indexOf(romaji), remainingRomaji);
                    }
                } else if (currentKana.contains("ー")) {
                    StringBuilder sb2 = new StringBuilder();
                    // Each piece between long-vowel marks is converted on its own, and then the
                    // vowel before each mark is repeated; a piece ending in "ka" before a mark
                    // produces "kaa".
                    String[] arr = currentKana.split("ー");
                    for (String k : arr) {
                        sb2.append(flagHolder.convert(k));
                        int originIndex = currentKana.indexOf(k);
                        int nextIndex = k.length() + originIndex;
                        // A long-vowel mark repeats the preceding vowel
                        if (nextIndex < currentKana.length() && currentKana.charAt(nextIndex) == 'ー' && nextIndex > 0) {
                            char prevChar = AppHelpers.charFromEnd(1, sb2);
                            switch (prevChar) {
                                case 'a':
                                    sb2.append('a');
                                    break;
                                case 'e':
                                    sb2.append('e');
                                    break;
                                case 'i':
                                    sb2.append('i');
                                    break;
                                case 'o':
                                    sb2.append('o');
                                    break;
                                default:
                                    // Letters other than a, e, i and o go to appendVowelFallback,
                                    // which is given the converter as well.
                                    StringHelpers.appendVowelFallback(sb2, 1, flagHolder);
                                    break;
                            }
                        }
                    }
                    romaji = sb2.toString();
                    // The rebuilt long-vowel romaji is consumed from the remaining romaji just
                    // like a direct match.
                    if (remainingRomaji.toLowerCase().contains(romaji)) {
                        remainingRomaji = StringHelpers.replaceAt(romaji, remainingRomaji.toLowerCase().indexOf(romaji), remainingRomaji);
                    }
                }

                // A detached fragment has no activity to build views with, so the loop stops and
                // keeps only the views added so far.
                if (activity == null) {
                    return;
                }

                WordItemView2 wordItemView = new WordItemView2(
                        activity,
                        currentReading,
                        currentKana,
                        romaji,
                        false,
                        null
                );

                wordViews.add(wordItemView);
                binding.flowLayout.addView(wordItemView);
            }
        }
    }

    /**
     * Each call shows one pair of frames and, unless the index is -1, posts the next call.
     */
    public final void cycleIcons() {
        // The starting pair is shown and no further call is scheduled, so the cycle stays idle
        // until imageIndex is set to 0 or more.
        if (imageIndex == -1) {
            binding.imageFirst.setImageResource(2131232076);
            binding.imageSecond.setImageResource(2131232086);
            return;
        } else {
            // Nine frame pairs repeat in order; for example, imageIndex 10 gives case 1.
            switch (imageIndex % 9) {
                case 0 -> {
                    binding.imageFirst.setImageResource(2131232077);
                    binding.imageSecond.setImageResource(2131232087);
                }
                case 1 -> {
                    binding.imageFirst.setImageResource(2131232078);
                    binding.imageSecond.setImageResource(2131232088);
                }
                case 2 -> {
                    binding.imageFirst.setImageResource(2131232079);
                    binding.imageSecond.setImageResource(2131232089);
                }
                case 3 -> {
                    binding.imageFirst.setImageResource(2131232080);
                    binding.imageSecond.setImageResource(2131232090);
                }
                case 4 -> {
                    binding.imageFirst.setImageResource(2131232081);
                    binding.imageSecond.setImageResource(2131232091);
                }
                case 5 -> {
                    binding.imageFirst.setImageResource(2131232082);
                    binding.imageSecond.setImageResource(2131232092);
                }
                case 6 -> {
                    binding.imageFirst.setImageResource(2131232083);
                    binding.imageSecond.setImageResource(2131232093);
                }
                case 7 -> {
                    binding.imageFirst.setImageResource(2131232084);
                    binding.imageSecond.setImageResource(2131232094);
                }
                case 8 -> {
                    binding.imageFirst.setImageResource(2131232085);
                    binding.imageSecond.setImageResource(2131232095);
                }
                default -> {
                }
            }
        }
        imageIndex++;
        // The no-argument Handler posts on the calling thread's looper, so the next frame runs on
        // that thread after 100 ms.
        new Handler().postDelayed(new RunnableDispatcher(this, 5), 100);
    }

    /**
     * isHideAnimation and buttonIndex together pick one of four animations; any buttonIndex other
     * than 0 or 1 does nothing.
     */
    public final void animateButton(int buttonIndex, boolean isHideAnimation) {
        if (activity == null) return;
        if (isHideAnimation) {
            if (buttonIndex == 0) {
                Animation animation = AnimationUtils.loadAnimation(activity, 2130772063);
                animation.setAnimationListener(new AnswerAnimationListener(this, 0));
                binding.leftButton.startAnimation(animation);
            } else if (buttonIndex == 1) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in_anim);
                animation.setAnimationListener(new AnswerAnimationListener(this, 1));
                // The right button is made visible before its fade-in, since it may still be
                // hidden from onViewCreated.
                binding.rightButton.setVisibility(View.VISIBLE);
                binding.rightButton.startAnimation(animation);
            }
        } else {
            if (buttonIndex == 1) {
                Animation animation = AnimationUtils.loadAnimation(activity, 2130772006);
                animation.setAnimationListener(new AnswerAnimationListener(this, 2));
                binding.rightButton.startAnimation(animation);
            } else if (buttonIndex == 0) {
                binding.leftButton.setVisibility(View.VISIBLE);
                // This is the only case that attaches no listener; the other three pass
                // AnswerAnimationListener codes 0, 1 and 2.
                binding.leftButton.startAnimation(AnimationUtils.loadAnimation(activity, 2130772060));
            }
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Clearing the reference lets buildWordButtons and animateButton see a null activity and
        // skip their work after detach.
        this.activity = null;
    }
}
