/*
 * A question screen built as a RelativeLayout: it inflates one layout, collects its required child
 * views into a binding, and parses the question Content from JSON. setupUI splits the explanation
 * into hint, note, tip and remaining text, then fills flSentence with WordItemView2 items. It
 * builds them either by walking ruby markup syllable by syllable or, when an AppServiceHolder
 * instance exists, by tokenizing the hint and aligning the tokens with the note reading in
 * buildRomajiViews. Audio playback, speech recognition and voice recording are handed to
 * HeyJapanHelper and the host activity, while this class only swaps view visibility and tracks
 * state flags. The speaker and mic animations repost themselves through a Handler until their
 * frame counter is -1, and EventBus registration follows attach and detach.
 */
package com.belmevex.heyjapan.fragment.question;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.DravoVexLayoutBinding;

import app.holder.CharUtils;

import com.bumptech.glide.BindingHelpers;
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
import com.google.gson.Gson;
import com.github.ybq.android.spinkit.SpinKitView;

import app.dialog.DialogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.LessonEvent;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.helpers.StringHelpers;

import app.helpers.StringHelpers;

import net.java.sen.dictionary.Token;

import unzip.RomajiConverter;

import app.furigana.WordItemView2;

import app.helpers.StringHelpers;

import app.support3.AppHelpers;

import app.helpers.StringHelpers;

/**
 * One question screen: inflates the lesson layout, parses the question content from JSON, builds
 * one WordItemView2 per word in flSentence, and drives audio playback, voice recording and speech
 * recognition through the host activity.
 */
public final class QuestionView extends RelativeLayout {

    /**
     * Assigned only after every required child lookup in the constructor has succeeded, and before
     * setupUI runs, so it is non-null once construction returns.
     */
    public final DravoVexLayoutBinding binding;
    /**
     * Receives speech recognition, voice recording and error callbacks; the constructor's other
     * activity argument is only the Context and inflater source.
     */
    public final QuestionsActivity host;

    public MediaPlayer player;

    /**
     * Released and cleared only by resetRecordingState, in the branch where the record dialog type
     * preference is 2.
     */
    public MediaRecorder recorder;

    /**
     * Resolved in setupUI from the content's audio question for lessonTag; an empty value means no
     * audio is played.
     */
    public String audioPath;
    public String recordPath;
    public String lastText = "";
    /**
     * Filled from the [[...]] part of the explanation and moved into hintText when no {{...}} part
     * exists.
     */
    public String noteText = "";
    /**
     * Filled from the {{...}} part; the tokenizer path splits this text into word segments.
     */
    public String hintText = "";
    /**
     * Filled from the ((...)) part; it is the romaji that the word builders match and consume to
     * pick particle readings.
     */
    public String tipText = "";
    /**
     * What is left of the explanation after the three marked parts are cut out, trimmed.
     */
    public String explainText = "";
    public final Content content;
    public final String lessonTag;

    /**
     * Current playback speed; toggleSpeed flips it and setSpeed replays the audio at the new
     * speed.
     */
    public boolean slowSpeed = false;
    public boolean isLoaded = false;
    public boolean isPaused = false;
    /**
     * True only between beginRecording and stopRecording or resetRecordingState; startRecording
     * also clears it.
     */
    public boolean isRecording = false;
    public boolean isShowing = false;
    /**
     * Set by startRecording and cleared by resetRecordingState, where it selects stopping speech
     * recognition over releasing the recorder.
     */
    public boolean awaitingAnswer = false;
    /**
     * Speaker animation frame; -1 means resting, and setSpeed resets it to -1 before starting
     * playback.
     */
    public int frameIndex = -1;
    /**
     * Mic animation frame; -1 shows the resting image and stops the animation loop.
     */
    public int micFrame = -1;
    /**
     * Makes the tokenizer path of setupUI run at most once per view; it is set even when that path
     * fails.
     */
    public boolean isAnswerProcessed = false;

    /**
     * Word views in the same order they were added to flSentence; onLessonEvent rebinds each of
     * them.
     */
    public ArrayList<WordItemView2> wordViews;
    /**
     * Created in setupUI before either word-building path uses it.
     */
    public RomajiConverter romajiConverter;

