/*
 * Builds one practice-question panel and drives its audio, recording and word-tile display. The
 * constructor inflates a layout and requires every listed child view. It then parses the Content
 * JSON, calls setupUI and attaches press listeners that are told apart by small integer codes.
 * setupUI splits the question's explain string into kanji, kana and hint parts and fills the
 * answer FlowLayout with WordItemView2 tiles, each holding surface text, reading and romaji;
 * matchRomaji does the reading alignment when a tokenizer service exists. The recording, idle and
 * processing methods toggle the same group of views, while animateFrames and animateIcon repost
 * themselves through a Handler until their counters are -1.
 */
package com.belmevex.heyjapan.fragment.question;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppServiceHolder;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.view.FlowLayout;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;

import app.collections.ListUtils;
import app.dialog.DialogUtils;
import app.holder.CharUtils;
import app.support3.AppHelpers;
import app.helpers.StringHelpers;
import app.ui.binding.IapPanelBinding;
import app.util2.ColorCompat;
import app.util2.NetworkUtils;
import app.furigana.WordItemView2;
import unzip.RomajiConverter;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.dictionary.Token;

/**
 * A RelativeLayout that wraps the inflated layout as its single child and keeps its views in the
 * binding field; every method here reaches views only through that binding.
 */
public final class QuestionView2 extends RelativeLayout {

    // ====================================================
    // Constants
    // ====================================================
    private static final int ANIM_BUTTON_IDX = 1;

    // ====================================================
    // Views
    // ====================================================
    public final IapPanelBinding binding;
    /**
     * Receives the callbacks onParseError, onSpeechCheckStarted, onSpeechCheckStopped and
     * onRecordingStarted; it may be null, and setupUI, startRecording and stopRecording test for
     * that before calling it.
     */
    public final QuestionsActivity host;

    // ====================================================
    // State
    // ====================================================
    public final Content content;
    /**
     * Directory used to resolve the question's audio file and also sent along when a parse failure
     * is reported.
     */
    public final String audioDir;
    /**
     * Main text shown on the tiles; filled from the double-brace part of explain, or from the kana
     * part when no kanji part exists.
     */
    public String kanjiText = "";
    /**
     * Reading from the double-bracket part of explain; emptied when it has been moved into
     * kanjiText.
     */
    public String kanaText = "";
    /**
     * Romaji hint from the double-parenthesis part of explain; tile romaji is matched against it
     * to choose between ha/wa and he/e.
     */
    public String hintText = "";
    public String audioPath;
    /**
     * What remains of explain after the three marked parts are cut out, trimmed.
     */
    public String explainText = "";
    /**
     * Set true by showProcessing and cleared by startRecording, showIdle and the non-submitting
     * branch of stopRecording.
     */
    public boolean isBusy = false;
    /**
     * Set by startRecording; stopRecording reads it to choose between telling host the speech
     * check stopped and releasing the recorder.
     */
    public boolean isSubmitting = false;
    /**
     * Current playback mode; setSpeed writes it and toggleSpeed inverts it.
     */
    public boolean isSlow = false;

    // romaji
    public RomajiConverter romajiConverter;
    /**
     * Tiles in the order they were added to the answer area; the long-vowel case in setupUI reads
     * the romaji of the last one.
     */
    public ArrayList<WordItemView2> tokenViews;
    /**
     * Set after the tokenizer branch of setupUI has run, including when matchRomaji threw, so a
     * later setupUI call skips that branch.
     */
    public boolean isParsed = false;

    // recording
    public String recordingPath;
    /**
     * Released and cleared only by stopRecording, and only when the record-dialog preference type
     * is 2.
     */
    public MediaRecorder recorder;
    public boolean isReady = false;
    public boolean isPending = false;
    /**
     * Frame counter for animateFrames; -1 shows the resting images and stops reposting. setSpeed
     * resets it to -1 before starting audio.
     */
    public int animFrame = -1;
    public boolean isEnabled = true;
    /**
     * Listener with code 0 that is handed to the audio helpers together with eventHandler.
     */
    public final ClickListener clickListener = new ClickListener(this, 0);
    public final QuestionsActivity activity;
    /**
     * Handler with code 12; it goes to the audio helpers as a callback, and setupUI runs it
     * directly when nothing is autoplayed.
     */
    public final QuestionEventHandler eventHandler = new QuestionEventHandler(this, 12);
    public String pendingText = "";
    public boolean isLocked = false;
    /**
     * Counter for animateIcon; -1 shows the static icon and stops reposting.
     */
    public int stageIndex = -1;
    public MediaPlayer mediaPlayer;

