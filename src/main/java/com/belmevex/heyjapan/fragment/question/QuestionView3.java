/*
 * Builds one fill-in-the-blank question screen from a JSON Content string. The constructor
 * inflates the layout and parses the content, then setupUI splits the question text, kana and
 * romaji into parallel segments at "()" blanks and "<p>…</p>" blocks. Each blank becomes an
 * AnswerButton and each other segment becomes word views in secondView, with a reading and romaji
 * per word. Words come from AppServiceHolder's tokenizer through addWordViews when it is
 * available, or from "<ruby>" markup otherwise. Answer choices go into titleView. While attached,
 * the view listens on EventBus and rebinds its texts on event type 4.
 */
package com.belmevex.heyjapan.fragment.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.ui.binding.ScreenBinding3;
import app.callbacks3.ChatEventListener;
import app.holder.CharUtils;
import events.LessonEvent;
import app.support3.AppHelpers;
import app.furigana.WordItemView;
import app.furigana.AnswerButton;
import app.furigana.WordItemView2;
import app.helpers.StringHelpers;
import unzip.RomajiConverter;
import app.helpers.StringHelpers;
import app.helpers.StringHelpers;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppServiceHolder;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.view.FlowLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.dictionary.Token;

/**
 * A RelativeLayout that wraps the inflated ConstraintLayout and holds the parsed question plus the
 * views built from it, so later events can refresh them.
 */
public final class QuestionView3 extends RelativeLayout {

    public final BaseActivity activity;

    /**
     * The host argument is stored as a BaseActivity by cast, so it must be an instance of
     * BaseActivity or construction fails.
     */
    public QuestionView3(final BaseActivity activity, final String content, final String index, final ChatEventListener host) {
        super(activity);
        // Inflated with no parent and without attaching, then added as this layout's only child
        // once every required view is found.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.question_view3, null, false);
        // i tracks the ID being looked up at each step, so the exception at the end names the
        // first view that was not found.
        int i = R.id.action_btn;
        final TextButton actionBtn = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.action_btn);
        if (actionBtn != null) {
            i = R.id.title_view;
            final FlowLayout titleView = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.title_view);
            if (titleView != null) {
                i = R.id.second_view;
                final FlowLayout secondView = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.second_view);
                if (secondView != null) {
                    i = R.id.scroll_view;
                    final NestedScrollView scrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.scroll_view);
                    if (scrollView != null) {
                        i = R.id.tv_title;
                        final TextView tvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tv_title);
                        if (tvTitle != null) {
                            final ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                            // Field initializers have already run after super(activity), so
                            // answerCallback and rubyClickListener exist before setupUI uses them.
                            this.binding = new ScreenBinding3(constraintLayout, actionBtn, titleView, secondView, constraintLayout, 22);
                            this.addView((View) constraintLayout);
                            this.activity = activity;
                            // The content argument is JSON and is parsed into a Content object
                            // with Gson before any UI is built from it.
                            this.content = AppHelpers.fromJson(Content.class, new Gson(), content);
                            this.questionIndex = index;
                            this.host = (BaseActivity) host;
                            // Must come after content, questionIndex and host are assigned,
                            // because setupUI reads all three, including in its error path.
                            this.setupUI(this.content);
                            // Clicks on the action button run a FeedbackTask bound to this view.
                            actionBtn.setOnClickAction(new FeedbackTask(this, 7));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null. The message uses the resource name
        // of the ID held in i at that point.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(i));
    }

    /**
     * The host passed to the constructor; setupUI casts it back to ChatEventListener to cancel
     * when building the word views throws.
     */
    public final BaseActivity host;

    public final Content content;

    public final ScreenBinding3 binding;

    /**
     * Created in setupUI and shared by both view-building paths and the answer kana pairing.
     */
    public RomajiConverter romajiConverter;

    /**
     * Parallel lists from splitSentence. Index i of each describes the same segment, and the
     * question list drives the loops, so the kana and romaji lists may be shorter.
     */
    public ArrayList questionSegments;
    public ArrayList kanaSegments;
    public ArrayList romajiSegments;

    /**
     * Same length as the answer list. Slots for null or empty answers stay null, which
     * onLessonEvent skips.
     */
    public WordItemView[] answerViews;

    public int selectedIndex = -1;

    /**
     * Set for each "()" segment, so with several blanks it holds the last one created.
     */
    public AnswerButton blankView;

    /**
     * Every WordItemView2 added to secondView, in display order. The fallback path reads the last
     * entry to give "ー" its vowel.
     */
    public ArrayList rubyViews;

    public final String questionIndex;

    /**
     * Keeps the tokenizer path in setupUI from adding its word views a second time.
     */
    public boolean viewsBuilt = false;

