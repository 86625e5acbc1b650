/*
 * Displays a stroke-writing question: the question sentence as tappable word items with optional
 * reading and romaji, its meaning, an audio button, and a square pad that draws the stroke order
 * of one character at a time. onCreate parses the JSON content, and setupUI builds the sentence
 * and waits for the first layout pass. After that pass, setLayoutWrite turns the question string
 * into StrokeObjects, builds the character selector rows and calls setSizeLayoutWrite to create
 * the pad. Stroke SVG data comes either from a StrokeObject that already holds it or from
 * requestStrokeCallback, whose reply arrives through setDataStroke. Picking another character
 * fades the pad out and loads the new one, and the check button passes the question's texts to
 * explainCallback.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.ExplainCallback;
import com.belmevex.heyjapan.listener.GrammarCallback;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.RequestStrokeCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.model.StrokeObject;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.KanjiDrawView;
import com.belmevex.heyjapan.view.dash_line.DashedLineView_2;
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView_4;
import com.belmevex.heyjapan.view.item_question.ItemTextView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneticStrokeManyFragmentAnswer extends BaseFragment {

    @BindView(R.id.layout_write)
    LinearLayout layout_write;
    @BindView(R.id.txt_mean_question)
    TextView txt_mean_question;
    @BindView(R.id.txt_hanviet_question)
    TextView txt_hanviet_question;
    @BindView(R.id.btn_speaker)
    ImageView btn_speaker;
    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindView(R.id.btn_show)
    ImageView btn_show;
    @BindView(R.id.fl_question)
    FlowLayout fl_question;
    @BindView(R.id.container_results)
    LinearLayout layout_word;
    @BindView(R.id.card_question)
    CardView card_question;

    @BindDrawable(R.drawable.ic_speaker)
    Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2)
    Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3)
    Drawable ic_speaker_3;
    @BindDrawable(R.drawable.ic_eye_open)
    Drawable ic_eye_open;
    @BindDrawable(R.drawable.ic_eye_close)
    Drawable ic_eye_close;

    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_green_30_light;
    @BindDrawable(R.drawable.bg_button_red_30)
    Drawable bg_button_red_30;

    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.bg_button_white_2_light)
    Drawable bg_button_white_2_light;
    @BindDrawable(R.drawable.bg_button_white_2_night)
    Drawable bg_button_white_2_night;
    @BindString(R.string.db_name)
    String db_name;
    @BindString(R.string.language_code)
    String language_code;

    private Activity activity;

    /**
     * Bundle key for the question's JSON; onCreate reads it back and parses it with Gson into a
     * Content.
     */
    private static final String JSON_CONTENT = "JSON_CONTENT";

    private Content content;
    /**
     * One StrokeObject per character of the question string, rebuilt on every setLayoutWrite call;
     * posStroke and itemStroke index into it in step.
     */
    private List<StrokeObject> strokeListWriting;
    private ExplainCallback explainCallback;
    private GrammarCallback grammarCallback;
    private KanjiDrawView kanjiDrawView;

    private Animation slide_in_left, slide_in_right, fade_out;
    /**
     * countPlayAudio is -1 while no audio plays and counts up to drive the speaker icon animation.
     * flagWriting is 0 when the sentence is built from text segments and 1 when it is built from
     * kana. posStroke is the selected character index. sizeItemOrigin caches the measured width of
     * one selector item so later rebuilds skip measuring.
     */
    private int countPlayAudio = -1, flagWriting, posStroke = 0, widthLayoutWrite = 0, heightLayoutWrite = 0, sizeItemOrigin = 0, heightLayoutWord = 0;
    /**
     * isComplete and isShow are passed to the draw view with each character; isRight records
     * whether the last selection moved forward, which picks the slide-in direction.
     */
    private boolean isComplete = false, isRight = true, isShow = true, isWritingAlphabet = false;
    private String audio_url, id;
    private RequestStrokeCallback requestStrokeCallback;
    /**
     * Selector items, parallel to strokeListWriting; slot 0 is filled in setLayoutWrite and the
     * rest in initWords.
     */
    private ItemTextView[] itemStroke;
    private List<ItemFlowTextView_4> flowTextList;
    private boolean isSizeTextApplied = false;

    /**
     * The callbacks are kept only in fields, not in the arguments bundle, and each use of them
     * checks for null.
     */
    public static PhoneticStrokeManyFragmentAnswer newInstance(String content, String id,
                                                               ExplainCallback explainCallback,
                                                               GrammarCallback grammarCallback,
                                                               boolean isWritingAlphabet,
                                                               RequestStrokeCallback requestStrokeCallback) {

        PhoneticStrokeManyFragmentAnswer fragment = new PhoneticStrokeManyFragmentAnswer();
        Bundle args = new Bundle();
        args.putString(JSON_CONTENT, content);
        args.putString("ID", id);
        args.putBoolean("IS_WRITING_ALPHABET", isWritingAlphabet);
        fragment.setArguments(args);
        fragment.setListener(explainCallback, grammarCallback, requestStrokeCallback);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("ID");
            isWritingAlphabet = getArguments().getBoolean("IS_WRITING_ALPHABET");
            String sContent = getArguments().getString(JSON_CONTENT);
            // An empty string or JSON that Gson rejects leaves content null, and onViewCreated
            // then skips building the UI.
            if (sContent.isEmpty()) {
                this.content = null;
            } else {
                try {
                    this.content = new Gson().fromJson(sContent, Content.class);
                } catch (JsonSyntaxException e) {
                    this.content = null;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phonetic_stroke_many_answer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Reset so the stored text size offset is applied again to the views of this newly
        // inflated layout.
        isSizeTextApplied = false;
        if (content != null) {
            setupUI(content);
        }
    }

    private void setupUI(Content content) {
        // Whether hint strokes are shown on the pad is remembered across questions in the
        // preferences and restored here.
        isShow = Preference.getInstance().isShowWriteStrokeWord();

        card_question.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        // The check button is green for a correct answer and red otherwise.
        btn_check.setBackground(content.isCorrect() ? bg_green_30_light : bg_button_red_30);
        btn_check.setVisibility(View.VISIBLE);
        btn_show.setImageDrawable(isShow ? ic_eye_open : ic_eye_close);

        slide_in_left = AnimationUtils.loadAnimation(activity, R.anim.slide_in_left_2);
        slide_in_right = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right_3);
        fade_out = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
        // Second half of a character switch: strokeListener starts this fade on the pad, and when
        // it ends the newly selected character is loaded and slid in from the left when moving
        // forward or from the right when moving back.
        fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                requestStrokeObject(strokeListWriting.get(posStroke), isComplete, isShow);
                kanjiDrawView.startAnimation(isRight ? slide_in_left : slide_in_right);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        WanaKanaJava wk_ja = new WanaKanaJava(false);

        // Primary audio source; when it comes back empty, a local file named after the question
        // text is tried further down.
        audio_url = GlobalHelper.convertUrlData(activity, id, content.getAudioQuestion(), Preference.getInstance().getValueVoice());

        String textQuestion = content.getTextQuestion() != null ? content.getTextQuestion().trim() : "";
        String kanaQuestion = content.getKanaQuestion() != null ? content.getKanaQuestion().trim() : "";
        String romajiQuestion = content.getRomajiQuestion() != null ? content.getRomajiQuestion().trim() : "";
        String meanQuestion = content.getMeanQuestion() != null ? content.getMeanQuestion().trim() : "";
        // The Han-Viet reading is shown only when the app language code is "vn".
        String hanVietQuestion = language_code.equals("vn") && content.getHanvietQuestion() != null ?
                content.getHanvietQuestion().trim() : "";

        List<String> text = new ArrayList<>();
        List<String> kana = new ArrayList<>();
        List<String> romaji = new ArrayList<>();

        flowTextList = new ArrayList<>();

        // Splits the text into plain runs and whole <p>...</p> blocks, in order. For "A<p>B</p>C":
        // "<p>" is at 1, so "A" is added and the rest becomes "<p>B</p>C"; the block up to "</p>"
        // plus its 4 characters gives "<p>B</p>"; "C" remains and is added after the loop. The
        // kana and romaji loops below split the same way, so their segments line up by index.
        while (textQuestion.contains("<p>") && textQuestion.contains("</p>")) {
            if (textQuestion.indexOf("<p>") != 0) { // get a text
                text.add(textQuestion.substring(0, textQuestion.indexOf("<p>")));
                textQuestion = textQuestion.substring(textQuestion.indexOf("<p>")).trim();
            }

            text.add(textQuestion.substring(0, textQuestion.indexOf("</p>") + 4));
            int endIndex = textQuestion.indexOf("</p>") + 4;
            textQuestion = textQuestion.substring(endIndex).trim();
        }
        if (!textQuestion.isEmpty()) {
            text.add(textQuestion);
        }

        while (kanaQuestion.contains("<p>") && kanaQuestion.contains("</p>")) {
            if (kanaQuestion.indexOf("<p>") != 0) { // get a text
                kana.add(kanaQuestion.substring(0, kanaQuestion.indexOf("<p>")));
                kanaQuestion = kanaQuestion.substring(kanaQuestion.indexOf("<p>")).trim();
            }

            kana.add(kanaQuestion.substring(0, kanaQuestion.indexOf("</p>") + 4));
            int endIndex = kanaQuestion.indexOf("</p>") + 4;
            kanaQuestion = kanaQuestion.substring(endIndex).trim();
        }
        if (!kanaQuestion.isEmpty()) {
            kana.add(kanaQuestion);
        }

        while (romajiQuestion.contains("<p>") && romajiQuestion.contains("</p>")) {
            if (romajiQuestion.indexOf("<p>") != 0) { // get a text
                romaji.add(romajiQuestion.substring(0, romajiQuestion.indexOf("<p>")));
                romajiQuestion = romajiQuestion.substring(romajiQuestion.indexOf("<p>")).trim();
            }

            romaji.add(romajiQuestion.substring(0, romajiQuestion.indexOf("</p>") + 4));
            int endIndex = romajiQuestion.indexOf("</p>") + 4;
            romajiQuestion = romajiQuestion.substring(endIndex).trim();
        }
        if (!romajiQuestion.isEmpty()) {
            romaji.add(romajiQuestion);
        }

        int sizeText = text.size(),
                sizeKana = kana.size(),
                sizeRomaji = romaji.size();

        // Only alphabet-writing questions with the hiragana preference on build the sentence from
        // kana segments; every other case uses the text segments.
        if (isWritingAlphabet) {
            if (Preference.getInstance().isShowHiraAlpha()) {
                flagWriting = 1;
            } else {
                flagWriting = 0;
            }
        } else {
            flagWriting = 0;
        }

        // The loop runs over the text segments when flagWriting is 0 and over the kana segments
        // otherwise.
        for (int i = 0; i < (flagWriting == 0 ? sizeText : sizeKana); i++) {
            String txt = flagWriting == 0 ? text.get(i) : kana.get(i);

            boolean isParagraph = false;
            if (txt.contains("<p>") && txt.contains("</p>")) {
                txt = txt.replace("<p>", "");
                txt = txt.replace("</p>", "");
                isParagraph = true;
            }

            // Reading and romaji are taken from the segment at the same index, or empty when those
            // lists are shorter. Spaces are removed from the romaji so syllables can be matched in
            // order below.
            String kt = sizeKana > i ? kana.get(i) : "";
            kt = kt.replace("<p>", "").replace("</p>", "");

            String rmj = sizeRomaji > i ? romaji.get(i) : "";
            rmj = rmj.replace("<p>", "").replace("</p>", "").replace(" ", "");

            // A <p> segment becomes a single item holding the whole paragraph, with its reading
            // and romaji unsplit.
            if (isParagraph) {
                ItemFlowTextView_4 txtParagraph = new ItemFlowTextView_4(activity,
                        txt, kt, rmj, true, wordClickCallback,
                        Preference.getInstance().isShowJapanese(),
                        Preference.getInstance().isShowHira(),
                        Preference.getInstance().isShowRo(),
                        Preference.getInstance().getThemeValue()
                );

                flowTextList.add(txtParagraph);
                fl_question.addView(txtParagraph);
            } else {

                // Without a reading the text is used as is; with one, the furigana helper's result
                // is scanned below for <ruby> and <rt> blocks, and empty <rt></rt> pairs are
                // dropped.
                if (kt.isEmpty()) {
                    txt = txt.trim();
                } else {
                    txt = StringHelper.stringToFurigana(txt.trim(), kt.trim());
                    txt = txt.replace("<rt></rt>", "");
                }

                // Wrapping plain text in one <ruby> block lets the matcher below handle it like
                // any other block.
                if (!txt.contains("<ruby>")) {
                    txt = "<ruby>" + txt + "</ruby>";
                }

                // The non-greedy pattern matches each <ruby>...</ruby> block on its own; text
                // outside such blocks produces no item.
                Pattern pattern = Pattern.compile("<ruby>.*?</ruby>");
                Matcher matcher = pattern.matcher(txt);

                // chr is shared by all blocks of this segment, so a character held back at the end
                // of one block, such as a final small tsu, is joined to the first character of the
                // next block.
                String chr = "";
                while (matcher.find()) {
                    String word = matcher.group();

                    word = word.replace("<ruby>", "");
                    word = word.replace("</ruby>", "");
                    word = word.trim();

                    // A block with a reading becomes one item: base characters before <rt>, the
                    // reading inside. Its romaji comes from the reading, or from the base when the
                    // reading is empty.
                    if (word.contains("<rt>") && word.contains("</rt>")) {
                        String character = word.substring(0, word.indexOf("<rt>"));

                        kt = word.substring(word.indexOf("<rt>"));
                        kt = kt.replace("<rt>", "");
                        kt = kt.replace("</rt>", "");

                        String pron = kt.isEmpty() ? character : kt;
                        String entry = wk_ja.toRomaji(pron).toLowerCase();

                        // Consumes the matched romaji so the next lookup searches only what
                        // follows. For rmj "watashiwa" and entry "watashi", rmj becomes "wa".
                        if (rmj.toLowerCase().contains(entry)) {
                            rmj = rmj.substring(rmj.toLowerCase().indexOf(entry) + entry.length()).trim();
                        }

                        ItemFlowTextView_4 txtFlow = new ItemFlowTextView_4(activity,
                                character, kt, entry, false, wordClickCallback,
                                Preference.getInstance().isShowJapanese(),
                                Preference.getInstance().isShowHira(),
                                Preference.getInstance().isShowRo(),
                                Preference.getInstance().getThemeValue()
                        );

                        flowTextList.add(txtFlow);
                        fl_question.addView(txtFlow);
                    } else {
                        // Without a reading, each syllable becomes its own item. For "きょう": at j 0
                        // chr is "き" and the next character is "ょ", so the loop continues; at j 1
                        // chr is "きょ", which is romanized and emitted; at j 2 "う" is emitted. The
                        // last character skips the look-ahead.
                        for (int j = 0; j < word.length(); j++) {
                            chr += word.charAt(j);
                            // a following small ya/yu/yo belongs to the same syllable
                            if (j < word.length() - 1) {
                                String next = String.valueOf(word.charAt(j + 1));
                                switch (next) {
                                    case "ゃ":
                                    case "ゅ":
                                    case "ょ":
                                        continue;
                                }
                            }

                            String entry = chr;
                            switch (chr) {
                                case "っ": {
                                    // small tsu is kept and joined with the next character
                                    continue;
                                }
                                // For example, when the previous item's romaji is "ko", "ー" gets
                                // the entry "o". With no previous item or empty romaji, chr keeps
                                // "ー" and it is joined to the next character.
                                case "ー": {
                                    // long vowel mark repeats the last vowel of the previous item
                                    if (!flowTextList.isEmpty()) {
                                        String lastRomaji = flowTextList.get(flowTextList.size() - 1).getRomaji();
                                        if (!lastRomaji.isEmpty()) {
                                            entry = String.valueOf(lastRomaji.charAt(lastRomaji.length() - 1));
                                        } else {
                                            continue;
                                        }
                                    } else {
                                        continue;
                                    }
                                    break;
                                }
                                // The particle reading "wa" is chosen only when the remaining
                                // romaji starts with "wa"; for rmj "wanihongo" the entry is "wa",
                                // otherwise it is "ha". "へ" works the same way with "e" and "he".
                                case "は": {
                                    entry = "wa";
                                    if (rmj.indexOf(entry) != 0) {
                                        entry = "ha";
                                    }
                                    break;
                                }
                                case "へ": {
                                    entry = "e";
                                    if (rmj.indexOf(entry) != 0) {
                                        entry = "he";
                                    }
                                    break;
                                }
                                default:
                                    entry = wk_ja.toRomaji(chr);
                                    break;
                            }

                            // Same forward consumption as for blocks with a reading; an entry that
                            // is not found leaves rmj unchanged.
                            if (rmj.toLowerCase().contains(entry)) {
                                rmj = rmj.substring(rmj.toLowerCase().indexOf(entry) + entry.length()).trim();
                            }

                            ItemFlowTextView_4 txtFlow = new ItemFlowTextView_4(activity,
                                    chr, "", entry, false, wordClickCallback,
                                    Preference.getInstance().isShowJapanese(),
                                    Preference.getInstance().isShowHira(),
                                    Preference.getInstance().isShowRo(),
                                    Preference.getInstance().getThemeValue()
                            );

                            flowTextList.add(txtFlow);
                            fl_question.addView(txtFlow);

                            // Clearing chr here makes each emitted item start a fresh syllable;
                            // the continue branches above skip this line so that their characters
                            // carry over.
                            chr = "";
                        }
                    }
                }
            }
        }

        // An empty meaning or Han-Viet reading hides its view instead of leaving a blank line.
        if (!meanQuestion.isEmpty()) {
            txt_mean_question.setText(meanQuestion);
        } else {
            txt_mean_question.setVisibility(View.GONE);
        }

        if (!hanVietQuestion.isEmpty()) {
            txt_hanviet_question.setText(hanVietQuestion);
        } else {
            txt_hanviet_question.setVisibility(View.GONE);
        }

        // Fallback audio path: filesDir/<db_name formatted with id>/audios/<question text>.mp3,
        // named after the text left over from the loops above (the kana when that is empty). It is
        // kept only when the file exists and is non-empty, so audio_url stays "" and the speaker
        // does nothing otherwise.
        if (audio_url.isEmpty() && activity != null && (!kanaQuestion.trim().isEmpty() || !textQuestion.trim().isEmpty())) {
            audio_url = activity.getFilesDir() + "/" + String.format(db_name, id) + "/audios/" + (textQuestion.trim().isEmpty() ? kanaQuestion.trim() : textQuestion.trim()) + ".mp3";
            File file = new File(audio_url);
            if (!file.exists() || file.length() == 0) {
                audio_url = "";
            }
        }

        // The pad size needs the measured width and height of layout_write, so setup waits for the
        // first layout pass and then removes the listener so it runs once. If the measured size is
        // zero, a square of the screen width minus 2 × 12 dp is used instead.
        layout_write.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout_write.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                widthLayoutWrite = layout_write.getWidth();
                heightLayoutWrite = layout_write.getHeight();
                if (widthLayoutWrite > 0 && heightLayoutWrite > 0) {
                    setLayoutWrite(widthLayoutWrite, heightLayoutWrite);
                } else {
                    if (Preference.getInstance().getWidthScreen() > 0) {
                        int height = (int) (Preference.getInstance().getWidthScreen() - (activity != null ? GlobalHelper.convertDpToPixel(12, activity) * 2 : 0f));
                        setLayoutWrite(height, height);
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the pad and selector with the size cached by the first layout pass, so the display
     * preferences that setLayoutWrite reads can take effect without re-inflating; it does nothing
     * before the fragment is added or without content.
     */
    public void swapTypeWriting() {
        if (!isAdded() || content == null) {
            return;
        }

        if (widthLayoutWrite > 0 && heightLayoutWrite > 0) {
            setLayoutWrite(widthLayoutWrite, heightLayoutWrite);
        } else {
            if (Preference.getInstance().getWidthScreen() > 0) {
                int height = (int) (Preference.getInstance().getWidthScreen() - (activity != null ? GlobalHelper.convertDpToPixel(12, activity) * 2 : 0f));
                setLayoutWrite(height, height);
            }
        }
    }

    private void setLayoutWrite(int width, int height) {
        if (activity == null) {
            return;
        }

        // The pad side is the smaller dimension minus 2 × 12 dp. For width 1080, height 1500 and
        // 12 dp = 36 px, maxWidth is 72 and the side is 1008.
        int maxWidth = (int) GlobalHelper.convertDpToPixel(12, activity) * 2;
        if (width > height) {
            height = height - maxWidth;
        } else {
            height = width - maxWidth;
        }

        String question = null;
        // Picks the string to practise: normal questions follow the writing-display preference (0
        // is text, anything else is kana), and alphabet questions follow the hiragana preference.
        if (!isWritingAlphabet) {
            if (Preference.getInstance().getTypeDisplayWriting() == 0) { // text
                question = content.getTextQuestion();
            } else { // kana
                question = content.getKanaQuestion();
            }
        } else {
            if (Preference.getInstance().isShowHiraAlpha()) {
                question = content.getKanaQuestion();
            } else {
                question = content.getTextQuestion();
            }
        }

        if (question == null) {
            return;
        }

        if (question != null) {
            // Brackets and slashes are stripped so that only characters to write remain; spaces
            // are removed only when one of these marks is present.
            if (question.contains("[") && question.contains("]")) {
                question = question.replace("[", "");
                question = question.replace("]", "");
                question = question.replace(" ", "");

            }
            if (question.contains("／")) {
                question = question.replace("／", "");
                question = question.replace(" ", "");
            }
            if (question.contains("/")) {
                question = question.replace("/", "");
                question = question.replace(" ", "");
            }

            strokeListWriting = new ArrayList<>();

            // Alphabet questions get a kana stroke path from GlobalHelper per character; others
            // point at a local kanji SVG named by the character's code. A four-character code
            // gains a leading zero, so every file name has five characters.
            if (isWritingAlphabet) {
                for (int i = 0; i < question.length(); i++) {
                    String character = String.valueOf(question.charAt(i));
                    String sImgPath = GlobalHelper.getStrokeKana(activity, character);
                    StrokeObject strokeObject = new StrokeObject(character, sImgPath);
                    strokeListWriting.add(strokeObject);
                }
            } else {
                String rootPath = activity.getFilesDir().toString();

                for (int i = 0; i < question.length(); i++) {
                    String character = String.valueOf(question.charAt(i));
                    String code = GlobalHelper.stringToHex(character);
                    if (code.length() == 4) {
                        code = "0" + code;
                    }
                    String pathDB = String.format(db_name, id);
                    String svgPath = rootPath + "/" + pathDB + "/kanji/" + code + ".svg";
                    StrokeObject strokeObject = new StrokeObject(character, "");
                    strokeObject.setLocalPath(svgPath);
                    strokeListWriting.add(strokeObject);
                }
            }
        }

        int size = strokeListWriting.size();

        // With more than one character, a selector row of items is shown above the pad; a single
        // character hides the selector and keeps the full side for the pad.
        if (size > 1) {
            layout_word.removeAllViews();
            layout_word.setVisibility(View.VISIBLE);

            int margin = (int) GlobalHelper.convertDpToPixel(8, activity);

            itemStroke = new ItemTextView[size];

            LinearLayout layoutItem = new LinearLayout(activity);
            layoutItem.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, margin);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            layoutItem.setLayoutParams(params);

            // Item 0 goes into the first row right away and starts selected, matching posStroke
            // being reset to 0 in setSizeLayoutWrite.
            itemStroke[0] = new ItemTextView(
                    activity, strokeListWriting.get(0).getWord(), 0, strokeListener, Preference.getInstance().getThemeValue()
            );
            itemStroke[0].setSelect(true);

            layoutItem.addView(itemStroke[0]);
            layout_word.addView(layoutItem);

            // The first item's width is measured once after layout and cached in sizeItemOrigin;
            // initWords uses it to decide how many items fit on a row.
            if (sizeItemOrigin == 0) {

                itemStroke[0].getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        itemStroke[0].getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        sizeItemOrigin = itemStroke[0].getWidth();

                        initWords(sizeItemOrigin);

                    }
                });
            } else {
                initWords(sizeItemOrigin);
            }

            heightLayoutWord = 0;
            if (heightLayoutWord == 0) {

                // The selector's height is only known after its rows are laid out, so the pad side
                // is reduced in this listener, and setSizeLayoutWrite builds the pad there.
                int finalHeight = height;
                layout_word.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        layout_word.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // Measured on each rebuild. It includes maxWidth / 3 (8 dp) of spacing.
                        // For example, side 936, word rows 200 and maxWidth 72 give a pad side of
                        // 936 - 224 = 712.
                        heightLayoutWord = layout_word.getHeight() + (maxWidth / 3);
                        int newHeight = finalHeight - heightLayoutWord;

                        setSizeLayoutWrite(newHeight);
                    }
                });
            } else {
                int newHeight = height - heightLayoutWord;
                setSizeLayoutWrite(newHeight);
            }
        } else {
            layout_word.setVisibility(View.GONE);
            setSizeLayoutWrite(height);
        }
    }

    /**
     * The parameter shadows the sizeItemOrigin field; a zero width falls back to 52 dp.
     */
    private void initWords(int sizeItemOrigin) {
        if (activity == null || layout_word == null) {
            return;
        }

        if (sizeItemOrigin == 0) {
            sizeItemOrigin = (int) GlobalHelper.convertDpToPixel(52, activity);
        }

        int margin = (int) GlobalHelper.convertDpToPixel(8, activity);

        boolean isAdd = false;

        LinearLayout layoutItem = (LinearLayout) layout_word.getChildAt(0);

        // Items per row is screen width divided by item width, one less when the width divides
        // exactly. For 1080 and 60 the remainder is 0, so a row holds 17; for 1080 and 100 it
        // holds 10.
        int sizeLine = Preference.getInstance().getWidthScreen() / sizeItemOrigin;
        if (Preference.getInstance().getWidthScreen() % sizeItemOrigin < 0.5) {
            sizeLine -= 1;
        }

        // Starts at 1 because item 0 already sits in the first row. i % sizeLine == 0 opens a new
        // row, so with 4 per row the rows hold items 0–3, 4–7 and so on; a new row is attached
        // when its first item goes in.
        for (int i = 1; i < strokeListWriting.size(); i++) {
            if (i % sizeLine == 0) {
                layoutItem = new LinearLayout(activity);
                layoutItem.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, margin);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                layoutItem.setLayoutParams(params);

                isAdd = true;
            }

            itemStroke[i] = new ItemTextView(
                    activity, strokeListWriting.get(i).getWord(), i, strokeListener, Preference.getInstance().getThemeValue()
            );
            if (layoutItem != null && itemStroke[i] != null) {
                layoutItem.addView(itemStroke[i]);

                if (isAdd) {
                    layout_word.addView(layoutItem);
                    isAdd = false;
                }
            }
        }
    }

    /**
     * Draws from the SVG cached on the StrokeObject when present; otherwise the request goes to
     * requestStrokeCallback, and the reply is expected through setDataStroke.
     */
    private void requestStrokeObject(StrokeObject strokeObject, boolean isComplete, boolean isShow) {
        if (strokeObject.getSvg() != null && !strokeObject.getSvg().isEmpty()) {
            kanjiDrawView.init(strokeObject.getSvg(), isComplete, isShow, false);
        } else {
            if (requestStrokeCallback != null) {
                requestStrokeCallback.execute(strokeObject, isComplete, isShow, false);
            }
        }
    }

    /**
     * Stores the SVG on every StrokeObject with the same character, so a repeated character is
     * cached for all its positions, then draws it. kanjiDrawView must already exist, which happens
     * in setSizeLayoutWrite.
     */
    public void setDataStroke(StrokeObject strokeData, boolean isComplete, boolean isShow, String svg) {
        if (strokeListWriting != null) {
            for (StrokeObject st : strokeListWriting) {
                if (st.getWord().equals(strokeData.getWord())) {
                    st.setSvg(svg);
                }
            }
        }
        kanjiDrawView.init(svg, isComplete, isShow, false);
    }

    private void setSizeLayoutWrite(int size) {
        if (activity != null && !strokeListWriting.isEmpty()) {
            // In landscape (width at least height) the pad is cut to a third; any size above the
            // screen width is capped at half the width. For 1080 wide in portrait, a side of 712
            // stays 712.
            if (Preference.getInstance().getWidthScreen() >= Preference.getInstance().getScreenHeight()) {
                size = (int) (size / 3f);
            }
            if (size > Preference.getInstance().getWidthScreen()) {
                size = (int) (Preference.getInstance().getWidthScreen() / 2f);
            }

            // The pad is rebuilt from scratch on each call: a square container, a 1 dp dashed
            // horizontal and vertical guide through its centre, and a new KanjiDrawView filling
            // it.
            layout_write.removeAllViews();

            RelativeLayout container = new RelativeLayout(activity);
            LinearLayout.LayoutParams paramsChild = new LinearLayout.LayoutParams(size, size);
            container.setLayoutParams(paramsChild);
            container.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_2_light : bg_button_white_2_night);

            layout_write.addView(container);

            int margin = (int) GlobalHelper.convertDpToPixel(1, activity);

            DashedLineView_2 lineDashHorizontal = new DashedLineView_2(activity, 0, 0);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, margin);
            params1.addRule(RelativeLayout.CENTER_VERTICAL);
            lineDashHorizontal.setLayoutParams(params1);
            container.addView(lineDashHorizontal);

            DashedLineView_2 lineDashVertical = new DashedLineView_2(activity, 1, 0);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(margin, ViewGroup.LayoutParams.MATCH_PARENT);
            params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lineDashVertical.setLayoutParams(params2);
            container.addView(lineDashVertical);

            kanjiDrawView = new KanjiDrawView(activity, Preference.getInstance().getThemeValue());
            kanjiDrawView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            kanjiDrawView.setCompleteListener(null);

            container.addView(kanjiDrawView);

            // A rebuilt pad always starts at the first character, which agrees with selector item
            // 0 being the one selected.
            posStroke = 0;

            requestStrokeObject(strokeListWriting.get(0), false, isShow);
            initSizeText(0);
        }
    }

    /**
     * differenceSizeText_new is a change in sp; the stored offset is applied once per view when it
     * is 0. For a stored offset of 2 and a 16 sp meaning, the first pass gives 18. A later delta
     * of 1 takes 18 back to 16 and gives 1 + 16 + 2 = 19, and the stored offset becomes 3. A
     * result of 0 or less keeps the current size.
     */
    public void initSizeText(int differenceSizeText_new) {
        if (!isAdded()) {
            return;
        }

        if (activity != null && (Preference.getInstance().getDifferenceSizeText() != 0 || differenceSizeText_new != 0)) {
            int differenceSizeText = Preference.getInstance().getDifferenceSizeText();

            // Every child of fl_question is an ItemFlowTextView_4 added by setupUI, which makes
            // the cast hold.
            for (int i = 0; (differenceSizeText_new != 0 || !isSizeTextApplied) && i < fl_question.getChildCount(); i++) {
                ((ItemFlowTextView_4) fl_question.getChildAt(i)).updateTextSize(differenceSizeText_new, differenceSizeText);
            }

            if (itemStroke != null) {
                for (ItemTextView k : itemStroke) {
                    k.updateTextSize(differenceSizeText_new, differenceSizeText);
                }
            }

            if (txt_mean_question.getVisibility() == View.VISIBLE && (differenceSizeText_new != 0 || !isSizeTextApplied)) {
                float currentSize = GlobalHelper.convertPxToSp(txt_mean_question.getTextSize(), activity);
                if (differenceSizeText_new != 0) currentSize -= differenceSizeText;
                float newSize = differenceSizeText_new + currentSize + differenceSizeText;
                txt_mean_question.setTextSize(newSize > 0 ? newSize : currentSize);
            }

            if (txt_hanviet_question.getVisibility() == View.VISIBLE && (differenceSizeText_new != 0 || !isSizeTextApplied)) {
                float currentSize = GlobalHelper.convertPxToSp(txt_hanviet_question.getTextSize(), activity);
                if (differenceSizeText_new != 0) currentSize -= differenceSizeText;
                float newSize = differenceSizeText_new + currentSize + differenceSizeText;
                txt_hanviet_question.setTextSize(newSize > 0 ? newSize : currentSize);
            }

            isSizeTextApplied = true;

            if (differenceSizeText_new != 0) {
                Preference.getInstance().setDifferenceSizeText(differenceSizeText + differenceSizeText_new);
            }
        }
    }

    @OnClick({R.id.btn_check, R.id.btn_speaker, R.id.btn_earse, R.id.btn_show, R.id.layout_queston})
    void action(View view) {
        switch (view.getId()) {
            case R.id.btn_check: {
                AnimationHelper.ScaleAnimation(view, () -> checkAnswer(), 0.96f);
                break;
            }
            case R.id.btn_speaker:
            case R.id.layout_queston: {
                if (!audio_url.isEmpty()) {
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                }
                break;
            }
            // Erase reloads the selected character with isComplete false, clearing what was drawn
            // on the pad.
            case R.id.btn_earse: {
                if (strokeListWriting != null) {
                    isComplete = false;
                    requestStrokeObject(strokeListWriting.get(posStroke), isComplete, isShow);
                }
                break;
            }
            // Toggling the hint updates the eye icon, saves the choice for later questions and
            // redraws the hint strokes of the selected character.
            case R.id.btn_show: {
                isShow = !isShow;
                btn_show.setImageDrawable(isShow ? ic_eye_open : ic_eye_close);
                Preference.getInstance().setShowWriteStrokeWord(isShow);
                kanjiDrawView.showHintStroke(strokeListWriting.get(posStroke).getSvg(), isShow);
                break;
            }
        }
    }

    private void checkAnswer() {
        if (activity == null || content == null) {
            return;
        }

        Animation out = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
        out.setAnimationListener(new Animation.AnimationListener() {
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

        // The text sent to the explanation is the kana when the sentence was built from kana; the
        // meaning falls back to the Han-Viet reading for "vn" when no meaning is given.
        String kanaQuestion = content.getKanaQuestion() != null ? content.getKanaQuestion() : "";
        String textQuestion = flagWriting == 0 ?
                (content.getTextQuestion() != null ? content.getTextQuestion() : "") :
                kanaQuestion;
        String romajiQuestion = content.getRomajiQuestion() != null ? content.getRomajiQuestion() : "";

        String meanQuestion = "";
        if (content.getMeanQuestion() != null && !content.getMeanQuestion().isEmpty()) {
            meanQuestion = content.getMeanQuestion();
        } else if (language_code.equals("vn") && content.getHanvietQuestion() != null) {
            meanQuestion = content.getHanvietQuestion();
        }

        if (explainCallback != null) {
            explainCallback.execute(
                    content.isCorrect(), textQuestion,
                    kanaQuestion, romajiQuestion,
                    meanQuestion, audio_url,
                    false, content.getCountQuestion()
            );
        }
    }

    public void onFinishAudio() {
        if (!isAdded()) {
            return;
        }

        countPlayAudio = -1;
    }

    /**
     * Runs every 200 ms while countPlayAudio is not -1, cycling the icon: 2 gives ic_speaker, 3
     * (mod 3 = 0) ic_speaker_3, 4 (mod 3 = 1) ic_speaker_2, and so on. Once a finish callback sets
     * -1, it shows the still icon and stops reposting.
     */
    private void replaceImageSpeaker() {
        if (countPlayAudio == -1) {
            btn_speaker.setImageDrawable(ic_speaker);
        } else {
            countPlayAudio++;

            switch (countPlayAudio % 3) {
                case 2:
                    btn_speaker.setImageDrawable(ic_speaker);
                    break;
                case 1:
                    btn_speaker.setImageDrawable(ic_speaker_2);
                    break;
                case 0:
                    btn_speaker.setImageDrawable(ic_speaker_3);
                    break;
            }

            new Handler().postDelayed(() -> {
                replaceImageSpeaker();
            }, 200);
        }
    }

    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);

        // A change to the script settings is reapplied to every sentence item without rebuilding
        // the sentence.
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (flowTextList != null) {
                for (ItemFlowTextView_4 item : flowTextList) {
                    item.setScript(
                            Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo()
                    );
                }
            }
        }
    }

    private void setListener(ExplainCallback explainCallback, GrammarCallback grammarCallback, RequestStrokeCallback requestStrokeCallback) {
        this.grammarCallback = grammarCallback;
        this.explainCallback = explainCallback;
        this.requestStrokeCallback = requestStrokeCallback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // activity is set only when the host is AnswerQuestionActivity; otherwise it stays null
        // and most methods return early.
        if (context instanceof AnswerQuestionActivity) {
            activity = (AnswerQuestionActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        activity = null;
    }

    /**
     * Matches a tapped word against the lesson's grammar values by its Japanese text, then its
     * reading, then its romaji, and the first match is reported. A text match gains furigana when
     * a reading exists; the other two report the grammar value itself. The parameter content
     * shadows the field, so the lesson is read from this.content.
     */
    private final GrammarCallback wordClickCallback = (content, furigana, romaji) -> {
        if (grammarCallback == null) {
            return;
        }
        List<LessonJSONObject.Grammar> grammarList = this.content.getGrammar();
        if (grammarList != null && !grammarList.isEmpty()) {
            for (LessonJSONObject.Grammar grammar : grammarList) {
                if (grammar.getValue().trim().equals(content)) {
                    if (!furigana.isEmpty()) {
                        content = StringHelper.stringToFurigana(content.trim(), furigana.trim());
                    }
                    grammarCallback.execute(content, grammar.getGrammar(), grammar.getExplainGrammar());
                    break;
                } else if (grammar.getValue().trim().equals(furigana)) {
                    grammarCallback.execute(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                    break;
                } else if (grammar.getValue().trim().equals(romaji)) {
                    grammarCallback.execute(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                    break;
                }
            }
        }
    };

    /**
     * Selecting a different character records the direction, moves the highlight and fades the pad
     * out; the fade_out listener set in setupUI then loads the new character. Selecting the
     * current one does nothing.
     */
    private final IntegerCallback strokeListener = index -> {
        if (posStroke != index && itemStroke != null) {
            isRight = index > posStroke;
            itemStroke[posStroke].setSelect(false);
            posStroke = index;
            itemStroke[posStroke].setSelect(true);
            kanjiDrawView.startAnimation(fade_out);
        }
    };

    /**
     * Starts the icon animation only when none is running, so repeated start events don't start a
     * second repost loop.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    private final VoidCallback onFinishAudio = () -> {
        countPlayAudio = -1;
    };
}
