/*
 * Shows one listen-and-speak question: it plays the prompt audio, splits the prompt into word
 * chips, lets the learner record speech, and colors each chip by whether the recognized text
 * contains it. The seven-argument constructor parses the JSON into Content. Attaching to a window
 * runs setupUI, which pulls kanji, kana, romaji and meaning out of the marked-up explain text,
 * builds chips through initKuromojiText (directly, or by asking the host via kuromojiCallback),
 * and starts the audio. The first audio completion unlocks the microphone; onRecord hands off to
 * recognizeListener, and the host reports back through processResult, recornizeError or
 * notGoogleServices. The flags isRecording, isTap, isCorrect and the animation counters are shared
 * across these callbacks and the click handler.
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

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.ActionShowDetailWord;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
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

/**
 * Only the seven-argument constructor inflates the layout and parses the question content; the two
 * XML constructors do neither.
 */
public class ListenSpeakFragment extends BaseRelativeLayout {
    private Activity activity;
    private Content content;
    private String id;

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.iv_wave_left)
    ImageView iv_wave_left;
    @BindView(R.id.iv_wave_right)
    ImageView iv_wave_right;
    @BindView(R.id.iv_hear)
    ImageView iv_hear;
    @BindView(R.id.fl_question)
    FlowLayout fl_question;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.kv_record)
    SpinKitView kv_record;
    @BindView(R.id.tv_touch_stop)
    TextView tv_touch_stop;
    @BindView(R.id.card_queston)
    CardView card_queston;
    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindView(R.id.btn_ignore)
    TextView btn_ignore;
    @BindView(R.id.btn_micro)
    ImageView btn_micro;
    @BindView(R.id.btn_speed)
    RelativeLayout btn_speed;
    @BindView(R.id.btn_normal)
    TextView btn_normal;
    @BindView(R.id.btn_slow)
    TextView btn_slow;
    @BindView(R.id.btn_tap)
    TextView btn_tap;

    /**
     * Chips in display order, mirrored as children of fl_question; null until setupUI runs, which
     * is how initKuromojiText knows it was called too early.
     */
    private List<ItemFlowTextView_4> flowTextList;
    /**
     * -1 means the speaker wave animation is idle; any other value is the frame counter that
     * replaceImageSpeaker advances every 100 ms.
     */
    private int countPlayAudio = -1;
    private boolean isSpeedSlow = false;
    /**
     * True while speech is being captured or recognized; it blocks the microphone and check
     * buttons until a result, error or stop clears it.
     */
    private boolean isRecording = false;
    /**
     * Holds the first {{...}} segment of explain; the kana, romaji and meaning fields below come
     * from [[...]], ((...)) and the leftover text.
     */
    private String quesKanji = "";
    private String quesKana = "";
    private String quesRomaji = "";
    private String quesMean = "";
    /**
     * Set by processResult when more than half of the chips matched, cleared by recornizeError,
     * and sent to checkListener when the record-dialog type is not 2.
     */
    private boolean isCorrect = false;
    private String audio_url;
    private int themeID;
    /**
     * Becomes true on the first audio completion (or immediately when no audio plays); the
     * microphone only records after that in the non-type-2 path.
     */
    private boolean isTap = false;
    /**
     * Set once the tagger branch of initKuromojiText has run, so a tagger-based split happens at
     * most once.
     */
    private boolean isKuromoji = false;
    /**
     * Tells initSizeText whether tv_result already carries the stored size offset, so the offset
     * is not added twice.
     */
    private boolean isResultSized = false;

    @BindDrawable(R.drawable.bg_circle_green_20_light)
    Drawable bg_button_green_2;
    @BindDrawable(R.drawable.bg_button_gray_2)
    Drawable bg_button_gray_2;
    @BindDrawable(R.drawable.bg_button_green_13_light) Drawable bg_button_green_13_light;
    @BindDrawable(R.drawable.bg_button_green_13_night) Drawable bg_button_green_13_night;
    @BindDrawable(R.drawable.bg_button_red_6_light) Drawable bg_button_red_6_light;
    @BindDrawable(R.drawable.bg_button_red_6_night) Drawable bg_button_red_6_night;
    @BindDrawable(R.drawable.bg_green_30_light) Drawable bg_green_30_light;
    @BindDrawable(R.drawable.ic_wave_left_0) Drawable ic_wave_left_0;
    @BindDrawable(R.drawable.ic_wave_left_1) Drawable ic_wave_left_1;
    @BindDrawable(R.drawable.ic_wave_left_2) Drawable ic_wave_left_2;
    @BindDrawable(R.drawable.ic_wave_left_3) Drawable ic_wave_left_3;
    @BindDrawable(R.drawable.ic_wave_left_4) Drawable ic_wave_left_4;
    @BindDrawable(R.drawable.ic_wave_left_5) Drawable ic_wave_left_5;
    @BindDrawable(R.drawable.ic_wave_left_6) Drawable ic_wave_left_6;
    @BindDrawable(R.drawable.ic_wave_left_7) Drawable ic_wave_left_7;
    @BindDrawable(R.drawable.ic_wave_left_8) Drawable ic_wave_left_8;
    @BindDrawable(R.drawable.ic_wave_left_9) Drawable ic_wave_left_9;

    @BindDrawable(R.drawable.ic_wave_right_0) Drawable ic_wave_right_0;
    @BindDrawable(R.drawable.ic_wave_right_1) Drawable ic_wave_right_1;
    @BindDrawable(R.drawable.ic_wave_right_2) Drawable ic_wave_right_2;
    @BindDrawable(R.drawable.ic_wave_right_3) Drawable ic_wave_right_3;
    @BindDrawable(R.drawable.ic_wave_right_4) Drawable ic_wave_right_4;
    @BindDrawable(R.drawable.ic_wave_right_5) Drawable ic_wave_right_5;
    @BindDrawable(R.drawable.ic_wave_right_6) Drawable ic_wave_right_6;
    @BindDrawable(R.drawable.ic_wave_right_7) Drawable ic_wave_right_7;
    @BindDrawable(R.drawable.ic_wave_right_8) Drawable ic_wave_right_8;
    @BindDrawable(R.drawable.ic_wave_right_9) Drawable ic_wave_right_9;

    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorRed_3)
    int colorRed;

    @BindString(R.string.process_result)
    String process_result;
    @BindString(R.string.test_need_internet)
    String test_need_internet;
    /**
     * Starts the wave animation only when it is idle, so a second start signal while one loop is
     * running does not launch a parallel postDelayed loop.
     */
    private final VoidCallback onStartAudio = () -> {
        if(countPlayAudio == -1){
            countPlayAudio = 0;
            replaceImageSpeaker();
        }
    };
    /**
     * Resetting the counter to -1 makes the running replaceImageSpeaker loop draw the idle frame
     * and stop on its next tick; the first completion also swaps the tap button for the speed,
     * skip and active microphone controls.
     */
    private final VoidCallback onFinishAudio = new VoidCallback() {
        @Override
        public void execute() {
            countPlayAudio = -1;
            if(!isTap) {
                isTap = true;
                btn_tap.setVisibility(View.GONE);
                btn_speed.setVisibility(View.VISIBLE);
                btn_ignore.setVisibility(View.VISIBLE);
                btn_micro.setBackground(bg_button_green_2);
            }
        }
    };

    /**
     * Path of the last local recording; stays empty until startRecording runs, and iv_hear ignores
     * taps while it is empty.
     */
    private String fileName = "";
    private MediaRecorder recorder;
    private MediaPlayer player;
    private boolean isPlaying = false;
    /**
     * -1 means the playback icon animation is off; playback sets it to 0 so replaceImageSpeaker2
     * starts cycling.
     */
    private int hearAnimate = -1;

    private WanaKanaJava wanaKanaJava;
    private CheckCallback checkListener;
    private VoidCallback recognizeListener;
    private VoidCallback kuromojiCallback;
    private ActionShowDetailWord showDialogDetailWord;
    private String resultSpeak;

    public ListenSpeakFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenSpeakFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The context is cast to Activity, so it must be one or the cast throws. Views are bound here,
     * but the UI is filled only in onAttachedToWindow, after content and callbacks are stored.
     */
    public ListenSpeakFragment(Context context,
                               String json,
                               CheckCallback checkListener,
                               VoidCallback recognizeListener,
                               String id,
                               VoidCallback kuromojiCallback,
                               ActionShowDetailWord showDialogDetailWord) {
        super(context);
        initView();

        this.activity = (Activity) context;
        this.content = new Gson().fromJson(json, Content.class);
        this.id = id;
        this.checkListener = checkListener;
        this.kuromojiCallback = kuromojiCallback;
        this.recognizeListener = recognizeListener;
        this.showDialogDetailWord = showDialogDetailWord;
    }

    private void initView() {
        // Inflating with this as root adds the layout's views as children; ButterKnife then fills
        // the annotated views, drawables, colors and strings.
        ButterKnife.bind(this, inflate(getContext(), R.layout.fragment_listen_speak, this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so reattaching rebuilds the chips and plays the prompt audio
        // again.
        setupUI(content);
    }

    private void setupUI(Content content) {
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? VISIBLE : GONE);
        themeID = Preference.getInstance().getThemeValue();
        btn_check.setBackground(bg_green_30_light);
        btn_check.setVisibility(INVISIBLE);
        wanaKanaJava = new WanaKanaJava(false);
        // The URL depends on the lesson id, the question's audio field and the chosen voice; it is
        // later tested with isEmpty to decide whether audio plays.
        audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion(), Preference.getInstance().getValueVoice());
        String explain = content.getExplain();

        if(explain != null && !explain.isEmpty())
        {
            // Example: explain "{{私}}[[わたし]]((watashi))I" gives quesKanji "私", quesKana "わたし",
            // quesRomaji "watashi" and leaves "I" as the meaning. Only the first pair of each
            // marker is read; inner HTML tags are stripped, and every copy of the extracted
            // segment is removed from explain.
            if(explain.contains("{{") && explain.contains("}}")){
                String kanji = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                quesKanji = kanji.replace("{{", "")
                        .replace("}}", "")
                        .replaceAll("<.*?>", "").trim();
                explain = explain.replace(kanji, "");
            }

            if(explain.contains("[[") && explain.contains("]]"))
            {
                String kana = explain.substring(explain.indexOf("[["), explain.indexOf("]]") + 2);
                quesKana = kana.replace("[[", "")
                        .replace("]]", "")
                        .replaceAll("<.*?>", "").trim();
                explain = explain.replace(kana, "");
            }

            if(explain.contains("((") && explain.contains("))"))
            {
                String romaji = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                quesRomaji = romaji.replace("((", "")
                        .replace("))", "")
                        .replaceAll("<.*?>", "").trim();
                explain = explain.replace(romaji, "");
            }

            // Whatever remains after removing the three marked segments is the meaning, trimmed
            // but otherwise unchanged.
            quesMean = explain.trim();
        }

        // When only a reading was given, it is promoted to the kanji slot so chips are built from
        // it, and cleared so no furigana is attached.
        if(quesKanji.isEmpty() && !quesKana.isEmpty()) {
            quesKanji = quesKana;
            quesKana = "";
        }

        // Created before the chip build below, since initKuromojiText returns immediately while
        // this list is null.
        flowTextList = new ArrayList<>();

        // With a callback, building the chips is left to the host; without one the furigana split
        // is used straight away.
        if(kuromojiCallback != null){
            kuromojiCallback.execute();
        } else {
            initKuromojiText(null);
        }

        // With no URL or audio turned off, onFinishAudio is run directly so the microphone and
        // skip controls still unlock.
        if(!audio_url.isEmpty() && Preference.getInstance().isAudioLesson()){
            GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
        } else {
            if(onFinishAudio != null){
                onFinishAudio.execute();
            }
        }
    }

    /**
     * With a null tagger, chips come from ruby markup built out of quesKanji and quesKana; with a
     * tagger (first time only), they come from morphological tokens aligned by initTextView.
     * Either way every chip then receives the detail-word listener and the stored text size.
     */
    public void initKuromojiText(StringTagger tagger)
    {
        if(flowTextList == null) return;
        // Both the list and the layout are emptied so repeated calls, including the fallback calls
        // below, never duplicate chips.
        flowTextList.clear();
        fl_question.removeAllViews();

        if(tagger == null)
        {
            if(!quesKanji.isEmpty() || !quesKana.isEmpty() || !quesRomaji.isEmpty()) {

                // With a reading, StringHelper produces ruby markup that the loop below parses;
                // empty <rt></rt> pairs are dropped so those segments fall into the no-reading
                // path.
                String sessionFurigana;
                if(quesKana.isEmpty()){
                    sessionFurigana = quesKanji;
                } else {
                    sessionFurigana = StringHelper
                            .stringToFurigana(quesKanji.trim(), quesKana.trim())
                            .replace("<rt></rt>", "");
                }
                // question holds the romaji not yet consumed; each chip removes its romaji and
                // everything before it, so later particle choices look at what follows.
                String question = quesRomaji;

                // Plain text without ruby tags is wrapped in one ruby element so it still passes
                // once through the loop; only the contents of ruby elements become chips.
                String order = sessionFurigana.contains("<ruby>") ? sessionFurigana : "<ruby>" + sessionFurigana + "</ruby>";
                Pattern pattern = Pattern.compile("<ruby>.*?</ruby>");
                Matcher matcher = pattern.matcher(order);
                String defaultValue = "";

                while (matcher.find()) {
                    String word = matcher.group().replace("<ruby>", "")
                            .replace("</ruby>", "").trim();

                    // A ruby element with a reading becomes one chip with its base text and
                    // reading; romaji comes from the reading, or from the base when the reading is
                    // empty.
                    if (word.contains("<rt>") && word.contains("</rt>")) {
                        String kanji = word.substring(0, word.indexOf("<rt>"));
                        String kana = word.substring(word.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");
                        String romaji = wanaKanaJava.toRomaji(kana.isEmpty() ? kanji : kana).toLowerCase();

                        // Example: question "watashi wa genki" and romaji "watashi" leave question
                        // "wa genki".
                        if(question.toLowerCase().contains(romaji)) {
                            int occursIndex = question.toLowerCase().indexOf(romaji);
                            question = question.substring(occursIndex + romaji.length()).trim();
                        }

                        ItemFlowTextView_4 itemFlowTextView = new ItemFlowTextView_4(getContext(),
                                kanji,
                                kana,
                                romaji,
                                false,
                                null,
                                Preference.getInstance().isShowJapanese(),
                                Preference.getInstance().isShowHira(),
                                Preference.getInstance().isShowRo(),
                                Preference.getInstance().getThemeValue());
                        flowTextList.add(itemFlowTextView);
                        fl_question.addView(itemFlowTextView);
                    } else {
                        // Without a reading, each character becomes its own chip; a following
                        // small ゃ, ゅ or ょ is joined first, so "きょう" yields "きょ" and "う".
                        int len = word.length();
                        for (int i = 0; i < len; i++) {
                            defaultValue += word.charAt(i);
                            if(i < len -1 ){
                                String nextCharacter = String.valueOf(word.charAt(i + 1));
                                // continue skips emitting a chip while keeping the character in
                                // defaultValue, so the next iteration appends the small kana to
                                // it.
                                switch (nextCharacter) {
                                    case "ゃ":
                                    case "ゅ":
                                    case "ょ":
                                        continue;
                                }
                            }

                            String romaji;
                            // は and へ used as particles are read as "wa" and "e" only when the
                            // remaining romaji starts with those letters, e.g. question "wa genki"
                            // gives "wa".
                            switch (defaultValue) {
                                case "は":
                                    romaji = question.indexOf("wa") == 0 ? "wa" : "ha";
                                    break;
                                case "へ":
                                    romaji = question.indexOf("e") == 0 ? "e" : "he";
                                    break;
                                // The small っ is kept in defaultValue and joins the next
                                // character, so "って" becomes one chip; a trailing っ carries over
                                // into the next ruby element, since defaultValue lives outside the
                                // while loop.
                                case "っ": continue;
                                // A long-vowel mark repeats the last letter of the previous chip's
                                // romaji, e.g. after "ko" it becomes "o"; with no previous chip,
                                // or empty romaji, it stays in defaultValue and prefixes the next
                                // character.
                                case "ー":
                                    if (flowTextList.isEmpty()) continue;
                                    ItemFlowTextView_4 itemLast = flowTextList.get(flowTextList.size() - 1);
                                    String strLast = itemLast.getRomaji();
                                    if (strLast.isEmpty()) continue;
                                    romaji = String.valueOf(strLast.charAt(strLast.length() - 1));
                                    break;
                                default:
                                    romaji = wanaKanaJava.toRomaji(defaultValue);
                                    break;
                            }
                            if(question.toLowerCase().contains(romaji)){
                                int occursIndex = question.toLowerCase().indexOf(romaji);
                                question = question.substring(occursIndex + romaji.length()).trim();
                            }
                            ItemFlowTextView_4 itemFlowTextView = new ItemFlowTextView_4(getContext(),
                                    defaultValue,
                                    "",
                                    romaji,
                                    false,
                                    null,
                                    Preference.getInstance().isShowJapanese(),
                                    Preference.getInstance().isShowHira(),
                                    Preference.getInstance().isShowRo(),
                                    Preference.getInstance().getThemeValue());
                            flowTextList.add(itemFlowTextView);
                            fl_question.addView(itemFlowTextView);
                            // Cleared only after a chip is emitted, which is what lets the
                            // continue cases above carry characters forward.
                            defaultValue = "";
                        }
                    }
                }
            }
        } else if(!isKuromoji) {
            if(!quesKanji.isEmpty() || !quesKana.isEmpty() || !quesRomaji.isEmpty()) {
                // The tagger is always fetched again from SenFactory; the argument only selects
                // this branch. If fetching or analysis throws IOException, the chips are built
                // from the plain furigana split instead.
                StringTagger tag = tagger;
                List<Token> tokens = new ArrayList<>();
                try {
                    tag = SenFactory.getStringTagger(null);
                    tag.analyze(quesKanji, tokens);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Fall back to the plain split without the tagger; it applies the listeners
                    // and size itself.
                    isKuromoji = true;
                    initKuromojiText(null);
                    return;
                }

                ArrayList<String> arrListSplit = new ArrayList<>();

                // A comma token is merged into the token before it, so ["私", "、", "今日"] becomes
                // ["私、", "今日"]; i++ skips the merged comma.
                for (int i = 0; i < tokens.size(); i++) {
                    String tokenStr = tokens.get(i).getSurface();
                    if (i + 1 < tokens.size() && tokens.get(i + 1).getSurface().equals("、")) {
                        tokenStr += "、";
                        i++;
                    }
                    arrListSplit.add(tokenStr);
                }

                // Spaces are removed from the romaji because chip romaji is matched against it
                // without spaces. initTextView may have added some chips before throwing; the
                // fallback clears them first, and reportCrash sends a report about the failed
                // alignment.
                try {
                    initTextView(quesKanji, quesKana, arrListSplit, quesRomaji.replace(" ", ""));
                } catch (IndexOutOfBoundsException e) {
                    reportCrash();
                    // Fall back to the plain split without the tagger
                    initKuromojiText(null);
                }
            }
            // Set even when there is no question text, so the tagger branch is not tried again.
            isKuromoji = true;
        }
        // Every chip, from either path, gets the detail-word listener here.
        for (ItemFlowTextView_4 itemFlowTextView : flowTextList){
            itemFlowTextView.setListener(showDialogDetailWord);
        }
        // A sign of 0 only applies the stored size offset, without changing it.
        initSizeText(0);
    }

    /**
     * Aligns tagger surfaces with the reading string by consuming matching prefixes of kanji and
     * kana per token; a token that cannot be aligned is merged into the next one. Every match adds
     * one entry to arrMatchKanji and one to arrMatchKana, so index i pairs a surface with its
     * reading. Example: kanji "私は学生です", kana "わたしはがくせいです", tokens ["私","は","学生","です"] give 私/わたし,
     * は/は, 学生/がくせい, です/です.
     */
    public void initTextView(String quesKanji,
                             String quesKana,
                             ArrayList<String> arrListSplit,
                             String question) {
        ArrayList<String> arrMatchKanji = new ArrayList<>();
        ArrayList<String> arrMatchKana = new ArrayList<>();
        String kanji = quesKanji;
        String kana = quesKana;

        for (int k = 0; k < arrListSplit.size(); k++) {
            String key = arrListSplit.get(k);
            boolean isMatch = false;
            int rm = 0;
            String dataSearch = null;
            // The last token takes all remaining kana as its reading, whatever its length.
            if(k == arrListSplit.size() - 1){
                String keySearch = kana;
                arrMatchKana.add(keySearch);
                isMatch = true;
                kanji = kanji.substring(key.length());
            }
            else if (kana.contains(key) && kana.indexOf(key) == 0 ){
                String keySearch = kana.substring(0, key.length());
                arrMatchKana.add(keySearch);
                kana = kana.substring(keySearch.length());
                isMatch = true;
                kanji = kanji.substring(key.length());
            } else {
                // k is not the last index here, so the next token exists. If the next token's text
                // appears in the reading, the current token's reading is everything in kana before
                // it: for "私" then "は", kana "わたしは…" gives "わたし".
                String surf = arrListSplit.get(k + 1);
                if(kana.contains(surf)){
                    int posKana = kanji.indexOf(surf);
                    StringBuilder firstCheck = new StringBuilder(surf);

                    // Extends the next token's text with the following kanji characters as long as
                    // the result still occurs in kana, which pins down where that token starts in
                    // the reading.
                    for (int j = posKana + 1; j < kanji.length(); j++) {
                        String check1 = firstCheck.toString() + kanji.charAt(j);
                        if(kana.contains(check1)){
                            firstCheck.append(kanji.charAt(j));
                        } else break;
                    }

                    int region = kana.indexOf(firstCheck.toString());
                    // When the anchor occurs more than once, later occurrences are tried while the
                    // prefix before it is shorter than the key, on the rule that a reading is at
                    // least as long as its surface; with one occurrence the first is used.
                    while (true){
                        String valueSurf = firstCheck.toString();
                        if(kana.indexOf(valueSurf, region + 1) == -1){
                            break;
                        }
                        String piece = kana.substring(0, region);
                        if(piece.length() < key.length()){
                            region = kana.indexOf(firstCheck.toString(), region + 1);
                        } else break;
                    }

                    String keySearch = kana.substring(0, region);
                    arrMatchKana.add(keySearch);
                    kana = kana.substring(keySearch.length());
                    isMatch = true;
                    kanji = kanji.substring(key.length());
                } else  {
                    // The next token is not in the reading, so the key is scanned from its end for
                    // a kana character that occurs in kana past position 0. Example: kanji "食べ物",
                    // kana "たべもの", tokens ["食べ","物"]: "べ" is at index 1, the prefix "た" is as long
                    // as "食", so 食/た is matched and "べ" moves to the next token, giving "べ物",
                    // which as last token takes "べもの".
                    for (int i = key.length() - 1; i >= 0 ; i--){
                        String r = String.valueOf(key.charAt(i));
                        if(kana.contains(r) && kana.indexOf(r) != 0){
                            int posKana = kanji.indexOf(r);
                            StringBuilder firstCheck = new StringBuilder(r);

                            for (int j = posKana + 1; j < kanji.length(); j++) {
                                String check1 = firstCheck.toString() + kanji.charAt(j);
                                if(kana.contains(check1)){
                                    firstCheck.append(kanji.charAt(j));
                                } else break;
                            }
                            int region = kana.indexOf(firstCheck.toString());
                            while (region != -1) {
                                String piece = kana.substring(0, region);

                                // The prefix before the anchor must be at least as long as the
                                // part of the key before the anchor character; otherwise the next
                                // occurrence is tried, and region becomes -1 when none is left.
                                if(piece.length() < key.substring(0, key.indexOf(r)).length()){
                                    region = kana.indexOf(firstCheck.toString(), region + 1);
                                } else {
                                    dataSearch = r;
                                    break;
                                }
                            }
                            rm = region;
                            break;
                        }
                    }

                    // rm stays 0 when no anchor character was found, and becomes -1 when no
                    // occurrence satisfied the length rule; both leave dataSearch null, so no
                    // match is made.
                    if(rm != -1 && dataSearch != null) {
                        String keySearch = kana.substring(0, rm);
                        arrMatchKana.add(keySearch);
                        kana = kana.substring(keySearch.length());
                        isMatch = true;
                        // The part of the key from the anchor on is moved to the front of the next
                        // token, so the next step aligns it with the rest of the reading.
                        arrListSplit.set(k + 1, key.substring(key.indexOf(dataSearch)) + arrListSplit.get(k + 1));
                        key = key.substring(0, key.indexOf(dataSearch));
                        kanji = kanji.substring(key.length());
                    }

                    // An unaligned key is prepended whole to the next token, so its characters are
                    // retried together with it.
                    if(!isMatch) {
                        arrListSplit.set(k + 1, key + arrListSplit.get(k + 1));
                    }
                }
            }

            if(isMatch) {
                arrMatchKanji.add(key);
            }
        }

        if(arrMatchKanji.size() >= arrMatchKana.size()) {
            boolean isAddKy = false;
            for (int i = 0; i < arrMatchKana.size(); i++) {
                String kanjiDef = arrMatchKanji.get(i);
                String kanaDef = arrMatchKana.get(i);
                // The reading is used for romaji; the surface is used only when the reading is
                // empty.
                String search = kanaDef.isEmpty() ? kanjiDef : kanaDef;
                String romaji;

                // Particles are read from context: は gives "wa" and へ gives "e" when the remaining
                // romaji starts with them, and を gives "wo" when "wo" occurs anywhere in it.
                switch (search) {
                    case "は":
                        romaji = question.indexOf("wa") == 0 ? "wa" : "ha";
                        break;
                    case "へ":
                        romaji = question.indexOf("e") == 0 ? "e" : "he";
                        break;
                    case "を":
                        romaji = question.contains("wo") ? "wo" : "o";
                        break;
                    default:
                        romaji = wanaKanaJava.toRomaji(search);
                        break;
                }

                // The previous chip ended in っ, so this chip's first letter is doubled, e.g. "te"
                // becomes "tte".
                if(isAddKy){
                    isAddKy = false;
                    romaji = romaji.charAt(0) + romaji;
                }

                // The kanji cases only come into play when search is a surface, i.e. the reading
                // was empty; each rewrites the romaji that toRomaji gives for that character with
                // a fixed spelling, in the question and, for most, in the chip romaji too.
                for (int j = 0; j < search.length(); j++) {
                    switch (String.valueOf(search.charAt(j))) {
                    case "っ":
                        if (j == search.length() - 1) {
                            isAddKy = true;
                        }
                        break;
                    case "日":
                        question = question.replace(wanaKanaJava.toRomaji(String.valueOf(search.charAt(j))), "ou");
                        romaji = romaji.replace(wanaKanaJava.toRomaji(String.valueOf(search.charAt(j))), "ou");
                        break;
                    case "人":
                        question = question.replace(wanaKanaJava.toRomaji(String.valueOf(search.charAt(j))), "hito");
                        romaji = romaji.replace(wanaKanaJava.toRomaji(String.valueOf(search.charAt(j))), "hito");
                        break;
                    case "私":
                        question = question.replace(wanaKanaJava.toRomaji(String.valueOf(search.charAt(j))),"watashi");
                        break;
                    case "昨":
                        question = question.replace(wanaKanaJava.toRomaji(String.valueOf(search.charAt(j))),"kin");
                        romaji = romaji.replace(wanaKanaJava.toRomaji(String.valueOf(search.charAt(j))),"kin");
                        break;
                    case "き":
                        question = question.replace(wanaKanaJava.toRomaji(String.valueOf(search.charAt(j))),"ki");
                        break;
                    case "働":
                        question = question.replace(wanaKanaJava.toRomaji(String.valueOf(search.charAt(j))),"hatara");
                        romaji = romaji.replace(wanaKanaJava.toRomaji(String.valueOf(search.charAt(j))),"hatara");
                        break;
                    default:
                        break;
                }
                }
                // On a match, the romaji and everything before it are consumed from question so
                // the next chip searches only after it.
                if(question.toLowerCase().contains(romaji)){
                    int occursIndex = question.toLowerCase().indexOf(romaji);
                    question = question.substring(occursIndex + romaji.length()).trim();
                } else {
                    // A は inside a word may be written either way in the romaji: kanaDef "こんにちは"
                    // with romaji "konnichiha" is switched to "konnichiwa" when that is what
                    // question contains, and the reverse swap is tried next.
                    if(kanaDef.contains("は")){
                        if(question.toLowerCase().contains(romaji.replace("ha", "wa"))){
                            romaji = romaji.replace("ha", "wa");
                            int occursIndex = question.toLowerCase().indexOf(romaji);
                            question = question.substring(occursIndex + romaji.length()).trim();
                        } else if(question.toLowerCase().contains(romaji.replace("wa", "ha"))){
                            romaji = romaji.replace("wa", "ha");
                            int occursIndex = question.toLowerCase().indexOf(romaji);
                            question = question.substring(occursIndex + romaji.length()).trim();
                        }
                    } else if(kanaDef.contains("ー")){
                        String[] arrSmall = kanaDef.split("ー");
                        StringBuilder newRomaji = new StringBuilder();

                        for (int j = 0; j < arrSmall.length; j++) {
                            String small = arrSmall[j];
                            newRomaji.append(wanaKanaJava.toRomaji(small));
                            int toIndex = kanaDef.indexOf(small) + small.length();
                            if(toIndex < kanaDef.length()){
                                if(kanaDef.charAt(toIndex) == 'ー'){
                                    if(toIndex > 0) {
                                        char cr = newRomaji.charAt(newRomaji.length() - 1);
                                        switch (cr) {
                                            case 'a':
                                                newRomaji.append('a');
                                                break;
                                            case 'i':
                                                newRomaji.append('i');
                                                break;
                                            case 'e':
                                                newRomaji.append('e');
                                                break;
                                            case 'o':
                                                newRomaji.append('o');
                                                break;
                                            default:
                                                newRomaji.append(wanaKanaJava.toRomaji(String.valueOf(newRomaji.charAt(newRomaji.length() - 1))));
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                        romaji = newRomaji.toString();
                        if(question.toLowerCase().contains(romaji)){
                            int occursIndex = question.toLowerCase().indexOf(romaji);
                            question = question.substring(occursIndex + romaji.length()).trim();
                        }
                    }
                }

                // Stops adding chips when the view has lost its context.
                if (getContext() == null) return;
                ItemFlowTextView_4 itemFlowTextView = new ItemFlowTextView_4(getContext(),
                        kanjiDef,
                        kanaDef,
                        romaji,
                        false,
                        null,
                        Preference.getInstance().isShowJapanese(),
                        Preference.getInstance().isShowHira(),
                        Preference.getInstance().isShowRo(),
                        Preference.getInstance().getThemeValue());
                flowTextList.add(itemFlowTextView);
                fl_question.addView(itemFlowTextView);
            }
        }
    }

    /**
     * sign is a size step (0 only reapplies the stored offset); the stored offset is the total
     * change the learner has made so far. Example: tv_result at 20sp with offset 2 becomes 22sp on
     * the first call with sign 0; a later sign of +1 strips the offset to get 20, sets 23, and
     * stores 3.
     */
    public void initSizeText(int sign)
    {
        // Nothing is done when no offset is stored and no step is requested, so isResultSized
        // stays false in that case.
        if(activity != null && (Preference.getInstance().getDifferenceSizeText() != 0 || sign != 0)){
            int different = Preference.getInstance().getDifferenceSizeText();
            if(fl_question != null){
                for(int i = 0; i < fl_question.getChildCount(); i++){
                    ItemFlowTextView_4 itemFlowTextView = (ItemFlowTextView_4) fl_question.getChildAt(i);
                    itemFlowTextView.updateTextSize(sign, different);
                }
            }

            float sizeNew = GlobalHelper.convertPxToSp(tv_result.getTextSize(), activity);
            // The stored offset is removed only once it has been applied before, or when a step is
            // requested, which recovers the base size.
            sizeNew = (sign == 0 && !isResultSized) ? sizeNew : sizeNew - different;

            float size = sizeNew + sign + different;
            // A result of zero or below falls back to the base size instead.
            tv_result.setTextSize(size > 0 ? size : sizeNew);
            isResultSized = true;
            if(sign != 0){
                Preference.getInstance().setDifferenceSizeText(different + sign);
            }
        }
    }

    @OnClick({R.id.layout_speaker,
            R.id.btn_speed,
            R.id.btn_check,
            R.id.btn_ignore,
            R.id.btn_micro,
            R.id.btn_tap,
            R.id.kv_record,
            R.id.tv_touch_stop,
            R.id.iv_hear})
    void action(View view){
        // One handler serves all listed views; which action runs depends on the clicked view's id.
        switch (view.getId()){
            case R.id.layout_speaker:
                // Replays the prompt at the currently chosen speed, with 0.7 as the slow playback
                // rate.
                if(audio_url != null && !audio_url.isEmpty() && Preference.getInstance().isAudioLesson()) {
                    if(isSpeedSlow){
                        GlobalHelper.playAudioSlow(activity, audio_url, 0.7f, onStartAudio, onFinishAudio);
                    } else {
                        GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                    }
                }
                break;

            case R.id.iv_hear:

                // Plays the learner's own recording after the press animation, only when a file
                // exists and nothing is already playing; setting hearAnimate to 0 enables the icon
                // animation started once playback is prepared.
                AnimationHelper.ScaleAnimation(view, () -> {
                    if(!fileName.isEmpty() && !isPlaying){
                        if(hearAnimate == -1){
                            hearAnimate = 0;
                        }
                        playMedia();
                    }
                }, 0.96f);
                break;

            case R.id.btn_micro:
                if(isRecording) return;
                // With record-dialog type 2 recording starts at once; otherwise storage
                // permission, a finished first audio play and a network connection are all
                // required, and a missing connection shows a toast.
                if (Preference.getInstance().getTypeShowDialogRecord() == 2) {
                    onRecord();
                } else {
                    if (GlobalHelper.isStoragePermissionGranted(activity) && isTap) {
                        if(getContext() != null){
                            if (NetworkHelper.isNetWork(getContext())) {
                                onRecord();
                            } else {
                                StyleableToast.makeText(getContext(), test_need_internet, Toast.LENGTH_SHORT, R.style.toast_internet).show();
                            }
                        }
                    }
                }
                break;

            case R.id.kv_record:
            case R.id.tv_touch_stop:
                if (btn_micro != null) btn_micro.setVisibility(VISIBLE);
                if (btn_check != null) btn_check.setVisibility(VISIBLE);
                if (btn_ignore != null) btn_ignore.setVisibility(VISIBLE);
                if (tv_touch_stop != null) tv_touch_stop.setVisibility(GONE);
                if (kv_record != null) kv_record.setVisibility(GONE);

                // Only type 2 has a local recorder to stop here; for other types isRecording is
                // left set until processResult, recornizeError or notGoogleServices clears it.
                if (Preference.getInstance().getTypeShowDialogRecord() == 2) {
                    stopRecording();
                }
                break;

            case R.id.btn_speed:
                setSpeed(!isSpeedSlow);
                break;

            // Shown until the first audio completion; playing from here is what triggers
            // onFinishAudio to reveal the other controls.
            case R.id.btn_tap:
                if(!audio_url.isEmpty() && Preference.getInstance().isAudioLesson()) {
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                }
                break;

            case R.id.btn_ignore:
                // Skipping reports the answer as wrong with empty question fields, passing only
                // the question count.
                checkListener.execute(false, "", "", "", "", "",  false, content.getCountQuestion(), "");
                break;

            case R.id.btn_check:
                // While recording or waiting for recognition the check is refused with a toast;
                // otherwise the button fades out and becomes invisible when the animation ends.
                if(!isRecording && activity != null) {
                    Animation popDown = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                    popDown.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            btn_check.setVisibility(INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    btn_check.setAnimation(popDown);

                    // For record-dialog type 2 the answer is always reported as correct; otherwise
                    // isCorrect from the last processResult or recornizeError is used.
                    if (Preference.getInstance().getTypeShowDialogRecord() == 2) {
                        checkListener.execute(true, quesKanji, quesKana, quesRomaji, quesMean, audio_url, false, content.getCountQuestion(), resultSpeak != null ? resultSpeak : "");
                    } else {
                        checkListener.execute(isCorrect, quesKanji, quesKana, quesRomaji, quesMean, audio_url, false, content.getCountQuestion(), resultSpeak != null ? resultSpeak : "");
                    }
                } else {
                    if(activity != null){
                        Toast.makeText(activity, process_result, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Animates both wave images by reposting itself every 100 ms; frames 1 to 9 cycle by
     * countPlayAudio % 9 (counter 10 shows frame 2). The loop ends, drawing frame 0, once
     * onFinishAudio or setSpeed sets the counter back to -1.
     */
    private void replaceImageSpeaker() {
        if(countPlayAudio == -1){
            iv_wave_left.setImageDrawable(ic_wave_left_0);
            iv_wave_right.setImageDrawable(ic_wave_right_0);
            return;
        }

        switch (countPlayAudio % 9){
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

    /**
     * Switching speed swaps the visible label and replays the prompt at the new rate; resetting
     * the counter first stops the current wave loop so onStartAudio can begin a new one.
     */
    private void setSpeed(boolean status) {
        isSpeedSlow = status;
        btn_slow.setVisibility(isSpeedSlow ? VISIBLE : GONE);
        btn_normal.setVisibility(isSpeedSlow ? GONE : VISIBLE);
        if(audio_url != null && !audio_url.isEmpty() && Preference.getInstance().isAudioLesson()) {
            countPlayAudio = -1;
            if (isSpeedSlow) {
                GlobalHelper.playAudioSlow(activity, audio_url, 0.7f, onStartAudio, onFinishAudio);
            } else {
                GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
            }
        }
    }

    /**
     * Grades each chip against the recognized text question. Punctuation is stripped, numbers are
     * spelled out, katakana becomes hiragana, and then in order the surface, the reading,
     * alternatives from hashMapResult, the tagger reading, and finally an exact match of the whole
     * question are tried. Each matched piece is removed from question so one spoken word cannot
     * satisfy two chips; matched chips turn green and unmatched ones red.
     */
    public void processResult(String question, String result, HashMap<String, ArrayList<String>> hashMapResult) {
        resultSpeak = result;
        finishRecornize();
        if (flowTextList != null) {
            int s = 0;
            for (ItemFlowTextView_4 itemFlowTextView : flowTextList) {
                String word = itemFlowTextView.getWord();

                if (word.contains("、")) {
                    word = word.replace("、", "");
                }
                if (word.contains("。")) {
                    word = word.replace("。", "");
                }

                String kana = itemFlowTextView.getKana();

                if (kana.contains("、")) {
                    kana = kana.replace("、", "");
                }
                if (kana.contains("。")) {
                    kana = kana.replace("。", "");
                }

                //convert to text if word is number
                try {
                    // If the conversion throws, the text stays as it was when the exception hit.
                    word = GlobalHelper.convertNumberToText(word);
                    kana = GlobalHelper.convertNumberToText(kana);
                } catch (IndexOutOfBoundsException ignored) {
                }

                boolean isRm = false;
                // Chip text is converted to hiragana for the contains checks and the removal.
                String wordTmp = wanaKanaJava._katakanaToHiragana(word);
                String kanaTmp = wanaKanaJava._katakanaToHiragana(kana);
                if(question.contains(wordTmp)){
                    itemFlowTextView.setTextColor(colorGreen);
                    question = question.replaceFirst(wordTmp, "");
                    isRm = true;
                } else if(!kanaTmp.isEmpty() && question.contains(kanaTmp)){
                    itemFlowTextView.setTextColor(colorGreen);
                    question = question.replaceFirst(kanaTmp, "");
                    isRm = true;
                } else {
                    ArrayList<String> arrKanji = new ArrayList<>();
                    // hashMapResult maps hiragana chip text to alternative spellings; alternatives
                    // for both surface and reading are pooled, and the first one found in question
                    // counts.
                    if(hashMapResult != null && hashMapResult.get(wordTmp) != null){
                        arrKanji.addAll(Objects.requireNonNull(hashMapResult.get(wordTmp)));
                    }
                    if(hashMapResult != null && hashMapResult.get(kanaTmp) != null){
                        arrKanji.addAll(Objects.requireNonNull(hashMapResult.get(kanaTmp)));
                    }

                    for (String kanji : arrKanji) {
                        if(kanji == null || kanji.isEmpty()) continue;
                        if (question.contains(kanji)) {
                            itemFlowTextView.setTextColor(colorGreen);
                            question = question.replaceFirst(kanji, "");
                            isRm = true;
                            break;
                        }
                    }

                    if(!isRm) {
                        // The tagger's first reading for each token is joined in hiragana; if
                        // analysis throws, tokens stay empty, tmp stays empty and this check is
                        // skipped.
                        List<Token> tokens = new ArrayList<>();
                        try {
                            SenFactory.getStringTagger(null).analyze(wordTmp, tokens);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        StringBuilder tmp = new StringBuilder();
                        for (Token token : tokens) {
                            if(token.getMorpheme() != null && token.getMorpheme().getReadings() != null && !token.getMorpheme().getReadings().isEmpty()) {
                                String text = token.getMorpheme().getReadings().get(0);
                                tmp.append(wanaKanaJava._katakanaToHiragana(text));
                            }
                        }
                        if (tmp.length() > 0 && question.contains(tmp.toString())) {
                            itemFlowTextView.setTextColor(colorGreen);
                            question = question.replaceFirst(tmp.toString(), "");
                            isRm = true;
                        } else {
                            // Last resort: the chip counts when the whole remaining question
                            // equals the question text or its kana form from content.
                            String strKanji = content != null ? (content.getTextQuestion() != null ? content.getTextQuestion().trim() : "") : result;
                            String strKana = content != null ? (content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "") : result;
                            if(question.equals(strKanji) || question.equals(strKana)){
                                itemFlowTextView.setTextColor(colorGreen);
                                question = question.replaceFirst(tmp.toString(), "");
                                isRm = true;
                            }
                        }
                    }

                    if (!isRm) {
                        itemFlowTextView.setTextColor(colorRed);
                    }
                }

                if(isRm){
                    s++;
                }
            }

            card_queston.setVisibility(VISIBLE);

            // Integer percentage above 50: 3 of 5 chips gives 60 and passes, 2 of 4 gives 50 and
            // fails; an empty chip list is never correct.
            isCorrect = !flowTextList.isEmpty() && s * 100 / flowTextList.size() > 50;

            // Punctuation-only chips can never match, so on a correct answer they are turned green
            // rather than left red.
            if(isCorrect){
                for (ItemFlowTextView_4 itemFlowTextView : flowTextList){
                    if(itemFlowTextView.getWord().equals("。") || itemFlowTextView.getWord().equals("、")){
                        itemFlowTextView.setTextColor(colorGreen);
                    }
                }
            }

            // Theme value 0 picks the light backgrounds, any other value the night ones.
            card_queston.setBackground(isCorrect ? (themeID == 0 ? bg_button_green_13_light : bg_button_green_13_night ) : (themeID == 0 ? bg_button_red_6_light : bg_button_red_6_night));
            tv_result.setVisibility(VISIBLE);
            // When every chip matched, the question's own kanji text (without <p> tags) is shown
            // instead of the recognized text.
            if(s == flowTextList.size()){
                String txt = quesKanji != null ? quesKanji : result;
                tv_result.setText(txt.replace("<p>", "").replace("</p>", ""));
            } else {
                tv_result.setText(result);
            }
        }
    }

    /**
     * Restores the controls after a result arrives; skipping stays hidden so the learner proceeds
     * through the check button.
     */
    private void finishRecornize() {
        if (btn_micro != null) btn_micro.setVisibility(VISIBLE);
        if (btn_check != null) btn_check.setVisibility(VISIBLE);
        if (btn_ignore != null) btn_ignore.setVisibility(INVISIBLE);
        if (tv_touch_stop != null) tv_touch_stop.setVisibility(GONE);
        if (kv_record != null) kv_record.setVisibility(GONE);
        isRecording = false;
    }

    /**
     * Used when recognition cannot run, and after a failed playback: check stays hidden and skip
     * is shown so the learner can move on.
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
     * A failed recognition marks every chip red, shows the red card and clears isCorrect, so a
     * following check reports a wrong answer.
     */
    public void recornizeError() {
        if (btn_micro != null) btn_micro.setVisibility(VISIBLE);
        if (btn_check != null) btn_check.setVisibility(VISIBLE);
        if (btn_ignore != null) btn_ignore.setVisibility(INVISIBLE);
        if (tv_touch_stop != null) tv_touch_stop.setVisibility(GONE);
        if (kv_record != null) kv_record.setVisibility(GONE);

        if (flowTextList != null) {
            for (ItemFlowTextView_4 itemFlowTextView : flowTextList) {
                itemFlowTextView.setTextColor(colorRed);
            }
        }
        if (card_queston != null) {
            card_queston.setVisibility(VISIBLE);
            card_queston.setBackground(themeID == 0 ? bg_button_red_6_light : bg_button_red_6_night);
        }
        isCorrect = false;
        isRecording = false;
        if(!NetworkHelper.isNetWork(getContext())){
            StyleableToast.makeText(getContext(), test_need_internet, Toast.LENGTH_SHORT, R.style.toast_internet).show();
        }
    }

    /**
     * isRecording is set before recognizeListener runs, so taps on the microphone and check
     * buttons are refused while the host works.
     */
    private void onRecord() {
        iv_hear.setVisibility(GONE);
        isRecording = true;
        btn_check.setVisibility(INVISIBLE);
        tv_result.setVisibility(INVISIBLE);
        btn_micro.setVisibility(INVISIBLE);
        btn_ignore.setVisibility(INVISIBLE);
        kv_record.setVisibility(VISIBLE);
        tv_touch_stop.setVisibility(VISIBLE);
        recognizeListener.execute();
    }

    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        // Only a script-visibility change is handled: each chip reapplies the current kanji,
        // hiragana and romaji display preferences.
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if(flowTextList != null) {
                for (ItemFlowTextView_4 itemFlowTextView : flowTextList){
                    itemFlowTextView.setScript(Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo());
                }
            }
        }
    }

    public void setShowTitle() {
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? VISIBLE : GONE);
    }

    /**
     * Sends a report naming the lesson id, question count and kind after a failed alignment;
     * nothing is sent without an activity.
     */
    private void reportCrash() {
        if(activity == null) return;

        String subject = "email:REPORT_FORM_CLIENT_ID_Lesson = " + id +
                "_Unit = Chưa rõ" +
                "_count_question = " + content.getCountQuestion() + "_(" + content.getKind() + "): " + "_LOI CRASH Kuromoji";
        NetworkHelper.getInstance().report(subject, id,null);
    }

    public void closeActionMode() {
        if(flowTextList != null) {
            for (ItemFlowTextView_4 itemFlowTextView : flowTextList) {
                itemFlowTextView.closeActionMode();
            }
        }
    }

    /**
     * Any earlier recorder is released first so only one MediaRecorder holds the microphone.
     */
    public void recordingAndListen() {
        if(recorder != null){
            recorder.release();
            recorder = null;
        }
        startRecording();
    }

    private void startRecording(){
        if(activity == null) return;

        // A fixed file in app storage, so each recording overwrites the previous one.
        fileName = activity.getFilesDir().getPath() + "/recordResult.mp3";
        recorder = new MediaRecorder();
        // MediaRecorder needs the source and output format set before the output file and encoder,
        // and all of them before prepare.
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
        } catch (IOException | IllegalStateException e) {
            if(activity != null){
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            recorder.release();
            recorder = null;
            isRecording = false;
        }
    }

    private void stopRecording(){
        if(recorder != null) {
            try {
                // stop throws a RuntimeException when no valid audio was captured, such as after a
                // very short recording; it is ignored so the recorder is still released.
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
            recorder.release();
            recorder = null;
        }
        isRecording = false;
        // The playback button appears once a recording exists to play.
        if(iv_hear.getVisibility() == GONE) {
            iv_hear.setVisibility(VISIBLE);
        }
    }

    private void playMedia() {
        // A new player is made for each play; completion calls stopMedia, which releases it and
        // ends the icon animation.
        player = new MediaPlayer();

        try {
            player.setDataSource(fileName);
            player.setVolume(1, 1);
            player.setOnCompletionListener(mediaPlayer -> stopMedia());
            player.prepare();
            player.setOnPreparedListener(mediaPlayer -> {
                mediaPlayer.start();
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
     * Setting hearAnimate to -1 makes the next replaceImageSpeaker2 tick draw the plain icon and
     * stop.
     */
    private void stopMedia() {
        if (player != null) {
            hearAnimate = -1;
            player.release();
            player = null;
        }
        isPlaying = false;
    }

    /**
     * Reposts itself every 200 ms while hearAnimate is not -1; the counter is increased before the
     * switch, so starting from 0 the icons run ic_speaker_2, ic_speaker, ic_speaker_3 and repeat.
     */
    private void replaceImageSpeaker2() {
        if(hearAnimate == -1){
            iv_hear.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_speaker));
            return;
        }
        hearAnimate++;
        switch (hearAnimate % 3){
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