    /**
     * Splits a sentence into blank markers "()" and the text between them,
     * keeping every "<p>...</p>" block as its own segment.
     */
    public static ArrayList splitSentence(String sentence) {
        ArrayList parts = new ArrayList<>();
        String rest;
        int indexOf;
        // The regex only rewrites parentheses whose content starts with a space: "A( x)B" becomes
        // "A()B" and splits to "A", "()", "B", while "(x)" stays as text. Each pass handles the
        // text before the next "()", adds the marker, then moves rest past it. An empty sentence
        // gives an empty list.
        for (rest = sentence.replaceAll("\\( .*?\\)", "()"); rest.contains("()"); rest = rest.substring(indexOf)) {
            indexOf = rest.indexOf("()");
            // A blank at the very start has no text before it, so only the marker is added.
            if (indexOf != 0) {
                String before;
                // Peels "<p>…</p>" blocks off the text while both tags remain. Text in front of
                // the first "<p>" goes to cutBeforeTag with parts, the block goes to addSubstring,
                // and the loop resumes after "</p>", whose length is the 4 passed in.
                for (before = rest.substring(0, indexOf); before.contains("<p>") && before.contains("</p>"); before = StringHelpers.substringAfter(before, "</p>", 4)) {
                    if (before.indexOf("<p>") != 0) {
                        before = StringHelpers.cutBeforeTag(before, "<p>", 0, parts, "<p>");
                    }
                    PracticeHelpers.addSubstring(before, "</p>", 4, 0, parts);
                }
                // Text left after the last block, if any, is one segment.
                if (!before.isEmpty()) {
                    parts.add(before);
                }
            }
            parts.add("()");
            // Moves the cut past the two characters of "()", so the loop update drops the marker
            // from rest.
            indexOf += 2;
        }
        // Text after the last blank gets the same "<p>" handling; nothing is added when the
        // sentence ends with a blank.
        if (!rest.isEmpty()) {
            for (; rest.contains("<p>") && rest.contains("</p>"); rest = StringHelpers.substringAfter(rest, "</p>", 4)) {
                if (rest.indexOf("<p>") != 0) {
                    rest = StringHelpers.cutBeforeTag(rest, "<p>", 0, parts, "<p>");
                }
                PracticeHelpers.addSubstring(rest, "</p>", 4, 0, parts);
            }
            parts.add(rest);
        }
        return parts;
    }

