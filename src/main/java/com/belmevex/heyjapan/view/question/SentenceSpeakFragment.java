/*
 * Shows one spoken-sentence question: the sentence is laid out as one word view per unit with kana
 * and romaji, the question audio plays, and the learner's spoken answer is scored word by word.
 * The constructor parses the question JSON into a Content, and each attach to a window runs
 * setupUI. setupUI cleans the text, kana and romaji, splits each into "<p>" segments, and then
 * builds the word views through initKuromojiText, either at once or by leaving it to
 * kuromojiCallback. The microphone goes through onRecord to recognizeListener, and the outcome
 * comes back through processResult, recognizeError or notGoogleServices. In record mode,
 * recordingAndListen and stopRecording write a local file that iv_hear plays back.
 */
package com.belmevex.heyjapan.view.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.ActionShowDetailWord;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.GrammarCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView_4;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.muddzdev.styleabletoast.StyleableToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.SenFactory;
import net.java.sen.StringTagger;
import net.java.sen.dictionary.Token;

import org.greenrobot.eventbus.Subscribe;

/**
 * A view built on BaseRelativeLayout that inflates fragment_sentence_speak into itself. Besides
 * click handling it receives lesson events through onLessonEvent and exposes result and recording
 * hooks for the host to call.
 */
public class SentenceSpeakFragment extends BaseRelativeLayout {

    /**
     * Left half of the speaker wave animation. replaceImageSpeaker steps it through frames while
     * the question audio plays.
     */
    @BindView(R.id.iv_wave_left)
    ImageView iv_wave_left;

    /**
     * Replays the learner's local recording. onRecord hides it and stopRecording shows it again,
     * so it is only reachable after a record-mode session has ended.
     */
    @BindView(R.id.iv_hear)
    ImageView iv_hear;

    @BindView(R.id.iv_wave_right)
    ImageView iv_wave_right;

    /**
     * Holds one ItemFlowTextView_4 per displayed unit, in the same order as flowTextList.
     * initSizeText casts every child to that type, so no other view kind may be added here.
     */
    @BindView(R.id.fl_question)
    FlowLayout fl_question;

    @BindView(R.id.btn_check)
    CardView btn_check;

    @BindView(R.id.card_queston)
    CardView card_queston;

    @BindView(R.id.btn_ignore)
    TextView btn_ignore;

    /**
     * Visible until the question audio has first finished or autoplay has started. After that it
     * is swapped for btn_speed and btn_ignore, and isTap becomes true.
     */
    @BindView(R.id.btn_tap)
    TextView btn_tap;

    @BindView(R.id.tv_result)
    TextView tv_result;

    /**
     * Recording indicator. Together with tv_touch_stop it is shown only while a recording or
     * recognition is in progress, and tapping either one ends that state.
     */
    @BindView(R.id.kv_record)
    SpinKitView kv_record;

    /**
     * Toggles between normal and slow playback. btn_normal and btn_slow below are the two labels,
     * and only one of them is visible at a time.
     */
    @BindView(R.id.btn_speed)
    RelativeLayout btn_speed;

    @BindView(R.id.btn_normal)
    TextView btn_normal;

    @BindView(R.id.btn_slow)
    TextView btn_slow;

    @BindView(R.id.tv_touch_stop)
    TextView tv_touch_stop;

    @BindView(R.id.txt_mean_question)
    TextView txt_mean_question;

    @BindView(R.id.btn_micro)
    ImageView btn_micro;

    /**
     * Wave frames for the left side. Frame 0 is the idle image and frames 1 to 9 are cycled during
     * playback.
     */
    @BindDrawable(R.drawable.ic_wave_left_0)
    Drawable ic_wave_left_0;

    @BindDrawable(R.drawable.ic_wave_left_1)
    Drawable ic_wave_left_1;

    @BindDrawable(R.drawable.ic_wave_left_2)
    Drawable ic_wave_left_2;

    @BindDrawable(R.drawable.ic_wave_left_3)
    Drawable ic_wave_left_3;

    @BindDrawable(R.drawable.ic_wave_left_4)
    Drawable ic_wave_left_4;

    @BindDrawable(R.drawable.ic_wave_left_5)
    Drawable ic_wave_left_5;

    @BindDrawable(R.drawable.ic_wave_left_6)
    Drawable ic_wave_left_6;

    @BindDrawable(R.drawable.ic_wave_left_7)
    Drawable ic_wave_left_7;

    @BindDrawable(R.drawable.ic_wave_left_8)
    Drawable ic_wave_left_8;

    @BindDrawable(R.drawable.ic_wave_left_9)
    Drawable ic_wave_left_9;

    /**
     * Wave frames for the right side, used in step with the matching left frame of the same index.
     */
    @BindDrawable(R.drawable.ic_wave_right_0)
    Drawable ic_wave_right_0;

    @BindDrawable(R.drawable.ic_wave_right_1)
    Drawable ic_wave_right_1;

    @BindDrawable(R.drawable.ic_wave_right_2)
    Drawable ic_wave_right_2;

    @BindDrawable(R.drawable.ic_wave_right_3)
    Drawable ic_wave_right_3;

    @BindDrawable(R.drawable.ic_wave_right_4)
    Drawable ic_wave_right_4;

    @BindDrawable(R.drawable.ic_wave_right_5)
    Drawable ic_wave_right_5;

    @BindDrawable(R.drawable.ic_wave_right_6)
    Drawable ic_wave_right_6;

    @BindDrawable(R.drawable.ic_wave_right_7)
    Drawable ic_wave_right_7;

    @BindDrawable(R.drawable.ic_wave_right_8)
    Drawable ic_wave_right_8;

    @BindDrawable(R.drawable.ic_wave_right_9)
    Drawable ic_wave_right_9;

    @BindDrawable(R.drawable.bg_button_gray_2)
    Drawable bg_button_gray_2;

    /**
     * Each light/night pair is chosen by theme value: the _light drawable is used when the theme
     * value is 0 and the _night one otherwise.
     */
    @BindDrawable(R.drawable.bg_button_green_13_light)
    Drawable bg_button_green_13_light;

    @BindDrawable(R.drawable.bg_button_green_13_night)
    Drawable bg_button_green_13_night;

    @BindDrawable(R.drawable.bg_circle_green_20_light)
    Drawable bg_button_green_2;

    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_button_green_4;

    @BindDrawable(R.drawable.bg_button_red_6_light)
    Drawable bg_button_red_6_light;

    @BindDrawable(R.drawable.bg_button_red_6_night)
    Drawable bg_button_red_6_night;

    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;

    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;

    /**
     * Per-word result colours that processResult and recognizeError apply to the word views, the
     * meaning line and the card.
     */
    @BindColor(R.color.colorGreen)
    int colorGreen;

    @BindColor(R.color.colorRed_3)
    int colorRed;

    /**
     * Toast text shown when the check button is tapped while isRecording is still true.
     */
    @BindString(R.string.process_result)
    String process_result;

    /**
     * Toast text shown when recording is refused, or recognition fails, without a network
     * connection.
     */
    @BindString(R.string.test_need_internet)
    String test_need_internet;

    /**
     * Scrolled to the bottom after each question-audio finish so the answer controls come into
     * view.
     */
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;

    /**
     * Word views in display order. processResult scores them in this order, and the list is null
     * until setupUI runs, which several public methods check before using it.
     */
    private List<ItemFlowTextView_4> flowTextList;
    private CheckCallback checkListener;
    private VoidCallback recognizeListener;
    /**
     * Cleaned copies of the question fields, filled by setupUI. The check button passes them to
     * checkListener, and audio_url is never null after setupUI.
     */
    private String audio_url, text_ques, kana_ques, romaji_ques, mean_ques;
    /**
     * Non-null only between startRecording and the next stopRecording or recordingAndListen, both
     * of which release it.
     */
    private MediaRecorder recorder;
    private Activity activity;
    /**
     * Last recognizer text passed to processResult. It is sent with the check result and shown in
     * tv_result when not every word matched.
     */
    private String resultSpeak;
    private WanaKanaJava wanaKanaJava;
    private VoidCallback kuromojiCallback;
    private GrammarCallback grammarCallback;
    /**
     * -1 means the wave animation is idle. Any other value is a frame counter that
     * replaceImageSpeaker advances every 100 ms.
     */
    private int countPlayAudio = -1;
    /**
     * While true, the check and microphone actions are blocked. Each recording-ending path resets
     * it.
     */
    private boolean isRecording = false;
    /**
     * isCorrect holds the last score verdict (more than half the words matched). isTap records
     * that the audio has been offered, which unlocks the microphone. isKuromoji turns true after a
     * tokenizer pass, and while it is true a call with a tagger builds no tokenized views.
     */
    private boolean isCorrect = false, isTap = false, isSpeedSlow = false, isKuromoji = false;
    private ActionShowDetailWord showDialogDetailWord;
    /**
     * Cached theme value from setupUI, read later when the result card background is chosen.
     */
    private int themeID;
    /**
     * Running index handed to paragraph word views. It increases with each paragraph word, drops
     * back to 0 on any non-paragraph word, and carries over between calls.
     */
    private int valueTextColorGrammar = 0;
    /**
     * Make sure the saved size offset is added only once to the meaning and result text when
     * initSizeText(0) runs repeatedly.
     */
    private boolean isMeanSizeApplied = false, isResultSizeApplied = false;
    /**
     * Segments from setupUI. Plain runs are stored as they are and paragraphs keep their
     * "<p>...</p>" tags. The three lists are matched only by index, so a segment lines up across
     * them only if every string has the same layout.
     */
    private List<String> roList, quesList, kanaList;

