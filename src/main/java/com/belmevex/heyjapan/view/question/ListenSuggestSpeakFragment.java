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
 * Holds all per-question state in fields shared by the UI callbacks, the audio callbacks and the
 * public methods the host calls, so any change to one flag must be checked against every method
 * that reads it.
 */
public class ListenSuggestSpeakFragment extends BaseRelativeLayout {

    /**
     * Parsed from JSON in the seven-argument constructor and read by setupUI, by the check and
     * ignore buttons, by the fallback in processResult and by reportCrash.
     */
    private Content content;
    /**
     * Receives the answer outcome: btn_check sends isCorrect with the question parts, and
     * btn_ignore sends false with empty strings.
     */
    private CheckCallback checkListener;
    /**
     * Invoked by onRecord after the recording UI is shown; processResult, recognizeError and
     * notGoogleServices are the public ways back that reset that UI and clear isRecording.
     */
    private VoidCallback recognizeListener;
    private Activity activity;
    /**
     * These four parts are filled by setupUI from the explain markers; they start as empty strings
     * so the many isEmpty checks never meet null.
     */
    private String quesKanji = "";
    private String quesKana = "";
    private String quesRomaji = "";
    private String quesMean = "";
    /**
     * Created in setupUI with false, so romaji conversion in initKuromojiText, initTextView and
     * processResult depends on setupUI having run first.
     */
    private WanaKanaJava wanaKanaJava;

    private String audio_url;
    /**
     * Set by onRecord and startRecording and cleared by finishRecognize, notGoogleServices,
     * recognizeError, stopRecording and a failed start; while it is true, btn_micro does nothing
     * and btn_check only shows a toast.
     */
    private boolean isRecording = false;
    /**
     * Toggled by btn_speed through setSpeed; layout_speaker reads it to choose the 0.7 playback
     * rate.
     */
    private boolean isSpeedSlow = false;
    /**
     * Set on the first onFinishAudio; outside record dialog type 2, btn_micro refuses to record
     * until it is true, so the question must be heard or skipped first.
     */
    private boolean isTap = false;
    /**
     * Written by processResult and recognizeError and sent by btn_check; it stays false until a
     * recognition result arrives.
     */
    private boolean isCorrect = false;
    /**
     * -1 means no question audio is playing; onStartAudio sets it to 0 to start the wave loop,
     * replaceImageSpeaker counts it up each frame, and onFinishAudio sets it back to -1 to end
     * that loop.
     */
    private int countPlayAudio = -1;
    /**
     * Lets onFinishAudio slide the hint card in once only, on the first finished playback.
     */
    private boolean isAutoCardLeft = true;
    private String id;
    /**
     * When non-null, setupUI calls it instead of building the chips itself, so the chips only
     * appear when initKuromojiText is called from outside.
     */
    private VoidCallback kuromojiCallback;
    /**
     * Mirrors the chip views added to fl_question, in order; it is null until setupUI runs, and
     * initKuromojiText returns early while it is null.
     */
    private List<ItemFlowTextView_4> flowTextList;
    /**
     * Set once the tokenizer branch has run or failed, so that branch runs at most once for this
     * view.
     */
    private boolean isKuromoji = false;
    /**
     * Attached to every chip at the end of initKuromojiText, after each way of building them.
     */
    private ActionShowDetailWord showDialogDetailWord;

