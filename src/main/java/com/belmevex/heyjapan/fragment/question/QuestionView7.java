/*
 * Turns one JSON question into a handwriting-practice screen: a sentence shown as tappable ruby
 * words, a meaning and hanviet line, and a pane where each character's stroke SVG is drawn and
 * replayed. The constructor checks for each required child view, wraps them in a binding, parses
 * the question into Content and calls setupUI. setupUI builds the WordItemView2 list and resolves
 * the audio path, then calls loadStrokes, which gathers one StrokeObject per drawable character.
 * loadStrokes then adds a character selector row when there is more than one, and showStrokeView
 * sets up the drawing pane and plays the first stroke. Button clicks go to WritingActionHandler
 * instances, told apart by an integer code, and EventBus registration follows window attach and
 * detach.
 */
package com.belmevex.heyjapan.fragment.question;

import app.helpers.StringHelpers;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.MiscUtilsKt;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.StrokeObject;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.view_custom.SquareFrameLayout;
import com.google.gson.Gson;

import app.callbacks3.ChatEventListener;
import app.callbacks3.IndexListener;
import app.callbacks3.StrokeListener;
import app.furigana.OptionButton;
import app.furigana.WordItemView2;
import app.holder.CharUtils;
import app.support3.AppHelpers;
import app.ui.binding.MultiLayoutBinding2;
import app.ui.motion.HandWriteView;
import app.helpers.StringHelpers;
import dashline.DashedLineView;
import events.LessonEvent;
import unzip.RomajiConverter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A RelativeLayout holding one inflated ConstraintLayout; all later lookups go through binding
 * rather than findViewById.
 */
public final class QuestionView7 extends RelativeLayout {
    public final BaseActivity activity;
    public final Content content;
    public final String lessonId;
    public final BaseActivity callback;
    /**
     * One selector button per entry in strokes, at the same index; created only when loadStrokes
     * finds more than one stroke, so it stays null for single-character questions.
     */
    public OptionButton[] kanjiButtons;

    /**
     * -1 means cycleHint only sets the first hint icon and does not advance; from any other value
     * each call increments it and picks an icon by hintStage % 3.
     */
    public int hintStage = -1;
    /**
     * Reset to 0 by showStrokeView whenever the drawing pane is rebuilt, matching the stroke it
     * plays first.
     */
    public int strokeIndex = 0;

    public final IndexListener progressListener;
    public HandWriteView strokeDrawView;
    /**
     * Null until loadStrokes runs with non-null question text; rebuilt from scratch on every call.
     * Characters with no local SVG file and no helper SVG are left out, so this list can be
     * shorter than the question text.
     */
    public ArrayList<StrokeObject> strokes;

    public final StrokeListener strokeListener;

    public final ArrayList collectedViews = new ArrayList();
    /**
     * WordItemView2 instances in the order they were added to the caption FlowLayout; the
     * long-vowel branch of setupUI reads the last entry to borrow its final romaji letter.
     */
    public ArrayList rubyViews;

    /**
     * soundOn and strokeOrderOn are overwritten from preferences in setupUI; animated, soundOn and
     * strokeOrderOn are the three flags showStrokeView passes to playStroke.
     */
    public boolean animated = false,
            autoPlay = true,
            soundOn = true,
            strokeOrderOn = false,
            answered = false;
    /**
     * Sent to progressListener by reportAnswer.
     */
    public int questionIndex = 0;
    /**
     * Resolved in setupUI from the lesson's audio settings, with a local mp3 fallback; an empty
     * string means no audio was found.
     */
    public String audioPath;

    public Animation animLeftIn;
    public Animation animRightIn;
    /** Direction the next stroke slides in from: true uses animLeftIn, false animRightIn. */
    public boolean slideLeft = true;
    /**
     * Loaded from R.anim.frame_hidden; its listener is a ButtonHideAnimationListener with code 3.
     */
    public Animation animShow;
    public final WritingGrammarCallback wordListener = new WritingGrammarCallback(this);

    /**
     * The four handlers kept as fields are reused by views built later: completeListener by each
     * HandWriteView, kanjiListener by every selector button. The integer picks the action inside
     * WritingActionHandler.
     */
    public final WritingActionHandler completeListener = new WritingActionHandler(this, 0);
    public final WritingActionHandler kanjiListener = new WritingActionHandler(this, 3);
    public final WritingActionHandler answerListener = new WritingActionHandler(this, 4);
    public final WritingActionHandler hintListener = new WritingActionHandler(this, 5);

    /**
     * 0 selects the text question, any other value the kana question, both when setupUI iterates
     * segments and when reportAnswer picks the question string.
     */
    public int writingType;
    /**
     * Width in pixels used for each selector button; 0 makes loadStrokes wait for a layout pass
     * instead of laying out the grid immediately.
     */
    public int columnCount = 0;

    public final MultiLayoutBinding2 binding;

