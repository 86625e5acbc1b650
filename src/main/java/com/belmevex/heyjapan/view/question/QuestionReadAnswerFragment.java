/*
 * Builds one lesson question in which the learner makes an answer from shuffled word tiles, speaks
 * it for speech recognition and then submits it. On each attach, setupUI reads the Content parsed
 * in the constructor, splits the question text into plain and <p>…</p> pieces, builds the question
 * tiles through initKuromojiText and initTextView, and fills the choose area with the answer tiles
 * in random order. Tapping a choose tile hides it and adds a copy to the answer area through
 * chooseListener; tapping the copy brings the original back through removeAnswerListener, and both
 * paths call checkChoose. After onRecord the host is told through recognizeListener and must call
 * processResult, recornizeError or notGoogleServices, and btn_check then passes the grade and the
 * explanation to checkListener. Script, theme, audio and text-size settings are read from
 * Preference when the tiles are built, and script settings are applied again on lesson events.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.belmevex.heyjapan.listener.FlowCallback;
import com.belmevex.heyjapan.listener.GrammarCallback;
import com.belmevex.heyjapan.listener.ImageCallback;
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
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView;
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView_4;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.muddzdev.styleabletoast.StyleableToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.SenFactory;
import net.java.sen.StringTagger;
import net.java.sen.dictionary.Token;

/**
 * The ButterKnife fields below are filled only by initView, which only the content constructor
 * calls, so with the two AttributeSet constructors they stay null or zero.
 */