    /**
     * Drawables, colours and strings are bound by ButterKnife in initView; for each light/night
     * pair, theme value 0 picks the light drawable and any other value picks the night one.
     */
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.bg_circle_green_20_light)
    Drawable bg_button_green_2;
    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_green_13_light)
    Drawable bg_button_green_13_light;
    @BindDrawable(R.drawable.bg_button_green_13_night)
    Drawable bg_button_green_13_night;
    @BindDrawable(R.drawable.bg_button_red_6_light)
    Drawable bg_button_red_6_light;
    @BindDrawable(R.drawable.bg_button_red_6_night)
    Drawable bg_button_red_6_night;
    @BindDrawable(R.drawable.ic_idea_1)
    Drawable ic_idea_1;
    @BindDrawable(R.drawable.ic_idea_3)
    Drawable ic_idea_3;
    /**
     * Ten frames per side: replaceImageSpeaker cycles frames 1 to 9 during playback and shows
     * frame 0 once it stops.
     */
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
    @BindDrawable(R.drawable.ic_wave_left_0)
    Drawable ic_wave_left_0;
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
    @BindDrawable(R.drawable.ic_wave_right_0)
    Drawable ic_wave_right_0;
    @BindDrawable(R.drawable.ic_circle_white_3)
    Drawable ic_circle_white_3;
    /**
     * Green marks chips matched by processResult, red marks chips it did not match and every chip
     * after recognizeError.
     */
    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorRed_3)
    int colorRed;

    @BindString(R.string.test_need_internet)
    String test_need_internet;

    @BindString(R.string.process_result)
    String process_result;

    /**
     * View fields stay null until ButterKnife.bind runs in initView, which is why the recognition
     * callbacks null-check them before use.
     */
    @BindView(R.id.fl_question)
    FlowLayout fl_question;
    @BindView(R.id.btn_speed)
    RelativeLayout btn_speed;
    @BindView(R.id.btn_slow)
    TextView btn_slow;
    @BindView(R.id.btn_normal)
    TextView btn_normal;
    @BindView(R.id.btn_tap)
    TextView btn_tap;
    @BindView(R.id.iv_wave_left)
    ImageView iv_wave_left;
    @BindView(R.id.iv_wave_right)
    ImageView iv_wave_right;
    @BindView(R.id.card_queston)
    CardView card_queston;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindView(R.id.btn_micro)
    ImageView btn_micro;
    @BindView(R.id.kv_record)
    SpinKitView kv_record;
    @BindView(R.id.tv_touch_stop)
    TextView tv_touch_stop;
    @BindView(R.id.btn_ignore)
    TextView btn_ignore;
    @BindView(R.id.card_ideaLeft)
    CardView card_ideaLeft;
    @BindView(R.id.card_ideaCircle)
    CardView card_ideaCircle;
    @BindView(R.id.img_idea)
    ImageView img_idea;
    @BindView(R.id.iv_hear)
    ImageView iv_hear;

    /**
     * Path of the last local recording; it stays empty until startRecording runs, and the iv_hear
     * replay is skipped while it is empty.
     */
    private String fileName = "";
    /**
     * Created by startRecording and released by recordingAndListen, stopRecording or a failed
     * prepare/start, so at most one recorder is held at a time.
     */
    private MediaRecorder recorder;
    private MediaPlayer player;
    /**
     * True from a successful playMedia until stopMedia; it blocks a second replay from starting on
     * top of the first.
     */
    private boolean isPlaying = false;
    /**
     * -1 means the replay icon is idle; the iv_hear click sets 0 before playMedia,
     * replaceImageSpeaker2 counts it up, and stopMedia resets it to end the icon loop.
     */
    private int hearAnimate = -1;
    /**
     * Recognized text from the last processResult; btn_check sends an empty string while it is
     * still null.
     */
    private String resultSpeak;
    /**
     * Becomes true after the first size adjustment, so initSizeText knows the current text size
     * already includes the stored offset.
     */
    private boolean isSizeTextApplied = false;

    /**
     * These constructors only pass through to the superclass; unlike the full constructor they
     * neither inflate the layout nor bind views, set content or register the callbacks.
     */
    public ListenSuggestSpeakFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ListenSuggestSpeakFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The context must be an Activity, because it is cast below and a ClassCastException would
     * follow otherwise. Building the UI from content is left to onAttachedToWindow.
     */
    public ListenSuggestSpeakFragment(Context context, String json,
                                      CheckCallback callback,
                                      VoidCallback recognizeListener,
                                      String idLesson,
                                      VoidCallback kuromojiCallback,
                                      ActionShowDetailWord showDialogDetailWord) {
        super(context);
        // Inflating and binding come first so every bound field exists before anything else can
        // touch the views.
        initView();
        this.activity = (Activity) context;
        // A null or malformed json gives a null content or a Gson exception here; setupUI
        // dereferences content without checking.
        this.content = new Gson().fromJson(json, Content.class);
        this.id = idLesson;
        this.checkListener = callback;
        this.recognizeListener = recognizeListener;
        this.kuromojiCallback = kuromojiCallback;
        this.showDialogDetailWord = showDialogDetailWord;
    }

    private void initView() {
        // Inflates into this layout as root; bind then fills the annotated fields and wires the
        // @OnClick handler action.
        View view = inflate(getContext(), R.layout.fragment_listen_suggest_speak, this);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupUI(content);
    }

    private void setupUI(Content content) {
        // Starts with the question card, idea circle and check button hidden; processResult,
        // recognizeError or the hint cards reveal them later.
        card_queston.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        card_queston.setVisibility(View.INVISIBLE);
        card_ideaCircle.setVisibility(View.INVISIBLE);
        img_idea.setImageDrawable(ic_idea_1);
        btn_check.setBackground(bg_button_green_4);
        btn_check.setVisibility(View.INVISIBLE);

        // The audio URL is resolved from the lesson id, the question's audio field and the chosen
        // voice; an empty result disables every playback path below.
        audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion(), Preference.getInstance().getValueVoice());
        wanaKanaJava = new WanaKanaJava(false);
        // The explain text uses {{kanji}}, [[kana]] and ((romaji)) blocks, and whatever remains is
        // the meaning. For example "{{<b>私</b>}}[[わたし]]((watashi)) I" gives quesKanji "私",
        // quesKana "わたし", quesRomaji "watashi" and quesMean "I".
        String textQuestion = content.getExplain();
        if (textQuestion != null && !textQuestion.isEmpty()) {
            if (textQuestion.contains("{{") && textQuestion.contains("}}")) {
                // Only the first opening and closing marker of each kind are used; the closing
                // marker is searched from the start of the text, so it has to come after the
                // opening one or substring throws.
                String questionKanj = textQuestion.substring(textQuestion.indexOf("{{"), textQuestion.indexOf("}}") + "}}".length());
                // The lazy pattern removes each HTML tag on its own, keeping the text between
                // tags.
                quesKanji = questionKanj.replace("{{", "").replace("}}", "").replaceAll("<.*?>", "").trim();
                // Removing the whole block, markers included, keeps it out of the later searches
                // and out of the meaning.
                textQuestion = textQuestion.replace(questionKanj, "");
            }

            if (textQuestion.contains("[[") && textQuestion.contains("]]")) {
                String questionKana = textQuestion.substring(textQuestion.indexOf("[["), textQuestion.indexOf("]]") + "]]".length());
                quesKana = questionKana.replace("[[", "").replace("]]", "").replaceAll("<.*?>", "").trim();
                textQuestion = textQuestion.replace(questionKana, "");
            }

            if (textQuestion.contains("((") && textQuestion.contains("))")) {
                String questionRomaji = textQuestion.substring(textQuestion.indexOf("(("), textQuestion.indexOf("))") + "))".length());
                quesRomaji = questionRomaji.replace("((", "").replace("))", "").replaceAll("<.*?>", "").trim();
                textQuestion = textQuestion.replace(questionRomaji, "");
            }

            quesMean = textQuestion.trim();
        }
        // With kana but no kanji, the kana becomes the main text and the reading is cleared, so
        // the chips show the kana itself with no separate reading.
        if (quesKanji.isEmpty() && !quesKana.isEmpty()) {
            quesKanji = quesKana;
            quesKana = "";
        }

        // Created before the chips are built, because initKuromojiText returns at once while this
        // list is null.
        flowTextList = new ArrayList<>();
        if (kuromojiCallback != null) {
            kuromojiCallback.execute();
        } else {
            initKuromojiText(null);
        }

        // Without playable audio, onFinishAudio is called directly, so the micro, speed and ignore
        // buttons and the hint card are still enabled.
        if (!audio_url.isEmpty() && Preference.getInstance().isAudioLesson()) {
            GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
        } else {
            if (onFinishAudio != null) {
                onFinishAudio.execute();
            }
        }
    }

    /**
     * A null tagger builds chips by walking ruby markup and single characters; a non-null tagger
     * selects the tokenizer branch, which gets its own tagger from SenFactory and runs only while
     * isKuromoji is false.
     */
    public void initKuromojiText(StringTagger kuromoji) {
        if (flowTextList == null) return;
        // Clearing both the list and the layout makes a repeat call replace the chips instead of
        // appending to them; the fallback after a tokenizer failure depends on this to drop chips
        // that were added before the exception.
        flowTextList.clear();
        fl_question.removeAllViews();
        if (kuromoji == null) {
            if ((!quesKanji.isEmpty() || !quesKana.isEmpty() || !quesRomaji.isEmpty())) {
                String questionKanj;
                if (quesKana.isEmpty()) {
                    questionKanj = quesKanji;
                } else {
                    // Empty reading tags are removed, so kana-only stretches have no <rt> and fall
                    // into the per-character branch below.
                    questionKanj = StringHelper.stringToFurigana(quesKanji.trim(), quesKana.trim()).replace("<rt></rt>", "");
                }
                // Holds the romaji not yet consumed; each chip's romaji is removed from the front
                // of it, so は and へ can test whether the next romaji starts with the particle
                // spelling.
                String questionKati = quesRomaji;

                // Wrapping plain text in one ruby element lets the same loop handle text without
                // furigana as a single segment.
                if (!questionKanj.contains("<ruby>")) {
                    questionKanj = "<ruby>" + questionKanj + "</ruby>";
                }

                Pattern patternRuby = Pattern.compile("<ruby>.*?</ruby>");
                Matcher matcherRuby = patternRuby.matcher(questionKanj);
                // s1 is declared outside the loop and reset only after a chip is made, so a
                // skipped っ stays in it and joins the next character. For example, "って" yields one
                // chip "って".
                String s1 = "";
                while (matcherRuby.find()) {
                    String ruby = matcherRuby.group();

                    ruby = ruby.replace("<ruby>", "").replace("</ruby>", "").trim();

                    // A segment with a reading becomes one chip: the text before <rt> is the word
                    // and the text inside it is the reading.
                    if (ruby.contains("<rt>") && ruby.contains("</rt>")) {
                        String word = ruby.substring(0, ruby.indexOf("<rt>"));
                        String reading = ruby.substring(ruby.indexOf("<rt>")).replace("<rt>", "")
                                .replace("</rt>", "");
                        String romaji = wanaKanaJava.toRomaji(reading.isEmpty() ? word : reading).toLowerCase();
                        // The romaji is removed only when it is found; the remainder starts just
                        // after its first match.
                        if (questionKati.toLowerCase().contains(romaji)) {
                            questionKati = questionKati.substring(questionKati.toLowerCase()
                                    .indexOf(romaji) + romaji.length()).trim();
                        }
                        ItemFlowTextView_4 itemFlowTextView = new ItemFlowTextView_4(getContext(), word, reading, romaji, false, null, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                        flowTextList.add(itemFlowTextView);
                        fl_question.addView(itemFlowTextView);
                    } else {
                        int length = ruby.length();
                        for (int i = 0; i < length; i++) {
                            s1 += ruby.charAt(i);
                            // A following small ゃ, ゅ or ょ makes the loop continue without a chip,
                            // so it joins the current character. For example, "きょう" yields chips
                            // "きょ" and "う".
                            if (i < length - 1) {
                                String s2 = String.valueOf(ruby.charAt(i + 1));
                                switch (s2) {
                                    case "ゃ":
                                    case "ゅ":
                                    case "ょ":
                                        continue;
                                }
                            }
                            String romaji;
                            switch (s1) {
                                // は is read "wa" only when the remaining romaji starts with "wa".
                                // For example, a remainder of "wa genki desu" gives "wa", while
                                // anything else gives "ha"; へ works the same way with "e".
                                case "は":
                                    romaji = "wa";
                                    if (questionKati.indexOf("wa") != 0) {
                                        romaji = "ha";
                                    }
                                    break;
                                case "へ":
                                    romaji = "e";
                                    if (questionKati.indexOf("e") != 0) {
                                        romaji = "he";
                                    }
                                    break;
                                case "っ":
                                    continue;
                                case "ー":
                                    // A long-vowel mark repeats the last letter of the previous
                                    // chip's romaji: after a chip "ko" it gets "o". With no
                                    // earlier chip, or an earlier chip with empty romaji, it is
                                    // skipped.
                                    if (flowTextList.isEmpty() || flowTextList.get(flowTextList.size() - 1).getRomaji().isEmpty())
                                        continue;
                                    romaji = String.valueOf(flowTextList.get(flowTextList.size() - 1).getRomaji().charAt(flowTextList.get(flowTextList.size() - 1).getRomaji().length() - 1));
                                    break;
                                default:
                                    romaji = wanaKanaJava.toRomaji(s1);
                                    break;
                            }
                            if (questionKati.toLowerCase().contains(romaji)) {
                                questionKati = questionKati.substring(questionKati.toLowerCase()
                                        .indexOf(romaji) + romaji.length()).trim();
                            }
                            ItemFlowTextView_4 itemFlowTextView = new ItemFlowTextView_4(getContext(), s1, "", romaji, false, null, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                            flowTextList.add(itemFlowTextView);
                            fl_question.addView(itemFlowTextView);
                            s1 = "";
                        }
                    }
                }
            }
        } else if (!isKuromoji) {
            if ((!quesKanji.isEmpty() || !quesKana.isEmpty() || !quesRomaji.isEmpty())) {
                List<Token> tokens = new ArrayList<>();
                try {
                    // An IOException is only printed, which leaves tokens empty, so initTextView
                    // gets no words and adds no chips.
                    StringTagger tagger = SenFactory.getStringTagger(null);
                    tagger.analyze(quesKanji, tokens);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ArrayList<String> words = new ArrayList<>();
                // A comma token is merged into the token before it and skipped. For example,
                // ["今日", "、", "雨"] becomes ["今日、", "雨"].
                for (int i = 0; i < tokens.size(); i++) {
                    String word = tokens.get(i).getSurface();
                    if ((i + 1) < tokens.size()) {
                        if (tokens.get(i + 1).getSurface().equals("、")) {
                            word += "、";
                            i++;
                        }
                    }
                    words.add(word);
                }
                try {
                    // Spaces are removed from the romaji so that chip romaji can be matched and
                    // consumed across word boundaries.
                    initTextView(quesKanji, quesKana, words, quesRomaji.replace(" ", ""));
                } catch (IndexOutOfBoundsException e) {
                    // An alignment failure is reported, then the character-based branch rebuilds
                    // the chips from scratch.
                    reportCrash();
                    // The fallback attaches the listeners and applies the size itself.
                    isKuromoji = true;
                    initKuromojiText(null);
                    // Returning here stops the listeners and size from being applied a second time
                    // after the recursive call.
                    return;
                }
            }
            isKuromoji = true;
        }

        for (ItemFlowTextView_4 itemView : flowTextList) {
            itemView.setListener(showDialogDetailWord);
        }
        // Passing 0 reapplies the stored size offset to the new chips without changing the stored
        // value.
        initSizeText(0);
    }

    /**
     * Aligns the surface tokens with the kana reading by consuming wordString and kanaString from
     * the front, filling resultWords and kanas in parallel. For example, "私は学生です" with reading
     * "わたしはがくせいです" and tokens [私, は, 学生, です] gives pairs 私/わたし, は/は, 学生/がくせい, です/です. A token that
     * cannot be placed is merged into the next one, which changes the caller's list. An
     * IndexOutOfBoundsException from these substrings is caught by initKuromojiText.
     */
    public void initTextView(String wordString, String kanaString, ArrayList<String> words, String romaji) {
        ArrayList<String> resultWords = new ArrayList<>();
        ArrayList<String> kanas = new ArrayList<>();
        int index = -1;
        int size = words.size();
        for (int i = 0; i < size; i++) {
            String word = words.get(i);
            // The last token takes all of the kana that remains.
            if (i == size - 1) {
                kanas.add(kanaString);
                kanaString = "";
                resultWords.add(word);
                wordString = wordString.substring(word.length());
            } else {
                // A token the reading starts with is already kana, so its own text is its reading.
                if (kanaString.contains(word) && kanaString.indexOf(word) == 0) {
                    kanas.add(kanaString.substring(0, word.length()));
                    kanaString = kanaString.substring(word.length());
                    resultWords.add(word);
                    wordString = wordString.substring(word.length());
                } else {
                    if ((i + 1) < size) {
                        // The current token's reading ends where the next token's text starts in
                        // the reading. In the example above, for 私 the next token は is found at
                        // reading index 3, giving わたし.
                        if (kanaString.contains(words.get(i + 1))) {
                            String wordNext = words.get(i + 1);
                            index = wordString.indexOf(wordNext);
                            StringBuilder kanaNext = new StringBuilder(wordNext);
                            // The next token is extended with the following surface characters
                            // while the longer string still occurs in the reading, which makes the
                            // anchor less ambiguous.
                            for (int j = index + 1; j < wordString.length(); j++) {
                                if (kanaString.contains(kanaNext.toString() + wordString.charAt(j))) {
                                    kanaNext.append(wordString.charAt(j));
                                } else {
                                    break;
                                }
                            }
                            int idx = kanaString.indexOf(kanaNext.toString());
                            // The anchor moves to a later match while the reading before it would
                            // be shorter than the current token, since a reading this code accepts
                            // is at least as long as its surface text.
                            while (kanaString.indexOf(kanaNext.toString(), idx + 1) != -1 &&
                                    kanaString.substring(0, idx).length() < word.length())
                                idx = kanaString.indexOf(kanaNext.toString(), idx + 1);
                            String kanaCurrent = kanaString.substring(0, idx);
                            kanaString = kanaString.substring(kanaCurrent.length());
                            kanas.add(kanaCurrent);
                            resultWords.add(word);
                            wordString = wordString.substring(word.length());
                        } else {
                            // When the next token is not in the reading, the current token is
                            // scanned from its end for a character found in the reading but not at
                            // its start; the token is split there, and the tail is moved onto the
                            // next token.
                            boolean isCutCharacter = false;
                            String character = "";
                            int idx = -1;
                            for (int j = word.length() - 1; j >= 0; j--) {
                                character = String.valueOf(word.charAt(j));
                                if (kanaString.contains(character) && kanaString.indexOf(character) != 0) {
                                    index = wordString.indexOf(character);
                                    StringBuilder kanaNext = new StringBuilder(character);
                                    for (int k = index + 1; k < wordString.length(); k++) {
                                        if (kanaString.contains(kanaNext.toString() + wordString.charAt(k))) {
                                            kanaNext.append(wordString.charAt(k));
                                        } else {
                                            break;
                                        }
                                    }
                                    idx = kanaString.indexOf(kanaNext.toString());
                                    String cutTemp = word.substring(0, word.indexOf(character));
                                    // The search advances past matches that would give the leading
                                    // part a reading shorter than its surface text; if none fits,
                                    // idx becomes -1 and the token is merged whole instead.
                                    while (idx != -1 && kanaString.substring(0, idx).length() < cutTemp.length()) {
                                        idx++;
                                        idx = kanaString.indexOf(kanaNext.toString(), idx);
                                    }
                                    isCutCharacter = true;
                                    break;
                                }
                            }
                            if (isCutCharacter && idx != -1) {
                                String kanaIndex = kanaString.substring(0, idx);
                                kanas.add(kanaIndex);
                                kanaString = kanaString.substring(kanaIndex.length());
                                String thisWord = word.substring(word.indexOf(character));
                                String nextWord = words.get(i + 1);
                                words.set(i + 1, thisWord + nextWord);
                                word = word.substring(0, word.indexOf(character));
                                resultWords.add(word);
                                wordString = wordString.substring(word.length());
                            } else {
                                // With no usable split point, this token is merged into the next
                                // one and no pair is emitted now; the combined token is handled on
                                // the next pass.
                                String wordNew = word + words.get(i + 1);
                                words.set(i + 1, wordNew);
                            }
                        }
                    } else {
                        kanas.add(kanaString.substring(0, word.length()));
                        kanaString = kanaString.substring(word.length());
                        resultWords.add(word);
                        wordString = wordString.substring(word.length());
                    }

                }
            }
        }
        // Chips are built only when there are at least as many words as readings, and pairing goes
        // by index over the readings.
        if (resultWords.size() >= kanas.size()) {
            boolean isNext = false;
            String wordLeft = romaji;
            for (int i = 0; i < kanas.size(); i++) {
                String word = resultWords.get(i);
                String kana = kanas.get(i);
                // An empty reading falls back to the surface text for romanisation.
                String kanaAll = kana.isEmpty() ? word : kana;
                String kanaWord;
                switch (kanaAll) {
                    case "へ":
                        kanaWord = "e";
                        if (wordLeft.indexOf("e") != 0) {
                            kanaWord = "he";
                        }
                        break;
                    case "は":
                        kanaWord = "wa";
                        if (wordLeft.indexOf("wa") != 0) {
                            kanaWord = "ha";
                        }
                        break;
                    default:
                        kanaWord = wanaKanaJava.toRomaji(kanaAll);
                        break;
                }
                // The previous chunk ended in っ, so the first letter is doubled: "te" becomes
                // "tte".
                if (isNext) {
                    kanaWord = kanaWord.charAt(0) + kanaWord;
                    isNext = false;
                }
                // For the listed characters, whatever toRomaji returns for that character is
                // replaced by a fixed spelling, in both wordLeft and kanaWord for the first four
                // and only in wordLeft for 私 and き.
                for (int j = 0; j < kanaAll.length(); j++) {
                    String word1 = String.valueOf(kanaAll.charAt(j));
                    switch (word1) {
                        case "人":
                            wordLeft = wordLeft.replace(wanaKanaJava.toRomaji(word1), "hito");
                            kanaWord = kanaWord.replace(wanaKanaJava.toRomaji(word1), "hito");
                            break;
                        case "働":
                            wordLeft = wordLeft.replace(wanaKanaJava.toRomaji(word1), "hatara");
                            kanaWord = kanaWord.replace(wanaKanaJava.toRomaji(word1), "hatara");
                            break;
                        case "日":
                            wordLeft = wordLeft.replace(wanaKanaJava.toRomaji(word1), "ou");
                            kanaWord = kanaWord.replace(wanaKanaJava.toRomaji(word1), "ou");
                            break;
                        case "昨":
                            wordLeft = wordLeft.replace(wanaKanaJava.toRomaji(word1), "kin");
                            kanaWord = kanaWord.replace(wanaKanaJava.toRomaji(word1), "kin");
                            break;
                        case "私":
                            wordLeft = wordLeft.replace(wanaKanaJava.toRomaji(word1), "watashi");
                            break;
                        case "き":
                            wordLeft = wordLeft.replace(wanaKanaJava.toRomaji(word1), "ki");
                            break;
                        case "っ":
                            // Only a trailing っ carries over to the next chunk; one in the middle
                            // is left to toRomaji.
                            if (j == (kanaAll.length() - 1)) {
                                isNext = true;
                            }
                            break;
                    }
                }
                // When the romaji is not found as is, the は case retries with ha and wa swapped,
                // and the ー case rebuilds the romaji with long vowels written out.
                if (wordLeft.toLowerCase().contains(kanaWord)) {
                    wordLeft = wordLeft.substring(wordLeft.toLowerCase()
                            .indexOf(kanaWord) + kanaWord.length()).trim();
                } else if (kana.contains("は")) {
                    if (wordLeft.toLowerCase().contains(kanaWord.replace("ha", "wa"))) {
                        kanaWord = kanaWord.replace("ha", "wa");
                        wordLeft = wordLeft.substring(wordLeft.toLowerCase()
                                .indexOf(kanaWord) + kanaWord.length()).trim();
                    } else if (wordLeft.toLowerCase().contains(kanaWord.replace("wa", "ha"))) {
                        kanaWord = kanaWord.replace("wa", "ha");
                        wordLeft = wordLeft.substring(wordLeft.toLowerCase()
                                .indexOf(kanaWord) + kanaWord.length()).trim();
                    }
                } else if (kana.contains("ー")) {
                    // Each stretch before a ー is romanised and its last vowel is repeated. For
                    // example, "コーヒー" splits into コ and ヒ, giving "ko" then "koo", then "hi" then
                    // "koohii".
                    String[] arr = kana.split("ー");
                    StringBuilder kanaWord2Builder = new StringBuilder();
                    for (String value : arr) {
                        kanaWord2Builder.append(wanaKanaJava.toRomaji(value));
                        int indexNextWord = kana.indexOf(value) + value.length();
                        // The index > 0 test skips the empty piece that split produces when the
                        // reading starts with ー; indexOf finds the first copy of a piece, so
                        // repeated pieces are checked at that first place.
                        if (indexNextWord < kana.length() && kana.charAt(indexNextWord) == 'ー' && indexNextWord > 0) {
                            switch (kanaWord2Builder.charAt(kanaWord2Builder.length() - 1)) {
                                case 'a':
                                    kanaWord2Builder.append('a');
                                    break;
                                case 'e':
                                    kanaWord2Builder.append('e');
                                    break;
                                case 'i':
                                    kanaWord2Builder.append('i');
                                    break;
                                case 'o':
                                    kanaWord2Builder.append('o');
                                    break;
                                default:
                                    kanaWord2Builder.append(wanaKanaJava.toRomaji(String.valueOf(kanaWord2Builder.charAt(kanaWord2Builder.length() - 1))));
                                    break;
                            }
                        }
                    }
                    kanaWord = kanaWord2Builder.toString();
                    if (wordLeft.toLowerCase().contains(kanaWord)) {
                        wordLeft = wordLeft.substring(wordLeft.toLowerCase()
                                .indexOf(kanaWord) + kanaWord.length()).trim();
                    }
                }
                // The context is checked on every pass, so a detached context ends the loop with
                // only the chips made so far.
                if (getContext() == null)
                    return;
                ItemFlowTextView_4 itemFlowTextView = new ItemFlowTextView_4(getContext(), word, kana, kanaWord, false, null, Preference.getInstance().isShowJapanese(), Preference.getInstance().isShowHira(), Preference.getInstance().isShowRo(), Preference.getInstance().getThemeValue());
                flowTextList.add(itemFlowTextView);
                fl_question.addView(itemFlowTextView);
            }
        }
    }

    public void initSizeText(int differenceValue) {
        // Nothing happens without an activity, or when there is no stored offset and no change is
        // requested.
        if (activity == null || Preference.getInstance().getDifferenceSizeText() == 0 && differenceValue == 0)
            return;
        int differenceSizeText = Preference.getInstance().getDifferenceSizeText();
        float textSize = GlobalHelper.convertPxToSp(tv_result.getTextSize(), activity);
        // On first use the current size is the base; afterwards the current size already includes
        // the offset, so it is subtracted. Example: offset 2 and 16sp gives 18; a later +1 gives
        // 16 + 2 + 1 = 19, and the stored offset becomes 3.
        float defaultSize = differenceValue == 0 && !isSizeTextApplied ? textSize : (textSize - differenceSizeText);
        float selectedSize = differenceValue + defaultSize + differenceSizeText;
        // A non-positive result keeps the base size instead.
        tv_result.setTextSize(selectedSize > 0 ? selectedSize : defaultSize);
        isSizeTextApplied = true;
        if (fl_question != null) {
            for (int i = 0; i < fl_question.getChildCount(); i++) {
                // Each chip gets both the change and the current offset, so it can resize in step
                // with tv_result.
                if (fl_question.getChildAt(i) instanceof ItemFlowTextView_4) {
                    ((ItemFlowTextView_4) fl_question.getChildAt(i)).updateTextSize(differenceValue, differenceSizeText);
                }
            }
        }
        // Only a real change is persisted; the 0 call from initKuromojiText leaves the preference
        // as it is.
        if (differenceValue != 0)
            Preference.getInstance().setDifferenceSizeText(differenceSizeText + differenceValue);
    }

    /**
     * The -1 guard means only the first start callback begins the wave loop, so repeated start
     * calls do not run several handler loops at once.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 0;
            replaceImageSpeaker();
        }
    };

    /**
     * Resetting countPlayAudio ends the wave loop on its next tick. The first finish also swaps
     * the tap button for the speed and ignore buttons and turns the micro button green.
     */
    private final VoidCallback onFinishAudio = new VoidCallback() {
        @Override
        public void execute() {
            countPlayAudio = -1;
            if (!isTap) {
                isTap = true;
                btn_tap.setVisibility(GONE);
                btn_speed.setVisibility(View.VISIBLE);
                btn_ignore.setVisibility(View.VISIBLE);
                btn_micro.setBackground(bg_button_green_2);
            }
            if (isAutoCardLeft && activity != null) {
                card_ideaLeft.setVisibility(View.VISIBLE);
                card_ideaLeft.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_right));
                isAutoCardLeft = false;
            }
        }
    };

    /**
     * Each chip, with commas and full stops removed, digits converted to text and katakana turned
     * to hiragana, is matched against the recognized text in this order: its word, its reading,
     * variants from dataPron, its Sen reading, and finally the whole answer equalling the question
     * text. Each match removes the first copy from result, so one spoken fragment cannot satisfy
     * two chips.
     */
    public void processResult(String result, String resultQues, HashMap<String, ArrayList<String>> dataPron) {
        this.resultSpeak = resultQues;
        finishRecognize();
        if (flowTextList == null) return;
        int countBingo = 0;
        for (ItemFlowTextView_4 item : flowTextList) {
            boolean isFindWord = false;
            String temp1 = item.getWord();
            if (temp1.contains("、")) {
                temp1 = temp1.replace("、", "");
            }
            if (temp1.contains("。")) {
                temp1 = temp1.replace("。", "");
            }
            String temp2 = item.getKana();
            if (temp2.contains("、")) {
                temp2 = temp2.replace("、", "");
            }
            if (temp2.contains("。")) {
                temp2 = temp2.replace("。", "");
            }
            // If the conversion throws, the strings keep what they held before the call that
            // threw.
            try {
                temp1 = GlobalHelper.convertNumberToText(temp1);
                temp2 = GlobalHelper.convertNumberToText(temp2);
            } catch (IndexOutOfBoundsException ignored) {
            }
            String word1Hira = wanaKanaJava._katakanaToHiragana(temp1);
            String word2Hira = wanaKanaJava._katakanaToHiragana(temp2);

            if (result.contains(word1Hira)) {
                item.setTextColor(colorGreen);
                result = result.replaceFirst(word1Hira, "");
                isFindWord = true;
                countBingo++;
            } else if (!word2Hira.isEmpty() && result.contains(word2Hira)) {
                item.setTextColor(colorGreen);
                result = result.replaceFirst(word2Hira, "");
                isFindWord = true;
                countBingo++;
            }

            ArrayList<String> listPron = new ArrayList<>();
            // Variants are collected under both the word and reading keys; once the chip is
            // matched, the rest are skipped.
            if (dataPron != null && dataPron.get(word1Hira) != null) {
                listPron.addAll(Objects.requireNonNull(dataPron.get(word1Hira)));
            }
            if (dataPron != null && dataPron.get(word2Hira) != null) {
                listPron.addAll(Objects.requireNonNull(dataPron.get(word2Hira)));
            }
            for (String pron : listPron) {
                if (isFindWord || pron == null || pron.isEmpty())
                    continue;
                if (result.contains(pron)) {
                    item.setTextColor(colorGreen);
                    result = result.replaceFirst(pron, "");
                    isFindWord = true;
                    countBingo++;
                    break;
                }
            }

            if (!isFindWord) {
                // The Sen fallback joins the first reading of each token, in hiragana, and tokens
                // without a reading are skipped.
                List<Token> tokens = new ArrayList<>();
                try {
                    StringTagger senTagger = SenFactory.getStringTagger(null);
                    senTagger.analyze(word1Hira, tokens);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                StringBuilder stringBuilder = new StringBuilder();
                for (Token token : tokens) {
                    if (token.getMorpheme() == null || token.getMorpheme().getReadings() == null || token.getMorpheme().getReadings().isEmpty())
                        continue;
                    String reading = token.getMorpheme().getReadings().get(0);
                    stringBuilder.append(wanaKanaJava._katakanaToHiragana(reading));
                }
                if (stringBuilder.length() > 0 && result.contains(stringBuilder.toString())) {
                    item.setTextColor(colorGreen);
                    result = result.replaceFirst(stringBuilder.toString(), "");
                    isFindWord = true;
                    countBingo++;
                } else {
                    // Without content, both comparison texts fall back to resultQues.
                    String textQuestion = content != null ? (content.getTextQuestion() != null ? content.getTextQuestion().trim() : "") : resultQues;
                    String kanaQuestion = content != null ? (content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "") : resultQues;
                    if (result.equals(textQuestion) || result.equals(kanaQuestion)) {
                        item.setTextColor(colorGreen);
                        result = result.replaceFirst(stringBuilder.toString(), "");
                        isFindWord = true;
                        countBingo++;
                    }
                }
            }
            if (!isFindWord) {
                item.setTextColor(colorRed);
            }
        }

        card_ideaCircle.setVisibility(View.VISIBLE);
        card_queston.setVisibility(View.VISIBLE);
        card_ideaLeft.setVisibility(GONE);

        // Integer percentage of matched chips must exceed 50: 3 of 5 gives 60 and counts as
        // correct, while 1 of 2 gives 50 and does not. An empty list counts as incorrect.
        isCorrect = flowTextList.size() != 0 && (countBingo * 100 / flowTextList.size()) > 50;
        if (isCorrect) {
            // When the answer passes, chips that are only punctuation are also shown green.
            for (ItemFlowTextView_4 item : flowTextList) {
                if (item.getWord().equals("。") || item.getWord().equals("、")) {
                    item.setTextColor(colorGreen);
                }
            }
        }

        card_queston.setBackground(isCorrect ? (Preference.getInstance().getThemeValue() == 0 ?
                bg_button_green_13_light : bg_button_green_13_night) : (
                Preference.getInstance().getThemeValue() == 0 ? bg_button_red_6_light : bg_button_red_6_night));
        img_idea.setImageDrawable(isCorrect ? ic_idea_1 : ic_idea_3);

        tv_result.setVisibility(View.VISIBLE);
        // A full match shows the question text with paragraph tags removed; otherwise the
        // recognized text is shown.
        if (countBingo == flowTextList.size()) {
            String res = quesKanji != null ? quesKanji : resultQues;
            tv_result.setText(res.replace("<p>", "").replace("</p>", ""));
        } else {
            tv_result.setText(resultQues);
        }
    }

    /**
     * Recognition produced a result, so the recording UI is hidden and the check button shown
     * while ignore is hidden.
     */
    private void finishRecognize() {
        if (btn_micro != null) {
            btn_micro.setVisibility(View.VISIBLE);
        }
        if (btn_check != null) {
            btn_check.setVisibility(View.VISIBLE);
        }
        if (btn_ignore != null) {
            btn_ignore.setVisibility(View.INVISIBLE);
        }
        if (tv_touch_stop != null) {
            tv_touch_stop.setVisibility(View.GONE);
        }
        if (kv_record != null) {
            kv_record.setVisibility(View.GONE);
        }
        isRecording = false;
    }

    /**
     * Unlike finishRecognize, the check button is hidden and ignore shown, so the learner can only
     * record again or skip; playMedia also uses this when a replay cannot be loaded.
     */
    public void notGoogleServices() {
        if (btn_micro != null) {
            btn_micro.setVisibility(View.VISIBLE);
        }
        if (btn_check != null) {
            btn_check.setVisibility(View.INVISIBLE);
        }
        if (btn_ignore != null) {
            btn_ignore.setVisibility(View.VISIBLE);
        }
        if (tv_touch_stop != null) {
            tv_touch_stop.setVisibility(View.GONE);
        }
        if (kv_record != null) {
            kv_record.setVisibility(View.GONE);
        }
        isRecording = false;
    }

    /**
     * Every chip turns red, the question card appears with the failure icon and isCorrect is
     * cleared, so a later check reports a wrong answer. When the network is down, a toast explains
     * why.
     */
    public void recognizeError() {
        if (btn_micro != null) {
            btn_micro.setVisibility(View.VISIBLE);
        }
        if (btn_check != null) {
            btn_check.setVisibility(View.VISIBLE);
        }
        if (btn_ignore != null) {
            btn_ignore.setVisibility(View.INVISIBLE);
        }
        if (card_queston != null) {
            card_queston.setVisibility(View.VISIBLE);
            card_ideaCircle.setVisibility(View.VISIBLE);
        }
        if (tv_touch_stop != null) {
            tv_touch_stop.setVisibility(View.GONE);
        }
        if (kv_record != null) {
            kv_record.setVisibility(View.GONE);
        }
        if (card_ideaLeft != null) {
            card_ideaLeft.setVisibility(GONE);
        }
        if (img_idea != null) {
            img_idea.setImageDrawable(ic_idea_3);
        }
        for (ItemFlowTextView_4 item : flowTextList) {
            item.setTextColor(colorRed);
        }
        isCorrect = false;
        if (!NetworkHelper.isNetWork(getContext())) {
            StyleableToast.makeText(getContext(), test_need_internet, Toast.LENGTH_SHORT, R.style.toast_internet).show();
        }
        isRecording = false;
    }


    /**
     * All clicks from the bound views come through this one handler, which dispatches on the view
     * id.
     */
    @OnClick({R.id.iv_hear, R.id.btn_check, R.id.btn_ignore,
            R.id.btn_tap, R.id.btn_micro, R.id.tv_touch_stop, R.id.kv_record,
            R.id.btn_speed, R.id.layout_speaker, R.id.card_ideaLeft, R.id.card_ideaCircle})
    void action(View v) {
        switch (v.getId()) {
            case R.id.iv_hear:
                // The replay starts after the press animation, and only when a recording file
                // exists and no replay is playing.
                AnimationHelper.ScaleAnimation(v, () -> {
                    if (!fileName.isEmpty() && !isPlaying) {
                        if (hearAnimate == -1) {
                            hearAnimate = 0;
                        }
                        playMedia();
                    }
                }, 0.96f);
                break;
            case R.id.btn_check:
                // Checking is refused while recording. The fade hides the button, and record
                // dialog type 2 always reports the answer as correct.
                if (activity != null && !isRecording) {
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            btn_check.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    btn_check.setAnimation(animation);

                    if (Preference.getInstance().getTypeShowDialogRecord() != 2) {
                        checkListener.execute(isCorrect, quesKanji, quesKana, quesRomaji, quesMean, audio_url, false, content.getCountQuestion(), resultSpeak != null ? resultSpeak : "");
                    } else {
                        checkListener.execute(true, quesKanji, quesKana, quesRomaji, quesMean, audio_url, false, content.getCountQuestion(), resultSpeak != null ? resultSpeak : "");
                    }
                } else {
                    if (activity != null) {
                        Toast.makeText(activity, process_result, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.btn_ignore:
                // Skipping reports a wrong answer with empty texts, and a count of -1 when content
                // is missing.
                checkListener.execute(false, "", "", "", "", "", false, content != null ? content.getCountQuestion() : -1, "");
                break;
            case R.id.btn_micro:
                // Record dialog type 2 starts recording straight away; other types need storage
                // permission, a first audio finish (isTap) and a network connection.
                if (isRecording)
                    return;
                if (Preference.getInstance().getTypeShowDialogRecord() == 2) {
                    onRecord();
                } else {
                    if (GlobalHelper.isStoragePermissionGranted(activity) && isTap && getContext() != null) {
                        if (NetworkHelper.isNetWork(getContext())) {
                            onRecord();
                        } else {
                            StyleableToast.makeText(getContext(), test_need_internet, Toast.LENGTH_SHORT, R.style.toast_internet).show();
                        }
                    }
                }
                break;
            case R.id.btn_tap:
                if (!audio_url.isEmpty() && Preference.getInstance().isAudioLesson())
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                break;
            // Stopping restores the buttons; only record dialog type 2 also stops the local
            // recorder, and otherwise isRecording stays set until a recognition result method
            // runs.
            case R.id.kv_record:
            case R.id.tv_touch_stop:
                if (btn_micro != null) {
                    btn_micro.setVisibility(View.VISIBLE);
                }
                if (btn_check != null) {
                    btn_check.setVisibility(View.VISIBLE);
                }
                if (btn_ignore != null) {
                    btn_ignore.setVisibility(View.VISIBLE);
                }
                if (tv_touch_stop != null) {
                    tv_touch_stop.setVisibility(View.GONE);
                }
                if (kv_record != null) {
                    kv_record.setVisibility(View.GONE);
                }
                if (Preference.getInstance().getTypeShowDialogRecord() == 2) {
                    stopRecording();
                }
                break;
            case R.id.btn_speed:
                setSpeed(!isSpeedSlow);
                break;
            case R.id.layout_speaker:
                // Replays the question at 0.7 speed when slow mode is on, otherwise at normal
                // speed.
                if (audio_url != null && !audio_url.isEmpty() && Preference.getInstance().isAudioLesson()) {
                    if (isSpeedSlow) {
                        GlobalHelper.playAudioSlow(activity, audio_url, 0.7f, onStartAudio, onFinishAudio);
                    } else {
                        GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                    }
                }
                break;
            case R.id.card_ideaLeft:
                startShowCardQues(true, 0);
                break;
            case R.id.card_ideaCircle:
                startShowCardQues(false, 1);
                break;
        }
    }

    /**
     * A small animation chain driven by step. The left hint card slides out (true,0), then the
     * question card fades in and the idea circle appears (true,1). Tapping the circle fades the
     * question out and hides both cards (false,1), then slides the left card back in (false,0).
     */
    private void startShowCardQues(boolean isLeftToThinking, int step) {
        if (activity == null) return;
        if (isLeftToThinking) {
            if (step == 0) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_out_left);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        card_ideaLeft.setVisibility(GONE);
                        startShowCardQues(true, 1);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                card_ideaLeft.startAnimation(animation);
            } else if (step == 1) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        card_ideaCircle.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                card_queston.setVisibility(VISIBLE);
                card_queston.startAnimation(animation);
            }
        } else {
            if (step == 1) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        card_ideaCircle.setVisibility(View.INVISIBLE);
                        card_queston.setVisibility(View.INVISIBLE);
                        startShowCardQues(false, 0);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                card_queston.startAnimation(animation);
            } else if (step == 0) {
                card_ideaLeft.setVisibility(View.VISIBLE);
                card_ideaLeft.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_right));
            }
        }
    }

    private void onRecord() {
        // isRecording is set before recognizeListener runs, so taps made during the handoff are
        // ignored.
        iv_hear.setVisibility(GONE);
        btn_check.setVisibility(View.INVISIBLE);
        tv_result.setVisibility(View.INVISIBLE);
        btn_micro.setVisibility(View.INVISIBLE);
        btn_ignore.setVisibility(View.INVISIBLE);
        kv_record.setVisibility(View.VISIBLE);
        tv_touch_stop.setVisibility(View.VISIBLE);
        isRecording = true;
        recognizeListener.execute();
    }

    /**
     * Switches the speed labels and replays straight away; countPlayAudio is reset so the start
     * callback's guard lets the new playback start the wave animation.
     */
    private void setSpeed(boolean isSpeed) {
        isSpeedSlow = isSpeed;
        btn_slow.setVisibility(isSpeedSlow ? View.VISIBLE : View.GONE);
        btn_normal.setVisibility(isSpeedSlow ? View.GONE : View.VISIBLE);
        if (audio_url != null && !audio_url.isEmpty() && Preference.getInstance().isAudioLesson()) {
            countPlayAudio = -1;
            if (isSpeedSlow) {
                GlobalHelper.playAudioSlow(activity, audio_url, 0.7f, onStartAudio, onFinishAudio);
            } else {
                GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
            }
        }
    }

    private void replaceImageSpeaker() {
        if (countPlayAudio == -1) {
            iv_wave_left.setImageDrawable(ic_wave_left_0);
            iv_wave_right.setImageDrawable(ic_wave_right_0);
            return;
        }
        // The counter picks frames 1 to 9 in turn: a count of 10 gives 10 % 9 = 1, which is frame
        // 2.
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

        // The handler uses the calling thread's looper and reposts this method every 100 ms until
        // countPlayAudio is -1, when the rest frame is shown and the loop ends.
        Handler handler = new Handler();
        handler.postDelayed(this::replaceImageSpeaker, 100);
    }

    private void reportCrash() {
        // Builds a report text from the lesson id, the question count and the content kind, and
        // sends it with the lesson id through NetworkHelper.
        if (activity == null) return;
        String email = "email:REPORT_FORM_CLIENT_ID" + "_Lesson = " + id + "_Unit = " +
                "Chưa rõ" + "_count_question = " + content.getCountQuestion() + "_(" + content.getKind() + ")" + ": " + "_LOI CRASH Kuromoji";
        NetworkHelper.getInstance().report(email, id, null);
    }

    public void closeActionMode() {
        // Passes the close request to every chip; nothing happens before setupUI has created the
        // list.
        if (flowTextList != null) {
            for (ItemFlowTextView_4 item : flowTextList) {
                item.closeActionMode();
            }
        }
    }

    // ================ Xử lý ghi âm + phát lại =================
    public void recordingAndListen() {
        // Any earlier recorder is released first, so a second start does not leave the first one
        // holding the microphone.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        startRecording();
    }

    private void startRecording() {
        // The same file path is reused, so each new recording overwrites the last one.
        fileName = getContext().getFilesDir().getPath() + "/recordResult.mp3";
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, output format, file and encoder, then prepare
        // and start.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(fileName);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            recorder.prepare();
            recorder.start();
            // The recording UI is shown only after start succeeds; on an IOException the message
            // is shown as a toast and the recorder is dropped.
            btn_check.setVisibility(View.INVISIBLE);
            tv_result.setVisibility(View.INVISIBLE);
            btn_micro.setVisibility(View.INVISIBLE);
            btn_ignore.setVisibility(View.INVISIBLE);
            kv_record.setVisibility(View.VISIBLE);
            tv_touch_stop.setVisibility(View.VISIBLE);
            isRecording = true;
        } catch (IOException e) {
            if (activity != null) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            recorder.release();
            recorder = null;
            isRecording = false;
        }
    }

    private void stopRecording() {
        if (recorder != null) {
            try {
                // stop throws a RuntimeException when no valid audio was captured, for example
                // when stopped right after starting; it is ignored and the recorder is still
                // released.
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
            recorder.release();
            recorder = null;
        }
        isRecording = false;
        // The replay button, hidden by onRecord, comes back so the new recording can be heard.
        if (iv_hear.getVisibility() == GONE) {
            iv_hear.setVisibility(View.VISIBLE);
        }
    }

    private void playMedia() {
        // A new player is made for each replay, and the completion listener releases it through
        // stopMedia.
        player = new MediaPlayer();
        try {
            player.setDataSource(fileName);
            player.setVolume(1.0f, 1.0f);
            player.setOnCompletionListener(mp -> stopMedia());
            player.prepare();
            player.setOnPreparedListener(mp -> {
                mp.start();
                replaceImageSpeaker2();
            });
            isPlaying = true;
        } catch (IOException e1) {
            // On a load failure the player is released, the flags are reset and the
            // notGoogleServices layout is shown.
            player.release();
            player = null;
            isPlaying = false;
            hearAnimate = -1;
            notGoogleServices();
        }
    }

    private void stopMedia() {
        if (player != null) {
            // Setting hearAnimate to -1 ends the replay icon loop on its next tick.
            hearAnimate = -1;
            player.release();
            player = null;
        }
        isPlaying = false;
    }

    /**
     * Reposts every 200 ms while hearAnimate is not -1. The counter is raised before the modulo,
     * so starting from 0 the first frame is ic_speaker_2; once the loop stops, the plain speaker
     * icon is shown.
     */
    private void replaceImageSpeaker2() {
        if (hearAnimate == -1) {
            iv_hear.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_speaker));
            return;
        }
        hearAnimate++;
        switch (hearAnimate % 3) {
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

        Handler handler = new Handler();
        handler.postDelayed(this::replaceImageSpeaker2, 200);
    }
}