    // ====================================================
    // Constructor
    // ====================================================
    public QuestionView2(QuestionsActivity context, QuestionsActivity host, String contentJson, String audioDir) {
        // context and host are both QuestionsActivity; context becomes activity and feeds the
        // layout inflater, while host receives the callbacks.
        super(context);
        // Inflated with no parent and not attached here; addView below makes it this view's child
        // only after every required child has been found.
        View view = LayoutInflater.from(context).inflate(2131558889, null, false);
        int i;
        // Each lookup stores its id in i before testing it, so breaking out of this block leaves i
        // holding the id of the first missing view, which the code after the block turns into a
        // resource name for the exception.
        missingView:
        {
            i = 2131362038;
            TextButton textButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (textButton == null) {
                break missingView;
            }
            i = 2131362065;
            FrameButton frameButton = (FrameButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (frameButton == null) {
                break missingView;
            }
            i = 2131362070;
            TextButton secondTextButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (secondTextButton == null) {
                break missingView;
            }
            i = 2131362083;
            ImageButton imageButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (imageButton == null) {
                break missingView;
            }
            i = 2131362096;
            TextButton thirdTextButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (thirdTextButton == null) {
                break missingView;
            }
            i = 2131362097;
            TextButton hideListeningButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (hideListeningButton == null) {
                break missingView;
            }
            i = 2131362140;
            TextButton fourthTextButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (fourthTextButton == null) {
                break missingView;
            }
            i = 2131362145;
            RelativeButton relativeButton = (RelativeButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (relativeButton == null) {
                break missingView;
            }
            i = 2131362152;
            TextButton fifthTextButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (fifthTextButton == null) {
                break missingView;
            }
            i = 2131362738;
            RelativeButton secondRelativeButton = (RelativeButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (secondRelativeButton == null) {
                break missingView;
            }
            i = 2131362754;
            RelativeButton thirdRelativeButton = (RelativeButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (thirdRelativeButton == null) {
                break missingView;
            }
            i = 2131363101;
            FlowLayout flowLayout = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (flowLayout == null) {
                break missingView;
            }
            i = 2131363783;
            ImageButton secondImageButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (secondImageButton == null) {
                break missingView;
            }
            i = 2131363791;
            ImageButton thirdImageButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (thirdImageButton == null) {
                break missingView;
            }
            i = 2131363850;
            // This view only has to exist; it is not passed to the binding.
            if ((TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i) == null) {
                break missingView;
            }
            i = 2131363873;
            ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (imageView == null) {
                break missingView;
            }
            i = 2131363875;
            ImageView secondImageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (secondImageView == null) {
                break missingView;
            }
            i = 2131363888;
            SpinKitView spinKitView = (SpinKitView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (spinKitView == null) {
                break missingView;
            }
            i = 2131364486;
            LinearButton linearButton = (LinearButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (linearButton == null) {
                break missingView;
            }
            i = 2131366809;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (textView == null) {
                break missingView;
            }
            i = 2131366822;
            TextButton sixthTextButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (sixthTextButton == null) {
                break missingView;
            }
            i = 2131366859;
            // Presence check only, like the one above; the view is not kept.
            if ((TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i) == null) {
                break missingView;
            }
            i = 2131366881;
            // Presence check only; this TextView is not kept.
            if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, i) == null) {
                break missingView;
            }
            i = 2131366894;
            TextButton seventhTextButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (seventhTextButton == null) {
                break missingView;
            }
            // The inflated root itself; it is passed to the binding twice, as its root and as
            // supportView.
            ConstraintLayout rootLayout = (ConstraintLayout) view;
            i = 2131367385;
            SpinKitView secondSpinKitView = (SpinKitView) androidx.viewbinding.ViewBindings.findChildViewById(view, i);
            if (secondSpinKitView == null) {
                break missingView;
            }
            // Reached only when all the lookups above succeeded, so every view passed here is
            // non-null.
            binding = new IapPanelBinding(rootLayout, textButton, frameButton,
                    secondTextButton, imageButton, thirdTextButton, hideListeningButton,
                    fourthTextButton, relativeButton, fifthTextButton, secondRelativeButton,
                    thirdRelativeButton, flowLayout, secondImageButton, thirdImageButton,
                    imageView, secondImageView, spinKitView, linearButton, textView,
                    sixthTextButton, seventhTextButton, rootLayout, secondSpinKitView);
            addView(rootLayout);
            this.activity = context;
            // content has to be parsed before setupUI, which reads its audio, explain and report
            // fields.
            this.content = (Content) AppHelpers.fromJson(Content.class, new Gson(), contentJson);
            this.audioDir = audioDir;
            this.host = host;
            // setupUI runs before any listener is attached, so autoplay can start before the
            // buttons respond to presses.
            setupUI(content);
            linearButton.setOnPressListener(new ClickListener(this, 6));
            spinKitView.setOnClickListener(new ViewClickListener(this, 2));
            seventhTextButton.setOnPressListener(new ClickListener(this, 9));
            relativeButton.setOnPressListener(new ClickListener(this, 10));
            textButton.setOnPressListener(new ClickListener(this, 11));
            secondTextButton.setOnPressListener(new ClickListener(this, 12));
            imageButton.setOnPressListener(new ClickListener(this, 13));
            fifthTextButton.setOnPressListener(new ClickListener(this, 1));
            secondRelativeButton.setOnPressListener(new ClickListener(this, 2));
            thirdImageButton.setOnPressListener(new ClickListener(this, 3));
            frameButton.setOnPressListener(new ClickListener(this, 7));
            // The hide-listening prompt is shown at most once per stored preference: the flag is
            // set to FALSE right after the button is shown.
            if (AppPreferences.getInstance().getAskHideListening()) {
                hideListeningButton.setVisibility(View.VISIBLE);
                hideListeningButton.setOnPressListener(new ClickListener(this, 8));
                AppPreferences.getInstance().setAskHideListening(Boolean.FALSE);
                // Returning here skips the missing-view exception that follows the labeled block.
                return;
            }
            // With no prompt pending, the button is hidden and its listener removed.
            hideListeningButton.setVisibility(View.GONE);
            hideListeningButton.setOnPressListener(null);
            return;
        }
        // Built from the id left in i by the failed lookup.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Static entry point that switches between normal and slow playback by calling setSpeed with
     * the inverse of isSlow.
     */
    public static void toggleSpeed(QuestionView2 question) {
        question.setSpeed(!question.isSlow);
    }

    // ====================================================
    // Playback speed
    // ====================================================
    private void setSpeed(boolean slow) {
        // Swaps which of bodyText and headerButton is visible, then replays the audio at the
        // chosen speed, but only when an audio path exists and audio lessons are enabled in
        // preferences.
        isSlow = slow;
        ((TextButton) binding.bodyText).setVisibility(slow ? VISIBLE : GONE);
        binding.headerButton.setVisibility(!slow ? VISIBLE : GONE);
        if (audioPath != null && !audioPath.isEmpty() && AppPreferences.getInstance().isAudioLesson()) {
            // Resets the frame counter so a running frame animation falls back to its resting
            // images before the new playback starts.
            animFrame = -1;
            if (slow) {
                HeyJapanHelper.playAudioSlow(audioPath, clickListener, eventHandler);
                return;
            }
            HeyJapanHelper.playAudio(audioPath, clickListener, eventHandler);
        }
    }

    // ====================================================
    // Initialization
    // ====================================================
    private void setupUI(Content question) {
        // Layout
        LayoutParams p = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        ((ConstraintLayout) binding.supportView).setLayoutParams(p);

        ((RelativeButton) binding.actionButton1).setVisibility(INVISIBLE);
        // Fills the answer area with tiles and then starts audio. These three views start hidden;
        // other methods reveal them.
        binding.shareButton.setVisibility(INVISIBLE);
        binding.shareButton.setImageResource(2131231514);
        binding.titleButton.setVisibility(INVISIBLE);
        // audioPath is resolved from audioDir and the question's audio field; autoplay at the end
        // of setupUI and setSpeed both use it.
        audioPath = PracticeHelpers.resolveLocalizedText(getContext(), audioDir, question.getAudioQuestion());
        romajiConverter = new RomajiConverter(Boolean.FALSE);
        ((TextButton) binding.actionButton3).setTextSize(StringHelpers.offsetByCounter(14));

        // Explain
        String explain = question.getExplain();
        if (explain != null && !explain.isEmpty()) {
            // Each marked part is handled the same way: the span returned by substringBetween has
            // its markers and any HTML tags removed and is trimmed, and the same span is removed
            // from explain. The lazy tag pattern turns "<b>私</b>" into "私".
            if (explain.contains("{{") && explain.contains("}}")) {
                String between = PracticeHelpers.substringBetween(2, explain.indexOf("{{"), explain, "}}");
                kanjiText = between.replace("{{", "").replace("}}", "").replaceAll("<.*?>", "").trim();
                explain = explain.replace(between, "");
            }

            if (explain.contains("[[") && explain.contains("]]")) {
                String between = PracticeHelpers.substringBetween(2, explain.indexOf("[["), explain, "]]");
                kanaText = between.replace("[[", "").replace("]]", "").replaceAll("<.*?>", "").trim();
                explain = explain.replace(between, "");
            }

            if (explain.contains("((") && explain.contains("))")) {
                String between = PracticeHelpers.substringBetween(2, explain.indexOf("(("), explain, "))");
                hintText = between.replace("((", "").replace("))", "").replaceAll("<.*?>", "").trim();
                explain = explain.replace(between, "");
            }

            // explainText keeps only what is left after up to three marked spans have been
            // removed.
            explainText = explain.trim();
        }

        // without a kanji text, the kana text is used as the main text
        if (kanjiText.isEmpty() && !kanaText.isEmpty()) {
            kanjiText = kanaText;
            kanaText = "";
        }

        // Rebuilt on every call, together with clearing the answer area on the next line, so tiles
        // never pile up from an earlier run.
        tokenViews = new ArrayList<>();

        ((FlowLayout) binding.answerArea).removeAllViews();
        // Without the tokenizer service, tiles come from ruby markup split character by character;
        // with it, the text is tokenized and aligned by matchRomaji.
        AppServiceHolder serviceHolder = AppServiceHolder.getInstance();
        if (serviceHolder == null) {
            if (!kanjiText.isEmpty() || !kanaText.isEmpty() || !hintText.isEmpty()) {
                String rubyText;
                if (kanaText.isEmpty()) {
                    rubyText = kanjiText;
                } else {
                    // With a reading present, rubyText is built from kana and the trimmed kanji by
                    // decodeTrimAndReplace, given "<rt></rt>" and "" as arguments.
                    rubyText = AppHelpers.decodeTrimAndReplace(
                            kanaText,
                            kanjiText.trim(), "<rt></rt>", "");
                }

                // A working copy of the hint; matched romaji is cut out of it as tiles are made,
                // so the ha/wa and he/e checks look at what remains.
                String hint = hintText;
                // Plain text is wrapped in one ruby element so the pattern below matches it at
                // least once.
                if (!rubyText.contains("<ruby>")) {
                    rubyText = NetworkUtils.concat3("<ruby>", rubyText, "</ruby>");
                }

                // Lazy matching treats each ruby element separately:
                // "<ruby>私<rt>わたし</rt></ruby><ruby>は</ruby>" yields two matches.
                final String REGEX_HTML_RUBY_TAG = "<ruby>.*?</ruby>";
                Pattern rubyPattern = Pattern.compile(REGEX_HTML_RUBY_TAG);
                Matcher rubyMatch = rubyPattern.matcher(rubyText);

                String temp = "";
                while (rubyMatch.find()) {
                    String match = PracticeHelpers.replaceGroup(rubyMatch, "<ruby>", "", "</ruby>", "");

                    // A match with an rt part becomes one tile whose surface is the text before
                    // "<rt>" and whose reading is the rt content. Romaji comes from the reading,
                    // or from the surface when the reading is empty.
                    if (match.contains("<rt>") && match.contains("</rt>")) {
                        String sub1 = match.substring(0, match.indexOf("<rt>"));
                        String sub2 = AppHelpers.substringFromAndReplace(match, "<rt>", "<rt>", "");
                        sub2 = sub2.replace("</rt>", "");
                        String sub3 = sub2.isEmpty() ? sub1 : sub2;
                        String romaji = romajiConverter.toRomaji(sub3).toLowerCase();

                        // The hint search is done on a lowercase copy, and the index found there
                        // is used to shorten the original hint.
                        if (hint.toLowerCase().contains(romaji)) {
                            hint = AppHelpers.substringAfterLength(romaji, hint.toLowerCase().indexOf(romaji), hint);
                        }

                        WordItemView2 text = new WordItemView2(
                                getContext(),
                                sub1, sub2,
                                romaji, false, null);
                        tokenViews.add(text);
                        ((FlowLayout) binding.answerArea).addView(text);
                    } else {
                        // A match without rt becomes one tile per kana. temp collects characters
                        // and is cleared only after a tile is added, so any character skipped with
                        // continue is carried over and joined to the next one.
                        for (int i = 0, max = match.length(); i < max; i++) {
                            temp = AppHelpers.appendCharAt(i, match, CharUtils.builderOf(temp));
                            String romaji;

                            // small ya/yu/yo belong to the preceding kana
                            if (i < match.length() - 1) {
                                // Example: for "きょ", the first pass finds "ょ" next and skips, so
                                // temp keeps "き". The second pass then converts "きょ" as one unit.
                                switch (AppHelpers.charStringAt(i, 1, match)) {
                                    case "ゃ":
                                    case "ゅ":
                                    case "ょ":
                                        continue;
                                }
                            }

                            switch (temp) {
                                // A long-vowel mark becomes its own tile whose romaji is the last
                                // letter of the previous tile's romaji, so a mark after "ko" gets
                                // "o". With no previous tile, or an empty romaji, the mark stays
                                // in temp and is joined to the next character.
                                case "ー":
                                    if (!tokenViews.isEmpty()) {
                                        String previousRomaji = ((WordItemView2) ListUtils.getFromEnd(1, tokenViews)).getRomaji();
                                        if (!previousRomaji.isEmpty()) {
                                            romaji = AppHelpers.charFromEndAsString(1, previousRomaji);
                                        } else {
                                            continue;
                                        }
                                    } else {
                                        continue;
                                    }
                                    break;
                                case "は":
                                    romaji = "ha";
                                    // は and へ are read as the particles wa and e only when the
                                    // remaining hint begins with that text, which depends on
                                    // earlier tiles having cut their romaji from the hint.
                                    if (hint.indexOf("wa") == 0) {
                                        romaji = "wa";
                                    }
                                    break;
                                case "へ":
                                    romaji = "he";
                                    if (hint.indexOf("e") == 0) {
                                        romaji = "e";
                                    }
                                    break;
                                case "っ":
                                    // Small tsu makes no tile; it stays in temp, so "っ" followed
                                    // by "て" is converted as "って" in one piece.
                                    continue;
                                default:
                                    romaji = romajiConverter.toRomaji(temp);
                                    break;
                            }

                            // Cuts the matched romaji from the hint in the same way as the rt
                            // branch above.
                            if (hint.toLowerCase().contains(romaji)) {
                                hint = AppHelpers.substringAfterLength(romaji, hint.toLowerCase().indexOf(romaji), hint);
                            }

                            WordItemView2 text = new WordItemView2(
                                    getContext(),
                                    temp,
                                    "",
                                    romaji, false, null);
                            tokenViews.add(text);
                            ((FlowLayout) binding.answerArea).addView(text);
                            temp = "";
                        }
                    }
                }
            }
        } else if (!isParsed) {
            if (!kanjiText.isEmpty() || !kanaText.isEmpty() || !hintText.isEmpty()) {
                // Tokens are taken from kanjiText only. A token followed by a comma token absorbs
                // the comma, so [私, は, 、, 学生] becomes [私, は、, 学生].
                ArrayList<Token> tokens = serviceHolder.tokenize(kanjiText);
                ArrayList<String> results = new ArrayList<>();

                for (int i = 0; i < tokens.size(); i++) {
                    Token token = tokens.get(i);
                    String word = token.getSurface();

                    if (i + 1 < tokens.size()) {
                        Token nextToken = tokens.get(i + 1);
                        if (nextToken.getSurface().equals("、")) {
                            results.add(StringHelpers.concat(word, "、"));
                            // The extra increment skips the comma token, which is already part of
                            // the previous entry.
                            i++;
                            continue;
                        }
                    }
                    results.add(word);
                }

                try {
                    // Spaces are removed from the hint before matching, so romaji is compared
                    // against run-together text.
                    matchRomaji(kanjiText, kanaText, hintText.replace(" ", ""), results);
                } catch (Exception e) {
                    // If alignment throws, the question's count, text and kind are reported with
                    // audioDir, host is told about the parse error, and any tiles already added
                    // stay in place.
                    RetrofitRouter.getInstance()
                            .postEvent(
                                    content.getCountQuestion(), audioDir, content.getTextQuestion(), content.getKind());
                    if (host != null) {
                        host.onParseError();
                    }
                }
            }
            // mark the text as parsed
            isParsed = true;
        }

        // Autoplay
        if (!audioPath.isEmpty() && AppPreferences.getInstance().isAudioLesson()) {
            // Plays audio only when a path exists and audio lessons are enabled; otherwise
            // eventHandler is run directly, so its code runs in both cases.
            HeyJapanHelper.playAudio(audioPath, clickListener, eventHandler);
        } else {
            if (eventHandler != null) {
                eventHandler.execute();
            }
        }
    }

    /**
     * Switches the panel into its waiting state for a speech check. Without a connection it only
     * clears isBusy and shows a dialog, leaving views and isSubmitting untouched.
     */
    public final void startRecording() {
        if (binding == null) {
            return;
        }
        isBusy = false;
        if (!RetrofitRouter.getInstance().checkConnection(getContext())) {
            DialogUtils.create(getContext(), 2132018917, getContext().getString(2131954274)).show();
            return;
        }

        // Setting isSubmitting here makes the next stopRecording call notify host rather than
        // release the recorder.
        isSubmitting = true;
        binding.titleButton.setVisibility(View.INVISIBLE);
        ((TextButton) binding.actionButton3).setVisibility(View.INVISIBLE);
        binding.avatarButton.setVisibility(View.INVISIBLE);
        binding.subtitleButton.setVisibility(View.INVISIBLE);
        ((SpinKitView) binding.actionButton2).setVisibility(View.VISIBLE);

        ((TextButton) binding.spellButton).setVisibility(View.VISIBLE);

        if (host != null) {
            host.onSpeechCheckStarted();
        }
    }

    /**
     * Restores the resting view set, then finishes in one of two ways depending on whether a
     * speech check was submitted.
     */
    public final void stopRecording() {
        if (binding != null) {
            binding.avatarButton.setVisibility(View.VISIBLE);
            binding.titleButton.setVisibility(View.VISIBLE);
            binding.subtitleButton.setVisibility(View.GONE);
            ((SpinKitView) binding.actionButton2).setVisibility(View.GONE);
            ((TextButton) binding.spellButton).setVisibility(View.GONE);
        }
        if (isSubmitting) {
            isSubmitting = false;
            if (host != null) {
                host.onSpeechCheckStopped();
            }
        } else {
            // The recorder is released and the record button shown again only when the
            // record-dialog preference type is 2; otherwise nothing more happens.
            if (AppPreferences.getInstance().getTypeShowDialogRecord() == 2) {
                if (recorder != null) {
                    recorder.release();
                    recorder = null;
                }

                isBusy = false;

                if (((FrameButton) binding.recordButton).getVisibility() == View.GONE) {
                    ((FrameButton) binding.recordButton).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // ====================================================
    // Romaji handling
    // ====================================================

    public final void matchRomaji(String kanji, String kana, String hint, ArrayList<String> kanjiList) {

        // Splits the full reading kana among the tokenized words in kanjiList. Each word's reading
        // goes into kanaList, and consumeMatch records the word in kanaWaitingList and shortens
        // kanji. kanjiList and kana are changed along the way.
        int counter = kanjiList.size();
        ArrayList<String> kanaWaitingList = new ArrayList<>();
        ArrayList<String> kanaList = new ArrayList<>();

        for (int i = 0; i < counter; i++) {

            String value = kanjiList.get(i);

            if (i == counter - 1) {
                // the last word takes the remaining kana
                kanaList.add(kana);
                kana = "";
            } else {
                // A word found at the very start of kana is kana itself, so cutPrefix moves it
                // from the front of kana into kanaList.
                if (kana.contains(value) && kana.indexOf(value) == 0) {
                    kana = StringHelpers.cutPrefix(value, kana, 0, kanaList);
                } else {
                    if (i + 1 < counter) {
                        // When the next word occurs in kana, the current word's reading is
                        // everything in kana before that occurrence.
                        if (kana.contains(kanjiList.get(i + 1))) {
                            String word = kanjiList.get(i + 1);
                            int index = kanji.indexOf(word) + word.length() - 1;
                            StringBuilder sub = new StringBuilder(word);

                            // The next word is grown with following kanji characters for as long
                            // as canExtendMatch allows, so a longer anchor is searched for in kana
                            // and short repeats are less likely to match.
                            while (index + 1 < kanji.length()) {
                                if (StringHelpers.canExtendMatch(sub, new StringBuilder(), kanji, index + 1, kana)) {
                                    index++;
                                    sub.append(kanji.charAt(index));
                                } else {
                                    break;
                                }
                            }

                            int start = kana.indexOf(sub.toString());
                            // A later occurrence is used while the reading before the current one
                            // would be shorter than the word. Example: value "手紙", anchor "て",
                            // kana "てがみて": the first "て" is at 0 and leaves a reading of length 0
                            // < 2, so start moves to 3 and the reading becomes "てがみ".
                            while (kana.indexOf(sub.toString(), start + 1) != -1 && kana.substring(0, start).length() < value.length()) {
                                start = kana.indexOf(sub.toString(), start + 1);
                            }

                            // The kana before start becomes this word's reading through
                            // cutAndRecord.
                            kana = StringHelpers.cutAndRecord(kana.substring(0, start), kana, kana.substring(0, start), kanaList);
                        } else {
                            String word = null;
                            int start = -1;
                            boolean found = false;
                            // If the next word is missing from kana, this word's own characters
                            // are scanned from the end for one that occurs in kana but not at its
                            // start; that character then serves as the anchor.
                            for (int j = value.length() - 1; j >= 0; j--) {
                                word = String.valueOf(value.charAt(j));

                                if (kana.contains(word) && kana.indexOf(word) != 0) {
                                    int index = kanji.indexOf(word);
                                    StringBuilder sub = new StringBuilder(word);

                                    while (index + 1 < kanji.length()) {
                                        if (StringHelpers.canExtendMatch(sub, new StringBuilder(), kanji, index + 1, kana)) {
                                            index++;
                                            sub.append(kanji.charAt(index));
                                        } else {
                                            break;
                                        }
                                    }

                                    start = kana.indexOf(sub.toString());
                                    // The anchor must leave a reading at least as long as the
                                    // offset offsetOf computes for word within value; start is
                                    // advanced to later occurrences until it does, or becomes -1.
                                    while (start != -1 && kana.substring(0, start).length() < StringHelpers.offsetOf(0, value, word)) {
                                        start++;
                                        start = kana.indexOf(sub.toString(), start);
                                    }

                                    found = true;
                                    break;
                                }
                            }

                            // With no anchor, the current word and the next entry are handed to
                            // appendSplit, and continue skips consumeMatch, so no reading is
                            // recorded for this word in this pass.
                            if (!found || start == -1) {
                                StringHelpers.appendSplit(CharUtils.builderOf(value), kanjiList.get(i + 1), kanjiList, i + 1);
                                continue;
                            }
                            // Otherwise kana is cut at start, the next entry is rewritten through
                            // buildReplacement, and value is cut to its part before the anchor
                            // character.
                            kana = StringHelpers.cutAt(0, start, kana, kanaList);
                            StringBuilder sb = new StringBuilder();
                            StringHelpers.appendSplit(sb, (String) StringHelpers.buildReplacement(value, word, sb, kanjiList, i + 1), kanjiList, i + 1);
                            value = value.substring(0, value.indexOf(word));
                        }
                    } else {
                        kana = StringHelpers.cutPrefix(value, kana, 0, kanaList);
                    }
                }
            }

            // Runs once per pass that is not skipped, so kanaWaitingList grows alongside kanaList.
            kanji = StringHelpers.consumeMatch(value, kanji, kanaWaitingList);
        }

        // Tiles are built only when there is at least one recorded word per reading; otherwise the
        // answer area gets no tiles from this method.
        if (kanaWaitingList.size() >= kanaList.size()) {
            int kanaIndex = 0;
            boolean shouldAdjust = false;

            while (kanaIndex < kanaList.size()) {
                String word = kanaWaitingList.get(kanaIndex);
                String kanaValue = kanaList.get(kanaIndex);
                String reading;

                // An empty reading means the word needs none, so the word itself is romanized.
                if (kanaValue.isEmpty()) {
                    reading = word;
                } else {
                    reading = kanaValue;
                }

                String romaji;

                switch (reading) {
                    case "は":
                        romaji = "ha";

                        if (hint.indexOf("wa") == 0) {
                            romaji = "wa";
                        }
                        break;
                    case "へ":
                        romaji = "he";

                        if (hint.indexOf("e") == 0) {
                            romaji = "e";
                        }
                        break;
                    default:
                        romaji = romajiConverter.toRomaji(reading);
                        break;
                }

                // a trailing small tsu doubles the next consonant
                if (shouldAdjust) {
                    // The doubled-consonant flag was set while the previous reading was scanned
                    // and is applied here to this word's romaji through joinPair.
                    romaji = StringHelpers.joinPair(0, romaji, romaji, new StringBuilder());
                    shouldAdjust = false;
                }

                // For the listed characters, the converter's output for that single character is
                // replaced with a fixed string in the hint, and for some of them in the romaji
                // too. A small tsu at the end of a reading sets the flag for the next word.
                for (int i = 0; i < reading.length(); i++) {
                    String text = StringHelpers.charAtAsString(i, reading);

                    switch (text) {
                        case "人":
                            hint = hint.replace(romajiConverter.toRomaji(text), "hito");
                            romaji = romaji.replace(romajiConverter.toRomaji(text), "hito");
                            break;
                        case "日":
                            hint = hint.replace(romajiConverter.toRomaji(text), "ou");
                            romaji = romaji.replace(romajiConverter.toRomaji(text), "ou");
                            break;
                        case "働":
                            hint = hint.replace(romajiConverter.toRomaji(text), "hatara");
                            romaji = romaji.replace(romajiConverter.toRomaji(text), "hatara");
                            break;
                        case "昨":
                            hint = hint.replace(romajiConverter.toRomaji(text), "kin");
                            romaji = romaji.replace(romajiConverter.toRomaji(text), "kin");
                            break;
                        case "き":
                            hint = hint.replace(romajiConverter.toRomaji(text), "ki");
                            break;
                        case "私":
                            hint = hint.replace(romajiConverter.toRomaji(text), "watashi");
                            break;
                        case "っ":
                            if (i == reading.length() - 1) {
                                shouldAdjust = true;
                            }
                            break;
                    }
                }

                // When the romaji occurs in the lowercase hint, replaceAt is applied at that
                // position. Otherwise two fallbacks are tried: swapping ha/wa for readings that
                // contain は, and rebuilding long vowels for readings that contain ー.
                if (hint.toLowerCase().contains(romaji)) {
                    hint = StringHelpers.replaceAt(romaji, hint.toLowerCase().indexOf(romaji), hint);
                } else {
                    if (kanaValue.contains("は")) {
                        // Tries wa first, then ha, and uses whichever spelling occurs in the hint.
                        if (hint.toLowerCase().contains(romaji.replace("ha", "wa"))) {
                            romaji = romaji.replace("ha", "wa");
                            hint = StringHelpers.replaceAt(romaji, hint.toLowerCase().indexOf(romaji), hint);
                        } else if (hint.toLowerCase().contains(romaji.replace("wa", "ha"))) {
                            romaji = romaji.replace("wa", "ha");
                            hint = StringHelpers.replaceAt(romaji, hint.toLowerCase().indexOf(romaji), hint);
                        }
                    } else if (kanaValue.contains("ー")) {
                        StringBuilder sb = new StringBuilder();
                        String[] separate = kanaValue.split("ー");

                        for (String s : separate) {
                            // start is the index just after piece s. When a ー follows there, the
                            // last vowel is repeated; 'u' and consonants go to
                            // appendVowelFallback. If the converter gives "ra" and "men" for
                            // "らーめん", the result is "raa" + "men" = "raamen".
                            int start = s.length() + kanaValue.indexOf(s);

                            sb.append(romajiConverter.toRomaji(s));

                            // a long vowel mark repeats the preceding vowel
                            if (start < kanaValue.length() && '\u30fc' == kanaValue.charAt(start) && start > 0) {
                                switch (AppHelpers.charFromEnd(1, sb)) {
                                    case 'a':
                                        sb.append('a');
                                        break;
                                    case 'i':
                                        sb.append('i');
                                        break;
                                    case 'e':
                                        sb.append('e');
                                        break;
                                    case 'o':
                                        sb.append('o');
                                        break;
                                    default:
                                        StringHelpers.appendVowelFallback(sb, 1, romajiConverter);
                                        break;
                                }
                            }
                        }

                        romaji = sb.toString();

                        if (hint.toLowerCase().contains(romaji)) {
                            hint = StringHelpers.replaceAt(romaji, hint.toLowerCase().indexOf(romaji), hint);
                        }
                    }
                }

                // Stops adding tiles if the view has no context; tiles already made stay.
                if (getContext() == null) {
                    break;
                }

                // The tile shows the recorded word, its aligned reading and the romaji chosen
                // above.
                WordItemView2 text = new WordItemView2(
                        getContext(),
                        word, kanaValue,
                        romaji, false, null);
                tokenViews.add(text);
                ((FlowLayout) binding.answerArea).addView(text);
                kanaIndex++;
            }
        }
    }

    /**
     * Returns the panel to its resting look without notifying host, and clears isBusy.
     */
    public final void showIdle() {
        if (binding == null) {
            return;
        }
        binding.avatarButton.setVisibility(View.VISIBLE);
        binding.titleButton.setVisibility(View.INVISIBLE);
        binding.subtitleButton.setVisibility(View.VISIBLE);
        ((TextButton) binding.spellButton).setVisibility(View.GONE);
        ((SpinKitView) binding.actionButton2).setVisibility(View.GONE);
        isBusy = false;
    }

    /**
     * Shows the busy view set, hides the record button, marks the panel busy and tells host that
     * recording has begun; host is called without a null test.
     */
    public final void showProcessing() {
        ((FrameButton) binding.recordButton).setVisibility(View.GONE);
        binding.titleButton.setVisibility(View.INVISIBLE);
        ((TextButton) binding.actionButton3).setVisibility(View.INVISIBLE);
        binding.avatarButton.setVisibility(View.INVISIBLE);
        binding.subtitleButton.setVisibility(View.INVISIBLE);
        ((SpinKitView) binding.actionButton2).setVisibility(View.VISIBLE);
        ((TextButton) binding.spellButton).setVisibility(View.VISIBLE);
        isBusy = true;
        host.onRecordingStarted();
    }

    public final void animateFrames() {
        // At -1 the two resting images are shown and nothing is reposted, so setting animFrame to
        // -1 stops the cycle.
        if (animFrame == -1) {
            ((ImageView) binding.spinKit1).setImageResource(2131232076);
            ((ImageView) binding.spinKit2).setImageResource(2131232086);
            return;
        } else {
            // Nine frame pairs are shown in turn, and both images always change together:
            // animFrame 0, 9, 18 all show the first pair.
            switch (animFrame % 9) {
                case 0:
                    ((ImageView) binding.spinKit1).setImageResource(2131232077);
                    ((ImageView) binding.spinKit2).setImageResource(2131232087);
                    break;
                case 1:
                    ((ImageView) binding.spinKit1).setImageResource(2131232078);
                    ((ImageView) binding.spinKit2).setImageResource(2131232088);
                    break;
                case 2:
                    ((ImageView) binding.spinKit1).setImageResource(2131232079);
                    ((ImageView) binding.spinKit2).setImageResource(2131232089);
                    break;
                case 3:
                    ((ImageView) binding.spinKit1).setImageResource(2131232080);
                    ((ImageView) binding.spinKit2).setImageResource(2131232090);
                    break;
                case 4:
                    ((ImageView) binding.spinKit1).setImageResource(2131232081);
                    ((ImageView) binding.spinKit2).setImageResource(2131232091);
                    break;
                case 5:
                    ((ImageView) binding.spinKit1).setImageResource(2131232082);
                    ((ImageView) binding.spinKit2).setImageResource(2131232092);
                    break;
                case 6:
                    ((ImageView) binding.spinKit1).setImageResource(2131232083);
                    ((ImageView) binding.spinKit2).setImageResource(2131232093);
                    break;
                case 7:
                    ((ImageView) binding.spinKit1).setImageResource(2131232084);
                    ((ImageView) binding.spinKit2).setImageResource(2131232094);
                    break;
                case 8:
                    ((ImageView) binding.spinKit1).setImageResource(2131232085);
                    ((ImageView) binding.spinKit2).setImageResource(2131232095);
                    break;
            }
        }
        // The counter goes up after the frame is drawn, and a QuizRunnable with code 0 is posted
        // every 100 ms.
        animFrame++;
        new Handler().postDelayed(new QuizRunnable(this, 0), 100L);
    }

    public final void animateIcon() {
        // At -1 the static icon is shown and nothing is reposted.
        if (stageIndex == -1) {
            binding.closeButton.setImageDrawable(ColorCompat.getDrawable(
                    getContext(), 2131231763));
            return;
        } else {
            // Unlike animateFrames, this counter goes up before the drawable is chosen, so
            // starting from 0 the first image shown is case 1.
            stageIndex++;
            switch (stageIndex % 3) {
                case 0:
                    binding.closeButton.setImageDrawable(ColorCompat.getDrawable(
                            getContext(), 2131231766));
                    break;
                case 1:
                    binding.closeButton.setImageDrawable(ColorCompat.getDrawable(
                            getContext(), 2131231764));
                    break;
                case 2:
                    binding.closeButton.setImageDrawable(ColorCompat.getDrawable(
                            getContext(), 2131231763));
                    break;
            }
        }

        // A QuizRunnable with code 1 is posted every 200 ms, giving a three-step cycle of 600 ms.
        new Handler().postDelayed(new QuizRunnable(this, 1), 200L);
    }

    public final void animateButton(int option, boolean start) {

        // Does nothing without an activity, since the animations are loaded from it.
        if (activity != null) {
            Animation anim;
            if (start) {
                // Start animations: option 0 animates optionButton, and option 1 first makes
                // actionButton1 visible and then animates it. Each gets a
                // QuestionAnimationListener with its own code.
                if (option == 0) {
                    anim = AnimationUtils.loadAnimation(activity, 2130772063);
                    anim.setAnimationListener(new QuestionAnimationListener(this, 0));
                    ((RelativeButton) binding.optionButton).startAnimation(anim);
                } else if (option == ANIM_BUTTON_IDX) {
                    anim = AnimationUtils.loadAnimation(activity, 2130772003);
                    anim.setAnimationListener(new QuestionAnimationListener(this, 1));
                    ((RelativeButton) binding.actionButton1).setVisibility(View.VISIBLE);
                    ((RelativeButton) binding.actionButton1).startAnimation(anim);
                }
            } else {
                // End animations: option 1 plays the exit animation with listener code 2, and
                // option 0 reveals optionButton and animates it without a listener.
                if (option == ANIM_BUTTON_IDX) {
                    anim = AnimationUtils.loadAnimation(activity, 2130772006);
                    anim.setAnimationListener(new QuestionAnimationListener(this, 2));
                    ((RelativeButton) binding.actionButton1).startAnimation(anim);
                } else if (option == 0) {
                    ((RelativeButton) binding.optionButton).setVisibility(View.VISIBLE);
                    ((RelativeButton) binding.optionButton).startAnimation(AnimationUtils.loadAnimation(activity, 2130772060));
                }
            }
        }
    }

    /**
     * Reapplies the scaled text size and refreshes every tile. Children that are not WordItemView2
     * are skipped.
     */
    public final void resizeTiles() {
        // Uses the same size call as setupUI, so a change in the counter that offsetByCounter
        // reads shows up after this is called.
        if (binding == null) return;
        ((TextButton) binding.actionButton3).setTextSize(StringHelpers.offsetByCounter(14));

        for (int i = 0; i < ((FlowLayout) binding.answerArea).getChildCount(); i++) {
            if (((FlowLayout) binding.answerArea).getChildAt(i) instanceof WordItemView2) {
                ((WordItemView2) ((FlowLayout) binding.answerArea).getChildAt(i)).updateTextSizes();
            }
        }
    }

}