    /**
     * missingId always holds the ID about to be looked up, so if any lookup returns null the
     * nested ifs fall through to the throw, which names the first absent view.
     */
    public QuestionView(QuestionsActivity activity, QuestionsActivity host, String jsonContent, String lessonTag) {
        super(activity);

        // Inflated with no parent and without attaching, so the root is added by hand with addView
        // once the binding exists.
        View rootView = LayoutInflater.from(activity).inflate(2131558887, null, false);
        int missingId = 2131362038;
        TextButton lessonCover = (TextButton) BindingHelpers.findChildViewById(rootView, 2131362038);
        if (lessonCover != null) {
            missingId = 2131362065;
            FrameButton selectSectionButton = (FrameButton) BindingHelpers.findChildViewById(rootView, 2131362065);
            if (selectSectionButton != null) {
                missingId = 2131362070;
                TextButton lessonThumbnail = (TextButton) BindingHelpers.findChildViewById(rootView, 2131362070);
                if (lessonThumbnail != null) {
                    missingId = 2131362083;
                    ImageButton icLock = (ImageButton) BindingHelpers.findChildViewById(rootView, 2131362083);
                    if (icLock != null) {
                        missingId = 2131362096;
                        TextButton spareTextButton = (TextButton) BindingHelpers.findChildViewById(rootView, 2131362096);
                        if (spareTextButton != null) {
                            missingId = 2131362140;
                            TextButton auxTextButton = (TextButton) BindingHelpers.findChildViewById(rootView, 2131362140);
                            if (auxTextButton != null) {
                                missingId = 2131362145;
                                RelativeButton lessonSpotButton = (RelativeButton) BindingHelpers.findChildViewById(rootView, 2131362145);
                                if (lessonSpotButton != null) {
                                    missingId = 2131362152;
                                    TextButton badgeContainer = (TextButton) BindingHelpers.findChildViewById(rootView, 2131362152);
                                    if (badgeContainer != null) {
                                        missingId = 2131363101;
                                        FlowLayout flSentence = (FlowLayout) BindingHelpers.findChildViewById(rootView, 2131363101);
                                        if (flSentence != null) {
                                            missingId = 2131363783;
                                            ImageButton micImageButton = (ImageButton) BindingHelpers.findChildViewById(rootView, 2131363783);
                                            if (micImageButton != null) {
                                                missingId = 2131363850;
                                                // This view must be present, but it is not kept or
                                                // passed to the binding.
                                                if ((TextButton) BindingHelpers.findChildViewById(rootView, 2131363850) != null) {
                                                    missingId = 2131363873;
                                                    ImageView leftAudioImage = (ImageView) BindingHelpers.findChildViewById(rootView, 2131363873);
                                                    if (leftAudioImage != null) {
                                                        missingId = 2131363875;
                                                        ImageView rightAudioImage = (ImageView) BindingHelpers.findChildViewById(rootView, 2131363875);
                                                        if (rightAudioImage != null) {
                                                            missingId = 2131363888;
                                                            FrameButton lessonSpotFrame = (FrameButton) BindingHelpers.findChildViewById(rootView, 2131363888);
                                                            if (lessonSpotFrame != null) {
                                                                missingId = 2131366809;
                                                                TextView headerTextView = (TextView) BindingHelpers.findChildViewById(rootView, 2131366809);
                                                                if (headerTextView != null) {
                                                                    missingId = 2131366822;
                                                                    TextView bodyTextView = (TextView) BindingHelpers.findChildViewById(rootView, 2131366822);
                                                                    if (bodyTextView != null) {
                                                                        missingId = 2131366881;
                                                                        TextView footerTextView = (TextView) BindingHelpers.findChildViewById(rootView, 2131366881);
                                                                        if (footerTextView != null) {
                                                                            missingId = 2131366894;
                                                                            TextButton descriptionButton = (TextButton) BindingHelpers.findChildViewById(rootView, 2131366894);
                                                                            if (descriptionButton != null) {
                                                                                // The root view is passed to the binding twice, as
                                                                                // its root and again as one of its named views.
                                                                                ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                                                                                missingId = 2131367385;
                                                                                SpinKitView spinKitView = (SpinKitView) BindingHelpers.findChildViewById(rootView, 2131367385);
                                                                                if (spinKitView != null) {
                                                                                    missingId = 2131367404;
                                                                                    FrameButton bottomFrameButton = (FrameButton) BindingHelpers.findChildViewById(rootView, 2131367404);
                                                                                    if (bottomFrameButton != null) {
                                                                                        missingId = 2131367466;
                                                                                        LinearButton lessonSpotlight = (LinearButton) BindingHelpers.findChildViewById(rootView, 2131367466);
                                                                                        if (lessonSpotlight != null) {
                                                                                            // Built only on the innermost path, where all
                                                                                            // required views were found.
                                                                                            this.binding = new DravoVexLayoutBinding(rootLayout, lessonCover,
                                                                                                    selectSectionButton, lessonThumbnail, icLock, spareTextButton,
                                                                                                    auxTextButton, lessonSpotButton, badgeContainer, flSentence,
                                                                                                    micImageButton, leftAudioImage, rightAudioImage, lessonSpotFrame,
                                                                                                    headerTextView, bodyTextView, footerTextView, descriptionButton,
                                                                                                    rootLayout, spinKitView, bottomFrameButton, lessonSpotlight);

                                                                                            addView(rootLayout);

                                                                                            // Content and lessonTag have to be set before
                                                                                            // setupUI, which reads both; host is also set first
                                                                                            // because setupUI can call host.onQuestionError.
                                                                                            content = (Content) AppHelpers.fromJson(Content.class, new Gson(), jsonContent);
                                                                                            this.lessonTag = lessonTag;

                                                                                            this.host = host;

                                                                                            setupUI(content);

                                                                                            // Each control gets a QuestionActionTask with its
                                                                                            // own code; lessonSpotFrame and descriptionButton
                                                                                            // share code 2.
                                                                                            lessonSpotlight.applyStyle(new QuestionActionTask(this, 1));

                                                                                            lessonSpotFrame.applyStyle(new QuestionActionTask(this, 2));
                                                                                            descriptionButton.applyStyle(new QuestionActionTask(this, 2));

                                                                                            lessonSpotButton.applyStyle(new QuestionActionTask(this, 3));

                                                                                            lessonCover.applyStyle(new QuestionActionTask(this, 4));
                                                                                            lessonThumbnail.applyStyle(new QuestionActionTask(this, 5));

                                                                                            icLock.applyStyle(new QuestionActionTask(this, 6));

                                                                                            badgeContainer.applyStyle(new QuestionActionTask(this, 7));

                                                                                            selectSectionButton.applyStyle(new QuestionActionTask(this, 8));
                                                                                            // Success leaves here, so the throw below runs only
                                                                                            // for a missing view.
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the missing ID into its resource name so the exception message names the view.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Instance initializers run right after super(activity), before the constructor body, so both
     * of these exist when setupUI passes them to HeyJapanHelper.
     */
    public final QuestionActionTask actionTask = new QuestionActionTask(this, 0);
    public final QuestionEventHandler eventHandler = new QuestionEventHandler(this, 11);

    /**
     * Flips the speed and, through setSpeed, swaps the speed buttons and replays the audio.
     */
    public static void toggleSpeed(QuestionView view) {
        view.setSpeed(!view.slowSpeed);
    }

    /**
     * Resets the UI to the recording-ready state.
     */
    public static void resetRecordingState(QuestionView view) {
        DravoVexLayoutBinding binding = view.binding;
        // Puts back the record button and prompt and hides the in-progress views.
        if (binding != null) {
            ((ImageButton) binding.recordLearnSpot).setVisibility(View.VISIBLE);
            ((TextButton) binding.recordSpotTextView).setVisibility(View.VISIBLE);
            ((TextButton) binding.lessonSpotTextView).setVisibility(View.GONE);
            ((TextButton) binding.descriptionTextView).setVisibility(View.GONE);
            ((FrameButton) binding.lessonSpot).setVisibility(View.GONE);
        }

        // Speech recognition path: clears the flag and stops recognition on the host, returning
        // before the recorder branch is reached.
        if (view.awaitingAnswer) {
            view.awaitingAnswer = false;
            QuestionsActivity host = view.host;
            if (host != null) {
                host.stopSpeechRecognition();
                return;
            }
        } else if (AppPreferences.getInstance().getTypeShowDialogRecord() == 2) {
            MediaRecorder recorder = view.recorder;
            if (recorder != null) {
                recorder.release();
                view.recorder = null;
            }
            view.isRecording = false;
            if (((FrameButton) binding.lessonSpotVideo).getVisibility() == View.GONE) {
                ((FrameButton) binding.lessonSpotVideo).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The button for the other speed is shown, so in slow mode the normal-speed view is visible
     * and the slow one is gone.
     */
    private void setSpeed(boolean slow) {
        slowSpeed = slow;
        ((TextButton) binding.speedNormalView).setVisibility(slow ? View.VISIBLE : View.GONE);
        ((TextButton) binding.speedSlowView).setVisibility(!slow ? View.VISIBLE : View.GONE);

        // Plays only when a non-empty audio path exists and audio lessons are enabled; otherwise
        // only the buttons change.
        if (audioPath != null && !audioPath.isEmpty() && AppPreferences.getInstance().isAudioLesson()) {
            frameIndex = -1;
            if (slow) {
                Activity activity = (Activity) getContext();
                HeyJapanHelper.playAudioSlow(audioPath, actionTask, eventHandler);
                return;
            }
            HeyJapanHelper.playAudio(audioPath, actionTask, eventHandler);
        }
    }

    /**
     * Runs once, from the constructor, with content already parsed. It fills the text fields and
     * the word list, then starts audio or runs eventHandler.
     */
    private void setupUI(Content content) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ((ConstraintLayout) binding.questionView).setLayoutParams(params);

        ((TextView) binding.questionTitleQuestion).setVisibility(AppPreferences.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);
        ((TextView) binding.ruby).setTextSize(StringHelpers.offsetByCounter(14));

        romajiConverter = new RomajiConverter(Boolean.FALSE);

        // Later steps call audioPath.isEmpty() directly, so playback depends on this value.
        audioPath = PracticeHelpers.resolveLocalizedText(getContext(), lessonTag, content.getAudioQuestion());

        // The explanation may carry {{...}}, [[...]] and ((...)) parts, which are pulled out first
        String explain = content.getExplain();
        if (explain != null && !explain.isEmpty()) {
            if (explain.contains("{{") && explain.contains("}}")) {
                // Only the pair that starts at the first opening marker is taken. The next line
                // strips the markers and any tags, so a cut of "{{<b>hi</b>}}" yields hintText
                // "hi", and the cut is removed from explain before the next marker search.
                String cut = PracticeHelpers.substringBetween(2, explain.indexOf("{{"), explain, "}}");
                hintText = cut.replace("{{", "").replace("}}", "").replaceAll("<.*?>", "").trim();
                explain = explain.replace(cut, "");
            }

            if (explain.contains("[[") && explain.contains("]]")) {
                String cut = PracticeHelpers.substringBetween(2, explain.indexOf("[["), explain, "]]");
                noteText = cut.replace("[[", "").replace("]]", "").replaceAll("<.*?>", "").trim();
                explain = explain.replace(cut, "");
            }

            if (explain.contains("((") && explain.contains("))")) {
                String cut = PracticeHelpers.substringBetween(2, explain.indexOf("(("), explain, "))");
                tipText = cut.replace("((", "").replace("))", "").replaceAll("<.*?>", "").trim();
                explain = explain.replace(cut, "");
            }

            explainText = explain.trim();
        }

        // A lone [[...]] part takes the hint role, so the word builders still have text to split.
        if (hintText.isEmpty() && !noteText.isEmpty()) {
            hintText = noteText;
            noteText = "";
        }

        wordViews = new ArrayList<>();
        wordViews.clear();

        ((FlowLayout) binding.flSentence).removeAllViews();

        // Without an AppServiceHolder instance the words come from ruby markup. With one, the
        // tokenizer path runs, but only once per view.
        AppServiceHolder instance = AppServiceHolder.getInstance();
        if (instance == null) {
            if (!hintText.isEmpty() || !noteText.isEmpty() || !tipText.isEmpty()) {
                String baseText = noteText.isEmpty() ? hintText : AppHelpers.decodeTrimAndReplace(noteText, hintText.trim(), "<rt></rt>", "");
                // inputText is the tip romaji, rewritten as matches are found; the は and へ checks
                // read what it starts with.
                String inputText = tipText;
                // Wrapping plain text in ruby tags lets the matcher below find at least one
                // element.
                if (!baseText.contains("<ruby>")) {
                    baseText = StringHelpers.concat("<ruby>", baseText, "</ruby>");
                }

                // The non-greedy pattern matches each <ruby>…</ruby> element on its own.
                Matcher finder = Pattern.compile("<ruby>.*?</ruby>").matcher(baseText);
                String romajiRaw = "";
                while (finder.find()) {
                    String ruby = PracticeHelpers.replaceGroup(finder, "<ruby>", "", "</ruby>", "");
                    // Annotated element: the base text before <rt> and the reading inside it make
                    // one word, romanized from the reading, or from the base when the reading is
                    // empty.
                    if (ruby.contains("<rt>") && ruby.contains("</rt>")) {
                        String kanjiPart = ruby.substring(0, ruby.indexOf("<rt>"));
                        String hira = AppHelpers.substringFromAndReplace(ruby, "<rt>", "<rt>", "").replace("</rt>", "");
                        String romaji = romajiConverter.toRomaji(hira.isEmpty() ? kanjiPart : hira).toLowerCase();

                        // When the romaji appears in the remaining tip text, case-insensitively,
                        // inputText is rewritten at that match through
                        // AppHelpers.substringAfterLength.
                        if (inputText.toLowerCase().contains(romaji)) {
                            inputText = AppHelpers.substringAfterLength(romaji, inputText.toLowerCase().indexOf(romaji), inputText);
                        }

                        WordItemView2 word = new WordItemView2(getContext(), kanjiPart, hira, romaji, false, null);
                        wordViews.add(word);
                        ((FlowLayout) binding.flSentence).addView(word);
                    } else {
                        // Plain kana is turned into one word per syllable, collecting characters
                        // in romajiRaw until a syllable is complete.
                        for (int i = 0; i < ruby.length(); i++) {
                            romajiRaw = AppHelpers.appendCharAt(i, ruby, CharUtils.newBuilder(romajiRaw));

                            // A following small ya/yu/yo belongs to the same syllable
                            boolean skipChar = false;
                            if (i < ruby.length() - 1) {
                                String nextChar = AppHelpers.charStringAt(i, 1, ruby);
                                switch (nextChar) {
                                    // For "きょ", the step on き sees ょ next and defers, so romajiRaw
                                    // becomes "きょ" on the next step and is converted as one
                                    // syllable.
                                    case "ゃ", "ゅ", "ょ":
                                        skipChar = true;
                                        break;
                                }
                            }

                            if (!skipChar) {
                                String romaji = null;
                                switch (romajiRaw) {
                                    // skipChar stays true and romajiRaw is not cleared, so っ is
                                    // converted together with the next character.
                                    case "っ":
                                        skipChar = true;
                                        break;
                                    // は is read as wa only when the remaining tip text starts with
                                    // "wa", otherwise as ha; へ is handled the same way with "e"
                                    // and "he".
                                    case "は":
                                        romaji = "wa";
                                        if (inputText.indexOf("wa") != 0) {
                                            romaji = "ha";
                                        }
                                        break;
                                    case "へ":
                                        romaji = "e";
                                        if (inputText.indexOf("e") != 0) {
                                            romaji = "he";
                                        }
                                        break;
                                    // Takes the last letter of the previous word's romaji, so
                                    // after "ka" the mark becomes "a". With no previous word, or
                                    // an empty romaji, the mark stays in romajiRaw and joins the
                                    // next character.
                                    case "ー":
                                        skipChar = true;
                                        if (!wordViews.isEmpty()) {
                                            String prevRomaji = ((WordItemView2) StringHelpers.getFromEnd(1, wordViews)).getRomaji();
                                            if (!prevRomaji.isEmpty()) {
                                                romaji = AppHelpers.charFromEndAsString(1, prevRomaji);
                                                skipChar = false;
                                            }
                                        }
                                        break;
                                    default:
                                        romaji = romajiConverter.toRomaji(romajiRaw);
                                        break;
                                }

                                if (!skipChar) {
                                    if (inputText.toLowerCase().contains(romaji)) {
                                        inputText = AppHelpers.substringAfterLength(romaji, inputText.toLowerCase().indexOf(romaji), inputText);
                                    }

                                    // Syllable word with no reading; romajiRaw is reset only after
                                    // a word is emitted.
                                    WordItemView2 sep = new WordItemView2(getContext(), romajiRaw, "", romaji, false, null);
                                    wordViews.add(sep);
                                    ((FlowLayout) binding.flSentence).addView(sep);

                                    romajiRaw = "";
                                }
                            }
                        }
                    }
                }
            }
        } else if (!isAnswerProcessed) {
            if (!hintText.isEmpty() || !noteText.isEmpty() || !tipText.isEmpty()) {
                // Tokens of the hint text; a 、 token is glued onto the token before it, so ["私",
                // "、", "は"] gives segments ["私、", "は"].
                ArrayList<Token> tokens = instance.tokenize(hintText);
                ArrayList<String> segments = new ArrayList<>();
                for (int i = 0; i < tokens.size(); i++) {
                    String seg = tokens.get(i).getSurface();
                    if (i + 1 < tokens.size() && tokens.get(i + 1).getSurface().equals("、")) {
                        seg = StringHelpers.concat(seg, "、");
                        i++;
                    }
                    segments.add(seg);
                }

                // Any failure is reported through RetrofitRouter with the question's count, tag,
                // text and kind, and the host is told. Word views added before the failure stay in
                // flSentence.
                try {
                    // Spaces are dropped from the tip so that romaji matches can run across word
                    // boundaries.
                    buildRomajiViews(hintText, noteText, tipText.replace(" ", ""), segments);
                } catch (Exception e) {
                    RetrofitRouter.getInstance().postEvent(content.getCountQuestion(), lessonTag, content.getTextQuestion(), content.getKind());
                    if (host != null) {
                        host.onQuestionError();
                    }
                }
            }
            isAnswerProcessed = true;
        }

        // play audio
        if (!audioPath.isEmpty() && AppPreferences.getInstance().isAudioLesson()) {
            HeyJapanHelper.playAudio(audioPath, actionTask, eventHandler);
        } else {
            eventHandler.execute();
        }
    }

    /**
     * Starts speech recognition: with no connection it shows a dialog and changes nothing.
     * Otherwise it marks awaitingAnswer, so resetRecordingState later stops recognition, and swaps
     * the record controls for the in-progress views.
     */
    public final void startRecording() {
        if (binding != null) {
            isRecording = false;

            if (!RetrofitRouter.getInstance().checkConnection(getContext())) {
                DialogUtils.create(getContext(), 2132018917, getContext().getString(2131954274)).show();
                return;
            }

            awaitingAnswer = true;

            ((TextButton) binding.recordSpotTextView).setVisibility(View.INVISIBLE);
            ((TextView) binding.ruby).setVisibility(View.INVISIBLE);
            ((ImageButton) binding.recordLearnSpot).setVisibility(View.INVISIBLE);
            ((TextButton) binding.lessonSpotTextView).setVisibility(View.INVISIBLE);
            ((FrameButton) binding.lessonSpot).setVisibility(View.VISIBLE);
            ((TextButton) binding.descriptionTextView).setVisibility(View.VISIBLE);

            if (host != null) {
                host.startSpeechRecognition();
            }
        }
    }

    /**
     * Aligns the tokenized hint segments in list with the note reading. Each step cuts the
     * segment's reading off the front of kana into kanaList and consumes the segment from romaji
     * into romajiList. For hint "日本は", segments ["日本", "は"] and note "にほんは", the pairs are 日本/にほん
     * and は/は. A second pass then builds each word's romaji key against tipText.
     */
    public final void buildRomajiViews(String hintText, String noteText, String tipText, ArrayList<String> list) {
        ArrayList<String> romajiList = new ArrayList<>();
        ArrayList<String> kanaList = new ArrayList<>();
        int listSize = list.size();
        String kana = noteText;
        String romaji = hintText;

        for (int i = 0; i < listSize; i++) {
            String segment = list.get(i);
            // The last segment takes all of the reading that is left.
            if (i == listSize - 1) {
                kanaList.add(kana);
                kana = "";
            } else if (!kana.contains(segment) || kana.indexOf(segment) != 0) {
                if (i + 1 < listSize) {
                    // Starting at the next segment's place in the hint, the code grows the longest
                    // run that canExtendMatch allows. It then finds that run in kana and takes the
                    // text before it as this segment's reading. In the 日本は example the run is "は",
                    // found at index 3, so "にほん" goes to kanaList.
                    if (kana.contains(list.get(i + 1))) {
                        String nextSeg = list.get(i + 1);
                        int romajiIdx = romaji.indexOf(nextSeg);
                        StringBuilder combined = new StringBuilder(nextSeg);
                        for (int j = romajiIdx + nextSeg.length(); j < romaji.length(); j++) {
                            if (!StringHelpers.canExtendMatch(combined, new StringBuilder(), romaji, j, kana)) break;
                            combined.append(romaji.charAt(j));
                        }

                        int kanaIdx = kana.indexOf(combined.toString());
                        // Moves to a later occurrence of the run while the reading before it is
                        // shorter than the segment itself, so a short false match early in kana is
                        // passed over.
                        while (kana.indexOf(combined.toString(), kanaIdx + 1) != -1 &&
                                kana.substring(0, kanaIdx).length() < segment.length()) {
                            kanaIdx = kana.indexOf(combined.toString(), kanaIdx + 1);
                        }

                        String trimmed = kana.substring(0, kanaIdx);
                        kana = StringHelpers.cutAndRecord(trimmed, kana, trimmed, kanaList);
                    } else {
                        int k = segment.length() - 1;
                        int kanaIdx = -1;
                        StringBuilder suffixRomaji = null;
                        boolean found = false;
                        String kanaSuffix = null;

                        while (k >= 0) {
                            String testKanji = String.valueOf(segment.charAt(k));
                            if (kana.contains(testKanji) && kana.indexOf(testKanji) != 0) {
                                found = true;
                                kanaSuffix = testKanji;
                                int romajiIdx = romaji.indexOf(testKanji);
                                suffixRomaji = new StringBuilder(testKanji);
                                for (int j = romajiIdx + 1; j < romaji.length(); j++) {
                                    if (!StringHelpers.canExtendMatch(suffixRomaji, new StringBuilder(), romaji, j, kana)) break;
                                    suffixRomaji.append(romaji.charAt(j));
                                }

                                kanaIdx = kana.indexOf(suffixRomaji.toString());
                                // Skips occurrences of the anchored run that lie before the
                                // anchor's offset within the segment.
                                while (kanaIdx != -1 && kana.substring(0, kanaIdx).length() < StringHelpers.offsetOf(0, segment, kanaSuffix)) {
                                    kanaIdx = kana.indexOf(suffixRomaji.toString(), kanaIdx + 1);
                                }
                                break;
                            }
                            k--;
                        }

                        // With no usable anchor, the segment is passed with the next entry to
                        // StringHelpers.appendSplit at index i + 1, and the loop continues without
                        // consuming romaji or kana for it.
                        if (!found || kanaIdx == -1) {
                            StringHelpers.appendSplit(CharUtils.newBuilder(segment), list.get(i + 1), list, i + 1);
                            continue;
                        }

                        // kana is cut at the anchor, the part of the segment from the anchor on
                        // goes to the next entry, and only the part before the anchor is consumed
                        // below.
                        kana = StringHelpers.cutAt(0, kanaIdx, kana, kanaList);
                        StringBuilder builder = new StringBuilder();
                        StringHelpers.appendSplit(builder, (String) StringHelpers.buildReplacement(segment, kanaSuffix, builder, list, i + 1), list, i + 1);
                        segment = segment.substring(0, segment.indexOf(kanaSuffix));
                    }
                } else {
                    kana = StringHelpers.cutPrefix(segment, kana, 0, kanaList);
                }
            } else {
                kana = StringHelpers.cutPrefix(segment, kana, 0, kanaList);
            }

            // Consumes the segment from the hint text and records it in romajiList, the first
            // argument of each WordItemView2 below.
            romaji = StringHelpers.consumeMatch(segment, romaji, romajiList);
        }

        // romajiList.get(p) below needs an entry for every kana entry, so a short list stops here
        // without adding any word views.
        if (romajiList.size() < kanaList.size()) {
            return;
        }

        String input = tipText;
        // Set when a piece ends in っ; the next piece's key then goes through
        // StringHelpers.joinPair once.
        boolean endWithChi = false;

        for (int p = 0; p < kanaList.size(); p++) {
            String romajiTemp = romajiList.get(p);
            String display = kanaList.get(p);
            // A segment with an empty reading is romanized from the segment itself.
            String text = display.isEmpty() ? romajiTemp : display;

            // Particles: は is wa only when the remaining input starts with "wa", へ is e only when
            // it starts with "e", and を is wo whenever "wo" appears anywhere in the input.
            String key = switch (text) {
                case "は" -> {
                    String v = "wa";
                    if (input.indexOf("wa") == 0) yield v;
                    v = "ha";
                    yield v;
                }
                case "へ" -> {
                    String v = "e";
                    if (input.indexOf("e") == 0) yield v;
                    v = "he";
                    yield v;
                }
                case "を" -> {
                    String v = "wo";
                    if (input.contains(v)) yield v;
                    v = "o";
                    yield v;
                }
                default -> romajiConverter.toRomaji(text);
            };

            if (endWithChi) {
                key = StringHelpers.joinPair(0, key, key, new StringBuilder());
                endWithChi = false;
            }

            // For the listed characters, the converter's output for the character alone is
            // replaced in input by a fixed string, and in key as well, except for き and 私, which
            // change input only.
            for (int j = 0; j < text.length(); j++) {
                String kanji = StringHelpers.charAtAsString(j, text);
                switch (kanji) {
                    case "き" -> input = input.replace(romajiConverter.toRomaji(kanji), "ki");
                    case "っ" -> {
                        // Only a final っ carries over to the next piece.
                        if (j == text.length() - 1) {
                            endWithChi = true;
                        }
                    }
                    case "人" -> {
                        input = input.replace(romajiConverter.toRomaji(kanji), "hito");
                        key = key.replace(romajiConverter.toRomaji(kanji), "hito");
                    }
                    case "働" -> {
                        input = input.replace(romajiConverter.toRomaji(kanji), "hatara");
                        key = key.replace(romajiConverter.toRomaji(kanji), "hatara");
                    }
                    case "日" -> {
                        input = input.replace(romajiConverter.toRomaji(kanji), "ou");
                        key = key.replace(romajiConverter.toRomaji(kanji), "ou");
                    }
                    case "昨" -> {
                        input = input.replace(romajiConverter.toRomaji(kanji), "kin");
                        key = key.replace(romajiConverter.toRomaji(kanji), "kin");
                    }
                    case "私" -> input = input.replace(romajiConverter.toRomaji(kanji), "watashi");
                }
            }

            // The key is consumed from input at its first case-insensitive match. When it is
            // missing, pieces with は try ha→wa and then wa→ha, and pieces with ー rebuild the key
            // below.
            if (input.toLowerCase().contains(key)) {
                input = StringHelpers.replaceAt(key, input.toLowerCase().indexOf(key), input);
            } else if (display.contains("は")) {
                if (input.toLowerCase().contains(key.replace("ha", "wa"))) {
                    key = key.replace("ha", "wa");
                    input = StringHelpers.replaceAt(key, input.toLowerCase().indexOf(key), input);
                } else if (input.toLowerCase().contains(key.replace("wa", "ha"))) {
                    key = key.replace("wa", "ha");
                    input = StringHelpers.replaceAt(key, input.toLowerCase().indexOf(key), input);
                }
            } else if (display.contains("ー")) {
                // A long-vowel mark repeats the vowel of the preceding syllable
                StringBuilder joined = new StringBuilder();
                int kanjiIdx = 0;
                String[] kanjis = display.split("ー");
                for (String part : kanjis) {
                    joined.append(romajiConverter.toRomaji(part));
                    kanjiIdx = display.indexOf(part);

                    // For "らーめん" the parts are "ら" and "めん": "ra" is followed by ー, so its last
                    // vowel is doubled to give "raa", and the key becomes "raamen". The > 0 test
                    // skips a leading ー, and a final u goes to appendVowelFallback.
                    if (kanjiIdx + part.length() < display.length() &&
                            display.charAt(kanjiIdx + part.length()) == 'ー' &&
                            kanjiIdx + part.length() > 0) {
                        char c = AppHelpers.charFromEnd(1, joined);
                        switch (c) {
                            case 'a' -> joined.append('a');
                            case 'i' -> joined.append('i');
                            case 'e' -> joined.append('e');
                            case 'o' -> joined.append('o');
                            default -> StringHelpers.appendVowelFallback(joined, 1, romajiConverter);
                        }
                    }
                }

                key = joined.toString();
                if (input.toLowerCase().contains(key)) {
                    input = StringHelpers.replaceAt(key, input.toLowerCase().indexOf(key), input);
                }
            }

            // Without a context, the remaining pieces get no views.
            if (getContext() == null) return;
            // Each view gets the hint segment, its reading and the romaji key.
            WordItemView2 rubyText = new WordItemView2(getContext(), romajiTemp, display, key, false, null);
            wordViews.add(rubyText);
            ((FlowLayout) binding.flSentence).addView(rubyText);
        }
    }

    /**
     * Restores the record controls. Unlike resetRecordingState, it leaves awaitingAnswer, the
     * recorder and lessonSpotVideo untouched and makes the prompt INVISIBLE rather than GONE.
     */
    public final void stopRecording() {

        if (binding != null) {
            ((ImageButton) binding.recordLearnSpot).setVisibility(View.VISIBLE);
            ((TextButton) binding.recordSpotTextView).setVisibility(View.VISIBLE);
            ((TextButton) binding.lessonSpotTextView).setVisibility(View.INVISIBLE);
            ((TextButton) binding.descriptionTextView).setVisibility(View.GONE);
            ((FrameButton) binding.lessonSpot).setVisibility(View.GONE);
        }

        isRecording = false;
    }

    /**
     * Starts voice recording on the host. It hides lessonSpotVideo, which resetRecordingState
     * shows again in record dialog mode 2.
     */
    public final void beginRecording() {
        ((FrameButton) binding.lessonSpotVideo).setVisibility(View.GONE);

        isRecording = true;

        ((TextButton) binding.recordSpotTextView).setVisibility(View.INVISIBLE);
        ((TextView) binding.ruby).setVisibility(View.INVISIBLE);
        ((ImageButton) binding.recordLearnSpot).setVisibility(View.INVISIBLE);
        ((TextButton) binding.lessonSpotTextView).setVisibility(View.INVISIBLE);
        ((FrameButton) binding.lessonSpot).setVisibility(View.VISIBLE);
        ((TextButton) binding.descriptionTextView).setVisibility(View.VISIBLE);

        host.startVoiceRecording();
    }

    /**
     * A frameIndex of -1 shows the resting images and does not repost, which ends the loop.
     * Otherwise frame frameIndex % 9 is shown, so 10 shows frame 1, then the counter advances and
     * a QuestionRunnable is posted after 100 ms.
     */
    public final void animateSpeaker() {
        if (frameIndex == -1) {
            ((ImageView) binding.speakerImage).setImageResource(2131232076);
            ((ImageView) binding.lessonList).setImageResource(2131232086);
            return;
        }
        switch (frameIndex % 9) {
            case 0 -> {
                ((ImageView) binding.speakerImage).setImageResource(2131232077);
                ((ImageView) binding.lessonList).setImageResource(2131232087);
            }
            case 1 -> {
                ((ImageView) binding.speakerImage).setImageResource(2131232078);
                ((ImageView) binding.lessonList).setImageResource(2131232088);
            }
            case 2 -> {
                ((ImageView) binding.speakerImage).setImageResource(2131232079);
                ((ImageView) binding.lessonList).setImageResource(2131232089);
            }
            case 3 -> {
                ((ImageView) binding.speakerImage).setImageResource(2131232080);
                ((ImageView) binding.lessonList).setImageResource(2131232090);
            }
            case 4 -> {
                ((ImageView) binding.speakerImage).setImageResource(2131232081);
                ((ImageView) binding.lessonList).setImageResource(2131232091);
            }
            case 5 -> {
                ((ImageView) binding.speakerImage).setImageResource(2131232082);
                ((ImageView) binding.lessonList).setImageResource(2131232092);
            }
            case 6 -> {
                ((ImageView) binding.speakerImage).setImageResource(2131232083);
                ((ImageView) binding.lessonList).setImageResource(2131232093);
            }
            case 7 -> {
                ((ImageView) binding.speakerImage).setImageResource(2131232084);
                ((ImageView) binding.lessonList).setImageResource(2131232094);
            }
            case 8 -> {
                ((ImageView) binding.speakerImage).setImageResource(2131232085);
                ((ImageView) binding.lessonList).setImageResource(2131232095);
            }
        }
        frameIndex++;
        new Handler().postDelayed(new QuestionRunnable(this, 1), 100L);
    }

    /**
     * The counter is incremented before taking it mod 3, so a micFrame of 0 shows frame 1; the
     * next QuestionRunnable is posted after 200 ms.
     */
    public final void animateMic() {
        int frame = micFrame;
        if (frame == -1) {
            ((ImageButton) binding.icUpvote).setImageResource(2131231763);
            return;
        }

        micFrame = frame + 1;
        switch (micFrame % 3) {
            case 0 -> ((ImageButton) binding.icUpvote).setImageResource(2131231766);
            case 1 -> ((ImageButton) binding.icUpvote).setImageResource(2131231764);
            case 2 -> ((ImageButton) binding.icUpvote).setImageResource(2131231763);
        }
        new Handler().postDelayed(new QuestionRunnable(this, 0), 200L);
    }

    /**
     * Every child of flSentence is cast to WordItemView2, which holds because setupUI clears it
     * and then adds only those. The ruby text size is recomputed with the same formula as in
     * setupUI.
     */
    public final void refreshWordViews() {
        if (binding == null)
            return;

        for (int i = 0; i < ((FlowLayout) binding.flSentence).getChildCount(); i++) {
            ((WordItemView2) (((FlowLayout) binding.flSentence).getChildAt(i))).updateTextSizes();
        }
        ((TextView) binding.ruby).setTextSize(StringHelpers.offsetByCounter(14));
    }

    /**
     * Only event type 4 is handled, by rebinding every word view; other types are ignored.
     */
    @Subscribe
    public void onLessonEvent(LessonEvent event) {
        switch (event.type) {
            case 4 -> {
                if (wordViews != null) {
                    for (WordItemView2 r : wordViews) {
                        r.bindViews();
                    }
                }
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check stops a second registration when the view is attached again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Unregistering before super.onDetachedFromWindow stops events reaching a detached view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }
}
