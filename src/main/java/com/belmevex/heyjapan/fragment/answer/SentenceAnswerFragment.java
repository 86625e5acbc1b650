/*
 * Shows the review of one answered sentence question: the question appears as a row of word chips,
 * each with its reading and romaji, above up to four answer buttons. onCreate parses the question
 * from the arguments, onCreateView checks the layout, and onViewCreated builds the chips and the
 * buttons and colours the correct and chosen answers. Chips come from ruby markup when no
 * AppServiceHolder instance exists; otherwise the sentence is tokenized and buildChips splits the
 * kana reading across the tokens. onLessonEvent and syncHeights later bring the buttons' rows back
 * to one common height, using pendingMeasures and the two max fields as shared state.
 */
package com.belmevex.heyjapan.fragment.answer;

import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;

import app.helpers.StringHelpers;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActionCallback;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppServiceHolder;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.view.FlowLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import events.FragmentLifecycleObserver;
import events.LessonEvent;
import app.furigana.FuriganaMeaningButton;
import app.furigana.WordItemView2;
import app.holder.CharUtils;
import app.telveno.OpenFragment;
import com.google.gson.reflect.TypeToken;
import app.support3.AppHelpers;
import svg.util.SvgUtils;
import app.ui.binding.ScreenBinding3;
import unzip.RomajiConverter;
import app.util2.ColorCompat;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.dictionary.Token;

/**
 * All state is kept in public fields; ChildHeightLayoutListener and AnswerResultTask2 are given
 * this fragment in their constructors.
 */
public class SentenceAnswerFragment extends OpenFragment {

    /**
     * One button per answer position, filled by onViewCreated; it stays null when content is null
     * or the view has no context.
     */
    public FuriganaMeaningButton[] choiceViews;

    public ScreenBinding3 binding;

    public String questionId;
    public Content content;
    /**
     * Zero-based index of the answer the user picked, parsed from content.getYourChoose(); -1 when
     * that value is missing or not a number.
     */
    public int yourChoice = -1;
    /**
     * WordItemView2 chips of the question, in the same order they are added to the FlowLayout at
     * binding.secondView.
     */
    public ArrayList chips;
    public RomajiConverter romajiConverter;
    public String audioUrl;
    public AnswerQuestionActivity listener;

    /**
     * Running maxima for syncHeights, reset to 0 after each full round; maxRowWidth is applied as
     * the height of each button's Japanese row.
     */
    public int maxRowWidth = 0;
    public int maxRowHeight = 0;
    /**
     * Shared by every FuriganaMeaningButton built in onViewCreated.
     */
    public final MainActionCallback helper = new MainActionCallback(7);

    public SentenceAnswerFragment() {
        // Required empty public constructor
    }