    /**
     * answerRef is stored as callback through a BaseActivity cast and cast back to
     * ChatEventListener in reportAnswer, so the object passed must be both.
     */
    public QuestionView7(BaseActivity activity, String question, ChatEventListener answerRef,
                         String lessonId, IndexListener progressListener, StrokeListener strokeListener) {
        super(activity);

        View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_answer7, (ViewGroup)null, false);
        // i always holds the id of the view currently being looked up, so when a lookup returns
        // null the code falls out of the nested ifs and the exception names exactly that id.
        int i = R.id.btnOptionSound;
        TextButton btnOptionSound = (TextButton)MiscUtilsKt.findChildViewById(inflate, R.id.btnOptionSound);
        if (btnOptionSound != null) {
            i = R.id.btn_answer_previous;
            ImageButton btnAnswerPrevious = (ImageButton)MiscUtilsKt.findChildViewById(inflate, R.id.btn_answer_previous);
            if (btnAnswerPrevious != null) {
                i = R.id.btn_answer_skip;
                ImageButton btnAnswerSkip = (ImageButton)MiscUtilsKt.findChildViewById(inflate, R.id.btn_answer_skip);
                if (btnAnswerSkip != null) {
                    i = R.id.btn_answer_writing_answer;
                    TextButton btnAnswerWritingAnswer = (TextButton)MiscUtilsKt.findChildViewById(inflate, R.id.btn_answer_writing_answer);
                    if (btnAnswerWritingAnswer != null) {
                        i = R.id.btn_answer_writing_guide;
                        ImageButton btnAnswerWritingGuide = (ImageButton)MiscUtilsKt.findChildViewById(inflate, R.id.btn_answer_writing_guide);
                        if (btnAnswerWritingGuide != null) {
                            i = R.id.btn_answer_writing_hint;
                            ImageButton btnAnswerWritingHint = (ImageButton)MiscUtilsKt.findChildViewById(inflate, R.id.btn_answer_writing_hint);
                            if (btnAnswerWritingHint != null) {
                                i = R.id.btn_answer_writing_sound;
                                ImageButton btnAnswerWritingSound = (ImageButton)MiscUtilsKt.findChildViewById(inflate, R.id.btn_answer_writing_sound);
                                if (btnAnswerWritingSound != null) {
                                    i = R.id.btn_option_writing_answer;
                                    FlowLayout btnOptionWritingAnswer = (FlowLayout)MiscUtilsKt.findChildViewById(inflate, R.id.btn_option_writing_answer);
                                    if (btnOptionWritingAnswer != null) {
                                        i = R.id.frameLayout;
                                        LinearLayout frameLayout = (LinearLayout)MiscUtilsKt.findChildViewById(inflate, R.id.frameLayout);
                                        if (frameLayout != null) {
                                            i = R.id.frameSoundGuideLayout;
                                            SquareFrameLayout frameSoundGuideLayout = (SquareFrameLayout)MiscUtilsKt.findChildViewById(inflate, R.id.frameSoundGuideLayout);
                                            if (frameSoundGuideLayout != null) {
                                                i = R.id.frm_writing_answer_hanviet;
                                                TextView frmWritingAnswerHanviet = (TextView)MiscUtilsKt.findChildViewById(inflate, R.id.frm_writing_answer_hanviet);
                                                if (frmWritingAnswerHanviet != null) {
                                                    i = R.id.frm_writing_answer_mean;
                                                    TextView frmWritingAnswerMean = (TextView)MiscUtilsKt.findChildViewById(inflate, R.id.frm_writing_answer_mean);
                                                    if (frmWritingAnswerMean != null) {
                                                        // The inflated root is passed to the binding twice,
                                                        // once as its root and once as the view setupUI
                                                        // later reads as binding.footer.
                                                        ConstraintLayout constraintLayout = (ConstraintLayout)inflate;
                                                        i = R.id.relativeLayoutTitle;
                                                        RelativeButton relativeLayoutTitle = (RelativeButton)MiscUtilsKt.findChildViewById(inflate, R.id.relativeLayoutTitle);
                                                        if (relativeLayoutTitle != null) {
                                                            this.binding = new MultiLayoutBinding2(constraintLayout, btnOptionSound, btnAnswerPrevious, btnAnswerSkip, btnAnswerWritingAnswer, btnAnswerWritingGuide, btnAnswerWritingHint, btnAnswerWritingSound, btnOptionWritingAnswer, frameLayout, frameSoundGuideLayout, frmWritingAnswerHanviet, frmWritingAnswerMean, constraintLayout, relativeLayoutTitle);
                                                            this.addView(constraintLayout);
                                                            // These fields must be set before setupUI, which
                                                            // reads activity, content and lessonId and leads
                                                            // into loadStrokes and showStrokeView.
                                                            this.activity = activity;
                                                            this.content = AppHelpers.fromJson(Content.class, new Gson(), question);
                                                            this.lessonId = lessonId;
                                                            this.strokeListener = strokeListener;
                                                            callback = (BaseActivity) answerRef;
                                                            this.progressListener = progressListener;
                                                            setupUI(this.content);

                                                            // Each click target gets its own handler with a
                                                            // distinct code; the codes here (1, 2, 6 to 11) do
                                                            // not overlap the field handlers' codes 0, 3, 4 and
                                                            // 5.
                                                            btnAnswerWritingSound.setOnClick(new WritingActionHandler(this, 6));
                                                            relativeLayoutTitle.setOnClick(new WritingActionHandler(this, 7));
                                                            btnOptionSound.setOnClick(new WritingActionHandler(this, 8));
                                                            btnAnswerWritingAnswer.setOnClick(new WritingActionHandler(this, 9));
                                                            btnAnswerPrevious.setOnClick(new WritingActionHandler(this, 10));
                                                            btnAnswerWritingGuide.setOnClick(new WritingActionHandler(this, 11));
                                                            btnAnswerWritingHint.setOnClick(new WritingActionHandler(this, 1));
                                                            btnAnswerSkip.setOnClick(new WritingActionHandler(this, 2));

                                                            // Returning here is the only way the constructor
                                                            // completes; every missing view reaches the throw
                                                            // below.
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

        // Turns the numeric id of the first missing view into its resource name for the exception
        // message.
        String missingId = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Runs once from the constructor. Splits text, kana and romaji into parallel segment lists,
     * turns each segment into ruby word views, fills the meaning and hanviet labels, resolves
     * audio, and finally calls loadStrokes.
     */
    private void setupUI(Content content) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        ConstraintLayout constraintLayout = (ConstraintLayout)binding.footer;
        RelativeButton relativeLayoutTitle = (RelativeButton)binding.extraView;
        TextView frmWritingAnswerHanviet = (TextView)binding.label;
        TextView frmWritingAnswerMean = (TextView)binding.panel;
        FlowLayout btnOptionWritingAnswer = (FlowLayout)binding.caption;

        // match_parent in both directions (-1, -1) so the inflated root fills this RelativeLayout.
        constraintLayout.setLayoutParams(layoutParams);
        this.soundOn = AppPreferences.getInstanceOrCreate(activity).isShowWriteStrokeWord();
        strokeOrderOn = AppPreferences.getInstanceOrCreate(activity).isStrokeHandwrite();

        String str = "color_question_title_bg";
        // A non-zero themed colour wins; 0 means the theme defines none, and the fallback picks a
        // light or dark fill from the theme value, with 0 taking the light one.
        int color = AppTheme.getInstance().getColor2(str);
        if (color != 0) {
            relativeLayoutTitle.setBackground(DrawableHelper.rectangleAtt(getContext(), color, 20.0f));
        } else {
            int theme = AppPreferences.getInstance().getThemeValue();
            relativeLayoutTitle.setBackground(DrawableHelper.rectangle(getContext(), theme == 0 ? "#EAF4E0" : "#404040", 20.0f));
        }

        ((ImageButton)binding.secondaryButton).setImageResource(soundOn ? R.drawable.ic_v1_ask_on_b : R.drawable.ic_v1_smartphone);
        ((ImageButton)binding.primaryButton).setImageResource(strokeOrderOn ? R.drawable.ic_show_stroke_order : R.drawable.ic_show_stroke_order_tm);

        // animLeftIn and animRightIn are picked by slideLeft when the next stroke slides in.
        this.animLeftIn = AnimationUtils.loadAnimation(activity, R.anim.in_left);
        this.animRightIn = AnimationUtils.loadAnimation(activity, R.anim.in_right);
        this.animShow = AnimationUtils.loadAnimation(activity, R.anim.frame_hidden);
        this.animShow.setAnimationListener(new ButtonHideAnimationListener(this, 3));

        // One converter serves the whole method, for both ruby readings and single kana.
        RomajiConverter romajiConverter = new RomajiConverter(false);
        String audioPath = content.getAudioQuestion();
        int voice = AppPreferences.getInstanceOrCreate(activity).getValueVoice();
        this.audioPath = HeyJapanHelper.getLessonAudioPath(this.lessonId, voice, activity, audioPath);

        // Null question fields become empty strings, so the parsing loops and isEmpty checks below
        // never see null.
        String text = content.getTextQuestion() == null ? "" : content.getTextQuestion().trim();
        String kana = content.getKanaQuestion() == null ? "" : content.getKanaQuestion().trim();
        String romaji = content.getRomajiQuestion() == null ? "" : content.getRomajiQuestion().trim();
        String mean = content.getMeanQuestion() == null ? "" : content.getMeanQuestion().trim();
        String hanviet = "";

        // Hanviet is shown only when the app language resource is "vn"; in every other language it
        // stays empty and its label is hidden.
        if (getContext().getString(R.string.language_app).equals("vn") && content.getHanvietQuestion() != null) {
            hanviet = content.getHanvietQuestion().trim();
        }

        ArrayList<String> textList = new ArrayList();
        ArrayList<String> kanaList = new ArrayList();
        ArrayList<String> romajiList = new ArrayList();
        this.rubyViews = new ArrayList();

        // Parse text
        while (text.contains("<p>") && text.contains("</p>")) {
            // Each pass takes off one <p>…</p> segment: any plain text before the next <p> goes
            // through cutBeforeTag with textList, then the tagged piece up to and including "</p>"
            // (4 characters) is added and the string is cut after it. The loop stops once either
            // tag is missing.
            if (text.indexOf("<p>") != 0) {
                text = StringHelpers.cutBeforeTag(text, "<p>", 0, textList, "<p>");
            }
            PracticeHelpers.addSubstring(text, "</p>", 4, 0, textList);
            text = StringHelpers.substringAfter(text, "</p>", 4);
        }

        // Whatever follows the last </p>, or the whole string if it had no tags, becomes the final
        // segment.
        if (!text.isEmpty()) {
            textList.add(text);
        }

        // Parse kana
        while (kana.contains("<p>") && kana.contains("</p>")) {
            // Same segmentation for the kana line, so kanaList index n lines up with textList
            // index n.
            if (kana.indexOf("<p>") != 0) {
                kana = StringHelpers.cutBeforeTag(kana, "<p>", 0, kanaList, "<p>");
            }
            PracticeHelpers.addSubstring(kana, "</p>", 4, 0, kanaList);
            kana = StringHelpers.substringAfter(kana, "</p>", 4);
        }

        if (!kana.isEmpty()) {
            kanaList.add(kana);
        }

        // Parse romaji
        while (romaji.contains("<p>") && romaji.contains("</p>")) {
            // Same segmentation for romaji, giving the third parallel list.
            if (romaji.indexOf("<p>") != 0) {
                romaji = StringHelpers.cutBeforeTag(romaji, "<p>", 0, romajiList, "<p>");
            }
            PracticeHelpers.addSubstring(romaji, "</p>", 4, 0, romajiList);
            romaji = StringHelpers.substringAfter(romaji, "</p>", 4);
        }

        if (!romaji.isEmpty()) {
            romajiList.add(romaji);
        }

        int textSize = textList.size();
        int kanaSize = kanaList.size();
        int romajiSize = romajiList.size();

        int index = 0;
        this.writingType = 0;
        int type;

        // writingType was just set to 0, so this walks textList; segments are matched to kana and
        // romaji by index.
        while (index < ((type = this.writingType) == 0 ? textSize : kanaSize)) {
            String t = type == 0 ? textList.get(index) : kanaList.get(index);
            boolean isRubyText;
            // A segment that still carries <p> tags is a word kept whole: it becomes a single
            // WordItemView2 with its kana and romaji, with no per-character split.
            if (t.contains("<p>") && t.contains("</p>")) {
                t = t.replace("<p>", "").replace("</p>", "");
                isRubyText = true;
            } else {
                isRubyText = false;
            }

            String kana2 = "";
            // A missing kana or romaji segment at this index leaves an empty string, not an
            // exception.
            if (kanaSize > index) {
                kana2 = kanaList.get(index).replace("<p>", "").replace("</p>", "");
            }

            String romaji2 = "";
            if (romajiSize > index) {
                // Spaces are removed so that romaji for each syllable can be found with contains
                // and indexOf in the joined romaji.
                romaji2 = romajiList.get(index).replace("<p>", "").replace("</p>", "").replace(" ", "");
            }

            if (isRubyText) {
                WordItemView2 rubyTextView = new WordItemView2(this.activity, t, kana2, romaji2, this.wordListener, t, kana2, romaji2);
                this.rubyViews.add(rubyTextView);
                btnOptionWritingAnswer.addView(rubyTextView);
            } else {
                WordItemView2 rubyTextView2;
                if (kana2.isEmpty()) {
                    t = t.trim();
                } else {
                    t = StringHelpers.decodeTrimAndReplace(kana2, t.trim(), "<rt></rt>", "");
                }

                // Wrapping plain text in <ruby> guarantees the regex below matches at least once,
                // so unannotated text still reaches the per-character branch.
                if (!t.contains("<ruby>")) {
                    t = "<ruby>" + t + "</ruby>";
                }

                // The non-greedy .*? matches each <ruby>…</ruby> on its own instead of one span
                // from the first opening tag to the last closing tag.
                Pattern pattern = Pattern.compile("<ruby>.*?</ruby>");
                Matcher matcher = pattern.matcher(t);
                String pending = "";

                while (matcher.find()) {
                    String rubyContent = PracticeHelpers.replaceGroup(matcher, "<ruby>", "", "</ruby>", "");
                    // Annotated ruby: the base is everything before <rt> and the reading is the
                    // <rt> content; romaji comes from the reading, or from the base when the
                    // reading is empty.
                    if (rubyContent.contains("<rt>") && rubyContent.contains("</rt>")) {
                        String base = rubyContent.substring(0, rubyContent.indexOf("<rt>"));
                        String reading = StringHelpers.substringFromReplacing(rubyContent, "<rt>", "<rt>", "").replace("</rt>", "");
                        String romajiPart = romajiConverter.toRomaji(reading.isEmpty() ? base : reading).toLowerCase();
                        // When this romaji occurs in the segment romaji, replaceAt is applied at
                        // that position, so later lookups work on the updated romaji2.
                        if (romaji2.toLowerCase().contains(romajiPart)) {
                            romaji2 = StringHelpers.replaceAt(romajiPart, romaji2.toLowerCase().indexOf(romajiPart), romaji2);
                        }

                        rubyTextView2 = new WordItemView2(this.activity, base, reading, romajiPart, false, this.wordListener);
                        this.rubyViews.add(rubyTextView2);
                        btnOptionWritingAnswer.addView(rubyTextView2);
                    } else {
                        // Unannotated ruby: characters build up in pending and are emitted one
                        // view per kana unit; pending is cleared only after a view is created.
                        int length = rubyContent.length();

                        for (int charIndex = 0; charIndex < length; charIndex++) {
                            pending = AppHelpers.appendCharAt(charIndex, rubyContent, CharUtils.builderOf(pending));
                            int kind = 2;
                            // small ya/yu/yo are kept together with the preceding character
                            if (charIndex < length - 1) {
                                // If the next character is small ゃ, ゅ or ょ, emission is skipped so
                                // it joins this one; for きゃ, き is held and the view is made at ゃ
                                // with pending "きゃ". This look-ahead only runs when a next
                                // character exists.
                                switch (StringHelpers.charStringAt(charIndex, 1, rubyContent)) {
                                    case "\u3083":
                                    case "\u3085":
                                    case "\u3087":
                                        continue;
                                    default:
                                        break;
                                }
                            }

                            // kind starts at 2, so へ keeps 2 through its empty case; っ gives 0, は
                            // 1, ー 3, and anything else -1 for plain conversion.
                            switch (pending) {
                                case "\u3063":
                                    kind = 0;
                                    break;
                                case "\u306f":
                                    kind = 1;
                                    break;
                                case "\u3078":
                                    break;
                                case "\u30fc":
                                    kind = 3;
                                    break;
                                default:
                                    kind = -1;
                                    break;
                            }

                            String romajiPart;
                            switch (kind) {
                                // っ is not emitted alone; pending keeps it so the next character
                                // joins it, and "って" reaches the default case and is converted as
                                // a whole.
                                case 0:
                                    continue;
                                case 1:
                                    // は reads "wa" only when the current romaji2 begins with "wa";
                                    // otherwise it is emitted as "ha".
                                    romajiPart = "wa";
                                    if (romaji2.indexOf("wa") == 0) {
                                        break;
                                    }
                                    romajiPart = "ha";
                                    break;
                                case 2:
                                    // へ reads "e" when the current romaji2 begins with "e",
                                    // otherwise "he".
                                    romajiPart = "e";
                                    if (romaji2.indexOf("e") == 0) {
                                        break;
                                    }
                                    romajiPart = "he";
                                    break;
                                case 3:
                                    // the long vowel mark repeats the last vowel of the previous word
                                    if (!this.rubyViews.isEmpty()) {
                                        String lastRomaji = ((WordItemView2)StringHelpers.getFromEnd(1, this.rubyViews)).getRomaji();
                                        if (!lastRomaji.isEmpty()) {
                                            romajiPart = StringHelpers.lastChars(1, lastRomaji);
                                            break;
                                        }
                                    }
                                    continue;
                                default:
                                    romajiPart = romajiConverter.toRomaji(pending);
                                    break;
                            }

                            // Same replaceAt step as in the annotated branch, applied to each
                            // emitted unit.
                            if (romaji2.toLowerCase().contains(romajiPart)) {
                                romaji2 = StringHelpers.replaceAt(romajiPart, romaji2.toLowerCase().indexOf(romajiPart), romaji2);
                            }

                            rubyTextView2 = new WordItemView2(this.activity, pending, "", romajiPart, false, this.wordListener);
                            this.rubyViews.add(rubyTextView2);
                            btnOptionWritingAnswer.addView(rubyTextView2);
                            pending = "";
                        }
                    }
                }
            }

            index++;
        }

        // Kiểm tra mean và hanviet
        if (!mean.isEmpty()) {
            frmWritingAnswerMean.setText(mean);
            // Text size is the user's size offset from preferences plus a base of 13; an empty
            // meaning hides the label.
            frmWritingAnswerMean.setTextSize(AppPreferences.getInstance().getDifferenceSizeText() + 13);
        } else {
            frmWritingAnswerMean.setVisibility(GONE);
        }

        if (!hanviet.isEmpty()) {
            frmWritingAnswerHanviet.setText(hanviet);
            frmWritingAnswerHanviet.setTextSize(AppPreferences.getInstance().getDifferenceSizeText() + 13);
        } else {
            frmWritingAnswerHanviet.setVisibility(GONE);
        }

        // Kiểm tra audio path
        if (this.audioPath.isEmpty() && this.activity != null) {
            if (!kana.trim().isEmpty() || !text.trim().isEmpty()) {
                String path2 = this.activity.getFilesDir() + "/" +
                        String.format(this.getContext().getString(R.string.path_check_lesson_pre), this.lessonId) +
                        "/audios/" + (text.trim().isEmpty() ? kana.trim() : text.trim()) + ".mp3";
                File audioFile = new File(path2);
                this.audioPath = audioFile.exists() && audioFile.length() > 0L ? path2 : "";
            }
        }

        // Runs last, after the word views and labels; it builds the stroke list and the drawing
        // pane.
        this.loadStrokes();
    }

    /**
     * Sends the question back to the callback: the text or kana by writingType, the meaning
     * falling back to hanviet only for "vn" and otherwise "", plus the resolved audio path; then
     * tells progressListener which question was answered.
     */
    public final void reportAnswer() {
        Content content = this.content;
        String kana = content.getKanaQuestion() != null ? content.getKanaQuestion() : "";
        String question = this.writingType == 0 ?
                (content.getTextQuestion() != null ? content.getTextQuestion() : "") : kana;
        String romaji = content.getRomajiQuestion() != null ? content.getRomajiQuestion() : "";

        String str;
        if (content.getMeanQuestion() != null && !content.getMeanQuestion().isEmpty()) {
            str = content.getMeanQuestion();
        } else if (this.getContext().getString(R.string.language_app).equals("vn") && content.getHanvietQuestion() != null) {
            str = content.getHanvietQuestion();
        } else {
            str = "";
        }
        if (this.callback != null) {
            ((ChatEventListener) this.callback).onMessageReceived(
                    true,
                    question,
                    kana,
                    romaji,
                    str,
                    this.audioPath,
                    false,
                    content.getCountQuestion(),
                    ""
            );
        }
        if (this.progressListener != null) {
            this.progressListener.onIndexSelected(this.questionIndex);
        }
    }

    /**
     * Adds selector buttons 1 onwards; button 0 already sits in the first row, created by
     * loadStrokes. The parameter is a pixel width per button, with 0 replaced by 52dp.
     */
    public final void layoutKanjiGrid(int columnCount) {
        if (this.activity != null) {
            if (columnCount == 0) {
                columnCount = (int)HeyJapanHelper.dpToPx(this.activity, 52.0F);
            }

            int margin = (int)HeyJapanHelper.dpToPx(this.activity, 8.0F);
            LinearLayout containerView = (LinearLayout)binding.container;
            LinearLayout currentRow = (LinearLayout)containerView.getChildAt(0);
            // The remainder is an integer, so ">= 0.5" means "non-zero". Width 1080 with 156 px
            // gives 6 per row (remainder 144); width 1092 gives 7 with remainder 0, minus 1, so 6.
            double columnRest = (double)(AppPreferences.getInstanceOrCreate(this.activity).getWidthScreen().intValue() % columnCount);
            int buttonsPerRow = AppPreferences.getInstanceOrCreate(this.activity).getWidthScreen().intValue() / columnCount - (columnRest >= 0.5 ? 0 : 1);
            boolean isNewRow = false;

            for (int i = 1; i < this.strokes.size(); i++) {
                // With 6 per row, indices 1 to 5 share the first row with button 0 and index 6
                // starts a new row; a new row is added to the container once, after its first
                // button.
                if (i % buttonsPerRow == 0) {
                    currentRow = new LinearLayout(this.activity);
                    currentRow.setOrientation(0);
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-2, -2);
                    rowParams.setMargins(0, 0, 0, margin);
                    rowParams.gravity = 1;
                    currentRow.setLayoutParams(rowParams);
                    isNewRow = true;
                }

                OptionButton[] buttons = this.kanjiButtons;
                String word = this.strokes.get(i).getWord();
                int theme = AppPreferences.getInstanceOrCreate(this.activity).getThemeValue();
                WritingActionHandler listener = this.kanjiListener;
                buttons[i] = new OptionButton(this.activity, word, i, listener, theme);
                currentRow.addView(this.kanjiButtons[i]);
                if (isNewRow) {
                    containerView.addView(currentRow);
                    isNewRow = false;
                }
            }

        }
    }

    /**
     * Without the -1 check this would advance at once; from -1 it only shows the first icon.
     * Otherwise it rotates through three icons and posts WritingDelayedTask code 1 after 200 ms.
     */
    public final void cycleHint() {
        if (this.hintStage == -1) {
            ((ImageButton)binding.icon).setImageResource(2131231763);
        } else {
            ++this.hintStage;
            switch(this.hintStage % 3) {
                case 0:
                    ((ImageButton)binding.icon).setImageResource(2131231766);
                    break;
                case 1:
                    ((ImageButton)binding.icon).setImageResource(2131231764);
                    break;
                case 2:
                    ((ImageButton)binding.icon).setImageResource(2131231763);
            }

            (new Handler()).postDelayed(new WritingDelayedTask(this, 1), 200L);
        }
    }

    /**
     * A stroke that has SVG text is drawn directly. Strokes loaded from a local file carry an
     * empty SVG and a local path, so they, like any without SVG, go to strokeListener.
     */
    public final void playStroke(StrokeObject stroke, boolean anim, boolean withAudio, boolean ordered) {
        if (stroke.getSvg() != null && !stroke.getSvg().isEmpty()) {
            this.strokeDrawView.loadSvg(stroke.getSvg(), anim, withAudio, ordered);
            return;
        }
        StrokeListener listener = this.strokeListener;
        if (listener != null) {
            listener.onStrokeAction(stroke, anim, withAudio, ordered);
        }
    }

    /**
     * Stores the SVG on every stroke with the same character, so repeated characters reuse it on
     * later playStroke calls. The report key is lessonId_word_withAudio_ordered, and a null SVG is
     * drawn as "".
     */
    public final void setStrokeSvg(StrokeObject stroke, boolean anim, boolean withAudio, String svg, boolean ordered) {
        if (this.strokes != null) {
            Iterator iterator = this.strokes.iterator();

            while(iterator.hasNext()) {
                StrokeObject x = (StrokeObject)iterator.next();
                if (x.getWord().equals(stroke.getWord())) {
                    x.setSvg(svg);
                }
            }
        }

        if (this.strokeDrawView != null) {
            this.strokeDrawView.setContentReport(this.lessonId + "_" + stroke.getWord() + "_" + withAudio + "_" + ordered);
            this.strokeDrawView.loadSvg(svg == null ? "" : svg, anim, withAudio, ordered);
        }

    }

    /**
     * The typeDisplayWriting preference picks text (0) or kana. Markup, spaces, ～, square brackets
     * and both full- and half-width slashes are removed first, so only drawable characters are
     * looked up.
     */
    public final void loadStrokes() {
        if (this.activity != null) {
            int typeShowStroke = AppPreferences.getInstanceOrCreate(this.activity).prefs.getInt("typeDisplayWriting", 0);
            String text = typeShowStroke == 0 ? this.content.getTextQuestion() : this.content.getKanaQuestion();
            if (text != null) {
                text = text.replaceAll("<.*?>", "").replaceAll(" ", "").replaceAll("～", "");
                if (text.contains("[") && text.contains("]")) {
                    text = text.replace("[", "").replace("]", "").replace(" ", "");
                }

                if (text.contains("／")) {
                    text = text.replace("／", "").replace(" ", "");
                }

                if (text.contains("/")) {
                    text = text.replace("/", "").replace(" ", "");
                }

                this.strokes = new ArrayList();
                File file = this.activity.getFilesDir();

                for(int i = 0; i < text.length(); ++i) {
                    String word = String.valueOf(text.charAt(i));
                    // A four-character hex code gets one leading 0, so file names are always at
                    // least five characters, as the kanji folder expects.
                    String unicode = HeyJapanHelper.toHexCodes(word);
                    if (unicode.length() == 4) {
                        unicode = "0" + unicode;
                    }

                    String lessonFile = String.format(this.getContext().getString(R.string.path_check_lesson_pre), this.lessonId);
                    String strokePath = file + "/" + lessonFile + "/kanji/" + unicode + ".svg";
                    File strokeFile = new File(strokePath);
                    // A non-empty SVG in the lesson's kanji folder is preferred; otherwise the
                    // helper's SVG is used; a character with neither is skipped.
                    if (strokeFile.exists() && strokeFile.length() > 0L) {
                        StrokeObject strokeObject = new StrokeObject(word, "");
                        strokeObject.setLocalPath(strokePath);
                        this.strokes.add(strokeObject);
                    } else {
                        String svg = HeyJapanHelper.getStrokeSvg(this.activity, word);
                        if (svg != null && !svg.isEmpty()) {
                            this.strokes.add(new StrokeObject(word, svg));
                        }
                    }
                }

                // With several strokes a selector row is built, its first button selected. When
                // columnCount is still 0, the remaining buttons and the drawing pane wait for a
                // global layout listener (code 5); otherwise both are set up at once.
                if (this.strokes.size() > 1) {
                    LinearLayout containerView = (LinearLayout)binding.container;
                    containerView.removeAllViews();
                    containerView.setVisibility(VISIBLE);
                    int margin = (int)HeyJapanHelper.dpToPx(this.activity, 8.0F);
                    this.kanjiButtons = new OptionButton[this.strokes.size()];
                    LinearLayout currentRow = new LinearLayout(this.activity);
                    currentRow.setOrientation(0);
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-2, -2);
                    rowParams.setMargins(0, 0, 0, margin);
                    rowParams.gravity = 1;
                    currentRow.setLayoutParams(rowParams);
                    this.kanjiButtons[0] = new OptionButton(this.activity, this.strokes.get(0).getWord(), 0, this.kanjiListener, AppPreferences.getInstanceOrCreate(this.activity).getThemeValue());
                    this.kanjiButtons[0].setSelect(true);
                    currentRow.addView(this.kanjiButtons[0]);
                    containerView.addView(currentRow);
                    if (this.columnCount == 0) {
                        this.kanjiButtons[0].getViewTreeObserver().addOnGlobalLayoutListener(new LayoutPassListener(this, 5));
                    } else {
                        this.layoutKanjiGrid(this.columnCount);
                        this.showStrokeView();
                    }
                } else {
                    ((LinearLayout)binding.container).setVisibility(GONE);
                    // With one or no stroke the selector is hidden; showStrokeView returns early
                    // when the list is empty.
                    this.showStrokeView();
                }

            }
        }
    }

    /**
     * Rebuilds the drawing pane: a themed background, two 1dp dashed guide lines, then a
     * HandWriteView added last so it sits above them, and plays stroke 0.
     */
    public final void showStrokeView() {
        if (this.activity != null && !this.strokes.isEmpty()) {
            Context context = this.activity;
            ViewGroup container = (SquareFrameLayout)binding.content;
            container.removeAllViews();
            container.setBackground(AppPreferences.getInstance().getThemeValue() == 0 ?
                    DrawableHelper.rectangle(context, "#FFFFFF", "#9E9E9E", 1.0f, 20.0f) :
                    DrawableHelper.rectangle(context, "#404040", "#BDBDBD", 1.0f, 0.0f));

            int lineWidth = (int)HeyJapanHelper.dpToPx(context, 1.0F);

            // Full width, 1dp high and gravity 16 (CENTER_VERTICAL): a line across the middle.
            DashedLineView vDashedLine = new DashedLineView(this.activity, 0);
            FrameLayout.LayoutParams vParams = new FrameLayout.LayoutParams(-1, lineWidth);
            vParams.gravity = 16;
            vDashedLine.setLayoutParams(vParams);
            container.addView(vDashedLine);

            // 1dp wide, full height and gravity 1 (CENTER_HORIZONTAL): a line down the middle.
            DashedLineView hDashedLine = new DashedLineView(this.activity, 1);
            FrameLayout.LayoutParams hParams = new FrameLayout.LayoutParams(lineWidth, -1);
            hParams.gravity = 1;
            hDashedLine.setLayoutParams(hParams);
            container.addView(hDashedLine);

            this.strokeDrawView = new HandWriteView(this.activity);
            this.strokeDrawView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            this.strokeDrawView.setCompleteListener(this.completeListener);
            container.addView(this.strokeDrawView);

            this.strokeIndex = 0;
            StrokeObject stroke = this.strokes.get(0);

            this.playStroke(stroke, this.animated, this.soundOn, this.strokeOrderOn);
        }
    }

    /**
     * Reapplies text sizes after a size setting changes: each caption word, each selector button,
     * then meaning and hanviet using the offset base of 13.
     */
    public final void resetTextSizes() {
        // Kiểm tra khởi tạo
        if (this.binding == null) {
            return;
        }

        FlowLayout captionLayout = (FlowLayout) binding.caption;
        int childCount = captionLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            // Every caption child is cast to WordItemView2. setupUI adds nothing else to this
            // layout.
            WordItemView2 ruby = (WordItemView2) captionLayout.getChildAt(i);
            ruby.updateTextSizes();
        }

        // Xử lý mảng kanjiButtons
        if (this.kanjiButtons != null) {
            // Null for single-stroke questions, so this step is skipped then.
            for (OptionButton kanjiButton : this.kanjiButtons) {
                kanjiButton.updateTextSize();
            }
        }

        // Cài đặt text size cho các view
        ((TextView) binding.panel).setTextSize(StringHelpers.offsetByCounter(13));
        ((TextView) binding.label).setTextSize(StringHelpers.offsetByCounter(13));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Đăng ký EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Hủy đăng ký EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    // Phương thức xử lý sự kiện EventBus
    @Subscribe
    public void onLessonEvent(LessonEvent event) {
        // Only type 4 is handled: every ruby word view rebinds its contents; other types are
        // ignored.
        if (event.type == 4) {
            if (this.rubyViews != null) {
                for (Object item : this.rubyViews) {
                    WordItemView2 rubyTextView = (WordItemView2) item;
                    rubyTextView.bindViews();
                }
            }
        }
    }
}
