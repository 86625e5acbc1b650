/*
 * A custom RelativeLayout that builds a sentence-building exercise from one JSON question. The
 * constructor inflates the layout, checks every required child view, parses the data into a
 * Content and calls setupUI. setupUI splits the question's text, kana and romaji into paragraph
 * lines and fills flowThree with ruby word tiles, either one per character or, when a tokenizer is
 * available, through buildRubyViews. It then fills flowTwo with the answer tiles in shuffled
 * order. While the view is attached it is registered on the default EventBus, and a lesson event
 * of type 4 redraws every tile using the current script-mode preferences.
 */
package com.belmevex.heyjapan.fragment.question;

import com.belmevex.heyjapan.R;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.callbacks3.ChatEventListener;
import app.holder.CharUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import events.LessonEvent;
import app.helpers.StringHelpers;
import app.helpers.StringHelpers;
import app.furigana.WordItemView;
import app.furigana.WordItemView2;
import app.support3.AppHelpers;
import svg.util.SvgUtils;
import app.ui.binding.ScrollFlowPanelBinding;

import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppServiceHolder;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.utils.instance.DelegateHolder;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.view.FlowLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.dictionary.Token;

public final class AnswerBuilderFragment extends RelativeLayout {

    /**
     * Holds every child view. It is assigned only after all required views are found, so later
     * methods can use its fields without null checks.
     */
    public final ScrollFlowPanelBinding binding;
    public final String folder;
    /**
     * Ruby tiles of the question, in the same order they were added to flowThree; the
     * per-character path reads the last one to resolve a long vowel mark.
     */
    public ArrayList<WordItemView2> wordViews;
    public final Content content;
    /**
     * Answer tiles indexed by the answer's original position. An entry stays null when that answer
     * is null or empty.
     */
    public WordItemView[] answerViews;
    /**
     * Raw list that must hold only WordItemView items, since onLessonEvent casts each one. Its
     * emptiness picks the close button color in applyCheckColor.
     */
    public ArrayList answerViewList;
    /**
     * Resolved question audio path; an empty value means no audio is played.
     */
    public String audioPath;
    /**
     * -1 keeps animateIcon on a single fixed image; any other value makes it cycle through three
     * images.
     */
    public int stage = -1;
    public final BaseActivity activity;
    /**
     * Question lines for each script, split at paragraph tags. They are paired by index, so line l
     * of textLines uses line l of kanaLines and romajiLines when those exist.
     */
    public ArrayList textLines, kanaLines, romajiLines;
    /**
     * Set after the tokenizer path has built the tiles, so that path runs at most once per
     * instance.
     */
    public boolean wordsLoaded = false;
    /**
     * Position passed to each paragraph tile. It counts up across paragraph tiles and is reset to
     * 0 by every non-paragraph tile.
     */
    public int rubyIndex = 0;
    public final GrammarLookupCallback rubyListener = new GrammarLookupCallback(this);
    public final WordTileListener answerListener = new WordTileListener(this, 0);
    public final WordTileListener answerSpeakListener = new WordTileListener(this, 1);
    public final WordTileListener answerDoneListener = new WordTileListener(this, 2);
    public final AnswerColorTask2 audioStartListener = new AnswerColorTask2(this, 0);
    public final AnswerColorTask2 audioEndListener = new AnswerColorTask2(this, 1);

