/*
 * Shows one Japanese practice question: it inflates a flow-panel layout, parses the question
 * Content from JSON, turns the question sentence into a row of ruby word views carrying kana and
 * romaji, and shows the answer choices as shuffled word views. The constructor checks and binds
 * every child view, then runs setupUI, which splits the text, kana and romaji forms into <p>
 * paragraphs and builds the ruby views. Ruby views are built by splitting ruby markup by hand when
 * no tokenizer instance exists, or through the tokenizer and buildRubyViews otherwise. The view
 * registers with EventBus only while attached, and a lesson event of type 4 refreshes every ruby
 * and answer view for the current script settings.
 */
package com.belmevex.heyjapan.fragment.question;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.ui.binding.ScrollFlowPanelBinding;
import app.callbacks3.ChatEventListener;
import app.holder.CharUtils;
import com.belmevex.heyjapan.R;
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
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import events.LessonEvent;
import app.support3.AppHelpers;
import app.helpers.StringHelpers;
import app.helpers.StringHelpers;
import app.helpers.StringHelpers;
import app.furigana.WordItemView;
import app.furigana.WordItemView2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.dictionary.Token;

public final class QuestionView6 extends RelativeLayout {
    /**
     * One slot per answer index, filled by setupUI; slots whose answer text is null or empty stay
     * null, so readers must skip nulls.
     */
    public WordItemView[] answerViews;
    /**
     * Recreated empty by setupUI; updateCheckButton colours the check button by whether it is
     * empty, and onLessonEvent casts every element to WordItemView.
     */
    public ArrayList answerList;
    /**
     * Resolved from the question audio in setupUI; played at setup only when non-empty and the
     * audio preferences allow it.
     */
    public String audioPath;
    /**
     * Ruby views in the order they were added to flowThree; the hand-split path reads the last one
     * to extend a long vowel mark, and onLessonEvent rebinds each one.
     */
    public ArrayList rubyViews;

    /**
     * -1 makes updateRepeatIcon show the loop icon and return without advancing; any other value
     * is incremented and taken modulo 3 to pick one of three icons.
     */
    public int toggleState = -1;
    /**
     * The three sentence lists are filled in step by setupUI, so index i of each list is meant to
     * hold the same sentence in text, kana and romaji.
     */
    public ArrayList textSentences = new ArrayList();
    public ArrayList kanaSentences = new ArrayList();
    public ArrayList romajiSentences = new ArrayList();

    /**
     * Set once the tokenizer path has built the ruby views; it guards only that path, not the
     * hand-split one.
     */
    public boolean rubySetupDone = false;
    /**
     * Position handed to each paragraph ruby view; it counts up across paragraph views and is
     * reset to 0 for every non-paragraph view.
     */
    public int rubyIndex = 0;

    /**
     * Each listener is created once with this view and a mode number and is shared by every view
     * it is given to; answerClickListener goes to each answer WordItemView.
     */
    public final PracticeSelectionListener answerClickListener = new PracticeSelectionListener(this, 0);

    public final PracticeSelectionListener answerSelectListener = new PracticeSelectionListener(this, 1);

    public final PracticeSelectionListener checkListener = new PracticeSelectionListener(this, 2);

    /**
     * Shared by every ruby view built in setupUI and buildRubyViews.
     */
    public final GrammarMatchListener rubyClickListener = new GrammarMatchListener(this);

    /**
     * Passed with audioEndCallback to HeyJapanHelper.playAudio when the question audio starts at
     * setup.
     */
    public final QuestionSubmitAction audioStartCallback = new QuestionSubmitAction(this, 0);

    public final QuestionSubmitAction audioEndCallback = new QuestionSubmitAction(this, 1);

    public final ScrollFlowPanelBinding binding;
    public final BaseActivity activity;
    public final Content content;
    public final String questionKey;
    /**
     * The callback cast to BaseActivity, so a callback that is not a BaseActivity makes the
     * constructor throw ClassCastException; setupUI casts it back to ChatEventListener to cancel
     * the question when building ruby views fails.
     */
    public final BaseActivity listener;

