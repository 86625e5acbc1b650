/*
 * Builds the screen for one practice question. The constructor inflates and checks the layout,
 * parses the Content JSON and hands the result to setupUI. setupUI splits the question, kana and
 * romaji strings into index-aligned parts, turns them into WordItemView2 word views in listView,
 * and then starts or skips the question audio. When no AppServiceHolder instance exists the words
 * come from a regex walk over ruby markup; otherwise tokenizer output is passed to addRubyRow. The
 * recording and speech-recognition methods switch the same bound views and share isRecording,
 * pendingSpeechCheck and currentFrame with the parent QuestionsActivity, while the two animation
 * methods reschedule themselves until their index field goes back to -1.
 */
package com.belmevex.heyjapan.fragment.question;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.ui.binding.HomeVideoLayoutBinding;
import app.holder.CharUtils;
import app.util2.ColorCompat;
import app.helpers.StringHelpers;
import app.dialog.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import events.LessonEvent;
import app.helpers.StringHelpers;
import unzip.RomajiConverter;
import app.furigana.WordItemView2;
import app.helpers.StringHelpers;
import app.helpers.StringHelpers;
import app.support3.AppHelpers;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppServiceHolder;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.view.FlowLayout;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.dictionary.Token;

/**
 * Shows one question. It parses the Content JSON, builds a row of WordItemView2 words in listView
 * from the text, kana and romaji, plays the question audio, and drives the recording and
 * speech-recognition UI. It is registered on EventBus only while attached to a window.
 */
public final class QuestionLayout2 extends RelativeLayout {
    /**
     * Assigned only after every required child view has been found; if any child is missing, the
     * constructor throws before this field or any other final field is set.
     */
    public final HomeVideoLayoutBinding binding;
    /**
     * Serves as the view context and the source of AppPreferences; parentActivity below receives
     * the error, recording and speech callbacks and is null-checked before each call except the
     * one in startRecording.
     */
    public final QuestionsActivity activity;
    /**
     * Parsed once in the constructor. setupUI reads all texts and the audio name from it, and the
     * tokenizer-branch error report reuses its count, text and kind.
     */
    public final Content question;
    public final String nameLesson;
    public final QuestionsActivity parentActivity;

    /**
     * Created in setupUI before any word view is built, because both word-building branches and
     * addRubyRow convert kana to romaji through this converter.
     */
    public RomajiConverter romanizer;
    /**
     * Nothing shown here creates the recorder; restoreRecordingUi releases it and sets it to null
     * when getTypeShowDialogRecord() returns 2, so a later call does not release it twice.
     */
    public MediaRecorder recorder;
    /**
     * The value -1 means the mic animation is idle: animateMicIcons then shows the rest images and
     * does not reschedule itself. Any other value picks frame currentFrame % 9.
     */
    public int currentFrame = -1;

    /**
     * Set true only by startRecording; startSpeechRecognition, showRecordingButtons and the
     * getTypeShowDialogRecord() == 2 path of restoreRecordingUi set it back to false.
     */
    public boolean isRecording = false;

    /**
     * Set by startSpeechRecognition so that the next restoreRecordingUi call ends recognition
     * through the parent activity instead of resetting the recorder. restoreRecordingUi clears it,
     * so this happens once per start.
     */
    public boolean pendingSpeechCheck = false;

    public MediaPlayer player;

    /**
     * Parallel lists: entry i of each holds the same segment in text, kana and romaji form. The
     * word builders pair them by index. In the regex branch a shorter kana or romaji list yields
     * an empty string for the missing entry.
     */
    public ArrayList<String> textParts;
    public ArrayList<String> kanaParts;
    public ArrayList<String> romajiParts;
    public String audioFile, questionText, kanaText, romajiText, meaningText;
    /**
     * Every WordItemView2 added to listView, in display order. The regex branch reads its last
     * entry to romanize a long-vowel mark, and onLessonEvent rebinds every entry.
     */
    public ArrayList<WordItemView2> rubyViews;
    /**
     * isButtonsShown lets setupUI switch the player controls on only once; isSlowSpeed selects
     * playAudioSlow in setSpeed; isFlowBuilt stops the tokenizer branch from adding its word views
     * a second time.
     */
    public boolean isReady = false,
            isButtonsShown = false,
            isSlowSpeed = false,
            isFlowBuilt = false;

    /**
     * Running position passed to the word views of ruby segments in addRubyRow. It grows by one
     * for each such view and drops back to 0 whenever a plain word is built, so numbering carries
     * across consecutive ruby segments and restarts after plain text.
     */
    public int rubyIndex = 0;

    public String lastAudio;
    /**
     * The same successCallback and fallbackTask are passed to every playAudio and playAudioSlow
     * call. fallbackTask is also run directly when there is no audio to play. rubyListener is
     * handed to every word view.
     */
    public final ButtonAction successCallback = new ButtonAction(this, 0);
    public final QuestionEventHandler fallbackTask = new QuestionEventHandler(this, 20);
    public final LessonMediaStore rubyListener = new LessonMediaStore(this);
    public String resultText = "";
    public boolean hasResult = false;