    /**
     * The listener is stored as the activity and cast to BaseActivity, so it must be a
     * BaseActivity. The activity argument is used only as the context and inflater source.
     */
    public AnswerBuilderFragment(BaseActivity activity, String data, String folder, ChatEventListener listener) {
        super(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View rootView = inflater.inflate(R.layout.fragment_answer_builder, null, false);
        // id always holds the view being looked up, so when a lookup fails the exception after the
        // nested checks names that first missing view.
        int id = R.id.check_button;
        TextButton closeButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.check_button);
        if (closeButton != null) {
            id = R.id.hint_button;
            ImageButton iconButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.hint_button);
            if (iconButton != null) {
                id = R.id.first_flow_layout;
                FlowLayout flowOne = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.first_flow_layout);
                if (flowOne != null) {
                    id = R.id.second_flow_layout;
                    FlowLayout flowTwo = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.second_flow_layout);
                    if (flowTwo != null) {
                        id = R.id.flowLayout;
                        FlowLayout flowThree = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.flowLayout);
                        if (flowThree != null) {
                            id = R.id.lines_layout;
                            LinearLayout contentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.lines_layout);
                            if (contentLayout != null) {
                                id = R.id.overlay_view;
                                NestedScrollView scrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.overlay_view);
                                if (scrollView != null) {
                                    id = 2131366647;
                                    // This view is looked up only to check that it exists; the
                                    // result is not kept.
                                    if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131366647) != null) {
                                        id = R.id.title_text;
                                        TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.title_text);
                                        if (titleText != null) {
                                            id = 2131366660;
                                            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131366660) != null) {
                                                id = R.id.tv_title;
                                                TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tv_title);
                                                if (subtitleText != null) {
                                                    ConstraintLayout root = (ConstraintLayout) rootView;
                                                    id = R.id.btn_confirm;
                                                    LinearButton actionButton = (LinearButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView,
                                                            R.id.btn_confirm);
                                                    if (actionButton != null) {
                                                        binding = new ScrollFlowPanelBinding(root, closeButton, iconButton, flowOne,
                                                                flowTwo, flowThree, contentLayout, scrollView, titleText,
                                                                subtitleText, root, actionButton, 1);
                                                        // The layout was inflated with no parent, so it only
                                                        // becomes visible once it is added here as a child
                                                        // of this layout.
                                                        addView(root);

                                                        // Parsed before setupUI, which reads every question
                                                        // and answer field from it.
                                                        content = AppHelpers.fromJson(Content.class, new Gson(), data);
                                                        // folder and activity must be set before setupUI,
                                                        // because setupUI resolves audio paths with folder
                                                        // and uses activity when tokenizing fails.
                                                        this.folder = folder;
                                                        this.activity = (BaseActivity) listener;

                                                        // Initialize view
                                                        setupUI(content);

                                                        // Each button gets its own AnswerColorTask2, told
                                                        // apart by the integer selector.
                                                        iconButton.applyStyle(new AnswerColorTask2(this, 2));
                                                        actionButton.applyStyle(new AnswerColorTask2(this, 3));
                                                        closeButton.applyStyle(new AnswerColorTask2(this, 4));
                                                        return;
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
        // Reached only when a lookup above returned null. The resource name of the id recorded
        // last goes into the exception message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Sets the check button background from the current answer list. A null or empty list gives
     * the same theme-dependent resource setupUI uses at start, chosen by whether the theme value
     * is 0. A non-empty list uses the theme color "color_question_check", and a theme color of 0
     * counts as unset and falls back to selected_color.
     */
    public static void applyCheckColor(AnswerBuilderFragment v) {
        ScrollFlowPanelBinding binding = v.binding;
        if (v.answerViewList == null || v.answerViewList.isEmpty())
        {
            PracticeHelpers.applyButtonBackground(AppPreferences.getInstance().getThemeValue() == 0 ? 2131099722 : 2131099731, v.getContext(), 20f, binding.closeButton);
        }
        else
        {
            int color = AppTheme.getInstance().getColor("color_question_check");
            if (color != 0) {
                binding.closeButton.setBackground(DrawableHelper.rectangleAtt(v.getContext(), color, 20f));
            }
            else
            {
                PracticeHelpers.applyButtonBackground(R.color.selected_color, v.getContext(), 20f, binding.closeButton);
            }
        }
    }

    private void setupUI(Content content) {
        // Makes the footer layout fill this layout in both directions.
        RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View footerLayout = binding.footerLayout;
        FlowLayout flowTwo = binding.flowTwo;
        LinearButton actionBtn = binding.actionButton;
        footerLayout.setLayoutParams(footerParams);

        // A theme color of 0 means none is configured, so a fixed color picked by the theme value
        // is used instead.
        int actionBgColor = AppTheme.getInstance().getColor("color_question_title_bg");
        if (actionBgColor != 0) {
            actionBtn.setBackground(DrawableHelper.rectangleAtt(getContext(), actionBgColor, 20f));
        } else
            actionBtn.setBackground(DrawableHelper.rectangle(getContext(), AppPreferences.getInstance().getThemeValue() == 0 ? "#EAF4E0" : "#404040", 20f));

        binding.subtitleText.setVisibility(AppPreferences.getInstance().isShowTitleQuestion() ? VISIBLE : GONE);
        // Starts with the same background that applyCheckColor gives when the answer list is
        // empty.
        binding.closeButton.setBackground(DrawableHelper.rectangle(getContext(), AppPreferences.getInstance().getThemeValue() == 0 ? 2131099722 : 2131099731, 20f));

        audioPath = PracticeHelpers.resolveLocalizedText(getContext(), folder, content.getAudioQuestion());
        // Plays only when a path resolved, audio lessons are enabled and the hide-listen setting
        // is off. The start and end listeners are the two shared AnswerColorTask2 fields.
        if (!audioPath.isEmpty() && AppPreferences.getInstance().isAudioLesson() && !AppPreferences.getInstance().isHideListenActive()) {
            HeyJapanHelper.playAudio(audioPath, audioStartListener, audioEndListener);
        }

        // Prepare text content
        String text = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";
        String kana = content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "";
        String romaji = content.getRomajiQuestion() != null ? content.getRomajiQuestion().trim() : "";

        // When any script has the ideographic full stop, the others that lack it get one appended,
        // so all three end with the mark.
        if (text.contains("。") || kana.contains("。") || romaji.contains("。")) {
            if (!text.contains("。")) {
                text += "。";
            }
            if (!kana.contains("。")) {
                kana += "。";
            }
            if (!romaji.contains("。")) {
                romaji += "。";
            }
        }

        textLines = new ArrayList<>();
        kanaLines = new ArrayList<>();
        romajiLines = new ArrayList<>();
        wordViews = new ArrayList<>();

        // The title shows one underscore per character of the question with tags removed. For
        // example, "<p>ab</p>c" becomes "abc", which gives "___".
        int length = text.replaceAll("<[^>]*>", "").trim().length();
        StringBuilder title = new StringBuilder();
        for (int i = 0; i < length; i++) {
            title.append("_");
        }
        binding.titleText.setText(title.toString());

        // Runs while both tags remain. Each pass records one paragraph and drops the text up to
        // and including the first "</p>" (4 characters long). Text before a non-leading "<p>" is
        // handed to cutBeforeTag along with textLines.
        while (text.contains("<p>") && text.contains("</p>")) {
            if (text.indexOf("<p>") != 0) {
                text = StringHelpers.cutBeforeTag(text, "<p>", 0, textLines, "<p>");
            }

            PracticeHelpers.addSubstring(text, "</p>", 4, 0, textLines);
            text = StringHelpers.substringAfter(text, "</p>", 4);
        }
        // Whatever follows the last paragraph becomes the final line; an empty remainder adds
        // nothing.
        if (!text.isEmpty()) textLines.add(text);

        // Same split as for text, applied to the kana reading.
        while (kana.contains("<p>") && kana.contains("</p>")) {
            if (kana.indexOf("<p>") != 0) {
                kana = StringHelpers.cutBeforeTag(kana, "<p>", 0, kanaLines, "<p>");
            }

            PracticeHelpers.addSubstring(kana, "</p>", 4, 0, kanaLines);
            kana = StringHelpers.substringAfter(kana, "</p>", 4);
        }
        if (!kana.isEmpty()) kanaLines.add(kana);

        // Same split, applied to the romaji.
        while (romaji.contains("<p>") && romaji.contains("</p>")) {
            if (romaji.indexOf("<p>") != 0) {
                romaji = StringHelpers.cutBeforeTag(romaji, "<p>", 0, romajiLines, "<p>");
            }

            PracticeHelpers.addSubstring(romaji, "</p>", 4, 0, romajiLines);
            romaji = StringHelpers.substringAfter(romaji, "</p>", 4);
        }
        if (!romaji.isEmpty()) romajiLines.add(romaji);

        if (wordViews != null) {
            wordViews.clear();
            // Ruby tiles go into flowThree, which is emptied first so repeated builds do not pile
            // up tiles.
            FlowLayout flowOne = binding.flowThree;
            flowOne.removeAllViews();

            int linesLen = textLines.size();
            int kanaLen = kanaLines.size();
            int romajiLen = romajiLines.size();
            AppServiceHolder appServiceHolder = AppServiceHolder.getInstance();
            // With no tokenizer instance, the ruby markup is used instead of word splitting.
            if (appServiceHolder == null) {
                // Without a tokenizer, each ruby block or single character becomes its own view
                for (int l = 0; l < linesLen; l++) {
                    String line = (String) textLines.get(l);
                    boolean is_paragraph = false;
                    if (line.contains("<p>") && line.contains("</p>")) {
                        line = line.replace("<p>", "").replace("</p>", "");
                        is_paragraph = true;
                    }

                    // A script with fewer lines than the text gives an empty string here. Spaces
                    // are removed from the romaji so syllables can be matched inside it directly.
                    String kanaListen = kanaLen > l ? ((String) kanaLines.get(l)).replace("<p>", "").replace("</p>", "") : "";
                    String romajiAudio = romajiLen > l ? ((String) romajiLines.get(l)).replace("<p>", "").replace("</p>", "").replace(" ", "") : "";
                    if (is_paragraph)
                    {
                        // A paragraph line becomes one tile that holds the whole line with its
                        // kana and romaji.
                        WordItemView2 word = new WordItemView2(getContext(), line, kanaListen, romajiAudio, true, null);
                        wordViews.add(word);
                        flowOne.addView(word);
                    }
                    else
                    {
                        // The kana line, when present, is merged into the text by
                        // decodeTrimAndReplace. A line with no ruby markup is then wrapped in a
                        // single ruby block, so the loop below always has at least one block.
                        text = kanaListen.isEmpty() ? line.trim() : AppHelpers.decodeTrimAndReplace(kanaListen, line.trim(), "<rt></rt>", "");
                        if (!text.contains("<ruby>")) text = StringHelpers.concat("<ruby>", text, "</ruby>");

                        // The lazy match takes each ruby block on its own, not one span from the
                        // first opening tag to the last closing tag.
                        Pattern r = Pattern.compile("<ruby>.*?</ruby>");
                        Matcher m = r.matcher(text);
                        String extra = "";
                        while (m.find()) {
                            String extraMain = PracticeHelpers.replaceGroup(m, "<ruby>", "", "</ruby>", "");
                            // A block with a reading becomes one tile. The kanji is the part
                            // before "<rt>" and the kana is the reading. The romaji comes from the
                            // kana, or from the kanji when the reading is empty.
                            if (extraMain.contains("<rt>") && extraMain.contains("</rt>")) {
                                String extraKanji = extraMain.substring(0, extraMain.indexOf("<rt>"));
                                String extraKana = StringHelpers.substringFromReplacing(extraMain, "<rt>", "<rt>", "").replace("</rt>", "");
                                String extraRomaji = DelegateHolder.getInstance().toRomaji(extraKana.isEmpty() ? extraKanji : extraKana).toLowerCase();
                                // When the lowercased romaji line contains this romaji, the line
                                // is updated by replaceAt at the first match.
                                if (romajiAudio.toLowerCase().contains(extraRomaji)) {
                                    romajiAudio = StringHelpers.replaceAt(extraRomaji, romajiAudio.toLowerCase().indexOf(extraRomaji), romajiAudio);
                                }
                                WordItemView2 rubyStringSub = new WordItemView2(getContext(), extraKanji, extraKana, extraRomaji, false, null);
                                wordViews.add(rubyStringSub);
                                flowOne.addView(rubyStringSub);
                            } else {
                                // A block without a reading is split into single characters,
                                // except that some characters are joined with the next one. extra
                                // collects the characters for the current tile. For example, "きょ":
                                // j=0 collects "き", the next character is "ょ" so the loop
                                // continues; j=1 gives "きょ", which becomes one tile.
                                int mLen = extraMain.length();
                                for (int j = 0; j < mLen; j++) {
                                    StringBuilder mMain = CharUtils.newBuilder(extra);

                                    extra = AppHelpers.appendCharAt(j, extraMain, mMain);

                                    // A following small ya, yu or yo is joined to this character
                                    if (j < mLen - 1) {
                                        switch (StringHelpers.charStringAt(j, 1, extraMain)) {
                                            case "ゃ":
                                            case "ゅ":
                                            case "ょ":
                                                // The continue skips the reset of extra at the end
                                                // of the loop, so the character carries into the
                                                // next builder.
                                                continue;
                                            default:
                                                break;
                                        }
                                    }

                                    String mRomaji;
                                    switch (extra) {
                                        case "は":
                                            // indexOf == 0 tests whether the remaining romaji line
                                            // starts with "wa"; if it does, the particle reading
                                            // is used.
                                            mRomaji = romajiAudio.indexOf("wa") == 0 ? "wa" : "ha";
                                            break;
                                        case "へ":
                                            mRomaji = romajiAudio.indexOf("e") == 0 ? "e" : "he";
                                            break;
                                        // The long vowel mark repeats the last letter of the
                                        // previous tile's romaji; a previous "ka" gives "a". With
                                        // no previous tile, or empty romaji, it is skipped without
                                        // resetting extra.
                                        case "ー":
                                            if (!wordViews.isEmpty()) {
                                                WordItemView2 preCh = (WordItemView2) StringHelpers.getFromEnd(1, wordViews);
                                                String preStr = preCh.getRomaji();
                                                if (!preStr.isEmpty()) mRomaji = AppHelpers.charFromEndAsString(1, preStr);
                                                else continue;
                                            } else continue;
                                            break;
                                        // Small tsu makes no tile of its own. extra is kept, so it
                                        // is joined to the next character: in "きって", "っ" and "て"
                                        // become the single tile "って".
                                        case "っ":
                                            continue;
                                        default:
                                            mRomaji = DelegateHolder.getInstance().toRomaji(extra);
                                            break;
                                    }
                                    // Matching uses the lowercased romaji line, while replaceAt is
                                    // given the original line.
                                    if (romajiAudio.toLowerCase().contains(mRomaji)) {
                                        romajiAudio = StringHelpers.replaceAt(mRomaji, romajiAudio.toLowerCase().indexOf(mRomaji), romajiAudio);
                                    }
                                    WordItemView2 rubyStringSub = new WordItemView2(getContext(), extra, "", mRomaji, false, null);
                                    wordViews.add(rubyStringSub);
                                    flowOne.addView(rubyStringSub);
                                    extra = "";
                                }
                            }
                        }
                    }
                }
            }
            else if (!wordsLoaded) {
                // Tokenizer path: each line is split into words, and buildRubyViews lines up the
                // kana reading with those words.
                for (int l = 0; l < linesLen; l++) {
                    String line = ((String) textLines.get(l));
                    boolean is_paragraph = false;
                    if (line.contains("<p>") && line.contains("</p>")) {
                        line = line.replace("<p>", "").replace("</p>", "");
                        is_paragraph = true;
                    }

                    String kanaListen = kanaLen > l ? ((String) kanaLines.get(l)).replace("<p>", "").replace("</p>", "") : "";

                    ArrayList<Token> words = appServiceHolder.tokenize(line);

                    // A token followed by "、" is merged with it, and a++ skips the comma token.
                    // For example, tokens [私, 、, 行く] become [私、, 行く].
                    ArrayList<String> strArr = new ArrayList<>();
                    for (int a = 0; a < words.size(); a++) {
                        String strSurface = words.get(a).getSurface();
                        if (a + 1 < words.size()) {
                            if (words.get(a + 1).getSurface().equals("、")) {
                                strSurface = SvgUtils.concatTwo(strSurface, "、");
                                a++;
                            }
                        }
                        strArr.add(strSurface);
                    }

                    try {
                        // A script with fewer lines gives an empty romaji string for this index.
                        // On failure the question is reported and the listener's onCancel is
                        // called, but the loop still goes on to the remaining lines.
                        buildRubyViews(is_paragraph, line, kanaListen, romajiLen > l ? ((String) romajiLines.get(l)).replace(" ", "") : "", strArr);
                    } catch (Exception e) {
                        // Reports the question by count, folder, text and kind. wordsLoaded is
                        // still set afterwards, so this path does not run again.
                        RetrofitRouter.getInstance().postEvent(content.getCountQuestion(), folder, content.getTextQuestion(), content.getKind());
                        if (activity != null)
                            ((ChatEventListener) activity).onCancel();
                    }
                }
                wordsLoaded = true;
            }
        }

        // Missing lists count as empty, so their sizes are 0 and every lookup below falls back to
        // "".
        List<String> answers = content.getAnswer() != null ? content.getAnswer() : new ArrayList<>();
        int aLen = answers.size();

        List<String> mRomaji = content.getRomanjiAnswer() != null ? content.getRomanjiAnswer() : new ArrayList<>();
        int romajiLen = mRomaji.size();

        List<String> mKana = content.getKanaAnswer() != null ? content.getKanaAnswer() : new ArrayList<>();
        int kanaLen = mKana.size();

        List<String> mAudio = content.getAudioAnswer() != null ? content.getAudioAnswer() : new ArrayList<>();
        int audioLen = mAudio.size();

        ArrayList<String> kanaArr = new ArrayList<>();
        ArrayList<String> romajiArr = new ArrayList<>();
        ArrayList<String> audioArr = new ArrayList<>();

        // Readings are paired by index when the counts match. Otherwise k hands kana out in order,
        // only to answers that isKana rejects. Example: answers [私, は, 学生] and kana [わたし, がくせい];
        // if isKana accepts only は, the result is 私→わたし, は→"", 学生→がくせい.
        for (int i = 0, k = 0; i < aLen; i++) {
            String answer = answers.get(i);
            String answerKana;
            if (kanaLen == aLen) {
                answerKana = mKana.get(i);
            } else if (!DelegateHolder.getInstance().isKana(answer) && kanaLen > k) {
                answerKana = mKana.get(k);
                k++;
            } else
                answerKana = "";
            PracticeHelpers.addReplaced(answerKana, "　", "", kanaArr);
            // Full-width spaces are removed and the value is trimmed, so romaji can be compared
            // without them.
            romajiArr.add(romajiLen > i ? mRomaji.get(i).replace("　", "").trim() : "");
            // Answer audio goes through the same resolution as the question audio; a missing entry
            // gives "".
            audioArr.add(audioLen > i ? PracticeHelpers.resolveLocalizedText(getContext(), folder, mAudio.get(i).trim()) : "");
        }
        answerViews = new WordItemView[aLen];
        // A new empty list, so applyCheckColor picks the empty-state background until entries are
        // added.
        answerViewList = new ArrayList();
        flowTwo.setListener(answerDoneListener);
        ArrayList<Integer> shuffleIndex = new ArrayList<>();

        for (int i = 0; i < aLen; i++) {
            // Null or empty answers get no tile and are left out of shuffleIndex, so only real
            // tiles are shuffled and shown.
            if (answers.get(i) != null && !answers.get(i).isEmpty()) {
                answerViews[i] = new WordItemView(
                        getContext(),
                        answers.get(i).replace("　", "").trim(),
                        kanaArr.get(i),
                        romajiArr.get(i),
                        i,
                        answerListener,
                        true,
                        true,
                        audioArr.get(i),
                        AppPreferences.getInstance().isScriptMode0145(),
                        AppPreferences.getInstance().isScriptMode0246(),
                        AppPreferences.getInstance().isScriptMode0356());
                shuffleIndex.add(i);
            }
        }
        // Only the display order is shuffled. Each WordItemView still carries its original index i.
        Collections.shuffle(shuffleIndex);
        // Tiles are added to flowTwo in shuffled order, which sets their on-screen position.
        for (Integer i : shuffleIndex) {
            flowTwo.addView(answerViews[i]);
        }
    }

    /**
     * Lines up one line's kana reading with its tokenized words. The loop fills strArrKana with
     * one reading piece per word and strArrKanji with the matching surface pieces from the line.
     * The second part turns each pair into romaji, matching it against romajiAudio, and adds a
     * WordItemView2 to flowThree. strArr may be changed in place when a word is merged into the
     * next one.
     */
    public final void buildRubyViews (
            boolean is_paragraph,
            String line,
            String kanaListen,
            String romajiAudio,
            ArrayList<String> strArr
        ) {
        ArrayList<String> strArrKanji = new ArrayList<>();
        ArrayList<String> strArrKana = new ArrayList<>();

        String paragraph = null;
        String kanaListenString = null;
        String romajiAudioString = null;
        // The full paragraph strings are saved here, before the loop shortens line, kanaListen and
        // romajiAudio, so every paragraph tile gets the whole paragraph.
        if (is_paragraph) {
            romajiAudio = romajiAudio.replace("<p>", "").replace("</p>", "");
            paragraph = line;
            kanaListenString = kanaListen;
            romajiAudioString = romajiAudio;
        }

        // Split the kana reading into parts that line up with the tokenized words
        int strCount = strArr.size();
        for (int i = 0; i < strCount; i++) {
            String str = strArr.get(i);
            // The last word takes all remaining kana, whatever it holds.
            if (i == strCount - 1) {
                strArrKana.add(kanaListen);
                kanaListen = "";
            } else if (!kanaListen.contains(str) || kanaListen.indexOf(str) != 0) {
                int next = i + 1;
                if (next < strCount) {
                    // The next word is used as an anchor, grown with the following line characters
                    // while canExtendMatch allows it. The kana before the anchor becomes this
                    // word's reading. Example: line "学生です", words [学生, です], kana "がくせいです": the
                    // anchor "です" is found at 4, so "がくせい" is recorded.
                    if (kanaListen.contains(strArr.get(next))) {
                        String nextStr = strArr.get(next);
                        int findNextMainOf = line.indexOf(nextStr) + nextStr.length() - 1;
                        StringBuilder nextStrMainOf = new StringBuilder(nextStr);
                        for (findNextMainOf++; findNextMainOf < line.length(); findNextMainOf++) {
                            if (!StringHelpers.canExtendMatch(nextStrMainOf, new StringBuilder(), line, findNextMainOf, kanaListen))
                                break;
                            nextStrMainOf.append(line.charAt(findNextMainOf));
                        }

                        int findNextMain = kanaListen.indexOf(nextStrMainOf.toString());
                        // Moves to a later occurrence of the anchor only while one exists and the
                        // kana before the current one is shorter than the word. This avoids an
                        // anchor that would leave too little reading.
                        while (findNextMain != -1) {
                            int newPos = findNextMain + 1;
                            if (kanaListen.indexOf(nextStrMainOf.toString(), newPos) != -1) {
                                String cutStr = kanaListen.substring(0, findNextMain);
                                if (cutStr.length() >= str.length()) break;
                            } else
                                break;
                            findNextMain = kanaListen.indexOf(nextStrMainOf.toString(), newPos);
                        }
                        String sub = kanaListen.substring(0, findNextMain);
                        kanaListen = StringHelpers.cutAndRecord(sub, kanaListen, sub, strArrKana);
                    } else {
                        boolean increase = false;
                        String lastStr = null;
                        int idx = -1;
                        // Scans the word from its last character backward for a character found in
                        // the kana but not at its start. That character splits the word: the kana
                        // before its anchor is the reading, and the rest of the word is moved onto
                        // the next word.
                        for (int j = str.length() - 1; j >= 0; j--) {
                            lastStr = String.valueOf(str.charAt(j));
                            if (kanaListen.contains(lastStr) && kanaListen.indexOf(lastStr) != 0) {
                                increase = true;
                                int findNextMain = line.indexOf(lastStr);
                                StringBuilder nextStrMainOf = new StringBuilder(lastStr);
                                for (findNextMain++; findNextMain < line.length(); findNextMain++) {
                                    if (!StringHelpers.canExtendMatch(nextStrMainOf, new StringBuilder(), line, findNextMain, kanaListen))
                                        break;
                                    nextStrMainOf.append(line.charAt(findNextMain));
                                }
                                idx = kanaListen.indexOf(nextStrMainOf.toString());
                                while (idx != -1) {
                                    String sub = kanaListen.substring(0, idx);
                                    // Skips anchor positions that come earlier in the kana than
                                    // offsetOf gives for lastStr within the word.
                                    if (sub.length() < StringHelpers.offsetOf(0, str, lastStr)) {
                                        idx = kanaListen.indexOf(nextStrMainOf.toString(), idx + 1);
                                    } else
                                        break;
                                }
                                break;
                            }
                        }
                        // With no usable split point, this word is joined to the next one. The
                        // continue skips consumeMatch, so line keeps the word for the next pass.
                        if (!increase || idx == -1) {
                            // Merge this word into the next one and try again there
                            StringHelpers.appendSplit(CharUtils.newBuilder(str), strArr.get(next), strArr, next);
                            continue;
                        }
                        kanaListen = StringHelpers.cutAt(0, idx, kanaListen, strArrKana);
                        StringBuilder extra = new StringBuilder();
                        StringHelpers.appendSplit(extra, (String) StringHelpers.buildReplacement(str, lastStr, extra, strArr, next), strArr, next);
                        str = str.substring(0, str.indexOf(lastStr));
                    }
                } else {
                    kanaListen = StringHelpers.cutPrefix(str, kanaListen, 0, strArrKana);
                }
            } else {
                kanaListen = StringHelpers.cutPrefix(str, kanaListen, 0, strArrKana);
            }
            // Surface pieces are collected in strArrKanji so they pair by index with strArrKana.
            line = StringHelpers.consumeMatch(str, line, strArrKanji);
        }
        // Tiles are built only when there are at least as many surface pieces as readings, since
        // the loop indexes strArrKanji by reading index; otherwise this line gets no tiles.
        if (strArrKanji.size() >= strArrKana.size()) {
            boolean lastIsTsu = false;
            for (int i = 0; i < strArrKana.size(); i++) {
                String mainOf = strArrKanji.get(i);
                String kanaMainOf = strArrKana.get(i);

                // The romaji comes from the reading, or from the surface when the reading is
                // empty, for example for kana words.
                String chStr = kanaMainOf.isEmpty() ? mainOf : kanaMainOf;

                String romaji;
                switch (chStr) {
                    case "は":
                        romaji = romajiAudio.indexOf("wa") == 0 ? "wa" : "ha";
                        break;
                    case "へ":
                        romaji = romajiAudio.indexOf("e") == 0 ? "e" : "he";
                        break;
                    default:
                        romaji = DelegateHolder.getInstance().toRomaji(chStr);
                        break;
                }

                // The previous piece ended with "っ", so this piece's romaji is passed through
                // joinPair once and the flag is cleared.
                if (lastIsTsu) {
                    romaji = StringHelpers.joinPair(0, romaji, romaji, new StringBuilder());
                    lastIsTsu = false;
                }

                // Per-character adjustments through replaceMapped for a fixed set of characters.
                // Some change only romajiAudio, others change the tile's romaji too.
                for (int j = 0; j < chStr.length(); j++) {
                    String sChar = StringHelpers.charAtAsString(j, chStr);

                    switch (sChar) {
                        case "き":
                            romajiAudio = PracticeHelpers.replaceMapped(sChar, romajiAudio, "ki");
                            break;
                        case "っ":
                            if (j == chStr.length() - 1) {
                                lastIsTsu = true;
                            }
                            break;
                        case "人":
                            romajiAudio = PracticeHelpers.replaceMapped(sChar, romajiAudio, "hito");
                            romaji = PracticeHelpers.replaceMapped(sChar, romaji, "hito");
                            break;
                        case "働":
                            romajiAudio = PracticeHelpers.replaceMapped(sChar, romajiAudio, "hatara");
                            romaji = PracticeHelpers.replaceMapped(sChar, romaji, "hatara");
                            break;
                        case "日":
                            romajiAudio = PracticeHelpers.replaceMapped(sChar, romajiAudio, "ou");
                            romaji = PracticeHelpers.replaceMapped(sChar, romaji, "ou");
                            break;
                        case "昨":
                            romajiAudio = PracticeHelpers.replaceMapped(sChar, romajiAudio, "kin");
                            romaji = PracticeHelpers.replaceMapped(sChar, romaji, "kin");
                            break;
                        case "私":
                            romajiAudio = PracticeHelpers.replaceMapped(sChar, romajiAudio, "watashi");
                            break;
                        default:
                            break;
                    }
                }

                // The tile's romaji is first looked for as is. When the reading contains "は", the
                // "ha" and "wa" spellings are tried in turn. When it contains "ー", the romaji is
                // rebuilt with the vowel spelled out.
                if (romajiAudio.toLowerCase().contains(romaji))
                {
                    romajiAudio = StringHelpers.replaceAt(romaji, romajiAudio.toLowerCase().indexOf(romaji), romajiAudio);
                }
                else if (kanaMainOf.contains("は"))
                {
                    if (romajiAudio.toLowerCase().contains(romaji.replace("ha", "wa"))) {
                        romaji = romaji.replace("ha", "wa");
                        romajiAudio = StringHelpers.replaceAt(romaji, romajiAudio.toLowerCase().indexOf(romaji), romajiAudio);
                    } else if (romajiAudio.toLowerCase().contains(romaji.replace("wa", "ha"))) {
                        romaji = romaji.replace("wa", "ha");
                        romajiAudio = StringHelpers.replaceAt(romaji, romajiAudio.toLowerCase().indexOf(romaji), romajiAudio);
                    }
                }
                else if (kanaMainOf.contains("ー"))
                {
                    // Spell out the long vowel mark using the vowel before it
                    StringBuilder newKanaMainOf = new StringBuilder();
                    // Example: "らーめん" splits into [ら, めん]. If toRomaji gives "ra", the ー after it
                    // appends 'a', and "めん" at the end adds "men", giving "raamen". indexOf finds
                    // the first occurrence, so a repeated part is located at its first position.
                    String[] arr = kanaMainOf.split("ー");
                    for (String word : arr) {
                        newKanaMainOf.append(DelegateHolder.getInstance()
                                .toRomaji(word));
                        int indexOfWord = kanaMainOf.indexOf(word);
                        int wordEnd = word.length() + indexOfWord;
                        if (wordEnd < kanaMainOf.length() && kanaMainOf.charAt(wordEnd) == 'ー' && wordEnd > 0) {
                            char ch = AppHelpers.charFromEnd(1, newKanaMainOf);
                            switch (ch) {
                                case 'e':
                                    newKanaMainOf.append('e');
                                    break;
                                case 'i':
                                    newKanaMainOf.append('i');
                                    break;
                                case 'a':
                                    newKanaMainOf.append('a');
                                    break;
                                case 'o':
                                    newKanaMainOf.append('o');
                                    break;
                                default:
                                    StringHelpers.appendVowelFallback(newKanaMainOf, 1, DelegateHolder.getInstance());
                                    break;
                            }
                        }
                    }
                    romaji = newKanaMainOf.toString();

                    if (romajiAudio.toLowerCase().contains(romaji)) {
                        romajiAudio = StringHelpers.replaceAt(romaji, romajiAudio.toLowerCase().indexOf(romaji), romajiAudio);
                    }
                }
                // Without a context no tile can be created, so building stops.
                if (getContext() == null) {
                    return;
                }
                WordItemView2 rubyString;
                // Paragraph tiles carry the full paragraph strings and a rising rubyIndex. A
                // non-paragraph tile resets the index to 0 and uses the shorter constructor.
                if (is_paragraph) {
                    rubyString = new WordItemView2(getContext(),
                            mainOf,
                            kanaMainOf,
                            romaji,
                            rubyListener,
                            paragraph,
                            kanaListenString,
                            romajiAudioString,
                            rubyIndex);
                    rubyIndex++;
                } else {
                    rubyIndex = 0;
                    rubyString = new WordItemView2(getContext(), mainOf, kanaMainOf, romaji, false, rubyListener, rubyIndex);
                }
                wordViews.add(rubyString);
                binding.flowThree.addView(rubyString);
            }
        }
    }

    /**
     * Updates the icon button image. With stage at -1 it shows one fixed image. Otherwise stage is
     * advanced and stage % 3 picks one of three images: stage 0 becomes 1, which shows the second
     * case. A ViewActionRunnable with selector 11 is then posted after 200 ms. The no-argument
     * Handler uses the calling thread's Looper.
     */
    public final void animateIcon() {
        if (stage == -1) {
            binding.iconButton.setImageResource(2131231763);
        } else {
            stage++;
            switch (stage % 3) {
                case 0:
                    binding.iconButton.setImageResource(2131231766);
                    break;
                case 1:
                    binding.iconButton.setImageResource(2131231764);
                    break;
                case 2:
                    binding.iconButton.setImageResource(2131231763);
                    break;
            }
            new Handler().postDelayed(new ViewActionRunnable(this, 11), 200L);
        }
    }

    /**
     * Updates text sizes after a settings change. flowThree holds WordItemView2 tiles, while
     * flowTwo and flowOne hold WordItemView tiles; the instanceof checks skip any other child.
     */
    public final void resetViews() {
        if (binding != null) {
            for (int i = 0; i < binding.flowThree.getChildCount(); i++) {
                if (binding.flowThree.getChildAt(i) instanceof WordItemView2) {
                    WordItemView2 ruby = (WordItemView2) binding.flowThree.getChildAt(i);
                    ruby.updateTextSizes();
                }
            }
            for (int i = 0; i < binding.flowTwo.getChildCount(); i++) {
                if (binding.flowTwo.getChildAt(i) instanceof WordItemView) {
                    WordItemView answer = (WordItemView) binding.flowTwo.getChildAt(i);
                    answer.updateTextSizes();
                }
            }
            for (int i = 0; i < binding.flowOne.getChildCount(); i++) {
                if (binding.flowOne.getChildAt(i) instanceof WordItemView) {
                    WordItemView answerList = (WordItemView) binding.flowOne.getChildAt(i);
                    answerList.updateTextSizes();
                }
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws when a subscriber registers twice, so re-attaching is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Unregistering on detach stops events reaching a view that is off screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onLessonEvent(LessonEvent event) {
        // Only type 4 is handled. Ruby tiles are rebound, and every answer tile is refreshed with
        // the three script-mode preferences read at event time.
        if (event.type == 4) {
            if (wordViews != null) {
                for (WordItemView2 ruby : wordViews) {
                    ruby.bindViews();
                }
            }
            if (answerViews != null) {
                for (WordItemView answer : answerViews) {
                    // Empty answers leave their slot without a view
                    if (answer != null)
                        answer.refreshDependingOnTypeDisplay(AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(), AppPreferences.getInstance().isScriptMode0356());
                }
            }
            // Each entry is cast to WordItemView, so the list must hold only that type.
            if (answerViewList != null) {
                for (Object obj : answerViewList) {
                    ((WordItemView) obj).refreshDependingOnTypeDisplay(AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(), AppPreferences.getInstance().isScriptMode0356());
                }
            }
        }
    }
}
