/*
 * Runs one writing-practice screen for a single vocabulary word that arrives as JSON in the
 * launching intent. The word is split into tiles that show reading and romaji above a square
 * drawing board, and each character's stroke SVG is loaded from the WordDB cache or fetched in the
 * background. Control flows onCreate → getDataFromIntent → setupUI → a one-shot layout listener →
 * getStrokeData → setLayoutWrite (directly, or through onStrokeSvgLoaded) → setSizeLayoutWrite →
 * initSizeText → setLayoutContent. After that, strokeList, posStroke, posComplete and the boolean
 * flags decide which character the board shows and when the check button turns green. Tapping the
 * check button closes the screen.
 */
package com.belmevex.heyjapan.activity.practice;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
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
import com.belmevex.heyjapan.database.WordDB;
import com.belmevex.heyjapan.listener.BooleanCallback;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.StrokeObject;
import com.belmevex.heyjapan.model.db.WordItem;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.GetSVGHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.MiniKanjiHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.view.CustomScrollView;
import com.belmevex.heyjapan.view.dash_line.DashedLineView_2;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.ItemFlowTextView_4;
import com.belmevex.heyjapan.view.ItemTextView;
import com.belmevex.heyjapan.view.KanjiDrawView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.belmevex.heyjapan.activity.BaseActivity;

/**
 * Relies on preferenceHelper, inherited from BaseActivity, for theme, screen sizes, text-size
 * offset and display toggles.
 */
public class WritingActivity extends BaseActivity {
    // Bound by the ButterKnife binding of this package (WritingActivity_ViewBinding.java).
    ImageView btnHandwrite;
    Drawable ic_handwrite;
    Drawable ic_handwrite_close;

    //Bind layout
    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindView(R.id.btn_earse)
    ImageView btn_earse;
    @BindView(R.id.btn_show)
    ImageView btn_show;
    @BindView(R.id.btn_speaker)
    ImageView btn_speaker;
    @BindView(R.id.layout_queston)
    RelativeLayout layout_queston;
    @BindView(R.id.layout_content)
    RelativeLayout layout_content;
    @BindView(R.id.fl_question)
    FlowLayout fl_question;
    @BindView(R.id.card_queston)
    CardView card_queston;
    @BindView(R.id.layout_write)
    LinearLayout layout_write;
    @BindView(R.id.container_results)
    LinearLayout layout_word;
    @BindView(R.id.nested_scrollView)
    CustomScrollView nested_scrollView;
    @BindView(R.id.txt_mean_question)
    TextView txt_mean_question;
    @BindView(R.id.txt_hanviet_question)
    TextView txt_hanviet_question;
    @BindView(R.id.tv_title)
    TextView tv_title;

    //Bind string
    @BindString(R.string.db_name)
    String db_name;
    @BindString(R.string.language_code)
    String language_code;

