/*
 * Builds one fill-in-the-blank practice question from a JSON string parsed into Content. The
 * question sentence is laid out as ruby word views in a flow layout, and up to four shuffled
 * answer buttons are placed in two columns. When AppServiceHolder has no instance, the sentence is
 * split from its <ruby> kana markup; otherwise the text is tokenized, and builderLineViews matches
 * each token with its slice of kana and romaji. updateAnswerHeights counts one height report per
 * answer button and gives them all the largest height once the last one arrives. While attached,
 * the view is registered on the default EventBus and redraws its words and answers on lesson event
 * type 4.
 */
package com.belmevex.heyjapan.fragment.question;

import com.belmevex.heyjapan.R;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.helpers.StringHelpers;
import app.holder.CharUtils;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppServiceHolder;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.view.FlowLayout;
import com.google.gson.Gson;
import events.LessonEvent;
import app.helpers.StringHelpers;
import app.ui.binding.MultiLayoutBinding;
import app.util2.MiscUtilsKt;
import unzip.RomajiConverter;
import app.furigana.FuriganaMeaningButton;
import app.furigana.WordItemView2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.dictionary.Token;

/**
 * Holds one question for its whole life: the constructor parses the content, builds every word and
 * answer view and assigns all final fields, and later work only rebinds, resizes or re-lays out
 * those same views.
 */
public final class FillBlankQuestionView extends RelativeLayout {
    /**
     * The inflated layout's views: the code uses binding.button and binding.textView as the two
     * answer columns, casts binding.view1 to TextButton for styling, and adds aligned question
     * words to binding.view2 as a FlowLayout.
     */
    public final MultiLayoutBinding binding;
    /**
     * Answer buttons indexed by their position in the content's answer list, not by screen order;
     * the length is the number of answers capped at four.
     */
    public final FuriganaMeaningButton[] answerViews;
    /**
     * Every word view placed in the question's flow layout, in reading order; the markup path
     * reads its last entry to spell a long vowel mark, and lesson events rebind each entry.
     */
    public final ArrayList<WordItemView2> rubyViews;
    public final QuestionsActivity activity;
    public final RomajiConverter romajiConverter;
    public final Content content;
    /**
     * Resolved audio for the correct answer, or an empty string when the correct number is missing
     * or falls outside the audio list.
     */
    public final String audioPath;
    public final String lessonId;
    /**
     * Set once the tokenized question has been built, so that branch runs at most once per
     * instance.
     */
    public boolean questionProcessed = false;