public class QuestionReadAnswerFragment extends BaseRelativeLayout {
    @BindView(R.id.fl_question)
    FlowLayout fl_question;
    @BindView(R.id.fl_choose)
    FlowLayout fl_choose;
    @BindView(R.id.fl_answer)
    public FlowLayout fl_answer;
    @BindView(R.id.tv_answer)
    TextView tv_answer;
    @BindView(R.id.btn_micro)
    public ImageView btn_micro;
    @BindView(R.id.btn_check)
    public CardView btn_check;
    @BindView(R.id.card_queston)
    CardView card_queston;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.btn_ignore)
    public TextView btn_ignore;
    @BindView(R.id.img_speak)
    ImageView img_speak;
    @BindView(R.id.iv_hear)
    ImageView iv_hear;
    @BindView(R.id.layout_line)
    public LinearLayout layout_line;
    @BindView(R.id.kv_record)
    SpinKitView kv_record;
    @BindView(R.id.tv_touch_stop)
    TextView tv_touch_stop;
    @BindDrawable(R.drawable.bg_button_gray_2)
    Drawable bg_button_gray_2;
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.bg_button_green_13_light)
    Drawable bg_button_green_13_light;
    @BindDrawable(R.drawable.bg_button_green_13_night)
    Drawable bg_button_green_13_night;
    /**
     * The field name does not match the resource. This is the filled circle that checkChoose and
     * finishRecornize put on btn_micro when at least one answer tile is chosen, with
     * bg_button_gray_2 used otherwise.
     */
    @BindDrawable(R.drawable.bg_circle_green_20_light)
    Drawable bg_button_green_2;
    /**
     * This is the fixed background that setupUI gives btn_check, and it does not depend on the
     * theme.
     */
    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_red_6_light)
    Drawable bg_button_red_6_light;
    @BindDrawable(R.drawable.bg_button_red_6_night)
    Drawable bg_button_red_6_night;
    @BindDrawable(R.drawable.ic_speaker_2_green)
    Drawable ic_speaker_2_green;
    @BindDrawable(R.drawable.ic_speaker_green)
    Drawable ic_speaker_green;
    @BindDrawable(R.drawable.ic_speaker_3_green)
    Drawable ic_speaker_3_green;
    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorRed_3)
    int colorRed;
    @BindColor(R.color.colorGray_4)
    public int colorGray;
    @BindColor(R.color.colorTextBlack)
    int colorTextBlack;
    @BindString(R.string.test_need_internet)
    String test_need_internet;
    @BindString(R.string.process_result)
    public String process_result;
    /**
     * The context passed to the constructor, cast, so that context must be an Activity. Every
     * Preference.getInstance call and every Toast uses it.
     */
    public Activity activity;
    /**
     * The lesson id passed to GlobalHelper.convertUrlData for every audio URL and placed in the
     * crash report.
     */
    private String id;
    public Content content;
    /**
     * Question pieces split on <p>…</p> boundaries. kanaListAnswer and roListAnswer are split the
     * same way, and initKuromojiText matches the three lists by index, using an empty reading when
     * a list is shorter.
     */
    private List<String> quesListAnswer;
    private List<String> kanaListAnswer;
    private List<String> roListAnswer;
    /**
     * The question tiles in display order. The list is null until setupUI runs, and
     * initKuromojiText and processResult return early while it is null.
     */
    private List<ItemFlowTextView_4> flowTextList;
    private WanaKanaJava wanaKanaJava;
    /**
     * One slot per entry of the content answer list, and each tile's id is its index. A slot stays
     * null when that answer is null or empty, so every loop over it checks for null.
     */
    private ItemFlowTextView[] chooseList;
    /**
     * The chosen tiles in tap order. Their getIdItem values point back into chooseList, and
     * processResult grades them by position.
     */
    private List<ItemFlowTextView> answerFlowList;
    private CheckCallback checkListener;
    private GrammarCallback grammarCallback;
    /**
     * The text-size difference read from Preference. It is applied to answer tiles created later
     * in chooseListener and is rewritten by initSizeText when the size changes.
     */
    private int do_lech;
    private int themeID;
    /**
     * Called at the end of onRecord. The host is expected to start recognition and report back
     * through processResult, recornizeError or notGoogleServices.
     */
    private VoidCallback recognizeListener;
    private MediaRecorder recorder;
    /**
     * Set by onRecord and startRecording and cleared by every finish path. While it is true
     * btn_micro ignores taps and btn_check shows process_result instead of grading.
     */
    private boolean isRecording = false;
    /**
     * Written by processResult as the result of both grading passes, reset by recornizeError and
     * reported by btn_check unless the record dialog type is 2.
     */
    private boolean isCorrect = false;
    /**
     * Becomes true only after the tokenized branch of initKuromojiText has finished every piece,
     * so that branch builds tiles only once.
     */
    private boolean isKuromoji = false;
    private VoidCallback kuromojiCallback;
    private ActionShowDetailWord showDialogDetailWord;
    /**
     * A counter passed to each paragraph tile. It rises by one for each paragraph segment and goes
     * back to 0 whenever a non-paragraph segment is built.
     */
    private int valueTextColorGrammar = 0;
    /**
     * Runs when a question tile is tapped. It looks through the content grammar list for an entry
     * whose trimmed value equals the tapped word, its reading or its romaji, and sends the first
     * match to grammarCallback.
     */
    private final GrammarCallback wordClickCallback = new GrammarCallback() {
        @Override
        public void execute(String word, String hiragana, String romaji) {
            List<LessonJSONObject.Grammar> grammars = content.getGrammar();
            if (grammars != null && !grammars.isEmpty()) {
                for (LessonJSONObject.Grammar gr : grammars) {
                    // For each grammar entry the word is tested first, then the hiragana, then the
                    // romaji. The loop stops at the first entry that matches any of them, so a
                    // later entry that matches the word better is never reached.
                    if (gr.getValue().trim().equals(word)) {
                        String kana = word;
                        // Only a word match is shown with furigana, built from the word and its
                        // reading. A reading or romaji match sends the grammar value as it is.
                        if (!hiragana.isEmpty()) {
                            kana = StringHelper.stringToFurigana(word.trim(), hiragana.trim());
                        }
                        grammarCallback.execute(kana, gr.getGrammar(), gr.getExplainGrammar());
                        break;
                    } else if (gr.getValue().trim().equals(hiragana)) {
                        grammarCallback.execute(gr.getValue(), gr.getGrammar(), gr.getExplainGrammar());
                        break;
                    } else if (gr.getValue().trim().equals(romaji)) {
                        grammarCallback.execute(gr.getValue(), gr.getGrammar(), gr.getExplainGrammar());
                        break;
                    }
                }
            }
        }
    };

    /**
     * FlowLayout calls this with the number of wrapped lines in the choose area and an extra
     * height. It redraws one 1dp gray rule per line in layout_line.
     */
    private final FlowCallback lineCallback = new FlowCallback() {
        @Override
        public void execute(int line_count, int over_height) {
            if (line_count > 0) {
                // The dp conversion needs a context, and without one the old lines are left as
                // they are.
                if (getContext() == null) return;
                int width = (int) GlobalHelper.convertDpToPixel(1, getContext());
                int margin_top = (int) GlobalHelper.convertDpToPixel(5, getContext());
                int margin_side = (int) GlobalHelper.convertDpToPixel(8, getContext());
                // The old rules are removed first, so repeated layout callbacks replace the lines
                // instead of adding more.
                layout_line.removeAllViews();
                for (int i = 0; i < line_count; i++) {
                    View view = new View(getContext());
                    int margin = 0;
                    // The extra 5dp top gap is added only when Japanese, hiragana and romaji are
                    // all shown, because tiles are taller in that case. For example, with
                    // over_height 10px and the gap worth 15px, each rule has a top margin of 25px.
                    if (Preference.getInstance(activity).isShowJapanese() &&
                            Preference.getInstance(activity).isShowHira() &&
                            Preference.getInstance(activity).isShowRo()) {
                        margin = margin_top;
                    }
                    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width);
                    lineParams.setMargins(margin_side, margin + over_height, margin_side, 0);
                    view.setLayoutParams(lineParams);
                    view.setBackgroundColor(colorGray);
                    layout_line.addView(view);
                }
            }
        }
    };
    /**
     * Moves a choose tile into the answer: the original is hidden but kept in chooseList, and a
     * new tile with the same word, kana, romaji and id is added to fl_answer. The new tile uses
     * removeAnswerListener, so tapping it sends it back.
     */
    private final ImageCallback chooseListener = new ImageCallback() {
        @Override
        public void execute(int posItemFlow, String url_audio) {
            // A null slot is an empty answer that never got a tile, and the tap is ignored.
            if (chooseList[posItemFlow] != null) {
                chooseList[posItemFlow].hideView(true);
                ItemFlowTextView item = new ItemFlowTextView(getContext(), chooseList[posItemFlow].getWord(), chooseList[posItemFlow].getKana(), chooseList[posItemFlow].getRomaji(),
                        posItemFlow, removeAnswerListener, true, false, url_audio,
                        Preference.getInstance(activity).isShowJapanese(),
                        Preference.getInstance(activity).isShowHira(),
                        Preference.getInstance(activity).isShowRo(),
                        Preference.getInstance(activity).getThemeValue());
                // initSizeText has already run for the existing tiles, so a tile made later gets
                // the stored size difference here.
                item.updateTextSize(0, do_lech);
                item.setListener(showDialogDetailWord);
                answerFlowList.add(item);
                fl_answer.addView(item);
                // Updates the microphone button for the new answer length. On the first choice it
                // also starts the ignore option.
                checkChoose();
                // The answer audio plays only when this answer has a URL and lesson audio is
                // switched on.
                if (url_audio != null && !url_audio.isEmpty() && Preference.getInstance(activity).isAudioLesson())
                    GlobalHelper.playAudio(url_audio, null, null);
            }
        }
    };
    /**
     * Undoes chooseListener: shows the original choose tile again and removes the first answer
     * tile that has the same id.
     */
    private final ImageCallback removeAnswerListener = new ImageCallback() {
        @Override
        public void execute(int posItemFlow, String text) {
            if (chooseList[posItemFlow] != null) {
                chooseList[posItemFlow].hideView(false);
                for (ItemFlowTextView item : answerFlowList) {
                    if (item.getIdItem() == posItemFlow) {
                        fl_answer.removeView(item);
                        // The break is needed because removing from answerFlowList inside its
                        // for-each loop would throw ConcurrentModificationException on the next
                        // step.
                        answerFlowList.remove(item);
                        checkChoose();
                        break;
                    }
                }
            }
        }
    };
    /**
     * -1 means the question speaker animation is idle. onStartAudio sets it to 0 to start the
     * replaceImageSpeaker loop, and onFinishAudio or the first checkChoose sets it back to -1 to
     * stop the loop.
     */
    private int countPlayAudio = -1;
    /**
     * Becomes true when the question audio first finishes or the first tile is chosen. Until then
     * the microphone is not clickable during playback and btn_micro taps are refused.
     */
    private boolean isTap = false;

    /**
     * These layout constructors do not inflate or bind anything and do not set content, so
     * onAttachedToWindow must not run on a view made this way.
     */
    public QuestionReadAnswerFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionReadAnswerFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        inflate(getContext(), R.layout.fragment_question_read_answer, this);
        ButterKnife.bind(this);
    }

    /**
     * The resolved URL of the question audio. setupUI sets it, card_speak replays it and btn_check
     * passes it to checkListener.
     */
    private String audio_url;

    /**
     * The main constructor. It binds the views first, then stores the callbacks and parses json
     * into content with Gson. The UI is built later, in onAttachedToWindow.
     */
    public QuestionReadAnswerFragment(@NonNull Context context, String json, CheckCallback listenCheck,
                                      GrammarCallback grammarCallback, VoidCallback recognizeListener, String idLesson,
                                      VoidCallback kuromojiCallback, ActionShowDetailWord actionShowDetailWord) {
        super(context);
        initView();
        this.activity = (Activity) context;
        this.id = idLesson;
        this.checkListener = listenCheck;
        this.grammarCallback = grammarCallback;
        this.recognizeListener = recognizeListener;
        this.kuromojiCallback = kuromojiCallback;
        this.showDialogDetailWord = actionShowDetailWord;
        // Gson returns null for null or empty json, and setupUI would then fail on its first use
        // of content.
        this.content = new Gson().fromJson(json, Content.class);
    }

    /**
     * The question is built on every attach, not in the constructor, because setupUI needs the
     * bound views and the attached Preference state.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        setupUI(content);
    }

    /**
     * Resets the lists, starts the question audio, splits the question, builds the question and
     * choose tiles, and applies the text size, in that order.
     */
    private void setupUI(Content contentAnswer) {
        do_lech = Preference.getInstance(activity).getDifferenceSizeText();
        themeID = Preference.getInstance(activity).getThemeValue();

        // Theme value 0 picks the light card, and any other value picks the night card.
        card_queston.setBackground(Preference.getInstance(activity).getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);

        btn_check.setBackground(bg_button_green_4);

        // Check and ignore stay hidden until the audio finishes, a tile is chosen or a recognition
        // result arrives.
        btn_check.setVisibility(INVISIBLE);
        btn_ignore.setVisibility(INVISIBLE);

        // With no URL or with lesson audio off, onFinishAudio runs at once, so the ignore button
        // and microphone do not wait for audio that will never play.
        audio_url = GlobalHelper.convertUrlData(getContext(), id, contentAnswer.getAudioQuestion(), Preference.getInstance(activity).getValueVoice());
        if (!audio_url.isEmpty() && Preference.getInstance(activity).isAudioLesson()) {
            GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
        } else if (onFinishAudio != null) onFinishAudio.execute();

        wanaKanaJava = new WanaKanaJava(false);
        String textQuestion = contentAnswer.getTextQuestion() != null ? contentAnswer.getTextQuestion().trim() : "";
        String kanaQuestion = contentAnswer.getKanaQuestion() != null ? contentAnswer.getKanaQuestion().trim() : "";
        String romanjiQuestion = contentAnswer.getRomajiQuestion() != null ? contentAnswer.getRomajiQuestion().trim() : "";
        // If any of the three lines has a full stop, a full stop is added to each line that lacks
        // one. This keeps their last segments aligned when they are split and matched by position.
        if (textQuestion.contains("。") || kanaQuestion.contains("。") || romanjiQuestion.contains("。")) {
            if (!textQuestion.contains("。"))
                textQuestion += ("。");
            if (!kanaQuestion.contains("。"))
                kanaQuestion += ("。");
            if (!romanjiQuestion.contains("。"))
                romanjiQuestion += ("。");
        }

        quesListAnswer = new ArrayList<>();
        kanaListAnswer = new ArrayList<>();
        roListAnswer = new ArrayList<>();
        flowTextList = new ArrayList<>();

        // The placeholder has one underscore per visible character, with tags stripped. For
        // example, "<p>ab</p>cd" gives 4 characters and the text "____".
        int length = textQuestion.replaceAll("<[^>]*>", "").trim().length();
        StringBuilder placeholder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            placeholder.append("_");
        }
        tv_answer.setText(placeholder.toString());

        // Cuts the line into alternating plain and paragraph pieces. For example, "AB<p>CD</p> EF"
        // becomes "AB", "<p>CD</p>" and "EF"; text left after the last paragraph is added on the
        // next line.
        while (textQuestion.contains("<p>") && textQuestion.contains("</p>")) {
            if (textQuestion.indexOf("<p>") != 0)
                quesListAnswer.add(textQuestion.substring(0, textQuestion.indexOf("<p>")));
            // After this the string starts at "<p>", so the next substring takes exactly one
            // paragraph, with its closing tag (4 characters) included.
            textQuestion = textQuestion.substring(textQuestion.indexOf("<p>"));
            quesListAnswer.add(textQuestion.substring(0, textQuestion.indexOf("</p>") + 4));
            textQuestion = textQuestion.substring(textQuestion.indexOf("</p>") + 4).trim();
        }
        if (!textQuestion.isEmpty()) quesListAnswer.add(textQuestion);

        while (kanaQuestion.contains("<p>") && kanaQuestion.contains("</p>")) {
            if (kanaQuestion.indexOf("<p>") != 0)
                kanaListAnswer.add(kanaQuestion.substring(0, kanaQuestion.indexOf("<p>")));
            kanaQuestion = kanaQuestion.substring(kanaQuestion.indexOf("<p>"));
            kanaListAnswer.add(kanaQuestion.substring(0, kanaQuestion.indexOf("</p>") + 4));
            kanaQuestion = kanaQuestion.substring(kanaQuestion.indexOf("</p>") + 4).trim();
        }
        if (!kanaQuestion.isEmpty()) kanaListAnswer.add(kanaQuestion);

        while (romanjiQuestion.contains("<p>") && romanjiQuestion.contains("</p>")) {
            if (romanjiQuestion.indexOf("<p>") != 0)
                roListAnswer.add(romanjiQuestion.substring(0, romanjiQuestion.indexOf("<p>")));
            romanjiQuestion = romanjiQuestion.substring(romanjiQuestion.indexOf("<p>"));
            roListAnswer.add(romanjiQuestion.substring(0, romanjiQuestion.indexOf("</p>") + 4));
            romanjiQuestion = romanjiQuestion.substring(romanjiQuestion.indexOf("</p>") + 4).trim();
        }
        if (!romanjiQuestion.isEmpty()) roListAnswer.add(romanjiQuestion);

        // With a host callback, building the tokenized question tiles is left to the host, which
        // calls initKuromojiText with a tagger. Without one, the tiles are built at once from
        // furigana.
        if (kuromojiCallback != null) kuromojiCallback.execute();
        else initKuromojiText(null);

        // Missing answer, romaji, kana or audio lists count as empty, so the lengths below are
        // never read from null.
        List<String> corect_answer = contentAnswer.getAnswer();
        if (corect_answer == null) corect_answer = new ArrayList<>();
        int sizeCorect = corect_answer.size();
        List<String> arrayRoCorect = contentAnswer.getRomanjiAnswer();
        if (arrayRoCorect == null) arrayRoCorect = new ArrayList<>();
        int sizeArrayRoCorect = arrayRoCorect.size();
        List<String> arrayCoKanaCorect = contentAnswer.getKanaAnswer();
        if (arrayCoKanaCorect == null) arrayCoKanaCorect = new ArrayList<>();
        int sizeArrayCoKanaCorect = arrayCoKanaCorect.size();
        List<String> arrayAudio = contentAnswer.getAudioAnswer();
        if (arrayAudio == null) arrayAudio = new ArrayList<>();
        int sizeArrayAudio = arrayAudio.size();

        List<String> arrayCoKanaCorectNew = new ArrayList<>();
        List<String> arrayRoCorectNew = new ArrayList<>();
        List<String> arrayAudioNew = new ArrayList<>();
        int idNull = 0;
        // Lines up kana readings with the answers. If the two lists have the same size they are
        // matched by index; otherwise readings are used in order, for non-kana answers only. For
        // example, answers 私, は, 学生 with readings わたし, がくせい give わたし, "" and がくせい.
        for (int i = 0; i < sizeCorect; i++) {
            String kana_mean = "";
            if (sizeArrayCoKanaCorect == sizeCorect) {
                kana_mean = arrayCoKanaCorect.get(i);
            } else if (!wanaKanaJava.isKana(corect_answer.get(i)) && sizeArrayCoKanaCorect > idNull) {
                kana_mean = arrayCoKanaCorect.get(idNull);
                idNull++;
            }
            // Full-width spaces are removed from readings and romaji so that the tiles compare
            // equal to the answer text.
            arrayCoKanaCorectNew.add(kana_mean.replace("　", "").trim());

            arrayRoCorectNew.add(sizeArrayRoCorect > i ? arrayRoCorect.get(i).replace("　", "").trim() : "");
            // Audio entries are matched by index and resolved to URLs. An answer with no entry
            // gets an empty URL and plays nothing.
            arrayAudioNew.add(sizeArrayAudio > i ? GlobalHelper.convertUrlData(getContext(), id, arrayAudio.get(i).trim(), Preference.getInstance(activity).getValueVoice()) : "");
        }

        // The array is as long as the whole answer list, so an index into it equals an answer
        // index even when some slots are skipped.
        chooseList = new ItemFlowTextView[sizeCorect];
        answerFlowList = new ArrayList<>();
        fl_choose.setListener(lineCallback);
        List<Integer> arrRandom = new ArrayList<>();
        for (int i = 0; i < sizeCorect; i++) {
            // Empty answers get no tile, and they are also left out of arrRandom, so nothing null
            // is added to fl_choose.
            if(corect_answer.get(i) == null || corect_answer.get(i).isEmpty()) continue;
            chooseList[i] = new ItemFlowTextView(getContext(), corect_answer.get(i).replace("　", "").trim(), arrayCoKanaCorectNew.get(i), arrayRoCorectNew.get(i), i, chooseListener, true, true, arrayAudioNew.get(i),
                    Preference.getInstance(activity).isShowJapanese(),
                    Preference.getInstance(activity).isShowHira(),
                    Preference.getInstance(activity).isShowRo(),
                    Preference.getInstance(activity).getThemeValue());
            chooseList[i].setListener(showDialogDetailWord);
            arrRandom.add(i);
        }
        // Only the display order is shuffled. Tile ids stay equal to the answer index, which is
        // how processResult and btn_check identify them.
        Collections.shuffle(arrRandom);
        for (int i : arrRandom)
            fl_choose.addView(chooseList[i]);

        // A difference of 0 applies the stored Preference size. If the stored difference is also
        // 0, nothing is done.
        initSizeText(0);
    }

    /**
     * Builds the question tiles. A null tagger aligns kanji and kana through furigana ruby groups;
     * a non-null tagger only selects the tokenized path, which gets its tokens from
     * SenFactory.getStringTagger(null).
     */
    public void initKuromojiText(StringTagger tagger) {
        // Before setupUI has made the lists there is nothing to build, and a host call that comes
        // too early is ignored.
        if (flowTextList == null) return;
        int lengthQuestion = quesListAnswer.size();
        int lengthKana = kanaListAnswer.size();
        int lengthRo = roListAnswer.size();
        // Old tiles are cleared before either branch, so repeated calls do not add duplicate
        // tiles.
        flowTextList.clear();
        fl_question.removeAllViews();
        if (tagger == null) {
            for (int i = 0; i < lengthQuestion; i++) {
                String question = this.quesListAnswer.get(i);
                // A paragraph piece becomes a single tile with its whole text, reading and romaji,
                // and is not split into words.
                boolean isParagraph = question.contains("<p>") && question.contains("</p>");
                if (isParagraph) question = question.replace("<p>", "").replace("</p>", "");
                String kana = "";
                if (lengthKana > i) {
                    kana = this.kanaListAnswer.get(i).replace("<p>", "").replace("</p>", "");
                }
                String romaji = "";
                if (lengthRo > i) {
                    romaji = this.roListAnswer.get(i).replace("<p>", "").replace("</p>", "");
                }

                if (isParagraph) {
                    ItemFlowTextView_4 view = new ItemFlowTextView_4(getContext(), question, kana, romaji, isParagraph, wordClickCallback,
                            Preference.getInstance(activity).isShowJapanese(),
                            Preference.getInstance(activity).isShowHira(),
                            Preference.getInstance(activity).isShowRo(),
                            Preference.getInstance(activity).getThemeValue());
                    flowTextList.add(view);
                    fl_question.addView(view);
                    continue;
                }

                // Without kana the question is used as it is. With kana, furigana markup is built
                // and empty <rt></rt> readings are removed, so that groups without a reading go to
                // the per-character branch.
                String stringGenerated = kana.isEmpty() ? question.trim() : StringHelper.stringToFurigana(question.trim(), kana.trim()).replace("<rt></rt>", "");
                // Wrapping text that has no ruby markup in one <ruby> group makes sure the matcher
                // below finds it.
                if (!stringGenerated.contains("<ruby>"))
                    stringGenerated = "<ruby>" + stringGenerated + "</ruby>";

                // The non-greedy pattern matches each <ruby>…</ruby> group on its own, in order;
                // text outside all groups makes no tile.
                Pattern pattern = Pattern.compile("<ruby>.*?</ruby>");
                Matcher matcher = pattern.matcher(stringGenerated);
                String charCompats = "";
                while (matcher.find()) {
                    String text_tag = matcher.group().replace("<ruby>", "").replace("</ruby>", "").trim();
                    if (text_tag.contains("<rt>") && text_tag.contains("</rt>")) {
                        // A group with a reading becomes one tile. For example, "私<rt>わたし</rt>"
                        // gives text 私, reading わたし and romaji "watashi", and the romaji line is
                        // cut just after "watashi".
                        String textRuby = text_tag.substring(0, text_tag.indexOf("<rt>"));
                        String hiraRuby = text_tag.substring(text_tag.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");
                        String romaRuby = wanaKanaJava.toRomaji(hiraRuby.isEmpty() ? textRuby : hiraRuby).toLowerCase();
                        if (romaji.toLowerCase().contains(romaRuby)) {
                            romaji = romaji.substring(romaji.toLowerCase().indexOf(romaRuby) + romaRuby.length()).trim();
                        }

                        ItemFlowTextView_4 view = new ItemFlowTextView_4(getContext(), textRuby, hiraRuby, romaRuby, false, wordClickCallback,
                                Preference.getInstance(activity).isShowJapanese(),
                                Preference.getInstance(activity).isShowHira(),
                                Preference.getInstance(activity).isShowRo(),
                                Preference.getInstance(activity).getThemeValue());
                        flowTextList.add(view);
                        fl_question.addView(view);
                    } else {
                        // A group without a reading is split into one tile per kana. charCompats
                        // collects characters until a tile is made, because continue skips the
                        // reset.
                        int lengthRuby = text_tag.length();
                        for (int ii = 0; ii < lengthRuby; ii++) {
                            charCompats += text_tag.charAt(ii);

                            // Small ya/yu/yo joins the preceding character
                            if (ii < lengthRuby - 1) {
                                String nextChar = String.valueOf(text_tag.charAt(ii + 1));
                                switch (nextChar) {
                                    case "ゃ":
                                    case "ゅ":
                                    case "ょ":
                                        continue;
                                }
                            }

                            String ro_value = "";
                            switch (charCompats) {
                                case "ー":
                                    // The long-vowel mark copies the last romaji letter of the
                                    // previous tile. For example, after a tile with "ko" it
                                    // becomes "o". With no earlier tile or empty romaji it is
                                    // joined to the next character instead.
                                    if (flowTextList.isEmpty()) {
                                        continue;
                                    }
                                    ItemFlowTextView_4 view_r = flowTextList.get(flowTextList.size() - 1);
                                    String text_r = view_r.getRomaji();
                                    if (text_r.isEmpty()) {
                                        continue;
                                    }
                                    ro_value = String.valueOf(text_r.charAt(text_r.length() - 1));
                                    break;

                                // A small tsu is not given a tile of its own and stays in
                                // charCompats, so it is converted together with the next
                                // character.
                                case "っ":
                                    continue;
                                // は is read as "wa" only when the rest of the romaji line starts
                                // with "wa". For example, "wa gakusei" gives "wa", while "hana"
                                // gives "ha". へ gets "e" or "he" in the same way.
                                case "は":
                                    ro_value = "wa";
                                    if (romaji.indexOf("wa") != 0) {
                                        ro_value = "ha";
                                    }
                                    break;

                                case "へ":
                                    ro_value = "e";
                                    if (romaji.indexOf("e") != 0) {
                                        ro_value = "he";
                                    }
                                    break;

                                default:
                                    ro_value = wanaKanaJava.toRomaji(charCompats);
                            }

                            // Consumes the romaji line up to and including this tile's romaji, so
                            // the は and へ tests above always look at the text that follows.
                            if (romaji.toLowerCase().contains(ro_value)) {
                                romaji = romaji.substring(romaji.toLowerCase().indexOf(ro_value) + ro_value.length()).trim();
                            }

                            ItemFlowTextView_4 view = new ItemFlowTextView_4(getContext(), charCompats, "", ro_value, false, wordClickCallback,
                                    Preference.getInstance(activity).isShowJapanese(),
                                    Preference.getInstance(activity).isShowHira(),
                                    Preference.getInstance(activity).isShowRo(),
                                    Preference.getInstance(activity).getThemeValue());
                            flowTextList.add(view);
                            fl_question.addView(view);
                            charCompats = "";
                        }
                    }
                }
            }

        } else if (!isKuromoji) {
            // The tokenized path. It runs only until it has succeeded once, and each piece is
            // split into dictionary words by the Sen tagger.
            for (int i = 0; i < lengthQuestion; i++) {
                String question = this.quesListAnswer.get(i);
                boolean isParagraph = question.contains("<p>") && question.contains("</p>");
                if (isParagraph) question = question.replace("<p>", "").replace("</p>", "");
                String kana = "";
                if (lengthKana > i) {
                    kana = this.kanaListAnswer.get(i).replace("<p>", "").replace("</p>", "");
                }

                List<Token> tokens = new ArrayList<>();
                try {
                    // An IOException only prints a stack trace. tokens then stays empty and
                    // initTextView gets an empty word list for this piece.
                    SenFactory.getStringTagger(null).analyze(question, tokens);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                ArrayList<String> textArray = new ArrayList<>();
                for (int j = 0; j < tokens.size(); j++) {
                    String txt = tokens.get(j).getSurface();
                    // A comma token is joined to the word before it. For example, 私, は, 、, 学生
                    // becomes 私, は、 and 学生.
                    if (j + 1 < tokens.size() && tokens.get(j + 1).getSurface().equals("、")) {
                        txt += tokens.get(j + 1).getSurface();
                        j++;
                    }
                    textArray.add(txt);
                }
                try {
                    // Spaces are removed from the romaji line before it is consumed word by word.
                    // This call also throws IndexOutOfBoundsException when the romaji list is
                    // shorter than the question list.
                    initTextView(question, kana, textArray, roListAnswer.get(i).replace(" ", ""), isParagraph);
                } catch (IndexOutOfBoundsException e) {
                    // An alignment failure sends a crash report, rebuilds everything with the
                    // furigana path and returns, so isKuromoji stays false.
                    reportCrash();
                    initKuromojiText(null);
                    return;
                }
            }

            // This point is reached only when every piece was built, so later calls with a tagger
            // do not repeat the tokenized path.
            isKuromoji = true;
        }

        // Tiles from both paths get the word-detail action here, after they have all been made.
        for (ItemFlowTextView_4 view : flowTextList) {
            view.setListener(showDialogDetailWord);
        }

        // The new question tiles get the stored text size, the same as setupUI gives the choose
        // tiles.
        initSizeText(0);
    }

    /**
     * Gives each tagger word its own kana reading and romaji, then adds a tile for it. For
     * example, 私は学生です read わたしはがくせいです with words 私, は, 学生, です gives わたし, は, がくせい and です.
     */
    public void initTextView(String questionValue, String questionKana, ArrayList<String> textArray, String questionRo, boolean isParagraph) {
        ArrayList<String> textArr = new ArrayList<>();
        ArrayList<String> kanaArr = new ArrayList<>();
        String itemRoCoKana = questionRo, question = questionValue, kana = questionKana;
        String paragraph = null, paragraphKana = null, paragraphRomaji = null;
        if (isParagraph) {
            paragraph = question;
            paragraphKana = kana;
            questionRo = questionRo.replace("<p>", "").replace("</p>", "");
            paragraphRomaji = questionRo;
        }

        // Split the kana reading so each token gets its own reading
        int count = textArray.size();
        for (int i = 0; i < count; i++) {
            String text = textArray.get(i);
            // The last word takes whatever kana is left, so every earlier step only needs to cut
            // readings off the front.
            if (i == count - 1) {
                kanaArr.add(kana);
                textArr.add(text);
                question = question.substring(text.length());
                kana = "";
            } else if (kana.contains(text) && kana.indexOf(text) == 0) {
                kanaArr.add(kana.substring(0, text.length()));
                textArr.add(text);
                question = question.substring(text.length());
                kana = kana.substring(kanaArr.get(kanaArr.size() - 1).length());
            } else if (i + 1 < count && kana.contains(textArray.get(i + 1))) {
                String textNext = textArray.get(i + 1);
                int idIndexNext = question.indexOf(textNext);
                StringBuilder wordNext = new StringBuilder(textNext);
                // The next word is extended with the question characters that follow it, as long
                // as the longer text still appears in the reading, so that short matches earlier
                // in the reading are less likely.
                for (int j = idIndexNext + 1; j < question.length(); j++) {
                    String checkKanaNext = wordNext.toString() + question.charAt(j);
                    if (kana.contains(checkKanaNext)) wordNext.append(question.charAt(j));
                    else break;
                }
                int idNextKana = kana.indexOf(wordNext.toString());
                // When the next word appears more than once, the search moves forward past matches
                // that would leave a reading shorter than this word.
                while (idNextKana != -1 && kana.indexOf(wordNext.toString(), idNextKana + 1) != -1) {
                    if (kana.substring(0, idNextKana).length() >= text.length())
                        break;
                    idNextKana = kana.indexOf(wordNext.toString(), idNextKana + 1);
                }

                kanaArr.add(kana.substring(0, idNextKana));
                kana = kana.substring(kanaArr.get(kanaArr.size() - 1).length());
                textArr.add(text);
                question = question.substring(text.length());
            } else {
                // Otherwise the word is searched from its end for a character that appears in the
                // reading but not at its start, and the word is split just before that character.
                String textPass = null;
                int idTextPass = -1;
                boolean isBreak = false;
                for (int idTextCheck = text.length() - 1; idTextCheck >= 0; idTextCheck--) {
                    textPass = String.valueOf(text.charAt(idTextCheck));
                    if (kana.contains(textPass) && kana.indexOf(textPass) != 0) {
                        isBreak = true;
                        int idIndexNext = question.indexOf(textPass);
                        StringBuilder wordNext = new StringBuilder(textPass);
                        for (int j = idIndexNext + 1; j < question.length(); j++) {
                            String checkKanaNext = wordNext.toString() + question.charAt(j);
                            if (kana.contains(checkKanaNext)) wordNext.append(question.charAt(j));
                            else break;
                        }
                        idTextPass = kana.indexOf(wordNext.toString());
                        while (idTextPass != -1) {
                            if (kana.substring(0, idTextPass).length() >= text.substring(0, text.indexOf(textPass)).length())
                                break;
                            idTextPass = kana.indexOf(wordNext.toString(), idTextPass + 1);
                        }
                        break;
                    }
                }

                // With a split point, the tail of the word is added to the front of the next word.
                // Without one, the whole word is joined to the next word and gets no tile of its
                // own yet.
                if (isBreak && idTextPass != -1) {
                    kanaArr.add(kana.substring(0, idTextPass));
                    kana = kana.substring(kanaArr.get(kanaArr.size() - 1).length());
                    textArray.set(i + 1, text.substring(text.indexOf(textPass)) + textArray.get(i + 1));
                    text = text.substring(0, text.indexOf(textPass));
                    textArr.add(text);
                    question = question.substring(text.length());
                } else textArray.set(i + 1, text + textArray.get(i + 1));
            }
        }

        // The romaji loop reads both lists at the same index, so it runs only when every reading
        // has a matching word.
        if (textArr.size() < kanaArr.size()) return;
        // Build romaji per segment, consuming the full romaji line as it goes
        boolean isTsu = false;
        for (int i = 0; i < kanaArr.size(); i++) {
            String txt = textArr.get(i);
            String kanaText = kanaArr.get(i);
            String textCore = kanaText.isEmpty() ? txt : kanaText;
            // Romaji is made from the reading, or from the word itself when it has no reading. は
            // and へ use the same look-ahead on the remaining romaji line as the furigana path.
            switch (textCore) {
                case "は":
                    itemRoCoKana = "wa";
                    if (questionRo.indexOf("wa") != 0) {
                        itemRoCoKana = "ha";
                    }
                    break;

                case "へ":
                    itemRoCoKana = "e";
                    if (questionRo.indexOf("e") != 0) {
                        itemRoCoKana = "he";
                    }
                    break;

                default:
                    itemRoCoKana = wanaKanaJava.toRomaji(textCore);
            }

            // A segment ending in small tsu doubles the first letter of the next segment's romaji.
            // For example, "to" becomes "tto".
            if (isTsu) {
                itemRoCoKana = itemRoCoKana.charAt(0) + itemRoCoKana;
                isTsu = false;
            }

            // For the listed characters, the output of toRomaji for that character is replaced by
            // a fixed spelling in the romaji line, and for some of them in the segment romaji too.
            for (int j = 0; j < textCore.length(); j++) {
                String kanaChar = String.valueOf(textCore.charAt(j));
                switch (kanaChar) {
                    case "人":
                        questionRo = questionRo.replace(wanaKanaJava.toRomaji(kanaChar), "hito");
                        itemRoCoKana = itemRoCoKana.replace(wanaKanaJava.toRomaji(kanaChar), "hito");
                        break;

                    case "日":
                        questionRo = questionRo.replace(wanaKanaJava.toRomaji(kanaChar), "ou");
                        itemRoCoKana = itemRoCoKana.replace(wanaKanaJava.toRomaji(kanaChar), "ou");
                        break;

                    case "働":
                        questionRo = questionRo.replace(wanaKanaJava.toRomaji(kanaChar), "hatara");
                        itemRoCoKana = itemRoCoKana.replace(wanaKanaJava.toRomaji(kanaChar), "hatara");
                        break;

                    case "昨":
                        questionRo = questionRo.replace(wanaKanaJava.toRomaji(kanaChar), "kin");
                        itemRoCoKana = itemRoCoKana.replace(wanaKanaJava.toRomaji(kanaChar), "kin");
                        break;

                    case "私":
                        questionRo = questionRo.replace(wanaKanaJava.toRomaji(kanaChar), "watashi");
                        break;

                    case "き":
                        questionRo = questionRo.replace(wanaKanaJava.toRomaji(kanaChar), "ki");
                        break;

                    case "っ":
                        if (j == textCore.length() - 1) isTsu = true;
                        break;
                }
            }

            // When the romaji is found, the line is cut after it. If not, は segments try the ha
            // and wa spellings the other way round, and segments with a long-vowel mark try a
            // spelled-out long vowel.
            if (questionRo.toLowerCase().contains(itemRoCoKana)) {
                questionRo = questionRo.substring(questionRo.toLowerCase().indexOf(itemRoCoKana) + itemRoCoKana.length()).trim().trim();
            } else if (kanaText.contains("は")) {
                String kanaHaVai = itemRoCoKana.replace("ha", "wa");
                String kanaWaVai = itemRoCoKana.replace("wa", "ha");
                if (questionRo.toLowerCase().contains(kanaHaVai)) {
                    itemRoCoKana = kanaHaVai;
                    questionRo = questionRo.substring(questionRo.toLowerCase().indexOf(itemRoCoKana) + itemRoCoKana.length()).trim().trim();
                } else if (questionRo.toLowerCase().contains(kanaWaVai)) {
                    itemRoCoKana = kanaWaVai;
                    questionRo = questionRo.substring(questionRo.toLowerCase().indexOf(itemRoCoKana) + itemRoCoKana.length()).trim().trim();
                }
            } else if (kanaText.contains("ー")) {
                StringBuilder doubleNguyenAm = new StringBuilder();
                String[] arr = kanaText.split("ー");
                for (String it_arr : arr) {
                    doubleNguyenAm.append(wanaKanaJava.toRomaji(it_arr));
                    int id_kaw = kanaText.indexOf(it_arr) + it_arr.length();
                    // Each long-vowel mark repeats the vowel before it. For example, こーひー gives
                    // "ko", then "koo", then "koohi", then "koohii".
                    if (id_kaw < kanaText.length() && kanaText.charAt(id_kaw) == 'ー' && id_kaw > 0) {
                        switch (doubleNguyenAm.charAt(doubleNguyenAm.length() - 1)) {
                            case 'a':
                                doubleNguyenAm.append('a');
                                break;
                            case 'i':
                                doubleNguyenAm.append('i');
                                break;
                            default:
                                doubleNguyenAm.append(wanaKanaJava.toRomaji(String.valueOf(doubleNguyenAm.charAt(doubleNguyenAm.length() - 1))));
                                break;
                            case 'e':
                                doubleNguyenAm.append('e');
                                break;
                            case 'o':
                                doubleNguyenAm.append('o');
                                break;
                        }
                    }
                }
                itemRoCoKana = doubleNguyenAm.toString();
                if (questionRo.toLowerCase().contains(itemRoCoKana)) {
                    questionRo = questionRo.substring(questionRo.toLowerCase().indexOf(itemRoCoKana) + itemRoCoKana.length()).trim().trim();
                }
            }

            // The view may already be detached, and then the remaining segments get no tiles.
            if(getContext() == null) return;
            ItemFlowTextView_4 view;
            // Paragraph segments also carry the full paragraph text, kana and romaji along with
            // the running counter.
            if (isParagraph) {
                view = new ItemFlowTextView_4(getContext(), txt, kanaText, itemRoCoKana, true, wordClickCallback,
                        Preference.getInstance(activity).isShowJapanese(),
                        Preference.getInstance(activity).isShowHira(),
                        Preference.getInstance(activity).isShowRo(),
                        Preference.getInstance(activity).getThemeValue(), paragraph, paragraphKana, paragraphRomaji, valueTextColorGrammar);
                valueTextColorGrammar++;
            } else {
                valueTextColorGrammar = 0;
                view = new ItemFlowTextView_4(getContext(), txt, kanaText, itemRoCoKana, false, wordClickCallback,
                        Preference.getInstance(activity).isShowJapanese(),
                        Preference.getInstance(activity).isShowHira(),
                        Preference.getInstance(activity).isShowRo(),
                        Preference.getInstance(activity).getThemeValue(), valueTextColorGrammar);
            }

            flowTextList.add(view);
            fl_question.addView(view);
        }
    }

    /**
     * Applies a size change to every tile in the three areas, and the change is saved when
     * timeChange is not zero. For example, a stored 2 and a timeChange of -1 saves 1. When both
     * values are 0 nothing is done.
     */
    public void initSizeText(int timeChange) {
        if (activity != null && (Preference.getInstance(activity).getDifferenceSizeText() != 0 || timeChange != 0)) {
            int curent_change = Preference.getInstance(activity).getDifferenceSizeText();
            if (fl_question != null) {
                for (int i = 0; i < fl_question.getChildCount(); i++) {
                    if (fl_question.getChildAt(i) instanceof ItemFlowTextView_4)
                        ((ItemFlowTextView_4) fl_question.getChildAt(i)).updateTextSize(timeChange, curent_change);
                }
            }
            if (fl_choose != null) {
                for (int i = 0; i < fl_choose.getChildCount(); i++) {
                    if (fl_choose.getChildAt(i) instanceof ItemFlowTextView)
                        ((ItemFlowTextView) fl_choose.getChildAt(i)).updateTextSize(timeChange, curent_change);
                }
            }
            if (fl_answer != null) {
                for (int i = 0; i < fl_answer.getChildCount(); i++) {
                    if (fl_answer.getChildAt(i) instanceof ItemFlowTextView)
                        ((ItemFlowTextView) (fl_answer.getChildAt(i))).updateTextSize(timeChange, curent_change);
                }
            }
            // do_lech is updated too, so that answer tiles made later in chooseListener use the
            // new size.
            if (timeChange != 0) {
                this.do_lech = curent_change + timeChange;
                Preference.getInstance(activity).setDifferenceSizeText(this.do_lech);
            }
        }
    }

    /**
     * The microphone is enabled only when at least one answer tile is chosen, so it turns grey
     * again when the last tile is removed.
     */
    private void checkChoose() {
        btn_micro.setBackground(answerFlowList != null && !answerFlowList.isEmpty() ? bg_button_green_2 : bg_button_gray_2);
        btn_micro.setClickable(answerFlowList != null && !answerFlowList.isEmpty());

        // The first choice counts as a tap: it stops the speaker animation loop by setting the
        // counter back to -1 and shows the ignore button.
        if (!isTap) {
            countPlayAudio = -1;
            isTap = true;
            btn_ignore.setVisibility(VISIBLE);
        }
    }

    /**
     * When script settings change, the current settings are applied to every question, choose and
     * answer tile.
     */
    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (flowTextList != null) {
                for (ItemFlowTextView_4 view : flowTextList) {
                    view.setScript(Preference.getInstance(activity).isShowJapanese(),
                            Preference.getInstance(activity).isShowHira(),
                            Preference.getInstance(activity).isShowRo());
                }
            }
            if (chooseList != null) {
                for (ItemFlowTextView view : chooseList) {
                    // Empty answers leave null slots in chooseList.
                    if (view == null) continue;
                    view.setScript(Preference.getInstance(activity).isShowJapanese(),
                            Preference.getInstance(activity).isShowHira(),
                            Preference.getInstance(activity).isShowRo());
                }
            }
            if (answerFlowList != null) {
                for (ItemFlowTextView view : answerFlowList) {
                    view.setScript(Preference.getInstance(activity).isShowJapanese(),
                            Preference.getInstance(activity).isShowHira(),
                            Preference.getInstance(activity).isShowRo());
                }
            }
        }
    }

    /**
     * Handles every click of the view. Some actions read content and audio_url, so setupUI must
     * have run first.
     */
    @OnClick({R.id.btn_micro, R.id.tv_touch_stop, R.id.btn_check, R.id.card_speak, R.id.iv_hear, R.id.btn_ignore, R.id.kv_record})
    public void action(View view) {
        switch (view.getId()) {
            case R.id.btn_micro:
                if (isRecording) return;
                // With record dialog type 2, recording starts at once. Otherwise it also needs the
                // storage permission check, a previous tap and a network connection, and a missing
                // network shows test_need_internet.
                if (Preference.getInstance(activity).getTypeShowDialogRecord() == 2) {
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

            case R.id.btn_check:
                // Grading is skipped entirely when no tile has been chosen.
                if (answerFlowList != null && !answerFlowList.isEmpty()) {
                    AnimationHelper.ScaleAnimation(view, () -> {
                        // While recording, process_result is shown instead of grading.
                        if (activity != null && !isRecording) {
                            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                            animation.setAnimationListener(new Animation.AnimationListener() {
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
                            btn_check.setAnimation(animation);

                            // Splits the explanation by its markers. For example,
                            // "{{A}}[[B]]((C))D" gives text A, hiragana B, romaji C and remaining
                            // text D. Only the first block of each kind is taken out.
                            String text_explain = "";
                            String text_hiragana_explain = "";
                            String text_romaji_explain = "";
                            String text_vietnamese_explain = "";
                            String contentExplain = content.getExplain();
                            if (contentExplain != null && !contentExplain.isEmpty()) {
                                if (contentExplain.contains("{{") && contentExplain.contains("}}")) {
                                    String explain = contentExplain.substring(contentExplain.indexOf("{{"), contentExplain.indexOf("}}") + 2);
                                    text_explain = explain.replace("{{", "").replace("}}", "");
                                    contentExplain = contentExplain.replace(explain, "");
                                }
                                if (contentExplain.contains("[[") && contentExplain.contains("]]")) {
                                    String explain_hiragana = contentExplain.substring(contentExplain.indexOf("[["), contentExplain.indexOf("]]") + 2);
                                    text_hiragana_explain = explain_hiragana.replace("[[", "").replace("]]", "");
                                    contentExplain = contentExplain.replace(explain_hiragana, "");
                                }
                                if (contentExplain.contains("((") && contentExplain.contains("))")) {
                                    String explain_romaji = contentExplain.substring(contentExplain.indexOf("(("), contentExplain.indexOf("))") + 2);
                                    text_romaji_explain = explain_romaji.replace("((", "").replace("))", "");
                                    contentExplain = contentExplain.replace(explain_romaji, "");
                                }
                                text_vietnamese_explain = contentExplain;
                            }

                            // The ids of the chosen tiles in tap order are sent as a JSON array.
                            // For example, tapping answers 2, 0 and 1 sends "[2,0,1]".
                            List<Integer> arrIdAns = new ArrayList<>();
                            for (ItemFlowTextView flowTextView : answerFlowList) {
                                arrIdAns.add(flowTextView.getIdItem());
                            }

                            // With record dialog type 2 the answer is always reported as correct,
                            // and the result of processResult is ignored.
                            if (Preference.getInstance(activity).getTypeShowDialogRecord() != 2)
                                checkListener.execute(isCorrect, text_explain, text_hiragana_explain, text_romaji_explain, text_vietnamese_explain, audio_url, false, content.getCountQuestion(), new Gson().toJson(arrIdAns));
                            else
                                checkListener.execute(true, text_explain, text_hiragana_explain, text_romaji_explain, text_vietnamese_explain, audio_url, false, content.getCountQuestion(), new Gson().toJson(arrIdAns));
                        } else if (activity != null)
                            Toast.makeText(activity, process_result, Toast.LENGTH_SHORT).show();
                    }, 0.96f);
                }
                break;


            // Plays the question audio again with the same start and finish callbacks, so the
            // speaker animation runs again.
            case R.id.card_speak:
                if (!audio_url.isEmpty() && Preference.getInstance(activity).isAudioLesson())
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                break;

            // Skipping reports a wrong answer with empty explanation, audio and answer ids.
            case R.id.btn_ignore:
                checkListener.execute(false, "", "", "", "", "", false, content.getCountQuestion(), "");
                break;

            case R.id.iv_hear:
                // Plays the last recording only if one exists and nothing is playing. Setting
                // hearAnimate to 0 lets the replaceImageSpeaker2 loop run.
                AnimationHelper.ScaleAnimation(view, () -> {
                    if (!fileName.isEmpty() && !isPlaying) {
                        if (hearAnimate == -1) hearAnimate = 0;
                        playMedia();
                    }
                }, 0.96f);
                break;

            // Tapping the spinner or the stop hint brings the normal controls back. In dialog type
            // 2 it also ends the local recording.
            case R.id.kv_record:
            case R.id.tv_touch_stop:
                if (btn_micro != null) btn_micro.setVisibility(VISIBLE);
                if (btn_check != null) btn_check.setVisibility(VISIBLE);
                if (btn_ignore != null) btn_ignore.setVisibility(VISIBLE);
                if (tv_touch_stop != null) tv_touch_stop.setVisibility(GONE);
                if (kv_record != null) kv_record.setVisibility(GONE);
                if (Preference.getInstance(activity).getTypeShowDialogRecord() == 2)
                    stopRecording();
                break;
        }
    }

    /**
     * Switches the controls to the listening state and then hands over to the host. The state is
     * undone by finishRecornize, notGoogleServices or recornizeError.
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
     * Grades the recognized speech. Pass one checks that the chosen tile order matches one of the
     * accepted phrase lists; pass two checks that the spoken text contains at least half of the
     * phrases in one list. Both must pass for isCorrect.
     */
    public void processResult(String kanji, String result, HashMap<String, ArrayList<String>> result_confidence) {
        // The listening controls are reset first, so they are restored even if there is nothing to
        // grade.
        finishRecornize();
        if (flowTextList == null) return;
        boolean isAll = false;
        boolean isCoreect = false;

        List<List<String>> correctQues = this.content.getCorect_answer_list();
        if (correctQues != null) {
            for (List<String> phrases : correctQues) {
                // Only lists with exactly one phrase per chosen tile can match the tile order.
                if (phrases == null || answerFlowList == null
                        || phrases.size() != answerFlowList.size() || phrases.isEmpty()) continue;
                int tempRight = 0;
                for (int i = 0; i < answerFlowList.size(); i++) {
                    ItemFlowTextView flowTextView = answerFlowList.get(i);
                    String text_replace = flowTextView.getWord();
                    if (text_replace.contains("、")) {
                        text_replace = text_replace.replace("、", "");
                    }
                    if (text_replace.contains("。")) {
                        text_replace = text_replace.replace("。", "");
                    }
                    String kana_replace = flowTextView.getKana();
                    if (kana_replace.contains("、")) {
                        kana_replace = kana_replace.replace("、", "");
                    }
                    if (kana_replace.contains("。")) {
                        kana_replace = kana_replace.replace("。", "");
                    }
                    String corectNew = phrases.get(i);
                    // If the number conversion fails, the text is compared as it is.
                    try {
                        text_replace = GlobalHelper.convertNumberToText(text_replace);
                        kana_replace = GlobalHelper.convertNumberToText(kana_replace);
                        corectNew = GlobalHelper.convertNumberToText(corectNew);
                    } catch (IndexOutOfBoundsException ignore) {
                    }
                    // A tile matches when its word or kana, with commas and full stops removed,
                    // appears in the phrase at the same position. The check stops at the first
                    // position that does not match.
                    if (corectNew.contains(text_replace) || corectNew.contains(kana_replace)) {
                        tempRight++;
                    } else {
                        break;
                    }
                }

                if (tempRight == answerFlowList.size()) {
                    isAll = true;
                    break;
                }
            }

            // tempResult is set once, before the outer loop, so text removed while scoring one
            // list stays removed for the lists that follow.
            String tempResult = kanji;
            for (List<String> phrases : correctQues) {
                if (phrases == null || phrases.isEmpty()) continue;
                int tempRight = 0;
                for (String phrase : phrases) {
                    if (phrase.contains("、")) phrase = phrase.replace("、", "");
                    if (phrase.contains("。")) phrase = phrase.replace("。", "");
                    try {
                        phrase = GlobalHelper.convertNumberToText(phrase);
                    } catch (IndexOutOfBoundsException ignore) {
                    }
                    // Phrases are changed to hiragana so they compare with the recognized text.
                    // Each match is removed once, so a repeated phrase must be spoken twice.
                    String test_replace_to_hira = wanaKanaJava._katakanaToHiragana(phrase);
                    if (!tempResult.contains(test_replace_to_hira)) {
                        List<String> temp_result = new ArrayList<>();
                        // The recognizer's alternative spellings for the phrase are tried next.
                        // The first one found in the text is removed and counted, and the continue
                        // below stops it from being counted twice.
                        if (result_confidence != null && result_confidence.get(test_replace_to_hira) != null)
                            temp_result.addAll(Objects.requireNonNull(result_confidence.get(test_replace_to_hira)));
                        boolean isContain = false;
                        for (String text : temp_result) {
                            if(text == null || text.isEmpty()) continue;
                            if (tempResult.contains(text)) {
                                tempResult = tempResult.replaceFirst(text, "");
                                tempRight++;
                                isContain = true;
                                break;
                            }
                        }
                        // As a last step, the readings the tagger gives for the phrase are joined
                        // in hiragana and looked for. If the remaining text equals the question
                        // text or kana, the phrase counts even without a match.
                        if (!isContain) {
                            List<Token> tokens = new ArrayList<>();
                            try {
                                SenFactory.getStringTagger(null).analyze(test_replace_to_hira, tokens);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            StringBuilder arrKanaTokens = new StringBuilder();
                            for (Token token : tokens) {
                                if(token.getMorpheme() != null && token.getMorpheme().getReadings() != null && !token.getMorpheme().getReadings().isEmpty())
                                arrKanaTokens.append(wanaKanaJava._katakanaToHiragana(token.getMorpheme().getReadings().get(0)));
                            }
                            if (tempResult.contains(arrKanaTokens.toString()))
                                tempResult = tempResult.replaceFirst(arrKanaTokens.toString(), "");
                            else if(content != null){
                                String _question = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";
                                String _kana = content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "";
                                if (tempResult.equals(_question) || tempResult.equals(_kana))
                                    tempResult = tempResult.replaceFirst(arrKanaTokens.toString(), "");
                                else
                                continue;
                            }else continue;
                        } else continue;
                    } else {
                        tempResult = tempResult.replaceFirst(test_replace_to_hira, "");
                    }
                    tempRight++;
                }

                // The pass threshold is 50 percent. For example, 2 of 3 phrases found is about
                // 66.7 and passes, while 1 of 3 is about 33.3 and fails.
                float sumTrue = (float) tempRight * 100.0f / (float) phrases.size();
                if (sumTrue >= 50.0f) {
                    isCoreect = true;
                    break;
                }
            }
        }

        // When the order is wrong, each tile is coloured by comparing its word or kana with the
        // answer expected at that position, ignoring case, full stops and "。". Any tile past the
        // end of that list stays red.
        if (!isAll && answerFlowList != null) {
            for (int idTempRight = 0; idTempRight < answerFlowList.size(); idTempRight++) {
                answerFlowList.get(idTempRight).setTextColor(colorRed);
            }

            List<String> corect_answer_arr = this.content != null ? this.content.getCorectAnswer() : null;
            if (corect_answer_arr != null) {
                for (int i = 0; i < corect_answer_arr.size(); i++) {
                    if (i >= answerFlowList.size()) break;
                    String cuVb = answerFlowList.get(i).getWord().replace(".", "").replace("。", "").trim().toLowerCase();
                    String cuKana = answerFlowList.get(i).getKana().replace(".", "").replace("。", "").trim().toLowerCase();
                    String corect_per_answer = corect_answer_arr.get(i).replace(".", "").replace("。", "").trim().toLowerCase();
                    if (cuVb.equals(corect_per_answer) || cuKana.equals(corect_per_answer))
                        answerFlowList.get(i).setTextColor(colorGreen);
                    else answerFlowList.get(i).setTextColor(colorRed);
                }
            }
        } else if (answerFlowList != null) {
            for (int idTempRight = 0; idTempRight < answerFlowList.size(); idTempRight++) {
                answerFlowList.get(idTempRight).setTextColor(colorGreen);
            }
        }
        card_queston.setVisibility(VISIBLE);
        // The card turns green only when both passes succeed. The colour depends on the theme, the
        // same as the question card in setupUI.
        isCorrect = isCoreect && isAll;
        card_queston.setBackground(isCorrect
                ? (themeID == 0 ? bg_button_green_13_light : bg_button_green_13_night)
                : (themeID == 0 ? bg_button_red_6_light : bg_button_red_6_night));
        tv_result.setVisibility(VISIBLE);
        tv_result.setText(result);
    }

    /**
     * Leaves the listening state after a result: the micro background follows the chosen tiles,
     * check is shown, ignore is hidden and recording ends.
     */
    private void finishRecornize() {
        if (btn_micro != null) {
            btn_micro.setBackground(answerFlowList != null && !answerFlowList.isEmpty() ? bg_button_green_2 : bg_button_gray_2);
            btn_micro.setClickable(answerFlowList != null && !answerFlowList.isEmpty());
        }
        if (btn_check != null) btn_check.setVisibility(VISIBLE);
        if (btn_ignore != null) btn_ignore.setVisibility(INVISIBLE);
        if (tv_touch_stop != null) tv_touch_stop.setVisibility(GONE);
        if (kv_record != null) kv_record.setVisibility(GONE);
        isRecording = false;
    }

    /**
     * Leaves the listening state with check hidden and ignore shown, so the learner can try again
     * or skip. playMedia also calls this when playback fails.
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
     * Leaves the listening state after a recognition error, sets the answer back to not correct,
     * and shows test_need_internet when there is no connection.
     */
    public void recornizeError() {
        if (btn_micro != null) btn_micro.setVisibility(VISIBLE);
        if (btn_check != null) btn_check.setVisibility(VISIBLE);
        if (btn_ignore != null) btn_ignore.setVisibility(INVISIBLE);
        if (tv_touch_stop != null) tv_touch_stop.setVisibility(GONE);
        if (kv_record != null) kv_record.setVisibility(GONE);
        isCorrect = false;
        if (!NetworkHelper.isNetWork(getContext()))
            StyleableToast.makeText(getContext(), test_need_internet, Toast.LENGTH_SHORT, R.style.toast_internet).show();
        isRecording = false;
    }

    /**
     * Before the first tap, the microphone cannot be clicked during playback. The speaker
     * animation starts only if it is not already running, so replays do not start a second loop.
     */
    private final VoidCallback onStartAudio = () -> {
        if (!isTap) btn_micro.setClickable(false);
        if (countPlayAudio == -1) {
            countPlayAudio = 0;
            replaceImageSpeaker();
        }
    };

    /** Playback of the question audio has started (MediaPreparedListener kind 3): runs onStartAudio. */
    public void onAudioStarted() {
        onStartAudio.execute();
    }

    /**
     * Steps the question speaker icon through three images every 300 ms until countPlayAudio is
     * set back to -1. For counter values 0, 1 and 2 it shows speaker_3, speaker and speaker_2 in
     * turn.
     */
    private void replaceImageSpeaker() {
        if (countPlayAudio == -1) {
            img_speak.setImageDrawable(ic_speaker_3_green);
            return;
        }

        switch (countPlayAudio % 3) {
            case 0:
                img_speak.setImageDrawable(ic_speaker_3_green);
                break;
            case 1:
                img_speak.setImageDrawable(ic_speaker_green);
                break;
            case 2:
                img_speak.setImageDrawable(ic_speaker_2_green);
                break;
        }
        countPlayAudio++;
        new android.os.Handler().postDelayed(
                this::replaceImageSpeaker, 300
        );
    }

    /**
     * Stops the speaker animation. The first time audio finishes it also counts as a tap and shows
     * the ignore button.
     */
    private final VoidCallback onFinishAudio = new VoidCallback() {
        @Override
        public void execute() {
            countPlayAudio = -1;
            if (!isTap) {
                isTap = true;
                btn_ignore.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Builds one report line from the lesson id, a fixed unit label, the question count and the
     * kind, and sends it through NetworkHelper.
     */
    private void reportCrash() {
        if (activity == null) return;

        StringBuilder report = new StringBuilder("");
        report.append("email:REPORT_FORM_CLIENT_ID_");
        report.append("Lesson").append(" = ").append(id);
        report.append("_");
        String unitN = "Chưa rõ";
        report.append("Unit").append(" = ").append(unitN);
        report.append("_");
        report.append("count_question").append(" = ").append(content.getCountQuestion());
        report.append("_");
        report.append("(").append(content.getKind()).append(")");
        report.append(": _LOI CRASH Kuromoji");

        NetworkHelper.getInstance().report(report.toString(), id, null);
    }

    /**
     * Closes any open text selection action mode on every question, choose and answer tile.
     */
    public void closeActionMode() {
        if (chooseList != null) {
            for (ItemFlowTextView view : chooseList)
                if (view != null) view.closeActionMode();
        }
        if (flowTextList != null) {
            for (ItemFlowTextView_4 view : flowTextList)
                view.closeActionMode();
        }
        if (answerFlowList != null) {
            for (ItemFlowTextView view : answerFlowList)
                view.closeActionMode();
        }
    }

    /**
     * The player for the learner's own recording. It is made in playMedia and released by
     * stopMedia or when playback fails.
     */
    private MediaPlayer player;
    /**
     * Stays empty until startRecording runs, and iv_hear does nothing while it is empty.
     */
    private String fileName = "";
    public boolean isPlaying = false;
    /**
     * -1 stops the replaceImageSpeaker2 loop, and any other value keeps it running.
     */
    private int hearAnimate = -1;

    /**
     * Releases any recorder still held before starting a new one, so only one recorder holds the
     * microphone.
     */
    public void recordingAndListen() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        startRecording();
    }

    public void startRecording() {
        // Every recording overwrites the same file in the app's files directory.
        fileName = getContext().getFilesDir().getPath() + "/recordResult.mp3";
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // The MPEG-4 container is written with the AMR narrowband encoder, so the file content
        // does not follow its .mp3 name.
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
            // If prepare or start fails, the recorder is released, the view stays out of
            // recording mode and the error message is shown.
            recorder.release();
            recorder = null;
            isRecording = false;
            if (activity != null)
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * MediaRecorder.stop throws RuntimeException when no valid audio was captured, such as a stop
     * right after start. It is ignored so that the recorder is still released.
     */
    public void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
            recorder.release();
            recorder = null;
        }
        isRecording = false;
        // The replay button is shown once a recording has been stopped.
        if (iv_hear.getVisibility() == GONE)
            iv_hear.setVisibility(VISIBLE);
    }

    /**
     * Plays the saved recording. The completion listener releases the player through stopMedia,
     * and the prepared listener starts playback and the icon animation.
     */
    private void playMedia() {
        player = new MediaPlayer();
        try {
            player.setDataSource(fileName);
            player.setVolume(1.0f, 1.0f);
            player.setOnCompletionListener(mediaPlayer -> stopMedia());

            player.prepare();
            player.setOnPreparedListener(mediaPlayer -> {
                mediaPlayer.start();
                replaceImageSpeaker2();
            });
            isPlaying = true;
        } catch (IOException e) {
            // If the file cannot be opened, the player is released and the controls return to the
            // retry state.
            player.release();
            player = null;
            isPlaying = false;
            hearAnimate = -1;
            notGoogleServices();
        }
    }

    /**
     * Clears hearAnimate only when a player exists, which also ends the replaceImageSpeaker2 loop.
     */
    private void stopMedia() {
        if (this.player != null) {
            hearAnimate = -1;
            this.player.release();
            this.player = null;
        }
        isPlaying = false;
    }

    /**
     * Animates iv_hear every 200 ms while hearAnimate is not -1, and shows the plain speaker icon
     * when it stops.
     */
    private void replaceImageSpeaker2() {
        if (hearAnimate == -1) {
            iv_hear.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_speaker));
            return;
        }

        // The counter is increased before it is used, so a loop started at 0 shows ic_speaker_2
        // first, then ic_speaker, then ic_speaker_3.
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
        new android.os.Handler().postDelayed(
                this::replaceImageSpeaker2, 200
        );
    }
}