    //Bind draw
    @BindDrawable(R.drawable.bg_button_white_2_light)
    Drawable bg_button_white_2_light;
    @BindDrawable(R.drawable.bg_button_white_2_night)
    Drawable bg_button_white_2_night;
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;
    @BindDrawable(R.drawable.ic_speaker)
    Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2)
    Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3)
    Drawable ic_speaker_3;
    @BindDrawable(R.drawable.ic_eye_close)
    Drawable ic_eye_close;
    @BindDrawable(R.drawable.ic_eye_open)
    Drawable ic_eye_open;

    // Variable
    private String id, text_ques, kana_ques, romaji_ques, mean_ques, audio_url;
    private List<ItemFlowTextView_4> flowTextList;

    private KanjiDrawView kanjiDrawView;
    private ArrayList<StrokeObject> strokeList;

    //Animation
    private Animation slide_in_left, slide_in_right, fade_out;


    /**
     * Any other value is a counter that replaceImageSpeaker increments every 200 ms; the counter
     * modulo 3 picks the speaker frame.
     */
    private int countPlayAudio = -1; // -1: audio not playing
    /**
     * Index into both strokeList and itemStroke of the character currently on the board. It must
     * be changed before fade_out starts, because the fade-out listener reloads the board from this
     * index.
     */
    private int posStroke = 0;
    /**
     * Indices of characters whose strokes have been finished. onStrokeComplete adds an index only
     * once, and the erase button removes the current index.
     */
    private final List<Integer> posComplete = new ArrayList<>();
    /**
     * isComplete is passed to KanjiDrawView.init for the current character. isRight chooses the
     * slide-in direction. isShow toggles the hint strokes. isCheckAnswer becomes true once every
     * character is finished, and the check button acts only while it is true.
     */
    private boolean isComplete = false, isRight = true, isShow = true, isCheckAnswer = false;
    /**
     * Sum of the measured heights of the content blocks plus 60dp, recomputed in setLayoutContent.
     */
    private int height_content = 0;
    /**
     * One selectable tile per character. It is built only when the word has more than one
     * character; for a single character it stays null, so the tile selection and auto-advance code
     * skip themselves.
     */
    private ItemTextView[] itemStroke;

    //Override function
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate and setContentView so that the inflated layout
        // uses it. A stored value of 0 means the light AppTheme; anything else selects ThemeDark.
        preferenceHelper = new PreferenceHelper(this, "com.belmevex.heyjapan");
        if (preferenceHelper.getThemeValue() == 0) {
            setTheme(R.style.AppTheme);
        } else {
            setTheme(R.style.ThemeDark);
        }

        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // On API 21 and later the status bar is made transparent; on API 19–20 the translucent
        // flag is used instead. Together with the fullscreen layout flags below, content is drawn
        // under the status bar, which is why setupUI pads layout_content by the stored status-bar
        // height.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_writing);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // Must run after setContentView, because the @BindView, @BindString and @BindDrawable
        // fields are still null before binding.
        ButterKnife.bind(this);

        getDataFromIntent();
    }

    // setup data from the word passed in the intent
    private void getDataFromIntent() {
        // If the extra is missing, empty or not valid JSON, vocab stays null and setupUI is never
        // called, so the screen shows only its static layout.
        Intent intent = getIntent();
        if (intent != null) {
            String jsonWord = intent.getStringExtra("JSON_WORD");
            TheoryWordLessonObject.Theorize.Word vocab = null;
            if (jsonWord != null && !jsonWord.isEmpty()) {
                try {
                    vocab = new Gson().fromJson(jsonWord, TheoryWordLessonObject.Theorize.Word.class);
                } catch (JsonSyntaxException ignored) {
                }
            }
            if (vocab != null) {
                id = vocab.getId_lesson();
                // audio_url comes from a helper using the word, lesson id and audio field. setupUI
                // may later replace it with a local file path.
                audio_url = GlobalHelper.checkUrlAudio2(this, vocab.getWord(), id, vocab.getAudio());
                // Null word fields become empty strings so that the splitting and trimming in
                // setupUI can call string methods directly.
                text_ques = vocab.getWord() != null ? vocab.getWord() : "";
                kana_ques = vocab.getKana() != null ? vocab.getKana() : "";
                romaji_ques = vocab.getRomaji() != null ? vocab.getRomaji() : "";
                mean_ques = vocab.getMean() != null ? vocab.getMean() : "";

                setupUI();
            }
        }
    }

    private void setupUI() {
        if (preferenceHelper.getStatusBarHeight() > 0) {
            layout_content.setPadding(0, preferenceHelper.getStatusBarHeight(), 0, 0);
        }
        nested_scrollView.setEnableScrolling(true);
        isShow = preferenceHelper.isShowWriteStrokeWord();

        //Check if theme is dark
        card_queston.setBackground(preferenceHelper.getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);
        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(View.INVISIBLE);

        // Fallback is a local file at filesDir/<db_name formatted with the lesson
        // id>/audios/<word>.mp3. The written form is used for the file name, or the kana when the
        // written form is blank. The fallback is used only if the file exists and is non-empty;
        // otherwise audio_url stays empty.
        if (audio_url.isEmpty() && (!kana_ques.trim().isEmpty() || !text_ques.trim().isEmpty())) {
            // Fall back to a locally downloaded audio file
            String kana = text_ques.trim().isEmpty() ? kana_ques : text_ques;
            String file_path = getFilesDir() + "/" + String.format(db_name, id) + "/audios/" + kana.trim() + ".mp3";
            File audio = new File(file_path);
            if (audio.exists() && audio.length() > 0) {
                audio_url = file_path;
            } else {
                audio_url = "";
            }
        }
        if (audio_url != null && !audio_url.isEmpty()) {
            // showCheckButton is passed as the finish callback, so the check button fades in only
            // after the pronunciation has played. With no audio it appears at once.
            GlobalHelper.playAudio(audio_url, null, this::showCheckButton);
        } else {
            showCheckButton();
        }

        //Setup data
        btn_show.setImageDrawable(isShow ? ic_eye_open : ic_eye_close);

        //Setup animation
        slide_in_left = AnimationUtils.loadAnimation(this, R.anim.slide_in_left_2);
        slide_in_right = AnimationUtils.loadAnimation(this, R.anim.slide_in_right_3);
        fade_out = AnimationUtils.loadAnimation(this, R.anim.fade_out_2);
        // When the board fades out, it is re-initialised with the SVG at the already updated
        // posStroke. It then slides in from the left when moving forward (isRight) and from the
        // right when moving back.
        fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                kanjiDrawView.init(strokeList.get(posStroke).getSvg(), isComplete, isShow, false);
                kanjiDrawView.startAnimation(isRight ? slide_in_left : slide_in_right);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Setup kanji word
        WanaKanaJava wanaKana = new WanaKanaJava(false);
        List<String> text_vocab = new ArrayList<>();
        List<String> kana_vocab = new ArrayList<>();
        List<String> romaji_vocab = new ArrayList<>();

        flowTextList = new ArrayList<>();

        // Splits the text into plain runs and <p>…</p> blocks, keeping the tags on the blocks.
        // Example: "A<p>B</p>C" gives "A" (text before the tag), then "<p>B</p>", and finally the
        // remainder "C". The same loop is repeated for kana and romaji. These loops overwrite
        // text_ques, kana_ques and romaji_ques, so when tags are present only the text after the
        // last block remains in them for later steps.
        while (text_ques.contains("<p>") && text_ques.contains("</p>")) {
            if (text_ques.indexOf("<p>") != 0) {
                text_vocab.add(text_ques.substring(0, text_ques.indexOf("<p>")));
                text_ques = text_ques.substring(text_ques.indexOf("<p>")).trim();
            }
            text_vocab.add(text_ques.substring(0, text_ques.indexOf("</p>") + 4));
            text_ques = text_ques.substring(text_ques.indexOf("</p>") + 4).trim();
        }
        if (!text_ques.isEmpty()) {
            text_vocab.add(text_ques);
        }

        while (kana_ques.contains("<p>") && kana_ques.contains("</p>")) {
            if (kana_ques.indexOf("<p>") != 0) {
                kana_vocab.add(kana_ques.substring(0, kana_ques.indexOf("<p>")));
                kana_ques = kana_ques.substring(kana_ques.indexOf("<p>")).trim();
            }
            kana_vocab.add(kana_ques.substring(0, kana_ques.indexOf("</p>") + 4));
            kana_ques = kana_ques.substring(kana_ques.indexOf("</p>") + 4).trim();
        }
        if (!kana_ques.isEmpty()) {
            kana_vocab.add(kana_ques);
        }

        while (romaji_ques.contains("<p>") && romaji_ques.contains("</p>")) {
            if (romaji_ques.indexOf("<p>") != 0) {
                romaji_vocab.add(romaji_ques.substring(0, romaji_ques.indexOf("<p>")));
                romaji_ques = romaji_ques.substring(romaji_ques.indexOf("<p>")).trim();
            }
            romaji_vocab.add(romaji_ques.substring(0, romaji_ques.indexOf("</p>") + 4));
            romaji_ques = romaji_ques.substring(romaji_ques.indexOf("</p>") + 4).trim();
        }
        if (!romaji_ques.isEmpty()) {
            romaji_vocab.add(romaji_ques);
        }

        // Text, kana and romaji segments are paired by index. A missing kana or romaji segment
        // becomes an empty string, and romaji spaces are removed.
        int textLength = text_vocab.size(), sparSize = kana_vocab.size(), textLength2 = romaji_vocab.size();
        for (int i = 0; i < textLength; i++) {
            String text = text_vocab.get(i);
            boolean isPara = false;
            // A paragraph block becomes a single tile holding the whole block; it is not split
            // into characters.
            if (text.contains("<p>") && text.contains("</p>")) {
                isPara = true;
                text = text.replace("<p>", "").replace("</p>", "");
            }

            String kana = sparSize > i ? kana_vocab.get(i).replace("<p>", "").replace("</p>", "") : "";

            String romaji = textLength2 > i ? romaji_vocab.get(i).replace("<p>", "").replace("</p>", "").replace(" ", "") : "";

            if (isPara) {
                ItemFlowTextView_4 textView = new ItemFlowTextView_4(this, text, kana, romaji, true, null, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                flowTextList.add(textView);
                fl_question.addView(textView);
            } else {
                // The result is scanned for <ruby>…</ruby> groups below. Text with no ruby markup
                // is wrapped in one group, so it is treated as a single group. Empty <rt></rt>
                // pairs are stripped so that such groups take the per-character branch.
                String text_vocabulary = kana.isEmpty() ? text.trim() : StringHelper.stringToFurigana(text.trim(), kana.trim()).replace("<rt></rt>", "");
                if (!text_vocabulary.contains("<ruby>")) {
                    text_vocabulary = "<ruby>" + text_vocabulary + "</ruby>";
                }

                // The non-greedy match returns each ruby group separately instead of one span from
                // the first opening tag to the last closing tag.
                Pattern pattern = Pattern.compile("<ruby>.*?</ruby>");
                Matcher matcher = pattern.matcher(text_vocabulary);
                String temp = "";
                while (matcher.find()) {
                    String group = matcher.group().replace("<ruby>", "").replace("</ruby>", "").trim();
                    // A group with a reading becomes one tile with base text, reading and romaji.
                    // The romaji is derived from the reading, or from the base text if the reading
                    // is empty. The first match of that romaji, and everything before it, is then
                    // cut from the remaining romaji so later groups search only what follows.
                    if (group.contains("<rt>") && group.contains("</rt>")) {
                        String text_group = group.substring(0, group.indexOf("<rt>"));
                        String reading = group.substring(group.indexOf("<rt>")).replace("<rt>", "").replace("</rt>", "");
                        kana = wanaKana.toRomaji(reading.isEmpty() ? text_group : reading).toLowerCase();
                        if (romaji.toLowerCase().contains(kana)) {
                            romaji = romaji.substring(romaji.toLowerCase().indexOf(kana) + kana.length()).trim();
                        }

                        ItemFlowTextView_4 textView = new ItemFlowTextView_4(this, text_group, reading, kana, false, null, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                        flowTextList.add(textView);
                        fl_question.addView(textView);
                    } else {
                        // A group without a reading is emitted per character. temp accumulates
                        // characters until a tile is emitted, and then it is cleared.
                        int length = group.length();
                        for (int ii = 0; ii < length; ii++) {
                            temp += group.charAt(ii);
                            // If the next character is one of the three listed here, the loop
                            // continues without emitting, so that character is merged into the
                            // same tile as the current one.
                            if (ii < length - 1) {
                                String char_next = String.valueOf(group.charAt(ii + 1));
                                switch (char_next) {
                                    case "\u3083":
                                    case "\u3085":
                                    case "\u3087":
                                        continue;
                                }
                            }
                            switch (temp) {
                                // This character alone emits nothing; temp keeps it, so it is
                                // prefixed to the next character's tile.
                                case "\u3063":
                                    continue;
                                // The romaji is chosen by what the remaining romaji starts with.
                                // If it starts with "wa" the tile gets "wa", otherwise "ha"; the
                                // next case chooses "e" or "he" the same way.
                                case "\u306f":
                                    kana = romaji.indexOf("wa") == 0 ? "wa" : "ha";
                                    break;
                                case "\u3078":
                                    kana = romaji.indexOf("e") == 0 ? "e" : "he";
                                    break;
                                // Repeats the last letter of the previous tile's romaji; for
                                // example, a previous "ko" gives "o". With no previous tile, or an
                                // empty previous romaji, temp is kept and joins the next
                                // character.
                                case "\u30fc":
                                    if (flowTextList.size() > 0) {
                                        String previousText = flowTextList.get(flowTextList.size() - 1).getRomaji();
                                        if (!previousText.isEmpty()) {
                                            kana = String.valueOf(previousText.charAt(previousText.length() - 1));
                                        } else {
                                            continue;
                                        }
                                    } else {
                                        continue;
                                    }
                                    break;
                                default:
                                    kana = wanaKana.toRomaji(temp);
                                    break;
                            }
                            // Consumes the matched syllable from the romaji so that the wa/ha and
                            // e/he checks see the text that follows it.
                            if (romaji.toLowerCase().contains(kana)) {
                                romaji = romaji.substring(romaji.toLowerCase().indexOf(kana) + kana.length()).trim();
                            }

                            ItemFlowTextView_4 textView = new ItemFlowTextView_4(this, temp, "", kana, false, null, preferenceHelper.isShowJapanese(), preferenceHelper.isShowHira(), preferenceHelper.isShowRo(), preferenceHelper.getThemeValue());
                            flowTextList.add(textView);
                            fl_question.addView(textView);
                            temp = "";
                        }
                    }
                }
            }
        }

        if (!mean_ques.isEmpty()) {
            txt_mean_question.setText(mean_ques);
        } else {
            txt_mean_question.setVisibility(View.GONE);
        }
        // The extra line under the meaning is hidden when the helper returns an empty string for
        // the current text_ques.
        String han_viet = MiniKanjiHelper.getMiniKanji(text_ques);
        if (!han_viet.isEmpty()) {
            txt_hanviet_question.setText(han_viet);
        } else {
            txt_hanviet_question.setVisibility(View.GONE);
        }
        // Waits for the first layout pass so layout_write has a measured size, and removes itself
        // so it runs only once. If the size is still zero, a square of the stored screen width
        // minus 2×12dp is used. If no screen width is stored, no stroke data is loaded.
        layout_write.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout_write.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = layout_write.getWidth();
                int height = layout_write.getHeight();
                if (width > 0 && height > 0) {
                    getStrokeData(width, height);
                } else {
                    if (preferenceHelper.getWidthScreen() > 0) {
                        int s = (int) (preferenceHelper.getWidthScreen() - GlobalHelper.convertDpToPixel(12, WritingActivity.this) * 2);
                        getStrokeData(s, s);
                    }
                }
            }
        });
    }

    public void showCheckButton() {
        btn_check.setVisibility(View.VISIBLE);
        Animation anim_in = AnimationUtils.loadAnimation(this, R.anim.fade_in_2);
        btn_check.setAnimation(anim_in);
    }

    /**
     * Builds strokeList with one StrokeObject per character of the text, after removing full-width
     * and ASCII slashes. Brackets and spaces are removed only when both brackets are present.
     * Cached entries are parsed synchronously; others are fetched through GetSVGHelper and land in
     * onStrokeSvgLoaded. Whichever path brings the list size up to the text length calls
     * setLayoutWrite. A failed parse or an empty download keeps the count short, so the board is
     * never built.
     */
    private void getStrokeData(int width, int height) {
        strokeList = new ArrayList<>();
        String text = text_ques;
        if (text.contains("\uff0f")) {
            text = text.replace("\uff0f", "");
        }
        if (text.contains("/")) {
            text = text.replace("/", "");
        }
        if (text.contains("[") && text.contains("]")) {
            text = text.replace("[", "").replace("]", "").replace(" ", "");
        }
        Log.d("CHECK_SIZE_STROKE", "text = " + text.trim() + "_" + strokeList.size());
        for (int i = 0; i < text.length(); i++) {
            // Cache keys are "key_word_svg_" followed by the character, and onStrokeSvgLoaded
            // writes entries under the same key.
            String key = "key_word_svg_" + text.charAt(i);
            String kanji = String.valueOf(text.charAt(i));
            String strWord;
            if (WordDB.checkExistData(key)) {
                strWord = WordDB.loadDataJson(key);
                try {
                    StrokeObject stroke = new Gson().fromJson(strWord, StrokeObject.class);
                    stroke.setWord(kanji);
                    strokeList.add(stroke);
                    Log.d("CHECK_SIZE_STROKE", "a1 = " + kanji + "_" + strokeList.size());
                    if (strokeList.size() == text.length()) {
                        Log.d("CHECK_SIZE_STROKE", "a1 = " + "start");
                        setLayoutWrite(width, height);
                    }
                } catch (JsonSyntaxException ignored) {
                }
            } else {
                String codeKanji = GlobalHelper.stringToHex(kanji);
                // A four-digit hex code gets a leading zero to make five digits; for example,
                // "abcd" becomes "0abcd".
                if (codeKanji.length() == 4) {
                    codeKanji = "0" + codeKanji;
                }
                // Copied into a new local because the lambda below may only capture effectively
                // final variables.
                String strokeText = text;
                new GetSVGHelper(result -> onStrokeSvgLoaded(kanji, key, strokeText, width, height, result), codeKanji)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    private void setLayoutWrite(int width, int height) {
        // The board side is the smaller measured dimension minus 2×12dp. Example: 1080×1400 px at
        // 3× density gives 1080 − 72 = 1008.
        int margin = (int) GlobalHelper.convertDpToPixel(12, this) * 2;
        int size_layout_write = (width > height ? height : width) - margin;
        Log.d("CHECK_SIZE_STROKE", "size = " + strokeList.size());
        if (text_ques != null) {
            if (text_ques.contains("\uff0f")) {
                String[] text = text_ques.split("\uff0f");
                for (String s : text) {
                    if (s.length() > text_ques.length()) {
                        text_ques = s;
                    }
                }
            } else if (text_ques.contains("/")) {
                String[] text = text_ques.split("/");
                for (String s : text) {
                    if (s.length() > text_ques.length()) {
                        text_ques = s;
                    }
                }
            }

            // Removes brackets, slashes and spaces from text_ques.
            if (text_ques.contains("[") && text_ques.contains("]")) {
                text_ques = text_ques.replace("[", "").replace("]", "").replace(" ", "");
            }
            if (text_ques.contains("\uff0f")) {
                text_ques = text_ques.replace("\uff0f", "").replace(" ", "");
            }
            if (text_ques.contains("/")) {
                text_ques = text_ques.replace("/", "").replace(" ", "");
            }
        }

        int length = strokeList.size();
        // With several characters, the first tile row starts with tile 0 selected. The remaining
        // tiles are added in initWords once tile 0's width is known. The board then shrinks by the
        // height of the tile area plus margin/3. Example: 1008 − 200 − 24 = 784.
        if (length > 1) {
            Log.d("CHECK_SIZE_STROKE", "size 2 = " + strokeList.size());
            int margin_8dp = (int) GlobalHelper.convertDpToPixel(8, this);
            itemStroke = new ItemTextView[length];
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, margin_8dp);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayout.setLayoutParams(lp);
            linearLayout.removeAllViews();

            itemStroke[0] = new ItemTextView(this, strokeList.get(0).getWord(), 0, strokeListener, preferenceHelper.getThemeValue());
            itemStroke[0].setSelect(true);
            linearLayout.addView(itemStroke[0]);

            layout_word.addView(linearLayout);

            itemStroke[0].getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    itemStroke[0].getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = itemStroke[0].getWidth();
                    initWords(width);
                }
            });

            layout_word.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    layout_word.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int size_word = layout_word.getHeight();
                    int w_padding = margin / 3;
                    setSizeLayoutWrite(size_layout_write - size_word - w_padding);
                }
            });
        } else {
            // For a single character the tile area is hidden and the board keeps its full size.
            layout_word.setVisibility(View.GONE);
            setSizeLayoutWrite(size_layout_write);
        }
    }

    /**
     * Fills the remaining tile rows using the measured width of tile 0, falling back to 52dp if
     * the width is zero.
     */
    private void initWords(int width) {
        if (width == 0) {
            width = (int) GlobalHelper.convertDpToPixel(52, this);
        }
        int margin_8dp = (int) GlobalHelper.convertDpToPixel(8, this);
        LinearLayout linearLayout = (LinearLayout) layout_word.getChildAt(0);
        double dMod = preferenceHelper.getWidthScreen() % width;
        // The remainder is a whole number, so the comparison with 0.5 only separates zero from
        // non-zero. Any leftover space keeps the quotient, and an exact fit drops one tile.
        // Examples: 1080 / 156 = 6 with remainder 144, so 6 per row; 1080 / 180 = 6 with remainder
        // 0, so 5 per row.
        int userMaxItem = preferenceHelper.getWidthScreen() / width - (dMod >= 0.5 ? 0 : 1);

        boolean isAdd = false;
        // Starts at 1 because tile 0 is already in the first row. A new row begins at every
        // multiple of userMaxItem and is attached to layout_word after its first tile. With 5 per
        // row, tiles 0–4 and 5–9 form two rows.
        for (int i = 1; i < strokeList.size(); i++) {
            if (i % userMaxItem == 0) {
                linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 0, margin_8dp);
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                linearLayout.setLayoutParams(lp);
                isAdd = true;
            }
            itemStroke[i] = new ItemTextView(this, strokeList.get(i).getWord(), i, strokeListener, preferenceHelper.getThemeValue());
            linearLayout.addView(itemStroke[i]);
            if (isAdd) {
                layout_word.addView(linearLayout);
                isAdd = false;
            }
        }
    }

    private void setSizeLayoutWrite(int size_layout_write) {
        // On a landscape or square screen the board is cut to a third of its size. It is also
        // capped to half the screen width when it would be wider than the screen.
        if (preferenceHelper.getWidthScreen() >= preferenceHelper.getScreenHeight()) {
            size_layout_write = size_layout_write / 3;
        }
        if (size_layout_write > preferenceHelper.getWidthScreen()) {
            size_layout_write = preferenceHelper.getWidthScreen() / 2;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size_layout_write, size_layout_write);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setLayoutParams(lp);
        relativeLayout.setBackground(preferenceHelper.getThemeValue() == 0 ? bg_button_white_2_light : bg_button_white_2_night);
        layout_write.addView(relativeLayout);

        // The dashed guides are 1dp thick: one spans the full width at the vertical centre, the
        // other spans the full height at the horizontal centre.
        int height_half = (int) GlobalHelper.convertDpToPixel(1, this);
        DashedLineView_2 dashedLineView_h = new DashedLineView_2(this, 0, 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height_half);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        dashedLineView_h.setLayoutParams(layoutParams);
        relativeLayout.addView(dashedLineView_h);

        DashedLineView_2 dashedLineView_v = new DashedLineView_2(this, 1, 0);
        RelativeLayout.LayoutParams layoutParams_v = new RelativeLayout.LayoutParams(height_half, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams_v.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dashedLineView_v.setLayoutParams(layoutParams_v);
        relativeLayout.addView(dashedLineView_v);

        // The board reports finished strokes to onStrokeComplete and toggles the outer scroll view
        // through enableScrollViewCallBack. It starts on character 0 with no strokes marked
        // complete.
        kanjiDrawView = new KanjiDrawView(this, preferenceHelper.getThemeValue());
        kanjiDrawView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        kanjiDrawView.setCompleteListener(completeStrokeListener);
        kanjiDrawView.setEnableScrollViewCallBack(enableScrollViewCallBack);
        relativeLayout.addView(kanjiDrawView);
        kanjiDrawView.init(strokeList.get(0).getSvg(), false, isShow, false);

        // Applies the stored text-size offset, which also triggers placement of the write area and
        // buttons.
        initSizeText(0);
    }

    //SVG COMPLETED LISTENER
    public void onStrokeSvgLoaded(String word, String key, String text, int width, int height, String result) {
        if (result != null && !result.isEmpty()) {
            StrokeObject stroke = new StrokeObject(word, result);

            if (!WordDB.checkExistData(key)) {
                WordItem wordItem = new WordItem(key, new Gson().toJson(stroke), key);
                WordDB.saveData(wordItem);
            }

            strokeList.add(stroke);
            Log.d("CHECK_SIZE_STROKE", "a2 = " + word);
            if (strokeList.size() == text.length()) {
                // Downloads can finish in any order, so the list is sorted back into the order of
                // the characters in the text before the board is built.
                Collections.sort(strokeList, (a, b) -> text.indexOf(a.getWord()) - text.indexOf(b.getWord()));
                Log.d("CHECK_SIZE_STROKE", "a2 = " + "start");
                setLayoutWrite(width, height);
            }
        }
    }

    // Listener
    private final VoidCallback completeStrokeListener = this::onStrokeComplete;

    private final IntergerCallback strokeListener = this::onStrokeSelected;

    /**
     * The drawing board calls this with true or false to switch scrolling of the outer scroll view
     * on or off.
     */
    private final BooleanCallback enableScrollViewCallBack = new BooleanCallback() {
        @Override
        public void execute(boolean isEnable) {
            nested_scrollView.setEnableScrolling(isEnable);
        }
    };

    private final VoidCallback onStartAudio = this::onAudioStarted;

    private final VoidCallback onFinishAudio = this::onAudioFinished;

    /**
     * deltaTextScale is a change in sp requested now, and the stored offset is the total change
     * applied so far. With both at zero no view is resized and the layout uses the default content
     * height.
     */
    public void initSizeText(int deltaTextScale) {
        if (preferenceHelper.getDifferenceSizeText() == 0 && deltaTextScale == 0) {
            setLayoutContent(0);
            return;
        }

        int diffSizeText = preferenceHelper.getDifferenceSizeText();

        for (int i = 0; i < fl_question.getChildCount(); i++) {
            ItemFlowTextView_4 textView = ((ItemFlowTextView_4) fl_question.getChildAt(i));
            textView.updateTextSize(deltaTextScale, diffSizeText);
        }


        if (itemStroke != null) {
            for (ItemTextView textView : itemStroke) {
                textView.updateTextSize(deltaTextScale, diffSizeText);
            }
        }

        if (txt_mean_question.getVisibility() == View.VISIBLE) {
            float currentSize = GlobalHelper.convertPxToSp(txt_mean_question.getTextSize(), this);
            // Recovers the base size before applying the new total. Example: base 16sp shown at
            // 18sp with offset 2, delta +1 gives 18 − 2 = 16, then 16 + 1 + 2 = 19, and the stored
            // offset becomes 3. With delta 0 on first load, 16 + 0 + 2 = 18. A non-positive result
            // keeps the current size.
            currentSize = deltaTextScale != 0 ? currentSize - diffSizeText : currentSize;
            float newTextSize = currentSize + deltaTextScale + diffSizeText;
            txt_mean_question.setTextSize(newTextSize > 0 ? newTextSize : currentSize);
        }

        if (txt_hanviet_question.getVisibility() == View.VISIBLE) {
            float currentSize = GlobalHelper.convertPxToSp(txt_hanviet_question.getTextSize(), this);
            currentSize = deltaTextScale != 0 ? currentSize - diffSizeText : currentSize;
            float newTextSize = currentSize + deltaTextScale + diffSizeText;
            txt_hanviet_question.setTextSize(newTextSize > 0 ? newTextSize : currentSize);
        }

        if (deltaTextScale != 0) {
            preferenceHelper.setDifferenceSizeText(diffSizeText + deltaTextScale);
        }
        setLayoutContent(preferenceHelper.getFragmentQuesHeight());
    }

    /**
     * After the next layout pass, compares the available height with the content height. The
     * available height is the given value, or the screen height minus 50dp for members and 100dp
     * otherwise.
     */
    public void setLayoutContent(int height_content_screen) {
        if (layout_content == null) return;
        layout_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int screen_height = height_content_screen == 0 ? (int) (preferenceHelper.getScreenHeight() - GlobalHelper.convertDpToPixel(preferenceHelper.isMemberPackage() ? 50 : 100, WritingActivity.this)) : height_content_screen;

                height_content = (int) (card_queston.getHeight() + layout_word.getHeight() + layout_write.getHeight() + btn_earse.getHeight() + tv_title.getHeight() + GlobalHelper.convertDpToPixel(60, WritingActivity.this));

                int size = (int) GlobalHelper.convertDpToPixel(56, WritingActivity.this);
                int margin_left_48dp = (int) GlobalHelper.convertDpToPixel(48, WritingActivity.this);
                int margin_top_18dp = (int) GlobalHelper.convertDpToPixel(18, WritingActivity.this);
                int margin_8dp = (int) GlobalHelper.convertDpToPixel(8, WritingActivity.this);
                // The spare-height threshold of 350 is in raw pixels. With enough room, the check
                // button is pinned to the bottom, the erase button sits above it, and the write
                // area fills the space between the tiles and the erase button. Otherwise write
                // area, erase button and check button are stacked below each other inside the
                // scroll view.
                if (screen_height > height_content + 350) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(margin_left_48dp, margin_top_18dp, margin_left_48dp, margin_8dp);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    btn_check.setLayoutParams(layoutParams);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
                    params.addRule(RelativeLayout.ABOVE, btn_check.getId());
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    btn_earse.setLayoutParams(params);
                    btn_earse.setPadding(margin_8dp * 2, margin_8dp * 2, margin_8dp * 2, margin_8dp * 2);

                    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams2.addRule(RelativeLayout.ABOVE, btn_earse.getId());
                    layoutParams2.addRule(RelativeLayout.BELOW, layout_word.getId());
                    layoutParams2.setMargins(0, 0, 0, margin_8dp);
                    layout_write.setLayoutParams(layoutParams2);
                } else {
                    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams2.addRule(RelativeLayout.BELOW, layout_word.getId());
                    layoutParams2.setMargins(0, 0, 0, margin_8dp);
                    layout_write.setLayoutParams(layoutParams2);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
                    params.addRule(RelativeLayout.BELOW, layout_write.getId());
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    btn_earse.setLayoutParams(params);
                    btn_earse.setPadding(margin_8dp * 2, margin_8dp * 2, margin_8dp * 2, margin_8dp * 2);

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(margin_left_48dp, margin_top_18dp, margin_left_48dp, margin_8dp);
                    layoutParams.addRule(RelativeLayout.BELOW, btn_earse.getId());
                    btn_check.setLayoutParams(layoutParams);
                }
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.btn_earse, R.id.btn_show, R.id.layout_queston, R.id.btn_speaker, R.id.btn_check})
    public void action(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            // Clears the current character's drawing and removes it from posComplete. It also
            // turns the check button gray and disables it until every character is finished again.
            case R.id.btn_earse:
                if (strokeList != null && kanjiDrawView != null) {
                    isComplete = false;
                    posComplete.remove(Integer.valueOf(posStroke));
                    isCheckAnswer = false;
                    btn_check.setBackground(bg_button_gray);
                    kanjiDrawView.init(strokeList.get(posStroke).getSvg(), false, isShow, false);
                }
                break;
            case R.id.btn_show:
                // Flips the hint strokes, stores the choice in preferences for the next session,
                // and redraws the hint for the current character only.
                if (kanjiDrawView != null) {
                    isShow = !isShow;
                    btn_show.setImageDrawable(isShow ? ic_eye_open : ic_eye_close);
                    preferenceHelper.setShowWriteStrokeWord(isShow);
                    kanjiDrawView.showHintStroke(strokeList.get(posStroke).getSvg(), isShow);
                }
                break;
            case R.id.layout_queston:
            case R.id.btn_speaker:
                // The question card and the speaker both replay the pronunciation; nothing happens
                // while audio_url is empty.
                if (!audio_url.isEmpty()) {
                    GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                }
                break;
            case R.id.btn_check:
                // Taps are ignored until every character is finished. After the scale animation,
                // checkAnswer closes the screen.
                if (isCheckAnswer)
                    AnimationHelper.ScaleAnimation(v, this::checkAnswer, 0.96f);
                break;
        }
    }

    private void checkAnswer() {
        Animation anim_out = AnimationUtils.loadAnimation(this, R.anim.fade_out_2);
        anim_out.setAnimationListener(new Animation.AnimationListener() {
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
        finish();
    }

    public void onAudioStarted() {
        // Starts the icon cycle only if it is not already running, so overlapping playbacks do not
        // stack extra 200 ms loops.
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    }

    public void onAudioFinished() {
        // The next scheduled replaceImageSpeaker call sees -1, restores the plain icon and stops
        // rescheduling.
        this.countPlayAudio = -1;
    }

    // set start stroke animation with selected position
    public void onStrokeSelected(int position) {
        // Ignores taps on the current tile and single-character words. Moving to a higher index
        // slides the board in from the left. isComplete is restored from posComplete, so a
        // finished character is redrawn as finished after the fade.
        if (posStroke != position && itemStroke != null) {
            isRight = position > posStroke;
            itemStroke[posStroke].setSelect(false);
            posStroke = position;
            itemStroke[posStroke].setSelect(true);
            isComplete = posComplete.contains(posStroke);
            kanjiDrawView.startAnimation(fade_out);
        }
    }

    // move to the next unfinished word when the current one is complete
    public void onStrokeComplete() {
        // The first time every index is recorded, the check button turns green and the board stays
        // on the current character.
        if (!posComplete.contains(posStroke)) {
            posComplete.add(posStroke);
        }

        if (posComplete.size() == strokeList.size() && !isCheckAnswer) {
            isCheckAnswer = true;
            btn_check.setBackground(bg_button_green_4);
            return;
        }

        // Chooses the first unfinished character after the current one (isRight true), or else
        // wraps to the lowest unfinished one (isRight false). Examples with 4 characters: finished
        // {0,2} at current 2 gives 3; finished {1,2,3} at current 3 gives 0. If every character is
        // already finished, posRight stays -1 and nothing moves.
        int posRight = -1;
        for (int i = 0; i < strokeList.size(); i++) {
            if (!posComplete.contains(i)) {
                if (posRight == -1) {
                    posRight = i;
                    isRight = false;
                }
                if (i > posStroke) {
                    posRight = i;
                    isRight = true;
                    break;
                }
            }
        }

        if (posRight != -1 && itemStroke != null) {
            int nextStroke = posRight;
            // Switches after 700 ms, so the finished drawing stays visible briefly before the
            // fade-out reloads the board at the new posStroke.
            new Handler().postDelayed(() -> {
                itemStroke[posStroke].setSelect(false);
                posStroke = nextStroke;
                itemStroke[posStroke].setSelect(true);
                isComplete = false;
                kanjiDrawView.startAnimation(fade_out);
            }, 700);
        }
    }

    private void replaceImageSpeaker() {
        if (countPlayAudio == -1) {
            btn_speaker.setImageDrawable(ic_speaker);
            return;
        }
        // Starting from 1, the frames run ic_speaker (2), ic_speaker_3 (3), ic_speaker_2 (4), and
        // repeat every 200 ms until onAudioFinished resets the counter.
        countPlayAudio++;
        switch (countPlayAudio % 3) {
            case 0:
                btn_speaker.setImageDrawable(ic_speaker_3);
                break;
            case 1:
                btn_speaker.setImageDrawable(ic_speaker_2);
                break;
            case 2:
                btn_speaker.setImageDrawable(ic_speaker);
                break;
        }
        new Handler().postDelayed(this::replaceImageSpeaker, 200);
    }
}
