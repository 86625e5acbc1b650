/*
 * Shows the result screen for one answered question: it reads a Content object from JSON in the
 * fragment arguments, splits its explanation into main text, kana and romaji parts, lays those out
 * as word views in a FlowLayout, and colors each word by whether it appears in the user's recorded
 * choice. onCreate parses the arguments, onCreateView checks every required child view and builds
 * the binding, and onViewCreated does the parsing, layout and grading, so content and binding must
 * both be set before onViewCreated runs. Word views come from a character-by-character split of
 * ruby markup when AppServiceHolder has no instance, or else from tokenizing the main text and
 * aligning the tokens with the kana in layoutWordButtons. The answer counts as correct when more
 * than half of the word views match. startFrameAnimation swaps two image views through a
 * nine-frame cycle and posts a RunnableDispatcher 100 ms later.
 */
package com.belmevex.heyjapan.fragment.answer;

import com.belmevex.heyjapan.R;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.telveno.OpenFragment;
import org.greenrobot.eventbus.Subscribe;
import app.util2.ColorCompat;
import app.util2.MiscUtilsKt;
import app.ui.binding.MultiLayoutBinding2;
import events.FragmentLifecycleObserver;
import events.LessonEvent;
import app.furigana.WordItemView2;
import app.helpers.StringHelpers;

import app.holder.CharUtils;
import com.google.gson.reflect.TypeToken;
import unzip.RomajiConverter;
import app.support3.AppHelpers;
import svg.util.SvgUtils;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppServiceHolder;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.view.FlowLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.dictionary.Token;

public class QuestionAnswerFragment2 extends OpenFragment {

    /**
     * The explain fields hold the sections parsed out of the content's explanation in
     * onViewCreated; audioUrl is resolved there from the content's question audio and the content
     * id.
     */
    public String contentId, audioUrl, explainText, explainMain, explainKana, explainRomaji;
    public Content content;
    public MultiLayoutBinding2 binding;
    /**
     * Created in onViewCreated before any word views are built, so layoutWordButtons and the
     * grading loop both depend on that ordering.
     */
    public RomajiConverter romajiConverter;
    /**
     * Filled in onViewCreated and stays null until then, which is why onLessonEvent checks it for
     * null.
     */
    public ArrayList<WordItemView2> wordButtons;
    /**
     * Set only when the host context is an AnswerQuestionActivity and cleared in onDetach; the
     * grading step passes it to ColorCompat as the context for color lookups.
     */
    public AnswerQuestionActivity activity;
    public AnswerQuestionActivity listener;
    /**
     * The value -1 means idle: startFrameAnimation then shows the resting images and schedules
     * nothing; any other value selects a frame modulo 9.
     */
    public int animationFrame = -1;
    public boolean hintShown = false, showHint;