    private void setupUI(Content question) {
        // Both -1 values are MATCH_PARENT, so the inner layout fills this view.
        RelativeLayout.LayoutParams payload = new RelativeLayout.LayoutParams(-1, -1);
        ((ConstraintLayout) binding.contentView).setLayoutParams(payload);
        // Missing texts become "" so the splits and checks below never see null.
        String titleText = question.getTextQuestion() == null ? "" : question.getTextQuestion().trim();
        String kanaText = question.getKanaQuestion() == null ? "" : question.getKanaQuestion().trim();
        String romajiText = question.getRomajiQuestion() == null ? "" : question.getRomajiQuestion().trim();
        // If any of the three texts has a "。", the others get one appended. Then the final segment
        // exists in all three lists and indexes still line up.
        if (titleText.contains("。") || kanaText.contains("。") || romajiText.contains("。")) {
            if (!titleText.contains("。")) titleText = titleText + "。";
            if (!kanaText.contains("。")) kanaText = kanaText + "。";
            if (!romajiText.contains("。")) romajiText = romajiText + "。";
        }
        // Theme value 0 picks the light question background; any other value picks the dark one.
        final int bgColor = AppPreferences.getInstance().getThemeValue() == 0 ? R.color.question_bg : R.color.question_bg_dark;
        ((TextButton) binding.firstView).setBackground(DrawableHelper.rectangle(this.getContext(), bgColor, 20.0F));
        this.rubyViews = new ArrayList();
        this.romajiConverter = new RomajiConverter(Boolean.FALSE);
        // Each text is split separately. Matching indexes assume the three texts have the same
        // blanks and "<p>" blocks in the same order.
        questionSegments = splitSentence(titleText);
        kanaSegments = splitSentence(kanaText);
        romajiSegments = splitSentence(romajiText);
        if (this.rubyViews != null) {
            String questionIndex = this.questionIndex;
            // Kana and romaji are read at the question's index, with "" once their lists run out.
            int questionLength = questionSegments.size();
            int kanaLength = kanaSegments.size();
            int romajiLength = romajiSegments.size();
            this.rubyViews.clear();
            ViewGroup firstView = (FlowLayout) binding.secondView;
            // Clears old word views so a rebuild does not stack them after earlier ones.
            firstView.removeAllViews();
            AppServiceHolder serviceHolder = AppServiceHolder.getInstance();
            // Here words are cut from "<ruby>" markup instead of tokens, and romaji is found per
            // word by searching the segment's romaji.
            if (serviceHolder == null) {
                // Fallback path when tokenizer is unavailable
                for (int i = 0; i < questionLength; i++) {
                    final String title = (String) questionSegments.get(i);
                    final String kana = kanaLength > i ? (String) kanaSegments.get(i) : "";
                    String romaji = romajiLength > i ? (String) romajiSegments.get(i) : "";
                    if (title.equals("()")) {
                        // Every blank is an empty AnswerButton placeholder inside the sentence
                        // flow.
                        firstView.addView(this.blankView = new AnswerButton(this.getContext(), 0, "abc", "", "", null));
                    } else {
                        // A segment wrapped in "<p>" tags is shown as one clickable WordItemView2
                        // holding the whole text, reading and romaji, not split into words.
                        boolean isRubyContent = title.contains("<p>") && title.contains("</p>");
                        String plainTitle = title;
                        String plainKana = kana;
                        if (isRubyContent) {
                            plainTitle = title.replace("<p>", "").replace("</p>", "");
                            plainKana = kana.replace("<p>", "").replace("</p>", "");
                        }
                        if (isRubyContent) {
                            WordItemView2 rubyView = new WordItemView2(this.getContext(), plainTitle, plainKana.replace("<p>", "").replace("</p>", ""), romaji.replace("<p>", "").replace("</p>", ""), true, rubyClickListener);
                            rubyView.setMarginTop((int) HeyJapanHelper.dpToPx(this.getContext(), 12.0F));
                            rubyViews.add(rubyView);
                            firstView.addView(rubyView);
                        } else {
                            // Without kana the trimmed title is used as is. Otherwise
                            // decodeTrimAndReplace combines kana and title, and the result is
                            // scanned for "<ruby>" groups below.
                            String cleanValue = plainKana.isEmpty()
                                    ? plainTitle.trim()
                                    : AppHelpers.decodeTrimAndReplace(plainKana, plainTitle.trim(), "<rt></rt>", "");
                            // Text without "<ruby>" is wrapped in one, so the matcher finds at
                            // least one group and plain text is still processed.
                            String ruby = cleanValue.contains("<ruby>") ? cleanValue : StringHelpers.concat("<ruby>", cleanValue, "</ruby>");
                            String replacement = "";
                            // The lazy pattern matches each "<ruby>…</ruby>" group separately
                            // instead of one span from the first opening tag to the last closing
                            // tag.
                            Matcher matcher = Pattern.compile("<ruby>.*?</ruby>").matcher(ruby);
                            while (matcher.find()) {
                                String furTerm = PracticeHelpers.replaceGroup(matcher, "<ruby>", "", "</ruby>", "");
                                // A group with "<rt>" is one word: the base text before "<rt>" and
                                // the reading inside it. For "私<rt>わたし</rt>" that is 私 with
                                // reading わたし, whose romaji comes from the converter.
                                if (furTerm.contains("<rt>") && furTerm.contains("</rt>")) {
                                    String kanji = furTerm.substring(0, furTerm.indexOf("<rt>"));
                                    String kana2 = AppHelpers.substringFromAndReplace(furTerm, "<rt>", "<rt>", "").replace("</rt>", "");
                                    // An empty reading falls back to the base text for conversion.
                                    String rjKana = kana2.isEmpty() ? kanji : kana2;
                                    String rjRomaji = romajiConverter.convert(rjKana).toLowerCase();
                                    // When the converted reading is found in the segment romaji,
                                    // substringAfterLength is given its text and position to
                                    // update romaji, so later searches work on the rest.
                                    int index = romaji.toLowerCase().indexOf(rjRomaji);
                                    if (romaji.toLowerCase().contains(rjRomaji)) {
                                        romaji = AppHelpers.substringAfterLength(rjRomaji, index, romaji);
                                    }
                                    WordItemView2 rubyView = new WordItemView2(this.getContext(), kanji, kana2, rjRomaji, false, null);
                                    rubyView.setMarginTop((int) HeyJapanHelper.dpToPx(this.getContext(), 12.0F));
                                    rubyViews.add(rubyView);
                                    firstView.addView(rubyView);
                                    continue;
                                }
                                // A group without "<rt>" is split into one view per character,
                                // with some characters grouped with their neighbours.
                                int j = furTerm.length();
                                for (int k = 0; k < j; k++) {
                                    replacement = AppHelpers.appendCharAt(k, furTerm, CharUtils.toBuilder(replacement));
                                    // A following small ゃ, ゅ or ょ keeps the current character
                                    // pending, so they form one view. For "きょう", "き" waits, "きょ"
                                    // becomes a view, then "う".
                                    switch (k < j - 1 ? AppHelpers.charStringAt(k, 1, furTerm) : "") {
                                        case "ゃ":
                                        case "ゅ":
                                        case "ょ":
                                            continue;
                                    }
                                    String romajiReading;
                                    switch (replacement) {
                                        // A long mark takes the last letter of the previous view's
                                        // romaji, e.g. "o" after "ko". With no previous view, or
                                        // empty romaji, it is skipped without clearing
                                        // replacement, so it joins the next character.
                                        case "ー": {
                                            if (!rubyViews.isEmpty()) {
                                                final String lastRomaji = ((WordItemView2) StringHelpers.getFromEnd(1, rubyViews)).getRomaji();
                                                if (!lastRomaji.isEmpty()) {
                                                    romajiReading = StringHelpers.lastChars(1, lastRomaji);
                                                    break;
                                                }
                                            }
                                            continue;
                                        }
                                        // は is read "wa" only when the remaining romaji starts
                                        // with "wa"; otherwise it is read "ha". へ below follows
                                        // the same rule with "e" and "he".
                                        case "は":
                                            romajiReading = "wa";
                                            if (romaji.indexOf("wa") == 0) break;
                                            romajiReading = "ha";
                                            break;
                                        case "へ":
                                            romajiReading = "e";
                                            if (romaji.indexOf("e") == 0) break;
                                            romajiReading = "he";
                                            break;
                                        // っ is not shown alone. replacement is not cleared, so it
                                        // is converted together with the next character.
                                        case "っ":
                                            continue;
                                        default:
                                            romajiReading = romajiConverter.convert(replacement);
                                            break;
                                    }
                                    // Matched romaji is consumed the same way as for ruby words,
                                    // so repeated syllables match in order.
                                    if (romaji.toLowerCase().contains(romajiReading)) {
                                        int index = romaji.toLowerCase().indexOf(romajiReading);
                                        romaji = AppHelpers.substringAfterLength(romajiReading, index, romaji);
                                    }
                                    WordItemView2 rubyView = new WordItemView2(this.getContext(), replacement, "", romajiReading, false, null);
                                    rubyView.setMarginTop((int) HeyJapanHelper.dpToPx(this.getContext(), 12.0F));
                                    rubyViews.add(rubyView);
                                    firstView.addView(rubyView);
                                    // Cleared only after a view is added; the continue branches
                                    // above keep characters pending.
                                    replacement = "";
                                }
                            }
                        }
                    }
                }
            } else if (!viewsBuilt) {
                for (int i = 0; i < questionLength; i++) {
                    final String title = (String) questionSegments.get(i);
                    final String kana = kanaLength > i ? (String) kanaSegments.get(i) : "";
                    if (title.equals("()")) {
                        firstView.addView(this.blankView = new AnswerButton(this.getContext(), 0, "abc", "", "", null));
                    } else {
                        boolean isRubyContent = title.contains("<p>") && title.contains("</p>");
                        String plainTitle = title;
                        String plainKana = kana;
                        if (isRubyContent) {
                            plainTitle = title.replace("<p>", "").replace("</p>", "");
                            plainKana = kana.replace("<p>", "").replace("</p>", "");
                        }
                        ArrayList<String> segments = new ArrayList<>();
                        // Tokens are split from the tag-free title. Their surfaces are then
                        // grouped so a following "、" stays on the same word, e.g. "はい", "、", "そう"
                        // gives "はい、" and "そう".
                        ArrayList nodeList = serviceHolder.tokenize(plainTitle);

                        for (int j = 0; j < nodeList.size(); j++) {
                            String current = ((Token) nodeList.get(j)).getSurface();
                            // Check if the NEXT token is 、 and merge it in
                            if (j + 1 < nodeList.size() && ((Token) nodeList.get(j + 1)).getSurface().equals("、")) {
                                current = StringHelpers.concat(current, "、");
                                j++; // skip the 、 so it's not added as a separate segment
                            }
                            segments.add(current);
                        }

                        try {
                            // Spaces are removed from the romaji before it is matched against
                            // converted readings. Any exception is caught, including a romaji list
                            // shorter than the question list.
                            this.addWordViews(isRubyContent, plainTitle, plainKana, ((String) romajiSegments.get(i)).replace(" ", ""), segments);
                        } catch (Exception e) {
                            final Content content = this.content;
                            // When word building fails, the question's count, index, text and kind
                            // are posted through RetrofitRouter, and the host is asked to cancel.
                            RetrofitRouter.getInstance().postEvent(content.getCountQuestion(), questionIndex, content.getTextQuestion(), content.getKind());
                            if (host != null) {
                                ((ChatEventListener) host).onCancel();
                            }
                        }
                    }
                }
                // Set even after a caught failure, so a failed build is not retried.
                viewsBuilt = true;
            }
        }

        List<String> arrayAnswer;
        // Each missing answer list is treated as empty, so null fields give no answer views or
        // empty strings.
        if ((arrayAnswer = question.getAnswer()) == null) arrayAnswer = new ArrayList<>();
        final int answersLength = arrayAnswer.size();
        List<String> romajiArrayAnswer;
        if ((romajiArrayAnswer = question.getRomanjiAnswer()) == null) romajiArrayAnswer = new ArrayList<>();
        final int romajiAnswersLength = romajiArrayAnswer.size();
        List<String> kanaArrayAnswer;
        if ((kanaArrayAnswer = question.getKanaAnswer()) == null) kanaArrayAnswer = new ArrayList<>();
        final int kanaAnswersLength = kanaArrayAnswer.size();
        List<String> audioArrayAnswer;
        if ((audioArrayAnswer = question.getAudioAnswer()) == null) audioArrayAnswer = new ArrayList<>();
        final int audioAnswersLength = audioArrayAnswer.size();
        ArrayList kanaAnswerList = new ArrayList();
        ArrayList romajiAnswerList = new ArrayList();
        ArrayList audioAnswerList = new ArrayList();
        int kanaAnswerIndex = 0;
        for (int i = 0; i < answersLength; i++) {
            String value = arrayAnswer.get(i);
            String tempKana;
            // Kana pairs with answers by index only when both lists are the same length. Otherwise
            // kana entries are taken in order by answers for which isKana is false, and the
            // rest get "". Example: answers A, B, C, only B all kana, kana k1, k2: A gets k1, B
            // gets "", C gets k2.
            if (kanaAnswersLength == answersLength) {
                tempKana = kanaArrayAnswer.get(i);
            } else if (!this.romajiConverter.isKana(value) && kanaAnswersLength > kanaAnswerIndex) {
                tempKana = kanaArrayAnswer.get(kanaAnswerIndex);
                kanaAnswerIndex = kanaAnswerIndex + 1;
            } else {
                tempKana = "";
            }
            kanaAnswerList.add(tempKana);
            // Romaji and audio pair with answers strictly by index; answers past the end of those
            // lists get "".
            romajiAnswerList.add(romajiAnswersLength > i ? romajiArrayAnswer.get(i) : "");
            // Audio names are resolved with the question index through resolveLocalizedText before
            // being given to the answer view.
            audioAnswerList.add(audioAnswersLength > i ? PracticeHelpers.resolveLocalizedText(this.getContext(), questionIndex, audioArrayAnswer.get(i)) : "");
        }
        // Sized to all answers, but views are made only for non-empty ones, leaving null slots in
        // place.
        this.answerViews = new WordItemView[answersLength];
        for (int i = 0; i < answersLength; i++) {
            if (arrayAnswer.get(i) != null && !arrayAnswer.get(i).isEmpty()) {
                // Full-width spaces are removed from the shown text. The index i lets
                // answerCallback identify the answer, and the three script-mode preferences set
                // what the view shows.
                this.answerViews[i] =
                        new WordItemView(this.getContext(), arrayAnswer.get(i).replace("　", "").trim(), (String) kanaAnswerList.get(i), (String) romajiAnswerList.get(i), i, answerCallback, true, true, (String) audioAnswerList.get(i), AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(), AppPreferences.getInstance().isScriptMode0356());
                ((FlowLayout) binding.titleView).addView(this.answerViews[i]);
            }
        }
    }