    // forwards a clicked word to the grammar callback when it matches a grammar entry
    private final GrammarCallback wordClickCallback = new GrammarCallback() {
        @Override
        public void execute(String word, String kana, String romaji) {
            // Needs content to be set, which the JSON constructor does. The first grammar entry
            // that matches wins.
            List<LessonJSONObject.Grammar> grammarList = content.getGrammar();
            if (grammarList == null || grammarList.isEmpty()) return;

            for (LessonJSONObject.Grammar grammar : grammarList) {
                String value = grammar.getValue().trim();
                if (value.equals(word)) {
                    // An exact match on the word sends furigana markup built from word and kana.
                    // With no kana, the plain word is sent.
                    String text = !kana.isEmpty() ? StringHelper.stringToFurigana(word.trim(), kana.trim()) : word;
                    grammarCallback.execute(text, grammar.getGrammar(), grammar.getExplainGrammar());
                    return;
                }
                // A match on kana or romaji sends the grammar entry's own untrimmed value instead
                // of furigana.
                if (value.equals(kana) || value.equals(romaji)) {
                    grammarCallback.execute(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                    return;
                }
            }
        }
    };

    /**
     * Neither of these two constructors inflates or binds the layout, and neither sets content.
     * Both of those happen only in the constructor that takes the JSON.
     */
    public SentenceSpeakFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SentenceSpeakFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Content content;
    private String id;

    /**
     * The context is cast to Activity, so it must be one. Views are inflated and bound before
     * anything else, while the UI itself is filled in later from onAttachedToWindow.
     */
    public SentenceSpeakFragment(Context context, String json, CheckCallback checkListener, VoidCallback recognizeListener
            , GrammarCallback grammarCallback, String id, VoidCallback kuromojiCallback, ActionShowDetailWord showDialogDetailWord) {
        super(context);
        initView();
        activity = (Activity) context;
        this.id = id;
        this.checkListener = checkListener;
        this.recognizeListener = recognizeListener;
        this.grammarCallback = grammarCallback;
        this.kuromojiCallback = kuromojiCallback;
        this.showDialogDetailWord = showDialogDetailWord;
        Gson gson = new Gson();
        content = gson.fromJson(json, Content.class);
    }

    private void initView() {
        // The layout is inflated with this view as its parent, and binding follows so that every
        // @BindView field points into it.
        View view = inflate(getContext(), R.layout.fragment_sentence_speak, this);

        ButterKnife.bind(this, view);
    }

    @Override
    public void onAttachedToWindow() {
        // Runs on every attach. Re-attaching rebuilds the segment lists and word views and starts
        // the question audio again.
        super.onAttachedToWindow();

        setupUI(content);
    }

    private void setupUI(Content question) {
        themeID = Preference.getInstance(activity).getThemeValue();

        card_queston.setBackground(Preference.getInstance(activity).getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);

        btn_check.setBackground(bg_button_green_4);

        // The audio location comes from GlobalHelper using the lesson id and the voice preference.
        // Null becomes "" a few lines below so that later isEmpty checks are safe.
        audio_url = GlobalHelper.convertUrlData(getContext(), id, question.getAudioQuestion(), Preference.getInstance(activity).getValueVoice());

        wanaKanaJava = new WanaKanaJava(false);

        if (audio_url == null) audio_url = "";

        // Missing fields become "" and all four are trimmed, so every later contains and substring
        // call works on non-null strings.
        text_ques = question.getTextQuestion() != null ? question.getTextQuestion().trim() : "";

        kana_ques = question.getKanaQuestion() != null ? question.getKanaQuestion().trim() : "";

        romaji_ques = question.getRomajiQuestion() != null ? question.getRomajiQuestion().trim() : "";

        mean_ques = question.getMeanQuestion() != null ? question.getMeanQuestion().trim() : "";

        // If any of the three strings ends a sentence with 。, the others get one too so that their
        // last segments line up. For example, text "これはペンです。" with kana "これはぺんです" makes the kana
        // "これはぺんです。". An empty kana becomes "。".
        if (text_ques.contains("。") || kana_ques.contains("。") || romaji_ques.contains("。")) {
            if (!text_ques.contains("。")) text_ques += "。";
            if (!kana_ques.contains("。")) kana_ques += "。";
            if (!romaji_ques.contains("。")) romaji_ques += "。";
        }

        // When only kana is given, it is moved into text so that the word views show it as the
        // word and carry no separate reading.
        if (text_ques.isEmpty() && !kana_ques.isEmpty()) {
            text_ques = kana_ques;
            kana_ques = "";
        }

        quesList = new ArrayList<>();
        kanaList = new ArrayList<>();
        roList = new ArrayList<>();

        flowTextList = new ArrayList<>();

        // Data Question
        String resText = text_ques;
        // Splits the text into plain runs and whole paragraphs. For example, "A<p>B</p>C" gives
        // ["A", "<p>B</p>", "C"]. The plain run before "<p>" is kept untrimmed, and each remainder
        // after a cut is trimmed.
        while (resText.contains("<p>") && resText.contains("</p>")) {
            String temp = resText;

            // check no in paragraph
            if (resText.indexOf("<p>") != 0)
                quesList.add(resText.substring(0, resText.indexOf("<p>")));
            temp = temp.substring(temp.indexOf("<p>"));
            resText = temp.trim();

            // in paragraph
            quesList.add(resText.substring(0, resText.indexOf("</p>") + 4));
            temp = resText.substring(resText.indexOf("</p>") + 4);
            resText = temp.trim();
        }

        if (!resText.isEmpty())
            quesList.add(resText);

        resText = "";

        // Joins the segments back without tags, so "A<p>B</p>C" becomes "ABC" for display and for
        // the check result. quesList keeps the tags so that paragraphs can still be found.
        for (String it : quesList) {
            if (it.contains("<p>") || it.contains("</p>"))
                it = it.replace("<p>", "").replace("</p>", "");

            resText += it;
        }

        text_ques = resText;

        // Data Kana Question
        resText = kana_ques;
        // The same split and join for the kana, filling kanaList.
        while (resText.contains("<p>") && resText.contains("</p>")) {
            String temp = resText;

            // check no in paragraph
            if (resText.indexOf("<p>") != 0)
                kanaList.add(resText.substring(0, resText.indexOf("<p>")));
            temp = temp.substring(temp.indexOf("<p>"));
            resText = temp.trim();

            // in paragraph
            kanaList.add(resText.substring(0, resText.indexOf("</p>") + 4));
            temp = resText.substring(resText.indexOf("</p>") + 4);
            resText = temp.trim();
        }

        if (!resText.isEmpty())
            kanaList.add(resText);

        resText = "";

        for (String it : kanaList) {
            if (it.contains("<p>") || it.contains("</p>"))
                it = it.replace("<p>", "").replace("</p>", "");

            resText += it;
        }

        kana_ques = resText;

        // Data Romaji
        resText = romaji_ques;
        // The same split and join for the romaji, filling roList, which initTextView later uses
        // with its spaces removed.
        while (resText.contains("<p>") && resText.contains("</p>")) {
            String temp = resText;

            // check no in paragraph
            if (resText.indexOf("<p>") != 0)
                roList.add(resText.substring(0, resText.indexOf("<p>")));
            temp = temp.substring(temp.indexOf("<p>"));
            resText = temp.trim();

            // in paragraph
            roList.add(resText.substring(0, resText.indexOf("</p>") + 4));
            temp = resText.substring(resText.indexOf("</p>") + 4);
            resText = temp.trim();
        }

        if (!resText.isEmpty())
            roList.add(resText);

        resText = "";

        for (String it : roList) {
            if (it.contains("<p>") || it.contains("</p>"))
                it = it.replace("<p>", "").replace("</p>", "");

            resText += it;
        }

        romaji_ques = resText;

        // With a callback, building the word views is left to the host. Without one, they are
        // built straight away without a tokenizer.
        if (kuromojiCallback != null) kuromojiCallback.execute();
        else initKuromojiText(null);

        // replaceAll is given plain tags with no regex metacharacters, so it removes them
        // literally.
        if (!mean_ques.isEmpty()) {
            // Data Mean
            mean_ques = mean_ques.replaceAll("<p>", "").replaceAll("</p>", "");

            txt_mean_question.setVisibility(VISIBLE);
            txt_mean_question.setText(mean_ques);
        } else {
            txt_mean_question.setVisibility(GONE);

            // With no meaning line, the word flow is re-laid out centred, with 24 dp margins on
            // the left, top and right.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            int value = (int) GlobalHelper.convertDpToPixel(24, activity);
            params.setMargins(value, value, value, 0);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            fl_question.setLayoutParams(params);
        }

        // Autoplay requires a non-empty URL and the audio-lesson preference. It also switches the
        // controls to the post-tap state straight away, so the microphone is usable during
        // playback.
        if (!audio_url.isEmpty() && Preference.getInstance(activity).isAudioLesson()) {
            if (!isTap) {
                isTap = true;
                btn_tap.setVisibility(GONE);
                btn_speed.setVisibility(VISIBLE);
                btn_ignore.setVisibility(VISIBLE);
                btn_micro.setBackground(bg_button_green_2);
            }

            GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
        } else {
            // Without autoplay, the finish callback is run at once so that the controls are
            // unlocked in the same way.
            if (onFinishAudio != null) onFinishAudio.execute();
        }

    }

    /**
     * Rebuilds every word view from quesList, kanaList and roList, so setupUI must have filled
     * them. It returns early if flowTextList is still null. A null tagger splits segments by
     * furigana. A non-null one tokenizes each segment with Sen through SenFactory and aligns the
     * tokens in initTextView, and the argument itself only selects that branch and sets
     * isKuromoji.
     */
    public void initKuromojiText(StringTagger tagger) {
        if (flowTextList == null) return;
        flowTextList.clear();
        fl_question.removeAllViews();

        // The kana and romaji lists may be shorter than quesList. A segment missing from either
        // one is treated as "".
        int total = quesList.size();
        int totalKana = kanaList.size();
        int totalHtml = roList.size();

        boolean isParagraph;
        for (int i = 0; i < total; i++) {
            isParagraph = false;
            String word, itemKB = quesList.get(i);

            // A segment counts as a paragraph only when it has both tags. Its tags are removed
            // before display.
            if (itemKB.contains("<p>") && itemKB.contains("</p>")) {
                isParagraph = true;
                itemKB = itemKB.replace("<p>", "").replace("</p>", "");
            }

            String kana = "";
            if (totalKana > i) {
                kana = kanaList.get(i);
                kana = kana.replace("<p>", "").replace("</p>", "");
            }

            String html = "";
            if (totalHtml > i) {
                html = roList.get(i);
                html = html.replace("<p>", "").replace("</p>", "");
            }

            // without tokenizer
            if (tagger == null) {
                // A paragraph becomes a single view holding the whole segment, its kana and its
                // romaji, with the paragraph flag set.
                if (isParagraph) {
                    ItemFlowTextView_4 itemFlowTextView = new ItemFlowTextView_4(getContext()
                            , itemKB, kana, html, true, wordClickCallback
                            , Preference.getInstance(activity).isShowJapanese()
                            , Preference.getInstance(activity).isShowHira()
                            , Preference.getInstance(activity).isShowRo()
                            , Preference.getInstance(activity).getThemeValue());

                    flowTextList.add(itemFlowTextView);
                    fl_question.addView(itemFlowTextView);
                } else {
                    // With no kana, the word itself is the ruby source. With kana, StringHelper
                    // builds ruby markup, and empty <rt></rt> pairs are removed so that groups
                    // without a reading fall into the per-kana branch below.
                    if (kana.isEmpty()) kana = itemKB.trim();
                    else {
                        String temp = StringHelper.stringToFurigana(itemKB.trim(), kana.trim());
                        kana = temp.replace("<rt></rt>", "");
                    }

                    // Plain text with no ruby group is wrapped in one, so the pattern below always
                    // finds at least one group.
                    if (!kana.contains("<ruby>"))
                        kana = "<ruby>" + kana + "</ruby>";

                    // The non-greedy pattern yields each <ruby>...</ruby> group in order. Any text
                    // between groups is not displayed.
                    Pattern r = Pattern.compile("<ruby>.*?</ruby>");
                    Matcher m = r.matcher(kana);

                    // Gathers kana across loop passes until a view is emitted. A pass that skips
                    // emitting leaves its characters here for the next one, so っ comes out
                    // together with the kana after it, e.g. って as one view.
                    String curString = "";
                    while (m.find()) {
                        String itemWord = m.group();
                        itemWord = itemWord.replace("<ruby>", "").replace("</ruby>", "").trim();

                        String kanjiST = "";
                        // A group with a reading is split: the part before <rt> becomes the shown
                        // word, and the text inside <rt> becomes its reading.
                        if (itemWord.contains("<rt>") && itemWord.contains("</rt>")) {
                            String textWord = itemWord.substring(0, itemWord.indexOf("<rt>"));
                            itemWord = itemWord.substring(itemWord.indexOf("<rt>"));
                            kanjiST = itemWord.replace("<rt>", "").replace("</rt>", "");

                            itemWord = textWord;

                            // The romaji of the reading (or of the word when it has no reading) is
                            // lowercased and then used up from html. For example, st "watashi"
                            // against html "watashi wa gakusei" leaves html as "wa gakusei".
                            String st = wanaKanaJava.toRomaji(kanjiST.isEmpty() ? itemWord : kanjiST).toLowerCase();

                            if (html.toLowerCase().contains(st)) {
                                html = html.substring(html.toLowerCase().indexOf(st) + st.length()).trim();
                            } else {
                                // If the romaji is not found, the first space-separated piece of
                                // html is taken instead. With no space left, st stays as computed
                                // and html is left unchanged.
                                int i1 = html.trim().indexOf(" ");
                                if (i1 < html.trim().length() && i1 >= 0) {
                                    st = html.trim().substring(0, i1);
                                    html = html.trim().substring(i1).trim();
                                }
                            }

                            // One view per ruby group, carrying its word, its reading and the
                            // romaji taken from html.
                            ItemFlowTextView_4 itemFlowTextView = new ItemFlowTextView_4(getContext()
                                    , itemWord, kanjiST, st, false, wordClickCallback
                                    , Preference.getInstance(activity).isShowJapanese()
                                    , Preference.getInstance(activity).isShowHira()
                                    , Preference.getInstance(activity).isShowRo()
                                    , Preference.getInstance(activity).getThemeValue());

                            flowTextList.add(itemFlowTextView);
                            fl_question.addView(itemFlowTextView);
                        } else {
                            // Groups without a reading are emitted one kana at a time, with the
                            // joins handled below.
                            int count = itemWord.length();

                            outerloop:
                            for (int j = 0; j < count; j++) {
                                curString += itemWord.charAt(j);
                                if (j < count - 1) {
                                    String check = String.valueOf(itemWord.charAt(j + 1));
                                    // small ya yu yo joins the previous letter
                                    switch (check) {
                                        case "ゃ":
                                        case "ゅ":
                                        case "ょ":
                                            continue outerloop;
                                    }
                                }

                                String st;
                                switch (curString) {
                                    case "っ": // sokuon
                                        continue outerloop;
                                    // The particle reading follows the romaji source. For example,
                                    // は is shown as "wa" only when the remaining html starts with
                                    // "wa", and otherwise as "ha". へ works the same way with "e"
                                    // and "he".
                                    case "は": // ha
                                        st = "wa";
                                        if (html.indexOf(st) != 0) st = "ha";
                                        break;
                                    case "へ": // he
                                        st = "e";
                                        if (html.indexOf(st) != 0) st = "he";
                                        break;
                                    case "ャ": // ya
                                        st = "ya";
                                        if (html.indexOf(st) != 0) st = "sha";
                                        break;
                                    case "ー": // long vowel repeats the last romaji letter
                                        // Uses the romaji of the newest view, which may come from
                                        // an earlier segment. If there is none, ー stays in
                                        // curString and is emitted with the next kana.
                                        if (!flowTextList.isEmpty()) {
                                            List<ItemFlowTextView_4> html1 = flowTextList;
                                            String romaji = html1.get(html1.size() - 1).getRomaji();

                                            if (!romaji.isEmpty()) {
                                                st = String.valueOf(romaji.charAt(romaji.length() - 1));
                                                break;
                                            }
                                        }
                                        continue outerloop;
                                    default:
                                        st = wanaKanaJava.toRomaji(curString);
                                }

                                // Consumes the matched romaji from html in the same way as the
                                // ruby-group branch, and falls back to the first space-separated
                                // piece when there is no match.
                                if (html.toLowerCase().contains(st)) {
                                    html = html.substring(html.toLowerCase().indexOf(st) + st.length()).trim();
                                } else {
                                    int i1 = html.trim().indexOf(" ");
                                    if (i1 < html.trim().length() && i1 >= 0) {
                                        st = html.trim().substring(0, i1);
                                        html = html.substring(html.toLowerCase().indexOf(st) + st.length()).trim();
                                    }
                                }

                                // Views built here have no separate reading. curString is cleared
                                // only after a view has been emitted.
                                ItemFlowTextView_4 itemFlowTextView = new ItemFlowTextView_4(getContext()
                                        , curString, "", st, false, wordClickCallback
                                        , Preference.getInstance(activity).isShowJapanese()
                                        , Preference.getInstance(activity).isShowHira()
                                        , Preference.getInstance(activity).isShowRo()
                                        , Preference.getInstance(activity).getThemeValue());

                                flowTextList.add(itemFlowTextView);
                                fl_question.addView(itemFlowTextView);

                                curString = "";
                            }
                        }
                    }
                }
            } else if (!isKuromoji) {
                // Runs only while isKuromoji is false. The reading for the whole segment comes
                // from the matching kanaList entry with its tags removed.
                String ruby = kana;

                // get hint ruby from forceRuby Paragraph
                if (totalKana > i) {
                    ruby = kanaList.get(i);
                    ruby = ruby.replace("<p>", "").replace("</p>", "");
                }

                // tokenize the sentence
                List<Token> resultTokenizer = new ArrayList<>();

                // If the tokenizer throws an IOException, only the stack trace is printed. The
                // token list keeps whatever was added, so an empty list yields no words for this
                // segment.
                try {
                    SenFactory.getStringTagger(null).analyze(itemKB, resultTokenizer);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                ArrayList<String> wordList = new ArrayList<>();

                // merge a following comma into the word
                for (int k = 0; k < resultTokenizer.size(); k++) {
                    word = resultTokenizer.get(k).getSurface();
                    if (k + 1 < resultTokenizer.size() && resultTokenizer.get(k + 1).getSurface().equals("、")) {
                        word += "、";
                        k++;
                    }
                    wordList.add(word);
                }

                // The romaji segment is read with its spaces removed. Any
                // IndexOutOfBoundsException thrown during alignment, including a missing roList
                // entry, is reported and followed by a full rebuild without the tokenizer. That
                // nested call attaches its own listeners and sizes, and this call then returns.
                try {
                    initTextView(itemKB, ruby, wordList, roList.get(i).replace(" ", ""), isParagraph);
                } catch (IndexOutOfBoundsException en) {
                    reportCrash();

                    initKuromojiText(null);
                    return;
                }
            }

        }

        // Set only after a tokenizer pass that finished without the fallback.
        if (tagger != null) isKuromoji = true;

        // attach the detail listener
        for (ItemFlowTextView_4 itemFlowTextView : flowTextList)
            itemFlowTextView.setListener(showDialogDetailWord);

        // Adds the saved text-size offset to the freshly built views. The applied flags stop the
        // meaning and result text from being enlarged again on a rebuild.
        initSizeText(0);
    }

    /**
     * Lines up each token in wordList with a slice of ruby, the reading of the whole segment, so
     * that each view gets its surface, reading and romaji. The hiragana parameter actually holds
     * the romaji segment, which is used up as views are built. wordList is changed in place: a
     * token that cannot be aligned is joined onto the next one. text is shortened by each kept
     * word so that text.indexOf looks ahead.
     */
    public void initTextView(String text, String ruby, ArrayList<String> wordList, String hiragana, boolean isParagraph) {
        List<String> word = new ArrayList<>();
        List<String> re = new ArrayList<>();
        String forceStringKKI_TEMP = "", forceRubyKKI_TEMP = "", forceRomajiKKI_TEMP = "";

        // format hiragana paragraph
        if (isParagraph) {
            // For paragraphs, the whole segment's text, reading and romaji are also passed to each
            // word view as paragraph context.
            forceStringKKI_TEMP = text;
            forceRubyKKI_TEMP = ruby;
            hiragana = hiragana.replace("<p>", "").replace("</p>", "");
            forceRomajiKKI_TEMP = hiragana;
        }

        int max = wordList.size();
        for (int i = 0; i < max; i++) {
            String st = wordList.get(i);
            boolean nonContinueFor = false;

            // last word takes the rest of the ruby
            if (i == max - 1) {
                re.add(ruby);
                ruby = "";
            } else {
                if (ruby.contains(st)) {
                    // A token that opens the remaining reading is kana already, so its reading is
                    // the same slice of ruby.
                    if (ruby.indexOf(st) == 0) {
                        re.add(ruby.substring(0, st.length()));
                        ruby = ruby.substring(st.length());
                    } else {
                        if (i + 1 < max) {
                            if (ruby.contains(wordList.get(i + 1))) {
                                // detector end-line
                                String stEndWord = wordList.get(i + 1);
                                int indexEnd = text.indexOf(stEndWord);
                                StringBuilder endLineFirstWord = new StringBuilder(stEndWord);
                                while (indexEnd + 1 < text.length() && ruby.contains(endLineFirstWord.toString() + text.charAt(indexEnd + 1)))
                                    endLineFirstWord.append(text.charAt(++indexEnd));

                                int getKanaIndexFirst = ruby.indexOf(endLineFirstWord.toString());

                                // Moves the anchor to a later occurrence while the slice before it
                                // is still shorter than the token, on the basis that a reading is
                                // at least as long as its surface.
                                while (ruby.indexOf(endLineFirstWord.toString(), getKanaIndexFirst + 1) != -1
                                        && ruby.substring(0, getKanaIndexFirst).length() < st.length())
                                    getKanaIndexFirst = ruby.indexOf(endLineFirstWord.toString(), getKanaIndexFirst + 1);

                                String subRuby = ruby.substring(0, getKanaIndexFirst);
                                ruby = ruby.substring(subRuby.length());

                                re.add(subRuby);
                            } else {
                                // When the next token has no anchor in ruby, the token's
                                // characters are searched from the end for one found in ruby at a
                                // position other than 0. That character is usually trailing kana
                                // after a kanji.
                                int valueHigh = st.length() - 1;
                                boolean haveWordInRuby = false;
                                String checkNoRuby = null;
                                StringBuilder endLineFirstWord = null;
                                int getKanaIndexFirst = -1;
                                for (int h = valueHigh; h >= 0; h--) {
                                    checkNoRuby = String.valueOf(st.charAt(h));
                                    if (ruby.contains(checkNoRuby) && ruby.indexOf(checkNoRuby) != 0) {
                                        // detector end-line
                                        int indexEnd = text.indexOf(checkNoRuby);
                                        endLineFirstWord = new StringBuilder(checkNoRuby);
                                        while (indexEnd + 1 < text.length() && ruby.contains(endLineFirstWord.toString() + text.charAt(indexEnd + 1)))
                                            endLineFirstWord.append(text.charAt(++indexEnd));

                                        getKanaIndexFirst = ruby.indexOf(endLineFirstWord.toString());

                                        while (getKanaIndexFirst != -1 && ruby.substring(0, getKanaIndexFirst).length() < st.substring(0, st.indexOf(checkNoRuby)).length()) {
                                            getKanaIndexFirst = ruby.indexOf(endLineFirstWord.toString(), getKanaIndexFirst + 1);
                                        }

                                        haveWordInRuby = true;

                                        break;
                                    }
                                }

                                // For example, st "食べる" with ruby "たべる…" finds "る" at index 2, so
                                // "たべ" is taken as the reading, st becomes "食べ" and the next token
                                // becomes "る" plus its own text.
                                if (haveWordInRuby && getKanaIndexFirst != -1) {
                                    String subRuby = ruby.substring(0, getKanaIndexFirst);
                                    ruby = ruby.substring(subRuby.length());

                                    re.add(subRuby);
                                    wordList.set(i + 1, st.substring(st.indexOf(checkNoRuby)) + wordList.get(i + 1));
                                    st = st.substring(0, st.indexOf(checkNoRuby));
                                } else {
                                    // With no anchor at all, the whole token is put in front of
                                    // the next one and nothing is taken from ruby or text for it.
                                    wordList.set(i + 1, st + wordList.get(i + 1));
                                    nonContinueFor = true;
                                }
                            }
                        } else {
                            re.add(ruby.substring(0, st.length()));
                            ruby = ruby.substring(st.length());
                        }
                    }
                } else {
                    if (i + 1 < max) {
                        // For example, text "学生です", ruby "がくせいです" and tokens ["学生", "です"]: the
                        // anchor "です" is found at ruby index 4, so "学生" gets "がくせい" and the last
                        // token gets the remaining "です".
                        if (ruby.contains(wordList.get(i + 1))) {
                            // detector end-line
                            String stEndWord = wordList.get(i + 1);
                            int indexEnd = text.indexOf(stEndWord);
                            StringBuilder endLineFirstWord = new StringBuilder(stEndWord);
                            while (indexEnd + 1 < text.length() && ruby.contains(endLineFirstWord.toString() + text.charAt(indexEnd + 1)))
                                endLineFirstWord.append(text.charAt(++indexEnd));

                            int getKanaIndexFirst = ruby.indexOf(endLineFirstWord.toString());

                            while (ruby.indexOf(endLineFirstWord.toString(), getKanaIndexFirst + 1) != -1
                                    && ruby.substring(0, getKanaIndexFirst).length() < st.length())
                                getKanaIndexFirst = ruby.indexOf(endLineFirstWord.toString(), getKanaIndexFirst + 1);

                            String subRuby = ruby.substring(0, getKanaIndexFirst);
                            ruby = ruby.substring(subRuby.length());

                            re.add(subRuby);
                        } else {
                            int valueHigh = st.length() - 1;
                            boolean haveWordInRuby = false;
                            String checkNoRuby = null;
                            StringBuilder endLineFirstWord = null;
                            int getKanaIndexFirst = -1;
                            for (int h = valueHigh; h >= 0; h--) {
                                checkNoRuby = String.valueOf(st.charAt(h));
                                if (ruby.contains(checkNoRuby) && ruby.indexOf(checkNoRuby) != 0) {
                                    // detector end-line
                                    int indexEnd = text.indexOf(checkNoRuby);
                                    endLineFirstWord = new StringBuilder(checkNoRuby);
                                    while (indexEnd + 1 < text.length() && ruby.contains(endLineFirstWord.toString() + text.charAt(indexEnd + 1)))
                                        endLineFirstWord.append(text.charAt(++indexEnd));

                                    getKanaIndexFirst = ruby.indexOf(endLineFirstWord.toString());

                                    while (getKanaIndexFirst != -1 && ruby.substring(0, getKanaIndexFirst).length() < st.substring(0, st.indexOf(checkNoRuby)).length()) {
                                        getKanaIndexFirst = ruby.indexOf(endLineFirstWord.toString(), getKanaIndexFirst + 1);
                                    }

                                    haveWordInRuby = true;

                                    break;
                                }
                            }

                            if (haveWordInRuby && getKanaIndexFirst != -1) {
                                String subRuby = ruby.substring(0, getKanaIndexFirst);
                                ruby = ruby.substring(subRuby.length());

                                re.add(subRuby);
                                wordList.set(i + 1, st.substring(st.indexOf(checkNoRuby)) + wordList.get(i + 1));
                                st = st.substring(0, st.indexOf(checkNoRuby));
                            } else {
                                wordList.set(i + 1, st + wordList.get(i + 1));
                                nonContinueFor = true;
                            }
                        }
                    } else {
                        re.add(ruby.substring(0, st.length()));
                        ruby = ruby.substring(st.length());
                    }
                }
            }

            // A merged token adds no word and does not advance text, because its characters now
            // belong to the next token.
            if (nonContinueFor)
                continue;

            word.add(st);
            text = text.substring(st.length());
        }

        // init view
        if (word.size() >= re.size()) {
            boolean haveContinueLetter = false;
            for (int i = 0; i < re.size(); i++) {
                String curInput = "", curOutput = "";

                if (i < word.size()) curInput = word.get(i);
                if (i < re.size()) curOutput = re.get(i);

                String str;
                // only word
                if (curOutput.isEmpty()) str = curInput;
                    // case kanji have reading form input
                else str = curOutput;

                // drop a leading quote before は
                if (str.equals("は") && hiragana.indexOf("\"") == 0)
                    hiragana = hiragana.substring(1).trim();

                String source = str;

                // The particles は and へ take their romaji from what comes next in the romaji
                // segment, and everything else goes through WanaKanaJava.
                switch (str) {
                    case "は": // ha
                        if (hiragana.indexOf("wa") == 0) str = "wa";
                        else str = "ha";
                        break;
                    case "へ": // he
                        str = "e";
                        if (hiragana.indexOf(str) != 0) str = "he";
                        break;
                    default:
                        str = wanaKanaJava.toRomaji(str);
                }

                // double the first letter after a trailing sokuon
                if (haveContinueLetter) {
                    // haveContinueLetter was set by the previous word ending in っ. For example, if
                    // the next word romanizes to "te", it becomes "tte".
                    char forceLetter = str.charAt(0);
                    str = String.valueOf(forceLetter) + str;

                    haveContinueLetter = false;
                }

                // fix readings of special characters and detect a trailing sokuon
                for (int j = 0; j < source.length(); j++) {
                    String kaf = String.valueOf(source.charAt(j));
                    switch (kaf) {
                        case "き":
                            hiragana = hiragana.replace(wanaKanaJava.toRomaji(kaf), "ki");
                            break;
                        case "っ": // sokuon at the end
                            if (j == source.length() - 1)
                                haveContinueLetter = true;
                            break;
                        case "人":
                            hiragana = hiragana.replace(wanaKanaJava.toRomaji(kaf), "hito");
                            str = str.replace(wanaKanaJava.toRomaji(kaf), "hito");
                            break;
                        case "働":
                            hiragana = hiragana.replace(wanaKanaJava.toRomaji(kaf), "hatara");
                            str = str.replace(wanaKanaJava.toRomaji(kaf), "hatara");
                            break;
                        case "日":
                            hiragana = hiragana.replace(wanaKanaJava.toRomaji(kaf), "ou");
                            str = str.replace(wanaKanaJava.toRomaji(kaf), "ou");
                            break;
                        case "昨":
                            hiragana = hiragana.replace(wanaKanaJava.toRomaji(kaf), "kin");
                            str = str.replace(wanaKanaJava.toRomaji(kaf), "kin");
                            break;
                        case "私":
                            hiragana = hiragana.replace(wanaKanaJava.toRomaji(kaf), "watashi");
                            break;
                    }
                }

                // delete sub-string form input in hiragana
                if (hiragana.toLowerCase().contains(str)) {
                    hiragana = hiragana.substring(hiragana.toLowerCase().indexOf(str) + str.length()).trim();
                }

                // check if form is "ha"
                else if (curOutput.contains("は")) {
                    if (hiragana.toLowerCase().contains(str.replace("ha", "wa"))) {
                        str = str.replace("ha", "wa");
                        hiragana = hiragana.substring(hiragana.toLowerCase().indexOf(str) + str.length()).trim();
                    } else if (hiragana.toLowerCase().contains(str.replace("wa", "ha"))) {
                        str = str.replace("wa", "ha");
                        hiragana = hiragana.substring(hiragana.toLowerCase().indexOf(str) + str.length()).trim();
                    }
                }

                // long vowel mark
                else if (curOutput.contains("ー")) {
                    // Rebuilds the romaji around each ー by repeating the last letter. For example,
                    // with "コーヒー", if toRomaji gives "ko" and "hi", force becomes "koo" and then
                    // "koohii". split drops the trailing empty piece.
                    String[] splitForce = curOutput.split("ー");
                    String force = "";
                    for (int k = 0; k < splitForce.length; k++) {
                        force += wanaKanaJava.toRomaji(splitForce[k]);
                        int indexAdded = curOutput.indexOf(splitForce[k]) + splitForce[k].length();
                        if (indexAdded < curOutput.length() && curOutput.charAt(indexAdded) == 'ー') {
                            if (indexAdded > 0) {
                                char charForce = force.charAt(force.length() - 1);
                                switch (charForce) {
                                    case 'a':
                                        force += 'a';
                                        break;
                                    case 'i':
                                        force += 'i';
                                        break;
                                    default:
                                        String sub = String.valueOf(force.charAt(force.length() - 1));
                                        force += wanaKanaJava.toRomaji(sub);
                                        break;
                                    case 'e':
                                        force += 'e';
                                        break;
                                    case 'o':
                                        force += 'o';
                                        break;
                                }
                            }
                        }
                    }
                    str = force;
                    if (hiragana.toLowerCase().contains(str)) {
                        hiragana = hiragana.substring(hiragana.toLowerCase().indexOf(str) + str.length()).trim();
                    }
                }

                // check form is "wo"
                else if (curOutput.equals("を")) {
                    if ((str.equals("wo") && hiragana.indexOf("o") == 0) || (str.equals("o") && hiragana.indexOf("wo") == 0))
                        str = str.equals("wo") ? "o" : "wo";
                }

                // Stops building, leaving the remaining readings without views, if the view no
                // longer has a context.
                if (getContext() == null) return;

                ItemFlowTextView_4 itemFlowTextView;

                // Paragraph words get the paragraph context and the next colour index. Plain words
                // reset the index to 0 before being built.
                if (isParagraph) {
                    itemFlowTextView = new ItemFlowTextView_4(getContext()
                            , curInput, curOutput, str, true, wordClickCallback
                            , Preference.getInstance(activity).isShowJapanese()
                            , Preference.getInstance(activity).isShowHira()
                            , Preference.getInstance(activity).isShowRo()
                            , Preference.getInstance(activity).getThemeValue()
                            , forceStringKKI_TEMP, forceRubyKKI_TEMP, forceRomajiKKI_TEMP, valueTextColorGrammar);

                    valueTextColorGrammar++;
                } else {
                    valueTextColorGrammar = 0;
                    itemFlowTextView = new ItemFlowTextView_4(getContext()
                            , curInput, curOutput, str, false, wordClickCallback
                            , Preference.getInstance(activity).isShowJapanese()
                            , Preference.getInstance(activity).isShowHira()
                            , Preference.getInstance(activity).isShowRo()
                            , Preference.getInstance(activity).getThemeValue()
                            , valueTextColorGrammar);
                }

                flowTextList.add(itemFlowTextView);
                fl_question.addView(itemFlowTextView);
            }
        }
    }

    /**
     * With `plus` 0, the saved offset is added to each view's current size, only once for the
     * meaning and result text. Otherwise the offset
     * is first taken off to get the base, the new offset is applied, and it is saved. Example:
     * 18sp with offset 2 and plus 1 gives 16 + 1 + 2 = 19, and offset 3 is saved. A result of 0 or
     * below keeps the base size.
     */
    public void initSizeText(int plus) {
        // Does nothing when no offset is saved and no change is asked for, so the default sizes
        // stay as they are.
        if (activity != null
                && (Preference.getInstance(activity).getDifferenceSizeText() != 0 || plus != 0)) {

            int valueAdd = Preference.getInstance(activity).getDifferenceSizeText();

            // init word
            if (fl_question != null) {
                // Every child is cast to ItemFlowTextView_4. The view itself works out how to
                // apply plus and the saved offset.
                for (int i = 0; i < fl_question.getChildCount(); i++) {
                    ItemFlowTextView_4 itemFlowTextView = (ItemFlowTextView_4) fl_question.getChildAt(i);
                    itemFlowTextView.updateTextSize(plus, valueAdd);
                }
            }

            //init mean

            if (txt_mean_question != null && txt_mean_question.getVisibility() == VISIBLE) {
                if (plus == 0) {
                    float valueDifference = GlobalHelper.convertPxToSp(txt_mean_question.getTextSize(), activity);
                    float valueFinal = valueDifference + plus + valueAdd;
                    if (!isMeanSizeApplied) txt_mean_question.setTextSize(valueFinal > 0 ? valueFinal : valueDifference);
                } else {
                    float valueDifference = GlobalHelper.convertPxToSp(txt_mean_question.getTextSize(), getContext()) - valueAdd;
                    float valueFinal = valueDifference + plus + valueAdd;
                    txt_mean_question.setTextSize(valueFinal > 0 ? valueFinal : valueDifference);
                }
                isMeanSizeApplied = true;
            }

            //init text result
            if (plus == 0) {
                float valueDifference = GlobalHelper.convertPxToSp(tv_result.getTextSize(), activity);
                float valueFinal = valueDifference + plus + valueAdd;
                if (!isResultSizeApplied) tv_result.setTextSize(valueFinal > 0 ? valueFinal : valueDifference);
            } else {
                float valueDifference = GlobalHelper.convertPxToSp(tv_result.getTextSize(), getContext()) - valueAdd;
                float valueFinal = valueDifference + plus + valueAdd;
                tv_result.setTextSize(valueFinal > 0 ? valueFinal : valueDifference);
            }
            isResultSizeApplied = true;

            // The new total offset is saved only on an explicit change. For example, a saved
            // offset of 2 with plus -1 saves 1.
            if (plus != 0)
                Preference.getInstance(activity).setDifferenceSizeText(valueAdd + plus);
        }
    }

    /**
     * Single click handler for every control bound through ButterKnife. Each branch checks its own
     * preconditions before acting.
     */
    @OnClick({R.id.btn_check, R.id.btn_micro, R.id.btn_ignore, R.id.iv_hear, R.id.kv_record, R.id.btn_tap
            , R.id.tv_touch_stop, R.id.btn_speed, R.id.layout_speaker})
    void action(View view) {
        switch (view.getId()) {
            case R.id.iv_hear:
                AnimationHelper.ScaleAnimation(view, () -> {
                    // Plays back only when a recording file name exists and nothing is already
                    // playing. Moving hearAnimate from -1 to 0 lets replaceImageSpeaker2 animate
                    // once playback starts.
                    if (!fileName.isEmpty() && !isPlaying) {
                        if (hearAnimate == -1) {
                            hearAnimate = 0;
                        }
                        playMedia();
                    }
                }, 0.96f);
                break;
            case R.id.btn_check:
                // Checking is refused while recording. The button fades out and the ignore button
                // takes its place when the animation ends.
                if (activity != null && !isRecording) {
                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            btn_check.setVisibility(INVISIBLE);
                            if (btn_check.getVisibility() == INVISIBLE)
                                btn_ignore.setVisibility(VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    btn_check.setAnimation(anim);

                    // When the record-dialog type is 2 the answer is always reported as correct.
                    // Otherwise isCorrect from the last processResult is reported, which is false
                    // if nothing has been scored yet.
                    if (Preference.getInstance(activity).getTypeShowDialogRecord() != 2) {
                        checkListener.execute(isCorrect, text_ques, kana_ques, romaji_ques, mean_ques, audio_url, false
                                , content.getCountQuestion(), resultSpeak != null ? resultSpeak : "");
                    } else {
                        checkListener.execute(true, text_ques, kana_ques, romaji_ques, mean_ques, audio_url, false
                                , content.getCountQuestion(), resultSpeak != null ? resultSpeak : "");
                    }
                } else {
                    if (activity != null)
                        Toast.makeText(activity, process_result, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_ignore:
                // Skipping reports a wrong answer with empty strings, keeping only the question
                // count.
                checkListener.execute(false, "", "", "", "", "", false, content.getCountQuestion(), "");
                break;
            case R.id.btn_micro:
                // Outside type 2, recording needs storage permission, audio already offered
                // (isTap), a context and a network connection. Type 2 starts directly. Both paths
                // go through onRecord.
                if (!isRecording) {
                    if (Preference.getInstance(activity).getTypeShowDialogRecord() != 2) {
                        if (GlobalHelper.isStoragePermissionGranted(activity)) {
                            if (isTap && getContext() != null) {
                                if (NetworkHelper.isNetWork(getContext())) {
                                    onRecord();
                                } else
                                    StyleableToast.makeText(getContext(), test_need_internet, Toast.LENGTH_SHORT, R.style.toast_internet).show();
                            }

                        }
                    } else
                        onRecord();
                }
                break;
            case R.id.btn_tap:
                // Plays at normal speed. The start and finish callbacks drive the wave animation
                // and unlock the controls.
                if (!audio_url.isEmpty() && Preference.getInstance(activity).isAudioLesson()) {
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                }
                break;
            case R.id.btn_speed:
                setSpeed(!isSpeedSlow);
                break;
            case R.id.kv_record:
            // Ends the recording UI and restores the controls. Only in type 2 is the local
            // recorder released as well.
            case R.id.tv_touch_stop:
                if (btn_micro != null) btn_micro.setVisibility(VISIBLE);
                if (btn_check != null) btn_check.setVisibility(VISIBLE);
                if (btn_ignore != null) btn_ignore.setVisibility(VISIBLE);
                if (tv_touch_stop != null) tv_touch_stop.setVisibility(GONE);
                if (kv_record != null) kv_record.setVisibility(GONE);

                if (Preference.getInstance(activity).getTypeShowDialogRecord() == 2) stopRecording();
                break;
            case R.id.layout_speaker:
                // Replays at the current speed, using rate 0.7 when slow is selected.
                if (audio_url != null && !audio_url.isEmpty() && Preference.getInstance(activity).isAudioLesson()) {
                    if (isSpeedSlow) {
                        GlobalHelper.playAudioSlow(activity, audio_url, 0.7f, onStartAudio, onFinishAudio);
                    } else {
                        GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                    }
                }
                break;
        }

    }

    /**
     * Shows the label for the new speed and restarts the audio at it. Resetting countPlayAudio to
     * -1 stops the running animation chain and lets onStartAudio start a fresh one.
     */
    private void setSpeed(boolean isSpeedSlow) {
        this.isSpeedSlow = isSpeedSlow;

        btn_slow.setVisibility(isSpeedSlow ? VISIBLE : GONE);
        btn_normal.setVisibility(isSpeedSlow ? GONE : VISIBLE);

        if (audio_url != null && !audio_url.isEmpty() && Preference.getInstance(activity).isAudioLesson()) {
            countPlayAudio = -1;
            if (isSpeedSlow) {
                GlobalHelper.playAudioSlow(activity, audio_url, 0.7f, onStartAudio, onFinishAudio);
            } else {
                GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
            }
        }
    }

    /**
     * Starts the wave animation only when it is idle, so repeated start callbacks never run two
     * chains at once.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    /**
     * Every 100 ms it shows frame countPlayAudio % 9 + 1 on both sides, posting itself again on
     * the current thread's looper. The counter starts at 1, so the first frame shown is 2. The
     * chain draws the idle frame and stops once countPlayAudio is -1.
     */
    private void replaceImageSpeaker() {
        if (countPlayAudio == -1) {
            iv_wave_left.setImageDrawable(ic_wave_left_0);
            iv_wave_right.setImageDrawable(ic_wave_right_0);
        } else {
            switch (countPlayAudio % 9) {
                case 0:
                    iv_wave_left.setImageDrawable(ic_wave_left_1);
                    iv_wave_right.setImageDrawable(ic_wave_right_1);
                    break;
                case 1:
                    iv_wave_left.setImageDrawable(ic_wave_left_2);
                    iv_wave_right.setImageDrawable(ic_wave_right_2);
                    break;
                case 2:
                    iv_wave_left.setImageDrawable(ic_wave_left_3);
                    iv_wave_right.setImageDrawable(ic_wave_right_3);
                    break;
                case 3:
                    iv_wave_left.setImageDrawable(ic_wave_left_4);
                    iv_wave_right.setImageDrawable(ic_wave_right_4);
                    break;
                case 4:
                    iv_wave_left.setImageDrawable(ic_wave_left_5);
                    iv_wave_right.setImageDrawable(ic_wave_right_5);
                    break;
                case 5:
                    iv_wave_left.setImageDrawable(ic_wave_left_6);
                    iv_wave_right.setImageDrawable(ic_wave_right_6);
                    break;
                case 6:
                    iv_wave_left.setImageDrawable(ic_wave_left_7);
                    iv_wave_right.setImageDrawable(ic_wave_right_7);
                    break;
                case 7:
                    iv_wave_left.setImageDrawable(ic_wave_left_8);
                    iv_wave_right.setImageDrawable(ic_wave_right_8);
                    break;
                case 8:
                    iv_wave_left.setImageDrawable(ic_wave_left_9);
                    iv_wave_right.setImageDrawable(ic_wave_right_9);
                    break;
            }
            countPlayAudio++;
            new Handler().postDelayed(this::replaceImageSpeaker, 100);
        }

    }

    /**
     * Stops the animation chain. The first finish also switches the controls to the post-tap
     * state, and the scroll is posted so that it runs after layout.
     */
    private final VoidCallback onFinishAudio = new VoidCallback() {
        @Override
        public void execute() {
            countPlayAudio = -1;

            if (!isTap) {
                isTap = true;
                btn_tap.setVisibility(GONE);
                btn_speed.setVisibility(VISIBLE);
                btn_ignore.setVisibility(VISIBLE);
                btn_micro.setBackground(bg_button_green_2);
            }
            scroll_view.post(() -> scroll_view.fullScroll(NestedScrollView.FOCUS_DOWN));
        }
    };

    /**
     * Hides the answer controls, shows the recording indicator and hands off to the host.
     * isRecording stays true until processResult, recognizeError, notGoogleServices or
     * stopRecording clears it.
     */
    private void onRecord() {
        iv_hear.setVisibility(GONE);

        btn_check.setVisibility(INVISIBLE);
        tv_result.setVisibility(INVISIBLE);
        btn_micro.setVisibility(INVISIBLE);
        btn_ignore.setVisibility(INVISIBLE);

        kv_record.setVisibility(VISIBLE);
        tv_touch_stop.setVisibility(VISIBLE);
        isRecording = true;

        recognizeListener.execute();
    }

    /**
     * Scores the recognized speech against each word view. Each word is tried in turn as its
     * surface, its kana, its tags from mapWord, its Sen reading, and finally a check that the
     * remaining speech equals the whole question. A match removes its first occurrence from
     * speech, so a repeated word needs to be spoken again.
     */
    public void processResult(String speech, String resultSpeak, HashMap<String, ArrayList<String>> mapWord) {
        this.resultSpeak = resultSpeak;
        finishRecognize();

        if (flowTextList == null) return;

        int total = 0;

        for (ItemFlowTextView_4 itemFlowTextView : flowTextList) {
            boolean isCorrect = false;

            String wordT = itemFlowTextView.getWord();
            // Punctuation is stripped before matching. A view that is only punctuation becomes "",
            // which contains() always finds, so it counts as matched.
            if (wordT.contains("、"))
                wordT = wordT.replace("、", "");

            if (wordT.contains("。"))
                wordT = wordT.replace("。", "");

            String spellT = itemFlowTextView.getKana();
            if (spellT.contains("、"))
                spellT = spellT.replace("、", "");

            if (spellT.contains("。"))
                spellT = spellT.replace("。", "");

            // Numbers are spelled out through GlobalHelper. If that throws
            // IndexOutOfBoundsException, the text is kept as it was.
            try{
                wordT = GlobalHelper.convertNumberToText(wordT);
                spellT = GlobalHelper.convertNumberToText(spellT);
            }catch (IndexOutOfBoundsException e){
                // keep the text as it is
            }

            // Both sides are compared in hiragana, so katakana words match hiragana recognizer
            // output.
            wordT = wanaKanaJava._katakanaToHiragana(wordT);
            spellT = wanaKanaJava._katakanaToHiragana(spellT);

            if (speech.contains(wordT)) {
                // Pattern.quote makes replaceFirst remove the word literally, even if it contains
                // regex characters.
                speech = speech.replaceFirst(Pattern.quote(wordT), "");
                itemFlowTextView.setTextColor(colorGreen);
                isCorrect = true;
            } else if (!spellT.isEmpty() && speech.contains(spellT)) {
                speech = speech.replaceFirst(Pattern.quote(spellT), "");
                itemFlowTextView.setTextColor(colorGreen);
                isCorrect = true;
            } else {
                // find tag
                ArrayList<String> listTag = new ArrayList<>();
                if (mapWord != null && mapWord.get(wordT) != null)
                    listTag.addAll(Objects.requireNonNull(mapWord.get(wordT)));
                if (mapWord != null && mapWord.get(spellT) != null)
                    listTag.addAll(Objects.requireNonNull(mapWord.get(spellT)));

                for (String tag : listTag) {
                    if (tag != null && !tag.isEmpty() && speech.contains(tag)) {
                        speech = speech.replaceFirst(tag, "");
                        itemFlowTextView.setTextColor(colorGreen);
                        isCorrect = true;
                        break;
                    }
                }

                if (!isCorrect) {
                    String spell = "";
                    List<Token> resultTokenizer = new ArrayList<>();

                    try {
                        SenFactory.getStringTagger(null).analyze(wordT, resultTokenizer);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Builds a reading for the word by joining the first reading of each Sen
                    // token, converted to hiragana.
                    for (Token token : resultTokenizer) {
                        if (token.getMorpheme() != null && token.getMorpheme().getReadings() != null && !token.getMorpheme().getReadings().isEmpty()) {
                            String spelling = token.getMorpheme().getReadings().get(0);
                            spelling = wanaKanaJava._katakanaToHiragana(spelling);
                            spell += spelling;
                        }
                    }

                    if (!spell.isEmpty() && speech.contains(spell)) {
                        speech = speech.replaceFirst(spell, "");
                        itemFlowTextView.setTextColor(colorGreen);
                        isCorrect = true;
                    } else {
                        String masterSpelling = "", masterText = "";

                        if (content != null) {
                            masterText = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";
                            masterSpelling = content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "";
                        } else {
                            masterText = masterSpelling = resultSpeak;
                        }

                        // As a last resort, the word is marked correct if the remaining speech
                        // equals the whole question text or the whole question kana.
                        if (speech.equals(masterText) || speech.equals(masterSpelling)) {
                            speech = speech.replaceFirst(spell, "");
                            itemFlowTextView.setTextColor(colorGreen);
                            isCorrect = true;
                        }
                    }
                }

                if (!isCorrect)
                    itemFlowTextView.setTextColor(colorRed);
            }

            if (isCorrect) total += 1;
        }

        card_queston.setVisibility(VISIBLE);

        // Integer percentage of matched views. For example, 3 of 4 gives 75 and counts as correct,
        // while 2 of 4 gives 50 and does not, because the test is strictly greater than 50.
        int percent = this.flowTextList.isEmpty() ? 0 : total * 100 / this.flowTextList.size();

        isCorrect = percent > 50;

        // On a correct result, punctuation-only views are forced to green.
        if (isCorrect) {
            for (ItemFlowTextView_4 itemFlowTextView : flowTextList) {
                if (itemFlowTextView.getWord().equals("。") || itemFlowTextView.getWord().equals("、")) {
                    itemFlowTextView.setTextColor(colorGreen);
                }
            }
        }

        txt_mean_question.setTextColor(isCorrect ? colorGreen : colorRed);
        card_queston.setBackground(isCorrect ?
                (themeID == 0 ? bg_button_green_13_light : bg_button_green_13_night)
                : (themeID == 0 ? bg_button_red_6_light : bg_button_red_6_night));

        tv_result.setVisibility(VISIBLE);

        // Only when every view matched is the question text shown, with tags removed, in place of
        // the recognizer's own text.
        if (total == this.flowTextList.size()) {
            String mess = resultSpeak;
            if (content != null)
                mess = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";

            mess = mess.replace("<p>", "").replace("</p>", "");

            tv_result.setText(mess);
        } else
            tv_result.setText(resultSpeak);
    }

    /**
     * Restores the controls after recognition with the ignore button hidden, so the next step is
     * to check or to record again.
     */
    private void finishRecognize() {
        if (btn_micro != null) btn_micro.setVisibility(VISIBLE);
        if (btn_check != null) btn_check.setVisibility(VISIBLE);
        if (btn_ignore != null) btn_ignore.setVisibility(INVISIBLE);
        if (tv_touch_stop != null) tv_touch_stop.setVisibility(GONE);
        if (kv_record != null) kv_record.setVisibility(GONE);

        isRecording = false;
    }

    /**
     * Like finishRecognize, but it hides the check button and shows ignore. It also runs when
     * playing back the local recording fails.
     */
    public void notGoogleServices() {
        if (btn_micro != null) btn_micro.setVisibility(VISIBLE);
        if (btn_check != null) btn_check.setVisibility(INVISIBLE);
        if (btn_ignore != null) btn_ignore.setVisibility(VISIBLE);
        if (tv_touch_stop != null) tv_touch_stop.setVisibility(GONE);
        if (kv_record != null) kv_record.setVisibility(GONE);

        isRecording = false;
    }

    /**
     * A failed recognition marks every word and the meaning line red and shows the red card. It
     * also sets isCorrect to false so that a later check reports a wrong answer.
     */
    public void recognizeError() {
        if (btn_micro != null) btn_micro.setVisibility(VISIBLE);
        if (btn_check != null) btn_check.setVisibility(VISIBLE);
        if (btn_ignore != null) btn_ignore.setVisibility(VISIBLE);
        if (tv_touch_stop != null) tv_touch_stop.setVisibility(GONE);
        if (kv_record != null) kv_record.setVisibility(GONE);

        if (flowTextList == null) return;

        for (ItemFlowTextView_4 itemFlowTextView : flowTextList) {
            itemFlowTextView.setTextColor(colorRed);
        }

        if (card_queston != null) {
            card_queston.setVisibility(VISIBLE);
            card_queston.setBackground(themeID == 0 ? bg_button_red_6_light : bg_button_red_6_night);
        }

        isCorrect = false;

        if (txt_mean_question != null) txt_mean_question.setTextColor(colorRed);

        if (!NetworkHelper.isNetWork(getContext())) {
            StyleableToast.makeText(getContext(), test_need_internet, Toast.LENGTH_SHORT, R.style.toast_internet).show();
        }

        isRecording = false;
    }

    /**
     * Releases any recorder still held before creating a new one, so at most one recorder uses the
     * microphone.
     */
    public void recordingAndListen() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        startRecording();
    }

    private String fileName = "";

    /**
     * Writes to a fixed file in the app's files directory, overwriting the previous take, using an
     * MPEG-4 container with AMR-NB audio. On an IOException from prepare or start, the message is
     * toasted and isRecording is cleared.
     */
    private void startRecording() {
        fileName = getContext().getFilesDir().getPath() + "/recordResult.mp3";
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(fileName);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            recorder.prepare();
            recorder.start();

            btn_check.setVisibility(INVISIBLE);
            tv_result.setVisibility(INVISIBLE);
            btn_micro.setVisibility(INVISIBLE);
            btn_ignore.setVisibility(INVISIBLE);

            kv_record.setVisibility(VISIBLE);
            tv_touch_stop.setVisibility(VISIBLE);
            isRecording = true;
        } catch (IOException e) {
            if (activity != null)
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            isRecording = false;
        }
    }


    /**
     * Set while the local recording plays, so that iv_hear cannot start a second player.
     */
    private boolean isPlaying = false;
    private MediaPlayer player;

    /**
     * Releases the recorder and shows iv_hear so that the finished take can be played back.
     */
    private void stopRecording() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        isRecording = false;
        if (iv_hear.getVisibility() == GONE)
            iv_hear.setVisibility(VISIBLE);
    }

    /**
     * Plays the file named by fileName. Completion leads to stopMedia, which ends the icon
     * animation. If the file cannot be read, the player is released and the controls are restored.
     */
    private void playMedia() {
        player = new MediaPlayer();
        try {
            player.setDataSource(fileName);
            player.setVolume(1f, 1f);
            player.setOnCompletionListener(mp -> stopMedia());
            player.prepare();
            player.setOnPreparedListener(mp -> {
                mp.start();
                replaceImageSpeaker2();
            });
            isPlaying = true;
        } catch (IOException e) {
            player.release();
            player = null;
            isPlaying = false;
            hearAnimate = -1;
            notGoogleServices();
        }
    }

    /**
     * Releasing the player and setting hearAnimate to -1 ends the replaceImageSpeaker2 chain on
     * its next tick, which then draws the plain speaker icon.
     */
    private void stopMedia() {
        if (player != null) {
            hearAnimate = -1;
            player.release();
            player = null;
        }
        isPlaying = false;
    }

    private int hearAnimate = -1;

    /**
     * Cycles three speaker icons every 200 ms while hearAnimate is not -1. Starting from 0, the
     * order is ic_speaker_2, ic_speaker, ic_speaker_3, and then it repeats.
     */
    private void replaceImageSpeaker2() {

        if (hearAnimate == -1) {
            iv_hear.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_speaker));
        } else {
            switch (++hearAnimate % 3) {
                case 0:
                    iv_hear.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_speaker_3));
                    break;
                case 1:
                    iv_hear.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_speaker_2));
                    break;
                case 2:
                    iv_hear.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_speaker));
                    break;
            }

            new Handler().postDelayed(this::replaceImageSpeaker2, 200);
        }
    }

    /**
     * Sends a report through NetworkHelper with the lesson id, question count and kind when the
     * tokenizer path fails. It does nothing without an activity.
     */
    private void reportCrash() {
        if (activity == null) return;

        String mail = "email:REPORT_FORM_CLIENT_ID_Lesson = " + id + "_Unit = Chưa rõ_count_question = " + content.getCountQuestion() + "_(" + content.getKind() + "): _LOI CRASH Kuromoji";
        NetworkHelper.getInstance().report(mail, id, null);
    }

    /**
     * Only SCRIPT_SHOW is handled. It reapplies the Japanese, hiragana and romaji visibility
     * preferences to every word view, and other states are ignored.
     */
    @Subscribe
    @Override
    public void onLessonEvent(EventLessonHelper eventLessonHelper) {
        if (eventLessonHelper.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {

            if (flowTextList != null) {
                for (ItemFlowTextView_4 itemFlowTextView : flowTextList) {
                    itemFlowTextView.setScript(Preference.getInstance(activity).isShowJapanese()
                            , Preference.getInstance(activity).isShowHira()
                            , Preference.getInstance(activity).isShowRo());
                }
            }
        }
    }

    /**
     * Passes the request on to each word view. It does nothing before setupUI has created the
     * list.
     */
    public void closeActionMode() {
        if (flowTextList != null) {
            for (ItemFlowTextView_4 itemFlowTextView : flowTextList) {
                itemFlowTextView.closeActionMode();
            }
        }
    }
}