    /**
     * ctx feeds the superclass and the inflater, while activity is only stored and told about
     * build errors. jsonQuestion must deserialize to a non-null Content, because its getters are
     * called without checks.
     */
    public FillBlankQuestionView(QuestionsActivity ctx, QuestionsActivity activity, String jsonQuestion, String lessonId) {
        super(ctx);
        // bind the views of the layout; a missing one is reported by the exception below
        View root = LayoutInflater.from(ctx).inflate(R.layout.view_fill_blank_question, null, false);
        // missingId always names the view being looked up next. When any lookup returns null, the
        // nested ifs are left and the exception at the end reports that resource name.
        int missingId = R.id.check_button;
        TextButton actionButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.check_button);
        if (actionButton != null) {
            missingId = R.id.flowLayout;
            FlowLayout questionLayout = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.flowLayout);
            if (questionLayout != null) {
                // This child must exist for the layout to count as complete, but its view is not
                // kept.
                missingId = 2131363924;
                if (androidx.viewbinding.ViewBindings.findChildViewById(root, 2131363924) != null) {
                    missingId = R.id.first_column;
                    LinearLayout firstLinear = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.first_column);
                    if (firstLinear != null) {
                        missingId = R.id.second_column;
                        LinearLayout secondLinear = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.second_column);
                        if (secondLinear != null) {
                            missingId = R.id.question_text;
                            TextView labelView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.question_text);
                            if (labelView != null) {
                                ConstraintLayout rootLayout = (ConstraintLayout) root;
                                missingId = R.id.btn_confirm;
                                if ((FrameButton) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.btn_confirm) != null) {
                                    // Reached only after every required child was found;
                                    // rootLayout is passed both as the root and again as the last
                                    // view.
                                    binding = new MultiLayoutBinding(rootLayout, actionButton, questionLayout,
                                            firstLinear, secondLinear, labelView, rootLayout);
                                    addView(rootLayout);
                                    this.lessonId = lessonId;
                                    this.activity = activity;
                                    this.content = new Gson().fromJson(jsonQuestion, Content.class);
                                    rootLayout.setLayoutParams(new LayoutParams(
                                            LayoutParams.MATCH_PARENT,
                                            LayoutParams.MATCH_PARENT
                                    ));
                                    // The check button background is a rounded rectangle of radius
                                    // 20, whose colour resource depends on whether the theme type
                                    // is 0.
                                    actionButton.setBackground(DrawableHelper.rectangle(getContext(),
                                            AppPreferences.getInstance().getThemeType() == 0 ? 2131099722 : 2131099731,
                                            20.0F));
                                    romajiConverter = new RomajiConverter(false);
                                    rubyViews = new ArrayList<>();
                                    rubyViews.clear();
                                    // The flow layout is cleared before any word is added, so only
                                    // this question's words appear.
                                    questionLayout.removeAllViews();
                                    // Null parts become empty strings, and the "()" placeholder
                                    // turns into a visible blank: "私は()です" becomes "私は ___ です".
                                    // The padding spaces stay in the strings handed on.
                                    String textQuestion = content.getTextQuestion() == null ? "" : content.getTextQuestion().trim().replace("()", " ___ ");
                                    String kanaQuestion = content.getKanaQuestion() == null ? "" : content.getKanaQuestion().trim().replace("()", " ___ ");
                                    String romajiQuestion = content.getRomajiQuestion() == null ? "" : content.getRomajiQuestion().trim().replace("()", " ___ ");
                                    AppServiceHolder serviceHolder = AppServiceHolder.getInstance();

                                    // Without an AppServiceHolder instance, the question is split
                                    // from its <ruby> markup; otherwise the tokenizer drives
                                    // builderLineViews. In both cases nothing is built when all
                                    // three question strings are empty.
                                    if (serviceHolder == null) {
                                        if (!textQuestion.isEmpty() || !kanaQuestion.isEmpty() || !romajiQuestion.isEmpty()) {
                                            // With kana markup, StringHelpers.decodeTrimAndReplace
                                            // receives it together with the trimmed plain text and
                                            // the "<rt></rt>" and "" pair; without kana, the plain
                                            // text is used instead. The wrap below then ensures
                                            // there is at least one ruby element to match.
                                            String resultKanaQuestion = kanaQuestion.isEmpty() ? textQuestion : StringHelpers.decodeTrimAndReplace(kanaQuestion, textQuestion.trim(), "<rt></rt>", "");
                                            // wrap in <ruby></ruby> if missing
                                            resultKanaQuestion = resultKanaQuestion.contains("<ruby>") ?
                                                    resultKanaQuestion :
                                                    MiscUtilsKt.concat3("<ruby>", resultKanaQuestion, "</ruby>");
                                            // The lazy ".*?" makes each ruby element its own
                                            // match, so "<ruby>私<rt>わたし</rt></ruby><ruby>は</ruby>"
                                            // yields two groups. Text lying between or outside
                                            // ruby elements is never matched and gets no view.
                                            Matcher m = Pattern.compile("<ruby>.*?</ruby>").matcher(resultKanaQuestion);
                                            // word collects characters across inner-loop passes
                                            // and is emptied only after a view is made, so a
                                            // character that is skipped joins the next one.
                                            String word = "";
                                            while (m.find()) {
                                                String group = PracticeHelpers.replaceGroup(m, "<ruby>", "", "</ruby>", "");
                                                // check <rt></rt> if exist
                                                if (group.contains("<rt>") && group.contains("</rt>")) {
                                                    // The text before <rt> becomes the view's main text.
                                                    // When the reading taken from between the tags is
                                                    // empty, the romaji is computed from that main text
                                                    // instead.
                                                    String japanese = group.substring(0, group.indexOf("<rt>"));
                                                    String hiragana = StringHelpers.substringFromReplacing(group, "<rt>", "<rt>", "")
                                                            .replace("</rt>", "");
                                                    String romaji = romajiConverter.toRomaji(hiragana.isEmpty() ? japanese : hiragana).toLowerCase();
                                                    // The romaji question is searched in lower case and
                                                    // the found index is used on the original string;
                                                    // replaceAt is applied at that first match before
                                                    // the next group is searched.
                                                    if (romajiQuestion.toLowerCase().contains(romaji)) {
                                                        int startRomaji = romajiQuestion.toLowerCase().indexOf(romaji);
                                                        romajiQuestion = StringHelpers.replaceAt(romaji, startRomaji, romajiQuestion);
                                                    }
                                                    WordItemView2 mRubyTextView = new WordItemView2(getContext(), japanese, hiragana, romaji, false, null);
                                                    rubyViews.add(mRubyTextView);
                                                    questionLayout.addView(mRubyTextView);
                                                } else { // plain text of ruby
                                                    // Characters without a reading become one view each,
                                                    // except where the checks below keep a character in
                                                    // word. For "きょう", "き" waits because "ょ" follows,
                                                    // then "きょ" becomes one view and "う" another.
                                                    final int l = group.length();
                                                    for (int i = 0; i < l; i++) {
                                                        word = StringHelpers.appendCharAt(i, group, CharUtils.newBuilder(word));
                                                        if (i < l - 1) {
                                                            // a following small ya/yu/yo belongs to the same syllable
                                                            String nook = StringHelpers.charStringAt(i, 1, group);
                                                            if (nook.equals("ゃ") || nook.equals("ゅ") || nook.equals("ょ"))
                                                                continue;
                                                        }
                                                        String hepburn;
                                                        switch (word) {
                                                            // は reads "wa" only when the romaji question starts
                                                            // with "wa", and "ha" in every other case; へ follows
                                                            // the same rule with "e" and "he".
                                                            case "は":
                                                                hepburn = "wa";
                                                                if (romajiQuestion.indexOf(hepburn) != 0)
                                                                    hepburn = "ha";
                                                                break;
                                                            case "へ":
                                                                hepburn = "e";
                                                                if (romajiQuestion.indexOf(hepburn) != 0)
                                                                    hepburn = "he";
                                                                break;
                                                            // The small tsu stays in word and joins the following
                                                            // character; at the end of a group it is a view of its own.
                                                            case "っ":
                                                                if (i < l - 1)
                                                                    continue;
                                                                hepburn = romajiConverter.toRomaji(word);
                                                                break;
                                                            // A long vowel mark copies the final letter of the
                                                            // previous view's romaji, so after a "ra" view it
                                                            // becomes "a". With no previous view, or an empty
                                                            // romaji, the loop continues without clearing word,
                                                            // so the mark is carried into the next character's
                                                            // view.
                                                            case "ー":
                                                                if (rubyViews.isEmpty())
                                                                    continue;
                                                                String romajiLastWord = ((WordItemView2) StringHelpers.fromEnd(1, rubyViews)).getRomaji();
                                                                if (romajiLastWord.isEmpty())
                                                                    continue;
                                                                hepburn = StringHelpers.lastChars(1, romajiLastWord);
                                                                break;
                                                            default:
                                                                hepburn = romajiConverter.toRomaji(word);
                                                                break;
                                                        }

                                                        // This is the same case-insensitive search as for
                                                        // ruby groups. A spelling that is not found leaves
                                                        // romajiQuestion unchanged, but the view is still
                                                        // added.
                                                        if (romajiQuestion.toLowerCase().contains(hepburn)) {
                                                            int startRomaji = romajiQuestion.toLowerCase().indexOf(hepburn);
                                                            romajiQuestion = StringHelpers.replaceAt(hepburn, startRomaji, romajiQuestion);
                                                        }
                                                        // The view gets the collected characters, an empty
                                                        // reading and the chosen romaji.
                                                        WordItemView2 mRubyTextView = new WordItemView2(getContext(), word, "", hepburn, false, null);
                                                        rubyViews.add(mRubyTextView);
                                                        questionLayout.addView(mRubyTextView);
                                                        word = "";
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        if (!questionProcessed) {
                                            if (!textQuestion.isEmpty() || !kanaQuestion.isEmpty() || !romajiQuestion.isEmpty()) {
                                                // textQuestion is tokenized with its " ___ " blank
                                                // already in place.
                                                List<Token> mTokens = serviceHolder.tokenize(textQuestion);

                                                ArrayList<String> listQuestionLine = new ArrayList<>();
                                                for (int i = 0; i < mTokens.size(); i++) {
                                                    String textJap = mTokens.get(i).getSurface();
                                                    // A comma token is merged into the token before it
                                                    // and then skipped, so ["私", "は", "、", "学生"] becomes
                                                    // ["私", "は、", "学生"].
                                                    if (i + 1 < mTokens.size() && mTokens.get(i + 1).getSurface().equals("、")) {
                                                        textJap = StringHelpers.concat(textJap, "、");
                                                        i++;
                                                    }
                                                    listQuestionLine.add(textJap);
                                                }

                                                // Any exception while aligning is reported with the
                                                // question count, lesson id, raw text and kind, and
                                                // the activity is notified. Word views already added
                                                // stay, and the constructor goes on to build the
                                                // answers.
                                                try {
                                                    builderLineViews(textQuestion, kanaQuestion,
                                                            romajiQuestion.replace(" ", ""), listQuestionLine);
                                                } catch (Exception e) {
                                                    RetrofitRouter.getInstance().reportQuestionError(
                                                            content.getCountQuestion(), lessonId,
                                                            content.getTextQuestion(), content.getKind());
                                                    if (activity != null)
                                                        activity.onQuestionError();
                                                }
                                            }
                                            questionProcessed = true;
                                        }
                                    }

                                    // Both columns are emptied before the shuffled answers are
                                    // placed in them.
                                    final ViewGroup parent0 = (LinearLayout) binding.button;
                                    final ViewGroup parent1 = (LinearLayout) binding.textView;
                                    parent0.removeAllViews();
                                    parent1.removeAllViews();
                                    // Null lists become empty ones so the size checks below hold.
                                    // The lists may differ in length, and each optional value is
                                    // used only when its list is long enough for that index.
                                    List<String> listTextAnswer = content.getAnswer() == null ? new ArrayList<>() : content.getAnswer();
                                    final int numOfAnswer = listTextAnswer.size();
                                    List<String> listHepburnAnswer = content.getRomanjiAnswer() == null ? new ArrayList<>() : content.getRomanjiAnswer();
                                    final int numOfHepburn = listHepburnAnswer.size();
                                    List<String> listHiraganaAnswer = content.getKanaAnswer() == null ? new ArrayList<>() : content.getKanaAnswer();
                                    final int numOfHiragana = listHiraganaAnswer.size();
                                    List<String> listAudioAnswer = content.getAudioAnswer() == null ? new ArrayList<>() : content.getAudioAnswer();
                                    final int numOfAudio = listAudioAnswer.size();
                                    int numOfCorrectAns;
                                    // getCorectAnswer must not return null. Its first entry is a
                                    // one-based answer number: "2" selects audio entry 1, while
                                    // non-numeric text or an empty list gives 0, meaning none.
                                    if (!content.getCorectAnswer().isEmpty()) {
                                        try {
                                            numOfCorrectAns = Integer.parseInt(content.getCorectAnswer().get(0));
                                        } catch (NumberFormatException e) {
                                            numOfCorrectAns = 0;
                                        }
                                    } else {
                                        numOfCorrectAns = 0;
                                    }
                                    // The correct answer's audio is resolved only when its number
                                    // falls within the audio list; this check does not compare the
                                    // number against the answer count.
                                    if (numOfCorrectAns > 0 && numOfAudio >= numOfCorrectAns)
                                        audioPath = PracticeHelpers.resolveLocalizedText(getContext(), lessonId, listAudioAnswer.get(numOfCorrectAns - 1
                                        ));
                                    else
                                        audioPath = "";

                                    // At most four answers are shown; any further entries in the
                                    // content are ignored.
                                    answerViews = new FuriganaMeaningButton[Math.min(numOfAnswer, 4)];
                                    final ArrayList<Integer> listAns = new ArrayList<>();
                                    if (numOfAnswer > 0) {
                                        // Each button takes its index, answer text, romaji, kana,
                                        // an empty string, the shared tap listener, its resolved
                                        // audio, and the current furigana, romaji, kana and theme
                                        // preferences. The same block repeats for indices 1 to 3.
                                        answerViews[0] = new FuriganaMeaningButton(getContext(), 0,
                                                listTextAnswer.get(0),
                                                numOfHepburn > 0 ? listHepburnAnswer.get(0) : "",
                                                numOfHiragana > 0 ? listHiraganaAnswer.get(0) : "",
                                                "",
                                                answerTapListener,
                                                numOfAudio > 0 ? PracticeHelpers.resolveLocalizedText(getContext(), lessonId, listAudioAnswer.get(0)) : "",
                                                AppPreferences.getInstance().isFuriganaShown(),
                                                AppPreferences.getInstance().isRomajiShown(),
                                                AppPreferences.getInstance().isKanaShown(),
                                                AppPreferences.getInstance().getThemeType()
                                        );
                                        // listAns records the index of each button actually
                                        // created.
                                        listAns.add(0);
                                    }
                                    if (numOfAnswer > 1) {
                                        answerViews[1] = new FuriganaMeaningButton(getContext(), 1,
                                                listTextAnswer.get(1),
                                                numOfHepburn > 1 ? listHepburnAnswer.get(1) : "",
                                                numOfHiragana > 1 ? listHiraganaAnswer.get(1) : "",
                                                "",
                                                answerTapListener,
                                                numOfAudio > 1 ? PracticeHelpers.resolveLocalizedText(getContext(), lessonId, listAudioAnswer.get(1)) : "",
                                                AppPreferences.getInstance().isFuriganaShown(),
                                                AppPreferences.getInstance().isRomajiShown(),
                                                AppPreferences.getInstance().isKanaShown(),
                                                AppPreferences.getInstance().getThemeType()
                                        );
                                        listAns.add(1);
                                    }
                                    if (numOfAnswer > 2) {
                                        answerViews[2] = new FuriganaMeaningButton(getContext(), 2,
                                                listTextAnswer.get(2),
                                                numOfHepburn > 2 ? listHepburnAnswer.get(2) : "",
                                                numOfHiragana > 2 ? listHiraganaAnswer.get(2) : "",
                                                "",
                                                answerTapListener,
                                                numOfAudio > 2 ? PracticeHelpers.resolveLocalizedText(getContext(), lessonId, listAudioAnswer.get(2)) : "",
                                                AppPreferences.getInstance().isFuriganaShown(),
                                                AppPreferences.getInstance().isRomajiShown(),
                                                AppPreferences.getInstance().isKanaShown(),
                                                AppPreferences.getInstance().getThemeType()
                                        );
                                        listAns.add(2);
                                    }
                                    if (numOfAnswer > 3) {
                                        answerViews[3] = new FuriganaMeaningButton(getContext(), 3,
                                                listTextAnswer.get(3),
                                                numOfHepburn > 3 ? listHepburnAnswer.get(3) : "",
                                                numOfHiragana > 3 ? listHiraganaAnswer.get(3) : "",
                                                "",
                                                answerTapListener,
                                                numOfAudio > 3 ? PracticeHelpers.resolveLocalizedText(getContext(), lessonId, listAudioAnswer.get(3)) : "",
                                                AppPreferences.getInstance().isFuriganaShown(),
                                                AppPreferences.getInstance().isRomajiShown(),
                                                AppPreferences.getInstance().isKanaShown(),
                                                AppPreferences.getInstance().getThemeType()
                                        );
                                        listAns.add(3);
                                    }
                                    // Only the display order is shuffled: the first two indices go
                                    // to the first column and the rest to the second. With [2, 0,
                                    // 3, 1], answers 2 and 0 share one column and 3 and 1 the
                                    // other, while answerViews keeps content order.
                                    Collections.shuffle(listAns);
                                    if (!listAns.isEmpty())
                                        parent0.addView(answerViews[listAns.get(0)]);
                                    if (listAns.size() > 1)
                                        parent0.addView(answerViews[listAns.get(1)]);
                                    if (listAns.size() > 2)
                                        parent1.addView(answerViews[listAns.get(2)]);
                                    if (listAns.size() > 3)
                                        parent1.addView(answerViews[listAns.get(3)]);
                                    // One height report is expected per button before the heights
                                    // are made equal. This assignment is not overwritten by the
                                    // field initializer, which runs before the constructor body.
                                    pendingLayoutCount = answerViews.length;

                                    ((TextButton) binding.view1).applyStyle(new FeedbackTask(this, 1));
                                    // The success path ends here; falling past it means a required
                                    // view was not found.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns missingId into a readable resource name for the message.
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * -1 lies outside the 0 to 3 range of answer indices.
     */
    public int selectedIndex = -1;

    /**
     * Splits the question into tokens with their kana and romaji and adds a ruby view for each token.
     */
    public final void builderLineViews(String quesJap, String quesHir, String quesRomaji, ArrayList<String> listQuesTok) {
        // Both lists are filled per token: hiraganas receives each token's kana slice, and romajis
        // whatever StringHelpers.consumeMatch records for the token. Later, romajis.get(i) is
        // passed as the word view's main text and hiraganas.get(i) as its reading.
        ArrayList<String> romajis = new ArrayList<>();
        ArrayList<String> hiraganas = new ArrayList<>();

        // l is read once at the start; the helper calls below receive listQuesTok and i + 1, but
        // the loop bound does not change.
        for (int i = 0, l = listQuesTok.size(); i < l; i++) {
            String textJap = listQuesTok.get(i);
            if (i == l - 1) { // the last token takes the remaining kana
                hiraganas.add(quesHir);
                quesHir = "";
            } else {
                // A token that already starts the remaining kana, such as the particle "は" in
                // "はがくせい", is handed to StringHelpers.cutPrefix together with hiraganas.
                if (quesHir.contains(textJap) && quesHir.indexOf(textJap) == 0)
                    quesHir = StringHelpers.cutPrefix(textJap, quesHir, 0, hiraganas);
                else if (i + 1 < l && quesHir.contains(listQuesTok.get(i + 1))) {
                    String nextJap = listQuesTok.get(i + 1);
                    int index = quesJap.indexOf(nextJap) + nextJap.length() - 1;

                    StringBuilder sb = new StringBuilder(nextJap);
                    while (index + 1 < quesJap.length() && StringHelpers.canExtendMatch(sb, new StringBuilder(), quesJap, index + 1, quesHir)) {
                        sb.append(quesJap.charAt(index + 1));
                        index++;
                    }
                    int position = quesHir.indexOf(sb.toString());

                    // The anchor moves to later occurrences while the kana before it is shorter
                    // than the token's own text. When no later occurrence exists, the loop stops
                    // at the current one.
                    while (quesHir.indexOf(sb.toString(), position + 1) != -1 && quesHir.substring(0, position).length() < textJap.length()) {
                        position = quesHir.indexOf(sb.toString(), position + 1);
                    }

                    String temp = quesHir.substring(0, position);
                    quesHir = StringHelpers.cutAndRecord(temp, quesHir, temp, hiraganas);
                } else if (i + 1 < l) {
                    boolean exist = false;
                    int totalPositionNextJapExist = -1;
                    String charExist = null;
                    for (int k = textJap.length() - 1; k >= 0; k--) {
                        charExist = String.valueOf(textJap.charAt(k));
                        if (quesHir.contains(charExist) && quesHir.indexOf(charExist) != 0) {
                            exist = true;
                            int index = quesJap.indexOf(charExist);

                            StringBuilder sb = new StringBuilder(charExist);
                            while (index + 1 < quesJap.length() && StringHelpers.canExtendMatch(sb, new StringBuilder(), quesJap, index + 1, quesHir)) {
                                sb.append(quesJap.charAt(index + 1));
                                index++;
                            }
                            totalPositionNextJapExist = quesHir.indexOf(sb.toString());

                            // The anchor search skips any occurrence that starts before the
                            // character's offset within the token.
                            while (totalPositionNextJapExist != -1 && quesHir.substring(0, totalPositionNextJapExist).length() < StringHelpers.offsetOf(0, textJap, charExist)) {
                                totalPositionNextJapExist = quesHir.indexOf(sb.toString(), totalPositionNextJapExist + 1);
                            }
                            break;
                        }
                    }
                    // When no anchor is found, the token's text is handed with the next token to
                    // StringHelpers.appendSplit and the loop continues. No kana and no
                    // consumeMatch entry are then recorded for this index.
                    if (!exist || totalPositionNextJapExist == -1) {
                        StringHelpers.appendSplit(CharUtils.newBuilder(textJap), listQuesTok.get(i + 1), listQuesTok, i + 1);
                        continue;
                    } else {
                        // When an anchor is found, the kana before it becomes the reading. The
                        // part of the token from charExist onward goes to the helpers along with
                        // the next token, and the token is cut back to its text before charExist.
                        quesHir = StringHelpers.cutAt(0, totalPositionNextJapExist, quesHir, hiraganas);
                        StringBuilder tail = new StringBuilder();
                        StringHelpers.appendSplit(tail,
                                (String) StringHelpers.buildReplacement(textJap, charExist, tail, listQuesTok, i + 1),
                                listQuesTok,
                                i + 1);
                        textJap = textJap.substring(0, textJap.indexOf(charExist));
                    }
                } else
                    quesHir = StringHelpers.cutPrefix(textJap, quesHir, 0, hiraganas);
            }
            // The token, possibly shortened above, is then matched against the rest of quesJap.
            quesJap = StringHelpers.consumeMatch(textJap, quesJap, romajis);
        }

        // Views are built only when romajis has at least as many entries as hiraganas. The loop
        // runs over hiraganas, so every romajis.get(i) is in range, and a shorter romajis list
        // yields no words at all.
        int romajiCount = romajis.size();
        int hiraganaCount = hiraganas.size();
        if (romajiCount >= hiraganaCount) {
            String temp = quesRomaji;
            // flagC2Y carries a trailing small tsu over from one word to the next.
            boolean flagC2Y = false;
            for (int i = 0; i < hiraganas.size(); i++) {
                String jRomaji = romajis.get(i);
                String jHiragana = hiraganas.get(i);
                // The reading is romanized when it is present; a word with an empty reading uses
                // its main text instead.
                String jWord = jHiragana.isEmpty() ? jRomaji : jHiragana;
                String printedHepburn;
                // は and へ take the particle spelling only when the romaji remainder starts with
                // it. を takes "wo" when that occurs anywhere in the remainder, otherwise "o".
                switch (jWord) {
                    case "は":
                        printedHepburn = "wa";
                        if (temp.indexOf(printedHepburn) != 0)
                            printedHepburn = "ha";
                        break;
                    case "へ":
                        printedHepburn = "e";
                        if (temp.indexOf(printedHepburn) != 0)
                            printedHepburn = "he";
                        break;
                    case "を":
                        printedHepburn = "wo";
                        if (!temp.contains(printedHepburn))
                            printedHepburn = "o";
                        break;
                    default:
                        printedHepburn = romajiConverter.toRomaji(jWord);
                        break;
                }
                // The flag set by the previous word is applied to this word's romaji through
                // StringHelpers.joinPair and then cleared.
                if (flagC2Y) {
                    printedHepburn = StringHelpers.joinPair(
                            0,
                            printedHepburn,
                            printedHepburn,
                            new StringBuilder()
                    );
                    flagC2Y = false;
                }
                // The word's characters are checked one by one. For き, 人, 働, 日, 私 and 昨, the
                // converter's romaji of that single character is replaced in temp by a fixed
                // spelling; for 人, 働, 日 and 昨, printedHepburn gets the same replacement, so both
                // sides can still match below.
                for (int j = 0; j < jWord.length(); j++) {
                    String strHiraganaWord = StringHelpers.charAtAsString(j, jWord);
                    switch (strHiraganaWord) {
                        case "っ":
                            if (
                                    j == jWord.length() - 1 // a trailing small tsu doubles the next consonant
                            )
                                flagC2Y = true;
                            break;
                        case "き":
                            String romajiOriginal1 = romajiConverter.toRomaji(strHiraganaWord);
                            temp = temp.replace(romajiOriginal1, "ki");
                            break;
                        case "人":
                            String romajiOriginal2 = romajiConverter.toRomaji(strHiraganaWord);
                            temp = temp.replace(romajiOriginal2, "hito");
                            printedHepburn = printedHepburn.replace(romajiOriginal2, "hito");
                            break;
                        case "働":
                            String romajiOriginal3 = romajiConverter.toRomaji(strHiraganaWord);
                            temp = temp.replace(romajiOriginal3, "hatara");
                            printedHepburn = printedHepburn.replace(romajiOriginal3, "hatara");
                            break;
                        case "日":
                            String romajiOriginal4 = romajiConverter.toRomaji(strHiraganaWord);
                            temp = temp.replace(romajiOriginal4, "ou");
                            printedHepburn = printedHepburn.replace(romajiOriginal4, "ou");
                            break;
                        case "私":
                            String romajiOriginal5 = romajiConverter.toRomaji(strHiraganaWord);
                            temp = temp.replace(romajiOriginal5, "watashi");
                            break;
                        case "昨":
                            String romajiOriginal6 = romajiConverter.toRomaji(strHiraganaWord);
                            temp = temp.replace(romajiOriginal6, "kin");
                            printedHepburn = printedHepburn.replace(romajiOriginal6, "kin");
                            break;
                    }
                }

                // temp is the romaji remainder: each found spelling is applied at its first
                // case-insensitive match via replaceAt before the next word is searched.
                if (temp.toLowerCase().contains(printedHepburn)) {
                    int startRomaji = temp.toLowerCase().indexOf(printedHepburn);
                    temp = StringHelpers.replaceAt(printedHepburn, startRomaji, temp);
                } else if (jHiragana.contains("は")) {
                    if (temp.toLowerCase().contains(printedHepburn.replace("ha", "wa"))) {
                        printedHepburn = printedHepburn.replace("ha", "wa");
                        int startRomaji = temp.toLowerCase().indexOf(printedHepburn);
                        temp = StringHelpers.replaceAt(printedHepburn, startRomaji, temp);
                    } else if (temp.toLowerCase().contains(printedHepburn.replace("wa", "ha"))) {
                        printedHepburn = printedHepburn.replace("wa", "ha");
                        int startRomaji = temp.toLowerCase().indexOf(printedHepburn);
                        temp = StringHelpers.replaceAt(printedHepburn, startRomaji, temp);
                    }
                } else {
                    // For a reading with ー, each piece between the marks is romanized, and a piece
                    // followed by a mark repeats its last vowel. "らーめん" splits into "ら" and "めん",
                    // giving "ra" plus "a" and then "men", so "raamen". The test
                    // indexNonKanjiAfter > 0 keeps an empty leading piece, from a reading that
                    // starts with ー, from adding a vowel.
                    if (jHiragana.contains("ー")) { // the long vowel mark repeats the previous vowel
                        StringBuilder strBuilder = new StringBuilder();
                        for (String strSpr : jHiragana.split("ー")) {
                            String strHepburn = romajiConverter.toRomaji(strSpr);
                            strBuilder.append(strHepburn);
                            int indexOf = jHiragana.indexOf(strSpr);
                            int length = strSpr.length();
                            int indexNonKanjiAfter = indexOf + length;

                            if (
                                    indexNonKanjiAfter < jHiragana.length() &&
                                            jHiragana.charAt(indexNonKanjiAfter) == 'ー' &&
                                            indexNonKanjiAfter > 0
                            ) {
                                char lastChar = StringHelpers.charFromEnd(1, strBuilder);
                                // The endings a, i, e and o are doubled directly; any other last
                                // letter, including u, goes to StringHelpers.appendVowelFallback.
                                switch (lastChar) {
                                    case 'a':
                                        strBuilder.append('a');
                                        break;
                                    case 'i':
                                        strBuilder.append('i');
                                        break;
                                    case 'e':
                                        strBuilder.append('e');
                                        break;
                                    case 'o':
                                        strBuilder.append('o');
                                        break;
                                    default:
                                        StringHelpers.appendVowelFallback(strBuilder, 1, romajiConverter);
                                        break;
                                }

                            }
                        }
                        printedHepburn = strBuilder.toString();
                        // printedHepburn keeps the built spelling even when temp does not contain
                        // it.
                        if (temp.toLowerCase().contains(printedHepburn)) {
                            int startRomaji = temp.toLowerCase().indexOf(printedHepburn);
                            temp = StringHelpers.replaceAt(printedHepburn, startRomaji, temp);
                        }
                    }
                }
                // Without a context, the method returns and no later word views are added.
                if (getContext() == null) {
                    return;
                }
                // Each aligned word is also recorded in rubyViews so that lesson events can rebind
                // it.
                WordItemView2 mRubyTextView = new WordItemView2(getContext(), jRomaji, jHiragana, printedHepburn, false, null);
                rubyViews.add(mRubyTextView);
                ((FlowLayout) binding.view2).addView(mRubyTextView);
            }
        }
    }

    /**
     * Shared by every answer button. Instance field initializers run before the constructor body,
     * so this listener already exists when the buttons are created.
     */
    public final QuestionEventHandler answerTapListener = new QuestionEventHandler(this, 5);

    /**
     * Running maxima of the heights reported in the current measurement pass; both are zero when a
     * pass starts.
     */
    public int maxAnswerHeight = 0;
    public int maxRomajiHeight = 0;
    /**
     * Number of answer views still to report in the current pass.
     */
    public int pendingLayoutCount = 0;
    /**
     * Each call accounts for one answer view's report and keeps the largest heights seen so far.
     * When the last expected report arrives, every button's Japanese block and romaji line get
     * those maxima, so the buttons in both columns line up: reports of 40, 60 and 50 from three
     * buttons set all three to 60.
     */
    public static void updateAnswerHeights(FillBlankQuestionView view, int answerH, int romajiH) {
        view.pendingLayoutCount--;
        view.maxAnswerHeight = Math.max(answerH, view.maxAnswerHeight);
        view.maxRomajiHeight = Math.max(romajiH, view.maxRomajiHeight);
        if (view.pendingLayoutCount == 0) {
            // every answer view has reported its height
            for (FuriganaMeaningButton answerView : view.answerViews) {
                // set layout height to max one
                LinearLayout.LayoutParams paramAnswer = (LinearLayout.LayoutParams) answerView.getRelative_japanese().getLayoutParams();
                // The cast requires both resized views to sit inside a LinearLayout parent.
                paramAnswer.height = view.maxAnswerHeight;
                answerView.getRelative_japanese().setLayoutParams(paramAnswer);

                LinearLayout.LayoutParams paramRomaji = (LinearLayout.LayoutParams) answerView.getTv_romaji().getLayoutParams();
                paramRomaji.height = view.maxRomajiHeight;
                answerView.getTv_romaji().setLayoutParams(paramRomaji);
            }
            // reset for the next measurement pass
            view.maxAnswerHeight = 0;
            view.maxRomajiHeight = 0;
            view.pendingLayoutCount = view.answerViews.length;
        }
    }



    /**
     * Heights forced by an earlier pass are returned to WRAP_CONTENT, so the next layout measures
     * natural sizes. Each call also adds a new global layout listener to each column.
     */
    public final void setupLayoutListeners() {
        for (FuriganaMeaningButton answerView : answerViews) {
            // first set height to wrap content
            LinearLayout.LayoutParams paramAnswer = (LinearLayout.LayoutParams) answerView.getRelative_japanese().getLayoutParams();
            paramAnswer.height = LayoutParams.WRAP_CONTENT;
            answerView.getRelative_japanese().setLayoutParams(paramAnswer);

            ViewGroup.LayoutParams paramRomaji =  answerView.getTv_romaji().getLayoutParams();
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) paramRomaji;
            // The romaji line is centred within its button.
            param.gravity = Gravity.CENTER;
            param.height = LayoutParams.WRAP_CONTENT;
            answerView.getTv_romaji().setLayoutParams(param);
        }

        ((LinearLayout) binding.textView).getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightListener(this, 0));
        ((LinearLayout) binding.button).getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightListener(this, 1));
    }

    @Override
    public final void onAttachedToWindow() {
        // The isRegistered check is needed because EventBus rejects registering the same
        // subscriber twice. Registration lasts only while the view is attached and is undone in
        // onDetachedFromWindow.
        super.onAttachedToWindow();
        // register event bus
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        // unregister event bus
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // The view is unregistered before the superclass handles detaching.
        super.onDetachedFromWindow();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onLessonEvent(LessonEvent event) {
        // Only event type 4 is handled; any other type is ignored. On it, the word views are
        // rebound, the answers are redrawn with the current furigana, romaji and kana settings,
        // and the heights are measured again, since the lines shown can change a button's size.
        switch (event.type) {
            case 4:
                if (rubyViews != null) {
                    for (WordItemView2 rubyTextView : rubyViews) {
                        rubyTextView.bindViews();
                    }
                }
                if (answerViews != null) {
                    for (FuriganaMeaningButton answerView : answerViews) {
                        answerView.refreshContent(
                                AppPreferences.getInstance().isFuriganaShown(),
                                AppPreferences.getInstance().isRomajiShown(),
                                AppPreferences.getInstance().isKanaShown()
                        );
                    }
                    setupLayoutListeners();
                }
                break;
        }
    }
}