    /**
     * Aligns the tokenizer's words with the segment's kana to find each word's reading. It then
     * works out each word's romaji by searching the segment's romaji in order, and adds one
     * WordItemView2 per word to secondView.
     */
    public final void addWordViews(boolean isRuby, String plainTitle, String plainKana, String plainRomaji, ArrayList wordList) {
        ArrayList<String> wordString = new ArrayList<>();
        ArrayList<String> furiganaList = new ArrayList<>();
        String originalTitle;
        String originalKana;
        String originalRomaji;
        String romaji;
        // Ruby segments also keep the full title, kana and romaji, which every word view built
        // from them receives.
        if (isRuby) {
            romaji = plainRomaji.replace("<p>", "").replace("</p>", "");
            originalTitle = plainTitle;
            originalKana = plainKana;
            originalRomaji = romaji;
        } else {
            romaji = plainRomaji;
            originalTitle = null;
            originalKana = null;
            originalRomaji = null;
        }

        // restTitle and restKana hold the unconsumed parts of the segment's title and kana. Each
        // word removes its text and its reading from the front.
        int wordCount = wordList.size();
        String restTitle = plainTitle;
        String restKana = plainKana;
        for (int i = 0; i < wordCount; i++) {
            String title = (String) wordList.get(i);
            // The last word takes whatever kana remains as its reading.
            if (i == wordCount - 1) {
                furiganaList.add(restKana);
                restKana = "";
            } else if (!restKana.contains(title) || restKana.indexOf(title) != 0) {
                int nextIndex = i + 1;
                if (nextIndex < wordCount) {
                    // The next word is used as an anchor in the kana. The reading of this word is
                    // everything before it.
                    if (restKana.contains((CharSequence) wordList.get(nextIndex))) {
                        String japan = (String) wordList.get(nextIndex);
                        // Starting after the anchor in the title, characters are added while
                        // canExtendMatch allows, giving a longer anchor that is less likely to
                        // match too early in the kana.
                        int charIndex = restTitle.indexOf(japan) + japan.length() - 1;
                        StringBuilder extractPhonemes = new StringBuilder(japan);
                        while (true) {
                            charIndex++;
                            if (charIndex >= restTitle.length() || !StringHelpers.canExtendMatch(extractPhonemes, new StringBuilder(), restTitle, charIndex, restKana)) {
                                break;
                            }
                            extractPhonemes.append(restTitle.charAt(charIndex));
                        }
                        // Later matches are tried while the kana before the anchor is shorter than
                        // the word. For title "今日は" with kana "きょうは", anchor "は" is at 3, so 今日
                        // reads "きょう".
                        int kanaIndex = restKana.indexOf(extractPhonemes.toString());
                        while (true) {
                            String match = extractPhonemes.toString();
                            int from = kanaIndex + 1;
                            if (restKana.indexOf(match, from) == -1 || restKana.substring(0, kanaIndex).length() >= title.length()) {
                                break;
                            }
                            kanaIndex = restKana.indexOf(extractPhonemes.toString(), from);
                        }
                        String furigana = restKana.substring(0, kanaIndex);
                        restKana = StringHelpers.cutAndRecord(furigana, restKana, furigana, furiganaList);
                    } else {
                        // The next word is not in the kana, so this word is scanned from its end
                        // for a character found in the kana at a position after 0, such as
                        // trailing kana after a kanji.
                        int charIndex = title.length() - 1;
                        String characterToFind = null;
                        boolean found;
                        int kanaIndex;
                        while (true) {
                            if (charIndex < 0) {
                                found = false;
                                kanaIndex = -1;
                                break;
                            }
                            characterToFind = String.valueOf(title.charAt(charIndex));
                            if (restKana.contains(characterToFind) && restKana.indexOf(characterToFind) != 0) {
                                // The match is extended forward through restTitle, as with the
                                // anchor above.
                                int titleIndex = restTitle.indexOf(characterToFind);
                                StringBuilder builder = new StringBuilder(characterToFind);
                                while (true) {
                                    titleIndex++;
                                    if (titleIndex >= restTitle.length()
                                            || !StringHelpers.canExtendMatch(builder, new StringBuilder(), restTitle, titleIndex, restKana)) {
                                        break;
                                    }
                                    builder.append(restTitle.charAt(titleIndex));
                                }
                                // Find the first occurrence far enough into the kana
                                for (kanaIndex = restKana.indexOf(builder.toString()); kanaIndex != -1
                                        && restKana.substring(0, kanaIndex).length() < StringHelpers.offsetOf(0, title, characterToFind); kanaIndex = restKana.indexOf(builder.toString(),
                                        kanaIndex + 1)) {}
                                found = true;
                                break;
                            }
                            charIndex--;
                        }
                        // Without any anchor, appendSplit gets this word and the next entry, and
                        // the loop moves on. No reading is recorded and restTitle is not advanced
                        // for this word.
                        if (!found || kanaIndex == -1) {
                            StringHelpers.appendSplit(CharUtils.toBuilder(title), (String) wordList.get(nextIndex), wordList, nextIndex);
                            continue;
                        }
                        // The kana before the anchor becomes the reading. wordList at nextIndex is
                        // updated from this word, and the word is cut to the part before the
                        // anchor character.
                        restKana = StringHelpers.cutAt(0, kanaIndex, restKana, furiganaList);
                        StringBuilder builder = new StringBuilder();
                        StringHelpers.appendSplit(builder, (String) StringHelpers.buildReplacement(title, characterToFind, builder, wordList, nextIndex), wordList, nextIndex);
                        title = title.substring(0, title.indexOf(characterToFind));
                    }
                } else {
                    restKana = StringHelpers.cutPrefix(title, restKana, 0, furiganaList);
                }
            } else {
                restKana = StringHelpers.cutPrefix(title, restKana, 0, furiganaList);
            }
            // Records the word and removes it from the front of restTitle.
            restTitle = StringHelpers.consumeMatch(title, restTitle, wordString);
        }
        // Views are built only when there is a word for each reading, one view per reading;
        // otherwise the segment adds no word views.
        if (wordString.size() >= furiganaList.size()) {
            boolean doubleConsonant = false;
            for (int i = 0; i < furiganaList.size(); i++) {
                String title = wordString.get(i);
                String furigana = furiganaList.get(i);
                String inputRomaji;
                // A word with an empty reading is converted from its own text.
                if (furigana.isEmpty()) {
                    inputRomaji = title;
                } else {
                    inputRomaji = furigana;
                }
                String newRomaji;

                // As in the fallback path, は becomes "wa" and へ becomes "e" only when the
                // remaining romaji starts with that form.
                switch (inputRomaji) {
                    case "は":
                        newRomaji = "ha";
                        if (romaji.indexOf("wa") == 0) {
                            newRomaji = "wa";
                        }
                        break;
                    case "へ":
                        newRomaji = "e";
                        if (romaji.indexOf("e") != 0) {
                            newRomaji = "he";
                        }
                        break;
                    default:
                        newRomaji = romajiConverter.convert(inputRomaji).toLowerCase();
                        break;
                }
                // Set by a word ending in っ, so the word after it has its romaji passed through
                // joinPair once, then the flag is cleared.
                if (doubleConsonant) {
                    newRomaji = StringHelpers.joinPair(0, newRomaji, newRomaji, new StringBuilder());
                    doubleConsonant = false;
                }

                // For a few specific characters, the converter's output for that character is
                // replaced by fixed text in the segment romaji. For most of them it is also
                // replaced in this word's romaji, so the two can still match.
                for (int charIndex = 0; charIndex < inputRomaji.length(); charIndex++) {
                    String newChar = StringHelpers.charAtAsString(charIndex, inputRomaji);
                    switch (newChar) {
                        case "っ":
                            // Only a っ at the end of the reading carries over to the next word.
                            // One in the middle is handled by the converter within this word.
                            if (charIndex == inputRomaji.length() - 1) {
                                doubleConsonant = true;
                            }
                            break;
                        case "昨":
                            romaji = romaji.replace(romajiConverter.convert(newChar), "kin");
                            newRomaji = newRomaji.replace(romajiConverter.convert(newChar), "kin");
                            break;
                        case "人":
                            romaji = romaji.replace(romajiConverter.convert(newChar), "hito");
                            newRomaji = newRomaji.replace(romajiConverter.convert(newChar), "hito");
                            break;
                        case "日":
                            romaji = romaji.replace(romajiConverter.convert(newChar), "ou");
                            newRomaji = newRomaji.replace(romajiConverter.convert(newChar), "ou");
                            break;
                        case "き":
                            romaji = romaji.replace(romajiConverter.convert(newChar), "ki");
                            break;
                        case "私":
                            romaji = romaji.replace(romajiConverter.convert(newChar), "watashi");
                            break;
                        case "働":
                            romaji = romaji.replace(romajiConverter.convert(newChar), "hatara");
                            newRomaji = newRomaji.replace(romajiConverter.convert(newChar), "hatara");
                            break;
                    }
                }

                // On a match, replaceAt is given the word's romaji and its position in the segment
                // romaji. The position is found case-insensitively.
                if (romaji.toLowerCase().contains(newRomaji)) {
                    int index = romaji.toLowerCase().indexOf(newRomaji);
                    romaji = StringHelpers.replaceAt(newRomaji, index, romaji);
                } else {
                    // A reading containing は that did not match is retried with "ha" swapped for
                    // "wa", then the reverse.
                    if (furigana.contains("は")) {
                        if (romaji.toLowerCase().contains(newRomaji.replace("ha", "wa"))) {
                            newRomaji = newRomaji.replace("ha", "wa");
                            int index = romaji.toLowerCase().indexOf(newRomaji);
                            romaji = StringHelpers.replaceAt(newRomaji, index, romaji);
                        } else if (romaji.toLowerCase().contains(newRomaji.replace("wa", "ha"))) {
                            newRomaji = newRomaji.replace("wa", "ha");
                            int index = romaji.toLowerCase().indexOf(newRomaji);
                            romaji = StringHelpers.replaceAt(newRomaji, index, romaji);
                        }
                    } else if (furigana.contains("ー")) {
                        StringBuilder stringBuilder = new StringBuilder();
                        String[] furigana_pieces = furigana.split("ー");
                        for (String piece : furigana_pieces) {
                            stringBuilder.append(romajiConverter.convert(piece));
                            // The position comes from the first occurrence of the piece, so a
                            // repeated piece is checked at its first position.
                            int piece_index = furigana.indexOf(piece) + piece.length();
                            if (piece_index < furigana.length() && furigana.charAt(piece_index) == 'ー' && (piece_index) > 0) {
                                char last = AppHelpers.charFromEnd(1, stringBuilder);
                                switch (last) {
                                    case 'a':
                                        stringBuilder.append('a');
                                        break;
                                    case 'e':
                                        stringBuilder.append('e');
                                        break;
                                    case 'i':
                                        stringBuilder.append('i');
                                        break;
                                    case 'o':
                                        stringBuilder.append('o');
                                        break;
                                    default:
                                        StringHelpers.appendVowelFallback(stringBuilder, 1, romajiConverter);
                                        break;
                                }
                            }
                        }
                        newRomaji = stringBuilder.toString();
                        if (romaji.toLowerCase().contains(newRomaji)) {
                            int index = romaji.toLowerCase().indexOf(newRomaji);
                            romaji = StringHelpers.replaceAt(newRomaji, index, romaji);
                        }
                    }
                }
                // Without a context no view can be made, so the rest of the words are dropped.
                if (getContext() == null) {
                    return;
                }
                WordItemView2 rubyView;
                // Ruby words carry the click listener and the segment's full strings. Plain words
                // use the non-ruby form with the same listener.
                if (isRuby) {
                    rubyView = new WordItemView2(
                            getContext(),
                            title,
                            furigana,
                            newRomaji,
                            rubyClickListener,
                            originalTitle,
                            originalKana,
                            originalRomaji
                    );
                } else {
                    rubyView = new WordItemView2(
                            getContext(),
                            title,
                            furigana,
                            newRomaji,
                            false,
                            rubyClickListener
                    );
                }
                // The same 12 dp top margin as the fallback path, so both paths space words alike.
                int marginTopPx = (int) HeyJapanHelper.dpToPx(getContext(), 12f);
                rubyView.setMarginTop(marginTopPx);
                rubyViews.add(rubyView);
                FlowLayout titleView = (FlowLayout) binding.secondView;
                titleView.addView(rubyView);
            }
        }
    }