    /**
     * Reads the "ID" and "JSON_CONTENT" arguments; content ends up null when the JSON is absent,
     * empty or malformed, and onViewCreated then returns at once.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new FragmentLifecycleObserver(this));
        if (getArguments() != null) {
            questionId = getArguments().getString("ID");
            String jsonContent = getArguments().getString("JSON_CONTENT");
            if (jsonContent != null && !jsonContent.isEmpty()) {
                try {
                    Gson gson = new Gson();
                    // Only JsonSyntaxException is caught here; any other Gson failure propagates
                    // out of onCreate.
                    content = gson.fromJson(jsonContent, TypeToken.get(Content.class));
                } catch (JsonSyntaxException e) {
                    content = null;
                }
            } else {
                content = null;
            }
        }
    }

    /**
     * Each required view is looked up in turn, and the first one that is missing ends the method
     * with an exception. tvCheckBorder, lyTopBorder and tvSelectRomajiTips1 are checked for
     * presence but not passed to the binding.
     */
    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.screen2, container, false);
        // id is updated before every lookup, so when a lookup fails it still holds the ID of the
        // view that was not found.
        int id = R.id.btn_answer;
        TextButton btnAnswer = (TextButton) BindingHelpers.findChildViewById(root, R.id.btn_answer);
        if (btnAnswer != null) {
            id = R.id.ly_romaji_layout;
            FlowLayout lyRomajiLayout = (FlowLayout) BindingHelpers.findChildViewById(root, R.id.ly_romaji_layout);
            if (lyRomajiLayout != null) {
                id = R.id.ly_top_border;
                RelativeLayout lyTopBorder = (RelativeLayout) BindingHelpers.findChildViewById(root, R.id.ly_top_border);
                if (lyTopBorder != null) {
                    id = R.id.lyTopOfBorder;
                    LinearLayout lyTopOfBorder = (LinearLayout) BindingHelpers.findChildViewById(root, R.id.lyTopOfBorder);
                    if (lyTopOfBorder != null) {
                        id = R.id.lyBottomOfBorder;
                        LinearLayout lyBottomOfBorder = (LinearLayout) BindingHelpers.findChildViewById(root, R.id.lyBottomOfBorder);
                        if (lyBottomOfBorder != null) {
                            id = R.id.tv_check_border;
                            TextView tvCheckBorder = (TextView) BindingHelpers.findChildViewById(root, R.id.tv_check_border);
                            if (tvCheckBorder != null) {
                                id = R.id.tv_select_romaji_tips1;
                                FrameButton tvSelectRomajiTips1 = (FrameButton) BindingHelpers.findChildViewById(root, R.id.tv_select_romaji_tips1);
                                if (tvSelectRomajiTips1 != null) {
                                    binding = new ScreenBinding3((ConstraintLayout) root, btnAnswer, lyRomajiLayout, lyTopOfBorder, lyBottomOfBorder, 13);
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives "package:id/name", so a missing lyTopOfBorder gives "Missing
        // required view with ID: <package>:id/lyTopOfBorder".
        String name = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Subscribe
    public void onLessonEvent(LessonEvent event) {
        // Only events whose type equals 4 restyle the choices.
        if (event.type == 4) {
            // choiceViews is still null if onViewCreated returned early or had no context, so the
            // event is ignored then.
            if (choiceViews != null) {
                for (FuriganaMeaningButton furiganaMeaningButton : choiceViews) {
                    // Redraws every button with the current three script-mode preferences.
                    furiganaMeaningButton.refreshContent(AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(), AppPreferences.getInstance().isScriptMode0356());
                }

                for (FuriganaMeaningButton button : choiceViews) {
                    // Heights go back to WRAP_CONTENT so that the next layout pass measures the
                    // new content, not the fixed height set by syncHeights. The cast assumes the
                    // parent of each row is a LinearLayout.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getRelative_japanese().getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    button.getRelative_japanese().setLayoutParams(params);

                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) button.getTv_romaji().getLayoutParams();
                    params2.gravity = Gravity.CENTER;
                    params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    button.getTv_romaji().setLayoutParams(params2);
                }
                ((LinearLayout) binding.contentView).getViewTreeObserver().addOnGlobalLayoutListener(new ChildHeightLayoutListener(this, 0));
                ((LinearLayout) binding.titleView).getViewTreeObserver().addOnGlobalLayoutListener(new ChildHeightLayoutListener(this, 1));
            }
        }
    }

    /**
     * Counts down the measurements still expected in the current round; it is set to
     * choiceViews.length in onViewCreated and again in syncHeights.
     */
    public int pendingMeasures;

    // Once every choice has reported its heights, gives all choices the tallest ones
    public static void syncHeights(SentenceAnswerFragment owner, int rowWidth, int rowHeight) {
        owner.pendingMeasures--;
        owner.maxRowWidth = Math.max(rowWidth, owner.maxRowWidth);
        owner.maxRowHeight = Math.max(rowHeight, owner.maxRowHeight);
        // Example with three buttons reporting (40,20), (55,18), (50,25): the counter goes 3, 2,
        // 1, 0, so only the third call applies the heights, setting 55 on every Japanese row and
        // 25 on every romaji row.
        if (owner.pendingMeasures == 0) {
            for (FuriganaMeaningButton btn : owner.choiceViews) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn.getRelative_japanese().getLayoutParams();
                params.height = owner.maxRowWidth;
                btn.getRelative_japanese().setLayoutParams(params);
                LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) btn.getTv_romaji().getLayoutParams();
                p2.height = owner.maxRowHeight;
                btn.getTv_romaji().setLayoutParams(p2);
            }
            // Resetting here lets the next round start from zero and from a full counter.
            owner.maxRowWidth = 0;
            owner.maxRowHeight = 0;
            owner.pendingMeasures = owner.choiceViews.length;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (content == null) {
            return;
        }
        TextButton btn1 = (TextButton) binding.firstView;
        boolean isCorrect = content.isCorrect();
        int resCustomColor5 = R.color.gradient_endColor5;
        int resCustomColor6 = R.color.gradient_endColor6;
        // Colour 5 is used for a correct result and colour 6 for a wrong one; the same two colours
        // mark the right answer and the wrong pick below.
        btn1.setBackground(DrawableHelper.rectangle(getContext(), isCorrect ? resCustomColor5 : resCustomColor6, 20f));

        // A new converter and an empty chip list, together with clearing the FlowLayout, keep
        // chips from piling up when the view is rebuilt.
        romajiConverter = new RomajiConverter(false);
        chips = new ArrayList();
        chips.clear();
        ((FlowLayout) binding.secondView).removeAllViews();
        romajiDone = false;
        // Null texts become "", and each "()" blank becomes " ___ ", so "私は()です" turns into "私は
        // ___ です".
        String textQuestion = content.getTextQuestion() == null ? "" : content.getTextQuestion().trim().replace("()", " ___ ");
        String kanagQ = content.getKanaQuestion() == null ? "" : content.getKanaQuestion().trim().replace("()", " ___ ");
        String romajiQuestion = content.getRomajiQuestion() == null ? "" : content.getRomajiQuestion().trim().replace("()", " ___ ");

        // Without the service holder, chips come from ruby markup, read character by character.
        // With it, they come from the tokenizer, at most once per view because romajiDone is
        // cleared with the chips above.
        AppServiceHolder serviceHolder = AppServiceHolder.getInstance();
        if (serviceHolder == null) {
            if (!textQuestion.isEmpty() || !kanagQ.isEmpty() || !romajiQuestion.isEmpty()) {

                if (!kanagQ.isEmpty()) {
                    textQuestion = textQuestion.trim();
                    textQuestion = AppHelpers.decodeTrimAndReplace(kanagQ, textQuestion, "<rt></rt>", "");
                }
                // Text without ruby markup is wrapped as one group, which has no <rt>, so it is
                // split into chips character by character.
                if (!textQuestion.contains("<ruby>")) {
                    textQuestion = "<ruby>" + textQuestion + "</ruby>";
                }

                {
                    // The non-greedy pattern makes each ruby group a separate match instead of one
                    // match that spans from the first <ruby> to the last </ruby>.
                    String pattern = "<ruby>.*?</ruby>";

                    Pattern p = Pattern.compile(pattern);

                    Matcher match = p.matcher(textQuestion);
                    String temp = "";
                    while (match.find()) {
                        String wordRuby = PracticeHelpers.replaceGroup(match, "<ruby>", "", "</ruby>", "");
                        // A group with a reading gives one chip: the base text before <rt>, the
                        // reading as furigana, and romaji from the reading, or from the base text
                        // when the reading is empty.
                        if (wordRuby.contains("<rt>") && wordRuby.contains("</rt>")) {
                            String sResult = wordRuby.substring(0, wordRuby.indexOf("<rt>"));
                            String furigana = AppHelpers.substringFromAndReplace(wordRuby, "<rt>", "<rt>", "");
                            furigana = furigana.replace("</rt>", "");
                            String romaji = romajiConverter.toRomaji(furigana.isEmpty() ? sResult : furigana).toLowerCase();
                            // The romaji question is only passed to substringAfterLength when it
                            // contains this chip's romaji; the search is made in lowercase.
                            if (romajiQuestion.toLowerCase().contains(romaji)) {
                                romajiQuestion = AppHelpers.substringAfterLength(romaji, romajiQuestion.toLowerCase().indexOf(romaji), romajiQuestion);
                            }
                            WordItemView2 wordItemView = new WordItemView2(getContext(), sResult, furigana, romaji, false, null);
                            chips.add(wordItemView);
                            ((FlowLayout) binding.secondView).addView(wordItemView);
                            continue;
                        }

                        for (int i = 0; i < wordRuby.length(); i++) {

                            // temp carries over across iterations and is only cleared once a chip
                            // is made, so every continue below joins the held characters to the
                            // next one. For example, "っ" followed by "た" is converted together as
                            // "った".
                            temp = AppHelpers.appendCharAt(i, wordRuby, CharUtils.builderOf(temp));
                            // a following small ya/yu/yo belongs to the same syllable
                            if (i < wordRuby.length() - 1) {
                                // Example "きょ": at i=0 temp is "き" and the next character is "ょ",
                                // so the loop continues; at i=1 temp is "きょ", which is converted
                                // as one chip.
                                switch (AppHelpers.charStringAt(i, 1, wordRuby)) {
                                    case "ゅ":
                                    case "ゃ":
                                    case "ょ":
                                        continue;
                                    default:
                                        break;
                                }
                            }
                            String romaji = "";
                            switch (temp) {
                                case "っ":
                                    continue;
                                // The particle reading "wa" is used only when the remaining romaji
                                // question starts with "wa"; otherwise "ha" is used. This check is
                                // case-sensitive, unlike the contains checks.
                                case "は":
                                    romaji = "wa";
                                    if (romajiQuestion.indexOf("wa") != 0) {
                                        romaji = "ha";
                                    }
                                    break;
                                case "へ":
                                    romaji = "e";
                                    if (romajiQuestion.indexOf("e") != 0) {
                                        romaji = "he";
                                    }
                                    break;
                                // A long-vowel mark takes its romaji from the end of the previous
                                // chip's romaji. With no previous chip, or one with empty romaji,
                                // it is held in temp and goes in front of the next character.
                                case "ー":
                                    if (!chips.isEmpty()) {
                                        WordItemView2 lastItem = (WordItemView2) StringHelpers.getFromEnd(1, chips);
                                        if (!lastItem.getRomaji().isEmpty()) {
                                            romaji = AppHelpers.charFromEndAsString(1, lastItem.getRomaji());
                                            break;
                                        }
                                    }
                                    continue;
                                default:
                                    romaji = romajiConverter.toRomaji(temp);

                            }

                            if (romajiQuestion.toLowerCase().contains(romaji)) {
                                romajiQuestion = AppHelpers.substringAfterLength(romaji, romajiQuestion.toLowerCase().indexOf(romaji), romajiQuestion);
                            }

                            WordItemView2 wordItemView = new WordItemView2(getContext(), temp, "", romaji, false, null);
                            chips.add(wordItemView);
                            ((FlowLayout) binding.secondView).addView(wordItemView);

                            temp = "";
                        }
                    }
                }
            }

        } else if (!romajiDone) {
            // The tokenizer is only called when at least one of the three question texts is
            // non-empty.
            if (!textQuestion.isEmpty() || !kanagQ.isEmpty() || !romajiQuestion.isEmpty()) {
                ArrayList<Token> tokenList = serviceHolder.tokenize(textQuestion);
                ArrayList tokens_ = new ArrayList();
                // A comma token is appended to the token before it and skipped, so 私/は/、/学生
                // becomes "私", "は、", "学生".
                for (int i = 0; i < tokenList.size(); i++) {
                    String token = tokenList.get(i).getSurface();
                    if (i + 1 < tokenList.size()) {
                        if (tokenList.get(i + 1).getSurface().equals("、")) {
                            token = SvgUtils.concatTwo(token, "、");
                            i++;
                        }
                    }
                    tokens_.add(token);
                }

                try {
                    // Spaces are taken out of the romaji so that a chip's romaji can match across
                    // word boundaries. Chips added before an exception stay in the layout.
                    buildChips(textQuestion, kanagQ, romajiQuestion.replace(" ", ""), tokens_);
                } catch (Exception e) {
                    // A failure in buildChips is sent through RetrofitRouter with the question
                    // count, id, text and kind, and the screen goes on to build the answers.
                    RetrofitRouter.getInstance().postEvent(content.getCountQuestion(), questionId, content.getTextQuestion(), content.getKind());
                }
            }
            // Set even when the texts were empty or buildChips threw, so the tokenizer path is not
            // retried for this view.
            romajiDone = true;
        }
        // The answers are built only while the fragment has a context; otherwise choiceViews and
        // pendingMeasures stay unchanged.
        if (getContext() != null) {
            ((LinearLayout) binding.titleView).removeAllViews();
            ((LinearLayout) binding.contentView).removeAllViews();
            // The lists default to empty and the sizes to 0, so each lookup by index below is
            // guarded by the matching size.
            List<String> lsAns = new ArrayList<>();
            List<String> romanjiAns = new ArrayList<>();
            List<String> kanaAnswer = new ArrayList<>();
            List<String> audioAnswer = new ArrayList<>();
            int lsAnsSize = 0;
            int romanjiAnsSize = 0;
            int kanafiAnsSize = 0;
            int audioAnsSize = 0;
            int rightIndex = 0;
            String audioPath = "";

            if (content.getAnswer() != null) {
                lsAns = content.getAnswer();
                lsAnsSize = content.getAnswer().size();
            }
            if (content.getRomanjiAnswer() != null) {
                romanjiAns = content.getRomanjiAnswer();
                romanjiAnsSize = content.getRomanjiAnswer().size();
            }
            if (content.getKanaAnswer() != null) {
                kanaAnswer = content.getKanaAnswer();
                kanafiAnsSize = content.getKanaAnswer().size();
            }
            if (content.getAudioAnswer() != null) {
                audioAnswer = content.getAudioAnswer();
                audioAnsSize = content.getAudioAnswer().size();
            }
            // The first correct-answer entry is a one-based position; a value that is not a number
            // gives 0, which means no correct position.
            if (!content.getCorectAnswer().isEmpty()) {
                try {
                    rightIndex = Integer.parseInt(content.getCorectAnswer().get(0));
                } catch (NumberFormatException e) {
                    rightIndex = 0;
                }
            }
            // Example: a correct answer of "2" with three audio entries picks the audio at index
            // 1.
            if (rightIndex > 0 && audioAnsSize >= rightIndex) {
                audioPath = PracticeHelpers.resolveLocalizedText(getContext(), questionId, content.getAudioAnswer().get(rightIndex - 1));
            }
            audioUrl = audioPath;
            // Buttons are created only for positions 0 to 3.
            choiceViews = new FuriganaMeaningButton[lsAnsSize];
            // Records the positions built, in order, so choice.get(k) equals k.
            List<Integer> choice = new ArrayList<>();

            if (lsAnsSize > 0) {
                // Each button gets the answer text, romaji, kana and audio at its own index, with
                // an empty string wherever that list is too short.
                choiceViews[0] = new FuriganaMeaningButton(getContext(), 0, lsAns.get(0), romanjiAnsSize > 0 ? romanjiAns.get(0) : "", kanafiAnsSize > 0 ? kanaAnswer.get(0) : "", "", helper, audioAnsSize > 0 ? PracticeHelpers.resolveLocalizedText(getContext(), questionId, content.getAudioAnswer().get(0)) : "", AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(), AppPreferences.getInstance().isScriptMode0356(), AppPreferences.getInstance().getThemeValue());
                choice.add(0);
            }
            if (lsAnsSize > 1) {
                choiceViews[1] = new FuriganaMeaningButton(getContext(), 1, lsAns.get(1), romanjiAnsSize > 1 ? romanjiAns.get(1) : "", kanafiAnsSize > 1 ? kanaAnswer.get(1) : "", "", helper, audioAnsSize > 1 ? PracticeHelpers.resolveLocalizedText(getContext(), questionId, content.getAudioAnswer().get(1)) : "", AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(), AppPreferences.getInstance().isScriptMode0356(), AppPreferences.getInstance().getThemeValue());
                choice.add(1);
            }
            if (lsAnsSize > 2) {
                choiceViews[2] = new FuriganaMeaningButton(getContext(), 2, lsAns.get(2), romanjiAnsSize > 2 ? romanjiAns.get(2) : "", kanafiAnsSize > 2 ? kanaAnswer.get(2) : "", "", helper, audioAnsSize > 2 ? PracticeHelpers.resolveLocalizedText(getContext(), questionId, content.getAudioAnswer().get(2)) : "", AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(), AppPreferences.getInstance().isScriptMode0356(), AppPreferences.getInstance().getThemeValue());
                choice.add(2);
            }
            if (lsAnsSize > 3) {
                choiceViews[3] = new FuriganaMeaningButton(getContext(), 3, lsAns.get(3), romanjiAnsSize > 3 ? romanjiAns.get(3) : "", kanafiAnsSize > 3 ? kanaAnswer.get(3) : "", "", helper, audioAnsSize > 3 ? PracticeHelpers.resolveLocalizedText(getContext(), questionId, content.getAudioAnswer().get(3)) : "", AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(), AppPreferences.getInstance().isScriptMode0356(), AppPreferences.getInstance().getThemeValue());
                choice.add(3);
            }
            // The first two buttons go into titleView and the next two into contentView, giving
            // two rows of two.
            if (!choice.isEmpty()) {
                ((LinearLayout) binding.titleView).addView(choiceViews[choice.get(0)]);
            }
            if (choice.size() > 1) {
                ((LinearLayout) binding.titleView).addView(choiceViews[choice.get(1)]);
            }
            if (choice.size() > 2) {
                ((LinearLayout) binding.contentView).addView(choiceViews[choice.get(2)]);
            }
            if (choice.size() > 3) {
                ((LinearLayout) binding.contentView).addView(choiceViews[choice.get(3)]);
            }

            boolean isChosenCorrect = false;

            try {
                // Integer.parseInt also throws NumberFormatException on null, so a missing choice
                // becomes -1 as well.
                yourChoice = Integer.parseInt(content.getYourChoose());
            } catch (NumberFormatException e) {
                yourChoice = -1;
            }

            if (content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty() && content.getCorectAnswer().get(0) != null) {

                // yourChoice is zero-based and the correct answer one-based: a pick of 1 against
                // "2" compares "2" with "2" and counts as correct.
                isChosenCorrect = String.valueOf(yourChoice + 1).equals(content.getCorectAnswer().get(0));
                // The correct button is coloured only when its position is among the buttons added
                // to the rows.
                if (rightIndex > 0 && rightIndex <= choice.size()) {
                    choiceViews[rightIndex - 1].applyColors(DrawableHelper.rectangle(getContext(), resCustomColor5, 16f), ColorCompat.getColor(getContext(), R.color.white));
                }
            }
            // A wrong pick is coloured with colour 6; -1 means nothing was picked and nothing is
            // coloured.
            if (!isChosenCorrect && yourChoice != -1) {
                choiceViews[yourChoice].applyColors(DrawableHelper.rectangle(getContext(), resCustomColor6, 16f), ColorCompat.getColor(getContext(), R.color.white));
            }
            // Starts the first measuring round for syncHeights.
            pendingMeasures = choiceViews.length;
        }
        ((TextButton) binding.firstView).setClickAction(new AnswerResultTask2(this, 1));
    }

    /**
     * Guards the tokenizer path in onViewCreated; it is cleared there together with the chips.
     */
    public boolean romajiDone = false;

    /**
     * Builds two parallel lists: tokens, the text parts taken from textParcel by consumeMatch, and
     * kanas, the kana slices cut from kanaParcel. It then makes one chip per kana slice, pairing
     * it with the text part at the same index and with romaji matched against romajiQuestion.
     */
    public final void buildChips(String textQuestion, String kanagQ, String romajiQuestion, ArrayList tokens_) {
        int len_ = tokens_.size();

        ArrayList tokens = new ArrayList();
        ArrayList kanas = new ArrayList();

        String kanaParcel = kanagQ;
        String textParcel = textQuestion;

        // split the kana question into one kana part per token of the text question
        for (int i = 0; i < len_; i++) {

            String token = (String) tokens_.get(i);

            // The last token always takes the whole remaining kana.
            if (i == len_ - 1) {
                kanas.add(kanaParcel);
                kanaParcel = "";
            } else if (kanaParcel.contains(token) && kanaParcel.indexOf(token) == 0) {
                // A token found at the very start of the kana is read as itself and cut off the
                // front.
                kanaParcel = StringHelpers.cutPrefix(token, kanaParcel, 0, kanas);
            } else {
                if (i + 1 < len_) {
                    String temp_s4 = (String) tokens_.get(i + 1);
                    // When the next token occurs in the kana, that occurrence marks where this
                    // token's reading ends. The anchor is first extended with the text that
                    // follows it, while canExtendMatch allows.
                    if (kanaParcel.contains(temp_s4)) {

                        StringBuilder temp_s4b = new StringBuilder(temp_s4);

                        int startIndex1b = textParcel.indexOf(temp_s4) + temp_s4.length();

                        while (startIndex1b < textParcel.length()
                                && StringHelpers.canExtendMatch(temp_s4b, new StringBuilder(), textParcel, startIndex1b, kanaParcel)) {
                            temp_s4b.append(textParcel.charAt(startIndex1b));
                            startIndex1b++;
                        }
                        int start = kanaParcel.indexOf(temp_s4b.toString());

                        // Moves to a later occurrence while the kana before the anchor is shorter
                        // than the token. Example, without extension: kana "にほんの", token "日本",
                        // next token "の" gives start 3 and the slice "にほん".
                        while (kanaParcel.indexOf(temp_s4b.toString(), start + 1) != -1 && kanaParcel.substring(0, start).length() < token.length()) {

                            start = kanaParcel.indexOf(temp_s4b.toString(), start + 1);
                        }
                        temp_s4 = kanaParcel.substring(0, start);
                        kanaParcel = StringHelpers.cutAndRecord(temp_s4, kanaParcel, temp_s4, kanas);
                    } else {
                        int startIndex2 = -1;
                        boolean isContains = false;
                        // If the next token is not in the kana, the token is scanned from its last
                        // character back to find a character that is in the kana but not at its
                        // start, as an anchor.
                        int jStart = token.length();
                        while (true) {
                            jStart--;
                            if (jStart < 0) {
                                break;
                            }
                            temp_s4 = String.valueOf(token.charAt(jStart));
                            if (kanaParcel.contains(temp_s4) && kanaParcel.indexOf(temp_s4) != 0) {
                                isContains = true;
                                StringBuilder temp_s4b = new StringBuilder(temp_s4);
                                int j = textParcel.indexOf(temp_s4) + 1;
                                while (j < textParcel.length()
                                        && StringHelpers.canExtendMatch(temp_s4b, new StringBuilder(), textParcel, j, kanaParcel)) {
                                    temp_s4b.append(textParcel.charAt(j));
                                    j++;
                                }
                                startIndex2 = kanaParcel.indexOf(temp_s4b.toString());

                                // A match is skipped while the kana before it is shorter than the
                                // anchor's offset in the token, so each token character before the
                                // anchor gets at least one kana.
                                while (startIndex2 != -1 && kanaParcel.substring(0, startIndex2).length() < StringHelpers.offsetOf(0, token, temp_s4)) {
                                    startIndex2 = kanaParcel.indexOf(temp_s4b.toString(), startIndex2 + 1);
                                }
                                break;
                            }
                        }
                        // When no anchor is found, the token and the next token are passed to
                        // appendSplit at index i + 1, and consumeMatch is skipped, so nothing is
                        // recorded for this token in this iteration.
                        if (!isContains || startIndex2 == -1) {
                            StringHelpers.appendSplit(CharUtils.builderOf(token), (String) tokens_.get(i + 1), tokens_, i + 1);
                            continue;
                        } else {
                            // The kana before the anchor becomes this token's reading. The token
                            // is cut down to the part before the anchor; for example "食べ" with
                            // kana "たべ…" leaves "食" with "た".
                            kanaParcel = StringHelpers.cutAt(0, startIndex2, kanaParcel, kanas);
                            StringBuilder builder = new StringBuilder();
                            StringHelpers.appendSplit(builder, (String) StringHelpers.buildReplacement(token, temp_s4, builder, tokens_, i + 1), tokens_, i + 1);
                            token = token.substring(0, token.indexOf(temp_s4));
                        }
                    }
                } else {
                    kanaParcel = StringHelpers.cutPrefix(token, kanaParcel, 0, kanas);
                }
            }
            // Records the finished token and removes it from the remaining text.
            textParcel = StringHelpers.consumeMatch(token, textParcel, tokens);
        }
        // Chips are only made when there are at least as many text parts as kana slices; otherwise
        // nothing is added.
        if (tokens.size() >= kanas.size()) {

            String allRomaji = romajiQuestion;

            boolean needAddKi = false;
            for (int i = 0; i < kanas.size(); i++) {

                String romaji = (String) tokens.get(i);
                String kanaChip = (String) kanas.get(i);

                // An empty kana slice falls back to the text part itself.
                String contentKana = kanaChip.isEmpty() ? romaji : kanaChip;
                String contentRomaji;
                // は gives "wa" only when the remaining romaji starts with "wa", and へ gives "e"
                // only when it starts with "e".
                switch (contentKana) {
                    case "は": {
                        contentRomaji = "wa";
                        if (allRomaji.indexOf("wa") != 0) {
                            contentRomaji = "ha";
                        }
                        break;
                    }
                    case "へ": {
                        contentRomaji = "e";
                        if (allRomaji.indexOf("e") != 0) {
                            contentRomaji = "he";
                        }
                        break;
                    }
                    // を gives "wo" if "wo" appears anywhere in the remaining romaji, and "o"
                    // otherwise.
                    case "を": {
                        contentRomaji = "wo";
                        if (!allRomaji.contains("wo")) {
                            contentRomaji = "o";
                        }
                        break;
                    }
                    default:
                        contentRomaji = romajiConverter.toRomaji(contentKana);
                }
                // The flag was set by the previous chip and is cleared here, so it only affects
                // the one chip that follows.
                if (needAddKi) {
                    contentRomaji = StringHelpers.joinPair(0, contentRomaji, contentRomaji, new StringBuilder());
                    needAddKi = false;
                }
                // Replaces the converter's output for certain characters with the reading used in
                // the romaji question. For き and 私 only allRomaji is rewritten; for the others
                // contentRomaji is rewritten too.
                for (int j = 0; j < contentKana.length(); j++) {
                    String contentKe = StringHelpers.charAtAsString(j, contentKana);
                    switch (contentKe) {
                        case "き":
                            allRomaji = allRomaji.replace(romajiConverter.toRomaji(contentKe), "ki");
                            break;
                        case "っ":
                            // a trailing small tsu doubles the first consonant of the next chip
                            if (j == contentKana.length() - 1) {
                                needAddKi = true;
                            }
                            break;
                        case "人":
                            allRomaji = allRomaji.replace(romajiConverter.toRomaji(contentKe), "hito");
                            contentRomaji = contentRomaji.replace(romajiConverter.toRomaji(contentKe), "hito");
                            break;
                        case "働":
                            allRomaji = allRomaji.replace(romajiConverter.toRomaji(contentKe), "hatara");
                            contentRomaji = contentRomaji.replace(romajiConverter.toRomaji(contentKe), "hatara");
                            break;
                        case "日":
                            allRomaji = allRomaji.replace(romajiConverter.toRomaji(contentKe), "ou");
                            contentRomaji = contentRomaji.replace(romajiConverter.toRomaji(contentKe), "ou");
                            break;
                        case "昨":
                            allRomaji = allRomaji.replace(romajiConverter.toRomaji(contentKe), "kin");
                            contentRomaji = contentRomaji.replace(romajiConverter.toRomaji(contentKe), "kin");
                            break;
                        case "私": {
                            allRomaji = allRomaji.replace(romajiConverter.toRomaji(contentKe), "watashi");
                            break;
                        }
                        default:
                            break;
                    }
                }

                // The match is searched in lowercase and passed to replaceAt together with the
                // original-case string.
                if (allRomaji.toLowerCase().contains(contentRomaji)) {
                    allRomaji = StringHelpers.replaceAt(contentRomaji, allRomaji.toLowerCase().indexOf(contentRomaji), allRomaji);
                } else {

                    // If there is no direct match, a chip containing は tries its romaji with "ha"
                    // swapped for "wa", then with "wa" swapped for "ha".
                    if (kanaChip.contains("は")) {
                        if (allRomaji.toLowerCase().contains(contentRomaji.replace("ha", "wa"))) {
                            contentRomaji = contentRomaji.replace("ha", "wa");

                            allRomaji = StringHelpers.replaceAt(contentRomaji, allRomaji.toLowerCase().indexOf(contentRomaji), allRomaji);
                        } else if (allRomaji.toLowerCase().contains(contentRomaji.replace("wa", "ha"))) {
                            contentRomaji = contentRomaji.replace("wa", "ha");

                            allRomaji = StringHelpers.replaceAt(contentRomaji, allRomaji.toLowerCase().indexOf(contentRomaji), allRomaji);
                        }
                    } else if (kanaChip.contains("ー")) {
                        // For a chip with ー, the romaji is rebuilt: after each segment that is
                        // followed by ー, that segment's last vowel is repeated. If the converter
                        // gives "ko" and "hi", "コーヒー" becomes "koohii". A segment that ends in 'u'
                        // goes to appendVowelFallback.
                        StringBuilder contextRomaji2 = new StringBuilder();
                        for (String key : kanaChip.split("ー")) {
                            contextRomaji2.append(romajiConverter.toRomaji(key));// first, not have "ー"
                            int indexWordKey = kanaChip.indexOf(key);// get index current word key
                            if (indexWordKey + key.length() < kanaChip.length()) {
                                if (kanaChip.charAt(key.length() + indexWordKey) == 'ー') {
                                    // A ー at the very start of the chip (an empty first segment)
                                    // gets no vowel. indexOf finds the first occurrence, so a
                                    // repeated segment is checked at its first position.
                                    if (indexWordKey + key.length() > 0) {
                                        switch (AppHelpers.charFromEnd(1, contextRomaji2)) {
                                            case 'a':
                                                contextRomaji2.append('a');
                                                break;
                                            case 'e':
                                                contextRomaji2.append('e');
                                                break;
                                            case 'i':
                                                contextRomaji2.append('i');
                                                break;
                                            case 'o':
                                                contextRomaji2.append('o');
                                                break;
                                            default:
                                                StringHelpers.appendVowelFallback(contextRomaji2, 1, romajiConverter);
                                                break;
                                        }
                                    }
                                }
                            }

                        }
                        contentRomaji = contextRomaji2.toString();

                        if (allRomaji.toLowerCase().contains(contentRomaji)) {
                            allRomaji = StringHelpers.replaceAt(contentRomaji, allRomaji.toLowerCase().indexOf(contentRomaji), allRomaji);
                        }
                    }
                }

                // If the fragment loses its context partway through, the loop stops, and the chips
                // already added stay.
                if (getContext() == null) {
                    return;
                }
                // The chip shows the text part, its kana slice and the matched romaji.
                WordItemView2 wordItemView2 = new WordItemView2(getContext(), romaji, kanaChip, contentRomaji, false, null);
                chips.add(wordItemView2);
                ((FlowLayout) binding.secondView).addView(wordItemView2);
            }
        }
    }
}