    /**
     * activity is both the inflation context and the preference source, so it must not be null.
     * setupUI calls methods on the parsed question straight away, so a JSON string that yields no
     * Content fails there.
     */
    public QuestionLayout2(QuestionsActivity activity, QuestionsActivity parentActivity, String json, String nameLesson) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(2131558944, null, false);
        int missingId;
        // Each lookup stores its ID in missingId before it runs, and the block is left at the
        // first absent child, so the exception after the block names exactly that view. Reaching
        // the return means every required child was found.
        bind:
        {
            missingId = 2131362038;
            TextButton textButton1 = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362038);
            if (textButton1 == null) {
                break bind;
            }
            missingId = 2131362065;
            FrameButton frameButton1 = (FrameButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362065);
            if (frameButton1 == null) {
                break bind;
            }
            missingId = 2131362070;
            TextButton textButton2 = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362070);
            if (textButton2 == null) {
                break bind;
            }
            missingId = 2131362083;
            ImageButton imageButton1 = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362083);
            if (imageButton1 == null) {
                break bind;
            }
            missingId = 2131362096;
            TextButton textButton3 = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362096);
            if (textButton3 == null) {
                break bind;
            }
            missingId = 2131362140;
            TextButton textButton4 = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362140);
            if (textButton4 == null) {
                break bind;
            }
            missingId = 2131362145;
            RelativeButton relativeButton1 = (RelativeButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362145);
            if (relativeButton1 == null) {
                break bind;
            }
            missingId = 2131362152;
            TextButton textButton5 = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362152);
            if (textButton5 == null) {
                break bind;
            }
            missingId = 2131363101;
            FlowLayout flowLayout = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363101);
            if (flowLayout == null) {
                break bind;
            }
            missingId = 2131363783;
            ImageButton imageButton2 = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363783);
            if (imageButton2 == null) {
                break bind;
            }
            missingId = 2131363850;
            // view bắt buộc phải có nhưng không đưa vào binding
            if ((TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363850) == null) {
                break bind;
            }
            missingId = 2131363873;
            ImageView imageView1 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363873);
            if (imageView1 == null) {
                break bind;
            }
            missingId = 2131363875;
            ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363875);
            if (imageView2 == null) {
                break bind;
            }
            missingId = 2131363888;
            FrameButton frameButton2 = (FrameButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363888);
            if (frameButton2 == null) {
                break bind;
            }
            missingId = 2131364486;
            LinearButton linearButton = (LinearButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131364486);
            if (linearButton == null) {
                break bind;
            }
            missingId = 2131365429;
            NestedScrollView scrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131365429);
            if (scrollView == null) {
                break bind;
            }
            missingId = 2131366809;
            TextView textView1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366809);
            if (textView1 == null) {
                break bind;
            }
            missingId = 2131366822;
            TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366822);
            if (textView2 == null) {
                break bind;
            }
            missingId = 2131366894;
            TextButton textButton6 = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366894);
            if (textButton6 == null) {
                break bind;
            }
            missingId = 2131366967;
            TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366967);
            if (textView3 == null) {
                break bind;
            }
            // The inflated root must be a ConstraintLayout. It is passed twice to the binding
            // constructor, once in the first position and once near the end of the argument list.
            ConstraintLayout rootLayout = (ConstraintLayout) view;
            missingId = 2131367385;
            SpinKitView spinKitView = (SpinKitView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131367385);
            if (spinKitView == null) {
                break bind;
            }
            missingId = 2131367404;
            RelativeButton relativeButton2 = (RelativeButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131367404);
            if (relativeButton2 == null) {
                break bind;
            }
            // The argument order must match the HomeVideoLayoutBinding constructor, because
            // several arguments share a type (six TextButtons, two FrameButtons, two
            // RelativeButtons, two ImageButtons), so a swap would still compile.
            this.binding = new HomeVideoLayoutBinding(rootLayout, textButton1, frameButton1,
                    textButton2, imageButton1, textButton3, textButton4,
                    relativeButton1, textButton5, flowLayout, imageButton2,
                    imageView1, imageView2, frameButton2, linearButton, scrollView,
                    textView1, textView2, textButton6, textView3, rootLayout,
                    spinKitView, relativeButton2);
            // The inflated tree becomes this layout's child before setupUI runs, so setupUI can
            // reset the root's layout params and fill listView.
            addView(rootLayout);
            this.activity = activity;
            this.nameLesson = nameLesson;
            this.parentActivity = parentActivity;
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // The parse has to finish before setupUI, which takes the Content as its argument and
            // also reads nameLesson and activity, both assigned just above.
            question = (Content) AppHelpers.fromJson(Content.class, gson, json);

            // setupUI may start the question audio before the click actions below are attached, so
            // the buttons do not respond during the first moment of playback.
            setupUI(question);
            // The integer tells ButtonAction which action a button triggers. frameButton2 and
            // textButton6 both get code 3, so they do the same thing.
            linearButton.setOnClickAction(new ButtonAction(this, 1));
            relativeButton1.setOnClickAction(new ButtonAction(this, 2));
            frameButton2.setOnClickAction(new ButtonAction(this, 3));
            textButton6.setOnClickAction(new ButtonAction(this, 3));
            textButton1.setOnClickAction(new ButtonAction(this, 4));
            textButton2.setOnClickAction(new ButtonAction(this, 5));
            imageButton1.setOnClickAction(new ButtonAction(this, 6));
            textButton5.setOnClickAction(new ButtonAction(this, 7));
            frameButton1.setOnClickAction(new ButtonAction(this, 8));
            return;
        }
        // Reached only through break bind. getResourceName turns the numeric missingId into a
        // readable resource name for the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Called once, from the constructor. The order matters: the parts lists must be filled before
     * the word views are built, and audio starts last, after the word views and the meaning text
     * are in place.
     */
    private void setupUI(Content question) {
        LayoutParams contentLayoutParams = new LayoutParams(-1, -1);
        ConstraintLayout layoutContent = (ConstraintLayout) binding.contentGroup;
        layoutContent.setLayoutParams(contentLayoutParams);


        RelativeButton layoutTitle = (RelativeButton) binding.extraButtonView;
        TextView txtTitle = binding.descriptionText;
        Drawable drawable;
        int themeValue;

        // A theme colour of 0 means the theme defines none for the title. The fallback fill then
        // depends on the saved theme value: '#EAF4E0' for 0 and '#404040' for anything else. Both
        // paths use the same 20.0f corner value.
        int bgTitle = AppTheme.getInstance().getColor2("color_question_title_bg");
        if (bgTitle != 0) {
            drawable = DrawableHelper.rectangleAtt(getContext(), bgTitle, 20.0f);
            layoutTitle.setBackground(drawable);
        } else {
            themeValue = AppPreferences.getInstance().getThemeValue();
            drawable = DrawableHelper.rectangle(getContext(), (themeValue == 0 ? "#EAF4E0" : "#404040"), 20.0f);
            layoutTitle.setBackground(drawable);
        }

        // Base size 14 plus the user's size offset. updateTextSizes applies the same formula, so
        // the two places must change together.
        binding.subtitleText.setTextSize(14 + AppPreferences.getInstanceOrCreate(activity).getDifferenceSizeText());

        audioFile = HeyJapanHelper.resolveAudioPath(nameLesson, AppPreferences.getInstanceOrCreate(activity).getValueVoice(), getContext(), question.getAudioQuestion());
        // A fresh converter per question. The false flag is passed to RomajiConverter unchanged.
        romanizer = new RomajiConverter(false);

        // Normalised to empty so that the later audioFile.isEmpty() checks work without their own
        // null checks.
        if (audioFile == null) {
            audioFile = "";
        }
        // Each missing field becomes an empty string and each present one is trimmed, so the
        // marker and tag checks below never see null.
        questionText = question.getTextQuestion() != null ? question.getTextQuestion().trim() : "";
        kanaText = question.getKanaQuestion() != null ? question.getKanaQuestion().trim() : "";
        romajiText = question.getRomajiQuestion() != null ? question.getRomajiQuestion().trim() : "";
        meaningText = question.getMeanQuestion() != null ? question.getMeanQuestion().trim() : "";

        // Aligns the sentence-ending '。' across the three texts. With text 'はい。', kana '' and
        // romaji 'hai', the kana becomes '。' and the romaji 'hai。'; texts that already contain the
        // mark stay as they are.
        if (questionText.contains("。") || kanaText.contains("。") || romajiText.contains("。")) {
            if (!questionText.contains("。")) {
                questionText += "。";
            }
            if (!kanaText.contains("。")) {
                kanaText += "。";
            }
            if (!romajiText.contains("。")) {
                romajiText += "。";
            }
        }

        // A kana-only question shows its kana as the base text and has no separate reading.
        // Example: text '' and kana 'はい' become text 'はい' and kana ''.
        if (questionText.isEmpty() && !kanaText.isEmpty()) {
            questionText = kanaText;
            kanaText = "";
        }



        // New lists for every call, so parts from an earlier question cannot leak into this one.
        textParts = new ArrayList<>();
        kanaParts = new ArrayList<>();
        romajiParts = new ArrayList<>();
        rubyViews = new ArrayList<>();

        // Cuts questionText into parts around <p>…</p> groups. Text before a '<p>' that is not at
        // index 0 becomes its own part. Then PracticeHelpers.addSubstring and
        // AppHelpers.substringAfterIndex, both given '</p>' and its length 4, handle the group up
        // to that tag, and the loop continues on the returned remainder. The loop runs while both
        // tags remain in the string.
        while (questionText.contains("<p>") && questionText.contains("</p>")) {
            String p1 = "<p>";
            String p2 = "</p>";
            int startOfText = questionText.indexOf(p1);
            if (startOfText != 0) {
                int endOfText = startOfText;
                textParts.add(questionText.substring(0, endOfText));
                questionText = questionText.substring(endOfText).trim();
            }
            PracticeHelpers.addSubstring(questionText, p2, 4, 0, textParts);
            questionText = AppHelpers.substringAfterIndex(questionText, p2, 4);
        }

        // Whatever follows the last group, or the whole text when it has no tags, becomes the
        // final part; an empty remainder adds nothing.
        if (!questionText.isEmpty()) {
            textParts.add(questionText);
        }

        questionText = "";

        // Rebuilds questionText as plain text with the tags removed. Only the local part is
        // stripped, so textParts keeps any tags for the isRuby checks further down.
        StringBuilder sb = new StringBuilder();
        for (String part : textParts) {
            if (part.contains("<p>") || part.contains("</p>")) {
                part = part.replace("<p>", "").replace("</p>", "");
            }
            sb.append(part);
        }
        questionText = sb.toString();

        // Same splitting as for questionText, applied to the kana, so that kanaParts lines up
        // index by index with textParts when both texts use the same groups.
        while (kanaText.contains("<p>") && kanaText.contains("</p>")) {
            String p1 = "<p>";
            String p2 = "</p>";
            int startOfText = kanaText.indexOf(p1);
            if (startOfText != 0) {
                int endOfText = startOfText;
                kanaParts.add(kanaText.substring(0, endOfText));
                kanaText = kanaText.substring(endOfText).trim();
            }
            PracticeHelpers.addSubstring(kanaText, p2, 4, 0, kanaParts);
            kanaText = AppHelpers.substringAfterIndex(kanaText, p2, 4);
        }

        if (!kanaText.isEmpty()) {
            kanaParts.add(kanaText);
        }

        // kanaText likewise ends up as the tag-free concatenation, while kanaParts is left
        // untouched.
        kanaText = "";
        sb = new StringBuilder();
        for (String part : kanaParts) {
            if (part.contains("<p>") || part.contains("</p>")) {
                part = part.replace("<p>", "").replace("</p>", "");
            }
            sb.append(part);
        }
        kanaText = sb.toString();

        // Same splitting again for the romaji. The tokenizer branch reads romajiParts.get(i) for
        // every text part, so this list needs at least as many entries as textParts.
        while (romajiText.contains("<p>") && romajiText.contains("</p>")) {
            String p1 = "<p>";
            String p2 = "</p>";
            int startOfText = romajiText.indexOf(p1);
            if (startOfText != 0) {
                int endOfText = startOfText;
                romajiParts.add(romajiText.substring(0, endOfText));
                romajiText = romajiText.substring(endOfText).trim();
            }
            PracticeHelpers.addSubstring(romajiText, p2, 4, 0, romajiParts);
            romajiText = AppHelpers.substringAfterIndex(romajiText, p2, 4);
        }

        if (!romajiText.isEmpty()) {
            romajiParts.add(romajiText);
        }
        romajiText = "";
        sb = new StringBuilder();
        for (String part : romajiParts) {
            if (part.contains("<p>") || part.contains("</p>")) {
                part = part.replace("<p>", "").replace("</p>", "");
            }
            sb.append(part);
        }
        romajiText = sb.toString();

        // Clears any earlier word views from both rubyViews and listView, so each view added below
        // appears once.
        if (rubyViews != null) {
            rubyViews.clear();
            binding.listView.removeAllViews();

            int sizeText = textParts.size();
            int sizeKana = kanaParts.size();
            int sizeRomaji = romajiParts.size();

            AppServiceHolder appHelper = AppServiceHolder.getInstance();

            // Without a tokenizer service, words come from ruby markup and single kana characters;
            // with one, each text part is tokenized and split by addRubyRow.
            if (appHelper == null) {
                String part;
                String temp;
                for (int i = 0; i < sizeText; i++) {
                    part = textParts.get(i);
                    boolean isRuby = false;
                    // A part that still carries both tags is treated as one ruby segment and shown
                    // as a single word view, with the tags stripped.
                    if (part.contains("<p>") && part.contains("</p>")) {
                        isRuby = true;
                        part = part.replace("<p>", "").replace("</p>", "");
                    }
                    temp = "";
                    // A missing kana or romaji entry for this index stays '', so a short list
                    // degrades to a view without reading or romaji.
                    if (sizeKana > i) {
                        temp = kanaParts.get(i);
                        temp = temp.replace("<p>", "").replace("</p>", "");
                    }
                    String romaji = "";
                    if (sizeRomaji > i) {
                        romaji = romajiParts.get(i);
                        romaji = romaji.replace("<p>", "").replace("</p>", "");
                    }

                    if (isRuby) {
                        WordItemView2 ruby = new WordItemView2(getContext(), part, temp, romaji, true, rubyListener);
                        rubyViews.add(ruby);
                        binding.listView.addView(ruby);

                    } else {
                        // With no kana the trimmed text is used as is. Otherwise
                        // AppHelpers.decodeTrimAndReplace combines kana and text and drops empty
                        // '<rt></rt>' pairs.
                        String ruby = (temp.isEmpty() ? part.trim() : AppHelpers.decodeTrimAndReplace(temp, part.trim(), "<rt></rt>", ""));
                        // Wrapping markup-free text guarantees the regex below finds at least one
                        // group; when '<ruby>' is already present, nothing is wrapped.
                        if (!ruby.contains("<ruby>")) {
                            ruby = StringHelpers.concat("<ruby>", ruby, "</ruby>");
                        }

                        // The non-greedy pattern matches each <ruby>…</ruby> group separately, so
                        // '<ruby>私<rt>わたし</rt></ruby><ruby>は</ruby>' yields two groups. Text lying
                        // between or outside groups is not matched and gets no view.
                        Matcher matcher = Pattern.compile("<ruby>.*?</ruby>").matcher(ruby);
                        String kana = "";
                        while (matcher.find()) {
                            String group = PracticeHelpers.replaceGroup(matcher, "<ruby>", "", "</ruby>", "");
                            if (group.contains("<rt>") && group.contains("</rt>")) {
                                // cụm có furigana: chữ gốc + cách đọc trong <rt>
                                String word = group.substring(0, group.indexOf("<rt>"));
                                // The reading is the part of the group from '<rt>' on, with the
                                // tag text removed; for '私<rt>わたし</rt>' the word is '私'.
                                String reading = StringHelpers.substringFromReplacing(group, "<rt>", "<rt>", "").replace("</rt>", "");
                                // Romanizes the reading, or the word itself when the reading is
                                // empty, and lowercases the result so it can be searched in the
                                // lowercased sentence romaji.
                                String wordRomaji = romanizer.toRomaji(reading.isEmpty() ? word : reading).toLowerCase();
                                // When the word's romaji occurs in the sentence romaji, that
                                // position is passed to StringHelpers.replaceAt. Otherwise the
                                // first space-separated word of the trimmed romaji becomes the
                                // word's romaji, e.g. 'Tanaka desu' gives 'tanaka'. With no space,
                                // the converted value stays.
                                if (romaji.toLowerCase().contains(wordRomaji)) {
                                    romaji = StringHelpers.replaceAt(wordRomaji, romaji.toLowerCase().indexOf(wordRomaji), romaji);
                                } else {
                                    int spaceIndex = romaji.trim().indexOf(" ");
                                    if (spaceIndex < romaji.trim().length() && spaceIndex >= 0) {
                                        wordRomaji = romaji.trim().substring(0, spaceIndex).toLowerCase();
                                        romaji = StringHelpers.replaceAt(wordRomaji, romaji.toLowerCase().indexOf(wordRomaji), romaji);
                                    }
                                }
                                // A furigana word becomes one view with its reading and the romaji
                                // chosen above, and the ruby flag false.
                                WordItemView2 rubyView = new WordItemView2(getContext(), word, reading, wordRomaji, false, rubyListener);
                                rubyViews.add(rubyView);
                                binding.listView.addView(rubyView);
                            } else {
                                // không có furigana: tách từng chữ kana (ghép cả ゃ/ゅ/ょ đi sau)
                                int length = group.length();
                                // kana builds up character by character and is reset only after a
                                // view is added. Every continue in this loop therefore carries the
                                // collected characters into the next iteration.
                                for (int k = 0; k < length; k++) {
                                    kana = AppHelpers.appendCharAt(k, group, CharUtils.newBuilder(kana));
                                    if (k < length - 1) {
                                        // A following small ゃ/ゅ/ょ keeps the current character
                                        // open, so 'きょう' produces views for 'きょ' and 'う' rather
                                        // than 'き', 'ょ' and 'う'.
                                        switch (StringHelpers.charStringAt(k, 1, group)) {
                                            case "ゃ":
                                            case "ゅ":
                                            case "ょ":
                                                continue;
                                            default:
                                                break;
                                        }
                                    }
                                    String kanaRomaji;
                                    switch (kana) {
                                        // っ is held back rather than shown alone; it joins the
                                        // next character, so 'きって' gives views 'き' and 'って'. A
                                        // trailing っ produces no view.
                                        case "っ":
                                            continue;
                                        case "は":
                                            // は is read 'wa' only when the romaji string, as last
                                            // returned by replaceAt, starts with 'wa'; otherwise
                                            // it is 'ha'. へ works the same way with 'e' and 'he'.
                                            kanaRomaji = (romaji.indexOf("wa") == 0 ? "wa" : "ha");
                                            break;
                                        case "へ":
                                            kanaRomaji = (romaji.indexOf("e") == 0 ? "e" : "he");
                                            break;
                                        case "ャ":
                                            // Chooses 'ya' when the romaji starts with 'ya';
                                            // otherwise 'sha'.
                                            kanaRomaji = (romaji.indexOf("ya") == 0 ? "ya" : "sha");
                                            break;
                                        // The long-vowel mark takes its romaji from the last entry
                                        // of rubyViews, via StringHelpers.fromEnd and lastChars.
                                        // With no earlier view or an empty romaji, it is carried
                                        // into the next character instead.
                                        case "ー":
                                            if (!rubyViews.isEmpty()) {
                                                String lastRomaji = ((WordItemView2) StringHelpers.fromEnd(1, rubyViews)).getRomaji();
                                                if (!lastRomaji.isEmpty()) {
                                                    kanaRomaji = StringHelpers.lastChars(1, lastRomaji);
                                                    break;
                                                }
                                            }
                                            continue;
                                        default:
                                            kanaRomaji = romanizer.toRomaji(kana);
                                            break;
                                    }
                                    // Same matching as for furigana words: the position of a match
                                    // is handed to replaceAt, and without a match the first
                                    // space-separated romaji word is used. The fallback result is
                                    // not lowercased here.
                                    if (romaji.toLowerCase().contains(kanaRomaji)) {
                                        romaji = StringHelpers.replaceAt(kanaRomaji, romaji.toLowerCase().indexOf(kanaRomaji), romaji);
                                    } else {
                                        int spaceIndex = romaji.trim().indexOf(" ");
                                        if (spaceIndex < romaji.trim().length() && spaceIndex >= 0) {
                                            kanaRomaji = romaji.trim().substring(0, spaceIndex);
                                            romaji = StringHelpers.replaceAt(kanaRomaji, romaji.toLowerCase().indexOf(kanaRomaji), romaji);
                                        }
                                    }
                                    // Plain kana views have an empty reading.
                                    WordItemView2 rubyView = new WordItemView2(getContext(), kana, "", kanaRomaji, false, rubyListener);
                                    rubyViews.add(rubyView);
                                    binding.listView.addView(rubyView);
                                    kana = "";
                                }
                            }
                        }
                    }
                }
            } else {
                // Builds the tokenized word views only once per layout; the flag is set after all
                // parts have been tried, including parts whose build failed.
                if (!isFlowBuilt) {
                    for (int i = 0; i < sizeText; i++) {
                        String part = textParts.get(i);
                        boolean isRuby = false;
                        if (part.contains("<p>") && part.contains("</p>")) {
                            isRuby = true;
                            part = part.replace("<p>", "").replace("</p>", "");
                        }
                        String temp = "";
                        if (sizeKana > i) {
                            temp = kanaParts.get(i);
                            temp = temp.replace("<p>", "").replace("</p>", "");
                        }
                        ArrayList<Token> tokens = appHelper.tokenize(part);
                        ArrayList<String> tokensString = new ArrayList<>();
                        // Merges a '、' token into the token before it, so surfaces ['はい','、','そう']
                        // become ['はい、','そう']. The j++ skips the comma token; a comma that comes
                        // first stays a token of its own.
                        for (int j = 0; j < tokens.size(); j++) {
                            String first = tokens.get(j).getSurface();
                            if ((j + 1) < tokens.size() && tokens.get(j + 1).getSurface().equals("、")) {
                                first = StringHelpers.concat(first, "、");
                                j++;
                            }
                            tokensString.add(first);
                        }
                        try {
                            // Spaces are removed before matching, so 'watashi wa' arrives in
                            // addRubyRow as 'watashiwa'. A romajiParts list shorter than textParts
                            // throws here and is caught below.
                            String romaji = romajiParts.get(i).replace(" ", "");
                            addRubyRow(isRuby, part, temp, romaji, tokensString);
                        } catch (Exception e) {
                            // Any exception while building a part reports the question count,
                            // lesson name, original text and kind through RetrofitRouter, then
                            // notifies the parent activity; the loop goes on with the next part.
                            RetrofitRouter.getInstance().postEvent(question.getCountQuestion(), nameLesson, question.getTextQuestion(), question.getKind());
                            if (parentActivity != null) {
                                parentActivity.onQuestionError();
                            }
                        }
                    }
                    isFlowBuilt = true;
                }
            }
        }

        // Tags are removed from the meaning before it is shown at base size 13 plus the user's
        // offset, matching updateTextSizes. An empty meaning hides the view completely.
        if (!meaningText.isEmpty()) {
            meaningText = meaningText.replaceAll("<p>", "").replaceAll("</p>", "");
            txtTitle.setVisibility(VISIBLE);
            txtTitle.setText(meaningText);
            txtTitle.setTextSize(13 + AppPreferences.getInstanceOrCreate(activity).getDifferenceSizeText());
        } else {
            txtTitle.setVisibility(GONE);
        }

        // With no audio file, or with lesson audio switched off in preferences, fallbackTask runs
        // at once, so whatever follows playback happens without sound.
        if (audioFile.isEmpty() || !AppPreferences.getInstanceOrCreate(activity).isAudioLesson()) {
            fallbackTask.execute();
        } else {
            // The player controls are switched on only for the first playback; later calls skip
            // straight to playAudio.
            if (!isButtonsShown) {
                isButtonsShown = true;
                binding.viewStubView.setVisibility(GONE);
                binding.playerContainer.setVisibility(VISIBLE);
                binding.actionButton.setVisibility(View.VISIBLE);
                Drawable drawableButton2 = DrawableHelper.solidResource(2131099741, getContext());
                binding.backButton.setBackground(drawableButton2);
            }
            HeyJapanHelper.playAudio(audioFile, successCallback, fallbackTask);
        }
    }

    /**
     * Splits one text part into words using tokens, pairs each word with its kana and romaji, and
     * adds one WordItemView2 per word. tokens is modified in place when a token is merged into the
     * next one.
     */
    public final void addRubyRow(boolean isRuby, String textPart, String kanaPart, String romajiPart, ArrayList<String> tokens) {
        ArrayList<String> textWords = new ArrayList<>();
        ArrayList<String> kanaWords = new ArrayList<>();
        String textPartRinput;
        String kanaPartRinput;
        String lastPartOfRomaji;
        String romajiPartRinput;

        // Ruby segments keep their whole text, kana and romaji, with tags stripped from the
        // romaji, for the word view constructor. For plain segments these three stay null and
        // romajiPart is used as given.
        if (isRuby) {
            romajiPartRinput = romajiPart.replace("<p>", "").replace("</p>", "");
            textPartRinput = textPart;
            kanaPartRinput = kanaPart;
            lastPartOfRomaji = romajiPartRinput;
        } else {
            romajiPartRinput = romajiPart;
            textPartRinput = null;
            kanaPartRinput = null;
            lastPartOfRomaji = null;
        }

        // ghép từng token với phần kana tương ứng
        int size = tokens.size();
        // Each pass works out which leading slice of kanaPart belongs to tokens[index]. kanaPart
        // and textPart shrink as slices are taken, and size is read once before the loop.
        for (int index = 0; index < size; index++) {
            String currentWord = tokens.get(index);
            // The last token takes all remaining kana. With tokens ['私','は','学生'] and kana
            // 'わたしはがくせい', after the slices 'わたし' and 'は' it gets 'がくせい'.
            if (index == size - 1) {
                kanaWords.add(kanaPart);
                kanaPart = "";
            } else if (!kanaPart.contains(currentWord) || kanaPart.indexOf(currentWord) != 0) {
                int nextIndex = index + 1;
                if (nextIndex < size) {
                    if (kanaPart.contains(tokens.get(nextIndex))) {
                        // token kế tiếp có trong kana: phần kana đứng trước nó thuộc về token hiện tại
                        String nextWord = tokens.get(nextIndex);
                        // Builds an anchor starting at the next token's text and extends it with
                        // the following text characters as long as StringHelpers.canExtendMatch
                        // accepts them.
                        int currentIndexInText = textPart.indexOf(nextWord) + nextWord.length() - 1;
                        StringBuilder currentTokens = new StringBuilder(nextWord);
                        while (true) {
                            currentIndexInText++;
                            if (currentIndexInText >= textPart.length()
                                    || !StringHelpers.canExtendMatch(currentTokens, new StringBuilder(), textPart, currentIndexInText, kanaPart)) {
                                break;
                            }
                            currentTokens.append(textPart.charAt(currentIndexInText));
                        }
                        // Starts at the first occurrence of the anchor in the kana and moves to
                        // later ones while the kana before it is shorter than the current token.
                        // Example: token '私', anchor 'は', kana 'わたしはがくせい': index 3 leaves 'わたし' (3
                        // ≥ 1), so the search stops there.
                        int latest = kanaPart.indexOf(currentTokens.toString());
                        while (true) {
                            String found = currentTokens.toString();
                            int from = latest + 1;
                            if (kanaPart.indexOf(found, from) == -1 || kanaPart.substring(0, latest).length() >= currentWord.length()) {
                                break;
                            }
                            latest = kanaPart.indexOf(currentTokens.toString(), from);
                        }
                        // The kana before the anchor is the current token's reading, 'わたし' in the
                        // example. It goes through StringHelpers.cutAndRecord, which returns the
                        // kana that remains.
                        String currentKana = kanaPart.substring(0, latest);
                        kanaPart = StringHelpers.cutAndRecord(currentKana, kanaPart, currentKana, kanaWords);
                    } else {
                        // tìm chữ cuối của token có trong kana
                        int charIndex = currentWord.length() - 1;
                        // When the next token does not appear in the kana, the token is scanned
                        // from its last character backwards for one that occurs in the kana at a
                        // position other than 0.
                        String lastCharOfToken = null;
                        boolean isFrom14;
                        int latest;
                        while (true) {
                            if (charIndex < 0) {
                                isFrom14 = false;
                                latest = -1;
                                break;
                            }
                            lastCharOfToken = String.valueOf(currentWord.charAt(charIndex));
                            // For tokens ['食べ','物'] and kana 'たべもの', 'べ' is found at index 1. The
                            // anchor grows the same way as above, and the search below skips
                            // occurrences that leave less kana than StringHelpers.offsetOf reports
                            // for that character.
                            if (kanaPart.contains(lastCharOfToken) && kanaPart.indexOf(lastCharOfToken) != 0) {
                                int currentIndexInText = textPart.indexOf(lastCharOfToken);
                                StringBuilder currentTokens = new StringBuilder(lastCharOfToken);
                                while (true) {
                                    currentIndexInText++;
                                    if (currentIndexInText >= textPart.length()
                                            || !StringHelpers.canExtendMatch(currentTokens, new StringBuilder(), textPart, currentIndexInText, kanaPart)) {
                                        break;
                                    }
                                    currentTokens.append(textPart.charAt(currentIndexInText));
                                }
                                // vị trí đầu tiên đủ dài so với phần token đứng trước chữ đó
                                for (latest = kanaPart.indexOf(currentTokens.toString()); latest != -1
                                        && kanaPart.substring(0, latest).length() < StringHelpers.offsetOf(0, currentWord, lastCharOfToken); latest = kanaPart.indexOf(currentTokens.toString(),
                                        latest + 1)) {
                                }
                                isFrom14 = true;
                                break;
                            }
                            charIndex--;
                        }
                        // No usable character, or no acceptable occurrence: consumeMatch is
                        // skipped for this token, so its text is not recorded on its own.
                        if (!isFrom14 || latest == -1) {
                            // không tách được: gộp token hiện tại vào token kế tiếp
                            StringHelpers.appendSplit(CharUtils.newBuilder(currentWord), tokens.get(nextIndex), tokens, nextIndex);
                            continue;
                        }
                        // Takes the kana before the found position as this token's reading,
                        // rewrites tokens[nextIndex] through buildReplacement and appendSplit, and
                        // shortens the token to the characters before the found one, so '食べ' is
                        // paired with 'た' as '食'.
                        kanaPart = StringHelpers.cutAt(0, latest, kanaPart, kanaWords);
                        StringBuilder currentTokens = new StringBuilder();
                        StringHelpers.appendSplit(currentTokens, (String) StringHelpers.buildReplacement(currentWord, lastCharOfToken, currentTokens, tokens, nextIndex), tokens, nextIndex);
                        currentWord = currentWord.substring(0, currentWord.indexOf(lastCharOfToken));
                    }
                } else {
                    kanaPart = StringHelpers.cutPrefix(currentWord, kanaPart, 0, kanaWords);
                }
            } else {
                // The kana starts with the token itself, as with particles such as 'は', so the
                // kana slice is cut at the front through cutPrefix.
                kanaPart = StringHelpers.cutPrefix(currentWord, kanaPart, 0, kanaWords);
            }
            // Records the token's text word and continues with the rest of textPart; a merged
            // token reaches here only as part of a later token.
            textPart = StringHelpers.consumeMatch(currentWord, textPart, textWords);
        }

        // Views are built only when there are at least as many text words as kana words, and one
        // view is made per kana word; otherwise this part gets no views.
        if (textWords.size() >= kanaWords.size()) {

            boolean isTatooCharm = false;
            for (int i = 0; i < kanaWords.size(); i++) {
                String currentText = textWords.get(i);
                String currentKana = kanaWords.get(i);
                String currentRomaji = "";
                // An empty kana slice falls back to the text, so a token written in kana is
                // romanized from its own characters.
                String currentKanaPrint = (currentKana.isEmpty() ? currentText : currentKana);

                // A leading double quote in the romaji is dropped before the は check, so '"wa…'
                // can still be recognised as a particle reading.
                if (currentKanaPrint.equals("は") && romajiPartRinput.indexOf("\"") == 0) {
                    romajiPartRinput = romajiPartRinput.substring(1).trim();
                }

                // は and へ take the particle reading only when the remaining romaji starts with
                // 'wa' or 'e'; every other word goes through the converter.
                if (currentKanaPrint.equals("は")) {
                    currentRomaji = (romajiPartRinput.indexOf("wa") == 0 ? "wa" : "ha");
                } else if (currentKanaPrint.equals("へ")) {
                    currentRomaji = (romajiPartRinput.indexOf("e") == 0 ? "e" : "he");
                } else {
                    currentRomaji = romanizer.toRomaji(currentKanaPrint);
                }

                // Set by the previous word when it ended in っ. Its romaji is rebuilt through
                // StringHelpers.joinPair, and the flag is cleared so it affects exactly one word.
                if (isTatooCharm) {
                    currentRomaji = StringHelpers.joinPair(0, currentRomaji, currentRomaji, new StringBuilder());
                    isTatooCharm = false;
                }

                // Scans each character of the word. For each listed character, the converter's
                // romaji for that character is replaced by a fixed string in the remaining
                // sentence romaji, and for some characters also in the word's own romaji.
                for (int j = 0; j < currentKanaPrint.length(); j++) {

                    String kana = StringHelpers.charAtAsString(j, currentKanaPrint);
                    switch (kana) {
                        case "き":
                            romajiPartRinput = romajiPartRinput.replace(romanizer.toRomaji(kana), "ki");
                            break;
                        case "っ": {
                            // Only a っ in the final position sets the flag; it is read at the
                            // start of the next iteration, after that word's romaji is computed.
                            if (j == (currentKanaPrint.length() - 1)) {
                                isTatooCharm = true;
                            }
                        }
                        break;
                        case "人":
                            romajiPartRinput = romajiPartRinput.replace(romanizer.toRomaji(kana), "hito");
                            currentRomaji = currentRomaji.replace(romanizer.toRomaji(kana), "hito");
                            break;
                        case "私":
                            romajiPartRinput = romajiPartRinput.replace(romanizer.toRomaji(kana), "watashi");
                            break;
                        case "昨":
                            romajiPartRinput = romajiPartRinput.replace(romanizer.toRomaji(kana), "kin");
                            currentRomaji = currentRomaji.replace(romanizer.toRomaji(kana), "kin");
                            break;
                        case "働":
                            romajiPartRinput = romajiPartRinput.replace(romanizer.toRomaji(kana), "hatara");
                            currentRomaji = currentRomaji.replace(romanizer.toRomaji(kana), "hatara");
                            break;
                        case "日":
                            romajiPartRinput = romajiPartRinput.replace(romanizer.toRomaji(kana), "ou");
                            currentRomaji = currentRomaji.replace(romanizer.toRomaji(kana), "ou");
                            break;
                        default:
                            break;
                    }
                }

                // An exact match, case-insensitive on the sentence side, is passed to replaceAt at
                // its index. Only when there is none are the は, long-vowel and を alternatives
                // below tried.
                if (romajiPartRinput.toLowerCase().contains(currentRomaji)) {
                    int startIndexCut = romajiPartRinput.toLowerCase().indexOf(currentRomaji);
                    romajiPartRinput = StringHelpers.replaceAt(currentRomaji, startIndexCut, romajiPartRinput);
                } else if (currentKana.contains("は")) {  //ex. ごはん
                    if (romajiPartRinput.toLowerCase().contains(currentRomaji.replace("ha", "wa"))) { //ex. gohan
                        currentRomaji = currentRomaji.replace("ha", "wa");
                        romajiPartRinput = StringHelpers.replaceAt(currentRomaji, romajiPartRinput.toLowerCase().indexOf(currentRomaji), romajiPartRinput);
                    } else if (romajiPartRinput.toLowerCase().contains(currentRomaji.replace("wa", "ha"))) {
                        currentRomaji = currentRomaji.replace("wa", "ha");
                        romajiPartRinput = StringHelpers.replaceAt(currentRomaji, romajiPartRinput.toLowerCase().indexOf(currentRomaji), romajiPartRinput);
                    }
                } else if (currentKana.contains("ー")) {
                    // trường âm: lặp lại nguyên âm cuối
                    String[] parts = currentKana.split("ー");
                    StringBuilder romajiBuilder = new StringBuilder();

                    // Romanizes the pieces between 'ー' marks and repeats the last letter after
                    // each piece followed by a mark, so 'らーめん' gives 'ra' + 'a' + 'men' =
                    // 'raamen'.
                    for (String part : parts) {
                        romajiBuilder.append(romanizer.toRomaji(part));
                        // The piece's position comes from its first occurrence in the word, so the
                        // following-mark check always looks after that first occurrence.
                        int index2 = currentKana.indexOf(part);
                        int nextpos = index2 + part.length();
                        if (nextpos < currentKana.length() && currentKana.charAt(nextpos) == 'ー') {
                            if (nextpos > 0) {
                                char last = AppHelpers.charFromEnd(1, romajiBuilder);
                                switch (last) {
                                    case 'a':
                                        romajiBuilder.append('a');
                                        break;
                                    case 'i':
                                        romajiBuilder.append('i');
                                        break;
                                    case 'e':
                                        romajiBuilder.append('e');
                                        break;
                                    case 'o':
                                        romajiBuilder.append('o');
                                        break;
                                    default:
                                        // A final 'u' or a consonant is not repeated directly;
                                        // StringHelpers.appendVowelFallback extends the builder
                                        // using the converter instead.
                                        StringHelpers.appendVowelFallback(romajiBuilder, 1, romanizer);
                                        break;
                                }

                            }

                        }
                    }

                    currentRomaji = romajiBuilder.toString();
                    // The rebuilt long-vowel romaji replaces the word's romaji even when it is not
                    // found in the sentence; only a match is passed to replaceAt.
                    if (romajiPartRinput.toLowerCase().contains(currentRomaji)) {
                        romajiPartRinput = StringHelpers.replaceAt(currentRomaji, romajiPartRinput.toLowerCase().indexOf(currentRomaji), romajiPartRinput);
                    }

                } else if (currentKana.equals("を")
                        && (currentRomaji.equals("wo") && romajiPartRinput.indexOf("o") == 0 || currentRomaji.equals("o") && romajiPartRinput.indexOf("wo") == 0)) { // trường hợp ~を  cấu trúc như : gakkouをいきます。
                    // Swaps between 'wo' and 'o' for を when the sentence romaji starts with the
                    // other form, so 'o' in the sentence gives the view 'o'.
                    currentRomaji = (currentRomaji.equals("wo") ? "o" : "wo");
                }

                // Stops building once the view has no context, which leaves the remaining words of
                // this part without views.
                if (getContext() == null) {
                    return;
                }

                WordItemView2 ruby;

                // Ruby words receive the whole segment strings and the running rubyIndex, which is
                // then advanced. Plain words reset rubyIndex to 0 and are built with that 0.
                if (isRuby) {
                    ruby = new WordItemView2(getContext(), currentText, currentKana, currentRomaji, rubyListener, textPartRinput, kanaPartRinput, lastPartOfRomaji, rubyIndex);
                    rubyIndex++;
                } else {
                    rubyIndex = 0;
                    ruby = new WordItemView2(getContext(), currentText, currentKana, currentRomaji, false, rubyListener, rubyIndex);
                }

                rubyViews.add(ruby);
                binding.listView.addView(ruby);
            }
        }
    }

    /**
     * Static so that callbacks holding this layout can restore the idle buttons: back and next
     * become visible, the action button and both recording panels are hidden.
     */
    public static void restoreRecordingUi(QuestionLayout2 view) {
        HomeVideoLayoutBinding binding = view.binding;
        if (binding != null) {
            binding.backButton.setVisibility(View.VISIBLE);
            binding.nextButton.setVisibility(View.VISIBLE);
            binding.actionButton.setVisibility(View.GONE);
            binding.secondaryPanelView.setVisibility(View.GONE);
            binding.headerView.setVisibility(View.GONE);
        }

        // Check flag pending speech check
        if (view.pendingSpeechCheck) {
            view.pendingSpeechCheck = false;

            if (view.parentActivity != null) {
                view.parentActivity.finishSpeechRecognition();
            }
            return;
        }

        // The recorder reset below runs only when getTypeShowDialogRecord() returns 2; any other
        // value leaves the recorder and the recording tab as they are.
        boolean isAutoMode = (AppPreferences.getInstance().getTypeShowDialogRecord() == 2);

        if (isAutoMode) {
            if (view.recorder != null) {
                view.recorder.release();
                view.recorder = null;
            }
            view.isRecording = false;

            // Show recording tab nếu bị ẩn
            if (binding.recordingTab.getVisibility() == GONE) {
                binding.recordingTab.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Static entry point that flips the current speed; setSpeed updates the tabs and replays the
     * audio.
     */
    public static void toggleSpeed(QuestionLayout2 view) {
        view.setSpeed(!view.isSlowSpeed);
    }

    private void setSpeed(boolean isSlowSpeed) {
        this.isSlowSpeed = isSlowSpeed;

        TextButton playTab = binding.playTab;
        TextButton slowTab = binding.slowTab;

        // Exactly one of the two tabs is visible at a time: playTab while slow and slowTab while
        // normal.
        playTab.setVisibility(isSlowSpeed ? VISIBLE : GONE);
        slowTab.setVisibility(!isSlowSpeed ? VISIBLE : GONE);

        if (audioFile != null && !audioFile.isEmpty()) {
            if (AppPreferences.getInstanceOrCreate(activity).isAudioLesson()) {
                // The animation frame goes back to -1 before replaying, so a running mic animation
                // shows its rest images and stops at its next tick.
                currentFrame = -1;
                ButtonAction callback = this.successCallback;
                QuestionEventHandler fallback = this.fallbackTask;

                // The audio is replayed only if a file exists and lesson audio is on; the tab
                // visibility above changes in every case.
                if (isSlowSpeed) {
                    HeyJapanHelper.playAudioSlow(this.audioFile, callback, fallback);
                } else {
                    HeyJapanHelper.playAudio(this.audioFile, callback, fallback);
                }
            }
        }
    }

    // Bắt đầu speech recognition
    public final void startSpeechRecognition() {
        // Clears isRecording first and checks the connection, showing a dialog and returning when
        // offline. The UI switch and pendingSpeechCheck happen only once the device is online.
        if (binding == null) return;
        isRecording = false;

        boolean isConnected = RetrofitRouter.getInstance().checkConnection(getContext());
        if (!isConnected) {
            String content = getContext().getString(2131954274);
            DialogUtils.create(getContext(), 2132018917, content).show();
            return;
        }

        Log.d("SpeechRecognition", "Starting Azure speech recognition");

        // Thay đổi UI ngay lập tức
        pendingSpeechCheck = true;
        // The buttons are made INVISIBLE rather than GONE, so they keep their space and the layout
        // does not jump while the panels are shown.
        binding.nextButton.setVisibility(INVISIBLE);
        binding.subtitleText.setVisibility(INVISIBLE);
        binding.backButton.setVisibility(INVISIBLE);
        binding.actionButton.setVisibility(INVISIBLE);
        binding.headerView.setVisibility(VISIBLE);
        binding.secondaryPanelView.setVisibility(VISIBLE);

        // The parent activity does the recognition; pendingSpeechCheck, set above, makes the next
        // restoreRecordingUi call hand the result back to it.
        if (parentActivity != null) {

            parentActivity.startSpeechRecognition();
        }
    }

    /**
     * Same button state as restoreRecordingUi except that the action button stays visible, and it
     * also clears isRecording without touching the recorder.
     */
    public final void showRecordingButtons() {
        if (binding != null) {
            binding.backButton.setVisibility(View.VISIBLE);
            binding.nextButton.setVisibility(View.VISIBLE);
            binding.actionButton.setVisibility(View.VISIBLE);
            binding.secondaryPanelView.setVisibility(View.GONE);
            binding.headerView.setVisibility(View.GONE);
        }
        isRecording = false;
    }

    /**
     * Hides the recording tab and the buttons, shows the panels, and marks recording as active
     * before handing over to the parent activity.
     */
    public final void startRecording() {
        HomeVideoLayoutBinding binding = this.binding;
        binding.recordingTab.setVisibility(GONE);
        binding.nextButton.setVisibility(INVISIBLE);
        binding.subtitleText.setVisibility(INVISIBLE);
        binding.backButton.setVisibility(INVISIBLE);
        binding.actionButton.setVisibility(INVISIBLE);
        binding.headerView.setVisibility(VISIBLE);
        binding.secondaryPanelView.setVisibility(VISIBLE);
        isRecording = true;

        parentActivity.startRecording();
    }

    /**
     * At -1 it shows the rest images and does not reschedule, which is how the loop stops. Other
     * values select one of nine image pairs.
     */
    public final void animateMicIcons() {
        if (currentFrame == -1) {
            ((ImageView) this.binding.panelView).setImageResource(2131232076);
            ((ImageView) this.binding.speakingTabView).setImageResource(2131232086);
            return;
        }
        // Example: currentFrame 10 gives 10 % 9 = 1, the second image pair; the counter then
        // becomes 11.
        switch (currentFrame % 9) {
            case 0:
                ((ImageView) this.binding.panelView).setImageResource(2131232077);
                ((ImageView) this.binding.speakingTabView).setImageResource(2131232087);
                break;
            case 1:
                ((ImageView) this.binding.panelView).setImageResource(2131232078);
                ((ImageView) this.binding.speakingTabView).setImageResource(2131232088);
                break;
            case 2:
                ((ImageView) this.binding.panelView).setImageResource(2131232079);
                ((ImageView) this.binding.speakingTabView).setImageResource(2131232089);
                break;
            case 3:
                ((ImageView) this.binding.panelView).setImageResource(2131232080);
                ((ImageView) this.binding.speakingTabView).setImageResource(2131232090);
                break;
            case 4:
                ((ImageView) this.binding.panelView).setImageResource(2131232081);
                ((ImageView) this.binding.speakingTabView).setImageResource(2131232091);
                break;
            case 5:
                ((ImageView) this.binding.panelView).setImageResource(2131232082);
                ((ImageView) this.binding.speakingTabView).setImageResource(2131232092);
                break;
            case 6:
                ((ImageView) this.binding.panelView).setImageResource(2131232083);
                ((ImageView) this.binding.speakingTabView).setImageResource(2131232093);
                break;
            case 7:
                ((ImageView) this.binding.panelView).setImageResource(2131232084);
                ((ImageView) this.binding.speakingTabView).setImageResource(2131232094);
                break;
            case 8:
                ((ImageView) this.binding.panelView).setImageResource(2131232085);
                ((ImageView) this.binding.speakingTabView).setImageResource(2131232095);
                break;
        }
        currentFrame++;
        // new Handler() binds to the calling thread's looper, so the next frame runs on that
        // thread 100 ms later. Each call schedules exactly one further call.
        new Handler().postDelayed(() -> animateMicIcons(), 100);
    }

    /**
     * The value -1 keeps the speaker icon at rest and stops its animation; any other value lets
     * the loop run.
     */
    public int imageIndex = -1;

    public final void animateSpeakerIcon() {
        if (imageIndex == -1) {
            this.binding.shareButton.setImageDrawable(ColorCompat.getDrawable(getContext(), 2131231763));
            return;
        }
        // The index is advanced before the switch, so a loop that starts at 0 shows case 1 first;
        // the three icons then repeat every 200 ms.
        imageIndex++;

        switch (imageIndex % 3) {
            case 0:
                this.binding.shareButton.setImageDrawable(ColorCompat.getDrawable(getContext(), 2131231766));

                break;
            case 1:
                this.binding.shareButton.setImageDrawable(ColorCompat.getDrawable(getContext(), 2131231764));

                break;
            case 2:
                this.binding.shareButton.setImageDrawable(ColorCompat.getDrawable(getContext(), 2131231763));
                break;
        }
        new Handler().postDelayed(() -> animateSpeakerIcon(), 200);
    }

    /**
     * Delivered only while the layout is attached, because registration follows the window
     * callbacks below. Events of type 4 make every word view rebind.
     */
    @Subscribe
    public void onLessonEvent(LessonEvent event) {
        if (event.type == 4) {
            if (rubyViews != null) {
                for (WordItemView2 rubyTextView : rubyViews) {
                    rubyTextView.bindViews();
                }
            }
        }
    }

    public final void updateTextSizes() {
        if (binding == null) return;
        FlowLayout listView = (FlowLayout) binding.listView;
        // Every child is a WordItemView2, since this class adds nothing else to listView. The base
        // sizes match those set in setupUI.
        for (int i = 0; i < listView.getChildCount(); i++) {
            ((WordItemView2) listView.getChildAt(i)).updateTextSizes();
        }

        // Uses the same base sizes as setupUI, 13 and 14; with an offset of 2 the meaning becomes
        // 15 and the subtitle 16.
        binding.descriptionText.setTextSize(13 + AppPreferences.getInstanceOrCreate(activity).getDifferenceSizeText());
        binding.subtitleText.setTextSize(14 + AppPreferences.getInstanceOrCreate(activity).getDifferenceSizeText());
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws when an object registers twice, so the check allows repeated attach
        // calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Unregistering before the superclass detach stops events from reaching a layout that is
        // leaving the window.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

}