    /**
     * Calls updateTextSizes on each word view and blank in secondView and each answer view in
     * titleView. Other child types are left alone.
     */
    public final void stopAll() {
        if (this.binding != null) {
            for (int i = 0; i < ((FlowLayout) this.binding.secondView).getChildCount(); i++) {
                if (((FlowLayout) this.binding.secondView).getChildAt(i) instanceof WordItemView2) {
                    ((WordItemView2) ((FlowLayout) this.binding.secondView).getChildAt(i)).updateTextSizes();
                } else if (((FlowLayout) this.binding.secondView).getChildAt(i) instanceof AnswerButton) {
                    ((AnswerButton) ((FlowLayout) this.binding.secondView).getChildAt(i)).updateTextSizes();
                }
            }
            for (int i = 0; i < ((FlowLayout) this.binding.titleView).getChildCount(); i++) {
                if (((FlowLayout) this.binding.titleView).getChildAt(i) instanceof WordItemView) {
                    ((WordItemView) ((FlowLayout) this.binding.titleView).getChildAt(i)).updateTextSizes();
                }
            }
        }
    }

    /**
     * Registration is checked first because greenrobot EventBus throws when the same subscriber is
     * registered twice.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Unregisters before the view is detached, so events stop reaching a view that has left
        // the window.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Only event type 4 is handled. It rebinds the sentence words, refreshes answers with the
     * current script-mode preferences, and rebinds the blank with its own stored texts.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onLessonEvent(LessonEvent event) {
        if (event.type == 4) {
            if (this.rubyViews != null) {
                for (Object rubyViewObj : this.rubyViews) {
                    ((WordItemView2) rubyViewObj).bindViews();
                }
            }
            if (this.answerViews != null) {
                for (WordItemView answerView : this.answerViews) {
                    // Slots for null or empty answers have no view.
                    if (answerView == null) {
                        continue;
                    }
                    answerView.refreshDependingOnTypeDisplay(
                            AppPreferences.getInstance().isScriptMode0145(),
                            AppPreferences.getInstance().isScriptMode0246(),
                            AppPreferences.getInstance().isScriptMode0356());
                }
            }
            if (this.blankView != null) {
                this.blankView.bindTexts(this.blankView.word, this.blankView.kana, this.blankView.romaji);
            }
        }
    }

    // UI for answers
    public final QuestionEventHandler answerCallback = new QuestionEventHandler(this, 19);

    // UI for question's sentences
    public final RubyClickListener rubyClickListener = new RubyClickListener(this);
}