    /**
     * The explain strings start empty rather than null so the isEmpty checks in onViewCreated work
     * when the explanation is missing or lacks a section.
     */
    public QuestionAnswerFragment2() {
        explainMain = "";
        explainKana = "";
        explainRomaji = "";
        explainText = "";
        showHint = false;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // With any other host, activity stays null.
        if (context instanceof AnswerQuestionActivity) {
            activity = (AnswerQuestionActivity) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer receives this fragment so it can react to the fragment's lifecycle changes.
        getLifecycle().addObserver(new FragmentLifecycleObserver(this));
        // Without arguments, contentId and content keep their null defaults.
        if (getArguments() != null) {
            contentId = getArguments().getString("ID");
            String jsonContent = getArguments().getString("JSON_CONTENT");
            // A blank or malformed JSON string leaves content null instead of throwing out of
            // onCreate.
            if (jsonContent != null && !jsonContent.isEmpty()) {
                try {
                    this.content = (Content) new Gson().fromJson(jsonContent, TypeToken.get(Content.class));
                } catch (com.google.gson.JsonSyntaxException e) {
                    this.content = null;
                }
            } else {
                this.content = null;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment framework adds the returned
        // view itself.
        View result = inflater.inflate(R.layout.fragment_question_answer, container, false);
        // id always holds the view being looked up, so when a lookup fails the exception below
        // names the first missing view.
        int id = R.id.result_button;
        TextButton leftButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(result, R.id.result_button);
        if (leftButton != null) {
            id = R.id.select_section_button;
            // Some views are only checked for presence and are not passed to the binding.
            if ((FrameButton) androidx.viewbinding.ViewBindings.findChildViewById(result, R.id.select_section_button) != null) {
                id = R.id.ic_lock;
                if ((ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(result, R.id.ic_lock) != null) {
                    id = R.id.next_button;
                    TextButton leftButton3 = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(result, R.id.next_button);
                    if (leftButton3 != null) {
                        id = R.id.third_button;
                        TextButton leftButton4 = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(result, R.id.third_button);
                        if (leftButton4 != null) {
                            id = R.id.extraView;
                            RelativeButton extraView = (RelativeButton) androidx.viewbinding.ViewBindings.findChildViewById(result, R.id.extraView);
                            if (extraView != null) {
                                id = R.id.test_exam;
                                TextButton testExam = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(result, R.id.test_exam);
                                if (testExam != null) {
                                    id = R.id.flowLayout;
                                    FlowLayout button1 = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(result, R.id.flowLayout);
                                    if (button1 != null) {
                                        id = R.id.mic_image_button;
                                        if ((ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(result, R.id.mic_image_button) != null) {
                                            // This lookup uses a raw numeric resource id instead
                                            // of an R.id constant.
                                            id = 2131363850;
                                            if ((TextButton) androidx.viewbinding.ViewBindings.findChildViewById(result, 2131363850) != null) {
                                                id = R.id.left_image;
                                                ImageView panel3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(result, R.id.left_image);
                                                if (panel3 != null) {
                                                    id = R.id.right_image;
                                                    ImageView btnLeft = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(result, R.id.right_image);
                                                    if (btnLeft != null) {
                                                        id = R.id.text_reading;
                                                        TextView btnRight = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(result, R.id.text_reading);
                                                        if (btnRight != null) {
                                                            id = R.id.tv_title;
                                                            TextView btnPlay = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(result, R.id.tv_title);
                                                            if (btnPlay != null) {
                                                                // The inflated root is itself the ConstraintLayout
                                                                // and becomes both the binding's root and the
                                                                // returned view.
                                                                ConstraintLayout btnSpeak = (ConstraintLayout) result;
                                                                id = R.id.btn_confirm;
                                                                FrameButton btnConfirm = (FrameButton) androidx.viewbinding.ViewBindings.findChildViewById(result, R.id.btn_confirm);
                                                                if (btnConfirm != null) {
                                                                    id = R.id.btn_give_up;
                                                                    LinearButton btnGiveUp = (LinearButton) androidx.viewbinding.ViewBindings.findChildViewById(result, R.id.btn_give_up);
                                                                    if (btnGiveUp != null) {
                                                                        // The binding receives the views in this order;
                                                                        // later code reaches them through the binding's own
                                                                        // fields.
                                                                        binding = new MultiLayoutBinding2(btnSpeak, leftButton, leftButton3, leftButton4, extraView, testExam, button1, panel3, btnLeft, btnRight, btnPlay, btnConfirm, btnGiveUp);
                                                                        return btnSpeak;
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
        // Reached only when some lookup returned null; getResourceName turns the recorded id into
        // a readable name for the message.
        String missingId = result.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same corner radius is used for the answer button background here and the result
        // panel rectangle later.
        Float cornerSize = 20.0F;
        ((TextView) binding.container).setVisibility(AppPreferences.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);
        TextButton answerButton = (TextButton) binding.label;
        Context context = getContext();
        // The answer button's background color depends on whether the content is marked correct.
        PracticeHelpers.applyButtonBackground(content.isCorrect() ? R.color.selected_color : 2131099768, context, cornerSize, answerButton);
        ((TextView) binding.label).setTextSize(StringHelpers.offsetByCounter(14));
        romajiConverter = new RomajiConverter(false);
        audioUrl = PracticeHelpers.resolveLocalizedText(getContext(), contentId, content.getAudioQuestion());
        // The explanation may carry sections wrapped in {{ }}, [[ ]] and (( )), which fill
        // explainMain, explainKana and explainRomaji; whatever text remains after removing them
        // becomes explainText.
        String txtQuestion = content.getExplain();
        if (txtQuestion != null && !txtQuestion.isEmpty()) {
            // Both markers must be present; a lone "{{" leaves the text untouched and explainMain
            // empty.
            if (txtQuestion.contains("{{") && txtQuestion.contains("}}")) {
                String part = PracticeHelpers.substringBetween(2, txtQuestion.indexOf("{{"), txtQuestion, "}}");
                // The delimiters and any HTML tags are stripped, so a part such as "{{<b>私</b>}}"
                // yields "私".
                explainMain = part.replace("{{", "").replace("}}", "").replaceAll("<.*?>", "").trim();
                // The extracted part is removed from the text so it does not end up in
                // explainText.
                txtQuestion = txtQuestion.replace(part, "");
            }
            if (txtQuestion.contains("[[") && txtQuestion.contains("]]")) {
                String part = PracticeHelpers.substringBetween(2, txtQuestion.indexOf("[["), txtQuestion, "]]");
                explainKana = part.replace("[[", "").replace("]]", "").replaceAll("<.*?>", "").trim();
                txtQuestion = txtQuestion.replace(part, "");
            }
            if (txtQuestion.contains("((") && txtQuestion.contains("))")) {
                String part = PracticeHelpers.substringBetween(2, txtQuestion.indexOf("(("), txtQuestion, "))");
                explainRomaji = part.replace("((", "").replace("))", "").replaceAll("<.*?>", "").trim();
                txtQuestion = txtQuestion.replace(part, "");
            }
            explainText = txtQuestion.trim();
        }
        // When only a kana section was given, it is promoted to main text, since both layout paths
        // build their words from explainMain.
        if (explainMain.isEmpty() && !explainKana.isEmpty()) {
            explainMain = explainKana;
            explainKana = "";
        }
        // The FlowLayout is emptied so only the word views built below are shown.
        wordButtons = new ArrayList<>();
        wordButtons.clear();
        ((FlowLayout) binding.primaryButton).removeAllViews();
        AppServiceHolder appService = AppServiceHolder.getInstance();
        // Without an AppServiceHolder instance there is no tokenizer, so words are split out of
        // ruby markup by hand.
        if (appService == null) {

            if (!explainMain.isEmpty() || !explainKana.isEmpty() || !explainRomaji.isEmpty()) {
                String explain;
                // With a kana section present, it is merged into the main text through AppHelpers
                // before the ruby pass.
                if (explainKana.isEmpty()) {
                    explain = explainMain;
                } else {
                    explain = explainMain.trim();
                    explain = AppHelpers.substringFromAndReplace(explainKana, explain, "<rt></rt>", "");
                }
                String romaji = explainRomaji;

                // Wrapping plain text in a ruby element guarantees the pattern below matches at
                // least once.
                explain = !explain.contains("<ruby>") ? StringHelpers.concat("<ruby>", explain, "</ruby>") : explain;


                // The non-greedy pattern matches each ruby element separately, even when several
                // share one line.
                Pattern pattern = Pattern.compile("<ruby>.*?</ruby>");
                Matcher matcher = pattern.matcher(explain);

                // type collects the characters of the current syllable and is reset to empty each
                // time a word view is emitted.
                String type = "";
                while (matcher.find()) {
                    String changes = PracticeHelpers.replaceGroup(matcher, "<ruby>", "", "</ruby>", "");

                    // An element with an rt annotation becomes a single word view holding the base
                    // text and its reading.
                    if (changes.contains("<rt>") && changes.contains("</rt>")) {
                        int endIndex = changes.indexOf("<rt>");
                        String kanji = changes.substring(0, endIndex);
                        String kana = StringHelpers.substringFromReplacing(changes, "<rt>", "<rt>", "").replace("</rt>", "");
                        // The reading is romanized when present, otherwise the base text is, and
                        // the result is lowercased for comparison.
                        String romajiKanaGgl = romajiConverter.toRomaji(kana.isEmpty() ? kanji : kana).toLowerCase();
                        // When the romaji occurs in the remaining romaji text, that text is cut at
                        // the match with substringAfterLength so later searches see only what
                        // follows.
                        if (romaji.toLowerCase().contains(romajiKanaGgl)) {
                            endIndex = romaji.toLowerCase().indexOf(romajiKanaGgl);
                            romaji = AppHelpers.substringAfterLength(romajiKanaGgl, endIndex, romaji);
                        }
                        WordItemView2 wordView = new WordItemView2(getContext(), kanji, kana, romajiKanaGgl, false, null);
                        wordButtons.add(wordView);
                        ((FlowLayout) binding.primaryButton).addView(wordView);
                    } else {
                        // Without an annotation the text is split character by character into
                        // syllables, each becoming its own word view.
                        String word = changes;
                        int lenRomaji = word.length();

                        for (int i = 0; i < lenRomaji; i++) {
                            type = AppHelpers.appendCharAt(i, word, CharUtils.newBuilder(type));
                            // A following small ya, yu or yo joins the current syllable
                            if (i < lenRomaji - 1) {
                                switch (StringHelpers.charStringAt(i, 1, word)) {
                                    case "\u3083":
                                    case "\u3085":
                                    case "\u3087":
                                        // Skipping the emit keeps the current character in type,
                                        // so, for example, "き" followed by "ょ" becomes one view
                                        // for "きょ".
                                        continue;
                                    default:
                                        break;
                                }
                            }

                            String lessonsType;
                            switch (type) {
                                // A small tsu alone is not emitted; it stays in type and joins the
                                // next character, so "っ" then "て" becomes one view for "って".
                                case "\u3063":
                                    continue;
                                // The particle reads "wa" only when the remaining romaji starts
                                // with "wa"; otherwise it is treated as "ha". The same rule
                                // applies to "へ" with "e" and "he".
                                case "\u306f":
                                    lessonsType = "wa";
                                    if (romaji.indexOf("wa") != 0) {
                                        lessonsType = "ha";
                                    }
                                    break;
                                case "\u3078":
                                    lessonsType = "e";
                                    if (romaji.indexOf("e") != 0) {
                                        lessonsType = "he";
                                    }
                                    break;
                                // A long vowel mark reuses the last letter of the previous view's
                                // romaji; with no previous view or empty romaji the mark stays in
                                // type and joins the next syllable.
                                case "\u30fc":
                                    if (wordButtons.isEmpty()) {
                                        continue;
                                    }
                                    String lastRomaji = ((WordItemView2) StringHelpers.getFromEnd(1, wordButtons)).getRomaji();
                                    if (lastRomaji.isEmpty()) {
                                        continue;
                                    }
                                    lessonsType = AppHelpers.charFromEndAsString(1, lastRomaji);
                                    break;
                                default:
                                    lessonsType = romajiConverter.toRomaji(type);
                                    break;
                            }

                            // Consumes the syllable's romaji from the remaining text when it is
                            // present, so a repeated syllable matches the next occurrence.
                            if (romaji.toLowerCase().contains(lessonsType)) {
                                int startIndex = romaji.toLowerCase().indexOf(lessonsType);
                                romaji = AppHelpers.substringAfterLength(lessonsType, startIndex, romaji);
                            }
                            WordItemView2 wordView = new WordItemView2(getContext(), type, "", lessonsType, false, null);
                            wordButtons.add(wordView);
                            ((FlowLayout) binding.primaryButton).addView(wordView);
                            type = "";
                        }
                    }
                }
            }
        } else {
            if (!explainMain.isEmpty() || !explainKana.isEmpty() || !explainRomaji.isEmpty()) {
                // Only the main text is tokenized; the kana and romaji sections are used for
                // alignment in layoutWordButtons.
                ArrayList<Token> tokenizedResult = appService.tokenize(explainMain);
                ArrayList<String> list = new ArrayList<>();

                // A token followed by "、" absorbs the comma and the comma token is skipped, so
                // tokens 私, 、, 行く become "私、" and "行く".
                for (int i = 0; i < tokenizedResult.size(); i++) {
                    String word = tokenizedResult.get(i).getSurface();
                    boolean isHasComma = false;
                    if (i + 1 < tokenizedResult.size()) {
                        String nextWord = tokenizedResult.get(i + 1).getSurface();
                        if (nextWord.equals("、")) {
                            word = SvgUtils.concatTwo(word, "、");
                            isHasComma = true;
                        }
                    }
                    if (isHasComma)
                        i++;
                    list.add(word);
                }

                try {
                    // Spaces are removed from the romaji so it can be matched against romanized
                    // words without word breaks.
                    layoutWordButtons(explainMain, explainKana, explainRomaji.replace(" ", ""), list);
                } catch (Exception e) {
                    RetrofitRouter.getInstance().postEvent(
                            content.getCountQuestion(),
                            contentId,
                            content.getTextQuestion(),
                            content.getKind()
                    );
                }
            }
        }
        // Grading: each word view is checked against the user's recorded choice, romanized and
        // with digits converted.
        String yourChoice = content.getYourChoose();

        if (wordButtons != null) {
            // Only the first occurrence of each pair is rewritten, because replaceFirst is used.
            if (yourChoice.contains("たち")) {
                yourChoice = yourChoice.replaceFirst("たち", "達");
            }
            if (yourChoice.contains("いめ")) {
                yourChoice = yourChoice.replaceFirst("いめ", "い目");
            }

            // normalizedChoice is the choice passed through decodeAndReplace with the converter;
            // the grading loop matches word romaji against this form.
            String normalizedChoice = MiscUtilsKt.decodeAndReplace(romajiConverter, yourChoice, "゜", "");
            String romajiA;

            // If the digit conversion throws IndexOutOfBoundsException, the unconverted string is
            // used.
            try {
                romajiA = HeyJapanHelper.convertDigitsToJapanese(normalizedChoice);
            } catch (IndexOutOfBoundsException e) {
                romajiA = normalizedChoice;
            }

            int correctCount = 0;

            // Punctuation is stripped from both the word and its kana so it cannot block a match.
            for (WordItemView2 btn : wordButtons) {

                String txt = btn.getWord();
                if(txt.contains("、"))
                    txt = txt.replace("、", "");
                if(txt.contains("。"))
                    txt = txt.replace("。", "");
                if(txt.contains("!"))
                    txt = txt.replace("!", "");
                if(txt.contains("！"))
                    txt = txt.replace("！", "");
                String furigana = btn.getKana();
                if(furigana.contains("、"))
                    furigana = furigana.replace("、", "");
                if(furigana.contains("。"))
                    furigana = furigana.replace("。", "");
                if(furigana.contains("!"))
                    furigana = furigana.replace("!", "");
                if(furigana.contains("！"))
                    furigana = furigana.replace("！", "");
                // A failed digit conversion keeps the strings as they were after stripping.
                try {
                    txt = HeyJapanHelper.convertDigitsToJapanese(txt);
                    furigana = HeyJapanHelper.convertDigitsToJapanese(furigana);

                } catch (IndexOutOfBoundsException e) {
                }
                String txtRomaji = MiscUtilsKt.decodeAndReplace(romajiConverter, txt, "゜", "");

                String furiganaRomaji = MiscUtilsKt.decodeAndReplace(romajiConverter, furigana, "゜", "");


                // A match colors the view and removes the first occurrence of the word text from
                // romajiA, so a repeated word needs a second occurrence to match again.
                if (romajiA.contains(txtRomaji)) {
                    btn.setTextColor(ColorCompat.getColor(activity, R.color.selected_color));
                    romajiA = romajiA.replaceFirst(txt, "");
                    correctCount++;

                } else if (!furiganaRomaji.isEmpty() && romajiA.contains(furiganaRomaji)) {
                    btn.setTextColor(ColorCompat.getColor(activity, R.color.selected_color));
                    romajiA = romajiA.replaceFirst(furigana, "");

                    correctCount++;


                } else if (txt.equals("い目") && romajiA.contains("い女")) {
                    String replacedAnswer = romajiA.replace("い女", "い目");
                    String replacedChoice = yourChoice.replace("い女", "い目");
                    normalizedChoice = normalizedChoice.replace("い女", "い目");
                    yourChoice = replacedChoice.replace("い女", "い目");


                    btn.setTextColor(ColorCompat.getColor(activity, R.color.selected_color));
                    romajiA = replacedAnswer.replaceFirst(txt, "");

                    correctCount++;

                } else {
                    // Words matched by none of the checks get the raw color resource used for the
                    // unmatched state.
                    btn.setTextColor(ColorCompat.getColor(activity, 2131099768));
                }
            }

            ((FrameButton) binding.panel).setVisibility(View.VISIBLE);
            // The percentage uses integer division and must be strictly above 50: 3 of 6 gives 50
            // and fails, 4 of 6 gives 66 and passes. An empty list never passes and is never
            // divided by.
            boolean isCorrect = !wordButtons.isEmpty() && correctCount * 100 / wordButtons.size() > 50;
            if (isCorrect) {
                // On a pass, word views consisting only of "。", "、" or "！" are given the matched
                // color.
                for (WordItemView2 btn : wordButtons) {
                    if (btn.getWord().equals("。") || btn.getWord().equals("、") || btn.getWord().equals("！")) {
                        btn.setTextColor(ColorCompat.getColor(activity, R.color.selected_color));
                    }
                }
            }

            ((FrameButton) binding.panel).setBackground(DrawableHelper.rectangle(getContext(), isCorrect ? 2131099752 : 2131099772, cornerSize));

            ((TextView) binding.label).setVisibility(View.VISIBLE);
            ((TextView) binding.label).setText(yourChoice);
        }
        ((LinearButton) binding.footer).applyStyle(new ActionTask(this, 1));

        ((RelativeButton) binding.extraView).setOnClickListener(new AnswerClickListener2(this, 0));

        ((TextButton) binding.label).setOnClickListener(new AnswerClickListener2(this, 1));

        ((TextButton) binding.actionButton).setOnClickListener(new AnswerClickListener2(this, 2));
    }

    /**
     * Created once per fragment with this fragment and a selector of 0.
     */
    public final ActionTask clickListener = new ActionTask(this, 0);

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding the activity after it detaches.
        activity = null;
    }

    @Subscribe
    public void onLessonEvent(LessonEvent event) {
        // Only event type 4 is handled; it rebinds every word view built so far.
        if (event.type == 4) {
            if (wordButtons != null) for (WordItemView2 item : wordButtons) item.bindViews();
        }
    }

    /**
     * Created once per fragment with this fragment and a selector of 4.
     */
    public final AnswerCallbacks lessonEventTask = new AnswerCallbacks(this, 4);

    /**
     * Aligns the token list with the kana reading: each token gets a slice of kana, tokens collect
     * in stringsLang and readings in kanaWordLang at matching indexes, and a word view is then
     * built for each pair. Here the explainMain parameter shadows the field, and mutableRomajiStr
     * starts as the main text, not the romaji.
     */
    public final void layoutWordButtons(String explainMain, String kana, String romaji, ArrayList<String> list) {
        ArrayList<String> stringsLang = new ArrayList<>();
        ArrayList<String> kanaWordLang = new ArrayList<>();
        String mutableKanaStr = kana;
        String mutableRomajiStr = explainMain;
        // The loop bound is read once; the helper calls below receive the list and the next index.
        int totalStrings = list.size();
        // Processing each string in list to extract kanji and kana words
        for (int idx = 0; idx < totalStrings; idx++) {
            String currentString = list.get(idx);
            if (idx == totalStrings - 1) {
                // For the last element in the array, take all remaining kana
                kanaWordLang.add(mutableKanaStr);
                mutableKanaStr = "";
            } else if (!mutableKanaStr.contains(currentString) || mutableKanaStr.indexOf(currentString) != 0) {
                if (idx + 1 < totalStrings) {
                    // If the next token appears in the kana, everything before it in the kana is
                    // taken as the current token's reading.
                    if (mutableKanaStr.contains(list.get(idx + 1))) {
                        String nextMatch = list.get(idx + 1);
                        // Points at the last character of the next token within the main text; the
                        // loop then extends preset with following main-text characters while
                        // canExtendMatch allows.
                        int romajiIndex = mutableRomajiStr.indexOf(nextMatch) + nextMatch.length() - 1;

                        StringBuilder preset = new StringBuilder(nextMatch);
                        // Extend preset while conditions are met
                        while (++romajiIndex < mutableRomajiStr.length() && StringHelpers.canExtendMatch(preset, new StringBuilder(), mutableRomajiStr, romajiIndex, mutableKanaStr)) {
                            preset.append(mutableRomajiStr.charAt(romajiIndex));
                        }

                        int kanaIndex = mutableKanaStr.indexOf(preset.toString());
                        // Adjust indices as per kanji and kana matching
                        while (mutableKanaStr.indexOf(preset.toString(), kanaIndex + 1) != -1 &&
                                mutableKanaStr.substring(0, kanaIndex).length() < currentString.length()) {
                            kanaIndex = mutableKanaStr.indexOf(preset.toString(), kanaIndex + 1);
                        }

                        // The kana before the anchor becomes the reading; cutAndRecord records it
                        // and returns the rest of the kana.
                        String converted = mutableKanaStr.substring(0, kanaIndex);
                        mutableKanaStr = StringHelpers.cutAndRecord(converted, mutableKanaStr, converted, kanaWordLang);
                    } else {
                        boolean found = false;
                        String romajiWord = null;
                        int kanaIdx = -1;
                        // Searches the token from its last character for one that also appears in
                        // the kana past position 0; for "食べ" with kana "たべ", "べ" is found at index
                        // 1.
                        for (int i = currentString.length() - 1; i >= 0; i--) {
                            romajiWord = String.valueOf(currentString.charAt(i));
                            if (mutableKanaStr.contains(romajiWord) && mutableKanaStr.indexOf(romajiWord) != 0) {
                                found = true;
                                int romajiIndex = mutableRomajiStr.indexOf(romajiWord);
                                StringBuilder preset = new StringBuilder(romajiWord);
                                while (++romajiIndex < mutableRomajiStr.length() && StringHelpers.canExtendMatch(preset, new StringBuilder(), mutableRomajiStr, romajiIndex, mutableKanaStr)) {
                                    preset.append(mutableRomajiStr.charAt(romajiIndex));
                                }

                                kanaIdx = mutableKanaStr.indexOf(preset.toString());
                                // Moves forward while the kana before the anchor is shorter than
                                // the anchor's offset within the token.
                                while (kanaIdx != -1 && mutableKanaStr.substring(0, kanaIdx).length() < StringHelpers.offsetOf(0, currentString, romajiWord)) {
                                    kanaIdx = mutableKanaStr.indexOf(preset.toString(), kanaIdx + 1);
                                }
                                break;
                            }
                        }

                        // With no usable anchor, the token is passed with the next token to
                        // appendSplit and this index is skipped, so it adds nothing to either
                        // result list.
                        if (!found || kanaIdx == -1) {
                            StringHelpers.appendSplit(CharUtils.newBuilder(currentString), list.get(idx + 1), list, idx + 1);
                            continue;
                        }

                        // The kana before the anchor becomes this token's reading and is cut from
                        // the remaining kana.
                        mutableKanaStr = StringHelpers.cutAt(0, kanaIdx, mutableKanaStr, kanaWordLang);
                        StringBuilder kanaToProcess = new StringBuilder();
                        StringHelpers.appendSplit(kanaToProcess, (String) StringHelpers.buildReplacement(currentString, romajiWord, kanaToProcess, list, idx + 1), list, idx + 1);
                        // Only the part of the token before the anchor character is consumed from
                        // the main text below.
                        currentString = currentString.substring(0, currentString.indexOf(romajiWord));
                    }
                } else {
                    mutableKanaStr = StringHelpers.cutPrefix(currentString, mutableKanaStr, 0, kanaWordLang);
                }
            } else {
                // The kana already starts with the token, so that prefix is the token's own
                // reading.
                mutableKanaStr = StringHelpers.cutPrefix(currentString, mutableKanaStr, 0, kanaWordLang);
            }
            // consumeMatch records the token in stringsLang and returns the main text that follows
            // it.
            mutableRomajiStr = StringHelpers.consumeMatch(currentString, mutableRomajiStr, stringsLang);
        }

        // Output the results
        if (stringsLang.size() >= kanaWordLang.size()) {
            boolean isHatara = false;
            for (int i = 0; i < kanaWordLang.size(); i++) {
                String wrList = stringsLang.get(i);
                String krList = kanaWordLang.get(i);

                String word = krList;
                // An empty reading falls back to the token itself.
                if (krList.isEmpty()) {
                    word = wrList;
                }

                String romajiWord;
                // Particles take their reading from the remaining romaji: "は" is "wa" only if it
                // starts with "wa", "を" is "o" when "wo" is absent anywhere, and "へ" is "e" only
                // if it starts with "e".
                switch (word) {
                    case "は":
                        romajiWord = "ha";
                        if (romaji.indexOf("wa") == 0) {
                            romajiWord = "wa";
                        }
                        break;
                    case "を":
                        romajiWord = "wo";
                        if (!romaji.contains("wo")) {
                            romajiWord = "o";
                        }
                        break;
                    case "へ":
                        romajiWord = "he";
                        if (romaji.indexOf("e") == 0) {
                            romajiWord = "e";
                        }
                        break;
                    default:
                        romajiWord = romajiConverter.toRomaji(word);
                }


                // A small tsu at the end of the previous word doubles this word's first consonant
                if (isHatara) {
                    // isHatara was set by the previous word, so joinPair is applied to this word's
                    // romaji before it is matched.
                    romajiWord = StringHelpers.joinPair(0, romajiWord, romajiWord, new StringBuilder());
                    isHatara = false;
                }

                // Characters listed below rewrite the converter's output to fixed readings, in the
                // remaining romaji and for most cases also in this word's romaji; replace changes
                // every occurrence.
                for (int kk = 0; kk < word.length(); kk++) {
                    String character = StringHelpers.charAtAsString(kk, word);
                    switch (character) {
                        case "き":
                            romaji = romaji.replace(romajiConverter.toRomaji(character), "ki");
                            break;
                        case "昨":
                            romaji = romaji.replace(romajiConverter.toRomaji(character), "kin");
                            romajiWord = romajiWord.replace(romajiConverter.toRomaji(character), "kin");
                            break;
                        case "人":
                            romaji = romaji.replace(romajiConverter.toRomaji(character), "hito");
                            romajiWord = romajiWord.replace(romajiConverter.toRomaji(character), "hito");
                            break;
                        case "日":
                            romaji = romaji.replace(romajiConverter.toRomaji(character), "ou");
                            romajiWord = romajiWord.replace(romajiConverter.toRomaji(character), "ou");
                            break;
                        case "働":
                            romaji = romaji.replace(romajiConverter.toRomaji(character), "hatara");
                            romajiWord = romajiWord.replace(romajiConverter.toRomaji(character), "hatara");
                            break;
                        case "私":
                            romaji = romaji.replace(romajiConverter.toRomaji(character), "watashi");
                            break;
                        case "っ":
                            // Only a small tsu in final position carries over to the next word.
                            if (kk == word.length() - 1) {
                                isHatara = true;
                            }
                            break;
                    }
                }

                // When the word's romaji occurs, the remaining romaji is cut at the match so later
                // words search only what follows.
                if (romaji.toLowerCase().contains(romajiWord)) {
                    int startIndex = romaji.toLowerCase().indexOf(romajiWord);
                    romaji = StringHelpers.substringAfterMatch(romajiWord, startIndex, romaji);
                } else if (krList.contains("は")) {
                    if (romaji.toLowerCase().contains(romajiWord.replace("ha", "wa"))) {
                        romajiWord = romajiWord.replace("ha", "wa");
                        int startIndex = romaji.toLowerCase().indexOf(romajiWord);
                        romaji = StringHelpers.substringAfterMatch(romajiWord, startIndex, romaji);
                    } else if (romaji.toLowerCase().contains(romajiWord.replace("wa", "ha"))) {
                        romajiWord = romajiWord.replace("wa", "ha");
                        int startIndex = romaji.toLowerCase().indexOf(romajiWord);
                        romaji = StringHelpers.substringAfterMatch(romajiWord, startIndex, romaji);
                    }
                } else if (krList.contains("ー")) {
                    StringBuilder romajiStr = new StringBuilder();
                    String[] arr = krList.split("ー");
                    for (String content : arr) {
                        romajiStr.append(romajiConverter.toRomaji(content));
                        int index = krList.indexOf(content);
                        int nextIndex = content.length() + index;
                        if (nextIndex < krList.length()) {
                            // The nextIndex > 0 check keeps a mark at the very start from being
                            // treated as a lengthener.
                            if (krList.charAt(nextIndex) == 'ー' && nextIndex > 0) {
                                char ch = AppHelpers.charFromEnd(1, romajiStr);
                                switch (ch) {
                                    case 'a':
                                        romajiStr.append('a');
                                        break;
                                    case 'e':
                                        romajiStr.append('e');
                                        break;
                                    case 'i':
                                        romajiStr.append('i');
                                        break;
                                    case 'o':
                                        romajiStr.append('o');
                                        break;
                                    default:
                                        // A final u or any other letter is handed to
                                        // appendVowelFallback with the converter.
                                        StringHelpers.appendVowelFallback(romajiStr, 1, romajiConverter);
                                }
                            }
                        }
                    }

                    romajiWord = romajiStr.toString();
                    if (romaji.toLowerCase().contains(romajiWord)) {
                        int startIndex = romaji.toLowerCase().indexOf(romajiWord);
                        romaji = StringHelpers.substringAfterMatch(romajiWord, startIndex, romaji);
                    }
                }

                // If the fragment is detached partway, layout stops and the remaining pairs get no
                // views.
                if (getContext() == null) return;
                // Each view gets the token, its reading and the romaji chosen above.
                WordItemView2 mWordButton = new WordItemView2(getContext(), wrList, krList, romajiWord, false, null);
                wordButtons.add(mWordButton);
                ((FlowLayout) binding.primaryButton).addView(mWordButton);
            }
        }
    }

    /**
     * Each call shows one frame pair on the two image views and, unless idle, schedules the next
     * call.
     */
    public final void startFrameAnimation() {
        // When idle, the resting images are shown and nothing is scheduled.
        if (animationFrame == -1) {
            ((ImageView) binding.secondaryButton).setImageResource(2131232076);
            ((ImageView) binding.caption).setImageResource(2131232086);
            return;
        }
        // Frames repeat every nine steps, so animationFrame 10 shows the same pair as 1.
        int frameIndex = animationFrame % 9;
        switch (frameIndex) {
            case 0:
                ((ImageView) binding.secondaryButton).setImageResource(2131232077);
                ((ImageView) binding.caption).setImageResource(2131232087);
                break;
            case 1:
                ((ImageView) binding.secondaryButton).setImageResource(2131232078);
                ((ImageView) binding.caption).setImageResource(2131232088);
                break;
            case 2:
                ((ImageView) binding.secondaryButton).setImageResource(2131232079);
                ((ImageView) binding.caption).setImageResource(2131232089);
                break;
            case 3:
                ((ImageView) binding.secondaryButton).setImageResource(2131232080);
                ((ImageView) binding.caption).setImageResource(2131232090);
                break;
            case 4:
                ((ImageView) binding.secondaryButton).setImageResource(2131232081);
                ((ImageView) binding.caption).setImageResource(2131232091);
                break;
            case 5:
                ((ImageView) binding.secondaryButton).setImageResource(2131232082);
                ((ImageView) binding.caption).setImageResource(2131232092);
                break;
            case 6:
                ((ImageView) binding.secondaryButton).setImageResource(2131232083);
                ((ImageView) binding.caption).setImageResource(2131232093);
                break;
            case 7:
                ((ImageView) binding.secondaryButton).setImageResource(2131232084);
                ((ImageView) binding.caption).setImageResource(2131232094);
                break;
            case 8:
                ((ImageView) binding.secondaryButton).setImageResource(2131232085);
                ((ImageView) binding.caption).setImageResource(2131232095);
                break;
        }
        // Advancing before posting makes the next call show the following frame; this method never
        // sets animationFrame back to -1.
        animationFrame++;
        // Use a Handler to cycle through the frames
        new Handler().postDelayed(new RunnableDispatcher(this, 4), 100L); // Next frame after 100 ms
    }
}