    /**
     * Binds each required child view, throwing NullPointerException that names the first ID not
     * found; only after all are present does it parse the content, build the UI and attach the
     * button actions.
     */
    public QuestionView6(BaseActivity activity, String contentJson, String questionKey, ChatEventListener callback) {
        super(activity);

        // Inflated without a parent and not attached, so the root is added to this view explicitly
        // once binding succeeds.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.layout_flow_panel_two, null, false);
        // Tracks the ID being looked up, so the exception after the nested checks names the view
        // that was missing.
        int id = R.id.close_button;

        TextButton closeButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.close_button);
        if (closeButton != null) {
            id = R.id.icon_button;
            ImageButton iconButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.icon_button);
            if (iconButton != null) {
                id = R.id.flow_one;
                FlowLayout flowOne = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.flow_one);
                if (flowOne != null) {
                    id = R.id.flow_two;
                    FlowLayout flowTwo = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.flow_two);
                    if (flowTwo != null) {
                        id = R.id.flow_three;
                        FlowLayout flowThree = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.flow_three);
                        if (flowThree != null) {
                            id = R.id.list_layout;
                            LinearLayout listLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.list_layout);
                            if (listLayout != null) {
                                id = R.id.main_content;
                                // main_content, sub_title and text_count_question are required to
                                // exist but are not kept in the binding.
                                if ((RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.main_content) != null) {
                                    id = R.id.main_scroll;
                                    NestedScrollView mainScroll = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.main_scroll);
                                    if (mainScroll != null) {
                                        id = R.id.sub_title;
                                        if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.sub_title) != null) {
                                            id = R.id.text_count_question;
                                            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.text_count_question) != null) {
                                                id = R.id.title_text;
                                                TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.title_text);
                                                if (titleText != null) {
                                                    id = R.id.tv_title;
                                                    TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tv_title);
                                                    if (subtitleText != null) {
                                                        // The root is passed to the binding twice, once as
                                                        // the root and once as another layout slot.
                                                        ConstraintLayout smallLayout = (ConstraintLayout) rootView;
                                                        id = R.id.action_button;
                                                        LinearButton actionButton = (LinearButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.action_button);
                                                        if (actionButton != null) {
                                                            this.binding = new ScrollFlowPanelBinding(smallLayout, closeButton, iconButton, flowOne, flowTwo, flowThree, listLayout, mainScroll, titleText, subtitleText, smallLayout, actionButton, 0);
                                                            this.addView(smallLayout);

                                                            this.activity = activity;
                                                            // content, questionKey and listener must be assigned
                                                            // before setupUI, because setupUI reads all three.
                                                            this.content = AppHelpers.fromJson(Content.class, new Gson(), contentJson);
                                                            this.questionKey = questionKey;
                                                            this.listener = (BaseActivity) callback;
                                                            this.setupUI(this.content);
                                                            // Button actions are attached after setupUI, with
                                                            // mode numbers 2, 3 and 4 choosing the behaviour of
                                                            // each QuestionSubmitAction.
                                                            iconButton.applyStyle(new QuestionSubmitAction(this, 2));
                                                            actionButton.applyStyle(new QuestionSubmitAction(this, 3));
                                                            closeButton.applyStyle(new QuestionSubmitAction(this, 4));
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
        }

        // Reached only when some lookup returned null; getResourceName turns the last tried ID
        // into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Colors the check button depending on whether any answer has been chosen
    public static void updateCheckButton(QuestionView6 view) {
        // The close button slot serves as the check button; a non-zero theme colour wins over the
        // built-in selected colour, and with no answer chosen the button returns to the light or
        // dark correct colour for theme 0 or another theme.
        ScrollFlowPanelBinding binding = view.binding;
        ArrayList answerList = view.answerList;
        if (answerList != null && !answerList.isEmpty()) {
            int color = AppTheme.getInstance().getColor2("color_question_check");
            if (color != 0) {
                binding.closeButton.setBackground(DrawableHelper.rectangleAtt(view.activity, color, 20.0F));
                return;
            }
            TextButton closeButton = binding.closeButton;
            PracticeHelpers.applyButtonBackground(R.color.selected_color, view.getContext(), 20.0F, closeButton);
            return;
        }
        TextButton closeButton = binding.closeButton;
        Context context = view.getContext();
        PracticeHelpers.applyButtonBackground(AppPreferences.getInstance().getThemeValue() == 0 ? R.color.light_correct : R.color.dark_correct, context, 20.0F, closeButton);
    }

    /**
     * Lays out the whole question: styling, question audio, the blank placeholder title, the
     * paragraph split, the ruby views and then the shuffled answer choices. It resets its lists on
     * entry, but the tokenizer branch runs only while rubySetupDone is false.
     */
    private void setupUI(Content content) {
        // -1 by -1 is MATCH_PARENT in both directions.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        ScrollFlowPanelBinding binding = this.binding;
        View footerLayout = binding.footerLayout;
        FlowLayout flowTwo = binding.flowTwo;
        View actionButton = binding.actionButton;
        footerLayout.setLayoutParams(layoutParams);
        // A colour of 0 from the theme means none is set, so a fixed colour per light or dark
        // theme is used instead.
        int titleColor = AppTheme.getInstance().getColor2("color_question_title_bg");
        if (titleColor != 0) {
            actionButton.setBackground(DrawableHelper.rectangleAtt(this.getContext(), titleColor, 20.0F));
        } else {
            actionButton.setBackground(DrawableHelper.rectangle(this.getContext(), AppPreferences.getInstance().getThemeValue() == 0 ? "#EAF4E0" : "#404040", 20.0F));
        }

        // 0 and 8 are View.VISIBLE and View.GONE.
        binding.subtitleText.setVisibility(AppPreferences.getInstance().isShowTitleQuestion() ? 0 : 8);
        binding.closeButton.setBackground(DrawableHelper.rectangle(this.getContext(), AppPreferences.getInstance().getThemeValue() == 0 ? R.color.light_correct : R.color.dark_correct, 20.0F));
        this.audioPath = PracticeHelpers.resolveLocalizedText(this.getContext(), this.questionKey, content.getAudioQuestion());
        // An empty path skips playback whatever the preferences say.
        if (!this.audioPath.isEmpty() && AppPreferences.getInstance().isAudioLesson() && !AppPreferences.getInstance().isHideListenActive()) {
            HeyJapanHelper.playAudio(this.audioPath, this.audioStartCallback, this.audioEndCallback);
        }

        // Null forms become empty strings so the contains and split steps below never see null.
        String text = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";
        String kana = content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "";
        String romaji = content.getRomajiQuestion() != null ? content.getRomajiQuestion().trim() : "";
        // If any form contains the full stop 。, the others get one appended at the end, so all
        // three carry it whenever one does.
        if (text.contains("。") || kana.contains("。") || romaji.contains("。")) {
            if (!text.contains("。")) {
                text = text.concat("。");
            }

            if (!kana.contains("。")) {
                kana = kana.concat("。");
            }

            if (!romaji.contains("。")) {
                romaji = romaji.concat("。");
            }
        }

        this.textSentences = new ArrayList();
        this.kanaSentences = new ArrayList();
        this.romajiSentences = new ArrayList();
        this.rubyViews = new ArrayList();
        // Counts characters after stripping every tag, and the title shows that many underscores
        // then " ?"; for example "<p>猫</p>です" strips to "猫です", 3 characters, giving "___ ?".
        int countQuestion = text.replaceAll("<[^>]*>", "").trim().length();
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < countQuestion; ++i) {
            sb.append("_");
        }

        binding.titleText.setText(sb + " ?");

        // Split each question form into its <p> paragraphs
        while (text.contains("<p>") && text.contains("</p>")) {
            // Text before the first <p> is moved into the list as its own sentence first, so each
            // pass then starts at a paragraph.
            if (text.indexOf("<p>") != 0) {
                text = StringHelpers.cutBeforeTag(text, "<p>", 0, this.textSentences, "<p>");
            }

            // The 4 is the length of "</p>", so the stored piece ends with the closing tag and the
            // rest of the text continues after it. The loop stops once either tag is gone, and any
            // remainder is added below as the final sentence.
            PracticeHelpers.addSubstring(text, "</p>", 4, 0, this.textSentences);
            text = AppHelpers.substringAfterIndex(text, "</p>", 4);
        }

        if (!text.isEmpty()) {
            this.textSentences.add(text);
        }

        // Kana is split the same way as the text, so kana paragraph i lines up with text paragraph
        // i only when both forms have the same paragraph layout.
        while (kana.contains("<p>") && kana.contains("</p>")) {
            if (kana.indexOf("<p>") != 0) {
                kana = StringHelpers.cutBeforeTag(kana, "<p>", 0, this.kanaSentences, "<p>");
            }

            PracticeHelpers.addSubstring(kana, "</p>", 4, 0, this.kanaSentences);
            kana = AppHelpers.substringAfterIndex(kana, "</p>", 4);
        }

        if (!kana.isEmpty()) {
            this.kanaSentences.add(kana);
        }

        // Romaji is split the same way, giving the third list read by index in both ruby paths.
        while (romaji.contains("<p>") && romaji.contains("</p>")) {
            if (romaji.indexOf("<p>") != 0) {
                romaji = StringHelpers.cutBeforeTag(romaji, "<p>", 0, this.romajiSentences, "<p>");
            }

            PracticeHelpers.addSubstring(romaji, "</p>", 4, 0, this.romajiSentences);
            romaji = AppHelpers.substringAfterIndex(romaji, "</p>", 4);
        }

        if (!romaji.isEmpty()) {
            this.romajiSentences.add(romaji);
        }

        // flowThree and the ruby list are cleared together, so views from an earlier build are not
        // left beside the new ones.
        ArrayList views = this.rubyViews;
        if (views != null) {
            views.clear();
            ViewGroup flowThree = binding.flowThree;
            flowThree.removeAllViews();
            int textCount = this.textSentences.size();
            int kanaCount = this.kanaSentences.size();
            int romajiCount = this.romajiSentences.size();
            // A null instance selects the hand-split path; otherwise the tokenizer path runs, but
            // only if it has not completed before.
            AppServiceHolder tokenizer = AppServiceHolder.getInstance();
            if (tokenizer == null) {
                // Without a tokenizer the ruby markup is split by hand
                for (int i = 0; i < textCount; i++) {
                    String sentence = (String) this.textSentences.get(i);
                    boolean isParagraph;
                    // A sentence still wrapped in <p> becomes one whole ruby view flagged as a
                    // paragraph instead of being split into words.
                    if (sentence.contains("<p>") && sentence.contains("</p>")) {
                        sentence = sentence.replace("<p>", "").replace("</p>", "");
                        isParagraph = true;
                    } else {
                        isParagraph = false;
                    }

                    String kanaSentence;
                    // A sentence with no matching kana or romaji entry gets "" for it.
                    if (kanaCount > i) {
                        kanaSentence = ((String) this.kanaSentences.get(i)).replace("<p>", "").replace("</p>", "");
                    } else {
                        kanaSentence = "";
                    }

                    String romajiSentence;
                    if (romajiCount > i) {
                        // Spaces are removed from romaji so each piece's romaji can be found as
                        // one contiguous run and consumed from the front.
                        romajiSentence = ((String) this.romajiSentences.get(i)).replace("<p>", "").replace("</p>", "").replace(" ", "");
                    } else {
                        romajiSentence = "";
                    }

                    GrammarMatchListener rubyClickListener = this.rubyClickListener;
                    if (isParagraph) {
                        WordItemView2 rubyView = new WordItemView2(this.getContext(), sentence, kanaSentence, romajiSentence, true, rubyClickListener);
                        this.rubyViews.add(rubyView);
                        flowThree.addView(rubyView);
                    } else {
                        String rubyText;
                        // With no kana the trimmed sentence itself is scanned; otherwise the ruby
                        // text comes from the kana and the trimmed sentence through
                        // decodeTrimAndReplace, with "<rt></rt>" replaced by "".
                        if (kanaSentence.isEmpty()) {
                            rubyText = sentence.trim();
                        } else {
                            rubyText = AppHelpers.decodeTrimAndReplace(kanaSentence, sentence.trim(), "<rt></rt>", "");
                        }

                        // Wrapping plain text in one ruby element makes the matcher below find at
                        // least one group.
                        if (!rubyText.contains("<ruby>")) {
                            rubyText = StringHelpers.concat("<ruby>", rubyText, "</ruby>");
                        }

                        // The non-greedy pattern matches each <ruby>…</ruby> element separately
                        // rather than the span from the first to the last.
                        Matcher matcher = Pattern.compile("<ruby>.*?</ruby>").matcher(rubyText);
                        String pending = "";

                        while (matcher.find()) {
                            String rubyPart = PracticeHelpers.replaceGroup(matcher, "<ruby>", "", "</ruby>", "");
                            // A part with a reading gives one view: the base is the text before
                            // <rt>, and the romaji comes from the reading, or from the base when
                            // the reading is empty. The matched romaji is cut from romajiSentence
                            // so later searches look past it.
                            if (rubyPart.contains("<rt>") && rubyPart.contains("</rt>")) {
                                String base = rubyPart.substring(0, rubyPart.indexOf("<rt>"));
                                String reading = AppHelpers.substringFromAndReplace(rubyPart, "<rt>", "<rt>", "").replace("</rt>", "");
                                String partRomaji = DelegateHolder.getInstance().toRomaji(reading.isEmpty() ? base : reading).toLowerCase();
                                if (romajiSentence.toLowerCase().contains(partRomaji)) {
                                    romajiSentence = AppHelpers.substringAfterLength(partRomaji, romajiSentence.toLowerCase().indexOf(partRomaji), romajiSentence);
                                }

                                WordItemView2 rubyView = new WordItemView2(this.getContext(), base, reading, partRomaji, false, rubyClickListener);
                                this.rubyViews.add(rubyView);
                                flowThree.addView(rubyView);
                            } else {
                                // A part without a reading is emitted character by character;
                                // pending collects characters that must share one view.
                                int partLength = rubyPart.length();

                                for (int charIndex = 0; charIndex < partLength; charIndex++) {
                                    pending = AppHelpers.appendCharAt(charIndex, rubyPart, CharUtils.normalize(pending));
                                    int kind = 2;
                                    // A following small ゃ/ゅ/ょ belongs to the same syllable
                                    if (charIndex < partLength - 1) {
                                        // Skipping here leaves the character in pending, so a
                                        // following small ゃ, ゅ or ょ joins it: for "きょ", pending is
                                        // "き", the loop continues, and the next pass makes pending
                                        // "きょ".
                                        switch (AppHelpers.charStringAt(charIndex, 1, rubyPart)) {
                                            case "ゃ":
                                            case "ゅ":
                                            case "ょ":
                                                continue;
                                            default:
                                                break;
                                        }
                                    }

                                    // kind 0 is っ, 1 is は, 3 is ー and -1 is any other text; へ
                                    // keeps the initial 2 because its case only breaks.
                                    switch (pending) {
                                        case "っ":
                                            kind = 0;
                                            break;
                                        case "は":
                                            kind = 1;
                                            break;
                                        case "へ":
                                            break;
                                        case "ー":
                                            kind = 3;
                                            break;
                                        default:
                                            kind = -1;
                                            break;
                                    }

                                    String charRomaji;
                                    switch (kind) {
                                        case 0:
                                            // Small tsu is joined with the next character
                                            continue;
                                        // は and へ become "wa" and "e" only when the remaining
                                        // romaji starts with those letters, otherwise "ha" and
                                        // "he"; a particle は with remaining romaji "wa..." is
                                        // shown as "wa".
                                        case 1:
                                            charRomaji = "wa";
                                            if (romajiSentence.indexOf("wa") == 0) {
                                                break;
                                            }
                                            charRomaji = "ha";
                                            break;
                                        case 2:
                                            charRomaji = "e";
                                            if (romajiSentence.indexOf("e") == 0) {
                                                break;
                                            }
                                            charRomaji = "he";
                                            break;
                                        case 3:
                                            // Long vowel mark repeats the last letter of the previous romaji
                                            if (!this.rubyViews.isEmpty()) {
                                                String lastRomaji = ((WordItemView2) StringHelpers.getFromEnd(1, this.rubyViews)).getRomaji();
                                                if (!lastRomaji.isEmpty()) {
                                                    charRomaji = AppHelpers.charFromEndAsString(1, lastRomaji);
                                                    break;
                                                }
                                            }
                                            // With no earlier view, or an earlier view with no
                                            // romaji, the mark stays in pending and is emitted
                                            // together with the next character.
                                            continue;
                                        default:
                                            charRomaji = DelegateHolder.getInstance().toRomaji(pending);
                                            break;
                                    }

                                    // The character's romaji is cut from the remaining sentence
                                    // when found, keeping later matches in order.
                                    if (romajiSentence.toLowerCase().contains(charRomaji)) {
                                        romajiSentence = AppHelpers.substringAfterLength(charRomaji, romajiSentence.toLowerCase().indexOf(charRomaji), romajiSentence);
                                    }

                                    WordItemView2 rubyView = new WordItemView2(this.getContext(), pending, "", charRomaji, false, rubyClickListener);
                                    this.rubyViews.add(rubyView);
                                    flowThree.addView(rubyView);
                                    // pending is cleared only after a view is emitted, so skipped
                                    // characters carry over into the next one.
                                    pending = "";
                                }
                            }
                        }
                    }
                }
            } else if (!this.rubySetupDone) {
                // Runs once per view; the flag set after the loop stops a second pass even if some
                // sentences failed.
                for (int i = 0; i < textCount; i++) {
                    String sentence = (String) this.textSentences.get(i);
                    boolean isParagraph;
                    if (sentence.contains("<p>") && sentence.contains("</p>")) {
                        sentence = sentence.replace("<p>", "").replace("</p>", "");
                        isParagraph = true;
                    } else {
                        isParagraph = false;
                    }

                    String kanaSentence;
                    if (kanaCount > i) {
                        kanaSentence = ((String) this.kanaSentences.get(i)).replace("<p>", "").replace("</p>", "");
                    } else {
                        kanaSentence = "";
                    }

                    // Tokens become the list of words that buildRubyViews aligns with the kana.
                    ArrayList tokens = tokenizer.tokenize(sentence);
                    ArrayList words = new ArrayList();

                    // A following comma token is merged into the word before it
                    for (int tokenIndex = 0; tokenIndex < tokens.size(); tokenIndex++) {
                        String surface = ((Token) tokens.get(tokenIndex)).getSurface();
                        int next = tokenIndex + 1;
                        // A comma token is glued to the word before it and skipped, so tokens 私
                        // and 、 become one word "私、".
                        if (next < tokens.size() && ((Token) tokens.get(next)).getSurface().equals("、")) {
                            surface = StringHelpers.concat(surface, "、");
                            tokenIndex = next;
                        }

                        words.add(surface);
                    }

                    // Romaji falls back to "" when there are fewer romaji sentences than text
                    // sentences. If the call throws, the question is reported and cancelled. The
                    // loop then goes on with the next sentence.
                    try {
                        buildRubyViews(isParagraph, sentence, kanaSentence, romajiCount > i ? ((String) this.romajiSentences.get(i)).replace(" ", "") : "", words);
                    } catch (Exception e) {
                        // The report carries the question count, key, text and kind of the content
                        // before the callback is cancelled.
                        RetrofitRouter reporter = RetrofitRouter.getInstance();
                        Content questionContent = this.content;
                        String textQuestion = questionContent.getTextQuestion();
                        reporter.postEvent(questionContent.getCountQuestion(), this.questionKey, textQuestion, questionContent.getKind());
                        BaseActivity listener = this.listener;
                        if (listener != null) {
                            ((ChatEventListener) listener).onCancel();
                        }
                    }
                }

                // Set even when some sentences threw, so the tokenizer build is not repeated.
                this.rubySetupDone = true;
            }
        }

        // Missing answer, romaji, kana and audio lists are treated as empty, so counts below are 0
        // rather than failing.
        List<String> answer = content.getAnswer();
        if (answer == null) {
            answer = new ArrayList<>();
        }

        int answerCount = answer.size();
        List<String> romanjiAnswer = content.getRomanjiAnswer();
        if (romanjiAnswer == null) {
            romanjiAnswer = new ArrayList<>();
        }

        int romajiAnswerCount = romanjiAnswer.size();
        List<String> kanaAnswer = content.getKanaAnswer();
        if (kanaAnswer == null) {
            kanaAnswer = new ArrayList<>();
        }

        int kanaAnswerCount = kanaAnswer.size();
        List<String> audioAnswer = content.getAudioAnswer();
        if (audioAnswer == null) {
            audioAnswer = new ArrayList<>();
        }

        int audioAnswerCount = audioAnswer.size();
        ArrayList kanaList = new ArrayList();
        ArrayList romajiList = new ArrayList();
        ArrayList audioList = new ArrayList();
        int kanaIndex = 0;

        // Kana for each answer is taken by index when both lists have the same size; otherwise
        // only answers that are not all kana use up kana entries in order, and kana answers get
        // "". With answers [猫, です] and kana [ねこ], 猫 gets ねこ and です gets "".
        for (int i = 0; i < answerCount; i++) {
            String answerText = answer.get(i);
            String kanaText;
            if (kanaAnswerCount == answerCount) {
                kanaText = kanaAnswer.get(i);
            } else if (!DelegateHolder.getInstance().isKana(answerText) && kanaAnswerCount > kanaIndex) {
                kanaText = kanaAnswer.get(kanaIndex);
                kanaIndex++;
            } else {
                kanaText = "";
            }

            // The ideographic space U+3000 is stripped from kana and romaji answers, and the
            // romaji is trimmed.
            PracticeHelpers.addReplaced(kanaText, "\u3000", "", kanaList);
            romajiList.add(romajiAnswerCount > i ? romanjiAnswer.get(i).replace("\u3000", "").trim() : "");
            // Answer audio paths are resolved the same way as the question audio; answers past the
            // end of the audio list get "".
            audioList.add(audioAnswerCount > i ? PracticeHelpers.resolveLocalizedText(this.getContext(), this.questionKey, audioAnswer.get(i).trim()) : "");
        }

        // The array is sized to every answer, but only non-empty answers get a view, so some slots
        // may stay null.
        this.answerViews = new WordItemView[answerCount];
        this.answerList = new ArrayList();
        // flowTwo reports range changes to the shared select listener.
        flowTwo.setListener(this.answerSelectListener::onRangeChanged);
        ArrayList order = new ArrayList();

        // Each view keeps its original index i while its display position is shuffled below.
        for (int i = 0; i < answerCount; i++) {
            if (answer.get(i) != null && !answer.get(i).isEmpty()) {
                WordItemView[] answerViews = this.answerViews;
                String answerText = answer.get(i).replace("\u3000", "").trim();
                String kanaText = (String) kanaList.get(i);
                String romajiText = (String) romajiList.get(i);
                String audioText = (String) audioList.get(i);
                // The three script-mode flags are read fresh for each view; onLessonEvent applies
                // them again later.
                boolean scriptMode0145 = AppPreferences.getInstance().isScriptMode0145();
                boolean scriptMode0246 = AppPreferences.getInstance().isScriptMode0246();
                boolean scriptMode0356 = AppPreferences.getInstance().isScriptMode0356();
                answerViews[i] = new WordItemView(this.getContext(), answerText, kanaText, romajiText, i, this.answerClickListener, true, true, audioText, scriptMode0145, scriptMode0246, scriptMode0356);
                order.add(Integer.valueOf(i));
            }
        }

        // Only indices of views that were built are shuffled, so every view added below exists and
        // the order differs per build.
        Collections.shuffle(order);
        for (Object index : order) {
            flowTwo.addView(this.answerViews[((Integer) index).intValue()]);
        }
    }

    // Aligns the tokenized words with their kana reading and romaji and adds a ruby view per word
    public final void buildRubyViews(boolean isParagraph, String text, String kana, String romaji, ArrayList words) {
        ArrayList wordParts = new ArrayList();
        ArrayList readingParts = new ArrayList();
        String paragraphText;
        String paragraphKana;
        String paragraphRomaji;
        String remainingRomaji;
        // For paragraphs the full text, kana and tag-free romaji are kept to pass to every view;
        // for other sentences those stay null.
        if (isParagraph) {
            remainingRomaji = romaji.replace("<p>", "").replace("</p>", "");
            paragraphText = text;
            paragraphKana = kana;
            paragraphRomaji = remainingRomaji;
        } else {
            remainingRomaji = romaji;
            paragraphText = null;
            paragraphKana = null;
            paragraphRomaji = null;
        }

        int size = words.size();
        String remainingText = text;
        String remainingKana = kana;

        for (int i = 0; i < size; i++) {
            String word = (String) words.get(i);
            // The last word takes whatever kana remains, so the readings always cover the kana.
            if (i == size - 1) {
                readingParts.add(remainingKana);
                remainingKana = "";
            } else if (!remainingKana.contains(word) || remainingKana.indexOf(word) != 0) {
                int next = i + 1;
                if (next < size) {
                    // The next word is used as an anchor, extended with following text characters
                    // while canExtendMatch allows it. The reading is the kana before the anchor:
                    // for text "猫です", words [猫, です] and kana "ねこです", the anchor "です" is at 2, so 猫
                    // reads "ねこ".
                    if (remainingKana.contains((CharSequence) words.get(next))) {
                        String nextWord = (String) words.get(next);
                        int index = remainingText.indexOf(nextWord) + nextWord.length() - 1;
                        StringBuilder anchor = new StringBuilder(nextWord);
                        while (true) {
                            index++;
                            if (index >= remainingText.length() || !StringHelpers.canExtendMatch(anchor, new StringBuilder(), remainingText, index, remainingKana)) {
                                break;
                            }
                            anchor.append(remainingText.charAt(index));
                        }

                        int anchorIndex = remainingKana.indexOf(anchor.toString());
                        // Later occurrences of the anchor are tried only while the kana before it
                        // is shorter than the word, so a reading is not made shorter than its word
                        // when the anchor text repeats.
                        while (true) {
                            String anchorText = anchor.toString();
                            int from = anchorIndex + 1;
                            if (remainingKana.indexOf(anchorText, from) == -1 || remainingKana.substring(0, anchorIndex).length() >= word.length()) {
                                break;
                            }
                            anchorIndex = remainingKana.indexOf(anchor.toString(), from);
                        }

                        String reading = remainingKana.substring(0, anchorIndex);
                        remainingKana = StringHelpers.cutAndRecord(reading, remainingKana, reading, readingParts);
                    } else {
                        // Otherwise the word is scanned from its last character for one that
                        // appears in the kana other than at its start, such as kana written after
                        // a kanji stem.
                        int charIndex = word.length() - 1;
                        String matchChar = null;
                        boolean found;
                        int matchIndex;
                        // Look for the last character of the word that also appears in the kana
                        while (true) {
                            if (charIndex < 0) {
                                found = false;
                                matchIndex = -1;
                                break;
                            }
                            matchChar = String.valueOf(word.charAt(charIndex));
                            if (remainingKana.contains(matchChar) && remainingKana.indexOf(matchChar) != 0) {
                                int index = remainingText.indexOf(matchChar);
                                StringBuilder anchor = new StringBuilder(matchChar);
                                while (true) {
                                    index++;
                                    if (index >= remainingText.length()
                                            || !StringHelpers.canExtendMatch(anchor, new StringBuilder(), remainingText, index, remainingKana)) {
                                        break;
                                    }
                                    anchor.append(remainingText.charAt(index));
                                }

                                // Moves to the first anchor occurrence whose kana prefix is at
                                // least as long as the match character's offset in the word,
                                // ending at -1 if there is none.
                                for (matchIndex = remainingKana.indexOf(anchor.toString()); matchIndex != -1
                                        && remainingKana.substring(0, matchIndex).length() < StringHelpers.offsetOf(0, word, matchChar); matchIndex = remainingKana.indexOf(anchor.toString(),
                                        matchIndex + 1)) {}
                                found = true;
                                break;
                            }
                            charIndex--;
                        }

                        // With no usable anchor the word is folded into the next entry of words
                        // and this pass skips consumeMatch, so the remaining text stays unchanged.
                        if (!found || matchIndex == -1) {
                            StringHelpers.appendSplit(CharUtils.normalize(word), (String) words.get(next), words, next);
                            continue;
                        }

                        // Kana up to the anchor becomes this word's reading, the word is cut to
                        // the part before the match character, and the rest is written into the
                        // next entry of words.
                        remainingKana = StringHelpers.cutAt(0, matchIndex, remainingKana, readingParts);
                        StringBuilder builder = new StringBuilder();
                        StringHelpers.appendSplit(builder, (String) StringHelpers.buildReplacement(word, matchChar, builder, words, next), words, next);
                        word = word.substring(0, word.indexOf(matchChar));
                    }
                } else {
                    // When the word is already at the start of the kana, it is its own reading and
                    // is cut from the front.
                    remainingKana = StringHelpers.cutPrefix(word, remainingKana, 0, readingParts);
                }
            } else {
                remainingKana = StringHelpers.cutPrefix(word, remainingKana, 0, readingParts);
            }

            // The word's surface is consumed from the remaining text and recorded in wordParts,
            // one entry per reading recorded above.
            remainingText = StringHelpers.consumeMatch(word, remainingText, wordParts);
        }

        // Views are built only when there are at least as many word parts as readings; otherwise
        // this sentence adds no views.
        if (wordParts.size() >= readingParts.size()) {
            boolean pendingTsu = false;

            for (int i = 0; i < readingParts.size(); i++) {
                String word = (String) wordParts.get(i);
                String reading = (String) readingParts.get(i);
                String source;
                // An empty reading means the word is read as written, so its romaji comes from the
                // word itself.
                if (reading.isEmpty()) {
                    source = word;
                } else {
                    source = reading;
                }

                String partRomaji;
                // は and へ are checked against the remaining romaji as in the hand-split path,
                // giving "wa"/"ha" and "e"/"he".
                if (!source.equals("は")) {
                    if (!source.equals("へ")) {
                        partRomaji = DelegateHolder.getInstance().toRomaji(source);
                    } else {
                        partRomaji = "e";
                        if (remainingRomaji.indexOf("e") != 0) {
                            partRomaji = "he";
                        }
                    }
                } else if (remainingRomaji.indexOf("wa") == 0) {
                    partRomaji = "wa";
                } else {
                    partRomaji = "ha";
                }

                // A small tsu at the end of the previous part doubles the first consonant
                if (pendingTsu) {
                    partRomaji = StringHelpers.joinPair(0, partRomaji, partRomaji, new StringBuilder());
                    pendingTsu = false;
                }

                // Certain characters rewrite the remaining romaji, and some also the part romaji,
                // to fixed strings through replaceMapped; a っ in the last position sets pendingTsu
                // for the next part.
                for (int charIndex = 0; charIndex < source.length(); charIndex++) {
                    String ch = StringHelpers.charAtAsString(charIndex, source);
                    switch (ch) {
                        case "き":
                            remainingRomaji = PracticeHelpers.replaceMapped(ch, remainingRomaji, "ki");
                            break;
                        case "っ":
                            if (charIndex == source.length() - 1) {
                                pendingTsu = true;
                            }
                            break;
                        case "人":
                            remainingRomaji = PracticeHelpers.replaceMapped(ch, remainingRomaji, "hito");
                            partRomaji = PracticeHelpers.replaceMapped(ch, partRomaji, "hito");
                            break;
                        case "働":
                            remainingRomaji = PracticeHelpers.replaceMapped(ch, remainingRomaji, "hatara");
                            partRomaji = PracticeHelpers.replaceMapped(ch, partRomaji, "hatara");
                            break;
                        case "日":
                            remainingRomaji = PracticeHelpers.replaceMapped(ch, remainingRomaji, "ou");
                            partRomaji = PracticeHelpers.replaceMapped(ch, partRomaji, "ou");
                            break;
                        case "昨":
                            remainingRomaji = PracticeHelpers.replaceMapped(ch, remainingRomaji, "kin");
                            partRomaji = PracticeHelpers.replaceMapped(ch, partRomaji, "kin");
                            break;
                        case "私":
                            remainingRomaji = PracticeHelpers.replaceMapped(ch, remainingRomaji, "watashi");
                            break;
                        default:
                            break;
                    }
                }

                // Matched romaji is consumed from the remaining sentence; if not found, a reading
                // with は retries with ha and wa swapped, and a reading with ー is converted again
                // with long vowels written out.
                if (remainingRomaji.toLowerCase().contains(partRomaji)) {
                    remainingRomaji = StringHelpers.replaceAt(partRomaji, remainingRomaji.toLowerCase().indexOf(partRomaji), remainingRomaji);
                } else if (reading.contains("は")) {
                    if (remainingRomaji.toLowerCase().contains(partRomaji.replace("ha", "wa"))) {
                        partRomaji = partRomaji.replace("ha", "wa");
                        remainingRomaji = StringHelpers.replaceAt(partRomaji, remainingRomaji.toLowerCase().indexOf(partRomaji), remainingRomaji);
                    } else if (remainingRomaji.toLowerCase().contains(partRomaji.replace("wa", "ha"))) {
                        partRomaji = partRomaji.replace("wa", "ha");
                        remainingRomaji = StringHelpers.replaceAt(partRomaji, remainingRomaji.toLowerCase().indexOf(partRomaji), remainingRomaji);
                    }
                } else if (reading.contains("ー")) {
                    // Rebuild the romaji, turning each long vowel mark into a repeated vowel
                    StringBuilder builder = new StringBuilder();
                    for (String piece : reading.split("ー")) {
                        builder.append(DelegateHolder.getInstance().toRomaji(piece));
                        int pieceIndex = reading.indexOf(piece);
                        int end = piece.length() + pieceIndex;
                        // After each piece followed by ー, the last vowel letter is doubled: "らーめん"
                        // splits into "ら" and "めん", "ra" becomes "raa", giving "raamen"; a last
                        // letter other than a, e, i or o goes to appendVowelFallback.
                        if (end < reading.length() && reading.charAt(end) == 'ー' && end > 0) {
                            char lastChar = AppHelpers.charFromEnd(1, builder);
                            if (lastChar != 'a') {
                                if (lastChar != 'e') {
                                    if (lastChar != 'i') {
                                        if (lastChar != 'o') {
                                            StringHelpers.appendVowelFallback(builder, 1, DelegateHolder.getInstance());
                                        } else {
                                            builder.append('o');
                                        }
                                    } else {
                                        builder.append('i');
                                    }
                                } else {
                                    builder.append('e');
                                }
                            } else {
                                builder.append('a');
                            }
                        }
                    }

                    partRomaji = builder.toString();
                    if (remainingRomaji.toLowerCase().contains(partRomaji)) {
                        remainingRomaji = StringHelpers.replaceAt(partRomaji, remainingRomaji.toLowerCase().indexOf(partRomaji), remainingRomaji);
                    }
                }

                // With no context no further views are built and the rest of the sentence is
                // dropped.
                if (this.getContext() == null) {
                    return;
                }

                GrammarMatchListener rubyClickListener = this.rubyClickListener;
                WordItemView2 rubyView;
                // Paragraph views get the whole paragraph forms and the next rubyIndex; other
                // views reset rubyIndex to 0 and use it.
                if (isParagraph) {
                    rubyView = new WordItemView2(this.getContext(), word, reading, partRomaji, rubyClickListener, paragraphText, paragraphKana, paragraphRomaji, this.rubyIndex);
                    this.rubyIndex++;
                } else {
                    this.rubyIndex = 0;
                    rubyView = new WordItemView2(this.getContext(), word, reading, partRomaji, false, rubyClickListener, this.rubyIndex);
                }

                // Each view goes both into rubyViews, for later rebinding, and into flowThree, for
                // display.
                this.rubyViews.add(rubyView);
                this.binding.flowThree.addView(rubyView);
            }
        }
    }

    /**
     * Advances the repeat mode and shows its icon, then posts a follow-up action 200 ms later; a
     * state of -1 only restores the loop icon and posts nothing.
     */
    public final void updateRepeatIcon() {
        int toggleState = this.toggleState;
        ScrollFlowPanelBinding binding = this.binding;
        if (toggleState == -1) {
            binding.iconButton.setImageResource(R.drawable.ico_loop_selector);
            return;
        }

        // The counter is incremented before the modulo: from 0 it becomes 1, repeat-one; 2 gives
        // loop, and 3 wraps to 0, no loop.
        int mode = (this.toggleState = toggleState + 1) % 3;
        if (mode != 0) {
            if (mode != 1) {
                if (mode == 2) {
                    binding.iconButton.setImageResource(R.drawable.ico_loop_selector);
                }
            } else {
                binding.iconButton.setImageResource(R.drawable.ico_repeat_one_selector);
            }
        } else {
            binding.iconButton.setImageResource(R.drawable.ico_loop_none_selector);
        }

        // The no-argument Handler posts on the calling thread's looper, so this must run on a
        // thread with a looper, such as the UI thread.
        new Handler().postDelayed(new ViewActionRunnable(this, 2), 200L);
    }

    /**
     * Asks every word view in the three flows to recompute its text sizes; children of other types
     * are skipped by the instanceof checks.
     */
    public final void changeContent() {
        ScrollFlowPanelBinding binding = this.binding;
        if (binding != null) {
            for (int i = 0; i < binding.flowThree.getChildCount(); i++) {
                if (binding.flowThree.getChildAt(i) instanceof WordItemView2) {
                    ((WordItemView2) binding.flowThree.getChildAt(i)).updateTextSizes();
                }
            }

            for (int i = 0; i < binding.flowTwo.getChildCount(); i++) {
                if (binding.flowTwo.getChildAt(i) instanceof WordItemView) {
                    ((WordItemView) binding.flowTwo.getChildAt(i)).updateTextSizes();
                }
            }

            for (int i = 0; i < binding.flowOne.getChildCount(); i++) {
                if (binding.flowOne.getChildAt(i) instanceof WordItemView) {
                    ((WordItemView) binding.flowOne.getChildAt(i)).updateTextSizes();
                }
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check matters because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Unregistering on detach stops events reaching a view that is no longer shown and lets
        // the bus drop its reference.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onLessonEvent(LessonEvent event) {
        // Only type 4 is handled: ruby views rebind, and answer views, skipping null slots, redraw
        // using the current script-mode preferences.
        if (event.type == 4) {
            ArrayList rubyViews = this.rubyViews;
            if (rubyViews != null) {
                for (Object rubyView : rubyViews) {
                    ((WordItemView2) rubyView).bindViews();
                }
            }

            WordItemView[] answerViews = this.answerViews;
            if (answerViews != null) {
                for (WordItemView answerView : answerViews) {
                    if (answerView != null) {
                        answerView.refreshDependingOnTypeDisplay(AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(), AppPreferences.getInstance().isScriptMode0356());
                    }
                }
            }

            ArrayList answerList = this.answerList;
            if (answerList != null) {
                for (Object answerView : answerList) {
                    ((WordItemView) answerView).refreshDependingOnTypeDisplay(AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(), AppPreferences.getInstance().isScriptMode0356());
                }
            }
        }
    }
}
